/*
 * Gson-mapped response body with seven String fields, each tied by @SerializedName to a JSON key
 * spelled exactly like the field. Renaming a Java field therefore keeps the wire format, but
 * editing one of the key strings stops that value from parsing. Every value stays raw text, and
 * any key absent from the JSON leaves its field null.
 */
package th.co.valrobex.smkall.service.model;

import com.google.gson.annotations.SerializedName;

public class ResponseResultModel {

    @SerializedName("resultCode")
    private String resultCode;
    @SerializedName("resultDesc")
    private String resultDesc;

    @SerializedName("token")
    private String token;
    /**
     * effectiveDate and noClaimBonus are kept as strings, not dates or numbers, so whoever reads
     * them must parse the text and cope with null.
     */
    @SerializedName("effectiveDate")
    private String effectiveDate;
    @SerializedName("noClaimBonus")
    private String noClaimBonus;
    /**
     * noticeNo and userName follow the same rule: no validation or trimming happens here, so the
     * getters return exactly what Gson read.
     */
    @SerializedName("noticeNo")
    private String noticeNo;
    @SerializedName("userName")
    private String userName;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getNoClaimBonus() {
        return noClaimBonus;
    }

    public void setNoClaimBonus(String noClaimBonus) {
        this.noClaimBonus = noClaimBonus;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
