package th.co.valrobex.smkall.profile.model;

import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCompareCoverageModel;

/**
 * The policy coverage reply has the same keys as the motor compare-coverage reply
 * (coverage[].commonCoverage[] with type, seq, description, cover), so it reuses that model and
 * its nested Coverage and CommonCoverage classes.
 */
public class ResponseCoverageProfileModel extends ResponseCompareCoverageModel {
}
