/*
 * Tests ComingSoonActivity. The first tap on Call only requests CALL_PHONE. After the grant, a
 * second tap starts an ACTION_CALL intent, and Close finishes the activity.
 */
package th.co.valrobex.smkall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import org.junit.Test;

public class ComingSoonActivityTest extends CoreAppTest {

    /** Call asks for the phone permission first, then dials the call centre; Close leaves. */
    @Test
    public void comingSoon() {
        ComingSoonActivity soon = start(ComingSoonActivity.class, new Intent());
        click(soon, R.id.txt_call);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(soon).getLastRequestedPermission().requestedPermissions[0]);

        shadowOf(soon.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(soon, R.id.txt_call);
        // next() takes the intent from the activity's started list first, then from the
        // application's.
        Intent call = next(soon);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5555,2", call.getDataString());

        click(soon, R.id.btn_close);
        assertTrue(soon.isFinishing());
    }
}
