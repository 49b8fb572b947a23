package th.co.valrobex.smkall.hi.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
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

import com.google.android.material.textfield.TextInputEditText;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Quotation summary for HI. It fills default coverage dates, opens the checklist sections, and
 * routes confirm-buy through validation, guest limit, login and consent.
 */
public class QuotationHIActivity extends MainApplicationActivity
        implements View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener,
        SelectChoiceDialog.OnSelectChoiceListener {

    private Toolbar toolbar;
    private TextView txtQuotationNo, txtPolicyType, txtPackage, txtSuminsure,
            txtSex, txtBirth, txtWeight, txtHeight, txtExercise;
    private TextInputEditText edtStartCoverage, edtEndCoverage;
    private CheckBox chkAgree;
    private TextView txtAgree;
    private TextView txtSumPrice;
    private Button btnBuyConfirm, btnSave;
    private SharedPreferences sharedPreferences;
    private String langSelected, accessToken, Authorization;
    private String StringDateformat, StringDateformatEnd, localeSend;
    private String monthSend, startDateSendFirst, daySend, endDateSendFirst;
    private Integer adYear, beYear;
    private Interface service;
    private View dividerAppform;
    private RelativeLayout btnInsurer, btnAddr, btnAppForm, btnAddQuest, btnDoc;
    private ImageView imgInsurerDone, imgAddrDone, imgAppFormDone, imgAddQuestDone,
            imgPolicyDocDone;
    private View viewDescShow;
    private TextView txtNumValidate;
    private FrameLayout layoutProgress;
    private LinearLayout contentCoverage, contentExercise, contentWeight, contentHeight;
    private TextView txtCoverage;
    private TextView txtChangePackage;
    private boolean isRenew = false;
    private View dividerAddQuest, dividerPolicyDoc;
    private HorizontalScrollView horizontalScrollView;
    /**
     * Request code for the guest choice screen. It differs from the 10000 used for the terms
     * screen.
     */
    private int REQ_CODE_GUEST = 0;

    private void setDefaultDateCoverage() {
        String strdate = null;
        SimpleDateFormat writeDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat writeDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
        Calendar StartCalendar = Calendar.getInstance();
        Calendar EndCalendar = Calendar.getInstance();
        Calendar EndCalendarSend = Calendar.getInstance();
        if (SingletonHI.getInstance().getRequestQuotationPolicyModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDateStr())) {
                // A renewal keeps the stored start date even if it is today or past. Otherwise the
                // stored date is kept only if it is in the future, and the default of tomorrow
                // applies.
                if (isRenew) {
                    String dateHi = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDateStr();
                    // Expects yyyy-MM-dd. The parts are reversed into dd/MM/yyyy, and input with
                    // fewer than three parts throws ArrayIndexOutOfBoundsException.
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
                // Formatting now and parsing it back drops the time of day, so the next line
                // yields tomorrow at midnight. Calendar carries across month and year ends, so
                // 31/12 becomes 01/01 of the next year.
                StartCalendar.setTime(writeDateFormat.parse(sdf.format(new Date(System.currentTimeMillis()))));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            StartCalendar.add(Calendar.DATE, 1);
            strdate = writeDateFormat.format(StartCalendar.getTime());
        }
        String result[] = strdate.split("/");
        adYear = Integer.parseInt(result[2]);
        // 543 is the Buddhist Era offset, so AD 2000 gives 2543.
        beYear = Integer.parseInt(result[2]) + 543;

        // Pads unpadded parts to two digits, e.g. "3" becomes "03". Parts that already have two
        // digits pass through unchanged.
        if (String.valueOf(result[1]).length() < 2)
            monthSend = "0" + result[1];
        else
            monthSend = String.valueOf(result[1]);

        if (String.valueOf(result[0]).length() < 2)
            daySend = "0" + result[0];
        else
            daySend = String.valueOf(result[0]);

        // The yyyy-MM-dd form is kept separately from the localized display text in
        // StringDateformat.
        startDateSendFirst = String.valueOf(result[2]) + "-" + monthSend + "-" + daySend;

        String getLangFormat = PatternInput.changeFormatDateShow(startDateSendFirst, localeSend);
        StringDateformat = getLangFormat;

        try {
            // The end date is parsed back from the display text with dd/MM/yyyy, so it equals
            // start plus one year only while that text is in dd/MM/yyyy. On ParseException the
            // calendar keeps the current time, and the end becomes one year from now.
            EndCalendar.setTime(writeDateFormat.parse(StringDateformat));
            EndCalendarSend.setTime(writeDateFormat2.parse(startDateSendFirst));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Coverage runs one calendar year. Calendar clamps 29/02 to 28/02 when the next year is
        // not a leap year.
        EndCalendar.add(Calendar.YEAR, 1);
        EndCalendarSend.add(Calendar.YEAR, 1);
        StringDateformatEnd = writeDateFormat.format(EndCalendar.getTime());
        endDateSendFirst = writeDateFormat2.format(EndCalendarSend.getTime());

        edtStartCoverage.setText(StringDateformat);
        edtEndCoverage.setText(StringDateformatEnd);

    }

    /**
     * True only when the stored start date is at least one whole day after today. Both dates are
     * parsed at local midnight and the gap is divided by 86,400,000 ms with integer division, so
     * today gives 0, a past date is negative, and a next-day gap shortened to 23 hours by a
     * daylight-saving shift also truncates to 0. An unparseable date returns false. The caller
     * must already have checked that the policy model is non-null and the date non-blank.
     */
    private boolean checkDateSelectCoverage() {
        String dateStart = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDateStr();
        long numberOfDays = 0L;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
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
        // Not focusable, so a tap opens the date picker instead of the keyboard.
        edtStartCoverage.setFocusable(false);
        edtStartCoverage.setOnClickListener(this);
        edtEndCoverage = (TextInputEditText) findViewById(R.id.edt_end_date_coverage);
        // The end date is always derived from the start date and never typed.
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

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // With no stored token this is just "bearer ". Callers test accessToken, not this value,
        // for login state.
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any language other than "th" or "en" leaves localeSend unchanged. Must run after
     * initLanguage has set langSelected.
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
            public void onClick(View view) {
                QuotationHIActivity.this.onBackPressed();
            }
        });
    }

    private void openTransactionFailDialog(String desc) {
        TransactionFailDialog fragment = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", desc);
        fragment.setArguments(bundle);
        fragment.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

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
            // Only checking the box opens the terms screen, with request code 10000. Unchecking
            // does nothing more.
            if (chkAgree.isChecked()) {
                Intent i = new Intent(QuotationHIActivity.this, TermAndPolicyLoginActivity.class);
                i.putExtra("localeSend", localeSend);
                i.putExtra("from", "QuotationHIActivity");
                startActivityForResult(i, 10000);
            }
        } else if (view == txtAgree) {
            // Routes the label tap through the checkbox so the toggle and the terms screen behave
            // the same.
            chkAgree.performClick();
        } else if (view == btnBuyConfirm) {
            // Order matters: form completeness first, then coverage dates, then agreement, then
            // the login/guest/consent branch. An incomplete form sends the user to the section
            // still missing via checkWhereToGo.
            if (checkValidateToConfirmBuy()) {
                if (checkValidateCoverageDate()) {
                    if (chkAgree.isChecked()) {
                        // With no token, a package over the guest limit requires login. Otherwise
                        // the guest choice dialog opens.
                        if (StringUtils.isBlank(accessToken)) {
                            if (checkBuyByGuest()) {
                                goLogin();
                            } else {
                                openDialogGuest();
                            }
                        } else {
                            // Logged-in users go through the consent check when one is required,
                            // otherwise straight to the confirm-buy save.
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
            // Saving a draft checks only the coverage dates, not form completeness or the
            // agreement box.
            if (checkValidateCoverageDate()) {
                setDataToSave("saveDraft", false);
            }
        } else if (view == txtChangePackage) {
            goChangePackageRenew();
        }
    }

    private void openDialogGuest() {
        Intent i = new Intent(QuotationHIActivity.this, SelectChoiceGuestDialogActivity.class);
        i.putExtra("fromPage", "QuotationHIActivity");
        startActivityForResult(i, REQ_CODE_GUEST);
    }

    // Returns false when a guest may buy this package (premium within the guest limit), true when login is needed
    private boolean checkBuyByGuest() {
        // Any missing guest model, guest amount or package forces login. The guest limit string
        // must be numeric or parseDouble throws. A premium equal to the limit is allowed, e.g.
        // premium 2000.0 with limit "2000" returns false.
        if (Singleton.getInstance().getResponseGuestLoginModel() != null && Singleton.getInstance().getResponseGuestLoginModel().getAmount() != null && SingletonHI.getInstance().getPackageSelect() != null) {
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
        // The overlay and FLAG_NOT_TOUCHABLE block input while the request is in flight. Every
        // error path below clears both. The 200 and 404 branches leave them set and hand off
        // instead.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Blank customer fields stay null rather than being sent as empty strings.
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

        // Stored before the call so the request is kept whatever the outcome.
        Singleton.getInstance().saveRequestSaveConsentModel(request);

        //register consent
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConsentModel> call = service.requestFormConsent(Authorization, Constants.getContentType(), localeSend, "HealthInfo");
        call.enqueue(new Callback<ResponseConsentModel>() {
            @Override
            public void onResponse(Call<ResponseConsentModel> call, Response<ResponseConsentModel> response) {
                if (response.isSuccessful()) {
                    // The result code in the body is compared as a string. "200" shows the
                    // returned consents, "404" goes straight to the confirm-buy save, and any
                    // other code shows an error.
                    if (response.body().getResultCode().equals("200")) {
                        Singleton.getInstance().saveConsentList(response.body().getConsents());
                        goToConsent(buyWithGuest);
                    } else if (response.body().getResultCode().equals("404")) {
                        setDataToSave("confirmBuy", buyWithGuest);
                    } else {
                        // The third argument tells getStringTransactionError the error source: 0
                        // for a body result code, 1 for an HTTP status, 2 for a network failure.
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

}
