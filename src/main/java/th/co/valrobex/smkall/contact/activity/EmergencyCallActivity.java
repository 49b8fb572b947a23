/*
 * Offers two call buttons and dials a fixed number for the tapped one using an ACTION_CALL intent.
 * That intent places the call directly and so requires the CALL_PHONE permission.
 * askForCallPermission either requests that permission or starts the call, never both in one tap.
 * The window flags and toolbar are set up as on the contact screen, and the up button closes this
 * activity.
 */
package th.co.valrobex.smkall.contact.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class EmergencyCallActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private LinearLayout btnCallSmk;
    private LinearLayout btnCallOperator;
    /**
     * Request code sent along with the CALL_PHONE permission request.
     */
    private static final int REQUEST_PHONE_CALL = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_call);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Clearing translucency and drawing system bar backgrounds is what lets the status bar
        // colour below apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        initFindViewById();
        // initFindViewById must run first because initToolbar reads the toolbar field it sets.
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmergencyCallActivity.this.finish();
            }
        });
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnCallSmk = (LinearLayout) findViewById(R.id.menu_call_smk);
        btnCallSmk.setOnClickListener(this);
        btnCallOperator = (LinearLayout) findViewById(R.id.menu_call_operator);
        btnCallOperator.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each button passes its own name, which askForCallPermission maps to the number to dial.
        if (v == btnCallSmk) {
            askForCallPermission("btnCallSmk");
        } else if(v == btnCallOperator) {
            askForCallPermission("btnCallOperator");
        }
    }

    /**
     * When CALL_PHONE is not granted, only the request is made and this tap dials nothing. When it
     * is granted, the call starts at once.
     */
    private void askForCallPermission(String buttonName) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CALL_PHONE }, REQUEST_PHONE_CALL);
        } else {
            Intent intentCall = new Intent(Intent.ACTION_CALL);
            // A buttonName other than the two known ones would leave the intent with no data;
            // onClick only ever passes these two.
            if (buttonName.equals("btnCallSmk")) {
                intentCall.setData(Uri.parse("tel:0000"));
            } else if (buttonName.equals("btnCallOperator")) {
                intentCall.setData(Uri.parse("tel:020000000"));
            }
            startActivity(intentCall);
        }
    }
}
