/*
 * Screen that runs the base class's onCreate, then only inflates the activity_quotation_mi layout;
 * it adds no logic of its own.
 */
package th.co.valrobex.smkall.mi.activities;

import android.os.Bundle;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class QuotationMIActivity extends MainApplicationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_mi);
    }
}
