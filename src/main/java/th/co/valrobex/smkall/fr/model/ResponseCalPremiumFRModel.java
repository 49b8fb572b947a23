/*
 * Maps a JSON reply carrying a result code, a result description and a list of packages onto plain
 * Java objects using Gson annotations; each Package holds descriptive fields, one Premium block
 * and its own list of Coverage entries. Data moves one way: Gson or a caller fills fields from the
 * JSON keys named in @SerializedName or through setters, and callers read them back through
 * getters. No method here computes, validates or copies a value. Package and Coverage are inner
 * classes tied to an enclosing response instance, while Premium is a static nested class whose
 * only constructor takes all 57 of its fields. Numbers are boxed Integer or Double, so an absent
 * key leaves null rather than zero.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level holder for a decoded reply. Its three fields are independent and nothing ties
 * resultCode to whether packages is filled, so a caller has to check both the code and the list
 * for null before reading packages.
 */
public class ResponseCalPremiumFRModel
{
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Starts as null rather than an empty list. A JSON body without a packages key, or a freshly
     * constructed instance, therefore yields null from getPackages, and looping over it directly
     * throws NullPointerException.
     */
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;

    /**
     * Leaves all three fields null. Gson can use it to create the object before filling fields
     * from matching JSON keys, and Java code can build one and fill it through the setters.
     */
    public ResponseCalPremiumFRModel() {
    }

    public String getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(String resultCode)
    {
        this.resultCode = resultCode;
    }

    public String getResultDesc()
    {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc)
    {
        this.resultDesc = resultDesc;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing Package entries through
     * the returned list changes this response.
     */
    public List<Package> getPackages()
    {
        return packages;
    }

    /**
     * Keeps the caller's list reference as is, so later changes the caller makes to that list show
     * up here; passing null returns the model to the state of a missing key.
     */
    public void setPackages(List<Package> packages)
    {
        this.packages = packages;
    }

    /**
     * Inner (non-static) class: every Coverage instance is bound to an enclosing
     * ResponseCalPremiumFRModel, so Java code outside must write response.new Coverage(). No
     * constructor is declared, so the implicit one leaves all six fields null.
     */
    public class Coverage
    {
        @SerializedName("type")
        @Expose
        private String type;
        /**
         * Boxed Integer, so an absent seq stays null. The List keeps the JSON order, and this
         * value is not used anywhere here to sort entries.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Held as text, not a number, so any amount inside cover must be parsed by the caller. The
         * unit is a separate field, and nothing here combines the two into one value.
         */
        @SerializedName("cover")
        @Expose
        private String cover;
        @SerializedName("unit")
        @Expose
        private String unit;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns null when seq was missing from the JSON; unboxing it into an int at the call
         * site then throws NullPointerException.
         */
        public Integer getSeq()
        {
            return seq;
        }

        public void setSeq(Integer seq)
        {
            this.seq = seq;
        }

        public String getCode()
        {
            return code;
        }

        public void setCode(String code)
        {
            this.code = code;
        }

        public String getDescription()
        {
            return description;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public String getCover()
        {
            return cover;
        }

        public void setCover(String cover)
        {
            this.cover = cover;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
    /**
     * Also an inner class, so it needs an enclosing response instance when built by hand. Its
     * simple name matches java.lang.Package: inside this file the nested type wins, but in another
     * file an unqualified Package means java.lang.Package unless ResponseCalPremiumFRModel.Package
     * is imported.
     */
    public class Package
    {
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        /**
         * Integer, so an absent key stays null; any value the JSON carries, including zero or a
         * negative number, is stored unchecked.
         */
        @SerializedName("period")
        @Expose
        private Integer period;
        /**
         * Kept as a string with no parsing, so its format is whatever the JSON supplies, and date
         * arithmetic needs an explicit parse in the caller.
         */
        @SerializedName("effectiveDate")
        @Expose
        private String effectiveDate;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        /**
         * Typed String, unlike Coverage.seq, which is Integer, so comparing the two requires a
         * conversion. A numeric-looking value such as "1" stays text here.
         */
        @SerializedName("planPremiumSeq")
        @Expose
        private String planPremiumSeq;

        /**
         * productDesc and name are plain text passed through unchanged.
         */
        @SerializedName("productDesc")
        @Expose
        private String productDesc;

        @SerializedName("name")
        @Expose
        private String name;
        /**
         * minAge and maxAge are stored as received. Nothing here checks that minAge is at most
         * maxAge or that either is set, and unboxing a null into an int throws
         * NullPointerException.
         */
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;

        /**
         * The amounts below are boxed Double, and arithmetic on them is binary floating point. For
         * example, 0.1 + 0.2 gives 0.30000000000000004, so totals built by callers can differ from
         * printed figures in the last digits.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;

        /**
         * buildingInsure, furnitureInsure and insure are set independently. No code here keeps
         * insure equal to their sum or recomputes anything when one setter is called.
         */
        @SerializedName("buildingInsure")
        @Expose
        private Double buildingInsure;

        @SerializedName("furnitureInsure")
        @Expose
        private Double furnitureInsure;

        /**
         * Each type field has a matching Desc field. Both come separately from the JSON, and
         * changing the code through its setter leaves the description untouched.
         */
        @SerializedName("housingType")
        @Expose
        private String housingType;

        @SerializedName("housingTypeDesc")
        @Expose
        private String housingTypeDesc;

        /**
         * storeyNo and buildingFloor are two distinct Integer fields with their own JSON keys;
         * neither is derived from the other here.
         */
        @SerializedName("storeyNo")
        @Expose
        private Integer storeyNo;

        @SerializedName("buildingFloor")
        @Expose
        private Integer buildingFloor;

        @SerializedName("buildingType")
        @Expose
        private String buildingType;

        @SerializedName("buildingTypeDesc")
        @Expose
        private String buildingTypeDesc;
        @SerializedName("ownerType")
        @Expose
        private String ownerType;

        @SerializedName("ownerTypeDesc")
        @Expose
        private String ownerTypeDesc;

        /**
         * totalArea is its own field, and nothing in this class multiplies wideArea by longArea.
         * Setting wideArea to 10 and longArea to 20 leaves totalArea as it was, not 200.
         */
        @SerializedName("wideArea")
        @Expose
        private Double wideArea;

        @SerializedName("longArea")
        @Expose
        private Double longArea;

        @SerializedName("totalArea")
        @Expose
        private Double totalArea;

        /**
         * The Cal amounts sit beside buildingInsure and furnitureInsure as separate values; this
         * class only carries them and performs no calculation between the pairs.
         */
        @SerializedName("buildingInsureCal")
        @Expose
        private Double buildingInsureCal;

        @SerializedName("furnitureInsureCal")
        @Expose
        private Double furnitureInsureCal;

        /**
         * floorsType and fireType are Strings, and no mapping of their values exists in this
         * class, so any coded meaning is handled by callers.
         */
        @SerializedName("floorsType")
        @Expose
        private String floorsType;

        @SerializedName("fireType")
        @Expose
        private String fireType;

        @SerializedName("estimateCost")
        @Expose
        private Double estimateCost;

        /**
         * A single Premium object per package. A JSON body without the key leaves it null, so
         * getPremium().getPreNet() would then throw NullPointerException.
         */
        @SerializedName("premium")
        @Expose
        private Premium premium;

        /**
         * Initialized to null like packages, so a package without coverage entries in the JSON
         * returns null rather than an empty list from getCoverage.
         */
        @SerializedName("coverage")
        @Expose
        private List<Coverage> coverage = null;



        public String getCampaignCode()
        {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode)
        {
            this.campaignCode = campaignCode;
        }

        public String getProductCode()
        {
            return productCode;
        }

        public void setProductCode(String productCode)
        {
            this.productCode = productCode;
        }

        public String getPackageCode()
        {
            return packageCode;
        }

        public void setPackageCode(String packageCode)
        {
            this.packageCode = packageCode;
        }

        public String getPattern()
        {
            return pattern;
        }

        public void setPattern(String pattern)
        {
            this.pattern = pattern;
        }

        public Integer getPeriod()
        {
            return period;
        }

        public void setPeriod(Integer period)
        {
            this.period = period;
        }

        public String getEffectiveDate()
        {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate)
        {
            this.effectiveDate = effectiveDate;
        }

        public String getPlanPremiumCode()
        {
            return planPremiumCode;
        }

        public void setPlanPremiumCode(String planPremiumCode)
        {
            this.planPremiumCode = planPremiumCode;
        }

        public String getPlanPremiumSeq()
        {
            return planPremiumSeq;
        }

        public void setPlanPremiumSeq(String planPremiumSeq)
        {
            this.planPremiumSeq = planPremiumSeq;
        }

        /**
         * Returns the shared Premium instance; mutating it through its setters changes this
         * package's data directly.
         */
        public Premium getPremium()
        {
            return premium;
        }

        public void setPremium(Premium premium)
        {
            this.premium = premium;
        }

        /**
         * Hands back the stored list reference or null, so callers that may receive null need
         * their own check before looping.
         */
        public List<Coverage> getCoverage()
        {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage)
        {
            this.coverage = coverage;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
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

        /**
         * Returns the boxed value. Assigning it to a double when the key was missing throws
         * NullPointerException at the unboxing step.
         */
        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public Double getBuildingInsure() {
            return buildingInsure;
        }

        public void setBuildingInsure(Double buildingInsure) {
            this.buildingInsure = buildingInsure;
        }

        public Double getFurnitureInsure() {
            return furnitureInsure;
        }

        public void setFurnitureInsure(Double furnitureInsure) {
            this.furnitureInsure = furnitureInsure;
        }

        public String getHousingType() {
            return housingType;
        }

        public void setHousingType(String housingType) {
            this.housingType = housingType;
        }

        public String getHousingTypeDesc() {
            return housingTypeDesc;
        }

        public void setHousingTypeDesc(String housingTypeDesc) {
            this.housingTypeDesc = housingTypeDesc;
        }

        public Integer getStoreyNo() {
            return storeyNo;
        }

        public void setStoreyNo(Integer storeyNo) {
            this.storeyNo = storeyNo;
        }

        public Integer getBuildingFloor() {
            return buildingFloor;
        }

        public void setBuildingFloor(Integer buildingFloor) {
            this.buildingFloor = buildingFloor;
        }

        public String getBuildingType() {
            return buildingType;
        }

        public void setBuildingType(String buildingType) {
            this.buildingType = buildingType;
        }

        public String getBuildingTypeDesc() {
            return buildingTypeDesc;
        }

        public void setBuildingTypeDesc(String buildingTypeDesc) {
            this.buildingTypeDesc = buildingTypeDesc;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(String ownerType) {
            this.ownerType = ownerType;
        }

        public String getOwnerTypeDesc() {
            return ownerTypeDesc;
        }

        public void setOwnerTypeDesc(String ownerTypeDesc) {
            this.ownerTypeDesc = ownerTypeDesc;
        }

        public Double getWideArea() {
            return wideArea;
        }

        public void setWideArea(Double wideArea) {
            this.wideArea = wideArea;
        }

        public Double getLongArea() {
            return longArea;
        }

        public void setLongArea(Double longArea) {
            this.longArea = longArea;
        }

        /**
         * Returns the stored total as sent, independent of getWideArea and getLongArea.
         */
        public Double getTotalArea() {
            return totalArea;
        }

        public void setTotalArea(Double totalArea) {
            this.totalArea = totalArea;
        }

        public Double getBuildingInsureCal() {
            return buildingInsureCal;
        }

        public void setBuildingInsureCal(Double buildingInsureCal) {
            this.buildingInsureCal = buildingInsureCal;
        }

        public Double getFurnitureInsureCal() {
            return furnitureInsureCal;
        }

        public void setFurnitureInsureCal(Double furnitureInsureCal) {
            this.furnitureInsureCal = furnitureInsureCal;
        }

        public String getFloorsType() {
            return floorsType;
        }

        public void setFloorsType(String floorsType) {
            this.floorsType = floorsType;
        }

        public String getFireType() {
            return fireType;
        }

        public void setFireType(String fireType) {
            this.fireType = fireType;
        }

        public Double getEstimateCost() {
            return estimateCost;
        }

        public void setEstimateCost(Double estimateCost) {
            this.estimateCost = estimateCost;
        }
    }

    /**
     * Static nested class, unlike Coverage and Package, so it can be created without an enclosing
     * response via new ResponseCalPremiumFRModel.Premium(...). Its 57 fields fall into four
     * groups, and the constructor parameters follow the same order.
     */
    public static class Premium
    {
                /**
                 * First group: eleven Double values, ending with three disc fields, each followed
                 * by its Amount field.
                 */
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
                 * Each disc value and its Amount are separate fields, and neither is computed from
                 * the other here. A caller setting one must set the other too if they are meant to
                 * agree.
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


                /**
                 * Second group: fifteen String fields carried as opaque text; no lookup or
                 * validation of these codes takes place in this class.
                 */
                @SerializedName("hongUnit")
                @Expose
                private String hongUnit;
                @SerializedName("classBuild")
                @Expose
                private String classBuild;
                @SerializedName("wall")
                @Expose
                private String wall;
                @SerializedName("pillar")
                @Expose
                private String pillar;
                @SerializedName("beam")
                @Expose
                private String beam;
                @SerializedName("floor")
                @Expose
                private String floor;
                @SerializedName("wallDes")
                @Expose
                private String wallDes;
                @SerializedName("upperfloorDes")
                @Expose
                private String upperfloorDes;
                @SerializedName("roofbeamDes")
                @Expose
                private String roofbeamDes;
                @SerializedName("roofDes")
                @Expose
                private String roofDes;
                @SerializedName("occupCode")
                @Expose
                private String occupCode;
                @SerializedName("owriskCode")
                @Expose
                private String owriskCode;
                @SerializedName("extExposure")
                @Expose
                private String extExposure;
                @SerializedName("dangerCod")
                @Expose
                private String dangerCod;
                @SerializedName("irFlag")
                @Expose
                private String irFlag;

                /**
                 * Third group: fourteen Double fields, several of them Rate fields paired with Amt
                 * fields. As elsewhere, stored values are not checked against each other.
                 */
                @SerializedName("insureAmt")
                @Expose
                private Double insureAmt;
                @SerializedName("premRate")
                @Expose
                private Double premRate;
                @SerializedName("highbuildRate")
                @Expose
                private Double highbuildRate;
                @SerializedName("surchargeRate")
                @Expose
                private Double surchargeRate;
                /**
                 * totalRate is a stored field, not a sum: this class never adds premRate,
                 * highbuildRate and surchargeRate into it.
                 */
                @SerializedName("totalRate")
                @Expose
                private Double totalRate;
                @SerializedName("premAmt")
                @Expose
                private Double premAmt;
                @SerializedName("insNatureAmt")
                @Expose
                private Double insNatureAmt;
                @SerializedName("premNatureAmt")
                @Expose
                private Double premNatureAmt;
                @SerializedName("fediscRate")
                @Expose
                private Double fediscRate;
                @SerializedName("fediscAmt")
                @Expose
                private Double fediscAmt;
                @SerializedName("discLongtermRate")
                @Expose
                private Double discLongtermRate;
                @SerializedName("discLongtermAmt")
                @Expose
                private Double discLongtermAmt;
                @SerializedName("discOutRate")
                @Expose
                private Double discOutRate;
                @SerializedName("discOutAmt")
                @Expose
                private Double discOutAmt;


                /**
                 * Fourth group: addriskRate followed by four numbered slots, each with a code, an
                 * InsAmt, a Rate and a Premamt. The slot count is fixed at four, so more entries
                 * need new fields and constructor parameters. In slot 1 the InsAmt field comes
                 * before the code, while slots 2 to 4 put the code first.
                 */
                @SerializedName("addriskRate")
                @Expose
                private Double addriskRate;
                @SerializedName("addrisk1InsAmt")
                @Expose
                private Double addrisk1InsAmt;
                @SerializedName("addriskCode1")
                @Expose
                private String addriskCode1;
                @SerializedName("addrisk1Rate")
                @Expose
                private Double addrisk1Rate;
                @SerializedName("addrisk1Premamt")
                @Expose
                private Double addrisk1Premamt;
                @SerializedName("addriskCode2")
                @Expose
                private String addriskCode2;
                @SerializedName("addrisk2InsAmt")
                @Expose
                private Double addrisk2InsAmt;
                @SerializedName("addrisk2Rate")
                @Expose
                private Double addrisk2Rate;
                @SerializedName("addrisk2Premamt")
                @Expose
                private Double addrisk2Premamt;
                @SerializedName("addriskCode3")
                @Expose
                private String addriskCode3;
                @SerializedName("addrisk3InsAmt")
                @Expose
                private Double addrisk3InsAmt;
                @SerializedName("addrisk3Rate")
                @Expose
                private Double addrisk3Rate;
                @SerializedName("addrisk3Premamt")
                @Expose
                private Double addrisk3Premamt;
                @SerializedName("addriskCode4")
                @Expose
                private String addriskCode4;
                @SerializedName("addrisk4InsAmt")
                @Expose
                private Double addrisk4InsAmt;
                @SerializedName("addrisk4Rate")
                @Expose
                private Double addrisk4Rate;
                @SerializedName("addrisk4Premamt")
                @Expose
                private Double addrisk4Premamt;

        /**
         * Sole constructor, so no Premium can be built in Java without passing all 57 values
         * positionally in declaration order. Many neighbouring parameters share a type, so
         * swapping two Doubles such as preTax and preGrs still compiles and stores each value in
         * the other's field. Adding a field means extending both the parameter list and the
         * assignments.
         */
        public Premium(Double prePre, Double preNet, Double preStm, Double preTax, Double preGrs, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, String hongUnit, String classBuild, String wall, String pillar, String beam, String floor, String wallDes, String upperfloorDes, String roofbeamDes, String roofDes, String occupCode, String owriskCode, String extExposure, String dangerCod, String irFlag
        , Double insureAmt, Double premRate, Double highbuildRate, Double surchargeRate, Double totalRate, Double premAmt, Double insNatureAmt, Double premNatureAmt, Double fediscRate, Double fediscAmt, Double discLongtermRate, Double discLongtermAmt, Double discOutRate, Double discOutAmt
        , Double addriskRate, Double addrisk1InsAmt, String addriskCode1, Double addrisk1Rate, Double addrisk1Premamt, String addriskCode2, Double addrisk2InsAmt, Double addrisk2Rate, Double addrisk2Premamt, String addriskCode3, Double addrisk3InsAmt, Double addrisk3Rate, Double addrisk3Premamt, String addriskCode4, Double addrisk4InsAmt, Double addrisk4Rate, Double addrisk4Premamt) {
            // Assignments run in parameter order with no checks, so null or negative arguments are
            // stored exactly as passed.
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
            this.hongUnit = hongUnit;
            this.classBuild = classBuild;
            this.wall = wall;
            this.pillar = pillar;
            this.beam = beam;
            this.floor = floor;
            this.wallDes = wallDes;
            this.upperfloorDes = upperfloorDes;
            this.roofbeamDes = roofbeamDes;
            this.roofDes = roofDes;
            this.occupCode = occupCode;
            this.owriskCode = owriskCode;
            this.extExposure = extExposure;
            this.dangerCod = dangerCod;
            this.irFlag = irFlag;

            // Rate-and-amount block, assigned one to one from the second parameter line.
            this.insureAmt = insureAmt;
            this.premRate = premRate;
            this.highbuildRate = highbuildRate;
            this.surchargeRate = surchargeRate;
            this.totalRate = totalRate;
            this.premAmt = premAmt;
            this.insNatureAmt = insNatureAmt;
            this.premNatureAmt = premNatureAmt;
            this.fediscRate = fediscRate;
            this.fediscAmt = fediscAmt;
            this.discLongtermRate = discLongtermRate;
            this.discLongtermAmt = discLongtermAmt;
            this.discOutRate = discOutRate;
            this.discOutAmt = discOutAmt;

            // addrisk block; it keeps the slot-1 order with addrisk1InsAmt ahead of addriskCode1,
            // matching both field and parameter order.
            this.addriskRate = addriskRate;
            this.addrisk1InsAmt = addrisk1InsAmt;
            this.addriskCode1 = addriskCode1;
            this.addrisk1Rate = addrisk1Rate;
            this.addrisk1Premamt = addrisk1Premamt;
            this.addriskCode2 = addriskCode2;
            this.addrisk2InsAmt = addrisk2InsAmt;
            this.addrisk2Rate = addrisk2Rate;
            this.addrisk2Premamt = addrisk2Premamt;
            this.addriskCode3 = addriskCode3;
            this.addrisk3InsAmt = addrisk3InsAmt;
            this.addrisk3Rate = addrisk3Rate;
            this.addrisk3Premamt = addrisk3Premamt;
            this.addriskCode4 = addriskCode4;
            this.addrisk4InsAmt = addrisk4InsAmt;
            this.addrisk4Rate = addrisk4Rate;
            this.addrisk4Premamt = addrisk4Premamt;

        }

        /**
         * Each getter and setter below reads or writes a single field with no side effects, so
         * Premium values can still be changed after construction.
         */
        public Double getPrePre() {
            return prePre;
        }

        public void setPrePre(Double prePre) {
            this.prePre = prePre;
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

        public String getHongUnit() {
            return hongUnit;
        }

        public void setHongUnit(String hongUnit) {
            this.hongUnit = hongUnit;
        }

        public String getClassBuild() {
            return classBuild;
        }

        public void setClassBuild(String classBuild) {
            this.classBuild = classBuild;
        }

        public String getWall() {
            return wall;
        }

        public void setWall(String wall) {
            this.wall = wall;
        }

        public String getPillar() {
            return pillar;
        }

        public void setPillar(String pillar) {
            this.pillar = pillar;
        }

        public String getBeam() {
            return beam;
        }

        public void setBeam(String beam) {
            this.beam = beam;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getWallDes() {
            return wallDes;
        }

        public void setWallDes(String wallDes) {
            this.wallDes = wallDes;
        }

        public String getUpperfloorDes() {
            return upperfloorDes;
        }

        public void setUpperfloorDes(String upperfloorDes) {
            this.upperfloorDes = upperfloorDes;
        }

        public String getRoofbeamDes() {
            return roofbeamDes;
        }

        public void setRoofbeamDes(String roofbeamDes) {
            this.roofbeamDes = roofbeamDes;
        }

        public String getRoofDes() {
            return roofDes;
        }

        public void setRoofDes(String roofDes) {
            this.roofDes = roofDes;
        }

        public String getOccupCode() {
            return occupCode;
        }

        public void setOccupCode(String occupCode) {
            this.occupCode = occupCode;
        }

        public String getOwriskCode() {
            return owriskCode;
        }

        public void setOwriskCode(String owriskCode) {
            this.owriskCode = owriskCode;
        }

        public String getExtExposure() {
            return extExposure;
        }

        public void setExtExposure(String extExposure) {
            this.extExposure = extExposure;
        }

        public String getDangerCod() {
            return dangerCod;
        }

        public void setDangerCod(String dangerCod) {
            this.dangerCod = dangerCod;
        }

        public String getIrFlag() {
            return irFlag;
        }

        public void setIrFlag(String irFlag) {
            this.irFlag = irFlag;
        }

        /**
         * insureAmt is kept apart from Package.insure and the other insured amounts; this class
         * does not copy one into the other.
         */
        public Double getInsureAmt() {
            return insureAmt;
        }

        public void setInsureAmt(Double insureAmt) {
            this.insureAmt = insureAmt;
        }

        public Double getPremRate() {
            return premRate;
        }

        public void setPremRate(Double premRate) {
            this.premRate = premRate;
        }

        public Double getHighbuildRate() {
            return highbuildRate;
        }

        public void setHighbuildRate(Double highbuildRate) {
            this.highbuildRate = highbuildRate;
        }

        public Double getSurchargeRate() {
            return surchargeRate;
        }

        public void setSurchargeRate(Double surchargeRate) {
            this.surchargeRate = surchargeRate;
        }

        public Double getTotalRate() {
            return totalRate;
        }

        public void setTotalRate(Double totalRate) {
            this.totalRate = totalRate;
        }

        public Double getPremAmt() {
            return premAmt;
        }

        public void setPremAmt(Double premAmt) {
            this.premAmt = premAmt;
        }

        public Double getInsNatureAmt() {
            return insNatureAmt;
        }

        public void setInsNatureAmt(Double insNatureAmt) {
            this.insNatureAmt = insNatureAmt;
        }

        public Double getPremNatureAmt() {
            return premNatureAmt;
        }

        public void setPremNatureAmt(Double premNatureAmt) {
            this.premNatureAmt = premNatureAmt;
        }

        public Double getFediscRate() {
            return fediscRate;
        }

        public void setFediscRate(Double fediscRate) {
            this.fediscRate = fediscRate;
        }

        public Double getFediscAmt() {
            return fediscAmt;
        }

        public void setFediscAmt(Double fediscAmt) {
            this.fediscAmt = fediscAmt;
        }

        public Double getDiscLongtermRate() {
            return discLongtermRate;
        }

        public void setDiscLongtermRate(Double discLongtermRate) {
            this.discLongtermRate = discLongtermRate;
        }

        public Double getDiscLongtermAmt() {
            return discLongtermAmt;
        }

        public void setDiscLongtermAmt(Double discLongtermAmt) {
            this.discLongtermAmt = discLongtermAmt;
        }

        public Double getDiscOutRate() {
            return discOutRate;
        }

        public void setDiscOutRate(Double discOutRate) {
            this.discOutRate = discOutRate;
        }

        public Double getDiscOutAmt() {
            return discOutAmt;
        }

        public void setDiscOutAmt(Double discOutAmt) {
            this.discOutAmt = discOutAmt;
        }

        /**
         * addriskRate is separate from the four numbered rates, and nothing here adds the slot
         * rates into it.
         */
        public Double getAddriskRate() {
            return addriskRate;
        }

        public void setAddriskRate(Double addriskRate) {
            this.addriskRate = addriskRate;
        }

        /**
         * Slot 1 accessors. A slot whose keys are absent from the JSON reads back null for each of
         * its four values.
         */
        public Double getAddrisk1InsAmt() {
            return addrisk1InsAmt;
        }

        public void setAddrisk1InsAmt(Double addrisk1InsAmt) {
            this.addrisk1InsAmt = addrisk1InsAmt;
        }

        public String getAddriskCode1() {
            return addriskCode1;
        }

        public void setAddriskCode1(String addriskCode1) {
            this.addriskCode1 = addriskCode1;
        }

        public Double getAddrisk1Rate() {
            return addrisk1Rate;
        }

        public void setAddrisk1Rate(Double addrisk1Rate) {
            this.addrisk1Rate = addrisk1Rate;
        }

        public Double getAddrisk1Premamt() {
            return addrisk1Premamt;
        }

        public void setAddrisk1Premamt(Double addrisk1Premamt) {
            this.addrisk1Premamt = addrisk1Premamt;
        }

        public String getAddriskCode2() {
            return addriskCode2;
        }

        public void setAddriskCode2(String addriskCode2) {
            this.addriskCode2 = addriskCode2;
        }

        public Double getAddrisk2InsAmt() {
            return addrisk2InsAmt;
        }

        public void setAddrisk2InsAmt(Double addrisk2InsAmt) {
            this.addrisk2InsAmt = addrisk2InsAmt;
        }

        public Double getAddrisk2Rate() {
            return addrisk2Rate;
        }

        public void setAddrisk2Rate(Double addrisk2Rate) {
            this.addrisk2Rate = addrisk2Rate;
        }

        public Double getAddrisk2Premamt() {
            return addrisk2Premamt;
        }

        public void setAddrisk2Premamt(Double addrisk2Premamt) {
            this.addrisk2Premamt = addrisk2Premamt;
        }

        public String getAddriskCode3() {
            return addriskCode3;
        }

        public void setAddriskCode3(String addriskCode3) {
            this.addriskCode3 = addriskCode3;
        }

        public Double getAddrisk3InsAmt() {
            return addrisk3InsAmt;
        }

        public void setAddrisk3InsAmt(Double addrisk3InsAmt) {
            this.addrisk3InsAmt = addrisk3InsAmt;
        }

        public Double getAddrisk3Rate() {
            return addrisk3Rate;
        }

        public void setAddrisk3Rate(Double addrisk3Rate) {
            this.addrisk3Rate = addrisk3Rate;
        }

        public Double getAddrisk3Premamt() {
            return addrisk3Premamt;
        }

        public void setAddrisk3Premamt(Double addrisk3Premamt) {
            this.addrisk3Premamt = addrisk3Premamt;
        }

        /**
         * Last slot. No accessor returns the slots as a list, so code handling all four has to
         * call each numbered getter in turn.
         */
        public String getAddriskCode4() {
            return addriskCode4;
        }

        public void setAddriskCode4(String addriskCode4) {
            this.addriskCode4 = addriskCode4;
        }

        public Double getAddrisk4InsAmt() {
            return addrisk4InsAmt;
        }

        public void setAddrisk4InsAmt(Double addrisk4InsAmt) {
            this.addrisk4InsAmt = addrisk4InsAmt;
        }

        public Double getAddrisk4Rate() {
            return addrisk4Rate;
        }

        public void setAddrisk4Rate(Double addrisk4Rate) {
            this.addrisk4Rate = addrisk4Rate;
        }

        public Double getAddrisk4Premamt() {
            return addrisk4Premamt;
        }

        /**
         * Final setter; like the rest, it overwrites one field and returns void, so calls cannot
         * be chained.
         */
        public void setAddrisk4Premamt(Double addrisk4Premamt) {
            this.addrisk4Premamt = addrisk4Premamt;
        }
    }
}
