/*
 * Describes the JSON reply of a premium calculation for Gson to fill. The reply holds a result
 * code and description, then packages, each with identifiers, age bounds, period, traveller count,
 * a Premium breakdown and Coverage lines. Gson matches keys through @SerializedName, so renaming a
 * Java field is harmless while its annotation string stays the same. Package and Coverage are
 * inner classes while Premium is static, which decides how each can be created by hand. Nothing
 * here computes values; all come from the parsed reply or setters.
 */
package th.co.valrobex.smkall.ta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseCalPremiumTAModel {

    /**
     * The result code and description are plain strings with no check here, so a caller has to
     * read them itself before relying on packages.
     */
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Stays null when the reply has no packages key and is empty only when the reply sends an
     * empty array, so code iterating it has to handle both cases.
     */
    @SerializedName("packages")
    @Expose
    private List<Package> packages = null;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    public List<Package> getPackages() {
        return packages;
    }

    public void setPackages(List<Package> packages) {
        this.packages = packages;
    }

    /**
     * Not static, so creating one outside this class needs an outer instance, as in response.new
     * Coverage(); Gson fills these from each Package's coverage array.
     */
    public class Coverage {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("cover")
        @Expose
        private String cover;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * seq is an Integer left null when the key is missing, so sorting coverage lines by it
         * with unboxing throws NullPointerException on such an entry.
         */
        @SerializedName("seq")
        @Expose
        private Integer seq;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("unit")
        @Expose
        private String unit;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getSeq() {
            return seq;
        }

        public void setSeq(Integer seq) {
            this.seq = seq;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

    }

    /**
     * Named Package, so inside this class it hides java.lang.Package; other code should write
     * ResponseCalPremiumTAModel.Package to avoid the clash. Like Coverage it is an inner class and
     * needs an enclosing instance to be built by hand.
     */
    public class Package {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("destinationUse")
        @Expose
        private String destinationUse;
        /**
         * A Double, so a whole JSON number such as 100000 reads as 100000.0, and a quoted number
         * string is also accepted by Gson.
         */
        @SerializedName("insure")
        @Expose
        private Double insure;
        /**
         * Age bounds are Integer, so Gson reads 20.0 as 20 but fails the whole parse on 20.5 or on
         * a string that is not an integer; period and travellerNum follow the same rule.
         */
        @SerializedName("maxAge")
        @Expose
        private Integer maxAge;
        @SerializedName("minAge")
        @Expose
        private Integer minAge;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("packageCode")
        @Expose
        private String packageCode;
        @SerializedName("period")
        @Expose
        private Integer period;
        @SerializedName("planPremiumCode")
        @Expose
        private String planPremiumCode;
        @SerializedName("premium")
        @Expose
        private Premium premium;
        @SerializedName("productCode")
        @Expose
        private String productCode;
        @SerializedName("travellerNum")
        @Expose
        private Integer travellerNum;
        /**
         * Null when the package has no coverage key; the list keeps the JSON array order, which
         * nothing here re-sorts by seq.
         */
        @SerializedName("coverage")
        @Expose
        private List<Coverage> coverage = null;


        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public String getPackageCode() {
            return packageCode;
        }

        public void setPackageCode(String packageCode) {
            this.packageCode = packageCode;
        }

        public String getPlanPremiumCode() {
            return planPremiumCode;
        }

        public void setPlanPremiumCode(String planPremiumCode) {
            this.planPremiumCode = planPremiumCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getMinAge() {
            return minAge;
        }

        public void setMinAge(Integer minAge) {
            this.minAge = minAge;
        }

        public Integer getMaxAge() {
            return maxAge;
        }

        public void setMaxAge(Integer maxAge) {
            this.maxAge = maxAge;
        }

        public Double getInsure() {
            return insure;
        }

        public void setInsure(Double insure) {
            this.insure = insure;
        }

        public Integer getTravellerNum() {
            return travellerNum;
        }

        public void setTravellerNum(Integer travellerNum) {
            this.travellerNum = travellerNum;
        }

        public Integer getPeriod() {
            return period;
        }

        public void setPeriod(Integer period) {
            this.period = period;
        }

        public Premium getPremium() {
            return premium;
        }

        public void setPremium(Premium premium) {
            this.premium = premium;
        }

        public List<Coverage> getCoverage() {
            return coverage;
        }

        public void setCoverage(List<Coverage> coverage) {
            this.coverage = coverage;
        }

        public String getDestinationUse() {
            return destinationUse;
        }

        public void setDestinationUse(String destinationUse) {
            this.destinationUse = destinationUse;
        }
    }

    /**
     * Static, unlike Package and Coverage, which is what lets RequestCompareTAModel.TaCoverage
     * hold one and lets callers write new ResponseCalPremiumTAModel.Premium(...).
     */
    public static class Premium {

        /**
         * disc1 to disc3 each come paired with a matching Amount field; nothing here relates a
         * pair's two values or derives preNet or preGrs from them, so every figure must come from
         * the reply or a setter.
         */
        @SerializedName("prePre")
        @Expose
        private Double prePre;
        @SerializedName("disc1")
        @Expose
        private Double disc1;
        @SerializedName("disc1Amount")
        @Expose
        private Double disc1Amount;
        @SerializedName("disc2")
        @Expose
        private Double disc2;
        @SerializedName("disc2Amount")
        @Expose
        private Double disc2Amount;
        @SerializedName("disc3")
        @Expose
        private Double disc3;
        @SerializedName("disc3Amount")
        @Expose
        private Double disc3Amount;
        @SerializedName("preNet")
        @Expose
        private Double preNet;
        @SerializedName("preStm")
        @Expose
        private Double preStm;
        @SerializedName("preTax")
        @Expose
        private Double preTax;
        @SerializedName("preGrs")
        @Expose
        private Double preGrs;
        /**
         * amount and prePreGrs are Integer while the other figures are Double, so a reply value of
         * 150.0 reads as 150 but 150.75 makes Gson throw instead of rounding.
         */
        @SerializedName("amount")
        @Expose
        private Integer amount;
        @SerializedName("prePreGrs")
        @Expose
        private Integer prePreGrs;


        /**
         * Takes all thirteen values in field order; the first eleven are adjacent Double
         * parameters, so passing disc2 where disc2Amount belongs compiles and goes unnoticed.
         */
        public Premium(Double prePre, Double disc1, Double disc1Amount, Double disc2, Double disc2Amount,
                       Double disc3, Double disc3Amount, Double preNet, Double preStm, Double preTax,
                       Double preGrs, Integer amount, Integer prePreGrs) {

            this.prePre = prePre;
            this.disc1 = disc1;
            this.disc1Amount = disc1Amount;
            this.disc2 = disc2;
            this.disc2Amount = disc2Amount;
            this.disc3 = disc3;
            this.disc3Amount = disc3Amount;
            this.preNet = preNet;
            this.preStm = preStm;
            this.preTax = preTax;
            this.preGrs = preGrs;
            this.amount = amount;
            this.prePreGrs = prePreGrs;
        }

        public Double getPrePre() {
            return prePre;
        }

        public void setPrePre(Double prePre) {
            this.prePre = prePre;
        }

        public Double getDisc1() {
            return disc1;
        }

        public void setDisc1(Double disc1) {
            this.disc1 = disc1;
        }

        public Double getDisc1Amount() {
            return disc1Amount;
        }

        public void setDisc1Amount(Double disc1Amount) {
            this.disc1Amount = disc1Amount;
        }

        public Double getDisc2() {
            return disc2;
        }

        public void setDisc2(Double disc2) {
            this.disc2 = disc2;
        }

        public Double getDisc2Amount() {
            return disc2Amount;
        }

        public void setDisc2Amount(Double disc2Amount) {
            this.disc2Amount = disc2Amount;
        }

        public Double getDisc3() {
            return disc3;
        }

        public void setDisc3(Double disc3) {
            this.disc3 = disc3;
        }

        public Double getDisc3Amount() {
            return disc3Amount;
        }

        public void setDisc3Amount(Double disc3Amount) {
            this.disc3Amount = disc3Amount;
        }

        public Double getPreNet() {
            return preNet;
        }

        public void setPreNet(Double preNet) {
            this.preNet = preNet;
        }

        public Double getPreStm() {
            return preStm;
        }

        public void setPreStm(Double preStm) {
            this.preStm = preStm;
        }

        public Double getPreTax() {
            return preTax;
        }

        public void setPreTax(Double preTax) {
            this.preTax = preTax;
        }

        public Double getPreGrs() {
            return preGrs;
        }

        public void setPreGrs(Double preGrs) {
            this.preGrs = preGrs;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public Integer getPrePreGrs() {
            return prePreGrs;
        }

        public void setPrePreGrs(Integer prePreGrs) {
            this.prePreGrs = prePreGrs;
        }
    }
}
