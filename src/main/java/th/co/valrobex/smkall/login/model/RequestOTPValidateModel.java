/*
 * Gson body submitting an OTP with the token it belongs to; userName and mobileNo are filled only
 * by the four-argument constructor.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestOTPValidateModel {

    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("otp")
    @Expose
    private String otp;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    /**
     * Leaves userName and mobileNo null, so with default Gson settings they are omitted from the
     * JSON.
     */
    public RequestOTPValidateModel(String token, String otp) {
        this.token = token;
        this.otp = otp;
    }

    /**
     * userName is the Facebook id for a Facebook registration and the email for a username one.
     */
    public RequestOTPValidateModel(String token, String otp, String userName, String mobileNo) {
        this.token = token;
        this.otp = otp;
        this.userName = userName;
        this.mobileNo = mobileNo;
    }
}
