/*
 * Gson body pairing a user name with a mobile number, serialized as userName and mobileNo and set
 * only through the constructor.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestForgetPassModel {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    public RequestForgetPassModel(String userName, String mobileNo) {
        this.userName = userName;
        this.mobileNo = mobileNo;
    }
}
