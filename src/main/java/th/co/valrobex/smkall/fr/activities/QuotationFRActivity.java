/*
 * Shows a fire-insurance quotation summary, counts how many data-entry steps are complete, and
 * saves a draft or confirms the purchase through Retrofit calls. Shared request models held by
 * SingletonFR and Singleton carry the package, premium inputs, customer, addresses, policy and
 * documents between this screen and the info pages it opens. Startup fetches a quotation number
 * when none is known, then seeds default models, redraws a renewal, or prices the other coverage
 * period; each of these paths ends in setDataDetail. Every network step shows a progress overlay
 * and blocks touches until its callback clears them, and onResume recounts completed steps to
 * decide the buy button's label.
 */
package th.co.valrobex.smkall.fr.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.dialog.DatePickerFrFieldDialog;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderFRActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Acts as its own click listener, date-picker callback and choice-dialog callback, so every
 * button, the start-date field and both dialogs route back into this one class and share its
 * fields.
 */
public class QuotationFRActivity extends MainApplicationActivity implements View.OnClickListener , DatePickerFrFieldDialog.OnBackDateWithFieldFRListener  , SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Set to true just before checkWhereToGo opens an info page, and reset to false on every
     * onResume. Being public and static, it can be read from other classes while the info page is
     * showing.
     */
    public static boolean isNextStep;
    /**
     * Static handle to the live instance. callBuyConfirm and sendOnSelectChoiceListener finish the
     * screen through it, and onDestroy nulls it unless the screen was opened to change a renewal
     * package.
     */
    public static Activity quotationFRActivity;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    /**
     * Holds "bearer " followed by the stored access token, and is rebuilt each time initLanguage
     * runs. A blank token still produces the prefix alone.
     */
    private String Authorization;
    /**
     * Taken first from the intent, then replaced by the renewal session number in checkIsRenew
     * when that is non-blank, and fetched by loadQuotationNo only if it is still blank. It is sent
     * with the save, blacklist and buy requests and passed on to the purchase-order and login
     * screens.
     */
    private String quotationNo;
    private String langSelected;
    /**
     * Either "TH" or "EN", derived from langSelected in checkLocaleSelected. Any other stored
     * language leaves it null, and that null is passed as the locale argument of every request.
     */
    private String localeSend;
    /**
     * Built by setDataToSave and kept so that the upload screen's result, handled in
     * onActivityResult, can still send the same model to callSaveDraft or callBuyConfirm after the
     * activity round trip.
     */
    private RequestQuotationSaveFRModel requestDataSaveModel;
    private RequestQuotationSaveFRModel.Customer customerDao;
    private List<RequestQuotationSaveFRModel.Address> addrList;
    /**
     * Rebuilt on each save. In a new quotation it holds only the documents whose flag is "Y", and
     * the delete list copies Singleton's delete list. If either list has entries, the upload
     * screen runs before the save or buy call.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachList;
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;
    private List<RequestQuotationDataModel.DocAttach> docAttachFailList;
    private List<RequestQuotationDataModel.DocAttach> docAttachFailDelList;
    private TextView txtAgree , txtQuotationNo , txtPolicyType , txtPackage , txtSuminsure , txtStyleOwner , txtCoverage , txtArea , txtFloor , txtFloorTitle;
    private TextInputEditText edtStartCoverage , edtEndCoverage;
    /**
     * Dates in yyyy-MM-dd form. setDataDetail or the date picker sets them, and setPolicyModel
     * copies them into the policy as the effective and expiry dates.
     */
    private String startDateSendFirst , endDateSendFirst;
    private CheckBox chkAgree;
    private RelativeLayout btnInsurer , btnProperty , btnAddr , btnDoc;
    private ImageView imgInsurerDone , imgAddrDone , imgPropertyDone , imgPolicyDocDone;
    private String daySend , monthSend;
    private Interface service;
    private SharedPreferences.Editor editor;
    private Button btnBuyConfirm , btnSave;
    /**
     * Request code for the guest choice dialog. Because it is 0, onActivityResult tests it only
     * after the upload code 9000 and the result code 10000.
     */
    private int REQ_CODE_GUEST = 0;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Set when a purchase succeeds or the 202 dialog is shown. onDestroy then keeps the shared
     * quotation models, because the purchase-order screen still needs them.
     */
    private boolean goToPo = false;

    /**
     * isRenew comes from the package's renStatus "R", isChangePackage from the intent extra, and
     * backToRenew from onBackPressed. Together they decide which validation rules apply and
     * whether onDestroy wipes the shared models.
     */
    private boolean isRenew = false , isChangePackage = false , backToRenew = false;
    private LinearLayout contentBuilding , contentFurniture , contentPeriod;
    private TextView txtSuminsureBuilding , txtSuminsureFurniture , txtStyleResidence , txtStyleBuilding;
    private TextView txtSumPrice , txtNumValidate , txtChangePackage;
    private View viewDescShow , dividerDoc;
    /**
     * Money format with two decimals and grouping: 1234.5 prints as "1,234.50". numFormatInt
     * rounds to a whole number, so 1234.6 prints as "1,235".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private RadioGroup rgCoverage;
    private RadioButton rbCoverage1 , rbCoverage3;
    /**
     * Priced packages for the 1-year and 3-year periods. One is the current selection saved by
     * calPremiumByPackage; the other is built from that method's response. The radio buttons swap
     * SingletonFR's selection between them.
     */
    private RequestCompareFRModel.FrCoverage packageSelect1 , packageSelect3;

    /**
     * Computed only in renewal mode by checkValidateMenu. While either flag is true, the step
     * shows a warning icon, checkValidateToConfirmBuy refuses the purchase, and checkWhereToGo
     * opens that step's page.
     */
    private boolean isWarningInsure = false , isWarningAddr = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quotation_fr);

        // Published before initInstance runs, so other screens can finish this one even while its
        // first network call is still pending.
        quotationFRActivity = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Forces a non-fullscreen, non-translucent status bar and colours it with color_bg_trans.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }


    /**
     * The order of calls matters. The intent is read before checkIsRenew, because that step checks
     * isChangePackage. Views are bound before checkIsRenew hides some of them. The language is
     * read before the locale code is derived. The quotation-number test runs last, because
     * checkIsRenew may fill the number from the renewal session.
     */
    private void initInstance() {

        // Drops any stale static reference to a purchase-order screen when a new quotation screen
        // starts.
        if (PurchaseOrderFRActivity.purchaseOrderFRActivity != null){
            PurchaseOrderFRActivity.purchaseOrderFRActivity = null;
        }

        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        checkIsRenew();
        initToolbar();
        initRadioGroup();

        // Without a number, loadQuotationNo fetches one first and then takes the same three-way
        // branch in its callback. Renewals either reprice for a package change or only redraw; new
        // quotations seed default models first.
        if (StringUtils.isBlank(quotationNo)){
            loadQuotationNo();
        }else {

            if (isRenew) {
                if (isChangePackage) {
                    calPremiumByPackage();
                }else {
                    setDataDetail();
                }
            }else {
                setDataToBegin();
            }

        }
    }

    /**
     * Each user choice of period routes to setCoverageSelect. Setting the same button checked
     * again does not fire the listener, so the setChecked calls in setDataDetail cannot loop.
     */
    private void initRadioGroup() {
        rgCoverage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkId) {

                if (checkId == R.id.rb_coverage_1) {
                    setCoverageSelect(1);

                }else if (checkId == R.id.rb_coverage_3) {
                    setCoverageSelect(3);

                }
            }
        });
    }

    /**
     * Makes the priced package for the chosen period the current SingletonFR selection, copies its
     * period into the policy model, then redraws. For example, choosing 3 selects packageSelect3,
     * and its period "3" is parsed to the integer 3.
     */
    private void setCoverageSelect(int coverage) {

        if (coverage == 1) {
            SingletonFR.getInstance();
            SingletonFR.savePackageSelect(packageSelect1);

        }else if (coverage == 3) {
            SingletonFR.getInstance();
            SingletonFR.savePackageSelect(packageSelect3);

        }

        SingletonFR.getInstance().getRequestQuotationPolicyModel().setPeriod(Integer.parseInt(SingletonFR.getInstance().getPackageSelect().getPeriod()));
        setDataDetail();

    }

    /**
     * Only a selected package whose renStatus is exactly "R" turns on renewal mode. A null package
     * or a blank status leaves the screen in new-quotation mode with every control visible.
     */
    private void checkIsRenew() {

        if (SingletonFR.getInstance().getPackageSelect() != null){
            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())){
                if (SingletonFR.getInstance().getPackageSelect().getRenStatus().equals("R")){
                    isRenew = true;

                    // A renewal session number overrides any number passed in the intent.
                    if (!StringUtils.isBlank(SessionRenew.getQuotationNoFR())) {
                        quotationNo = SessionRenew.getQuotationNoFR();
                    }

                    // Hiding the document button also removes that step from checkValidateMenu's
                    // count, because the count only includes visible buttons. The start date is
                    // locked, since renewals keep their existing effective date.
                    dividerDoc.setVisibility(View.GONE);
                    btnDoc.setVisibility(View.GONE);
                    edtStartCoverage.setEnabled(false);
                    txtChangePackage.setVisibility(View.GONE);

                    // Both branches hide the change-package link. Saving a draft is offered only
                    // when the screen was reopened to change the package.
                    if (isChangePackage) {
                        txtChangePackage.setVisibility(View.GONE);
                        btnSave.setVisibility(View.VISIBLE);
                    }else {
                        btnSave.setVisibility(View.GONE);
                    }

                }
            }
        }

    }

    /**
     * Prices the coverage period the user has not chosen yet, so both options can be offered with
     * the radio buttons. The overlay it shows is cleared by setDataDetail on success or by the
     * error branches.
     */
    private void calPremiumByPackage() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Example: a current period of 1 stores the selected package as packageSelect1 and
        // requests a price for 3. A period of 3 does the reverse. Any other value sends the
        // request unchanged.
        Integer period = SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod();

        // Request the premium for the other coverage period
        if (period != null) {
            if (period == 1){
                packageSelect1 = SingletonFR.getInstance().getPackageSelect();

                period = 3;
            }else if (period == 3){
                packageSelect3 = SingletonFR.getInstance().getPackageSelect();

                period = 1;
            }
        }

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Every input is copied from the shared premium-calculation model except the swapped
        // period and the fixed channel "MOBILE".
        RequestCalPremiumFRModel model = new RequestCalPremiumFRModel(SingletonFR.getInstance().getRequestCalPremiumFRModel().getHousingType(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getHousingName(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingType(),SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingName(),period , SingletonFR.getInstance().getRequestCalPremiumFRModel().getEffectiveDate(),  SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea(),SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getFloorsType(), "MOBILE",  SingletonFR.getInstance().getRequestCalPremiumFRModel().getInsure(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingInsure(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getFurnitureInsure(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getCampaignCode(), SingletonFR.getInstance().getRequestCalPremiumFRModel().getPlanPremiumCode() , SingletonFR.getInstance().getRequestCalPremiumFRModel().getPlanPremiumSeq());
        final Call<ResponseCalPremiumFRModel> call = service.requestCalpremiumFr(Constants.getContentType(), localeSend , model);

        Log.e("request" , call.request().toString());

        Gson gson = new Gson();
        Log.e("request" , gson.toJson(model));

        // An effectively final copy, so the callback knows which slot, 1 or 3, the priced package
        // belongs in.
        Integer finalPeriod = period;
        call.enqueue(new Callback<ResponseCalPremiumFRModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumFRModel> call, Response<ResponseCalPremiumFRModel> response) {
                if (response.isSuccessful()){

                    Gson gson = new Gson();
                    Log.e("request" , gson.toJson(response.body()));

                    // Only result code "200" is accepted, and only the first returned package is
                    // read.
                    if (response.body().getResultCode().equals("200")) {

                        String campaignCode = response.body().getPackages().get(0).getCampaignCode();
                        String productCode = response.body().getPackages().get(0).getProductCode();
                        String packageCode = response.body().getPackages().get(0).getPackageCode();
                        String pattern = response.body().getPackages().get(0).getPattern();
                        String planPremiumCode = response.body().getPackages().get(0).getPlanPremiumCode();
                        String planPremiumSeq = response.body().getPackages().get(0).getPlanPremiumSeq();
                        String name = response.body().getPackages().get(0).getName();
                        Integer minAge = response.body().getPackages().get(0).getMinAge();
                        Integer maxAge = response.body().getPackages().get(0).getMaxAge();
                        Double insure = response.body().getPackages().get(0).getInsure();
                        Double estimateCost = response.body().getPackages().get(0).getEstimateCost();
                        String housingTypeCal = response.body().getPackages().get(0).getHousingType();
                        String buildingTypeCal = response.body().getPackages().get(0).getBuildingType();
                        String periodSelect = String.valueOf(finalPeriod);
                        Integer buildingFloor = response.body().getPackages().get(0).getBuildingFloor();
                        // The renewal status, old policy and agent code come from the current
                        // selection, so the alternative package keeps the same renewal identity.
                        String renStatus = SingletonFR.getInstance().getPackageSelect().getRenStatus();
                        String oldPolicy = SingletonFR.getInstance().getPackageSelect().getOldPolicy();
                        String agentCode = SingletonFR.getInstance().getPackageSelect().getAgentCode();
                        ResponseCalPremiumFRModel.Premium responsePremuim = response.body().getPackages().get(0).getPremium();
                        String buildingInsure = String.valueOf(response.body().getPackages().get(0).getBuildingInsure());
                        String furnitureInsure = String.valueOf(response.body().getPackages().get(0).getFurnitureInsure());
                        String housingTypeDesc = response.body().getPackages().get(0).getHousingTypeDesc();
                        String buildingTypeDesc = response.body().getPackages().get(0).getBuildingTypeDesc();
                        String ownerType = response.body().getPackages().get(0).getOwnerType();
                        String ownerTypeDesc = response.body().getPackages().get(0).getOwnerTypeDesc();

                        RequestCompareFRModel.FrCoverage frCoverage = new RequestCompareFRModel.FrCoverage(campaignCode, productCode, packageCode, pattern, planPremiumCode, planPremiumSeq, name, minAge, maxAge, insure, estimateCost, housingTypeCal, buildingTypeCal, periodSelect, buildingFloor, renStatus, oldPolicy, agentCode, responsePremuim, buildingInsure, furnitureInsure, housingTypeDesc, buildingTypeDesc, ownerType, ownerTypeDesc);
                        if (finalPeriod == 1){
                            packageSelect1 = frCoverage;
                        }else if (finalPeriod == 3){
                            packageSelect3 = frCoverage;
                        }

                        // The period chooser appears only when both priced packages exist. A
                        // non-200 result hides it, and the screen keeps the original period.
                        setShowChangeCoveragePeriod(true);

                    }else {
                        setShowChangeCoveragePeriod(false);
                    }

                    // Reached for both result codes, so the screen redraws and the overlay is
                    // released either way.
                    setDataDetail();

                }else {

                    // An unsuccessful HTTP status shows the response message in the failure dialog
                    // and unblocks the screen without drawing details.
                    String resultMsg = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumFRModel> call, Throwable t) {

                String resultMsg = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });

    }


    private void setShowChangeCoveragePeriod(boolean isView) {
        if (isView) {
            contentPeriod.setVisibility(View.VISIBLE);
        } else {
            contentPeriod.setVisibility(View.GONE);
        }
    }

    /**
     * Requests a new quotation number for the selected product and package codes, then continues
     * startup with the same branching as initInstance. Both failure branches stop there, leaving
     * the number blank.
     */
    private void loadQuotationNo () {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        final Call<ResponseQuotationNoModel> call = service.loadQuotationPA(SingletonFR.getInstance().getPackageSelect().getProductCode() , SingletonFR.getInstance().getPackageSelect().getPackageCode());

        Log.e("request" , call.request().toString());

        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {

                if (response.isSuccessful()) {

                    // The number is stored before the branch, because the following calls display
                    // it and every later save request carries it.
                    quotationNo = response.body().getQuotationNo();
                    Log.e("request" , response.body().getQuotationNo());

                    if (isRenew){

                        if (isChangePackage){
                            calPremiumByPackage();
                        }else {
                            setDataDetail();
                        }

                    }else {
                        setDataToBegin();
                    }

                } else {
                    String resultMsg = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                String resultMsg = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }


    /**
     * Renders the summary from SingletonFR's selected package and premium-calculation model, and
     * fixes the coverage dates. It is the last step of each startup path, so it also clears the
     * progress overlay those paths showed.
     */
    private void setDataDetail() {

        Gson gson = new Gson();
        Log.e("setDataDetail" , gson.toJson(SingletonFR.getInstance().getPackageSelect()));

        // Blank numbers leave the view as laid out, for example while loadQuotationNo has not yet
        // answered.
        if (!StringUtils.isBlank(quotationNo)) {
            txtQuotationNo.setText(quotationNo);
        }

        txtPolicyType.setText(getResources().getString(R.string.fire_insurance));

        if (SingletonFR.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getName())) {
                txtPackage.setText(SingletonFR.getInstance().getPackageSelect().getName());
            }

            if (SingletonFR.getInstance().getPackageSelect().getInsure() != null) {
                txtSuminsure.setText(numFormatInt.format(SingletonFR.getInstance().getPackageSelect().getInsure()));
            }

            if (SingletonFR.getInstance().getPackageSelect().getPremium() != null && SingletonFR.getInstance().getPackageSelect().getPremium().getPreGrs() != null){
                txtSumPrice.setText(numFormat.format(SingletonFR.getInstance().getPackageSelect().getPremium().getPreGrs()));
            }

            // Pattern "08" hides the building and furniture sum-insured rows. Other patterns leave
            // their visibility as laid out.
            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getPattern()) ) {
                if (SingletonFR.getInstance().getPackageSelect().getPattern().equals("08")){
                    contentBuilding.setVisibility(View.GONE);
                    contentFurniture.setVisibility(View.GONE);
                }
            }

        }

        if (SingletonFR.getInstance().getRequestCalPremiumFRModel() != null) {

            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getBuildingInsure())){
                txtSuminsureBuilding.setText(numFormatInt.format(Double.parseDouble(SingletonFR.getInstance().getPackageSelect().getBuildingInsure())));
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getFurnitureInsure())) {
                txtSuminsureFurniture.setText(numFormatInt.format(Double.parseDouble(SingletonFR.getInstance().getPackageSelect().getFurnitureInsure())));
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getHousingTypeDesc())) {
                txtStyleResidence.setText(SingletonFR.getInstance().getPackageSelect().getHousingTypeDesc());
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getBuildingTypeDesc())) {
                txtStyleBuilding.setText(SingletonFR.getInstance().getPackageSelect().getBuildingTypeDesc());
            }

            // The server description wins. Without one, owner type "T" shows the tenant label and
            // any other code shows the owner label. A blank owner type leaves the field untouched.
            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getOwnerType())){
                if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getOwnerTypeDesc())){
                    txtStyleOwner.setText(SingletonFR.getInstance().getPackageSelect().getOwnerTypeDesc().trim());
                }else {
                    if (SingletonFR.getInstance().getPackageSelect().getOwnerType().equals("T")) {
                        txtStyleOwner.setText(getResources().getString(R.string.tenant));
                    } else {
                        txtStyleOwner.setText(getResources().getString(R.string.owner));
                    }
                }
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getPeriod())) {
                txtCoverage.setText(SingletonFR.getInstance().getPackageSelect().getPeriod() + " " + getResources().getString(R.string.years));

                // Only a renewal package change shows the period chooser, so only then are the
                // radio buttons synced to the current period. A period other than 1 or 3 leaves
                // both buttons unchanged.
                if (isRenew && isChangePackage){
                    if (Integer.parseInt(SingletonFR.getInstance().getPackageSelect().getPeriod()) == 1){
                        rbCoverage1.setChecked(true);
                        rbCoverage3.setChecked(false);

                    }else if (Integer.parseInt(SingletonFR.getInstance().getPackageSelect().getPeriod()) == 3){
                        rbCoverage1.setChecked(false);
                        rbCoverage3.setChecked(true);

                    }
                }

            }

            // A total area with a fraction uses two decimals: 45.5 shows "45.50" and 45.0 shows
            // "45", each followed by the short square-metre unit. Without a total area, width and
            // length are shown as "W x L" with the metre unit, or "-" if either is missing.
            if (SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea() != null) {

                String areaSend;

                if (SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea() > SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea().intValue()){
                    areaSend = numFormat.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea()) + " " + getResources().getString(R.string.square_meters_short);
                }else {
                    areaSend = numFormatInt.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea()) + " " + getResources().getString(R.string.square_meters_short);
                }

                if (StringUtils.isBlank(areaSend)) {
                    areaSend = "-";
                }

                txtArea.setText(areaSend);

            }else {
                txtArea.setText("-");
                if (SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea() != null && SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea() != null) {

                    String areaLongNumSend;
                    if (SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea() > SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea().intValue()){
                        areaLongNumSend = numFormat.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea());
                    }else {
                        areaLongNumSend = numFormatInt.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea());
                    }

                    String areaWideNumSend;
                    if (SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea() > SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea().intValue()){
                        areaWideNumSend = numFormat.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea());
                    }else {
                        areaWideNumSend = numFormatInt.format(SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea());
                    }

                    String setareaSend = areaWideNumSend + " x " + areaLongNumSend + " " + getResources().getString(R.string.meters);
                    txtArea.setText(setareaSend + "");
                }
            }

            // A storey count shows as the count followed by the floors unit, titled as the number
            // of floors. Otherwise the residential floor number shows after the floors unit, under
            // the residential-floor title.
            if (SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo() != null) {
                txtFloor.setText(SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo() + " " + getResources().getString(R.string.floors));
                txtFloorTitle.setText(getResources().getString(R.string.number_of_floors));

            }else {
                if (SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor() != null) {
                    txtFloor.setText(getResources().getString(R.string.floors) + " " + SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor());
                    txtFloorTitle.setText(getResources().getString(R.string.residential_floor));
                }
            }

            // The end date keeps the start's month and day and adds the period to the year. For
            // example, a start year Y with a period of "3" ends in year Y+3 on the same day.
            // Renewals keep their stored start date as it is.
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestCalPremiumFRModel().getEffectiveDate())){

                startDateSendFirst = SingletonFR.getInstance().getRequestCalPremiumFRModel().getEffectiveDate();

                if (isRenew) {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getPeriod())) {
                        String[] date = startDateSendFirst.split("-");
                        int setYearSend = Integer.parseInt(date[0]) + Integer.parseInt(SingletonFR.getInstance().getPackageSelect().getPeriod());
                        endDateSendFirst = setYearSend + "-" + date[1] + "-" + date[2];
                    }

                    edtStartCoverage.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                    edtEndCoverage.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));

                } else {

                    // A new quotation must start at least one full day after today. If it does
                    // not, the effective date in the shared model is moved to tomorrow, and the
                    // end date is recomputed from there.
                    if (checkDateSelectCoverage()) {
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getPeriod())) {
                            String[] date = startDateSendFirst.split("-");
                            int setYearSend = Integer.parseInt(date[0]) + Integer.parseInt(SingletonFR.getInstance().getPackageSelect().getPeriod());
                            endDateSendFirst = setYearSend + "-" + date[1] + "-" + date[2];
                        }

                        edtStartCoverage.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                        edtEndCoverage.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));

                    }else {

                        // Start date is not in the future: move it to tomorrow
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.DAY_OF_MONTH, 1);

                        String tomorrow = df.format(cal.getTime());
                        SingletonFR.getInstance().getRequestCalPremiumFRModel().setEffectiveDate(tomorrow);

                        startDateSendFirst = SingletonFR.getInstance().getRequestCalPremiumFRModel().getEffectiveDate();

                        if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getPeriod())) {
                            String[] date = startDateSendFirst.split("-");
                            int setYearSend = Integer.parseInt(date[0]) + Integer.parseInt(SingletonFR.getInstance().getPackageSelect().getPeriod());
                            endDateSendFirst = setYearSend + "-" + date[1] + "-" + date[2];
                        }

                        edtStartCoverage.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                        edtEndCoverage.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));

                    }

                }
            }

        }

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Returns true only when the effective date is one or more whole days after today. Both dates
     * are parsed at midnight, and integer division drops partial days, so a start of today gives 0
     * and tomorrow gives 1. An unparsable date returns false, which moves the start to tomorrow.
     */
    private boolean checkDateSelectCoverage() {

        String startTime = SingletonFR.getInstance().getRequestCalPremiumFRModel().getEffectiveDate();
        String currentTime;

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        currentTime = df.format(cal.getTime());

        Date d1 = null;
        Date d2 = null;
        int noOfDays = 0;

        try {
            d1 = df.parse(currentTime);
            d2 = df.parse(startTime);

            long diff = d2.getTime() - d1.getTime();
            long diffDays = diff / (24 * 60 * 60 * 1000);

            Log.e("diffdate" , String.valueOf(diff));

            noOfDays = (int) diffDays;

        } catch (ParseException e) {
            e.printStackTrace();

            return false;
        }

        if (noOfDays > 0){
            return true;
        }else {
            return false;
        }

    }


    /**
     * Reads only two extras. A missing "isChangePackage" defaults to false, and a missing
     * "quotationNo" leaves the number null, which triggers loadQuotationNo.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            isChangePackage = getIntent().getBooleanExtra("isChangePackage", false);
        }
    }

    /**
     * Creates only the shared models that are missing or empty, so data entered on the info pages
     * survives when this method runs again. It then redraws through setDataDetail.
     */
    private void setDataToBegin() {

        boolean isCreateCustomer = false;
        if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null){
            if (StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusType())){
                isCreateCustomer = true;
            }
        }else {
            isCreateCustomer = true;
        }

        // A customer counts as missing when the model is null or its customer type is blank. The
        // new one has every field null except type "1".
        if (isCreateCustomer){

            customerDao = new RequestQuotationSaveFRModel.Customer(null,null,null,null,null,
                    null,null,null,null,null,null,null,null,null,null,null,null,null);
            customerDao.setCusType("1");
            SingletonFR.getInstance().saveRequestQuotationCustomerModel(customerDao);

        }

        boolean isCreateAddr = false;
        if (SingletonFR.getInstance().getRequestQuotationAddrList() != null){
            if (SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0){

            }else {
                isCreateAddr = true;
            }
        }else {
            isCreateAddr = true;
        }

        // An empty list is seeded with three blank addresses of types "1", "2" and "3".
        // checkValidateMenu later reads entry 0 for the address step and entry 2 for the property
        // step.
        if (isCreateAddr){
            addrList = new ArrayList<>();

            if (SingletonFR.getInstance().getRequestQuotationAddrList().size() == 0) {
                RequestQuotationSaveFRModel.Address addrHome = new RequestQuotationSaveFRModel.Address("1",null,null
                        ,null,null,null,null,null,
                        null,null,null,null,null,null,null);
                addrList.add(addrHome);

                RequestQuotationSaveFRModel.Address addrWork = new RequestQuotationSaveFRModel.Address("2",null,null
                        ,null,null,null,null,null,
                        null,null,null,null,null,null,null);
                addrList.add(addrWork);

                RequestQuotationSaveFRModel.Address addrPolicy = new RequestQuotationSaveFRModel.Address("3",null,null
                        ,null,null,null,null,null,
                        null,null,null,null,null,null,null);
                addrList.add(addrPolicy);

                SingletonFR.getInstance().saveRequestQuotationAddrList(addrList);
            }

        }

        boolean isCreatePolicy = false;
        if (SingletonFR.getInstance().getRequestQuotationPolicyModel() != null){
            if (StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationPolicyModel().getCampaignCode())){
                isCreatePolicy = true;
            }
        }else {
            isCreatePolicy = true;
        }


        // A policy counts as missing when its campaign code is blank. It is then assembled from
        // the selected package, its premium breakdown and the premium-calculation inputs.
        if (isCreatePolicy){

            // Owner type "T" gets a fixed Thai tenant label and any other non-blank code an owner
            // label. A blank type leaves the description null.
            String ownerTypeDesc = null;
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType())){
                ownerTypeDesc = SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType().equals("T") ? "ผู้เช่า" : "เจ้าของ";
            }

            // A package without a renewal status is sent as "N", and a missing old policy stays
            // null.
            String renStatus = "N";
            String oldPolicy = null;
            if (SingletonFR.getInstance().getPackageSelect() != null){
                if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())){
                    renStatus = SingletonFR.getInstance().getPackageSelect().getRenStatus();
                }
                if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getOldPolicy())){
                    oldPolicy = SingletonFR.getInstance().getPackageSelect().getOldPolicy();
                }
            }

            // Premium and breakdown values copied here are refreshed again by setPolicyModel just
            // before saving, while the area, floor and owner inputs stay as captured now. The
            // storey description appends a fixed Thai floor word to the storey count.
            RequestQuotationSaveFRModel.Policy requestQuotationPolicyModel = new RequestQuotationSaveFRModel.Policy(SingletonFR.getInstance().getPackageSelect().getCampaignCode(),
                    SingletonFR.getInstance().getPackageSelect().getPlanPremiumCode(),
                    SingletonFR.getInstance().getPackageSelect().getPlanPremiumSeq(),
                    SingletonFR.getInstance().getPackageSelect().getPattern(),
                    null,
                    -1,
                    null, null,
                    Integer.parseInt(SingletonFR.getInstance().getPackageSelect().getPeriod()),
                    SingletonFR.getInstance().getPackageSelect().getInsure(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingInsure(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getFurnitureInsure(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getStoreyNo() + " ชั้น",
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getBuildingFloor(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getWideArea(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getLongArea(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getTotalArea(),
                    SingletonFR.getInstance().getRequestCalPremiumFRModel().getOwnerType(),
                    ownerTypeDesc,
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
                    SingletonFR.getInstance().getPackageSelect().getHousingType(),
                    SingletonFR.getInstance().getPackageSelect().getHousingTypeDesc(),
                    SingletonFR.getInstance().getPackageSelect().getPremium().getHongUnit(),
                    SingletonFR.getInstance().getPackageSelect().getPremium().getClassBuild(),
                    SingletonFR.getInstance().getPackageSelect().getBuildingTypeDesc(),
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

                    null, null, null, null, null, null, null, null, null, null, null, null, null);

            SingletonFR.getInstance().saveRequestQuotationPolicyModel(requestQuotationPolicyModel);

        }

        boolean isCreateBenefit = false;
        if (SingletonFR.getInstance().getRequestQuotationBenefitModel() != null){
            if (StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType())){
                isCreateBenefit = true;
            }
        }else {
            isCreateBenefit = true;
        }

        // A missing benefit, or one with a blank benefit type, is replaced by type "1" with every
        // other field null.
        if (isCreateBenefit){
            RequestQuotationSaveFRModel.Benefit benefitDao = new RequestQuotationSaveFRModel.Benefit("1" , null,null,null,null,null,null);
            SingletonFR.getInstance().saveRequestQuotationBenefitModel(benefitDao);
        }


        setDataDetail();

        Gson gson = new Gson();
        Log.e("policy" , gson.toJson(SingletonFR.getInstance().getRequestQuotationPolicyModel()));

    }

    private void initFindViewById() {

        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);

        txtQuotationNo = findViewById(R.id.txt_quotation_no);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        txtPackage = findViewById(R.id.txt_package);
        txtSuminsure = findViewById(R.id.txt_suminsure);

        txtSuminsureBuilding = findViewById(R.id.txt_suminsure_building);
        txtSuminsureFurniture = findViewById(R.id.txt_suminsure_furniture);
        txtStyleResidence = findViewById(R.id.txt_style_residence);
        txtStyleBuilding = findViewById(R.id.txt_style_building);
        txtStyleOwner = findViewById(R.id.txt_style_owner);
        txtCoverage = findViewById(R.id.txt_coverage);
        txtArea = findViewById(R.id.txt_usable_area);
        txtFloor = findViewById(R.id.txt_number_floors);
        txtFloorTitle = findViewById(R.id.txt_number_floors_title);

        edtStartCoverage = findViewById(R.id.edt_start_date_coverage);
        // The start-date field cannot take focus, so a tap reaches onClick and opens the date
        // picker instead of a keyboard. The end date is disabled, because it is always derived
        // from the start.
        edtStartCoverage.setFocusable(false);
        edtStartCoverage.setOnClickListener(this);

        edtEndCoverage = findViewById(R.id.edt_end_date_coverage);
        edtEndCoverage.setEnabled(false);

        txtAgree = findViewById(R.id.txt_agree);
        txtAgree.setOnClickListener(this);
        chkAgree = findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);

        txtSumPrice = findViewById(R.id.sum_price);

        edtStartCoverage = findViewById(R.id.edt_start_date_coverage);
        edtStartCoverage.setFocusable(false);
        edtStartCoverage.setOnClickListener(this);

        edtEndCoverage = findViewById(R.id.edt_end_date_coverage);
        edtEndCoverage.setEnabled(false);

        viewDescShow = findViewById(R.id.view_desc_second);
        txtNumValidate = findViewById(R.id.txt_num_validate);

        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnBuyConfirm = findViewById(R.id.btn_buy_confirm);
        btnBuyConfirm.setOnClickListener(this);

        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnProperty = findViewById(R.id.btn_property);
        btnProperty.setOnClickListener(this);
        btnAddr = findViewById(R.id.btn_address_insurer);
        btnAddr.setOnClickListener(this);
        btnDoc = findViewById(R.id.btn_policy_doc);
        btnDoc.setOnClickListener(this);
        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddrDone = findViewById(R.id.img_address_insurer_done);
        imgPropertyDone = findViewById(R.id.img_property_done);
        imgPolicyDocDone = findViewById(R.id.img_policy_doc_done);

        viewDescShow = findViewById(R.id.view_desc_second);
        txtNumValidate = findViewById(R.id.txt_num_validate);

        contentBuilding = findViewById(R.id.linear_suminsure_building);
        contentFurniture = findViewById(R.id.linear_suminsure_furniture);

        dividerDoc = findViewById(R.id.divider_policy_doc);

        txtChangePackage = findViewById(R.id.txt_change_package);
        txtChangePackage.setOnClickListener(this);

        contentPeriod = findViewById(R.id.content_period);
        rgCoverage = findViewById(R.id.rg_coverage);
        rbCoverage1 = findViewById(R.id.rb_coverage_1);
        rbCoverage3 = findViewById(R.id.rb_coverage_3);

    }

    /**
     * Also runs on every onResume, so a token saved by the login screen is picked up when the user
     * returns. A blank token is what routes a purchase through the guest checks.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * "th" maps to "TH" and "en" to "EN". Other values keep the previous localeSend.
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

    /**
     * Also used for non-error messages, such as the draft-saved notice and the terms prompt.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Each step button opens the shared info page with a page title. The buy button's action
     * depends on its label, which checkValidateMenu sets.
     */
    @Override
    public void onClick(View view) {
        if (view == btnInsurer){
            goToInfoActivity(getResources().getString(R.string.txt_insurer));

        }else if (view == btnProperty){
            goToInfoActivity(getResources().getString(R.string.property_info));

        }else if (view == btnAddr){
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));

        }else if (view == btnDoc){
            goToInfoActivity(getResources().getString(R.string.txt_policy_doc));

        }else if (view == edtStartCoverage){
            openDateSpinnerDailog("calCoverage");

        }else if (view == btnBuyConfirm){

            // The label reads buy_confirm only after every counted step is complete. Before that,
            // a tap jumps to the first unfinished step instead.
            if (btnBuyConfirm.getText().toString().equals(getResources().getString(R.string.buy_confirm))){

                // A refused step check returns silently with no dialog. An empty start date shows
                // its own message.
                if (checkValidateCoverageDate() && checkValidateToConfirmBuy()) {
                    if (chkAgree.isChecked()) {

                        // Without a token, checkBuyByGuest sends premiums above the guest limit to
                        // login and lets smaller ones choose in the guest dialog. With a token,
                        // the purchase proceeds directly.
                        if (StringUtils.isBlank(accessToken)) {

                            if (checkBuyByGuest()) {
                                goLogin();
                            }else {
                                openDialogGuest();
                            }
                        } else {
                            setDataToSave("confirmBuy", false);
                        }

                    } else {
                        String resultMsg = getResources().getString(R.string.please_agree_to_term_and_condition);
                        openTransactionFailDialog(resultMsg);
                    }
                }

            }else {
                checkWhereToGo();
            }

        }else if (view == btnSave){

            // A draft only needs a start date. The step checks and the agreement box are not
            // required.
            if (checkValidateCoverageDate()) {
                setDataToSave("saveDraft", false);
            }

        }else if (view == chkAgree){
            // Ticking the box opens the terms screen with request code 10000. When it returns with
            // result code 10000, onActivityResult unticks the box. Unticking opens nothing.
            if (chkAgree.isChecked()){
                Intent i = new Intent(this, TermAndPolicyLoginActivity.class);
                i.putExtra("localeSend", localeSend);
                i.putExtra("from", "QuotationFRActivity");
                startActivityForResult(i, 10000);
            }

        }else if (view == txtAgree){
            // The label forwards its tap through performClick, so it runs the same open-terms
            // logic as the checkbox.
            chkAgree.performClick();

        }else if (view == txtChangePackage){
            goChangePackageRenew();

        }

    }

    private void goChangePackageRenew() {

        startActivity( new Intent(this , ProductFRActivity.class));

    }

    private void openDialogGuest() {

        Intent intent = new Intent(this, SelectChoiceGuestDialogActivity.class);
        intent.putExtra("fromPage", "QuotationFRActivity");
        startActivityForResult(intent, REQ_CODE_GUEST);

    }

    /**
     * Returns true, meaning login is required, unless guest limits are loaded and the gross
     * premium is within the FR limit. For example, a limit string "5000" with a premium of 4800
     * returns false, so the guest dialog opens. A premium of 5200 returns true, so login opens.
     */
    private boolean checkBuyByGuest() {

        // A guest may buy without logging in only when the premium is within the guest limit
        if (Singleton.getInstance().getResponseGuestLoginModel() != null && Singleton.getInstance().getResponseGuestLoginModel().getAmount() != null){
            if (SingletonFR.getInstance().getPackageSelect() != null){
                if (SingletonFR.getInstance().getPackageSelect().getPremium().getPreGrs() <= Double.parseDouble(Singleton.getInstance().getResponseGuestLoginModel().getAmount().getFr())){
                    return false;
                }
            }
        }

        return true;

    }

    /**
     * Stores the quotation number in Singleton before opening login, so the flow after login can
     * find the quotation again.
     */
    private void goLogin() {

        Singleton.getInstance().saveQuotationNoForPo(quotationNo);

        Intent intent = new Intent(this, LoginIntroActivity.class);
        intent.putExtra("whereToGo", "QuotationFRActivity");
        startActivity(intent);

    }

    /**
     * Renewals are judged by the warning flags, because their step icons are always shown. New
     * quotations need all four tick icons visible, which matches checkValidateMenu's count of 4.
     */
    private boolean checkValidateToConfirmBuy() {

        if (isRenew){

            if (isWarningInsure || isWarningAddr){
                return false;
            }

        }else {

            if (imgInsurerDone.getVisibility() == View.VISIBLE &&
                    imgAddrDone.getVisibility() == View.VISIBLE &&
                    imgPropertyDone.getVisibility() == View.VISIBLE &&
                    imgPolicyDocDone.getVisibility() == View.VISIBLE) {

            } else {

                return false;

            }

        }

        return true;
    }

    private boolean checkValidateCoverageDate() {

        if (StringUtils.isBlank(edtStartCoverage.getText().toString())){
            String resultMsg = getResources().getString(R.string.required_start_protection_date);
            openTransactionFailDialog(resultMsg);
            return false;
        }

        return true;
    }

    /**
     * Copies the latest premium into the policy, builds the save request, and gathers document
     * changes. It then either opens the upload screen with request code 9000 or calls the draft or
     * blacklist service directly. The overlay shown here is cleared by the later call's callback,
     * or by onResume after the upload screen returns.
     */
    private void setDataToSave(String nextStep , boolean isBuyGuest) {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        setPolicyModel();

        requestDataSaveModel = new RequestQuotationSaveFRModel();
        requestDataSaveModel.setQuotationNo(quotationNo);
        requestDataSaveModel.setProductCode(SingletonFR.getInstance().getPackageSelect().getProductCode());
        requestDataSaveModel.setPackageCode(SingletonFR.getInstance().getPackageSelect().getPackageCode());
        requestDataSaveModel.setChannel("MOBILE");

        // The authenticating user comes from the guest customer model when there is no token,
        // otherwise from the logged-in customer model. Both are sent as customer type "CUST".
        if (StringUtils.isBlank(accessToken)){
            requestDataSaveModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getUserName());
            requestDataSaveModel.setCustType("CUST");
        }else {
            requestDataSaveModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            requestDataSaveModel.setCustType("CUST");
        }

        requestDataSaveModel.setCustomer(SingletonFR.getInstance().getRequestQuotationCustomerModel());
        requestDataSaveModel.setAddress(SingletonFR.getInstance().getRequestQuotationAddrList());
        requestDataSaveModel.setPolicy(SingletonFR.getInstance().getRequestQuotationPolicyModel());
        requestDataSaveModel.setBenefit(SingletonFR.getInstance().getRequestQuotationBenefitModel());

        docAttachList = new ArrayList<>();
        docAttachDelList = new ArrayList<>();

        // Renewals hide the document step, so no attachments are gathered for them and both lists
        // stay empty.
        if (!isRenew){

            if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {

                for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {

                    // Only entries whose flag matches "Y" are kept for upload. The filtered list
                    // is stored back in Singleton only when it has at least one entry.
                    if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                        docAttachList.add(Singleton.getInstance().getQuotationDocPolicyList().get(i));
                    }
                }
            }

            if (docAttachList.size() > 0){
                Singleton.getInstance().saveQuotationDocPolicySaveList(docAttachList);
            }

            if (Singleton.getInstance().getQuotationDocPolicyDelList().size() > 0) {
                docAttachDelList.addAll(Singleton.getInstance().getQuotationDocPolicyDelList());
            }

        }

        Gson gson = new Gson();
        Log.e("dataSave" , gson.toJson(requestDataSaveModel));

        if (nextStep.equals("saveDraft")) {

            // Any pending upload or deletion goes through the upload screen, carrying the action
            // name. onActivityResult reads that action back to decide between callSaveDraft and
            // callCheckBlackList.
            if (docAttachList.size() > 0 || docAttachDelList.size() > 0) {

                Intent intent = new Intent(this, UploadDocAttachActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                intent.putExtra("action", "saveDraft");
                startActivityForResult(intent, 9000);

            } else {
                callSaveDraft(requestDataSaveModel);
            }
        }else if (nextStep.equals("confirmBuy")) {

            // The buy button stays disabled until a failure path or a backed-out upload re-enables
            // it, so a second tap cannot submit twice. On success the screen finishes instead.
            btnBuyConfirm.setEnabled(false);

            if (docAttachList.size() > 0 || docAttachDelList.size() > 0) {

                Intent intent = new Intent(this, UploadDocAttachActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                intent.putExtra("action", "confirmBuy");
                startActivityForResult(intent, 9000);

            } else {
                callCheckBlackList();
            }

        }

    }

    /**
     * Checks the insured person's name, surname and ID card against the blacklist service before
     * any purchase. Result code "02" is the only answer that leads on to callBuyConfirm. Every
     * other outcome re-enables the buy button and shows an error.
     */
    private void callCheckBlackList() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.checkBlackList(localeSend , quotationNo
                , SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName()
                , SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname()
                , SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard()
                );

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {

                if (response.isSuccessful()) {

                    if (response.body().getResultCode().matches("02")) {

                        callBuyConfirm(requestDataSaveModel);

                    } else {

                        btnBuyConfirm.setEnabled(true);

                        // The server's result code and description are turned into the dialog
                        // text, and the overlay is released so the user can retry.
                        String resultMsg = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(resultMsg);

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                } else {

                    btnBuyConfirm.setEnabled(true);

                    String resultMsg = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }

            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {

                btnBuyConfirm.setEnabled(true);

                String resultMsg = getStringTransactionError(t.getMessage(), null, 0, getBaseContext());
                openTransactionFailDialog(resultMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });

    }

    /**
     * Sends the save model to the renewal or the new-business confirmation endpoint and records
     * the outcome in analytics. "200" goes straight to the purchase order, "202" asks first
     * through a choice dialog, and any other code re-enables the buy button.
     */
    private void callBuyConfirm(RequestQuotationSaveFRModel model) {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseConfirmBuyPaModel> call;

        if (isRenew){
            call = service.confirmBuyRenewQuotationFR( Constants.getContentType(),  localeSend, model);

        }else {
            call = service.confirmBuyQuotationFR( Constants.getContentType(),  localeSend, model);

        }

        Gson gson = new Gson();

        Log.e("requestBuy" , call.request().toString());
        Log.e("requestBuy" , gson.toJson(model));

        call.enqueue(new Callback<ResponseConfirmBuyPaModel>() {

            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {

                if (response.isSuccessful()) {

                    if (response.body().getResultCode().equals("200")) {

                        setEventAnalytic("success");

                        // Earlier screens of the buying flow, reached through their static
                        // references, are finished, so back navigation from the purchase order
                        // does not return into them.
                        if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                            InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                        }

                        if (CalPremiumFRActivity.calPremiumFRActivity != null) {
                            CalPremiumFRActivity.calPremiumFRActivity.finish();
                        }

                        if (ProductFRActivity.productFRActivity != null) {
                            ProductFRActivity.productFRActivity.finish();
                        }

                        // The renewal purchase-order screen is told through its static flag that a
                        // purchase order follows, before it is finished.
                        if (RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null){
                            RenewPurchaseOrderFRActivity.goToPo = true;
                            RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity.finish();
                        }

                        // Set before this screen finishes, so onDestroy keeps the shared quotation
                        // data for the purchase-order screen.
                        goToPo = true;
                        Intent goPo = new Intent(QuotationFRActivity.this, PurchaseOrderFRActivity.class);
                        goPo.putExtra("quotationNo", quotationNo);
                        startActivity(goPo);

                        if (QuotationFRActivity.quotationFRActivity != null) {
                            QuotationFRActivity.quotationFRActivity.finish();
                        }

                    }else if (response.body().getResultCode().equals("202")) {

                        // Also logged as a success. The server's description becomes the dialog
                        // message, and choosing "ok" continues in sendOnSelectChoiceListener under
                        // the field "goPoFr".
                        setEventAnalytic("success");

                        goToPo = true;
                        String resultMsg = response.body().getResultDesc();
                        openSelectChoiceDialog("goPoFr", resultMsg);

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else {
                        // If a description list is present, its first message is shown. A present
                        // but empty list shows no dialog. Without a list, the result code and
                        // description are turned into the message.
                        setEventAnalytic("failed");
                        btnBuyConfirm.setEnabled(true);

                        if (response.body().getDescription() != null){
                            if (response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        }else {
                            String resultMsg = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                            openTransactionFailDialog(resultMsg);
                        }

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                } else {
                    setEventAnalytic("failed");
                    btnBuyConfirm.setEnabled(true);

                    String resultMsg = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }

            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> call, Throwable t) {
                setEventAnalytic("failed");
                btnBuyConfirm.setEnabled(true);

                String resultMsg = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });

    }

    /**
     * Saves the model as a draft and reports success through the same dialog. The overlay is
     * cleared on every branch, and the screen stays open.
     */
    private void callSaveDraft(RequestQuotationSaveFRModel model) {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        final Call<ResponseResultModel> call = service.saveDraftQuotationFR( Constants.getContentType(),  localeSend, model);
        call.enqueue(new Callback<ResponseResultModel>() {

            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {

                    if (response.body().getResultCode().equals("200")) {

                        String resultMsg = getResources().getString(R.string.save_succesfully);
                        openTransactionFailDialog(resultMsg);

                        // A GUEST customer type records "have" under the guest-quotation
                        // preference key with a synchronous commit.
                        if (model.getCustType().equals("GUEST")) {

                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                            editor = sharedPreferences.edit();
                            editor.putString(getString(R.string.have_quotation_guest), "have");
                            editor.commit();

                        }

                    } else {
                        openTransactionFailDialog(response.body().getResultDesc());

                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {

                    String resultMsg = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                String resultMsg = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });

    }

    /**
     * Refreshes the shared policy with the selected package's current premium breakdown and the
     * chosen coverage dates. This matters after a period change, because the policy was first
     * built from whichever package was selected at the time. Nothing happens when no policy model
     * exists.
     */
    private void setPolicyModel() {

        if (SingletonFR.getInstance().getRequestQuotationPolicyModel() != null){

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPrePre(SingletonFR.getInstance().getPackageSelect().getPremium().getPrePre());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPreNet(SingletonFR.getInstance().getPackageSelect().getPremium().getPreNet());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPreStm(SingletonFR.getInstance().getPackageSelect().getPremium().getPreStm());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPreTax(SingletonFR.getInstance().getPackageSelect().getPremium().getPreTax());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPreGrs(SingletonFR.getInstance().getPackageSelect().getPremium().getPreGrs());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDisc1(SingletonFR.getInstance().getPackageSelect().getPremium().getDisc1());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDisc1Amount(SingletonFR.getInstance().getPackageSelect().getPremium().getDisc1Amount());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDisc2(SingletonFR.getInstance().getPackageSelect().getPremium().getDisc2());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDisc2Amount(SingletonFR.getInstance().getPackageSelect().getPremium().getDisc2Amount());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDisc3(SingletonFR.getInstance().getPackageSelect().getPremium().getDisc3());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDisc3Amount(SingletonFR.getInstance().getPackageSelect().getPremium().getDisc3Amount());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setHongUnit(SingletonFR.getInstance().getPackageSelect().getPremium().getHongUnit());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setClassBuild(SingletonFR.getInstance().getPackageSelect().getPremium().getClassBuild());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setWall(SingletonFR.getInstance().getPackageSelect().getPremium().getWall());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPillar(SingletonFR.getInstance().getPackageSelect().getPremium().getPillar());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setBeam(SingletonFR.getInstance().getPackageSelect().getPremium().getBeam());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setFloor(SingletonFR.getInstance().getPackageSelect().getPremium().getFloor());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setWallDes(SingletonFR.getInstance().getPackageSelect().getPremium().getWallDes());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setUpperfloorDes(SingletonFR.getInstance().getPackageSelect().getPremium().getUpperfloorDes());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setRoofbeamDes(SingletonFR.getInstance().getPackageSelect().getPremium().getRoofbeamDes());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setRoofDes(SingletonFR.getInstance().getPackageSelect().getPremium().getRoofDes());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setOccupCode(SingletonFR.getInstance().getPackageSelect().getPremium().getOccupCode());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setOwriskCode(SingletonFR.getInstance().getPackageSelect().getPremium().getOwriskCode());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setExtExposure(SingletonFR.getInstance().getPackageSelect().getPremium().getExtExposure());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDangerCod(SingletonFR.getInstance().getPackageSelect().getPremium().getDangerCod());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setIrFlag(SingletonFR.getInstance().getPackageSelect().getPremium().getIrFlag());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setInsureAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getInsureAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPremRate(SingletonFR.getInstance().getPackageSelect().getPremium().getPremRate());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setHighbuildRate(SingletonFR.getInstance().getPackageSelect().getPremium().getHighbuildRate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setSurchargeRate(SingletonFR.getInstance().getPackageSelect().getPremium().getSurchargeRate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setTotalRate(SingletonFR.getInstance().getPackageSelect().getPremium().getTotalRate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPremAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getPremAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setInsNatureAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getInsNatureAmt());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setPremNatureAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getPremNatureAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setFediscRate(SingletonFR.getInstance().getPackageSelect().getPremium().getFediscRate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setFediscAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getFediscAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDiscLongtermRate(SingletonFR.getInstance().getPackageSelect().getPremium().getDiscLongtermRate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDiscLongtermAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getDiscLongtermAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDiscOutRate(SingletonFR.getInstance().getPackageSelect().getPremium().getDiscOutRate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setDiscOutAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getDiscOutAmt());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddriskRate(SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskRate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddriskCode1(SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode1());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk1InsAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk1InsAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk1Rate(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk1Rate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk1Premamt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk1Premamt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddriskCode2(SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode2());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk2InsAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk2InsAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk2Rate(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk2Rate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk2Premamt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk2Premamt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddriskCode3(SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode3());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk3InsAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk3InsAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk3Rate(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk3Rate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk3Premamt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk3Premamt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddriskCode4(SingletonFR.getInstance().getPackageSelect().getPremium().getAddriskCode4());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk4InsAmt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk4InsAmt());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk4Rate(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk4Rate());
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setAddrisk4Premamt(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk4Premamt());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setEstimateCost(SingletonFR.getInstance().getPackageSelect().getPremium().getAddrisk1InsAmt());

            SingletonFR.getInstance().getRequestQuotationPolicyModel().setEffectiveDate(startDateSendFirst);
            SingletonFR.getInstance().getRequestQuotationPolicyModel().setExpiryDate(endDateSendFirst);

            // Renewal status and old policy are overwritten only with non-blank values, so blank
            // package fields keep whatever the policy already held.
            if (SingletonFR.getInstance().getPackageSelect() != null) {
                if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())) {
                    SingletonFR.getInstance().getRequestQuotationPolicyModel().setRenStatus(SingletonFR.getInstance().getPackageSelect().getRenStatus());
                }
                if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getOldPolicy())) {
                    SingletonFR.getInstance().getRequestQuotationPolicyModel().setOldPolicy(SingletonFR.getInstance().getPackageSelect().getOldPolicy());
                }
            }

        }
    }

    /**
     * Opens the page of the first step still needing input. In renewal mode, only warnings for the
     * insurer, then the address, are considered. A new quotation checks insurer, address, property
     * and document ticks in that order.
     */
    private void checkWhereToGo() {

        isNextStep = true;
        if (isRenew){

            if (isWarningInsure){
                goToInfoActivity(getResources().getString(R.string.txt_insurer));
            }else if (isWarningAddr){
                goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
            }

        }else {

            if (imgInsurerDone.getVisibility() == View.GONE) {
                goToInfoActivity(getResources().getString(R.string.txt_insurer));
            } else if (imgAddrDone.getVisibility() == View.GONE) {
                goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
            } else if (imgPropertyDone.getVisibility() == View.GONE) {
                goToInfoActivity(getResources().getString(R.string.property_info));
            } else if (imgPolicyDocDone.getVisibility() == View.GONE) {
                goToInfoActivity(getResources().getString(R.string.txt_policy_doc));
            }

        }
    }

    /**
     * The field name travels in the bundle, but the callback ignores it and always treats the pick
     * as the coverage start date.
     */
    private void openDateSpinnerDailog(String field) {

        DatePickerFrFieldDialog dialog = new DatePickerFrFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    /**
     * Every step opens the same info activity, told which section to show by the page string.
     */
    private void goToInfoActivity(String page) {

        Intent intent = new Intent(this, QuotationFRInfoActivity.class);
        intent.putExtra("page", page);
        startActivity(intent);

    }

    /**
     * Recomputes each step's completion icon and counts completed steps against the steps whose
     * buttons are visible. The result sets the progress bar, the "done/total" text and the buy
     * button label. onResume calls it, so edits made on the info pages are reflected on return,
     * and it also lifts any overlay left by an earlier save.
     */
    private void checkValidateMenu() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        // Every icon starts hidden with the green tick, and both warnings are cleared, so nothing
        // carries over from the previous pass.
        imgInsurerDone.setVisibility(View.GONE);
        imgAddrDone.setVisibility(View.GONE);
        imgPropertyDone.setVisibility(View.GONE);
        imgPolicyDocDone.setVisibility(View.GONE);

        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        isWarningInsure = false;
        isWarningAddr = false;
        int sumCurrent = 0;
        int sumMax = 0;

        if (btnInsurer.getVisibility() == View.VISIBLE) {

            sumMax = sumMax + 1;

            if (isRenew){

                // A renewal insurer needs nine fields, e-mail included. Its icon is always shown,
                // either as a warning or as a tick, and only the tick adds to the count.
                if (StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefix()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusBirthdate()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdation()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {

                    isWarningInsure = true;

                }

                imgInsurerDone.setVisibility(View.VISIBLE);
                imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));

                if (isWarningInsure){
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                }else {
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                    sumCurrent = sumCurrent + 1;

                }


            }else {

                // A new-quotation insurer needs seven fields, without e-mail or prefix text. Only
                // when all seven are present is the tick shown and counted.
                if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null) {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName())) {
                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname())) {
                                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
                                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())) {
                                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                                                imgInsurerDone.setVisibility(View.VISIBLE);
                                                sumCurrent = sumCurrent + 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }

        if (btnAddr.getVisibility() == View.VISIBLE) {

            // The address button counts for two steps: entry 0 for the insured's address and the
            // property address.
            sumMax = sumMax + 2;

            if (isRenew){

                // A renewal address needs house number, province, district, sub-district and zip
                // code in entry 0. It also needs a delivery channel: an e-mail, a phone, or a
                // recipient-address value that is not "N".
                if (StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode()) ||
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode()) ) {

                    isWarningAddr = true;

                }

                // No e-mail, no phone and no postal delivery chosen for the policy
                if ( StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail()) &&
                        StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientPhone()) &&
                        (StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientAddress()) ||
                        SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientAddress().equals("N"))){

                    isWarningAddr = true;

                }

                imgAddrDone.setVisibility(View.VISIBLE);

                // In renewal mode, the property step is always shown as done and counted, so only
                // the address step can be withheld.
                imgPropertyDone.setVisibility(View.VISIBLE);
                imgPropertyDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                sumCurrent = sumCurrent + 1;

                if (isWarningAddr){
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));

                }else {
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                    sumCurrent = sumCurrent + 1;

                }


            }else {

                if (SingletonFR.getInstance().getRequestQuotationAddrList() != null) {
                    if (SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0) {
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())) {
                                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())) {
                                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())) {
                                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode())) {
                                            imgAddrDone.setVisibility(View.VISIBLE);
                                            sumCurrent = sumCurrent + 1;
                                        }
                                    }
                                }
                            }
                        }

                        // The property tick checks the same five fields on the third address
                        // entry, which setDataToBegin creates with type "3".
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrNumber())) {
                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrProvinceCode())) {
                                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrAmphurCode())) {
                                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrTambolCode())) {
                                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrZipcode())) {
                                            imgPropertyDone.setVisibility(View.VISIBLE);
                                            sumCurrent = sumCurrent + 1;
                                        }
                                    }
                                }
                            }
                        }

                    }

                }

            }
        }

        // The document step is done once any attached document has type "6". zeroDoc stops
        // counting after the first match, so two such documents still add only one.
        if (btnDoc.getVisibility() == View.VISIBLE) {

            sumMax = sumMax + 1;

            if (Singleton.getInstance().getQuotationDocPolicyList() != null) {
                if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {

                    boolean zeroDoc = false;
                    for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {

                        if (!zeroDoc) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDocPolicyList().get(i).getType())) {
                                if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getType().equals("6")) {
                                    imgPolicyDocDone.setVisibility(View.VISIBLE);
                                    sumCurrent = sumCurrent + 1;
                                    zeroDoc = true;
                                }
                            }
                        }

                    }

                }
            }
        }

        // Defaults to the continue label. Renewals switch to buy_confirm when every visible step
        // counts, and new quotations when the count reaches 4.
        btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));

        if (isRenew){
            if (sumCurrent == sumMax){
                btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
            }
        }else {
            if (sumCurrent == 4) {
                btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
            }
        }

        // The bar grows with the completed share. For example, a 1080-pixel screen with 3 of 5
        // steps gives 648, minus 32 for a width of 616 pixels.
        int widthBar = 0;

        int widthDevice = getResources().getDisplayMetrics().widthPixels;
        widthBar = widthDevice * sumCurrent / sumMax;
        ViewGroup.LayoutParams params = viewDescShow.getLayoutParams();
        params.width = widthBar - 32;
        viewDescShow.setLayoutParams(params);
        txtNumValidate.setText(sumCurrent + "/" + sumMax);

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * The field name comes back in sendOnSelectChoiceListener, which uses it to tell this dialog's
     * answer apart.
     */
    private void openSelectChoiceDialog(String field, String resultMsg) {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        bundle.putString("msg", resultMsg);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Reloads the token first, so a login finished elsewhere is seen before the steps are
     * recounted.
     */
    @Override
    public void onResume() {
        super.onResume();
        initLanguage();
        checkValidateMenu();

        isNextStep = false;

    }

    /**
     * Unless the user is heading to a purchase order, back to a renewal order, or changing
     * package, every shared quotation model and document list is cleared. The campaign and plan
     * codes are also reset, so the next quotation starts fresh.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!goToPo && !backToRenew) {
            if (!isChangePackage) {
                SingletonFR.getInstance().clearRequestQuotationCustomerModel();
                SingletonFR.getInstance().clearRequestQuotationAddrList();
                SingletonFR.getInstance().clearRequestQuotationBenefitModel();
                SingletonFR.getInstance().clearRequestQuotationPolicyModel();
                Singleton.getInstance().clearQuotationDocPolicyList();
                Singleton.getInstance().clearQuotationDocPolicyDelList();

                SingletonFR.getInstance().getRequestCalPremiumFRModel().setCampaignCode(null);
                SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumCode(null);
                SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumSeq(null);
            }
        }

        // A package-change instance keeps the static reference after it is destroyed.
        if (!isChangePackage) {
            quotationFRActivity = null;
        }

    }

    /**
     * Builds zero-padded yyyy-MM-dd start and end dates from the picked day. For example, day 5
     * becomes "05". The end year is computed by integer addition before any text is joined, so a
     * period of 3 moves the year forward by three.
     */
    @Override
    public void sendOnBackDateWithFieldFRListener(int day, int month, int year, String field) {

        if (String.valueOf(month).length() < 2) {
            monthSend = "0" + month;
        } else {
            monthSend = String.valueOf(month);
        }

        if (String.valueOf(day).length() < 2) {
            daySend = "0" + day;
        } else {
            daySend = String.valueOf(day);
        }

        startDateSendFirst = year + "-" + monthSend + "-" + daySend;

        String endDateSend;
        // The end date changes only when the premium-calculation model has a period. Otherwise the
        // end field keeps its previous value, while the start date still changes.
        if (SingletonFR.getInstance().getRequestCalPremiumFRModel() != null
                && SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod() != null) {
            // End year is the start year plus the coverage period
            endDateSendFirst = year + SingletonFR.getInstance().getRequestCalPremiumFRModel().getPeriod() + "-" + monthSend + "-" + daySend;
            endDateSend = PatternInput.changeFormatDateShow(endDateSendFirst, localeSend);
            edtEndCoverage.setText(endDateSend);
        }

        String dateSend = PatternInput.changeFormatDateShow(startDateSendFirst, localeSend);
        edtStartCoverage.setText(dateSend);

    }

    /**
     * Without a returned Intent only a backed-out upload (9000) is handled. Request 9000 comes
     * back from the upload screen, and a blank action falls back to saving a draft.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 9000 handles the upload screen's answer. Result code 10000 unticks the
        // agreement box for any other request. Request 0 handles the guest dialog, where result 0
        // buys as a guest and result 1 goes to login.
        if (data != null) {

            if (requestCode == 9000) {

                // The action echoes the one sent by setDataToSave. "confirmBuy" continues to the
                // blacklist check, and "saveDraft" or a blank action saves a draft with the model
                // built before the upload.
                String nextStep = data.getStringExtra("action");

                if (!StringUtils.isBlank(nextStep)) {
                    if (nextStep.equals("confirmBuy")) {
                        callCheckBlackList();

                    } else if (nextStep.equals("saveDraft")) {
                        callSaveDraft(requestDataSaveModel);

                    }
                }else {
                    callSaveDraft(requestDataSaveModel);

                }

            } else if (resultCode == 10000) {
                chkAgree.setChecked(false);

            } else if (requestCode == REQ_CODE_GUEST) {

                if (resultCode == 0) {
                    setDataToSave("confirmBuy" , true);

                } else if (resultCode == 1) {
                    goLogin();
                }

            }

        } else if (requestCode == 9000) {
            // A backed-out upload only re-enables the buy button. The overlay is lifted by
            // checkValidateMenu in the onResume that follows.
            btnBuyConfirm.setEnabled(true);
        }
    }

    /**
     * Only an "ok" on the "goPoFr" dialog acts. It repeats the 200 navigation of callBuyConfirm
     * and also tells the purchase-order screen that payment is closed. Any other answer leaves the
     * screen as it is.
     */
    @Override
    public void sendOnSelectChoiceListener(String action, String field) {

        if (field.equals("goPoFr")){

            if (action.equals("ok")) {

                if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                    InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                }

                if (CalPremiumFRActivity.calPremiumFRActivity != null) {
                    CalPremiumFRActivity.calPremiumFRActivity.finish();
                }

                if (ProductFRActivity.productFRActivity != null) {
                    ProductFRActivity.productFRActivity.finish();
                }

                if (RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null){
                    RenewPurchaseOrderFRActivity.goToPo = true;
                    RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity.finish();
                }

                goToPo = true;
                Intent goPo = new Intent(this, PurchaseOrderFRActivity.class);
                goPo.putExtra("quotationNo", quotationNo);
                goPo.putExtra("paymentIsClose", "Y");
                startActivity(goPo);

                if (QuotationFRActivity.quotationFRActivity != null) {
                    QuotationFRActivity.quotationFRActivity.finish();
                }

            }

        }

    }

    /**
     * Logs one "confirm_buy" event with product code "FR" and the given status, either "success"
     * or "failed".
     */
    private void setEventAnalytic(String status) {

        Bundle bundle = new Bundle();
        bundle.putString("product_code", "FR");
        bundle.putString("status", status);
        mFirebaseAnalytics.logEvent("confirm_buy", bundle);

    }

    @Override
    public void onBackPressed() {

        // If a renewal purchase-order screen is still alive, leaving marks backToRenew, so
        // onDestroy keeps the shared quotation data for it.
        if (RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null){
            backToRenew = true;
        }

        super.onBackPressed();
    }
}
