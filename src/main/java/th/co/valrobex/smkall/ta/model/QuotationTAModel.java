/*
 * Gson-mapped holder for a single name, written under the JSON key "name". It is set once in the
 * constructor and only read afterwards.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QuotationTAModel {

    @SerializedName("name")
    @Expose
    private String name;

    public QuotationTAModel(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
