/*
 * Holds the state of a PA quotation flow in static fields, so separate screens can share request
 * models, chosen packages, server responses, view-pager heights, a progress view and an activity.
 * Every stored item follows the same pattern: save replaces the stored value, get hands back the
 * stored reference, and clear resets it to an empty list, an object built from all-null arguments,
 * null, false or zero, depending on the field. Most fields get their starting values only in the
 * private constructor, which getInstance runs the first time it finds no instance. Until
 * getInstance has been called, the list and model getters return null. Because all state is
 * static, every caller in the process reads and writes the same values.
 */
package th.co.valrobex.smkall.pa.model;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderPAModel;

public class SingletonPA {

    /**
     * No instance fields exist, so this object carries no data; it only records that the
     * constructor has already filled the static fields.
     */
    private static SingletonPA INSTANCE = null;
    private static RequestCalPremiumPAModel requestCalPremiumPAModel;
    private static RequestQuotationSavePAModel.Customer requestQuotationCustomerModel;
    private static List<RequestQuotationSavePAModel.Address> requestQuotationAddrList;
    private static List<RequestQuotationSavePAModel.AppForm> requestQuotationAppFormList;
    private static List<ResponseAppoModel.Appo> responseAppoModelList;
    private static RequestComparePAModel.PaCoverage packageSelect;
    private static RequestQuotationSavePAModel.Policy requestQuotationPolicyModel;
    private static RequestQuotationSavePAModel.Benefit requestQuotationBenefitModel;

    /**
     * The constructor does not set this flag, so it reads false until saveFromPo stores true.
     */
    private static boolean fromPo;
    private static boolean nextStepQuotationPa;
    private static String typePackagePa;

    /**
     * The constructor does not set this field, so getResponsePurchaseOrderPAModel returns null
     * until a save or clear call.
     */
    private static ResponsePurchaseOrderPAModel.Orders responsePurchaseOrderModel;

    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageYourselfList;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageYourselfList;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountYourselfList;
    private static List<ResponseCalPremiumByYourSelfPAModel.Coverage> compareCoverageYouselfList;
    private static List<ResponseCalPremiumByYourSelfPAModel.Package> packageSelectYourSelfList;

    /**
     * The constructor leaves these heights alone, so each reads 0 until its save method runs.
     */
    private static int heightCoverageYourselfViewpager;
    private static int heightExpandCoverageYourselfViewpager;
    private static int heightDiscountYourselfViewpager;
    private static int heightDiscountChoiceYourselfViewpager;

    private static FrameLayout progressQuotationPA;
    private static Activity quotationPAActivity;


    /**
     * Assigns static fields from an instance constructor, so they are set only on the first
     * getInstance call; later getInstance calls do not reset them. requestQuotationCustomerModel
     * is not assigned here and stays null.
     */
    private SingletonPA() {
        requestCalPremiumPAModel = new RequestCalPremiumPAModel(null, null, null, null, null, null);

        requestQuotationAddrList = new ArrayList<>();
        requestQuotationAppFormList = new ArrayList<>();
        responseAppoModelList = new ArrayList<>();

        packageSelect = new RequestComparePAModel.PaCoverage(null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        requestQuotationPolicyModel = new RequestQuotationSavePAModel.Policy(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
        requestQuotationBenefitModel = new RequestQuotationSavePAModel.Benefit(null, null, null, null, null, null, null);

        // Starts true, while clearNextStepQuotationPa sets false, so a cleared flag differs from
        // the starting value.
        nextStepQuotationPa = true;

        coverageYourselfList = new ArrayList<>();
        expandCoverageYourselfList = new ArrayList<>();
        discountYourselfList = new ArrayList<>();
        compareCoverageYouselfList = new ArrayList<>();
        packageSelectYourSelfList = new ArrayList<>();

        progressQuotationPA = null;
        quotationPAActivity = null;

    }

    /**
     * Creates the instance lazily on the first call and returns that same object on every later
     * call; only that first call gives the fields their starting values.
     */
    public static SingletonPA getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SingletonPA();
        }
        return INSTANCE;
    }

    /**
     * Replaces the stored model with a fresh one built from six null arguments, so the getter
     * still returns a non-null object; any caller holding the old reference keeps the old values.
     */
    public static void clearRequestCalPremiumPAModel() {
        requestCalPremiumPAModel = new RequestCalPremiumPAModel(null, null, null, null, null, null);
    }

    /**
     * Stores the given reference without copying it, so later changes the caller makes to that
     * object are seen here; passing null makes the getter return null.
     */
    public static void saveRequestCalPremiumPAModel(RequestCalPremiumPAModel requestCalPremiumPAModel) {
        SingletonPA.requestCalPremiumPAModel = requestCalPremiumPAModel;
    }

    public static RequestCalPremiumPAModel getRequestCalPremiumPAModel() {
        return requestCalPremiumPAModel;
    }

    /**
     * Unlike the premium-request model, this one is cleared to null, so readers must check for
     * null after a clear.
     */
    public static void clearRequestQuotationCustomerModel() {
        requestQuotationCustomerModel = null;
    }

    public static void saveRequestQuotationCustomerModel(RequestQuotationSavePAModel.Customer requestQuotationCustomerModel) {
        SingletonPA.requestQuotationCustomerModel = requestQuotationCustomerModel;
    }

    public static RequestQuotationSavePAModel.Customer getRequestQuotationCustomerModel() {
        return requestQuotationCustomerModel;
    }

    public static void clearRequestQuotationAddrList() {
        requestQuotationAddrList = new ArrayList<>();
    }

    /**
     * The field is replaced by an empty list before addAll runs, so later changes to the caller's
     * list do not reach the stored one; if the argument is null, addAll throws
     * NullPointerException and the field is left as that empty list.
     */
    public static void saveRequestQuotationAddrList(List<RequestQuotationSavePAModel.Address> requestQuotationAddrList) {
        SingletonPA.requestQuotationAddrList = new ArrayList<>();
        SingletonPA.requestQuotationAddrList.addAll(requestQuotationAddrList);
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes the
     * shared state.
     */
    public static List<RequestQuotationSavePAModel.Address> getRequestQuotationAddrList() {
        return requestQuotationAddrList;
    }

    public static void clearRequestQuotationAppFormList() {
        requestQuotationAppFormList = new ArrayList<>();
    }

    public static void saveRequestQuotationAppFormList(List<RequestQuotationSavePAModel.AppForm> requestQuotationAppFormList) {
        SingletonPA.requestQuotationAppFormList = new ArrayList<>();
        SingletonPA.requestQuotationAppFormList.addAll(requestQuotationAppFormList);
    }

    public static List<RequestQuotationSavePAModel.AppForm> getRequestQuotationAppFormList() {
        return requestQuotationAppFormList;
    }

    public static void clearResponseAppoModelList() {
        responseAppoModelList = new ArrayList<>();
    }

    public static void saveResponseAppoModelList(List<ResponseAppoModel.Appo> responseAppoModelList) {
        SingletonPA.responseAppoModelList = new ArrayList<>();
        SingletonPA.responseAppoModelList.addAll(responseAppoModelList);
    }

    public static List<ResponseAppoModel.Appo> getResponseAppoModelList() {
        return responseAppoModelList;
    }

    /**
     * Resets to a coverage object built from fourteen null arguments, matching the constructor's
     * starting value, so the getter never returns null after a clear.
     */
    public static void clearPackageSelect() {
        packageSelect = new RequestComparePAModel.PaCoverage(null, null, null, null, null, null, null, null, null, null, null, null, null, null);
    }

    public static void savePackageSelect(RequestComparePAModel.PaCoverage packageSelect) {
        SingletonPA.packageSelect = packageSelect;
    }

    public static RequestComparePAModel.PaCoverage getPackageSelect() {
        return packageSelect;
    }

    /**
     * Cleared to null, whereas the constructor starts it as an object built from twenty-six null
     * arguments; after a clear the getter returns null.
     */
    public static void clearRequestQuotationPolicyModel() {
        requestQuotationPolicyModel = null;
    }

    public static void saveRequestQuotationPolicyModel(RequestQuotationSavePAModel.Policy requestQuotationPolicyModel) {
        SingletonPA.requestQuotationPolicyModel = requestQuotationPolicyModel;
    }

    public static RequestQuotationSavePAModel.Policy getRequestQuotationPolicyModel() {
        return requestQuotationPolicyModel;
    }

    /**
     * Resets to a benefit object built from seven null arguments, the same as the starting value.
     */
    public static void clearRequestQuotationBenefitModel() {
        requestQuotationBenefitModel = new RequestQuotationSavePAModel.Benefit(null, null, null, null, null, null, null);
    }

    public static void saveRequestQuotationBenefitModel(RequestQuotationSavePAModel.Benefit requestQuotationBenefitModel) {
        SingletonPA.requestQuotationBenefitModel = requestQuotationBenefitModel;
    }

    public static RequestQuotationSavePAModel.Benefit getRequestQuotationBenefitModel() {
        return requestQuotationBenefitModel;
    }

    /**
     * Reads true before any save or clear, because the constructor sets it so.
     */
    public static boolean getNextStepQuotationPa() {
        return nextStepQuotationPa;
    }

    public static void saveNextStepQuotationPa(boolean status) {
        SingletonPA.nextStepQuotationPa = status;
    }

    /**
     * Sets false, not the constructor's starting value of true.
     */
    public static void clearNextStepQuotationPa() {
        SingletonPA.nextStepQuotationPa = false;
    }

    public static boolean getFromPo() {
        return fromPo;
    }

    public static void saveFromPo(boolean status) {
        SingletonPA.fromPo = status;
    }

    public static void clearFromPo() {
        SingletonPA.fromPo = false;
    }

    public static ResponsePurchaseOrderPAModel.Orders getResponsePurchaseOrderPAModel() {
        return responsePurchaseOrderModel;
    }

    public static void saveResponsePurchaseOrderPAModel(ResponsePurchaseOrderPAModel.Orders responsePurchaseOrderModel) {
        SingletonPA.responsePurchaseOrderModel = responsePurchaseOrderModel;
    }

    /**
     * Builds an Orders whose first sixteen arguments are null and whose last four are 0D, so those
     * four values read 0 rather than null after a clear.
     */
    public static void clearResponsePurchaseOrderPAModel() {
        SingletonPA.responsePurchaseOrderModel = new ResponsePurchaseOrderPAModel.Orders(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0D, 0D, 0D, 0D);
    }

    //By yourself
    public static List<ResponseCalPremiumByYourSelfPAModel.Coverage> getCoverageYourselfList() {
        return  coverageYourselfList;
    }

    /**
     * Uses the same copy-on-save steps as the address list: the field becomes a new ArrayList
     * filled with the given elements, and a null argument throws and leaves it empty.
     */
    public static void saveCoverageYourselfList(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList) {
        coverageYourselfList = new ArrayList<>();
        coverageYourselfList.addAll(coverageList);
    }

    public static void clearCoverageYourselfList() {
        coverageYourselfList = new ArrayList<>();
    }

    public static List<ResponseCalPremiumByYourSelfPAModel.Coverage> getExpandCoverageYourselfList() {
        return  expandCoverageYourselfList;
    }

    public static void saveExpandCoverageYourselfList(List<ResponseCalPremiumByYourSelfPAModel.Coverage> expandCoverageList) {
        SingletonPA.expandCoverageYourselfList = new ArrayList<>();
        SingletonPA.expandCoverageYourselfList.addAll(expandCoverageList);
    }

    public static void clearExpandCoverageYourselfList() {
        expandCoverageYourselfList = new ArrayList<>();
    }

    /**
     * Returns the live shared list, so callers that edit it change what every other screen reads.
     */
    public static List<ResponseCalPremiumByYourSelfPAModel.Coverage> getDiscountYourselfList() {
        return  discountYourselfList;
    }

    public static void saveDiscountYourselfList(List<ResponseCalPremiumByYourSelfPAModel.Coverage> discountList) {
        SingletonPA.discountYourselfList = new ArrayList<>();
        SingletonPA.discountYourselfList.addAll(discountList);
    }

    public static void clearDiscountYourselfList() {
        discountYourselfList = new ArrayList<>();
    }

    /**
     * Stores the height as given, with no range check; a negative or zero value is kept as is.
     */
    public static void saveHeightCoverageYourselfViewpager(int height) {
        heightCoverageYourselfViewpager = height;
    }

    public static int getHeightCoverageYourselfViewpager() {
        return heightCoverageYourselfViewpager;
    }

    public static void saveHeightExpandCoverageYourselfViewpager(int height) {
        heightExpandCoverageYourselfViewpager = height;
    }

    public static int getHeightExpandCoverageYourselfViewpager() {
        return heightExpandCoverageYourselfViewpager;
    }

    public static void saveHeightDiscountYourselfViewpager(int height) {
        heightDiscountYourselfViewpager = height;
    }

    public static int getHeightDiscountYourselfViewpager() {
        return heightDiscountYourselfViewpager;
    }

    public static void saveHeightDiscountChoiceYourselfViewpager(int height) {
        heightDiscountChoiceYourselfViewpager = height;
    }

    /**
     * Only this height has a clear method; it goes back to 0, the same as an int field that was
     * never saved.
     */
    public static void clearHeightDiscountChoiceYourselfViewpager() {
        heightDiscountChoiceYourselfViewpager = 0;
    }

    public static int getHeightDiscountChoiceYourselfViewpager() {
        return heightDiscountChoiceYourselfViewpager;
    }

    public static List<ResponseCalPremiumByYourSelfPAModel.Coverage> getCompareCoverageYourselfList() {
        return  compareCoverageYouselfList;
    }

    /**
     * Copies the given coverages into a new list, so the comparison list stays apart from the list
     * passed in and from coverageYourselfList even when both were filled from the same source.
     */
    public static void saveCompareCoverageYourselfList(List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList) {
        SingletonPA.compareCoverageYouselfList = new ArrayList<>();
        SingletonPA.compareCoverageYouselfList.addAll(coverageList);
    }

    public static void clearCompareCoverageYourselfList() {
        compareCoverageYouselfList = new ArrayList<>();
    }

    public static List<ResponseCalPremiumByYourSelfPAModel.Package> getPackageSelectYourSelfList() {
        return  packageSelectYourSelfList;
    }

    /**
     * Same copy pattern: a new ArrayList holds the given packages, and a null argument throws
     * after the field has already been emptied.
     */
    public static void savePackageSelectYourSelfList(List<ResponseCalPremiumByYourSelfPAModel.Package> packageList) {
        SingletonPA.packageSelectYourSelfList = new ArrayList<>();
        SingletonPA.packageSelectYourSelfList.addAll(packageList);
    }

    public static void clearPackageSelectYourSelfList() {
        packageSelectYourSelfList = new ArrayList<>();
    }

    /**
     * Returns null until saveProgressQuotationPA stores a view, since the constructor sets this
     * field to null on the first getInstance call.
     */
    public static FrameLayout getProgressQuotationPA() {
        return  progressQuotationPA;
    }

    /**
     * Keeps a static reference to the given view, which any caller can later read through
     * getProgressQuotationPA until another save replaces it.
     */
    public static void saveProgressQuotationPA(FrameLayout progress) {
        progressQuotationPA = progress;
    }

    public static Activity getQuotationPAActivity() {
        return  quotationPAActivity;
    }

    /**
     * Keeps a static reference to the given activity until another save replaces it; the
     * constructor sets it to null only on the first getInstance call.
     */
    public static void saveQuotationPAActivity(Activity activity) {
        quotationPAActivity = activity;
    }

}
