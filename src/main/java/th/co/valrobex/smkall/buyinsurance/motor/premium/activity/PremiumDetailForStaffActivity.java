/*
 * Collects a name, email and phone number on a staff form, validates them and sends them through
 * the Retrofit service. While the request runs, a progress overlay is shown and the window ignores
 * touches. A result code of "200" opens ResultPinActivity with a success status. Any other result
 * code, HTTP error or call failure hides the overlay, restores touch and shows a
 * TransactionFailDialog with the message.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class PremiumDetailForStaffActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextInputEditText edtName, edtEmail;
    private MaskedEditText edtPhone;
    private Button btnCancel, btnConfirm;
    private FrameLayout layoutProgress;
    private Interface service;
    private Boolean checkInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_premium_detail_for_staff);

        // Portrait is locked on every Android version except 8.0 (API 26, O), where the
        // orientation is left unspecified.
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
        initFindViewById();

        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the keyboard action unconsumed, so the default editor
                // handling still applies.
                return false;
            }
        });
    }

    private void initFindViewById() {
        edtName = (TextInputEditText) findViewById(R.id.edt_name);
        edtPhone = (MaskedEditText) findViewById(R.id.edt_phone);
        edtEmail = (TextInputEditText) findViewById(R.id.edt_email);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            finish();
        } else if (v == btnConfirm) {
            // checkInput is a Boolean that stays null until checkInputEmpty first sets it. This
            // call must therefore come before the check below, or unboxing null would throw.
            checkInputEmpty();
            if (checkInput) {
                sendData();
            }
        }
    }

    private void checkInputEmpty() {

        // The checks run in a fixed order and stop at the first failure: name empty, email empty,
        // email pattern, phone empty, phone not 10 digits, phone not starting with "0". For
        // example, "812345678" fails the length check and "1812345678" fails the leading-zero
        // check. matches("") is true only for an empty string, so a name of only spaces passes.
        if (edtName.getText().toString().matches("")) {

            this.openTransactionFailDialog(getResources().getString(R.string.required_name));
            edtName.setError(getResources().getString(R.string.required_name));
            checkInput = false;
            // setFocusable(true) only makes the field focusable and does not move focus to it.
            edtName.setFocusable(true);

        } else if (edtEmail.getText().toString().matches("")) {

            this.openTransactionFailDialog(getResources().getString(R.string.required_email));
            edtEmail.setError(getResources().getString(R.string.required_email));
            checkInput = false;
            edtEmail.setFocusable(true);

        } else if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {

            this.openTransactionFailDialog(getResources().getString(R.string.pattern_username_false));
            edtEmail.setError(getResources().getString(R.string.pattern_username_false));
            edtEmail.setFocusable(true);
            checkInput = false;

        } else if (edtPhone.getRawText().matches("")) {

            // getRawText() gives the phone input without the mask's literal characters, so the
            // length and prefix checks count only what the user typed.
            this.openTransactionFailDialog(getResources().getString(R.string.required_phone));
            edtPhone.setError(getResources().getString(R.string.required_phone));
            checkInput = false;

        } else if (edtPhone.getRawText().length() != 10) {

            this.openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            edtPhone.setError(getResources().getString(R.string.phone_incorrect));
            checkInput = false;

        } else if (!edtPhone.getRawText().substring(0, 1).equals("0")) {

            // The phone is known to be exactly 10 characters here, so substring(0, 1) always has a
            // character to read.
            this.openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            edtPhone.setError(getResources().getString(R.string.phone_incorrect));
            checkInput = false;

        } else {

            checkInput = true;
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void sendData() {

        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks every touch on the window while the call runs, so the form
        // cannot be sent twice. Each error path clears it, but the success path leaves it set
        // while ResultPinActivity opens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new service proxy is created from the Retrofit instance on each send.
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        // The phone is sent as raw digits, and the name and email as typed.
        Call<ResponseResultModel> call = this.service.sendDataPremiumDetailForStaff(this.edtName.getText().toString(), this.edtPhone.getRawText(), this.edtEmail.getText().toString());

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // An HTTP success alone is not enough: only the body's result code "200"
                    // counts as success, and any other code shows the body's result description.
                    if (response.body().getResultCode().equals("200")) {
                        Intent resultPinActivity = new Intent(PremiumDetailForStaffActivity.this, ResultPinActivity.class);
                        resultPinActivity.putExtra("status", "success");
                        resultPinActivity.putExtra("from", "PremiumDetailForStaffActivity");
                        startActivity(resultPinActivity);
                    } else {

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        openTransactionFailDialog(response.body().getResultDesc());
                    }
                } else {
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // For a non-2xx HTTP status, the inherited getStringTransactionError turns the
                    // status message into dialog text, with 1 as its third argument.
                    String messageError = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(messageError);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                // Retrofit calls onFailure when the call itself fails, for example on a network
                // error. The throwable's message goes through getStringTransactionError with 2
                // instead of 1.
                String messageError = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(messageError);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
