/*
 * Gson model for the payment channel list: each Channel carries a code, a display label and an
 * image string, all read-only once parsed. Channel has no constructor of its own and is not
 * Serializable, unlike Bank, so it comes only from parsing.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponsePaymentChannelModel {

    @Expose
    @SerializedName("channels")
    private List<Channel> channels;

    public List<Channel> getChannels() {
        return channels;
    }

    public static class Channel {

        @Expose
        @SerializedName("code")
        private String code;
        @Expose
        @SerializedName("label")
        private String label;
        /** Base64 image. */
        @Expose
        @SerializedName("image")
        private String image;

        public String getCode() {
            return code;
        }

        public String getLabel() {
            return label;
        }

        public String getImage() {
            return image;
        }
    }
}
