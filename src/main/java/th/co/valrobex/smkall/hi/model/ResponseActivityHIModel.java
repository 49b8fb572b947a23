/*
 * Holds a parsed response made of a result code, a result description and a list of activity
 * entries. Each entry has an id, a label and a selected value kept as a string. Gson fills each
 * field from the JSON key named in its @SerializedName.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseActivityHIModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("activity")
    @Expose
    private List<Activity> activity = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so edits to it change this model. It is null if
     * the key was missing.
     */
    public List<Activity> getActivity() {
        return activity;
    }

    public static class Activity {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("selected")
        @Expose
        private String selected;

        public Activity(String id, String label, String selected) {
            this.id = id;
            this.label = label;
            this.selected = selected;
        }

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
         * Changes only this entry, in place. Nothing else in the model is updated.
         */
        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
