package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One id/label row of a master-data list (prefix, province, district and the pick lists of other
 * screens). prvOic and ampOic are the province and district codes a district row carries.
 */
public class ResponsePrefixModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("flag")
    @Expose
    private String flag;
    @SerializedName("prvOic")
    @Expose
    private String prvOic;
    @SerializedName("ampOic")
    @Expose
    private String ampOic;

    public ResponsePrefixModel(String id, String label, String flag, String prvOic, String ampOic) {
        this.id = id;
        this.label = label;
        this.flag = flag;
        this.prvOic = prvOic;
        this.ampOic = ampOic;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getFlag() {
        return flag;
    }

    public String getPrvOic() {
        return prvOic;
    }

    public String getAmpOic() {
        return ampOic;
    }
}
