package th.co.valrobex.smkall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import server.CoreRoutes;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

/** Base of the sign-in, PIN, registration and side-menu tests: the app in English, typing, the PIN pad, dialogs. */
public abstract class CoreAppTest extends AppTest {

    @Before
    public void english() {
        pref(R.string.status_lang, "en");
    }

    /** What LoginActivity leaves behind: the token pair and the customer info. */
    protected void signedIn() {
        pref(R.string.access_token, "access-token-1001");
        pref(R.string.refresh_token, "refresh-token-1001");
        Singleton.getInstance();
        Singleton.saveResponseInfoCustomerModel(new Gson().fromJson(CoreRoutes.SOMCHAI, ResponseInfoCustomerModel.class));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Taps the digits on the on-screen keypad (t9_key_0..9). */
    protected static void keys(Activity activity, String digits) {
        int[] ids = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4,
                R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};
        for (char c : digits.toCharArray()) {
            click(activity, ids[c - '0']);
        }
    }

    /** Whether the activity has started another one (without taking it off the list, as next() does). */
    protected static boolean started(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }
}
