/*
 * Receives a JSON reply listing a policy's attachments, which Gson fills into a list of
 * PolicyAttach entries, each holding the seq, type and filePdf strings under those keys.
 */
package th.co.valrobex.smkall.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseDocumentProfileModel {

    /**
     * Null, not empty, when the reply lacks policyAttachs, so check before iterating.
     */
    @SerializedName("policyAttachs")
    @Expose
    private List<PolicyAttach> policyAttachs = null;

    public List<PolicyAttach> getPolicyAttachs() {
        return policyAttachs;
    }

    public void setPolicyAttachs(List<PolicyAttach> policyAttachs) {
        this.policyAttachs = policyAttachs;
    }

    /**
     * Inner (non-static) class, so new instances in Java code need an enclosing
     * ResponseDocumentProfileModel.
     */
    public class PolicyAttach {

        @SerializedName("seq")
        @Expose
        private String seq;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("filePdf")
        @Expose
        private String filePdf;

        public String getSeq() {
            return seq;
        }

        public void setSeq(String seq) {
            this.seq = seq;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getFilePdf() {
            return filePdf;
        }

        public void setFilePdf(String filePdf) {
            this.filePdf = filePdf;
        }

    }

}
