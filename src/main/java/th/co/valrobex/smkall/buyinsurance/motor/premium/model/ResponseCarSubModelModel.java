/*
 * Holds the "subModels" JSON array as a list of CarSubModelModel. Because the class is
 * Serializable, Java serialization also writes the list, and then every element must be
 * serializable.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseCarSubModelModel implements Serializable {
    @SerializedName("subModels")
    @Expose
    private List<CarSubModelModel> subModels = null;

    public List<CarSubModelModel> getSubModels() {
        return subModels;
    }

    public void setSubModels(List<CarSubModelModel> subModels) {
        this.subModels = subModels;
    }
}
