/*
 * Gson-mapped reply holding one list of id/label pairs under the "banks" key; when the reply omits
 * that key, getBanks() returns null rather than an empty list, so check before iterating.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseBankClaimNonModel {

    @SerializedName("banks")
    @Expose
    private List<Bank> banks;

    public List<Bank> getBanks() {
        return banks;
    }

    public static class Bank {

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
