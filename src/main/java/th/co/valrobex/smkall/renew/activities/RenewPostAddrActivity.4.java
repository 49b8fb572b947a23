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
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Screen for choosing how renewal documents are delivered: by email, by SMS, or by post to a new
 * address. It sends the confirmed PA renewal from that choice.
 */
public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, SelectChoiceDialog.OnSelectChoiceListener {

    private Button btnConfirm;
    private CheckBox chkEmail;
    private CheckBox chkPostal;
    private CheckBox chkSms;
    private String districtId;
    private TextInputEditText edtDistrict;
    private EditText edtEmail;
    private TextInputEditText edtHouseNo;
    private TextInputEditText edtLane;
    private MaskedEditText edtPostal;
    private TextInputEditText edtProvince;
    private TextInputEditText edtRoad;
    private MaskedEditText edtSms;
    private TextInputEditText edtSubDistrict;
    private TextInputEditText edtVillage;
    private TextInputEditText edtVillageNo;
    private FrameLayout layoutProgress;
    private String localeSend;
    private String provinceId;
    private String quotationNo;
    private String subDistrictId;


    /**
     * Builds the renewal save request from the PA and renew singletons plus this screen's contact
     * and postal fields, then hands it to callConfirmBuyPA. The button is disabled and touches are
     * blocked before anything else so the request cannot be sent twice while it runs.
     */
    private void setDataConfirmPA() {

        btnConfirm.setEnabled(false);

        layoutProgress.setVisibility(View.VISIBLE);
        // block touches while the request is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The request is built and sent only when a renew detail is loaded. Otherwise the method
        // returns with the button still disabled and the progress layer still shown.
        if(SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null) {

            String benType = SingletonPA.getInstance().getRequestQuotationBenefitModel().getBenType();

            String prefixCode = SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefixCode();

            String benPrefix = SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefix();

            String benName = SingletonPA.getInstance().getRequestQuotationBenefitModel().getName();

            String benSurname = SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname();

            String benRelation = SingletonPA.getInstance().getRequestQuotationBenefitModel().getRelation();

            String benRelationDesc = SingletonPA.getInstance().getRequestQuotationBenefitModel().getRelationDesc();


            // The beneficiary is copied unchanged from the quotation benefit held in SingletonPA.
            RequestQuotationSavePAModel.Benefit benefit = new RequestQuotationSavePAModel.Benefit(benType,
                    prefixCode,
                    benPrefix,
                    benName,
                    benSurname,
                    benRelation,
                    benRelationDesc);

            // A missing premium part is sent as 0.0 rather than null. The Disc1..Disc3 values and
            // amounts below get no such default and are passed as they are.
            Double prePre = 0.0;
            Double preNet = 0.0;
            Double preStm = 0.0;
            Double preTax = 0.0;
            Double preGrs = 0.0;
            Double oldSuminsure = 0.0;

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPrePre() != null) {
                prePre = SingletonPA.getInstance().getPackageSelect().getPremium().getPrePre();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
                preNet = SingletonPA.getInstance().getPackageSelect().getPremium().getPreNet();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
                preStm = SingletonPA.getInstance().getPackageSelect().getPremium().getPreStm();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
                preTax = SingletonPA.getInstance().getPackageSelect().getPremium().getPreTax();
            }

            if (SingletonPA.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
                preGrs = SingletonPA.getInstance().getPackageSelect().getPremium().getPreGrs();
            }

            if (SingletonPA.getInstance().getRequestQuotationPolicyModel().getOldSuminsure() != null) {
                oldSuminsure = SingletonPA.getInstance().getRequestQuotationPolicyModel().getOldSuminsure();
            }

            // The effective from and to dates are passed twice, once as the policy period and once
            // again near the end. countDay derives the day count from the same pair.
            RequestQuotationSavePAModel.Policy policy = new RequestQuotationSavePAModel.Policy(SingletonPA.getInstance().getPackageSelect().getCampaignCode(),
                    SingletonPA.getInstance().getPackageSelect().getPlanPremiumCode(),
                    SingletonPA.getInstance().getPackageSelect().getPattern(),
                    SingletonPA.getInstance().getPackageSelect().getInsure(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate(),
                    countDay(SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(), SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate()),
                    prePre,
                    preNet,
                    preStm,
                    preTax,
                    preGrs,
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc1(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc1Amount(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc2(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc2Amount(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc3(),
                    SingletonPA.getInstance().getPackageSelect().getPremium().getDisc3Amount(),
                    localeSend,
                    SingletonPA.getInstance().getPackageSelect().getName(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffFDate(),
                    SingletonPA.getInstance().getRequestQuotationPolicyModel().getPlcEffTDate(),
                    SingletonPA.getInstance().getPackageSelect().getRenFlag(),
                    SingletonPA.getInstance().getPackageSelect().getRenStatus(),
                    SingletonPA.getInstance().getPackageSelect().getOldPolicy(),
                    oldSuminsure);


            // The email is sent only when its box is checked and the field is not blank. Otherwise
            // it is null.
            String email = null;
            if(chkEmail.isChecked()) {
                if(!StringUtils.isBlank(edtEmail.getText().toString())){
                    email = edtEmail.getText().toString();
                }
            }

            // getRawText() drops the mask characters, so only the typed digits are sent. The SMS
            // number is null when its box is unchecked or the raw text is blank.
            String sms = null;
            if(chkSms.isChecked()) {
                if(!StringUtils.isBlank(edtSms.getRawText())){
                    sms = edtSms.getRawText();
                }
            }

            // These two flags go together. Postal checked sends deliveredAddr "Y" with
            // noDeliveredAddr "N". Unchecked sends "N" with noDeliveredAddr null, not "N".
            String deliveredAddr = "N";
            String noDeliveredAddr = "N";
            if(chkPostal.isChecked()){
                deliveredAddr = "Y";
                noDeliveredAddr = "N";
            } else {
                deliveredAddr = "N";
                noDeliveredAddr = null;
            }

            // The customer part comes from the stored quotation customer, not from this screen.
            String cusType = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusType();

            String cusPrefixCode = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();

            String cusPrefix = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefix();

            String cusName = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName();

            String cusSurname = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname();

            String identifyNo = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard();

            String birthDate = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();

            String cusGender = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSex();

            String cusEmail = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail();

            String cusPhone = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPhone();


            // The identity card is sent as identifyNo, and the two nulls sit in the slots that
            // follow it and the birth date. The contact email and SMS chosen on this screen come
            // after the stored customer email and phone.
            RequestQuotationSavePAModel.Customer customer = new RequestQuotationSavePAModel.Customer(cusType,
                    cusPrefixCode,
                    cusPrefix,
                    cusName,
                    cusSurname,
                    identifyNo,
                    null,
                    birthDate,
                    null,
                    cusGender,
                    cusEmail,
                    cusPhone,
                    email,
                    sms,
                    deliveredAddr,
                    noDeliveredAddr);


            // Addresses are added only when the stored address list has an entry. If it is empty,
            // the list goes out empty, with neither a type "1" nor a type "2" entry.
            List<RequestQuotationSavePAModel.Address> addressList = new ArrayList<>();
            if (SingletonPA.getInstance().getRequestQuotationAddrList().size() > 0) {

                String oldAddrName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrName();

                String oldAddrSurname = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrSurname();

                String oldHome = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber();

                String oldHomeNo = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo();

                String oldVillage = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn();

                String oldLane = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi();

                String oldRoad = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad();

                String oldSubDistrictId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();

                String oldSubDistrictName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambol();

                String oldDistrictId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();

                String oldDistrictName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphur();

                String oldProvinceId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();

                String oldProvinceName = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvince();

                String oldPostcode = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode();

                // Type "1" is a copy of the first stored address. Any further stored entries are
                // ignored.
                addressList.add(new RequestQuotationSavePAModel.Address("1",
                        oldAddrName,
                        oldAddrSurname,
                        oldHome,
                        oldHomeNo,
                        oldVillage,
                        oldLane,
                        oldRoad,
                        oldSubDistrictId,
                        oldSubDistrictName,
                        oldDistrictId,
                        oldDistrictName,
                        oldProvinceId,
                        oldProvinceName,
                        oldPostcode));

                // Type "2" is always added after type "1". It holds the new postal address when
                // Postal is checked, and an entry with every field null otherwise.
                if (chkPostal.isChecked()) {

                    String newHomeNo;

                    // Optional parts of the address are null when blank and trimmed when filled.
                    if (StringUtils.isBlank(edtVillageNo.getText().toString())) {
                        newHomeNo = null;
                    } else {
                        newHomeNo = edtVillageNo.getText().toString().trim();
                    }

                    String newVillage;

                    if (StringUtils.isBlank(edtVillage.getText().toString())) {
                        newVillage = null;
                    } else {
                        newVillage = edtVillage.getText().toString().trim();
                    }

                    String newLane;

                    if (StringUtils.isBlank(edtLane.getText().toString())) {
                        newLane = null;
                    } else {
                        newLane = edtLane.getText().toString().trim();
                    }

                    String newRoad;

                    if (StringUtils.isBlank(edtRoad.getText().toString())) {
                        newRoad = null;
                    } else {
                        newRoad = edtRoad.getText().toString().trim();
                    }

                    // House number and area names are trimmed but sent even when empty. The three
                    // id fields must be non-null by this point, or trim() throws
                    // NullPointerException.
                    String newHome = edtHouseNo.getText().toString().trim();
                    String newSubDistrictId = subDistrictId.trim();
                    String newSubDistrictName = edtSubDistrict.getText().toString().trim();
                    String newDistrictId = districtId.trim();
                    String newDistrictName = edtDistrict.getText().toString().trim();
                    String newProvinceId = provinceId.trim();
                    String newProvinceName = edtProvince.getText().toString().trim();
                    // Unlike the SMS number, the postcode is read with getText(), so it keeps
                    // whatever the mask shows.
                    String newPostcode = edtPostal.getText().toString().trim();

                    addressList.add(new RequestQuotationSavePAModel.Address("2",
                            null,
                            null,
                            newHome,
                            newHomeNo,
                            newVillage,
                            newLane,
                            newRoad,
                            newSubDistrictId,
                            newSubDistrictName,
                            newDistrictId,
                            newDistrictName,
                            newProvinceId,
                            newProvinceName,
                            newPostcode));

                } else {
                    // Placeholder type "2" entry with all fields null, sent when no postal
                    // delivery is wanted.
                    addressList.add(new RequestQuotationSavePAModel.Address("2",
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

            List<RequestQuotationSavePAModel.Coverage> coverageList = new ArrayList<>();
            if(SingletonPA.getInstance().getPackageSelect() != null) {
                if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getPattern())) {
                    // Coverage rows are sent only for the "yourself" pattern. Any other pattern,
                    // or a blank one, sends an empty coverage list.
                    if (SingletonPA.getInstance().getPackageSelect().getPattern().equals(Constants.getPatternYourself())) {

                        if (SingletonPA.getInstance().getCompareCoverageYourselfList().size() > 0) {

                            for (int i = 0; i < SingletonPA.getInstance().getCompareCoverageYourselfList().size(); i++) {

                                // Each numeric coverage field that is null is sent as 0.0.
                                Double insure = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getInsure() != null) {
                                    insure = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getInsure();
                                }

                                // discount coverages are sent as negative premiums
                                Double coverPreNet = 0.0;
                                // The sign is flipped only when preNet is present and
                                // calculateType is exactly "DISC". For example, 150.0 becomes
                                // -150.0, while a null preNet stays 0.0.
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNet() != null) {
                                    coverPreNet = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNet();
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType())) {
                                        if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType().equals("DISC")) {
                                            coverPreNet = coverPreNet * -1;
                                        }
                                    }
                                }

                                Double deduct = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDeduct() != null) {
                                    deduct = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getDeduct();
                                }

                                Double cap = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCap() != null) {
                                    cap = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCap();
                                }

                                Double rateMin = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMin() != null) {
                                    rateMin = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMin();
                                }

                                Double rateMax = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMax() != null) {
                                    rateMax = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateMax();
                                }

                                Double rateUse = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateUse() != null) {
                                    rateUse = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getRateUse();
                                }

                                // preNetOcc is never negated, even for "DISC" rows. Only preNet
                                // and preNetAge change sign.
                                Double preNetOcc = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetOcc() != null) {
                                    preNetOcc = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetOcc();
                                }


                                // Same DISC rule as coverPreNet. A preNetAge of 20.0 on a "DISC"
                                // row is sent as -20.0.
                                Double preNetAge = 0.0;
                                if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetAge() != null) {
                                    preNetAge = SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getPreNetAge();
                                    if (!StringUtils.isBlank(SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType())) {
                                        if (SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCalculateType().equals("DISC")) {
                                            preNetAge = preNetAge * -1;
                                        }
                                    }
                                }

                                // Rows keep the order of the compare list, and coverOrder is
                                // copied from each row unchanged.
                                coverageList.add(new RequestQuotationSavePAModel.Coverage(SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getNmtCode(),
                                        SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getNoteCover(),
                                        coverPreNet,
                                        SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCoverCode(),
                                        SingletonPA.getInstance().getCompareCoverageYourselfList().get(i).getCoverOrder(),
                                        insure,
                                        deduct,
                                        cap,
                                        rateMin,
                                        rateMax,
                                        rateUse,
                                        preNetOcc,
                                        preNetAge));

                            }
                        }
                    }
                }
            }

            // Channel "MOBILE" and customer type "CUST" are fixed for this flow. The user name
            // comes from the signed-in customer held in Singleton, and the app form is always
            // null.
            RequestQuotationSavePAModel singletonPAModel = new RequestQuotationSavePAModel();
            singletonPAModel.setQuotationNo(quotationNo);
            singletonPAModel.setProductCode(SingletonPA.getInstance().getPackageSelect().getProductCode());
            singletonPAModel.setPackageCode(SingletonPA.getInstance().getPackageSelect().getPackageCode());
            singletonPAModel.setChannel("MOBILE");
            singletonPAModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            singletonPAModel.setCustType("CUST");
            singletonPAModel.setCustomer(customer);
            singletonPAModel.setAddress(addressList);

            singletonPAModel.setPolicy(policy);
            singletonPAModel.setBenefit(benefit);
            singletonPAModel.setAppForm(null);
            singletonPAModel.setCoverage(coverageList);

            // Every part of the request is assembled before this single call. Nothing is sent if
            // an earlier step throws.
            callConfirmBuyPA(singletonPAModel);
        }
    }

}
