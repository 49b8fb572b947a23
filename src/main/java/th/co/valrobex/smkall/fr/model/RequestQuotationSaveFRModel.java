/*
 * Holds a nested request payload that Gson maps to and from JSON. The top-level object carries a
 * few code strings plus one customer, a list of addresses, one policy, one benefit and a list of
 * property entries. Gson reads and writes the private fields directly by reflection, so the
 * getters and setters serve only Java callers and never shape the JSON. Each field's JSON key
 * comes from its @SerializedName string, not from the Java name. No method here validates,
 * computes or cross-checks any value: every field holds exactly what the caller or the parsed JSON
 * put there, and absent keys leave fields null.
 */
package th.co.valrobex.smkall.fr.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Declares no constructor, so Java supplies a public no-arg one; Gson calls it when parsing, and
 * Java callers build an instance with it and then the setters. The four nested types are static,
 * so they need no enclosing instance of this class, which Gson could not supply.
 */
public class RequestQuotationSaveFRModel {

    @Expose
    @SerializedName("quotationNo")
    private String quotationNo;
    /**
     * Stored as given, with no check against any list of codes; a null value is left out of the
     * JSON entirely unless the Gson instance was built with serializeNulls().
     */
    @Expose
    @SerializedName("productCode")
    private String productCode;
    /**
     * An opaque string like productCode; nothing here ties a package code to a product code, so
     * any pair passes through unchanged.
     */
    @Expose
    @SerializedName("packageCode")
    private String packageCode;
    /**
     * Plain string; this class enforces no set of allowed values.
     */
    @Expose
    @SerializedName("channel")
    private String channel;
    /**
     * Sent as an ordinary JSON string next to the business data; the class gives it no special
     * handling.
     */
    @Expose
    @SerializedName("authenUser")
    private String authenUser;
    /**
     * The JSON key here is "custType", while Customer uses "cusType"; they are separate keys at
     * different levels, so changing either annotation string changes the wire format for that
     * level only.
     */
    @Expose
    @SerializedName("custType")
    private String custType;
    /**
     * Written as a nested JSON object; when null, the "customer" key is omitted under Gson's
     * default null handling, and a payload without that key leaves it null, so callers check
     * before dereferencing.
     */
    @Expose
    @SerializedName("customer")
    private Customer customer;
    /**
     * The explicit null matches Java's default, so the initializer changes nothing; a null list is
     * omitted from the JSON while an empty list is written as [], so the two cases differ on the
     * wire.
     */
    @Expose
    @SerializedName("address")
    private List<Address> address = null;
    /**
     * One policy object per request, not a list; Gson fills it without running Policy's
     * constructor, because Policy declares no no-arg constructor.
     */
    @Expose
    @SerializedName("policy")
    private Policy policy;
    /**
     * A single object, not a list: a JSON array under "benefit" makes Gson throw
     * JsonSyntaxException when parsing into this field.
     */
    @Expose
    @SerializedName("benefit")
    private Benefit benefit;
    /**
     * Elements are PropertyList objects, which declare no fields, so only the element count
     * survives a round trip: a JSON list of three objects full of keys parses into three empty
     * objects and is written back as [{},{},{}].
     */
    @Expose
    @SerializedName("propertyList")
    private List<PropertyList> propertyList = null;

    /**
     * Getters here return the stored value directly; for the String fields that exposes nothing
     * mutable, since strings are immutable.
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

    /**
     * Returns the shared Customer instance, so edits made through it show up in this request's
     * JSON without calling setCustomer again.
     */
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Returns the same list object held in the field, so adding or removing through the result
     * changes what the next serialization writes.
     */
    public List<Address> getAddress() {
        return address;
    }

    /**
     * Stores the caller's list reference without copying; later changes the caller makes to that
     * list also change this request's JSON.
     */
    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public Policy getPolicy() {
        return policy;
    }

    /**
     * Replacing the policy swaps the whole object; no fields from the old Policy are merged into
     * the new one.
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

    /**
     * Returns the live list, exactly as getAddress does.
     */
    public List<PropertyList> getPropertyList() {
        return propertyList;
    }

    /**
     * Keeps the caller's reference, like setAddress; passing null makes the "propertyList" key
     * disappear from default Gson output.
     */
    public void setPropertyList(List<PropertyList> propertyList) {
        this.propertyList = propertyList;
    }

    /**
     * Static, so Gson can build it without an outer instance; its only constructor takes all
     * fifteen fields, so unless an InstanceCreator is registered Gson allocates instances without
     * calling it, and keys missing from the JSON stay null.
     */
    public static class Address {

        /**
         * Nothing enforces distinct addrType values across the address list; two entries with the
         * same value are both kept and both written out.
         */
        @Expose
        @SerializedName("addrType")
        private String addrType;
        /**
         * Each address carries its own name and surname, stored apart from Customer's cusName and
         * cusSurname; nothing copies one into the other.
         */
        @Expose
        @SerializedName("addrName")
        private String addrName;
        @Expose
        @SerializedName("addrSurname")
        private String addrSurname;
        /**
         * Kept as text, so values mixing digits with letters or slashes pass through exactly as
         * written.
         */
        @Expose
        @SerializedName("addrNumber")
        private String addrNumber;
        @Expose
        @SerializedName("addrMoo")
        private String addrMoo;
        @Expose
        @SerializedName("addrMoobarn")
        private String addrMoobarn;
        @Expose
        @SerializedName("addrSoi")
        private String addrSoi;
        @Expose
        @SerializedName("addrRoad")
        private String addrRoad;
        /**
         * Code-and-text pairs such as addrTambolCode and addrTambol are set separately; no method
         * checks that a code matches its text, so callers keep them in step.
         */
        @Expose
        @SerializedName("addrTambolCode")
        private String addrTambolCode;
        @Expose
        @SerializedName("addrTambol")
        private String addrTambol;
        /**
         * Same code-plus-text pairing as the pair above; changing one setter call does not update
         * the other field.
         */
        @Expose
        @SerializedName("addrAmphurCode")
        private String addrAmphurCode;
        @Expose
        @SerializedName("addrAmphur")
        private String addrAmphur;
        /**
         * The same pairing rule applies to the province code and text.
         */
        @Expose
        @SerializedName("addrProvinceCode")
        private String addrProvinceCode;
        @Expose
        @SerializedName("addrProvince")
        private String addrProvince;
        /**
         * A String keeps leading zeros: "01234" is stored and written as "01234", whereas a
         * numeric field would hold 1234 and lose the first digit.
         */
        @Expose
        @SerializedName("addrZipcode")
        private String addrZipcode;

        /**
         * All fifteen parameters are Strings, so the compiler cannot catch a misordered call;
         * swapping the addrTambol and addrTambolCode arguments compiles and writes each value
         * under the other key.
         */
        public Address(String addrType, String addrName, String addrSurname, String addrNumber, String addrMoo, String addrMoobarn, String addrSoi, String addrRoad, String addrTambolCode, String addrTambol, String addrAmphurCode, String addrAmphur, String addrProvinceCode, String addrProvince, String addrZipcode) {
            // Assigns every field in declaration order with no trimming, defaulting or null
            // checks, so an empty string stays empty and null stays null.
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

        /**
         * The accessors below are plain field access that Gson bypasses, so logic added here would
         * not change the JSON output.
         */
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
     * Static for the same Gson reason as Address; its seven-argument constructor is skipped when
     * Gson parses, so each field is only what the JSON provided.
     */
    public static class Benefit {

        /**
         * Plain string; no code here limits it to a fixed set.
         */
        @Expose
        @SerializedName("benType")
        private String benType;
        /**
         * prefixCode and prefix form a code-and-text pair that this class never reconciles.
         */
        @Expose
        @SerializedName("prefixCode")
        private String prefixCode;
        @Expose
        @SerializedName("prefix")
        private String prefix;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("surname")
        private String surname;
        /**
         * relation and relationDesc are another independent pair; setting one leaves the other as
         * it was.
         */
        @Expose
        @SerializedName("relation")
        private String relation;
        @Expose
        @SerializedName("relationDesc")
        private String relationDesc;

        /**
         * Seven String parameters in a fixed order; passing name and surname swapped compiles and
         * writes each under the other key.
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

        /**
         * Returns the field as stored, which is null when the JSON omitted "name".
         */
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
     * Static nested type with eighteen String fields; like the others, Gson fills it by reflection
     * without running its constructor.
     */
    public static class Customer {

        /**
         * The key "cusType" at this level is independent of the outer "custType"; the class does
         * not keep the two equal.
         */
        @Expose
        @SerializedName("cusType")
        private String cusType;
        @Expose
        @SerializedName("cusPrefixCode")
        private String cusPrefixCode;
        @Expose
        @SerializedName("cusPrefix")
        private String cusPrefix;
        @Expose
        @SerializedName("cusName")
        private String cusName;
        @Expose
        @SerializedName("cusSurname")
        private String cusSurname;
        /**
         * Stored as text, so leading zeros and any separators survive; no length or checksum
         * validation happens here.
         */
        @Expose
        @SerializedName("cusIdCard")
        private String cusIdCard;
        /**
         * Flag values are free strings; whatever the caller sets is sent unchanged.
         */
        @Expose
        @SerializedName("cusIdCardFlag")
        private String cusIdCardFlag;
        /**
         * A date held as a String with no parsing, so its format is whatever the caller supplies
         * and an unparseable value is still accepted and sent.
         */
        @Expose
        @SerializedName("cusBirthdate")
        private String cusBirthdate;
        /**
         * Gson uses the annotation string as the JSON key, so the Java field can be renamed freely
         * as long as the "cusOccupdation" string stays exactly as it is.
         */
        @Expose
        @SerializedName("cusOccupdation")
        private String cusOccupdation;
        /**
         * Independent of cusOccupdation; nothing clears it when the main occupation value changes.
         */
        @Expose
        @SerializedName("cusOccupdationOther")
        private String cusOccupdationOther;
        @Expose
        @SerializedName("cusSex")
        private String cusSex;
        /**
         * The customer's own email and phone use separate keys from the recipient ones below;
         * setting one pair never fills the other.
         */
        @Expose
        @SerializedName("cusEmail")
        private String cusEmail;
        @Expose
        @SerializedName("cusPhone")
        private String cusPhone;
        /**
         * Recipient contact fields are stored independently, so a caller wanting them equal to the
         * customer's must set both.
         */
        @Expose
        @SerializedName("recipientEmail")
        private String recipientEmail;
        @Expose
        @SerializedName("recipientPhone")
        private String recipientPhone;
        /**
         * A single String rather than an Address object, so it is written as a plain JSON string
         * and is not linked to any entry in the outer address list.
         */
        @Expose
        @SerializedName("recipientAddress")
        private String recipientAddress;
        /**
         * Both address flags are free-form strings; nothing here links them to the contents of the
         * address list.
         */
        @Expose
        @SerializedName("cusCurrentaddrFlag")
        private String cusCurrentaddrFlag;
        @Expose
        @SerializedName("cusAssetaddrFlag")
        private String cusAssetaddrFlag;

        /**
         * Eighteen String parameters in a fixed order; an argument placed one slot off still
         * compiles and shifts every later value to the wrong key.
         */
        public Customer(String cusType, String cusPrefixCode, String cusPrefix, String cusName, String cusSurname, String cusIdCard, String cusIdCardFlag, String cusBirthdate, String cusOccupdation, String cusOccupdationOther, String cusSex, String cusEmail, String cusPhone, String recipientEmail, String recipientPhone, String recipientAddress, String cusCurrentaddrFlag, String cusAssetaddrFlag) {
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
            this.cusAssetaddrFlag = cusAssetaddrFlag;
        }

        /**
         * The accessors below each read or write one field and have no side effects.
         */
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

        public String getCusAssetaddrFlag() {
            return cusAssetaddrFlag;
        }

        public void setCusAssetaddrFlag(String cusAssetaddrFlag) {
            this.cusAssetaddrFlag = cusAssetaddrFlag;
        }
    }

    /**
     * Static nested type with ninety-six fields, each under its own JSON key; Gson maps it by
     * reflection and never calls its constructor.
     */
    public static class Policy {

        /**
         * Codes and sequence values in this group are Strings, so a numeric-looking value such as
         * "001" keeps its leading zeros.
         */
        @Expose
        @SerializedName("campaignCode")
        private String campaignCode;
        @Expose
        @SerializedName("planPremiumCode")
        private String planPremiumCode;
        @Expose
        @SerializedName("planPremiumSeq")
        private String planPremiumSeq;
        @Expose
        @SerializedName("pattern")
        private String pattern;
        @Expose
        @SerializedName("assethouseNo")
        private String assethouseNo;
        /**
         * Integer rather than int, so a missing key stays null instead of becoming 0, letting
         * callers tell "not given" apart from an age of zero.
         */
        @Expose
        @SerializedName("buildingAge")
        private Integer buildingAge;
        /**
         * Both dates are opaque Strings; nothing checks that expiryDate falls after effectiveDate
         * or that either one parses.
         */
        @Expose
        @SerializedName("effectiveDate")
        private String effectiveDate;
        @Expose
        @SerializedName("expiryDate")
        private String expiryDate;
        /**
         * Stored independently of the two dates and never derived from them, so the caller keeps
         * all three consistent.
         */
        @Expose
        @SerializedName("period")
        private Integer period;
        /**
         * Gson writes Doubles in Double.toString form, so 1000000 appears as 1000000.0 in the
         * JSON; a NaN or infinite value makes a default Gson throw IllegalArgumentException on
         * serialization.
         */
        @Expose
        @SerializedName("suminsure")
        private Double suminsure;
        /**
         * Nothing adds buildingInsure and furnitureInsure into suminsure; all three are set and
         * sent as given.
         */
        @Expose
        @SerializedName("buildingInsure")
        private Double buildingInsure;
        @Expose
        @SerializedName("furnitureInsure")
        private Double furnitureInsure;
        /**
         * storeyNo is an Integer and storeyNoValue a String, set separately; changing the number
         * does not update the text.
         */
        @Expose
        @SerializedName("storeyNo")
        private Integer storeyNo;
        @Expose
        @SerializedName("storeyNoValue")
        private String storeyNoValue;
        /**
         * Distinct from the String field floor further down; both are written under their own
         * keys.
         */
        @Expose
        @SerializedName("buildingFloor")
        private Integer buildingFloor;
        /**
         * wideArea and longArea are never multiplied into totalArea here; with 10.0 and 12.0 set,
         * totalArea stays whatever was last assigned, null by default, rather than 120.0.
         */
        @Expose
        @SerializedName("wideArea")
        private Double wideArea;
        @Expose
        @SerializedName("longArea")
        private Double longArea;
        @Expose
        @SerializedName("totalArea")
        private Double totalArea;
        /**
         * A code-and-text pair kept separately, like the others in this class.
         */
        @Expose
        @SerializedName("ownerType")
        private String ownerType;
        @Expose
        @SerializedName("ownerTypeValue")
        private String ownerTypeValue;
        /**
         * These five premium fields are independent Doubles; no method computes any of them from
         * the others, so a caller that changes one updates the rest itself.
         */
        @Expose
        @SerializedName("prePre")
        private Double prePre;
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
         * Each numbered discount is a value and an amount with no link enforced; setting disc1 to
         * 5.0 leaves disc1Amount unchanged.
         */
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
         * Code-and-description pairs such as housingType with housingTypeDesc, and classBuild with
         * classBuildDesc, are never reconciled here.
         */
        @Expose
        @SerializedName("housingType")
        private String housingType;
        @Expose
        @SerializedName("housingTypeDesc")
        private String housingTypeDesc;
        @Expose
        @SerializedName("hongUnit")
        private String hongUnit;
        @Expose
        @SerializedName("classBuild")
        private String classBuild;
        @Expose
        @SerializedName("classBuildDesc")
        private String classBuildDesc;
        /**
         * wall, pillar, beam and floor are codes separate from the description fields below; each
         * is written under its own key regardless of the others.
         */
        @Expose
        @SerializedName("wall")
        private String wall;
        @Expose
        @SerializedName("pillar")
        private String pillar;
        @Expose
        @SerializedName("beam")
        private String beam;
        @Expose
        @SerializedName("floor")
        private String floor;
        /**
         * Description texts for the construction parts, stored apart from the codes above.
         */
        @Expose
        @SerializedName("wallDes")
        private String wallDes;
        @Expose
        @SerializedName("upperfloorDes")
        private String upperfloorDes;
        @Expose
        @SerializedName("roofbeamDes")
        private String roofbeamDes;
        @Expose
        @SerializedName("roofDes")
        private String roofDes;
        /**
         * Distinct from Customer's cusOccupdation and from occupDesc below; none of these is
         * derived from another.
         */
        @Expose
        @SerializedName("occupCode")
        private String occupCode;
        @Expose
        @SerializedName("owriskCode")
        private String owriskCode;
        @Expose
        @SerializedName("extExposure")
        private String extExposure;
        @Expose
        @SerializedName("dangerCod")
        private String dangerCod;
        /**
         * A free-form flag string; no set of values is enforced.
         */
        @Expose
        @SerializedName("irFlag")
        private String irFlag;
        /**
         * Rates and amounts here are stored, not computed: with premRate 0.1 and surchargeRate
         * 0.05 set, totalRate stays null until the caller sets it, and premAmt is never derived
         * from insureAmt.
         */
        @Expose
        @SerializedName("insureAmt")
        private Double insureAmt;
        @Expose
        @SerializedName("premRate")
        private Double premRate;
        @Expose
        @SerializedName("highbuildRate")
        private Double highbuildRate;
        @Expose
        @SerializedName("surchargeRate")
        private Double surchargeRate;
        @Expose
        @SerializedName("totalRate")
        private Double totalRate;
        @Expose
        @SerializedName("premAmt")
        private Double premAmt;
        /**
         * Another insured-amount and premium pair, set independently of insureAmt and premAmt.
         */
        @Expose
        @SerializedName("insNatureAmt")
        private Double insNatureAmt;
        @Expose
        @SerializedName("premNatureAmt")
        private Double premNatureAmt;
        /**
         * Each discount keeps its rate and its amount in separate fields; neither is computed from
         * the other.
         */
        @Expose
        @SerializedName("fediscRate")
        private Double fediscRate;
        @Expose
        @SerializedName("fediscAmt")
        private Double fediscAmt;
        @Expose
        @SerializedName("discLongtermRate")
        private Double discLongtermRate;
        @Expose
        @SerializedName("discLongtermAmt")
        private Double discLongtermAmt;
        @Expose
        @SerializedName("discOutRate")
        private Double discOutRate;
        @Expose
        @SerializedName("discOutAmt")
        private Double discOutAmt;
        /**
         * A single rate field separate from the four numbered slots below; it is not their sum or
         * average.
         */
        @Expose
        @SerializedName("addriskRate")
        private Double addriskRate;
        /**
         * Holds up to four additional risks, each as code, insured amount, rate and premium in
         * fixed numbered fields; a fifth would need four new fields, constructor parameters and
         * accessors.
         */
        @Expose
        @SerializedName("addriskCode1")
        private String addriskCode1;
        @Expose
        @SerializedName("addrisk1InsAmt")
        private Double addrisk1InsAmt;
        @Expose
        @SerializedName("addrisk1Rate")
        private Double addrisk1Rate;
        @Expose
        @SerializedName("addrisk1Premamt")
        private Double addrisk1Premamt;
        /**
         * Slot 2 follows the same four-field layout as slot 1; an unused slot left null has its
         * keys omitted from default output.
         */
        @Expose
        @SerializedName("addriskCode2")
        private String addriskCode2;
        @Expose
        @SerializedName("addrisk2InsAmt")
        private Double addrisk2InsAmt;
        @Expose
        @SerializedName("addrisk2Rate")
        private Double addrisk2Rate;
        @Expose
        @SerializedName("addrisk2Premamt")
        private Double addrisk2Premamt;
        /**
         * Slot 3, with the same layout and null handling as slots 1 and 2.
         */
        @Expose
        @SerializedName("addriskCode3")
        private String addriskCode3;
        @Expose
        @SerializedName("addrisk3InsAmt")
        private Double addrisk3InsAmt;
        @Expose
        @SerializedName("addrisk3Rate")
        private Double addrisk3Rate;
        @Expose
        @SerializedName("addrisk3Premamt")
        private Double addrisk3Premamt;
        /**
         * Slot 4, the last numbered slot available.
         */
        @Expose
        @SerializedName("addriskCode4")
        private String addriskCode4;
        @Expose
        @SerializedName("addrisk4InsAmt")
        private Double addrisk4InsAmt;
        @Expose
        @SerializedName("addrisk4Rate")
        private Double addrisk4Rate;
        @Expose
        @SerializedName("addrisk4Premamt")
        private Double addrisk4Premamt;
        /**
         * A Double like the other money-like fields, so Gson writes it with a decimal point.
         */
        @Expose
        @SerializedName("estimateCost")
        private Double estimateCost;
        /**
         * Both stored as given; nothing requires oldPolicy to be filled when renStatus is set.
         */
        @Expose
        @SerializedName("renStatus")
        private String renStatus;
        @Expose
        @SerializedName("oldPolicy")
        private String oldPolicy;
        /**
         * Plain string passed through unchanged.
         */
        @Expose
        @SerializedName("agentCode")
        private String agentCode;
        @Expose
        @SerializedName("occupDesc")
        private String occupDesc;
        /**
         * Free-text business fields with no length limit applied here.
         */
        @Expose
        @SerializedName("businessType")
        private String businessType;
        @Expose
        @SerializedName("businessName")
        private String businessName;
        /**
         * Coordinates are Strings, so they are written as quoted JSON strings with no numeric
         * range check; "13.75" stays exactly that text.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        /**
         * Free-text detail fields, written unchanged.
         */
        @Expose
        @SerializedName("propertyDetail")
        private String propertyDetail;
        @Expose
        @SerializedName("housingDetail")
        private String housingDetail;
        /**
         * A String, unlike the Integer storey and floor counts, so it is written quoted.
         */
        @Expose
        @SerializedName("unitNumber")
        private String unitNumber;
        /**
         * Unlike most amounts in this class these two are Strings, so Gson writes them as quoted
         * text; "1500.00" keeps its trailing zeros, which a Double would reduce to 1500.0.
         */
        @Expose
        @SerializedName("thisAmount")
        private String thisAmount;
        @Expose
        @SerializedName("previousAmount")
        private String previousAmount;
        /**
         * Dates of an earlier period held as Strings, under the same no-parsing rule as
         * effectiveDate and expiryDate.
         */
        @Expose
        @SerializedName("oldEffectiveDate")
        private String oldEffectiveDate;
        @Expose
        @SerializedName("oldExpiryDate")
        private String oldExpiryDate;

        /**
         * Ninety-six positional parameters, many sharing a type, so a misplaced Double or String
         * compiles and lands under the wrong JSON key; the JVM caps a method at 255 parameter
         * slots, and each reference parameter takes one.
         */
        public Policy(String campaignCode, String planPremiumCode, String planPremiumSeq, String pattern, String assethouseNo, Integer buildingAge, String effectiveDate, String expiryDate, Integer period, Double suminsure, Double buildingInsure, Double furnitureInsure, Integer storeyNo, String storeyNoValue, Integer buildingFloor, Double wideArea, Double longArea, Double totalArea, String ownerType, String ownerTypeValue, Double prePre, Double preNet, Double preStm, Double preTax, Double preGrs, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, String housingType, String housingTypeDesc, String hongUnit, String classBuild, String classBuildDesc, String wall, String pillar, String beam, String floor, String wallDes, String upperfloorDes, String roofbeamDes, String roofDes, String occupCode, String owriskCode, String extExposure, String dangerCod, String irFlag, Double insureAmt, Double premRate, Double highbuildRate, Double surchargeRate, Double totalRate, Double premAmt, Double insNatureAmt, Double premNatureAmt, Double fediscRate, Double fediscAmt, Double discLongtermRate, Double discLongtermAmt, Double discOutRate, Double discOutAmt, Double addriskRate, String addriskCode1, Double addrisk1InsAmt, Double addrisk1Rate, Double addrisk1Premamt, String addriskCode2, Double addrisk2InsAmt, Double addrisk2Rate, Double addrisk2Premamt, String addriskCode3, Double addrisk3InsAmt, Double addrisk3Rate, Double addrisk3Premamt, String addriskCode4, Double addrisk4InsAmt, Double addrisk4Rate, Double addrisk4Premamt, Double estimateCost, String renStatus, String oldPolicy, String agentCode, String occupDesc, String businessType, String businessName, String latitude, String longitude, String propertyDetail, String housingDetail, String unitNumber, String thisAmount, String previousAmount, String oldEffectiveDate, String oldExpiryDate) {
            // Copies every argument as is, with no null checks, defaults or rounding.
            this.campaignCode = campaignCode;
            this.planPremiumCode = planPremiumCode;
            this.planPremiumSeq = planPremiumSeq;
            this.pattern = pattern;
            this.assethouseNo = assethouseNo;
            this.buildingAge = buildingAge;
            this.effectiveDate = effectiveDate;
            this.expiryDate = expiryDate;
            this.period = period;
            this.suminsure = suminsure;
            this.buildingInsure = buildingInsure;
            this.furnitureInsure = furnitureInsure;
            this.storeyNo = storeyNo;
            this.storeyNoValue = storeyNoValue;
            this.buildingFloor = buildingFloor;
            this.wideArea = wideArea;
            this.longArea = longArea;
            this.totalArea = totalArea;
            this.ownerType = ownerType;
            this.ownerTypeValue = ownerTypeValue;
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
            this.housingType = housingType;
            this.housingTypeDesc = housingTypeDesc;
            this.hongUnit = hongUnit;
            this.classBuild = classBuild;
            this.classBuildDesc = classBuildDesc;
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
            this.addriskRate = addriskRate;
            this.addriskCode1 = addriskCode1;
            this.addrisk1InsAmt = addrisk1InsAmt;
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
            this.estimateCost = estimateCost;
            this.renStatus = renStatus;
            this.oldPolicy = oldPolicy;
            this.agentCode = agentCode;
            this.occupDesc = occupDesc;
            this.businessType = businessType;
            this.businessName = businessName;
            this.latitude = latitude;
            this.longitude = longitude;
            this.propertyDetail = propertyDetail;
            this.housingDetail = housingDetail;
            this.unitNumber = unitNumber;
            this.thisAmount = thisAmount;
            this.previousAmount = previousAmount;
            this.oldEffectiveDate = oldEffectiveDate;
            this.oldExpiryDate = oldExpiryDate;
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

        public String getPlanPremiumSeq() {
            return planPremiumSeq;
        }

        public void setPlanPremiumSeq(String planPremiumSeq) {
            this.planPremiumSeq = planPremiumSeq;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public String getAssethouseNo() {
            return assethouseNo;
        }

        public void setAssethouseNo(String assethouseNo) {
            this.assethouseNo = assethouseNo;
        }

        /**
         * Returns a boxed Integer that is null when the key was absent; assigning it to an int
         * unboxes it and throws NullPointerException in that case.
         */
        public Integer getBuildingAge() {
            return buildingAge;
        }

        public void setBuildingAge(Integer buildingAge) {
            this.buildingAge = buildingAge;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        /**
         * Returns null when unset; arithmetic on the result unboxes it and throws
         * NullPointerException, so check before use.
         */
        public Double getSuminsure() {
            return suminsure;
        }

        /**
         * Accepts null, which drops the "suminsure" key from default Gson output.
         */
        public void setSuminsure(Double suminsure) {
            this.suminsure = suminsure;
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

        public Integer getStoreyNo() {
            return storeyNo;
        }

        public void setStoreyNo(Integer storeyNo) {
            this.storeyNo = storeyNo;
        }

        public String getStoreyNoValue() {
            return storeyNoValue;
        }

        public void setStoreyNoValue(String storeyNoValue) {
            this.storeyNoValue = storeyNoValue;
        }

        public Integer getBuildingFloor() {
            return buildingFloor;
        }

        public void setBuildingFloor(Integer buildingFloor) {
            this.buildingFloor = buildingFloor;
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

        public Double getTotalArea() {
            return totalArea;
        }

        public void setTotalArea(Double totalArea) {
            this.totalArea = totalArea;
        }

        public String getOwnerType() {
            return ownerType;
        }

        public void setOwnerType(String ownerType) {
            this.ownerType = ownerType;
        }

        public String getOwnerTypeValue() {
            return ownerTypeValue;
        }

        public void setOwnerTypeValue(String ownerTypeValue) {
            this.ownerTypeValue = ownerTypeValue;
        }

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

        public String getClassBuildDesc() {
            return classBuildDesc;
        }

        public void setClassBuildDesc(String classBuildDesc) {
            this.classBuildDesc = classBuildDesc;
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

        public Double getAddriskRate() {
            return addriskRate;
        }

        public void setAddriskRate(Double addriskRate) {
            this.addriskRate = addriskRate;
        }

        public String getAddriskCode1() {
            return addriskCode1;
        }

        public void setAddriskCode1(String addriskCode1) {
            this.addriskCode1 = addriskCode1;
        }

        public Double getAddrisk1InsAmt() {
            return addrisk1InsAmt;
        }

        public void setAddrisk1InsAmt(Double addrisk1InsAmt) {
            this.addrisk1InsAmt = addrisk1InsAmt;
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

        public void setAddrisk4Premamt(Double addrisk4Premamt) {
            this.addrisk4Premamt = addrisk4Premamt;
        }

        public Double getEstimateCost() {
            return estimateCost;
        }

        public void setEstimateCost(Double estimateCost) {
            this.estimateCost = estimateCost;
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

        public String getAgentCode() {
            return agentCode;
        }

        public void setAgentCode(String agentCode) {
            this.agentCode = agentCode;
        }

        public String getOccupDesc() {
            return occupDesc;
        }

        public void setOccupDesc(String occupDesc) {
            this.occupDesc = occupDesc;
        }

        public String getBusinessType() {
            return businessType;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public String getBusinessName() {
            return businessName;
        }

        public void setBusinessName(String businessName) {
            this.businessName = businessName;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getPropertyDetail() {
            return propertyDetail;
        }

        public void setPropertyDetail(String propertyDetail) {
            this.propertyDetail = propertyDetail;
        }

        public String getHousingDetail() {
            return housingDetail;
        }

        public void setHousingDetail(String housingDetail) {
            this.housingDetail = housingDetail;
        }

        public String getUnitNumber() {
            return unitNumber;
        }

        public void setUnitNumber(String unitNumber) {
            this.unitNumber = unitNumber;
        }

        public String getThisAmount() {
            return thisAmount;
        }

        public void setThisAmount(String thisAmount) {
            this.thisAmount = thisAmount;
        }

        public String getPreviousAmount() {
            return previousAmount;
        }

        public void setPreviousAmount(String previousAmount) {
            this.previousAmount = previousAmount;
        }

        public String getOldEffectiveDate() {
            return oldEffectiveDate;
        }

        public void setOldEffectiveDate(String oldEffectiveDate) {
            this.oldEffectiveDate = oldEffectiveDate;
        }

        public String getOldExpiryDate() {
            return oldExpiryDate;
        }

        public void setOldExpiryDate(String oldExpiryDate) {
            this.oldExpiryDate = oldExpiryDate;
        }
    }

    /**
     * Declares no fields, so Gson writes each instance as {} and ignores every key in incoming
     * elements; in this class it serves as the element type of propertyList.
     */
    public static class PropertyList {

    }

}
