package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponsePaymentListAllModel {

    @Expose
    @SerializedName("resultCode")
    private String resultCode;
    @Expose
    @SerializedName("resultDesc")
    private String resultDesc;
    @Expose
    @SerializedName("data")
    private Data data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public Data getData() {
        return data;
    }

    /**
     * Rows awaiting payment and the payment history.
     */
    public static class Data {

        @Expose
        @SerializedName("payment")
        private List<Payment> payment;
        @Expose
        @SerializedName("history")
        private List<History> history;

        public List<Payment> getPayment() {
            return payment;
        }

        public List<History> getHistory() {
            return history;
        }
    }

    /**
     * A row awaiting payment: the same row as a search result, plus its status text.
     */
    public static class Payment extends ResponseSearchEnquiryPaymentModel.Data {

        @Expose
        @SerializedName("status")
        private String status;

        public String getStatus() {
            return status;
        }
    }

    /**
     * A paid row: the same row as a search result, plus the premium paid.
     */
    public static class History extends ResponseSearchEnquiryPaymentModel.Data {

        @Expose
        @SerializedName("premium")
        private Double premium;

        public Double getPremium() {
            return premium;
        }
    }
}
