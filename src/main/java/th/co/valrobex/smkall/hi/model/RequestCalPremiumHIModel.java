/*
 * Carries the inputs of an HI premium calculation as a Gson-serializable request: gender,
 * birthdate, age, weight, height and exercise flag, plus the plan, display and condition codes
 * with an age range. The constructor sets every field except renStatus. Afterwards only pattern,
 * planGrp1, planPremiumCode and renStatus can be changed, each through its setter.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestCalPremiumHIModel {

    @SerializedName("gender")
    @Expose
    private String gender;
    @SerializedName("birthdate")
    @Expose
    private String birthdate;
    /**
     * age, weight, height, minAge and maxAge are boxed, so any of them may be null. Gson leaves
     * null fields out of the JSON unless serializeNulls is enabled.
     */
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("weight")
    @Expose
    private Double weight;
    @SerializedName("height")
    @Expose
    private Double height;
    @SerializedName("exerciseFlag")
    @Expose
    private String exerciseFlag;
    @SerializedName("pattern")
    @Expose
    private String pattern;
    @SerializedName("planGrp1")
    @Expose
    private String planGrp1;
    @SerializedName("planPremiumCode")
    @Expose
    private String planPremiumCode;
    @SerializedName("displayCode")
    @Expose
    private String displayCode;
    @SerializedName("minAge")
    @Expose
    private Integer minAge;
    @SerializedName("maxAge")
    @Expose
    private Integer maxAge;
    @SerializedName("conditionCode")
    @Expose
    private String conditionCode;
    @SerializedName("conditionFlag")
    @Expose
    private String conditionFlag;
    /**
     * Not a constructor parameter, so it stays null, and absent from default Gson output, until
     * setRenStatus is called.
     */
    @SerializedName("renStatus")
    @Expose
    private String renStatus;

    /**
     * Fourteen parameters in a fixed order. Neighbouring String arguments such as pattern,
     * planGrp1 and planPremiumCode can be swapped without a compile error and would then fill the
     * wrong keys, so callers must keep the field order.
     */
    public RequestCalPremiumHIModel(String gender, String birthdate, Integer age, Double weight, Double height, String exerciseFlag, String pattern, String planGrp1, String planPremiumCode, String displayCode, Integer minAge, Integer maxAge, String conditionCode, String conditionFlag) {
        this.gender = gender;
        this.birthdate = birthdate;
        this.age = age;
        this.weight = weight;
        this.height = height;
        this.exerciseFlag = exerciseFlag;
        this.pattern = pattern;
        this.planGrp1 = planGrp1;
        this.planPremiumCode = planPremiumCode;
        this.displayCode = displayCode;
        this.minAge = minAge;
        this.maxAge = maxAge;
        this.conditionCode = conditionCode;
        this.conditionFlag = conditionFlag;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public Integer getAge() {
        return age;
    }

    public Double getWeight() {
        return weight;
    }

    public Double getHeight() {
        return height;
    }

    public String getExerciseFlag() {
        return exerciseFlag;
    }

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPlanGrp1() {
        return planGrp1;
    }

    public void setPlanGrp1(String planGrp1) {
        this.planGrp1 = planGrp1;
    }

    public String getPlanPremiumCode() {
        return planPremiumCode;
    }

    public void setPlanPremiumCode(String planPremiumCode) {
        this.planPremiumCode = planPremiumCode;
    }

    public String getDisplayCode() {
        return displayCode;
    }

    public Integer getMinAge() {
        return minAge;
    }

    public Integer getMaxAge() {
        return maxAge;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public String getConditionFlag() {
        return conditionFlag;
    }

    public String getRenStatus() {
        return renStatus;
    }

    public void setRenStatus(String renStatus) {
        this.renStatus = renStatus;
    }
}
