/*
 * Gson-mapped reply holding one list of id/label pairs under the "hospitals" key; when the key is
 * absent, getHospitals() returns null rather than an empty list, so check before iterating.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseHospitalClaimNonModel {

    @SerializedName("hospitals")
    @Expose
    private List<Hospital> hospitals;

    public List<Hospital> getHospitals() {
        return hospitals;
    }

    public static class Hospital {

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
