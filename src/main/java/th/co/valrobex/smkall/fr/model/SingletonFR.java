/*
 * Process-wide store for the FR flow: the premium request, the chosen package, the customer,
 * address list, policy and benefit parts of a quotation, and the purchase order result. Every
 * field is static, so a value saved by any caller stays visible to all later callers until it is
 * cleared or replaced. The instance exists only so getInstance() can run the constructor. Each
 * part has save, get and clear methods, except the purchase order, which has only save and get.
 */
package th.co.valrobex.smkall.fr.model;

import java.util.ArrayList;
import java.util.List;

public class SingletonFR {

    /**
     * Created on the first getInstance() call. The static save, get and clear methods work whether
     * or not it exists.
     */
    private static SingletonFR INSTANCE;

    private static RequestCalPremiumFRModel requestCalPremiumFRModel;
    private static RequestCompareFRModel.FrCoverage packageSelect;
    private static RequestQuotationSaveFRModel.Customer requestQuotationCustomerModel;
    /**
     * The only field given a value on construction. Until getInstance() runs,
     * getRequestQuotationAddrList() returns null rather than an empty list.
     */
    private static List<RequestQuotationSaveFRModel.Address> requestQuotationAddrList;
    private static RequestQuotationSaveFRModel.Policy requestQuotationPolicyModel;
    private static RequestQuotationSaveFRModel.Benefit requestQuotationBenefitModel;
    private static ResponsePurchaseOrderFRModel.Orders responsePurchaseOrderModel;

    /**
     * Resets the address list to empty. Since later getInstance() calls return the existing
     * instance, this runs only once.
     */
    private SingletonFR() {
        requestQuotationAddrList = new ArrayList<>();
    }

    public static SingletonFR getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SingletonFR();
        }
        return INSTANCE;
    }

    public static void clearRequestCalPremiumFRModel() {
        requestCalPremiumFRModel = null;
    }

    public static void saveRequestCalPremiumFRModel(RequestCalPremiumFRModel requestCalPremiumFRModel) {
        SingletonFR.requestCalPremiumFRModel = requestCalPremiumFRModel;
    }

    public static RequestCalPremiumFRModel getRequestCalPremiumFRModel() {
        return requestCalPremiumFRModel;
    }

    public static void clearPackageSelect() {
        packageSelect = null;
    }

    public static void savePackageSelect(RequestCompareFRModel.FrCoverage packageSelect) {
        SingletonFR.packageSelect = packageSelect;
    }

    public static RequestCompareFRModel.FrCoverage getPackageSelect() {
        return packageSelect;
    }

    public static void clearRequestQuotationCustomerModel() {
        requestQuotationCustomerModel = null;
    }

    public static void saveRequestQuotationCustomerModel(RequestQuotationSaveFRModel.Customer requestQuotationCustomerModel) {
        SingletonFR.requestQuotationCustomerModel = requestQuotationCustomerModel;
    }

    public static RequestQuotationSaveFRModel.Customer getRequestQuotationCustomerModel() {
        return requestQuotationCustomerModel;
    }

    /**
     * Clears to an empty list, not null, so callers can iterate after a clear without a null
     * check.
     */
    public static void clearRequestQuotationAddrList() {
        requestQuotationAddrList = new ArrayList<>();
    }

    /**
     * Copies the entries into a fresh list, so later changes to the caller's list are not seen
     * here, though the Address objects themselves are shared. A null argument makes addAll throw
     * NullPointerException.
     */
    public static void saveRequestQuotationAddrList(List<RequestQuotationSaveFRModel.Address> requestQuotationAddrList) {
        SingletonFR.requestQuotationAddrList = new ArrayList<>();
        SingletonFR.requestQuotationAddrList.addAll(requestQuotationAddrList);
    }

    public static List<RequestQuotationSaveFRModel.Address> getRequestQuotationAddrList() {
        return requestQuotationAddrList;
    }

    public static void clearRequestQuotationPolicyModel() {
        requestQuotationPolicyModel = null;
    }

    public static void saveRequestQuotationPolicyModel(RequestQuotationSaveFRModel.Policy requestQuotationPolicyModel) {
        SingletonFR.requestQuotationPolicyModel = requestQuotationPolicyModel;
    }

    public static RequestQuotationSaveFRModel.Policy getRequestQuotationPolicyModel() {
        return requestQuotationPolicyModel;
    }

    public static void clearRequestQuotationBenefitModel() {
        requestQuotationBenefitModel = null;
    }

    public static void saveRequestQuotationBenefitModel(RequestQuotationSaveFRModel.Benefit requestQuotationBenefitModel) {
        SingletonFR.requestQuotationBenefitModel = requestQuotationBenefitModel;
    }

    public static RequestQuotationSaveFRModel.Benefit getRequestQuotationBenefitModel() {
        return requestQuotationBenefitModel;
    }

    /**
     * Has no matching clear method, so the last stored order stays until another one replaces it.
     */
    public static void saveResponsePurchaseOrderPAModel(ResponsePurchaseOrderFRModel.Orders responsePurchaseOrderModel) {
        SingletonFR.responsePurchaseOrderModel = responsePurchaseOrderModel;
    }

    public static ResponsePurchaseOrderFRModel.Orders getResponsePurchaseOrderPAModel() {
        return responsePurchaseOrderModel;
    }
}
