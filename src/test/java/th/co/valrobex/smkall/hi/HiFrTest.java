/*
 * Shared base for health-and-fire screen tests. It drives activities through Robolectric
 * controllers, remembers each one it opens, and tears them all down after every test. Each test
 * starts as an English-language guest with a blank access token and no cached customer; signIn
 * replaces these with a token and a parsed customer record. The helpers that cause work (open,
 * resume, deliver, pick, tap) each end with settle, so queued UI work runs before the next
 * assertion. The lookup helpers (texts, shown, dialog) see only visible views and showing dialogs.
 */
package th.co.valrobex.smkall.hi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

/** Screens of the health and fire jobs: opened screens are closed after each test, as leaving the app would. */
public abstract class HiFrTest extends AppTest {
    /**
     * Controllers in the order they were opened; closeScreens walks this list backwards, so newer
     * screens are torn down before the screens beneath them.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Runs before each test so no sign-in from an earlier test carries over: the language is
     * English, the token is blanked and the shared customer record is cleared.
     */
    @Before
    public void guestInEnglish() {
        pref(R.string.status_lang, "en");
        pref(R.string.access_token, "");
        Singleton.getInstance().clearResponseInfoCustomerModel();
    }

    @After
    public void closeScreens() {
        // Works from newest to oldest; activities already destroyed, for example by finishing
        // during the test, are skipped so their controller is not driven through pause and stop a
        // second time.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        screens.clear();
    }

    /** A signed-in member, as the login screens leave the app. */
    protected void signIn() {
        pref(R.string.access_token, "token-1");
        // Gson fills only the fields present in the JSON, so other customer fields keep their
        // defaults; the record lives in the Singleton until guestInEnglish clears it before the
        // next test.
        Singleton.getInstance().saveResponseInfoCustomerModel(new Gson().fromJson("{\"users\":{\"userName\":\"somchai@example.com\","
                + "\"prefix\":\"003\",\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\",\"birthDate\":\"1990-03-07\","
                + "\"cardId\":\"1100700000001\",\"cardFlag\":\"C\",\"mobileNo\":\"0812345678\",\"email\":\"somchai@example.com\"}}",
                ResponseInfoCustomerModel.class));
    }

    /**
     * The activity class comes from the intent's explicit component, so the intent must name one;
     * an unknown class name fails the test as an AssertionError instead of a checked exception,
     * and a wrong T only shows up as a ClassCastException at the caller.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Intent intent) {
        try {
            return open((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup takes the activity through create, start and resume to visible; a null intent is
        // replaced by a plain explicit intent for cls, and the controller is registered before
        // settling so closeScreens also tears it down.
        ActivityController<T> c = Robolectric.buildActivity(cls, intent == null ? new Intent(context, cls) : intent).setup();
        screens.add(c);
        settle();
        return c.get();
    }

    /** Comes back to a screen that another one covered. */
    protected void resume(Activity a) {
        // Matches the controller by identity; pause then resume replays the lifecycle a screen
        // sees when a covering screen closes, and an activity not opened through open is left
        // untouched.
        for (ActivityController<? extends Activity> c : screens) {
            if (c.get() == a) {
                c.pause().resume();
            }
        }
        settle();
    }

    /** Hands the result the finished child set to the parent that started it for a result. */
    protected void deliver(Activity parent, Intent started, Activity child) {
        // Reads the code and data the child passed to setResult from its shadow and feeds them to
        // the parent's onActivityResult; started must be the intent the parent launched for a
        // result, or the shadow cannot match the request.
        shadowOf(parent).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    protected static void settle() {
        // Runs the main-looper tasks that fall due within the next 200 ms of Robolectric time;
        // anything posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected static void waitShown(Activity a, String text) {
        try {
            // On timeout the AssertionError is replaced by one listing the texts actually on
            // screen, so a failure shows what was there.
            waitFor(() -> texts(a.getWindow().getDecorView()).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + texts(a.getWindow().getDecorView()));
        }
    }

    /**
     * setText skips key events but still notifies text watchers; a missing id gives a
     * NullPointerException and a non-text view gives a ClassCastException.
     */
    protected static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The screen a result or answer of the server starts. */
    protected static Intent started(Activity a) {
        // The one-element array lets the lambda keep the first intent found across polls; once it
        // is set, the short-circuit stops calling next, so a second started screen is not taken
        // from the queue.
        Intent[] got = new Intent[1];
        waitFor(() -> got[0] != null || (got[0] = next(a)) != null);
        return got[0];
    }

    /** Texts of all rows of a list, laid out at full length. */
    protected static List<String> rows(RecyclerView list) {
        // Measuring 1080 px wide with unbounded height makes the RecyclerView bind every row, not
        // only those that fit the window; the layout then uses that full height before the texts
        // are collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, list.getTop(), 1080, list.getTop() + list.getMeasuredHeight());
        return texts(list);
    }

    /** Texts of the shown text views below root, nested lists included. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Because shown recurses depth-first, the texts come out in layout order; TextView
        // subclasses such as Button and EditText are included.
        for (View v : shown(root, 0)) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /** Shown views below root with this id (0: all), in layout order. */
    protected static List<View> shown(View root, int id) {
        List<View> out = new ArrayList<>();
        // isShown also checks ancestors, so children of a hidden parent are left out, although the
        // recursion still visits them; id 0 matches every view.
        if (root.isShown() && (id == 0 || root.getId() == id)) {
            out.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Throws with the tag in the message when no showing dialog has it, so callers never receive
     * null.
     */
    protected static DialogFragment dialog(FragmentActivity a, String tag) {
        DialogFragment d = find(a.getSupportFragmentManager(), tag);
        if (d == null) {
            throw new AssertionError("no dialog " + tag);
        }
        return d;
    }

    /**
     * Depth-first over this manager's fragments and, for added fragments, their child managers. A
     * fragment matches only if its tag is equal, it is a DialogFragment, and its dialog exists and
     * is showing, so a dismissed dialog still held by the manager is passed over.
     */
    private static DialogFragment find(FragmentManager fm, String tag) {
        for (Fragment f : fm.getFragments()) {
            if (tag.equals(f.getTag()) && f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null
                    && ((DialogFragment) f).getDialog().isShowing()) {
                return (DialogFragment) f;
            }
            DialogFragment child = f.isAdded() ? find(f.getChildFragmentManager(), tag) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The message of the error dialog the screen shows. */
    protected static String failText(FragmentActivity a) {
        // The status text is looked up in the dialog's own window, because a DialogFragment's
        // content is not part of the activity's view tree.
        return ((TextView) dialog(a, "TransactionFailDialog").getDialog().findViewById(R.id.txt_status)).getText().toString();
    }

    /** Taps a row of the shown bottom-sheet list. */
    protected static void pick(FragmentActivity a, String tag, int position) {
        // The list is laid out first so a holder exists at position; a position past the adapter's
        // count gives a null holder and a NullPointerException.
        RecyclerView list = dialog(a, tag).getDialog().findViewById(R.id.recycler_sex);
        rows(list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    protected static void tap(View v) {
        v.performClick();
        settle();
    }
}
