/*
 * Gson model of a response that lists banners and ads. Both lists start as null and stay null if
 * the JSON omits their key, so callers should treat null as an empty list. Ad and Banner have the
 * same six fields, read from same-named JSON keys: id, seq, image, directPath, label and
 * displayOn. Their all-arguments constructors also let code build items directly. Both are static
 * nested classes, so no outer instance is needed to create them.
 */
package th.co.valrobex.smkall.mainmenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseSurroundModel {
    /**
     * Gson replaces this initial null only when the banners key appears in the JSON.
     */
    @SerializedName("banners")
    @Expose
    private List<Banner> banners = null;
    @SerializedName("ads")
    @Expose
    private List<Ad> ads = null;


    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public void setAds(List<Ad> ads) {
        this.ads = ads;
    }

    /**
     * Has no no-argument constructor, so Gson creates instances without running one, and any field
     * whose key is missing stays null.
     */
    public static class Ad {
        @SerializedName("id")
        @Expose
        private Integer id;
        /**
         * Nothing in this class sorts by seq; the lists keep the order in which the JSON gives the
         * items.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("directPath")
        @Expose
        private String directPath;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("displayOn")
        @Expose
        private String displayOn;


        /**
         * Stores all six values exactly as given, nulls included, with no validation.
         */
        public Ad(Integer id, Integer seq, String image, String directPath, String label, String displayOn) {
            this.id = id;
            this.seq = seq;
            this.image = image;
            this.directPath = directPath;
            this.label = label;
            this.displayOn = displayOn;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDirectPath() {
            return directPath;
        }

        public void setDirectPath(String directPath) {
            this.directPath = directPath;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDisplayOn() {
            return displayOn;
        }

        public void setDisplayOn(String displayOn) {
            this.displayOn = displayOn;
        }

    }


    /**
     * Same fields and JSON keys as Ad, but a separate type. A Banner cannot be passed where an Ad
     * is expected, and a change to one class is not carried over to the other.
     */
    public static class Banner {
        @SerializedName("id")
        @Expose
        private Integer id;
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("directPath")
        @Expose
        private String directPath;
        @SerializedName("label")
        @Expose
        private String label;
        @SerializedName("displayOn")
        @Expose
        private String displayOn;


        public Banner(Integer id, Integer seq, String image, String directPath, String label, String displayOn) {
            this.id = id;
            this.seq = seq;
            this.image = image;
            this.directPath = directPath;
            this.label = label;
            this.displayOn = displayOn;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDirectPath() {
            return directPath;
        }

        public void setDirectPath(String directPath) {
            this.directPath = directPath;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getDisplayOn() {
            return displayOn;
        }

        public void setDisplayOn(String displayOn) {
            this.displayOn = displayOn;
        }

    }
}
