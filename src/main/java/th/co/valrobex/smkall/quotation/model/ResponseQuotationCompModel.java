package th.co.valrobex.smkall.quotation.model;

/**
 * Reply type of Interface.requestQuotationComp. No screen calls that endpoint, so no member is
 * read.
 */
public class ResponseQuotationCompModel {
}
