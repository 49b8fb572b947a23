/*
 * Main-menu tests for a guest and for a token holder. The first test checks banners, ads and the
 * guest session loaded into the shared Singleton. The second taps each gated side-menu item and
 * expects LoginActivity for a guest, PinActivity with a menuClick extra when a token exists, and
 * the target screen once today's PIN date is stored. The third forces a 500 on the main-menu
 * content and expects the fail dialog to show the app's own text.
 */
package th.co.valrobex.smkall.mainmenu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.Menu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.smarteist.autoimageslider.SliderView;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;
import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.activity.CarInspecActivity;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.payment.activities.PaymentActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;

public class MainActivityTest extends AppTest {

    private MainActivity mainMenu() {
        return start(MainActivity.class, new Intent(context, MainActivity.class));
    }

    @Test
    public void showsServedBannersAndAdsAndAnAdTapOpensItsPage() {
        MainActivity main = mainMenu();
        SliderView slider = main.findViewById(R.id.image_slider);
        RecyclerView ads = main.findViewById(R.id.recycler_ad);
        // Polls until the slider has bound a page with its text view and the ad list holds exactly
        // one child; only these first entries are checked.
        waitFor(() -> slider.findViewById(R.id.tv_auto_image_slider) != null && ads.getChildCount() == 1);
        assertEquals("Banner 1", ((TextView) slider.findViewById(R.id.tv_auto_image_slider)).getText().toString());
        assertEquals("Ad 1", ((TextView) ads.getChildAt(0).findViewById(R.id.txt_ad)).getText().toString());

        ads.getChildAt(0).performClick();
        Intent toWeb = next(main);
        assertEquals(WebAdsActivity.class.getName(), toWeb.getComponent().getClassName());
        // The ad's page URL is the server base plus the ad path, passed to WebAdsActivity as
        // webViewUrl.
        assertEquals(base + "/web/ad1", toWeb.getStringExtra("webViewUrl"));

        // the guest session that the quotation screens read when nobody is logged in
        assertEquals("bearer gst-7f3a91", request("GET", "/cxp/client/customer/me").headers.get("Authorization"));
        // The guest record arrives asynchronously, so both the model and its users are
        // null-checked before reading.
        waitFor(() -> Singleton.getResponseInfoCustomerGuestModel() != null && Singleton.getResponseInfoCustomerGuestModel().getUsers() != null);
        assertEquals("gst-7f3a91", Singleton.getResponseInfoCustomerGuestModel().getUsers().getGuestToken());
        // The guest-login model is filled as well; its PA amount is compared as a string.
        assertEquals("5000", Singleton.getResponseGuestLoginModel().getAmount().getPa());
    }

    @Test
    public void gatedSideMenuEntriesAskForLoginOrPin() {
        // Parallel arrays: index i pairs a side-menu item with the menuClick text PinActivity
        // receives and the screen opened once the PIN check passes.
        int[] items = {R.id.nav_payment, R.id.nav_follow_status, R.id.nav_check_car, R.id.nav_renew};
        int[] menuClicks = {R.string.payment, R.string.follow_status, R.string.check_car, R.string.menu_renew};
        Class<?>[] targets = {PaymentActivity.class, TrackingActivity.class, CarInspecActivity.class, RenewActivity.class};

        MainActivity guest = mainMenu();
        Menu menu = ((NavigationView) guest.findViewById(R.id.nav_view)).getMenu();
        for (int item : items) {
            // performIdentifierAction runs the navigation listener as a tap would; with no token,
            // every item leads to login.
            menu.performIdentifierAction(item, 0);
            assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());
        }

        // The token is written before a new MainActivity is built, so the new menu belongs to a
        // member.
        pref(R.string.access_token, "acc-51c2");
        MainActivity user = mainMenu();
        menu = ((NavigationView) user.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            Intent toPin = next(user);
            assertEquals(PinActivity.class.getName(), toPin.getComponent().getClassName());
            assertEquals(context.getString(menuClicks[i]), toPin.getStringExtra("menuClick"));
        }
        // a PIN entered today lets the entries through
        pref(R.string.date_for_pin, new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        for (int i = 0; i < items.length; i++) {
            menu.performIdentifierAction(items[i], 0);
            assertEquals(targets[i].getName(), next(user).getComponent().getClassName());
        }
    }

    @Test
    public void serverErrorShowsTheAppsErrorText() {
        // The regex matches any language segment of the main-menu content request.
        StubServer.override("GET", "/cxp/insure-api/surround/[^/]+/mainMenu", "HTTP 500");
        MainActivity main = mainMenu();
        // The fragment is looked up by tag and then cast; this class does not inherit HiFrTest's
        // dialog helpers.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("TransactionFailDialog") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TransactionFailDialog");
        assertEquals(context.getString(R.string.error_on_fail),
                ((TextView) dialog.getDialog().findViewById(R.id.txt_status)).getText().toString());
    }
}
