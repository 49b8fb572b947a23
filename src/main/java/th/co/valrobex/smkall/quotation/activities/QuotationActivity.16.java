package th.co.valrobex.smkall.quotation.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener,
        SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Static handle to the running instance. onDestroy sets it back to null.
     */
    public static Activity quotationActivity;

    /**
     * These static flags outlive the instance. onDestroy reads goToPo and isChangePackage, then
     * resets all three.
     */
    public static boolean isFirstValidateMenuRenew = false;
    public static boolean isChangePackage = false;
    public static boolean goToPo = false;

    private boolean backToRenew = false;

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

    private String startDateSendFirst;
    private String endDateSendFirst;
    Integer monthCal;
    private boolean isRenewToCal = true;

    private String startDateSendFirstComp;
    private String endDateSendFirstComp;

    private TextInputEditText edtStartDateProtection;
    private TextInputEditText edtEndDateProtection;
    private TextInputEditText edtStartCoverageComp;
    private TextInputEditText edtEndCoverageComp;

    private LinearLayout linearEndDateProtection;

    private FirebaseAnalytics mFirebaseAnalytics;

    private FrameLayout layoutProgress;

    private String localeSend;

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
