/*
 * Gson target whose "models" JSON array becomes a list of ResponsePrefixModel. The field is null
 * until set or filled from JSON, so check it before iterating.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ResponseCarModelModel {
    @SerializedName("models")
    @Expose
    private List<ResponsePrefixModel> models = null;

    public List<ResponsePrefixModel> getModels() {
        return models;
    }

    public void setModels(List<ResponsePrefixModel> models) {
        this.models = models;
    }
}
