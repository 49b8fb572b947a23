/*
 * Hosts the insurance-type list as a fragment under a bottom navigation bar and decides where the
 * other tabs lead. Home restarts the main menu in a fresh task. The info and claim tabs check the
 * stored access token and PIN date, then open the profile or claim screen, the PIN screen, or
 * login. A bearer header is rebuilt from preferences on create and on each resume, and a stale PIN
 * date is cleared on create. During a token check against the server, a progress overlay covers
 * the screen and blocks touches and back presses.
 */
package th.co.valrobex.smkall.buyinsurance.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.fragments.InsuranceTypeFragment;
import th.co.valrobex.smkall.claim.activities.MenuClaimActivity;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.profile.activity.ProfileActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class InsuranceCategoryActivity extends MainApplicationActivity implements BottomNavigationView.OnNavigationItemSelectedListener {

    private BottomNavigationView navigationView;
    private String dateForPin;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private FrameLayout layoutProgress;
    /**
     * Header value made of "bearer " followed by the stored token; with no token it is just
     * "bearer ".
     */
    private String Authorization;
    private Interface service;
    /**
     * Static handle to the live instance so other screens can reach it; onDestroy clears it only
     * if it still points at this instance.
     */
    public static Activity insuranceCategoryActivity;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_category);
        insuranceCategoryActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));


        initInstance();
    }
    private void initInstance() {
        initFindVieById();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        // Preferences must be loaded first because the token is read from them.
        checkAccessToken();
        // The tab is selected before the listener is attached, so this call does not run the
        // listener, and the first fragment is loaded explicitly on the next line.
        navigationView.setSelectedItemId(R.id.action_insurance);
        loadFragment(new InsuranceTypeFragment());
        navigationView.setOnNavigationItemSelectedListener(this);
        checkDateForPin();
    }
    private void checkAccessToken() {
        Authorization = "bearer " + sharedPreferences.getString(getString(R.string.access_token), "");
    }
    private void initFindVieById() {
        navigationView = (BottomNavigationView) findViewById(R.id.bottom_navigation);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Stays null for every tab except insurance, so loadFragment returns false and the bar
        // does not move its selection to home, info or claim.
        Fragment fragment = null;

        switch (item.getItemId()) {
            case R.id.action_home: {
                Intent intent = new Intent(this, MainActivity.class);
                // NEW_TASK with CLEAR_TASK drops this and every other activity in the task,
                // leaving the main menu as the only screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            }
            case R.id.action_insurance: {
                fragment = new InsuranceTypeFragment();
                break;
            }
            case R.id.action_info: {
                String menuClick = getResources().getString(R.string.my_info);
                checkWhereToGo(menuClick);
                break;
            }
            case R.id.action_claim: {
                String menuClick = getResources().getString(R.string.nav_insurance_claim);
                checkWhereToGo(menuClick);
                break;
            }
        }

        return loadFragment(fragment);
    }
    private void checkWhereToGo(String menuClick) {

        // An empty token means not logged in; a blank PIN date means no PIN has been entered
        // today, because checkDateForPin removes any date other than today's.
        String access_token = sharedPreferences.getString(getString(R.string.access_token), "");
        if (!access_token.equals("")) {
            String date_for_pin = sharedPreferences.getString(getString(R.string.date_for_pin), "");
            if (!StringUtils.isBlank(date_for_pin)) {
                goNextActivity(menuClick);
            } else {
                goPinActivity(menuClick);
            }
        } else {
            // Login starts without finishing this screen, so backing out of login returns here.
            goLogin();
        }
    }
    /**
     * Shows the overlay and makes the window ignore touches until a branch below clears them. A
     * 200 response applies the same PIN-date routing as checkWhereToGo, and 400 sends the user to
     * login.
     */
    private void checkTokenValidate(final String menuClick) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.checkToken(Authorization)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {
                        Log.e("responseToken", response.message());
                        if (response.isSuccessful()) {
                            if (response.code() == 200) {
                                String date_for_pin = sharedPreferences.getString(getString(R.string.date_for_pin), "");
                                if (!StringUtils.isBlank(date_for_pin)) {
                                    goNextActivity(menuClick);
                                } else {
                                    goPinActivity(menuClick);
                                }
                            } else if (response.code() == 400) {
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                goLogin();
                            }

                        } else {
                            // A non-2xx reply clears the overlay and shows the failure dialog,
                            // built from the HTTP reason phrase with type 1; onFailure below uses
                            // type 2 with the exception message.
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            //Failed on server side
                            final String errorCode = response.message();

                            //open transaction fail Dialog
                            final String errorRecord = MainApplicationActivity.getStringTransactionError(errorCode, null, 1, getBaseContext());

                            openTransactionFailDialog(errorRecord);


                        }
                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        //Request failed before a response arrived
                        final String errorCode = t.getMessage();

                        //open transaction fail Dialog
                        final String errorRecord = MainApplicationActivity.getStringTransactionError(errorCode, null, 2, getBaseContext());
                        openTransactionFailDialog(errorRecord);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    }
                });
    }
    /**
     * Passes the tapped menu label on so the PIN screen knows where to go next; the overlay is
     * cleared and this screen finished, since it is not returned to.
     */
    private void goPinActivity(String menuClick) {
        Intent intent = new Intent(this, PinActivity.class);
        intent.putExtra("menuClick", menuClick);
        startActivity(intent);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        finish();
    }
    private void goNextActivity(String menuClick) {
        // The info label is applied as a regular expression to menuClick, while the claim label is
        // compared by plain equality. Each branch clears the overlay and touch block before
        // leaving and finishing.
        if (menuClick.matches(getResources().getString(R.string.my_info))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
            finish();
        } else if (menuClick.equals(getResources().getString(R.string.nav_insurance_claim))) {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            startActivity(new Intent(getApplicationContext(), MenuClaimActivity.class));
            finish();
        }
    }
    private void goLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }
    /**
     * Returns true only when a fragment was swapped into the container, which tells the navigation
     * bar to show the tapped item as selected.
     */
    private boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
            return true;
        }
        return false;
    }
    /**
     * Public so callers outside the activity can toggle the overlay; unlike checkTokenValidate,
     * these methods leave touch handling unchanged.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }
    //--- open transaction Fail Dialog
    private void openTransactionFailDialog(String errorMessage) {

        // The message travels in the arguments under "resultDesc", which survive the dialog being
        // recreated.
        DialogFragment dialogFragment = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", errorMessage);
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(), "TransactionFailDialog");

    }
    private void checkDateForPin() {
        dateForPin = sharedPreferences.getString(getString(R.string.date_for_pin), "");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        String date = df.format(calendar.getTime());
        // A stored date is split into day, month and year and compared part by part with today's
        // dd/MM/yyyy string. Any mismatch removes it, so a PIN date counts only on the day it was
        // saved.
        if (!StringUtils.isBlank(dateForPin)) {
            String datePin[] = dateForPin.split("/");
            String currentDate[] = date.split("/");
            if (currentDate[0].equals(datePin[0]) && currentDate[1].equals(datePin[1]) && currentDate[2].equals(datePin[2])) {

            } else {
                editor.remove(getResources().getString(R.string.date_for_pin));
                editor.apply();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on each resume, so a token changed in preferences while this screen was paused
        // is picked up.
        checkAccessToken();
        setAnalyticScreenView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (insuranceCategoryActivity == this) {
            insuranceCategoryActivity = null;
        }
    }
    private void setAnalyticScreenView() {
        Bundle screenBundle = new Bundle();
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Select type insure");
        screenBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "InsuranceCategoryActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle);
    }
    public void onBackPressed() {

        // Back is ignored while the progress overlay is showing, so a pending request cannot be
        // left part-way.
        if(layoutProgress.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }
}
