/*
 * A Serializable option entry with an id, label, value, consider flag and floors type, built
 * through the constructor and read only through getters. Being Serializable lets it be passed in a
 * Bundle or Intent extra.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChooseTypeModel implements Serializable {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("value")
    @Expose
    private String value;
    @SerializedName("isConsider")
    @Expose
    private String isConsider;
    @SerializedName("floorsType")
    @Expose
    private String floorsType;

    /**
     * Every parameter is a String, in the order id, label, value, isConsider, floorsType, so
     * swapped arguments still compile.
     */
    public ChooseTypeModel(String id, String label, String value, String isConsider, String floorsType) {
        this.id = id;
        this.label = label;
        this.value = value;
        this.isConsider = isConsider;
        this.floorsType = floorsType;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getIsConsider() {
        return isConsider;
    }

    public String getFloorsType() {
        return floorsType;
    }
}
