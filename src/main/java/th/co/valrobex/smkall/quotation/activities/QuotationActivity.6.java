package th.co.valrobex.smkall.quotation.activities;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Quotation screen. It builds the selected package from a tracking response and shows or hides
 * form rows according to the campaign code and the entry point held in from. It also listens for
 * clicks, date-picker results and choice-dialog results.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    private FrameLayout layoutProgress;
    private TextView txtChangePackage, txtSpecDriver, txtTypeRepair, txtWarningComp;
    private TextInputEditText edtEndDateProtection;
    private RelativeLayout contentDisc2Amt, btnPa, btnPolicyDoc;
    private LinearLayout contentBtnStaff, linearTypeRepair, linearSpecifyDriver, linearCarSubModel, linearCarModel, linearCarBrand, linearEngineSize, linearTypeCar, linearBuyWithComp, linearPackage;
    private ResponseQuotationTrackingModel trackingModel;
    private Switch swCompulsory;
    private String from = "", campaignCode;
    /**
     * Whole numbers only, with comma grouping. DecimalFormat rounds half-even by default, so
     * 500000.0 gives "500,000" and 1234.5 gives "1,234".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    /**
     * Static, so the value is shared by every instance and persists until the process ends or
     * something resets it. It is not tied to one activity instance.
     */
    public static boolean isChangePackage = false;
    private boolean isCloseCallStaff = false;
    private boolean isRenewToCal = true;
    private Button btnSave;
    private View dividerPa, dividerPolicyDoc;
    private TextInputLayout layoutPretectionPeriod, layoutSumInsure;
    private TextInputEditText edtStartDateProtection, edtSumInsure;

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
}
