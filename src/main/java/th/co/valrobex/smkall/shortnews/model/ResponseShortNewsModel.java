/*
 * Gson target for the short-news list reply: a result code and description, plus the items. Each
 * item carries its code, url, image, subject, description, date and read flag. Every field is kept
 * as received text, and any missing key leaves null, including the list itself.
 */
package th.co.valrobex.smkall.shortnews.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseShortNewsModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null when the key is absent, so callers must check before iterating.
     */
    @SerializedName("shortNewsList")
    @Expose
    private List<ShortNewsList> shortNewsList;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<ShortNewsList> getShortNewsList() {
        return shortNewsList;
    }

    /**
     * transactionDate is "dd/MM/yyyy HH:mm"; readFlag is "N" while the item is unread.
     */
    public static class ShortNewsList {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("url")
        @Expose
        private String url;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("subject")
        @Expose
        private String subject;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Kept as text; nothing here parses the date.
         */
        @SerializedName("transactionDate")
        @Expose
        private String transactionDate;
        /**
         * The only field with a setter, so an item's read state can be changed in memory. Nothing
         * in this class sends that change back to the server.
         */
        @SerializedName("readFlag")
        @Expose
        private String readFlag;

        public String getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }

        public String getImage() {
            return image;
        }

        public String getSubject() {
            return subject;
        }

        public String getDescription() {
            return description;
        }

        public String getTransactionDate() {
            return transactionDate;
        }

        public String getReadFlag() {
            return readFlag;
        }

        public void setReadFlag(String readFlag) {
            this.readFlag = readFlag;
        }
    }
}
