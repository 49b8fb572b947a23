/*
 * Runs the confirm-PIN step. Digits from a ten-key pad fill six boxes left to right, and once all
 * six are filled the typed PIN is compared with finishPin from the launching intent. A mismatch
 * clears the boxes and shows an error dialog. A match starts a chain of Retrofit calls chosen by
 * loginWith: the registration modes create the account, exchange its token for OAuth access and
 * refresh tokens kept in the default SharedPreferences, then load customer info, while the PIN
 * modes load that info at once so they can send the new PIN. A progress overlay blocks touches for
 * the whole chain; each failure path removes it and empties the boxes, and each success path
 * finishes this screen and PinNewUserActivity.
 */
package th.co.valrobex.smkall.pin.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.BuildConfig;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.common.SMKaLLAccountManagement;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.consent.activities.ConsentMarketingActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.activities.CodeFriendActivity;
import th.co.valrobex.smkall.login.model.OauthTokenModel;
import th.co.valrobex.smkall.login.model.RequestAddUserFacebookModel;
import th.co.valrobex.smkall.login.model.RequestRegisterModel;
import th.co.valrobex.smkall.register.model.AddUserWithRegisModel;
import th.co.valrobex.smkall.selectedsidemenu.activities.ResultActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.InfoCustomerModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.service.model.ResponseTokenModel;

/**
 * Confirms the PIN typed on PinNewUserActivity. "regis_username" and "facebook" then create the
 * user and sign in; "forgotPin", "setPin" and "changePin" store the PIN for the signed-in user.
 */
public class CPinNewUserActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Set to this instance in onCreate so other screens can reach and finish it; nothing here
     * resets it.
     */
    public static Activity cPinNewUserActivity;
    /**
     * Request code for ValidateRegisterFailActivity. onActivityResult also needs a result code of
     * 1000, a separate check on the same number.
     */
    private static final int REQUEST_VALIDATE_REGISTER = 1000;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    /**
     * keys[i] is bound to the view t9_key_i, but addInput takes the digit from the key's text, not
     * from its index.
     */
    private TextView[] keys = new TextView[10];
    private TextView kclear;
    private ImageView kback;
    /**
     * The number of boxes fixes the PIN length: checkInput waits until six characters are entered.
     */
    private TextView[] pins = new TextView[6];
    /**
     * All read from intent extras in onCreate. Each mode uses only some of them, and the rest stay
     * null. finishPin is both the PIN to match and the PIN sent to the server.
     */
    private String loginWith, finishPin, phone, facebookId, firstname, lastname, email, password, accessToken, tokenRegis;
    /**
     * localeSend stays null when status_lang is neither th nor en, and is then passed as null to
     * requestConsent.
     */
    private String langSelected, localeSend;
    private SharedPreferences sharedPreferences;
    /**
     * Reassigned by registerWithUserName, registerWithFacebook and loadInfoCustomer. checkConsent
     * and changePin reuse it, which works because they run only from loadInfoCustomer's callback,
     * after it has been set.
     */
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c_pin_new_user);
        cPinNewUserActivity = this;
        // Keeps the layout out of fullscreen and lets the window draw the status bar itself.
        // Android applies setStatusBarColor only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS cleared.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // The launching intent must carry extras, because the bundle is used without a null check.
        // A key the current mode does not supply reads as null.
        Bundle bundle = getIntent().getExtras();
        loginWith = bundle.getString("loginWith");
        finishPin = bundle.getString("finishPin");
        phone = bundle.getString("phone");
        facebookId = bundle.getString("facebookId");
        firstname = bundle.getString("firstname");
        lastname = bundle.getString("lastname");
        email = bundle.getString("email");
        password = bundle.getString("password");
        accessToken = bundle.getString("accessToken");
        tokenRegis = bundle.getString("tokenRegis");

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The empty default means equals is never called on null when no language was saved.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
        // Views must be bound here, before onResume, whose clearInput walks the pins array.
        initFindViewById();
        initToolbar();
        hideKeyboard();
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_pin);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        keys[0] = (TextView) findViewById(R.id.t9_key_0);
        keys[1] = (TextView) findViewById(R.id.t9_key_1);
        keys[2] = (TextView) findViewById(R.id.t9_key_2);
        keys[3] = (TextView) findViewById(R.id.t9_key_3);
        keys[4] = (TextView) findViewById(R.id.t9_key_4);
        keys[5] = (TextView) findViewById(R.id.t9_key_5);
        keys[6] = (TextView) findViewById(R.id.t9_key_6);
        keys[7] = (TextView) findViewById(R.id.t9_key_7);
        keys[8] = (TextView) findViewById(R.id.t9_key_8);
        keys[9] = (TextView) findViewById(R.id.t9_key_9);
        // All ten digit keys share this activity as listener; onClick tells them apart by object
        // identity.
        for (TextView key : keys) {
            key.setOnClickListener(this);
        }
        kclear = (TextView) findViewById(R.id.t9_key_clear);
        kclear.setOnClickListener(this);
        kback = (ImageView) findViewById(R.id.t9_key_backspace);
        kback.setOnClickListener(this);
        pins[0] = (TextView) findViewById(R.id.pin1);
        pins[1] = (TextView) findViewById(R.id.pin2);
        pins[2] = (TextView) findViewById(R.id.pin3);
        pins[3] = (TextView) findViewById(R.id.pin4);
        pins[4] = (TextView) findViewById(R.id.pin5);
        pins[5] = (TextView) findViewById(R.id.pin6);
        // Stops the system keyboard from opening when a box takes focus, so the pad is the only
        // input.
        for (TextView pin : pins) {
            pin.setShowSoftInputOnFocus(false);
        }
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
                // Closes this screen without confirming anything.
                finish();
            }
        });
    }

    /**
     * checkInput runs after every tap, including clear and backspace. With fewer than six digits
     * it just returns, so only the tap that fills the sixth box triggers a comparison.
     */
    @Override
    public void onClick(View v) {
        for (TextView key : keys) {
            if (v == key) {
                addInput(key.getText().toString());
            }
        }
        if (v == kclear) {
            clearInput();
        } else if (v == kback) {
            deleteInput();
        }
        checkInput();
    }

    /**
     * Fills the first empty box from the left and marks it selected; with all six boxes full, a
     * tap changes nothing.
     */
    private void addInput(String num) {
        for (TextView pin : pins) {
            if (pin.getText().toString().equals("")) {
                pin.setText(num);
                pin.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));
                return;
            }
        }
    }

    /**
     * Scans from the right and empties only the last filled box, so backspace removes digits in
     * reverse order. With all boxes empty it does nothing.
     */
    private void deleteInput() {
        for (int i = pins.length - 1; i >= 0; i--) {
            if (!pins[i].getText().toString().equals("")) {
                pins[i].setText("");
                pins[i].setBackground(getResources().getDrawable(R.drawable.bg_pin));
                return;
            }
        }
    }

    /**
     * Empties every box and restores the unselected background. hideProgress and onResume also
     * call it, so any failure, or any return to this screen, starts the PIN from scratch.
     */
    private void clearInput() {
        for (TextView pin : pins) {
            pin.setText("");
            pin.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        hideKeyboard();
    }

    @Override
    public void onResume() {
        clearInput();
        super.onResume();
    }

    /**
     * Joins the six box texts in order. For example, taps 1, 2, 3 give "123", shorter than six, so
     * nothing happens; "123456" is then compared with finishPin and, when equal, routed by
     * loginWith.
     */
    private void checkInput() {
        String confirmPin = "";
        for (TextView pin : pins) {
            confirmPin = confirmPin + pin.getText().toString();
        }
        if (confirmPin.length() < pins.length) {
            return;
        }
        // If finishPin is null no PIN can match, so every attempt ends in the mismatch dialog.
        if (!confirmPin.equals(finishPin)) {
            clearInput();
            openTransactionFailDialog(getResources().getString(R.string.txt_pin_not_match));
        } else if ("regis_username".equals(loginWith)) {
            registerWithUserName();
        } else if ("facebook".equals(loginWith)) {
            registerWithFacebook();
        } else {
            // Any loginWith other than the two registration values, including forgotPin, setPin
            // and changePin, goes straight to loading customer info with the access token already
            // stored. The overlay is shown here because loadInfoCustomer does not show it itself.
            showProgress();
            loadInfoCustomer();
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches until hideProgress clears it. While
     * a request runs, the pad cannot resubmit the PIN and the up arrow cannot close the screen.
     */
    private void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Also empties the boxes, so after any failed request the user types the whole PIN again.
     */
    private void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        clearInput();
    }

    /**
     * Sends the form kept in Singleton by RegisterEmailActivity with the PIN and the OTP token. A
     * field the server refuses is shown on ValidateRegisterFailActivity.
     */
    private void registerWithUserName() {
        showProgress();
        // The form must be saved before this screen confirms. Its fields are copied in order, with
        // finishPin and tokenRegis added after them.
        final RequestRegisterModel regis = Singleton.getRequestRegisterModel();
        AddUserWithRegisModel addUserWithRegisModel = new AddUserWithRegisModel(regis.getUserName(), regis.getPassword(),
                regis.getFirstName(), regis.getLastName(), regis.getMobileNo(), regis.getEmail(), regis.getBirthDate(),
                regis.getCardId(), regis.getCardFlag(), regis.getPrefix(), regis.getLineId(), regis.getCallBy(),
                regis.getCallByDesc(), finishPin, regis.getFriendCode(), tokenRegis);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The first argument is passed as null; tokenRegis goes inside the request body.
        service.registerWithUserName(null, addUserWithRegisModel).enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough: the body's resultCode must be "200" for
                    // the account to count as created.
                    if (response.body().getResultCode().equals("200")) {
                        // Credentials are saved before the token request, so they stay saved even
                        // if that request then fails.
                        SMKaLLAccountManagement.setEmailLogin(CPinNewUserActivity.this, regis.getUserName(), regis.getPassword());
                        // The token returned by registration is the bearer for a password-grant
                        // token request with the same username and password; getToken then
                        // continues the chain.
                        getToken(service.sendAuthForGetToken("Bearer " + response.body().getToken(),
                                new OauthTokenModel("password", regis.getUserName(), regis.getPassword())));
                    } else {
                        // The overlay and boxes are reset before the rejection screen opens, so
                        // this screen is usable again if the user comes back to it.
                        hideProgress();
                        Intent intent = new Intent(CPinNewUserActivity.this, ValidateRegisterFailActivity.class);
                        intent.putExtra("field", "validateRegisterEmail");
                        intent.putExtra("resultDesc", response.body().getResultDesc());
                        startActivityForResult(intent, REQUEST_VALIDATE_REGISTER);
                    }
                } else {
                    // Across the error calls the third argument matches the source of the text: 0
                    // with the body's result code and description, 1 with an HTTP message or
                    // status code, 2 with a network failure's message.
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

    private void registerWithFacebook() {
        showProgress();
        // The email is saved as the registration username before the request is sent, whatever its
        // outcome.
        Singleton.saveUserNameRegis(email);
        // The device field is the device name followed by " App Version " and the build's version
        // name. The channel is fixed to MOBILE.
        RequestAddUserFacebookModel addUserFacebookModel = new RequestAddUserFacebookModel(facebookId, firstname, lastname,
                email, phone, finishPin, "MOBILE", Constants.getDeviceName() + " App Version " + BuildConfig.VERSION_NAME, tokenRegis);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // tokenRegis is sent both as the bearer header and inside the body.
        service.authenFacebook("Bearer " + tokenRegis, Constants.getContentType(), addUserFacebookModel).enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // The Facebook ID and access token are saved before the token request, and
                        // the same access token is then exchanged using the registration token as
                        // bearer.
                        SMKaLLAccountManagement.setFacebookLogin(CPinNewUserActivity.this, facebookId, accessToken);
                        getToken(service.sendAuthForGetTokenFacebook("Bearer " + response.body().getToken(), accessToken));
                    } else {
                        // Unlike the username path, a rejected Facebook registration shows the
                        // dialog and stays here rather than opening ValidateRegisterFailActivity.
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
     * Shared by both registration paths. On HTTP success the access and refresh tokens are
     * committed to the default preferences, and loadInfoCustomer then reads the access token back
     * from them. A failed token call leaves the account created but with no tokens stored.
     */
    private void getToken(Call<ResponseTokenModel> call) {
        call.enqueue(new Callback<ResponseTokenModel>() {
            @Override
            public void onResponse(Call<ResponseTokenModel> call, Response<ResponseTokenModel> response) {
                if (response.isSuccessful()) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString(getString(R.string.access_token), response.body().getAccessToken());
                    editor.putString(getString(R.string.refresh_token), response.body().getRefreshToken());
                    editor.commit();
                    loadInfoCustomer();
                } else {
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

    /**
     * After a registration the new user's info leads to the consent check; in the PIN modes it
     * gives the customerNo for requestForChangePin.
     */
    private void loadInfoCustomer() {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestInfoCustomer("bearer " + sharedPreferences.getString(getString(R.string.access_token), ""))
                .enqueue(new Callback<ResponseInfoCustomerModel>() {
                    @Override
                    public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                        if (response.isSuccessful()) {
                            // The whole response goes into Singleton before any branch runs.
                            Singleton.saveResponseInfoCustomerModel(response.body());
                            InfoCustomerModel users = response.body().getUsers();
                            // A registration mode reaches the consent check only when users is
                            // non-null and has a non-blank card ID; otherwise it goes to
                            // CodeFriendActivity.
                            if (!"regis_username".equals(loginWith) && !"facebook".equals(loginWith)) {
                                changePin(users.getCustomerNo());
                            } else if (users != null && !StringUtils.isBlank(users.getCardId())) {
                                checkConsent(users);
                            } else {
                                goToCodeFriend();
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

    private void checkConsent(InfoCustomerModel users) {
        // Built from the loaded user and kept in Singleton before the request; the last argument
        // is null.
        RequestConsentModel requestConsentModel = new RequestConsentModel(users.getCardId(), users.getFirstName(),
                users.getLastName(), users.getMobileNo(), users.getEmail(), users.getLineId(), null);
        Singleton.saveRequestSaveConsentModel(requestConsentModel);
        // Asks for the Marketing consents in the language held by localeSend.
        service.requestConsent("Bearer " + sharedPreferences.getString(getString(R.string.access_token), ""),
                Constants.getContentType(), localeSend, "Marketing", requestConsentModel).enqueue(new Callback<ResponseConsentModel>() {
            @Override
            public void onResponse(Call<ResponseConsentModel> call, Response<ResponseConsentModel> response) {
                if (response.isSuccessful()) {
                    // A non-200 result is not treated as an error: the flow skips consent and goes
                    // to CodeFriendActivity. Only HTTP or network failures keep the user here with
                    // the dialog.
                    if (response.body().getResultCode().equals("200")) {
                        Singleton.saveConsentList(response.body().getConsents());
                        Intent intent = new Intent(CPinNewUserActivity.this, ConsentMarketingActivity.class);
                        intent.putExtra("fromFlow", "regis_username");
                        startActivity(intent);
                        // Finishes both PIN screens after starting the next one, so Back does not
                        // return to PIN entry.
                        finishPinScreens();
                    } else {
                        goToCodeFriend();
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
     * The overlay is left in place because both PIN screens finish right after the next screen
     * starts.
     */
    private void goToCodeFriend() {
        startActivity(new Intent(this, CodeFriendActivity.class));
        finishPinScreens();
    }

    private void changePin(String customerNo) {
        // Sends finishPin for the customerNo that loadInfoCustomer supplied, reusing the service
        // instance set there.
        service.requestForChangePin("bearer " + sharedPreferences.getString(getString(R.string.access_token), ""), customerNo, finishPin)
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getResultCode().equals("200")) {
                                // changePin opens ResultActivity. Every other PIN mode opens
                                // ResultPinActivity with status success, and only forgotPin adds
                                // from=forgotPin.
                                if ("changePin".equals(loginWith)) {
                                    Intent intent = new Intent(CPinNewUserActivity.this, ResultActivity.class);
                                    intent.putExtra("resultType", "changePin");
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(CPinNewUserActivity.this, ResultPinActivity.class);
                                    intent.putExtra("status", "success");
                                    if ("forgotPin".equals(loginWith)) {
                                        intent.putExtra("from", "forgotPin");
                                    }
                                    startActivity(intent);
                                }
                                finishPinScreens();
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
     * The static reference is null when PinNewUserActivity was never created, so it is checked
     * first; this screen finishes either way.
     */
    private void finishPinScreens() {
        if (PinNewUserActivity.pinNewUserActivity != null) {
            PinNewUserActivity.pinNewUserActivity.finish();
        }
        finish();
    }

    /**
     * OK on ValidateRegisterFailActivity leads back to the register form to correct the field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000. Any other result, such as the user backing out, leaves this
        // screen open, with the boxes cleared by onResume.
        if (requestCode == REQUEST_VALIDATE_REGISTER && resultCode == 1000) {
            finishPinScreens();
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The message travels to the dialog under the argument key resultDesc.
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // With no focused view, a new View stands in, so the call always has a view to take a
        // window token from.
        if (view == null) {
            view = new View(this);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
