/*
 * Bundles one selectable product's text attributes, its list position, and premium and cover
 * objects of types nested in ResponseProductCalPremiumModel. Gson maps these to and from the named
 * JSON keys, and the class is also marked for Java serialization. The constructor sets all nine
 * fields at once; the setters and getters then replace or return each one as it is.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also serializes the objects referenced by premium and cover.
 * It fails at runtime unless their types are themselves Serializable or those fields are null.
 */
public class ListSelectProductModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("packageName")
    @Expose
    private String packageName;
    /**
     * position is a primitive int, so it can never be null. It reads as 0 when its key is absent
     * from parsed JSON, and it is always written out, unlike a null String field.
     */
    @SerializedName("position")
    @Expose
    private int position;
    @SerializedName("campaignCode")
    @Expose
    private String campaignCode;
    @SerializedName("typeRepair")
    @Expose
    private String typeRepair;
    @SerializedName("dealer")
    @Expose
    private String dealer;
    @SerializedName("moType")
    @Expose
    private String moType;
    /**
     * The constructor and setters store the exact premium and cover objects they are given, so any
     * later change made to those objects elsewhere shows through this model.
     */
    @SerializedName("premium")
    @Expose
    private ResponseProductCalPremiumModel.Premium premium;
    @SerializedName("cover")
    @Expose
    private ResponseProductCalPremiumModel.Cover cover;

    /**
     * Parameters match the field order. position is the only non-String value, and the two
     * nested-type arguments come last.
     */
    public ListSelectProductModel(String title, String packageName, int position, String campaignCode,
                                  String typeRepair, String dealer, String moType, ResponseProductCalPremiumModel.Premium premium,
                                  ResponseProductCalPremiumModel.Cover cover) {
        this.title = title;
        this.packageName = packageName;
        this.position = position;
        this.campaignCode = campaignCode;
        this.typeRepair = typeRepair;
        this.dealer = dealer;
        this.moType = moType;
        this.premium = premium;
        this.cover = cover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public void setCampaignCode(String campaignCode) {
        this.campaignCode = campaignCode;
    }

    public String getTypeRepair() {
        return typeRepair;
    }

    public void setTypeRepair(String typeRepair) {
        this.typeRepair = typeRepair;
    }

    public String getDealer() {
        return dealer;
    }

    public void setDealer(String dealer) {
        this.dealer = dealer;
    }

    public String getMoType() {
        return moType;
    }

    public void setMoType(String moType) {
        this.moType = moType;
    }

    public ResponseProductCalPremiumModel.Premium getPremium() {
        return premium;
    }

    public void setPremium(ResponseProductCalPremiumModel.Premium premium) {
        this.premium = premium;
    }

    public ResponseProductCalPremiumModel.Cover getCover() {
        return cover;
    }

    /**
     * Passing null clears the cover. Gson then leaves the cover key out of its output unless it is
     * built to serialize nulls.
     */
    public void setCover(ResponseProductCalPremiumModel.Cover cover) {
        this.cover = cover;
    }
}
