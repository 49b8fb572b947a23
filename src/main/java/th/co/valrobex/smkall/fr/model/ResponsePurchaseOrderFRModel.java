/*
 * Response to placing an order: a result code and description plus one Orders object. Orders holds
 * the quotation and application numbers, campaign and product text, customer name, policy dates,
 * property codes, period and money amounts. Everything is mapped by Gson and read-only.
 * SingletonFR stores the Orders part through saveResponsePurchaseOrderPAModel.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePurchaseOrderFRModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * A single object, not a list. It is null when the response carries no "orders" key, so a
     * caller checks getOrders() for null before reading its fields.
     */
    @SerializedName("orders")
    @Expose
    private Orders orders;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public Orders getOrders() {
        return orders;
    }

    public static class Orders {

        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;
        @SerializedName("appNo")
        @Expose
        private String appNo;
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("campaignDesc")
        @Expose
        private String campaignDesc;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("prefixDesc")
        @Expose
        private String prefixDesc;
        @SerializedName("cusName")
        @Expose
        private String cusName;
        @SerializedName("cusSurname")
        @Expose
        private String cusSurname;
        /**
         * Dates are kept as the strings the server sent, with no parsing or format check here.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;
        /**
         * housingType, buildingType and ownerType hold codes only; unlike FrCoverage, this order
         * has no matching description fields.
         */
        @SerializedName("housingType")
        @Expose
        private String housingType;
        @SerializedName("buildingType")
        @Expose
        private String buildingType;
        @SerializedName("ownerType")
        @Expose
        private String ownerType;
        /**
         * period is an Integer here, while RequestCompareFRModel.FrCoverage keeps period as a
         * String, so moving the value between them needs a conversion.
         */
        @SerializedName("period")
        @Expose
        private Integer period;
        /**
         * preGrs and suminsure are boxed Doubles and are null when absent. Unboxing a null into a
         * double throws NullPointerException.
         */
        @SerializedName("preGrs")
        @Expose
        private Double preGrs;
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;

        public String getQuotationNo() {
            return quotationNo;
        }

        public String getAppNo() {
            return appNo;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public String getCampaignDesc() {
            return campaignDesc;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public String getPrefixDesc() {
            return prefixDesc;
        }

        public String getCusName() {
            return cusName;
        }

        public String getCusSurname() {
            return cusSurname;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getHousingType() {
            return housingType;
        }

        public String getBuildingType() {
            return buildingType;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public Integer getPeriod() {
            return period;
        }

        public Double getPreGrs() {
            return preGrs;
        }

        public Double getSuminsure() {
            return suminsure;
        }
    }
}
