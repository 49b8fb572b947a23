/*
 * Gson request body, built either all at once by the 22-argument constructor or empty and then
 * filled through the five setters. The default Gson from GsonConverterFactory.create() does not
 * serialize null fields, so any field left unset is left out of the JSON. That Gson also ignores
 * @Expose, so every field is eligible to be sent.
 */
package th.co.valrobex.smkall.selectedsidemenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of updateProfile and updateMobileNo. callBy is the channel ("MOBILE") and callByDesc the
 * device label; token is the one from the OTP check of a mobile no. change.
 */
public class RequestUpdateUserProfileModel {

    @SerializedName("id")
    @Expose
    private Integer id;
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
    @SerializedName("birthDate")
    @Expose
    private String birthDate;
    @SerializedName("cardId")
    @Expose
    private String cardId;
    @SerializedName("cardFlag")
    @Expose
    private String cardFlag;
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
    @SerializedName("tambonCode")
    @Expose
    private String tambonCode;
    @SerializedName("districtCode")
    @Expose
    private String districtCode;
    @SerializedName("provinceCode")
    @Expose
    private String provinceCode;
    @SerializedName("postalCode")
    @Expose
    private String postalCode;
    @SerializedName("callBy")
    @Expose
    private String callBy;
    @SerializedName("callByDesc")
    @Expose
    private String callByDesc;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    /**
     * Set only through setToken; neither constructor fills it.
     */
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Leaves every field null. Only id, mobileNo, callBy, callByDesc and token can then be set, so
     * a body built this way sends just those fields.
     */
    public RequestUpdateUserProfileModel() {
    }

    /**
     * The parameters follow the field declaration order. Every one after id is a String, so
     * swapping neighbours such as firstName and lastName still compiles. id is a primitive int
     * here, so it can never be null through this path.
     */
    public RequestUpdateUserProfileModel(int id, String userName, String prefix, String firstName, String lastName, String birthDate,
                                         String cardId, String cardFlag, String email, String lineId, String houseNo, String villageNo,
                                         String villageName, String lane, String road, String tambonCode, String districtCode,
                                         String provinceCode, String postalCode, String callBy, String callByDesc, String mobileNo) {
        this.id = id;
        this.userName = userName;
        this.prefix = prefix;
        this.firstName = firstName;
        this.lastName = lastName;
        this.birthDate = birthDate;
        this.cardId = cardId;
        this.cardFlag = cardFlag;
        this.email = email;
        this.lineId = lineId;
        this.houseNo = houseNo;
        this.villageNo = villageNo;
        this.villageName = villageName;
        this.lane = lane;
        this.road = road;
        this.tambonCode = tambonCode;
        this.districtCode = districtCode;
        this.provinceCode = provinceCode;
        this.postalCode = postalCode;
        this.callBy = callBy;
        this.callByDesc = callByDesc;
        this.mobileNo = mobileNo;
    }

    /**
     * Takes an Integer, so unlike the constructor it can set null, which removes id from the JSON.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public void setCallBy(String callBy) {
        this.callBy = callBy;
    }

    public void setCallByDesc(String callByDesc) {
        this.callByDesc = callByDesc;
    }

    /**
     * Needed for any request that must carry the OTP token, because the constructor leaves token
     * null.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
