/*
 * Holds one renewal session's input in static fields, so every caller in the process reads and
 * writes the same single set of values. These include a red-license flag, two mileage defaults,
 * the main customer's details and address codes, separate customer and address groups suffixed HI,
 * PA and FR, FR beneficiary fields, and four quotation numbers. Screens fill the fields through
 * the static setters and later read them through the matching getters. clearSession returns
 * everything to its starting state. Nothing is copied between groups, and no setter checks or
 * converts its value.
 */
package th.co.valrobex.smkall.renew.model;

/**
 * There are no instances and no constructor logic. Calling new SessionRenew() gives an object with
 * no state of its own, since all data is static. The class cannot be used for two sessions at
 * once: a second session's setters overwrite the first one's values.
 */
public class SessionRenew {

    /**
     * Starts as false by Java default for a static boolean. clearSession sets it back to false, so
     * a read after a reset never carries over the previous session's flag.
     */
    private static boolean isRedLicense;
    /**
     * Starts at 0.0 by default and clearSession sets it back to 0. A caller therefore cannot tell
     * "never set" from "set to zero" by the value alone.
     */
    private static double carMileDefault;
    /**
     * Kept apart from carMileDefault and changed only by its own setter. Setting one of the two
     * mileage values leaves the other as it was; for example, setCarMileDefault(15000) leaves this
     * at 0.0 after a clear.
     */
    private static double carMileDefaultFirst;

    // Customer
    private static String cusPrefixCode;
    /**
     * The main customer fields are null until their setters run. Any code that reads them, for
     * example to build a name, must allow for null.
     */
    private static String cusFirstName;
    private static String cusSurname;
    private static String cusSex;
    private static String cusIdCard;
    private static String cusBirthDate;
    private static String cusPhone;
    private static String cusEmail;
    // Address
    private static String addrNumber;
    /**
     * Address codes are kept as Strings exactly as passed in, so a code such as "01" keeps its
     * leading zero. Two codes are compared as text, not as numbers.
     */
    private static String addrProvinceCode;
    private static String addrAmphurCode;
    private static String addrTambolCode;

    /**
     * The HI group is a separate copy of customer data. Setting cusFirstName does not fill
     * cusFirstNameHI, so a screen that wants the main customer's values here has to set each HI
     * field itself.
     */
    private static String quotationNoHI;
    private static String cusPrefixCodeHI;
    private static String cusFirstNameHI;
    private static String cusSurnameHI;
    private static String cusSexHI;
    private static String cusBirthHI;
    private static String cusOccupdationHI;
    private static String cusOccupdationOtherHI;
    private static String cusIdCardHI;
    private static String cusEmailHI;

    /**
     * The PA group has prefix, name, sex, birth, ID card and e-mail, but no occupation fields,
     * unlike the HI and FR groups.
     */
    private static String quotationNoPA;
    private static String cusPrefixCodePA;
    private static String cusFirstNamePA;
    private static String cusSurnamePA;
    private static String cusSexPA;
    private static String cusBirthPA;
    private static String cusIdCardPA;
    private static String cusEmailPA;
    /**
     * These four address fields belong to the HI group and have their own HI getters and setters,
     * even though they are declared among the PA fields. Declaration order has no effect on
     * behavior.
     */
    private static String addrNumberHI;
    private static String addrProvinceCodeHI;
    private static String addrAmphurCodeHI;
    private static String addrTambolCodeHI;
    private static String addrNumberPA;
    private static String addrProvinceCodePA;
    private static String addrAmphurCodePA;
    private static String addrTambolCodePA;

    /**
     * The FR group mirrors the HI customer and occupation fields, has its own address codes, and
     * adds the ben fields below.
     */
    private static String quotationNoFR;
    private static String cusPrefixCodeFR;
    private static String cusFirstNameFR;
    private static String cusSurnameFR;
    private static String cusSexFR;
    private static String cusBirthFR;
    private static String cusOccupdationFR;
    private static String cusOccupdationOtherFR;
    private static String cusIdCardFR;
    private static String cusEmailFR;
    private static String addrNumberFR;
    private static String addrProvinceCodeFR;
    private static String addrAmphurCodeFR;
    private static String addrTambolCodeFR;
    /**
     * The ben fields exist only in the FR group. No other group has a matching set.
     */
    private static String benTypeFR;
    private static String benNameFR;
    private static String benSurnameFR;
    private static String benPrefixCodeFR;
    private static String benRelationFR;
    /**
     * The MO quotation number has no customer or address fields of its own in this class, unlike
     * the HI, PA and FR quotation numbers.
     */
    private static String quotationNoMO;

    /**
     * Puts the primitives back to false and 0 and every String field back to null. Each assignment
     * is independent, so their order does not matter. Callers that start a new renewal should run
     * this first; otherwise the getters return whatever the previous session left behind.
     */
    public static void clearSession() {
        // false matches the Java default, so a cleared session looks the same as one where nothing
        // was ever set.
        isRedLicense = false;
        // Both mileage values go back to 0 here rather than to null, because they are primitive
        // doubles.
        carMileDefault = 0;
        carMileDefaultFirst = 0;
        cusPrefixCode = null;
        cusFirstName = null;
        cusSurname = null;
        cusSex = null;
        cusIdCard = null;
        cusBirthDate = null;
        cusPhone = null;
        cusEmail = null;
        addrNumber = null;
        addrProvinceCode = null;
        addrAmphurCode = null;
        addrTambolCode = null;
        // The HI fields are cleared as well as the main customer fields. The groups are
        // independent, so clearing only the main ones would leave the old HI data readable.
        cusPrefixCodeHI = null;
        cusFirstNameHI = null;
        cusSurnameHI = null;
        cusSexHI = null;
        cusBirthHI = null;
        cusOccupdationHI = null;
        cusOccupdationOtherHI = null;
        cusIdCardHI = null;
        cusEmailHI = null;
        addrNumberHI = null;
        addrProvinceCodeHI = null;
        addrAmphurCodeHI = null;
        addrTambolCodeHI = null;
        cusPrefixCodePA = null;
        cusFirstNamePA = null;
        cusSurnamePA = null;
        cusSexPA = null;
        cusBirthPA = null;
        cusIdCardPA = null;
        cusEmailPA = null;
        addrNumberPA = null;
        addrProvinceCodePA = null;
        addrAmphurCodePA = null;
        addrTambolCodePA = null;
        cusPrefixCodeFR = null;
        cusFirstNameFR = null;
        cusSurnameFR = null;
        cusSexFR = null;
        cusBirthFR = null;
        cusOccupdationFR = null;
        cusOccupdationOtherFR = null;
        cusIdCardFR = null;
        cusEmailFR = null;
        addrNumberFR = null;
        addrProvinceCodeFR = null;
        addrAmphurCodeFR = null;
        addrTambolCodeFR = null;
        // The FR beneficiary fields are reset together with the FR customer data. This keeps a
        // later FR session from picking up an earlier session's beneficiary.
        benTypeFR = null;
        benNameFR = null;
        benSurnameFR = null;
        benPrefixCodeFR = null;
        benRelationFR = null;
        // All four quotation numbers are cleared last. Nothing reads them inside this method, so
        // doing them last does not change the result.
        quotationNoFR = null;
        quotationNoHI = null;
        quotationNoPA = null;
        quotationNoMO = null;
    }

    /**
     * Returns the flag exactly as last stored, or false if it was never set or has been cleared.
     */
    public static boolean getIsRedLicense() {
        return isRedLicense;
    }

    /**
     * Overwrites the shared flag for every caller. There is no history, so the previous value is
     * lost.
     */
    public static void setIsRedLicense(boolean isRedLicense) {
        SessionRenew.isRedLicense = isRedLicense;
    }

    /**
     * Returns the stored value unchanged, with no rounding; 0.0 means either unset or cleared.
     */
    public static double getCarMileDefault() {
        return carMileDefault;
    }

    /**
     * Any double is accepted, including negative values, NaN and infinities, since nothing here
     * checks the range.
     */
    public static void setCarMileDefault(double carMileDefault) {
        SessionRenew.carMileDefault = carMileDefault;
    }

    public static double getCarMileDefaultFirst() {
        return carMileDefaultFirst;
    }

    public static void setCarMileDefaultFirst(double carMileDefaultFirst) {
        SessionRenew.carMileDefaultFirst = carMileDefaultFirst;
    }

    /**
     * Returns null until setCusPrefixCode runs, and again after clearSession.
     */
    public static String getCusPrefixCode() {
        return cusPrefixCode;
    }

    /**
     * Stores the given reference as is. An empty string and null are both kept without a check, so
     * later readers see exactly what was passed.
     */
    public static void setCusPrefixCode(String cusPrefixCode) {
        SessionRenew.cusPrefixCode = cusPrefixCode;
    }

    public static String getCusFirstName() {
        return cusFirstName;
    }

    public static void setCusFirstName(String cusFirstName) {
        SessionRenew.cusFirstName = cusFirstName;
    }

    public static String getCusSurname() {
        return cusSurname;
    }

    public static void setCusSurname(String cusSurname) {
        SessionRenew.cusSurname = cusSurname;
    }

    public static String getCusSex() {
        return cusSex;
    }

    public static void setCusSex(String cusSex) {
        SessionRenew.cusSex = cusSex;
    }

    public static String getCusIdCard() {
        return cusIdCard;
    }

    public static void setCusIdCard(String cusIdCard) {
        SessionRenew.cusIdCard = cusIdCard;
    }

    /**
     * The birth date is plain text. Nothing here parses it or checks its format, so two spellings
     * of the same date are stored as different values.
     */
    public static String getCusBirthDate() {
        return cusBirthDate;
    }

    public static void setCusBirthDate(String cusBirthDate) {
        SessionRenew.cusBirthDate = cusBirthDate;
    }

    /**
     * Returns the phone number as stored. Of the suffixed groups, none has a phone field, so this
     * is the only phone value in the class.
     */
    public static String getCusPhone() {
        return cusPhone;
    }

    public static void setCusPhone(String cusPhone) {
        SessionRenew.cusPhone = cusPhone;
    }

    public static String getCusEmail() {
        return cusEmail;
    }

    public static void setCusEmail(String cusEmail) {
        SessionRenew.cusEmail = cusEmail;
    }

    public static String getAddrNumber() {
        return addrNumber;
    }

    public static void setAddrNumber(String addrNumber) {
        SessionRenew.addrNumber = addrNumber;
    }

    public static String getAddrProvinceCode() {
        return addrProvinceCode;
    }

    public static void setAddrProvinceCode(String addrProvinceCode) {
        SessionRenew.addrProvinceCode = addrProvinceCode;
    }

    public static String getAddrAmphurCode() {
        return addrAmphurCode;
    }

    public static void setAddrAmphurCode(String addrAmphurCode) {
        SessionRenew.addrAmphurCode = addrAmphurCode;
    }

    public static String getAddrTambolCode() {
        return addrTambolCode;
    }

    public static void setAddrTambolCode(String addrTambolCode) {
        SessionRenew.addrTambolCode = addrTambolCode;
    }

    /**
     * The HI getters return only values set through the HI setters. They never fall back to the
     * main customer fields when they hold null.
     */
    public static String getCusPrefixCodeHI() {
        return cusPrefixCodeHI;
    }

    public static void setCusPrefixCodeHI(String cusPrefixCodeHI) {
        SessionRenew.cusPrefixCodeHI = cusPrefixCodeHI;
    }

    public static String getCusFirstNameHI() {
        return cusFirstNameHI;
    }

    public static void setCusFirstNameHI(String cusFirstNameHI) {
        SessionRenew.cusFirstNameHI = cusFirstNameHI;
    }

    public static String getCusSurnameHI() {
        return cusSurnameHI;
    }

    public static void setCusSurnameHI(String cusSurnameHI) {
        SessionRenew.cusSurnameHI = cusSurnameHI;
    }

    public static String getCusSexHI() {
        return cusSexHI;
    }

    public static void setCusSexHI(String cusSexHI) {
        SessionRenew.cusSexHI = cusSexHI;
    }

    public static String getCusBirthHI() {
        return cusBirthHI;
    }

    public static void setCusBirthHI(String cusBirthHI) {
        SessionRenew.cusBirthHI = cusBirthHI;
    }

    /**
     * Returns the HI occupation exactly as set. The separate OccupdationOther field is not merged
     * into it here.
     */
    public static String getCusOccupdationHI() {
        return cusOccupdationHI;
    }

    public static void setCusOccupdationHI(String cusOccupdationHI) {
        SessionRenew.cusOccupdationHI = cusOccupdationHI;
    }

    public static String getCusOccupdationOtherHI() {
        return cusOccupdationOtherHI;
    }

    /**
     * Stores the free-text occupation independently of setCusOccupdationHI. Setting one leaves the
     * other unchanged.
     */
    public static void setCusOccupdationOtherHI(String cusOccupdationOtherHI) {
        SessionRenew.cusOccupdationOtherHI = cusOccupdationOtherHI;
    }

    public static String getCusIdCardHI() {
        return cusIdCardHI;
    }

    public static void setCusIdCardHI(String cusIdCardHI) {
        SessionRenew.cusIdCardHI = cusIdCardHI;
    }

    public static String getCusEmailHI() {
        return cusEmailHI;
    }

    public static void setCusEmailHI(String cusEmailHI) {
        SessionRenew.cusEmailHI = cusEmailHI;
    }

    /**
     * The PA getters behave like the HI ones: each returns its own field, or null after a clear.
     */
    public static String getCusPrefixCodePA() {
        return cusPrefixCodePA;
    }

    public static void setCusPrefixCodePA(String cusPrefixCodePA) {
        SessionRenew.cusPrefixCodePA = cusPrefixCodePA;
    }

    public static String getCusFirstNamePA() {
        return cusFirstNamePA;
    }

    public static void setCusFirstNamePA(String cusFirstNamePA) {
        SessionRenew.cusFirstNamePA = cusFirstNamePA;
    }

    public static String getCusSurnamePA() {
        return cusSurnamePA;
    }

    public static void setCusSurnamePA(String cusSurnamePA) {
        SessionRenew.cusSurnamePA = cusSurnamePA;
    }

    public static String getCusSexPA() {
        return cusSexPA;
    }

    public static void setCusSexPA(String cusSexPA) {
        SessionRenew.cusSexPA = cusSexPA;
    }

    public static String getCusBirthPA() {
        return cusBirthPA;
    }

    public static void setCusBirthPA(String cusBirthPA) {
        SessionRenew.cusBirthPA = cusBirthPA;
    }

    public static String getCusIdCardPA() {
        return cusIdCardPA;
    }

    public static void setCusIdCardPA(String cusIdCardPA) {
        SessionRenew.cusIdCardPA = cusIdCardPA;
    }

    public static String getCusEmailPA() {
        return cusEmailPA;
    }

    public static void setCusEmailPA(String cusEmailPA) {
        SessionRenew.cusEmailPA = cusEmailPA;
    }

    /**
     * Returns the HI address number. It is stored apart from addrNumber and addrNumberPA, so the
     * three can differ.
     */
    public static String getAddrNumberHI() {
        return addrNumberHI;
    }

    public static void setAddrNumberHI(String addrNumberHI) {
        SessionRenew.addrNumberHI = addrNumberHI;
    }

    public static String getAddrProvinceCodeHI() {
        return addrProvinceCodeHI;
    }

    public static void setAddrProvinceCodeHI(String addrProvinceCodeHI) {
        SessionRenew.addrProvinceCodeHI = addrProvinceCodeHI;
    }

    public static String getAddrAmphurCodeHI() {
        return addrAmphurCodeHI;
    }

    public static void setAddrAmphurCodeHI(String addrAmphurCodeHI) {
        SessionRenew.addrAmphurCodeHI = addrAmphurCodeHI;
    }

    public static String getAddrTambolCodeHI() {
        return addrTambolCodeHI;
    }

    public static void setAddrTambolCodeHI(String addrTambolCodeHI) {
        SessionRenew.addrTambolCodeHI = addrTambolCodeHI;
    }

    /**
     * The PA address fields are filled only by these PA setters, never from the main or HI
     * addresses.
     */
    public static String getAddrNumberPA() {
        return addrNumberPA;
    }

    public static void setAddrNumberPA(String addrNumberPA) {
        SessionRenew.addrNumberPA = addrNumberPA;
    }

    public static String getAddrProvinceCodePA() {
        return addrProvinceCodePA;
    }

    public static void setAddrProvinceCodePA(String addrProvinceCodePA) {
        SessionRenew.addrProvinceCodePA = addrProvinceCodePA;
    }

    public static String getAddrAmphurCodePA() {
        return addrAmphurCodePA;
    }

    public static void setAddrAmphurCodePA(String addrAmphurCodePA) {
        SessionRenew.addrAmphurCodePA = addrAmphurCodePA;
    }

    public static String getAddrTambolCodePA() {
        return addrTambolCodePA;
    }

    public static void setAddrTambolCodePA(String addrTambolCodePA) {
        SessionRenew.addrTambolCodePA = addrTambolCodePA;
    }

    /**
     * The FR getters return their own fields only, with no fallback to the main customer's data.
     */
    public static String getCusPrefixCodeFR() {
        return cusPrefixCodeFR;
    }

    public static void setCusPrefixCodeFR(String cusPrefixCodeFR) {
        SessionRenew.cusPrefixCodeFR = cusPrefixCodeFR;
    }

    public static String getCusFirstNameFR() {
        return cusFirstNameFR;
    }

    public static void setCusFirstNameFR(String cusFirstNameFR) {
        SessionRenew.cusFirstNameFR = cusFirstNameFR;
    }

    public static String getCusSurnameFR() {
        return cusSurnameFR;
    }

    public static void setCusSurnameFR(String cusSurnameFR) {
        SessionRenew.cusSurnameFR = cusSurnameFR;
    }

    public static String getCusSexFR() {
        return cusSexFR;
    }

    public static void setCusSexFR(String cusSexFR) {
        SessionRenew.cusSexFR = cusSexFR;
    }

    public static String getCusBirthFR() {
        return cusBirthFR;
    }

    public static void setCusBirthFR(String cusBirthFR) {
        SessionRenew.cusBirthFR = cusBirthFR;
    }

    public static String getCusOccupdationFR() {
        return cusOccupdationFR;
    }

    public static void setCusOccupdationFR(String cusOccupdationFR) {
        SessionRenew.cusOccupdationFR = cusOccupdationFR;
    }

    public static String getCusOccupdationOtherFR() {
        return cusOccupdationOtherFR;
    }

    public static void setCusOccupdationOtherFR(String cusOccupdationOtherFR) {
        SessionRenew.cusOccupdationOtherFR = cusOccupdationOtherFR;
    }

    public static String getCusIdCardFR() {
        return cusIdCardFR;
    }

    public static void setCusIdCardFR(String cusIdCardFR) {
        SessionRenew.cusIdCardFR = cusIdCardFR;
    }

    public static String getCusEmailFR() {
        return cusEmailFR;
    }

    public static void setCusEmailFR(String cusEmailFR) {
        SessionRenew.cusEmailFR = cusEmailFR;
    }

    public static String getAddrNumberFR() {
        return addrNumberFR;
    }

    public static void setAddrNumberFR(String addrNumberFR) {
        SessionRenew.addrNumberFR = addrNumberFR;
    }

    public static String getAddrProvinceCodeFR() {
        return addrProvinceCodeFR;
    }

    public static void setAddrProvinceCodeFR(String addrProvinceCodeFR) {
        SessionRenew.addrProvinceCodeFR = addrProvinceCodeFR;
    }

    public static String getAddrAmphurCodeFR() {
        return addrAmphurCodeFR;
    }

    public static void setAddrAmphurCodeFR(String addrAmphurCodeFR) {
        SessionRenew.addrAmphurCodeFR = addrAmphurCodeFR;
    }

    public static String getAddrTambolCodeFR() {
        return addrTambolCodeFR;
    }

    public static void setAddrTambolCodeFR(String addrTambolCodeFR) {
        SessionRenew.addrTambolCodeFR = addrTambolCodeFR;
    }

    /**
     * The beneficiary getters return exactly what the FR screens stored, including null when
     * unset.
     */
    public static String getBenTypeFR() {
        return benTypeFR;
    }

    public static void setBenTypeFR(String benTypeFR) {
        SessionRenew.benTypeFR = benTypeFR;
    }

    public static String getBenNameFR() {
        return benNameFR;
    }

    public static void setBenNameFR(String benNameFR) {
        SessionRenew.benNameFR = benNameFR;
    }

    public static String getBenSurnameFR() {
        return benSurnameFR;
    }

    public static void setBenSurnameFR(String benSurnameFR) {
        SessionRenew.benSurnameFR = benSurnameFR;
    }

    public static String getBenPrefixCodeFR() {
        return benPrefixCodeFR;
    }

    public static void setBenPrefixCodeFR(String benPrefixCodeFR) {
        SessionRenew.benPrefixCodeFR = benPrefixCodeFR;
    }

    public static String getBenRelationFR() {
        return benRelationFR;
    }

    /**
     * Stores the relation value as given; nothing links it to benTypeFR or checks the two
     * together.
     */
    public static void setBenRelationFR(String benRelationFR) {
        SessionRenew.benRelationFR = benRelationFR;
    }

    /**
     * Returns the FR quotation number, which is independent of the HI, PA and MO numbers.
     */
    public static String getQuotationNoFR() {
        return quotationNoFR;
    }

    public static void setQuotationNoFR(String quotationNoFR) {
        SessionRenew.quotationNoFR = quotationNoFR;
    }

    /**
     * Returns the MO quotation number; clearSession resets it to null along with the others.
     */
    public static String getQuotationNoMO() {
        return quotationNoMO;
    }

    public static void setQuotationNoMO(String quotationNoMO) {
        SessionRenew.quotationNoMO = quotationNoMO;
    }

    public static String getQuotationNoHI() {
        return quotationNoHI;
    }

    /**
     * Stores the HI quotation number without touching any HI customer field.
     */
    public static void setQuotationNoHI(String quotationNoHI) {
        SessionRenew.quotationNoHI = quotationNoHI;
    }

    public static String getQuotationNoPA() {
        return quotationNoPA;
    }

    /**
     * Sets the PA quotation number. Like every setter here, it changes shared state visible to all
     * callers.
     */
    public static void setQuotationNoPA(String quotationNoPA) {
        SessionRenew.quotationNoPA = quotationNoPA;
    }
}
