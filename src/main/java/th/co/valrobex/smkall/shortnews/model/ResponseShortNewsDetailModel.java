/*
 * Gson target for one short-news item's detail: image, subject and description text, each returned
 * as received, and null when its key is absent.
 */
package th.co.valrobex.smkall.shortnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseShortNewsDetailModel {

    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("subject")
    @Expose
    private String subject;
    @SerializedName("description")
    @Expose
    private String description;

    public String getImage() {
        return image;
    }

    public String getSubject() {
        return subject;
    }

    public String getDescription() {
        return description;
    }
}
