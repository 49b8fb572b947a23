/*
 * Lists the personal-accident packages priced for the applicant stored in SingletonPA, lets the
 * user pick up to two of them for a side-by-side comparison, and passes the chosen one on to the
 * quotation screen. Startup runs initInstance, and loadPackageData then posts the premium request.
 * On success, initRecyClerPackage preselects the first package and loadCompareProduct posts the
 * compare request, whose coverage rows initRecyclerViewCompare shows under five summary rows. The
 * lists selectPosition and paCoverageList are kept in step, and the two buy buttons read entries 0
 * and 1 of paCoverageList. In renewal mode the request is marked, a change-package block is shown,
 * and leaving the screen restores the renewed policy as the selected package.
 */
package th.co.valrobex.smkall.pa.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.adapter.ProductComparePAAdapter;
import th.co.valrobex.smkall.pa.adapter.ProductPAAdapter;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.ResponseComparePAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Acts as click listener for the two buy buttons and the build-it-yourself button only. Clicks on
 * package cards go through the separate ItemClickCallBack created in initRecyClerPackage.
 */
public class ProductPAActivity extends MainApplicationActivity implements View.OnClickListener {

    private Interface service;
    private ItemClickCallBack listener;
    /**
     * Grouped with two decimals, for example 1234.5 becomes "1,234.50". Used for gross premiums
     * that have a fractional part.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouped with no decimals, for example 500000 becomes "500,000". Used for sums insured and
     * for whole-number premiums.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private ProductPAAdapter adapterProduct;
    /**
     * Holds exactly one element, the whole premium response. Packages are always read through
     * productList.get(0).getPackages().
     */
    private List<ResponseCalPremiumPAModel> productList;
    /**
     * Indexes into the package list, in click order, never more than two. Its order decides which
     * package is "first" and which is "second" in the compare table and on the buy buttons.
     */
    private List<Integer> selectPosition;
    /**
     * Rebuilt from selectPosition in the same order after every selection change. Entry 0
     * therefore belongs to btnBuyFirst and entry 1 to btnBuySecond.
     */
    private List<RequestComparePAModel.PaCoverage> paCoverageList;
    private FrameLayout layoutProgress;
    private RecyclerView recyclerProductView;
    private RecyclerView recyclerCompareFirst;
    private RecyclerView recyclerCompareSecond;
    private RelativeLayout contentChangePackage;
    private LinearLayout btnBuyFirst;
    private LinearLayout btnBuySecond;
    private LinearLayout contentTitle;
    private LinearLayout contentEmpty;
    private Button btnChangeYourself;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    private String Authorization;
    /**
     * localeSend is "TH" or "EN", derived from langSelected in checkLocaleSelected, and is sent as
     * the locale argument of both requests.
     */
    private String langSelected, localeSend;
    private Toolbar toolbar;
    /**
     * Set once in checkIsRenew, before any view or request work, and read by layout, requests, buy
     * handling, back handling and onDestroy.
     */
    private boolean isRenew = false;
    public static Activity productPAActivity;
    private FirebaseAnalytics mFirebaseAnalytics;
    private RecyclerView.Adapter adapterCompare;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_pa);
        // Also static, for showProgress and hideProgress. Both static helpers work only after
        // onCreate has set this field; onDestroy clears it.
        productPAActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Forces a non-fullscreen window without translucent or unlimited layout, so content
        // starts below the status bar. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        // Everything else, including the first network call, starts from here.
        initInstance();
    }

    /**
     * The order matters. isRenew must be known before setLayoutShow and loadPackageData read it.
     * Views must be bound before anything touches them. langSelected must be read before
     * checkLocaleSelected maps it, and localeSend must be set before the request is built.
     */
    private void initInstance() {
        checkIsRenew();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setLayoutShow();
        initToolbar();
        loadPackageData();
    }

    /**
     * Only ever shows the change-package block. Outside renewal mode the block keeps whatever
     * visibility the layout gives it.
     */
    private void setLayoutShow() {
        if (isRenew) {
            contentChangePackage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renewal mode is decided solely by a non-blank renFlag on the package already saved in
     * SingletonPA. A null package or a blank flag leaves isRenew false.
     */
    private void checkIsRenew() {
        if (SingletonPA.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                isRenew = true;
            }
        }
    }

    /**
     * Shows the progress overlay and blocks touches on the whole window, then posts the premium
     * request built from the applicant data stored in SingletonPA. Every result path below either
     * clears the overlay or hands off to initRecyClerPackage, which keeps it up for the compare
     * request.
     */
    private void loadPackageData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Copies birthdate, age, gender, channel and package code from the stored request into a
        // new object; the fifth constructor argument is passed as null.
        RequestCalPremiumPAModel requestCalPremiumPAModel = new RequestCalPremiumPAModel(SingletonPA.getInstance().getRequestCalPremiumPAModel().getBirthdate(),
                SingletonPA.getInstance().getRequestCalPremiumPAModel().getAge(),
                SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender(),
                SingletonPA.getInstance().getRequestCalPremiumPAModel().getChannel(),
                null,
                SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode());
        // Renewal requests carry renStatus "R". Other requests leave it as the constructor set it.
        if (isRenew) {
            requestCalPremiumPAModel.setRenStatus("R");
        }
        Call<ResponseCalPremiumPAModel> call = service.requestCalPremiumPaAll("application/json",
                localeSend,
                "package",
                requestCalPremiumPAModel);
        Gson gson = new Gson();
        Log.e("callPa", call.request().toString());
        Log.e("callPa", gson.toJson(requestCalPremiumPAModel));
        // Retrofit on Android delivers these callbacks on the main thread, so the views and window
        // flags can be changed directly inside them.
        call.enqueue(new Callback<ResponseCalPremiumPAModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumPAModel> call, Response<ResponseCalPremiumPAModel> response) {
                // There are three error routes, each with its own kind code for
                // getStringTransactionError. Kind 0 is a non-"200" result code with its
                // description, kind 1 is an HTTP error with its message, and kind 2 is a transport
                // failure with the exception message.
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // Replaced rather than appended, so productList.get(0) is always the
                        // latest response.
                        productList = new ArrayList<>();
                        productList.add(response.body());
                        Log.e("productList", gson.toJson(productList));
                        // With at least one package the overlay is left up, because
                        // initRecyClerPackage and the compare request take it down later. With no
                        // packages the overlay is cleared and the list stays empty.
                        if (response.body().getPackages() != null && response.body().getPackages().size() > 0) {
                            initRecyClerPackage();
                        } else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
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
            public void onFailure(Call<ResponseCalPremiumPAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Resets both selection lists, sets up the horizontal package list and its click handling,
     * preselects the first package, then loads the comparison for it. The caller only gets here
     * when the package list is non-empty, so index 0 exists.
     */
    private void initRecyClerPackage() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        selectPosition = new ArrayList<>();
        paCoverageList = new ArrayList<>();
        recyclerProductView.setHasFixedSize(true);
        recyclerProductView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // For example, with selection [0], clicking 0 removes it, the list becomes empty, and the
        // compare views give way to the empty state. With [0, 2], clicking 1 is refused, so
        // isSelect is true and isBlank is false, and no new compare request is sent. With [0],
        // clicking 3 gives [0, 3] and a new compare request.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // toggles the clicked package; at most two packages can be selected
                boolean isSelect = false;
                boolean isBlank = false;
                int index = -1;
                // Comparing an Integer element with the int position unboxes the element, so this
                // is a value comparison. If found, index holds the matching slot.
                for (int i = 0; i < selectPosition.size(); i++) {
                    if (selectPosition.get(i) == position) {
                        isSelect = true;
                        index = i;
                    }
                }
                if (isSelect) {
                    isBlank = true;
                    // remove(int) removes by slot, not by value, so index (not position) is the
                    // right argument here.
                    selectPosition.remove(index);
                } else {
                    if (selectPosition.size() < 2) {
                        isSelect = false;
                        selectPosition.add(position);
                    } else {
                        isSelect = true;
                    }
                }
                // The adapter receives the same list object, so it highlights exactly the current
                // selection.
                adapterProduct.setSelectedListIndex(selectPosition);
                adapterProduct.notifyDataSetChanged();
                // Rebuilt from scratch, even when a click was refused, so paCoverageList always
                // mirrors selectPosition slot by slot.
                paCoverageList = new ArrayList<>();
                for (int i = 0; i < selectPosition.size(); i++) {
                    // Names lose their CR and LF characters. Fresh selections carry a null
                    // renFlag, renStatus "N" and a null old policy, unlike the renewal package
                    // built in setDefaultDataPackageSelect.
                    RequestComparePAModel.PaCoverage paCover = new RequestComparePAModel.PaCoverage(
                            productList.get(0).getPackages().get(selectPosition.get(i)).getCampaignCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getProductCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPackageCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPlanPremiumCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getName().replace("\r", "").replace("\n", ""),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getMinAge(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getMaxAge(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getInsure(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPattern(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getConsentFlag(),
                            null,
                            "N",
                            null,
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPremium()
                    );
                    paCoverageList.add(paCover);
                }
                if (selectPosition.size() > 0) {
                    recyclerCompareFirst.setVisibility(View.VISIBLE);
                    recyclerCompareSecond.setVisibility(View.VISIBLE);
                    // selection was already full and the clicked package was not added
                    if (isSelect && !isBlank) {
                        recyclerCompareSecond.setVisibility(View.VISIBLE);
                    } else {
                        contentTitle.setVisibility(View.VISIBLE);
                        contentEmpty.setVisibility(View.GONE);
                        loadCompareProduct();
                    }
                } else {
                    contentTitle.setVisibility(View.GONE);
                    recyclerCompareFirst.setVisibility(View.GONE);
                    recyclerCompareSecond.setVisibility(View.GONE);
                    contentEmpty.setVisibility(View.VISIBLE);
                }
            }

        };

        // selectPosition was just recreated empty, so this always preselects the first package.
        if (selectPosition.size() == 0) {
            selectPosition.add(0);
        }
        // Runs once here, for the preselected package.
        for (int i = 0; i < selectPosition.size(); i++) {
            RequestComparePAModel.PaCoverage paCover = new RequestComparePAModel.PaCoverage(
                    productList.get(0).getPackages().get(selectPosition.get(i)).getCampaignCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getProductCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPackageCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPlanPremiumCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getName().replace("\r", "").replace("\n", ""),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getMinAge(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getMaxAge(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getInsure(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPattern(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getConsentFlag(),
                    null,
                    "N",
                    null,
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPremium()
            );
            paCoverageList.add(paCover);
        }
        // The adapter shares the response's package list and the click listener above, so clicks
        // report positions into that same list.
        adapterProduct = new ProductPAAdapter(listener, productList.get(0).getPackages(), getBaseContext());
        adapterProduct.setSelectedListIndex(selectPosition);
        adapterProduct.notifyDataSetChanged();
        recyclerProductView.setAdapter(adapterProduct);
        loadCompareProduct();
    }

    /**
     * Callers reach this only with one or two selections, so one of the two branches always sets
     * the second buy button. It is hidden for a single package and shown for two.
     */
    private void loadCompareProduct() {
        if (selectPosition.size() == 1) {
            btnBuySecond.setVisibility(View.GONE);
        } else if (selectPosition.size() == 2) {
            btnBuySecond.setVisibility(View.VISIBLE);
        }
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The request sends "MOBILE" with the coverage entries in selection order, so the returned
        // columns follow that order.
        RequestComparePAModel requestComparePAModel = new RequestComparePAModel("MOBILE",
                paCoverageList);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The same locale value as the premium request is sent here.
        Call<ResponseComparePAModel> call = service.requestCompareCoveragePA("application/json",
                localeSend,
                requestComparePAModel);
        Gson gson = new Gson();
        Log.e("callComparePa", call.request().toString());
        Log.e("callComparePa", gson.toJson(requestComparePAModel));
        call.enqueue(new Callback<ResponseComparePAModel>() {
            @Override
            public void onResponse(Call<ResponseComparePAModel> call, Response<ResponseComparePAModel> response) {
                // Result handling mirrors loadPackageData. If the coverage is null the overlay is
                // cleared and the previous compare table, if any, stays as it was.
                if (response.isSuccessful()) {
                    Log.e("compareTa", gson.toJson(response.body()));
                    if (response.body().getResultCode().equals("200")) {
                        if (response.body().getCoverage() != null) {
                            initRecyclerViewCompare(response.body().getCoverage());
                        } else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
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
            public void onFailure(Call<ResponseComparePAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds the rows shown in the compare table. Five summary rows, all of type "D" with 0 and
     * null extras, come first: a units header, package names, period, sum insured and gross
     * premium. The server's coverage rows follow them.
     */
    private void initRecyclerViewCompare(List<ResponseComparePAModel.Coverage> coverageList) {
        List<ResponseComparePAModel.Coverage> compareList = new ArrayList<>();
        compareList.add(new ResponseComparePAModel.Coverage("D", 0, null,
                getResources().getString(R.string.units),
                getResources().getString(R.string.unit_per_baht),
                getResources().getString(R.string.unit_per_baht), null, null));
        // Reused for each summary row. With one selection secondValue stays null in every row, and
        // the adapter is told the column count.
        String firstValue = null;
        String secondValue = null;
        if (selectPosition.size() == 1) {
            firstValue = productList.get(0).getPackages().get(selectPosition.get(0)).getName();
        } else if (selectPosition.size() == 2) {
            firstValue = productList.get(0).getPackages().get(selectPosition.get(0)).getName();
            secondValue = productList.get(0).getPackages().get(selectPosition.get(1)).getName();
        }
        compareList.add(new ResponseComparePAModel.Coverage("D", 0, null,
                getResources().getString(R.string.txt_package_quotation),
                firstValue,
                secondValue, null, null));

        if (selectPosition.size() == 1) {
            // The period is always shown as one year for every package.
            firstValue = "1" + " " + getResources().getString(R.string.years);
        } else if (selectPosition.size() == 2) {
            firstValue = "1" + " " + getResources().getString(R.string.years);
            secondValue = "1" + " " + getResources().getString(R.string.years);
        }
        compareList.add(new ResponseComparePAModel.Coverage("D", 0, null,
                getResources().getString(R.string.period),
                firstValue,
                secondValue, null, null));
        // Sums insured use the no-decimal format, for example 1000000 becomes "1,000,000".
        if (selectPosition.size() == 1) {
            firstValue = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getInsure()));
        } else if (selectPosition.size() == 2) {
            firstValue = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getInsure()));
            secondValue = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(1)).getInsure()));
        }
        compareList.add(new ResponseComparePAModel.Coverage("D", 0, null,
                getResources().getString(R.string.txt_sum_insure),
                firstValue,
                secondValue, null, null));

        // Whole premiums drop the decimals. For example, 1200.0 has intValue 1200, which equals
        // 1200.0, so it shows as "1,200". A premium of 1234.56 fails that test and shows as
        // "1,234.56".
        if (selectPosition.size() == 1) {
            String decPremium1st = String.valueOf(numFormat.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs()));
            if ((productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs().intValue()) == (productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs())) {
                firstValue = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs()));
            } else {
                firstValue = decPremium1st;
            }
        } else if (selectPosition.size() == 2) {
            String decPremium1st = String.valueOf(numFormat.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs()));
            if ((productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs().intValue()) == (productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs())) {
                firstValue = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs()));
            } else {
                firstValue = decPremium1st;
            }
            // Same rule for the second column, using selectPosition slot 1.
            String decPremium2nd = String.valueOf(numFormat.format(productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPreGrs()));
            if ((productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPreGrs().intValue()) == (productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPreGrs())) {
                secondValue = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPreGrs()));
            } else {
                secondValue = decPremium2nd;
            }
        }
        compareList.add(new ResponseComparePAModel.Coverage("D", 0, null,
                getResources().getString(R.string.txt_pre_grs_product_ta),
                firstValue,
                secondValue, null, null));

        // Server rows go after the summary rows, so the first five table rows are always built on
        // the device.
        compareList.addAll(coverageList);
        recyclerCompareSecond.setHasFixedSize(true);
        recyclerCompareSecond.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Passing the selection count lets the adapter decide between one and two value columns.
        adapterCompare = new ProductComparePAAdapter(compareList, getApplicationContext(), selectPosition.size());
        recyclerCompareSecond.setAdapter(adapterCompare);
        recyclerCompareSecond.setVisibility(View.VISIBLE);
        // In renewal mode the overlay is cleared only when
        // ProductYourSelfPAActivity.productYourSelfPAActivity is null. Otherwise the window stays
        // blocked after this call.
        if (isRenew) {
            if (ProductYourSelfPAActivity.productYourSelfPAActivity == null) {
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } else {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Both preferences default to "". The token is only turned into the Authorization string here.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Only "th" and "en" are mapped. Any other stored value, including the "" default, leaves
     * localeSend null, and null is then passed to both requests.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The navigation icon calls finish() directly, so onBackPressed and its renewal reset do not
     * run on this path. onDestroy still does.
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
                finish();
            }
        });
    }

    /**
     * The message reaches the dialog through the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String result) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", result);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void initFindViewById() {
        // showProgress and hideProgress reach this view from other screens through the static
        // instance.
        layoutProgress = findViewById(R.id.layout_progressbar);
        recyclerProductView = findViewById(R.id.recycler_product);
        toolbar = findViewById(R.id.toolbar);
        btnBuyFirst = findViewById(R.id.btn_buy_first);
        // All three buttons share this activity as listener; onClick tells them apart by identity.
        btnBuyFirst.setOnClickListener(this);
        btnBuySecond = findViewById(R.id.btn_buy_second);
        btnBuySecond.setOnClickListener(this);
        contentTitle = findViewById(R.id.content_title);
        recyclerCompareFirst = findViewById(R.id.recycler_compare_first);
        recyclerCompareSecond = findViewById(R.id.recycler_compare_second);
        contentEmpty = findViewById(R.id.content_empty);
        contentChangePackage = findViewById(R.id.content_change_package);
        btnChangeYourself = findViewById(R.id.btn_yourself);
        btnChangeYourself.setOnClickListener(this);
    }

    /**
     * Each buy button records analytics and writes the plan premium code into the shared request.
     * It then replaces the selected package in SingletonPA with the chosen coverage, carrying the
     * renewal fields over, and opens the quotation screen. btnBuySecond is visible only with two
     * selections, so paCoverageList.get(1) exists when it is pressed.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBuyFirst) {
            setEventAnalytic(paCoverageList.get(0).getName());
            SingletonPA.getInstance().getRequestCalPremiumPAModel().setPlanPremiumCode(paCoverageList.get(0).getPlanPremiumCode());
            Intent goQuotation = new Intent(ProductPAActivity.this, QuotationPAActivity.class);
            // Defaults used outside renewal mode: no renFlag, renStatus "N" and no old policy.
            String getRenFlag = null;
            String getRenStatus = "N";
            String getOldPolicy = null;
            // The renewal fields must be read from the currently saved package before
            // savePackageSelect below replaces it. Reading them afterwards would return the new
            // coverage's own null and "N" values.
            if (isRenew) {
                if (SingletonPA.getInstance().getPackageSelect() != null) {
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                        getRenFlag = SingletonPA.getInstance().getPackageSelect().getRenFlag();
                    }
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenStatus())) {
                        getRenStatus = SingletonPA.getInstance().getPackageSelect().getRenStatus();
                    }
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getOldPolicy())) {
                        getOldPolicy = SingletonPA.getInstance().getPackageSelect().getOldPolicy();
                    }
                }
                // The quotation screen is told about a package change only in renewal mode.
                goQuotation.putExtra("isChangePackage", true);
            }
            // After the package is replaced, the carried renewal fields are written back onto the
            // new package.
            SingletonPA.getInstance().savePackageSelect(paCoverageList.get(0));
            SingletonPA.getInstance().getPackageSelect().setRenFlag(getRenFlag);
            SingletonPA.getInstance().getPackageSelect().setRenStatus(getRenStatus);
            SingletonPA.getInstance().getPackageSelect().setOldPolicy(getOldPolicy);
            startActivity(goQuotation);
        } else if (v == btnBuySecond) {
            // Mirrors the first-button branch, using slot 1 of paCoverageList.
            setEventAnalytic(paCoverageList.get(1).getName());
            SingletonPA.getInstance().getRequestCalPremiumPAModel().setPlanPremiumCode(paCoverageList.get(1).getPlanPremiumCode());
            Intent goQuotation = new Intent(ProductPAActivity.this, QuotationPAActivity.class);
            String getRenFlag = null;
            String getRenStatus = "N";
            String getOldPolicy = null;
            if (isRenew) {
                if (SingletonPA.getInstance().getPackageSelect() != null) {
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                        getRenFlag = SingletonPA.getInstance().getPackageSelect().getRenFlag();
                    }
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenStatus())) {
                        getRenStatus = SingletonPA.getInstance().getPackageSelect().getRenStatus();
                    }
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getOldPolicy())) {
                        getOldPolicy = SingletonPA.getInstance().getPackageSelect().getOldPolicy();
                    }
                }
                goQuotation.putExtra("isChangePackage", true);
            }
            SingletonPA.getInstance().savePackageSelect(paCoverageList.get(1));
            SingletonPA.getInstance().getPackageSelect().setRenFlag(getRenFlag);
            SingletonPA.getInstance().getPackageSelect().setRenStatus(getRenStatus);
            SingletonPA.getInstance().getPackageSelect().setOldPolicy(getOldPolicy);
            startActivity(goQuotation);
        } else if (v == btnChangeYourself) {
            goChangeYourself();
        }
    }

    /**
     * In renewal mode the renewed policy is first restored as the selected package. The
     * build-it-yourself screen then starts and this screen finishes, so back navigation does not
     * return here.
     */
    private void goChangeYourself() {
        if (isRenew) {
            setDefaultDataPackageSelect();
        }
        Intent goYourselfWorkPA = new Intent(ProductPAActivity.this, ProductYourSelfPAActivity.class);
        startActivity(goYourselfWorkPA);
        finish();
    }

    /**
     * Two events are logged per purchase click: a generic one tagged with product code "PA", and a
     * PA-specific one. Both carry the package name.
     */
    private void setEventAnalytic(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("product_code", "PA");
        bundle.putString("campaign_name", name);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("campaign_name", name);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_pa", bundle1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen-view event is logged on every resume, not only on first display.
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "List package PA");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ProductPAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onBackPressed() {
        // Restoring before super.onBackPressed leaves the renewed policy in SingletonPA for
        // whatever screen comes back into view.
        if (isRenew) {
            setDefaultDataPackageSelect();
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds the selected package from the renewal detail held in SingletonRenew and saves it in
     * SingletonPA. The renewal flag, status and old policy number stay on it. Age limits are fixed
     * at 15 and 70 and consent at "N". When the policy pattern matches the build-it-yourself
     * pattern and coverage exists, per-coverage entries are also saved.
     */
    private void setDefaultDataPackageSelect() {
        Double preAmount = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPrePremium();
        Double disc1 = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc1();
        Double disc1Amount = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc1Amount();
        Double disc2 = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc2();
        Double disc2Amount = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc2Amount();
        Double disc3 = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc3();
        Double disc3Amount = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getDisc3Amount();
        Double preNet = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreNet();
        Double preStm = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreStm();
        Double preTax = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreTax();
        Double preGrs = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPreGrs();
        // Premium fields are passed positionally: amount, three discount rate and amount pairs,
        // net, stamp, tax and gross.
        ResponseCalPremiumPAModel.Premium Premium = new ResponseCalPremiumPAModel.Premium(
                preAmount,
                disc1,
                disc1Amount,
                disc2,
                disc2Amount,
                disc3,
                disc3Amount,
                preNet,
                preStm,
                preTax,
                preGrs);
        String campCode = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignCode();
        String proCode = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getProductCode();
        String packCode = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPackageCode();
        String premiumCode = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPlanPremiumCode();
        String name = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignDesc();
        Integer minAge = 15;
        Integer maxAge = 70;
        Double insure = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure();
        String pattern = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern();
        String consent = "N";
        String renFlag = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getRenFlag();
        String renStatus = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getRenStatus();
        // The old policy is the policy number of the policy being renewed.
        String oldPolicy = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicyNo();

        RequestComparePAModel.PaCoverage paCoverage = new RequestComparePAModel.PaCoverage(
                campCode,
                proCode,
                packCode,
                premiumCode,
                name,
                minAge,
                maxAge,
                insure,
                pattern,
                consent,
                renFlag,
                renStatus,
                oldPolicy,
                Premium
        );
        SingletonPA.getInstance().savePackageSelect(paCoverage);

        boolean isChangeByYourself = false;
        // The build-it-yourself list is produced only when the detail, its policy, a non-blank
        // pattern and a match with Constants.getPatternYourself are all present.
        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null
                && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy() != null
                && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern())
                && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getPattern().equals(Constants.getPatternYourself())
        ) {
            isChangeByYourself = true;
        }
        if (isChangeByYourself && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage() != null && SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size() > 0) {
            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageYourSelfList = new ArrayList<>();
            for (int i = 0; i < SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().size(); i++) {
                // Null amounts stay 0.0. For example, a preNet of -150.0 becomes 150.0 with
                // discount "DISC". A negative preNetAge also sets "DISC" even when preNet is
                // positive.
                Double preNetAmount = 0.0;
                Double preNetAge = 0.0;
                String discount = null;
                // negative premiums are stored as positive amounts marked as discount
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet() != null) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet() < 0) {
                        preNetAmount = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet() * -1;
                        discount = "DISC";
                    } else {
                        preNetAmount = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNet();
                    }
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge() != null) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge() < 0) {
                        preNetAge = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge() * -1;
                        discount = "DISC";
                    } else {
                        preNetAge = SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetAge();
                    }
                }
                // Every entry takes the policy's campaign code. Positive amounts are passed, and
                // the unused slots are null.
                coverageYourSelfList.add(new ResponseCalPremiumByYourSelfPAModel.Coverage(
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getCampaignCode(),
                        null,
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNmtCode(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNmtDesc(),
                        null,
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getNoteCover(),
                        discount, preNetAmount, null,
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCoverCode(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCoverOrder(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getInsure(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getDeduct(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getCap(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateMin(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateMax(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getRateUse(),
                        SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCoverage().get(i).getPreNetOcc(),
                        preNetAge, null, null, null, null
                ));
            }
            // Saved alongside the package, so the build-it-yourself flow sees both.
            SingletonPA.getInstance().saveCompareCoverageYourselfList(coverageYourSelfList);
        }
    }

    @Override
    protected void onDestroy() {
        // Outside renewal mode the selected package is cleared when this screen goes away. In
        // renewal mode it is kept for the renewal flow.
        if (!isRenew) {
            SingletonPA.getInstance().clearPackageSelect();
        }
        // Only clears the static reference if it still points here, so a newer instance that has
        // already replaced it keeps it.
        if (productPAActivity == this) {
            productPAActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Shows this screen's overlay and blocks touches from outside the instance. This and
     * hideProgress should be used in matched pairs, because each call sets or clears the
     * window-wide touch block.
     */
    public static void showProgress() {
        ((ProductPAActivity) productPAActivity).layoutProgress.setVisibility(View.VISIBLE);
        productPAActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Counterpart of showProgress. It hides the overlay and lifts the touch block.
     */
    public static void hideProgress() {
        ((ProductPAActivity) productPAActivity).layoutProgress.setVisibility(View.GONE);
        productPAActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }
}
