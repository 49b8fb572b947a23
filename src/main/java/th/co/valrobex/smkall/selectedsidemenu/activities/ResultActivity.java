/*
 * Shows a completion screen whose message and button text depend on the resultType extra.
 * initInstance first sets a default icon, a saved-info message and a back-to-main button label,
 * and onCreate then overwrites the texts for changePass, changePin or changeMobileNo. The finish
 * button closes the screen for those three types and otherwise opens MainActivity; the back key
 * always opens MainActivity.
 */
package th.co.valrobex.smkall.selectedsidemenu.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;

public class ResultActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextView txtStatus;
    private ImageView imgStatus;
    private Button btnFinish;
    private String resultType, status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //set new status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // The defaults must be set before the resultType checks, so a missing or unknown type
        // keeps the saved-info message and the back-to-main label.
        initInstance();
        resultType = getIntent().getStringExtra("resultType");
        // Each check tests for null first, since an intent without the extra gives null here.
        if (resultType != null && resultType.equals("changePass")){
            status = getResources().getString(R.string.txt_status_change_password_finish);
            txtStatus.setText(status);
            btnFinish.setText(getResources().getString(R.string.btn_status_success));
        }else if (resultType != null && resultType.equals("changePin")){
            status = getResources().getString(R.string.txt_status_change_pin_finish);
            txtStatus.setText(status);
            btnFinish.setText(getResources().getString(R.string.btn_status_success));
        }else if (resultType != null && resultType.equals("changeMobileNo")){
            status = getResources().getString(R.string.txt_setting_change_phone_success);
            txtStatus.setText(status);
            btnFinish.setText(getResources().getString(R.string.btn_status_success));
        }
    }

    private void initInstance() {
        initFindViewById();

        // The complete icon is set for every result type; only the texts vary.
        imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
        txtStatus.setText(getResources().getString(R.string.txt_status_save_info_finish));
        btnFinish.setText(getResources().getString(R.string.txt_btn_back_to_main));
    }

    private void initFindViewById() {
        imgStatus = (ImageView) findViewById(R.id.img_status);
        txtStatus = (TextView) findViewById(R.id.txt_status);
        btnFinish = (Button) findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnFinish){
            // For the three known types the screen just finishes, returning to the activity below
            // it; only the default case navigates to MainActivity.
            if ((resultType != null && resultType.equals("changePass")) || (resultType != null && resultType.equals("changePin"))){
                finish();
            }else if (resultType != null && resultType.equals("changeMobileNo")){
                finish();
            }else {
                Intent main = new Intent(ResultActivity.this, MainActivity.class);
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing MainActivity in this task to the
                // front and closes the activities above it, this screen included.
                main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(main);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not simply finish this screen; it goes to MainActivity
        // for every result type, unlike the finish button.
        Intent main = new Intent(ResultActivity.this, MainActivity.class);
        main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(main);
    }
}
