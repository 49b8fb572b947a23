/*
 * Gathers fifteen text values into one object that Gson maps to JSON keys of the same names.
 * Values come in through the constructor or setters and go out through the getters unchanged. The
 * class does no parsing, range checking or derivation, so flags, counts and dates all travel as
 * text in whatever format the caller supplies. Nothing here ties related fields together: age is
 * stored apart from birthdate, and neither is computed from the other.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson creates instances while reading without calling the
 * fifteen-argument constructor. Any field whose key is absent from the input stays null.
 */
public class DynamicPricingModel {

    @SerializedName("mufFlag")
    @Expose
    private String mufFlag;
    @SerializedName("dealer")
    @Expose
    private String dealer;
    @SerializedName("mile")
    @Expose
    private String mile;
    @SerializedName("homeOwner")
    @Expose
    private String homeOwner;
    @SerializedName("hasChild")
    @Expose
    private String hasChild;
    @SerializedName("job")
    @Expose
    private String job;
    @SerializedName("drivecardOwner")
    @Expose
    private String drivecardOwner;
    @SerializedName("jobName")
    @Expose
    private String jobName;
    @SerializedName("grade")
    @Expose
    private String grade;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    /**
     * age and birthdate are independent; setting one never updates the other, so callers must keep
     * them consistent themselves.
     */
    @SerializedName("age")
    @Expose
    private String age;
    @SerializedName("deduct")
    @Expose
    private String deduct;
    /**
     * By default Gson omits null fields when writing. If d1Birthday or d2Birthday is left null,
     * its key will not appear in the output unless the Gson instance serializes nulls.
     */
    @SerializedName("d1Birthday")
    @Expose
    private String d1Birthday;
    @SerializedName("d2Birthday")
    @Expose
    private String d2Birthday;

    /**
     * Parameters run in field order, from mufFlag to d2Birthday. With fifteen String parameters,
     * the compiler cannot catch two arguments passed in swapped positions, so call sites must
     * follow this order exactly.
     */
    public DynamicPricingModel(String mufFlag, String dealer, String mile, String homeOwner, String hasChild,
                               String job, String drivecardOwner, String jobName, String grade, String gender,
                               String birthdate, String age, String deduct, String d1Birthday, String d2Birthday) {
        this.mufFlag = mufFlag;
        this.dealer = dealer;
        this.mile = mile;
        this.homeOwner = homeOwner;
        this.hasChild = hasChild;
        this.job = job;
        this.drivecardOwner = drivecardOwner;
        this.jobName = jobName;
        this.grade = grade;
        this.gender = gender;
        this.birthdate = birthdate;
        this.age = age;
        this.deduct = deduct;
        this.d1Birthday = d1Birthday;
        this.d2Birthday = d2Birthday;
    }

    public String getMufFlag() {
        return mufFlag;
    }

    public void setMufFlag(String mufFlag) {
        this.mufFlag = mufFlag;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getMile() {
        return mile;
    }

    public void setMile(String mile) {
        this.mile = mile;
    }

    public String getHomeOwner() {
        return homeOwner;
    }

    public void setHomeOwner(String homeOwner) {
        this.homeOwner = homeOwner;
    }

    public String getHasChild() {
        return hasChild;
    }

    public void setHasChild(String hasChild) {
        this.hasChild = hasChild;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getDrivecardOwner() {
        return drivecardOwner;
    }

    public void setDrivecardOwner(String drivecardOwner) {
        this.drivecardOwner = drivecardOwner;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(String birthdate) {
        this.birthdate = birthdate;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getD1Birthday() {
        return d1Birthday;
    }

    public void setD1Birthday(String d1Birthday) {
        this.d1Birthday = d1Birthday;
    }

    public String getD2Birthday() {
        return d2Birthday;
    }

    /**
     * Each setter changes one value at a time, so between calls an object can hold a mix of old
     * and new values.
     */
    public void setD2Birthday(String d2Birthday) {
        this.d2Birthday = d2Birthday;
    }
}
