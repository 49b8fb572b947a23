/*
 * Gson body requesting an OTP for a mobile number. Each constructor sets mobileNo and at most one
 * of forgotPasswordToken and userId, leaving the other null.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestOTPGenerateModel {

    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("forgotPasswordToken")
    @Expose
    private String forgotPasswordToken;
    /**
     * Boxed so it stays null when unset; the int constructor autoboxes into it.
     */
    @SerializedName("userId")
    @Expose
    private Integer userId;

    public RequestOTPGenerateModel(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public RequestOTPGenerateModel(String forgotPasswordToken, String mobileNo) {
        this.forgotPasswordToken = forgotPasswordToken;
        this.mobileNo = mobileNo;
    }

    public RequestOTPGenerateModel(int userId, String mobileNo) {
        this.userId = userId;
        this.mobileNo = mobileNo;
    }
}
