/*
 * Holds one coverage row: type, sequence, description and two cover values side by side. Every
 * field is fixed at construction except cover2, which setCover2 can fill in or replace later.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

public class CommonCoverageModel {

    private String type;
    private String seq;
    private String description;
    private String cover1;
    private String cover2;

    public CommonCoverageModel(String type, String seq, String description, String cover1, String cover2) {
        this.type = type;
        this.seq = seq;
        this.description = description;
        this.cover1 = cover1;
        this.cover2 = cover2;
    }

    public String getType() {
        return type;
    }

    public String getSeq() {
        return seq;
    }

    public String getDescription() {
        return description;
    }

    public String getCover1() {
        return cover1;
    }

    public String getCover2() {
        return cover2;
    }

    public void setCover2(String cover2) {
        this.cover2 = cover2;
    }
}
