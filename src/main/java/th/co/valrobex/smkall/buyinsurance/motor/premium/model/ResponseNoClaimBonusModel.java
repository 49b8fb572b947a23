/*
 * Maps the "noClaimBonuses" JSON array to a list of ResponsePrefixModel. Nothing here links it to
 * the noClaimBonus fields of RequestCalPremiumModel, and the list is null when its key is absent.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ResponseNoClaimBonusModel {
    @SerializedName("noClaimBonuses")
    @Expose
    private List<ResponsePrefixModel> noClaimBonuses = null;

    public List<ResponsePrefixModel> getNoClaimBonuses() {
        return noClaimBonuses;
    }

    public void setNoClaimBonuses(List<ResponsePrefixModel> noClaimBonuses) {
        this.noClaimBonuses = noClaimBonuses;
    }
}
