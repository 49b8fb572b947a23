/*
 * Asks whether to keep the same phone, then passes control to ChangePhoneActivity. Either choice
 * starts that activity with FLAG_ACTIVITY_FORWARD_RESULT and finishes this one. The original
 * caller therefore receives ChangePhoneActivity's result directly. The choice itself is not put
 * into the Intent. The toolbar's up arrow finishes without a result.
 */
package th.co.valrobex.smkall.otp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class ChangePhoneSelectTypeActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView txtSavePhone, txtUnsavePhone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_select_type);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Same window setup as ChangePhoneActivity: the app draws the status bar itself, in the
        // transparent background color.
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
        // This layout reuses the toolbar_change_phone id that ChangePhoneActivity's layout also
        // uses.
        toolbar = (Toolbar) findViewById(R.id.toolbar_change_phone);
        txtSavePhone = (TextView) findViewById(R.id.txt_save_same_phone);
        txtUnsavePhone = (TextView) findViewById(R.id.txt_dont_save_same_phone);
        txtSavePhone.setOnClickListener(this);
        txtUnsavePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both branches build the same Intent, so ChangePhoneActivity cannot tell which option was
        // tapped.
        if (v == txtSavePhone) {
            Intent intent = new Intent(this, ChangePhoneActivity.class);
            // FLAG_ACTIVITY_FORWARD_RESULT works with startActivity, not startActivityForResult;
            // finish() right after removes this screen, so the result skips it and goes back to
            // the original requester.
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        } else if (v == txtUnsavePhone) {
            Intent intent = new Intent(this, ChangePhoneActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    }
}
