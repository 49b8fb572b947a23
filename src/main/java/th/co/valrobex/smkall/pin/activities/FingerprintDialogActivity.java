/*
 * Shows a fingerprint prompt and, once a finger is accepted, records today's date as the last
 * successful unlock, closes the PIN screen and routes the user to the screen named by the
 * "menuClick" extra. On creation it reads that extra and the stored token and language. On API 23
 * and above, when the device is ready, it creates an AES key in the Android keystore, initialises
 * a cipher with it and wraps the cipher in a CryptoObject. onResume hands that object to
 * FingerprintHelper to start listening, and onPause stops it; results come back through the
 * FingerprintHelperListener callbacks. When the cached customer profile has a card id, a marketing
 * consent request runs first, and its result chooses between the consent screen and the menu
 * destination.
 */
package th.co.valrobex.smkall.pin.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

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
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.helper.FingerprintHelper;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.model.SingletonTA;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;

public class FingerprintDialogActivity extends MainApplicationActivity implements FingerprintHelper.FingerprintHelperListener {
    /**
     * Alias of the keystore key; generateKey creates the key under it and initCipher reads it back
     * by the same name, so both must use this one constant.
     */
    private static final String KEY_NAME = "SMK";
    private KeyStore mKeyStore;
    private KeyguardManager mKeyguardManager;
    private FingerprintManager mFingerprintManager;
    private KeyGenerator mKeyGenerator;
    private FingerprintHelper mFingerprintHelper;
    private FingerprintManager.CryptoObject mCryptoObject;
    private Cipher cipher;
    private ImageView imgFingerprint;
    private TextView txtFingerprint;

    /**
     * Counts failed scans starting at 1. On the first failure the value is 1, so the fail icon is
     * shown and it becomes 2. On the second failure it equals 2, so it is reset to 0 and the
     * screen closes.
     */
    private int scanFingerFail = 1;
    private FrameLayout layoutProgress;

    /**
     * Holds the handler made by the latest failed scan; onDestroy removes its pending callbacks.
     */
    private Handler handler;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * accessToken and langSelected come from default preferences, Authorization is the bearer
     * header built from the token, localeSend is "TH" or "EN", and menuClick is the destination
     * key from the launching intent.
     */
    private String accessToken, langSelected, localeSend, Authorization, menuClick;

    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint_dialog);
        // Clearing the translucent-status and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor paint the status bar
        // with color_bg_trans.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters here: initLanguage must run before checkLocaleSelected, which reads
     * langSelected. The views must be found before fingerprint setup, because the failure callback
     * updates them.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();

        // The fingerprint and keystore key-spec APIs used below need API 23. Below that no helper
        // is created, so onResume and onPause skip listening and the prompt just waits.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initFingerPrint();
        }
    }

    private void initLanguage() {
        // Both values default to an empty string when absent, so Authorization is then just
        // "Bearer " with nothing after it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Only "th" and "en" are mapped; any other stored value leaves localeSend null, and that value
     * is passed as the locale argument of the consent request.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * menuClick stays null when the extra is absent; whereToGo later calls equals on it.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            menuClick = getIntent().getStringExtra("menuClick");
        }
    }

    private void initFingerPrint() {
        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        mFingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);

        // The checks run in order, and the first unmet condition ends setup with
        // mFingerprintHelper still null, so nothing listens. Only when a sensor, a secure lock
        // screen, at least one enrolled finger and the USE_FINGERPRINT permission are all present
        // is the key created and the helper built.
        if (!mFingerprintManager.isHardwareDetected()) {
            // no fingerprint sensor
        } else if (!mKeyguardManager.isKeyguardSecure()) {
            // no secure lock screen
        } else if (!mFingerprintManager.hasEnrolledFingerprints()) {
            // no enrolled fingerprints
        } else if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            // fingerprint permission not granted
        } else {
            // A key is generated under KEY_NAME each time this screen is set up, before initCipher
            // looks it up.
            generateKey();
            // If the cipher cannot be initialised, neither the CryptoObject nor the helper is
            // created, and onResume starts no authentication.
            if (initCipher()) {
                mCryptoObject = new FingerprintManager.CryptoObject(cipher);
                mFingerprintHelper = new FingerprintHelper(this);
            }
        }
    }

    /**
     * Gets the AndroidKeyStore instance and an AES key generator from the same provider, then
     * generates a key bound to user authentication. Each step's checked exceptions are caught and
     * logged, so a failure here does not stop the screen. initCipher then reports whether a usable
     * key exists.
     */
    protected void generateKey() {
        try {
            mKeyStore = KeyStore.getInstance("AndroidKeyStore");
        } catch (KeyStoreException e) {
            Log.e("catch", e.getMessage());
        }

        try {
            mKeyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        } catch (NoSuchAlgorithmException e) {
            Log.e("catch", e.getMessage());
        } catch (NoSuchProviderException e) {
            Log.e("catch", e.getMessage());
        }

        try {
            // The keystore must be loaded before use; AndroidKeyStore takes no input stream, hence
            // null.
            mKeyStore.load(null);
            // The key allows encrypt and decrypt with CBC and PKCS7 padding, and these must match
            // the transformation built in initCipher, or cipher.init rejects the key.
            // setUserAuthenticationRequired(true) ties use of the key to the user authenticating,
            // which is why the cipher is passed to the fingerprint manager as a CryptoObject.
            mKeyGenerator.init(new
                    KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(
                            KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            mKeyGenerator.generateKey();
        } catch (NoSuchAlgorithmException |
                InvalidAlgorithmParameterException
                | CertificateException | IOException exc) {
            Log.e("catch", exc.getMessage());
        }
    }

    /**
     * Builds an "AES/CBC/PKCS7Padding" cipher, loads the key stored under KEY_NAME with no
     * password and initialises the cipher for encryption. Returns true only when that init
     * succeeds; any of the listed keystore or key exceptions returns false without logging.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean initCipher() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (NoSuchAlgorithmException |
                NoSuchPaddingException e) {
            Log.e("catch", e.getMessage());
        }

        try {
            mKeyStore.load(null);
            SecretKey key = (SecretKey) mKeyStore.getKey(KEY_NAME,
                    null);
            // The cipher initialised here is the one wrapped in the CryptoObject that startAuth
            // receives.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (KeyStoreException
                | CertificateException | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException exc) {
            return false;
        }
    }

    @Override
    public void onResume() {
        // Listening starts every time the screen comes to the front, and is paired with
        // stopListening in onPause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mFingerprintHelper != null) {
                mFingerprintHelper.startAuth(mFingerprintManager, mCryptoObject);
            }
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the scan while another screen is in front; onResume starts it again with the same
        // CryptoObject.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mFingerprintHelper != null) {
                mFingerprintHelper.stopListening();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the self-reposting runnable from authenticationFailed, so it stops touching the
        // views after the activity is gone.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void initFindViewById() {
        imgFingerprint = findViewById(R.id.img_fingerprint);
        txtFingerprint = findViewById(R.id.txt_fingerprint);
        layoutProgress = findViewById(R.id.layout_progressbar);
    }

    @Override
    public void authenticationFailed(String errorMsg) {
        // The second failure closes the screen, and the user falls back to whatever is beneath it.
        if (scanFingerFail == 2) {
            scanFingerFail = 0;
            finish();
        } else {
            // Shows the failure icon and text; the runnable below switches them back to the normal
            // prompt after 2000 ms.
            imgFingerprint.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint_fail));
            txtFingerprint.setText(getResources().getString(R.string.txt_touch_fingerprint_fail));

            // A new Handler replaces the field on each failure, and onDestroy clears only the one
            // held at that moment.
            handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {

                    imgFingerprint.setImageDrawable(getResources().getDrawable(R.drawable.ic_fingerprint));
                    txtFingerprint.setText(getResources().getString(R.string.txt_touch_fingerprint));

                    // The runnable posts itself again, so the normal icon and prompt are reapplied
                    // every 2000 ms until this screen is destroyed.
                    handler.postDelayed(this, 2000);
                }
            };
            handler.postDelayed(r, 2000);

            scanFingerFail = scanFingerFail + 1;

        }
    }

    @Override
    public void authenticationSucceeded(String message) {
        // Closes the PIN entry screen through PinActivity's static reference before routing on.
        PinActivity.pinActivity.finish();
        // Saves today's date as the last successful unlock before any navigation starts.
        setPinCorrect();

        // A non-blank card id in the cached profile sends the user through the consent check
        // first; otherwise they go straight to the destination.
        boolean havePerson = checkHaveIdCard();
        if (havePerson) {
            checkConsent();
        } else {
            whereToGo();
        }
    }

    /**
     * Builds a consent request from the cached profile, leaving each field null when the profile
     * is missing or the value is blank. It sends the request with the "Marketing" type and routes
     * on the result code. On success paths the screen finishes without clearing the progress
     * overlay; on error paths the overlay is hidden and touch is restored.
     */
    private void checkConsent() {
        String cardId = null, firstName = null, lastName = null, mobileNo = null, email = null, lineId = null;

        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touches on the window while the request is in flight, so the user cannot
        // start a second action.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // request auto consent
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null
                && Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {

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

        // The request is stored in Singleton before sending, so other screens can read the same
        // values.
        RequestConsentModel reqConsent = new RequestConsentModel(cardId, firstName, lastName, mobileNo, email, lineId,
                null
        );
        Singleton.getInstance().saveRequestSaveConsentModel(reqConsent);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Arguments, in order: the bearer header, the content type from Constants, the locale code
        // (possibly null), the consent type "Marketing" and the request body.
        Call<ResponseConsentModel> call = service.requestConsent(Authorization, Constants.getContentType(), localeSend, "Marketing", reqConsent);
        call.enqueue(new Callback<ResponseConsentModel>() {
            @Override
            public void onResponse(Call<ResponseConsentModel> call, Response<ResponseConsentModel> response) {
                // Result code "200" saves the returned consents and opens the consent screen;
                // "404" and every other code go to the destination instead. A non-2xx HTTP status
                // shows an error dialog and keeps this screen open.
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        Singleton.getInstance().saveConsentList(response.body().getConsents());
                        goToConsent();

                    } else if (response.body().getResultCode().equals("404")) {
                        whereToGo();

                    } else {
                        whereToGo();
                    }

                } else {
                    // The error text is built from the HTTP status code, and the overlay and touch
                    // block are lifted so the dialog can be used.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConsentModel> call, Throwable t) {
                // A network or parse failure builds its error text from the throwable's message
                // and unlocks the screen the same way.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Opens the consent screen with "fromFlow" set to "next_page" and the original menuClick under
     * "whereToGo", then closes this screen.
     */
    private void goToConsent() {
        Intent intent = new Intent(this, ConsentMarketingActivity.class);
        intent.putExtra("fromFlow", "next_page");
        intent.putExtra("whereToGo", menuClick);
        startActivity(intent);
        finish();
    }

    /**
     * True only when the profile, its users object and a non-blank card id are all present.
     */
    private boolean checkHaveIdCard() {
        boolean havePerson = false;
        // check card id
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null
                && Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null
                && !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId())) {
            havePerson = true;
        }

        return havePerson;
    }

    /**
     * menuClick is matched first against localized menu label strings, then against fixed keys for
     * the payment-channel flows. Each matching branch starts one activity; with no match nothing
     * is started. Every path then reaches the finish call at the end.
     */
    private void whereToGo() {

        if (menuClick.equals(getResources().getString(R.string.payment))) {
            Intent intent = new Intent(getApplicationContext(), PaymentChannelActivity.class);
            startActivity(intent);
        } else if (menuClick.equals(getResources().getString(R.string.follow_status))) {
            Intent intent = new Intent(getApplicationContext(), TrackingActivity.class);
            startActivity(intent);
        } else if (menuClick.equals(getResources().getString(R.string.my_info))) {
            Intent intent = new Intent(getApplicationContext(), ProfileActivity.class);
            startActivity(intent);
        } else if (menuClick.equals(getResources().getString(R.string.nav_insurance_claim))) {
            Intent intent = new Intent(getApplicationContext(), MenuClaimActivity.class);
            startActivity(intent);
        } else if (menuClick.equals(getResources().getString(R.string.check_car))) {
            Intent intent = new Intent(getApplicationContext(), CarInspecActivity.class);
            startActivity(intent);
        } else if (menuClick.equals(getResources().getString(R.string.menu_renew))) {
            Intent intent = new Intent(getApplicationContext(), RenewActivity.class);
            startActivity(intent);
        } else if (menuClick.equals(getResources().getString(R.string.privilege))) {
            Intent intent = new Intent(getBaseContext(), WebAdsActivity.class);
            Log.e("testpri",Constants.BASE_URL+"/cxp/webinsure/index.html#/privilege");
            // The privilege page URL carries the access token as a query parameter.
            intent.putExtra("webViewUrl", Constants.BASE_URL + "/cxp/webinsure/privilege?token=" + accessToken);
            startActivity(intent);
        } else if (menuClick.equals("paymentChannel")) {
            // Amount comes from the first order only. Campaign "MOC" uses getComPreGrs. Otherwise
            // it uses totalPremium, unless a purchase discount above 0 exists, in which case
            // plcPreGrsPaid with commas removed is used. For example, discount 100 and "12,500.00"
            // gives "12500.00".
            String netPremiumGross = "";
            if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignCode().equals("MOC")) {
                netPremiumGross = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getComPreGrs();
            } else {
                netPremiumGross = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getTotalPremium();
                if (Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPurchaseDiscount() != null
                        && Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPurchaseDiscount() > 0) {
                    netPremiumGross = Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getPlcPreGrsPaid().replace(",", "");
                }
            }
            Intent intent = new Intent(getApplicationContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getQuotationNo());
            intent.putExtra("orderNo", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getAppNo());
            intent.putExtra("campaignCode", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignCode());
            intent.putExtra("campaignDesc", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCampaignDesc());
            intent.putExtra("productDesc", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getProductDesc());
            intent.putExtra("cusEmail", Singleton.getInstance().getResponsePurchaseOrderModel().getOrders().get(0).getCusEmail());
            intent.putExtra("amount", netPremiumGross);
            startActivity(intent);
            finish();
        } else if (menuClick.equals("paymentChannelTA")) {
            // Prefers the customer's recipient email when non-blank, otherwise the first
            // traveller's email.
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
            intent.putExtra("amount", String.valueOf(SingletonTA.getInstance().getResponsePurchaseOrderTAModel().getAmount()));
            startActivity(intent);
        } else if (menuClick.equals("paymentChannelPA")) {

            // Uses the recipient email, then cusEmail, and stays null when both are blank; the
            // same fallback is repeated for FR and HI below.
            String email = null;
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email = SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                email = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            }

            Intent intent = new Intent(getBaseContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getAppNo());
            intent.putExtra("campaignCode", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            // The amount is passed as the string form of getPreGrs, while HI below uses
            // getPreGrsPaid.
            intent.putExtra("amount", String.valueOf(SingletonPA.getInstance().getResponsePurchaseOrderPAModel().getPreGrs()));
            startActivity(intent);

        } else if (menuClick.equals("paymentChannelFR")) {
            String email = null;
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email = SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                email = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            }

            Intent intent = new Intent(getBaseContext(), PaymentChannelActivity.class);
            // The FR flow reads its order fields from SingletonFR's
            // getResponsePurchaseOrderPAModel.
            intent.putExtra("quotationNo", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getAppNo());
            intent.putExtra("campaignCode", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            intent.putExtra("amount", String.valueOf(SingletonFR.getInstance().getResponsePurchaseOrderPAModel().getPreGrs()));
            startActivity(intent);

        } else if (menuClick.equals("paymentChannelHI")) {
            String email = null;
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                email = SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
            } else if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                email = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail();
            }

            Intent intent = new Intent(getBaseContext(), PaymentChannelActivity.class);
            intent.putExtra("quotationNo", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getQuotationNo());
            intent.putExtra("orderNo", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getAppNo());
            intent.putExtra("campaignCode", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getCampaignCode());
            intent.putExtra("campaignDesc", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getCampaignDesc());
            intent.putExtra("productDesc", SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getProductDesc());
            intent.putExtra("cusEmail", email);
            intent.putExtra("amount", String.valueOf(SingletonHI.getInstance().getResponsePurchaseOrderHIModel().getPreGrsPaid()));
            startActivity(intent);

        }

        // Reached by every branch, including when nothing matched, so this screen always closes
        // after routing.
        finish();
    }

    /**
     * Stores today's date as "dd/MM/yyyy" under the date_for_pin preference key.
     */
    private void setPinCorrect() {
        Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String formattedDate = df.format(c.getTime());

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        editor.putString(getString(R.string.date_for_pin), formattedDate);
        // commit writes synchronously, so the date is saved before authenticationSucceeded moves
        // on to routing.
        editor.commit();
    }

    /**
     * Passes the message to TransactionFailDialog under "resultDesc" and shows it with the
     * "TransactionFailDialog" tag.
     */
    private void openTransactionFailDialog(String transFailDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", transFailDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");

    }
}
