/*
 * Shows the conditions help text from string resources under a toolbar whose up button closes the
 * screen. onCreate sets the layout, then styles the status bar, then calls initInstance().
 * initInstance() must come after setContentView because it looks up the inflated views.
 */
package th.co.valrobex.smkall.helpMenu;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

/**
 * Static help page about the terms and conditions, opened from HelpMenuActivity.
 */
public class ConditionHelpActivity extends MainApplicationActivity {

    private Toolbar toolbar;
    private TextView txtDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_help);
        Window window = getWindow();
        // Turns off full-screen and translucent-status modes before the bar is coloured.
        // setStatusBarColor only takes effect while FLAG_TRANSLUCENT_STATUS is clear and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which these lines ensure.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }

    private void initInstance() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        txtDetail = (TextView) findViewById(R.id.txt_detail);
        txtDetail.setText(getResources().getString(R.string.txt_help_condition));
        // Must come before the getSupportActionBar() calls below, which then configure this
        // toolbar as the action bar.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // An empty title keeps the activity label out of the toolbar.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // Set after setSupportActionBar, so it replaces the action bar's own navigation handling.
        // Tapping up calls finish() directly instead of going through onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
