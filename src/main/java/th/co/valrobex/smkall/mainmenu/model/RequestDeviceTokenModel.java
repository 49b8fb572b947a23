package th.co.valrobex.smkall.mainmenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body that registers the device's push token, with or without a login.
 */
public class RequestDeviceTokenModel {

    public RequestDeviceTokenModel(String deviceToken, String platForm) {
        this.deviceToken = deviceToken;
        this.platForm = platForm;
    }

    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("platForm")
    @Expose
    private String platForm;

}
