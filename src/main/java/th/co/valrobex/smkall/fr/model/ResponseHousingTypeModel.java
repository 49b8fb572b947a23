/*
 * Housing-type lookup response: a result code, description and a list of options with an id,
 * label, value and floorsType. All of it is mapped by Gson and read-only.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseHousingTypeModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null when the key is missing, so callers check for null before iterating.
     */
    @SerializedName("housingType")
    @Expose
    private List<HousingType> housingType = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<HousingType> getHousingType() {
        return housingType;
    }

    public static class HousingType {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("value")
        @Expose
        private String value;
        /**
         * A String, like the floorsType that ChooseTypeModel takes in its constructor, so a
         * housing option can be turned into that model without conversion.
         */
        @SerializedName("floorsType")
        @Expose
        private String floorsType;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getFloorsType() {
            return floorsType;
        }
    }
}
