package th.co.valrobex.smkall.renew.activities;

import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Screen for the mailing address and document delivery choices on a renewal; it receives province,
 * sub-district and choice selections through the listener interfaces.
 */
public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener,
        SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Codes of the chosen province, district and sub-district, sent as the address "2" codes; the
     * matching edit texts hold only the display names.
     */
    private String provinceId;
    private String districtId;
    private String subDistrictId;

    private TextInputEditText edtVillageNo;
    private TextInputEditText edtVillage;
    private TextInputEditText edtLane;
    private TextInputEditText edtRoad;
    private TextInputEditText edtHouseNo;
    private TextInputEditText edtSubDistrict;
    private TextInputEditText edtDistrict;
    private TextInputEditText edtProvince;
    private MaskedEditText edtPostal;
    /**
     * The three check boxes select delivery by email, SMS and post; each value is sent only when
     * its box is ticked.
     */
    private CheckBox chkEmail;
    private EditText edtEmail;
    private MaskedEditText edtSms;
    private CheckBox chkSms;
    private CheckBox chkPostal;

    private Button btnConfirm;
    private FrameLayout layoutProgress;
    private String quotationNo;
    private String localeSend;

    /**
     * Locks the screen, then builds the save-quotation request from the stored SingletonHI
     * customer, address, benefit and package data plus the delivery choices on this screen, and
     * hands it to callConfirmBuyHI.
     */
    private void setDataConfirmHI() {
        btnConfirm.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        // While set, FLAG_NOT_TOUCHABLE makes the whole window ignore touches, not only the
        // disabled button; it stays in force until the window flag is cleared.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // All values below come from SingletonHI; the renewal detail is only checked for presence,
        // and when it is null no request is built or sent.
        if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null) {

            List<RequestQuotationSaveHIModel.Address> addressList = new ArrayList<>();
            String receiveDocPost = "N";
            String postalDelivery = null;
            // With no stored addresses the list goes out empty, receiveDocPost stays "N" and
            // postalDelivery stays null, even if the postal box is ticked.
            if (SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
                String addrNameA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrName();
                String addrSurnameA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSurname();
                String addrNumberA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber();
                String addrMooA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo();
                String addrMoobarnA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn();
                String addrSoiA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi();
                String addrRoadA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad();
                String addrTambolCodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();
                String addrTambolA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambol();
                String addrAmphurCodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
                String addrAmphurA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphur();
                String addrProvinceCodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
                String addrProvinceA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvince();
                String addrZipcodeA1 = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode();
                // Address "1" is a copy of the first stored address, including name and surname;
                // address "2" below carries no name.
                addressList.add(new RequestQuotationSaveHIModel.Address("1",
                        addrNameA1,
                        addrSurnameA1,
                        addrNumberA1,
                        addrMooA1,
                        addrMoobarnA1,
                        addrSoiA1,
                        addrRoadA1,
                        addrTambolCodeA1,
                        addrTambolA1,
                        addrAmphurCodeA1,
                        addrAmphurA1,
                        addrProvinceCodeA1,
                        addrProvinceA1,
                        addrZipcodeA1));

                // Ticking postal delivery sends receiveDocPost "Y" with postalDelivery "N";
                // leaving it unticked sends "N" and null.
                if (chkPostal.isChecked()) {
                    receiveDocPost = "Y";
                    String addrNumberA2;
                    String addrMooA2;
                    String addrMoobarnA2;
                    String addrSoiA2;
                    String addrRoadA2;
                    String addrAmphurCodeA2;
                    String addrAmphurA2;
                    String addrTambolCodeA2;
                    String addrTambolA2;
                    String addrProvinceCodeA2;
                    String addrProvinceA2;
                    String addrZipcodeA2;

                    // region get addr2 data
                    if (!StringUtils.isBlank(edtVillageNo.getText().toString())) {
                        addrMooA2 = edtVillageNo.getText().toString().trim();
                    } else {
                        addrMooA2 = null;
                    }
                    if (!StringUtils.isBlank(edtVillage.getText().toString())) {
                        addrMoobarnA2 = edtVillage.getText().toString().trim();
                    } else {
                        addrMoobarnA2 = null;
                    }
                    if (!StringUtils.isBlank(edtLane.getText().toString())) {
                        addrSoiA2 = edtLane.getText().toString().trim();
                    } else {
                        addrSoiA2 = null;
                    }
                    if (!StringUtils.isBlank(edtRoad.getText().toString())) {
                        addrRoadA2 = edtRoad.getText().toString().trim();
                    } else {
                        addrRoadA2 = null;
                    }

                    // Required parts are trimmed but not checked, so an empty house number,
                    // sub-district, district, province or postal code is sent as an empty string,
                    // not null.
                    addrNumberA2 = edtHouseNo.getText().toString().trim();
                    // subDistrictId, districtId and provinceId are trimmed with no null check, so
                    // a province and sub-district must have been chosen before confirming with
                    // postal delivery ticked, or this line throws.
                    addrTambolCodeA2 = subDistrictId.trim();
                    addrTambolA2 = edtSubDistrict.getText().toString().trim();
                    addrAmphurCodeA2 = districtId.trim();
                    addrAmphurA2 = edtDistrict.getText().toString().trim();
                    addrProvinceCodeA2 = provinceId.trim();
                    addrProvinceA2 = edtProvince.getText().toString().trim();
                    // getText() returns the field as displayed, mask characters included, whereas
                    // the SMS number below is read with getRawText().
                    addrZipcodeA2 = edtPostal.getText().toString().trim();
                    // endregion get addr2 data

                    postalDelivery = "N";
                    addressList.add(new RequestQuotationSaveHIModel.Address("2",
                            null,
                            null,
                            addrNumberA2,
                            addrMooA2,
                            addrMoobarnA2,
                            addrSoiA2,
                            addrRoadA2,
                            addrTambolCodeA2,
                            addrTambolA2,
                            addrAmphurCodeA2,
                            addrAmphurA2,
                            addrProvinceCodeA2,
                            addrProvinceA2,
                            addrZipcodeA2));

                } else {
                    // Address "2" is still added, with every field null, so whenever address "1"
                    // exists the list holds exactly two entries, typed "1" and "2".
                    addressList.add(new RequestQuotationSaveHIModel.Address("2",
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
                            null));

                }
            }

            String email = null;
            if (chkEmail.isChecked() && !StringUtils.isBlank(edtEmail.getText().toString())) {
                // Unlike the address fields the email is not trimmed; it is sent only when its box
                // is ticked and the field is not blank, otherwise null.
                email = edtEmail.getText().toString();
            }

            String sms = null;
            // getRawText() returns only the typed characters without the mask, so the blank check
            // sees an empty number when nothing was entered.
            if (chkSms.isChecked() && !StringUtils.isBlank(edtSms.getRawText())) {
                sms = edtSms.getRawText();
            }

            // region customer
            String custType = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusType();
            String prefixCode = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();
            String prefix = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefix();
            String name = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName();
            String surname = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname();
            String idCard = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard();
            // A company name is never sent from this screen.
            String companyName = null;
            String birthDate = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();
            String occupation = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation();
            String occupationOther = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther();
            String gender = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex();
            // createByEmail is the email already on the customer record; the email typed on this
            // screen is passed separately as the email argument.
            String createByEmail = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            String customerPhone = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone();

            RequestQuotationSaveHIModel.Customer customer = new RequestQuotationSaveHIModel.Customer(custType,
                    prefixCode,
                    prefix,
                    name,
                    surname,
                    idCard,
                    companyName,
                    birthDate,
                    occupation,
                    occupationOther,
                    gender,
                    createByEmail,
                    customerPhone,
                    email,
                    sms,
                    receiveDocPost,
                    postalDelivery
            );
            // endregion customer

            // region Create Benefit
            String benType = SingletonHI.getInstance().getRequestQuotationBenefitModel().getBenType();
            String benPrefixCode = SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefixCode();
            String benPrefix = SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefix();
            String benName = SingletonHI.getInstance().getRequestQuotationBenefitModel().getName();
            String benSurname = SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname();
            String benRelation = SingletonHI.getInstance().getRequestQuotationBenefitModel().getRelation();
            String benRelationDesc = SingletonHI.getInstance().getRequestQuotationBenefitModel().getRelationDesc();

            RequestQuotationSaveHIModel.Benefit benefit = new RequestQuotationSaveHIModel.Benefit(
                    benType,
                    benPrefixCode,
                    benPrefix,
                    benName,
                    benSurname,
                    benRelation,
                    benRelationDesc
            );
            // endregion Create Benefit

            // region Create Policy
            Double premiumPrePre = Double.valueOf(0);
            Double premiumPreNet = Double.valueOf(0);
            Double premiumPreStm = Double.valueOf(0);
            Double premiumPreTax = Double.valueOf(0);
            Double premiumPreGrs = Double.valueOf(0);
            Double premiumDisc1 = Double.valueOf(0);
            Double premiumDisc1Amount = Double.valueOf(0);
            Double premiumDisc2 = Double.valueOf(0);
            Double premiumDisc2Amount = Double.valueOf(0);
            Double premiumDisc3 = Double.valueOf(0);
            Double premiumDisc3Amount = Double.valueOf(0);
            Double premiumDiscBmi = Double.valueOf(0);
            Double premiumDiscBmiBaht = Double.valueOf(0);
            Double premiumDiscExec = Double.valueOf(0);
            Double premiumDiscExecBaht = Double.valueOf(0);
            Double privatePreGrsDiscount = Double.valueOf(0);
            Double privatePreGrsDiscountPercent = Double.valueOf(0);
            Double privatePreGrsPaid = Double.valueOf(0);
            Double privateOldSuminsure = Double.valueOf(0);

            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPrePre() != null) {
                premiumPrePre = SingletonHI.getInstance().getPackageSelect().getPremium().getPrePre();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
                premiumPreNet = SingletonHI.getInstance().getPackageSelect().getPremium().getPreNet();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
                premiumPreStm = SingletonHI.getInstance().getPackageSelect().getPremium().getPreStm();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
                premiumPreTax = SingletonHI.getInstance().getPackageSelect().getPremium().getPreTax();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                premiumPreGrs = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrs();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1() != null) {
                premiumDisc1 = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1Amount() != null) {
                premiumDisc1Amount = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc1Amount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2() != null) {
                premiumDisc2 = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2Amount() != null) {
                premiumDisc2Amount = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc2Amount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3() != null) {
                premiumDisc3 = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3Amount() != null) {
                premiumDisc3Amount = SingletonHI.getInstance().getPackageSelect().getPremium().getDisc3Amount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmi() != null) {
                premiumDiscBmi = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmi();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmiBaht() != null) {
                premiumDiscBmiBaht = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscBmiBaht();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExec() != null) {
                premiumDiscExec = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExec();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExecBaht() != null) {
                premiumDiscExecBaht = SingletonHI.getInstance().getPackageSelect().getPremium().getDiscExecBaht();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscount() != null) {
                privatePreGrsDiscount = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscount();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscountPercent() != null) {
                privatePreGrsDiscountPercent = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsDiscountPercent();
            }
            if (SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid() != null) {
                privatePreGrsPaid = SingletonHI.getInstance().getPackageSelect().getPremium().getPreGrsPaid();
            }

            // Blank promotion values are sent as null rather than as empty or whitespace strings.
            String promotionFlag = null;
            String promotionRemark = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionFlag())) {
                promotionFlag = SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionFlag();
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionRemark())) {
                promotionRemark = SingletonHI.getInstance().getPackageSelect().getPremium().getPromotionRemark();
            }

            String renFlag = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                renFlag = SingletonHI.getInstance().getPackageSelect().getRenFlag();
            }
            String renStatus = "N";
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenStatus())) {
                renStatus = SingletonHI.getInstance().getPackageSelect().getRenStatus();
            }
            String oldPolicy = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getOldPolicy())) {
                oldPolicy = SingletonHI.getInstance().getPackageSelect().getOldPolicy();

                if (!StringUtils.isBlank(renFlag) && !StringUtils.isBlank(renStatus)) {
                    // The old policy number is dropped only when both flags are exactly "N".
                    // Because renStatus defaults to "N", renFlag "N" with a blank status drops it,
                    // renFlag "Y" with status "N" keeps it, and a blank renFlag always keeps it.
                    if (renFlag.equals("N") && renStatus.equals("N")) {
                        oldPolicy = null;
                    }
                }
            }
            if (SingletonHI.getInstance().getRequestQuotationPolicyModel().getOldSuminsure() != null) {
                privateOldSuminsure = SingletonHI.getInstance().getRequestQuotationPolicyModel().getOldSuminsure();
            }

            String campaignCode = SingletonHI.getInstance().getPackageSelect().getCampaignCode();
            String productName = SingletonHI.getInstance().getPackageSelect().getName();
            String planPremiumCode = SingletonHI.getInstance().getPackageSelect().getPlanPremiumCode();
            String pattern = SingletonHI.getInstance().getPackageSelect().getPattern();
            // Unlike the premium amounts, these package values pass through as they are and may be
            // null.
            Double insure = SingletonHI.getInstance().getPackageSelect().getInsure();
            Double weight = SingletonHI.getInstance().getPackageSelect().getWeight();
            Double height = SingletonHI.getInstance().getPackageSelect().getHeight();
            Double bmi = SingletonHI.getInstance().getPackageSelect().getBmi();
            String bmiFlag = SingletonHI.getInstance().getPackageSelect().getBmiFlag();
            String exerciseFlag = SingletonHI.getInstance().getPackageSelect().getExerciseFlag();
            String planGrp1 = SingletonHI.getInstance().getPackageSelect().getPlanGrp1();
            String policyEffFDate = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate();
            String policyEffTDate = SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate();

            // Counted from the same start and end dates that are sent as policyEffFDate and
            // policyEffTDate.
            Integer covDays = countDay(SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(), SingletonHI.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate());
            // Nationality is taken from the activity's localeSend field, not from the stored
            // package or policy model.
            String nationality = localeSend;
            String displayCode = SingletonHI.getInstance().getPackageSelect().getDisplayCode();
            // Class code and sub-class are always sent as null.
            String clsCode = null;
            String subCls = null;
            String conditionCode = SingletonHI.getInstance().getPackageSelect().getConditionCode();
            String conditionFlag = SingletonHI.getInstance().getPackageSelect().getConditionFlag();

            RequestQuotationSaveHIModel.Policy policy = new RequestQuotationSaveHIModel.Policy(campaignCode,
                    productName,
                    planPremiumCode,
                    pattern,
                    insure,
                    weight,
                    height,
                    bmi,
                    bmiFlag,
                    exerciseFlag,
                    planGrp1,
                    policyEffFDate,
                    policyEffTDate,
                    covDays,
                    premiumPrePre,
                    premiumPreNet,
                    premiumPreStm,
                    premiumPreTax,
                    premiumPreGrs,
                    premiumDisc1,
                    premiumDisc1Amount,
                    premiumDisc2,
                    premiumDisc2Amount,
                    premiumDisc3,
                    premiumDisc3Amount,
                    nationality,
                    premiumDiscBmi,
                    premiumDiscBmiBaht,
                    premiumDiscExec,
                    premiumDiscExecBaht,
                    displayCode,
                    clsCode,
                    subCls,
                    conditionCode,
                    conditionFlag,
                    privatePreGrsDiscount,
                    privatePreGrsDiscountPercent,
                    privatePreGrsPaid,
                    promotionFlag,
                    promotionRemark,
                    renFlag,
                    renStatus,
                    oldPolicy,
                    privateOldSuminsure);
            // endregion Create Policy

            RequestQuotationSaveHIModel requestQuotationSaveHIModel = new RequestQuotationSaveHIModel();

            requestQuotationSaveHIModel.setQuotationNo(quotationNo);
            requestQuotationSaveHIModel.setProductCode(SingletonHI.getInstance().getPackageSelect().getProductCode());
            requestQuotationSaveHIModel.setPackageCode(SingletonHI.getInstance().getPackageSelect().getPackageCode());
            requestQuotationSaveHIModel.setChannel("MOBILE");
            // Needs the logged-in customer info and its users entry to be loaded; a null anywhere
            // in this chain throws before the request is sent.
            requestQuotationSaveHIModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            requestQuotationSaveHIModel.setCustType("CUST");
            requestQuotationSaveHIModel.setCustomer(customer);
            requestQuotationSaveHIModel.setAddress(addressList);
            requestQuotationSaveHIModel.setPolicy(policy);
            requestQuotationSaveHIModel.setBenefit(benefit);
            // Application form and questions are always sent as null.
            requestQuotationSaveHIModel.setAppForm(null);
            requestQuotationSaveHIModel.setQuestion(null);

            callConfirmBuyHI(requestQuotationSaveHIModel);
        }
    }
}
