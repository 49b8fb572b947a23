/*
 * Models a JSON product response as a tree of plain objects that Gson fills by key name. The root
 * holds a result code and description beside a list of Package. Each Package holds PackageType
 * entries, each PackageType holds CampaignList groups, and each group holds Campaign entries. A
 * Campaign bundles one Premium, one Cover, a list of Coverage rows, an Actions set of string flags
 * and an optional nested shortTermList of further Campaign objects. The classes only store and
 * return values: no method validates, copies or computes anything, and every field is an object
 * type that stays null when its key is absent.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. resultCode and resultDesc sit beside the packages list rather than inside it,
 * so they can be read whether or not packages is present.
 */
public class ResponseProductMOModel {

    @Expose
    @SerializedName("resultCode")
    private String resultCode;
    @Expose
    @SerializedName("resultDesc")
    private String resultDesc;
    /**
     * The explicit null is the same as the default for an object field. A response without a
     * packages key leaves it null, so callers must check for null before looping over it.
     */
    @Expose
    @SerializedName("packages")
    private List<Package> packages = null;

    /**
     * Returns the code as text with no fixed set of values defined here. Compare it with equals,
     * since == tests String identity, and expect null if the key was missing.
     */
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
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this model.
     */
    public List<Package> getPackages() {
        return packages;
    }

    /**
     * Keeps the caller's list reference as given and accepts null. Later changes the caller makes
     * to that list show up here.
     */
    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    /**
     * Inner (non-static) class: each instance holds a hidden reference to an enclosing
     * ResponseProductMOModel, so code outside the outer class can only create one through an outer
     * instance, as outer.new Actions(). Every flag is a String, so the model keeps whatever text
     * the JSON carries without turning it into a boolean.
     */
    public class Actions {

        /**
         * The three inspection-related flags here are separate fields with separate keys. No code
         * in this class ties them together or makes them exclusive of one another.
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

        public String getDiscountFlag() {
            return discountFlag;
        }

        public void setDiscountFlag(String discountFlag) {
            this.discountFlag = discountFlag;
        }
    }

    /**
     * Static nested class, so unlike Actions it needs no outer instance. All sixteen values are
     * Double wrappers: a key missing from the JSON leaves null, and unboxing such a value into a
     * double throws NullPointerException.
     */
    public static class Cover {

        @Expose
        @SerializedName("tpbi1")
        private Double tpbi1;
        @Expose
        @SerializedName("tpbi2")
        private Double tpbi2;
        @Expose
        @SerializedName("tppd")
        private Double tppd;
        /**
         * The JSON key uses underscores (tppd_dd) while the field is camelCase. The same holds for
         * od_dd and the perm_, temp_ and cover_ keys below, so the annotation string, not the
         * field name, must match the incoming JSON.
         */
        @Expose
        @SerializedName("tppd_dd")
        private Double tppdDd;
        @Expose
        @SerializedName("od_dd")
        private Double odDd;
        @Expose
        @SerializedName("perm_d_01")
        private Double permD01;
        @Expose
        @SerializedName("perm_p_num")
        private Double permPNum;
        @Expose
        @SerializedName("perm_p_01")
        private Double permP01;
        @Expose
        @SerializedName("temp_d_01")
        private Double tempD01;
        @Expose
        @SerializedName("temp_p_num")
        private Double tempPNum;
        @Expose
        @SerializedName("temp_p_01")
        private Double tempP01;
        @Expose
        @SerializedName("cover_02")
        private Double cover02;
        @Expose
        @SerializedName("cover_03")
        private Double cover03;
        @Expose
        @SerializedName("suminsure")
        private Double suminsure;
        @Expose
        @SerializedName("preDed")
        private Double preDed;
        @Expose
        @SerializedName("fireinsure")
        private Double fireinsure;

        /**
         * Takes all sixteen values positionally, in field order from tpbi1 through fireinsure.
         * Every parameter is Double, so two arguments passed in swapped order still compile. There
         * is no no-argument constructor, so code that builds a Cover by hand must pass null for
         * any value it lacks.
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
     * One entry of a campaign's coverage list: a sequence number with header and detail text.
     * Nothing in this file sorts by seq, so list order is the order the JSON gave.
     */
    public static class Coverage{

        /**
         * Integer rather than int, so an absent seq stays null instead of becoming 0.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("header")
        @Expose
        private String header;
        @SerializedName("detail")
        @Expose
        private String detail;

        /**
         * Sets all three fields directly. null is accepted for each of them.
         */
        public Coverage(Integer seq, String header, String detail) {
            this.seq = seq;
            this.header = header;
            this.detail = detail;
        }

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
     * Holds seventeen Double values followed by three String fields, each stored as received. No
     * field is derived from another here, so changing one through its setter leaves every related
     * field as it was.
     */
    public static class Premium {

        @Expose
        @SerializedName("prePre")
        private Double prePre;
        @Expose
        @SerializedName("preExt")
        private Double preExt;
        @Expose
        @SerializedName("premium")
        private Double premium;
        /**
         * Discounts come as pairs of a value field and a matching Amount field
         * (discPercent/discAmount, discExp/discExpAmount, disc1 to disc3 with their Amount
         * fields). Each member of a pair is read separately, and this class never checks that the
         * two agree.
         */
        @Expose
        @SerializedName("discPercent")
        private Double discPercent;
        @Expose
        @SerializedName("discAmount")
        private Double discAmount;
        @Expose
        @SerializedName("discExp")
        private Double discExp;
        @Expose
        @SerializedName("discExpAmount")
        private Double discExpAmount;
        @Expose
        @SerializedName("disc1")
        private Double disc1;
        @Expose
        @SerializedName("disc1Amount")
        private Double disc1Amount;
        @Expose
        @SerializedName("disc2")
        private Double disc2;
        @Expose
        @SerializedName("disc2Amount")
        private Double disc2Amount;
        @Expose
        @SerializedName("disc3")
        private Double disc3;
        @Expose
        @SerializedName("disc3Amount")
        private Double disc3Amount;
        /**
         * preNet, preStm, preTax and preGrs are independent stored values. Code that needs them to
         * add up must check that itself, because nothing here recomputes any of them.
         */
        @Expose
        @SerializedName("preNet")
        private Double preNet;
        @Expose
        @SerializedName("preStm")
        private Double preStm;
        @Expose
        @SerializedName("preTax")
        private Double preTax;
        @Expose
        @SerializedName("preGrs")
        private Double preGrs;
        /**
         * noclaimBonus is a String, unlike the Double fields above. Any arithmetic on it needs the
         * caller to parse it first and to handle null or unparseable text.
         */
        @Expose
        @SerializedName("noclaimBonus")
        private String noclaimBonus;
        @Expose
        @SerializedName("noclaimBonusFlag")
        private String noclaimBonusFlag;
        @Expose
        @SerializedName("comCarCode")
        private String comCarCode;

        /**
         * Twenty positional arguments: seventeen Doubles, then three Strings. The compiler cannot
         * catch two Doubles passed in swapped order, so callers must follow the field order from
         * prePre through comCarCode exactly.
         */
        public Premium(Double prePre, Double preExt, Double premium, Double discPercent, Double discAmount, Double discExp, Double discExpAmount, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, Double preNet, Double preStm, Double preTax, Double preGrs, String noclaimBonus, String noclaimBonusFlag, String comCarCode) {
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
            this.comCarCode = comCarCode;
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

        public String getNoclaimBonusFlag() {
            return noclaimBonusFlag;
        }

        public void setNoclaimBonusFlag(String noclaimBonusFlag) {
            this.noclaimBonusFlag = noclaimBonusFlag;
        }

        public String getComCarCode() {
            return comCarCode;
        }

        public void setComCarCode(String comCarCode) {
            this.comCarCode = comCarCode;
        }
    }


    /**
     * Groups what the response gives for one campaign code: identifying text, an age range, its
     * Premium, Cover, Coverage rows and Actions flags. It is static and declares Serializable.
     */
    public static class Campaign  implements Serializable {

        /**
         * A campaign can hold further Campaign objects of the same type, so the structure nests as
         * deep as the JSON does. The constructor does not set this list, so it stays null until
         * Gson fills it or setShortTermList is called.
         */
        @Expose
        @SerializedName("shortTermList")
        private List<Campaign> shortTermList;
        @Expose
        @SerializedName("campaignCode")
        private String campaignCode;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("remark")
        private String remark;
        /**
         * Age bounds kept as received, and either may be null. Nothing here checks that minAge is
         * not greater than maxAge or applies them to any value.
         */
        @Expose
        @SerializedName("minAge")
        private Integer minAge;
        @Expose
        @SerializedName("maxAge")
        private Integer maxAge;
        @Expose
        @SerializedName("motype")
        private String motype;
        @Expose
        @SerializedName("dealer")
        private String dealer;
        /**
         * A single Premium object, not a list. A campaign without a premium key has null here.
         */
        @Expose
        @SerializedName("premium")
        private Premium premium;
        /**
         * Declared ahead of its accessors, which sit among the field declarations. Keys are
         * matched by name, not by where the field appears in the source.
         */
        @Expose
        @SerializedName("coverage")
        private List<Coverage> coverage;

        public List<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }

        @Expose
        @SerializedName("cover")
        private Cover cover;
        @Expose
        @SerializedName("actions")
        private Actions actions;
        /**
         * month and monthDesc are stored separately. Nothing here derives one from the other, so
         * setting month leaves monthDesc unchanged.
         */
        @Expose
        @SerializedName("month")
        private Integer month;
        @Expose
        @SerializedName("monthDesc")
        private String monthDesc;
        /**
         * Boolean wrapper: a missing key gives null. The result of getIsShortTerm must be
         * null-checked before use in an if or before unboxing to boolean, otherwise it throws
         * NullPointerException.
         */
        @Expose
        @SerializedName("isShortTerm")
        private Boolean isShortTerm;
        @Expose
        @SerializedName("polType")
        private String polType;
        @Expose
        @SerializedName("polSeq")
        private String polSeq;

        /**
         * Sets sixteen of the seventeen fields. shortTermList is left out, so a Campaign built
         * here has no short-term entries until setShortTermList is called. premium, coverage,
         * cover and actions are stored by reference, so one Premium shared by two campaigns shows
         * the changes made through either.
         */
        public Campaign(String campaignCode, String name, String remark, Integer minAge, Integer maxAge, String motype, String dealer, Premium premium, List<Coverage> coverage, Cover cover, Actions actions, Integer month, String monthDesc, Boolean isShortTerm, String polType, String polSeq) {
            this.campaignCode = campaignCode;
            this.name = name;
            this.remark = remark;
            this.minAge = minAge;
            this.maxAge = maxAge;
            this.motype = motype;
            this.dealer = dealer;
            this.premium = premium;
            this.coverage = coverage;
            this.cover = cover;
            this.actions = actions;
            this.month = month;
            this.monthDesc = monthDesc;
            this.isShortTerm = isShortTerm;
            this.polType = polType;
            this.polSeq = polSeq;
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

        public Premium getPremium() {
            return premium;
        }

        public void setPremium(Premium premium) {
            this.premium = premium;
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

        public String getPolType() {
            return polType;
        }

        public void setPolType(String polType) {
            this.polType = polType;
        }

        public String getPolSeq() {
            return polSeq;
        }

        public void setPolSeq(String polSeq) {
            this.polSeq = polSeq;
        }

        /**
         * Returns the live nested list, or null. A recursive walk over it meets Campaign objects
         * whose own shortTermList may in turn be non-null.
         */
        public List<Campaign> getShortTermList() {
            return shortTermList;
        }

        public void setShortTermList(List<Campaign> shortTermList) {
            this.shortTermList = shortTermList;
        }
    }

    /**
     * Inner class that groups campaigns under one monthSelect value. Like Actions, it needs an
     * enclosing ResponseProductMOModel instance to be created with new.
     */
    public class CampaignList {

        /**
         * Integer that may be null. Nothing here ties it to each Campaign's own month field, so
         * the two can differ.
         */
        @SerializedName("monthSelect")
        @Expose
        private Integer monthSelect;
        /**
         * Starts null like the other list fields. An absent campaign key leaves it null rather
         * than an empty list.
         */
        @SerializedName("campaign")
        @Expose
        private List<Campaign> campaign = null;

        public Integer getMonthSelect() {
            return monthSelect;
        }

        public void setMonthSelect(Integer monthSelect) {
            this.monthSelect = monthSelect;
        }

        public List<Campaign> getCampaign() {
            return campaign;
        }

        public void setCampaign(List<Campaign> campaign) {
            this.campaign = campaign;
        }

    }

    /**
     * Inner class and the middle level of the tree: it pairs a desc text with the CampaignList
     * groups under it.
     */
    public class PackageType {

        @SerializedName("desc")
        @Expose
        private String desc;
        /**
         * null until set or filled. Callers that go down to campaigns must check it before
         * looping.
         */
        @SerializedName("campaignList")
        @Expose
        private List<CampaignList> campaignList = null;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<CampaignList> getCampaignList() {
            return campaignList;
        }

        public void setCampaignList(List<CampaignList> campaignList) {
            this.campaignList = campaignList;
        }

    }

    /**
     * Inner class whose only content is the packageType list, adding one more list level:
     * packages, then packageType, then campaignList, then campaign. Inside ResponseProductMOModel,
     * the simple name Package refers to this class and hides java.lang.Package.
     */
    public class Package {

        @SerializedName("packageType")
        @Expose
        private List<PackageType> packageType = null;

        /**
         * Returns the stored list. Reaching one campaign goes through four nested lists, each of
         * which may be null or empty. For example,
         * getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0)
         * throws as soon as any of those lists is null or empty.
         */
        public List<PackageType> getPackageType() {
            return packageType;
        }

        /**
         * Stores the reference as given, so the caller and this Package share one list.
         */
        public void setPackageType(List<PackageType> packageType) {
            this.packageType = packageType;
        }

    }
}
