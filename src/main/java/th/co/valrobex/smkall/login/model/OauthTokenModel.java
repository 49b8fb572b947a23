/*
 * Gson body for an OAuth token request: grant type, user name and password, serialized as
 * grant_type, username and password. The values are fixed at construction, since there are no
 * setters.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OauthTokenModel {

    @SerializedName("grant_type")
    @Expose
    private String grantType;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("password")
    @Expose
    private String password;

    public OauthTokenModel(String grantType, String username, String password) {
        this.grantType = grantType;
        this.username = username;
        this.password = password;
    }
}
