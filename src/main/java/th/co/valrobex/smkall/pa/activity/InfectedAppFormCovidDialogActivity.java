/*
 * Shows a dialog-styled screen with a title taken from the "title" intent extra and a single OK
 * button. OK and back both return RESULT_CANCELED with the launching intent and close the screen.
 */
package th.co.valrobex.smkall.pa.activity;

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

public class InfectedAppFormCovidDialogActivity extends MainApplicationActivity implements View.OnClickListener {

    private Button btnOk;
    private String title;
    private TextView txtTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infected_app_form_covid_dialog);

        // Requests fixed portrait orientation on every Android version except 8.0 (API 26), where
        // orientation is left unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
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

    /**
     * initGetIntent must run before setData, which writes the title into the view; a missing extra
     * makes the title null.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        setData();
    }

    private void setData() {
        txtTitle.setText(title);
    }

    private void initFindViewById() {
        txtTitle = findViewById(R.id.txt_title);

        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }
    }


    @Override
    public void onClick(View view) {
        if(view == btnOk){
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish() so the caller receives it, and it is RESULT_CANCELED
        // even when the user taps OK.
        setResult(RESULT_CANCELED, getIntent());
        finish();
        super.onBackPressed();
    }
}
