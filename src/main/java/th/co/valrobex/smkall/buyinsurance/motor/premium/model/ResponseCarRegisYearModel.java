/*
 * Maps the "registerYear" JSON array to a list of ResponsePrefixModel, whereas
 * RequestCalPremiumModel holds the same key as one String. The list stays null when the key is
 * missing.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ResponseCarRegisYearModel {
    @SerializedName("registerYear")
    @Expose
    private List<ResponsePrefixModel> registerYear = null;

    public List<ResponsePrefixModel> getRegisterYear() {
        return registerYear;
    }

    public void setRegisterYear(List<ResponsePrefixModel> registerYear) {
        this.registerYear = registerYear;
    }
}
