/*
 * Holds the inputs of one premium calculation as Gson-mapped fields: vehicle identity and size,
 * year and registration year, no-claim bonus, product and package codes, driver birthdays, profile
 * answers, channel, effective date, term length and deductible. It is Serializable, so a screen
 * can pass a whole instance through an Intent or Bundle extra, and Gson turns the same fields into
 * JSON using their @SerializedName keys. Almost every value is a String; only month is an Integer
 * and isShortTerm a Boolean, and both may be null.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Without an explicit serialVersionUID the JVM derives one from the class shape, so adding or
 * removing a field changes it, and an instance serialized before the change cannot be read back
 * after it. Every field type here is Serializable, and any new field has to be Serializable too.
 */
public class CalPremiumVModel implements Serializable {
    @SerializedName("brandCode")
    @Expose
    private String brandCode;
    @SerializedName("modelCode")
    @Expose
    private String modelCode;
    /**
     * Neither carMarkCode nor carCode has a counterpart in CalPremiumDataModel, so they must be
     * filled from elsewhere when one model is built from the other.
     */
    @SerializedName("carMarkCode")
    @Expose
    private String carMarkCode;
    @SerializedName("carCode")
    @Expose
    private String carCode;
    @SerializedName("carYear")
    @Expose
    private String carYear;
    /**
     * The JSON key here is "registerYear", not CalPremiumDataModel's "carRegisYear"; likewise
     * "noClaimBonus" and "d1Birthday"/"d2Birthday" differ from that class's keys. Copying between
     * the two models therefore has to map each field by hand.
     */
    @SerializedName("registerYear")
    @Expose
    private String registerYear;
    @SerializedName("carGroup")
    @Expose
    private String carGroup;
    @SerializedName("suminsure")
    @Expose
    private String suminsure;
    @SerializedName("carCc")
    @Expose
    private String carCc;
    @SerializedName("noClaimBonus")
    @Expose
    private String noClaimBonus;
    @SerializedName("productCode")
    @Expose
    private String productCode;
    @SerializedName("packageCode")
    @Expose
    private String packageCode;
    /**
     * Two driver birthdays are kept apart from birthdate further down; all three are sent as
     * given, and none is parsed here.
     */
    @SerializedName("d1Birthday")
    @Expose
    private String d1Birthday;
    @SerializedName("d2Birthday")
    @Expose
    private String d2Birthday;
    @SerializedName("preGrs")
    @Expose
    private String preGrs;
    @SerializedName("mufFlag")
    @Expose
    private String mufFlag;
    @SerializedName("dealer")
    @Expose
    private String dealer;
    @SerializedName("mile")
    @Expose
    private String mile;
    /**
     * The homeOwner, hasChild and drivecardOwner answers are Strings, not booleans, so the exact
     * text stored is what the JSON carries.
     */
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
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("grade")
    @Expose
    private String grade;
    /**
     * The effective date is plain text, and its format is set only by the caller.
     */
    @SerializedName("effectiveDate")
    @Expose
    private String effectiveDate;
    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    /**
     * A boxed Integer: if it is left null, Gson omits the key by default, and unboxing it to int
     * in Java code throws NullPointerException.
     */
    @SerializedName("month")
    @Expose
    private Integer month;
    @SerializedName("monthDesc")
    @Expose
    private String monthDesc;
    /**
     * The JSON key comes from the annotation, so it stays "isShortTerm" even though the accessors
     * are named isShortTerm() and setShortTerm().
     */
    @SerializedName("isShortTerm")
    @Expose
    private Boolean isShortTerm;
    @SerializedName("calNoClaimBonusWs")
    @Expose
    private String calNoClaimBonusWs;
    @SerializedName("renewType")
    @Expose
    private String renewType;
    @SerializedName("deduct")
    @Expose
    private String deduct;

    /**
     * Takes 33 values by position, in field order. Only month (28th) and isShortTerm (30th) are
     * not Strings, so moving any String argument to another String slot still compiles and
     * silently sends the value under the wrong key. Gson does not call this constructor when
     * reading JSON; it sets the fields directly.
     */
    public CalPremiumVModel(String brandCode, String modelCode, String carMarkCode, String carCode, String carYear, String registerYear, String carGroup, String suminsure, String carCc, String noClaimBonus, String productCode, String packageCode, String d1Birthday, String d2Birthday, String preGrs, String mufFlag, String dealer, String mile, String homeOwner, String hasChild, String job, String drivecardOwner, String channel, String grade, String effectiveDate, String gender, String birthdate, Integer month, String monthDesc, Boolean isShortTerm, String calNoClaimBonusWs, String renewType, String deduct) {
        this.brandCode = brandCode;
        this.modelCode = modelCode;
        this.carMarkCode = carMarkCode;
        this.carCode = carCode;
        this.carYear = carYear;
        this.registerYear = registerYear;
        this.carGroup = carGroup;
        this.suminsure = suminsure;
        this.carCc = carCc;
        this.noClaimBonus = noClaimBonus;
        this.productCode = productCode;
        this.packageCode = packageCode;
        this.d1Birthday = d1Birthday;
        this.d2Birthday = d2Birthday;
        this.preGrs = preGrs;
        this.mufFlag = mufFlag;
        this.dealer = dealer;
        this.mile = mile;
        this.homeOwner = homeOwner;
        this.hasChild = hasChild;
        this.job = job;
        this.drivecardOwner = drivecardOwner;
        this.channel = channel;
        this.grade = grade;
        this.effectiveDate = effectiveDate;
        this.gender = gender;
        this.birthdate = birthdate;
        this.month = month;
        this.monthDesc = monthDesc;
        this.isShortTerm = isShortTerm;
        this.calNoClaimBonusWs = calNoClaimBonusWs;
        this.renewType = renewType;
        this.deduct = deduct;
    }

    public String getBrandCode() {
        return brandCode;
    }

    /**
     * Setters store the argument as given, with no validation or null check, so the next
     * serialization or Bundle transfer carries exactly this value.
     */
    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getCarMarkCode() {
        return carMarkCode;
    }

    public void setCarMarkCode(String carMarkCode) {
        this.carMarkCode = carMarkCode;
    }

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarYear() {
        return carYear;
    }

    public void setCarYear(String carYear) {
        this.carYear = carYear;
    }

    public String getRegisterYear() {
        return registerYear;
    }

    public void setRegisterYear(String registerYear) {
        this.registerYear = registerYear;
    }

    public String getCarGroup() {
        return carGroup;
    }

    public void setCarGroup(String carGroup) {
        this.carGroup = carGroup;
    }

    public String getSuminsure() {
        return suminsure;
    }

    public void setSuminsure(String suminsure) {
        this.suminsure = suminsure;
    }

    public String getCarCc() {
        return carCc;
    }

    public void setCarCc(String carCc) {
        this.carCc = carCc;
    }

    public String getNoClaimBonus() {
        return noClaimBonus;
    }

    public void setNoClaimBonus(String noClaimBonus) {
        this.noClaimBonus = noClaimBonus;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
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

    public void setD2Birthday(String d2Birthday) {
        this.d2Birthday = d2Birthday;
    }

    public String getPreGrs() {
        return preGrs;
    }

    public void setPreGrs(String preGrs) {
        this.preGrs = preGrs;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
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

    public Integer getMonth() {
        return month;
    }

    /**
     * Passing null is allowed and clears the term length; Gson then leaves "month" out of its
     * output by default.
     */
    public void setMonth(Integer month) {
        this.month = month;
    }

    public String getMonthDesc() {
        return monthDesc;
    }

    public void setMonthDesc(String monthDesc) {
        this.monthDesc = monthDesc;
    }

    /**
     * Returns the boxed value, which can be null; using it directly in an if statement unboxes it
     * and throws NullPointerException when it is null.
     */
    public Boolean isShortTerm() {
        return isShortTerm;
    }

    /**
     * The parameter name drops the "is" prefix, and the assignment goes to the isShortTerm field,
     * which is the one Gson reads.
     */
    public void setShortTerm(Boolean shortTerm) {
        isShortTerm = shortTerm;
    }

    public String getCalNoClaimBonusWs() {
        return calNoClaimBonusWs;
    }

    public void setCalNoClaimBonusWs(String calNoClaimBonusWs) {
        this.calNoClaimBonusWs = calNoClaimBonusWs;
    }

    public String getRenewType() {
        return renewType;
    }

    public void setRenewType(String renewType) {
        this.renewType = renewType;
    }

    public String getDeduct() {
        return deduct;
    }

    /**
     * As with the other setters, a null deduct is omitted from Gson's output by default rather
     * than sent as JSON null.
     */
    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }
}
