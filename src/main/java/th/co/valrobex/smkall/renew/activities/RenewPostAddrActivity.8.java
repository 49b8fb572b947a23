package th.co.valrobex.smkall.renew.activities;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Screen that builds the renewal confirm request from stored quotation and renew data plus the
 * form's postal address, SMS and email choices.
 */
public class RenewPostAddrActivity extends MainApplicationActivity implements
        View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener,
        SelectChoiceDialog.OnSelectChoiceListener {

  /**
   * This provides the guest number when there is no access token.
   */
  private SharedPreferences sharedPreferences;

  private TextInputEditText edtVillageNo;
  private TextInputEditText edtVillage;
  private TextInputEditText edtHouseNo;
  private TextInputEditText edtLane;
  private TextInputEditText edtRoad;
  private TextInputEditText edtProvince;
  private TextInputEditText edtDistrict;
  private TextInputEditText edtSubDistrict;
  private MaskedEditText edtPostal;
  private MaskedEditText edtSms;
  private EditText edtEmail;
  private CheckBox chkSms;
  private CheckBox chkPostal;
  private CheckBox chkEmail;
  private Button btnConfirm;

  /**
   * These ids are set outside this method and sent trimmed in address entry "2" when chkPostal is
   * checked.
   */
  private String provinceId;
  private String districtId;
  private String subDistrictId;

  private String productCode;
  private String accessToken;

  private String quotationNo;

  private List<RequestQuotationDataModel.DocAttach> docAttachList;

  /**
   * This field is replaced completely on each call to setDataConfirmMO().
   */
  private ResponseRenewDetailMOModel.ResultData cfbMoModel;

  /**
   * Assembles cfbMoModel from the quotation singleton, the renew detail singleton and the form's
   * recipient fields. It recomputes the coverage dates, collects documents flagged "Y", then calls
   * checkBlackListMO().
   */
  private void setDataConfirmMO() {
    // The button is disabled before any check, so it stays disabled even when the renew detail is
    // null and nothing else runs.
    btnConfirm.setEnabled(false);

    // Without a renew detail model the whole request is skipped. No address, recipient or document
    // state is changed in that case.
    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
      String start = null;

      String planFrom = null;
      String planTo = null;

      String comFrom = null;
      String comTo = null;

      // Customer
      List<ResponseRenewDetailMOModel.Address> addressList = new ArrayList<>();

      // If there is no quotation address, addressList stays empty and the recipient-address flags
      // on the customer model keep whatever they held before.
      if (Singleton.getInstance().getQuotationAddrList().size() > 0) {
        String addrName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrName();
        String addrSurName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrSurname();

        String addrNo = Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber();
        String addrVillageNo = Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoo();
        String addrVillage = Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoobarn();
        String addrLane = Singleton.getInstance().getQuotationAddrList().get(0).getAddrSoi();
        String addrRoad = Singleton.getInstance().getQuotationAddrList().get(0).getAddrRoad();
        String addrSubDistrict = Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode();
        String addrSubDistrictName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambol();
        String addrDistrict = Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode();
        String addrDistrictName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphur();
        String addrProvince = Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode();
        String addrProvinceName = Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvince();
        String addrPostcode = Singleton.getInstance().getQuotationAddrList().get(0).getAddrZipcode();

        // Entry "1" is always the first quotation address and carries the customer's name. Entry
        // "2" has no name fields.
        addressList.add(new ResponseRenewDetailMOModel.Address(
                "1",
                addrName,
                addrSurName,
                addrNo,
                addrVillageNo,
                addrVillage,
                addrLane,
                addrRoad,
                addrSubDistrict,
                addrSubDistrictName,
                addrDistrict,
                addrDistrictName,
                addrProvince,
                addrProvinceName,
                addrPostcode));

        // Checked means the form's address becomes entry "2" and recipient address "Y" with
        // current-address flag "N".
        if (chkPostal.isChecked()) { // chkPostal checked

          // Blank optional fields are sent as null, not as empty strings. A field holding only
          // spaces also becomes null.
          String address2VillageNo = !StringUtils.isBlank(edtVillageNo.getText().toString()) ? edtVillageNo.getText().toString().trim() : null;
          String address2Village = !StringUtils.isBlank(edtVillage.getText().toString()) ? edtVillage.getText().toString().trim() : null;
          String address2Lane = !StringUtils.isBlank(edtLane.getText().toString()) ? edtLane.getText().toString().trim() : null;
          String address2Road = !StringUtils.isBlank(edtRoad.getText().toString()) ? edtRoad.getText().toString().trim() : null;

          // House number and the other required parts are trimmed but never nulled, so an empty
          // field is sent as "".
          String address2No = edtHouseNo.getText().toString().trim();
          // With chkPostal checked, provinceId, districtId and subDistrictId must be non-null,
          // because trim() is called on them directly.
          String address2SubDistrict = this.subDistrictId.trim();
          String address2SubDistrictName = edtSubDistrict.getText().toString().trim();
          String address2District = this.districtId.trim();
          String address2DistrictName = edtDistrict.getText().toString().trim();
          String address2Province = this.provinceId.trim();
          String address2ProvinceName = edtProvince.getText().toString().trim();
          // The postcode is taken with getText(), but the SMS number uses getRawText(). The two
          // masked fields are therefore read differently.
          String address2Postcode = edtPostal.getText().toString().trim();

          addressList.add(new ResponseRenewDetailMOModel.Address(
                  "2",
                  null,
                  null,
                  address2No,
                  address2VillageNo,
                  address2Village,
                  address2Lane,
                  address2Road,
                  address2SubDistrict,
                  address2SubDistrictName,
                  address2District,
                  address2DistrictName,
                  address2Province,
                  address2ProvinceName,
                  address2Postcode));

          // Address Checked
          Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("Y");
          Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag("N"); // checked flag
        } else {
          // When postal is unchecked, an all-null entry "2" is still added. Whenever the quotation
          // address exists, the list always holds exactly two entries in the order "1", "2".
          addressList.add(new ResponseRenewDetailMOModel.Address(
                  "2",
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

          // Address UnChecked
          Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("N");
          // Unchecked clears the current-address flag to null rather than setting "N".
          Singleton.getInstance().getQuotationCustomerModel().setCusCurrentaddrFlag(null);
        }
      }

      if (chkSms.isChecked()) {
        // getRawText() gives the phone digits without the mask characters.
        Singleton.getInstance().getQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
      } else {
        Singleton.getInstance().getQuotationCustomerModel().setRecipientPhone(null);
      }

      if (chkEmail.isChecked()) {
        Singleton.getInstance().getQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
      } else {
        Singleton.getInstance().getQuotationCustomerModel().setRecipientEmail(null);
      }

      // This reads the recipient phone, email and address flags back from the shared customer
      // model. The three blocks above must therefore run first, or stale values from an earlier
      // call would be sent.
      ResponseRenewDetailMOModel.Customer mCustomer = new ResponseRenewDetailMOModel.Customer(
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
              Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()
      );

      // Car
      ResponseRenewDetailMOModel.Car mCar = new ResponseRenewDetailMOModel.Car(
              Singleton.getInstance().getQuotationCarModel().getCarBrand(),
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

      // Driver
      ResponseRenewDetailMOModel.Driver mDriver = new ResponseRenewDetailMOModel.Driver(
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Status(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1PrefixCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Prefix(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Name(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Surname(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1idcard(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1idcardFlag(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Birthdate(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1License(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Status(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2PrefixCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Prefix(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Name(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Surname(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2idcard(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2idcardFlag(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Birthdate(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2License()
      );

      // Policy
      ResponseRenewDetailMOModel.Policy mPolicy = new ResponseRenewDetailMOModel.Policy(
              Singleton.getInstance().getQuotationPolicyModel().getCampaignCode(),
              Singleton.getInstance().getPackageSelect().getName(),
              Singleton.getInstance().getQuotationPolicyModel().getMotype(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcEffFDate(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcEffTDate(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcCarCode(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDealer(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcSuminsure(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDeduct(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcFt(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDiscfleet(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDiscexp(),
              Singleton.getInstance().getQuotationPolicyModel().getNcbFlag(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDisother(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPromotion(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreNet(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreStm(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreTax(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcPreGrs(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcParrd(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreNet(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreStm(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreTax(),
              Singleton.getInstance().getQuotationPolicyModel().getComPreGrs(),
              Singleton.getInstance().getQuotationPolicyModel().getPlcDriverFlag(),
              Singleton.getInstance().getQuotationPolicyModel().getComCarCode(),
              Singleton.getInstance().getQuotationPolicyModel().getComEffTDate(),
              Singleton.getInstance().getQuotationPolicyModel().getComEffFDate(),
              Singleton.getInstance().getQuotationPolicyModel().getPremium(),
              Singleton.getInstance().getQuotationPolicyModel().getDiscPercent(),
              Singleton.getInstance().getQuotationPolicyModel().getDiscAmount(),
              Singleton.getInstance().getQuotationPolicyModel().getDiscExpAmount(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc1(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc1Amount(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc2(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc2Amount(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc3(),
              Singleton.getInstance().getQuotationPolicyModel().getDisc3Amount(),
              Singleton.getInstance().getQuotationPolicyModel().getNcb(),
              Singleton.getInstance().getQuotationPolicyModel().getIsShortTerm(),
              Singleton.getInstance().getQuotationPolicyModel().getMonth(),
              Singleton.getInstance().getQuotationPolicyModel().getCalNoClaimBonusWs(),
              Singleton.getInstance().getQuotationPolicyModel().getPaCnam(),
              Singleton.getInstance().getQuotationPolicyModel().getPaPre(),
              Singleton.getInstance().getQuotationPolicyModel().getPaName(),
              Singleton.getInstance().getQuotationPolicyModel().getPaLastname(),
              Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod(),
              Singleton.getInstance().getQuotationPolicyModel().getPaC83(),
              Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName(),
              Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName(),
              Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName(),
              null,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getRenStatus(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCustomerType(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPaFlag(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate()
      );

      String guestNo = null;
      String cusType = null;
      // A non-blank access token marks a logged-in user, whose user name becomes guestNo with type
      // "CUST". Otherwise the stored guest number is used, defaulting to "" when absent, with type
      // "GUEST".
      if (!StringUtils.isBlank(accessToken)) {
        guestNo = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName(); // Login
        cusType = "CUST";
      } else {
        guestNo = sharedPreferences.getString(getString(R.string.guest_no), ""); // Guest
        cusType = "GUEST";
      }

      ResponseRenewDetailMOModel.Muf mMuf = null;
      // A Muf block is built only for campaign code "MUF"; for every other case mMuf stays null in
      // the request.
      if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode())) {
          if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MUF")) {
            mMuf = new ResponseRenewDetailMOModel.Muf(
                    Singleton.getInstance().getRequestCalPremiumModel().getDealer(),
                    Singleton.getInstance().getRequestCalPremiumModel().getMile(),
                    Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner(),
                    Singleton.getInstance().getRequestCalPremiumModel().getHasChild(),
                    // Occupation
                    Singleton.getInstance().getRequestCalPremiumModel().getJob(),
                    Singleton.getInstance().getRequestCalPremiumModel().getDrivecardOwner(),
                    Singleton.getInstance().getRequestCalPremiumModel().getGrade(),
                    Singleton.getInstance().getRequestCalPremiumModel().getGender(),
                    Singleton.getInstance().getRequestCalPremiumModel().getBirthdate(),
                    Singleton.getInstance().getRequestCalPremiumModel().getAge(),
                    Singleton.getInstance().getRequestCalPremiumModel().getJobName()
            );
          }
        }
      }

      cfbMoModel = new ResponseRenewDetailMOModel.ResultData(
              this.quotationNo,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicyNo(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductDesc(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageCode(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPackageDesc(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCampaignName(),
              "MOBILE",
              guestNo,
              cusType,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getContractNo(),
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getChangeCampaignFlag(),
              mCustomer,
              addressList,
              mCar,
              mPolicy,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCover(),
              mDriver,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getBenefit(),
              mMuf,
              SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy()
      );

      // For "MOC" only the com dates are used, and the start date is read from ComEffFDate. Every
      // other campaign code drives the plan dates from PlcEffFDate.
      if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode())) {
          if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
            start = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffFDate();
          } else {
            start = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffFDate();
          }

          // Start date failed validation: coverage is counted from today
          if (!checkValidateCoverageDate(start)) {
            // Today is formatted and then parsed back so the calendar sits at midnight with no
            // time of day. If parsing ever failed, the calendar would keep the current instant and
            // still be formatted to the same day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // getCampaignCode() is known to be non-blank here because of the check above, so
            // equals() cannot hit null.
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
              comFrom = sdf.format(new Date(System.currentTimeMillis()));
              Calendar mCalendar = Calendar.getInstance();
              try {
                mCalendar.setTime(sdf.parse(comFrom));
                // Calendar clamps the day when the target month is shorter, so 29 February plus 12
                // months gives 28 February.
                mCalendar.add(Calendar.MONTH, 12);
              } catch (ParseException e) {
                e.printStackTrace();
              }
              comTo = sdf.format(mCalendar.getTime());
            } else {
              // The new plan keeps the old policy's length in months but starts today. With
              // monthDiff 6, the plan runs from today to the same day six months later.
              int monthDiff = getMonthDiff(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffFDate(), SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate());
              planFrom = sdf.format(new Date(System.currentTimeMillis()));
              Calendar mCalendar = Calendar.getInstance();
              try {
                mCalendar.setTime(sdf.parse(planFrom));
                mCalendar.add(Calendar.MONTH, monthDiff);
              } catch (ParseException e) {
                e.printStackTrace();
              }
              planTo = sdf.format(mCalendar.getTime());
              // Only when PlcParrd is exactly "Y" do the com dates get set here. They start with
              // the plan and always run 12 months, whatever monthDiff is. Otherwise comFrom and
              // comTo stay null.
              if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                  Calendar mCalendar2 = Calendar.getInstance();
                  try {
                    mCalendar2.setTime(sdf.parse(planFrom));
                    mCalendar2.add(Calendar.MONTH, 12);
                  } catch (ParseException e) {
                    e.printStackTrace();
                  }
                  comTo = sdf.format(mCalendar2.getTime());
                  comFrom = planFrom;
                }
              }
            }
          } else {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignCode().equals("MOC")) {
              comFrom = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffFDate();
              comTo = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComEffTDate();
              planFrom = null;
              planTo = null;
            } else {
              planFrom = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffFDate();
              planTo = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate();
              comTo = null;
              comFrom = null;
              if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                  // When the start date passes validation and PlcParrd is "Y", the com period
                  // mirrors the plan period exactly, including its end. This differs from the
                  // reset branch above, where comTo is always 12 months after today.
                  comTo = planTo;
                  comFrom = planFrom;
                }
              }
            }
          }
        } else {
          planFrom = null;
          planTo = null;
          comTo = null;
          comFrom = null;
        }
      } else {
        planFrom = null;
        planTo = null;
        comTo = null;
        comFrom = null;
      }

      // These four setters overwrite the dates that mPolicy copied from the quotation policy
      // model, so they must run after cfbMoModel is built. When no campaign code or no renew
      // policy exists, all four end up null.
      cfbMoModel.getPolicy().setPlcEffFDate(planFrom);
      cfbMoModel.getPolicy().setPlcEffTDate(planTo);
      cfbMoModel.getPolicy().setComEffFDate(comFrom);
      cfbMoModel.getPolicy().setComEffTDate(comTo);


      // A fresh list is created on every call, so repeated confirms do not pile up attachments.
      docAttachList = new ArrayList<>();
      // Doc Attach
      if (Singleton.getInstance().getQuotationDocPolicyList().size() > 0) {
        for (int i = 0; i < Singleton.getInstance().getQuotationDocPolicyList().size(); i++) {
          // matches("Y") is a whole-string regex match, so it accepts exactly "Y". Each document's
          // flag must be non-null here.
          if (Singleton.getInstance().getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
            docAttachList.add(Singleton.getInstance().getQuotationDocPolicyList().get(i));
          }
        }
      }
      // The list is saved even when empty, replacing the previously saved selection.
      Singleton.getInstance().saveQuotationDocPolicySaveList(docAttachList);

      Log.e("confirmBuy", new Gson().toJson(cfbMoModel));

      // This is called last, after cfbMoModel and the saved document list are complete.
      checkBlackListMO();
    }
  }


}
