/*
 * Keeps payment state in static fields shared across the process: a payment list model, a
 * search-enquiry result list, a channel string and a go-to-history flag. Callers store values with
 * the save methods, read them with the getters and reset them with the clear methods. getInstance
 * lazily creates the single instance, and its constructor gives the model and the list their first
 * empty values.
 */
package th.co.valrobex.smkall.payment.model;

import java.util.ArrayList;
import java.util.List;

public class SingletonPayment {
    private static SingletonPayment INSTANCE;
    /**
     * Every field is static, so all callers see the same values. paymentAllModel and
     * paymentSearchEnquiryList stay null until getInstance, a clear method or a save method sets
     * them.
     */
    private static ResponsePaymentListAllModel.Data paymentAllModel;
    private static List<ResponseSearchEnquiryPaymentModel.Data> paymentSearchEnquiryList;
    private static String channelPayment;
    private static boolean goToHistory;

    private SingletonPayment() {
        paymentAllModel = new ResponsePaymentListAllModel.Data();
        paymentSearchEnquiryList = new ArrayList<>();
    }

    public static SingletonPayment getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SingletonPayment();
        }
        return INSTANCE;
    }

    public static void clearPaymentAllModel() {
        paymentAllModel = new ResponsePaymentListAllModel.Data();
    }

    /**
     * Stores the caller's object by reference, so later changes to it are visible through
     * getPaymentAllModel.
     */
    public static void savePaymentAllModel(ResponsePaymentListAllModel.Data paymentAllModel) {
        SingletonPayment.paymentAllModel = paymentAllModel;
    }

    public static ResponsePaymentListAllModel.Data getPaymentAllModel() {
        return paymentAllModel;
    }

    public static void clearPaymentSearchEnquiryList() {
        paymentSearchEnquiryList = new ArrayList<>();
    }

    /**
     * Copies the entries into a fresh list, so later changes to the caller's list do not show
     * here. A null argument makes addAll throw NullPointerException.
     */
    public static void savePaymentSearchEnquiryList(List<ResponseSearchEnquiryPaymentModel.Data> responsePaymentList) {
        paymentSearchEnquiryList = new ArrayList<>();
        paymentSearchEnquiryList.addAll(responsePaymentList);
    }

    /**
     * Returns the stored list itself, so edits by the caller change the shared state.
     */
    public static List<ResponseSearchEnquiryPaymentModel.Data> getPaymentSearchEnquiryList() {
        return paymentSearchEnquiryList;
    }

    public static void clearChannelPayment() {
        channelPayment = null;
    }

    public static void saveChannelPayment(String channelPayment) {
        SingletonPayment.channelPayment = channelPayment;
    }

    public static String getChannelPayment() {
        return channelPayment;
    }

    public static void clearGoToHistory() {
        goToHistory = false;
    }

    public static void saveGoToHistory(boolean goToHistory) {
        SingletonPayment.goToHistory = goToHistory;
    }

    public static boolean getGoToHistory() {
        return goToHistory;
    }
}
