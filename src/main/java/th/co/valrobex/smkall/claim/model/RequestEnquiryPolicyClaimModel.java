/*
 * Request body for a policy enquiry, written by Gson under the key names in the annotations. It
 * has no getters or setters, so its values are fixed once the constructor runs.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestEnquiryPolicyClaimModel {

    @SerializedName("licenseNo")
    @Expose
    private String licenseNo;
    @SerializedName("licenseProvince")
    @Expose
    private String licenseProvince;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("cardId")
    @Expose
    private String cardId;
    @SerializedName("claimNo")
    @Expose
    private String claimNo;
    @SerializedName("policyNo")
    @Expose
    private String policyNo;

    /**
     * Each argument is stored as given, with no trimming or checks. Gson leaves null fields out of
     * the JSON by default, so a caller can pass null for any criterion it does not search by, and
     * that key is simply not sent.
     */
    public RequestEnquiryPolicyClaimModel(String licenseNo, String licenseProvince, String firstName, String lastName,
                                          String cardId, String claimNo, String policyNo) {
        this.licenseNo = licenseNo;
        this.licenseProvince = licenseProvince;
        this.firstName = firstName;
        this.lastName = lastName;
        this.cardId = cardId;
        this.claimNo = claimNo;
        this.policyNo = policyNo;
    }
}
