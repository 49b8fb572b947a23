package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The photos of a self-reported claim. Each entry has the same keys as the ClaimImage that
 * saveMySelfImageClaim sends, so that class is reused for the list.
 */
public class ResponseMySelfImageClaimModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("detail")
    @Expose
    private List<RequestGenerateClaimModel.ClaimImage> detail;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<RequestGenerateClaimModel.ClaimImage> getDetail() {
        return detail;
    }
}
