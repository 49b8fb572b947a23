/*
 * Request body for a profile image upload: file name, extension, the image as a string, and a date
 * string. All four are set once in the constructor and have no getters, because Gson reads the
 * fields directly.
 */
package th.co.valrobex.smkall.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SendImageUserProfileModel {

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

    public SendImageUserProfileModel(String fileName, String fileExtension, String image, String imageDate) {
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.image = image;
        this.imageDate = imageDate;
    }
}
