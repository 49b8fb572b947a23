/*
 * Carries one sub-model record as ten text fields that Gson reads from or writes to JSON under the
 * keys given in each @SerializedName. Values are written only by the constructor and the setters.
 * The getters return them unchanged, with no parsing or checks, so any field may be null or hold
 * any text, including numeric-looking values such as carYear or carCc.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson builds instances while reading JSON without calling
 * the ten-argument constructor; any key missing from the input leaves its field null.
 */
public class CarSubModelModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("carYear")
    @Expose
    private String carYear;
    @SerializedName("carCc")
    @Expose
    private String carCc;
    @SerializedName("carGroup")
    @Expose
    private String carGroup;
    /**
     * The JSON key is suminsure exactly as written here, so changing this annotation changes the
     * key on the wire even if the field name stays.
     */
    @SerializedName("suminsure")
    @Expose
    private String suminsure;
    @SerializedName("carSeat")
    @Expose
    private String carSeat;
    @SerializedName("carWeight")
    @Expose
    private String carWeight;
    @SerializedName("carBody")
    @Expose
    private String carBody;
    @SerializedName("carCode")
    @Expose
    private String carCode;

    /**
     * Arguments are assigned in the same order as the fields are declared. Since all ten are
     * String, two swapped arguments at a call site still compile.
     */
    public CarSubModelModel(String id, String label, String carYear, String carCc, String carGroup, String suminsure,
                            String carSeat, String carWeight, String carBody, String carCode) {
        this.id = id;
        this.label = label;
        this.carYear = carYear;
        this.carCc = carCc;
        this.carGroup = carGroup;
        this.suminsure = suminsure;
        this.carSeat = carSeat;
        this.carWeight = carWeight;
        this.carBody = carBody;
        this.carCode = carCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getCarCc() {
        return carCc;
    }

    public void setCarCc(String carCc) {
        this.carCc = carCc;
    }

    public String getCarGroup() {
        return carGroup;
    }

    public void setCarGroup(String carGroup) {
        this.carGroup = carGroup;
    }

    public String getSuminsure() {
        return suminsure;
    }

    public void setSuminsure(String suminsure) {
        this.suminsure = suminsure;
    }

    public String getCarSeat() {
        return carSeat;
    }

    public void setCarSeat(String carSeat) {
        this.carSeat = carSeat;
    }

    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }

    public String getCarBody() {
        return carBody;
    }

    public void setCarBody(String carBody) {
        this.carBody = carBody;
    }

    public String getCarCode() {
        return carCode;
    }

    /**
     * Like the other setters, this replaces the stored value without validation; a null will be
     * left out of Gson output unless nulls are serialized.
     */
    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }
}
