/*
 * Gson reply whose only field is the quotationNo string.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseQuotationNoModel {

    @SerializedName("quotationNo")
    @Expose
    private String quotationNo;

    public String getQuotationNo() {
        return quotationNo;
    }
}
