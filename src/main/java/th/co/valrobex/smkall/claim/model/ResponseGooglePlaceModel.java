/*
 * Maps a Directions reply onto nested types: routes hold legs, and each leg gives its start
 * address. @SerializedName ties the snake_case keys to the fields.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Google Directions API reply (maps.googleapis.com/maps/api/directions/json); only the keys the app reads.
 */
public class ResponseGooglePlaceModel {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("geocoded_waypoints")
    @Expose
    private List<Object> geocodedWaypoints;
    @SerializedName("routes")
    @Expose
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Object> getGeocodedWaypoints() {
        return geocodedWaypoints;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {

        @SerializedName("legs")
        @Expose
        private List<Leg> legs;

        public List<Leg> getLegs() {
            return legs;
        }
    }

    /**
     * Only the start address of a leg is mapped; Gson skips the leg's other keys.
     */
    public static class Leg {

        @SerializedName("start_address")
        @Expose
        private String startAddress;

        public String getStartAddress() {
            return startAddress;
        }
    }
}
