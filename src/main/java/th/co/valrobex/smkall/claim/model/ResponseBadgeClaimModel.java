/*
 * Response model that Gson fills from JSON. It has a result code and description, plus an Activity
 * object holding two counts. It has no constructor, so values come only from Gson or the setters,
 * and any key missing from the JSON leaves its field null.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseBadgeClaimModel {

    @SerializedName("activity")
    @Expose
    private Activity activity;
    /**
     * A string, so comparisons against result values must use equals rather than numeric checks.
     */
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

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
     * A non-static inner class, so creating one in code outside Gson needs an enclosing
     * ResponseBadgeClaimModel instance.
     */
    public class Activity {

        /**
         * Boxed Integer, so a missing key gives null. Assigning a getter's result to an int then
         * throws a NullPointerException.
         */
        @SerializedName("claimProcessing")
        @Expose
        private Integer claimProcessing;
        @SerializedName("garageProcessing")
        @Expose
        private Integer garageProcessing;

        public Integer getClaimProcessing() {
            return claimProcessing;
        }

        public void setClaimProcessing(Integer claimProcessing) {
            this.claimProcessing = claimProcessing;
        }

        public Integer getGarageProcessing() {
            return garageProcessing;
        }

        public void setGarageProcessing(Integer garageProcessing) {
            this.garageProcessing = garageProcessing;
        }

    }

}
