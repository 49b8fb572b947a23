/*
 * JSON payload built in one constructor call with twelve values: departure and return dates, a
 * source and a destination each as both name and code, period, traveller count, plan type,
 * pattern, channel and display code. Gson writes each field under the key in its @SerializedName,
 * while @Expose only has an effect when the Gson instance is set to require it. The trip fields
 * have setters and can be changed after construction. Plan type, pattern, channel and display code
 * have only getters.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCalPremiumTAModel {

    /**
     * Both dates are plain strings passed through unchanged; no format, and no ordering against
     * returnDate, is checked here.
     */
    @SerializedName("departureDate")
    @Expose
    private String departureDate;
    @SerializedName("returnDate")
    @Expose
    private String returnDate;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("sourceCode")
    @Expose
    private String sourceCode;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("destinationCode")
    @Expose
    private String destinationCode;
    /**
     * Boxed, so it may be null; with Gson's default settings a null field is left out of the JSON
     * rather than written as null.
     */
    @SerializedName("period")
    @Expose
    private Integer period;
    @SerializedName("travellerNum")
    @Expose
    private Integer travellerNum;
    @SerializedName("planType")
    @Expose
    private String planType;
    @SerializedName("pattern")
    @Expose
    private String pattern;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("displayCode")
    @Expose
    private String displayCode;

    /**
     * Every place comes as name then code, unlike RequestNeedMoreInterTAModel, where the code
     * comes first; since all four are Strings, swapped arguments still compile.
     */
    public RequestCalPremiumTAModel(String departureDate, String returnDate, String source, String sourceCode, String destination, String destinationCode, Integer period, Integer travellerNum, String planType, String pattern, String channel, String displayCode) {
        this.departureDate = departureDate;
        this.returnDate = returnDate;
        this.source = source;
        this.sourceCode = sourceCode;
        this.destination = destination;
        this.destinationCode = destinationCode;
        this.period = period;
        this.travellerNum = travellerNum;
        this.planType = planType;
        this.pattern = pattern;
        this.channel = channel;
        this.displayCode = displayCode;
    }

    public String getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public Integer getPeriod() {
        return period;
    }

    public void setPeriod(Integer period) {
        this.period = period;
    }

    public Integer getTravellerNum() {
        return travellerNum;
    }

    public void setTravellerNum(Integer travellerNum) {
        this.travellerNum = travellerNum;
    }

    public String getPlanType() {
        return planType;
    }

    public String getPattern() {
        return pattern;
    }

    public String getChannel() {
        return channel;
    }

    public String getDisplayCode() {
        return displayCode;
    }
}
