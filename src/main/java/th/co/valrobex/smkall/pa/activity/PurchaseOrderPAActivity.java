/*
 * Shows a summary of the PA purchase order for the quotation number passed in the intent, and lets
 * the user open its detail sections, pay, or leave. Startup chains up to four asynchronous
 * Retrofit calls: the order, then the quotation draft, then document attachments, then an answer
 * list. Each call is started from the previous one's success callback, and the chain stops early
 * at whichever branch calls setData. Along the way the draft data is copied into the shared
 * SingletonPA and Singleton stores, which the detail screens can read and which onDestroy clears
 * unless backToQuotation is set. While any call runs, a progress overlay and a non-touchable
 * window flag block input.
 */
package th.co.valrobex.smkall.pa.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderPAModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;

/**
 * Acts as its own click listener for every tappable view, and as the SelectChoiceDialog callback.
 * onClick dispatches by comparing the clicked view with the fields bound in initFindViewById.
 */
public class PurchaseOrderPAActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Static handle to the live instance. It is assigned in onCreate and set back to null in
     * onDestroy, so it is non-null only while this screen exists.
     */
    public static Activity purchaseOrderPAActivity;

    private FrameLayout layoutProgress;
    private ImageView imgUpBtn;
    /**
     * Rows that open QuotationPAInfoActivity on one section each. btnAppForm and btnDoc can be
     * hidden by setLayoutShow or setData.
     */
    private RelativeLayout btnInsurer, btnAddr, btnAppForm, btnDoc;
    private ImageView imgHome;
    private TextView txtTitle, txtOrderNo, txtInsurer, txtProduct, txtPackage, txtBirth, txtSex, txtSumInsure, txtPrice, txtStartDateCoverage, txtEndDateCoverage;
    private Button btnPayment;
    private Button btnClose;
    /**
     * Tick marks for completed sections. checkValidateMenu hides all four and then shows each one
     * again only when its data passes that method's checks.
     */
    private ImageView imgInsurerDone, imgAddrDone, imgAppFormDone, imgPolicyDocDone;
    private LinearLayout contentPolicyType;
    private LinearLayout contentMenuTop;
    /**
     * Separators shown next to the app form and document rows. setLayoutShow hides them together
     * with those rows when the policy renewal flag is "R".
     */
    private View dividerAppform, dividerDoc;

    private FirebaseAnalytics mFirebaseAnalytics;

    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * Authorization is first built from the stored access token in initLanguage and may be
     * replaced with a guest token in checkGuest. localeSend is "TH" or "EN", derived from
     * langSelected. quotationNo and paymentIsClose come from the intent extras.
     */
    private String langSelected, localeSend, accessToken, Authorization, quotationNo, paymentIsClose;
    /**
     * When this is true at destroy time, onDestroy keeps the shared SingletonPA and Singleton
     * data. onDestroy always resets it to false afterwards, so the next instance starts with the
     * default behaviour.
     */
    public static boolean backToQuotation;

    /**
     * Copy of the orders block from the first response. It stays null until loadDataPo succeeds
     * with a non-null orders block. setData and checkStatusPayment both read it.
     */
    private ResponsePurchaseOrderPAModel.Orders purchaseOrderPAModel;

    /**
     * numFormat always shows two decimals with grouping, so 1234.5 becomes "1,234.50".
     * numFormatInt drops the fraction, so 100000 becomes "100,000".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00"), numFormatInt = new DecimalFormat("#,###,###,###");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initInstance runs, because initFindViewById looks up
        // views in it.
        setContentView(R.layout.activity_purchase_order_pa);

        // Stored before anything else, so the static handle is set even if a later startup step
        // fails.
        purchaseOrderPAActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Turns the status bar into a normal opaque bar with its own colour. Clearing the
        // no-limits and translucent flags stops the layout from drawing under it, and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // All setup and the first network request happen from here.
        initInstance();
    }

    /**
     * Runs setup in an order that later steps depend on. Intent extras are read before
     * initBtnClose needs paymentIsClose and before loadDataPo needs quotationNo. Views are bound
     * before anything touches them. initLanguage must come before checkLocaleSelected and
     * checkGuest, since both read the values it loads. The network chain starts last, once the
     * headers and locale are ready.
     */
    private void initInstance() {
        // Resets SingletonPA's next-step state before this screen refills the shared store from
        // the server.
        SingletonPA.getInstance().clearNextStepQuotationPa();

        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        checkGuest();
        initBtnClose();
        loadDataPo();
    }

    /**
     * Switches to the guest token when no access token is stored. It must run after initLanguage,
     * which sets both accessToken and the default bearer header this overrides.
     */
    private void checkGuest() {
        if (StringUtils.isBlank(accessToken)) {
            // The guest token is read from the shared Singleton customer info. This replaces the
            // bearer header built from the empty stored token.
            Authorization = "bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
        }
    }

    /**
     * A non-blank paymentIsClose replaces the payment and home controls with the close button. Any
     * value other than "Y" or "H" changes nothing.
     */
    private void initBtnClose() {
        if (!StringUtils.isBlank(paymentIsClose)) {

            // "Y" shows the close button with its layout text. onBackPressed compares that text
            // against txt_btn_back_to_main to decide whether to return to MainActivity.
            if (paymentIsClose.equals("Y")) {
                btnClose.setVisibility(View.VISIBLE);
                btnPayment.setVisibility(View.GONE);
                imgHome.setVisibility(View.GONE);

            } else if (paymentIsClose.equals("H")) {
                // "H" also sets the button text to btn_close. With that text, onBackPressed simply
                // finishes the screen.
                btnClose.setText(getResources().getString(R.string.btn_close));
                btnClose.setVisibility(View.VISIBLE);
                btnPayment.setVisibility(View.GONE);
                imgHome.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Either extra may be absent, in which case the field stays null. A null paymentIsClose is
     * treated as blank by initBtnClose.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            paymentIsClose = getIntent().getStringExtra("paymentIsClose");
        }
    }

    /**
     * First step of the startup chain. It fetches the purchase order for quotationNo and, on
     * success with a non-null orders block, passes control to getDataTrackingPa.
     */
    private void loadDataPo() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks touches on the whole window until a failure callback or checkValidateMenu clears
        // the flag. This prevents taps on half-filled data.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A fresh Interface proxy is created for every request and stored in the shared service
        // field. Each request uses only the proxy it has just made.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestPurchaseOrderPA(Authorization, Constants.getContentType(), localeSend, quotationNo).enqueue(new Callback<ResponsePurchaseOrderPAModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderPAModel> call, Response<ResponsePurchaseOrderPAModel> response) {
                if (response.isSuccessful()) {
                    Log.e("orderPa", new Gson().toJson(response.body()));
                    if (response.body().getOrders() != null) {
                        // Builds a separate Orders object from the response's getters, field by
                        // field in constructor order. Adding a field to Orders means updating this
                        // argument list too.
                        purchaseOrderPAModel = new ResponsePurchaseOrderPAModel.Orders(
                                response.body().getOrders().getQuotationNo(),
                                response.body().getOrders().getAppNo(),
                                response.body().getOrders().getProductCode(),
                                response.body().getOrders().getPackageCode(),
                                response.body().getOrders().getCampaignCode(),
                                response.body().getOrders().getPrefixDesc(),
                                response.body().getOrders().getCusName(),
                                response.body().getOrders().getCusSurname(),
                                response.body().getOrders().getProductDesc(),
                                response.body().getOrders().getCampaignDesc(),
                                response.body().getOrders().getInsure(),
                                response.body().getOrders().getEffectiveDate(),
                                response.body().getOrders().getExpiryDate(),
                                response.body().getOrders().getBirthDate(),
                                response.body().getOrders().getGender(),
                                response.body().getOrders().getPeriod(),
                                response.body().getOrders().getPreNet(),
                                response.body().getOrders().getPreStm(),
                                response.body().getOrders().getPreTax(),
                                response.body().getOrders().getPreGrs()
                        );
                        // The quotation number from the response, not the intent extra, drives the
                        // next request.
                        getDataTrackingPa(response.body().getOrders().getQuotationNo());
                    }

                } else {
                    // Error code 1 is passed for an unsuccessful HTTP response and 2 for a
                    // transport failure in the onFailure branch. The inherited
                    // getStringTransactionError turns these into the dialog text. The overlay and
                    // touch block are removed so the user can dismiss it.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderPAModel> call, Throwable t) {
                // A transport error (no connection, timeout or parsing failure) ends the chain
                // here and unblocks the window.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Second step. It loads the saved quotation draft and splits it into the pieces that
     * SingletonPA holds: the premium-calculation request, the selected package, the app form list,
     * the customer, the address list and the policy. It then decides whether the chain ends here
     * or continues to the document attachments.
     */
    private void getDataTrackingPa(String quotationNo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestQuotationPADraft(Authorization, Constants.getContentType(), localeSend, quotationNo).enqueue(new Callback<RequestQuotationSavePAModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSavePAModel> call, Response<RequestQuotationSavePAModel> response) {
                if (response.isSuccessful()) {
                    Log.e("trackingPa", new Gson().toJson(response.body()));

                    // The age is sent only when a birthdate exists. Otherwise it stays null.
                    Integer cusAge = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        // The draft birthdate is split on "-" and read as year, month and day in
                        // that order. The getAge result is the difference between the current year
                        // and the birth year, so month and day do not change it.
                        String[] birtSplit = response.body().getCustomer().getCusBirthdate().split("-");
                        String age = getAge(Integer.parseInt(birtSplit[0]), Integer.parseInt(birtSplit[1]), Integer.parseInt(birtSplit[2]));
                        cusAge = Integer.parseInt(age);
                    }

                    String productCode = null;
                    // The calculation request carries the package code only when it equals "696",
                    // and null otherwise. setData later checks the stored model's package code to
                    // choose the reduced layout, and loadTrackingDocAttachPa checks it to skip the
                    // answer-list request.
                    if (!StringUtils.isBlank(response.body().getPackageCode()) && response.body().getPackageCode().equals("696")) {
                        productCode = response.body().getPackageCode();
                    }
                    //for cal premium
                    RequestCalPremiumPAModel calPremiumModel = new RequestCalPremiumPAModel(
                            response.body().getCustomer().getCusBirthdate(),
                            cusAge,
                            response.body().getCustomer().getCusSex(),
                            "MOBILE",
                            response.body().getPolicy().getPlanPremiumCode(),
                            productCode

                    );
                    //save request cal premium
                    SingletonPA.getInstance().saveRequestCalPremiumPAModel(calPremiumModel);

                    //for package selected
                    ResponseCalPremiumPAModel.Premium premiumModel = new ResponseCalPremiumPAModel.Premium(
                            response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getDisc1(),
                            response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(),
                            response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(),
                            response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getPreNet(),
                            response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(),
                            response.body().getPolicy().getPreGrs()
                    );
                    //package selected coverage
                    RequestComparePAModel.PaCoverage paCoverageModel = new RequestComparePAModel.PaCoverage(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getProductCode(),
                            response.body().getPackageCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getCampaignDesc(),
                            15,
                            70,
                            response.body().getPolicy().getSuminsure(),
                            response.body().getPolicy().getPattern(),
                            response.body().getConsentFlag(),
                            response.body().getPolicy().getRenFlag(),
                            response.body().getPolicy().getRenStatus(),
                            response.body().getPolicy().getOldPolicy(),
                            premiumModel
                    );
                    //save package selected and request app form
                    SingletonPA.getInstance().savePackageSelect(paCoverageModel);
                    // The app form entries are stored as returned. checkValidateMenu and
                    // loadAppoData read them back from SingletonPA.
                    SingletonPA.getInstance().saveRequestQuotationAppFormList(response.body().getAppForm());


                    // Each customer field is copied only when it is non-blank, so empty strings
                    // are saved as null. Later blank checks then see a single kind of missing
                    // value.
                    String cusPrefixCode = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPrefixCode())) {
                        cusPrefixCode = response.body().getCustomer().getCusPrefixCode();
                    }
                    String cusPrefix = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPrefix())) {
                        cusPrefix = response.body().getCustomer().getCusPrefix();
                    }
                    String cusName = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusName())) {
                        cusName = response.body().getCustomer().getCusName();
                    }
                    String cusSurname = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusSurname())) {
                        cusSurname = response.body().getCustomer().getCusSurname();
                    }
                    String cusIdCard = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusIdCard())) {
                        cusIdCard = response.body().getCustomer().getCusIdCard();
                    }
                    String cusIdCardFlag = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusIdCardFlag())) {
                        cusIdCardFlag = response.body().getCustomer().getCusIdCardFlag();
                    }
                    String cusBirthDate = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        cusBirthDate = response.body().getCustomer().getCusBirthdate();
                    }
                    String cusOccupation = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusOccupdation())) {
                        cusOccupation = response.body().getCustomer().getCusOccupdation();
                    }
                    String cusSex = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusSex())) {
                        cusSex = response.body().getCustomer().getCusSex();
                    }
                    String cusEmail = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusEmail())) {
                        cusEmail = response.body().getCustomer().getCusEmail();
                    }
                    String cusPhone = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPhone())) {
                        cusPhone = response.body().getCustomer().getCusPhone();
                    }
                    String cusRcptEmail = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientEmail())) {
                        cusRcptEmail = response.body().getCustomer().getRecipientEmail();
                    }
                    String cusRcptPhone = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientPhone())) {
                        cusRcptPhone = response.body().getCustomer().getRecipientPhone();
                    }
                    String cusRcptAddress = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientAddress())) {
                        cusRcptAddress = response.body().getCustomer().getRecipientAddress();
                    }
                    String cusCurrentAddrFlag = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusCurrentaddrFlag())) {
                        cusCurrentAddrFlag = response.body().getCustomer().getCusCurrentaddrFlag();
                    }

                    //for rq customer
                    RequestQuotationSavePAModel.Customer cusModel = new RequestQuotationSavePAModel.Customer(
                            response.body().getCustType(),
                            cusPrefixCode,
                            cusPrefix,
                            cusName,
                            cusSurname,
                            cusIdCard,
                            cusIdCardFlag,
                            cusBirthDate,
                            cusOccupation,
                            cusSex,
                            cusEmail,
                            cusPhone,
                            cusRcptEmail,
                            cusRcptPhone,
                            cusRcptAddress,
                            cusCurrentAddrFlag
                    );
                    //save customer model
                    SingletonPA.getInstance().saveRequestQuotationCustomerModel(cusModel);
                    //save list address
                    SingletonPA.getInstance().saveRequestQuotationAddrList(response.body().getAddress());

                    //for rq policy
                    RequestQuotationSavePAModel.Policy policyModel = new RequestQuotationSavePAModel.Policy(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getSuminsure(),
                            response.body().getPolicy().getPlcEffFDateStr(),
                            response.body().getPolicy().getPlcEffTDateStr(),
                            response.body().getPolicy().getPlcPeriod(),
                            response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getPreNet(),
                            response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(),
                            response.body().getPolicy().getPreGrs(),
                            response.body().getPolicy().getDisc1(),
                            response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(),
                            response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(),
                            response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getDocLang(),
                            response.body().getPolicy().getCampaignDesc(),
                            response.body().getPolicy().getPlcEffFDateStr(),
                            response.body().getPolicy().getPlcEffTDateStr(),
                            response.body().getPolicy().getRenFlag(),
                            response.body().getPolicy().getRenStatus(),
                            response.body().getPolicy().getOldPolicy(),
                            response.body().getPolicy().getOldSuminsure()
                    );
                    //save rq policy
                    SingletonPA.getInstance().saveRequestQuotationPolicyModel(policyModel);

                    // This runs after the policy model is saved because setLayoutShow reads the
                    // renewal flag from SingletonPA, not from the response.
                    setLayoutShow();

                    //for doc attach
                    boolean docAttach = false;
                    // A renewal flag of "R" ends the chain here with setData. Attachments and the
                    // answer list are never requested for that case.
                    if (!StringUtils.isBlank(response.body().getPolicy().getRenFlag()) && response.body().getPolicy().getRenFlag().equals("R")) {
                        docAttach = true;
                        setData();
                    }

                    // Every other renewal flag, including a blank one, goes on to the
                    // document-attachment request for the quotation number in the draft.
                    if (!docAttach) {
                        loadTrackingDocAttachPa(response.body().getQuotationNo());
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSavePAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * For renewal "R", hides the app form and document rows along with their dividers. Other flags
     * leave the layout's default visibility.
     */
    private void setLayoutShow() {
        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationPolicyModel().getRenFlag()) && SingletonPA.getInstance().getRequestQuotationPolicyModel().getRenFlag().equals("R")) {

            dividerAppform.setVisibility(View.GONE);
            btnAppForm.setVisibility(View.GONE);

            dividerDoc.setVisibility(View.GONE);
            btnDoc.setVisibility(View.GONE);
        }
    }

    /**
     * Third step. It loads the documents already attached to the quotation and stores them in the
     * shared Singleton list that checkValidateMenu and the document section read. It then ends the
     * chain with setData, or continues to loadAppoData.
     */
    private void loadTrackingDocAttachPa(String quotationNo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestDocAttach(Authorization, quotationNo).enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    Log.e("jsonnnnndocc", new Gson().toJson(response.body()));

                    // The list is rebuilt and saved only when at least one attachment exists. With
                    // zero attachments the shared list keeps whatever it held before.
                    if (response.body().getDocAttachs().size() > 0) {
                        List<RequestQuotationDataModel.DocAttach> docList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {
                            // Seq is stored as a string, and every entry gets "0" as its final
                            // constructor argument.
                            RequestQuotationDataModel.DocAttach docModel = new RequestQuotationDataModel.DocAttach(
                                    response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(),
                                    "0"
                            );
                            docList.add(docModel);
                        }

                        // Saved to Singleton, not SingletonPA. onDestroy clears it through
                        // Singleton.clearQuotationDocPolicyList.
                        Singleton.getInstance().saveQuotationDocPolicyList(docList);
                    }
                    // When the calculation request carries a package code (only "696" reaches
                    // here), setData ends the chain. Without one, the answer list is loaded first.
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                        setData();
                    } else {
                        loadAppoData(quotationNo);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fourth and last step. It fetches the answer choices for the current locale, pairs each with
     * a condition flag, saves the list to SingletonPA and then calls setData.
     */
    private void loadAppoData(String quotationNo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestAppoAll(localeSend).enqueue(new Callback<ResponseAppoModel>() {
            @Override
            public void onResponse(Call<ResponseAppoModel> call, Response<ResponseAppoModel> response) {
                if (response.isSuccessful()) {
                    Log.e("appoList", new Gson().toJson(response.body().getAppo()));
                    List<ResponseAppoModel.Appo> list = new ArrayList<>();
                    // Every choice starts with flag "N", so a choice with no matching app form
                    // answer reads as not selected.
                    for (int i = 0; i < response.body().getAppo().size(); i++) list.add(new ResponseAppoModel.Appo(
                            response.body().getAppo().get(i).getId(),
                            response.body().getAppo().get(i).getLabel(),
                            "N"));
                    // Scans the stored app form list for code "A0002" entries. The entry at
                    // position i sets the flag on the choice at position i - 1, using its value1,
                    // or "N" when value1 is blank.
                    for (int i = 0; i < SingletonPA.getInstance().getRequestQuotationAppFormList().size(); i++) {
                        if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0002")) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1())) {
                                list.get(i - 1).setConditionFlag(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1());
                            } else {
                                list.get(i - 1).setConditionFlag("N");
                            }
                        }
                    }
                    //save list appo
                    SingletonPA.getInstance().saveResponseAppoModelList(list);

                    // The list is saved before setData, which ends the chain through
                    // checkValidateMenu.
                    setData();
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseAppoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fills the summary fields from purchaseOrderPAModel and then runs checkValidateMenu. Every
     * path through the startup chain reaches setData, and checkValidateMenu is what finally
     * removes the loading overlay.
     */
    private void setData() {

        // A calculation request with a package code switches to the reduced layout. The document
        // and app form rows and the policy-type block are hidden, and the title uses
        // policy_type_covid.
        if (SingletonPA.getInstance().getRequestCalPremiumPAModel() != null && !StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
            btnDoc.setVisibility(View.GONE);
            btnAppForm.setVisibility(View.GONE);
            contentPolicyType.setVisibility(View.GONE);
            txtTitle.setText(getResources().getString(R.string.policy_type_covid));
        }

        // The order number text is set only when an app number exists. Otherwise the layout's own
        // text remains.
        if (!StringUtils.isBlank(purchaseOrderPAModel.getAppNo())) {
            txtOrderNo.setText(purchaseOrderPAModel.getAppNo());
        }

        String cusPrefixDesc = null;
        if (!StringUtils.isBlank(purchaseOrderPAModel.getPrefixDesc())) {
            cusPrefixDesc = purchaseOrderPAModel.getPrefixDesc();
        }
        String cusName = null;
        if (!StringUtils.isBlank(purchaseOrderPAModel.getCusName())) {
            cusName = purchaseOrderPAModel.getCusName();
        }
        String cusSurname = null;
        if (!StringUtils.isBlank(purchaseOrderPAModel.getCusSurname())) {
            cusSurname = purchaseOrderPAModel.getCusSurname();
        }
        // Prefix, name and surname are joined with single spaces. The dash fallback below applies
        // only when the joined text is blank.
        txtInsurer.setText(cusPrefixDesc + " " + cusName + " " + cusSurname);
        if (StringUtils.isBlank(txtInsurer.getText().toString())) {
            txtInsurer.setText("-");
        }

        if (!StringUtils.isBlank(purchaseOrderPAModel.getProductDesc())) {
            txtProduct.setText(purchaseOrderPAModel.getProductDesc());
        } else {
            txtProduct.setText("-");
        }

        if (!StringUtils.isBlank(purchaseOrderPAModel.getCampaignDesc())) {
            txtPackage.setText(purchaseOrderPAModel.getCampaignDesc());
        } else {
            txtPackage.setText("-");
        }

        if (!StringUtils.isBlank(purchaseOrderPAModel.getBirthDate())) {
            // The order's dates are split on "/" and read as day, month and year. With locale
            // "TH", 543 is added to the year field, so a year of 2000 shows as 2543. With any
            // other locale the year is shown unchanged.
            String[] split = purchaseOrderPAModel.getBirthDate().split("/");
            if (localeSend.equals("TH")) {
                txtBirth.setText(split[0] + "/" + split[1] + "/" + (Integer.parseInt(split[2]) + 543));
            } else {
                txtBirth.setText(split[0] + "/" + split[1] + "/" + split[2]);
            }
        } else {
            txtBirth.setText("-");
        }
        // "M" and "F" map to localized strings and any other non-blank code shows "-". A blank
        // gender leaves the layout text untouched.
        if (!StringUtils.isBlank(purchaseOrderPAModel.getGender())) {
            if (purchaseOrderPAModel.getGender().equals("M")) {
                txtSex.setText(getResources().getString(R.string.txt_male));
            } else if (purchaseOrderPAModel.getGender().equals("F")) {
                txtSex.setText(getResources().getString(R.string.txt_female));
            } else {
                txtSex.setText("-");
            }
        }
        if (purchaseOrderPAModel.getInsure() != null) {
            // Sum insured arrives as a string and is parsed as an int before grouping, so "100000"
            // is shown as "100,000".
            txtSumInsure.setText(String.valueOf(numFormatInt.format(Integer.parseInt(purchaseOrderPAModel.getInsure()))));
        } else {
            txtSumInsure.setText("-");
        }
        if (!StringUtils.isBlank(purchaseOrderPAModel.getEffectiveDate())) {
            String[] split = purchaseOrderPAModel.getEffectiveDate().split("/");
            if (localeSend.equals("TH")) {
                txtStartDateCoverage.setText(split[0] + "/" + split[1] + "/" + (Integer.parseInt(split[2]) + 543));
            } else {
                txtStartDateCoverage.setText(split[0] + "/" + split[1] + "/" + split[2]);
            }
        } else {
            txtStartDateCoverage.setText("-");
        }
        if (!StringUtils.isBlank(purchaseOrderPAModel.getExpiryDate())) {
            String[] split = purchaseOrderPAModel.getExpiryDate().split("/");
            if (localeSend.equals("TH")) {
                txtEndDateCoverage.setText(split[0] + "/" + split[1] + "/" + (Integer.parseInt(split[2]) + 543));
            } else {
                txtEndDateCoverage.setText(split[0] + "/" + split[1] + "/" + split[2]);
            }
        } else {
            txtEndDateCoverage.setText("-");
        }

        if (purchaseOrderPAModel.getPreGrs() != null) {
            // The price first gets two decimals, so 1234.5 shows as "1,234.50".
            txtPrice.setText(String.valueOf(numFormat.format(purchaseOrderPAModel.getPreGrs())));

            // whole amounts are shown without decimals
            if (purchaseOrderPAModel.getPreGrs().intValue() == purchaseOrderPAModel.getPreGrs().doubleValue()) {
                // For example, 1500.0 has intValue 1500, equal to its doubleValue, so the text is
                // replaced with "1,500".
                txtPrice.setText(String.valueOf(numFormatInt.format(purchaseOrderPAModel.getPreGrs())));
            }
        } else {
            txtPrice.setText("-");
        }

        // Refreshes the tick marks from the data saved earlier in the chain. It also releases the
        // overlay and touch block that the network steps set.
        checkValidateMenu();

        // The top menu is revealed only after the fields are filled, so it is never shown
        // half-populated.
        contentMenuTop.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the four section tick marks from the shared stores. The overlay is set and
     * cleared within this one synchronous call, so on success paths this is where the window
     * becomes touchable again.
     */
    private void checkValidateMenu() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        imgInsurerDone.setVisibility(View.GONE);
        imgAddrDone.setVisibility(View.GONE);
        imgAppFormDone.setVisibility(View.GONE);
        imgPolicyDocDone.setVisibility(View.GONE);

        // The insurer section counts as done only when prefix code, name, surname, birthdate and
        // ID card are all non-blank.
        if (SingletonPA.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                imgInsurerDone.setVisibility(View.VISIBLE);
            }
        }

        // Only the first address is checked. It needs a house number, province, amphur, tambol and
        // zipcode codes.
        if (SingletonPA.getInstance().getRequestQuotationAddrList() != null && SingletonPA.getInstance().getRequestQuotationAddrList().size() > 0) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())
                    && !StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode())) {
                imgAddrDone.setVisibility(View.VISIBLE);
            }
        }

        // The app form is considered done when the first entry has a non-blank value1. Later
        // entries are not checked.
        if (SingletonPA.getInstance().getRequestQuotationAppFormList() != null && SingletonPA.getInstance().getRequestQuotationAppFormList().size() > 0) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAppFormList().get(0).getValue1())) {
                imgAppFormDone.setVisibility(View.VISIBLE);
            }
        }

        // Any stored attachment, even one, marks the document section done.
        if (Singleton.getInstance().getQuotationDocPolicyList() != null && Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
            imgPolicyDocDone.setVisibility(View.VISIBLE);
        }

        // Unblocking here releases the touch block from the network steps, since their success
        // callbacks leave it set.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Binds views and registers this activity as the click listener for every tappable one. It
     * must run before any method that sets visibility or text.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);

        imgUpBtn = findViewById(R.id.img_up_btn);
        imgUpBtn.setOnClickListener(this);

        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnAddr = findViewById(R.id.btn_address_insurer);
        btnAddr.setOnClickListener(this);

        dividerAppform = findViewById(R.id.divider_app_form);
        btnAppForm = findViewById(R.id.btn_app_form);
        btnAppForm.setOnClickListener(this);

        dividerDoc = findViewById(R.id.divider_policy_doc);
        btnDoc = findViewById(R.id.btn_policy_doc);
        btnDoc.setOnClickListener(this);

        imgHome = findViewById(R.id.img_home);
        imgHome.setOnClickListener(this);

        txtTitle = findViewById(R.id.txt_title);
        txtOrderNo = findViewById(R.id.txt_order_no);
        txtInsurer = findViewById(R.id.txt_insurer);
        txtProduct = findViewById(R.id.txt_product);
        txtPackage = findViewById(R.id.txt_package);
        txtBirth = findViewById(R.id.txt_date_of_birth);
        txtSex = findViewById(R.id.txt_sex);
        txtSumInsure = findViewById(R.id.txt_sum_insure);
        txtStartDateCoverage = findViewById(R.id.txt_start_date_coverage);
        txtEndDateCoverage = findViewById(R.id.txt_end_date_coverage);
        txtPrice = findViewById(R.id.txt_price);

        btnPayment = findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(this);

        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddrDone = findViewById(R.id.img_address_insurer_done);
        imgAppFormDone = findViewById(R.id.img_app_form_done);
        imgPolicyDocDone = findViewById(R.id.img_policy_doc_done);

        contentPolicyType = findViewById(R.id.content_policy_type);
        contentMenuTop = findViewById(R.id.content_menu_top);
    }

    /**
     * Reads the language and access token from default shared preferences. A missing key yields
     * "".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Always builds the header from the stored token, even when it is "". checkGuest then
        // replaces it in that case.
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN". Any other stored value leaves localeSend unassigned.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Shows the error text in a TransactionFailDialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Calendar months are zero-based, hence month - 1. The time of day comes from the current
     * time, which calculateAge does not read.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        dob.set(year, month - 1, day);

        return calculateAge(dob.getTimeInMillis());
    }

    /**
     * Returns the age as text, computed only as the current year minus the birth year. Someone
     * born in a year 30 years back gets "30" even before their birthday in the current year.
     */
    private String calculateAge(long birthDate) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(birthDate);

        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        return Integer.toString(age);
    }

    /**
     * Routes taps by identity against the bound views. The four section rows open
     * QuotationPAInfoActivity with the localized section title, and both close controls share the
     * back-press logic.
     */
    @Override
    public void onClick(View view) {
        if (view == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (view == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        } else if (view == btnAppForm) {
            goToInfoActivity(getResources().getString(R.string.txt_application_form));
        } else if (view == btnDoc) {
            goToInfoActivity(getResources().getString(R.string.txt_policy_doc));
        } else if (view == btnPayment) {
            checkStatusPayment();
        } else if (view == imgHome) {
            goMainActivity();
        } else if (view == btnClose) {
            onBackPressed();
        } else if (view == imgUpBtn) {
            onBackPressed();
        }
    }

    /**
     * Opens MainActivity as the root of a fresh task.
     */
    private void goMainActivity() {
        Intent goMainActivity = new Intent(PurchaseOrderPAActivity.this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, including this
        // one, which triggers onDestroy's cleanup.
        goMainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(goMainActivity);
    }

    /**
     * Asks the server whether the quotation is already paid. If it is, the user goes to the result
     * screen. Otherwise the user goes to either the PIN screen or the payment-channel screen,
     * depending on login and PIN state.
     */
    private void checkStatusPayment() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestStatusPayment(Authorization, quotationNo).enqueue(new Callback<ResponseStatusPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseStatusPaymentModel> call, Response<ResponseStatusPaymentModel> response) {
                Log.e("statusPay", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // matches("Y") is a whole-string regex test, so only exactly "Y" counts as
                    // paid.
                    if (response.body().getStatus().matches("Y")) {
                        Intent pinPassed = new Intent(PurchaseOrderPAActivity.this, ResultPinActivity.class);
                        // Opens the success result screen with the server's app number. This
                        // screen is then finished so back navigation cannot return to the payment
                        // button.
                        pinPassed.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        pinPassed.putExtra("quotationNo", quotationNo);
                        pinPassed.putExtra("appNo", response.body().getAppNo());
                        pinPassed.putExtra("from", "payment");
                        pinPassed.putExtra("status", "success");
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        startActivity(pinPassed);
                        finish();
                    } else {
                        // The recipient email takes priority over the customer's own email. When
                        // both are blank, null is passed on.
                        String cusEmail = null;
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                            cusEmail = SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
                        } else {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                                cusEmail = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                            }
                        }

                        // Without an app number no screen is opened, and the overlay is simply
                        // cleared.
                        if (!StringUtils.isBlank(purchaseOrderPAModel.getAppNo())) {

                            // logged-in user without a PIN date goes through the PIN screen first
                            if (StringUtils.isBlank(sharedPreferences.getString(getString(R.string.date_for_pin), "")) && !StringUtils.isBlank(accessToken)) {
                                // The order is saved to SingletonPA before the PIN screen opens,
                                // so the "paymentChannelPA" path can continue from shared state
                                // rather than intent extras.
                                SingletonPA.getInstance().saveResponsePurchaseOrderPAModel(purchaseOrderPAModel);
                                Intent goToPin = new Intent(PurchaseOrderPAActivity.this, PinActivity.class);
                                goToPin.putExtra("menuClick", "paymentChannelPA");
                                startActivity(goToPin);
                            } else {
                                // Users who already have a PIN date, and guests, go straight to
                                // the payment-channel screen, with the order details passed as
                                // extras.
                                Intent intent = new Intent(PurchaseOrderPAActivity.this, PaymentChannelActivity.class);
                                intent.putExtra("quotationNo", purchaseOrderPAModel.getQuotationNo());
                                intent.putExtra("orderNo", purchaseOrderPAModel.getAppNo());
                                intent.putExtra("campaignCode", purchaseOrderPAModel.getCampaignCode());
                                intent.putExtra("campaignDesc", purchaseOrderPAModel.getCampaignDesc());
                                intent.putExtra("productDesc", purchaseOrderPAModel.getProductDesc());
                                intent.putExtra("cusEmail", cusEmail);
                                // The amount is sent as String.valueOf of the gross premium, not
                                // the formatted on-screen text.
                                intent.putExtra("amount", String.valueOf(purchaseOrderPAModel.getPreGrs()));
                                startActivity(intent);
                            }
                        }

                        // The overlay is cleared after the next screen is started. This screen
                        // stays in the back stack.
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
            public void onFailure(Call<ResponseStatusPaymentModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Opens a SelectChoiceDialog with the given field name and "activity" as the from argument.
     * The choice comes back through sendOnSelectChoiceListener.
     */
    private void openSelectChoiceDialog(String field) {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Sets the from-PO flag in SingletonPA before opening the section screen, which receives the
     * section title under "page". onDestroy clears the flag.
     */
    private void goToInfoActivity(String menu) {
        SingletonPA.getInstance().saveFromPo(true);
        Intent intent = new Intent(PurchaseOrderPAActivity.this, QuotationPAInfoActivity.class);
        intent.putExtra("page", menu);
        startActivity(intent);
    }

    /**
     * The back key and both close controls share this logic.
     */
    @Override
    public void onBackPressed() {
        if (btnClose.getVisibility() == View.VISIBLE) {
            // The close button's text decides the action. Only the txt_btn_back_to_main text goes
            // to MainActivity, while btn_close text or a hidden button simply finishes.
            if (btnClose.getText().toString().equals(getResources().getString(R.string.txt_btn_back_to_main))) {
                Intent intent = new Intent(PurchaseOrderPAActivity.this, MainActivity.class);
                // CLEAR_TOP returns to an existing MainActivity in the stack and finishes the
                // activities above it, this one included.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                finish();
            }

        } else {
            finish();
        }
    }

    /**
     * Tears down the shared purchase-order data when the screen goes away, so a later purchase
     * order starts from empty stores.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With backToQuotation false, ten stores are cleared: the from-PO flag, addresses,
        // customer, answer list, app form, policy, benefit, the document lists in Singleton and
        // the compare list.
        if (!backToQuotation) {
            SingletonPA.getInstance().clearFromPo();
            SingletonPA.getInstance().clearRequestQuotationAddrList();
            SingletonPA.getInstance().clearRequestQuotationCustomerModel();
            SingletonPA.getInstance().clearResponseAppoModelList();
            SingletonPA.getInstance().clearRequestQuotationAppFormList();
            SingletonPA.getInstance().clearRequestQuotationPolicyModel();
            SingletonPA.getInstance().clearRequestQuotationBenefitModel();
            Singleton.getInstance().clearQuotationDocPolicyList();
            Singleton.getInstance().clearQuotationDocPolicyDelList();
            SingletonPA.getInstance().clearCompareCoverageYourselfList();
        }
        // The reset happens on every destroy, so a true value affects only one teardown.
        backToQuotation = false;
        // Releases the static handle so it no longer refers to this finished activity.
        purchaseOrderPAActivity = null;
    }

    /**
     * Only the "cancel" value acts, going back to MainActivity. Other values and the choice
     * argument are ignored.
     */
    @Override
    public void sendOnSelectChoiceListener(String value, String choice) {
        if (value.equals("cancel")) {
            Intent intent = new Intent(PurchaseOrderPAActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * FIREBASE
     **/
    @Override
    public void onResume() {
        // Logging in onResume records a view each time the screen returns to the foreground, for
        // example after a detail section or payment screen closes.
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Sends a SCREEN_VIEW event with a fixed screen name and class name.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Summary purchase order PA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PurchaseOrderPAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
