package th.co.valrobex.smkall.quotation.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.activities.RenewQuotationInfoPaActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Quotation summary screen. It links to each info section, sets protection and compulsory coverage
 * dates, and saves or submits the draft.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener,
        SelectChoiceDialog.OnSelectChoiceListener {

    private RelativeLayout btnInsurer, btnAddrInsurer, btnInfoCar, btnPolicyDoc, btnPa;
    private Button btnBuyConfirm;

    private boolean isWarningAddr = false;
    private boolean isWarningCar = false;
    private boolean isWarningInsurer = false;
    private boolean isWarningPolicyDoc = false;
    private boolean isWarningPa = false;

    private TextInputEditText edtStartDateProtection, edtEndDateProtection;
    private TextInputEditText edtStartDateProtectionSecond, edtEndDateProtectionSecond;
    private TextInputEditText edtStartCoverageComp, edtEndCoverageComp;

    private CheckBox chkAgree;
    private TextView txtAgree;

    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    private String Authorization;
    private String accessToken;
    private ImageView imgInsurerDone, imgAddressDone, imgInfoDone, imgPolicyDone, imgPaDone;
    private LinearLayout linearEndDateProtection;

    /*Calculate Day month Year*/
    private String monthSend;
    private String daySend;

    /**
     * adYear is the AD year and beYear the Buddhist Era year from the last date pick. monthCal is
     * the term length in months; null or 0 means a fixed one-year term.
     */
    Integer adYear;
    Integer beYear;
    Integer monthCal;
    private String startDateSendFirst, endDateSendFirst, StringDateformat, StringDateformatEnd;
    private String startDateSendFirstComp, endDateSendFirstComp;
    private TextView txtChangePackage;
    private Button btnSave, btnCallStaff, btnSaveStaff;
    /**
     * Defaults to "" so equals checks never hit null. It is passed on to every child screen.
     */
    private String from = "";

    /**
     * Controls whether a date change triggers calPremiumAgain.
     */
    private boolean isRenewToCal = true;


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

}
