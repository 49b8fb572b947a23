/*
 * Gson target for a reply with a result code, a description and a list of Pattern entries that
 * each hold only an id string.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponsePatternInterTAModel {

    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    @SerializedName("pattern")
    @Expose
    private List<Pattern> pattern = null;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public List<Pattern> getPattern() {
        return pattern;
    }

    /**
     * Not java.util.regex.Pattern: code that also uses regular expressions has to qualify one of
     * the two names.
     */
    public static class Pattern {

        @SerializedName("id")
        @Expose
        private String id;

        public String getId() {
            return id;
        }
    }
}
