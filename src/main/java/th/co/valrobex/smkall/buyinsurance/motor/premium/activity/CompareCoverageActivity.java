/*
 * Shows the coverage of one or two motor insurance campaigns side by side and lets the user buy
 * one of them. On create, it reads the mode ("1" or "2"), the origin screen and the premium type
 * from the intent, and copies the compared campaigns from the shared Singleton. It then sends one
 * compare-coverage request per campaign through Retrofit. Each answer is sorted into header,
 * detail and desc rows for the first or second column, and the answers are merged into a flat list
 * and a sectioned list. The buy buttons save the chosen campaign in Singleton and open
 * QuotationActivity; in the renewal flow, going back restores package and policy data from
 * SingletonRenew and SessionRenew.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.activity;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.adapter.CompareProtectionAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CommonCoverageModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CompareProtectionModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCompareCoverageModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Screen activity that also handles its own buy and close clicks; the static field below lets
 * other screens check whether an instance is alive.
 */
public class CompareCoverageActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Holds this instance from onCreate until onDestroy.
     */
    public static Activity compareCoverageActivity;
    /**
     * Product code sent as the second argument of every compare-coverage request.
     */
    private static final String PRODUCT_CODE = "MO";
    private static final String PACKAGE_CODE = "V";
    /**
     * Retrofit proxy for the API interface, created again for each campaign inside the request
     * loop.
     */
    private Interface service;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RecyclerView recyclerViewCompare;
    private RecyclerView recyclerViewHead;
    /**
     * Adapter for the flat list of "desc" rows; it is replaced each time the lists are rebuilt.
     */
    private RecyclerView.Adapter adapterCompare;
    private List<CompareProtectionModel> compareList;
    private List<CompareProtectionModel> compareDetailList;
    /**
     * Campaigns being shown, copied from Singleton at start; index 0 feeds the first column and
     * first buy button, index 1 the second.
     */
    private List<ResponseProductMOModel.Campaign> comparedList;
    /**
     * Premium inputs held as the list the Singleton getter returns; only element 0 is ever read,
     * for car, driver and term values.
     */
    private List<CalPremiumVModel> calPremiumList;
    /**
     * Premium request model rebuilt for each campaign in loadCompareData, from element 0 of
     * calPremiumList plus that campaign's gross premium and sum insured.
     */
    private CalPremiumVModel calPremiumDao;
    /**
     * Comparison mode from the intent: "1" shows one column and hides the second buy button, "2"
     * shows two. It must be non-null, because several methods call matches or equals on it.
     */
    private String compare;
    /**
     * Origin screen from the intent; "renewMo" switches on the renewal handling on buy and back,
     * and "comp" selects package code "C" in loadCompareData.
     */
    private String from;
    /**
     * Buy buttons for the first and second campaign; the second one exists only for mode "2".
     */
    private LinearLayout btnBuyFirst, btnBuySecond;
    /**
     * Progress overlay shown while requests run and hidden once lists are built or a request
     * fails.
     */
    private FrameLayout layoutProgress;
    private SharedPreferences sharedPreferences;
    /**
     * Language saved in default shared preferences, read once in initLanguage and mapped to
     * localeSend.
     */
    private String langSelected;
    private FirebaseAnalytics mFirebaseAnalytics;
    private Button btnClose;
    private View contentSpace;
    /**
     * Sectioned adapter holding one ExpandableContactsSection per header that has detail rows;
     * rebuilt on every list build.
     */
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Premium type passed in by the intent and forwarded unchanged to QuotationActivity only on
     * the renewal buy path.
     */
    private String typePremium;
    /**
     * Section headers actually shown: the longer of the two header lists, or the first list in
     * mode "1".
     */
    private List<CommonCoverageModel> mainTitleArray;
    /**
     * Scratch list that holds the detail rows of one section while the sectioned adapter is
     * filled.
     */
    private List<CommonCoverageModel> commonCoverageDetailList;
    /**
     * Detail rows of all sections, with both columns merged into cover1 and cover2. It is rebuilt
     * from firstList and secondList in initRecyclerWithTitle.
     */
    private List<CommonCoverageModel> commonCoverageDetailListAll;
    /**
     * "desc" rows taken from the first answer; later answers only fill cover2 of rows whose seq
     * matches.
     */
    private List<CommonCoverageModel> commonCoverageList;
    /**
     * Detail rows of the first answer, in response order; matched to secondList by index, not by
     * seq.
     */
    private List<CommonCoverageModel> firstList;
    /**
     * Detail rows of every later answer, in response order.
     */
    private List<CommonCoverageModel> secondList;
    /**
     * Header rows of the first answer.
     */
    private List<CommonCoverageModel> mainTitleFirstArray;
    /**
     * Header rows of every later answer.
     */
    private List<CommonCoverageModel> mainTitleSecondArray;
    // Number of answered requests; the first answer fills the first column
    private int numCall = 0;
    /**
     * Package code sent with each request: "C" when from is "comp", otherwise "V".
     */
    private String package_code;
    /**
     * Locale sent with each request: "TH" or "EN", or null when the saved language is neither.
     */
    private String localeSend;
    /**
     * Money format with grouping and two decimals; for example 12345.6 becomes "12,345.60".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Whole-number format with grouping; for example 500000 becomes "500,000" and 0 stays "0".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compare_protection);
        // Publishes this instance for other screens; onDestroy clears it only if it still points
        // here.
        compareCoverageActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Makes the status bar a normal, non-fullscreen, opaque-capable bar. setStatusBarColor
        // only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, which is why the flags are changed before the colour
        // is applied.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // All view lookups, intent reading and the first requests start here, after the content
        // view exists.
        initInstance();
    }

    /**
     * Order matters here. Views must be found before any visibility change, the intent must be
     * read before compare and from are used, and language and locale must be set before
     * loadCompareData sends localeSend with the requests.
     */
    private void initInstance() {
        initFindViewById();
        initGetIntent();

        comparedList = new ArrayList<>();
        calPremiumList = new ArrayList<>();
        // Copies the shared compared campaigns into a fresh list, so later changes to that copy
        // stay local.
        comparedList.addAll(Singleton.getInstance().getComparedList());
        calPremiumList = Singleton.getInstance().getSelectProductToCompareList();
        // All column and section lists start empty, because the response callbacks only append to
        // them.
        mainTitleArray = new ArrayList<>();
        mainTitleFirstArray = new ArrayList<>();
        mainTitleSecondArray = new ArrayList<>();
        commonCoverageList = new ArrayList<>();
        commonCoverageDetailList = new ArrayList<>();
        commonCoverageDetailListAll = new ArrayList<>();
        firstList = new ArrayList<>();
        secondList = new ArrayList<>();

        // matches with a plain digit pattern behaves like equals, so only the exact strings "1"
        // and "2" change the second button; any other value leaves it as the layout defines it.
        if (compare.matches("1")) {
            btnBuySecond.setVisibility(View.GONE);
        } else if (compare.matches("2")) {
            btnBuySecond.setVisibility(View.VISIBLE);
        }

        // setLayoutShow runs after the mode-based visibility above so that, in the renewal case,
        // its hiding of both buy buttons wins.
        initToolbar();
        initLanguage();
        checkLocaleSelected();
        setLayoutShow();
        loadCompareData();
    }

    /**
     * Each field is set only when its extra is present; an absent extra leaves the field null, and
     * later equals or matches calls on compare or from need them set.
     */
    private void initGetIntent() {
        if (getIntent().getStringExtra("compare") != null) {
            compare = getIntent().getStringExtra("compare");
        }
        if (getIntent().getStringExtra("from") != null) {
            from = getIntent().getStringExtra("from");
        }
        if (getIntent().getStringExtra("typePremium") != null) {
            typePremium = getIntent().getStringExtra("typePremium");
        }
    }

    /**
     * When the renewal purchase screen is alive and the product screen is not, this is a view-only
     * case. Both buy buttons are hidden, the close button is shown, and the spacer keeps its room
     * but turns invisible.
     */
    private void setLayoutShow() {
        if (RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity != null && ProductMOActivity.productMOActivity == null) {
            btnBuyFirst.setVisibility(View.GONE);
            btnBuySecond.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            contentSpace.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends one asynchronous compare-coverage request per compared campaign and lets the shared
     * callback sort each answer into columns. With one campaign the lists are built after its
     * answer. With two, they are built once both detail lists are non-empty. An empty comparedList
     * sends nothing and shows no progress.
     */
    private void loadCompareData() {
        // The renewal marker "R" goes into every premium model built below; it stays null for any
        // other origin.
        String propRenew = null;
        // from must be non-null here, because equals is called on it directly.
        if (from.equals("renewMo")) {
            propRenew = "R";
        }
        if (comparedList.size() > 0) {
            for (int i = 0; i < comparedList.size(); i++) {
                // The "comp" origin builds a model holding only the gross premium, channel
                // "MOBILE", flag "N", term data and the renewal marker; sum insured is sent as "0"
                // and car fields stay blank or null.
                if (from.matches("comp")) {
                    package_code = "C";
                    // String.valueOf keeps the premium's default text form; for example 15000.0
                    // becomes "15000.0", not a grouped figure.
                    String premiumGrs = String.valueOf(comparedList.get(i).getPremium().getPreGrs());
                    // Term values always come from the first premium input, whichever campaign is
                    // being processed.
                    Integer month = calPremiumList.get(0).getMonth();
                    String monthDesc = calPremiumList.get(0).getMonthDesc();
                    Boolean isShortTerm = calPremiumList.get(0).isShortTerm();

                    calPremiumDao = new CalPremiumVModel("", null,
                            null, null, null,
                            null, null, "0",
                            "", "",
                            "", "", "",
                            "", premiumGrs, null,
                            null, null, null,
                            null, null, null,
                            "MOBILE", "N",
                            null, null, null,
                            month, monthDesc, isShortTerm,
                            null, propRenew, null);
                } else {
                    // Any other origin uses package "V" and copies the car and driver inputs; the
                    // dynamic pricing list decides whether the extra profile fields are filled.
                    package_code = "V";
                    // Takes the richer branch only when the dynamic pricing list exists and has at
                    // least one entry; only entry 0 is read.
                    if (Singleton.getInstance().getDynamicPricingDataList() != null && Singleton.getInstance().getDynamicPricingDataList().size() > 0) {
                        String brandCode = calPremiumList.get(0).getBrandCode();
                        String modelCode = calPremiumList.get(0).getModelCode();
                        String carMarkCode = calPremiumList.get(0).getCarMarkCode();
                        String carCode = calPremiumList.get(0).getCarCode();
                        String carYear = calPremiumList.get(0).getCarYear();
                        String registerYear = calPremiumList.get(0).getRegisterYear();
                        String carGroup = calPremiumList.get(0).getCarGroup();
                        // Sum insured comes from this campaign's cover, so two campaigns can
                        // differ here while the car data stays the same.
                        String sumInsured = comparedList.get(i).getCover().getSuminsure().toString();
                        String carCC = calPremiumList.get(0).getCarCc();
                        String noClaimBonus = calPremiumList.get(0).getNoClaimBonus();
                        String productCode = calPremiumList.get(0).getProductCode();
                        String packageCode = calPremiumList.get(0).getPackageCode();
                        String d1Brithday = calPremiumList.get(0).getD1Birthday();
                        String d2Birthday = calPremiumList.get(0).getD2Birthday();
                        String premiumGrs = String.valueOf(comparedList.get(i).getPremium().getPreGrs());
                        // Profile fields such as mileage, home owner, children, job and licence
                        // come from the first dynamic pricing entry.
                        String mufFlag = Singleton.getInstance().getDynamicPricingDataList().get(0).getMufFlag();
                        String dealer = comparedList.get(i).getDealer();
                        String mile = Singleton.getInstance().getDynamicPricingDataList().get(0).getMile();
                        String homeOwner = Singleton.getInstance().getDynamicPricingDataList().get(0).getHomeOwner();
                        String hasChild = Singleton.getInstance().getDynamicPricingDataList().get(0).getHasChild();
                        String job = Singleton.getInstance().getDynamicPricingDataList().get(0).getJob();
                        String drivecardOwner = Singleton.getInstance().getDynamicPricingDataList().get(0).getDrivecardOwner();
                        String driverAge = Singleton.getInstance().getDynamicPricingDataList().get(0).getGrade();
                        String d1Gender = Singleton.getInstance().getDynamicPricingDataList().get(0).getGender();
                        String d1Age = Singleton.getInstance().getDynamicPricingDataList().get(0).getBirthdate();
                        Integer month = calPremiumList.get(0).getMonth();
                        String monthDesc = calPremiumList.get(0).getMonthDesc();
                        Boolean isShortTerm = calPremiumList.get(0).isShortTerm();
                        String deduct = calPremiumList.get(0).getDeduct();

                        // Constructor arguments are positional; the two branches differ only in
                        // the slots filled from dynamic pricing, which the branch below passes as
                        // null.
                        calPremiumDao = new CalPremiumVModel(brandCode, modelCode,
                                carMarkCode, carCode, carYear,
                                registerYear, carGroup, sumInsured,
                                carCC, noClaimBonus,
                                productCode, packageCode, d1Brithday,
                                d2Birthday, premiumGrs, mufFlag,
                                dealer, mile, homeOwner,
                                hasChild, job, drivecardOwner,
                                "MOBILE", driverAge, null,
                                d1Gender, d1Age, month,
                                monthDesc, isShortTerm, null, propRenew, deduct);
                    } else {
                        // Same car, driver, term and deduct inputs as above, but all
                        // dynamic-pricing slots stay null.
                        String brandCode = calPremiumList.get(0).getBrandCode();
                        String modelCode = calPremiumList.get(0).getModelCode();
                        String carMarkCode = calPremiumList.get(0).getCarMarkCode();
                        String carCode = calPremiumList.get(0).getCarCode();
                        String carYear = calPremiumList.get(0).getCarYear();
                        String registerYear = calPremiumList.get(0).getRegisterYear();
                        String carGroup = calPremiumList.get(0).getCarGroup();
                        String sumInsured = comparedList.get(i).getCover().getSuminsure().toString();
                        String carCC = calPremiumList.get(0).getCarCc();
                        String noClaimBonus = calPremiumList.get(0).getNoClaimBonus();
                        String productCode = calPremiumList.get(0).getProductCode();
                        String packageCode = calPremiumList.get(0).getPackageCode();
                        String d1Brithday = calPremiumList.get(0).getD1Birthday();
                        String d2Birthday = calPremiumList.get(0).getD2Birthday();
                        String premiumGrs = String.valueOf(comparedList.get(i).getPremium().getPreGrs());
                        String dealer = comparedList.get(i).getDealer();
                        Integer month = calPremiumList.get(0).getMonth();
                        String monthDesc = calPremiumList.get(0).getMonthDesc();
                        Boolean isShortTerm = calPremiumList.get(0).isShortTerm();
                        String deduct = calPremiumList.get(0).getDeduct();

                        calPremiumDao = new CalPremiumVModel(brandCode, modelCode,
                                carMarkCode, carCode, carYear,
                                registerYear, carGroup, sumInsured,
                                carCC, noClaimBonus,
                                productCode, packageCode, d1Brithday,
                                d2Birthday, premiumGrs, null,
                                dealer, null, null,
                                null, null, null,
                                "MOBILE", null, null,
                                null, null, month,
                                monthDesc, isShortTerm, null, propRenew, deduct);
                    }
                }

                // The progress overlay is shown again for each campaign in the loop; it is hidden
                // only after a list build or a failure.
                layoutProgress.setVisibility(View.VISIBLE);
                // Block touches while the request is running
                getWindow().setFlags(16, 16);
                // Creates the Retrofit API proxy from the shared Retrofit instance on every loop
                // pass.
                service = ApiService.getRetrofitInstance().create(Interface.class);
                // The body sent is element 0 of the shared select-product list as held in
                // Singleton, and the campaign code varies per loop pass.
                Call<ResponseCompareCoverageModel> call = service.requestCompareCoverage(localeSend, PRODUCT_CODE, package_code, comparedList.get(i).getCampaignCode(), Singleton.getInstance().getSelectProductToCompareList().get(0));
                Gson gson = new Gson();
                // Logs the request line and the JSON body under the tag "request" at error level.
                Log.e("request", call.request().toString());
                Log.e("request", gson.toJson(Singleton.getInstance().getSelectProductToCompareList().get(0)));
                // enqueue returns at once. On Android, Retrofit runs these callbacks on the main
                // thread, so none of them can run before this loop and the reset below finish.
                call.enqueue(new Callback<ResponseCompareCoverageModel>() {
                    @Override
                    public void onResponse(Call<ResponseCompareCoverageModel> call, Response<ResponseCompareCoverageModel> response) {
                        // A successful answer is walked group by group and row by row. Each row is
                        // routed by its type ("header", "detail" or "desc") to the first-column
                        // lists when numCall is 0, and to the later-column lists otherwise.
                        if (response.isSuccessful()) {
                            // response.body() and each coverage group's common-coverage list are
                            // read without null checks, so a successful answer is expected to
                            // carry both.
                            for (int j = 0; j < response.body().getCoverage().size(); j++) {
                                for (int k = 0; k < response.body().getCoverage().get(j).getCommonCoverage().size(); k++) {
                                    // matches with a literal word behaves like equals, so only the
                                    // exact types "header", "detail" and "desc" are used; other
                                    // types are ignored.
                                    if (response.body().getCoverage().get(j).getCommonCoverage().get(k).getType().matches("header")) {
                                        if (numCall == 0) {
                                            CommonCoverageModel commonCoverageModelHeader = new CommonCoverageModel(
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getType(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getSeq(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getDescription(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getCover(),
                                                    null);
                                            // First-column header rows keep their cover in the
                                            // cover1 slot, and the second slot is null.
                                            mainTitleFirstArray.add(commonCoverageModelHeader);
                                        } else {
                                            CommonCoverageModel commonCoverageModelHeader = new CommonCoverageModel(
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getType(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getSeq(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getDescription(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getCover(),
                                                    null);
                                            // Headers of every later answer pile up in one list,
                                            // which is compared with the first list only by size.
                                            mainTitleSecondArray.add(commonCoverageModelHeader);
                                        }
                                    } else if (response.body().getCoverage().get(j).getCommonCoverage().get(k).getType().matches("detail")) {
                                        if (numCall == 0) {
                                            CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(response.body().getCoverage().get(j).getCommonCoverage().get(k).getType(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getSeq(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getDescription(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getCover(),
                                                    null);
                                            // The same detail object goes into both lists, but
                                            // initRecyclerWithTitle later replaces the all-rows
                                            // list with freshly merged rows.
                                            commonCoverageDetailListAll.add(commonCoverageModelDetail);
                                            firstList.add(commonCoverageModelDetail);
                                        } else {
                                            CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(response.body().getCoverage().get(j).getCommonCoverage().get(k).getType(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getSeq(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getDescription(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getCover(),
                                                    null);
                                            // Later detail rows keep their own cover in cover1;
                                            // initRecyclerWithTitle moves it into the second
                                            // column by index.
                                            secondList.add(commonCoverageModelDetail);
                                        }
                                    } else if (response.body().getCoverage().get(j).getCommonCoverage().get(k).getType().matches("desc")) {
                                        if (numCall == 0) {
                                            CommonCoverageModel commonCoverageModelDesc = new CommonCoverageModel(response.body().getCoverage().get(j).getCommonCoverage().get(k).getType(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getSeq(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getDescription(),
                                                    response.body().getCoverage().get(j).getCommonCoverage().get(k).getCover(),
                                                    null);
                                            // First-answer desc rows define which desc rows exist;
                                            // their cover sits in cover1.
                                            commonCoverageList.add(commonCoverageModelDesc);
                                        } else {
                                            // Later desc rows only add a second value to an
                                            // existing row with the same seq; a seq missing from
                                            // the first answer is dropped. For example, if the
                                            // first answer has seq 3 with "500000" and the second
                                            // has seq 3 with "1000000", one row shows both.
                                            for (int a = 0; a < commonCoverageList.size(); a++) {
                                                if (response.body().getCoverage().get(j).getCommonCoverage().get(k).getType().matches("desc")) {
                                                    if (commonCoverageList.get(a).getSeq().equals(response.body().getCoverage().get(j).getCommonCoverage().get(k).getSeq())) {
                                                        commonCoverageList.get(a).setCover2(response.body().getCoverage().get(j).getCommonCoverage().get(k).getCover());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // In mode "2" the lists are built only once both columns have detail
                            // rows, which normally happens on the second answer.
                            if (compare.equals("2")) {
                                if (firstList.size() > 0 && secondList.size() > 0) {
                                    // The header list with more entries is shown, and a tie keeps
                                    // the first answer's headers. Only the chosen list is
                                    // appended, so sections come from one answer.
                                    if (mainTitleFirstArray.size() >= mainTitleSecondArray.size()) {
                                        mainTitleArray.addAll(mainTitleFirstArray);
                                    } else {
                                        mainTitleArray.addAll(mainTitleSecondArray);
                                    }
                                    initRecyclerview();
                                }
                            } else {
                                // In mode "1" each successful answer appends its headers and
                                // rebuilds the lists.
                                mainTitleArray.addAll(mainTitleFirstArray);
                                initRecyclerview();
                            }
                        } else {
                            // An unsuccessful HTTP answer shows the error dialog with the response
                            // message, hides the overlay and lifts the touch block that was set
                            // before the request.
                            openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(16);
                        }
                        // Counted on both the successful and the unsuccessful path, so any
                        // answered request moves later rows into the second column.
                        numCall += 1;
                    }

                    @Override
                    public void onFailure(Call<ResponseCompareCoverageModel> call, Throwable throwable) {
                        // A network or conversion failure shows the error dialog and unblocks the
                        // screen. Unlike onResponse, it does not advance numCall.
                        openTransactionFailDialog(getStringTransactionError(throwable.getMessage(), null, 2, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(16);
                    }
                });
            }
            // Runs right after all requests are queued and before any callback can run on the main
            // thread, so the answer count starts at zero.
            numCall = 0;
        }
    }

    /**
     * The toolbar title depends on the mode: the protection title for "1", the compare title for
     * "2", and none for other values. The back arrow goes through onBackPressed, so the renewal
     * restore runs for it too.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        if (compare.matches("1")) {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_protection));
        } else if (compare.matches("2")) {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_compare_protection));
        }
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Builds the sectioned list. It first pairs the first and second detail rows by position into
     * cover1 and cover2, then groups the pairs under each chosen header with the same seq. For
     * example, with 5 first rows and 3 second rows, rows 0 to 2 get both values, and rows 3 and 4
     * get a null second value that shows as "-".
     */
    private void initRecyclerWithTitle() {
        // Starts from an empty list so that each rebuild replaces the merged rows instead of
        // adding to them.
        commonCoverageDetailListAll = new ArrayList<>();
        if (compare.equals("2")) {
            // When either column has no detail rows in mode "2", the merged list stays empty, so
            // no section gets rows.
            if (secondList.size() > 0 && firstList.size() > 0) {
                // When the first column is at least as long, type, seq and description come from
                // the first list; a tie also takes this branch.
                if (firstList.size() >= secondList.size()) {
                    for (int i = 0; i < firstList.size(); i++) {
                        if (i < secondList.size()) {
                            CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(firstList.get(i).getType(),
                                    firstList.get(i).getSeq(),
                                    firstList.get(i).getDescription(),
                                    firstList.get(i).getCover1(),
                                    secondList.get(i).getCover1());
                            commonCoverageDetailListAll.add(commonCoverageModelDetail);
                        } else {
                            CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(firstList.get(i).getType(),
                                    firstList.get(i).getSeq(),
                                    firstList.get(i).getDescription(),
                                    firstList.get(i).getCover1(),
                                    null);
                            commonCoverageDetailListAll.add(commonCoverageModelDetail);
                        }
                    }
                } else {
                    // When the second column is longer, row labels come from the second list and
                    // the first column is null past its end.
                    for (int i = 0; i < secondList.size(); i++) {
                        if (i < firstList.size()) {
                            CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(secondList.get(i).getType(),
                                    secondList.get(i).getSeq(),
                                    secondList.get(i).getDescription(),
                                    firstList.get(i).getCover1(),
                                    secondList.get(i).getCover1());
                            commonCoverageDetailListAll.add(commonCoverageModelDetail);
                        } else {
                            CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(secondList.get(i).getType(),
                                    secondList.get(i).getSeq(),
                                    secondList.get(i).getDescription(),
                                    null,
                                    secondList.get(i).getCover1());
                            commonCoverageDetailListAll.add(commonCoverageModelDetail);
                        }
                    }
                }
            }
        } else {
            // In mode "1" each first-column row is copied with an empty second value.
            if (firstList.size() > 0) {
                for (int i = 0; i < firstList.size(); i++) {
                    CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(firstList.get(i).getType(),
                            firstList.get(i).getSeq(),
                            firstList.get(i).getDescription(),
                            firstList.get(i).getCover1(),
                            null);
                    commonCoverageDetailListAll.add(commonCoverageModelDetail);
                }
            }
        }

        // A new adapter per build. A header gets a section only if some merged row shares its seq,
        // so headers without details vanish.
        sectionAdapter = new SectionedRecyclerViewAdapter();
        for (int i = 0; i < mainTitleArray.size(); i++) {
            commonCoverageDetailList = getContactsWithLetter(String.valueOf(mainTitleArray.get(i).getSeq()));
            if (commonCoverageDetailList.size() > 0) {
                sectionAdapter.addSection(new ExpandableContactsSection(mainTitleArray.get(i).getDescription(), commonCoverageDetailList));
            }
        }
        // A new layout manager and adapter replace whatever the header list showed before.
        recyclerViewHead.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ViewCompat.setNestedScrollingEnabled(recyclerViewHead, false);
        recyclerViewHead.setAdapter(sectionAdapter);
        // The overlay and touch block are cleared only here, after a full build, or in the error
        // paths.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(16);
    }

    /**
     * Returns copies of the merged rows whose seq text equals the given text. Comparing through
     * String.valueOf works whatever type seq has; for example, header seq 2 matches every detail
     * row whose seq prints as "2". No match gives an empty list.
     */
    private List<CommonCoverageModel> getContactsWithLetter(String letter) {
        List<CommonCoverageModel> commonCoverageDetail = new ArrayList<>();
        for (int i = 0; i < commonCoverageDetailListAll.size(); i++) {
            if (String.valueOf(commonCoverageDetailListAll.get(i).getSeq()).equals(letter)) {
                CommonCoverageModel commonCoverageModelDetail = new CommonCoverageModel(commonCoverageDetailListAll.get(i).getType(),
                        commonCoverageDetailListAll.get(i).getSeq(),
                        commonCoverageDetailListAll.get(i).getDescription(),
                        commonCoverageDetailListAll.get(i).getCover1(),
                        commonCoverageDetailListAll.get(i).getCover2());
                commonCoverageDetail.add(commonCoverageModelDetail);
            }
        }
        return commonCoverageDetail;
    }

    /**
     * Sets up the flat desc list with CompareProtectionAdapter in the current mode, then builds
     * the sectioned list. It is called again for each qualifying answer, so both adapters are
     * replaced each time.
     */
    private void initRecyclerview() {
        compareList = new ArrayList<>();
        // Turns off nested scrolling for this list, so it does not take part in nested scrolling
        // with its parent.
        ViewCompat.setNestedScrollingEnabled(recyclerViewCompare, false);
        recyclerViewCompare.setHasFixedSize(true);
        recyclerViewCompare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter receives commonCoverageList itself, so cover2 values filled by later answers
        // show up once it rebinds.
        adapterCompare = new CompareProtectionAdapter(commonCoverageList, getApplicationContext(), compare);
        recyclerViewCompare.setAdapter(adapterCompare);
        initRecyclerWithTitle();
    }

    /**
     * Finds the views and registers this activity as click listener for both buy buttons and the
     * close button; it must run before any visibility change.
     */
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerViewCompare = findViewById(R.id.recyclerview);
        recyclerViewHead = findViewById(R.id.recyclerview_head);
        btnBuyFirst = findViewById(R.id.linear_buy_first);
        btnBuyFirst.setOnClickListener(this);
        btnBuySecond = findViewById(R.id.linear_buy_second);
        btnBuySecond.setOnClickListener(this);
        layoutProgress = findViewById(R.id.layout_progressbar);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        contentSpace = findViewById(R.id.content_space);
    }

    /**
     * Dispatches by the view that was clicked: the first buy button, the second buy button, or the
     * close button.
     */
    @Override
    public void onClick(View view) {
        if (view == btnBuyFirst) {
            // The renewal path checks the customer's age, saves the campaign, resets data tied to
            // the old package and opens the quotation as a package change.
            if (from.equals("renewMo")) {
                // An age below the campaign minimum shows a dialog and stops; nothing is saved and
                // no screen opens.
                if (checkValidateAgeRenew(comparedList.get(0))) {
                    // Must run before setDataChangePackageRenew, which reads the saved package's
                    // action flags to decide what to reset.
                    Singleton.getInstance().savePackageSelect(comparedList.get(0));
                    setEventAnalytic(comparedList.get(0).getName());

                    // Clears mileage, driver, compulsory and PA data that belonged to the previous
                    // package.
                    setDataChangePackageRenew();
                    Intent intent = new Intent(CompareCoverageActivity.this, QuotationActivity.class);
                    intent.putExtra("moType", comparedList.get(0).getMotype());
                    intent.putExtra("from", from);
                    intent.putExtra("currentStep", from);
                    intent.putExtra("typePremium", typePremium);
                    intent.putExtra("namePremium", comparedList.get(0).getName());
                    // Sum insured is read back from the package just saved in Singleton rather
                    // than from the list entry.
                    intent.putExtra("sumInsure", Singleton.getInstance().getPackageSelect().getCover().getSuminsure());
                    // Repair type is read from the campaign's second coverage entry, so at least
                    // two entries must exist.
                    intent.putExtra("typeRepair", comparedList.get(0).getCoverage().get(1).getDetail());
                    // The gross premium is shown as a grouped two-decimal string; for example
                    // 8900.5 becomes "8,900.50".
                    intent.putExtra("sumPrice", String.valueOf(numFormat.format(comparedList.get(0).getPremium().getPreGrs())));
                    intent.putExtra("campaignCode", comparedList.get(0).getCampaignCode());
                    intent.putExtra("dealer", comparedList.get(0).getDealer());
                    // The renewal path takes term data from the campaign itself, while the other
                    // paths take it from the premium inputs.
                    intent.putExtra("isShortTerm", comparedList.get(0).getIsShortTerm());
                    intent.putExtra("monthCal", comparedList.get(0).getMonth());
                    intent.putExtra("isChangePackage", true);
                    // The flag is set only when a customer model exists and both its recipient
                    // email and phone are blank.
                    if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                        if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail()) && StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                            intent.putExtra("isFirstValidateMenuRenew", true);
                        }
                    }
                    startActivity(intent);
                }
            } else {
                // The non-renewal path skips the age check and analytics, and sends the campaign
                // name as typePremium.
                Singleton.getInstance().savePackageSelect(comparedList.get(0));
                Intent intent = new Intent(CompareCoverageActivity.this, QuotationActivity.class);
                intent.putExtra("moType", comparedList.get(0).getMotype());
                intent.putExtra("from", from);
                intent.putExtra("typePremium", comparedList.get(0).getName());
                // A "MOC" campaign sends sum insured "0" and an empty repair type without touching
                // its cover or coverage list; the other campaigns need both.
                if (comparedList.get(0).getCampaignCode().equals("MOC")) {
                    intent.putExtra("sumInsure", "0");
                    intent.putExtra("typeRepair", "");
                } else {
                    intent.putExtra("sumInsure", String.valueOf(comparedList.get(0).getCover().getSuminsure()));
                    intent.putExtra("typeRepair", comparedList.get(0).getCoverage().get(1).getDetail());
                }
                intent.putExtra("campaignCode", comparedList.get(0).getCampaignCode());
                intent.putExtra("dealer", comparedList.get(0).getDealer());
                // Term values come from the first premium input for both buy buttons outside the
                // renewal flow.
                intent.putExtra("isShortTerm", calPremiumList.get(0).isShortTerm());
                intent.putExtra("monthCal", calPremiumList.get(0).getMonth());
                startActivity(intent);
            }
        } else if (view == btnBuySecond) {
            // Reads index 1, which exists only when two campaigns were passed; the button is
            // visible only in mode "2".
            Singleton.getInstance().savePackageSelect(comparedList.get(1));
            Intent intent = new Intent(CompareCoverageActivity.this, QuotationActivity.class);
            intent.putExtra("moType", comparedList.get(1).getMotype());
            intent.putExtra("from", from);
            intent.putExtra("typePremium", comparedList.get(1).getName());
            if (comparedList.get(1).getCampaignCode().equals("MOC")) {
                intent.putExtra("sumInsure", "0");
                intent.putExtra("typeRepair", "");
            } else {
                intent.putExtra("sumInsure", String.valueOf(comparedList.get(1).getCover().getSuminsure()));
                intent.putExtra("typeRepair", comparedList.get(1).getCoverage().get(1).getDetail());
            }
            intent.putExtra("campaignCode", comparedList.get(1).getCampaignCode());
            intent.putExtra("dealer", comparedList.get(1).getDealer());
            intent.putExtra("isShortTerm", calPremiumList.get(0).isShortTerm());
            intent.putExtra("monthCal", calPremiumList.get(0).getMonth());
            startActivity(intent);
        } else if (view == btnClose) {
            // Close goes through onBackPressed so that the renewal restore still runs.
            onBackPressed();
        }
    }

    /**
     * Returns false and shows the age dialog only when a customer model with a birthdate exists,
     * the campaign sets a minimum age and the computed age is below it. Otherwise it returns true;
     * for example, a computed age of 19 against a minimum of 20 fails.
     */
    private boolean checkValidateAgeRenew(ResponseProductMOModel.Campaign campaign) {
        if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())) {
            String age = getAge(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate());
            if (campaign.getMinAge() != null) {
                // The age string comes from calculateAge, so it is always an integer string and
                // parseInt cannot fail here.
                if (Integer.parseInt(age) < campaign.getMinAge()) {
                    openTransactionFailDialog(getResources().getString(R.string.age_out_of_the_condition));
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Parses a "yyyy-MM-dd" birthdate into a calendar. If parsing fails, the calendar keeps the
     * current time, so the computed age is 0.
     */
    private String getAge(String input) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(simpleDateFormat.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calculateAge(calendar.getTimeInMillis());
    }

    /**
     * Counts calendar years only, ignoring month and day: someone born in December of one year
     * counts as 1 on any day of the next year.
     */
    private String calculateAge(long date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        return Integer.toString(age);
    }

    /**
     * Resets shared quotation data that belonged to the previous package before a changed package
     * is quoted: the renewal mileage, its related documents, the driver and mileage data when the
     * new package does not use them, and the compulsory and PA fields.
     */
    private void setDataChangePackageRenew() {
        // Runs only when the renewal model and its car exist and a mileage is set; the mileage is
        // then cleared.
        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null && SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar() != null) {
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarMile())) {
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarMile(null);
                // Walks backwards so that removing an entry does not shift the entries still to be
                // checked; only documents of type "1" are removed.
                for (int g = Singleton.getInstance().getQuotationDocPolicyList().size() - 1; g >= 0; g--) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDocPolicyList().get(g).getType())) {
                        if (Singleton.getInstance().getQuotationDocPolicyList().get(g).getType().equals("1")) {
                            Singleton.getInstance().getQuotationDocPolicyList().remove(g);
                        }
                    }
                }
            }
        }

        if (Singleton.getInstance().getPackageSelect() != null && Singleton.getInstance().getPackageSelect().getActions() != null) {
            // A flag counts as set only when it is non-blank and exactly "Y"; null, blank or any
            // other value means not used.
            boolean isDriver = !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) && Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y");
            boolean isMile = !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag()) && Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y");

            // A package without the driver action gets a driver model marked "N", with everything
            // else null.
            if (!isDriver) {
                RequestQuotationDataModel.Driver driver = new RequestQuotationDataModel.Driver("N", null, null,
                        null, null, null, null,
                        null, null, "N", null,
                        null, null, null, null,
                        null, null, null);
                Singleton.getInstance().saveQuotationDriverModel(driver);
            }

            // A package without the mileage action zeroes the session default, and a zero default
            // is what setDefaultDataWhenChangePackage looks for when restoring on back.
            if (!isMile) {
                SessionRenew.setCarMileDefault(0.0);
                if (Singleton.getInstance().getQuotationCarModel() != null) {
                    Singleton.getInstance().getQuotationCarModel().setCarMile(null);
                }
            }
        }

        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
            // When the compulsory flag is set, it is forced to "N" and all compulsory dates and
            // premiums are cleared.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcParrd())) {
                Singleton.getInstance().getQuotationPolicyModel().setPlcParrd("N");
                Singleton.getInstance().getQuotationPolicyModel().setComEffFDate(null);
                Singleton.getInstance().getQuotationPolicyModel().setComEffTDate(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreGrs(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreNet(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreStm(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreTax(null);
            }
        }
        // The PA fields are cleared whenever a quotation policy model exists, whatever the
        // compulsory flag holds.
        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
            Singleton.getInstance().getQuotationPolicyModel().setPaCnam(null);
            Singleton.getInstance().getQuotationPolicyModel().setComPaFlag(null);
        }
    }

    private void initLanguage() {
        // Reads the language under a key taken from a string resource; a missing value gives "",
        // which maps to no locale.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
    }

    /**
     * Only "th" and "en" set localeSend; any other value leaves it null, and the requests send
     * that null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Shows the shared failure dialog with the message passed in the "resultDesc" argument.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc", message);
        transactionFailDialog.setArguments(args);

        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Logs a screen view on every resume, including a return from the quotation screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * The static reference is cleared only if it still points to this instance, so a newer
     * instance that replaced it is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compareCoverageActivity == this) {
            compareCoverageActivity = null;
        }
    }

    /**
     * Sends a screen-view event with a fixed screen name and class.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Coverage Motor");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CompareCoverageActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Logs two buy events, one with product and campaign name and one with the campaign name only;
     * only the renewal buy path calls this.
     */
    private void setEventAnalytic(String campaignName) {
        Bundle bundle = new Bundle();
        bundle.putString("product_code", "MO");
        bundle.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_mo", bundle2);
    }

    /**
     * In the renewal flow, restores the package and policy data before the activity closes, so the
     * previous screen sees the renewal's own values again.
     */
    @Override
    public void onBackPressed() {
        if (from.equals("renewMo")) {
            // Rebuilds the original package before restoring mileage and compulsory data.
            setDefaultDataPackageSelect();
            setDefaultDataWhenChangePackage();
        }
        super.onBackPressed();
    }

    /**
     * Rebuilds the renewal's own campaign from the renewal policy and saves it as the selected
     * package. Missing numbers stay 0.0 and missing texts stay null. It does nothing when there is
     * no renewal model and saves nothing when the policy is null.
     */
    private void setDefaultDataPackageSelect() {
        double premiumNet = 0.0;
        double premiumSTM = 0.0;
        double premiumTax = 0.0;
        double premiumTotal = 0.0;
        double discPercent = 0.0;
        double discAmount = 0.0;
        double discExp = 0.0;
        double discExpAmount = 0.0;
        double disc1 = 0.0;
        double disc1Amount = 0.0;
        double disc2 = 0.0;
        double disc2Amount = 0.0;
        double disc3 = 0.0;
        double disc3Amount = 0.0;
        String ncb = null;
        String ncbFlag = null;
        String month = null;

        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                // A "MOC" campaign takes its premiums from the compulsory fields and any other
                // campaign from the policy fields. The campaign code must be non-null, because
                // equals is called on it directly.
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet() != null) {
                        premiumNet = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm() != null) {
                        premiumSTM = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax() != null) {
                        premiumTax = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs() != null) {
                        premiumTotal = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs();
                    }
                } else {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreNet() != null) {
                        premiumNet = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreNet();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreStm() != null) {
                        premiumSTM = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreStm();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreTax() != null) {
                        premiumTax = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreTax();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreGrs() != null) {
                        premiumTotal = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreGrs();
                    }
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscPercent() != null) {
                    discPercent = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscPercent();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscAmount() != null) {
                    discAmount = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscAmount();
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDiscexp())) {
                    // The expiry discount arrives as text and is parsed only when non-blank; a
                    // non-numeric value would throw NumberFormatException.
                    discExp = Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDiscexp());
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscExpAmount() != null) {
                    discExpAmount = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscExpAmount();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc1() != null) {
                    disc1 = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc1();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc1Amount() != null) {
                    disc1Amount = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc1Amount();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc2() != null) {
                    disc2 = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc2();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc2Amount() != null) {
                    disc2Amount = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc2Amount();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc3() != null) {
                    disc3 = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc3();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc3Amount() != null) {
                    disc3Amount = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDisc3Amount();
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getNcb())) {
                    ncb = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getNcb();
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getNcbFlag())) {
                    ncbFlag = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getNcbFlag();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMonth() != null) {
                    // The term text joins the month number and a localized word; for example 6
                    // becomes "6 " followed by the months string.
                    month = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMonth() + " " + getResources().getString(R.string.months);
                }
            }

            // The first three premium values are fixed at 0.0, and the rest come from the values
            // gathered above.
            ResponseProductMOModel.Premium premium = new ResponseProductMOModel.Premium(0.0, 0.0, 0.0,
                    discPercent, discAmount, discExp,
                    discExpAmount, disc1, disc1Amount,
                    disc2, disc2Amount, disc3, disc3Amount,
                    premiumNet, premiumSTM, premiumTax,
                    premiumTotal, ncb, ncbFlag, null);

            List<ResponseProductMOModel.Coverage> coverageList = new ArrayList<>();
            // The repair type defaults to the department-store text with dealer "Y". Only a policy
            // dealer of exactly "N" switches to the car-garage text and dealer "N".
            String repairType = getResources().getString(R.string.repair_department_store);
            String dealerDefault = "Y";
            String sumInsured = "";
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcSuminsure())) {
                    // Sum insured is stored already formatted; for example "500000" becomes
                    // "500,000". Non-numeric text would throw.
                    sumInsured = numFormatInt.format(Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcSuminsure()));
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDealer())) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDealer().equals("N")) {
                        repairType = getResources().getString(R.string.repair_car_garage);
                        dealerDefault = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDealer();
                    }
                }
            }
            // Two fixed coverage entries: number 1 holds the sum insured and number 2, at list
            // index 1, holds the repair type.
            coverageList.add(new ResponseProductMOModel.Coverage(1, "", sumInsured));
            coverageList.add(new ResponseProductMOModel.Coverage(2, "", repairType));
            // An all-null cover is used when the renewal model has no cover.
            ResponseProductMOModel.Cover cover = new ResponseProductMOModel.Cover(null, null,
                    null, null,
                    null, null, null,
                    null, null, null,
                    null, null, null,
                    null, null, null);
            double deduct = 0.0;
            double ft = 0.0;
            // Without a policy the method leaves here, after building the premium and coverage but
            // before saving anything.
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() == null) {
                return;
            }
            // Deduct and ft default to 0.0 and are parsed only from non-blank text.
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDeduct())) {
                deduct = Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDeduct());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcFt())) {
                ft = Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcFt());
            }
            // The renewal cover fields are copied one by one, and the parsed deduct and ft values
            // are added at the end.
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover() != null) {
                cover = new ResponseProductMOModel.Cover(
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getTpbi1(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getTpbi2(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getTppd(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getTppdDd(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getOdDd(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getPermD01(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getPermPNum(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getPermP01(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getTempD01(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getTempPNum(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getTempP01(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getCover02(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getCover03(),
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover().getSuminsure(),
                        deduct, ft);
            }

            // Defaults to 18 and is replaced only by a positive value from the policy; zero,
            // negative or null keep 18.
            Integer flagCusAge = 18;
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() != null) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() > 0) {
                        flagCusAge = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge();
                    }
                }
            }
            // The campaign reuses the renewal's campaign code, name, motor type, term and
            // short-term flag with the values built above.
            ResponseProductMOModel.Campaign campaign = new ResponseProductMOModel.Campaign(
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCampaignName(),
                    "", flagCusAge,
                    99, SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMotype(),
                    dealerDefault, premium,
                    coverageList, cover,
                    null, SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMonth(),
                    month, SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getIsShortTerm(),
                    null, null);
            // Replaces the package chosen on this screen with the renewal's own one.
            Singleton.getInstance().savePackageSelect(campaign);

        }
    }

    /**
     * Restores data that the package change cleared. The mileage is restored only when the session
     * default was zeroed and an original first value exists. The compulsory and PA fields are
     * restored only when the renewal policy's compulsory flag is "Y".
     */
    private void setDefaultDataWhenChangePackage() {
        if (SessionRenew.getCarMileDefault() == 0.0 && SessionRenew.getCarMileDefaultFirst() != 0.0) {
            SessionRenew.setCarMileDefault(0.0);
            SessionRenew.setCarMileDefault(SessionRenew.getCarMileDefaultFirst());
            if (Singleton.getInstance().getQuotationCarModel() != null) {
                // The restored mileage is written both to the quotation car and to the renewal
                // car, as text; for example 15000.0 becomes "15000.0".
                Singleton.getInstance().getQuotationCarModel().setCarMile(String.valueOf(SessionRenew.getCarMileDefaultFirst()));
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarMile(String.valueOf(SessionRenew.getCarMileDefaultFirst()));
            }
        }

        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null && SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
            // A non-blank compulsory flag is always copied back, but the dates, premiums and PA
            // fields only when it is "Y"; with "N" they stay cleared.
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                Singleton.getInstance().getQuotationPolicyModel().setPlcParrd(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd());
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                    Singleton.getInstance().getQuotationPolicyModel().setComEffFDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffFDate());
                    Singleton.getInstance().getQuotationPolicyModel().setComEffTDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffTDate());
                    Singleton.getInstance().getQuotationPolicyModel().setComPreGrs(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs());
                    Singleton.getInstance().getQuotationPolicyModel().setComPreNet(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet());
                    Singleton.getInstance().getQuotationPolicyModel().setComPreStm(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm());
                    Singleton.getInstance().getQuotationPolicyModel().setComPreTax(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax());
                    Singleton.getInstance().getQuotationPolicyModel().setPaCnam(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPaCnam());
                    Singleton.getInstance().getQuotationPolicyModel().setComPaFlag(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPaFlag());
                }
            }

        }

    }

    /**
     * One section of the sectioned list, with a header showing the coverage title and one row per
     * merged detail row.
     */
    private class ExpandableContactsSection extends StatelessSection {

        final String title;
        final List<CommonCoverageModel> list;

        /**
         * Nothing in the activity changes this, so each section always shows all its rows.
         */
        boolean expanded = true;

        ExpandableContactsSection(String title, List<CommonCoverageModel> list) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_compare_protection_detail)
                    .headerResourceId(R.layout.item_compare_protection_header)
                    .build());

            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            // Returns the row count while expanded and 0 when collapsed.
            return expanded ? list.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        /**
         * Fills one row: the description, then each cover value or "-" when that value is null or
         * blank. The second column is shown only in mode "2", and the marker view is visible only
         * on the last row of the section.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            CommonCoverageModel commonCoverageModelDetail = list.get(position);
            itemHolder.txtTitle.setText(commonCoverageModelDetail.getDescription());
            if (!StringUtils.isBlank(commonCoverageModelDetail.getCover1())) {
                itemHolder.txtFirst.setText(commonCoverageModelDetail.getCover1());
            } else {
                itemHolder.txtFirst.setText("-");
            }
            if (!StringUtils.isBlank(commonCoverageModelDetail.getCover2())) {
                itemHolder.txtSecond.setText(commonCoverageModelDetail.getCover2());
            } else {
                itemHolder.txtSecond.setText("-");
            }
            if (compare.matches("1")) {
                itemHolder.txtSecond.setVisibility(View.GONE);
            } else if (compare.matches("2")) {
                itemHolder.txtSecond.setVisibility(View.VISIBLE);
            }

            // For a section of 4 rows, only position 3 shows the marker; binding sets it both
            // ways, so recycled rows stay correct.
            if (position == list.size() - 1) {
                itemHolder.viewBlue.setVisibility(View.VISIBLE);
            } else {
                itemHolder.viewBlue.setVisibility(View.GONE);
            }
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        /**
         * Sets the section title and hides the first-column header label in mode "1"; there is no
         * branch that shows it again.
         */
        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            headerHolder.txtType.setText(title);
            if (compare.equals("1")) {
                headerHolder.txtHeadFirst.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the title, two cover texts and the marker view of a detail row.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtFirst;
        private TextView txtSecond;
        private View viewBlue;

        ItemViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.edt_title);
            txtFirst = itemView.findViewById(R.id.txt_first);
            txtSecond = itemView.findViewById(R.id.txt_second);
            viewBlue = itemView.findViewById(R.id.view_blue);

        }
    }

    /**
     * Holds the title and first-column label of a section header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView txtType;
        private TextView txtHeadFirst;

        HeaderViewHolder(View itemView) {
            super(itemView);
            txtType = itemView.findViewById(R.id.txt_head);
            txtHeadFirst = itemView.findViewById(R.id.txt_head_first);
        }
    }
}
