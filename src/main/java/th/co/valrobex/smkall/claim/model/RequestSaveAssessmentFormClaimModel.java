/*
 * Request body that saves an assessment form: the notice number, the current step and a list of
 * code/value answers. Unlike most request models here, it is filled through setters, so fields not
 * set stay null.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestSaveAssessmentFormClaimModel {

    @SerializedName("noticeNo")
    @Expose
    private String noticeNo;
    @SerializedName("currentStep")
    @Expose
    private String currentStep;
    @SerializedName("detail")
    @Expose
    private List<Detail> detail = null;

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    public void setCurrentStep(String currentStep) {
        this.currentStep = currentStep;
    }

    public void setDetail(List<Detail> detail) {
        this.detail = detail;
    }

    /**
     * Has the same code and value keys as ResponseAssessmentFormModel.Detail, without desc, so an
     * answer can be built straight from a loaded item.
     */
    public static class Detail {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("value")
        @Expose
        private String value;

        public Detail(String code, String value) {
            this.code = code;
            this.value = value;
        }
    }
}
