/*
 * Reply with a zone id and the available time strings for the requested date. The times stay
 * unparsed strings, and the list is null when the key is missing.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTimeAppointModel {

    @SerializedName("zoneId")
    @Expose
    private String zoneId;
    @SerializedName("time")
    @Expose
    private List<String> time;

    public String getZoneId() {
        return zoneId;
    }

    public List<String> getTime() {
        return time;
    }
}
