/*
 * Activity shown as a dialog that displays the resultDesc intent extra as its title and, on OK,
 * returns result code 1000 with its launching intent and finishes. It sets its own orientation and
 * colours the status bar with color_bg_trans.
 */
package th.co.valrobex.smkall.dialogs;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class TransparentDialogActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextView txtTitle;
    private Button btnOk;

    private String resultDesc;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent_dialog);

        // Portrait is locked on every API level except exactly 26 (O), where the orientation is
        // left unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared, which these steps ensure.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        // The extra is read and the views are bound before setData, which needs both.
        initGetIntent();
        initFindViewById();
        setData();
    }

    private void initGetIntent (){
        if (getIntent() != null){
            resultDesc = getIntent().getStringExtra("resultDesc");
        }
    }

    private void setData (){
        // A null or blank extra leaves the title as the layout defines it.
        if (!StringUtils.isBlank(resultDesc)) {
            txtTitle.setText(resultDesc);
        }
    }

    private void initFindViewById() {
        txtTitle = findViewById(R.id.txt_title);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnOk) {
            // The caller receives code 1000 and the same intent as data, so it gets back the
            // resultDesc extra it sent.
            setResult(1000, getIntent());
            finish();
        }
    }
}
