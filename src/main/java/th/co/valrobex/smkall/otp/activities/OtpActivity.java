/*
 * Hosts the OTP screens and picks one fragment from the "otpShow" extra. onCreate copies the
 * extras into fields and reads the register-only values according to "loginWith". It then binds
 * the toolbar and adds the matching fragment to fragment_otp_content. Fragments can drive the
 * shared progress overlay through showProgress and hideProgress. The static otpActivity reference
 * is set in onCreate and cleared in onDestroy, so other code can reach the running instance.
 */
package th.co.valrobex.smkall.otp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.otp.fragments.ChangeMobileOtpFragment;
import th.co.valrobex.smkall.otp.fragments.ForgetOtpFragment;
import th.co.valrobex.smkall.otp.fragments.ForgetPinOtpFragment;
import th.co.valrobex.smkall.otp.fragments.LoginViaPinOtpFragment;
import th.co.valrobex.smkall.otp.fragments.RegisOtpFragment;

public class OtpActivity extends MainApplicationActivity {
    /**
     * Points to the most recently created instance and is set to null in onDestroy.
     */
    public static Activity otpActivity;
    //views
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private TextView toolbarTitle;

    //else
    private String otpShow, phone, localeSend, loginWith, email, firstname, lastname
            , forgotPasswordToken, password, facebookId, accessToken, tokenResponse, birthDateSend;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        otpActivity = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // The Intent must carry extras, and "otpShow" must be present, since equals is called on
        // it directly; a register flow also needs "loginWith".
        Bundle b = getIntent().getExtras();
        otpShow = b.getString("otpShow");
        phone = b.getString("phone");
        localeSend = b.getString("localeSend");
        loginWith = b.getString("loginWith");
        email = b.getString("email");
        firstname = b.getString("firstname");
        lastname = b.getString("lastname");
        forgotPasswordToken = b.getString("forgotPasswordToken");
        // For register, a "facebook" login reads the Facebook id and access token and nulls
        // password and birth date. "regis_username" does the opposite. Any other loginWith leaves
        // all five fields null.
        if (otpShow.equals("register")) {
            if (loginWith.equals("facebook")) {
                facebookId = b.getString("facebookId");
                accessToken = b.getString("accessToken");
                birthDateSend = null;
                tokenResponse = b.getString("tokenResponse");
                password = null;
            } else if (loginWith.equals("regis_username")) {
                facebookId = null;
                accessToken = null;
                birthDateSend = b.getString("birthDateSend");
                tokenResponse = b.getString("tokenResponse");
                password = b.getString("password");
            }
        }
        // The forgot-email, forgot-password and change-mobile flows also need tokenResponse;
        // forgotPin and the fallback do not read it.
        if (otpShow.equals("forgotEmail") | otpShow.equals("forgotPass") || otpShow.equals("changeMobileNo")) {
            tokenResponse = b.getString("tokenResponse");
        }

        initFindViewById();
        initToolbar();
        initChooseFragmentShow(savedInstanceState);
    }

    private void initChooseFragmentShow(Bundle savedInstanceState) {
        // The forgot and change flows share one title; register and the fallback keep the
        // layout's default. It is set on every creation, since the view does not keep it.
        if (otpShow.equals("forgotEmail") || otpShow.equals("forgotPass") || otpShow.equals("forgotPin")
                || otpShow.equals("changeMobileNo")) {
            toolbarTitle.setText(getResources().getString(R.string.toolbar_title_forget));
        }
        // Fragments are added only on first creation; after recreation the fragment manager
        // restores the previous fragment, and adding again would place a second copy in the
        // container.
        if (savedInstanceState == null) {
            if (otpShow.equals("register")) {
                // Register passes all eleven values; for a username signup the Facebook id and
                // access token are null, and for Facebook the password and birth date are null.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_otp_content, RegisOtpFragment
                        .newInstance(phone, localeSend, loginWith, facebookId, firstname, lastname, email, tokenResponse
                                , password, accessToken, birthDateSend)).commit();
            } else if (otpShow.equals("forgotEmail")) {
                // Both forgot flows use ForgetOtpFragment with the same arguments; otpShow tells
                // the fragment which flow it serves.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_otp_content,
                        ForgetOtpFragment.newInstance(email, otpShow, localeSend, tokenResponse, phone, forgotPasswordToken)).commit();
            } else if (otpShow.equals("forgotPass")) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_otp_content,
                        ForgetOtpFragment.newInstance(email, otpShow, localeSend, tokenResponse,phone, forgotPasswordToken)).commit();
            } else if (otpShow.equals("forgotPin")) {
                // The PIN flow passes only otpShow, with no phone, token or locale.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_otp_content,
                        ForgetPinOtpFragment.newInstance(otpShow)).commit();
            } else if (otpShow.equals("changeMobileNo")) {
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_otp_content,
                        ChangeMobileOtpFragment.newInstance(otpShow, localeSend, tokenResponse, phone)).commit();
            } else {
                // Any otpShow value not matched above falls through to LoginViaPinOtpFragment.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_otp_content,
                        LoginViaPinOtpFragment.newInstance(otpShow)).commit();
            }
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        //action when press back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar_regis);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
    }

    // cancel keyboard when finish
    @Override
    public void onBackPressed() {
        closeKeyboard();
        finish();
    }

    // method hide keyboard
    private void closeKeyboard() {
        // With no focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows the layout_progressbar overlay; hideProgress reverses it. Both are public so the
     * hosted fragments can call them.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the static field does not keep a destroyed activity
        // reachable.
        otpActivity = null;
    }
}
