package th.co.valrobex.smkall.buyinsurance.motor.premium.model;

/**
 * Element type of CompareCoverageActivity's compare lists, which are created but never filled.
 */
public class CompareProtectionModel {
}
