/*
 * Gson model for a compare-coverage response: a result code and description plus a list of
 * Coverage rows. Each field is read from the JSON key given in its @SerializedName. The outer
 * class offers only getters, so callers cannot change a parsed response. A response without a
 * coverage key leaves the list null.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseComparePAModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("coverage")
    @Expose
    private List<Coverage> coverage = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Coverage> getCoverage() {
        return coverage;
    }

    /**
     * Besides parsing, a Coverage can be built in code through its eight-argument constructor. Its
     * parameters are assigned one to one in the same order as the fields below.
     */
    public static class Coverage {

        @SerializedName("type")
        @Expose
        private String type;
        /**
         * seq is a boxed Integer, so a row without a seq key gives null rather than 0.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("cover1")
        @Expose
        private String cover1;
        @SerializedName("cover2")
        @Expose
        private String cover2;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("cover")
        @Expose
        private String cover;

        public Coverage(String type, Integer seq, String code, String description, String cover1, String cover2, String unit, String cover) {
            this.type = type;
            this.seq = seq;
            this.code = code;
            this.description = description;
            this.cover1 = cover1;
            this.cover2 = cover2;
            this.unit = unit;
            this.cover = cover;
        }

        public String getType() {
            return type;
        }

        public Integer getSeq() {
            return seq;
        }

        public String getCode() {
            return code;
        }

        public String getDescription() {
            return description;
        }

        public String getCover1() {
            return cover1;
        }

        public String getCover2() {
            return cover2;
        }

        public String getUnit() {
            return unit;
        }

        public String getCover() {
            return cover;
        }
    }
}
