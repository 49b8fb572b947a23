/*
 * Maps a Gson response holding a list of car inspection entries. Each entry carries a quotation
 * and application number, an inspection status and type with their descriptions, two inspection
 * date strings, a car licence and province, a read flag and a notification number. The wrapper and
 * each entry can be built directly through their all-argument constructors or filled by Gson from
 * the JSON keys in @SerializedName. Nothing is validated or converted; every value passes through
 * as a string.
 */
package th.co.valrobex.smkall.carinspec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCarInspecModel {
    @SerializedName("carInspectes")
    @Expose
    private List<CarInspecte> carInspectes = null;

    /**
     * Keeps the caller's list by reference; passing null is accepted and makes getCarInspectes
     * return null.
     */
    public ResponseCarInspecModel(List<CarInspecte> carInspectes) {
        this.carInspectes = carInspectes;
    }

    public List<CarInspecte> getCarInspectes() {
        return carInspectes;
    }

    public void setCarInspectes(List<CarInspecte> carInspectes) {
        this.carInspectes = carInspectes;
    }

    /**
     * Static nested, so Gson and callers can create it without an outer instance. Like the
     * wrapper, it has no no-arg constructor.
     */
    public static class CarInspecte {

        /**
         * Parameters follow the field declaration order, with inspectDateSrt placed after
         * carProvince rather than beside inspectDate. All twelve are strings, so a swapped pair
         * compiles without complaint. The constructor sits above the field declarations, which
         * Java allows; the fields are null until it assigns them.
         */
        public CarInspecte(String quotationNo, String appNo, String inspectStatus, String trackingStatusDesc, String inspectType, String inspectTypeDesc, String inspectDate, String carLicense, String carProvince, String inspectDateSrt, String readFlag, String notificationNo) {
            this.quotationNo = quotationNo;
            this.appNo = appNo;
            this.inspectStatus = inspectStatus;
            this.trackingStatusDesc = trackingStatusDesc;
            this.inspectType = inspectType;
            this.inspectTypeDesc = inspectTypeDesc;
            this.inspectDate = inspectDate;
            this.carLicense = carLicense;
            this.carProvince = carProvince;
            this.inspectDateSrt = inspectDateSrt;
            this.readFlag = readFlag;
            this.notificationNo = notificationNo;
        }

        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;
        @SerializedName("appNo")
        @Expose
        private String appNo;
        @SerializedName("inspectStatus")
        @Expose
        private String inspectStatus;
        @SerializedName("trackingStatusDesc")
        @Expose
        private String trackingStatusDesc;
        @SerializedName("inspectType")
        @Expose
        private String inspectType;
        @SerializedName("inspectTypeDesc")
        @Expose
        private String inspectTypeDesc;
        /**
         * inspectDate and inspectDateSrt are independent strings. Nothing converts one into the
         * other, so setting one leaves the other unchanged.
         */
        @SerializedName("inspectDate")
        @Expose
        private String inspectDate;
        @SerializedName("carLicense")
        @Expose
        private String carLicense;
        @SerializedName("carProvince")
        @Expose
        private String carProvince;
        @SerializedName("inspectDateSrt")
        @Expose
        private String inspectDateSrt;
        /**
         * Kept as a String rather than a boolean; this class does not interpret its value.
         */
        @SerializedName("readFlag")
        @Expose
        private String readFlag;
        @SerializedName("notificationNo")
        @Expose
        private String notificationNo;

        public String getQuotationNo() {
            return quotationNo;
        }

        public void setQuotationNo(String quotationNo) {
            this.quotationNo = quotationNo;
        }

        public String getAppNo() {
            return appNo;
        }

        public void setAppNo(String appNo) {
            this.appNo = appNo;
        }

        public String getInspectStatus() {
            return inspectStatus;
        }

        public void setInspectStatus(String inspectStatus) {
            this.inspectStatus = inspectStatus;
        }

        public String getTrackingStatusDesc() {
            return trackingStatusDesc;
        }

        public void setTrackingStatusDesc(String trackingStatusDesc) {
            this.trackingStatusDesc = trackingStatusDesc;
        }

        public String getInspectType() {
            return inspectType;
        }

        public void setInspectType(String inspectType) {
            this.inspectType = inspectType;
        }

        public String getInspectTypeDesc() {
            return inspectTypeDesc;
        }

        public void setInspectTypeDesc(String inspectTypeDesc) {
            this.inspectTypeDesc = inspectTypeDesc;
        }

        public String getInspectDate() {
            return inspectDate;
        }

        public void setInspectDate(String inspectDate) {
            this.inspectDate = inspectDate;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getCarProvince() {
            return carProvince;
        }

        public void setCarProvince(String carProvince) {
            this.carProvince = carProvince;
        }

        public String getInspectDateSrt() {
            return inspectDateSrt;
        }

        public void setInspectDateSrt(String inspectDateSrt) {
            this.inspectDateSrt = inspectDateSrt;
        }

        public String getReadFlag() {
            return readFlag;
        }

        /**
         * Changes only this in-memory entry; nothing here sends the new value anywhere.
         */
        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public String getNotificationNo() {
            return notificationNo;
        }

        public void setNotificationNo(String notificationNo) {
            this.notificationNo = notificationNo;
        }
    }
}
