package th.co.valrobex.smkall.mainmenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response for the main menu ads of one type; the entries have the same shape as the ads of
 * ResponseSurroundModel.
 */
public class ResponseAdModel {
    @SerializedName("ads")
    @Expose
    private List<ResponseSurroundModel.Ad> ads = null;

    public List<ResponseSurroundModel.Ad> getAds() {
        return ads;
    }

    public void setAds(List<ResponseSurroundModel.Ad> ads) {
        this.ads = ads;
    }
}
