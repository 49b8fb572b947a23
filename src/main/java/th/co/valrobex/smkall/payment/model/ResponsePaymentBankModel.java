/*
 * Gson model for a bank list response: a list of Bank entries, each with an id and a label. Bank
 * also has a public constructor, so entries can be built in code as well as parsed.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponsePaymentBankModel {

    @Expose
    @SerializedName("banks")
    private List<Bank> banks;

    public List<Bank> getBanks() {
        return banks;
    }

    /**
     * Serializable because bank and installment-term lists go into a Bundle for the bottom sheet.
     */
    public static class Bank implements Serializable {

        @Expose
        @SerializedName("id")
        private String id;
        @Expose
        @SerializedName("label")
        private String label;

        /**
         * Both values are stored as given, with no check for null.
         */
        public Bank(String id, String label) {
            this.id = id;
            this.label = label;
        }

        public String getId() {
            return id;
        }

        public String getLabel() {
            return label;
        }
    }
}
