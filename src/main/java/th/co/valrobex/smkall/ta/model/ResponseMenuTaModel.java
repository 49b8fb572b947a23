/*
 * Gson target for a reply with a result code, a description and a list of Display entries. Each
 * entry holds a code, description, path, a traveller range from minTraveller to maxTraveller, and
 * a pattern string. Fields have no setters and are set either by Gson or by the Display
 * constructor.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseMenuTaModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null, not empty, when the reply has no "display" key.
     */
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
        /**
         * Both bounds are boxed and null when absent; nothing here checks that minTraveller is at
         * most maxTraveller or that either is positive.
         */
        @SerializedName("minTraveller")
        @Expose
        private Integer minTraveller;
        @SerializedName("maxTraveller")
        @Expose
        private Integer maxTraveller;
        @SerializedName("pattern")
        @Expose
        private String pattern;

        public Display(String code, String desc, String path, Integer minTraveller, Integer maxTraveller, String pattern) {
            this.code = code;
            this.desc = desc;
            this.path = path;
            this.minTraveller = minTraveller;
            this.maxTraveller = maxTraveller;
            this.pattern = pattern;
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

        public Integer getMinTraveller() {
            return minTraveller;
        }

        public Integer getMaxTraveller() {
            return maxTraveller;
        }

        public String getPattern() {
            return pattern;
        }
    }
}
