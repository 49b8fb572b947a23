/*
 * Each sign-in runs a chain of Retrofit callbacks. A credential check (loginWithUsername or
 * checkFacebookId) returns a token. getToken exchanges that token for the access and refresh
 * tokens. loadInfoCustomer then reads the customer, checkConsent asks for marketing consents, and
 * goNextStep picks the next screen. The service and accessToken fields are shared state, so the
 * later steps work only after an earlier step has set them. The progress overlay blocks touches
 * from the first request until a failure, the phone-number screen or the final route. Every
 * failure branch shows TransactionFailDialog and hides the overlay.
 */
package th.co.valrobex.smkall.login.activities;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.common.SMKaLLAccountManagement;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.consent.activities.ConsentMarketingActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.dialogs.LoginFBDialog;
import th.co.valrobex.smkall.login.facebook.FacebookSignIn;
import th.co.valrobex.smkall.login.model.OauthTokenModel;
import th.co.valrobex.smkall.login.model.RequestLoginWithUsernameModel;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.quotation.activities.PullQuotationActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.InfoCustomerModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.service.model.ResponseTokenModel;

/**
 * Sign-in screen: email and password, or Facebook. The token pair is stored in the default
 * preferences, the customer info in Singleton, then the marketing consent or the next screen
 * follows. "whereToGo" is set when a quotation sent the user here.
 */
public class LoginActivity extends MainApplicationActivity implements View.OnClickListener, LoginFBDialog.OnBackListener {

    /**
     * Public static handle set to the current instance in onCreate; nothing in this class clears
     * it.
     */
    public static Activity loginActivity;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private LinearLayout layoutChooseLogin, layoutLogin;
    private Button btnLoginFacebook, btnLoginEmail, btnRegister, btnLogin;
    private TextInputEditText edtEmail, edtPass;
    private TextView txtForgot, txtHint;
    /**
     * whereToGo and statusShowLoginLayout come from the intent. localeSend is "TH" or "EN", or
     * null for any other stored language. accessToken is written by getToken and read by
     * loadInfoCustomer and checkConsent.
     */
    private String whereToGo, statusShowLoginLayout, langSelected, localeSend, accessToken;
    /**
     * When true, initInstance signs in at once with the stored email credentials, without a tap.
     */
    private boolean isAutoLoginWithEmail;
    private SharedPreferences sharedPreferences;
    /**
     * Created anew at the start of each sign-in and reused by every later step of the same chain.
     */
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginActivity = this;
        Window window = getWindow();
        // Clears full-screen and translucent status bar states and asks the window to draw the bar
        // background; setStatusBarColor only takes effect with that flag set and translucent
        // status cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance() {
        // Missing extras give null and false, which keep the choose-login layout and skip auto
        // sign-in.
        whereToGo = getIntent().getStringExtra("whereToGo");
        statusShowLoginLayout = getIntent().getStringExtra("statusShowLoginLayout");
        isAutoLoginWithEmail = getIntent().getBooleanExtra("isAutoLoginWithEmail", false);
        initFindViewById();
        initToolbar();
        // initLanguage must run before checkLocaleSelected, which reads the langSelected it loads.
        initLanguage();
        checkLocaleSelected();

        // With "1" the screen opens on the email form, and onBackPressed then finishes instead of
        // going back to the choice layout.
        if ("1".equals(statusShowLoginLayout)) {
            showLoginLayout();
        }
        // Runs last because loginWithUsername needs the fields found above and the localeSend just
        // set. The stored values are sent as read, without the trim a manual login applies to the
        // email.
        if (isAutoLoginWithEmail) {
            edtEmail.setText(SMKaLLAccountManagement.getEmailLoginUsername(this));
            edtPass.setText(SMKaLLAccountManagement.getEmailLoginPassword(this));
            loginWithUsername(edtEmail.getText().toString(), edtPass.getText().toString());
        }
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        layoutChooseLogin = (LinearLayout) findViewById(R.id.layout_choose_login);
        layoutLogin = (LinearLayout) findViewById(R.id.layout_login);
        btnLoginFacebook = (Button) findViewById(R.id.btn_login_facebook);
        btnLoginFacebook.setOnClickListener(this);
        btnLoginEmail = (Button) findViewById(R.id.btn_login_email);
        btnLoginEmail.setOnClickListener(this);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnRegister.setOnClickListener(this);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnLogin.setOnClickListener(this);
        edtEmail = (TextInputEditText) findViewById(R.id.edt_email);
        edtPass = (TextInputEditText) findViewById(R.id.edt_pass);
        txtForgot = (TextView) findViewById(R.id.txt_forgot);
        txtForgot.setOnClickListener(this);
        txtHint = (TextView) findViewById(R.id.txt_hint);
        txtHint.setOnClickListener(this);
        layoutLogin.setVisibility(View.GONE);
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
                onBackPressed();
            }
        });
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
    }

    private void checkLocaleSelected() {
        // Any other stored value leaves localeSend null, and null is then passed to every request
        // that takes it.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void showLoginLayout() {
        layoutChooseLogin.setVisibility(View.GONE);
        layoutLogin.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back returns to the choice layout only when the form was opened from it; otherwise the
        // activity finishes.
        if (layoutLogin.getVisibility() == View.VISIBLE && !"1".equals(statusShowLoginLayout)) {
            layoutLogin.setVisibility(View.GONE);
            layoutChooseLogin.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnLoginEmail) {
            showLoginLayout();
        } else if (v == btnLogin) {
            // A blank email or password shows a dialog and sends nothing. The email is trimmed
            // before sending; the password is sent exactly as typed.
            if (StringUtils.isBlank(edtEmail.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_email));
            } else if (StringUtils.isBlank(edtPass.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_pass));
            } else {
                loginWithUsername(edtEmail.getText().toString().trim(), edtPass.getText().toString());
            }
        } else if (v == btnLoginFacebook) {
            new LoginFBDialog().show(getSupportFragmentManager(), "LoginFBDialog");
        } else if (v == btnRegister) {
            // For a quotation caller, records "regisNew" in both Singleton flags before
            // registration starts.
            if (!StringUtils.isBlank(whereToGo)) {
                Singleton.saveTypeLoginFromQuotation("regisNew");
                Singleton.saveLoginFromToPo("regisNew");
            }
            Intent intent = new Intent(this, TermAndPolicyLoginActivity.class);
            intent.putExtra("from", "regis");
            intent.putExtra("localeSend", localeSend);
            startActivity(intent);
        } else if (v == txtForgot) {
            startActivity(new Intent(this, SelectTypeForgotActivity.class));
        } else if (v == txtHint) {
            startActivity(new Intent(this, LoginHintActivity.class));
        }
    }

    /**
     * The "continue" label of LoginFBDialog starts the Facebook sign-in; any other label does
     * nothing.
     */
    @Override
    public void sendOnBackListener(String result) {
        if (result.equals(getResources().getString(R.string.txt_continue))) {
            FacebookSignIn.signIn(this, new FacebookSignIn.Callback() {
                @Override
                public void onSuccess(String facebookId, String fbAccessToken, String firstName, String lastName, String email) {
                    // The Facebook id and token go to the server check; a cancelled sign-in only
                    // logs.
                    checkFacebookId(facebookId, fbAccessToken, firstName, lastName, email);
                }

                @Override
                public void onCancel() {
                    Log.e("facebook", "cancel");
                }
            });
        }
    }

    private void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks every touch on the window while a request runs. Each path must reach hideProgress
        // or leave the screen, or the window stays frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Checks the email and password, then exchanges them for the token pair with the token of the
     * check as the Authorization.
     */
    private void loginWithUsername(final String username, final String password) {
        showProgress();
        // A fresh service for this sign-in; getToken, loadInfoCustomer and checkConsent reuse this
        // same field.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.sendAuthWithUsername(localeSend, new RequestLoginWithUsernameModel(username, password))
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (response.isSuccessful()) {
                            // Result "00" stores the credentials for later auto sign-in. It then
                            // sends the returned token as a Bearer header, with an OauthTokenModel
                            // of "password", the username and the password, to get the token pair.
                            if (response.body().getResultCode().equals("00")) {
                                SMKaLLAccountManagement.setEmailLogin(LoginActivity.this, username, password);
                                getToken(service.sendAuthForGetToken("Bearer " + response.body().getToken(),
                                        new OauthTokenModel("password", username, password)));
                            } else if (response.body().getResultCode().equals("02")) {
                                openTransactionFailDialog(response.body().getResultDesc());
                                hideProgress();
                            } else {
                                openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                                hideProgress();
                            }
                        } else {
                            // Mode 1 is used for HTTP errors with the response message, and mode 2
                            // for transport failures with the exception message, as in the other
                            // callbacks here.
                            openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                        hideProgress();
                    }
                });
    }

    /**
     * "00": the Facebook account has a user, so it signs in. "02": a new user, who registers a
     * phone number first.
     */
    private void checkFacebookId(final String facebookId, final String fbAccessToken, final String firstName, final String lastName, final String email) {
        showProgress();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.checkFacebookId(localeSend, facebookId).enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("00")) {
                        // Stores the Facebook id and token, then exchanges the check's token, as a
                        // Bearer header, together with the Facebook access token.
                        SMKaLLAccountManagement.setFacebookLogin(LoginActivity.this, facebookId, fbAccessToken);
                        getToken(service.sendAuthForGetTokenFacebook("Bearer " + response.body().getToken(), fbAccessToken));
                    } else if (response.body().getResultCode().equals("02")) {
                        hideProgress();
                        // Quotation callers get "fbNew" and "newFb" recorded in Singleton before
                        // the phone step.
                        if (!StringUtils.isBlank(whereToGo)) {
                            Singleton.saveTypeLoginFromQuotation("fbNew");
                            Singleton.saveLoginFromToPo("newFb");
                        }
                        // SetPhoneActivity receives the locale, the Facebook id and token, and the
                        // profile names and email. This screen is not finished, so it stays
                        // underneath.
                        Intent intent = new Intent(LoginActivity.this, SetPhoneActivity.class);
                        intent.putExtra("locale", localeSend);
                        intent.putExtra("loginWith", "facebook");
                        intent.putExtra("facebookId", facebookId);
                        intent.putExtra("accessToken", fbAccessToken);
                        intent.putExtra("firstname", firstName);
                        intent.putExtra("lastname", lastName);
                        intent.putExtra("email", email);
                        startActivity(intent);
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        hideProgress();
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                hideProgress();
            }
        });
    }

    /**
     * Last token step for both sign-in kinds; it takes any prepared call that returns
     * ResponseTokenModel.
     */
    private void getToken(Call<ResponseTokenModel> call) {
        call.enqueue(new Callback<ResponseTokenModel>() {
            @Override
            public void onResponse(Call<ResponseTokenModel> call, Response<ResponseTokenModel> response) {
                if (response.isSuccessful()) {
                    // The access token is kept in the field for the next two requests. Both tokens
                    // are saved with commit, which writes synchronously, so they are stored before
                    // loadInfoCustomer starts.
                    accessToken = response.body().getAccessToken();
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(getString(R.string.access_token), accessToken);
                    editor.putString(getString(R.string.refresh_token), response.body().getRefreshToken());
                    editor.commit();
                    // Quotation callers are marked "login" in Singleton once tokens exist.
                    if (!StringUtils.isBlank(whereToGo)) {
                        Singleton.saveLoginFromToPo("login");
                    }
                    loadInfoCustomer();
                } else {
                    // Non-2xx token and profile responses pass the HTTP status code as text, not
                    // the message.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseTokenModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                hideProgress();
            }
        });
    }

    private void loadInfoCustomer() {
        service.requestInfoCustomer("bearer " + accessToken).enqueue(new Callback<ResponseInfoCustomerModel>() {
            @Override
            public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                if (response.isSuccessful()) {
                    // The whole profile response is saved in Singleton before any routing,
                    // whichever branch follows.
                    Singleton.saveResponseInfoCustomerModel(response.body());
                    // Consent is asked only when users is present and has a non-blank card id;
                    // otherwise routing happens at once.
                    if (response.body().getUsers() != null && !StringUtils.isBlank(response.body().getUsers().getCardId())) {
                        checkConsent(response.body().getUsers());
                    } else {
                        goNextStep();
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    hideProgress();
                }
            }

            @Override
            public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                hideProgress();
            }
        });
    }

    /**
     * As in PinActivity: open marketing consents ("200") go to ConsentMarketingActivity, which
     * routes on; none ("404" or any other code) routes on from here.
     */
    private void checkConsent(InfoCustomerModel users) {
        // The consent request is built from the profile fields, with null as the last argument. It
        // is saved in Singleton before the call is sent.
        RequestConsentModel requestConsentModel = new RequestConsentModel(users.getCardId(), users.getFirstName(),
                users.getLastName(), users.getMobileNo(), users.getEmail(), users.getLineId(), null);
        Singleton.saveRequestSaveConsentModel(requestConsentModel);
        service.requestConsent("Bearer " + accessToken, Constants.getContentType(), localeSend, "Marketing", requestConsentModel)
                .enqueue(new Callback<ResponseConsentModel>() {
                    @Override
                    public void onResponse(Call<ResponseConsentModel> call, Response<ResponseConsentModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getResultCode().equals("200")) {
                                Singleton.saveConsentList(response.body().getConsents());
                                Intent intent = new Intent(LoginActivity.this, ConsentMarketingActivity.class);
                                // ConsentMarketingActivity gets the "login" flow tag and the same
                                // whereToGo. This screen then finishes without hiding the overlay.
                                intent.putExtra("fromFlow", "login");
                                intent.putExtra("whereToGo", whereToGo);
                                startActivity(intent);
                                finish();
                            } else {
                                goNextStep();
                            }
                        } else {
                            openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseConsentModel> call, Throwable t) {
                        openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                        hideProgress();
                    }
                });
    }

    /**
     * Same routing as ConsentMarketingActivity after a login: a guest quotation is pulled first,
     * a quotation caller gets the screen back, else the main menu.
     */
    private void goNextStep() {
        // haveQuotationGuest is true only when the stored flag equals "have". Example: a non-blank
        // whereToGo with "have" opens PullQuotationActivity. A non-blank whereToGo without it
        // opens nothing and just finishes. A blank whereToGo with no flag opens MainActivity with
        // CLEAR_TOP and status "success".
        boolean haveQuotationGuest = sharedPreferences.getString(getString(R.string.have_quotation_guest), "").equals("have");
        if (!StringUtils.isBlank(whereToGo)) {
            if (haveQuotationGuest) {
                startActivity(new Intent(this, PullQuotationActivity.class));
            }
        } else if (haveQuotationGuest) {
            // Without a quotation caller, the saved quotation number is cleared before the guest
            // quotation is pulled.
            Singleton.clearQuotationNoForPo();
            startActivity(new Intent(this, PullQuotationActivity.class));
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("status", "success");
            startActivity(intent);
        }
        // Every branch ends here, so the overlay shown by the sign-in goes away with the screen.
        finish();
    }

    /**
     * Passes the message to TransactionFailDialog through its "resultDesc" argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }
}
