/*
 * Gson request body with productCode and channel, set once in the constructor and only read back
 * afterwards.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSuminsurePaAll {

    @SerializedName("productCode")
    @Expose
    private String productCode;
    @SerializedName("channel")
    @Expose
    private String channel;

    public RequestSuminsurePaAll(String productCode, String channel) {
        this.productCode = productCode;
        this.channel = channel;
    }

    public String getProductCode() {
        return productCode;
    }

    public String getChannel() {
        return channel;
    }
}
