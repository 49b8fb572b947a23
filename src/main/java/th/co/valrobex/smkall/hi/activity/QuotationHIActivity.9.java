package th.co.valrobex.smkall.hi.activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.textfield.TextInputEditText;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Quotation screen for the HI product. It collects the coverage start date, tracks which info
 * sections are done, and builds the Policy and Benefit parts of the save request from SingletonHI
 * state.
 */
public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener{



    /**
     * Each date is kept in two forms: startDateSendFirst and endDateSendFirst as yyyy-MM-dd for
     * the request, and StringDateformat and StringDateformatEnd for display in the text fields.
     */
    private String StringDateformat, StringDateformatEnd, monthSend, daySend, quotationNo, localeSend, startDateSendFirst, endDateSendFirst;
    private boolean isRenew = false, isWarningInsure = false , isWarningAddr = false;
    private Integer adYear, beYear;
    private TextInputEditText edtStartCoverage, edtEndCoverage;
    private RelativeLayout btnAddQuest, btnAddr, btnAppForm, btnDoc, btnInsurer;
    private ImageView imgAddQuestDone, imgAddrDone, imgAppFormDone, imgInsurerDone, imgPolicyDocDone;
    private RequestQuotationSaveHIModel.Policy policyModel;
    private RequestQuotationSaveHIModel.Benefit benefitModel;

    /**
     * Requires a non-null action and a non-null SingletonHI package with a premium. effDate,
     * expDate and day come from the date picker callback, so a start date must be picked before
     * this runs.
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

        String promotionFlag = null, promotionRemark = null, renFlag = null, renStatus = "N", oldPolicyNo = null;

        SingletonHI.getInstance();
        // A null premium amount is sent as 0.00, never null. Blank promotion texts stay null.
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

        // Renewal fields are read only when isRenew is set. Otherwise renFlag and oldPolicyNo stay
        // null, renStatus stays "N" and suminsure stays 0.00.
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

                // On "confirmBuy", a renewal whose renFlag and renStatus are both "N" is sent
                // without the old policy number.
                if(action.equals("confirmBuy")){
                    if(!StringUtils.isBlank(renFlag) && !StringUtils.isBlank(renStatus)){
                        if(renFlag.equals("N") && renStatus.equals("N")){
                            oldPolicyNo = null;
                        }
                    }
                }
            }

            // The sum insured for a renewal comes from the renew detail model, not from the
            // selected package. Each level is null-checked, so any missing level leaves 0.00.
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


        // Arguments are positional and must match the Policy constructor order exactly. Several
        // neighbours share the type Double or String, so a swap still compiles.
        policyModel = new RequestQuotationSaveHIModel.Policy(campaignCode, name, planPremiumCode, pattern, insure, weight,
                height, bmi, bmiFlag, exerciseFlag, planGrp1, effDate, expDate, day,
                prePre, preNet, preStm, preTax, preGrs, disc1, disc1Amount, disc2, disc2Amount,
                disc3, disc3Amount, locale, discBmi, discBmiBaht, discExec, discExecBaht,
                displayCode, null, null, conditionCode, conditionFlag, preGrsDiscount,
                preGrsDiscountPercent, preGrsPaid, promotionFlag, promotionRemark,
                renFlag, renStatus, oldPolicyNo, suminsure);
    }

    /**
     * Whole days from the start date to the end date. The millisecond difference is divided by
     * 86,400,000 and truncated. A start plus one year gives 365, or 366 when the span includes
     * February 29. Returns 0 if either string fails to parse.
     */
    private int countDay(){
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date d1;
        Date d2;
        int diffInDays = 0;
        try {

            d1 = dateFormat.parse(startDateSendFirst);
            d2 = dateFormat.parse(endDateSendFirst);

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
     * Copies the benefit request model as is, with no defaults. SingletonHI's benefit model must
     * be set before this is called.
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
     * The next-step flag is saved before navigating. A new quotation opens the first unfinished
     * section in a fixed order: insurer, address, application form, extra questions, policy
     * documents. Sections whose button is hidden are skipped, except insurer and address. A
     * renewal looks only at the insurer and address warning flags. If nothing is pending, no
     * screen opens.
     */
    private void checkWhereToGo() {
        SingletonHI.getInstance();
        SingletonHI.saveNextStepQuotationHi(true);

        if(!isRenew){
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
            if(isWarningInsure){
                goToInfoActivity(getResources().getString(R.string.txt_insurer));
            }else if(isWarningAddr){
                goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
            }
        }

    }

    private void goToInfoActivity(String page){
        Intent intent = new Intent(QuotationHIActivity.this, QuotationHIInfoActivity.class);
        intent.putExtra("page", page);
        startActivity(intent);
    }

    private void openSelectChoiceDialog(String field, String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from","activity");
        bundle.putString("msg", msg);
        SelectChoiceDialog m = new SelectChoiceDialog();
        m.setArguments(bundle);
        m.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    private void openDateSpinnerDailog(String field) {
        Bundle bundle = new Bundle();
        bundle.putString("field", field);

        DatePickerSpinnerFieldDialog m = new DatePickerSpinnerFieldDialog();
        m.setArguments(bundle);
        m.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    @Override
    public void sendOnBackDateWithFieldListener(int mDay, int mMonth, int mYear, String field) {
        // beYear is the Buddhist Era year, 543 ahead of the Gregorian year; for example 2000 gives
        // 2543.
        adYear = mYear;
        beYear = mYear + 543;

        GregorianCalendar greg = new GregorianCalendar();

        Log.e("leapYear", "" + greg.isLeapYear(adYear));

        // mMonth is written into the date without adjustment, so it must arrive 1-based. Single
        // digits are zero-padded, so 5 becomes "05".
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

        // The send dates are updated for any field. The text fields below change only for
        // "startDateCoverageHi".
        startDateSendFirst = mYear + "-" + monthSend+ "-" + daySend;
        StringDateformat = PatternInput.changeFormatDateShow(startDateSendFirst, localeSend);

        SimpleDateFormat sdfDMY = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendarDMY = Calendar.getInstance();
        SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendarYMD = Calendar.getInstance();

        try {
            // StringDateformat must come back from changeFormatDateShow as dd/MM/yyyy. If it does
            // not parse, calendarDMY keeps the current time and the displayed end date becomes one
            // year from now.
            calendarDMY.setTime(sdfDMY.parse(StringDateformat));
            calendarYMD.setTime(sdfYMD.parse(startDateSendFirst));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The end date is the start date plus one calendar year. A February 29 start becomes
        // February 28 of the next year, and both the display and send forms are shifted the same
        // way.
        calendarDMY.add(Calendar.YEAR, 1);
        calendarYMD.add(Calendar.YEAR, 1);
        StringDateformatEnd = sdfDMY.format(calendarDMY.getTime());
        endDateSendFirst = sdfYMD.format(calendarYMD.getTime());
        if (field.equals("startDateCoverageHi")) {
            edtStartCoverage.setText(StringDateformat);
            edtEndCoverage.setText(StringDateformatEnd);
        }

        Log.e("startDateSendFirst", startDateSendFirst);
        Log.e("endDateSendFirst", endDateSendFirst);
    }

    /**
     * quotationNo is stored in Singleton before leaving. whereToGo names this screen for
     * LoginIntroActivity.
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
     * A section counts only while its button is visible. Renewals use the warning flags for
     * insurer and address and skip the application form and document checks. The extra-question
     * section is not part of this check.
     */
    private boolean checkValidateToConfirmBuy(){
        boolean isPass = true;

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
}
