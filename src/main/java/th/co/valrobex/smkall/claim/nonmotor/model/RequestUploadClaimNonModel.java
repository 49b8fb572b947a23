/*
 * Holds one file entry for a non-motor claim as a Gson-mapped request body. Its eleven fields are
 * filled by the constructor or by setters and each is written unchanged under its @SerializedName
 * key. fileName, fileExtension and image are independent Strings, and nothing here checks that
 * they agree. No field is validated or derived.
 */
package th.co.valrobex.smkall.claim.nonmotor.model;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * RequestUploadDocAttachClaimNonModel repeats these keys and adds more, but the two classes share
 * no supertype. A change to a shared key here must be made there separately.
 */
public class RequestUploadClaimNonModel {

    @SerializedName("claimType")
    @Expose
    private String claimType;
    /**
     * seq is a boxed Integer, so null omits the key under default Gson settings while 0 is written
     * as 0. Nothing here assigns seq or checks it for uniqueness.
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
     * Only seq is not a String, so the ten String arguments can be swapped without a compile
     * error. The order is claimType, seq, group, type, desc, fileName, fileExtension, image,
     * imageDate, imageStatus, custRemark, and every value is stored as given.
     */
    public RequestUploadClaimNonModel(@Nullable String claimType, @Nullable Integer seq, @Nullable String group, @Nullable String type, @Nullable String desc, @Nullable String fileName, @Nullable String fileExtension, @Nullable String image, @Nullable String imageDate, @Nullable String imageStatus, @Nullable String custRemark) {
        this.claimType = claimType;
        this.seq = seq;
        this.group = group;
        this.type = type;
        this.desc = desc;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.image = image;
        this.imageDate = imageDate;
        this.imageStatus = imageStatus;
        this.custRemark = custRemark;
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
     * Returns the image String exactly as stored. This class neither encodes nor decodes it.
     */
    @Nullable
    public String getImage() {
        return image;
    }

    public void setImage(@Nullable String image) {
        this.image = image;
    }

    /**
     * imageDate is a String, so no date format is enforced before it is sent.
     */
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

}
