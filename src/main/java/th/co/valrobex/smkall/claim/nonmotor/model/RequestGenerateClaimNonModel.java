/*
 * Holds the body of a non-motor claim generation request as a plain Gson-mapped object. Each field
 * is written under the JSON key named in its @SerializedName, and each DamagedList becomes one
 * object inside the damagedList array. Values come in through the 37-argument constructor and
 * through setters, and ten fields can only be set by setter. Nothing is validated, converted or
 * derived, so the JSON carries exactly what the caller stored. Instances are mutable and have no
 * synchronization.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestGenerateClaimNonModel {

    /**
     * channel has no getter, setter or constructor parameter, so every instance created through
     * the constructor sends the literal "MOBILE", and changing it means editing this initializer.
     * By default Gson creates instances of a class without a no-argument constructor without
     * running field initializers, so an object produced by deserialization would not get this
     * value.
     */
    @SerializedName("channel")
    @Expose
    private String channel = "MOBILE";
    /**
     * productCode, policyNo and subCls also appear in RequestGetPolicyClaimNonModel under the same
     * JSON keys. The two classes share no type, so renaming a key in one leaves the other
     * unchanged.
     */
    @SerializedName("productCode")
    @Expose
    private String productCode;
    @SerializedName("policyNo")
    @Expose
    private String policyNo;
    @SerializedName("subCls")
    @Expose
    private String subCls;
    @SerializedName("pattern")
    @Expose
    private String pattern;
    @SerializedName("planCode")
    @Expose
    private String planCode;
    /**
     * accidentFlag, ipdFlag, destinationFlag, sameInsure and smeFlag are Strings rather than
     * booleans, so this class does not restrict which values they may hold; any text passed in is
     * sent as is.
     */
    @SerializedName("accidentFlag")
    @Expose
    private String accidentFlag;
    /**
     * accidentDate, treatmentDate, completionDate, startDate, endDate and clmLosDate are plain
     * Strings, so no date format or ordering is enforced here. For example, an endDate earlier
     * than startDate is accepted and sent unchanged.
     */
    @SerializedName("accidentDate")
    @Expose
    private String accidentDate;
    /**
     * causeClaim and causeClaimDesc are stored independently, as are the diagonosis, hospital and
     * tralvelBy code/name pairs. Nothing here checks that a description matches its code.
     */
    @SerializedName("causeClaim")
    @Expose
    private String causeClaim;
    @SerializedName("causeClaimDesc")
    @Expose
    private String causeClaimDesc;
    @SerializedName("diagonosisCode")
    @Expose
    private String diagonosisCode;
    @SerializedName("diagonosisName")
    @Expose
    private String diagonosisName;
    @SerializedName("ipdFlag")
    @Expose
    private String ipdFlag;
    @SerializedName("hospitalCode")
    @Expose
    private String hospitalCode;
    @SerializedName("hospitalName")
    @Expose
    private String hospitalName;
    @SerializedName("treatmentDate")
    @Expose
    private String treatmentDate;
    @SerializedName("completionDate")
    @Expose
    private String completionDate;
    @SerializedName("reportName")
    @Expose
    private String reportName;
    @SerializedName("reportTel")
    @Expose
    private String reportTel;
    /**
     * bank is a constructor parameter, but bankCode further down is reachable only through
     * setBankCode. A request built through the constructor alone therefore sends bank and leaves
     * bankCode null.
     */
    @SerializedName("bank")
    @Expose
    private String bank;
    @SerializedName("accountName")
    @Expose
    private String accountName;
    @SerializedName("accountNumber")
    @Expose
    private String accountNumber;
    @SerializedName("branch")
    @Expose
    private String branch;
    /**
     * Only the String in bookbankPathFileName is sent; this class does not read, check or upload
     * any file at that value.
     */
    @SerializedName("bookbankPathFileName")
    @Expose
    private String bookbankPathFileName;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private String endDate;
    @SerializedName("flightNo")
    @Expose
    private String flightNo;
    @SerializedName("destinationFlag")
    @Expose
    private String destinationFlag;
    @SerializedName("scene")
    @Expose
    private String scene;
    @SerializedName("symptomDetail")
    @Expose
    private String symptomDetail;
    @SerializedName("clmLosDate")
    @Expose
    private String clmLosDate;
    /**
     * clmLosTime is a separate String from clmLosDate, so the two are never combined or checked
     * against each other here.
     */
    @SerializedName("clmLosTime")
    @Expose
    private String clmLosTime;
    @SerializedName("assetDetail")
    @Expose
    private String assetDetail;
    @SerializedName("buildingAssetType")
    @Expose
    private String buildingAssetType;
    @SerializedName("propBuildingAssetType")
    @Expose
    private String propBuildingAssetType;
    @SerializedName("sameInsure")
    @Expose
    private String sameInsure;
    /**
     * The explicit null matches the field's default. A request with no damaged items can carry
     * null, which under default Gson settings omits the key, or an empty list, which is written as
     * []. The two produce different JSON.
     */
    @SerializedName("damagedList")
    @Expose
    private List<DamagedList> damagedList = null;
    /**
     * This field and the nine after it, through refTravel, are not constructor parameters. They
     * stay null unless their setters are called after construction.
     */
    @SerializedName("stockAssetType")
    @Expose
    private String stockAssetType;
    @SerializedName("machineryAssetType")
    @Expose
    private String machineryAssetType;
    @SerializedName("otherAssetType")
    @Expose
    private String otherAssetType;
    @SerializedName("otherDescAsset")
    @Expose
    private String otherDescAsset;
    @SerializedName("bankCode")
    @Expose
    private String bankCode;
    /**
     * A boxed Double, so null (key omitted) is distinct from 0.0, and Gson writes a whole amount
     * such as 2500 as 2500.0. Nothing here sums the DamagedList estimates into this total. For
     * example, items estimated at 1000.0 and 1500.0 still need setTotalDamagedEstimate(2500.0)
     * called separately if the total should match them.
     */
    @SerializedName("totalDamagedEstimate")
    @Expose
    private Double totalDamagedEstimate;
    @SerializedName("totalDamagedDetail")
    @Expose
    private String totalDamagedDetail;
    @SerializedName("tralvelBy")
    @Expose
    private String tralvelBy;
    @SerializedName("tralvelByCode")
    @Expose
    private String tralvelByCode;
    @SerializedName("refTravel")
    @Expose
    private String refTravel;
    @SerializedName("smeFlag")
    @Expose
    private String smeFlag;

    /**
     * Arguments are positional and all are Strings except damagedList, so swapping two String
     * arguments compiles without error and puts the values under the wrong JSON keys. The order
     * follows the field declarations from productCode to sameInsure, then damagedList, then
     * smeFlag. Values are stored as given, with no trimming or null checks.
     */
    public RequestGenerateClaimNonModel(@Nullable String productCode, @Nullable String policyNo, @Nullable String subCls, @Nullable String pattern, @Nullable String planCode, @Nullable String accidentFlag, @Nullable String accidentDate, @Nullable String causeClaim, @Nullable String causeClaimDesc, @Nullable String diagonosisCode, @Nullable String diagonosisName, @Nullable String ipdFlag, @Nullable String hospitalCode, @Nullable String hospitalName, @Nullable String treatmentDate, @Nullable String completionDate, @Nullable String reportName, @Nullable String reportTel, @Nullable String bank, @Nullable String accountName, @Nullable String accountNumber, @Nullable String branch, @Nullable String bookbankPathFileName, @Nullable String startDate, @Nullable String endDate, @Nullable String flightNo, @Nullable String destinationFlag, @Nullable String scene, @Nullable String symptomDetail, @Nullable String clmLosDate, @Nullable String clmLosTime, @Nullable String assetDetail, @Nullable String buildingAssetType, @Nullable String propBuildingAssetType, @Nullable String sameInsure, @Nullable List<DamagedList> damagedList, String smeFlag) {
        this.productCode = productCode;
        this.policyNo = policyNo;
        this.subCls = subCls;
        this.pattern = pattern;
        this.planCode = planCode;
        this.accidentFlag = accidentFlag;
        this.accidentDate = accidentDate;
        this.causeClaim = causeClaim;
        this.causeClaimDesc = causeClaimDesc;
        this.diagonosisCode = diagonosisCode;
        this.diagonosisName = diagonosisName;
        this.ipdFlag = ipdFlag;
        this.hospitalCode = hospitalCode;
        this.hospitalName = hospitalName;
        this.treatmentDate = treatmentDate;
        this.completionDate = completionDate;
        this.reportName = reportName;
        this.reportTel = reportTel;
        this.bank = bank;
        this.accountName = accountName;
        this.accountNumber = accountNumber;
        this.branch = branch;
        this.bookbankPathFileName = bookbankPathFileName;
        this.startDate = startDate;
        this.endDate = endDate;
        this.flightNo = flightNo;
        this.destinationFlag = destinationFlag;
        this.scene = scene;
        this.symptomDetail = symptomDetail;
        this.clmLosDate = clmLosDate;
        this.clmLosTime = clmLosTime;
        this.assetDetail = assetDetail;
        this.buildingAssetType = buildingAssetType;
        this.propBuildingAssetType = propBuildingAssetType;
        this.sameInsure = sameInsure;
        // The caller's list is kept by reference, not copied, so adding or removing items on that
        // list after construction changes what gets serialized.
        this.damagedList = damagedList;
        this.smeFlag = smeFlag;
    }

    @Nullable
    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(@Nullable String productCode) {
        this.productCode = productCode;
    }

    @Nullable
    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(@Nullable String policyNo) {
        this.policyNo = policyNo;
    }

    @Nullable
    public String getSubCls() {
        return subCls;
    }

    public void setSubCls(@Nullable String subCls) {
        this.subCls = subCls;
    }

    @Nullable
    public String getPattern() {
        return pattern;
    }

    public void setPattern(@Nullable String pattern) {
        this.pattern = pattern;
    }

    @Nullable
    public String getPlanCode() {
        return planCode;
    }

    public void setPlanCode(@Nullable String planCode) {
        this.planCode = planCode;
    }

    @Nullable
    public String getAccidentFlag() {
        return accidentFlag;
    }

    public void setAccidentFlag(@Nullable String accidentFlag) {
        this.accidentFlag = accidentFlag;
    }

    @Nullable
    public String getAccidentDate() {
        return accidentDate;
    }

    public void setAccidentDate(@Nullable String accidentDate) {
        this.accidentDate = accidentDate;
    }

    @Nullable
    public String getCauseClaim() {
        return causeClaim;
    }

    public void setCauseClaim(@Nullable String causeClaim) {
        this.causeClaim = causeClaim;
    }

    @Nullable
    public String getCauseClaimDesc() {
        return causeClaimDesc;
    }

    public void setCauseClaimDesc(@Nullable String causeClaimDesc) {
        this.causeClaimDesc = causeClaimDesc;
    }

    @Nullable
    public String getDiagonosisCode() {
        return diagonosisCode;
    }

    public void setDiagonosisCode(@Nullable String diagonosisCode) {
        this.diagonosisCode = diagonosisCode;
    }

    @Nullable
    public String getDiagonosisName() {
        return diagonosisName;
    }

    public void setDiagonosisName(@Nullable String diagonosisName) {
        this.diagonosisName = diagonosisName;
    }

    @Nullable
    public String getIpdFlag() {
        return ipdFlag;
    }

    public void setIpdFlag(@Nullable String ipdFlag) {
        this.ipdFlag = ipdFlag;
    }

    @Nullable
    public String getHospitalCode() {
        return hospitalCode;
    }

    public void setHospitalCode(@Nullable String hospitalCode) {
        this.hospitalCode = hospitalCode;
    }

    @Nullable
    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(@Nullable String hospitalName) {
        this.hospitalName = hospitalName;
    }

    @Nullable
    public String getTreatmentDate() {
        return treatmentDate;
    }

    public void setTreatmentDate(@Nullable String treatmentDate) {
        this.treatmentDate = treatmentDate;
    }

    @Nullable
    public String getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(@Nullable String completionDate) {
        this.completionDate = completionDate;
    }

    @Nullable
    public String getReportName() {
        return reportName;
    }

    public void setReportName(@Nullable String reportName) {
        this.reportName = reportName;
    }

    @Nullable
    public String getReportTel() {
        return reportTel;
    }

    public void setReportTel(@Nullable String reportTel) {
        this.reportTel = reportTel;
    }

    @Nullable
    public String getBank() {
        return bank;
    }

    public void setBank(@Nullable String bank) {
        this.bank = bank;
    }

    @Nullable
    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(@Nullable String accountName) {
        this.accountName = accountName;
    }

    @Nullable
    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(@Nullable String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Nullable
    public String getBranch() {
        return branch;
    }

    public void setBranch(@Nullable String branch) {
        this.branch = branch;
    }

    @Nullable
    public String getBookbankPathFileName() {
        return bookbankPathFileName;
    }

    public void setBookbankPathFileName(@Nullable String bookbankPathFileName) {
        this.bookbankPathFileName = bookbankPathFileName;
    }

    @Nullable
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(@Nullable String startDate) {
        this.startDate = startDate;
    }

    @Nullable
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(@Nullable String endDate) {
        this.endDate = endDate;
    }

    @Nullable
    public String getFlightNo() {
        return flightNo;
    }

    public void setFlightNo(@Nullable String flightNo) {
        this.flightNo = flightNo;
    }

    @Nullable
    public String getDestinationFlag() {
        return destinationFlag;
    }

    public void setDestinationFlag(@Nullable String destinationFlag) {
        this.destinationFlag = destinationFlag;
    }

    @Nullable
    public String getScene() {
        return scene;
    }

    public void setScene(@Nullable String scene) {
        this.scene = scene;
    }

    @Nullable
    public String getSymptomDetail() {
        return symptomDetail;
    }

    public void setSymptomDetail(@Nullable String symptomDetail) {
        this.symptomDetail = symptomDetail;
    }

    @Nullable
    public String getClmLosDate() {
        return clmLosDate;
    }

    public void setClmLosDate(@Nullable String clmLosDate) {
        this.clmLosDate = clmLosDate;
    }

    @Nullable
    public String getClmLosTime() {
        return clmLosTime;
    }

    public void setClmLosTime(@Nullable String clmLosTime) {
        this.clmLosTime = clmLosTime;
    }

    @Nullable
    public String getAssetDetail() {
        return assetDetail;
    }

    public void setAssetDetail(@Nullable String assetDetail) {
        this.assetDetail = assetDetail;
    }

    @Nullable
    public String getBuildingAssetType() {
        return buildingAssetType;
    }

    public void setBuildingAssetType(@Nullable String buildingAssetType) {
        this.buildingAssetType = buildingAssetType;
    }

    @Nullable
    public String getPropBuildingAssetType() {
        return propBuildingAssetType;
    }

    public void setPropBuildingAssetType(@Nullable String propBuildingAssetType) {
        this.propBuildingAssetType = propBuildingAssetType;
    }

    @Nullable
    public String getSameInsure() {
        return sameInsure;
    }

    public void setSameInsure(@Nullable String sameInsure) {
        this.sameInsure = sameInsure;
    }

    /**
     * Returns the live list held by this request, so changes made through the returned list change
     * the serialized damagedList too.
     */
    @Nullable
    public List<DamagedList> getDamagedList() {
        return damagedList;
    }

    /**
     * Stores the given reference directly, so the same sharing applies as in the constructor.
     * Passing null removes the key under default Gson settings.
     */
    public void setDamagedList(@Nullable List<DamagedList> damagedList) {
        this.damagedList = damagedList;
    }

    @Nullable
    public String getStockAssetType() {
        return stockAssetType;
    }

    public void setStockAssetType(@Nullable String stockAssetType) {
        this.stockAssetType = stockAssetType;
    }

    @Nullable
    public String getMachineryAssetType() {
        return machineryAssetType;
    }

    public void setMachineryAssetType(@Nullable String machineryAssetType) {
        this.machineryAssetType = machineryAssetType;
    }

    @Nullable
    public String getOtherAssetType() {
        return otherAssetType;
    }

    public void setOtherAssetType(@Nullable String otherAssetType) {
        this.otherAssetType = otherAssetType;
    }

    @Nullable
    public String getOtherDescAsset() {
        return otherDescAsset;
    }

    public void setOtherDescAsset(@Nullable String otherDescAsset) {
        this.otherDescAsset = otherDescAsset;
    }

    @Nullable
    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(@Nullable String bankCode) {
        this.bankCode = bankCode;
    }

    /**
     * Returns a boxed Double; unboxing it into a double when it is null throws
     * NullPointerException.
     */
    @Nullable
    public Double getTotalDamagedEstimate() {
        return totalDamagedEstimate;
    }

    public void setTotalDamagedEstimate(@Nullable Double totalDamagedEstimate) {
        this.totalDamagedEstimate = totalDamagedEstimate;
    }

    @Nullable
    public String getTotalDamagedDetail() {
        return totalDamagedDetail;
    }

    public void setTotalDamagedDetail(@Nullable String totalDamagedDetail) {
        this.totalDamagedDetail = totalDamagedDetail;
    }

    @Nullable
    public String getTralvelBy() {
        return tralvelBy;
    }

    public void setTralvelBy(@Nullable String tralvelBy) {
        this.tralvelBy = tralvelBy;
    }

    /**
     * tralvelByCode is set apart from tralvelBy, and neither setter updates the other.
     */
    @Nullable
    public String getTralvelByCode() {
        return tralvelByCode;
    }

    public void setTralvelByCode(@Nullable String tralvelByCode) {
        this.tralvelByCode = tralvelByCode;
    }

    @Nullable
    public String getRefTravel() {
        return refTravel;
    }

    public void setRefTravel(@Nullable String refTravel) {
        this.refTravel = refTravel;
    }

    public String getSmeFlag() {
        return smeFlag;
    }

    public void setSmeFlag(String smeFlag) {
        this.smeFlag = smeFlag;
    }

    /**
     * Static, so items can be created without an outer request, as new
     * RequestGenerateClaimNonModel.DamagedList(...). Each instance is written as one JSON object
     * in the damagedList array.
     */
    public static class DamagedList {

        /**
         * damagedSeq is whatever the caller passes. Nothing assigns or checks sequence numbers, so
         * duplicates or gaps reach the JSON as given.
         */
        @SerializedName("damagedSeq")
        @Expose
        private Integer damagedSeq;
        @SerializedName("coverCode")
        @Expose
        private String coverCode;
        @SerializedName("nmtCode")
        @Expose
        private String nmtCode;
        @SerializedName("nmtDesc")
        @Expose
        private String nmtDesc;
        /**
         * insure and damagedEstimate are boxed Doubles, so a null value is omitted under default
         * Gson settings and is different from 0.0. Nothing compares the estimate with insure.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("damagedEstimate")
        @Expose
        private Double damagedEstimate;
        @SerializedName("damagedDetail")
        @Expose
        private String damagedDetail;

        /**
         * insure and damagedEstimate are adjacent Double parameters, so swapping them compiles
         * without error and sends each value under the other's key. The four String parameters
         * have the same risk among themselves.
         */
        public DamagedList(@Nullable Integer damagedSeq, @Nullable String coverCode, @Nullable String nmtCode, @Nullable String nmtDesc, @Nullable Double insure, @Nullable Double damagedEstimate, @Nullable String damagedDetail) {
            this.damagedSeq = damagedSeq;
            this.coverCode = coverCode;
            this.nmtCode = nmtCode;
            this.nmtDesc = nmtDesc;
            this.insure = insure;
            this.damagedEstimate = damagedEstimate;
            this.damagedDetail = damagedDetail;
        }

        @Nullable
        public Integer getDamagedSeq() {
            return damagedSeq;
        }

        /**
         * Accepts any Integer, including null, negatives or a value already used by another item
         * in the list.
         */
        public void setDamagedSeq(@Nullable Integer damagedSeq) {
            this.damagedSeq = damagedSeq;
        }

        @Nullable
        public String getCoverCode() {
            return coverCode;
        }

        public void setCoverCode(@Nullable String coverCode) {
            this.coverCode = coverCode;
        }

        @Nullable
        public String getNmtCode() {
            return nmtCode;
        }

        public void setNmtCode(@Nullable String nmtCode) {
            this.nmtCode = nmtCode;
        }

        @Nullable
        public String getNmtDesc() {
            return nmtDesc;
        }

        public void setNmtDesc(@Nullable String nmtDesc) {
            this.nmtDesc = nmtDesc;
        }

        @Nullable
        public Double getInsure() {
            return insure;
        }

        public void setInsure(@Nullable Double insure) {
            this.insure = insure;
        }

        /**
         * Returns a boxed Double; unboxing null into a double throws NullPointerException.
         */
        @Nullable
        public Double getDamagedEstimate() {
            return damagedEstimate;
        }

        public void setDamagedEstimate(@Nullable Double damagedEstimate) {
            this.damagedEstimate = damagedEstimate;
        }

        @Nullable
        public String getDamagedDetail() {
            return damagedDetail;
        }

        public void setDamagedDetail(@Nullable String damagedDetail) {
            this.damagedDetail = damagedDetail;
        }

    }
}
