package th.co.valrobex.smkall.quotation.activities;

import android.util.Log;
import android.view.View;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Screen for viewing and resuming a quotation. It also listens for clicks, for dates picked in the
 * date field dialog and for choices made in the selection dialog.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, 
		DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

	/**
	 * Static, so the value is shared by every instance and outlives this screen. It is set to true
	 * when a tracked quotation has renewal status "R".
	 */
	public static boolean isChangePackage;
	private String from = "";
	private String quotationNo = "", currentStep = "";
	private String calNoClaimBonusWs = null;
	private boolean isShortTerm = false, isRenewToCal = true, isRenewCfb = false;
	private boolean isFirstOpenFromRenew = false;
	private ResponseQuotationTrackingModel trackingModel;
	private String campaignCode;
	/**
	 * Static and only set to true in this part of the code. A later non-renewal tracking load
	 * keeps whatever value an earlier load left.
	 */
	public static boolean isFirstValidateMenuRenew;

	/**
	 * Returns true when mDate, as yyyy-MM-dd, is today or later. It returns false for an earlier
	 * date or one that fails to parse.
	 */
	private boolean checkDateSelectCoverage(String mDate){
		SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

		Calendar c = Calendar.getInstance();
		SimpleDateFormat dfDate  = new SimpleDateFormat("yyyy-MM-dd");
		// Today is formatted and parsed back so both values fall at midnight in the default time
		// zone. Without this, the time of day would count in the difference.
		String formattedDate = dfDate.format(c.getTime());   // formattedDate holds the current date
		Date d1 = null;
		Date d2 = null;

		try {
			d1 = myFormat.parse(formattedDate);
			// parse() reads from the start and ignores trailing text, so "yyyy-MM-dd HH:mm" input
			// compares by date only. The format is lenient by default, so an out-of-range month or
			// day rolls over instead of failing.
			d2 = myFormat.parse(mDate);

			//in milliseconds
			long diff = d2.getTime() - d1.getTime();

			// Divides by 86,400,000 ms per day. Today gives 0, tomorrow gives 1 and yesterday
			// gives -1.
			long diffDays = diff / (24 * 60 * 60 * 1000);

            Log.e("diffdate",String.valueOf(diff));

            Double mDiffDays = (double) (int) diffDays;

            if (mDiffDays >= 0){
				return true;
			}else {
				return false;
			}

		} catch (ParseException e) {
			// An unparsable date counts as not selectable.
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Copies the tracked quotation into the Singleton stores in turn: the premium request,
	 * customer, addresses, car, policy, driver and dynamic pricing. It then opens either the
	 * renewal flow or the normal menus. trackingModel, its results and its policy must be
	 * non-null.
	 */
	private void setTrackingDataToSingleton() {
		RequestCalPremiumModel requestCalPremiumModel = null;
		quotationNo = trackingModel.getResults().getQuotationNo();
		campaignCode = trackingModel.getResults().getPolicy().getCampaignCode();
		isShortTerm = trackingModel.getResults().getPolicy().getIsShortTerm();
		calNoClaimBonusWs = trackingModel.getResults().getPolicy().getCalNoClaimBonusWs();

		// This stores the tracked code as received, for example "MOC". The premium request below
		// always uses "MO".
		Singleton.getInstance().saveCampaignCode(campaignCode);

		// Set data to Singleton for tracking
		if (trackingModel.getResults().getPolicy().getCampaignCode().equals("MOC")) {
			// This local shadows the field, so the field keeps the tracked code.
			String campaignCode = "MO";
			// Campaign "MOC" builds a compulsory-only request ("C") from the compulsory car code
			// and leaves every vehicle field null.
			requestCalPremiumModel = new RequestCalPremiumModel(
					campaignCode,
					"C",
					trackingModel.getResults().getPolicy().getComCarCode(),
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
					null,
					null,
					null,
					null,
					false,
					null,
					"MOBILE",
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null,
					null);
		} else {
			String mStatus = null;
			// mStatus is "R" only if from already held "renewMo" when this runs. The renewal block
			// near the end sets from afterwards, so the first load of a renewal sends null here.
			if (from.equals("renewMo")) {
				mStatus = "R";
			}

			if (trackingModel.getResults().getDriver() != null){
				if (!StringUtils.isBlank(trackingModel.getResults().getDriver().getDrv1Birthdate())){
					trackingModel.getResults().getDriver().getDrv1Birthdate();
				}

				if (!StringUtils.isBlank(trackingModel.getResults().getDriver().getDrv2Birthdate())){
					trackingModel.getResults().getDriver().getDrv2Birthdate();
				}
			}

			// The "MUF" branch fills the dealer and driver-profile fields from getMuf(), so the
			// results must carry a non-null muf block. Both voluntary branches also read car and
			// driver without null checks.
			if (trackingModel.getResults().getPolicy().getCampaignCode().equals("MUF")) {
				String campaignCode = "MO";
				// Voluntary request ("V"). Driver birthdates are passed at two positions in the
				// argument list.
				requestCalPremiumModel = new RequestCalPremiumModel(
						campaignCode,
						"V",
						trackingModel.getResults().getPolicy().getPlcCarCode(),
						null,
						trackingModel.getResults().getCar().getCarBrandCode(),
						trackingModel.getResults().getCar().getCarBrand(),
						trackingModel.getResults().getCar().getCarModelCode(),
						trackingModel.getResults().getCar().getCarModel(),
						trackingModel.getResults().getCar().getCarSubModelCode(),
						trackingModel.getResults().getCar().getCarSubModel(),
						trackingModel.getResults().getCar().getCarCc(),
						trackingModel.getResults().getCar().getCarGroup(),
						trackingModel.getResults().getPolicy().getPlcSuminsure(),
						trackingModel.getResults().getCar().getCarSeat(),
						trackingModel.getResults().getCar().getCarWeight(),
						trackingModel.getResults().getCar().getCarBody(),
						trackingModel.getResults().getCar().getCarYear(),
						trackingModel.getResults().getCar().getCarRegisterYear(),
						trackingModel.getResults().getPolicy().getNcb(),
						trackingModel.getResults().getPolicy().getNcbFlag(),
						null,
						trackingModel.getResults().getDriver().getDrv1Birthdate(),
						trackingModel.getResults().getDriver().getDrv2Birthdate(),
						"Y",
						trackingModel.getResults().getMuf().getDealer(),
						trackingModel.getResults().getMuf().getMile(),
						trackingModel.getResults().getMuf().getHomeOwner(),
						trackingModel.getResults().getMuf().getHasChild(),
						trackingModel.getResults().getMuf().getJob(),
						trackingModel.getResults().getMuf().getDriverCardOwner(),
						trackingModel.getResults().getMuf().getGrade(),
						trackingModel.getResults().getPolicy().getPlcEffFDate(),
						trackingModel.getResults().getMuf().getGender(),
						trackingModel.getResults().getMuf().getBirthdate(),
						trackingModel.getResults().getMuf().getAge(),
						null,
						null,
						trackingModel.getResults().getPolicy().getIsShortTerm(),
						null,
						"MOBILE",
                        null,
						mStatus,
						null,
						null,
						null,
                        trackingModel.getResults().getDriver().getDrv1Birthdate(),
                        trackingModel.getResults().getDriver().getDrv2Birthdate(),
						trackingModel.getResults().getPolicy().getPlcDeduct(),
						null,
						null);
			} else {
				// Any other campaign sends the same voluntary request with the muf fields left
				// null.
				String campaignCode = "MO";
				requestCalPremiumModel = new RequestCalPremiumModel(
						campaignCode,
						"V",
						trackingModel.getResults().getPolicy().getPlcCarCode(),
						null,
						trackingModel.getResults().getCar().getCarBrandCode(),
						trackingModel.getResults().getCar().getCarBrand(),
						trackingModel.getResults().getCar().getCarModelCode(),
						trackingModel.getResults().getCar().getCarModel(),
						trackingModel.getResults().getCar().getCarSubModelCode(),
						trackingModel.getResults().getCar().getCarSubModel(),
						trackingModel.getResults().getCar().getCarCc(),
						trackingModel.getResults().getCar().getCarGroup(),
						trackingModel.getResults().getPolicy().getPlcSuminsure(),
						trackingModel.getResults().getCar().getCarSeat(),
						trackingModel.getResults().getCar().getCarWeight(),
						trackingModel.getResults().getCar().getCarBody(),
						trackingModel.getResults().getCar().getCarYear(),
						trackingModel.getResults().getCar().getCarRegisterYear(),
						trackingModel.getResults().getPolicy().getNcb(),
						trackingModel.getResults().getPolicy().getNcbFlag(),
						null,
						trackingModel.getResults().getDriver().getDrv1Birthdate(),
						trackingModel.getResults().getDriver().getDrv2Birthdate(),
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						null,
						trackingModel.getResults().getPolicy().getPlcEffFDate(),
						null,
						null,
						null,
						null,
						null,
						trackingModel.getResults().getPolicy().getIsShortTerm(),
						null,
						"MOBILE",
                        null,
						mStatus,
						null,
						null,
						null,
                        trackingModel.getResults().getDriver().getDrv1Birthdate(),
                        trackingModel.getResults().getDriver().getDrv2Birthdate(),
						trackingModel.getResults().getPolicy().getPlcDeduct(),
						null,
						null);
			}
		}
		// The request is stored before the customer and other sections. The campaign branches
		// above only pick which request is built.
		Singleton.getInstance().saveRequestCalPremiumModel(requestCalPremiumModel);
		RequestQuotationDataModel.Customer customerModel = new RequestQuotationDataModel.Customer(
				trackingModel.getResults().getCustomer().getCusType(),
				trackingModel.getResults().getCustomer().getCusPrefixCode(),
				trackingModel.getResults().getCustomer().getCusPrefix(),
				trackingModel.getResults().getCustomer().getCusName(),
				trackingModel.getResults().getCustomer().getCusSurname(),
				trackingModel.getResults().getCustomer().getCusIdCard(),
				trackingModel.getResults().getCustomer().getCusIdCardFlag(),
				trackingModel.getResults().getCustomer().getCusBirthdate(),
				trackingModel.getResults().getCustomer().getCusOccupdation(),
				trackingModel.getResults().getCustomer().getCusSex(),
				trackingModel.getResults().getCustomer().getCusEmail(),
				trackingModel.getResults().getCustomer().getCusPhone(),
				trackingModel.getResults().getCustomer().getRecipientEmail(),
				trackingModel.getResults().getCustomer().getRecipientPhone(),
				trackingModel.getResults().getCustomer().getRecipientAddress(),
				trackingModel.getResults().getCustomer().getCusCurrentaddrFlag()
		);
		Singleton.getInstance().saveQuotationCustomerModel(customerModel);

		List<RequestQuotationDataModel.Address> mAddressList = new ArrayList<>();
		// An empty address list saves an empty list, and the list itself must be non-null.
		for (int i = 0; i < trackingModel.getResults().getAddress().size(); i++) {
			RequestQuotationDataModel.Address mAdd = new RequestQuotationDataModel.Address(
					trackingModel.getResults().getAddress().get(i).getAddrType(),
					trackingModel.getResults().getAddress().get(i).getAddrName(),
					trackingModel.getResults().getAddress().get(i).getAddrSurname(),
					trackingModel.getResults().getAddress().get(i).getAddrNumber(),
					trackingModel.getResults().getAddress().get(i).getAddrMoo(),
					trackingModel.getResults().getAddress().get(i).getAddrMoobarn(),
					trackingModel.getResults().getAddress().get(i).getAddrSoi(),
					trackingModel.getResults().getAddress().get(i).getAddrRoad(),
					trackingModel.getResults().getAddress().get(i).getAddrTambolCode(),
					trackingModel.getResults().getAddress().get(i).getAddrTambol(),
					trackingModel.getResults().getAddress().get(i).getAddrAmphurCode(),
					trackingModel.getResults().getAddress().get(i).getAddrAmphur(),
					trackingModel.getResults().getAddress().get(i).getAddrProvinceCode(),
					trackingModel.getResults().getAddress().get(i).getAddrProvince(),
					trackingModel.getResults().getAddress().get(i).getAddrZipcode()
			);
			mAddressList.add(mAdd);
		}
		Singleton.getInstance().saveQuotationAddrList(mAddressList);

		RequestQuotationDataModel.Car carModel = new RequestQuotationDataModel.Car(
				trackingModel.getResults().getCar().getCarBrand(),
				trackingModel.getResults().getCar().getCarModel(),
				trackingModel.getResults().getCar().getCarSubModel(),
				trackingModel.getResults().getCar().getCarBody(),
				trackingModel.getResults().getCar().getCarYear(),
				trackingModel.getResults().getCar().getCarProvinceCode(),
				trackingModel.getResults().getCar().getCarProvince(),
				trackingModel.getResults().getCar().getCarLicense(),
				trackingModel.getResults().getCar().getCarCc(),
				trackingModel.getResults().getCar().getCarSeat(),
				trackingModel.getResults().getCar().getCarWeight(),
				trackingModel.getResults().getCar().getCarChassis(),
				trackingModel.getResults().getCar().getCarEngine(),
				trackingModel.getResults().getCar().getCarMile(),
				trackingModel.getResults().getCar().getCarAmd(),
				trackingModel.getResults().getCar().getCarBrandCode(),
				trackingModel.getResults().getCar().getCarModelCode(),
				trackingModel.getResults().getCar().getCarSubModelCode(),
				trackingModel.getResults().getCar().getCarRegisterYear(),
				trackingModel.getResults().getCar().getCarGroup(),
				trackingModel.getResults().getCar().getCctv(),
				trackingModel.getResults().getCar().getTypeCarInspect(),
				trackingModel.getResults().getCar().getIsRedLicense(),
				trackingModel.getResults().getCar().getCarColorCode()
		);

		Singleton.getInstance().saveQuotationCarModel(carModel);

		// "00" is the default. Only exact values "20" or "30" pass through; "0", blank or any
		// other value such as "10" stays "00".
		String mDiscExpCode = "00";

		if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcDiscexp())){
			// matches() tests the whole string as a pattern, so with these literals it acts as an
			// equality check.
			if (!trackingModel.getResults().getPolicy().getPlcDiscexp().matches("0")){
				if (trackingModel.getResults().getPolicy().getPlcDiscexp().matches("20")){
					mDiscExpCode = "20";
				}else if (trackingModel.getResults().getPolicy().getPlcDiscexp().matches("30")){
					mDiscExpCode = "30";
				}
			}

		}

		// A null discount percent or amount from tracking becomes 0.0.
		Double mDiscount = 0.0;
		Double mDiscAmount = 0.0;

		if (trackingModel.getResults().getPolicy().getDiscPercent() != null){
			mDiscount = trackingModel.getResults().getPolicy().getDiscPercent();
		}

		if (trackingModel.getResults().getPolicy().getDiscAmount() != null){
			mDiscAmount = trackingModel.getResults().getPolicy().getDiscAmount();
		}

		// Sum insured, deduct and FT have grouping commas removed, for example "1,200,000" becomes
		// "1200000", and they must be non-null. The premium strings go straight to
		// Double.parseDouble, which throws on null, blank or comma-grouped text.
		RequestQuotationDataModel.Policy policyModel = new RequestQuotationDataModel.Policy(
				trackingModel.getResults().getPolicy().getCampaignCode(),
				trackingModel.getResults().getPolicy().getMotype(),
				trackingModel.getResults().getPolicy().getPlcEffFDate(),
				trackingModel.getResults().getPolicy().getPlcEffTDate(),
				trackingModel.getResults().getPolicy().getPlcCarCode(),
				trackingModel.getResults().getPolicy().getPlcDealer(),
				trackingModel.getResults().getPolicy().getPlcSuminsure().replace(",", ""),
				trackingModel.getResults().getPolicy().getPlcDeduct().replace(",", ""),
				trackingModel.getResults().getPolicy().getPlcFt().replace(",", ""),
				trackingModel.getResults().getPolicy().getPlcDiscfleet(),
				mDiscExpCode,
				trackingModel.getResults().getPolicy().getNcbFlag(),
				trackingModel.getResults().getPolicy().getPlcDisother(),
				trackingModel.getResults().getPolicy().getPlcPromotion(),
				Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreNet()),
				Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreStm()),
				Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreTax()),
				Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreGrs()),
				trackingModel.getResults().getPolicy().getPlcParrd(),
				Double.parseDouble(trackingModel.getResults().getPolicy().getComPreNet()),
				Double.parseDouble(trackingModel.getResults().getPolicy().getComPreStm()),
				Double.parseDouble(trackingModel.getResults().getPolicy().getComPreTax()),
				Double.parseDouble(trackingModel.getResults().getPolicy().getComPreGrs()),
				trackingModel.getResults().getPolicy().getPlcDriverFlag(),
				trackingModel.getResults().getPolicy().getComCarCode(),
				trackingModel.getResults().getPolicy().getComEffTDate(),
				trackingModel.getResults().getPolicy().getComEffFDate(),
				trackingModel.getResults().getPolicy().getPremium(),
				mDiscount,
				mDiscAmount,
				trackingModel.getResults().getPolicy().getDiscExpAmount(),
				trackingModel.getResults().getPolicy().getDisc1(),
				trackingModel.getResults().getPolicy().getDisc1Amount(),
				trackingModel.getResults().getPolicy().getDisc2(),
				trackingModel.getResults().getPolicy().getDisc2Amount(),
				trackingModel.getResults().getPolicy().getDisc3(),
				trackingModel.getResults().getPolicy().getDisc3Amount(),
                trackingModel.getResults().getPolicy().getNcb(),
                trackingModel.getResults().getPolicy().getIsShortTerm(),
                trackingModel.getResults().getPolicy().getMonth(),
                trackingModel.getResults().getPolicy().getCalNoClaimBonusWs(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                trackingModel.getResults().getPolicy().getRenStatus(),
                trackingModel.getResults().getPolicy().getOldPolicy(),
                null
		);

		Singleton.getInstance().saveQuotationPolicyModel(policyModel);

		RequestQuotationDataModel.Driver driverModel = new RequestQuotationDataModel.Driver(
				trackingModel.getResults().getDriver().getDrv1Status(),
				trackingModel.getResults().getDriver().getDrv1PrefixCode(),
				trackingModel.getResults().getDriver().getDrv1Prefix(),
				trackingModel.getResults().getDriver().getDrv1Name(),
				trackingModel.getResults().getDriver().getDrv1Surname(),
				trackingModel.getResults().getDriver().getDrv1idcard(),
				trackingModel.getResults().getDriver().getDrv1idcardFlag(),
				trackingModel.getResults().getDriver().getDrv1Birthdate(),
				trackingModel.getResults().getDriver().getDrv1License(),
				trackingModel.getResults().getDriver().getDrv2Status(),
				trackingModel.getResults().getDriver().getDrv2PrefixCode(),
				trackingModel.getResults().getDriver().getDrv2Prefix(),
				trackingModel.getResults().getDriver().getDrv2Name(),
				trackingModel.getResults().getDriver().getDrv2Surname(),
				trackingModel.getResults().getDriver().getDrv2idcard(),
				trackingModel.getResults().getDriver().getDrv2idcardFlag(),
				trackingModel.getResults().getDriver().getDrv2Birthdate(),
				trackingModel.getResults().getDriver().getDrv2License()
		);

		Singleton.getInstance().saveQuotationDriverModel(driverModel);

		DynamicPricingModel dynamicPricingModel = null;
		// Dynamic pricing is marked "Y" only when a muf block exists with a non-blank dealer.
		if (trackingModel.getResults().getMuf() != null && !StringUtils.isBlank(trackingModel.getResults().getMuf().getDealer())){
			dynamicPricingModel = new DynamicPricingModel(
					"Y",
					trackingModel.getResults().getMuf().getDealer(),
					trackingModel.getResults().getMuf().getMile(),
					trackingModel.getResults().getMuf().getHomeOwner(),
					trackingModel.getResults().getMuf().getHasChild(),
					trackingModel.getResults().getMuf().getJob(),
					trackingModel.getResults().getMuf().getDriverCardOwner(),
					trackingModel.getResults().getMuf().getJobDesc(),
					trackingModel.getResults().getMuf().getGrade(),
					trackingModel.getResults().getMuf().getGender(),
					trackingModel.getResults().getMuf().getBirthdate(),
					trackingModel.getResults().getMuf().getAge(),
					null,
					null,
					null
			);
		}else {
			// Without dealer data the model uses empty strings, with null for the flag, birthdate
			// and trailing fields.
			dynamicPricingModel = new DynamicPricingModel(
					null,
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					"",
					null,
					"",
					null,
					null,
					null
			);
		}

		new Gson().toJson(Singleton.getQuotationPolicyModel());

		Singleton.getInstance().saveDynamicPricingDataList(dynamicPricingModel);

		// Renewal status "R" switches the screen into renewal mode. It also sets the static flags,
		// which stay set for later instances.
		if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getRenStatus())) {
			if (trackingModel.getResults().getPolicy().getRenStatus().equals("R")) {
				currentStep = "renewMo";
				from = "renewMo";
				isFirstOpenFromRenew = true;
				isChangePackage = true;
				isRenewToCal = true;
				isRenewCfb = true;
				isFirstValidateMenuRenew = true;
			}
		}

		// Renewal loads old policy data instead of running the normal menu validation. Because the
		// flag is static, a renewal loaded earlier also takes this path.
		if (isFirstValidateMenuRenew){
            loadOldPolicyRenewData();
        }else {
            //Validate Menu Car Brand, Product, Quotation Tab
            setDataPackageSelect();
            // These run in order: the package selection is applied first, then the car type is
            // loaded, then the menus are validated.
            loadCarType();
            checkValidateMenu();

            Singleton.getInstance();
            // The description is shown only when the selected package carries a non-blank campaign
            // code.
            if (!StringUtils.isBlank(Singleton.getPackageSelect().getCampaignCode())) {
                initDescription();
            }
        }
	}

}
