/*
 * Holds a nested request body, made of a quotation header, one customer, a list of addresses, one
 * policy, one benefit and a list of travellers, as plain fields that Gson maps to and from JSON
 * through the @SerializedName keys. Each field here carries both @SerializedName and @Expose, so a
 * Gson instance built with excludeFieldsWithoutExposeAnnotation still includes every one of them.
 * No method computes, converts or validates anything: getters return what was stored, and setters
 * and constructors only assign. Callers fill the nested objects first, attach them through the
 * outer setters, and then hand the outer object to Gson. With Gson's default settings, a field
 * left null is left out of the written JSON.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Has no explicit constructor, so the implicit no-arg one applies and every field starts null; the
 * body is filled only through the setters below or by Gson.
 */
public class RequestQuotationSaveTAModel {

    /**
     * The JSON key is the annotation string, not the Java field name, so renaming a field here
     * keeps the wire format while editing the string changes it; the same holds for every field in
     * this file.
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
     * Read and written under the key "custType", which is a separate field from Customer's
     * "cusType"; nothing here copies one into the other, so a caller must set each where it is
     * needed.
     */
    @SerializedName("custType")
    @Expose
    private String custType;
    /**
     * A single nested object, unlike address and traveller, which are lists; with Gson defaults,
     * leaving it null drops the "customer" key from the output entirely.
     */
    @SerializedName("customer")
    @Expose
    private Customer customer;
    /**
     * The explicit null equals the default value, so getAddress returns null until a list is set;
     * callers that iterate must check for null first.
     */
    @SerializedName("address")
    @Expose
    private List<Address> address = null;
    /**
     * Carries the priced plan and trip details; no method of the outer class reads its contents.
     */
    @SerializedName("policy")
    @Expose
    private Policy policy;
    /**
     * Holds only the benefit type string; see the nested class below.
     */
    @SerializedName("benefit")
    @Expose
    private Benefit benefit;
    /**
     * Entries keep the order the caller's list has, and Gson writes them as a JSON array in that
     * order; nothing ties the list's size to Policy.travellerNum.
     */
    @SerializedName("traveller")
    @Expose
    private List<Traveller> traveller = null;

    /**
     * Each getter returns the field exactly as stored, which may be null for any field never set.
     */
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
     * Returns the stored list reference itself, so adding to or removing from the result changes
     * this request's addresses too.
     */
    public List<Address> getAddress() {
        return address;
    }

    /**
     * Keeps the caller's list reference rather than a copy; later changes to that list show up in
     * what Gson writes.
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

    /**
     * Returns the stored reference, so changes through it alter this request; null until set.
     */
    public List<Traveller> getTraveller() {
        return traveller;
    }

    /**
     * Stores the given list as it is; duplicates, null entries and an empty list are all kept
     * unchanged.
     */
    public void setTraveller(List<Traveller> traveller) {
        this.traveller = traveller;
    }

    /**
     * Static nested, so it can be built as new RequestQuotationSaveTAModel.Customer(...) without
     * an outer instance. Its only constructor takes all sixteen values, so Java code must pass
     * each one, with null allowed for any. Gson can still create it without a no-arg constructor,
     * but then the constructor body is skipped and only the keys present in the JSON are set.
     */
    public static class Customer {

        /**
         * Kept under "cusType" inside the customer object, apart from the outer "custType"; no
         * check keeps the two in step.
         */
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
         * Stored as any text; no length or digit check is made, and cusIdCardFlag beside it is a
         * separate string that nothing here reads.
         */
        @SerializedName("cusIdCard")
        @Expose
        private String cusIdCard;
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;
        /**
         * The birthdate is a plain String, so its format is whatever the caller supplies; no
         * parsing happens here.
         */
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * Field name and JSON key are spelled identically, "cusOccupdation"; a receiver expecting
         * any other spelling would not see this value, so keep the annotation string as it is
         * unless the other side changes too.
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
         * The three recipient fields are independent of cusEmail, cusPhone and the address list;
         * no code here fills them from those values.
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
         * Any string is accepted; nothing here links this flag to the entries in the outer address
         * list.
         */
        @SerializedName("cusCurrentaddrFlag")
        @Expose
        private String cusCurrentaddrFlag;

        /**
         * Arguments are positional and every one is a String, so swapping two of them, for example
         * cusName and cusSurname, still compiles and silently stores each value in the other's
         * field.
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
     * One element of the outer address list; static nested, so it needs no outer instance to
     * build. Its only constructor takes all fifteen strings, and Gson can fill it without that
     * constructor, setting just the keys found in the JSON.
     */
    public static class Address {

        /**
         * Marks what each list entry is for; nothing enforces one entry per type, so two entries
         * with the same addrType are both kept and both written.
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
         * Each of these code and name pairs is stored side by side with no lookup between them;
         * setting only the code leaves the name unchanged, and the other way round.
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
         * Held as a String, so any leading zero is kept exactly as passed in, which a numeric type
         * would drop.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        /**
         * All fifteen parameters are Strings taken by position, so a swapped pair such as
         * addrTambol and addrAmphur compiles without warning.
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
     * Carries the plan, the trip and the priced amounts as given by the caller; no method here
     * computes a premium, discount or date. Its only constructor takes all thirty-six values; Gson
     * can still build it from JSON without running that constructor.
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
         * Boxed Double, so it may be null; assigning getSuminsure() to a primitive double throws
         * NullPointerException in that case, and the value is a binary floating-point number
         * rather than an exact decimal.
         */
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        /**
         * The four date fields here are plain Strings with no format check, and they are
         * independent of the four "Str" fields further down; setting departureDate leaves
         * departureDateStr untouched.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;
        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;
        @SerializedName("departureDate")
        @Expose
        private String departureDate;
        @SerializedName("returnDate")
        @Expose
        private String returnDate;
        /**
         * A boxed Integer, so null is possible; nothing checks it against the gap between the
         * effective-from and effective-to dates.
         */
        @SerializedName("plcPeriod")
        @Expose
        private Integer plcPeriod;
        /**
         * Set independently of the outer traveller list; for example, a list of 3 travellers with
         * travellerNum 2 is stored and written as it is.
         */
        @SerializedName("travellerNum")
        @Expose
        private Integer travellerNum;
        @SerializedName("source")
        @Expose
        private String source;
        @SerializedName("sourceCode")
        @Expose
        private String sourceCode;
        @SerializedName("destination")
        @Expose
        private String destination;
        @SerializedName("destinationCode")
        @Expose
        private String destinationCode;
        @SerializedName("travelBy")
        @Expose
        private String travelBy;
        /**
         * The five "pre" amounts are stored separately and none is derived from another here;
         * changing preNet leaves preTax and preGrs as they were, so a caller must keep them
         * consistent itself.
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
         * Each discount is stored as a pair of independent values; for example, disc1 set to 10.0
         * with disc1Amount left null is written with only the "disc1" key under Gson defaults.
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
         * String forms of the four dates, written under their own keys; no code converts between
         * these and the non-Str fields.
         */
        @SerializedName("departureDateStr")
        @Expose
        private String departureDateStr;
        @SerializedName("returnDateStr")
        @Expose
        private String returnDateStr;
        @SerializedName("plcEffFDateStr")
        @Expose
        private String plcEffFDateStr;
        @SerializedName("plcEffTDateStr")
        @Expose
        private String plcEffTDateStr;
        /**
         * An Integer while the premium fields are Doubles, so a fractional value cannot be stored
         * here; null is allowed.
         */
        @SerializedName("amount")
        @Expose
        private Integer amount;
        @SerializedName("destinationUse")
        @Expose
        private String destinationUse;
        @SerializedName("planType")
        @Expose
        private String planType;
        @SerializedName("displayCode")
        @Expose
        private String displayCode;
        /**
         * minTraveller and maxTraveller are stored as given; nothing checks that min is not above
         * max or that travellerNum lies between them.
         */
        @SerializedName("minTraveller")
        @Expose
        private Integer minTraveller;
        @SerializedName("maxTraveller")
        @Expose
        private Integer maxTraveller;

        /**
         * Thirty-six positional arguments with runs of the same type, such as the five Doubles
         * from prePremium to preGrs and the six disc values; swapping neighbours compiles and
         * stores each value in the wrong field, so match the order of the field list above.
         */
        public Policy(String campaignCode, String planPremiumCode, String pattern, Double suminsure, String plcEffFDate, String plcEffTDate, String departureDate, String returnDate, Integer plcPeriod, Integer travellerNum, String source, String sourceCode, String destination, String destinationCode, String travelBy, Double prePremium, Double preNet, Double preStm, Double preTax, Double preGrs, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, String departureDateStr, String returnDateStr, String plcEffFDateStr, String plcEffTDateStr, Integer amount, String destinationUse, String planType, String displayCode, Integer minTraveller, Integer maxTraveller) {
            this.campaignCode = campaignCode;
            this.planPremiumCode = planPremiumCode;
            this.pattern = pattern;
            this.suminsure = suminsure;
            this.plcEffFDate = plcEffFDate;
            this.plcEffTDate = plcEffTDate;
            this.departureDate = departureDate;
            this.returnDate = returnDate;
            this.plcPeriod = plcPeriod;
            this.travellerNum = travellerNum;
            this.source = source;
            this.sourceCode = sourceCode;
            this.destination = destination;
            this.destinationCode = destinationCode;
            this.travelBy = travelBy;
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
            this.departureDateStr = departureDateStr;
            this.returnDateStr = returnDateStr;
            this.plcEffFDateStr = plcEffFDateStr;
            this.plcEffTDateStr = plcEffTDateStr;
            this.amount = amount;
            this.destinationUse = destinationUse;
            this.planType = planType;
            this.displayCode = displayCode;
            this.minTraveller = minTraveller;
            this.maxTraveller = maxTraveller;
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
         * Returns the boxed value, which is null if never set; unboxing that null throws.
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

        public String getDepartureDate() {
            return departureDate;
        }

        public void setDepartureDate(String departureDate) {
            this.departureDate = departureDate;
        }

        public String getReturnDate() {
            return returnDate;
        }

        public void setReturnDate(String returnDate) {
            this.returnDate = returnDate;
        }

        /**
         * Returns null when no period was set, so callers using it as an int must check first.
         */
        public Integer getPlcPeriod() {
            return plcPeriod;
        }

        public void setPlcPeriod(Integer plcPeriod) {
            this.plcPeriod = plcPeriod;
        }

        /**
         * Not derived from the traveller list; callers that need the real count must read that
         * list's size.
         */
        public Integer getTravellerNum() {
            return travellerNum;
        }

        public void setTravellerNum(Integer travellerNum) {
            this.travellerNum = travellerNum;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getDestinationCode() {
            return destinationCode;
        }

        public void setDestinationCode(String destinationCode) {
            this.destinationCode = destinationCode;
        }

        public String getTravelBy() {
            return travelBy;
        }

        public void setTravelBy(String travelBy) {
            this.travelBy = travelBy;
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

        public String getDepartureDateStr() {
            return departureDateStr;
        }

        public void setDepartureDateStr(String departureDateStr) {
            this.departureDateStr = departureDateStr;
        }

        public String getReturnDateStr() {
            return returnDateStr;
        }

        public void setReturnDateStr(String returnDateStr) {
            this.returnDateStr = returnDateStr;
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

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public String getDestinationUse() {
            return destinationUse;
        }

        public void setDestinationUse(String destinationUse) {
            this.destinationUse = destinationUse;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public String getDisplayCode() {
            return displayCode;
        }

        public void setDisplayCode(String displayCode) {
            this.displayCode = displayCode;
        }

        public Integer getMinTraveller() {
            return minTraveller;
        }

        public void setMinTraveller(Integer minTraveller) {
            this.minTraveller = minTraveller;
        }

        public Integer getMaxTraveller() {
            return maxTraveller;
        }

        public void setMaxTraveller(Integer maxTraveller) {
            this.maxTraveller = maxTraveller;
        }

    }

    /**
     * The only nested class with no explicit constructor, so it has the implicit no-arg one and
     * starts with benType null; Java code sets the value through setBenType.
     */
    public static class Benefit {

        @SerializedName("benType")
        @Expose
        private String benType;

        public String getBenType() {
            return benType;
        }

        public void setBenType(String benType) {
            this.benType = benType;
        }

    }

    /**
     * One element of the outer traveller list; static nested, so it needs no outer instance. Its
     * only constructor takes all thirteen values, and Gson can fill it from JSON without that
     * constructor running.
     */
    public static class Traveller {

        /**
         * A boxed Integer that nothing here assigns or checks; list order is what Gson writes,
         * whatever the seq values are, so two entries with the same seq are both kept.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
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
        /**
         * Stored as any text with no length or digit check; idCardFlag below is a separate string
         * that no code here reads.
         */
        @SerializedName("idCard")
        @Expose
        private String idCard;
        @SerializedName("idCardFlag")
        @Expose
        private String idCardFlag;
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        @SerializedName("occupation")
        @Expose
        private String occupation;
        @SerializedName("sex")
        @Expose
        private String sex;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("phone")
        @Expose
        private String phone;
        /**
         * Any string is accepted; no method here reads it.
         */
        @SerializedName("flag")
        @Expose
        private String flag;

        /**
         * The first argument is the Integer seq and the remaining twelve are Strings in field
         * order; swapping two Strings, such as name and surname, compiles and stores each in the
         * other's field.
         */
        public Traveller(Integer seq, String prefixCode, String prefix, String name, String surname, String idCard, String idCardFlag, String birthdate, String occupation, String sex, String email, String phone, String flag) {
            this.seq = seq;
            this.prefixCode = prefixCode;
            this.prefix = prefix;
            this.name = name;
            this.surname = surname;
            this.idCard = idCard;
            this.idCardFlag = idCardFlag;
            this.birthdate = birthdate;
            this.occupation = occupation;
            this.sex = sex;
            this.email = email;
            this.phone = phone;
            this.flag = flag;
        }

        /**
         * Returns null when no seq was given, so unboxing it to an int without a check throws
         * NullPointerException.
         */
        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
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

        public String getIdCard() {
            return idCard;
        }

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public String getIdCardFlag() {
            return idCardFlag;
        }

        public void setIdCardFlag(String idCardFlag) {
            this.idCardFlag = idCardFlag;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public String getOccupation() {
            return occupation;
        }

        public void setOccupation(String occupation) {
            this.occupation = occupation;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

    }

}
