/*
 * Holds car, package and product codes under matching JSON keys. With no accessors, its private
 * fields are read and written only through reflection, as Gson does.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestProductCompModel {
    @SerializedName("carCode")
    @Expose
    private String carCode;

    @SerializedName("packageCode")
    @Expose
    private String packageCode;

    @SerializedName("productCode")
    @Expose
    private String productCode;

}
