/*
 * Shows a dialog-styled screen that offers a guest two buttons, register later or register, and
 * returns the choice to the launching activity as a result code. It reads the "fromPage" extra
 * when created and puts it back into the intent on every exit, so the caller can tell which page
 * asked. onCreate fixes orientation and status bar styling, then initInstance reads the intent,
 * binds the views and fills their texts, in that order because setData writes to the bound views.
 * Each of the three exits goes through chooseChoice, which sets the result and finishes.
 */
package th.co.valrobex.smkall.guest;

import android.content.Intent;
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

public class SelectChoiceGuestDialogActivity extends MainApplicationActivity implements View.OnClickListener{
    /**
     * Result codes passed to setResult. CANCEL equals Activity.RESULT_CANCELED (0), so the caller
     * cannot tell this button apart from a result the system reports as canceled; ACCEPT and BACK
     * are 1 and 2.
     */
    private final int CANCEL = 0, ACCEPT = 1, BACK = 2;
    private String fromPage;
    private TextView txtDesc;
    private Button btnCancel, btnAccept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_choice_guest_dialog);

        // Portrait is requested on every Android version except 8.0 (API 26), where orientation is
        // left unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // Keeps the window out of fullscreen and translucent status modes and has it draw its own
        // status bar background, so the colour set next is what the status bar shows.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        initGetIntent();
        // Views must be bound before setData runs, because setData writes to txtDesc and both
        // buttons.
        initFindViewById();
        setData();
    }

    private void initGetIntent() {
        fromPage = getIntent().getStringExtra("fromPage");
    }

    private void setData() {
        txtDesc.setText(getResources().getString(R.string.select_choice_guest_dialog));
        btnCancel.setText(getResources().getString(R.string.register_next_time));
        btnAccept.setText(getResources().getString(R.string.txt_btn_register));
    }

    private void initFindViewById() {
        txtDesc = (TextView) findViewById(R.id.txt_desc);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnAccept = (Button) findViewById(R.id.btn_accept);
        btnAccept.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity; a click from any other view sets no result.
        if(v == btnCancel){
            chooseChoice(CANCEL);
        }else if(v == btnAccept) {
            chooseChoice(ACCEPT);
        }
    }

    /**
     * The launching intent is reused, so any extras it already carried go back to the caller
     * together with "fromPage".
     */
    private void chooseChoice(int result) {
        Intent intent = getIntent();
        intent.putExtra("fromPage", fromPage);

        setResult(result, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // chooseChoice already sets result 2 and finishes; the super call only finishes again and
        // does not change the result the caller receives.
        chooseChoice(BACK);
        super.onBackPressed();
    }
}
