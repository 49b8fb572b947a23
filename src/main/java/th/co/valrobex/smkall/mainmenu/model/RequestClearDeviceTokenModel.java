package th.co.valrobex.smkall.mainmenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of the logout call, which unlinks the device's push token from the login.
 */
public class RequestClearDeviceTokenModel {

    public RequestClearDeviceTokenModel(String accessToken, String deviceToken) {
        this.accessToken = accessToken;
        this.deviceToken = deviceToken;
    }

    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;

}
