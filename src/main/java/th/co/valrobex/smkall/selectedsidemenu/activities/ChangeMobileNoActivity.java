/*
 * Lets a signed-in user enter a new mobile number, checks it locally, and asks the server to send
 * an OTP for changing the number. onCreate finds the views, opens the default preferences, styles
 * the status bar and sets up the toolbar, then reads the stored access token and language into the
 * bearer header and locale used by the request. Tapping save runs checkPhoneNo and, only if that
 * passes, sendOTP, which locks the screen until the callback answers. A result code of 200 hands
 * the number, locale and returned token to OtpActivity and closes this screen; other outcomes show
 * a dialog and unlock the screen.
 */
package th.co.valrobex.smkall.selectedsidemenu.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ChangeMobileNoActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private MaskedEditText edtNewPhone;
    private TextView txtSave;
    private FrameLayout layoutProgress;
    /**
     * Token returned by the OTP request; it is set only on a 200 result and passed on to
     * OtpActivity.
     */
    private String tokenOTPResponse;
    private Interface service;
    /**
     * Filled once by initInstance from preferences; localeSend stays null when the stored language
     * is neither th nor en.
     */
    private String accessToken, Authorization, localeSend;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_no);

        // Views must be found first, because initToolbar uses the toolbar field and the save click
        // listener is wired in here.
        initFindViewById();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //set new status bar
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // initInstance reads sharedPreferences, so it has to run after the preferences are opened
        // above.
        initToolbar();
        initInstance();
    }

    private void initToolbar() {

        setSupportActionBar(toolbar);

        //display back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initInstance() {

        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer "+accessToken;

        String lang = sharedPreferences.getString(getString(R.string.status_lang), "");
        // Maps the stored lowercase language code to the uppercase locale sent with the request,
        // e.g. th becomes TH.
        if (lang.equals("th")){
            localeSend = "TH";
        }else if (lang.equals("en")){
            localeSend = "EN";
        }
    }

    private void initFindViewById() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        txtSave = (TextView) findViewById(R.id.txt_save);
        txtSave.setOnClickListener(this);
        edtNewPhone = (MaskedEditText) findViewById(R.id.edt_new_phone);
        edtNewPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // On Done the keyboard is hidden and returning true consumes the action; any other
                // action returns false so the default handling still runs.
                if(actionId== EditorInfo.IME_ACTION_DONE){

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {
        if (view == txtSave){
            // The number is validated on the field's raw text; when the check fails no request is
            // made, and checkPhoneNo has already shown its own error dialog.
            if (checkPhoneNo(edtNewPhone.getRawText())){
                sendOTP();
            }
        }
    }
    /**
     * Returns true only for exactly ten characters starting with 0, and shows a fail dialog
     * otherwise. For example 0812345678 passes, 812345678 fails on its length of 9, and 1812345678
     * fails on its first digit. An empty value gets the required-number message instead of the
     * incorrect-number one.
     */
    private boolean checkPhoneNo(String phoneNo){
        boolean isCheck = false;
        if (phoneNo.matches("")){
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
        }else if (phoneNo.length() != 10){
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
        }else if(!phoneNo.substring(0,1).equals("0")){
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
        }else {
            isCheck = true;
        }
        return isCheck;
    }

    private void sendOTP() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks all touches while the request is pending, which stops repeat
        // taps; every callback branch clears it again.
        getWindow().setFlags(
                LayoutParams.FLAG_NOT_TOUCHABLE,
                LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Singleton.getInstance();
        // Requires the customer model to be loaded in Singleton; its user id goes into the request
        // together with the new number.
        int userId = Singleton.getResponseInfoCustomerModel().getUsers().getId();
        RequestOTPGenerateModel sendOTP = new RequestOTPGenerateModel(userId,edtNewPhone.getRawText());
        Call<ReponseOtpRegisMobileNoModel> call = service.sendOtpForChangeMobileNo(Authorization,
                localeSend,
                sendOTP);
        call.enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
            @Override
            public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                if (response.isSuccessful()){
                    String code = response.body().getResultCode();
                    // Inside a successful HTTP response, the server's result code picks the
                    // branch: 500 shows its description as a failure, 200 continues to the OTP
                    // screen, and any other code is shown in the phone-already dialog.
                    if (code.equals("500")){
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else if(code.equals("200")){

                        tokenOTPResponse = response.body().getToken();
                        Intent otp = new Intent(ChangeMobileNoActivity.this, OtpActivity.class);
                        Bundle bundle = new Bundle();
                        // These four extras are the whole hand-off to OtpActivity, with the OTP
                        // token carried under tokenResponse.
                        bundle.putString("otpShow", "changeMobileNo");
                        bundle.putString("phone", edtNewPhone.getRawText());
                        bundle.putString("localeSend",localeSend);
                        bundle.putString("tokenResponse",tokenOTPResponse);
                        otp.putExtras(bundle);
                        startActivity(otp);

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
                        // This screen finishes after starting OtpActivity, so going back from the
                        // OTP screen does not return here.
                        finish();
                    }else{
                        openPhoneIsAlreadyDialog(response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                }else {
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
                    // A non-2xx HTTP reply passes its status code with 1 as the third argument to
                    // the inherited error formatter; a network failure below passes the exception
                    // message with 2.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()),
                            null,
                            1,
                            getBaseContext()));

                }
            }

            @Override
            public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),
                        null,
                        2,
                        getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Both dialog helpers pass the message under the resultDesc argument key and show the fragment
     * with a fixed tag.
     */
    private void openPhoneIsAlreadyDialog(String resultDesc) {
        PhoneIsAlreadyDialog phoneIsAlreadyDialog = new PhoneIsAlreadyDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        phoneIsAlreadyDialog.setArguments(bundle);
        phoneIsAlreadyDialog.show(getSupportFragmentManager(),"PhoneIsAlreadyDialog");
    }
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(),"TransactionFailDialog");
    }
}
