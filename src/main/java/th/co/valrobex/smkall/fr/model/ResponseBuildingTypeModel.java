/*
 * Building-type lookup response: a result code and description plus a list of options, each with
 * an id, label, value and isConsider flag. All of it is mapped by Gson and read-only.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseBuildingTypeModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("bulidingType")
    @Expose
    private List<BulidingType> bulidingType = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<BulidingType> getBulidingType() {
        return bulidingType;
    }

    public static class BulidingType {

        @SerializedName("id")
        @Expose
        private String id;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("value")
        @Expose
        private String value;
        @SerializedName("isConsider")
        @Expose
        private String isConsider;

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }

        public String getValue() {
            return value;
        }

        public String getIsConsider() {
            return isConsider;
        }
    }
}
