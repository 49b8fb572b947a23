/*
 * Receives the result of a car-inspection photo upload as three strings that Gson reads through
 * their @SerializedName keys. It has only the implicit no-argument constructor, and any key
 * missing from the response leaves its field null.
 */
package th.co.valrobex.smkall.tracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCarInspecUploadPhotoModel {
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("appNo")
    @Expose
    private String appNo;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }
}
