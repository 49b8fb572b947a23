/*
 * Keeps app-wide session data in static fields so one screen can store a value and another can
 * read it later. Most values follow a save, get and clear trio: save stores either the caller's
 * object or a fresh copy of the caller's list, get returns the live stored instance, and clear
 * puts back an empty default. Most fields first receive those defaults in the private constructor,
 * which runs only through getInstance, so getInstance must be called before the static accessors
 * or many getters return null. Most contact and document search lists grow by appending on each
 * save, while the other lists are replaced wholesale. RecyclerView references are held through
 * weak references.
 */
package th.co.valrobex.smkall.service.common.model;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarTypeCompModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDynamicDeductibleModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.contact.model.ResponseBranchContactModel;
import th.co.valrobex.smkall.contact.model.ResponseContactAllModel;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.contact.model.ResponseHospitalContactModel;
import th.co.valrobex.smkall.guest.ResponseGuestLoginModel;
import th.co.valrobex.smkall.login.model.RequestRegisterModel;
import th.co.valrobex.smkall.profile.model.ResponseCoverageProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.profile.model.ResponseDocumentProfileModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderModel;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.shortnews.model.ResponseShortNewsModel;
import th.co.valrobex.smkall.tracking.model.RequestCarInspecUploadPhotoModel;

public class Singleton {

    /**
     * Set only by getInstance. Its one job is to make sure the constructor's defaults are applied
     * a single time; no other member reads it, since every accessor is static.
     */
    private static Singleton INSTANCE = null;
    /**
     * Written only by getScreenSolution; both sizes stay 0 until that method runs.
     */
    private static int heightScreen;
    private static int widthScreen;
    private static List<CalPremiumVModel> calPremiumList;//compare insurance
    /**
     * Search result lists for each contact kind, plus the document list below. The constructor
     * creates them empty and their save methods append, so a second save without a clear leaves
     * the earlier entries in place alongside the new ones.
     */
    private static List<ResponseBranchContactModel> branchContactForQueryList;
    private static List<ResponseBranchContactModel> mainBranchContactForQueryList;
    private static List<ResponseGarageContactModel> garageContactForQueryList;
    private static List<ResponseGarageContactModel> departmentStoreContactForQueryList;
    private static List<ResponseGarageContactModel> glassStoreContactForQueryList;
    private static List<ResponseHospitalContactModel> hospitalContactForQueryList;
    private static List<ResponseHospitalContactModel> clinicContactForQueryList;
    private static List<ResponseDocumentProfileModel.PolicyAttach> documentPolicyProfileList;
    private static List<ResponseBranchContactModel> repairCenterContactForQueryList;
    /**
     * Each of these views is held through a WeakReference, so the matching getter returns null
     * once the view has been collected, as well as before the first save.
     */
    private static WeakReference<RecyclerView> repairCenterRecyclerForQuery;
    private static WeakReference<RecyclerView> branchRecyclerForQuery;
    private static WeakReference<RecyclerView> mainBranchRecyclerForQuery;
    private static WeakReference<RecyclerView> garageRecyclerForQuery;
    private static WeakReference<RecyclerView> departmentStoreRecyclerForQuery;
    private static WeakReference<RecyclerView> glassStoreRecyclerForQuery;
    private static WeakReference<RecyclerView> hospitalRecyclerForQuery;
    private static WeakReference<RecyclerView> clinicRecyclerForQuery;
    /**
     * The regular and guest customer-info slots are independent: writing one never touches the
     * other, and each is reset to an empty ResponseInfoCustomerModel by the constructor and by its
     * own clear method.
     */
    private static ResponseInfoCustomerModel responseInfoCustomerModel;
    private static ResponseInfoCustomerModel responseInfoCustomerGuestModel;
    /**
     * Parts of a quotation request draft. Each starts as a placeholder built from empty strings,
     * nulls or zeros, and its clear method rebuilds that same placeholder, so the getters return a
     * non-null object after startup.
     */
    private static RequestQuotationDataModel.Customer quotationCustomerModel;
    private static RequestQuotationDataModel.Car quotationCarModel;
    private static RequestQuotationDataModel.Driver quotationDriverModel;
    /**
     * Starts with two placeholder addresses, but saveQuotationAddrList can replace it with a list
     * of any size, including an empty one.
     */
    private static List<RequestQuotationDataModel.Address> quotationAddrList;
    /**
     * Three separate attachment lists. Each save replaces the whole list with a new copy of the
     * argument, so the three never share a list object.
     */
    private static List<RequestQuotationDataModel.DocAttach> quotationDocPolicyList;
    private static List<RequestQuotationDataModel.DocAttach> quotationDocPolicySaveList;
    private static List<RequestQuotationDataModel.DocAttach> quotationDocPolicyDelList;
    private static List<ResponseProductMOModel.Campaign> comparedList;
    /**
     * In this declaration only carNoClaimBonusId and carNoClaimBonusLabel get initial values.
     * carNoClaimBonusFlag starts null, while clearCarNoClaimBonusFlag later sets it to the empty
     * string, so callers must handle both null and empty.
     */
    private static String carNoClaimBonusId = "00", carNoClaimBonusFlag, carNoClaimBonusLabel = "";
    private static CarTypeCompModel carTypeCompModel;
    /**
     * The constructor creates dinamicFirstList empty, but dinamicSecondList stays null until
     * saveDinamicSecond or clearDinamicSecondList runs.
     */
    private static List<String> dinamicFirstList;
    private static List<String> dinamicSecondList;
    private static String selectCareerDynamic;
    private static RequestQuotationDataModel.Muf quotationMufModel;
    private static RequestQuotationDataModel.Policy quotationPolicyModel;
    private static ResponseProductCalPremiumModel.Cover productAllCoverModel;
    /**
     * Starts as the empty string, and clearCarTypeIdComp restores that same value.
     */
    private static String carTypeId = "";
    private static ResponseProductCalPremiumModel responseProductCalPremiumModel;
    private static ResponseProductCalPremiumModel responseProductCalPremiumAllModel;
    /**
     * Only typeKeepQuotationFromBuyConfirm gets the empty string here; campaignCode,
     * quotationNoForPo, loginFromToPo and typeLoginFromQuotation start null. The clear methods of
     * the middle three set the empty string, so their getters may return either null or "".
     */
    private static String campaignCode,quotationNoForPo,loginFromToPo,typeLoginFromQuotation,typeKeepQuotationFromBuyConfirm = "";
    private static ResponseCarInspecModel.CarInspecte carInspecSelectModel;
    /**
     * The constructor does not create this list, so it stays null until
     * saveCarInspecUploadPhotoList or clearCarInspecUploadPhotoList runs.
     */
    private static List<RequestCarInspecUploadPhotoModel> carInspecUploadPhotoList;
    private static ResponsePurchaseOrderModel.Order purchaseOrderModel;
    private static ResponsePurchaseOrderModel responsePurchaseOrderModel;
    private static String dealerQuotationCar;
    private static ResponseCustomerProfileModel customerProfileModel;
    private static String navSelect;
    private static ResponseCustomerProfileModel.CustomerPolicy customerProfileDetailModel;
    private static ResponseCoverageProfileModel coverageProfileModel;
    /**
     * Heights stored for three profile pages; each is a plain int that stays 0 until its save
     * method runs.
     */
    private static int heightPolicyCoverageProfileViewpager,heightPolicyDocumentProfileViewpager,heightPolicyClaimProfileViewpager;
    /**
     * The garage, branch and hospital full lists grow with every save. contactForQueryListAll is
     * replaced on each save instead.
     */
    private static List<ResponseGarageContactModel.Garage> garageContactForQueryListAll;
    private static List<ResponseBranchContactModel.Branch> branchContactForQueryListAll;
    private static List<ResponseHospitalContactModel.Hospital> hospitalContactForQueryListAll;
    private static List<ResponseContactAllModel.Contact> contactForQueryListAll;
    private static String userNameRegis;
    private static String checkWhereToGoQuotationInfo;
    /**
     * Holds the caller's byte array itself rather than a copy, so later writes to that array show
     * through getBytesCarinspecPhoto.
     */
    private static byte[] bytesCarinspecPhoto;
    /**
     * Starts at 0 from the language default, while clearCarInspecBySelfPosition sets -1. A value
     * of 0 right after startup and -1 after a clear are therefore different states.
     */
    private static int carInspecBySelfPosition;
    /**
     * Both flags start false, and their clear methods set false again.
     */
    private static boolean statusVolAndCompQuotation,statusAddrDoneQuotation;
    /**
     * Declared as ArrayList but exposed by getProvinceAll as List. Each save assigns a new
     * ArrayList, so the declared type always holds.
     */
    private static ArrayList<ResponsePrefixModel> provinceAll;
    private static ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceList;
    private static RequestCalPremiumModel requestCalPremiumModel;
    private static List<DynamicPricingModel> dynamicPricingDataList;
    private static ResponseProductMOModel.Campaign packageSelect;
    private static ResponseProductCalPremiumModel.Premium productAllPremiumModel;
    private static List<ResponseDynamicDeductibleModel.Deductible> deductibleDynamic;
    private static RequestRegisterModel requestRegisterModel;
    private static List<ResponseConsentModel.Consent> consentList;
    private static RequestConsentModel consentSaveModel;
    private static ResponseGuestLoginModel guestLoginModel;

    /**
     * The constructor creates this list empty. It is replaced by a copy on each save and by a new
     * empty list on clear.
     */
    private static List<ResponseShortNewsModel.ShortNewsList> shortNewsList;

    /**
     * Fills the static fields with their starting values. Because the fields are static, running
     * this again would wipe all saved state; getInstance runs it only while INSTANCE is null.
     */
    private Singleton() {
        responseInfoCustomerModel = new ResponseInfoCustomerModel();
        responseInfoCustomerGuestModel = new ResponseInfoCustomerModel();
        quotationCustomerModel = new RequestQuotationDataModel.Customer(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        quotationCarModel = new RequestQuotationDataModel.Car("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        quotationDriverModel = new RequestQuotationDataModel.Driver("N", null, null, null, null, null, null, null, null, "N", null, null, null, null, null, null, null, null);
        // The address list starts with two placeholder entries whose first arguments are "1" and
        // "2", the same pair that clearQuotationAddrList rebuilds.
        quotationAddrList = new ArrayList<>();
        RequestQuotationDataModel.Address addr1 = new RequestQuotationDataModel.Address("1", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        quotationAddrList.add(addr1);
        RequestQuotationDataModel.Address addr2 = new RequestQuotationDataModel.Address("2", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        quotationAddrList.add(addr2);
        quotationDocPolicyList = new ArrayList<>();
        quotationDocPolicySaveList = new ArrayList<>();
        quotationDocPolicyDelList = new ArrayList<>();
        comparedList = new ArrayList<>();
        dynamicPricingDataList = new ArrayList<>();
        // Only dinamicFirstList is created here; dinamicSecondList, calPremiumList and
        // carInspecUploadPhotoList are left null until their own save or clear methods run.
        dinamicFirstList = new ArrayList<>();
        quotationMufModel = new RequestQuotationDataModel.Muf("", "", "", "", "", "", "", "", null, "", "");
        quotationPolicyModel = new RequestQuotationDataModel.Policy("", "", "", "", "", "", "", "", "", "", "", "", "", "",
                0.0, 0.0, 0.0, 0.0, "", 0.0, 0.0, 0.0, 0.0, "", "", "", "", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, null, false, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null);
        productAllCoverModel = new ResponseProductCalPremiumModel.Cover(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        responseProductCalPremiumModel = new ResponseProductCalPremiumModel();
        responseProductCalPremiumAllModel = new ResponseProductCalPremiumModel();
        carInspecSelectModel = new ResponseCarInspecModel.CarInspecte(null,null,null,null,null,
                null,null,null,null,null,null,null);
        purchaseOrderModel = new ResponsePurchaseOrderModel.Order();
        customerProfileModel = new ResponseCustomerProfileModel();
        coverageProfileModel = new ResponseCoverageProfileModel();
        branchContactForQueryList = new ArrayList<>();
        mainBranchContactForQueryList = new ArrayList<>();
        garageContactForQueryList = new ArrayList<>();
        departmentStoreContactForQueryList = new ArrayList<>();
        glassStoreContactForQueryList = new ArrayList<>();
        hospitalContactForQueryList = new ArrayList<>();
        clinicContactForQueryList = new ArrayList<>();
        documentPolicyProfileList = new ArrayList<>();
        repairCenterContactForQueryList = new ArrayList<>();
        responsePurchaseOrderModel = new ResponsePurchaseOrderModel(null);
        garageContactForQueryListAll = new ArrayList<>();
        branchContactForQueryListAll = new ArrayList<>();
        hospitalContactForQueryListAll = new ArrayList<>();
        contactForQueryListAll = new ArrayList<>();
        provinceAll = new ArrayList<>();
        regisProvinceList = new ArrayList<>();
        requestCalPremiumModel = new RequestCalPremiumModel(null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null);
        packageSelect = new ResponseProductMOModel.Campaign(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        productAllPremiumModel = new ResponseProductCalPremiumModel.Premium(null, null, null, null, null,null, null, null, null, null,null,
                null, null, null, null, null,null, null, null);
        deductibleDynamic = new ArrayList<>();
        requestRegisterModel = new RequestRegisterModel(null, null, null, null,null, null, null, null,null, null, null, null,null,
                null, null, null);
        consentList = new ArrayList<>();
        consentSaveModel = new RequestConsentModel(null,
                null,null, null, null, null,null);
        guestLoginModel = new ResponseGuestLoginModel();
        shortNewsList = new ArrayList<>();
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards. Call it at
     * startup before any static getter, because the constructor is what fills the fields; the
     * returned object has no instance members of its own.
     */
    public static Singleton getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new Singleton();
        }
        return INSTANCE;
    }

    /**
     * Returns the live stored object, so edits made through it change what every other screen
     * reads.
     */
    public static ResponseInfoCustomerModel getResponseInfoCustomerModel() {
        return responseInfoCustomerModel;
    }

    /**
     * Ends up holding the caller's object itself, not a copy. A null argument is stored as null,
     * and only clearResponseInfoCustomerModel restores a non-null empty model.
     */
    public static void saveResponseInfoCustomerModel(ResponseInfoCustomerModel listQuotationModel) {
        responseInfoCustomerModel = new ResponseInfoCustomerModel();
        responseInfoCustomerModel = listQuotationModel;
    }

    public static void clearResponseInfoCustomerModel() {
        responseInfoCustomerModel = new ResponseInfoCustomerModel();
    }

    /**
     * Stores the caller's object directly, so a null argument leaves the field null until
     * clearResponseProductCalPremiumModel runs.
     */
    public static void saveResponseProductCalPremiumModel(ResponseProductCalPremiumModel listQuotationModel) {
        responseProductCalPremiumModel = new ResponseProductCalPremiumModel();
        responseProductCalPremiumModel = listQuotationModel;
    }

    public static void clearResponseProductCalPremiumModel() {
        responseProductCalPremiumModel = new ResponseProductCalPremiumModel();
    }

    /**
     * Returns the live object last passed to saveResponseProductCalPremiumAllModel, or the empty
     * model set by the constructor or by the clear method.
     */
    public static ResponseProductCalPremiumModel getResponseProductCalPremiumAllModel() {
        return responseProductCalPremiumAllModel;
    }

    /**
     * The parameter has the same name as the field, so the Singleton. prefix is what makes these
     * lines write the static field instead of the parameter. Without it the field would never
     * change.
     */
    public static void saveResponseProductCalPremiumAllModel(ResponseProductCalPremiumModel responseProductCalPremiumAllModel) {
        Singleton.responseProductCalPremiumAllModel = new ResponseProductCalPremiumModel();
        Singleton.responseProductCalPremiumAllModel = responseProductCalPremiumAllModel;
    }

    public static void clearResponseProductCalPremiumAllModel() {
        responseProductCalPremiumAllModel = new ResponseProductCalPremiumModel();
    }

    /**
     * Records the given height and width in the screen size fields; it returns nothing.
     */
    public static void getScreenSolution(int height, int width) {
        heightScreen = height;
        widthScreen = width;
    }

    //compare insurance
    public static void saveSelectProductToCompareList(CalPremiumVModel selectProductList) {
        // Each call starts a fresh list, so the list only ever holds the latest product. A second
        // call discards the first product instead of adding to it.
        calPremiumList = new ArrayList<>();
        calPremiumList.add(selectProductList);
    }

    /**
     * Returns null until saveSelectProductToCompareList has run once, since neither the
     * constructor nor any method here creates this list otherwise.
     */
    public static List<CalPremiumVModel> getSelectProductToCompareList() {
        return calPremiumList;
    }

    /**
     * Stores the caller's Customer object, not a copy, so later changes the caller makes to it are
     * seen by getQuotationCustomerModel. A null argument is stored as null.
     */
    public static void saveQuotationCustomerModel(RequestQuotationDataModel.Customer quotationCustModel) {
        quotationCustomerModel = new RequestQuotationDataModel.Customer(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        quotationCustomerModel = quotationCustModel;
    }

    public static RequestQuotationDataModel.Customer getQuotationCustomerModel() {
        return quotationCustomerModel;
    }

    /**
     * Rebuilds the all-null Customer, matching the constructor's starting value, so the getter
     * returns a non-null object whose fields are all null.
     */
    public static void clearQuotationCustomerModel() {
        quotationCustomerModel = new RequestQuotationDataModel.Customer(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Stores the caller's Policy object itself. Passing null leaves the getter returning null
     * until clearQuotationPolicyModel runs.
     */
    public static void saveQuotationPolicyModel(RequestQuotationDataModel.Policy quotationPoModel) {
        quotationPolicyModel = new RequestQuotationDataModel.Policy("", "", "", "", "", "", "", "", "", "", "", "", "", "",
                0.0, 0.0, 0.0, 0.0, "", 0.0, 0.0, 0.0, 0.0, "", "", "", "", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, null, false, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null);
        quotationPolicyModel = quotationPoModel;
    }

    public static RequestQuotationDataModel.Policy getQuotationPolicyModel() {
        return quotationPolicyModel;
    }

    /**
     * Resets to the Policy placeholder, whose arguments are empty strings, 0.0 amounts, a single
     * false flag and nulls, the same shape the constructor uses.
     */
    public static void clearQuotationPolicyModel() {
        quotationPolicyModel = new RequestQuotationDataModel.Policy("", "", "", "", "", "", "", "", "", "", "", "", "", "",
                0.0, 0.0, 0.0, 0.0, "", 0.0, 0.0, 0.0, 0.0, "", "", "", "", 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, null, false, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Copies the given addresses into a new list, so later adds or removes on the caller's list do
     * not reach here. A null argument throws NullPointerException from addAll, and the field is
     * then left as a new empty list.
     */
    public static void saveQuotationAddrList(List<RequestQuotationDataModel.Address> addrList) {
        quotationAddrList = new ArrayList<>();
        quotationAddrList.addAll(addrList);
    }

    /**
     * Returns the live list; adding or removing through it changes the shared draft for every
     * screen.
     */
    public static List<RequestQuotationDataModel.Address> getQuotationAddrList() {
        return quotationAddrList;
    }

    /**
     * Restores the two placeholder addresses instead of an empty list, so code that reads
     * positions 0 and 1 after a clear still finds entries.
     */
    public static void clearQuotationAddrList() {
        quotationAddrList = new ArrayList<>();
        RequestQuotationDataModel.Address addr1 = new RequestQuotationDataModel.Address("1", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        quotationAddrList.add(addr1);
        RequestQuotationDataModel.Address addr2 = new RequestQuotationDataModel.Address("2", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        quotationAddrList.add(addr2);
    }

    /**
     * Stores the caller's Car object directly, so edits through either reference affect the shared
     * draft.
     */
    public static void saveQuotationCarModel(RequestQuotationDataModel.Car quotationCrModel) {
        quotationCarModel = new RequestQuotationDataModel.Car("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
        quotationCarModel = quotationCrModel;
    }

    public static RequestQuotationDataModel.Car getQuotationCarModel() {
        return quotationCarModel;
    }

    /**
     * Resets to the Car placeholder made only of empty strings, matching the constructor.
     */
    public static void clearQuotationCarModel() {
        quotationCarModel = new RequestQuotationDataModel.Car("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * Stores the caller's Driver object directly; a null argument makes getQuotationDriverModel
     * return null until the next clear.
     */
    public static void saveQuotationDriverModel(RequestQuotationDataModel.Driver quotationDrModel) {
        quotationDriverModel = new RequestQuotationDataModel.Driver("N", null, null, null, null, null, null, null, null, "N", null, null, null, null, null, null, null, null);
        quotationDriverModel = quotationDrModel;
    }

    public static RequestQuotationDataModel.Driver getQuotationDriverModel() {
        return quotationDriverModel;
    }

    /**
     * Resets to the Driver placeholder whose first and tenth arguments are "N" and whose others
     * are null, as the constructor does.
     */
    public static void clearQuotationDriverModel() {
        quotationDriverModel = new RequestQuotationDataModel.Driver("N", null, null, null, null, null, null, null, null, "N", null, null, null, null, null, null, null, null);
    }

    /**
     * Stores the caller's Cover directly; any later change to that object shows through
     * getProductAllCoverModel.
     */
    public static void saveProductAllCoverModel(ResponseProductCalPremiumModel.Cover productCoverModel) {
        productAllCoverModel = new ResponseProductCalPremiumModel.Cover(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
        productAllCoverModel = productCoverModel;
    }

    public static ResponseProductCalPremiumModel.Cover getProductAllCoverModel() {
        return productAllCoverModel;
    }

    /**
     * Resets to a Cover built with 0.0 for every argument, so readers get zeros instead of a null
     * object.
     */
    public static void clearProductAllCoverModel() {
        productAllCoverModel = new ResponseProductCalPremiumModel.Cover(0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0);
    }

    /**
     * Stores the caller's Premium directly, so a null argument is kept as null.
     */
    public static void saveProductAllPremiumModel(ResponseProductCalPremiumModel.Premium productPremiumModel) {
        productAllPremiumModel = new ResponseProductCalPremiumModel.Premium(null,null, null, null, null,null, null, null,
                null, null, null,null, null, null, null,null, null, null, null);
        productAllPremiumModel = productPremiumModel;
    }

    public static ResponseProductCalPremiumModel.Premium getProductAllPremiumModel() {
        return productAllPremiumModel;
    }

    /**
     * Resets to a Premium built with only null arguments, the same value the constructor sets.
     */
    public static void clearProductAllPremiumModel() {
        productAllPremiumModel = new ResponseProductCalPremiumModel.Premium(null,null, null, null, null,null, null,
                null, null, null, null,null, null, null, null,null, null, null, null);
    }

    /**
     * Replaces the list with a copy of the argument; a null argument throws NullPointerException
     * from addAll.
     */
    public static void saveQuotationDocPolicyList(List<RequestQuotationDataModel.DocAttach> docPolicyList) {
        quotationDocPolicyList = new ArrayList<>();
        quotationDocPolicyList.addAll(docPolicyList);
    }

    /**
     * Returns the live list, so changes made through it are seen by every later reader.
     */
    public static List<RequestQuotationDataModel.DocAttach> getQuotationDocPolicyList() {
        return quotationDocPolicyList;
    }

    public static void clearQuotationDocPolicyList() {
        quotationDocPolicyList = new ArrayList<>();
    }

    /**
     * Same copy-on-save rule as saveQuotationDocPolicyList, but for a separate list.
     */
    public static void saveQuotationDocPolicySaveList(List<RequestQuotationDataModel.DocAttach> docPolicySaveList) {
        quotationDocPolicySaveList = new ArrayList<>();
        quotationDocPolicySaveList.addAll(docPolicySaveList);
    }

    public static List<RequestQuotationDataModel.DocAttach> getQuotationDocPolicySaveList() {
        return quotationDocPolicySaveList;
    }

    public static void clearQuotationDocPolicySaveList() {
        quotationDocPolicySaveList = new ArrayList<>();
    }

    /**
     * Same copy-on-save rule again, for the third attachment list; none of the three lists shares
     * state with another.
     */
    public static void saveQuotationDocPolicyDelList(List<RequestQuotationDataModel.DocAttach> docPolicyDelList) {
        quotationDocPolicyDelList = new ArrayList<>();
        quotationDocPolicyDelList.addAll(docPolicyDelList);
    }

    public static List<RequestQuotationDataModel.DocAttach> getQuotationDocPolicyDelList() {
        return quotationDocPolicyDelList;
    }

    public static void clearQuotationDocPolicyDelList() {
        quotationDocPolicyDelList = new ArrayList<>();
    }

    /**
     * Replaces the compared campaigns with a copy of the argument, so adding to the caller's list
     * later does not change this one. A null argument throws NullPointerException.
     */
    public static void saveComparedList(List<ResponseProductMOModel.Campaign> comparedListGet) {
        comparedList = new ArrayList<>();
        comparedList.addAll(comparedListGet);
    }

    public static List<ResponseProductMOModel.Campaign> getComparedList() {
        return comparedList;
    }

    /**
     * Leaves a new empty list instead of null, so callers can iterate without a null check after a
     * clear.
     */
    public static void clearComparedList() {
        comparedList = new ArrayList<>();
    }

    /**
     * Any string, including null, is stored as given. clearCarNoClaimBonusId puts back "00", the
     * same value the field starts with.
     */
    public static void setCarNoClaimBonusId(String carNoClaimBonus) {
        carNoClaimBonusId = carNoClaimBonus;
    }

    public static String getCarNoClaimBonusId() {
        return carNoClaimBonusId;
    }

    public static void clearCarNoClaimBonusId() {
        carNoClaimBonusId = "00";
    }

    public static void setCarNoClaimBonusFlag(String carNoClaimBonus) {
        carNoClaimBonusFlag = carNoClaimBonus;
    }

    public static String getCarNoClaimBonusFlag() {
        return carNoClaimBonusFlag;
    }

    /**
     * Sets the empty string, whereas the field starts null before any save or clear.
     */
    public static void clearCarNoClaimBonusFlag() {
        carNoClaimBonusFlag = "";
    }

    /**
     * Stored as given; the field starts as the empty string, and clearCarNoClaimBonusLabel
     * restores that value.
     */
    public static void setCarNoClaimBonusLabel(String carNoClaimBonusLabelGet) {
        carNoClaimBonusLabel = carNoClaimBonusLabelGet;
    }

    public static String getCarNoClaimBonusLabel() {
        return carNoClaimBonusLabel;
    }

    public static void clearCarNoClaimBonusLabel() {
        carNoClaimBonusLabel = "";
    }

    /**
     * Calls carTypeModel.getCarTypeId() before storing, so a null argument throws
     * NullPointerException. The value finally stored is the caller's object itself.
     */
    public static void saveCarTypeCompModel(CarTypeCompModel carTypeModel) {
        carTypeCompModel = new CarTypeCompModel(carTypeModel.getCarTypeId());
        carTypeCompModel = carTypeModel;
    }

    public static CarTypeCompModel getCarTypeCompModel() {
        return carTypeCompModel;
    }

    /**
     * Leaves a non-null CarTypeCompModel whose car type id is null, whereas before any save or
     * clear the field itself is null.
     */
    public static void clearCarTypeCompModel() {
        carTypeCompModel = new CarTypeCompModel(null);
    }

    /**
     * Replaces the list with exactly five entries in argument order, so index 0 holds
     * dinamicFirst1 and index 4 holds dinamicFirst5. Null arguments are kept as null entries.
     */
    public static void saveDinamicFirst(String dinamicFirst1, String dinamicFirst2, String dinamicFirst3, String dinamicFirst4, String dinamicFirst5) {
        dinamicFirstList = new ArrayList<>();
        dinamicFirstList.add(dinamicFirst1);
        dinamicFirstList.add(dinamicFirst2);
        dinamicFirstList.add(dinamicFirst3);
        dinamicFirstList.add(dinamicFirst4);
        dinamicFirstList.add(dinamicFirst5);
    }

    public static List<String> getDinamicFirstList() {
        return dinamicFirstList;
    }

    /**
     * Leaves an empty list, so callers that read by position must check the size after a clear.
     */
    public static void clearDinamicFirstList() {
        dinamicFirstList = new ArrayList<>();
    }

    /**
     * Replaces the list with exactly six entries in argument order: index 0 holds dinamicSec1 and
     * index 5 holds dinamicSec6.
     */
    public static void saveDinamicSecond(String dinamicSec1, String dinamicSec2, String dinamicSec3, String dinamicSec4, String dinamicSec5, String dinamicSec6) {
        dinamicSecondList = new ArrayList<>();
        dinamicSecondList.add(dinamicSec1);
        dinamicSecondList.add(dinamicSec2);
        dinamicSecondList.add(dinamicSec3);
        dinamicSecondList.add(dinamicSec4);
        dinamicSecondList.add(dinamicSec5);
        dinamicSecondList.add(dinamicSec6);
    }

    /**
     * Returns null if neither saveDinamicSecond nor clearDinamicSecondList has run, since the
     * constructor does not create this list.
     */
    public static List<String> getDinamicSecondList() {
        return dinamicSecondList;
    }

    public static void clearDinamicSecondList() {
        dinamicSecondList = new ArrayList<>();
    }

    /**
     * Each call replaces the list with a single-element list, so it never holds more than the
     * latest model.
     */
    public static void saveDynamicPricingDataList(DynamicPricingModel dynamicPricing) {
        dynamicPricingDataList = new ArrayList<>();
        dynamicPricingDataList.add(dynamicPricing);
    }

    public static List<DynamicPricingModel> getDynamicPricingDataList() {
        return dynamicPricingDataList;
    }

    public static void clearDynamicPricingDataList() {
        dynamicPricingDataList = new ArrayList<>();
    }

    /**
     * Stored as given; the field starts null, and clearSelectCareerDynamic sets null again.
     */
    public static void saveSelectCareerDynamic(String selectCareer) {
        selectCareerDynamic = selectCareer;
    }

    public static String getSelectCareerDynamic() {
        return selectCareerDynamic;
    }

    public static void clearSelectCareerDynamic() {
        selectCareerDynamic = null;
    }

    /**
     * Stores the caller's Muf object directly instead of copying its values.
     */
    public static void saveQuotationMufModel(RequestQuotationDataModel.Muf quotationMuModel) {
        quotationMufModel = new RequestQuotationDataModel.Muf("", "", "", "", "", "", "", "", null, "", "");
        quotationMufModel = quotationMuModel;
    }

    public static RequestQuotationDataModel.Muf getQuotationMufModel() {
        return quotationMufModel;
    }

    /**
     * Resets to the Muf placeholder of empty strings with a null ninth argument, matching the
     * constructor.
     */
    public static void clearQuotationMufModel() {
        quotationMufModel = new RequestQuotationDataModel.Muf("", "", "", "", "", "", "", "", null, "", "");
    }

    /**
     * Stored as given, so saving null makes getCarTypeIdComp return null until the next clear.
     */
    public static void saveCarTypeIdComp(String carTypeIdGet) {
        carTypeId = carTypeIdGet;
    }

    public static String getCarTypeIdComp() {
        return carTypeId;
    }

    public static void clearCarTypeIdComp() {
        carTypeId = "";
    }

    /**
     * Stores the code as given; the field starts null.
     */
    public static void saveCampaignCode(String campaignCodeX) {
        campaignCode = campaignCodeX;
    }

    /**
     * Stored as given; getQuotationNoForPo returns null before any save or clear, and "" after a
     * clear.
     */
    public static void saveQuotationNoForPo(String quotationNoForPoX) {
        quotationNoForPo = quotationNoForPoX;
    }

    public static String getQuotationNoForPo() {
        return quotationNoForPo;
    }

    public static void clearQuotationNoForPo() {
        quotationNoForPo = "";
    }

    /**
     * Stored as given; the field starts null, and clearLoginFromToPo sets it to "".
     */
    public static void saveLoginFromToPo(String loginToPo) {
        loginFromToPo = loginToPo;
    }

    public static String getLoginFromToPo() {
        return loginFromToPo;
    }

    public static void clearLoginFromToPo() {
        loginFromToPo = "";
    }

    /**
     * Stored as given; the field starts null, and clearTypeLoginFromQuotation sets it to "".
     */
    public static void saveTypeLoginFromQuotation(String typeLogin) {
        typeLoginFromQuotation = typeLogin;
    }

    public static String getTypeLoginFromQuotation() {
        return typeLoginFromQuotation;
    }

    public static void clearTypeLoginFromQuotation() {
        typeLoginFromQuotation = "";
    }

    /**
     * Stored as given; this field alone among those declared together starts as "", so the getter
     * returns "" before any save.
     */
    public static void saveTypeKeepQuotationFromBuyConfirm(String typeKeepQuotationFrom) {
        typeKeepQuotationFromBuyConfirm = typeKeepQuotationFrom;
    }

    public static String getTypeKeepQuotationFromBuyConfirm() {
        return typeKeepQuotationFromBuyConfirm;
    }

    public static void clearTypeKeepQuotationFromBuyConfirm() {
        typeKeepQuotationFromBuyConfirm = "";
    }

    /**
     * Stores the argument directly, so a null makes getCarInspecSelectModel return null until
     * clearCarInspecSelectModel rebuilds the all-null placeholder.
     */
    public static void saveCarInspecSelectModel(ResponseCarInspecModel.CarInspecte responseCarInspecSelect) {
        carInspecSelectModel = responseCarInspecSelect;
    }

    public static ResponseCarInspecModel.CarInspecte getCarInspecSelectModel() {
        return carInspecSelectModel;
    }

    public static void clearCarInspecSelectModel() {
        carInspecSelectModel = new ResponseCarInspecModel.CarInspecte(null,null,null,null,null,
                null,null,null,null,null,null,null);
    }

    /**
     * Replaces the list with a copy of the argument; a null argument throws NullPointerException
     * from addAll.
     */
    public static void saveCarInspecUploadPhotoList(List<RequestCarInspecUploadPhotoModel> carInspecUploadPhoto) {
        carInspecUploadPhotoList = new ArrayList<>();
        carInspecUploadPhotoList.addAll(carInspecUploadPhoto);
    }

    /**
     * Returns null before the first save or clear, since the constructor does not create this
     * list.
     */
    public static List<RequestCarInspecUploadPhotoModel> getCarInspecUploadPhotoList() {
        return carInspecUploadPhotoList;
    }

    public static void clearCarInspecUploadPhotoList() {
        carInspecUploadPhotoList = new ArrayList<>();
    }

    /**
     * Stores the caller's Order object itself; the getter returns that same object.
     */
    public static void savePurchaseOrderModel(ResponsePurchaseOrderModel.Order responsePurchaseOrderModel) {
        purchaseOrderModel = new ResponsePurchaseOrderModel.Order();
        purchaseOrderModel = responsePurchaseOrderModel;
    }

    public static ResponsePurchaseOrderModel.Order getPurchaseOrderModel() {
        return purchaseOrderModel;
    }

    /**
     * Resets to a new Order built with its no-argument constructor, the same value set at startup.
     */
    public static void clearPurchaseOrderModel() {
        purchaseOrderModel = new ResponsePurchaseOrderModel.Order();
    }

    /**
     * Stored as given; clearDealerQuotationCar sets "" while the field starts null.
     */
    public static void saveDealerQuotationCar(String carDealer) {
        dealerQuotationCar = carDealer;
    }

    public static void clearDealerQuotationCar() {
        dealerQuotationCar = "";
    }

    /**
     * Stores the caller's model directly; a null argument is kept and returned as null.
     */
    public static void saveCustomerProfileModel(ResponseCustomerProfileModel listCustomerProfileModel) {
        customerProfileModel = listCustomerProfileModel;
    }

    public static ResponseCustomerProfileModel getCustomerProfileModel() {
        return customerProfileModel;
    }

    /**
     * Resets to a new empty ResponseCustomerProfileModel, matching the constructor.
     */
    public static void clearCustomerProfileModel() {
        customerProfileModel = new ResponseCustomerProfileModel();
    }

    /**
     * Stored as given; the field starts null, and clearNavSelect sets "".
     */
    public static void saveNavSelect(String navSelectGet) {
        navSelect = navSelectGet;
    }

    public static String getNavSelect() {
        return navSelect;
    }

    public static void clearNavSelect() {
        navSelect = "";
    }

    /**
     * The parameter is named like the customerProfileModel field, but this writes only
     * customerProfileDetailModel; customerProfileModel is not touched.
     */
    public static void saveCustomerProfileDetailModel(ResponseCustomerProfileModel.CustomerPolicy customerProfileModel) {
        customerProfileDetailModel = customerProfileModel;
    }

    /**
     * Null until saved or cleared, since the constructor does not set this field.
     */
    public static ResponseCustomerProfileModel.CustomerPolicy getCustomerProfileDetailModel() {
        return customerProfileDetailModel;
    }

    public static void clearCustomerProfileDetailModel() {
        customerProfileDetailModel = new ResponseCustomerProfileModel.CustomerPolicy();
    }

    /**
     * Stores the caller's coverage model directly; the getter returns that same object.
     */
    public static void saveCoverageProfileModel(ResponseCoverageProfileModel listCoverageProfileModel) {
        coverageProfileModel = listCoverageProfileModel;
    }

    public static ResponseCoverageProfileModel getCoverageProfileModel() {
        return coverageProfileModel;
    }

    public static void clearCoverageProfileModel() {
        coverageProfileModel = new ResponseCoverageProfileModel();
    }

    /**
     * Plain int store with no range check; any value, including 0 or a negative number, is kept as
     * given.
     */
    public static void saveHeightPolicyCoverageProfileViewpager(int heightPolicyCoverageProfile) {
        heightPolicyCoverageProfileViewpager = heightPolicyCoverageProfile;
    }

    public static int getHeightPolicyCoverageProfileViewpager() {
        return heightPolicyCoverageProfileViewpager;
    }

    /**
     * Same plain store for the document page height; it stays 0 until this runs.
     */
    public static void saveHeightPolicyDocumentProfileViewpager(int heightPolicyDocumentProfile) {
        heightPolicyDocumentProfileViewpager = heightPolicyDocumentProfile;
    }

    public static int getHeightPolicyDocumentProfileViewpager() {
        return heightPolicyDocumentProfileViewpager;
    }

    /**
     * Same plain store for the claim page height; it stays 0 until this runs.
     */
    public static void saveHeightPolicyClaimProfileViewpager(int heightPolicyClaimProfile) {
        heightPolicyClaimProfileViewpager = heightPolicyClaimProfile;
    }

    public static int getHeightPolicyClaimProfileViewpager() {
        return heightPolicyClaimProfileViewpager;
    }

    /**
     * Appends each element in order to the existing list instead of replacing it, so call
     * clearRepairCenterListForQuery first to load a fresh set. For example, two saves of three
     * items each leave six entries. A null argument throws NullPointerException at size().
     */
    public static void saveRepairCenterListForQuery(List<ResponseBranchContactModel> branchModelList) {

        for (int i = 0; i < branchModelList.size(); i++) {

            ResponseBranchContactModel branchModel = branchModelList.get(i);
            repairCenterContactForQueryList.add(branchModel);
        }
    }

    /**
     * Assigns a new empty list, so a list returned earlier by the getter keeps its old entries and
     * is no longer the shared one.
     */
    public static void clearRepairCenterListForQuery() {
        repairCenterContactForQueryList = new ArrayList<>();
    }

    /**
     * Returns the live list that saveRepairCenterListForQuery appends to.
     */
    public static List<ResponseBranchContactModel> getRepairCenterListForQuery() {
        return repairCenterContactForQueryList;
    }

    /**
     * The given view is held weakly, so it is not kept alive once its screen is gone.
     */
    public static void saveRepairCenterRecyclerForQuery(RecyclerView repairCenterRec) {
        repairCenterRecyclerForQuery = new WeakReference<>(repairCenterRec);
    }

    /**
     * Returns null both before any save and once the view has been collected, so every caller
     * needs a null check.
     */
    public static RecyclerView getRepairCenterRecyclerForQuery() {
        return repairCenterRecyclerForQuery == null ? null : repairCenterRecyclerForQuery.get();
    }

    /**
     * Appends to the existing branch list in order; without a prior clearBranchListForQuery,
     * repeated saves accumulate duplicates.
     */
    public static void saveBranchListForQuery(List<ResponseBranchContactModel> branchModelList) {

        for (int i = 0; i < branchModelList.size(); i++) {

            ResponseBranchContactModel branchModel = branchModelList.get(i);
            branchContactForQueryList.add(branchModel);
        }
    }

    public static void clearBranchListForQuery() {
        branchContactForQueryList = new ArrayList<>();
    }

    public static List<ResponseBranchContactModel> getBranchListForQuery() {
        return branchContactForQueryList;
    }

    public static void saveBranchRecyclerForQuery(RecyclerView branchRec) {
        branchRecyclerForQuery = new WeakReference<>(branchRec);
    }

    /**
     * Returns null if no view was saved or if the saved view has been collected.
     */
    public static RecyclerView getBranchRecyclerForQuery() {
        return branchRecyclerForQuery == null ? null : branchRecyclerForQuery.get();
    }

    /**
     * Appends to the main branch list in order; clear it first to replace its contents.
     */
    public static void saveMainBranchListForQuery(List<ResponseBranchContactModel> mainBranchModelList) {

        for (int i = 0; i < mainBranchModelList.size(); i++) {

            ResponseBranchContactModel branchMainModel = mainBranchModelList.get(i);
            mainBranchContactForQueryList.add(branchMainModel);
        }
    }

    public static void clearMainBranchListForQuery() {
        mainBranchContactForQueryList = new ArrayList<>();
    }

    public static List<ResponseBranchContactModel> getMainBranchListForQuery() {
        return mainBranchContactForQueryList;
    }

    /**
     * Wraps the view in a new WeakReference, replacing any view saved before.
     */
    public static void saveMainBranchRecyclerForQuery(RecyclerView mainBranchRec) {
        mainBranchRecyclerForQuery = new WeakReference<>(mainBranchRec);
    }

    /**
     * Returns null before any save and after the view is collected.
     */
    public static RecyclerView getMainBranchRecyclerForQuery() {
        return mainBranchRecyclerForQuery == null ? null : mainBranchRecyclerForQuery.get();
    }

    /**
     * Appends to the garage list in order; a null argument throws NullPointerException at size().
     */
    public static void saveGarageListForQuery(List<ResponseGarageContactModel> garageModelList) {

        for (int i = 0; i < garageModelList.size(); i++) {

            ResponseGarageContactModel garageModel = garageModelList.get(i);
            garageContactForQueryList.add(garageModel);
        }
    }

    public static void clearGarageListForQuery() {
        garageContactForQueryList = new ArrayList<>();
    }

    public static List<ResponseGarageContactModel> getGarageListForQuery() {
        return garageContactForQueryList;
    }

    /**
     * Unlike the other full lists, this one is replaced on each save with a copy of the argument,
     * so repeated calls do not pile up entries.
     */
    public static void saveContactListForQueryAll(List<ResponseContactAllModel.Contact> contactModelList) {

        contactForQueryListAll = new ArrayList<>();
        contactForQueryListAll.addAll(contactModelList);
    }

    public static void clearContactListForQueryAll() {
        contactForQueryListAll = new ArrayList<>();
    }

    public static List<ResponseContactAllModel.Contact> getContactListForQueryAll() {
        return contactForQueryListAll;
    }

    /**
     * Adds to the existing list instead of replacing it, so results from several calls pile up
     * until clearGarageListForQueryAll runs. A null argument throws NullPointerException from
     * addAll.
     */
    public static void saveGarageListForQueryAll(List<ResponseGarageContactModel.Garage> garageModelList) {

        garageContactForQueryListAll.addAll(garageModelList);
    }

    public static void clearGarageListForQueryAll() {
        garageContactForQueryListAll = new ArrayList<>();
    }

    public static List<ResponseGarageContactModel.Garage> getGarageListForQueryAll() {
        return garageContactForQueryListAll;
    }

    /**
     * Adds to the existing branch list; for example, saving two lists of five leaves ten entries
     * until clearBranchListForQueryAll runs.
     */
    public static void saveBranchListForQueryAll(List<ResponseBranchContactModel.Branch> branchModelList) {

        branchContactForQueryListAll.addAll(branchModelList);
    }

    public static void clearBranchListForQueryAll() {
        branchContactForQueryListAll = new ArrayList<>();
    }

    public static List<ResponseBranchContactModel.Branch> getBranchListForQueryAll() {
        return branchContactForQueryListAll;
    }

    /**
     * Adds to the existing hospital list; clear it first to replace its contents.
     */
    public static void saveHospitalListForQueryAll(List<ResponseHospitalContactModel.Hospital> hospitalModelList) {

        hospitalContactForQueryListAll.addAll(hospitalModelList);
    }

    public static void clearHospitalListForQueryAll() {
        hospitalContactForQueryListAll = new ArrayList<>();
    }

    public static List<ResponseHospitalContactModel.Hospital> getHospitalListForQueryAll() {
        return hospitalContactForQueryListAll;
    }

    /**
     * Replaces any earlier garage view with a new weak reference to this one.
     */
    public static void saveGarageRecyclerForQuery(RecyclerView garageRec) {
        garageRecyclerForQuery = new WeakReference<>(garageRec);
    }

    /**
     * Returns null before any save and after the view is collected.
     */
    public static RecyclerView getGarageRecyclerForQuery() {
        return garageRecyclerForQuery == null ? null : garageRecyclerForQuery.get();
    }

    /**
     * Appends to the department store list in order; clear it first to load a fresh set.
     */
    public static void saveDepartmentStoreListForQuery(List<ResponseGarageContactModel> garageModelList) {

        for (int i = 0; i < garageModelList.size(); i++) {

            ResponseGarageContactModel garageModel = garageModelList.get(i);
            departmentStoreContactForQueryList.add(garageModel);
        }
    }

    public static void clearDepartmentStoreListForQuery() {
        departmentStoreContactForQueryList = new ArrayList<>();
    }

    public static List<ResponseGarageContactModel> getDepartmentStoreListForQuery() {
        return departmentStoreContactForQueryList;
    }

    /**
     * Appends to the glass store list in order; repeated saves without a clear keep the earlier
     * entries.
     */
    public static void saveGlassStoreListForQuery(List<ResponseGarageContactModel> garageModelList) {

        for (int i = 0; i < garageModelList.size(); i++) {

            ResponseGarageContactModel garageModel = garageModelList.get(i);
            glassStoreContactForQueryList.add(garageModel);
        }
    }

    public static void clearGlassStoreListForQuery() {
        glassStoreContactForQueryList = new ArrayList<>();
    }

    public static List<ResponseGarageContactModel> getGlassStoreListForQuery() {
        return glassStoreContactForQueryList;
    }

    public static void saveDepartmentStoreRecyclerForQuery(RecyclerView departmentStoreRec) {
        departmentStoreRecyclerForQuery = new WeakReference<>(departmentStoreRec);
    }

    /**
     * Returns null before any save and after the view is collected.
     */
    public static RecyclerView getDepartmentStoreRecyclerForQuery() {
        return departmentStoreRecyclerForQuery == null ? null : departmentStoreRecyclerForQuery.get();
    }

    public static void saveGlassStoreRecyclerForQuery(RecyclerView glassStoreRec) {
        glassStoreRecyclerForQuery = new WeakReference<>(glassStoreRec);
    }

    /**
     * Returns null before any save and after the view is collected.
     */
    public static RecyclerView getGlassStoreRecyclerForQuery() {
        return glassStoreRecyclerForQuery == null ? null : glassStoreRecyclerForQuery.get();
    }

    /**
     * Appends to the hospital list in order; a null argument throws NullPointerException at
     * size().
     */
    public static void saveHospitalListForQuery(List<ResponseHospitalContactModel> hospitalModelList) {

        for (int i = 0; i < hospitalModelList.size(); i++) {

            ResponseHospitalContactModel hospitalModel = hospitalModelList.get(i);
            hospitalContactForQueryList.add(hospitalModel);
        }
    }

    public static void clearHospitalListForQuery() {
        hospitalContactForQueryList = new ArrayList<>();
    }

    public static List<ResponseHospitalContactModel> getHospitalListForQuery() {
        return hospitalContactForQueryList;
    }

    public static void saveHospitalRecyclerForQuery(RecyclerView hospitalRec) {
        hospitalRecyclerForQuery = new WeakReference<>(hospitalRec);
    }

    /**
     * Returns null before any save and after the view is collected.
     */
    public static RecyclerView getHospitalRecyclerForQuery() {
        return hospitalRecyclerForQuery == null ? null : hospitalRecyclerForQuery.get();
    }

    /**
     * Appends to the clinic list in order; clear it first to replace its contents.
     */
    public static void saveClinicListForQuery(List<ResponseHospitalContactModel> clinicModelList) {

        for (int i = 0; i < clinicModelList.size(); i++) {

            ResponseHospitalContactModel clinicModel = clinicModelList.get(i);
            clinicContactForQueryList.add(clinicModel);
        }
    }

    public static void clearClinicListForQuery() {
        clinicContactForQueryList = new ArrayList<>();
    }

    public static List<ResponseHospitalContactModel> getClinicListForQuery() {
        return clinicContactForQueryList;
    }

    public static void saveClinicRecyclerForQuery(RecyclerView clinicRec) {
        clinicRecyclerForQuery = new WeakReference<>(clinicRec);
    }

    /**
     * Returns null before any save and after the view is collected.
     */
    public static RecyclerView getClinicRecyclerForQuery() {
        return clinicRecyclerForQuery == null ? null : clinicRecyclerForQuery.get();
    }

    /**
     * Appends to the document list in order instead of replacing it; call
     * clearDocumentPolicyListForQuery before loading another policy's documents, or the two sets
     * are mixed.
     */
    public static void saveDocumentPolicyListForQuery(List<ResponseDocumentProfileModel.PolicyAttach> documentPolicyModelList) {

        for (int i = 0; i < documentPolicyModelList.size(); i++) {

            ResponseDocumentProfileModel.PolicyAttach documentPolicyModel = documentPolicyModelList.get(i);
            documentPolicyProfileList.add(documentPolicyModel);
        }
    }

    public static void clearDocumentPolicyListForQuery() {
        documentPolicyProfileList = new ArrayList<>();
    }

    public static List<ResponseDocumentProfileModel.PolicyAttach> getDocumentPolicyListForQuery() {
        return documentPolicyProfileList;
    }

    public static String getUserNameRegis() {
        return userNameRegis;
    }

    public static void saveUserNameRegis(String username) {
        userNameRegis = username;
    }

    /**
     * Sets null, the same value the field holds before any save.
     */
    public static void clearUserNameRegis() {
        userNameRegis = null;
    }

    public static String getCheckWhereToGoQuotationInfo() {
        return checkWhereToGoQuotationInfo;
    }

    public static void saveCheckWhereToGoQuotationInfo(String checkWhereToGoQuotationInforGet) {
        checkWhereToGoQuotationInfo = checkWhereToGoQuotationInforGet;
    }

    /**
     * Sets null, so getCheckWhereToGoQuotationInfo returns null both before any save and after a
     * clear.
     */
    public static void clearCheckWhereToGoQuotationInfo() {
        checkWhereToGoQuotationInfo = null;
    }

    public static byte[] getBytesCarinspecPhoto() {
        return bytesCarinspecPhoto;
    }

    public static void saveBytesCarinspecPhoto(byte[] bytesCarinspecPhotoGet) {
        bytesCarinspecPhoto = bytesCarinspecPhotoGet;
    }

    /**
     * Drops the stored reference only; the caller's array itself is not changed.
     */
    public static void clearBytesCarinspecPhoto() {
        bytesCarinspecPhoto = null;
    }

    public static int getCarInspecBySelfPosition() {
        return carInspecBySelfPosition;
    }

    public static void saveCarInspecBySelfPosition(int position) {
        carInspecBySelfPosition = position;
    }

    /**
     * Sets -1, which differs from the 0 the field holds at startup.
     */
    public static void clearCarInspecBySelfPosition() {
        carInspecBySelfPosition = -1;
    }

    public static ResponsePurchaseOrderModel getResponsePurchaseOrderModel() {
        return responsePurchaseOrderModel;
    }

    /**
     * Stores the caller's model directly; a null argument is kept as null.
     */
    public static void saveResponsePurchaseOrderModel(ResponsePurchaseOrderModel listPurchaseOrder) {
        responsePurchaseOrderModel = listPurchaseOrder;
    }

    /**
     * Rebuilds the model with a null argument, matching the constructor.
     */
    public static void clearResponsePurchaseOrderModel() {
        responsePurchaseOrderModel = new ResponsePurchaseOrderModel(null);
    }

    public static boolean getStatusVolAndCompQuotation() {
        return statusVolAndCompQuotation;
    }

    /**
     * Stored as given; the flag starts false and a clear sets false again.
     */
    public static void saveStatusVolAndCompQuotation(boolean status) {
        statusVolAndCompQuotation = status;
    }

    public static void clearStatusVolAndCompQuotation() {
        statusVolAndCompQuotation = false;
    }

    public static boolean getStatusAddrDoneQuotation() {
        return statusAddrDoneQuotation;
    }

    /**
     * Stored as given; the flag starts false and a clear sets false again.
     */
    public static void saveStatusAddrDoneQuotation(boolean status) {
        statusAddrDoneQuotation = status;
    }

    public static void clearStatusAddrDoneQuotation() {
        statusAddrDoneQuotation = false;
    }

    /**
     * Returns the live list; changes made through it are seen by later readers.
     */
    public static List<ResponsePrefixModel> getProvinceAll() {
        return provinceAll;
    }

    /**
     * Replaces the list with a new ArrayList copy of the argument; a null argument throws
     * NullPointerException from addAll.
     */
    public static void saveProvinceAll(List<ResponsePrefixModel> prefixModelList) {

        provinceAll = new ArrayList<>();
        provinceAll.addAll(prefixModelList);
    }

    public static void clearProvinceAll() {
        provinceAll = new ArrayList<>();
    }

    public static List<ResponseRegisProvinceModel.ProvinceLicense> getRegisProvinceList() {
        return regisProvinceList;
    }

    /**
     * Replaces the list with a copy of the argument, so later changes to the caller's list do not
     * reach here.
     */
    public static void saveRegisProvinceList(List<ResponseRegisProvinceModel.ProvinceLicense> provinceLicenseList) {

        regisProvinceList = new ArrayList<>();
        regisProvinceList.addAll(provinceLicenseList);
    }

    public static void clearRegisProvinceList() {
        regisProvinceList = new ArrayList<>();
    }

    public static RequestCalPremiumModel getRequestCalPremiumModel() {
        return requestCalPremiumModel;
    }

    /**
     * Rebuilds a request whose every argument is null, the same value the constructor sets.
     */
    public static void clearRequestCalPremiumModel() {
        requestCalPremiumModel = new RequestCalPremiumModel(null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null,null,null,
                null,null,null,null,null,null,null);
    }

    /**
     * Stores the caller's request object directly; later edits by the caller show through
     * getRequestCalPremiumModel.
     */
    public static void saveRequestCalPremiumModel(RequestCalPremiumModel dataResponseBodyPersonal) {
        requestCalPremiumModel = dataResponseBodyPersonal;
    }

    /**
     * Resets to a Campaign built with only null arguments, matching the constructor.
     */
    public static void clearPackageSelect() {
        packageSelect = new ResponseProductMOModel.Campaign(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    /**
     * Stores the caller's Campaign directly; a null argument makes getPackageSelect return null
     * until the next clear.
     */
    public static void savePackageSelect(ResponseProductMOModel.Campaign packageModel) {

        packageSelect = packageModel;
    }

    public static ResponseProductMOModel.Campaign getPackageSelect() {
        return packageSelect;
    }

    public static List<ResponseDynamicDeductibleModel.Deductible> getDeductibleDynamic() {
        return deductibleDynamic;
    }

    /**
     * Replaces the list with a copy of the argument; a null argument throws NullPointerException
     * from addAll.
     */
    public static void saveDeductibleDynamic(List<ResponseDynamicDeductibleModel.Deductible> deductibleDynamicList) {

        deductibleDynamic = new ArrayList<>();
        deductibleDynamic.addAll(deductibleDynamicList);
    }

    public static void clearDeductibleDynamic() {
        deductibleDynamic = new ArrayList<>();
    }

    /**
     * Stores the caller's register request directly; a null argument is kept as null.
     */
    public static void saveRequestRegisterModel(RequestRegisterModel requestRegister) {
        requestRegisterModel = requestRegister;
    }

    public static RequestRegisterModel getRequestRegisterModel() {
        return requestRegisterModel;
    }

    /**
     * Rebuilds a RequestRegisterModel whose every argument is null, matching the constructor.
     */
    public static void clearRequestRegisterModel() {
        requestRegisterModel = new RequestRegisterModel(null, null, null, null,null, null, null, null,null, null, null, null,null,
                null, null, null);
    }

    public static List<ResponseConsentModel.Consent> getConsentList() {
        return consentList;
    }

    /**
     * Replaces the list with a copy of the argument, so later changes to the caller's list do not
     * reach here.
     */
    public static void saveConsentList(List<ResponseConsentModel.Consent> consentModelList) {
        consentList = new ArrayList<>();
        consentList.addAll(consentModelList);
    }

    public static void clearConsentList() {
        consentList = new ArrayList<>();
    }

    /**
     * Stores the caller's consent request directly; later edits by the caller show through the
     * getter.
     */
    public static void saveRequestSaveConsentModel(RequestConsentModel consentSave) {
        consentSaveModel = consentSave;
    }

    public static RequestConsentModel getRequestSaveConsentModel() {
        return consentSaveModel;
    }

    /**
     * Rebuilds a RequestConsentModel whose every argument is null, matching the constructor.
     */
    public static void clearRequestSaveConsentModel() {
        consentSaveModel = new RequestConsentModel(null,null,
                null,null,null, null,null);
    }

    /**
     * Stores the caller's guest login response directly; a null argument is kept as null.
     */
    public static void saveResponseGuestLoginModel(ResponseGuestLoginModel responseGuestLoginModel) {
        guestLoginModel = responseGuestLoginModel;
    }

    public static ResponseGuestLoginModel getResponseGuestLoginModel() {
        return guestLoginModel;
    }

    /**
     * Resets to a new empty ResponseGuestLoginModel, matching the constructor.
     */
    public static void clearResponseGuestLoginModel() {
        guestLoginModel = new ResponseGuestLoginModel();
    }

    public static ResponseInfoCustomerModel getResponseInfoCustomerGuestModel() {
        return responseInfoCustomerGuestModel;
    }

    /**
     * Ends up holding the caller's object itself; only clearResponseInfoCustomerGuestModel
     * restores a non-null empty model after a null save.
     */
    public static void saveResponseInfoCustomerGuestModel(ResponseInfoCustomerModel responseInfoCustomerGuestModelGet) {
        responseInfoCustomerGuestModel = new ResponseInfoCustomerModel();
        responseInfoCustomerGuestModel = responseInfoCustomerGuestModelGet;
    }

    public static void clearResponseInfoCustomerGuestModel() {
        responseInfoCustomerGuestModel = new ResponseInfoCustomerModel();
    }

    public static List<ResponseShortNewsModel.ShortNewsList> getShortNewsList() {
        return shortNewsList;
    }

    /**
     * Replaces the list with a copy of the argument; a null argument throws NullPointerException
     * from addAll.
     */
    public static void saveShortNewsList(List<ResponseShortNewsModel.ShortNewsList> shortNewsListData) {
        shortNewsList = new ArrayList<>();
        shortNewsList.addAll(shortNewsListData);
    }

    /**
     * Leaves a new empty list instead of null, so callers can iterate without a null check after a
     * clear.
     */
    public static void clearShortNewsList() {
        shortNewsList = new ArrayList<>();
    }

}
