/*
 * Carries one request to save a quotation as a tree of plain objects that Gson turns into JSON or
 * fills from it. The top-level class holds quotation, product, channel and customer-type codes. It
 * also holds one Customer, a list of Address entries, one Policy, one Benefit, lists of AppForm
 * and Coverage entries, and a consent object with its flag. Every field has both @SerializedName
 * and @Expose, so the JSON keys are the annotation values, and the same fields take part whether
 * or not the Gson instance is built with excludeFieldsWithoutExposeAnnotation. No method computes,
 * checks or converts anything. Each getter and setter only reads or replaces a field, so any rule
 * that ties fields together lives with the callers.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.consent.model.RequestConsentModel;

/**
 * Declares no constructor, so it gets the implicit no-arg constructor; an instance starts with
 * every field null, and Gson fills only the keys present in the input. With Gson's default
 * settings, null fields are left out of the output, so an unset field produces no key at all
 * rather than a JSON null.
 */
public class RequestQuotationSavePAModel {

    /**
     * The JSON key comes from the annotation, not the Java name, so renaming this field leaves the
     * wire format alone, while editing the annotation string changes the key the other side must
     * send or read.
     */
    @SerializedName("quotationNo")
    @Expose
    private String quotationNo;
    @SerializedName("productCode")
    @Expose
    private String productCode;
    @SerializedName("packageCode")
    @Expose
    private String packageCode;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("authenUser")
    @Expose
    private String authenUser;
    /**
     * The top-level custType ("custType") and Customer.cusType ("cusType") are separate keys with
     * separate values; nothing here copies one into the other or checks that they agree.
     */
    @SerializedName("custType")
    @Expose
    private String custType;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    /**
     * The explicit null matches the default and means "no list". Left null, it emits no "address"
     * key; set to an empty list, it serializes as "address":[]; set to one Address, it becomes an
     * array with one object. A receiver may treat these three cases differently.
     */
    @SerializedName("address")
    @Expose
    private List<Address> address = null;
    @SerializedName("policy")
    @Expose
    private Policy policy;
    @SerializedName("benefit")
    @Expose
    private Benefit benefit;
    /**
     * Same null-versus-empty behaviour as address. Entries keep list order in the JSON array, and
     * the class does not stop two entries from sharing the same codes.
     */
    @SerializedName("appForm")
    @Expose
    private List<AppForm> appForm = null;
    /**
     * Coverage entries are written in list order; nothing here sorts them by coverOrder or removes
     * duplicates.
     */
    @SerializedName("coverage")
    @Expose
    private List<Coverage> coverage = null;
    /**
     * The annotations come in the reverse order from the other fields, which has no effect on
     * Gson. The nested type is serialized with its own annotations, and a null value is omitted
     * like any other null field.
     */
    @Expose
    @SerializedName("consent")
    private RequestConsentModel consent;
    /**
     * Stored as a String independent of consent; the class neither sets it from consent nor checks
     * that the two agree, so both must be filled together by the caller.
     */
    @Expose
    @SerializedName("consentFlag")
    private String consentFlag;

    public String getQuotationNo() {
        return quotationNo;
    }

    public void setQuotationNo(String quotationNo) {
        this.quotationNo = quotationNo;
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

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAuthenUser() {
        return authenUser;
    }

    public void setAuthenUser(String authenUser) {
        this.authenUser = authenUser;
    }

    public String getCustType() {
        return custType;
    }

    public void setCustType(String custType) {
        this.custType = custType;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes what this
     * model will serialize.
     */
    public List<Address> getAddress() {
        return address;
    }

    /**
     * Keeps the caller's list reference; changes the caller makes to that list after this call
     * still show up in the model.
     */
    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    public Benefit getBenefit() {
        return benefit;
    }

    public void setBenefit(Benefit benefit) {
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

    /**
     * Groups the applicant's identity and contact values under the "customer" key. It declares
     * only an all-arguments constructor and no no-arg one, so Gson must create it without running
     * any constructor; all fields then start null and only keys present in the JSON are set.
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
        /**
         * The ID value and its flag are two independent Strings; nothing here ties the flag's
         * value to whether an ID is present.
         */
        @SerializedName("cusIdCard")
        @Expose
        private String cusIdCard;
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;
        /**
         * Kept as raw text and never parsed, so any date format the caller supplies is passed
         * through unchanged in both directions.
         */
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * The field name and its key are spelled the same unusual way; renaming the Java field is
         * harmless, but changing the annotation string breaks matching with the existing JSON key.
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
         * The recipient email, phone and address are stored apart from cusEmail, cusPhone and the
         * address list; no value falls back to or is copied from another.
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
        /**
         * Held as a String like every other flag in this model, so the accepted values are
         * whatever the caller and receiver agree on; nothing here restricts them.
         */
        @SerializedName("cusCurrentaddrFlag")
        @Expose
        private String cusCurrentaddrFlag;

        /**
         * Takes sixteen String arguments purely by position and assigns each to the field of the
         * same name. Because every argument has the same type, swapping two of them compiles
         * without error and silently puts a value under the wrong JSON key.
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
     * One entry of the "address" array. Like Customer, it has only an all-arguments constructor,
     * so Gson deserializes it without calling any constructor and leaves absent keys null.
     */
    public static class Address {

        /**
         * Lets a receiver tell entries apart; the class does not stop two entries in the list from
         * carrying the same type, so uniqueness must be kept by the caller.
         */
        @SerializedName("addrType")
        @Expose
        private String addrType;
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
         * Each place level is carried both as a code and as its text; the two are set separately
         * and nothing keeps the code and text consistent.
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
         * Stored as a String, so leading zeros survive serialization in both directions, where a
         * numeric type would lose them.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        /**
         * Fifteen String parameters assigned by position. Adjacent pairs such as a code followed
         * by its text are easy to swap, and the compiler will not catch it.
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

    /**
     * Carries the plan, period, premium, discount and renewal values under the "policy" key. All
     * numeric fields are boxed, so a missing key stays null instead of becoming zero, and null
     * numbers are left out of the output.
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
         * A Double, not a double: null means "not supplied", and Gson writes a set value as a JSON
         * number. Unboxing a null here into a primitive throws NullPointerException.
         */
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        /**
         * The date and its "Str" counterpart are separate Strings with separate keys; setting one
         * never updates the other, so callers that change a date must set both.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;
        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;
        /**
         * Boxed Integer, so a period of 12 serializes as 12, and a missing key leaves null rather
         * than 0.
         */
        @SerializedName("plcPeriod")
        @Expose
        private Integer plcPeriod;
        /**
         * The premium figures are stored as given. No method here derives one from another or
         * checks that they add up, so consistency between them rests with whoever builds the
         * object.
         */
        @SerializedName("prePremium")
        @Expose
        private Double prePremium;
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
         * Each discount comes as a rate and an amount in separate fields; neither is computed from
         * the other or from the premiums, so a caller that changes one must update its pair.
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
         * The renewal flag, status, previous policy reference and previous sum are independent
         * optional values; the class does not require the last three when the flag is set.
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
        @SerializedName("oldSuminsure")
        @Expose
        private Double oldSuminsure;

        /**
         * Twenty-six parameters assigned by position, with long runs of Double arguments: premium,
         * net, stamp-named, tax-named and gross fields, then three rate-and-amount pairs. A
         * shifted argument compiles cleanly and lands a number under the wrong key, so keep the
         * call order identical to this list.
         */
        public Policy(String campaignCode, String planPremiumCode, String pattern, Double suminsure, String plcEffFDate, String plcEffTDate, Integer plcPeriod, Double prePremium, Double preNet, Double preStm, Double preTax, Double preGrs, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, String docLang, String campaignDesc, String plcEffFDateStr, String plcEffTDateStr, String renFlag, String renStatus, String oldPolicy, Double oldSuminsure) {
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
            this.oldSuminsure = oldSuminsure;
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

        /**
         * Returns the boxed value; a caller doing arithmetic with it must handle null first, or
         * unboxing will throw.
         */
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

        /**
         * May return null when the key was absent, so compare with equals or check for null before
         * unboxing.
         */
        public Integer getPlcPeriod() {
            return plcPeriod;
        }

        public void setPlcPeriod(Integer plcPeriod) {
            this.plcPeriod = plcPeriod;
        }

        /**
         * Returns exactly what was stored or read from JSON; no rounding or scaling is applied
         * anywhere in this class.
         */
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

        /**
         * The rate and its amount have independent getters; reading one says nothing about whether
         * the other was set.
         */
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

        /**
         * Like the other boxed numbers here, it stays null unless a value was set or read from
         * JSON.
         */
        public Double getOldSuminsure() {
            return oldSuminsure;
        }

        public void setOldSuminsure(Double oldSuminsure) {
            this.oldSuminsure = oldSuminsure;
        }

    }

    /**
     * Holds one set of beneficiary values under the "benefit" key; unlike address, it is a single
     * object, not a list. It has only an all-arguments constructor, so Gson creates it without
     * calling any constructor.
     */
    public static class Benefit {

        @SerializedName("benType")
        @Expose
        private String benType;
        /**
         * Prefix and relation each come as a code plus its text, set independently with nothing to
         * keep them matched.
         */
        @SerializedName("prefixCode")
        @Expose
        private String prefixCode;
        @SerializedName("prefix")
        @Expose
        private String prefix;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("surname")
        @Expose
        private String surname;
        @SerializedName("relation")
        @Expose
        private String relation;
        @SerializedName("relationDesc")
        @Expose
        private String relationDesc;

        /**
         * Seven String parameters by position; because all share one type, a reordered call
         * compiles and sends values under the wrong keys.
         */
        public Benefit(String benType, String prefixCode, String prefix, String name, String surname, String relation, String relationDesc) {
            this.benType = benType;
            this.prefixCode = prefixCode;
            this.prefix = prefix;
            this.name = name;
            this.surname = surname;
            this.relation = relation;
            this.relationDesc = relationDesc;
        }

        public String getBenType() {
            return benType;
        }

        public void setBenType(String benType) {
            this.benType = benType;
        }

        public String getPrefixCode() {
            return prefixCode;
        }

        public void setPrefixCode(String prefixCode) {
            this.prefixCode = prefixCode;
        }

        public String getPrefix() {
            return prefix;
        }

        public void setPrefix(String prefix) {
            this.prefix = prefix;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSurname() {
            return surname;
        }

        public void setSurname(String surname) {
            this.surname = surname;
        }

        public String getRelation() {
            return relation;
        }

        public void setRelation(String relation) {
            this.relation = relation;
        }

        public String getRelationDesc() {
            return relationDesc;
        }

        public void setRelationDesc(String relationDesc) {
            this.relationDesc = relationDesc;
        }

    }

    /**
     * A generic row in the "appForm" array: two identifying codes and three untyped value slots.
     * The class gives the slots no meaning, so how each value is read depends entirely on the
     * codes agreed with the receiver.
     */
    public static class AppForm {

        @SerializedName("appformCode")
        @Expose
        private String appformCode;
        @SerializedName("code")
        @Expose
        private String code;
        /**
         * All three value slots are Strings, so numbers or dates placed here travel as text, and a
         * slot left null is simply omitted.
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
         * Five String parameters by position; value1 to value3 are interchangeable by type, so
         * their order in the call decides which key each value is sent under.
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
     * One entry of the "coverage" array, with codes, an ordering number and boxed numeric amounts
     * and rates. It has only an all-arguments constructor, so Gson builds it without running any
     * constructor, and missing keys stay null.
     */
    public static class Coverage {

        @SerializedName("nmtCode")
        @Expose
        private String nmtCode;
        @SerializedName("noteCover")
        @Expose
        private String noteCover;
        /**
         * Uses the same key name as Policy.preNet, but the two are nested under different objects,
         * so they never clash; nothing here makes the entries add up to the policy value.
         */
        @SerializedName("preNet")
        @Expose
        private Double preNet;
        @SerializedName("coverCode")
        @Expose
        private String coverCode;
        /**
         * Boxed Integer carried as data only; the list is serialized in insertion order whatever
         * these numbers say.
         */
        @SerializedName("coverOrder")
        @Expose
        private Integer coverOrder;
        @SerializedName("insure")
        @Expose
        private Double insure;
        @SerializedName("deduct")
        @Expose
        private Double deduct;
        @SerializedName("cap")
        @Expose
        private Double cap;
        /**
         * The minimum, maximum and applied rates are stored independently; this class does not
         * check that the applied rate lies between the other two.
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
         * Separate boxed amounts with their own keys; nothing here derives them from preNet or
         * from each other.
         */
        @SerializedName("preNetOcc")
        @Expose
        private Double preNetOcc;
        @SerializedName("preNetAge")
        @Expose
        private Double preNetAge;

        /**
         * Thirteen parameters by position, with a long run of Double arguments from insure to
         * preNetAge; a misordered call still compiles, so match this order exactly.
         */
        public Coverage(String nmtCode, String noteCover, Double preNet, String coverCode, Integer coverOrder, Double insure, Double deduct, Double cap, Double rateMin, Double rateMax, Double rateUse, Double preNetOcc, Double preNetAge) {
            this.nmtCode = nmtCode;
            this.noteCover = noteCover;
            this.preNet = preNet;
            this.coverCode = coverCode;
            this.coverOrder = coverOrder;
            this.insure = insure;
            this.deduct = deduct;
            this.cap = cap;
            this.rateMin = rateMin;
            this.rateMax = rateMax;
            this.rateUse = rateUse;
            this.preNetOcc = preNetOcc;
            this.preNetAge = preNetAge;
        }

        public String getNmtCode() {
            return nmtCode;
        }

        public void setNmtCode(String nmtCode) {
            this.nmtCode = nmtCode;
        }

        public String getNoteCover() {
            return noteCover;
        }

        public void setNoteCover(String noteCover) {
            this.noteCover = noteCover;
        }

        public Double getPreNet() {
            return preNet;
        }

        public void setPreNet(Double preNet) {
            this.preNet = preNet;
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

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public Double getDeduct() {
            return deduct;
        }

        public void setDeduct(Double deduct) {
            this.deduct = deduct;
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
     * Returns the stored reference itself; changes made through it change what this request
     * serializes.
     */
    public RequestConsentModel getConsent() {
        return consent;
    }

    public void setConsent(RequestConsentModel consent) {
        this.consent = consent;
    }

    public String getConsentFlag() {
        return consentFlag;
    }

    /**
     * Only stores the text; it does not create, clear or check the consent object.
     */
    public void setConsentFlag(String consentFlag) {
        this.consentFlag = consentFlag;
    }
}
