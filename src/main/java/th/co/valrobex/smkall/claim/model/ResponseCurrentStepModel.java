/*
 * Gson response model reporting claim progress: a claim number, a notice number and a step. It has
 * no constructor, so missing keys leave fields null.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCurrentStepModel {

    @SerializedName("claimNo")
    @Expose
    private String claimNo;
    @SerializedName("noticeNo")
    @Expose
    private String noticeNo;
    /**
     * A string, not a number, so compare steps by their text.
     */
    @SerializedName("step")
    @Expose
    private String step;

    public String getNoticeNo() {
        return noticeNo;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String step) {
        this.step = step;
    }

    public String getClaimNo() {
        return claimNo;
    }

    public void setClaimNo(String claimNo) {
        this.claimNo = claimNo;
    }
}
