/*
 * Sets up a signed-in English-language customer before each test and supplies static helpers that
 * read and type text, lay out a RecyclerView so a given row exists, tap rows, choose in an open
 * bottom sheet and walk view trees. The @Before method writes the language and access-token
 * preferences and stores a parsed customer profile in Singleton, so every subclass test starts
 * with that user already present. clickRow() and choose() both build on row(), and choose() uses
 * find() to reach the sheet's list. Each helper that taps idles the main looper afterwards, so
 * work posted by the click runs before the test reads the screen.
 */
package th.co.valrobex.smkall.renew;

import static org.junit.Assert.assertNotNull;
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
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;

import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

/** Helpers for the renew, tracking, profile and contact tests: a signed-in user in English, lists, sheets, dialogs. */
public abstract class SignedInAppTest extends AppTest {

    @Before
    public void signedInEnglish() {
        pref(R.string.status_lang, "en");
        pref(R.string.access_token, "access-token-1001");
        // The returned instance is dropped: the call only makes sure the singleton exists before
        // the static save below writes the profile.
        Singleton.getInstance();
        // The JSON nests every customer field under "users", the shape ResponseInfoCustomerModel
        // is parsed from; the prefix is a code string, not a title text.
        Singleton.saveResponseInfoCustomerModel(new Gson().fromJson("{\"users\":{\"id\":1001,\"customerNo\":\"C0001001\","
                + "\"userName\":\"somchai@example.com\",\"prefix\":\"001\",\"firstName\":\"Somchai\",\"lastName\":\"Jaidee\","
                + "\"birthDate\":\"1985-04-12\",\"cardId\":\"1100100123454\",\"cardFlag\":\"C\",\"mobileNo\":\"0812345678\","
                + "\"email\":\"somchai@example.com\",\"friendCode\":\"SOM1001\"}}", ResponseInfoCustomerModel.class));
    }

    /** The activity the given one started last, left in place for next()/follow(). */
    protected static Intent started(Activity activity) {
        // Peeking leaves the intent queued, so a later next() or follow() can still take it; the
        // result is null while nothing has been started.
        return shadowOf(activity).peekNextStartedActivity();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Lays the list out and returns row {@code position}'s view. */
    protected static View row(RecyclerView list, int position) {
        // Robolectric gives the list no real window, so it is measured by hand: an exact width of
        // 1080 and up to 20000 in height, enough for many rows to be laid out at once.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        // scrollToPosition only requests the move; the second layout pass applies it and binds the
        // holder for a position that the first pass did not reach.
        list.scrollToPosition(position);
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A null holder means the position is beyond the item count or was not laid out, and the
        // test fails with the position in its message.
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Taps the view {@code id} in row {@code position} of the list {@code listId}. */
    protected static void clickRow(Activity activity, int listId, int position, int id) {
        // Passing 0 as id taps the whole row instead of one of its child views.
        View row = row(activity.findViewById(listId), position);
        (id == 0 ? row : row.findViewById(id)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses row {@code position} in the bottom sheet that is open on the activity. */
    protected static void choose(Activity activity, int position) {
        // Idling first lets a pending fragment transaction add the sheet before the fragment list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment sheet = null;
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // The loop does not stop at a match, so if several fragments have a tag starting with
            // "BottomSheet", the last one in the manager's list is used.
            if (f.getTag() != null && f.getTag().startsWith("BottomSheet")) {
                sheet = f;
            }
        }
        assertNotNull("no bottom sheet open", sheet);
        // The sheet's rows live in its dialog's own window, so the search starts at that window's
        // decor view and takes the first RecyclerView found depth-first.
        row(find(((DialogFragment) sheet).getDialog().getWindow().getDecorView(), RecyclerView.class), position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Every text shown under the view, in layout order, one per line. */
    protected static String texts(View root) {
        StringBuilder all = new StringBuilder();
        // Subclasses such as EditText and Button match too; a TextView with empty text still adds
        // an empty line.
        if (root instanceof TextView) {
            all.append(((TextView) root).getText()).append('\n');
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                all.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return all.toString();
    }

    /**
     * Depth-first and pre-order: the root itself is checked first, then each child subtree in
     * order; the first match wins and null means none.
     */
    protected static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), cls);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
