/*
 * Gson model for the career options list: "otherreduce" holds entries with a value, a display
 * label and an image string. The list is null when the key is missing, and each field of an entry
 * is null when the JSON omits it.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDinamicCareerModel {

    @SerializedName("otherreduce")
    @Expose
    private List<Otherreduce> otherreduce = null;

    public List<Otherreduce> getOtherreduce() {
        return otherreduce;
    }

    public static class Otherreduce {

        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("label")
        @Expose
        private String label;
        /** Base64 image. */
        @SerializedName("image")
        @Expose
        private String image;

        public String getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public String getImage() {
            return image;
        }
    }
}
