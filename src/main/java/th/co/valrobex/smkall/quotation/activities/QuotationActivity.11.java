package th.co.valrobex.smkall.quotation.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Screen for a quotation that also handles its own clicks, date picks from the spinner date dialog
 * and choices from the choice dialog.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener,
   DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

   private Switch swCompulsory;

   private String sumInsure = "";
   private String quotationNo = "";
   private String dealer = "";
   private String custType = "";
   /**
    * Static, so the flag is shared by every instance of this screen and stays set for as long as
    * the process lives. When it is true, the renewal drops the quotation discounts and the
    * HiPolicy block.
    */
   public static boolean isChangePackage = false;

   private String authenUser;

   private ResponseRenewDetailMOModel.ResultData cfbModelRenew;
   private List<RequestQuotationDataModel.DocAttach> docAttachList;

   /**
    * These are the first start and end dates. The Comp pair is used for the compulsory cover only
    * when monthCal is non-zero.
    */
   private String startDateSendFirst, endDateSendFirst, startDateSendFirstComp, endDateSendFirstComp;
   /**
    * This may be null. Null and 0 are treated the same when choosing the compulsory dates.
    */
   Integer monthCal;

   private String calNoClaimBonusWs = null, mile = null, homeOwner = null, hasChild = null, job = null, gender = null, birthdate = null, age = null;

   /**
    * This must be non-null whenever the compulsory switch is on and the campaign is not MOC. Its
    * premium is read with no null checks.
    */
   private ResponseProductMOModel.Campaign resCompDao;

   // Builds the renewal confirm-buy data from the singletons, then either opens the
   // document upload screen or confirms the renewal directly.
   private void setDataRenewCfb() {
      // Each Singleton model is copied field by field into positional constructors. The argument
      // order must match each constructor exactly.
      ResponseRenewDetailMOModel.Customer customerRenew = new ResponseRenewDetailMOModel.Customer(
            Singleton.getInstance().getQuotationCustomerModel().getCusType(),
            Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode(),
            Singleton.getInstance().getQuotationCustomerModel().getCusPrefix(),
            Singleton.getInstance().getQuotationCustomerModel().getCusName(),
            Singleton.getInstance().getQuotationCustomerModel().getCusSurname(),
            Singleton.getInstance().getQuotationCustomerModel().getCusIdCard(),
            Singleton.getInstance().getQuotationCustomerModel().getCusIdCardFlag(),
            Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate(),
            Singleton.getInstance().getQuotationCustomerModel().getCusOccupdation(),
            Singleton.getInstance().getQuotationCustomerModel().getCusSex(),
            Singleton.getInstance().getQuotationCustomerModel().getCusEmail(),
            Singleton.getInstance().getQuotationCustomerModel().getCusPhone(),
            Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail(),
            Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone(),
            Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress(),
            Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag());

      List<ResponseRenewDetailMOModel.Address> addresses = new ArrayList<>();
      // Builds one address per quotation address, in the same order. An empty list gives an empty
      // address list.
      for (int i = 0; i < Singleton.getInstance().getQuotationAddrList().size(); i++) {
         addresses.add(new ResponseRenewDetailMOModel.Address(Singleton.getInstance().getQuotationAddrList().get(i).getAddrType(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrName(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrSurname(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrNumber(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrMoo(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrMoobarn(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrSoi(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrRoad(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrTambolCode(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrTambol(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrAmphurCode(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrAmphur(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrProvinceCode(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrProvince(),
               Singleton.getInstance().getQuotationAddrList().get(i).getAddrZipcode()));
      }

      ResponseRenewDetailMOModel.Car car = new ResponseRenewDetailMOModel.Car(Singleton.getInstance().getQuotationCarModel().getCarBrand(),
            Singleton.getInstance().getQuotationCarModel().getCarModel(),
            Singleton.getInstance().getQuotationCarModel().getCarSubModel(),
            Singleton.getInstance().getQuotationCarModel().getCarBody(),
            Singleton.getInstance().getQuotationCarModel().getCarYear(),
            Singleton.getInstance().getQuotationCarModel().getCarProvinceCode(),
            Singleton.getInstance().getQuotationCarModel().getCarProvince(),
            Singleton.getInstance().getQuotationCarModel().getCarLicense(),
            Singleton.getInstance().getQuotationCarModel().getCarCc(),
            Singleton.getInstance().getQuotationCarModel().getCarSeat(),
            Singleton.getInstance().getQuotationCarModel().getCarWeight(),
            Singleton.getInstance().getQuotationCarModel().getCarChassis(),
            Singleton.getInstance().getQuotationCarModel().getCarEngine(),
            Singleton.getInstance().getQuotationCarModel().getCarMile(),
            Singleton.getInstance().getQuotationCarModel().getCarAmd(),
            Singleton.getInstance().getQuotationCarModel().getCarBrandCode(),
            Singleton.getInstance().getQuotationCarModel().getCarModelCode(),
            Singleton.getInstance().getQuotationCarModel().getCarSubModelCode(),
            Singleton.getInstance().getQuotationCarModel().getCarRegisterYear(),
            Singleton.getInstance().getQuotationCarModel().getCarGroup(),
            Singleton.getInstance().getQuotationCarModel().getCctv(),
            Singleton.getInstance().getQuotationCarModel().getTypeCarInspect(),
            Singleton.getInstance().getQuotationCarModel().getIsRedLicense(),
            Singleton.getInstance().getQuotationCarModel().getCarColorCode());

      ResponseRenewDetailMOModel.Driver driver = new ResponseRenewDetailMOModel.Driver(Singleton.getInstance().getQuotationDriverModel().getDrv1Status(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Name(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Surname(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1idcard(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate(),
            Singleton.getInstance().getQuotationDriverModel().getDrv1License(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Status(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Name(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Surname(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2idcard(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate(),
            Singleton.getInstance().getQuotationDriverModel().getDrv2License());

      String noclaimBonus;
      // getPackageSelect().getPremium() is dereferenced directly here, so it must be non-null
      // before this method runs.
      noclaimBonus = Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonus();
      String noclaimBonusFlag;
      noclaimBonusFlag = Singleton.getInstance().getPackageSelect().getPremium().getNoclaimBonusFlag();

      if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getDealer())) {
         dealer = Singleton.getInstance().getPackageSelect().getDealer();
      }
      // This runs after the dealer copy above, so MUF always ends up with dealer "N", whatever the
      // package says. getCampaignCode() must be non-null.
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {
         dealer = "N";
      }

      String startDate2Renew = null, startDate2RenewComp = null, endDate2Renew = null, endDate2RenewComp = null;

      // Date rules. MOC sends compulsory dates only, using the first dates. With the compulsory
      // switch on, both voluntary and compulsory dates are sent. With it off, only voluntary dates
      // are sent.
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
         startDate2Renew = null;
         endDate2Renew = null;

         startDate2RenewComp = startDateSendFirst;
         endDate2RenewComp = endDateSendFirst;
      } else if (swCompulsory.isChecked()) {
         startDate2Renew = startDateSendFirst;
         endDate2Renew = endDateSendFirst;

         // monthCal is checked for null before it is compared with 0, so the unboxing cannot
         // throw.
         if (monthCal != null && monthCal != 0) {
            startDate2RenewComp = startDateSendFirstComp;
            endDate2RenewComp = endDateSendFirstComp;
         } else {
            startDate2RenewComp = startDateSendFirst;
            endDate2RenewComp = endDateSendFirst;
         }

      } else if (!swCompulsory.isChecked()) {
         startDate2Renew = startDateSendFirst;
         endDate2Renew = endDateSendFirst;
         startDate2RenewComp = null;
         endDate2RenewComp = null;
      }

      // A blank or "-" sum insured is sent as "0". Commas are stripped later, so "1,000,000"
      // becomes "1000000".
      sumInsure = StringUtils.isBlank(sumInsure) || sumInsure.equals("-") ? "0" : sumInsure;
      // A "0" or "00" no-claim bonus is cleared to null, but only when calNoClaimBonusWs is set.
      // The cleared value fills both no-claim bonus slots of the policy.
      if (!StringUtils.isBlank(calNoClaimBonusWs) && !StringUtils.isBlank(noclaimBonus)) {
         if (noclaimBonus.equals("0") || noclaimBonus.equals("00")) {
            noclaimBonus = null;
         }
      }

      String comCarCode = null;
      String actCarCode = null;
      // Premium amounts start at 0.0, so an amount that is not set is sent as 0 rather than null.
      Double comPreNet = 0.0;
      Double comPreStm = 0.0;
      Double comPreTax = 0.0;
      Double comPreGrs = 0.0;
      String comFlag = "N"; // default N
      Double actPreNet = 0.0; //default 0
      Double actPreStm = 0.0;
      Double actPreTax = 0.0;
      Double actPreGrs = 0.0;
      boolean actShortFlag = false;

      // Both values default to "0" and have commas removed; for example a deductible of "5,000" is
      // sent as "5000".
      String preDed = "0";
      String fireInsure = "0";
      if (Singleton.getInstance().getPackageSelect().getCover() != null) {
         if (Singleton.getInstance().getPackageSelect().getCover().getPreDed() != null) {
            preDed = String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getPreDed()).replace(",", "");
         }
         if (!StringUtils.isBlank(String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getFireinsure()))) {
            fireInsure = String.valueOf(Singleton.getInstance().getPackageSelect().getCover().getFireinsure()).replace(",", "");
         }
      }

      // For MOC, the package premium is the compulsory premium and the car code goes to
      // comCarCode. Otherwise the package premium is the voluntary (act) one.
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
         comCarCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
         if (Singleton.getInstance().getPackageSelect().getPremium() != null) {
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
               comPreNet = Singleton.getInstance().getPackageSelect().getPremium().getPreNet();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
               comPreStm = Singleton.getInstance().getPackageSelect().getPremium().getPreStm();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
               comPreTax = Singleton.getInstance().getPackageSelect().getPremium().getPreTax();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
               comPreGrs = Singleton.getInstance().getPackageSelect().getPremium().getPreGrs();
            }
         }
      } else {
         actCarCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
         // isShortTerm is a Boolean, and the null check keeps a missing value from throwing on
         // unboxing. A missing value stays false.
         if (Singleton.getInstance().getPackageSelect().getIsShortTerm() != null) {
            actShortFlag = Singleton.getInstance().getPackageSelect().getIsShortTerm();
         }
         if (Singleton.getInstance().getPackageSelect().getPremium() != null) {
            //เบี้ยสมัครใจ
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
               actPreNet = Singleton.getInstance().getPackageSelect().getPremium().getPreNet();
            }
            sumInsure = StringUtils.isBlank(sumInsure) || sumInsure.equals("-") ? "0" : sumInsure;
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
               actPreStm = Singleton.getInstance().getPackageSelect().getPremium().getPreStm();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
               actPreTax = Singleton.getInstance().getPackageSelect().getPremium().getPreTax();
            }
            if (Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
               actPreGrs = Singleton.getInstance().getPackageSelect().getPremium().getPreGrs();
            }
         }
         // เบี้ย พรบ
         if (swCompulsory.isChecked()) {
            comCarCode = resCompDao.getPremium().getComCarCode();
            comPreNet = resCompDao.getPremium().getPreNet();
            comPreStm = resCompDao.getPremium().getPreStm();
            comPreTax = resCompDao.getPremium().getPreTax();
            comPreGrs = resCompDao.getPremium().getPreGrs();
            comFlag = "Y";
         }
      }

      //driver used check
      String flagDriver = (Singleton.getInstance().getQuotationDriverModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status())) ? Singleton.getInstance().getQuotationDriverModel().getDrv1Status() : "N";

      // This stays null unless the package is unchanged; it is filled further below.
      ResponseRenewDetailMOModel.HiPolicy hiPolicyRenew = null;

      String PA_CNAM = null, PA_PRE = null, PA_NAME = null, PA_LASTNAME = null, PA_RELATIONSHIP_COD = null, PA_C83 = null,
            PA_BENEFIT_P_NAME = null, PA_BENEFIT_F_NAME = null, PA_BENEFIT_L_NAME = null;

      // The PA fields are only filled when PA_CNAM is present. Every blank PA field is sent as
      // null, not as an empty string. getQuotationPolicyModel() must be non-null here.
      if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaCnam())) {
         PA_CNAM = Singleton.getInstance().getQuotationPolicyModel().getPaCnam();
         PA_PRE = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaPre()) ? Singleton.getInstance().getQuotationPolicyModel().getPaPre() : null;

         PA_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaName() : null;
         PA_LASTNAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaLastname()) ? Singleton.getInstance().getQuotationPolicyModel().getPaLastname() : null;
         PA_RELATIONSHIP_COD = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod()) ? Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod() : null;
         PA_C83 = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaC83()) ? Singleton.getInstance().getQuotationPolicyModel().getPaC83() : null;

         PA_BENEFIT_P_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName() : null;
         PA_BENEFIT_F_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName() : null;
         PA_BENEFIT_L_NAME = !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName()) ? Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName() : null;
      }

      // discounts from the quotation policy are only kept when the package was not changed
      String DiscPromotion =  !isChangePackage && Singleton.getInstance().getQuotationPolicyModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcPromotion()) ? Singleton.getInstance().getQuotationPolicyModel().getPlcPromotion() : null;
      // A missing other discount or fleet discount is sent as "0", while a missing promotion is
      // sent as null.
      String DiscOther = !isChangePackage && Singleton.getInstance().getQuotationPolicyModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcDisother()) ? Singleton.getInstance().getQuotationPolicyModel().getPlcDisother() : "0";
      String DiscFleet = !isChangePackage && Singleton.getInstance().getQuotationPolicyModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcDiscfleet()) ? Singleton.getInstance().getQuotationPolicyModel().getPlcDiscfleet() : "0";

      // Arguments are positional and the list is long. The compulsory end date comes before its
      // start date here, so swapping those two lines would silently swap the values. The renewal
      // fields at the end need SingletonRenew to hold a detail model with a policy.
      ResponseRenewDetailMOModel.Policy policyRenew = new ResponseRenewDetailMOModel.Policy(
            Singleton.getInstance().getPackageSelect().getCampaignCode(),
            Singleton.getInstance().getPackageSelect().getName(),
            Singleton.getInstance().getPackageSelect().getMotype(),
            startDate2Renew,
            endDate2Renew,
            actCarCode,
            dealer,
            sumInsure.replace(",", ""),
            preDed,
            fireInsure,
            DiscFleet,
            noclaimBonus,
            noclaimBonusFlag,
            DiscOther,
            DiscPromotion,
            actPreNet,
            actPreStm,
            actPreTax,
            actPreGrs,
            comFlag,
            comPreNet,
            comPreStm,
            comPreTax,
            comPreGrs,
            flagDriver,
            comCarCode,
            endDate2RenewComp,
            startDate2RenewComp,
            //mPremium
            Singleton.getInstance().getPackageSelect().getPremium().getPremium(),
            //disc_percent
            Singleton.getInstance().getPackageSelect().getPremium().getDiscPercent(),
            Singleton.getInstance().getPackageSelect().getPremium().getDiscAmount(),
            Singleton.getInstance().getPackageSelect().getPremium().getDiscExpAmount(),
            Singleton.getInstance().getPackageSelect().getPremium().getDisc1(),
            //disc1_amount
            Singleton.getInstance().getPackageSelect().getPremium().getDisc1Amount(),
            //disc2_percent
            Singleton.getInstance().getPackageSelect().getPremium().getDisc2(),
            //disc2_amount
            Singleton.getInstance().getPackageSelect().getPremium().getDisc2Amount(),
            //disc3_percent
            Singleton.getInstance().getPackageSelect().getPremium().getDisc3(),
            //disc3_amount
            Singleton.getInstance().getPackageSelect().getPremium().getDisc3Amount(),
            noclaimBonus,
            actShortFlag,
            //monthTerm
            Singleton.getInstance().getPackageSelect().getMonth(),
            null,
            PA_CNAM,
            PA_PRE,

            PA_NAME,
            PA_LASTNAME,
            PA_RELATIONSHIP_COD,
            PA_C83,
            PA_BENEFIT_P_NAME,
            PA_BENEFIT_F_NAME,
            PA_BENEFIT_L_NAME,

            null,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getRenStatus(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCustomerType(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPaFlag(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate());

      // Grade is sent only when the job is "07" and a grade is present; otherwise it is null.
      String grade = null;
      if (Singleton.getInstance().getRequestCalPremiumModel() != null && !StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getJob())
            && Singleton.getInstance().getRequestCalPremiumModel().getJob().equals("07")
            && !StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getGrade())) {

         grade = Singleton.getInstance().getRequestCalPremiumModel().getGrade();
      }

      // This stays null for every campaign other than MUF.
      ResponseRenewDetailMOModel.Muf mufRenew = null;
      //muf
      if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {

         // The MUF block reads its values from the premium request model, so
         // getRequestCalPremiumModel() must be non-null for MUF.
         mufRenew = new ResponseRenewDetailMOModel.Muf(
               Singleton.getInstance().getRequestCalPremiumModel().getDealer(),
               Singleton.getInstance().getRequestCalPremiumModel().getMile(),
               Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner(),
               Singleton.getInstance().getRequestCalPremiumModel().getHasChild(),
               Singleton.getInstance().getRequestCalPremiumModel().getJob(),
               Singleton.getInstance().getRequestCalPremiumModel().getDrivecardOwner(),
               grade,
               Singleton.getInstance().getRequestCalPremiumModel().getGender(),
               Singleton.getInstance().getRequestCalPremiumModel().getBirthdate(),
               Singleton.getInstance().getRequestCalPremiumModel().getAge(),
               Singleton.getInstance().getRequestCalPremiumModel().getJobName()
         );
      }

      // With a changed package, the previous HiPolicy is not carried into the renewal.
      if (!isChangePackage) {
         hiPolicyRenew = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy();
      }

      // The channel is always sent as "MOBILE". Product, package, cover and benefit come unchanged
      // from the renewal detail, while customer, car, driver and policy come from the quotation.
      cfbModelRenew = new ResponseRenewDetailMOModel.ResultData(quotationNo,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductCode(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductDesc()
            , SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageCode(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageDesc(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCampaignName()
            , "MOBILE",
            authenUser, custType,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getContractNo(),
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getChangeCampaignFlag(),
            customerRenew,
            addresses,
            car, policyRenew,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover(),
            driver,
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getBenefit(),
            mufRenew,
            hiPolicyRenew
      );

      // The list is rebuilt on every call. Only documents whose flag is exactly "Y" are kept, and
      // getFlag() must be non-null for each entry.
      docAttachList = new ArrayList<>();
      if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
         for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
            if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
               docAttachList.add(Singleton.getInstance().getQuotationDocPolicyList().get(i));
            }
         }
      }

      Log.e("cfbRenew", new Gson().toJson(cfbModelRenew));

      // Any flagged documents are saved to the Singleton, and the upload screen is opened instead
      // of confirming here. That screen receives the quotation number and action "cfbRenew", and
      // its result comes back with request code 9000. With no flagged documents, the renewal is
      // confirmed directly.
      if (docAttachList.size() > 0) {

         Singleton.getInstance().saveQuotationDocPolicySaveList(docAttachList);

         Intent intent3 = new Intent(QuotationActivity.this, UploadDocAttachActivity.class);
         intent3.putExtra("quotationNo", quotationNo);
         intent3.putExtra("action", "cfbRenew");
         startActivityForResult(intent3, 9000);

      } else {
         callConfirmBuyRenew(cfbModelRenew);
      }
   }

}
