/*
 * Gson row of a sub-district list: id and label as in the other master-data rows, plus zipCode,
 * the postal code of that sub-district. Being Serializable, it can be put in an Intent or Bundle
 * extra.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ResponseSubDistrictModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("zipCode")
    @Expose
    private String zipCode;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getZipCode() {
        return zipCode;
    }
}
