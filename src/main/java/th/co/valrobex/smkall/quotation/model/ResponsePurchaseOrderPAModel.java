/*
 * Holds a JSON reply that Gson reads into objects. The top-level object has a single key,
 * "orders", which maps to one Orders object rather than a list. Orders keeps identifiers, codes,
 * descriptions, customer name fields, dates, a period and four amounts exactly as sent, each with
 * a plain getter and setter. Nothing here checks, converts or derives a value, so callers get
 * whatever the server sent, including nulls.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePurchaseOrderPAModel {

    @SerializedName("orders")
    @Expose
    private Orders orders;

    public Orders getOrders() {
        return orders;
    }

    public void setOrders(Orders orders) {
        this.orders = orders;
    }

    /**
     * It is a static nested class, so Gson can create it without an enclosing
     * ResponsePurchaseOrderPAModel. It has no no-argument constructor, so Gson allocates it
     * without running the constructor below, and any field missing from the JSON is left null.
     */
    public static class Orders {

        /**
         * String fields keep the JSON text unchanged, with no trimming, formatting or
         * null-to-empty conversion, so every caller must be ready for null.
         */
        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;
        @SerializedName("appNo")
        @Expose
        private String appNo;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("prefixDesc")
        @Expose
        private String prefixDesc;
        @SerializedName("cusName")
        @Expose
        private String cusName;
        @SerializedName("cusSurname")
        @Expose
        private String cusSurname;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("campaignDesc")
        @Expose
        private String campaignDesc;
        @SerializedName("insure")
        @Expose
        private String insure;
        /**
         * The three dates stay raw strings with no parsing or format check. Any comparison or
         * display formatting falls to the caller, in whatever format the server uses.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;
        @SerializedName("birthDate")
        @Expose
        private String birthDate;
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * These are boxed Integer and Double rather than primitives, so a missing key stays null
         * instead of quietly becoming 0. Unboxing one without a null check throws
         * NullPointerException.
         */
        @SerializedName("period")
        @Expose
        private Integer period;
        /**
         * The four amounts are stored independently. Nothing here computes or enforces any sum
         * among them. JSON numbers are read as double, so a value such as 0.1 carries binary
         * rounding.
         */
        @SerializedName("preNet")
        @Expose
        private Double preNet;
        @SerializedName("preStm")
        @Expose
        private Double preStm;
        @SerializedName("preTax")
        @Expose
        private Double preTax;
        @SerializedName("preGrs")
        @Expose
        private Double preGrs;

        /**
         * Only code that builds an Orders by hand runs this constructor. Arguments are assigned by
         * position, and many share the type String, so swapping two of them still compiles.
         */
        public Orders(String quotationNo, String appNo, String productCode, String packageCode, String campaignCode, String prefixDesc, String cusName, String cusSurname, String productDesc, String campaignDesc, String insure, String effectiveDate, String expiryDate, String birthDate, String gender, Integer period, Double preNet, Double preStm, Double preTax, Double preGrs) {
            this.quotationNo = quotationNo;
            this.appNo = appNo;
            this.productCode = productCode;
            this.packageCode = packageCode;
            this.campaignCode = campaignCode;
            this.prefixDesc = prefixDesc;
            this.cusName = cusName;
            this.cusSurname = cusSurname;
            this.productDesc = productDesc;
            this.campaignDesc = campaignDesc;
            this.insure = insure;
            this.effectiveDate = effectiveDate;
            this.expiryDate = expiryDate;
            this.birthDate = birthDate;
            this.gender = gender;
            this.period = period;
            this.preNet = preNet;
            this.preStm = preStm;
            this.preTax = preTax;
            this.preGrs = preGrs;
        }

        /**
         * The accessors from here to the end store and return fields directly, with no copying or
         * validation. Under Gson's default settings, a field set to null is left out when
         * serialized back to JSON.
         */
        public String getQuotationNo() {
            return quotationNo;
        }

        public void setQuotationNo(String quotationNo) {
            this.quotationNo = quotationNo;
        }

        public String getAppNo() {
            return appNo;
        }

        public void setAppNo(String appNo) {
            this.appNo = appNo;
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

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getPrefixDesc() {
            return prefixDesc;
        }

        public void setPrefixDesc(String prefixDesc) {
            this.prefixDesc = prefixDesc;
        }

        public String getCusName() {
            return cusName;
        }

        public void setCusName(String cusName) {
            this.cusName = cusName;
        }

        public String getCusSurname() {
            return cusSurname;
        }

        public void setCusSurname(String cusSurname) {
            this.cusSurname = cusSurname;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getCampaignDesc() {
            return campaignDesc;
        }

        public void setCampaignDesc(String campaignDesc) {
            this.campaignDesc = campaignDesc;
        }

        public String getInsure() {
            return insure;
        }

        public void setInsure(String insure) {
            this.insure = insure;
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

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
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
}
