/*
 * Parsed reply listing an assessment form's items. Each item carries a code, a display text and a
 * value. Only value has a setter, so the screen can record an answer in the same objects it
 * received.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAssessmentFormModel {

    @SerializedName("detail")
    @Expose
    private List<Detail> detail = null;

    public List<Detail> getDetail() {
        return detail;
    }

    public static class Detail {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("value")
        @Expose
        private String value;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getValue() {
            return value;
        }

        /**
         * Changes the parsed item in place. Any other code holding the same list sees the new
         * value.
         */
        public void setValue(String value) {
            this.value = value;
        }
    }
}
