/*
 * Collects an email address and returns it to the caller. Both buttons finish with result code
 * 1000, and the "msg" extra tells "cancel" from "confirm". Confirm also adds the typed "email",
 * but only after validation passes. A failed check shows TransactionFailDialog and keeps the
 * screen open. Orientation and status-bar setup follow the same rules as the other dialog-style
 * screens: portrait except on Android 8.0.
 */
package th.co.valrobex.smkall.payment.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class PaymentEmailActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextInputEditText edtEmail;
    private Button btnCancel;
    private Button btnConfirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_email);

        // Exactly API 26 is left unspecified; every other level is locked to portrait.
        if(Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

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
        edtEmail = findViewById(R.id.edt_email);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel uses the same result code as confirm, so the caller has to check "msg" to tell
        // them apart.
        if(v == btnCancel) {
            Intent intent = new Intent();
            intent.putExtra("msg", "cancel");
            setResult(1000, intent);
            finish();
        } else if(v == btnConfirm) {
            if(checkValidate()) {
                Intent intent = new Intent();
                intent.putExtra("msg", "confirm");
                // The address is sent exactly as typed. Surrounding spaces make the pattern check
                // fail, so they never get this far.
                intent.putExtra("email", edtEmail.getText().toString());
                setResult(1000, intent);
                finish();
            }
        }
    }

    private boolean checkValidate() {
        if (StringUtils.isBlank(edtEmail.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_email));

            return false;
        } else if (!StringUtils.isBlank(edtEmail.getText().toString()) &&
                !Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));

            return false;
        }

        return true;
    }

    /**
     * Puts the message under "resultDesc" for TransactionFailDialog, the same key the premium
     * screen uses.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }
}
