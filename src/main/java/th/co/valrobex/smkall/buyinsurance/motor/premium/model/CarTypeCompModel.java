/*
 * Wraps a single car type identifier as text, which Gson maps to and from a JSON object with one
 * carTypeId key.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarTypeCompModel {

    @SerializedName("carTypeId")
    @Expose
    private String carTypeId;

    public CarTypeCompModel(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
