package th.co.valrobex.smkall.quotation.activities;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationCompModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;

public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    public static boolean isFirstValidateMenuRenew = false;
    /**
     * Assigned in onCreate so other screens can reach this activity.
     */
    public static Activity quotationActivity;

    private FirebaseAnalytics mFirebaseAnalytics;

    private int REQ_CODE_GUEST = 0;
    private int statusSuccess;
    private int countDocSave;
    private String noClaimBonusFlag, noClaimBonusTracking;
    private String typePremium = "";
    private String namePremium = "";
    private String dealer = "";
    private String from = "";
    private String sumInsure = "";
    private String typeRepair = "";
    private String campaignCode;
    private String carTypeTracking;
    private String carGroupTracking;
    private String currentStep = "";
    private String sumPrice = "";
    private String quotationNo = "";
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
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * No decimals. DecimalFormat rounds half-even by default, so 1234.5 becomes "1,234" and 1235.5
     * becomes "1,236".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    //Compulsory
    private Interface service;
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
    private boolean isWarningAddr = false;
    private boolean isWarningCar = false;
    private boolean isWarningInsurer = false;
    private boolean isWarningPolicyDoc = false;
    private boolean isWarningPa = false;
    private boolean isCloseCallStaff = false;
    private boolean isRenewToCal = true;
    private boolean isRenewCfb = false;

    private boolean isFirstOpenFromRenew = false;

    /**
     * These statics are shared by every instance and are overwritten from each launching intent.
     */
    public static boolean isChangePackage = false;
    public static boolean goToPo = false;

    //*** Renew ***//
    private ResponseRenewDetailMOModel.ResultData cfbModelRenew;

    //Short term insurance
    private String startDateSendFirst;
    private String startDateSendFirstComp;
    private String endDateSendFirst;
    private String endDateSendFirstComp;
    private String monthDescCal;
    private TextInputLayout layoutPretectionPeriod;
    private TextInputEditText edtPretectionPeriod;
    Integer adYear;
    Integer beYear;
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



}
