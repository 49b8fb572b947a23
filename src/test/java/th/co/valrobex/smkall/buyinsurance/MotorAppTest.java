package th.co.valrobex.smkall.buyinsurance;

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

import org.junit.Before;

import server.MotorRoutes;
import th.co.valrobex.smkall.AppTest;
import th.co.valrobex.smkall.R;

/** Base of the motor insurance tests: English, the server's starting data, and what the user sees in lists and dialogs. */
public abstract class MotorAppTest extends AppTest {

    @Before
    public void english() {
        MotorRoutes.reset();
        pref(R.string.status_lang, "en");
    }

    /** The text of the last TransactionFailDialog shown by the activity (or one of its fragments). */
    protected static String dialogText(FragmentActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = find(activity.getSupportFragmentManager(), "TransactionFailDialog");
        return dialog == null ? null : ((TextView) dialog.getDialog().findViewById(R.id.txt_status)).getText().toString();
    }

    private static DialogFragment find(FragmentManager fm, String tag) {
        DialogFragment found = (DialogFragment) fm.findFragmentByTag(tag);
        for (Fragment f : fm.getFragments()) {
            if (found == null && f.isAdded()) {
                found = find(f.getChildFragmentManager(), tag);
            }
        }
        return found;
    }

    /** Waits until the activity starts the next screen (after a server answer) and returns its intent. */
    protected static Intent awaitNext(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> next[0] != null || (next[0] = next(activity)) != null);
        return next[0];
    }

    /** Lays the list out in full and taps the row showing this text. */
    protected static void clickRow(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (has(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Picks the row with this text in the bottom-sheet picker the activity has open. */
    protected static void pick(FragmentActivity activity, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = find(activity.getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
        clickRow(sheet.getDialog().findViewById(R.id.recycler_sex), text);
    }

    protected static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    protected static boolean has(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text) && view.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (has(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }
}
