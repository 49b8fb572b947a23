/*
 * One photo of the loss place with its position, sent as JSON through Gson. seq orders the photos
 * within an upload.
 */
package th.co.valrobex.smkall.claim.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestUploadImageLossPlaceModel {

    @SerializedName("seq")
    @Expose
    private int seq;
    @SerializedName("fileName")
    @Expose
    private String fileName;
    @SerializedName("fileExtension")
    @Expose
    private String fileExtension;
    /**
     * The photo's content, carried as a String.
     */
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("latitude")
    @Expose
    private String latitude;
    /**
     * Latitude and longitude are strings, stored exactly as the caller formatted them.
     */
    @SerializedName("longitude")
    @Expose
    private String longitude;

    public RequestUploadImageLossPlaceModel(int seq, String fileName, String fileExtension, String image, String latitude, String longitude) {
        this.seq = seq;
        this.fileName = fileName;
        this.fileExtension = fileExtension;
        this.image = image;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * The getters cover every field except fileExtension, which is only written to the JSON.
     */
    public int getSeq() {
        return seq;
    }

    public String getFileName() {
        return fileName;
    }

    public String getImage() {
        return image;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
