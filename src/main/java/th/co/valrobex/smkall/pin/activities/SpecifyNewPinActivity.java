/*
 * Calls requestInfoCustomer with the saved access token and, on a reply that has users, stores it
 * in Singleton, shows the masked mobile number and enables Next. The language saved in preferences
 * is read once in onCreate and becomes the locale code passed on with the phone. The phone field
 * is set only by that server reply, so everything Next sends depends on the request finishing
 * first. Any unsuccessful or user-less reply, and any network failure, opens TransactionFailDialog
 * instead.
 */
package th.co.valrobex.smkall.pin.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Start of "forgot PIN": loads the signed-in customer, shows the phone the OTP goes to, and Next
 * opens OtpActivity with "otpShow" = "forgotPin".
 */
public class SpecifyNewPinActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private TextView txtPhone;
    private Button btnNext;
    /**
     * langSelected is the saved app language; localeSend is "TH", "EN" or null; phone is the full
     * number from the reply, shown only masked.
     */
    private String langSelected, localeSend, phone;
    private SharedPreferences sharedPreferences;
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_specify_new_pin);
        Window window = getWindow();
        // These flags give an opaque status bar whose background the app draws, coloured
        // color_bg_trans.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // "th" maps to "TH" and "en" to "EN"; any other value leaves localeSend null, and
        // OtpActivity then gets a null "localeSend" extra.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
        // Order matters: initToolbar and loadInfoCustomer both use the view fields that
        // initFindViewById sets.
        initFindViewById();
        initToolbar();
        loadInfoCustomer();
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        txtPhone = (TextView) findViewById(R.id.txt_phone);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        // Disabled until loadInfoCustomer gets a user, so Next cannot pass a null phone.
        btnNext.setEnabled(false);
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
                finish();
            }
        });
    }

    private void loadInfoCustomer() {
        // The overlay stays visible until one of the two callbacks hides it.
        layoutProgress.setVisibility(View.VISIBLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The token goes in the header as "bearer " followed by the saved value.
        service.requestInfoCustomer("bearer " + sharedPreferences.getString(getString(R.string.access_token), ""))
                .enqueue(new Callback<ResponseInfoCustomerModel>() {
                    @Override
                    public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                        layoutProgress.setVisibility(View.GONE);
                        // Success needs a 2xx status and a users object; a 2xx reply without users
                        // still goes to the error dialog with its status code.
                        if (response.isSuccessful() && response.body().getUsers() != null) {
                            // The whole reply is kept in Singleton before this screen reads the
                            // phone from it.
                            Singleton.saveResponseInfoCustomerModel(response.body());
                            phone = response.body().getUsers().getMobileNo();
                            // Keeps the characters from index 6 on behind six x's: a ten-digit
                            // 0123456789 shows as xxxxxx6789.
                            txtPhone.setText("xxxxxx" + phone.substring(6));
                            btnNext.setEnabled(true);
                        } else {
                            // The error text is built from the HTTP status code.
                            openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                        layoutProgress.setVisibility(View.GONE);
                        // No HTTP reply at all, so the error text is built from the throwable's
                        // message.
                        openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only btnNext is registered with this listener.
        if (v == btnNext) {
            Intent intent = new Intent(this, OtpActivity.class);
            intent.putExtra("otpShow", "forgotPin");
            intent.putExtra("localeSend", localeSend);
            intent.putExtra("phone", phone);
            startActivity(intent);
            // This screen is closed, so Back from the OTP screen does not return here.
            finish();
        }
    }

    /**
     * The text reaches the dialog as the "resultDesc" argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }
}
