/*
 * Gson target for a reply whose "provinces" array holds id/label rows. getProvinces returns null
 * when that key is absent.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvincesModel {

    @SerializedName("provinces")
    @Expose
    private List<ResponsePrefixModel> provinces;

    public List<ResponsePrefixModel> getProvinces() {
        return provinces;
    }
}
