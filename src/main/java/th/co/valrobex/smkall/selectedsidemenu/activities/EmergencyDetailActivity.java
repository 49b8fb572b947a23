/*
 * Shows the emergency detail layout and nothing more, with no listeners, toolbar setup or status
 * bar styling of its own.
 */
package th.co.valrobex.smkall.selectedsidemenu.activities;

import android.os.Bundle;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class EmergencyDetailActivity extends MainApplicationActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_detail);
    }
}
