/*
 * Request body for a call request about a quotation: quotation number, first and last name, phone
 * and a time value, all strings. They are set in the constructor and read by Gson from the fields.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCallStaffQuotationMOModel {

    @SerializedName("quotationNo")
    @Expose
    private String quotationNo;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("time")
    @Expose
    private String time;

    public RequestCallStaffQuotationMOModel(String quotationNo, String firstName, String lastName, String phone, String time) {
        this.quotationNo = quotationNo;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.time = time;
    }
}
