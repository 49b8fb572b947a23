/*
 * Read-only Gson target for one customer's profile: identity, card, contact details, address
 * codes, and friend and guest codes. Each field is filled from the JSON key of the same name and
 * returned by its getter. There are no setters, so values change only by parsing a new reply. Any
 * key missing from the JSON leaves its field null.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "users" object of the customer info reply. birthDate is "yyyy-MM-dd"; cardFlag is "C" for an
 * ID card and "P" for a passport.
 */
public class InfoCustomerModel {

    /**
     * Boxed, so it is null when the key is absent. Passing it where an int is expected, such as
     * the RequestUpdateUserProfileModel constructor, unboxes it and throws NullPointerException in
     * that case.
     */
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("customerNo")
    @Expose
    private String customerNo;
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("prefix")
    @Expose
    private String prefix;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    /**
     * Kept as text; nothing here parses or checks the format.
     */
    @SerializedName("birthDate")
    @Expose
    private String birthDate;
    @SerializedName("cardId")
    @Expose
    private String cardId;
    @SerializedName("cardFlag")
    @Expose
    private String cardFlag;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("lineId")
    @Expose
    private String lineId;
    @SerializedName("houseNo")
    @Expose
    private String houseNo;
    @SerializedName("villageNo")
    @Expose
    private String villageNo;
    @SerializedName("villageName")
    @Expose
    private String villageName;
    @SerializedName("lane")
    @Expose
    private String lane;
    @SerializedName("road")
    @Expose
    private String road;
    /**
     * The area of the address is held as three codes rather than names. The same-named fields of
     * RequestUpdateUserProfileModel carry them back on an update.
     */
    @SerializedName("tambonCode")
    @Expose
    private String tambonCode;
    @SerializedName("districtCode")
    @Expose
    private String districtCode;
    @SerializedName("provinceCode")
    @Expose
    private String provinceCode;
    /**
     * Kept as a String, so leading zeros and the exact digits from the server are preserved.
     */
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("friendCode")
    @Expose
    private String friendCode;
    @SerializedName("guestToken")
    @Expose
    private String guestToken;

    /**
     * May return null; see the field.
     */
    public Integer getId() {
        return id;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public String getUserName() {
        return userName;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardFlag() {
        return cardFlag;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmail() {
        return email;
    }

    public String getLineId() {
        return lineId;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getVillageNo() {
        return villageNo;
    }

    public String getVillageName() {
        return villageName;
    }

    public String getLane() {
        return lane;
    }

    public String getRoad() {
        return road;
    }

    public String getTambonCode() {
        return tambonCode;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getFriendCode() {
        return friendCode;
    }

    public String getGuestToken() {
        return guestToken;
    }
}
