package th.co.valrobex.smkall.quotation.activities;

import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationActivity extends MainApplicationActivity
        implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    private TextInputEditText edtSumInsure, edtStartDateProtection, edtEndDateProtection;
    private TextInputEditText edtStartCoverageComp, edtEndCoverageComp;
    private LinearLayout contentDeduct, contentCoveragePeriod, linearEndDateProtection;
    private RelativeLayout contentDisc2Amt;
    private TextView txtQuotationNo, txtTypeCar, txtTypeRepair;
    private TextView txtSpecDriver, txtRegisYear, txtInsureType;
    private TextView txtSumPrice, txtDeduct, txtCoveragePeriod, txtPackage;
    private TextView txtCompulsory;
    private TextView txtCarBrand, txtCarModel, txtCarSubModel, txtEngine;
    private TextView txtDisc2AmtTitle, txtDisc2AmtDetail;
    private FrameLayout layoutProgress;
    private String localeSend, campaignCode, carTypeTracking;
    private Switch swCompulsory;
    private String monthSend,daySend,StringDateformat,StringDateformatEnd,langSelected;
    private String startDateSendFirst, endDateSendFirst, startDateSendFirstComp, endDateSendFirstComp;
    private ResponseProductMOModel.Campaign resCompDao;
    Integer monthCal, adYear, beYear;
    private String typePremium = "";
    private String from = "";
    private String sumInsure = "";
    private String typeRepair = "";
    private String quotationNo = "";
    private String sumPrice = "";
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private Double priceComp = 0.0;
    private int firstLoadTracking = 0;
    private boolean isFirstOpenFromRenew = false;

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
                                // Only the one-year branches make the end date row visible; the
                                // short-term branch leaves its visibility unchanged.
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

}
