/*
 * Displays a one-column coverage table for the package currently held in SingletonHI. The table
 * rows come either from renew detail data in SingletonRenew or from a compare-coverage request
 * sent through Retrofit. onCreate runs initInstance, which reads the renew flag, binds views,
 * reads language and token from the default SharedPreferences, sets up the toolbar, hides the buy
 * buttons in renew mode and then fills the table. Renew mode is decided from the static activity
 * references of RenewPurchaseOrderHIActivity, RenewPurchaseOrderMIActivity and
 * ProductNewHIActivity, and this screen publishes itself the same way. Buy buttons copy plan
 * fields into the SingletonHI premium request and open QuotationHIActivity, while back navigation
 * either rebuilds the package selection from renew details or clears those fields.
 */
package th.co.valrobex.smkall.hi.activity;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.adapter.ProductCompareHIAdapter;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestCompareHIModel;
import th.co.valrobex.smkall.hi.model.ResponseCompareHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderHIActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMIActivity;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * The activity is its own View.OnClickListener, so both buy buttons and the close button share one
 * onClick that tells them apart by view identity.
 */
public class CoverageNewHIActivity extends MainApplicationActivity
        implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy, so other screens can test for a live instance by
     * checking this reference for null.
     */
    public static Activity coverageNewHIActivity = null;

    /**
     * Overlay shown while the compare request runs; every branch that ends loading hides it and
     * clears FLAG_NOT_TOUCHABLE together.
     */
    private FrameLayout layoutProgress;
    /**
     * recyclerCompareSecond is the list that receives the table adapter in
     * initRecyclerViewCompare.
     */
    private RecyclerView recyclerCompareFirst, recyclerCompareSecond;
    /**
     * Replaced with a new adapter each time initRecyclerViewCompare runs.
     */
    private RecyclerView.Adapter adapterCompare;

    /**
     * Created from the shared Retrofit instance inside loadDataCoverage, once per request.
     */
    private Interface service;

    private SharedPreferences sharedPreferences;

    /**
     * Read from the default SharedPreferences in initLanguage, with "" when the key is missing.
     */
    private String accessToken;

    /**
     * Grouped with two fixed decimals, so 3500.25 becomes "3,500.25"; numFormatInt keeps grouping
     * and drops the fraction, so 1500000 becomes "1,500,000".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    /**
     * localeSend is "TH" or "EN" and stays null for any other stored language; Authorization is
     * "Bearer " followed by the access token.
     */
    private String langSelected, localeSend, Authorization;

    /**
     * Holds the request entries built from the package selection in non-renew mode. It stays null
     * in renew mode, where setLayoutShow hides both buy buttons that read it.
     */
    private List<RequestCompareHIModel.HiCoverage> hiCoverageList;

    private LinearLayout btnBuyFirst, btnBuySecond, contentTitle;

    private Toolbar toolbar;

    private FirebaseAnalytics mFirebaseAnalytics;

    //Renew
    private boolean isRenew = false;

    /**
     * Shown only in renew mode, in place of the buy buttons and the toolbar up arrow.
     */
    private Button btnClose;

    /**
     * Set to INVISIBLE rather than GONE in renew mode, so it keeps its place in the layout.
     */
    private View contentSpace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage_new_hi);

        // Published right after the layout is set, so other screens see this instance until
        // onDestroy clears it.
        coverageNewHIActivity = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Turns off full-screen and translucent status bar layout so the content sits below the
        // status bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor on the next line to
        // take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters: views must be bound before setLayoutShow and initToolbar use them,
     * initLanguage must fill langSelected before checkLocaleSelected reads it, and
     * setDataRequestCompare runs last because it needs both the views and localeSend.
     */
    private void initInstance() {
        checkIsRenew();

        initFindViewById();

        initLanguage();

        checkLocaleSelected();

        initToolbar();

        setLayoutShow();

        setDataRequestCompare();
    }

    /**
     * Renew mode here means the HI renew screen is alive while the product screen is not, or the
     * MI renew screen is alive. setDataRequestCompare and initToolbar test the same condition, so
     * all three must be changed together. If both tests hold, the same changes are simply applied
     * twice.
     */
    private void setLayoutShow() {
        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null && ProductNewHIActivity.productNewHIActivity == null) {
            btnBuyFirst.setVisibility(View.GONE);
            btnBuySecond.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            contentSpace.setVisibility(View.INVISIBLE);
        }
        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
            btnBuyFirst.setVisibility(View.GONE);
            btnBuySecond.setVisibility(View.GONE);
            btnClose.setVisibility(View.VISIBLE);
            contentSpace.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * isRenew becomes true only when a package selection exists and its renFlag is non-blank; a
     * null selection or a blank flag such as "" gives false. This flag is separate from the
     * activity-based renew mode used by setLayoutShow.
     */
    private void checkIsRenew() {
        String renFlag = SingletonHI.getInstance().getPackageSelect() != null && !StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag()) ? SingletonHI.getInstance().getPackageSelect().getRenFlag() : null;
        isRenew = renFlag != null;
    }

    /**
     * In renew mode, the table is built locally from the renew detail coverage with no network
     * call. Otherwise, one request entry is built from the package selection, which must be
     * non-null here, and loadDataCoverage fetches the coverage rows.
     */
    private void setDataRequestCompare() {
        boolean isActionRenew = (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null && ProductNewHIActivity.productNewHIActivity == null);
        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
            isActionRenew = true;
        }
        if (isActionRenew) {
            // A null or empty renew coverage list leaves this list empty, so the table shows only
            // the detail rows added by initRecyclerViewCompare.
            List<ResponseCompareHIModel.Coverage> coverageList = new ArrayList<>();
            if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null && SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCoverage() != null
                    && SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCoverage().size() > 0) {
                for (int i = 0; i < SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCoverage().size(); i++) {
                    // A blank insured value is shown as "-", so the row still has a value cell.
                    String insureStr = !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCoverage().get(i).getInsureStr()) ? SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCoverage().get(i).getInsureStr() : "-";
                    // Each renew coverage becomes a row of type "H" with the cover code, its
                    // description and the insured text; the last two values are null.
                    coverageList.add(new ResponseCompareHIModel.Coverage("H",
                            1,
                            SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCoverage().get(i).getCoverCode(),
                            SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCoverage().get(i).getNmtDesc(),
                            insureStr, null, null));
                }
            }
            initRecyclerViewCompare(coverageList);
        } else {
            hiCoverageList = new ArrayList<>();
            hiCoverageList.add(new RequestCompareHIModel.HiCoverage(SingletonHI.getInstance().getPackageSelect().getCampaignCode(),
                    SingletonHI.getInstance().getPackageSelect().getPlanPremiumCode(),
                    SingletonHI.getInstance().getPackageSelect().getInsure(),
                    SingletonHI.getInstance().getPackageSelect().getPremium(),
                    SingletonHI.getInstance().getPackageSelect().getProductCode(),
                    SingletonHI.getInstance().getPackageSelect().getPackageCode(),
                    SingletonHI.getInstance().getPackageSelect().getName(),
                    SingletonHI.getInstance().getPackageSelect().getMinAge(),
                    SingletonHI.getInstance().getPackageSelect().getMaxAge(),
                    SingletonHI.getInstance().getPackageSelect().getBmi(),
                    SingletonHI.getInstance().getPackageSelect().getBmiFlag(),
                    SingletonHI.getInstance().getPackageSelect().getExerciseFlag()));
            loadDataCoverage();
        }
    }

    /**
     * Shows the overlay and blocks touches, then posts the compare request asynchronously. The
     * success path hides the overlay inside initRecyclerViewCompare, and every error path hides it
     * directly.
     */
    private void loadDataCoverage() {
        /** ---------- set progress layout visible ---------- */
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches until it is cleared, so a
        // branch that skipped clearing it would leave the screen unresponsive.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The request wraps the entry list with the fixed value "MOBILE".
        final RequestCompareHIModel requestCompareHIModel = new RequestCompareHIModel("MOBILE", hiCoverageList);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // localeSend is sent as given, including null when the stored language was neither "th"
        // nor "en".
        Call<ResponseCompareHIModel> callHi = service.requestCompareCoverageHI(Constants.getContentType(), localeSend, requestCompareHIModel);
        Gson gson = new Gson();
        // Logs the request line and the JSON body at error level for every call.
        Log.e("callHi", callHi.request().toString());
        Log.e("callHi", gson.toJson(requestCompareHIModel));
        callHi.enqueue(new Callback<ResponseCompareHIModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseCompareHIModel> call, @NonNull Response<ResponseCompareHIModel> response) {
                // isSuccessful covers HTTP 2xx only; the body then carries its own result code,
                // checked next.
                if (response.isSuccessful()) {
                    Log.e("compareHi", new Gson().toJson(response.body()));

                    // Only the string "200" in the body counts as success; any other code goes to
                    // getStringTransactionError with mode 0.
                    if (response.body().getResultCode().equals("200")) {
                        if (response.body().getCoverage() != null) {
                            initRecyclerViewCompare(response.body().getCoverage());
                        } else {
                            // A success code with no coverage shows the server's description as
                            // is.
                            openTransactionFailDialog(response.body().getResultDesc());
                            /** ---------- set progress layout gone ---------- */
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                    } else {
                        // Mode 0 passes the body's code and description for formatting.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        /** ---------- set progress layout gone ---------- */
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    // Mode 1 passes the HTTP status message for a non-2xx response.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    /** ---------- set progress layout gone ---------- */
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseCompareHIModel> call, @NonNull Throwable t) {
                // Mode 2 passes the throwable's message when the call failed without any response.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                /** ---------- set progress layout gone ---------- */
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Prepends five or six detail rows of type "D", then appends the given coverage rows. The
     * detail rows are a units header, the package name, the period, the sum insured, an optional
     * pre-discount premium and the paid premium. This method reads the SingletonHI package
     * selection and its premium in both modes, so both must be non-null.
     */
    private void initRecyclerViewCompare(List<ResponseCompareHIModel.Coverage> coverage) {
        int size = 1;
        List<ResponseCompareHIModel.Coverage> detailList = new ArrayList<>();

        detailList.add(new ResponseCompareHIModel.Coverage("D", 0, null, getResources().getString(R.string.units), getResources().getString(R.string.unit_per_baht),
                getResources().getString(R.string.unit_per_baht), null));
        // Joins packageName and name with a space: "Gold" and "Plus" give "Gold Plus", only "Plus"
        // gives "Plus", and neither gives a null value cell.
        String package_name = null;
        if (SingletonHI.getInstance().getPackageSelect().getPackageName() != null && !StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPackageName())) {
            package_name = SingletonHI.getInstance().getPackageSelect().getPackageName();
        }
        if (SingletonHI.getInstance().getPackageSelect().getName() != null && !StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getName())) {
            if (package_name != null && !StringUtils.isBlank(package_name)) {
                package_name = package_name + " " + SingletonHI.getInstance().getPackageSelect().getName();
            } else {
                package_name = SingletonHI.getInstance().getPackageSelect().getName();
            }
        }
        detailList.add(new ResponseCompareHIModel.Coverage("D", 0, null, getResources().getString(R.string.txt_package_quotation), package_name, null, null));

        // The period row always shows 1 followed by the years string.
        String year = "1" + " " + getResources().getString(R.string.years);
        detailList.add(new ResponseCompareHIModel.Coverage("D", 0, null, getResources().getString(R.string.period), year, null, null));

        // The integer format drops any fraction of the sum insured.
        String insure = String.valueOf(numFormatInt.format(SingletonHI.getInstance().getPackageSelect().getInsure()));
        detailList.add(new ResponseCompareHIModel.Coverage("D", 0, null, getResources().getString(R.string.txt_sum_insure), insure, null, null));

        // Added only when the discount amount is non-null and non-zero and a pre-discount premium
        // exists; the strike flag "Y" marks that value to be struck through.
        if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscount() != null && SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscount() != 0
                && SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
            ResponseCompareHIModel.Coverage coverageTA = new ResponseCompareHIModel.Coverage("D", 0, null, getResources().getString(R.string.premium_before_discount),
                    String.valueOf(numFormat.format(SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrs())), null, null);
            coverageTA.setStrike_flag1("Y");
            detailList.add(coverageTA);
        }

        String preGrsPaid;
        // A whole paid amount uses the integer format and any other uses two decimals, so 3500.0
        // shows "3,500" and 3500.25 shows "3,500.25".
        if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid().intValue() == SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid()) {
            preGrsPaid = String.valueOf(numFormatInt.format(SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid()));
        } else {
            preGrsPaid = String.valueOf(numFormat.format(SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid()));
        }
        detailList.add(new ResponseCompareHIModel.Coverage("D", 0, null, getResources().getString(R.string.txt_pre_grs_product_ta),
                preGrsPaid, null, null));

        // Coverage rows follow the detail rows, so detail always comes first in the table.
        detailList.addAll(coverage);

        // Nested scrolling is off so the list moves with its scrolling parent instead of scrolling
        // on its own.
        ViewCompat.setNestedScrollingEnabled(recyclerCompareSecond, false);
        recyclerCompareSecond.setHasFixedSize(true);
        recyclerCompareSecond.setLayoutManager(new LinearLayoutManager(CoverageNewHIActivity.this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the base context, a size of 1 and the full row list.
        adapterCompare = new ProductCompareHIAdapter(getBaseContext(), size, detailList);
        recyclerCompareSecond.setAdapter(adapterCompare);
        recyclerCompareSecond.setVisibility(View.VISIBLE);

        /** ---------- set progress layout gone ---------- */
        layoutProgress.setVisibility(View.GONE);
        // Ends the touch block from loadDataCoverage; in renew mode the flag was never set, so
        // clearing it changes nothing.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Binds the views and registers this activity as the click listener for both buy buttons and
     * the close button.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        btnBuyFirst = findViewById(R.id.btn_buy_first);
        btnBuyFirst.setOnClickListener(this);
        btnBuySecond = findViewById(R.id.btn_buy_second);
        btnBuySecond.setOnClickListener(this);
        contentTitle = findViewById(R.id.content_title);
        recyclerCompareFirst = findViewById(R.id.recycler_compare_first);
        recyclerCompareSecond = findViewById(R.id.recycler_compare_second);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        contentSpace = findViewById(R.id.content_space);
    }

    /**
     * Both preference keys come from string resources, and both values default to "" when missing.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        // An empty token still yields "Bearer " with nothing after it.
        Authorization = "Bearer" + " " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; any other value, including the "" default, leaves
     * localeSend null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The text is stored under "resultDesc"; callers pass either a description or a formatted
     * error string.
     */
    private void openTransactionFailDialog(String resultCode) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultCode);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * The title is blanked. The up arrow and its handler are added only outside renew mode, where
     * btnClose is hidden; renew mode relies on btnClose instead.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        boolean isActionRenew = (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null && ProductNewHIActivity.productNewHIActivity == null);
        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
            isActionRenew = true;
        }
        if (!isActionRenew) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_up_button);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Going through onBackPressed makes the SingletonHI cleanup in this class run
                    // before the screen closes.
                    onBackPressed();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so other screens stop seeing this instance as live.
        coverageNewHIActivity = null;
        super.onDestroy();
    }

    /**
     * Both buy paths log analytics, copy pattern and planGrp1 from the package selection plus the
     * plan premium code from their request entry into the premium request, and then open the
     * quotation screen.
     */
    @Override
    public void onClick(View view) {
        if (view == btnBuyFirst) {
            setEventAnalytic(hiCoverageList.get(0).getName());

            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPattern(SingletonHI.getInstance().getPackageSelect().getPattern());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanGrp1(SingletonHI.getInstance().getPackageSelect().getPlanGrp1());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(hiCoverageList.get(0).getPlanPremiumCode());

            // Outside renew, the renew flag, old policy and status "N" are reset so the quotation
            // treats the purchase as new.
            if (!isRenew) {
                SingletonHI.getInstance().getPackageSelect().setRenFlag(null);
                SingletonHI.getInstance().getPackageSelect().setRenStatus("N");
                SingletonHI.getInstance().getPackageSelect().setOldPolicy(null);
            }

            goToQuotation();
        } else if (view == btnBuySecond) {
            // Reads the second request entry, so hiCoverageList must hold at least two entries
            // whenever this button is visible.
            setEventAnalytic(hiCoverageList.get(1).getName());

            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPattern(SingletonHI.getInstance().getPackageSelect().getPattern());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanGrp1(SingletonHI.getInstance().getPackageSelect().getPlanGrp1());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(hiCoverageList.get(1).getPlanPremiumCode());

            if (!isRenew) {
                SingletonHI.getInstance().getPackageSelect().setRenFlag(null);
                SingletonHI.getInstance().getPackageSelect().setRenStatus("N");
                SingletonHI.getInstance().getPackageSelect().setOldPolicy(null);
            }

            goToQuotation();
        } else if (view == btnClose) {
            // Close takes the same back path, so the renew package selection is rebuilt before the
            // screen closes.
            onBackPressed();
        }
    }

    /**
     * Logs two events: a general one with product_code "HI" and the campaign name, and one
     * carrying only the campaign name.
     */
    private void setEventAnalytic(String campaignName) {
        Bundle bundle = new Bundle();
        bundle.putString("product_code", "HI");
        bundle.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);
        Bundle bundle2 = new Bundle();
        bundle2.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_hi", bundle2);
    }

    /**
     * The isChangePackage extra is added only when isRenew is true.
     */
    private void goToQuotation() {
        Intent intent = new Intent(this, QuotationHIActivity.class);
        if (isRenew) intent.putExtra("isChangePackage", true);
        startActivity(intent);
    }

    /**
     * With isRenew, the package selection is rebuilt from renew details; otherwise the three plan
     * fields are cleared so a later selection starts empty. super.onBackPressed then closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        if (isRenew) {
            setDefaultDataPackageSelect();
        } else {
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPattern(null);
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanGrp1(null);
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(null);
        }
        super.onBackPressed();
    }

    /**
     * Does nothing without renew details. Otherwise, it rebuilds the premium and campaign from the
     * renewed policy, with every missing number defaulting to 0, and saves the campaign as the
     * package selection. It also restores the three plan fields in the premium request.
     */
    private void setDefaultDataPackageSelect() {
        if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null) {
            Integer cusAge = null;
            if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer() != null && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate())) {
                // Expects year-month-day split by "-": "1990-05-20" gives getAge(1990, 5, 20); any
                // non-numeric part throws NumberFormatException.
                String[] birthDate = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate().split("-");
                cusAge = Integer.parseInt(getAge(Integer.parseInt(birthDate[0]), Integer.parseInt(birthDate[1]), Integer.parseInt(birthDate[2])));
            }
            // Each amount stays 0 unless the policy holds a non-null value for it.
            double weight = 0;
            double height = 0;
            double prePremium = 0;
            double preNet = 0;
            double preStm = 0;
            double preTax = 0;
            double preGrs = 0;
            double disc1 = 0, disc2 = 0, disc3 = 0;
            double disc1Amount = 0, disc2Amount = 0, disc3Amount = 0;
            double discBmi = 0, discExec = 0;
            double discBmiBaht = 0, discExecBaht = 0;
            double preGrsDiscount = 0;
            double preGrsDiscountPercent = 0;
            double preGrsPaid = 0;
            if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getWeight() != null) {
                    weight = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getWeight();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getHeight() != null) {
                    height = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getHeight();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPrePremium() != null) {
                    prePremium = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPrePremium();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreNet() != null) {
                    preNet = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreNet();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreStm() != null) {
                    preStm = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreStm();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreTax() != null) {
                    preTax = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreTax();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrs() != null) {
                    preGrs = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrs();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1() != null) {
                    disc1 = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1Amount() != null) {
                    disc1Amount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1Amount();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2() != null) {
                    disc2 = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2Amount() != null) {
                    disc2Amount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2Amount();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3() != null) {
                    disc3 = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3Amount() != null) {
                    disc3Amount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3Amount();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmi() != null) {
                    discBmi = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmi();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmiBaht() != null) {
                    discBmiBaht = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmiBaht();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExec() != null) {
                    discExec = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExec();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExecBaht() != null) {
                    discExecBaht = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExecBaht();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscount() != null) {
                    preGrsDiscount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscount();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscountPercent() != null) {
                    preGrsDiscountPercent = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscountPercent();
                }
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsPaid() != null) {
                    preGrsPaid = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsPaid();
                }
            }
            // Arguments follow the Premium constructor order, with the last two left null.
            ResponseProductHIModel.Premium premium = new ResponseProductHIModel.Premium(prePremium, preNet, preStm, preTax, preGrs, disc1, disc1Amount,
                    disc2, disc2Amount, disc3, disc3Amount, discBmi, discBmiBaht, discExec, discExecBaht, preGrsDiscount, preGrsDiscountPercent,
                    preGrsPaid, null, null);

            // Values are positional, so the null placeholders must stay where they are; renew
            // flag, status and old policy come from the SingletonHI quotation policy request,
            // followed by the literal "N".
            ResponseProductHIModel.Campaign campaign = new ResponseProductHIModel.Campaign(
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getCampaignCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getProductCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPackageCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPackageDesc(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPattern(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanPremiumCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanGrp1(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCampaignName(),
                    null, null,
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getSuminsure(),
                    cusAge,
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSex(),
                    weight, height, SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getBmi(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getBmiFlag(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getExerciseFlag(),
                    null, null,
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getDisplayCode(),
                    null,
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getProductDesc(),
                    null, null, null,
                    SingletonHI.getInstance().getRequestQuotationPolicyModel().getRenFlag(),
                    SingletonHI.getInstance().getRequestQuotationPolicyModel().getRenStatus(),
                    SingletonHI.getInstance().getRequestQuotationPolicyModel().getOldPolicy(),
                    "N",
                    premium);
            // Replaces the SingletonHI package selection, so screens that read it afterwards see
            // the renewed policy's values.
            SingletonHI.getInstance().savePackageSelect(campaign);

            // Puts the renewed policy's pattern, plan group and plan premium code back into the
            // premium request.
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPattern(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPattern());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanGrp1(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanGrp1());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanPremiumCode());
        }
    }

    /**
     * Builds a Calendar at the given date, keeping the current time of day, and hands its millis
     * to calculateAge.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        // Calendar months are zero-based
        dob.set(year, month - 1, day);
        return calculateAge(dob.getTimeInMillis());
    }

    /**
     * Only subtracts calendar years, ignoring month and day: someone born in December of year Y is
     * counted as 30 on any day of year Y+30, even before the birthday.
     */
    private String calculateAge(long date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        return Integer.toString(age);
    }

    /**
     * Runs on every return to the foreground, including coming back from the quotation screen, so
     * a screen view is logged each time.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();
    }

    /**
     * Logs a SCREEN_VIEW event with fixed screen name and class strings.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Coverage HI");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CoverageNewHIActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
