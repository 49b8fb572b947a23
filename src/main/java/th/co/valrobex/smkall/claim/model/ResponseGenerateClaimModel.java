/*
 * Reply to generating a claim. resultCode and resultDesc report the outcome, and noticeNo names
 * the new claim. The non-motor fragment reads noticeNo only after resultCode equals "200".
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGenerateClaimModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("noticeNo")
    @Expose
    private String noticeNo;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public String getNoticeNo() {
        return noticeNo;
    }
}
