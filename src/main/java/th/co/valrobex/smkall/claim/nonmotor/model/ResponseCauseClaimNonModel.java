/*
 * Gson-mapped reply holding one list of id/label pairs under the "causeClaim" key; when the key is
 * absent, getCauseClaim() returns null rather than an empty list, so check before iterating.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCauseClaimNonModel {

    @SerializedName("causeClaim")
    @Expose
    private List<CauseClaim> causeClaim;

    public List<CauseClaim> getCauseClaim() {
        return causeClaim;
    }

    public static class CauseClaim {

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
