/*
 * JSON payload for a trip (its dates, source and destination as code and name, period and
 * traveller count) together with a customer number, name and phone. All eleven values are passed
 * to the single constructor and there are no setters, so a changed value needs a new object. Gson
 * writes each field under its @SerializedName key.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestNeedMoreInterTAModel {

    @SerializedName("departureDate")
    @Expose
    private String departureDate;
    @SerializedName("returnDate")
    @Expose
    private String returnDate;
    @SerializedName("sourceCode")
    @Expose
    private String sourceCode;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("destinationCode")
    @Expose
    private String destinationCode;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("period")
    @Expose
    private Integer period;
    @SerializedName("travellerNum")
    @Expose
    private Integer travellerNum;
    /**
     * The customer fields are Strings, so a customer number or phone keeps any leading zeros
     * exactly as given.
     */
    @SerializedName("customerNo")
    @Expose
    private String customerNo;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("phone")
    @Expose
    private String phone;

    /**
     * Codes come before names here (sourceCode, then source), the reverse of
     * RequestCalPremiumTAModel; all four are Strings, so a swap compiles and goes unnoticed.
     */
    public RequestNeedMoreInterTAModel(String departureDate, String returnDate, String sourceCode, String source, String destinationCode, String destination, Integer period, Integer travellerNum, String customerNo, String name, String phone) {
        this.departureDate = departureDate;
        this.returnDate = returnDate;
        this.sourceCode = sourceCode;
        this.source = source;
        this.destinationCode = destinationCode;
        this.destination = destination;
        this.period = period;
        this.travellerNum = travellerNum;
        this.customerNo = customerNo;
        this.name = name;
        this.phone = phone;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public String getSource() {
        return source;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public String getDestination() {
        return destination;
    }

    public Integer getPeriod() {
        return period;
    }

    public Integer getTravellerNum() {
        return travellerNum;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
