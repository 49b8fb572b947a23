/*
 * Holds the Gson-mapped response body that carries a list of inspection image records. Each Detail
 * holds an app number, car group and side, description, file name and extension, image string and
 * date, image status, customer and admin remarks, and a flag. Gson fills the fields by the JSON
 * keys named in @SerializedName, and every field carries @Expose, so the mapping still works when
 * the Gson instance is set to skip unexposed fields. The outer class only wraps the list and adds
 * no logic.
 */
package th.co.valrobex.smkall.carinspec.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCarInspecDetailModel {

    @SerializedName("details")
    @Expose
    private List<Detail> details = null;

    public List<Detail> getDetails() {
        return details;
    }

    /**
     * The list is stored by reference, so later changes the caller makes to it show through
     * getDetails.
     */
    public void setDetails(List<Detail> details) {
        this.details = details;
    }

    /**
     * Static nested, so it can be created without an enclosing instance. It has no no-arg
     * constructor, and Gson by default then allocates it without calling any constructor and sets
     * the fields by reflection.
     */
    public static class Detail {

        /**
         * Every field is a String, including imageDate and imageStatus, so no date or status
         * parsing happens here. The JSON text is kept as is, and a key missing from the JSON
         * leaves its field null.
         */
        @SerializedName("appNo")
        @Expose
        private String appNo;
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
        @SerializedName("image")
        @Expose
        private String image;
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
         * Takes the twelve values in the same order as the fields are declared and stores each as
         * given, nulls included. Neighbours of the same type, such as remarkCust and remarkAdmin
         * or fileName and fileExtension, compile fine if swapped, so argument order must be
         * checked by eye.
         */
        public Detail(String appNo, String carGroup, String carSide, String desc, String fileName, String fileExtension, String image, String imageDate, String imageStatus, String remarkCust, String remarkAdmin, String flag) {
            this.appNo = appNo;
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

        public String getAppNo() {
            return appNo;
        }

        public void setAppNo(String appNo) {
            this.appNo = appNo;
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
}
