/*
 * Holds the inputs of a motor premium calculation as one flat object of 51 fields, each bound by
 * Gson to a JSON key spelled exactly like the field through @SerializedName. A caller fills it
 * with the 50-argument constructor, with the setters, or with both, and Gson reads the fields
 * directly to write the JSON. No value is checked, converted or derived here: each leaves exactly
 * as it was set. Formats, ranges and agreement between related fields are therefore left to
 * whoever fills the object, and under Gson's default settings any field left null is simply
 * omitted from the output.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCalPremiumModel {
    @SerializedName("productCode")
    @Expose
    private String productCode;

    @SerializedName("packageCode")
    @Expose
    private String packageCode;

    /**
     * carCode and carLabel, like the brand, model and carMark pairs below, are separate fields
     * with nothing tying a label to its code. Changing one of a pair leaves the other as it was,
     * so both must be set whenever they have to agree.
     */
    @SerializedName("carCode")
    @Expose
    private String carCode;

    @SerializedName("carLabel")
    @Expose
    private String carLabel;

    @SerializedName("brandCode")
    @Expose
    private String brandCode;

    @SerializedName("brandLabel")
    @Expose
    private String brandLabel;

    @SerializedName("modelCode")
    @Expose
    private String modelCode;

    @SerializedName("modelLabel")
    @Expose
    private String modelLabel;

    @SerializedName("carMarkCode")
    @Expose
    private String carMarkCode;

    @SerializedName("carMarkLabel")
    @Expose
    private String carMarkLabel;

    /**
     * carCc, suminsure, carSeat, carWeight and carYear are Strings, so Gson writes them quoted.
     * Setting "1500" produces the JSON string "1500", not the number 1500, and no parsing or range
     * check happens here.
     */
    @SerializedName("carCc")
    @Expose
    private String carCc;

    @SerializedName("carGroup")
    @Expose
    private String carGroup;

    @SerializedName("suminsure")
    @Expose
    private String suminsure;

    @SerializedName("carSeat")
    @Expose
    private String carSeat;

    @SerializedName("carWeight")
    @Expose
    private String carWeight;

    @SerializedName("carBody")
    @Expose
    private String carBody;

    @SerializedName("carYear")
    @Expose
    private String carYear;

    /**
     * registerYear is a single String here, while ResponseCarRegisYearModel maps the same key to a
     * list of ResponsePrefixModel. A value taken from that list must be turned into a String
     * before it fits this field.
     */
    @SerializedName("registerYear")
    @Expose
    private String registerYear;

    /**
     * noClaimBonus, noClaimBonusFlag and noClaimBonusLabel are stored independently. This class
     * keeps no rule between the three, so a changed bonus value does not update its flag or label.
     */
    @SerializedName("noClaimBonus")
    @Expose
    private String noClaimBonus;

    @SerializedName("noClaimBonusFlag")
    @Expose
    private String noClaimBonusFlag;

    @SerializedName("noClaimBonusLabel")
    @Expose
    private String noClaimBonusLabel;

    /**
     * d1Birthday and d2Birthday map to their own keys, separate from birthDriver1 and birthDriver2
     * further down. Setting one pair leaves the other untouched, and when both pairs are set, Gson
     * writes all four keys.
     */
    @SerializedName("d1Birthday")
    @Expose
    private String d1Birthday;

    @SerializedName("d2Birthday")
    @Expose
    private String d2Birthday;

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

    /**
     * jobName is the one field the constructor does not take. On a constructed object it stays
     * null, and is therefore dropped from default Gson output, until setJobName is called.
     */
    @SerializedName("jobName")
    @Expose
    private String jobName;

    @SerializedName("drivecardOwner")
    @Expose
    private String drivecardOwner;

    @SerializedName("grade")
    @Expose
    private String grade;

    /**
     * effectiveDate, birthdate and expiryDate are plain Strings with no format check, so whatever
     * text is set is written unchanged.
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
     * age sits beside birthdate with nothing keeping the two consistent. Setting one does not
     * recompute the other.
     */
    @SerializedName("age")
    @Expose
    private String age;

    /**
     * month, isShortTerm and disOther are boxed types and may be null. Code that reads them into
     * int, boolean or double must check for null first, or unboxing throws NullPointerException.
     */
    @SerializedName("month")
    @Expose
    private Integer month;

    /**
     * monthDesc is never derived from month, so changing month leaves the old description in place
     * unless it is set as well.
     */
    @SerializedName("monthDesc")
    @Expose
    private String monthDesc;

    @SerializedName("isShortTerm")
    @Expose
    private Boolean isShortTerm;

    @SerializedName("calNoClaimBonusWs")
    @Expose
    private String calNoClaimBonusWs;

    @SerializedName("channel")
    @Expose
    private String channel;

    @SerializedName("promotionCode")
    @Expose
    private String promotionCode;

    @SerializedName("renewType")
    @Expose
    private String renewType;

    @SerializedName("campaignType")
    @Expose
    private String campaignType;

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    @SerializedName("agentCode")
    @Expose
    private String agentCode;

    /**
     * birthDriver1 and birthDriver2 are written under their own keys whether or not d1Birthday and
     * d2Birthday are also set.
     */
    @SerializedName("birthDriver1")
    @Expose
    private String birthDriver1;

    @SerializedName("birthDriver2")
    @Expose
    private String birthDriver2;

    @SerializedName("deduct")
    @Expose
    private String deduct;

    @SerializedName("oldPolType")
    @Expose
    private String oldPolType;

    /**
     * disOther is the only floating-point field. Gson writes it as a JSON number, so 5.0 appears
     * as 5.0 rather than "5.0".
     */
    @SerializedName("disOther")
    @Expose
    private Double disOther;


    /**
     * Assigns each argument to the field of the same name, in declaration order with jobName
     * skipped. 47 of the 50 parameters are Strings, so swapping two of them still compiles but
     * sends each value under the wrong key. Check argument positions against this order when
     * calling or editing the constructor.
     */
    public RequestCalPremiumModel(String productCode, String packageCode, String carCode, String carLabel, String brandCode, String brandLabel, String modelCode, String modelLabel, String carMarkCode, String carMarkLabel, String carCc, String carGroup, String suminsure, String carSeat, String carWeight, String carBody, String carYear, String registerYear, String noClaimBonus, String noClaimBonusFlag, String noClaimBonusLabel, String d1Birthday, String d2Birthday, String mufFlag, String dealer, String mile, String homeOwner, String hasChild, String job, String drivecardOwner, String grade, String effectiveDate, String gender, String birthdate, String age, Integer month, String monthDesc, Boolean isShortTerm, String calNoClaimBonusWs, String channel, String promotionCode, String renewType, String campaignType, String expiryDate, String agentCode, String birthDriver1, String birthDriver2, String deduct, String oldPolType, Double disOther) {
        this.productCode = productCode;
        this.packageCode = packageCode;
        this.carCode = carCode;
        this.carLabel = carLabel;
        this.brandCode = brandCode;
        this.brandLabel = brandLabel;
        this.modelCode = modelCode;
        this.modelLabel = modelLabel;
        this.carMarkCode = carMarkCode;
        this.carMarkLabel = carMarkLabel;
        this.carCc = carCc;
        this.carGroup = carGroup;
        this.suminsure = suminsure;
        this.carSeat = carSeat;
        this.carWeight = carWeight;
        this.carBody = carBody;
        this.carYear = carYear;
        this.registerYear = registerYear;
        this.noClaimBonus = noClaimBonus;
        this.noClaimBonusFlag = noClaimBonusFlag;
        this.noClaimBonusLabel = noClaimBonusLabel;
        this.d1Birthday = d1Birthday;
        this.d2Birthday = d2Birthday;
        this.mufFlag = mufFlag;
        this.dealer = dealer;
        this.mile = mile;
        this.homeOwner = homeOwner;
        this.hasChild = hasChild;
        this.job = job;
        this.drivecardOwner = drivecardOwner;
        this.grade = grade;
        this.effectiveDate = effectiveDate;
        this.gender = gender;
        this.birthdate = birthdate;
        this.age = age;
        this.month = month;
        this.monthDesc = monthDesc;
        this.isShortTerm = isShortTerm;
        this.calNoClaimBonusWs = calNoClaimBonusWs;
        this.channel = channel;
        this.promotionCode = promotionCode;
        this.renewType = renewType;
        this.campaignType = campaignType;
        this.expiryDate = expiryDate;
        this.agentCode = agentCode;
        this.birthDriver1 = birthDriver1;
        this.birthDriver2 = birthDriver2;
        this.deduct = deduct;
        this.oldPolType = oldPolType;
        this.disOther = disOther;
    }

    /**
     * Each accessor only reads or replaces its field, with no validation or conversion. Passing
     * null to a setter is allowed and removes that key from default Gson output.
     */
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

    public String getCarCode() {
        return carCode;
    }

    public void setCarCode(String carCode) {
        this.carCode = carCode;
    }

    public String getCarLabel() {
        return carLabel;
    }

    public void setCarLabel(String carLabel) {
        this.carLabel = carLabel;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(String brandCode) {
        this.brandCode = brandCode;
    }

    public String getBrandLabel() {
        return brandLabel;
    }

    public void setBrandLabel(String brandLabel) {
        this.brandLabel = brandLabel;
    }

    public String getModelCode() {
        return modelCode;
    }

    public void setModelCode(String modelCode) {
        this.modelCode = modelCode;
    }

    public String getModelLabel() {
        return modelLabel;
    }

    public void setModelLabel(String modelLabel) {
        this.modelLabel = modelLabel;
    }

    public String getCarMarkCode() {
        return carMarkCode;
    }

    public void setCarMarkCode(String carMarkCode) {
        this.carMarkCode = carMarkCode;
    }

    public String getCarMarkLabel() {
        return carMarkLabel;
    }

    public void setCarMarkLabel(String carMarkLabel) {
        this.carMarkLabel = carMarkLabel;
    }

    public String getCarCc() {
        return carCc;
    }

    public void setCarCc(String carCc) {
        this.carCc = carCc;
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

    public String getCarSeat() {
        return carSeat;
    }

    public void setCarSeat(String carSeat) {
        this.carSeat = carSeat;
    }

    public String getCarWeight() {
        return carWeight;
    }

    public void setCarWeight(String carWeight) {
        this.carWeight = carWeight;
    }

    public String getCarBody() {
        return carBody;
    }

    public void setCarBody(String carBody) {
        this.carBody = carBody;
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

    public String getNoClaimBonus() {
        return noClaimBonus;
    }

    public void setNoClaimBonus(String noClaimBonus) {
        this.noClaimBonus = noClaimBonus;
    }

    public String getNoClaimBonusFlag() {
        return noClaimBonusFlag;
    }

    public void setNoClaimBonusFlag(String noClaimBonusFlag) {
        this.noClaimBonusFlag = noClaimBonusFlag;
    }

    public String getNoClaimBonusLabel() {
        return noClaimBonusLabel;
    }

    public void setNoClaimBonusLabel(String noClaimBonusLabel) {
        this.noClaimBonusLabel = noClaimBonusLabel;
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

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDrivecardOwner() {
        return drivecardOwner;
    }

    public void setDrivecardOwner(String drivecardOwner) {
        this.drivecardOwner = drivecardOwner;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Integer getMonth() {
        return month;
    }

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
     * Returns the boxed value, which is null when never set. Testing it directly in an if
     * statement throws NullPointerException in that case.
     */
    public Boolean getShortTerm() {
        return isShortTerm;
    }

    public void setShortTerm(Boolean shortTerm) {
        isShortTerm = shortTerm;
    }

    public String getCalNoClaimBonusWs() {
        return calNoClaimBonusWs;
    }

    public void setCalNoClaimBonusWs(String calNoClaimBonusWs) {
        this.calNoClaimBonusWs = calNoClaimBonusWs;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPromotionCode() {
        return promotionCode;
    }

    public void setPromotionCode(String promotionCode) {
        this.promotionCode = promotionCode;
    }

    public String getRenewType() {
        return renewType;
    }

    public void setRenewType(String renewType) {
        this.renewType = renewType;
    }

    public String getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getBirthDriver1() {
        return birthDriver1;
    }

    public void setBirthDriver1(String birthDriver1) {
        this.birthDriver1 = birthDriver1;
    }

    public String getBirthDriver2() {
        return birthDriver2;
    }

    public void setBirthDriver2(String birthDriver2) {
        this.birthDriver2 = birthDriver2;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getOldPolType() {
        return oldPolType;
    }

    public void setOldPolType(String oldPolType) {
        this.oldPolType = oldPolType;
    }

    /**
     * Returns null when no discount was set, so arithmetic on the result needs a null check first.
     */
    public Double getDisOther() {
        return disOther;
    }

    public void setDisOther(Double disOther) {
        this.disOther = disOther;
    }
}
