/*
 * Gson wrapper for the customer info reply. getUsers returns the nested profile, or null when
 * "users" is absent.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseInfoCustomerModel {

    @SerializedName("users")
    @Expose
    private InfoCustomerModel users;

    public InfoCustomerModel getUsers() {
        return users;
    }
}
