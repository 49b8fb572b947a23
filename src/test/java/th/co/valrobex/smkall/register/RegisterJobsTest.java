/*
 * Runs the guest-to-customer e-mail sign-up and a refused sign-up through the real activities,
 * against StubServer's canned replies. StubServer's request log is shared by every step: it is
 * cleared once the guest set-up is done, so the later checks see only sign-up calls. Each screen
 * is taken from the one before it with follow, so the steps must run in this order. The run ends
 * on TrackingPolicyFragment's static policyList, which only fills once the tracking screen has
 * loaded.
 */
package th.co.valrobex.smkall.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;

import server.StubServer;
import th.co.valrobex.smkall.CoreAppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.login.activities.CodeFriendActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.pin.activities.CPinNewUserActivity;
import th.co.valrobex.smkall.pin.activities.PinNewUserActivity;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.activities.CallStaffQuotationMoDialogActivity;
import th.co.valrobex.smkall.quotation.activities.PullQuotationActivity;
import th.co.valrobex.smkall.register.activities.RegisterEmailActivity;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.tracking.fragment.TrackingPolicyFragment;

public class RegisterJobsTest extends CoreAppTest {

    /**
     * Log-in's register button → terms → form (an empty first name is refused before any request)
     * → OTP → PIN → confirm PIN → friend code (the new customer has no ID card number yet, so no consent is asked) → result →
     * the quotation kept as a guest, moved into the new account → main menu; the new customer's follow status lists it.
     */
    @Test
    public void registerByEmail() {
        // as a guest, asking staff to call about a quotation keeps it as the guest's
        pref(R.string.guest_no, "G0000001");
        // The quotation's authenUser equals the guest number stored just above and its custType is
        // GUEST, which is what ties it to this guest.
        CallStaffQuotationMoDialogActivity staff = start(CallStaffQuotationMoDialogActivity.class, new Intent().putExtra("requestQuotationDataModel",
                "{\"quotationNo\":\"Q6700009002\",\"productCode\":\"MO\",\"authenUser\":\"G0000001\",\"custType\":\"GUEST\"}"));
        type(staff, R.id.edt_firstname, "Somsri");
        type(staff, R.id.edt_lastname, "Jaidee");
        type(staff, R.id.edt_phone, "0898765432");
        type(staff, R.id.edt_time, context.getString(R.string.time_call_1));
        click(staff, R.id.btn_ok);
        // The staff-call request is asynchronous, so the test waits until the dialog has launched
        // its next screen.
        waitFor(() -> started(staff));
        // Takes the intent staff started off the queue; its value is not needed here.
        next(staff);
        // Without this, the emptiness check after the first refused submit would see the
        // staff-call request.
        StubServer.clearRequests();

        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_register);
        TermAndPolicyLoginActivity terms = follow(login);
        click(terms, R.id.chk_agree);
        click(terms, R.id.btn_accept);

        RegisterEmailActivity form = follow(terms);
        type(form, R.id.edt_surname, "Jaidee");
        type(form, R.id.edt_phone, "0898765432");
        type(form, R.id.edt_email, "somsri@example.com");
        type(form, R.id.edt_pass, "Abc12!x");
        type(form, R.id.edt_cpass, "Abc12!x");
        // Every field but the first name is filled, so the refusal can only come from that one
        // field.
        click(form, R.id.btn_regis);
        assertEquals(context.getString(R.string.required_firstname), dialogText(form));
        // No request at all shows the first-name check runs on the device, before the validate
        // call.
        assertTrue(StubServer.requests().isEmpty());

        type(form, R.id.edt_name, "Somsri");
        click(form, R.id.btn_regis);
        waitFor(() -> started(form));
        // The e-mail is URL-encoded in the query, so "@" shows as "%40".
        assertEquals("userName=somsri%40example.com&mobileNo=0898765432", request("GET", "/cxp/client/users/EN/validate").query);
        assertTrue(request("POST", "/cxp/client/otp/EN/register").body.contains("0898765432"));

        OtpActivity otp = follow(form);
        keys(otp, "123456");
        waitFor(() -> started(otp));
        assertTrue(request("POST", "/cxp/client/otp/EN/validate/token").body.contains("otp-token"));

        PinNewUserActivity pin = follow(otp);
        keys(pin, "246810");
        CPinNewUserActivity confirm = follow(pin);
        keys(confirm, "246810");
        waitFor(() -> started(confirm));
        // The body is passed as the assertion message, so a failure prints what was sent.
        String body = request("POST", "/cxp/client/users/register").body;
        assertTrue(body, body.contains("somsri@example.com") && body.contains("246810") && body.contains("regis-token"));
        // The sign-up response's token is kept in the default shared preferences under the
        // access_token string key.
        assertEquals("access-token-1003", PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.access_token), null));

        CodeFriendActivity friend = follow(confirm);
        type(friend, R.id.edt_code, "som1001");
        click(friend, R.id.btn_ok);
        waitFor(() -> started(friend));
        // The code was typed as "som1001" and is sent as "SOM1001", so it is upper-cased before
        // the call.
        assertEquals("username=somsri%40example.com&friendCode=SOM1001", request("POST", "/cxp/client/customer/EN/getFriend").query);

        ResultPinActivity result = follow(friend);
        click(result, R.id.btn_start);
        PullQuotationActivity pull = follow(result);
        click(pull, R.id.btn_want);
        // The pull screen finishes once it has handed over to the main menu, so the wait ends
        // there.
        waitFor(pull::isFinishing);
        Intent main = next(pull);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        start(TrackingActivity.class, new Intent());
        // Waiting for exactly one entry, carrying the guest's quotation number, shows the
        // quotation now belongs to the new account.
        waitFor(() -> TrackingPolicyFragment.policyList != null && TrackingPolicyFragment.policyList.size() == 1
                && TrackingPolicyFragment.policyList.get(0).getQuotationNo().equals("Q6700009002"));
    }

    /** An e-mail another customer already has is refused with the server's text, before any OTP. */
    @Test
    public void registerWithAnEmailInUse() {
        // Opened directly, with only the locale extra, so no log-in or terms steps come first.
        RegisterEmailActivity form = start(RegisterEmailActivity.class, new Intent().putExtra("localeSend", "EN"));
        type(form, R.id.edt_name, "Suda");
        type(form, R.id.edt_surname, "Kaewdee");
        type(form, R.id.edt_phone, "0891234560");
        type(form, R.id.edt_email, "suda@example.com");
        type(form, R.id.edt_pass, "Abc12!x");
        type(form, R.id.edt_cpass, "Abc12!x");
        click(form, R.id.btn_regis);
        // The validate call is asynchronous, so the wait lasts until a dialog shows.
        waitFor(() -> dialogText(form) != null);
        assertEquals("This e-mail is already in use", dialogText(form));
        // No screen was started, so the flow never reached OTP.
        assertFalse(started(form));
    }
}
