package th.co.valrobex.smkall.quotation.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Motor quotation screen. It handles clicks, date picks and choice-dialog selections, and builds
 * the quotation request from Singleton state and the screen.
 */
public class QuotationActivity extends MainApplicationActivity implements
        View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener{

    /**
     * This is static, so one value is shared by every instance and survives this screen being
     * recreated.
     */
    public static boolean isChangePackage;
    private String accessToken;
    private String authenUser;
    private String campaignCode;
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;
    private List<RequestQuotationDataModel.DocAttach> docAttachList;
    private String endDateSendFirst;
    private String endDateSendFirstComp;
    /**
     * Non-null and non-zero means the compulsory part uses its own dates instead of the voluntary
     * ones.
     */
    Integer monthCal;
    private RequestQuotationDataModel requestQuotationDataModel;
    private ResponseProductMOModel.Campaign resCompDao;
    private String startDateSendFirst;
    private String startDateSendFirstComp;
    private Switch swCompulsory;
    private TextView txtQuotationNo;
    /**
     * Request code passed with the guest choice dialog.
     */
    private int REQ_CODE_GUEST = 0;
    private String sumInsure = "";
    private String quotationNo = "";
    private String dealer = "";
    private String packageCode = "";
    private String custType = "";
    private String calNoClaimBonusWs = null;
    private String mile = null;
    private String homeOwner = null;
    private String hasChild = null;
    private String job = null;
    private String grade = null;
    private String gender = null;
    private String birthdate = null;
    private String age = null;
    /**
     * Selects the renewal path in saveDraftMotor.
     */
    private boolean isRenewCfb = false;

    /**
     * Builds requestQuotationDataModel and then acts on actionSend: "save", "buyConfirm" or
     * "btnCallStaff". Besides the request, it rewrites the sumInsure, dealer, docAttachList and
     * docAttachDelList fields, the attachment save list in Singleton, and the stored address
     * objects.
     */
    private void saveDraftMotor(String actionSend) {
        String quotationNoText;

        // Policy dates of the voluntary part; the *Comp dates belong to the compulsory part
        String endDateSendFirstComp = null;
        String startDateSendFirstComp = null;
        String endDateSendFirst = null;
        String startDateSendFirst = null;

        // packageCode, authenUser and custType also shadow fields. authenUser and custType start
        // from the fields and may be replaced for a guest; packageCode always comes from the
        // premium request.
        String packageCode;
        String authenUser;
        String custType;
        String noclaimBonus = "";
        String noclaimBonusFlag = "";
        String plcPromotion = null;
        String paCnam = null;
        String paPre = null;
        String paName = null;
        String paLastname = null;
        String paRelationshipCod = null;
        String paC83 = null;
        String paBenefitPName = null;
        String paBenefitFName = null;
        String paBenefitLName = null;
        String grade = null;
        String plcLoss = "R";

        // Two paths. A new quotation rebuilds requestQuotationDataModel for every action. A
        // renewal (isRenewCfb) rebuilds it only on "save". Its "buyConfirm" and "btnCallStaff"
        // send whatever the last build left in the field, so they carry the state of that build
        // and not the current screen.
        if(!isRenewCfb){
            // The getters are called on the class. The instance returned by getInstance is never
            // kept.
            Singleton.getInstance();
            noclaimBonus = Singleton.getPackageSelect().getPremium().getNoclaimBonus();
            Singleton.getInstance();
            // dealer is a field, so a blank package dealer keeps the value from an earlier call.
            // Campaign "MUF" always overrides it with "N".
            if(!StringUtils.isBlank(Singleton.getPackageSelect().getDealer())){
                Singleton.getInstance();
                dealer = Singleton.getPackageSelect().getDealer();
            }
                Singleton.getInstance();
                if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                    dealer = "N";
                }
                Singleton.getInstance();
                // "MOC" sends only the compulsory part. The screen's start and end dates go into
                // the compulsory dates, and the voluntary dates stay null. With the compulsory
                // switch on, the compulsory dates come from their own fields only when monthCal is
                // non-null and non-zero; otherwise both parts share the screen dates.
                if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    startDateSendFirstComp = this.startDateSendFirst;
                    endDateSendFirstComp = this.endDateSendFirst;
                } else if (swCompulsory.isChecked()) {
                    startDateSendFirst = this.startDateSendFirst;
                    endDateSendFirst = this.endDateSendFirst;
                    if (monthCal != null && monthCal != 0) {
                        startDateSendFirstComp = this.startDateSendFirstComp;
                        endDateSendFirstComp = this.endDateSendFirstComp;
                    } else {
                        startDateSendFirstComp = this.startDateSendFirst;
                        endDateSendFirstComp = this.endDateSendFirst;
                    }
                } else if (swCompulsory.isChecked() == false) {
                    startDateSendFirst = this.startDateSendFirst;
                    endDateSendFirst = this.endDateSendFirst;
                }

                // This rewrites the field itself, so "" or "-" stays "0" for later calls too.
                // Commas are stripped further down, so "1,250,000" is sent as "1250000".
                if (StringUtils.isBlank(sumInsure) || sumInsure.equals("-")) {
                    sumInsure = "0";
                }

                // A zero no-claim bonus ("0" or "00") is sent as null, but only when
                // calNoClaimBonusWs is set. Without it the zero string goes through unchanged. The
                // same value fills both no-claim slots of Policy.
                if (!StringUtils.isBlank(calNoClaimBonusWs) && !StringUtils.isBlank(noclaimBonus)) {
                    if (noclaimBonus.equals("0") || noclaimBonus.equals("00")) {
                        noclaimBonus = null;
                    }
                }
                String preDed = "0";
                String fireinsure = "0";
                Singleton.getInstance();
                if(Singleton.getPackageSelect().getCover() != null){
                    Singleton.getInstance();
                    if(Singleton.getPackageSelect().getCover().getPreDed() != null){
                        Singleton.getInstance();
                        // getPreDed returns a Double, so the string is its Java form: 5000.0
                        // becomes "5000.0". The Cover built below carries the same value as a
                        // number.
                        preDed = String.valueOf(Singleton.getPackageSelect().getCover().getPreDed()).replace(",", "");
                    }
                    // The fire-insurance value is read from the same cover object, which the check
                    // above requires to be non-null.
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()))){
                        Singleton.getInstance();
                        // The same Double-to-string rule applies here: 2500.0 becomes "2500.0".
                        fireinsure = String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()).replace(",", "");
                    }
                }

                String carCode = null;
                String comCarCodeComp = null;
                boolean isShortTerm = false;
                String compulsory = "N";

                Double preNet = (double) 0;
                Double preStm = (double) 0;
                Double preTax = (double) 0;
                Double preGrs = (double) 0;

                Double preNetComp = (double) 0;
                Double preStmComp = (double) 0;
                Double preTaxComp = (double) 0;
                Double preGrsComp = (double) 0;

                Singleton.getInstance();
                // "MOC" puts the selected package's premiums into the compulsory slots and takes
                // the compulsory car code from the premium request. The voluntary premiums stay 0,
                // carCode stays null and isShortTerm stays false. Any null premium piece keeps 0.
                if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    Singleton.getInstance();
                    comCarCodeComp = Singleton.getRequestCalPremiumModel().getCarCode();
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getPremium() != null) {
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                            Singleton.getInstance();
                            preNetComp = Singleton.getPackageSelect().getPremium().getPreNet();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                            Singleton.getInstance();
                            preStmComp = Singleton.getPackageSelect().getPremium().getPreStm();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                            Singleton.getInstance();
                            preTaxComp = Singleton.getPackageSelect().getPremium().getPreTax();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                            Singleton.getInstance();
                            preGrsComp = Singleton.getPackageSelect().getPremium().getPreGrs();
                        }
                    }
                } else {
                    // For other campaigns the voluntary premiums come from the package, and null
                    // pieces stay 0. The compulsory slots stay 0 and compulsory stays "N" unless
                    // the switch is on.
                    Singleton.getInstance();
                    carCode = Singleton.getRequestCalPremiumModel().getCarCode();
                    Singleton.getInstance();
                    // A null short-term flag counts as false.
                    if (Singleton.getPackageSelect().getIsShortTerm() != null) {
                        Singleton.getInstance();
                        isShortTerm = Singleton.getPackageSelect().getIsShortTerm();
                    }
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getPremium() != null) {
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                            Singleton.getInstance();
                            preNet = Singleton.getPackageSelect().getPremium().getPreNet();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                            Singleton.getInstance();
                            preStm = Singleton.getPackageSelect().getPremium().getPreStm();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                            Singleton.getInstance();
                            preTax = Singleton.getPackageSelect().getPremium().getPreTax();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                            Singleton.getInstance();
                            preGrs = Singleton.getPackageSelect().getPremium().getPreGrs();
                        }
                    }

                    // Premium Comp
                    if (swCompulsory.isChecked()) {
                        // Compulsory car code: "1.10" for cars coded 110 / 1.10, otherwise "1.40A"
                        Singleton.getInstance();
                        String calCarCode = Singleton.getRequestCalPremiumModel().getCarCode();
                        // The premium request's car code must be non-null here, or equals throws.
                        if (!calCarCode.equals("110")) {
                            Singleton.getInstance();
                            if (!Singleton.getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                                comCarCodeComp = "1.40A";
                            } else {
                                comCarCodeComp = "1.10";
                            }
                        } else {
                            comCarCodeComp = "1.10";
                        }
                        // resCompDao must be set whenever the compulsory switch is on. Its four
                        // premiums are copied as they are, nulls included.
                        preNetComp = resCompDao.getPremium().getPreNet();
                        preStmComp = resCompDao.getPremium().getPreStm();
                        preTaxComp = resCompDao.getPremium().getPreTax();
                        preGrsComp = resCompDao.getPremium().getPreGrs();
                        compulsory = "Y";
                    }
                }

                String drv1Status = "N";
                Singleton.getInstance();
                // drv1Status stays "N" when there is no driver model or its status is blank.
                if(Singleton.getQuotationDriverModel() != null){
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(Singleton.getQuotationDriverModel().getDrv1Status())){
                        Singleton.getInstance();
                        drv1Status = Singleton.getQuotationDriverModel().getDrv1Status();
                    }
                }

                Singleton.getInstance();
                String campaignCode = Singleton.getPackageSelect().getCampaignCode();

                Singleton.getInstance();
                String motype = Singleton.getPackageSelect().getMotype();

                String sumInsureValue = sumInsure.replace(",", "");

                Singleton.getInstance();
                // From here the package premium is read with no null check. The no-claim bonus
                // read at the top of the method already needs it to be non-null.
                noclaimBonusFlag = Singleton.getPackageSelect().getPremium().getNoclaimBonusFlag();

                Singleton.getInstance();
                Double premium = Singleton.getPackageSelect().getPremium().getPremium();

                Singleton.getInstance();
                Double discPercent = Singleton.getPackageSelect().getPremium().getDiscPercent();

                Singleton.getInstance();
                Double discAmount = Singleton.getPackageSelect().getPremium().getDiscAmount();

                Singleton.getInstance();
                Double discExpAmount = Singleton.getPackageSelect().getPremium().getDiscExpAmount();

                Singleton.getInstance();
                Double disc1 = Singleton.getPackageSelect().getPremium().getDisc1();

                Singleton.getInstance();
                Double disc1Amount = Singleton.getPackageSelect().getPremium().getDisc1Amount();

                Singleton.getInstance();
                Double disc2 = Singleton.getPackageSelect().getPremium().getDisc2();

                Singleton.getInstance();
                Double disc2Amount = Singleton.getPackageSelect().getPremium().getDisc2Amount();

                Singleton.getInstance();
                Double disc3 = Singleton.getPackageSelect().getPremium().getDisc3();

                Singleton.getInstance();
                Double disc3Amount = Singleton.getPackageSelect().getPremium().getDisc3Amount();

                Singleton.getInstance();
                Integer month = Singleton.getPackageSelect().getMonth();

                // The constructor is positional, so argument order is the only mapping to fields.
                // A new quotation sends "0" for the promotion, nulls for every PA field, and "N"
                // and null in the places where a renewal sends plcLoss and the policy number.
                RequestQuotationDataModel.Policy policy = new RequestQuotationDataModel.Policy(
                        campaignCode,
                        motype,
                        startDateSendFirst,
                        endDateSendFirst,
                        carCode,
                        dealer,
                        sumInsureValue,
                        preDed,
                        fireinsure,
                        "0",
                        noclaimBonus,
                        noclaimBonusFlag,
                        "0",
                        "0",
                        preNet,
                        preStm,
                        preTax,
                        preGrs,
                        compulsory,
                        preNetComp,
                        preStmComp,
                        preTaxComp,
                        preGrsComp,
                        drv1Status,
                        comCarCodeComp,
                        endDateSendFirstComp,
                        startDateSendFirstComp,
                        premium,
                        discPercent,
                        discAmount,
                        discExpAmount,
                        disc1,
                        disc1Amount,
                        disc2,
                        disc2Amount,
                        disc3,
                        disc3Amount,
                        noclaimBonus,
                        isShortTerm,
                        month,
                        calNoClaimBonusWs,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        "N",
                        null,
                        null);

                DecimalFormat df = new DecimalFormat("#");
                df.setMaximumFractionDigits(10);

                Singleton.getInstance();
                RequestQuotationDataModel.Cover cover;
                // "MOC" sends an all-zero cover. Other campaigns send the package cover with each
                // null field turned into 0.0.
                if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    cover = new RequestQuotationDataModel.Cover(
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0,
                            (double) 0);
                } else {
                    // The full cover is logged as JSON before use. For campaigns other than "MOC",
                    // getCover must be non-null on this path.
                    Gson gsonBuilder = new Gson();
                    Singleton.getInstance();
                    String jsonFromJavaObject = gsonBuilder.toJson(Singleton.getPackageSelect().getCover());
                    Log.e("AllCoverModel", jsonFromJavaObject);
                    double tppdDdTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTppdDd() != null) {
                        Singleton.getInstance();
                        tppdDdTemp = Singleton.getPackageSelect().getCover().getTppdDd();
                    }
                    double tpbi1Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTpbi1() != null) {
                        Singleton.getInstance();
                        tpbi1Temp = Singleton.getPackageSelect().getCover().getTpbi1();
                    }
                    double tpbi2Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTpbi2() != null) {
                        Singleton.getInstance();
                        tpbi2Temp = Singleton.getPackageSelect().getCover().getTpbi2();
                    }
                    double tppdTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTppd() != null) {
                        Singleton.getInstance();
                        tppdTemp = Singleton.getPackageSelect().getCover().getTppd();
                    }
                    double odDdTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getOdDd() != null) {
                        Singleton.getInstance();
                        odDdTemp = Singleton.getPackageSelect().getCover().getOdDd();
                    }
                    double permD01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPermD01() != null) {
                        Singleton.getInstance();
                        permD01Temp = Singleton.getPackageSelect().getCover().getPermD01();
                    }
                    double permPNumTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPermPNum() != null) {
                        Singleton.getInstance();
                        permPNumTemp = Singleton.getPackageSelect().getCover().getPermPNum();
                    }
                    double permP01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPermP01() != null) {
                        Singleton.getInstance();
                        permP01Temp = Singleton.getPackageSelect().getCover().getPermP01();
                    }
                    double tempD01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTempD01() != null) {
                        Singleton.getInstance();
                        tempD01Temp = Singleton.getPackageSelect().getCover().getTempD01();
                    }
                    double tempPNumTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTempPNum() != null) {
                        Singleton.getInstance();
                        tempPNumTemp = Singleton.getPackageSelect().getCover().getTempPNum();
                    }
                    double tempP01Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getTempP01() != null) {
                        Singleton.getInstance();
                        tempP01Temp = Singleton.getPackageSelect().getCover().getTempP01();
                    }
                    double cover02Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getCover02() != null) {
                        Singleton.getInstance();
                        cover02Temp = Singleton.getPackageSelect().getCover().getCover02();
                    }
                    double cover03Temp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getCover03() != null) {
                        Singleton.getInstance();
                        cover03Temp = Singleton.getPackageSelect().getCover().getCover03();
                    }
                    double sumInsureTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getSuminsure() != null) {
                        Singleton.getInstance();
                        sumInsureTemp = Singleton.getPackageSelect().getCover().getSuminsure();
                    }
                    double preDedTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPreDed() != null) {
                        Singleton.getInstance();
                        preDedTemp = Singleton.getPackageSelect().getCover().getPreDed();
                    }
                    double fireinsureTemp = 0.0;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getFireinsure() != null) {
                        Singleton.getInstance();
                        fireinsureTemp = Singleton.getPackageSelect().getCover().getFireinsure();
                    }
                    cover = new RequestQuotationDataModel.Cover(
                            tpbi1Temp,
                            tpbi2Temp,
                            tppdTemp,
                            tppdDdTemp,
                            odDdTemp,
                            permD01Temp,
                            permPNumTemp,
                            permP01Temp,
                            tempD01Temp,
                            tempPNumTemp,
                            tempP01Temp,
                            cover02Temp,
                            cover03Temp,
                            sumInsureTemp,
                            preDedTemp,
                            fireinsureTemp);

                }
                // Benefit is fixed, and nothing on the screen changes it.
                RequestQuotationDataModel.Benefit benefit = new RequestQuotationDataModel.Benefit("1", "0", "0", "0", "0", "0");

                // This flag is used only by the fallback car built from the premium request.
                String carinspectionFlag = "N";
                boolean mileFlag = false;
                Singleton.getInstance();
                // The inspection and mile flags are read from the package actions only for
                // campaigns other than "MOC". With no actions they stay "N" and false.
                if (!Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect() != null) {
                        Singleton.getInstance();
                        if(Singleton.getPackageSelect().getActions() != null){
                            Singleton.getInstance();
                            if (!StringUtils.isBlank(Singleton.getPackageSelect().getActions().getCarinspectionFlag())) {
                                Singleton.getInstance();
                                carinspectionFlag = Singleton.getPackageSelect().getActions().getCarinspectionFlag();
                            }
                            Singleton.getInstance();
                            if (!StringUtils.isBlank(Singleton.getPackageSelect().getActions().getMileFlag())) {
                                Singleton.getInstance();
                                if (Singleton.getPackageSelect().getActions().getMileFlag().equals("Y")) {
                                    mileFlag = true;
                                }
                            }
                        }
                    }
                }

                String mileTemp = null;
                // The mile is sent only when the package's mile flag is "Y" and the entered mile
                // parses above 0. For example "0" and "" both send null. A non-blank entry must be
                // numeric, or parseDouble throws.
                if(mileFlag){
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(Singleton.getQuotationCarModel().getCarMile())){
                        Singleton.getInstance();
                        if( Double.parseDouble(Singleton.getQuotationCarModel().getCarMile()) > 0){
                            Singleton.getInstance();
                            mileTemp = Singleton.getQuotationCarModel().getCarMile();
                        }
                    }
                }

                // With a car brand entered, every car field comes from the car model. Otherwise
                // the car is built from the premium request with blank province, license, chassis,
                // engine, mile and amd, cctv "Y", red license "N", no color code, and the
                // inspection type from the package flag. With neither source, car stays null.
                RequestQuotationDataModel.Car car = null;
                Singleton.getInstance();
                if (!StringUtils.isBlank(Singleton.getQuotationCarModel().getCarBrand())) {
                    Singleton.getInstance();
                    car = new RequestQuotationDataModel.Car(
                            Singleton.getQuotationCarModel().getCarBrand(),
                            Singleton.getQuotationCarModel().getCarModel(),
                            Singleton.getQuotationCarModel().getCarSubModel(),
                            Singleton.getQuotationCarModel().getCarBody(),
                            Singleton.getQuotationCarModel().getCarYear(),
                            Singleton.getQuotationCarModel().getCarProvinceCode(),
                            Singleton.getQuotationCarModel().getCarProvince(),
                            Singleton.getQuotationCarModel().getCarLicense(),
                            Singleton.getQuotationCarModel().getCarCc(),
                            Singleton.getQuotationCarModel().getCarSeat(),
                            Singleton.getQuotationCarModel().getCarWeight(),
                            Singleton.getQuotationCarModel().getCarChassis(),
                            Singleton.getQuotationCarModel().getCarEngine(),
                            mileTemp,
                            Singleton.getQuotationCarModel().getCarAmd(),
                            Singleton.getQuotationCarModel().getCarBrandCode(),
                            Singleton.getQuotationCarModel().getCarModelCode(),
                            Singleton.getQuotationCarModel().getCarSubModelCode(),
                            Singleton.getQuotationCarModel().getCarRegisterYear(),
                            Singleton.getQuotationCarModel().getCarGroup(),
                            Singleton.getQuotationCarModel().getCctv(),
                            Singleton.getQuotationCarModel().getTypeCarInspect(),
                            Singleton.getQuotationCarModel().getIsRedLicense(),
                            Singleton.getQuotationCarModel().getCarColorCode() );
                } else {
                    Singleton.getInstance();
                    if (Singleton.getRequestCalPremiumModel() != null) {
                        Singleton.getInstance();
                        String carProvinceCode = "";
                        String carProvince = "";
                        String carLicense = "";
                        String carChassis = "";
                        String carEngine = "";
                        String carMile = "";
                        String carAmd = "";

                        car = new RequestQuotationDataModel.Car(
                                Singleton.getRequestCalPremiumModel().getBrandLabel(),
                                Singleton.getRequestCalPremiumModel().getModelLabel(),
                                Singleton.getRequestCalPremiumModel().getCarMarkLabel(),
                                Singleton.getRequestCalPremiumModel().getCarBody(),
                                Singleton.getRequestCalPremiumModel().getCarYear(),
                                carProvinceCode,
                                carProvince,
                                carLicense,
                                Singleton.getRequestCalPremiumModel().getCarCc(),
                                Singleton.getRequestCalPremiumModel().getCarSeat(),
                                Singleton.getRequestCalPremiumModel().getCarWeight(),
                                carChassis,
                                carEngine,
                                carMile,
                                carAmd,
                                Singleton.getRequestCalPremiumModel().getBrandCode(),
                                Singleton.getRequestCalPremiumModel().getModelCode(),
                                Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                                Singleton.getRequestCalPremiumModel().getRegisterYear(),
                                Singleton.getRequestCalPremiumModel().getCarGroup(),
                                "Y",
                                carinspectionFlag,
                                "N",
                                "");
                    }
                }

                // Only attachments whose flag is exactly "Y" are kept, because matches compares
                // the whole string. The save list in Singleton is replaced only when at least one
                // is kept; otherwise the earlier save list stays.
                docAttachList = new ArrayList<>();
                Singleton.getInstance();
                if (Singleton.getQuotationDocPolicyList().size() > 0) {
                    for (int i = 0; i < Singleton.getQuotationDocPolicyList().size(); i++) {
                        Singleton.getInstance();
                        if (Singleton.getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                            docAttachList.add(Singleton.getQuotationDocPolicyList().get(i));
                        }
                    }
                }

                if (docAttachList.size() > 0) {
                    // Reached only with at least one flagged attachment, so an empty selection
                    // never overwrites the stored save list.
                    Singleton.getInstance();
                    Singleton.saveQuotationDocPolicySaveList(docAttachList);
                }

                // The delete list is rebuilt from scratch on every call, so it holds only what
                // Singleton holds at this moment.
                docAttachDelList = new ArrayList<>();
                Singleton.getInstance();
                if (Singleton.getQuotationDocPolicyDelList().size() > 0) {
                    Singleton.getInstance();
                    docAttachDelList.addAll(Singleton.getQuotationDocPolicyDelList());
                }

                List<RequestQuotationDataModel.Address> address = new ArrayList<>();
                Singleton.getInstance();
                // With no stored addresses, two empty placeholders typed "1" and "2" are added so
                // the fixed indexes 0 and 1 used below exist. A non-empty stored list must hold at
                // least two entries, or get(1) throws.
                if (Singleton.getQuotationAddrList().size() == 0) {
                    RequestQuotationDataModel.Address addressDao1 = new RequestQuotationDataModel.Address(
                            "1",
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
                            null);
                    RequestQuotationDataModel.Address addressDao2 = new RequestQuotationDataModel.Address(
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
                            null);

                    address.add(addressDao1);
                    address.add(addressDao2);

                } else {
                    Singleton.getInstance();
                    // addAll puts the same Address objects into this list that Singleton holds.
                    // The setters below therefore also change the stored addresses, and those
                    // changes are still there on the next build.
                    address.addAll(Singleton.getQuotationAddrList());
                    Singleton.getInstance();
                    // A recipient flag of "N" empties every field of the second address except its
                    // type. The entry stays in the list but carries no name or location.
                    if (!StringUtils.isBlank(Singleton.getQuotationCustomerModel().getRecipientAddress())) {
                        Singleton.getInstance();
                        if (Singleton.getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                            address.get(1).setAddrName(null);
                            address.get(1).setAddrSurname(null);
                            address.get(1).setAddrNumber(null);
                            address.get(1).setAddrMoo(null);
                            address.get(1).setAddrMoobarn(null);
                            address.get(1).setAddrSoi(null);
                            address.get(1).setAddrRoad(null);
                            address.get(1).setAddrTambol(null);
                            address.get(1).setAddrTambolCode(null);
                            address.get(1).setAddrAmphur(null);
                            address.get(1).setAddrAmphurCode(null);
                            address.get(1).setAddrProvince(null);
                            address.get(1).setAddrProvinceCode(null);
                            address.get(1).setAddrZipcode(null);
                        }
                    }
                }

                // When buying with plcParrd "Y" and no house number on the second address, the
                // first address's location is copied into it and its type is set to "2". Name and
                // surname are not copied. This runs after the "N" clearing above, so a second
                // address emptied there is refilled here.
                if (actionSend.equals("buyConfirm") && policy.getPlcParrd().equals("Y") && StringUtils.isBlank(address.get(1).getAddrNumber())) {
                    address.get(1).setAddrType("2");
                    address.get(1).setAddrNumber(address.get(0).getAddrNumber());
                    address.get(1).setAddrMoo(address.get(0).getAddrMoo());
                    address.get(1).setAddrMoobarn(address.get(0).getAddrMoobarn());
                    address.get(1).setAddrSoi(address.get(0).getAddrSoi());
                    address.get(1).setAddrRoad(address.get(0).getAddrRoad());
                    address.get(1).setAddrTambolCode(address.get(0).getAddrTambolCode());
                    address.get(1).setAddrTambol(address.get(0).getAddrTambol());
                    address.get(1).setAddrAmphurCode(address.get(0).getAddrAmphurCode());
                    address.get(1).setAddrAmphur(address.get(0).getAddrAmphur());
                    address.get(1).setAddrProvinceCode(address.get(0).getAddrProvinceCode());
                    address.get(1).setAddrProvince(address.get(0).getAddrProvince());
                    address.get(1).setAddrZipcode(address.get(0).getAddrZipcode());
                }

                Singleton.getInstance();
                if (Singleton.getRequestCalPremiumModel() != null) {
                    Singleton.getInstance();
                    // Grade is kept only for job "07". For any other job the Muf block sends a
                    // null grade.
                    if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getJob())) {
                        Singleton.getInstance();
                        if (Singleton.getRequestCalPremiumModel().getJob().equals("07")) {
                            Singleton.getInstance();
                            if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getGrade())) {
                                Singleton.getInstance();
                                grade = Singleton.getRequestCalPremiumModel().getGrade();
                            }
                        }
                    }
                }

                // Muf is built only for campaign "MUF" and is null otherwise. It reads the premium
                // request, which must be present for that campaign.
                RequestQuotationDataModel.Muf muf = null;
                Singleton.getInstance();
                if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                    Singleton.getInstance();
                    muf = new RequestQuotationDataModel.Muf(
                            Singleton.getRequestCalPremiumModel().getDealer(),
                            Singleton.getRequestCalPremiumModel().getMile(),
                            Singleton.getRequestCalPremiumModel().getHomeOwner(),
                            Singleton.getRequestCalPremiumModel().getHasChild(),
                            Singleton.getRequestCalPremiumModel().getJob(),
                            Singleton.getRequestCalPremiumModel().getDrivecardOwner(),
                            grade,
                            Singleton.getRequestCalPremiumModel().getGender(),
                            Singleton.getRequestCalPremiumModel().getBirthdate(),
                            Singleton.getRequestCalPremiumModel().getAge(),
                            Singleton.getRequestCalPremiumModel().getJobName());
                }

                authenUser = this.authenUser;
                custType = this.custType;

                if(StringUtils.isBlank(accessToken)){
                    Log.e("MAX_WPM", "1");
                    // The condition is negated, so this only runs for a guest who is allowed to
                    // buy without logging in. On "buyConfirm" the request goes out under the guest
                    // customer's user name with custType "CUST". "save" and "btnCallStaff" keep
                    // the field values.
                    if(!checkBuyByGuest()){
                        Log.e("MAX_WPM", actionSend);
                        if(actionSend.equals("buyConfirm")){
                            Log.e("MAX_WPM", "3");
                            Singleton.getInstance();
                            authenUser = Singleton.getResponseInfoCustomerGuestModel().getUsers().getUserName();
                            custType = "CUST";
                        }
                    }
                }

                // The request carries the number shown on screen, not the quotationNo field. Only
                // the guest login path uses the field.
                quotationNoText = txtQuotationNo.getText().toString();

                Singleton.getInstance();
                packageCode = Singleton.getRequestCalPremiumModel().getPackageCode();

                Singleton.getInstance();
                // "MO" and "MOBILE" are fixed for both paths. The customer and driver models are
                // passed as Singleton holds them.
                requestQuotationDataModel = new RequestQuotationDataModel(
                        quotationNoText,
                        "MO",
                        packageCode,
                        "MOBILE",
                        authenUser,
                        custType,
                        Singleton.getQuotationCustomerModel(),
                        address,
                        car,
                        policy,
                        cover,
                        Singleton.getQuotationDriverModel(),
                        benefit,
                        null,
                        muf);

                // The request is logged as JSON before any action runs, whether or not anything is
                // sent.
                Gson gsonBuilder = new Gson();
                String jsonFromJavaObject = gsonBuilder.toJson(requestQuotationDataModel);
                Log.e("jsonnnnnuuu1", jsonFromJavaObject);


                // "save" sends the draft. "buyConfirm" screens a logged-in user through
                // checkBlackList and a guest through checkBuyByGuest. "btnCallStaff" passes the
                // model just built. Any other action builds the model and sends nothing.
                if(actionSend.matches("save")){
                    callSaveDraftToApi();
                }else if(actionSend.matches("buyConfirm")){

                    if(!StringUtils.isBlank(accessToken)){
                        checkBlackList(actionSend);
                    }else{

                        // The guest rule is applied again after the model is built. A true result
                        // stores this.quotationNo for the purchase order and opens the login
                        // intro, which is told to continue to PurchaseOrderActivity. A false
                        // result opens the guest choice dialog instead.
                        if(checkBuyByGuest()) {
                            Singleton.getInstance();
                            Singleton.saveQuotationNoForPo(this.quotationNo);
                            Intent intent = new Intent(QuotationActivity.this, LoginIntroActivity.class);
                            intent.putExtra("whereToGo", "PurchaseOrderActivity");
                            startActivity(intent);
                        }else {
                            openDialogGuest();
                        }
                    }

                }else if (actionSend.equals("btnCallStaff")) {
                    goCallStaff(this.requestQuotationDataModel);
                }

        }else {

            // A renewal save repeats the new-quotation build with these differences: the
            // compulsory car code comes from resCompDao, and the promotion and PA details come
            // from the stored policy. The mile is sent unfiltered, and the Policy carries plcLoss
            // "R" and the renewed policy number. There is no guest handling.
            if(actionSend.matches("save") ){

                Singleton.getInstance();
                noclaimBonus = Singleton.getPackageSelect().getPremium().getNoclaimBonus();
                Singleton.getInstance();
                if(!StringUtils.isBlank(Singleton.getPackageSelect().getDealer())){
                    Singleton.getInstance();
                    dealer = Singleton.getPackageSelect().getDealer();
                }
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                        dealer = "N";
                    }
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        startDateSendFirstComp = this.startDateSendFirst;
                        endDateSendFirstComp = this.endDateSendFirst;
                    } else if (swCompulsory.isChecked()) {
                        startDateSendFirst = this.startDateSendFirst;
                        endDateSendFirst = this.endDateSendFirst;
                        if (monthCal != null && monthCal != 0) {
                            startDateSendFirstComp = this.startDateSendFirstComp;
                            endDateSendFirstComp = this.endDateSendFirstComp;
                        } else {
                            startDateSendFirstComp = this.startDateSendFirst;
                            endDateSendFirstComp = this.endDateSendFirst;
                        }
                    } else if (swCompulsory.isChecked() == false) {
                        startDateSendFirst = this.startDateSendFirst;
                        endDateSendFirst = this.endDateSendFirst;
                    }

                    if (StringUtils.isBlank(sumInsure) || sumInsure.equals("-")) {
                        sumInsure = "0";
                    }

                    if (!StringUtils.isBlank(calNoClaimBonusWs) && !StringUtils.isBlank(noclaimBonus)) {
                        if (noclaimBonus.equals("0") || noclaimBonus.equals("00")) {
                            noclaimBonus = null;
                        }
                    }
                String preDed = "0";
                String fireinsure = "0";
                Singleton.getInstance();
                if(Singleton.getPackageSelect().getCover() != null) {
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCover().getPreDed() != null) {
                        Singleton.getInstance();
                        preDed = String.valueOf(Singleton.getPackageSelect().getCover().getPreDed()).replace(",", "");
                    }
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()))) {
                        Singleton.getInstance();
                        fireinsure = String.valueOf(Singleton.getPackageSelect().getCover().getFireinsure()).replace(",", "");
                    }
                }
                    String carCode = null;
                    String comCarCodeComp = null;
                    boolean isShortTerm = false;
                    String compulsory = "N";

                    Double preNet = (double) 0;
                    Double preStm = (double) 0;
                    Double preTax = (double) 0;
                    Double preGrs = (double) 0;

                    Double preNetComp = (double) 0;
                    Double preStmComp = (double) 0;
                    Double preTaxComp = (double) 0;
                    Double preGrsComp = (double) 0;

                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        Singleton.getInstance();
                        comCarCodeComp = Singleton.getRequestCalPremiumModel().getCarCode();
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium() != null) {
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                                Singleton.getInstance();
                                preNetComp = Singleton.getPackageSelect().getPremium().getPreNet();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                                Singleton.getInstance();
                                preStmComp = Singleton.getPackageSelect().getPremium().getPreStm();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                                Singleton.getInstance();
                                preTaxComp = Singleton.getPackageSelect().getPremium().getPreTax();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                Singleton.getInstance();
                                preGrsComp = Singleton.getPackageSelect().getPremium().getPreGrs();
                            }
                        }

                    } else {
                        Singleton.getInstance();
                        carCode = Singleton.getRequestCalPremiumModel().getCarCode();
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getIsShortTerm() != null) {
                            Singleton.getInstance();
                            isShortTerm = Singleton.getPackageSelect().getIsShortTerm();
                        }
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getPremium() != null) {
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreNet() != null) {
                                Singleton.getInstance();
                                preNet = Singleton.getPackageSelect().getPremium().getPreNet();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreStm() != null) {
                                Singleton.getInstance();
                                preStm = Singleton.getPackageSelect().getPremium().getPreStm();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreTax() != null) {
                                Singleton.getInstance();
                                preTax = Singleton.getPackageSelect().getPremium().getPreTax();
                            }
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                Singleton.getInstance();
                                preGrs = Singleton.getPackageSelect().getPremium().getPreGrs();
                            }
                        }

                        // Premium Comp
                        if (swCompulsory.isChecked()) {
                            // A renewal takes the compulsory car code from resCompDao. It does not
                            // derive "1.10" or "1.40A" from the car code as a new quotation does.
                            comCarCodeComp = resCompDao.getPremium().getComCarCode();
                            preNetComp = resCompDao.getPremium().getPreNet();
                            preStmComp = resCompDao.getPremium().getPreStm();
                            preTaxComp = resCompDao.getPremium().getPreTax();
                            preGrsComp = resCompDao.getPremium().getPreGrs();
                            compulsory = "Y";
                        }
                    }

                    String drv1Status = "N";
                    Singleton.getInstance();
                    if(Singleton.getQuotationDriverModel() != null){
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationDriverModel().getDrv1Status())){
                            Singleton.getInstance();
                            drv1Status = Singleton.getQuotationDriverModel().getDrv1Status();
                        }
                    }

                    // The stored promotion is kept only while the package is unchanged.
                    // isChangePackage is static, so every instance of this screen shares it.
                    if(!isChangePackage){
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPlcPromotion())){
                            Singleton.getInstance();
                            plcPromotion = Singleton.getQuotationPolicyModel().getPlcPromotion();
                        }
                    }

                    Singleton.getInstance();
                    // PA details are copied only when paCnam is set. Each other PA field stays
                    // null when blank, even if paCnam is present.
                    if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaCnam())){
                        Singleton.getInstance();
                        paCnam = Singleton.getQuotationPolicyModel().getPaCnam();
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaPre())){
                            Singleton.getInstance();
                            paPre = Singleton.getQuotationPolicyModel().getPaPre();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaName())){
                            Singleton.getInstance();
                            paName = Singleton.getQuotationPolicyModel().getPaName();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaLastname())){
                            Singleton.getInstance();
                            paLastname = Singleton.getQuotationPolicyModel().getPaLastname();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaRelationshipCod())){
                            Singleton.getInstance();
                            paRelationshipCod = Singleton.getQuotationPolicyModel().getPaRelationshipCod();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaC83())){
                            Singleton.getInstance();
                            paC83 = Singleton.getQuotationPolicyModel().getPaC83();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaBenefitPName())){
                            Singleton.getInstance();
                            paBenefitPName = Singleton.getQuotationPolicyModel().getPaBenefitPName();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaBenefitFName())){
                            Singleton.getInstance();
                            paBenefitFName = Singleton.getQuotationPolicyModel().getPaBenefitFName();
                        }
                        Singleton.getInstance();
                        if(!StringUtils.isBlank(Singleton.getQuotationPolicyModel().getPaBenefitLName())){
                            Singleton.getInstance();
                            paBenefitLName = Singleton.getQuotationPolicyModel().getPaBenefitLName();
                        }
                    }

                    Singleton.getInstance();
                    String campaignCode = Singleton.getPackageSelect().getCampaignCode();

                    Singleton.getInstance();
                    String motype = Singleton.getPackageSelect().getMotype();

                    // The same comma stripping applies on renewal, so "850,000" is sent as
                    // "850000".
                    String sumInsureValue = sumInsure.replace(",", "");

                    Singleton.getInstance();
                    noclaimBonusFlag = Singleton.getPackageSelect().getPremium().getNoclaimBonusFlag();

                    Singleton.getInstance();
                    Double premium = Singleton.getPackageSelect().getPremium().getPremium();

                    Singleton.getInstance();
                    Double discPercent = Singleton.getPackageSelect().getPremium().getDiscPercent();

                    Singleton.getInstance();
                    Double discAmount = Singleton.getPackageSelect().getPremium().getDiscAmount();

                    Singleton.getInstance();
                    Double discExpAmount = Singleton.getPackageSelect().getPremium().getDiscExpAmount();

                    Singleton.getInstance();
                    Double disc1 = Singleton.getPackageSelect().getPremium().getDisc1();

                    Singleton.getInstance();
                    Double disc1Amount = Singleton.getPackageSelect().getPremium().getDisc1Amount();

                    Singleton.getInstance();
                    Double disc2 = Singleton.getPackageSelect().getPremium().getDisc2();

                    Singleton.getInstance();
                    Double disc2Amount = Singleton.getPackageSelect().getPremium().getDisc2Amount();

                    Singleton.getInstance();
                    Double disc3 = Singleton.getPackageSelect().getPremium().getDisc3();

                    Singleton.getInstance();
                    Double disc3Amount = Singleton.getPackageSelect().getPremium().getDisc3Amount();

                    Singleton.getInstance();
                    Integer month = Singleton.getPackageSelect().getMonth();

                    // The renewal purchase order model must be present. Its policy number goes
                    // into Policy.
                    SingletonRenew.getInstance();
                    String policyNo = SingletonRenew.getRenewPurchaseOrderMoModel().getPolicyNo();

                    // The order is the same as in the new-quotation Policy. The promotion, the PA
                    // fields, plcLoss and policyNo take the places that path fills with "0", null
                    // and "N".
                    RequestQuotationDataModel.Policy policy = new RequestQuotationDataModel.Policy(
                            campaignCode,
                            motype,
                            startDateSendFirst,
                            endDateSendFirst,
                            carCode,
                            dealer,
                            sumInsureValue,
                            preDed,
                            fireinsure,
                            "0",
                            noclaimBonus,
                            noclaimBonusFlag,
                            "0",
                            plcPromotion,
                            preNet,
                            preStm,
                            preTax,
                            preGrs,
                            compulsory,
                            preNetComp,
                            preStmComp,
                            preTaxComp,
                            preGrsComp,
                            drv1Status,
                            comCarCodeComp,
                            endDateSendFirstComp,
                            startDateSendFirstComp,
                            premium,
                            discPercent,
                            discAmount,
                            discExpAmount,
                            disc1,
                            disc1Amount,
                            disc2,
                            disc2Amount,
                            disc3,
                            disc3Amount,
                            noclaimBonus,
                            isShortTerm,
                            month,
                            calNoClaimBonusWs,
                            paCnam,
                            paPre,
                            paName,
                            paLastname,
                            paRelationshipCod,
                            paC83,
                            paBenefitPName,
                            paBenefitFName,
                            paBenefitLName,
                            plcLoss,
                            policyNo,
                            null);

                    DecimalFormat df = new DecimalFormat("#");
                    df.setMaximumFractionDigits(10);

                    Singleton.getInstance();
                    RequestQuotationDataModel.Cover cover;
                    // The renewal cover follows the same rule: all zeros for "MOC", and nulls
                    // turned into 0.0 otherwise.
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        cover = new RequestQuotationDataModel.Cover(
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0,
                                (double) 0);
                    } else {
                        Gson gsonBuilder = new Gson();
                        Singleton.getInstance();
                        String jsonFromJavaObject = gsonBuilder.toJson(Singleton.getPackageSelect().getCover());
                        Log.e("AllCoverModel", jsonFromJavaObject);
                        double tppdDdTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTppdDd() != null) {
                            Singleton.getInstance();
                            tppdDdTemp = Singleton.getPackageSelect().getCover().getTppdDd();
                        }
                        double tpbi1Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTpbi1() != null) {
                            Singleton.getInstance();
                            tpbi1Temp = Singleton.getPackageSelect().getCover().getTpbi1();
                        }
                        double tpbi2Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTpbi2() != null) {
                            Singleton.getInstance();
                            tpbi2Temp = Singleton.getPackageSelect().getCover().getTpbi2();
                        }
                        double tppdTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTppd() != null) {
                            Singleton.getInstance();
                            tppdTemp = Singleton.getPackageSelect().getCover().getTppd();
                        }
                        double odDdTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getOdDd() != null) {
                            Singleton.getInstance();
                            odDdTemp = Singleton.getPackageSelect().getCover().getOdDd();
                        }
                        double permD01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPermD01() != null) {
                            Singleton.getInstance();
                            permD01Temp = Singleton.getPackageSelect().getCover().getPermD01();
                        }
                        double permPNumTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPermPNum() != null) {
                            Singleton.getInstance();
                            permPNumTemp = Singleton.getPackageSelect().getCover().getPermPNum();
                        }
                        double permP01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPermP01() != null) {
                            Singleton.getInstance();
                            permP01Temp = Singleton.getPackageSelect().getCover().getPermP01();
                        }
                        double tempD01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTempD01() != null) {
                            Singleton.getInstance();
                            tempD01Temp = Singleton.getPackageSelect().getCover().getTempD01();
                        }
                        double tempPNumTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTempPNum() != null) {
                            Singleton.getInstance();
                            tempPNumTemp = Singleton.getPackageSelect().getCover().getTempPNum();
                        }
                        double tempP01Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getTempP01() != null) {
                            Singleton.getInstance();
                            tempP01Temp = Singleton.getPackageSelect().getCover().getTempP01();
                        }
                        double cover02Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getCover02() != null) {
                            Singleton.getInstance();
                            cover02Temp = Singleton.getPackageSelect().getCover().getCover02();
                        }
                        double cover03Temp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getCover03() != null) {
                            Singleton.getInstance();
                            cover03Temp = Singleton.getPackageSelect().getCover().getCover03();
                        }
                        double sumInsureTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getSuminsure() != null) {
                            Singleton.getInstance();
                            sumInsureTemp = Singleton.getPackageSelect().getCover().getSuminsure();
                        }
                        double preDedTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getPreDed() != null) {
                            Singleton.getInstance();
                            preDedTemp = Singleton.getPackageSelect().getCover().getPreDed();
                        }
                        double fireinsureTemp = 0.0;
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect().getCover().getFireinsure() != null) {
                            Singleton.getInstance();
                            fireinsureTemp = Singleton.getPackageSelect().getCover().getFireinsure();
                        }

                        cover = new RequestQuotationDataModel.Cover(
                                tpbi1Temp,
                                tpbi2Temp,
                                tppdTemp,
                                tppdDdTemp,
                                odDdTemp,
                                permD01Temp,
                                permPNumTemp,
                                permP01Temp,
                                tempD01Temp,
                                tempPNumTemp,
                                tempP01Temp,
                                cover02Temp,
                                cover03Temp,
                                sumInsureTemp,
                                preDedTemp,
                                fireinsureTemp);

                    }
                    RequestQuotationDataModel.Benefit benefit = new RequestQuotationDataModel.Benefit("1", "0", "0", "0", "0", "0");

                    // Only the inspection flag is read here. The mile flag is not consulted on
                    // renewal.
                    String carinspectionFlag = "N";
                    Singleton.getInstance();
                    if (!Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {
                        Singleton.getInstance();
                        if (Singleton.getPackageSelect() != null) {
                            Singleton.getInstance();
                            if (Singleton.getPackageSelect().getActions() != null) {
                                Singleton.getInstance();
                                if (!StringUtils.isBlank(Singleton.getPackageSelect().getActions().getCarinspectionFlag())) {
                                    Singleton.getInstance();
                                    carinspectionFlag = Singleton.getPackageSelect().getActions().getCarinspectionFlag();
                                }
                            }
                        }
                    }

                    RequestQuotationDataModel.Car car = null;
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(Singleton.getQuotationCarModel().getCarBrand())) {
                        Singleton.getInstance();
                        // The stored mile goes out as entered, with no flag or positive check.
                        car = new RequestQuotationDataModel.Car(
                                Singleton.getQuotationCarModel().getCarBrand(),
                                Singleton.getQuotationCarModel().getCarModel(),
                                Singleton.getQuotationCarModel().getCarSubModel(),
                                Singleton.getQuotationCarModel().getCarBody(),
                                Singleton.getQuotationCarModel().getCarYear(),
                                Singleton.getQuotationCarModel().getCarProvinceCode(),
                                Singleton.getQuotationCarModel().getCarProvince(),
                                Singleton.getQuotationCarModel().getCarLicense(),
                                Singleton.getQuotationCarModel().getCarCc(),
                                Singleton.getQuotationCarModel().getCarSeat(),
                                Singleton.getQuotationCarModel().getCarWeight(),
                                Singleton.getQuotationCarModel().getCarChassis(),
                                Singleton.getQuotationCarModel().getCarEngine(),
                                Singleton.getQuotationCarModel().getCarMile(),
                                Singleton.getQuotationCarModel().getCarAmd(),
                                Singleton.getQuotationCarModel().getCarBrandCode(),
                                Singleton.getQuotationCarModel().getCarModelCode(),
                                Singleton.getQuotationCarModel().getCarSubModelCode(),
                                Singleton.getQuotationCarModel().getCarRegisterYear(),
                                Singleton.getQuotationCarModel().getCarGroup(),
                                Singleton.getQuotationCarModel().getCctv(),
                                Singleton.getQuotationCarModel().getTypeCarInspect(),
                                Singleton.getQuotationCarModel().getIsRedLicense(),
                                Singleton.getQuotationCarModel().getCarColorCode());
                    } else {
                        Singleton.getInstance();
                        if (Singleton.getRequestCalPremiumModel() != null) {
                            Singleton.getInstance();
                            String carProvinceCode = "";
                            String carProvince = "";
                            String carLicense = "";
                            String carChassis = "";
                            String carEngine = "";
                            String carMile = "";
                            String carAmd = "";

                            car = new RequestQuotationDataModel.Car(
                                    Singleton.getRequestCalPremiumModel().getBrandLabel(),
                                    Singleton.getRequestCalPremiumModel().getModelLabel(),
                                    Singleton.getRequestCalPremiumModel().getCarMarkLabel(),
                                    Singleton.getRequestCalPremiumModel().getCarBody(),
                                    Singleton.getRequestCalPremiumModel().getCarYear(),
                                    carProvinceCode,
                                    carProvince,
                                    carLicense,
                                    Singleton.getRequestCalPremiumModel().getCarCc(),
                                    Singleton.getRequestCalPremiumModel().getCarSeat(),
                                    Singleton.getRequestCalPremiumModel().getCarWeight(),
                                    carChassis,
                                    carEngine,
                                    carMile,
                                    carAmd,
                                    Singleton.getRequestCalPremiumModel().getBrandCode(),
                                    Singleton.getRequestCalPremiumModel().getModelCode(),
                                    Singleton.getRequestCalPremiumModel().getCarMarkCode(),
                                    Singleton.getRequestCalPremiumModel().getRegisterYear(),
                                    Singleton.getRequestCalPremiumModel().getCarGroup(),
                                    "Y",
                                    carinspectionFlag,
                                    "N",
                                    "");
                        }
                    }

                    // Renewal attachments follow the same "Y"-only rule and the same
                    // keep-the-earlier-save-list rule as a new quotation.
                    docAttachList = new ArrayList<>();
                    Singleton.getInstance();
                    if (Singleton.getQuotationDocPolicyList().size() > 0) {
                        for (int i = 0; i < Singleton.getQuotationDocPolicyList().size(); i++) {
                            Singleton.getInstance();
                            if (Singleton.getQuotationDocPolicyList().get(i).getFlag().matches("Y")) {
                                docAttachList.add(Singleton.getQuotationDocPolicyList().get(i));
                            }
                        }
                    }

                    if (docAttachList.size() > 0) {
                        Singleton.getInstance();
                        Singleton.saveQuotationDocPolicySaveList(docAttachList);
                    }

                    docAttachDelList = new ArrayList<>();
                    Singleton.getInstance();
                    if (Singleton.getQuotationDocPolicyDelList().size() > 0) {
                        Singleton.getInstance();
                        docAttachDelList.addAll(Singleton.getQuotationDocPolicyDelList());
                    }

                    List<RequestQuotationDataModel.Address> address = new ArrayList<>();
                    Singleton.getInstance();
                    // The renewal address list has the same two-entry requirement, and setters
                    // change the objects held in Singleton.
                    if (Singleton.getQuotationAddrList().size() == 0) {
                        RequestQuotationDataModel.Address addressDao1 = new RequestQuotationDataModel.Address(
                                "1",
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
                                null);
                        RequestQuotationDataModel.Address addressDao2 = new RequestQuotationDataModel.Address(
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
                                null);

                        address.add(addressDao1);
                        address.add(addressDao2);

                    } else {
                        Singleton.getInstance();
                        address.addAll(Singleton.getQuotationAddrList());
                        Singleton.getInstance();
                        if (!StringUtils.isBlank(Singleton.getQuotationCustomerModel().getRecipientAddress())) {
                            Singleton.getInstance();
                            if (Singleton.getQuotationCustomerModel().getRecipientAddress().equals("N")) {
                                address.get(1).setAddrName(null);
                                address.get(1).setAddrSurname(null);
                                address.get(1).setAddrNumber(null);
                                address.get(1).setAddrMoo(null);
                                address.get(1).setAddrMoobarn(null);
                                address.get(1).setAddrSoi(null);
                                address.get(1).setAddrRoad(null);
                                address.get(1).setAddrTambol(null);
                                address.get(1).setAddrTambolCode(null);
                                address.get(1).setAddrAmphur(null);
                                address.get(1).setAddrAmphurCode(null);
                                address.get(1).setAddrProvince(null);
                                address.get(1).setAddrProvinceCode(null);
                                address.get(1).setAddrZipcode(null);
                            }
                        }
                    }

                    if (actionSend.equals("buyConfirm") && policy.getPlcParrd().equals("Y") && StringUtils.isBlank(address.get(1).getAddrNumber())) {
                        address.get(1).setAddrType("2");
                        address.get(1).setAddrNumber(address.get(0).getAddrNumber());
                        address.get(1).setAddrMoo(address.get(0).getAddrMoo());
                        address.get(1).setAddrMoobarn(address.get(0).getAddrMoobarn());
                        address.get(1).setAddrSoi(address.get(0).getAddrSoi());
                        address.get(1).setAddrRoad(address.get(0).getAddrRoad());
                        address.get(1).setAddrTambolCode(address.get(0).getAddrTambolCode());
                        address.get(1).setAddrTambol(address.get(0).getAddrTambol());
                        address.get(1).setAddrAmphurCode(address.get(0).getAddrAmphurCode());
                        address.get(1).setAddrAmphur(address.get(0).getAddrAmphur());
                        address.get(1).setAddrProvinceCode(address.get(0).getAddrProvinceCode());
                        address.get(1).setAddrProvince(address.get(0).getAddrProvince());
                        address.get(1).setAddrZipcode(address.get(0).getAddrZipcode());
                    }

                    Singleton.getInstance();
                    if (Singleton.getRequestCalPremiumModel() != null) {
                        Singleton.getInstance();
                        if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getJob())) {
                            Singleton.getInstance();
                            if (Singleton.getRequestCalPremiumModel().getJob().equals("07")) {
                                Singleton.getInstance();
                                if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getGrade())) {
                                    Singleton.getInstance();
                                    grade = Singleton.getRequestCalPremiumModel().getGrade();
                                }
                            }
                        }
                    }

                    // Muf is built on renewal only for campaign "MUF", from the same premium
                    // request fields.
                    RequestQuotationDataModel.Muf muf = null;
                    Singleton.getInstance();
                    if (Singleton.getPackageSelect().getCampaignCode().equals("MUF")) {
                        Singleton.getInstance();
                        muf = new RequestQuotationDataModel.Muf(
                                Singleton.getRequestCalPremiumModel().getDealer(),
                                Singleton.getRequestCalPremiumModel().getMile(),
                                Singleton.getRequestCalPremiumModel().getHomeOwner(),
                                Singleton.getRequestCalPremiumModel().getHasChild(),
                                Singleton.getRequestCalPremiumModel().getJob(),
                                Singleton.getRequestCalPremiumModel().getDrivecardOwner(),
                                grade,
                                Singleton.getRequestCalPremiumModel().getGender(),
                                Singleton.getRequestCalPremiumModel().getBirthdate(),
                                Singleton.getRequestCalPremiumModel().getAge(),
                                Singleton.getRequestCalPremiumModel().getJobName());
                    }

                    quotationNoText = txtQuotationNo.getText().toString();

                    Singleton.getInstance();
                    packageCode = Singleton.getRequestCalPremiumModel().getPackageCode();

                    // These come straight from the fields. A renewal never switches to the guest
                    // user.
                    authenUser = this.authenUser;
                    custType = this.custType;

                    Singleton.getInstance();
                    requestQuotationDataModel = new RequestQuotationDataModel(
                            quotationNoText,
                            "MO",
                            packageCode,
                            "MOBILE",
                            authenUser,
                            custType,
                            Singleton.getQuotationCustomerModel(),
                            address,
                            car,
                            policy,
                            cover,
                            Singleton.getQuotationDriverModel(),
                            benefit,
                            null,
                            muf);

                    // The renewal request is logged as JSON before the draft is sent.
                    Gson gsonBuilder = new Gson();
                    String jsonFromJavaObject = gsonBuilder.toJson(requestQuotationDataModel);
                    Log.e("jsonnnnnuuu2", jsonFromJavaObject);

                callSaveDraftToApi();

            }else if(actionSend.matches("buyConfirm")){
                // A renewal purchase skips both guest checks and goes straight to checkBlackList
                // with the model from the last save.
                checkBlackList(actionSend);
            }else if (actionSend.equals("btnCallStaff")) {


                // The staff call also sends the model from the last save, not the current screen.
                goCallStaff(this.requestQuotationDataModel);

            }

        }

    }

    /**
     * The dialog's result comes back under REQ_CODE_GUEST. The "fromPage" extra names this screen
     * as the opener.
     */
    private void openDialogGuest(){
        Intent intent = new Intent(this, SelectChoiceGuestDialogActivity.class);
        intent.putExtra("fromPage", "QuotationActivity");
        startActivityForResult(intent, REQ_CODE_GUEST);
    }

    /**
     * Returns false only when guest login data, a guest amount, a selected package and a campaign
     * code all exist and the gross premium is at or below that campaign's limit. Missing guest
     * data and any premium above the limit both give true. Callers treat true as "log in first"
     * and false as "may buy as a guest".
     */
    private boolean checkBuyByGuest(){
        Singleton.getInstance();
        if(Singleton.getResponseGuestLoginModel() != null){
            Singleton.getInstance();
            if(Singleton.getResponseGuestLoginModel().getAmount() != null){
                Singleton.getInstance();
                if(Singleton.getPackageSelect() != null){
                    Singleton.getInstance();
                    if(!StringUtils.isBlank(Singleton.getPackageSelect().getCampaignCode())){
                        Double premiumGrs ;
                        // Worked example: a package gross of 8000.0 plus a compulsory gross of
                        // 645.21 gives 8645.21. Against a limit of "10000" the method returns
                        // false. Both gross values must be non-null because Double addition
                        // unboxes, and resCompDao must be set while the switch is on.
                        if(swCompulsory.isChecked()){
                            Singleton.getInstance();
                            premiumGrs = Singleton.getPackageSelect().getPremium().getPreGrs() + resCompDao.getPremium().getPreGrs();
                        }else {
                            Singleton.getInstance();
                            premiumGrs = Singleton.getPackageSelect().getPremium().getPreGrs();
                        }
                        Singleton.getInstance();
                        // The limit depends on the campaign. "MUF" and "MOC" each have their own,
                        // and every other code uses getMov. Each limit is a string that must parse
                        // as a number, or parseDouble throws.
                        switch (Singleton.getPackageSelect().getCampaignCode()){
                            case "MUF":
                                Singleton.getInstance();
                                // The comparison is inclusive, so a premium exactly equal to the
                                // limit still allows a guest purchase.
                                if(premiumGrs <= Double.parseDouble(Singleton.getResponseGuestLoginModel().getAmount().getMuf())){
                                    return false;
                                }
                                break;
                            case "MOC":
                                Singleton.getInstance();
                                if(premiumGrs <= Double.parseDouble(Singleton.getResponseGuestLoginModel().getAmount().getMoc())){
                                    return false;
                                }
                                break;
                            default:
                                Singleton.getInstance();
                                if(premiumGrs <= Double.parseDouble(Singleton.getResponseGuestLoginModel().getAmount().getMov())){
                                    return false;
                                }
                                break;
                        }
                    }
                }
            }
        }
        // This is reached whenever any guest data is missing or the premium exceeds the limit.
        return true;
    }

}
