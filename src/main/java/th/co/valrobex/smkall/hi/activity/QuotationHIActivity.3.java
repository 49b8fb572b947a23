package th.co.valrobex.smkall.hi.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Quotation summary screen for the HI product. It reads the selected package and premium inputs
 * from SingletonHI, seeds default application forms and addresses there, and shows the results in
 * read-only text views.
 */
public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    private boolean isRenew = false;
    private boolean isChangePackage = false;
    /**
     * The pattern always prints exactly two decimals with comma grouping, so 1234.5 becomes
     * "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * The pattern prints no decimals and rounds any fraction, with comma grouping, so 1000000
     * becomes "1,000,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private String quotationNo;
    private String localeSend;
    private TextView txtPolicyType, txtCoverage, txtPackage, txtSex, txtBirth, txtHeight, txtWeight, txtExercise
            , txtSumPrice, txtSuminsure, txtQuotationNo;
    private LinearLayout contentCoverage, contentExercise;

    private List<RequestQuotationSaveHIModel.AppForm> appFormCancerList;
    private List<RequestQuotationSaveHIModel.AppForm> appFormDengueList;
    private List<RequestQuotationSaveHIModel.Address> addrList;

    private void setDefaultAppFormCancer() {
        // Defaults are seeded only while the stored list is empty, so answers already saved in the
        // singleton survive a return to this screen. The detail views are refreshed either way.
        if(SingletonHI.getInstance().getAppFormCancerList().size() == 0){
            appFormCancerList = new ArrayList<>();
            // There are twenty rows. The third argument runs from CXP652001 to CXP652020 in step
            // with the sixth argument, which runs from 1 to 20. Keep both in the same ascending
            // order when adding or removing a row.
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
            SingletonHI.getInstance().saveAppFormCancerList(appFormCancerList);
        }
        setDataDetail();
    }

    private void setDefaultAppFormDengue(){
        // Same seeding rule as the cancer list: four rows, CXP690001 to CXP690004, ordered 1 to 4.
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

    /**
     * Missing extras leave quotationNo null and isChangePackage false.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            isChangePackage = getIntent().getBooleanExtra("isChangePackage", false);
        }
    }

    /**
     * The singleton defaults (benefit, coverage date, customer, address) are written first, before
     * any view is filled from them.
     */
    private void setDataDetail() {
        setDefaultBenefitModel();
        setDefaultDateCoverage();
        setDefaultDataCustomer();
        setDefaultDataAddr();
        // When the number is blank, the view keeps whatever text it already had.
        if (!StringUtils.isBlank(quotationNo)) {
            txtQuotationNo.setText(quotationNo);
        }

        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getProductDesc())) {
                txtPolicyType.setText(SingletonHI.getInstance().getPackageSelect().getProductDesc());
            }

            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPlanGrp1())) {
                // PlanGrp1 values 1, 2 and 3 pick the coverage label. A blank or unknown value
                // shows "-".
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

            // The package label joins the package name and the name with a space. If only one is
            // set, that one is shown alone. If both are blank, the label is an empty string.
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

            if (SingletonHI.getInstance().getPackageSelect().getInsure() != null) {
                txtSuminsure.setText(String.valueOf(numFormatInt.format(SingletonHI.getInstance().getPackageSelect().getInsure())));
            }

            if (SingletonHI.getInstance().getPackageSelect().getPremium() != null) {
                if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid() != null) {
                    // A premium with no fractional part drops the decimals, so 1500 shows "1,500".
                    // Any other value keeps two decimals, so 1500.5 shows "1,500.50".
                    if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid().doubleValue() == SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid().intValue()) {
                        txtSumPrice.setText(String.valueOf(numFormatInt.format(SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid())));
                    } else {
                        txtSumPrice.setText(String.valueOf(numFormat.format(SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid())));
                    }
                }
            }
        }

        // Sex and birth date fall back to "-" when there is no premium model or the field is
        // blank. Weight, height and exercise have no such fallback and keep their previous text.
        txtSex.setText("-");
        txtBirth.setText("-");
        if (SingletonHI.getInstance().getRequestCalPremiumHIModel() != null) {

            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender())) {
                // Only "F" maps to female. Any other non-blank value is shown as male.
                if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender().equals("F")) {
                    txtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    txtSex.setText(getResources().getString(R.string.txt_male));
                }
            }

            if(SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight() != null){
                // Only a positive weight with a fractional part takes this branch. Its own string
                // form is split at the dot and padded to two decimals, so 65.5 shows "65.50" and
                // 65.25 stays "65.25". Longer fractions are not cut, so 65.125 shows "65.125".
                if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight() > SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight().intValue()) {
                    String splitWeight[] = String.valueOf(SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight()).split("\\.");
                    if(!(splitWeight[1].length() < 2)){
                        txtWeight.setText(splitWeight[0] + "." + splitWeight[1]);
                    }else{
                        txtWeight.setText(splitWeight[0] + "." + splitWeight[1] + "0");
                    }
                } else {
                    // A whole weight goes through the grouping format, so 70.0 shows "70".
                    txtWeight.setText(numFormatInt.format(SingletonHI.getInstance().getRequestCalPremiumHIModel().getWeight()));
                }
            }

            if(SingletonHI.getInstance().getRequestCalPremiumHIModel().getHeight() != null){
                // Same rule as weight: 170.5 shows "170.50", and 170.0 shows "170".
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

            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate())) {
                String setBirth = PatternInput.changeFormatDateShow(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate(), localeSend);
                txtBirth.setText(setBirth);
            }

            // With a premium model present, the exercise row starts visible and the coverage row
            // is always hidden. A blank exercise flag hides the exercise row again.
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
        // This runs after the block above on purpose. A package exercise flag of "E" hides the
        // exercise row even when the premium model made it visible.
        checkShowExercise();
        checkValidateMenu();
    }

    private void setDefaultBenefitModel(){
        // Outside renewal, every call replaces the stored benefit with a fresh one whose first
        // field is "1".
        if(!isRenew) {
            RequestQuotationSaveHIModel.Benefit benefit = new RequestQuotationSaveHIModel.Benefit("1", null
                    , null, null, null, null, null);
            SingletonHI.getInstance().saveRequestQuotationBenefitModel(benefit);
        }
    }

    private void checkShowExercise(){
        if(SingletonHI.getInstance().getPackageSelect() != null){
            if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getExerciseFlag())){
                if(SingletonHI.getInstance().getPackageSelect().getExerciseFlag().equals("E")){
                    contentExercise.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setDefaultDataAddr(){
        // The field is reset on every call. When the singleton already holds addresses, this list
        // stays empty and the stored addresses are left untouched.
        addrList = new ArrayList<>();
        // Two blank address entries are seeded, keyed "1" and "2", and only while none are stored.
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


}
