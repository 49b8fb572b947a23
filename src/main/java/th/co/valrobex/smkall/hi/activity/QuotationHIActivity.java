/*
 * Runs the HI quotation summary screen. onCreate reads the quotation number and change-package
 * flag from the Intent, then decides renewal mode from the package selected in SingletonHI. It
 * then either fetches a quotation number first or goes straight to seeding default customer,
 * address, benefit and application-form data into SingletonHI and drawing the summary. Section
 * completeness is recomputed from that shared state by checkValidateMenu on every resume, and the
 * confirm button either sends the user to the first unfinished section or runs checks for date,
 * terms, guest limit or login, and consent. setDataToSave then builds a
 * RequestQuotationSaveHIModel and sends it, after an upload screen when attachments changed. The
 * singletons outlive this screen, so onDestroy clears them unless a purchase order, renewal screen
 * or package change still needs them.
 */
package th.co.valrobex.smkall.hi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.consent.activities.ConsentHealthInfoActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderHIActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMIActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Quotation screen for a selected HI package. The package comes from SingletonHI, and the flow
 * depends on whether it is a renewal and on its app-form flag.
 *
 * Quotation screen for the HI flow. It also receives button clicks, date picks and choice
 * selections through the listeners it implements. The health form state is held in SingletonHI
 * rather than in this activity.
 *
 * Quotation summary screen for the HI product. It reads the selected package and premium inputs
 * from SingletonHI, seeds default application forms and addresses there, and shows the results in
 * read-only text views.
 *
 * Quotation screen for health insurance. Checks which input sections are
 * complete, sets the status icons and warnings, and updates the progress bar
 * and confirm button.
 *
 * Quotation summary for HI. It fills default coverage dates, opens the checklist sections, and
 * routes confirm-buy through validation, guest limit, login and consent.
 *
 * Quotation screen for an HI purchase. It builds the answer list for the chosen product, then
 * saves a draft or confirms the purchase over Retrofit, and listens for clicks, date picks and
 * choice-dialog results.
 *
 * Quotation screen for the HI product. It collects the coverage start date, tracks which info
 * sections are done, and builds the Policy and Benefit parts of the save request from SingletonHI
 * state.
 */
public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {
    /**
     * Set in onCreate so other screens can reach this instance through the class.
     *
     * Static handle so a finishing purchase flow can close this screen from a callback. It can be
     * null, and then the success path does not finish this screen.
     *
     * Static handle so other screens can finish this one. It is cleared in onDestroy unless a
     * package change is in progress.
     */
    public static Activity quotationHIActivity;
    /**
     * Filled by initLanguage from default SharedPreferences on create and on every resume. A blank
     * accessToken is what marks the user as a guest in onClick and setDataToSave. Authorization is
     * "bearer " plus the token and is sent only on the logged-in consent request.
     */
    private String langSelected, accessToken, Authorization;
    /**
     * Created in onCreate; setEventAnalytic and setAnalyticScreenView both log through it, so
     * neither can run before onCreate has set it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout contentCoverage, contentExercise, contentHeight, contentWeight;
    private ImageView imgInsurerDone, imgAddrDone, imgAppFormDone, imgPolicyDocDone, imgAddQuestDone;
    private TextView txtBirth, txtSex, txtPolicyType, txtQuotationNo, txtCoverage, txtSuminsure, txtPackage, txtWeight, txtHeight, txtExercise, txtAgree, txtSumPrice, txtNumValidate, txtChangePackage;
    private RelativeLayout btnInsurer, btnAddr, btnAppForm, btnDoc, btnAddQuest;
    private View dividerAppform, dividerPolicyDoc, dividerAddQuest, viewDescShow;
    private CheckBox chkAgree;
    private Button btnBuyConfirm, btnSave;
    private TextInputEditText edtStartCoverage, edtEndCoverage;
    /**
     * appFormList is rebuilt on every setDataToSave and is sent as null when it ends up empty. The
     * cancer and dengue lists are only used to build the default entries that get saved into
     * SingletonHI.
     */
    private List<RequestQuotationSaveHIModel.AppForm> appFormList, appFormCancerList, appFormDengueList;
    /**
     * Holds the two default address entries, typed "1" and "2", only until setDefaultDataAddr
     * saves them into SingletonHI; the stored list is what the checks and the request read.
     */
    private List<RequestQuotationSaveHIModel.Address> addrList;
    /**
     * docAttachList and docAttachDelList are rebuilt on each setDataToSave from the document lists
     * held in Singleton, and their sizes decide whether the upload screen runs before the request
     * is sent.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachList, docAttachDelList, docAttachFailList, docAttachFailDelList;
    /**
     * Reassigned in setDataToSave when a guest saves a draft, so the editor below can record that
     * a guest quotation exists.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Kept as a field so onActivityResult can send the same request that was built before the
     * upload screen opened, once that screen returns with request code 9000.
     */
    private RequestQuotationSaveHIModel requestQuotationSaveHIModel;
    /**
     * Only used to create the empty default customer; after that the customer lives in SingletonHI
     * and all checks and requests read it from there.
     */
    private RequestQuotationSaveHIModel.Customer customerDao;
    /**
     * Built by setPolicyModel and setBenefitModel on each save from current SingletonHI values and
     * the date strings, then placed into the request.
     */
    private RequestQuotationSaveHIModel.Policy policyModel;
    private RequestQuotationSaveHIModel.Benefit benefitModel;

    /**
     * Each network call shows this overlay and sets FLAG_NOT_TOUCHABLE on the window; each
     * callback branch hides it and clears the flag again so the screen accepts touches.
     */
    private FrameLayout layoutProgress;
    private HorizontalScrollView horizontalScrollView;

    /**
     * Request code for the guest choice screen. Because it is 0, onActivityResult reaches it only
     * after the resultCode 10000 case and the code 1 with result 2 case have been ruled out.
     */
    private int REQ_CODE_GUEST = 0;
    /**
     * isRenew is set in setLayoutShow when the package has any renewal flag. isChangePackage comes
     * from the Intent. backToRenew is set when a renewal purchase-order screen is alive. Either of
     * the last two keeps onDestroy from clearing the shared quotation data.
     */
    private boolean isRenew = false, isChangePackage = false, backToRenew = false;
    /**
     * Grouped with two fixed decimals, so 1234567.5 gives "1,234,567.50".
     *
     * The pattern always prints exactly two decimals with comma grouping, so 1234.5 becomes
     * "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouped with no decimals, so 1234567 gives "1,234,567".
     *
     * The pattern prints no decimals and rounds any fraction, with comma grouping, so 1000000
     * becomes "1,000,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * The start and end dates are each kept in two forms: startDateSendFirst and endDateSendFirst
     * as yyyy-MM-dd for the request and countDay, and StringDateformat and StringDateformatEnd as
     * the text shown in the fields. setDefaultDateCoverage and the date-picker callback rewrite
     * all four together. localeSend is "TH" or "EN" from checkLocaleSelected.
     */
    private String daySend, monthSend, StringDateformat, StringDateformatEnd, startDateSendFirst, endDateSendFirst, localeSend;
    /**
     * Both places that set these keep beYear equal to adYear plus 543.
     */
    private Integer adYear, beYear;
    /**
     * Starts as the Intent value, is replaced by the SessionRenew number for renewals, and is
     * fetched from the server only when still blank after both.
     */
    private String quotationNo;
    /**
     * goToPo becomes true once confirm-buy returns 200 or 202, so onDestroy keeps the data for the
     * purchase order. The two warning flags are set only by checkValidateMenu for renewals and
     * read by checkValidateToConfirmBuy and checkWhereToGo.
     */
    private boolean goToPo = false, isWarningInsure = false, isWarningAddr = false;
    private Toolbar toolbar;
    /**
     * Null unless the package requires consent and consents were collected; setConsentModel
     * decides this just before each save.
     */
    private RequestConsentModel consentModel;

    /**
     * Recreated from the shared Retrofit instance before every call rather than kept once.
     */
    private Interface service;

    /**
     * Sets the window up first, then hands all data and view setup to initInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_hi);

        // Drops the static handle to an earlier purchase-order screen so nothing later finishes or
        // reuses it from here.
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            PurchaseOrderHIActivity.purchaseOrderHIActivity = null;
        }

        // Assigned before initInstance so the success paths in callBuyConfirm and
        // sendOnSelectChoiceListener can finish this screen through the static handle.
        this.quotationHIActivity = this;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = this.getWindow();
        // Turns off translucent and no-limits layout so the content sits below a solid status bar.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for the setStatusBarColor call to take
        // effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * Sets up the screen in a fixed order. setLayoutShow must run before the quotation-number
     * check because, for renewals, it sets isRenew and may fill quotationNo from SessionRenew, and
     * both are read right after.
     */
    private void initInstance() {
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            PurchaseOrderHIActivity.purchaseOrderHIActivity = null;
        }

        // Any live renewal purchase-order screen (HI or MI) means this screen was opened from a
        // renewal, so onDestroy leaves the shared data for it.
        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null || RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
            backToRenew = true;
        }

        // Each visit starts with no stored consent, so checkHaveConsent reports consent as missing
        // until the consent flow stores one again.
        Singleton.getInstance().clearRequestSaveConsentModel();

        // Views are looked up after the Intent is read but before language and layout setup, since
        // setLayoutShow and every later step touch them.
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setLayoutShow();
        // With no number the server call runs first, and its success callback repeats the
        // branching below. With a number the branching runs immediately.
        if (StringUtils.isBlank(quotationNo)) {
            loadQuotationNo();
        } else {
            // Renewals skip application forms entirely and go straight to the summary.
            if (isRenew) {
                setDataDetail();

            } else {
                // Only Y or N are acted on. A blank flag or any other value leaves setDataDetail
                // uncalled here, and only the resume pass of checkValidateMenu updates the
                // sections.
                if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) {
                    if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                        dividerAppform.setVisibility(View.VISIBLE);
                        btnAppForm.setVisibility(View.VISIBLE);

                        // Cancer and dengue packages, matched against package codes kept in string
                        // resources, use fixed local question sets. Every other package fetches
                        // its questionnaire from the server. All three paths end in setDataDetail.
                        if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                            setDefaultAppFormCancer();
                        } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                            setDefaultAppFormDengue();
                        } else {
                            loadAppFormHealth();
                        }

                    } else if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("N")) {
                        // A package without an application form hides that section, so
                        // checkValidateMenu does not count it in the totals.
                        dividerAppform.setVisibility(View.GONE);
                        btnAppForm.setVisibility(View.GONE);

                        setDataDetail();
                    }
                }
            }
        }
    }

    /**
     * For renewal packages, hides the app form, additional question and document sections, leaving
     * insurer and address, and sizes those two to half the screen width each. Packages without a
     * renewal flag keep the layout file's own visibility.
     */
    private void setLayoutShow() {
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            // Any non-blank renFlag marks a renewal, whatever its value; only the value N is
            // treated differently below and in callBuyConfirm and setPolicyModel.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                isRenew = true;

                if (!StringUtils.isBlank(SessionRenew.getQuotationNoHI())) {
                    quotationNo = SessionRenew.getQuotationNoHI();
                }

                dividerAppform.setVisibility(View.GONE);
                btnAppForm.setVisibility(View.GONE);

                dividerAddQuest.setVisibility(View.GONE);
                btnAddQuest.setVisibility(View.GONE);

                dividerPolicyDoc.setVisibility(View.GONE);
                btnDoc.setVisibility(View.GONE);

                // The start date is locked for renewals, except that renFlag N reopens it so the
                // user can pick a start.
                edtStartCoverage.setEnabled(false);

                if (SingletonHI.getInstance().getPackageSelect().getRenFlag().equals("N")) {
                    edtStartCoverage.setEnabled(true);
                }

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // Example: a screen 1080 pixels wide gives width 1079, and integer division sets
                // each of the two buttons to 539 pixels.
                int width = displayMetrics.widthPixels - 1;

                ViewGroup.LayoutParams paramsInsurer = this.btnInsurer.getLayoutParams();
                paramsInsurer.width = width / 2;
                btnInsurer.setLayoutParams(paramsInsurer);

                ViewGroup.LayoutParams paramsAddr = this.btnAddr.getLayoutParams();
                paramsAddr.width = width / 2;
                btnAddr.setLayoutParams(paramsAddr);

                horizontalScrollView.setHorizontalScrollBarEnabled(false);

                // Weight and height rows are hidden when the package has no value or exactly zero;
                // any other value keeps the row visible.
                if (SingletonHI.getInstance().getPackageSelect().getWeight() != null) {
                    if (SingletonHI.getInstance().getPackageSelect().getWeight().doubleValue() == 0.0) {
                        contentWeight.setVisibility(View.GONE);
                    }
                } else {
                    contentWeight.setVisibility(View.GONE);
                }

                if (SingletonHI.getInstance().getPackageSelect().getHeight() != null) {
                    if (SingletonHI.getInstance().getPackageSelect().getHeight().doubleValue() == 0.0) {
                        contentHeight.setVisibility(View.GONE);
                    }
                } else {
                    contentHeight.setVisibility(View.GONE);
                }

                // The change-package link ends up hidden on both branches; only the save button
                // depends on isChangePackage.
                txtChangePackage.setVisibility(View.GONE);
                if (isChangePackage) {
                    txtChangePackage.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                } else {
                    btnSave.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Shows the progress overlay and blocks all touches while the quotation number loads. Every
     * path in this callback removes both.
     */
    private void loadQuotationNo() {
        // The overlay and touch block are shown before the call is queued so nothing can be
        // pressed while quotationNo is still null.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The number is requested with the product code and package code of the selected package.
        Call<ResponseQuotationNoModel> call =
                service.loadQuotationHI(SingletonHI.getInstance().getPackageSelect().getProductCode(), SingletonHI.getInstance().getPackageSelect().getPackageCode());
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                // A 2xx reply sets quotationNo before anything else, since setDataDetail shows it
                // and every save request sends it.
                if (response.isSuccessful()) {
                    quotationNo = response.body().getQuotationNo();
                    Log.e("request", response.body().getQuotationNo());
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Same branching as initInstance; it is repeated here because this callback
                    // runs only after the number arrives.
                    if (isRenew) {
                        setDataDetail();

                    } else {
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) {
                            if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                                dividerAppform.setVisibility(View.VISIBLE);
                                btnAppForm.setVisibility(View.VISIBLE);

                                if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                                    setDefaultAppFormCancer();
                                } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                                    setDefaultAppFormDengue();
                                } else {
                                    loadAppFormHealth();
                                }

                            } else if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("N")) {
                                dividerAppform.setVisibility(View.GONE);
                                btnAppForm.setVisibility(View.GONE);

                                setDataDetail();
                            }
                        }
                    }

                } else {
                    // A non-2xx reply shows the HTTP message with mode 1; onFailure uses mode 2
                    // with the exception text. The other callbacks in this class pass the same
                    // modes.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /*
     * Loads the health application form and fills its questions and answers
     * from the saved tracking list.
     */
    private void loadAppFormHealth() {

        // Blocks touches until the form arrives. On success the block is lifted by
        // checkValidateMenu at the end of setDataDetail; the error branches lift it themselves.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sent with localeSend and the campaign code of the selected package.
        Call<ResponseQuotationAppFormHealthModel> call = service.loadAppFormHealthHI(localeSend, SingletonHI.getInstance().getPackageSelect().getCampaignCode());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseQuotationAppFormHealthModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationAppFormHealthModel> call, Response<ResponseQuotationAppFormHealthModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("AppFormHealthHI", gson.toJson(response.body()));
                    // The response becomes the editable form stored in SingletonHI. The loops
                    // below write earlier answers from the tracking list into it, and
                    // setAppFormListHealth later reads it to build the request.
                    SingletonHI.getInstance().saveRequestAppFormList(response.body());

                    // Each tracking entry is compared with every question of every form, so the
                    // work is tracking entries times questions. A null or empty tracking list
                    // leaves the form as the server sent it.
                    if(SingletonHI.getInstance().getAppFormHealthTrackingList() != null){


                        if(SingletonHI.getInstance().getAppFormHealthTrackingList().size() > 0){
                            for (int i = 0; i < SingletonHI.getInstance().getAppFormHealthTrackingList().size(); i++) {
                                Log.e("tax id", gson.toJson(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i)));
                                for(int appform = 0;appform < SingletonHI.getInstance().getRequestAppFormList().getAppform().size();appform++) {

                                    for(int tracking = 0;tracking < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().size();tracking++) {

                                        // A question with its own non-blank code matches when that
                                        // code equals the tracked quest code; questions with a
                                        // blank code fall to the form-code match further down.
                                        if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getCode())){
                                            if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getCode().equals(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getQuestCode())){

                                            // Answer index 0 holds the N choice and index 1 the Y
                                            // choice. selectedFlagValue is set to "0" or "1" to
                                            // match, and setAppFormListHealth later uses it as the
                                            // index into the answers.
                                            if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("N")){
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).setSelectedFlagValue(
                                                        "0");
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(0).setValue(
                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());
                                            }else  if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("Y")){
                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).setSelectedFlagValue(
                                                            "1");
                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).setValue(
                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());

                                                    // Only the Y answer has sub-fields to fill. Each sub
                                                    // takes the tracking field named by its valueSend,
                                                    // e.g. a sub whose valueSend is desc_date2 gets
                                                    // getDesc_date2(). A blank or unlisted valueSend is
                                                    // left unchanged.
                                                    if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().size() > 0){
                                                        for(int sub = 0;sub < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().size();sub++) {

                                                            if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend())){
                                                                if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc1")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc1());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc2")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc2());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc3")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc3());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc4")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc4());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date1")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date1());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date2")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date2());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date3")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date3());
                                                                } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date4")) {
                                                                    SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                            SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date4());
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                        } else if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getCode().equals(
                                                SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getQuestCode())){

                                            // When the appform code matches, the values go into
                                            // the blank-coded question at the current index.
                                            if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("N")){
                                                // Same N and Y handling as the question-code match
                                                // above, applied to the question at the current
                                                // index of the matching form.
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).setSelectedFlagValue(
                                                        "0");
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(0).setValue(
                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());
                                            }else  if(!StringUtils.isBlank(SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1()) &&
                                                    SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1().equals("Y")){
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).setSelectedFlagValue(
                                                        "1");
                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).setValue(
                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getFlag1());

                                                if(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().size() > 0){
                                                    for(int sub = 0;sub < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().size();sub++) {

                                                        if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend())){
                                                            if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc1")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc1());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc2")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc2());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc3")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc3());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc4")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc4());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date1")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date1());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date2")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date2());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date3")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date3());
                                                            } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).getValueSend().equals("desc_date4")) {
                                                                SingletonHI.getInstance().getRequestAppFormList().getAppform().get(appform).getQuestion().get(tracking).getAnswer().get(1).getSub().get(sub).setValue(
                                                                        SingletonHI.getInstance().getAppFormHealthTrackingList().get(i).getDesc_date4());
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
                    }

                    // Runs on every successful reply, whether or not tracked answers were found.
                    setDataDetail();


                } else {
                    // On a non-2xx reply setDataDetail is not run, so the summary stays empty
                    // apart from what setLayoutShow set.
                    String bundleError = "";
                    bundleError = response.message();
                    openTransactionFailDialog(getStringTransactionError(bundleError, null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationAppFormHealthModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Seeds the cancer form only when SingletonHI holds none, so answers kept from an earlier
     * visit survive a return to this screen; setDataDetail runs either way.
     */
    private void setDefaultAppFormCancer() {
        if(SingletonHI.getInstance().getAppFormCancerList().size() == 0){
            appFormCancerList = new ArrayList<>();
            // Arguments follow the AppForm order used in setQuestionModel: sort id, quest type,
            // quest code, quest group, significance, list id, then answer fields left null. The
            // twenty entries use groups "1" to "7" with list ids 1 to 20.
            RequestQuotationSaveHIModel.AppForm appForm = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652001"
                    , "1", "0", 1, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm);
            RequestQuotationSaveHIModel.AppForm appForm1 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652002"
                    , "1", "1", 2, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm1);
            RequestQuotationSaveHIModel.AppForm appForm2 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652003"
                    , "1", "2", 3, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm2);
            RequestQuotationSaveHIModel.AppForm appForm3 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652004"
                    , "1", "3", 4, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm3);
            RequestQuotationSaveHIModel.AppForm appForm4 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652005"
                    , "1", "4", 5, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm4);
            RequestQuotationSaveHIModel.AppForm appForm5 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652006"
                    , "2", "0", 6, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm5);
            RequestQuotationSaveHIModel.AppForm appForm6 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652007"
                    , "3", "0", 7, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm6);
            RequestQuotationSaveHIModel.AppForm appForm7 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652008"
                    , "4", "0", 8, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm7);
            RequestQuotationSaveHIModel.AppForm appForm8 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652009"
                    , "4", "1", 9, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm8);
            RequestQuotationSaveHIModel.AppForm appForm9 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652010"
                    , "4", "2", 10, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm9);
            RequestQuotationSaveHIModel.AppForm appForm10 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652011"
                    , "5", "0", 11, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm10);
            RequestQuotationSaveHIModel.AppForm appForm11 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652012"
                    , "5", "1", 12, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm11);
            RequestQuotationSaveHIModel.AppForm appForm12 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652013"
                    , "5", "2", 13, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm12);
            RequestQuotationSaveHIModel.AppForm appForm13 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652014"
                    , "5", "3", 14, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm13);
            RequestQuotationSaveHIModel.AppForm appForm14 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652015"
                    , "5", "4", 15, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm14);
            RequestQuotationSaveHIModel.AppForm appForm15 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652016"
                    , "5", "5", 16, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm15);
            RequestQuotationSaveHIModel.AppForm appForm16 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652017"
                    , "5", "6", 17, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm16);
            RequestQuotationSaveHIModel.AppForm appForm17 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652018"
                    , "5", "7", 18, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm17);
            RequestQuotationSaveHIModel.AppForm appForm18 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652019"
                    , "6", "0", 19, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm18);
            RequestQuotationSaveHIModel.AppForm appForm19 = new RequestQuotationSaveHIModel.AppForm(1, "CXP652", "CXP652020"
                    , "7", "0", 20, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormCancerList.add(appForm19);
            // From here SingletonHI owns the list; checkValidateMenu reads the second entry's
            // flag1 from it and setAppFormListCancer builds the request from it.
            SingletonHI.getInstance().saveAppFormCancerList(appFormCancerList);
        }
        setDataDetail();
    }

    /**
     * Seeds four dengue questions, one per group "1" to "4" with significance "0", only when
     * SingletonHI has none yet.
     */
    private void setDefaultAppFormDengue(){
        if(SingletonHI.getInstance().getAppFormDengueList().size() == 0){
            appFormDengueList = new ArrayList<>();
            RequestQuotationSaveHIModel.AppForm appForm = new RequestQuotationSaveHIModel.AppForm(1, "CXP690", "CXP690001"
                    , "1", "0", 1, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormDengueList.add(appForm);
            RequestQuotationSaveHIModel.AppForm appForm1 = new RequestQuotationSaveHIModel.AppForm(1, "CXP690", "CXP690002"
                    , "2", "0", 2, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormDengueList.add(appForm1);
            RequestQuotationSaveHIModel.AppForm appForm2 = new RequestQuotationSaveHIModel.AppForm(1, "CXP690", "CXP690003"
                    , "3", "0", 3, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormDengueList.add(appForm2);
            RequestQuotationSaveHIModel.AppForm appForm3 = new RequestQuotationSaveHIModel.AppForm(1, "CXP690", "CXP690004"
                    , "4", "0", 4, null, null, null, null, null
                    , null, null, null, null, null, null, null, null
                    , null, null, null, null);
            appFormDengueList.add(appForm3);
            SingletonHI.getInstance().saveAppFormDengueList(appFormDengueList);
        }
        setDataDetail();
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // A missing extra gives a null quotationNo, which later makes initInstance call
            // loadQuotationNo.
            quotationNo = getIntent().getStringExtra("quotationNo");
            // Defaults to false, which lets onDestroy clear shared data and release the static
            // handle.
            isChangePackage = getIntent().getBooleanExtra("isChangePackage", false);
        }
    }

    /**
     * Seeds defaults into SingletonHI (benefit, dates, customer, address), fills the read-only
     * summary from the package and the premium request, and ends with checkValidateMenu so the
     * section icons match the data just seeded.
     */
    private void setDataDetail() {
        // The date step must run before any save, because setPolicyModel and countDay read the
        // date strings it sets.
        setDefaultBenefitModel();
        setDefaultDateCoverage();
        setDefaultDataCustomer();
        setDefaultDataAddr();
        if (!StringUtils.isBlank(quotationNo)) {
            txtQuotationNo.setText(quotationNo);
        }

        // Without a selected package the product, coverage, package, sum insured and price fields
        // keep their layout text.
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getProductDesc())) {
                txtPolicyType.setText(SingletonHI.getInstance().getPackageSelect().getProductDesc());
            }

            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPlanGrp1())) {
                // Plan group values "1", "2" and "3" choose one of three coverage label resources;
                // any other value, or a blank one, shows a dash.
                switch (SingletonHI.getInstance().getPackageSelect().getPlanGrp1()) {
                    case "1":
                        txtCoverage.setText(getResources().getString(R.string.txt_ipd_list));
                        break;
                    case "2":
                        txtCoverage.setText(getResources().getString(R.string.txt_ipd_opd_list));
                        break;
                    case "3":
                        txtCoverage.setText(getResources().getString(R.string.txt_opd_list));
                        break;
                    default:
                        txtCoverage.setText("-");
                        break;
                }
            }else{
                txtCoverage.setText("-");
            }

            // Package name and name are joined with a space when both are present, e.g. "Gold" and
            // "Plan A" give "Gold Plan A"; either one alone is shown as is.
            String pkgName = "";
            if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPackageName())){
                pkgName = SingletonHI.getInstance().getPackageSelect().getPackageName();
            }

            if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getName())){
                if(!StringUtils.isBlank(pkgName)){
                    pkgName = pkgName + " " + SingletonHI.getInstance().getPackageSelect().getName();
                }else{
                    pkgName = SingletonHI.getInstance().getPackageSelect().getName();
                }
            }
            txtPackage.setText(pkgName);

            // Sum insured always prints without decimals, e.g. 500000.0 shows as "500,000".
            if (SingletonHI.getInstance().getPackageSelect().getInsure() != null) {
                txtSuminsure.setText(String.valueOf(numFormatInt.format(SingletonHI.getInstance().getPackageSelect().getInsure())));
            }

            if (SingletonHI.getInstance().getPackageSelect().getPremium() != null) {
                if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid() != null) {
                    // A whole premium prints without decimals and any other with two: 1500.0 shows
                    // "1,500" and 1500.5 shows "1,500.50".
                    if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid().doubleValue() == SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid().intValue()) {
                        txtSumPrice.setText(String.valueOf(numFormatInt.format(SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid())));
                    } else {
                        txtSumPrice.setText(String.valueOf(numFormat.format(SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid())));
                    }
                }
            }
        }

        txtSex.setText("-");
        txtBirth.setText("-");
        // Sex and birth date start as dashes and stay so when the premium request or its fields
        // are missing; onResume may later replace them with the customer's own values.
        if (SingletonHI.getInstance().getRequestCalPremiumHIModel() != null) {

            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender())) {
                if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender().equals("F")) {
                    txtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    txtSex.setText(getResources().getString(R.string.txt_male));
                }
            }

            if(SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight() != null){
                // A weight with a fraction is printed from its Double text, padded to two
                // decimals: 65.5 becomes "65.50" and 65.25 stays "65.25". A whole weight such as
                // 65.0 goes through numFormatInt and shows "65".
                if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight() > SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight().intValue()) {
                    String splitWeight[] = String.valueOf(SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight()).split("\\.");
                    if(!(splitWeight[1].length() < 2)){
                        txtWeight.setText(splitWeight[0] + "." + splitWeight[1]);
                    }else{
                        txtWeight.setText(splitWeight[0] + "." + splitWeight[1] + "0");
                    }
                } else {
                    txtWeight.setText(numFormatInt.format(SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight()));
                }
            }

            // Height follows the same rule as weight: 170.5 shows "170.50" and 170.0 shows "170".
            if(SingletonHI.getInstance().getRequestCalPremiumHIModel().getHeight() != null){
                if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getHeight() > SingletonHI.getInstance().getRequestCalPremiumHIModel().getHeight().intValue()) {
                    String splitHeight[] = String.valueOf(SingletonHI.getInstance().getRequestCalPremiumHIModel().getHeight()).split("\\.");
                    if(!(splitHeight[1].length() < 2)){
                        txtHeight.setText(splitHeight[0] + "." + splitHeight[1]);
                    }else{
                        txtHeight.setText(splitHeight[0] + "." + splitHeight[1] + "0");
                    }
                } else {
                    txtHeight.setText(numFormatInt.format(SingletonHI.getInstance().getRequestCalPremiumHIModel().getHeight()));
                }
            }

            // The stored birth date is reformatted for the current locale by PatternInput before
            // display.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate())) {
                String setBirth = PatternInput.changeFormatDateShow(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate(), localeSend);
                txtBirth.setText(setBirth);
            }

            // The exercise row shows only when the premium request has an exercise flag; the
            // coverage row is hidden here whatever the package.
            contentExercise.setVisibility(View.VISIBLE);
            contentCoverage.setVisibility(View.GONE);
            if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getExerciseFlag())) {
                if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getExerciseFlag().equals("Y")) {
                    txtExercise.setText(getResources().getString(R.string.regularly));
                } else {
                    txtExercise.setText(getResources().getString(R.string.irregular));
                }
            }else{
                contentExercise.setVisibility(View.GONE);
            }
        }
        // Runs after the exercise row was set above, so a package flagged E hides the row even
        // when the request carries a flag.
        checkShowExercise();
        checkValidateMenu();
    }

    /**
     * For new purchases, every call replaces the stored benefit with one whose benType is "1" and
     * other fields null. Renewals keep the stored benefit. setBenefitModel later copies whatever
     * is stored into the request.
     */
    private void setDefaultBenefitModel(){
        if(!isRenew) {
            RequestQuotationSaveHIModel.Benefit benefit = new RequestQuotationSaveHIModel.Benefit("1", null
                    , null, null, null, null, null);
            SingletonHI.getInstance().saveRequestQuotationBenefitModel(benefit);
        }
    }

    /**
     * Hides the exercise row for packages whose exercise flag is exactly E; any other value leaves
     * the row as setDataDetail set it.
     */
    private void checkShowExercise(){
        if(SingletonHI.getInstance().getPackageSelect() != null){
            if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getExerciseFlag())){
                if(SingletonHI.getInstance().getPackageSelect().getExerciseFlag().equals("E")){
                    contentExercise.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Seeds two empty addresses, typed "1" and "2", only when SingletonHI holds none;
     * checkValidateMenu and the request use the stored list, and the checks look only at its first
     * entry.
     */
    private void setDefaultDataAddr(){
        addrList = new ArrayList<>();
        if(SingletonHI.getInstance().getRequestQuotationAddrList().size() == 0) {
            RequestQuotationSaveHIModel.Address addr = new RequestQuotationSaveHIModel.Address("1", null, null
                    , null, null, null, null, null
                    , null, null, null, null, null
                    , null, null);
            addrList.add(addr);
            RequestQuotationSaveHIModel.Address addr1 = new RequestQuotationSaveHIModel.Address("2", null, null
                    , null, null, null, null, null
                    , null, null, null, null, null
                    , null, null);
            addrList.add(addr1);
            SingletonHI.getInstance().saveRequestQuotationAddrList(addrList);
        }
    }

	private void setDefaultDataCustomer() {
		// Creates an empty customer only when none is stored, so details typed earlier survive a
		// redraw; setCustomerModel later fills sex and birth date if still blank.
		if(SingletonHI.getInstance().getRequestQuotationCustomerModel() == null) {
			customerDao = new RequestQuotationSaveHIModel.Customer(null, null, null, null, null, null,
				null, null, null, null, null, null, null, null,
					null, null, null);

			customerDao.setCusType("1");		
			SingletonHI.getInstance().saveRequestQuotationCustomerModel(customerDao);
		}
	}

    /**
     * Recomputes which visible sections are complete from SingletonHI and redraws the icons, the
     * done/total counter, the progress bar width and the confirm button label. Only sections whose
     * buttons are visible are counted, so a renewal, with insurer and address only, has a total of
     * 2.
     */
    private void checkValidateMenu() {
		layoutProgress.setVisibility(View.VISIBLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
			WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		
		// Every icon starts hidden with the green image and both warning flags cleared, so each
		// pass reflects only current data.
		imgInsurerDone.setVisibility(View.GONE);
		imgAddrDone.setVisibility(View.GONE);
		imgAppFormDone.setVisibility(View.GONE);
		imgAddQuestDone.setVisibility(View.GONE);
		imgPolicyDocDone.setVisibility(View.GONE);
		imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
		imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
		
		isWarningInsure = false;
		isWarningAddr = false;

		// totals counts visible sections and completes counts those that pass; together they drive
		// the label, the counter text and the bar width below.
		int totals = 0, completes = 0;

		if(btnInsurer.getVisibility() == View.VISIBLE) {
			// Renewals always show the icon, green or warning, and set isWarningInsure. New
			// purchases only show the green icon when all fields are present.
			if(isRenew){
				if(StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
					isWarningInsure = true;
				} else {
					// With all fields present, a renewal can still be warned for an e-mail that
					// fails the Android e-mail pattern or an ID card that fails the checksum.
					boolean isEmailInvalid = false, isIdCardInvalid = false;
					
					if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail()))
						isEmailInvalid = !Patterns.EMAIL_ADDRESS.matcher(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail()).matches();
									
					if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
						// The checksum runs only for package code "696" and only when the trimmed
						// ID is 13 characters long and numeric once dashes are removed; any other
						// case adds no ID warning.
						if(SingletonHI.getInstance().getPackageSelect().getPackageCode().equals("696")) {
							if(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().length() == 13
									&& PatternInput.isNumeric(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""))) {
								isIdCardInvalid = !PatternInput.isValidIdCard(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""));
							}
						}
					}
					
					if(isEmailInvalid || isIdCardInvalid)
						isWarningInsure = true;
				}
				
				imgInsurerDone.setVisibility(View.VISIBLE);
				if(isWarningInsure) {
					imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
				} else {
					imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
					completes++;
				}
				totals++;
			} else {
				// A new purchase counts as done only when all eight customer fields are non-blank;
				// format is not checked on this path.
				if(SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
					if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
						imgInsurerDone.setVisibility(View.VISIBLE);
						completes++;
					}
				}
				totals++;
			}
		}

		// The address section is counted before checking it, so a visible but incomplete section
		// still raises the total.
		if(btnAddr.getVisibility() == View.VISIBLE) {
			totals++;

			if(isRenew){
				// Only the first address in the list is checked; the second seeded entry never
				// affects completeness.
				if(StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())
					|| StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode()))
					isWarningAddr = true;

				// No recipient e-mail or phone, and the postal address is missing or declined
				if(StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())
						&& StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())
						&& (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientAddress())
							|| SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientAddress().equals("N")))
					isWarningAddr = true;

				imgAddrDone.setVisibility(View.VISIBLE);
				if(isWarningAddr)
					imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
				else {
					imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
					completes++;
				}
			} else {
				// New purchases need the first address complete plus a recipient e-mail or phone.
				// Unlike renewals, the recipient address flag plays no part.
				if(SingletonHI.getInstance().getRequestQuotationAddrList() != null
					&& SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
					if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())
						&& !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode())){
						
						if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())
								|| !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
							imgAddrDone.setVisibility(View.VISIBLE);
							completes++;
						}
					}
				}
			}
		}

		// The section counts as done when one sample answer is present, not when every question is
		// answered.
		if(btnAppForm.getVisibility() == View.VISIBLE) {
			totals++;
            if(SingletonHI.getInstance().getPackageSelect() != null){
                boolean isHaveAppform = false;
                if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) {
                    if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                        // The sample is the second cancer entry's flag1, the first dengue entry's
                        // flag1, or the selected flag of the first question in the server form,
                        // depending on the package code.
                        if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                            //Cancer Package
                            if (SingletonHI.getInstance().getAppFormCancerList() != null) {
                                if (SingletonHI.getInstance().getAppFormCancerList().size() > 0) {
                                    if (SingletonHI.getInstance().getAppFormCancerList().get(1) != null) {
                                        if (!StringUtils.isBlank(SingletonHI.getInstance().getAppFormCancerList().get(1).getFlag1())) {
                                            isHaveAppform = true;
                                        }
                                    }
                                }
                            }
                        } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                            //Dengue Package
                            if (SingletonHI.getInstance().getAppFormDengueList() != null) {
                                if (SingletonHI.getInstance().getAppFormDengueList().size() > 0) {
                                    if (SingletonHI.getInstance().getAppFormDengueList().get(0) != null) {
                                        if (!StringUtils.isBlank(SingletonHI.getInstance().getAppFormDengueList().get(0).getFlag1())) {
                                            isHaveAppform = true;
                                        }
                                    }
                                }
                            }
                        } else {
                            //Other packages: health questionnaire
                            if (SingletonHI.getInstance().getRequestAppFormList().getAppform() != null) {
                                if (SingletonHI.getInstance().getRequestAppFormList().getAppform().size() > 0) {
                                    if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(0).getQuestion() != null) {
                                        if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(0).getQuestion().size() > 0) {
                                            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestAppFormList().getAppform().get(0).getQuestion().get(0).getSelectedFlagValue())) {
                                                isHaveAppform = true;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Packages whose appform flag is not Y, or is blank, count the section as
                        // done whenever it is visible.
                        isHaveAppform = true;
                    }
                }else {
                    isHaveAppform = true;
                }

                if (isHaveAppform) {
                    imgAppFormDone.setVisibility(View.VISIBLE);
                    completes++;
                }
            }
		}

		// Additional questions count as done as soon as any question is stored, whatever the
		// answers.
		if(btnAddQuest.getVisibility() == View.VISIBLE) {
			totals++;
			if(SingletonHI.getInstance().getQuestionList() != null){
				if(SingletonHI.getInstance().getQuestionList().size() > 0){
					imgAddQuestDone.setVisibility(View.VISIBLE);
					completes++;
				}
			}
        }

		// Documents count as done when the policy document list in Singleton has at least one
		// entry.
		if(btnDoc.getVisibility() == View.VISIBLE) {
			totals++;
			if(Singleton.getInstance().getQuotationDocPolicyList() != null) {
				if(Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
					imgPolicyDocDone.setVisibility(View.VISIBLE);
					completes++;
				}
			}
		}

		// Renewals need every section complete before the label reads buy-confirm; new purchases
		// allow one short, e.g. 3 of 4 done. Only the text changes; a tap still runs
		// checkValidateToConfirmBuy.
		btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));
		if (isRenew) {
			if (completes == totals) {
				btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
			}
		} else {
			if (completes >= totals - 1) {
				btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
			}
		}
		
		int width = getResources().getDisplayMetrics().widthPixels;

		// Progress bar width is proportional to the share of completed sections
		ViewGroup.LayoutParams layoutParams = viewDescShow.getLayoutParams();
		// The multiplication runs before the integer division: a width of 1080 with 3 of 4 done
		// gives 1080 * 3 / 4 - 32 = 778 pixels.
		layoutParams.width = ((width * completes) / totals) - 32;

		txtNumValidate.setText(completes + "/" + totals);
		viewDescShow.setLayoutParams(layoutParams);
		
		layoutProgress.setVisibility(View.GONE);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
	}

    /**
     * Chooses the start date and derives the end date one year later in both display and request
     * form. A renewal uses its stored policy date; a new purchase uses the stored date only while
     * it is still ahead of today; otherwise tomorrow is used.
     */
    private void setDefaultDateCoverage() {
        String strdate = null;
        SimpleDateFormat writeDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat writeDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar StartCalendar = Calendar.getInstance();
        Calendar EndCalendar = Calendar.getInstance();
        Calendar EndCalendarSend = Calendar.getInstance();
        if (SingletonHI.getInstance().getRequestQuotationPolicyModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDateStr())) {
                if (isRenew) {
                    String dateHi = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDateStr();
                    // The stored date is yyyy-MM-dd, and its three parts are reversed and joined
                    // with slashes to make dd/MM/yyyy.
                    String dateResult[] = dateHi.split("-");
                    strdate = dateResult[2] + "/" + dateResult[1] + "/" + dateResult[0];
                } else if (checkDateSelectCoverage()) {
                    String dateHi = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDateStr();
                    String dateResult[] = dateHi.split("-");
                    strdate = dateResult[2] + "/" + dateResult[1] + "/" + dateResult[0];
                }
            }
        }
        if (StringUtils.isBlank(strdate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                // Formatting now as dd/MM/yyyy and parsing it back drops the time of day before
                // one day is added.
                StartCalendar.setTime(writeDateFormat.parse(sdf.format(new Date(System.currentTimeMillis()))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            StartCalendar.add(Calendar.DATE, 1);
            strdate = writeDateFormat.format(StartCalendar.getTime());
        }
        // Splitting dd/MM/yyyy gives day, month and year, in that order.
        String result[] = strdate.split("/");
        adYear = Integer.parseInt(result[2]);
        beYear = Integer.parseInt(result[2]) + 543;

        // A single-digit month or day gets a leading zero, e.g. 5 becomes "05", so the request
        // date is always yyyy-MM-dd.
        if (String.valueOf(result[1]).length() < 2)
            monthSend = "0" + result[1];
        else
            monthSend = String.valueOf(result[1]);

        if (String.valueOf(result[0]).length() < 2)
            daySend = "0" + result[0];
        else
            daySend = String.valueOf(result[0]);

        startDateSendFirst = String.valueOf(result[2]) + "-" + monthSend + "-" + daySend;

        // The display text comes from PatternInput for the current locale and is what the start
        // field shows.
        String getLangFormat = PatternInput.changeFormatDateShow(startDateSendFirst, localeSend);
        StringDateformat = getLangFormat;

        // The end date is computed twice, once from each start form: the display text parsed as
        // dd/MM/yyyy and the request string parsed as yyyy-MM-dd. A parse failure leaves that
        // calendar at now.
        try {
            EndCalendar.setTime(writeDateFormat.parse(StringDateformat));
            EndCalendarSend.setTime(writeDateFormat2.parse(startDateSendFirst));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Calendar adds one calendar year; a start on a leap day lands on the 28th of February of
        // the next year.
        EndCalendar.add(Calendar.YEAR, 1);
        EndCalendarSend.add(Calendar.YEAR, 1);
        StringDateformatEnd = writeDateFormat.format(EndCalendar.getTime());
        endDateSendFirst = writeDateFormat2.format(EndCalendarSend.getTime());

        edtStartCoverage.setText(StringDateformat);
        edtEndCoverage.setText(StringDateformatEnd);

    }

    /**
     * True only when the stored start is at least one whole day after today. Both sides parse as
     * midnight, so tomorrow gives 1 and today gives 0. A stored date that fails to parse returns
     * false, and setDefaultDateCoverage then uses tomorrow.
     */
    private boolean checkDateSelectCoverage() {
        String dateStart = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDateStr();
        long numberOfDays = 0L;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        // Formatting today and parsing it back drops the time of day, so the difference below is a
        // whole number of days.
        String today = dateFormat.format(c.getTime()); // Today
        try {
            Date startDate = dateFormat.parse(today);
            Date endDate = dateFormat.parse(dateStart);
            long duration = endDate.getTime() - startDate.getTime();
            Log.e("diffdate", String.valueOf(duration));
            numberOfDays = duration / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return (int) numberOfDays > 0;
    }

    /**
     * Looks up every view and registers this activity as the click listener for each tappable one,
     * so onClick tells them apart by reference.
     */
    private void initFindViewById() {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtQuotationNo = (TextView) findViewById(R.id.txt_quotation_no);
        txtPolicyType = (TextView) findViewById(R.id.txt_policy_type);
        txtPackage = (TextView) findViewById(R.id.txt_package);
        txtSuminsure = (TextView) findViewById(R.id.txt_suminsure);
        txtSex = (TextView) findViewById(R.id.txt_sex);
        txtBirth = (TextView) findViewById(R.id.txt_birth);
        txtWeight = (TextView) findViewById(R.id.txt_weight);
        txtHeight = (TextView) findViewById(R.id.txt_height);
        txtExercise = (TextView) findViewById(R.id.txt_exercise);
        edtStartCoverage = (TextInputEditText) findViewById(R.id.edt_start_date_coverage);
        // Not focusable, so a tap reaches onClick and opens the date dialog instead of the
        // keyboard.
        edtStartCoverage.setFocusable(false);
        edtStartCoverage.setOnClickListener(this);
        edtEndCoverage = (TextInputEditText) findViewById(R.id.edt_end_date_coverage);
        // The end date is always derived from the start and cannot be edited.
        edtEndCoverage.setEnabled(false);
        txtAgree = (TextView) findViewById(R.id.txt_agree);
        txtAgree.setOnClickListener(this);
        chkAgree = (CheckBox) findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);
        txtSumPrice = (TextView) findViewById(R.id.sum_price);
        dividerAppform = findViewById(R.id.divider_app_form);
        btnInsurer = (RelativeLayout) findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnAddr = (RelativeLayout) findViewById(R.id.btn_address_insurer);
        btnAddr.setOnClickListener(this);
        btnAppForm = (RelativeLayout) findViewById(R.id.btn_app_form);
        btnAppForm.setOnClickListener(this);
        btnAddQuest = (RelativeLayout) findViewById(R.id.btn_add_question);
        btnAddQuest.setOnClickListener(this);
        btnDoc = (RelativeLayout) findViewById(R.id.btn_policy_doc);
        btnDoc.setOnClickListener(this);
        btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnBuyConfirm = (Button) findViewById(R.id.btn_buy_confirm);
        btnBuyConfirm.setOnClickListener(this);
        imgInsurerDone = (ImageView) findViewById(R.id.img_insurer_done);
        imgAddrDone = (ImageView) findViewById(R.id.img_address_insurer_done);
        imgAppFormDone = (ImageView) findViewById(R.id.img_app_form_done);
        imgAddQuestDone = (ImageView) findViewById(R.id.img_add_question_done);
        imgPolicyDocDone = (ImageView) findViewById(R.id.img_policy_doc_done);
        viewDescShow = findViewById(R.id.view_desc_second);
        txtNumValidate = (TextView) findViewById(R.id.txt_num_validate);
        contentCoverage = (LinearLayout) findViewById(R.id.content_coverage);
        txtCoverage = (TextView) findViewById(R.id.txt_coverage);
        contentExercise = (LinearLayout) findViewById(R.id.content_exercise);
        contentWeight = (LinearLayout) findViewById(R.id.content_weight);
        contentHeight = (LinearLayout) findViewById(R.id.content_height);
        dividerAddQuest = findViewById(R.id.divider_add_question);
        dividerPolicyDoc = findViewById(R.id.divider_policy_doc);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scroll);
        txtChangePackage = (TextView) findViewById(R.id.txt_change_package);
        txtChangePackage.setOnClickListener(this);
    }

    /**
     * Run on create and again on every resume, so a login completed on another screen switches
     * later confirms from the guest path to the logged-in one.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Used as the consent header for logged-in users; the guest path builds its own "Bearer "
        // header from the guest token.
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any stored language other than "th" or "en" leaves localeSend null, and it is then sent that
     * way with every request.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Hides the title and routes the up arrow through onBackPressed, so the renewal check there
     * also runs for it.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuotationHIActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Used for errors and also for the draft-saved message; the text is passed as the resultDesc
     * argument.
     */
    private void openTransactionFailDialog(String desc) {
        TransactionFailDialog fragment = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", desc);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Views are matched by reference against the fields set in initFindViewById; the five section
     * buttons all open the same info screen with different titles.
     */
    @Override
    public void onClick(View view) {
        if (view == edtStartCoverage) {
            openDateSpinnerDailog("startDateCoverageHi");
        } else if (view == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (view == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        } else if (view == btnAppForm) {
            goToInfoActivity(getResources().getString(R.string.txt_application_form));
        } else if (view == btnAddQuest) {
            goToInfoActivity(getResources().getString(R.string.txt_add_question));
        } else if (view == btnDoc) {
            goToInfoActivity(getResources().getString(R.string.txt_policy_doc));
        } else if (view == chkAgree) {
            // Only checking the box opens the terms screen, with request code 10000; a return with
            // result code 10000 unchecks it again. Unchecking opens nothing.
            if (chkAgree.isChecked()) {
                Intent i = new Intent(QuotationHIActivity.this, TermAndPolicyLoginActivity.class);
                i.putExtra("localeSend", localeSend);
                i.putExtra("from", "QuotationHIActivity");
                startActivityForResult(i, 10000);
            }
        } else if (view == txtAgree) {
            // Tapping the label behaves like tapping the box, including opening the terms screen
            // when it becomes checked.
            chkAgree.performClick();
        } else if (view == btnBuyConfirm) {
            // Confirm chain: all required sections done, start date present, terms agreed, then
            // the guest path when the token is blank or consent and save for a logged-in user. An
            // incomplete section instead opens the first unfinished one.
            if (checkValidateToConfirmBuy()) {
                if (checkValidateCoverageDate()) {
                    if (chkAgree.isChecked()) {
                        // A blank token means the user is a guest, who either must log in or
                        // chooses in the guest dialog how to continue.
                        if (StringUtils.isBlank(accessToken)) {
                            if (checkBuyByGuest()) {
                                goLogin();
                            } else {
                                openDialogGuest();
                            }
                        } else {
                            // A package needing consent with none stored asks the server for the
                            // consent form first; otherwise the purchase is saved directly.
                            if (checkHaveConsent())
                                checkConsent(false, Authorization);
                            else
                                setDataToSave("confirmBuy", false);
                        }
                    } else {
                        openTransactionFailDialog(getResources().getString(R.string.please_agree_to_term_and_condition));
                    }
                }
            } else {
                checkWhereToGo();
            }
        } else if (view == btnSave) {
            // A draft save needs only a start date; sections may still be incomplete.
            if (checkValidateCoverageDate()) {
                setDataToSave("saveDraft", false);
            }
        } else if (view == txtChangePackage) {
            goChangePackageRenew();
        }
    }

    /**
     * The result returns with request code REQ_CODE_GUEST, where result 0 continues as a guest and
     * 1 goes to login.
     */
    private void openDialogGuest() {
        Intent i = new Intent(QuotationHIActivity.this, SelectChoiceGuestDialogActivity.class);
        i.putExtra("fromPage", "QuotationHIActivity");
        startActivityForResult(i, REQ_CODE_GUEST);
    }

    // Returns false when a guest may buy this package (premium within the guest limit), true when login is needed
    private boolean checkBuyByGuest() {
        if (Singleton.getInstance().getResponseGuestLoginModel() != null && Singleton.getInstance().getResponseGuestLoginModel().getAmount() != null && SingletonHI.getInstance().getPackageSelect() != null) {
            // Despite its name, sumInsure holds the gross paid premium, compared with the HI guest
            // limit parsed from text. Example: premium 3000 against a limit of 5000 lets a guest
            // buy, while 6000 needs login.
            double sumInsure = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid();
            double amount = Double.parseDouble(Singleton.getInstance().getResponseGuestLoginModel().getAmount().getHi());
            if (sumInsure <= amount) {
                return false;
            }
            return true;
        }
        return true;
    }

    // register consent service
    private void checkConsent(boolean buyWithGuest, String Authorization) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Blank customer fields are sent as null rather than empty strings.
        String idcard = null;
        String name = null;
        String surname = null;
        String mobile = null;
        String email = null;
        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                idcard = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard();
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())) {
                name = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName();
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())) {
                surname = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname();
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone())) {
                mobile = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone();
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                email = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            }
        }
        RequestConsentModel request = new RequestConsentModel(
                idcard,
                name,
                surname,
                mobile,
                email,
                null,
                null
        );

        // Stored before the call so the consent screen and setConsentModel find the same request
        // afterwards.
        Singleton.getInstance().saveRequestSaveConsentModel(request);

        //register consent
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The header is the logged-in bearer value or the guest token, depending on the caller.
        Call<ResponseConsentModel> call = service.requestFormConsent(Authorization, Constants.getContentType(), localeSend, "HealthInfo");
        call.enqueue(new Callback<ResponseConsentModel>() {
            @Override
            public void onResponse(Call<ResponseConsentModel> call, Response<ResponseConsentModel> response) {
                if (response.isSuccessful()) {
                    // The received consents are stored in Singleton before the consent screen
                    // opens.
                    if (response.body().getResultCode().equals("200")) {
                        Singleton.getInstance().saveConsentList(response.body().getConsents());
                        goToConsent(buyWithGuest);
                    } else if (response.body().getResultCode().equals("404")) {
                        setDataToSave("confirmBuy", buyWithGuest);
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConsentModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Request code 1. The consent screen returning result 2 with data makes onActivityResult
     * continue to setDataToSave, passing buyWithGuest back.
     */
    private void goToConsent(boolean buyWithGuest) {
        Intent intentSelect = new Intent(this, ConsentHealthInfoActivity.class);
        intentSelect.putExtra("buyWithGuest", buyWithGuest);
        startActivityForResult(intentSelect, 1);
    }

    /**
     * Returns true when consent is still needed: the package consent flag is Y and either no
     * consent request is stored or it has no consents list.
     */
    private boolean checkHaveConsent() {
        boolean isNoConsent = false;
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getConsentFlag())) {
                if (SingletonHI.getInstance().getPackageSelect().getConsentFlag().equals("Y")) {
                    if (Singleton.getInstance().getRequestSaveConsentModel() == null) {
                        isNoConsent = true;
                    } else if (Singleton.getInstance().getRequestSaveConsentModel().getConsents() == null) {
                        isNoConsent = true;
                    }
                }
            }
        }

        return isNoConsent;
    }

    /**
     * Opens the package list without finishing this screen, and no result is awaited.
     */
    private void goChangePackageRenew() {
        Intent intentProduct = new Intent(this, ProductNewHIActivity.class);
        startActivity(intentProduct);
    }

    /**
     * Builds the full save request from SingletonHI state and sends it, either now or after the
     * upload screen. The confirm button is disabled first and re-enabled only by the network
     * callbacks or a backed-out upload, blocking a second submit.
     */
    private void setDataToSave(String action, boolean withGuest) {
        btnBuyConfirm.setEnabled(false);
        Gson gson = new Gson();
        // Benefit and policy become fields read further down; setPolicyModel needs the date
        // strings set by setDefaultDateCoverage or the date picker.
        setBenefitModel();
        setPolicyModel(action);

        // Customer defaults and consent keys are set on the stored objects, so the request below
        // carries them by reference.
        setCustomerModel();
        setConsentModel();

        // Starts empty; the form builders below replace it and setQuestionModel appends to it.
        appFormList = new ArrayList<>();

        // Renewals send no application form and no extra questions.
        if (!isRenew) {
            // set HI Question
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag()) &&
                    SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                    setAppFormListCancer();
                } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                    setAppFormListDengue();
                } else {
                    setAppFormListHealth();
                }
            }

            // Extra questions are appended after the form rows in the same appForm list.
            if (SingletonHI.getInstance().getQuestionList() != null)
                if (SingletonHI.getInstance().getQuestionList().size() > 0) {
                    setQuestionModel();
                }
        }

        // An empty list is sent as null.
        if (appFormList.size() == 0) {
            appFormList = null;
        }

        requestQuotationSaveHIModel = new RequestQuotationSaveHIModel();
        requestQuotationSaveHIModel.setQuotationNo(quotationNo);
        requestQuotationSaveHIModel.setProductCode(SingletonHI.getInstance().getPackageSelect().getProductCode());
        requestQuotationSaveHIModel.setPackageCode(SingletonHI.getInstance().getPackageSelect().getPackageCode());
        requestQuotationSaveHIModel.setChannel("MOBILE");

        // A guest sends the guest account's user name with custType CUST for either action. A
        // guest draft save also records in preferences that a guest quotation exists.
        if (StringUtils.isBlank(accessToken)) {
            requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getUserName());
            requestQuotationSaveHIModel.setCustType("CUST");
            if (action.equals("confirmBuy")) {
                if (withGuest) {
                    requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getUserName());
                    requestQuotationSaveHIModel.setCustType("CUST");
                }
            } else {
                if (!withGuest) {
                    sharedPreferences = PreferenceManager
                            .getDefaultSharedPreferences(getBaseContext());
                    editor = sharedPreferences.edit();
                    editor.putString(getString(R.string.have_quotation_guest), "have");
                    editor.commit();
                }
            }
        } else {
            // Logged-in users send their own user name, also with custType CUST.
            requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            requestQuotationSaveHIModel.setCustType("CUST");
        }
        // Customer and address are the SingletonHI objects themselves, so later edits to them also
        // change this request until it is sent.
        requestQuotationSaveHIModel.setCustomer(SingletonHI.getInstance().getRequestQuotationCustomerModel());
        requestQuotationSaveHIModel.setAddress(SingletonHI.getInstance().getRequestQuotationAddrList());
        requestQuotationSaveHIModel.setPolicy(policyModel);
        requestQuotationSaveHIModel.setBenefit(benefitModel);
        requestQuotationSaveHIModel.setAppForm(appFormList);
        // Extra questions travel inside appForm, so the separate question field is always null.
        requestQuotationSaveHIModel.setQuestion(null);
        requestQuotationSaveHIModel.setConsent(consentModel);
        // The consent flag is sent as the package carries it, even when consentModel is null.
        requestQuotationSaveHIModel.setConsentFlag(SingletonHI.getInstance().getPackageSelect().getConsentFlag());

        Log.e("custModel", gson.toJson(SingletonHI.getInstance().getRequestQuotationCustomerModel()));
        Log.e("datasave", gson.toJson(requestQuotationSaveHIModel));

        /* docAttach save update*/
        docAttachList = new ArrayList<>();
        docAttachDelList = new ArrayList<>();

        // Only new purchases send documents: entries flagged Y go to the upload list and pending
        // deletions are copied.
        if (!isRenew) {
            if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
                for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
                    // matches with "Y" as a regular expression equals an exact comparison with
                    // "Y".
                    if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                        docAttachList.add(Singleton.getInstance().getQuotationDocPolicyList().get(i));
                    }
                }
            }

            // The upload list is saved in Singleton only when it has entries, so an earlier saved
            // list remains when none are flagged.
            if (docAttachList.size() > 0) {
                Singleton.getInstance().saveQuotationDocPolicySaveList(docAttachList);
            }

            if (Singleton.getInstance().getQuotationDocPolicyDelList().size() > 0) {
                docAttachDelList.addAll(Singleton.getInstance().getQuotationDocPolicyDelList());
            }
        }

        // Any document to upload or delete detours through the upload screen with request code
        // 9000, which hands the action back to onActivityResult; otherwise the request is sent
        // now.
        if (action.equals("saveDraft")) {
            if ((docAttachList.size() > 0) || (docAttachDelList.size() > 0)) {
                Intent intentSelect = new Intent(this, UploadDocAttachActivity.class);
                intentSelect.putExtra("quotationNo", quotationNo);
                intentSelect.putExtra("action", "saveDraft");
                startActivityForResult(intentSelect, 9000);
            } else {
                callSaveDraft(requestQuotationSaveHIModel);
            }
        } else if (action.equals("confirmBuy")) {
            if ((docAttachList.size() > 0) || (docAttachDelList.size() > 0)) {
                Intent intentSelect = new Intent(this, UploadDocAttachActivity.class);
                intentSelect.putExtra("quotationNo", quotationNo);
                intentSelect.putExtra("action", "confirmBuy");
                startActivityForResult(intentSelect, 9000);
            } else {
                callBuyConfirm(requestQuotationSaveHIModel);
            }
        }
    }

    /**
     * Attaches consent only when the package requires it and consents were collected. The
     * customer's current ID, name, surname, phone and e-mail are copied into key1 to key5 first,
     * so they match the customer being saved.
     */
    private void setConsentModel() {
        consentModel = null;
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getConsentFlag())) {
                if (SingletonHI.getInstance().getPackageSelect().getConsentFlag().equals("Y")) {
                    if (Singleton.getInstance().getRequestSaveConsentModel() != null) {
                        if (Singleton.getInstance().getRequestSaveConsentModel().getConsents() != null) {
                            if (Singleton.getInstance().getRequestSaveConsentModel().getConsents().size() > 0) {
                                Singleton.getInstance().getRequestSaveConsentModel().setKey1(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey2(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey3(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey4(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                                Singleton.getInstance().getRequestSaveConsentModel().setKey5(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail());
                                consentModel = Singleton.getInstance().getRequestSaveConsentModel();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each extra question into an AppForm row, numbering runs of the same quest code 1, 2, 3
     * and restarting at 1 when the code changes. Sort id and list id are both the position plus
     * one.
     */
    private void setQuestionModel() {
        String questCode = null;
        Integer groupNo = 1;
        int i = 0;
        while (i < SingletonHI.getInstance().getQuestionList().size()) {
            if (i == 0) {
                questCode = SingletonHI.getInstance().getQuestionList().get(i).getQuestCode();
                groupNo = 1;
            } else {
                // Only adjacent repeats are counted: codes A, A, B, A give 1, 2, 1, 1, so the list
                // must already be grouped by code for each count to cover a whole code.
                if (questCode.equals(SingletonHI.getInstance().getQuestionList().get(i).getQuestCode())) {
                    groupNo++;
                } else {
                    groupNo = 1;
                }
                questCode = SingletonHI.getInstance().getQuestionList().get(i).getQuestCode();
            }

            // The run number is sent as text in the significance slot of AppForm.
            RequestQuotationSaveHIModel.AppForm formItem = new RequestQuotationSaveHIModel.AppForm(
                    i + 1,
                    SingletonHI.getInstance().getQuestionList().get(i).getQuestType(),
                    SingletonHI.getInstance().getQuestionList().get(i).getQuestCode(),
                    SingletonHI.getInstance().getQuestionList().get(i).getQuestGroup(),
                    String.valueOf(groupNo),
                    i + 1,
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getFlag4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_amount4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date1(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date2(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date3(),
                    SingletonHI.getInstance().getQuestionList().get(i).getDesc_date4(),
                    SingletonHI.getInstance().getQuestionList().get(i).getHold_flag()
            );

            appFormList.add(formItem);
            i++;
        }
    }

	// set data from ResponseQuotationAppFormHealthModel
	private void setAppFormListHealth() {
		appFormList = new ArrayList<>();
		if (SingletonHI.getInstance().getRequestAppFormList() != null
				&& SingletonHI.getInstance().getRequestAppFormList().getAppform() != null
				&& SingletonHI.getInstance().getRequestAppFormList().getAppform().size() > 0){
			List<ResponseQuotationAppFormHealthModel.Appform>
					responseAppFormHealthModels = SingletonHI.getInstance().getRequestAppFormList().getAppform();
			List<ResponseQuotationAppFormHealthModel.Appform>
					responseList1 = new ArrayList<>(responseAppFormHealthModels);
			for (int i = 0; i < responseList1.size(); i++){
				// Declared inside the outer loop; the answer values below are cleared again for
				// each question, so no question carries an earlier question's answer.
				String code
						, questType
						, questGroup
						, questSignificance
						, flag1 = null
						, flag2 = null
						, flag3 = null
						, flag4  = null
						, desc1 = null
						, desc2  = null
						, desc3  = null
						, desc4 = null
						, descDate1 = null
						, descDate2  = null
						, descDate3  = null
						, descDate4 = null
						, holdFlag = null;

				code = !StringUtils.isBlank(responseList1.get(i).getCode())
						? responseList1.get(i).getCode() : null;

				questType = !StringUtils.isBlank(responseList1.get(i).getQuestType())
						? responseList1.get(i).getQuestType() : null;

				questGroup = !StringUtils.isBlank(responseList1.get(i).getQuestGroup())
						? responseList1.get(i).getQuestGroup() : null;

				questSignificance = !StringUtils.isBlank(responseList1.get(i).getQuestSignificance())
						? responseList1.get(i).getQuestSignificance() : null;

				// The header row carries no answers; it only marks where a form starts in the flat
				// list.
				if (responseList1.get(i).getQuestion() != null
						&& responseList1.get(i).getQuestion().size() > 0
						&& !StringUtils.isBlank(responseList1.get(i).getQuestion().get(0).getCode())
						&& !StringUtils.isBlank(responseList1.get(i).getQuestion().get(0).getDesc())){
					Integer sortId = 1;
					// List ids follow output order, so a row's id is its position plus one; sort
					// id is always 1.
					Integer listId = appFormList.size() + 1;
					RequestQuotationSaveHIModel.AppForm appForm = new RequestQuotationSaveHIModel.AppForm(sortId,
							questType,
							code,
							questGroup,
							questSignificance,
							listId,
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
							null,
							null,
							null,
							null,
							null,
							null,
							null);
					appFormList.add(appForm);
				}

				// A question with a blank code, type, group or significance keeps the last
				// non-blank value, from the form header or an earlier question.
				for (int _question1 = 0; _question1 < responseList1.get(i).getQuestion().size(); _question1++){
					flag1 = flag2 = flag3 = flag4 = desc1 = desc2 = desc3 = desc4 = descDate1 = descDate2 = descDate3 = descDate4 = holdFlag = null;
					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getCode())){
						code = responseList1.get(i).getQuestion().get(_question1).getCode();
					}

					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getQuestType())){
						questType = responseList1.get(i).getQuestion().get(_question1).getQuestType();
					}

					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getQuestGroup())){
						questGroup = responseList1.get(i).getQuestion().get(_question1).getQuestGroup();
					}

					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getQuestSignificance())){
						questSignificance = responseList1.get(i).getQuestion().get(_question1).getQuestSignificance();
					}

					// selectedFlagValue is the answer index, "0" or "1" as set when answers are
					// restored. An unanswered question still gets a row, with every answer field
					// null.
					if (!StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getSelectedFlagValue())){
						int flag = Integer.parseInt(responseList1.get(i).getQuestion().get(_question1).getSelectedFlagValue());
						// The hold flag comes from the chosen answer, so choosing the other answer
						// can change it.
						holdFlag = !StringUtils.isBlank(responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getHoldFlag())
								? responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getHoldFlag() : null;

						if (!StringUtils.isBlank(responseList1.get(i)
								.getQuestion().get(_question1).getAnswer()
								.get(flag).getValueSend()) && !StringUtils.isBlank(responseList1.get(i)
								.getQuestion().get(_question1).getAnswer()
								.get(flag).getValueSend())) {
							if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag1")) {
								flag1 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag2")) {
								flag2 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag3")) {
								flag3 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
									.get(flag).getValueSend().equals("flag4")) {
								flag4 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
										.get(flag).getValue();
							}
						}

						Log.e("listttt", new Gson().toJson(responseList1.get(i).getQuestion().get(_question1).getAnswer()));

						// Sub-fields of the chosen answer fill desc1 to desc4 and desc_date1 to
						// desc_date4 by their valueSend names, e.g. valueSend desc3 fills desc3.
						if (responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getSub() != null
								&& responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getSub().size() > 0){
							for (int _sub1 = 0; _sub1 < responseList1.get(i).getQuestion().get(_question1).getAnswer().get(flag).getSub().size(); _sub1++){
								if (!StringUtils.isBlank(responseList1.get(i)
										.getQuestion().get(_question1).getAnswer()
										.get(flag).getSub().get(_sub1).getValueSend())) {
									if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc1")) {
										desc1 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc2")) {
										desc2 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc3")) {
										desc3 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc4")) {
										desc4 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date1")) {
										descDate1 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date2")) {
										descDate2 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date3")) {
										descDate3 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									} else if (responseList1.get(i).getQuestion().get(_question1).getAnswer()
											.get(flag).getSub().get(_sub1).getValueSend().equals("desc_date4")) {
										descDate4 = responseList1.get(i).getQuestion().get(_question1).getAnswer()
												.get(flag).getSub().get(_sub1).getValue();
									}
								}
							}
						}
					}

					Integer sortId = 1;
					Integer listId = appFormList.size() + 1;
					// The amount fields stay null for health forms; only the flags, descriptions,
					// dates and hold flag are sent.
					RequestQuotationSaveHIModel.AppForm appForm = new RequestQuotationSaveHIModel.AppForm(sortId
							, questType
							, code
							, questGroup
							, questSignificance
							, listId
							, flag1
							, flag2
							, flag3
							, flag4
							, desc1
							, desc2
							, desc3
							, desc4
							, null
							, null
							, null
							, null
							, descDate1
							, descDate2
							, descDate3
							, descDate4
							, holdFlag);
					appFormList.add(appForm);
				}
			}
		}

		Log.e("appFormList", new Gson().toJson(appFormList));
	}

    /**
     * Sets significance on the first nineteen stored entries to the same values they were seeded
     * with, and hold Y on the first eighteen; the last seeded entry is left untouched. The list
     * must hold at least nineteen entries.
     */
    private void setAppFormListCancer() {
        SingletonHI.getInstance().getAppFormCancerList().get(0).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(1).setQuestSignificance("1");
        SingletonHI.getInstance().getAppFormCancerList().get(2).setQuestSignificance("2");
        SingletonHI.getInstance().getAppFormCancerList().get(3).setQuestSignificance("3");
        SingletonHI.getInstance().getAppFormCancerList().get(4).setQuestSignificance("4");
        SingletonHI.getInstance().getAppFormCancerList().get(5).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(6).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(7).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(8).setQuestSignificance("1");
        SingletonHI.getInstance().getAppFormCancerList().get(9).setQuestSignificance("2");
        SingletonHI.getInstance().getAppFormCancerList().get(10).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(11).setQuestSignificance("1");
        SingletonHI.getInstance().getAppFormCancerList().get(12).setQuestSignificance("2");
        SingletonHI.getInstance().getAppFormCancerList().get(13).setQuestSignificance("3");
        SingletonHI.getInstance().getAppFormCancerList().get(14).setQuestSignificance("4");
        SingletonHI.getInstance().getAppFormCancerList().get(15).setQuestSignificance("5");
        SingletonHI.getInstance().getAppFormCancerList().get(16).setQuestSignificance("6");
        SingletonHI.getInstance().getAppFormCancerList().get(17).setQuestSignificance("7");
        SingletonHI.getInstance().getAppFormCancerList().get(18).setQuestSignificance("0");

        SingletonHI.getInstance().getAppFormCancerList().get(0).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(1).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(2).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(3).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(4).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(5).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(6).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(7).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(8).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(9).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(10).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(11).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(12).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(13).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(14).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(15).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(16).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(17).setHold_flag("Y");

        // The rows are the SingletonHI objects themselves, so the significance and hold values set
        // above stay on the stored list too.
        appFormList = new ArrayList<>();
        appFormList.addAll(SingletonHI.getInstance().getAppFormCancerList());
        Log.e("appFormList", new Gson().toJson(appFormList));
    }

    /**
     * Example: with the four seeded entries, indices 0 to 2 get hold Y and index 3 keeps whatever
     * hold flag it had.
     */
    private void setAppFormListDengue() {
        for (int i = 0; i < SingletonHI.getInstance().getAppFormDengueList().size(); i++) {
            SingletonHI.getInstance().getAppFormDengueList().get(i).setQuestSignificance("0");

            // every question except the last one is held
            if (i != SingletonHI.getInstance().getAppFormDengueList().size() - 1) {
                SingletonHI.getInstance().getAppFormDengueList().get(i).setHold_flag("Y");
            }
        }

        appFormList = new ArrayList<>();
        appFormList.addAll(SingletonHI.getInstance().getAppFormDengueList());
        Log.e("appFormList", new Gson().toJson(appFormList));
    }

    /**
     * Result 200 shows the saved message through the same dialog used for errors; any other code
     * shows the server's description. Every branch re-enables the confirm button and removes the
     * overlay.
     */
    private void callSaveDraft(RequestQuotationSaveHIModel requestQuotationSaveHIModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.saveDraftQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                // A 2xx reply with a non-200 result code is still a handled outcome, not a network
                // error.
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        openTransactionFailDialog(getResources().getString(R.string.save_succesfully));
                    } else {
                        openTransactionFailDialog(response.body().getResultDesc());
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    btnBuyConfirm.setEnabled(true);
                } else {
                    btnBuyConfirm.setEnabled(true);
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                btnBuyConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sends the final request to the renewal or new-purchase endpoint, and on success closes the
     * purchase flow and opens the purchase order.
     */
    private void callBuyConfirm(RequestQuotationSaveHIModel requestQuotationSaveHIModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> call;

        // Both endpoints take the same request and return the same response type, so the callback
        // below serves either.
        if (isRenew) {
            call = service.confirmBuyRenewQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
            // a renewal package flagged "N" is confirmed as a new purchase
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                if (SingletonHI.getInstance().getPackageSelect().getRenFlag().equals("N")) {
                    call = service.confirmBuyQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
                }
            }
        }
        else {
            call = service.confirmBuyQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
        }

        // The URL and the full request are logged before the call is queued.
        Gson gson = new Gson();
        Log.e("requestBuy", call.request().toString());
        Log.e("requestBuy", gson.toJson(requestQuotationSaveHIModel));
        call.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {
                if (response.isSuccessful()) {
                    // On 200, every flow screen with a live static handle is finished, so back
                    // navigation from the purchase order skips them. Renewal purchase-order
                    // screens get goToPo set before finishing.
                    if (response.body().getResultCode().equals("200")) {
                        setEventAnalytic("success");

                        if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                            InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                        }
                        if (SelectTypeHIActivity.selectTypeHIActivity != null) {
                            SelectTypeHIActivity.selectTypeHIActivity.finish();
                        }
                        if (CalPremiumHIActivity.calPremiumHIActivity != null) {
                            CalPremiumHIActivity.calPremiumHIActivity.finish();
                        }
                        if (ProductHIActivity.productHIActivity != null) {
                            ProductHIActivity.productHIActivity.finish();
                        }
                        if (ProductNewHIActivity.productNewHIActivity != null) {
                            ProductNewHIActivity.productNewHIActivity.finish();
                        }
                        if (CoverageNewHIActivity.coverageNewHIActivity != null) {
                            CoverageNewHIActivity.coverageNewHIActivity.finish();
                        }
                        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                            RenewPurchaseOrderHIActivity.goToPo = true;
                            RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                        }
                        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                            RenewPurchaseOrderMIActivity.goToPo = true;
                            RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                        }
                        // Set before this screen finishes, so onDestroy keeps the SingletonHI
                        // quotation data.
                        goToPo = true;
                        // The consent request is cleared only on this 200 path.
                        Singleton.getInstance().clearRequestSaveConsentModel();
                        Intent intent = new Intent(QuotationHIActivity.this, PurchaseOrderHIActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        startActivity(intent);
                        if (quotationHIActivity != null) {
                            quotationHIActivity.finish();
                        }
                    } else if (response.body().getResultCode().equals("202")) {
                        setEventAnalytic("success");
                        goToPo = true;
                        openSelectChoiceDialog("goPoHi", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        setEventAnalytic("failed");
                        // A description list is preferred over the code and text; a non-null but
                        // empty list shows no dialog.
                        if (response.body().getDescription() != null) {
                            if (response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        } else {
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        }

                        btnBuyConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    setEventAnalytic("failed");
                    btnBuyConfirm.setEnabled(true);
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> call, Throwable t) {
                setEventAnalytic("failed");
                btnBuyConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Forces cusType "1" and fills a blank sex or birth date from the premium request, so a
     * customer who never opened the insurer form still sends them.
     */
    private void setCustomerModel() {
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusType("1");
        if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusSex(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender());
        }

        if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusBirthdate(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate());
        }
    }

    /**
     * Reads premium figures from the selected package, using 0.00 for any missing amount, adds
     * renewal fields when renewing, and builds the Policy with the request-form start and end
     * dates and their day count.
     */
    private void setPolicyModel(String action) {
        Double prePre = 0.00;
        Double preNet = 0.00;
        Double preStm = 0.00;
        Double preTax = 0.00;
        Double preGrs = 0.00;
        Double disc1 = 0.00;
        Double disc1Amount = 0.00;
        Double disc2 = 0.00;
        Double disc2Amount = 0.00;
        Double disc3 = 0.00;
        Double disc3Amount = 0.00;
        Double discBmi = 0.00;
        Double discBmiBaht = 0.00;
        Double discExec = 0.00;
        Double discExecBaht = 0.00;
        Double preGrsDiscount = 0.00;
        Double preGrsDiscountPercent = 0.00;
        Double preGrsPaid = 0.00;
        Double suminsure = 0.00;

        // renStatus defaults to "N" while the other strings default to null, so a renewal without
        // a status is sent as "N".
        String promotionFlag = null, promotionRemark = null, renFlag = null, renStatus = "N", oldPolicyNo = null;

        SingletonHI.getInstance();
        // Each amount is copied only when present; a missing one keeps its 0.00 default.
        if(SingletonHI.getPackageSelect().getPremium().getPrePre() != null){
            SingletonHI.getInstance();
            prePre = SingletonHI.getPackageSelect().getPremium().getPrePre();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getPreNet() != null){
            SingletonHI.getInstance();
            preNet = SingletonHI.getPackageSelect().getPremium().getPreNet();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getPreStm() != null){
            SingletonHI.getInstance();
            preStm = SingletonHI.getPackageSelect().getPremium().getPreStm();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getPreTax() != null){
            SingletonHI.getInstance();
            preTax = SingletonHI.getPackageSelect().getPremium().getPreTax();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getPreGrs() != null){
            SingletonHI.getInstance();
            preGrs = SingletonHI.getPackageSelect().getPremium().getPreGrs();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDisc1() != null){
            SingletonHI.getInstance();
            disc1 = SingletonHI.getPackageSelect().getPremium().getDisc1();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDisc1Amount() != null){
            SingletonHI.getInstance();
            disc1Amount = SingletonHI.getPackageSelect().getPremium().getDisc1Amount();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDisc2() != null){
            SingletonHI.getInstance();
            disc2 = SingletonHI.getPackageSelect().getPremium().getDisc2();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDisc2Amount() != null){
            SingletonHI.getInstance();
            disc2Amount = SingletonHI.getPackageSelect().getPremium().getDisc2Amount();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDisc3() != null){
            SingletonHI.getInstance();
            disc3 = SingletonHI.getPackageSelect().getPremium().getDisc3();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDisc3Amount() != null){
            SingletonHI.getInstance();
            disc3Amount = SingletonHI.getPackageSelect().getPremium().getDisc3Amount();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDiscBmi() != null){
            SingletonHI.getInstance();
            discBmi = SingletonHI.getPackageSelect().getPremium().getDiscBmi();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDiscBmiBaht() != null){
            SingletonHI.getInstance();
            discBmiBaht = SingletonHI.getPackageSelect().getPremium().getDiscBmiBaht();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDiscExec() != null){
            SingletonHI.getInstance();
            discExec = SingletonHI.getPackageSelect().getPremium().getDiscExec();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getDiscExecBaht() != null){
            SingletonHI.getInstance();
            discExecBaht = SingletonHI.getPackageSelect().getPremium().getDiscExecBaht();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getPreGrsDiscount() != null){
            SingletonHI.getInstance();
            preGrsDiscount = SingletonHI.getPackageSelect().getPremium().getPreGrsDiscount();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getPreGrsDiscountPercent() != null){
            SingletonHI.getInstance();
            preGrsDiscountPercent = SingletonHI.getPackageSelect().getPremium().getPreGrsDiscountPercent();
        }
        SingletonHI.getInstance();
        if(SingletonHI.getPackageSelect().getPremium().getPreGrsPaid() != null){
            SingletonHI.getInstance();
            preGrsPaid = SingletonHI.getPackageSelect().getPremium().getPreGrsPaid();
        }
        SingletonHI.getInstance();
        if(!StringUtils.isBlank(SingletonHI.getPackageSelect().getPremium().getPromotionFlag())){
            SingletonHI.getInstance();
            promotionFlag = SingletonHI.getPackageSelect().getPremium().getPromotionFlag();
        }
        SingletonHI.getInstance();
        if(!StringUtils.isBlank(SingletonHI.getPackageSelect().getPremium().getPromotionRemark())){
            SingletonHI.getInstance();
            promotionRemark = SingletonHI.getPackageSelect().getPremium().getPromotionRemark();
        }

        // Renewal fields and the renewal sum insured are filled only for renewals; new purchases
        // send them null and suminsure 0.00.
        if(isRenew){
            SingletonHI.getInstance();
            if(!StringUtils.isBlank(SingletonHI.getPackageSelect().getRenFlag())){
                SingletonHI.getInstance();
                renFlag = SingletonHI.getPackageSelect().getRenFlag();
            }

            SingletonHI.getInstance();
            if(!StringUtils.isBlank(SingletonHI.getPackageSelect().getRenStatus())){
                SingletonHI.getInstance();
                renStatus = SingletonHI.getPackageSelect().getRenStatus();
            }

            SingletonHI.getInstance();
            if(!StringUtils.isBlank(SingletonHI.getPackageSelect().getOldPolicy())){
                SingletonHI.getInstance();
                oldPolicyNo = SingletonHI.getPackageSelect().getOldPolicy();

                // On confirm, a package with renFlag N and renStatus N is sent without its old
                // policy number; a draft save keeps the number.
                if(action.equals("confirmBuy")){
                    if(!StringUtils.isBlank(renFlag) && !StringUtils.isBlank(renStatus)){
                        if(renFlag.equals("N") && renStatus.equals("N")){
                            oldPolicyNo = null;
                        }
                    }
                }
            }

            // The sum insured comes from the renewal detail, not the package; a missing detail or
            // policy leaves 0.00.
            SingletonRenew.getInstance();
            if(SingletonRenew.getResponseRenewDetailHIModel() != null){
                SingletonRenew.getInstance();
                if(SingletonRenew.getResponseRenewDetailHIModel().getPolicy() != null){
                    SingletonRenew.getInstance();
                    if(SingletonRenew.getResponseRenewDetailHIModel().getPolicy().getSuminsure() != null){
                        SingletonRenew.getInstance();
                        suminsure = SingletonRenew.getResponseRenewDetailHIModel().getPolicy().getSuminsure();
                    }
                }
            }

        }

       // The package descriptors below are copied as they are, nulls included.
       SingletonHI.getInstance();
        String campaignCode = SingletonHI.getPackageSelect().getCampaignCode();
        SingletonHI.getInstance();
        String name = SingletonHI.getPackageSelect().getName();
        SingletonHI.getInstance();
        String planPremiumCode = SingletonHI.getPackageSelect().getPlanPremiumCode();
        SingletonHI.getInstance();
        String pattern = SingletonHI.getPackageSelect().getPattern();
        SingletonHI.getInstance();
        Double insure = SingletonHI.getPackageSelect().getInsure();
        SingletonHI.getInstance();
        Double weight = SingletonHI.getPackageSelect().getWeight();
        SingletonHI.getInstance();
        Double height = SingletonHI.getPackageSelect().getHeight();
        SingletonHI.getInstance();
        Double bmi = SingletonHI.getPackageSelect().getBmi();
        SingletonHI.getInstance();
        String bmiFlag = SingletonHI.getPackageSelect().getBmiFlag();
        SingletonHI.getInstance();
        String exerciseFlag = SingletonHI.getPackageSelect().getExerciseFlag();
        SingletonHI.getInstance();
        String planGrp1 = SingletonHI.getPackageSelect().getPlanGrp1();
        // Request-form dates, yyyy-MM-dd, set by setDefaultDateCoverage or the date picker.
        String effDate = startDateSendFirst;
        String expDate = endDateSendFirst;
        Integer day = countDay();
        String locale = localeSend;
        SingletonHI.getInstance();
        String displayCode = SingletonHI.getPackageSelect().getDisplayCode();
        SingletonHI.getInstance();
        String conditionCode = SingletonHI.getPackageSelect().getConditionCode();
        SingletonHI.getInstance();
        String conditionFlag = SingletonHI.getPackageSelect().getConditionFlag();


        // Arguments are positional, so their order must follow the Policy constructor; the two
        // nulls fill the slots between displayCode and conditionCode.
        policyModel = new RequestQuotationSaveHIModel.Policy(campaignCode, name, planPremiumCode, pattern, insure, weight,
                height, bmi, bmiFlag, exerciseFlag, planGrp1, effDate, expDate, day,
                prePre, preNet, preStm, preTax, preGrs, disc1, disc1Amount, disc2, disc2Amount,
                disc3, disc3Amount, locale, discBmi, discBmiBaht, discExec, discExecBaht,
                displayCode, null, null, conditionCode, conditionFlag, preGrsDiscount,
                preGrsDiscountPercent, preGrsPaid, promotionFlag, promotionRemark,
                renFlag, renStatus, oldPolicyNo, suminsure);
    }

    /**
     * Whole days between the request start and end dates: a one-year span gives 365, or 366 when
     * it includes a 29 February. A parse failure returns 0.
     */
    private int countDay(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d1;
        Date d2;
        int diffInDays = 0;
        try {

            d1 = dateFormat.parse(startDateSendFirst);
            d2 = dateFormat.parse(endDateSendFirst);

            // Division by a day in milliseconds truncates, so only whole days count.
            long diff = d2.getTime() - d1.getTime();
            long diffMill =1000 * 60 * 60 * 24;
            long diffDays = diff / diffMill;
            Log.e("diffdate", String.valueOf(diff));
            diffInDays = (int) diffDays;

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diffInDays;
    }

    /**
     * Copies the stored benefit field by field into a new Benefit for the request. For new
     * purchases this is the default from setDefaultBenefitModel unless the benefit was changed in
     * between.
     */
    private void setBenefitModel(){
        SingletonHI.getInstance();
        String benUse = SingletonHI.getRequestQuotationBenefitModel().getBenType();
        SingletonHI.getInstance();
        String prefixCode = SingletonHI.getRequestQuotationBenefitModel().getPrefixCode();
        SingletonHI.getInstance();
        String prefix = SingletonHI.getRequestQuotationBenefitModel().getPrefix();
        SingletonHI.getInstance();
        String name = SingletonHI.getRequestQuotationBenefitModel().getName();
        SingletonHI.getInstance();
        String surname = SingletonHI.getRequestQuotationBenefitModel().getSurname();
        SingletonHI.getInstance();
        String relation = SingletonHI.getRequestQuotationBenefitModel().getRelation();
        SingletonHI.getInstance();
        String relationDesc = SingletonHI.getRequestQuotationBenefitModel().getRelationDesc();

        benefitModel = new RequestQuotationSaveHIModel.Benefit(benUse, prefixCode, prefix, name, surname, relation, relationDesc);
    }

    // validate
    private boolean checkValidateCoverageDate(){
        // Only checks that the start field is not blank; the dialog tells the user what is missing
        // and the caller stops there.
        boolean isValidate = true;

        if(StringUtils.isBlank(edtStartCoverage.getText().toString())){
            isValidate = false;
            String errorMsg = getResources().getString(R.string.required_start_protection_date);
            openTransactionFailDialog(errorMsg);
            return  isValidate;
        }

        return isValidate;
    }

    /**
     * Marks in SingletonHI that the next step was opened from this screen, then opens the first
     * unfinished section. onResume clears the mark on return.
     */
    private void checkWhereToGo() {
        SingletonHI.getInstance();
        SingletonHI.saveNextStepQuotationHi(true);

        if(!isRenew){
            // New purchases go by hidden done icons in the order insurer, address, app form, extra
            // questions, documents. Insurer and address are tested without checking their button
            // visibility.
            if (imgInsurerDone.getVisibility() == View.GONE) {
                goToInfoActivity(getResources().getString(R.string.txt_insurer));
            } else if (imgAddrDone.getVisibility() == View.GONE) {
                goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
            } else if (imgAppFormDone.getVisibility() == View.GONE && btnAppForm.getVisibility() == View.VISIBLE) {
                goToInfoActivity(getResources().getString(R.string.txt_application_form));
            } else if(imgAddQuestDone.getVisibility() == View.GONE && btnAddQuest.getVisibility() == View.VISIBLE) {
                goToInfoActivity(getResources().getString(R.string.txt_add_question));
            } else if(imgPolicyDocDone.getVisibility() == View.GONE && btnDoc.getVisibility() == View.VISIBLE) {
                goToInfoActivity(getResources().getString(R.string.txt_policy_doc));
            }
        }else{
            // Renewals go by the warning flags, insurer first; with neither set nothing opens.
            if(isWarningInsure){
                goToInfoActivity(getResources().getString(R.string.txt_insurer));
            }else if(isWarningAddr){
                goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
            }
        }

    }

    /**
     * Each section opens the same info screen, told apart only by the localized title string
     * passed as page.
     */
    private void goToInfoActivity(String page){
        Intent intent = new Intent(QuotationHIActivity.this, QuotationHIInfoActivity.class);
        intent.putExtra("page", page);
        startActivity(intent);
    }

    /**
     * The goPoHi field is what sendOnSelectChoiceListener matches on when the user answers.
     */
    private void openSelectChoiceDialog(String field, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from","activity");
        bundle.putString("msg", msg);
        SelectChoiceDialog m = new SelectChoiceDialog();
        m.setArguments(bundle);
        m.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * The field name is handed back unchanged in sendOnBackDateWithFieldListener.
     */
    private void openDateSpinnerDailog(String field) {
        Bundle bundle = new Bundle();
        bundle.putString("field", field);

        DatePickerSpinnerFieldDialog m = new DatePickerSpinnerFieldDialog();
        m.setArguments(bundle);
        m.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    /**
     * Rebuilds the same four date strings as setDefaultDateCoverage from the picked values. The
     * month is written as received, so it must arrive 1-based for the yyyy-MM-dd string to be
     * right.
     */
    @Override
    public void sendOnBackDateWithFieldListener(int mDay, int mMonth, int mYear, String field) {
        adYear = mYear;
        // beYear stays adYear plus 543, as in setDefaultDateCoverage.
        beYear = mYear + 543;

        GregorianCalendar greg = new GregorianCalendar();

        Log.e("leapYear", "" + greg.isLeapYear(adYear));

        // Single-digit parts get a leading zero: day 5 and month 3 become "05" and "03".
        if (String.valueOf(mMonth).length() < 2) {
            monthSend = "0" + mMonth;
        } else {
            monthSend = String.valueOf(mMonth);
        }
        if (String.valueOf(mDay).length() < 2) {
            daySend = "0" + mDay;
        } else {
            daySend = String.valueOf(mDay);

        }

        // The request start date is rebuilt directly from the picked numbers, and the display text
        // is derived from it.
        startDateSendFirst = mYear + "-" + monthSend+ "-" + daySend;
        StringDateformat = PatternInput.changeFormatDateShow(startDateSendFirst, localeSend);

        SimpleDateFormat sdfDMY = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendarDMY = Calendar.getInstance();
        SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarYMD = Calendar.getInstance();

        try {
            // A parse failure leaves that calendar at now, and the end date is then one year from
            // today.
            calendarDMY.setTime(sdfDMY.parse(StringDateformat));
            calendarYMD.setTime(sdfYMD.parse(startDateSendFirst));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // One calendar year is added to both forms, matching setDefaultDateCoverage.
        calendarDMY.add(Calendar.YEAR, 1);
        calendarYMD.add(Calendar.YEAR, 1);
        StringDateformatEnd = sdfDMY.format(calendarDMY.getTime());
        endDateSendFirst = sdfYMD.format(calendarYMD.getTime());
        // The date strings change whatever the field is; only the text fields are limited to the
        // start-date field.
        if (field.equals("startDateCoverageHi")) {
            edtStartCoverage.setText(StringDateformat);
            edtEndCoverage.setText(StringDateformatEnd);
        }

        Log.e("startDateSendFirst", startDateSendFirst);
        Log.e("endDateSendFirst", endDateSendFirst);
    }

    /**
     * Stores the quotation number in Singleton before opening the login screen, which gets
     * whereToGo naming this screen.
     */
    private void goLogin(){
        //====Save Quotation No.====
        Singleton.getInstance();
        Singleton.saveQuotationNoForPo(quotationNo);

        Intent intent = new Intent(QuotationHIActivity.this, LoginIntroActivity.class);
        intent.putExtra("whereToGo", "QuotationHIActivity");
        startActivity(intent);
    }

    /**
     * Reads state left by checkValidateMenu (icon visibility and warning flags) rather than the
     * data itself, so that method must have run since the last change; onResume runs it on every
     * return from a section screen.
     */
    private boolean checkValidateToConfirmBuy(){
        boolean isPass = true;

        // Hidden sections never block; extra questions are not checked here at all.
        if(btnInsurer.getVisibility() == View.VISIBLE){
            if(isRenew){
                if(isWarningInsure){
                    isPass = false;
                }
            }else{
                if (imgInsurerDone.getVisibility() == View.GONE) {
                    isPass = false;
                }
            }
        }

        if(btnAddr.getVisibility() == View.VISIBLE){
            if(isRenew){
                if(isWarningAddr){
                    isPass = false;
                }
            }else{
                if (imgAddrDone.getVisibility() == View.GONE) {
                    isPass = false;
                }
            }
        }

        // Application form and documents are required only for new purchases.
        if(!isRenew){
            if(btnAppForm.getVisibility() == View.VISIBLE){
                if (imgAppFormDone.getVisibility() == View.GONE) {
                    isPass = false;
                }
            }

            if(btnDoc.getVisibility() == View.VISIBLE){
                if(imgPolicyDocDone.getVisibility() == View.GONE) {
                    isPass = false;
                }
            }

        }

        return isPass;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a data Intent only a backed-out upload (9000) is handled; any other result,
        // even the 10000 that would clear the agreement box, is ignored.
        if (data != null) {
            // The upload screen returned with data; the action it hands back decides which call is
            // made with the request kept from setDataToSave.
            if (requestCode == 9000) {
                // Delay so the pending save or buy runs after this activity has resumed
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A blank action falls back to a draft save.
                        final String txtAction = data.getStringExtra("action");
                        if (StringUtils.isBlank(txtAction)) {
                            callSaveDraft(requestQuotationSaveHIModel);
                        } else {
                            if (txtAction.equals("confirmBuy")) {
                                callBuyConfirm(requestQuotationSaveHIModel);
                            } else if (txtAction.equals("saveDraft")) {
                                callSaveDraft(requestQuotationSaveHIModel);
                            }
                        }

                    }
                }, 100);
            } else {
                // This test uses the result code alone and runs before the request-code tests, so
                // any screen returning 10000 unchecks the box.
                if (resultCode == 10000) {
                    chkAgree.setChecked(false);
                } else if (requestCode == 1 && resultCode == 2) {
                    // The consent screen finished; the purchase continues with the guest flag it
                    // hands back.
                    setDataToSave("confirmBuy", data.getBooleanExtra("buyWithGuest",false));
                } else if (requestCode == REQ_CODE_GUEST) {
                    // Guest result 0 continues as a guest, asking for consent first when needed;
                    // result 1 sends the user to login; other results do nothing.
                    if (resultCode == 0) {
                        // The guest header uses the guest account's token from Singleton.
                        final String guestToken = "Bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
                        if (this.checkHaveConsent()) {
                            checkConsent(true, guestToken);
                        } else {
                            setDataToSave("confirmBuy", true);
                        }
                    } else if (resultCode == 1) {
                        goLogin();
                    }
                }
            }
        } else if (requestCode == 9000) {
            // No data from the upload screen: nothing is sent, and the button disabled in
            // setDataToSave is enabled again.
            btnBuyConfirm.setEnabled(true);
        }
    }

    /**
     * Runs after every return from another screen: reloads the token, clears the next-step mark,
     * recounts sections and shows the customer's own sex and birth date.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();

        initLanguage();
        SingletonHI.getInstance().clearNextStepQuotationHi();
        // Section state is recounted here, so edits made in the info screens show on return.
        checkValidateMenu();
        // Runs after the summary values, so entered customer data overrides the premium request's
        // sex and birth date.
        setDefaultFieldFromCalPage();

        // A "del" marker left in Singleton triggers a draft save on return; the marker is cleared
        // once setDataToSave has returned.
        if (Singleton.getInstance().getTypeKeepQuotationFromBuyConfirm().matches("del")) {
            setDataToSave("saveDraft", false);
            Singleton.getInstance().clearTypeKeepQuotationFromBuyConfirm();
        }
    }

    private void setDefaultFieldFromCalPage() {

        // Customer data, once entered, replaces the sex and birth date that setDataDetail took from
        // the premium request; without it those stay as shown.

        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("F")) {
                    txtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    txtSex.setText(getResources().getString(R.string.txt_male));
                }
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
                txtBirth.setText(PatternInput.changeFormatDateShow(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate(), localeSend));
            }
        }

    }

    /**
     * Clears the quotation's shared data only when leaving for good: not after a confirmed
     * purchase, not while a renewal screen waits behind, and not during a package change.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // goToPo and backToRenew both keep the data because another screen goes on using the same
        // SingletonHI state.
        if (!goToPo && !backToRenew) {
            if (!isChangePackage) {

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

        if (!isChangePackage) {
            quotationHIActivity = null;
        }

    }

    /**
     * Handles only the goPoHi dialog; any other field is ignored.
     */
    @Override
    public void sendOnSelectChoiceListener(String flagClick, String flagUse) {

        if (flagUse.equals("goPoHi")) {

            // Only ok continues; any other answer leaves the user on this screen with goToPo
            // already set by callBuyConfirm.
            if (flagClick.equals("ok")) {
                if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                    InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                }
                if (SelectTypeHIActivity.selectTypeHIActivity != null) {
                    SelectTypeHIActivity.selectTypeHIActivity.finish();
                }
                if (CalPremiumHIActivity.calPremiumHIActivity != null) {
                    CalPremiumHIActivity.calPremiumHIActivity.finish();
                }
                if (ProductHIActivity.productHIActivity != null) {
                    ProductHIActivity.productHIActivity.finish();
                }
                if (ProductNewHIActivity.productNewHIActivity != null) {
                    ProductNewHIActivity.productNewHIActivity.finish();
                }
                if (CoverageNewHIActivity.coverageNewHIActivity != null) {
                    CoverageNewHIActivity.coverageNewHIActivity.finish();
                }
                if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                    RenewPurchaseOrderHIActivity.goToPo = true;
                    RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                }
                if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                    RenewPurchaseOrderMIActivity.goToPo = true;
                    RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                }
                // Mirrors the 200 path of callBuyConfirm, but adds paymentIsClose Y and leaves the
                // consent request in Singleton.
                goToPo = true;
                Intent intent = new Intent(QuotationHIActivity.this, PurchaseOrderHIActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                intent.putExtra("paymentIsClose", "Y");
                startActivity(intent);
                if (quotationHIActivity != null) {
                    quotationHIActivity.finish();
                }
            }

        }

    }

    /**
     * Logs two events per outcome: a shared confirm_buy event tagged with product_code HI, and an
     * HI-only event carrying just the status.
     */
    private void setEventAnalytic(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("product_code", "HI");
        mFirebaseAnalytics.logEvent("confirm_buy", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("status", status);
        mFirebaseAnalytics.logEvent("confirm_buy_hi", bundle2);
    }

    /**
     * Logged on each resume, so returning from any section screen counts as another screen view.
     */
    private void setAnalyticScreenView() {
        Bundle param = new Bundle();
        param.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Quotation HI");
        param.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationHIActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, param);
    }

    /**
     * Sets backToRenew before finishing, so onDestroy leaves SingletonHI data in place while a
     * renewal purchase-order screen is alive.
     */
    @Override
    public void onBackPressed() {
        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null || RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
            backToRenew = true;
        }
        super.onBackPressed();
    }

}
