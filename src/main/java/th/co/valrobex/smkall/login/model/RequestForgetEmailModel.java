/*
 * Gson body that identifies a user by first name, last name and mobile number, sent as firstName,
 * lastName and mobileNo. The values are fixed at construction.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestForgetEmailModel {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;

    public RequestForgetEmailModel(String firstName, String lastName, String mobileNo) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobileNo = mobileNo;
    }
}
