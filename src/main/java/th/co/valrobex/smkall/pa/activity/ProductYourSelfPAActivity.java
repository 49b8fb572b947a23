package th.co.valrobex.smkall.pa.activity;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.tankery.lib.circularseekbar.CircularSeekBar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.adapter.YourselfViewpagerAdapter;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.RequestSumInsurePAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseSumInsurePAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;

public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Static handle that lets other screens reach the running instance.
     */
    public static Activity productYourSelfPAActivity;
    /**
     * Always two decimals, for example 1234567.5 becomes "1,234,567.50".
     */
    private static DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * No decimals, for example 1234567 becomes "1,234,567".
     */
    private static DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * These static fields are shared by every instance of this screen and outlive a single
     * activity instance.
     */
    private static ViewPager2 viewPager2;
    private static TextView txtPremiumPrice;
    private static int pageShow;
    private static Double sumPremium;
    private static YourselfViewpagerAdapter adapter;
    private static List<ResponseCalPremiumByYourSelfPAModel.Package> calPremiumList;
    private static Button btnCoverage;
    private static Button btnChoose;
    private static String nmtCodeSelect = null;
    private static int indexSelect = 0;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountList;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountListAllYourself;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountListNotShow;
    /**
     * Public, so it can be read and set from outside this class.
     */
    public static boolean isChangeSuminsure = false;
    private static boolean changeSuminsure = false;
    private static boolean isFirstLoad = false;
    private static int discountSize = 0;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private Double suminsure;
    private RelativeLayout contentSuminsure;
    private RelativeLayout contentChangePackage;
    private ImageView imgTutorial;
    private TextView txtSuminsureStart;
    private TextView txtSuminsureEnd;
    private TextView txtSumInsure;
    private CircularSeekBar seekbarSumInsure;
    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private String Authorization;
    private String accessToken;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageList;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageListAllYourself;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageListAllYourself;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageListNotShow;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageListNotShow;
    private List<ResponseSumInsurePAModel.Suminsure> suminsureList;
    private TextView menuDiscount;
    private TextView menuExpandCoverage;
    private TextView menuCoverage;
    private String langSelected;
    private String localeSend;
    private TabLayout tabLayout;
    private boolean isRenew = false;
    private Button btnChangePackage;
    private FirebaseAnalytics mFirebaseAnalytics;

    public static boolean getIsFirstLoad(){
        return isFirstLoad;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_your_self_pa);
        productYourSelfPAActivity = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Keeps the status bar visible with its own background colour instead of drawing content
        // under it.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    private void initInstance() {
        Contextor.getInstance().init(getBaseContext());
        coverageList = new ArrayList<>();
        expandCoverageList = new ArrayList<>();
        discountList = new ArrayList<>();

        coverageListAllYourself = new ArrayList<>();
        expandCoverageListAllYourself = new ArrayList<>();
        discountListAllYourself = new ArrayList<>();

        // The renewal check must run before setLayoutShow, which reads isRenew. loadSumInsure
        // comes after the views are found because it uses layoutProgress.
        checkIsRenew();
        initFindViewById();
        initLanguage();

        checkLocaleSelected();
        setLayoutShow();
        initToolbar();
        loadSumInsure();

        if (isOpenTutorial()) {
            openTutorialIntent();
        }
    }

    /**
     * Renewals show the change-package row and give the sum-insured area a bottom-rounded
     * background.
     */
    private void setLayoutShow() {
        if (isRenew) {
            contentChangePackage.setVisibility(View.VISIBLE);
            contentSuminsure.setBackground(getResources().getDrawable(R.drawable.shape_white_radius_bottom));
        }
    }

    /**
     * A non-blank renFlag on the stored package marks this flow as a renewal.
     */
    private void checkIsRenew() {
        if(SingletonPA.getInstance().getPackageSelect() != null) {
            if(!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                isRenew = true;
                // isFirstLoad is set to true only here, when a renewal is detected.
                isFirstLoad = true;
            }
        }
    }

    private void openTutorialIntent() {
        Handler handler = new Handler();
        // Opens the tutorial after a 500 ms delay, once this screen has been started.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ProductYourSelfPAActivity.this, TutorialYourselfActivity.class);
                startActivity(intent);
            }
        }, 500);

    }

    private boolean isOpenTutorial() {
        String versionName = null;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            Log.e("versionName", sharedPreferences.getString(getString(R.string.version_name_for_tutorial_yourself), ""));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("catch", e.getMessage());
        }
        // Shows the tutorial when either the installed version or the stored tutorial version is
        // blank, or when the two differ.
        if (StringUtils.isBlank(versionName) || StringUtils.isBlank(sharedPreferences.getString(getString(R.string.version_name_for_tutorial_yourself), ""))) {
            return true;
        } else if (!sharedPreferences.getString(getString(R.string.version_name_for_tutorial_yourself), "").equals(versionName)) {
            return true;
        } else {
            return false;
        }
    }

    private void loadSumInsure() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks input while the request runs. Every callback path below clears
        // it and hides the progress layer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Integer age = null;
        age = SingletonPA.getInstance().getRequestCalPremiumPAModel().getAge();
        RequestSumInsurePAModel requestSumInsurePAModel = new RequestSumInsurePAModel("6009962011", age, "MOBILE");
        service = ApiService.getRetrofitInstance().create(Interface.class);
        final Call<ResponseSumInsurePAModel> responseSumInsurePACall = service.requestSuminsurePaAll("application/json", localeSend, requestSumInsurePAModel);
        Gson gson = new Gson();
        Log.e("requestInsure", responseSumInsurePACall.request().toString());
        Log.e("requestInsure", gson.toJson(requestSumInsurePAModel));

        responseSumInsurePACall.enqueue(new Callback<ResponseSumInsurePAModel>() {
            @Override
            public void onResponse(Call<ResponseSumInsurePAModel> call, Response<ResponseSumInsurePAModel> response) {
                if (response.isSuccessful()) {
                    // An empty sum-insured list skips seekbar setup and only releases the screen.
                    if (response.body().getSuminsure().size() > 0) {
                        new Gson();
                        suminsureList = new ArrayList<>();
                        suminsureList.addAll(response.body().getSuminsure());

                        initSeekbar();
                    } else {
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSumInsurePAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    private void calPremium() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String birthdate = SingletonPA.getInstance().getRequestCalPremiumPAModel().getBirthdate();

        Integer age =  SingletonPA.getInstance().getRequestCalPremiumPAModel().getAge();
        String gender = SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender();
        Double sumInsure = suminsure;

        RequestCalPremiumByYourSelfPAModel requestCalPremiumByYourSelfPAModel = new RequestCalPremiumByYourSelfPAModel(birthdate, age, gender,
                null, sumInsure, "6009962011", "MOBILE");
        // renStatus "R" is added only for renewals. New purchases send the request without it.
        if(isRenew) {
            requestCalPremiumByYourSelfPAModel.setRenStatus("R");
        }
        service = ApiService.getRetrofitInstance().create(Interface.class);
        final Call<ResponseCalPremiumByYourSelfPAModel> responseCalPremiumByYourSelfPAModelCall = service.requestCalPremiumByYourSelfPA(Constants.getContentType(), localeSend, "byyourself"
                , requestCalPremiumByYourSelfPAModel);
        Gson gson = new Gson();
        Log.e("callPa", responseCalPremiumByYourSelfPAModelCall.request().toString());
        Log.e("callPa", gson.toJson(requestCalPremiumByYourSelfPAModel));

        responseCalPremiumByYourSelfPAModelCall.enqueue(new Callback<ResponseCalPremiumByYourSelfPAModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumByYourSelfPAModel> call, Response<ResponseCalPremiumByYourSelfPAModel> response) {
                if (response.isSuccessful()) {
                    // A successful HTTP reply whose resultCode is not "200" is handled as a
                    // failure, showing the server's code and description.
                    if (response.body().getResultCode().equals("200")) {
                        // Each response replaces the previous package list rather than adding to
                        // it.
                        calPremiumList = new ArrayList<ResponseCalPremiumByYourSelfPAModel.Package>();

                        calPremiumList.addAll(response.body().getPackages());
                        for (int i = 0; i < calPremiumList.size(); i++) {
                            for (int j = 0; j < calPremiumList.get(i).getCoverage().size(); j++) {
                                // Server-sent selection flags are cleared on every coverage so
                                // that only the local selection logic marks an item "Y".
                                calPremiumList.get(i).getCoverage().get(j).setSelected(null);
                            }
                        }

                        // The full package list is stored before the display lists are built from
                        // it.
                        SingletonPA.getInstance().savePackageSelectYourSelfList(calPremiumList);
                        setListDataForRecyclerView();
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumByYourSelfPAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    public void setListDataForRecyclerView() {

        new Gson();

        // The coverage and expand lists are rebuilt from scratch on every call.
        coverageListAllYourself = new ArrayList<>();
        expandCoverageListAllYourself = new ArrayList<>();

        if (calPremiumList != null && calPremiumList.size() > 0) {
            // One main coverage (B / PREM / Q) per package, in package order
            for (int i = 0; i < calPremiumList.size(); i++) {
                for (int j = 0; j < calPremiumList.get(i).getCoverage().size(); j++) {
                    // Only while i equals the list size is a coverage taken, so each package adds
                    // at most one main entry and position i stays aligned with package i. A
                    // package with no match leaves the size behind i, so no later package can add
                    // one either.
                    if (i == coverageListAllYourself.size()) {
                        if (!StringUtils.isBlank(calPremiumList.get(i).getCoverage().get(j).getNoteCover()) &&
                                !StringUtils.isBlank(calPremiumList.get(i).getCoverage().get(j).getCalculateType()) &&
                                !StringUtils.isBlank(calPremiumList.get(i).getCoverage().get(j).getType())) {
                            if (calPremiumList.get(i).getCoverage().get(j).getNoteCover().equals("B") &&
                                    calPremiumList.get(i).getCoverage().get(j).getCalculateType().equals("PREM") &&
                                    calPremiumList.get(i).getCoverage().get(j).getType().equals("Q")) {

                                coverageListAllYourself.add(calPremiumList.get(i).getCoverage().get(j));
                            }
                        }
                    }
                }
            }

            // A renewal preselects its old package only on the first load, and only when the
            // renewed policy's pattern is the yourself pattern.
            if(isRenew && isFirstLoad) {
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0 &&
                        !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(0).getNmtCode()) &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy() != null &&
                        !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern()) &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern().equals(Constants.getPatternYourself())) {
                    nmtCodeSelect = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(0).getNmtCode();
                }
            }
            // nmtCodeSelect and indexSelect are static, so a selection made earlier survives a
            // recalculation. If no entry matches the code, indexSelect keeps its previous value
            // while every flag is cleared.
            if (!StringUtils.isBlank(nmtCodeSelect)) {
                for (int i = 0; i < coverageListAllYourself.size(); i++) {
                    coverageListAllYourself.get(i).setSelected(null);
                    if (nmtCodeSelect.equals(coverageListAllYourself.get(i).getNmtCode())) {
                        coverageListAllYourself.get(i).setSelected("Y");
                        indexSelect = i;
                    }
                }
            } else {
                // With no code chosen yet, the first package becomes the default selection and is
                // the only one flagged "Y".
                nmtCodeSelect = coverageListAllYourself.get(0).getNmtCode();
                indexSelect = 0;
                coverageListAllYourself.get(0).setSelected("Y");
                for (int i = 1; i < coverageListAllYourself.size(); i++) {
                    coverageListAllYourself.get(i).setSelected(null);
                }
            }

            // The rest of the selected package's coverages are split by noteCover: "B" is appended
            // after the per-package main entries, "E" goes to the expand list and "D" to the
            // discount list. Other values and blank noteCover are dropped.
            for (int i = 0; i < calPremiumList.get(indexSelect).getCoverage().size(); i++) {
                if (!StringUtils.isBlank(calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover())) {
                    if (calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals("B")) {
                        if (!StringUtils.isBlank(calPremiumList.get(indexSelect).getCoverage().get(i).getNmtCode())) {
                            // Skips the main coverage already placed at indexSelect so it is not
                            // listed twice. A "B" coverage with a blank nmtCode is always
                            // appended.
                            if (!coverageListAllYourself.get(indexSelect).getNmtCode().equals(calPremiumList.get(indexSelect).getCoverage().get(i).getNmtCode())) {
                                coverageListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                            }
                        } else {
                            coverageListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                        }
                    } else if (calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals("E")) {
                        expandCoverageListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                    } else if (calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals("D")) {
                        discountListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                    }
                }
            }
        }

        // The singletons are written even when no packages came back, in which case the lists stay
        // empty.
        setCoverageToSingleton(coverageListAllYourself);
        setExpandCoverageToSingleton(expandCoverageListAllYourself);
        setDiscountToSingleton(discountListAllYourself);

        // Renewal defaults are applied only on the first load after renewal was detected.
        if(isRenew && isFirstLoad) {
            setSelectDefaultRenew();
        }

        // Each rebuild shows the pager from its first page.
        pageShow = 0;
        setUpHeightViewPager();
        initViewPager();
    }

}
