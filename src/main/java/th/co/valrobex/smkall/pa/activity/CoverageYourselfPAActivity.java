/*
 * Shows a comparison list for a chosen personal accident package, built from the coverage list
 * held in SingletonPA. On first open, or when changing package, it posts that list to the coverage
 * service and shows the coverage rows that come back. On a plain renewal it builds the rows
 * locally from the stored list and makes no network call. Either way, initRecyclerViewCompare puts
 * five summary rows in front of the coverage rows; these come from intent extras and string
 * resources. The buy button opens QuotationPAActivity, and leaving through back clears the shared
 * coverage list unless this is a renewal.
 */
package th.co.valrobex.smkall.pa.activity;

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
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.adapter.ProductCompareYourselfPAAdapter;
import th.co.valrobex.smkall.pa.model.RequestCoveragePAModel;
import th.co.valrobex.smkall.pa.model.ResponseComparePAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Layout and flow depend on two flags: isRenew, set from the selected package's renewal flag, and
 * isChangePackage, passed in by the caller. Renewal without a package change is the only case that
 * hides the buy button and builds the list locally.
 */
public class CoverageYourselfPAActivity extends MainApplicationActivity implements View.OnClickListener{

    private String Authorization;
    private String accessToken;
    private String langSelected;
    private String localeSend;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private RecyclerView recyclerCompare;
    private RecyclerView.Adapter adapterCompare;
    private List<ResponseComparePAModel.Coverage> recyclerList;
    private LinearLayout btnBuy;
    private Interface service;
    private FrameLayout layoutProgress;
    private Button btnClose;
    private LinearLayout contentTitle;
    private View contentSpace;
    private String productName;
    /**
     * Both start at 0.0 and are overwritten from intent extras; a missing key also yields 0.0,
     * because Bundle.getDouble returns that default.
     */
    private Double sumPremium = 0.0,sumInsure = 0.0;
    /**
     * Always prints two decimals with grouping, e.g. 1234.5 becomes "1,234.50"; it is used only
     * for the premium row.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouped whole number with no decimals, used for the sum insured row; 500000.0 prints as
     * "500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * isRenew becomes true when the selected package carries a non-blank renewal flag, and
     * isChangePackage comes from the intent. Renewal alone gives a close-only screen, while
     * renewal with a package change behaves like a new purchase.
     */
    private boolean isRenew = false;
    private boolean isChangePackage = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverage_yourself_pa);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = getWindow();
        // Forces a non-fullscreen window whose status bar is painted in the app colour instead of
        // being translucent.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }

    /**
     * Order matters here. checkIsRenew must run before checkShowLayout, initToolbar and the branch
     * below. initFindViewById must run before checkShowLayout, which changes view visibility.
     * initGetIntent must precede checkShowLayout so that isChangePackage is known. initLanguage
     * must precede checkLocaleSelected so that localeSend is ready for the request.
     */
    private void initInstance() {
        checkIsRenew();
        initFindViewById();
        initGetIntent();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        checkShowLayout();
        // A new purchase or a package change fetches coverage from the server; a plain renewal
        // reuses the stored list.
        if(!isRenew || isChangePackage){
            loadCompareProduct();
        }else{
            setDefaultCoverage();
        }
    }

    /**
     * Builds type "H" rows straight from the stored coverage list, copying only the description
     * and the insured text (into two positions); every other field is null.
     */
    private void setDefaultCoverage(){
        List<ResponseComparePAModel.Coverage> coverageList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < SingletonPA.getInstance().getCompareCoverageYourselfList().size(); i++) {
            String insureStr = null,desc = null;
            // A blank insured string is not copied, so blank and missing values both reach the row
            // as null.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getInsureStr())) {
                insureStr = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getInsureStr();
            }
            desc = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDesc();
            coverageList.add(new ResponseComparePAModel.Coverage("H",
                    null,
                    null,
                    desc,
                    insureStr,
                    null,
                    null,
                    insureStr));
        }

        initRecyclerViewCompare(coverageList);
    }

    /**
     * In plain renewal mode the buy button is removed and the spacer is hidden but keeps its
     * space. The close button becomes the visible exit; otherwise the layout's default visibility
     * stays.
     */
    private void checkShowLayout() {
        if(isRenew && !isChangePackage){
            btnBuy.setVisibility(View.GONE);
            contentSpace.setVisibility(View.INVISIBLE);
            btnClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isRenew stays false when no package is selected or when its renewal flag is blank.
     */
    private void checkIsRenew() {
        if(SingletonPA.getInstance().getPackageSelect() != null){
            if(!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())){
                isRenew = true;
            }
        }
    }

    private void initGetIntent() {
        if(getIntent() != null){
            productName = getIntent().getStringExtra("productName");
            // getExtras() is called directly, so the caller must send extras with this intent.
            sumInsure = getIntent().getExtras().getDouble("sumInsure");
            sumPremium = getIntent().getExtras().getDouble("sumPremium");
            isChangePackage = getIntent().getBooleanExtra("isChangePackage",false);
            Log.e("sumInsure",""+sumInsure);
            Log.e("sumPremium",""+sumPremium);
        }
    }

    private void loadCompareProduct() {
        // Shows the progress overlay and makes the whole window ignore touches until a result
        // arrives. Each response path below clears the flag again, either directly or through
        // initRecyclerViewCompare, so any new path must clear it too.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        Gson gson = new Gson();
        List<RequestCoveragePAModel.PaCoverage> paCoverageList = new ArrayList<>();
        // Copies every field of each stored coverage item into a request item, keeping the list
        // order; an empty stored list sends an empty coverage list.
        for (int i = 0; i < SingletonPA.getInstance().getCompareCoverageYourselfList().size(); i++) {
            paCoverageList.add(new RequestCoveragePAModel.PaCoverage(
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCampaignCode(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getGroupCode(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getNmtCode(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDesc(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getType(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getNoteCover(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNet(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalFlag(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCoverCode(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCoverOrder(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getInsure(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDeduct(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCap(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMin(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMax(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateUse(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetOcc(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetAge(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDisplayFlag(),
                    SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getSelected()));
        }
        RequestCoveragePAModel model = new RequestCoveragePAModel("MOBILE",
                paCoverageList);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // localeSend is passed as the second argument and is null when the saved language is
        // neither "th" nor "en".
        Call<ResponseComparePAModel> responseCall = service.requestCoverageYourSelfPA("application/json",
                localeSend,
                model);
        Log.e("body",gson.toJson(model));
        Log.e("request",responseCall.request().toString());
        // Retrofit delivers these callbacks on the Android main thread, so views are changed
        // directly inside them.
        responseCall.enqueue(new Callback<ResponseComparePAModel>() {
            @Override
            public void onResponse(Call<ResponseComparePAModel> call, Response<ResponseComparePAModel> response) {
                if (response.isSuccessful()) {
                    // Success needs both a successful HTTP response and result code "200"; any
                    // other code shows the server's result description in the failure dialog.
                    if (response.body().getResultCode().equals("200")) {
                        // A "200" result with no coverage list only removes the overlay and the
                        // touch block, and no rows are built.
                        if ((response.body().getCoverage() != null)) {
                            initRecyclerViewCompare(response.body().getCoverage());
                        } else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        // The third argument is 0 here, 1 for an unsuccessful HTTP status below,
                        // and 2 in onFailure.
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
            public void onFailure(Call<ResponseComparePAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds a fresh list of five type "D" summary rows followed by the given coverage rows, then
     * sets a new adapter and removes the overlay and touch block. Both the network path and the
     * local renewal path end here.
     */
    private void initRecyclerViewCompare(List<ResponseComparePAModel.Coverage> coverageList) {
        recyclerList = new ArrayList<>();
        recyclerList.add(new ResponseComparePAModel.Coverage("D",
                0,
                null,
                getResources().getString(R.string.units),
                getResources().getString(R.string.unit_per_baht),
                getResources().getString(R.string.unit_per_baht),
                null,
                getResources().getString(R.string.unit_per_baht)));

        recyclerList.add(new ResponseComparePAModel.Coverage("D",
                0,
                null,
                getResources().getString(R.string.txt_package_quotation),
                productName,
                null,
                null,
                productName));

        // The period row always reads one year; it is not taken from the package.
        String period = "1 "+getResources().getString(R.string.years);
        recyclerList.add(new ResponseComparePAModel.Coverage("D",
                0,
                null,
                getResources().getString(R.string.period),
                period,
                null,
                null,
                period));

        // resultPremium holds the sum insured text here and is reused for the premium further
        // down.
        String resultPremium = String.valueOf(numFormatInt.format(sumInsure));
        recyclerList.add(new ResponseComparePAModel.Coverage("D",
                0,
                null,
                getResources().getString(R.string.txt_sum_insure),
                resultPremium,
                null,
                null,
                resultPremium));

        // truncate the premium to two decimals before formatting
        String[] deciDigit = String.valueOf(sumPremium).split("\\.");
        String DeciDigitTwo = "";
        // Keeps at most two fraction digits by cutting, not rounding. For 1234.5678 the split
        // gives "1234" and "5678", "56" is kept, and the value becomes 1234.56. For 1234.5 the "5"
        // is kept unchanged.
        if (deciDigit[1].length() > 2) {
            DeciDigitTwo = deciDigit[1].substring(0, 2);
        } else {
            DeciDigitTwo = deciDigit[1];
        }
        String mPremiumGross = String.valueOf(Double.parseDouble(deciDigit[0] + "." + DeciDigitTwo));
        // numFormat pads back to two decimals, so 1234.56 prints as "1,234.56" and 1234.5 as
        // "1,234.50".
        resultPremium = String.valueOf(numFormat.format(Double.parseDouble(mPremiumGross)));
        recyclerList.add(new ResponseComparePAModel.Coverage("D",
                0,
                null,
                getResources().getString(R.string.txt_pre_grs_product_ta),
                resultPremium,
                null,
                null,
                resultPremium));

        // Server or stored coverage rows follow the five summary rows in their given order.
        recyclerList.addAll(coverageList);
        Gson gson = new Gson();
        for (int i = 0; i < recyclerList.size() ; i++) {
            Log.e("recyclerList",gson.toJson(recyclerList.get(i)));
        }
        recyclerCompare.setHasFixedSize(true);
        recyclerCompare.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapterCompare = new ProductCompareYourselfPAAdapter(recyclerList, getApplicationContext());
        recyclerCompare.setAdapter(adapterCompare);
        recyclerCompare.setVisibility(View.VISIBLE);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The toolbar always has an empty title. The up arrow is added only outside plain renewal; in
     * that mode the toolbar has no navigation and the close button is the exit.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        if(!isRenew || isChangePackage){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationIcon(R.drawable.ic_up_button);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The up arrow calls finish() directly, bypassing onBackPressed, so the stored
                    // coverage list is not cleared this way.
                    finish();
                }
            });
        }

    }

    /**
     * Both buttons send clicks to this activity's onClick, which tells them apart by comparing
     * view identity.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        recyclerCompare = findViewById(R.id.recycler_compare);
        btnBuy = findViewById(R.id.btn_buy);
        btnBuy.setOnClickListener(this);
        contentTitle = findViewById(R.id.content_title);
        contentSpace = findViewById(R.id.content_space);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    /**
     * Reads the saved token and language from default preferences; missing values become empty
     * strings.
     */
    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        Authorization = "Bearer "+accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; any other saved value, including the empty default,
     * leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }


    /**
     * Passes the message to TransactionFailDialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String result){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc", result);

        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Logs the buy events and then opens the quotation screen without finishing, so this
        // screen stays on the back stack.
        if(v == btnBuy){
            setEventAnalytic(productName);
            Intent intent = new Intent(CoverageYourselfPAActivity.this,QuotationPAActivity.class);
            // During renewal the quotation screen is always told it is a package change, whether
            // or not this screen was opened with isChangePackage.
            if(isRenew){
                intent.putExtra("isChangePackage",true);
            }
            startActivity(intent);
        }else if(v == btnClose){
            // Close goes through onBackPressed so that the same list-clearing rule applies.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // During renewal the stored coverage list is left in SingletonPA; otherwise it is cleared
        // as the screen closes.
        if(!isRenew){
            SingletonPA.getInstance().clearCompareCoverageYourselfList();
        }
    }

    /**
     * Sends two events for the same click: a general one tagged with product code "PA" and a
     * PA-specific one, both carrying the package name as campaign_name.
     */
    private void setEventAnalytic(String productName) {
        Bundle params = new Bundle();
        params.putString("product_code", "PA");
        params.putString("campaign_name", productName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", params);

        Bundle paProductAnalytics = new Bundle();
        paProductAnalytics.putString("campaign_name", productName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_pa", paProductAnalytics);
    }

    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Runs on every resume, so coming back from the quotation screen logs another screen view.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Coverage yourself PA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CoverageYourselfPAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
