/*
 * Gson target for an OAuth token reply. The SerializedName keys map the snake_case JSON names onto
 * these fields. expiresIn is a boxed Long, null when expires_in is omitted. In OAuth 2.0 that
 * value counts seconds from when the token was issued.
 */
package th.co.valrobex.smkall.service.model;

import com.google.gson.annotations.SerializedName;

/**
 * OAuth token reply of sendAuthForGetToken, sendAuthForGetTokenFacebook and getRefreshToken.
 */
public class ResponseTokenModel {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("token_type")
    private String tokenType;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private Long expiresIn;
    @SerializedName("scope")
    private String scope;

    public String getAccessToken() {
        return accessToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getScope() {
        return scope;
    }
}
