/*
 * Builds a JSON object from a channel string and a list of entries, each entry describing one
 * package with its codes, name, age range, insured amount, several string flags and a nested
 * premium object. Gson writes the outer object with keys channel and paCoverage, and writes each
 * entry as an object inside the paCoverage array. The caller creates the entries with the
 * positional constructor and passes the list in. Nothing here validates or orders the entries, so
 * the array keeps the order of the list as given.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestComparePAModel {
    @Expose
    @SerializedName("channel")
    private String channel;

    /**
     * The list reference is stored as passed, not copied. Items the caller adds to or removes from
     * that list after construction appear in the JSON when it is written.
     */
    @Expose
    @SerializedName("paCoverage")
    private List<PaCoverage> paCoverage;

    /**
     * A null list is accepted. With Gson's default settings it is left out of the JSON, while an
     * empty list is written as "paCoverage":[].
     */
    public RequestComparePAModel(String channel, List<PaCoverage> paCoverage) {
        this.channel = channel;
        this.paCoverage = paCoverage;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<PaCoverage> getPaCoverage() {
        return paCoverage;
    }

    public void setPaCoverage(List<PaCoverage> paCoverage) {
        this.paCoverage = paCoverage;
    }


    /**
     * This nested PaCoverage is a separate type from RequestCoveragePAModel.PaCoverage even though
     * both share the simple name, so the import or qualified name decides which one a caller
     * builds.
     */
    public static class PaCoverage {

        @Expose
        @SerializedName("campaignCode")
        private String campaignCode;

        @Expose
        @SerializedName("productCode")
        private String productCode;

        @Expose
        @SerializedName("packageCode")
        private String packageCode;

        @Expose
        @SerializedName("planPremiumCode")
        private String planPremiumCode;

        @Expose
        @SerializedName("name")
        private String name;

        /**
         * minAge and maxAge are boxed and may be null. Nothing here checks that minAge is not
         * greater than maxAge.
         */
        @Expose
        @SerializedName("minAge")
        private Integer minAge;

        @Expose
        @SerializedName("maxAge")
        private Integer maxAge;

        /**
         * insure is a Double, so Gson writes a whole amount with a fractional part. For example,
         * 500000.0 is written as 500000.0, not as 500000.
         */
        @Expose
        @SerializedName("insure")
        private Double insure;

        @Expose
        @SerializedName("pattern")
        private String pattern;

        /**
         * consentFlag, renFlag and renStatus are plain strings and are written exactly as set,
         * with no parsing or checking of their values.
         */
        @Expose
        @SerializedName("consentFlag")
        private String consentFlag;

        @Expose
        @SerializedName("renFlag")
        private String renFlag;

        @Expose
        @SerializedName("renStatus")
        private String renStatus;

        @Expose
        @SerializedName("oldPolicy")
        private String oldPolicy;

        /**
         * premium reuses the nested Premium type of ResponseCalPremiumPAModel, so a value taken
         * from that model can be placed here directly. Gson writes it as a nested JSON object
         * under "premium", or leaves it out when it is null under default settings.
         */
        @Expose
        @SerializedName("premium")
        private ResponseCalPremiumPAModel.Premium premium;

        /**
         * Fourteen positional arguments, nine of them Strings and four in a row at the start.
         * Swapping two of them still compiles and only shows up as wrong values in the JSON.
         */
        public PaCoverage(String campaignCode, String productCode, String packageCode, String planPremiumCode, String name, Integer minAge, Integer maxAge, Double insure, String pattern, String consentFlag, String renFlag, String renStatus, String oldPolicy, ResponseCalPremiumPAModel.Premium premium) {
            this.campaignCode = campaignCode;
            this.productCode = productCode;
            this.packageCode = packageCode;
            this.planPremiumCode = planPremiumCode;
            this.name = name;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.insure = insure;
            this.pattern = pattern;
            this.consentFlag = consentFlag;
            this.renFlag = renFlag;
            this.renStatus = renStatus;
            this.oldPolicy = oldPolicy;
            this.premium = premium;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public void setPlanPremiumCode(String planPremiumCode) {
            this.planPremiumCode = planPremiumCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getMinAge() {
            return minAge;
        }

        public void setMinAge(Integer minAge) {
            this.minAge = minAge;
        }

        public Integer getMaxAge() {
            return maxAge;
        }

        public void setMaxAge(Integer maxAge) {
            this.maxAge = maxAge;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getConsentFlag() {
            return consentFlag;
        }

        public void setConsentFlag(String consentFlag) {
            this.consentFlag = consentFlag;
        }

        public String getRenFlag() {
            return renFlag;
        }

        public void setRenFlag(String renFlag) {
            this.renFlag = renFlag;
        }

        public String getRenStatus() {
            return renStatus;
        }

        public void setRenStatus(String renStatus) {
            this.renStatus = renStatus;
        }

        public String getOldPolicy() {
            return oldPolicy;
        }

        public void setOldPolicy(String oldPolicy) {
            this.oldPolicy = oldPolicy;
        }

        public ResponseCalPremiumPAModel.Premium getPremium() {
            return premium;
        }

        public void setPremium(ResponseCalPremiumPAModel.Premium premium) {
            this.premium = premium;
        }
    }
}
