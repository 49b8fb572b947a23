/*
 * Requests calculated premium packages for the details held in SingletonFR and lists them in a
 * horizontal RecyclerView. The user picks up to two packages; their coverage is fetched from a
 * second endpoint and shown side by side. Control runs from onCreate through initInstance and
 * loadData into initRecyClerPackage and loadCompareProduct, ending in initRecyclerViewCompare, and
 * each tap on a package re-enters loadCompareProduct through the item listener. The selection
 * lives in selectPosition, whose indexes point into productList and whose order also fixes the
 * order of coverageModel, so the two buy buttons read entry 0 and 1 of both. A buy button writes
 * the chosen package into SingletonFR and starts QuotationFRActivity, and in the renewal case it
 * also builds a policy model; leaving with back restores the package and policy taken from
 * SingletonRenew.
 */
package th.co.valrobex.smkall.fr.activities;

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
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.adapter.ProductCompareFRAdapter;
import th.co.valrobex.smkall.fr.adapter.ProductFRAdapter;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCompareFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Serves as the click listener for the two buy buttons and as the listener that receives the
 * answer from the choice dialog opened on result code "202".
 */
public class ProductFRActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Holds the live instance in a static field from onCreate until onDestroy clears it, so it can
     * be reached without a Context; it keeps the activity reachable only for that span.
     */
    public static Activity productFRActivity;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Formats premiums with grouping and exactly two decimals, for example 12345.5 becomes
     * "12,345.50"; the integer part uses '#', so 0.5 prints as ".50". Separators follow the
     * default locale.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Formats sums insured with grouping and no decimals, for example 1500000.0 becomes
     * "1,500,000"; fractions are rounded with DecimalFormat's default half-even mode.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private RecyclerView recyclerProductView;

    private Interface service;
    private ItemClickCallBack listener;
    /**
     * Filled afresh from each successful premium response; the integers in selectPosition are
     * indexes into this list, so it must not be reordered while a selection exists.
     */
    private List<ResponseCalPremiumFRModel.Package> productList;
    private ProductFRAdapter adapterProduct;
    /**
     * Recreated on every compare response, because the number of columns depends on how many
     * packages are selected.
     */
    private RecyclerView.Adapter adapterCompare;
    /**
     * Holds at most two package indexes in tap order. Entry 0 feeds the first compare column and
     * btnBuyFirst, and entry 1 feeds the second column and btnBuySecond.
     */
    private List<Integer> selectPosition;

    private LinearLayout contentTitle;
    private LinearLayout btnBuyFirst;
    private LinearLayout btnBuySecond;
    private LinearLayout contentEmpty;
    private RecyclerView recyclerCompareFirst;
    private RecyclerView recyclerCompareSecond;

    private SharedPreferences sharedPreferences;
    /**
     * localeSend stays null when the stored language is neither "th" nor "en", and it is still
     * sent that way with both requests.
     */
    private String langSelected, Authorization, accessToken, localeSend;

    /**
     * Rebuilt on every selection change from selectPosition in the same order, so
     * getFrCoverage().get(i) describes productList.get(selectPosition.get(i)); the buy buttons
     * depend on that match.
     */
    private RequestCompareFRModel coverageModel;

    /**
     * Static, so the value outlives a single load and is shared by every instance until onDestroy
     * resets it.
     */
    public static Double buildingInsure;
    /**
     * The chained assignment runs at class initialisation. It sets buildingInsure, declared just
     * above without a value, to 0 and then furnitureInsure to the same 0, so both start as 0
     * rather than null; the unboxing comparisons in loadData rely on that.
     */
    public static Double furnitureInsure = buildingInsure = 0d;
    /**
     * True only when the package already in SingletonFR carries renewal status "R"; it decides
     * whether buying carries renewal data forward and whether back restores the renewal package.
     */
    private boolean isRenew = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initInstance, because initFindViewById looks the views up
        // in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_fr);

        // Published before any request starts, and cleared again in onDestroy.
        productFRActivity = this;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let setStatusBarColor take effect; with a
        // translucent status bar the colour would be ignored.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        // Starts the whole load chain, so the premium request is sent while the activity is still
        // being created.
        initInstance();
    }

    /**
     * The order matters. isRenew is read from SingletonFR before anything else, and views are
     * bound before loadData shows the progress layout. langSelected must be read before
     * checkLocaleSelected maps it, and localeSend must be set before loadData sends it.
     */
    private void initInstance() {
        checkIsRenew();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadData();
    }

    /**
     * Each guard avoids a null or blank renStatus. Only the exact value "R" marks a renewal, and
     * any other value leaves isRenew false.
     */
    private void checkIsRenew(){
        if(SingletonFR.getInstance().getPackageSelect() != null){
            if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())){
                if(SingletonFR.getInstance().getPackageSelect().getRenStatus().equals("R")){
                    isRenew = true;
                }
            }
        }
    }

    /**
     * Sends the premium calculation request built from the shared request model. On success with
     * packages it hands over to initRecyClerPackage, which fires the compare request; on every
     * other outcome it shows a dialog and unblocks the screen itself.
     */
    private void loadData() {
        // Shows the spinner and makes the window ignore touches so nothing can be tapped
        // mid-request; each callback path below clears both, directly or through the compare
        // request.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Copies the fields of SingletonFR's request model into a new request, with the channel
        // fixed to "MOBILE" and the last three arguments left null; the shared model itself is not
        // sent.
        RequestCalPremiumFRModel requestModel = new RequestCalPremiumFRModel(SingletonFR.getInstance().getRequestCalPremiumFRModel().getHousingType(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getHousingName(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingType(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingName(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getEffectiveDate(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getFloorsType(),
                "MOBILE",
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getInsure(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingInsure(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getFurnitureInsure(),
                null, null,
                null);

        // Sends the content type and localeSend as request parameters, and localeSend may be null
        // as noted on its field.
        Call<ResponseCalPremiumFRModel> call = service.requestCalpremiumFr(Constants.getContentType(), localeSend, requestModel);
        Gson gson = new Gson();
        Log.e("callFr", call.request().toString());
        Log.e("callFr", gson.toJson(SingletonFR.getInstance().getRequestCalPremiumFRModel()));
        // Retrofit delivers these callbacks on Android's main thread, which is why they can touch
        // views and window flags directly.
        call.enqueue(new Callback<ResponseCalPremiumFRModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumFRModel> call, Response<ResponseCalPremiumFRModel> response) {
                if  (response.isSuccessful()) {
                    // Only result code "200" counts as success; an HTTP success can still carry
                    // "202" or another code in the body.
                    if (response.body().getResultCode().equals("200")) {

                        // A fresh list replaces any earlier one, so indexes left in selectPosition
                        // from a previous load are discarded when initRecyClerPackage resets the
                        // selection.
                        productList = new ArrayList<>();
                        productList.addAll(response.body().getPackages());
                        if (productList.size() > 0) {

                            // Both statics start at 0 and return to 0 only in onDestroy, so they
                            // are filled on the first successful load after that. A reload through
                            // onActivityResult keeps the earlier values.
                            if (buildingInsure == 0 && furnitureInsure == 0) {
                                for (int i = 0; i < productList.size(); i++) {
                                    if (!StringUtils.isBlank(productList.get(i).getFireType())) {
                                        // Takes the first package whose fireType is "N" and whose
                                        // sums are not both zero. For example, with packages Y,
                                        // N(500000, 200000) and N(800000, 300000), the statics
                                        // become 500000 and 200000; if the first "N" package has
                                        // both sums 0, a later one can still overwrite them.
                                        if (productList.get(i).getFireType().equals("N") && buildingInsure == 0 && furnitureInsure == 0) {
                                            buildingInsure = productList.get(i).getBuildingInsure();
                                            furnitureInsure = productList.get(i).getFurnitureInsure();
                                        }
                                    }
                                }
                            }

                            for (int i = 0; i < productList.size(); i++) {
                                Log.d("i", "" + productList.get(i).getFurnitureInsure());
                            }

                            // Leaves the spinner and touch block on; loadCompareProduct, called at
                            // the end of initRecyClerPackage, is what clears them.
                            initRecyClerPackage();
                        } else {
                            // An empty package list only unblocks the screen; no adapter is
                            // attached and no compare request is made.
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                    }
                    else if(response.body().getResultCode().equals("202")){
                        // Code "202" opens a choice dialog with the server's description;
                        // answering "ok" goes back, as handled in sendOnSelectChoiceListener.
                        openSelectChoiceDialog(response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    else {
                        // Any other result code is passed with its description and mode 0 to
                        // getStringTransactionError to build the dialog text.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // For an HTTP error status the body is not read; the HTTP message is passed
                    // with mode 1 instead.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumFRModel> call, Throwable t) {
                // onFailure covers requests that got no response at all, such as network errors;
                // the throwable's message is passed with mode 2.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The "field" value "backToCalFr" is echoed back in sendOnSelectChoiceListener, which uses it
     * to tell this dialog's answer apart from other choices.
     */
    private void openSelectChoiceDialog(String errorInfo) {
        Bundle bundle = new Bundle();
        SelectChoiceDialog d = new SelectChoiceDialog();
        bundle.putString("field", "backToCalFr");
        bundle.putString("from", "activity");
        bundle.putString("resultDesc", errorInfo);
        d.setArguments(bundle);
        d.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Builds the selection listener, preselects the first package, builds coverageModel for it,
     * attaches the package adapter and fires the first compare request, so one package is compared
     * before the user taps anything.
     */
    private void initRecyClerPackage() {
        recyclerProductView.setHasFixedSize(true);
        recyclerProductView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The selection is reset on every load, so the size check below always finds it empty and
        // index 0 is the package preselected.
        selectPosition = new ArrayList<>();

        // Toggles a package in or out of the selection, refreshes the highlighted cards and
        // rebuilds coverageModel. It then requests a new comparison only when the selection
        // actually changed. Trace: [0] → tap 2 → [0,2], compared; tap 4 → unchanged; tap 0 → [2],
        // so package 2 becomes the first column and btnBuyFirst's target; tap 2 → [], and the
        // empty state is shown.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                int remove = -1;
                boolean isReplace = false;
                boolean isRemove = false;
                // Scans the whole list for the tapped index; since an index is added only when
                // absent, at most one entry can match.
                for (int i = 0; i < selectPosition.size(); i++) {
                    if (selectPosition.get(i) == position) {
                        isReplace = true;
                        isRemove = true;
                        remove = i;
                    }
                }
                // A tapped package that is already selected is removed. isReplace is cleared here,
                // but isRemove stays true, so the branch below still reloads the comparison.
                if (isRemove) {
                    // remove is an int, so List.remove(int) removes by position in the list, not
                    // by the package index value.
                    selectPosition.remove(remove);
                    isReplace = false;
                } else if (selectPosition.size() < 2) {
                    selectPosition.add(position);
                    isReplace = true;
                }

                // The adapter is given the same list object, so it sees later changes to
                // selectPosition once it is notified again.
                adapterProduct.setSelectedListIndex(selectPosition);
                adapterProduct.notifyDataSetChanged();

                // Each FrCoverage is built from the package at the matching selection index,
                // keeping coverageModel in selectPosition order.
                List<RequestCompareFRModel.FrCoverage> lists = new ArrayList<>();
                for (int i = 0; i < selectPosition.size(); i++) {
                    String campaignCode = productList.get(selectPosition.get(i)).getCampaignCode();
                    String productCode = productList.get(selectPosition.get(i)).getProductCode();
                    String packageCode = productList.get(selectPosition.get(i)).getPackageCode();
                    String pattern = productList.get(selectPosition.get(i)).getPattern();
                    String planPremiumCode = productList.get(selectPosition.get(i)).getPlanPremiumCode();
                    String planPremiumSeq = productList.get(selectPosition.get(i)).getPlanPremiumSeq();
                    String name = productList.get(selectPosition.get(i)).getName();
                    Integer minAge = productList.get(selectPosition.get(i)).getMinAge();
                    Integer maxAge = productList.get(selectPosition.get(i)).getMaxAge();
                    Double insure = productList.get(selectPosition.get(i)).getInsure();
                    Double estimateCost = productList.get(selectPosition.get(i)).getEstimateCost();
                    String housingType = productList.get(selectPosition.get(i)).getHousingType();
                    String buildingType = productList.get(selectPosition.get(i)).getBuildingType();
                    String period = String.valueOf(productList.get(selectPosition.get(i)).getPeriod());
                    // buildingFloor comes from the shared request model, not from the package, so
                    // both columns carry the floor the user entered.
                    Integer buildingFloor = SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor();
                    ResponseCalPremiumFRModel.Premium premium = productList.get(selectPosition.get(i)).getPremium();
                    String frbuildingInsure = String.valueOf(productList.get(selectPosition.get(i)).getBuildingInsure());
                    String frfurnitureInsure = String.valueOf(productList.get(selectPosition.get(i)).getFurnitureInsure());
                    String housingTypeDesc = productList.get(selectPosition.get(i)).getHousingTypeDesc();
                    String buildingTypeDesc = productList.get(selectPosition.get(i)).getBuildingTypeDesc();
                    String ownerType = productList.get(selectPosition.get(i)).getOwnerType();
                    String ownerTypeDesc = productList.get(selectPosition.get(i)).getOwnerTypeDesc();
                    // Each new selection is sent with renewal status "N" and null old policy and
                    // agent code; the renewal values are applied only when a buy button is
                    // pressed.
                    lists.add(new RequestCompareFRModel.FrCoverage(campaignCode, productCode, packageCode, pattern,
                            planPremiumCode, planPremiumSeq, name, minAge, maxAge, insure, estimateCost,
                            housingType, buildingType, period, buildingFloor, "N", null, null,
                            premium, frbuildingInsure, frfurnitureInsure, housingTypeDesc, buildingTypeDesc, ownerType, ownerTypeDesc));
                }


                // coverageModel is replaced even when the selection did not change, so it always
                // mirrors selectPosition.
                coverageModel = new RequestCompareFRModel("MOBILE", lists);
                // When at least one package remains selected, both compare lists are made visible
                // before deciding whether to reload.
                if (selectPosition.size() > 0) {
                    recyclerCompareFirst.setVisibility(View.VISIBLE);
                    recyclerCompareSecond.setVisibility(View.VISIBLE);


                    // Both flags are false only when two packages were already selected and a
                    // third was tapped. The selection did not change, so the existing comparison
                    // is kept and no request is sent.
                    if (!isReplace && !isRemove) {
                        recyclerCompareSecond.setVisibility(View.VISIBLE);
                    } else {
                        contentTitle.setVisibility(View.VISIBLE);
                        contentEmpty.setVisibility(View.GONE);
                        loadCompareProduct();
                    }
                } else {
                    // With nothing selected, the titles and both compare lists are hidden and the
                    // empty placeholder is shown instead of calling the server.
                    contentTitle.setVisibility(View.GONE);
                    recyclerCompareFirst.setVisibility(View.GONE);
                    recyclerCompareSecond.setVisibility(View.GONE);
                    contentEmpty.setVisibility(View.VISIBLE);
                }

            }
        };
        // Preselects the first package, so the screen opens with one column and btnBuySecond
        // hidden.
        int index = 0;
        if (selectPosition.size() == 0) {
            selectPosition.add(index);
        }
        Log.e("rrrrrrrrrr", productList.get(selectPosition.get(0)).getFurnitureInsure() + "");
        // Builds coverageModel the same way as the listener does, here for the preselected package
        // only.
        List<RequestCompareFRModel.FrCoverage> lists = new ArrayList<>();
        for (int i = 0; i < selectPosition.size(); i++) {
            String campaignCode = productList.get(selectPosition.get(i)).getCampaignCode();
            String productCode = productList.get(selectPosition.get(i)).getProductCode();
            String packageCode = productList.get(selectPosition.get(i)).getPackageCode();
            String pattern = productList.get(selectPosition.get(i)).getPattern();
            String planPremiumCode = productList.get(selectPosition.get(i)).getPlanPremiumCode();
            String planPremiumSeq = productList.get(selectPosition.get(i)).getPlanPremiumSeq();
            String name = productList.get(selectPosition.get(i)).getName();
            Integer minAge = productList.get(selectPosition.get(i)).getMinAge();
            Integer maxAge = productList.get(selectPosition.get(i)).getMaxAge();
            Double insure = productList.get(selectPosition.get(i)).getInsure();
            Double estimateCost = productList.get(selectPosition.get(i)).getEstimateCost();
            String housingType = productList.get(selectPosition.get(i)).getHousingType();
            String buildingType = productList.get(selectPosition.get(i)).getBuildingType();
            String period = String.valueOf(productList.get(selectPosition.get(i)).getPeriod());
            Integer buildingFloor = SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor();
            ResponseCalPremiumFRModel.Premium premium = productList.get(selectPosition.get(i)).getPremium();
            String frbuildingInsure = String.valueOf(productList.get(selectPosition.get(i)).getBuildingInsure());
            String frfurnitureInsure = String.valueOf(productList.get(selectPosition.get(i)).getFurnitureInsure());
            String housingTypeDesc = productList.get(selectPosition.get(i)).getHousingTypeDesc();
            String buildingTypeDesc = productList.get(selectPosition.get(i)).getBuildingTypeDesc();
            String ownerType = productList.get(selectPosition.get(i)).getOwnerType();
            String ownerTypeDesc = productList.get(selectPosition.get(i)).getOwnerTypeDesc();
            lists.add(new RequestCompareFRModel.FrCoverage(campaignCode, productCode, packageCode, pattern,
                    planPremiumCode, planPremiumSeq, name, minAge, maxAge, insure, estimateCost,
                    housingType, buildingType, period, buildingFloor, "N", null, null,
                    premium, frbuildingInsure, frfurnitureInsure, housingTypeDesc, buildingTypeDesc, ownerType, ownerTypeDesc));
        }
        coverageModel = new RequestCompareFRModel("MOBILE", lists);

        // The adapter receives the listener and the shared selection list, so taps on a card come
        // back into the listener above.
        adapterProduct = new ProductFRAdapter(this, listener, getBaseContext(), productList);
        adapterProduct.setSelectedListIndex(selectPosition);
        adapterProduct.notifyDataSetChanged();
        recyclerProductView.setAdapter(adapterProduct);

        // Fires the compare request for the preselected package; its callback is what finally
        // clears the spinner started in loadData.
        loadCompareProduct();
    }

    /**
     * Sends coverageModel to the compare endpoint and, on success, builds the table. Callers set
     * coverageModel and selectPosition first, because the button visibility here and the column
     * count later are read from selectPosition.
     */
    private void loadCompareProduct() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // The second buy button is shown only for two selected packages; with one, its index 1
        // would not exist in coverageModel.
        if (selectPosition.size() == 1) {
            btnBuySecond.setVisibility(View.GONE);
        } else if (selectPosition.size() == 2) {
            btnBuySecond.setVisibility(View.VISIBLE);
        }

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Each call posts whatever coverageModel holds at that moment, so a later tap that
        // rebuilds it does not change a request already sent.
        Call<ResponseCompareFRModel> call = service.requestCompareCoverageFr(Constants.getContentType(), localeSend, coverageModel);
        Gson gson = new Gson();
        Log.e("callCompare", call.request().toString());
        Log.e("callCompare", gson.toJson(coverageModel));
        call.enqueue(new Callback<ResponseCompareFRModel>() {
            @Override
            public void onResponse(Call<ResponseCompareFRModel> call, Response<ResponseCompareFRModel> response) {
                if  (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // A "200" response with no coverage list leaves the previous table in
                        // place but still unblocks the screen.
                        if (response.body().getCoverage() != null) {
                            initRecyclerViewCompare(response.body().getCoverage());
                        }
                        // Spinner and touch block are cleared here as well as inside
                        // initRecyclerViewCompare; hiding twice is harmless.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else {
                        // Error codes in the body, HTTP errors and failures map to modes 0, 1 and
                        // 2 of getStringTransactionError, as in loadData.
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
            public void onFailure(Call<ResponseCompareFRModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Puts seven locally built rows of type "D" ahead of the server's coverage rows: units,
     * package name, period, sum insured, building sum, furniture sum and preGrs. Each row has one
     * value per selected package, and the second value stays null when only one is selected.
     */
    private void initRecyclerViewCompare(List<ResponseCompareFRModel.Coverage> dataListCoverage) {
        List<ResponseCompareFRModel.Coverage> allCoverage = new ArrayList<>();
        // Every header row uses sequence 0; ordering comes from their place in the list, not from
        // this value.
        Integer sequence = 0;

        // The first row is a header of unit labels, with the same label in both value slots.
        allCoverage.add(new ResponseCompareFRModel.Coverage("D", sequence, null,
                getResources().getString(R.string.units),
                getResources().getString(R.string.unit_per_baht),
                getResources().getString(R.string.unit_per_baht),
                null));


        // Each row below fills its values from productList through selectPosition, so column order
        // matches the buy buttons. With an empty selection all values stay null, but this method
        // is reached only with one or two packages selected.
        String product1 = null;
        String product2 = null;
        if (selectPosition.size() == 1) {
            product1 = productList.get(selectPosition.get(0)).getName();
        } else if (selectPosition.size() == 2) {
            product1 = productList.get(selectPosition.get(0)).getName();
            product2 = productList.get(selectPosition.get(1)).getName();
        }
        allCoverage.add(new ResponseCompareFRModel.Coverage("D", sequence, null,
                getResources().getString(R.string.txt_package_quotation),
                product1, product2, null));

        // The period is shown as the number followed by the localised word for years, for example
        // 3 becomes "3 " plus R.string.years.
        String period1 = null;
        String period2 = null;
        if (selectPosition.size() == 1) {
            period1 = productList.get(selectPosition.get(0)).getPeriod() + " " + getResources().getString(R.string.years);
        } else if (selectPosition.size() == 2) {
            period1 = productList.get(selectPosition.get(0)).getPeriod() + " " + getResources().getString(R.string.years);
            period2 = productList.get(selectPosition.get(1)).getPeriod() + " " + getResources().getString(R.string.years);
        }
        allCoverage.add(new ResponseCompareFRModel.Coverage("D", sequence, null,
                getResources().getString(R.string.period),
                period1, period2, null));

        // Sums insured use the integer format, so 1000000.0 shows as "1,000,000".
        String sumInsure1 = null;
        String sumInsure2 = null;
        if (selectPosition.size() == 1) {
            sumInsure1 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(0)).getInsure()));
        } else if (selectPosition.size() == 2) {
            sumInsure1 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(0)).getInsure()));
            sumInsure2 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(1)).getInsure()));
        }
        allCoverage.add(new ResponseCompareFRModel.Coverage("D", sequence, null,
                getResources().getString(R.string.txt_sum_insure),
                sumInsure1, sumInsure2, null));

        // The building sum row is filled the same way, with the integer format.
        String sumInsureBuilding1 = null;
        String sumInsureBuilding2 = null;
        if (selectPosition.size() == 1) {
            sumInsureBuilding1 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(0)).getBuildingInsure()));
        } else if (selectPosition.size() == 2) {
            sumInsureBuilding1 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(0)).getBuildingInsure()));
            sumInsureBuilding2 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(1)).getBuildingInsure()));
        }
        allCoverage.add(new ResponseCompareFRModel.Coverage("D", sequence, null,
                getResources().getString(R.string.sum_insure_building),
                sumInsureBuilding1, sumInsureBuilding2, null));

        // The furniture sum row is filled the same way, with the integer format.
        String sumInsureFurniture1 = null;
        String sumInsureFurniture2 = null;
        if (selectPosition.size() == 1) {
            sumInsureFurniture1 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(0)).getFurnitureInsure()));
        } else if (selectPosition.size() == 2) {
            sumInsureFurniture1 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(0)).getFurnitureInsure()));
            sumInsureFurniture2 = String.valueOf(numFormatInt.format(productList.get(selectPosition.get(1)).getFurnitureInsure()));
        }
        allCoverage.add(new ResponseCompareFRModel.Coverage("D", sequence, null,
                getResources().getString(R.string.sum_insure_furniture),
                sumInsureFurniture1, sumInsureFurniture2, null));

        // preGrs is formatted with two decimals, for example 3456.7 becomes "3,456.70"; it is read
        // through getPremium, so every selected package needs a premium object.
        String pregrs1 = null;
        String pregrs2 = null;
        if (selectPosition.size() == 1) {
            pregrs1 = String.valueOf(numFormat.format(productList.get(selectPosition.get(0)).getPremium().getPreGrs()));
        } else if (selectPosition.size() == 2) {
            pregrs1 = String.valueOf(numFormat.format(productList.get(selectPosition.get(0)).getPremium().getPreGrs()));
            pregrs2 = String.valueOf(numFormat.format(productList.get(selectPosition.get(1)).getPremium().getPreGrs()));
        }
        allCoverage.add(new ResponseCompareFRModel.Coverage("D", sequence, null,
                getResources().getString(R.string.txt_pre_grs_product_ta),
                pregrs1, pregrs2, null));

        // The server's coverage rows come after the local rows, in the order the server sent them.
        allCoverage.addAll(dataListCoverage);



        recyclerCompareSecond.setHasFixedSize(true);
        recyclerCompareSecond.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The selection size tells the adapter whether to lay out one or two value columns.
        adapterCompare = new ProductCompareFRAdapter(allCoverage, getBaseContext(), selectPosition.size());
        recyclerCompareSecond.setAdapter(adapterCompare);
        recyclerCompareSecond.setVisibility(View.VISIBLE);

        // Repeats the unblocking done by the compare callback, so the screen is usable even when
        // this method is the last step.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Both buy buttons share this activity as their listener; onClick tells them apart by
     * reference.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        recyclerProductView = findViewById(R.id.recycler_product);
        toolbar = findViewById(R.id.toolbar);

        btnBuyFirst = findViewById(R.id.btn_buy_first);
        btnBuyFirst.setOnClickListener(this);
        btnBuySecond = findViewById(R.id.btn_buy_second);
        btnBuySecond.setOnClickListener(this);

        contentTitle = findViewById(R.id.content_title);
        recyclerCompareFirst = findViewById(R.id.recycler_compare_first);
        recyclerCompareSecond = findViewById(R.id.recycler_compare_second);
        contentEmpty = findViewById(R.id.content_empty);
    }

    /**
     * A missing token or language falls back to an empty string, so later string comparisons never
     * see null here.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Maps the stored language code to the upper-case value the API expects; an empty or other
     * code leaves localeSend unset.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The title is blanked and a custom up icon is set after setSupportActionBar, because the
     * support bar must exist first.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow calls finish() directly, so it skips onBackPressed and its renewal restore.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Shows the error text in a TransactionFailDialog passed through the "resultDesc" argument;
     * the dialog is shown on its own, without closing the screen.
     */
    private void openTransactionFailDialog(String errorMsg) {
        Bundle bundle = new Bundle();
        TransactionFailDialog dialog = new TransactionFailDialog();
        bundle.putString("resultDesc", errorMsg);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Clears the static self reference and resets both static sums so the next visit computes them
     * again in loadData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        productFRActivity = null;
        // Resetting to 0 rather than null matters, because loadData unboxes these values when it
        // compares them with 0.
        furnitureInsure = buildingInsure = 0d;
    }

    /**
     * Both branches run the same steps for selection entry 0 or 1. The order matters: the old
     * renewal values are read before savePackageSelect replaces the selected package, and they are
     * written onto the new one before setPolicyModel reads them.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBuyFirst) {

            // Entry 0 of coverageModel matches selectPosition.get(0), as both were built in the
            // same order.
            String campaignName = coverageModel.getFrCoverage().get(0).getName();
            setEventAnalytic(campaignName);

            // Campaign and plan codes come from the coverage entry, while the sums come from
            // productList, so the shared request model carries the chosen package into the next
            // screen.
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setCampaignCode(coverageModel.getFrCoverage().get(0).getCampaignCode());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumCode(coverageModel.getFrCoverage().get(0).getPlanPremiumCode());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumSeq(coverageModel.getFrCoverage().get(0).getPlanPremiumSeq());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setInsure(productList.get(selectPosition.get(0)).getInsure());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setBuildingInsure(productList.get(selectPosition.get(0)).getBuildingInsure());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setFurnitureInsure(productList.get(selectPosition.get(0)).getFurnitureInsure());
            Intent intent = new Intent(this, QuotationFRActivity.class);

            // Defaults for a new purchase: status "N" with no old policy or agent code.
            String renStatus = "N";
            String oldPolicy =  null;
            String agentCode = null;
            // For a renewal the values are taken from the package currently in SingletonFR, before
            // it is replaced a few lines below; blank values keep the defaults.
            if(isRenew){
                if(SingletonFR.getInstance().getPackageSelect() != null){
                    if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())){
                        renStatus = SingletonFR.getInstance().getPackageSelect().getRenStatus();
                    }
                    if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getOldPolicy())){
                        oldPolicy = SingletonFR.getInstance().getPackageSelect().getOldPolicy();
                    }
                    if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getAgentCode())){
                        agentCode = SingletonFR.getInstance().getPackageSelect().getAgentCode();
                    }
                }
                // The isChangePackage extra is added only in the renewal case.
                intent.putExtra("isChangePackage", true);
            }
            // The selected coverage becomes the new package selection and then has the renewal
            // values copied onto it, replacing the "N" and nulls it was built with.
            SingletonFR.getInstance().savePackageSelect(coverageModel.getFrCoverage().get(0));
            SingletonFR.getInstance().getPackageSelect().setRenStatus(renStatus);
            SingletonFR.getInstance().getPackageSelect().setOldPolicy(oldPolicy);
            SingletonFR.getInstance().getPackageSelect().setAgentCode(agentCode);

            // setPolicyModel reads the package selection just saved, so it must run after the
            // three setters above.
            if(isRenew){
                setPolicyModel();
            }

            // The activity stays on the back stack; onActivityResult handles a result code of 1000
            // if one is delivered.
            startActivity(intent);

            Gson gson = new Gson();
            Log.e("packageSelect", gson.toJson(productList.get(selectPosition.get(0))));
            Log.e("packageSelect", gson.toJson(SingletonFR.getInstance().getPackageSelect()));
        } else if (v == btnBuySecond) {

            // The same steps as the first button, using entry 1; this button is visible only when
            // two packages are selected.
            String campaignName = coverageModel.getFrCoverage().get(1).getName();
            setEventAnalytic(campaignName);

            SingletonFR.getInstance().getRequestCalPremiumFRModel().setCampaignCode(coverageModel.getFrCoverage().get(1).getCampaignCode());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumCode(coverageModel.getFrCoverage().get(1).getPlanPremiumCode());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumSeq(coverageModel.getFrCoverage().get(1).getPlanPremiumSeq());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setInsure(productList.get(selectPosition.get(1)).getInsure());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setBuildingInsure(productList.get(selectPosition.get(1)).getBuildingInsure());
            SingletonFR.getInstance().getRequestCalPremiumFRModel().setFurnitureInsure(productList.get(selectPosition.get(1)).getFurnitureInsure());
            Intent intent = new Intent(this, QuotationFRActivity.class);

            String renStatus = "N";
            String oldPolicy =  null;
            String agentCode = null;
            if(isRenew){
                if(SingletonFR.getInstance().getPackageSelect() != null){
                    if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())){
                        renStatus = SingletonFR.getInstance().getPackageSelect().getRenStatus();
                    }
                    if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getOldPolicy())){
                        oldPolicy = SingletonFR.getInstance().getPackageSelect().getOldPolicy();
                    }
                    if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getAgentCode())){
                        agentCode = SingletonFR.getInstance().getPackageSelect().getAgentCode();
                    }
                }
                intent.putExtra("isChangePackage", true);
            }
            SingletonFR.getInstance().savePackageSelect(coverageModel.getFrCoverage().get(1));
            SingletonFR.getInstance().getPackageSelect().setRenStatus(renStatus);
            SingletonFR.getInstance().getPackageSelect().setOldPolicy(oldPolicy);
            SingletonFR.getInstance().getPackageSelect().setAgentCode(agentCode);

            if(isRenew){
                setPolicyModel();
            }

            startActivity(intent);
        }
    }

    /**
     * Builds the quotation policy model for a renewal and stores it in SingletonFR. It draws on
     * three sources: the just-saved package selection (codes, premium breakdown, insure), the
     * shared request model (period, sums, storeys, area, owner type), and SingletonRenew's renewal
     * detail (house number, building age, dates). The renewal detail must therefore be loaded
     * before a renewal buy.
     */
    private void setPolicyModel(){

        String occupTypeDesc = null;
        // owner type "T" selects the first label and any other non-blank value the second; a blank
        // owner type leaves the description null.
        if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType())) {
            occupTypeDesc = SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType().equals("T")?"ผู้เช่า":"เจ้าของ";
        }

        // By now the package selection holds the values onClick copied onto it, so these reads
        // return the carried-forward renewal status, old policy and agent code.
        String renStatus = "N";
        String oldPolicy = null;
        String agentCode = null;
        if(SingletonFR.getInstance().getPackageSelect() != null){
            if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())){
                renStatus = SingletonFR.getInstance().getPackageSelect().getRenStatus();
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getOldPolicy())){
                oldPolicy = SingletonFR.getInstance().getPackageSelect().getOldPolicy();
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getAgentCode())){
                agentCode = SingletonFR.getInstance().getPackageSelect().getAgentCode();
            }
        }

        // Arguments are positional and must follow the Policy constructor's order exactly; the
        // storey number is passed twice, once as is and once with a suffix added, and the trailing
        // twelve are null.
        RequestQuotationSaveFRModel.Policy model = new RequestQuotationSaveFRModel.Policy(SingletonFR.getInstance().getPackageSelect().getCampaignCode(),
                SingletonFR.getInstance().getPackageSelect().getPlanPremiumCode(),
                SingletonFR.getInstance().getPackageSelect().getPlanPremiumSeq(),
                SingletonFR.getInstance().getPackageSelect().getPattern(),
                SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAssethouseNo(),
                SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getBuildingAge(),
                SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getEffectiveDate(),
                SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getExpiryDate(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod(),
                SingletonFR.getInstance().getPackageSelect().getInsure(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingInsure(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getFurnitureInsure(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo()+" ชั้น",
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType(),
                occupTypeDesc,
                SingletonFR.getInstance().getPackageSelect().getPremium().getPrePre(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPreNet(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPreStm(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPreTax(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPreGrs(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDisc1(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDisc1Amount(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDisc2(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDisc2Amount(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDisc3(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDisc3Amount(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getHousingType(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getHousingName(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getHongUnit(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getClassBuild(),
                SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingName(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getWall(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPillar(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getBeam(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getFloor(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getWallDes(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getUpperfloorDes(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getRoofbeamDes(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getRoofDes(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getOccupCode(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getOwriskCode(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getExtExposure(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDangerCod(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getIrFlag(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getInsureAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPremRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getHighbuildRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getSurchargeRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getTotalRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPremAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getInsNatureAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getPremNatureAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getFediscRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getFediscAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDiscLongtermRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDiscLongtermAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDiscOutRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getDiscOutAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskRate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode1(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk1InsAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk1Rate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk1Premamt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode2(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk2InsAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk2Rate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk2Premamt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode3(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk3InsAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk3Rate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk3Premamt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode4(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk4InsAmt(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk4Rate(),
                SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk4Premamt(),
                SingletonFR.getInstance().getPackageSelect().getEstimateCost(),
                renStatus,
                oldPolicy,
                agentCode,
                null,null,null,null,
                null, null,null,null, null, null, null, null);

        // Replaces any policy model saved earlier, so the latest buy in the renewal flow wins.
        SingletonFR.getInstance().saveRequestQuotationPolicyModel(model);
    }

    /**
     * A result code of 1000 reloads everything; any other result leaves the current packages and
     * selection as they are.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == 1000) {
            // loadData reaches initRecyClerPackage, which creates a new list anyway; the reset
            // here clears the old indexes before the reload finishes.
            selectPosition = new ArrayList<>();
            loadData();
        }
    }

    /**
     * Only the "ok" answer from the dialog opened for code "202" leaves the screen; going through
     * onBackPressed also runs the renewal restore.
     */
    @Override
    public void sendOnSelectChoiceListener(String nameClick, String field) {
        if(field.equals("backToCalFr") && nameClick.equals("ok")){
            onBackPressed();
        }
    }

    /**
     * Logs two Firebase events per buy tap. The first carries the product code "FR" and the
     * campaign name, and the second carries only the campaign name under a product-specific event
     * name.
     */
    private void setEventAnalytic(String campaignName){
        Bundle params = new Bundle();
        params.putString("product_code", "FR");
        params.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", params);

        // A fresh bundle keeps product_code out of the second event.
        params = new Bundle();
        params.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_fr", params);
    }

    /**
     * In the renewal flow the original renewal package is restored before leaving, so the previous
     * screen sees the policy as it was rather than the last package bought here.
     */
    @Override
    public void onBackPressed() {
        if(isRenew)
            setDefaultDataRenew();
        super.onBackPressed();
    }


    /**
     * Rebuilds the package selection and quotation policy from SingletonRenew's renewal detail and
     * saves both into SingletonFR. If no renewal detail is loaded it changes nothing.
     */
    private void setDefaultDataRenew(){

        if(SingletonRenew.getInstance().getResponseRenewDetailFRModel() != null){
            // This local shadows the static field of the same name; a null building sum becomes 0
            // and is passed below as the insure value.
            Double buildingInsure = 0d;
            if(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getBuildingInsure() != null){
                buildingInsure = SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getBuildingInsure();
            }

            // Status defaults to "N", and the old policy and agent code default to null when the
            // renewal detail leaves them blank.
            String renStatus = "N";
            if(!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getRenStatus())){
                renStatus = SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getRenStatus();
            }
            String oldPolicy = null;
            if(!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicyNo())){
                oldPolicy = SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicyNo();
            }
            String agentCode = null;
            if(!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAgentCode())){
                agentCode = SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAgentCode();
            }

            // Copies the policy's premium breakdown into a Premium object. Arguments are
            // positional and must follow that constructor's parameter order.
            ResponseCalPremiumFRModel.Premium premium = new ResponseCalPremiumFRModel.Premium(
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPrePre(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPreNet(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPreStm(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPreTax(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPreGrs(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDisc1(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDisc1Amount(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDisc2(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDisc2Amount(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDisc3(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDisc3Amount(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getHongUnit(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getClassBuild(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getWall(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPillar(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getBeam(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getFloor(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getWallDes(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getUpperfloorDes(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getRoofbeamDes(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getRoofDes(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getOccupCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getOwriskCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getExtExposure(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDangerCod(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getIrFlag(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getInsureAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPremRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getHighbuildRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getSurchargeRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getTotalRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPremAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getInsNatureAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPremNatureAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getFediscRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getFediscAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDiscLongtermRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDiscLongtermAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDiscOutRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getDiscOutAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddriskRate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk1InsAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddriskCode1(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk1Rate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk1Premamt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddriskCode2(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk2InsAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk2Rate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk2Premamt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddriskCode3(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk3InsAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk3Rate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk3Premamt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddriskCode4(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk4InsAmt(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk4Rate(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getAddrisk4Premamt());

            // The package's insure value is the building sum taken above, and minAge and maxAge
            // are left null. The period and both sums are turned into strings only when present,
            // so a null becomes null rather than the text "null".
            RequestCompareFRModel.FrCoverage frCoverage = new RequestCompareFRModel.FrCoverage(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getCampaignCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getProductCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPackageCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPattern(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPlanPremiumCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPlanPremiumSeq(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCampaignName(),
                    null,
                    null,
                    buildingInsure,
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getEstimateCost(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getHousingType(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getClassBuild(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPeriod() != null ? String.valueOf(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getPeriod()) : null,
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getBuildingFloor(),
                    renStatus,
                    oldPolicy,
                    agentCode,
                    premium,
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getBuildingInsure() != null ? String.valueOf(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getBuildingInsure()) : null,
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getFurnitureInsure() != null ? String.valueOf(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getFurnitureInsure()) : null,
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getHousingTypeDesc(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getClassBuildDesc(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getOwnerType(),
                    SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy().getOwnerTypeValue());

            // Overwrites any package chosen on this screen with the one rebuilt from the renewal
            // detail.
            SingletonFR.getInstance().savePackageSelect(frCoverage);

            // The renewal detail's policy object is saved as-is as the quotation policy, replacing
            // any model setPolicyModel stored.
            SingletonFR.getInstance().saveRequestQuotationPolicyModel(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getPolicy());
        }
    }

}
