/*
 * Maps the JSON array under "brands" to a list of ResponsePrefixModel. The list starts null and
 * stays null when the key is absent, so check it before iterating.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ResponseCarBrandModel {
    @SerializedName("brands")
    @Expose
    private List<ResponsePrefixModel> brands = null;

    public List<ResponsePrefixModel> getBrands() {
        return brands;
    }

    public void setBrands(List<ResponsePrefixModel> brands) {
        this.brands = brands;
    }
}
