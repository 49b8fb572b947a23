/*
 * Holds a premium calculation response made of a result code, a result description and a list of
 * packages. Each package carries a name, an insure amount, a premium object of the type nested in
 * ResponseProductHIModel, several codes, an age range, a BMI and two string flags. No field has a
 * setter, so packages keep the values Gson parsed from the named JSON keys.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCalPremiumHIModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * Returns the stored list directly. It is null when the response had no packages key.
     */
    public List<Package> getPackages() {
        return packages;
    }

    public static class Package {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("premium")
        @Expose
        private ResponseProductHIModel.Premium premium;
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        /**
         * Boxed types stay null when a key is absent or JSON null. Unboxing then fails: for
         * example, int a = getMinAge() throws NullPointerException.
         */
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;
        @SerializedName("bmi")
        @Expose
        private Double bmi;
        /**
         * Flags are kept as raw strings, so callers compare text, not booleans.
         */
        @SerializedName("bmiFlag")
        @Expose
        private String bmiFlag;
        @SerializedName("exerciseFlag")
        @Expose
        private String exerciseFlag;

        public String getName() {
            return name;
        }

        public Double getInsure() {
            return insure;
        }

        public ResponseProductHIModel.Premium getPremium() {
            return premium;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public Integer getMinAge() {
            return minAge;
        }

        public Integer getMaxAge() {
            return maxAge;
        }

        public Double getBmi() {
            return bmi;
        }

        public String getBmiFlag() {
            return bmiFlag;
        }

        public String getExerciseFlag() {
            return exerciseFlag;
        }
    }
}
