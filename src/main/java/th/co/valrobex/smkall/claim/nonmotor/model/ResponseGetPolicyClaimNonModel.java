/*
 * Gson-mapped reply of the policy lookup: a result code and text plus a list of policies, each
 * with product, campaign, holder name, cover dates, asset house number, sub class, pattern and SME
 * flag. All values arrive as strings, and only policyNo can be changed after parsing, through
 * setPolicyNo.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGetPolicyClaimNonModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null, not empty, when the reply has no "policies" key.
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

    public static class Policy {

        @SerializedName("policyNo")
        @Expose
        private String policyNo;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("campaignDesc")
        @Expose
        private String campaignDesc;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        /**
         * Kept as the raw string from the reply; Gson does no date parsing here, so the format is
         * whatever the server sends and callers must parse it themselves.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;
        @SerializedName("assethouseNo")
        @Expose
        private String assethouseNo;
        @SerializedName("subCls")
        @Expose
        private String subCls;
        /**
         * Free string from the reply; its values are not checked here.
         */
        @SerializedName("pattern")
        @Expose
        private String pattern;
        /**
         * A flag carried as a String, so compare its text rather than treating it as a boolean.
         */
        @SerializedName("smeFlag")
        @Expose
        private String smeFlag;

        public String getPolicyNo() {
            return policyNo;
        }

        /**
         * The only setter in Policy; it changes this parsed object in place, so any list or screen
         * holding the same Policy sees the new number.
         */
        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public String getCampaignDesc() {
            return campaignDesc;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getAssethouseNo() {
            return assethouseNo;
        }

        public String getSubCls() {
            return subCls;
        }

        public String getPattern() {
            return pattern;
        }

        public String getSmeFlag() {
            return smeFlag;
        }
    }
}
