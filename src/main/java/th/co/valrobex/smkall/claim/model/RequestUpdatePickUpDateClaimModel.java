/*
 * Gson request body holding one takenDate string, serialized under that key.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUpdatePickUpDateClaimModel {

    @SerializedName("takenDate")
    @Expose
    private String takenDate;

    /**
     * Stores the date text exactly as given.
     */
    public RequestUpdatePickUpDateClaimModel(String takenDate) {
        this.takenDate = takenDate;
    }

    public String getTakenDate() {
        return takenDate;
    }

    public void setTakenDate(String takenDate) {
        this.takenDate = takenDate;
    }

}
