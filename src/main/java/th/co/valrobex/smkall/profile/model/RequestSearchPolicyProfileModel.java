/*
 * Holds the search criteria for a policy lookup, ready for Gson to write as JSON. Each field goes
 * out under the snake_case key in its @SerializedName, so Java names can change freely but the key
 * strings must match what the receiving side reads.
 */
package th.co.valrobex.smkall.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSearchPolicyProfileModel {
    @SerializedName("typ_search")
    @Expose
    private String typSearch;
    @SerializedName("id_card")
    @Expose
    private String idCard;
    @SerializedName("license")
    @Expose
    private String license;
    @SerializedName("license_province")
    @Expose
    private String licenseProvince;
    @SerializedName("policy")
    @Expose
    private String policy;

    /**
     * All five arguments are Strings taken by position, so swapped arguments still compile.
     * Criteria a search does not use can be passed as null, and Gson by default leaves null fields
     * out of the JSON it writes.
     */
    public RequestSearchPolicyProfileModel(String typSearch, String idCard, String license, String licenseProvince, String policy) {
        this.typSearch = typSearch;
        this.idCard = idCard;
        this.license = license;
        this.licenseProvince = licenseProvince;
        this.policy = policy;
    }

    public String getTypSearch() {
        return typSearch;
    }

    public void setTypSearch(String typSearch) {
        this.typSearch = typSearch;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getLicense() {
        return license;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public String getLicenseProvince() {
        return licenseProvince;
    }

    public void setLicenseProvince(String licenseProvince) {
        this.licenseProvince = licenseProvince;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }
}
