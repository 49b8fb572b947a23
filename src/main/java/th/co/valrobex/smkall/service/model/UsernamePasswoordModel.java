package th.co.valrobex.smkall.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of updatePasswordForForgetPass (token from the forgot-password OTP, no old password) and
 * changePassword (old password, no token).
 */
public class UsernamePasswoordModel {

    @SerializedName("username")
    private String username;
    @SerializedName("password")
    private String password;
    @SerializedName("token")
    private String token;
    @SerializedName("oldPassword")
    private String oldPassword;

    public UsernamePasswoordModel(String username, String password, String token, String oldPassword) {
        this.username = username;
        this.password = password;
        this.token = token;
        this.oldPassword = oldPassword;
    }
}
