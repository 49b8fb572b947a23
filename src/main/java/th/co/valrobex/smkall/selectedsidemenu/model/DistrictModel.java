/*
 * Gson target for a reply whose "districts" array holds id/label rows. getDistricts returns null
 * when that key is absent.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictModel {

    @SerializedName("districts")
    @Expose
    private List<ResponsePrefixModel> districts;

    public List<ResponsePrefixModel> getDistricts() {
        return districts;
    }
}
