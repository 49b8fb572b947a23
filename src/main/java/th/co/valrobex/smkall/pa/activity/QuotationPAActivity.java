/*
 * Builds a personal-accident quotation from state kept in SingletonPA and Singleton, shows it, and
 * sends it either as a draft save or as a buy confirmation. Startup chains Retrofit callbacks in
 * the order loadQuotationNo, loadAppoData, calPremiumAgain, setDataToBegin, setDataDetail,
 * entering a later step directly when a quotation number or a renewal already exists.
 * loadSumInsure runs alongside. Each step shows layoutProgress and blocks touches, and the final
 * step or an error branch clears them. Sub-screens edit the singletons, and onResume recounts the
 * finished menus; that count sets the buy button label, which onClick then reads. onDestroy clears
 * the shared quotation state unless the flow moved on.
 */
package th.co.valrobex.smkall.pa.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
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
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.consent.activities.ConsentHealthInfoActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.RequestSuminsurePaAll;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.quotation.activities.UploadDocAttachActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderPAActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.ta.model.ResponseSumInsureTAModel;

/**
 * Dialogs opened here report back through the three listener interfaces. The date spinner calls
 * sendOnBackDateWithFieldListener, the sum-insured bottom sheet calls
 * sendOnSelectProvinceListener, and the choice dialog calls sendOnSelectChoiceListener. Each
 * passes back the field key it was opened with, so the callbacks branch on that key.
 */
public class QuotationPAActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        SelectChoiceDialog.OnSelectChoiceListener {

    private Toolbar toolbar;
    /**
     * txtNumValidate shows the completed-menu count as "done/total", for example "3/4", written by
     * checkValidateMenu. txtChangePackage is hidden for renewals by setLayoutShow.
     */
    private TextView txtQuotationNo, txtPolicyType, txtPackage, txtSuminsure, txtBirth, txtCurrentOccupation, txtSex, txtAgree, txtNumValidate, txtChangePackage;
    private TextView txtSumPrice;
    /**
     * edtSumInsure and edtStartCoverage are made non-focusable in initFindViewById, so a tap opens
     * a picker instead of the keyboard. edtEndCoverage is disabled and only ever receives a date
     * derived from the start date.
     */
    private TextInputEditText edtSumInsure, edtStartCoverage, edtEndCoverage;
    private LinearLayout contentBirth, contentSex, contentMenuTop, contentPolicyType;
    /**
     * Consent payload sent with the quotation. setConsentModel rebuilds it before each save and
     * leaves it null unless the package needs consent and saved consents exist.
     */
    private RequestConsentModel consentModel;

    private RelativeLayout btnInsurer, btnAddr, btnAppForm, btnDoc;
    private CheckBox chkAgree;

    /**
     * Recomputed from false on every checkValidateMenu pass. They become true only in the renewal
     * branches, where an incomplete menu shows a warning icon instead of no icon.
     */
    private boolean isWarningInsure, isWarningAddr;
    /**
     * StringDateformat and StringDateformatEnd hold dd/MM/yyyy display text, using the
     * Buddhist-era year (AD + 543) when langSelected is "th". localeSend is "TH" or "EN", derived
     * from langSelected. monthSend and daySend are two-digit padded strings, for example 3 becomes
     * "03".
     */
    private String StringDateformat, StringDateformatEnd, localeSend, langSelected, accessToken, monthSend, daySend;
    /**
     * Scratch year pair shared by the date-building code, kept so that beYear always equals adYear
     * + 543. For example, 2024 gives 2567.
     */
    private Integer adYear, beYear;
    private List<ResponseAppoModel.Appo> appoList;
    /**
     * Whole-number grouping with no decimals, so 150000 formats as "150,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    /**
     * Two-decimal grouping used when the gross premium has a fraction, so 1234.5 formats as
     * "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Options for the sum-insured bottom sheet. The list stays null until loadSumInsure gets a
     * successful response.
     */
    private ArrayList<ResponsePrefixModel> sumInsureList;
    /**
     * Coverage start and end dates as yyyy-MM-dd strings. setPolicyModel sends them and countDay
     * measures the gap between them. Three places write them: setDataDetail (from stored policy
     * dates or the default of tomorrow), and sendOnBackDateWithFieldListener.
     */
    private String startDateSendFirst, endDateSendFirst;

    /**
     * Static so other screens can reach this screen's progress overlay. For a renewal without a
     * package change it is also saved into SingletonPA for showProgress and hideProgress.
     */
    public static FrameLayout layoutProgress;
    private Button btnSave, btnBuyConfirm;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Bearer header built from the saved access token by initLanguage. With no login the token is
     * empty and the header is just "bearer ".
     */
    private String quotationNo, Authorization;

    private Interface service;
    private ImageView imgInsurerDone, imgAddrDone, imgAppFormDone, imgPolicyDocDone;
    private View viewDescShow, dividerAppform, dividerDoc;
    private RequestQuotationSavePAModel requestQuotationSavePAModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Static handle to the live instance, set in onCreate. It lets callbacks and dialogs finish
     * this screen. onDestroy resets it to null unless a package change is in progress.
     */
    public static Activity quotationPAActivity;
    private List<RequestQuotationSavePAModel.Address> addrList;
    private List<RequestQuotationSavePAModel.AppForm> appFormList;
    private RequestQuotationSavePAModel.Policy policyModel;
    private RequestQuotationSavePAModel.Benefit benefitModel;
    private List<RequestQuotationSavePAModel.Coverage> coverageList;
    private RequestQuotationSavePAModel.Customer customerDao;
    /**
     * docAttachList gathers documents flagged "Y" for upload in setDataToSave. A non-empty list
     * sends the save through UploadDocAttachActivity.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachList, docAttachFailList;
    /**
     * Copy of the Singleton's pending-deletion documents. A non-empty list also sends the save
     * through UploadDocAttachActivity.
     */
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;
    private List<RequestQuotationDataModel.DocAttach> docAttachFailDelList;
    /**
     * Request code for the guest-or-login choice screen. It is 0, so onActivityResult tells it
     * apart from consent (request 1) by request code, and reads the choice from the result code.
     */
    private int REQ_CODE_GUEST = 0;
    /**
     * isRenew is set by setLayoutShow when the selected package carries a renewal flag. goToPo is
     * set once a confirmation succeeds, so that onDestroy keeps the shared state for the
     * purchase-order screen. isFirstOpen stays true until the terms screen returns 20000.
     */
    private boolean isRenew = false, goToPo = false, isFirstOpen = true;
    /**
     * Set in onBackPressed when the renewal purchase-order screen is still alive. onDestroy reads
     * it to keep the shared quotation state for that screen.
     */
    private boolean backToRenew;
    /**
     * Static and read from the intent. A package change keeps this screen's static handle and
     * shared state alive through onDestroy, and shows the save button for a renewal.
     */
    public static boolean isChangePackage;
    /**
     * True from initInstance until setDataDetail ends. loadSumInsure runs alongside the main
     * chain, and while this flag is true its callbacks leave the progress overlay up so the
     * chain's own ending hides it.
     */
    private boolean isDetailLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_pa);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Must be set before initInstance, because setLayoutShow stores this reference in
        // SingletonPA for renewals.
        quotationPAActivity = this;

        // Turns off translucent, no-limits layout and paints the status bar with color_bg_trans.
        // The screen is forced out of fullscreen.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * The call order matters. initGetIntent supplies quotationNo and isChangePackage.
     * initFindViewById must run before anything touches views. initLanguage and
     * checkLocaleSelected set localeSend, which every request uses. setLayoutShow can replace
     * quotationNo with the renewal session's number and sets isRenew before the branch below picks
     * an entry point into the loading chain.
     */
    private void initInstance() {
        // Drops the static purchase-order reference left over from an earlier purchase, if one
        // exists.
        if(PurchaseOrderPAActivity.purchaseOrderPAActivity != null) {
            PurchaseOrderPAActivity.purchaseOrderPAActivity = null;
        }
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setLayoutShow();

        // Touches stay blocked until the chain reaches setDataDetail or an error branch clears the
        // flag.
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        isDetailLoading = true;
        // With no number, the full chain runs: fetch a number, then the appo list, then the
        // premium. A renewal that is not changing package already has its premium, so it only
        // seeds and shows data. Any other existing quotation recalculates the premium first.
        if(StringUtils.isBlank(quotationNo)) {
            loadQuotationNo();
        } else {
            if(isRenew && !isChangePackage) {
                setDataToBegin();
            }else {
                calPremiumAgain();
            }

        }
        // Starts without waiting for the chain. isDetailLoading decides which of the two finishes
        // hides the overlay.
        loadSumInsure();

        SingletonPA singletonPA = SingletonPA.getInstance();
        // A calculation request that carries a package code marks the package-code variant.
        // performClick ticks the box, which makes onClick open the terms screen at once with
        // request code 10000.
        if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
            chkAgree.performClick();
        }
    }

    /**
     * Acts only when the selected package has a non-blank renewal flag. For a renewal it hides the
     * application-form and document menus, so checkValidateMenu counts only insurer and address.
     * It also locks the start date. Without a package change it stores the overlay and this
     * activity for the static progress helpers and hides the save button.
     */
    private void setLayoutShow () {
        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect() != null) {
            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getPackageSelect().getRenFlag())) {
                isRenew = true;
                // A renewal takes its quotation number from the renewal session when one is stored
                // there. Otherwise the intent's number stays.
                if(!StringUtils.isBlank(SessionRenew.getQuotationNoPA())) {
                    quotationNo = SessionRenew.getQuotationNoPA();
                }

                // renew hides the application form and policy documents
                dividerAppform.setVisibility(View.GONE);
                btnAppForm.setVisibility(View.GONE);

                dividerDoc.setVisibility(View.GONE);
                btnDoc.setVisibility(View.GONE);


                // The change-package link is hidden in both renewal branches.
                txtChangePackage.setVisibility(View.GONE);
                edtStartCoverage.setEnabled(false);

                if(isChangePackage) {
                    txtChangePackage.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                } else {
                    singletonPA = SingletonPA.getInstance();
                    // Saves the overlay and activity that showProgress and hideProgress need. Both
                    // must be saved, or those helpers do nothing.
                    singletonPA.saveProgressQuotationPA(layoutProgress);

                    singletonPA = SingletonPA.getInstance();
                    singletonPA.saveQuotationPAActivity(quotationPAActivity);

                    btnSave.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Reads the quotation number, which may be null, and the package-change flag, which defaults
     * to false.
     */
    private void initGetIntent() {
        if(getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            isChangePackage = getIntent().getBooleanExtra("isChangePackage", false);
        }
    }

    /**
     *  กรณีไม่มีเลขที่ ใบเสนอราคา
     */
    private void loadQuotationNo() {
        // Requires SingletonPA's packageSelect to be set, because it is dereferenced for the
        // product and package codes. On success the progress stays up because loadAppoData
        // continues the chain. Error branches pass kind 1 (HTTP error message) or 2 (transport
        // failure) to getStringTransactionError.
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class); // Declare Interface Call.

        SingletonPA singletonPA = SingletonPA.getInstance();
        String productCode = singletonPA.getPackageSelect().getProductCode();

        singletonPA = SingletonPA.getInstance();
        String packageCode = singletonPA.getPackageSelect().getPackageCode();

        service.loadQuotationPA(productCode, packageCode).enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                if(response.isSuccessful()) {
                    // The new number only reaches txtQuotationNo later, in setDataDetail.
                    // setDataToSave reads it back from that view.
                    quotationNo = response.body().getQuotationNo();
                    loadAppoData();
                } else  {
                    String resultDesc = getStringTransactionError(response.message(),
                            null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fills the summary views from SingletonPA and settles the coverage dates. It then recounts
     * the menus and ends the loading phase. It runs last in every startup path, so it is the place
     * that hides the overlay and re-enables touches.
     */
    private void setDataDetail() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if(!StringUtils.isBlank(quotationNo)) {
            txtQuotationNo.setText(quotationNo);
        }

        // The policy-type label is always the PA premium title, whatever package is selected.
        txtPolicyType.setText(getResources().getString(R.string.toolbar_cal_premium_pa));

        SingletonPA singletonPA = SingletonPA.getInstance();
        if(!StringUtils.isBlank(singletonPA.getPackageSelect().getName())) {
            singletonPA = SingletonPA.getInstance();
            txtPackage.setText(singletonPA.getPackageSelect().getName());
        }

        singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect().getInsure() != null) {
            singletonPA = SingletonPA.getInstance();
            // The insured amount is rounded to whole units by "%.0f", stripped of commas, parsed,
            // and regrouped. For example, 150000.0 becomes "150000", then 150000, then "150,000".
            txtSuminsure.setText(numFormatInt.format(Integer.parseInt(String.format("%.0f", singletonPA.getPackageSelect().getInsure()).replace(",",""))));
        }

        singletonPA = SingletonPA.getInstance();
        if(singletonPA.getRequestCalPremiumPAModel() != null) {
            singletonPA = SingletonPA.getInstance();
            // A package code on the calculation request hides birth date, sex, policy type, and
            // the document and application-form menus. Hiding those menus also shrinks what
            // checkValidateMenu counts.
            if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
                contentBirth.setVisibility(View.GONE);
                contentSex.setVisibility(View.GONE);
                btnDoc.setVisibility(View.GONE);
                btnAppForm.setVisibility(View.GONE);
                contentPolicyType.setVisibility(View.GONE);
            } else {
                singletonPA = SingletonPA.getInstance();
                if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getBirthdate())) {
                    String birthdate = singletonPA.getRequestCalPremiumPAModel().getBirthdate();
                    // The stored birthdate is yyyy-MM-dd. "1990-05-07" shows as "07/05/2533" under
                    // TH and as "07/05/1990" otherwise.
                    String[] splitBirthdate = birthdate.split("-");
                    if(localeSend.equals("TH")) {
                        int yearTh = Integer.parseInt(splitBirthdate[0]) + 543;
                        txtBirth.setText(splitBirthdate[2] + "/" + splitBirthdate[1] + "/" + yearTh);
                    } else {
                        txtBirth.setText(splitBirthdate[2] + "/" + splitBirthdate[1] + "/" + splitBirthdate[0]);
                    }
                }

                singletonPA = SingletonPA.getInstance();
                if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getGender())) {
                    singletonPA = SingletonPA.getInstance();
                    // Only "M" and "F" are mapped. Any other code leaves the sex text as the
                    // layout set it.
                    if(singletonPA.getRequestCalPremiumPAModel().getGender().equals("M")) {
                        txtSex.setText(getResources().getString(R.string.txt_male));
                    } else {
                        singletonPA = SingletonPA.getInstance();
                        if(singletonPA.getRequestCalPremiumPAModel().getGender().equals("F")) {
                            txtSex.setText(getResources().getString(R.string.txt_female));
                        }
                    }
                }
            }
        }

        singletonPA = SingletonPA.getInstance();
        if (singletonPA.getPackageSelect().getPremium() != null) {
            singletonPA = SingletonPA.getInstance();
            if(singletonPA.getPackageSelect().getPremium().getPreGrs() != null) {
                singletonPA = SingletonPA.getInstance();
                if(singletonPA.getPackageSelect().getPremium().getPreGrs() != null) {
                    singletonPA = SingletonPA.getInstance();
                    // A premium with no fraction shows without decimals: 1500.0 has intValue 1500,
                    // equal to itself, and shows "1,500". A premium of 1500.25 fails that test and
                    // shows "1,500.25".
                    if(singletonPA.getPackageSelect().getPremium().getPreGrs().intValue() == singletonPA.getPackageSelect().getPremium().getPreGrs()) {
                        singletonPA = SingletonPA.getInstance();
                        txtSumPrice.setText(numFormatInt.format(singletonPA.getPackageSelect().getPremium().getPreGrs()));
                    } else {
                        singletonPA = SingletonPA.getInstance();
                        txtSumPrice.setText(numFormat.format(singletonPA.getPackageSelect().getPremium().getPreGrs()));
                    }
                }
            }
        }

        boolean isHasCoverageDate = false;
        singletonPA = SingletonPA.getInstance();
        if(singletonPA.getRequestQuotationPolicyModel() != null) {
            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getRequestQuotationPolicyModel().getPlcEffFDateStr())) {
                // Stored policy dates are reused only when the start date is after today. If it is
                // not, isHasCoverageDate still becomes true, so the default block below is
                // skipped. The fields then keep their earlier text, and checkValidateCoverageDate
                // asks for a date if that text is blank.
                if(checkDateSelectCoverage()) {
                    singletonPA = SingletonPA.getInstance();
                    String startCoverageDateStr = singletonPA.getRequestQuotationPolicyModel().getPlcEffFDateStr();
                    String[] splitStartGet = startCoverageDateStr.split("-");

                    // A start of "2024-03-10" gives adYear 2024 and beYear 2567, and shows
                    // "10/03/2567" in Thai or "10/03/2024" in English.
                    adYear = Integer.parseInt(splitStartGet[0]);
                    beYear = Integer.parseInt(splitStartGet[0]) + 543;

                    // Languages other than "th" and "en" leave StringDateformat holding its
                    // previous value.
                    if(langSelected.equals("th")) {
                        StringDateformat = splitStartGet[2] + "/" + splitStartGet[1] + "/" + beYear; // set start date for display
                    } else if(langSelected.equals("en")) {
                        StringDateformat = splitStartGet[2] + "/" + splitStartGet[1] + "/" + adYear; // set start date for display
                    }

                    singletonPA = SingletonPA.getInstance();
                    // The raw yyyy-MM-dd strings are kept as they are for sending, apart from the
                    // display text.
                    startDateSendFirst = singletonPA.getRequestQuotationPolicyModel().getPlcEffFDateStr();

                    //end date
                    singletonPA = SingletonPA.getInstance();
                    String endCoverageDateStr = singletonPA.getRequestQuotationPolicyModel().getPlcEffTDateStr();
                    String[] splitEndGet = endCoverageDateStr.split("-");

                    adYear = Integer.parseInt(splitEndGet[0]);
                    beYear = Integer.parseInt(splitEndGet[0]) + 543;

                    if(langSelected.equals("th")) {
                        StringDateformatEnd = splitEndGet[2] + "/" + splitEndGet[1] + "/" + beYear; // set end date for display
                    } else if(langSelected.equals("en")) {
                        StringDateformatEnd = splitEndGet[2] + "/" + splitEndGet[1] + "/" + adYear; // set end date for display
                    }

                    singletonPA = SingletonPA.getInstance();

                    endDateSendFirst = singletonPA.getRequestQuotationPolicyModel().getPlcEffTDateStr();

                    edtStartCoverage.setText(StringDateformat);
                    edtEndCoverage.setText(StringDateformatEnd);
                }

                isHasCoverageDate = true;
            }
        }

        // With no usable stored dates and an empty start field, coverage defaults to one year
        // starting tomorrow.
        if(!isHasCoverageDate && StringUtils.isBlank(edtStartCoverage.getText().toString())) {
            // Formatting and re-parsing drops the time of day, leaving the calendar at midnight of
            // the current date.
            Calendar c = Calendar.getInstance();
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String newDate = dateFormat.format(c.getTime());
            Date convertedDate = null;
            try {
                convertedDate = dateFormat.parse(newDate);
                c.setTime(convertedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Calendar arithmetic rolls across month and year ends, so 2023-12-31 becomes
            // 2024-01-01.
            c.add(Calendar.DATE, 1);
            newDate = dateFormat.format(c.getTime());
            String[] splitStart = newDate.split("-");

            int day = Integer.parseInt(splitStart[2]);
            int month = Integer.parseInt(splitStart[1]);
            adYear = Integer.parseInt(splitStart[0]);
            beYear = Integer.parseInt(splitStart[0]) + 543;
            // Leap-year test on the start year, used for the 29 February case below.
            Boolean leapYear = new GregorianCalendar().isLeapYear(adYear);

            // Re-pads the parsed parts so that day and month are always two digits in both the
            // sent and shown strings.
            if(String.valueOf(month).length() < 2) {
                monthSend = "0" + month;
            } else {
                monthSend = String.valueOf(month);
            }

            if(String.valueOf(day).length() < 2) {
                daySend = "0" + day;
            } else {
                daySend = String.valueOf(day);
            }

            if (langSelected.equals("th")) {
                StringDateformat = daySend + "/" + monthSend + "/" + beYear; // set start date for display

                // A 29 February start ends on 28 February of the next year. For example,
                // 29/02/2567 ends 28/02/2568, with "2025-02-28" sent. Any other date ends on the
                // same day and month one year later, so 15/06/2024 sends "2025-06-15".
                if (leapYear && monthSend.equals("02") && daySend.equals("29")) {
                    StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" + monthSend + "/" + String.valueOf(beYear + 1); // set end date for display
                    endDateSendFirst = String.valueOf(Integer.parseInt(splitStart[0]) + 1) + "-" + monthSend + "-" + String.valueOf(Integer.parseInt(daySend) - 1); // set end date for send
                } else {
                    StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(beYear + 1); // set end date for display
                    endDateSendFirst = String.valueOf(Integer.parseInt(splitStart[0]) + 1) + "-" + monthSend + "-" + daySend; // set end date for send
                }
            } else if (langSelected.equals("en")) {
                StringDateformat = daySend + "/" + monthSend + "/" + adYear; // set start date for display
                if (leapYear && monthSend.equals("02") && daySend.equals("29")) {
                    StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" + monthSend + "/" + String.valueOf(adYear + 1); // set end date for display
                    endDateSendFirst = String.valueOf(Integer.parseInt(splitStart[0]) + 1) + "-" + monthSend + "-" + String.valueOf(Integer.parseInt(daySend) - 1); // set end date for send
                } else {
                    StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(adYear + 1); // set end date for display
                    endDateSendFirst = String.valueOf(Integer.parseInt(splitStart[0]) + 1) + "-" + monthSend + "-" + daySend; // set end date for send

                }
            }

            // The start date is sent in the same yyyy-MM-dd form that the stored policy dates use.
            startDateSendFirst = splitStart[0] + "-" + monthSend + "-" + daySend; // set start date for send

            edtStartCoverage.setText(StringDateformat);
            edtEndCoverage.setText(StringDateformatEnd);
        }

        // Recounts completed menus now that setDataToBegin has seeded the customer, address and
        // application-form entries.
        checkValidateMenu();

        contentMenuTop.setVisibility(View.VISIBLE);
        // Cleared before hiding the overlay. A sum-insured response arriving later may then hide
        // it too.
        isDetailLoading = false;
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * เช็คว่า วันที่เลือกรับความคุ้มครอง เกินปัจจุบันไปหรือยัง
     * @return true is start date > now date
     */
    private boolean checkDateSelectCoverage() {
        // Compares the start date with today's midnight and divides the millisecond gap by
        // 86,400,000, truncating. If today is 2024-03-10, a start of 2024-03-11 gives 1 and
        // returns true, while a start of 2024-03-10 gives 0 and returns false. A parse failure
        // returns false.
        boolean isBetween = false;

        SingletonPA singletonPA = SingletonPA.getInstance();
        String coverageDateStart = singletonPA.getRequestQuotationPolicyModel().getPlcEffFDateStr();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final String currentDate = sdf.format(Calendar.getInstance().getTime());
        try {
            Date currentDateChecked = sdf.parse(currentDate);
            // Both values are midnights parsed with the same formatter, so a whole-day gap divides
            // exactly.
            long diff = sdf.parse(coverageDateStart).getTime() - currentDateChecked.getTime();

            Log.e("diffdate", String.valueOf(diff));

            int diffInDays = (int) ((diff) / (1000 * 60 * 60 * 24));
            if(diffInDays > 0) {
                isBetween = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isBetween;
    }

    /**
     * Fetches the appo list for the current locale and copies each entry as id, label and "N". It
     * saves the list to SingletonPA and then continues to calPremiumAgain. setDataToBegin later
     * builds one A0002 application-form row per saved id.
     */
    private void loadAppoData() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseAppoModel> requestAppo = service.requestAppoAll(localeSend);

        requestAppo.enqueue(new Callback<ResponseAppoModel>() {
            @Override
            public void onResponse(Call<ResponseAppoModel> call, Response<ResponseAppoModel> response) {
                if(response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("appoList", gson.toJson(response.body().getAppo()));
                    appoList = new ArrayList<>();
                    // Assumes a successful response has a body and a non-null appo list.
                    for(int i=0; i < response.body().getAppo().size(); i++) {
                        ResponseAppoModel.Appo appo = new ResponseAppoModel.Appo(response.body().getAppo().get(i).getId(),
                                response.body().getAppo().get(i).getLabel(),
                                "N");
                        appoList.add(appo);
                    }

                    SingletonPA singletonPA = SingletonPA.getInstance();
                    singletonPA.saveResponseAppoModelList(appoList);

                    calPremiumAgain();
                } else {
                    String resultDesc = getStringTransactionError(response.message(),
                            null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseAppoModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }


    /**
     *  คำนวณเบี้ยใหม่
     */
    private void calPremiumAgain() {
        // The yourself pattern skips server recalculation and keeps the premium already in
        // packageSelect. Other patterns post the stored calculation request with "package". Result
        // code "200" copies the first returned package's premium and age limits into packageSelect
        // before seeding. Any other code shows the server's description using error kind 0.
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class); // Declare Interface Call.

        boolean isYourself = false;
        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect() != null) {
            singletonPA = SingletonPA.getInstance();
            if (!StringUtils.isBlank(singletonPA.getPackageSelect().getPattern())) {
                singletonPA = SingletonPA.getInstance();
                if (singletonPA.getPackageSelect().getPattern().equals(Constants.getPatternYourself())) {
                    isYourself = true; // yourself pattern skips the recalculation
                }
            }
        }

        if(isYourself) {
            setDataToBegin();
        } else {
            // Sends SingletonPA's calculation request as stored. That request must be set before
            // this screen opens, because the premium is recalculated from its contents.
            Call<ResponseCalPremiumPAModel> call = service.requestCalPremiumPaAll("application/json", localeSend, "package", singletonPA.getRequestCalPremiumPAModel());

            Gson gson = new Gson();
            Log.e("callPa", call.request().toString());
            Log.e("callPa", gson.toJson(singletonPA.getRequestCalPremiumPAModel()));
            call.enqueue(new Callback<ResponseCalPremiumPAModel>() {
                @Override
                public void onResponse(Call<ResponseCalPremiumPAModel> call, Response<ResponseCalPremiumPAModel> response) {
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        Log.e("premiummm", gson.toJson(response.body()));
                        if (response.body().getResultCode().equals("200")) {
                            SingletonPA singletonPA = SingletonPA.getInstance();
                            // Takes index 0, so a "200" answer must return at least one package.
                            // The min and max ages are replaced together with the premium.
                            singletonPA.getPackageSelect().setPremium(response.body().getPackages().get(0).getPremium());

                            singletonPA = SingletonPA.getInstance();
                            singletonPA.getPackageSelect().setMinAge(response.body().getPackages().get(0).getMinAge());

                            singletonPA = SingletonPA.getInstance();
                            singletonPA.getPackageSelect().setMaxAge(response.body().getPackages().get(0).getMaxAge());

                            setDataToBegin();
                        } else {
                            String resultDesc = getStringTransactionError(response.body().getResultCode(),
                                    response.body().getResultDesc(),
                                    0, getBaseContext());
                            openTransactionFailDialog(resultDesc);
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        String resultDesc = getStringTransactionError(response.message(),
                                null, 1, getBaseContext());
                        openTransactionFailDialog(resultDesc);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseCalPremiumPAModel> call, Throwable t) {
                    String resultDesc = getStringTransactionError(t.getMessage(),
                            null, 2, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }

    }

    /**
     * ตั้งต้น หรือ เรียกง่ายๆ เอาข้อมูลเก่าๆ (ทั้งที่กรอกเก็บไว้ใน singleton / ข้อมูลลูกค้า หรือ ข้อมูลออปชั่นเพิ่ม ), ข้อมูลลูกค้า
     */
    private void setDataToBegin() {
        // Renewals skip all seeding and go straight to setDataDetail with whatever the singletons
        // already hold. Otherwise it creates a blank customer and two blank addresses only when
        // none exist, seeds application-form rows only when none are saved, and always saves a
        // fresh benefit model.
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        if(!isRenew) {
            SingletonPA singletonPA = SingletonPA.getInstance();
            // Only a missing customer is replaced, so details entered on the info screens survive
            // a rerun. The new customer's type is "1".
            if(singletonPA.getRequestQuotationCustomerModel() == null) {
                String cusType = "1";
                customerDao = new RequestQuotationSavePAModel.Customer(null,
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

                customerDao.setCusType(cusType);

                singletonPA = SingletonPA.getInstance();
                singletonPA.saveRequestQuotationCustomerModel(customerDao);
            }

            addrList = new ArrayList<>();

            singletonPA = SingletonPA.getInstance();
            // Two blank addresses with types "1" and "2" are added only when the stored list is
            // empty. checkValidateMenu later checks the fields of index 0.
            if(singletonPA.getRequestQuotationAddrList().size() == 0) {
                String addrType1 = "1";
                RequestQuotationSavePAModel.Address address = new RequestQuotationSavePAModel.Address(addrType1,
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
                addrList.add(address);

                String addrType2 = "2";
                address = new RequestQuotationSavePAModel.Address(addrType2,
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
                addrList.add(address);

                singletonPA = SingletonPA.getInstance();
                singletonPA.saveRequestQuotationAddrList(addrList);
            }

            singletonPA = SingletonPA.getInstance();
            // Refreshes appoList from SingletonPA when the saved list is non-empty. It is needed
            // below to build one A0002 row per appo id.
            if(singletonPA.getResponseAppoModelList().size() > 0) {
                appoList = new ArrayList<>();
                singletonPA = SingletonPA.getInstance();
                appoList.addAll(singletonPA.getResponseAppoModelList());
            }

            // Rows are rebuilt only when none are saved, so answers already typed survive.
            // checkValidateMenu treats the form as done when the first row's value1 is non-blank.
            // If the calculation request is null, no rows are seeded at all.
            appFormList = new ArrayList<>();
            singletonPA = SingletonPA.getInstance();
            if(singletonPA.getRequestCalPremiumPAModel() != null) {
                singletonPA = SingletonPA.getInstance();
                if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
                    singletonPA = SingletonPA.getInstance();
                    // ถ้าเคยกรอกไว้
                    if(singletonPA.getRequestQuotationAppFormList().size() > 0) {
                        singletonPA = SingletonPA.getInstance();
                        appFormList.addAll(singletonPA.getRequestQuotationAppFormList());
                    } else {
                        // The package-code variant gets exactly two rows, A0001 and A0002, each
                        // with numvid "1".
                        String appCode = "A0001";
                        String appNumvid = "1";
                        RequestQuotationSavePAModel.AppForm appForm = new RequestQuotationSavePAModel.AppForm(appCode,
                                appNumvid,
                                null,
                                null,
                                null);
                        appFormList.add(appForm);


                        String appCode2 = "A0002";
                        String appNumvid2 = "1";
                        RequestQuotationSavePAModel.AppForm appForm2 = new RequestQuotationSavePAModel.AppForm(appCode2,
                                appNumvid2,
                                null,
                                null,
                                null);
                        appFormList.add(appForm2);

                        singletonPA = SingletonPA.getInstance();
                        singletonPA.saveRequestQuotationAppFormList(appFormList);
                    }
                } else {
                    singletonPA = SingletonPA.getInstance();
                    // ถ้าเคยกรอกไว้ อะไรไว้
                    if(singletonPA.getRequestQuotationAppFormList().size() > 0) {
                        singletonPA = SingletonPA.getInstance();
                        appFormList.addAll(singletonPA.getRequestQuotationAppFormList());
                    } else {
                        String appCode = "A0001";
                        String appNumvid = "1";
                        RequestQuotationSavePAModel.AppForm appForm = new RequestQuotationSavePAModel.AppForm(appCode,
                                appNumvid,
                                null,
                                null,
                                null);
                        appFormList.add(appForm);

                        // One A0002 row per appo entry, using its trimmed id as numvid. With appo
                        // ids "1", "2" and "3" the list ends up with seven rows: A0001, three
                        // A0002 rows, then A0003, A0004 and A0005.
                        for (int i = 0; i < appoList.size(); i++) {
                            String appCode2 = "A0002";
                            String appNumvid2 = appoList.get(i).getId().trim();
                            RequestQuotationSavePAModel.AppForm appForm2 = new RequestQuotationSavePAModel.AppForm(appCode2,
                                    appNumvid2,
                                    null,
                                    null,
                                    null);
                            appFormList.add(appForm2);
                        }

                        String appCode3 = "A0003";
                        String appNumvid3 = "1";
                        RequestQuotationSavePAModel.AppForm appForm3 = new RequestQuotationSavePAModel.AppForm(appCode3,
                                appNumvid3,
                                null,
                                null,
                                null);
                        appFormList.add(appForm3);

                        String appCode4 = "A0004";
                        String appNumvid4 = "1";
                        RequestQuotationSavePAModel.AppForm appForm4 = new RequestQuotationSavePAModel.AppForm(appCode4,
                                appNumvid4,
                                null,
                                null,
                                null);
                        appFormList.add(appForm4);

                        String appCode5 = "A0005";
                        String appNumvid5 = "1";
                        RequestQuotationSavePAModel.AppForm appForm5 = new RequestQuotationSavePAModel.AppForm(appCode5,
                                appNumvid5,
                                null,
                                null,
                                null);
                        appFormList.add(appForm5);

                        singletonPA = SingletonPA.getInstance();
                        singletonPA.saveRequestQuotationAppFormList(appFormList);
                    }
                }
            }

            // A new benefit model with first value "1" is saved on every non-renewal pass.
            // setBenefitModel reads it back when saving.
            RequestQuotationSavePAModel.Benefit benefit = new RequestQuotationSavePAModel.Benefit("1",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            singletonPA = SingletonPA.getInstance();
            singletonPA.saveRequestQuotationBenefitModel(benefit);
        }

        Gson gson = new Gson();
        SingletonPA singletonPA = SingletonPA.getInstance();

        singletonPA = SingletonPA.getInstance();
        Log.e("addrrrr", gson.toJson(singletonPA.getRequestQuotationAddrList()));

        setDataDetail();
    }

    /**
     * Requests the sum-insured options with the fixed arguments "600" and "MOBILE". Each entry
     * becomes a ResponsePrefixModel holding the id and a stringified label, for the bottom sheet.
     * Failures are only logged, and the overlay is hidden here only when the main chain has
     * already finished.
     */
    private void loadSumInsure() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        RequestSuminsurePaAll request = new RequestSuminsurePaAll("600",
                "MOBILE");
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseSumInsureTAModel> requestAppo = service.requestSuminsurePaAll("application/json", localeSend, request);

        requestAppo.enqueue(new Callback<ResponseSumInsureTAModel>() {
            @Override
            public void onResponse(Call<ResponseSumInsureTAModel> call, Response<ResponseSumInsureTAModel> response) {
                if(response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("suminsure", gson.toJson(response.body().getSuminsure()));
                    sumInsureList = new ArrayList<>();
                    for (int i = 0; i < response.body().getSuminsure().size(); i++) {
                        // The id doubles as the amount. sendOnSelectProvinceListener strips commas
                        // from it and parses it back into a number.
                        ResponsePrefixModel dao = new ResponsePrefixModel(response.body().getSuminsure().get(i).getId(),
                                String.valueOf(response.body().getSuminsure().get(i).getLabel()),
                                null,
                                null,
                                null);
                        sumInsureList.add(dao);
                    }

                    if(!isDetailLoading) {
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    Log.e("onFailure", response.message());
                    if(!isDetailLoading) {
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseSumInsureTAModel> call, Throwable t) {
                Log.e("onFailure", t.getMessage());
                if(!isDetailLoading) {
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
        });

    }

    /**
     * Binds views and registers this activity as the click listener for every control that onClick
     * dispatches on. layoutProgress must be bound first, because every later step shows or hides
     * it.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);

        toolbar = findViewById(R.id.toolbar);

        txtQuotationNo = findViewById(R.id.txt_quotation_no);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        txtPackage = findViewById(R.id.txt_package);
        txtSuminsure = findViewById(R.id.txt_suminsure);
        txtBirth = findViewById(R.id.txt_birth);
        txtCurrentOccupation = findViewById(R.id.txt_current_occupation);
        txtSex = findViewById(R.id.txt_sex);

        edtSumInsure = findViewById(R.id.edt_sum_insure);
        // With focus disabled, a tap goes to onClick and opens the picker instead of the keyboard.
        edtSumInsure.setFocusable(false);
        edtSumInsure.setOnClickListener(this);

        edtStartCoverage = findViewById(R.id.edt_start_date_coverage);
        edtStartCoverage.setFocusable(false);
        edtStartCoverage.setOnClickListener(this);

        edtEndCoverage = findViewById(R.id.edt_end_date_coverage);
        // The end date is disabled and derived from the start date. No listener is registered on
        // it.
        edtEndCoverage.setEnabled(false);

        txtAgree = findViewById(R.id.txt_agree);
        txtAgree.setOnClickListener(this);

        chkAgree = findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);

        txtSumPrice = findViewById(R.id.sum_price);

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

        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        btnBuyConfirm = findViewById(R.id.btn_buy_confirm);
        btnBuyConfirm.setOnClickListener(this);


        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddrDone = findViewById(R.id.img_address_insurer_done);
        imgAppFormDone = findViewById(R.id.img_app_form_done);
        imgPolicyDocDone = findViewById(R.id.img_policy_doc_done);
        viewDescShow = findViewById(R.id.view_desc_second);
        txtNumValidate = findViewById(R.id.txt_num_validate);

        contentBirth = findViewById(R.id.linear_birth);
        contentSex = findViewById(R.id.linear_sex);
        contentMenuTop = findViewById(R.id.content_menu_top);
        contentPolicyType = findViewById(R.id.content_policy_type);

        txtChangePackage = findViewById(R.id.txt_change_package);
        txtChangePackage.setOnClickListener(this);

    }

    /**
     * Reads the language and access token from default shared preferences. onResume calls it
     * again, so a login finished on another screen is picked up. An empty token means the user is
     * a guest in onClick and setDataToSave.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" are mapped. Any other value leaves localeSend as it was, possibly null.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")) {
            localeSend = "TH";
        } else if(langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The up arrow goes through onBackPressed, so the backToRenew flag is set on that path too.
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

    /**
     * Dispatches taps by comparing the view reference with each bound control.
     */
    @Override
    public void onClick(View view) {
        if(view == edtSumInsure) {
            // The field key "sumInsureTA" comes back in sendOnSelectProvinceListener and selects
            // the sum-insured branch there.
            openBottomSheet(sumInsureList, "sumInsureTA");
        } else  if(view == edtStartCoverage) {
            // The key "startDateCoveragePa" is the only field for which
            // sendOnBackDateWithFieldListener writes the text boxes.
            openDateSpinnerDailog("startDateCoveragePa");
        } else if(view == edtEndCoverage) {
            openDateSpinnerDailog(getResources().getString(R.string.txt_end_date_protection));
        } else if(view == chkAgree) {
            // Only ticking the box opens the terms screen; unticking opens nothing. The terms
            // screen answers with result code 10000, which unticks the box, or 20000. Both are
            // handled in onActivityResult.
            if(chkAgree.isChecked()) {

                SingletonPA singletonPA = SingletonPA.getInstance();
                // The "from" extra tells the terms screen which variant opened it. The
                // package-code variant sends a different value from the plain flow.
                if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
                    Intent intent = new Intent(this, TermAndPolicyLoginActivity.class);
                    intent.putExtra("localeSend", localeSend);
                    intent.putExtra("from", "QuotationPACovidActivity");
                    startActivityForResult(intent, 10000);
                } else {
                    Intent intent = new Intent(this, TermAndPolicyLoginActivity.class);
                    intent.putExtra("localeSend", localeSend);
                    intent.putExtra("from", "QuotationPAActivity");
                    startActivityForResult(intent, 10000);
                }
            }
        } else if(view == txtAgree) {
            // The label mirrors the checkbox, so tapping it toggles the box and runs the same
            // branch.
            chkAgree.performClick();
        } else if(view == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if(view == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        } else if(view == btnAppForm) {
            goToInfoActivity(getResources().getString(R.string.txt_application_form));
        } else if(view == btnDoc) {
            goToInfoActivity(getResources().getString(R.string.txt_policy_doc));
        } else if(view == btnSave) {
            // A draft needs only a start date. None of the menus have to be complete.
            if(checkValidateCoverageDate()) {
                setDataToSave("saveDraft", false);
            }
        } else if(view == btnBuyConfirm) {
            // checkValidateMenu sets the label to buy_confirm only when every visible menu is
            // done. Any other label means continue, which routes the user to the next unfinished
            // menu.
            if(btnBuyConfirm.getText().toString().equals(getResources().getString(R.string.buy_confirm))) {
                if(checkValidateCoverageDate() && checkValidateToConfirmBuy()) {
                    if(chkAgree.isChecked()) {
                        // With no token, a premium above the guest limit sends the user to login.
                        // A premium within the limit offers the guest-or-login choice screen.
                        if(StringUtils.isBlank(accessToken)) { // not have token
                            if(checkBuyByGuest()) {
                                goLogin();
                            } else {
                                openDialogGuest();
                            }
                        } else { // have token
                            // A logged-in user whose package needs consent not yet recorded
                            // fetches the consent form first. Otherwise the quotation is confirmed
                            // at once.
                            if(checkHaveConsent()) {
                                checkConsent(false, Authorization);
                            } else {
                                setDataToSave("confirmBuy", false);
                            }
                        }
                    } else {
                        String resultDesc = getResources().getString(R.string.please_agree_to_term_and_condition);
                        openTransactionFailDialog(resultDesc);
                    }
                }
            } else {
                checkWhereToGo();
            }

        } else if(view == txtChangePackage) {
            goChangePackageRenew();
        }
    }

    /**
     * Opens the product picker that matches the package pattern: the yourself screen for the
     * yourself pattern, and the standard PA product screen for anything else or a missing pattern.
     */
    private void goChangePackageRenew() {
        boolean isYourself = false;

        SingletonPA singletonPA = null;
        singletonPA = SingletonPA.getInstance();
        if (singletonPA.getPackageSelect() != null) {
            singletonPA = SingletonPA.getInstance();
            if (!StringUtils.isBlank(singletonPA.getPackageSelect().getPattern())) {
                singletonPA = SingletonPA.getInstance();
                if (singletonPA.getPackageSelect().getPattern().equals(Constants.getPatternYourself())) {
                    isYourself = true;
                }
            }
        }

        if(isYourself) {
            startActivity(new Intent(this, ProductYourSelfPAActivity.class));
        } else {
            startActivity(new Intent(this, ProductPAActivity.class));
        }
    }

    /**
     *  เข้า popup ให้เลือก login หรือ ซื้อแบบ guest
     */
    private void openDialogGuest() {
        // The choice screen returns 0 to buy as a guest or 1 to log in. onActivityResult handles
        // both under REQ_CODE_GUEST.
        Intent intent = new Intent(this, SelectChoiceGuestDialogActivity.class);
        intent.putExtra("fromPage", "QuotationPAActivity");
        startActivityForResult(intent, REQ_CODE_GUEST);
    }

    /**
     *  เช็คว่า ต้อง login ก่อนซื้อหรือไม่ (เบี้ยเกินวงเงินที่ guest ซื้อได้)
     */
    private boolean checkBuyByGuest() {
        // Returns true when login is required. It returns false only when the guest login model
        // has an amount, a package is selected, and the gross premium is at or below the guest PA
        // limit. A premium of 1200.0 against a limit of "1500" returns false, and 2000.0 returns
        // true. A missing guest model also returns true.
        Singleton singleton = Singleton.getInstance();
        if(singleton.getResponseGuestLoginModel() != null) {
            singleton = Singleton.getInstance();
            if(singleton.getResponseGuestLoginModel().getAmount() != null) {
                SingletonPA singletonPA = SingletonPA.getInstance();
                if(singletonPA.getPackageSelect() != null) {
                    singletonPA = SingletonPA.getInstance();
                    double premiumUse = singletonPA.getPackageSelect().getPremium().getPreGrs();

                    singleton = Singleton.getInstance();
                    // The limit arrives as a string and is parsed as a double. A non-numeric value
                    // throws NumberFormatException.
                    double maxAmount = Double.parseDouble(singleton.getResponseGuestLoginModel().getAmount().getPa());

                    if(premiumUse <= maxAmount) {
                        return false;
                    }
                }
            }
        }

        return true;
    }


    /**
     * Authen is either the user's bearer header or the guest token. Result code "200" stores the
     * consent list and opens the consent screen. "404" means no consent form applies, so it saves
     * and confirms directly. Any other answer shows an error and unblocks the screen.
     */
    private void checkConsent(boolean isBuyByGuest, String Authen) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Blank customer fields are sent as null rather than empty strings.
        String cusIdCard = null;
        String cusName = null;
        String cusSurName = null;
        String cusPhone = null;
        String cusEmail = null;

        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getRequestQuotationCustomerModel() != null) {
            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusIdCard())) {
                singletonPA = SingletonPA.getInstance();
                cusIdCard = singletonPA.getRequestQuotationCustomerModel().getCusIdCard();
            }

            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusName())) {
                singletonPA = SingletonPA.getInstance();
                cusName = singletonPA.getRequestQuotationCustomerModel().getCusName();
            }

            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusSurname())) {
                singletonPA = SingletonPA.getInstance();
                cusSurName = singletonPA.getRequestQuotationCustomerModel().getCusSurname();
            }

            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusPhone())) {
                singletonPA = SingletonPA.getInstance();
                cusPhone = singletonPA.getRequestQuotationCustomerModel().getCusPhone();
            }

            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusEmail())) {
                singletonPA = SingletonPA.getInstance();
                cusEmail = singletonPA.getRequestQuotationCustomerModel().getCusEmail();
            }
        }

        // The consent request is saved in Singleton before the call. checkHaveConsent and
        // setConsentModel later read it back and check whether its consents have been filled.
        RequestConsentModel consentModel = new RequestConsentModel(cusIdCard, cusName, cusSurName, cusPhone, cusEmail, null, null);
        Singleton singleton = Singleton.getInstance();
        singleton.saveRequestSaveConsentModel(consentModel);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConsentModel> call = service.requestFormConsent(Authen, Constants.getContentType(), localeSend, "HealthInfo");

        // log only the url, the request headers carry the token
        Log.e("request", call.request().url().toString());

        call.enqueue(new Callback<ResponseConsentModel>() {
            @Override
            public void onResponse(Call<ResponseConsentModel> call, Response<ResponseConsentModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        Singleton singleton = Singleton.getInstance();
                        singleton.saveConsentList(response.body().getConsents());

                        goToConsent(isBuyByGuest);
                    } else if (response.body().getResultCode().equals("404")) {
                        setDataToSave("confirmBuy", isBuyByGuest);
                    } else {
                        String resultDesc = getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(),
                                0, getBaseContext());
                        openTransactionFailDialog(resultDesc);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else  {
                    // This branch reports the numeric HTTP status, where the other callbacks
                    // report the response message.
                    String resultDesc = getStringTransactionError(String.valueOf(response.code()),
                            null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConsentModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The guest flag goes into the extras and comes back with the result. Request code 1 with
     * result code 2 then resumes confirmation in onActivityResult.
     */
    private void goToConsent(boolean isBuyByGuest) {
        Intent intent = new Intent(this, ConsentHealthInfoActivity.class);
        intent.putExtra("buyWithGuest", isBuyByGuest);
        startActivityForResult(intent, 1);
    }

    /**
     *  เช็ค ตาม package
     */
    private boolean checkHaveConsent() {
        // Returns true only when the package's consent flag is "Y" and the saved consent request
        // is missing or has a null consent list. With flag "Y" and nothing saved yet, the result
        // is true and the form is fetched. Once the consent list is non-null, the result is false.
        // A missing package or a flag other than "Y" also returns false.
        boolean isHave = true;

        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect() != null) {
            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getPackageSelect().getConsentFlag())) {
                singletonPA = SingletonPA.getInstance();
                if(singletonPA.getPackageSelect().getConsentFlag().equals("Y")) {
                    // เช็คว่ามีรายการ consent ไหม
                    Singleton singleton =Singleton.getInstance();
                    if(singleton.getRequestSaveConsentModel() != null) {
                        singleton = Singleton.getInstance();
                        if (singleton.getRequestSaveConsentModel().getConsents() != null) {
                            isHave = false;
                        }
                    }
                } else {
                    isHave = false;
                }
            } else {
                isHave = false;
            }
        } else {
            isHave = false;
        }

        return isHave;
    }

    /**
     * Only the start field is checked, because the end field is always filled together with it.
     */
    private boolean checkValidateCoverageDate() {
        if(StringUtils.isBlank(edtStartCoverage.getText().toString())){
            String message = getResources().getString(R.string.required_start_protection_date);
            openTransactionFailDialog(message);
            return false;
        }

        return true;
    }

    /**
     * Raises the next-step flag in SingletonPA, which onResume clears. It then opens the first
     * menu whose done icon is GONE, checking insurer, address, application form and documents in
     * that order. A renewal menu showing the warning icon counts as visible here, so it is not
     * chosen.
     */
    private void checkWhereToGo() {
        SingletonPA singletonPA = SingletonPA.getInstance();
        singletonPA.saveNextStepQuotationPa(true);

        if(imgInsurerDone.getVisibility() == View.GONE) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));

        } else if(imgAddrDone.getVisibility() == View.GONE) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));

        } else if(imgAppFormDone.getVisibility() == View.GONE) {
            goToInfoActivity(getResources().getString(R.string.txt_application_form));

        } else if(imgPolicyDocDone.getVisibility() == View.GONE) {
            goToInfoActivity(getResources().getString(R.string.txt_policy_doc));
        }
    }

    /**
     * login
     */
    private void goLogin() {
        // Stores the quotation number in Singleton before opening login. The whereToGo extra names
        // this screen as the place to return to.
        Singleton singleton;
        singleton = Singleton.getInstance();
        singleton.saveQuotationNoForPo(quotationNo);

        Intent intent = new Intent(this, LoginIntroActivity.class);
        intent.putExtra("whereToGo", "QuotationPAActivity");
        startActivity(intent);
    }

    /**
     * เช็คว่า ข้อมูลทุกเมนูครบหรือยัง
     */
    private boolean checkValidateToConfirmBuy(){
        // When the document menu is visible, all four done icons must be visible. Otherwise, as
        // for renewals and the package-code variant, only the insurer and address icons must be. A
        // visible warning icon also counts as visible here.
        boolean isRequired = false;
        if(btnDoc.getVisibility() == View.VISIBLE) {
            if(imgInsurerDone.getVisibility() == View.VISIBLE &&
                    imgAddrDone.getVisibility() == View.VISIBLE &&
                    imgAppFormDone.getVisibility() == View.VISIBLE &&
                    imgPolicyDocDone.getVisibility() == View.VISIBLE) {
                isRequired = true;
            }
        } else {
            if(imgInsurerDone.getVisibility() == View.VISIBLE &&
                    imgAddrDone.getVisibility() == View.VISIBLE) {
                isRequired = true;
            }
        }

        return isRequired;
    }

    private void setDataToSave(String action, boolean isBuyByGuest) {
        // The button stays disabled until a save or confirm reports back or the upload screen is
        // backed out of. On confirm success the screen finishes instead.
        btnBuyConfirm.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // These run before the request is assembled because they fill the fields read below.
        // setPolicyModel uses the current start and end strings, and setCustomerModel fills a
        // blank sex and birthdate from the calculation request.
        setBenefitModel();
        setPolicyModel();
        setCustomerModel();
        setCoverageModel();
        setConsentModel();

        requestQuotationSavePAModel = new RequestQuotationSavePAModel();
        // The quotation number is read from the view, which setDataDetail fills only when
        // quotationNo is non-blank.
        requestQuotationSavePAModel.setQuotationNo(txtQuotationNo.getText().toString());

        SingletonPA singletonPA = SingletonPA.getInstance();
        requestQuotationSavePAModel.setProductCode(singletonPA.getPackageSelect().getProductCode());

        singletonPA = SingletonPA.getInstance();
        requestQuotationSavePAModel.setPackageCode(singletonPA.getPackageSelect().getPackageCode());

        requestQuotationSavePAModel.setChannel("MOBILE");

        // The user name comes from the guest customer info when there is no token, and from the
        // logged-in customer info otherwise. The customer type is "CUST" in both cases.
        if(StringUtils.isBlank(accessToken)) { // user guest
            Singleton singleton = Singleton.getInstance();
            requestQuotationSavePAModel.setAuthenUser(singleton.getResponseInfoCustomerGuestModel().getUsers().getUserName());
            requestQuotationSavePAModel.setCustType("CUST");
        } else { // user login
            Singleton singleton = Singleton.getInstance();
            requestQuotationSavePAModel.setAuthenUser(singleton.getResponseInfoCustomerModel().getUsers().getUserName());
            requestQuotationSavePAModel.setCustType("CUST");
        }

        // A guest saving without having chosen guest purchase records "have" under
        // have_quotation_guest. commit writes the preference synchronously.
        if(StringUtils.isBlank(accessToken) && !isBuyByGuest) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = sharedPreferences.edit();
            editor.putString(getString(R.string.have_quotation_guest), "have");
            editor.commit();
        }

        singletonPA = SingletonPA.getInstance();
        requestQuotationSavePAModel.setCustomer(singletonPA.getRequestQuotationCustomerModel());

        singletonPA = SingletonPA.getInstance();
        requestQuotationSavePAModel.setAddress(singletonPA.getRequestQuotationAddrList());

        requestQuotationSavePAModel.setPolicy(policyModel);

        requestQuotationSavePAModel.setBenefit(benefitModel);

        // Renewals send no application form, matching the hidden application-form menu.
        if(isRenew) {
            requestQuotationSavePAModel.setAppForm(null);
        } else {
            singletonPA = SingletonPA.getInstance();
            requestQuotationSavePAModel.setAppForm(singletonPA.getRequestQuotationAppFormList());
        }

        requestQuotationSavePAModel.setCoverage(coverageList);

        requestQuotationSavePAModel.setConsent(consentModel);

        singletonPA = SingletonPA.getInstance();
        requestQuotationSavePAModel.setConsentFlag(singletonPA.getPackageSelect().getConsentFlag());

        /* save ใบเสนอ */
        docAttachList = new ArrayList<>();
        Singleton singleton = Singleton.getInstance();
        // Only documents flagged "Y" are collected as pending uploads. Saving them back into
        // Singleton gives the upload screen its list.
        if(singleton.getQuotationDocPolicyList().size() > 0) {

            for(int i=0; i < singleton.getQuotationDocPolicyList().size(); i++) {

                singleton = Singleton.getInstance();
                if(singleton.getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                    singleton = Singleton.getInstance();
                    docAttachList.add(singleton.getQuotationDocPolicyList().get(i));
                }

            }
        }

        if(docAttachList.size() > 0) {
            singleton = Singleton.getInstance();
            singleton.saveQuotationDocPolicySaveList(docAttachList);
        }

        /* delete ใบเสนอ */
        docAttachDelList = new ArrayList<>();
        singleton = Singleton.getInstance();
        // Pending deletions are copied so that their count can decide the route below.
        if(singleton.getQuotationDocPolicyDelList().size() > 0) {
            singleton = Singleton.getInstance();
            docAttachDelList.addAll(singleton.getQuotationDocPolicyDelList());
        }

        Gson gson = new Gson();
        Log.e("dataDraft", gson.toJson(requestQuotationSavePAModel));

        singletonPA = SingletonPA.getInstance();
        Log.e("dataDraftpremium", gson.toJson(singletonPA.getPackageSelect().getPremium()));

        // Pending uploads or deletions detour through UploadDocAttachActivity with request 9000.
        // The action extra comes back in onActivityResult, which then sends this same request
        // object held in requestQuotationSavePAModel. With nothing pending, the request goes out
        // at once.
        if(action.equals("saveDraft")) {
            if (docAttachList.size() > 0 || docAttachDelList.size() > 0) {
                Intent intent = new Intent(QuotationPAActivity.this, UploadDocAttachActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                intent.putExtra("action", "saveDraft");
                startActivityForResult(intent, 9000);
            } else {
                callSaveDraft(requestQuotationSavePAModel);
            }
        } else if(action.equals("confirmBuy")) {
            if (docAttachList.size() > 0 || docAttachDelList.size() > 0) {
                Intent intent = new Intent(QuotationPAActivity.this, UploadDocAttachActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                intent.putExtra("action", "confirmBuy");
                startActivityForResult(intent, 9000);
            } else {
                callBuyConfirm(requestQuotationSavePAModel);
            }
        }


    }

    /**
     * Resets the consent payload to null each time. Only a package flagged "Y" whose saved consent
     * request holds at least one consent gets a payload. That request's key1 to key5 are then set
     * to the customer's ID card, name, surname, phone and email, and it is used as the payload.
     */
    private void setConsentModel() {
        consentModel = null;

        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect() != null) {
            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getPackageSelect().getConsentFlag())) {
                singletonPA = SingletonPA.getInstance();
                if(singletonPA.getPackageSelect().getConsentFlag().equals("Y")) {
                    // เช็คว่ามีรายการ consent ไหม
                    Singleton singleton =Singleton.getInstance();
                    if(singleton.getRequestSaveConsentModel() != null) {

                        singleton = Singleton.getInstance();
                        if (singleton.getRequestSaveConsentModel().getConsents() != null) {

                            singleton = Singleton.getInstance();
                            if(singleton.getRequestSaveConsentModel().getConsents().size() > 0) {

                                singleton = Singleton.getInstance();
                                consentModel = singleton.getRequestSaveConsentModel();

                                singletonPA = SingletonPA.getInstance();
                                consentModel.setKey1(singletonPA.getRequestQuotationCustomerModel().getCusIdCard());

                                singletonPA = SingletonPA.getInstance();
                                consentModel.setKey2(singletonPA.getRequestQuotationCustomerModel().getCusName());

                                singletonPA = SingletonPA.getInstance();
                                consentModel.setKey3(singletonPA.getRequestQuotationCustomerModel().getCusSurname());

                                singletonPA = SingletonPA.getInstance();
                                consentModel.setKey4(singletonPA.getRequestQuotationCustomerModel().getCusPhone());

                                singletonPA = SingletonPA.getInstance();
                                consentModel.setKey5(singletonPA.getRequestQuotationCustomerModel().getCusEmail());

                                singleton = Singleton.getInstance();
                                consentModel = singleton.getRequestSaveConsentModel();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills coverageList only for the yourself pattern, with one Coverage per compare entry. Other
     * patterns send an empty list. Null numbers default to 0.0. A calculate type of "DISC" negates
     * the net and age premiums, so a net of 250.0 is sent as -250.0.
     */
    private void setCoverageModel() {
        coverageList = new ArrayList<>();

        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect() != null) {
            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getPackageSelect().getPattern())) {
                singletonPA = SingletonPA.getInstance();

                if(singletonPA.getPackageSelect().getPattern().equals(Constants.getPatternYourself())) {
                    singletonPA = SingletonPA.getInstance();
                    if(singletonPA.getCompareCoverageYourselfList().size() > 0) {
                        for(int i=0; i < singletonPA.getCompareCoverageYourselfList().size(); i++) {
                            Double insurePC = 0.0,
                                    preNetPC = 0.0,
                                    deductPC = 0.0,
                                    capPC = 0.0,
                                    rateMinPC = 0.0,
                                    rateMaxPC = 0.0,
                                    rateUsePC = 0.0,
                                    preNetOccPC = 0.0,
                                    preNetAgePC = 0.0;

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getInsure() != null) {
                                singletonPA = SingletonPA.getInstance();
                                insurePC = singletonPA.getCompareCoverageYourselfList().get(i).getInsure();
                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getPreNet() != null) {
                                singletonPA = SingletonPA.getInstance();
                                preNetPC = singletonPA.getCompareCoverageYourselfList().get(i).getPreNet();

                                singletonPA = SingletonPA.getInstance();
                                if(!StringUtils.isBlank(singletonPA.getCompareCoverageYourselfList().get(i).getCalculateType())) {
                                    singletonPA = SingletonPA.getInstance();
                                    if(singletonPA.getCompareCoverageYourselfList().get(i).getCalculateType().equals("DISC")) {
                                        // Only preNet and preNetAge are negated for DISC. The
                                        // occupation premium and the rates keep their sign.
                                        preNetPC = preNetPC * (-1);
                                    }
                                }

                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getDeduct() != null) {
                                singletonPA = SingletonPA.getInstance();
                                deductPC = singletonPA.getCompareCoverageYourselfList().get(i).getDeduct();
                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getCap() != null) {
                                singletonPA = SingletonPA.getInstance();
                                capPC = singletonPA.getCompareCoverageYourselfList().get(i).getCap();
                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getRateMin() != null) {
                                singletonPA = SingletonPA.getInstance();
                                rateMinPC = singletonPA.getCompareCoverageYourselfList().get(i).getRateMin();
                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getRateMax() != null) {
                                singletonPA = SingletonPA.getInstance();
                                rateMaxPC = singletonPA.getCompareCoverageYourselfList().get(i).getRateMax();
                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getRateUse() != null) {
                                singletonPA = SingletonPA.getInstance();
                                rateUsePC = singletonPA.getCompareCoverageYourselfList().get(i).getRateUse();
                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getPreNetOcc() != null) {
                                singletonPA = SingletonPA.getInstance();
                                preNetOccPC = singletonPA.getCompareCoverageYourselfList().get(i).getPreNetOcc();
                            }

                            singletonPA = SingletonPA.getInstance();
                            if(singletonPA.getCompareCoverageYourselfList().get(i).getPreNetAge() != null) {
                                singletonPA = SingletonPA.getInstance();
                                preNetAgePC = singletonPA.getCompareCoverageYourselfList().get(i).getPreNetAge();

                                singletonPA = SingletonPA.getInstance();
                                if(!StringUtils.isBlank(singletonPA.getCompareCoverageYourselfList().get(i).getCalculateType())) {
                                    singletonPA = SingletonPA.getInstance();
                                    if(singletonPA.getCompareCoverageYourselfList().get(i).getCalculateType().equals("DISC")) {
                                        preNetAgePC = preNetAgePC * (-1);
                                    }
                                }
                            }

                            singletonPA = SingletonPA.getInstance();
                            String nmtCodePC = singletonPA.getCompareCoverageYourselfList().get(i).getNmtCode();

                            singletonPA = SingletonPA.getInstance();
                            String noteCoverPC = singletonPA.getCompareCoverageYourselfList().get(i).getNoteCover();

                            singletonPA = SingletonPA.getInstance();
                            String coverCodePC = singletonPA.getCompareCoverageYourselfList().get(i).getCoverCode();

                            singletonPA = SingletonPA.getInstance();
                            Integer coverOrderPC = singletonPA.getCompareCoverageYourselfList().get(i).getCoverOrder();

                            RequestQuotationSavePAModel.Coverage coverageDao = new RequestQuotationSavePAModel.Coverage(nmtCodePC,
                                    noteCoverPC,
                                    preNetPC,
                                    coverCodePC,
                                    coverOrderPC,
                                    insurePC,
                                    deductPC,
                                    capPC,
                                    rateMinPC,
                                    rateMaxPC,
                                    rateUsePC,
                                    preNetOccPC,
                                    preNetAgePC);
                            coverageList.add(coverageDao);
                        }
                    }
                }
            }
        }


    }

    /**
     * Fills a blank sex or birthdate on the customer from the calculation request, so the save
     * carries the values used for pricing. The customer model must already exist, which
     * setDataToBegin ensures outside renewals.
     */
    private void setCustomerModel() {
        SingletonPA singletonPA = SingletonPA.getInstance();
        if(StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusSex())) {
            singletonPA = SingletonPA.getInstance();
            singletonPA.getRequestQuotationCustomerModel().setCusSex(singletonPA.getRequestCalPremiumPAModel().getGender());
        }

        singletonPA = SingletonPA.getInstance();
        if(StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusBirthdate())) {
            singletonPA = SingletonPA.getInstance();
            singletonPA.getRequestQuotationCustomerModel().setCusBirthdate(singletonPA.getRequestCalPremiumPAModel().getBirthdate());
        }
    }

    /**
     * Both a "200" result and a server-reported failure are shown through TransactionFailDialog,
     * the first with the saved-successfully text. Every outcome re-enables the buy button and
     * unblocks the screen.
     */
    private void callSaveDraft(RequestQuotationSavePAModel requestQuotationSavePAModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class); // Declare Interface Call.
        Call<ResponseResultModel> saveDraft = service.saveDraftQuotationPA("application/json", localeSend, requestQuotationSavePAModel);
        saveDraft.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if(response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        String resultDesc = getResources().getString(R.string.save_succesfully);
                        openTransactionFailDialog(resultDesc);
                    } else {
                        openTransactionFailDialog(response.body().getResultDesc());
                    }

                    btnBuyConfirm.setEnabled(true);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    btnBuyConfirm.setEnabled(true);
                    String resultDesc = getStringTransactionError(response.message(),
                            null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                btnBuyConfirm.setEnabled(true);
                String resultDesc = getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Renewals post to the renewal confirmation endpoint and new business to the standard one. The
     * request body is the same in both cases.
     */
    private void callBuyConfirm(RequestQuotationSavePAModel requestQuotationSavePAModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class); // Declare Interface Call.
        Call<ResponseConfirmBuyPaModel> confirmBuy;
        if(isRenew) {
            confirmBuy = service.confirmBuyRenewQuotationPA(Constants.getContentType(), localeSend, requestQuotationSavePAModel);
        } else {
            confirmBuy = service.confirmBuyQuotationPA(Constants.getContentType(), localeSend, requestQuotationSavePAModel);
        }

        Gson gson = new Gson();
        Log.e("requestBuy", confirmBuy.request().toString());
        Log.e("requestBuy", gson.toJson(requestQuotationSavePAModel));

        confirmBuy.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {
                if (response.isSuccessful()) {
                    // Result code "200" sets goToPo first, so onDestroy keeps the shared state for
                    // the purchase-order screen. It then finishes each earlier purchase screen
                    // still referenced, clears the saved consent, and opens the purchase order
                    // with paymentIsClose "N" before finishing this screen.
                    if (response.body().getResultCode().equals("200")) {
                        // ไป po
                        goToPo = true;
                        setEventAnalytic("success"); // event sucess

                        if(InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                            InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                        }

                        if(InsureSelectTypeActivity.insureSelectTypeActivity != null) {
                            InsureSelectTypeActivity.insureSelectTypeActivity.finish();
                        }

                        if(ProductPAActivity.productPAActivity != null) {
                            ProductPAActivity.productPAActivity.finish();
                        }

                        if(ProductYourSelfPAActivity.productYourSelfPAActivity != null) {
                            ProductYourSelfPAActivity.productYourSelfPAActivity.finish();
                        }

                        if(RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity != null) {
                            // Setting the renewal screen's goToPo before finishing it lets that
                            // screen's own teardown know the flow moved on.
                            RenewPurchaseOrderPAActivity.goToPo = true;
                            RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity.finish();
                        }

                        if(SelectTypeRenewPAActivity.selectTypeRenewPAActivity != null) {
                            SelectTypeRenewPAActivity.selectTypeRenewPAActivity.finish();
                        }

                        Singleton singleton = Singleton.getInstance();
                        singleton.clearRequestSaveConsentModel();

                        Intent intent = new Intent(QuotationPAActivity.this, PurchaseOrderPAActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        intent.putExtra("paymentIsClose", "N");
                        startActivity(intent);

                        if(quotationPAActivity != null) {
                            quotationPAActivity.finish();
                        }
                    } else if (response.body().getResultCode().equals("202")) {
                        setEventAnalytic("success");
                        goToPo = true;
                        openSelectChoiceDialog("goPoPa",response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else {
                        setEventAnalytic("failed");

                        // A non-null description list has its first resultDesc shown. An empty
                        // list shows no dialog, but the button is still re-enabled.
                        if(response.body().getDescription() != null) {
                            if(response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        } else {
                            String resultDesc = getStringTransactionError(response.body().getResultCode(),
                                    response.body().getResultDesc(),
                                    0, getBaseContext());
                            openTransactionFailDialog(resultDesc);
                        }

                        btnBuyConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    setEventAnalytic("failed");

                    btnBuyConfirm.setEnabled(true);
                    String resultDesc = getStringTransactionError(response.message(),
                            null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> call, Throwable t) {
                setEventAnalytic("failed");

                btnBuyConfirm.setEnabled(true);
                String resultDesc = getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The field key comes back in sendOnSelectChoiceListener together with the pressed button.
     */
    private void openSelectChoiceDialog(String field, String resultDesc) {
        SelectChoiceDialog selectChoiceDialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        bundle.putString("msg", resultDesc);
        selectChoiceDialog.setArguments(bundle);
        selectChoiceDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Gross, net, stamp, tax and pre-premium amounts default to 0.0 when null, while the discount
     * fields pass through as they are, nulls included. Both date pairs use the same start and end
     * strings. The renewal sum insured is taken from the renewal detail when present and is
     * otherwise 0.0.
     */
    private void setPolicyModel() {
        Double prePre = 0.0,
                preNet = 0.0,
                preStm = 0.0,
                preTax = 0.0,
                preGrs = 0.0,
                suminsure = 0.0;

        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect().getPremium().getPrePre() != null) {
            singletonPA = SingletonPA.getInstance();
            prePre = singletonPA.getPackageSelect().getPremium().getPrePre();
        }

        singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect().getPremium().getPreNet() != null) {
            singletonPA = SingletonPA.getInstance();
            preNet = singletonPA.getPackageSelect().getPremium().getPreNet();
        }

        singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect().getPremium().getPreStm() != null) {
            singletonPA = SingletonPA.getInstance();
            preStm = singletonPA.getPackageSelect().getPremium().getPreStm();
        }

        singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect().getPremium().getPreTax() != null) {
            singletonPA = SingletonPA.getInstance();
            preTax = singletonPA.getPackageSelect().getPremium().getPreTax();
        }

        singletonPA = SingletonPA.getInstance();
        if(singletonPA.getPackageSelect().getPremium().getPreGrs() != null) {
            singletonPA = SingletonPA.getInstance();
            preGrs = singletonPA.getPackageSelect().getPremium().getPreGrs();
        }
        
        SingletonRenew singletonRenew = SingletonRenew.getInstance();
        if(singletonRenew.getResponseRenewDetailPAModel() != null) {
            singletonRenew = SingletonRenew.getInstance();
            if(singletonRenew.getResponseRenewDetailPAModel().getPolicy() != null) {
                singletonRenew = SingletonRenew.getInstance();
                if(singletonRenew.getResponseRenewDetailPAModel().getPolicy().getSuminsure() != null) {
                    singletonRenew = SingletonRenew.getInstance();
                    suminsure = singletonRenew.getResponseRenewDetailPAModel().getPolicy().getSuminsure();
                }
            }
        }

        singletonPA = SingletonPA.getInstance();
        String campaignCodePolicy = singletonPA.getPackageSelect().getCampaignCode();

        singletonPA = SingletonPA.getInstance();
        String palPcodePolicy = singletonPA.getPackageSelect().getPlanPremiumCode();

        singletonPA = SingletonPA.getInstance();
        String premiumTypePolicy = singletonPA.getPackageSelect().getPattern();

        singletonPA = SingletonPA.getInstance();
        Double sIPolicy = singletonPA.getPackageSelect().getInsure();

        String plcFDatePolicy = startDateSendFirst;

        String plcTDatePolicy = endDateSendFirst;

        // Coverage length in days between the two send strings, worked out in countDay.
        Integer plcDayPolicy = countDay();

        singletonPA = SingletonPA.getInstance();
        Double disc1Policy = singletonPA.getPackageSelect().getPremium().getDisc1();

        singletonPA = SingletonPA.getInstance();
        Double disc1AmountPolicy = singletonPA.getPackageSelect().getPremium().getDisc1Amount();

        singletonPA = SingletonPA.getInstance();
        Double disc2Policy = singletonPA.getPackageSelect().getPremium().getDisc2();

        singletonPA = SingletonPA.getInstance();
        Double disc2AmountPolicy = singletonPA.getPackageSelect().getPremium().getDisc2Amount();

        singletonPA = SingletonPA.getInstance();
        Double disc3Policy = singletonPA.getPackageSelect().getPremium().getDisc3();

        singletonPA = SingletonPA.getInstance();
        Double disc3AmountPolicy = singletonPA.getPackageSelect().getPremium().getDisc3Amount();

        String langPolicy = localeSend;

        singletonPA = SingletonPA.getInstance();
        String packageNamePolicy = singletonPA.getPackageSelect().getName();

        String plcEffFDatePolicy = startDateSendFirst;

        String plcEffTDatePolicy = endDateSendFirst;

        singletonPA = SingletonPA.getInstance();
        String renFlagPolicy = singletonPA.getPackageSelect().getRenFlag();

        singletonPA = SingletonPA.getInstance();
        String renStatusPolicy = singletonPA.getPackageSelect().getRenStatus();

        singletonPA = SingletonPA.getInstance();
        String oldPolicyPolicy = singletonPA.getPackageSelect().getOldPolicy();


        policyModel = new RequestQuotationSavePAModel.Policy(campaignCodePolicy,
                palPcodePolicy,
                premiumTypePolicy,
                sIPolicy,
                plcFDatePolicy,
                plcTDatePolicy,
                plcDayPolicy,
                prePre,
                preNet,
                preStm,
                preTax,
                preGrs,
                disc1Policy,
                disc1AmountPolicy,
                disc2Policy,
                disc2AmountPolicy,
                disc3Policy,
                disc3AmountPolicy,
                langPolicy,
                packageNamePolicy,
                plcEffFDatePolicy,
                plcEffTDatePolicy,
                renFlagPolicy,
                renStatusPolicy,
                oldPolicyPolicy,
                suminsure);
    }

    /**
     * Whole days from startDateSendFirst to endDateSendFirst, truncated. For example, 2023-06-15
     * to 2024-06-15 gives 366 because the span includes 29 February 2024, and 2024-02-29 to
     * 2025-02-28 gives 365. A parse failure returns 0.
     */
    private int countDay() {
        int diffInDays = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date currentDateChecked = sdf.parse(startDateSendFirst);
            long diff = sdf.parse(endDateSendFirst).getTime() - currentDateChecked.getTime();

            Log.e("diffdate", String.valueOf(diff));
            diffInDays = (int) ((diff) / (1000 * 60 * 60 * 24));

        } catch (ParseException e) {
            e.printStackTrace();

        }

        return diffInDays;
    }

    /**
     * Sends whatever benefit model SingletonPA holds. Outside renewals, setDataToBegin has always
     * saved one.
     */
    private void setBenefitModel() {
        SingletonPA singletonPA = SingletonPA.getInstance();
        benefitModel = singletonPA.getRequestQuotationBenefitModel();
    }

    /**
     * The list is passed as a Serializable bundle argument, and the field key comes back unchanged
     * in sendOnSelectProvinceListener.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> data, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        bundle.putSerializable("dao", data);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * The field key comes back in sendOnBackDateWithFieldListener, which uses it to decide whether
     * the text boxes are updated.
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerSpinnerFieldDialog datePickerSpinnerFieldDialog = new DatePickerSpinnerFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        datePickerSpinnerFieldDialog.setArguments(bundle);
        datePickerSpinnerFieldDialog.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    /**
     * The page extra is the localized menu label itself, so the info screen tells menus apart by
     * those same string resources.
     */
    private void goToInfoActivity(String name) {
        Intent intent = new Intent(this, QuotationPAInfoActivity.class);
        intent.putExtra("page", name);
        startActivity(intent);
    }

    /**
     * Used for success messages as well as failures, as the draft save's "saved successfully" text
     * shows.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result handled here needs a data intent, except a backed-out upload (9000).
        if(data != null) {
            /* upload doc policy */
            if (requestCode == 9000) {
                String action = data.getStringExtra("action");
                if(!StringUtils.isBlank(action)) {
                    if (action.equals("confirmBuy")) {
                        callBuyConfirm(requestQuotationSavePAModel);
                    } else if (action.equals("saveDraft")) {
                        callSaveDraft(requestQuotationSavePAModel);
                    }
                } else {
                    callSaveDraft(requestQuotationSavePAModel);
                }
            } else if(resultCode == 10000) {
                chkAgree.setChecked(false);

                SingletonPA singletonPA;
                if(isFirstOpen) {
                    singletonPA = SingletonPA.getInstance();
                    if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
                        onBackPressed();
                    }

                }

            } else if(resultCode == 20000) {
                // 20000 clears isFirstOpen, so a later refusal only unticks the box instead of
                // leaving the screen.
                isFirstOpen = false;
            }  else if(requestCode == 1 && resultCode == 2) { // เสร็จจาก Consent
                boolean isBuyByGuest = data.getBooleanExtra("buyWithGuest", false);
                setDataToSave("confirmBuy", isBuyByGuest);
            } else if (requestCode == REQ_CODE_GUEST) { // login or buy by guest
                if(resultCode == 0) { // buy by guest
                    Singleton singleton = Singleton.getInstance();
                    String tokenGuest = "Bearer " + singleton.getResponseInfoCustomerGuestModel().getUsers().getGuestToken();

                    if(checkHaveConsent()) {
                        checkConsent(true, tokenGuest);
                    } else {
                        setDataToSave("confirmBuy", true);
                    }
                } else if(resultCode == 1) { // login
                    goLogin();
                }
            }
        } else if(requestCode == 9000) {
            btnBuyConfirm.setEnabled(true);
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Builds the same display and send strings as the default in setDataDetail, from the picked
     * day, month and AD year. Day 5, month 3, year 2024 in English shows "05/03/2024" to
     * "05/03/2025" and sends "2024-03-05" and "2025-03-05". The send strings change for any field,
     * but the text boxes change only for "startDateCoveragePa".
     */
    @Override
    public void sendOnBackDateWithFieldListener(int day, int month, int year, String field) {
        adYear = year;
        beYear = year + 543;
        Boolean leapYear = new GregorianCalendar().isLeapYear(adYear);
        Log.e("leapYear", "" + leapYear);

        if(String.valueOf(month).length() < 2) {
            monthSend = "0" + month;
        } else {
            monthSend = String.valueOf(month);
        }


        if(String.valueOf(day).length() < 2) {
            daySend = "0" + day;
        } else {
            daySend = String.valueOf(day);
        }

        if (langSelected.equals("th")) {
            StringDateformat = daySend + "/" + monthSend + "/" + beYear; // set start date for display

            // The leap-year test uses the picked year. A pick of 29/02/2024 ends on 28/02 of the
            // next year, sending "2025-02-28".
            if (leapYear && monthSend.equals("02") && daySend.equals("29")) {
                StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" + monthSend + "/" + String.valueOf(beYear + 1); // set end date for display
                endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + String.valueOf(Integer.parseInt(daySend) - 1); // set end date for send
            } else {
                StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(beYear + 1); // set end date for display
                endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + daySend; // set end date for send
            }

        } else if (langSelected.equals("en")) {
            StringDateformat = daySend + "/" + monthSend + "/" + adYear; // set start date for display

            if (leapYear && monthSend.equals("02") && daySend.equals("29")) {
                StringDateformatEnd = String.valueOf(Integer.parseInt(daySend) - 1) + "/" + monthSend + "/" + String.valueOf(adYear + 1); // set end date for display
                endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + String.valueOf(Integer.parseInt(daySend) - 1); // set end date for send
            } else {
                StringDateformatEnd = daySend + "/" + monthSend + "/" + String.valueOf(adYear + 1); // set end date for display
                endDateSendFirst = String.valueOf(year + 1) + "-" + monthSend + "-" + daySend; // set end date for send

            }
        }

        // The month and day used here are the padded strings, so the send form stays yyyy-MM-dd.
        startDateSendFirst = year + "-" + monthSend + "-" + daySend;

        if(field.equals("startDateCoveragePa")) {
            edtStartCoverage.setText(StringDateformat);

            edtEndCoverage.setText(StringDateformatEnd);
        }
    }

    /**
     * The id carries the amount, possibly with commas. "100,000" is parsed to 100000 and shown
     * again as "100,000".
     */
    @Override
    public void sendOnSelectProvinceListener(String id, String code, String name, String amount, String field, String zipCode) {
        if(field.equals("sumInsureTA")) {
            edtSumInsure.setText(numFormatInt.format(Integer.parseInt(id.replace(",", ""))));
        }
    }

    /**
     * Clears every done icon, then for each visible menu adds to the menu count and, when its data
     * is complete, to the done count. Outside renewals an icon appears only when its menu is done.
     * In a renewal the insurer and address icons always appear, as a warning when data is
     * incomplete. The two counts then set the button label, the progress width and "done/total".
     */
    private void checkValidateMenu() {
        imgInsurerDone.setVisibility(View.GONE);
        imgAddrDone.setVisibility(View.GONE);
        imgAppFormDone.setVisibility(View.GONE);
        imgPolicyDocDone.setVisibility(View.GONE);

        // Resets to the green drawable because an earlier renewal pass may have left the warning
        // icon set.
        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));

        int numMenu = 0;
        int numDone = 0;

        isWarningInsure = false;
        isWarningAddr = false;

        if(btnInsurer.getVisibility() == View.VISIBLE) {
            numMenu++;

            // A renewal insurer also needs an email, and that email must match
            // Patterns.EMAIL_ADDRESS. A warning icon does not add to the done count.
            if(isRenew) {
                SingletonPA singletonPA = SingletonPA.getInstance();
                if(singletonPA.getRequestQuotationCustomerModel() != null) {
                    singletonPA = SingletonPA.getInstance();
                    if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusPrefixCode()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusName()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusSurname()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusSex()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusBirthdate()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusIdCard()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusEmail())
                    ) {
                        // do nothing
                    } else {
                        isWarningInsure = true;
                    }

                    singletonPA = SingletonPA.getInstance();
                    if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusEmail())) {
                        if (!Patterns.EMAIL_ADDRESS.matcher(singletonPA.getRequestQuotationCustomerModel().getCusEmail()).matches()) {
                            isWarningInsure = true;
                        }
                    }

                    imgInsurerDone.setVisibility(View.VISIBLE);
                    if (isWarningInsure) {
                        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    } else {
                        numDone++;
                        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                    }
                }
            } else {
                SingletonPA singletonPA = SingletonPA.getInstance();
                if(singletonPA.getRequestQuotationCustomerModel() != null) {
                    singletonPA = SingletonPA.getInstance();
                    if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusPrefixCode()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusName()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusSurname()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusSex()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusBirthdate()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getCusIdCard())
                    ) {
                        // Outside renewals every listed field must be non-blank before the icon
                        // shows. Email is not required here.
                        numDone++;
                        imgInsurerDone.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if(btnAddr.getVisibility() == View.VISIBLE) {
            numMenu++;

            if(isRenew) {
                SingletonPA singletonPA = SingletonPA.getInstance();
                // Only the first address, with type "1" when seeded, is checked for house number,
                // province, amphur, tambol and zipcode codes.
                if(!StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrNumber()) &&
                        !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrProvinceCode()) &&
                        !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrAmphurCode()) &&
                        !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrTambolCode()) &&
                        !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrZipcode())
                ) {
                    // do nothing
                } else {
                    isWarningAddr = true;
                }

                singletonPA = SingletonPA.getInstance();
                // When the recipient email and phone are both blank, the recipient-address flag
                // decides. "Y" passes, while "N" or a blank flag raises the warning.
                if(StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getRecipientEmail()) &&
                        StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getRecipientPhone()) ) {
                    singletonPA = SingletonPA.getInstance();
                    if(!StringUtils.isBlank(singletonPA.getRequestQuotationCustomerModel().getRecipientAddress()) ) {
                        singletonPA = SingletonPA.getInstance();
                        if (singletonPA.getRequestQuotationCustomerModel().getRecipientAddress().equals("N")) {
                            isWarningAddr = true;
                        }
                    } else {
                        isWarningAddr = true;
                    }
                }

                imgAddrDone.setVisibility(View.VISIBLE);
                if (isWarningAddr) {
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                } else {
                    numDone ++;
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
                }
            } else {
                SingletonPA singletonPA = SingletonPA.getInstance();
                if(singletonPA.getRequestQuotationAddrList() != null && singletonPA.getRequestQuotationAddrList().size() > 0) {
                    singletonPA = SingletonPA.getInstance();
                    if(!StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrNumber()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrProvinceCode()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrAmphurCode()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrTambolCode()) &&
                            !StringUtils.isBlank(singletonPA.getRequestQuotationAddrList().get(0).getAddrZipcode())
                    ) {
                        numDone++;
                        imgAddrDone.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        if(btnAppForm.getVisibility() == View.VISIBLE) {
            numMenu++;

            SingletonPA singletonPA = SingletonPA.getInstance();
            if(singletonPA.getRequestQuotationAppFormList() != null && singletonPA.getRequestQuotationAppFormList().size() > 0) {
                singletonPA = SingletonPA.getInstance();
                // The form counts as done when the first row's value1 is non-blank. Other rows are
                // not checked.
                if(!StringUtils.isBlank(singletonPA.getRequestQuotationAppFormList().get(0).getValue1())) {
                    numDone++;
                    imgAppFormDone.setVisibility(View.VISIBLE);
                }
            }
        }

        if(btnDoc.getVisibility() == View.VISIBLE) {
            numMenu++;

            Singleton singleton = Singleton.getInstance();
            // Any document in the Singleton's list marks this menu done. Documents still waiting
            // to upload count too.
            if(singleton.getQuotationDocPolicyList() != null && singleton.getQuotationDocPolicyList().size() > 0) {
                imgPolicyDocDone.setVisibility(View.VISIBLE);
                numDone++;
            }
        }

        // The button text is the state that onClick reads. The buy_confirm label appears only when every
        // visible menu is counted as done; otherwise it shows "continue".
        if(numMenu == numDone) {
            btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
        } else {
            btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));
        }

        // progress bar width follows the share of completed menus
        int widthViewDescFull = this.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = viewDescShow.getLayoutParams();
        layoutParams.width = (widthViewDescFull * numDone / numMenu) - 32;
        viewDescShow.setLayoutParams(layoutParams);

        txtNumValidate.setText(numDone + "/" + numMenu);
    }

    /**
     * Runs on start and after every sub-screen. It reloads the token so a fresh login takes
     * effect, clears the next-step flag set by checkWhereToGo, and recounts the menus. A "del"
     * marker left in Singleton triggers an automatic draft save, after which the marker is
     * cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
        initLanguage();

        SingletonPA singletonPA = SingletonPA.getInstance();
        singletonPA.clearNextStepQuotationPa();

        checkValidateMenu();

        Singleton singleton = Singleton.getInstance();
        // String.matches with the literal "del" is a whole-string match, so the marker must be
        // exactly "del".
        if(singleton.getTypeKeepQuotationFromBuyConfirm().matches("del")) {
            setDataToSave("saveDraft", false);
            singleton = Singleton.getInstance();
            singleton.clearTypeKeepQuotationFromBuyConfirm();
        }
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Quotation PA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationPAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * The static handle survives a package change, so that screen can still finish this one.
     * Unless the flow went to a purchase order, back to a renewal, or into a package change, the
     * shared quotation state and document lists are cleared. The package-code variant also loses
     * its age, birthdate and gender.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!isChangePackage) {
            quotationPAActivity = null;
        }

        if (!goToPo && !backToRenew && !isChangePackage) {
            SingletonPA singletonPA = SingletonPA.getInstance();
            singletonPA.clearRequestQuotationAddrList();

            singletonPA = SingletonPA.getInstance();
            singletonPA.clearRequestQuotationCustomerModel();

            singletonPA = SingletonPA.getInstance();
            singletonPA.clearResponseAppoModelList();

            singletonPA = SingletonPA.getInstance();
            singletonPA.clearRequestQuotationAppFormList();

            singletonPA = SingletonPA.getInstance();
            singletonPA.clearRequestQuotationPolicyModel();

            singletonPA = SingletonPA.getInstance();
            singletonPA.clearRequestQuotationBenefitModel();

            Singleton singleton = Singleton.getInstance();
            singleton.clearQuotationDocPolicyList();

            singleton = Singleton.getInstance();
            singleton.clearQuotationDocPolicyDelList();

            singletonPA = SingletonPA.getInstance();
            singletonPA.clearCompareCoverageYourselfList();

            singletonPA = SingletonPA.getInstance();
            if(!StringUtils.isBlank(singletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
                singletonPA = SingletonPA.getInstance();
                singletonPA.getRequestCalPremiumPAModel().setAge(null);

                singletonPA = SingletonPA.getInstance();
                singletonPA.getRequestCalPremiumPAModel().setBirthdate(null);

                singletonPA = SingletonPA.getInstance();
                singletonPA.getRequestCalPremiumPAModel().setGender(null);
            }
        }
    }

    /**
     * "goPoPa" acts only on the ok button. It finishes the purchase screens still referenced and
     * opens the purchase order with paymentIsClose "Y". "goPoTa" acts on any button, skips the
     * renewal screens, opens the purchase order with paymentIsClose "N", and finishes this screen.
     */
    @Override
    public void sendOnSelectChoiceListener(String button, String field) {
        if(field.equals("goPoPa") && button.equals("ok")) {
            goToPo = true;
            if(InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                InsuranceCategoryActivity.insuranceCategoryActivity.finish();
            }

            if(InsureSelectTypeActivity.insureSelectTypeActivity != null) {
                InsureSelectTypeActivity.insureSelectTypeActivity.finish();
            }

            if(ProductPAActivity.productPAActivity != null) {
                ProductPAActivity.productPAActivity.finish();
            }

            if(ProductYourSelfPAActivity.productYourSelfPAActivity != null) {
                ProductYourSelfPAActivity.productYourSelfPAActivity.finish();
            }

            if(RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity != null) {
                RenewPurchaseOrderPAActivity.goToPo = true;
                RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity.finish();
            }

            if(SelectTypeRenewPAActivity.selectTypeRenewPAActivity != null) {
                SelectTypeRenewPAActivity.selectTypeRenewPAActivity.finish();
            }

            Intent intent = new Intent(this, PurchaseOrderPAActivity.class);
            intent.putExtra("quotationNo", quotationNo);
            intent.putExtra("paymentIsClose", "Y");
            startActivity(intent);

            if(quotationPAActivity != null) {
                quotationPAActivity.finish();
            }
        } else if(field.equals("goPoTa")) {
            goToPo = true;
            if(InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                InsuranceCategoryActivity.insuranceCategoryActivity.finish();
            }

            if(InsureSelectTypeActivity.insureSelectTypeActivity != null) {
                InsureSelectTypeActivity.insureSelectTypeActivity.finish();
            }

            if(ProductPAActivity.productPAActivity != null) {
                ProductPAActivity.productPAActivity.finish();
            }

            if(ProductYourSelfPAActivity.productYourSelfPAActivity != null) {
                ProductYourSelfPAActivity.productYourSelfPAActivity.finish();
            }

            Intent intent = new Intent(this, PurchaseOrderPAActivity.class);
            intent.putExtra("quotationNo", quotationNo);
            intent.putExtra("paymentIsClose", "N");
            startActivity(intent);

            finish();
        }

    }

    // show/hide this screen's progress from other screens, blocking touches meanwhile
    public static void showProgress() {
        SingletonPA singletonPA = SingletonPA.getInstance();
        // Works only when both the overlay and the activity were saved in SingletonPA.
        // setLayoutShow saves them for a renewal without a package change.
        if(singletonPA.getProgressQuotationPA() != null) {
            singletonPA = SingletonPA.getInstance();
            if(singletonPA.getQuotationPAActivity() != null) {
                singletonPA = SingletonPA.getInstance();
                singletonPA.getProgressQuotationPA().setVisibility(View.VISIBLE);

                singletonPA = SingletonPA.getInstance();
                singletonPA.getQuotationPAActivity().getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    /**
     * Mirrors showProgress under the same two conditions, hiding the overlay and restoring touch
     * input.
     */
    public static void hideProgress() {
        SingletonPA singletonPA = SingletonPA.getInstance();
        if(singletonPA.getProgressQuotationPA() != null) {

            singletonPA = SingletonPA.getInstance();
            if(singletonPA.getQuotationPAActivity() != null) {
                singletonPA = SingletonPA.getInstance();
                singletonPA.getProgressQuotationPA().setVisibility(View.GONE);

                singletonPA = SingletonPA.getInstance();
                singletonPA.getQuotationPAActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        }
    }

    /**
     * Each confirmation outcome logs two events: "confirm_buy" with status and product_code "PA",
     * and "confirm_buy_pa" with status alone.
     */
    private void setEventAnalytic(String status) {
        Bundle params = new Bundle();
        params.putString("status", status);
        params.putString("product_code", "PA");

        mFirebaseAnalytics.logEvent("confirm_buy", params);

        Bundle bundle = new Bundle();
        bundle.putString("status", status);

        mFirebaseAnalytics.logEvent("confirm_buy_pa", bundle);
    }

    /**
     * The flag is set before super so that onDestroy sees it and keeps the shared state for the
     * renewal purchase-order screen.
     */
    @Override
    public void onBackPressed() {
        if(RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity != null) {
            backToRenew = true;
        }
        super.onBackPressed();
    }
}
