/*
 * Holds a parsed quotation tracking response as a tree of plain objects mapped by Gson. The root's
 * single field is a Results, which owns one Customer, Car, Policy, Cover, Driver, Benefit and Muf,
 * plus lists of Address and DocAttach. Each field is bound to its JSON key by @SerializedName and
 * marked @Expose, so it is read and written even by a Gson instance that skips unannotated fields.
 * No method computes anything: every getter returns the stored reference and every setter replaces
 * it, so the caller does all checking of values. Car is a static nested class and can be built
 * alone, but every other nested type is an inner class whose instances need an enclosing
 * ResponseQuotationTrackingModel. Code that builds a tree by hand must therefore create the root
 * first, for example with a null Results, then create the inner objects through it and attach them
 * with setters.
 */
package th.co.valrobex.smkall.quotation.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root wrapper for a JSON body shaped like {"results": {...}}. Gson ignores top-level keys that
 * have no matching field by default, so extra keys beside "results" are dropped without error
 * rather than failing the parse.
 */
public class ResponseQuotationTrackingModel {

    /**
     * Null when the response has no "results" key or sends it as JSON null. A chain such as
     * getResults().getCustomer().getCusName() needs a null check at each step, because any nested
     * object can be missing in the same way.
     */
    @SerializedName("results")
    @Expose
    private Results results;


    /**
     * This is the only constructor, and no no-argument form is declared, so Java code must always
     * pass a Results or an explicit null. Results is an inner class and needs an existing root, so
     * passing null here and attaching the Results later with setResults is the usual way to build
     * the tree by hand.
     */
    public ResponseQuotationTrackingModel(Results results) {
        this.results = results;
    }

    public Results getResults() {
        return results;
    }

    /**
     * Replacing the reference does not change which root an inner object belongs to. A Results
     * created as otherRoot.new Results() keeps its hidden link to otherRoot even after it is
     * stored here, because Java fixes an inner instance's enclosing object when the instance is
     * created.
     */
    public void setResults(Results results) {
        this.results = results;
    }

    /**
     * One entry of Results.address, with every field held as text. Several fields come in
     * code-and-text pairs, such as addrTambolCode with addrTambol, addrAmphurCode with addrAmphur
     * and addrProvinceCode with addrProvince. Each pair is stored independently, so setting one
     * half never updates the other, and a caller that edits a code must also set its text. The
     * class has no identity or key, so nothing stops two entries in the list from having the same
     * addrType.
     */
    public class Address {

        /**
         * Free text with no enum or check on its values. Finding an entry by type means comparing
         * strings with equals, and it must allow for null when the key was absent from the
         * response.
         */
        @SerializedName("addrType")
        @Expose
        private String addrType;

        /**
         * Name and surname arrive as separate keys. Nothing here joins them, so any display of a
         * full name must combine the two and handle either one being null.
         */
        @SerializedName("addrName")
        @Expose
        private String addrName;
        @SerializedName("addrSurname")
        @Expose
        private String addrSurname;
        /**
         * Held as a String, so mixed values such as "12/3" or values with leading zeros keep
         * exactly the characters sent. A numeric type would reject the first and strip the zeros
         * from the second.
         */
        @SerializedName("addrNumber")
        @Expose
        private String addrNumber;

        /**
         * Stored as sent with no trimming. An empty string and a missing key stay distinct: the
         * first gives "" and the second gives null from the getter.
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
         * The code half of a code-and-text pair. Lookups that depend on the code should read this
         * field and not parse addrTambol, because the two are filled independently from separate
         * JSON keys.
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

        /**
         * Paired with addrProvince in the same way as the other code fields. Car.carProvinceCode
         * is a separate field on another object, and no code here links or compares the two.
         */
        @SerializedName("addrProvinceCode")
        @Expose
        private String addrProvinceCode;
        @SerializedName("addrProvince")
        @Expose
        private String addrProvince;

        /**
         * Kept as text so leading zeros survive. For example, "01000" stays five characters,
         * whereas parsing it to an Integer would give 1000 and lose the first digit.
         */
        @SerializedName("addrZipcode")
        @Expose
        private String addrZipcode;

        /**
         * Each accessor below is a direct field read or write with no trimming or validation.
         * Passing null clears the value, and when the object is serialized again Gson leaves that
         * key out, because Gson skips null fields by default.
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
     * Held in Results as a single object, not a list, so only one set of these fields can be
     * carried per response. Like the other inner types, Java code can only create it through an
     * existing root, as root.new Benefit().
     */
    public class Benefit {

        /**
         * Free text with no fixed set of values. Compare it with equals, and allow for null when
         * the key is missing.
         */
        @SerializedName("benType")
        @Expose
        private String benType;

        /**
         * The code half of a pair with prefix. The two are filled from separate keys and never
         * kept in step, so an edit to one leaves the other unchanged.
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
        /**
         * Stored as the raw string from the response. No mapping or check to a known list of
         * values happens here.
         */
        @SerializedName("relation")
        @Expose
        private String relation;

        /**
         * Plain field accessors follow, with no validation. Each getter may return null whenever
         * its key was absent from the parsed JSON.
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
     * The only static nested type here, so it holds no hidden reference to a root and can be
     * created with new ResponseQuotationTrackingModel.Car(...) without one. It declares no
     * no-argument constructor, so Java code must supply all 24 values, using null for any that are
     * unknown.
     */
    public static class Car {

        /**
         * Paired with carBrandCode further down. carModel, carSubModel and the other code fields
         * follow the same pattern, with both halves filled separately from their own JSON keys.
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
         * Stored as text like every field in Car. Numeric comparison needs parsing first, and
         * Integer.parseInt throws NumberFormatException on an empty string or on null, so check
         * for both before converting.
         */
        @SerializedName("carYear")
        @Expose
        private String carYear;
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
         * Held as a String, so any units or formatting in the response are kept as sent.
         * Arithmetic needs parsing first, with carSeat and carWeight handled the same way.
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
        /**
         * Separate from Muf.mile, which is held on another object. No code here copies or compares
         * the two values.
         */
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
        /**
         * A separate field from carYear, and both are plain Strings. The constructor takes them in
         * different positions, so each must be passed to its own parameter.
         */
        @SerializedName("carRegisterYear")
        @Expose
        private String carRegisterYear;
        @SerializedName("carGroup")
        @Expose
        private String carGroup;
        @SerializedName("cctv")
        @Expose
        private String cctv;
        @SerializedName("typeCarInspect")
        @Expose
        private String typeCarInspect;
        /**
         * Held as a String, not a Boolean, so it must be tested with equals against the expected
         * text. The getter is named getIsRedLicense, so JavaBeans tools see a property called
         * "isRedLicense"; Gson reads the field directly, so the JSON key is set only by the
         * annotation.
         */
        @SerializedName("isRedLicense")
        @Expose
        private String isRedLicense;

        /**
         * The last field and also the last constructor parameter. Adding a field means extending
         * the constructor's long argument list and updating every caller that passes arguments by
         * position.
         */
        @SerializedName("carColorCode")
        @Expose
        private String carColorCode;

        /**
         * Copies each argument into the field of the same name, in the order the fields are
         * declared, and checks nothing. Every parameter is a String, so swapping two positions,
         * for example carYear and carRegisterYear, still compiles and silently stores each value
         * in the other's field. Check argument order against this signature whenever it changes.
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
         * The getters and setters below read and write fields directly. A Car built through the
         * constructor can still be changed freely afterwards, so holding one does not guarantee
         * its values stay fixed.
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
     * Every field is a boxed Double, so a key that is absent or null leaves the field null.
     * Unboxing a null in arithmetic throws NullPointerException: with tpbi1 null, double t =
     * cover.getTppd() + cover.getTpbi1(); fails at runtime. Check for null or fall back to a
     * default before doing any math.
     */
    public class Cover {

        /**
         * The JSON keys use underscores while the Java fields use camel case, for example od_dd
         * maps to odDd. Renaming a Java field leaves the JSON unchanged, but editing the
         * annotation string changes the key that is read and written.
         */
        @SerializedName("od_dd")
        @Expose
        private Double odDd;
        @SerializedName("tppd_dd")
        @Expose
        private Double tppdDd;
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
         * A separate field from Policy.plcSuminsure, which is a String on another object. No code
         * here converts between the two or checks that they agree.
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
         * The keys cover_02 and cover_03 map to cover02 and cover03. The underscore exists only in
         * the annotation, and the getters use the Java names.
         */
        @SerializedName("cover_02")
        @Expose
        private Double cover02;
        @SerializedName("cover_03")
        @Expose
        private Double cover03;
        /**
         * Starts a group of three fields, tempPNum, tempP01 and tempD01, with a matching perm
         * group below. If tempPNum is used as a whole number it must be converted with intValue(),
         * which truncates, so 2.9 becomes 2.
         */
        @SerializedName("temp_p_num")
        @Expose
        private Double tempPNum;
        @SerializedName("temp_p_01")
        @Expose
        private Double tempP01;
        @SerializedName("temp_d_01")
        @Expose
        private Double tempD01;
        /**
         * Mirrors the temp group field for field. The two groups share no storage, so setting a
         * value in one never affects the other.
         */
        @SerializedName("perm_p_num")
        @Expose
        private Double permPNum;
        @SerializedName("perm_p_01")
        @Expose
        private Double permP01;
        @SerializedName("perm_d_01")
        @Expose
        private Double permD01;

        /**
         * Accessors here are declared in a different order from the fields. Gson reads and writes
         * the fields directly, so accessor order has no effect on the JSON.
         */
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

        public Double getPermP01() {
            return permP01;
        }

        public void setPermP01(Double permP01) {
            this.permP01 = permP01;
        }

        public Double getPermPNum() {
            return permPNum;
        }

        public void setPermPNum(Double permPNum) {
            this.permPNum = permPNum;
        }

        public Double getTempD01() {
            return tempD01;
        }

        public void setTempD01(Double tempD01) {
            this.tempD01 = tempD01;
        }

        public Double getTempP01() {
            return tempP01;
        }

        public void setTempP01(Double tempP01) {
            this.tempP01 = tempP01;
        }

        public Double getTempPNum() {
            return tempPNum;
        }

        public void setTempPNum(Double tempPNum) {
            this.tempPNum = tempPNum;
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
     * Holds two sets of contact fields: the cus ones and the recipient ones. They are filled from
     * separate keys, so an empty recipientEmail does not fall back to cusEmail, and any such
     * fallback has to be written by the caller.
     */
    public class Customer {

        /**
         * A separate field from Results.custType, which sits on the parent object. The two are
         * never synchronized, so code that reads one should not assume it matches the other.
         */
        @SerializedName("cusType")
        @Expose
        private String cusType;


        /**
         * The code half of a pair with cusPrefix. As with the other pairs, each half comes from
         * its own key and is never derived from the other.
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
        @SerializedName("cusIdCard")
        @Expose
        private String cusIdCard;
        /**
         * Stored next to cusIdCard but never checked against it. A flag can be present while the
         * ID is null, or the reverse.
         */
        @SerializedName("cusIdCardFlag")
        @Expose
        private String cusIdCardFlag;

        /**
         * Kept as the raw text from the response. Parsing it into a date needs a pattern that
         * matches what the server sends, and the parse throws on any mismatch or on an empty
         * string.
         */
        @SerializedName("cusBirthdate")
        @Expose
        private String cusBirthdate;
        /**
         * The annotation key "cusOccupdation" is matched character for character. The Java name,
         * the getter and the setter all share the same spelling, so any change to the key must be
         * made in step with what the server sends.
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
        @SerializedName("recipientEmail")
        @Expose
        private String recipientEmail;
        @SerializedName("recipientPhone")
        @Expose
        private String recipientPhone;
        /**
         * A single String, unlike the structured Address entries in Results.address. Nothing here
         * splits it into parts or links it to any of those entries.
         */
        @SerializedName("recipientAddress")
        @Expose
        private String recipientAddress;
        /**
         * Free text like the other flags. Compare it with equals, and allow for null when the key
         * is missing.
         */
        @SerializedName("cusCurrentaddrFlag")
        @Expose
        private String cusCurrentaddrFlag;


        /**
         * The plain accessors below perform no validation. Setting a field to null removes its key
         * from Gson output by default.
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
     * One entry of Results.docAttach, with every field held as text. The entries carry no ordering
     * of their own, so the list keeps whatever order the JSON array had.
     */
    public class DocAttach {

        /**
         * A String, so sorting entries by seq is lexical. For example, "10" sorts before "2".
         * Parse it with Integer.parseInt to get numeric order, and guard against null or empty
         * values, which throw NumberFormatException.
         */
        @SerializedName("seq")
        @Expose
        private String seq;
        @SerializedName("type")
        @Expose
        private String type;

        /**
         * fileName and fileExtension are stored separately and never checked against each other,
         * so a name may or may not already end with its extension.
         */
        @SerializedName("fileName")
        @Expose
        private String fileName;
        @SerializedName("fileExtension")
        @Expose
        private String fileExtension;
        /**
         * The whole content for this entry is kept in one String. A large value is therefore held
         * in memory in full for as long as the model is referenced.
         */
        @SerializedName("document")
        @Expose
        private String document;

        /**
         * The accessors below are direct reads and writes with no validation. Note that type is
         * listed before seq here, although the fields are declared the other way round.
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

    }

    /**
     * Holds exactly two fixed driver slots as flat fields with the prefixes drv1 and drv2, not as
     * a list. A third entry cannot be represented, and code that handles both slots must repeat
     * its logic for each prefix.
     */
    public class Driver {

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
         * The key "drv1idcard" is all lower case after the prefix, unlike "cusIdCard" in Customer.
         * Gson matches keys by exact case, so the annotation strings must stay exactly as they
         * are.
         */
        @SerializedName("drv1idcard")
        @Expose
        private String drv1idcard;
        /**
         * Paired with drv1idcard, but the two are never checked against each other. Either one can
         * be null while the other holds a value.
         */
        @SerializedName("drv1idcardFlag")
        @Expose
        private String drv1idcardFlag;

        /**
         * Held as raw text with no date parsing. This field and drv2Birthdate are independent
         * Strings, so their formats are whatever the response supplies.
         */
        @SerializedName("drv1Birthdate")
        @Expose
        private String drv1Birthdate;
        @SerializedName("drv1License")
        @Expose
        private String drv1License;
        /**
         * Starts the second slot, which has the same nine fields as the first. Nothing copies
         * values between the slots, so an empty second slot simply leaves every drv2 getter
         * returning null.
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
         * Plain accessors with no validation. The drv1 and drv2 methods follow the same pattern,
         * one after the other.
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
     * All eleven fields are Strings taken straight from the response. No value here is computed
     * from another, so related fields such as age and birthdate are stored independently and can
     * disagree with each other.
     */
    public class Muf {

        /**
         * Text, not a number. Comparing ages needs Integer.parseInt, which throws
         * NumberFormatException on null or non-numeric input, so validate the value before
         * converting it.
         */
        @SerializedName("age")
        @Expose
        private String age;

        @SerializedName("birthdate")
        @Expose
        private String birthdate;

        @SerializedName("gender")
        @Expose
        private String gender;

        @SerializedName("grade")
        @Expose
        private String grade;

        /**
         * Held as a String rather than a Boolean. hasChild and homeOwner further down follow the
         * same pattern, so each must be tested with equals against the expected text.
         */
        @SerializedName("driverCardOwner")
        @Expose
        private String driverCardOwner;

        @SerializedName("job")
        @Expose
        private String job;
        /**
         * Stored beside job as a separate key. Nothing here derives jobDesc from job or checks
         * that the two match.
         */
        @SerializedName("jobDesc")
        @Expose
        private String jobDesc;

        @SerializedName("hasChild")
        @Expose
        private String hasChild;

        @SerializedName("homeOwner")
        @Expose
        private String homeOwner;

        /**
         * A separate field from Policy.plcDealer, which sits on another object. No code here
         * copies or compares the two.
         */
        @SerializedName("dealer")
        @Expose
        private String dealer;

        @SerializedName("mile")
        @Expose
        private String mile;

        /**
         * Plain accessors, declared in a different order from the fields. Gson works on the fields
         * directly, so this order does not affect the JSON.
         */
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
     * Unlike the other inner types, most fields here have a getter but no setter. Only month,
     * monthDesc and isShortTerm can be changed through methods, so the rest can be filled only by
     * Gson reflection during parsing. The fields mix String, Double, Integer and Boolean, so
     * similar-looking values need different handling depending on their declared type.
     */
    public class Policy {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;

        @SerializedName("motype")
        @Expose
        private String motype;

        /**
         * The F and T date fields are separate Strings with no parsing or order check. The
         * comEffFDate and comEffTDate pair further down follows the same pattern.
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
         * A String, while Cover.suminsure is a Double. Arithmetic on this value needs parsing
         * first, and new BigDecimal("") throws NumberFormatException, so handle empty strings
         * before converting.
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
         * ncbFlag and ncb are both Strings filled from separate keys. No code here derives one
         * from the other.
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
         * Starts a group of four plc fields, PreNet, PreStm, PreTax and PreGrs, with a parallel
         * com group below. All are Strings and no method relates them to each other, so any totals
         * have to be computed by the caller after parsing.
         */
        @SerializedName("plcPreNet")
        @Expose
        private String plcPreNet;
        @SerializedName("plcPreStm")
        @Expose
        private String plcPreStm;
        @SerializedName("plcPreTax")
        @Expose
        private String plcPreTax;
        @SerializedName("plcPreGrs")
        @Expose
        private String plcPreGrs;
        @SerializedName("plcParrd")
        @Expose
        private String plcParrd;
        /**
         * The com fields mirror the plc fields above name for name. They are stored independently,
         * so the two groups may hold different values.
         */
        @SerializedName("comPreNet")
        @Expose
        private String comPreNet;
        @SerializedName("comPreStm")
        @Expose
        private String comPreStm;
        @SerializedName("comPreTax")
        @Expose
        private String comPreTax;
        @SerializedName("comPreGrs")
        @Expose
        private String comPreGrs;


        @SerializedName("plcDriverFlag")
        @Expose
        private String plcDriverFlag;
        @SerializedName("comCarCode")
        @Expose
        private String comCarCode;
        @SerializedName("comEffFDate")
        @Expose
        private String comEffFDate;
        @SerializedName("comEffTDate")
        @Expose
        private String comEffTDate;

        /**
         * The numeric premium and discount values are boxed Doubles, so any of them may be null
         * after parsing. Unboxing a null in arithmetic throws NullPointerException.
         */
        @SerializedName("premium")
        @Expose
        private Double premium;
        /**
         * No method here derives discAmount from discPercent and premium. Whatever the response
         * sends is stored as is, even if the values do not line up.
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
         * Three numbered pairs follow, each a disc value with its matching Amount field. Every
         * field is filled separately, and nothing checks that a pair agrees.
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
         * A boxed Integer that is null when the key is absent, so int m = policy.getMonth();
         * throws NullPointerException in that case. monthDesc is a separate String and does not
         * change when month does.
         */
        @SerializedName("month")
        @Expose
        private Integer month;

        @SerializedName("monthDesc")
        @Expose
        private String monthDesc;

        /**
         * A boxed Boolean, so if (policy.getIsShortTerm()) throws NullPointerException when the
         * key was missing. Boolean.TRUE.equals(policy.getIsShortTerm()) treats null as false
         * instead.
         */
        @SerializedName("isShortTerm")
        @Expose
        private Boolean isShortTerm;

        /**
         * Stored as a plain String, with no parsing of its content here.
         */
        @SerializedName("calNoClaimBonusWs")
        @Expose
        private String calNoClaimBonusWs;


        /**
         * Starts the pa group of nine Strings, ending with three paBenefit name fields. None of
         * them is linked to the Benefit object held in Results.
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
         * The key "paRelationshipCod" is matched exactly, and the getter uses the same spelling.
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
         * renStatus and oldPolicy are read-only Strings with no setters, like most fields in
         * Policy.
         */
        @SerializedName("renStatus")
        @Expose
        private String renStatus;
        @SerializedName("oldPolicy")
        @Expose
        private String oldPolicy;


        /**
         * Getter-only accessors for fields that Gson fills by reflection. Java code cannot change
         * these values after parsing.
         */
        public String getCampaignCode() {
            return campaignCode;
        }

        public String getMotype() {
            return motype;
        }

        public String getPlcEffFDate() {
            return plcEffFDate;
        }

        public String getPlcEffTDate() {
            return plcEffTDate;
        }

        public String getPlcCarCode() {
            return plcCarCode;
        }

        public String getPlcDealer() {
            return plcDealer;
        }

        public String getPlcSuminsure() {
            return plcSuminsure;
        }

        public String getPlcDeduct() {
            return plcDeduct;
        }

        public String getPlcFt() {
            return plcFt;
        }

        public String getPlcDiscfleet() {
            return plcDiscfleet;
        }

        public String getPlcDiscexp() {
            return plcDiscexp;
        }

        public String getNcbFlag() {
            return ncbFlag;
        }

        public String getPlcDisother() {
            return plcDisother;
        }

        public String getPlcPromotion() {
            return plcPromotion;
        }

        public String getPlcPreNet() {
            return plcPreNet;
        }

        public String getPlcPreStm() {
            return plcPreStm;
        }

        public String getPlcPreTax() {
            return plcPreTax;
        }

        public String getPlcPreGrs() {
            return plcPreGrs;
        }

        public String getPlcParrd() {
            return plcParrd;
        }

        public String getComPreNet() {
            return comPreNet;
        }

        public String getComPreStm() {
            return comPreStm;
        }

        public String getComPreTax() {
            return comPreTax;
        }

        public String getComPreGrs() {
            return comPreGrs;
        }

        public String getPlcDriverFlag() {
            return plcDriverFlag;
        }

        public String getComCarCode() {
            return comCarCode;
        }

        public String getComEffFDate() {
            return comEffFDate;
        }

        public String getComEffTDate() {
            return comEffTDate;
        }

        public Double getPremium() {
            return premium;
        }

        public Double getDiscPercent() {
            return discPercent;
        }

        public Double getDiscAmount() {
            return discAmount;
        }

        public Double getDiscExpAmount() {
            return discExpAmount;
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

        public String getNcb() {
            return ncb;
        }

        public Integer getMonth() {
            return month;
        }

        /**
         * One of only three setters in Policy. It does not update monthDesc or isShortTerm, so
         * callers that change one of these must set the related fields themselves.
         */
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

        /**
         * Accepts null, which any later unboxing of the getter's result would turn into a
         * NullPointerException.
         */
        public void setIsShortTerm(Boolean isShortTerm) {
            this.isShortTerm = isShortTerm;
        }

        public String getCalNoClaimBonusWs() {
            return calNoClaimBonusWs;
        }

        public String getPaCnam() {
            return paCnam;
        }

        public String getPaPre() {
            return paPre;
        }

        public String getPaName() {
            return paName;
        }

        public String getPaLastname() {
            return paLastname;
        }

        public String getPaRelationshipCod() {
            return paRelationshipCod;
        }

        public String getPaC83() {
            return paC83;
        }

        public String getPaBenefitPName() {
            return paBenefitPName;
        }

        public String getPaBenefitFName() {
            return paBenefitFName;
        }

        public String getPaBenefitLName() {
            return paBenefitLName;
        }

        public String getRenStatus() {
            return renStatus;
        }

        public String getOldPolicy() {
            return oldPolicy;
        }
    }

    /**
     * The central object of the tree. Every child reference is null when its key is absent from
     * the response, so a missing "car" object gives getCar() == null rather than an empty Car.
     */
    public class Results {

        @SerializedName("quotationNo")
        @Expose
        private String quotationNo;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("authenUser")
        @Expose
        private String authenUser;
        @SerializedName("channel")
        @Expose
        private String channel;
        /**
         * A separate field from Customer.cusType on the nested customer. The two are filled from
         * different keys and are never kept in step.
         */
        @SerializedName("custType")
        @Expose
        private String custType;
        @SerializedName("customer")
        @Expose
        private Customer customer;
        /**
         * The explicit null here is the same as Java's default value. An absent key leaves it
         * null, while an empty JSON array gives an empty list, so callers must check for null
         * before iterating.
         */
        @SerializedName("address")
        @Expose
        private List<Address> address = null;
        /**
         * Declared with the static Car type, so it can hold a Car built without any root, unlike
         * the other child fields, which need root.new ... to create.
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
        /**
         * Behaves like address: null when the key is absent, and an empty list for []. Entry order
         * follows the JSON array.
         */
        @SerializedName("docAttach")
        @Expose
        private List<DocAttach> docAttach = null;
        @SerializedName("muf")
        @Expose
        private Muf muf;


        /**
         * Plain accessors for the top-level fields and child objects. None of them creates a
         * missing child on demand, so callers must construct and attach children themselves.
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

        public String getAuthenUser() {
            return authenUser;
        }

        public void setAuthenUser(String authenUser) {
            this.authenUser = authenUser;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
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
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this model directly.
         */
        public List<Address> getAddress() {
            return address;
        }

        /**
         * Stores the caller's list reference as is. Later changes the caller makes to that list
         * show up here, and passing null clears the field.
         */
        public void setAddress(List<Address> address) {
            this.address = address;
        }

        public Car getCar() {
            return car;
        }

        /**
         * Replaces the whole Car reference. Any caller that still holds the previous Car keeps the
         * old object, which is no longer part of this tree.
         */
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
         * Like getAddress, this returns the live list, or null when docAttach was absent from the
         * response.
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

        /**
         * Stores the given instance directly. Because Muf is an inner class, it must already have
         * been created through some root before it can be passed in.
         */
        public void setMuf(Muf muf) {
            this.muf = muf;
        }

    }
}
