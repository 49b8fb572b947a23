/*
 * Loads the insurance product campaigns that a premium-calculation service returns and shows them
 * in a list of collapsible sections. From there the user opens a coverage comparison or goes on to
 * a quotation. onCreate runs a fixed setup sequence that ends in loadProductData. Its Retrofit
 * callback passes the packages to setDataProductTitle, which builds the ordered section titles;
 * initRecyclerView then asks getPackagesWithTitle for the campaigns under each title. Shared state
 * sits in the Singleton and SingletonRenew objects: the request model is read at start, rebuilt by
 * setChoosePackageOther and partly cleared in onDestroy. The "from" extra picks the filtering
 * rules, the visible controls and the extras sent onward.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.dialog.BottomSheetShortTermDialogFragment;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ListSelectProductModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Acts as its own click listener for the bottom buttons, receives the month chosen in the
 * short-term bottom sheet, and receives the answer from the choice dialog that offers to leave
 * this screen.
 */
public class ProductMOActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetShortTermDialogFragment.OnSelectMonthDescListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Assigned in onCreate and set back to null in onDestroy, so a non-null value means an
     * instance has been created and not yet destroyed.
     */
    public static Activity productMOActivity;

    // component
    private Toolbar toolbar;
    /**
     * Hidden in initFindViewById and shown only by setDataProductTitle when "from" is "comp",
     * where it gets a click handler that opens a web page.
     */
    private TextView txtMocThankyou;
    /**
     * Wraps the product list; hidden when the service returns no usable package types, and shown
     * again by setShowBtn.
     */
    private LinearLayout contentList;
    /**
     * Starts hidden by the layout as far as this code goes; setShowBtn shows it only for MUF
     * campaigns, and setChoosePackageOther hides it again before reloading.
     */
    private Button btnChoosePackageOther;
    /**
     * Bottom bar holding the dynamic pricing button; setLayoutVisible hides it for some sources.
     */
    private LinearLayout contentBottom;
    private Button btnDinamic;
    /**
     * Empty-state block shown by setEmptyList when the response holds no packages; its button
     * reruns the search with a reduced request.
     */
    private LinearLayout contentEmptyList;
    private Button btnEmptyList;
    /**
     * Progress overlay; while it is visible the window also carries FLAG_NOT_TOUCHABLE, so the two
     * must be switched on and off together.
     */
    private FrameLayout layoutProgress;

    // preference
    private SharedPreferences sharedPreferences;

    // firebase
    private FirebaseAnalytics mFirebaseAnalytics;

    // service
    private Interface service;

    // variable
    private String from;
    private String langSelected;
    private String accessToken;
    /**
     * Built in initLanguage as "bearer " followed by the saved access token; the token is an empty
     * string when none is stored.
     */
    private String Authorization;
    /**
     * Locale code sent with the product request; checkLocaleSelected sets it to "TH" or "EN" and
     * leaves it null for any other saved language.
     */
    private String localeSend;

    private RecyclerView recyclerView;
    /**
     * Request body for the product call. At first it is the object held by the Singleton;
     * setChoosePackageOther replaces it with a reduced copy and saves that copy back to the
     * Singleton.
     */
    private RequestCalPremiumModel calPremiumModel;
    /**
     * Section titles: the first list holds campaign names picked out by source code, the second
     * holds package type descriptions, and the main list is the first followed by the second.
     */
    private List<String> mainTitleArray, mainTitleFirstArray, mainTitleSecondArray;
    /**
     * Holds every package from the last successful response, so that getPackagesWithTitle and the
     * month-selection callback can read it again. monthSelect values are written into these
     * objects in place.
     */
    private List<ResponseProductMOModel.Package> packageAllList = new ArrayList<>();
    private SectionedRecyclerViewAdapter sectionAdapter;
    /**
     * comparedList is the one-item list handed to the compare screen; productList is overwritten
     * for each section and ends up holding the last section's campaigns.
     */
    private List<ResponseProductMOModel.Campaign> comparedList, productList;
    /**
     * List type for selected products; nothing in this class assigns it.
     */
    private List<ListSelectProductModel> checkedList;
    /**
     * Always prints two decimals with grouping, e.g. 12345.5 becomes "12,345.50"; used for gross
     * premiums.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Prints no decimals, rounding half-even, with grouping: 500000.0 becomes "500,000"; used for
     * the renewal sum insured.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    /**
     * Driver birthdates captured when the screen opens; they stay null when the request held a
     * blank value, and onBackPressed writes them back in the renew flow.
     */
    private String birth1Muf = null;
    private String birth2Muf = null;
    /**
     * Driver model object returned by the Singleton at start; only its two birthdates are used
     * later, when setDefalutCalpremiumModel restores them.
     */
    private RequestQuotationDataModel.Driver driverDefault = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initInstance, because initFindViewById looks up views
        // in it.
        setContentView(R.layout.activity_product_mo);

        // activity
        productMOActivity = this;

        // firebase
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // set color status bar
        Window window = getWindow();
        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what Android needs before setStatusBarColor takes
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * Order matters: "from" is read first because setLayoutVisible and the list code branch on it.
     * The locale is derived from the saved language before the request is sent. The request model
     * is loaded before loadProductData sends it.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setLayoutVisible();
        setCalPremiumModel();
        loadProductData();

    }

    /**
     * Keeps the Singleton's request object as the request body. It also snapshots non-blank driver
     * birthdates and the current driver model, so a renewal that changes package can restore them
     * on back.
     */
    private void setCalPremiumModel() {
        calPremiumModel = Singleton.getInstance().getRequestCalPremiumModel();
        if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
            birth1Muf = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
        }
        if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
            birth2Muf = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
        }
        if (Singleton.getInstance().getQuotationDriverModel() != null) {
            driverDefault = Singleton.getInstance().getQuotationDriverModel();
        }
        // Logs the start-time driver as JSON; Gson writes "null" when no driver model was present.
        Log.e("driverDefault", new Gson().toJson(driverDefault));
    }


    /**
     * Shows the overlay and blocks touches, then posts the request asynchronously. Error and
     * empty-response branches clear the overlay here. When usable packages arrive,
     * setDataProductTitle clears it after building the list.
     */
    private void loadProductData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        // A new Retrofit service proxy is created on every load, including the reload triggered by
        // setChoosePackageOther.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseProductMOModel> call = service.requestProductMoNew(localeSend, calPremiumModel);
        Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("requesta", gson.toJson(calPremiumModel));
        // On Android, Retrofit runs these callbacks on the main thread, so they can touch views
        // directly.
        call.enqueue(new retrofit2.Callback<ResponseProductMOModel>() {

            @Override
            public void onResponse(Call<ResponseProductMOModel> call, Response<ResponseProductMOModel> response) {

                // Two checks apply: an HTTP 2xx status, and then resultCode "200" inside the body.
                // A 2xx response with another result code shows its resultDesc in the failure
                // dialog.
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {

                        // Reset before filling, so a reload after setChoosePackageOther does not
                        // keep packages from the previous response.
                        packageAllList = new ArrayList<>();

                        // Only the first package decides whether the response is usable. If its
                        // packageType list is null or empty, the list is hidden and the choice
                        // dialog offers to go back.
                        if (response.body().getPackages().size() > 0) {

                            if (response.body().getPackages().get(0).getPackageType() != null) {

                                if (response.body().getPackages().get(0).getPackageType().size() > 0) {

                                    packageAllList.addAll(response.body().getPackages());

                                    // The whole response is passed on, not only the first package;
                                    // every package's types become sections.
                                    setDataProductTitle(response.body().getPackages());

                                } else {

                                    contentList.setVisibility(View.GONE);
                                    openSelectChoiceDialog(getResources().getString(R.string.empty_package_mo));

                                }

                            } else {

                                contentList.setVisibility(View.GONE);
                                openSelectChoiceDialog(getResources().getString(R.string.empty_package_mo));

                            }

                        } else {

                            // No packages at all leads to the empty-state block, whose button
                            // retries with a reduced request.
                            setEmptyList();

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                    } else {

                        openTransactionFailDialog(response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {

                    // Non-2xx status: the numeric code is converted to text and turned into a
                    // message by the inherited getStringTransactionError helper.
                    openTransactionFailDialog(getStringTransactionError("" + response.code(), null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseProductMOModel> call, Throwable t) {

                // Network or conversion failure: the exception message goes through the same
                // helper with a different last-but-one argument.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }

        });

    }

    /**
     * The "field" tag "backToCalMo" is the value sendOnSelectChoiceListener checks, so only this
     * dialog's OK button triggers going back.
     */
    private void openSelectChoiceDialog(String resultDesc) {

        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle mBundle = new Bundle();

        mBundle.putString("field", "backToCalMo");
        mBundle.putString("from", "activity");
        mBundle.putString("resultDesc", resultDesc);

        dialog.setArguments(mBundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    private void setEmptyList() {

        contentList.setVisibility(View.GONE);
        contentEmptyList.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list and hides the empty state. For a request that is not short-term, it also
     * reveals the choose-other-package button when a campaign coded "MUF" appears. Only the first
     * campaign group of the first package type of the first package is scanned. For example, if
     * that group holds codes [F60, MUF], the button appears; if MUF sits only in a later group, it
     * does not. This method never hides the button.
     */
    private void setShowBtn() {

        contentList.setVisibility(View.VISIBLE);
        contentEmptyList.setVisibility(View.GONE);

        boolean isCheckMuf = false;

        if (!Singleton.getInstance().getRequestCalPremiumModel().getShortTerm() && packageAllList.size() > 0) {

            if (packageAllList.get(0).getPackageType().size() > 0) {

                if (packageAllList.get(0).getPackageType().get(0).getCampaignList() != null &&
                        packageAllList.get(0).getPackageType().get(0).getCampaignList().size() > 0) {

                    if (packageAllList.get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign() != null &&
                            packageAllList.get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().size() > 0) {

                        for (int i = 0; i < packageAllList.get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().size(); i++) {

                            // Blank codes are skipped before equals is called, so a null campaign
                            // code does not throw here.
                            if (!StringUtils.isBlank(packageAllList.get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(i).getCampaignCode())) {
                                if (packageAllList.get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(i).getCampaignCode().equals("MUF")) {
                                    isCheckMuf = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        if (isCheckMuf) {
            btnChoosePackageOther.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the ordered section titles. A campaign's name becomes a first title when the source
     * and mufFlag rules below match its code. Every package type's description becomes a second
     * title. Example: from "konKrung", blank mufFlag, and a type described "Class A" holding an
     * F89 campaign named "Promo X" give ["Promo X", "Class A"]. No deduplication is done, so a
     * name found in two groups produces two identical sections.
     */
    private void setDataProductTitle(List<ResponseProductMOModel.Package> responseList) {

        // Makes the list visible and sets the MUF button before the sections are built.
        setShowBtn();

        mainTitleArray = new ArrayList<>();
        mainTitleFirstArray = new ArrayList<>();
        mainTitleSecondArray = new ArrayList<>();
        sectionAdapter = new SectionedRecyclerViewAdapter();

        if (responseList != null && responseList.size() > 0) {

            // In the "comp" flow, a thank-you line ends in orange link text; other sources keep
            // the line hidden.
            if (from.equals("comp")) {

                txtMocThankyou.setVisibility(View.VISIBLE);
                // Html.fromHtml is what turns the inline font tag into the orange span on the link
                // text.
                txtMocThankyou.setText(Html.fromHtml(getString(R.string.txt_moc_thankyou) + " <font color='#ffa500'>" + getString(R.string.txt_click) + "<font>"));
                txtMocThankyou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Hands a fixed web address to whatever app handles ACTION_VIEW, normally
                        // a browser.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://eservice.dlt.go.th/esvapp/login.jsf"));
                        startActivity(browserIntent);
                    }
                });

            } else {
                txtMocThankyou.setVisibility(View.GONE);
            }

            // loop mainTitleList
            for (int i = 0; i < responseList.size(); i++) {

                // check packageType != null
                if (responseList.get(i).getPackageType() != null) {

                    // loop packageType
                    for (int j = 0; j < responseList.get(i).getPackageType().size(); j++) {

                        // loop campaignList
                        for (int k = 0; k < responseList.get(i).getPackageType().get(j).getCampaignList().size(); k++) {

                            // Picks which campaign codes get their own top sections. "konKrung"
                            // with a blank mufFlag picks F89. "tamMile" with a blank mufFlag picks
                            // F60, F61 or F62. Any source with a non-blank mufFlag picks MUF. Any
                            // other case adds no first titles. getPackagesWithTitle uses the same
                            // rules to keep these campaigns out of the description sections.
                            if (from.equals("konKrung") && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getMufFlag())) {

                                // loop campaign
                                for (int l = 0; l < responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().size(); l++) {


                                    if (!StringUtils.isBlank(responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode())) {
                                        if (responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode().equals("F89")) {
                                            mainTitleFirstArray.add(responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getName());
                                        }
                                    }
                                }

                            } else if (from.equals("tamMile") && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getMufFlag())) {

                                // loop campaign
                                for (int l = 0; l < responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().size(); l++) {

                                    if (!StringUtils.isBlank(responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode())) {

                                        if (responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode().equals("F60") ||
                                                responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode().equals("F61") ||
                                                responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode().equals("F62")) {

                                            mainTitleFirstArray.add(responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getName());

                                        }
                                    }
                                }

                            } else if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getMufFlag())) {

                                // loop campaign
                                for (int l = 0; l < responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().size(); l++) {

                                    if (!StringUtils.isBlank(responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode())) {
                                        if (responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getCampaignCode().equals("MUF")) {
                                            mainTitleFirstArray.add(responseList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getName());
                                        }
                                    }
                                }
                            }
                        }

                        // Added once per package type whatever its campaigns hold. A null
                        // description is added too, but getPackagesWithTitle matches nothing to a
                        // blank description, so that section is dropped.
                        mainTitleSecondArray.add(responseList.get(i).getPackageType().get(j).getDesc());
                    }
                }
            }

            // First titles are added ahead of description titles, so promoted campaigns appear at
            // the top of the list.
            mainTitleArray.addAll(mainTitleFirstArray);
            mainTitleArray.addAll(mainTitleSecondArray);
        }

        // With no titles the RecyclerView is not rebuilt and keeps whatever adapter it already
        // had.
        if (mainTitleArray.size() > 0) {
            initRecyclerView();
        }

        // Reached on every successful load that had package types; this is where the touch block
        // set in loadProductData is lifted.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Rebuilds the whole adapter from mainTitleArray, adding a section only when its title yields
     * at least one campaign. The month-selection callback also calls it, so each rebuild creates
     * new sections and every section starts expanded again.
     */
    private void initRecyclerView() {

        Log.e("mainTitleArray", new Gson().toJson(mainTitleArray));

        sectionAdapter = new SectionedRecyclerViewAdapter();

        for (int i = 0; i < mainTitleArray.size(); i++) {

            // getPackagesWithTitle is rerun for each title, so any monthSelect written into
            // packageAllList is picked up on rebuild.
            productList = getPackagesWithTitle(mainTitleArray.get(i));

            if (productList.size() > 0) {
                sectionAdapter.addSection(new ExpandableCampaignsSection(mainTitleArray.get(i), productList));
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        // Runs on the fresh adapter before it is attached; setAdapter on its own already makes the
        // RecyclerView read all sections.
        sectionAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(sectionAdapter);
    }

    /**
     * Collects the campaigns for one section title. When a package type's description equals the
     * title, short-term campaigns are collapsed to one head per polSeq/polType pair, each head
     * carries its month options, and user month picks are applied. Campaigns that are not
     * short-term follow, minus the promoted codes. When the description differs, campaigns whose
     * name equals the title are collected; this is how first-title sections find their items.
     * Results build up across every package and type.
     */
    private List<ResponseProductMOModel.Campaign> getPackagesWithTitle(String mainTitle) {

        List<ResponseProductMOModel.Campaign> results = new ArrayList<>();

        if (from.equals("comp")) {
            // In the "comp" flow every title gets the same single item: the first campaign of the
            // first group of the first type of the first package.
            results.add(packageAllList.get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0));
        } else {

            // loop allList
            for (int i = 0; i < packageAllList.size(); i++) {

                // check packageType != null
                if (packageAllList.get(i).getPackageType() != null) {

                    // loop packageType
                    for (int j = 0; j < packageAllList.get(i).getPackageType().size(); j++) {

                        // A blank description neither matches a title nor triggers the name
                        // search, so such a package type adds nothing.
                        if (!StringUtils.isBlank(packageAllList.get(i).getPackageType().get(j).getDesc())) {

                            if (packageAllList.get(i).getPackageType().get(j).getDesc().equals(mainTitle)) {

                                List<ResponseProductMOModel.Campaign> unitsForShortTerm = new ArrayList<>();
                                List<ResponseProductMOModel.Campaign> tempMUFUnits = new ArrayList<>();

                                // loop campaignList
                                for (int k = 0; k < packageAllList.get(i).getPackageType().get(j).getCampaignList().size(); k++) {

                                    // loop campaign
                                    for (int ss = 0; ss < packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().size(); ss++) {

                                        // Each campaign goes down exactly one of the two paths:
                                        // short-term options are grouped below, the others are
                                        // filtered for promoted codes.
                                        if (packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss).getIsShortTerm()) {
                                            unitsForShortTerm.add(packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss));
                                        }

                                        if (!packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss).getIsShortTerm()) {

                                            // Keeps a campaign unless it already has its own top
                                            // section. With "konKrung" and a blank flag, F89 is
                                            // dropped. With "tamMile" and a blank flag, F60, F61
                                            // and F62 are dropped. In every other case, a blank
                                            // flag keeps everything and a set flag drops only MUF.
                                            // Example: mufFlag "Y" with codes [MUF, F10] keeps
                                            // only F10 here.
                                            boolean isCheckCon = false;
                                            if (from.equals("konKrung") && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getMufFlag())) {

                                                if (!packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss).getCampaignCode().equals("F89")) {
                                                    isCheckCon = true;
                                                }

                                            } else if (from.equals("tamMile") && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getMufFlag())) {
                                                if (!packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss).getCampaignCode().equals("F60") &&
                                                        !packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss).getCampaignCode().equals("F61") &&
                                                        !packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss).getCampaignCode().equals("F62")) {

                                                    isCheckCon = true;
                                                }

                                            } else if (StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getMufFlag()) ||
                                                    !packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss).getCampaignCode().equals("MUF")) {
                                                isCheckCon = true;
                                            }

                                            if (isCheckCon) {
                                                tempMUFUnits.add(packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(ss));
                                            }

                                        }
                                    }
                                }

                                // Collapses the short-term options into heads, comparing each one
                                // only with the last head. Consecutive options with the same
                                // polSeq and polType keep the one with the larger month. Example:
                                // (seq 1, type A, 3), (seq 1, type A, 12), (seq 2, type A, 6)
                                // leave heads [(1,A,12), (2,A,6)].
                                for (int s = 0; s < unitsForShortTerm.size(); s++) {

                                    if (results.size() > 0) {
                                        if (unitsForShortTerm.get(s).getPolSeq().equals(results.get(results.size() - 1).getPolSeq()) &&
                                                unitsForShortTerm.get(s).getPolType().equals(results.get(results.size() - 1).getPolType())) {
                                            if (results.get(results.size() - 1).getMonth() < unitsForShortTerm.get(s).getMonth()) {
                                                results.set((results.size() - 1), unitsForShortTerm.get(s));
                                            }
                                        } else {
                                            results.add(unitsForShortTerm.get(s));
                                        }
                                    } else {
                                        results.add(unitsForShortTerm.get(s));
                                    }
                                }

                                // Sorted with the largest month first; the order the heads were
                                // picked in came from the unsorted list above.
                                Collections.sort(unitsForShortTerm, new SortByMonth());

                                // Gives every head the list of short-term options with the same
                                // polSeq and polType, largest month first. The bottom sheet later
                                // offers these as choices. Example: a head (1,A,12) gets [12, 6,
                                // 3] when those three options share its pair.
                                if (unitsForShortTerm.size() > 0 && results.size() > 0) {

                                    // รอง header short term
                                    for (int m = 0; m < results.size(); m++) {

                                        List<ResponseProductMOModel.Campaign> tempList = new ArrayList<>();

                                        for (int n = 0; n < unitsForShortTerm.size(); n++) {
                                            if (unitsForShortTerm.get(n).getPolSeq().equals(results.get(m).getPolSeq()) && unitsForShortTerm.get(n).getPolType().equals(results.get(m).getPolType())) {
                                                tempList.add(unitsForShortTerm.get(n));
                                            }
                                            results.get(m).setShortTermList(tempList);

                                        }
                                    }
                                }

                                // Temporary holder used only to reach the option about to replace
                                // a head; it is emptied after each swap.
                                List<ResponseProductMOModel.Campaign> tempShortTermList = new ArrayList<>();

                                // Applies a month picked in the bottom sheet. For the campaign
                                // group at the same index as head l, the head is swapped for the
                                // option whose month equals the group's monthSelect and whose
                                // polType and polSeq equal those of the group's first campaign.
                                // The new head takes over the old head's option list, so the sheet
                                // still lists every month. Example: head 12 months, picked 6, so
                                // the 6-month option is shown with options [12, 6, 3].
                                for (int l = 0; l < results.size(); l++) {
                                    if (packageAllList.get(i).getPackageType().get(j).getCampaignList().get(l).getMonthSelect() != null) {

                                        // depend on Select Desc
                                        for (int u = 0; u < unitsForShortTerm.size(); u++) {

                                            if (unitsForShortTerm.get(u).getMonth() == packageAllList.get(i).getPackageType().get(j).getCampaignList().get(l).getMonthSelect() &&
                                                    unitsForShortTerm.get(u).getPolType().equals(packageAllList.get(i).getPackageType().get(j).getCampaignList().get(l).getCampaign().get(0).getPolType()) &&
                                                    unitsForShortTerm.get(u).getPolSeq().equals(packageAllList.get(i).getPackageType().get(j).getCampaignList().get(l).getCampaign().get(0).getPolSeq())) {

                                                tempShortTermList.add(unitsForShortTerm.get(u));
                                                tempShortTermList.get(0).setShortTermList(results.get(l).getShortTermList());
                                                results.set(l, unitsForShortTerm.get(u));
                                                tempShortTermList = new ArrayList<>();
                                            }
                                        }
                                    }
                                }

                                // Campaigns that are not short-term come after all short-term
                                // heads of this package type.
                                results.addAll(tempMUFUnits);
                            } else {

                                // loop campaignList
                                for (int k = 0; k < packageAllList.get(i).getPackageType().get(j).getCampaignList().size(); k++) {

                                    // loop campaign
                                    for (int l = 0; l < packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().size(); l++) {

                                        // Name search for first-title sections; every campaign
                                        // whose name equals the title is added, whatever its code
                                        // or short-term flag.
                                        if (packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l).getName().equals(mainTitle)) {
                                            results.add(packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(l));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return results;
    }

    /**
     * Only OK on the "backToCalMo" dialog leaves the screen, and it goes through onBackPressed so
     * the renew restore still runs.
     */
    @Override
    public void sendOnSelectChoiceListener(@NonNull String action, @NonNull String field) {
        if (field.equals("backToCalMo") && action.equals("ok")) {
            onBackPressed();
        }
    }

    /**
     * Caches the views of one campaign row from the detail item layout; rows are reused, so each
     * bind must set every view it changes.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtBeginInsurance;
        private TextView txtBeginInsuranceTitle;
        private TextView txtTypeRepair;
        private TextView txtTypeRepairTitle;
        private TextView txtPrice;
        private LinearLayout btnProtection;
        private LinearLayout btnBuyNow;
        private RelativeLayout layoutDetail;
        private ImageView imgChoose;
        private ImageView imgProtect;
        private ImageView imgBuyNow;
        private TextView txtProtect;
        private TextView txtBuyNow;
        private TextView txtSymbol2;
        private TextView txtRemark;
        private TextView txtCoverage;
        private RelativeLayout contentCoverage;
        private LinearLayout contentCoverageTime;
        private TextView txtCoverageTime;

        ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.edt_title);
            txtBeginInsurance = itemView.findViewById(R.id.txt_begin_insurance);
            txtBeginInsuranceTitle = itemView.findViewById(R.id.txt_begin_insurance_title);
            txtTypeRepair = itemView.findViewById(R.id.txt_type_repair);
            txtTypeRepairTitle = itemView.findViewById(R.id.txt_type_repair_title);
            txtPrice = itemView.findViewById(R.id.txt_price);
            btnProtection = itemView.findViewById(R.id.btn_protection);
            btnBuyNow = itemView.findViewById(R.id.btn_buy_now);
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
            contentCoverageTime = itemView.findViewById(R.id.content_coverage_time);
            txtCoverageTime = itemView.findViewById(R.id.txt_coverage_time);
        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView txtType;
        private ImageView imgShowDetail;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            txtType = itemView.findViewById(R.id.txt_type);
            imgShowDetail = itemView.findViewById(R.id.img_show_detail);
        }
    }

    /**
     * One collapsible section per title. It keeps its own expanded flag and reports zero items
     * while collapsed, so only the header stays. The flag lives in the section object, so
     * initRecyclerView's rebuild resets it to expanded.
     */
    private class ExpandableCampaignsSection extends StatelessSection {
        final String title;
        final List<ResponseProductMOModel.Campaign> list;
        boolean expanded = true;

        ExpandableCampaignsSection(String title, List<ResponseProductMOModel.Campaign> list) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_product_premium_detail)
                    .headerResourceId(R.layout.item_product_premium_header)
                    .build());

            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            // Collapsed sections report no content rows; the adapter still shows the header.
            return expanded ? list.size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        /**
         * Binds one campaign row and attaches its three click actions. Because holders are reused,
         * the coverage-time row is hidden first and shown again only when this campaign needs it.
         */
        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            final ResponseProductMOModel.Campaign model = list.get(position);

            itemHolder.contentCoverageTime.setVisibility(View.GONE);

            // MOC campaigns never show the coverage-time row, even when they are short-term; other
            // short-term campaigns show their monthDesc there.
            if (!model.getCampaignCode().equals("MOC")) {

                if (model.getIsShortTerm()) {
                    itemHolder.contentCoverageTime.setVisibility(View.VISIBLE);
                    itemHolder.txtCoverageTime.setText(model.getMonthDesc());
                }
            }

            String name = model.getName();
            itemHolder.txtTitle.setText(name);
            itemHolder.txtPrice.setText(String.valueOf(numFormat.format(model.getPremium().getPreGrs())));

            // Outside "comp", coverage entries 0 and 1 fill the two detail rows, so every campaign
            // must carry at least two coverage items. In "comp" these rows and the second price
            // symbol are hidden.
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

            // The remark row is set on both branches so a reused row never keeps an earlier
            // campaign's remark.
            if (!StringUtils.isBlank(model.getRemark())) {
                itemHolder.txtRemark.setVisibility(View.VISIBLE);
                itemHolder.txtRemark.setText(model.getRemark());
            } else {
                itemHolder.txtRemark.setVisibility(View.GONE);
            }

            // Opens the month picker for this head. Its option list is copied into an ArrayList
            // because the bottom sheet receives it through Bundle.putSerializable.
            itemHolder.txtCoverageTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ArrayList<ResponseProductMOModel.Campaign> arrayResponse = new ArrayList<>(model.getShortTermList());
                    openBottomSheetCoverage(title, model.getPolType(), model.getPolSeq(), arrayResponse);

                }
            });

            // Copies this campaign's premium breakdown into the Singleton. It then builds a
            // compare entry from the shared request plus this campaign's cover, month and
            // short-term data, stores a one-item compared list, and opens the compare screen. The
            // constructor arguments are positional, so their order must follow CalPremiumVModel's
            // constructor.
            itemHolder.btnProtection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Double prePre = model.getPremium().getPrePre();
                    Double preExt = model.getPremium().getPreExt();
                    Double premium = model.getPremium().getPremium();
                    Double discPercent = model.getPremium().getDiscPercent();
                    Double discAmount = model.getPremium().getDiscAmount();
                    Double discExp = model.getPremium().getDiscExp();
                    Double discExpAmount = model.getPremium().getDiscExpAmount();
                    Double disc1 = model.getPremium().getDisc1();
                    Double disc1Amount = model.getPremium().getDisc1Amount();
                    Double disc2 = model.getPremium().getDisc2();
                    Double disc2Amount = model.getPremium().getDisc2Amount();
                    Double disc3 = model.getPremium().getDisc3();
                    Double disc3Amount = model.getPremium().getDisc3Amount();
                    Double preNet = model.getPremium().getPreNet();
                    Double preStm = model.getPremium().getPreStm();
                    Double preTax = model.getPremium().getPreTax();
                    Double preGrs = model.getPremium().getPreGrs();
                    String noclaimBonus = model.getPremium().getNoclaimBonus();
                    String noclaimBonusFlag = model.getPremium().getNoclaimBonusFlag();

                    ResponseProductCalPremiumModel.Premium selectAllPremiumModel = new ResponseProductCalPremiumModel.Premium(
                            prePre, preExt, premium, discPercent, discAmount, discExp, discExpAmount, disc1, disc1Amount,
                            disc2, disc2Amount, disc3, disc3Amount, preNet, preStm, preTax, preGrs, noclaimBonus, noclaimBonusFlag);

                    Singleton.getInstance().saveProductAllPremiumModel(selectAllPremiumModel);

                    // MOC campaigns are sent with a sum insured of "0"; the others send their
                    // cover's sum insured as text.
                    String suminsure = model.getCampaignCode().equals("MOC") ? "0" : model.getCover().getSuminsure().toString();
                    // The renew type is "R" only in the renewal flow and null everywhere else.
                    String renewType = from.equals("renewMo") ? "R" : null;

                    // The gross premium argument is read back from the premium model saved just
                    // above, so it equals this campaign's preGrs.
                    CalPremiumVModel listSelectModel = new CalPremiumVModel(
                            Singleton.getInstance().getRequestCalPremiumModel().getBrandCode(),
                            Singleton.getInstance().getRequestCalPremiumModel().getModelCode(),
                            Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode(),
                            Singleton.getInstance().getRequestCalPremiumModel().getCarCode(),
                            Singleton.getInstance().getRequestCalPremiumModel().getCarYear(),
                            Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear(),
                            Singleton.getInstance().getRequestCalPremiumModel().getCarGroup(),
                            suminsure,
                            Singleton.getInstance().getRequestCalPremiumModel().getCarCc(),
                            Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonus(),
                            Singleton.getInstance().getRequestCalPremiumModel().getProductCode(),
                            Singleton.getInstance().getRequestCalPremiumModel().getPackageCode(),
                            Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday(),
                            Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday(),
                            String.valueOf(Singleton.getInstance().getProductAllPremiumModel().getPreGrs()),
                            Singleton.getInstance().getRequestCalPremiumModel().getMufFlag(),
                            Singleton.getInstance().getRequestCalPremiumModel().getDealer(),
                            Singleton.getInstance().getRequestCalPremiumModel().getMile(),
                            Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner(),
                            Singleton.getInstance().getRequestCalPremiumModel().getHasChild(),
                            Singleton.getInstance().getRequestCalPremiumModel().getJob(),
                            Singleton.getInstance().getRequestCalPremiumModel().getDrivecardOwner(),
                            Singleton.getInstance().getRequestCalPremiumModel().getChannel(),
                            Singleton.getInstance().getRequestCalPremiumModel().getGrade(),
                            Singleton.getInstance().getRequestCalPremiumModel().getEffectiveDate(),
                            Singleton.getInstance().getRequestCalPremiumModel().getGender(),
                            Singleton.getInstance().getRequestCalPremiumModel().getBirthdate(),
                            model.getMonth(),
                            model.getMonthDesc(),
                            model.getIsShortTerm(),
                            null,
                            renewType,
                            Singleton.getInstance().getRequestCalPremiumModel().getDeduct());

                    Singleton.getInstance().saveSelectProductToCompareList(listSelectModel);

                    comparedList = new ArrayList<>();
                    comparedList.add(model);

                    Singleton.getInstance().saveComparedList(comparedList);

                    // "compare" is "1" because exactly one campaign is placed in the compared
                    // list.
                    Intent intent = new Intent(ProductMOActivity.this, CompareCoverageActivity.class);
                    intent.putExtra("from", from);
                    intent.putExtra("compare", "1");
                    intent.putExtra("typePremium", title);
                    startActivity(intent);

                }
            });

            // Opens the quotation for this campaign. The renewal flow first checks the customer's
            // age against the campaign's minimum, then resets renewal-specific data through
            // setDataChangePackageRenew. The other flows save the selection and go straight on,
            // with "comp" sending a fixed empty cover.
            itemHolder.btnBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (from.equals("renewMo")) {

                        // A failed age check shows the failure dialog and leaves the selection,
                        // the analytics and the shared data untouched.
                        if (checkValidateAgeRenew(model)) {
                            Singleton.getInstance().savePackageSelect(model);

                            setEventAnalytic(model.getName());
                            // Must run after savePackageSelect, because it reads the selected
                            // package's action flags.
                            setDataChangePackageRenew();

                            Intent intent = new Intent(ProductMOActivity.this, QuotationActivity.class);
                            intent.putExtra("moType", model.getMotype());
                            intent.putExtra("from", from);
                            intent.putExtra("currentStep", from);

                            intent.putExtra("typePremium", title);
                            intent.putExtra("namePremium", model.getName());
                            intent.putExtra("sumInsure", Singleton.getInstance().getPackageSelect().getCover().getSuminsure());
                            intent.putExtra("typeRepair", model.getCoverage().get(1).getDetail());

                            intent.putExtra("sumPrice", String.valueOf(numFormat.format(model.getPremium().getPreGrs())));
                            intent.putExtra("campaignCode", model.getCampaignCode());
                            intent.putExtra("dealer", model.getDealer());

                            intent.putExtra("isShortTerm", model.getIsShortTerm());
                            intent.putExtra("monthCal", model.getMonth());

                            // Flags that mark this quotation as a changed renewal package.
                            intent.putExtra("isChangePackage", true);
                            intent.putExtra("isCloseCallStaff", true);

                            // validate data menu attach document
                            if (Singleton.getInstance().getQuotationCustomerModel() != null) {

                                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail()) &&
                                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                                    intent.putExtra("isFirstValidateMenuRenew", true);
                                }
                            }

                            startActivity(intent);
                        }

                    } else {

                        Singleton.getInstance().savePackageSelect(model);

                        setEventAnalytic(model.getName());

                        Intent intent = new Intent(ProductMOActivity.this, QuotationActivity.class);

                        // matches with a plain literal behaves like equals here, since "comp"
                        // holds no regex metacharacters.
                        if (!from.matches("comp")) {

                            intent.putExtra("moType", model.getMotype());
                            intent.putExtra("from", from);
                            intent.putExtra("typePremium", title);
                            intent.putExtra("namePremium", model.getName());
                            intent.putExtra("sumInsure", String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getSuminsure()));
                            intent.putExtra("typeRepair", model.getCoverage().get(1).getDetail());

                            intent.putExtra("sumPrice", String.valueOf(numFormat.format(model.getPremium().getPreGrs())));
                            intent.putExtra("campaignCode", model.getCampaignCode());
                            intent.putExtra("dealer", model.getDealer());

                            intent.putExtra("isShortTerm", model.getIsShortTerm());
                            intent.putExtra("monthCal", model.getMonth());

                        } else {

                            intent.putExtra("moType", model.getMotype());
                            intent.putExtra("from", from);
                            intent.putExtra("typePremium", title);
                            intent.putExtra("namePremium", model.getName());
                            // "comp" rows have no cover or coverage shown, so a fixed "0" sum
                            // insured and empty repair and dealer values are sent.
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

                }
            });
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        /**
         * Sets the title and wires the arrow to toggle the section. After the icon swap,
         * notifyDataSetChanged makes the adapter ask getContentItemsTotal again and add or remove
         * the rows.
         */
        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {

            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.txtType.setText(title);
            headerHolder.imgShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    headerHolder.imgShowDetail.setImageResource(expanded ? R.drawable.ic_arrow_top_white : R.drawable.ic_dropdown_white);
                    sectionAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Prepares shared renewal data for a changed package before the quotation opens. If the
     * renewal car had a mileage, that mileage is dropped, and so is each attached policy document
     * of type "1". The selected package's action flags then decide whether driver and mileage data
     * survive. Finally the compulsory-cover and PA fields of the quotation policy are reset.
     */
    private void setDataChangePackageRenew() {

        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar() != null) {
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarMile())) {

                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarMile(null);

                    // Iterating from the end means removing an entry never shifts an index still
                    // to be visited.
                    for (int i = Singleton.getInstance().getQuotationDocPolicyList().size() - 1; i >= 0; i--) {

                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDocPolicyList().get(i).getType())) {
                            if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getType().equals("1")) {
                                Singleton.getInstance().getQuotationDocPolicyList().remove(i);
                            }
                        }
                    }
                }
            }
        }

        if (Singleton.getInstance().getPackageSelect() != null) {
            if (Singleton.getInstance().getPackageSelect().getActions() != null) {

                boolean isDriverValidate = false;
                boolean isMileValidate = false;

                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())) {
                    if (Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {
                        isDriverValidate = true;
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())) {
                    if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                        isMileValidate = true;
                    }
                }

                // Unless the package's driverFlag is "Y", the driver model is replaced by one with
                // both driver flags "N" and every other field null.
                if (!isDriverValidate) {

                    RequestQuotationDataModel.Driver driverModel = new RequestQuotationDataModel.Driver(
                            "N", null, null, null, null,
                            null, null, null, null, "N", null,
                            null, null, null, null, null,
                            null, null);

                    Singleton.getInstance().saveQuotationDriverModel(driverModel);
                }

                // Unless mileFlag is "Y", the session mileage default becomes 0 and the quotation
                // car mileage is cleared; setDefaultDataWhenChangePackage can restore it on back.
                if (!isMileValidate) {
                    SessionRenew.setCarMileDefault(0.0);
                    Singleton.getInstance().getQuotationCarModel().setCarMile(null);
                }
            }
        }

        // set default compulsory data
        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
            // With the combined status set, the compulsory dates and premiums are copied from the
            // renewal policy and the flag is "Y". Without it, they are nulled and the flag is "N".
            if (Singleton.getInstance().getStatusVolAndCompQuotation()) {

                Singleton.getInstance().getQuotationPolicyModel().setPlcParrd("Y");
                Singleton.getInstance().getQuotationPolicyModel().setComEffFDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffFDate());
                Singleton.getInstance().getQuotationPolicyModel().setComEffTDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffTDate());
                Singleton.getInstance().getQuotationPolicyModel().setComPreGrs(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs());
                Singleton.getInstance().getQuotationPolicyModel().setComPreNet(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet());
                Singleton.getInstance().getQuotationPolicyModel().setComPreStm(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm());
                Singleton.getInstance().getQuotationPolicyModel().setComPreTax(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax());

            } else {

                Singleton.getInstance().getQuotationPolicyModel().setPlcParrd("N");
                Singleton.getInstance().getQuotationPolicyModel().setComEffFDate(null);
                Singleton.getInstance().getQuotationPolicyModel().setComEffTDate(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreGrs(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreNet(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreStm(null);
                Singleton.getInstance().getQuotationPolicyModel().setComPreTax(null);

            }

            // set default PA
            Singleton.getInstance().getQuotationPolicyModel().setPaCnam(null);
            Singleton.getInstance().getQuotationPolicyModel().setComPaFlag(null);
        }
    }

    /**
     * Returns false, after showing the failure dialog, only when a customer birthdate exists, the
     * campaign has a minimum age, and the computed age is below it. Example: computed age 17 with
     * minAge 18 fails; a missing birthdate or minAge passes.
     */
    private boolean checkValidateAgeRenew(ResponseProductMOModel.Campaign model) {

        if (Singleton.getInstance().getQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())) {

                String age = getAge(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate());

                if (model.getMinAge() != null) {
                    if (Integer.parseInt(age) < model.getMinAge()) {
                        openTransactionFailDialog(getResources().getString(R.string.age_out_of_the_condition));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Parses "yyyy-MM-dd". When parsing fails, the Calendar still holds the current time, so the
     * result is "0".
     */
    private String getAge(String birthdate) {
        Calendar date = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date.setTime(sdf.parse(birthdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calculateAge(date.getTimeInMillis());
    }

    /**
     * The age is the current calendar year minus the birth calendar year, returned as text for
     * Integer.parseInt in checkValidateAgeRenew.
     */
    private String calculateAge(long date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date);
        Calendar today = Calendar.getInstance();
        int year = dob.get(Calendar.YEAR);
        int yAdd = today.get(Calendar.YEAR);
        int age = yAdd - year;
        return Integer.toString(age);
    }

    /**
     * Packs the section title, the pair that identifies the group and the head's option list for
     * the short-term bottom sheet. The chosen month comes back through
     * sendOnSelectMonthDescListener.
     */
    private void openBottomSheetCoverage(String title, String polType, String polSeq, ArrayList<ResponseProductMOModel.Campaign> arrayResponse) {

        BottomSheetShortTermDialogFragment dialogFragment = new BottomSheetShortTermDialogFragment();
        Bundle args = new Bundle();

        args.putString("title", title);
        args.putString("polType", polType);
        args.putString("polSeq", polSeq);
        args.putString("page", "ProductMOActivity");
        args.putString("from", "activity");
        args.putSerializable("dao", arrayResponse);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "BottomSheetShortTermDialogFragment");
    }

    /**
     * Orders by month, largest first: comparing 12 with 3 gives 3 - 12 = -9, so 12 comes first.
     * Plain subtraction suits small month counts.
     */
    private class SortByMonth implements Comparator<ResponseProductMOModel.Campaign> {
        @Override
        public int compare(ResponseProductMOModel.Campaign o1, ResponseProductMOModel.Campaign o2) {
            return o2.getMonth() - o1.getMonth();
        }

    }

    /**
     * Hides the bottom bar for "konDee", "comp" and "moShort". In "renewMo" it is hidden when the
     * renewal policy has customer type "A", is short-term, or carries campaign code "MUF". It is
     * always hidden while DinamicPricingActivity's static reference is non-null, even when "from"
     * is blank.
     */
    private void setLayoutVisible() {

        // hide bottom content depending on source
        if (!StringUtils.isBlank(from)) {
            if (from.equals("konDee") || from.equals("comp") || from.equals("moShort")) {
                contentBottom.setVisibility(View.GONE);
            } else if (from.equals("renewMo")) {

                boolean isVisible = true;

                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCustomerType())) {
                            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCustomerType().equals("A")) {
                                isVisible = false;
                            }
                        }

                        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getIsShortTerm()) {
                            isVisible = false;
                        }

                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode())) {
                            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MUF")) {
                                isVisible = false;
                            }
                        }
                    }
                }

                if (!isVisible) {
                    contentBottom.setVisibility(View.GONE);
                }
            }
        }

        if (DinamicPricingActivity.dinamicPricingactivity != null) {
            contentBottom.setVisibility(View.GONE);
        }

    }

    /**
     * This activity is the click listener for the dynamic pricing, choose-other-package and
     * empty-list buttons; onClick tells them apart by reference.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
        contentBottom = findViewById(R.id.content_bottom);
        btnDinamic = findViewById(R.id.btn_go_dinamic_pricing);
        btnDinamic.setOnClickListener(this);
        contentList = findViewById(R.id.content_list);
        btnChoosePackageOther = findViewById(R.id.btn_choose_package_other);
        btnChoosePackageOther.setOnClickListener(this);
        contentEmptyList = findViewById(R.id.content_empty_list);
        btnEmptyList = findViewById(R.id.btn_empty_list);
        btnEmptyList.setOnClickListener(this);
        txtMocThankyou = findViewById(R.id.txt_moc_thankyou);
        txtMocThankyou.setVisibility(View.GONE);
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // Stays null when the extra is missing; later equals calls on "from" assume it was
            // supplied.
            from = getIntent().getStringExtra("from");
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values default to an empty string when they were never saved.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The navigation arrow goes through onBackPressed, so the renewal restore steps also run when
     * the user leaves that way.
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

    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle mBundle = new Bundle();

        mBundle.putString("resultDesc", resultDesc);

        dialog.setArguments(mBundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * The dynamic pricing screen receives the same "from" plus a fixed caller name. The
     * choose-other-package and empty-list buttons both run the same reduced-request reload.
     */
    @Override
    public void onClick(View v) {
        if (v == btnDinamic) {

            Intent intent = new Intent(ProductMOActivity.this, DinamicPricingActivity.class);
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
     * Rebuilds the request keeping car, product, no-claim, date, month, channel and similar
     * values, with null in the positions in between. It stores the new request in the Singleton,
     * resets the driver model to its two presence flags, and reloads. The arguments are
     * positional, so their order must follow RequestCalPremiumModel's constructor.
     */
    private void setChoosePackageOther() {

        btnChoosePackageOther.setVisibility(View.GONE);

        calPremiumModel = new RequestCalPremiumModel(
                calPremiumModel.getProductCode(),
                calPremiumModel.getPackageCode(),
                calPremiumModel.getCarCode(),
                calPremiumModel.getCarLabel(),
                calPremiumModel.getBrandCode(),
                calPremiumModel.getBrandLabel(),
                calPremiumModel.getModelCode(),
                calPremiumModel.getModelLabel(),
                calPremiumModel.getCarMarkCode(),
                calPremiumModel.getCarMarkLabel(),
                calPremiumModel.getCarCc(),
                calPremiumModel.getCarGroup(),
                calPremiumModel.getSuminsure(),
                calPremiumModel.getCarSeat(),
                calPremiumModel.getCarWeight(),
                calPremiumModel.getCarBody(),
                calPremiumModel.getCarYear(),
                calPremiumModel.getRegisterYear(),
                calPremiumModel.getNoClaimBonus(),
                calPremiumModel.getNoClaimBonusFlag(),
                calPremiumModel.getNoClaimBonusLabel(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                calPremiumModel.getEffectiveDate(),
                null,
                null,
                calPremiumModel.getAge(),
                calPremiumModel.getMonth(),
                calPremiumModel.getMonthDesc(),
                calPremiumModel.getShortTerm(),
                calPremiumModel.getCalNoClaimBonusWs(),
                calPremiumModel.getChannel(),
                calPremiumModel.getPromotionCode(),
                calPremiumModel.getRenewType(),
                calPremiumModel.getCampaignType(),
                calPremiumModel.getExpiryDate(),
                calPremiumModel.getAgentCode(),
                null,
                null,
                calPremiumModel.getDeduct(),
                calPremiumModel.getOldPolType(),
                calPremiumModel.getDisOther());

        // Must be saved before loadProductData, because setShowBtn and setDataProductTitle read
        // the request from the Singleton, not from this field.
        Singleton.getInstance().saveRequestCalPremiumModel(calPremiumModel);

        // reset driver data, keeping only the driver flags
        if (Singleton.getInstance().getQuotationDriverModel() != null) {

            // A driver flag becomes "Y" only when that driver's name is non-blank; names,
            // birthdates and every other driver field are cleared.
            String isDriver1 = "N";
            String isDriver2 = "N";

            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Name())) {
                isDriver1 = "Y";
            }

            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Name())) {
                isDriver2 = "Y";
            }

            RequestQuotationDataModel.Driver driverModel = new RequestQuotationDataModel.Driver(
                    isDriver1, null, null, null, null, null,
                    null, null, null, isDriver2, null, null,
                    null, null, null, null, null, null);

            Singleton.getInstance().saveQuotationDriverModel(driverModel);
        }

        Gson gson = new Gson();
        Log.e("driverPoduct", gson.toJson(Singleton.getInstance().getQuotationDriverModel()));

        // Reloads with the reduced request; the response handling rebuilds the list, the MUF
        // button and the overlay state from scratch.
        loadProductData();

    }

    /**
     * Logs two events for one tap: a general buy-now event with product code "MO" and a
     * product-specific one, both carrying the campaign name.
     */
    private void setEventAnalytic(String campaignName) {

        // event analytic
        Bundle bundle = new Bundle();
        bundle.putString("product_code", "MO");
        bundle.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        Bundle bundleMO = new Bundle();
        bundleMO.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_mo", bundleMO);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Set to null before the cleanup below, matching the assignment made in onCreate.
        productMOActivity = null;

        clearDinamicPricing();
    }

    /**
     * Only when no DinamicPricingActivity instance is alive does it null the dynamic-pricing
     * answers in the shared request. The next calculation from another screen then starts without
     * them, while a still-open pricing screen keeps its inputs.
     */
    private void clearDinamicPricing() {

        if (DinamicPricingActivity.dinamicPricingactivity == null) {

            // clear dinamic pricing
            Singleton.getInstance().getRequestCalPremiumModel().setMufFlag(null);
            Singleton.getInstance().getRequestCalPremiumModel().setDealer(null);
            Singleton.getInstance().getRequestCalPremiumModel().setMile(null);
            Singleton.getInstance().getRequestCalPremiumModel().setHomeOwner(null);
            Singleton.getInstance().getRequestCalPremiumModel().setHasChild(null);
            Singleton.getInstance().getRequestCalPremiumModel().setJob(null);
            Singleton.getInstance().getRequestCalPremiumModel().setDrivecardOwner(null);
            Singleton.getInstance().getRequestCalPremiumModel().setJobName(null);
            Singleton.getInstance().getRequestCalPremiumModel().setGrade(null);
            Singleton.getInstance().getRequestCalPremiumModel().setGender(null);
            Singleton.getInstance().getRequestCalPremiumModel().setBirthdate(null);
            Singleton.getInstance().getRequestCalPremiumModel().setAge(null);

        }

    }

    /**
     * Records the month picked in the bottom sheet. For the package types whose description equals
     * the text received, each campaign group whose first campaign has the given polType and polSeq
     * gets monthSelect set. The list is rebuilt so getPackagesWithTitle swaps that group's head. A
     * blank text or null month does nothing.
     */
    @Override
    public void sendOnSelectMonthDescListener(@NonNull String monthDesc, @NonNull Integer monthSelect, @NonNull String polType, @NonNull String polSeq) {

        if (!StringUtils.isBlank(monthDesc) && monthSelect != null) {
            if (packageAllList != null && packageAllList.size() > 0) {

                // loop packages
                for (int i = 0; i < packageAllList.size(); i++) {

                    // loop packageType
                    for (int j = 0; j < packageAllList.get(i).getPackageType().size(); j++) {

                        // depend on Select Desc
                        if (monthDesc.equals(packageAllList.get(i).getPackageType().get(j).getDesc())) {

                            for (int k = 0; k < packageAllList.get(i).getPackageType().get(j).getCampaignList().size(); k++) {

                                if (packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(0).getPolType().equals(polType) &&
                                        packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).getCampaign().get(0).getPolSeq().equals(polSeq)) {

                                    packageAllList.get(i).getPackageType().get(j).getCampaignList().get(k).setMonthSelect(monthSelect);
                                    // Rebuilds inside the loop, once for every matching group; a
                                    // single match leads to one rebuild.
                                    initRecyclerView();

                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * In the renewal flow, the driver birthdates, the selected package and the compulsory and
     * mileage defaults are put back before the screen closes.
     */
    @Override
    public void onBackPressed() {

        // set default Renew
        if (from.equals("renewMo")) {
            setDefalutCalpremiumModel();
            setDefaultDataPackageSelect();
            setDefaultDataWhenChangePackage();
        }

        super.onBackPressed();
    }

    /**
     * Writes the birthdates captured at start into both pairs of request fields. A birthdate that
     * was blank at start is written back as null.
     */
    private void setDefalutCalpremiumModel() {

        Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver1(birth1Muf);
        Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver2(birth2Muf);
        Singleton.getInstance().getRequestCalPremiumModel().setD1Birthday(birth1Muf);
        Singleton.getInstance().getRequestCalPremiumModel().setD2Birthday(birth2Muf);

        if (driverDefault != null) {
            // Copies the start-time driver's birthdates onto the current driver model, which
            // setDataChangePackageRenew or setChoosePackageOther may have replaced with an empty
            // one.
            Singleton.getInstance().getQuotationDriverModel().setDrv1Birthdate(driverDefault.getDrv1Birthdate());
            Singleton.getInstance().getQuotationDriverModel().setDrv2Birthdate(driverDefault.getDrv2Birthdate());
        }

    }

    /**
     * Puts renewal defaults back. The mileage is restored from the first default when the current
     * default is 0 but the first one is not. The policy's compulsory flag is restored, along with
     * its dates, premiums and PA fields when that flag is "Y".
     */
    private void setDefaultDataWhenChangePackage() {

        // car mile
        if (SessionRenew.getCarMileDefault() == 0 && SessionRenew.getCarMileDefaultFirst() != 0) {

            SessionRenew.setCarMileDefault(0.0);
            SessionRenew.setCarMileDefault(SessionRenew.getCarMileDefaultFirst());

            if (Singleton.getInstance().getQuotationCarModel() != null) {
                // Mileage is written as the text of the stored double, e.g. 15000.0 becomes
                // "15000.0".
                Singleton.getInstance().getQuotationCarModel().setCarMile(String.valueOf(SessionRenew.getCarMileDefaultFirst()));
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarMile(String.valueOf(SessionRenew.getCarMileDefaultFirst()));
            }
        }

        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {

                    // set flag parrd present
                    Singleton.getInstance().getQuotationPolicyModel().setPlcParrd(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd());

                    // set parrd cover data default
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {

                        // policy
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
    }

    /**
     * Rebuilds a Campaign from the renewal policy and saves it as the selected package. Leaving
     * this screen then leaves the original renewal package selected. Premium figures default to 0
     * and text fields to null when the policy lacks them. The coverage and cover objects are built
     * to match the order the item views read them in.
     */
    private void setDefaultDataPackageSelect() {

        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {

            ResponseRenewDetailMOModel.Policy policy = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy();
            double comPreNet = 0, comPreStm = 0, comPreTax = 0, comPreGrs = 0, discPercent = 0, discAmount = 0, discExp = 0, discExpAmount = 0, disc1 = 0, disc1Amount = 0, disc2 = 0, disc2Amount = 0, disc3 = 0, disc3Amount = 0;
            String ncb = null, ncbFlag = null, monthDesc = null;

            if (policy != null) {

                // premium
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet() != null) {
                        comPreNet = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm() != null) {
                        comPreStm = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax() != null) {
                        comPreTax = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs() != null) {
                        comPreGrs = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs();
                    }
                } else {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreNet() != null) {
                        comPreNet = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreNet();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreStm() != null) {
                        comPreStm = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreStm();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreTax() != null) {
                        comPreTax = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreTax();
                    }
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreGrs() != null) {
                        comPreGrs = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcPreGrs();
                    }
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscPercent() != null) {
                    discPercent = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscPercent();
                }

                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscAmount() != null) {
                    discAmount = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getDiscAmount();
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDiscexp())) {
                    // The expiry discount arrives as text and is parsed to a double; a non-numeric
                    // value throws NumberFormatException.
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
                    // Month text is the number followed by the localized "months" word, e.g. 6
                    // gives "6 " plus that string.
                    monthDesc = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMonth() + " " + getResources().getString(R.string.months);
                }

            }

            // set premium
            ResponseProductMOModel.Premium premiumModel = new ResponseProductMOModel.Premium(0.0, 0.0, 0.0, discPercent, discAmount, discExp, discExpAmount,
                    disc1, disc1Amount, disc2, disc2Amount, disc3, disc3Amount, comPreNet, comPreStm, comPreTax, comPreGrs, ncb, ncbFlag, null);

            // set coverage
            List<ResponseProductMOModel.Coverage> listCoverage = new ArrayList<>();

            // Defaults to the first repair type with dealer "Y"; they switch to the garage text
            // and "N" only when plcDealer is exactly "N".
            String typeRepair = getResources().getString(R.string.repair_department_store);
            String dealer = "Y";
            String suminsure = "";

            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcSuminsure())) {
                    // The sum insured text is parsed and regrouped without decimals, e.g. "500000"
                    // gives "500,000"; a blank value leaves an empty string.
                    suminsure = numFormatInt.format(Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcSuminsure()));
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDealer())) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDealer().equals("N")) {
                        typeRepair = getResources().getString(R.string.repair_car_garage);
                        dealer = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDealer();
                    }
                }
            }

            // Entry 0 holds the sum insured and entry 1 the repair type. These are the positions
            // onBindItemViewHolder and the buy-now handler read by index.
            listCoverage.add(new ResponseProductMOModel.Coverage(1, "", suminsure));
            listCoverage.add(new ResponseProductMOModel.Coverage(2, "", typeRepair));

            // deductFt cover
            ResponseProductMOModel.Cover coverModel = new ResponseProductMOModel.Cover(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            double plcDeduct = 0, plcFt = 0;

            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDeduct())) {
                plcDeduct = Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDeduct());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcFt())) {
                plcFt = Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcFt());
            }

            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover() != null) {
                coverModel = new ResponseProductMOModel.Cover(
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
                        plcDeduct,
                        plcFt);
            }

            // set flagAge
            int flagAge = 18;
            // flagAge stays 18 unless the policy gives a positive flagCustAge, which then replaces
            // it.
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() != null) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() > 0) {
                        flagAge = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge();
                    }
                }
            }

            ResponseProductMOModel.Campaign model = new ResponseProductMOModel.Campaign(
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCampaignName(),
                    "",
                    flagAge,
                    99, SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMotype(),
                    dealer,
                    premiumModel,
                    listCoverage,
                    coverModel,
                    null,
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMonth(),
                    monthDesc,
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getIsShortTerm(),
                    null,
                    null);

            // Overwrites whatever package was selected on this screen, so the quotation flow sees
            // the renewal's own package again.
            Singleton.getInstance().savePackageSelect(model);

        }
    }
}
