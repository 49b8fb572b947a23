/*
 * Keeps a set of request and response model objects in static fields, so that separate screens can
 * write and read the same data without passing it to one another. Most fields have a save, a get
 * and a clear method. Save replaces the value with the caller's value. Get returns the stored
 * reference. Clear replaces the value with a fresh default: a model built from all-null arguments,
 * an empty list, or false. The private constructor runs only on the first getInstance call and
 * sets the initial defaults, so until then every model and list field is null. List saves copy the
 * elements into a new ArrayList, while model saves keep the caller's object itself.
 */
package th.co.valrobex.smkall.hi.model;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.ta.model.ResponseMenuHiModel;

public class SingletonHI {

    /**
     * Created by the first getInstance call. It carries no data of its own, because everything
     * lives in the static fields, which the constructor only seeds with defaults.
     */
    private static SingletonHI INSTANCE;

    private static RequestCalPremiumHIModel requestCalPremiumHIModel;

    private static RequestQuotationSaveHIModel.Customer requestQuotationCustomerModel;

    private static List<RequestQuotationSaveHIModel.Address> requestQuotationAddrList;

    private static ResponseProductHIModel.Campaign packageSelect;

    private static List<RequestQuotationSaveHIModel.AppForm> appFormDengueList;

    private static List<RequestQuotationSaveHIModel.AppForm> appFormCancerList;

    private static List<RequestQuotationSaveHIModel.AppForm> appFormHealthTrackingList;

    private static List<ResponseActivityHIModel.Activity> questActivityHiList;

    private static List<ResponseFoodHIModel.Food> questFoodHiList;

    private static List<RequestQuotationSaveHIModel.AppForm> questionList;

    private static RequestQuotationSaveHIModel.Policy requestQuotationPolicyModel;

    private static RequestQuotationSaveHIModel.Benefit requestQuotationBenefitModel;

    private static ResponseQuotationAppFormHealthModel requestAppFormModel;

    /**
     * Flag shared between screens. It starts false, and saveNextStepQuotationHi and
     * clearNextStepQuotationHi are the only methods that change it.
     */
    private static boolean nextStepQuotationHi;

    /**
     * Flag that is false by default and after clearFromPo. It is changed only through saveFromPo.
     */
    private static boolean fromPo;

    /**
     * Has no default and no clear method, so it stays null until saveResponsePurchaseOrderHIModel
     * is called and then keeps the last value saved.
     */
    private static ResponsePurchaseOrderHiModel.Order responsePurchaseOrderModel;

    private static ResponseMenuHiModel.Display displayMenuSelect;

    /**
     * Seeds the static fields with empty models built from null arguments, empty lists and false
     * flags. Because the fields are static, running this again would wipe whatever other screens
     * had saved, and getInstance only calls it while INSTANCE is still null.
     */
    private SingletonHI() {
        requestCalPremiumHIModel = new RequestCalPremiumHIModel(null,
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

        requestQuotationCustomerModel = new RequestQuotationSaveHIModel.Customer(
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
                null);

        requestQuotationAddrList = new ArrayList<>();

        packageSelect = new ResponseProductHIModel.Campaign(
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
                null);

        requestAppFormModel = new ResponseQuotationAppFormHealthModel(
                null,
                null);

        appFormDengueList = new ArrayList<>();

        appFormCancerList = new ArrayList<>();

        appFormHealthTrackingList = new ArrayList<>();

        questActivityHiList = new ArrayList<>();

        questionList = new ArrayList<>();

        requestQuotationPolicyModel = new RequestQuotationSaveHIModel.Policy(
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

        requestQuotationBenefitModel = new RequestQuotationSaveHIModel.Benefit(
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );

        displayMenuSelect =
                new ResponseMenuHiModel.Display
                        (null
                                , null
                                , null
                                , null
                                , null
                                , null
                                , null
                                , null
                                , null);

        nextStepQuotationHi = false;

        fromPo = false;

    }

    /**
     * Lazily creates the one instance. Callers need it before relying on the defaults the
     * constructor sets. Every later call returns the same object and leaves the stored data
     * untouched.
     */
    public static SingletonHI getInstance() {

        if (INSTANCE == null) {

            INSTANCE = new SingletonHI();

        }

        return INSTANCE;

    }

    /**
     * Swaps in a new all-null request instead of emptying the old one, so any code still holding
     * the previous object keeps its values.
     */
    public static void clearRequestCalPremiumHIModel() {

        requestCalPremiumHIModel = new RequestCalPremiumHIModel(null,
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

    }

    /**
     * Stores the caller's object itself, not a copy, so later changes to that object show through
     * getRequestCalPremiumHIModel. A null argument is stored as is and returned by the getter.
     */
    public static void saveRequestCalPremiumHIModel
            (RequestCalPremiumHIModel requestCalPremiumHIModel) {

        SingletonHI.requestCalPremiumHIModel = requestCalPremiumHIModel;

    }

    public static RequestCalPremiumHIModel getRequestCalPremiumHIModel() {
        return requestCalPremiumHIModel;
    }

    /**
     * Reads the flag set by saveNextStepQuotationHi. It is false until that call and again after
     * clearNextStepQuotationHi.
     */
    public static boolean getNextStepQuotationHi() {
        return nextStepQuotationHi;
    }

    public static void saveNextStepQuotationHi(boolean nextStepQuotationHi) {
        SingletonHI.nextStepQuotationHi = nextStepQuotationHi;
    }

    public static void clearNextStepQuotationHi() {

        nextStepQuotationHi = false;

    }

    /**
     * Leaves the customer field null rather than building an empty Customer, so after this call
     * getRequestQuotationCustomerModel returns null until the next save.
     */
    public static void clearRequestQuotationCustomerModel() {
        requestQuotationCustomerModel = null;
    }

    /**
     * Keeps the caller's Customer reference; edits made to it afterwards are visible to every
     * reader.
     */
    public static void saveRequestQuotationCustomerModel(RequestQuotationSaveHIModel.Customer requestQuotationCustomerModel) {
        SingletonHI.requestQuotationCustomerModel = requestQuotationCustomerModel;
    }

    public static RequestQuotationSaveHIModel.Customer getRequestQuotationCustomerModel() {
        return requestQuotationCustomerModel;
    }

    /**
     * Replaces the list with a new empty one, so a list previously handed out by the getter is no
     * longer the stored list.
     */
    public static void clearRequestQuotationAddrList() {

        requestQuotationAddrList = new ArrayList<>();

    }

    /**
     * Copies the elements into a fresh ArrayList, so adding to or removing from the caller's list
     * later does not change the stored list. The Address objects themselves are shared. With a
     * null argument, addAll throws NullPointerException after the field has already been set to
     * the new empty list.
     */
    public static void saveRequestQuotationAddrList
            (List<RequestQuotationSaveHIModel.Address> requestQuotationAddrList) {

        SingletonHI.requestQuotationAddrList = new ArrayList<>();

        SingletonHI.requestQuotationAddrList.addAll(requestQuotationAddrList);

    }

    /**
     * Returns the stored list itself, so additions or removals by the caller change the shared
     * state until the next save or clear.
     */
    public static List<RequestQuotationSaveHIModel.Address> getRequestQuotationAddrList() {
        return requestQuotationAddrList;
    }

    /**
     * Resets the selection to a Campaign built entirely from nulls, so getPackageSelect after a
     * clear returns an empty object rather than null.
     */
    public static void clearPackageSelect() {

        packageSelect = new ResponseProductHIModel.Campaign(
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
                null);

    }

    /**
     * Stores the given Campaign reference as the current selection; passing null makes
     * getPackageSelect return null.
     */
    public static void savePackageSelect(ResponseProductHIModel.Campaign packageSelect) {

        SingletonHI.packageSelect = packageSelect;

    }

    public static ResponseProductHIModel.Campaign getPackageSelect() {
        return packageSelect;
    }

    /**
     * Returns false unless saveFromPo stored true since the last clearFromPo.
     */
    public static boolean getFromPo() {
        return fromPo;
    }

    public static void saveFromPo(boolean fromPo) {
        SingletonHI.fromPo = fromPo;
    }

    public static void clearFromPo() {

        fromPo = false;

    }

    /**
     * Holds a single ResponseQuotationAppFormHealthModel despite the method name. Clearing builds
     * a new one from two null arguments.
     */
    public static void clearRequestAppFormList() {

        requestAppFormModel = new ResponseQuotationAppFormHealthModel(
                null,
                null);

    }

    /**
     * Keeps the caller's model reference as is, so changes made to it later are seen by
     * getRequestAppFormList.
     */
    public static void saveRequestAppFormList
            (ResponseQuotationAppFormHealthModel requestAppFormModel) {

        SingletonHI.requestAppFormModel = requestAppFormModel;

    }

    public static ResponseQuotationAppFormHealthModel getRequestAppFormList() {
        return requestAppFormModel;
    }

    public static void clearAppFormDengueList() {

        appFormDengueList = new ArrayList<>();

    }

    /**
     * Follows the same copy rule as the address list: the elements go into a new ArrayList, so the
     * caller may reuse its own list. A null argument throws inside addAll after the field was
     * already reset to empty.
     */
    public static void saveAppFormDengueList
            (List<RequestQuotationSaveHIModel.AppForm> appFormDengueList) {

        SingletonHI.appFormDengueList = new ArrayList<>();

        SingletonHI.appFormDengueList.addAll(appFormDengueList);

    }

    /**
     * Returns the live stored list, not a copy.
     */
    public static List<RequestQuotationSaveHIModel.AppForm> getAppFormDengueList() {
        return appFormDengueList;
    }

    public static void clearAppFormCancerList() {

        appFormCancerList = new ArrayList<>();

    }

    /**
     * Copies the cancer form entries into a new list; the AppForm objects are shared with the
     * caller.
     */
    public static void saveAppFormCancerList
            (List<RequestQuotationSaveHIModel.AppForm> appFormCancerList) {

        SingletonHI.appFormCancerList = new ArrayList<>();

        SingletonHI.appFormCancerList.addAll(appFormCancerList);

    }

    public static List<RequestQuotationSaveHIModel.AppForm> getAppFormCancerList() {
        return appFormCancerList;
    }

    public static void clearAppFormHealthTrackingList() {

        appFormHealthTrackingList = new ArrayList<>();

    }

    /**
     * Copies the entries into a new list, so that list is detached from the caller's list while
     * the elements stay shared.
     */
    public static void saveAppFormHealthTrackingList
            (List<RequestQuotationSaveHIModel.AppForm> appFormHealthTrackingList) {

        SingletonHI.appFormHealthTrackingList = new ArrayList<>();

        SingletonHI.appFormHealthTrackingList.addAll(appFormHealthTrackingList);

    }

    public static List<RequestQuotationSaveHIModel.AppForm> getAppFormHealthTrackingList() {
        return appFormHealthTrackingList;
    }

    public static void clearQuestActivityHiList() {

        questActivityHiList = new ArrayList<>();

    }

    /**
     * Copies the activity entries into a new ArrayList, which replaces whatever list was stored
     * before.
     */
    public static void saveQuestActivityHiList
            (List<ResponseActivityHIModel.Activity> questActivityHiList) {

        SingletonHI.questActivityHiList = new ArrayList<>();

        SingletonHI.questActivityHiList.addAll(questActivityHiList);

    }

    public static List<ResponseActivityHIModel.Activity> getQuestActivityHiList() {
        return questActivityHiList;
    }

    public static void clearQuestFoodHiList() {

        questFoodHiList = new ArrayList<>();

    }

    /**
     * Copies the food entries into a new ArrayList; the getter then returns this stored list.
     */
    public static void saveQuestFoodHiList
            (List<ResponseFoodHIModel.Food> questFoodHiList) {

        SingletonHI.questFoodHiList = new ArrayList<>();

        SingletonHI.questFoodHiList.addAll(questFoodHiList);

    }

    public static List<ResponseFoodHIModel.Food> getQuestFoodHiList() {
        return questFoodHiList;
    }

    public static void clearQuestionList() {

        questionList = new ArrayList<>();

    }

    /**
     * Copies the question entries into a new list, following the same rule as the other list
     * saves.
     */
    public static void saveQuestionList
            (List<RequestQuotationSaveHIModel.AppForm> questionList) {

        SingletonHI.questionList = new ArrayList<>();

        SingletonHI.questionList.addAll(questionList);

    }

    public static List<RequestQuotationSaveHIModel.AppForm> getQuestionList() {
        return questionList;
    }

    /**
     * Returns null until saveResponsePurchaseOrderHIModel has been called, because this field gets
     * no default.
     */
    public static ResponsePurchaseOrderHiModel.Order getResponsePurchaseOrderHIModel() {
        return responsePurchaseOrderModel;
    }

    /**
     * Keeps the caller's Order reference; there is no clear method, so only a later save or a null
     * argument replaces it.
     */
    public static void saveResponsePurchaseOrderHIModel
            (ResponsePurchaseOrderHiModel.Order responsePurchaseOrderModel) {
        SingletonHI.responsePurchaseOrderModel = responsePurchaseOrderModel;
    }

    /**
     * Swaps in a Policy built entirely from null arguments, so readers after a clear get an empty
     * object rather than null.
     */
    public static void clearRequestQuotationPolicyModel() {

        requestQuotationPolicyModel = new RequestQuotationSaveHIModel.Policy(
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

    }

    /**
     * Stores the Policy reference without copying it.
     */
    public static void saveRequestQuotationPolicyModel(RequestQuotationSaveHIModel.Policy requestQuotationPolicyModel) {
        SingletonHI.requestQuotationPolicyModel = requestQuotationPolicyModel;
    }

    public static RequestQuotationSaveHIModel.Policy getRequestQuotationPolicyModel() {
        return requestQuotationPolicyModel;
    }

    /**
     * Replaces the Benefit with a new all-null one; objects obtained earlier from the getter are
     * left unchanged.
     */
    public static void clearRequestQuotationBenefitModel() {

        requestQuotationBenefitModel = new RequestQuotationSaveHIModel.Benefit(
                null,
                null,
                null,
                null,
                null,
                null,
                null);

    }

    /**
     * Stores the caller's Benefit reference directly.
     */
    public static void saveRequestQuotationBenefitModel
            (RequestQuotationSaveHIModel.Benefit requestQuotationBenefitModel) {
        SingletonHI.requestQuotationBenefitModel = requestQuotationBenefitModel;
    }

    public static RequestQuotationSaveHIModel.Benefit getRequestQuotationBenefitModel() {
        return requestQuotationBenefitModel;
    }

    /**
     * Resets the selected menu entry to a Display built entirely from nulls.
     */
    public static void clearDisplayMenuSelect() {

        displayMenuSelect =
                new ResponseMenuHiModel.Display
                        (null
                                , null
                                , null
                                , null
                                , null
                                , null
                                , null
                                , null
                                , null);

    }

    /**
     * Stores the given Display reference as the selected menu entry.
     */
    public static void saveDisplayMenuSelect
            (ResponseMenuHiModel.Display displayMenuSelect) {
        SingletonHI.displayMenuSelect = displayMenuSelect;
    }

    public static ResponseMenuHiModel.Display getDisplayMenuSelect() {
        return displayMenuSelect;
    }

}
