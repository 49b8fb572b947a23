/*
 * Screen for entering a new phone number, reached from ChangePhoneSelectTypeActivity with
 * FLAG_ACTIVITY_FORWARD_RESULT. Tapping the country text shows a short toast. Tapping next sets
 * result code 1 and finishes. The toolbar's up arrow finishes with no result set, so the caller
 * gets RESULT_CANCELED.
 */
package th.co.valrobex.smkall.otp.activities;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class ChangePhoneActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView txtCountry, txtNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        Window window = getWindow();
        // Turns off translucent and no-limits layout and lets the window draw the system bar
        // background, so setStatusBarColor below takes effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initFindViewById();
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        //action when press back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_change_phone);
        txtCountry = (TextView) findViewById(R.id.txt_country);
        txtCountry.setOnClickListener(this);
        txtNext = (TextView) findViewById(R.id.txt_next);
        txtNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == txtCountry) {
            Toast.makeText(this, "choose country", Toast.LENGTH_SHORT).show();
        } else if (v == txtNext) {
            // Code 1 equals Activity.RESULT_FIRST_USER; it reaches whichever activity started the
            // select-type screen for a result, because that screen forwarded it here.
            setResult(1);
            finish();
        }
    }
}
