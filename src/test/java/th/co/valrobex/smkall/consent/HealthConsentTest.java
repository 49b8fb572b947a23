/*
 * Drives the health consent screen that the HI/PA quotation opens and checks the result it
 * returns. open() stores a consent list parsed from CoreRoutes.CONSENTS and a customer consent
 * request in Singleton. It then starts ConsentHealthInfoActivity with buyWithGuest set, and the
 * test reads back both the activity result and the request kept in Singleton.
 */
package th.co.valrobex.smkall.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Test;

import server.CoreRoutes;
import th.co.valrobex.smkall.CoreAppTest;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.consent.activities.ConsentHealthInfoActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class HealthConsentTest extends CoreAppTest {

    /** As the HI/PA quotation leaves it: the open consents and the request to answer them. */
    private ConsentHealthInfoActivity open() {
        Singleton.saveConsentList(new Gson().fromJson(CoreRoutes.CONSENTS, ResponseConsentModel.class).getConsents());
        Singleton.saveRequestSaveConsentModel(new RequestConsentModel("1101700203450", "Somchai", "Jaidee",
                "0812345678", "somchai@example.com", null, null));
        return start(ConsentHealthInfoActivity.class, new Intent().putExtra("buyWithGuest", true));
    }

    /** Save needs Agree and returns 2 with the consents agreed; Cancel returns 1. */
    @Test
    public void healthConsentReturnsItsResult() {
        // Save stays disabled until Agree is tapped. Save then sets result code 2, echoes
        // buyWithGuest in the result intent and marks consent MK01 true in the shared request
        // model.
        ConsentHealthInfoActivity consent = open();
        assertFalse(consent.findViewById(R.id.btn_save).isEnabled());
        click(consent, R.id.btn_agree);
        click(consent, R.id.btn_save);
        assertEquals(2, shadowOf(consent).getResultCode());
        assertTrue(shadowOf(consent).getResultIntent().getBooleanExtra("buyWithGuest", false));
        assertTrue(new Gson().toJson(Singleton.getInstance().getRequestSaveConsentModel()).contains("{\"id\":\"MK01\",\"consent\":true}"));

        // open() runs again so the Cancel case starts from a fresh consent list and request, not
        // from the ones the Save case changed.
        ConsentHealthInfoActivity cancel = open();
        click(cancel, R.id.btn_cancel);
        assertEquals(1, shadowOf(cancel).getResultCode());
        assertTrue(cancel.isFinishing());
    }
}
