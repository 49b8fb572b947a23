package th.co.valrobex.smkall.service.common.model;

/**
 * Item of the sample getPhotos endpoints; no caller reads a field.
 */
public class RetroPhoto {
}
