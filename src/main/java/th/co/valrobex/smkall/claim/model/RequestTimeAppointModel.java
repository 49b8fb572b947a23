/*
 * Request body asking for appointment time slots for one date near a position, tied to a claim by
 * noticeNo. Latitude and longitude travel as strings, so callers format the coordinates before
 * constructing it. Immutable once built.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestTimeAppointModel {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;
    @SerializedName("noticeNo")
    @Expose
    private String noticeNo;

    public RequestTimeAppointModel(String date, String latitude, String longitude, String noticeNo) {
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.noticeNo = noticeNo;
    }
}
