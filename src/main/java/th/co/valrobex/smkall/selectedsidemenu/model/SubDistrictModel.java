/*
 * Gson target for a reply whose "subDistricts" array holds sub-district rows with postal codes.
 * getSubDistricts returns null when that key is absent.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubDistrictModel {

    @SerializedName("subDistricts")
    @Expose
    private List<ResponseSubDistrictModel> subDistricts;

    public List<ResponseSubDistrictModel> getSubDistricts() {
        return subDistricts;
    }
}
