/*
 * Checks the result code the guest-choice dialog returns for each of its three exits, and that the
 * page named in the fromPage extra comes back in the result.
 */
package th.co.valrobex.smkall.guest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;

import th.co.valrobex.smkall.CoreAppTest;
import th.co.valrobex.smkall.R;

public class GuestChoiceTest extends CoreAppTest {

    /**
     * Each call builds a new dialog with fromPage set, so each exit is checked on its own instance
     * and not on one that an earlier exit has already finished.
     */
    private SelectChoiceGuestDialogActivity open() {
        return start(SelectChoiceGuestDialogActivity.class, new Intent().putExtra("fromPage", "QuotationTAActivity"));
    }

    /** Later → 0 (buy as a guest), Register → 1 (log in), Back → 2; the page that asked comes back. */
    @Test
    public void guestChoiceResults() {
        SelectChoiceGuestDialogActivity later = open();
        click(later, R.id.btn_cancel);
        assertEquals(0, shadowOf(later).getResultCode());
        assertEquals("QuotationTAActivity", shadowOf(later).getResultIntent().getStringExtra("fromPage"));

        SelectChoiceGuestDialogActivity register = open();
        click(register, R.id.btn_accept);
        assertEquals(1, shadowOf(register).getResultCode());

        SelectChoiceGuestDialogActivity back = open();
        back.onBackPressed();
        assertEquals(2, shadowOf(back).getResultCode());
    }
}
