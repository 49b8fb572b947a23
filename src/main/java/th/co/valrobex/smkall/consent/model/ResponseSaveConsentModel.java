/*
 * Response type for saving consent, which declares no fields at all.
 */
package th.co.valrobex.smkall.consent.model;

public class ResponseSaveConsentModel {
}
