/*
 * Gson request body for a PA premium calculation. The constructor sets every field except
 * renStatus, which stays null until setRenStatus is called. Gson by default leaves null fields out
 * of the JSON, so renStatus is sent only when it has been set.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCalPremiumByYourSelfPAModel {

    @Expose
    @SerializedName("birthdate")
    private String birthdate;

    /**
     * Age is sent next to birthdate, and the class does no check that the two agree.
     */
    @Expose
    @SerializedName("age")
    private Integer age;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("occupation")
    private String occupation;

    /**
     * The insured amount is a boxed Double, so it can be null and then be left out of the JSON.
     */
    @Expose
    @SerializedName("insure")
    private Double insure;

    @Expose
    @SerializedName("campaignCode")
    private String campaignCode;

    @Expose
    @SerializedName("channel")
    private String channel;

    @Expose
    @SerializedName("renStatus")
    private String renStatus;

    public RequestCalPremiumByYourSelfPAModel(String birthdate, Integer age, String gender, String occupation, Double insure, String campaignCode, String channel) {
        this.birthdate = birthdate;
        this.age = age;
        this.gender = gender;
        this.occupation = occupation;
        this.insure = insure;
        this.campaignCode = campaignCode;
        this.channel = channel;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public Integer getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getOccupation() {
        return occupation;
    }

    public Double getInsure() {
        return insure;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public String getChannel() {
        return channel;
    }

    public String getRenStatus() {
        return renStatus;
    }

    /**
     * This is the only setter, so every other field is fixed once the object is constructed.
     */
    public void setRenStatus(String renStatus) {
        this.renStatus = renStatus;
    }
}
