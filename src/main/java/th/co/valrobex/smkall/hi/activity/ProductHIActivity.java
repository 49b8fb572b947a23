/*
 * Fetches the premium packages for the health-insurance request held in SingletonHI, shows them in
 * a horizontal list and lets the user select up to two for comparison. initInstance runs view
 * lookup, language, locale, toolbar and then loadProduct. loadProduct leads to
 * initRecyClerPackage, which calls loadCompareProduct, and on success initRecyclerViewCompare
 * builds the comparison table. selectPosition holds package indices into
 * productList.get(0).getPackages() in the order they were picked, and hiCoverageList is rebuilt in
 * the same order. Before each request the progress overlay is shown and the window stops taking
 * touches, and every outcome of that request hides the overlay and restores touch. A buy button
 * writes the chosen plan premium code into the shared singleton request and opens
 * QuotationHIActivity.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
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
import th.co.valrobex.smkall.hi.adapter.ProductCompareHIAdapter;
import th.co.valrobex.smkall.hi.adapter.ProductHIAdapter;
import th.co.valrobex.smkall.hi.model.RequestCompareHIModel;
import th.co.valrobex.smkall.hi.model.ResponseCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.ResponseCompareHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ProductHIActivity extends MainApplicationActivity implements View.OnClickListener {

    private ProductHIAdapter adapterProduct;
    private RecyclerView.Adapter adapterCompare;

    private FirebaseAnalytics mFirebaseAnalytics;
    private Toolbar toolbar;
    private RecyclerView recyclerProductView,recyclerCompareFirst,recyclerCompareSecond;
    private List<ResponseCalPremiumHIModel> productList;
    private List<Integer> selectPosition;
    /**
     * Always two decimals, so 1234.5 becomes "1,234.50"; numFormatInt below drops decimals, so
     * 500000.0 becomes "500,000".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private List<RequestCompareHIModel.HiCoverage> hiCoverageList;
    private FrameLayout layoutProgress;
    /**
     * Authorization is set in initLanguage; the requests themselves send
     * Constants.getContentType() through a local variable of the same name.
     */
    private String localeSend,langSelected,Authorization;
    private Interface service;
    private LinearLayout btnBuyFirst,btnBuySecond,contentTitle,contentEmpty;
    private ItemClickCallBack listener;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    /**
     * Exposes the running instance to other classes; it is set in onCreate and cleared in
     * onDestroy.
     */
    public static Activity productHIActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_hi);
        productHIActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }


    private void initInstance() {
        productList = new ArrayList<>();

        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        loadProduct();
    }

    private void loadProduct() {
        layoutProgress.setVisibility(View.VISIBLE);
        // While this flag is set the whole window ignores touches, so every callback branch below
        // must clear it or the screen stays frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A fresh service proxy is created from the shared Retrofit instance for each request.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        final String Authorization = Constants.getContentType();
        String locale = localeSend;
        // The request's pattern goes in as a separate argument, and the same model is sent as the
        // body.
        String path = SingletonHI.getInstance().getRequestCalPremiumHIModel().getPattern();
        Call<ResponseCalPremiumHIModel> call = service.requestCalPremiumHIAll(Authorization,locale,path,SingletonHI.getInstance().getRequestCalPremiumHIModel());
        Gson g = new Gson();
        // Logs the request line and its JSON body at error level.
        Log.e("request" , call.request().toString());
        Log.e("request" , g.toJson(SingletonHI.getInstance().getRequestCalPremiumHIModel()));
        call.enqueue(new Callback<ResponseCalPremiumHIModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumHIModel> call, Response<ResponseCalPremiumHIModel> response) {
                if(response.isSuccessful()) {
                    Log.e("productList", g.toJson(response.body()));
                    // Result "200" is success; "202" shows the server's resultDesc as is; any
                    // other code is mapped through getStringTransactionError with kind 0, HTTP
                    // errors with kind 1 and transport failures with kind 2.
                    if (response.body().getResultCode().equals("200")) {
                        productList = new ArrayList<>();
                        // The whole response becomes one entry, and all later code reads packages
                        // from index 0 of this list.
                        productList.add(response.body());

                        if( productList.size() > 0){
                            initRecyClerPackage();
                        }else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else if(response.body().getResultCode().equals("202")) {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else{
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumHIModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds the comparison table as five summary rows of type "D", then the server's coverage
     * rows. Each row carries a label, a value for the first selected package and one for the
     * second, which is null when only one is selected. Columns follow selection order, not list
     * order, so with selectPosition [2, 0] the first column is package 2.
     */
    private void initRecyclerViewCompare(List<ResponseCompareHIModel.Coverage> coverage){
        List<ResponseCompareHIModel.Coverage> compareList = new ArrayList<>();
        compareList.add(new ResponseCompareHIModel.Coverage("D", 0, null,
                getResources().getString(R.string.units), getResources().getString(R.string.unit_per_baht),getResources().getString(R.string.unit_per_baht),null));

        String productName = null;
        String productName2 = null;
        if(selectPosition.size() == 1){
            productName = productList.get(0).getPackages().get(selectPosition.get(0)).getName();
            productName2 = null;
        }else if(selectPosition.size() == 2){
            productName = productList.get(0).getPackages().get(selectPosition.get(0)).getName();
            productName2 = productList.get(0).getPackages().get(selectPosition.get(1)).getName();
        }
        compareList.add(new ResponseCompareHIModel.Coverage("D", 0, null,
                getResources().getString(R.string.txt_package_quotation), productName, productName2,null));


        String expire = null,expire2 = null;
        if(selectPosition.size() == 1){
            // The period is always shown as one year, whatever the package.
            expire = "1 " + getResources().getString(R.string.years);
            expire2 = null;
        }else if(selectPosition.size() == 2){
            expire = "1 " + getResources().getString(R.string.years);
            expire2 = "1 " + getResources().getString(R.string.years);
        }
        compareList.add(new ResponseCompareHIModel.Coverage("D", 0, null,
                getResources().getString(R.string.period), expire, expire2,null));

        String insure = null,insure2 = null;
        if(selectPosition.size() == 1){
            insure = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getInsure()));
            insure2 = null;
        }else if(selectPosition.size() == 2){
            insure = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getInsure()));
            insure2 = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(1)).getInsure()));
        }
        compareList.add(new ResponseCompareHIModel.Coverage("D", 0, null,
                getResources().getString(R.string.txt_sum_insure), insure, insure2,null));

        String pre_grs_product_ta = null,pre_grs_product_ta2 = null;
        if(selectPosition.size() == 1){
            pre_grs_product_ta = String.valueOf(numFormat.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs()));
            pre_grs_product_ta2 = null;
        }else if(selectPosition.size() == 2){
            pre_grs_product_ta = String.valueOf(numFormat.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs()));
            pre_grs_product_ta2 = String.valueOf(numFormat.format(productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPreGrs()));
        }
        compareList.add(new ResponseCompareHIModel.Coverage("D", 0, null,
                getResources().getString(R.string.txt_pre_grs_product_ta), pre_grs_product_ta, pre_grs_product_ta2,null));

        // Server coverage rows follow the summary rows unchanged.
        compareList.addAll(coverage);

        // Nested scrolling is turned off for this list.
        ViewCompat.setNestedScrollingEnabled(recyclerCompareSecond,false);
        recyclerCompareSecond.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        recyclerCompareSecond.setLayoutManager(layoutManager);
        // The adapter is told how many columns to fill (1 or 2) through the selection size.
        adapterCompare = new ProductCompareHIAdapter(getBaseContext(),selectPosition.size(),compareList);
        recyclerCompareSecond.setAdapter(adapterCompare);
        recyclerCompareSecond.setVisibility(View.VISIBLE);
        // This is the success end of the compare request, so the overlay and touch blocking set in
        // loadCompareProduct are released here.
        layoutProgress.setVisibility(View.GONE);

        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Selection starts with package 0 chosen, and a comparison loads at once. The empty check
     * below adds it whenever the server returned at least one package.
     */
    private void initRecyClerPackage() {
        selectPosition = new ArrayList<>();
        hiCoverageList = new ArrayList<>();
        recyclerProductView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager= new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
        recyclerProductView.setLayoutManager(layoutManager);
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // The old table is hidden until the new comparison arrives or the branch at the
                // end shows it again.
                recyclerCompareSecond.setVisibility(View.GONE);

                boolean isSelected = false;
                int positionArrayRmove = 0;
                for(int k = 0;k<selectPosition.size();k++){
                    // The Integer is unboxed here, so this compares values, not references.
                    if(selectPosition.get(k) == position){
                        isSelected = true;
                        positionArrayRmove = k;
                    }
                }
                // At most two packages can be selected for comparison
                boolean alreadyCheck = false;
                if(isSelected){
                    // positionArrayRmove is an int, so this removes by index k; as an Integer it
                    // would instead remove by value.
                    selectPosition.remove(positionArrayRmove);
                    alreadyCheck = false;
                }else{
                    // A third package is refused: with [0, 1] selected, tapping 3 leaves the
                    // selection unchanged and both flags false.
                    if(selectPosition.size() < 2){
                        selectPosition.add(position);
                        alreadyCheck = true;
                    }
                }

                adapterProduct.setSelectedListIndex(selectPosition);
                adapterProduct.notifyDataSetChanged();

                // Rebuilt from scratch so hiCoverageList.get(i) always matches
                // selectPosition.get(i); the buy buttons rely on this pairing.
                hiCoverageList = new ArrayList<>();
                for(int i = 0;i<selectPosition.size();i++){
                    hiCoverageList.add(new RequestCompareHIModel.HiCoverage(productList.get(0).getPackages().get(selectPosition.get(i)).getCampaignCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPlanPremiumCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getInsure(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPremium(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getProductCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPackageCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getName(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getMinAge(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getMaxAge(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getBmi(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getBmiFlag(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getExerciseFlag()));
                }

                // A changed selection reloads the comparison; a refused tap just shows the
                // existing table again; clearing the last selection shows the empty state with no
                // request.
                if(selectPosition.size() > 0){
                    if(alreadyCheck || isSelected){
                        contentTitle.setVisibility(View.VISIBLE);
                        contentEmpty.setVisibility(View.GONE);
                        loadCompareProduct();
                    }else{
                        recyclerCompareSecond.setVisibility(View.VISIBLE);
                    }
                }else{
                    contentTitle.setVisibility(View.GONE);
                    contentEmpty.setVisibility(View.VISIBLE);
                }

            }
        };
        if(selectPosition.size() == 0 && productList.get(0).getPackages() != null && !productList.get(0).getPackages().isEmpty()){
            selectPosition.add(0);
        }
        // Same coverage build as in the listener, for the initial selection.
        for(int i = 0;i<selectPosition.size();i++){
            hiCoverageList.add(new RequestCompareHIModel.HiCoverage(productList.get(0).getPackages().get(selectPosition.get(i)).getCampaignCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPlanPremiumCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getInsure(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPremium(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getProductCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPackageCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getName(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getMinAge(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getMaxAge(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getBmi(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getBmiFlag(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getExerciseFlag()));
        }

        // The adapter receives the click listener and the whole response list; the selection
        // indices let it mark the chosen cards.
        adapterProduct = new ProductHIAdapter(listener,productList, getBaseContext());
        adapterProduct.setSelectedListIndex(selectPosition);
        adapterProduct.notifyDataSetChanged();
        recyclerProductView.setAdapter(adapterProduct);
        loadCompareProduct();
    }

    private void loadCompareProduct() {
        // The second buy button appears only when two packages are selected; with none selected
        // its visibility is left as it was.
        if(selectPosition.size() == 1){
            btnBuySecond.setVisibility(View.GONE);
        }else if(selectPosition.size() == 2){
            btnBuySecond.setVisibility(View.VISIBLE);
        }
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The request body is the "MOBILE" tag plus the selected coverages in selection order.
        RequestCompareHIModel requestCompareHIModel = new RequestCompareHIModel("MOBILE",hiCoverageList);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        final String Authorization = Constants.getContentType();
        String locale = localeSend;
        Call<ResponseCompareHIModel> call = service.requestCompareCoverageHI(Authorization,locale,requestCompareHIModel);
        final Gson g = new Gson();
        Log.e("callHi" , call.request().toString());
        Log.e("callHi" , g.toJson(requestCompareHIModel));
        call.enqueue(new Callback<ResponseCompareHIModel>() {
            @Override
            public void onResponse(Call<ResponseCompareHIModel> call, Response<ResponseCompareHIModel> response) {
                if(response.isSuccessful()){
                    Log.e("compareHi" , g.toJson(response.body()));
                    if (response.body().getResultCode().equals("200")) {
                        // A "200" result with no coverage list is treated as a failure and shows
                        // the server's resultDesc.
                        if(response.body().getCoverage() != null){
                            initRecyclerViewCompare(response.body().getCoverage());
                        }else{
                            openTransactionFailDialog(response.body().getResultDesc());
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else{
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCompareHIModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initFindViewById() {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        recyclerProductView = (RecyclerView) findViewById(R.id.recycler_product);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnBuyFirst = (LinearLayout) findViewById(R.id.btn_buy_first);
        btnBuyFirst.setOnClickListener(this);
        btnBuySecond = (LinearLayout) findViewById(R.id.btn_buy_second);
        btnBuySecond.setOnClickListener(this);
        contentTitle = (LinearLayout) findViewById(R.id.content_title);
        recyclerCompareFirst = (RecyclerView) findViewById(R.id.recycler_compare_first);
        recyclerCompareSecond = (RecyclerView) findViewById(R.id.recycler_compare_second);
        contentEmpty = (LinearLayout) findViewById(R.id.content_empty);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Both values default to an empty string when nothing is stored.
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // "th" maps to "TH" and "en" to "EN"; any other value leaves localeSend null, and that
        // null is what the requests send as locale.
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * The dialog reads the message from its "resultDesc" argument.
     */
    private void openTransactionFailDialog(String data) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        android.os.Bundle args = new android.os.Bundle();
        args.putString("resultDesc",data);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow simply finishes this activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The first button buys the first selected package: its name is logged to analytics and
        // its plan premium code is written into the shared singleton request before
        // QuotationHIActivity starts.
        if(v == btnBuyFirst){
            setEventAnalytic(productList.get(0).getPackages().get(selectPosition.get(0)).getName());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(hiCoverageList.get(0).getPlanPremiumCode());
            Intent intent = new Intent(ProductHIActivity.this, QuotationHIActivity.class);
            startActivity(intent);
        }else if(v == btnBuySecond){
            // The second button uses index 1 of both selection lists; it is visible only when two
            // packages are selected.
            setEventAnalytic(productList.get(0).getPackages().get(selectPosition.get(1)).getName());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(hiCoverageList.get(1).getPlanPremiumCode());
            Intent intent = new Intent(ProductHIActivity.this, QuotationHIActivity.class);
            startActivity(intent);
        }
        // Logs the singleton request and package selection after any click on this activity.
        Gson g = new Gson();
        Log.e("CalPremiumHIModel" , g.toJson(SingletonHI.getInstance().getRequestCalPremiumHIModel()));
        Log.e("PackageSelect" , g.toJson(SingletonHI.getInstance().getPackageSelect()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so other classes cannot reach a destroyed activity.
        productHIActivity = null;
    }

    /**
     * Logs two events per purchase tap: a general one tagged with product code "HI" and an
     * HI-specific one, both carrying the package name as campaign_name.
     */
    private void setEventAnalytic(String planName){
        Bundle bundle = new Bundle();
        bundle.putString("product_code","HI");
        bundle.putString("campaign_name",planName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("campaign_name",planName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_hi", bundle2);
    }
}
