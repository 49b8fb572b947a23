package th.co.valrobex.smkall.register.model;

import th.co.valrobex.smkall.login.model.RequestRegisterModel;

/**
 * Body of registerWithUserName: the data of RequestRegisterModel, with the PIN and the token of
 * the OTP check filled in.
 */
public class AddUserWithRegisModel extends RequestRegisterModel {

    public AddUserWithRegisModel(String userName, String password, String firstName, String lastName, String mobileNo, String email, String birthDate,
                                 String cardId, String cardFlag, String prefix, String lineId, String callBy,
                                 String callByDesc, String pin, String friendCode, String token) {
        super(userName, password, firstName, lastName, mobileNo, email, birthDate, cardId, cardFlag, prefix, lineId, callBy,
                callByDesc, pin, friendCode, token);
    }
}
