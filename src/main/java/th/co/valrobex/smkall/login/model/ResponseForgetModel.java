package th.co.valrobex.smkall.login.model;

import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Reply of the forgot email/password check: resultCode, resultDesc and token, as in
 * ResponseResultModel.
 */
public class ResponseForgetModel extends ResponseResultModel {
}
