/*
 * Gson target for a reply with a result code, a description and a list of TravelBy entries, each
 * holding an id and a label.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseTravelByModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("travelBy")
    @Expose
    private List<TravelBy> travelBy = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<TravelBy> getTravelBy() {
        return travelBy;
    }

    /**
     * id is a String, so a numeric-looking id is compared as text, where "01" and "1" differ.
     */
    public static class TravelBy {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
