/*
 * Request body for comparing coverage packages: a channel string and a list of FrCoverage entries,
 * written to JSON under their @SerializedName keys. Each FrCoverage is built in full through one
 * positional constructor. After that, only the sequence, name, age limits, estimate cost, renewal
 * fields, agent code and premium can change, through setters. SingletonFR keeps one chosen
 * FrCoverage as the selected package, so the same object serves as a request item and as saved
 * state.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestCompareFRModel {

    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * The only constructor always replaces this null default. If the constructor is given null,
     * the key is left out of the JSON, because Gson skips null fields unless serializeNulls is
     * enabled.
     */
    @SerializedName("frCoverage")
    @Expose
    private List<FrCoverage> frCoverage = null;

    /**
     * Stores the caller's list itself, so items the caller adds to that list later also appear in
     * this request.
     */
    public RequestCompareFRModel(String channel, List<FrCoverage> frCoverage) {
        this.channel = channel;
        this.frCoverage = frCoverage;
    }

    public String getChannel() {
        return channel;
    }

    public List<FrCoverage> getFrCoverage() {
        return frCoverage;
    }

    /**
     * One package on offer, carrying campaign, product and plan codes, age limits, amounts,
     * property details and premium figures.
     */
    public static class FrCoverage {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        @SerializedName("planPremiumSeq")
        @Expose
        private String planPremiumSeq;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Boxed Integer and Double fields may be null, unlike primitives, and a null value is
         * dropped from the JSON rather than sent as 0.
         */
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
         * estimateCost is a Double, while buildingInsure and furnitureInsure below are Strings.
         * Amounts on this object therefore come in two forms, and a caller converts them before
         * comparing.
         */
        @SerializedName("estimateCost")
        @Expose
        private Double estimateCost;
        @SerializedName("housingType")
        @Expose
        private String housingType;
        @SerializedName("buildingType")
        @Expose
        private String buildingType;
        @SerializedName("period")
        @Expose
        private String period;
        /**
         * buildingFloor is held as an Integer. period on this class is a String, whereas
         * ResponsePurchaseOrderFRModel.Orders holds period as an Integer.
         */
        @SerializedName("buildingFloor")
        @Expose
        private Integer buildingFloor;
        @SerializedName("renStatus")
        @Expose
        private String renStatus;
        @SerializedName("oldPolicy")
        @Expose
        private String oldPolicy;
        @SerializedName("agentCode")
        @Expose
        private String agentCode;
        /**
         * Reuses the premium-calculation response type, so a calculated premium can be attached
         * as-is and is written out with whatever fields that type exposes.
         */
        @SerializedName("premium")
        @Expose
        private ResponseCalPremiumFRModel.Premium premium;
        @SerializedName("buildingInsure")
        @Expose
        private String buildingInsure;
        @SerializedName("furnitureInsure")
        @Expose
        private String furnitureInsure;
        @SerializedName("housingTypeDesc")
        @Expose
        private String housingTypeDesc;
        @SerializedName("buildingTypeDesc")
        @Expose
        private String buildingTypeDesc;
        /**
         * ownerType and each *Desc field pair a code with its display text, and both are sent.
         */
        @SerializedName("ownerType")
        @Expose
        private String ownerType;
        @SerializedName("ownerTypeDesc")
        @Expose
        private String ownerTypeDesc;

        /**
         * Takes twenty-five positional arguments, nineteen of them Strings, so the order must
         * match the parameter list exactly. Swapping two String arguments compiles and sends the
         * values under the wrong keys.
         */
        public FrCoverage(String campaignCode, String productCode, String packageCode, String pattern, String planPremiumCode, String planPremiumSeq, String name, Integer minAge, Integer maxAge, Double insure, Double estimateCost, String housingType, String buildingType, String period, Integer buildingFloor, String renStatus, String oldPolicy, String agentCode, ResponseCalPremiumFRModel.Premium premium, String buildingInsure, String furnitureInsure, String housingTypeDesc, String buildingTypeDesc, String ownerType, String ownerTypeDesc) {
            this.campaignCode = campaignCode;
            this.productCode = productCode;
            this.packageCode = packageCode;
            this.pattern = pattern;
            this.planPremiumCode = planPremiumCode;
            this.planPremiumSeq = planPremiumSeq;
            this.name = name;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.insure = insure;
            this.estimateCost = estimateCost;
            this.housingType = housingType;
            this.buildingType = buildingType;
            this.period = period;
            this.buildingFloor = buildingFloor;
            this.renStatus = renStatus;
            this.oldPolicy = oldPolicy;
            this.agentCode = agentCode;
            this.premium = premium;
            this.buildingInsure = buildingInsure;
            this.furnitureInsure = furnitureInsure;
            this.housingTypeDesc = housingTypeDesc;
            this.buildingTypeDesc = buildingTypeDesc;
            this.ownerType = ownerType;
            this.ownerTypeDesc = ownerTypeDesc;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getPattern() {
            return pattern;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public String getPlanPremiumSeq() {
            return planPremiumSeq;
        }

        /**
         * From here on, setters exist for nine fields. Every field without a setter keeps the
         * value passed to the constructor.
         */
        public void setPlanPremiumSeq(String planPremiumSeq) {
            this.planPremiumSeq = planPremiumSeq;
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

        public Double getEstimateCost() {
            return estimateCost;
        }

        public void setEstimateCost(Double estimateCost) {
            this.estimateCost = estimateCost;
        }

        public String getHousingType() {
            return housingType;
        }

        public String getBuildingType() {
            return buildingType;
        }

        public String getPeriod() {
            return period;
        }

        public Integer getBuildingFloor() {
            return buildingFloor;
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

        public String getAgentCode() {
            return agentCode;
        }

        public void setAgentCode(String agentCode) {
            this.agentCode = agentCode;
        }

        public ResponseCalPremiumFRModel.Premium getPremium() {
            return premium;
        }

        /**
         * Replaces the premium reference, but the Premium object is still shared with whoever
         * passed it, so changes made to it elsewhere show up in this request.
         */
        public void setPremium(ResponseCalPremiumFRModel.Premium premium) {
            this.premium = premium;
        }

        public String getBuildingInsure() {
            return buildingInsure;
        }

        public String getFurnitureInsure() {
            return furnitureInsure;
        }

        public String getHousingTypeDesc() {
            return housingTypeDesc;
        }

        public String getBuildingTypeDesc() {
            return buildingTypeDesc;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public String getOwnerTypeDesc() {
            return ownerTypeDesc;
        }
    }
}
