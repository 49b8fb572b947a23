/*
 * Gson request body that carries a single refreshToken value, which is set at construction and has
 * no setter.
 */
package th.co.valrobex.smkall.mainmenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the refresh token call.
 */
public class RequestRefreshTokenModel {

    public RequestRefreshTokenModel(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    @SerializedName("refreshToken")
    @Expose
    private String refreshToken;

}
