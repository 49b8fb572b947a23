/*
 * Gson-mapped reply holding one list of id/label pairs under the "diagnosis" key; when the key is
 * absent, getDiagnosis() returns null rather than an empty list, so check before iterating.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDiagnosisClaimNonModel {

    @SerializedName("diagnosis")
    @Expose
    private List<Diagnosis> diagnosis;

    public List<Diagnosis> getDiagnosis() {
        return diagnosis;
    }

    public static class Diagnosis {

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
