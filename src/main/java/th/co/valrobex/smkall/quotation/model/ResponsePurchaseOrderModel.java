/*
 * Holds a purchase-order response: Gson fills a list of Order objects from the orders array, one
 * per element, using the keys named in the annotations. Nearly every value is kept as a String, so
 * dates and amounts arrive unparsed and callers must convert them; purchaseDiscount alone is a
 * Double. Only getCarinspectionFlag changes what it returns, so every other absent key reads back
 * as null.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponsePurchaseOrderModel {
    /**
     * Stays null when the response has no orders key, so callers check it before iterating; an
     * empty array gives an empty list.
     */
    @SerializedName("orders")
    @Expose
    private List<ResponsePurchaseOrderModel.Order> orders;

    /**
     * This is the only constructor. Gson can still deserialize the class without a no-arg
     * constructor, in which case no constructor runs and fields absent from the JSON stay null.
     */
    public ResponsePurchaseOrderModel(List<ResponsePurchaseOrderModel.Order> orders) {
        this.orders = orders;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }

    /**
     * Static, so Gson can create it without an enclosing instance. Its implicit no-arg constructor
     * leaves every field null until Gson fills the keys present in the JSON.
     */
    public static class Order {
        /**
         * quotationNo and appNo are Strings, so any leading zeros or letters survive as received.
         */
        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;

        @SerializedName("appNo")
        @Expose
        private String appNo;

        /**
         * prefixDesc, cusName and cusSurname are separate fields; nothing here joins them, so
         * callers build any combined text themselves.
         */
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
         * Kept as received; no format check is made.
         */
        @SerializedName("cusEmail")
        @Expose
        private String cusEmail;

        /**
         * The two descriptions and campaignCode are independent strings; nothing here checks the
         * code against the description.
         */
        @SerializedName("productDesc")
        @Expose
        private String productDesc;

        @SerializedName("campaignDesc")
        @Expose
        private String campaignDesc;

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;

        /**
         * From here on, amounts arrive as Strings. A value such as "1000.50" must be parsed by the
         * caller, and a missing key gives null, not zero.
         */
        @SerializedName("plcSuminsure")
        @Expose
        private String plcSuminsure;

        /**
         * plcEffFDate and plcEffTDate sit alongside plcEffectiveDate and plcExpiryDate further
         * down. The class keeps no link between the pairs, so each is read from the key the server
         * fills.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;

        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;

        /**
         * plcPremium, plcDisc and plcDiscAmount are read as given; none is computed from the
         * others here.
         */
        @SerializedName("plcPremium")
        @Expose
        private String plcPremium;

        @SerializedName("plcDisc")
        @Expose
        private String plcDisc;

        @SerializedName("plcDiscAmount")
        @Expose
        private String plcDiscAmount;

        /**
         * The four plcPre fields share their suffixes with the four comPre fields below. Each is
         * its own key, and none is summed or derived in this class.
         */
        @SerializedName("plcPreNet")
        @Expose
        private String plcPreNet;

        @SerializedName("plcPreStm")
        @Expose
        private String plcPreStm;

        @SerializedName("plcPreTax")
        @Expose
        private String plcPreTax;

        @SerializedName("plcPreGrs")
        @Expose
        private String plcPreGrs;

        @SerializedName("plcParrd")
        @Expose
        private String plcParrd;

        /**
         * The com date pair works like the plc pair: unparsed strings with no ordering check
         * between them.
         */
        @SerializedName("comEffFDate")
        @Expose
        private String comEffFDate;

        @SerializedName("comEffTDate")
        @Expose
        private String comEffTDate;

        @SerializedName("comPreNet")
        @Expose
        private String comPreNet;

        @SerializedName("comPreStm")
        @Expose
        private String comPreStm;

        @SerializedName("comPreTax")
        @Expose
        private String comPreTax;

        @SerializedName("comPreGrs")
        @Expose
        private String comPreGrs;

        /**
         * carLicense, carProvinceCode and carProvince come as separate keys; the code and the text
         * are not checked against each other.
         */
        @SerializedName("carLicense")
        @Expose
        private String carLicense;

        @SerializedName("carProvinceCode")
        @Expose
        private String carProvinceCode;

        @SerializedName("carProvince")
        @Expose
        private String carProvince;

        /**
         * Three independent flags. Only carinspectionFlag has a null guard in its getter, so the
         * other two can read back as null and need a guard before calling equals on them.
         */
        @SerializedName("carinspectionFlag")
        @Expose
        private String carinspectionFlag;

        @SerializedName("selfCarinspectionFlag")
        @Expose
        private String selfCarinspectionFlag;

        @SerializedName("smkCarinspectionFlag")
        @Expose
        private String smkCarinspectionFlag;

        /**
         * A key of its own, not a sum of any fields in this class.
         */
        @SerializedName("totalPremium")
        @Expose
        private String totalPremium;

        /**
         * These four date strings pass through in whatever format the server sends; no parsing or
         * comparison happens here.
         */
        @SerializedName("comExpiryDate")
        @Expose
        private String comExpiryDate;

        @SerializedName("plcExpiryDate")
        @Expose
        private String plcExpiryDate;

        @SerializedName("comEffectiveDate")
        @Expose
        private String comEffectiveDate;

        @SerializedName("plcEffectiveDate")
        @Expose
        private String plcEffectiveDate;

        /**
         * discountFlag and renStatus are plain strings; no fixed set of values is enforced.
         */
        @SerializedName("discountFlag")
        @Expose
        private String discountFlag;

        @SerializedName("renStatus")
        @Expose
        private String renStatus;

        /**
         * The one numeric field, a boxed Double. A missing or null key leaves it null, and
         * unboxing that into a double throws NullPointerException.
         */
        @SerializedName("purchaseDiscount")
        @Expose
        private Double purchaseDiscount;

        /**
         * Another amount kept as a String, handled like the plc and com values above.
         */
        @SerializedName("plcPreGrsPaid")
        @Expose
        private String plcPreGrsPaid;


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

        public String getCusEmail() {
            return cusEmail;
        }

        public void setCusEmail(String cusEmail) {
            this.cusEmail = cusEmail;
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

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getPlcSuminsure() {
            return plcSuminsure;
        }

        public void setPlcSuminsure(String plcSuminsure) {
            this.plcSuminsure = plcSuminsure;
        }

        public String getPlcEffFDate() {
            return plcEffFDate;
        }

        public void setPlcEffFDate(String plcEffFDate) {
            this.plcEffFDate = plcEffFDate;
        }

        public String getPlcEffTDate() {
            return plcEffTDate;
        }

        public void setPlcEffTDate(String plcEffTDate) {
            this.plcEffTDate = plcEffTDate;
        }

        public String getPlcPremium() {
            return plcPremium;
        }

        public void setPlcPremium(String plcPremium) {
            this.plcPremium = plcPremium;
        }

        public String getPlcDisc() {
            return plcDisc;
        }

        public void setPlcDisc(String plcDisc) {
            this.plcDisc = plcDisc;
        }

        public String getPlcDiscAmount() {
            return plcDiscAmount;
        }

        public void setPlcDiscAmount(String plcDiscAmount) {
            this.plcDiscAmount = plcDiscAmount;
        }

        public String getPlcPreNet() {
            return plcPreNet;
        }

        public void setPlcPreNet(String plcPreNet) {
            this.plcPreNet = plcPreNet;
        }

        public String getPlcPreStm() {
            return plcPreStm;
        }

        public void setPlcPreStm(String plcPreStm) {
            this.plcPreStm = plcPreStm;
        }

        public String getPlcPreTax() {
            return plcPreTax;
        }

        public void setPlcPreTax(String plcPreTax) {
            this.plcPreTax = plcPreTax;
        }

        public String getPlcPreGrs() {
            return plcPreGrs;
        }

        public void setPlcPreGrs(String plcPreGrs) {
            this.plcPreGrs = plcPreGrs;
        }

        public String getPlcParrd() {
            return plcParrd;
        }

        public void setPlcParrd(String plcParrd) {
            this.plcParrd = plcParrd;
        }

        public String getComEffFDate() {
            return comEffFDate;
        }

        public void setComEffFDate(String comEffFDate) {
            this.comEffFDate = comEffFDate;
        }

        public String getComEffTDate() {
            return comEffTDate;
        }

        public void setComEffTDate(String comEffTDate) {
            this.comEffTDate = comEffTDate;
        }

        public String getComPreNet() {
            return comPreNet;
        }

        public void setComPreNet(String comPreNet) {
            this.comPreNet = comPreNet;
        }

        public String getComPreStm() {
            return comPreStm;
        }

        public void setComPreStm(String comPreStm) {
            this.comPreStm = comPreStm;
        }

        public String getComPreTax() {
            return comPreTax;
        }

        public void setComPreTax(String comPreTax) {
            this.comPreTax = comPreTax;
        }

        public String getComPreGrs() {
            return comPreGrs;
        }

        public void setComPreGrs(String comPreGrs) {
            this.comPreGrs = comPreGrs;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getCarProvinceCode() {
            return carProvinceCode;
        }

        public void setCarProvinceCode(String carProvinceCode) {
            this.carProvinceCode = carProvinceCode;
        }

        public String getCarProvince() {
            return carProvince;
        }

        public void setCarProvince(String carProvince) {
            this.carProvince = carProvince;
        }

        public String getCarinspectionFlag() {
            // Replaces a null flag with the empty string and stores it, so this call and later
            // ones return a non-null value that callers can compare without a check. The setter
            // can put null back, and the next get replaces it again.
            if (carinspectionFlag == null) {
                carinspectionFlag = "";
            }
            return carinspectionFlag;
        }

        public void setCarinspectionFlag(String carinspectionFlag) {

            this.carinspectionFlag = carinspectionFlag;
        }

        public String getSelfCarinspectionFlag() {
            return selfCarinspectionFlag;
        }

        public void setSelfCarinspectionFlag(String selfCarinspectionFlag) {
            this.selfCarinspectionFlag = selfCarinspectionFlag;
        }

        public String getSmkCarinspectionFlag() {
            return smkCarinspectionFlag;
        }

        public void setSmkCarinspectionFlag(String smkCarinspectionFlag) {
            this.smkCarinspectionFlag = smkCarinspectionFlag;
        }

        public String getTotalPremium() {
            return totalPremium;
        }

        public void setTotalPremium(String totalPremium) {
            this.totalPremium = totalPremium;
        }

        public String getComExpiryDate() {
            return comExpiryDate;
        }

        public void setComExpiryDate(String comExpiryDate) {
            this.comExpiryDate = comExpiryDate;
        }

        public String getPlcExpiryDate() {
            return plcExpiryDate;
        }

        public void setPlcExpiryDate(String plcExpiryDate) {
            this.plcExpiryDate = plcExpiryDate;
        }

        public String getComEffectiveDate() {
            return comEffectiveDate;
        }

        public void setComEffectiveDate(String comEffectiveDate) {
            this.comEffectiveDate = comEffectiveDate;
        }

        public String getPlcEffectiveDate() {
            return plcEffectiveDate;
        }

        public void setPlcEffectiveDate(String plcEffectiveDate) {
            this.plcEffectiveDate = plcEffectiveDate;
        }

        public String getDiscountFlag() {
            return discountFlag;
        }

        public void setDiscountFlag(String discountFlag) {
            this.discountFlag = discountFlag;
        }

        public String getRenStatus() {
            return renStatus;
        }

        public void setRenStatus(String renStatus) {
            this.renStatus = renStatus;
        }

        /**
         * Returns the boxed value as stored, null included, so callers check it before arithmetic.
         */
        public Double getPurchaseDiscount() {
            return purchaseDiscount;
        }

        public void setPurchaseDiscount(Double purchaseDiscount) {
            this.purchaseDiscount = purchaseDiscount;
        }

        public String getPlcPreGrsPaid() {
            return plcPreGrsPaid;
        }

        public void setPlcPreGrsPaid(String plcPreGrsPaid) {
            this.plcPreGrsPaid = plcPreGrsPaid;
        }
    }
}
