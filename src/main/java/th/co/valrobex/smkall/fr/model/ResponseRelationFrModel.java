/*
 * Relationship lookup response: a result code, description and a list of id and label pairs,
 * mapped by Gson and read-only.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseRelationFrModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null if the response has no "relationship" key; an empty array gives an empty list rather
     * than null.
     */
    @SerializedName("relationship")
    @Expose
    private List<Relationship> relationship = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Relationship> getRelationship() {
        return relationship;
    }

    /**
     * Has the same id and label shape as ResponseFinanceFrModel.Finance, but as a separate type,
     * so the two lists cannot be mixed.
     */
    public static class Relationship {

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
