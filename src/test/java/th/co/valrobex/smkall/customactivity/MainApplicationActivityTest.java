package th.co.valrobex.smkall.customactivity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import th.co.valrobex.smkall.R;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private String error(String resultDesc, String other, Integer errorType) {
        return MainApplicationActivity.getStringTransactionError(resultDesc, other, errorType, context);
    }

    @Test
    public void transactionErrorTexts() {
        // errorType 0 prefers a non-blank resultDescOther
        assertEquals("Server says no", error("500", "Server says no", 0));
        assertEquals(context.getString(R.string.error_500), error("500", " ", 0));
        // "Too Many Requests" and "429" share the 429 text, for server errors and failures
        assertEquals(context.getString(R.string.error_429), error("Too Many Requests", null, 1));
        assertEquals(context.getString(R.string.error_429), error("429", null, 2));
        // an unknown code, a blank resultDesc or an unknown errorType fall back to error_on_fail
        String fail = context.getString(R.string.error_on_fail);
        assertEquals(fail, error("418", null, 1));
        assertEquals(fail, error("", "ignored", 0));
        assertEquals(fail, error("500", null, 7));
    }
}
