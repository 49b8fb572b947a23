/*
 * Runs the email sign-up screen: it gathers name, surname, birth date, phone, email, password and
 * confirmation, plus an optional ID card or passport number, checks them on the device, then calls
 * the server in two steps before handing off to OTP entry. A tap on the register button runs
 * checkInputEmpty and then checkUserAndMobileCanUse. When that call answers code 02,
 * sendMobileNoForSendOtp asks for an OTP, builds a RequestRegisterModel, stores it in Singleton
 * and starts OtpActivity with the same values as extras. The birth date comes back through the
 * spinner dialog callback, and langSelected, read once from preferences, chooses how that date is
 * shown. While a request is running, a progress layout covers the screen and the window ignores
 * touches.
 */
package th.co.valrobex.smkall.register.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.login.model.RequestRegisterModel;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Serves as the click listener for the sex choices, birth field, document tabs and register
 * button, and as the date spinner's callback target, so the dialog can hand back the picked date.
 */
public class RegisterEmailActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener {

    /**
     * Static handle set to this instance in initInstance, so code outside the activity can reach
     * the running screen.
     */
    public static Activity registerEmailActivity;
    private Interface service;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String langSelected;
    Window window;
    private Toolbar toolbarRegis;
    private LinearLayout linearMale, linearFemale;
    private TextInputEditText edtName, edtSurname, edtBirth, edtEmail, edtPass, edtCpass;
    private MaskedEditText edtPhone;

    private TextInputEditText edtPassport;
    private MaskedEditText edtIdCard;

    private Button btnRegis;
    private FrameLayout layoutProgress;
    /**
     * Declared here but never read or written by the code in this class.
     */
    private Boolean checkInput;
    /**
     * Holds "m" or "f"; set to "m" in initInstance and changed only by taps on the two sex
     * layouts.
     */
    private String sexSelected;
    /**
     * Last picked birth date parts, overwritten by either date picker.
     */
    private int year, month, day;
    private String StringDateformat, daySend, monthSend;
    /**
     * adYear is the picked year as given; beYear is that year plus 543, used for display when the
     * language is "th".
     */
    Integer adYear, beYear;
    private String localeSend, tokenResponse;
    /**
     * Birth date in year-month-day form with padded month and day, set only by
     * sendOnBackDateSpinnerListener and sent both in the register model and to OtpActivity; null
     * until a date is picked.
     */
    private String birthDateSend;

    private TextView swIdCard, swPassport;
    private TextInputLayout contentIdCard, contentPassport;
    /**
     * Characters loaded from PatternInput that the name and surname filter rejects.
     */
    private String blockCharacterSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);
        // All setup happens in initInstance, after the layout is inflated, because every step
        // there looks up views from it.
        initInstance();
    }

    private void initInstance() {
        registerEmailActivity = this;

        // Status bar colouring only shows when translucent status and no-limits layout are cleared
        // and the window is allowed to draw system bar backgrounds, so these flags are set
        // together with the colour.
        window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // finally change the color
        window.setStatusBarColor (ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // Male is the default choice, which keeps onClick's equals calls from meeting a null
        // value.
        sexSelected = "m";
        //receiver data
        localeSend = getIntent().getStringExtra("localeSend");

        //find view by id
        initFindViewById();
        // Order matters: initFindViewById must run first because the toolbar, text watchers and
        // filters all use the views it assigns.
        initToolbar();
        initLanguage();
        setEditext();
        setInputToBlockCharacter();
    }

    private void setEditext() {
        // Returning false leaves the editor action unhandled, so the keyboard's default next/done
        // behaviour still runs for the phone field.
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        edtIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Keeps the floating hint of the ID card layout in step with the text: once there is text
        // the hint is cleared, and while the field is blank a focus listener is installed that
        // hides the hint while focused and shows please_specify after focus leaves.
        edtIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each callback replaces the focus listener rather than adding one, so only the
                // most recent one stays active.
                if (StringUtils.isBlank(edtIdCard.getText().toString())){
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                contentIdCard.setHint("");
                            } else {
                                contentIdCard.setHint(getResources().getString(R.string.please_specify));
                            }
                        }
                    });
                }else{
                    contentIdCard.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (StringUtils.isBlank(edtIdCard.getText().toString())){
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                contentIdCard.setHint("");
                            } else {
                                contentIdCard.setHint(getResources().getString(R.string.please_specify));
                            }
                        }
                    });
                }else{
                    contentIdCard.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (StringUtils.isBlank(edtIdCard.getText().toString())){
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                contentIdCard.setHint("");
                            } else {
                                contentIdCard.setHint(getResources().getString(R.string.please_specify));
                            }
                        }
                    });
                }else{
                    contentIdCard.setHint("");
                }
            }
        });


        // Same hint handling as the ID card field, plus forcing passport text to upper case after
        // every change.
        edtPassport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (StringUtils.isBlank(edtPassport.getText().toString()))
                {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                contentPassport.setHint("");
                            } else {
                                contentPassport.setHint(getResources().getString(R.string.please_specify));
                            }
                        }
                    });
                }
                else
                {
                    contentPassport.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (StringUtils.isBlank(edtPassport.getText().toString()))
                {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                contentPassport.setHint("");
                            } else {
                                contentPassport.setHint(getResources().getString(R.string.please_specify));
                            }
                        }
                    });
                }
                else
                {
                    contentPassport.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Upper-cases the whole text, e.g. "ab12" becomes "AB12". The setText call fires
                // this watcher again, but on that second pass the text already equals its upper
                // case, so the branch is skipped and the recursion stops after one extra round.
                String srcString = editable.toString();
                String str1 = srcString;
                if (!str1.equals(str1.toUpperCase())) {
                    str1 = str1.toUpperCase();

                    edtPassport.setText(str1);


                    // setText puts the cursor at the start; moving it to the end lets typing go on
                    // where the user left off.
                    edtPassport.setSelection(edtPassport.getText().length());
                }

                if (StringUtils.isBlank(edtPassport.getText().toString()))
                {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                contentPassport.setHint("");
                            } else {
                                contentPassport.setHint(getResources().getString(R.string.please_specify));
                            }
                        }
                    });
                }
                else
                {
                    contentPassport.setHint("");
                }
            }
        });
    }

    /**
     * Attaches an input filter to name and surname that drops blocked input before it reaches the
     * field.
     */
    private void setInputToBlockCharacter() {
        blockCharacterSet = PatternInput.getBlockCharacter();
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks whether the inserted chunk, taken as a whole string, occurs inside
                // blockCharacterSet. For single typed characters this rejects any blocked
                // character; returning "" discards the insertion, while null keeps it unchanged.
                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters the fields already had, such as a length limit set in
        // the layout.
        edtName.setFilters(new InputFilter[]{filter});
        edtSurname.setFilters(new InputFilter[]{filter});

    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RegisterEmailActivity.this);
        // The key is a string resource and the fallback is "", so with nothing stored langSelected
        // matches neither "th" nor "en" and the date handlers skip their formatting branches.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Log.d("lang", langSelected);
    }

    private void initToolbar() {
        setSupportActionBar(toolbarRegis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Blank title so the toolbar shows only the custom up arrow, whose click finishes this
        // activity instead of navigating up.
        getSupportActionBar().setTitle("");
        toolbarRegis.setNavigationIcon(R.drawable.ic_up_button);
        toolbarRegis.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initFindViewById() {
        toolbarRegis = findViewById(R.id.toolbar_regis);
        linearMale = findViewById(R.id.linear_male);
        linearMale.setOnClickListener(this);
        linearFemale = findViewById(R.id.linear_female);
        linearFemale.setOnClickListener(this);

        edtName = findViewById(R.id.edt_name);
        edtSurname = findViewById(R.id.edt_surname);
        edtBirth = findViewById(R.id.edt_birth);
        edtBirth.setOnClickListener(this);
        // Not focusable, so a tap is delivered as a click that opens the date spinner rather than
        // raising the keyboard.
        edtBirth.setFocusable(false);
        edtPhone = findViewById(R.id.edt_phone);
        edtEmail = findViewById(R.id.edt_email);
        edtPass = findViewById(R.id.edt_pass);
        edtCpass = findViewById(R.id.edt_cpass);
        btnRegis = findViewById(R.id.btn_regis);
        btnRegis.setOnClickListener(this);
        layoutProgress = findViewById(R.id.layout_progressbar);

        swIdCard = findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);
        swPassport = findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);

        contentIdCard = findViewById(R.id.content_id_card);
        contentPassport = findViewById(R.id.content_passport);

        edtIdCard = findViewById(R.id.edt_id_card);
        edtPassport = findViewById(R.id.edt_passport);



    }

    /**
     * Dispatches by comparing the clicked view against the stored field references.
     */
    @Override
    public void onClick(View view) {
        if (view == linearMale) {
            // Backgrounds are swapped only when the choice actually changes, so repeated taps on
            // the same option do nothing.
            if (!sexSelected.equals("m")) {
                sexSelected = "m";
                linearMale.setBackground(getResources().getDrawable(R.drawable.shape_sex_selected));
                linearFemale.setBackground(getResources().getDrawable(R.drawable.shape_sex));
            }
        } else if (view == linearFemale) {
            if (!sexSelected.equals("f")) {
                sexSelected = "f";
                linearFemale.setBackground(getResources().getDrawable(R.drawable.shape_sex_selected));
                linearMale.setBackground(getResources().getDrawable(R.drawable.shape_sex));
            }
        } else if (view == btnRegis) {
            // Closes the keyboard so the error dialog and progress layout are not hidden behind
            // it.
            hideKeyboard(RegisterEmailActivity.this);

            // Old field errors are cleared because validation problems are now reported through a
            // dialog instead of per-field errors.
            edtName.setError(null);
            edtSurname.setError(null);
            edtBirth.setError(null);
            edtPhone.setError(null);
            edtEmail.setError(null);
            edtPass.setError(null);
            edtCpass.setError(null);

            // Server checks run only when every local check passes; otherwise checkInputEmpty has
            // already shown its dialog.
            if (checkInputEmpty()) {
                checkUserAndMobileCanUse();
            }

        } else if (view == edtBirth) {
            openDateSpinnerDailog();

        } else if (view == swIdCard) {
            chooseIdCard();
        } else if (view == swPassport) {
            choosePassport();
        }
    }

    /**
     * Switches to ID card entry: highlights that tab, shows its input, resets both hints and
     * empties the passport field, so the hidden document never carries a stale number.
     */
    private void chooseIdCard()
    {
        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
        contentIdCard.setVisibility(View.VISIBLE);
        contentPassport.setVisibility(View.GONE);
        contentIdCard.setHint(getResources().getString(R.string.please_specify));
        contentPassport.setHint(getResources().getString(R.string.please_specify));
        edtPassport.setText("");
        edtIdCard.clearFocus();
        edtPassport.clearFocus();
    }

    /**
     * Mirror of chooseIdCard for passport entry; it empties the ID card field instead.
     */
    private void choosePassport()
    {
        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
        contentIdCard.setVisibility(View.GONE);
        contentPassport.setVisibility(View.VISIBLE);
        contentIdCard.setHint(getResources().getString(R.string.please_specify));
        contentPassport.setHint(getResources().getString(R.string.please_specify));
        edtIdCard.setText("");
        edtIdCard.clearFocus();
        edtPassport.clearFocus();
    }

    /**
     * First server step: asks whether the email and the raw phone digits may be used. The overlay
     * and touch block stay until a response or failure arrives.
     */
    private void checkUserAndMobileCanUse() {
        Log.e("dataCheckCanUse", localeSend + "/" + edtEmail.getText().toString() + "/" + edtPhone.getRawText());
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.checkUserAndMobileRegis(localeSend, edtEmail.getText().toString(), edtPhone.getRawText())
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        Log.e("resultCode", response.toString());
                        // On an HTTP success the overlay is removed before branching, so
                        // sendMobileNoForSendOtp can raise it again for the second call.
                        if (response.isSuccessful()) {
                            Log.e("resultCode", response.body().getResultCode());
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // Code 02 is the only answer that continues the sign-up; codes 11, 12
                            // and 13 show the server's description as given, and any other code
                            // goes through getStringTransactionError with mode 0.
                            if (response.body().getResultCode().equals("02")) {
                                sendMobileNoForSendOtp();
                            } else if (response.body().getResultCode().equals("11")) {
                                openTransactionFailDialog(response.body().getResultDesc());
                            } else if (response.body().getResultCode().equals("12")) {
                                openTransactionFailDialog(response.body().getResultDesc());
                            } else if (response.body().getResultCode().equals("13")) {
                                openTransactionFailDialog(response.body().getResultDesc());
                            } else {
                                openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                            }
                        } else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // Non-2xx HTTP answers pass the HTTP message with mode 1; network
                            // failures below pass the exception message with mode 2.
                            openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });

    }

    /**
     * Second server step: requests an OTP for the raw phone number and, on result code 200,
     * prepares everything OtpActivity needs.
     */
    private void sendMobileNoForSendOtp()
    {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        RequestOTPGenerateModel requestData = new RequestOTPGenerateModel(edtPhone.getRawText());
        service.sendMobileRegisOnlyForOtp(localeSend, requestData)
                .enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
                    @Override
                    public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                        Log.e("resultCode", response.toString());
                        if (response.isSuccessful()) {
                            if (response.body().getResultCode().equals("200")) {

                                // The email doubles as the user name, saved in Singleton before
                                // leaving this screen.
                                Singleton.getInstance().saveUserNameRegis(edtEmail.getText().toString());
                                tokenResponse = response.body().getToken();

                                String idNumber = null;
                                String idType = null;

                                // The document comes only from whichever input is visible. A blank
                                // entry sends null for both number and type; otherwise type is "C"
                                // with the ID card's raw digits or "P" with the trimmed passport
                                // text.
                                if (contentIdCard.getVisibility() == View.VISIBLE)
                                {
                                    if (StringUtils.isBlank(edtIdCard.getRawText()))
                                    {
                                        idNumber = null;
                                        idType = null;
                                    }
                                    else
                                    {
                                        idNumber = edtIdCard.getRawText();
                                        idType = "C";
                                    }
                                }
                                else if (contentPassport.getVisibility() == View.VISIBLE)
                                {
                                    if (StringUtils.isBlank(edtPassport.getText().toString()))
                                    {
                                        idNumber = null;
                                        idType = null;
                                    }
                                    else
                                    {
                                        idNumber = edtPassport.getText().toString().trim();
                                        idType = "P";
                                    }
                                }

                                // Builds a string such as device name + " App Version " +
                                // versionName; if the package lookup fails, versionCode stays null
                                // and is sent that way.
                                String versionCode = null;
                                try {
                                    PackageManager manager = getPackageManager();
                                    PackageInfo info = manager.getPackageInfo(
                                            getPackageName(), 0);
                                    versionCode = info.versionName;
                                    versionCode = Constants.getDeviceName()+" App Version "+versionCode;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                }

                                // The trimmed email fills two slots of the model, and the OTP
                                // token is stored inside it, so OtpActivity can finish
                                // registration from Singleton without this screen.
                                RequestRegisterModel modelRegis = new RequestRegisterModel(
                                        edtEmail.getText().toString().trim(),
                                        edtPass.getText().toString().trim(),
                                        edtName.getText().toString().trim(),
                                        edtSurname.getText().toString().trim(),
                                        edtPhone.getRawText(),
                                        edtEmail.getText().toString().trim(),
                                        birthDateSend,
                                        idNumber,
                                        idType,
                                        null,
                                        null,
                                        "MOBILE",
                                        versionCode,
                                        null,
                                        null,
                                        response.body().getToken());
                                // Saved before startActivity so the model is already in place when
                                // the OTP screen starts.
                                Singleton.getInstance().saveRequestRegisterModel(modelRegis);

                                Intent intent = new Intent(RegisterEmailActivity.this, OtpActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("otpShow", "register");
                                bundle.putString("loginWith", "regis_username");
                                bundle.putString("phone", edtPhone.getRawText());
                                bundle.putString("localeSend", localeSend);
                                // The password is trimmed here as in the model, while names and
                                // email in the extras are sent untrimmed.
                                bundle.putString("password", edtPass.getText().toString().trim());
                                bundle.putString("firstname", edtName.getText().toString());
                                bundle.putString("lastname", edtSurname.getText().toString());
                                bundle.putString("email", edtEmail.getText().toString());
                                bundle.putString("birthDateSend", birthDateSend);
                                bundle.putString("tokenResponse", tokenResponse);
                                intent.putExtras(bundle);
                                startActivity(intent);

                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


                            } else if (response.body().getResultCode().equals("500")) {
                                openTransactionFailDialog(response.body().getResultDesc());

                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            }
                        } else {

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                        openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }

    /**
     * Shows the shared failure dialog with the given text under the argument key "resultDesc".
     */
    private void openTransactionFailDialog(String api_result_desc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", api_result_desc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Validates fields in a fixed order and stops at the first problem, showing one dialog for it
     * and returning false; returns true only when every check passes.
     */
    private boolean checkInputEmpty() {

        //first name
        if (StringUtils.isBlank(edtName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_firstname));
            return false;
        }
       //last name
        else if (StringUtils.isBlank(edtSurname.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_surname));
            return false;
        }
        //id card
        else if (contentIdCard.getVisibility() == View.VISIBLE
                && !StringUtils.isBlank(edtIdCard.getRawText())
                && !PatternInput.isValidIdCard(edtIdCard.getRawText()))
        {
            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
            return false;
        }
        //phone
        else if (StringUtils.isBlank(edtPhone.getRawText())) {
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
            return false;
        }  else if (edtPhone.getRawText().length() != 10) {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        } else if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        }
        //email
        else if (StringUtils.isBlank(edtEmail.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_username));
            return false;
        } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            openTransactionFailDialog(getResources().getString(R.string.pattern_username_false));
            return false;
        }
        //password
        else if (StringUtils.isBlank(edtPass.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_pass));
            return false;
        } else if (!PatternInput.PASSWORD_PATTERN.matcher(edtPass.getText().toString().trim()).matches()) {
            openTransactionFailDialog(getResources().getString(R.string.pattern_pass_false));
            return false;
        }
        //cpass
        else if (StringUtils.isBlank(edtCpass.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_cpass));
            return false;
        } else if (!edtPass.getText().toString().equals(edtCpass.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.pass_cpass_incorrect));
            return false;
        }else if (!checkStrongPassword(edtPass.getText().toString().trim())) {
            openTransactionFailDialog(getResources().getString(R.string.pass_cpass_invalid_format));
            return false;
        }

        return true;
    }

    /**
     * Opens the spinner date dialog; the picked date comes back through
     * sendOnBackDateSpinnerListener because this activity implements the dialog's listener
     * interface.
     */
    private void openDateSpinnerDailog() {
        DatePickerSpinnerDialog dialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "activity");
        bundle.putString("birth", "birth");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * With no focused view, a new View is created so the input method call still has a view to ask
     * for a window token.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens the platform date picker starting at today and writes the chosen date as text using
     * month names from Constants. It fills only the shown text and leaves birthDateSend untouched.
     */
    private void openDialogDatePicker() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, R.style.DatePickerDialogTheme,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear,
                                          int mon, int dayOfMonth) {
                        adYear = selectedYear;
                        // e.g. selecting 1990 gives adYear 1990 and beYear 2533.
                        beYear = (adYear + 543);
                        Log.d("year", adYear + "/" + beYear);

                        /* Create a Calendar class object and set year, month and date in it */
                        Calendar chosenDate = Calendar.getInstance();
                        chosenDate.setTimeInMillis(0L);
                        chosenDate.set(selectedYear, mon, dayOfMonth, 0, 0, 0);
                        chosenDate.getTime();
                        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK);
                        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK);

                        if (langSelected.equals("th")) {
                            // The platform picker gives a month from 0 to 11, used directly as an
                            // index into the month name arrays, e.g. 5, 2 (March), 1990 becomes "5
                            // " + MONTH_TH[2] + " 2533".
                            StringDateformat = dayOfMonth + " " + Constants.MONTH_TH[mon] + " " + beYear;
                        } else if (langSelected.equals("en")) {

                            StringDateformat = dayOfMonth + " " + Constants.MONTH_EN[mon] + " " + adYear;
                        }
                        edtBirth.setText(StringDateformat);
                        edtBirth.clearFocus();
                        // Focus moves to the phone field after the birth date, the next field the
                        // user fills.
                        edtPhone.requestFocus();

                    }
                }, year, month, day);
        datePickerDialog.show();
    }

    @Override
    public void sendOnBackDateSpinnerListener(int dayRcv, int monthRcv, int yearRcv) {
        day = dayRcv;
        month = monthRcv;
        year = yearRcv;
        adYear = yearRcv;
        beYear = (yearRcv + 543);
        // A one-digit value gets a leading zero; two-digit values are used as they are.
        if (String.valueOf(month).length() < 2) {
            monthSend = ("0" + month);
        } else {
            monthSend = String.valueOf(month);
        }
        if (String.valueOf(day).length() < 2) {
            daySend = ("0" + day);
        } else {
            daySend = String.valueOf(day);
        }
        // With any other langSelected value, StringDateformat keeps what it held before, which is
        // null until a date has been formatted.
        if (langSelected.equals("th")) {
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;
        } else if (langSelected.equals("en")) {

            StringDateformat = daySend + "/" + monthSend + "/" + adYear;

        }
        // Built from the picked year, never beYear, so the server always receives the unshifted
        // year whatever the display language.
        birthDateSend = year + "-" + monthSend + "-" + daySend;

        edtBirth.setText(StringDateformat);
        edtBirth.clearFocus();
        edtPhone.requestFocus();
    }

    /**
     * Accepts a password 6 to 15 characters long that has at least one upper case letter, one
     * lower case letter, one digit and one other character. Anything that is not a letter or a
     * digit, including a space, counts as the other kind.
     */
    private boolean checkStrongPassword(String password)
    {
        int numbers = 0;
        int uppercase = 0;
        int lowercase = 0;

        int special = 0;

        int n = password.length();

        // Length is checked before counting, e.g. "Ab1!" fails here at length 4 even though it has
        // all four kinds.
        if (n < 6 || n > 15) {
            System.out.println("\nThe Password is invalid!");
            return false;
        }

        for (int i = 0; i < n; i++) {

            char ch = password.charAt(i);

            // Each character adds to exactly one counter, checked in the order upper, lower,
            // digit, other; "Abc12!" gives 1, 2, 2 and 1 and passes.
            if (Character.isUpperCase(ch)) {
                uppercase++;
            }
            else if (Character.isLowerCase(ch)) {
                lowercase++;
            }
            else if (Character.isDigit(ch)) {
                numbers++;
            }
            else {
                special++;
            }
        }

        if (uppercase >= 1 && lowercase >= 1 && numbers >= 1 && special >= 1)
        {
            return true;
        }
        else
        {
            return false;
        }


    }

}
