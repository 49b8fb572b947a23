/*
 * Carries one seq and label pair that Gson maps to the JSON keys "seq" and "label". Expose keeps
 * both fields when Gson is set to read only exposed fields.
 */
package th.co.valrobex.smkall.buyinsurance.motor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseMotorInsuranceModel {

    @SerializedName("seq")
    @Expose
    private Integer seq;

    @SerializedName("label")
    @Expose
    private String label;

    public ResponseMotorInsuranceModel(Integer seq, String label) {
        this.seq = seq;
        this.label = label;
    }

    public Integer getSeq() {
        return seq;
    }

    public String getLabel() {
        return label;
    }
}
