/*
 * Gson model for a response that lists introduction pages, each with a label, an image and a
 * display time, read through getters only since the shown code has no setters.
 */
package th.co.valrobex.smkall.intro.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseIntroductionModel {

    /**
     * Gson leaves this null when the JSON has no "introductions" key, so callers must check before
     * iterating.
     */
    @SerializedName("introductions")
    @Expose
    private List<Introduction> introductions;

    public List<Introduction> getIntroductions() {
        return introductions;
    }

    /**
     * displayOn is the number of seconds the page stays on screen, as a string.
     */
    public static class Introduction {

        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("displayOn")
        @Expose
        private String displayOn;

        public String getLabel() {
            return label;
        }

        public String getImage() {
            return image;
        }

        public String getDisplayOn() {
            return displayOn;
        }
    }
}
