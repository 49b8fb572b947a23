package th.co.valrobex.smkall.register.model;

import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Reply of the OTP generate calls: resultCode, resultDesc, token and userName, as in
 * ResponseResultModel.
 */
public class ReponseOtpRegisMobileNoModel extends ResponseResultModel {
}
