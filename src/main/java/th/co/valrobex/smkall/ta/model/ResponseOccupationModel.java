/*
 * Gson target for a reply with a result code, a description and a list of Occupation entries, each
 * holding an id, a label and a significance string.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseOccupationModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null when the reply has no "occupation" key.
     */
    @SerializedName("occupation")
    @Expose
    private List<Occupation> occupation = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Occupation> getOccupation() {
        return occupation;
    }

    /**
     * Occupation is Serializable, so a single entry can be passed in an Intent or Bundle; the
     * outer reply class is not.
     */
    public static class Occupation implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("significance")
        @Expose
        private String significance;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getSignificance() {
            return significance;
        }
    }
}
