/*
 * Request body for booking a garage repair, turned into JSON by Gson. It carries the claims
 * concerned, the vehicle's licence data, the customer's name and phone, the chosen garage, and up
 * to three candidate repair slots. The @SerializedName values fix the JSON keys, so renaming a
 * Java field leaves the wire format unchanged. The model does no checking: every value is stored
 * and sent exactly as the caller gives it.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Callers normally fill it in one step through the full constructor; the setters let single values
 * be changed afterwards.
 */
public class RequestAppointGarageRepairModel {

    /**
     * Starts as null rather than an empty list. With Gson's default settings a null field is left
     * out of the JSON, while an empty list is written as [].
     */
    @SerializedName("claimList")
    @Expose
    private List<ClaimList> claimList = null;
    /**
     * Licence number and its province travel as two separate keys, matching the order of the
     * constructor's second and third parameters.
     */
    @SerializedName("licenseNo")
    @Expose
    private String licenseNo;
    @SerializedName("licenseProvince")
    @Expose
    private String licenseProvince;
    @SerializedName("customerFirstName")
    @Expose
    private String customerFirstName;
    @SerializedName("customerLastName")
    @Expose
    private String customerLastName;
    @SerializedName("customerTel")
    @Expose
    private String customerTel;
    @SerializedName("carMarkCode")
    @Expose
    private String carMarkCode;
    /**
     * The code and the description of the garage are both sent, and nothing here checks that they
     * belong together.
     */
    @SerializedName("garageCode")
    @Expose
    private String garageCode;
    @SerializedName("garageDesc")
    @Expose
    private String garageDesc;
    /**
     * The three numbered slots pair by number with repairTime1 to repairTime3, and each is a plain
     * string with no format checked here.
     */
    @SerializedName("repairDate1")
    @Expose
    private String repairDate1;
    @SerializedName("repairDate2")
    @Expose
    private String repairDate2;
    @SerializedName("repairDate3")
    @Expose
    private String repairDate3;
    @SerializedName("repairTime1")
    @Expose
    private String repairTime1;
    @SerializedName("repairTime2")
    @Expose
    private String repairTime2;
    @SerializedName("repairTime3")
    @Expose
    private String repairTime3;

    /**
     * Stores each argument in its field with no validation. The list reference is kept directly,
     * so later changes to the caller's list appear in this object. The six slot arguments come in
     * the order date1, date2, date3, time1, time2, time3, and because they are all String, mixing
     * them up still compiles.
     */
    public RequestAppointGarageRepairModel(List<ClaimList> claimList, String licenseNo, String licenseProvince,
                                           String customerFirstName, String customerLastName, String customerTel,
                                           String carMarkCode, String garageCode, String garageDesc, String repairDate1,
                                           String repairDate2, String repairDate3, String repairTime1,
                                           String repairTime2, String repairTime3) {
        this.claimList = claimList;
        this.licenseNo = licenseNo;
        this.licenseProvince = licenseProvince;
        this.customerFirstName = customerFirstName;
        this.customerLastName = customerLastName;
        this.customerTel = customerTel;
        this.carMarkCode = carMarkCode;
        this.garageCode = garageCode;
        this.garageDesc = garageDesc;
        this.repairDate1 = repairDate1;
        this.repairDate2 = repairDate2;
        this.repairDate3 = repairDate3;
        this.repairTime1 = repairTime1;
        this.repairTime2 = repairTime2;
        this.repairTime3 = repairTime3;
    }

    public List<ClaimList> getClaimList() {
        return claimList;
    }

    public void setClaimList(List<ClaimList> claimList) {
        this.claimList = claimList;
    }

    public String getLicenseNo() {
        return licenseNo;
    }

    public void setLicenseNo(String licenseNo) {
        this.licenseNo = licenseNo;
    }

    public String getLicenseProvince() {
        return licenseProvince;
    }

    public void setLicenseProvince(String licenseProvince) {
        this.licenseProvince = licenseProvince;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    public String getCustomerTel() {
        return customerTel;
    }

    public void setCustomerTel(String customerTel) {
        this.customerTel = customerTel;
    }

    public String getCarMarkCode() {
        return carMarkCode;
    }

    public void setCarMarkCode(String carMarkCode) {
        this.carMarkCode = carMarkCode;
    }

    public String getGarageCode() {
        return garageCode;
    }

    public void setGarageCode(String garageCode) {
        this.garageCode = garageCode;
    }

    public String getGarageDesc() {
        return garageDesc;
    }

    public void setGarageDesc(String garageDesc) {
        this.garageDesc = garageDesc;
    }

    public String getRepairDate1() {
        return repairDate1;
    }

    public void setRepairDate1(String repairDate1) {
        this.repairDate1 = repairDate1;
    }

    public String getRepairDate2() {
        return repairDate2;
    }

    public void setRepairDate2(String repairDate2) {
        this.repairDate2 = repairDate2;
    }

    public String getRepairDate3() {
        return repairDate3;
    }

    public void setRepairDate3(String repairDate3) {
        this.repairDate3 = repairDate3;
    }

    public String getRepairTime1() {
        return repairTime1;
    }

    public void setRepairTime1(String repairTime1) {
        this.repairTime1 = repairTime1;
    }

    public String getRepairTime2() {
        return repairTime2;
    }

    public void setRepairTime2(String repairTime2) {
        this.repairTime2 = repairTime2;
    }

    public String getRepairTime3() {
        return repairTime3;
    }

    public void setRepairTime3(String repairTime3) {
        this.repairTime3 = repairTime3;
    }

    /**
     * Wraps one claim number, so that each claimList entry serializes as an object with a single
     * claimNo key rather than as a bare string.
     */
    public static class ClaimList {
        @SerializedName("claimNo")
        @Expose
        private String claimNo;

        /**
         * The only constructor needs the number up front; a null argument leaves the key out under
         * Gson's defaults.
         */
        public ClaimList(String claimNo) {
            this.claimNo = claimNo;
        }

        public String getClaimNo() {
            return claimNo;
        }

        public void setClaimNo(String claimNo) {
            this.claimNo = claimNo;
        }
    }
}
