/*
 * Gson model of a coverage reply: customerCoverages wraps a coverages list, and each item carries
 * type, description and cover as strings.
 */
package th.co.valrobex.smkall.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCoverageTaProfileModel {

    @SerializedName("customerCoverages")
    @Expose
    private CustomerCoverages customerCoverages;

    public CustomerCoverages getCustomerCoverages() {
        return customerCoverages;
    }

    public static class CustomerCoverages {

        /**
         * Gson leaves this null when the key is missing from the reply.
         */
        @SerializedName("coverages")
        @Expose
        private List<Coverage> coverages;

        public List<Coverage> getCoverages() {
            return coverages;
        }
    }

    public static class Coverage {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * cover is kept as the text the server sent; nothing here parses it as a number.
         */
        @SerializedName("cover")
        @Expose
        private String cover;

        public String getType() {
            return type;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }
    }
}
