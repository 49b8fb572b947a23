/*
 * Maps the "ipps" JSON array to a list of the nested Ipp type. Each Ipp carries campaign, ipp,
 * bank, flag and gateway codes plus an "ipp" array of strings. The list and each array start null
 * and remain null when their key is absent, so readers must check before use.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseInstallment {
    @SerializedName("ipps")
    @Expose
    private List<Ipp> ipps = null;

    public List<Ipp> getIpps() {
        return ipps;
    }

    public void setIpps(List<Ipp> ipps) {
        this.ipps = ipps;
    }

    /**
     * Ipp is a non-static inner class, so each instance holds a reference to an enclosing
     * ResponseInstallment. Code outside this class needs an existing outer object to create one,
     * written as outer.new Ipp().
     */
    public class Ipp {

        @SerializedName("campaignCode")
        @Expose
        private String campaignCode;
        @SerializedName("ippCode")
        @Expose
        private String ippCode;
        @SerializedName("bankCode")
        @Expose
        private String bankCode;
        @SerializedName("ippFlag")
        @Expose
        private String ippFlag;
        @SerializedName("gatewayCode")
        @Expose
        private String gatewayCode;
        /**
         * Held as a raw array that getIpp returns as is. A caller that changes an element of the
         * returned array changes this object's data too.
         */
        @SerializedName("ipp")
        @Expose
        private String[] ipp = null;

        public String getCampaignCode() {
            return campaignCode;
        }

        public void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        public String getIppCode() {
            return ippCode;
        }

        public void setIppCode(String ippCode) {
            this.ippCode = ippCode;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getIppFlag() {
            return ippFlag;
        }

        public void setIppFlag(String ippFlag) {
            this.ippFlag = ippFlag;
        }

        public String getGatewayCode() {
            return gatewayCode;
        }

        public void setGatewayCode(String gatewayCode) {
            this.gatewayCode = gatewayCode;
        }

        public String[] getIpp() {
            return ipp;
        }

        public void setIpp(String[] ipp) {
            this.ipp = ipp;
        }
    }
}
