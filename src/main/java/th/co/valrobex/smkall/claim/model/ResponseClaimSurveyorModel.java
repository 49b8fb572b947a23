/*
 * Gson response model with four surveyor strings: code, name, phone and image. It has no explicit
 * constructor, so the fields are set only by Gson or the setters. A key missing from the JSON
 * leaves its field null, so callers should check before using a value.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseClaimSurveyorModel {

    @SerializedName("surveyorCode")
    @Expose
    private String surveyorCode;
    @SerializedName("surveyorName")
    @Expose
    private String surveyorName;
    @SerializedName("surveyorTel")
    @Expose
    private String surveyorTel;
    /**
     * Kept as an unparsed string; this class does not load or decode it.
     */
    @SerializedName("surveyorImage")
    @Expose
    private String surveyorImage;

    public String getSurveyorCode() {
        return surveyorCode;
    }

    public void setSurveyorCode(String surveyorCode) {
        this.surveyorCode = surveyorCode;
    }

    public String getSurveyorName() {
        return surveyorName;
    }

    public void setSurveyorName(String surveyorName) {
        this.surveyorName = surveyorName;
    }

    public String getSurveyorTel() {
        return surveyorTel;
    }

    public void setSurveyorTel(String surveyorTel) {
        this.surveyorTel = surveyorTel;
    }

    public String getSurveyorImage() {
        return surveyorImage;
    }

    public void setSurveyorImage(String surveyorImage) {
        this.surveyorImage = surveyorImage;
    }

}
