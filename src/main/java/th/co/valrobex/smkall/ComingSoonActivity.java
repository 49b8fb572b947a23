/*
 * Shows a static screen with two actions: closing it, or placing a phone call to a fixed number.
 * Tapping the call text first checks the CALL_PHONE runtime permission. The call intent is started
 * only when that permission is already held; otherwise the system permission prompt is shown with
 * request code 1. Window flags set in onCreate keep the status bar visible and drawn in the app's
 * transparent background colour.
 */
package th.co.valrobex.smkall;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class ComingSoonActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextView txtCall;
    private Button btnClose;
    /**
     * Request code sent with the CALL_PHONE permission request, so that a result callback can tell
     * this request apart from others.
     */
    private static final int REQUEST_PHONE_CALL = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coming_soon);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        initFindViewById();
    }

    private void initFindViewById() {
        txtCall = (TextView) findViewById(R.id.txt_call);
        txtCall.setOnClickListener(this);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in initFindViewById, so that method
        // must run before any click can arrive.
        if (v == txtCall) {
            askForCallPermission();
        } else if (v == btnClose) {
            finish();
        }
    }

    private void askForCallPermission() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(ComingSoonActivity.this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    REQUEST_PHONE_CALL);

        } else {
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // ACTION_CALL dials at once, without the dialer's confirmation step, which is why the
            // permission must already be granted here.
            callIntent.setData(Uri.parse("tel:" + "5555,2"));
            startActivity(callIntent);
        }
    }
}
