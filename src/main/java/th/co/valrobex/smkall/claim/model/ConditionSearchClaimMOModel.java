/*
 * Immutable id/label pair with only getters, made Serializable so instances can be put into a
 * Bundle or Intent extra.
 */
package th.co.valrobex.smkall.claim.model;

import java.io.Serializable;

public class ConditionSearchClaimMOModel implements Serializable {

    private String id;
    private String label;

    public ConditionSearchClaimMOModel(String id, String label) {
        this.id = id;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
