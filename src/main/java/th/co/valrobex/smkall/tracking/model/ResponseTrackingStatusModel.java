/*
 * Models a tracking status response: one Tracking object holding the current step, the process
 * step and a list of TrackingDetail rows. Each row describes one step with codes, descriptions, a
 * date and a sequence number. Gson fills the fields by their @SerializedName keys. The classes
 * only store and return values and do no sorting or lookup of the rows.
 */
package th.co.valrobex.smkall.tracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTrackingStatusModel {
    /**
     * Here the tracking key holds a single object rather than a list, and it is null when absent.
     */
    @SerializedName("tracking")
    @Expose
    private Tracking tracking;

    public Tracking getTracking() {
        return tracking;
    }

    public void setTracking(Tracking tracking) {
        this.tracking = tracking;
    }

    public class Tracking {
        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;
        @SerializedName("currentStep")
        @Expose
        private String currentStep;
        @SerializedName("processStep")
        @Expose
        private String processStep;
        /**
         * The explicit null matches Java's default. If the key is absent the list stays null, so
         * check it before iterating.
         */
        @SerializedName("trackingDetail")
        @Expose
        private List<TrackingDetail> trackingDetail = null;

        public String getQuotationNo() {
            return quotationNo;
        }

        public void setQuotationNo(String quotationNo) {
            this.quotationNo = quotationNo;
        }

        public String getCurrentStep() {
            return currentStep;
        }

        public void setCurrentStep(String currentStep) {
            this.currentStep = currentStep;
        }

        public String getProcessStep() {
            return processStep;
        }

        public void setProcessStep(String processStep) {
            this.processStep = processStep;
        }

        public List<TrackingDetail> getTrackingDetail() {
            return trackingDetail;
        }

        public void setTrackingDetail(List<TrackingDetail> trackingDetail) {
            this.trackingDetail = trackingDetail;
        }

    }


    /**
     * TrackingDetail is an inner class of the outer model, not of Tracking, even though it is only
     * referenced from Tracking's list.
     */
    public class TrackingDetail {
        @SerializedName("stepCode")
        @Expose
        private String stepCode;
        @SerializedName("stepDesc")
        @Expose
        private String stepDesc;
        @SerializedName("stepStatusCode")
        @Expose
        private String stepStatusCode;
        @SerializedName("stepStatusDesc")
        @Expose
        private String stepStatusDesc;
        /**
         * stepDate is a String with no format enforced here.
         */
        @SerializedName("stepDate")
        @Expose
        private String stepDate;
        /**
         * seq is a boxed Integer, so it is null when the key is missing. Unboxing it to an int,
         * for example when comparing two rows, throws NullPointerException in that case.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;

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

        public String getStepStatusCode() {
            return stepStatusCode;
        }

        public void setStepStatusCode(String stepStatusCode) {
            this.stepStatusCode = stepStatusCode;
        }

        public String getStepStatusDesc() {
            return stepStatusDesc;
        }

        public void setStepStatusDesc(String stepStatusDesc) {
            this.stepStatusDesc = stepStatusDesc;
        }

        public String getStepDate() {
            return stepDate;
        }

        public void setStepDate(String stepDate) {
            this.stepDate = stepDate;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }
    }
}
