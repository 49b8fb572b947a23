/*
 * Models a premium-calculation JSON response for Gson: a result code and description, plus a list
 * of Package entries. Each Package holds one Premium breakdown and a list of Coverage items. Each
 * field's @SerializedName string is the exact JSON key, so renaming a Java field keeps the wire
 * format, but editing the annotation string changes it. Coverage holds its own List<Coverage>, so
 * coverage data forms a tree whose depth is set only by the payload. The classes hold no logic,
 * and their getters return the stored references, including lists, so a caller that mutates a
 * returned list changes the model itself.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCalPremiumByYourSelfPAModel {
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * The explicit null is the same as the default. An empty JSON array gives an empty list, while
     * a missing or null packages key leaves this null, so callers must check for null before
     * iterating.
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
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this response.
     */
    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }


    /**
     * One offered package, built from each element of the packages array. It is static nested, so
     * it can be created without an enclosing response, as in new
     * ResponseCalPremiumByYourSelfPAModel.Package(), and its implicit no-arg constructor lets Gson
     * instantiate it normally.
     */
    public static class Package {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        /**
         * Typed as the inner Premium class of this file, which is a separate type from the Premium
         * in ResponseCalPremiumPAModel even though the fields match.
         */
        @SerializedName("premium")
        @Expose
        private Premium premium;
        /**
         * Root items of this package's coverage tree. Deeper levels are reached through each
         * Coverage's own coverage list.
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
        /**
         * minAge and maxAge are boxed Integer, so they read as null when the JSON omits them, and
         * unboxing a null into an int throws NullPointerException.
         */
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;
        /**
         * A JSON number such as 100000 is read into this Double as 100000.0.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;
        /**
         * age and gender are stored as sent in the payload, and nothing in this class checks age
         * against minAge and maxAge.
         */
        @SerializedName("age")
        @Expose
        private Integer age;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        /**
         * Kept as a String rather than a boolean, so the flag text arrives unconverted and
         * comparisons must use that text.
         */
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

        public Integer getAge() {
            return age;
        }

        public void setAge(Integer age) {
            this.age = age;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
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

        /**
         * Returns null when the package JSON had no premium object.
         */
        public Premium getPremium() {
            return premium;
        }

        public void setPremium(Premium premium) {
            this.premium = premium;
        }

        /**
         * Returns the same list instance Gson stored, and children of each entry come from that
         * entry's getCoverage.
         */
        public List<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }

    }

    /**
     * Premium breakdown made of eleven Double amounts. It is an inner, non-static class, so code
     * creating one with new needs an enclosing response instance, as in response.new Premium(),
     * unlike the static Package and Coverage.
     */
    public class Premium {

        @Expose
        @SerializedName("prePre")
        private Double prePre;
        @Expose
        @SerializedName("disc1")
        private Double disc1;
        /**
         * Discounts arrive as key pairs, discN and discNAmount for N from 1 to 3. Each is an
         * independent Double, and no code here derives one from another.
         */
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
        /**
         * preNet, preStm, preTax and preGrs are stored exactly as received, because this class
         * computes no totals from the discount fields.
         */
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
     * One coverage item, which can hold child Coverage items in its coverage field. Its only
     * constructor takes every field except insureStr and there is no no-arg constructor, so Gson
     * allocates instances without running any constructor and sets fields directly.
     */
    public static class Coverage {
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("groupCode")
        @Expose
        private String groupCode;
        @SerializedName("nmtCode")
        @Expose
        private String nmtCode;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("noteCover")
        @Expose
        private String noteCover;
        @SerializedName("calculateType")
        @Expose
        private String calculateType;
        @SerializedName("preNet")
        @Expose
        private Double preNet;
        @SerializedName("calFlag")
        @Expose
        private String calFlag;
        @SerializedName("coverCode")
        @Expose
        private String coverCode;
        @SerializedName("coverOrder")
        @Expose
        private Integer coverOrder;
        /**
         * insure and insureStr are two separate fields filled from two JSON keys, and nothing here
         * converts one into the other.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;
        /**
         * No constructor parameter or setter writes this field, so it gets a value only from the
         * insureStr JSON key and is read through getInsureStr.
         */
        @SerializedName("insureStr")
        @Expose
        private String insureStr;
        @SerializedName("deduct")
        @Expose
        private Double deduct;
        @SerializedName("cap")
        @Expose
        private Double cap;
        /**
         * rateMin, rateMax and rateUse are independent Doubles, and nothing here keeps rateUse
         * between the other two.
         */
        @SerializedName("rateMin")
        @Expose
        private Double rateMin;
        @SerializedName("rateMax")
        @Expose
        private Double rateMax;
        @SerializedName("rateUse")
        @Expose
        private Double rateUse;
        @SerializedName("preNetOcc")
        @Expose
        private Double preNetOcc;
        @SerializedName("preNetAge")
        @Expose
        private Double preNetAge;
        /**
         * displayFlag and selected are Strings, not booleans, so the raw flag text is kept as
         * sent.
         */
        @SerializedName("displayFlag")
        @Expose
        private String displayFlag;
        @SerializedName("selected")
        @Expose
        private String selected;
        @SerializedName("refCoverType")
        @Expose
        private String refCoverType;
        /**
         * Child items of the same type, which makes the structure recursive. A leaf may hold null
         * or an empty list, so a tree walk must check for both.
         */
        @SerializedName("coverage")
        @Expose
        private List<Coverage> coverage;

        /**
         * Takes 23 arguments in field order, with insureStr skipped between insure and deduct.
         * Many neighbouring parameters share a type, so a positional swap such as deduct with cap
         * still compiles and silently stores wrong values.
         */
        public Coverage(String campaignCode, String groupCode, String nmtCode, String desc, String type, String noteCover, String calculateType, Double preNet, String calFlag, String coverCode, Integer coverOrder, Double insure, Double deduct, Double cap, Double rateMin, Double rateMax, Double rateUse, Double preNetOcc, Double preNetAge, String displayFlag, String selected, String refCoverType, List<Coverage> coverage) {
            this.campaignCode = campaignCode;
            this.groupCode = groupCode;
            this.nmtCode = nmtCode;
            this.desc = desc;
            this.type = type;
            this.noteCover = noteCover;
            this.calculateType = calculateType;
            this.preNet = preNet;
            this.calFlag = calFlag;
            this.coverCode = coverCode;
            this.coverOrder = coverOrder;
            this.insure = insure;
            this.deduct = deduct;
            this.cap = cap;
            this.rateMin = rateMin;
            this.rateMax = rateMax;
            this.rateUse = rateUse;
            this.preNetOcc = preNetOcc;
            this.preNetAge = preNetAge;
            this.displayFlag = displayFlag;
            this.selected = selected;
            this.refCoverType = refCoverType;
            // Stores the child list by reference, so the caller and this item share it.
            this.coverage = coverage;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public String getNmtCode() {
            return nmtCode;
        }

        public void setNmtCode(String nmtCode) {
            this.nmtCode = nmtCode;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNoteCover() {
            return noteCover;
        }

        public void setNoteCover(String noteCover) {
            this.noteCover = noteCover;
        }

        public String getCalculateType() {
            return calculateType;
        }

        public void setCalculateType(String calculateType) {
            this.calculateType = calculateType;
        }

        public Double getPreNet() {
            return preNet;
        }

        public void setPreNet(Double preNet) {
            this.preNet = preNet;
        }

        public String getCalFlag() {
            return calFlag;
        }

        public void setCalFlag(String calFlag) {
            this.calFlag = calFlag;
        }

        public String getCoverCode() {
            return coverCode;
        }

        public void setCoverCode(String coverCode) {
            this.coverCode = coverCode;
        }

        public Integer getCoverOrder() {
            return coverOrder;
        }

        public void setCoverOrder(Integer coverOrder) {
            this.coverOrder = coverOrder;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public Double getDeduct() {
            return deduct;
        }

        public void setDeduct(Double deduct) {
            this.deduct = deduct;
        }

        public Double getCap() {
            return cap;
        }

        public void setCap(Double cap) {
            this.cap = cap;
        }

        public Double getRateMin() {
            return rateMin;
        }

        public void setRateMin(Double rateMin) {
            this.rateMin = rateMin;
        }

        public Double getRateMax() {
            return rateMax;
        }

        public void setRateMax(Double rateMax) {
            this.rateMax = rateMax;
        }

        public Double getRateUse() {
            return rateUse;
        }

        public void setRateUse(Double rateUse) {
            this.rateUse = rateUse;
        }

        public Double getPreNetOcc() {
            return preNetOcc;
        }

        public void setPreNetOcc(Double preNetOcc) {
            this.preNetOcc = preNetOcc;
        }

        public Double getPreNetAge() {
            return preNetAge;
        }

        public void setPreNetAge(Double preNetAge) {
            this.preNetAge = preNetAge;
        }

        public String getDisplayFlag() {
            return displayFlag;
        }

        public void setDisplayFlag(String displayFlag) {
            this.displayFlag = displayFlag;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public String getRefCoverType() {
            return refCoverType;
        }

        public void setRefCoverType(String refCoverType) {
            this.refCoverType = refCoverType;
        }

        public List<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }

        /**
         * Getter only, with no matching setter, which matches insureStr being absent from the
         * constructor.
         */
        public String getInsureStr() {
            return insureStr;
        }
    }
}
