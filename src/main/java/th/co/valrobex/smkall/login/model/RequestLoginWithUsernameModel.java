/*
 * Gson body carrying a user name and password for login, serialized as userName and password;
 * without setters the values stay as constructed.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestLoginWithUsernameModel {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("password")
    @Expose
    private String password;

    public RequestLoginWithUsernameModel(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }
}
