/*
 * Gson reply holding a provinceLicenses list, where each entry is an id and a display label.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseRegisProvinceModel {

    @SerializedName("provinceLicenses")
    @Expose
    private List<ProvinceLicense> provinceLicenses;

    /**
     * Returns the list Gson built, not a copy; it is null when the key is missing.
     */
    public List<ProvinceLicense> getProvinceLicenses() {
        return provinceLicenses;
    }

    /**
     * Serializable because the list goes into a Bundle for the province bottom sheet.
     */
    public static class ProvinceLicense implements Serializable {

        /**
         * id and label are both kept as the strings the server sent.
         */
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
