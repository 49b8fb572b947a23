/*
 * Gson target for a reply with a result code, a description and a list of Display entries. Each
 * entry holds a code, description, path, sequence number, an age range from minAge to maxAge, and
 * a display condition with its own code and description. All values are read-only after parsing or
 * construction.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseMenuHiModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("display")
    @Expose
    private List<Display> display = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Display> getDisplay() {
        return display;
    }

    /**
     * A different type from ResponseMenuTaModel.Display despite the same simple name, so an import
     * picks one or the other and they cannot be interchanged.
     */
    public static class Display {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("seq")
        @Expose
        private Integer seq;
        /**
         * minAge and maxAge are boxed and null when the reply omits them; this class does not
         * check that minAge is at most maxAge.
         */
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;
        /**
         * Kept as the raw string from the reply; no meaning is given to it in this class.
         */
        @SerializedName("displayCondition")
        @Expose
        private String displayCondition;
        @SerializedName("conditionCode")
        @Expose
        private String conditionCode;
        @SerializedName("conditionDesc")
        @Expose
        private String conditionDesc;

        public Display(String code, String desc, String path, Integer seq, Integer minAge, Integer maxAge, String displayCondition, String conditionCode, String conditionDesc) {
            this.code = code;
            this.desc = desc;
            this.path = path;
            this.seq = seq;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.displayCondition = displayCondition;
            this.conditionCode = conditionCode;
            this.conditionDesc = conditionDesc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getPath() {
            return path;
        }

        public Integer getSeq() {
            return seq;
        }

        public Integer getMinAge() {
            return minAge;
        }

        public Integer getMaxAge() {
            return maxAge;
        }

        public String getDisplayCondition() {
            return displayCondition;
        }

        public String getConditionCode() {
            return conditionCode;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }
    }
}
