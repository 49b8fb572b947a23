/*
 * Models the JSON reply that lists claims in progress: a result code and description wrap a list
 * of Claim records, and each Claim may nest lists of Transfer, RepairTran, ClaimDoc and
 * RepairImage entries. Gson maps each field to the JSON key named in its @SerializedName, and
 * @Expose keeps the field included when Gson is built to skip unannotated fields. Data comes in
 * through parsing and goes out through the getters. The outer class, Claim, ClaimDoc, RepairImage
 * and RepairTran also have setters for changes after parsing, while Transfer has getters only.
 * Each list getter returns the stored list itself, not a copy.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outer reply object. resultCode and resultDesc report the outcome and claims carries the data,
 * but no code here ties them together, so a reply may hold any result code with a null, empty or
 * full list.
 */
public class ResponseGetClaimBeingProcessModel {

    /**
     * Kept as a plain String. This class defines no constants or checks for which values mean
     * success, so each caller compares the code itself and must allow for null.
     */
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Stays null when the JSON has no claims key, while an empty JSON array gives an empty list,
     * so callers must check for null before looping. Gson keeps the array's order in the list.
     */
    @SerializedName("claims")
    @Expose
    private List<Claim> claims = null;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Hands back the same list that Gson built or setClaims stored, so adding, removing or
     * reordering entries through it changes this object for every other holder.
     */
    public List<Claim> getClaims() {
        return claims;
    }

    /**
     * Stores the given list without copying, so later edits to that list show up here. Passing
     * null makes getClaims return null again.
     */
    public void setClaims(List<Claim> claims) {
        this.claims = claims;
    }
    /**
     * One claim record. It is a static nested class, so Gson and app code can create it without an
     * outer reply object. Fields are declared in groups between the accessors, and each getter and
     * setter simply reads or writes the field of the same name, with no validation, trimming or
     * defaults.
     */
    public static class Claim {

        /**
         * noticeNo, claimNo and claimNoFormat are three separate keys. The formatted number is
         * read as the server sent it, and nothing here derives it from claimNo or keeps the two in
         * step.
         */
        @SerializedName("noticeNo")
        @Expose
        private String noticeNo;
        @SerializedName("claimNo")
        @Expose
        private String claimNo;
        @SerializedName("claimNoFormat")
        @Expose
        private String claimNoFormat;
        /**
         * Null when the JSON lacks transferList. Its entries are Transfer objects, which expose
         * getters only, so their contents can be read but not edited through them.
         */
        @SerializedName("transferList")
        @Expose
        private List<Transfer> transferList = null;

        public String getClaimProduct() {
            return claimProduct;
        }

        public void setClaimProduct(String claimProduct) {
            this.claimProduct = claimProduct;
        }

        public String getClaimProductDesc() {
            return claimProductDesc;
        }

        public void setClaimProductDesc(String claimProductDesc) {
            this.claimProductDesc = claimProductDesc;
        }

        /**
         * claimProduct and claimProductDesc, like the other code and description pairs in Claim,
         * are stored independently. Setting one never updates the other, and either may be null
         * while the other is filled.
         */
        @SerializedName("claimProduct")
        @Expose
        private String claimProduct;
        @SerializedName("claimProductDesc")
        @Expose
        private String claimProductDesc;

        public String getNoticeNo() {
            return noticeNo;
        }

        public void setNoticeNo(String noticeNo) {
            this.noticeNo = noticeNo;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getPolicyNoFormat() {
            return policyNoFormat;
        }

        public void setPolicyNoFormat(String policyNoFormat) {
            this.policyNoFormat = policyNoFormat;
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

        public String getLicenseProvinceDesc() {
            return licenseProvinceDesc;
        }

        public void setLicenseProvinceDesc(String licenseProvinceDesc) {
            this.licenseProvinceDesc = licenseProvinceDesc;
        }

        public String getStepCode() {
            return stepCode;
        }

        public void setStepCode(String stepCode) {
            this.stepCode = stepCode;
        }

        public String getStepDesc() {
            return stepDesc;
        }

        public void setStepDesc(String stepDesc) {
            this.stepDesc = stepDesc;
        }

        public String getSubStepDesc() {
            return subStepDesc;
        }

        public void setSubStepDesc(String subStepDesc) {
            this.subStepDesc = subStepDesc;
        }

        public String getAssessmentSurveyorFlag() {
            return assessmentSurveyorFlag;
        }

        public void setAssessmentSurveyorFlag(String assessmentSurveyorFlag) {
            this.assessmentSurveyorFlag = assessmentSurveyorFlag;
        }

        public String getAssessmentGarageFlag() {
            return assessmentGarageFlag;
        }

        public void setAssessmentGarageFlag(String assessmentGarageFlag) {
            this.assessmentGarageFlag = assessmentGarageFlag;
        }

        /**
         * policyNo and policyNoFormat follow the claim number pair: two raw strings with no
         * formatting logic linking them.
         */
        @SerializedName("policyNo")
        @Expose
        private String policyNo;
        @SerializedName("policyNoFormat")
        @Expose
        private String policyNoFormat;
        @SerializedName("licenseNo")
        @Expose
        private String licenseNo;
        /**
         * licenseProvince and licenseProvinceDesc are separate keys, and no lookup in this class
         * maps one to the other.
         */
        @SerializedName("licenseProvince")
        @Expose
        private String licenseProvince;
        @SerializedName("licenseProvinceDesc")
        @Expose
        private String licenseProvinceDesc;
        /**
         * stepCode, stepDesc and subStepDesc arrive as three strings. There is no field for a
         * sub-step code, so the sub-step is known here only by its text.
         */
        @SerializedName("stepCode")
        @Expose
        private String stepCode;
        @SerializedName("stepDesc")
        @Expose
        private String stepDesc;
        @SerializedName("subStepDesc")
        @Expose
        private String subStepDesc;
        /**
         * The assessment flags are Strings, not booleans, so their allowed values come from the
         * JSON as sent, and a missing key gives null rather than false. Calling equals on a
         * literal, with the flag as the argument, avoids a NullPointerException.
         */
        @SerializedName("assessmentSurveyorFlag")
        @Expose
        private String assessmentSurveyorFlag;
        @SerializedName("assessmentGarageFlag")
        @Expose
        private String assessmentGarageFlag;

        public String getClaimNo() {
            return claimNo;
        }

        public void setClaimNo(String claimNo) {
            this.claimNo = claimNo;
        }

        public String getClaimNoFormat() {
            return claimNoFormat;
        }

        public void setClaimNoFormat(String claimNoFormat) {
            this.claimNoFormat = claimNoFormat;
        }

        public String getClaimDate() {
            return claimDate;
        }

        public void setClaimDate(String claimDate) {
            this.claimDate = claimDate;
        }

        public String getSurveyorCode() {
            return surveyorCode;
        }

        public void setSurveyorCode(String surveyorCode) {
            this.surveyorCode = surveyorCode;
        }

        public String getSurveyorName() {
            return surveyorName;
        }

        public void setSurveyorName(String surveyorName) {
            this.surveyorName = surveyorName;
        }

        public String getClaimParCode() {
            return claimParCode;
        }

        public void setClaimParCode(String claimParCode) {
            this.claimParCode = claimParCode;
        }

        public String getClaimParDesc() {
            return claimParDesc;
        }

        public void setClaimParDesc(String claimParDesc) {
            this.claimParDesc = claimParDesc;
        }

        public String getRepairStatus() {
            return repairStatus;
        }

        public void setRepairStatus(String repairStatus) {
            this.repairStatus = repairStatus;
        }

        public String getRepairDesc() {
            return repairDesc;
        }

        public void setRepairDesc(String repairDesc) {
            this.repairDesc = repairDesc;
        }

        public List<RepairTran> getRepairTrans() {
            return repairTrans;
        }

        public void setRepairTrans(List<RepairTran> repairTrans) {
            this.repairTrans = repairTrans;
        }

        public String getGarageCode() {
            return garageCode;
        }

        public void setGarageCode(String garageCode) {
            this.garageCode = garageCode;
        }

        public String getGarageDesc() {
            return garageDesc;
        }

        public void setGarageDesc(String garageDesc) {
            this.garageDesc = garageDesc;
        }

        public String getRepairDate() {
            return repairDate;
        }

        public void setRepairDate(String repairDate) {
            this.repairDate = repairDate;
        }

        public String getTakenDate() {
            return takenDate;
        }

        public void setTakenDate(String takenDate) {
            this.takenDate = takenDate;
        }

        public String getControlNo() {
            return controlNo;
        }

        public void setControlNo(String controlNo) {
            this.controlNo = controlNo;
        }

        public List<ClaimDoc> getClaimDoc() {
            return claimDoc;
        }

        public void setClaimDoc(List<ClaimDoc> claimDoc) {
            this.claimDoc = claimDoc;
        }

        public String getCarMarkCode() {
            return carMarkCode;
        }

        public void setCarMarkCode(String carMarkCode) {
            this.carMarkCode = carMarkCode;
        }

        public List<RepairImage> getRepairImage() {
            return repairImage;
        }

        public void setRepairImage(List<RepairImage> repairImage) {
            this.repairImage = repairImage;
        }

        public String getApproveBookingFlag() {
            return approveBookingFlag;
        }

        public void setApproveBookingFlag(String approveBookingFlag) {
            this.approveBookingFlag = approveBookingFlag;
        }

        public String getAppointmentDate() {
            return appointmentDate;
        }

        public void setAppointmentDate(String appointmentDate) {
            this.appointmentDate = appointmentDate;
        }

        public String getAppointmentTime() {
            return appointmentTime;
        }

        public void setAppointmentTime(String appointmentTime) {
            this.appointmentTime = appointmentTime;
        }

        public String getClaimType() {
            return claimType;
        }

        public void setClaimType(String claimType) {
            this.claimType = claimType;
        }

        public String getSpeedAppStatus() {
            return speedAppStatus;
        }

        public void setSpeedAppStatus(String speedAppStatus) {
            this.speedAppStatus = speedAppStatus;
        }

        public String getLatitudeLossPlace() {
            return latitudeLossPlace;
        }

        public void setLatitudeLossPlace(String latitudeLossPlace) {
            this.latitudeLossPlace = latitudeLossPlace;
        }

        public String getLongitudeLossPlace() {
            return longitudeLossPlace;
        }

        public void setLongitudeLossPlace(String longitudeLossPlace) {
            this.longitudeLossPlace = longitudeLossPlace;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getSelected() {
            return selected;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        /**
         * claimDate and every other date or time in Claim (repairDate, takenDate, appointmentDate,
         * appointmentTime, effectiveDate, expiryDate, noticeDate and approveDate) are kept as the
         * raw JSON string. The pattern comes from the server, so callers must parse it and handle
         * null when a key is missing.
         */
        @SerializedName("claimDate")
        @Expose
        private String claimDate;
        /**
         * surveyorCode and surveyorName are independent keys, so a name can be present without a
         * code, and the reverse.
         */
        @SerializedName("surveyorCode")
        @Expose
        private String surveyorCode;
        @SerializedName("surveyorName")
        @Expose
        private String surveyorName;
        @SerializedName("claimParCode")
        @Expose
        private String claimParCode;
        @SerializedName("claimParDesc")
        @Expose
        private String claimParDesc;
        @SerializedName("repairStatus")
        @Expose
        private String repairStatus;
        @SerializedName("repairDesc")
        @Expose
        private String repairDesc;

        /**
         * Null when the JSON omits repairTrans. Each RepairTran keeps its own code, desc, date and
         * detail strings, in the order of the JSON array.
         */
        @SerializedName("repairTrans")
        @Expose
        private List<RepairTran> repairTrans = null;

        @SerializedName("garageCode")
        @Expose
        private String garageCode;
        @SerializedName("garageDesc")
        @Expose
        private String garageDesc;
        @SerializedName("repairDate")
        @Expose
        private String repairDate;
        @SerializedName("takenDate")
        @Expose
        private String takenDate;
        @SerializedName("controlNo")
        @Expose
        private String controlNo;
        /**
         * Null when the JSON omits claimDoc. Its element type ClaimDoc is declared without static,
         * unlike the other nested types, which matters when app code builds entries.
         */
        @SerializedName("claimDoc")
        @Expose
        private List<ClaimDoc> claimDoc = null;
        @SerializedName("carMarkCode")
        @Expose
        private String carMarkCode;

        /**
         * Null when the JSON omits repairImage. Each RepairImage carries its own claimNo and
         * repairDate keys, read per image.
         */
        @SerializedName("repairImage")
        @Expose
        private List<RepairImage> repairImage = null;

        @SerializedName("approveBookingFlag")
        @Expose
        private String approveBookingFlag;

        @SerializedName("appointmentDate")
        @Expose
        private String appointmentDate;
        @SerializedName("appointmentTime")
        @Expose
        private String appointmentTime;

        @SerializedName("claimType")
        @Expose
        private String claimType;

        @SerializedName("speedAppStatus")
        @Expose
        private String speedAppStatus;

        /**
         * The loss-place coordinates are Strings, so map or distance code converts them itself.
         * For example, Double.parseDouble throws NumberFormatException on non-numeric text and
         * NullPointerException on null.
         */
        @SerializedName("latitudeLossPlace")
        @Expose
        private String latitudeLossPlace;

        @SerializedName("longitudeLossPlace")
        @Expose
        private String longitudeLossPlace;

        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;

        @SerializedName("expiryDate")
        @Expose
        private String expiryDate;

        @SerializedName("selected")
        @Expose
        private String selected = null;

        /**
         * nextOkFlag and nextCancelFlag are two independent strings. This class lets both hold
         * values at the same time and does not rank one above the other.
         */
        @SerializedName("nextOkFlag")
        @Expose
        private String nextOkFlag;

        public String getNextOkFlag() {
            return nextOkFlag;
        }

        public void setNextOkFlag(String nextOkFlag) {
            this.nextOkFlag = nextOkFlag;
        }

        public String getNextCancelFlag() {
            return nextCancelFlag;
        }

        public void setNextCancelFlag(String nextCancelFlag) {
            this.nextCancelFlag = nextCancelFlag;
        }

        @SerializedName("nextCancelFlag")
        @Expose
        private String nextCancelFlag;

        @SerializedName("adminStatus")
        @Expose
        private String adminStatus;

        /**
         * adminStatus, cxpStatus and cxpStatusCode are three separate strings. None is checked
         * against another, and each is null when its key is absent.
         */
        @SerializedName("cxpStatus")
        @Expose
        private String cxpStatus;

        @SerializedName("cxpStatusCode")
        @Expose
        private String cxpStatusCode;

        public String getAdminStatus() {
            return adminStatus;
        }

        public void setAdminStatus(String adminStatus) {
            this.adminStatus = adminStatus;
        }

        public String getCxpStatus() {
            return cxpStatus;
        }

        public void setCxpStatus(String cxpStatus) {
            this.cxpStatus = cxpStatus;
        }

        public String getCxpStatusCode() {
            return cxpStatusCode;
        }

        public void setCxpStatusCode(String cxpStatusCode) {
            this.cxpStatusCode = cxpStatusCode;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        /**
         * readFlag, like the other flags here, is a String whose values come from the JSON as
         * sent, and it is null when the key is missing.
         */
        @SerializedName("readFlag")
        @Expose
        private String readFlag;

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getAdminRemark() {
            return adminRemark;
        }

        public void setAdminRemark(String adminRemark) {
            this.adminRemark = adminRemark;
        }

        /**
         * activeStatus and adminRemark are read as sent and are never trimmed or truncated here.
         */
        @SerializedName("activeStatus")
        @Expose
        private String activeStatus;
        @SerializedName("adminRemark")
        @Expose
        private String adminRemark;

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        @SerializedName("campaignName")
        @Expose
        private String campaignName;

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getAssethouseNo() {
            return assethouseNo;
        }

        public void setAssethouseNo(String assethouseNo) {
            this.assethouseNo = assethouseNo;
        }

        public String getNoticeDate() {
            return noticeDate;
        }

        public void setNoticeDate(String noticeDate) {
            this.noticeDate = noticeDate;
        }

        /**
         * firstName and lastName come as two keys. The class offers no joined full name, so
         * display code combines them itself and handles either part being null.
         */
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("assethouseNo")
        @Expose
        private String assethouseNo;
        @SerializedName("noticeDate")
        @Expose
        private String noticeDate;
        @SerializedName("hospitalName")
        @Expose
        private String hospitalName;
        @SerializedName("approveDate")
        @Expose
        private String approveDate;
        /**
         * claimStatus with claimStatusCode, and cancelStatus with cancelRemark, are further
         * independent strings. A Claim may carry both a claim status and a cancel status at once,
         * since no setter clears one when another is set.
         */
        @SerializedName("claimStatus")
        @Expose
        private String claimStatus;
        @SerializedName("claimStatusCode")
        @Expose
        private String claimStatusCode;
        @SerializedName("cancelStatus")
        @Expose
        private String cancelStatus;
        @SerializedName("cancelRemark")
        @Expose
        private String cancelRemark;


        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getApproveDate() {
            return approveDate;
        }

        public void setApproveDate(String approveDate) {
            this.approveDate = approveDate;
        }

        public String getClaimStatus() {
            return claimStatus;
        }

        public void setClaimStatus(String claimStatus) {
            this.claimStatus = claimStatus;
        }

        public String getClaimStatusCode() {
            return claimStatusCode;
        }

        public void setClaimStatusCode(String claimStatusCode) {
            this.claimStatusCode = claimStatusCode;
        }

        public String getCancelStatus() {
            return cancelStatus;
        }

        public void setCancelStatus(String cancelStatus) {
            this.cancelStatus = cancelStatus;
        }

        public String getCancelRemark() {
            return cancelRemark;
        }

        public void setCancelRemark(String cancelRemark) {
            this.cancelRemark = cancelRemark;
        }

        /**
         * Returns the live transferList reference, or null if the JSON had no transferList key and
         * setTransferList was never called.
         */
        public List<Transfer> getTransferList() {
            return transferList;
        }

        public void setTransferList(List<Transfer> transferList) {
            this.transferList = transferList;
        }

    }

    /**
     * One document entry of a claim. Unlike the other nested types it is an inner class, so
     * creating one outside deserialization needs an outer reply object, as in reply.new
     * ClaimDoc().
     */
    public class ClaimDoc{
        /**
         * seq is a boxed Integer that is null when the key is absent, so unboxing it into an int
         * throws NullPointerException. type, filePath and group are plain strings with no checks.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("filePath")
        @Expose
        private String filePath;
        @SerializedName("group")
        @Expose
        private String group;

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getGroup() {
            return group;
        }

        public void setGroup(String group) {
            this.group = group;
        }
    }

    /**
     * One repair image entry, declared static so it can be built without an outer object. Its
     * claimNo and repairDate are its own keys in each image's JSON and are not linked to the Claim
     * fields of the same names.
     */
    public static class RepairImage {

        @SerializedName("claimNo")
        @Expose
        private String claimNo;
        /**
         * A boxed Integer like ClaimDoc.seq: it is null when absent and unboxing null throws
         * NullPointerException, so sorting images by seq must handle null.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("remark")
        @Expose
        private String remark;
        @SerializedName("path")
        @Expose
        private String path;
        @SerializedName("repairDate")
        @Expose
        private String repairDate;
        @SerializedName("transactionDate")
        @Expose
        private String transactionDate;
        @SerializedName("detail")
        @Expose
        private String detail;

        public String getClaimNo() {
            return claimNo;
        }

        public void setClaimNo(String claimNo) {
            this.claimNo = claimNo;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public String getRepairDate() {
            return repairDate;
        }

        public void setRepairDate(String repairDate) {
            this.repairDate = repairDate;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public void setTransactionDate(String transactionDate) {
            this.transactionDate = transactionDate;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * One entry of a claim's repair list. All four fields are strings, date included, so ordering
     * entries by time means parsing date; the list keeps the order of the JSON array.
     */
    public static class RepairTran {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("detail")
        @Expose
        private String detail;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }


    /**
     * One transfer entry. It has only getters and no constructor besides the default, so its
     * values come solely from reflective deserialization such as Gson's and cannot be changed
     * through this class afterwards.
     */
    public static class Transfer{

        /**
         * transferSeq is a boxed Integer that is null when the key is absent, so unboxing it can
         * throw NullPointerException.
         */
        @SerializedName("transferSeq")
        @Expose
        private Integer transferSeq;
        @SerializedName("transferDate")
        @Expose
        private String transferDate;
        /**
         * A boxed Double: it is null when absent, so unboxing it can throw NullPointerException.
         * As binary floating point it cannot hold most decimal fractions exactly (0.1 + 0.2 gives
         * 0.30000000000000004), so summing amounts can show small rounding errors unless they are
         * rounded or converted to BigDecimal.
         */
        @SerializedName("amount")
        @Expose
        private Double amount;
        /**
         * transferStatus and transferStatusDesc are independent strings, kept as sent.
         */
        @SerializedName("transferStatus")
        @Expose
        private String transferStatus;
        @SerializedName("transferStatusDesc")
        @Expose
        private String transferStatusDesc;

        public Integer getTransferSeq() {
            return transferSeq;
        }

        public String getTransferDate() {
            return transferDate;
        }

        public Double getAmount() {
            return amount;
        }

        public String getTransferStatus() {
            return transferStatus;
        }

        public String getTransferStatusDesc() {
            return transferStatusDesc;
        }
    }
}
