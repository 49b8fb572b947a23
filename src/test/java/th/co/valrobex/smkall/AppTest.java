package th.co.valrobex.smkall;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.StubServer;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Base of the app's tests: starts the server stand-in in-process once and points the app at it
 * through its own setting (BuildConfig.REMOTE_CONFIG_HOST_URL, as SplashScreenActivity stores it).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static String base;
    protected Context context;

    @Before
    public void pointAppAtStubServer() throws Exception {
        if (base == null) {
            base = "http://127.0.0.1:" + StubServer.start(0);
        }
        StubServer.reset();
        context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(BuildConfig.REMOTE_CONFIG_HOST_URL, base)
                .putString("url_google_maps_api", base)
                .commit();
    }

    protected void pref(int key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(context.getString(key), value).commit();
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), at most 15 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not met in 15 s");
        }
    }

    /** Runs the main looper until the condition holds and no answer of the app's is on its way (none queued or running, none waiting on the main looper). */
    protected static void waitForAnswers(BooleanSupplier condition) {
        Dispatcher calls = ((OkHttpClient) ApiService.getRetrofitInstance().callFactory()).dispatcher();
        waitFor(() -> condition.getAsBoolean() && calls.queuedCallsCount() == 0 && calls.runningCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Waits until the stand-in has received a request whose path matches the regex. */
    protected static StubServer.Request request(String method, String pathRegex) {
        waitFor(() -> find(method, pathRegex) != null);
        return find(method, pathRegex);
    }

    private static StubServer.Request find(String method, String pathRegex) {
        for (StubServer.Request r : StubServer.requests()) {
            if (r.method.equals(method) && r.path.matches(pathRegex)) {
                return r;
            }
        }
        return null;
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static Intent next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    protected static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in on LoginActivity's e-mail form; the answer is on its way. */
    protected static LoginActivity typeLogin(String email, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        click(login, R.id.btn_login_email);
        ((TextView) login.findViewById(R.id.edt_email)).setText(email);
        ((TextView) login.findViewById(R.id.edt_pass)).setText(password);
        click(login, R.id.btn_login);
        return login;
    }

    /** Starts the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity activity) {
        Intent intent = next(activity);
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), intent);
        try {
            return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the TransactionFailDialog on screen, or null. */
    protected static String dialogText(Activity activity) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("TransactionFailDialog");
        return dialog == null || dialog.getView() == null ? null
                : ((TextView) dialog.getView().findViewById(R.id.txt_status)).getText().toString();
    }
}
