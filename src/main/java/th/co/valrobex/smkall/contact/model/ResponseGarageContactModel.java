/*
 * Holds the garage list from a contact lookup response, with fields mapped by their Gson names,
 * plus one field that lives only on the client. Each Garage carries a code, name, address, phone
 * number and map position. The list and its entries are read-only apart from type, which is set
 * before markers are drawn.
 */
package th.co.valrobex.smkall.contact.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseGarageContactModel {

    /**
     * Null when the JSON has no "garages" key; an empty array gives an empty list instead.
     */
    @SerializedName("garages")
    @Expose
    private List<Garage> garages;

    public List<Garage> getGarages() {
        return garages;
    }

    public static class Garage {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("telNo")
        @Expose
        private String telNo;
        /**
         * Coordinates stay as the strings sent. A caller must parse them before placing a marker,
         * and parsing a blank string throws NumberFormatException.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        /** Set on the client to tell the map which marker to draw; not sent by the server. */
        private String type;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getTelNo() {
            return telNo;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
