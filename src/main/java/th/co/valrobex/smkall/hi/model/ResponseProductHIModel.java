/*
 * Holds a JSON reply that has a result code, a result description and a nested tree of packages.
 * Gson maps each key named in @SerializedName onto the field below it. It fills this class first,
 * then each Package, whose PackageType entries each carry a list of Campaign entries, and each
 * Campaign carries one Premium. Nothing here computes or checks a value: every getter returns the
 * stored value or list reference and every setter replaces it. A key absent from the JSON leaves
 * its field null, lists included, so code walking the tree must null-check each level before going
 * down.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top of the tree. Nothing here checks resultCode, so packages is filled or left null from the
 * JSON alone, whatever resultCode says.
 */
public class ResponseProductHIModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * The explicit null matches the default, so when the key is missing getPackages returns null
     * rather than an empty list.
     */
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * model.
     */
    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }


    /**
     * Campaign has no no-argument constructor, so Gson creates it without running the constructor
     * and sets each field by reflection. The constructor below is only used by code that builds a
     * Campaign by hand.
     */
    public static class Campaign {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("packageName")
        @Expose
        private String packageName;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        /**
         * This key is snake_case, unlike every other key here, so the JSON name and the field name
         * differ. The annotation, not the field name, decides what is read.
         */
        @SerializedName("plan_grp1")
        @Expose
        private String planGrp1;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * minAge, maxAge and age are boxed Integers, so an absent key reads as null. Unboxing one
         * in a range test such as age >= minAge throws NullPointerException when either is null.
         * Nothing here checks that age lies within the range, so age 70 with maxAge 60 is stored
         * unchanged.
         */
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;
        /**
         * insure is a Double in this class, while Order in the purchase reply keeps a key of the
         * same name as a String.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("age")
        @Expose
        private Integer age;
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("weight")
        @Expose
        private Double weight;
        @SerializedName("height")
        @Expose
        private Double height;
        /**
         * bmi is kept as received and is not worked out from weight and height. Changing weight or
         * height later through their setters leaves bmi as it was.
         */
        @SerializedName("bmi")
        @Expose
        private Double bmi;
        /**
         * bmiFlag, exerciseFlag, appformFlag and the other flag fields are Strings rather than
         * booleans. Whatever value the reply sends is kept as text, and a test against it must
         * compare strings.
         */
        @SerializedName("bmiFlag")
        @Expose
        private String bmiFlag;
        @SerializedName("exerciseFlag")
        @Expose
        private String exerciseFlag;
        @SerializedName("appformFlag")
        @Expose
        private String appformFlag;
        @SerializedName("appformCode")
        @Expose
        private String appformCode;
        @SerializedName("displayCode")
        @Expose
        private String displayCode;
        @SerializedName("displayDesc")
        @Expose
        private String displayDesc;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        /**
         * conditionCode, conditionDesc and conditionFlag sit here and also on PackageType. The two
         * levels are read separately, and neither is copied into the other.
         */
        @SerializedName("conditionCode")
        @Expose
        private String conditionCode;
        @SerializedName("conditionDesc")
        @Expose
        private String conditionDesc;
        @SerializedName("conditionFlag")
        @Expose
        private String conditionFlag;
        @SerializedName("renFlag")
        @Expose
        private String renFlag;
        @SerializedName("renStatus")
        @Expose
        private String renStatus;
        @SerializedName("oldPolicy")
        @Expose
        private String oldPolicy;
        @SerializedName("consentFlag")
        @Expose
        private String consentFlag;
        /**
         * Each Campaign holds at most one Premium. It stays null when the key is absent, so
         * getPremium().getPreGrs() needs a null check first.
         */
        @SerializedName("premium")
        @Expose
        private Premium premium;

        /**
         * Takes 31 arguments in the same order as the fields above. Long runs of String parameters
         * mean that swapping two neighbours, such as packageCode and packageName, still compiles
         * and silently stores each value in the other field.
         */
        public Campaign(String campaignCode, String productCode, String packageCode, String packageName,
                        String pattern, String planPremiumCode, String planGrp1, String name,
                        Integer minAge, Integer maxAge, Double insure, Integer age, String gender,
                        Double weight, Double height, Double bmi, String bmiFlag, String exerciseFlag,
                        String appformFlag, String appformCode, String displayCode, String displayDesc,
                        String productDesc, String conditionCode, String conditionDesc, String conditionFlag,
                        String renFlag, String renStatus, String oldPolicy, String consentFlag, Premium premium) {
            this.campaignCode = campaignCode;
            this.productCode = productCode;
            this.packageCode = packageCode;
            this.packageName = packageName;
            this.pattern = pattern;
            this.planPremiumCode = planPremiumCode;
            this.planGrp1 = planGrp1;
            this.name = name;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.insure = insure;
            this.age = age;
            this.gender = gender;
            this.weight = weight;
            this.height = height;
            this.bmi = bmi;
            this.bmiFlag = bmiFlag;
            this.exerciseFlag = exerciseFlag;
            this.appformFlag = appformFlag;
            this.appformCode = appformCode;
            this.displayCode = displayCode;
            this.displayDesc = displayDesc;
            this.productDesc = productDesc;
            this.conditionCode = conditionCode;
            this.conditionDesc = conditionDesc;
            this.conditionFlag = conditionFlag;
            this.renFlag = renFlag;
            this.renStatus = renStatus;
            this.oldPolicy = oldPolicy;
            this.consentFlag = consentFlag;
            this.premium = premium;
        }

        /**
         * Every accessor from here on reads or replaces one field with no conversion or check.
         * Their order differs from the field order: getPremium sits before getDisplayCode.
         */
        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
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

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public void setPlanPremiumCode(String planPremiumCode) {
            this.planPremiumCode = planPremiumCode;
        }

        public String getPlanGrp1() {
            return planGrp1;
        }

        public void setPlanGrp1(String planGrp1) {
            this.planGrp1 = planGrp1;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getMinAge() {
            return minAge;
        }

        public void setMinAge(Integer minAge) {
            this.minAge = minAge;
        }

        public Integer getMaxAge() {
            return maxAge;
        }

        public void setMaxAge(Integer maxAge) {
            this.maxAge = maxAge;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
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

        public Double getWeight() {
            return weight;
        }

        public void setWeight(Double weight) {
            this.weight = weight;
        }

        public Double getHeight() {
            return height;
        }

        public void setHeight(Double height) {
            this.height = height;
        }

        public Double getBmi() {
            return bmi;
        }

        public void setBmi(Double bmi) {
            this.bmi = bmi;
        }

        public String getBmiFlag() {
            return bmiFlag;
        }

        public void setBmiFlag(String bmiFlag) {
            this.bmiFlag = bmiFlag;
        }

        public String getExerciseFlag() {
            return exerciseFlag;
        }

        public void setExerciseFlag(String exerciseFlag) {
            this.exerciseFlag = exerciseFlag;
        }

        public String getAppformFlag() {
            return appformFlag;
        }

        public void setAppformFlag(String appformFlag) {
            this.appformFlag = appformFlag;
        }

        public String getAppformCode() {
            return appformCode;
        }

        public void setAppformCode(String appformCode) {
            this.appformCode = appformCode;
        }

        public Premium getPremium() {
            return premium;
        }

        public void setPremium(Premium premium) {
            this.premium = premium;
        }

        public String getDisplayCode() {
            return displayCode;
        }

        public void setDisplayCode(String displayCode) {
            this.displayCode = displayCode;
        }

        public String getDisplayDesc() {
            return displayDesc;
        }

        public void setDisplayDesc(String displayDesc) {
            this.displayDesc = displayDesc;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getConditionCode() {
            return conditionCode;
        }

        public void setConditionCode(String conditionCode) {
            this.conditionCode = conditionCode;
        }

        public String getConditionFlag() {
            return conditionFlag;
        }

        public void setConditionFlag(String conditionFlag) {
            this.conditionFlag = conditionFlag;
        }

        public String getConditionDesc() {
            return conditionDesc;
        }

        public void setConditionDesc(String conditionDesc) {
            this.conditionDesc = conditionDesc;
        }

        public String getRenFlag() {
            return renFlag;
        }

        public void setRenFlag(String renFlag) {
            this.renFlag = renFlag;
        }

        public String getRenStatus() {
            return renStatus;
        }

        public void setRenStatus(String renStatus) {
            this.renStatus = renStatus;
        }

        public String getConsentFlag() {
            return consentFlag;
        }

        public void setConsentFlag(String consentFlag) {
            this.consentFlag = consentFlag;
        }

        public String getOldPolicy() {
            return oldPolicy;
        }

        public void setOldPolicy(String oldPolicy) {
            this.oldPolicy = oldPolicy;
        }
    }

    /**
     * Unlike the other nested classes, Package is not static. Code outside ResponseProductHIModel
     * can only create one through an existing instance, as outer.new Package(). Its only field is
     * the packageType list.
     */
    public class Package {

        /**
         * Null, not an empty list, when the reply has no packageType key.
         */
        @SerializedName("packageType")
        @Expose
        private List<PackageType> packageType = null;

        public List<PackageType> getPackageType() {
            return packageType;
        }

        public void setPackageType(List<PackageType> packageType) {
            this.packageType = packageType;
        }

    }

    /**
     * One group of campaigns inside a Package. insureList holds Double values and insureSelect
     * holds a single one. Nothing here checks that insureSelect is among the listed values or that
     * the list is non-empty.
     */
    public static class PackageType {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("insureSelect")
        @Expose
        private Double insureSelect;
        @SerializedName("conditionCode")
        @Expose
        private String conditionCode;
        @SerializedName("conditionFlag")
        @Expose
        private String conditionFlag;
        @SerializedName("insureList")
        @Expose
        private List<Double> insureList;
        @SerializedName("campaign")
        @Expose
        private List<Campaign> campaign;

        /**
         * Takes seven arguments in field order. The two lists are stored by reference, so later
         * changes to the caller's lists show through this object.
         */
        public PackageType(String code, String desc, Double insureSelect, String conditionCode,
                           String conditionFlag, List<Double> insureList, List<Campaign> campaign) {
            this.code = code;
            this.desc = desc;
            this.insureSelect = insureSelect;
            this.conditionCode = conditionCode;
            this.conditionFlag = conditionFlag;
            this.insureList = insureList;
            this.campaign = campaign;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public Double getInsureSelect() {
            return insureSelect;
        }

        public void setInsureSelect(Double insureSelect) {
            this.insureSelect = insureSelect;
        }

        public List<Double> getInsureList() {
            return insureList;
        }

        public void setInsureList(List<Double> insureList) {
            this.insureList = insureList;
        }

        /**
         * Returns the stored campaign list, so changes made through it alter this PackageType. It
         * returns null when the key was absent.
         */
        public List<Campaign> getCampaign() {
            return campaign;
        }

        public void setCampaign(List<Campaign> campaign) {
            this.campaign = campaign;
        }

        public String getConditionCode() {
            return conditionCode;
        }

        public void setConditionCode(String conditionCode) {
            this.conditionCode = conditionCode;
        }

        public String getConditionFlag() {
            return conditionFlag;
        }

        public void setConditionFlag(String conditionFlag) {
            this.conditionFlag = conditionFlag;
        }
    }

    /**
     * The figures for one Campaign: eighteen Double fields followed by two Strings. Nothing is
     * summed or discounted here. preGrs, the discount fields, preGrsDiscount and preGrsPaid are
     * each stored exactly as received, so they agree with one another only if the reply does.
     */
    public static class Premium {

        @SerializedName("prePre")
        @Expose
        private Double prePre;
        @SerializedName("preNet")
        @Expose
        private Double preNet;
        @SerializedName("preStm")
        @Expose
        private Double preStm;
        @SerializedName("preTax")
        @Expose
        private Double preTax;
        @SerializedName("preGrs")
        @Expose
        private Double preGrs;
        /**
         * disc1, disc2 and disc3 each pair with an Amount field, and discBmi and discExec each
         * pair with a Baht field. Each pair is two separate keys, and nothing keeps the two values
         * in step.
         */
        @SerializedName("disc1")
        @Expose
        private Double disc1;
        @SerializedName("disc1Amount")
        @Expose
        private Double disc1Amount;
        @SerializedName("disc2")
        @Expose
        private Double disc2;
        @SerializedName("disc2Amount")
        @Expose
        private Double disc2Amount;
        @SerializedName("disc3")
        @Expose
        private Double disc3;
        @SerializedName("disc3Amount")
        @Expose
        private Double disc3Amount;
        @SerializedName("discBmi")
        @Expose
        private Double discBmi;
        @SerializedName("discBmiBaht")
        @Expose
        private Double discBmiBaht;
        @SerializedName("discExec")
        @Expose
        private Double discExec;
        @SerializedName("discExecBaht")
        @Expose
        private Double discExecBaht;
        @SerializedName("preGrsDiscount")
        @Expose
        private Double preGrsDiscount;
        @SerializedName("preGrsDiscountPercent")
        @Expose
        private Double preGrsDiscountPercent;
        @SerializedName("preGrsPaid")
        @Expose
        private Double preGrsPaid;
        @SerializedName("promotionFlag")
        @Expose
        private String promotionFlag;
        @SerializedName("promotionRemark")
        @Expose
        private String promotionRemark;

        /**
         * Takes 20 arguments in field order. The first 18 are all Double, so the compiler cannot
         * catch two swapped figures in a call. Only promotionFlag and promotionRemark at the end
         * are Strings.
         */
        public Premium(Double prePre, Double preNet, Double preStm, Double preTax, Double preGrs,
                       Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3,
                       Double disc3Amount, Double discBmi, Double discBmiBaht, Double discExec,
                       Double discExecBaht, Double preGrsDiscount, Double preGrsDiscountPercent,
                       Double preGrsPaid, String promotionFlag, String promotionRemark) {
            this.prePre = prePre;
            this.preNet = preNet;
            this.preStm = preStm;
            this.preTax = preTax;
            this.preGrs = preGrs;
            this.disc1 = disc1;
            this.disc1Amount = disc1Amount;
            this.disc2 = disc2;
            this.disc2Amount = disc2Amount;
            this.disc3 = disc3;
            this.disc3Amount = disc3Amount;
            this.discBmi = discBmi;
            this.discBmiBaht = discBmiBaht;
            this.discExec = discExec;
            this.discExecBaht = discExecBaht;
            this.preGrsDiscount = preGrsDiscount;
            this.preGrsDiscountPercent = preGrsDiscountPercent;
            this.preGrsPaid = preGrsPaid;
            this.promotionFlag = promotionFlag;
            this.promotionRemark = promotionRemark;
        }

        public Double getPrePre() {
            return prePre;
        }

        public void setPrePre(Double prePre) {
            this.prePre = prePre;
        }

        public Double getDisc1() {
            return disc1;
        }

        public void setDisc1(Double disc1) {
            this.disc1 = disc1;
        }

        public Double getDisc1Amount() {
            return disc1Amount;
        }

        public void setDisc1Amount(Double disc1Amount) {
            this.disc1Amount = disc1Amount;
        }

        public Double getDisc2() {
            return disc2;
        }

        public void setDisc2(Double disc2) {
            this.disc2 = disc2;
        }

        public Double getDisc2Amount() {
            return disc2Amount;
        }

        public void setDisc2Amount(Double disc2Amount) {
            this.disc2Amount = disc2Amount;
        }

        public Double getDisc3() {
            return disc3;
        }

        public void setDisc3(Double disc3) {
            this.disc3 = disc3;
        }

        public Double getDisc3Amount() {
            return disc3Amount;
        }

        public void setDisc3Amount(Double disc3Amount) {
            this.disc3Amount = disc3Amount;
        }

        public Double getPreNet() {
            return preNet;
        }

        public void setPreNet(Double preNet) {
            this.preNet = preNet;
        }

        public Double getPreStm() {
            return preStm;
        }

        public void setPreStm(Double preStm) {
            this.preStm = preStm;
        }

        public Double getPreTax() {
            return preTax;
        }

        public void setPreTax(Double preTax) {
            this.preTax = preTax;
        }

        public Double getPreGrs() {
            return preGrs;
        }

        public void setPreGrs(Double preGrs) {
            this.preGrs = preGrs;
        }

        public Double getDiscBmi() {
            return discBmi;
        }

        public void setDiscBmi(Double discBmi) {
            this.discBmi = discBmi;
        }

        public Double getDiscBmiBaht() {
            return discBmiBaht;
        }

        public void setDiscBmiBaht(Double discBmiBaht) {
            this.discBmiBaht = discBmiBaht;
        }

        public Double getDiscExec() {
            return discExec;
        }

        public void setDiscExec(Double discExec) {
            this.discExec = discExec;
        }

        public Double getDiscExecBaht() {
            return discExecBaht;
        }

        public void setDiscExecBaht(Double discExecBaht) {
            this.discExecBaht = discExecBaht;
        }

        public Double getPreGrsDiscount() {
            return preGrsDiscount;
        }

        public void setPreGrsDiscount(Double preGrsDiscount) {
            this.preGrsDiscount = preGrsDiscount;
        }

        public Double getPreGrsDiscountPercent() {
            return preGrsDiscountPercent;
        }

        public void setPreGrsDiscountPercent(Double preGrsDiscountPercent) {
            this.preGrsDiscountPercent = preGrsDiscountPercent;
        }

        /**
         * Returns null, not 0, when the key was absent. Using the result as a double unboxes it
         * and then throws NullPointerException.
         */
        public Double getPreGrsPaid() {
            return preGrsPaid;
        }

        public void setPreGrsPaid(Double preGrsPaid) {
            this.preGrsPaid = preGrsPaid;
        }

        /**
         * promotionFlag is kept as text, not as a boolean, so callers compare it as a String.
         */
        public String getPromotionFlag() {
            return promotionFlag;
        }

        public void setPromotionFlag(String promotionFlag) {
            this.promotionFlag = promotionFlag;
        }

        public String getPromotionRemark() {
            return promotionRemark;
        }

        public void setPromotionRemark(String promotionRemark) {
            this.promotionRemark = promotionRemark;
        }
    }


}
