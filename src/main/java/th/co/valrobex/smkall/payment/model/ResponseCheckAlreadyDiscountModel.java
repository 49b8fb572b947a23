/*
 * Receives a JSON reply carrying point and description text, float discount and premium amounts,
 * and privilege, customer and quotation codes. Gson fills each field by its @SerializedName key,
 * and callers read the values through the getters.
 */
package th.co.valrobex.smkall.payment.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCheckAlreadyDiscountModel {

    /**
     * point stays as the raw string from the response, so callers that need a number must parse it
     * themselves.
     */
    @SerializedName("point")
    @Expose
    private String point;

    @SerializedName("description")
    @Expose
    private String description;
    /**
     * discount and premium are primitive floats. If the response omits them they remain 0.0 rather
     * than null, so a missing value cannot be told apart from a real zero.
     */
    @SerializedName("discount")
    @Expose
    private float discount ;
    @SerializedName("premium")
    @Expose
    private float premium;

    @SerializedName("privilegeCode")
    @Expose
    private String privilegeCode;

    @SerializedName("customerNo")
    @Expose
    private String customerNo;

    @SerializedName("quotationNo")
    @Expose
    private String quotationNo;

    public String getPoint() {
        return point;
    }

    public float getDiscount() {
        return discount;
    }

    public float getPremium() {
        return premium;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getDescription() {
        return description;
    }

    public String getPrivilegeCode() {
        return privilegeCode;
    }

    public String getQuotationNo() {
        return quotationNo;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setPremium(float premium) {
        this.premium = premium;
    }

    public void setPrivilegeCode(String privilegeCode) {
        this.privilegeCode = privilegeCode;
    }

    public void setQuotationNo(String quotationNo) {
        this.quotationNo = quotationNo;
    }
}
