/*
 * Gson target for a reply whose "prefixs" array holds id/label rows. getPrefixs returns null when
 * that key is absent.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PrefixModel {

    @SerializedName("prefixs")
    @Expose
    private List<ResponsePrefixModel> prefixs;

    public List<ResponsePrefixModel> getPrefixs() {
        return prefixs;
    }
}
