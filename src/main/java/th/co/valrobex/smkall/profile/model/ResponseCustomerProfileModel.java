/*
 * Receives the JSON reply of a customer policy lookup as one tree: the top-level result code and
 * description, one Customerpolices wrapper, its list of CustomerPolicy entries and, inside each
 * entry, a Cover of benefit amounts. Gson binds each field through reflection by its
 * @SerializedName key, not through the getters and setters. Renaming a Java field is therefore
 * harmless, while changing a key string breaks the mapping. Keys absent from the JSON leave object
 * fields null and primitive fields at their defaults, so readers must null-check before unboxing
 * or walking down the tree.
 */
package th.co.valrobex.smkall.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top of the response tree; the policy data is reached through getCustomerpolices(), which returns
 * null when the reply has no customerpolices key.
 */
public class ResponseCustomerProfileModel {
    @SerializedName("resultCode")
    private String resultCode;
    @SerializedName("resultDesc")
    private String resultDesc;
    /**
     * A single object, not a list: if the value under customerpolices is a JSON array, Gson throws
     * a JsonSyntaxException instead of filling it.
     */
    @SerializedName("customerpolices")
    @Expose
    private Customerpolices customerpolices;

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

    public Customerpolices getCustomerpolices() {
        return customerpolices;
    }

    public void setCustomerpolices(Customerpolices customerpolices) {
        this.customerpolices = customerpolices;
    }

    /**
     * Inner (non-static) class, so building one in Java code needs an enclosing instance, as in
     * response.new Customerpolices(). It groups the summary values of the reply with the list of
     * policies.
     */
    public class Customerpolices {

        /**
         * point keeps the raw String from the JSON. Numeric use needs an explicit parse such as
         * Integer.parseInt, which throws NumberFormatException for null, empty or non-numeric
         * text.
         */
        @SerializedName("point")
        @Expose
        private String point;

        /**
         * trackingNum, policyNum and claimNum are kept as Strings, so whatever text the JSON holds
         * is returned unchanged, with no numeric check.
         */
        @SerializedName("trackingNum")
        @Expose
        private String trackingNum;

        @SerializedName("policyNum")
        @Expose
        private String policyNum;

        @SerializedName("claimNum")
        @Expose
        private String claimNum;

        /**
         * Stays null, not empty, when the JSON has no customerPolicy key or holds null there, so
         * iterate only after a null check; an empty JSON array gives an empty list instead.
         */
        @SerializedName("customerPolicy")
        @Expose
        private List<CustomerPolicy> customerPolicy = null;

        public String getPoint() {
            return point;
        }

        public void setPoint(String point) {
            this.point = point;
        }

        public String getTrackingNum() {
            return trackingNum;
        }

        public void setTrackingNum(String trackingNum) {
            this.trackingNum = trackingNum;
        }

        public String getPolicyNum() {
            return policyNum;
        }

        public void setPolicyNum(String policyNum) {
            this.policyNum = policyNum;
        }

        public String getClaimNum() {
            return claimNum;
        }

        public void setClaimNum(String claimNum) {
            this.claimNum = claimNum;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public List<CustomerPolicy> getCustomerPolicy() {
            return customerPolicy;
        }

        /**
         * Stores the given reference as is: null is accepted, and later changes to the caller's
         * list show through here.
         */
        public void setCustomerPolicy(List<CustomerPolicy> customerPolicy) {
            this.customerPolicy = customerPolicy;
        }
    }

    /**
     * Static nested class, unlike Customerpolices and Cover, so it can be created without an outer
     * instance. One object of the customerPolicy array maps to one instance, and any object-typed
     * field may be null for a given entry.
     */
    public static class CustomerPolicy {

        /**
         * policyNumber and policyNumberCom each have a matching ...Format field further down; the
         * four keys are filled independently, and nothing here keeps them consistent.
         */
        @SerializedName("policyNumber")
        @Expose
        private String policyNumber;
        @SerializedName("policyNumberCom")
        @Expose
        private String policyNumberCom;
        @SerializedName("refNo")
        @Expose
        private String refNo;
        /**
         * The name parts arrive as three separate keys. Joining them needs null handling, since
         * String concatenation turns a null into the text "null", e.g. "A " + null gives "A null".
         */
        @SerializedName("titleName")
        @Expose
        private String titleName;
        @SerializedName("firstName")
        @Expose
        private String firstName;
        @SerializedName("lastName")
        @Expose
        private String lastName;
        @SerializedName("citizenId")
        @Expose
        private String citizenId;
        @SerializedName("carLicense")
        @Expose
        private String carLicense;
        @SerializedName("carProvince")
        @Expose
        private String carProvince;
        /**
         * suminsure is a String, so sums or comparisons need a parse first. Comparing two such
         * Strings with compareTo orders them as text, so "900" sorts after "1000".
         */
        @SerializedName("suminsure")
        @Expose
        private String suminsure;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("productDesc")
        @Expose
        private String productDesc;
        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("campaignName")
        @Expose
        private String campaignName;
        /**
         * effectiveDate and expiryDate are Doubles, so a JSON number lands here as a
         * floating-point value and an absent key leaves null. Unboxing null, as in double d =
         * getEffectiveDate(), throws NullPointerException. Whole numbers above 2^53
         * (9007199254740992) cannot all be held exactly in a double.
         */
        @SerializedName("effectiveDate")
        @Expose
        private Double effectiveDate;
        @SerializedName("expiryDate")
        @Expose
        private Double expiryDate;
        @SerializedName("findFlag")
        @Expose
        private String findFlag;
        /**
         * expiryDateSrt and effectiveDateSrt are separate String keys delivered next to the
         * numeric dates; nothing here derives one from the other, so both must come from the
         * reply.
         */
        @SerializedName("expiryDateSrt")
        @Expose
        private String expiryDateSrt;
        @SerializedName("effectiveDateSrt")
        @Expose
        private String effectiveDateSrt;
        @SerializedName("policyNumberFormat")
        @Expose
        private String policyNumberFormat;
        @SerializedName("policyNumberFormatCom")
        @Expose
        private String policyNumberFormatCom;
        @SerializedName("plcParrd")
        @Expose
        private String plcParrd;
        @SerializedName("source")
        @Expose
        private String source;
        @SerializedName("destination")
        @Expose
        private String destination;
        /**
         * period and travellerNum are Integers. A JSON value with a fraction such as 2.5 makes
         * Gson throw a JsonSyntaxException, and a missing key leaves null.
         */
        @SerializedName("period")
        @Expose
        private Integer period;
        @SerializedName("travelBy")
        @Expose
        private String travelBy;
        @SerializedName("travellerNum")
        @Expose
        private Integer travellerNum;
        @SerializedName("medicalFee")
        @Expose
        private String medicalFee;
        @SerializedName("readFlag")
        @Expose
        private String readFlag;
        @SerializedName("notificationNo")
        @Expose
        private String notificationNo;
        @SerializedName("planType")
        @Expose
        private String planType;
        @SerializedName("pattern")
        @Expose
        private String pattern;
        /**
         * comEffectiveDate and comExpiryDate follow the same Double-or-null rules as effectiveDate
         * and expiryDate; their text forms sit in the two com...Srt fields below.
         */
        @SerializedName("comEffectiveDate")
        @Expose
        private Double comEffectiveDate;
        @SerializedName("comExpiryDate")
        @Expose
        private Double comExpiryDate;
        @SerializedName("comEffectiveDateSrt")
        @Expose
        private String comEffectiveDateSrt;
        @SerializedName("comExpiryDateSrt")
        @Expose
        private String comExpiryDateSrt;
        /**
         * assethouseNo, buildingInsure and furnitureInsure, like medicalFee, are Strings, so any
         * amount among them must be parsed before numeric use.
         */
        @SerializedName("assethouseNo")
        @Expose
        private String assethouseNo;
        @SerializedName("buildingInsure")
        @Expose
        private String buildingInsure;
        @SerializedName("furnitureInsure")
        @Expose
        private String furnitureInsure;
        /**
         * Null when the entry has no cover key, so a chain such as getCover().getIpd() needs a
         * guard on getCover() first.
         */
        @SerializedName("cover")
        @Expose
        private Cover cover;
        @SerializedName("monthDesc")
        @Expose
        private String monthDesc;
        /**
         * month is an Integer that may be null, and monthDesc is a separate String; neither is
         * derived from the other here.
         */
        @SerializedName("month")
        @Expose
        private Integer month;

        /**
         * A primitive boolean, so a missing or JSON null isShortTerm key leaves false rather than
         * null. A string value is read with Boolean.parseBoolean, so "yes" becomes false.
         */
        @SerializedName("isShortTerm")
        @Expose
        private boolean isShortTerm;

        public String getPolicyNumber() {
            return policyNumber;
        }

        public void setPolicyNumber(String policyNumber) {
            this.policyNumber = policyNumber;
        }

        public String getPolicyNumberCom() {
            return policyNumberCom;
        }

        public void setPolicyNumberCom(String policyNumberCom) {
            this.policyNumberCom = policyNumberCom;
        }

        public String getRefNo() {
            return refNo;
        }

        public void setRefNo(String refNo) {
            this.refNo = refNo;
        }

        public String getTitleName() {
            return titleName;
        }

        public void setTitleName(String titleName) {
            this.titleName = titleName;
        }

        public String getFirstName() {
            return firstName;
        }

        public void setFirstName(String firstName) {
            this.firstName = firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public void setLastName(String lastName) {
            this.lastName = lastName;
        }

        public String getCitizenId() {
            return citizenId;
        }

        public void setCitizenId(String citizenId) {
            this.citizenId = citizenId;
        }

        public String getCarLicense() {
            return carLicense;
        }

        public void setCarLicense(String carLicense) {
            this.carLicense = carLicense;
        }

        public String getCarProvince() {
            return carProvince;
        }

        public void setCarProvince(String carProvince) {
            this.carProvince = carProvince;
        }

        public String getSuminsure() {
            return suminsure;
        }

        public void setSuminsure(String suminsure) {
            this.suminsure = suminsure;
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

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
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

        public Double getEffectiveDate() {
            return effectiveDate;
        }

        public void setEffectiveDate(Double effectiveDate) {
            this.effectiveDate = effectiveDate;
        }

        public Double getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(Double expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getFindFlag() {
            return findFlag;
        }

        public void setFindFlag(String findFlag) {
            this.findFlag = findFlag;
        }

        public String getExpiryDateSrt() {
            return expiryDateSrt;
        }

        public void setExpiryDateSrt(String expiryDateSrt) {
            this.expiryDateSrt = expiryDateSrt;
        }

        public String getEffectiveDateSrt() {
            return effectiveDateSrt;
        }

        public void setEffectiveDateSrt(String effectiveDateSrt) {
            this.effectiveDateSrt = effectiveDateSrt;
        }

        public String getPolicyNumberFormat() {
            return policyNumberFormat;
        }

        public void setPolicyNumberFormat(String policyNumberFormat) {
            this.policyNumberFormat = policyNumberFormat;
        }

        public String getPolicyNumberFormatCom() {
            return policyNumberFormatCom;
        }

        public void setPolicyNumberFormatCom(String policyNumberFormatCom) {
            this.policyNumberFormatCom = policyNumberFormatCom;
        }

        public String getPlcParrd() {
            return plcParrd;
        }

        public void setPlcParrd(String plcParrd) {
            this.plcParrd = plcParrd;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        public String getTravelBy() {
            return travelBy;
        }

        public void setTravelBy(String travelBy) {
            this.travelBy = travelBy;
        }

        public Integer getTravellerNum() {
            return travellerNum;
        }

        public void setTravellerNum(Integer travellerNum) {
            this.travellerNum = travellerNum;
        }

        public String getMedicalFee() {
            return medicalFee;
        }

        public void setMedicalFee(String medicalFee) {
            this.medicalFee = medicalFee;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }

        public String getNotificationNo() {
            return notificationNo;
        }

        public void setNotificationNo(String notificationNo) {
            this.notificationNo = notificationNo;
        }

        public String getPlanType() {
            return planType;
        }

        public void setPlanType(String planType) {
            this.planType = planType;
        }

        public String getPattern() {
            return pattern;
        }

        public void setPattern(String pattern) {
            this.pattern = pattern;
        }

        public Double getComEffectiveDate() {
            return comEffectiveDate;
        }

        public void setComEffectiveDate(Double comEffectiveDate) {
            this.comEffectiveDate = comEffectiveDate;
        }

        public Double getComExpiryDate() {
            return comExpiryDate;
        }

        public void setComExpiryDate(Double comExpiryDate) {
            this.comExpiryDate = comExpiryDate;
        }

        public String getComEffectiveDateSrt() {
            return comEffectiveDateSrt;
        }

        public void setComEffectiveDateSrt(String comEffectiveDateSrt) {
            this.comEffectiveDateSrt = comEffectiveDateSrt;
        }

        public String getComExpiryDateSrt() {
            return comExpiryDateSrt;
        }

        public void setComExpiryDateSrt(String comExpiryDateSrt) {
            this.comExpiryDateSrt = comExpiryDateSrt;
        }

        public String getAssethouseNo() {
            return assethouseNo;
        }

        public void setAssethouseNo(String assethouseNo) {
            this.assethouseNo = assethouseNo;
        }

        public String getBuildingInsure() {
            return buildingInsure;
        }

        public void setBuildingInsure(String buildingInsure) {
            this.buildingInsure = buildingInsure;
        }

        public String getFurnitureInsure() {
            return furnitureInsure;
        }

        public void setFurnitureInsure(String furnitureInsure) {
            this.furnitureInsure = furnitureInsure;
        }

        public Cover getCover() {
            return cover;
        }

        public void setCover(Cover cover) {
            this.cover = cover;
        }

        /**
         * Gson reads and writes the field directly under the key isShortTerm, so these accessor
         * names play no part in the JSON mapping.
         */
        public boolean getIsShortTerm() {
            return isShortTerm;
        }

        public void setShortTerm(boolean shortTerm) {
            isShortTerm = shortTerm;
        }

        public Integer getMonth() {
            return month;
        }

        public void setMonth(Integer month) {
            this.month = month;
        }

        public String getMonthDesc() {
            return monthDesc;
        }

        public void setMonthDesc(String monthDesc) {
            this.monthDesc = monthDesc;
        }
    }

    /**
     * Inner (non-static) class like Customerpolices, so code that builds one needs an enclosing
     * instance, as in response.new Cover(). It is reached from a CustomerPolicy through
     * getCover().
     */
    public class Cover {
        /**
         * Each amount is a Double that stays null when its key is absent, so null-check before
         * unboxing. A quoted JSON number such as "1500" is still accepted and parsed to 1500.0.
         */
        @SerializedName("accidentFee")
        @Expose
        private Double accidentFee;

        @SerializedName("opdIpd")
        @Expose
        private Double opdIpd;

        @SerializedName("dailyCompensation")
        @Expose
        private Double dailyCompensation;

        /**
         * icuCcu is the one String in Cover, so numeric use needs a parse. Gson stores a JSON
         * number here as its text, e.g. 2000 becomes "2000".
         */
        @SerializedName("icuCcu")
        @Expose
        private String icuCcu;

        @SerializedName("ipd")
        @Expose
        private Double ipd;
        @SerializedName("opd")
        @Expose
        private Double opd;

        @SerializedName("roomFee")
        @Expose
        private Double roomFee;
        @SerializedName("surgicalFee")
        @Expose
        private Double surgicalFee;
        @SerializedName("doctorFee")
        @Expose
        private Double doctorFee;

        /**
         * ipdYear and roomFeeDay are keys of their own, apart from ipd and roomFee; nothing here
         * computes one from the other.
         */
        @SerializedName("ipdYear")
        @Expose
        private Double ipdYear;
        @SerializedName("roomFeeDay")
        @Expose
        private Double roomFeeDay;
        @SerializedName("withoutSkin")
        @Expose
        private Double withoutSkin;
        @SerializedName("withSkin")
        @Expose
        private Double withSkin;

        public Double getAccidentFee() {
            return accidentFee;
        }

        public void setAccidentFee(Double accidentFee) {
            this.accidentFee = accidentFee;
        }

        public Double getIpd() {
            return ipd;
        }

        public void setIpd(Double ipd) {
            this.ipd = ipd;
        }

        public Double getOpd() {
            return opd;
        }

        public void setOpd(Double opd) {
            this.opd = opd;
        }

        public Double getRoomFee() {
            return roomFee;
        }

        public void setRoomFee(Double roomFee) {
            this.roomFee = roomFee;
        }

        public Double getSurgicalFee() {
            return surgicalFee;
        }

        public void setSurgicalFee(Double surgicalFee) {
            this.surgicalFee = surgicalFee;
        }

        public Double getDoctorFee() {
            return doctorFee;
        }

        public void setDoctorFee(Double doctorFee) {
            this.doctorFee = doctorFee;
        }

        public Double getIpdYear() {
            return ipdYear;
        }

        public void setIpdYear(Double ipdYear) {
            this.ipdYear = ipdYear;
        }

        public Double getRoomFeeDay() {
            return roomFeeDay;
        }

        public void setRoomFeeDay(Double roomFeeDay) {
            this.roomFeeDay = roomFeeDay;
        }

        public Double getWithoutSkin() {
            return withoutSkin;
        }

        public void setWithoutSkin(Double withoutSkin) {
            this.withoutSkin = withoutSkin;
        }

        public Double getWithSkin() {
            return withSkin;
        }

        public void setWithSkin(Double withSkin) {
            this.withSkin = withSkin;
        }

        public Double getOpdIpd() {
            return opdIpd;
        }

        public void setOpdIpd(Double opdIpd) {
            this.opdIpd = opdIpd;
        }

        public Double getDailyCompensation() {
            return dailyCompensation;
        }

        public void setDailyCompensation(Double dailyCompensation) {
            this.dailyCompensation = dailyCompensation;
        }

        public String getIcuCcu() {
            return icuCcu;
        }

        public void setIcuCcu(String icuCcu) {
            this.icuCcu = icuCcu;
        }
    }
}
