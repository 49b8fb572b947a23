/*
 * Gson target for a reply holding a result code, a description and a list of Coverage rows. Each
 * row carries a type, sequence number, code, description and unit, plus two parallel value
 * columns, cover1 and cover2, each paired with a strike flag of the same suffix. Only the cover
 * values and strike flags have setters, so they are the parts of a parsed row that can be changed
 * in place.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCompareTAModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null, not an empty list, when the reply has no "coverage" key.
     */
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
     * The digit suffix links fields: cover1 goes with strike_flag1, and cover2 with strike_flag2.
     */
    public static class Coverage {

        @SerializedName("type")
        @Expose
        private String type;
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
        /**
         * The snake_case Java name matches the JSON key exactly, unlike the camelCase fields
         * around it.
         */
        @SerializedName("strike_flag1")
        @Expose
        private String strike_flag1;
        @SerializedName("strike_flag2")
        @Expose
        private String strike_flag2;

        /**
         * Sets everything except the two strike flags, which stay null until their setters are
         * called.
         */
        public Coverage(String type, Integer seq, String code, String description, String cover1, String cover2, String unit) {
            this.type = type;
            this.seq = seq;
            this.code = code;
            this.description = description;
            this.cover1 = cover1;
            this.cover2 = cover2;
            this.unit = unit;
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

        public void setCover1(String cover1) {
            this.cover1 = cover1;
        }

        public String getCover2() {
            return cover2;
        }

        public void setCover2(String cover2) {
            this.cover2 = cover2;
        }

        public String getUnit() {
            return unit;
        }

        public String getStrike_flag1() {
            return strike_flag1;
        }

        public void setStrike_flag1(String strike_flag1) {
            this.strike_flag1 = strike_flag1;
        }

        public String getStrike_flag2() {
            return strike_flag2;
        }

        public void setStrike_flag2(String strike_flag2) {
            this.strike_flag2 = strike_flag2;
        }
    }
}
