/*
 * Displays the activity_history_payment layout only; it reads no extras, binds no views and sets
 * no listeners.
 */
package th.co.valrobex.smkall.payment.activities;

import android.os.Bundle;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class HistoryPaymentActivity extends MainApplicationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_payment);
    }
}
