/*
 * Request body whose single field, channel, is written under the JSON key "channel". It is set
 * once in the constructor and has no setter.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestPaymentListAllModel {

    @Expose
    @SerializedName("channel")
    private String channel;

    public RequestPaymentListAllModel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
