/*
 * Holds three display strings, title, baht and suminsure, under Gson keys of the same names; since
 * all are text, no number formatting happens here.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseProductTAModel {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("baht")
    @Expose
    private String baht;
    @SerializedName("suminsure")
    @Expose
    private String suminsure;

    /**
     * There is no no-argument constructor, so code creating one must supply all three strings.
     */
    public ResponseProductTAModel(String title, String baht, String suminsure){
        this.title = title;
        this.baht = baht;
        this.suminsure = suminsure;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBaht() {
        return baht;
    }

    public void setBaht(String baht) {
        this.baht = baht;
    }

    public String getSuminsure() {
        return suminsure;
    }

    public void setSuminsure(String suminsure) {
        this.suminsure = suminsure;
    }
}
