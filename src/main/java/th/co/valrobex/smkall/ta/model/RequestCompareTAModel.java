/*
 * Holds the body of a compare request: a channel string plus a list of TaCoverage entries, shaped
 * for Gson. Each field's @SerializedName gives its JSON key, and @Expose keeps the field in output
 * when Gson is built to require that annotation. Each entry carries package identifiers, age
 * bounds, an insured amount and a Premium of the type defined in ResponseCalPremiumTAModel, so a
 * Premium read from that response can be put into an entry without conversion. Both classes are
 * filled only through their constructors or setters and compute nothing.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestCompareTAModel {
    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * Starts null, and Gson's default settings leave null fields out of the output, so a request
     * built with a null list sends no taCoverage key at all rather than an empty array.
     */
    @SerializedName("taCoverage")
    @Expose
    private List<TaCoverage> taCoverage = null;

    /**
     * Stores the list reference as given, so entries the caller adds to that same list afterwards
     * still appear when this request is serialized.
     */
    public RequestCompareTAModel(String channel, List<TaCoverage> taCoverage) {
        this.channel = channel;
        this.taCoverage = taCoverage;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<TaCoverage> getTaCoverage() {
        return taCoverage;
    }

    public void setTaCoverage(List<TaCoverage> taCoverage) {
        this.taCoverage = taCoverage;
    }

    /**
     * Static, so entries can be built with new RequestCompareTAModel.TaCoverage(...) without an
     * enclosing request instance.
     */
    public static class TaCoverage {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        /**
         * Written as a JSON number through Gson's Double handling, so a value of 100000 appears in
         * the output as 100000.0.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("premium")
        @Expose
        private ResponseCalPremiumTAModel.Premium premium;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("packageName")
        @Expose
        private String packageName;
        /**
         * Age bounds are strings here but Integer in ResponseCalPremiumTAModel.Package, so moving
         * a package's bounds into an entry needs a conversion, for example Integer 20 to "20".
         */
        @SerializedName("minAge")
        @Expose
        private String minAge;
        @SerializedName("maxAge")
        @Expose
        private String maxAge;
        @SerializedName("destinationUse")
        @Expose
        private String destinationUse;

        /**
         * Parameters follow the field order, and several are adjacent strings, so swapping two of
         * them, such as packageCode and packageName, still compiles and sends the values under the
         * wrong keys.
         */
        public TaCoverage(String campaignCode, String planPremiumCode, Double insure,
                          ResponseCalPremiumTAModel.Premium premium,
                          String productCode, String packageCode, String packageName,
                          String minAge, String maxAge, String destinationUse) {

            this.campaignCode = campaignCode;
            this.planPremiumCode = planPremiumCode;
            this.insure = insure;
            this.premium = premium;
            this.productCode = productCode;
            this.packageCode = packageCode;
            this.packageName = packageName;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.destinationUse = destinationUse;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public void setPlanPremiumCode(String planPremiumCode) {
            this.planPremiumCode = planPremiumCode;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public ResponseCalPremiumTAModel.Premium getPremium() {
            return premium;
        }

        public void setPremium(ResponseCalPremiumTAModel.Premium premium) {
            this.premium = premium;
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

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getMinAge() {
            return minAge;
        }

        public void setMinAge(String minAge) {
            this.minAge = minAge;
        }

        public String getMaxAge() {
            return maxAge;
        }

        public void setMaxAge(String maxAge) {
            this.maxAge = maxAge;
        }

        public String getDestinationUse() {
            return destinationUse;
        }

        public void setDestinationUse(String destinationUse) {
            this.destinationUse = destinationUse;
        }
    }
}
