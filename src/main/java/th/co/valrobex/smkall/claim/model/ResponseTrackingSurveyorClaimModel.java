/*
 * Carries one JSON reply about a claim and its surveyor: identifying codes, name, phone, an image
 * string and two coordinate pairs, all kept as raw strings. It has only getters, so Gson's
 * reflective field mapping is the only way the shown code fills the fields, and any key missing
 * from the JSON leaves its field null.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseTrackingSurveyorClaimModel {

    @SerializedName("claimNo")
    @Expose
    private String claimNo;
    @SerializedName("surveyorCode")
    @Expose
    private String surveyorCode;
    @SerializedName("surveyorName")
    @Expose
    private String surveyorName;
    @SerializedName("surveyorTel")
    @Expose
    private String surveyorTel;
    @SerializedName("surveyorImage")
    @Expose
    private String surveyorImage;

    public String getClaimNo() {
        return claimNo;
    }

    public String getSurveyorCode() {
        return surveyorCode;
    }

    public String getSurveyorName() {
        return surveyorName;
    }

    public String getSurveyorTel() {
        return surveyorTel;
    }

    public String getSurveyorImage() {
        return surveyorImage;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitudeLossPlace() {
        return latitudeLossPlace;
    }

    public String getLongitudeLossPlace() {
        return longitudeLossPlace;
    }

    /**
     * Both coordinate pairs are strings, so callers parse them to numbers themselves and must
     * handle null or non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String latitude;
    @SerializedName("longitude")
    @Expose
    private String longitude;

    @SerializedName("latitudeLossPlace")
    @Expose
    private String latitudeLossPlace;

    @SerializedName("longitudeLossPlace")
    @Expose
    private String longitudeLossPlace;

}
