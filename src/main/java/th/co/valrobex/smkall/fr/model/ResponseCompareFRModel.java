/*
 * Declares no members, so the compare response is read entirely through ResponseCompareTAModel's
 * fields.
 */
package th.co.valrobex.smkall.fr.model;

import th.co.valrobex.smkall.ta.model.ResponseCompareTAModel;

public class ResponseCompareFRModel extends ResponseCompareTAModel {
}
