/*
 * Maps the JSON reply of a renewal detail lookup into objects through Gson: an outer result code
 * and description, plus a ResultData body. The body holds product, package and campaign values as
 * strings. It reuses the customer, address, policy and benefit types of
 * RequestQuotationSaveFRModel, so those parts have the same shape as in that model. Each Cover row
 * in coverList gives a cover's code, description, order and insured amount, the amount both as a
 * number and as text. Gson fills the fields from keys of the same names, and callers read them
 * back through getters; nothing here checks or combines values.
 */
package th.co.valrobex.smkall.renew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;

/**
 * resultCode and resultDesc sit beside resultData. If the reply has no resultData key, the body
 * stays null, so a caller of getResultData must allow for null.
 */
public class ResponseRenewDetailFRModel {

    @SuppressWarnings("unused")
    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    @SuppressWarnings("unused")
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;

    @SuppressWarnings("unused")
    @SerializedName("resultData")
    @Expose
    private ResultData resultData;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested class, so Gson can build it without an instance of the outer class.
     */
    public static class ResultData {
        @SuppressWarnings("unused")
        @SerializedName("policyNo")
        @Expose
        private String policyNo;

        @SerializedName("contractNo")
        @Expose
        private String contractNo;

        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("packageDesc")
        @Expose
        private String packageDesc;
        @SerializedName("campaignName")
        @Expose
        private String campaignName;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("changeCampaignFlag")
        @Expose
        private String changeCampaignFlag;
        @SerializedName("displayCode")
        @Expose
        private String displayCode;
        @SerializedName("customer")
        @Expose
        private RequestQuotationSaveFRModel.Customer customer;
        /**
         * address, policy, benefit and coverList start as null. A missing key leaves them null,
         * not an empty list or object.
         */
        @SerializedName("address")
        @Expose
        private List<RequestQuotationSaveFRModel.Address> address = null;
        @SerializedName("policy")
        @Expose
        private RequestQuotationSaveFRModel.Policy policy = null;
        @SerializedName("benefit")
        @Expose
        private RequestQuotationSaveFRModel.Benefit benefit = null;
        /**
         * coverList is public as well as reachable through its getter and setter, so code can
         * replace it directly without calling setCoverList.
         */
        @SerializedName("coverList")
        @Expose
        public List<Cover> coverList = null;

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getContractNo() {
            return contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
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

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getChangeCampaignFlag() {
            return changeCampaignFlag;
        }

        public void setChangeCampaignFlag(String changeCampaignFlag) {
            this.changeCampaignFlag = changeCampaignFlag;
        }

        public String getDisplayCode() {
            return displayCode;
        }

        public void setDisplayCode(String displayCode) {
            this.displayCode = displayCode;
        }

        public RequestQuotationSaveFRModel.Customer getCustomer() {
            return customer;
        }

        public void setCustomer(RequestQuotationSaveFRModel.Customer customer) {
            this.customer = customer;
        }

        public List<RequestQuotationSaveFRModel.Address> getAddress() {
            return address;
        }

        public void setAddress(List<RequestQuotationSaveFRModel.Address> address) {
            this.address = address;
        }

        public RequestQuotationSaveFRModel.Policy getPolicy() {
            return policy;
        }

        public void setPolicy(RequestQuotationSaveFRModel.Policy policy) {
            this.policy = policy;
        }

        public RequestQuotationSaveFRModel.Benefit getBenefit() {
            return benefit;
        }

        public void setBenefit(RequestQuotationSaveFRModel.Benefit benefit) {
            this.benefit = benefit;
        }

        public List<Cover> getCoverList() {
            return coverList;
        }

        public void setCoverList(List<Cover> coverList) {
            this.coverList = coverList;
        }
    }

    /**
     * Unlike ResultData, this is an inner class, so each Cover is tied to an enclosing
     * ResponseRenewDetailFRModel. Code outside the class has to create one through such an
     * instance, as outer.new Cover().
     */
    public class Cover {

        @SerializedName("coverCode")
        @Expose
        public String coverCode;
        @SerializedName("nmtCode")
        @Expose
        public String nmtCode;
        @SerializedName("nmtDesc")
        @Expose
        public String nmtDesc;
        /**
         * coverOrder and insure are boxed types, so they stay null when their keys are absent.
         * Unboxing them into int or double then throws NullPointerException.
         */
        @SerializedName("coverOrder")
        @Expose
        public Integer coverOrder;
        /**
         * insure holds the amount as a Double, and insureStr holds a separate text form. The two
         * are set independently and are not kept in step here.
         */
        @SerializedName("insure")
        @Expose
        public Double insure;
        @SerializedName("insureStr")
        @Expose
        public String insureStr;

        public String getCoverCode() {
            return coverCode;
        }

        public void setCoverCode(String coverCode) {
            this.coverCode = coverCode;
        }

        public Integer getCoverOrder() {
            return coverOrder;
        }

        public void setCoverOrder(Integer coverOrder) {
            this.coverOrder = coverOrder;
        }

        public String getNmtCode() {
            return nmtCode;
        }

        public void setNmtCode(String nmtCode) {
            this.nmtCode = nmtCode;
        }

        public String getNmtDesc() {
            return nmtDesc;
        }

        public void setNmtDesc(String nmtDesc) {
            this.nmtDesc = nmtDesc;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        /**
         * insureStr has only this getter, so its value comes from Gson or from writing the public
         * field directly.
         */
        public String getInsureStr() {
            return insureStr;
        }

    }
}
