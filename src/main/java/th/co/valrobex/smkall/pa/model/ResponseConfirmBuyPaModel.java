/*
 * Gives the PA flow its own name for the TA confirm-buy response, adding no fields.
 */
package th.co.valrobex.smkall.pa.model;

import th.co.valrobex.smkall.ta.model.ResponseConfirmBuyModel;

public class ResponseConfirmBuyPaModel extends ResponseConfirmBuyModel {
}
