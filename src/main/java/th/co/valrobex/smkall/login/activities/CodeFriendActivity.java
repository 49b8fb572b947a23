/*
 * Shows the screen where a newly registered user may enter a friend code, upper-casing the text as
 * it is typed. Skip goes straight to ResultPinActivity with status "success". OK sends the code,
 * the registration user name and a locale to the API. While the request runs, a progress overlay
 * is shown and the window ignores touches, and every callback path hides the overlay and restores
 * touch. A result code of "200" opens the same success screen and clears the stored user name,
 * while any other outcome shows a TransactionFailDialog.
 */
package th.co.valrobex.smkall.login.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class CodeFriendActivity extends MainApplicationActivity implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private ImageView imgFriend;
    private Button btnSkip,btnOk;
    private int widthImg;
    private EditText edtCode;
    /**
     * localeSend is set only for the stored languages "th" and "en"; any other value leaves it
     * null.
     */
    private String langSelected,localeSend,Authorization,accessToken;
    private SharedPreferences sharedPreferences;
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_friend);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect, and
        // clearing the translucent flag lets the solid colour show.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance(){
        initFindViewById();
        // Order matters: initLanguage loads langSelected from preferences, and checkLocaleSelected
        // reads it.
        initLanguage();
        checkLocaleSelected();

        edtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The text is rewritten only when it changes. setText fires afterTextChanged
                // again, but that second pass finds the text already upper case, so it stops after
                // one extra call.
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edtCode.setText(str);
                    // setText resets the cursor, so it is moved back to the end to let typing
                    // continue naturally.
                    edtCode.setSelection(edtCode.getText().length());
                }
            }
        });
    }

    private void initLanguage(){

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference defaults to "", which matches neither language branch in
        // checkLocaleSelected.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;

    }

    private void checkLocaleSelected(){

        if (langSelected.equals("th")) {
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    private void initFindViewById(){

        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        btnSkip = (Button) findViewById(R.id.btn_skip);
        btnSkip.setOnClickListener(this);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
        imgFriend = findViewById(R.id.img_friend);
        edtCode = (EditText) findViewById(R.id.edt_code);

    }

    @Override
    public void onClick(View v) {

        // Skipping reaches the same success screen without an API call, and it leaves the
        // registration user name stored.
        if (v == btnSkip){
            Intent intent = new Intent(this,ResultPinActivity.class);
            intent.putExtra("status","success");
            startActivity(intent);
            finish();
        }else if(v == btnOk){
            sendFriendCode();
        }
    }

    private void sendFriendCode(){

        // With no registered user name, tapping OK does nothing: no request is sent, no progress
        // is shown and no message appears.
        if(!StringUtils.isBlank(Singleton.getInstance().getUserNameRegis())){

            layoutProgress.setVisibility(View.VISIBLE);
            // FLAG_NOT_TOUCHABLE blocks every touch, including repeat taps on OK, until one of the
            // callbacks clears it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            service = ApiService.getRetrofitInstance().create(Interface.class);

            service.sendFriendCode(localeSend, Singleton.getInstance().getUserNameRegis(),edtCode.getText().toString())
                    .enqueue(new Callback<ResponseResultModel>() {
                        @Override
                        public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {

                            if ( response.isSuccessful()) {

                                // Success depends on the body's result code string, not only on
                                // the HTTP status, so an HTTP success carrying any other code goes
                                // to the error dialog.
                                if (response.body().getResultCode().equals("200")) {
                                    Intent intent = new Intent(CodeFriendActivity.this,ResultPinActivity.class);
                                    intent.putExtra("status","success");
                                    startActivity(intent);
                                    layoutProgress.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    // The user name is cleared only after the code is accepted, so
                                    // after a failure tapping OK sends the same name again.
                                    Singleton.getInstance().clearUserNameRegis();
                                    finish();
                                } else {
                                    // Each failure path passes its own flag: 0 with the server's
                                    // result code and description here, 1 with the HTTP message,
                                    // and 2 with the exception message when the call fails
                                    // outright.
                                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                                    layoutProgress.setVisibility(View.GONE);
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }

                            } else {

                                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseResultModel> call, Throwable t) {

                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
        }
    }

    /**
     * The message reaches the dialog through its arguments under the key "resultDesc", not through
     * a constructor.
     */
    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog dialog;
        dialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);

        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");

    }
}
