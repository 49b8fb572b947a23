/*
 * End-to-end tests of signing in against StubServer. Each test drives the real login screens,
 * waits for the screen a server answer starts, then checks the recorded requests and what the app
 * stored. A successful login must store the access and refresh tokens in default preferences and
 * pass through marketing consent to the main menu. A failed login must show either the server's
 * resultDesc or the app's own 500 text and store no token. The forgot flows chain the form, OTP
 * and new-password screens into an automatic login.
 */
package th.co.valrobex.smkall.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;
import th.co.valrobex.smkall.CoreAppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.consent.activities.ConsentMarketingActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.SelectTypeForgotActivity;
import th.co.valrobex.smkall.login.activities.SetNewPassActivity;
import th.co.valrobex.smkall.login.activities.ShowTypeForgotActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;

public class LoginJobsTest extends CoreAppTest {

    private String stored(int key) {
        // Returns null when the key was never written, which logInErrors relies on to prove that
        // no token was stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(key), null);
    }

    /** Email and password → token pair stored → open marketing consent → agree → main menu; the profile form is that customer's. */
    @Test
    public void logInWithUsernameAndPassword() {
        LoginActivity login = typeLogin("suda@example.com", "Abc12!x");
        waitFor(() -> started(login));
        // Login takes two requests: validate carries the typed password, and oauth/token carries a
        // Bearer header; both are read back from the requests the server recorded.
        assertTrue(request("POST", "/cxp/client/users/EN/validate").body.contains("\"password\":\"Abc12!x\""));
        assertEquals("Bearer login-check-token-1002", request("POST", "/cxp/client/users/oauth/token").headers.get("Authorization"));
        // The tokens must land in default shared preferences under the resource-named keys.
        assertEquals("access-token-1002", stored(R.string.access_token));
        assertEquals("refresh-token-1002", stored(R.string.refresh_token));

        ConsentMarketingActivity consent = follow(login);
        click(consent, R.id.btn_agree);
        waitFor(() -> started(consent));
        assertTrue(request("POST", "/cxp/insure-api/consent/EN/saveConsent/Marketing").body.contains("\"consent\":true"));
        Intent main = next(consent);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main menu is started with a status extra of success.
        assertEquals("success", main.getStringExtra("status"));

        // Opening the profile editor afterwards checks that the customer record loaded after login
        // belongs to this account; the first name is polled because the form fills after an
        // answer.
        HomeSideSelectedActivity profile = start(HomeSideSelectedActivity.class,
                new Intent().putExtra("navSelected", context.getString(R.string.nav_home_edit_profile)));
        waitFor(() -> ((TextView) profile.findViewById(R.id.edt_firstname)).getText().toString().equals("Suda"));
        assertEquals("Meesuk", ((TextView) profile.findViewById(R.id.edt_lastname)).getText().toString());
    }

    /** A wrong password shows the server's text; a failing token service shows the app's text. */
    @Test
    public void logInErrors() {
        // The regex matches any language segment; resultCode 02 must bring up a dialog that shows
        // the server's resultDesc word for word.
        StubServer.override("POST", "/cxp/client/users/[^/]+/validate",
                "{\"resultCode\":\"02\",\"resultDesc\":\"Username or password is incorrect\"}");
        LoginActivity login = typeLogin("somchai@example.com", "wrong1!");
        waitFor(() -> dialogText(login) != null);
        assertEquals("Username or password is incorrect", dialogText(login));

        // Resetting clears the first override, so validate succeeds on the second attempt and only
        // the token step answers HTTP 500.
        StubServer.reset();
        StubServer.override("POST", "/cxp/client/users/oauth/token", "HTTP 500");
        LoginActivity again = typeLogin("suda@example.com", "Abc12!x");
        waitFor(() -> dialogText(again) != null);
        assertEquals(context.getString(R.string.error_500), dialogText(again));
        // A login whose token step fails must leave no access token behind.
        assertEquals(null, stored(R.string.access_token));
    }

    /** Forgot email and forgot password: check → OTP → new password → log-in signs in by itself. */
    @Test
    public void forgotEmailAndForgotPassword() {
        // Both forgot flows share every step after the form; the server is reset at the start of
        // each pass so one pass does not shape the other.
        for (int button : new int[]{R.id.btn_forgot_email, R.id.btn_forgot_pass}) {
            StubServer.reset();
            SelectTypeForgotActivity select = start(SelectTypeForgotActivity.class, new Intent());
            click(select, button);
            Activity form = follow(select);
            // The forgot-email form asks for first name and surname, the forgot-password form for
            // the email; both need the phone number.
            if (button == R.id.btn_forgot_email) {
                type(form, R.id.edt_name, "Somchai");
                type(form, R.id.edt_surname, "Jaidee");
            } else {
                type(form, R.id.edt_email, "somchai@example.com");
            }
            type(form, R.id.edt_phone, "0812345678");
            click(form, R.id.btn_next);
            waitFor(() -> started(form));
            // The check's path ends in email or pass according to the button pressed.
            String type = button == R.id.btn_forgot_email ? "email" : "pass";
            assertTrue(request("POST", "/cxp/client/users/EN/validate/forgot/" + type).body.contains("0812345678"));
            assertTrue(request("POST", "/cxp/client/otp/EN/generate").body.contains("forgot-token"));

            OtpActivity otp = follow(form);
            keys(otp, "123456");
            waitFor(() -> started(otp));
            assertTrue(request("POST", "/cxp/client/otp/EN/validate").body.contains("123456"));

            SetNewPassActivity newPass = follow(otp);
            type(newPass, R.id.edt_pass, "New12!pass");
            type(newPass, R.id.edt_cpass, "New12!pass");
            click(newPass, R.id.btn_signin);
            waitFor(() -> started(newPass));
            // The new password is sent with a PUT that carries the reset token.
            assertTrue(request("PUT", "/cxp/client/users/EN/forgot_password").body.contains("reset-token"));

            LoginActivity login = follow(newPass);
            waitFor(() -> started(login));
            // The login screen opened after the reset posts the new password without any typing,
            // then goes on to marketing consent.
            assertTrue(request("POST", "/cxp/client/users/EN/validate").body.contains("New12!pass"));
            assertEquals(ConsentMarketingActivity.class.getName(), next(login).getComponent().getClassName());
        }
    }

    /** Leaving the forgot-email form before the check answers: the late answer is ignored. */
    @Test
    public void leavingForgotEmailBeforeTheCheckAnswers() {
        SelectTypeForgotActivity select = start(SelectTypeForgotActivity.class, new Intent());
        click(select, R.id.btn_forgot_email);
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            // The form gets its own controller instead of going through start, so the form can be
            // destroyed while the lock is still held.
            ActivityController<ShowTypeForgotActivity> form = Robolectric.buildActivity(ShowTypeForgotActivity.class, next(select)).setup();
            type(form.get(), R.id.edt_name, "Somchai");
            type(form.get(), R.id.edt_surname, "Jaidee");
            type(form.get(), R.id.edt_phone, "0812345678");
            click(form.get(), R.id.btn_next);
            form.pause().stop().destroy();
        }
        // Once the lock is released the request is awaited and every answer is let through; the
        // test passes if delivering the late answer to the destroyed form throws nothing.
        request("POST", "/cxp/client/users/EN/validate/forgot/email");
        waitForAnswers(() -> true);
    }
}
