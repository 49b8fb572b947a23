/*
 * Adds no members, so it parses and behaves exactly as ResponseCompareTAModel.
 */
package th.co.valrobex.smkall.hi.model;

import th.co.valrobex.smkall.ta.model.ResponseCompareTAModel;

public class ResponseCompareHIModel extends ResponseCompareTAModel {
}
