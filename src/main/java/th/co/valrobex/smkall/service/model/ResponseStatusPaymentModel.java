package th.co.valrobex.smkall.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Payment state of a quotation or invoice; status "Y" means paid.
 */
public class ResponseStatusPaymentModel {

    @SerializedName("status")
    private String status;
    @SerializedName("appNo")
    private String appNo;

    public String getStatus() {
        return status;
    }

    public String getAppNo() {
        return appNo;
    }
}
