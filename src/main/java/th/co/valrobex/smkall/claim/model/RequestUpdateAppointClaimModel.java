/*
 * Gson request body for changing a claim's appointment: an event status, the new date and time, a
 * zone, and the policy number, all sent as strings under the keys given by @SerializedName. It has
 * one constructor that sets all five values, plus a getter and a setter for each. Nothing is
 * checked or converted here.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUpdateAppointClaimModel {

    /**
     * The allowed values are not limited by this model.
     */
    @SerializedName("eventStatus")
    @Expose
    private String eventStatus;
    @SerializedName("appointmentDate")
    @Expose
    private String appointmentDate;
    @SerializedName("appointmentTime")
    @Expose
    private String appointmentTime;
    @SerializedName("zoneId")
    @Expose
    private String zoneId;
    /**
     * Declared last, so the policy number is the final constructor argument, unlike
     * RequestGenerateClaimModel, where it comes first.
     */
    @SerializedName("policyNo")
    @Expose
    private String policyNo;

    /**
     * All five arguments are Strings and stored as given, so mixing up date and time compiles
     * without error.
     */
    public RequestUpdateAppointClaimModel(String eventStatus, String appointmentDate,
                                          String appointmentTime, String zoneId, String policyNo) {
        this.eventStatus = eventStatus;
        this.appointmentDate = appointmentDate;
        this.appointmentTime = appointmentTime;
        this.zoneId = zoneId;
        this.policyNo = policyNo;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getAppointmentDate() {
        return appointmentDate;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public String getAppointmentTime() {
        return appointmentTime;
    }

    public void setAppointmentTime(String appointmentTime) {
        this.appointmentTime = appointmentTime;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getPolicyNo() {
        return policyNo;
    }

    public void setPolicyNo(String policyNo) {
        this.policyNo = policyNo;
    }

}
