/*
 * Request body for a payment search: the chosen condition's id and the typed search value, written
 * under the keys conditionId and searchValue.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSearchEnquiryPaymentModel {

    @Expose
    @SerializedName("conditionId")
    private String conditionId;
    @Expose
    @SerializedName("searchValue")
    private String searchValue;

    /**
     * Neither argument is checked here, and both are fixed once built.
     */
    public RequestSearchEnquiryPaymentModel(String conditionId, String searchValue) {
        this.conditionId = conditionId;
        this.searchValue = searchValue;
    }

    public String getConditionId() {
        return conditionId;
    }

    public String getSearchValue() {
        return searchValue;
    }
}
