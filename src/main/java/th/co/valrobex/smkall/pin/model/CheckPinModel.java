/*
 * Holds a locale and a PIN, which Gson maps to the JSON keys "locale" and "pin" through the
 * SerializedName annotations, independent of the Java field names.
 */
package th.co.valrobex.smkall.pin.model;

import com.google.gson.annotations.SerializedName;

public class CheckPinModel {

    @SerializedName("locale")
    private String locale;

    @SerializedName("pin")
    private String pin;

    public CheckPinModel(String locale, String pin) {
        this.locale = locale;
        this.pin = pin;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }
}
