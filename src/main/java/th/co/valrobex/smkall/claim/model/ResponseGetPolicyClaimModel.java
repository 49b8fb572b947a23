package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Parsed reply to a policy search. resultCode and resultDesc report the outcome, and policies
 * lists every matching policy. All values are Gson-filled strings with getters only.
 */
public class ResponseGetPolicyClaimModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null when the key is absent. It can hold several policies for one search.
     */
    @SerializedName("policies")
    @Expose
    private List<Policy> policies;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Policy> getPolicies() {
        return policies;
    }

    /**
     * One policy: its number, the insured vehicle's licence plate, the insured person's name and
     * mobile, and the cover period.
     */
    public static class Policy {

        @SerializedName("policyNo")
        @Expose
        private String policyNo;
        @SerializedName("licenseNo")
        @Expose
        private String licenseNo;
        @SerializedName("licenseProvince")
        @Expose
        private String licenseProvince;
        /**
         * The reply carries the province both as display text and as a code, and callers pick
         * whichever they need.
         */
        @SerializedName("licenseProvinceCode")
        @Expose
        private String licenseProvinceCode;
        @SerializedName("polDesc")
        @Expose
        private String polDesc;
        /**
         * effectiveDate and expiryDate stay unparsed strings, in whatever format the server uses.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("mobile")
        @Expose
        private String mobile;

        public String getPolicyNo() {
            return policyNo;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public String getLicenseProvince() {
            return licenseProvince;
        }

        public String getLicenseProvinceCode() {
            return licenseProvinceCode;
        }

        public String getPolDesc() {
            return polDesc;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
