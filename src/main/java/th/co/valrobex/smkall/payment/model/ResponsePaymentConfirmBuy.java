/*
 * Receives the JSON reply to a buy-confirmation payment: a result code and description, an invoice
 * number, a payer type and a campaign code. Gson fills each field by its @SerializedName key, so
 * declaring the later fields below the first getters does not change the mapping.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePaymentConfirmBuy {

    /**
     * resultCode is a string, so callers compare it as text rather than as a number.
     */
    @Expose
    @SerializedName("resultCode")
    private String resultCode;
    @Expose
    @SerializedName("resultDesc")
    private String resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    @Expose
    @SerializedName("invoiceNo")
    private String invoiceNo;
    @Expose
    @SerializedName("payerType")
    private String payerType;
    @Expose
    @SerializedName("campaignCode")
    private String campaignCode;

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getPayerType() {
        return payerType;
    }

    public void setPayerType(String payerType) {
        this.payerType = payerType;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

}
