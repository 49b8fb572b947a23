/*
 * Receives a JSON reply carrying one Transaction record of points, which Gson fills field by field
 * from the key in each @SerializedName. The transaction object is null when its key is missing.
 * Inside it, every field is a String except burnExpiryDate, a primitive long. The amounts in point
 * and burnPoint therefore need parsing, and an absent burnExpiryDate reads as 0 rather than null.
 */
package th.co.valrobex.smkall.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponsePointsExpiringModel {

    /**
     * A single object: if the reply sends an array under transaction, Gson throws a
     * JsonSyntaxException instead of filling it.
     */
    @SerializedName("transaction")
    @Expose
    private Transaction transaction;

    public Transaction getTransaction() {
        return transaction;
    }

    public void setTransaction(Transaction transaction) {
        this.transaction = transaction;
    }

    /**
     * Inner (non-static) class, so code that creates one needs an enclosing instance, as in
     * model.new Transaction().
     */
    public class Transaction {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("citizenId")
        @Expose
        private String citizenId;
        @SerializedName("customerNo")
        @Expose
        private String customerNo;
        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;

        /**
         * earnPointDate and earnPointDatePattern arrive as two Strings side by side; this class
         * does not parse, check or combine either one.
         */
        @SerializedName("earnPointDate")
        @Expose
        private String earnPointDate;
        @SerializedName("earnPointDatePattern")
        @Expose
        private String earnPointDatePattern;
        @SerializedName("earnId")
        @Expose
        private String earnId;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("burnFlag")
        @Expose
        private String burnFlag;
        /**
         * A primitive long, so a missing or JSON null burnExpiryDate leaves 0, which cannot be
         * told apart from a real 0. A fractional number such as 1.5 makes Gson throw a
         * JsonSyntaxException.
         */
        @SerializedName("burnExpiryDate")
        @Expose
        private long burnExpiryDate;
        @SerializedName("burnExpiryDatePattern")
        @Expose
        private String burnExpiryDatePattern;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("event")
        @Expose
        private String event;
        @SerializedName("transactionId")
        @Expose
        private String transactionId;

        /**
         * point and burnPoint are Strings, so arithmetic needs a parse first. For example,
         * Long.parseLong("500") - Long.parseLong("120") gives 380, while null or non-numeric text
         * throws NumberFormatException.
         */
        @SerializedName("point")
        @Expose
        private String point;
        @SerializedName("burnPoint")
        @Expose
        private String burnPoint;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCustomerNo() {
            return customerNo;
        }

        public void setCustomerNo(String customerNo) {
            this.customerNo = customerNo;
        }

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        /**
         * Returns the primitive value, so it never yields null; 0 may also mean the key was
         * absent.
         */
        public long getBurnExpiryDate() {
            return burnExpiryDate;
        }

        public String getBurnExpiryDatePattern() {
            return burnExpiryDatePattern;
        }

        public String getBurnFlag() {
            return burnFlag;
        }

        public String getBurnPoint() {
            return burnPoint;
        }

        public String getCitizenId() {
            return citizenId;
        }

        public String getDesc() {
            return desc;
        }

        public String getEarnId() {
            return earnId;
        }

        public String getEarnPointDate() {
            return earnPointDate;
        }

        public String getEarnPointDatePattern() {
            return earnPointDatePattern;
        }

        public String getEvent() {
            return event;
        }

        public String getQuotationNo() {
            return quotationNo;
        }

        public String getStatus() {
            return status;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public void setBurnExpiryDatePattern(String burnExpiryDatePattern) {
            this.burnExpiryDatePattern = burnExpiryDatePattern;
        }

        public void setBurnFlag(String burnFlag) {
            this.burnFlag = burnFlag;
        }

        public void setBurnPoint(String burnPoint) {
            this.burnPoint = burnPoint;
        }

        public void setCitizenId(String citizenId) {
            this.citizenId = citizenId;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEarnId(String earnId) {
            this.earnId = earnId;
        }

        public void setEarnPointDate(String earnPointDate) {
            this.earnPointDate = earnPointDate;
        }

        public void setEarnPointDatePattern(String earnPointDatePattern) {
            this.earnPointDatePattern = earnPointDatePattern;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        public void setQuotationNo(String quotationNo) {
            this.quotationNo = quotationNo;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        /**
         * Takes a primitive long, so null cannot be stored here; each setter in this class writes
         * only its own field, whatever order they appear in.
         */
        public void setBurnExpiryDate(long burnExpiryDate) {
            this.burnExpiryDate = burnExpiryDate;
        }
    }

}
