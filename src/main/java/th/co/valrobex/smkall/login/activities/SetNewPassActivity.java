/*
 * Lets a user set a new password at the end of a forgot flow, or change it while signed in, with
 * the mode taken from the "otpShow" extra. onCreate reads the extras and falls back to default
 * shared preferences for the locale and access token, then shows or hides the email and
 * old-password fields to suit the mode. A tap on the button runs checkInput, which validates the
 * two new-password fields and then calls changePass in change mode or updatePass otherwise. Both
 * requests go out through Retrofit with a progress overlay and a touch block that each callback
 * branch lifts again. On result code "200" both store the credentials with SMKaLLAccountManagement
 * before moving to the next screen.
 */
package th.co.valrobex.smkall.login.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.common.SMKaLLAccountManagement;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.activities.ResultActivity;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.service.model.UsernamePasswoordModel;

public class SetNewPassActivity extends MainApplicationActivity implements View.OnClickListener {

    private TextInputEditText edtPass, edtCpass, edtEmail, edtOldPass;
    private Toolbar toolbar;
    private Button btnSignin;
    /**
     * Filled from intent extras in onCreate and read by the request methods; otpShow decides the
     * mode for the layout and for checkInput.
     */
    private String email,otpShow,localeSend,tokenResponse;
    private FrameLayout layoutProgress;
    private TextView toolbarTitle;
    /**
     * Rebuilt from the Retrofit instance on every request rather than once per activity.
     */
    private Interface service;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_new_pass);

        Window window = this.getWindow();
        // Status bar is made non-translucent and set to draw its own background, which
        // setStatusBarColor needs before the color can show.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));

        email = getIntent().getStringExtra("email");
        localeSend = getIntent().getStringExtra("localeSend");
        otpShow = getIntent().getStringExtra("otpShow");
        tokenResponse = getIntent().getStringExtra("tokenResponse");

        // Locale falls back to the stored preference under the status_lang key, and an empty
        // stored value also becomes "TH"; for example, a stored "" gives localeSend "TH".
        if(localeSend == null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            localeSend = preferences.getString(getString(R.string.status_lang), "TH");
            if (localeSend == null || localeSend.equals("")){
                localeSend = "TH";

            }
        }

        // The token falls back to the stored access token and stays null if none is stored;
        // changePass later sends it in the header.
        if(tokenResponse == null){
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
            tokenResponse = preferences.getString(getString(R.string.access_token), null);

        }

        // Views must be bound before initToolbar and the setters below, which use the fields this
        // assigns.
        initFindViewById();
        initToolbar();

        edtEmail.setText(email);
        edtEmail.setEnabled(false);
        // The old-password field starts hidden and only the changePass branch shows it again.
        edtOldPass.setVisibility(View.GONE);

        // For any other otpShow value the title, the button text and the email field keep their
        // layout defaults.
        if(otpShow.equals("forgotEmail")){

            edtEmail.setVisibility(View.VISIBLE);
            toolbarTitle.setText(getResources().getString(R.string.txt_toolbar_forgot_email));

        }else if(otpShow.equals("forgotPass")){

            edtEmail.setVisibility(View.GONE);
            toolbarTitle.setText(getResources().getString(R.string.txt_toolbar_forgot_pass));

        }else if(otpShow.equals("changePass")){

            edtEmail.setVisibility(View.GONE);
            edtOldPass.setVisibility(View.VISIBLE);
            toolbarTitle.setText(getResources().getString(R.string.txt_setting_change_pass2));
            btnSignin.setText(getResources().getString(R.string.txt_setting_change_pass3));

        }

    }

    /**
     * The up arrow only finishes this activity, returning to whatever screen started it.
     */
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
        edtEmail = findViewById(R.id.edt_email);
        edtPass = findViewById(R.id.edt_pass);
        edtCpass = findViewById(R.id.edt_cpass);
        btnSignin = findViewById(R.id.btn_signin);
        // Button taps are sent to this activity's onClick, which filters on btnSignin.
        btnSignin.setOnClickListener(this);
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        edtOldPass = findViewById(R.id.edt_old_pass);

    }

    @Override
    public void onClick(View v) {
        // Old error marks are cleared first, because checkInput reports problems through a dialog
        // rather than through setError.
        if (v == btnSignin) {
            edtPass.setError(null);
            edtCpass.setError(null);
            edtOldPass.setError(null);
            checkInput();

        }
    }

    /**
     * Forgot-flow reset: sends email, new password and token with no old password, in the given
     * locale. Code "200" saves email and password and opens LoginActivity. Code "500" shows the
     * server's description, and any other code just lifts the overlay.
     */
    private void updatePass(final String pass){

        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks all input on the window while the call runs, so the button
        // can't send a second request; every branch below must clear it, or the screen stays
        // frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        UsernamePasswoordModel usernamePasswoordModel = new UsernamePasswoordModel(
                email,
                pass,
                tokenResponse,
                null
        );

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.updatePasswordForForgetPass(localeSend,usernamePasswoordModel);
        // enqueue runs the call in the background, and Retrofit on Android delivers these
        // callbacks on the main thread, so they may touch the views.
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()){
                    Log.e("forgetpass",response.body().getResultCode());
                    if(response.body().getResultCode().equals("200")){
                        Log.e("forgetpass",response.body().getResultDesc());
                        // Saved before LoginActivity is started so the stored credentials already
                        // hold the new password when that screen opens.
                        SMKaLLAccountManagement.setEmailLogin(
                                SetNewPassActivity.this,
                                email,
                                pass
                                );
                        Intent intentLogin = new Intent(getApplicationContext(), LoginActivity.class);
                        intentLogin.putExtra("statusShowLoginLayout","1");
                        intentLogin.putExtra("isAutoLoginWithEmail",true);
                        // CLEAR_TOP removes any activities above an existing LoginActivity in the
                        // task, instead of stacking a new login screen on top of them.
                        intentLogin.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentLogin);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }else if(response.body().getResultCode().equals("500")){
                        Log.e("forgetpass",response.body().getResultDesc());
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else{
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                }else {
                    // A non-2xx reply passes the HTTP status message with code 1, while onFailure
                    // below passes the exception message with code 2.
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });

    }


    /**
     * Signed-in change: the body carries email, new and old password and no token, because the
     * token goes in the header as "bearer " plus the token. On "200" it opens ResultActivity,
     * updates the stored password and finishes; "500" and other codes are handled as in
     * updatePass.
     */
    private void changePass(final String oldPass, final String newPass){

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        UsernamePasswoordModel usernamePasswoordModel = new UsernamePasswoordModel(
                email,
                newPass,
                null,
                oldPass
        );

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.changePassword("bearer "+tokenResponse,localeSend,usernamePasswoordModel);
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()){
                    Log.e("changePass",response.body().getResultCode());
                    if(response.body().getResultCode().equals("200")){
                        Log.e("changePass",response.body().getResultDesc());
                        Intent intentResult = new Intent(getApplicationContext(), ResultActivity.class);
                        intentResult.putExtra("resultType","changePass");
                        intentResult.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intentResult);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        // Keeps the username already stored in SMKaLLAccountManagement rather than
                        // the email extra, so only the saved password changes.
                        SMKaLLAccountManagement.setEmailLogin(
                                SetNewPassActivity.this,
                                SMKaLLAccountManagement.getEmailLoginUsername(SetNewPassActivity.this),
                                newPass
                                );

                        // Finishing here means that going back from ResultActivity does not return
                        // to this form.
                        finish();

                    }else if(response.body().getResultCode().equals("500")){
                        Log.e("changePass",response.body().getResultDesc());
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else{
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    /**
     * The message reaches the dialog as the "resultDesc" argument, and the dialog is shown under
     * the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle b = new Bundle();
        b.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(b);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Checks run in order: new password empty, PASSWORD_PATTERN, confirmation empty, then the two
     * must be equal. The first failure shows one dialog and stops, so no request is sent. Matching
     * against "" is true only for an empty string.
     */
    private void checkInput(){
        if(edtPass.getText().toString().matches("")){
            openTransactionFailDialog(getResources().getString(R.string.required_pass));

        }else if(!PatternInput.PASSWORD_PATTERN.matcher(edtPass.getText()).matches()){
            openTransactionFailDialog(getResources().getString(R.string.pattern_pass_false));

        }else if(edtCpass.getText().toString().matches("")){
            openTransactionFailDialog(getResources().getString(R.string.required_cpass));

        }else if(!edtPass.getText().toString().equals(edtCpass.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.pass_cpass_incorrect));

        }else{
            // Only "changePass" calls changePass; "forgotEmail", "forgotPass" and any other value
            // call updatePass.
            if(otpShow.equals("changePass")){
                changePass(edtOldPass.getText().toString(),edtPass.getText().toString());
            }else{
                updatePass(edtPass.getText().toString());
            }

        }
    }
}
