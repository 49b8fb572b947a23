/*
 * Models the JSON body of a buy-confirmation payment request: totalPremium and customerPay
 * amounts, a channel string, and a list of per-item Statement entries. Both classes are filled
 * through their all-argument constructors or setters. Gson maps each annotated field to the key
 * named in its @SerializedName.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestPaymentConfirmBuy {

    /**
     * Amounts are boxed Double, so a field left null is dropped from the output under Gson's
     * default settings rather than sent as 0.
     */
    @Expose
    @SerializedName("totalPremium")
    private Double totalPremium;
    @Expose
    @SerializedName("customerPay")
    private Double customerPay;
    @Expose
    @SerializedName("channel")
    private String channel;
    /**
     * The constructor and setter store the caller's list by reference, so changes made to it
     * afterwards show up in what gets serialized.
     */
    @Expose
    @SerializedName("statement")
    private List<Statement> statement;

    /**
     * All four arguments are positional and two share the type Double, so swapping totalPremium
     * and customerPay still compiles.
     */
    public RequestPaymentConfirmBuy(Double totalPremium, Double customerPay, String channel, List<Statement> statement) {
        this.totalPremium = totalPremium;
        this.customerPay = customerPay;
        this.channel = channel;
        this.statement = statement;
    }

    public Double getTotalPremium() {
        return totalPremium;
    }

    public void setTotalPremium(Double totalPremium) {
        this.totalPremium = totalPremium;
    }

    public Double getCustomerPay() {
        return customerPay;
    }

    public void setCustomerPay(Double customerPay) {
        this.customerPay = customerPay;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<Statement> getStatement() {
        return statement;
    }

    public void setStatement(List<Statement> statement) {
        this.statement = statement;
    }


    /**
     * Static nested, so a Statement can be built without an outer instance and then put into the
     * list passed to the outer constructor.
     */
    public static class Statement {

        /**
         * refNo and refNoSeq are strings, so any leading zeros in them are sent exactly as given.
         */
        @Expose
        @SerializedName("refNo")
        private String refNo;
        @Expose
        @SerializedName("refNoSeq")
        private String refNoSeq;

        /**
         * prePremium, premium and discount are independent values; nothing here derives one from
         * the others, so the caller must supply consistent figures.
         */
        @Expose
        @SerializedName("prePremium")
        private Double prePremium;
        @Expose
        @SerializedName("premium")
        private Double premium;
        @Expose
        @SerializedName("discount")
        private Double discount;


        @Expose
        @SerializedName("payerType")
        private String payerType;

        /**
         * campaignCode is set only through the constructor, and Gson still reads it straight from
         * the field when serializing.
         */
        @Expose
        @SerializedName("campaignCode")
        private String campaignCode;

        /**
         * Four of the seven arguments are String, so mixing up refNo, refNoSeq, payerType and
         * campaignCode would not be caught by the compiler.
         */
        public Statement(String refNo, String refNoSeq, Double prePremium, Double premium, Double discount, String payerType, String campaignCode) {
            this.refNo = refNo;
            this.refNoSeq = refNoSeq;
            this.prePremium = prePremium;
            this.premium = premium;
            this.discount = discount;
            this.payerType = payerType;
            this.campaignCode = campaignCode;
        }

        public String getRefNo() {
            return refNo;
        }

        public void setRefNo(String refNo) {
            this.refNo = refNo;
        }

        public String getRefNoSeq() {
            return refNoSeq;
        }

        public void setRefNoSeq(String refNoSeq) {
            this.refNoSeq = refNoSeq;
        }

        public Double getPrePremium() {
            return prePremium;
        }

        public void setPrePremium(Double prePremium) {
            this.prePremium = prePremium;
        }

        public Double getPremium() {
            return premium;
        }

        public void setPremium(Double premium) {
            this.premium = premium;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public String getPayerType() {
            return payerType;
        }

        public void setPayerType(String payerType) {
            this.payerType = payerType;
        }


    }

}
