package th.co.valrobex.smkall.service.common.model;

/**
 * Body and reply of the sample createUser endpoint; no caller reads a field.
 */
public class User {
}
