/*
 * Parsed list of repair steps. Each step has an id, a label, the date it was reached and a pass
 * flag, all kept as strings.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseRepairStepModel {

    @SerializedName("step")
    @Expose
    private List<Step> step;

    /**
     * Null if the reply lacks the step key.
     */
    public List<Step> getStep() {
        return step;
    }

    public static class Step {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("isPass")
        @Expose
        private String isPass;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getDate() {
            return date;
        }

        /**
         * date and isPass have setters, so a screen can change a step in place after parsing.
         * Example: setIsPass with a new flag changes the object already in the list.
         */
        public void setDate(String date) {
            this.date = date;
        }

        public String getIsPass() {
            return isPass;
        }

        public void setIsPass(String isPass) {
            this.isPass = isPass;
        }
    }
}
