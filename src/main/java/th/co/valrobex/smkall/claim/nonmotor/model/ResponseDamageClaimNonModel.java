/*
 * Holds a parsed damage-cover response: a result code and description, plus a list of Cover
 * entries. Each Cover describes one coverage item with its order, insured amount, damage estimate
 * and detail text. Every field carries @SerializedName for its JSON key and @Expose, so Gson
 * includes it when it is set to require that annotation. The outer class only has getters, while
 * Cover has setters, so a cover can be edited after parsing, for example by flipping its selection
 * flag.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDamageClaimNonModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("coverList")
    @Expose
    private List<Cover> coverList = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Cover> getCoverList() {
        return coverList;
    }

    /**
     * A non-static inner class, so each Cover instance is bound to an enclosing response object.
     */
    public class Cover {

        @SerializedName("coverCode")
        @Expose
        private String coverCode;
        @SerializedName("coverOrder")
        @Expose
        private Integer coverOrder;
        @SerializedName("nmtCode")
        @Expose
        private String nmtCode;
        @SerializedName("nmtDesc")
        @Expose
        private String nmtDesc;
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("damagedEstimate")
        @Expose
        private Double damagedEstimate;
        @SerializedName("damagedDetail")
        @Expose
        private String damagedDetail;
        @SerializedName("isSelected")
        @Expose
        private boolean isSelected = false;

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

        public String getNmtCode() {
            return nmtCode;
        }

        public void setNmtCode(String nmtCode) {
            this.nmtCode = nmtCode;
        }

        public String getNmtDesc() {
            return nmtDesc;
        }

        public void setNmtDesc(String nmtDesc) {
            this.nmtDesc = nmtDesc;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public Double getDamagedEstimate() {
            return damagedEstimate;
        }

        public void setDamagedEstimate(Double damagedEstimate) {
            this.damagedEstimate = damagedEstimate;
        }

        public String getDamagedDetail() {
            return damagedDetail;
        }

        public void setDamagedDetail(String damagedDetail) {
            this.damagedDetail = damagedDetail;
        }

        public boolean getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }
    }
}
