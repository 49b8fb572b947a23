/*
 * Drives the side-menu screens from a signed-in session: editing the profile over two pages and
 * consent, changing the mobile number through OTP, changing the password, switching the language,
 * opening the help pages, and leaving the profile form before its data arrives. Each test opens
 * HomeSideSelectedActivity on the wanted page through the navSelected extra, moves from screen to
 * screen with follow() and next(), and checks both the UI and the requests recorded for the server
 * endpoints. The checks on the request bodies tie what was typed to what was sent, so they depend
 * on the order of the clicks and waits before them.
 */
package th.co.valrobex.smkall.selectedsidemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.StubServer;
import th.co.valrobex.smkall.CoreAppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.common.SMKaLLAccountManagement;
import th.co.valrobex.smkall.consent.activities.ConsentMarketingActivity;
import th.co.valrobex.smkall.helpMenu.BuyHelpActivity;
import th.co.valrobex.smkall.helpMenu.ConditionHelpActivity;
import th.co.valrobex.smkall.helpMenu.MyInfoHelpActivity;
import th.co.valrobex.smkall.helpMenu.RegisHelpActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.SetNewPassActivity;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.ChangeMobileNoActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HelpMenuActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideChangeProfileNextActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.ResultActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.SetLanguageActivity;

public class SideMenuJobsTest extends CoreAppTest {

    /**
     * The page is chosen by the localized menu text in navSelected, so the extra has to be the
     * same string resource the side menu uses for that item.
     */
    private HomeSideSelectedActivity sideMenu(int item) {
        signedIn();
        return start(HomeSideSelectedActivity.class, new Intent().putExtra("navSelected", context.getString(item)));
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The form is filled from the stored profile; a new name and address are saved. */
    @Test
    public void editProfileAndSave() {
        HomeSideSelectedActivity profile = sideMenu(R.string.nav_home_edit_profile);
        // The form is filled asynchronously from the stored profile; typing before the first name
        // arrives would be overwritten when it does.
        waitFor(() -> text(profile, R.id.edt_firstname).equals("Somchai"));
        assertEquals("Mr.", text(profile, R.id.edt_name_title));
        type(profile, R.id.edt_firstname, "Somchai K.");
        click(profile, R.id.btn_next);

        HomeSideChangeProfileNextActivity address = follow(profile);
        waitFor(() -> text(address, R.id.edt_sub_district).length() > 0);
        assertEquals("Bangkok", text(address, R.id.edt_province));
        type(address, R.id.edt_house_no, "12/7");
        click(address, R.id.btn_confirm);
        // The confirm click saves first and only then starts the next screen, so waiting for that
        // start guarantees the PUT below has been recorded.
        waitFor(() -> started(address));
        String body = request("PUT", "/cxp/client/customer/profile").body;
        // The tambon code was never typed: it comes from the address the second page filled in, so
        // the body carries both edited and prefilled values.
        assertTrue(body, body.contains("\"firstName\":\"Somchai K.\"") && body.contains("\"houseNo\":\"12/7\"")
                && body.contains("\"tambonCode\":\"100101\""));

        ConsentMarketingActivity consent = follow(address);
        click(consent, R.id.btn_agree);
        waitFor(() -> started(consent));
        // After consent is agreed the flow ends on the result screen, checked here by class name
        // only.
        assertEquals(ResultActivity.class.getName(), next(consent).getComponent().getClassName());
    }

    /** Profile's phone field → new number → OTP → saved → result; the reopened form shows the new number. */
    @Test
    public void changeMobileNumberWithOtp() {
        HomeSideSelectedActivity profile = sideMenu(R.string.nav_home_edit_profile);
        // The phone field opens the change screen when clicked instead of being edited in place,
        // hence performClick on it directly.
        profile.findViewById(R.id.edt_phone).performClick();
        ChangeMobileNoActivity change = follow(profile);
        type(change, R.id.edt_new_phone, "0891112222");
        click(change, R.id.txt_save);
        waitFor(() -> started(change));
        assertTrue(request("POST", "/cxp/client/otp/EN/change_mobile_no").body.contains("0891112222"));

        OtpActivity otp = follow(change);
        // The OTP screen takes its digits as key presses, so keys() is used instead of setting
        // text.
        keys(otp, "654321");
        waitFor(() -> started(otp));
        assertTrue(request("POST", "/cxp/client/otp/EN/change_mobile_no/validate").body.contains("654321"));
        String body = request("PUT", "/cxp/client/customer/change_mobile_no").body;
        // The change request must carry both the new number and the token returned by the OTP
        // validation, which links the two calls.
        assertTrue(body, body.contains("\"mobileNo\":\"0891112222\"") && body.contains("mobile-token"));
        ResultActivity result = follow(otp);
        assertEquals(context.getString(R.string.txt_setting_change_phone_success), text(result, R.id.txt_status));
        // Opening the profile form again without signing in again shows the number now held in the
        // stored profile.
        HomeSideSelectedActivity again = start(HomeSideSelectedActivity.class,
                new Intent().putExtra("navSelected", context.getString(R.string.nav_home_edit_profile)));
        assertEquals("0891112222", text(again, R.id.edt_phone));
    }

    /** Settings → change password: old and new password → result; the old password no longer logs in. */
    @Test
    public void changePassword() {
        // Stores the credentials the login screen uses, so that the last step can try the old
        // password again.
        SMKaLLAccountManagement.setEmailLogin(context, "somchai@example.com", "Abc12!x");
        HomeSideSelectedActivity settings = sideMenu(R.string.nav_home_setting);
        click(settings, R.id.txt_change_pass);
        SetNewPassActivity pass = follow(settings);
        type(pass, R.id.edt_old_pass, "Abc12!x");
        type(pass, R.id.edt_pass, "New12!pass");
        type(pass, R.id.edt_cpass, "New12!pass");
        click(pass, R.id.btn_signin);
        waitFor(() -> started(pass));
        String body = request("PUT", "/cxp/client/users/EN/change_password").body;
        assertTrue(body, body.contains("Abc12!x") && body.contains("New12!pass"));
        // The Authorization header uses the lowercase "bearer" scheme followed by the stored
        // access token.
        assertEquals("bearer access-token-1001",
                request("PUT", "/cxp/client/users/EN/change_password").headers.get("Authorization"));
        ResultActivity result = follow(pass);
        assertEquals(context.getString(R.string.txt_status_change_password_finish), text(result, R.id.txt_status));

        // The old password is rejected after the change, which shows that the change reached the
        // server.
        LoginActivity login = typeLogin("somchai@example.com", "Abc12!x");
        waitFor(() -> dialogText(login) != null);
        assertEquals("Username or password is incorrect", dialogText(login));
    }

    @Test
    public void switchLanguage() {
        HomeSideSelectedActivity settings = sideMenu(R.string.nav_home_setting);
        click(settings, R.id.txt_language);
        SetLanguageActivity language = follow(settings);
        click(language, R.id.layout_th);
        click(language, R.id.txt_save);
        // The language is read back under the literal key "status_lang", so the preference name
        // and the string resource status_lang must keep the same value.
        assertEquals("th", PreferenceManager.getDefaultSharedPreferences(context).getString("status_lang", null));
        // Saving the language closes the screen instead of opening another, so there is no next
        // screen to check.
        assertTrue(language.isFinishing());
    }

    @Test
    public void helpPages() {
        HomeSideSelectedActivity settings = sideMenu(R.string.nav_home_setting);
        click(settings, R.id.txt_help);
        HelpMenuActivity help = follow(settings);
        // menus and pages are parallel arrays: the tap on menus[i] must open pages[i], so both
        // arrays must keep the same order and length.
        int[] menus = {R.id.menu_how_to_regis, R.id.menu_my_info, R.id.menu_buy_insurance, R.id.menu_condition};
        Class<?>[] pages = {RegisHelpActivity.class, MyInfoHelpActivity.class, BuyHelpActivity.class, ConditionHelpActivity.class};
        for (int i = 0; i < menus.length; i++) {
            click(help, menus[i]);
            // Each help page is opened from the same help screen, which stays underneath, so the
            // loop taps the next menu on it again.
            Activity page = follow(help);
            assertEquals(pages[i], page.getClass());
        }
    }

    /** Leaving the profile form before its title list arrives: the late answer is ignored. */
    @Test
    public void leavingTheProfileFormBeforeItsTitlesArrive() {
        signedIn();
        synchronized (StubServer.class) { // the stand-in answers only once the screen is gone
            // The whole lifecycle, up to destroy, runs while the lock is held, so the screen is
            // already gone when its prefix request can be answered.
            Robolectric.buildActivity(HomeSideSelectedActivity.class, new Intent().putExtra("navSelected",
                    context.getString(R.string.nav_home_edit_profile))).setup().pause().stop().destroy();
        }
        // The path is a regular expression: [^/]+ matches whatever language segment the request
        // used.
        request("GET", "/cxp/master/masterdata/[^/]+/prefix");
        // No assertion follows: the test passes as long as delivering the late answer to the
        // destroyed screen raises nothing.
        waitForAnswers(() -> true);
    }
}
