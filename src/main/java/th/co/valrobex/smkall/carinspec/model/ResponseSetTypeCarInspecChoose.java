/*
 * Holds an application number together with a result code and a result description. The object is
 * either mapped by Gson from the keys in @SerializedName or built through the three-argument
 * constructor. All three values are kept as plain strings, and their contents are not checked.
 */
package th.co.valrobex.smkall.carinspec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSetTypeCarInspecChoose {

    public ResponseSetTypeCarInspecChoose(String appNo, String resultCode, String resultDesc) {
        this.appNo = appNo;
        this.resultCode = resultCode;
        this.resultDesc = resultDesc;
    }

    @SerializedName("appNo")
    @Expose
    private String appNo;
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;

    public String getAppNo() {
        return appNo;
    }

    public void setAppNo(String appNo) {
        this.appNo = appNo;
    }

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

}
