/*
 * Gates a menu destination behind a six-digit PIN or a fingerprint check, then opens the screen
 * that the caller named in the "menuClick" extra. Digits typed on the on-screen keypad fill six
 * boxes, and a full entry is sent to the server's checkPin call. Fingerprint uses BiometricPrompt
 * with a keystore-backed signature on Android P and later, and a separate dialog activity on M to
 * O. Either kind of success records today's date and may run a marketing-consent request before
 * routing in whereToGo. The routing reads purchase state from the product singletons. While a
 * request runs, a progress overlay shows and the window ignores touches, and each error path
 * undoes both.
 */
package th.co.valrobex.smkall.pin.activities;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.activity.CarInspecActivity;
import th.co.valrobex.smkall.claim.activities.MenuClaimActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.consent.activities.ConsentMarketingActivity;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.consent.model.ResponseConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.PaymentActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideSelectedActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.BiometricUtils;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;

/**
 * Acts as the click listener for all ten digit keys, the backspace key, the fingerprint key and
 * the forgot-PIN link, so a single onClick dispatches every keypad action.
 */
public class PinActivity extends MainApplicationActivity implements View.OnClickListener {

    Toolbar toolbar;
    FrameLayout layoutProgress;
    /**
     * Digit keys. onClick passes each key's own displayed text into the next empty box, so the
     * label text is the digit that gets entered.
     */
    TextView k0, k1, k2, k3, k4, k5, k6, k7, k8, k9;
    /**
     * kclear triggers fingerprint authentication rather than clearing the entry. Its visibility is
     * switched on or off according to whether a fingerprint path could be set up on this device.
     */
    ImageView kclear, kback;
    /**
     * The six PIN boxes. addInput and deleteInput parse each box's tag as "p" followed by a
     * number, so the layout must tag them "p1" to "p6" or Integer.parseInt will throw.
     */
    TextView p1, p2, p3, p4, p5, p6;
    Interface service;
    /**
     * The six box texts joined in order, sent as the PIN in checkPinIsCorrect.
     */
    String finishPin;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static Activity pinActivity;
    /**
     * Destination key taken from the launching intent. It is dereferenced without a null check in
     * initFindViewById and whereToGo, so the extra must always be supplied.
     */
    private String menuClick;
    private static final String TAG = "PinActivity";
    private KeyguardManager mKeyguardManager;
    /**
     * Request code used when FingerprintDialogActivity is started for a result.
     */
    private static final Integer KEY_FINGERPRINT = 1;
    private FingerprintManager mFingerprintManager;
    private BiometricPrompt mBiometricPrompt;
    private int scanBiometricFail = 1;


    /**
     * Android KeyStore alias under which the signing key pair is generated and looked up again.
     */
    private static final String KEY_NAME = "SMK";
    private KeyPair keyPair;
    private String mToBeSignedMessage;
    /**
     * Signature initialised with the keystore private key and wrapped in the CryptoObject handed
     * to BiometricPrompt. While it is null, neither call site shows the prompt.
     */
    private Signature signature;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    /**
     * The "bearer " prefix plus the stored access token, sent as the authorization header on both
     * server calls.
     */
    private String Authorization;
    private String langSelected;
    /**
     * "TH" or "EN" from checkLocaleSelected. Any other stored language leaves it null, and null is
     * sent as the locale.
     */
    private String localeSend;
    TextView txtForgetPin;
    TextView txtEnterPin;
    private boolean checkPinIsTrue;
    /**
     * Shared editor field, reassigned by setPinCorrect and by the three-strike logout path before
     * each use.
     */
    private SharedPreferences.Editor editor;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pin);
        Window window = getWindow();
        // These four flag changes make the status bar opaque and let the window draw the bar's
        // background, which setStatusBarColor needs before its colour shows.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        pinActivity = this;
        // Must be read before initInstance, because initFindViewById already compares menuClick to
        // choose the prompt text.
        menuClick = getIntent().getStringExtra("menuClick");
        initInstance();
    }


    /**
     * Order matters here. Views are bound first because later steps touch kclear and the boxes.
     * The language and token are read before checkLocaleSelected, which derives localeSend from
     * them. The biometric prompt starts last, once the keypad is ready.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        openDialogBiometric();
        hideKeyboard(this);
        // Stops focus on a box from raising the system keyboard, so digits can arrive only through
        // the on-screen keypad.
        p1.setShowSoftInputOnFocus(false);
        p2.setShowSoftInputOnFocus(false);
        p3.setShowSoftInputOnFocus(false);
        p4.setShowSoftInputOnFocus(false);
        p5.setShowSoftInputOnFocus(false);
        p6.setShowSoftInputOnFocus(false);

    }

    /**
     * Picks the fingerprint path by API level. P and later uses BiometricPrompt after the device
     * and BiometricUtils checks. M to O opens the fingerprint dialog activity. Anything older
     * hides kclear. Each failed check also hides kclear.
     */
    private void openDialogBiometric() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (isSupportBiometricPrompt() && BiometricUtils.isBiometricPromptEnabled() &&
                    BiometricUtils.isHardwareSupported(getApplicationContext())) {   // Check mobile is supported with BiometricPrompt
                // Check fingerprint hardware is present
                if (FingerprintManagerCompat.from(this).isHardwareDetected()) {
                    // Check has permission to BiometricPrompt
                    if (BiometricUtils.isPermissionGranted(this)) {
                        // Shown first and hidden again in the catch below if key setup throws.
                        kclear.setVisibility(View.VISIBLE);

                        try {
                            // A fresh EC key pair is generated under KEY_NAME each time this runs.
                            // initSignature then reads it back from the keystore by alias to get a
                            // signing-ready Signature.
                            keyPair = generateKeyPair(KEY_NAME, true);
                            mToBeSignedMessage = Base64.encodeToString(keyPair.getPublic().getEncoded(), 8) + ":" + KEY_NAME + ":12345";
                            signature = initSignature(KEY_NAME);
                        } catch (Exception e) {
                            // On failure, signature may stay null, and the prompt built below is
                            // then never shown.
                            Log.e("fingerPrint", "not support");
                            kclear.setVisibility(View.INVISIBLE);
                        }

                        // Show FingerPrint Dialog
                        mBiometricPrompt = new BiometricPrompt.Builder(this)
                                .setTitle(getResources().getString(R.string.touch_id))
                                .setNegativeButton("Cancel", getMainExecutor(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Log.i(TAG, "Cancel button clicked");
                                    }
                                }).build();
                        // A new cancellation signal and callback are made per prompt. Success in
                        // the callback follows the same route as a correct PIN.
                        CancellationSignal cancellationSignal = getCancellationSignal();
                        BiometricPrompt.AuthenticationCallback authenticationCallback = getAuthenticationCallback();
                        // Authenticating with the Signature as CryptoObject ties the prompt to the
                        // key, which was created to require user authentication for each use.
                        if (signature != null) {
                            Log.i(TAG, "Show biometric prompt");
                            mBiometricPrompt.authenticate(new BiometricPrompt.CryptoObject(signature),
                                    cancellationSignal,
                                    getMainExecutor(),
                                    authenticationCallback);
                        }
                    } else {
                        kclear.setVisibility(View.INVISIBLE);
                    }
                } else {
                    kclear.setVisibility(View.INVISIBLE);
                }
            } else {
                kclear.setVisibility(View.INVISIBLE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 to 27 has no BiometricPrompt, so the older FingerprintManager-based dialog
            // activity is used instead.
            openFingerprintActivity();
        } else {
            kclear.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Shows kclear, then hides it and returns if the fingerprint service is missing, the hardware
     * is absent, the lock screen is not secured or no fingerprint is enrolled. Only when all four
     * checks pass does it launch FingerprintDialogActivity.
     */
    private void openFingerprintActivity() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            kclear.setVisibility(View.VISIBLE);
            mKeyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            mFingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
            if (mFingerprintManager != null) {
                if (mFingerprintManager.isHardwareDetected()) {
                    // FingerprintManager needs a secured lock screen. Without one the fingerprint
                    // option is withdrawn.
                    if (!mKeyguardManager.isKeyguardSecure()) {
                        kclear.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (!mFingerprintManager.hasEnrolledFingerprints()) {
                        kclear.setVisibility(View.INVISIBLE);
                        return;
                    }
                    Intent intent = new Intent(this, FingerprintDialogActivity.class);
                    // The destination key is passed on unchanged to the dialog activity.
                    intent.putExtra("menuClick",menuClick);
                    startActivityForResult(intent, KEY_FINGERPRINT);
                } else {
                    kclear.setVisibility(View.INVISIBLE);
                }
            } else {
                kclear.setVisibility(View.INVISIBLE);
            }
        } else {
            kclear.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs after every onClick. It acts only when all six boxes hold text. For example, boxes
     * 1,2,3,4,5,6 give finishPin "123456", which is submitted, and the boxes are cleared straight
     * away.
     */
    private void checkInput() {
        if (!p1.getText().toString().equals("") && !p2.getText().toString().equals("") &&
                !p3.getText().toString().equals("") && !p4.getText().toString().equals("") &&
                !p5.getText().toString().equals("") && !p6.getText().toString().equals("")) {

            finishPin = p1.getText().toString() + p2.getText().toString() +
                    p3.getText().toString() + p4.getText().toString() +
                    p5.getText().toString() + p6.getText().toString();
            // enqueue is asynchronous, so clearInput on the next line runs before the server
            // answers. The boxes are already empty when the result arrives.
            checkPinIsCorrect(menuClick);
            clearInput();

        }

    }

    /**
     * Counts result-code "02" replies for this activity instance only. It starts at zero again
     * whenever the activity is recreated.
     */
    private int countEnterPin = 0;
    /**
     * Sends finishPin for checking. Result "00" records the date and then either checks consent or
     * routes directly. "02" counts a wrong attempt, and any other outcome shows an error dialog.
     * The menuName parameter is not read; routing uses the field menuClick.
     */
    private void checkPinIsCorrect(String menuName) {
        layoutProgress.setVisibility(View.VISIBLE);
        // Touches are blocked until a result is handled. Every error branch below clears this
        // flag, and on success whereToGo clears it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> responseResultModelCall = service.checkPin(Authorization,localeSend , finishPin);
        responseResultModelCall.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // "00" is the only code treated as a correct PIN. The consent check runs only
                    // when the cached customer record has a card id.
                    if (response.body().getResultCode().equals("00")) {
                        setPinCorrect();
                        if (checkHaveIdCard()) {
                            checkConsent();
                        } else {
                            whereToGo();
                        }
                    } else if (response.body().getResultCode().equals("02")) {
                        // With three "02" replies, for example, the first two show the server's
                        // description and unlock the screen. The third takes the logout branch
                        // below instead.
                        countEnterPin++;
                        if (countEnterPin == 3) {

                            // The third failure removes the stored access and refresh tokens,
                            // clears the cached customer info, opens LoginActivity and closes this
                            // screen. The progress overlay is not hidden because the activity
                            // finishes.
                            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            editor = sharedPreferences.edit();
                            editor.remove(getString(R.string.access_token));
                            editor.remove(getString(R.string.refresh_token));
                            editor.apply();
                            Singleton.clearResponseInfoCustomerModel();
                            Context context = PinActivity.this;
                            Intent intent = new Intent(PinActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            openTransactionFailDialog(response.body().getResultDesc());
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        // Any other application result code shows the server's own description.
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // Non-2xx HTTP replies pass the HTTP message with type 1 to
                    // getStringTransactionError, while transport failures below pass type 2.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                // Network or parsing failure, where no response body exists. The throwable's
                // message is formatted into the dialog text.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                Log.e("response1", String.valueOf(t.getMessage()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Saves today's date under the date_for_pin preference key, formatted as two-digit day,
     * two-digit month and four-digit year separated by slashes. Both the PIN and the fingerprint
     * success paths call it.
     */
    private void setPinCorrect() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String date = sdf.format(cal.getTime());

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        this.editor = sharedPreferences.edit();
        this.editor.putString(getString(R.string.date_for_pin), date);
        // commit writes synchronously, so the date is stored before the following navigation
        // starts another screen.
        this.editor.commit();
    }

    /**
     * Builds a marketing-consent request from the cached customer record and sends it. A "200"
     * reply stores the returned consents and opens the consent screen, and any other result code
     * continues to whereToGo. HTTP or network failures stay on this screen and clear the boxes.
     */
    private void checkConsent() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Each field stays null unless the cached user record holds a non-blank value, so blank
        // strings are sent as null rather than as empty text.
        String cardId = null;
        String firstName = null;
        String lastName = null;
        String mobileNo = null;
        String email = null;
        String lineId = null;
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId())) {
                    cardId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                    firstName = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                    lastName = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                    mobileNo = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                    email = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail();
                }
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLineId())) {
                    lineId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLineId();
                }
            }
        }

        RequestConsentModel requestConsentModel = new RequestConsentModel(cardId, firstName, lastName, mobileNo, email, lineId, null);
        // The request is cached in the singleton before sending.
        Singleton.getInstance().saveRequestSaveConsentModel(requestConsentModel);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // "Marketing" is passed as the consent type for this request.
        Call<ResponseConsentModel> responseCall = service.requestConsent(
                Authorization,
                Constants.getContentType(),
                localeSend,
                "Marketing",
                requestConsentModel);

        Log.e("request",responseCall.request().toString());

        responseCall.enqueue(new Callback<ResponseConsentModel>() {
            @Override
            public void onResponse( Call<ResponseConsentModel> call,  Response<ResponseConsentModel> response) {
                if (response.isSuccessful()) {
                    // Only "200" stores the consent list and leaves for the consent screen. The
                    // consents must be saved first, because goToConsent finishes this activity.
                    if (response.body().getResultCode().equals("200")) {
                        Singleton.getInstance().saveConsentList(response.body().getConsents());
                        goToConsent();
                    } else if (response.body().getResultCode().equals("404")) {
                        whereToGo();
                    } else {
                        whereToGo();
                    }
                } else {
                    // Unlike the PIN check's error path, this one also clears the boxes, although
                    // checkInput has usually cleared them already.
                    clearInput();
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null,
                            1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure( Call<ResponseConsentModel> call,  Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null,
                        2, getBaseContext()));

                clearInput();
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Hands the destination key to ConsentMarketingActivity as "whereToGo", with "fromFlow" set to
     * "next_page", and closes this screen.
     */
    private void goToConsent() {
        Intent intent = new Intent(this, ConsentMarketingActivity.class);
        intent.putExtra("fromFlow","next_page");
        intent.putExtra("whereToGo",menuClick);
        startActivity(intent);
        finish();
    }

    /**
     * True only when the cached customer info, its users object and a non-blank card id are all
     * present. This decides whether the consent step runs after authentication.
     */
    private boolean checkHaveIdCard() {
        boolean haveIdCard = false;
        if ( Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId())) {
                    haveIdCard = true;
                }
            }
        }
        return haveIdCard;

    }

    /**
     * Routes on menuClick. Some keys are compared with localized string resources, so the caller
     * must pass the exact resource text for the current locale. Others are literal keys such as
     * "paymentChannel". Each matched branch hides the overlay and restores touch before starting
     * its screen. finish() at the end always runs, so an unmatched key just closes this screen.
     */
    private void whereToGo() {
        if (menuClick.equals(getResources().getString(R.string.payment))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            startActivity(new Intent(getApplicationContext(), PaymentActivity.class));

        } else if (menuClick.equals(getResources().getString(R.string.follow_status))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            startActivity(new Intent(getApplicationContext(), TrackingActivity.class));
        } else if (menuClick.equals(getResources().getString(R.string.my_info))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
        } else if (menuClick.equals(getResources().getString(R.string.nav_insurance_claim))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            startActivity(new Intent(getApplicationContext(), MenuClaimActivity.class));
        } else if (menuClick.equals(getResources().getString(R.string.check_car))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            startActivity(new Intent(getApplicationContext(), CarInspecActivity.class));
        } else if (menuClick.equals(getResources().getString(R.string.menu_renew))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            startActivity(new Intent(getApplicationContext(), RenewActivity.class));
        } else if (menuClick.equals(getResources().getString(R.string.privilege))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Intent intent = new Intent(getBaseContext(), WebAdsActivity.class);
            Log.e("testpri", Constants.BASE_URL + "/cxp/webinsure/index.html#/privilege");
            // The access token is appended as a query parameter to the privilege URL opened in the
            // web view.
            intent.putExtra("webViewUrl", Constants.BASE_URL + "/cxp/webinsure/privilege?token=" + accessToken);
            startActivity(intent);
        } else if (menuClick.equals("paymentChannel")) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Amount rule for the first purchase order. Campaign "MOC" uses getComPreGrs.
            // Otherwise getTotalPremium is used, unless the purchase discount is non-null and
            // above 0. In that case getPlcPreGrsPaid is used with commas removed, so "1,250.00"
            // becomes "1250.00".
            String amount = "";

            // Only the first order is read, so the order list must be non-empty or get(0) throws.
            if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignCode().equals("MOC")) {
                amount = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getComPreGrs();
            } else {
                amount = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getTotalPremium();
                if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPurchaseDiscount() != null) {
                    if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPurchaseDiscount() > 0) {
                        amount = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPlcPreGrsPaid().replace(",", "");
                    }
                }
            }
            Intent intent = new Intent(getApplicationContext(), PaymentChannelActivity.class);
            // Quotation, order number, campaign, product and email all come from that same first
            // order.
            intent.putExtra("quotationNo", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getQuotationNo());
            intent.putExtra("orderNo", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getAppNo());
            intent.putExtra("campaignCode", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignCode());
            intent.putExtra("campaignDesc", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignDesc());
            intent.putExtra("productDesc", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getProductDesc());
            intent.putExtra("cusEmail", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCusEmail());
            intent.putExtra("amount", amount);
            startActivity(intent);
            // finish() is also reached again at the end of the method.
            finish();

        } else if (menuClick.equals("paymentChannelTA")) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Prefers the customer's recipient email and falls back to the first traveller's
            // email, so the traveller list must not be empty when no recipient email exists.
            String email = "";
            if (!StringUtils.isBlank(SingletonTA.getInstance().getQuotationTaTracking().getCustomer().getRecipientEmail())) {
                email = SingletonTA.getInstance().getQuotationTaTracking().getCustomer().getRecipientEmail();
            } else {
                email = SingletonTA.getInstance().getQuotationTaTracking().getTraveller().get(0).getEmail();
            }
            Intent intent = new Intent(getApplicationContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getAppNo());
            intent.putExtra("campaignCode", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            // The TA amount is converted with String.valueOf, so whatever type getAmount returns
            // is sent as text.
            intent.putExtra("amount", String.valueOf(SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getAmount()));
            startActivity(intent);

        } else if (menuClick.equals("paymentChannelPA")) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // Email falls back from recipient email to customer email. When both are blank it
            // stays null and null is passed as "cusEmail". The FR and HI branches below use the
            // same rule.
            String email2 = null;
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email2 = SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else {
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                    email2 = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                }
            }

            Intent intent2 = new Intent(getBaseContext(), PaymentChannelActivity.class);
            intent2.putExtra("quotationNo", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getQuotationNo());
            intent2.putExtra("orderNo", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getAppNo());
            intent2.putExtra("campaignCode", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getCampaignCode());
            intent2.putExtra("campaignDesc", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getCampaignDesc());
            intent2.putExtra("productDesc", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getProductDesc());
            intent2.putExtra("cusEmail", email2);
            // PA sends getPreGrs as the amount, while HI below sends getPreGrsPaid.
            intent2.putExtra("amount", String.valueOf(SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getPreGrs()));
            startActivity(intent2);

        } else if (menuClick.equals("paymentChannelFR")) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            String email8 = null;
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email8 = SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else {
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                    email8 = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                }
            }

            Intent intent8 = new Intent(getBaseContext(), PaymentChannelActivity.class);
            // FR reads its order through SingletonFR's getResponsePurchaseOrderPAModel accessor.
            intent8.putExtra("quotationNo", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getQuotationNo());
            intent8.putExtra("orderNo", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getAppNo());
            intent8.putExtra("campaignCode", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getCampaignCode());
            intent8.putExtra("campaignDesc", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getCampaignDesc());
            intent8.putExtra("productDesc", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getProductDesc());
            intent8.putExtra("cusEmail", email8);
            intent8.putExtra("amount", String.valueOf(SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getPreGrs()));
            startActivity(intent8);

        } else if (menuClick.equals("paymentChannelHI")) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            String email6 = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email6 = SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else {
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                    email6 = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                }
            }

            Intent intent6 = new Intent(getBaseContext(), PaymentChannelActivity.class);
            intent6.putExtra("quotationNo", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getQuotationNo());
            intent6.putExtra("orderNo", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getAppNo());
            intent6.putExtra("campaignCode", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getCampaignCode());
            intent6.putExtra("campaignDesc", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getCampaignDesc());
            intent6.putExtra("productDesc", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getProductDesc());
            intent6.putExtra("cusEmail", email6);
            // HI takes its order fields from getResponsePurchaseOrderHIModel, and its amount from
            // getPreGrsPaid.
            intent6.putExtra("amount", String.valueOf(SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getPreGrsPaid()));
            startActivity(intent6);

        } else if (menuClick.equals(getResources().getString(R.string.nav_home_edit_profile))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            Intent intent = new Intent(getBaseContext(), HomeSideSelectedActivity.class);
            // The same resource text that matched is passed on as "navSelected".
            intent.putExtra("navSelected", menuClick);
            startActivity(intent);

        } else if (menuClick.equals("changePin")) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The "changePin" flow continues to PinNewUserActivity once the old PIN has been
            // accepted, with "loginWith" set to "changePin".
            Intent intent7 = new Intent(getBaseContext(), PinNewUserActivity.class);
            intent7.putExtra("loginWith",menuClick);
            startActivity(intent7);

        }
        // Leaves the PIN screen in every case, so returning from the destination does not show it
        // again.
        finish();
    }

    /**
     * Passes the message under the "resultDesc" argument key and shows the dialog through the
     * support fragment manager with a fixed tag.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Binds the keypad, boxes and links, and registers this activity as the listener for all
     * twelve keys. Then it sets the heading from menuClick, which must already be assigned.
     */
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar_pin);
        layoutProgress = findViewById(R.id.layout_progressbar);
        k0 = findViewById(R.id.t9_key_0);
        k1 = findViewById(R.id.t9_key_1);
        k2 = findViewById(R.id.t9_key_2);
        k3 = findViewById(R.id.t9_key_3);
        k4 = findViewById(R.id.t9_key_4);
        k5 = findViewById(R.id.t9_key_5);
        k6 = findViewById(R.id.t9_key_6);
        k7 = findViewById(R.id.t9_key_7);
        k8 = findViewById(R.id.t9_key_8);
        k9 = findViewById(R.id.t9_key_9);
        kclear = findViewById(R.id.t9_key_clear);
        kback = findViewById(R.id.t9_key_backspace);

        k0.setOnClickListener(this);
        k1.setOnClickListener(this);
        k2.setOnClickListener(this);
        k3.setOnClickListener(this);
        k4.setOnClickListener(this);
        k5.setOnClickListener(this);
        k6.setOnClickListener(this);
        k7.setOnClickListener(this);
        k8.setOnClickListener(this);
        k9.setOnClickListener(this);
        kclear.setOnClickListener(this);
        kback.setOnClickListener(this);

        p1 = findViewById(R.id.pin1);
        p2 = findViewById(R.id.pin2);
        p3 = findViewById(R.id.pin3);
        p4 = findViewById(R.id.pin4);
        p5 = findViewById(R.id.pin5);
        p6 = findViewById(R.id.pin6);

        txtForgetPin = findViewById(R.id.txt_forget_pin);
        txtForgetPin.setOnClickListener(this);

        txtEnterPin = findViewById(R.id.txt_enter_pin);
        // When changing the PIN, the heading asks for the old PIN and the forgot-PIN link is
        // hidden.
        if (menuClick.equals("changePin")) {
            txtEnterPin.setText(getResources().getString(R.string.txt_specify_old_pin));
            txtForgetPin.setVisibility(View.GONE);
        } else {
            txtEnterPin.setText(getResources().getString(R.string.txt_specify_pin));
        }

    }

    /**
     * Uses the toolbar as the action bar with an empty title and a custom up icon.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // โชว์ปุ่ม UP
        getSupportActionBar().setDisplayShowHomeEnabled(true); // โชว์รูปHome
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow behaves like back: hide the keyboard and close without authenticating.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeKeyboard();
                finish();
            }
        });
    }

    /**
     * Hides the soft keyboard only when some view has focus. hideKeyboard below instead falls back
     * to a temporary view.
     */
    private void closeKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Back closes the screen without routing anywhere.
     */
    @Override
    public void onBackPressed() {
        closeKeyboard();
        finish();
    }

    /**
     * Digit keys fill the first empty box. kclear starts fingerprint authentication, kback deletes
     * one digit, and the forgot-PIN link opens SpecifyNewPinActivity. Every click then runs
     * checkInput, so the click that fills the sixth box submits the PIN.
     */
    @Override
    public void onClick(View v) {
        if (v == k1) {
            // getEditTextFill picks the target box and addInput writes this key's text into it.
            addInput(getEditTextFill(), k1.getText().toString());
        } else if (v == k2) {
            addInput(getEditTextFill(), k2.getText().toString());
        } else if (v == k3) {
            addInput(getEditTextFill(), k3.getText().toString());
        } else if (v == k4) {
            addInput(getEditTextFill(), k4.getText().toString());
        } else if (v == k5) {
            addInput(getEditTextFill(), k5.getText().toString());
        } else if (v == k6) {
            addInput(getEditTextFill(), k6.getText().toString());
        } else if (v == k7) {
            addInput(getEditTextFill(), k7.getText().toString());
        } else if (v == k8) {
            addInput(getEditTextFill(), k8.getText().toString());
        } else if (v == k9) {
            addInput(getEditTextFill(), k9.getText().toString());
        } else if (v == k0) {
            addInput(getEditTextFill(), k0.getText().toString());
        } else if (v == kclear) {
            // On P and later, this reuses the signature prepared in openDialogBiometric and only
            // checks for the fingerprint feature. When that setup failed and signature is null,
            // the click shows nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (isSupportBiometricPrompt()) {
                    // Show FingerPrint Dialog
                    mBiometricPrompt = new BiometricPrompt.Builder(this)
                            .setTitle(getResources().getString(R.string.touch_id))
                            .setNegativeButton("Cancel", getMainExecutor(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Log.i(TAG, "Cancel button clicked");
                                }
                            }).build();
                    CancellationSignal cancellationSignal = getCancellationSignal();
                    BiometricPrompt.AuthenticationCallback authenticationCallback = getAuthenticationCallback();
                    if (signature != null) {
                        Log.i(TAG, "Show biometric prompt");
                        mBiometricPrompt.authenticate(new BiometricPrompt.CryptoObject(signature),
                                cancellationSignal,
                                getMainExecutor(),
                                authenticationCallback);
                    }
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On M to O, the full checks in openFingerprintActivity run again and the dialog
                // activity is relaunched.
                openFingerprintActivity();
            } else {
                kclear.setVisibility(View.INVISIBLE);
            }
        } else if (v == kback) {
            // A full sixth box is cleared here directly. getEditTextFill returns p6 when the first
            // five are full, and deleteInput would then clear p5 instead of p6.
            if (!p6.getText().toString().equals("")) {
                p6.setText("");
                p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));

                hideKeyboard(this);
            } else {
                // Otherwise the target is the first empty box, and deleteInput clears the box just
                // before it, which is the last digit typed.
                deleteInput(getEditTextFill());
            }

        } else if (v == txtForgetPin) {
            // Opens the reset screen on top of this one. onResume clears the boxes when the user
            // returns.
            Intent intent = new Intent(this, SpecifyNewPinActivity.class);
            startActivity(intent);
        }
        checkInput();
    }

    /**
     * Returns the first empty box from p1 to p5. If all five hold text it returns p6, whether or
     * not p6 is filled. Because checkInput clears the boxes as soon as all six are full, p6 is
     * empty whenever a digit lands in it.
     */
    private TextView getEditTextFill() {
        TextView textView = null;

        if (p1.getText().toString() == null || p1.getText().toString().isEmpty()
                || p1.getText().toString().length() == 0 || p1.getText().toString().equals("")) {
            textView = p1;
        } else if (p2.getText().toString() == null || p2.getText().toString().isEmpty()
                || p2.getText().toString().length() == 0 || p2.getText().toString().equals("")) {
            textView = p2;
        } else if (p3.getText().toString() == null || p3.getText().toString().isEmpty()
                || p3.getText().toString().length() == 0 || p3.getText().toString().equals("")) {
            textView = p3;
        } else if (p4.getText().toString() == null || p4.getText().toString().isEmpty()
                || p4.getText().toString().length() == 0 || p4.getText().toString().equals("")) {
            textView = p4;
        } else if (p5.getText().toString() == null || p5.getText().toString().isEmpty()
                || p5.getText().toString().length() == 0 || p5.getText().toString().equals("")) {
            textView = p5;
        } else {
            textView = p6;
        }
        return textView;
    }

    /**
     * Writes the key into the given box and marks it with the selected background. For a box
     * tagged "p3", split("p") gives ["", "3"], so count is 4 and next is "p4".
     */
    public void addInput(TextView textView, String key) {
        String next = "";
        String currentTag = textView.getTag().toString();
        String[] key_id = currentTag.split("p");
        int count = Integer.parseInt(key_id[1]) + 1;
        next = "p" + Integer.toString(count);
        // The last box has no following box, so the focus step is skipped for "p6".
        if (!textView.getTag().toString().equals("p6")) {
            setFocus(next);
            p6.clearFocus();
        }

        textView.setText(key);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));

    }

    /**
     * Finds the box whose tag equals the given name, but every branch only hides the soft
     * keyboard. No box is given focus, and an unmatched name such as "p0" or "p7" does nothing.
     */
    private void setFocus(String Next) {
        if (p1.getTag().toString().equals(Next)) {

            hideKeyboard(this);
        } else if (p2.getTag().toString().equals(Next)) {

            hideKeyboard(this);
        } else if (p3.getTag().toString().equals(Next)) {
            hideKeyboard(this);
        } else if (p4.getTag().toString().equals(Next)) {

            hideKeyboard(this);
        } else if (p5.getTag().toString().equals(Next)) {
            hideKeyboard(this);
        } else if (p6.getTag().toString().equals(Next)) {
            hideKeyboard(this);
        }
    }

    /**
     * Clears the box before the given one. Passed p4 (tag "p4"), it computes "p3" and empties p3.
     * Passed p1 when nothing is entered, it computes "p0", which matches no tag, so nothing is
     * cleared.
     */
    public void deleteInput(TextView textView) {
        String next = "";
        String currentTag = textView.getTag().toString();

        String[] tagNext = currentTag.split("p");
        int nextCount = Integer.parseInt(tagNext[1]) - 1;

        next = "p" + Integer.toString(nextCount);

        // The first tag equal to the computed name has its text cleared and its background reset
        // to the unselected drawable.
        if (p1.getTag().toString().equals(next)) {
            p1.setText("");
            p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p2.getTag().toString().equals(next)) {
            p2.setText("");
            p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));

        } else if (p3.getTag().toString().equals(next)) {
            p3.setText("");
            p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p4.getTag().toString().equals(next)) {
            p4.setText("");
            p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p5.getTag().toString().equals(next)) {
            p5.setText("");
            p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p6.getTag().toString().equals(next)) {
            p6.setText("");
            p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }

        setFocus(next);

    }


    /**
     * Empties all six boxes and restores their unselected backgrounds. It runs after every
     * submission, on consent-request failure and on each resume.
     */
    public void clearInput() {
        p1.setText("");
        p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p2.setText("");
        p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p3.setText("");
        p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p4.setText("");
        p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p5.setText("");
        p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p6.setText("");
        p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        hideKeyboard(this);
    }

    @Override
    public void onResume() {
        // The boxes are cleared on every return to the foreground, so a partly typed PIN never
        // survives leaving the screen.
        clearInput();
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == KEY_FINGERPRINT) {

        }
    }

    // ---------------- Fingerprint

    private BiometricPrompt.AuthenticationCallback getAuthenticationCallback() {
        // Callback for both BiometricPrompt call sites. It runs on the main executor passed to
        // authenticate, so it can update views directly.
        return new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // The fingerprint key is shown again so the user can retry after any error.
                kclear.setVisibility(View.VISIBLE);
                // Fall back to the fingerprint dialog unless the user cancelled the prompt
                if (errorCode != BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED) {
                    openFingerprintActivity();
                }
                super.onAuthenticationError(errorCode, errString);

            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                super.onAuthenticationHelp(helpCode, helpString);
            }

            @Override
            // Authenticated successfully
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                // Matches the PIN success path: record the date, then run the consent check when a
                // card id is cached, otherwise route directly. No server PIN check is made on this
                // path.
                setPinCorrect();
                if (checkHaveIdCard()) {
                    checkConsent();
                } else {
                    whereToGo();
                }

            }

            @Override
            public void onAuthenticationFailed() {
                super.onAuthenticationFailed();

                if (scanBiometricFail == 2) {
                    scanBiometricFail = 0;
                }
            }
        };
    }

    /**
     * Creates a P-256 EC key pair inside the Android KeyStore under the given alias, restricted to
     * signing with SHA-256, SHA-384 or SHA-512. User authentication is required for each use of
     * the key. The boolean decides whether enrolling new fingerprints invalidates the key, and the
     * only call site passes true.
     */
    private KeyPair generateKeyPair(String keyName, boolean invalidatedByBiometricEnrollment) throws Exception {
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_EC, "AndroidKeyStore");

        // Set the alias of the entry in Android KeyStore where the key will appear
        // and the constrains (purposes) in the constructor of the Builder

        keyPairGenerator.initialize(new KeyGenParameterSpec
                .Builder(keyName, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256,
                        KeyProperties.DIGEST_SHA384,
                        KeyProperties.DIGEST_SHA512)
                // Require the user to authenticate with a biometric to authorize every use of the key
                .setUserAuthenticationRequired(true)
                // Generated keys will be invalidated if the biometric templates are added more to user device
                .setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                .build());

        // Any provider or parameter failure is thrown to the caller, where openDialogBiometric
        // catches it and hides kclear.
        return keyPairGenerator.generateKeyPair();
    }

    /**
     * Reads the pair back by alias. The public key comes from the entry's certificate and the
     * private key from getKey with no password. Returns null when the alias is absent.
     */
    private KeyPair getKeyPair(String keyName) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");

        // Before the keystore can be accessed it  must be loaded
       keyStore.load(null);

        // The alias must exist, otherwise null is returned and initSignature yields no signature.
        if (keyStore.containsAlias(keyName)) {

            // Get public key
            PublicKey publicKey = keyStore.getCertificate(keyName).getPublicKey();
            // Get private key
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyName, null);
            // Return a key pair
            return new KeyPair(publicKey, privateKey);
        }

        return null;
    }

    private Signature initSignature(String keyName) throws Exception {
        KeyPair keyPair = getKeyPair(keyName);
        if(keyPair != null){
            // SHA256withECDSA matches the EC key and the SHA-256 digest allowed in
            // generateKeyPair. initSign prepares the object, and the prompt then authorises the
            // signing itself.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            return signature;
        }
        // A missing key gives null, which disables both prompt call sites.
        return null;
    }

    /**
     * A fresh signal for each prompt. Its listener only logs, and nothing shown here calls cancel
     * on it.
     */
    private CancellationSignal getCancellationSignal(){
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                // Handle cancel fingerprint
                Log.i(TAG, "Canceled");
            }
        });
        return cancellationSignal;
    }

    /**
     * Reports whether the package manager lists the fingerprint system feature. This is the only
     * check the kclear click path makes before showing the prompt.
     */
    private boolean isSupportBiometricPrompt() {
        PackageManager pm = getPackageManager();
        if (pm.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) { // Check mobile is supported with FingerPrint
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the selected language and access token from default preferences, each defaulting to an
     * empty string, and builds the authorization header from the token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;

    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped. Other values, including the empty default, leave
        // localeSend unset.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }


    /**
     * Unlike closeKeyboard, this always issues the hide request, using a throwaway view when
     * nothing has focus.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 means no special hide options.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
