/*
 * Holds the reply of a guest login call as mapped by Gson: a result code and description, a nested
 * guest with a token and a type, and a nested amount block of seven strings under short JSON keys.
 * There are only getters, so the values arrive through the @SerializedName keys during
 * deserialization, and a key missing from the JSON leaves its field null. Every field carries
 * @Expose, so a Gson set up to include only exposed fields still reads all of them.
 */
package th.co.valrobex.smkall.guest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGuestLoginModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("guest")
    @Expose
    private Guest guest;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public Amount getAmount() {
        return amount;
    }

    public Guest getGuest() {
        return guest;
    }

    /**
     * Declared after the getters; field order has no effect on how Gson fills it.
     */
    @SerializedName("amount")
    @Expose
    private Amount amount;

    /**
     * Every amount is kept as the string the server sent, so a caller that needs a number has to
     * parse it and handle null itself.
     */
    public class Amount{

        @SerializedName("moc")
        @Expose
        private String moc;
        @SerializedName("pa")
        @Expose
        private String pa;
        @SerializedName("hi")
        @Expose
        private String hi;
        @SerializedName("mov")
        @Expose
        private String mov;
        @SerializedName("fr")
        @Expose
        private String fr;
        @SerializedName("ta")
        @Expose
        private String ta;
        @SerializedName("muf")
        @Expose
        private String muf;

        public String getMoc() {
            return moc;
        }

        public String getPa() {
            return pa;
        }

        public String getHi() {
            return hi;
        }

        public String getMov() {
            return mov;
        }

        public String getFr() {
            return fr;
        }

        public String getTa() {
            return ta;
        }

        public String getMuf() {
            return muf;
        }
    }

    /**
     * Token and type are plain strings as delivered, with no validation here.
     */
    public class Guest{
        @SerializedName("token")
        @Expose
        private String token;
        @SerializedName("type")
        @Expose
        private String type;

        public String getToken() {
            return token;
        }

        public String getType() {
            return type;
        }
    }
}
