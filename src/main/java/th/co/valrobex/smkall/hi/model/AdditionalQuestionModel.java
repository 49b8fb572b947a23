/*
 * Holds one additional question as an id, a label and a selected value, which Gson maps to the
 * same JSON keys. Only the selected value can change after construction, through its setter.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdditionalQuestionModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("selected")
    @Expose
    private String selected;

    public AdditionalQuestionModel(String id, String label, String selected) {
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

    public void setSelected(String selected) {
        this.selected = selected;
    }
}
