/*
 * Gson-mapped reply of the consent lookup: a result code and text and a list of consent items,
 * each an id with its text; all fields are read-only after parsing.
 */
package th.co.valrobex.smkall.consent.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseConsentModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("consents")
    @Expose
    private List<Consent> consents;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Consent> getConsents() {
        return consents;
    }

    /**
     * consent is the HTML text shown to the user.
     */
    public static class Consent {

        @SerializedName("id")
        @Expose
        private String id;
        /**
         * Same key name as the boolean in RequestConsentModel.Consent, but a string here, so the
         * two Consent classes cannot stand in for each other.
         */
        @SerializedName("consent")
        @Expose
        private String consent;

        public String getId() {
            return id;
        }

        public String getConsent() {
            return consent;
        }
    }
}
