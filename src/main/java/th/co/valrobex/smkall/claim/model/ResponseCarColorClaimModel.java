/*
 * Gson-parsed list of car colours, each an id with a display label. The color field stays null
 * when the reply lacks that key, and the nested class has getters only.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCarColorClaimModel {

    @SerializedName("color")
    @Expose
    private List<Color> color = null;

    public List<Color> getColor() {
        return color;
    }

    public static class Color {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
