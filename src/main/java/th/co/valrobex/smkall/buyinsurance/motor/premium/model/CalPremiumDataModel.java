/*
 * Holds vehicle, no-claim bonus, driver birth date and deductible values for one premium
 * calculation record, so that Gson can write them to JSON and read them back. Gson maps each field
 * to the key in its @SerializedName, so renaming a Java field leaves the JSON unchanged, while
 * changing an annotation changes the key. Every value is kept as a String, including sizes, counts
 * and years, so all parsing and formatting happen in the callers. Nothing here checks values, and
 * any field can be null.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The class is not Serializable, so it cannot go into an Intent or Bundle as a Serializable extra
 * the way CalPremiumVModel can.
 */
public class CalPremiumDataModel {

    /**
     * Type, brand, model, sub-model and no-claim bonus each come as a code and a label pair,
     * stored separately; nothing here keeps a code and its label consistent.
     */
    @SerializedName("typeCode")
    @Expose
    private String typeCode;
    @SerializedName("typeLabel")
    @Expose
    private String typeLabel;
    @SerializedName("brandCode")
    @Expose
    private String brandCode;
    @SerializedName("brandLabel")
    @Expose
    private String brandLabel;
    @SerializedName("modelCode")
    @Expose
    private String modelCode;
    @SerializedName("modelLabel")
    @Expose
    private String modelLabel;
    @SerializedName("subModelCode")
    @Expose
    private String subModelCode;
    @SerializedName("subModelLabel")
    @Expose
    private String subModelLabel;
    /**
     * This field and the ones down to carRegisYear are Strings, so Gson writes a value such as
     * 1500 as the JSON string "1500", not as a number.
     */
    @SerializedName("carCc")
    @Expose
    private String carCc;
    @SerializedName("carGroup")
    @Expose
    private String carGroup;
    @SerializedName("suminsure")
    @Expose
    private String suminsure;
    @SerializedName("carSeat")
    @Expose
    private String carSeat;
    @SerializedName("carWeight")
    @Expose
    private String carWeight;
    @SerializedName("carBody")
    @Expose
    private String carBody;
    @SerializedName("carYear")
    @Expose
    private String carYear;
    @SerializedName("carRegisYear")
    @Expose
    private String carRegisYear;
    @SerializedName("carNoClaimBonusCode")
    @Expose
    private String carNoClaimBonusCode;
    @SerializedName("carNoClaimBonusLabel")
    @Expose
    private String carNoClaimBonusLabel;
    /**
     * Kept as text rather than a boolean, so whatever string the caller stores is sent unchanged.
     */
    @SerializedName("carNoClaimBonusFlag")
    @Expose
    private String carNoClaimBonusFlag;
    /**
     * Both driver birth dates are plain strings in whatever format the caller supplies, since
     * nothing here parses them. A null one is left out of Gson's output by default, not written as
     * JSON null.
     */
    @SerializedName("birthDriver1")
    @Expose
    private String birthDriver1;
    @SerializedName("birthDriver2")
    @Expose
    private String birthDriver2;
    /**
     * Uses the same JSON key, "deduct", as CalPremiumVModel, unlike most of the other vehicle
     * fields.
     */
    @SerializedName("deduct")
    @Expose
    private String deduct;

    /**
     * Takes all 22 values by position, in field order. Because every parameter is a String,
     * swapping two arguments still compiles, so callers must match the order exactly. Gson does
     * not go through this constructor when reading JSON; it sets the fields directly by
     * reflection.
     */
    public CalPremiumDataModel(String typeCode, String typeLabel, String brandCode, String brandLabel, String modelCode, String modelLabel, String subModelCode, String subModelLabel, String carCc, String carGroup, String suminsure, String carSeat, String carWeight, String carBody, String carYear, String carRegisYear, String carNoClaimBonusCode, String carNoClaimBonusLabel, String carNoClaimBonusFlag, String birthDriver1, String birthDriver2, String deduct) {
        this.typeCode = typeCode;
        this.typeLabel = typeLabel;
        this.brandCode = brandCode;
        this.brandLabel = brandLabel;
        this.modelCode = modelCode;
        this.modelLabel = modelLabel;
        this.subModelCode = subModelCode;
        this.subModelLabel = subModelLabel;
        this.carCc = carCc;
        this.carGroup = carGroup;
        this.suminsure = suminsure;
        this.carSeat = carSeat;
        this.carWeight = carWeight;
        this.carBody = carBody;
        this.carYear = carYear;
        this.carRegisYear = carRegisYear;
        this.carNoClaimBonusCode = carNoClaimBonusCode;
        this.carNoClaimBonusLabel = carNoClaimBonusLabel;
        this.carNoClaimBonusFlag = carNoClaimBonusFlag;
        this.birthDriver1 = birthDriver1;
        this.birthDriver2 = birthDriver2;
        this.deduct = deduct;
    }

    public String getTypeCode() {
        return typeCode;
    }

    /**
     * Setters store the argument as given, with no trimming or null check, so the next
     * serialization sends exactly this value.
     */
    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getTypeLabel() {
        return typeLabel;
    }

    public void setTypeLabel(String typeLabel) {
        this.typeLabel = typeLabel;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandLabel() {
        return brandLabel;
    }

    public void setBrandLabel(String brandLabel) {
        this.brandLabel = brandLabel;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelLabel() {
        return modelLabel;
    }

    public void setModelLabel(String modelLabel) {
        this.modelLabel = modelLabel;
    }

    public String getSubModelCode() {
        return subModelCode;
    }

    public void setSubModelCode(String subModelCode) {
        this.subModelCode = subModelCode;
    }

    public String getSubModelLabel() {
        return subModelLabel;
    }

    public void setSubModelLabel(String subModelLabel) {
        this.subModelLabel = subModelLabel;
    }

    public String getCarCc() {
        return carCc;
    }

    public void setCarCc(String carCc) {
        this.carCc = carCc;
    }

    public String getCarGroup() {
        return carGroup;
    }

    public void setCarGroup(String carGroup) {
        this.carGroup = carGroup;
    }

    /**
     * Returns the stored text; a caller that needs arithmetic has to parse it and deal with null
     * or non-numeric text itself.
     */
    public String getSuminsure() {
        return suminsure;
    }

    public void setSuminsure(String suminsure) {
        this.suminsure = suminsure;
    }

    public String getCarSeat() {
        return carSeat;
    }

    public void setCarSeat(String carSeat) {
        this.carSeat = carSeat;
    }

    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }

    public String getCarBody() {
        return carBody;
    }

    public void setCarBody(String carBody) {
        this.carBody = carBody;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarRegisYear() {
        return carRegisYear;
    }

    public void setCarRegisYear(String carRegisYear) {
        this.carRegisYear = carRegisYear;
    }

    public String getCarNoClaimBonusCode() {
        return carNoClaimBonusCode;
    }

    public void setCarNoClaimBonusCode(String carNoClaimBonusCode) {
        this.carNoClaimBonusCode = carNoClaimBonusCode;
    }

    public String getCarNoClaimBonusLabel() {
        return carNoClaimBonusLabel;
    }

    public void setCarNoClaimBonusLabel(String carNoClaimBonusLabel) {
        this.carNoClaimBonusLabel = carNoClaimBonusLabel;
    }

    public String getCarNoClaimBonusFlag() {
        return carNoClaimBonusFlag;
    }

    public void setCarNoClaimBonusFlag(String carNoClaimBonusFlag) {
        this.carNoClaimBonusFlag = carNoClaimBonusFlag;
    }

    public String getBirthDriver1() {
        return birthDriver1;
    }

    public void setBirthDriver1(String birthDriver1) {
        this.birthDriver1 = birthDriver1;
    }

    public String getBirthDriver2() {
        return birthDriver2;
    }

    public void setBirthDriver2(String birthDriver2) {
        this.birthDriver2 = birthDriver2;
    }

    public String getDeduct() {
        return deduct;
    }

    /**
     * Last of the plain accessors; the class defines no equals or hashCode, so two instances with
     * the same values still compare unequal.
     */
    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }


}
