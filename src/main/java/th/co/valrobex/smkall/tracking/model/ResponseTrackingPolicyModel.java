/*
 * Models a tracking response as a list of Tracking entries, each a flat set of values that Gson
 * reads from or writes to JSON under the keys in its @SerializedName annotations. The outer class
 * only holds the list; every per-entry value lives in the inner Tracking class and is reached
 * through its getters and setters. No method computes or validates anything. Any key absent from
 * the JSON leaves its field at the Java default: null for the list and the strings, and 0 for the
 * single long field.
 */
package th.co.valrobex.smkall.tracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTrackingPolicyModel {
    /**
     * The list is the whole content of the response. It is null, not empty, when the key is
     * missing, so callers must check before iterating.
     */
    @SerializedName("tracking")
    @Expose
    private List<Tracking> tracking;

    public List<Tracking> getTracking() {
        return tracking;
    }

    public void setTracking(List<Tracking> tracking) {
        this.tracking = tracking;
    }

    /**
     * Stores the given list reference itself rather than a copy, so later additions or removals by
     * the caller show up through getTracking.
     */
    public ResponseTrackingPolicyModel(List<Tracking> tracking) {
        this.tracking = tracking;
    }

    /**
     * Tracking is a non-static inner class. Code outside ResponseTrackingPolicyModel can only
     * create one through an enclosing instance, as in outer.new Tracking().
     */
    public class Tracking {
        @SerializedName("appNo")
        @Expose
        private String appNo;
        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;
        /**
         * trackingDate is the only primitive field. A missing key leaves 0 rather than null, so a
         * zero here cannot be told apart from an explicit 0 in the JSON. trackingDateStr below is
         * a separate string and is not computed from this value.
         */
        @SerializedName("trackingDate")
        @Expose
        private long trackingDate;
        /**
         * currentStep arrives as a String, so any numeric comparison of steps needs the caller to
         * parse it first.
         */
        @SerializedName("currentStep")
        @Expose
        private String currentStep;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("stepDesc")
        @Expose
        private String stepDesc;
        @SerializedName("applicationDesc")
        @Expose
        private String applicationDesc;
        /**
         * isActive is kept as a String, not a boolean, so checks must compare the exact text
         * received.
         */
        @SerializedName("isActive")
        @Expose
        private String isActive;
        @SerializedName("carLicense")
        @Expose
        private String carLicense;
        @SerializedName("provinceLicense")
        @Expose
        private String provinceLicense;
        @SerializedName("trackingDateStr")
        @Expose
        private String trackingDateStr;
        @SerializedName("stepStatusDesc")
        @Expose
        private String stepStatusDesc;

        /**
         * The departure and return dates are plain strings like trackingDateStr, so any parsing or
         * comparison of them is left to the caller.
         */
        @SerializedName("departureDateStr")
        @Expose
        private String departureDateStr;

        @SerializedName("returnDateStr")
        @Expose
        private String returnDateStr;

        /**
         * The customer's name comes in two separate fields. Joining them is left to the caller,
         * and either field may be null on its own.
         */
        @SerializedName("cusName")
        @Expose
        private String cusName;

        @SerializedName("cusSurname")
        @Expose
        private String cusSurname;
        @SerializedName("statusCode")
        @Expose
        private String statusCode;
        @SerializedName("approveStatus")
        @Expose
        private String approveStatus;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("planType")
        @Expose
        private String planType;

        @SerializedName("assethouseNo")
        @Expose
        private String assethouseNo;

        @SerializedName("notificationNo")
        @Expose
        private String notificationNo;

        /**
         * readFlag and openFlag are strings, and their setters only change this object. Nothing
         * here sends an update anywhere.
         */
        @SerializedName("readFlag")
        @Expose
        private String readFlag;

        @SerializedName("openFlag")
        @Expose
        private String openFlag;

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

        public long getTrackingDate() {
            return trackingDate;
        }

        public void setTrackingDate(long trackingDate) {
            this.trackingDate = trackingDate;
        }

        public String getCurrentStep() {
            return currentStep;
        }

        public void setCurrentStep(String currentStep) {
            this.currentStep = currentStep;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getStepDesc() {
            return stepDesc;
        }

        public void setStepDesc(String stepDesc) {
            this.stepDesc = stepDesc;
        }

        public String getApplicationDesc() {
            return applicationDesc;
        }

        public void setApplicationDesc(String applicationDesc) {
            this.applicationDesc = applicationDesc;
        }

        public String getIsActive() {
            return isActive;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getProvinceLicense() {
            return provinceLicense;
        }

        public void setProvinceLicense(String provinceLicense) {
            this.provinceLicense = provinceLicense;
        }

        public String getTrackingDateStr() {
            return trackingDateStr;
        }

        public void setTrackingDateStr(String trackingDateStr) {
            this.trackingDateStr = trackingDateStr;
        }

        public String getDepartureDateStr() {
            return departureDateStr;
        }

        public void setDepartureDateStr(String departureDateStr) {
            this.departureDateStr = departureDateStr;
        }


        public String getReturnDateStr() {
            return returnDateStr;
        }

        public void setReturnDateStr(String returnDateStr) {
            this.returnDateStr = returnDateStr;
        }


        public String getCusName() {
            return cusName;
        }

        public void setCusName(String cusName) {
            this.cusName = cusName;
        }

        public String getCusSurname() {
            return cusSurname;
        }

        public void setCusSurname(String cusSurname) {
            this.cusSurname = cusSurname;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getApproveStatus() {
            return approveStatus;
        }

        public void setApproveStatus(String approveStatus) {
            this.approveStatus = approveStatus;
        }


        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }


        /**
         * The packageCode setter is separated from its getter further down, but both act on the
         * same field declared above.
         */
        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getAssethouseNo() {
            return assethouseNo;
        }

        public void setAssethouseNo(String assethouseNo) {
            this.assethouseNo = assethouseNo;
        }

        public String getNotificationNo() {
            return notificationNo;
        }

        public void setNotificationNo(String notificationNo) {
            this.notificationNo = notificationNo;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public String getOpenFlag() {
            return openFlag;
        }

        public void setOpenFlag(String openFlag) {
            this.openFlag = openFlag;
        }


        public String getPackageCode() {
            return packageCode;
        }

        /**
         * The explicit no-argument constructor sets nothing, so every field keeps its default
         * until Gson or a setter fills it.
         */
        public Tracking() {
        }

        public String getStepStatusDesc() {
            return stepStatusDesc;
        }

        public void setStepStatusDesc(String stepStatusDesc) {
            this.stepStatusDesc = stepStatusDesc;
        }
    }
}
