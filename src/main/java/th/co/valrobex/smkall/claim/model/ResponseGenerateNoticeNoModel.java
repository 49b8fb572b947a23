/*
 * Holds the noticeNo and resultCode strings read from a JSON reply; it has only getters, so
 * reflective deserialization such as Gson's fills them.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseGenerateNoticeNoModel {
    @SerializedName("noticeNo")
    @Expose
    private String noticeNo;
    @SerializedName("resultCode")
    @Expose
    private String resultCode;

    public String getNoticeNo() {
        return noticeNo;
    }

    public String getResultCode() {
        return resultCode;
    }
}
