/*
 * Gson model of a notification response: a result code and description plus a NotiCustomer block.
 * NotiCustomer holds tracking and car inspection values. It nests a Loyalty block (privilege,
 * earn, burn) and a Customer block (policy, claim). Every number is a boxed Integer, so a key
 * missing from the JSON leaves that field null.
 */
package th.co.valrobex.smkall.mainmenu.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseNotificationModel {

    /**
     * resultCode and resultDesc have getters but no setters, so only deserialization fills them.
     */
    @SerializedName("resultCode")
    @Expose
    private String resultCode;
    @SerializedName("resultDesc")
    @Expose
    private String resultDesc;
    /**
     * Null when the response has no notiCustomer key, so check it before reading the nested
     * values.
     */
    @SerializedName("notiCustomer")
    @Expose
    private NotiCustomer notiCustomer;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public NotiCustomer getNotiCustomer() {
        return notiCustomer;
    }

    public void setNotiCustomer(NotiCustomer notiCustomer) {
        this.notiCustomer = notiCustomer;
    }

    /**
     * An inner (non-static) class, so code outside Gson needs an enclosing instance to create one,
     * as in outer.new NotiCustomer().
     */
    public class NotiCustomer {

        /**
         * Boxed Integer: if the key is absent the field stays null, and unboxing it to int then
         * throws NullPointerException.
         */
        @SerializedName("tracking")
        @Expose
        private Integer tracking;
        @SerializedName("carinspection")
        @Expose
        private Integer carinspection;
        @SerializedName("loyalty")
        @Expose
        private Loyalty loyalty;

        @SerializedName("customer")
        @Expose
        private Customer customer;

        public Integer getTracking() {
            return tracking;
        }

        public void setTracking(Integer tracking) {
            this.tracking = tracking;
        }

        public Integer getCarinspection() {
            return carinspection;
        }

        public void setCarinspection(Integer carinspection) {
            this.carinspection = carinspection;
        }

        public Loyalty getLoyalty() {
            return loyalty;
        }

        public void setLoyalty(Loyalty loyalty) {
            this.loyalty = loyalty;
        }

        public Customer getCustomer() {
            return customer;
        }

        public void setCustomer(Customer customer) {
            this.customer = customer;
        }

    }

    /**
     * Declared at the outer level but reached in the JSON through NotiCustomer's customer field.
     */
    public class Customer {

        @SerializedName("policy")
        @Expose
        private Integer policy;
        @SerializedName("claim")
        @Expose
        private Integer claim;


        public Integer getPolicy() {
            return policy;
        }

        public void setPolicy(Integer policy) {
            this.policy = policy;
        }

        public Integer getClaim() {
            return claim;
        }

        public void setClaim(Integer claim) {
            this.claim = claim;
        }
    }

    /**
     * Reached through NotiCustomer's loyalty field, not from the top-level response.
     */
    public class Loyalty {

        @SerializedName("privilege")
        @Expose
        private Integer privilege;
        @SerializedName("earn")
        @Expose
        private Integer earn;
        @SerializedName("burn")
        @Expose
        private Integer burn;

        public Integer getPrivilege() {
            return privilege;
        }

        public void setPrivilege(Integer privilege) {
            this.privilege = privilege;
        }

        public Integer getEarn() {
            return earn;
        }

        public void setEarn(Integer earn) {
            this.earn = earn;
        }

        public Integer getBurn() {
            return burn;
        }

        public void setBurn(Integer burn) {
            this.burn = burn;
        }

    }


}
