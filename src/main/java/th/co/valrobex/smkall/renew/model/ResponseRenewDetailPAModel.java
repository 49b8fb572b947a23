/*
 * Gson-mapped data model for a renewal-detail reply, where a top-level status pair (resultCode and
 * resultDesc) sits beside one ResultData payload. ResultData gathers the nested records into one
 * tree: a Customer, a list of Address, a Policy, a Benefit type borrowed from the PA quotation
 * model, a list of AppForm and a list of Coverage. Each field is bound to its JSON key by
 * @SerializedName, and every field also carries @Expose. Data flows one way, from JSON through
 * Gson into these objects and out through plain getters, with no computation, validation or
 * cross-field linkage anywhere in the tree.
 */
package th.co.valrobex.smkall.renew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;

/**
 * Root of the reply, filled by Gson through its implicit no-arg constructor. A key missing from
 * the JSON leaves the matching field null rather than empty, so callers should check resultCode
 * and resultData before reading deeper.
 */
public class ResponseRenewDetailPAModel {
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * This is null when the JSON has no resultData key or sends it as null. That is the case to
     * guard for before calling any nested getter.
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
     * Holds the renewal payload itself. Because it has the implicit no-arg constructor, Gson runs
     * its field initializers before it binds the keys that are present.
     */
    public static class ResultData {

        @SerializedName("policyNo")
        @Expose
        private String policyNo;
        @SerializedName("contractNo")
        @Expose
        private String contractNo;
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
        @SerializedName("campaignName")
        @Expose
        private String campaignName;
        @SerializedName("changeCampaignFlag")
        @Expose
        private String changeCampaignFlag;
        @SerializedName("customer")
        @Expose
        private Customer customer;
        /**
         * The explicit null initializer behaves the same as the default. An absent "address" key
         * yields null, not an empty list, so a caller must null-check before iterating. The same
         * applies to appForm and coverage.
         */
        @SerializedName("address")
        @Expose
        private List<Address> address = null;
        @SerializedName("policy")
        @Expose
        private Policy policy;
        /**
         * Reuses the nested Benefit type of the PA quotation-save model. Any change to that
         * class's fields or serialized names therefore also changes how this reply is parsed.
         */
        @SerializedName("benefit")
        @Expose
        private RequestQuotationSavePAModel.Benefit benefit;
        @SerializedName("appForm")
        @Expose
        private List<AppForm> appForm = null;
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

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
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

        public String getChangeCampaignFlag() {
            return changeCampaignFlag;
        }

        public void setChangeCampaignFlag(String changeCampaignFlag) {
            this.changeCampaignFlag = changeCampaignFlag;
        }

        public Customer getCustomer() {
            return customer;
        }

        public void setCustomer(Customer customer) {
            this.customer = customer;
        }

        /**
         * Returns the stored list reference directly, so changes a caller makes to the list are
         * visible through this model. The other list getters behave the same way.
         */
        public List<Address> getAddress() {
            return address;
        }

        public void setAddress(List<Address> address) {
            this.address = address;
        }

        public Policy getPolicy() {
            return policy;
        }

        public void setPolicy(Policy policy) {
            this.policy = policy;
        }

        public RequestQuotationSavePAModel.Benefit getBenefit() {
            return benefit;
        }

        public void setBenefit(RequestQuotationSavePAModel.Benefit benefit) {
            this.benefit = benefit;
        }

        public List<AppForm> getAppForm() {
            return appForm;
        }

        public void setAppForm(List<AppForm> appForm) {
            this.appForm = appForm;
        }

        public List<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }

    }

    /**
     * One coverage line, with its amounts held as Double and its order as Integer. A value absent
     * from the JSON stays null, and unboxing it into a primitive throws NullPointerException. This
     * class has no no-arg constructor, so Gson builds instances without calling the constructor
     * below; fields absent from the JSON then stay null.
     */
    public static class Coverage {

        @SerializedName("coverCode")
        @Expose
        private String coverCode;
        /**
         * coverOrder is carried as received. Nothing here sorts the coverage list by it, so list
         * order is whatever order the JSON array had.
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
        @SerializedName("insure")
        @Expose
        private Double insure;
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
         * rateMin, rateMax and rateUse are stored independently. Nothing here checks that rateUse
         * lies between rateMin and rateMax, or that rateMin does not exceed rateMax.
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
         * preNetOcc and preNetAge are separate values from the JSON, not derived from preNet.
         * Setting one does not change the others.
         */
        @SerializedName("preNetOcc")
        @Expose
        private Double preNetOcc;
        @SerializedName("preNetAge")
        @Expose
        private Double preNetAge;

        /**
         * All fourteen arguments are positional, with many adjacent ones of the same type (four
         * Double from insure through deduct, and five Double from cap onward). Swapping two of
         * them compiles silently and stores values in the wrong fields, so match the parameter
         * order when calling.
         */
        public Coverage(String coverCode, Integer coverOrder, String nmtCode, String nmtDesc, Double insure, Double preNet, Double deduct, String noteCover, Double cap, Double rateMin, Double rateMax, Double rateUse, Double preNetOcc, Double preNetAge) {
            this.coverCode = coverCode;
            this.coverOrder = coverOrder;
            this.nmtCode = nmtCode;
            this.nmtDesc = nmtDesc;
            this.insure = insure;
            this.preNet = preNet;
            this.deduct = deduct;
            this.noteCover = noteCover;
            this.cap = cap;
            this.rateMin = rateMin;
            this.rateMax = rateMax;
            this.rateUse = rateUse;
            this.preNetOcc = preNetOcc;
            this.preNetAge = preNetAge;
        }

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

    }


    /**
     * A generic application-form row whose three value slots are plain strings. As with the other
     * nested classes, only an all-argument constructor exists, so Gson bypasses it when building
     * instances from JSON.
     */
    public static class AppForm {

        @SerializedName("appformCode")
        @Expose
        private String appformCode;
        @SerializedName("code")
        @Expose
        private String code;
        /**
         * value1, value2 and value3 hold whatever strings the JSON sends. Nothing in this class
         * gives them a type or a meaning beyond their appformCode and code pairing.
         */
        @SerializedName("value1")
        @Expose
        private String value1;
        @SerializedName("value2")
        @Expose
        private String value2;
        @SerializedName("value3")
        @Expose
        private String value3;

        /**
         * Every parameter is a String, so the compiler cannot catch a reordered call. Arguments
         * must follow the order appformCode, code, value1, value2, value3.
         */
        public AppForm(String appformCode, String code, String value1, String value2, String value3) {
            this.appformCode = appformCode;
            this.code = code;
            this.value1 = value1;
            this.value2 = value2;
            this.value3 = value3;
        }

        public String getAppformCode() {
            return appformCode;
        }

        public void setAppformCode(String appformCode) {
            this.appformCode = appformCode;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue1() {
            return value1;
        }

        public void setValue1(String value1) {
            this.value1 = value1;
        }

        public String getValue2() {
            return value2;
        }

        public void setValue2(String value2) {
            this.value2 = value2;
        }

        public String getValue3() {
            return value3;
        }

        public void setValue3(String value3) {
            this.value3 = value3;
        }

    }

    /**
     * The customer record of the renewal. Every field is a String, including the birthdate, so no
     * date parsing or format check happens at this layer.
     */
    public static class Customer {

        @SerializedName("cusType")
        @Expose
        private String cusType;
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
        @SerializedName("cusIdCard")
        @Expose
        private String cusIdCard;
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * The field name and its JSON key are both spelled cusOccupdation. The serialized name
         * must stay exactly as written to bind to the payload, even if the Java field or its
         * accessors are renamed.
         */
        @SerializedName("cusOccupdation")
        @Expose
        private String cusOccupdation;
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
         * The recipient fields are stored separately from cusEmail, cusPhone and the address list.
         * Nothing here copies or falls back from one to the other.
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
        @SerializedName("cusCurrentaddrFlag")
        @Expose
        private String cusCurrentaddrFlag;

        /**
         * Sixteen positional String parameters, so a swapped pair such as cusName and cusSurname
         * compiles without warning. Callers must keep the declared order.
         */
        public Customer(String cusType, String cusPrefixCode, String cusPrefix, String cusName, String cusSurname, String cusIdCard, String cusIdCardFlag, String cusBirthdate, String cusOccupdation, String cusSex, String cusEmail, String cusPhone, String recipientEmail, String recipientPhone, String recipientAddress, String cusCurrentaddrFlag) {
            this.cusType = cusType;
            this.cusPrefixCode = cusPrefixCode;
            this.cusPrefix = cusPrefix;
            this.cusName = cusName;
            this.cusSurname = cusSurname;
            this.cusIdCard = cusIdCard;
            this.cusIdCardFlag = cusIdCardFlag;
            this.cusBirthdate = cusBirthdate;
            this.cusOccupdation = cusOccupdation;
            this.cusSex = cusSex;
            this.cusEmail = cusEmail;
            this.cusPhone = cusPhone;
            this.recipientEmail = recipientEmail;
            this.recipientPhone = recipientPhone;
            this.recipientAddress = recipientAddress;
            this.cusCurrentaddrFlag = cusCurrentaddrFlag;
        }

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

        public String getCusCurrentaddrFlag() {
            return cusCurrentaddrFlag;
        }

        public void setCusCurrentaddrFlag(String cusCurrentaddrFlag) {
            this.cusCurrentaddrFlag = cusCurrentaddrFlag;
        }

    }


    /**
     * Policy terms and premium figures. The monetary values are Double and plcPeriod is Integer,
     * so any of them can be null when absent from the JSON.
     */
    public static class Policy {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        /**
         * suminsure is stored as received. This class does not compare it with the insure amounts
         * of the coverage list.
         */
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        /**
         * The dates arrive as strings and are kept unparsed. plcEffFDate and plcEffFDateStr, like
         * plcEffTDate and plcEffTDateStr, are filled independently from their own keys, and
         * nothing here keeps them consistent.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;
        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;
        @SerializedName("plcPeriod")
        @Expose
        private Integer plcPeriod;
        @SerializedName("prePremium")
        @Expose
        private Double prePremium;
        /**
         * preNet, preStm, preTax, preGrs and prePremium are all taken straight from the JSON. No
         * total is recomputed here, so a caller that needs them to add up must check that itself.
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
         * Each discount value and its disc1Amount, disc2Amount or disc3Amount partner are separate
         * inputs. No amount is derived from its rate in this class.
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
        @SerializedName("docLang")
        @Expose
        private String docLang;
        @SerializedName("campaignDesc")
        @Expose
        private String campaignDesc;
        @SerializedName("plcEffFDateStr")
        @Expose
        private String plcEffFDateStr;
        @SerializedName("plcEffTDateStr")
        @Expose
        private String plcEffTDateStr;
        /**
         * renFlag, renStatus and oldPolicy are plain strings with no enumeration or check. Any
         * value the server sends is accepted as is.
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

        /**
         * Twenty-five positional parameters mixing String, Double and Integer, with long runs of
         * the same type such as the nine Double values from prePremium to disc3Amount. Keep
         * argument order exact, since a swap within a run still compiles.
         */
        public Policy(String campaignCode, String planPremiumCode, String pattern, Double suminsure, String plcEffFDate, String plcEffTDate, Integer plcPeriod, Double prePremium, Double preNet, Double preStm, Double preTax, Double preGrs, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, String docLang, String campaignDesc, String plcEffFDateStr, String plcEffTDateStr, String renFlag, String renStatus, String oldPolicy) {
            this.campaignCode = campaignCode;
            this.planPremiumCode = planPremiumCode;
            this.pattern = pattern;
            this.suminsure = suminsure;
            this.plcEffFDate = plcEffFDate;
            this.plcEffTDate = plcEffTDate;
            this.plcPeriod = plcPeriod;
            this.prePremium = prePremium;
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
            this.docLang = docLang;
            this.campaignDesc = campaignDesc;
            this.plcEffFDateStr = plcEffFDateStr;
            this.plcEffTDateStr = plcEffTDateStr;
            this.renFlag = renFlag;
            this.renStatus = renStatus;
            this.oldPolicy = oldPolicy;
        }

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

        public Integer getPlcPeriod() {
            return plcPeriod;
        }

        public void setPlcPeriod(Integer plcPeriod) {
            this.plcPeriod = plcPeriod;
        }

        public Double getPrePremium() {
            return prePremium;
        }

        public void setPrePremium(Double prePremium) {
            this.prePremium = prePremium;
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

        public String getDocLang() {
            return docLang;
        }

        public void setDocLang(String docLang) {
            this.docLang = docLang;
        }

        public String getCampaignDesc() {
            return campaignDesc;
        }

        public void setCampaignDesc(String campaignDesc) {
            this.campaignDesc = campaignDesc;
        }

        public String getPlcEffFDateStr() {
            return plcEffFDateStr;
        }

        public void setPlcEffFDateStr(String plcEffFDateStr) {
            this.plcEffFDateStr = plcEffFDateStr;
        }

        public String getPlcEffTDateStr() {
            return plcEffTDateStr;
        }

        public void setPlcEffTDateStr(String plcEffTDateStr) {
            this.plcEffTDateStr = plcEffTDateStr;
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
     * One address entry, with each place level carried as both a code and a name. The pairs, such
     * as addrTambolCode with addrTambol, are set independently, and nothing here checks that they
     * match.
     */
    public static class Address {

        @SerializedName("addrType")
        @Expose
        private String addrType;
        @SerializedName("addrName")
        @Expose
        private String addrName;
        @SerializedName("addrSurname")
        @Expose
        private String addrSurname;
        /**
         * The house number and the other address parts are kept as strings, so a value with
         * leading zeros or non-digit characters passes through unchanged.
         */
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
         * addrZipcode is a String, which keeps leading zeros. It is not checked for length or
         * digits.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        /**
         * Fifteen positional String parameters, so a swapped code-and-name pair compiles silently.
         * Callers must follow the declared order.
         */
        public Address(String addrType, String addrName, String addrSurname, String addrNumber, String addrMoo, String addrMoobarn, String addrSoi, String addrRoad, String addrTambolCode, String addrTambol, String addrAmphurCode, String addrAmphur, String addrProvinceCode, String addrProvince, String addrZipcode) {
            this.addrType = addrType;
            this.addrName = addrName;
            this.addrSurname = addrSurname;
            this.addrNumber = addrNumber;
            this.addrMoo = addrMoo;
            this.addrMoobarn = addrMoobarn;
            this.addrSoi = addrSoi;
            this.addrRoad = addrRoad;
            this.addrTambolCode = addrTambolCode;
            this.addrTambol = addrTambol;
            this.addrAmphurCode = addrAmphurCode;
            this.addrAmphur = addrAmphur;
            this.addrProvinceCode = addrProvinceCode;
            this.addrProvince = addrProvince;
            this.addrZipcode = addrZipcode;
        }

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
