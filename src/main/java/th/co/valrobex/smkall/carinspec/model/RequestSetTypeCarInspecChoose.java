package th.co.valrobex.smkall.carinspec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Contact of the person the staff inspector should reach; all blank when the customer inspects
 * the car by himself.
 */
public class RequestSetTypeCarInspecChoose {

    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("citizenId")
    @Expose
    private String citizenId;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;

    public RequestSetTypeCarInspecChoose(String firstName, String lastName, String citizenId, String email, String phone) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.citizenId = citizenId;
        this.email = email;
        this.phone = phone;
    }
}
