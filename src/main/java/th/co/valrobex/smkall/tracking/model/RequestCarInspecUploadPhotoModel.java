/*
 * Holds the data of one car-inspection photo upload request as plain strings, which Gson maps to
 * and from JSON. Each field's JSON key is fixed by its @SerializedName annotation, so renaming a
 * Java field leaves the wire format unchanged, while editing an annotation changes it. Values
 * enter through the eleven-argument constructor and may be replaced later through the setters. The
 * getters return exactly what was stored, with no checks or conversion.
 */
package th.co.valrobex.smkall.tracking.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so every instance is built with all eleven values at once.
 * Null is accepted for any of them because nothing is checked.
 */
public class RequestCarInspecUploadPhotoModel {
    @SerializedName("carGroup")
    @Expose
    private String carGroup;
    @SerializedName("carSide")
    @Expose
    private String carSide;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("fileName")
    @Expose
    private String fileName;
    @SerializedName("fileExtension")
    @Expose
    private String fileExtension;
    /**
     * image is an ordinary String like the rest and is stored unchanged, whatever encoding the
     * caller puts in. fileName and fileExtension are carried separately beside it and are not
     * derived from it.
     */
    @SerializedName("image")
    @Expose
    private String image;
    /**
     * imageDate is a String, not a date type, so no format is enforced here.
     */
    @SerializedName("imageDate")
    @Expose
    private String imageDate;
    @SerializedName("imageStatus")
    @Expose
    private String imageStatus;
    @SerializedName("remarkCust")
    @Expose
    private String remarkCust;
    @SerializedName("remarkAdmin")
    @Expose
    private String remarkAdmin;
    @SerializedName("flag")
    @Expose
    private String flag;

    /**
     * Arguments are positional and all of type String. Passing two in the wrong order, for example
     * remarkAdmin where remarkCust belongs, still compiles and silently fills the wrong JSON key.
     */
    public RequestCarInspecUploadPhotoModel(String carGroup, String carSide, String desc, String fileName, String fileExtension, String image, String imageDate, String imageStatus, String remarkCust, String remarkAdmin, String flag) {
        this.carGroup = carGroup;
        this.carSide = carSide;
        this.desc = desc;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.image = image;
        this.imageDate = imageDate;
        this.imageStatus = imageStatus;
        this.remarkCust = remarkCust;
        this.remarkAdmin = remarkAdmin;
        this.flag = flag;
    }

    public String getCarGroup() {
        return carGroup;
    }

    public void setCarGroup(String carGroup) {
        this.carGroup = carGroup;
    }

    public String getCarSide() {
        return carSide;
    }

    public void setCarSide(String carSide) {
        this.carSide = carSide;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileExtension() {
        return fileExtension;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageDate() {
        return imageDate;
    }

    public void setImageDate(String imageDate) {
        this.imageDate = imageDate;
    }

    public String getImageStatus() {
        return imageStatus;
    }

    public void setImageStatus(String imageStatus) {
        this.imageStatus = imageStatus;
    }

    public String getRemarkCust() {
        return remarkCust;
    }

    public void setRemarkCust(String remarkCust) {
        this.remarkCust = remarkCust;
    }

    public String getRemarkAdmin() {
        return remarkAdmin;
    }

    public void setRemarkAdmin(String remarkAdmin) {
        this.remarkAdmin = remarkAdmin;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
