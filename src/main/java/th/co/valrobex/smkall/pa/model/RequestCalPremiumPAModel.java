/*
 * Carries seven values that Gson turns into one JSON object, each written under the key named in
 * its @SerializedName. The constructor fills six of them, and the remaining field is only set
 * through its setter.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCalPremiumPAModel {
    @Expose
    @SerializedName("birthdate")
    private String birthdate;

    /**
     * age is a boxed Integer and may be null. Nothing here derives it from birthdate or checks
     * that the two agree.
     */
    @Expose
    @SerializedName("age")
    private Integer age;

    @Expose
    @SerializedName("gender")
    private String gender;

    @Expose
    @SerializedName("channel")
    private String channel;

    @Expose
    @SerializedName("planPremiumCode")
    private String planPremiumCode;

    @Expose
    @SerializedName("packageCode")
    private String packageCode;

    @Expose
    @SerializedName("renStatus")
    private String renStatus;

    /**
     * renStatus is not a constructor argument, so it stays null until setRenStatus is called. With
     * Gson's default settings a null field is left out, so the JSON then holds six keys and no
     * renStatus key.
     */
    public RequestCalPremiumPAModel(String birthdate, Integer age, String gender, String channel, String planPremiumCode, String packageCode) {
        this.birthdate = birthdate;
        this.age = age;
        this.gender = gender;
        this.channel = channel;
        this.planPremiumCode = planPremiumCode;
        this.packageCode = packageCode;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public Integer getAge() {
        return age;
    }

    public void setAge(Integer age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPlanPremiumCode() {
        return planPremiumCode;
    }

    public void setPlanPremiumCode(String planPremiumCode) {
        this.planPremiumCode = planPremiumCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public String getRenStatus() {
        return renStatus;
    }

    public void setRenStatus(String renStatus) {
        this.renStatus = renStatus;
    }
}
