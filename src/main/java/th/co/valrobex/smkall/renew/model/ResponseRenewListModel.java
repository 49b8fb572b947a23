/*
 * Maps the reply of a renewal list request: a result code, a description and a list of RenewList
 * rows, each describing one policy. RenewList also has a seventeen-argument constructor and a
 * setter for every field, so rows can be built or changed in code, not only read from JSON. Fields
 * the constructor does not cover start as null, except channel, which starts as "MOBILE". The
 * outer class has only getters for the result code and description, so only Gson or other
 * reflection can fill them.
 */
package th.co.valrobex.smkall.renew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseRenewListModel {

    @SuppressWarnings("unused")
    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    @SuppressWarnings("unused")
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;

    /**
     * Null when the reply has no renewList key. An empty JSON array gives an empty list instead.
     */
    @SerializedName("renewList")
    @Expose
    private List<RenewList> renewList = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<RenewList> getRenewList() {
        return renewList;
    }

    /**
     * Stores the caller's list reference itself, not a copy, so later changes to that list show
     * through getRenewList.
     */
    public void setRenewList(List<RenewList> renewList) {
        this.renewList = renewList;
    }

    /**
     * Static nested class, so Gson can create rows without an instance of the outer class.
     */
    public static class RenewList {
        @SerializedName("policyNo")
        @Expose
        private String policyNo;

        @SerializedName("policyNoFormat")
        @Expose
        private String policyNoFormat;

        @SerializedName("productCode")
        @Expose
        private String productCode;

        @SerializedName("productDesc")
        @Expose
        private String productDesc;

        @SerializedName("packageDesc")
        @Expose
        private String packageDesc;

        @SerializedName("licenseNo")
        @Expose
        private String licenseNo;

        @SerializedName("licenseProvince")
        @Expose
        private String licenseProvince;

        @SerializedName("licenseProvinceDesc")
        @Expose
        private String licenseProvinceDesc;

        @SerializedName("custIdCard")
        @Expose
        private String custIdCard;

        /**
         * effectiveDate and expiryDate are kept as the strings received. This class does no date
         * parsing or format check.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;

        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;

        /**
         * plcParrd, currentStep and currentStepDesc are stored as given. The step is a string code
         * with its description held in a separate string.
         */
        @SerializedName("plcParrd")
        @Expose
        private String plcParrd;

        @SerializedName("currentStep")
        @Expose
        private String currentStep;

        @SerializedName("currentStepDesc")
        @Expose
        private String currentStepDesc;

        /**
         * readFlag, quotationNo and appNo are not constructor arguments. On rows built by the
         * constructor they stay null until a setter or parsed JSON fills them.
         */
        @SerializedName("readFlag")
        @Expose
        private String readFlag;

        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;

        @SerializedName("appNo")
        @Expose
        private String appNo;

        /**
         * The constructor never touches channel, so rows built with it keep "MOBILE" until
         * setChannel is called. A channel key in parsed JSON replaces the value.
         */
        @SerializedName("channel")
        @Expose
        private String channel = "MOBILE";

        /**
         * statusCode and msgError are also outside the constructor and start as null on rows built
         * with it.
         */
        @SuppressWarnings("unused")
        @SerializedName("statusCode")
        @Expose
        private String statusCode;

        @SerializedName("insureName")
        @Expose
        private String insureName;

        @SerializedName("assethouseNo")
        @Expose
        private String assethouseNo;

        @SerializedName("assetAddress")
        @Expose
        private String assetAddress;

        @SuppressWarnings("unused")
        @SerializedName("msgError")
        @Expose
        private String msgError;

        /**
         * Assigns the seventeen arguments in order to the fields of the same names, with no
         * checks. All the parameters are String, so swapping two of them still compiles. For
         * example, passing licenseProvinceDesc in the licenseProvince slot silently stores the
         * description as the code, so call sites must keep this order.
         */
        public RenewList(String policyNo, String policyNoFormat, String productCode, String productDesc, String packageDesc,
                         String licenseNo, String licenseProvince, String licenseProvinceDesc, String custIdCard,
                         String effectiveDate, String expiryDate, String plcParrd, String currentStep,
                         String currentStepDesc, String insureName, String assethouseNo, String assetAddress) {
            this.policyNo = policyNo;
            this.policyNoFormat = policyNoFormat;
            this.productCode = productCode;
            this.productDesc = productDesc;
            this.packageDesc = packageDesc;
            this.licenseNo = licenseNo;
            this.licenseProvince = licenseProvince;
            this.licenseProvinceDesc = licenseProvinceDesc;
            this.custIdCard = custIdCard;
            this.effectiveDate = effectiveDate;
            this.expiryDate = expiryDate;
            this.plcParrd = plcParrd;
            this.currentStep = currentStep;
            this.currentStepDesc = currentStepDesc;
            this.insureName = insureName;
            this.assethouseNo = assethouseNo;
            this.assetAddress = assetAddress;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getPolicyNoFormat() {
            return policyNoFormat;
        }

        public void setPolicyNoFormat(String policyNoFormat) {
            this.policyNoFormat = policyNoFormat;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getPackageDesc() {
            return packageDesc;
        }

        public void setPackageDesc(String packageDesc) {
            this.packageDesc = packageDesc;
        }

        public String getLicenseNo() {
            return licenseNo;
        }

        public void setLicenseNo(String licenseNo) {
            this.licenseNo = licenseNo;
        }

        public String getLicenseProvince() {
            return licenseProvince;
        }

        public void setLicenseProvince(String licenseProvince) {
            this.licenseProvince = licenseProvince;
        }

        public String getLicenseProvinceDesc() {
            return licenseProvinceDesc;
        }

        public void setLicenseProvinceDesc(String licenseProvinceDesc) {
            this.licenseProvinceDesc = licenseProvinceDesc;
        }

        public String getCustIdCard() {
            return custIdCard;
        }

        public void setCustIdCard(String custIdCard) {
            this.custIdCard = custIdCard;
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

        public String getPlcParrd() {
            return plcParrd;
        }

        public void setPlcParrd(String plcParrd) {
            this.plcParrd = plcParrd;
        }

        public String getCurrentStep() {
            return currentStep;
        }

        public void setCurrentStep(String currentStep) {
            this.currentStep = currentStep;
        }

        public String getCurrentStepDesc() {
            return currentStepDesc;
        }

        public void setCurrentStepDesc(String currentStepDesc) {
            this.currentStepDesc = currentStepDesc;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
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

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getInsureName() {
            return insureName;
        }

        public void setInsureName(String insureName) {
            this.insureName = insureName;
        }

        public String getAssethouseNo() {
            return assethouseNo;
        }

        public void setAssethouseNo(String assethouseNo) {
            this.assethouseNo = assethouseNo;
        }

        public String getAssetAddress() {
            return assetAddress;
        }

        public void setAssetAddress(String assetAddress) {
            this.assetAddress = assetAddress;
        }

        public String getMsgError() {
            return msgError;
        }

        /**
         * The only way to set msgError apart from Gson.
         */
        public void setMsgError(String msgError) {
            this.msgError = msgError;
        }
    }
}
