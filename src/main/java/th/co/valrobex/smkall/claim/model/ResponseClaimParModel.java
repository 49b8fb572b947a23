/*
 * Gson-parsed list of claim options, each an id and a label. Apart from the selection mark, every
 * field is read-only, so the parsed list can back a checklist directly.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseClaimParModel {

    @SerializedName("claimPar")
    @Expose
    private List<ClaimPar> claimPar = null;

    /**
     * Null if the reply has no claimPar key.
     */
    public List<ClaimPar> getClaimPar() {
        return claimPar;
    }

    public static class ClaimPar {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        /** Set on the client for the row the user ticked ("Y"), not sent by the server. */
        private String selected;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getSelected() {
            return selected;
        }

        /**
         * Mutates the parsed object in place, so the same list instance keeps each row's selection
         * between renders.
         */
        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
