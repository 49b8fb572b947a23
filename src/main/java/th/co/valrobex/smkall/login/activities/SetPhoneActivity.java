/*
 * Collects a phone number during a Facebook sign-up, asks the server whether that number is
 * already registered and, if it is new, requests an OTP and opens OtpActivity with all the sign-up
 * extras. onCreate copies those extras into fields. A tap on next validates the number locally
 * with checkPhoneNo, then calls initCheckPhoneNo, which chains into sendMobileNo on code "02". The
 * progress overlay and touch block stay up across both requests. PhoneIsAlreadyDialog reports back
 * through sendOnBackListener, which marks the phone field with an error.
 */
package th.co.valrobex.smkall.login.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.dialogs.PhoneIsAlreadyDialog;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class SetPhoneActivity extends MainApplicationActivity implements View.OnClickListener, PhoneIsAlreadyDialog.OnBackListener {

    private MaskedEditText edtPhone;
    private Toolbar toolbar;
    private TextView txtNext;
    private FrameLayout layoutProgress;
    private Interface service;
    /**
     * Sign-up data taken from the extras is forwarded unchanged to OtpActivity; tokenResponse is
     * only set from the OTP response.
     */
    private String localeSend,loginWith,facebookId,accessToken,firstname,lastname,email,tokenResponse;
    /**
     * Set to the most recently created instance in onCreate; being static, it is shared across the
     * process.
     */
    public static Activity setPhoneActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_phone);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));

        setPhoneActivity = this;

        // getExtras is used directly, so this screen expects an extras bundle; note that the
        // locale key here is "locale", not "localeSend".
        Bundle bundle = getIntent().getExtras();
        localeSend = bundle.getString("locale");
        loginWith = bundle.getString("loginWith");
        facebookId = bundle.getString("facebookId");
        accessToken = bundle.getString("accessToken");
        firstname = bundle.getString("firstname");
        lastname = bundle.getString("lastname");
        email = bundle.getString("email");

        initFindViewById();
        initToolbar();

        // Returning false leaves the keyboard action unconsumed, so the default handling runs and
        // nothing is submitted from the keyboard.
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });

    }

    private void initToolbar(){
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

    private void initFindViewById() {

        toolbar = findViewById(R.id.toolbar);
        edtPhone = findViewById(R.id.edt_phone);
        // A TextView serves as the next button, and its taps go to onClick below.
        txtNext = findViewById(R.id.txt_next);
        txtNext.setOnClickListener(this);
        layoutProgress = findViewById(R.id.layout_progressbar);

    }

    @Override
    public void onClick(View v) {
        if (v == txtNext) {
            // Both validation and the requests use getRawText, the field's raw text rather than
            // its displayed masked text.
            if(checkPhoneNo(edtPhone.getRawText())){
                initCheckPhoneNo();
            }
        }
    }

    private void initCheckPhoneNo(){

        // Only the "facebook" sign-up does anything here; for any other loginWith value the tap
        // has no effect.
        if(loginWith.equals("facebook")){

            layoutProgress.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            service = ApiService.getRetrofitInstance().create(Interface.class);
            Call<ResponseResultModel> call = service.checkMobileNo(localeSend,edtPhone.getRawText(),1,facebookId);
            call.enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                    if (response.isSuccessful()){
                        Log.e("checkphone",response.body().getResultCode());
                        // "00" shows the already-used dialog and then lifts the overlay below; any
                        // code other than "00" and "02" just lifts the overlay with no message.
                        if(response.body().getResultCode().equals("00")){
                            // เบอร์เก่า ไม่ต้องเรียก otp
                            openPhoneIsAlreadyDialog(response.body().getResultDesc());

                        } else if(response.body().getResultCode().equals("02")){
                            // เบอร์ใหม่ เรียก otp
                            sendMobileNo();
                            // Returning skips the overlay removal below: sendMobileNo keeps the
                            // screen blocked until its own callback clears it.
                            return;
                        }

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }else {

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                    }
                }

                @Override
                public void onFailure(Call<ResponseResultModel> call, Throwable t) {

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));

                }
            });

        }
    }

    /**
     * Requests an OTP for the number. "500" shows the server message, "200" stores the token and
     * opens OtpActivity, and any other code is reported through PhoneIsAlreadyDialog as a number
     * already in use.
     */
    private void sendMobileNo(){
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        RequestOTPGenerateModel requestOTPGenerateModel = new RequestOTPGenerateModel(
                edtPhone.getRawText()
        );

        Call<ReponseOtpRegisMobileNoModel> call = service.sendMobileRegisOnlyForOtp(localeSend,requestOTPGenerateModel);
        call.enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
            @Override
            public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                Log.e("MAXD onResponse",response.toString());

                if (response.isSuccessful()){

                    if(response.body().getResultCode().equals("500")){

                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else if(response.body().getResultCode().equals("200")){

                        // Kept in the field and forwarded as the "tokenResponse" extra together
                        // with otpShow "register" and the phone number.
                        tokenResponse = response.body().getToken();

                        Intent intent = new Intent(SetPhoneActivity.this, OtpActivity.class);
                        Bundle b = new Bundle();
                        b.putString("otpShow", "register");
                        b.putString("phone", edtPhone.getRawText());
                        b.putString("localeSend", localeSend);
                        b.putString("facebookId", facebookId);
                        b.putString("loginWith", loginWith);
                        b.putString("accessToken", accessToken);
                        b.putString("firstname", firstname);
                        b.putString("lastname", lastname);
                        b.putString("email", email);
                        b.putString("tokenResponse", tokenResponse);
                        intent.putExtras(b);
                        // This activity is not finished, so going back from the OTP screen returns
                        // to this form with the number still filled in.
                        startActivity(intent);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }else{

                        openPhoneIsAlreadyDialog(response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }

                }else {

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                }
            }

            @Override
            public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                Log.e("MAXD onFailure",t.getMessage());
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * A valid number is non-empty, exactly 10 characters long and starts with "0". For example,
     * "0812345678" passes, "812345678" fails the length check with 9 characters, and "1812345678"
     * fails the leading-zero check. Each failure shows a dialog and returns false.
     */
    private boolean checkPhoneNo(String phone){
        if(phone.matches("")){
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
            return false;

        }else if(phone.length() != 10){
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));

            return false;

        }else if(!phone.substring(0,1).equals("0")){
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;

        }else{
            return true;

        }
    }

    private void openPhoneIsAlreadyDialog(String resultDesc){
        // Showing a dialog after the state is saved would throw, so a response that arrives while
        // the activity is stopped drops the dialog instead.
        if (getSupportFragmentManager().isStateSaved()) return;
        PhoneIsAlreadyDialog phoneIsAlreadyDialog = new PhoneIsAlreadyDialog();
        Bundle b = new Bundle();
        b.putString("resultDesc", resultDesc);
        phoneIsAlreadyDialog.setArguments(b);
        phoneIsAlreadyDialog.show(getSupportFragmentManager(), "PhoneIsAlreadyDialog");
    }
    /**
     * Unlike openPhoneIsAlreadyDialog, this one shows the dialog without checking isStateSaved
     * first.
     */
    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle b = new Bundle();
        b.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(b);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }


    /**
     * Reported by PhoneIsAlreadyDialog. The error text is set only when the returned label equals
     * the localized btn_close string; any other label is ignored.
     */
    @Override
    public void sendOnBackListener(String btnClose, String editTextError) {
        if(btnClose.equals(getResources().getString(R.string.btn_close))){

            edtPhone.setError(editTextError);

        }
    }
}
