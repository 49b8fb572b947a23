/*
 * Holds a parsed response made of a result code, a result description and a list of food entries.
 * Each entry is an id, a label and a string selected value, the same shape as
 * ResponseActivityHIModel.Activity.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseFoodHIModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("food")
    @Expose
    private List<Food> food = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    /**
     * Hands back the list held by the model, not a copy. It stays null when the JSON had no food
     * key.
     */
    public List<Food> getFood() {
        return food;
    }

    public static class Food {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("selected")
        @Expose
        private String selected;

        /**
         * Gson fills parsed entries without calling this constructor, so it matters only for
         * entries built in code.
         */
        public Food(String id, String label, String selected) {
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
}
