/*
 * Models the JSON body that saves an HI quotation: top-level identifiers and flags, a customer, a
 * list of addresses, a policy with its premium and discount figures, a benefit entry, two lists of
 * application-form rows and a consent block. The outer class has only the implicit no-argument
 * constructor and is filled through setters, while each nested type is built through its all-field
 * constructor. Customer and Address can change afterwards, Benefit and Policy cannot, and AppForm
 * can change in four fields only. Gson maps every field to the key in its annotation, and default
 * Gson output drops null fields.
 */
package th.co.valrobex.smkall.hi.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import th.co.valrobex.smkall.consent.model.RequestConsentModel;

public class RequestQuotationSaveHIModel {

    /**
     * Starts null like every outer field. The class never fills a field on its own, so a key
     * reaches default Gson output only after its setter has run.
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
    /**
     * campaignName has a getter but no setter, and the class has no explicit constructor. Only
     * reflective filling, such as Gson deserialization, can give it a value; an instance built in
     * code keeps it null.
     */
    @SerializedName("campaignName")
    @Expose
    private String campaignName;
    @SerializedName("channel")
    @Expose
    private String channel;
    @SerializedName("authenUser")
    @Expose
    private String authenUser;
    /**
     * custType here and cusType inside Customer are separate keys holding separate values; setting
     * one does not change the other.
     */
    @SerializedName("custType")
    @Expose
    private String custType;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    /**
     * Holds the same list instance passed to setAddress, not a copy. The null initializer only
     * restates the default.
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
     * appForm and question both hold AppForm rows but are serialized under separate keys, and
     * nothing here links or merges the two lists. The application-form fragment's cancer and
     * dengue lists use this same AppForm type.
     */
    @SerializedName("appForm")
    @Expose
    private List<AppForm> appForm = null;
    @SerializedName("question")
    @Expose
    private List<AppForm> question = null;
    /**
     * The consent block uses RequestConsentModel and is written as a nested object. consentFlag is
     * a separate top-level String and is not derived from it.
     */
    @SerializedName("consent")
    @Expose
    private RequestConsentModel consent;
    @SerializedName("consentFlag")
    @Expose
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

    public String getCampaignName() {
        return campaignName;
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

    /**
     * Stores the reference itself, so later setter calls on that Customer still show up in this
     * request.
     */
    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * The list getters return the stored lists themselves, so adding or removing rows through them
     * changes this request.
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

    /**
     * Policy has no setters, so changing any of its figures means building a new Policy and
     * passing it here.
     */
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

    public List<AppForm> getQuestion() {
        return question;
    }

    public void setQuestion(List<AppForm> question) {
        this.question = question;
    }

    public RequestConsentModel getConsent() {
        return consent;
    }

    public void setConsent(RequestConsentModel consent) {
        this.consent = consent;
    }

    public String getConsentFlag() {
        return consentFlag;
    }

    public void setConsentFlag(String consentFlag) {
        this.consentFlag = consentFlag;
    }

    /**
     * Customer details, with a setter for every field, so a built object can be edited field by
     * field after construction.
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
        /**
         * cusIdCardFlag, like cusCurrentaddrFlag, is a free String; the class stores whatever code
         * the caller passes without checking it.
         */
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;
        /**
         * The birthdate is kept as a String and is neither parsed nor checked, so its format is
         * whatever the caller supplies.
         */
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * The Java field names mirror the JSON keys letter for letter. Renaming a field is
         * harmless because the annotation fixes the key, but editing the annotation string changes
         * the JSON that is sent.
         */
        @SerializedName("cusOccupdation")
        @Expose
        private String cusOccupdation;
        @SerializedName("cusOccupdationOther")
        @Expose
        private String cusOccupdationOther;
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
         * recipientEmail, recipientPhone and recipientAddress are stored apart from cusEmail and
         * cusPhone; nothing copies one set into the other.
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
         * Seventeen String parameters in field order. Because all of them are Strings, two swapped
         * arguments compile without error and land in the wrong keys.
         */
        public Customer(String cusType, String cusPrefixCode, String cusPrefix, String cusName, String cusSurname, String cusIdCard, String cusIdCardFlag, String cusBirthdate, String cusOccupdation, String cusOccupdationOther, String cusSex, String cusEmail, String cusPhone, String recipientEmail, String recipientPhone, String recipientAddress, String cusCurrentaddrFlag) {
            this.cusType = cusType;
            this.cusPrefixCode = cusPrefixCode;
            this.cusPrefix = cusPrefix;
            this.cusName = cusName;
            this.cusSurname = cusSurname;
            this.cusIdCard = cusIdCard;
            this.cusIdCardFlag = cusIdCardFlag;
            this.cusBirthdate = cusBirthdate;
            this.cusOccupdation = cusOccupdation;
            this.cusOccupdationOther = cusOccupdationOther;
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

        /**
         * cusPrefixCode and cusPrefix are separate caller-supplied values; the class does not
         * derive one from the other or keep them in step.
         */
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

        public String getCusOccupdationOther() {
            return cusOccupdationOther;
        }

        public void setCusOccupdationOther(String cusOccupdationOther) {
            this.cusOccupdationOther = cusOccupdationOther;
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
     * One row of the address list, editable through setters after construction. Each place level
     * comes as a code field and a text field, for example addrTambolCode and addrTambol, which are
     * stored independently with no check that they agree.
     */
    public static class Address {

        /**
         * addrType is a plain String, so nothing stops two rows from sharing one type; the list
         * keeps whatever rows the caller adds.
         */
        @SerializedName("addrType")
        @Expose
        private String addrType;
        @SerializedName("addrName")
        @Expose
        private String addrName;
        /**
         * Each address carries its own name and surname, independent of the customer's cusName and
         * cusSurname.
         */
        @SerializedName("addrSurname")
        @Expose
        private String addrSurname;
        @SerializedName("addrNumber")
        @Expose
        private String addrNumber;
        @SerializedName("addrMoo")
        @Expose
        private String addrMoo;
        /**
         * addrMoo, addrMoobarn, addrSoi and addrRoad are free Strings. Any of them may be null or
         * blank, and default Gson output drops the null ones.
         */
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
         * The zip code is a String, so leading zeros are kept in the JSON as given.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        /**
         * Fifteen String parameters in field order; a swapped pair compiles silently and fills the
         * wrong keys.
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
     * A benefit entry with getters only. It cannot change after construction, so a different
     * benefit means building a new object and passing it to setBenefit.
     */
    public static class Benefit {

        @SerializedName("benType")
        @Expose
        private String benType;
        /**
         * prefixCode with prefix, and relation with relationDesc, come as separate caller-supplied
         * pairs; neither value of a pair is derived from the other.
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
         * Seven String parameters in field order with no validation. A null argument leaves that
         * key out of default Gson output.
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

        public String getPrefixCode() {
            return prefixCode;
        }

        public String getPrefix() {
            return prefix;
        }

        public String getName() {
            return name;
        }

        public String getSurname() {
            return surname;
        }

        public String getRelation() {
            return relation;
        }

        public String getRelationDesc() {
            return relationDesc;
        }
    }

    /**
     * The policy terms and figures, with getters only, so every value is fixed when the
     * forty-four-argument constructor runs. The numeric fields are boxed, so any of them may be
     * null, and unboxing a null getter result into a primitive throws NullPointerException.
     */
    public static class Policy {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        /**
         * This campaignName belongs to the nested policy object and is a separate key from the
         * outer campaignName.
         */
        @SerializedName("campaignName")
        @Expose
        private String campaignName;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        /**
         * pattern, planPremiumCode and planGrp1 use the same keys as the premium request. Here
         * they are fixed once the Policy is built, whereas RequestCalPremiumHIModel lets them be
         * reset.
         */
        @SerializedName("pattern")
        @Expose
        private String pattern;
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        @SerializedName("weight")
        @Expose
        private Double weight;
        @SerializedName("height")
        @Expose
        private Double height;
        /**
         * bmi and bmiFlag are taken as given; the class computes nothing from weight and height.
         */
        @SerializedName("bmi")
        @Expose
        private Double bmi;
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
         * Effective dates are plain Strings and appear twice, as plcEffFDate and plcEffTDate and
         * as plcEffFDateStr and plcEffTDateStr. The class neither parses them nor keeps the two
         * forms in step.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;
        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;
        /**
         * plcPeriod has no range check, so any value, including null or a negative number, is
         * accepted and sent.
         */
        @SerializedName("plcPeriod")
        @Expose
        private Integer plcPeriod;
        /**
         * The premium figures are independent Doubles. Nothing here checks that they add up, so
         * any relation among them rests on whoever builds the Policy.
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
         * Each of the three discounts comes as a pair, discN and discNAmount, stored separately
         * with no arithmetic linking them.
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
         * docLang is a free String stored exactly as passed, with no check against any set of
         * values.
         */
        @SerializedName("docLang")
        @Expose
        private String docLang;
        /**
         * discBmi with discBmiBaht, and discExec with discExecBaht, follow the same pattern of two
         * separately supplied numbers.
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
        /**
         * displayCode, conditionCode and conditionFlag share their keys with
         * RequestCalPremiumHIModel. This class keeps its own copies and does not fill them from
         * there.
         */
        @SerializedName("displayCode")
        @Expose
        private String displayCode;
        @SerializedName("plcEffFDateStr")
        @Expose
        private String plcEffFDateStr;
        @SerializedName("plcEffTDateStr")
        @Expose
        private String plcEffTDateStr;
        @SerializedName("conditionCode")
        @Expose
        private String conditionCode;
        @SerializedName("conditionFlag")
        @Expose
        private String conditionFlag;
        /**
         * preGrsDiscount, preGrsDiscountPercent and preGrsPaid are likewise supplied as given and
         * are not derived from preGrs.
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
         * promotionFlag and promotionRemark are separate Strings. A remark may be present whatever
         * the flag holds, since the class checks neither.
         */
        @SerializedName("promotionFlag")
        @Expose
        private String promotionFlag;
        @SerializedName("promotionRemark")
        @Expose
        private String promotionRemark;
        /**
         * renFlag and renStatus are free Strings. RequestCalPremiumHIModel carries its own
         * renStatus, and nothing in this class copies between them.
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
         * oldSuminsure sits beside suminsure as a separate value; neither is derived from the
         * other.
         */
        @SerializedName("oldSuminsure")
        @Expose
        private Double oldSuminsure;

        /**
         * Forty-four positional parameters mixing String, Double and Integer. Adjacent arguments
         * of the same type, such as the disc and amount pairs, compile in swapped order, so
         * callers must follow the field order exactly.
         */
        public Policy(String campaignCode, String campaignName, String planPremiumCode, String pattern, Double suminsure, Double weight, Double height, Double bmi, String bmiFlag, String exerciseFlag, String planGrp1, String plcEffFDate, String plcEffTDate, Integer plcPeriod, Double prePremium, Double preNet, Double preStm, Double preTax, Double preGrs, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, String docLang, Double discBmi, Double discBmiBaht, Double discExec, Double discExecBaht, String displayCode, String plcEffFDateStr, String plcEffTDateStr, String conditionCode, String conditionFlag, Double preGrsDiscount, Double preGrsDiscountPercent, Double preGrsPaid, String promotionFlag, String promotionRemark, String renFlag, String renStatus, String oldPolicy, Double oldSuminsure) {
            this.campaignCode = campaignCode;
            this.campaignName = campaignName;
            this.planPremiumCode = planPremiumCode;
            this.pattern = pattern;
            this.suminsure = suminsure;
            this.weight = weight;
            this.height = height;
            this.bmi = bmi;
            this.bmiFlag = bmiFlag;
            this.exerciseFlag = exerciseFlag;
            this.planGrp1 = planGrp1;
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
            this.discBmi = discBmi;
            this.discBmiBaht = discBmiBaht;
            this.discExec = discExec;
            this.discExecBaht = discExecBaht;
            this.displayCode = displayCode;
            this.plcEffFDateStr = plcEffFDateStr;
            this.plcEffTDateStr = plcEffTDateStr;
            this.conditionCode = conditionCode;
            this.conditionFlag = conditionFlag;
            this.preGrsDiscount = preGrsDiscount;
            this.preGrsDiscountPercent = preGrsDiscountPercent;
            this.preGrsPaid = preGrsPaid;
            this.promotionFlag = promotionFlag;
            this.promotionRemark = promotionRemark;
            this.renFlag = renFlag;
            this.renStatus = renStatus;
            this.oldPolicy = oldPolicy;
            this.oldSuminsure = oldSuminsure;
        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public String getPattern() {
            return pattern;
        }

        public Double getSuminsure() {
            return suminsure;
        }

        public Double getWeight() {
            return weight;
        }

        public Double getHeight() {
            return height;
        }

        public Double getBmi() {
            return bmi;
        }

        public String getBmiFlag() {
            return bmiFlag;
        }

        public String getExerciseFlag() {
            return exerciseFlag;
        }

        public String getPlanGrp1() {
            return planGrp1;
        }

        public String getPlcEffFDate() {
            return plcEffFDate;
        }

        public String getPlcEffTDate() {
            return plcEffTDate;
        }

        public Integer getPlcPeriod() {
            return plcPeriod;
        }

        public Double getPrePremium() {
            return prePremium;
        }

        public Double getPreNet() {
            return preNet;
        }

        public Double getPreStm() {
            return preStm;
        }

        public Double getPreTax() {
            return preTax;
        }

        public Double getPreGrs() {
            return preGrs;
        }

        public Double getDisc1() {
            return disc1;
        }

        public Double getDisc1Amount() {
            return disc1Amount;
        }

        public Double getDisc2() {
            return disc2;
        }

        public Double getDisc2Amount() {
            return disc2Amount;
        }

        public Double getDisc3() {
            return disc3;
        }

        public Double getDisc3Amount() {
            return disc3Amount;
        }

        public String getDocLang() {
            return docLang;
        }

        public Double getDiscBmi() {
            return discBmi;
        }

        public Double getDiscBmiBaht() {
            return discBmiBaht;
        }

        public Double getDiscExec() {
            return discExec;
        }

        public Double getDiscExecBaht() {
            return discExecBaht;
        }

        public String getDisplayCode() {
            return displayCode;
        }

        public String getPlcEffFDateStr() {
            return plcEffFDateStr;
        }

        public String getPlcEffTDateStr() {
            return plcEffTDateStr;
        }

        public String getConditionCode() {
            return conditionCode;
        }

        public String getConditionFlag() {
            return conditionFlag;
        }

        public Double getPreGrsDiscount() {
            return preGrsDiscount;
        }

        public Double getPreGrsDiscountPercent() {
            return preGrsDiscountPercent;
        }

        public Double getPreGrsPaid() {
            return preGrsPaid;
        }

        public String getPromotionFlag() {
            return promotionFlag;
        }

        public String getPromotionRemark() {
            return promotionRemark;
        }

        public String getRenFlag() {
            return renFlag;
        }

        public String getRenStatus() {
            return renStatus;
        }

        public String getOldPolicy() {
            return oldPolicy;
        }

        public Double getOldSuminsure() {
            return oldSuminsure;
        }
    }

    /**
     * One application-form row, used for both the appForm and question lists and for the cancer
     * and dengue lists that the application-form fragment edits in place. Only questSignificance,
     * flag1, desc3 and hold_flag have setters; every other value is fixed by the
     * twenty-three-argument constructor.
     */
    public static class AppForm {

        /**
         * sortId and listId are boxed Integers. The class does not sort rows or check either
         * value, so list order is whatever the caller built.
         */
        @SerializedName("sortId")
        @Expose
        private Integer sortId;
        @SerializedName("questType")
        @Expose
        private String questType;
        /**
         * The fragment's built-in list shows this code as each row's title.
         */
        @SerializedName("questCode")
        @Expose
        private String questCode;
        @SerializedName("questGroup")
        @Expose
        private String questGroup;
        @SerializedName("questSignificance")
        @Expose
        private String questSignificance;
        @SerializedName("listId")
        @Expose
        private Integer listId;
        /**
         * flag1 is the answer the fragment's built-in list writes: "Y" for the second radio
         * button, "N" for the first, and "N" for rows still blank at save time.
         */
        @SerializedName("flag1")
        @Expose
        private String flag1;
        /**
         * flag2, flag3 and flag4 have getters only, so they keep their constructor values.
         */
        @SerializedName("flag2")
        @Expose
        private String flag2;
        @SerializedName("flag3")
        @Expose
        private String flag3;
        @SerializedName("flag4")
        @Expose
        private String flag4;
        /**
         * The four desc, desc_amount and desc_date columns are all Strings, so amounts and dates
         * are sent as text without parsing. Only desc3 can be replaced after construction.
         */
        @SerializedName("desc1")
        @Expose
        private String desc1;
        @SerializedName("desc2")
        @Expose
        private String desc2;
        @SerializedName("desc3")
        @Expose
        private String desc3;
        @SerializedName("desc4")
        @Expose
        private String desc4;
        /**
         * Underscored keys such as desc_amount1 and hold_flag depend on the exact spelling in the
         * annotation; the Java names only mirror them.
         */
        @SerializedName("desc_amount1")
        @Expose
        private String desc_amount1;
        @SerializedName("desc_amount2")
        @Expose
        private String desc_amount2;
        @SerializedName("desc_amount3")
        @Expose
        private String desc_amount3;
        @SerializedName("desc_amount4")
        @Expose
        private String desc_amount4;
        @SerializedName("desc_date1")
        @Expose
        private String desc_date1;
        @SerializedName("desc_date2")
        @Expose
        private String desc_date2;
        @SerializedName("desc_date3")
        @Expose
        private String desc_date3;
        @SerializedName("desc_date4")
        @Expose
        private String desc_date4;
        /**
         * hold_flag is one of the four mutable fields, and the class stores any String, including
         * null.
         */
        @SerializedName("hold_flag")
        @Expose
        private String hold_flag;

        /**
         * Twenty-three positional parameters, mostly Strings in long runs such as flag1 to flag4
         * and desc1 to desc_date4. A shifted argument compiles and silently fills the wrong key.
         */
        public AppForm(Integer sortId, String questType, String questCode, String questGroup, String questSignificance, Integer listId, String flag1, String flag2, String flag3, String flag4, String desc1, String desc2, String desc3, String desc4, String desc_amount1, String desc_amount2, String desc_amount3, String desc_amount4, String desc_date1, String desc_date2, String desc_date3, String desc_date4, String hold_flag) {
            this.sortId = sortId;
            this.questType = questType;
            this.questCode = questCode;
            this.questGroup = questGroup;
            this.questSignificance = questSignificance;
            this.listId = listId;
            this.flag1 = flag1;
            this.flag2 = flag2;
            this.flag3 = flag3;
            this.flag4 = flag4;
            this.desc1 = desc1;
            this.desc2 = desc2;
            this.desc3 = desc3;
            this.desc4 = desc4;
            this.desc_amount1 = desc_amount1;
            this.desc_amount2 = desc_amount2;
            this.desc_amount3 = desc_amount3;
            this.desc_amount4 = desc_amount4;
            this.desc_date1 = desc_date1;
            this.desc_date2 = desc_date2;
            this.desc_date3 = desc_date3;
            this.desc_date4 = desc_date4;
            this.hold_flag = hold_flag;
        }

        public Integer getSortId() {
            return sortId;
        }

        public String getQuestType() {
            return questType;
        }

        public String getQuestCode() {
            return questCode;
        }

        public String getQuestGroup() {
            return questGroup;
        }

        public String getQuestSignificance() {
            return questSignificance;
        }

        public void setQuestSignificance(String questSignificance) {
            this.questSignificance = questSignificance;
        }

        public Integer getListId() {
            return listId;
        }

        public String getFlag1() {
            return flag1;
        }

        public void setFlag1(String flag1) {
            this.flag1 = flag1;
        }

        public String getFlag2() {
            return flag2;
        }

        public String getFlag3() {
            return flag3;
        }

        public String getFlag4() {
            return flag4;
        }

        public String getDesc1() {
            return desc1;
        }

        public String getDesc2() {
            return desc2;
        }

        public String getDesc3() {
            return desc3;
        }

        public void setDesc3(String desc3) {
            this.desc3 = desc3;
        }

        public String getDesc4() {
            return desc4;
        }

        public String getDesc_amount1() {
            return desc_amount1;
        }

        public String getDesc_amount2() {
            return desc_amount2;
        }

        public String getDesc_amount3() {
            return desc_amount3;
        }

        public String getDesc_amount4() {
            return desc_amount4;
        }

        public String getDesc_date1() {
            return desc_date1;
        }

        public String getDesc_date2() {
            return desc_date2;
        }

        public String getDesc_date3() {
            return desc_date3;
        }

        public String getDesc_date4() {
            return desc_date4;
        }

        public String getHold_flag() {
            return hold_flag;
        }

        public void setHold_flag(String hold_flag) {
            this.hold_flag = hold_flag;
        }
    }
}
