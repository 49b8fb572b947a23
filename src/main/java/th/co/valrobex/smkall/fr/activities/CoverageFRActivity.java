/*
 * Shows a coverage list for the package chosen in SingletonFR, and builds it in one of two ways.
 * onCreate colors the status bar and then runs initInstance, which finds the views, reads the
 * language preferences, sets up the toolbar and fills the list. When the renewal screen's static
 * instance is set and the product screen's is not, the rows come from SingletonRenew's renewal
 * details and no network call is made. Otherwise loadData posts the selected package to the
 * compare service and renders the coverage it returns. Both paths end in initRecyclerViewCompare,
 * which puts fixed summary rows from SingletonFR ahead of the coverage rows and binds the adapter.
 */
package th.co.valrobex.smkall.fr.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.adapter.ProductCompareFRAdapter;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCompareFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderFRActivity;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class CoverageFRActivity extends MainApplicationActivity implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private RecyclerView recyclerCompareFirst, recyclerCompareSecond;
    private RecyclerView.Adapter adapterCompare;
    private String langSelected, localeSend, accessToken, Authorization;
    /**
     * Two-decimal format with comma grouping, e.g. 1234.5 becomes "1,234.50"; used for the gross
     * premium row.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Whole-number format with comma grouping, e.g. 1500000.0 becomes "1,500,000"; any fraction is
     * rounded away, and it is used for the sums insured.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");

    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * Request body built by loadData; it always holds a one-element coverage list.
     */
    private RequestCompareFRModel coverageModel;
    private Button btnClose;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage_fr);

        // Forces a non-fullscreen window that draws its own status bar background, so the status
        // bar takes color_bg_trans instead of being translucent.
        Window window = CoverageFRActivity.this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters: views must exist before the toolbar and list are set up, and initLanguage
     * must run before checkLocaleSelected, which reads langSelected.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setDataRequestCompare();
    }

    private void setDataRequestCompare() {
        // Opened from the renewal flow only: build the coverage rows from the renewal details
        Boolean isCalMember = !(RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null &&
                                ProductFRActivity.productFRActivity == null);
        // isCalMember is false only when the renewal screen's static instance is set and the
        // product screen's is null. initToolbar repeats this same test, so the two must change
        // together.
        if (!isCalMember) {
                List<ResponseCompareFRModel.Coverage> mData = new ArrayList<>();
                ResponseCompareFRModel.Coverage coverage;
                // Each level of the renewal details is checked in turn. If any level is missing or
                // the list is empty, mData stays empty and only the summary rows are shown.
                if (SingletonRenew.getInstance().getResponseRenewDetailFRModel() != null) {
                    if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCoverList() != null) {
                        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCoverList().size() > 0) {
                            for (int i = 0; i < SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCoverList().size(); i++) {
                                // Blank insured text is shown as "-" so the cell is never empty.
                                String insureStr = "-";
                                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCoverList().get(i).getInsureStr())) {
                                    insureStr = SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCoverList().get(i).getInsureStr();
                                }
                                Integer recStatus = 1;
                                String coverCode = SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCoverList().get(i).getCoverCode();
                                String nmtDesc = SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCoverList().get(i).getNmtDesc();
                                // Each renewal cover becomes an "H" row with status 1 and null for
                                // the last two fields, unlike the "D" summary rows added later.
                                coverage = new ResponseCompareFRModel.Coverage("H", recStatus, coverCode, nmtDesc, insureStr, null, null);
                                mData.add(coverage);
                            }
                        }
                    }
                }
                initRecyclerViewCompare(mData);
        } else {
            loadData();
        }
    }

    /**
     * Reads getPackageSelect and getRequestCalPremiumFRModel from SingletonFR, so both must be set
     * before this screen opens on the non-renewal path.
     */
    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Touches are blocked for the whole window until a callback clears the flag. Every branch
        // below clears it, so a new branch must do the same or the screen stays frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        //Coverage
        RequestCompareFRModel.FrCoverage frCoverage;
        List<RequestCompareFRModel.FrCoverage> mDataCoverage = new ArrayList<>();

        String campaignCode = SingletonFR.getInstance().getPackageSelect().getCampaignCode();
        String productCode = SingletonFR.getInstance().getPackageSelect().getProductCode();
        String packageCode = SingletonFR.getInstance().getPackageSelect().getPackageCode();
        String pattern = SingletonFR.getInstance().getPackageSelect().getPattern();
        String planPremiumCode = SingletonFR.getInstance().getPackageSelect().getPlanPremiumCode();
        String planPremiumSeq = SingletonFR.getInstance().getPackageSelect().getPlanPremiumSeq();
        String name = SingletonFR.getInstance().getPackageSelect().getName();
        Integer minAge = SingletonFR.getInstance().getPackageSelect().getMinAge();
        Integer maxAge = SingletonFR.getInstance().getPackageSelect().getMaxAge();
        Double insure = SingletonFR.getInstance().getPackageSelect().getInsure();
        Double estimateCost = SingletonFR.getInstance().getPackageSelect().getEstimateCost();
        String housingType = SingletonFR.getInstance().getRequestCalPremiumFRModel().getHousingType();
        String buildingType = SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingType();
        // Period is converted to a string only when present, so a missing period is sent as null
        // rather than the text "null".
        String period = SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod() != null ? String.valueOf(SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod()) : null;
        Integer buildingFloor = SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor();
        ResponseCalPremiumFRModel.Premium premium = SingletonFR.getInstance().getPackageSelect().getPremium();
        String buildingInsure = SingletonFR.getInstance().getPackageSelect().getBuildingInsure();
        String furnitureInsure = SingletonFR.getInstance().getPackageSelect().getFurnitureInsure();
        String hName = SingletonFR.getInstance().getPackageSelect().getHousingTypeDesc();
        String bName = SingletonFR.getInstance().getPackageSelect().getBuildingTypeDesc();
        String ownerType = SingletonFR.getInstance().getPackageSelect().getOwnerType();
        String ownerTypeDesc = SingletonFR.getInstance().getPackageSelect().getOwnerTypeDesc();

        // Arguments are passed by position and must match the FrCoverage constructor order; "N"
        // and the two nulls are the same for every request.
        frCoverage = new RequestCompareFRModel.FrCoverage(campaignCode, productCode, packageCode,
            pattern, planPremiumCode, planPremiumSeq, name, minAge, maxAge, insure, estimateCost, housingType,
            buildingType, period, buildingFloor, "N", null, null, premium
            , buildingInsure, furnitureInsure, hName, bName, ownerType, ownerTypeDesc);

        mDataCoverage.add(frCoverage);
        // Only one package is sent, tagged with the "MOBILE" value, so the response describes that
        // single package.
        coverageModel = new RequestCompareFRModel("MOBILE", mDataCoverage);
        // localeSend goes with the request; the content type comes from Constants.
        final Call<ResponseCompareFRModel> callLogin = service.requestCompareCoverageFr(Constants.getContentType(), localeSend, coverageModel);
        Gson gson = new Gson();
        // Logs the request line and the JSON body at error level on every call.
        Log.e("callCompare", callLogin.request().toString());
        Log.e("callCompare", gson.toJson(coverageModel).toString());
        // enqueue returns at once and the UI stays blocked until a callback runs. On Android,
        // Retrofit delivers these callbacks on the main thread, which is why they touch views
        // directly.
        callLogin.enqueue(new Callback<ResponseCompareFRModel>() {
            @Override
            public void onResponse(Call<ResponseCompareFRModel> call, Response<ResponseCompareFRModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough: the body's result code must equal the
                    // string "200". Any other code goes to the error dialog with mode 0.
                    if (response.body().getResultCode().equals("200")) {
                        // A null coverage list leaves the list unbound but still releases the
                        // progress overlay.
                        if (response.body().getCoverage() != null) {
                            initRecyclerViewCompare(response.body().getCoverage());
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        String resultDesc = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(resultDesc);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // Unsuccessful HTTP status: the response message is passed with mode 1.
                    String resultDesc = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCompareFRModel> call, Throwable t) {
                // Transport failure: the throwable's message is passed with mode 2.
                String resultDesc = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds the final row list with seven "D" summary rows first and the given coverage rows
     * after them, so the adapter gets at least seven rows even when the list is empty.
     */
    private void initRecyclerViewCompare(List<ResponseCompareFRModel.Coverage> coverageList) {
        /*PACKAGE*/
            List<ResponseCompareFRModel.Coverage> mData = new ArrayList<>();
            ResponseCompareFRModel.Coverage coverage;

            // Header row carrying the units label, with the per-baht unit under both value
            // columns.
            coverage = new ResponseCompareFRModel.Coverage("D", 0, null, getResources().getString(R.string.units),
                    getResources().getString(R.string.unit_per_baht), getResources().getString(R.string.unit_per_baht), null);
            mData.add(coverage);

            // Both paths read SingletonFR here, so the package selection and the premium request
            // must be present even when the screen is opened for a renewal.
            String name = SingletonFR.getInstance().getPackageSelect().getName();
            coverage = new ResponseCompareFRModel.Coverage("D", 0, null, getResources().getString(R.string.txt_package_quotation),
                    name, null, null);
            mData.add(coverage);

            // Period is joined with the localized years text, e.g. a period of 3 gives "3 "
            // followed by that text.
            String period = SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod() + " " + getResources().getString(R.string.years);
            coverage = new ResponseCompareFRModel.Coverage("D", 0, null, getResources().getString(R.string.period),
                    period, null, null);
            mData.add(coverage);

            String sumInsure = String.valueOf(numFormatInt.format(SingletonFR.getInstance().getPackageSelect().getInsure()));
                coverage = new ResponseCompareFRModel.Coverage("D", 0, null, getResources().getString(R.string.txt_sum_insure),
                    sumInsure, null, null);
            mData.add(coverage);

            // Building and furniture sums come from the premium request, while the total sum
            // insured above comes from the selected package.
            String buildingInsure = String.valueOf(numFormatInt.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingInsure()));
            coverage = new ResponseCompareFRModel.Coverage("D", 0, null, getResources().getString(R.string.sum_insure_building),
                buildingInsure, null, null);
            mData.add(coverage);

            String furnitureInsure = String.valueOf(numFormatInt.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getFurnitureInsure()));
            coverage = new ResponseCompareFRModel.Coverage("D", 0, null, getResources().getString(R.string.sum_insure_furniture),
                furnitureInsure, null, null);
            mData.add(coverage);

            // Premium must be set on the selected package; its gross value uses the two-decimal
            // format.
            String preGrsText = String.valueOf(numFormat.format(SingletonFR.getInstance().getPackageSelect().getPremium().getPreGrs()));
            coverage = new ResponseCompareFRModel.Coverage("D", 0, null, getResources().getString(R.string.txt_pre_grs_product_ta),
                preGrsText, null, null);
            mData.add(coverage);

            mData.addAll(coverageList);

        // Nested scrolling is off so the list scrolls with its parent. Only the second recycler is
        // bound here.
        recyclerCompareSecond.setNestedScrollingEnabled(false);
        recyclerCompareSecond.setHasFixedSize(true);
        recyclerCompareSecond.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter, given the combined list and mode 1, replaces any earlier one on each
        // call.
        adapterCompare = new ProductCompareFRAdapter(mData, getBaseContext(), 1);
        recyclerCompareSecond.setAdapter(adapterCompare);
        recyclerCompareSecond.setVisibility(View.VISIBLE);
        // Hiding the overlay here also covers the renewal path, where it was never shown.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        recyclerCompareFirst = findViewById(R.id.recycler_compare_first);
        recyclerCompareSecond = findViewById(R.id.recycler_compare_second);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Missing preferences default to empty strings, so langSelected is never null when
        // checkLocaleSelected compares it.
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        // The token is prefixed with "Bearer ", e.g. a stored "abc" gives "Bearer abc".
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Maps the stored language to the upper-case code sent with the request. Any other value,
     * including the empty default, leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        // Same renewal test as setDataRequestCompare: the up arrow appears only outside the
        // renewal path, and on that path btnClose is the way back.
        Boolean isCalMember = !(RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null &&
                ProductFRActivity.productFRActivity == null);
        if (isCalMember) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_up_button);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    /**
     * Shows the error text in a new TransactionFailDialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle transactionFailDialogBundle = new Bundle();
        transactionFailDialogBundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(transactionFailDialogBundle);
        FragmentManager fm = getSupportFragmentManager();
        transactionFailDialog.show(fm, "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // The close button acts like back, and any other view routed here is ignored.
        if (v == btnClose) {
            onBackPressed();
        }
    }
}
