/*
 * Maps a JSON reply onto a tree of plain, mutable objects using Gson's @SerializedName and @Expose
 * annotations. An outer envelope holds resultCode, resultDesc and resultData. resultData nests one
 * Customer, a list of Address entries, and single Car, Policy, Cover, Driver, Benefit, Muf and
 * HiPolicy objects. No class here holds logic beyond field access, so values stay exactly as Gson
 * decoded them until a setter replaces them. Gson fills fields directly and bypasses getters and
 * setters; no shared state or call order is involved, and the objects carry no locking.
 */
package th.co.valrobex.smkall.renew.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Outer envelope. It declares no constructor, so it keeps Java's implicit no-argument one, which
 * Gson calls before setting fields. A key missing from the JSON just leaves its field null. A
 * reply that carries only resultCode and resultDesc therefore decodes to an object whose
 * resultData is null; decoding does not fail.
 */
public class ResponseRenewDetailMOModel {

    /**
     * Kept as String whatever the JSON sends. A numeric code such as 200 is read by Gson as the
     * text "200", so callers must compare it as text, for example "200".equals(getResultCode()),
     * not against an int.
     */
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    /**
     * Free text that travels next to resultCode. Nothing in this class links the two or fills one
     * from the other, so either can be null on its own.
     */
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Decoding this key recurses into ResultData and from there into each nested class. A type
     * mismatch anywhere below, such as an object where a Double is expected, makes Gson throw
     * JsonSyntaxException for the whole reply instead of returning a partial object.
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

    /**
     * Returns the stored reference, which may be null. A chained call like
     * getResultData().getPolicy().getPremium() throws NullPointerException at the first missing
     * level, so each step needs its own null check.
     */
    public ResultData getResultData() {
        return resultData;
    }

    /**
     * Replaces the whole nested tree in one assignment. The previous ResultData is dropped, not
     * merged with the new one, and the argument is kept by reference.
     */
    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Static nested class, so it can be created without an enclosing ResponseRenewDetailMOModel
     * instance. It is reached only as an element of ResultData.address.
     */
    public static class Address {

        /**
         * Nothing makes addrType unique across the list. Two entries with the same addrType both
         * survive decoding, in JSON array order, and the reader of the list must choose between
         * them.
         */
        @SerializedName("addrType")
        @Expose
        private String addrType;
        /**
         * Name and surname are stored on the address itself, apart from Customer.cusName and
         * cusSurname. No code here copies or compares the two pairs.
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
        /**
         * addrMoo, addrMoobarn, addrSoi and addrRoad are independent optional strings. Any of them
         * may be absent, empty or null, and nothing here joins them into one address line.
         */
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
         * Tambol, amphur and province each arrive as a code field plus a text field, stored
         * separately. setAddrTambolCode leaves addrTambol untouched, so the code and the text can
         * disagree.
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
         * Held as String. A quoted "10110" and a bare 10110 in the JSON both decode to the text
         * "10110", so callers never see a number type here.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        /**
         * All-argument constructor for building an Address in code. The class has no no-argument
         * constructor, so Gson allocates instances without calling this one. Any check added here
         * would never run on decoded data.
         */
        public Address(String addrType, String addrName, String addrSurname, String addrNumber,
                       String addrMoo, String addrMoobarn, String addrSoi, String addrRoad,
                       String addrTambolCode, String addrTambol, String addrAmphurCode, String addrAmphur,
                       String addrProvinceCode, String addrProvince, String addrZipcode) {

            // Every parameter is a String assigned by position. Swapping two arguments at a call
            // site, such as addrTambol and addrAmphur, compiles and silently stores each value in
            // the other's field.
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

        /**
         * This and every setter below store the argument as given, with no trimming or validation.
         * Passing null clears the field, and with Gson's default settings a null field is left out
         * of serialized JSON entirely.
         */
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

        /**
         * Returns the zipcode text unchanged. Converting it to a number is the caller's job, and
         * Integer.parseInt throws NumberFormatException on null or empty text.
         */
        public String getAddrZipcode() {
            return addrZipcode;
        }

        public void setAddrZipcode(String addrZipcode) {
            this.addrZipcode = addrZipcode;
        }

    }

    /**
     * Declares no constructor, so it keeps the implicit no-argument one that Gson uses. Adding a
     * constructor with parameters would remove that implicit one and break every new Benefit()
     * call, unless a no-argument constructor is declared as well.
     */
    public static class Benefit {
        @SerializedName("benType")
        @Expose
        private String benType;
        /**
         * prefixCode and prefix are a code/text pair stored independently. Setting one never
         * updates the other.
         */
        @SerializedName("prefixCode")
        @Expose
        private String prefixCode;
        @SerializedName("prefix")
        @Expose
        private String prefix;
        /**
         * ResultData holds a single Benefit, not a list, so each reply carries only one set of
         * name, surname and relation here.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("surname")
        @Expose
        private String surname;
        /**
         * Stored exactly as the JSON supplies it. This class puts no restriction on the values
         * relation may take.
         */
        @SerializedName("relation")
        @Expose
        private String relation;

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
     * Static nested holder for the one car in a ResultData. Like Address, it declares only an
     * all-argument constructor, so Gson allocates it without running that constructor and then
     * fills the fields one by one.
     */
    public static class Car {
        /**
         * carBrand, carModel and carSubModel each have a matching ...Code field further down.
         * Names and codes are kept apart and never reconciled in this class.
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
         * carYear and carRegisterYear are separate strings. Nothing derives one from the other or
         * checks that they agree.
         */
        @SerializedName("carYear")
        @Expose
        private String carYear;
        /**
         * carProvinceCode and carProvince form another code/text pair. Each is set independently
         * of the other and of carLicense.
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
        /**
         * carCc, carSeat, carWeight and carMile are held as String. A JSON 1500 arrives as "1500"
         * and 1500.0 as "1500.0", because Gson keeps a number's literal text. Code doing
         * arithmetic must parse them, and Integer.parseInt on "1500.0" or on an empty string
         * throws NumberFormatException.
         */
        @SerializedName("carCc")
        @Expose
        private String carCc;
        @SerializedName("carSeat")
        @Expose
        private String carSeat;
        @SerializedName("carWeight")
        @Expose
        private String carWeight;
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
         * cctv is whatever string the JSON provides. The class attaches no allowed set of values
         * to it or to typeCarInspect.
         */
        @SerializedName("cctv")
        @Expose
        private String cctv;
        @SerializedName("typeCarInspect")
        @Expose
        private String typeCarInspect;
        /**
         * Typed as String, not Boolean, so a JSON true decodes to the text "true". A test written
         * as Boolean.TRUE.equals(getIsRedLicense()) is therefore false for every value, while
         * "true".equals(getIsRedLicense()) matches.
         */
        @SerializedName("isRedLicense")
        @Expose
        private String isRedLicense;
        /**
         * Only a color code is held. Unlike brand or model, it has no text counterpart in this
         * class.
         */
        @SerializedName("carColorCode")
        @Expose
        private String carColorCode;

        /**
         * Twenty-four String parameters, assigned strictly by position. Because they all share one
         * type, the compiler cannot catch two swapped arguments, such as carBrand and
         * carBrandCode.
         */
        public Car(String carBrand, String carModel, String carSubModel, String carBody,
                   String carYear, String carProvinceCode, String carProvince, String carLicense,
                   String carCc, String carSeat, String carWeight, String carChassis,
                   String carEngine, String carMile, String carAmd, String carBrandCode,
                   String carModelCode, String carSubModelCode, String carRegisterYear, String carGroup,
                   String cctv, String typeCarInspect, String isRedLicense, String carColorCode) {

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

        /**
         * Returns the raw text described at the field, never a parsed boolean.
         */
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
     * Every field is a boxed Double, so a key missing from the JSON leaves null rather than 0.0.
     * Unboxing it, as in double d = cover.getTppd(), then throws NullPointerException. With no
     * declared constructor, Gson uses the implicit no-argument one.
     */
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
        @SerializedName("tppd_dd")
        @Expose
        private Double tppdDd;
        @SerializedName("od_dd")
        @Expose
        private Double odDd;
        /**
         * The perm_* and temp_* keys follow the same snake_case-to-camelCase mapping. perm_p_num
         * and temp_p_num land in Double fields, so a JSON 3 becomes 3.0 and a fractional value is
         * accepted without complaint.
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
         * The underscore in "cover_02" and "cover_03" is part of each key and must stay in the
         * annotation, even though the fields are named cover02 and cover03.
         */
        @SerializedName("cover_02")
        @Expose
        private Double cover02;
        @SerializedName("cover_03")
        @Expose
        private Double cover03;
        /**
         * suminsure is a Double here, while Policy.plcSuminsure is a String, so the two are read
         * and compared differently. A quoted "500000" still decodes into this field as 500000.0,
         * because Gson's number reading accepts numeric strings.
         */
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        @SerializedName("preDed")
        @Expose
        private Double preDed;
        /**
         * A non-numeric string for this or any Double key, such as "n/a", makes Gson throw
         * JsonSyntaxException and abandon the whole reply.
         */
        @SerializedName("fireinsure")
        @Expose
        private Double fireinsure;

        /**
         * This getter and those below return the boxed value, possibly null. Callers who want a
         * zero default must supply it themselves, for example with a null check before adding
         * amounts together.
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
     * Static nested holder for customer details. It declares only an all-argument constructor, so
     * Gson creates it without calling that constructor.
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
         * Kept as text exactly as sent. No format or check digit is verified in this class.
         */
        @SerializedName("cusIdCard")
        @Expose
        private String cusIdCard;
        /**
         * Travels beside cusIdCard, but nothing here ties a flag value to whether cusIdCard is
         * filled.
         */
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;
        /**
         * Plain text in whatever format the JSON uses. No date parsing happens here, so an invalid
         * date decodes without error and fails only where some caller parses it.
         */
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * The field and the key are both spelled cusOccupdation. Gson matches keys exactly and
         * case-sensitively, so changing the annotation's spelling would leave this field null for
         * replies that keep the current key.
         */
        @SerializedName("cusOccupdation")
        @Expose
        private String cusOccupdation;
        @SerializedName("cusSex")
        @Expose
        private String cusSex;
        /**
         * cusEmail and cusPhone are separate from recipientEmail and recipientPhone below. This
         * class has no fallback from one pair to the other.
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
         * A single String, unlike the structured Address list in ResultData. Nothing converts
         * between the two forms.
         */
        @SerializedName("recipientAddress")
        @Expose
        private String recipientAddress;
        @SerializedName("cusCurrentaddrFlag")
        @Expose
        private String cusCurrentaddrFlag;

        /**
         * Sixteen String parameters, assigned by position. Gson skips this constructor when
         * decoding, so it matters only for code that builds a Customer by hand.
         */
        public Customer(String cusType, String cusPrefixCode, String cusPrefix, String cusName,
                        String cusSurname, String cusIdCard, String cusIdCardFlag,
                        String cusBirthdate, String cusOccupdation, String cusSex,
                        String cusEmail, String cusPhone, String recipientEmail,
                        String recipientPhone, String recipientAddress, String cusCurrentaddrFlag) {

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
     * Two drivers are flattened into one object through drv1 and drv2 prefixes rather than held in
     * a list. Carrying a third driver would need a new set of fields and keys.
     */
    public static class Driver {
        /**
         * Each driver has the same nine fields, prefixed drv1 or drv2. A reply that names only one
         * driver leaves every drv2 field null.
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
         * Key casing varies: "drv1idcard" is lower case after the prefix, while "drv1Birthdate" is
         * not. Gson matches case-sensitively, so a reply sending "drv1IdCard" would leave this
         * field null.
         */
        @SerializedName("drv1idcard")
        @Expose
        private String drv1idcard;
        @SerializedName("drv1idcardFlag")
        @Expose
        private String drv1idcardFlag;
        @SerializedName("drv1Birthdate")
        @Expose
        private String drv1Birthdate;
        @SerializedName("drv1License")
        @Expose
        private String drv1License;
        /**
         * The drv2 block repeats the drv1 layout with its own keys. Nothing here copies values
         * between the two blocks.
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
         * Eighteen String parameters: the nine drv1 values, then the nine drv2 values. A call that
         * passes them interleaved still compiles and mixes the two drivers' data.
         */
        public Driver(String drv1Status, String drv1PrefixCode,
                      String drv1Prefix, String drv1Name,
                      String drv1Surname, String drv1idcard,
                      String drv1idcardFlag, String drv1Birthdate,
                      String drv1License, String drv2Status,
                      String drv2PrefixCode, String drv2Prefix,
                      String drv2Name, String drv2Surname,
                      String drv2idcard, String drv2idcardFlag,
                      String drv2Birthdate, String drv2License) {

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
     * Static nested holder with only an all-argument constructor, so Gson allocates it without
     * calling that constructor.
     */
    public static class Muf {
        /**
         * dealer here and Policy.plcDealer are different keys at different depths. Gson fills each
         * independently, and nothing makes them agree.
         */
        @SerializedName("dealer")
        @Expose
        private String dealer;
        /**
         * mile here is separate from Car.carMile. Both are Strings read as received.
         */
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
         * job and jobDesc are stored separately. Neither is looked up or derived from the other.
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
        @SerializedName("gender")
        @Expose
        private String gender;
        /**
         * birthdate and age are both strings stored as received. age is not computed from
         * birthdate, so the two can disagree.
         */
        @SerializedName("birthdate")
        @Expose
        private String birthdate;
        @SerializedName("age")
        @Expose
        private String age;
        @SerializedName("jobDesc")
        @Expose
        private String jobDesc;

        /**
         * Eleven String parameters, assigned by position. Gson never calls this constructor when
         * decoding.
         */
        public Muf(String dealer, String mile, String homeOwner, String hasChild,
                   String job, String driverCardOwner, String grade,
                   String gender, String birthdate, String age, String jobDesc) {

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
     * Static nested holder for policy and premium figures, mixing String, Double, Boolean and
     * Integer fields. Each field keeps the type of its declaration whatever JSON token arrives, as
     * far as Gson can convert it.
     */
    public static class Policy {
        /**
         * ResultData also has a campaignName key. The two sit at different depths, Gson fills each
         * from its own level, and nothing here makes them agree.
         */
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("campaignName")
        @Expose
        private String campaignName;
        @SerializedName("motype")
        @Expose
        private String motype;
        /**
         * plcEffFDate/plcEffTDate and comEffFDate/comEffTDate are date strings kept unparsed. No
         * code here checks that a start date comes before its end date.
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
         * plcSuminsure and plcDeduct are Strings, whereas Cover uses Double for its amounts. A
         * JSON 500000 becomes "500000", and 500000.50 becomes "500000.50" with its trailing zero
         * kept, because Gson reads a number into a String as its literal text.
         */
        @SerializedName("plcSuminsure")
        @Expose
        private String plcSuminsure;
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
        /**
         * ncbFlag and ncb are both Strings held side by side. Setting one leaves the other
         * unchanged.
         */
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
         * plcPreNet, plcPreStm, plcPreTax and plcPreGrs are four independent Doubles. No total is
         * computed here, so any arithmetic relation between them holds only if the JSON already
         * had it.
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
         * The com* premium group mirrors the plc* group with its own keys and null defaults. A
         * reply may fill one group and leave the other null.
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
        /**
         * Stored apart from the Driver object. Nothing checks this flag against whether any drv1
         * or drv2 field is present.
         */
        @SerializedName("plcDriverFlag")
        @Expose
        private String plcDriverFlag;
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
         * premium is decoded independently of plcPreNet and plcPreGrs. No field here is derived
         * from it.
         */
        @SerializedName("premium")
        @Expose
        private Double premium;
        /**
         * discPercent and discAmount are both stored, and neither is computed from the other. With
         * premium 10000.0 and discPercent 5.0, discAmount is whatever the JSON said, not
         * necessarily 500.0.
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
        /**
         * disc1 to disc3 each pair with a ...Amount field. All six are nullable Doubles, so
         * summing them needs a null check on every field.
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
        @SerializedName("ncb")
        @Expose
        private String ncb;
        /**
         * Boxed Boolean, so it has three states: true, false, or null when the key is absent. Gson
         * also accepts a JSON string here and reads it with Boolean.parseBoolean, so "TRUE"
         * becomes true while "Y" or "1" becomes false.
         */
        @SerializedName("isShortTerm")
        @Expose
        private Boolean isShortTerm;
        /**
         * Boxed Integer. JSON 12 and "12" both decode to 12, while 12.5 makes Gson throw
         * JsonSyntaxException because the value is not a whole number.
         */
        @SerializedName("month")
        @Expose
        private Integer month;
        @SerializedName("calNoClaimBonusWs")
        @Expose
        private String calNoClaimBonusWs;
        /**
         * The pa* strings form their own group of names and a relationship code, separate from
         * both Customer and Benefit. Nothing here copies values between these groups.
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
         * An Integer rather than a String, unlike most flags in this class. Tests on it need a
         * null check and then a numeric comparison; JSON "1" decodes to 1.
         */
        @SerializedName("flagCustAge")
        @Expose
        private Integer flagCustAge;
        /**
         * oldPolicy and oldExpiryDate are plain strings. No lookup or date parsing happens on them
         * here.
         */
        @SerializedName("oldPolicy")
        @Expose
        private String oldPolicy;
        @SerializedName("agentCode")
        @Expose
        private String agentCode;
        @SerializedName("renStatus")
        @Expose
        private String renStatus;
        @SerializedName("customerType")
        @Expose
        private String customerType;
        @SerializedName("campaignType")
        @Expose
        private String campaignType;
        @SerializedName("comPaFlag")
        @Expose
        private String comPaFlag;
        @SerializedName("oldExpiryDate")
        @Expose
        private String oldExpiryDate;

        /**
         * Positional constructor mixing String, Double, Boolean and Integer parameters. The types
         * catch some misplaced arguments, but not a swap between two Strings or two Doubles, such
         * as plcPreNet and plcPreStm. Gson never calls it, since no no-argument constructor
         * exists.
         */
        public Policy(String campaignCode, String campaignName, String motype,
                      String plcEffFDate, String plcEffTDate, String plcCarCode,
                      String plcDealer, String plcSuminsure, String plcDeduct,
                      String plcFt, String plcDiscfleet, String plcDiscexp,
                      String ncbFlag, String plcDisother, String plcPromotion,
                      Double plcPreNet, Double plcPreStm, Double plcPreTax,
                      Double plcPreGrs, String plcParrd, Double comPreNet,
                      Double comPreStm, Double comPreTax, Double comPreGrs,
                      String plcDriverFlag, String comCarCode, String comEffTDate,
                      String comEffFDate, Double premium, Double discPercent,
                      Double discAmount, Double discExpAmount, Double disc1,
                      Double disc1Amount, Double disc2, Double disc2Amount,
                      Double disc3, Double disc3Amount, String ncb,
                      Boolean isShortTerm, Integer month, String calNoClaimBonusWs,
                      String paCnam, String paPre, String paName,
                      String paLastname, String paRelationshipCod, String paC83,
                      String paBenefitPName, String paBenefitFName, String paBenefitLName,
                      Integer flagCustAge, String oldPolicy, String agentCode,
                      String renStatus, String customerType, String campaignType,
                      String comPaFlag, String oldExpiryDate) {

            this.campaignCode = campaignCode;
            this.campaignName = campaignName;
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
            // Assigns the Boolean as passed, so a null argument keeps the three-state behaviour
            // rather than defaulting to false.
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
            this.flagCustAge = flagCustAge;
            this.oldPolicy = oldPolicy;
            this.agentCode = agentCode;
            this.renStatus = renStatus;
            this.customerType = customerType;
            this.campaignType = campaignType;
            this.comPaFlag = comPaFlag;
            this.oldExpiryDate = oldExpiryDate;

        }

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getCampaignName() {
            return campaignName;
        }

        public void setCampaignName(String campaignName) {
            this.campaignName = campaignName;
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
         * The getter keeps the field's isShortTerm name after get. Because it returns Boolean, it
         * can yield null, and writing if (policy.getIsShortTerm()) then unboxes it and throws
         * NullPointerException.
         */
        public Boolean getIsShortTerm() {
            return isShortTerm;
        }

        public void setIsShortTerm(Boolean isShortTerm) {
            this.isShortTerm = isShortTerm;
        }

        /**
         * Returns null when the JSON omitted month, so int m = getMonth() would throw in that
         * case.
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

        /**
         * Returns null when the key was absent. Compare it only after a null check, or by equals
         * against a boxed Integer.
         */
        public Integer getFlagCustAge() {
            return flagCustAge;
        }

        public void setFlagCustAge(Integer flagCustAge) {
            this.flagCustAge = flagCustAge;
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

        public String getRenStatus() {
            return renStatus;
        }

        public void setRenStatus(String renStatus) {
            this.renStatus = renStatus;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getCampaignType() {
            return campaignType;
        }

        public void setCampaignType(String campaignType) {
            this.campaignType = campaignType;
        }

        public String getComPaFlag() {
            return comPaFlag;
        }

        public void setComPaFlag(String comPaFlag) {
            this.comPaFlag = comPaFlag;
        }

        public String getOldExpiryDate() {
            return oldExpiryDate;
        }

        public void setOldExpiryDate(String oldExpiryDate) {
            this.oldExpiryDate = oldExpiryDate;
        }

    }

    /**
     * Static nested body of the reply, tying the customer, addresses, car and policy objects
     * together. Gson allocates it without its all-argument constructor and fills each nested
     * object from the matching JSON object.
     */
    public static class ResultData {

        /**
         * quotationNo and policyNo are String identifiers. Either may be null when the JSON omits
         * it, and nothing here requires at least one of them to be present.
         */
        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;
        @SerializedName("policyNo")
        @Expose
        private String policyNo;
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
         * Same key name as Policy.campaignName, but read from this level only.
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
         * custType sits at this level, while Customer has cusType and Policy has customerType. The
         * three keys are decoded separately and may hold different values.
         */
        @SerializedName("custType")
        @Expose
        private String custType;
        @SerializedName("contractNo")
        @Expose
        private String contractNo;
        @SerializedName("changeCampaignFlag")
        @Expose
        private String changeCampaignFlag;
        @SerializedName("customer")
        @Expose
        private Customer customer;
        /**
         * Declared as List<Address>, so Gson reads a JSON array and builds Address elements from
         * the field's generic type, in an ArrayList by default. An absent key leaves null rather
         * than an empty list, and a JSON object where an array is expected makes decoding fail.
         */
        @SerializedName("address")
        @Expose
        private List<Address> address;
        /**
         * These single nested objects follow the same rule: a JSON null or a missing key leaves
         * the field null, and an empty {} yields an instance whose own fields are all null.
         */
        @SerializedName("car")
        @Expose
        private Car car;
        @SerializedName("policy")
        @Expose
        private Policy policy;
        @SerializedName("cover")
        @Expose
        private Cover cover;
        @SerializedName("driver")
        @Expose
        private Driver driver;
        @SerializedName("benefit")
        @Expose
        private Benefit benefit;
        @SerializedName("muf")
        @Expose
        private Muf muf;
        /**
         * hiPolicy sits beside policy and repeats several key names, such as campaignCode and
         * plcEffFDate. Each object is decoded from its own JSON object, so same-named keys never
         * overwrite each other.
         */
        @SerializedName("hiPolicy")
        @Expose
        private HiPolicy hiPolicy;

        /**
         * Twenty-one positional parameters. The nested objects and the address list are stored by
         * reference, not copied.
         */
        public ResultData(String quotationNo, String policyNo, String productCode,
                          String productDesc, String packageCode, String packageDesc,
                          String campaignName, String channel, String authenUser,
                          String custType, String contractNo, String changeCampaignFlag,
                          Customer customer, List<Address> address, Car car,
                          Policy policy, Cover cover, Driver driver,
                          Benefit benefit, Muf muf, HiPolicy hiPolicy) {

            this.quotationNo = quotationNo;
            this.policyNo = policyNo;
            this.productCode = productCode;
            this.productDesc = productDesc;
            this.packageCode = packageCode;
            this.packageDesc = packageDesc;
            this.campaignName = campaignName;
            this.channel = channel;
            this.authenUser = authenUser;
            this.custType = custType;
            this.contractNo = contractNo;
            this.changeCampaignFlag = changeCampaignFlag;
            this.customer = customer;
            // Keeps the caller's list itself, so later adds or removes through that list show up
            // here too.
            this.address = address;
            this.car = car;
            this.policy = policy;
            this.cover = cover;
            this.driver = driver;
            this.benefit = benefit;
            this.muf = muf;
            this.hiPolicy = hiPolicy;

        }

        public String getQuotationNo() {
            return quotationNo;
        }

        public void setQuotationNo(String quotationNo) {
            this.quotationNo = quotationNo;
        }

        public String getPolicyNo() {
            return policyNo;
        }

        public void setPolicyNo(String policyNo) {
            this.policyNo = policyNo;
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

        public String getContractNo() {
            return contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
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
         * Returns the stored list itself, so changes made through the result alter this object. It
         * is null when the JSON had no address key.
         */
        public List<Address> getAddress() {
            return address;
        }

        /**
         * Replaces the whole list reference. Passing null drops every address, and with Gson's
         * defaults the address key is then omitted when serializing.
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

        public Muf getMuf() {
            return muf;
        }

        public void setMuf(Muf muf) {
            this.muf = muf;
        }

        /**
         * May return null when the reply carried no hiPolicy object. Check it before reading any
         * of its fields.
         */
        public HiPolicy getHiPolicy() {
            return hiPolicy;
        }

        public void setHiPolicy(HiPolicy hiPolicy) {
            this.hiPolicy = hiPolicy;
        }

    }

    /**
     * Declares no constructor, so unlike Policy it can be created with new HiPolicy() and filled
     * through setters. Gson uses the same implicit no-argument constructor.
     */
    public static class HiPolicy {
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        /**
         * pattern and planGrp1 are plain Strings. This class gives them no allowed set of values.
         */
        @SerializedName("pattern")
        @Expose
        private String pattern;
        /**
         * A Double here, matching Cover.suminsure but not Policy.plcSuminsure, which is a String.
         */
        @SerializedName("suminsure")
        @Expose
        private Double suminsure;
        @SerializedName("planGrp1")
        @Expose
        private String planGrp1;
        /**
         * The effective-date strings are kept unparsed. Nothing checks their order or format.
         */
        @SerializedName("plcEffFDate")
        @Expose
        private String plcEffFDate;
        @SerializedName("plcEffTDate")
        @Expose
        private String plcEffTDate;
        /**
         * prePremium, the discount fields and the pre* group are all stored independently. No net
         * or gross value is recalculated here.
         */
        @SerializedName("prePremium")
        @Expose
        private Double prePremium;
        /**
         * disc1 to disc3 and their amounts reuse Policy's key names but belong to this object
         * only. Each is a nullable Double.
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
         * preNet, preStm, preTax and preGrs are separate nullable Doubles. Summing or comparing
         * them needs a null check on each.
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
         * A plain String. No set of languages is enforced here.
         */
        @SerializedName("docLang")
        @Expose
        private String docLang;
        /**
         * discBmi and discExec each come with a ...Baht field holding a separate value. Nothing
         * derives the Baht amount from the other field.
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
         * A String flag read as received. Its values are not interpreted anywhere in this class.
         */
        @SerializedName("expiryFlag")
        @Expose
        private String expiryFlag;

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

        public String getPlanGrp1() {
            return planGrp1;
        }

        public void setPlanGrp1(String planGrp1) {
            this.planGrp1 = planGrp1;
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

        public String getExpiryFlag() {
            return expiryFlag;
        }

        public void setExpiryFlag(String expiryFlag) {
            this.expiryFlag = expiryFlag;
        }
    }
}
