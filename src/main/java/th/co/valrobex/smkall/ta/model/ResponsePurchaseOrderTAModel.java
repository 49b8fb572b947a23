/*
 * Maps a purchase-order reply whose single orders object holds quotation and application numbers,
 * product, package and campaign codes with descriptions, customer name parts, travel dates and
 * route, and premium figures. Gson fills Orders from the orders key through @SerializedName. The
 * outer class has only that one field, so a reply without it leaves getOrders() returning null.
 * Orders is static and also has an all-argument constructor for building one directly.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePurchaseOrderTAModel {
    /**
     * Null when the reply has no orders key or sends null, so callers must check it before reading
     * any order field.
     */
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
     * Static, so it can be created with new ResponsePurchaseOrderTAModel.Orders(...) without an
     * outer instance.
     */
    public static class Orders {


        /**
         * Both numbers are plain strings with no format check, and either is null when the reply
         * omits its key.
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
        /**
         * The name parts stay separate; nothing here joins prefixDesc, cusName and cusSurname into
         * one name.
         */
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
        /**
         * insure is a String here but a Double in RequestCompareTAModel.TaCoverage and
         * ResponseCalPremiumTAModel.Package, so copying or comparing across these models needs
         * parsing; Gson accepts a bare JSON number for it and keeps its text, so 100000 becomes
         * "100000".
         */
        @SerializedName("insure")
        @Expose
        private String insure;
        /**
         * Dates are kept as raw strings with no parsing or format check, so an expiry before the
         * effective date is not caught here.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;
        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;
        @SerializedName("source")
        @Expose
        private String source;
        @SerializedName("destination")
        @Expose
        private String destination;
        @SerializedName("travelBy")
        @Expose
        private String travelBy;
        /**
         * period and travellerNum are Integer, so a JSON value of 3.0 reads as 3 while a
         * fractional value fails the parse.
         */
        @SerializedName("period")
        @Expose
        private Integer period;
        @SerializedName("travellerNum")
        @Expose
        private Integer travellerNum;
        /**
         * Of the field names in ResponseCalPremiumTAModel.Premium, only preNet, preStm, preTax,
         * preGrs and amount appear here; prePre, the disc fields and prePreGrs are absent.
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
         * Integer as in Premium, so 500.0 reads as 500 but 500.5 makes Gson throw.
         */
        @SerializedName("amount")
        @Expose
        private Integer amount;

        /**
         * Twenty-three parameters in field order: sixteen Strings, two Integers, four Doubles,
         * then an Integer; a slip among the adjacent Strings, such as swapping cusName and
         * cusSurname, compiles and goes unnoticed.
         */
        public Orders(String quotationNo, String appNo, String productCode, String packageCode, String campaignCode,
                      String prefixDesc, String cusName, String cusSurname, String productDesc, String campaignDesc,
                      String insure, String effectiveDate, String expiryDate, String source, String destination,
                      String travelBy, Integer period, Integer travellerNum, Double preNet, Double preStm,
                      Double preTax, Double preGrs, Integer amount) {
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
            this.source = source;
            this.destination = destination;
            this.travelBy = travelBy;
            this.period = period;
            this.travellerNum = travellerNum;
            this.preNet = preNet;
            this.preStm = preStm;
            this.preTax = preTax;
            this.preGrs = preGrs;
            this.amount = amount;
        }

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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getTravelBy() {
            return travelBy;
        }

        public void setTravelBy(String travelBy) {
            this.travelBy = travelBy;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        public Integer getTravellerNum() {
            return travellerNum;
        }

        public void setTravellerNum(Integer travellerNum) {
            this.travellerNum = travellerNum;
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

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }
    }
}
