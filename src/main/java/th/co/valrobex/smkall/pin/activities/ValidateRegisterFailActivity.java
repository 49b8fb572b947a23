/*
 * Shows a failure screen for a registration check, driven by the "field" and "resultDesc" extras
 * of the launching intent. onCreate sets the layout, orientation and status bar, then initInstance
 * reads the extras, binds the views and applies the extras in that order. For the
 * "validateRegisterEmail" field, the message becomes the title, Cancel is hidden, and OK returns
 * result code 1000 and closes. Back presses are ignored.
 */
package th.co.valrobex.smkall.pin.activities;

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

public class ValidateRegisterFailActivity extends MainApplicationActivity implements View.OnClickListener{
    private TextView txtTitle;
    private Button btnCancel,btnOk;
    private String field,resultDesc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_register_fail);

        // Portrait is forced on every API level except Android 8.0 (O), where the orientation is
        // left unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        // Extras must be read before setData runs, or field would still be null and the title
        // would never change.
        initGetIntent();
        initFindViewById();
        setData();
    }

    private void setData() {
        // A missing extra or any other field value leaves the layout's default title and both
        // buttons as they are.
        if(!StringUtils.isBlank(field)&&field.equals("validateRegisterEmail")){
            txtTitle.setText(resultDesc);
            btnCancel.setVisibility(View.GONE);
        }
    }

    private void initFindViewById() {
        txtTitle = (TextView) findViewById(R.id.txt_title);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    private void initGetIntent() {
        if(getIntent()!=null){
            field = getIntent().getStringExtra("field");
            resultDesc = getIntent().getStringExtra("resultDesc");
        }
    }

    @Override
    public void onClick(View v) {
        // For any other field, neither button does anything here, and with back disabled the
        // screen stays open.
        if(v == btnOk && "validateRegisterEmail".equals(field)){
            // The launching intent is handed back unchanged, so the caller gets its own field and
            // resultDesc extras with code 1000.
            setResult(1000,getIntent());
            finish();
        }
    }

    /**
     * Left empty so the back key cannot close this screen.
     */
    @Override
    public void onBackPressed() {
    }
}
