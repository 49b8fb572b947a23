/*
 * Gson reply that holds a single image string under images.image; images is null if that key is
 * missing.
 */
package th.co.valrobex.smkall.profile.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseImageUserProfileModel {

    @SerializedName("images")
    @Expose
    private Images images;

    public Images getImages() {
        return images;
    }

    public static class Images {

        @SerializedName("image")
        @Expose
        private String image;

        public String getImage() {
            return image;
        }
    }
}
