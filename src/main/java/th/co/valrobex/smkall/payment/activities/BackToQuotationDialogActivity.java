/*
 * Shows a one-button screen whose only action closes it and returns result code 1000 to the
 * caller. Before any of that, it fixes the orientation and the status-bar style. Pressing the
 * button hands back the same intent that started the activity, so whatever extras the caller sent
 * come back unchanged.
 */
package th.co.valrobex.smkall.payment.activities;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

public class BackToQuotationDialogActivity extends MainApplicationActivity implements View.OnClickListener {

    private Button btnOk;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_back_to_quotation_dialog);

        // Portrait is requested on every API level except exactly Android 8.0 (O), where
        // orientation is left unspecified; 8.1 and later still get portrait.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Forcing non-fullscreen and clearing the no-limits and translucent-status flags keeps
        // content below the status bar. Setting FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
        // setStatusBarColor apply the colour.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans)); //get color

        initInstance();
    }

    private void initInstance() {
        initFindViewById();

    }

    private void initFindViewById() {
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v == btnOk) {
            // The starting intent is reused as the result data, so extras come back as sent.
            setResult(1000 , getIntent());
            finish();
        }
    }
}
