package th.co.valrobex.smkall.service.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

/**
 * Non-motor occupation list; each row is an id/label item.
 */
public class ResponseOccupationNonMoModel {

    @SerializedName("occupation")
    private List<ResponsePrefixModel> occupation;

    public List<ResponsePrefixModel> getOccupation() {
        return occupation;
    }
}
