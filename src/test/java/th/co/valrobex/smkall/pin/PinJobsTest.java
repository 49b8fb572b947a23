/*
 * Robolectric tests of the PIN screens against a stub server. A right PIN leads to marketing
 * consent and then the chosen menu, while three wrong PINs go to log-in. Other cases cover a
 * failed consent save, other result codes, the new-PIN pad ignoring a seventh digit, and changing
 * the PIN from settings. Tests share the default SharedPreferences and the stub server's customer,
 * and the class runs its methods in name order.
 */
package th.co.valrobex.smkall.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;
import th.co.valrobex.smkall.CoreAppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.consent.activities.ConsentMarketingActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.pin.activities.CPinNewUserActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.pin.activities.PinNewUserActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.ResultActivity;

/** Changing the PIN keeps the new one on Somchai for the class, so that test comes last (by name). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PinJobsTest extends CoreAppTest {

    /**
     * Returns the string stored in the default SharedPreferences under the key's resource string,
     * or null when nothing is stored.
     */
    private String stored(int key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(key), null);
    }

    /**
     * The menuClick extra is what the consent screen later receives as whereToGo, which decides
     * the screen after consent.
     */
    private PinActivity pinFor(String menuClick) {
        return start(PinActivity.class, new Intent().putExtra("menuClick", menuClick));
    }

    /** Right PIN → open marketing consent → agree → the chosen menu; three wrong PINs → log-in. */
    @Test
    public void pinGate() {
        signedIn();
        String myInfo = context.getString(R.string.my_info);
        PinActivity pin = pinFor(myInfo);
        keys(pin, "135790");
        waitFor(() -> started(pin));
        // The PIN travels as a query parameter and the token as a bearer Authorization header.
        assertEquals("pin=135790", request("POST", "/cxp/client/customer/EN/validatePin").query);
        assertEquals("bearer access-token-1001", request("POST", "/cxp/client/customer/EN/validatePin").headers.get("Authorization"));
        // A successful PIN stores today's date in dd/MM/yyyy form.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), stored(R.string.date_for_pin));
        ConsentMarketingActivity consent = follow(pin);
        assertEquals(myInfo, consent.getIntent().getStringExtra("whereToGo"));
        click(consent, R.id.btn_agree);
        waitFor(() -> started(consent));
        // Agreeing with whereToGo set to my-info opens the profile screen.
        assertEquals(ProfileActivity.class.getName(), next(consent).getComponent().getClassName());

        PinActivity wrong = pinFor(myInfo);
        // Runs for i = 1 and 2, so two wrong PINs each show the error dialog, which is closed
        // through the TransactionFailDialog's close button before the next try.
        for (int i = 1; i < 3; i++) {
            keys(wrong, "000000");
            waitFor(() -> dialogText(wrong) != null);
            assertEquals("PIN is incorrect", dialogText(wrong));
            wrong.getSupportFragmentManager().findFragmentByTag("TransactionFailDialog").getView().findViewById(R.id.btn_close).performClick();
            waitFor(() -> dialogText(wrong) == null);
        }
        // The third wrong PIN goes straight to log-in and removes the stored access token.
        keys(wrong, "000000");
        waitFor(() -> started(wrong));
        assertEquals(LoginActivity.class.getName(), next(wrong).getComponent().getClassName());
        assertNull(stored(R.string.access_token));
    }

    /** A failed consent save shows its error and keeps the user on the consent screen to choose again. */
    @Test
    public void pinGateConsentSaveFails() {
        signedIn();
        // An HTTP 500 on the consent save must show an error, start nothing and hide the progress
        // layout.
        StubServer.override("POST", "/cxp/insure-api/consent/EN/saveConsent/Marketing", "HTTP 500");
        PinActivity pin = pinFor(context.getString(R.string.my_info));
        keys(pin, "135790");
        waitFor(() -> started(pin));
        ConsentMarketingActivity consent = follow(pin);
        click(consent, R.id.btn_agree);
        waitFor(() -> dialogText(consent) != null);
        assertNull(next(consent));
        assertEquals(View.GONE, consent.findViewById(R.id.layout_progressbar).getVisibility());
    }

    /** A seventh digit, tapped before the confirm screen takes over, opens no second confirm screen. */
    @Test
    public void newPinIgnoresASeventhDigit() {
        PinNewUserActivity newPin = start(PinNewUserActivity.class, new Intent().putExtra("loginWith", "setPin"));
        // Seven keys are pressed: "864200" is passed on as finishPin, and the trailing "1" must
        // start no second screen.
        keys(newPin, "8642001");
        assertEquals("864200", next(newPin).getStringExtra("finishPin"));
        assertNull(next(newPin));
    }

    /** Another result code on the PIN check shows the server's description and releases the screen. */
    @Test
    public void pinGateOtherCode() {
        signedIn();
        // Result code "03" is neither success nor the wrong-PIN case, so its resultDesc is shown
        // as it comes.
        StubServer.override("POST", "/cxp/client/customer/EN/validatePin", "{\"resultCode\":\"03\",\"resultDesc\":\"PIN locked\"}");
        PinActivity pin = pinFor(context.getString(R.string.my_info));
        keys(pin, "135790");
        request("POST", "/cxp/client/customer/EN/validatePin");
        waitForAnswers(() -> true);
        assertEquals("PIN locked", dialogText(pin));
        assertEquals(View.GONE, pin.findViewById(R.id.layout_progressbar).getVisibility());
        // A zero result of the AND means FLAG_NOT_TOUCHABLE has been cleared, so the screen takes
        // touches again.
        assertEquals(0, pin.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertNull(next(pin));
    }

    /** Settings → change PIN: old PIN → marketing consent declined → new PIN → confirm → saved → result; the new PIN opens the gate. */
    @Test
    public void settingsChangePin() {
        signedIn();
        HomeSideSelectedActivity settings = start(HomeSideSelectedActivity.class,
                new Intent().putExtra("navSelected", context.getString(R.string.nav_home_setting)));
        click(settings, R.id.txt_change_pin);
        PinActivity pin = follow(settings);
        keys(pin, "135790");
        waitFor(() -> started(pin));
        ConsentMarketingActivity consent = follow(pin);
        click(consent, R.id.btn_disagree);
        waitFor(() -> started(consent));
        // Declining consent saves consent false, and the flow still goes on to the new-PIN screen.
        assertTrue(request("POST", "/cxp/insure-api/consent/EN/saveConsent/Marketing").body.contains("\"consent\":false"));

        PinNewUserActivity newPin = follow(consent);
        keys(newPin, "864200");
        CPinNewUserActivity confirm = follow(newPin);
        keys(confirm, "864200");
        waitFor(() -> started(confirm));
        // The confirmed PIN is saved through forgot_pin with the signed-in customer number.
        assertEquals("customerNo=C0001001&pin=864200", request("POST", "/cxp/client/customer/EN/forgot_pin").query);
        ResultActivity result = follow(confirm);
        assertEquals(context.getString(R.string.txt_status_change_pin_finish),
                ((android.widget.TextView) result.findViewById(R.id.txt_status)).getText().toString());
        // The new PIN now passes the gate, so every later test in the class sees 864200.
        PinActivity again = pinFor(context.getString(R.string.my_info));
        keys(again, "864200");
        waitFor(() -> started(again));
        assertEquals(ConsentMarketingActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
