/*
 * Builds a JSON object from a channel string and a list of coverage entries, each holding codes, a
 * description, rates, amounts, an order number and two string flags. Gson writes the outer object
 * with keys channel and paCoverage, and writes each entry under the keys named in its
 * @SerializedName. Entries are built with one long positional constructor and changed later
 * through setters. Because the list is held by reference, a setter call on an entry after the
 * outer object is built still shows up when Gson writes it. Nothing here computes, checks or sorts
 * any value.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestCoveragePAModel {
    @Expose
    @SerializedName("channel")
    private String channel;

    /**
     * The list is stored as passed, not copied, so the caller's later changes to it reach the
     * JSON.
     */
    @Expose
    @SerializedName("paCoverage")
    private List<PaCoverage> paCoverage;

    /**
     * A null list is accepted and, under Gson's default settings, the paCoverage key is then left
     * out of the JSON entirely.
     */
    public RequestCoveragePAModel(String channel, List<PaCoverage> paCoverage) {
        this.channel = channel;
        this.paCoverage = paCoverage;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public List<PaCoverage> getPaCoverage() {
        return paCoverage;
    }

    public void setPaCoverage(List<PaCoverage> paCoverage) {
        this.paCoverage = paCoverage;
    }

    // For Child Model
    public static class PaCoverage {
        /**
         * The fields of this nested type are all boxed or String, so each one may be null. Under
         * default Gson settings a null field is dropped from that entry's JSON object.
         */
        @Expose
        @SerializedName("campaignCode")
        private String campaignCode;

        @Expose
        @SerializedName("groupCode")
        private String groupCode;

        @Expose
        @SerializedName("nmtCode")
        private String nmtCode;

        @Expose
        @SerializedName("desc")
        private String desc;

        @Expose
        @SerializedName("type")
        private String type;

        @Expose
        @SerializedName("noteCode")
        private String noteCode;

        @Expose
        @SerializedName("calculateType")
        private String calculateType;

        /**
         * preNet is only stored. Nothing in this class computes it from insure, the rates,
         * preNetOcc or preNetAge.
         */
        @Expose
        @SerializedName("preNet")
        private Double preNet;

        @Expose
        @SerializedName("calFlag")
        private String calFlag;

        @Expose
        @SerializedName("coverCode")
        private String coverCode;

        /**
         * coverOrder is only carried. The list keeps whatever order the caller built it in,
         * whatever coverOrder says.
         */
        @Expose
        @SerializedName("coverOrder")
        private Integer coverOrder;

        @Expose
        @SerializedName("insure")
        private Double insure;

        /**
         * deduct and cap are stored as given. Nothing here checks them against insure or against
         * each other.
         */
        @Expose
        @SerializedName("deduct")
        private Double deduct;

        @Expose
        @SerializedName("cap")
        private Double cap;

        /**
         * rateMin, rateMax and rateUse are independent fields. Nothing here keeps rateUse between
         * rateMin and rateMax, so for example rateUse 5.0 with rateMax 3.0 is written as is.
         */
        @Expose
        @SerializedName("rateMin")
        private Double rateMin;

        @Expose
        @SerializedName("rateMax")
        private Double rateMax;

        @Expose
        @SerializedName("rateUse")
        private Double rateUse;

        /**
         * preNetOcc and preNetAge are kept apart from preNet. A change to one of the three does
         * not touch the others.
         */
        @Expose
        @SerializedName("preNetOcc")
        private Double preNetOcc;

        @Expose
        @SerializedName("preNetAge")
        private Double preNetAge;

        /**
         * displayFlag and selected are strings, not booleans, so Gson writes them as JSON strings.
         * For example, a value of "1" is written as "selected":"1", not as true.
         */
        @Expose
        @SerializedName("displayFlag")
        private String displayFlag;

        @Expose
        @SerializedName("selected")
        private String selected;

        /**
         * Twenty-one positional arguments, with seven Doubles in a row from deduct to preNetAge.
         * Passing two of them in the wrong order still compiles and only shows up as wrong numbers
         * in the JSON.
         */
        public PaCoverage(String campaignCode, String groupCode, String nmtCode, String desc, String type, String noteCode, String calculateType, Double preNet, String calFlag, String coverCode, Integer coverOrder, Double insure, Double deduct, Double cap, Double rateMin, Double rateMax, Double rateUse, Double preNetOcc, Double preNetAge, String displayFlag, String selected) {
            this.campaignCode = campaignCode;
            this.groupCode = groupCode;
            this.nmtCode = nmtCode;
            this.desc = desc;
            this.type = type;
            this.noteCode = noteCode;
            this.calculateType = calculateType;
            this.preNet = preNet;
            this.calFlag = calFlag;
            this.coverCode = coverCode;
            this.coverOrder = coverOrder;
            this.insure = insure;
            this.deduct = deduct;
            this.cap = cap;
            this.rateMin = rateMin;
            this.rateMax = rateMax;
            this.rateUse = rateUse;
            this.preNetOcc = preNetOcc;
            this.preNetAge = preNetAge;
            this.displayFlag = displayFlag;
            this.selected = selected;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public String getNmtCode() {
            return nmtCode;
        }

        public void setNmtCode(String nmtCode) {
            this.nmtCode = nmtCode;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getNoteCode() {
            return noteCode;
        }

        public void setNoteCode(String noteCode) {
            this.noteCode = noteCode;
        }

        public String getCalculateType() {
            return calculateType;
        }

        public void setCalculateType(String calculateType) {
            this.calculateType = calculateType;
        }

        public Double getPreNet() {
            return preNet;
        }

        public void setPreNet(Double preNet) {
            this.preNet = preNet;
        }

        public String getCalFlag() {
            return calFlag;
        }

        public void setCalFlag(String calFlag) {
            this.calFlag = calFlag;
        }

        public String getCoverCode() {
            return coverCode;
        }

        public void setCoverCode(String coverCode) {
            this.coverCode = coverCode;
        }

        public Integer getCoverOrder() {
            return coverOrder;
        }

        public void setCoverOrder(Integer coverOrder) {
            this.coverOrder = coverOrder;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public Double getDeduct() {
            return deduct;
        }

        public void setDeduct(Double deduct) {
            this.deduct = deduct;
        }

        public Double getCap() {
            return cap;
        }

        public void setCap(Double cap) {
            this.cap = cap;
        }

        public Double getRateMin() {
            return rateMin;
        }

        public void setRateMin(Double rateMin) {
            this.rateMin = rateMin;
        }

        public Double getRateMax() {
            return rateMax;
        }

        public void setRateMax(Double rateMax) {
            this.rateMax = rateMax;
        }

        public Double getRateUse() {
            return rateUse;
        }

        public void setRateUse(Double rateUse) {
            this.rateUse = rateUse;
        }

        public Double getPreNetOcc() {
            return preNetOcc;
        }

        public void setPreNetOcc(Double preNetOcc) {
            this.preNetOcc = preNetOcc;
        }

        public Double getPreNetAge() {
            return preNetAge;
        }

        public void setPreNetAge(Double preNetAge) {
            this.preNetAge = preNetAge;
        }

        public String getDisplayFlag() {
            return displayFlag;
        }

        public void setDisplayFlag(String displayFlag) {
            this.displayFlag = displayFlag;
        }

        public String getSelected() {
            return selected;
        }

        /**
         * The setters change the entry in place. Because the outer object holds the caller's list
         * by reference, changing selected on an entry after the outer object is built still
         * changes the JSON written later.
         */
        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
