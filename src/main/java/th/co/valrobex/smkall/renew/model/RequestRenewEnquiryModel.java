/*
 * Carries the search keys of a renewal enquiry as an object that Gson maps to JSON, writing each
 * field under the key named in its @SerializedName. All five values come in through the
 * constructor, and the setters can change them before the object is serialized.
 */
package th.co.valrobex.smkall.renew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestRenewEnquiryModel {

    @SuppressWarnings("unused")
    @SerializedName("productCode")
    @Expose
    private String productCode;

    @SuppressWarnings("unused")
    @SerializedName("policyNo")
    @Expose
    private String policyNo;

    @SuppressWarnings("unused")
    @SerializedName("licenseNo")
    @Expose
    private String licenseNo;

    @SuppressWarnings("unused")
    @SerializedName("licenseProvince")
    @Expose
    private String licenseProvince;

    @SuppressWarnings("unused")
    @SerializedName("custIdCard")
    @Expose
    private String custIdCard;

    /**
     * Stores the arguments as given, with no checks. A null argument is left out of the JSON under
     * Gson's default settings, which skip null fields.
     */
    public RequestRenewEnquiryModel(String productCode, String policyNo, String licenseNo, String licenseProvince, String custIdCard) {
        this.productCode = productCode;
        this.policyNo = policyNo;
        this.licenseNo = licenseNo;
        this.licenseProvince = licenseProvince;
        this.custIdCard = custIdCard;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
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

    public String getCustIdCard() {
        return custIdCard;
    }

    public void setCustIdCard(String custIdCard) {
        this.custIdCard = custIdCard;
    }
}
