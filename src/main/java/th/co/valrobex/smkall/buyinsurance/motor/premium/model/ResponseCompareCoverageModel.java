/*
 * Gson model for the coverage comparison response. It is nested two levels deep: getCoverage()
 * gives the coverage blocks, and each block's getCommonCoverage() gives rows with type, seq,
 * description and cover, all as strings. Either list is null when its key is missing, so callers
 * must check both levels before indexing.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCompareCoverageModel {

    @SerializedName("coverage")
    @Expose
    private List<Coverage> coverage = null;

    public List<Coverage> getCoverage() {
        return coverage;
    }

    public static class Coverage {

        @SerializedName("commonCoverage")
        @Expose
        private List<CommonCoverage> commonCoverage = null;

        public List<CommonCoverage> getCommonCoverage() {
            return commonCoverage;
        }
    }

    /**
     * Declared as a sibling of Coverage, not inside it, but it is only reached through
     * Coverage.getCommonCoverage().
     */
    public static class CommonCoverage {

        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("seq")
        @Expose
        private String seq;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("cover")
        @Expose
        private String cover;

        public String getType() {
            return type;
        }

        public String getSeq() {
            return seq;
        }

        public String getDescription() {
            return description;
        }

        public String getCover() {
            return cover;
        }
    }
}
