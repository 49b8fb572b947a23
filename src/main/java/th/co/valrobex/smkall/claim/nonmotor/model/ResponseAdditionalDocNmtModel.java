/*
 * Gson-mapped reply of the additional-document call: a result code and text, photo entries split
 * into attachment and damaged lists under images, and the matching lists of names under desc.
 * Every class here has getters only, so Gson fills the fields by reflection and the app only reads
 * them. Any key the reply omits leaves its field null, including the lists, so callers need null
 * checks before iterating.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseAdditionalDocNmtModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * A JSON object, not an array; its two lists sit under their own keys.
     */
    @SerializedName("images")
    @Expose
    private Images images;
    /**
     * The top-level "desc" key holds the Desc object of name lists, while Damaged reuses "desc"
     * for a single string, so the two must not be mixed up when mapping.
     */
    @SerializedName("desc")
    @Expose
    private Desc desc;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public Images getImages() {
        return images;
    }

    public Desc getDesc() {
        return desc;
    }

    /**
     * The two lists are read independently; one can be present while the other is null.
     */
    public static class Images {

        @SerializedName("attachment")
        @Expose
        private List<Attachment> attachment;
        @SerializedName("damaged")
        @Expose
        private List<Damaged> damaged;

        public List<Attachment> getAttachment() {
            return attachment;
        }

        public List<Damaged> getDamaged() {
            return damaged;
        }
    }

    /** Names of the documents and photos the insurer still asks for. */
    public static class Desc {

        @SerializedName("attachment")
        @Expose
        private List<String> attachment;
        @SerializedName("damaged")
        @Expose
        private List<String> damaged;

        public List<String> getAttachment() {
            return attachment;
        }

        public List<String> getDamaged() {
            return damaged;
        }
    }

    /**
     * One document photo entry; unlike Damaged it carries docCode and docDesc but no group, type,
     * desc or custRemark.
     */
    public static class Attachment {

        /**
         * Boxed Integer, so an absent seq stays null, and unboxing it to int would throw
         * NullPointerException.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("claimType")
        @Expose
        private String claimType;
        @SerializedName("docCode")
        @Expose
        private String docCode;
        @SerializedName("docDesc")
        @Expose
        private String docDesc;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("imageStatus")
        @Expose
        private String imageStatus;
        @SerializedName("adminRemark")
        @Expose
        private String adminRemark;

        public Integer getSeq() {
            return seq;
        }

        public String getClaimType() {
            return claimType;
        }

        public String getDocCode() {
            return docCode;
        }

        public String getDocDesc() {
            return docDesc;
        }

        public String getImage() {
            return image;
        }

        public String getImageStatus() {
            return imageStatus;
        }

        public String getAdminRemark() {
            return adminRemark;
        }
    }

    /**
     * One damage photo entry; it adds group, type, desc and custRemark to the fields it shares
     * with Attachment, and has no docCode or docDesc.
     */
    public static class Damaged {

        /**
         * Null when the reply leaves it out, as in Attachment.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("claimType")
        @Expose
        private String claimType;
        @SerializedName("group")
        @Expose
        private String group;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("desc")
        @Expose
        private String desc;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("imageStatus")
        @Expose
        private String imageStatus;
        @SerializedName("custRemark")
        @Expose
        private String custRemark;
        @SerializedName("adminRemark")
        @Expose
        private String adminRemark;

        public Integer getSeq() {
            return seq;
        }

        public String getClaimType() {
            return claimType;
        }

        public String getGroup() {
            return group;
        }

        public String getType() {
            return type;
        }

        public String getDesc() {
            return desc;
        }

        public String getImage() {
            return image;
        }

        public String getImageStatus() {
            return imageStatus;
        }

        public String getCustRemark() {
            return custRemark;
        }

        public String getAdminRemark() {
            return adminRemark;
        }
    }
}
