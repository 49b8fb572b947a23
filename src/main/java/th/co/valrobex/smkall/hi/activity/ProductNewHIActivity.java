/*
 * Shows the package offers returned by the product service for the premium request held in
 * SingletonHI, grouped into one collapsible section per package description. onCreate runs a fixed
 * setup chain that ends in one asynchronous Retrofit call; a successful reply fills
 * packageListAll, and initRecyclerView rebuilds the sections from it. The item buttons write the
 * chosen campaign and its plan fields back into SingletonHI before opening the coverage or
 * quotation screen. The change-insure button opens a chooser whose result updates a package's
 * insureSelect and rebuilds the list. In renewal mode, going back restores the package selection
 * from SingletonRenew.
 */
package th.co.valrobex.smkall.hi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.io.Serializable;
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
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailHIModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Implements the dialog listener so the SelectChoiceDialog opened for result code "202" can report
 * the user's answer back through sendOnSelectChoiceListener.
 */
public class ProductNewHIActivity extends MainApplicationActivity implements SelectChoiceDialog.OnSelectChoiceListener {

    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String accessToken;
    private String Authorization;

    /**
     * Set by checkLocaleSelected to "TH" or "EN" and sent with the product request; it stays null
     * when the stored language is anything else, including the empty default.
     */
    private String localeSend;

    private RecyclerView recyclerView;
    private SectionedRecyclerViewAdapter sectionAdapter;

    private FrameLayout layoutProgress;

    /**
     * Trimmed, non-blank package descriptions, one entry per package in packageListAll order, so
     * two packages with the same trimmed description add the same title twice.
     */
    private List<String> mainTitleArray;
    /**
     * Working slot for the section currently being built in initRecyclerView; after the loop it
     * holds the copy made for the last title.
     */
    private ResponseProductHIModel.PackageType packageList;
    /**
     * All package types from the first package of the last successful reply. insureSelect choices
     * are stored on these objects, so a rebuild of the list keeps them.
     */
    private List<ResponseProductHIModel.PackageType> packageListAll;

    private Interface service;
    private Toolbar toolbar;

    /**
     * Grouped format with two fixed decimals, e.g. 1234.5 becomes "1,234.50"; used for prices that
     * are not whole numbers and for the pre-discount premium.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouped format with no fraction, e.g. 1234.0 becomes "1,234"; used for whole-number prices
     * and sum insured.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    /**
     * Set once, by checkIsRenew, before anything else runs. It decides whether the shared
     * quotation data is cleared, whether the request gets renewal status, which extras the item
     * buttons send, and whether going back restores the renewal package.
     */
    private boolean isRenew = false;

    /**
     * Holds the running instance from onCreate until onDestroy and is null at other times.
     */
    public static Activity productNewHIActivity;

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_new_hi);
        // Published before setup runs, so the static field already points at this instance while
        // the request is in flight.
        productNewHIActivity = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // status bar colour
        Window window = getWindow();
        // setStatusBarColor only shows when the window draws the system bar backgrounds and the
        // status bar is not translucent. That is why these flags are cleared and set around the
        // colour call.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Setup runs only here, so a recreated activity re-reads the singletons and fetches the
        // packages again.
        initInstance();

    }

    /**
     * The order matters. isRenew must be known before clearDataQuotation decides what to wipe. The
     * views must be found before the toolbar and the progress overlay are used. The preferences
     * must be read before checkLocaleSelected looks at langSelected. The request goes last,
     * because it needs localeSend and layoutProgress.
     */
    private void initInstance() {

        checkIsRenew();

        clearDataQuotation();

        initFindViewById();

        initLanguage();

        checkLocaleSelected();

        initToolbar();

        loadProductData();

    }

    /**
     * Renewal mode means that SingletonHI already holds a package selection whose renFlag is
     * non-blank. A missing selection or a blank flag leaves isRenew false.
     */
    private void checkIsRenew(){
        if (SingletonHI.getInstance().getPackageSelect() != null){
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())){
                isRenew = true;
            }
        }
    }

    /**
     * For a new purchase, the ten customer, address, document, application-form, question, policy
     * and benefit parts in both singletons are reset, so the quotation starts empty. In a renewal
     * they are kept as they are.
     */
    private void clearDataQuotation(){
        if (!isRenew) {
            SingletonHI.getInstance().clearRequestQuotationCustomerModel();
            SingletonHI.getInstance().clearRequestQuotationAddrList();
            Singleton.getInstance().clearQuotationDocPolicyList();
            Singleton.getInstance().clearQuotationDocPolicyDelList();
            SingletonHI.getInstance().clearRequestAppFormList();
            SingletonHI.getInstance().clearAppFormDengueList();
            SingletonHI.getInstance().clearAppFormCancerList();
            SingletonHI.getInstance().clearQuestionList();
            SingletonHI.getInstance().clearRequestQuotationPolicyModel();
            SingletonHI.getInstance().clearRequestQuotationBenefitModel();
        }
    }

    /**
     * Shows the progress overlay and blocks touches, then sends the premium request. Each callback
     * branch has to hide the overlay and clear the touch block, except the one that hands over to
     * initRecyclerView, which does this itself.
     */
    private void loadProductData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // While FLAG_NOT_TOUCHABLE is set, the window ignores all touches. A branch that fails to
        // clear it leaves the screen frozen behind the spinner.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String gender = SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender();
        String birthdate = SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate();
        Integer age = SingletonHI.getInstance().getRequestCalPremiumHIModel().getAge();

        Double weight = SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight();
        Double height = SingletonHI.getInstance().getRequestCalPremiumHIModel().getHeight();

        String exerciseFlag = SingletonHI.getInstance().getRequestCalPremiumHIModel().getExerciseFlag();
        String pattern = SingletonHI.getInstance().getRequestCalPremiumHIModel().getPattern();
        String planGrp1 = SingletonHI.getInstance().getRequestCalPremiumHIModel().getPlanGrp1();
        String displayCode = SingletonHI.getInstance().getRequestCalPremiumHIModel().getDisplayCode();

        Integer minAge = SingletonHI.getInstance().getRequestCalPremiumHIModel().getMinAge();
        Integer maxAge = SingletonHI.getInstance().getRequestCalPremiumHIModel().getMaxAge();

        String conditionCode = SingletonHI.getInstance().getRequestCalPremiumHIModel().getConditionCode();
        String conditionFlag = SingletonHI.getInstance().getRequestCalPremiumHIModel().getConditionFlag();

        // A new request object is built from the shared model's fields, so the renewal overrides
        // below change only what is sent and not SingletonHI's copy. The ninth constructor
        // argument is passed as null.
        RequestCalPremiumHIModel model = new RequestCalPremiumHIModel(gender,birthdate,age,weight,height,exerciseFlag,
                pattern,planGrp1,null,displayCode,minAge,maxAge,conditionCode,conditionFlag);

        // A renewal (see checkIsRenew) marks the request with renewal status "R". It also carries
        // the renewal policy's pattern, but only when that pattern is non-blank.
        if (isRenew) {

            model.setRenStatus("R");
            if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy() != null) {
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPattern())) {
                        model.setPattern(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPattern());
                    }
                }
            }
        }

        // enqueue runs the call in the background and delivers onResponse or onFailure on
        // Android's main thread, so the callbacks can touch views directly.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseProductHIModel> responseProductCall = service.requestProductHIAll(Constants.getContentType(),localeSend,model);

        Gson gson = new Gson();
        Log.e("requestProduct", responseProductCall.request().toString());
        Log.e("requestProduct", gson.toJson(model));

        responseProductCall.enqueue(new Callback<ResponseProductHIModel>() {
            @Override
            public void onResponse(Call<ResponseProductHIModel> call, Response<ResponseProductHIModel> response) {
                // isSuccessful covers HTTP 2xx only. The service's own outcome is the resultCode
                // string in the body, which is checked next.
                if (response.isSuccessful()) {
                    // Only the first element of getPackages() is read. Its package types replace
                    // any list kept from an earlier load.
                    if (response.body().getResultCode().equals("200")) {

                        packageListAll = new ArrayList<>();
                        packageListAll.addAll(response.body().getPackages().get(0).getPackageType());

                        // An empty package list leaves the screen with no sections and just
                        // removes the overlay.
                        if (packageListAll.size() > 0) {
                            initRecyclerView();
                        } else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                    } else if (response.body().getResultCode().equals("202")) {
                        openSelectChoiceDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // A non-2xx HTTP status is passed as text with mode 1 to
                    // getStringTransactionError, and the message it returns is shown in the
                    // failure dialog.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductHIModel> call, Throwable t) {
                // Network or conversion failures pass the throwable's message with mode 2 instead
                // of an HTTP code.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Rebuilds the whole adapter from packageListAll. It is called after the first load and again
     * after each insure change. The new sections start expanded, so earlier collapse states are
     * lost.
     */
    private void initRecyclerView(){

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        mainTitleArray = new ArrayList<>();

        sectionAdapter = new SectionedRecyclerViewAdapter();

        for (int i=0; i<packageListAll.size(); i++){

            // A package with an insure list but no choice yet gets the first list entry as its
            // default. A choice made through onActivityResult is left alone, so it survives
            // rebuilds. This assumes that a non-null insure list is not empty.
            if (packageListAll.get(i).getInsureList() != null && packageListAll.get(i).getInsureSelect() == null){
                packageListAll.get(i).setInsureSelect(packageListAll.get(i).getInsureList().get(0));
            }

            // Packages with a blank description get no title, so no section is ever built for
            // them.
            if (!StringUtils.isBlank(packageListAll.get(i).getDesc())){
                mainTitleArray.add(packageListAll.get(i).getDesc().trim());
            }
        }

        Gson gson = new Gson();
        Log.e("packageListAll",gson.toJson(packageListAll));

        // Each title gets its own section. A duplicated title therefore produces two identical
        // sections, both built from the last package with that description.
        for (int i=0; i<mainTitleArray.size(); i++){

            packageList = getPackageWithMainTitle(mainTitleArray.get(i));

            Log.e("packageLists",gson.toJson(packageList));

            if (packageList != null) {
                sectionAdapter.addSection(new ExpandablePackageSection(mainTitleArray.get(i), packageList));
            }
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext()));

        // The adapter is attached on the next line, so this notify only matters when the list is
        // being rebuilt after an insure change.
        sectionAdapter.notifyDataSetChanged();

        recyclerView.setAdapter(sectionAdapter);

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }


    /**
     * Each buy-now tap logs two Firebase events with the campaign name: a general one tagged with
     * product_code "HI", and a product-specific one.
     */
    private void setEventAnalytic(String name){

        Bundle bundle = new Bundle();
        bundle.putString("product_code", "HI");
        bundle.putString("campaign_name", name);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        Bundle bundle1 = new Bundle();
        bundle1.putString("campaign_name", name);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_hi", bundle1);
    }

    /**
     * Scans every package whose trimmed description equals the title and builds a detached copy of
     * it with a filtered campaign list. The loop does not stop at a match, so the last match wins.
     * It returns null when nothing matches.
     */
    private ResponseProductHIModel.PackageType getPackageWithMainTitle(String title){

        ResponseProductHIModel.PackageType packType = null;

        for (int i=0; i<packageListAll.size(); i++){

            if (!StringUtils.isBlank(packageListAll.get(i).getDesc())){
                if (packageListAll.get(i).getDesc().trim().equals(title)) {

                    // The copy gets its campaigns through setCampaign below, so filtering never
                    // alters the campaign list held in packageListAll.
                    packType = new ResponseProductHIModel.PackageType(packageListAll.get(i).getCode(),packageListAll.get(i).getDesc(),
                            packageListAll.get(i).getInsureSelect(), packageListAll.get(i).getConditionCode(), packageListAll.get(i).getConditionFlag(),
                            packageListAll.get(i).getInsureList(),null);

                    List<ResponseProductHIModel.Campaign> campaignList = new ArrayList<>();

                    // When a package has an insure list, only campaigns whose insure equals the
                    // selected sum are kept. Both sides are compared as doubles parsed from their
                    // toString, so 100000 and 100000.0 both become 100000.0 and match. Campaigns
                    // with a null insure are dropped.
                    if (packageListAll.get(i).getInsureList() != null){
                        for (int j=0; j<packageListAll.get(i).getCampaign().size(); j++){
                            if (packageListAll.get(i).getInsureSelect() != null && packageListAll.get(i).getCampaign().get(j).getInsure() != null){
                                if (Double.parseDouble(packageListAll.get(i).getInsureSelect().toString()) == Double.parseDouble(packageListAll.get(i).getCampaign().get(j).getInsure().toString())) {
                                    campaignList.add(packageListAll.get(i).getCampaign().get(j));
                                }
                            }
                        }
                    }else {
                        campaignList.addAll(packageListAll.get(i).getCampaign());
                    }

                    packType.setCampaign(campaignList);

                }
            }
        }

        return packType;
    }

    /**
     * One header row plus one row per filtered campaign. The expanded flag belongs to the section
     * and resets to true whenever initRecyclerView creates new sections.
     */
    private class ExpandablePackageSection extends StatelessSection {

        String title;
        ResponseProductHIModel.PackageType list;
        boolean expanded = true;

        ExpandablePackageSection(String title, ResponseProductHIModel.PackageType list) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_product_hi_detail)
                    .headerResourceId(R.layout.item_product_hi_header)
                    .build());

            this.title = title;
            this.list = list;
        }

        @Override
        public int getContentItemsTotal() {
            // Reporting zero items while collapsed makes the sectioned adapter show only the
            // header.
            return expanded ? list.getCampaign().size() : 0;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final ResponseProductHIModel.Campaign model = list.getCampaign().get(position);

            // View holders are recycled, so the discount block is hidden first and shown again
            // only when this campaign has a non-zero discount.
            itemHolder.contentPreGrs.setVisibility(View.GONE);

            if (!StringUtils.isBlank(model.getPackageName())) {
                itemHolder.txtTitle.setText(model.getPackageName().trim());
            }
            if (!StringUtils.isBlank(model.getName())) {
                itemHolder.txtpackageName.setText(model.getName().trim());
            }
            if (model.getPremium() != null){
                if (model.getPremium().getPreGrsPaid() != null){
                    // Whole-number prices are printed without decimals. For example, 1500.0 has
                    // intValue 1500, which equals it, so it shows "1,500"; 1500.5 does not equal
                    // 1500, so it shows "1,500.50".
                    if (model.getPremium().getPreGrsPaid().intValue() == model.getPremium().getPreGrsPaid()) {
                        itemHolder.txtPrice.setText(numFormatInt.format(model.getPremium().getPreGrsPaid()));
                    }else {
                        itemHolder.txtPrice.setText(numFormat.format(model.getPremium().getPreGrsPaid()));
                    }
                }
                // A null or zero discount keeps the block hidden. Otherwise the gross premium
                // before discount is shown in two-decimal format.
                if (model.getPremium().getPreGrsDiscount() != null && model.getPremium().getPreGrsDiscount() != 0) {
                    itemHolder.contentPreGrs.setVisibility(View.VISIBLE);
                    itemHolder.txtPreGrsTitle.setText(getResources().getString(R.string.premium_before_discount) + " :");
                    itemHolder.txtPreGrs.setText(numFormat.format(model.getPremium().getPreGrs()));
                    // OR-ing in the strike-through flag keeps the text view's other paint flags.
                    itemHolder.txtPreGrs.setPaintFlags(itemHolder.txtPreGrs.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            if (model.getInsure() != null){
                itemHolder.txtInsure.setText(numFormatInt.format(model.getInsure()));
            }

            // Copies the campaign's pattern, planGrp1 and planPremiumCode into the shared request,
            // stores the campaign as the package selection, and opens CoverageNewHIActivity.
            itemHolder.btnCoverage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setPattern(model.getPattern());
                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanGrp1(model.getPlanGrp1());
                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(model.getPlanPremiumCode());
                    Intent intent = new Intent(getBaseContext(),CoverageNewHIActivity.class);

                    // New purchases default to renFlag null, renStatus "N" and oldPolicy null. In
                    // renewal mode, the non-blank values are read from the current selection here,
                    // before savePackageSelect replaces that selection below.
                    String renFlag = null;
                    String renStatus = "N";
                    String oldPolicy = null;

                    if (isRenew) {

                        if (SingletonHI.getInstance().getPackageSelect() != null) {

                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                                renFlag = SingletonHI.getInstance().getPackageSelect().getRenFlag();
                            }
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenStatus())) {
                                renStatus = SingletonHI.getInstance().getPackageSelect().getRenStatus();
                            }
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getOldPolicy())) {
                                oldPolicy = SingletonHI.getInstance().getPackageSelect().getOldPolicy();
                            }
                        }
                        // The isChangePackage extra is sent only in renewal mode.
                        intent.putExtra("isChangePackage",true);
                    }

                    // The selection is saved first, and the renewal fields are then written onto
                    // whatever getPackageSelect returns. Reversing the order would lose the values
                    // read above.
                    SingletonHI.getInstance().savePackageSelect(model);
                    SingletonHI.getInstance().getPackageSelect().setRenFlag(renFlag);
                    SingletonHI.getInstance().getPackageSelect().setRenStatus(renStatus);
                    SingletonHI.getInstance().getPackageSelect().setOldPolicy(oldPolicy);

                    Gson gson = new Gson();
                    Log.e("calPremium",gson.toJson(SingletonHI.getInstance().getRequestCalPremiumHIModel()));
                    Log.e("calPremium",gson.toJson(SingletonHI.getInstance().getPackageSelect()));

                    startActivity(intent);

                }
            });

            // Works like the coverage button, with the same renewal handling, but first logs the
            // buy-now analytics and then opens QuotationHIActivity.
            itemHolder.btnBuyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setEventAnalytic(model.getName());
                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setPattern(model.getPattern());
                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanGrp1(model.getPlanGrp1());
                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(model.getPlanPremiumCode());
                    Intent intent = new Intent(getBaseContext(),QuotationHIActivity.class);

                    String renFlag = null;
                    String renStatus = "N";
                    String oldPolicy = null;

                    if (isRenew) {

                        if (SingletonHI.getInstance().getPackageSelect() != null) {

                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                                renFlag = SingletonHI.getInstance().getPackageSelect().getRenFlag();
                            }
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenStatus())) {
                                renStatus = SingletonHI.getInstance().getPackageSelect().getRenStatus();
                            }
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getOldPolicy())) {
                                oldPolicy = SingletonHI.getInstance().getPackageSelect().getOldPolicy();
                            }
                        }
                        intent.putExtra("isChangePackage",true);
                    }

                    SingletonHI.getInstance().savePackageSelect(model);
                    SingletonHI.getInstance().getPackageSelect().setRenFlag(renFlag);
                    SingletonHI.getInstance().getPackageSelect().setRenStatus(renStatus);
                    SingletonHI.getInstance().getPackageSelect().setOldPolicy(oldPolicy);

                    Gson gson = new Gson();
                    Log.e("calPremium",gson.toJson(SingletonHI.getInstance().getRequestCalPremiumHIModel()));
                    Log.e("calPremium",gson.toJson(SingletonHI.getInstance().getPackageSelect()));

                    startActivity(intent);
                }
            });

        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            return new HeaderViewHolder(view);
        }

        @Override
        public void onBindHeaderViewHolder(final RecyclerView.ViewHolder holder) {
            // The change-insure area is hidden when the package has no insure list. Otherwise the
            // layout's own visibility is left unchanged.
            final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

            headerHolder.txtTitle.setText(title);

            if (list.getInsureList() == null){
                headerHolder.contentChangeInsure.setVisibility(View.GONE);
            }

            // Flips expanded, swaps the arrow icon and shows or hides the change-insure area.
            // notifyDataSetChanged makes the adapter ask getContentItemsTotal again, which adds or
            // removes the rows.
            headerHolder.imgShowDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    expanded = !expanded;
                    headerHolder.imgShowDetail.setImageResource(expanded ? R.drawable.ic_arrow_top_white : R.drawable.ic_dropdown_white);
                    headerHolder.contentChangeInsure.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    sectionAdapter.notifyDataSetChanged();
                }
            });
            // Opens the chooser with the section title, the insure of the first shown campaign
            // (the filter gives every shown campaign the same sum) and the full insure list.
            // Request code 1000 is what onActivityResult matches. The cast requires the list to be
            // Serializable at runtime.
            headerHolder.btnChangeInsure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getBaseContext(),ChooseInsureProductHIActivity.class);
                    intent.putExtra("title",title);
                    if (!list.getCampaign().isEmpty()) {
                        intent.putExtra("insureSelect",list.getCampaign().get(0).getInsure());
                    }
                    intent.putExtra("insureSelectList", (Serializable) list.getInsureList());
                    startActivityForResult(intent, 1000);
                }
            });

        }
    }

    /**
     * Looks up the views of the item_product_hi_detail layout once per recycled row, so
     * onBindItemViewHolder only has to set them.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private TextView txtpackageName;
        private TextView txtPrice;
        private TextView txtInsure;
        private LinearLayout btnCoverage;
        private LinearLayout btnBuyNow;
        private RelativeLayout contentPreGrs;
        private TextView txtPreGrs;
        private TextView txtPreGrsTitle;

        ItemViewHolder(View itemView) {
            super(itemView);

            txtTitle = itemView.findViewById(R.id.txt_title);
            txtpackageName = itemView.findViewById(R.id.txt_package_name);
            txtPrice = itemView.findViewById(R.id.txt_price);
            txtInsure = itemView.findViewById(R.id.txt_insure);
            btnCoverage = itemView.findViewById(R.id.btn_coverage);
            btnBuyNow = itemView.findViewById(R.id.btn_buy_now);
            contentPreGrs = itemView.findViewById(R.id.content_pre_grs);
            txtPreGrs = itemView.findViewById(R.id.txt_pre_grs);
            txtPreGrsTitle = itemView.findViewById(R.id.txt_pre_grs_title);
        }
    }

    /**
     * Looks up the views of the item_product_hi_header layout once per recycled header.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle;
        private ImageView imgShowDetail;
        private RelativeLayout contentChangeInsure;
        private FrameLayout btnChangeInsure;

        HeaderViewHolder(View itemView) {
            super(itemView);

            txtTitle =  itemView.findViewById(R.id.txt_title);
            imgShowDetail = itemView.findViewById(R.id.img_show_detail);
            contentChangeInsure = itemView.findViewById(R.id.content_change_insure);
            btnChangeInsure = itemView.findViewById(R.id.btn_change_insure);
        }
    }

    /**
     * The field argument "backToCalHi" is what sendOnSelectChoiceListener checks to tell this
     * dialog's answer apart.
     */
    private void openSelectChoiceDialog(String resultDesc){
        SelectChoiceDialog selectChoiceDialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field","backToCalHi");
        bundle.putString("from","activity");
        bundle.putString("resultDesc",resultDesc);
        selectChoiceDialog.setArguments(bundle);
        selectChoiceDialog.show(getSupportFragmentManager(),"SelectChoiceDialog");
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        recyclerView = findViewById(R.id.recycler_view);
    }

    /**
     * Missing preference keys read as empty strings. The Authorization string is built from the
     * access token, which may be empty.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer "+accessToken;
    }

    /**
     * Only "th" and "en" are mapped, and any other value leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The navigation icon calls onBackPressed, so the toolbar's up button also runs the renewal
     * restore there.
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

    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(),"TransactionFailDialog");
    }

    /**
     * Clears the static reference before the activity is torn down, so it never points at a
     * destroyed instance.
     */
    @Override
    protected void onDestroy() {
        productNewHIActivity = null;
        super.onDestroy();
    }

    /**
     * Acts only on an "ok" answer for the "backToCalHi" dialog and goes back the same way as the
     * back key. All other tags and fields are ignored.
     */
    @Override
    public void sendOnSelectChoiceListener(String tag, String field) {
        if (field.equals("backToCalHi") && tag.equals("ok")){
            onBackPressed();
        }
    }

    /**
     * Handles only request code 1000 with result code 2000. The returned title must equal a
     * package's trimmed description. The returned insure string is parsed with Double.parseDouble,
     * which throws NumberFormatException for non-numeric text. The list is rebuilt once for each
     * matching package.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // sum insured chosen in ChooseInsureProductHIActivity
        if (requestCode == 1000 && resultCode == 2000){
            if (data != null){

                String title = data.getStringExtra("title");
                String insure = data.getStringExtra("insure");

                if (packageListAll != null && packageListAll.size() > 0){
                    for (int i=0; i<packageListAll.size();i++){
                        if (!StringUtils.isBlank(title) && !StringUtils.isBlank(packageListAll.get(i).getDesc())){
                            if (!StringUtils.isBlank(insure)){
                                if (title.equals(packageListAll.get(i).getDesc().trim())) {
                                    packageListAll.get(i).setInsureSelect(Double.parseDouble(insure));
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
     * Logs the screen view on every resume, including each return from the coverage, quotation or
     * chooser screens.
     */
    @Override
    public void onResume(){
        super.onResume();
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView(){

        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "List package HI");
        bundle.putString("screen_class", "ProductNewHIActivity");
        mFirebaseAnalytics.logEvent("screen_view", bundle);

    }

    /**
     * In renewal mode, the package selection is restored before leaving, undoing any campaign
     * chosen on this screen.
     */
    @Override
    public void onBackPressed() {
        if (isRenew) {
            setDefaultDataPackageSelect();
        }
        super.onBackPressed();
    }

    /**
     * Builds a Campaign from the renewal detail in SingletonRenew, stores it as the package
     * selection, and puts the policy's pattern, planGrp1 and planPremiumCode back into the shared
     * request. Numeric fields default to 0.0 when null, and age stays null without a birthdate.
     * Nothing changes when there is no renewal detail.
     */
    private void setDefaultDataPackageSelect(){

        Integer age = null;
        Double weight = 0.00, height = 0.00, premium = 0.00, preNet = 0.00, preStm = 0.00, preTax = 0.00, preGrs = 0.00,
                disc1 = 0.00, disc1Amount = 0.00, disc2 = 0.00, disc2Amount = 0.00, disc3 = 0.00, disc3Amount = 0.00,
                discBmi = 0.00, discBmiBaht = 0.00, discExec = 0.00, discExecBaht = 0.00,
                preGrsDiscount = 0.00, preGrsDiscountPercent = 0.00, preGrsPaid = 0.00;

        if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null){

            if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer() != null){
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate())){
                    // The birthdate is split on "-" and read in year, month, day order. A part
                    // that is not a number throws NumberFormatException. The age comes back from
                    // getAge as text and is parsed again.
                    String[] dateArray = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate().split("-");
                    age = Integer.parseInt(getAge(Integer.parseInt(dateArray[0]),Integer.parseInt(dateArray[1]),Integer.parseInt(dateArray[2])));
                }
            }

            ResponseRenewDetailHIModel.Policy policy = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy();

            // Only the copies of the numeric values are guarded by this null check.
            if (policy != null) {

                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getWeight() != null)
                    weight = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getWeight();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getHeight() != null)
                    height = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getHeight();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPrePremium() != null)
                    premium = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPrePremium();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreNet() != null)
                    preNet = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreNet();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreStm() != null)
                    preStm = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreStm();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreTax() != null)
                    preTax = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreTax();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrs() != null)
                    preGrs = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrs();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1() != null)
                    disc1 = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1Amount() != null)
                    disc1Amount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc1Amount();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2() != null)
                    disc2 = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2Amount() != null)
                    disc2Amount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc2Amount();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3() != null)
                    disc3 = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3Amount() != null)
                    disc3Amount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDisc3Amount();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmi() != null)
                    discBmi = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmi();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmiBaht() != null)
                    discBmiBaht = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscBmiBaht();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExec() != null)
                    discExec = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExec();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExecBaht() != null)
                    discExecBaht = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getDiscExecBaht();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscount() != null)
                    preGrsDiscount = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscount();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscountPercent() != null)
                    preGrsDiscountPercent = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsDiscountPercent();
                if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsPaid() != null)
                    preGrsPaid = SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPreGrsPaid();
            }

            // The Premium is built positionally from the copied values, and its last two arguments
            // are null.
            ResponseProductHIModel.Premium premiumOb = new ResponseProductHIModel.Premium(premium, preNet, preStm, preTax, preGrs,
                    disc1, disc1Amount, disc2, disc2Amount, disc3, disc3Amount, discBmi, discBmiBaht, discExec, discExecBaht,
                    preGrsDiscount, preGrsDiscountPercent,preGrsPaid,null,null);

            // Positional Campaign built from the renewal detail. Near the end it passes the
            // policy's renFlag, the literal "R", the policy number and the literal "N", followed
            // by premiumOb.
            ResponseProductHIModel.Campaign campaign = new ResponseProductHIModel.Campaign(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getCampaignCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getProductCode(),SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPackageCode(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPackageDesc(),SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPattern(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanPremiumCode(),SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanGrp1(),null,
                    null,null,SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getSuminsure(),age,SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSex(),
                    weight,height,SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getBmi(),SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getBmiFlag(),
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getExerciseFlag(),null,null,null,null,
                    null,null,null,null,SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getRenFlag(),"R",
                    SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicyNo(),"N",premiumOb);

            SingletonHI.getInstance().savePackageSelect(campaign);

            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPattern(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPattern());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanGrp1(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanGrp1());
            SingletonHI.getInstance().getRequestCalPremiumHIModel().setPlanPremiumCode(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getPolicy().getPlanPremiumCode());
        }
    }


    /**
     * Calendar months are zero-based, hence month - 1. The hour and minute come from the current
     * time, because the Calendar starts as now.
     */
    private String getAge(int year, int month, int day){

        Calendar dob = Calendar.getInstance();
        dob.set(year, month - 1, day);

        return calculateAge(dob.getTimeInMillis());
    }

    /**
     * Subtracts only the calendar years. A birth year Y with current year Y+30 gives "30", whether
     * or not the birthday has passed this year.
     */
    private String calculateAge(long date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        return Integer.toString(age);
    }

}
