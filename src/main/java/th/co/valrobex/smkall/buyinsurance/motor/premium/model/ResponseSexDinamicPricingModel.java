/*
 * Gson model for one option with a display label and an image string; each is null when its key is
 * absent.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseSexDinamicPricingModel {

    @SerializedName("label")
    @Expose
    private String label;
    /** Base64 image. */
    @SerializedName("image")
    @Expose
    private String image;

    public String getLabel() {
        return label;
    }

    public String getImage() {
        return image;
    }
}
