/*
 * Receives a JSON reply holding a point value and a privileges object. Gson builds the outer
 * object, fills privileges with a PrivilegesRedeem, and that object's result list holds one Result
 * per entry. Each Result keeps its values as received, almost all as strings, with discountBaht as
 * the one float.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class is not Serializable, unlike its two nested classes, so only PrivilegesRedeem and
 * Result objects can go through Java serialization on their own.
 */
public class ResponseRedeemPaymentModel {
    /**
     * Null when the response has no "privileges" key, so callers must check it before calling
     * getResult().
     */
    @SerializedName("privileges")
    @Expose
    private PrivilegesRedeem privileges;
    /**
     * Kept as text as received, so callers that compare or add it must parse it first.
     */
    @SerializedName("point")
    @Expose
    private String point;

    public PrivilegesRedeem getPrivileges() {
        return privileges;
    }

    public void setPrivileges(PrivilegesRedeem privileges) {
        this.privileges = privileges;
    }

    public void setPoint(String point) {
        this.point = point;
    }
    public String getPoint() {
        return point;
    }

    /**
     * Wraps the list one level down, matching a JSON shape of privileges: { result: [...] } rather
     * than a bare array.
     */
    public static class PrivilegesRedeem implements Serializable {
        /**
         * Null if "result" is absent and empty if it is an empty array, so callers iterating over
         * it need to handle both cases.
         */
        @SerializedName("result")
        @Expose
        private List<Result> result;

        public List<Result> getResult() {
            return result;
        }

        public void setResult(List<Result> result) {
            this.result = result;
        }
    }

    /**
     * Gson creates each entry through the implicit no-argument constructor and sets only the keys
     * present. The others stay null, or 0 for discountBaht.
     */
    public static class Result implements Serializable {
        @SerializedName("code")
        @Expose
        private String code;

        @SerializedName("name")
        @Expose
        private String name;

        /**
         * creditPoint is a string, as is leftinStock below, so any numeric comparison on them
         * needs parsing by the caller.
         */
        @SerializedName("creditPoint")
        @Expose
        private String creditPoint;

        @SerializedName("image")
        @Expose
        private String image;

        @SerializedName("leftinStock")
        @Expose
        private String leftinStock;

        /**
         * effectiveDate and expiryDate stay unparsed strings; nothing here checks their format.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;

        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;

        @SerializedName("expireCode")
        @Expose
        private String expireCode;

        @SerializedName("desc")
        @Expose
        private String desc;

        @SerializedName("condition")
        @Expose
        private String condition;

        /**
         * Mapped from "redeemType". The separate reedeemType field below maps from "reedeemType",
         * so the two keys are read independently, and either can be null while the other is set.
         */
        @SerializedName("redeemType")
        @Expose
        private String redeemType;

        @SerializedName("storeCode")
        @Expose
        private String storeCode;

        @SerializedName("type")
        @Expose
        private String type;

        /**
         * Filled only when the response uses the key spelled "reedeemType".
         */
        @SerializedName("reedeemType")
        @Expose
        private String reedeemType;

        @SerializedName("promotionCode")
        @Expose
        private String promotionCode;

        /**
         * allowFlag is a string, not a boolean, so its values are compared as text.
         */
        @SerializedName("allowFlag")
        @Expose
        private String allowFlag;

        /**
         * The privilege period and limit and the person period and limit arrive as four
         * independent strings; nothing here ties a limit to its period.
         */
        @SerializedName("privilegePeriod")
        @Expose
        private String privilegePeriod;

        @SerializedName("privilegeLimit")
        @Expose
        private String privilegeLimit;

        @SerializedName("personLimit")
        @Expose
        private String personLimit;

        @SerializedName("personPeriod")
        @Expose
        private String personPeriod;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCreditPoint() {
            return creditPoint;
        }

        public void setCreditPoint(String creditPoint) {
            this.creditPoint = creditPoint;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLeftinStock() {
            return leftinStock;
        }

        public void setLeftinStock(String leftinStock) {
            this.leftinStock = leftinStock;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getExpireCode() {
            return expireCode;
        }

        public void setExpireCode(String expireCode) {
            this.expireCode = expireCode;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getRedeemType() {
            return redeemType;
        }

        public void setRedeemType(String redeemType) {
            this.redeemType = redeemType;
        }

        public String getStoreCode() {
            return storeCode;
        }

        public void setStoreCode(String storeCode) {
            this.storeCode = storeCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getReedeemType() {
            return reedeemType;
        }

        public void setReedeemType(String reedeemType) {
            this.reedeemType = reedeemType;
        }

        public void setPromotionCode(String promotionCode) {
            this.promotionCode = promotionCode;
        }

        public String getPromotionCode() {
            return promotionCode;
        }

        public void setAllowFlag(String allowFlag) {
            this.allowFlag = allowFlag;
        }

        public String getAllowFlag() {
            return allowFlag;
        }

        public String getPrivilegePeriod() {
            return privilegePeriod;
        }

        public void setPrivilegePeriod(String privilegePeriod) {
            this.privilegePeriod = privilegePeriod;
        }

        public String getPrivilegeLimit() {
            return privilegeLimit;
        }

        public void setPrivilegeLimit(String privilegeLimit) {
            this.privilegeLimit = privilegeLimit;
        }

        public String getPersonPeriod() {
            return personPeriod;
        }

        public void setPersonLimit(String personLimit) {
            this.personLimit = personLimit;
        }

        public String getPersonLimit() {
            return personLimit;
        }

        public void setPersonPeriod(String personPeriod) {
            this.personPeriod = personPeriod;
        }

        /**
         * Primitive float, so an absent "discountBaht" key leaves 0.0 and cannot be told apart
         * from a zero discount.
         */
        @SerializedName("discountBaht")
        @Expose
        private float discountBaht;

        public void setDiscountBaht(float discountBaht) {
            this.discountBaht = discountBaht;
        }

        public float getDiscountBaht() {
            return discountBaht;
        }
        /**
         * partner and pointPartner follow the same pattern as the other string fields and are null
         * when the response omits them.
         */
        @SerializedName("partner")
        @Expose
        private String partner;
        public String getPartner() {
            return this.partner;
        }

        public void setPartner(String partner) {
            this.partner = partner;
        }

        @SerializedName("pointPartner")
        @Expose
        private String pointPartner;
        public String getPointPartner() {
            return this.pointPartner;
        }

        public void setPointPartner(String pointPartner) {
            this.pointPartner = pointPartner;
        }

    }
}
