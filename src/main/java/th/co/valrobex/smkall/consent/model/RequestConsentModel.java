/*
 * Request body for the consent calls, built through the constructor and then adjusted with setters
 * before Gson writes it as JSON.
 */
package th.co.valrobex.smkall.consent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the consent calls. key1 to key6 carry the customer's card id, first name, last name,
 * mobile no., email and LINE id; consents holds the answers given.
 */
public class RequestConsentModel {

    @SerializedName("key1")
    @Expose
    private String key1;
    @SerializedName("key2")
    @Expose
    private String key2;
    @SerializedName("key3")
    @Expose
    private String key3;
    @SerializedName("key4")
    @Expose
    private String key4;
    @SerializedName("key5")
    @Expose
    private String key5;
    @SerializedName("key6")
    @Expose
    private String key6;
    /**
     * Gson leaves null fields out of the JSON unless the instance is set to serialize nulls, so a
     * null key or a null consents list is dropped from the body, not sent as null.
     */
    @SerializedName("consents")
    @Expose
    private List<Consent> consents;

    /**
     * Stores the given list itself, not a copy; getConsents returns that same list, so adding to
     * it changes what is sent.
     */
    public RequestConsentModel(String key1, String key2, String key3, String key4, String key5, String key6, List<Consent> consents) {
        this.key1 = key1;
        this.key2 = key2;
        this.key3 = key3;
        this.key4 = key4;
        this.key5 = key5;
        this.key6 = key6;
        this.consents = consents;
    }

    public void setKey1(String key1) {
        this.key1 = key1;
    }

    public void setKey2(String key2) {
        this.key2 = key2;
    }

    public void setKey3(String key3) {
        this.key3 = key3;
    }

    public void setKey4(String key4) {
        this.key4 = key4;
    }

    public void setKey5(String key5) {
        this.key5 = key5;
    }

    public List<Consent> getConsents() {
        return consents;
    }

    public void setConsents(List<Consent> consents) {
        this.consents = consents;
    }

    public static class Consent {

        @SerializedName("id")
        @Expose
        private String id;
        /**
         * A primitive, so it is always written as true or false and never left out as null.
         */
        @SerializedName("consent")
        @Expose
        private boolean consent;

        public Consent(String id, boolean consent) {
            this.id = id;
            this.consent = consent;
        }
    }
}
