/*
 * Gson-mapped holder for one type string under the JSON key "type". It is fixed at construction
 * and has no setter.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestZoneInterTAModel {

    @SerializedName("type")
    @Expose
    private String type;

    public RequestZoneInterTAModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
