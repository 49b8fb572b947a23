/*
 * Request body for opening a new claim, serialized to JSON by Gson through the @SerializedName
 * keys. It gathers the policy and claim type, who reports and who drives, the vehicle, where and
 * when the loss happened, the appointment details, location data, and a list of attached images.
 * ClaimImage describes one image, with its own remarks, status and coordinates. The values are
 * only stored and exposed: nothing converts, checks or defaults them.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * All 28 fields are set through one constructor whose parameters are all positional. Adding or
 * moving a field means updating the constructor signature and every call site together.
 */
public class RequestGenerateClaimModel {

    /**
     * Every scalar field is a String, including flags, coordinates and dates, so the server
     * receives the exact text the caller supplied.
     */
    @SerializedName("policyNo")
    @Expose
    private String policyNo;
    @SerializedName("claimType")
    @Expose
    private String claimType;
    @SerializedName("reportName")
    @Expose
    private String reportName;
    /**
     * The reporter and the driver have separate name and phone fields, which the constructor takes
     * as report name, report tel, driver name, driver tel.
     */
    @SerializedName("reportTel")
    @Expose
    private String reportTel;
    @SerializedName("driverName")
    @Expose
    private String driverName;
    @SerializedName("driverTel")
    @Expose
    private String driverTel;
    @SerializedName("licenseNo")
    @Expose
    private String licenseNo;
    @SerializedName("licenseProvince")
    @Expose
    private String licenseProvince;
    /**
     * Sits right after the licence fields, in both the JSON model and the constructor order.
     */
    @SerializedName("driverColor")
    @Expose
    private String driverColor;
    /**
     * isDriver, isParties and inPlace are string flags. The model does not limit their allowed
     * values, so callers must send whatever encoding the server expects.
     */
    @SerializedName("isDriver")
    @Expose
    private String isDriver;
    @SerializedName("isParties")
    @Expose
    private String isParties;
    @SerializedName("inPlace")
    @Expose
    private String inPlace;
    /**
     * Latitude and longitude are sent as text, so any precision or formatting is decided by the
     * caller before construction.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    /**
     * This free-text place comes before the structured district, sub-district and province fields,
     * which appear further down.
     */
    @SerializedName("lossPlace")
    @Expose
    private String lossPlace;
    /**
     * claimParOther sits beside claimPar, probably for a free-text alternative, but the model
     * enforces no link between them.
     */
    @SerializedName("claimPar")
    @Expose
    private String claimPar;
    @SerializedName("claimParOther")
    @Expose
    private String claimParOther;
    /**
     * A date kept as an unparsed string; the model neither orders nor checks it against the
     * appointment date.
     */
    @SerializedName("claimLosDate")
    @Expose
    private String claimLosDate;
    /**
     * The date and time travel as two keys, matching the pair in RequestUpdateAppointClaimModel.
     */
    @SerializedName("appointmentDate")
    @Expose
    private String appointmentDate;
    @SerializedName("appointmentTime")
    @Expose
    private String appointmentTime;
    /**
     * The zone is sent together with the appointment, and the constructor takes it right after the
     * appointment time.
     */
    @SerializedName("zoneId")
    @Expose
    private String zoneId;
    /**
     * These three fields hold the structured loss location, in the order district, sub-district,
     * province.
     */
    @SerializedName("lossDistrict")
    @Expose
    private String lossDistrict;
    @SerializedName("lossSubDistrict")
    @Expose
    private String lossSubDistrict;
    @SerializedName("lossProvince")
    @Expose
    private String lossProvince;
    @SerializedName("lossDescription")
    @Expose
    private String lossDescription;
    /**
     * Sent alongside the policy number and the claim type. It is a string key like the others, and
     * the model does not require it.
     */
    @SerializedName("noticeNo")
    @Expose
    private String noticeNo;
    /**
     * Holds JSON already encoded as text, so Gson writes it as one quoted and escaped string
     * value, not as a nested object. For example, {"a":1} is sent as "{\"a\":1}".
     */
    @SerializedName("mapJson")
    @Expose
    private String mapJson;
    /**
     * Starts as null. If the caller passes null, the key is left out under Gson's default
     * settings; an empty list is sent as [].
     */
    @SerializedName("claimImage")
    @Expose
    private List<ClaimImage> claimImage = null;

    /**
     * Parameters follow the field order exactly, and every argument but the last is a String.
     * Swapping two neighbours, such as latitude and longitude, compiles without complaint and
     * sends wrong data.
     */
    public RequestGenerateClaimModel(String policyNo, String claimType, String reportName,
                                     String reportTel, String driverName, String driverTel,
                                     String licenseNo, String licenseProvince, String driverColor,
                                     String isDriver, String isParties, String inPlace,
                                     String latitude, String longitude,  String lossPlace,
                                     String claimPar, String claimParOther, String claimLosDate,
                                     String appointmentDate,
                                     String appointmentTime, String zoneId, String lossDistrict,
                                     String lossSubDistrict, String lossProvince,
                                     String lossDescription, String noticeNo, String mapJson,
                                     List<ClaimImage> claimImage) {
        this.policyNo = policyNo;
        this.claimType = claimType;
        this.reportName = reportName;
        this.reportTel = reportTel;
        this.driverName = driverName;
        this.driverTel = driverTel;
        this.licenseNo = licenseNo;
        this.licenseProvince = licenseProvince;
        this.driverColor = driverColor;
        this.isDriver = isDriver;
        this.isParties = isParties;
        this.inPlace = inPlace;
        this.latitude = latitude;
        this.longitude = longitude;
        this.lossPlace = lossPlace;
        this.claimPar = claimPar;
        this.claimParOther = claimParOther;
        this.claimLosDate = claimLosDate;
        this.appointmentDate = appointmentDate;
        this.appointmentTime = appointmentTime;
        this.zoneId = zoneId;
        this.lossDistrict = lossDistrict;
        this.lossSubDistrict = lossSubDistrict;
        this.lossProvince = lossProvince;
        this.lossDescription = lossDescription;
        this.noticeNo = noticeNo;
        this.mapJson = mapJson;
        // The list reference is stored as passed, so changes the caller makes to the list later
        // still show in this request.
        this.claimImage = claimImage;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(String claimType) {
        this.claimType = claimType;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportTel() {
        return reportTel;
    }

    public void setReportTel(String reportTel) {
        this.reportTel = reportTel;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverTel() {
        return driverTel;
    }

    public void setDriverTel(String driverTel) {
        this.driverTel = driverTel;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLicenseProvince() {
        return licenseProvince;
    }

    public void setLicenseProvince(String licenseProvince) {
        this.licenseProvince = licenseProvince;
    }

    public String getDriverColor() {
        return driverColor;
    }

    public void setDriverColor(String driverColor) {
        this.driverColor = driverColor;
    }

    public String getIsDriver() {
        return isDriver;
    }

    public void setIsDriver(String isDriver) {
        this.isDriver = isDriver;
    }

    public String getIsParties() {
        return isParties;
    }

    public void setIsParties(String isParties) {
        this.isParties = isParties;
    }

    public String getInPlace() {
        return inPlace;
    }

    public void setInPlace(String inPlace) {
        this.inPlace = inPlace;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLossPlace() {
        return lossPlace;
    }

    public void setLossPlace(String lossPlace) {
        this.lossPlace = lossPlace;
    }

    public String getClaimPar() {
        return claimPar;
    }

    public void setClaimPar(String claimPar) {
        this.claimPar = claimPar;
    }

    public String getClaimParOther() {
        return claimParOther;
    }

    public void setClaimParOther(String claimParOther) {
        this.claimParOther = claimParOther;
    }

    public String getClaimLosDate() {
        return claimLosDate;
    }

    public void setClaimLosDate(String claimLosDate) {
        this.claimLosDate = claimLosDate;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    /**
     * Spelled getAppointmentTIme, so callers must use that exact name. Gson reads the field
     * itself, so the JSON key stays appointmentTime.
     */
    public String getAppointmentTIme() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getLossDistrict() {
        return lossDistrict;
    }

    public void setLossDistrict(String lossDistrict) {
        this.lossDistrict = lossDistrict;
    }

    public String getLossSubDistrict() {
        return lossSubDistrict;
    }

    public void setLossSubDistrict(String lossSubDistrict) {
        this.lossSubDistrict = lossSubDistrict;
    }

    public String getLossProvince() {
        return lossProvince;
    }

    public void setLossProvince(String lossProvince) {
        this.lossProvince = lossProvince;
    }

    public String getLossDescription() {
        return lossDescription;
    }

    public void setLossDescription(String lossDescription) {
        this.lossDescription = lossDescription;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    public String getMapJson() {
        return mapJson;
    }

    public void setMapJson(String mapJson) {
        this.mapJson = mapJson;
    }

    /**
     * Returns the stored list itself, so any change made through it also changes this request.
     */
    public List<ClaimImage> getClaimImage() {
        return claimImage;
    }

    public void setClaimImage(List<ClaimImage> claimImage) {
        this.claimImage = claimImage;
    }

    /**
     * Static nested class, so Gson and callers can build it without an outer
     * RequestGenerateClaimModel instance.
     */
    public static class ClaimImage {

        /**
         * The constructor does not set this field, so it stays null until setSelectGallery is
         * called, and under Gson's defaults it is then left out of the JSON.
         */
        @SerializedName("selectGallery")
        @Expose
        private String selectGallery;

        @SerializedName("group")
        @Expose
        private String group;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("fileName")
        @Expose
        private String fileName;
        @SerializedName("fileExtension")
        @Expose
        private String fileExtension;
        /**
         * The image content travels as a string; this model does not encode it or check how long
         * it is.
         */
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("imageDate")
        @Expose
        private String imageDate;
        /**
         * Status and the two remarks are sent by the client as-is, and nothing here stops the
         * caller from filling adminRemark.
         */
        @SerializedName("imageStatus")
        @Expose
        private String imageStatus;
        @SerializedName("custRemark")
        @Expose
        private String custRemark;
        @SerializedName("adminRemark")
        @Expose
        private String adminRemark;

        /**
         * Per-image coordinates, kept apart from the claim-level latitude and longitude of the
         * outer class.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        /**
         * Takes 12 of the 13 fields, in declaration order after selectGallery. All are Strings, so
         * a misordered call still compiles.
         */
        public ClaimImage(String group, String type, String desc, String fileName,
                          String fileExtension, String image, String imageDate, String imageStatus,
                          String custRemark, String adminRemark, String latitude, String longitude) {
            this.group = group;
            this.type = type;
            this.desc = desc;
            this.fileName = fileName;
            this.fileExtension = fileExtension;
            this.image = image;
            this.imageDate = imageDate;
            this.imageStatus = imageStatus;
            this.custRemark = custRemark;
            this.adminRemark = adminRemark;
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileExtension() {
            return fileExtension;
        }

        public void setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageDate() {
            return imageDate;
        }

        public void setImageDate(String imageDate) {
            this.imageDate = imageDate;
        }

        public String getImageStatus() {
            return imageStatus;
        }

        public void setImageStatus(String imageStatus) {
            this.imageStatus = imageStatus;
        }

        public String getCustRemark() {
            return custRemark;
        }

        public void setCustRemark(String custRemark) {
            this.custRemark = custRemark;
        }

        public String getAdminRemark() {
            return adminRemark;
        }

        public void setAdminRemark(String adminRemark) {
            this.adminRemark = adminRemark;
        }

        /**
         * The only way to set selectGallery, since the constructor leaves it out.
         */
        public String getSelectGallery() {
            return selectGallery;
        }

        public void setSelectGallery(String selectGallery) {
            this.selectGallery = selectGallery;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
