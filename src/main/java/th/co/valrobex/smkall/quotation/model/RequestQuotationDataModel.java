/*
 * Holds the JSON request body for a quotation as a tree of plain objects that Gson maps to and
 * from the keys named in each @SerializedName. The root object keeps request-level strings and
 * single references to one Customer, Car, Policy, Cover, Driver, Benefit and Muf object, plus
 * lists of Address and DocAttach entries. Each class only stores values: constructors assign every
 * argument as given, and setters overwrite one field, with no validation, defaults or derived
 * values. Callers build the tree with the positional constructors or let Gson fill it, then read
 * it through getters that return the stored references.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RequestQuotationDataModel implements Serializable {

    @SerializedName("quotationNo")
    @Expose
    private String quotationNo;
    /**
     * productCode and packageCode are independent strings; the class never checks that a package
     * belongs to the product, so callers must keep the pair consistent themselves.
     */
    @SerializedName("productCode")
    @Expose
    private String productCode;
    @SerializedName("packageCode")
    @Expose
    private String packageCode;
    /**
     * Plain text copied as given; with Gson's default settings a null here is left out of the JSON
     * entirely rather than written as null.
     */
    @SerializedName("channel")
    @Expose
    private String channel;
    /**
     * Stored like any other string, with no trimming or masking, so whatever the caller passes is
     * what gets serialized.
     */
    @SerializedName("authenUser")
    @Expose
    private String authenUser;
    /**
     * Request-level custType, separate from Customer.cusType under its own key; no code links the
     * two, so a caller that needs both filled must set each one.
     */
    @SerializedName("custType")
    @Expose
    private String custType;
    /**
     * A single Customer reference, while addresses are a list; a request therefore has at most one
     * customer object but any number of Address entries.
     */
    @SerializedName("customer")
    @Expose
    private Customer customer;
    /**
     * Serialized as a JSON array under the singular key "address". An empty list becomes [] while
     * a null list is omitted under Gson defaults, so the two cases reach the receiver differently.
     */
    @SerializedName("address")
    @Expose
    private List<Address> address;
    /**
     * Each section field like this one holds one nested object, stored and returned by reference;
     * a null section is absent from the JSON under Gson defaults.
     */
    @SerializedName("car")
    @Expose
    private Car car;
    /**
     * Policy carries its own premium and discount figures; nothing in this root class computes
     * them or compares them against Cover.
     */
    @SerializedName("policy")
    @Expose
    private Policy policy;
    @SerializedName("cover")
    @Expose
    private Cover cover;
    /**
     * One Driver object holds both driver slots as flat fields, so this reference is the only
     * place drivers appear in the request.
     */
    @SerializedName("driver")
    @Expose
    private Driver driver;
    /**
     * Only one Benefit object fits here; this field cannot carry several of them.
     */
    @SerializedName("benefit")
    @Expose
    private Benefit benefit;
    /**
     * Attachment list kept in the order the caller supplies. Gson writes list elements in
     * iteration order, and the model neither sorts nor deduplicates, so a duplicate entry is sent
     * twice.
     */
    @SerializedName("docAttach")
    @Expose
    private List<DocAttach> docAttach;
    /**
     * Holds the Muf section by reference; like every section it may be null, and Gson then drops
     * the "muf" key under default settings.
     */
    @SerializedName("muf")
    @Expose
    private Muf muf;

    /**
     * Positional constructor that assigns each argument to the field of the same name, in field
     * declaration order. The first six parameters are all String, so swapping two of them still
     * compiles and silently puts, for example, the channel into packageCode. Lists and nested
     * objects are kept as the very references passed, so a caller that later edits its list
     * changes this request too. Gson does not need this constructor; when reading JSON it can
     * create the object without running it and fills only the keys present.
     */
    public RequestQuotationDataModel(String quotationNo, String productCode, String packageCode, String channel, String authenUser, String custType, Customer customer, List<Address> address, Car car, Policy policy, Cover cover, Driver driver, Benefit benefit, List<DocAttach> docAttach, Muf muf) {
        this.quotationNo = quotationNo;
        this.productCode = productCode;
        this.packageCode = packageCode;
        this.channel = channel;
        this.authenUser = authenUser;
        this.custType = custType;
        this.customer = customer;
        this.address = address;
        this.car = car;
        this.policy = policy;
        this.cover = cover;
        this.driver = driver;
        this.benefit = benefit;
        this.docAttach = docAttach;
        this.muf = muf;
    }

    /**
     * The getters and setters of the root class are plain field access; none copies, validates or
     * has side effects, so the order of calls does not matter.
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
     * Returns the live Customer, so edits made through the returned object change this request
     * directly.
     */
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /**
     * Returns the stored list itself, not a copy; adding an Address through it changes what will
     * be serialized, and it is null when nothing was set.
     */
    public List<Address> getAddress() {
        return address;
    }

    /**
     * Replaces the list reference wholesale; the old list is not merged, and passing null removes
     * the addresses from the output under Gson defaults.
     */
    public void setAddress(List<Address> address) {
        this.address = address;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public Policy getPolicy() {
        return policy;
    }

    public void setPolicy(Policy policy) {
        this.policy = policy;
    }

    public Cover getCover() {
        return cover;
    }

    public void setCover(Cover cover) {
        this.cover = cover;
    }

    public Driver getDriver() {
        return driver;
    }

    public void setDriver(Driver driver) {
        this.driver = driver;
    }

    public Benefit getBenefit() {
        return benefit;
    }

    public void setBenefit(Benefit benefit) {
        this.benefit = benefit;
    }

    /**
     * Same sharing rule as getAddress: the caller receives the stored attachment list and may
     * change it in place.
     */
    public List<DocAttach> getDocAttach() {
        return docAttach;
    }

    public void setDocAttach(List<DocAttach> docAttach) {
        this.docAttach = docAttach;
    }

    public Muf getMuf() {
        return muf;
    }

    public void setMuf(Muf muf) {
        this.muf = muf;
    }

    /**
     * Customer section. All sixteen fields are strings, including the birthdate and the flags, so
     * the class does no date parsing or boolean conversion; values travel exactly as text.
     */
    public static class Customer {

        @SerializedName("cusType")
        @Expose
        private String cusType;
        /**
         * cusPrefixCode and cusPrefix sit side by side with nothing keeping them in step; calling
         * setCusPrefixCode leaves cusPrefix unchanged.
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
         * cusIdCard and cusIdCardFlag are separate strings with no rule between them; either may
         * be null while the other is set.
         */
        @SerializedName("cusIdCard")
        @Expose
        private String cusIdCard;
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;
        /**
         * No date format is enforced here; whatever text the caller supplies is sent, and a
         * malformed date passes through unchanged.
         */
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * The JSON key is spelled "cusOccupdation", exactly like the field; renaming the field is
         * harmless, but changing the annotation string changes the key the receiver sees.
         */
        @SerializedName("cusOccupdation")
        @Expose
        private String cusOccupdation;
        @SerializedName("cusSex")
        @Expose
        private String cusSex;
        /**
         * The cus* contact fields are independent of the recipient* fields below; no code copies
         * cusEmail or cusPhone into recipientEmail or recipientPhone when those are empty.
         */
        @SerializedName("cusEmail")
        @Expose
        private String cusEmail;
        @SerializedName("cusPhone")
        @Expose
        private String cusPhone;
        @SerializedName("recipientEmail")
        @Expose
        private String recipientEmail;
        @SerializedName("recipientPhone")
        @Expose
        private String recipientPhone;
        /**
         * recipientAddress is a single string, unlike the structured Address entries in the root
         * list, and nothing ties it to any of them.
         */
        @SerializedName("recipientAddress")
        @Expose
        private String recipientAddress;
        /**
         * Flag kept as free text; the model does not restrict it to particular values.
         */
        @SerializedName("cusCurrentaddrFlag")
        @Expose
        private String cusCurrentaddrFlag;

        /**
         * Assigns sixteen String arguments in declaration order. Because every parameter has the
         * same type, the compiler cannot catch a shifted argument: passing the email in the phone
         * position compiles and serializes cusPhone as the email text.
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

        /**
         * Accessors in this class return or replace single fields with no checks; an unset field
         * reads as null.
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
     * One entry of the root address list. Every field is a String, including the codes and the zip
     * code, so leading zeros in any of them are kept exactly as given.
     */
    public static class Address {

        /**
         * addrType is free text; several entries in the list may carry the same type, and this
         * class does nothing to reject or merge them.
         */
        @SerializedName("addrType")
        @Expose
        private String addrType;
        /**
         * addrName and addrSurname are stored apart from Customer.cusName and cusSurname and are
         * never filled from them here.
         */
        @SerializedName("addrName")
        @Expose
        private String addrName;
        @SerializedName("addrSurname")
        @Expose
        private String addrSurname;
        /**
         * addrNumber through addrRoad are separate optional strings; a missing part is null and,
         * under Gson defaults, its key is absent rather than empty.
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
        /**
         * addrTambol, addrAmphur and addrProvince each come as a code plus a name; both are stored
         * as given, and no lookup checks that a code matches its name.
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
         * Kept as a String rather than a number, so a zip code beginning with 0 is not shortened
         * when serialized.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        /**
         * Fifteen positional String arguments assigned in field order; as with the other
         * constructors, same-typed neighbours can be swapped without a compile error.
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

        /**
         * Plain accessors; each getter returns the field as stored and each setter overwrites just
         * that one field.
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
     * Car section with twenty-four String fields. Numeric-looking values such as carCc, carSeat,
     * carWeight and carMile are held as text, so no rounding or parsing happens in this class; a
     * value like "1500" stays exactly "1500".
     */
    public static class Car {

        /**
         * carBrand, carModel and carSubModel are stored apart from the matching *Code fields
         * further down; updating a name does not update its code, so callers must change both
         * together.
         */
        @SerializedName("carBrand")
        @Expose
        private String carBrand;
        @SerializedName("carModel")
        @Expose
        private String carModel;
        @SerializedName("carSubModel")
        @Expose
        private String carSubModel;
        @SerializedName("carBody")
        @Expose
        private String carBody;
        /**
         * carYear and carRegisterYear are two independent strings; the model derives neither from
         * the other.
         */
        @SerializedName("carYear")
        @Expose
        private String carYear;
        /**
         * carProvinceCode and carProvince are stored without any lookup or consistency check
         * between them.
         */
        @SerializedName("carProvinceCode")
        @Expose
        private String carProvinceCode;
        @SerializedName("carProvince")
        @Expose
        private String carProvince;
        @SerializedName("carLicense")
        @Expose
        private String carLicense;
        @SerializedName("carCc")
        @Expose
        private String carCc;
        @SerializedName("carSeat")
        @Expose
        private String carSeat;
        @SerializedName("carWeight")
        @Expose
        private String carWeight;
        /**
         * carChassis and carEngine are passed through unchanged; no trimming or case change is
         * applied.
         */
        @SerializedName("carChassis")
        @Expose
        private String carChassis;
        @SerializedName("carEngine")
        @Expose
        private String carEngine;
        @SerializedName("carMile")
        @Expose
        private String carMile;
        @SerializedName("carAmd")
        @Expose
        private String carAmd;
        @SerializedName("carBrandCode")
        @Expose
        private String carBrandCode;
        @SerializedName("carModelCode")
        @Expose
        private String carModelCode;
        @SerializedName("carSubModelCode")
        @Expose
        private String carSubModelCode;
        @SerializedName("carRegisterYear")
        @Expose
        private String carRegisterYear;
        @SerializedName("carGroup")
        @Expose
        private String carGroup;
        /**
         * cctv, typeCarInspect and isRedLicense are Strings, not booleans, so the JSON carries
         * whatever text the caller set, and callers must compare the text rather than test a
         * boolean.
         */
        @SerializedName("cctv")
        @Expose
        private String cctv;
        @SerializedName("typeCarInspect")
        @Expose
        private String typeCarInspect;
        /**
         * The key "isRedLicense" comes from the annotation; Gson ignores the getIsRedLicense
         * getter name, so the key does not depend on bean naming rules.
         */
        @SerializedName("isRedLicense")
        @Expose
        private String isRedLicense;
        @SerializedName("carColorCode")
        @Expose
        private String carColorCode;

        /**
         * Assigns twenty-four String arguments in declaration order. With this many same-typed
         * parameters, a shifted argument compiles cleanly and shows up only as wrong values in the
         * JSON, so a change to the field list must be mirrored here in exactly the same position.
         */
        public Car(String carBrand, String carModel, String carSubModel, String carBody, String carYear, String carProvinceCode, String carProvince, String carLicense, String carCc, String carSeat, String carWeight, String carChassis, String carEngine, String carMile, String carAmd, String carBrandCode, String carModelCode, String carSubModelCode, String carRegisterYear, String carGroup, String cctv, String typeCarInspect, String isRedLicense, String carColorCode) {
            this.carBrand = carBrand;
            this.carModel = carModel;
            this.carSubModel = carSubModel;
            this.carBody = carBody;
            this.carYear = carYear;
            this.carProvinceCode = carProvinceCode;
            this.carProvince = carProvince;
            this.carLicense = carLicense;
            this.carCc = carCc;
            this.carSeat = carSeat;
            this.carWeight = carWeight;
            this.carChassis = carChassis;
            this.carEngine = carEngine;
            this.carMile = carMile;
            this.carAmd = carAmd;
            this.carBrandCode = carBrandCode;
            this.carModelCode = carModelCode;
            this.carSubModelCode = carSubModelCode;
            this.carRegisterYear = carRegisterYear;
            this.carGroup = carGroup;
            this.cctv = cctv;
            this.typeCarInspect = typeCarInspect;
            this.isRedLicense = isRedLicense;
            this.carColorCode = carColorCode;
        }

        /**
         * Accessors below are plain field reads and writes with no side effects.
         */
        public String getCarBrand() {
            return carBrand;
        }

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getCarSubModel() {
            return carSubModel;
        }

        public void setCarSubModel(String carSubModel) {
            this.carSubModel = carSubModel;
        }

        public String getCarBody() {
            return carBody;
        }

        public void setCarBody(String carBody) {
            this.carBody = carBody;
        }

        public String getCarYear() {
            return carYear;
        }

        public void setCarYear(String carYear) {
            this.carYear = carYear;
        }

        public String getCarProvinceCode() {
            return carProvinceCode;
        }

        public void setCarProvinceCode(String carProvinceCode) {
            this.carProvinceCode = carProvinceCode;
        }

        public String getCarProvince() {
            return carProvince;
        }

        public void setCarProvince(String carProvince) {
            this.carProvince = carProvince;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getCarCc() {
            return carCc;
        }

        public void setCarCc(String carCc) {
            this.carCc = carCc;
        }

        public String getCarSeat() {
            return carSeat;
        }

        public void setCarSeat(String carSeat) {
            this.carSeat = carSeat;
        }

        public String getCarWeight() {
            return carWeight;
        }

        public void setCarWeight(String carWeight) {
            this.carWeight = carWeight;
        }

        public String getCarChassis() {
            return carChassis;
        }

        public void setCarChassis(String carChassis) {
            this.carChassis = carChassis;
        }

        public String getCarEngine() {
            return carEngine;
        }

        public void setCarEngine(String carEngine) {
            this.carEngine = carEngine;
        }

        public String getCarMile() {
            return carMile;
        }

        public void setCarMile(String carMile) {
            this.carMile = carMile;
        }

        public String getCarAmd() {
            return carAmd;
        }

        public void setCarAmd(String carAmd) {
            this.carAmd = carAmd;
        }

        public String getCarBrandCode() {
            return carBrandCode;
        }

        public void setCarBrandCode(String carBrandCode) {
            this.carBrandCode = carBrandCode;
        }

        public String getCarModelCode() {
            return carModelCode;
        }

        public void setCarModelCode(String carModelCode) {
            this.carModelCode = carModelCode;
        }

        public String getCarSubModelCode() {
            return carSubModelCode;
        }

        public void setCarSubModelCode(String carSubModelCode) {
            this.carSubModelCode = carSubModelCode;
        }

        public String getCarRegisterYear() {
            return carRegisterYear;
        }

        public void setCarRegisterYear(String carRegisterYear) {
            this.carRegisterYear = carRegisterYear;
        }

        public String getCarGroup() {
            return carGroup;
        }

        public void setCarGroup(String carGroup) {
            this.carGroup = carGroup;
        }

        public String getCctv() {
            return cctv;
        }

        public void setCctv(String cctv) {
            this.cctv = cctv;
        }

        public String getTypeCarInspect() {
            return typeCarInspect;
        }

        public void setTypeCarInspect(String typeCarInspect) {
            this.typeCarInspect = typeCarInspect;
        }

        public String getIsRedLicense() {
            return isRedLicense;
        }

        public void setIsRedLicense(String isRedLicense) {
            this.isRedLicense = isRedLicense;
        }

        public String getCarColorCode() {
            return carColorCode;
        }

        public void setCarColorCode(String carColorCode) {
            this.carColorCode = carColorCode;
        }

    }

    /**
     * Policy section mixing String codes and dates, Double amounts, one Boolean and one Integer.
     * The boxed number types let each amount be null, which differs from zero: under Gson defaults
     * a null amount is omitted from the JSON, while 0.0 is written as 0.0.
     */
    public static class Policy {

        /**
         * campaignCode and motype are opaque strings to this class; no value list is enforced.
         */
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("motype")
        @Expose
        private String motype;
        /**
         * plcEffFDate and plcEffTDate are two date strings with no comparison between them; any
         * pair the caller sets is sent unchanged.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;
        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;
        @SerializedName("plcCarCode")
        @Expose
        private String plcCarCode;
        @SerializedName("plcDealer")
        @Expose
        private String plcDealer;
        /**
         * plcSuminsure is a String, while the Cover section's suminsure is a Double; nothing in
         * the model converts or compares the two.
         */
        @SerializedName("plcSuminsure")
        @Expose
        private String plcSuminsure;
        /**
         * plcDeduct, plcFt and the string fields that follow up to plcPromotion are text values,
         * separate from the Double discount amounts further down.
         */
        @SerializedName("plcDeduct")
        @Expose
        private String plcDeduct;
        @SerializedName("plcFt")
        @Expose
        private String plcFt;
        @SerializedName("plcDiscfleet")
        @Expose
        private String plcDiscfleet;
        @SerializedName("plcDiscexp")
        @Expose
        private String plcDiscexp;
        @SerializedName("ncbFlag")
        @Expose
        private String ncbFlag;
        @SerializedName("plcDisother")
        @Expose
        private String plcDisother;
        @SerializedName("plcPromotion")
        @Expose
        private String plcPromotion;
        /**
         * The four plcPre* amounts are independent Doubles, and none is computed from the others,
         * so a caller changing plcPreNet must also update plcPreGrs and the rest itself.
         */
        @SerializedName("plcPreNet")
        @Expose
        private Double plcPreNet;
        @SerializedName("plcPreStm")
        @Expose
        private Double plcPreStm;
        @SerializedName("plcPreTax")
        @Expose
        private Double plcPreTax;
        @SerializedName("plcPreGrs")
        @Expose
        private Double plcPreGrs;
        @SerializedName("plcParrd")
        @Expose
        private String plcParrd;
        /**
         * The comPre* amounts have the same shape as the plcPre* group but are stored separately;
         * setting one group never touches the other.
         */
        @SerializedName("comPreNet")
        @Expose
        private Double comPreNet;
        @SerializedName("comPreStm")
        @Expose
        private Double comPreStm;
        @SerializedName("comPreTax")
        @Expose
        private Double comPreTax;
        @SerializedName("comPreGrs")
        @Expose
        private Double comPreGrs;
        @SerializedName("plcDriverFlag")
        @Expose
        private String plcDriverFlag;
        /**
         * comCarCode and the comEff* dates are kept apart from plcCarCode and the plcEff* dates;
         * both groups are sent as given.
         */
        @SerializedName("comCarCode")
        @Expose
        private String comCarCode;
        @SerializedName("comEffTDate")
        @Expose
        private String comEffTDate;
        @SerializedName("comEffFDate")
        @Expose
        private String comEffFDate;
        /**
         * premium is a standalone Double; nothing sums the plcPre* or comPre* groups into it.
         */
        @SerializedName("premium")
        @Expose
        private Double premium;
        /**
         * discPercent, discAmount, discExpAmount and the disc1 to disc3 pairs are all independent
         * Doubles and are never reconciled. Setting disc1 to 5.0 leaves disc1Amount null until a
         * caller sets it too, and under Gson defaults the null one is then absent from the JSON.
         */
        @SerializedName("discPercent")
        @Expose
        private Double discPercent;
        @SerializedName("discAmount")
        @Expose
        private Double discAmount;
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
        /**
         * ncb is a String, distinct from the ncbFlag string above; the two are set independently.
         */
        @SerializedName("ncb")
        @Expose
        private String ncb;
        /**
         * A Boolean object has three states: true, false and null. An unset value and an explicit
         * false reach the JSON differently under Gson defaults: the key is absent in the first
         * case and false in the second.
         */
        @SerializedName("isShortTerm")
        @Expose
        private Boolean isShortTerm;
        /**
         * month is an Integer and may be null; the class does not tie it to isShortTerm, so either
         * can be set without the other.
         */
        @SerializedName("month")
        @Expose
        private Integer month;
        /**
         * Stored as a String like the other descriptive fields; the model makes no call or lookup
         * based on it.
         */
        @SerializedName("calNoClaimBonusWs")
        @Expose
        private String calNoClaimBonusWs;
        /**
         * The pa* fields are independent strings; none is copied from Customer or Benefit, even
         * where the field names look similar.
         */
        @SerializedName("paCnam")
        @Expose
        private String paCnam;
        @SerializedName("paPre")
        @Expose
        private String paPre;
        @SerializedName("paName")
        @Expose
        private String paName;
        @SerializedName("paLastname")
        @Expose
        private String paLastname;
        /**
         * The key is "paRelationshipCod", spelled exactly like the field; the annotation string
         * must stay as it is to keep the key.
         */
        @SerializedName("paRelationshipCod")
        @Expose
        private String paRelationshipCod;
        @SerializedName("paC83")
        @Expose
        private String paC83;
        @SerializedName("paBenefitPName")
        @Expose
        private String paBenefitPName;
        @SerializedName("paBenefitFName")
        @Expose
        private String paBenefitFName;
        @SerializedName("paBenefitLName")
        @Expose
        private String paBenefitLName;
        /**
         * renStatus and oldPolicy are plain strings with no link enforced; oldPolicy may be set
         * while renStatus is null, or the other way round.
         */
        @SerializedName("renStatus")
        @Expose
        private String renStatus;
        @SerializedName("oldPolicy")
        @Expose
        private String oldPolicy;
        @SerializedName("comPaFlag")
        @Expose
        private String comPaFlag;

        /**
         * Assigns fifty-three arguments in declaration order. Runs of adjacent parameters share a
         * type, such as the fourteen Strings at the start and the ten Doubles from premium to
         * disc3Amount, so a shift inside a run compiles and only corrupts values. Boxed parameters
         * accept null, so callers can leave any amount, the Boolean or the Integer unset.
         */
        public Policy(String campaignCode, String motype, String plcEffFDate, String plcEffTDate, String plcCarCode, String plcDealer, String plcSuminsure, String plcDeduct, String plcFt, String plcDiscfleet, String plcDiscexp, String ncbFlag, String plcDisother, String plcPromotion, Double plcPreNet, Double plcPreStm, Double plcPreTax, Double plcPreGrs, String plcParrd, Double comPreNet, Double comPreStm, Double comPreTax, Double comPreGrs, String plcDriverFlag, String comCarCode, String comEffTDate, String comEffFDate, Double premium, Double discPercent, Double discAmount, Double discExpAmount, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount, Double disc3, Double disc3Amount, String ncb, Boolean isShortTerm, Integer month, String calNoClaimBonusWs, String paCnam, String paPre, String paName, String paLastname, String paRelationshipCod, String paC83, String paBenefitPName, String paBenefitFName, String paBenefitLName, String renStatus, String oldPolicy, String comPaFlag) {
            this.campaignCode = campaignCode;
            this.motype = motype;
            this.plcEffFDate = plcEffFDate;
            this.plcEffTDate = plcEffTDate;
            this.plcCarCode = plcCarCode;
            this.plcDealer = plcDealer;
            this.plcSuminsure = plcSuminsure;
            this.plcDeduct = plcDeduct;
            this.plcFt = plcFt;
            this.plcDiscfleet = plcDiscfleet;
            this.plcDiscexp = plcDiscexp;
            this.ncbFlag = ncbFlag;
            this.plcDisother = plcDisother;
            this.plcPromotion = plcPromotion;
            this.plcPreNet = plcPreNet;
            this.plcPreStm = plcPreStm;
            this.plcPreTax = plcPreTax;
            this.plcPreGrs = plcPreGrs;
            this.plcParrd = plcParrd;
            this.comPreNet = comPreNet;
            this.comPreStm = comPreStm;
            this.comPreTax = comPreTax;
            this.comPreGrs = comPreGrs;
            this.plcDriverFlag = plcDriverFlag;
            this.comCarCode = comCarCode;
            this.comEffTDate = comEffTDate;
            this.comEffFDate = comEffFDate;
            this.premium = premium;
            this.discPercent = discPercent;
            this.discAmount = discAmount;
            this.discExpAmount = discExpAmount;
            this.disc1 = disc1;
            this.disc1Amount = disc1Amount;
            this.disc2 = disc2;
            this.disc2Amount = disc2Amount;
            this.disc3 = disc3;
            this.disc3Amount = disc3Amount;
            this.ncb = ncb;
            this.isShortTerm = isShortTerm;
            this.month = month;
            this.calNoClaimBonusWs = calNoClaimBonusWs;
            this.paCnam = paCnam;
            this.paPre = paPre;
            this.paName = paName;
            this.paLastname = paLastname;
            this.paRelationshipCod = paRelationshipCod;
            this.paC83 = paC83;
            this.paBenefitPName = paBenefitPName;
            this.paBenefitFName = paBenefitFName;
            this.paBenefitLName = paBenefitLName;
            this.renStatus = renStatus;
            this.oldPolicy = oldPolicy;
            this.comPaFlag = comPaFlag;
        }

        /**
         * Accessors below are plain field access; the getters for Double, Boolean and Integer
         * fields return the boxed value, which may be null.
         */
        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getMotype() {
            return motype;
        }

        public void setMotype(String motype) {
            this.motype = motype;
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

        public String getPlcCarCode() {
            return plcCarCode;
        }

        public void setPlcCarCode(String plcCarCode) {
            this.plcCarCode = plcCarCode;
        }

        public String getPlcDealer() {
            return plcDealer;
        }

        public void setPlcDealer(String plcDealer) {
            this.plcDealer = plcDealer;
        }

        public String getPlcSuminsure() {
            return plcSuminsure;
        }

        public void setPlcSuminsure(String plcSuminsure) {
            this.plcSuminsure = plcSuminsure;
        }

        public String getPlcDeduct() {
            return plcDeduct;
        }

        public void setPlcDeduct(String plcDeduct) {
            this.plcDeduct = plcDeduct;
        }

        public String getPlcFt() {
            return plcFt;
        }

        public void setPlcFt(String plcFt) {
            this.plcFt = plcFt;
        }

        public String getPlcDiscfleet() {
            return plcDiscfleet;
        }

        public void setPlcDiscfleet(String plcDiscfleet) {
            this.plcDiscfleet = plcDiscfleet;
        }

        public String getPlcDiscexp() {
            return plcDiscexp;
        }

        public void setPlcDiscexp(String plcDiscexp) {
            this.plcDiscexp = plcDiscexp;
        }

        public String getNcbFlag() {
            return ncbFlag;
        }

        public void setNcbFlag(String ncbFlag) {
            this.ncbFlag = ncbFlag;
        }

        public String getPlcDisother() {
            return plcDisother;
        }

        public void setPlcDisother(String plcDisother) {
            this.plcDisother = plcDisother;
        }

        public String getPlcPromotion() {
            return plcPromotion;
        }

        public void setPlcPromotion(String plcPromotion) {
            this.plcPromotion = plcPromotion;
        }

        /**
         * Returns a Double that may be null; assigning it to a primitive double unboxes it and
         * throws NullPointerException when unset, so callers check for null first.
         */
        public Double getPlcPreNet() {
            return plcPreNet;
        }

        public void setPlcPreNet(Double plcPreNet) {
            this.plcPreNet = plcPreNet;
        }

        public Double getPlcPreStm() {
            return plcPreStm;
        }

        public void setPlcPreStm(Double plcPreStm) {
            this.plcPreStm = plcPreStm;
        }

        public Double getPlcPreTax() {
            return plcPreTax;
        }

        public void setPlcPreTax(Double plcPreTax) {
            this.plcPreTax = plcPreTax;
        }

        public Double getPlcPreGrs() {
            return plcPreGrs;
        }

        public void setPlcPreGrs(Double plcPreGrs) {
            this.plcPreGrs = plcPreGrs;
        }

        public String getPlcParrd() {
            return plcParrd;
        }

        public void setPlcParrd(String plcParrd) {
            this.plcParrd = plcParrd;
        }

        public Double getComPreNet() {
            return comPreNet;
        }

        public void setComPreNet(Double comPreNet) {
            this.comPreNet = comPreNet;
        }

        public Double getComPreStm() {
            return comPreStm;
        }

        public void setComPreStm(Double comPreStm) {
            this.comPreStm = comPreStm;
        }

        public Double getComPreTax() {
            return comPreTax;
        }

        public void setComPreTax(Double comPreTax) {
            this.comPreTax = comPreTax;
        }

        public Double getComPreGrs() {
            return comPreGrs;
        }

        public void setComPreGrs(Double comPreGrs) {
            this.comPreGrs = comPreGrs;
        }

        public String getPlcDriverFlag() {
            return plcDriverFlag;
        }

        public void setPlcDriverFlag(String plcDriverFlag) {
            this.plcDriverFlag = plcDriverFlag;
        }

        public String getComCarCode() {
            return comCarCode;
        }

        public void setComCarCode(String comCarCode) {
            this.comCarCode = comCarCode;
        }

        public String getComEffTDate() {
            return comEffTDate;
        }

        public void setComEffTDate(String comEffTDate) {
            this.comEffTDate = comEffTDate;
        }

        public String getComEffFDate() {
            return comEffFDate;
        }

        public void setComEffFDate(String comEffFDate) {
            this.comEffFDate = comEffFDate;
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

        public String getNcb() {
            return ncb;
        }

        public void setNcb(String ncb) {
            this.ncb = ncb;
        }

        /**
         * Returns the Boolean as stored; writing if (getIsShortTerm()) unboxes it and throws
         * NullPointerException when the field was never set, so use Boolean.TRUE.equals(...) or
         * check for null first.
         */
        public Boolean getIsShortTerm() {
            return isShortTerm;
        }

        public void setIsShortTerm(Boolean isShortTerm) {
            this.isShortTerm = isShortTerm;
        }

        /**
         * Null when unset; unboxing to int without a check throws NullPointerException.
         */
        public Integer getMonth() {
            return month;
        }

        public void setMonth(Integer month) {
            this.month = month;
        }

        public String getCalNoClaimBonusWs() {
            return calNoClaimBonusWs;
        }

        public void setCalNoClaimBonusWs(String calNoClaimBonusWs) {
            this.calNoClaimBonusWs = calNoClaimBonusWs;
        }

        public String getPaCnam() {
            return paCnam;
        }

        public void setPaCnam(String paCnam) {
            this.paCnam = paCnam;
        }

        public String getPaPre() {
            return paPre;
        }

        public void setPaPre(String paPre) {
            this.paPre = paPre;
        }

        public String getPaName() {
            return paName;
        }

        public void setPaName(String paName) {
            this.paName = paName;
        }

        public String getPaLastname() {
            return paLastname;
        }

        public void setPaLastname(String paLastname) {
            this.paLastname = paLastname;
        }

        public String getPaRelationshipCod() {
            return paRelationshipCod;
        }

        public void setPaRelationshipCod(String paRelationshipCod) {
            this.paRelationshipCod = paRelationshipCod;
        }

        public String getPaC83() {
            return paC83;
        }

        public void setPaC83(String paC83) {
            this.paC83 = paC83;
        }

        public String getPaBenefitPName() {
            return paBenefitPName;
        }

        public void setPaBenefitPName(String paBenefitPName) {
            this.paBenefitPName = paBenefitPName;
        }

        public String getPaBenefitFName() {
            return paBenefitFName;
        }

        public void setPaBenefitFName(String paBenefitFName) {
            this.paBenefitFName = paBenefitFName;
        }

        public String getPaBenefitLName() {
            return paBenefitLName;
        }

        public void setPaBenefitLName(String paBenefitLName) {
            this.paBenefitLName = paBenefitLName;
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

        public String getComPaFlag() {
            return comPaFlag;
        }

        public void setComPaFlag(String comPaFlag) {
            this.comPaFlag = comPaFlag;
        }

    }

    public static class Cover {

        @SerializedName("tpbi1")
        @Expose
        private Double tpbi1;
        @SerializedName("tpbi2")
        @Expose
        private Double tpbi2;
        @SerializedName("tppd")
        @Expose
        private Double tppd;
        /**
         * Java name tppdDd, JSON key "tppd_dd"; renaming the field is harmless, but editing the
         * annotation string changes the key.
         */
        @SerializedName("tppd_dd")
        @Expose
        private Double tppdDd;
        /**
         * Same pattern: field odDd maps to key "od_dd".
         */
        @SerializedName("od_dd")
        @Expose
        private Double odDd;
        /**
         * The perm_* and temp_* keys come in groups of three. The *_num values are Doubles like
         * the rest, so a whole number such as 2 is written as 2.0, and nothing here combines a
         * group into a total.
         */
        @SerializedName("perm_d_01")
        @Expose
        private Double permD01;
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
        /**
         * cover_02 and cover_03 map to fields cover02 and cover03; no other field depends on them.
         */
        @SerializedName("cover_02")
        @Expose
        private Double cover02;
        @SerializedName("cover_03")
        @Expose
        private Double cover03;
        /**
         * suminsure, preDed and fireinsure are stored independently of Policy's plc* fields;
         * updating one section does not update the other.
         */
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
         * Sixteen Double arguments assigned in declaration order. Every parameter has the same
         * type, so the compiler cannot detect a swap; passing tppd where tpbi2 belongs compiles
         * and simply sends the numbers under the wrong keys.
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

        /**
         * Accessors return boxed Doubles that may be null; unbox only after a null check.
         */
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
     * Driver section with two fixed slots, drv1* and drv2*, held as eighteen flat String fields
     * instead of a list, so exactly two slots exist and an unused slot is all nulls.
     */
    public static class Driver {

        /**
         * The drv1* fields for the first slot are not checked for presence, so a half-filled slot
         * is sent as is.
         */
        @SerializedName("drv1Status")
        @Expose
        private String drv1Status;
        @SerializedName("drv1PrefixCode")
        @Expose
        private String drv1PrefixCode;
        @SerializedName("drv1Prefix")
        @Expose
        private String drv1Prefix;
        @SerializedName("drv1Name")
        @Expose
        private String drv1Name;
        @SerializedName("drv1Surname")
        @Expose
        private String drv1Surname;
        /**
         * The keys "drv1idcard" and "drv1idcardFlag" use lower-case idcard, unlike Customer's
         * "cusIdCard"; the annotation strings must be kept exactly.
         */
        @SerializedName("drv1idcard")
        @Expose
        private String drv1idcard;
        @SerializedName("drv1idcardFlag")
        @Expose
        private String drv1idcardFlag;
        /**
         * Birthdate is text with no format check, the same as the customer birthdate.
         */
        @SerializedName("drv1Birthdate")
        @Expose
        private String drv1Birthdate;
        @SerializedName("drv1License")
        @Expose
        private String drv1License;
        /**
         * The second slot mirrors the first field for field; nothing here prevents both slots from
         * holding the same values.
         */
        @SerializedName("drv2Status")
        @Expose
        private String drv2Status;
        @SerializedName("drv2PrefixCode")
        @Expose
        private String drv2PrefixCode;
        @SerializedName("drv2Prefix")
        @Expose
        private String drv2Prefix;
        @SerializedName("drv2Name")
        @Expose
        private String drv2Name;
        @SerializedName("drv2Surname")
        @Expose
        private String drv2Surname;
        @SerializedName("drv2idcard")
        @Expose
        private String drv2idcard;
        @SerializedName("drv2idcardFlag")
        @Expose
        private String drv2idcardFlag;
        @SerializedName("drv2Birthdate")
        @Expose
        private String drv2Birthdate;
        @SerializedName("drv2License")
        @Expose
        private String drv2License;

        /**
         * Eighteen String arguments: the first nine fill slot 1 and the next nine fill slot 2, in
         * the same order within each. An off-by-one in the argument list moves values across slots
         * without any compile error.
         */
        public Driver(String drv1Status, String drv1PrefixCode, String drv1Prefix, String drv1Name, String drv1Surname, String drv1idcard, String drv1idcardFlag, String drv1Birthdate, String drv1License, String drv2Status, String drv2PrefixCode, String drv2Prefix, String drv2Name, String drv2Surname, String drv2idcard, String drv2idcardFlag, String drv2Birthdate, String drv2License) {
            this.drv1Status = drv1Status;
            this.drv1PrefixCode = drv1PrefixCode;
            this.drv1Prefix = drv1Prefix;
            this.drv1Name = drv1Name;
            this.drv1Surname = drv1Surname;
            this.drv1idcard = drv1idcard;
            this.drv1idcardFlag = drv1idcardFlag;
            this.drv1Birthdate = drv1Birthdate;
            this.drv1License = drv1License;
            this.drv2Status = drv2Status;
            this.drv2PrefixCode = drv2PrefixCode;
            this.drv2Prefix = drv2Prefix;
            this.drv2Name = drv2Name;
            this.drv2Surname = drv2Surname;
            this.drv2idcard = drv2idcard;
            this.drv2idcardFlag = drv2idcardFlag;
            this.drv2Birthdate = drv2Birthdate;
            this.drv2License = drv2License;
        }

        /**
         * Plain accessors; a setter for one slot never touches the other slot.
         */
        public String getDrv1Status() {
            return drv1Status;
        }

        public void setDrv1Status(String drv1Status) {
            this.drv1Status = drv1Status;
        }

        public String getDrv1PrefixCode() {
            return drv1PrefixCode;
        }

        public void setDrv1PrefixCode(String drv1PrefixCode) {
            this.drv1PrefixCode = drv1PrefixCode;
        }

        public String getDrv1Prefix() {
            return drv1Prefix;
        }

        public void setDrv1Prefix(String drv1Prefix) {
            this.drv1Prefix = drv1Prefix;
        }

        public String getDrv1Name() {
            return drv1Name;
        }

        public void setDrv1Name(String drv1Name) {
            this.drv1Name = drv1Name;
        }

        public String getDrv1Surname() {
            return drv1Surname;
        }

        public void setDrv1Surname(String drv1Surname) {
            this.drv1Surname = drv1Surname;
        }

        public String getDrv1idcard() {
            return drv1idcard;
        }

        public void setDrv1idcard(String drv1idcard) {
            this.drv1idcard = drv1idcard;
        }

        public String getDrv1idcardFlag() {
            return drv1idcardFlag;
        }

        public void setDrv1idcardFlag(String drv1idcardFlag) {
            this.drv1idcardFlag = drv1idcardFlag;
        }

        public String getDrv1Birthdate() {
            return drv1Birthdate;
        }

        public void setDrv1Birthdate(String drv1Birthdate) {
            this.drv1Birthdate = drv1Birthdate;
        }

        public String getDrv1License() {
            return drv1License;
        }

        public void setDrv1License(String drv1License) {
            this.drv1License = drv1License;
        }

        public String getDrv2Status() {
            return drv2Status;
        }

        public void setDrv2Status(String drv2Status) {
            this.drv2Status = drv2Status;
        }

        public String getDrv2PrefixCode() {
            return drv2PrefixCode;
        }

        public void setDrv2PrefixCode(String drv2PrefixCode) {
            this.drv2PrefixCode = drv2PrefixCode;
        }

        public String getDrv2Prefix() {
            return drv2Prefix;
        }

        public void setDrv2Prefix(String drv2Prefix) {
            this.drv2Prefix = drv2Prefix;
        }

        public String getDrv2Name() {
            return drv2Name;
        }

        public void setDrv2Name(String drv2Name) {
            this.drv2Name = drv2Name;
        }

        public String getDrv2Surname() {
            return drv2Surname;
        }

        public void setDrv2Surname(String drv2Surname) {
            this.drv2Surname = drv2Surname;
        }

        public String getDrv2idcard() {
            return drv2idcard;
        }

        public void setDrv2idcard(String drv2idcard) {
            this.drv2idcard = drv2idcard;
        }

        public String getDrv2idcardFlag() {
            return drv2idcardFlag;
        }

        public void setDrv2idcardFlag(String drv2idcardFlag) {
            this.drv2idcardFlag = drv2idcardFlag;
        }

        public String getDrv2Birthdate() {
            return drv2Birthdate;
        }

        public void setDrv2Birthdate(String drv2Birthdate) {
            this.drv2Birthdate = drv2Birthdate;
        }

        public String getDrv2License() {
            return drv2License;
        }

        public void setDrv2License(String drv2License) {
            this.drv2License = drv2License;
        }

    }
    /**
     * Benefit section of six strings, held once per request through the root benefit field.
     */
    public static class Benefit {

        /**
         * benType and relation are free text; the model enforces no values.
         */
        @SerializedName("benType")
        @Expose
        private String benType;
        @SerializedName("prefixCode")
        @Expose
        private String prefixCode;
        @SerializedName("prefix")
        @Expose
        private String prefix;
        /**
         * The keys here are generic ("prefix", "name", "surname") rather than prefixed; they sit
         * inside the "benefit" object, so they do not clash with Customer's cus* keys.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("surname")
        @Expose
        private String surname;
        @SerializedName("relation")
        @Expose
        private String relation;

        /**
         * Six String arguments in declaration order; same-typed neighbours such as name and
         * surname can be swapped without a compile error.
         */
        public Benefit(String benType, String prefixCode, String prefix, String name, String surname, String relation){
            this.benType = benType;
            this.prefixCode = prefixCode;
            this.prefix = prefix;
            this.name = name;
            this.surname = surname;
            this.relation = relation;
        }

        /**
         * Plain accessors with no checks.
         */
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

    }

    /**
     * Muf section of eleven strings, held through the root muf field. Values such as mile, age and
     * hasChild are text, so no numeric or boolean conversion happens here.
     */
    public static class Muf {

        /**
         * dealer is separate from Policy.plcDealer, and mile from Car.carMile; nothing copies
         * values between these sections.
         */
        @SerializedName("dealer")
        @Expose
        private String dealer;
        @SerializedName("mile")
        @Expose
        private String mile;
        @SerializedName("homeOwner")
        @Expose
        private String homeOwner;
        @SerializedName("hasChild")
        @Expose
        private String hasChild;
        /**
         * job and jobDesc are two independent strings; setting one leaves the other as it was.
         */
        @SerializedName("job")
        @Expose
        private String job;
        @SerializedName("driverCardOwner")
        @Expose
        private String driverCardOwner;
        @SerializedName("grade")
        @Expose
        private String grade;
        /**
         * gender and birthdate here are separate from Customer.cusSex and cusBirthdate and are not
         * filled from them.
         */
        @SerializedName("gender")
        @Expose
        private String gender;
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        /**
         * age is not derived from birthdate; the two can disagree, and both are sent as given.
         */
        @SerializedName("age")
        @Expose
        private String age;
        @SerializedName("jobDesc")
        @Expose
        private String jobDesc;

        /**
         * Eleven String arguments in declaration order; job comes fifth and jobDesc last, so the
         * two are easy to misplace when the call is edited.
         */
        public Muf(String dealer, String mile, String homeOwner, String hasChild, String job, String driverCardOwner, String grade, String gender, String birthdate, String age, String jobDesc){
            this.dealer = dealer;
            this.mile = mile;
            this.homeOwner = homeOwner;
            this.hasChild = hasChild;
            this.job = job;
            this.driverCardOwner = driverCardOwner;
            this.grade = grade;
            this.gender = gender;
            this.birthdate = birthdate;
            this.age = age;
            this.jobDesc = jobDesc;
        }

        public String getDealer() {
            return dealer;
        }

        public void setDealer(String dealer) {
            this.dealer = dealer;
        }

        public String getMile() {
            return mile;
        }

        public void setMile(String mile) {
            this.mile = mile;
        }

        public String getHomeOwner() {
            return homeOwner;
        }

        public void setHomeOwner(String homeOwner) {
            this.homeOwner = homeOwner;
        }

        public String getHasChild() {
            return hasChild;
        }

        public void setHasChild(String hasChild) {
            this.hasChild = hasChild;
        }

        public String getJob() {
            return job;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public String getDriverCardOwner() {
            return driverCardOwner;
        }

        public void setDriverCardOwner(String driverCardOwner) {
            this.driverCardOwner = driverCardOwner;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getBirthdate() {
            return birthdate;
        }

        public void setBirthdate(String birthdate) {
            this.birthdate = birthdate;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getJobDesc() {
            return jobDesc;
        }

        public void setJobDesc(String jobDesc) {
            this.jobDesc = jobDesc;
        }

    }

    /**
     * One entry of the root docAttach list, with seven String fields for the file.
     */
    public static class DocAttach {

        @SerializedName("type")
        @Expose
        private String type;
        /**
         * seq is a String, so if entries are ever ordered by it as text, "10" sorts before "2";
         * the model itself keeps list order and does not look at seq.
         */
        @SerializedName("seq")
        @Expose
        private String seq;
        /**
         * fileName and fileExtension are separate; nothing joins them or checks whether the name
         * already carries an extension.
         */
        @SerializedName("fileName")
        @Expose
        private String fileName;
        @SerializedName("fileExtension")
        @Expose
        private String fileExtension;
        /**
         * document and filePath are independent: both may be set, or either alone, and each is
         * serialized as given. Whatever text document holds is embedded in the JSON in full, so
         * its size adds directly to the request body.
         */
        @SerializedName("document")
        @Expose
        private String document;
        @SerializedName("filePath")
        @Expose
        private String filePath;
        /**
         * flag is free text with no value list.
         */
        @SerializedName("flag")
        @Expose
        private String flag;

        /**
         * Seven String arguments in declaration order; fileName and fileExtension are adjacent, so
         * swapping them compiles.
         */
        public DocAttach(String type, String seq, String fileName, String fileExtension, String document, String filePath, String flag){
            this.type = type;
            this.seq = seq;
            this.fileName = fileName;
            this.fileExtension = fileExtension;
            this.document = document;
            this.filePath = filePath;
            this.flag = flag;
        }

        /**
         * Plain accessors; each setter replaces one field.
         */
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileExtension() {
            return fileExtension;
        }

        public void setFileExtension(String fileExtension) {
            this.fileExtension = fileExtension;
        }

        public String getDocument() {
            return document;
        }

        public void setDocument(String document) {
            this.document = document;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

    }
}
