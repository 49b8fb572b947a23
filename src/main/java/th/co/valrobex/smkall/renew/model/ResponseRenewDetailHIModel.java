/*
 * Holds the JSON reply for a renewal detail request as a tree of plain objects that Gson fills by
 * reflection. Gson matches each field to the key named in its @SerializedName. The top level
 * carries a result code, a description and one ResultData. ResultData holds policy, contract,
 * product, package and campaign strings, and nests one Customer, one Policy, one Benefit taken
 * from the quotation-save model, and lists of Address and Coverage entries. No method computes or
 * checks anything: each getter returns its stored field and each setter overwrites it. Any value
 * missing from the JSON therefore stays null until a caller sets it, so readers walking down from
 * getResultData() must null-check at each level.
 */
package th.co.valrobex.smkall.renew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;

/**
 * A reply decoded from {"resultCode":"x","resultData":{"policyNo":"p"}} gives getResultCode() "x"
 * and getResultData().getPolicyNo() "p", while getResultDesc() and every other absent value stay
 * null.
 */
public class ResponseRenewDetailHIModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null when the reply has no resultData key or carries JSON null, so every nested read has to
     * start with a null check on this value.
     */
    @SerializedName("resultData")
    @Expose
    private ResultData resultData;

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

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested, so it can be created on its own with new ResultData() without an enclosing
     * reply object. Policy, Customer, Coverage and Address differ because they are inner classes.
     */
    public static class ResultData {

        /**
         * Kept as the raw string from the reply. No method here compares it or turns it into a
         * boolean, so the allowed flag values are fixed only by whatever produces and reads the
         * JSON.
         */
        @SerializedName("changeCampaignFlag")
        @Expose
        private String changeCampaignFlag;
        @SerializedName("displayCode")
        @Expose
        private String displayCode;
        @SerializedName("campaignName")
        @Expose
        private String campaignName;
        /**
         * policyNo and contractNo are independent strings; nothing here links one to the other or
         * checks their format.
         */
        @SerializedName("policyNo")
        @Expose
        private String policyNo;
        @SerializedName("contractNo")
        @Expose
        private String contractNo;

        /**
         * Each code sits next to its description (productCode with productDesc, packageCode with
         * packageDesc). They are separate fields, so updating one leaves the other as it was.
         */
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("packageDesc")
        @Expose
        private String packageDesc;

        /**
         * A single nested object; an absent customer key leaves it null.
         */
        @SerializedName("customer")
        @Expose
        private Customer customer;
        /**
         * The explicit null equals the default, so a reply without an address key yields a null
         * list rather than an empty one. Callers must handle both null and empty before iterating.
         */
        @SerializedName("address")
        @Expose
        private List<Address> address = null;
        /**
         * Typed as the Benefit class nested in RequestQuotationSaveHIModel, so this reply and that
         * request share one shape. Adding or renaming a field there changes what is read here too.
         */
        @SerializedName("benefit")
        @Expose
        private RequestQuotationSaveHIModel.Benefit benefit;
        /**
         * One Policy object per reply, holding period, premium, discount, date and body-measure
         * values; null when the key is absent.
         */
        @SerializedName("policy")
        @Expose
        private Policy policy;
        /**
         * Like address, null rather than empty when the key is absent. Entries keep the order of
         * the JSON array; the coverOrder value of each entry is not used to sort them here.
         */
        @SerializedName("coverage")
        @Expose
        private List<Coverage> coverage = null;

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
        }

        public String getContractNo() {
            return contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
        }

        public String getPackageDesc() {
            return packageDesc;
        }

        public void setPackageDesc(String packageDesc) {
            this.packageDesc = packageDesc;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getChangeCampaignFlag() {
            return changeCampaignFlag;
        }

        public void setChangeCampaignFlag(String changeCampaignFlag) {
            this.changeCampaignFlag = changeCampaignFlag;
        }

        public String getDisplayCode() {
            return displayCode;
        }

        public void setDisplayCode(String displayCode) {
            this.displayCode = displayCode;
        }

        public Customer getCustomer() {
            return customer;
        }

        public void setCustomer(Customer customer) {
            this.customer = customer;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
         * every later reader of this object.
         */
        public List<Address> getAddress() {
            return address;
        }

        public void setAddress(List<Address> address) {
            this.address = address;
        }

        public RequestQuotationSaveHIModel.Benefit getBenefit() {
            return benefit;
        }

        public void setBenefit(RequestQuotationSaveHIModel.Benefit benefit) {
            this.benefit = benefit;
        }

        public Policy getPolicy() {
            return policy;
        }

        public void setPolicy(Policy policy) {
            this.policy = policy;
        }

        /**
         * Returns the live list, as getAddress does, so removing or adding entries through it
         * alters this ResultData.
         */
        public List<Coverage> getCoverage() {
            return coverage;
        }

        /**
         * Replaces the list reference; passing null restores the same state that a reply without
         * the coverage key produces.
         */
        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }
    }

    /**
     * A non-static inner class, so building one in code needs an enclosing reply, as reply.new
     * Policy(). Numbers are boxed Integer and Double, so every unset value is null, and unboxing
     * it into an int or double throws NullPointerException.
     */
    public class Policy {

        /**
         * Integer, not int, so a missing period reads as null rather than 0; no unit is fixed by
         * this code.
         */
        @SerializedName("plcPeriod")
        @Expose
        private Integer plcPeriod;
        /**
         * Each discount comes as a pair: disc1 with disc1Amount, and likewise for 2 and 3. The two
         * halves are set independently, and nothing here derives one from the other or keeps them
         * consistent.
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
         * preNet, preStm, preTax and preGrs are stored as received. No method adds them or checks
         * a total, so any sum must come from the reply or be computed by the caller.
         */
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
         * preGrsDiscount, preGrsDiscountPercent and preGrsPaid are separate values; setting the
         * percent does not recompute the amount or the paid figure.
         */
        @SerializedName("preGrsDiscount")
        @Expose
        private Double preGrsDiscount;
        @SerializedName("preGrsDiscountPercent")
        @Expose
        private Double preGrsDiscountPercent;
        @SerializedName("preGrsPaid")
        @Expose
        private Double preGrsPaid;

        /**
         * A free-form string; the values it may take are not checked here.
         */
        @SerializedName("docLang")
        @Expose
        private String docLang;

        /**
         * discBmi, discExec and discTools each pair with a matching Baht field. As with disc1 to
         * disc3, the two halves of each pair are set on their own.
         */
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
        @SerializedName("discTools")
        @Expose
        private Double discTools;
        @SerializedName("discToolsBaht")
        @Expose
        private Double discToolsBaht;

        @SerializedName("idcardPwd")
        @Expose
        private String idcardPwd;
        @SerializedName("pwdType")
        @Expose
        private String pwdType;

        /**
         * The campaign code lives in Policy, while campaignName and changeCampaignFlag live in
         * ResultData, so reading both code and name needs both objects.
         */
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        /**
         * weight, height and bmi are three separate stored values, and bmi is not computed from
         * the other two here. After changing weight or height, a caller that needs bmi to match
         * must set it as well.
         */
        @SerializedName("weight")
        @Expose
        private Double weight;
        @SerializedName("height")
        @Expose
        private Double height;
        @SerializedName("bmi")
        @Expose
        private Double bmi;
        /**
         * bmiFlag and exerciseFlag are raw strings from the reply; nothing here sets them from bmi
         * or any other field.
         */
        @SerializedName("bmiFlag")
        @Expose
        private String bmiFlag;
        @SerializedName("exerciseFlag")
        @Expose
        private String exerciseFlag;
        @SerializedName("planGrp1")
        @Expose
        private String planGrp1;
        /**
         * Start and end dates are kept as strings in whatever format the reply uses. No parsing or
         * ordering check happens here, so nothing stops the end date from preceding the start
         * date.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;
        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;
        @SerializedName("prePremium")
        @Expose
        private Double prePremium;

        /**
         * renFlag, renStatus and oldPolicy are stored exactly as sent; no method in this class
         * reads or interprets them.
         */
        @SerializedName("renFlag")
        @Expose
        private String renFlag;
        @SerializedName("renStatus")
        @Expose
        private String renStatus;
        @SerializedName("oldPolicy")
        @Expose
        private String oldPolicy;

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public void setPlanPremiumCode(String planPremiumCode) {
            this.planPremiumCode = planPremiumCode;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public Double getSuminsure() {
            return suminsure;
        }

        public void setSuminsure(Double suminsure) {
            this.suminsure = suminsure;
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

        public String getPlanGrp1() {
            return planGrp1;
        }

        public void setPlanGrp1(String planGrp1) {
            this.planGrp1 = planGrp1;
        }

        /**
         * Returns null when the reply had no plcPeriod. Assigning the result straight to an int
         * unboxes it and throws NullPointerException in that case.
         */
        public Integer getPlcPeriod() {
            return plcPeriod;
        }

        public void setPlcPeriod(Integer plcPeriod) {
            this.plcPeriod = plcPeriod;
        }

        public String getPlcEffFDate() {
            return plcEffFDate;
        }

        public void setPlcEffFDate(String plcEffFDate) {
            this.plcEffFDate = plcEffFDate;
        }

        public String getPlcEffTDate() {
            return plcEffTDate;
        }

        public void setPlcEffTDate(String plcEffTDate) {
            this.plcEffTDate = plcEffTDate;
        }

        public Double getPrePremium() {
            return prePremium;
        }

        public void setPrePremium(Double prePremium) {
            this.prePremium = prePremium;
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

        public String getDocLang() {
            return docLang;
        }

        public void setDocLang(String docLang) {
            this.docLang = docLang;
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

        public Double getDiscTools() {
            return discTools;
        }

        public void setDiscTools(Double discTools) {
            this.discTools = discTools;
        }

        public Double getDiscToolsBaht() {
            return discToolsBaht;
        }

        public void setDiscToolsBaht(Double discToolsBaht) {
            this.discToolsBaht = discToolsBaht;
        }

        public String getIdcardPwd() {
            return idcardPwd;
        }

        public void setIdcardPwd(String idcardPwd) {
            this.idcardPwd = idcardPwd;
        }

        public String getPwdType() {
            return pwdType;
        }

        public void setPwdType(String pwdType) {
            this.pwdType = pwdType;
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

        public Double getPreGrsPaid() {
            return preGrsPaid;
        }

        public void setPreGrsPaid(Double preGrsPaid) {
            this.preGrsPaid = preGrsPaid;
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

        public String getOldPolicy() {
            return oldPolicy;
        }

        public void setOldPolicy(String oldPolicy) {
            this.oldPolicy = oldPolicy;
        }
    }

    /**
     * An inner class holding only strings, including the birthdate, so every value is passed
     * through unconverted. Creating one in code needs an enclosing reply, as reply.new Customer().
     */
    public class Customer {
        @SerializedName("cusType")
        @Expose
        private String cusType;

        /**
         * cusPrefixCode and cusPrefix are a code and its text, read from two keys and stored
         * separately.
         */
        @SerializedName("cusPrefixCode")
        @Expose
        private String cusPrefixCode;
        @SerializedName("cusPrefix")
        @Expose
        private String cusPrefix;
        @SerializedName("cusName")
        @Expose
        private String cusName;
        @SerializedName("cusSurname")
        @Expose
        private String cusSurname;
        /**
         * cusIdCard and cusIdCardFlag are independent; the flag is not derived from the card value
         * here.
         */
        @SerializedName("cusIdCard")
        @Expose
        private String cusIdCard;
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;
        /**
         * Kept as a string; no date parsing or age calculation happens in this class.
         */
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * The JSON key is spelled cusOccupdation and must match the sender's key exactly, or the
         * value stays null. The same spelling is used for cusOccupdationOther below.
         */
        @SerializedName("cusOccupdation")
        @Expose
        private String cusOccupdation;
        /**
         * cusSex here and cusGender below are two independent fields read from two keys; neither
         * is filled from the other.
         */
        @SerializedName("cusSex")
        @Expose
        private String cusSex;
        @SerializedName("cusEmail")
        @Expose
        private String cusEmail;
        @SerializedName("cusPhone")
        @Expose
        private String cusPhone;

        /**
         * The recipient fields are separate from cusEmail and cusPhone, so setting one does not
         * change the other. recipientAddress is a single string, unlike the structured Address
         * entries.
         */
        @SerializedName("recipientEmail")
        @Expose
        private String recipientEmail;
        @SerializedName("recipientPhone")
        @Expose
        private String recipientPhone;
        @SerializedName("recipientAddress")
        @Expose
        private String recipientAddress;

        @SerializedName("cusGender")
        @Expose
        private String cusGender;
        /**
         * cusCurrentaddrFlag and cusAssetaddrFlag are stored strings; nothing here ties them to
         * particular entries of the ResultData address list.
         */
        @SerializedName("cusCurrentaddrFlag")
        @Expose
        private String cusCurrentaddrFlag;
        @SerializedName("cusOccupdationOther")
        @Expose
        private String cusOccupdationOther;
        @SerializedName("cusAssetaddrFlag")
        @Expose
        private String cusAssetaddrFlag;

        public String getCusType() {
            return cusType;
        }

        public void setCusType(String cusType) {
            this.cusType = cusType;
        }

        public String getCusPrefixCode() {
            return cusPrefixCode;
        }

        public void setCusPrefixCode(String cusPrefixCode) {
            this.cusPrefixCode = cusPrefixCode;
        }

        public String getCusPrefix() {
            return cusPrefix;
        }

        public void setCusPrefix(String cusPrefix) {
            this.cusPrefix = cusPrefix;
        }

        public String getCusName() {
            return cusName;
        }

        public void setCusName(String cusName) {
            this.cusName = cusName;
        }

        public String getCusSurname() {
            return cusSurname;
        }

        public void setCusSurname(String cusSurname) {
            this.cusSurname = cusSurname;
        }

        public String getCusIdCard() {
            return cusIdCard;
        }

        public void setCusIdCard(String cusIdCard) {
            this.cusIdCard = cusIdCard;
        }

        public String getCusIdCardFlag() {
            return cusIdCardFlag;
        }

        public void setCusIdCardFlag(String cusIdCardFlag) {
            this.cusIdCardFlag = cusIdCardFlag;
        }

        public String getCusBirthdate() {
            return cusBirthdate;
        }

        public void setCusBirthdate(String cusBirthdate) {
            this.cusBirthdate = cusBirthdate;
        }

        public String getCusOccupdation() {
            return cusOccupdation;
        }

        public void setCusOccupdation(String cusOccupdation) {
            this.cusOccupdation = cusOccupdation;
        }

        public String getCusSex() {
            return cusSex;
        }

        public void setCusSex(String cusSex) {
            this.cusSex = cusSex;
        }

        public String getCusEmail() {
            return cusEmail;
        }

        public void setCusEmail(String cusEmail) {
            this.cusEmail = cusEmail;
        }

        public String getCusPhone() {
            return cusPhone;
        }

        public void setCusPhone(String cusPhone) {
            this.cusPhone = cusPhone;
        }

        public String getRecipientEmail() {
            return recipientEmail;
        }

        public void setRecipientEmail(String recipientEmail) {
            this.recipientEmail = recipientEmail;
        }

        public String getRecipientPhone() {
            return recipientPhone;
        }

        public void setRecipientPhone(String recipientPhone) {
            this.recipientPhone = recipientPhone;
        }

        public String getRecipientAddress() {
            return recipientAddress;
        }

        public void setRecipientAddress(String recipientAddress) {
            this.recipientAddress = recipientAddress;
        }

        public String getCusGender() {
            return cusGender;
        }

        public void setCusGender(String cusGender) {
            this.cusGender = cusGender;
        }

        public String getCusCurrentaddrFlag() {
            return cusCurrentaddrFlag;
        }

        public void setCusCurrentaddrFlag(String cusCurrentaddrFlag) {
            this.cusCurrentaddrFlag = cusCurrentaddrFlag;
        }

        public String getCusOccupdationOther() {
            return cusOccupdationOther;
        }

        public void setCusOccupdationOther(String cusOccupdationOther) {
            this.cusOccupdationOther = cusOccupdationOther;
        }

        public String getCusAssetaddrFlag() {
            return cusAssetaddrFlag;
        }

        public void setCusAssetaddrFlag(String cusAssetaddrFlag) {
            this.cusAssetaddrFlag = cusAssetaddrFlag;
        }
    }

    /**
     * An inner class; one instance is built for each element of the coverage array, and each
     * instance carries its own premium and rate figures.
     */
    public class Coverage {

        @SerializedName("coverCode")
        @Expose
        private String coverCode;
        /**
         * Integer, so null when absent; the coverage list is not sorted by this value anywhere in
         * this class.
         */
        @SerializedName("coverOrder")
        @Expose
        private Integer coverOrder;
        @SerializedName("nmtCode")
        @Expose
        private String nmtCode;
        @SerializedName("nmtDesc")
        @Expose
        private String nmtDesc;
        /**
         * insure is the numeric amount and insureStr a separate string from its own key; neither
         * is formatted from the other here.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("insureStr")
        @Expose
        private String insureStr;
        /**
         * A per-coverage premium, distinct from Policy.preNet. Nothing here sums coverage values
         * into the policy figure.
         */
        @SerializedName("preNet")
        @Expose
        private Double preNet;
        @SerializedName("deduct")
        @Expose
        private Double deduct;
        @SerializedName("noteCover")
        @Expose
        private String noteCover;
        @SerializedName("cap")
        @Expose
        private Double cap;

        /**
         * rateMin, rateMax and rateUse are stored as sent, and nothing here checks that rateUse
         * falls between the other two.
         */
        @SerializedName("rateMin")
        @Expose
        private Double rateMin;
        @SerializedName("rateMax")
        @Expose
        private Double rateMax;
        @SerializedName("rateUse")
        @Expose
        private Double rateUse;
        /**
         * preNetOcc and preNetAge are two more premium figures stored alongside preNet, with no
         * relation between the three enforced here.
         */
        @SerializedName("preNetOcc")
        @Expose
        private Double preNetOcc;
        @SerializedName("preNetAge")
        @Expose
        private Double preNetAge;

        public String getCoverCode() {
            return coverCode;
        }

        public void setCoverCode(String coverCode) {
            this.coverCode = coverCode;
        }

        public Integer getCoverOrder() {
            return coverOrder;
        }

        public void setCoverOrder(Integer coverOrder) {
            this.coverOrder = coverOrder;
        }

        public String getNmtCode() {
            return nmtCode;
        }

        public void setNmtCode(String nmtCode) {
            this.nmtCode = nmtCode;
        }

        public String getNmtDesc() {
            return nmtDesc;
        }

        public void setNmtDesc(String nmtDesc) {
            this.nmtDesc = nmtDesc;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public Double getPreNet() {
            return preNet;
        }

        public void setPreNet(Double preNet) {
            this.preNet = preNet;
        }

        public Double getDeduct() {
            return deduct;
        }

        public void setDeduct(Double deduct) {
            this.deduct = deduct;
        }

        public String getNoteCover() {
            return noteCover;
        }

        public void setNoteCover(String noteCover) {
            this.noteCover = noteCover;
        }

        public Double getCap() {
            return cap;
        }

        public void setCap(Double cap) {
            this.cap = cap;
        }

        public Double getRateMin() {
            return rateMin;
        }

        public void setRateMin(Double rateMin) {
            this.rateMin = rateMin;
        }

        public Double getRateMax() {
            return rateMax;
        }

        public void setRateMax(Double rateMax) {
            this.rateMax = rateMax;
        }

        public Double getRateUse() {
            return rateUse;
        }

        public void setRateUse(Double rateUse) {
            this.rateUse = rateUse;
        }

        public Double getPreNetOcc() {
            return preNetOcc;
        }

        public void setPreNetOcc(Double preNetOcc) {
            this.preNetOcc = preNetOcc;
        }

        public Double getPreNetAge() {
            return preNetAge;
        }

        public void setPreNetAge(Double preNetAge) {
            this.preNetAge = preNetAge;
        }

        /**
         * There is no matching setter, so insureStr only gets a value when Gson writes the field
         * directly by reflection during decoding.
         */
        public String getInsureStr() {
            return insureStr;
        }
    }

    /**
     * An inner class; one instance is built per element of the address list. Entries are told
     * apart only by addrType as stored, and nothing enforces one entry per type.
     */
    public class Address {
        @SerializedName("addrType")
        @Expose
        private String addrType;
        /**
         * Each address carries its own name and surname, separate from the Customer name fields.
         */
        @SerializedName("addrName")
        @Expose
        private String addrName;
        @SerializedName("addrSurname")
        @Expose
        private String addrSurname;
        @SerializedName("addrNumber")
        @Expose
        private String addrNumber;
        @SerializedName("addrMoo")
        @Expose
        private String addrMoo;
        @SerializedName("addrMoobarn")
        @Expose
        private String addrMoobarn;
        @SerializedName("addrSoi")
        @Expose
        private String addrSoi;
        @SerializedName("addrRoad")
        @Expose
        private String addrRoad;
        /**
         * Tambol, amphur and province each come as a code and a name in separate fields. Setting a
         * code does not look up or change its name.
         */
        @SerializedName("addrTambolCode")
        @Expose
        private String addrTambolCode;
        @SerializedName("addrTambol")
        @Expose
        private String addrTambol;
        @SerializedName("addrAmphurCode")
        @Expose
        private String addrAmphurCode;
        @SerializedName("addrAmphur")
        @Expose
        private String addrAmphur;
        @SerializedName("addrProvinceCode")
        @Expose
        private String addrProvinceCode;
        @SerializedName("addrProvince")
        @Expose
        private String addrProvince;
        /**
         * Kept as a string, so any leading zeros survive the round trip through JSON.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        public String getAddrType() {
            return addrType;
        }

        public void setAddrType(String addrType) {
            this.addrType = addrType;
        }

        public String getAddrName() {
            return addrName;
        }

        public void setAddrName(String addrName) {
            this.addrName = addrName;
        }

        public String getAddrSurname() {
            return addrSurname;
        }

        public void setAddrSurname(String addrSurname) {
            this.addrSurname = addrSurname;
        }

        public String getAddrNumber() {
            return addrNumber;
        }

        public void setAddrNumber(String addrNumber) {
            this.addrNumber = addrNumber;
        }

        public String getAddrMoo() {
            return addrMoo;
        }

        public void setAddrMoo(String addrMoo) {
            this.addrMoo = addrMoo;
        }

        public String getAddrMoobarn() {
            return addrMoobarn;
        }

        public void setAddrMoobarn(String addrMoobarn) {
            this.addrMoobarn = addrMoobarn;
        }

        public String getAddrSoi() {
            return addrSoi;
        }

        public void setAddrSoi(String addrSoi) {
            this.addrSoi = addrSoi;
        }

        public String getAddrRoad() {
            return addrRoad;
        }

        public void setAddrRoad(String addrRoad) {
            this.addrRoad = addrRoad;
        }

        public String getAddrTambolCode() {
            return addrTambolCode;
        }

        public void setAddrTambolCode(String addrTambolCode) {
            this.addrTambolCode = addrTambolCode;
        }

        public String getAddrTambol() {
            return addrTambol;
        }

        public void setAddrTambol(String addrTambol) {
            this.addrTambol = addrTambol;
        }

        public String getAddrAmphurCode() {
            return addrAmphurCode;
        }

        public void setAddrAmphurCode(String addrAmphurCode) {
            this.addrAmphurCode = addrAmphurCode;
        }

        public String getAddrAmphur() {
            return addrAmphur;
        }

        public void setAddrAmphur(String addrAmphur) {
            this.addrAmphur = addrAmphur;
        }

        public String getAddrProvinceCode() {
            return addrProvinceCode;
        }

        public void setAddrProvinceCode(String addrProvinceCode) {
            this.addrProvinceCode = addrProvinceCode;
        }

        public String getAddrProvince() {
            return addrProvince;
        }

        public void setAddrProvince(String addrProvince) {
            this.addrProvince = addrProvince;
        }

        public String getAddrZipcode() {
            return addrZipcode;
        }

        public void setAddrZipcode(String addrZipcode) {
            this.addrZipcode = addrZipcode;
        }

    }

}
