/*
 * Gson-mapped reply listing every contact point with name, type, address, phone number and
 * coordinates, all strings and all read-only after parsing; unlike
 * ResponseBranchContactModel.Branch, type here comes from the reply.
 */
package th.co.valrobex.smkall.contact.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseContactAllModel {

    @SerializedName("contact")
    @Expose
    private List<Contact> contact;

    public List<Contact> getContact() {
        return contact;
    }

    public static class Contact {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("telNo")
        @Expose
        private String telNo;
        /**
         * Strings, not numbers: parse before use, and a key the reply omits leaves null, which
         * Double.parseDouble rejects with an exception.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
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
    }
}
