/*
 * Models a premium-calculation JSON response for Gson, with the same top-level shape as
 * ResponseCalPremiumByYourSelfPAModel but its own nested types. Each Package carries one Premium
 * and a list of Coverage items, and has travellerNum and period where the other model has age and
 * gender. Coverage here has six fields and no child list, so coverage is flat rather than a tree.
 * Gson fills fields through their @SerializedName keys, missing keys stay null, and getters hand
 * back the stored references without copying.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level response object, filled by Gson field by field from the JSON keys named below.
 */
public class ResponseCalPremiumPAModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Stays null when the payload has no packages key, and becomes an empty list for an empty
     * array, so callers must check before iterating.
     */
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Returns the stored list itself, so edits through it change this response.
     */
    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    /**
     * Inner, non-static class, unlike Premium below, so code creating one with new needs an
     * enclosing instance, as in response.new Package(). Gson builds one from each element of the
     * packages array.
     */
    public class Package {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        /**
         * Refers to this file's static Premium, which cannot be assigned to or from the Premium of
         * the other response model despite the identical fields.
         */
        @SerializedName("premium")
        @Expose
        private Premium premium;
        /**
         * A flat list of this file's Coverage type, whose items have no children.
         */
        @SerializedName("coverage")
        @Expose
        private List<Coverage> coverage = null;
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;
        @SerializedName("insure")
        @Expose
        private Double insure;
        /**
         * travellerNum and period are boxed Integer and are null when absent, so unboxing them
         * into int throws NullPointerException.
         */
        @SerializedName("travellerNum")
        @Expose
        private Integer travellerNum;
        @SerializedName("period")
        @Expose
        private Integer period;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        @SerializedName("consentFlag")
        @Expose
        private String consentFlag;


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

        public Integer getTravellerNum() {
            return travellerNum;
        }

        public void setTravellerNum(Integer travellerNum) {
            this.travellerNum = travellerNum;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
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


        public Premium getPremium() {
            return premium;
        }

        public void setPremium(Premium premium) {
            this.premium = premium;
        }

        public List<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }

    }


    /**
     * Static nested class with one eleven-argument constructor and no no-arg constructor. Gson
     * therefore creates it without running a constructor and sets the fields directly, while
     * hand-written code must pass all eleven values.
     */
    public static class Premium {

        @Expose
        @SerializedName("prePre")
        private Double prePre;
        @Expose
        @SerializedName("disc1")
        private Double disc1;
        @Expose
        @SerializedName("disc1Amount")
        private Double disc1Amount;
        @Expose
        @SerializedName("disc2")
        private Double disc2;
        @Expose
        @SerializedName("disc2Amount")
        private Double disc2Amount;
        @Expose
        @SerializedName("disc3")
        private Double disc3;
        @Expose
        @SerializedName("disc3Amount")
        private Double disc3Amount;
        @Expose
        @SerializedName("preNet")
        private Double preNet;
        @Expose
        @SerializedName("preStm")
        private Double preStm;
        @Expose
        @SerializedName("preTax")
        private Double preTax;
        @Expose
        @SerializedName("preGrs")
        private Double preGrs;

        /**
         * Arguments follow field order: prePre, then the three discN and discNAmount pairs, then
         * preNet, preStm, preTax and preGrs. All are Double, so a swapped pair still compiles.
         */
        public Premium(Double prePre, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, Double preNet, Double preStm, Double preTax, Double preGrs) {
            this.prePre = prePre;
            this.disc1 = disc1;
            this.disc1Amount = disc1Amount;
            this.disc2 = disc2;
            this.disc2Amount = disc2Amount;
            this.disc3 = disc3;
            this.disc3Amount = disc3Amount;
            this.preNet = preNet;
            this.preStm = preStm;
            this.preTax = preTax;
            this.preGrs = preGrs;
        }

        public Double getPrePre() {
            return prePre;
        }

        public void setPrePre(Double prePre) {
            this.prePre = prePre;
        }

        public Double getDisc1() {
            return disc1;
        }

        public void setDisc1(Double disc1) {
            this.disc1 = disc1;
        }

        public Double getDisc1Amount() {
            return disc1Amount;
        }

        public void setDisc1Amount(Double disc1Amount) {
            this.disc1Amount = disc1Amount;
        }

        public Double getDisc2() {
            return disc2;
        }

        public void setDisc2(Double disc2) {
            this.disc2 = disc2;
        }

        public Double getDisc2Amount() {
            return disc2Amount;
        }

        public void setDisc2Amount(Double disc2Amount) {
            this.disc2Amount = disc2Amount;
        }

        public Double getDisc3() {
            return disc3;
        }

        public void setDisc3(Double disc3) {
            this.disc3 = disc3;
        }

        public Double getDisc3Amount() {
            return disc3Amount;
        }

        public void setDisc3Amount(Double disc3Amount) {
            this.disc3Amount = disc3Amount;
        }

        public Double getPreNet() {
            return preNet;
        }

        public void setPreNet(Double preNet) {
            this.preNet = preNet;
        }

        public Double getPreStm() {
            return preStm;
        }

        public void setPreStm(Double preStm) {
            this.preStm = preStm;
        }

        public Double getPreTax() {
            return preTax;
        }

        public void setPreTax(Double preTax) {
            this.preTax = preTax;
        }

        public Double getPreGrs() {
            return preGrs;
        }

        public void setPreGrs(Double preGrs) {
            this.preGrs = preGrs;
        }
    }


    /**
     * Inner, non-static class, so code creating one with new needs an enclosing instance. Gson
     * fills one from each element of a package's coverage array.
     */
    public class Coverage {
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("cover")
        @Expose
        private String cover;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Boxed Integer that is null when the item lacked a seq key, so ordering items by seq
         * needs a null check before unboxing.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        /**
         * Plain String, stored as sent and compared by callers as text.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("unit")
        @Expose
        private String unit;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        /**
         * Returns the unit text as received, with no parsing or conversion.
         */
        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

    }
}
