/*
 * Shows the travel insurance packages the server quotes for the trip held in SingletonTA, lets the
 * user pick up to two of them, and shows their coverage side by side. loadProduct asks the server
 * for every package, initProductList selects the first one and builds the horizontal package list,
 * and loadCompareProduct sends the picked packages to a second service, whose rows
 * initRecyclerViewCompare lays out under locally built header rows. selectPosition and
 * taCoverageList are shared by the click handler, both requests and the buy buttons, and must stay
 * in the same order. A buy button saves the chosen package in SingletonTA and opens
 * QuotationTAActivity, after a confirmation dialog when the destination needs English-only
 * handling.
 */
package th.co.valrobex.smkall.ta.activity;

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
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.adapter.ProductCompareTAAdapter;
import th.co.valrobex.smkall.ta.adapter.ProductTAAdapter;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestCompareTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCompareTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * Activity for package listing and comparison; it also acts as the click target of both buy
 * buttons and as the result listener of SelectChoiceDialog.
 */
public class ProductTAActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * local variable
     */
    private ProductTAAdapter adapterProduct;
    /**
     * Adapter of the comparison table; it is replaced by a new one each time a compare response
     * arrives.
     */
    private RecyclerView.Adapter adapterCompare;
    /**
     * Holds one element, the whole premium response; the packages are read from element 0 with
     * getPackages().
     */
    private List<ResponseCalPremiumTAModel> productList;
    /**
     * Compare request items for the picked packages, in the same order as selectPosition, so entry
     * 0 feeds the first buy button and entry 1 the second.
     */
    private List<RequestCompareTAModel.TaCoverage> taCoverageList;
    /**
     * Indexes into the package list of the picked packages, at most two, in the order they were
     * picked; entry 0 fills the first comparison column.
     */
    private List<Integer> selectPosition;
    /**
     * Two decimal places with grouping, e.g. 1234.5 becomes "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouping with no decimals, e.g. 1500000 becomes "1,500,000"; fractions are rounded by
     * DecimalFormat's default half-even mode.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private ItemClickCallBack listener;

    private String accessToken, Authorization;
    private String langSelected;
    private SharedPreferences sharedPreferences;
    /**
     * Set only from "th" or "en" in checkLocaleSelected; any other stored language leaves it null.
     * It is sent with both service calls.
     */
    private String localeSend;//language selected for send to service
    private Interface service;
    /**
     * Set once by checkIsEngOnly; when true, both buy buttons ask for confirmation through
     * SelectChoiceDialog before continuing.
     */
    private boolean isEngOnly = false;

    /**
     * UI Views
     */
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private RecyclerView recyclerProductView, recyclerCompareFirst, recyclerCompareSecond;
    /**
     * btnBuySecond is shown only while two packages are picked; contentTitle and contentEmpty swap
     * depending on whether any package is picked.
     */
    private LinearLayout btnBuyFirst, btnBuySecond, contentEmpty, contentTitle;

    /**
     * Static handle to the live instance; onDestroy clears it only while it still points at this
     * instance.
     */
    public static Activity productTAActivity;
    //Variable firebase analytics
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initInstance looks up views.
        setContentView(R.layout.activity_product_ta);
        productTAActivity = this;

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // setStatusBarColor only takes effect when translucent status is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so the flags change before the color is
        // applied.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // Runs the whole setup, which also starts the first network request.
        initInstance();
    }

    /**
     * Main initial instance.
     */
    private void initInstance() {
        //Call initFindViewById
        initFindViewById();
        //Call initial language
        initLanguage();
        //Call check locale select
        checkLocaleSelected();
        //Call init toolbar
        initToolbar();
        //Load product
        loadProduct();
        //check is English only
        checkIsEngOnly();
    }

    /**
     * Sets isEngOnly when the stored plan type is "I" and any destination code matches the
     * world-wide or Schengen code resource. Codes are pipe separated, and split takes a regex, so
     * the bar is escaped: "A|B" yields ["A","B"]. A null model, a blank plan type or blank codes
     * leave the flag false. It runs synchronously at the end of initInstance, so the flag is set
     * before any response or click can read it.
     */
    private void checkIsEngOnly() {
        if (SingletonTA.getInstance().getRequestCalPremiumTAModel() != null) {
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType())) {
                if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("I")) {
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode())) {
                        String[] splitDesc = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode().split("\\|");
                        Log.e("splitDesc", new Gson().toJson(splitDesc));
                        if (splitDesc != null && splitDesc.length > 0) {
                            for (String s : splitDesc) {
                                if (s.equals(getResources().getString(R.string.world_wide_code))
                                        || s.equals(getResources().getString(R.string.schengen_code))) {
                                    isEngOnly = true;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * loadProduct
     */
    private void loadProduct() {
        /*Show progress*/
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touches on the window while the progress overlay shows; every exit path of
        // the callback below clears this flag, or the screen would stay frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        //Instance service
        service = ApiService.getRetrofitInstance().create(Interface.class);

        // Stays null when SingletonTA has no request model; otherwise a fresh copy of the stored
        // trip fields is made, with the literal "MOBILE" passed just before the display code.
        RequestCalPremiumTAModel requestCalPremiumTAModel = null;
        if (SingletonTA.getInstance().getRequestCalPremiumTAModel() != null) {
            requestCalPremiumTAModel = new RequestCalPremiumTAModel(
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getSource(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getSourceCode(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getPeriod(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getTravellerNum(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getPattern(),
                    "MOBILE",
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getDisplayCode()
            );
        }
        Gson gson = new Gson();

        // Retrofit call built from the service interface; the third argument is the request body
        // and localeSend goes in the position after the content type.
        Call<ResponseCalPremiumTAModel> call = service.requestCalPremiumTAAll(
                "application/json"
                , localeSend
                , requestCalPremiumTAModel
        );

        // call.request() builds the outgoing request only so it can be logged; enqueue below sends
        // it on a background thread and runs the callbacks on the main thread.
        Log.e("callTa", call.request().toString());
        Log.e("callTa", gson.toJson(requestCalPremiumTAModel));

        call.enqueue(new Callback<ResponseCalPremiumTAModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumTAModel> call, Response<ResponseCalPremiumTAModel> response) {
                // Three outcomes are handled: HTTP success with resultCode "200", HTTP success
                // with another resultCode, and an HTTP error; a transport failure goes to
                // onFailure.
                if (response.isSuccessful()) {
                    // The service reports its own status as the string "200" inside the body,
                    // separate from the HTTP status.
                    if (response.body().getResultCode().equals("200")) {
                        Log.e("gsonTA", new Gson().toJson(response.body()));
                        //Set data list
                        productList = new ArrayList<>();
                        // The response itself becomes the single list element that
                        // ProductTAAdapter receives.
                        productList.add(response.body());
                        // With no packages there is nothing to pick or compare, so only the
                        // overlay is removed and the list stays empty.
                        if (response.body().getPackages() != null && response.body().getPackages().size() > 0) {
                            //Call load product
                            initProductList();
                        } else {
                            /*hide progress*/
                            layoutProgress.setVisibility(View.GONE);
                            // Packages present: initProductList keeps the overlay up and
                            // loadCompareProduct clears it later.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        //Message system fail if resultCode != success
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));

                        /*hide progress*/
                        layoutProgress.setVisibility(View.GONE);
                        // The third argument to getStringTransactionError tags the source: 0 for a
                        // non-200 resultCode, 1 for an HTTP error, 2 for a transport failure.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    //Message Retrofits fail
                    openTransactionFailDialog(getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));

                    /*hide progress*/
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            // Transport level failure (no connection, timeout, unparsable body); only the
            // throwable's message is available.
            @Override
            public void onFailure(Call<ResponseCalPremiumTAModel> call, Throwable t) {
                //on message failure from server side
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));

                /*hide progress*/
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * initProductList
     */
    private void initProductList() {
        /*Show progress*/
        layoutProgress.setVisibility(View.VISIBLE);
        // Keeps the overlay up across list setup and the following compare request.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Both lists start empty here, so the default selection below is always applied on each
        // call.
        selectPosition = new ArrayList<>();
        taCoverageList = new ArrayList<>();

        recyclerProductView.setHasFixedSize(true);
        recyclerProductView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // Toggles a package in or out of the selection, keeping at most two. Example: with [0],
        // tapping 3 gives [0,3] and reloads the comparison; tapping 0 then removes it, gives [3]
        // and reloads; tapping 5 while [0,3] are picked changes nothing and just shows the old
        // comparison again; removing the last pick shows the empty state.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {

                // The comparison is hidden at the start of each tap; it reappears only when a new
                // compare response is shown or when a third pick is refused.
                recyclerCompareSecond.setVisibility(View.GONE);

                boolean isExists = false;
                boolean isLessTwo = false;
                int tmpI = -1;
                for (int i = 0; i < selectPosition.size(); i++) {
                    // The Integer from the list is unboxed, so this compares values, not
                    // references.
                    if (selectPosition.get(i) == position) {
                        tmpI = i;
                        isExists = true;
                    }
                }

                if (isExists) {
                    // tmpI is an int, so this removes by index, not by value.
                    selectPosition.remove(tmpI);
                } else {
                    // A third pick is ignored; both isExists and isLessTwo stay false, which the
                    // branch below uses to skip the reload.
                    if (selectPosition.size() < 2) {
                        selectPosition.add(position);
                        isLessTwo = true;
                    }
                }

                // Highlights are refreshed on every tap, even when the selection did not change.
                adapterProduct.setSelectedListIndex(selectPosition);
                adapterProduct.notifyDataSetChanged();

                // Rebuilt from scratch in selectPosition order so that entry 0 and entry 1 line up
                // with the first and second buy buttons after a removal.
                taCoverageList = new ArrayList<>();

                for (int i = 0; i < selectPosition.size(); i++) {
                    RequestCompareTAModel.TaCoverage taCoverage = new RequestCompareTAModel.TaCoverage(
                            productList.get(0).getPackages().get(selectPosition.get(i)).getCampaignCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPlanPremiumCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getInsure(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPremium(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getProductCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getPackageCode(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getName(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getMinAge().toString(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getMaxAge().toString(),
                            productList.get(0).getPackages().get(selectPosition.get(i)).getDestinationUse()
                    );
                    taCoverageList.add(taCoverage);
                }

                if (selectPosition.size() > 0) {
                    // A reload is needed only when the selection changed: a pick was added or
                    // removed.
                    if (isLessTwo || isExists) {

                        contentTitle.setVisibility(View.VISIBLE);
                        contentEmpty.setVisibility(View.GONE);

                        loadCompareProduct();
                    } else {
                        // The selection did not change, so the comparison hidden at the top of the
                        // tap is shown again as it was.
                        recyclerCompareSecond.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Nothing picked: no compare request is sent and the comparison stays hidden.
                    contentTitle.setVisibility(View.GONE);
                    contentEmpty.setVisibility(View.VISIBLE);
                }
            }
        };

        // Selects index 0 by default, the recommended package, so a comparison appears without a
        // tap.
        if (selectPosition.size() == 0) {
            //index recommend.
            selectPosition.add(0);
        }

        // Builds the compare items for the default selection, using the same field order as the
        // click handler.
        for (int i = 0; i < selectPosition.size(); i++) {
            RequestCompareTAModel.TaCoverage taCoverage = new RequestCompareTAModel.TaCoverage(
                    productList.get(0).getPackages().get(selectPosition.get(i)).getCampaignCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPlanPremiumCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getInsure(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPremium(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getProductCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getPackageCode(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getName(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getMinAge().toString(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getMaxAge().toString(),
                    productList.get(0).getPackages().get(selectPosition.get(i)).getDestinationUse()
            );
            taCoverageList.add(taCoverage);
        }

        // The adapter gets the one-element list and the shared selection list, and reports taps
        // back through listener.
        adapterProduct = new ProductTAAdapter(listener, productList, getApplicationContext());
        adapterProduct.setSelectedListIndex(selectPosition);
        adapterProduct.notifyDataSetChanged();
        recyclerProductView.setAdapter(adapterProduct);

        //Load compare coverage
        loadCompareProduct();
    }

    /**
     * loadCompareProduct
     */
    private void loadCompareProduct() {
        // The second buy button follows the pick count; with zero picks this method is not called.
        if (selectPosition.size() == 1) {
            btnBuySecond.setVisibility(View.GONE);
        } else if (selectPosition.size() == 2) {
            btnBuySecond.setVisibility(View.VISIBLE);
        }

        /*Show progress*/
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks touches until the compare response is shown or an error dialog opens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The body carries "MOBILE" and the current taCoverageList; it must be rebuilt before this
        // call, as both callers do.
        RequestCompareTAModel requestCompareTAModel = new RequestCompareTAModel(
                "MOBILE",
                taCoverageList
        );

        // A fresh service proxy replaces the one made in loadProduct.
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseCompareTAModel> call = service.requestCompareCoverageTA(
                "application/json",
                localeSend,
                requestCompareTAModel
        );

        Gson gson = new Gson();

        Log.e("callTa", call.request().toString());
        Log.e("callTa", gson.toJson(requestCompareTAModel));

        call.enqueue(new Callback<ResponseCompareTAModel>() {
            @Override
            public void onResponse(Call<ResponseCompareTAModel> call, Response<ResponseCompareTAModel> response) {
                // Same three outcomes as loadProduct, plus a 200 response with no coverage, which
                // shows resultDesc as given, without the error formatting.
                if (response.isSuccessful()) {
                    Log.e("compareTa", new Gson().toJson(response.body()));
                    if (response.body().getResultCode().equals("200")) {
                        if (response.body().getCoverage() != null) {
                            //init recycler view compare
                            initRecyclerViewCompare(response.body().getCoverage());
                        } else {
                            //Message when no coverage is returned
                            openTransactionFailDialog(response.body().getResultDesc());

                            /*hide progress*/
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        //Message system fail if resultCode != success
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));

                        /*hide progress*/
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    //Message Retrofits fail
                    openTransactionFailDialog(getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));

                    /*hide progress*/
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCompareTAModel> call, Throwable t) {
                //on message failure from server side;
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));

                /*hide progress*/
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * initRecyclerViewCompare
     *
     * @param coverageList coverage rows returned by the compare service
     */
    private void initRecyclerViewCompare(List<ResponseCompareTAModel.Coverage> coverageList) {

        List<ResponseCompareTAModel.Coverage> compCoverage = new ArrayList<>();

        // uni stays null for every local row; fName and sName are reused for each row's first and
        // second column.
        String uni = null, fName = null, sName = null;
        //units row
        ResponseCompareTAModel.Coverage coverage1 = new ResponseCompareTAModel.Coverage("D", 0, null, getResources().getString(R.string.units),
                getResources().getString(R.string.unit_per_baht_per_person),
                getResources().getString(R.string.unit_per_baht_per_person), uni);
        compCoverage.add(coverage1);

        if (selectPosition.size() == 1) {
            fName = productList.get(0).getPackages().get(selectPosition.get(0)).getName();
            sName = null;
        } else if (selectPosition.size() == 2) {
            fName = productList.get(0).getPackages().get(selectPosition.get(0)).getName();
            sName = productList.get(0).getPackages().get(selectPosition.get(1)).getName();
        }
        //package name
        ResponseCompareTAModel.Coverage coverage2 = new ResponseCompareTAModel.Coverage("D", 0, null, getResources().getString(R.string.txt_package_quotation),
                fName, sName, uni);
        compCoverage.add(coverage2);

        if (selectPosition.size() == 1) {
            // The package period is shown with the localized days word, e.g. 7 becomes "7 " plus
            // that word.
            fName = productList.get(0).getPackages().get(selectPosition.get(0)).getPeriod() + " " + getResources().getString(R.string.days);
            sName = null;
        } else if (selectPosition.size() == 2) {
            fName = productList.get(0).getPackages().get(selectPosition.get(0)).getPeriod() + " " + getResources().getString(R.string.days);
            sName = productList.get(0).getPackages().get(selectPosition.get(1)).getPeriod() + " " + getResources().getString(R.string.days);
        }
        //period
        ResponseCompareTAModel.Coverage coverage3 = new ResponseCompareTAModel.Coverage("D", 0, null, getResources().getString(R.string.period),
                fName, sName, uni);
        compCoverage.add(coverage3);

        if (selectPosition.size() == 1) {
            // Sum insured with thousands grouping, e.g. 1000000 becomes "1,000,000".
            fName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getInsure()));
            sName = null;
        } else if (selectPosition.size() == 2) {
            fName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getInsure()));
            sName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(1)).getInsure()));
        }
        //sum insured
        ResponseCompareTAModel.Coverage coverage4 = new ResponseCompareTAModel.Coverage("D", 0, null, getResources().getString(R.string.txt_sum_insure),
                fName, sName, uni);
        compCoverage.add(coverage4);

        //premium before discount, struck through when it differs from the amount
        if (selectPosition.size() == 1) {
            if (productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPrePreGrs().intValue()
                    != productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getAmount().intValue()) {
                fName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPrePreGrs()));
                sName = null;
                // The one-pick row has strike_flag1 set, so its single value is shown struck
                // through.
                ResponseCompareTAModel.Coverage coverage14 = new ResponseCompareTAModel.Coverage("D", 0, null, getResources().getString(R.string.txt_pre_pre_grs_product_ta),
                        fName, null, uni);
                coverage14.setStrike_flag1("Y");
                compCoverage.add(coverage14);
            }
        } else if (selectPosition.size() == 2) {
            // The row is added when either package has a discount; each column is then struck
            // through only if its own package differs, so a package without a discount shows its
            // price unstruck.
            if (productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPrePreGrs().intValue()
                    != productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getAmount().intValue()
                    || productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPrePreGrs().intValue()
                    != productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getAmount().intValue()) {
                ResponseCompareTAModel.Coverage coverage14 = new ResponseCompareTAModel.Coverage("D", 0, null, getResources().getString(R.string.txt_pre_pre_grs_product_ta),
                        null, null, uni);
                fName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPrePreGrs()));
                coverage14.setCover1(fName);
                sName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPrePreGrs()));
                coverage14.setCover2(sName);
                if (productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPrePreGrs().intValue()
                        != productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getAmount().intValue()) {
                    coverage14.setStrike_flag1("Y");
                }
                if (productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPrePreGrs().intValue()
                        != productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getAmount().intValue()) {
                    coverage14.setStrike_flag2("Y");
                }
                compCoverage.add(coverage14);
            }
        }

        if (selectPosition.size() == 1) {
            // The premium is truncated to an int before formatting, while the row above formats
            // the full value, which DecimalFormat rounds; 1499.6 shows as "1,499" here but "1,500"
            // above.
            fName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs().intValue()));
            sName = null;
        } else if (selectPosition.size() == 2) {
            fName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(0)).getPremium().getPreGrs().intValue()));
            sName = String.valueOf(numFormatInt.format(productList.get(0).getPackages().get(selectPosition.get(1)).getPremium().getPreGrs().intValue()));
        }
        //premium
        ResponseCompareTAModel.Coverage coverage15 = new ResponseCompareTAModel.Coverage("D", 0, null, getResources().getString(R.string.txt_pre_grs_product_ta),
                fName, sName, uni);
        compCoverage.add(coverage15);

        //all data
        compCoverage.addAll(coverageList);

        // Nested scrolling is turned off so an enclosing scroll view moves this list along with
        // the rest of the screen.
        ViewCompat.setNestedScrollingEnabled(recyclerCompareSecond, false);
        recyclerCompareSecond.setHasFixedSize(true);
        recyclerCompareSecond.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // The adapter is told the pick count, which sets how many value columns to draw.
        adapterCompare = new ProductCompareTAAdapter(compCoverage, getApplicationContext(), selectPosition.size());

        recyclerCompareSecond.setAdapter(adapterCompare);
        recyclerCompareSecond.setVisibility(View.VISIBLE);

        /*hide progress*/
        layoutProgress.setVisibility(View.GONE);
        // End of the success path started by loadCompareProduct: the overlay goes away and touches
        // are accepted again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * initFindViewById
     */
    private void initFindViewById() {
        // Every view used later is looked up here, and the two buy buttons get this activity as
        // their click listener; it must run before any other setup step.
        layoutProgress = findViewById(R.id.layout_progressbar);
        recyclerProductView = findViewById(R.id.recycler_product);
        toolbar = findViewById(R.id.toolbar);
        btnBuyFirst = findViewById(R.id.btn_buy_first);
        btnBuyFirst.setOnClickListener(this);
        btnBuySecond = findViewById(R.id.btn_buy_second);
        btnBuySecond.setOnClickListener(this);
        recyclerCompareFirst = findViewById(R.id.recycler_compare_first);
        recyclerCompareSecond = findViewById(R.id.recycler_compare_second);
        contentTitle = findViewById(R.id.content_title);
        contentEmpty = findViewById(R.id.content_empty);

    }

    /**
     * Set initial toolbar
     */
    private void initToolbar() {
        // The toolbar must be installed as the action bar before getSupportActionBar returns it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow closes this screen and returns to the previous one.
                finish();
            }
        });
    }

    /**
     * Shows the message in TransactionFailDialog, passed under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String text) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", text);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * initLanguage
     */
    private void initLanguage() {
        // get access token
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // An empty string is used when no token is stored; the token is only prefixed with "Bearer
        // " below.
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");

        // get LANG
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        Authorization = "Bearer " + accessToken;
    }

    /**
     * check locale for language send to service
     */
    private void checkLocaleSelected() {
        // Maps the stored language to the upper-case code the services expect.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * onClick
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {

        // Logs the current compare items before acting on the tap.
        Log.e("taaa", new Gson().toJson(taCoverageList));

        // The first button buys taCoverageList entry 0, the package in the first comparison
        // column.
        if (v == btnBuyFirst) {

            // English-only destinations need confirmation first; the field name returned by the
            // dialog tells sendOnSelectChoiceListener which package to continue with.
            if (isEngOnly) {
                //open dialog select choice
                openSelectChoiceDialog("isEngOnlyInterFirst");
            } else {
                //Firebase Analytic event
                setEventAnalytic(taCoverageList.get(0).getPackageName());

                Intent intent = new Intent(this, QuotationTAActivity.class);
                // The package is saved in SingletonTA before the quotation screen starts, so that
                // screen can read it when it opens.
                SingletonTA.getInstance().savePackageSelect(taCoverageList.get(0));
                startActivity(intent);
            }


        } else if (v == btnBuySecond) {

            // The second button is visible only with two picks, so entry 1 exists when it is
            // tapped.
            if (isEngOnly) {
                //open dialog select choice
                openSelectChoiceDialog("isEngOnlyInterSecond");
            } else {
                //Firebase Analytic event
                setEventAnalytic(taCoverageList.get(1).getPackageName());

                Intent intent = new Intent(this, QuotationTAActivity.class);
                SingletonTA.getInstance().savePackageSelect(taCoverageList.get(1));
                startActivity(intent);
            }


        }
    }

    //set event click buy now for Firebase Analytic.
    private void setEventAnalytic(String packageName) {

        //For send event Firebase Analytic
        Bundle params = new Bundle();
        // Sends two events per purchase tap: a general one tagged with the product code "TA", and
        // a travel-specific one with only the package name.
        params.putString("product_code", "TA");
        params.putString("campaign_name", packageName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", params);

        Bundle params2 = new Bundle();
        params2.putString("campaign_name", packageName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_ta", params2);
    }

    /**
     * openSelectChoiceDialog
     */
    private void openSelectChoiceDialog(String field) {
        // field is echoed back by the dialog so the result can be matched to the button that
        // opened it; "from" tells the dialog it was opened from an activity.
        SelectChoiceDialog selectChoiceDialog = new SelectChoiceDialog();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putString("from", "activity");
        selectChoiceDialog.setArguments(args);
        selectChoiceDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Result of SelectChoiceDialog: only the "ok" button continues to the quotation screen, with
     * the same steps as a direct tap; any other button, or an unknown field, does nothing.
     */
    @Override
    public void sendOnSelectChoiceListener(String btn, String field) {
        if (field.equals("isEngOnlyInterFirst")) {
            if (btn.equals("ok")) {
                //Firebase Analytic event
                setEventAnalytic(taCoverageList.get(0).getPackageName());

                Intent intent = new Intent(this, QuotationTAActivity.class);
                SingletonTA.getInstance().savePackageSelect(taCoverageList.get(0));
                startActivity(intent);
            }
        } else if (field.equals("isEngOnlyInterSecond")) {
            if (btn.equals("ok")) {
                //Firebase Analytic event
                setEventAnalytic(taCoverageList.get(1).getPackageName());

                Intent intent = new Intent(this, QuotationTAActivity.class);
                SingletonTA.getInstance().savePackageSelect(taCoverageList.get(1));
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Only clears the static handle if it still points here, so a newer instance created
        // before this one is destroyed keeps its handle.
        if (productTAActivity == this) {
            productTAActivity = null;
        }
        super.onDestroy();
    }

    //On resume
    @Override
    public void onResume() {
        // Logs a screen view each time the screen comes to the front, including on return from the
        // quotation screen.
        super.onResume();
        setAnalyticScreenView();
    }

    //Method for set Analytic screenview
    private void setAnalyticScreenView() {
        //Firebase Analytic
        Bundle params = new Bundle();
        // Screen name and class are fixed strings, so renaming the class does not change the
        // reported values.
        params.putString("screen_name", "List package TA");
        params.putString("screen_class", "ProductTAActivity");
        mFirebaseAnalytics.logEvent("screen_view", params);
    }
}
