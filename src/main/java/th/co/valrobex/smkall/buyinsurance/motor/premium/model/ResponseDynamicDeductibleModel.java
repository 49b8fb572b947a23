/*
 * Gson model for the deductible choices: each entry has a server id and label, plus a selected
 * flag that the list screen toggles on the row itself. setSelected changes only one row, so the
 * caller must clear the other rows to keep a single choice.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDynamicDeductibleModel {

    @SerializedName("deductible")
    @Expose
    private List<Deductible> deductible = null;

    public List<Deductible> getDeductible() {
        return deductible;
    }

    public static class Deductible {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        /** Set on the device only, for the row the user picked. */
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
