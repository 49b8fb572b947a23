/*
 * Collects all sixteen registration fields in one Gson-serializable object, so a single instance
 * can be carried across screens and then sent as the request body. Fourteen fields are fixed at
 * construction and only read through getters. pin and token also have setters, so they can be
 * filled in after the object exists.
 */
package th.co.valrobex.smkall.login.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Registration data kept in Singleton between the register form and the PIN screens. cardFlag is
 * "C" for an ID card and "P" for a passport; callBy is the channel and callByDesc the device label.
 */
public class RequestRegisterModel {

    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("firstName")
    @Expose
    private String firstName;
    @SerializedName("lastName")
    @Expose
    private String lastName;
    @SerializedName("mobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("birthDate")
    @Expose
    private String birthDate;
    @SerializedName("cardId")
    @Expose
    private String cardId;
    @SerializedName("cardFlag")
    @Expose
    private String cardFlag;
    @SerializedName("prefix")
    @Expose
    private String prefix;
    @SerializedName("lineId")
    @Expose
    private String lineId;
    @SerializedName("callBy")
    @Expose
    private String callBy;
    @SerializedName("callByDesc")
    @Expose
    private String callByDesc;
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("friendCode")
    @Expose
    private String friendCode;
    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Sixteen String parameters in the same order as the fields, with password second and email
     * after mobileNo. Any two can be swapped without a compile error, so callers must keep to this
     * order.
     */
    public RequestRegisterModel(String userName, String password, String firstName, String lastName, String mobileNo, String email, String birthDate,
                                String cardId, String cardFlag, String prefix, String lineId, String callBy,
                                String callByDesc, String pin, String friendCode, String token) {
        this.userName = userName;
        this.password = password;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobileNo = mobileNo;
        this.email = email;
        this.birthDate = birthDate;
        this.cardId = cardId;
        this.cardFlag = cardFlag;
        this.prefix = prefix;
        this.lineId = lineId;
        this.callBy = callBy;
        this.callByDesc = callByDesc;
        this.pin = pin;
        this.friendCode = friendCode;
        this.token = token;
    }

    /**
     * Getters return the stored references as they are; null stays null.
     */
    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getEmail() {
        return email;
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

    public String getPrefix() {
        return prefix;
    }

    public String getLineId() {
        return lineId;
    }

    public String getCallBy() {
        return callBy;
    }

    public String getCallByDesc() {
        return callByDesc;
    }

    public String getPin() {
        return pin;
    }

    public String getFriendCode() {
        return friendCode;
    }

    public String getToken() {
        return token;
    }

    /**
     * Changes this instance in place, so every screen holding the same reference sees the new PIN.
     */
    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * Same in-place update for the token, which the constructor may have set to null.
     */
    public void setToken(String token) {
        this.token = token;
    }
}
