/*
 * Uses @SerializedName to map the geocoding JSON's snake_case keys onto camelCase fields. A reply
 * can hold several results, each with a formatted address and its address components.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google Geocoding API reply (maps.googleapis.com/maps/api/geocode/json); only the keys the app reads.
 */
public class ResponseGoogleGeoCodeModel {

    @SerializedName("results")
    @Expose
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    public static class Result {

        @SerializedName("formatted_address")
        @Expose
        private String formattedAddress;
        /**
         * The parts that make up the address, such as street, district or country, each with a
         * long and a short form.
         */
        @SerializedName("address_components")
        @Expose
        private List<AddressComponent> addressComponents;

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public List<AddressComponent> getAddressComponents() {
            return addressComponents;
        }
    }

    /**
     * In the Geocoding API, long_name is the full text of a part and short_name its abbreviated
     * form where one exists.
     */
    public static class AddressComponent {

        @SerializedName("long_name")
        @Expose
        private String longName;
        @SerializedName("short_name")
        @Expose
        private String shortName;

        public String getLongName() {
            return longName;
        }

        public String getShortName() {
            return shortName;
        }
    }
}
