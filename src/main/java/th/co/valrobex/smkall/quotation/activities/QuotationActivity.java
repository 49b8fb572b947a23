package th.co.valrobex.smkall.quotation.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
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
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CalPremiumActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CarTypeCompActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CompareCoverageActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductPremiumAllActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarTypeModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationCompModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.renew.activities.RenewQuotationInfoPaActivity;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Screen that rebuilds a quotation from a saved draft. It chains requests: draft, then document
 * attachments, then tracking data into Singleton. Car type, no-claim bonus and car group lookups
 * fill the labels used to decide on a premium recalculation.
 *
 * Screen for viewing and resuming a quotation. It also listens for clicks, for dates picked in the
 * date field dialog and for choices made in the selection dialog.
 *
 * Quotation screen. It builds the selected package from a tracking response and shows or hides
 * form rows according to the campaign code and the entry point held in from. It also listens for
 * clicks, date-picker results and choice-dialog results.
 *
 * Quotation screen. It shows a completion or warning icon for each section and handles clicks,
 * date picking and choice selection.
 *
 * Quotation screen: shows the selected package and a row of steps (insurer, address, car info, and
 * optionally policy documents and PA), and receives the results of its date and choice dialogs.
 *
 * Quotation summary screen. It links to each info section, sets protection and compulsory coverage
 * dates, and saves or submits the draft.
 *
 * Motor quotation screen. It handles clicks, date picks and choice-dialog selections, and builds
 * the quotation request from Singleton state and the screen.
 *
 * Screen for a quotation that also handles its own clicks, date picks from the spinner date dialog
 * and choices from the choice dialog.
 *
 * This screen drives three server calls for one quotation: the blacklist check, buy confirmation
 * and draft save. Each call shows a progress overlay and blocks touches until its callback ends.
 *
 * Quotation screen. Among other things it uploads and deletes document attachments
 * with retry dialogs, loads customer information and refreshes its state on resume.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Static and only set to true in this part of the code. A later non-renewal tracking load
     * keeps whatever value an earlier load left.
     *
     * Static and shared like isChangePackage. While true, renewal address validation also needs a
     * recipient email or phone.
     *
     * These static flags outlive the instance. onDestroy reads goToPo and isChangePackage, then
     * resets all three.
     */
    public static boolean isFirstValidateMenuRenew = false;
    /**
     * Assigned in onCreate so other screens can reach this activity.
     *
     * This static reference lets other code finish this screen, as the renewal confirm does below.
     *
     * Static handle to the running instance. onDestroy sets it back to null.
     */
    public static Activity quotationActivity;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Request code passed with the guest choice dialog.
     */
    private int REQ_CODE_GUEST = 0;
    /**
     * Recomputed from zero on every initDescription call. It is the number of steps currently
     * counted as done.
     */
    private int statusSuccess;
    private int countDocSave;
    /**
     * Only calNoClaimBonusWs is set to null explicitly; the other three also start as null.
     * loadCarGroup treats all three tracking labels as a gate, so a blank one blocks
     * recalculation.
     */
    private String noClaimBonusFlag, noClaimBonusTracking;
    private String typePremium = "";
    private String namePremium = "";
    private String dealer = "";
    /**
     * Starts empty rather than null so from.equals(...) in initDescription is safe until it is
     * assigned. Only "renewMo" changes behaviour there.
     *
     * Defaults to "" so equals checks never hit null. It is passed on to every child screen.
     */
    private String from = "";
    private String sumInsure = "";
    private String typeRepair = "";
    private String campaignCode;
    private String carTypeTracking;
    private String carGroupTracking;
    private String currentStep = "";
    private String sumPrice = "";
    private String quotationNo = "";
    /**
     * This stays null until a 60x confirm result arrives. 601 sets it back to null, 602 to 604 set
     * it to "Y", and 600 leaves it as it was.
     */
    private String calNoClaimBonusWs = null;
    private String productCode = "";
    private String packageCode = "";

    //*** Header ***//
    private String Authorization;
    private String authenUser;
    private String accessToken;
    private String langSelected;
    private String localeSend;
    private String custType = "";



    private TextView toolbarTitle;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    //Toolbar
    private Toolbar toolbar;

    private FrameLayout layoutProgress;

    private TextView txtQuotationNo;
    private TextView txtInsureType;
    private TextView txtSumPrice;
    private TextView txtTypeCar;
    private TextView txtTypeRepair;
    private TextView txtNumValidate;

    private TextView txtSwTypeRepair;

    private RelativeLayout btnAddrInsurer;
    private RelativeLayout btnPolicyDoc;
    private RelativeLayout btnInsurer;
    private RelativeLayout btnPa;
    private RelativeLayout btnInfoCar;
    private Button btnBuyConfirm;
    private Button btnCallStaff;
    private Button btnSave;

    private ImageView imgAddressDone;
    private ImageView imgInsurerDone;
    private ImageView imgPolicyDone;
    private ImageView imgPaDone;
    private ImageView imgInfoDone;

    private LinearLayout linearTypeCarUse;
    private TextView txtTypeCarUse;
    private TextView txtCarBrand;
    private TextView txtCarModel;
    private TextView txtCarSubModel;
    private TextView txtRegisYear;
    private TextView txtEngine;
    private TextView txtDeduct;
    private TextView txtSpecDriver;

    private LinearLayout linearBuyWithComp;
    private TextView txtPackage;
    private TextView txtChangePackage;

    private TextInputEditText edtSumInsure;
    private TextInputLayout layoutSumInsure;


    //Construct linear
    private LinearLayout linearPackage;
    private LinearLayout linearTypeCar;
    private LinearLayout linearTypeRepair;
    private LinearLayout linearCarBrand;
    private LinearLayout linearCarModel;
    private LinearLayout linearCarSubModel;
    private LinearLayout linearSpecifyDriver;
    private LinearLayout contentDeduct;
    private RelativeLayout contentDisc2Amt;
    private TextView txtDisc2AmtTitle;
    private TextView txtDisc2AmtDetail;
    private LinearLayout contentCoveragePeriod;
    private TextView txtCoveragePeriod;
    private View viewDescShow;
    private RelativeLayout viewDesc;
    private CheckBox chkAgree;
    private TextView txtAgree;
    private Button btnSaveStaff;
    private LinearLayout layoutCompulsoryDetail;
    private TextView txtCompulsory;
    private Switch swCompulsory;
    private TextView txtTitleComp;
    private TextView txtWarningComp;
    private LinearLayout contentTop;
    private LinearLayout contentBtnStaff;
    private LinearLayout linearEndDateProtection;
    private TextInputEditText edtStartDateProtection;
    private TextInputEditText edtEndDateProtection;
    private TextInputEditText edtStartDateProtectionSecond;
    private TextInputEditText edtEndDateProtectionSecond;
    //Compulsory
    private LinearLayout contentCoverageComp;
    private TextInputEditText edtStartCoverageComp;
    private TextInputEditText edtEndCoverageComp;
    private LinearLayout linearContent;
    private LinearLayout linearEngineSize;
    private View dividerPa, dividerPolicyDoc;



    /**
     * 0.0 stands for a compulsory price not yet loaded, as checked in the switch listener.
     */
    private Double priceComp = 0.0;
    /**
     * Always two decimals with grouping, e.g. 1234567.5 becomes "1,234,567.50".
     *
     * The integer part uses only '#', so values below one lose the leading zero. For example, 0.5
     * formats as ".50" and 1234.5 as "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * No decimals. DecimalFormat rounds half-even by default, so 1234.5 becomes "1,234" and 1235.5
     * becomes "1,236".
     *
     * Whole numbers only, with comma grouping. DecimalFormat rounds half-even by default, so
     * 500000.0 gives "500,000" and 1234.5 gives "1,234".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    //Compulsory
    private Interface service;
    /**
     * This must be non-null whenever the compulsory switch is on and the campaign is not MOC. Its
     * premium is read with no null checks.
     */
    private ResponseProductMOModel.Campaign resCompDao;
    private RequestQuotationCompModel reqCompDao;
    private CalPremiumVModel calPremiumDao; //For check data

    //For send main
    private RequestQuotationDataModel requestQuotationDataModel;
    private List<RequestQuotationDataModel.DocAttach> docAttachList;
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;
    private List<RequestQuotationDataModel.DocAttach> docAttachFailList;
    private List<RequestQuotationDataModel.DocAttach> docAttachFailDelList;

    private String mufFlag = null;


    private String StringDateformat;
    private String StringDateformatEnd;
    private String mile = null;
    private String homeOwner = null;
    private String hasChild = null;
    private String job = null;
    private String driveCardOwner = null;
    private String grade = null;
    private String gender = null;
    private String birthdate = null;
    private String age = null;
    /*Calculate Day month Year*/
    private String monthSend;
    private String daySend;
    private String jobDesc = null;
    private String moType = "";

    //tracking
    private int firstLoadTracking = 0;
    private ResponseQuotationTrackingModel trackingModel;
    private boolean isShortTerm = false;
    private boolean backToRenew = false;

    //Field in menu button have data.
    /**
     * Set by checkValidateMenu on each run, and true only when the matching section failed a check
     * in that run.
     */
    private boolean isWarningAddr = false;
    private boolean isWarningCar = false;
    private boolean isWarningInsurer = false;
    private boolean isWarningPolicyDoc = false;
    private boolean isWarningPa = false;
    private boolean isCloseCallStaff = false;
    /**
     * Controls whether a date change triggers calPremiumAgain.
     */
    private boolean isRenewToCal = true;
    /**
     * Selects the renewal path in saveDraftMotor.
     */
    private boolean isRenewCfb = false;

    private boolean isFirstOpenFromRenew = false;

    /**
     * These statics are shared by every instance and are overwritten from each launching intent.
     *
     * Static, so the value is shared by every instance and outlives this screen. It is set to true
     * when a tracked quotation has renewal status "R".
     *
     * Static, so the value is shared by every instance and persists until the process ends or
     * something resets it. It is not tied to one activity instance.
     *
     * Static, so the value is shared by every instance of this screen and lasts beyond any single
     * one. When true, the renewal car check also applies the package's mileage rule.
     *
     * This is static, so one value is shared by every instance and survives this screen being
     * recreated.
     *
     * Static, so the flag is shared by every instance of this screen and stays set for as long as
     * the process lives. When it is true, the renewal drops the quotation discounts and the
     * HiPolicy block.
     */
    public static boolean isChangePackage = false;
    /**
     * This is public and static, so it outlives this instance. It is set true only on a 200
     * confirm result, just before the purchase order screen opens, and this class never resets it.
     *
     * This is set true only after a renewal confirmation succeeds.
     */
    public static boolean goToPo = false;

    //*** Renew ***//
    private ResponseRenewDetailMOModel.ResultData cfbModelRenew;

    //Short term insurance
    /**
     * These are the first start and end dates. The Comp pair is used for the compulsory cover only
     * when monthCal is non-zero.
     *
     * This is replaced by the effective date from a 601 or 604 confirm result, but only when that
     * date is non-blank.
     */
    private String startDateSendFirst;
    private String startDateSendFirstComp;
    private String endDateSendFirst;
    private String endDateSendFirstComp;
    private String monthDescCal;
    private TextInputLayout layoutPretectionPeriod;
    private TextInputEditText edtPretectionPeriod;
    /**
     * adYear is the AD year and beYear the Buddhist Era year from the last date pick. monthCal is
     * the term length in months; null or 0 means a fixed one-year term.
     */
    Integer adYear;
    Integer beYear;
    /**
     * Non-null and non-zero means the compulsory part uses its own dates instead of the voluntary
     * ones.
     *
     * This may be null. Null and 0 are treated the same when choosing the compulsory dates.
     */
    Integer monthCal;

    /**
     * Each driver is flagged "Y" only when the premium request carries a non-blank birth date for
     * it. Otherwise the flag is "N" and the birth date is null, which also holds when there is no
     * premium request at all.
     */
    private void setDefaultDriverModel() {
        String driver1Flag = "N";
        String driver1BirthDate = null;
        String driver2Flag = "N";
        String driver2BirthDate = null;
        RequestQuotationDataModel.Driver driverModel;

        if (Singleton.getInstance().getRequestCalPremiumModel() != null) {
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                driver1BirthDate = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
                driver1Flag = "Y";
            }

            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                driver2BirthDate = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
                driver2Flag = "Y";
            }
        }


        // Driver 1's flag and birth date fill the first group of arguments, and driver 2's the
        // second. All other driver fields stay null.
        driverModel = new RequestQuotationDataModel.Driver(
                driver1Flag,
                null,
                null,
                null,
                null,
                null,
                null,
                driver1BirthDate,
                null,
                driver2Flag,
                null,
                null,
                null,
                null,
                null,
                null,
                driver2BirthDate,
                null);
        Singleton.getInstance().saveQuotationDriverModel(driverModel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The static reference is set before initInstance, so any code it reaches can already see
        // this screen.
        quotationActivity = QuotationActivity.this;
        Gson gson = new Gson();
        // The selected package must already be stored in Singleton, since its cover is
        // dereferenced here before any view is set up.
        Log.e("AllCoverModel",gson.toJson(Singleton.getInstance().getPackageSelect().getCover()));

        Window window = getWindow();
        // Forcing non-fullscreen, clearing translucent status and drawing system bar backgrounds
        // are what let setStatusBarColor below take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        /*
         *  Initial View
         */
        initInstance();
    }

    private void initInstance() {

        // Dropping the static purchase-order reference keeps a stale screen from being reached
        // from here.
        if (PurchaseOrderActivity.purchaseOrderActivity != null) {
            PurchaseOrderActivity.purchaseOrderActivity = null;
        }

        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        setAuthenUsernameLogin();

        // A blank currentStep means a fresh quotation built from the premium screen. Otherwise the
        // screen resumes either a renewal ("renewMo") or a tracked quotation.
        if (getIntent() != null) {
            isCloseCallStaff = getIntent().getBooleanExtra("isCloseCallStaff",false);
            if (StringUtils.isBlank(getIntent().getStringExtra("currentStep"))) {

                // A fresh quotation or a tracked one must not carry over renewal session state.
                SessionRenew.clearSession();

                moType = getIntent().getStringExtra("moType");
                from = getIntent().getStringExtra("from");
                typePremium = getIntent().getStringExtra("typePremium");
                sumInsure = getIntent().getStringExtra("sumInsure");
                typeRepair = getIntent().getStringExtra("typeRepair");
                campaignCode = getIntent().getStringExtra("campaignCode");
                Singleton.getInstance().saveCampaignCode(campaignCode);
                dealer = getIntent().getStringExtra("dealer");
                Singleton.getInstance().saveDealerQuotationCar(dealer);

                //isShortTerm
                isShortTerm = getIntent().getBooleanExtra("isShortTerm", false);
                // Defaults to 0 when the launching intent carries no month count.
                monthCal = getIntent().getIntExtra("monthCal", 0);

                setDefaultDriverModel();

                // String.matches treats "MOC" as a regex matching the whole string, so only an
                // exact "MOC" campaign skips recalculating the premium. The campaignCode extra
                // must be present, or this dereference fails.
                if (campaignCode.matches("MOC")) {
                    loadQuotationComp();
                } else {
                    calPremiumAgain();
                    loadQuotationComp();
                }
            } else {

                quotationNo = getIntent().getStringExtra("quotationNo");
                currentStep = getIntent().getStringExtra("currentStep");
                isChangePackage = getIntent().getBooleanExtra("isChangePackage",false);
                from = getIntent().getStringExtra("from");
                if (currentStep.equals("renewMo")) {
                    isFirstOpenFromRenew = true;
                    isFirstValidateMenuRenew = getIntent().getBooleanExtra("isFirstValidateMenuRenew",false);

                    campaignCode = Singleton.getInstance().getPackageSelect().getCampaignCode();

                    //isShortTerm
                    isShortTerm = getIntent().getBooleanExtra("isShortTerm", false);

                    // isRenewToCal simply follows isChangePackage: a renewal recalculates only
                    // when the package was changed.
                    if (!isChangePackage){
                        isRenewToCal = false;
                    } else {
                        isRenewToCal = true;
                    }
                    isRenewCfb = true;
                    // Each value is taken from the selected package only when present, so the
                    // field defaults above survive missing data.
                    if (Singleton.getInstance().getPackageSelect().getCover().getSuminsure() != null) {
                        sumInsure = String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getSuminsure());
                    }
                    if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                        // sumPrice keeps grouped two-decimal text here, e.g. 12345.5 becomes
                        // "12,345.50".
                        sumPrice = numFormat.format(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs());
                    }
                    if (Singleton.getInstance().getPackageSelect().getMonth() != null) {
                        // monthCal from the package overrides the intent here. On the
                        // fresh-quotation path it defaults to 0 when the extra is absent.
                        monthCal = Singleton.getInstance().getPackageSelect().getMonth();
                    }

                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel().getPackageDesc())) {
                        typePremium = SingletonRenew.getInstance().getRenewPurchaseOrderMoModel().getPackageDesc();
                    }



                    Log.e("typePremium:", typePremium + "");

                    // A blank or missing dealer extra on the renew path defaults to "N".
                    if (!StringUtils.isBlank(getIntent().getStringExtra("dealer"))) {
                        dealer = getIntent().getStringExtra("dealer");
                    } else {
                        dealer = "N";
                    }
                    quotationNo = SessionRenew.getQuotationNoMO();

                    // The compulsory quote, car type, layout and data are loaded in this order on
                    // the renew path.
                    loadQuotationComp();

                    loadCarType();
                    setLayoutShow();
                    setData();
                } else {
                    SessionRenew.clearSession();

                    //from Tracking Quotation
                    loadDataFromTracking();
                }
            }
        }


        // The status is cleared before the listener is attached, so no earlier change to the
        // switch reaches the listener below.
        Singleton.getInstance().clearStatusVolAndCompQuotation();

        // Checked means buying compulsory cover together with the voluntary policy. Unchecked
        // restores the voluntary-only price, name and address flags.
        swCompulsory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Singleton.getInstance().saveStatusVolAndCompQuotation(true);
                    txtTitleComp.setText(getResources().getString(R.string.txt_buy_with_act) + " " + priceComp + " " + getResources().getString(R.string.txt_baht));
                    txtCompulsory.setText(getResources().getString(R.string.want));
                    // A priceComp of 0 means the compulsory quote has not been loaded yet, so it
                    // is fetched; otherwise the combined name and total are shown directly.
                    if (priceComp == 0) {
                        loadQuotationComp();
                    } else {
                        txtInsureType.setText(typePremium + " + " + resCompDao.getName());
                        if (!StringUtils.isBlank(sumPrice)) {
                            // sumPrice may hold comma-grouped text, so commas are stripped before
                            // adding the compulsory price, e.g. "12,345.50" + 645.21 = 12990.71,
                            // shown as "12,990.71".
                            txtSumPrice.setText(String.valueOf(numFormat.format((Double.parseDouble(sumPrice.replace(",", ""))) + priceComp)));
                        }
                    }

                    if (Singleton.getInstance().getQuotationCustomerModel() != null){
                        if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag())){
                            setCustomerAddrWhenVolAndComp();
                        }

                        // The address notice is shown only the first time the switch turns on,
                        // outside the renew first-open case. Setting firstLoadTracking to 1 keeps
                        // it from showing again.
                        if (!isFirstOpenFromRenew && firstLoadTracking == 0){
                            openTransactionFailDialog(getResources().getString(R.string.send_policy_to_current_addr_dialog));
                            if (!isFirstOpenFromRenew && firstLoadTracking == 0){
                                isFirstOpenFromRenew = false;
                                firstLoadTracking = 1;
                            }
                        }

                        checkValidateMenu();
                    } else {
                        setCustomerAddrWhenVolAndComp();
                        if (!isFirstOpenFromRenew && firstLoadTracking == 0){
                            openTransactionFailDialog(getResources().getString(R.string.send_policy_to_current_addr_dialog));
                            if (!isFirstOpenFromRenew && firstLoadTracking == 0){
                                isFirstOpenFromRenew = false;
                                firstLoadTracking = 1;
                            }
                        }

                        checkValidateMenu();
                    }

                    if (Singleton.getInstance().getPackageSelect() != null) {
                        if (Singleton.getInstance().getPackageSelect().getIsShortTerm()) {
                            contentCoverageComp.setVisibility(View.VISIBLE);
                            Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag("Y");
                            Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("Y");
                            // For short-term cover the recipient address stays "Y", and the
                            // current-address flag turns to "N" only when the entry at index 1 has
                            // an address number.
                            if (Singleton.getInstance().getQuotationAddrList() != null
                                    && Singleton.getInstance().getQuotationAddrList().size() > 0 && Singleton.getInstance().getQuotationAddrList().get(1) != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber())) {
                                Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag("N");
                                Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("Y");
                            }

                            //Set. Start - End date when not set before
                            if (StringUtils.isBlank(edtStartCoverageComp.getText().toString()) && !StringUtils.isBlank(edtStartDateProtection.getText().toString())) {
                                Calendar c = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                startDateSendFirstComp = startDateSendFirst;
                                try {
                                    c.setTime(sdf.parse(startDateSendFirstComp));
                                    c.add(Calendar.YEAR, 1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                endDateSendFirstComp = sdf.format(c.getTime());
                                edtStartCoverageComp.setText(PatternInput.changeFormatDateShow(startDateSendFirstComp, localeSend));
                                edtEndCoverageComp.setText(PatternInput.changeFormatDateShow(endDateSendFirstComp, localeSend));
                            }
                        }
                    }
                } else {
                    if (Singleton.getInstance().getPackageSelect() != null) {
                        if (Singleton.getInstance().getPackageSelect().getIsShortTerm()) {
                            if (Singleton.getInstance().getQuotationCustomerModel() != null){
                                Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag(null);
                                Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("N");
                            }
                        }
                    }
                    contentCoverageComp.setVisibility(View.GONE);
                    Singleton.getInstance().clearStatusVolAndCompQuotation();
                    // Turning compulsory cover off also clears the car colour code.
                    Singleton.getInstance().getQuotationCarModel().setCarColorCode(null);
                    txtCompulsory.setText(getResources().getString(R.string.dont_want));
                    // sumPrice is reset to the package's unformatted gross premium only when one
                    // exists. Otherwise the previous value is kept.
                    if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                        sumPrice = String.valueOf(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs());
                    }
                    // sumPrice may be plain String.valueOf output, e.g. "12345.5", or
                    // comma-formatted text from the renew path, so commas are stripped before
                    // parsing either form.
                    txtSumPrice.setText(String.valueOf(numFormat.format((Double.parseDouble(sumPrice.replace(",", ""))))));
                    txtInsureType.setText(typePremium);

                    // Opening from renew marks the first state as not user-driven. Clearing
                    // isFirstOpenFromRenew while leaving firstLoadTracking at 0 lets the address
                    // notice appear on the user's next switch-on.
                    if (isFirstOpenFromRenew && firstLoadTracking == 0){
                        isFirstOpenFromRenew = false;
                        firstLoadTracking = 0;
                    }
                }
                // The menu is validated again after either branch, so its done or warning state
                // follows the switch.
                checkValidateMenu();
            }
        });

    }

    /**
     * Both address flags become "Y" only when a customer model already exists. Otherwise nothing
     * changes.
     */
    private void setCustomerAddrWhenVolAndComp() {
        if (Singleton.getInstance().getQuotationCustomerModel() != null){
            Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag("Y");
            Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("Y");
        }
    }

    /**
     * A non-blank accessToken means a logged-in customer. Otherwise the guest customer model is
     * tried, and any exception while reading it falls back to the stored guest number with
     * custType "GUEST".
     */
    private void setAuthenUsernameLogin() {
        if (!StringUtils.isBlank(accessToken)) {
            authenUser = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName();
            custType = "CUST";
        } else {
            try {
                authenUser = Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getUserName();
                custType = "CUST";
            } catch (Exception e) {
                // sharedPreferences must already be assigned for this fallback. With no guest
                // number stored, authenUser becomes an empty string.
                authenUser = sharedPreferences.getString(getString(R.string.guest_no), "");
                custType = "GUEST";
            }
        }
    }

    /**
     * Starts the chain. On success the progress overlay and touch block are left in place for the
     * next step. Only the error paths here remove them.
     */
    private void loadDataFromTracking() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops input to this window while the request is in flight. Every
        // error path must clear it, or the screen stays frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationTrackingModel> trackingModelCall = service.requestQuotationDraft(Authorization, localeSend, quotationNo);
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so views can be
        // changed directly inside them.
        trackingModelCall.enqueue(new Callback<ResponseQuotationTrackingModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationTrackingModel> call, Response<ResponseQuotationTrackingModel> response) {
                if (response.isSuccessful()) {
                    Log.e("trackingJson", new Gson().toJson(response.body()));
                    dealer = response.body().getResults().getPolicy().getPlcDealer();
                    // A blank no-claim bonus from the draft falls back to id "00".
                    if (!StringUtils.isBlank(response.body().getResults().getPolicy().getNcb())) {
                        Singleton.getInstance().setCarNoClaimBonusId(response.body().getResults().getPolicy().getNcb());
                    } else {
                        Singleton.getInstance().setCarNoClaimBonusId("00");
                    }
                    Singleton.getInstance().saveDealerQuotationCar(dealer);
                    productCode = response.body().getResults().getProductCode();
                    packageCode = response.body().getResults().getPackageCode();
                    trackingModel = new ResponseQuotationTrackingModel(response.body().getResults());
                    loadTrackingDocAttach();
                } else {
                    // 1 is passed for an unsuccessful HTTP response; onFailure passes 2 for a call
                    // that never completed.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationTrackingModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Runs only after the draft has loaded. Attachments are rebuilt as request models with seq
     * turned into a String.
     */
    private void loadTrackingDocAttach() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDocAttachModel> trackingModelCall = service.requestDocAttach(Authorization, quotationNo);
        trackingModelCall.enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    Log.e("jsonnnnndocc", new Gson().toJson(response.body()));
                    // With an empty attachment list the stored document list is not written, so
                    // any list saved earlier remains.
                    if (response.body().getDocAttachs().size() > 0) {
                        List<RequestQuotationDataModel.DocAttach> docAttachArrayList = new ArrayList<>();

                        for (int j = 0; j < response.body().getDocAttachs().size(); j++) {
                            docAttachArrayList.add(new RequestQuotationDataModel.DocAttach(response.body().getDocAttachs().get(j).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(j).getSeq()),
                                    response.body().getDocAttachs().get(j).getFileName(),
                                    response.body().getDocAttachs().get(j).getFileExtension(),
                                    response.body().getDocAttachs().get(j).getDocument(),
                                    response.body().getDocAttachs().get(j).getFilePath(), "0"));
                        }
                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachArrayList);
                    }
                    // Called whether or not any attachments came back.
                    setTrackingDataToSingleton();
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
     * Sets no overlay itself; it relies on the one set by the caller and passes control to
     * loadNoClaimBonus on success.
     */
    private void loadCarType() {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarTypeModel> responseCarTypeModelCall = service.requestCarType(localeSend);
        Log.e("requesrCarType", responseCarTypeModelCall.request().toString());
        responseCarTypeModelCall.enqueue(new Callback<ResponseCarTypeModel>() {
            @Override
            public void onResponse(Call<ResponseCarTypeModel> call, Response<ResponseCarTypeModel> response) {
                if (response.isSuccessful()) {

                    // For the MOC campaign the car code is mapped to a car type id
                    final String carType;
                    // campaignCode must be non-null here. For MOC, code "1.40A" becomes id "210"
                    // and every other code becomes "110".
                    if (campaignCode.equals("MOC"))
                        carType = Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A") ? "210" : "110";
                    else carType = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
                    Log.e("carType", carType + "");

                    // There is no break, so if several ids match, the last label wins. If none
                    // match, the field keeps its earlier value, because it is never reset.
                    for (int i = 0; i < response.body().getCartypes().size(); i++) {
                        if (response.body().getCartypes().get(i).getId().equals(carType)) {
                            carTypeTracking = response.body().getCartypes().get(i).getLabel();
                        }
                    }
                    // A blank label hides the whole car type row instead of showing an empty
                    // value.
                    if (!StringUtils.isBlank(carTypeTracking)) {
                        txtTypeCar.setText(carTypeTracking);
                    } else {
                        linearTypeCar.setVisibility(View.GONE);
                    }

                    loadNoClaimBonus();
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarTypeModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void loadNoClaimBonus() {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseNoClaimBonusModel> responseNoClaimBonusModelCall = service.requestNoClaimBonusCalPremium(localeSend);
        responseNoClaimBonusModelCall.enqueue(new Callback<ResponseNoClaimBonusModel>() {
            @Override
            public void onResponse(Call<ResponseNoClaimBonusModel> call, Response<ResponseNoClaimBonusModel> response) {
                if (response.isSuccessful()) {
                    Log.e("aaaa", new Gson().toJson(response.body()));
                    // The label is cleared first, so when no bonus entry matches it stays null
                    // rather than holding a stale value.
                    Singleton.getInstance().setCarNoClaimBonusLabel(null);
                    for (int i = 0; i < response.body().getNoClaimBonuses().size(); i++) {
                        // The package's bonus flag is preferred as the key. Only when the flag is
                        // blank is the bonus id matched against entry ids. In both branches the
                        // bonus flag is copied only when calNoClaimBonusWs is non-blank.
                        if (Singleton.getInstance().getPackageSelect() != null && Singleton.getInstance().getPackageSelect().getPremium() != null) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag())) {
                                if (Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag().equals(response.body().getNoClaimBonuses().get(i).getFlag())) {
                                    noClaimBonusTracking = response.body().getNoClaimBonuses().get(i).getLabel();
                                    Singleton.getInstance().setCarNoClaimBonusId(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus());
                                    if (!StringUtils.isBlank(calNoClaimBonusWs)) {
                                        Singleton.getInstance().setCarNoClaimBonusFlag(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag());
                                    }
                                    Singleton.getInstance().setCarNoClaimBonusLabel(noClaimBonusTracking);
                                    Singleton.getInstance().getRequestCalPremiumModel().setNoClaimBonusLabel(noClaimBonusTracking);
                                }
                            } else {
                                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus())) {
                                    if (Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus().equals(response.body().getNoClaimBonuses().get(i).getId())) {
                                        noClaimBonusTracking = response.body().getNoClaimBonuses().get(i).getLabel();
                                        Singleton.getInstance().setCarNoClaimBonusId(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus());
                                        if (!StringUtils.isBlank(calNoClaimBonusWs)) {
                                            Singleton.getInstance().setCarNoClaimBonusFlag(Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag());
                                        }
                                        Singleton.getInstance().setCarNoClaimBonusLabel(noClaimBonusTracking);
                                        Singleton.getInstance().getRequestCalPremiumModel().setNoClaimBonusLabel(noClaimBonusTracking);
                                    }
                                }
                            }
                        }
                    }

                    // A blank campaign ends the chain here. MOC either loads the compulsory quote
                    // or shows the layout. Any other campaign recalculates only while isRenewToCal
                    // is true. matches("MOC") is a whole-string regex, so it behaves like equals
                    // for this literal.
                    if (StringUtils.isBlank(campaignCode) || campaignCode.matches("MOC")) {
                        if (campaignCode.matches("MOC")) {
                            // Exact comparison against zero. Any non-zero price means the
                            // compulsory quote is already loaded, so it is not fetched again.
                            if (priceComp == 0.00) {
                                loadQuotationComp();
                            } else setLayoutShow();
                        }
                    } else {
                        if (isRenewToCal)
                            calPremiumAgain();
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseNoClaimBonusModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Looks up the car group for the saved brand, model and sub model.
     */
    private void loadCarGroup() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarSubModelModel> responseCarSubModelModelCall = service.requestCarSubModel(localeSend, Singleton.getInstance().getQuotationCarModel().getCarBrand(), Singleton.getInstance().getQuotationCarModel().getCarModel());
        responseCarSubModelModelCall.enqueue(new Callback<ResponseCarSubModelModel>() {
            @Override
            public void onResponse(Call<ResponseCarSubModelModel> call, Response<ResponseCarSubModelModel> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().getSubModels().size(); i++) {
                        // The saved sub model code is used as the regex pattern, so the id must
                        // match it in full. As with car type, the last match wins and a miss
                        // leaves the previous group.
                        if (response.body().getSubModels().get(i).getId().matches(Singleton.getInstance().getQuotationCarModel().getCarSubModelCode())) {
                            carGroupTracking = response.body().getSubModels().get(i).getCarGroup();
                        }
                    }

                    // Recalculation needs the car type, bonus and group labels all non-blank, and
                    // a campaign that is present and not MOC.
                    if (!StringUtils.isBlank(carTypeTracking) && !StringUtils.isBlank(noClaimBonusTracking) && !StringUtils.isBlank(carGroupTracking)) {
                        if (!StringUtils.isBlank(campaignCode) && !campaignCode.matches("MOC")) {
                            if (isRenewToCal)
                                calPremiumAgain();
                        }
                    }
                    // Unlike the other steps, this one clears the overlay on success too, since
                    // nothing follows it.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarSubModelModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fills the quotation summary from the shared Singleton state. There are two paths:
     * follow-status or renewal quotations, and a freshly calculated quotation whose dates start
     * today.
     */
    private void setData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks all touches on the window while the views are filled. setData
        // has no early return, so the clear at the end is reached unless an exception is thrown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        txtSpecDriver.setText(getResources().getString(R.string.txt_no_specify));
        // matches needs the whole string to match, so with a plain pattern like "MOC" it acts as
        // an exact comparison.
        if (!campaignCode.matches("MOC")) {
            if (Singleton.getInstance().getPackageSelect() != null) {
                txtPackage.setText(Singleton.getInstance().getPackageSelect().getName().trim());
            }
        }

        if (Singleton.getInstance().getPackageSelect() != null) {
            if (!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                if (Singleton.getInstance().getPackageSelect().getIsShortTerm()) {
                    contentCoveragePeriod.setVisibility(View.VISIBLE);
                    if (Singleton.getInstance().getPackageSelect().getMonth() != null) {
                        txtCoveragePeriod.setText(String.valueOf(Singleton.getInstance().getPackageSelect().getMonth()) + " " + getResources().getString(R.string.months));
                    } else {
                        txtCoveragePeriod.setText("-");
                    }
                }
            }
        }

        // The follow-status resource text is used as a regular expression here, while "renewMo" is
        // compared with equals.
        if (from.matches(getResources().getString(R.string.follow_status)) || from.equals("renewMo")) {
            txtQuotationNo.setText(quotationNo);
            if (!StringUtils.isBlank(carTypeTracking)) {
                txtTypeCar.setText(carTypeTracking);
            } else {
                txtTypeCar.setText(Singleton.getInstance().getRequestCalPremiumModel().getCarLabel());
            }
            if (!StringUtils.isBlank(typeRepair)) {
                txtTypeRepair.setText(typeRepair);
            }
            if (!StringUtils.isBlank(sumInsure)) {
                String[] insure = sumInsure.split("\\.");
                // Grouping commas are stripped before parsing, and numFormatInt drops the
                // decimals, e.g. "1,250,000.00" shows as "1,250,000".
                edtSumInsure.setText(numFormatInt.format(Double.parseDouble(sumInsure.replace(",", ""))));
            }

            if (!campaignCode.matches("MOC")) {

                if (from.equals("renewMo")) {
                    // A firstLoadTracking of 0 marks the first fill, when the compulsory choice
                    // comes from the saved policy's PlcParrd flag. On later fills the switch is
                    // left as the user set it and only the total is recomputed.
                    if(firstLoadTracking == 0){
                        if (Singleton.getInstance().getQuotationPolicyModel().getPlcParrd().matches("N")) {
                            priceComp = 0.0;
                            swCompulsory.setChecked(false);
                            txtCompulsory.setText(getResources().getString(R.string.dont_want));
                            if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                                sumPrice = String.valueOf(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs());
                            }
                            // numFormat always shows two decimals, e.g. 12345.6 becomes
                            // "12,345.60".
                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")))));
                            txtInsureType.setText(typePremium);
                            if(isFirstOpenFromRenew && firstLoadTracking==0){
                                isFirstOpenFromRenew = false;
                                firstLoadTracking = 0;
                            }
                        } else if (Singleton.getInstance().getQuotationPolicyModel().getPlcParrd().matches("Y")) {
                            swCompulsory.setChecked(true);
                            txtCompulsory.setText(getResources().getString(R.string.want));
                            if(resCompDao!=null){
                                if(!StringUtils.isBlank(resCompDao.getName())){
                                    txtInsureType.setText(typePremium + " + " + resCompDao.getName());
                                }
                            }
                            // This records that the quotation now holds both voluntary and
                            // compulsory cover.
                            Singleton.getInstance().saveStatusVolAndCompQuotation(true);

                            if(Singleton.getInstance().getQuotationCustomerModel()!=null){
                                if(StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())){
                                    // The address for combined cover is filled only when no
                                    // recipient address exists, so an address already entered is
                                    // kept.
                                    setCustomerAddrWhenVolAndComp();
                                }
                            }
                        }
                    }else{
                        if (swCompulsory.isChecked()) {
                            if (resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null) {
                                // The total is the voluntary premium plus the compulsory gross
                                // premium, e.g. 15,000.00 + 645.21 shows "15,645.21". If the
                                // compulsory premium is unknown, the previous text stays.
                                txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")) + resCompDao.getPremium().getPreGrs())));
                            }
                        } else {
                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")))));
                        }
                    }
                } else {
                    if(firstLoadTracking == 0) {
                        if (Singleton.getInstance().getQuotationPolicyModel().getPlcParrd().matches("N")) {
                            priceComp = 0.0;
                            swCompulsory.setChecked(false);
                            txtCompulsory.setText(getResources().getString(R.string.dont_want));
                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")))));
                            txtInsureType.setText(typePremium);
                        } else if (Singleton.getInstance().getQuotationPolicyModel().getPlcParrd().matches("Y")) {
                            // performClick toggles the switch and runs its click listener, unlike
                            // the renewal branch, which only calls setChecked. This relies on the
                            // switch being unchecked when the screen is first filled; a checked
                            // switch would be turned off here.
                            swCompulsory.performClick();
                        }
                    }else{
                        if (swCompulsory.isChecked()) {
                            if (resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null) {
                                // Outside renewal, sumPrice is re-read from the selected package
                                // on each fill, so the total follows the package. The renewal
                                // branch at 137 keeps the sumPrice it already holds.
                                if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                                    sumPrice = String.valueOf(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs());
                                }
                                txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")) + resCompDao.getPremium().getPreGrs())));
                            }
                        } else {
                            if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                                sumPrice = String.valueOf(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs());
                            }
                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")))));
                        }
                    }
                }


            } else {
                // matches reads the dot as any single character. Only a code matching 1.10 shows
                // as sedan; every other code shows as pickup.
                String comCarCode = Singleton.getInstance().getQuotationPolicyModel().getComCarCode().matches("1.10") ? getResources().getString(R.string.txt_car_type_sedan) : getResources().getString(R.string.txt_car_type_pickup);
                txtTypeCar.setText(comCarCode);
                if (resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null) {
                    // For a compulsory-only quotation, the total is the compulsory premium alone,
                    // shown without numFormat, so 600.0 prints as "600.0".
                    txtSumPrice.setText(String.valueOf(resCompDao.getPremium().getPreGrs()));
                }
                txtInsureType.setText(resCompDao.getName());
                Singleton.getInstance().saveCarTypeIdComp(Singleton.getInstance().getQuotationPolicyModel().getComCarCode());

            }

            // The driver shows as specified when either birthday field is non-blank.
            if (StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday())) {
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                    txtSpecDriver.setText(getResources().getString(R.string.txt_specify));
                }
            } else {
                txtSpecDriver.setText(getResources().getString(R.string.txt_specify));
            }
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear())) {
                txtRegisYear.setText(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear());
            }
            // matches("") is true only for empty text, which then shows a dash.
            if (txtRegisYear.getText().toString().matches("")) {
                txtRegisYear.setText("-");
            }
            if (!campaignCode.matches("MOC")) {
                if (!campaignCode.matches("MOC")) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel())) {
                        txtCarBrand.setText(Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel().trim());
                    }
                    if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getModelLabel())) {
                        txtCarModel.setText(Singleton.getInstance().getRequestCalPremiumModel().getModelLabel().trim());
                    }
                    if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel())) {
                        txtCarSubModel.setText(Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel().trim());
                    }
                    if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getCarCc())) {
                        txtEngine.setText(Singleton.getInstance().getRequestCalPremiumModel().getCarCc() + " " + getResources().getString(R.string.txt_cc));
                    }
                } else {
                    if (txtRegisYear.getText().toString().matches("")) {
                        txtRegisYear.setText("-");
                    }
                }
            }
            // Dates are filled only while the start field is empty, so a start date already on
            // screen is never overwritten when setData runs again.
            if (StringUtils.isBlank(edtStartDateProtection.getText().toString())) {
                if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate())) {
                        // The saved effective date is reused only when checkDateSelectCoverage
                        // accepts it; otherwise the date fields stay empty.
                        if (checkDateSelectCoverage(Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate())) {
                            startDateSendFirst = Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate();
                            edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));

                            //set coverage end date
                            Calendar calendar = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date parsedDate;
                            try {
                                parsedDate = sdf.parse(startDateSendFirst);
                                calendar.setTime(parsedDate);
                                // The compulsory-only (MOC) cover always lasts one year.
                                // Calendar.add moves a start on 29 February to 28 February of the
                                // next year.
                                calendar.add(Calendar.YEAR, 1);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // If parsing fails, setTime is skipped and the calendar still holds
                            // the current moment, so the end date becomes one year from now
                            // instead of one year from the saved start.
                            endDateSendFirst = sdf.format(calendar.getTime());
                            edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                            linearEndDateProtection.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate())) {
                        if (checkDateSelectCoverage(Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate())) {
                            // A non-zero monthCal means a short-term package, whose end date is
                            // the start plus monthCal months. Null or 0 falls back to a one-year
                            // term.
                            if (monthCal != null && monthCal != 0) {
                                Calendar calendar = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                startDateSendFirst = Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate();
                                edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));

                                Date parsedDate;
                                try {
                                    parsedDate = sdf.parse(startDateSendFirst);
                                    calendar.setTime(parsedDate);
                                    // Calendar.add clamps to the last valid day. A start on the
                                    // 31st with monthCal 1 ends on the last day of the following
                                    // month.
                                    calendar.add(Calendar.MONTH, monthCal);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                endDateSendFirst = sdf.format(calendar.getTime());
                                edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                                linearEndDateProtection.setVisibility(View.VISIBLE);

                                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcParrd())) {
                                    if (Singleton.getInstance().getQuotationPolicyModel().getPlcParrd().equals("Y")) {
                                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getComEffFDate())) {
                                            // The switch is turned on as soon as PlcParrd is "Y"
                                            // and a compulsory start date exists, even when
                                            // checkDateSelectCoverage rejects that date and the
                                            // compulsory date fields stay empty.
                                            swCompulsory.setChecked(true);
                                            txtCompulsory.setText(getResources().getString(R.string.want));
                                            if (checkDateSelectCoverage(Singleton.getInstance().getQuotationPolicyModel().getComEffFDate())) {
                                                startDateSendFirstComp = Singleton.getInstance().getQuotationPolicyModel().getComEffFDate();
                                                edtStartCoverageComp.setText(PatternInput.changeFormatDateShow(startDateSendFirstComp, localeSend));

                                                //set coverage end date
                                                try {
                                                    parsedDate = sdf.parse(startDateSendFirstComp);
                                                    calendar.setTime(parsedDate);
                                                    calendar.add(Calendar.YEAR, 1);
                                                } catch (ParseException e) {
                                                    e.printStackTrace();
                                                }
                                                // This reuses the calendar left by the policy end
                                                // calculation. If parsing the compulsory start
                                                // fails, the compulsory end becomes the policy end
                                                // date plus one year.
                                                endDateSendFirstComp = sdf.format(calendar.getTime());
                                                edtEndCoverageComp.setText(PatternInput.changeFormatDateShow(endDateSendFirstComp, localeSend));
                                            }
                                        }
                                    }
                                }
                            } else {
                                startDateSendFirst = Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate();
                                edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));

                                //set coverage end date
                                Calendar calendar = Calendar.getInstance();
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                Date parsedDate;
                                try {
                                    parsedDate = sdf.parse(startDateSendFirst);
                                    calendar.setTime(parsedDate);
                                    calendar.add(Calendar.YEAR, 1);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                endDateSendFirst = sdf.format(calendar.getTime());
                                edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                                linearEndDateProtection.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            } else {
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
            if (campaignCode.matches("MOC")) {
                setLayoutShow();
            }
        } else {
            if (!StringUtils.isBlank(typeRepair)) {
                txtTypeRepair.setText(typeRepair);
            }
            if (!StringUtils.isBlank(sumInsure)) {
                String[] insure = sumInsure.split("\\.");
                edtSumInsure.setText(numFormatInt.format(Double.parseDouble(sumInsure.replace(",", ""))));
            } else {
                edtSumInsure.setText(numFormatInt.format(Double.parseDouble(sumInsure.replace(",", ""))));
            }

            if (swCompulsory.isChecked()) {
                txtInsureType.setText(typePremium + " + " + resCompDao.getName());
                // priceComp starts at 0.0, so the total equals the voluntary premium until a
                // compulsory price is set.
                txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")) + priceComp)));
            } else {
                txtInsureType.setText(typePremium);
                if (!StringUtils.isBlank(sumPrice)) {
                    txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")))));
                }
            }

            // show car type insure
            String carType = Singleton.getInstance().getRequestCalPremiumModel().getCarCode().matches("1.10") ? getResources().getString(R.string.txt_car_type_sedan) : getResources().getString(R.string.txt_car_type_pickup);
            txtTypeCar.setText(carType);

            if (!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear())) {
                    txtRegisYear.setText(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear());
                } else {
                    txtRegisYear.setText("-");
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel())) {
                    txtCarBrand.setText(Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel().trim());
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getModelLabel())) {
                    txtCarModel.setText(Singleton.getInstance().getRequestCalPremiumModel().getModelLabel().trim());
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel())) {
                    txtCarSubModel.setText(Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel().trim());
                }
                txtEngine.setText(Singleton.getInstance().getRequestCalPremiumModel().getCarCc() + " " + getResources().getString(R.string.txt_cc));
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                    txtSpecDriver.setText(getResources().getString(R.string.txt_specify));
                }
            } else if (txtRegisYear.getText().toString().matches("")) {
                txtRegisYear.setText("-");
            }

            if (StringUtils.isBlank(edtStartDateProtection.getText().toString())) {
                if (monthCal != null && monthCal != 0) {
                    // short term: coverage starts today and lasts monthCal months, compulsory lasts one year
                    Calendar calendar = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // Voluntary and compulsory cover both start today in the sent yyyy-MM-dd
                    // format.
                    startDateSendFirst = sdf.format(calendar.getTime());
                    startDateSendFirstComp = sdf.format(calendar.getTime());
                    edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                    edtStartCoverageComp.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                    try {
                        // The calendar is reset from the parsed start before each add, which also
                        // drops the time of day. The compulsory year at 380 therefore counts from
                        // the start date, not from the month-shifted end.
                        calendar.setTime(sdf.parse(startDateSendFirst));
                        calendar.add(Calendar.MONTH, monthCal);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    endDateSendFirst = sdf.format(calendar.getTime());
                    edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                    linearEndDateProtection.setVisibility(View.VISIBLE);
                    try {
                        calendar.setTime(sdf.parse(startDateSendFirst));
                        calendar.add(Calendar.YEAR, 1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    endDateSendFirstComp = sdf.format(calendar.getTime());
                    edtEndCoverageComp.setText(PatternInput.changeFormatDateShow(endDateSendFirstComp, localeSend));
                } else {
                    Calendar calendar = Calendar.getInstance();
                    String[] today = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()).split("-");
                    int day = Integer.parseInt(today[2]);
                    int month = Integer.parseInt(today[1]);
                    int year = Integer.parseInt(today[0]);
                    adYear = year;
                    // Thai Buddhist Era year
                    beYear = year + 543;
                    boolean isLeapYear = new GregorianCalendar().isLeapYear(adYear);
                    // The month and day are zero-padded to two digits, e.g. 3 becomes "03".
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
                    // on 29 February the end date falls back to 28 February of the next year
                    if (langSelected.equals("th")) {
                        StringDateformat = daySend + "/" + monthSend + "/" + beYear;
                        if (isLeapYear && monthSend.equals("02") && daySend.equals("29")) {
                            // On 29 February in a leap year the day drops to 28 and the year moves
                            // up by one, both in the display text and in endDateSendFirst.
                            StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" + monthSend + "/" + String.valueOf(beYear + 1);
                            endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + String.valueOf(Integer.parseInt(daySend) - 1);
                        } else {
                            StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(beYear + 1);
                            endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + daySend;
                        }
                    } else if (langSelected.equals("en")) {
                        StringDateformat = daySend + "/" + monthSend + "/" + adYear;
                        if (isLeapYear && monthSend.equals("02") && daySend.equals("29")) {
                            StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" + monthSend + "/" + String.valueOf(adYear + 1);
                            endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + String.valueOf(Integer.parseInt(daySend) - 1);
                        } else {
                            StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(adYear + 1);
                            endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + daySend;
                        }
                    }
                    // The value sent is always AD yyyy-MM-dd, whatever the display language.
                    startDateSendFirst = year + "-" + monthSend + "-" + daySend;
                    edtStartDateProtection.setText(StringDateformat);
                    edtEndDateProtection.setText(StringDateformatEnd);
                    linearEndDateProtection.setVisibility(View.VISIBLE);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        }

        if (Singleton.getInstance().getPackageSelect() != null) {
            if (Singleton.getInstance().getPackageSelect().getCover() != null) {
                if (Singleton.getInstance().getPackageSelect().getCover().getPreDed() != null) {
                    contentDeduct.setVisibility(View.VISIBLE);
                    // A deductible above zero shows as a whole number with the baht unit, e.g.
                    // 5000.0 becomes "5,000". Zero or less shows as not specified, and a null
                    // deductible leaves the row as it was.
                    if (Singleton.getInstance().getPackageSelect().getCover().getPreDed() > 0.0) {
                        txtDeduct.setText(numFormatInt.format(Singleton.getInstance().getPackageSelect().getCover().getPreDed()) + " " + getResources().getString(R.string.txt_baht));
                    } else {
                        txtDeduct.setText(getResources().getString(R.string.txt_no_specify));
                    }
                }
            }

            //disc2Amount
            contentDisc2Amt.setVisibility(View.GONE);
            // The discount banner is hidden first so an earlier fill cannot leave it showing. It
            // never appears for renewals and needs a discount above zero.
            if (!from.equals("renewMo")) {
                if(Singleton.getInstance().getPackageSelect().getPremium() != null){
                    if(Singleton.getInstance().getPackageSelect().getPremium().getDisc2Amount() != null){
                        if(Singleton.getInstance().getPackageSelect().getPremium().getDisc2Amount() > 0.0){
                            contentDisc2Amt.setVisibility(View.VISIBLE);
                            // The thank-you title is wrapped in literal double quotes.
                            txtDisc2AmtTitle.setText("\""+getResources().getString(R.string.thank_for_cal_with_smk)+ "\"");

                            String msgDisc2Amt = getResources().getString(R.string.disc2_amt_detail_1) + numFormatInt.format(Singleton.getInstance().getPackageSelect().getPremium().getDisc2Amount()) + getResources().getString(R.string.disc2_amt_detail_2);
                            txtDisc2AmtDetail.setText(msgDisc2Amt);
                        }
                    }
                }
            }
        }


        // Menu validation runs only after every field is filled. The final clear lifts the overlay
        // and the touch block on every path.
        checkValidateMenu();
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

	/**
	 * Returns true when mDate, as yyyy-MM-dd, is today or later. It returns false for an earlier
	 * date or one that fails to parse.
	 */
	private boolean checkDateSelectCoverage(String mDate){
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM-dd");
		// Today is formatted and parsed back so both values fall at midnight in the default time
		// zone. Without this, the time of day would count in the difference.
		String formattedDate = dfDate.format(c.getTime());   // formattedDate holds the current date
		Date d1 = null;
		Date d2 = null;

		try {
			d1 = myFormat.parse(formattedDate);
			// parse() reads from the start and ignores trailing text, so "yyyy-MM-dd HH:mm" input
			// compares by date only. The format is lenient by default, so an out-of-range month or
			// day rolls over instead of failing.
			d2 = myFormat.parse(mDate);

			//in milliseconds
			long diff = d2.getTime() - d1.getTime();

			// Divides by 86,400,000 ms per day. Today gives 0, tomorrow gives 1 and yesterday
			// gives -1.
			long diffDays = diff / (24 * 60 * 60 * 1000);

            Log.e("diffdate",String.valueOf(diff));

            Double mDiffDays = (double) (int) diffDays;

            if (mDiffDays >= 0){
				return true;
			}else {
				return false;
			}

		} catch (ParseException e) {
			// An unparsable date counts as not selectable.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies the tracked quotation into the Singleton stores in turn: the premium request,
	 * customer, addresses, car, policy, driver and dynamic pricing. It then opens either the
	 * renewal flow or the normal menus. trackingModel, its results and its policy must be
	 * non-null.
	 */
	private void setTrackingDataToSingleton() {
		RequestCalPremiumModel requestCalPremiumModel = null;
		quotationNo = trackingModel.getResults().getQuotationNo();
		campaignCode = trackingModel.getResults().getPolicy().getCampaignCode();
		isShortTerm = trackingModel.getResults().getPolicy().getIsShortTerm();
		calNoClaimBonusWs = trackingModel.getResults().getPolicy().getCalNoClaimBonusWs();

		// This stores the tracked code as received, for example "MOC". The premium request below
		// always uses "MO".
		Singleton.getInstance().saveCampaignCode(campaignCode);

		// Set data to Singleton for tracking
		if (trackingModel.getResults().getPolicy().getCampaignCode().equals("MOC")) {
			// This local shadows the field, so the field keeps the tracked code.
			String campaignCode = "MO";
			// Campaign "MOC" builds a compulsory-only request ("C") from the compulsory car code
			// and leaves every vehicle field null.
			requestCalPremiumModel = new RequestCalPremiumModel(
					campaignCode,
					"C",
					trackingModel.getResults().getPolicy().getComCarCode(),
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
					null,
					null,
					false,
					null,
					"MOBILE",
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
		} else {
			String mStatus = null;
			// mStatus is "R" only if from already held "renewMo" when this runs. The renewal block
			// near the end sets from afterwards, so the first load of a renewal sends null here.
			if (from.equals("renewMo")) {
				mStatus = "R";
			}

			if (trackingModel.getResults().getDriver() != null){
				if (!StringUtils.isBlank(trackingModel.getResults().getDriver().getDrv1Birthdate())){
					trackingModel.getResults().getDriver().getDrv1Birthdate();
				}

				if (!StringUtils.isBlank(trackingModel.getResults().getDriver().getDrv2Birthdate())){
					trackingModel.getResults().getDriver().getDrv2Birthdate();
				}
			}

			// The "MUF" branch fills the dealer and driver-profile fields from getMuf(), so the
			// results must carry a non-null muf block. Both voluntary branches also read car and
			// driver without null checks.
			if (trackingModel.getResults().getPolicy().getCampaignCode().equals("MUF")) {
				String campaignCode = "MO";
				// Voluntary request ("V"). Driver birthdates are passed at two positions in the
				// argument list.
				requestCalPremiumModel = new RequestCalPremiumModel(
						campaignCode,
						"V",
						trackingModel.getResults().getPolicy().getPlcCarCode(),
						null,
						trackingModel.getResults().getCar().getCarBrandCode(),
						trackingModel.getResults().getCar().getCarBrand(),
						trackingModel.getResults().getCar().getCarModelCode(),
						trackingModel.getResults().getCar().getCarModel(),
						trackingModel.getResults().getCar().getCarSubModelCode(),
						trackingModel.getResults().getCar().getCarSubModel(),
						trackingModel.getResults().getCar().getCarCc(),
						trackingModel.getResults().getCar().getCarGroup(),
						trackingModel.getResults().getPolicy().getPlcSuminsure(),
						trackingModel.getResults().getCar().getCarSeat(),
						trackingModel.getResults().getCar().getCarWeight(),
						trackingModel.getResults().getCar().getCarBody(),
						trackingModel.getResults().getCar().getCarYear(),
						trackingModel.getResults().getCar().getCarRegisterYear(),
						trackingModel.getResults().getPolicy().getNcb(),
						trackingModel.getResults().getPolicy().getNcbFlag(),
						null,
						trackingModel.getResults().getDriver().getDrv1Birthdate(),
						trackingModel.getResults().getDriver().getDrv2Birthdate(),
						"Y",
						trackingModel.getResults().getMuf().getDealer(),
						trackingModel.getResults().getMuf().getMile(),
						trackingModel.getResults().getMuf().getHomeOwner(),
						trackingModel.getResults().getMuf().getHasChild(),
						trackingModel.getResults().getMuf().getJob(),
						trackingModel.getResults().getMuf().getDriverCardOwner(),
						trackingModel.getResults().getMuf().getGrade(),
						trackingModel.getResults().getPolicy().getPlcEffFDate(),
						trackingModel.getResults().getMuf().getGender(),
						trackingModel.getResults().getMuf().getBirthdate(),
						trackingModel.getResults().getMuf().getAge(),
						null,
						null,
						trackingModel.getResults().getPolicy().getIsShortTerm(),
						null,
						"MOBILE",
                        null,
						mStatus,
						null,
						null,
						null,
                        trackingModel.getResults().getDriver().getDrv1Birthdate(),
                        trackingModel.getResults().getDriver().getDrv2Birthdate(),
						trackingModel.getResults().getPolicy().getPlcDeduct(),
						null,
						null);
			} else {
				// Any other campaign sends the same voluntary request with the muf fields left
				// null.
				String campaignCode = "MO";
				requestCalPremiumModel = new RequestCalPremiumModel(
						campaignCode,
						"V",
						trackingModel.getResults().getPolicy().getPlcCarCode(),
						null,
						trackingModel.getResults().getCar().getCarBrandCode(),
						trackingModel.getResults().getCar().getCarBrand(),
						trackingModel.getResults().getCar().getCarModelCode(),
						trackingModel.getResults().getCar().getCarModel(),
						trackingModel.getResults().getCar().getCarSubModelCode(),
						trackingModel.getResults().getCar().getCarSubModel(),
						trackingModel.getResults().getCar().getCarCc(),
						trackingModel.getResults().getCar().getCarGroup(),
						trackingModel.getResults().getPolicy().getPlcSuminsure(),
						trackingModel.getResults().getCar().getCarSeat(),
						trackingModel.getResults().getCar().getCarWeight(),
						trackingModel.getResults().getCar().getCarBody(),
						trackingModel.getResults().getCar().getCarYear(),
						trackingModel.getResults().getCar().getCarRegisterYear(),
						trackingModel.getResults().getPolicy().getNcb(),
						trackingModel.getResults().getPolicy().getNcbFlag(),
						null,
						trackingModel.getResults().getDriver().getDrv1Birthdate(),
						trackingModel.getResults().getDriver().getDrv2Birthdate(),
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						trackingModel.getResults().getPolicy().getPlcEffFDate(),
						null,
						null,
						null,
						null,
						null,
						trackingModel.getResults().getPolicy().getIsShortTerm(),
						null,
						"MOBILE",
                        null,
						mStatus,
						null,
						null,
						null,
                        trackingModel.getResults().getDriver().getDrv1Birthdate(),
                        trackingModel.getResults().getDriver().getDrv2Birthdate(),
						trackingModel.getResults().getPolicy().getPlcDeduct(),
						null,
						null);
			}
		}
		// The request is stored before the customer and other sections. The campaign branches
		// above only pick which request is built.
		Singleton.getInstance().saveRequestCalPremiumModel(requestCalPremiumModel);
		RequestQuotationDataModel.Customer customerModel = new RequestQuotationDataModel.Customer(
				trackingModel.getResults().getCustomer().getCusType(),
				trackingModel.getResults().getCustomer().getCusPrefixCode(),
				trackingModel.getResults().getCustomer().getCusPrefix(),
				trackingModel.getResults().getCustomer().getCusName(),
				trackingModel.getResults().getCustomer().getCusSurname(),
				trackingModel.getResults().getCustomer().getCusIdCard(),
				trackingModel.getResults().getCustomer().getCusIdCardFlag(),
				trackingModel.getResults().getCustomer().getCusBirthdate(),
				trackingModel.getResults().getCustomer().getCusOccupdation(),
				trackingModel.getResults().getCustomer().getCusSex(),
				trackingModel.getResults().getCustomer().getCusEmail(),
				trackingModel.getResults().getCustomer().getCusPhone(),
				trackingModel.getResults().getCustomer().getRecipientEmail(),
				trackingModel.getResults().getCustomer().getRecipientPhone(),
				trackingModel.getResults().getCustomer().getRecipientAddress(),
				trackingModel.getResults().getCustomer().getCusCurrentaddrFlag()
		);
		Singleton.getInstance().saveQuotationCustomerModel(customerModel);

		List<RequestQuotationDataModel.Address> mAddressList = new ArrayList<>();
		// An empty address list saves an empty list, and the list itself must be non-null.
		for (int i = 0; i < trackingModel.getResults().getAddress().size(); i++) {
			RequestQuotationDataModel.Address mAdd = new RequestQuotationDataModel.Address(
					trackingModel.getResults().getAddress().get(i).getAddrType(),
					trackingModel.getResults().getAddress().get(i).getAddrName(),
					trackingModel.getResults().getAddress().get(i).getAddrSurname(),
					trackingModel.getResults().getAddress().get(i).getAddrNumber(),
					trackingModel.getResults().getAddress().get(i).getAddrMoo(),
					trackingModel.getResults().getAddress().get(i).getAddrMoobarn(),
					trackingModel.getResults().getAddress().get(i).getAddrSoi(),
					trackingModel.getResults().getAddress().get(i).getAddrRoad(),
					trackingModel.getResults().getAddress().get(i).getAddrTambolCode(),
					trackingModel.getResults().getAddress().get(i).getAddrTambol(),
					trackingModel.getResults().getAddress().get(i).getAddrAmphurCode(),
					trackingModel.getResults().getAddress().get(i).getAddrAmphur(),
					trackingModel.getResults().getAddress().get(i).getAddrProvinceCode(),
					trackingModel.getResults().getAddress().get(i).getAddrProvince(),
					trackingModel.getResults().getAddress().get(i).getAddrZipcode()
			);
			mAddressList.add(mAdd);
		}
		Singleton.getInstance().saveQuotationAddrList(mAddressList);

		RequestQuotationDataModel.Car carModel = new RequestQuotationDataModel.Car(
				trackingModel.getResults().getCar().getCarBrand(),
				trackingModel.getResults().getCar().getCarModel(),
				trackingModel.getResults().getCar().getCarSubModel(),
				trackingModel.getResults().getCar().getCarBody(),
				trackingModel.getResults().getCar().getCarYear(),
				trackingModel.getResults().getCar().getCarProvinceCode(),
				trackingModel.getResults().getCar().getCarProvince(),
				trackingModel.getResults().getCar().getCarLicense(),
				trackingModel.getResults().getCar().getCarCc(),
				trackingModel.getResults().getCar().getCarSeat(),
				trackingModel.getResults().getCar().getCarWeight(),
				trackingModel.getResults().getCar().getCarChassis(),
				trackingModel.getResults().getCar().getCarEngine(),
				trackingModel.getResults().getCar().getCarMile(),
				trackingModel.getResults().getCar().getCarAmd(),
				trackingModel.getResults().getCar().getCarBrandCode(),
				trackingModel.getResults().getCar().getCarModelCode(),
				trackingModel.getResults().getCar().getCarSubModelCode(),
				trackingModel.getResults().getCar().getCarRegisterYear(),
				trackingModel.getResults().getCar().getCarGroup(),
				trackingModel.getResults().getCar().getCctv(),
				trackingModel.getResults().getCar().getTypeCarInspect(),
				trackingModel.getResults().getCar().getIsRedLicense(),
				trackingModel.getResults().getCar().getCarColorCode()
		);

		Singleton.getInstance().saveQuotationCarModel(carModel);

		// "00" is the default. Only exact values "20" or "30" pass through; "0", blank or any
		// other value such as "10" stays "00".
		String mDiscExpCode = "00";

		if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcDiscexp())){
			// matches() tests the whole string as a pattern, so with these literals it acts as an
			// equality check.
			if (!trackingModel.getResults().getPolicy().getPlcDiscexp().matches("0")){
				if (trackingModel.getResults().getPolicy().getPlcDiscexp().matches("20")){
					mDiscExpCode = "20";
				}else if (trackingModel.getResults().getPolicy().getPlcDiscexp().matches("30")){
					mDiscExpCode = "30";
				}
			}

		}

		// A null discount percent or amount from tracking becomes 0.0.
		Double mDiscount = 0.0;
		Double mDiscAmount = 0.0;

		if (trackingModel.getResults().getPolicy().getDiscPercent() != null){
			mDiscount = trackingModel.getResults().getPolicy().getDiscPercent();
		}

		if (trackingModel.getResults().getPolicy().getDiscAmount() != null){
			mDiscAmount = trackingModel.getResults().getPolicy().getDiscAmount();
		}

		// Sum insured, deduct and FT have grouping commas removed, for example "1,200,000" becomes
		// "1200000", and they must be non-null. A null or blank premium string becomes 0; any
		// other goes to Double.parseDouble, which throws on comma-grouped text.
		RequestQuotationDataModel.Policy policyModel = new RequestQuotationDataModel.Policy(
				trackingModel.getResults().getPolicy().getCampaignCode(),
				trackingModel.getResults().getPolicy().getMotype(),
				trackingModel.getResults().getPolicy().getPlcEffFDate(),
				trackingModel.getResults().getPolicy().getPlcEffTDate(),
				trackingModel.getResults().getPolicy().getPlcCarCode(),
				trackingModel.getResults().getPolicy().getPlcDealer(),
				trackingModel.getResults().getPolicy().getPlcSuminsure().replace(",", ""),
				trackingModel.getResults().getPolicy().getPlcDeduct().replace(",", ""),
				trackingModel.getResults().getPolicy().getPlcFt().replace(",", ""),
				trackingModel.getResults().getPolicy().getPlcDiscfleet(),
				mDiscExpCode,
				trackingModel.getResults().getPolicy().getNcbFlag(),
				trackingModel.getResults().getPolicy().getPlcDisother(),
				trackingModel.getResults().getPolicy().getPlcPromotion(),
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreNet()) : 0,
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreStm()) : 0,
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreTax()) : 0,
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreGrs()) : 0,
				trackingModel.getResults().getPolicy().getPlcParrd(),
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreNet()) : 0,
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreStm()) : 0,
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreTax()) : 0,
				!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreGrs()) : 0,
				trackingModel.getResults().getPolicy().getPlcDriverFlag(),
				trackingModel.getResults().getPolicy().getComCarCode(),
				trackingModel.getResults().getPolicy().getComEffTDate(),
				trackingModel.getResults().getPolicy().getComEffFDate(),
				trackingModel.getResults().getPolicy().getPremium(),
				mDiscount,
				mDiscAmount,
				trackingModel.getResults().getPolicy().getDiscExpAmount(),
				trackingModel.getResults().getPolicy().getDisc1(),
				trackingModel.getResults().getPolicy().getDisc1Amount(),
				trackingModel.getResults().getPolicy().getDisc2(),
				trackingModel.getResults().getPolicy().getDisc2Amount(),
				trackingModel.getResults().getPolicy().getDisc3(),
				trackingModel.getResults().getPolicy().getDisc3Amount(),
                trackingModel.getResults().getPolicy().getNcb(),
                trackingModel.getResults().getPolicy().getIsShortTerm(),
                trackingModel.getResults().getPolicy().getMonth(),
                trackingModel.getResults().getPolicy().getCalNoClaimBonusWs(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                trackingModel.getResults().getPolicy().getRenStatus(),
                trackingModel.getResults().getPolicy().getOldPolicy(),
                null
		);

		Singleton.getInstance().saveQuotationPolicyModel(policyModel);

		RequestQuotationDataModel.Driver driverModel = new RequestQuotationDataModel.Driver(
				trackingModel.getResults().getDriver().getDrv1Status(),
				trackingModel.getResults().getDriver().getDrv1PrefixCode(),
				trackingModel.getResults().getDriver().getDrv1Prefix(),
				trackingModel.getResults().getDriver().getDrv1Name(),
				trackingModel.getResults().getDriver().getDrv1Surname(),
				trackingModel.getResults().getDriver().getDrv1idcard(),
				trackingModel.getResults().getDriver().getDrv1idcardFlag(),
				trackingModel.getResults().getDriver().getDrv1Birthdate(),
				trackingModel.getResults().getDriver().getDrv1License(),
				trackingModel.getResults().getDriver().getDrv2Status(),
				trackingModel.getResults().getDriver().getDrv2PrefixCode(),
				trackingModel.getResults().getDriver().getDrv2Prefix(),
				trackingModel.getResults().getDriver().getDrv2Name(),
				trackingModel.getResults().getDriver().getDrv2Surname(),
				trackingModel.getResults().getDriver().getDrv2idcard(),
				trackingModel.getResults().getDriver().getDrv2idcardFlag(),
				trackingModel.getResults().getDriver().getDrv2Birthdate(),
				trackingModel.getResults().getDriver().getDrv2License()
		);

		Singleton.getInstance().saveQuotationDriverModel(driverModel);

		DynamicPricingModel dynamicPricingModel = null;
		// Dynamic pricing is marked "Y" only when a muf block exists with a non-blank dealer.
		if (trackingModel.getResults().getMuf() != null && !StringUtils.isBlank(trackingModel.getResults().getMuf().getDealer())){
			dynamicPricingModel = new DynamicPricingModel(
					"Y",
					trackingModel.getResults().getMuf().getDealer(),
					trackingModel.getResults().getMuf().getMile(),
					trackingModel.getResults().getMuf().getHomeOwner(),
					trackingModel.getResults().getMuf().getHasChild(),
					trackingModel.getResults().getMuf().getJob(),
					trackingModel.getResults().getMuf().getDriverCardOwner(),
					trackingModel.getResults().getMuf().getJobDesc(),
					trackingModel.getResults().getMuf().getGrade(),
					trackingModel.getResults().getMuf().getGender(),
					trackingModel.getResults().getMuf().getBirthdate(),
					trackingModel.getResults().getMuf().getAge(),
					null,
					null,
					null
			);
		}else {
			// Without dealer data the model uses empty strings, with null for the flag, birthdate
			// and trailing fields.
			dynamicPricingModel = new DynamicPricingModel(
					null,
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					null,
					"",
					null,
					null,
					null
			);
		}

		new Gson().toJson(Singleton.getQuotationPolicyModel());

		Singleton.getInstance().saveDynamicPricingDataList(dynamicPricingModel);

		// Renewal status "R" switches the screen into renewal mode. It also sets the static flags,
		// which stay set for later instances.
		if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getRenStatus())) {
			if (trackingModel.getResults().getPolicy().getRenStatus().equals("R")) {
				currentStep = "renewMo";
				from = "renewMo";
				isFirstOpenFromRenew = true;
				isChangePackage = true;
				isRenewToCal = true;
				isRenewCfb = true;
				isFirstValidateMenuRenew = true;
			}
		}

		// Renewal loads old policy data instead of running the normal menu validation. Because the
		// flag is static, a renewal loaded earlier also takes this path.
		if (isFirstValidateMenuRenew){
            loadOldPolicyRenewData();
        }else {
            //Validate Menu Car Brand, Product, Quotation Tab
            setDataPackageSelect();
            // These run in order: the package selection is applied first, then the car type is
            // loaded, then the menus are validated.
            loadCarType();
            checkValidateMenu();

            Singleton.getInstance();
            // The description is shown only when the selected package carries a non-blank campaign
            // code.
            if (!StringUtils.isBlank(Singleton.getPackageSelect().getCampaignCode())) {
                initDescription();
            }
        }
	}

    /**
     * Shows the progress overlay and blocks touches while the renew detail is fetched. Every
     * failure path below hides the overlay and restores touch input.
     */
    private void loadOldPolicyRenewData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Builds the renew key from the tracked quotation; fields the tracking model does not
        // supply are passed as null.
        final ResponseRenewListModel.RenewList renewList = new ResponseRenewListModel.RenewList(
                trackingModel.getResults().getPolicy().getOldPolicy(), null,
                trackingModel.getResults().getProductCode(), trackingModel.getResults().getProductDesc(),
                null, trackingModel.getResults().getCar().getCarLicense(),
                trackingModel.getResults().getCar().getCarProvinceCode(),
                trackingModel.getResults().getCar().getCarProvince(),
                trackingModel.getResults().getCustomer().getCusIdCard(), null, null,
                null, null, null, null, null, null);

        SingletonRenew.getInstance().setRenewPurchaseOrderMoModel(renewList);
        // Channel is set on the instance already stored in SingletonRenew, so the request below
        // sends it.
        SingletonRenew.getInstance().getRenewPurchaseOrderMoModel().setChannel("MOBILE");

        service = ApiService.getRetrofitInstance().create(Interface.class);
        final Call<ResponseRenewDetailMOModel> call = service.requestRenewDetailMotor(Authorization,
                Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderMoModel());

        final Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()));
        call.enqueue(new Callback<ResponseRenewDetailMOModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailMOModel> call, Response<ResponseRenewDetailMOModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough; the body's resultCode decides. "202" asks
                    // the user to choose, and any other code is shown as a failure.
                    if (response.body().getResultCode().equals("200")) { // response success.
                        Log.e("detailModel", gson.toJson(response.body()));
                        SingletonRenew.getInstance().saveResponseRenewDetailMOModel(response.body().getResultData());
                        // The old expiry date must be copied before setDafaultDataRenew, which
                        // reads getOldExpiryDate into the premium request.
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setRenStatus("R");
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setOldExpiryDate(
                                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate());

                        Singleton.getInstance().getRequestCalPremiumModel().setAgentCode(
                                response.body().getResultData().getPolicy().getAgentCode());
                        // Order matters: defaults fill the session and the premium request before
                        // the package, car type and layout are built from them.
                        setDafaultDataRenew();

                        setDataPackageSelect();
                        loadCarType();
                        setLayoutShow();
                        // Description is loaded only when the selected package carries a campaign
                        // code.
                        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                            initDescription();
                        }


                    } else if (response.body().getResultCode().equals("202")) {
                        openSelectChoiceDialog("getRenew202", response.body().getResultDesc());
                    } else {
                        String message = getStringTransactionError(
                                response.body().getResultCode(), response.body().getResultDesc(), 0,
                                QuotationActivity.this.getBaseContext());
                        openTransactionFailDialog(message);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // HTTP errors pass the status code with type 1, and network failures pass the
                    // exception message with type 2. String.valueOf turns a null message into
                    // "null".
                    String errStr = getStringTransactionError(
                            String.valueOf(response.code()), null, 1, QuotationActivity.this.getBaseContext());
                    openTransactionFailDialog(errStr);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailMOModel> call, Throwable t) {
                String errStr = getStringTransactionError(String.valueOf(t.getMessage()), null, 2,
                        QuotationActivity.this.getBaseContext());
                openTransactionFailDialog(errStr);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Copies the fetched renew detail into SessionRenew and the premium request, normalising
     * values the later screens depend on.
     */
    private void setDafaultDataRenew() {
        SessionRenew.setCusBirthDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate());
        SessionRenew.setCusPrefixCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusPrefixCode());
        SessionRenew.setCusFirstName(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusName());
        SessionRenew.setCusSurname(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusSurname());
        SessionRenew.setCusSex(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusSex());
        SessionRenew.setCusIdCard(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusIdCard());
        SessionRenew.setCusPhone(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusPhone());

        // Blank car size, seat, weight and group default to "0" so later numeric use does not see
        // an empty value.
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarCc())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarCc("0");
        }
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarSeat())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarSeat("0");
        }
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarWeight())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarWeight("0");
        }
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarGroup())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarGroup("0");
        }

        // An email that fails the Android pattern is nulled in the model and not copied to the
        // session.
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusEmail())) {
            if (Patterns.EMAIL_ADDRESS.matcher(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusEmail()).matches()) {
                SessionRenew.setCusEmail(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusEmail());
            } else {
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().setCusEmail(null);
            }
        }

        // A birthdate below the minimum age is nulled in the model.
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate())) {
            if (checkMinAgeBirthDate()) {
                SessionRenew.setCusBirthDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate());
            } else {
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().setCusBirthdate(null);
            }
        }

        // Only the first address is used. Codes are hierarchical: a blank province clears amphur
        // and tambol, and a blank amphur clears tambol.
        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().size() > 0) {
                SessionRenew.setAddrNumber(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrNumber());
                SessionRenew.setAddrProvinceCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrProvinceCode());
                SessionRenew.setAddrAmphurCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrAmphurCode());
                SessionRenew.setAddrTambolCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrTambolCode());
                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())) {
                    SessionRenew.setAddrAmphurCode(null);
                    SessionRenew.setAddrTambolCode(null);
                } else {
                    if (StringUtils.isBlank(SessionRenew.getAddrAmphurCode())) {
                        SessionRenew.setAddrTambolCode(null);
                    }
                }
            }
        }

        // A blank campaign type leaves the request's existing value in place.
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType())) {
            Singleton.getInstance().getRequestCalPremiumModel().setCampaignType(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType());
        }
        Singleton.getInstance().getRequestCalPremiumModel().setExpiryDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate());
        Singleton.getInstance().getRequestCalPremiumModel().setOldPolType(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMotype());

        // A blank discount becomes 0; a non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        double disOther = 0;
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDisother())) {
            disOther = Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDisother());
        }
        Singleton.getInstance().getRequestCalPremiumModel().setDisOther(disOther);
    }

    /**
     * Returns true when the birth year is at least the required age before the current year. The
     * minimum is 18; a policy flagCustAge only raises it, and values below 18 are ignored. Only
     * years are compared, so someone born in December of year Y passes an 18 check from January of
     * Y+18.
     */
    private boolean checkMinAgeBirthDate() {
        Integer custAge = 18;
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() >= custAge) {
                    custAge = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge();
                }
            }
        }

        final Calendar startCalendar = Calendar.getInstance();
        // If the birthdate does not parse, startCalendar keeps the current time, baseAge becomes 0
        // and the check fails, so the birthdate is then cleared.
        try {
            startCalendar.setTime(formatter.parse(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar bDateCalendar = Calendar.getInstance();
        bDateCalendar.setTimeInMillis(startCalendar.getTimeInMillis());

        final Calendar dateOfCurrentCalendar = Calendar.getInstance();
        final int year = dateOfCurrentCalendar.get(Calendar.YEAR);
        int baseAge = year - bDateCalendar.get(Calendar.YEAR);

        return baseAge >= custAge;
    }

    /**
     * Turns the tracking response into a Campaign and stores it with Singleton.savePackageSelect.
     * That stored campaign is what setLayoutShow later reads through getPackageSelect. Numeric
     * premium values default to 0 and text values to null whenever the policy or the field is
     * missing.
     */
    private void setDataPackageSelect() {
        ResponseQuotationTrackingModel.Policy policy = trackingModel.getResults().getPolicy();

        double net = 0, stamp = 0, tax = 0, gross = 0, discPer = 0, discAmt = 0, plcDiscexp = 0
                , plcDiscexpAmount = 0, disc1 = 0, disc1Amt = 0, disc2 = 0, disc2Amt = 0
                , disc3 = 0, disc3Amt = 0;
        String ncbValue = null, ncbPer = null, month = null;

        if (policy != null) {
            // Campaign MOC takes its premium from the ComPre* fields. Every other campaign takes
            // it from the PlcPre* fields. A blank field gives 0, and non-numeric text makes
            // Double.parseDouble throw NumberFormatException.
            if (trackingModel.getResults().getPolicy().getCampaignCode().equals("MOC")) {
                net = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreNet()) : 0;
                stamp = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreStm()) : 0;
                tax = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreTax()) : 0;
                gross = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreGrs()) : 0;
            } else {
                net = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreNet()) : 0;
                stamp = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreStm()) : 0;
                tax = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreTax()) : 0;
                gross = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreGrs()) : 0;
            }

            // These getters return boxed values, so each is null-checked and replaced with 0
            // before unboxing.
            discPer = trackingModel.getResults().getPolicy().getDiscPercent() != null ? trackingModel.getResults().getPolicy().getDiscPercent() : 0;
            discAmt = trackingModel.getResults().getPolicy().getDiscAmount() != null ? trackingModel.getResults().getPolicy().getDiscAmount() : 0;
            plcDiscexp = trackingModel.getResults().getPolicy().getPlcDiscexp() != null ? trackingModel.getResults().getPolicy().getDiscExpAmount() : 0;
            plcDiscexpAmount = trackingModel.getResults().getPolicy().getDiscExpAmount() != null ? trackingModel.getResults().getPolicy().getDiscExpAmount() : 0;

            disc1 = trackingModel.getResults().getPolicy().getDisc1() != null ? trackingModel.getResults().getPolicy().getDisc1() : 0;
            disc1Amt = trackingModel.getResults().getPolicy().getDisc1Amount() != null ? trackingModel.getResults().getPolicy().getDisc1Amount() : 0;
            disc2 = trackingModel.getResults().getPolicy().getDisc2() != null ? trackingModel.getResults().getPolicy().getDisc2() : 0;
            disc2Amt = trackingModel.getResults().getPolicy().getDisc2Amount() != null ? trackingModel.getResults().getPolicy().getDisc2Amount() : 0;
            disc3 = trackingModel.getResults().getPolicy().getDisc3() != null ? trackingModel.getResults().getPolicy().getDisc3() : 0;
            disc3Amt = trackingModel.getResults().getPolicy().getDisc3Amount() != null ? trackingModel.getResults().getPolicy().getDisc3Amount() : 0;

            ncbValue = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcb()) ? trackingModel.getResults().getPolicy().getNcb() : null;
            ncbPer = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcbFlag()) ? trackingModel.getResults().getPolicy().getNcbFlag() : null;
            // Month is shown with its unit appended. For example, 12 becomes "12 " followed by the
            // R.string.months text. A null month stays null, not an empty string.
            month = trackingModel.getResults().getPolicy().getMonth() != null ? trackingModel.getResults().getPolicy().getMonth() + " " + getResources().getString(R.string.months) : null;
        }

        ResponseProductMOModel.Premium premium = new ResponseProductMOModel.Premium(
                0.00,
                0.00,
                0.00,
                discPer,
                discAmt,
                plcDiscexp,
                plcDiscexpAmount,
                disc1,
                disc1Amt,
                disc2,
                disc2Amt,
                disc3,
                disc3Amt,
                net,
                stamp,
                tax,
                gross,
                ncbValue,
                ncbPer,
                null);

        List<ResponseProductMOModel.Coverage> list = new ArrayList<>();

        String sumInsureCoverage = "";
        String flagCoverage = getResources().getString(R.string.repair_department_store);

        // Dealer defaults to "Y" with the department-store repair label. Only an exact "N"
        // switches to the garage label. Blank, null or any other value keeps the default.
        String dealer = "Y";

        if (trackingModel.getResults().getPolicy() != null) {
            // A blank sum insured stays "" instead of being formatted. For example, "750000" is
            // shown as "750,000".
            sumInsureCoverage = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcSuminsure()) ? numFormatInt.format(Double.parseDouble(trackingModel.getResults().getPolicy().getPlcSuminsure())) : "";

            if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcDealer()) && trackingModel.getResults().getPolicy().getPlcDealer().equals("N")) {
                flagCoverage = getResources().getString(R.string.repair_car_garage);
                dealer = trackingModel.getResults().getPolicy().getPlcDealer();
            }
        }

        // Coverage entries are ordered: 1 carries the sum-insured text, 2 carries the repair-type
        // label.
        list.add(new ResponseProductMOModel.Coverage(1, "", sumInsureCoverage));
        list.add(new ResponseProductMOModel.Coverage(2, "", flagCoverage));

        // All-null cover. It is used as it stands when the response has no cover section.
        ResponseProductMOModel.Cover coverBuyWith = new ResponseProductMOModel.Cover(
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
                null
        );

        // Deduct and Ft are parsed from the policy on every call, but they only reach the Campaign
        // inside the cover built below.
        double plcDeduct = 0, plcFt = 0;
        plcDeduct = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcDeduct()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcDeduct()) : 0;
        plcFt = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcFt()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcFt()) : 0;

        if (trackingModel.getResults().getCover() != null) {
            coverBuyWith = new ResponseProductMOModel.Cover(
                    trackingModel.getResults().getCover().getTpbi1(),
                    trackingModel.getResults().getCover().getTpbi2(),
                    trackingModel.getResults().getCover().getTppd(),
                    trackingModel.getResults().getCover().getTppdDd(),
                    trackingModel.getResults().getCover().getOdDd(),
                    trackingModel.getResults().getCover().getPermD01(),
                    trackingModel.getResults().getCover().getPermPNum(),
                    trackingModel.getResults().getCover().getPermP01(),
                    trackingModel.getResults().getCover().getTempD01(),
                    trackingModel.getResults().getCover().getTempPNum(),
                    trackingModel.getResults().getCover().getTempP01(),
                    trackingModel.getResults().getCover().getCover02(),
                    trackingModel.getResults().getCover().getCover03(),
                    trackingModel.getResults().getCover().getSuminsure(),
                    plcDeduct,
                    plcFt);
        }

        ResponseProductMOModel.Campaign campaign = new ResponseProductMOModel.Campaign(
                trackingModel.getResults().getPolicy().getCampaignCode(),
                null,
                "",
                18,
                99,
                trackingModel.getResults().getPolicy().getMotype(),
                dealer,
                premium,
                list,
                coverBuyWith,
                null,
                trackingModel.getResults().getPolicy().getMonth(),
                month,
                trackingModel.getResults().getPolicy().getIsShortTerm(),
                null,
                null);

        Singleton.getInstance().savePackageSelect(campaign);
    }

    /**
     * Shows the progress overlay and blocks touches for the whole window while visibility is
     * decided. Every path must reach the clearFlags call at the end, or the screen stays
     * untouchable.
     */
    private void setLayoutShow() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        txtChangePackage.setVisibility(View.GONE);
        // With a blank from, the whole campaign-based section is skipped. Those rows keep whatever
        // visibility they already had, and only the renewMo block and the trailing steps apply.
        if (!StringUtils.isBlank(from)) {
            // String.matches needs the whole string to match the pattern, so for plain codes like
            // "F89" and "MOC" it acts as an exact comparison. The F89 and MOC checks come before
            // the check on from. As a result, the follow_status branch is reached only for other
            // campaign codes.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("F89")) {
                linearSpecifyDriver.setVisibility(View.GONE);
                linearCarBrand.setVisibility(View.VISIBLE);
                linearCarModel.setVisibility(View.VISIBLE);
                linearCarSubModel.setVisibility(View.VISIBLE);
                linearEngineSize.setVisibility(View.VISIBLE);
                layoutSumInsure.setVisibility(View.VISIBLE);
                linearTypeCar.setVisibility(View.VISIBLE);
                linearBuyWithComp.setVisibility(View.VISIBLE);
            } else if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                linearCarBrand.setVisibility(View.GONE);
                linearCarModel.setVisibility(View.GONE);
                linearCarSubModel.setVisibility(View.GONE);
                linearEngineSize.setVisibility(View.GONE);
                linearTypeRepair.setVisibility(View.GONE);
                layoutSumInsure.setVisibility(View.GONE);
                linearTypeCar.setVisibility(View.VISIBLE);
                linearBuyWithComp.setVisibility(View.GONE);
                linearPackage.setVisibility(View.GONE);
            } else if (from.matches(getResources().getString(R.string.follow_status))) {
                if (Singleton.getInstance().getPackageSelect() != null) {
                    if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                        linearCarBrand.setVisibility(View.GONE);
                        linearCarModel.setVisibility(View.GONE);
                        linearCarSubModel.setVisibility(View.GONE);
                        linearEngineSize.setVisibility(View.GONE);
                        linearTypeRepair.setVisibility(View.GONE);
                        layoutSumInsure.setVisibility(View.GONE);
                        linearTypeCar.setVisibility(View.VISIBLE);
                        linearBuyWithComp.setVisibility(View.GONE);
                    } else {
                        linearSpecifyDriver.setVisibility(View.VISIBLE);
                        linearCarBrand.setVisibility(View.VISIBLE);
                        linearCarModel.setVisibility(View.VISIBLE);
                        linearCarSubModel.setVisibility(View.VISIBLE);
                        linearEngineSize.setVisibility(View.VISIBLE);
                        linearTypeRepair.setVisibility(View.VISIBLE);
                        layoutSumInsure.setVisibility(View.VISIBLE);
                        linearTypeCar.setVisibility(View.VISIBLE);
                        linearBuyWithComp.setVisibility(View.VISIBLE);
                    }

                    if (!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                        if (Singleton.getInstance().getPackageSelect().getActions() != null && Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("N")) {
                            linearSpecifyDriver.setVisibility(View.GONE);
                        }
                    } else {
                        linearSpecifyDriver.setVisibility(View.GONE);
                        linearCarBrand.setVisibility(View.GONE);
                        linearCarModel.setVisibility(View.GONE);
                        linearCarSubModel.setVisibility(View.GONE);
                        linearEngineSize.setVisibility(View.GONE);
                        linearTypeRepair.setVisibility(View.GONE);
                        layoutSumInsure.setVisibility(View.GONE);
                        linearTypeCar.setVisibility(View.VISIBLE);
                        linearBuyWithComp.setVisibility(View.GONE);
                    }
                } else {
                    if (campaignCode.matches("MOC")) {
                        linearSpecifyDriver.setVisibility(View.GONE);
                        linearCarBrand.setVisibility(View.GONE);
                        linearCarModel.setVisibility(View.GONE);
                        linearCarSubModel.setVisibility(View.GONE);
                        linearEngineSize.setVisibility(View.GONE);
                        linearTypeRepair.setVisibility(View.GONE);
                        layoutSumInsure.setVisibility(View.GONE);
                        linearTypeCar.setVisibility(View.VISIBLE);
                        linearBuyWithComp.setVisibility(View.GONE);
                        linearPackage.setVisibility(View.GONE);
                    }
                }
            } else {
                // For renewMo, the driver and repair-type rows start hidden. They are shown only
                // when driver 1 status is "Y", or when the quotation policy has a dealer value.
                // That dealer value also picks the repair label.
                if (from.equals("renewMo")) {
                    linearSpecifyDriver.setVisibility(View.GONE);
                    linearTypeRepair.setVisibility(View.GONE);

                    if (Singleton.getInstance().getQuotationDriverModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status())) {
                        if (Singleton.getInstance().getQuotationDriverModel().getDrv1Status().equals("Y")) {
                            linearSpecifyDriver.setVisibility(View.VISIBLE);
                        }
                    }

                    if (Singleton.getInstance().getQuotationPolicyModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcDealer())) {
                        linearTypeRepair.setVisibility(View.VISIBLE);
                        if (Singleton.getInstance().getQuotationPolicyModel().getPlcDealer().equals("N")) {
                            txtTypeRepair.setText(getResources().getString(R.string.repair_car_garage));
                        } else {
                            txtTypeRepair.setText(getResources().getString(R.string.repair_department_store));
                        }
                    }
                } else {
                    linearSpecifyDriver.setVisibility(View.VISIBLE);
                }

                linearCarBrand.setVisibility(View.VISIBLE);
                linearCarModel.setVisibility(View.VISIBLE);
                linearCarSubModel.setVisibility(View.VISIBLE);
                linearEngineSize.setVisibility(View.VISIBLE);
                layoutSumInsure.setVisibility(View.VISIBLE);
                linearTypeCar.setVisibility(View.VISIBLE);
                linearBuyWithComp.setVisibility(View.VISIBLE);
            }

            // This block runs after the branch chain above and overrides it. A driver flag of "N",
            // or campaign MOC, hides the specify-driver row whichever branch ran.
            if (Singleton.getInstance().getPackageSelect() != null) {
                if (!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                    if (Singleton.getInstance().getPackageSelect().getActions() != null && Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().matches("N")) {
                        linearSpecifyDriver.setVisibility(View.GONE);
                    }

                    // Outside renewal, campaign MUF replaces the save button with the
                    // staff-contact buttons, unless isCloseCallStaff is already set.
                    if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF") && !from.equals("renewMo")) {
                        if (!isCloseCallStaff) {
                            contentBtnStaff.setVisibility(View.VISIBLE);
                            btnSave.setVisibility(View.GONE);
                        }
                    }
                } else {
                    linearSpecifyDriver.setVisibility(View.GONE);
                }
            } else {
                linearSpecifyDriver.setVisibility(View.GONE);
            }

            // This comes after the hiding above on purpose. If either driver-1 birthday source is
            // filled, the specify-driver row is forced back to visible and shows the "specify"
            // text.
            if (StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday())) {
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                    linearSpecifyDriver.setVisibility(View.VISIBLE);
                    txtSpecDriver.setText(getResources().getString(R.string.txt_specify));
                }
            } else {
                linearSpecifyDriver.setVisibility(View.VISIBLE);
                txtSpecDriver.setText(getResources().getString(R.string.txt_specify));
            }

            // MOC always hides the package row at the end of this section, whatever the earlier
            // branches did.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                linearPackage.setVisibility(View.GONE);
            }
        }

        // Renewal overrides follow. Later steps here win over earlier ones: save is hidden first,
        // then shown again when isChangePackage is set or the selected package differs from the
        // renewal policy's campaign.
        if (from.equals("renewMo")) {
            contentBtnStaff.setVisibility(View.GONE);

            contentDisc2Amt.setVisibility(View.GONE);
            edtStartDateProtection.setEnabled(false);

            // The compulsory switch is locked, with a warning shown, only when the quotation
            // policy has both PaCnam and ComPaFlag and the renewal policy's ComPaFlag is "Y".
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaCnam()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getComPaFlag())) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPaFlag().equals("Y")) {
                    swCompulsory.setEnabled(false);
                    txtWarningComp.setVisibility(View.VISIBLE);
                }
            }

            btnSave.setVisibility(View.GONE);
            // Shown here but immediately decided again by isRenewToCal below. These two lines only
            // take effect if that decision changes.
            btnPolicyDoc.setVisibility(View.VISIBLE);
            dividerPolicyDoc.setVisibility(View.VISIBLE);

            // isRenewToCal starts as true, so by default the mile flag of the selected package
            // decides the document button. When it is false, a non-zero default car mileage
            // decides instead.
            if (!isRenewToCal) {
                if (SessionRenew.getCarMileDefault() != 0) {
                    btnPolicyDoc.setVisibility(View.VISIBLE);
                    dividerPolicyDoc.setVisibility(View.VISIBLE);
                } else {
                    btnPolicyDoc.setVisibility(View.GONE);
                    dividerPolicyDoc.setVisibility(View.GONE);
                }
            } else {
                btnPolicyDoc.setVisibility(View.GONE);
                dividerPolicyDoc.setVisibility(View.GONE);

                if (Singleton.getInstance().getPackageSelect() != null) {
                    if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())) {
                            if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                                btnPolicyDoc.setVisibility(View.VISIBLE);
                                dividerPolicyDoc.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }

            if (isChangePackage) {
                btnSave.setVisibility(View.VISIBLE);
            }

            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode())
                            && Singleton.getInstance().getPackageSelect() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                        // Same campaign as the renewal policy: only the change-package link can
                        // appear. It needs change-campaign flag "Y" and no change made yet.
                        // Different campaign: the mile flag may show the document button, and save
                        // is always shown.
                        if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode())) {
                            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getChangeCampaignFlag()) && SingletonRenew.getInstance().getResponseRenewDetailMOModel().getChangeCampaignFlag().equals("Y") && !isChangePackage) {
                                txtChangePackage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())) {
                                    if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                                        btnPolicyDoc.setVisibility(View.VISIBLE);
                                        dividerPolicyDoc.setVisibility(View.VISIBLE);
                                    }
                                }
                            }

                            btnSave.setVisibility(View.VISIBLE);
                        }
                    }

                    // The PA entry and its divider appear only when the quotation policy has a
                    // PaCnam value. They are never hidden here.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaCnam())) {
                        dividerPa.setVisibility(View.VISIBLE);
                        btnPa.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Runs after all visibility above has been settled.
        checkValidateMenu();

        // These steps apply on every path. The protection period row is hidden, and the end date
        // and sum insured are read-only.
        layoutPretectionPeriod.setVisibility(View.GONE);
        edtEndDateProtection.setEnabled(false);
        // A resource id of 0 means no drawable, so this removes any icons from the end-date field.
        edtEndDateProtection.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        edtSumInsure.setEnabled(false);

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    // Marks each quotation section as done or as needing attention.
    private void checkValidateMenu() {
        // Every flag is cleared here because the checks below only ever set a flag to true.
        // Without this reset, a warning from an earlier run would survive after the user fills in
        // the missing field.
        isWarningInsurer = false;
        isWarningAddr = false;
        isWarningCar = false;
        isWarningPa = false;
        isWarningPolicyDoc = false;

        // The renewal path ("renewMo") sets each icon to the green tick first and then switches it
        // to a warning when a check fails. The other path never shows a warning. It only makes the
        // icon visible once the section is complete, or hides it.
        if (from.equals("renewMo")) {
            imgInsurerDone.setVisibility(View.VISIBLE);
            imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            // Customer type "2" is treated as juristic. That branch skips the surname check, while
            // every other type also needs a surname.
            boolean isJuristic = Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType()) && Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2");
            if (isJuristic) {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusEmail())) {
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    imgInsurerDone.setVisibility(View.VISIBLE);
                    isWarningInsurer = true;
                }
            } else {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusSurname())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())
                        ||
                        StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusEmail())) {
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    imgInsurerDone.setVisibility(View.VISIBLE);
                    isWarningInsurer = true;
                }
            }
        } else {
            // Outside renewal only prefix, name and surname are required. The drawable is not
            // changed here, so the icon shows whatever image it already holds.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusSurname())) {
                imgInsurerDone.setVisibility(View.VISIBLE);
            }
        }
        if (from.equals("renewMo")) {
            Log.e("customerResume", (new Gson()).toJson(Singleton.getInstance().getQuotationCustomerModel()));
            imgAddressDone.setVisibility(View.VISIBLE);
            imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            // With the compulsory switch off, a blank or "N" recipient address warns only when
            // recipient email and phone are both blank. With the switch on, a blank or "N" address
            // warns on its own.
            if (!swCompulsory.isChecked()) {
                if ((StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail())) && StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())) {
                        imgAddressDone.setVisibility(View.VISIBLE);
                        imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningAddr = true;
                    } else if (Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                        imgAddressDone.setVisibility(View.VISIBLE);
                        imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningAddr = true;
                    }

                }
            } else {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                }

            }

            // Only the first address entry is checked. The four branches all give the same result,
            // so together they warn when any one of number, province, amphur or tambol code is
            // blank.
            if (Singleton.getInstance().getQuotationAddrList() != null) {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningAddr = true;
                }
            }


            // On the first validation after entering renewal, a blank email and a blank phone
            // together warn whatever the compulsory switch is set to.
            if (isFirstValidateMenuRenew) {
                if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail()) && StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                        imgAddressDone.setVisibility(View.VISIBLE);
                        imgAddressDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningAddr = true;
                    }
                }
            }
        } else {
            // Done status is saved only when all four address fields are filled. This path never
            // sets it back to false.
            if (Singleton.getInstance().getQuotationAddrList() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode())) {
                    imgAddressDone.setVisibility(View.VISIBLE);
                    Singleton.getInstance().saveStatusAddrDoneQuotation(true);
                }
            }
        }

        if (from.equals("renewMo")) {
            // Campaign codes F60, F61 and F62 require a mileage above
            // SessionRenew.getCarMileDefault(). If that default were 1000, "1000" would warn and
            // "1000.5" would pass. Text that is not a number makes Double.parseDouble throw
            // NumberFormatException.
            String ssoFlag = Singleton.getInstance().getPackageSelect().getCampaignCode().trim();

            if (ssoFlag.equals("F60") || ssoFlag.equals("F61") || ssoFlag.equals("F62")) {
                if (Singleton.getInstance().getQuotationCarModel() != null) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    } else if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) <= SessionRenew.getCarMileDefault()) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    }
                }
            }

            if (Singleton.getInstance().getQuotationCarModel() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getIsRedLicense()) && Singleton.getInstance().getQuotationCarModel().getIsRedLicense().equals("Y")) {
                    imgInfoDone.setVisibility(View.VISIBLE);
                    imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningCar = true;
                }
            }

            // After a package change, a package whose actions set mileFlag to "Y" applies the same
            // mileage rule as the campaign codes above.
            if (QuotationActivity.isChangePackage) {
                if (Singleton.getInstance().getPackageSelect().getActions() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag()) && Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    } else if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) <= SessionRenew.getCarMileDefault()) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    }
                }
            }

            // For campaign "MUF", driver 1 having a birthdate in the premium request while its
            // driver status is "N" raises a warning.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("MUF")) {
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1()) && Singleton.getInstance().getQuotationDriverModel() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status()) && Singleton.getInstance().getQuotationDriverModel().getDrv1Status().equals("N")) {
                        imgInfoDone.setVisibility(View.VISIBLE);
                        imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isWarningCar = true;
                    }
                }
            }

            // When the package's driverFlag is "Y" and driver 1 status is "Y", all seven driver 1
            // fields must be non-blank.
            if (Singleton.getInstance().getPackageSelect().getActions() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) && Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y") && Singleton.getInstance().getQuotationDriverModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status()) && Singleton.getInstance().getQuotationDriverModel().getDrv1Status().equals("Y")) {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Name())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Surname())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcard())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag())
                        || StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1License())) {
                    imgInfoDone.setVisibility(View.VISIBLE);
                    imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isWarningCar = true;
                }
            }

            // The car icon is not preset to green on this path, so the green tick is set only
            // here, after every car and driver check has passed.
            if (!isWarningCar) {
                imgInfoDone.setVisibility(View.VISIBLE);
                imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            }

        } else {
            // Outside renewal, chassis and year are required. With the compulsory switch on, a car
            // colour code is also needed before the icon shows.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarChassis()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarYear())) {
                if (!swCompulsory.isChecked()) {
                    imgInfoDone.setVisibility(View.VISIBLE);
                    imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                } else {
                    if (!swCompulsory.isChecked()) {
                        imgInfoDone.setVisibility(View.GONE);
                    } else {
                        if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarColorCode())) {
                            imgInfoDone.setVisibility(View.GONE);
                        } else {
                            imgInfoDone.setVisibility(View.VISIBLE);
                            imgInfoDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                        }
                    }
                }
            } else {
                imgInfoDone.setVisibility(View.GONE);
            }
        }

        if (from.equals("renewMo")) {
            imgPaDone.setVisibility(View.VISIBLE);
            imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
            // The PA section is checked only while its button is visible. Otherwise the green tick
            // set above stays.
            if (btnPa.getVisibility() == View.VISIBLE) {
                if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod())) {
                        isWarningPa = true;
                    } else if (!Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod().equals(Constants.getRelationLegalCode())) {
                        if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName())) {
                            isWarningPa = true;
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName())) {
                            isWarningPa = true;
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName())) {
                            isWarningPa = true;
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaC83())) {
                            isWarningPa = true;
                        }
                    }
                }

                if (isWarningPa) {
                    imgPaDone.setVisibility(View.VISIBLE);
                    imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                }
            }
        }

        // The policy document section counts as done when the document list has at least one
        // entry. In renewal an empty list is a warning, elsewhere the icon is hidden.
        if (checkCarMile()) {
            imgPolicyDone.setVisibility(View.VISIBLE);
            imgPolicyDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        } else {
            if (from.equals("renewMo")) {
                imgPolicyDone.setVisibility(View.VISIBLE);
                imgPolicyDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                isWarningPolicyDoc = true;
            } else {
                imgPolicyDone.setVisibility(View.GONE);
            }
        }


        // The description is refreshed only when the selected package has a non-blank campaign
        // code.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            initDescription();
        }

    }

    /**
     * Returns true when the quotation document policy list is non-empty. It reads no mileage data.
     */
    private boolean checkCarMile() {
        if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the progress overlay and blocks touches while the quotation number is requested. Each
     * callback path clears FLAG_NOT_TOUCHABLE, because otherwise the screen would stay
     * unresponsive.
     */
    private void loadQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationNoModel> call = service.requestQuotationNo();

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated directly inside them.
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                if (response.isSuccessful()) {
                    quotationNo = response.body().getQuotationNo();
                    txtQuotationNo.setText(quotationNo);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // setData runs only after a quotation number has been received and shown.
                    setData();
                } else {
                    // An HTTP error and a transport failure pass different type arguments, 1 and
                    // 2, to the same error message builder.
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

    /**
     * Recomputes step progress, the buy button label and the step widths from the current view
     * visibilities and warning flags. Call it again after any step's done icon or warning flag
     * changes.
     */
    private void initDescription() {

        // Insurer, address and car info always count. Policy doc and PA add one each when visible,
        // so numDesc is 3 to 5 and never zero.
        Integer numDesc = 3;
        if (btnPolicyDoc.getVisibility() == View.VISIBLE) {
            numDesc++;
        }
        if (btnPa.getVisibility() == View.VISIBLE) {
            numDesc++;
        }

        // Reset before counting, so repeated calls do not accumulate.
        statusSuccess = 0;

        if (imgInsurerDone.getVisibility() == View.VISIBLE && !isWarningInsurer) {
            statusSuccess++;
            Log.e("warning", "insurer");
        }
        if (imgAddressDone.getVisibility() == View.VISIBLE && !isWarningAddr) {
            statusSuccess++;
            Log.e("warning", "address");
        }
        if (imgInfoDone.getVisibility() == View.VISIBLE && !isWarningCar) {
            statusSuccess++;
            Log.e("warning", "car");
        }
        if (btnPa.getVisibility() == View.VISIBLE && !isWarningPa) {
            statusSuccess++;
        }
        if (btnPolicyDoc.getVisibility() == View.VISIBLE && imgPolicyDone.getVisibility() == View.VISIBLE && !isWarningPolicyDoc) {
            statusSuccess++;
            Log.e("warning", "doc");
        }


        int phoneWidthByPixels = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = viewDescShow.getLayoutParams();
        // Multiply before dividing to keep integer precision. For example, 1080 px wide with 3 of
        // 5 done gives (1048 * 3) / 5 = 628 px. When all steps are done the bar is the full width
        // minus 32 px.
        lp.width = ((phoneWidthByPixels - 32) * statusSuccess) / numDesc;
        viewDescShow.setLayoutParams(lp);

        // Shown as "done/total", for example "3/5".
        txtNumValidate.setText(String.valueOf(statusSuccess) + "/" + numDesc);

        // Set text on btnBuyConfirm
        btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));

        // Renewal flow: the confirm label appears only when every counted step is done. Otherwise
        // the continue label set just above remains.
        if (from.equals("renewMo")) {
            if (numDesc == statusSuccess) {
                btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }
        } else {
            // Outside renewal, this expects a selected package with a non-null campaign code,
            // because equals is called on it directly.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("F60")
                    || Singleton.getInstance().getPackageSelect().getCampaignCode().equals("F61")
                    || Singleton.getInstance().getPackageSelect().getCampaignCode().equals("F62")) {
                // For these campaigns, insurer, address and car must be done with no car warning.
                // Policy documents must also be done, unless their step is hidden (second branch).
                if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                        && imgInfoDone.getVisibility() == View.VISIBLE && imgPolicyDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                    btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                    btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                } else if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                        && imgInfoDone.getVisibility() == View.VISIBLE && btnPolicyDoc.getVisibility() == View.GONE && !isWarningCar) {
                    btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                    btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
            } else {
                btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));
                btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                // matches is a whole-string regex, so only exactly "00" qualifies here. A blank or
                // "00" no-claim-bonus id means the policy document step is not required.
                if (StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) || Singleton.getInstance().getCarNoClaimBonusId().matches("00")) {
                    if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                            && imgInfoDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                        btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                        btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    }
                }
                // "00" is non-blank, so it also reaches this block. That is harmless, because the
                // previous block has already allowed confirm without the document.
                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId())) {
                    if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                            && imgInfoDone.getVisibility() == View.VISIBLE && imgPolicyDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                        btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                        btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    }
                }
            }
            // Runs after the else branch, because "MOC" is not one of F60 to F62. MOC hides the
            // policy document step (see initFindViewById), so confirm needs only insurer, address
            // and car.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                if (imgInsurerDone.getVisibility() == View.VISIBLE && imgAddressDone.getVisibility() == View.VISIBLE
                        && imgInfoDone.getVisibility() == View.VISIBLE && !isWarningCar) {
                    btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
                    btnBuyConfirm.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
            }
        }

        // Set width of the step buttons
        int newWidthByPx;
        // With five steps, each gets a fixed 130 dp rather than a share of the screen.
        if (numDesc > 4) {
            newWidthByPx = Math.round(130 * getResources().getDisplayMetrics().density);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Takes 1 dp for each gap between steps. For example, at density 3 with 4 steps on a
            // 1080 px display: pad = 9, so each step is (1080 - 9) / 4 = 267 px.
            int totalPadPx = Math.round((numDesc - 1) * getResources().getDisplayMetrics().density);
            width = width - totalPadPx;
            newWidthByPx = width / numDesc;
        }

        // These casts require each step button's parent to be a LinearLayout, or they throw
        // ClassCastException. Hidden steps also get the width so that it is ready if they are
        // shown later.
        LinearLayout.LayoutParams layoutParamsInsurer = (LinearLayout.LayoutParams) btnInsurer.getLayoutParams();
        layoutParamsInsurer.width = newWidthByPx;
        btnInsurer.setLayoutParams(layoutParamsInsurer);

        LinearLayout.LayoutParams layoutParamsAddrInsurer = (LinearLayout.LayoutParams) btnAddrInsurer.getLayoutParams();
        layoutParamsAddrInsurer.width = newWidthByPx;
        btnAddrInsurer.setLayoutParams(layoutParamsAddrInsurer);

        LinearLayout.LayoutParams layoutParamsInfo = (LinearLayout.LayoutParams) btnInfoCar.getLayoutParams();
        layoutParamsInfo.width = newWidthByPx;
        btnInfoCar.setLayoutParams(layoutParamsInfo);

        LinearLayout.LayoutParams layoutParamsPa = (LinearLayout.LayoutParams) btnPa.getLayoutParams();
        layoutParamsPa.width = newWidthByPx;
        btnPa.setLayoutParams(layoutParamsPa);

        LinearLayout.LayoutParams layoutParamsDoc = (LinearLayout.LayoutParams) btnPolicyDoc.getLayoutParams();
        layoutParamsDoc.width = newWidthByPx;
        btnPolicyDoc.setLayoutParams(layoutParamsDoc);

        // Show contentTop
        contentTop.setVisibility(View.VISIBLE);
    }

    /**
     * The action bar title is blanked so only the custom toolbarTitle text shows. The navigation
     * icon acts like the system back button.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        // Not null here, because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_purchase_insurance));

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Binds views and click listeners. It must run before initToolbar and initDescription, which
     * use these fields and the policy doc visibility set here.
     */
    private void initFindViewById() {
        linearContent = (LinearLayout) findViewById(R.id.linear_content);
        linearContent.requestFocus();

        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        viewDesc = findViewById(R.id.view_desc);
        viewDescShow = findViewById(R.id.view_desc_second);

        chkAgree = findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);
        txtAgree = findViewById(R.id.txt_agree);
        txtAgree.setOnClickListener(this);
        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnAddrInsurer = findViewById(R.id.btn_address_insurer);
        btnAddrInsurer.setOnClickListener(this);
        btnInfoCar = findViewById(R.id.btn_info_car);
        btnInfoCar.setOnClickListener(this);
        btnPolicyDoc = findViewById(R.id.btn_policy_doc);
        btnPolicyDoc.setOnClickListener(this);
        // The policy document step is hidden only for campaign "MOC". If there is no selected
        // package or no campaign code, the step is shown.
        if (Singleton.getInstance().getPackageSelect() != null && Singleton.getInstance().getPackageSelect().getCampaignCode() != null) {
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                btnPolicyDoc.setVisibility(View.GONE);
            } else {
                btnPolicyDoc.setVisibility(View.VISIBLE);
            }
        } else {
            btnPolicyDoc.setVisibility(View.VISIBLE);
        }
        txtQuotationNo = findViewById(R.id.txt_quotation_no);
        txtInsureType = findViewById(R.id.txt_insurance_type);
        txtPackage = findViewById(R.id.txt_insurance_package);
        txtRegisYear = findViewById(R.id.txt_registered_year);
        txtCarBrand = findViewById(R.id.txt_car_brand);
        txtCarModel = findViewById(R.id.txt_car_model);
        txtCarSubModel = findViewById(R.id.txt_car_sub);
        txtEngine = findViewById(R.id.txt_engine);
        txtTypeRepair = findViewById(R.id.txt_type_repair);
        txtSpecDriver = findViewById(R.id.txt_specify_driver);
        txtSumPrice = findViewById(R.id.sum_price);
        txtCompulsory = findViewById(R.id.txt_sw_compulsory);
        txtSwTypeRepair = findViewById(R.id.txt_sw_type_repair);
        txtNumValidate = findViewById(R.id.txt_num_validate);
        txtTypeCar = findViewById(R.id.txt_type_car);
        edtSumInsure = findViewById(R.id.edt_sum_insure);
        edtPretectionPeriod = findViewById(R.id.edt_pretection_period);
        edtStartDateProtection = findViewById(R.id.edt_start_date_protection);
        edtStartDateProtection.setOnClickListener(this);
        // Non-focusable, so the first tap goes straight to onClick without opening the keyboard.
        // Dates are entered only through the picker dialog.
        edtStartDateProtection.setFocusable(false);
        edtEndDateProtection = findViewById(R.id.edt_end_date_protection);
        edtEndDateProtection.setOnClickListener(this);
        edtEndDateProtection.setFocusable(false);
        edtStartDateProtectionSecond = findViewById(R.id.edt_start_date_protection_second);
        edtStartDateProtectionSecond.setOnClickListener(this);
        edtStartDateProtectionSecond.setFocusable(false);
        edtEndDateProtectionSecond = findViewById(R.id.edt_end_date_protection_second);
        edtEndDateProtectionSecond.setOnClickListener(this);
        edtEndDateProtectionSecond.setFocusable(false);
        swCompulsory = findViewById(R.id.sw_compulsory);
        swCompulsory.setOnClickListener(this);
        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddressDone = findViewById(R.id.img_address_insurer_done);
        imgInfoDone = findViewById(R.id.img_info_car_done);
        imgPolicyDone = findViewById(R.id.img_policy_doc_done);
        linearSpecifyDriver = findViewById(R.id.linear_specify_driver);
        layoutPretectionPeriod = findViewById(R.id.layout_pretection_period);
        layoutCompulsoryDetail = (LinearLayout) findViewById(R.id.layout_compulsory_detail);
        linearCarBrand = (LinearLayout) findViewById(R.id.linear_car_brand);
        linearCarModel = (LinearLayout) findViewById(R.id.linear_car_model);
        linearCarSubModel = (LinearLayout) findViewById(R.id.linear_car_sub_model);
        linearEngineSize = (LinearLayout) findViewById(R.id.linear_engine_size);
        linearTypeRepair = (LinearLayout) findViewById(R.id.linear_type_repair);
        linearTypeCar = (LinearLayout) findViewById(R.id.linear_type_car);
        layoutSumInsure = (TextInputLayout) findViewById(R.id.layout_sum_insure);
        linearBuyWithComp = (LinearLayout) findViewById(R.id.linear_buy_with_comp);
        linearPackage = (LinearLayout) findViewById(R.id.linear_package);
        linearEndDateProtection = (LinearLayout) findViewById(R.id.linear_end_date_protection);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnBuyConfirm = findViewById(R.id.btn_buy_confirm);
        btnBuyConfirm.setOnClickListener(this);
        txtTitleComp = findViewById(R.id.txt_title_comp);
        contentCoverageComp = findViewById(R.id.content_coverage_comp);
        edtStartCoverageComp = findViewById(R.id.edt_start_coverage_comp);
        // Compulsory coverage dates are display-only.
        edtStartCoverageComp.setEnabled(false);
        edtEndCoverageComp = findViewById(R.id.edt_end_coverage_comp);
        edtEndCoverageComp.setEnabled(false);
        contentCoveragePeriod = findViewById(R.id.content_coverage_period);
        txtCoveragePeriod = findViewById(R.id.txt_coverage_period);
        txtChangePackage = findViewById(R.id.txt_change_package);
        txtChangePackage.setOnClickListener(this);
        dividerPolicyDoc = findViewById(R.id.divider_policy_doc);
        btnPa = findViewById(R.id.btn_pa);
        btnPa.setOnClickListener(this);
        dividerPa = findViewById(R.id.divider_pa);
        imgPaDone = findViewById(R.id.img_pa_done);
        contentTop = findViewById(R.id.content_top);
        txtWarningComp = findViewById(R.id.txt_warning_comp);
        contentDeduct = findViewById(R.id.content_deduct);
        txtDeduct = findViewById(R.id.txt_deduct);
        contentDisc2Amt = findViewById(R.id.content_disc2_amt);
        txtDisc2AmtTitle = findViewById(R.id.txt_disc2_amt_title);
        txtDisc2AmtDetail = findViewById(R.id.txt_disc2_amt_detail);
        contentBtnStaff = findViewById(R.id.content_btn_staff);
        btnSaveStaff = findViewById(R.id.btn_save_staff);
        btnSaveStaff.setOnClickListener(this);
        btnCallStaff = findViewById(R.id.btn_call_staff);
        btnCallStaff.setOnClickListener(this);
    }

    /**
     * The field name goes to the dialog under the key "field", so that the result, returned
     * through OnBackDateWithFieldListener, can be matched to the right date input.
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerSpinnerFieldDialog newFragment = new DatePickerSpinnerFieldDialog();

        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        newFragment.setArguments(bundle);

        // The tag identifies this dialog in the fragment manager.
        newFragment.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    @Override
    public void sendOnBackDateWithFieldListener(int day, int month, int year, String msg) {
        adYear = year;
        // The Thai display uses the Buddhist Era year, which is AD + 543 (2024 -> 2567). The
        // yyyy-MM-dd strings sent on always use the AD year.
        beYear = year + 543;
        Boolean leapYear = (new GregorianCalendar()).isLeapYear(adYear);
        Log.e("leapYear", "" + leapYear);

        // Pads to two digits (3 -> "03") so the strings match "yyyy-MM-dd" and the "02" / "29"
        // comparisons below.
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

        // With no month count, the term is a fixed one year built by string arithmetic. Otherwise
        // Calendar adds monthCal months to the start date, and the compulsory coverage always gets
        // one year.
        if (monthCal == null || monthCal == 0) {
            if (langSelected.equals("th")) {
                StringDateformat = daySend + "/" + monthSend + "/" + beYear;

                // Feb 29 has no counterpart in the next year, so the one-year end date steps back
                // to the 28th. For example, 29/02/2024 gives an end of 28/02/2568 in Thai and
                // 28/02/2025 in English, with endDateSendFirst "2025-02-28".
                if (leapYear && monthSend.equals("02") && daySend.equals("29")) {
                    StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" +
                            monthSend + "/" + String.valueOf(beYear + 1);

                    endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" +
                            String.valueOf(Integer.parseInt(daySend) - 1);
                } else {
                    StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(beYear + 1);
                    endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + daySend;
                }

            } else if (langSelected.equals("en")) {
                StringDateformat = daySend + "/" + monthSend + "/" + adYear;
                if (leapYear && monthSend.equals("02") && daySend.equals("29")) {
                    StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" +
                            monthSend + "/" + String.valueOf(adYear + 1);
                    endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" +
                            String.valueOf(Integer.parseInt(daySend) - 1);
                } else {
                    StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(adYear + 1);
                    endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + daySend;
                }
            }

            startDateSendFirst = year + "-" + monthSend + "-" + daySend;

            // msg is the label the date dialog was opened with. A "/2" suffix marks the second
            // protection period's fields, so labels must match those passed in onClick exactly.
            if (msg.equals(getResources().getString(R.string.txt_start_date_protection_star))) {
                edtStartDateProtection.setText(StringDateformat);
                edtEndDateProtection.setText(StringDateformatEnd);
                linearEndDateProtection.setVisibility(View.VISIBLE);
            } else if (msg.equals(getResources().getString(R.string.txt_end_date_protection))) {
                edtEndDateProtection.setText(StringDateformatEnd);
            } else if (msg.equals(getResources().getString(R.string.txt_start_date_protection_star) + "/2")) {
                edtStartDateProtectionSecond.setText(StringDateformat);
            } else if (msg.equals(getResources().getString(R.string.txt_end_date_protection) + "/2")) {
                edtEndDateProtectionSecond.setText(StringDateformatEnd);
            }
        } else if (monthCal != null) {

            Calendar c = Calendar.getInstance();
            // If parsing fails, c keeps whatever time it last held, and the end date is formatted
            // from that.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

            if (msg.equals(getResources().getString(R.string.start_coverage_comp_star))) {
                startDateSendFirstComp = year + "-" + monthSend + "-" + daySend;
                try {
                    c.setTime(sdf.parse(startDateSendFirstComp));
                    // Calendar.add clamps to the last valid day, so 2024-02-29 plus one year gives
                    // 2025-02-28.
                    c.add(Calendar.YEAR, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endDateSendFirstComp = sdf.format(c.getTime());
                edtEndCoverageComp.setText(PatternInput.changeFormatDateShow(endDateSendFirstComp, localeSend));
                edtStartCoverageComp.setText(PatternInput.changeFormatDateShow(startDateSendFirstComp, localeSend));
            } else {
                startDateSendFirst = year + "-" + monthSend + "-" + daySend;

                try {
                    c.setTime(sdf.parse(startDateSendFirst));
                    // Adding months also clamps the day, so 2024-01-31 plus 1 month gives
                    // 2024-02-29.
                    c.add(Calendar.MONTH, monthCal);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endDateSendFirst = sdf.format(c.getTime());
                edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                linearEndDateProtection.setVisibility(View.VISIBLE);

                startDateSendFirstComp = year + "-" + monthSend + "-" + daySend;
                try {
                    c.setTime(sdf.parse(startDateSendFirstComp));
                    c.add(Calendar.YEAR, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endDateSendFirstComp = sdf.format(c.getTime());
                edtEndCoverageComp.setText(PatternInput.changeFormatDateShow(endDateSendFirstComp, localeSend));
                edtStartCoverageComp.setText(PatternInput.changeFormatDateShow(startDateSendFirstComp, localeSend));
            }
        }

        Singleton.getInstance();
        // Assumes a package is already selected, since getPackageSelect() is dereferenced here.
        // Premium is recalculated after every date pick except for campaign "MOC", and only while
        // isRenewToCal is set.
        if (!Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
            if (isRenewToCal) {
                calPremiumAgain();
            }
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // With no stored language this is "". Neither "th" nor "en" then matches, so localeSend
        // stays null and the fixed-term branch sets no display strings.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // An empty stored token gives "bearer " with nothing after it.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }

    }

    @Override
    public void onClick(View v) {
        if (v == btnInsurer) {
            Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_insurer));
            intent.putExtra("from", from);
            startActivity(intent);
        } else if (v == btnAddrInsurer) {
            Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            intent.putExtra("from", from);
            startActivity(intent);
        } else if (v == btnInfoCar) {
            Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_info_car));
            intent.putExtra("from", from);
            startActivity(intent);
        } else if (v == btnPolicyDoc) {
            Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
            intent.putExtra("from", from);
            startActivity(intent);
        } else if (v == btnSave) {
            if (checkValidateCoverageDate()) {
                if (checkValidateField()) {
                    // The action string tells saveDraftMotor which flow to follow: "save",
                    // "buyConfirm" or "btnCallStaff".
                    saveDraftMotor("save");
                }
            }
        } else if (v == btnBuyConfirm) {

            // The same button has two roles. With the buy_confirm label it validates and submits.
            // With any other label it opens the first section that is unfinished or carries a
            // warning.
            if (btnBuyConfirm.getText().toString().equals(getResources().getString(R.string.buy_confirm))) {
                if (checkValidateCoverageDate()) {
                    if (checkValidateField()) {
                        // Terms must be accepted before the buyConfirm save is sent.
                        if (chkAgree.isChecked()) {
                            saveDraftMotor("buyConfirm");
                        } else {

                            openTransactionFailDialog(getResources().getString(R.string.please_agree_to_term_and_condition));

                        }
                    }
                }
            } else {
                // Order sets priority: insurer, address, car info, PA, then policy document. An
                // unfinished section (tick GONE) stores "next" in Singleton so the info screen
                // moves on afterwards. Sections with warnings open without that flag.
                if (imgInsurerDone.getVisibility() == View.GONE) {
                    Singleton.getInstance();
                    Singleton.saveCheckWhereToGoQuotationInfo("next");
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_insurer));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgInsurerDone.getVisibility() == View.VISIBLE && isWarningInsurer) {
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_insurer));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgAddressDone.getVisibility() == View.GONE) {
                    Singleton.getInstance();
                    Singleton.saveCheckWhereToGoQuotationInfo("next");
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgAddressDone.getVisibility() == View.VISIBLE && isWarningAddr) {
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgInfoDone.getVisibility() == View.GONE) {
                    Singleton.getInstance();
                    Singleton.saveCheckWhereToGoQuotationInfo("next");
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_info_car));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgInsurerDone.getVisibility() == View.VISIBLE && isWarningInsurer) {
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_insurer));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgInfoDone.getVisibility() == View.VISIBLE && isWarningCar) {
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_info_car));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgPaDone.getVisibility() == View.VISIBLE && isWarningPa) {
                    Intent intent = new Intent(QuotationActivity.this, RenewQuotationInfoPaActivity.class);
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgPolicyDone.getVisibility() == View.GONE && btnPolicyDoc.getVisibility() == View.VISIBLE) {
                    Singleton.getInstance();
                    Singleton.saveCheckWhereToGoQuotationInfo("next");
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
                    intent.putExtra("from", from);
                    startActivity(intent);
                } else if (imgPolicyDone.getVisibility() == View.VISIBLE && isWarningPolicyDoc) {
                    Intent intent = new Intent(QuotationActivity.this, QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }
        } else if (v == chkAgree) {
            // Only checking the box opens the terms screen, with request code 10000. Unchecking
            // does nothing here.
            if (chkAgree.isChecked()) {
                Intent intent = new Intent(this, TermAndPolicyLoginActivity.class);
                intent.putExtra("localeSend", localeSend);
                intent.putExtra("from", "QuotationActivity");
                // isRenew is added only when arriving from "renewMo".
                if (from.equals("renewMo")) {
                    intent.putExtra("isRenew", true);
                }
                startActivityForResult(intent, 10000);
            }
        } else if (v == txtAgree) {
            // Routes a tap on the label through the checkbox, so the same click path runs.
            chkAgree.performClick();
        } else if (v == edtStartDateProtection) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_start_date_protection_star));
        } else if (v == edtEndDateProtection) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_end_date_protection));
        } else if (v == edtStartDateProtectionSecond) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_start_date_protection_star) + "/2");
        } else if (v == edtEndDateProtectionSecond) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_end_date_protection) + "/2");
        } else if (v == edtStartCoverageComp) {
            openDateSpinnerDailog(getResources().getString(R.string.start_coverage_comp_star));
        } else if (v == txtChangePackage) {
            goChangePackageRenew();
        } else if (v == btnPa) {
            Intent intent = new Intent(this, RenewQuotationInfoPaActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
        } else if (v == btnSaveStaff) {
            if (checkValidateCoverageDate()) {
                if (checkValidateField()) {
                    saveDraftMotor("save");
                }
            }
        } else if (v == btnCallStaff) {
            if (checkValidateCoverageDate()) {
                if (checkValidateField()) {
                    saveDraftMotor("btnCallStaff");
                }
            }
        }
    }

    private void goChangePackageRenew() {
        // Only campaign "MUF" goes to dynamic pricing. A null package, a blank code or any other
        // code goes to the product list.
        boolean isMuf = false;
        Singleton.getInstance();
        if (Singleton.getPackageSelect() != null) {
            Singleton.getInstance();
            if (!StringUtils.isBlank(Singleton.getPackageSelect().getCampaignCode())) {
                Singleton.getInstance();
                if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                    isMuf = true;
                }
            }
        }

        if (isMuf) {
            Intent intent = new Intent(this, DinamicPricingActivity.class);
            intent.putExtra("from", from);
            intent.putExtra("fromActivity", "RenewActivity");
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ProductMOActivity.class);
            intent.putExtra("from", from);
            startActivity(intent);
        }
    }

    private void goCallStaff(RequestQuotationDataModel requestQuotationDataModel) {
        Intent intent = new Intent(this, CallStaffQuotationMoDialogActivity.class);
        // The model travels as a Gson JSON string, so the receiver must parse it back into
        // RequestQuotationDataModel.
        intent.putExtra("requestQuotationDataModel", new Gson().toJson(requestQuotationDataModel));
        startActivity(intent);
    }

    /**
     * Checks the visible field. checkValidateField checks the yyyy-MM-dd value behind it, and both
     * must pass before any save.
     */
    private boolean checkValidateCoverageDate() {
        if (StringUtils.isBlank(edtStartDateProtection.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_start_protection_date));
            return false;
        }
        return true;
    }

    private boolean checkValidateField() {
        if (StringUtils.isBlank(startDateSendFirst)) {
            openTransactionFailDialog(getResources().getString(R.string.required_start_protection_date));
            return false;
        }
        return true;
    }

    /**
     * Builds requestQuotationDataModel and then acts on actionSend: "save", "buyConfirm" or
     * "btnCallStaff". Besides the request, it rewrites the sumInsure, dealer, docAttachList and
     * docAttachDelList fields, the attachment save list in Singleton, and the stored address
     * objects.
     */
    private void saveDraftMotor(String actionSend) {
        String quotationNoText;

        // Policy dates of the voluntary part; the *Comp dates belong to the compulsory part
        String endDateSendFirstComp = null;
        String startDateSendFirstComp = null;
        String endDateSendFirst = null;
        String startDateSendFirst = null;

        // packageCode, authenUser and custType also shadow fields. authenUser and custType start
        // from the fields and may be replaced for a guest; packageCode always comes from the
        // premium request.
        String packageCode;
        String authenUser;
        String custType;
        String noclaimBonus = "";
        String noclaimBonusFlag = "";
        String plcPromotion = null;
        String paCnam = null;
        String paPre = null;
        String paName = null;
        String paLastname = null;
        String paRelationshipCod = null;
        String paC83 = null;
        String paBenefitPName = null;
        String paBenefitFName = null;
        String paBenefitLName = null;
        String grade = null;
        String plcLoss = "R";

        // Two paths. A new quotation rebuilds requestQuotationDataModel for every action. A
        // renewal (isRenewCfb) rebuilds it only on "save". Its "buyConfirm" and "btnCallStaff"
        // send whatever the last build left in the field, so they carry the state of that build
        // and not the current screen.
        if(!isRenewCfb){
            // The getters are called on the class. The instance returned by getInstance is never
            // kept.
            Singleton.getInstance();
            noclaimBonus = Singleton.getPackageSelect().getPremium().getNoclaimBonus();
            Singleton.getInstance();
            // dealer is a field, so a blank package dealer keeps the value from an earlier call.
            // Campaign "MUF" always overrides it with "N".
            if(!StringUtils.isBlank(Singleton.getPackageSelect().getDealer())){
                Singleton.getInstance();
                dealer = Singleton.getPackageSelect().getDealer();
            }
                Singleton.getInstance();
                if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                    dealer = "N";
                }
                Singleton.getInstance();
                // "MOC" sends only the compulsory part. The screen's start and end dates go into
                // the compulsory dates, and the voluntary dates stay null. With the compulsory
                // switch on, the compulsory dates come from their own fields only when monthCal is
                // non-null and non-zero; otherwise both parts share the screen dates.
                if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    startDateSendFirstComp = this.startDateSendFirst;
                    endDateSendFirstComp = this.endDateSendFirst;
                } else if (swCompulsory.isChecked()) {
                    startDateSendFirst = this.startDateSendFirst;
                    endDateSendFirst = this.endDateSendFirst;
                    if (monthCal != null && monthCal != 0) {
                        startDateSendFirstComp = this.startDateSendFirstComp;
                        endDateSendFirstComp = this.endDateSendFirstComp;
                    } else {
                        startDateSendFirstComp = this.startDateSendFirst;
                        endDateSendFirstComp = this.endDateSendFirst;
                    }
                } else if (swCompulsory.isChecked() == false) {
                    startDateSendFirst = this.startDateSendFirst;
                    endDateSendFirst = this.endDateSendFirst;
                }

                // This rewrites the field itself, so "" or "-" stays "0" for later calls too.
                // Commas are stripped further down, so "1,250,000" is sent as "1250000".
                if (StringUtils.isBlank(sumInsure) || sumInsure.equals("-")) {
                    sumInsure = "0";
                }

                // A zero no-claim bonus ("0" or "00") is sent as null, but only when
                // calNoClaimBonusWs is set. Without it the zero string goes through unchanged. The
                // same value fills both no-claim slots of Policy.
                if (!StringUtils.isBlank(calNoClaimBonusWs) && !StringUtils.isBlank(noclaimBonus)) {
                    if (noclaimBonus.equals("0") || noclaimBonus.equals("00")) {
                        noclaimBonus = null;
                    }
                }
                String preDed = "0";
                String fireinsure = "0";
                Singleton.getInstance();
                if(Singleton.getPackageSelect().getCover() != null){
                    Singleton.getInstance();
                    if(Singleton.getPackageSelect().getCover().getPreDed() != null){
                        Singleton.getInstance();
                        // getPreDed returns a Double, so the string is its Java form: 5000.0
                        // becomes "5000.0". The Cover built below carries the same value as a
                        // number.
                        preDed = String.valueOf(Singleton.getPackageSelect().getCover().getPreDed()).replace(",", "");
                    }
                    // The fire-insurance value is read from the same cover object, which the check
                    // above requires to be non-null.
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()))){
                        Singleton.getInstance();
                        // The same Double-to-string rule applies here: 2500.0 becomes "2500.0".
                        fireinsure = String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()).replace(",", "");
                    }
                }

                String carCode = null;
                String comCarCodeComp = null;
                boolean isShortTerm = false;
                String compulsory = "N";

                Double preNet = (double) 0;
                Double preStm = (double) 0;
                Double preTax = (double) 0;
                Double preGrs = (double) 0;

                Double preNetComp = (double) 0;
                Double preStmComp = (double) 0;
                Double preTaxComp = (double) 0;
                Double preGrsComp = (double) 0;

                Singleton.getInstance();
                // "MOC" puts the selected package's premiums into the compulsory slots and takes
                // the compulsory car code from the premium request. The voluntary premiums stay 0,
                // carCode stays null and isShortTerm stays false. Any null premium piece keeps 0.
                if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    Singleton.getInstance();
                    comCarCodeComp = Singleton.getRequestCalPremiumModel().getCarCode();
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getPremium() != null) {
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                            Singleton.getInstance();
                            preNetComp = Singleton.getPackageSelect().getPremium().getPreNet();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                            Singleton.getInstance();
                            preStmComp = Singleton.getPackageSelect().getPremium().getPreStm();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                            Singleton.getInstance();
                            preTaxComp = Singleton.getPackageSelect().getPremium().getPreTax();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                            Singleton.getInstance();
                            preGrsComp = Singleton.getPackageSelect().getPremium().getPreGrs();
                        }
                    }
                } else {
                    // For other campaigns the voluntary premiums come from the package, and null
                    // pieces stay 0. The compulsory slots stay 0 and compulsory stays "N" unless
                    // the switch is on.
                    Singleton.getInstance();
                    carCode = Singleton.getRequestCalPremiumModel().getCarCode();
                    Singleton.getInstance();
                    // A null short-term flag counts as false.
                    if (Singleton.getPackageSelect().getIsShortTerm() != null) {
                        Singleton.getInstance();
                        isShortTerm = Singleton.getPackageSelect().getIsShortTerm();
                    }
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getPremium() != null) {
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                            Singleton.getInstance();
                            preNet = Singleton.getPackageSelect().getPremium().getPreNet();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                            Singleton.getInstance();
                            preStm = Singleton.getPackageSelect().getPremium().getPreStm();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                            Singleton.getInstance();
                            preTax = Singleton.getPackageSelect().getPremium().getPreTax();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                            Singleton.getInstance();
                            preGrs = Singleton.getPackageSelect().getPremium().getPreGrs();
                        }
                    }

                    // Premium Comp
                    if (swCompulsory.isChecked()) {
                        // Compulsory car code: "1.10" for cars coded 110 / 1.10, otherwise "1.40A"
                        Singleton.getInstance();
                        String calCarCode = Singleton.getRequestCalPremiumModel().getCarCode();
                        // The premium request's car code must be non-null here, or equals throws.
                        if (!calCarCode.equals("110")) {
                            Singleton.getInstance();
                            if (!Singleton.getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                                comCarCodeComp = "1.40A";
                            } else {
                                comCarCodeComp = "1.10";
                            }
                        } else {
                            comCarCodeComp = "1.10";
                        }
                        // resCompDao must be set whenever the compulsory switch is on. Its four
                        // premiums are copied as they are, nulls included.
                        preNetComp = resCompDao.getPremium().getPreNet();
                        preStmComp = resCompDao.getPremium().getPreStm();
                        preTaxComp = resCompDao.getPremium().getPreTax();
                        preGrsComp = resCompDao.getPremium().getPreGrs();
                        compulsory = "Y";
                    }
                }

                String drv1Status = "N";
                Singleton.getInstance();
                // drv1Status stays "N" when there is no driver model or its status is blank.
                if(Singleton.getQuotationDriverModel() != null){
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(Singleton.getQuotationDriverModel().getDrv1Status())){
                        Singleton.getInstance();
                        drv1Status = Singleton.getQuotationDriverModel().getDrv1Status();
                    }
                }

                Singleton.getInstance();
                String campaignCode = Singleton.getPackageSelect().getCampaignCode();

                Singleton.getInstance();
                String motype = Singleton.getPackageSelect().getMotype();

                String sumInsureValue = sumInsure.replace(",", "");

                Singleton.getInstance();
                // From here the package premium is read with no null check. The no-claim bonus
                // read at the top of the method already needs it to be non-null.
                noclaimBonusFlag = Singleton.getPackageSelect().getPremium().getNoclaimBonusFlag();

                Singleton.getInstance();
                Double premium = Singleton.getPackageSelect().getPremium().getPremium();

                Singleton.getInstance();
                Double discPercent = Singleton.getPackageSelect().getPremium().getDiscPercent();

                Singleton.getInstance();
                Double discAmount = Singleton.getPackageSelect().getPremium().getDiscAmount();

                Singleton.getInstance();
                Double discExpAmount = Singleton.getPackageSelect().getPremium().getDiscExpAmount();

                Singleton.getInstance();
                Double disc1 = Singleton.getPackageSelect().getPremium().getDisc1();

                Singleton.getInstance();
                Double disc1Amount = Singleton.getPackageSelect().getPremium().getDisc1Amount();

                Singleton.getInstance();
                Double disc2 = Singleton.getPackageSelect().getPremium().getDisc2();

                Singleton.getInstance();
                Double disc2Amount = Singleton.getPackageSelect().getPremium().getDisc2Amount();

                Singleton.getInstance();
                Double disc3 = Singleton.getPackageSelect().getPremium().getDisc3();

                Singleton.getInstance();
                Double disc3Amount = Singleton.getPackageSelect().getPremium().getDisc3Amount();

                Singleton.getInstance();
                Integer month = Singleton.getPackageSelect().getMonth();

                // The constructor is positional, so argument order is the only mapping to fields.
                // A new quotation sends "0" for the promotion, nulls for every PA field, and "N"
                // and null in the places where a renewal sends plcLoss and the policy number.
                RequestQuotationDataModel.Policy policy = new RequestQuotationDataModel.Policy(
                        campaignCode,
                        motype,
                        startDateSendFirst,
                        endDateSendFirst,
                        carCode,
                        dealer,
                        sumInsureValue,
                        preDed,
                        fireinsure,
                        "0",
                        noclaimBonus,
                        noclaimBonusFlag,
                        "0",
                        "0",
                        preNet,
                        preStm,
                        preTax,
                        preGrs,
                        compulsory,
                        preNetComp,
                        preStmComp,
                        preTaxComp,
                        preGrsComp,
                        drv1Status,
                        comCarCodeComp,
                        endDateSendFirstComp,
                        startDateSendFirstComp,
                        premium,
                        discPercent,
                        discAmount,
                        discExpAmount,
                        disc1,
                        disc1Amount,
                        disc2,
                        disc2Amount,
                        disc3,
                        disc3Amount,
                        noclaimBonus,
                        isShortTerm,
                        month,
                        calNoClaimBonusWs,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "N",
                        null,
                        null);

                DecimalFormat df = new DecimalFormat("#");
                df.setMaximumFractionDigits(10);

                Singleton.getInstance();
                RequestQuotationDataModel.Cover cover;
                // "MOC" sends an all-zero cover. Other campaigns send the package cover with each
                // null field turned into 0.0.
                if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    cover = new RequestQuotationDataModel.Cover(
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0);
                } else {
                    // The full cover is logged as JSON before use. For campaigns other than "MOC",
                    // getCover must be non-null on this path.
                    Gson gsonBuilder = new Gson();
                    Singleton.getInstance();
                    String jsonFromJavaObject = gsonBuilder.toJson(Singleton.getPackageSelect().getCover());
                    Log.e("AllCoverModel", jsonFromJavaObject);
                    double tppdDdTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTppdDd() != null) {
                        Singleton.getInstance();
                        tppdDdTemp = Singleton.getPackageSelect().getCover().getTppdDd();
                    }
                    double tpbi1Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTpbi1() != null) {
                        Singleton.getInstance();
                        tpbi1Temp = Singleton.getPackageSelect().getCover().getTpbi1();
                    }
                    double tpbi2Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTpbi2() != null) {
                        Singleton.getInstance();
                        tpbi2Temp = Singleton.getPackageSelect().getCover().getTpbi2();
                    }
                    double tppdTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTppd() != null) {
                        Singleton.getInstance();
                        tppdTemp = Singleton.getPackageSelect().getCover().getTppd();
                    }
                    double odDdTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getOdDd() != null) {
                        Singleton.getInstance();
                        odDdTemp = Singleton.getPackageSelect().getCover().getOdDd();
                    }
                    double permD01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPermD01() != null) {
                        Singleton.getInstance();
                        permD01Temp = Singleton.getPackageSelect().getCover().getPermD01();
                    }
                    double permPNumTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPermPNum() != null) {
                        Singleton.getInstance();
                        permPNumTemp = Singleton.getPackageSelect().getCover().getPermPNum();
                    }
                    double permP01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPermP01() != null) {
                        Singleton.getInstance();
                        permP01Temp = Singleton.getPackageSelect().getCover().getPermP01();
                    }
                    double tempD01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTempD01() != null) {
                        Singleton.getInstance();
                        tempD01Temp = Singleton.getPackageSelect().getCover().getTempD01();
                    }
                    double tempPNumTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTempPNum() != null) {
                        Singleton.getInstance();
                        tempPNumTemp = Singleton.getPackageSelect().getCover().getTempPNum();
                    }
                    double tempP01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTempP01() != null) {
                        Singleton.getInstance();
                        tempP01Temp = Singleton.getPackageSelect().getCover().getTempP01();
                    }
                    double cover02Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getCover02() != null) {
                        Singleton.getInstance();
                        cover02Temp = Singleton.getPackageSelect().getCover().getCover02();
                    }
                    double cover03Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getCover03() != null) {
                        Singleton.getInstance();
                        cover03Temp = Singleton.getPackageSelect().getCover().getCover03();
                    }
                    double sumInsureTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getSuminsure() != null) {
                        Singleton.getInstance();
                        sumInsureTemp = Singleton.getPackageSelect().getCover().getSuminsure();
                    }
                    double preDedTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPreDed() != null) {
                        Singleton.getInstance();
                        preDedTemp = Singleton.getPackageSelect().getCover().getPreDed();
                    }
                    double fireinsureTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getFireinsure() != null) {
                        Singleton.getInstance();
                        fireinsureTemp = Singleton.getPackageSelect().getCover().getFireinsure();
                    }
                    cover = new RequestQuotationDataModel.Cover(
                            tpbi1Temp,
                            tpbi2Temp,
                            tppdTemp,
                            tppdDdTemp,
                            odDdTemp,
                            permD01Temp,
                            permPNumTemp,
                            permP01Temp,
                            tempD01Temp,
                            tempPNumTemp,
                            tempP01Temp,
                            cover02Temp,
                            cover03Temp,
                            sumInsureTemp,
                            preDedTemp,
                            fireinsureTemp);

                }
                // Benefit is fixed, and nothing on the screen changes it.
                RequestQuotationDataModel.Benefit benefit = new RequestQuotationDataModel.Benefit("1", "0", "0", "0", "0", "0");

                // This flag is used only by the fallback car built from the premium request.
                String carinspectionFlag = "N";
                boolean mileFlag = false;
                Singleton.getInstance();
                // The inspection and mile flags are read from the package actions only for
                // campaigns other than "MOC". With no actions they stay "N" and false.
                if (!Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect() != null) {
                        Singleton.getInstance();
                        if(Singleton.getPackageSelect().getActions() != null){
                            Singleton.getInstance();
                            if (!StringUtils.isBlank(Singleton.getPackageSelect().getActions().getCarinspectionFlag())) {
                                Singleton.getInstance();
                                carinspectionFlag = Singleton.getPackageSelect().getActions().getCarinspectionFlag();
                            }
                            Singleton.getInstance();
                            if (!StringUtils.isBlank(Singleton.getPackageSelect().getActions().getMileFlag())) {
                                Singleton.getInstance();
                                if (Singleton.getPackageSelect().getActions().getMileFlag().equals("Y")) {
                                    mileFlag = true;
                                }
                            }
                        }
                    }
                }

                String mileTemp = null;
                // The mile is sent only when the package's mile flag is "Y" and the entered mile
                // parses above 0. For example "0" and "" both send null. A non-blank entry must be
                // numeric, or parseDouble throws.
                if(mileFlag){
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(Singleton.getQuotationCarModel().getCarMile())){
                        Singleton.getInstance();
                        if( Double.parseDouble(Singleton.getQuotationCarModel().getCarMile()) > 0){
                            Singleton.getInstance();
                            mileTemp = Singleton.getQuotationCarModel().getCarMile();
                        }
                    }
                }

                // With a car brand entered, every car field comes from the car model. Otherwise
                // the car is built from the premium request with blank province, license, chassis,
                // engine, mile and amd, cctv "Y", red license "N", no color code, and the
                // inspection type from the package flag. With neither source, car stays null.
                RequestQuotationDataModel.Car car = null;
                Singleton.getInstance();
                if (!StringUtils.isBlank(Singleton.getQuotationCarModel().getCarBrand())) {
                    Singleton.getInstance();
                    car = new RequestQuotationDataModel.Car(
                            Singleton.getQuotationCarModel().getCarBrand(),
                            Singleton.getQuotationCarModel().getCarModel(),
                            Singleton.getQuotationCarModel().getCarSubModel(),
                            Singleton.getQuotationCarModel().getCarBody(),
                            Singleton.getQuotationCarModel().getCarYear(),
                            Singleton.getQuotationCarModel().getCarProvinceCode(),
                            Singleton.getQuotationCarModel().getCarProvince(),
                            Singleton.getQuotationCarModel().getCarLicense(),
                            Singleton.getQuotationCarModel().getCarCc(),
                            Singleton.getQuotationCarModel().getCarSeat(),
                            Singleton.getQuotationCarModel().getCarWeight(),
                            Singleton.getQuotationCarModel().getCarChassis(),
                            Singleton.getQuotationCarModel().getCarEngine(),
                            mileTemp,
                            Singleton.getQuotationCarModel().getCarAmd(),
                            Singleton.getQuotationCarModel().getCarBrandCode(),
                            Singleton.getQuotationCarModel().getCarModelCode(),
                            Singleton.getQuotationCarModel().getCarSubModelCode(),
                            Singleton.getQuotationCarModel().getCarRegisterYear(),
                            Singleton.getQuotationCarModel().getCarGroup(),
                            Singleton.getQuotationCarModel().getCctv(),
                            Singleton.getQuotationCarModel().getTypeCarInspect(),
                            Singleton.getQuotationCarModel().getIsRedLicense(),
                            Singleton.getQuotationCarModel().getCarColorCode() );
                } else {
                    Singleton.getInstance();
                    if (Singleton.getRequestCalPremiumModel() != null) {
                        Singleton.getInstance();
                        String carProvinceCode = "";
                        String carProvince = "";
                        String carLicense = "";
                        String carChassis = "";
                        String carEngine = "";
                        String carMile = "";
                        String carAmd = "";

                        car = new RequestQuotationDataModel.Car(
                                Singleton.getRequestCalPremiumModel().getBrandLabel(),
                                Singleton.getRequestCalPremiumModel().getModelLabel(),
                                Singleton.getRequestCalPremiumModel().getCarMarkLabel(),
                                Singleton.getRequestCalPremiumModel().getCarBody(),
                                Singleton.getRequestCalPremiumModel().getCarYear(),
                                carProvinceCode,
                                carProvince,
                                carLicense,
                                Singleton.getRequestCalPremiumModel().getCarCc(),
                                Singleton.getRequestCalPremiumModel().getCarSeat(),
                                Singleton.getRequestCalPremiumModel().getCarWeight(),
                                carChassis,
                                carEngine,
                                carMile,
                                carAmd,
                                Singleton.getRequestCalPremiumModel().getBrandCode(),
                                Singleton.getRequestCalPremiumModel().getModelCode(),
                                Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                                Singleton.getRequestCalPremiumModel().getRegisterYear(),
                                Singleton.getRequestCalPremiumModel().getCarGroup(),
                                "Y",
                                carinspectionFlag,
                                "N",
                                "");
                    }
                }

                // Only attachments whose flag is exactly "Y" are kept, because matches compares
                // the whole string. The save list in Singleton is replaced only when at least one
                // is kept; otherwise the earlier save list stays.
                docAttachList = new ArrayList<>();
                Singleton.getInstance();
                if (Singleton.getQuotationDocPolicyList().size() > 0) {
                    for (int i = 0; i < Singleton.getQuotationDocPolicyList().size(); i++) {
                        Singleton.getInstance();
                        if (Singleton.getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                            docAttachList.add(Singleton.getQuotationDocPolicyList().get(i));
                        }
                    }
                }

                if (docAttachList.size() > 0) {
                    // Reached only with at least one flagged attachment, so an empty selection
                    // never overwrites the stored save list.
                    Singleton.getInstance();
                    Singleton.saveQuotationDocPolicySaveList(docAttachList);
                }

                // The delete list is rebuilt from scratch on every call, so it holds only what
                // Singleton holds at this moment.
                docAttachDelList = new ArrayList<>();
                Singleton.getInstance();
                if (Singleton.getQuotationDocPolicyDelList().size() > 0) {
                    Singleton.getInstance();
                    docAttachDelList.addAll(Singleton.getQuotationDocPolicyDelList());
                }

                List<RequestQuotationDataModel.Address> address = new ArrayList<>();
                Singleton.getInstance();
                // With no stored addresses, two empty placeholders typed "1" and "2" are added so
                // the fixed indexes 0 and 1 used below exist. A non-empty stored list must hold at
                // least two entries, or get(1) throws.
                if (Singleton.getQuotationAddrList().size() == 0) {
                    RequestQuotationDataModel.Address addressDao1 = new RequestQuotationDataModel.Address(
                            "1",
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
                    RequestQuotationDataModel.Address addressDao2 = new RequestQuotationDataModel.Address(
                            "2",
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

                    address.add(addressDao1);
                    address.add(addressDao2);

                } else {
                    Singleton.getInstance();
                    // addAll puts the same Address objects into this list that Singleton holds.
                    // The setters below therefore also change the stored addresses, and those
                    // changes are still there on the next build.
                    address.addAll(Singleton.getQuotationAddrList());
                    Singleton.getInstance();
                    // A recipient flag of "N" empties every field of the second address except its
                    // type. The entry stays in the list but carries no name or location.
                    if (!StringUtils.isBlank(Singleton.getQuotationCustomerModel().getRecipientAddress())) {
                        Singleton.getInstance();
                        if (Singleton.getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                            address.get(1).setAddrName(null);
                            address.get(1).setAddrSurname(null);
                            address.get(1).setAddrNumber(null);
                            address.get(1).setAddrMoo(null);
                            address.get(1).setAddrMoobarn(null);
                            address.get(1).setAddrSoi(null);
                            address.get(1).setAddrRoad(null);
                            address.get(1).setAddrTambol(null);
                            address.get(1).setAddrTambolCode(null);
                            address.get(1).setAddrAmphur(null);
                            address.get(1).setAddrAmphurCode(null);
                            address.get(1).setAddrProvince(null);
                            address.get(1).setAddrProvinceCode(null);
                            address.get(1).setAddrZipcode(null);
                        }
                    }
                }

                // When buying with plcParrd "Y" and no house number on the second address, the
                // first address's location is copied into it and its type is set to "2". Name and
                // surname are not copied. This runs after the "N" clearing above, so a second
                // address emptied there is refilled here.
                if (actionSend.equals("buyConfirm") && policy.getPlcParrd().equals("Y") && StringUtils.isBlank(address.get(1).getAddrNumber())) {
                    address.get(1).setAddrType("2");
                    address.get(1).setAddrNumber(address.get(0).getAddrNumber());
                    address.get(1).setAddrMoo(address.get(0).getAddrMoo());
                    address.get(1).setAddrMoobarn(address.get(0).getAddrMoobarn());
                    address.get(1).setAddrSoi(address.get(0).getAddrSoi());
                    address.get(1).setAddrRoad(address.get(0).getAddrRoad());
                    address.get(1).setAddrTambolCode(address.get(0).getAddrTambolCode());
                    address.get(1).setAddrTambol(address.get(0).getAddrTambol());
                    address.get(1).setAddrAmphurCode(address.get(0).getAddrAmphurCode());
                    address.get(1).setAddrAmphur(address.get(0).getAddrAmphur());
                    address.get(1).setAddrProvinceCode(address.get(0).getAddrProvinceCode());
                    address.get(1).setAddrProvince(address.get(0).getAddrProvince());
                    address.get(1).setAddrZipcode(address.get(0).getAddrZipcode());
                }

                Singleton.getInstance();
                if (Singleton.getRequestCalPremiumModel() != null) {
                    Singleton.getInstance();
                    // Grade is kept only for job "07". For any other job the Muf block sends a
                    // null grade.
                    if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getJob())) {
                        Singleton.getInstance();
                        if (Singleton.getRequestCalPremiumModel().getJob().equals("07")) {
                            Singleton.getInstance();
                            if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getGrade())) {
                                Singleton.getInstance();
                                grade = Singleton.getRequestCalPremiumModel().getGrade();
                            }
                        }
                    }
                }

                // Muf is built only for campaign "MUF" and is null otherwise. It reads the premium
                // request, which must be present for that campaign.
                RequestQuotationDataModel.Muf muf = null;
                Singleton.getInstance();
                if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                    Singleton.getInstance();
                    muf = new RequestQuotationDataModel.Muf(
                            Singleton.getRequestCalPremiumModel().getDealer(),
                            Singleton.getRequestCalPremiumModel().getMile(),
                            Singleton.getRequestCalPremiumModel().getHomeOwner(),
                            Singleton.getRequestCalPremiumModel().getHasChild(),
                            Singleton.getRequestCalPremiumModel().getJob(),
                            Singleton.getRequestCalPremiumModel().getDrivecardOwner(),
                            grade,
                            Singleton.getRequestCalPremiumModel().getGender(),
                            Singleton.getRequestCalPremiumModel().getBirthdate(),
                            Singleton.getRequestCalPremiumModel().getAge(),
                            Singleton.getRequestCalPremiumModel().getJobName());
                }

                authenUser = this.authenUser;
                custType = this.custType;

                if(StringUtils.isBlank(accessToken)){
                    Log.e("MAX_WPM", "1");
                    // The condition is negated, so this only runs for a guest who is allowed to
                    // buy without logging in. On "buyConfirm" the request goes out under the guest
                    // customer's user name with custType "CUST". "save" and "btnCallStaff" keep
                    // the field values.
                    if(!checkBuyByGuest()){
                        Log.e("MAX_WPM", actionSend);
                        if(actionSend.equals("buyConfirm")){
                            Log.e("MAX_WPM", "3");
                            Singleton.getInstance();
                            authenUser = Singleton.getResponseInfoCustomerGuestModel().getUsers().getUserName();
                            custType = "CUST";
                        }
                    }
                }

                // The request carries the number shown on screen, not the quotationNo field. Only
                // the guest login path uses the field.
                quotationNoText = txtQuotationNo.getText().toString();

                Singleton.getInstance();
                packageCode = Singleton.getRequestCalPremiumModel().getPackageCode();

                Singleton.getInstance();
                // "MO" and "MOBILE" are fixed for both paths. The customer and driver models are
                // passed as Singleton holds them.
                requestQuotationDataModel = new RequestQuotationDataModel(
                        quotationNoText,
                        "MO",
                        packageCode,
                        "MOBILE",
                        authenUser,
                        custType,
                        Singleton.getQuotationCustomerModel(),
                        address,
                        car,
                        policy,
                        cover,
                        Singleton.getQuotationDriverModel(),
                        benefit,
                        null,
                        muf);

                // The request is logged as JSON before any action runs, whether or not anything is
                // sent.
                Gson gsonBuilder = new Gson();
                String jsonFromJavaObject = gsonBuilder.toJson(requestQuotationDataModel);
                Log.e("jsonnnnnuuu1", jsonFromJavaObject);


                // "save" sends the draft. "buyConfirm" screens a logged-in user through
                // checkBlackList and a guest through checkBuyByGuest. "btnCallStaff" passes the
                // model just built. Any other action builds the model and sends nothing.
                if(actionSend.matches("save")){
                    callSaveDraftToApi();
                }else if(actionSend.matches("buyConfirm")){

                    if(!StringUtils.isBlank(accessToken)){
                        checkBlackList(actionSend);
                    }else{

                        // The guest rule is applied again after the model is built. A true result
                        // stores this.quotationNo for the purchase order and opens the login
                        // intro, which is told to continue to PurchaseOrderActivity. A false
                        // result opens the guest choice dialog instead.
                        if(checkBuyByGuest()) {
                            Singleton.getInstance();
                            Singleton.saveQuotationNoForPo(this.quotationNo);
                            Intent intent = new Intent(QuotationActivity.this, LoginIntroActivity.class);
                            intent.putExtra("whereToGo", "PurchaseOrderActivity");
                            startActivity(intent);
                        }else {
                            openDialogGuest();
                        }
                    }

                }else if (actionSend.equals("btnCallStaff")) {
                    goCallStaff(this.requestQuotationDataModel);
                }

        }else {

            // A renewal save repeats the new-quotation build with these differences: the
            // compulsory car code comes from resCompDao, and the promotion and PA details come
            // from the stored policy. The mile is sent unfiltered, and the Policy carries plcLoss
            // "R" and the renewed policy number. There is no guest handling.
            if(actionSend.matches("save") ){

                Singleton.getInstance();
                noclaimBonus = Singleton.getPackageSelect().getPremium().getNoclaimBonus();
                Singleton.getInstance();
                if(!StringUtils.isBlank(Singleton.getPackageSelect().getDealer())){
                    Singleton.getInstance();
                    dealer = Singleton.getPackageSelect().getDealer();
                }
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                        dealer = "N";
                    }
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        startDateSendFirstComp = this.startDateSendFirst;
                        endDateSendFirstComp = this.endDateSendFirst;
                    } else if (swCompulsory.isChecked()) {
                        startDateSendFirst = this.startDateSendFirst;
                        endDateSendFirst = this.endDateSendFirst;
                        if (monthCal != null && monthCal != 0) {
                            startDateSendFirstComp = this.startDateSendFirstComp;
                            endDateSendFirstComp = this.endDateSendFirstComp;
                        } else {
                            startDateSendFirstComp = this.startDateSendFirst;
                            endDateSendFirstComp = this.endDateSendFirst;
                        }
                    } else if (swCompulsory.isChecked() == false) {
                        startDateSendFirst = this.startDateSendFirst;
                        endDateSendFirst = this.endDateSendFirst;
                    }

                    if (StringUtils.isBlank(sumInsure) || sumInsure.equals("-")) {
                        sumInsure = "0";
                    }

                    if (!StringUtils.isBlank(calNoClaimBonusWs) && !StringUtils.isBlank(noclaimBonus)) {
                        if (noclaimBonus.equals("0") || noclaimBonus.equals("00")) {
                            noclaimBonus = null;
                        }
                    }
                String preDed = "0";
                String fireinsure = "0";
                Singleton.getInstance();
                if(Singleton.getPackageSelect().getCover() != null) {
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPreDed() != null) {
                        Singleton.getInstance();
                        preDed = String.valueOf(Singleton.getPackageSelect().getCover().getPreDed()).replace(",", "");
                    }
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()))) {
                        Singleton.getInstance();
                        fireinsure = String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()).replace(",", "");
                    }
                }
                    String carCode = null;
                    String comCarCodeComp = null;
                    boolean isShortTerm = false;
                    String compulsory = "N";

                    Double preNet = (double) 0;
                    Double preStm = (double) 0;
                    Double preTax = (double) 0;
                    Double preGrs = (double) 0;

                    Double preNetComp = (double) 0;
                    Double preStmComp = (double) 0;
                    Double preTaxComp = (double) 0;
                    Double preGrsComp = (double) 0;

                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        Singleton.getInstance();
                        comCarCodeComp = Singleton.getRequestCalPremiumModel().getCarCode();
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium() != null) {
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                                Singleton.getInstance();
                                preNetComp = Singleton.getPackageSelect().getPremium().getPreNet();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                                Singleton.getInstance();
                                preStmComp = Singleton.getPackageSelect().getPremium().getPreStm();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                                Singleton.getInstance();
                                preTaxComp = Singleton.getPackageSelect().getPremium().getPreTax();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                Singleton.getInstance();
                                preGrsComp = Singleton.getPackageSelect().getPremium().getPreGrs();
                            }
                        }

                    } else {
                        Singleton.getInstance();
                        carCode = Singleton.getRequestCalPremiumModel().getCarCode();
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getIsShortTerm() != null) {
                            Singleton.getInstance();
                            isShortTerm = Singleton.getPackageSelect().getIsShortTerm();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium() != null) {
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                                Singleton.getInstance();
                                preNet = Singleton.getPackageSelect().getPremium().getPreNet();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                                Singleton.getInstance();
                                preStm = Singleton.getPackageSelect().getPremium().getPreStm();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                                Singleton.getInstance();
                                preTax = Singleton.getPackageSelect().getPremium().getPreTax();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                Singleton.getInstance();
                                preGrs = Singleton.getPackageSelect().getPremium().getPreGrs();
                            }
                        }

                        // Premium Comp
                        if (swCompulsory.isChecked()) {
                            // A renewal takes the compulsory car code from resCompDao. It does not
                            // derive "1.10" or "1.40A" from the car code as a new quotation does.
                            comCarCodeComp = resCompDao.getPremium().getComCarCode();
                            preNetComp = resCompDao.getPremium().getPreNet();
                            preStmComp = resCompDao.getPremium().getPreStm();
                            preTaxComp = resCompDao.getPremium().getPreTax();
                            preGrsComp = resCompDao.getPremium().getPreGrs();
                            compulsory = "Y";
                        }
                    }

                    String drv1Status = "N";
                    Singleton.getInstance();
                    if(Singleton.getQuotationDriverModel() != null){
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationDriverModel().getDrv1Status())){
                            Singleton.getInstance();
                            drv1Status = Singleton.getQuotationDriverModel().getDrv1Status();
                        }
                    }

                    // The stored promotion is kept only while the package is unchanged.
                    // isChangePackage is static, so every instance of this screen shares it.
                    if(!isChangePackage){
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPlcPromotion())){
                            Singleton.getInstance();
                            plcPromotion = Singleton.getQuotationPolicyModel().getPlcPromotion();
                        }
                    }

                    Singleton.getInstance();
                    // PA details are copied only when paCnam is set. Each other PA field stays
                    // null when blank, even if paCnam is present.
                    if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaCnam())){
                        Singleton.getInstance();
                        paCnam = Singleton.getQuotationPolicyModel().getPaCnam();
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaPre())){
                            Singleton.getInstance();
                            paPre = Singleton.getQuotationPolicyModel().getPaPre();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaName())){
                            Singleton.getInstance();
                            paName = Singleton.getQuotationPolicyModel().getPaName();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaLastname())){
                            Singleton.getInstance();
                            paLastname = Singleton.getQuotationPolicyModel().getPaLastname();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaRelationshipCod())){
                            Singleton.getInstance();
                            paRelationshipCod = Singleton.getQuotationPolicyModel().getPaRelationshipCod();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaC83())){
                            Singleton.getInstance();
                            paC83 = Singleton.getQuotationPolicyModel().getPaC83();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaBenefitPName())){
                            Singleton.getInstance();
                            paBenefitPName = Singleton.getQuotationPolicyModel().getPaBenefitPName();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaBenefitFName())){
                            Singleton.getInstance();
                            paBenefitFName = Singleton.getQuotationPolicyModel().getPaBenefitFName();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaBenefitLName())){
                            Singleton.getInstance();
                            paBenefitLName = Singleton.getQuotationPolicyModel().getPaBenefitLName();
                        }
                    }

                    Singleton.getInstance();
                    String campaignCode = Singleton.getPackageSelect().getCampaignCode();

                    Singleton.getInstance();
                    String motype = Singleton.getPackageSelect().getMotype();

                    // The same comma stripping applies on renewal, so "850,000" is sent as
                    // "850000".
                    String sumInsureValue = sumInsure.replace(",", "");

                    Singleton.getInstance();
                    noclaimBonusFlag = Singleton.getPackageSelect().getPremium().getNoclaimBonusFlag();

                    Singleton.getInstance();
                    Double premium = Singleton.getPackageSelect().getPremium().getPremium();

                    Singleton.getInstance();
                    Double discPercent = Singleton.getPackageSelect().getPremium().getDiscPercent();

                    Singleton.getInstance();
                    Double discAmount = Singleton.getPackageSelect().getPremium().getDiscAmount();

                    Singleton.getInstance();
                    Double discExpAmount = Singleton.getPackageSelect().getPremium().getDiscExpAmount();

                    Singleton.getInstance();
                    Double disc1 = Singleton.getPackageSelect().getPremium().getDisc1();

                    Singleton.getInstance();
                    Double disc1Amount = Singleton.getPackageSelect().getPremium().getDisc1Amount();

                    Singleton.getInstance();
                    Double disc2 = Singleton.getPackageSelect().getPremium().getDisc2();

                    Singleton.getInstance();
                    Double disc2Amount = Singleton.getPackageSelect().getPremium().getDisc2Amount();

                    Singleton.getInstance();
                    Double disc3 = Singleton.getPackageSelect().getPremium().getDisc3();

                    Singleton.getInstance();
                    Double disc3Amount = Singleton.getPackageSelect().getPremium().getDisc3Amount();

                    Singleton.getInstance();
                    Integer month = Singleton.getPackageSelect().getMonth();

                    // The renewal purchase order model must be present. Its policy number goes
                    // into Policy.
                    SingletonRenew.getInstance();
                    String policyNo = SingletonRenew.getRenewPurchaseOrderMoModel().getPolicyNo();

                    // The order is the same as in the new-quotation Policy. The promotion, the PA
                    // fields, plcLoss and policyNo take the places that path fills with "0", null
                    // and "N".
                    RequestQuotationDataModel.Policy policy = new RequestQuotationDataModel.Policy(
                            campaignCode,
                            motype,
                            startDateSendFirst,
                            endDateSendFirst,
                            carCode,
                            dealer,
                            sumInsureValue,
                            preDed,
                            fireinsure,
                            "0",
                            noclaimBonus,
                            noclaimBonusFlag,
                            "0",
                            plcPromotion,
                            preNet,
                            preStm,
                            preTax,
                            preGrs,
                            compulsory,
                            preNetComp,
                            preStmComp,
                            preTaxComp,
                            preGrsComp,
                            drv1Status,
                            comCarCodeComp,
                            endDateSendFirstComp,
                            startDateSendFirstComp,
                            premium,
                            discPercent,
                            discAmount,
                            discExpAmount,
                            disc1,
                            disc1Amount,
                            disc2,
                            disc2Amount,
                            disc3,
                            disc3Amount,
                            noclaimBonus,
                            isShortTerm,
                            month,
                            calNoClaimBonusWs,
                            paCnam,
                            paPre,
                            paName,
                            paLastname,
                            paRelationshipCod,
                            paC83,
                            paBenefitPName,
                            paBenefitFName,
                            paBenefitLName,
                            plcLoss,
                            policyNo,
                            null);

                    DecimalFormat df = new DecimalFormat("#");
                    df.setMaximumFractionDigits(10);

                    Singleton.getInstance();
                    RequestQuotationDataModel.Cover cover;
                    // The renewal cover follows the same rule: all zeros for "MOC", and nulls
                    // turned into 0.0 otherwise.
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        cover = new RequestQuotationDataModel.Cover(
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0);
                    } else {
                        Gson gsonBuilder = new Gson();
                        Singleton.getInstance();
                        String jsonFromJavaObject = gsonBuilder.toJson(Singleton.getPackageSelect().getCover());
                        Log.e("AllCoverModel", jsonFromJavaObject);
                        double tppdDdTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTppdDd() != null) {
                            Singleton.getInstance();
                            tppdDdTemp = Singleton.getPackageSelect().getCover().getTppdDd();
                        }
                        double tpbi1Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTpbi1() != null) {
                            Singleton.getInstance();
                            tpbi1Temp = Singleton.getPackageSelect().getCover().getTpbi1();
                        }
                        double tpbi2Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTpbi2() != null) {
                            Singleton.getInstance();
                            tpbi2Temp = Singleton.getPackageSelect().getCover().getTpbi2();
                        }
                        double tppdTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTppd() != null) {
                            Singleton.getInstance();
                            tppdTemp = Singleton.getPackageSelect().getCover().getTppd();
                        }
                        double odDdTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getOdDd() != null) {
                            Singleton.getInstance();
                            odDdTemp = Singleton.getPackageSelect().getCover().getOdDd();
                        }
                        double permD01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPermD01() != null) {
                            Singleton.getInstance();
                            permD01Temp = Singleton.getPackageSelect().getCover().getPermD01();
                        }
                        double permPNumTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPermPNum() != null) {
                            Singleton.getInstance();
                            permPNumTemp = Singleton.getPackageSelect().getCover().getPermPNum();
                        }
                        double permP01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPermP01() != null) {
                            Singleton.getInstance();
                            permP01Temp = Singleton.getPackageSelect().getCover().getPermP01();
                        }
                        double tempD01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTempD01() != null) {
                            Singleton.getInstance();
                            tempD01Temp = Singleton.getPackageSelect().getCover().getTempD01();
                        }
                        double tempPNumTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTempPNum() != null) {
                            Singleton.getInstance();
                            tempPNumTemp = Singleton.getPackageSelect().getCover().getTempPNum();
                        }
                        double tempP01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTempP01() != null) {
                            Singleton.getInstance();
                            tempP01Temp = Singleton.getPackageSelect().getCover().getTempP01();
                        }
                        double cover02Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getCover02() != null) {
                            Singleton.getInstance();
                            cover02Temp = Singleton.getPackageSelect().getCover().getCover02();
                        }
                        double cover03Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getCover03() != null) {
                            Singleton.getInstance();
                            cover03Temp = Singleton.getPackageSelect().getCover().getCover03();
                        }
                        double sumInsureTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getSuminsure() != null) {
                            Singleton.getInstance();
                            sumInsureTemp = Singleton.getPackageSelect().getCover().getSuminsure();
                        }
                        double preDedTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPreDed() != null) {
                            Singleton.getInstance();
                            preDedTemp = Singleton.getPackageSelect().getCover().getPreDed();
                        }
                        double fireinsureTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getFireinsure() != null) {
                            Singleton.getInstance();
                            fireinsureTemp = Singleton.getPackageSelect().getCover().getFireinsure();
                        }

                        cover = new RequestQuotationDataModel.Cover(
                                tpbi1Temp,
                                tpbi2Temp,
                                tppdTemp,
                                tppdDdTemp,
                                odDdTemp,
                                permD01Temp,
                                permPNumTemp,
                                permP01Temp,
                                tempD01Temp,
                                tempPNumTemp,
                                tempP01Temp,
                                cover02Temp,
                                cover03Temp,
                                sumInsureTemp,
                                preDedTemp,
                                fireinsureTemp);

                    }
                    RequestQuotationDataModel.Benefit benefit = new RequestQuotationDataModel.Benefit("1", "0", "0", "0", "0", "0");

                    // Only the inspection flag is read here. The mile flag is not consulted on
                    // renewal.
                    String carinspectionFlag = "N";
                    Singleton.getInstance();
                    if (!Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect() != null) {
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getActions() != null) {
                                Singleton.getInstance();
                                if (!StringUtils.isBlank(Singleton.getPackageSelect().getActions().getCarinspectionFlag())) {
                                    Singleton.getInstance();
                                    carinspectionFlag = Singleton.getPackageSelect().getActions().getCarinspectionFlag();
                                }
                            }
                        }
                    }

                    RequestQuotationDataModel.Car car = null;
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(Singleton.getQuotationCarModel().getCarBrand())) {
                        Singleton.getInstance();
                        // The stored mile goes out as entered, with no flag or positive check.
                        car = new RequestQuotationDataModel.Car(
                                Singleton.getQuotationCarModel().getCarBrand(),
                                Singleton.getQuotationCarModel().getCarModel(),
                                Singleton.getQuotationCarModel().getCarSubModel(),
                                Singleton.getQuotationCarModel().getCarBody(),
                                Singleton.getQuotationCarModel().getCarYear(),
                                Singleton.getQuotationCarModel().getCarProvinceCode(),
                                Singleton.getQuotationCarModel().getCarProvince(),
                                Singleton.getQuotationCarModel().getCarLicense(),
                                Singleton.getQuotationCarModel().getCarCc(),
                                Singleton.getQuotationCarModel().getCarSeat(),
                                Singleton.getQuotationCarModel().getCarWeight(),
                                Singleton.getQuotationCarModel().getCarChassis(),
                                Singleton.getQuotationCarModel().getCarEngine(),
                                Singleton.getQuotationCarModel().getCarMile(),
                                Singleton.getQuotationCarModel().getCarAmd(),
                                Singleton.getQuotationCarModel().getCarBrandCode(),
                                Singleton.getQuotationCarModel().getCarModelCode(),
                                Singleton.getQuotationCarModel().getCarSubModelCode(),
                                Singleton.getQuotationCarModel().getCarRegisterYear(),
                                Singleton.getQuotationCarModel().getCarGroup(),
                                Singleton.getQuotationCarModel().getCctv(),
                                Singleton.getQuotationCarModel().getTypeCarInspect(),
                                Singleton.getQuotationCarModel().getIsRedLicense(),
                                Singleton.getQuotationCarModel().getCarColorCode());
                    } else {
                        Singleton.getInstance();
                        if (Singleton.getRequestCalPremiumModel() != null) {
                            Singleton.getInstance();
                            String carProvinceCode = "";
                            String carProvince = "";
                            String carLicense = "";
                            String carChassis = "";
                            String carEngine = "";
                            String carMile = "";
                            String carAmd = "";

                            car = new RequestQuotationDataModel.Car(
                                    Singleton.getRequestCalPremiumModel().getBrandLabel(),
                                    Singleton.getRequestCalPremiumModel().getModelLabel(),
                                    Singleton.getRequestCalPremiumModel().getCarMarkLabel(),
                                    Singleton.getRequestCalPremiumModel().getCarBody(),
                                    Singleton.getRequestCalPremiumModel().getCarYear(),
                                    carProvinceCode,
                                    carProvince,
                                    carLicense,
                                    Singleton.getRequestCalPremiumModel().getCarCc(),
                                    Singleton.getRequestCalPremiumModel().getCarSeat(),
                                    Singleton.getRequestCalPremiumModel().getCarWeight(),
                                    carChassis,
                                    carEngine,
                                    carMile,
                                    carAmd,
                                    Singleton.getRequestCalPremiumModel().getBrandCode(),
                                    Singleton.getRequestCalPremiumModel().getModelCode(),
                                    Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                                    Singleton.getRequestCalPremiumModel().getRegisterYear(),
                                    Singleton.getRequestCalPremiumModel().getCarGroup(),
                                    "Y",
                                    carinspectionFlag,
                                    "N",
                                    "");
                        }
                    }

                    // Renewal attachments follow the same "Y"-only rule and the same
                    // keep-the-earlier-save-list rule as a new quotation.
                    docAttachList = new ArrayList<>();
                    Singleton.getInstance();
                    if (Singleton.getQuotationDocPolicyList().size() > 0) {
                        for (int i = 0; i < Singleton.getQuotationDocPolicyList().size(); i++) {
                            Singleton.getInstance();
                            if (Singleton.getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                                docAttachList.add(Singleton.getQuotationDocPolicyList().get(i));
                            }
                        }
                    }

                    if (docAttachList.size() > 0) {
                        Singleton.getInstance();
                        Singleton.saveQuotationDocPolicySaveList(docAttachList);
                    }

                    docAttachDelList = new ArrayList<>();
                    Singleton.getInstance();
                    if (Singleton.getQuotationDocPolicyDelList().size() > 0) {
                        Singleton.getInstance();
                        docAttachDelList.addAll(Singleton.getQuotationDocPolicyDelList());
                    }

                    List<RequestQuotationDataModel.Address> address = new ArrayList<>();
                    Singleton.getInstance();
                    // The renewal address list has the same two-entry requirement, and setters
                    // change the objects held in Singleton.
                    if (Singleton.getQuotationAddrList().size() == 0) {
                        RequestQuotationDataModel.Address addressDao1 = new RequestQuotationDataModel.Address(
                                "1",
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
                        RequestQuotationDataModel.Address addressDao2 = new RequestQuotationDataModel.Address(
                                "2",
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

                        address.add(addressDao1);
                        address.add(addressDao2);

                    } else {
                        Singleton.getInstance();
                        address.addAll(Singleton.getQuotationAddrList());
                        Singleton.getInstance();
                        if (!StringUtils.isBlank(Singleton.getQuotationCustomerModel().getRecipientAddress())) {
                            Singleton.getInstance();
                            if (Singleton.getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                                address.get(1).setAddrName(null);
                                address.get(1).setAddrSurname(null);
                                address.get(1).setAddrNumber(null);
                                address.get(1).setAddrMoo(null);
                                address.get(1).setAddrMoobarn(null);
                                address.get(1).setAddrSoi(null);
                                address.get(1).setAddrRoad(null);
                                address.get(1).setAddrTambol(null);
                                address.get(1).setAddrTambolCode(null);
                                address.get(1).setAddrAmphur(null);
                                address.get(1).setAddrAmphurCode(null);
                                address.get(1).setAddrProvince(null);
                                address.get(1).setAddrProvinceCode(null);
                                address.get(1).setAddrZipcode(null);
                            }
                        }
                    }

                    if (actionSend.equals("buyConfirm") && policy.getPlcParrd().equals("Y") && StringUtils.isBlank(address.get(1).getAddrNumber())) {
                        address.get(1).setAddrType("2");
                        address.get(1).setAddrNumber(address.get(0).getAddrNumber());
                        address.get(1).setAddrMoo(address.get(0).getAddrMoo());
                        address.get(1).setAddrMoobarn(address.get(0).getAddrMoobarn());
                        address.get(1).setAddrSoi(address.get(0).getAddrSoi());
                        address.get(1).setAddrRoad(address.get(0).getAddrRoad());
                        address.get(1).setAddrTambolCode(address.get(0).getAddrTambolCode());
                        address.get(1).setAddrTambol(address.get(0).getAddrTambol());
                        address.get(1).setAddrAmphurCode(address.get(0).getAddrAmphurCode());
                        address.get(1).setAddrAmphur(address.get(0).getAddrAmphur());
                        address.get(1).setAddrProvinceCode(address.get(0).getAddrProvinceCode());
                        address.get(1).setAddrProvince(address.get(0).getAddrProvince());
                        address.get(1).setAddrZipcode(address.get(0).getAddrZipcode());
                    }

                    Singleton.getInstance();
                    if (Singleton.getRequestCalPremiumModel() != null) {
                        Singleton.getInstance();
                        if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getJob())) {
                            Singleton.getInstance();
                            if (Singleton.getRequestCalPremiumModel().getJob().equals("07")) {
                                Singleton.getInstance();
                                if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getGrade())) {
                                    Singleton.getInstance();
                                    grade = Singleton.getRequestCalPremiumModel().getGrade();
                                }
                            }
                        }
                    }

                    // Muf is built on renewal only for campaign "MUF", from the same premium
                    // request fields.
                    RequestQuotationDataModel.Muf muf = null;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                        Singleton.getInstance();
                        muf = new RequestQuotationDataModel.Muf(
                                Singleton.getRequestCalPremiumModel().getDealer(),
                                Singleton.getRequestCalPremiumModel().getMile(),
                                Singleton.getRequestCalPremiumModel().getHomeOwner(),
                                Singleton.getRequestCalPremiumModel().getHasChild(),
                                Singleton.getRequestCalPremiumModel().getJob(),
                                Singleton.getRequestCalPremiumModel().getDrivecardOwner(),
                                grade,
                                Singleton.getRequestCalPremiumModel().getGender(),
                                Singleton.getRequestCalPremiumModel().getBirthdate(),
                                Singleton.getRequestCalPremiumModel().getAge(),
                                Singleton.getRequestCalPremiumModel().getJobName());
                    }

                    quotationNoText = txtQuotationNo.getText().toString();

                    Singleton.getInstance();
                    packageCode = Singleton.getRequestCalPremiumModel().getPackageCode();

                    // These come straight from the fields. A renewal never switches to the guest
                    // user.
                    authenUser = this.authenUser;
                    custType = this.custType;

                    Singleton.getInstance();
                    requestQuotationDataModel = new RequestQuotationDataModel(
                            quotationNoText,
                            "MO",
                            packageCode,
                            "MOBILE",
                            authenUser,
                            custType,
                            Singleton.getQuotationCustomerModel(),
                            address,
                            car,
                            policy,
                            cover,
                            Singleton.getQuotationDriverModel(),
                            benefit,
                            null,
                            muf);

                    // The renewal request is logged as JSON before the draft is sent.
                    Gson gsonBuilder = new Gson();
                    String jsonFromJavaObject = gsonBuilder.toJson(requestQuotationDataModel);
                    Log.e("jsonnnnnuuu2", jsonFromJavaObject);

                callSaveDraftToApi();

            }else if(actionSend.matches("buyConfirm")){
                // A renewal purchase skips both guest checks and goes straight to checkBlackList
                // with the model from the last save.
                checkBlackList(actionSend);
            }else if (actionSend.equals("btnCallStaff")) {


                // The staff call also sends the model from the last save, not the current screen.
                goCallStaff(this.requestQuotationDataModel);

            }

        }

    }

    /**
     * The dialog's result comes back under REQ_CODE_GUEST. The "fromPage" extra names this screen
     * as the opener.
     */
    private void openDialogGuest(){
        Intent intent = new Intent(this, SelectChoiceGuestDialogActivity.class);
        intent.putExtra("fromPage", "QuotationActivity");
        startActivityForResult(intent, REQ_CODE_GUEST);
    }

    /**
     * Returns false only when guest login data, a guest amount, a selected package and a campaign
     * code all exist and the gross premium is at or below that campaign's limit. Missing guest
     * data and any premium above the limit both give true. Callers treat true as "log in first"
     * and false as "may buy as a guest".
     */
    private boolean checkBuyByGuest(){
        Singleton.getInstance();
        if(Singleton.getResponseGuestLoginModel() != null){
            Singleton.getInstance();
            if(Singleton.getResponseGuestLoginModel().getAmount() != null){
                Singleton.getInstance();
                if(Singleton.getPackageSelect() != null){
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(Singleton.getPackageSelect().getCampaignCode())){
                        Double premiumGrs ;
                        // Worked example: a package gross of 8000.0 plus a compulsory gross of
                        // 645.21 gives 8645.21. Against a limit of "10000" the method returns
                        // false. Both gross values must be non-null because Double addition
                        // unboxes, and resCompDao must be set while the switch is on.
                        if(swCompulsory.isChecked()){
                            Singleton.getInstance();
                            premiumGrs = Singleton.getPackageSelect().getPremium().getPreGrs() + resCompDao.getPremium().getPreGrs();
                        }else {
                            Singleton.getInstance();
                            premiumGrs = Singleton.getPackageSelect().getPremium().getPreGrs();
                        }
                        Singleton.getInstance();
                        // The limit depends on the campaign. "MUF" and "MOC" each have their own,
                        // and every other code uses getMov. Each limit is a string that must parse
                        // as a number, or parseDouble throws.
                        switch (Singleton.getPackageSelect().getCampaignCode()){
                            case "MUF":
                                Singleton.getInstance();
                                // The comparison is inclusive, so a premium exactly equal to the
                                // limit still allows a guest purchase.
                                if(premiumGrs <= Double.parseDouble(Singleton.getResponseGuestLoginModel().getAmount().getMuf())){
                                    return false;
                                }
                                break;
                            case "MOC":
                                Singleton.getInstance();
                                if(premiumGrs <= Double.parseDouble(Singleton.getResponseGuestLoginModel().getAmount().getMoc())){
                                    return false;
                                }
                                break;
                            default:
                                Singleton.getInstance();
                                if(premiumGrs <= Double.parseDouble(Singleton.getResponseGuestLoginModel().getAmount().getMov())){
                                    return false;
                                }
                                break;
                        }
                    }
                }
            }
        }
        // This is reached whenever any guest data is missing or the premium exceeds the limit.
        return true;
    }

   // Builds the renewal confirm-buy data from the singletons, then either opens the
   // document upload screen or confirms the renewal directly.
   private void setDataRenewCfb() {
      // Each Singleton model is copied field by field into positional constructors. The argument
      // order must match each constructor exactly.
      ResponseRenewDetailMOModel.Customer customerRenew = new ResponseRenewDetailMOModel.Customer(
            Singleton.getInstance().getQuotationCustomerModel().getCusType(),
            Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode(),
            Singleton.getInstance().getQuotationCustomerModel().getCusPrefix(),
            Singleton.getInstance().getQuotationCustomerModel().getCusName(),
            Singleton.getInstance().getQuotationCustomerModel().getCusSurname(),
            Singleton.getInstance().getQuotationCustomerModel().getCusIdCard(),
            Singleton.getInstance().getQuotationCustomerModel().getCusIdCardFlag(),
            Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate(),
            Singleton.getInstance().getQuotationCustomerModel().getCusOccupdation(),
            Singleton.getInstance().getQuotationCustomerModel().getCusSex(),
            Singleton.getInstance().getQuotationCustomerModel().getCusEmail(),
            Singleton.getInstance().getQuotationCustomerModel().getCusPhone(),
            Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail(),
            Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone(),
            Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress(),
            Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag());

      List<ResponseRenewDetailMOModel.Address> addresses = new ArrayList<>();
      // Builds one address per quotation address, in the same order. An empty list gives an empty
      // address list.
      for (int i = 0; i < Singleton.getInstance().getQuotationAddrList().size(); i++) {
         addresses.add(new ResponseRenewDetailMOModel.Address(Singleton.getInstance().getQuotationAddrList().get(i).getAddrType(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrName(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrSurname(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrNumber(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrMoo(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrMoobarn(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrSoi(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrRoad(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrTambolCode(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrTambol(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrAmphurCode(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrAmphur(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrProvinceCode(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrProvince(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrZipcode()));
      }

      ResponseRenewDetailMOModel.Car car = new ResponseRenewDetailMOModel.Car(Singleton.getInstance().getQuotationCarModel().getCarBrand(),
            Singleton.getInstance().getQuotationCarModel().getCarModel(),
            Singleton.getInstance().getQuotationCarModel().getCarSubModel(),
            Singleton.getInstance().getQuotationCarModel().getCarBody(),
            Singleton.getInstance().getQuotationCarModel().getCarYear(),
            Singleton.getInstance().getQuotationCarModel().getCarProvinceCode(),
            Singleton.getInstance().getQuotationCarModel().getCarProvince(),
            Singleton.getInstance().getQuotationCarModel().getCarLicense(),
            Singleton.getInstance().getQuotationCarModel().getCarCc(),
            Singleton.getInstance().getQuotationCarModel().getCarSeat(),
            Singleton.getInstance().getQuotationCarModel().getCarWeight(),
            Singleton.getInstance().getQuotationCarModel().getCarChassis(),
            Singleton.getInstance().getQuotationCarModel().getCarEngine(),
            Singleton.getInstance().getQuotationCarModel().getCarMile(),
            Singleton.getInstance().getQuotationCarModel().getCarAmd(),
            Singleton.getInstance().getQuotationCarModel().getCarBrandCode(),
            Singleton.getInstance().getQuotationCarModel().getCarModelCode(),
            Singleton.getInstance().getQuotationCarModel().getCarSubModelCode(),
            Singleton.getInstance().getQuotationCarModel().getCarRegisterYear(),
            Singleton.getInstance().getQuotationCarModel().getCarGroup(),
            Singleton.getInstance().getQuotationCarModel().getCctv(),
            Singleton.getInstance().getQuotationCarModel().getTypeCarInspect(),
            Singleton.getInstance().getQuotationCarModel().getIsRedLicense(),
            Singleton.getInstance().getQuotationCarModel().getCarColorCode());

      ResponseRenewDetailMOModel.Driver driver = new ResponseRenewDetailMOModel.Driver(Singleton.getInstance().getQuotationDriverModel().getDrv1Status(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Name(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Surname(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1idcard(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1License(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Status(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Name(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Surname(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2idcard(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2License());

      String noclaimBonus;
      // getPackageSelect().getPremium() is dereferenced directly here, so it must be non-null
      // before this method runs.
      noclaimBonus = Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus();
      String noclaimBonusFlag;
      noclaimBonusFlag = Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag();

      if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getDealer())) {
         dealer = Singleton.getInstance().getPackageSelect().getDealer();
      }
      // This runs after the dealer copy above, so MUF always ends up with dealer "N", whatever the
      // package says. getCampaignCode() must be non-null.
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {
         dealer = "N";
      }

      String startDate2Renew = null, startDate2RenewComp = null, endDate2Renew = null, endDate2RenewComp = null;

      // Date rules. MOC sends compulsory dates only, using the first dates. With the compulsory
      // switch on, both voluntary and compulsory dates are sent. With it off, only voluntary dates
      // are sent.
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
         startDate2Renew = null;
         endDate2Renew = null;

         startDate2RenewComp = startDateSendFirst;
         endDate2RenewComp = endDateSendFirst;
      } else if (swCompulsory.isChecked()) {
         startDate2Renew = startDateSendFirst;
         endDate2Renew = endDateSendFirst;

         // monthCal is checked for null before it is compared with 0, so the unboxing cannot
         // throw.
         if (monthCal != null && monthCal != 0) {
            startDate2RenewComp = startDateSendFirstComp;
            endDate2RenewComp = endDateSendFirstComp;
         } else {
            startDate2RenewComp = startDateSendFirst;
            endDate2RenewComp = endDateSendFirst;
         }

      } else if (!swCompulsory.isChecked()) {
         startDate2Renew = startDateSendFirst;
         endDate2Renew = endDateSendFirst;
         startDate2RenewComp = null;
         endDate2RenewComp = null;
      }

      // A blank or "-" sum insured is sent as "0". Commas are stripped later, so "1,000,000"
      // becomes "1000000".
      sumInsure = StringUtils.isBlank(sumInsure) || sumInsure.equals("-") ? "0" : sumInsure;
      // A "0" or "00" no-claim bonus is cleared to null, but only when calNoClaimBonusWs is set.
      // The cleared value fills both no-claim bonus slots of the policy.
      if (!StringUtils.isBlank(calNoClaimBonusWs) && !StringUtils.isBlank(noclaimBonus)) {
         if (noclaimBonus.equals("0") || noclaimBonus.equals("00")) {
            noclaimBonus = null;
         }
      }

      String comCarCode = null;
      String actCarCode = null;
      // Premium amounts start at 0.0, so an amount that is not set is sent as 0 rather than null.
      Double comPreNet = 0.0;
      Double comPreStm = 0.0;
      Double comPreTax = 0.0;
      Double comPreGrs = 0.0;
      String comFlag = "N"; // default N
      Double actPreNet = 0.0; //default 0
      Double actPreStm = 0.0;
      Double actPreTax = 0.0;
      Double actPreGrs = 0.0;
      boolean actShortFlag = false;

      // Both values default to "0" and have commas removed; for example a deductible of "5,000" is
      // sent as "5000".
      String preDed = "0";
      String fireInsure = "0";
      if (Singleton.getInstance().getPackageSelect().getCover() != null) {
         if (Singleton.getInstance().getPackageSelect().getCover().getPreDed() != null) {
            preDed = String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getPreDed()).replace(",", "");
         }
         if (!StringUtils.isBlank(String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getFireinsure()))) {
            fireInsure = String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getFireinsure()).replace(",", "");
         }
      }

      // For MOC, the package premium is the compulsory premium and the car code goes to
      // comCarCode. Otherwise the package premium is the voluntary (act) one.
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
         comCarCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
         if (Singleton.getInstance().getPackageSelect().getPremium() != null) {
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
               comPreNet = Singleton.getInstance().getPackageSelect().getPremium().getPreNet();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
               comPreStm = Singleton.getInstance().getPackageSelect().getPremium().getPreStm();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
               comPreTax = Singleton.getInstance().getPackageSelect().getPremium().getPreTax();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
               comPreGrs = Singleton.getInstance().getPackageSelect().getPremium().getPreGrs();
            }
         }
      } else {
         actCarCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
         // isShortTerm is a Boolean, and the null check keeps a missing value from throwing on
         // unboxing. A missing value stays false.
         if (Singleton.getInstance().getPackageSelect().getIsShortTerm() != null) {
            actShortFlag = Singleton.getInstance().getPackageSelect().getIsShortTerm();
         }
         if (Singleton.getInstance().getPackageSelect().getPremium() != null) {
            //เบี้ยสมัครใจ
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
               actPreNet = Singleton.getInstance().getPackageSelect().getPremium().getPreNet();
            }
            sumInsure = StringUtils.isBlank(sumInsure) || sumInsure.equals("-") ? "0" : sumInsure;
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
               actPreStm = Singleton.getInstance().getPackageSelect().getPremium().getPreStm();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
               actPreTax = Singleton.getInstance().getPackageSelect().getPremium().getPreTax();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
               actPreGrs = Singleton.getInstance().getPackageSelect().getPremium().getPreGrs();
            }
         }
         // เบี้ย พรบ
         if (swCompulsory.isChecked()) {
            comCarCode = resCompDao.getPremium().getComCarCode();
            comPreNet = resCompDao.getPremium().getPreNet();
            comPreStm = resCompDao.getPremium().getPreStm();
            comPreTax = resCompDao.getPremium().getPreTax();
            comPreGrs = resCompDao.getPremium().getPreGrs();
            comFlag = "Y";
         }
      }

      //driver used check
      String flagDriver = (Singleton.getInstance().getQuotationDriverModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status())) ? Singleton.getInstance().getQuotationDriverModel().getDrv1Status() : "N";

      // This stays null unless the package is unchanged; it is filled further below.
      ResponseRenewDetailMOModel.HiPolicy hiPolicyRenew = null;

      String PA_CNAM = null, PA_PRE = null, PA_NAME = null, PA_LASTNAME = null, PA_RELATIONSHIP_COD = null, PA_C83 = null,
            PA_BENEFIT_P_NAME = null, PA_BENEFIT_F_NAME = null, PA_BENEFIT_L_NAME = null;

      // The PA fields are only filled when PA_CNAM is present. Every blank PA field is sent as
      // null, not as an empty string. getQuotationPolicyModel() must be non-null here.
      if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaCnam())) {
         PA_CNAM = Singleton.getInstance().getQuotationPolicyModel().getPaCnam();
         PA_PRE = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaPre()) ? Singleton.getInstance().getQuotationPolicyModel().getPaPre() : null;

         PA_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaName() : null;
         PA_LASTNAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaLastname()) ? Singleton.getInstance().getQuotationPolicyModel().getPaLastname() : null;
         PA_RELATIONSHIP_COD = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod()) ? Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod() : null;
         PA_C83 = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaC83()) ? Singleton.getInstance().getQuotationPolicyModel().getPaC83() : null;

         PA_BENEFIT_P_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName() : null;
         PA_BENEFIT_F_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName() : null;
         PA_BENEFIT_L_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName() : null;
      }

      // discounts from the quotation policy are only kept when the package was not changed
      String DiscPromotion =  !isChangePackage && Singleton.getInstance().getQuotationPolicyModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcPromotion()) ? Singleton.getInstance().getQuotationPolicyModel().getPlcPromotion() : null;
      // A missing other discount or fleet discount is sent as "0", while a missing promotion is
      // sent as null.
      String DiscOther = !isChangePackage && Singleton.getInstance().getQuotationPolicyModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcDisother()) ? Singleton.getInstance().getQuotationPolicyModel().getPlcDisother() : "0";
      String DiscFleet = !isChangePackage && Singleton.getInstance().getQuotationPolicyModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcDiscfleet()) ? Singleton.getInstance().getQuotationPolicyModel().getPlcDiscfleet() : "0";

      // Arguments are positional and the list is long. The compulsory end date comes before its
      // start date here, so swapping those two lines would silently swap the values. The renewal
      // fields at the end need SingletonRenew to hold a detail model with a policy.
      ResponseRenewDetailMOModel.Policy policyRenew = new ResponseRenewDetailMOModel.Policy(
            Singleton.getInstance().getPackageSelect().getCampaignCode(),
            Singleton.getInstance().getPackageSelect().getName(),
            Singleton.getInstance().getPackageSelect().getMotype(),
            startDate2Renew,
            endDate2Renew,
            actCarCode,
            dealer,
            sumInsure.replace(",", ""),
            preDed,
            fireInsure,
            DiscFleet,
            noclaimBonus,
            noclaimBonusFlag,
            DiscOther,
            DiscPromotion,
            actPreNet,
            actPreStm,
            actPreTax,
            actPreGrs,
            comFlag,
            comPreNet,
            comPreStm,
            comPreTax,
            comPreGrs,
            flagDriver,
            comCarCode,
            endDate2RenewComp,
            startDate2RenewComp,
            //mPremium
            Singleton.getInstance().getPackageSelect().getPremium().getPremium(),
            //disc_percent
            Singleton.getInstance().getPackageSelect().getPremium().getDiscPercent(),
            Singleton.getInstance().getPackageSelect().getPremium().getDiscAmount(),
            Singleton.getInstance().getPackageSelect().getPremium().getDiscExpAmount(),
            Singleton.getInstance().getPackageSelect().getPremium().getDisc1(),
            //disc1_amount
            Singleton.getInstance().getPackageSelect().getPremium().getDisc1Amount(),
            //disc2_percent
            Singleton.getInstance().getPackageSelect().getPremium().getDisc2(),
            //disc2_amount
            Singleton.getInstance().getPackageSelect().getPremium().getDisc2Amount(),
            //disc3_percent
            Singleton.getInstance().getPackageSelect().getPremium().getDisc3(),
            //disc3_amount
            Singleton.getInstance().getPackageSelect().getPremium().getDisc3Amount(),
            noclaimBonus,
            actShortFlag,
            //monthTerm
            Singleton.getInstance().getPackageSelect().getMonth(),
            null,
            PA_CNAM,
            PA_PRE,

            PA_NAME,
            PA_LASTNAME,
            PA_RELATIONSHIP_COD,
            PA_C83,
            PA_BENEFIT_P_NAME,
            PA_BENEFIT_F_NAME,
            PA_BENEFIT_L_NAME,

            null,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getRenStatus(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCustomerType(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPaFlag(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate());

      // Grade is sent only when the job is "07" and a grade is present; otherwise it is null.
      String grade = null;
      if (Singleton.getInstance().getRequestCalPremiumModel() != null && !StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getJob())
            && Singleton.getInstance().getRequestCalPremiumModel().getJob().equals("07")
            && !StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getGrade())) {

         grade = Singleton.getInstance().getRequestCalPremiumModel().getGrade();
      }

      // This stays null for every campaign other than MUF.
      ResponseRenewDetailMOModel.Muf mufRenew = null;
      //muf
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {

         // The MUF block reads its values from the premium request model, so
         // getRequestCalPremiumModel() must be non-null for MUF.
         mufRenew = new ResponseRenewDetailMOModel.Muf(
               Singleton.getInstance().getRequestCalPremiumModel().getDealer(),
               Singleton.getInstance().getRequestCalPremiumModel().getMile(),
               Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner(),
               Singleton.getInstance().getRequestCalPremiumModel().getHasChild(),
               Singleton.getInstance().getRequestCalPremiumModel().getJob(),
               Singleton.getInstance().getRequestCalPremiumModel().getDrivecardOwner(),
               grade,
               Singleton.getInstance().getRequestCalPremiumModel().getGender(),
               Singleton.getInstance().getRequestCalPremiumModel().getBirthdate(),
               Singleton.getInstance().getRequestCalPremiumModel().getAge(),
               Singleton.getInstance().getRequestCalPremiumModel().getJobName()
         );
      }

      // With a changed package, the previous HiPolicy is not carried into the renewal.
      if (!isChangePackage) {
         hiPolicyRenew = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy();
      }

      // The channel is always sent as "MOBILE". Product, package, cover and benefit come unchanged
      // from the renewal detail, while customer, car, driver and policy come from the quotation.
      cfbModelRenew = new ResponseRenewDetailMOModel.ResultData(quotationNo,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductCode(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductDesc()
            , SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageCode(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageDesc(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCampaignName()
            , "MOBILE",
            authenUser, custType,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getContractNo(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getChangeCampaignFlag(),
            customerRenew,
            addresses,
            car, policyRenew,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover(),
            driver,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getBenefit(),
            mufRenew,
            hiPolicyRenew
      );

      // The list is rebuilt on every call. Only documents whose flag is exactly "Y" are kept, and
      // getFlag() must be non-null for each entry.
      docAttachList = new ArrayList<>();
      if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
         for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
            if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
               docAttachList.add(Singleton.getInstance().getQuotationDocPolicyList().get(i));
            }
         }
      }

      Log.e("cfbRenew", new Gson().toJson(cfbModelRenew));

      // Any flagged documents are saved to the Singleton, and the upload screen is opened instead
      // of confirming here. That screen receives the quotation number and action "cfbRenew", and
      // its result comes back with request code 9000. With no flagged documents, the renewal is
      // confirmed directly.
      if (docAttachList.size() > 0) {

         Singleton.getInstance().saveQuotationDocPolicySaveList(docAttachList);

         Intent intent3 = new Intent(QuotationActivity.this, UploadDocAttachActivity.class);
         intent3.putExtra("quotationNo", quotationNo);
         intent3.putExtra("action", "cfbRenew");
         startActivityForResult(intent3, 9000);

      } else {
         callConfirmBuyRenew(cfbModelRenew);
      }
   }

    /**
     * The overlay and touch block set here stay in place on the 02 path, and only the error paths
     * below clear them. callBuyConfirm sets and clears its own.
     */
    private void checkBlackList(String action) {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseResultModel> call = service.checkBlackList(
                localeSend,
                quotationNo,
                Singleton.getInstance().getQuotationCustomerModel().getCusName(),
                Singleton.getInstance().getQuotationCustomerModel().getCusSurname(),
                Singleton.getInstance().getQuotationCustomerModel().getCusIdCard());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // String.matches must fit the whole code, so this is an exact test: "02"
                    // passes, but "002" or "02 " does not. Only this code lets the purchase go on.
                    // Every other code shows an error and unlocks the screen.
                    if (response.body().getResultCode().matches("02")) {
                        // On the renew path, both the attachment upload and the confirm call are
                        // skipped, and setDataRenewCfb takes over.
                        if (!isRenewCfb) {
                            // docAttachList must be non-null by now. With at least one attachment,
                            // the upload screen runs first under request code 9000 and receives
                            // the action passed in. With none, the confirm call goes out directly.
                            if (docAttachList.size() > 0) {

                                Intent i = new Intent(QuotationActivity.this, UploadDocAttachActivity.class);
                                i.putExtra("quotationNo", quotationNo);
                                i.putExtra("action", action);
                                startActivityForResult(i, 9000);
                            } else {
                                callBuyConfirm();
                            }
                        } else {
                            setDataRenewCfb();
                        }
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }


                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),
                        null, 0, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void callBuyConfirm() {
        // This blocks a second confirm tap while the request is in flight. Every response and
        // failure path turns the button back on.
        btnBuyConfirm.setEnabled(false);
        Gson gson = new Gson();
        Log.e("QuotationDataModel", gson.toJson(requestQuotationDataModel));

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.confirmBuyQuotation("application/json",
                localeSend, requestQuotationDataModel);

        // call.request() builds the request for logging without sending it, and enqueue below
        // performs the actual call.
        Log.e("confirmBuy", call.request().toString());

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                btnBuyConfirm.setEnabled(true);
                Log.e("onResponse", gson.toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().matches("200")) {
                        setEventAnalytic("success");
                        // Each earlier screen of the purchase flow that still holds a static
                        // reference is closed, so going back from the purchase order cannot land
                        // on it. Each reference may be null when that screen was never opened.
                        if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                            InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                        }
                        if (InsureSelectTypeActivity.insureSelectTypeActivity != null) {
                            InsureSelectTypeActivity.insureSelectTypeActivity.finish();
                        }
                        if (CalPremiumActivity.calPremiumActivity != null) {
                            CalPremiumActivity.calPremiumActivity.finish();
                        }
                        if (ProductPremiumAllActivity.productPremiumAllActivity != null) {
                            ProductPremiumAllActivity.productPremiumAllActivity.finish();
                        }
                        if (ProductMOActivity.productMOActivity != null) {
                            ProductMOActivity.productMOActivity.finish();
                        }
                        if (CompareCoverageActivity.compareCoverageActivity != null) {
                            CompareCoverageActivity.compareCoverageActivity.finish();
                        }
                        if (CarTypeCompActivity.carTypeCompActivity != null) {
                            CarTypeCompActivity.carTypeCompActivity.finish();
                        }
                        if (CompareCoverageActivity.compareCoverageActivity != null) {
                            CompareCoverageActivity.compareCoverageActivity.finish();
                        }
                        if (DinamicPricingActivity.dinamicPricingactivity != null) {
                            DinamicPricingActivity.dinamicPricingactivity.finish();
                        }
                        goToPo = true;
                        Intent i = new Intent(QuotationActivity.this, PurchaseOrderActivity.class);
                        i.putExtra("quotationNo", quotationNo);
                        startActivity(i);
                        // The overlay is not cleared on this path because this activity finishes.
                        finish();
                    } else if (response.body().getResultCode().matches("500")) {
                        setEventAnalytic("failed");
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().matches("300")) {

                        setEventAnalytic("failed");
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().matches("400")) {

                        setEventAnalytic("failed");
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("601")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        // A blank effective date keeps the start date already held.
                        if (!StringUtils.isBlank(response.body().getEffectiveDate())) {
                            startDateSendFirst = response.body().getEffectiveDate();
                        }
                        calNoClaimBonusWs = null;

                        openSelectChoiceDialog("cfbMotor601", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("602")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        calNoClaimBonusWs = "Y";
                        // Code 602 forces the bonus to "00" instead of taking it from the
                        // response, as 603 and 604 do.
                        Singleton.getInstance().setCarNoClaimBonusId("00");

                        // Without a policy model, only the Singleton bonus id changes. Whenever
                        // the bonus is replaced, the ncb flag is cleared.
                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            Singleton.getInstance().getQuotationPolicyModel().setNcb("00");
                            Singleton.getInstance().getQuotationPolicyModel().setNcbFlag(null);
                        }

                        openSelectChoiceDialog("cfbMotor602", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("603")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        calNoClaimBonusWs = "Y";
                        Singleton.getInstance().setCarNoClaimBonusId(response.body().getNoClaimBonus());

                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            Singleton.getInstance().getQuotationPolicyModel().setNcb(response.body().getNoClaimBonus());
                            Singleton.getInstance().getQuotationPolicyModel().setNcbFlag(null);
                        }

                        openSelectChoiceDialog("cfbMotor603", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("604")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        // Code 604 does both: it may move the start date, and it takes the bonus
                        // from the response.
                        if (!StringUtils.isBlank(response.body().getEffectiveDate())) {
                            startDateSendFirst = response.body().getEffectiveDate();
                        }
                        calNoClaimBonusWs = "Y";
                        Singleton.getInstance().setCarNoClaimBonusId(response.body().getNoClaimBonus());

                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            Singleton.getInstance().getQuotationPolicyModel().setNcb(response.body().getNoClaimBonus());
                            Singleton.getInstance().getQuotationPolicyModel().setNcbFlag(null);
                        }

                        openSelectChoiceDialog("cfbMotor604", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("600")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        openSelectChoiceDialog("cfbMotor600", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {

                        setEventAnalytic("failed");
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    setEventAnalytic("failed");
                    btnBuyConfirm.setEnabled(true);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                setEventAnalytic("failed");
                btnBuyConfirm.setEnabled(true);
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Each outcome logs two events: confirm_buy tagged with product code MO, and confirm_buy_mo
     * with the status alone.
     */
    private void setEventAnalytic(String status) {
        Bundle params = new Bundle();
        params.putString("status", status);
        params.putString("product_code", "MO");
        mFirebaseAnalytics.logEvent("confirm_buy", params);

        Bundle p = new Bundle();
        p.putString("status", status);
        mFirebaseAnalytics.logEvent("confirm_buy_mo", p);
    }

    /**
     * The field argument tells the dialog which case it serves, and "from" marks an activity as
     * the caller.
     */
    private void openSelectChoiceDialog(String field, String errorMsg) {
        SelectChoiceDialog selectDialog = new SelectChoiceDialog();
        Bundle b = new Bundle();
        b.putString("field", field);
        b.putString("resultDesc", errorMsg);
        b.putString("from", "activity");
        selectDialog.setArguments(b);
        selectDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    private void callSaveDraftToApi() {
        Gson gson = new Gson();
        // matches is an exact whole-string test here, so only "GUEST" in that exact case
        // qualifies. With the default empty custType, this block is skipped.
        if (custType.matches("GUEST")) {
            if (!checkBuyByGuest()) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                editor = sharedPreferences.edit();
                editor.putString(getString(R.string.have_quotation_guest), "have");
                // commit writes synchronously, so the marker is stored before the draft request
                // goes out.
                editor.commit();
            }
        }
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Log.e("requestQuotationDal", gson.toJson(requestQuotationDataModel.getCustomer()));
        Call<ResponseResultModel> call = service.saveDraftQuotation("application/json",
                localeSend, requestQuotationDataModel);

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().matches("200")) {
                        // Both lists must be non-null. Either added or deleted attachments send
                        // the user to the upload screen with an empty action, while the purchase
                        // path passes its own action. Both launches share request code 9000.
                        if (docAttachList.size() > 0 || docAttachDelList.size() > 0) {
                            Intent i = new Intent(QuotationActivity.this, UploadDocAttachActivity.class);
                            i.putExtra("quotationNo", quotationNo);
                            i.putExtra("action", "");
                            startActivityForResult(i, 9000);
                        } else {
                            // The success notice reuses the same dialog as the error paths.
                            openTransactionFailDialog(getResources().getString(R.string.save_succesfully));
                        }
                        // Unlike the blacklist check, this clears the overlay even after the
                        // upload screen is launched.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().matches("500")) {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void saveDocAttachList(final List<RequestQuotationDataModel.DocAttach> docAttachList, final String actionForm) {
        // An empty list does nothing. The overlay is not shown, and the deletions and buy
        // confirmation that follow a finished upload round are not started.
        if (docAttachList.size() > 0) {
            layoutProgress.setVisibility(View.VISIBLE);
            // Touches stay blocked while requests are in flight. They are cleared only on the
            // paths below that hide the overlay.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // Failures are collected per round. Each call to this method starts a new list, which
            // the completion dialog counts and offers to retry.
            docAttachFailList = new ArrayList<>();
            // Counts finished callbacks; the last one decides what happens next
            countDocSave = 0;
            for (int i = 0; i < docAttachList.size(); i++) {
                // A new DocAttach is built from the source item's fields. The failure lists
                // therefore hold these request objects, not the caller's items.
                final RequestQuotationDataModel.DocAttach docDao = new RequestQuotationDataModel.DocAttach(docAttachList.get(i).getType(),
                        docAttachList.get(i).getSeq(), docAttachList.get(i).getFileName(), docAttachList.get(i).getFileExtension(), docAttachList.get(i).getDocument(), docAttachList.get(i).getFilePath(), docAttachList.get(i).getFlag());
                service.saveDocAttach(quotationNo, docDao).enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (response.isSuccessful()) {
                            // A successful HTTP status is not enough. The reason phrase must also
                            // be exactly "200" as a whole-string match, or the item is queued for
                            // retry.
                            if (!response.message().matches("200")) {
                                docAttachFailList.add(docDao);
                            }
                        } else {
                            docAttachFailList.add(docDao);
                        }
                        // Retrofit delivers these callbacks on the main thread one at a time, and
                        // countDocSave is read before it is incremented, so only the callback that
                        // arrives last sees size - 1 and decides what comes next. With 3 items,
                        // the callbacks see 0, 1 and 2, and only the one that sees 2 acts.
                        if (countDocSave == (docAttachList.size() - 1)) {
                            if (docAttachFailList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this, R.style.AlertDialogTheme);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The retry receives the list that collected this round's
                                        // failures. The call first replaces the field with a fresh
                                        // list, so the new round iterates the old failures and
                                        // records new failures separately.
                                        saveDocAttachList(docAttachFailList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling the upload retry still carries out the
                                        // pending deletions.
                                        if (docAttachDelList.size() > 0) {
                                            delDocAttachList(docAttachDelList, actionForm);
                                        }
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            } else {
                                if (docAttachDelList.size() > 0) {
                                    delDocAttachList(docAttachDelList, actionForm);
                                } else {
                                    // Whole-string match on the action name. Only "buyConfirm"
                                    // goes on to callBuyConfirm, and in that case the overlay is
                                    // left as it is.
                                    if (!actionForm.matches("buyConfirm")) {
                                        layoutProgress.setVisibility(View.GONE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } else {
                                        callBuyConfirm();
                                    }
                                }
                            }
                        }
                        // This increment must stay after the check above. Moving it before the
                        // check would make the last callback see size instead of size - 1, and no
                        // callback would ever finish the batch.
                        countDocSave++;
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        // A transport failure always counts as a failed upload for the item.
                        docAttachFailList.add(docDao);
                        if (countDocSave == (docAttachList.size() - 1)) {
                            if (docAttachFailList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveDocAttachList(docAttachFailList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (docAttachDelList.size() > 0) {
                                            delDocAttachList(docAttachDelList, actionForm);
                                        } else {
                                            // With no pending deletions, cancelling after a
                                            // transport failure reloads the attachment tracking
                                            // data.
                                            loadTrackingDocAttach();
                                        }
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            } else {
                                if (docAttachDelList.size() > 0) {
                                    delDocAttachList(docAttachDelList, actionForm);
                                } else {
                                    loadTrackingDocAttach();
                                }
                            }
                        }
                        countDocSave++;
                    }
                });
            }
        }
    }

    /**
     * The parameter shadows the field of the same name, so this method iterates the list it is
     * given. The retry below passes in only the deletions that failed.
     */
    private void delDocAttachList(final List<RequestQuotationDataModel.DocAttach> docAttachDelList, final String actionForm) {
        int i = 0;
        if (docAttachDelList.size() > 0) {
            docAttachFailDelList = new ArrayList<>();
            layoutProgress.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            while (i < docAttachDelList.size()) {
                final RequestQuotationDataModel.DocAttach docDelDao = new RequestQuotationDataModel.DocAttach(docAttachDelList.get(i).getType(),
                        docAttachDelList.get(i).getSeq(), docAttachDelList.get(i).getFileName(), docAttachDelList.get(i).getFileExtension(), docAttachDelList.get(i).getDocument(), docAttachDelList.get(i).getFilePath(), docAttachDelList.get(i).getFlag());
                // Each callback keeps its own item index. Here the batch is finished by the
                // callback for the last item in the list, not by the last callback to arrive.
                final int count = i;
                service.delDocAttach(quotationNo, docDelDao).enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (response.isSuccessful()) {
                            if (!response.message().matches("200")) {
                                // In this callback, rejected deletions are added to
                                // docAttachFailList. Transport failures go to docAttachFailDelList
                                // instead.
                                docAttachFailList.add(docDelDao);
                            }
                        } else {
                            docAttachFailList.add(docDelDao);
                        }
                        if (count == (docAttachDelList.size() - 1)) {
                            if (docAttachFailList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this, R.style.AlertDialogTheme);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        saveDocAttachList(docAttachFailList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadTrackingDocAttach();
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            } else {
                                loadTrackingDocAttach();
                                // The tracking data is reloaded before the buy confirmation and
                                // before touches are re-enabled.
                                if (actionForm.matches("buyConfirm")) {
                                    callBuyConfirm();
                                }
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        // Only this list feeds the delete retry below.
                        docAttachFailDelList.add(docDelDao);
                        if (count == (docAttachDelList.size() - 1)) {
                            if (docAttachFailDelList.size() > 0) {
                                AlertDialog.Builder build = new AlertDialog.Builder(QuotationActivity.this);
                                build.setTitle("upload fail " + String.valueOf(docAttachFailList.size()) + " items");
                                build.setMessage("Do you want to upload this again");
                                build.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        delDocAttachList(docAttachFailDelList, actionForm);
                                    }
                                });
                                build.setNegativeButton(getResources().getString(R.string.txt_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        loadTrackingDocAttach();
                                    }
                                });
                                AlertDialog dialog = build.create();
                                dialog.show();
                            }
                        }
                    }
                });
                i++;
            }
        }
    }

    /**
     * The description is passed through the fragment's arguments bundle under "resultDesc", so the
     * dialog can read it after being recreated.
     */
    private void openTransactionFailDialog(final String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * This runs on every return to the screen. It re-syncs shared state from Singleton and may
     * start network calls.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();

        // The navigation marker is read once and then cleared, so it does not carry over to the
        // next visit.
        if (!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo())) {
            Singleton.getInstance().clearCheckWhereToGoQuotationInfo();
        }

        // The campaign code is written back to Singleton on every resume.
        Singleton.getInstance().saveCampaignCode(campaignCode);

        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
            checkValidateMenu();
            initDescription();
        }

        initLanguage();
        // The placeholder "-" is shown first. The registration year from the premium request takes
        // priority, and the car model's year is the fallback.
        txtRegisYear.setText("-");
        if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear())){
            txtRegisYear.setText(Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear());
        }else if(!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear())){
            txtRegisYear.setText(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear());
        }
        // Customer info cached in Singleton is reused. It is fetched only when nothing is cached
        // and an access token exists.
        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
            setAuthenUsernameLogin();
        } else if (!StringUtils.isBlank(accessToken)) {
            loadInfoCustomer();
        }
        // The premium is recalculated only when there is a campaign code other than "MOC", no
        // no-claim-bonus result is held, and isRenewToCal is set.
        if (!StringUtils.isBlank(campaignCode) && !campaignCode.matches("MOC") && StringUtils.isBlank(calNoClaimBonusWs)) {
            if (isRenewToCal) {
                calPremiumAgain();
            }
        }
        // The "del" marker set by buy confirm triggers one draft save. Clearing it afterwards
        // stops later resumes from saving again.
        if (Singleton.getInstance().getTypeKeepQuotationFromBuyConfirm().matches("del")) {
            saveDraftMotor("save");
            Singleton.getInstance().clearTypeKeepQuotationFromBuyConfirm();
        }
    }

    private void loadInfoCustomer() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A new service instance is created here and stored in the field, replacing the one the
        // attachment calls use.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseInfoCustomerModel> call = service.requestInfoCustomer(Authorization);
        call.enqueue(new Callback<ResponseInfoCustomerModel>() {
            @Override
            public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                if (response.isSuccessful()) {
                    ResponseInfoCustomerModel responseInfoModel = new ResponseInfoCustomerModel();
                    responseInfoModel = response.body();
                    // The response body is stored in Singleton, so later resumes take the cached
                    // path above instead of calling again.
                    Singleton.getInstance().saveResponseInfoCustomerModel(responseInfoModel);
                    setAuthenUsernameLogin();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // The overlay is hidden and touches re-enabled on every outcome, after the
                    // error dialog is shown.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Rebuilds the premium request from the shared Singleton state and sends it again. It shows a
     * progress overlay and blocks touches until a reply arrives. The first campaign in the reply
     * becomes the new package selection.
     */
    private void calPremiumAgain() {

        layoutProgress.setVisibility(View.VISIBLE);
        // While FLAG_NOT_TOUCHABLE is set, the window ignores all input. Every path that ends
        // without a usable result must clear it, or the screen stays frozen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        // Only bail out when none of the quotation data is available
        if(Singleton.getInstance().getQuotationDriverModel() == null && Singleton.getInstance().getQuotationCustomerModel() == null
                && Singleton.getInstance().getQuotationAddrList() == null && Singleton.getInstance().getQuotationCarModel() == null) {

            // This early return has to undo the overlay and the touch block set just above.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            return;
        }

        String birthDriver1 = null;
        String birthDriver2 =  null;

        // In the renew flow, driver birthdates are filled only when the selected package's driver
        // flag is "Y", or when the package has no actions at all.
        if(from.equals("renewMo")) {
            if (Singleton.getInstance().getPackageSelect() != null) {
                if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())) {
                        if (Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {

                            // The second assignment wins, so a non-blank birthdate from the
                            // quotation driver model overrides the one from the request model.
                            // Blank values never overwrite.
                            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                                birthDriver1 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
                            }
                            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                                birthDriver1 = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                            }

                            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                                birthDriver2 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
                            }
                            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                                birthDriver2 = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                            }
                        }
                    }
                }
            }

            // When the package has no actions, only the quotation driver model supplies
            // birthdates. The request model's values are ignored.
            if (Singleton.getInstance().getPackageSelect().getActions() == null) {

                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                    birthDriver1 = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                }
                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                    birthDriver2 = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                }

            }

        }else{
            // Outside renew, the same precedence applies: the quotation driver model overrides the
            // request model, and blanks are skipped.
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                birthDriver1 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
            }

            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                birthDriver1 = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
            }

            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                birthDriver2 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
            }
            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                birthDriver2 = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
            }
        }

        // The extra fields are copied only for the "MUF" campaign. Otherwise they keep whatever
        // they already hold, which is null at first or the values from an earlier MUF call, since
        // they are instance fields.
        if(campaignCode.equals("MUF")){
            mufFlag = Singleton.getInstance().getRequestCalPremiumModel().getMufFlag();
            mile = Singleton.getInstance().getRequestCalPremiumModel().getMile();
            homeOwner = Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner();
            hasChild = Singleton.getInstance().getRequestCalPremiumModel().getHasChild();
            job = Singleton.getInstance().getRequestCalPremiumModel().getJob();
            driveCardOwner = Singleton.getInstance().getRequestCalPremiumModel().getDrivecardOwner();
            grade = Singleton.getInstance().getRequestCalPremiumModel().getGrade();

            gender = Singleton.getInstance().getRequestCalPremiumModel().getGender();
            birthdate = Singleton.getInstance().getRequestCalPremiumModel().getBirthdate();
            age = Singleton.getInstance().getRequestCalPremiumModel().getAge();
            jobDesc = Singleton.getInstance().getRequestCalPremiumModel().getJobName();
        }

        String oldExpiryDate = null;
        String agentCode = null;
        String oldPolicyType = null;
        if(from.equals("renewMo")) {
            // Only renew takes the start date from the request model. Elsewhere the field keeps
            // its current value.
            startDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getEffectiveDate();
            // oldPolicyType is "R" for renew and stays null for every other flow.
            oldPolicyType = "R";

            // oldExpiryDate and agentCode stay null unless the renew detail carries non-blank
            // values.
            if(SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate())) {
                        oldExpiryDate = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate();
                    }
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode())) {
                        agentCode = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode();
                    }
                }
            }
        }

        String productCode = Singleton.getInstance().getRequestCalPremiumModel().getProductCode();
        String packageCode = Singleton.getInstance().getRequestCalPremiumModel().getPackageCode();
        String carCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
        String carLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarLabel();
        String brandCode = Singleton.getInstance().getRequestCalPremiumModel().getBrandCode();
        String brandLabel = Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel();
        String modelCode = Singleton.getInstance().getRequestCalPremiumModel().getModelCode();
        String modelLabel = Singleton.getInstance().getRequestCalPremiumModel().getModelLabel();
        String carMarkCode = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode();
        String carMarkLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel();
        String carCc = Singleton.getInstance().getRequestCalPremiumModel().getCarCc();
        String carGroup = Singleton.getInstance().getRequestCalPremiumModel().getCarGroup();
        String suminsure = Singleton.getInstance().getRequestCalPremiumModel().getSuminsure();
        String carSeat = Singleton.getInstance().getRequestCalPremiumModel().getCarSeat();
        String carWeight = Singleton.getInstance().getRequestCalPremiumModel().getCarWeight();
        String carBody = Singleton.getInstance().getRequestCalPremiumModel().getCarBody();
        String carYear = Singleton.getInstance().getRequestCalPremiumModel().getCarYear();
        String registerYear = Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear();
        String noClaimBonus = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonus();
        String noClaimBonusFlag = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusFlag();
        String noClaimBonusLabel = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusLabel();
        String deduct = Singleton.getInstance().getRequestCalPremiumModel().getDeduct();

        String oldPolType = Singleton.getInstance().getRequestCalPremiumModel().getOldPolType();
        Double disOther = Singleton.getInstance().getRequestCalPremiumModel().getDisOther();

        // The arguments are positional and must follow the constructor's order exactly.
        // birthDriver1 and birthDriver2 are passed twice on purpose at two positions. monthCal is
        // the month stored from the previous reply, so each recalculation sends the month returned
        // by the last one.
        RequestCalPremiumModel requestCalPremiumModel = new RequestCalPremiumModel(
                productCode,
                packageCode,
                carCode,
                carLabel,
                brandCode,
                brandLabel,
                modelCode,
                modelLabel,
                carMarkCode,
                carMarkLabel,
                carCc,
                carGroup,
                suminsure,
                carSeat,
                carWeight,
                carBody,
                carYear,
                registerYear,
                noClaimBonus,
                noClaimBonusFlag,
                noClaimBonusLabel,
                birthDriver1,
                birthDriver2,
                mufFlag,
                dealer,
                mile,
                homeOwner,
                hasChild,
                job,
                driveCardOwner,
                grade,
                startDateSendFirst,
                gender,
                birthdate,
                age,
                monthCal,
                Singleton.getInstance().getPackageSelect().getMonthDesc(),
                isShortTerm,
                null,
                "MOBILE",
                null,
                oldPolicyType,
                Singleton.getInstance().getRequestCalPremiumModel().getCampaignType(),
                oldExpiryDate,
                agentCode,
                birthDriver1,
                birthDriver2,
                deduct,
                oldPolType,
                disOther
        );

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseProductMOModel> call = service.requestByProductMoNew(localeSend, campaignCode, requestCalPremiumModel);

        Gson gS = new Gson();
        Log.e("requestCal",  call.request().toString());
        Log.e("requestCal", gS.toJson(requestCalPremiumModel));

        // enqueue runs the call asynchronously. The overlay stays up until one of the callbacks
        // clears it.
        call.enqueue(new Callback<ResponseProductMOModel>() {
            @Override
            public void onResponse(Call<ResponseProductMOModel> call, Response<ResponseProductMOModel> responseObject) {

                Log.e("onResponse","1");

                if(responseObject.isSuccessful()){

                    Log.e("onResponse","2");

                    // An HTTP success is not enough. The body's result code must also be the whole
                    // string "200", because matches requires a full match.
                    if(responseObject.body().getResultCode().matches("200")) {

                        Log.e("onResponse","4");

                        // Only the first package, its first type, its first campaign list and that
                        // list's first campaign are used. The result replaces the previous package
                        // selection.
                        if(responseObject.body().getPackages().size() > 0){

                            Log.e("onResponse","5");

                            Singleton.getInstance().savePackageSelect(responseObject.body().getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0));
                            typePremium = responseObject.body().getPackages().get(0).getPackageType().get(0).getDesc();
                            namePremium = Singleton.getInstance().getPackageSelect().getName();
                            // Coverage entry 0 is shown as the sum insured, and entry 1, if
                            // present, as the repair type. With a single entry, typeRepair keeps
                            // its previous value.
                            sumInsure = Singleton.getInstance().getPackageSelect().getCoverage().get(0).getDetail();

                            if(Singleton.getInstance().getPackageSelect().getCoverage().size() > 1){
                                typeRepair = Singleton.getInstance().getPackageSelect().getCoverage().get(1).getDetail();
                            }
                            // sumPrice holds the voluntary premium only, even when the compulsory
                            // switch is on.
                            sumPrice = String.valueOf(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs());
                            // With the compulsory switch on, the shown total is the voluntary plus
                            // the compulsory premium. For example, 15000.0 + 645.21 is shown as
                            // "15,645.21". If the compulsory premium is missing, the text is left
                            // unchanged.
                            if(swCompulsory.isChecked()){
                                if(resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null){
                                    txtSumPrice.setText(numFormat.format(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() + resCompDao.getPremium().getPreGrs()));
                                }
                            }else{
                                txtSumPrice.setText(numFormat.format(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs()));
                            }

                            // Kept so the next recalculation sends this month back in its request.
                            monthCal = Singleton.getInstance().getPackageSelect().getMonth();
                            monthDescCal = Singleton.getInstance().getPackageSelect().getMonthDesc();

                            // The resource string is used as a regular expression here, not as a
                            // plain string.
                            if(from.matches(getResources().getString(R.string.follow_status)) || from.equals("renewMo")){

                                setLayoutShow();
                            }

                            setData();

                            // These three loads run only while no quotation number exists yet.
                            if (StringUtils.isBlank(quotationNo)) {
                                loadQuotationNo();
                                setLayoutShow();
                                loadNoClaimBonus();
                            }

                        }else{
                            Log.e("onResponse","6");

                            // An empty package list ends the wait silently, without showing a
                            // dialog.
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        }else {

                        Log.e("onResponse","7");

                        // A non-200 result shows the server's own description.
                        openTransactionFailDialog(responseObject.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{

                    Log.e("onResponse","3");

                    // The HTTP status code is turned into a message with type 1. Transport
                    // failures below use type 2 with the throwable's message.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(responseObject.code()), null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseProductMOModel> call, Throwable t) {

                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the compulsory premium for the current car and updates the price texts. Touch is
     * blocked for the whole request. Every error path clears the block, but a successful response
     * with packages clears it here only when isRenewCfb is set.
     */
    private void loadQuotationComp() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String comCarCode = null;

        // String.matches treats the resource text as a regular expression and needs a full match.
        if (from.matches(getResources().getString(R.string.follow_status))) {
            // A stored compulsory car code is used unless it is blank or "0". Otherwise the
            // voluntary car code picks one: "110" gives "1.10" and any other value gives "1.40A".
            if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComCarCode()) &&
                    !trackingModel.getResults().getPolicy().getComCarCode().matches("0")) {
                comCarCode = trackingModel.getResults().getPolicy().getComCarCode();
            } else {
                if (trackingModel.getResults().getPolicy().getPlcCarCode().matches("110")
                ) {
                    comCarCode = "1.10";
                } else {
                    comCarCode = "1.40A";
                }
            }

        } else if (from.equals("renewMo")) {
            // Renewals send the policy car code as stored, without the mapping used in the other
            // branches.
            Singleton.getInstance();
            comCarCode = Singleton.getQuotationPolicyModel().getPlcCarCode();
        } else {
            Singleton.getInstance();
            // If there is no premium request or its car code is blank, comCarCode stays null and
            // is sent as null. Only "110" and "210" are remapped; other codes pass through
            // unchanged.
            if (Singleton.getRequestCalPremiumModel() != null && !StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getCarCode())) {
                Singleton.getInstance();
                comCarCode = Singleton.getRequestCalPremiumModel().getCarCode();

                if (comCarCode.equals("110")) {
                    comCarCode = "1.10";
                } else if (comCarCode.equals("210")) {
                    comCarCode = "1.40A";
                }
            }
        }

        // The constructor is positional: "MO", "C" and the car code come first, then false and
        // "MOBILE" sit at fixed slots. Adding or removing a parameter shifts every later value.
        RequestCalPremiumModel req = new RequestCalPremiumModel(
                "MO",
                "C",
                comCarCode,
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
                null,
                null,
                false,
                null,
                "MOBILE",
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

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseProductMOModel> call;
        // Renewals use a separate endpoint that takes no campaign code.
        if (from.equals("renewMo")) {
            call = service.requestCompRenew(localeSend, req);
        } else {
            call = service.requestByProductMoNew(localeSend, campaignCode, req);
        }
        Gson gson = new Gson();
        Log.e("reqComp", call.request().toString());
        Log.e("reqComp", gson.toJson(req));
        call.enqueue(new Callback<ResponseProductMOModel>() {
            @Override
            public void onResponse(Call<ResponseProductMOModel> call, Response<ResponseProductMOModel> response) {

                if (response.isSuccessful()) {
                    // A successful HTTP response is expected to carry a body. The result code is
                    // compared as the string "200".
                    if (response.body().getResultCode().equals("200")) {
                        if (response.body().getPackages() != null) {
                            // Only the first element of each nested list is used: first package,
                            // first package type, first campaign list, first campaign. Each of
                            // those lists must hold at least one element, or this line throws.
                            resCompDao = response.body().getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0);
//                            set price when renew cfb and buy comp
                            if (from.equals("renewMo")) {
                                // This must run before priceComp is read below. For renewals it
                                // overwrites the server's compulsory premium with the amounts
                                // stored on the renewal policy.
                                setPriceCompWhenVolAndCompRenew();
                            }
                            priceComp = resCompDao.getPremium().getPreGrs();
                            txtTitleComp.setText(getResources().getString(R.string.txt_buy_with_act) + " " + priceComp + " " + getResources().getString(R.string.txt_baht));
                            if (!campaignCode.matches("MOC")) {
                                if (swCompulsory.isChecked()) {
                                    txtInsureType.setText(typePremium + " + " + resCompDao.getName());
                                    Singleton.getInstance();
                                    if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                        Singleton.getInstance();
                                        sumPrice = String.valueOf(Singleton.getPackageSelect().getPremium().getPreGrs());
                                        if (!StringUtils.isBlank(sumPrice) && resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null) {
                                            // The total is the selected package gross plus the
                                            // compulsory gross. For example, 15000.0 + 645.21 is
                                            // shown as "15,645.21". The replace strips grouping
                                            // commas so parseDouble accepts the text.
                                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")) + resCompDao.getPremium().getPreGrs())));
                                        }
                                    }
                                } else {
                                    Singleton.getInstance();
                                    if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                        Singleton.getInstance();
                                        sumPrice = String.valueOf(Singleton.getPackageSelect().getPremium().getPreGrs());
                                        if (!StringUtils.isBlank(sumPrice)) {
                                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")))));
                                        }
                                    }
                                }
                            } else {
                                //MOC
                                if (resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null) {
                                    // For the compulsory-only campaign the total is the compulsory
                                    // gross alone. It is shown through String.valueOf without
                                    // numFormat, so 645.21 appears as "645.21" with no grouping.
                                    txtSumPrice.setText(String.valueOf(resCompDao.getPremium().getPreGrs()));
                                }
                                Singleton.getInstance();
                                Singleton.savePackageSelect(response.body().getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0));
                                checkValidateMenu();
                            }

                            //load qutNo for buyButton
                            Singleton.getInstance();
                            // In the MOC case this reads the package saved just above. Both that
                            // path and packageCode "C" switch campaignCode to the compulsory
                            // campaign's code. The quotation number is fetched only if none is
                            // held yet.
                            if (Singleton.getPackageSelect().getCampaignCode().equals("MOC") || packageCode.matches("C")) {
                                campaignCode = resCompDao.getCampaignCode();
                                Singleton.getInstance();
                                Singleton.saveCampaignCode(campaignCode);

                                if (StringUtils.isBlank(quotationNo)) {
                                    loadQuotationNo();
                                }
                                setLayoutShow();
                            }
                            if (from.matches(getResources().getString(R.string.follow_status))) {
                                setData();
                            }

//                            check error receive response renew cfb
                            if (isRenewCfb) {
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        } else {
                            if (from.equals("renewMo")) {
                                setDefaultModelCompRenew();
                            }
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        // On a business error the compulsory switch is turned off so the shown
                        // state drops the compulsory add-on.
                        openTransactionFailDialog(response.body().getResultDesc());
                        swCompulsory.setChecked(false);
                        txtCompulsory.setText(getResources().getString(R.string.dont_want));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductMOModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Used when a renewal gets no packages from the server. It builds the compulsory campaign
     * locally from the renewal policy amounts, but only when plcParrd is "Y". Otherwise the
     * buy-with-compulsory row is hidden.
     */
    private void setDefaultModelCompRenew() {

        boolean isEnableComp = false;

        if (from.equals("renewMo")) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailMOModel() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy() != null) {
                    txtCompulsory.setText(getResources().getString(R.string.dont_want));

//                    check parrd ว่าเคยซื้อพรบผ่านมั้ย ถ้าใช่ ตรวจสอบพรบ
                    SingletonRenew.getInstance();
                    if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                        SingletonRenew.getInstance();
                        if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                            isEnableComp = true;

                            // The arguments are positional. comPreNet fills two slots, followed by
                            // stamp, tax, gross and the policy car code, so reordering the
                            // constructor changes which amount lands where.
                            ResponseProductMOModel.Premium premiumDao = new ResponseProductMOModel.Premium(0.0, 0.0,
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet(),
                                    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet(),
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm(),
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax(),
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs(), null, null,
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcCarCode());

                            resCompDao = new ResponseProductMOModel.Campaign("MOC", getResources().getString(R.string.txt_comp), null,
                                    18,
                                    99,
                                    null, null, premiumDao, null, null, null, null, null, null, null, null);

                            priceComp = resCompDao.getPremium().getPreGrs();
                            txtTitleComp.setText(getResources().getString(R.string.txt_buy_with_act) + " " + priceComp + " " + getResources().getString(R.string.txt_baht));
                            txtInsureType.setText(typePremium + " + " + resCompDao.getName());
                            txtCompulsory.setText(getResources().getString(R.string.want));
                        }
                    }
                }
            }

            if (!isEnableComp) {
                linearBuyWithComp.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Copies the compulsory net, stamp, tax and gross amounts from the renewal policy into
     * resCompDao's premium. It does this only when plcParrd is "Y". A policy amount that is null
     * leaves the server value in place. resCompDao must already be set, which the response handler
     * does first.
     */
    private void setPriceCompWhenVolAndCompRenew() {
        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailMOModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy() != null) {
                SingletonRenew.getInstance();
                if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                        if (resCompDao.getPremium() != null) {

                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreNet() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreNet(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreNet());
                            }

                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreStm() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreStm(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreStm());
                            }
                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreTax() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreTax(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreTax());
                            }
                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreGrs() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreGrs(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreGrs());
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Without data, only a backed-out upload (9000) is handled. Request code 9000 is
            // checked first. Result code 10000 unticks the agreement for any request code.
            if (requestCode == 9000) {
                String action = data.getStringExtra("action");
                if (!StringUtils.isBlank(action)) {
                    if (action.equals("cfbRenew")) {
                        callConfirmBuyRenew(cfbModelRenew);
                    } else {
                        layoutProgress.setVisibility(View.VISIBLE);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        callBuyConfirm();
                    }
                } else {
                    // A blank action shows the save message through the transaction dialog.
                    openTransactionFailDialog(getResources().getString(R.string.save_succesfully));
                }

            } else if (resultCode == 10000) {
                chkAgree.setChecked(false);
            } else if (requestCode == REQ_CODE_GUEST) {
                // REQ_CODE_GUEST is 0. Result code 0 matches Activity.RESULT_CANCELED and 1
                // matches Activity.RESULT_FIRST_USER.
                if (resultCode == 0) {
                    checkBlackList("buyConfirm");
                } else if (resultCode == 1) {
                    Singleton.getInstance();
                    // The quotation number is stored before login so the purchase order screen can
                    // be reached afterwards.
                    Singleton.saveQuotationNoForPo(quotationNo);
                    Intent intent = new Intent(QuotationActivity.this, LoginIntroActivity.class);
                    intent.putExtra("whereToGo", "PurchaseOrderActivity");
                    startActivity(intent);
                }
            }
        } else if (requestCode == 9000) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Sends the renewal confirmation. The button is disabled to stop a second submit, and every
     * failure path enables it again and clears the touch block.
     */
    private void callConfirmBuyRenew(ResponseRenewDetailMOModel.ResultData cfbModel) {
        btnBuyConfirm.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseResultModel> call = service.requestConfirmBuyRenew(Constants.getContentType(), localeSend, cfbModel);
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {

//                                setOnFinishRenew
                        goToPo = true;
                        RenewPurchaseOrderMOActivity.goToPo = true;

                        setEventAnalytic("success");

                        if (RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity != null) {
                            RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity.finish();
                        }
                        if (DinamicPricingActivity.dinamicPricingactivity != null) {
                            DinamicPricingActivity.dinamicPricingactivity.finish();
                        }
                        if (ProductMOActivity.productMOActivity != null) {
                            ProductMOActivity.productMOActivity.finish();
                        }

                        // The purchase order screen is started before this screen is finished,
                        // carrying the current quotation number.
                        Intent intent = new Intent(QuotationActivity.this, PurchaseOrderActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        startActivity(intent);

                        // The static reference is finished, which may be a different instance from
                        // the one running this callback.
                        if (quotationActivity != null) {
                            quotationActivity.finish();
                        }
                    } else {
                        setEventAnalytic("failed");
                        btnBuyConfirm.setEnabled(true);
                        String msgResid = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(msgResid);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    setEventAnalytic("failed");
                    btnBuyConfirm.setEnabled(true);
                    String msgResid = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(msgResid);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                setEventAnalytic("failed");
                btnBuyConfirm.setEnabled(true);
                String msgResid = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(msgResid);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Singleton.getInstance().clearStatusAddrDoneQuotation();
        // Shared quotation state in Singleton is kept when leaving back to renew, on to the
        // purchase order, or for a package change, so the next screen can still read it. Any other
        // exit clears it.
        if (!backToRenew && !goToPo && !isChangePackage) {
            Singleton.getInstance().clearQuotationCustomerModel();
            Singleton.getInstance().clearQuotationAddrList();
            Singleton.getInstance().clearQuotationCarModel();
            Singleton.getInstance().clearQuotationDriverModel();
            Singleton.getInstance().clearQuotationDocPolicyList();
            Singleton.getInstance().clearQuotationDocPolicyDelList();
            Singleton.getInstance().clearCarTypeIdComp();
            Singleton.getInstance().clearQuotationPolicyModel();
            Singleton.getInstance().clearCarNoClaimBonusId();
            Singleton.getInstance().clearCarNoClaimBonusLabel();
            Singleton.getInstance().clearQuotationMufModel();
            Singleton.getInstance().clearStatusVolAndCompQuotation();
            Singleton.getInstance().clearResponseProductCalPremiumModel();
            Singleton.getInstance().clearPackageSelect();
        }

        quotationActivity = null;
        isChangePackage = false;
        isFirstValidateMenuRenew = false;
        goToPo = false;

    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the progress overlay is shown
        if (layoutProgress.getVisibility() != View.VISIBLE) {
            // A live renew screen means back returns there. Setting the flag stops onDestroy from
            // clearing the shared quotation state.
            if (RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity != null) {
                backToRenew = true;
            }
            super.onBackPressed();
        }
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Quotation Motor");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void sendOnSelectChoiceListener(String status, String tag) {
        if (tag.equals("cfbMotor601") && status.equals("ok")) {
            if (!StringUtils.isBlank(startDateSendFirst) && (monthCal != null && monthCal != 0)) {
                Calendar strDate = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                startDateSendFirstComp = startDateSendFirst;
                try {
                    strDate.setTime(sdf.parse(startDateSendFirst));
                    // Calendar clamps month overflow. A start on the 31st plus one month ends on
                    // the last day of a shorter month.
                    strDate.add(Calendar.MONTH, monthCal);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                endDateSendFirst = sdf.format(strDate.getTime());
                edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));

                try {
                    // The same Calendar is reused. setTime drops the month offset added above, so
                    // the compulsory end date is exactly one year after the start.
                    strDate.setTime(sdf.parse(startDateSendFirstComp));
                    strDate.add(Calendar.YEAR, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endDateSendFirstComp = sdf.format(strDate.getTime());
                edtEndCoverageComp.setText(PatternInput.changeFormatDateShow(endDateSendFirstComp, localeSend));
                edtStartCoverageComp.setText(PatternInput.changeFormatDateShow(startDateSendFirstComp, localeSend));

            } else if (!StringUtils.isBlank(startDateSendFirst)) {
                Calendar strDate = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    strDate.setTime(sdf.parse(startDateSendFirst));
                    strDate.add(Calendar.YEAR, 1);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                endDateSendFirst = sdf.format(strDate.getTime());
                edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                linearEndDateProtection.setVisibility(View.VISIBLE);
            }
            if (!StringUtils.isBlank(startDateSendFirst)) {
                // Premium is recalculated only for packages whose campaign code is not "MOC", and
                // only while isRenewToCal holds. getPackageSelect() must be non-null here.
                if (!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                    if (isRenewToCal) {
                        calPremiumAgain();
                    }
                }
            }
        } else if (tag.equals("cfbMotor602") && status.equals("ok")) {
            loadNoClaimBonus();

        } else if (tag.equals("cfbMotor603") && status.equals("ok")) {
            loadNoClaimBonus();

        } else if (tag.equals("cfbMotor604") && status.equals("ok")) {
            // Same date handling as cfbMotor601, but the no-claim bonus is reloaded instead of
            // recalculating the premium.
            if (!StringUtils.isBlank(startDateSendFirst) && (monthCal != null && monthCal != 0)) {
                Calendar strDate = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                startDateSendFirstComp = startDateSendFirst;
                try {
                    strDate.setTime(sdf.parse(startDateSendFirst));
                    strDate.add(Calendar.MONTH, monthCal);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                endDateSendFirst = sdf.format(strDate.getTime());
                edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));

                try {
                    strDate.setTime(sdf.parse(startDateSendFirstComp));
                    strDate.add(Calendar.YEAR, 1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                endDateSendFirstComp = sdf.format(strDate.getTime());
                edtEndCoverageComp.setText(PatternInput.changeFormatDateShow(endDateSendFirstComp, localeSend));
                edtStartCoverageComp.setText(PatternInput.changeFormatDateShow(startDateSendFirstComp, localeSend));

            } else if (!StringUtils.isBlank(startDateSendFirst)) {
                Calendar strDate = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    strDate.setTime(sdf.parse(startDateSendFirst));
                    strDate.add(Calendar.YEAR, 1);
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                endDateSendFirst = sdf.format(strDate.getTime());
                edtStartDateProtection.setText(PatternInput.changeFormatDateShow(startDateSendFirst, localeSend));
                edtEndDateProtection.setText(PatternInput.changeFormatDateShow(endDateSendFirst, localeSend));
                linearEndDateProtection.setVisibility(View.VISIBLE);
            }
            loadNoClaimBonus();

        } else if (tag.equals("cfbMotor600") && status.equals("ok")) {
            finish();

        } else if (tag.equals("getRenew202") && status.equals("ok")) {
            finish();
        }
    }

    /**
     * Returns true only when the end date is at least one whole day after today. Today, past dates
     * and unparsable input all give false.
     */
    private boolean checkValidateCoverageDateRenew(String endDate) {
        Boolean isValidate = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Formatting and reparsing today drops the time of day, so both dates are compared from
        // midnight.
        String todayDate = sdf.format(Calendar.getInstance().getTime());
        try {
            Date today = sdf.parse(todayDate);
            Date endDateCaverageStr = sdf.parse(endDate);
            // 1000 * 60 * 60 * 24 = 86,400,000 ms per day. Integer division truncates any partial
            // day.
            int diffDay = (int) ((endDateCaverageStr.getTime() - today.getTime()) / (1000 * 60 * 60 * 24));
            if (diffDay > 0) {
                isValidate = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isValidate;
    }

    /**
     * Counts month boundaries crossed and ignores the day of month. From month 11 of one year to
     * month 2 of the next: (2 - 11) + 1 * 12 = 3. The last day of a month to the first of the next
     * counts as 1.
     */
    private int getMonthDiff(String startDate, String endDate) {
        int monthDif;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar d1 = new GregorianCalendar();
        Calendar d2 = new GregorianCalendar();
        try {
            d1.setTime(sdf.parse(startDate));
            d2.setTime(sdf.parse(endDate));
            int diffMonth = d2.get(Calendar.MONTH) - d1.get(Calendar.MONTH);
            int diffYear = d2.get(Calendar.YEAR) - d1.get(Calendar.YEAR);
            monthDif = diffMonth + diffYear * 12;
        } catch (ParseException e) {
            // An unparsable start or end date falls back to a full year of 12 months.
            monthDif = 12;
            e.printStackTrace();
        }
        return monthDif;
    }



}
