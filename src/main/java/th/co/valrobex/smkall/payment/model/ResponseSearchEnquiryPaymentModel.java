/*
 * Gson model for a payment search response: a result code and description plus a list of Data
 * rows, each carrying many optional fields from policy and premium values to the insured person's
 * details. After parsing, only chkFlag and newPremium can change, through their setters. Every
 * other field is fixed by Gson or by the full constructor.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseSearchEnquiryPaymentModel {

    @Expose
    @SerializedName("resultCode")
    private String resultCode;
    @Expose
    @SerializedName("resultDesc")
    private String resultDesc;
    /**
     * Null when the response has no data key; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("data")
    private List<Data> data;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * One payment row. Serializable because it is passed to SearchPaymentDetailActivity as an
     * intent extra. chkFlag marks the rows the user ticked to pay.
     */
    public static class Data implements Serializable {

        /**
         * Every field is read from the JSON key of the same name. Because Data has a no-argument
         * constructor, a key missing from a row leaves its String and Double fields null and
         * chkFlag false.
         */
        @Expose
        @SerializedName("paymentType")
        private String paymentType;
        /**
         * refNo and refNoSeq are kept as two separate values; this class never combines them.
         */
        @Expose
        @SerializedName("refNo")
        private String refNo;
        @Expose
        @SerializedName("refNoSeq")
        private String refNoSeq;
        @Expose
        @SerializedName("policyNo")
        private String policyNo;
        /**
         * Product, package and campaign each come as a code and name pair, both plain strings.
         */
        @Expose
        @SerializedName("productCode")
        private String productCode;
        @Expose
        @SerializedName("productName")
        private String productName;
        @Expose
        @SerializedName("packageCode")
        private String packageCode;
        @Expose
        @SerializedName("packageName")
        private String packageName;
        @Expose
        @SerializedName("campaignCode")
        private String campaignCode;
        @Expose
        @SerializedName("campaignName")
        private String campaignName;
        @Expose
        @SerializedName("paymentStatus")
        private String paymentStatus;
        /**
         * Premiums are boxed Doubles, so a missing amount is null rather than 0.0 and needs a null
         * check before unboxing.
         */
        @Expose
        @SerializedName("totalPremium")
        private Double totalPremium;
        /**
         * newPremium is the only amount with a setter, so it can be replaced after parsing while
         * totalPremium keeps the value the server sent.
         */
        @Expose
        @SerializedName("newPremium")
        private Double newPremium;
        @Expose
        @SerializedName("payerType")
        private String payerType;
        @Expose
        @SerializedName("insuredTitle")
        private String insuredTitle;
        @Expose
        @SerializedName("insuredName")
        private String insuredName;
        @Expose
        @SerializedName("insuredSurname")
        private String insuredSurname;
        /**
         * idCardNo, email and mobileNo hold personal details that go wherever the row is
         * serialized.
         */
        @Expose
        @SerializedName("idCardNo")
        private String idCardNo;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("mobileNo")
        private String mobileNo;
        /**
         * Each date arrives under two keys, such as effectiveDate and effectiveDateStr. Both are
         * kept as plain strings and none is parsed here.
         */
        @Expose
        @SerializedName("effectiveDate")
        private String effectiveDate;
        @Expose
        @SerializedName("effectiveDateStr")
        private String effectiveDateStr;
        @Expose
        @SerializedName("expiryDate")
        private String expiryDate;
        @Expose
        @SerializedName("expiryDateStr")
        private String expiryDateStr;
        /**
         * suminsure is a String here, while the PA sum-insured options carry a Double id.
         */
        @Expose
        @SerializedName("suminsure")
        private String suminsure;
        /**
         * From here to courtName the fields are free text with no format enforced by this class.
         */
        @Expose
        @SerializedName("licenseNo")
        private String licenseNo;
        @Expose
        @SerializedName("licenseProvince")
        private String licenseProvince;
        @Expose
        @SerializedName("locationAddress")
        private String locationAddress;
        @Expose
        @SerializedName("source")
        private String source;
        @Expose
        @SerializedName("destination")
        private String destination;
        @Expose
        @SerializedName("period")
        private String period;
        @Expose
        @SerializedName("registerNo")
        private String registerNo;
        @Expose
        @SerializedName("claimNo1")
        private String claimNo1;
        @Expose
        @SerializedName("claimNo2")
        private String claimNo2;
        @Expose
        @SerializedName("blackCaseNo")
        private String blackCaseNo;
        @Expose
        @SerializedName("courtName")
        private String courtName;
        /**
         * paymentDate follows the same two-key pattern as the other dates.
         */
        @Expose
        @SerializedName("paymentDate")
        private String paymentDate;
        @Expose
        @SerializedName("paymentDateStr")
        private String paymentDateStr;
        @Expose
        @SerializedName("chkFlag")
        private boolean chkFlag;

        /** For the Payment and History rows of ResponsePaymentListAllModel. */
        public Data() {
        }

        /**
         * Arguments are assigned one to one in declaration order. With 39 parameters, most of them
         * Strings, a swapped pair still compiles, so call sites must keep the field order.
         */
        public Data(String paymentType, String refNo, String refNoSeq, String policyNo,
                    String productCode, String productName, String packageCode, String packageName,
                    String campaignCode, String campaignName, String paymentStatus,
                    Double totalPremium, Double newPremium, String payerType, String insuredTitle,
                    String insuredName, String insuredSurname, String idCardNo, String email,
                    String mobileNo, String effectiveDate, String effectiveDateStr,
                    String expiryDate, String expiryDateStr, String suminsure, String licenseNo,
                    String licenseProvince, String locationAddress, String source,
                    String destination, String period, String registerNo, String claimNo1,
                    String claimNo2, String blackCaseNo, String courtName, String paymentDate,
                    String paymentDateStr, boolean chkFlag) {
            this.paymentType = paymentType;
            this.refNo = refNo;
            this.refNoSeq = refNoSeq;
            this.policyNo = policyNo;
            this.productCode = productCode;
            this.productName = productName;
            this.packageCode = packageCode;
            this.packageName = packageName;
            this.campaignCode = campaignCode;
            this.campaignName = campaignName;
            this.paymentStatus = paymentStatus;
            this.totalPremium = totalPremium;
            this.newPremium = newPremium;
            this.payerType = payerType;
            this.insuredTitle = insuredTitle;
            this.insuredName = insuredName;
            this.insuredSurname = insuredSurname;
            this.idCardNo = idCardNo;
            this.email = email;
            this.mobileNo = mobileNo;
            this.effectiveDate = effectiveDate;
            this.effectiveDateStr = effectiveDateStr;
            this.expiryDate = expiryDate;
            this.expiryDateStr = expiryDateStr;
            this.suminsure = suminsure;
            this.licenseNo = licenseNo;
            this.licenseProvince = licenseProvince;
            this.locationAddress = locationAddress;
            this.source = source;
            this.destination = destination;
            this.period = period;
            this.registerNo = registerNo;
            this.claimNo1 = claimNo1;
            this.claimNo2 = claimNo2;
            this.blackCaseNo = blackCaseNo;
            this.courtName = courtName;
            this.paymentDate = paymentDate;
            this.paymentDateStr = paymentDateStr;
            this.chkFlag = chkFlag;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public String getRefNo() {
            return refNo;
        }

        public String getRefNoSeq() {
            return refNoSeq;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public Double getTotalPremium() {
            return totalPremium;
        }

        public Double getNewPremium() {
            return newPremium;
        }

        public String getPayerType() {
            return payerType;
        }

        public String getInsuredTitle() {
            return insuredTitle;
        }

        public String getInsuredName() {
            return insuredName;
        }

        public String getInsuredSurname() {
            return insuredSurname;
        }

        public String getIdCardNo() {
            return idCardNo;
        }

        public String getEmail() {
            return email;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public String getEffectiveDateStr() {
            return effectiveDateStr;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public String getExpiryDateStr() {
            return expiryDateStr;
        }

        public String getSuminsure() {
            return suminsure;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public String getLicenseProvince() {
            return licenseProvince;
        }

        public String getLocationAddress() {
            return locationAddress;
        }

        public String getSource() {
            return source;
        }

        public String getDestination() {
            return destination;
        }

        public String getPeriod() {
            return period;
        }

        public String getRegisterNo() {
            return registerNo;
        }

        public String getClaimNo1() {
            return claimNo1;
        }

        public String getClaimNo2() {
            return claimNo2;
        }

        public String getBlackCaseNo() {
            return blackCaseNo;
        }

        public String getCourtName() {
            return courtName;
        }

        public String getPaymentDate() {
            return paymentDate;
        }

        public String getPaymentDateStr() {
            return paymentDateStr;
        }

        /**
         * Named getChkFlag rather than isChkFlag. Gson reads the field directly, so the getter
         * name does not affect the JSON key.
         */
        public boolean getChkFlag() {
            return chkFlag;
        }

        /**
         * Changes this row in place; it is the only way the ticked state changes after
         * construction.
         */
        public void setChkFlag(boolean chkFlag) {
            this.chkFlag = chkFlag;
        }

        /**
         * Replaces only newPremium and leaves totalPremium untouched.
         */
        public void setNewPremium(Double newPremium) {
            this.newPremium = newPremium;
        }
    }
}
