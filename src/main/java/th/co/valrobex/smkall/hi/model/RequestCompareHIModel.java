/*
 * Builds a compare request for HI plans: a channel plus one HiCoverage entry per plan. Each entry
 * bundles campaign, plan, product and package codes with the sum insured, premium, name, age
 * range, BMI values and exercise flag. Both classes are filled only through their constructors and
 * offer getters only, so nothing changes after construction. Gson writes each field under the key
 * in its annotation.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestCompareHIModel {

    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * The null initializer is always replaced by the constructor argument, which is kept as the
     * same list instance and not copied. A null argument leaves the key out of default Gson
     * output.
     */
    @SerializedName("hiCoverage")
    @Expose
    private List<HiCoverage> hiCoverage = null;

    public RequestCompareHIModel(String channel, List<HiCoverage> hiCoverage) {
        this.channel = channel;
        this.hiCoverage = hiCoverage;
    }

    public String getChannel() {
        return channel;
    }

    public List<HiCoverage> getHiCoverage() {
        return hiCoverage;
    }

    public static class HiCoverage {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        @SerializedName("insure")
        @Expose
        private Double insure;
        /**
         * Reuses the Premium type from ResponseProductHIModel, so it is serialized as a nested
         * object with that type's fields.
         */
        @SerializedName("premium")
        @Expose
        private ResponseProductHIModel.Premium premium;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;
        /**
         * bmi and bmiFlag are both supplied by the caller; the entry does not compute one from the
         * other or from any weight and height.
         */
        @SerializedName("bmi")
        @Expose
        private Double bmi;
        @SerializedName("bmiFlag")
        @Expose
        private String bmiFlag;
        @SerializedName("exerciseFlag")
        @Expose
        private String exerciseFlag;

        /**
         * Twelve positional parameters. The adjacent String codes and the two Integer ages compile
         * in any order, so the argument order must match the field list or values land under the
         * wrong keys.
         */
        public HiCoverage(String campaignCode, String planPremiumCode, Double insure, ResponseProductHIModel.Premium premium, String productCode, String packageCode, String name, Integer minAge, Integer maxAge, Double bmi, String bmiFlag, String exerciseFlag) {
            this.campaignCode = campaignCode;
            this.planPremiumCode = planPremiumCode;
            this.insure = insure;
            this.premium = premium;
            this.productCode = productCode;
            this.packageCode = packageCode;
            this.name = name;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.bmi = bmi;
            this.bmiFlag = bmiFlag;
            this.exerciseFlag = exerciseFlag;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public Double getInsure() {
            return insure;
        }

        public ResponseProductHIModel.Premium getPremium() {
            return premium;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getName() {
            return name;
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
