/*
 * Gson response holding resultCode, resultDesc and a list of Appo entries, each with an id, a
 * label and a conditionFlag. Callers read the result through getters.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseAppoModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Stays null when the JSON has no "appo" key, so getAppo() can return null.
     */
    @SerializedName("appo")
    @Expose
    private List<Appo> appo = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Appo> getAppo() {
        return appo;
    }

    /**
     * Serializable, so a single entry or a list of entries can be put into a Bundle or Intent
     * extra.
     */
    public static class Appo implements Serializable {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("conditionFlag")
        @Expose
        private String conditionFlag;

        public Appo(String id, String label, String conditionFlag) {
            this.id = id;
            this.label = label;
            this.conditionFlag = conditionFlag;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getConditionFlag() {
            return conditionFlag;
        }

        /**
         * conditionFlag is the only field of an entry that can change after construction; id and
         * label are fixed.
         */
        public void setConditionFlag(String conditionFlag) {
            this.conditionFlag = conditionFlag;
        }
    }
}
