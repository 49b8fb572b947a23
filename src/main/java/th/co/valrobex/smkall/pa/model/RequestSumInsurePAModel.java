/*
 * Gson request body carrying campaignCode, age and channel under the same JSON names. There are no
 * setters, so the values are fixed once the object is constructed.
 */
package th.co.valrobex.smkall.pa.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestSumInsurePAModel {

    @SerializedName("campaignCode")
    @Expose
    private String campaignCode;
    /**
     * Boxed Integer: a null age is left out of the JSON by Gson's default settings.
     */
    @SerializedName("age")
    @Expose
    private Integer age;
    @SerializedName("channel")
    @Expose
    private String channel;

    public RequestSumInsurePAModel(String campaignCode, Integer age, String channel) {
        this.campaignCode = campaignCode;
        this.age = age;
        this.channel = channel;
    }

    public String getCampaignCode() {
        return campaignCode;
    }

    public Integer getAge() {
        return age;
    }

    public String getChannel() {
        return channel;
    }
}
