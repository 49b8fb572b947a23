/*
 * Gson target for a reply with a result code, a description and a list of Destination entries,
 * each holding a type, id, label and selected value. Destination can also be built directly
 * through its constructor. Selected is its only field with a setter, so the selection can be
 * changed after parsing.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDestinationInterTAModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("destination")
    @Expose
    private List<Destination> destination = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Destination> getDestination() {
        return destination;
    }

    public static class Destination {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        /**
         * A String rather than a boolean, so the value is whatever text the reply or setSelected
         * supplies; nothing here restricts it.
         */
        @SerializedName("selected")
        @Expose
        private String selected;

        public Destination(String type, String id, String label, String selected) {
            this.type = type;
            this.id = id;
            this.label = label;
            this.selected = selected;
        }

        public String getType() {
            return type;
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

        public void setSelected(String selected) {
            this.selected = selected;
        }
    }
}
