/*
 * Lets a user build a personal accident package: it loads sum-insured steps, requests premiums for
 * the chosen step and spreads the returned coverages over three pager pages. Control runs
 * onCreate, initInstance, loadSumInsure, initSeekbar, calPremium, then setListDataForRecyclerView,
 * which groups coverages into SingletonPA and builds the pager. The static calPremiumNet totals
 * the selected coverages into a premium, and setDataCoverage turns the selection into a compare
 * list before navigating. A seek bar move sets changeSuminsure, so the next response is merged
 * into the stored lists instead of replacing them. Static fields hold this state across instances
 * until clearAllData resets it.
 */
package th.co.valrobex.smkall.pa.activity;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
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
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.adapter.YourselfViewpagerAdapter;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.RequestSumInsurePAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel.Coverage;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.ResponseSumInsurePAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Screen for the PA "yourself" product. Calculated coverages from the premium response are merged
 * into the expanded coverage list held by SingletonPA.
 *
 * Activity for the PA product bought for oneself. Its static helpers keep the shared discount
 * coverage list and the stored page heights in SingletonPA in step with the latest premium
 * response.
 *
 * Screen for choosing a self-built PA package. It hands the chosen package and coverages on
 * through SingletonPA.
 *
 * Screen for a personal accident product chosen for oneself. Premium state is held in static
 * fields, so it is shared across instances and outlives any one activity.
 *
 * Screen for building a personal-accident package item by item. Most state is static, so it
 * outlives any one instance until clearAllData resets it.
 */
public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Points at an instance from onCreate until onStop sets it back to null, so a non-null value
     * means onCreate has run and onStop has not run since.
     */
    public static Activity productYourSelfPAActivity;
    /**
     * Used by startCountAnimation for premiums with a fraction: thousands grouping and two fixed
     * decimals, so 1155.5 is shown as 1,155.50.
     */
    private static DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Used for whole premiums: thousands grouping and no decimals, so 1155.0 is shown as 1,155.
     */
    private static DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * Static so the static setUpHeightViewPager can reach it; it is assigned in initFindViewById,
     * so static callers need onCreate to have run first.
     */
    private static ViewPager2 viewPager2;
    /**
     * Static so startCountAnimation can write to it; setDataCoverage later parses its text back
     * into a number after stripping the commas.
     */
    private static TextView txtPremiumPrice;
    /**
     * Page the pager is on: 0 coverage, 1 expanded coverage, 2 discount. setUpHeightViewPager
     * reads it to pick which stored height to apply.
     */
    private static int pageShow;
    /**
     * Net premium total that calPremiumNet rebuilds from 0.0 on every run; onClick compares it
     * with zero before letting either action button navigate.
     */
    private static Double sumPremium;
    /**
     * This field is static as well. It must be assigned before this method runs with
     * changeSuminsure true, or the rebuild call throws NullPointerException.
     *
     * Static, so one adapter is shared by every instance of this activity and outlives a recreated
     * activity. It must be assigned before any path that reaches the page rebuild.
     *
     * Static, so one adapter and one flag are shared by every instance of this activity and by the
     * static helpers below.
     */
    private static YourselfViewpagerAdapter adapter;
    /**
     * Static and shared across instances. It must be filled before setDataCoverage runs, since
     * that method reads it at indexSelect.
     *
     * Must hold an entry at indexSelect before calPremiumNet runs without a sum-insured change.
     */
    private static List<ResponseCalPremiumByYourSelfPAModel.Package> calPremiumList;
    /**
     * Static, like btnChoose, so the static setBackgroundBtn can enable both buttons when the
     * gross premium is above zero and disable them otherwise.
     */
    private static Button btnCoverage;
    private static Button btnChoose;
    /**
     * Code of the chosen main coverage. setListDataForRecyclerView matches it against each
     * package's main coverage to find indexSelect, and stores the first package's code when it is
     * blank. setSelectPackageChange and the renewal detail also set it, and clearAllData nulls it.
     */
    private static String nmtCodeSelect = null;
    /**
     * Static, so the selected index is shared by every instance of this activity.
     *
     * Position of the chosen package. It is used to read calPremiumList and to write the premium
     * back to the selected package list.
     */
    private static int indexSelect = 0;
    /**
     * Discount coverages shown on page 2 after setDiscountToSingleton groups them: Q entries tied
     * to a selected coverage, with their C entries nested below.
     */
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountList;
    /**
     * Raw D coverages of the selected package before grouping; setListDataForRecyclerView and
     * calPremiumNet both rebuild it from scratch.
     */
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountListAllYourself;
    /**
     * Discount parents flagged N, moved out of discountList so they are not shown.
     */
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountListNotShow;
    /**
     * Public, so it can be read and set from outside this class.
     *
     * Cleared by calPremiumNet together with changeSuminsure.
     */
    public static boolean isChangeSuminsure = false;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them. Here it only decides whether the fragment is rebuilt.
     *
     * Static and false by default. When it is set, the next merge also rebuilds page 2 of the
     * adapter.
     *
     * Starts false, so the merge does not rebuild any fragment until something sets this flag.
     *
     * When true, the next calPremiumNet skips rebuilding the discount list. It is reset to false
     * on every call.
     */
    private static boolean changeSuminsure = false;
    /**
     * True only for a renewal until its renewal choices have been applied once. checkIsRenew sets
     * it; setSelectDefaultRenewDisCount, addHeightDiscountLayout and clearAllData clear it.
     */
    private static boolean isFirstLoad = false;
    private static int discountSize = 0;
    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * Id of the sum-insured step now chosen; it is sent as the sum insured in every premium
     * request and passed on to the coverage screen.
     */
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
    /**
     * Working lists that setCoverageToSingleton and setExpandCoverageToSingleton rebuild on each
     * call; the results are stored in SingletonPA and read back from there, not from these fields.
     */
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageList;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageListAllYourself;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageListAllYourself;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageListNotShow;
    private List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageListNotShow;
    /**
     * Sum-insured steps from loadSumInsure in server order; index 0 is the seek bar's start and
     * the last entry its end.
     */
    private List<ResponseSumInsurePAModel.Suminsure> suminsureList;
    private TextView menuDiscount;
    private TextView menuExpandCoverage;
    private TextView menuCoverage;
    /**
     * Language code read from preferences; checkLocaleSelected maps it to localeSend.
     */
    private String langSelected;
    /**
     * TH or EN, sent as the locale argument with both requests; it stays null when the stored
     * language is anything else.
     */
    private String localeSend;
    private TabLayout tabLayout;
    /**
     * True when the stored package carries a renewal flag; it turns on the change-package section,
     * the renewal status in premium requests and the renewal preselection of coverages.
     */
    private boolean isRenew = false;
    private Button btnChangePackage;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Read-only access to the static first-load flag for other classes.
     */
    public static boolean getIsFirstLoad(){
        return isFirstLoad;
    }

    /**
     * The content view is set before initInstance because that method looks up the views, and the
     * static reference is recorded before any request starts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_your_self_pa);
        productYourSelfPAActivity = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // These flag changes let setStatusBarColor take effect: the window must draw system bar
        // backgrounds and must not keep a translucent status bar.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * Order matters here: views must be found before setLayoutShow and initToolbar touch them,
     * initLanguage must run before checkLocaleSelected and isOpenTutorial read preferences, and
     * loadSumInsure runs last because it needs localeSend and the progress layout.
     */
    private void initInstance() {
        // Static helpers such as getHeightLayoutPa and setBackgroundBtn read resources through
        // Contextor, so it is given a context before anything else runs.
        Contextor.getInstance().init(getBaseContext());
        coverageList = new ArrayList<>();
        expandCoverageList = new ArrayList<>();
        discountList = new ArrayList<>();

        coverageListAllYourself = new ArrayList<>();
        expandCoverageListAllYourself = new ArrayList<>();
        discountListAllYourself = new ArrayList<>();

        // Must run before setLayoutShow, which shows the change-package section only for renewals.
        checkIsRenew();
        initFindViewById();
        initLanguage();

        checkLocaleSelected();
        setLayoutShow();
        initToolbar();
        loadSumInsure();

        // Opens the tutorial when the current app version has not been recorded as having seen it.
        if (isOpenTutorial()) {
            openTutorialIntent();
        }
    }

    /**
     * For a renewal, shows the change-package section and gives the sum-insured panel a shape
     * rounded only at the bottom.
     */
    private void setLayoutShow() {
        if (isRenew) {
            contentChangePackage.setVisibility(View.VISIBLE);
            contentSuminsure.setBackground(getResources().getDrawable(R.drawable.shape_white_radius_bottom));
        }
    }

    /**
     * A renewal is recognised by a non-blank renFlag on the package stored in SingletonPA;
     * isFirstLoad is set with it so renewal choices are applied to the first premium response
     * only.
     */
    private void checkIsRenew() {
        if(SingletonPA.getInstance().getPackageSelect() != null) {
            if(!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                isRenew = true;
                isFirstLoad = true;
            }
        }
    }

    /**
     * Waits 500 ms before opening the tutorial over this screen; the Handler is created on the
     * main thread in onCreate, so the intent is started there.
     */
    private void openTutorialIntent() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(ProductYourSelfPAActivity.this, TutorialYourselfActivity.class);
                startActivity(intent);
            }
        }, 500);

    }

    /**
     * Returns true when the app version cannot be read, when no version is stored under the
     * tutorial key, or when the stored one differs; false only when both are present and equal.
     * For example, a stored empty string gives true and a stored value equal to the current
     * version gives false.
     */
    private boolean isOpenTutorial() {
        String versionName = null;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
            Log.e("versionName", sharedPreferences.getString(getString(R.string.version_name_for_tutorial_yourself), ""));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("catch", e.getMessage());
        }
        // A blank stored value means the tutorial has not been recorded for any version.
        if (StringUtils.isBlank(versionName) || StringUtils.isBlank(sharedPreferences.getString(getString(R.string.version_name_for_tutorial_yourself), ""))) {
            return true;
        } else if (!sharedPreferences.getString(getString(R.string.version_name_for_tutorial_yourself), "").equals(versionName)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Blocks touches and shows the spinner while the sum-insured steps load. On a non-empty list
     * the spinner stays up, because initSeekbar goes straight on to calPremium, whose callbacks
     * remove it; an empty list, an error response or a failure removes it here.
     */
    private void loadSumInsure() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Integer age = null;
        // Age comes from the request model held in SingletonPA, which must already be present when
        // this screen opens.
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
                    // A successful response is taken to have a body with a suminsure list.
                    if (response.body().getSuminsure().size() > 0) {
                        new Gson();
                        // A new list replaces any earlier one, so the seek bar reflects only the
                        // latest response.
                        suminsureList = new ArrayList<>();
                        suminsureList.addAll(response.body().getSuminsure());

                        initSeekbar();
                    } else {
                        // No steps means no seek bar setup and no premium request; the spinner is
                        // simply removed.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    // The third argument to getStringTransactionError is 1 for a non-2xx response,
                    // 2 for a transport failure and 0 for a body result code other than 200 in
                    // calPremium.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSumInsurePAModel> call, Throwable t) {
                // A transport failure shows its exception message through the same fail dialog.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Requests premiums for every package at the current sum insured. Birthdate, age and gender
     * come from SingletonPA, and touches stay blocked until one of the callbacks clears the flag
     * again.
     */
    private void calPremium() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String birthdate = SingletonPA.getInstance().getRequestCalPremiumPAModel().getBirthdate();

        Integer age =  SingletonPA.getInstance().getRequestCalPremiumPAModel().getAge();
        String gender = SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender();
        Double sumInsure = suminsure;

        RequestCalPremiumByYourSelfPAModel requestCalPremiumByYourSelfPAModel = new RequestCalPremiumByYourSelfPAModel(birthdate, age, gender,
                null, sumInsure, "6009962011", "MOBILE");
        // Only renewals set the renewal status to R; other requests leave it as the constructor
        // set it.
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
                    // Only result code 200 in the body counts as success; any other code shows the
                    // returned description in the fail dialog.
                    if (response.body().getResultCode().equals("200")) {
                        // A fresh list each time, so a repeat call after a seek bar move does not
                        // keep packages from an earlier sum insured.
                        calPremiumList = new ArrayList<ResponseCalPremiumByYourSelfPAModel.Package>();

                        calPremiumList.addAll(response.body().getPackages());
                        // Clears the selected flag on every coverage of every package, so choices
                        // are rebuilt from nmtCodeSelect, display flags and renewal data rather
                        // than carried in from the server.
                        for (int i = 0; i < calPremiumList.size(); i++) {
                            for (int j = 0; j < calPremiumList.get(i).getCoverage().size(); j++) {
                                calPremiumList.get(i).getCoverage().get(j).setSelected(null);
                            }
                        }

                        // Stores the packages in SingletonPA before the layout is built;
                        // calPremiumNet later reads the AGE rate from that list and writes the
                        // premium back into the selected package there.
                        SingletonPA.getInstance().savePackageSelectYourSelfList(calPremiumList);
                        // The pages are built while the spinner is still shown; it is removed only
                        // afterwards.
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

    /**
     * Turns calPremiumList into the three page lists. It picks one main coverage per package,
     * works out indexSelect, splits the chosen package's coverages by noteCover, groups them into
     * SingletonPA, applies renewal defaults, and then resets the pager height and rebuilds the
     * pager.
     */
    public void setListDataForRecyclerView() {

        new Gson();

        // The coverage, expand and discount lists are rebuilt from scratch on every call.
        coverageListAllYourself = new ArrayList<>();
        expandCoverageListAllYourself = new ArrayList<>();
        discountListAllYourself = new ArrayList<>();

        // With no packages every list stays empty and is still stored, so the pages show nothing.
        if (calPremiumList != null && calPremiumList.size() > 0) {
            // One main coverage (B / PREM / Q) per package, in package order
            for (int i = 0; i < calPremiumList.size(); i++) {
                for (int j = 0; j < calPremiumList.get(i).getCoverage().size(); j++) {
                    // At most one main coverage per package: once package i has added one, the
                    // list size is i + 1 and later coverages of that package fail this test. This
                    // keeps list index i on package i, which the lookups by indexSelect below rely
                    // on.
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

            // On the first renewal load, the main coverage to select is the first coverage of the
            // renewal detail, taken only when the old policy used the yourself pattern and that
            // code is not blank.
            if(isRenew && isFirstLoad) {
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0 &&
                        !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(0).getNmtCode()) &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy() != null &&
                        !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern()) &&
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern().equals(Constants.getPatternYourself())) {
                    // The block below then selects this code just as it would one set through
                    // setSelectPackageChange.
                    nmtCodeSelect = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(0).getNmtCode();
                }
            }
            // A stored code marks the main coverage with the same code and makes its position
            // indexSelect; if none matches, nothing is marked and indexSelect keeps its earlier
            // value.
            if (!StringUtils.isBlank(nmtCodeSelect)) {
                for (int i = 0; i < coverageListAllYourself.size(); i++) {
                    coverageListAllYourself.get(i).setSelected(null);
                    if (nmtCodeSelect.equals(coverageListAllYourself.get(i).getNmtCode())) {
                        coverageListAllYourself.get(i).setSelected("Y");
                        indexSelect = i;
                    }
                }
            } else {
                // With no stored code the first package is chosen. This needs at least one package
                // with a main coverage, or get(0) throws.
                nmtCodeSelect = coverageListAllYourself.get(0).getNmtCode();
                indexSelect = 0;
                coverageListAllYourself.get(0).setSelected("Y");
                for (int i = 1; i < coverageListAllYourself.size(); i++) {
                    coverageListAllYourself.get(i).setSelected(null);
                }
            }

            // Splits the selected package's coverages by noteCover: B joins the coverage list
            // after the main coverages, except the main one already chosen, E goes to the expanded
            // list and D to the discount list; a blank or other noteCover is dropped.
            for (int i = 0; i < calPremiumList.get(indexSelect).getCoverage().size(); i++) {
                if (!StringUtils.isBlank(calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover())) {
                    if (calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals("B")) {
                        if (!StringUtils.isBlank(calPremiumList.get(indexSelect).getCoverage().get(i).getNmtCode())) {
                            // coverageListAllYourself.get(indexSelect) is the chosen package's
                            // main coverage, so it is not added a second time; a B coverage
                            // without a code is always added.
                            if (!coverageListAllYourself.get(indexSelect).getNmtCode().equals(calPremiumList.get(indexSelect).getCoverage().get(i).getNmtCode())) {
                                coverageListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                            }
                        } else {
                            coverageListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                        }
                    } else if (calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals("E")) {
                        // E coverages feed page 1 and D coverages feed page 2.
                        expandCoverageListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                    } else if (calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals("D")) {
                        discountListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get(i));
                    }
                }
            }
        }

        // Coverage must be stored first: setDiscountToSingleton keeps only discounts whose
        // refCoverType names a selected coverage in SingletonPA's coverage list.
        setCoverageToSingleton(coverageListAllYourself);
        setExpandCoverageToSingleton(expandCoverageListAllYourself);
        setDiscountToSingleton(discountListAllYourself);

        // Renewal choices are marked only after all three lists are stored, because
        // setSelectDefaultRenew reads them back from SingletonPA.
        if(isRenew && isFirstLoad) {
            setSelectDefaultRenew();
        }

        // The first page is shown after a rebuild, so the height listener and the tab highlight
        // start from page 0.
        pageShow = 0;
        setUpHeightViewPager();
        // A new adapter is created on every call, so the pages are built from the lists just
        // stored.
        initViewPager();
    }

    // pre-select the discount coverages that match the renewal coverage codes
    private static void setSelectDefaultRenewDisCount() {
        // Logs each discount entry as JSON under tag q before the changes and under tag w after
        // them.
        for (int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++) {
            Gson gson = new Gson();
            Log.e("q", gson.toJson(SingletonPA.getInstance().getDiscountYourselfList().get(i)));
        }

        // Each renewal coverage code is compared with every discount's group code. A match marks
        // the group and its first sub-coverage, and when that first sub-coverage has a display
        // flag other than Y, every sub-coverage whose code equals the renewal code is marked as
        // well. Renewal codes are taken to be non-null.
        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0) {
            for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {
                for (int gg = 0; gg < SingletonPA.getInstance().getDiscountYourselfList().size(); gg++) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getGroupCode())) {
                        // The group is marked; its first sub-coverage is marked too whenever the
                        // group has sub-coverages.
                        SingletonPA.getInstance().getDiscountYourselfList().get(gg).setSelected("Y");

                        if (SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size() > 0) {

                            SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(0).setSelected("Y");
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(0).getDisplayFlag()) && !SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(0).getDisplayFlag().equals("Y")) {


                                for (int hh = 0; hh < SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size(); hh++) {
                                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).getNmtCode())) {
                                        SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");
                                    }

                                }
                            }
                        }
                    }
                }
            }
            for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {
                for (int gg = 0; gg < SingletonPA.getInstance().getDiscountYourselfList().size(); gg++) {
                    if (SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size() > 0) {
                        for (int hh = 0; hh < SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().size(); hh++) {
                            SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).setSelected(null);
                            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).getNmtCode())) {
                                SingletonPA.getInstance().getDiscountYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");
                            }

                        }
                    }
                }
            }
        }

        // Renewal defaults are applied once; calPremiumNet and setDiscountToSingleton check this
        // flag, so later responses take their normal path.
        isFirstLoad = false;
        for (int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++) {
            Gson gson = new Gson();
            Log.e("w", gson.toJson(SingletonPA.getInstance().getDiscountYourselfList().get(i)));
        }

    }

    /**
     * Adds extra height for the sub-coverages of selected discounts to the stored discount choice
     * height. With density 2 and discountSize 4 the extra is 10×2×1 + 10×2×4 + 300 = 400 px. The
     * value builds up across calls until clearAllData clears it, and the height listener is
     * registered again so it is applied.
     */
    private static void addHeightDiscountLayout(int discountSize) {
        int hei = convertDpToPx(Contextor.getInstance().getContext(), 10, 1, 10, discountSize);

        SingletonPA.getInstance().saveHeightDiscountChoiceYourselfViewpager(SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager() + hei);

        isFirstLoad = false;
        setUpHeightViewPager();
    }

    /**
     * Marks the renewal policy's coverages as selected. Each renewal code is compared with the
     * group codes of the coverage list; the first match is marked, and if its first sub-coverage
     * has a display flag other than Y all its sub-coverages are marked too. The expanded list is
     * handled the same way, then the discounts by setSelectDefaultRenewDisCount. Nothing happens
     * without renewal coverages.
     */
    private static void setSelectDefaultRenew() {
        Gson gson = new Gson();
        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0) {
            if (SingletonPA.getInstance().getCoverageYourselfList() != null && SingletonPA.getInstance().getCoverageYourselfList().size() > 0) {
                for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {

                    for (int gg = 0; gg < SingletonPA.getInstance().getCoverageYourselfList().size(); gg++) {
                        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getCoverageYourselfList().get(gg).getGroupCode())) {

                            SingletonPA.getInstance().getCoverageYourselfList().get(gg).setSelected("Y");
                            if (SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().size() > 0) {
                                if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag()) && !SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag().equals("Y")) {


                                    for (int hh = 0; hh < SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().size(); hh++) {

                                        // Every sub-coverage of the group is marked here, not only
                                        // ones matching the renewal code, unlike the discount
                                        // handling.
                                        SingletonPA.getInstance().getCoverageYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");

                                    }
                                }

                            }
                            // Only the first group with a matching code is marked for each renewal
                            // coverage.
                            break;
                        }
                    }

                }

            }

            // pre-select the expanded coverages that match the renewal coverage codes

            if (SingletonPA.getInstance().getExpandCoverageYourselfList() != null && SingletonPA.getInstance().getExpandCoverageYourselfList().size() > 0) {
                // Same matching for the expanded coverages, again stopping at the first group that
                // matches each renewal code.
                for (int i2 = 0; i2 < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i2++) {

                    for (int gg = 0; gg < SingletonPA.getInstance().getExpandCoverageYourselfList().size(); gg++) {

                        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i2).getNmtCode().equals(SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getGroupCode())) {

                            SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).setSelected("Y");

                            if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage() != null && SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().size() > 0) {
                                if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag()) && !SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().get(0).getDisplayFlag().equals("Y")) {


                                    for (int hh = 0; hh < SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().size(); hh++) {
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(gg).getCoverage().get(hh).setSelected("Y");


                                    }
                                }

                            }
                            break;
                        }
                    }

                }

            }
            // Discounts are handled last and only inside this check, so without renewal coverages
            // isFirstLoad is not cleared here.
            setSelectDefaultRenewDisCount();
        }


    }

    /**
     * Groups the main coverages for page 0. Type Q entries become parents; each type C entry is
     * nested under every parent with the same group code unless a sub-coverage with its code is
     * already there; an entry with a blank type stays a parent; other types are dropped. The
     * result replaces the stored list, or is merged into it after a sum insured change.
     */
    private void setCoverageToSingleton(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList1) {

        // type C select type Q เวลาตรวจสอบให้ เชค ทั้ง 2 ข้อ ตย ถ้ามี type C ตัวที่บอกว่างเป็น itempackage อยู่ใน coverage ของ q ก็ให้ เอามันใส่ coverage

        coverageListNotShow = new ArrayList<>();

        coverageList = new ArrayList<>();


        // An empty input leaves both lists empty, and the empty list is still stored below.
        if (coverageList1.size() > 0) {


            // seperate Q and C

            for (int i = 0; i < coverageList1.size(); i++) {

                if (!StringUtils.isBlank(coverageList1.get(i).getType())) {
                    // Parents are collected in a first pass so a C entry listed before its Q
                    // parent still finds it.
                    if (coverageList1.get(i).getType().equals("Q")) {
                        coverageList.add(coverageList1.get(i));

                    }
                }

            }

            // A C entry whose group code matches no parent is dropped. Every parent's group code
            // must be non-null, because equals is called on it.
            for (int hh = 0; hh < coverageList1.size(); hh++) {

                if (!StringUtils.isBlank(coverageList1.get(hh).getType())) {

                    if (coverageList1.get(hh).getType().equals("C")) {

                        if (coverageList.size() > 0) {
                            for (int vv = 0; vv < coverageList.size(); vv++) {

                                if (coverageList.get(vv).getGroupCode().equals(coverageList1.get(hh).getGroupCode())) {

                                    // has sub group coverage

                                    if (coverageList.get(vv).getCoverage() != null) {


                                        if (coverageList.get(vv).getCoverage().size() > 0) {
                                            // Deduplicates by code: with sub-coverages A1 and A2
                                            // already nested, a C entry coded A2 is skipped and
                                            // one coded A3 is appended. Blank codes never count as
                                            // a match, so such entries are always appended.
                                            boolean hasData = false;
                                            for (int nn = 0; nn < coverageList.get(vv).getCoverage().size(); nn++) {

                                                if (!StringUtils.isBlank(coverageList.get(vv).getCoverage().get(nn).getNmtCode())) {
                                                    if (!StringUtils.isBlank((coverageList1.get(hh).getNmtCode()))) {
                                                        if (coverageList.get(vv).getCoverage().get(nn).getNmtCode().equals(coverageList1.get(hh).getNmtCode())) {

                                                            hasData = true;
                                                            break;
                                                        }
                                                    }
                                                }

                                            }

                                            if (!hasData) {

                                                coverageList.get(vv).getCoverage().add(coverageList1.get(hh));
                                            }


                                        } else {
                                            // An empty sub-coverage list is replaced by a new one
                                            // holding this entry.
                                            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverList2 = new ArrayList<>();
                                            coverList2.add(coverageList1.get(hh));
                                            coverageList.get(vv).setCoverage(coverList2);
                                        }
                                    }

                                    // has not sub group coverage
                                    else {
                                        List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverList2 = new ArrayList<>();
                                        coverList2.add(coverageList1.get(hh));
                                        coverageList.get(vv).setCoverage(coverList2);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    coverageList.add(coverageList1.get(hh));

                }
            }

        }

        // move coverages flagged "N" to coverageListNotShow and pre-select sub coverages flagged "N"

        for (int nn = coverageList.size() - 1; nn >= 0; nn--) {

            // The list is walked backwards so remove(nn) never shifts an unvisited entry into the
            // current index. Hidden sub-coverages are preselected rather than removed, so they can
            // still be counted when their parent is selected.
            if (!StringUtils.isBlank(coverageList.get(nn).getDisplayFlag())) {


                if (coverageList.get(nn).getDisplayFlag().equals("N")) {
                    coverageListNotShow.add(coverageList.get(nn));
                    coverageList.remove(nn);

                } else {

                    if (coverageList.get(nn).getCoverage() != null && coverageList.get(nn).getCoverage().size() > 0) {
                        for (int mm = 0; mm < coverageList.get(nn).getCoverage().size(); mm++) {
                            if (!StringUtils.isBlank((coverageList.get(nn).getCoverage().get(mm).getDisplayFlag()))) {

                                if (coverageList.get(nn).getCoverage().get(mm).getDisplayFlag().equals("N")) {

                                    coverageList.get(nn).getCoverage().get(mm).setSelected("Y");
                                }
                            }

                        }
                    }
                }
            }

        }


        // Outside renewals, the first sub-coverage of the first shown parent starts selected;
        // renewals take their choices from setSelectDefaultRenew instead.
        if (!isRenew) {
            if (coverageList.size() > 0 && coverageList.get(0).getCoverage() != null && coverageList.get(0).getCoverage().size() > 0) {
                coverageList.get(0).getCoverage().get(0).setSelected("Y");
            }
        }

        Gson gson = new Gson();


        // get size and set height Layout

        if (!isChangeSuminsure) {
            // Two rows per parent: with 3 parents and density 2, getHeightLayoutPa receives 6 and
            // stores 32×2×1 + 32×2×6 + 300 = 748 px. Skipped while isChangeSuminsure is set, so a
            // seek bar move keeps the earlier height.
            int size = coverageList.size() * 2;
            getHeightLayoutPa(size, "coverage");
        }


        // set to singleton

        if (changeSuminsure) {
            // After a sum insured change the stored objects are updated in place, which keeps
            // their selected flags, since the copy does not touch them.
            setCoverageChangeSumInsure(coverageList);
        } else {
            // Cleared before saving so the stored list holds only this response's groups.
            SingletonPA.getInstance().clearCoverageYourselfList();
            SingletonPA.getInstance().saveCoverageYourselfList(coverageList);
        }

    }

    /**
     * Copies the non-null fields of each calculated coverage, and of its nested coverages,
     * onto the stored coverages with the same nmtCode, then recreates the fragment at
     * position 2 when the sum insured has changed.
     */
    private void setCoverageChangeSumInsure(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList) {
        for (int j = 0; j < coverageList.size(); j++) {
            for (int i = 0; i < SingletonPA.getInstance().getCoverageYourselfList().size(); ++i) {
                // Entries are matched by nmtCode, which must be non-null on each response entry.
                // The selected flag is not among the copied fields, so the user's choices survive
                // the new figures.
                if (coverageList.get(j).getNmtCode().equals(SingletonPA.getInstance().getCoverageYourselfList().get(i).getNmtCode())) {
                    if (coverageList.get(j).getCalculateType() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCalculateType(coverageList.get(j).getCalculateType());
                    if (coverageList.get(j).getCalFlag() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCalFlag(coverageList.get(j).getCalFlag());
                    if (coverageList.get(j).getCap() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCap(coverageList.get(j).getCap());
                    if (coverageList.get(j).getCoverCode() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCoverCode(coverageList.get(j).getCoverCode());
                    if (coverageList.get(j).getCoverOrder() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setCoverOrder(coverageList.get(j).getCoverOrder());
                    if (coverageList.get(j).getDeduct() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setDeduct(coverageList.get(j).getDeduct());
                    if (coverageList.get(j).getDesc() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setDesc(coverageList.get(j).getDesc());
                    if (coverageList.get(j).getDisplayFlag() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setDisplayFlag(coverageList.get(j).getDisplayFlag());
                    if (coverageList.get(j).getGroupCode() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setGroupCode(coverageList.get(j).getGroupCode());
                    if (coverageList.get(j).getInsure() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setInsure(coverageList.get(j).getInsure());
                    if (coverageList.get(j).getNmtCode() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setNmtCode(coverageList.get(j).getNmtCode());
                    if (coverageList.get(j).getNoteCover() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setNoteCover(coverageList.get(j).getNoteCover());
                    if (coverageList.get(j).getPreNet() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setPreNet(coverageList.get(j).getPreNet());
                    if (coverageList.get(j).getPreNetAge() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setPreNetAge(coverageList.get(j).getPreNetAge());
                    if (coverageList.get(j).getPreNetOcc() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setPreNetOcc(coverageList.get(j).getPreNetOcc());
                    if (coverageList.get(j).getRateMax() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setRateMax(coverageList.get(j).getRateMax());
                    if (coverageList.get(j).getRateMin() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setRateMin(coverageList.get(j).getRateMin());
                    if (coverageList.get(j).getRateUse() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setRateUse(coverageList.get(j).getRateUse());
                    if (coverageList.get(j).getType() != null) (SingletonPA.getInstance().getCoverageYourselfList().get(i)).setType(coverageList.get(j).getType());
                }
                if (coverageList.get(j).getCoverage() != null && coverageList.get(j).getCoverage().size() > 0) {
                    for (int x = 0; x < coverageList.get(j).getCoverage().size(); ++x) {
                        if (SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage() != null && SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().size() > 0) {
                            for (int k = 0; k < SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().size(); ++k) {
                                if (coverageList.get(j).getCoverage().get(x).getNmtCode().equals(SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).getNmtCode())) {
                                    if (coverageList.get(j).getCoverage().get(x).getCalculateType() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setCalculateType(coverageList.get(j).getCoverage().get(x).getCalculateType());
                                    if (coverageList.get(j).getCoverage().get(x).getCalFlag() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setCalFlag(coverageList.get(j).getCoverage().get(x).getCalFlag());
                                    if (coverageList.get(j).getCoverage().get(x).getCap() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setCap(coverageList.get(j).getCoverage().get(x).getCap());
                                    if (coverageList.get(j).getCoverage().get(x).getCoverCode() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setCoverCode(coverageList.get(j).getCoverage().get(x).getCoverCode());
                                    if (coverageList.get(j).getCoverage().get(x).getCoverOrder() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setCoverOrder(coverageList.get(j).getCoverage().get(x).getCoverOrder());
                                    if (coverageList.get(j).getCoverage().get(x).getDeduct() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setDeduct(coverageList.get(j).getCoverage().get(x).getDeduct());
                                    if (coverageList.get(j).getCoverage().get(x).getDesc() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setDesc(coverageList.get(j).getCoverage().get(x).getDesc());
                                    if (coverageList.get(j).getCoverage().get(x).getDisplayFlag() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setDisplayFlag(coverageList.get(j).getCoverage().get(x).getDisplayFlag());
                                    if (coverageList.get(j).getCoverage().get(x).getGroupCode() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setGroupCode(coverageList.get(j).getCoverage().get(x).getGroupCode());
                                    if (coverageList.get(j).getCoverage().get(x).getInsure() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setInsure(coverageList.get(j).getCoverage().get(x).getInsure());
                                    if (coverageList.get(j).getCoverage().get(x).getNmtCode() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setNmtCode(coverageList.get(j).getCoverage().get(x).getNmtCode());
                                    if (coverageList.get(j).getCoverage().get(x).getNoteCover() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setNoteCover(coverageList.get(j).getCoverage().get(x).getNoteCover());
                                    if (coverageList.get(j).getCoverage().get(x).getPreNet() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setPreNet(coverageList.get(j).getCoverage().get(x).getPreNet());
                                    if (coverageList.get(j).getCoverage().get(x).getPreNetAge() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setPreNetAge(coverageList.get(j).getCoverage().get(x).getPreNetAge());
                                    if (coverageList.get(j).getCoverage().get(x).getPreNetOcc() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setPreNetOcc(coverageList.get(j).getCoverage().get(x).getPreNetOcc());
                                    if (coverageList.get(j).getCoverage().get(x).getRateMax() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setRateMax(coverageList.get(j).getCoverage().get(x).getRateMax());
                                    if (coverageList.get(j).getCoverage().get(x).getRateMin() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setRateMin(coverageList.get(j).getCoverage().get(x).getRateMin());
                                    if (coverageList.get(j).getCoverage().get(x).getRateUse() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setRateUse(coverageList.get(j).getCoverage().get(x).getRateUse());
                                    if (coverageList.get(j).getCoverage().get(x).getType() != null) SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().get(k).setType(coverageList.get(j).getCoverage().get(x).getType());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (changeSuminsure) {
            adapter.reCreateFragment(2);
        }
    }

    /**
     * Groups the expanded coverages for page 1 by the same rules as the main coverages: Q entries
     * become parents, C entries nest under each parent with the same group code unless already
     * present by code, blank-type entries stay parents, and parents flagged N are hidden. Unlike
     * the main list, nothing is preselected by default.
     */
    private void setExpandCoverageToSingleton(List<Coverage> coverage) {
        expandCoverageListNotShow = new ArrayList<Coverage>();
        expandCoverageList = new ArrayList<Coverage>();
        if (coverage.size() > 0) {
            for (int i = 0; i < coverage.size(); i++) {
                if (!StringUtils.isBlank(coverage.get(i).getType())) {
                    // Parents are gathered in a first pass so a C entry can come before its Q
                    // parent in the response.
                    if (coverage.get(i).getType().equals("Q")) {
                        expandCoverageList.add(coverage.get(i));
                    }
                }
            }

            // attach "C" coverages to the "Q" coverage of the same group, skipping duplicate NMT codes
            for (int i = 0; i < coverage.size(); i++) {
                if (!StringUtils.isBlank(coverage.get(i).getType())) {
                    if (coverage.get(i).getType().equals("C")) {
                        if (expandCoverageList.size() > 0) {
                            for (int j = 0; j < expandCoverageList.size(); j++) {
                                // Every parent's group code must be non-null here; a C entry that
                                // matches no parent is dropped.
                                if (expandCoverageList.get(j).getGroupCode().equals(coverage.get(i).getGroupCode())) {
                                    if (expandCoverageList.get(j).getCoverage() != null) {
                                        if (expandCoverageList.get(j).getCoverage().size() > 0) {
                                            // Example: with E1 and E2 already nested, a C entry
                                            // coded E2 is skipped; blank codes never count as
                                            // duplicates.
                                            boolean isDup = false;
                                            for (int k = 0; k < expandCoverageList.get(j).getCoverage().size(); k++) {
                                                if (!StringUtils.isBlank(expandCoverageList.get(j).getCoverage().get(k).getNmtCode())
                                                        && !StringUtils.isBlank(coverage.get(i).getNmtCode())) {
                                                    if (expandCoverageList.get(j).getCoverage().get(k).getNmtCode().equals(coverage.get(i).getNmtCode())) {
                                                        isDup = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!isDup) {
                                                expandCoverageList.get(j).getCoverage().add(coverage.get(i));
                                            }
                                        } else {
                                            List<Coverage> c = new ArrayList<Coverage>();
                                            c.add(coverage.get(i));
                                            expandCoverageList.get(j).setCoverage(c);
                                        }
                                    } else {
                                        List<Coverage> c = new ArrayList<Coverage>();
                                        c.add(coverage.get(i));
                                        expandCoverageList.get(j).setCoverage(c);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    expandCoverageList.add(coverage.get(i));
                }
            }

        }

        // move hidden coverages out of the shown list; hidden sub coverages are preselected
        for (int i = expandCoverageList.size() - 1; i >= 0; i--) {
            // Loops from the end so removing an entry does not skip the next one.
            if (!StringUtils.isBlank(expandCoverageList.get(i).getDisplayFlag())) {
                if (expandCoverageList.get(i).getDisplayFlag().equals("N")){
                    expandCoverageListNotShow.add(expandCoverageList.get(i));
                    expandCoverageList.remove(i);
                }else{
                    if (expandCoverageList.get(i).getCoverage() != null) {
                        if (expandCoverageList.get(i).getCoverage().size() > 0) {
                            for (int j = 0; j < expandCoverageList.get(i).getCoverage().size(); j++) {
                                if (!StringUtils.isBlank(expandCoverageList.get(i).getCoverage().get(j).getDisplayFlag())) {
                                    if (expandCoverageList.get(i).getCoverage().get(j).getDisplayFlag().equals("N")) {
                                        expandCoverageList.get(i).getCoverage().get(j).setSelected("Y");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }


        // Two rows per parent, as on page 0; the height is left unchanged after a sum insured
        // change.
        if (!isChangeSuminsure) {
            getHeightLayoutPa(expandCoverageList.size() * 2, "expandCoverage");
        }

        if (changeSuminsure) {
            // Merges into the stored expanded list so user selections stay on the existing
            // objects.
            setExpandCoverageChangeSumInsure(expandCoverageList);
        } else {
            SingletonPA.getInstance().clearExpandCoverageYourselfList();
            SingletonPA.getInstance().saveExpandCoverageYourselfList(expandCoverageList);
        }

    }

    // Copies the non-null values of each calculated coverage (and its sub-coverages) onto the
    // stored expanded coverage with the same nmt code, then rebuilds page 2 if the sum insured changed.
    private void setExpandCoverageChangeSumInsure(List<ResponseCalPremiumByYourSelfPAModel.Coverage> responseCoverage) {

        for (int i = 0; i < responseCoverage.size(); i++) {

            for (int j = 0; j < SingletonPA.getInstance().getExpandCoverageYourselfList().size(); j++) {

                // Matching is by nmtCode, so each response entry needs a non-null code. The
                // selected flag is not copied, so choices made on page 1 survive.
                if (responseCoverage.get(i).getNmtCode().equals(SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getNmtCode())) {

                    if (responseCoverage.get(i).getCalculateType() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCalculateType(responseCoverage.get(i).getCalculateType());
                    if (responseCoverage.get(i).getCalFlag() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCalFlag(responseCoverage.get(i).getCalFlag());
                    if (responseCoverage.get(i).getCap() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCap(responseCoverage.get(i).getCap());
                    if (responseCoverage.get(i).getCoverCode() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCoverCode(responseCoverage.get(i).getCoverCode());
                    if (responseCoverage.get(i).getCoverOrder() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setCoverOrder(responseCoverage.get(i).getCoverOrder());
                    if (responseCoverage.get(i).getDeduct() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setDeduct(responseCoverage.get(i).getDeduct());
                    if (responseCoverage.get(i).getDesc() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setDesc(responseCoverage.get(i).getDesc());
                    if (responseCoverage.get(i).getDisplayFlag() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setDisplayFlag(responseCoverage.get(i).getDisplayFlag());
                    if (responseCoverage.get(i).getGroupCode() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setGroupCode(responseCoverage.get(i).getGroupCode());
                    if (responseCoverage.get(i).getInsure() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setInsure(responseCoverage.get(i).getInsure());
                    if (responseCoverage.get(i).getNmtCode() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setNmtCode(responseCoverage.get(i).getNmtCode());
                    if (responseCoverage.get(i).getNoteCover() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setNoteCover(responseCoverage.get(i).getNoteCover());
                    if (responseCoverage.get(i).getPreNet() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setPreNet(responseCoverage.get(i).getPreNet());
                    if (responseCoverage.get(i).getPreNetAge() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setPreNetAge(responseCoverage.get(i).getPreNetAge());
                    if (responseCoverage.get(i).getPreNetOcc() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setPreNetOcc(responseCoverage.get(i).getPreNetOcc());
                    if (responseCoverage.get(i).getRateMax() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setRateMax(responseCoverage.get(i).getRateMax());
                    if (responseCoverage.get(i).getRateMin() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setRateMin(responseCoverage.get(i).getRateMin());
                    if (responseCoverage.get(i).getRateUse() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setRateUse(responseCoverage.get(i).getRateUse());
                    if (responseCoverage.get(i).getType() != null)
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).setType(responseCoverage.get(i).getType());

                    if (responseCoverage.get(i).getCoverage() != null && responseCoverage.get(i).getCoverage().size() > 0) {

                        for (int k = 0; k < responseCoverage.get(i).getCoverage().size(); k++) {

                            // Assumes the stored entry has a sub-coverage list whenever the
                            // response entry has sub-coverages; nested entries are matched by code
                            // in the same way.
                            for (int l = 0; l < SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().size(); l++) {

                                if (responseCoverage.get(i).getCoverage().get(k).getNmtCode().equals(SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).getNmtCode())) {

                                    if (responseCoverage.get(i).getCoverage().get(k).getCalculateType() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCalculateType(responseCoverage.get(i).getCoverage().get(k).getCalculateType());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCalFlag() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCalFlag(responseCoverage.get(i).getCoverage().get(k).getCalFlag());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCap() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCap(responseCoverage.get(i).getCoverage().get(k).getCap());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCoverCode() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCoverCode(responseCoverage.get(i).getCoverage().get(k).getCoverCode());
                                    if (responseCoverage.get(i).getCoverage().get(k).getCoverOrder() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setCoverOrder(responseCoverage.get(i).getCoverage().get(k).getCoverOrder());
                                    if (responseCoverage.get(i).getCoverage().get(k).getDeduct() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setDeduct(responseCoverage.get(i).getCoverage().get(k).getDeduct());
                                    if (responseCoverage.get(i).getCoverage().get(k).getDesc() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setDesc(responseCoverage.get(i).getCoverage().get(k).getDesc());
                                    if (responseCoverage.get(i).getCoverage().get(k).getDisplayFlag() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setDisplayFlag(responseCoverage.get(i).getCoverage().get(k).getDisplayFlag());
                                    if (responseCoverage.get(i).getCoverage().get(k).getGroupCode() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setGroupCode(responseCoverage.get(i).getCoverage().get(k).getGroupCode());
                                    if (responseCoverage.get(i).getCoverage().get(k).getInsure() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setInsure(responseCoverage.get(i).getCoverage().get(k).getInsure());
                                    if (responseCoverage.get(i).getCoverage().get(k).getNmtCode() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setNmtCode(responseCoverage.get(i).getCoverage().get(k).getNmtCode());
                                    if (responseCoverage.get(i).getCoverage().get(k).getNoteCover() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setNoteCover(responseCoverage.get(i).getCoverage().get(k).getNoteCover());
                                    if (responseCoverage.get(i).getCoverage().get(k).getPreNet() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setPreNet(responseCoverage.get(i).getCoverage().get(k).getPreNet());
                                    if (responseCoverage.get(i).getCoverage().get(k).getPreNetAge() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setPreNetAge(responseCoverage.get(i).getCoverage().get(k).getPreNetAge());
                                    if (responseCoverage.get(i).getCoverage().get(k).getPreNetOcc() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setPreNetOcc(responseCoverage.get(i).getCoverage().get(k).getPreNetOcc());
                                    if (responseCoverage.get(i).getCoverage().get(k).getRateMax() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setRateMax(responseCoverage.get(i).getCoverage().get(k).getRateMax());
                                    if (responseCoverage.get(i).getCoverage().get(k).getRateMin() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setRateMin(responseCoverage.get(i).getCoverage().get(k).getRateMin());
                                    if (responseCoverage.get(i).getCoverage().get(k).getRateUse() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setRateUse(responseCoverage.get(i).getCoverage().get(k).getRateUse());
                                    if (responseCoverage.get(i).getCoverage().get(k).getType() != null)
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(j).getCoverage().get(l).setType(responseCoverage.get(i).getCoverage().get(k).getType());
                                }
                            }
                        }
                    }
                }
            }
        }

        if (changeSuminsure)
            adapter.reCreateFragment(2);
    }

    /**
     * Builds page 2's discount list from raw D coverages. A Q discount is kept when a selected
     * coverage in SingletonPA has an nmtCode equal to its refCoverType; C discounts nest under
     * kept parents with the same group code unless already present; blank-type entries stay
     * parents. Which discounts appear therefore depends on the coverage selection at the time this
     * runs.
     */
    private static void setDiscountToSingleton(List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountDummyList) {
        discountListNotShow = new ArrayList<>();
        discountList = new ArrayList<>();
        // With no raw discounts the list stays empty; heights and storage still run below.
        if (discountDummyList.size() > 0) {
            if (SingletonPA.getInstance().getCoverageYourselfList() != null) {
                if (SingletonPA.getInstance().getCoverageYourselfList().size() > 0) {
                    for (int i = 0; i < SingletonPA.getInstance().getCoverageYourselfList().size(); i++) {
                        // A coverage counts as selected when its flag is non-blank, not only when
                        // it is Y.
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i).getSelected())) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i).getNmtCode())) {
                                for (int j = 0; j < discountDummyList.size(); j++) {
                                    if (!StringUtils.isBlank(discountDummyList.get(j).getType())) {
                                        if (discountDummyList.get(j).getType().equals("Q")) {
                                            if (!StringUtils.isBlank(discountDummyList.get(j).getRefCoverType())) {
                                                // Example: a selected coverage coded P1 keeps a Q
                                                // discount whose refCoverType is P1 and leaves out
                                                // one whose refCoverType is P2.
                                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i).getNmtCode().equals(discountDummyList.get(j).getRefCoverType())) {
                                                    discountList.add(discountDummyList.get(j));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Nesting uses only the filtered parents, so a C discount whose Q parent was filtered
            // out is dropped.
            for (int i = 0; i < discountDummyList.size(); i++) {
                if (!StringUtils.isBlank(discountDummyList.get(i).getType())) {
                    if (discountDummyList.get(i).getType().equals("C")) {
                        if (discountList.size() > 0) {
                            for (int j = 0; j < discountList.size(); j++) {
                                // Parent group codes must be non-null, since equals is called on
                                // them.
                                if (discountList.get(j).getGroupCode().equals(discountDummyList.get(i).getGroupCode())) {
                                    if (discountList.get(j).getCoverage() != null) {
                                        if (discountList.get(j).getCoverage().size() > 0) {
                                            // Skips a C discount already nested under this parent
                                            // with the same non-blank code.
                                            boolean alreadyHaveFlag = false;
                                            for (int k = 0; k < discountList.get(j).getCoverage().size(); k++) {
                                                if (!StringUtils.isBlank(discountList.get(j).getCoverage().get(k).getNmtCode()) &&
                                                        !StringUtils.isBlank(discountDummyList.get(i).getNmtCode())) {
                                                    if (discountList.get(j).getCoverage().get(k).getNmtCode().equals(discountDummyList.get(i).getNmtCode())) {
                                                        alreadyHaveFlag = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!alreadyHaveFlag) {
                                                discountList.get(j).getCoverage().add(discountDummyList.get(i));
                                            }
                                        } else {
                                            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList = new ArrayList<>();
                                            coverageList.add(discountDummyList.get(i));
                                            discountList.get(j).setCoverage(coverageList);
                                        }
                                    } else {
                                        List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList = new ArrayList<>();
                                        coverageList.add(discountDummyList.get(i));
                                        discountList.get(j).setCoverage(coverageList);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A discount with no type is kept as a parent without the refCoverType filter.
                    discountList.add(discountDummyList.get(i));
                }
            }
        }
        // Walks backwards so remove(i) does not skip an entry; parents flagged N move to
        // discountListNotShow and sub-coverages flagged N are preselected.
        for (int i = discountList.size() - 1; i >= 0; i--) {
            if (!StringUtils.isBlank(discountList.get(i).getDisplayFlag())) {
                if (discountList.get(i).getDisplayFlag().equals("N")) {
                    discountListNotShow.add(discountList.get(i));
                    discountList.remove(i);
                } else if (discountList.get(i).getCoverage() != null) {
                    if (discountList.get(i).getCoverage().size() > 0) {
                        for (int j = 0; j < discountList.get(i).getCoverage().size(); j++) {
                            if (!StringUtils.isBlank(discountList.get(i).getCoverage().get(j).getDisplayFlag())) {
                                if (discountList.get(i).getCoverage().get(j).getDisplayFlag().equals("N")) {
                                    discountList.get(i).getCoverage().get(j).setSelected("Y");
                                }
                            }
                        }
                    }
                }
            }
        }

        // Counts the sub-coverages of discounts that are already selected; the unbraced if on the
        // next line governs the whole block under it. With two selected discounts holding 2 and 3
        // sub-coverages the count is 5, and on a first load addHeightDiscountLayout receives 10.
        int coverageCount = 0;
        for (int j = 0; j < discountList.size(); j++) {
            if (!StringUtils.isBlank(discountList.get(j).getSelected()))
            if (discountList.get(j).getCoverage() != null) {
                if (discountList.get(j).getCoverage().size() > 0) {
                    coverageCount += discountList.get(j).getCoverage().size();
                }
            }
        }

        // Two rows per shown discount, stored as page 2's base height unless the sum insured just
        // changed.
        if (!isChangeSuminsure) {
            getHeightLayoutPa(discountList.size() * 2, "discount");
        }
        Log.e("sumCoverageCount", coverageCount+"");
        // Extra height is added only on a first renewal load with at least one sub-coverage under
        // a selected discount.
        if (coverageCount > 0) {
            if (isFirstLoad) {
                addHeightDiscountLayout(coverageCount * 2);
            }
        }

        // After a sum insured change the stored discount objects are updated in place, keeping
        // their selected flags; otherwise the stored list is replaced.
        if (changeSuminsure) {
            setDiscountChangeSumInsure(discountList);
        } else {
            SingletonPA.getInstance().clearDiscountYourselfList();
            SingletonPA.getInstance().saveDiscountYourselfList(discountList);
        }
        // Logs the stored size and each stored discount as JSON.
        Log.e("discountListAllYour", SingletonPA.getInstance().getDiscountYourselfList().size()+"");
        for(int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++){
            Log.e("cal2", new Gson().toJson(SingletonPA.getInstance().getDiscountYourselfList().get(i)));
        }

    }

    // Copies the non-null fields of each coverage (and its sub-coverages) onto the discount coverage with the same NMT code.
    private static void setDiscountChangeSumInsure(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverage){
        for (int j = 0; j < coverage.size(); j++){
            for (int x = 0; x < SingletonPA.getInstance().getDiscountYourselfList().size(); x++){
                // Each response entry needs a non-null nmtCode; selected flags are never copied,
                // so choices on page 2 survive a sum insured change.
                if (coverage.get(j).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(x).getNmtCode())){
                    if(coverage.get(j).getCalculateType() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCalculateType(coverage.get(j).getCalculateType());
                    }
                    if(coverage.get(j).getCalFlag() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCalFlag(coverage.get(j).getCalFlag());
                    }
                    if(coverage.get(j).getCap() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCap(coverage.get(j).getCap());
                    }
                    if(coverage.get(j).getCoverCode() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCoverCode(coverage.get(j).getCoverCode());
                    }
                    if(coverage.get(j).getCoverOrder() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setCoverOrder(coverage.get(j).getCoverOrder());
                    }
                    if(coverage.get(j).getDeduct() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setDeduct(coverage.get(j).getDeduct());
                    }
                    if(coverage.get(j).getDesc() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setDesc(coverage.get(j).getDesc());
                    }
                    if(coverage.get(j).getDisplayFlag() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setDisplayFlag(coverage.get(j).getDisplayFlag());
                    }
                    if(coverage.get(j).getGroupCode() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setGroupCode(coverage.get(j).getGroupCode());
                    }
                    if(coverage.get(j).getInsure() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setInsure(coverage.get(j).getInsure());
                    }
                    if(coverage.get(j).getNmtCode() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setNmtCode(coverage.get(j).getNmtCode());
                    }
                    if(coverage.get(j).getNoteCover() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setNoteCover(coverage.get(j).getNoteCover());
                    }
                    if(coverage.get(j).getPreNet() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setPreNet(coverage.get(j).getPreNet());
                    }
                    if(coverage.get(j).getPreNetAge() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setPreNetAge(coverage.get(j).getPreNetAge());
                    }
                    if(coverage.get(j).getPreNetOcc() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setPreNetOcc(coverage.get(j).getPreNetOcc());
                    }
                    if(coverage.get(j).getRateMax() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setRateMax(coverage.get(j).getRateMax());
                    }
                    if(coverage.get(j).getRateMin() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setRateMin(coverage.get(j).getRateMin());
                    }
                    if(coverage.get(j).getRateUse() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setRateUse(coverage.get(j).getRateUse());
                    }
                    if(coverage.get(j).getType() != null){
                        SingletonPA.getInstance().getDiscountYourselfList().get(x).setType(coverage.get(j).getType());
                    }

                    if(coverage.get(j).getCoverage() != null){
                        if(coverage.get(j).getCoverage().size() > 0 ){
                            for (int a = 0; a < coverage.get(j).getCoverage().size(); a++){
                                // Assumes the stored discount has a sub-coverage list whenever the
                                // response entry has sub-coverages.
                                for (int b = 0 ; b < SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().size(); b++){
                                    if(coverage.get(j).getCoverage().get(a).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).getNmtCode())){
                                        if(coverage.get(j).getCoverage().get(a).getCalculateType() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCalculateType(coverage.get(j).getCoverage().get(a).getCalculateType());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCalFlag() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCalFlag(coverage.get(j).getCoverage().get(a).getCalFlag());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCap() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCap(coverage.get(j).getCoverage().get(a).getCap());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCoverCode() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCoverCode(coverage.get(j).getCoverage().get(a).getCoverCode());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getCoverOrder() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setCoverOrder(coverage.get(j).getCoverage().get(a).getCoverOrder());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getDeduct() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setDeduct(coverage.get(j).getCoverage().get(a).getDeduct());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getDesc() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setDesc(coverage.get(j).getCoverage().get(a).getDesc());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getDisplayFlag() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setDisplayFlag(coverage.get(j).getCoverage().get(a).getDisplayFlag());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getGroupCode() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setGroupCode(coverage.get(j).getCoverage().get(a).getGroupCode());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getInsure() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setInsure(coverage.get(j).getCoverage().get(a).getInsure());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getNmtCode() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setNmtCode(coverage.get(j).getCoverage().get(a).getNmtCode());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getNoteCover() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setNoteCover(coverage.get(j).getCoverage().get(a).getNoteCover());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getPreNet() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setPreNet(coverage.get(j).getCoverage().get(a).getPreNet());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getPreNetAge() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setPreNetAge(coverage.get(j).getCoverage().get(a).getPreNetAge());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getPreNetOcc() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setPreNetOcc(coverage.get(j).getCoverage().get(a).getPreNetOcc());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getRateMax() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setRateMax(coverage.get(j).getCoverage().get(a).getRateMax());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getRateMin() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setRateMin(coverage.get(j).getCoverage().get(a).getRateMin());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getRateUse() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setRateUse(coverage.get(j).getCoverage().get(a).getRateUse());
                                        }
                                        if(coverage.get(j).getCoverage().get(a).getType() != null){
                                            SingletonPA.getInstance().getDiscountYourselfList().get(x).getCoverage().get(b).setType(coverage.get(j).getCoverage().get(a).getType());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if(changeSuminsure){
            adapter.reCreateFragment(2);
        }
    }

    /**
     * Converts a row count into a page height and stores it in the slot named by type: coverage,
     * expandCoverage or discount; any other type stores nothing. A count of 0 yields 0, which
     * setUpHeightViewPager treats as unset and replaces with 1 px. Example with density 3 and 4
     * rows: 32×3×1 + 32×3×4 + 300 = 780 px.
     */
    private static void getHeightLayoutPa(int dummyTableLayoutHeight, String type){
        int roundHeight = convertDpToPx(Contextor.getInstance().getContext(), 32, 1, 32, dummyTableLayoutHeight);
        if(type.equals("coverage")){
            SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(roundHeight);
        }else if(type.equals("expandCoverage")){
            SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(roundHeight);
        }else if(type.equals("discount")){
            SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(roundHeight);
        }
    }

    // sum of two dp sizes, each times its count, in px plus a fixed 300
    public static int convertDpToPx(Context context, int firstDp, int firstCount, int secondDp, int secondCount) {
        // Returns 0 unless both counts are positive; otherwise rounds to the nearest pixel.
        // Example with density 1.5: (32, 1, 32, 2) gives 48 + 96 + 300 = 444.
        if (firstCount > 0 && secondCount > 0) {
            return Math.round(firstDp * context.getResources().getDisplayMetrics().density * firstCount
                    + secondDp * context.getResources().getDisplayMetrics().density * secondCount + 300.0F);
        }
        return 0;
    }

    /**
     * Registers the tab listener, then installs a fresh adapter on the pager and links the tabs to
     * it. The mediator's configure callback maps positions 0, 1 and 2 to the same page number and
     * highlight as a tab selection does.
     */
    private void initViewPager() {
        setupTabIcons();
        // Replaces the static adapter, so later reCreateFragment calls go to the pager just
        // installed.
        adapter = createCardAdapter();
        viewPager2.setAdapter(adapter);

        new TabLayoutMediator(tabLayout, viewPager2, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab,int position) {
                // Position 0 shows coverage, 1 expanded coverage and 2 discount, the same mapping
                // as in setupTabIcons.
                if (tab.getPosition() == 0) {
                    pageShow = 0;
                    menuCoverageSelect();
                }
                else if (tab.getPosition() == 1){
                    pageShow = 1;
                    menuExpandCoverageSelect();
                }
                else if (tab.getPosition() == 2){
                    pageShow = 2;
                    menuDiscountSelect();
                }
            }
        }).attach();
    }

    // menu for viewpager slider
    private void setupTabIcons() {
        // Keeps pageShow and the custom menu highlight in step with the tab the user selects or
        // swipes to; reselect and unselect need no work. The listener is added each time
        // initViewPager runs.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    pageShow = 0;
                    menuCoverageSelect();
                }
                else if (tab.getPosition() == 1){
                    pageShow = 1;
                    menuExpandCoverageSelect();

                }
                else if (tab.getPosition() == 2){
                    pageShow = 2;
                    menuDiscountSelect();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Sets the range labels and the default step from suminsureList, which loadSumInsure only
     * passes on when non-empty, then sends the first premium request. The code treats 1,000,000 as
     * the bar's full scale and spaces the steps evenly across it.
     */
    private void initSeekbar() {
        //set default suminsure used
        txtSuminsureStart.setText(suminsureList.get(0).getLabel());
        txtSuminsureEnd.setText(suminsureList.get(suminsureList.size() - 1).getLabel());
        // Starts on the first step; the renewal branch may move it.
        suminsure = suminsureList.get(0).getId();
        // The label joins a prefix string, the step label and the currency string.
        txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get(0).getLabel()+" "+getResources().getString(R.string.txt_baht));

        // check suminsure renew api if not null
        if (isRenew) {
            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null){
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy() != null){
                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure() != null) {
                        // Finds the step whose id equals the old policy's sum insured, compared as
                        // int, and moves the bar to it. With 5 steps and a match at index 2,
                        // progress is 1,000,000 × 2 / 4 = 500,000; the last step is set to
                        // 1,000,000 directly, which also keeps a one-step list from dividing by
                        // zero. No match leaves the first step.
                        for (int a = 0 ; a < suminsureList.size() ; a++) {
                            if (suminsureList.get(a).getId().intValue() == SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure().intValue()){
                                suminsure = suminsureList.get(a).getId();
                                txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get(a).getLabel()+" "+getResources().getString(R.string.txt_baht));
                                if (a == (suminsureList.size() - 1) ) {
                                    seekbarSumInsure.setProgress(1000000);
                                }
                                else {
                                    seekbarSumInsure.setProgress((1000000 * a) / (suminsureList.size() - 1));
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }

        seekbarSumInsure.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, float progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
                // Snaps the released thumb onto a step and requests premiums for it. Setting
                // changeSuminsure and isChangeSuminsure first makes the response merge into the
                // stored lists and keeps the earlier page heights.
                float progressSeekbar = seekBar.getProgress();
                changeSuminsure = true;
                // Only an exact 0 maps back to the first step; any other position moves to the
                // nearest step at or above it.
                if (progressSeekbar == 0) { //progress = 0 go to start position
                    seekbarSumInsure.setProgress(0);
                    txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get(0).getLabel()+" "+getResources().getString(R.string.txt_baht));
                    suminsure = suminsureList.get(0).getId();
                    isChangeSuminsure = true;
                    calPremium();
                }
                else if (suminsureList.size() > 1 && progressSeekbar > (1000000 * (suminsureList.size() - 2)) / (suminsureList.size() - 1)) { //progress = (maxprogress * suminsureList.size - 2 ) / suminsureList.size - 1 go to last position
                    // Past the second-last step the bar snaps to the end. With 5 steps the
                    // threshold is 1,000,000 × 3 / 4 = 750,000, so progress 800,000 picks the last
                    // step.
                    seekbarSumInsure.setProgress(1000000);
                    txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get((suminsureList.size() - 1)).getLabel()+" "+getResources().getString(R.string.txt_baht));
                    suminsure = suminsureList.get((suminsureList.size() - 1)).getId();
                    isChangeSuminsure = true;
                    calPremium();
                }
                else { // progress at else position please set correct position follow array size
                    // Finds the interval from step c (exclusive) to step c + 1 (inclusive) holding
                    // the progress and snaps to c + 1. With 5 steps each interval is 250,000 wide,
                    // so progress 300,000 gives c = 1 and the bar jumps to 500,000, step 2. The
                    // bounds use integer division before the float comparison.
                    for (int c = 0 ; c < (suminsureList.size() - 1) ; c++) {
                        if (progressSeekbar > (1000000 * c) / (suminsureList.size() - 1) && progressSeekbar <= (1000000 * (c+1)) / (suminsureList.size() - 1)) {
                            seekbarSumInsure.setProgress((1000000 * (c+1)) / (suminsureList.size() - 1));
                            txtSumInsure.setText(getResources().getString(R.string.txt_sum_insure_yourself)+ " " + suminsureList.get((c + 1)).getLabel()+" "+getResources().getString(R.string.txt_baht));
                            suminsure = suminsureList.get((c + 1)).getId();
                            isChangeSuminsure = true;
                            // Only the first matching interval sends a request.
                            calPremium();
                            break;
                        }
                    }
                }

            }
        });

        // First premium request, sent before any seek bar move, so the response replaces the
        // stored lists.
        calPremium();
    }

    
    /**
     * Finds the views and sets this activity as click listener on the buttons, menus and tutorial
     * image; onClick tells them apart by reference.
     */
    private void initFindViewById() {
        layoutProgress = (FrameLayout)findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        txtPremiumPrice = findViewById(R.id.txt_premium_price);
        txtSumInsure = findViewById(R.id.txt_sum_insure);
        seekbarSumInsure = findViewById(R.id.seekbar);
        txtSuminsureStart = findViewById(R.id.txt_suminsure_start);
        txtSuminsureEnd = findViewById(R.id.txt_suminsure_end);
        tabLayout = findViewById(R.id.tab_layout);
        btnChoose = findViewById(R.id.btn_choose);
        btnChoose.setOnClickListener(this);
        btnCoverage = findViewById(R.id.btn_coverage);
        btnCoverage.setOnClickListener(this);
        menuCoverage = findViewById(R.id.menu_coverage);
        menuCoverage.setOnClickListener(this);
        menuExpandCoverage = findViewById(R.id.menu_expand_coverage);
        menuExpandCoverage.setOnClickListener(this);
        menuDiscount = findViewById(R.id.menu_discount);
        menuDiscount.setOnClickListener(this);
        viewPager2 = findViewById(R.id.view_pager2);
        imgTutorial = findViewById(R.id.img_tutorial);
        imgTutorial.setOnClickListener(this);
        contentSuminsure = findViewById(R.id.content_suminsure);
        contentChangePackage = findViewById(R.id.content_change_package);
        btnChangePackage = findViewById(R.id.btn_package);
        btnChangePackage.setOnClickListener(this);
    }

    /**
     * Creates the adapter bound to this activity and stores it in the static field as well as
     * returning it.
     */
    private YourselfViewpagerAdapter createCardAdapter() {
        adapter = new YourselfViewpagerAdapter(this);
        return adapter;
    }

    /**
     * Reads the saved language and access token from the default preferences; a missing key gives
     * an empty string.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer "+accessToken;
    }

    /**
     * Maps th to TH and en to EN; any other stored value, including the empty default, leaves
     * localeSend as it was.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if ( langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The navigation icon calls onBackPressed, so the toolbar back arrow also clears shared state
     * and, for renewals, restores the old package.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the fail dialog with the message passed under the resultDesc argument key.
     */
    private void openTransactionFailDialog(String fail) {
        TransactionFailDialog failDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", fail);
        failDialog.setArguments(bundle);
        failDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Menu taps select the matching tab and repeat its highlight. The two action buttons go ahead
     * only when the last computed net premium is non-zero; setBackgroundBtn also disables them
     * when the gross premium is not positive.
     */
    @Override
    public void onClick(View v) {
        if (v == menuCoverage){
           tabLayout.getTabAt(0).select();
            menuCoverageSelect();
        }
        else if (v == menuExpandCoverage) {
            tabLayout.getTabAt(1).select();
            menuExpandCoverageSelect();
        }
        else if (v == menuDiscount) {
            tabLayout.getTabAt(2).select();
            menuDiscountSelect();
        }
        else if (v == btnCoverage) {
            if (sumPremium != 0) {
                setDataCoverage("coverage");
            }
        }
        else if (v == btnChoose) {
            if (sumPremium != 0) {
                setDataCoverage("quotation");
            }
        }
        else if (v == imgTutorial) {
            // The tutorial icon opens it straight away, without the version check or the delay
            // used at startup.
            Intent intent = new Intent(ProductYourSelfPAActivity.this, TutorialYourselfActivity.class);
            startActivity(intent);
        }
        else if (v == btnChangePackage) {
            goChangePackage();
        }
    }

    /**
     * Clears shared state before leaving, but for a renewal puts the old policy back as the stored
     * package, so ProductPAActivity opens with it. finish removes this screen from the back stack.
     */
    private void goChangePackage() {
        clearAllData();
        if (isRenew) {
            setDefaultDataPackageSelect();
        }
        Intent intent = new Intent(ProductYourSelfPAActivity.this, ProductPAActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Collects every selected coverage across the three stored lists, stamps them with the chosen
     * package's sum insured and campaign code, saves the package and the list to SingletonPA, then
     * opens the coverage or quotation screen. viewNavigate must be coverage or quotation; anything
     * else saves but does not navigate.
     */
    private void setDataCoverage(String viewNavigate) {
        // Index of the first sub-coverage, whose display flag decides whether a parent's
        // sub-coverages are collected.
        int YOURSELF_LEVEL_1 = 0;
        List<ResponseCalPremiumByYourSelfPAModel.Coverage> listCoverageCal = new ArrayList<>();
        boolean yourselfDone, expandDone, discountDone;
        yourselfDone = expandDone = discountDone = false;
        Gson gson = new Gson();

        // A parent is added when selected is Y. Its sub-coverages are scanned only when the first
        // one has display flag Y or N, and both flags add the same ones: those selected Y with
        // calFlag Y. A blank or other flag on the first sub-coverage adds none.
        for (int indexYourSelf = 0; indexYourSelf < SingletonPA.getInstance().getCoverageYourselfList().size(); indexYourSelf++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getSelected())) {
                if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getSelected().equals("Y")) {
                    listCoverageCal.add(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf));

                    if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage() != null && SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().size() > 0) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag())) {
                            if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("Y")) {
                                for (int indexYourSelfSub = 0; indexYourSelfSub < SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().size(); indexYourSelfSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected())) {
                                        if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("N")) {
                                for (int indexYourSelfSub = 0; indexYourSelfSub < SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().size(); indexYourSelfSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected())) {
                                        if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getCoverageYourselfList().get(indexYourSelf).getCoverage().get(indexYourSelfSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Expanded coverages follow the same rules as the main ones.
        for (int indexExpand = 0; indexExpand < SingletonPA.getInstance().getExpandCoverageYourselfList().size(); indexExpand++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getSelected())) {
                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getSelected().equals("Y")) {
                    listCoverageCal.add(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand));

                    if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage() != null && SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().size() > 0) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag())) {
                            if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("Y")) {
                                for (int indexExpandSub = 0; indexExpandSub < SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().size(); indexExpandSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected())) {
                                        if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("N")) {
                                for (int indexExpandSub = 0; indexExpandSub < SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().size(); indexExpandSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected())) {
                                        if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getExpandCoverageYourselfList().get(indexExpand).getCoverage().get(indexExpandSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Discounts follow the same rules as the main coverages.
        for (int indexDiscount = 0; indexDiscount < SingletonPA.getInstance().getDiscountYourselfList().size(); indexDiscount++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getSelected())) {
                if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getSelected().equals("Y")) {
                    listCoverageCal.add(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount));

                    if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage() != null && SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().size() > 0) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag())) {
                            if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("Y")) {
                                for (int indexDiscountSub = 0; indexDiscountSub < SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().size(); indexDiscountSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected())) {
                                        if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(YOURSELF_LEVEL_1).getDisplayFlag().equals("N")) {
                                for (int indexDiscountSub = 0; indexDiscountSub < SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().size(); indexDiscountSub++) {
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected())) {
                                        if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getSelected().equals("Y")) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag())) {
                                                if (SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub).getCalFlag().equals("Y")) {
                                                    listCoverageCal.add(SingletonPA.getInstance().getDiscountYourselfList().get(indexDiscount).getCoverage().get(indexDiscountSub));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Navigation only happens once every collected coverage has been stamped with the package data
        for (int indexList = 0; indexList < listCoverageCal.size(); indexList++) {
            // Every collected coverage, parent or sub-coverage, gets the selected package's sum
            // insured and campaign code.
            listCoverageCal.get(indexList).setInsure(calPremiumList.get(indexSelect).getInsure());
            listCoverageCal.get(indexList).setCampaignCode(calPremiumList.get(indexSelect).getCampaignCode());
            // The done flags turn true on the last entry, so an empty list leaves them false: the
            // package and the empty list are still saved, but no screen opens.
            if (indexList == listCoverageCal.size() - 1) {
                yourselfDone = expandDone = discountDone = true;
            }
        }

        // Builds the premium from the figures of calPremiumList at indexSelect, so indexSelect
        // must point at an existing package.
        ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(
                calPremiumList.get(indexSelect).getPremium().getPrePre(),
                calPremiumList.get(indexSelect).getPremium().getDisc1(),
                calPremiumList.get(indexSelect).getPremium().getDisc1Amount(),
                calPremiumList.get(indexSelect).getPremium().getDisc2(),
                calPremiumList.get(indexSelect).getPremium().getDisc2Amount(),
                calPremiumList.get(indexSelect).getPremium().getDisc3(),
                calPremiumList.get(indexSelect).getPremium().getDisc3Amount(),
                calPremiumList.get(indexSelect).getPremium().getPreNet(),
                calPremiumList.get(indexSelect).getPremium().getPreStm(),
                calPremiumList.get(indexSelect).getPremium().getPreTax(),
                calPremiumList.get(indexSelect).getPremium().getPreGrs()
        );

        // Renewal fields default to no flag, status N and no old policy; a renewal overrides each
        // one that is non-blank on the stored package.
        String renFalg = null;
        String renStatus = "N";
        String paOldPolicy = null;

        if (isRenew) {
            // Assumes a stored package, which checkIsRenew found when it set isRenew.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                renFalg = SingletonPA.getInstance().getPackageSelect().getRenFlag();
            }
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenStatus())) {
                renStatus = SingletonPA.getInstance().getPackageSelect().getRenStatus();
            }
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getOldPolicy())) {
                paOldPolicy = SingletonPA.getInstance().getPackageSelect().getOldPolicy();
            }
        }

        RequestComparePAModel.PaCoverage packageSelect = new RequestComparePAModel.PaCoverage(
                calPremiumList.get(indexSelect).getCampaignCode(),
                calPremiumList.get(indexSelect).getProductCode(),
                calPremiumList.get(indexSelect).getPackageCode(),
                calPremiumList.get(indexSelect).getPlanPremiumCode(),
                calPremiumList.get(indexSelect).getName(),
                calPremiumList.get(indexSelect).getMinAge(),
                calPremiumList.get(indexSelect).getMaxAge(),
                calPremiumList.get(indexSelect).getInsure(),
                calPremiumList.get(indexSelect).getPattern(),
                calPremiumList.get(indexSelect).getConsentFlag(),
                renFalg,
                renStatus,
                paOldPolicy,
                premium
        );

        // Overwrites the stored package with the current choice; for renewals this replaces the
        // package checkIsRenew read.
        SingletonPA.getInstance().savePackageSelect(packageSelect);
        Log.e("packageSelect", gson.toJson(SingletonPA.getInstance().getPackageSelect()));
        Log.e("listCoverageCal", gson.toJson(listCoverageCal));
        SingletonPA.getInstance().saveCompareCoverageYourselfList(listCoverageCal);

        if (yourselfDone && expandDone && discountDone) {
            if (viewNavigate.equals("coverage")) {
                Intent intent = new Intent(this, CoverageYourselfPAActivity.class);
                // The coverage screen gets the package name, the chosen sum insured id and the
                // shown premium; renewals also get isChangePackage.
                intent.putExtra("productName", calPremiumList.get(indexSelect).getName());
                intent.putExtra("sumInsure", suminsure);
                // The premium passed on is parsed from the label with commas removed, so 1,155.50
                // becomes 1155.5; it is whatever the label shows at that moment.
                intent.putExtra("sumPremium", Double.parseDouble(txtPremiumPrice.getText().toString().replace(",", "")));
                if (isRenew) {
                    intent.putExtra("isChangePackage", true);
                }
                startActivity(intent);
            } else if (viewNavigate.equals("quotation")) {
                // Analytics are logged only on the quotation path.
                setEventAnalytic(packageSelect.getName());
                Intent intent = new Intent(this, QuotationPAActivity.class);
                if (isRenew) {
                    intent.putExtra("isChangePackage", true);
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Logs two events with the package name as campaign_name; only the first also carries
     * product_code PA.
     */
    private void setEventAnalytic(String campaignName) {
        Bundle bundle = new Bundle();
        bundle.putString("product_code", "PA");
        bundle.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        Bundle proAnalyticsBundle = new Bundle();
        proAnalyticsBundle.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_pa", proAnalyticsBundle);
    }

    /**
     * Sets the page number and highlights the discount menu while clearing the other two; the
     * pager height is not recomputed here.
     */
    private void menuDiscountSelect() {
        pageShow = 2;

        menuDiscount.setBackground(getResources().getDrawable(R.drawable.shape_light_pink));
        menuExpandCoverage.setBackgroundColor(Color.TRANSPARENT);
        menuCoverage.setBackgroundColor(Color.TRANSPARENT);
    }

    private void menuExpandCoverageSelect() {
        pageShow = 1;

        menuExpandCoverage.setBackground(getResources().getDrawable(R.drawable.shape_light_pink));
        menuCoverage.setBackgroundColor(Color.TRANSPARENT);
        menuDiscount.setBackgroundColor(Color.TRANSPARENT);
    }

    private void menuCoverageSelect() {
        pageShow = 0;

        menuCoverage.setBackground(getResources().getDrawable(R.drawable.shape_light_pink));
        menuExpandCoverage.setBackgroundColor(Color.TRANSPARENT);
        menuDiscount.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Logs a screen view and registers the height listener again each time the screen comes back.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();
        setUpHeightViewPager();
    }

    private void setAnalyticScreenView() {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page yourself PA");
        b.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ProductYourSelfPAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);
    }

    // Sizes the view pager to the stored height of the page that is currently shown
    public static void setUpHeightViewPager() {
        // Each call adds another global layout listener and none are removed, so every registered
        // listener runs this same computation on each layout pass.
        viewPager2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams params;
                int heightMinus = 1;
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                int width = viewPager2.getWidth();

                // Page 2 adds the extra discount choice height to its base height; a stored height
                // of 0 or less becomes 1 px. Example: base 748 and extra 400 give 1148 px.
                if (pageShow == 1) {
                    heightMinus = SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() > 0 ? SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager():1;
                } else if (pageShow == 2) {
                    heightMinus = SingletonPA.getInstance().getHeightDiscountYourselfViewpager() > 0 ? SingletonPA.getInstance().getHeightDiscountYourselfViewpager()+SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager():1;
                } else {
                    heightMinus = SingletonPA.getInstance().getHeightCoverageYourselfViewpager() > 0 ? SingletonPA.getInstance().getHeightCoverageYourselfViewpager():1;
                }

                params.width = width;
                params.height = heightMinus;
                // Layout params are replaced only when the size differs, because setting them
                // requests a new layout, which would fire this listener again.
                if (viewPager2.getLayoutParams().width != width || viewPager2.getLayoutParams().height != heightMinus) {
                    viewPager2.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * Recomputes the gross premium from the stored selections. Unless the sum insured just
     * changed, it first rebuilds page 2's discounts from the selected package. It then adds preNet
     * for PREM and subtracts it for DISC over the selected entries with calFlag Y in the three
     * lists, applies AGE rates, adds stamp duty, writes the result to the selected package and
     * animates the label.
     */
    public static void calPremiumNet() {

        Gson gson = new Gson();
        // Starts from zero on every call, so the total never carries an earlier run.
        sumPremium = 0.0;
        ArrayList<Double> rateUse = new ArrayList<>();

        if (!changeSuminsure) {

            //อัปเดท discount
            discountListAllYourself = new ArrayList<>();
            // Collects the selected package's D coverages afresh, so discount choices follow the
            // package picked now.
            for (int i = 0; i < calPremiumList.get(indexSelect).getCoverage().size(); i++) {
                if (!StringUtils.isBlank(calPremiumList.get(indexSelect).getCoverage().get(i)
                        .getNoteCover())
                        && calPremiumList.get(indexSelect).getCoverage().get(i).getNoteCover().equals
                        ("D")) {
                    discountListAllYourself.add(calPremiumList.get(indexSelect).getCoverage().get
                            (i));
                }
            }

            if (SingletonPA.getInstance().getPackageSelect() != null) {
                if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect()
                        .getRenFlag()) && isFirstLoad) {
                    Log.e("isFirstLoad", "isFirstLoad");
                    // On the first renewal load, a raw discount is marked selected when its code
                    // equals any renewal coverage's code; the renewal detail must be present here.
                    for (int i = 0; i < discountListAllYourself.size(); i++) {

                        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel()
                                .getCoverage() != null) {
                            for (int j = 0; j < SingletonRenew.getInstance()
                                    .getResponseRenewDetailPAModel().getCoverage
                                            ().size(); j++) {

                                if (!StringUtils.isBlank(SingletonRenew.getInstance()
                                        .getResponseRenewDetailPAModel().getCoverage().get(j)
                                        .getNmtCode()) && !StringUtils.isBlank
                                        (discountListAllYourself.get(i).getNmtCode())) {

                                    if (SingletonRenew.getInstance()
                                            .getResponseRenewDetailPAModel().getCoverage().get(j)
                                            .getNmtCode().equals(discountListAllYourself.get(i)
                                                    .getNmtCode())) {
                                        // Raw discounts are marked before regrouping, so
                                        // setDiscountToSingleton sees them as selected and counts
                                        // their sub-coverages for the extra height.
                                        discountListAllYourself.get(i).setSelected("Y");
                                    }
                                }
                            }
                        }
                    }

                }
            }
            // Regrouping uses the current coverage selection, so the shown discounts follow the
            // main coverage; the adapter is then asked to recreate page 2.
            setDiscountToSingleton(discountListAllYourself);
            adapter.reCreateFragment(2);
        }
        // Both flags are cleared here, so a seek bar move affects only the response that follows
        // it.
        changeSuminsure = false;
        isChangeSuminsure = false;

        //****************************yourself**************************//
        for (int i = 0; i < SingletonPA.getInstance().getCoverageYourselfList().size(); i++) {

            // A parent counts when selected is non-blank and calFlag is Y: PREM adds preNet and
            // DISC subtracts it; another calculateType or a null preNet adds nothing.
            // Sub-coverages are summed by the same test, only under a parent whose selected flag
            // is non-blank. Example: a selected PREM of 900 and a selected DISC of 50 give 850.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i)
                    .getSelected())) {

                if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(i)
                        .getCalFlag())) {
                    if (SingletonPA.getInstance().getCoverageYourselfList().get(i).getCalFlag()
                            .equals("Y")) {
                        if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                .getCalculateType() != null) {
                            if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                    .getCalculateType().equals("PREM")) {
                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium += SingletonPA.getInstance()
                                            .getCoverageYourselfList().get(i).getPreNet();
                                }
                            } else if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                    .getCalculateType().equals("DISC")) {
                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium -= SingletonPA.getInstance()
                                            .getCoverageYourselfList().get(i).getPreNet();
                                }
                            }
                        }
                    }
                }

                if (SingletonPA.getInstance().getCoverageYourselfList().get(i).getCoverage() !=
                        null) {
                    for (int j = 0; j < SingletonPA.getInstance().getCoverageYourselfList().get
                            (i).getCoverage().size(); j++) {

                        if (!StringUtils.isBlank(SingletonPA.getInstance()
                                .getCoverageYourselfList().get(i).getCoverage().get(j)
                                .getSelected())) {

                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getCoverageYourselfList().get(i).getCoverage().get(j)
                                    .getCalFlag())) {
                                if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                        .getCoverage().get(j).getCalFlag().equals("Y")) {
                                    if (SingletonPA.getInstance().getCoverageYourselfList().get(i)
                                            .getCoverage().get(j).getCalculateType() != null) {
                                        if (SingletonPA.getInstance().getCoverageYourselfList()
                                                .get(i).getCoverage().get(j).getCalculateType()
                                                .equals("PREM")) {
                                            if (SingletonPA.getInstance().getCoverageYourselfList()
                                                    .get(i).getCoverage().get(j).getPreNet() != null) {
                                                sumPremium += SingletonPA.getInstance()
                                                        .getCoverageYourselfList().get(i).getCoverage().get(j).getPreNet();
                                            }
                                        } else if (SingletonPA.getInstance()
                                                .getCoverageYourselfList().get(i).getCoverage().get(j).getCalculateType()
                                                .equals("DISC")) {
                                            if (SingletonPA.getInstance().getCoverageYourselfList()
                                                    .get(i).getCoverage().get(j).getPreNet() != null) {
                                                sumPremium -= SingletonPA.getInstance()
                                                        .getCoverageYourselfList().get(i).getCoverage().get(j).getPreNet();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //****************************expandCoverageYourself**************************//
        for (int i = 0; i < SingletonPA.getInstance().getExpandCoverageYourselfList().size();
             i++) {

            // Expanded coverages are summed by the same rules.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList()
                    .get(i).getSelected())) {

                if (!StringUtils.isBlank(SingletonPA.getInstance()
                        .getExpandCoverageYourselfList().get(i).getCalFlag())) {
                    if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                            .getCalFlag().equals("Y")) {
                        if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                                .getCalculateType() != null) {
                            if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                    .get(i).getCalculateType().equals("PREM")) {
                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium += SingletonPA.getInstance()
                                            .getExpandCoverageYourselfList().get(i).getPreNet();
                                }
                            } else if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                    .get(i).getCalculateType().equals("DISC")) {
                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium -= SingletonPA.getInstance()
                                            .getExpandCoverageYourselfList().get(i).getPreNet();
                                }
                            }
                        }
                    }
                }

                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(i).getCoverage
                        () != null) {
                    for (int j = 0; j < SingletonPA.getInstance().getExpandCoverageYourselfList()
                            .get(i).getCoverage().size(); j++) {

                        if (!StringUtils.isBlank(SingletonPA.getInstance()
                                .getExpandCoverageYourselfList().get(i).getCoverage().get(j)
                                .getSelected())) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getExpandCoverageYourselfList().get(i).getCoverage().get(j)
                                    .getCalFlag())) {
                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get
                                        (i).getCoverage().get(j).getCalFlag().equals("Y")) {
                                    if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                            .get(i).getCoverage().get(j).getCalculateType() !=
                                            null) {
                                        if (SingletonPA.getInstance().getExpandCoverageYourselfList()
                                                .get(i).getCoverage().get(j).getCalculateType().equals
                                                        ("PREM")) {
                                            if (SingletonPA.getInstance()
                                                    .getExpandCoverageYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium += SingletonPA.getInstance()
                                                        .getExpandCoverageYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
                                            }
                                        } else if (SingletonPA.getInstance()
                                                .getExpandCoverageYourselfList().get(i).getCoverage
                                                        ().get(j).getCalculateType().equals("DISC")) {
                                            if (SingletonPA.getInstance()
                                                    .getExpandCoverageYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium -= SingletonPA.getInstance()
                                                        .getExpandCoverageYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        //****************************discount**************************//

        for (int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++) {

            // Discount entries are summed the same way; a discount lowers the total only when its
            // calculateType is DISC.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(i)
                    .getSelected())) {

                if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList()
                        .get(i).getCalFlag())) {
                    if (SingletonPA.getInstance().getDiscountYourselfList().get(i).getCalFlag()
                            .equals("Y")) {
                        if (SingletonPA.getInstance().getDiscountYourselfList().get(i)
                                .getCalculateType() != null) {
                            if (SingletonPA.getInstance().getDiscountYourselfList()
                                    .get(i).getCalculateType().equals("PREM")) {
                                if (SingletonPA.getInstance().getDiscountYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium += SingletonPA.getInstance()
                                            .getDiscountYourselfList().get(i).getPreNet();
                                }
                            } else if (SingletonPA.getInstance().getDiscountYourselfList()
                                    .get(i).getCalculateType().equals("DISC")) {
                                if (SingletonPA.getInstance().getDiscountYourselfList().get(i)
                                        .getPreNet() != null) {
                                    sumPremium -= SingletonPA.getInstance()
                                            .getDiscountYourselfList().get(i).getPreNet();
                                }
                            }
                        }
                    }
                }

                if (SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage
                        () != null) {
                    for (int j = 0; j < SingletonPA.getInstance().getDiscountYourselfList()
                            .get(i).getCoverage().size(); j++) {

                        if (!StringUtils.isBlank(SingletonPA.getInstance()
                                .getDiscountYourselfList().get(i).getCoverage().get(j)
                                .getSelected())) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getDiscountYourselfList().get(i).getCoverage().get(j)
                                    .getCalFlag())) {
                                if (SingletonPA.getInstance().getDiscountYourselfList().get
                                        (i).getCoverage().get(j).getCalFlag().equals("Y")) {
                                    if (SingletonPA.getInstance().getDiscountYourselfList()
                                            .get(i).getCoverage().get(j).getCalculateType() !=
                                            null) {
                                        if (SingletonPA.getInstance().getDiscountYourselfList()
                                                .get(i).getCoverage().get(j).getCalculateType().equals
                                                        ("PREM")) {
                                            if (SingletonPA.getInstance()
                                                    .getDiscountYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium += SingletonPA.getInstance()
                                                        .getDiscountYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
                                            }
                                        } else if (SingletonPA.getInstance()
                                                .getDiscountYourselfList().get(i).getCoverage
                                                        ().get(j).getCalculateType().equals("DISC")) {
                                            if (SingletonPA.getInstance()
                                                    .getDiscountYourselfList().get(i)
                                                    .getCoverage().get(j).getPreNet() != null) {
                                                sumPremium -= SingletonPA.getInstance()
                                                        .getDiscountYourselfList().get(i)
                                                        .getCoverage().get(j).getPreNet();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // AGE rates are read from the first package in the stored package list.
        if (SingletonPA.getInstance().getPackageSelectYourSelfList() != null) {
            if (SingletonPA.getInstance().getPackageSelectYourSelfList().size() > 0) {
                if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0).getCoverage
                        () != null) {
                    if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0).getCoverage
                            ().size() > 0) {

                        for (int j = 0; j < SingletonPA.getInstance()
                                .getPackageSelectYourSelfList().get(0).getCoverage().size(); j++) {

                            if (!StringUtils.isBlank(SingletonPA.getInstance()
                                    .getPackageSelectYourSelfList().get(0).getCoverage().get(j)
                                    .getNmtCode())) {
                                if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0)
                                        .getCoverage().get(j).getNmtCode().equals("AGE")) {
                                    if (SingletonPA.getInstance().getPackageSelectYourSelfList().get(0)
                                            .getCoverage().get(j).getRateUse() != null) {
                                        // Only coverages coded AGE with a non-null rateUse
                                        // contribute a rate, taken as a percentage.
                                        rateUse.add(SingletonPA.getInstance().getPackageSelectYourSelfList().get(0)
                                                .getCoverage().get(j).getRateUse());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }



        // sumt holds the total before any AGE rate, so several rates do not compound: 1000 with
        // rates 10 and 5 becomes 1000 + 100 + 50 = 1150.
        double sumt = sumPremium;
        if (rateUse.size() > 0) {
            for (int i = 0; i < rateUse.size(); i++) {
                double rate = (double) rateUse.get(i);
                sumPremium = sumPremium + ((sumt * rate) / 100);
            }
        }

        double preNet = sumPremium;
        // 0.4% of the net premium, rounded up to a whole unit
        double preStm = Double.parseDouble(String.valueOf((int) Math.ceil(sumPremium * 0.004)));
        // Gross is net plus stamp: a net of 1150 gives a stamp of ceil(4.6) = 5 and a gross of
        // 1155.
        double preGrs = Double.parseDouble(String.valueOf(sumPremium + preStm));

        // Written into the stored package at indexSelect in the list calPremium saved to
        // SingletonPA.
        SingletonPA.getInstance().getPackageSelectYourSelfList().get(indexSelect).getPremium().setPreNet(preNet);
        SingletonPA.getInstance().getPackageSelectYourSelfList().get(indexSelect).getPremium().setPreStm(preStm);
        SingletonPA.getInstance().getPackageSelectYourSelfList().get(indexSelect).getPremium().setPreGrs(preGrs);

        // Buttons are enabled only for a positive gross premium.
        setBackgroundBtn(preGrs);
        startCountAnimation(preGrs);
    }

    /**
     * Stores the code only; it takes effect the next time setListDataForRecyclerView runs, where
     * it picks indexSelect.
     */
    public static void setSelectPackageChange(String nmtCodeSelectChange) {
        nmtCodeSelect = nmtCodeSelectChange;
    }

    /**
     * Counts the label from 0 up to the premium rounded up over 500 ms, as plain integers without
     * grouping, then sets the formatted value at the end. Example: 1155.5 counts to 1156 and ends
     * as 1,155.50.
     */
    private static void startCountAnimation(final double intValue) {
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) Math.ceil(intValue));
        animator.setDuration(500);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                txtPremiumPrice.setText(animation.getAnimatedValue().toString());
            }
        });
        animator.start();
        // onAnimationEnd fires on a later frame, so this listener is still called even though it
        // is added after start.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // Whole amounts are shown without decimals
                if ((int) intValue == intValue) {
                    txtPremiumPrice.setText(numFormatInt.format(intValue));
                } else {
                    txtPremiumPrice.setText(numFormat.format(intValue));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * At or below zero both buttons are disabled and get the disabled shape; text stays white
     * either way. Resources come through Contextor because the method is static.
     */
    private static void setBackgroundBtn(double intValue) {
        if (intValue > 0) {
            btnCoverage.setEnabled(true);
            btnCoverage.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue));
            btnCoverage.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
            btnChoose.setEnabled(true);
            btnChoose.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue));
            btnChoose.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
        } else {
            btnCoverage.setEnabled(false);
            btnCoverage.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue_disable));
            btnCoverage.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
            btnChoose.setEnabled(false);
            btnChoose.setBackground(Contextor.getInstance().getContext().getResources()
                    .getDrawable(R.drawable.shape_blue_disable));
            btnChoose.setTextColor(Contextor.getInstance().getContext().getResources()
                    .getColor(R.color.color_white));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Hides any progress shown on the product and quotation screens, which clearAllData turns on
     * before leaving, and drops the static reference to this instance.
     */
    @Override
    protected void onStop() {
        if (QuotationPAActivity.quotationPAActivity != null
                ) {
            QuotationPAActivity.hideProgress();
        }
        if (ProductPAActivity.productPAActivity != null) {
            ProductPAActivity.hideProgress();
        }
        productYourSelfPAActivity = null;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Resets the static selection state and the yourself lists in SingletonPA. Progress shown on
     * the other screens here is hidden again in onStop.
     */
    private void clearAllData() {
        if (QuotationPAActivity.quotationPAActivity != null) {
            QuotationPAActivity.showProgress();
        }
        if (ProductPAActivity.productPAActivity != null) {
            ProductPAActivity.showProgress();
        }

        nmtCodeSelect = null;
        indexSelect = 0;
        changeSuminsure = false;
        isChangeSuminsure = false;
        pageShow = 0;
        discountListAllYourself = new ArrayList<>();
        calPremiumList = new ArrayList<>();
        isFirstLoad = false;

        // Renewals keep the package select, since setDefaultDataPackageSelect replaces it right
        // after.
        if (!isRenew) {
            SingletonPA.getInstance().clearPackageSelect();
        }
        SingletonPA.getInstance().clearCoverageYourselfList();
        SingletonPA.getInstance().clearExpandCoverageYourselfList();
        SingletonPA.getInstance().clearDiscountYourselfList();
        // Clearing the choice height stops extra discount height from one load adding to the next.
        SingletonPA.getInstance().clearHeightDiscountChoiceYourselfViewpager();
        SingletonPA.getInstance().clearPackageSelectYourSelfList();
    }

    /**
     * Clears shared state before leaving; renewals then get the old policy back as the stored
     * package.
     */
    @Override
    public void onBackPressed() {
        this.clearAllData();
        if (isRenew) {
            setDefaultDataPackageSelect();
        }
        super.onBackPressed();
    }

    //ReNew
    private void setDefaultDataPackageSelect() {
        ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPrePremium()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc1()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc1Amount()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc2()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc2Amount()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc3()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc3Amount()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreNet()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreStm()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreTax()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreGrs());
        RequestComparePAModel.PaCoverage paCoverage = new RequestComparePAModel.PaCoverage(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getProductCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPackageCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPlanPremiumCode()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignDesc()
                , 15
                , 70
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure()
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern()
                , "N"
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getRenFlag()
                , "R"
                , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicyNo()
                , premium);

        SingletonPA.getInstance().savePackageSelect(paCoverage);

        // Coverages are copied only when the old policy used the yourself pattern and has
        // coverages.
        boolean isYourself = SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null
                && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy() != null
                        && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern())
                && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern().equals(Constants.getPatternYourself());
        if (isYourself && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null &&
                SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0) {
            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList = new ArrayList<>();
            //Set Coverage List; negative premiums are stored as positive discounts
            for (int i = 0; i < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i++) {
                // A null preNet or preNetAge becomes 0.0, and a negative one is flipped and the
                // entry marked DISC. Example: preNet −150 becomes 150 with DISC, and a negative
                // preNetAge alone also marks it.
                Double preNet = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet() != null ? SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet() : 0.0;
                String discountDesc = null;
                if (preNet < 0.0) {
                    preNet *= -1;
                    discountDesc = "DISC";
                }
                Double preNetAge = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge() != null ? SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge() : 0.0;
                if (preNetAge < 0.0) {
                    preNetAge *= -1;
                    discountDesc = "DISC";
                }
                ResponseCalPremiumByYourSelfPAModel.Coverage coverage = new ResponseCalPremiumByYourSelfPAModel.Coverage(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignCode()
                        , null
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNmtCode()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNmtDesc()
                        , null
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNoteCover()
                        , discountDesc
                        , preNet
                        , null
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCoverCode()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCoverOrder()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getInsure()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getDeduct()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCap()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateMin()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateMax()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateUse()
                        , SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetOcc()
                        , preNetAge
                        , null
                        , null
                        , null
                        , null);
                coverageList.add(coverage);
            }
            // The renewal coverages replace the compare list, the same list setDataCoverage saves
            // for a new choice.
            SingletonPA.getInstance().saveCompareCoverageYourselfList(coverageList);

        }
    }

}
