/*
 * Parsed repair-tracking reply: resultCode and resultDesc give the outcome, and repairs lists
 * dated progress notes in the order received.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTrackingRepairDetailModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("repairs")
    @Expose
    private List<Repair> repairs;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Repair> getRepairs() {
        return repairs;
    }

    /**
     * One progress note, a date string and a detail text. The class has getters only, and both
     * values stay as the server sent them.
     */
    public static class Repair {

        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("detail")
        @Expose
        private String detail;

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }
    }
}
