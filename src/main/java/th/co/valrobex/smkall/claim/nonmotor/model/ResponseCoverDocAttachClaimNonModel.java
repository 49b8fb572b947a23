/*
 * Gson-mapped reply listing the documents a claim can carry, each with a code, text and required
 * flag, beside a result code and text. Each DocAttach also holds a list of
 * RequestUploadDocAttachClaimNonModel items, and both requireFlag and that list have setters, so
 * they can change after parsing while code and desc stay as received.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCoverDocAttachClaimNonModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("docAttaches")
    @Expose
    private List<DocAttach> docAttaches;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<DocAttach> getDocAttaches() {
        return docAttaches;
    }

    public static class DocAttach {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("desc")
        @Expose
        private String desc;
        /**
         * Kept as a String from the reply, not a boolean; setRequireFlag overwrites it in place on
         * this shared object, so every holder of the same DocAttach sees the change.
         */
        @SerializedName("requireFlag")
        @Expose
        private String requireFlag;
        /** The photos the user attaches to this document; kept on the client only. */
        private List<RequestUploadDocAttachClaimNonModel> requestUploadDocAttachClaimNonModel;

        /**
         * Stores the given list itself, not a copy, so later changes made by the caller through
         * that list show here as well.
         */
        public DocAttach(String code, String desc, String requireFlag, List<RequestUploadDocAttachClaimNonModel> requestUploadDocAttachClaimNonModel) {
            this.code = code;
            this.desc = desc;
            this.requireFlag = requireFlag;
            this.requestUploadDocAttachClaimNonModel = requestUploadDocAttachClaimNonModel;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getRequireFlag() {
            return requireFlag;
        }

        public void setRequireFlag(String requireFlag) {
            this.requireFlag = requireFlag;
        }

        public List<RequestUploadDocAttachClaimNonModel> getRequestUploadDocAttachClaimNonModel() {
            return requestUploadDocAttachClaimNonModel;
        }

        public void setRequestUploadDocAttachClaimNonModel(List<RequestUploadDocAttachClaimNonModel> requestUploadDocAttachClaimNonModel) {
            this.requestUploadDocAttachClaimNonModel = requestUploadDocAttachClaimNonModel;
        }
    }
}
