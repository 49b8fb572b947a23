/*
 * Lists the motor insurance packages that a premium calculation service returns, grouped into
 * expandable sections, and lets the user buy one, view one package's cover, or pick two to
 * compare. The "from" intent extra and any dynamic pricing entries held in Singleton decide how
 * the request body is built. loadProductData posts that body with Retrofit, stores a "200"
 * response in Singleton, derives the section titles from its first package, and rebuilds the
 * RecyclerView from them. Singleton is also the channel to the next screens: item callbacks write
 * the chosen package, premium, cover and a copied request before starting the compare or quotation
 * screen. On each resume, onResume reads the compare list those screens leave in Singleton, and it
 * can rebuild the request and reload.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ListSelectProductModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Keeps the current request model and the compare-selection state in fields, because the anonymous
 * section and click callbacks read and replace them long after onCreate returns.
 */
public class ProductPremiumAllActivity extends MainApplicationActivity implements View.OnClickListener {
    /**
     * Language code read from default shared preferences in initLanguage; the empty string is the
     * fallback when no value was stored.
     */
    private String langSelected;
    private SharedPreferences sharedPreferences;
    /**
     * Locale value sent with every product request; checkLocaleSelected sets it to "TH" or "EN",
     * and for any other stored language it stays null.
     */
    private String localeSend;
    private RecyclerView recyclerView;
    private LinearLayout linearBtn;
    private LinearLayout contentList;
    private LinearLayout contentEmptyList;
    private FrameLayout contextTxtChoose;
    private TextView txtTypeChoose;
    private TextView txtShowChooseCount;
    private TextView txtShowDetail;
    private Button btnGoDinamicPricing;
    private Button btnChoosePackageOther;
    private Button btnEmptyList;
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * Campaign list built for the most recent title in initRecyclerView; each loop pass overwrites
     * it, so afterwards it holds only the last section's items.
     */
    private List<ResponseProductCalPremiumModel.Campaign> productList;
    /**
     * Request body for the product call. initInstance, setChoosePackageOther and onResume replace
     * it, and the item callbacks copy its vehicle and driver fields into the models they store for
     * the next screen.
     */
    private CalPremiumVModel calPremiumDao;
    private List<CalPremiumVModel> calPremiumList;
    /**
     * Packages handed on for comparison: either the two-item pick list from compare mode or a
     * single entry added by the cover button.
     */
    private List<ListSelectProductModel> comparedList;
    /**
     * Packages picked while compare mode is on, each keyed by section title and position inside
     * that section; the item click handler keeps it at two entries or fewer.
     */
    private List<ListSelectProductModel> checkedList;
    /**
     * Section titles in display order: the matching campaign names collected in
     * mainTitleFirstArray come first, then the package type descriptions from
     * mainTitleSecondArray.
     */
    private List<String> mainTitleArray;
    private List<String> mainTitleFirstArray;
    private List<String> mainTitleSecondArray;
    private Interface service;
    /**
     * Value of the "from" extra. It chooses the request shape in initInstance, whether the button
     * bar is shown, and whether items show coverage rows.
     */
    private String from;
    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * This field and the driver profile fields below are copied from the first dynamic pricing
     * entry in Singleton when one exists, and otherwise keep their null start values.
     */
    private String mufFlag = null;
    private String mile = null;
    private String dealer = null;
    private String homeOwner = null;
    private String hasChild = null;
    private String job = null;
    private String driverCardOwner = null;
    private String grade = null;

    private String birthdateDynamic = null;
    private String gender = null;

    /**
     * Car code sent in the "comp" request, derived from the stored car type id in initInstance.
     */
    private String carTypeComp;

    /**
     * True while compare selection mode is on; item binding reads it to grey out the buy and cover
     * buttons, and the detail click handler acts only when it is set.
     */
    private boolean statusTypeChoose = false;

    private int selectItemCount = 0;
    private View layoutBottom;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy.
     */
    public static Activity productPremiumAllActivity;
    /**
     * Set just before the dynamic pricing screen is opened and reset to false on every resume.
     */
    private boolean goToDynamic = false;

    //decimal format
    DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * numFormat above groups thousands and always prints two fraction digits, so 12345.5 becomes
     * "12,345.50"; because the integer part is all optional digits, 0.5 prints as ".50". This one
     * prints no fraction, so 12345.4 becomes "12,345".
     */
    DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    /**
     * The layout must be inflated before initInstance runs, because its first step looks up the
     * views that every later step writes to.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_premium_all);
        // Publishes this instance through the static field; onDestroy clears it only while it
        // still points here.
        productPremiumAllActivity = this;

        //Firebase Instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        /*Set color StatusBar*/
        Window window = this.getWindow();
        // The translucent and no-limits flags are cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
        // added because the window must draw the system bar background itself for
        // setStatusBarColor to have any effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        /*End Set color StatusBar*/

        initInstance();
    }

    /**
     * Order matters here: views are found before the toolbar and lists use them, localeSend is set
     * before the first request, and the lists and adapter exist before loadProductData's callback
     * can touch them.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        comparedList = new ArrayList<>();
        calPremiumList = new ArrayList<>();
        checkedList = new ArrayList<>();
        sectionAdapter = new SectionedRecyclerViewAdapter();

        if (getIntent() != null) {
            // The screen relies on this extra; every branch below compares it by calling methods
            // on it.
            from = getIntent().getStringExtra("from");
            // matches treats the resource text as a regular expression over the whole string; the
            // dynamic pricing label, "comp" and "moShort" all hide the button bar, every other
            // source shows it.
            if (from.matches(getResources().getString(R.string.txt_car_insurance_dinamic_pricing))
                    || from.equals("comp")|| from.equals("moShort")) {
                linearBtn.setVisibility(View.GONE);
            } else {
                linearBtn.setVisibility(View.VISIBLE);
            }

            // Cleared so that, without dynamic pricing data, the request sends a null flag and the
            // title builder falls back to the non-flag cases.
            mufFlag = null;

            // When Singleton holds dynamic pricing entries, the first one supplies the driver
            // profile and the button bar is hidden whatever "from" said, so onResume will not
            // reload for this data.
            if (Singleton.getInstance().getDynamicPricingDataList() != null) {
                if (!Singleton.getDynamicPricingDataList().isEmpty()) {
                    linearBtn.setVisibility(View.GONE);

                    Gson gson  = new Gson();
                    Log.e("dynamicpricingggg",gson.toJson(Singleton.getDynamicPricingDataList()));

                    mufFlag = Singleton.getDynamicPricingDataList().get(0).getMufFlag();
                    dealer = Singleton.getDynamicPricingDataList().get(0).getDealer();
                    mile = Singleton.getDynamicPricingDataList().get(0).getMile();
                    homeOwner = Singleton.getDynamicPricingDataList().get(0).getHomeOwner();
                    hasChild = Singleton.getDynamicPricingDataList().get(0).getHasChild();
                    job = Singleton.getDynamicPricingDataList().get(0).getJob();
                    driverCardOwner = Singleton.getDynamicPricingDataList().get(0).getDrivecardOwner();

                    birthdateDynamic =  Singleton.getDynamicPricingDataList().get(0).getBirthdate();
                    gender =  Singleton.getDynamicPricingDataList().get(0).getGender();

                    // A grade is kept only for job code "07"; for any other job it becomes null
                    // and is written back into the shared entry, so later readers of that entry
                    // see the same value.
                    if (Singleton.getDynamicPricingDataList().get(0).getJob().equals("07")) {
                        grade = Singleton.getDynamicPricingDataList().get(0).getGrade();
                    } else {
                        grade = null;
                    }
                    Singleton.getDynamicPricingDataList().get(0).setGrade(grade);
                }
            }

            // Short-term pricing is requested only when the screen was opened as "moShort".
            Boolean isShortTerm = from.equals("moShort") ;

            // The "comp" request carries no vehicle details from the stored request model, only
            // the car code derived below plus fixed codes and the dynamic profile fields.
            if (from.equals("comp")) {
                Log.e("carTypeId",Singleton.getCarTypeCompModel().getCarTypeId());
                // Exact match: carTypeId "110" sends car code "1.10", and any other id, including
                // "1100", sends "1.40A".
                if (Singleton.getCarTypeCompModel().getCarTypeId().matches("110")) {
                    carTypeComp = "1.10";
                } else {
                    carTypeComp = "1.40A";
                }

                // By the argument order used in the compare models below, this sets car code to
                // carTypeComp, no-claim bonus "00", product "MO", package "C", channel "MOBILE",
                // and leaves gender, birthdate, month fields and deduct null.
                calPremiumDao = new CalPremiumVModel("",
                        "",
                        "",
                        carTypeComp,
                        "",
                        "",
                        "",
                        "",
                        "",
                        "00",
                        "MO",
                        "C", "",
                        "",
                        "",
                        mufFlag,
                        dealer,
                        mile,
                        homeOwner,
                        hasChild,
                        job,
                        driverCardOwner,
                        "MOBILE", grade, null, null, null, null, null, isShortTerm, null,null,null);
                Log.e("jsonnnnnn", new Gson().toJson(calPremiumDao));

                //Load API
                loadProductData();
            } else if (from.equals("renewMo")){
                // Renewal requests reuse the stored vehicle and driver data with package "V", like
                // the default branch, but send a null deduct.
                calPremiumDao = new CalPremiumVModel(Singleton.getRequestCalPremiumModel().getBrandCode(),
                        Singleton.getRequestCalPremiumModel().getModelCode(),
                        Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                        Singleton.getRequestCalPremiumModel().getCarCode(),
                        Singleton.getRequestCalPremiumModel().getCarYear(),
                        Singleton.getRequestCalPremiumModel().getRegisterYear(),
                        Singleton.getRequestCalPremiumModel().getCarGroup(),
                        Singleton.getRequestCalPremiumModel().getSuminsure(),
                        Singleton.getRequestCalPremiumModel().getCarCc(),
                        Singleton.getRequestCalPremiumModel().getNoClaimBonus(),
                        "MO",
                        "V",
                        Singleton.getRequestCalPremiumModel().getBirthDriver1(),
                        Singleton.getRequestCalPremiumModel().getBirthDriver2(),
                        "",
                        mufFlag,
                        dealer,
                        mile,
                        homeOwner,
                        hasChild,
                        job,
                        driverCardOwner,
                        "MOBILE", grade, null, gender, birthdateDynamic, null, null, isShortTerm,null,null,null);
                Log.e("jsonnnnnn222", new Gson().toJson(calPremiumDao));

                //Load API
                loadProductData();
            } else {
                // Default branch: stored vehicle and driver data, package "V", the dynamic profile
                // fields, and the stored deduct value as the last argument.
                calPremiumDao = new CalPremiumVModel(Singleton.getRequestCalPremiumModel().getBrandCode(),
                        Singleton.getRequestCalPremiumModel().getModelCode(),
                        Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                        Singleton.getRequestCalPremiumModel().getCarCode(),
                        Singleton.getRequestCalPremiumModel().getCarYear(),
                        Singleton.getRequestCalPremiumModel().getRegisterYear(),
                        Singleton.getRequestCalPremiumModel().getCarGroup(),
                        Singleton.getRequestCalPremiumModel().getSuminsure(),
                        Singleton.getRequestCalPremiumModel().getCarCc(),
                        Singleton.getRequestCalPremiumModel().getNoClaimBonus(),
                        "MO",
                        "V",
                        Singleton.getRequestCalPremiumModel().getBirthDriver1(),
                        Singleton.getRequestCalPremiumModel().getBirthDriver2(),
                        "",
                        mufFlag,
                        dealer,
                        mile,
                        homeOwner,
                        hasChild,
                        job,
                        driverCardOwner,
                        "MOBILE", grade, null, gender, birthdateDynamic, null, null, isShortTerm,null,null, Singleton.getRequestCalPremiumModel().getDeduct());
                Log.e("jsonnnnnn222", new Gson().toJson(calPremiumDao));

                //Load API
                loadProductData();
            }
        }
    }

    /**
     * Posts calPremiumDao as it is at call time, so callers must replace it first. All four
     * outcomes hide the progress layout; only a "200" result rebuilds titles, stores the response
     * and redraws the list.
     */
    private void loadProductData() {
        Log.e("loadProductData", new Gson().toJson(calPremiumDao));
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touch input while the request runs. The "200", other result code, HTTP-error
        // and failure paths below each clear this flag when they hide the progress layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new service is created from the shared Retrofit instance on each call; the locale and
        // the content type string are passed as call arguments.
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseProductCalPremiumModel> call = service.requestProductPremiumAll(localeSend, calPremiumDao, "application/json");

        //Log Request
        Log.e("request", call.request().toString());

        // enqueue runs the request off the main thread and, on Android, Retrofit delivers these
        // callbacks back on the main thread, which is why they can update views directly.
        call.enqueue(new Callback<ResponseProductCalPremiumModel>() {
            @Override
            public void onResponse(Call<ResponseProductCalPremiumModel> call, Response<ResponseProductCalPremiumModel> response) {
                if (response.isSuccessful()) {
                    // matches with a plain digit string works as an exact whole-string comparison.
                    // Any code other than "200" shows the result description.
                    if (response.body().getResultCode().matches("200")) {
                        Log.e("productjson", new Gson().toJson(response.body()));
                        // The three title lists are recreated for each response so that a repeated
                        // request does not add titles to those of the previous one.
                        mainTitleArray = new ArrayList<>();
                        mainTitleFirstArray = new ArrayList<>();
                        mainTitleSecondArray = new ArrayList<>();
                        // Only the first package is read; an empty package list switches to the
                        // empty view instead.
                        if (response.body().getPackages().size() > 0) {
                            // Each package type adds its description to the second list, and in
                            // the flagged cases also adds matching campaign names to the first
                            // list. Example: types "A" and "B", with a campaign named "X" coded
                            // F89 in type A on the city-person path, give titles ["X", "A", "B"].
                            for (int i = 0; i < response.body().getPackages().get(0).getPackageType().size(); i++) {
                                // City-person path, used only while mufFlag is blank: campaigns
                                // coded F89 become their own titles.
                                if (from.matches(getResources().getString(R.string.txt_insurance_city_person)) && StringUtils.isBlank(mufFlag)) {
                                    for(int j = 0;j < response.body().getPackages().get(0).getPackageType().get(i).getCampaign().size();j++){
                                        if(response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode().matches("F89")){
                                            mainTitleFirstArray.add(response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getName());
                                        }
                                    }
                                    mainTitleSecondArray.add(response.body().getPackages().get(0).getPackageType().get(i).getDesc());
                                } else if (from.matches(getResources().getString(R.string.txt_insurance_mile_follow)) && StringUtils.isBlank(mufFlag)) {
                                  for(int j = 0;j < response.body().getPackages().get(0).getPackageType().get(i).getCampaign().size();j++){
                                        if(response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode().matches("F60")
                                          ||response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode().matches("F61")
                                          ||response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode().matches("F62")){
                                          mainTitleFirstArray.add(response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getName());
                                       }
                                    }
                                    mainTitleSecondArray.add(response.body().getPackages().get(0).getPackageType().get(i).getDesc());
                                } else {
                                    // In every other case only a non-blank mufFlag promotes
                                    // campaigns, those coded "MUF"; with a blank flag the titles
                                    // are just the type descriptions.
                                    if(!StringUtils.isBlank(mufFlag)){
                                        for(int j = 0;j < response.body().getPackages().get(0).getPackageType().get(i).getCampaign().size();j++){
                                            if(response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode().matches("MUF")){
                                                mainTitleFirstArray.add(response.body().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getName());
                                            }
                                        }
                                    }
                                    mainTitleSecondArray.add(response.body().getPackages().get(0).getPackageType().get(i).getDesc());
                                }
                            }

                            // Campaign titles go first so their sections are listed above the type
                            // sections. The response is then stored in Singleton before setShowBtn
                            // and initRecyclerView run, because both read it back from there
                            // rather than from this callback.
                            mainTitleArray.addAll(mainTitleFirstArray);
                            mainTitleArray.addAll(mainTitleSecondArray);

                            // Save Product Premium Data Model on Singleton
                            Singleton.getInstance().saveResponseProductCalPremiumAllModel(response.body());

                            // open button all premium
                            setShowBtn();

                            if (mainTitleArray != null) {
                                initRecyclerView();
                            }
                        } else {
                            // With no packages the list is hidden and the empty view is shown; its
                            // button re-requests through setChoosePackageOther.
                            setEmptyList();
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else {
                        // A non-"200" result shows the service's description text and leaves the
                        // existing list as it was.
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // An HTTP error passes the status message to the inherited
                    // getStringTransactionError with the value 1; a transport failure below passes
                    // its exception message with 2.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductCalPremiumModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Swaps the list area for the empty view; setShowBtn swaps them back.
     */
    private void setEmptyList() {
        contentList.setVisibility(View.GONE);
        contentEmptyList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list area, then reveals the "other package" button only when the stored response
     * contains a campaign coded "MUF" and the current request is not short-term. This method only
     * ever makes the button visible; setChoosePackageOther is what hides it again.
     */
    private void setShowBtn() {
        contentList.setVisibility(View.VISIBLE);
        contentEmptyList.setVisibility(View.GONE);

        Boolean isBtnShow = false;
        // Short-term requests skip the scan entirely, so the button keeps its current visibility.
        if (!calPremiumDao.isShortTerm()) {
            if (Singleton.getResponseProductCalPremiumAllModel().getPackages() != null) {
                if (Singleton.getResponseProductCalPremiumAllModel().getPackages().size() > 0) {
                    if (Singleton.getResponseProductCalPremiumAllModel().getPackages().get(0).getPackageType().size() > 0) {
                        for (int i = 0; i < Singleton.getResponseProductCalPremiumAllModel().getPackages().get(0).getPackageType().size(); i++) {
                            if (Singleton.getResponseProductCalPremiumAllModel().getPackages().get(0).getPackageType().get(i).getCampaign() != null) {
                                for (int j = 0; j < Singleton.getResponseProductCalPremiumAllModel().getPackages().get(0).getPackageType().get(i).getCampaign().size(); j++) {
                                    // Blank codes are skipped before the comparison. The break
                                    // leaves only the inner loop, but the flag stays true, so the
                                    // outcome is the same.
                                    if (!StringUtils.isBlank(Singleton.getResponseProductCalPremiumAllModel().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode())) {
                                        if (Singleton.getResponseProductCalPremiumAllModel().getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode().equals("MUF")) {
                                            isBtnShow = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isBtnShow) {
            btnChoosePackageOther.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh adapter on every call, which resets each section's expanded state and rebinds
     * every item. onClick and onResume call it after changing statusTypeChoose so that the buttons
     * are re-greyed or re-enabled.
     */
    private void initRecyclerView() {
        Gson gson = new Gson();
        Log.e("mainTitleArray",gson.toJson(mainTitleArray));
        sectionAdapter = new SectionedRecyclerViewAdapter();

        for (int i = 0; i < mainTitleArray.size(); i++) {
            productList = getContactsWithLetter(mainTitleArray.get(i));
            Log.e("productList",gson.toJson(productList));
            // Titles with no campaigns produce no section.
            if(productList.size() > 0){
                sectionAdapter.addSection(new ExpandableContactsSection(mainTitleArray.get(i), productList));
            }
        }

        // A new layout manager is attached each time, together with the new adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        sectionAdapter.notifyDataSetChanged();
        // set up the RecyclerView
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Collects the campaigns shown under one title from the stored response: first every campaign
     * whose name equals it, from any type, and then, when it equals a type's description, that
     * type's campaigns except those named like the first title. Example: titles ["X", "A"], type A
     * holding X and Y, gives "X" → [X] and "A" → [Y]. Only the first title is excluded, so a
     * second campaign title also appears inside its type's section. The same response always gives
     * the same order, which the compare picks rely on.
     */
    private List<ResponseProductCalPremiumModel.Campaign> getContactsWithLetter(String chr) {
        ResponseProductCalPremiumModel model = Singleton.getInstance().getResponseProductCalPremiumAllModel();
        List<ResponseProductCalPremiumModel.Campaign> local = new ArrayList<>();
        for (int i = 0; i < model.getPackages().get(0).getPackageType().size(); i++) {
            for (int j = 0; j < model.getPackages().get(0).getPackageType().get(i).getCampaign().size(); j++) {
                // A campaign joins this section only when its name equals the title exactly.
                if (model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getName().equals(chr)) {
                    // Each match is copied field by field into a new Campaign, so the section list
                    // is separate from the list objects in the stored response.
                    local.add(new ResponseProductCalPremiumModel.Campaign(model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getName(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getRemark(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMinAge(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMaxAge(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMotype(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getDealer(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMonth(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMonthDesc(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getIsShortTerm(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getPremium(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCoverage(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCover(),
                            model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getActions())
                    );
                }
            }

            // Only the description match adds a whole type's campaigns, so a title can collect
            // items through both checks.
            if (model.getPackages().get(0).getPackageType().get(i).getDesc().equals(chr)) {

                for (int j = 0; j < model.getPackages().get(0).getPackageType().get(i).getCampaign().size(); j++) {
                   // Compares against mainTitleArray's first entry, so this method needs the
                   // titles built by loadProductData before it runs.
                   if(!mainTitleArray.get(0).equals(model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getName())){
                       local.add(new ResponseProductCalPremiumModel.Campaign(model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCampaignCode(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getName(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getRemark(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMinAge(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMaxAge(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMotype(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getDealer(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMonth(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getMonthDesc(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getIsShortTerm(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getPremium(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCoverage(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getCover(),
                                model.getPackages().get(0).getPackageType().get(i).getCampaign().get(j).getActions())
                        );
                    }
                    }
            }
        }
        return local;
    }

    /**
     * Logs two events carrying the campaign name: one with the fixed product code "MO", and a
     * second one that carries only the name.
     */
    private void setEventAnalytic(String campaign){
        // Firebase event analytic
        Bundle bundle = new Bundle();
        bundle.putString("product_code", "MO");
        bundle.putString("campaign_name", campaign);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        // Firebase MO
        Bundle bundle1 = new Bundle();
        bundle1.putString("campaign_name", campaign);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_mo", bundle1);
    }

    /**
     * The action bar title is blanked so that only the custom toolbar TextView shows the heading;
     * the up button simply finishes this screen.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.buy_insurance));
        toolbar.setNavigationIcon(R.drawable.ic_up_button);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The text toggles and buttons registered here all share this activity as click listener, and
     * onClick tells them apart by identity.
     */
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.recycler_list_mo);
        txtTypeChoose = findViewById(R.id.txt_type_choose);
        txtTypeChoose.setOnClickListener(this);
        txtShowChooseCount = findViewById(R.id.txt_show_choose_count);
        txtShowChooseCount.setOnClickListener(this);
        txtShowDetail = findViewById(R.id.txt_show_detail);
        txtShowDetail.setOnClickListener(this);
        layoutProgress = findViewById(R.id.layout_progressbar);
        btnGoDinamicPricing = findViewById(R.id.btn_go_dinamic_pricing);
        btnGoDinamicPricing.setOnClickListener(this);
        linearBtn = findViewById(R.id.linear_btn);
        contextTxtChoose = findViewById(R.id.context_txt_choose);
        layoutBottom = findViewById(R.id.layout_bottom);

        contentList = findViewById(R.id.content_list);
        btnChoosePackageOther = findViewById(R.id.btn_choose_package_other);
        btnChoosePackageOther.setOnClickListener(this);
        contentEmptyList = findViewById(R.id.content_empty_list);
        btnEmptyList = findViewById(R.id.btn_empty_list);
        btnEmptyList.setOnClickListener(this);
    }

    /*Init Language*/
    private void initLanguage() {
        // Falls back to the empty string when no language was saved, which leaves localeSend
        // unset.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
    }

    /*Check Label On Local Language*/
    private void checkLocaleSelected() {
        /*Check Language For Select LocaleSend*/
        if (langSelected.equals("th")) {

            localeSend = "TH";

        } else if (langSelected.equals("en")) {

            localeSend = "EN";
        }

    }

    /**
     * The message is passed to the dialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", message);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Dispatches by view identity among the controls registered in initFindViewById.
     */
    @Override
    public void onClick(View v) {
        if (v == txtTypeChoose) {
            // Entering compare mode: the label becomes cancel, the remaining-pick counter appears,
            // and the list is rebuilt so items ignore buy and cover taps.
            if (!statusTypeChoose) {
                txtTypeChoose.setText(getResources().getString(R.string.txt_cancel));
                Drawable img = getDrawable(R.drawable.ic_fail_white);
                txtTypeChoose.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null);

                txtShowChooseCount.setVisibility(View.VISIBLE);
                statusTypeChoose = true;
                initRecyclerView();
            } else {
                txtShowChooseCount.setVisibility(View.GONE);
                // Resets the counter to 2, the number of picks still needed at the start, matching
                // the 2 minus picks shown by the item handler.
                txtShowChooseCount.setText(String.valueOf(2));
                txtShowDetail.setVisibility(View.GONE);

                txtTypeChoose.setText(getResources().getString(R.string.txt_compare));
                Drawable img = getDrawable(R.drawable.ic_done_white);
                txtTypeChoose.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null);

                statusTypeChoose = false;
                // Leaving compare mode drops both pick lists by replacing them, and the rebuild
                // below clears each item's selected mark.
                comparedList = new ArrayList<>();
                checkedList = new ArrayList<>();
                initRecyclerView();
            }
        } else if (v == txtShowDetail) {
            // Opens the compare screen for two packages; the item handler also fires this branch
            // through performClick after the second pick.
            Intent intent = new Intent(this, CompareCoverageActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("compare", "2");
            startActivity(intent);
        } else if (v == btnGoDinamicPricing) {
            // Opens the dynamic pricing screen; when it returns, onResume reloads if that screen
            // left profile data in Singleton.
            goToDynamic = true;
            // go to dynamic pricing page
            Intent intent = new Intent(this, DinamicPricingActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("fromActivity", "ProductPremiumAllActivity");
            startActivity(intent);
        } else if (v == btnChoosePackageOther) {
            setChoosePackageOther();
        } else if (v == btnEmptyList) {
            setChoosePackageOther();
        }
    }

    /**
     * Re-requests from the stored vehicle data with every dynamic profile field null except
     * dealer, short-term off and no deduct. The button is hidden first so it comes back only if
     * the new response again passes setShowBtn's check.
     */
    private void setChoosePackageOther() {
        btnChoosePackageOther.setVisibility(View.GONE);

        calPremiumDao = new CalPremiumVModel(Singleton.getRequestCalPremiumModel().getBrandCode(),
                Singleton.getRequestCalPremiumModel().getModelCode(),
                Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                Singleton.getRequestCalPremiumModel().getCarCode(),
                Singleton.getRequestCalPremiumModel().getCarYear(),
                Singleton.getRequestCalPremiumModel().getRegisterYear(),
                Singleton.getRequestCalPremiumModel().getCarGroup(),
                Singleton.getRequestCalPremiumModel().getSuminsure(),
                Singleton.getRequestCalPremiumModel().getCarCc(),
                Singleton.getRequestCalPremiumModel().getNoClaimBonus(),
                "MO",
                "V",
                Singleton.getRequestCalPremiumModel().getBirthDriver1(),
                Singleton.getRequestCalPremiumModel().getBirthDriver2(),
                "",
                null,
                dealer,
                null,
                null,
                null,
                null,
                null,
                "MOBILE", null, null, null, null, null, null, false, null,null,null);
        loadProductData();
    }

    /**
     * These three overrides only call super, so no screen state is saved; after recreation
     * onCreate rebuilds everything from the intent and Singleton.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only while it still refers to this instance, so a newer
        // instance's reference is left in place.
        if (productPremiumAllActivity == this) {
            productPremiumAllActivity = null;
        }
    }

    /**
     * Runs after onCreate as well as on each return from another screen. The size of the shared
     * compare list shows what was open: one entry means the single-package view, two the pair
     * view. In both cases the list is emptied; after a pair, compare mode stays on with no picks
     * so the user can choose again.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
        goToDynamic = false;
        // One entry: comparedList is replaced by a new empty list, and the view is left unchanged.
        if (Singleton.getInstance().getComparedList().size() == 1) {
            comparedList = new ArrayList<>();
            Singleton.getInstance().clearComparedList();
        } else if (Singleton.getInstance().getComparedList().size() == 2) {
            comparedList = new ArrayList<>();
            checkedList = new ArrayList<>();
            Singleton.getInstance().clearComparedList();

            txtTypeChoose.setText(getResources().getString(R.string.txt_cancel));
            Drawable img = getDrawable(R.drawable.ic_fail_white);
            txtTypeChoose.setCompoundDrawablesRelativeWithIntrinsicBounds(img, null, null, null);
            statusTypeChoose = true;
            initRecyclerView();
        }

        // Because initInstance hides the bar whenever dynamic pricing data already exists, this
        // reload runs when the bar was shown at start and the data appeared later, such as after
        // the dynamic pricing screen. While the bar stays visible, each later resume with data
        // repeats the request.
        if(linearBtn.getVisibility() == View.VISIBLE){
            // Sizes the bottom spacer to the button each time the bar is visible.
            setHeightFromBtnBottom();

            if (Singleton.getDynamicPricingDataList() != null) {
                if (!Singleton.getDynamicPricingDataList().isEmpty()) {
                    mufFlag = Singleton.getDynamicPricingDataList().get(0).getMufFlag();
                    dealer = Singleton.getDynamicPricingDataList().get(0).getDealer();
                    mile = Singleton.getDynamicPricingDataList().get(0).getMile();
                    homeOwner = Singleton.getDynamicPricingDataList().get(0).getHomeOwner();
                    hasChild = Singleton.getDynamicPricingDataList().get(0).getHasChild();
                    job = Singleton.getDynamicPricingDataList().get(0).getJob();
                    driverCardOwner = Singleton.getDynamicPricingDataList().get(0).getDrivecardOwner();

                    birthdateDynamic =  Singleton.getDynamicPricingDataList().get(0).getBirthdate();
                    gender =  Singleton.getDynamicPricingDataList().get(0).getGender();

                    // Here a non-"07" job gives grade "N" rather than the null used in
                    // initInstance, and the request below sends dealer as "N" instead of the
                    // stored dealer.
                    if (Singleton.getDynamicPricingDataList().get(0).getJob().equals("07")) {
                        grade = Singleton.getDynamicPricingDataList().get(0).getGrade();
                    } else {
                        grade = "N";
                    }

                    // Short-term pricing again depends only on whether the screen was opened as
                    // "moShort".
                    Boolean isShortTerm = from.equals("moShort") ;

                    // Same stored vehicle fields as the default branch of initInstance, with the
                    // fresh profile fields and the stored deduct value.
                    calPremiumDao = new CalPremiumVModel(Singleton.getRequestCalPremiumModel().getBrandCode(),
                            Singleton.getRequestCalPremiumModel().getModelCode(),
                            Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                            Singleton.getRequestCalPremiumModel().getCarCode(),
                            Singleton.getRequestCalPremiumModel().getCarYear(),
                            Singleton.getRequestCalPremiumModel().getRegisterYear(),
                            Singleton.getRequestCalPremiumModel().getCarGroup(),
                            Singleton.getRequestCalPremiumModel().getSuminsure(),
                            Singleton.getRequestCalPremiumModel().getCarCc(),
                            Singleton.getRequestCalPremiumModel().getNoClaimBonus(),
                            "MO",
                            "V",
                            Singleton.getRequestCalPremiumModel().getBirthDriver1(),
                            Singleton.getRequestCalPremiumModel().getBirthDriver2(),
                            "",
                            mufFlag,
                            "N",
                            mile,
                            homeOwner,
                            hasChild,
                            job,
                            driverCardOwner,
                            "MOBILE", grade, null, gender, birthdateDynamic, null, null, isShortTerm,null,null, Singleton.getRequestCalPremiumModel().getDeduct());

                    Log.e("calagain",new Gson().toJson(calPremiumDao));
                    loadProductData();
                }
            }
        }
    }

    // set analytic screen
    private void setAnalyticScreenView() {
        Bundle bundleViewProduct = new Bundle();
        bundleViewProduct.putString("screen_name", "List package Motor");
        bundleViewProduct.putString("screen_class", "ProductPremiumAllActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundleViewProduct);
    }

    /**
     * Waits for a layout pass so the button has been measured; reading the height earlier would
     * give 0. The listener removes itself on its first call, so each registration resizes the
     * spacer once. Example: a button measured at 144 pixels makes layoutBottom 144 pixels tall.
     */
    private void setHeightFromBtnBottom(){
        ViewTreeObserver vto = btnGoDinamicPricing.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed before resizing, because requestLayout below triggers another layout
                // pass that would otherwise call this listener again.
                btnGoDinamicPricing.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Match the bottom layout height to the measured button height
                int width = btnGoDinamicPricing.getMeasuredWidth();
                int height = btnGoDinamicPricing.getMeasuredHeight();
                layoutBottom.getLayoutParams().height = height;
                layoutBottom.requestLayout();
                Log.e("12345",width+"/"+height);
            }
        });
    }

    /**
     * One section per title, using the header and item layouts given to the builder; item
     * positions passed to its callbacks count from zero within this section, not across the whole
     * list.
     */
    private class ExpandableContactsSection extends StatelessSection {
        final String title;
        final List<ResponseProductCalPremiumModel.Campaign> list;
        /**
         * Starts expanded; the header toggles it, and a rebuilt adapter creates new sections, so
         * collapsing is lost on every initRecyclerView call.
         */
        boolean expanded = true;

        ExpandableContactsSection(String title, List<ResponseProductCalPremiumModel.Campaign> list) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_product_premium_detail)
                    .headerResourceId(R.layout.item_product_premium_header)
                    .build());

            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            // A collapsed section reports zero items, so only its header remains.
            return expanded ? list.size() : 0; // number of items of this section
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            // return a custom instance of ViewHolder for the items of this section
            return new ItemViewHolder(view);
        }

        /**
         * Binds one campaign and wires its three tap targets. The click handlers capture this
         * position and the section title, which together identify the pick in checkedList.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;

            final ResponseProductCalPremiumModel.Campaign model = list.get(position);

            String campaignName = model.getName();

            // A non-blank month description is appended after a space, for example a name "Plan"
            // with month text "6 months" gives "Plan 6 months".
            if(!StringUtils.isBlank(model.getMonthDesc())){
                campaignName += " " + model.getMonthDesc();
            }

            itemHolder.txtTitle.setText(campaignName);
            // preGrs is formatted with two fixed decimals, so 12345.5 shows "12,345.50".
            itemHolder.txtPrice.setText(String.valueOf(numFormat.format(model.getPremium().getPreGrs())));

            // Non-"comp" items read coverage rows 0 and 1 as the start and repair lines, so each
            // of them needs at least two rows. "from" does not change during the activity's life,
            // so every item in the list takes the same branch.
            if (!from.equals("comp")) {
                itemHolder.txtBeginInsuranceTitle.setText(model.getCoverage().get(0).getHeader() + " :");
                itemHolder.txtBeginInsurance.setText(model.getCoverage().get(0).getDetail());
                itemHolder.txtTypeRepairTitle.setText(model.getCoverage().get(1).getHeader() + " :");
                itemHolder.txtTypeRepair.setText(model.getCoverage().get(1).getDetail());
            } else {
                itemHolder.txtBeginInsuranceTitle.setVisibility(View.GONE);
                itemHolder.txtBeginInsurance.setVisibility(View.GONE);
                itemHolder.txtTypeRepairTitle.setVisibility(View.GONE);
                itemHolder.txtTypeRepair.setVisibility(View.GONE);
                itemHolder.txtSymbol2.setVisibility(View.GONE);
            }

            if (!StringUtils.isBlank(model.getRemark())) {
                itemHolder.txtRemark.setVisibility(View.VISIBLE);
                itemHolder.txtRemark.setText(model.getRemark());
            } else {
                itemHolder.txtRemark.setVisibility(View.GONE);
            }

            // Taps on an item's body do something only in compare mode.
            itemHolder.layoutDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (statusTypeChoose) {
                        // The check image's visibility is the item's selected state; tapping a
                        // selected item unmarks it and removes the pick with the same title and
                        // position.
                        if (itemHolder.imgChoose.getVisibility() == View.VISIBLE) {
                            itemHolder.layoutDetail.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey));
                            itemHolder.imgChoose.setVisibility(View.GONE);
                            for (int i = 0; i < checkedList.size(); i++) {
                                if (checkedList.get(i).getTitle().equals(title) && checkedList.get(i).getPosition() == position) {
                                    checkedList.remove(i);
                                }
                            }
                        } else {
                            // A third selection is ignored while two picks are held.
                            if (checkedList.size() < 2) {
                                itemHolder.layoutDetail.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_orange));
                                itemHolder.imgChoose.setVisibility(View.VISIBLE);

                                ListSelectProductModel data = new ListSelectProductModel(title,
                                        model.getName(),
                                        position,
                                        model.getCampaignCode(),
                                        // act items carry no coverage rows, so no repair type
                                        !from.equals("comp") ? model.getCoverage().get(1).getDetail() : "",
                                        model.getDealer(),
                                        model.getMotype(),
                                        model.getPremium(),
                                        model.getCover());
                                checkedList.add(data);
                            }
                        }

                        // Shows how many picks remain, so after one pick the counter reads 1.
                        if (checkedList.size() < 2) {
                            txtShowChooseCount.setText(String.valueOf(2 - (checkedList.size())));
                        } else {
                            // Reaching two picks hands the pair to the compare screen: the picks
                            // go into comparedList, their full campaigns into Singleton, and a
                            // request copy into Singleton.
                            txtShowChooseCount.setVisibility(View.GONE);

                            // Set The Select Premium Data
                            comparedList = checkedList;
                            Log.e("comparedList1111",new Gson().toJson(comparedList));
                            // The compare screen reads both picked packages from the shared compare list.
                            List<ResponseProductMOModel.Campaign> compared = new ArrayList<>();
                            for (ListSelectProductModel pick : checkedList) {
                                // Each pick's campaign is looked up again by title and position,
                                // which works because getContactsWithLetter rebuilds the section's
                                // list in the same order; the JSON round trip converts it into the
                                // campaign type the compare list stores.
                                compared.add(new Gson().fromJson(new Gson().toJson(getContactsWithLetter(pick.getTitle()).get(pick.getPosition())), ResponseProductMOModel.Campaign.class));
                            }
                            Singleton.getInstance().saveComparedList(compared);

                            // The request copy uses the insured sum of the item tapped last, and a
                            // blank value becomes "0".
                            String suminsure = model.getCover().getSuminsure().toString();
                            if(StringUtils.isBlank(suminsure)){
                                suminsure = "0";
                            }
                            // Copies every field of the current request except the insured sum and
                            // the month, month description and short-term values, which come from
                            // this item.
                            CalPremiumVModel calPremiumComparedModel = new CalPremiumVModel(calPremiumDao.getBrandCode(),
                                    calPremiumDao.getModelCode(),
                                    calPremiumDao.getCarMarkCode(),
                                    calPremiumDao.getCarCode(),
                                    calPremiumDao.getCarYear(),
                                    calPremiumDao.getRegisterYear(),
                                    calPremiumDao.getCarGroup(),
                                    suminsure,
                                    calPremiumDao.getCarCc(),
                                    calPremiumDao.getNoClaimBonus(),
                                    calPremiumDao.getProductCode(),
                                    calPremiumDao.getPackageCode(),
                                    calPremiumDao.getD1Birthday(),
                                    calPremiumDao.getD2Birthday(),
                                    calPremiumDao.getPreGrs(),
                                    calPremiumDao.getMufFlag(),
                                    calPremiumDao.getDealer(),
                                    calPremiumDao.getMile(),
                                    calPremiumDao.getHomeOwner(),
                                    calPremiumDao.getHasChild(),
                                    calPremiumDao.getJob(),
                                    calPremiumDao.getDrivecardOwner(),
                                    calPremiumDao.getChannel(),
                                    calPremiumDao.getGrade(),
                                    calPremiumDao.getEffectiveDate(),
                                    calPremiumDao.getGender(),
                                    calPremiumDao.getBirthdate(),
                                    model.getMonth(),
                                    model.getMonthDesc(),
                                    model.getIsShortTerm(),null,null,
                                    calPremiumDao.getDeduct());

                            Singleton.getInstance().saveSelectProductToCompareList(calPremiumComparedModel);
                            // Triggers the txtShowDetail branch of onClick, which opens the
                            // compare screen with "compare" set to "2".
                            txtShowDetail.performClick();
                        }
                    }
                }
            });

            // Buying stores this item's cover, premium, no-claim bonus and package, plus the
            // unchanged current request, in Singleton before the quotation screen starts.
            itemHolder.btnBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("getPremium", new Gson().toJson(model.getCover()));

                    Singleton.getInstance().saveProductAllCoverModel(model.getCover());
                    Singleton.getInstance().setCarNoClaimBonusId(model.getPremium().getNoclaimBonus());
                    Singleton.getInstance().saveProductAllPremiumModel(model.getPremium());
                    // the quotation reads the chosen package back through getPackageSelect
                    Singleton.getInstance().savePackageSelect(new Gson().fromJson(new Gson().toJson(model), ResponseProductMOModel.Campaign.class));
                    Singleton.getInstance().saveSelectProductToCompareList(calPremiumDao);
                    Log.e("campaignCode", model.getCampaignCode());

                    setEventAnalytic(model.getName());

                    Intent intent = new Intent(ProductPremiumAllActivity.this, QuotationActivity.class);

                    // Non-"comp" items pass their stored sum, repair text from coverage row 1 and
                    // dealer; "comp" items send "0", an empty repair text and an empty dealer.
                    if (!from.equals("comp")) {
                        intent.putExtra("moType", model.getMotype());
                        intent.putExtra("from", from);
                        intent.putExtra("typePremium", title);
                        intent.putExtra("namePremium", model.getName());
                        intent.putExtra("sumInsure", calPremiumDao.getSuminsure());
                        intent.putExtra("typeRepair", model.getCoverage().get(1).getDetail());
                        // The price extra is the formatted display string, such as "12,345.50",
                        // not the raw number.
                        intent.putExtra("sumPrice", String.valueOf(numFormat.format(model.getPremium().getPreGrs())));
                        intent.putExtra("campaignCode", model.getCampaignCode());
                        intent.putExtra("dealer", model.getDealer());
                        intent.putExtra("isShortTerm", model.getIsShortTerm());
                        intent.putExtra("monthCal", model.getMonth());
                        Log.e("dddddddd",model.getDealer());
                    } else {
                        intent.putExtra("moType", model.getMotype());
                        intent.putExtra("from", from);
                        intent.putExtra("typePremium", title);
                        intent.putExtra("namePremium", model.getName());

                        intent.putExtra("sumInsure", "0");

                        intent.putExtra("typeRepair", "");
                        intent.putExtra("sumPrice", String.valueOf(numFormat.format(model.getPremium().getPreGrs())));
                        intent.putExtra("campaignCode", model.getCampaignCode());
                        intent.putExtra("dealer", "");
                        intent.putExtra("isShortTerm", model.getIsShortTerm());
                        intent.putExtra("monthCal", model.getMonth());
                    }

                    startActivity(intent);
                }
            });

            // Set on every bind because holders are reused; compare mode disables and greys both
            // action buttons, and leaving it through initRecyclerView re-enables them.
            if (statusTypeChoose) {
                itemHolder.btnProtection.setEnabled(false);
                itemHolder.btnBuyNow.setEnabled(false);
                itemHolder.txtProtect.setTextColor(getResources().getColor(R.color.color_inactive));
                itemHolder.txtBuyNow.setTextColor(getResources().getColor(R.color.color_inactive));
                itemHolder.imgProtect.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_inactive));
                itemHolder.imgBuyNow.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_inactive));
            } else {
                itemHolder.btnProtection.setEnabled(true);
                itemHolder.btnBuyNow.setEnabled(true);
                itemHolder.txtProtect.setTextColor(getResources().getColor(R.color.color_txt_blue));
                itemHolder.txtBuyNow.setTextColor(getResources().getColor(R.color.color_txt_blue));
                itemHolder.imgProtect.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_orange));
                itemHolder.imgBuyNow.setImageDrawable(getResources().getDrawable(R.drawable.ic_shopping_orange));
            }

            // Opens the compare screen for this single package after storing its cover, premium
            // and a request copy in Singleton.
            itemHolder.btnProtection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Singleton.getInstance().saveProductAllCoverModel(model.getCover());
                    Singleton.getInstance().saveProductAllPremiumModel(model.getPremium());

                    String suminsure = "";

                    // Campaign code "MOC" sends an insured sum of "0"; every other code uses the
                    // cover's own sum.
                    if(model.getCampaignCode().equals("MOC")){
                        suminsure = "0";
                    }else{
                        suminsure = model.getCover().getSuminsure().toString();
                    }

                    CalPremiumVModel calPremiumComparedModel = new CalPremiumVModel(calPremiumDao.getBrandCode(),
                            calPremiumDao.getModelCode(),
                            calPremiumDao.getCarMarkCode(),
                            calPremiumDao.getCarCode(),
                            calPremiumDao.getCarYear(),
                            calPremiumDao.getRegisterYear(),
                            calPremiumDao.getCarGroup(),
                            suminsure,
                            calPremiumDao.getCarCc(),
                            calPremiumDao.getNoClaimBonus(),
                            calPremiumDao.getProductCode(),
                            calPremiumDao.getPackageCode(),
                            calPremiumDao.getD1Birthday(),
                            calPremiumDao.getD2Birthday(),
                            calPremiumDao.getPreGrs(),
                            calPremiumDao.getMufFlag(),
                            calPremiumDao.getDealer(),
                            calPremiumDao.getMile(),
                            calPremiumDao.getHomeOwner(),
                            calPremiumDao.getHasChild(),
                            calPremiumDao.getJob(),
                            calPremiumDao.getDrivecardOwner(),
                            calPremiumDao.getChannel(),
                            calPremiumDao.getGrade(),
                            calPremiumDao.getEffectiveDate(),
                            calPremiumDao.getGender(),
                            calPremiumDao.getBirthdate(),
                            model.getMonth(),
                            model.getMonthDesc(),
                            model.getIsShortTerm(),null,null,
                            calPremiumDao.getDeduct());

                    Singleton.getInstance().saveSelectProductToCompareList(calPremiumComparedModel);
                    ListSelectProductModel data = null;
                    // "MOC" items are recorded without repair text, dealer, motor type or cover,
                    // because those values come from the coverage rows and cover that the other
                    // branch reads.
                    if(!model.getCampaignCode().equals("MOC")){
                          data = new ListSelectProductModel(title,
                                  model.getName(),
                                  position,
                                  model.getCampaignCode(),
                                  model.getCoverage().get(1).getDetail(),
                                  model.getDealer(),
                                  model.getMotype(),
                                  model.getPremium(),
                                  model.getCover());
                    }else{
                        Log.e("campaaaa",model.getCampaignCode());
                        data = new ListSelectProductModel(title,
                                    model.getName(),
                                    position,
                                    model.getCampaignCode(),
                                    "",
                                    null,
                                    null,
                                    model.getPremium(),
                                    null);
                    }

                    // The compare screen reads the package from the shared compare list. On return,
                    // onResume finds one entry there and clears it.
                    comparedList.add(data);
                    Singleton.getInstance().saveComparedList(Collections.singletonList(new Gson().fromJson(new Gson().toJson(model), ResponseProductMOModel.Campaign.class)));

                    // "compare" set to "1" marks the single-package view; the pair view uses "2".
                    Intent intent = new Intent(ProductPremiumAllActivity.this, CompareCoverageActivity.class);
                    intent.putExtra("from", from);
                    intent.putExtra("compare", "1");
                    startActivity(intent);
                }
            });
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        /**
         * Header taps flip the section's expanded flag and arrow icon, then refresh the whole
         * adapter so getContentItemsTotal is read again.
         */
        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.txtType.setText(title);
            headerHolder.imgShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    expanded = !expanded;
                    headerHolder.imgShowDetail.setImageResource(expanded ? R.drawable.ic_arrow_top_white : R.drawable.ic_dropdown_white);
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Looks up each item view once per holder; the section's bind method fills them on every
     * reuse.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitle;
        private TextView txtBeginInsurance;
        private TextView txtBeginInsuranceTitle;
        private TextView txtTypeRepair;
        private TextView txtTypeRepairTitle;
        private TextView txtPrice;
        private TextView txtRemark;
        private LinearLayout btnProtection;
        private LinearLayout btnBuyNow;
        private RelativeLayout layoutDetail;
        private RelativeLayout contentCoverage;

        private ImageView imgChoose;
        private ImageView imgProtect;
        private ImageView imgBuyNow;
        private TextView txtProtect;
        private TextView txtBuyNow;
        private TextView txtSymbol2;

        private TextView txtCoverage;


        public ItemViewHolder(View itemView) {
            super(itemView);


            txtTitle = (TextView) itemView.findViewById(R.id.edt_title);
            txtBeginInsurance = (TextView) itemView.findViewById(R.id.txt_begin_insurance);
            txtBeginInsuranceTitle = (TextView) itemView.findViewById(R.id.txt_begin_insurance_title);
            txtTypeRepair = (TextView) itemView.findViewById(R.id.txt_type_repair);
            txtTypeRepairTitle = (TextView) itemView.findViewById(R.id.txt_type_repair_title);
            txtPrice = (TextView) itemView.findViewById(R.id.txt_price);
            btnProtection = (LinearLayout) itemView.findViewById(R.id.btn_protection);
            btnBuyNow = (LinearLayout) itemView.findViewById(R.id.btn_buy_now);
            layoutDetail = itemView.findViewById(R.id.layout_detail);
            imgChoose = itemView.findViewById(R.id.img_choose);
            imgProtect = itemView.findViewById(R.id.img_protection);
            imgBuyNow = itemView.findViewById(R.id.img_buy_now);
            txtProtect = itemView.findViewById(R.id.txt_protection);
            txtBuyNow = itemView.findViewById(R.id.txt_buy_now);
            txtSymbol2 = itemView.findViewById(R.id.txt_price_symbol_2);
            txtRemark = itemView.findViewById(R.id.txt_remark);
            txtCoverage = itemView.findViewById(R.id.txt_coverage);
            contentCoverage = itemView.findViewById(R.id.content_coverage);
        }
    }

    /**
     * Holds the section title text and the expand arrow that the header bind wires up.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView txtType;
        private ImageView imgShowDetail;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            txtType = (TextView) itemView.findViewById(R.id.txt_type);
            imgShowDetail = (ImageView) itemView.findViewById(R.id.img_show_detail);

        }
    }
}
