/*
 * Gson request body for adding a user identified by facebookId, together with name, email, mobile
 * number, PIN, calling channel and token. All nine fields are set once, in the constructor's
 * order.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestAddUserFacebookModel {

    @SerializedName("facebookId")
    @Expose
    private String facebookId;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("callBy")
    @Expose
    private String callBy;
    @SerializedName("callByDesc")
    @Expose
    private String callByDesc;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Arguments are stored as given; a null field is left out of the JSON unless the Gson in use
     * serializes nulls.
     */
    public RequestAddUserFacebookModel(String facebookId, String firstName, String lastName, String email,
                                       String mobileNo, String pin, String callBy, String callByDesc, String token) {
        this.facebookId = facebookId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.mobileNo = mobileNo;
        this.pin = pin;
        this.callBy = callBy;
        this.callByDesc = callByDesc;
        this.token = token;
    }
}
