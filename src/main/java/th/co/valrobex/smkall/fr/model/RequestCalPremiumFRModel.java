/*
 * Holds property, coverage and plan values for a premium calculation request, in a form that Gson
 * turns into JSON. Every field carries Expose and SerializedName with a key equal to the field
 * name, so the JSON keys match the names shown here. The constructor sets all twenty fields at
 * once and the setters change them one at a time; nothing is checked or derived.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCalPremiumFRModel {

    /**
     * Expose matters only when Gson is built with excludeFieldsWithoutExposeAnnotation;
     * SerializedName fixes the JSON key, so renaming a field keeps the key the same.
     */
    @Expose @SerializedName("housingType") private String housingType;
    @Expose @SerializedName("housingName") private String housingName;
    @Expose @SerializedName("buildingType") private String buildingType;
    @Expose @SerializedName("buildingName") private String buildingName;
    /**
     * Numeric fields use boxed types so they can be null, and Gson leaves null fields out of the
     * JSON unless it is set to serialize nulls.
     */
    @Expose @SerializedName("period") private Integer period;
    @Expose @SerializedName("effectiveDate") private String effectiveDate;
    @Expose @SerializedName("ownerType") private String ownerType;
    @Expose @SerializedName("wideArea") private Double wideArea;
    @Expose @SerializedName("longArea") private Double longArea;
    /**
     * Stored exactly as given; the class does not work it out from wideArea and longArea.
     */
    @Expose @SerializedName("totalArea") private Double totalArea;
    @Expose @SerializedName("storeyNo") private Integer storeyNo;
    @Expose @SerializedName("buildingFloor") private Integer buildingFloor;
    @Expose @SerializedName("floorsType") private String floorsType;
    @Expose @SerializedName("channel") private String channel;
    /**
     * The three insured amounts are independent values; insure is not recomputed from
     * buildingInsure and furnitureInsure.
     */
    @Expose @SerializedName("insure") private Double insure;
    @Expose @SerializedName("buildingInsure") private Double buildingInsure;
    @Expose @SerializedName("furnitureInsure") private Double furnitureInsure;
    @Expose @SerializedName("campaignCode") private String campaignCode;
    @Expose @SerializedName("planPremiumCode") private String planPremiumCode;
    /**
     * Kept as a String, unlike period and storeyNo, so it is sent as a JSON string.
     */
    @Expose @SerializedName("planPremiumSeq") private String planPremiumSeq;

    /**
     * Arguments are taken in field order. Several neighbouring parameters share a type (the four
     * area and insured Doubles, the two Integers storeyNo and buildingFloor, and many Strings), so
     * swapping two of them still compiles and only gives wrong values.
     */
    public RequestCalPremiumFRModel(String housingType, String housingName, String buildingType, String buildingName,
                                    Integer period, String effectiveDate, String ownerType, Double wideArea, Double longArea,
                                    Double totalArea, Integer storeyNo, Integer buildingFloor, String floorsType, String channel,
                                    Double insure, Double buildingInsure, Double furnitureInsure, String campaignCode,
                                    String planPremiumCode, String planPremiumSeq) {
        this.housingType = housingType;
        this.housingName = housingName;
        this.buildingType = buildingType;
        this.buildingName = buildingName;
        this.period = period;
        this.effectiveDate = effectiveDate;
        this.ownerType = ownerType;
        this.wideArea = wideArea;
        this.longArea = longArea;
        this.totalArea = totalArea;
        this.storeyNo = storeyNo;
        this.buildingFloor = buildingFloor;
        this.floorsType = floorsType;
        this.channel = channel;
        this.insure = insure;
        this.buildingInsure = buildingInsure;
        this.furnitureInsure = furnitureInsure;
        this.campaignCode = campaignCode;
        this.planPremiumCode = planPremiumCode;
        this.planPremiumSeq = planPremiumSeq;
    }

    public String getHousingType() {
        return housingType;
    }

    public void setHousingType(String housingType) {
        this.housingType = housingType;
    }

    public String getHousingName() {
        return housingName;
    }

    public void setHousingName(String housingName) {
        this.housingName = housingName;
    }

    public String getBuildingType() {
        return buildingType;
    }

    public void setBuildingType(String buildingType) {
        this.buildingType = buildingType;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public Integer getPeriod() {
        return period;
    }

    /**
     * Setters replace a single value after construction, so one instance can be adjusted and sent
     * again.
     */
    public void setPeriod(Integer period) {
        this.period = period;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Double getWideArea() {
        return wideArea;
    }

    public void setWideArea(Double wideArea) {
        this.wideArea = wideArea;
    }

    public Double getLongArea() {
        return longArea;
    }

    public void setLongArea(Double longArea) {
        this.longArea = longArea;
    }

    public Double getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(Double totalArea) {
        this.totalArea = totalArea;
    }

    public Integer getStoreyNo() {
        return storeyNo;
    }

    public void setStoreyNo(Integer storeyNo) {
        this.storeyNo = storeyNo;
    }

    public Integer getBuildingFloor() {
        return buildingFloor;
    }

    public void setBuildingFloor(Integer buildingFloor) {
        this.buildingFloor = buildingFloor;
    }

    public String getFloorsType() {
        return floorsType;
    }

    /**
     * Accepts any string, including null, with no check against a list of floor types.
     */
    public void setFloorsType(String floorsType) {
        this.floorsType = floorsType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Double getInsure() {
        return insure;
    }

    public void setInsure(Double insure) {
        this.insure = insure;
    }

    public Double getBuildingInsure() {
        return buildingInsure;
    }

    public void setBuildingInsure(Double buildingInsure) {
        this.buildingInsure = buildingInsure;
    }

    public Double getFurnitureInsure() {
        return furnitureInsure;
    }

    public void setFurnitureInsure(Double furnitureInsure) {
        this.furnitureInsure = furnitureInsure;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    /**
     * A null campaign code is left out of the JSON under Gson's default null handling.
     */
    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public String getPlanPremiumCode() {
        return planPremiumCode;
    }

    public void setPlanPremiumCode(String planPremiumCode) {
        this.planPremiumCode = planPremiumCode;
    }

    public String getPlanPremiumSeq() {
        return planPremiumSeq;
    }

    /**
     * Like every setter here, it stores the reference as given and returns nothing.
     */
    public void setPlanPremiumSeq(String planPremiumSeq) {
        this.planPremiumSeq = planPremiumSeq;
    }
}
