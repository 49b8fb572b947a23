/*
 * Holds the parsed result of a premium calculation as a tree of Gson-mapped objects. At the top
 * are a result code, a description and a list of packages. Each package holds package types, and
 * each package type holds campaigns. Each campaign carries its premium figures, coverage lines,
 * cover amounts and action flags. Nothing here computes or checks values: every getter returns the
 * stored reference and every setter replaces it, so lists are shared rather than copied. A JSON
 * key missing from the input leaves its field null.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root type of the tree. The nested types below are reached only through packages, so parsing
 * starts here.
 */
public class ResponseProductCalPremiumModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * The explicit null matches Java's default. An absent or null "packages" key leaves this null
     * rather than empty, so check for null before iterating.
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
     * Returns the list itself, not a copy, so adding to or removing from it changes this model.
     */
    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    /**
     * Actions is a non-static inner class with no constructor of its own. Building one in code
     * needs an enclosing instance, as in response.new Actions(), and every flag starts null.
     */
    public class Actions {

        /**
         * Every flag is a String, not a Boolean, so a test on one must compare text; no parsing
         * happens here. The three inspection flags use separate keys and are stored independently,
         * and nothing keeps them consistent with each other.
         */
        @SerializedName("carinspectionFlag")
        @Expose
        private String carinspectionFlag;
        @SerializedName("selfCarinspectionFlag")
        @Expose
        private String selfCarinspectionFlag;
        @SerializedName("smkCarinspectionFlag")
        @Expose
        private String smkCarinspectionFlag;
        @SerializedName("driverFlag")
        @Expose
        private String driverFlag;
        @SerializedName("dealerFlag")
        @Expose
        private String dealerFlag;
        @SerializedName("garageFlag")
        @Expose
        private String garageFlag;
        @SerializedName("mileFlag")
        @Expose
        private String mileFlag;
        @SerializedName("discountFlag")
        @Expose
        private String discountFlag;

        public String getCarinspectionFlag() {
            return carinspectionFlag;
        }

        public void setCarinspectionFlag(String carinspectionFlag) {
            this.carinspectionFlag = carinspectionFlag;
        }

        public String getSelfCarinspectionFlag() {
            return selfCarinspectionFlag;
        }

        public void setSelfCarinspectionFlag(String selfCarinspectionFlag) {
            this.selfCarinspectionFlag = selfCarinspectionFlag;
        }

        public String getSmkCarinspectionFlag() {
            return smkCarinspectionFlag;
        }

        public void setSmkCarinspectionFlag(String smkCarinspectionFlag) {
            this.smkCarinspectionFlag = smkCarinspectionFlag;
        }

        public String getDriverFlag() {
            return driverFlag;
        }

        public void setDriverFlag(String driverFlag) {
            this.driverFlag = driverFlag;
        }

        public String getDealerFlag() {
            return dealerFlag;
        }

        public void setDealerFlag(String dealerFlag) {
            this.dealerFlag = dealerFlag;
        }

        public String getGarageFlag() {
            return garageFlag;
        }

        public void setGarageFlag(String garageFlag) {
            this.garageFlag = garageFlag;
        }

        public String getMileFlag() {
            return mileFlag;
        }

        public void setMileFlag(String mileFlag) {
            this.mileFlag = mileFlag;
        }

        /**
         * As with every flag here, a key absent from the JSON leaves this null, so comparing a
         * literal against it, as in "Y".equals(flag), avoids a NullPointerException.
         */
        public String getDiscountFlag() {
            return discountFlag;
        }

        public void setDiscountFlag(String discountFlag) {
            this.discountFlag = discountFlag;
        }

    }

    /**
     * Campaign is a static nested class, so it can be created without an outer instance, unlike
     * Actions, Coverage and Package. It gathers one offer's premium, coverage lines, cover amounts
     * and flags.
     */
    public static class Campaign {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("remark")
        @Expose
        private String remark;
        /**
         * minAge and maxAge arrive as strings, so a range check must parse them first. For
         * example, "25" must become 25 before comparing, and a null or non-numeric value makes
         * Integer.parseInt throw.
         */
        @SerializedName("minAge")
        @Expose
        private String minAge;
        @SerializedName("maxAge")
        @Expose
        private String maxAge;
        @SerializedName("motype")
        @Expose
        private String motype;
        @SerializedName("dealer")
        @Expose
        private String dealer;
        /**
         * month is boxed, so a missing key leaves it null, and unboxing it into an int then throws
         * a NullPointerException. monthDesc is a separate text field and is not derived from month
         * here.
         */
        @SerializedName("month")
        @Expose
        private Integer month;
        @SerializedName("monthDesc")
        @Expose
        private String monthDesc;
        /**
         * Stays null when absent, so if (campaign.getIsShortTerm()) would throw on unboxing.
         * Boolean.TRUE.equals(campaign.getIsShortTerm()) treats null as false.
         */
        @SerializedName("isShortTerm")
        @Expose
        private Boolean isShortTerm;
        /**
         * The "premium" key here holds a whole Premium object, while Premium has its own Double
         * field also keyed "premium". The two do not clash because each key is read within its own
         * object.
         */
        @SerializedName("premium")
        @Expose
        private Premium premium;
        @SerializedName("coverage")
        @Expose
        private List<Coverage> coverage;
        @SerializedName("cover")
        @Expose
        private Cover cover;
        @SerializedName("actions")
        @Expose
        private Actions actions;

        /**
         * Campaign has no no-arg constructor, so Gson does not run this one when parsing: it
         * allocates the object and sets the fields by reflection. This constructor runs only when
         * code builds a Campaign directly. It stores each argument as given, nulls included, and
         * keeps the coverage list reference rather than a copy.
         */
        public Campaign(String campaignCode, String name, String remark, String minAge, String maxAge, String motype, String dealer, Integer month, String monthDesc, Boolean isShortTerm, Premium premium, List<Coverage> coverage, Cover cover, Actions actions) {
            this.campaignCode = campaignCode;
            this.name = name;
            this.remark = remark;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.motype = motype;
            this.dealer = dealer;
            this.month = month;
            this.monthDesc = monthDesc;
            this.isShortTerm = isShortTerm;
            this.premium = premium;
            this.coverage = coverage;
            this.cover = cover;
            this.actions = actions;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getMinAge() {
            return minAge;
        }

        public void setMinAge(String minAge) {
            this.minAge = minAge;
        }

        public String getMaxAge() {
            return maxAge;
        }

        public void setMaxAge(String maxAge) {
            this.maxAge = maxAge;
        }

        public String getMotype() {
            return motype;
        }

        public void setMotype(String motype) {
            this.motype = motype;
        }

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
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

        public Boolean getIsShortTerm() {
            return isShortTerm;
        }

        public void setIsShortTerm(Boolean isShortTerm) {
            this.isShortTerm = isShortTerm;
        }

        public Premium getPremium() {
            return premium;
        }

        public void setPremium(Premium premium) {
            this.premium = premium;
        }

        /**
         * Returns the stored list reference, which is null when the "coverage" key was absent.
         */
        public List<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }

        public Cover getCover() {
            return cover;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        public Actions getActions() {
            return actions;
        }

        public void setActions(Actions actions) {
            this.actions = actions;
        }

    }

    /**
     * Coverage is an inner class like Actions. seq is carried as sent and nothing here sorts by
     * it, so the list keeps the order of the JSON array.
     */
    public class Coverage {

        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("header")
        @Expose
        private String header;
        @SerializedName("detail")
        @Expose
        private String detail;

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }

    /**
     * The amount keys are snake_case and map to camelCase fields only through the annotations. For
     * example, "tppd_dd" fills tppdDd and "perm_p_num" fills permPNum, so renaming a field is
     * harmless but changing a key string breaks the mapping.
     */
    public static class Cover {

        /**
         * All sixteen amounts are boxed Double, and each may be null when its key is absent. Check
         * for null before arithmetic, since unboxing a null throws.
         */
        @SerializedName("tpbi1")
        @Expose
        private Double tpbi1;
        @SerializedName("tpbi2")
        @Expose
        private Double tpbi2;
        @SerializedName("tppd")
        @Expose
        private Double tppd;
        @SerializedName("tppd_dd")
        @Expose
        private Double tppdDd;
        @SerializedName("od_dd")
        @Expose
        private Double odDd;
        @SerializedName("perm_d_01")
        @Expose
        private Double permD01;
        /**
         * permPNum and tempPNum are Double like the rest, so a JSON value of 5 is read as 5.0 and
         * needs a cast where an int is wanted.
         */
        @SerializedName("perm_p_num")
        @Expose
        private Double permPNum;
        @SerializedName("perm_p_01")
        @Expose
        private Double permP01;
        @SerializedName("temp_d_01")
        @Expose
        private Double tempD01;
        @SerializedName("temp_p_num")
        @Expose
        private Double tempPNum;
        @SerializedName("temp_p_01")
        @Expose
        private Double tempP01;
        @SerializedName("cover_02")
        @Expose
        private Double cover02;
        @SerializedName("cover_03")
        @Expose
        private Double cover03;
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        @SerializedName("preDed")
        @Expose
        private Double preDed;
        @SerializedName("fireinsure")
        @Expose
        private Double fireinsure;

        /**
         * As with Campaign, Gson bypasses this constructor and it runs only when code constructs a
         * Cover directly. All sixteen parameters share one type, so swapping two positions still
         * compiles but stores amounts in the wrong fields.
         */
        public Cover(Double tpbi1, Double tpbi2, Double tppd, Double tppdDd, Double odDd, Double permD01, Double permPNum, Double permP01, Double tempD01, Double tempPNum, Double tempP01, Double cover02, Double cover03, Double suminsure, Double preDed, Double fireinsure) {
            this.tpbi1 = tpbi1;
            this.tpbi2 = tpbi2;
            this.tppd = tppd;
            this.tppdDd = tppdDd;
            this.odDd = odDd;
            this.permD01 = permD01;
            this.permPNum = permPNum;
            this.permP01 = permP01;
            this.tempD01 = tempD01;
            this.tempPNum = tempPNum;
            this.tempP01 = tempP01;
            this.cover02 = cover02;
            this.cover03 = cover03;
            this.suminsure = suminsure;
            this.preDed = preDed;
            this.fireinsure = fireinsure;
        }

        public Double getTpbi1() {
            return tpbi1;
        }

        public void setTpbi1(Double tpbi1) {
            this.tpbi1 = tpbi1;
        }

        public Double getTpbi2() {
            return tpbi2;
        }

        public void setTpbi2(Double tpbi2) {
            this.tpbi2 = tpbi2;
        }

        public Double getTppd() {
            return tppd;
        }

        public void setTppd(Double tppd) {
            this.tppd = tppd;
        }

        public Double getTppdDd() {
            return tppdDd;
        }

        public void setTppdDd(Double tppdDd) {
            this.tppdDd = tppdDd;
        }

        public Double getOdDd() {
            return odDd;
        }

        public void setOdDd(Double odDd) {
            this.odDd = odDd;
        }

        public Double getPermD01() {
            return permD01;
        }

        public void setPermD01(Double permD01) {
            this.permD01 = permD01;
        }

        public Double getPermPNum() {
            return permPNum;
        }

        public void setPermPNum(Double permPNum) {
            this.permPNum = permPNum;
        }

        public Double getPermP01() {
            return permP01;
        }

        public void setPermP01(Double permP01) {
            this.permP01 = permP01;
        }

        public Double getTempD01() {
            return tempD01;
        }

        public void setTempD01(Double tempD01) {
            this.tempD01 = tempD01;
        }

        public Double getTempPNum() {
            return tempPNum;
        }

        public void setTempPNum(Double tempPNum) {
            this.tempPNum = tempPNum;
        }

        public Double getTempP01() {
            return tempP01;
        }

        public void setTempP01(Double tempP01) {
            this.tempP01 = tempP01;
        }

        public Double getCover02() {
            return cover02;
        }

        public void setCover02(Double cover02) {
            this.cover02 = cover02;
        }

        public Double getCover03() {
            return cover03;
        }

        public void setCover03(Double cover03) {
            this.cover03 = cover03;
        }

        public Double getSuminsure() {
            return suminsure;
        }

        public void setSuminsure(Double suminsure) {
            this.suminsure = suminsure;
        }

        public Double getPreDed() {
            return preDed;
        }

        public void setPreDed(Double preDed) {
            this.preDed = preDed;
        }

        public Double getFireinsure() {
            return fireinsure;
        }

        public void setFireinsure(Double fireinsure) {
            this.fireinsure = fireinsure;
        }

    }

    /**
     * Package is an inner class whose only content is the packageType list. It adds a nesting
     * level, so one campaign is reached as
     * response.getPackages().get(i).getPackageType().get(j).getCampaign().get(k), with a possible
     * null at each list.
     */
    public class Package {

        /**
         * As with packages, this is null rather than empty when the key is absent.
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
     * Pairs a description with its campaigns. It is a static class whose only constructor takes
     * arguments, so Gson fills it by reflection without calling that constructor.
     */
    public static class PackageType {

        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("campaign")
        @Expose
        private List<Campaign> campaign;

        /**
         * Stores the given list reference itself, so later changes to the caller's list show
         * through getCampaign.
         */
        public PackageType(String desc, List<Campaign> campaign) {
            this.desc = desc;
            this.campaign = campaign;
        }


        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<Campaign> getCampaign() {
            return campaign;
        }

        public void setCampaign(List<Campaign> campaign) {
            this.campaign = campaign;
        }
    }

    /**
     * Premium holds one campaign's figures as independent numbers. No field is computed from
     * another here, so values set by hand are not checked against each other.
     */
    public static class Premium {

        @SerializedName("prePre")
        @Expose
        private Double prePre;
        @SerializedName("preExt")
        @Expose
        private Double preExt;
        @SerializedName("premium")
        @Expose
        private Double premium;
        @SerializedName("discPercent")
        @Expose
        private Double discPercent;
        @SerializedName("discAmount")
        @Expose
        private Double discAmount;
        /**
         * Several fields come in pairs, such as discExp with discExpAmount and disc1 with
         * disc1Amount. Each is stored on its own, and neither member of a pair is derived from the
         * other here.
         */
        @SerializedName("discExp")
        @Expose
        private Double discExp;
        @SerializedName("discExpAmount")
        @Expose
        private Double discExpAmount;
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
         * Unlike the Double amounts above, noclaimBonus and noclaimBonusFlag are strings. A number
         * sent in either must be parsed before any arithmetic.
         */
        @SerializedName("noclaimBonus")
        @Expose
        private String noclaimBonus;
        @SerializedName("noclaimBonusFlag")
        @Expose
        private String noclaimBonusFlag;

        /**
         * Nineteen parameters: seventeen Double followed by two String. Gson bypasses this
         * constructor as with the other static types. Because the Doubles are all one type, a
         * misplaced argument still compiles but lands in the wrong field.
         */
        public Premium(Double prePre, Double preExt, Double premium, Double discPercent, Double discAmount, Double discExp, Double discExpAmount, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, Double preNet, Double preStm, Double preTax, Double preGrs, String noclaimBonus, String noclaimBonusFlag) {
            this.prePre = prePre;
            this.preExt = preExt;
            this.premium = premium;
            this.discPercent = discPercent;
            this.discAmount = discAmount;
            this.discExp = discExp;
            this.discExpAmount = discExpAmount;
            this.disc1 = disc1;
            this.disc1Amount = disc1Amount;
            this.disc2 = disc2;
            this.disc2Amount = disc2Amount;
            this.disc3 = disc3;
            this.disc3Amount = disc3Amount;
            this.preNet = preNet;
            this.preStm = preStm;
            this.preTax = preTax;
            this.preGrs = preGrs;
            this.noclaimBonus = noclaimBonus;
            this.noclaimBonusFlag = noclaimBonusFlag;
        }

        public Double getPrePre() {
            return prePre;
        }

        public void setPrePre(Double prePre) {
            this.prePre = prePre;
        }

        public Double getPreExt() {
            return preExt;
        }

        public void setPreExt(Double preExt) {
            this.preExt = preExt;
        }

        /**
         * Inside Premium this returns the Double keyed "premium", so a campaign's figure is read
         * as campaign.getPremium().getPremium(). Either step can be null.
         */
        public Double getPremium() {
            return premium;
        }

        public void setPremium(Double premium) {
            this.premium = premium;
        }

        public Double getDiscPercent() {
            return discPercent;
        }

        public void setDiscPercent(Double discPercent) {
            this.discPercent = discPercent;
        }

        public Double getDiscAmount() {
            return discAmount;
        }

        public void setDiscAmount(Double discAmount) {
            this.discAmount = discAmount;
        }

        public Double getDiscExp() {
            return discExp;
        }

        public void setDiscExp(Double discExp) {
            this.discExp = discExp;
        }

        public Double getDiscExpAmount() {
            return discExpAmount;
        }

        public void setDiscExpAmount(Double discExpAmount) {
            this.discExpAmount = discExpAmount;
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

        public String getNoclaimBonus() {
            return noclaimBonus;
        }

        public void setNoclaimBonus(String noclaimBonus) {
            this.noclaimBonus = noclaimBonus;
        }

        /**
         * Returns the flag exactly as sent. Like every other getter here, it yields null when the
         * key was missing.
         */
        public String getNoclaimBonusFlag() {
            return noclaimBonusFlag;
        }

        public void setNoclaimBonusFlag(String noclaimBonusFlag) {
            this.noclaimBonusFlag = noclaimBonusFlag;
        }
    }

}
