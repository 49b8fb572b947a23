/*
 * Request body that carries an access token, a device token and a platform string, each serialized
 * by Gson under the key that matches its field name. The constructor is the only way this class
 * sets the values, and it has no getters.
 */
package th.co.valrobex.smkall.mainmenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestDeviceTokenNoticeModel {

    public RequestDeviceTokenNoticeModel(String accessToken, String deviceToken, String platForm) {
        this.accessToken = accessToken;
        this.deviceToken = deviceToken;
        this.platForm = platForm;
    }

    @SerializedName("accessToken")
    @Expose
    private String accessToken;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("platForm")
    @Expose
    private String platForm;

}
