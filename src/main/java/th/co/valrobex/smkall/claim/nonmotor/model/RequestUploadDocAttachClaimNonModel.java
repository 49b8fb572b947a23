package th.co.valrobex.smkall.claim.nonmotor.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUploadDocAttachClaimNonModel {

    @SerializedName("claimType")
    @Expose
    private String claimType;
    /**
     * A boxed Integer: null is omitted under default Gson settings while 0 is written as 0. No
     * uniqueness or ordering is enforced here.
     */
    @SerializedName("seq")
    @Expose
    private Integer seq;
    @SerializedName("group")
    @Expose
    private String group;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * gropCoverDoc, docCode and docDesc are stored independently, and nothing checks that docDesc
     * matches docCode.
     */
    @SerializedName("gropCoverDoc")
    @Expose
    private String gropCoverDoc;
    @SerializedName("docCode")
    @Expose
    private String docCode;
    @SerializedName("docDesc")
    @Expose
    private String docDesc;
    @SerializedName("fileName")
    @Expose
    private String fileName;
    @SerializedName("fileExtension")
    @Expose
    private String fileExtension;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("imageDate")
    @Expose
    private String imageDate;
    @SerializedName("imageStatus")
    @Expose
    private String imageStatus;
    @SerializedName("custRemark")
    @Expose
    private String custRemark;
    /**
     * adminRemark is a separate key from custRemark. Both are free text with no length limit or
     * format check in this class.
     */
    @SerializedName("adminRemark")
    @Expose
    private String adminRemark;

    /**
     * Fourteen of the fifteen parameters are Strings and only seq is an Integer, so the order
     * matters: claimType, seq, group, type, desc, gropCoverDoc, docCode, docDesc, fileName,
     * fileExtension, image, imageDate, imageStatus, custRemark, adminRemark. Swapping two Strings
     * compiles and sends the values under the wrong keys. Null arguments are stored as null and
     * are omitted under default Gson settings.
     */
    public RequestUploadDocAttachClaimNonModel(@Nullable String claimType, @Nullable Integer seq, @Nullable String group, @Nullable String type, @Nullable String desc, @Nullable String gropCoverDoc, @Nullable String docCode, @Nullable String docDesc, @Nullable String fileName, @Nullable String fileExtension, @Nullable String image, @Nullable String imageDate, @Nullable String imageStatus, @Nullable String custRemark, @Nullable String adminRemark) {
        this.claimType = claimType;
        this.seq = seq;
        this.group = group;
        this.type = type;
        this.desc = desc;
        this.gropCoverDoc = gropCoverDoc;
        this.docCode = docCode;
        this.docDesc = docDesc;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.image = image;
        this.imageDate = imageDate;
        this.imageStatus = imageStatus;
        this.custRemark = custRemark;
        this.adminRemark = adminRemark;
    }

    @Nullable
    public String getClaimType() {
        return claimType;
    }

    public void setClaimType(@Nullable String claimType) {
        this.claimType = claimType;
    }

    /**
     * Returns a boxed Integer; unboxing null into an int throws NullPointerException.
     */
    @Nullable
    public Integer getSeq() {
        return seq;
    }

    public void setSeq(@Nullable Integer seq) {
        this.seq = seq;
    }

    @Nullable
    public String getGroup() {
        return group;
    }

    public void setGroup(@Nullable String group) {
        this.group = group;
    }

    @Nullable
    public String getType() {
        return type;
    }

    public void setType(@Nullable String type) {
        this.type = type;
    }

    @Nullable
    public String getDesc() {
        return desc;
    }

    public void setDesc(@Nullable String desc) {
        this.desc = desc;
    }

    @Nullable
    public String getGropCoverDoc() {
        return gropCoverDoc;
    }

    public void setGropCoverDoc(@Nullable String gropCoverDoc) {
        this.gropCoverDoc = gropCoverDoc;
    }

    @Nullable
    public String getDocCode() {
        return docCode;
    }

    public void setDocCode(@Nullable String docCode) {
        this.docCode = docCode;
    }

    @Nullable
    public String getDocDesc() {
        return docDesc;
    }

    public void setDocDesc(@Nullable String docDesc) {
        this.docDesc = docDesc;
    }

    @Nullable
    public String getFileName() {
        return fileName;
    }

    public void setFileName(@Nullable String fileName) {
        this.fileName = fileName;
    }

    @Nullable
    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(@Nullable String fileExtension) {
        this.fileExtension = fileExtension;
    }

    /**
     * Returns the image String exactly as stored, with no decoding or size check.
     */
    @Nullable
    public String getImage() {
        return image;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    @Nullable
    public String getImageDate() {
        return imageDate;
    }

    public void setImageDate(@Nullable String imageDate) {
        this.imageDate = imageDate;
    }

    @Nullable
    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(@Nullable String imageStatus) {
        this.imageStatus = imageStatus;
    }

    @Nullable
    public String getCustRemark() {
        return custRemark;
    }

    public void setCustRemark(@Nullable String custRemark) {
        this.custRemark = custRemark;
    }

    /**
     * Returns null unless a value was given to the constructor or to setAdminRemark.
     */
    @Nullable
    public String getAdminRemark() {
        return adminRemark;
    }

    public void setAdminRemark(@Nullable String adminRemark) {
        this.adminRemark = adminRemark;
    }

}
