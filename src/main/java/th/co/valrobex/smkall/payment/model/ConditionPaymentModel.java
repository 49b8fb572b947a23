package th.co.valrobex.smkall.payment.model;

import java.io.Serializable;

/**
 * One search condition (id and label) offered in a bottom sheet.
 */
public class ConditionPaymentModel implements Serializable {

    private String id;
    private String label;

    public ConditionPaymentModel(String id, String label) {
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
