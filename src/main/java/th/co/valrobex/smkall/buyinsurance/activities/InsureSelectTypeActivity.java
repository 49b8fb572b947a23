/*
 * Shows the purchase form for one insurance line, chosen by the "type" intent extra, by adding the
 * matching fragment to the content container. Outside callers can show or hide the progress
 * overlay through two public methods. On destroy, the static handle and the TA singleton's
 * thirty-day coverage status are cleared.
 */
package th.co.valrobex.smkall.buyinsurance.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.fragment.MotorInsuranceFragment;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.fragment.PAInsureFragment;
import th.co.valrobex.smkall.ta.fragment.TAInsureFragment;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class InsureSelectTypeActivity extends MainApplicationActivity {

    private String type;
    private FrameLayout layoutProgress;
    /**
     * Static handle to the current instance; it is set in onCreate and cleared in onDestroy.
     */
    public static Activity insureSelectTypeActivity;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insure_select_type);
        insureSelectTypeActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));


        // The extra is required: a null type makes the equals checks below throw
        // NullPointerException.
        type = getIntent().getStringExtra("type");
        Log.e("typeSelect", type);

        initFindViewById();
        initChooseFragmentShow(savedInstanceState);
    }

    private void initFindViewById() {

        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
    }

    private void initChooseFragmentShow(Bundle savedInstanceState) {

        // Runs only on first creation; after recreation the fragment manager restores the earlier
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            // MO and FR both show the motor fragment, while TA and PA show their own; any other
            // code adds nothing and leaves the container empty.
            if (type.equals("MO")) {
                getSupportFragmentManager().beginTransaction().add(R.id.content, MotorInsuranceFragment.newInstance()).commit();
            } else if (type.equals("TA")) {
                getSupportFragmentManager().beginTransaction().add(R.id.content, TAInsureFragment.newInstance()).commit();
            } else if (type.equals("PA")) {
                getSupportFragmentManager().beginTransaction().add(R.id.content, PAInsureFragment.newInstance()).commit();
            } else if (type.equals("FR")) {
                getSupportFragmentManager().beginTransaction().add(R.id.content, MotorInsuranceFragment.newInstance()).commit();
            }
        }
    }

    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        insureSelectTypeActivity = null;
        // The singleton is fetched before its thirty-day coverage status is cleared, so that
        // status does not carry into a later visit.
        SingletonTA.getInstance();
        SingletonTA.clearStatusCoverageThirtyDay();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }
    private void setAnalyticScreenView() {
        // Only the motor type logs a screen view; every other type logs nothing.
        if (type.equals("MO")) {
            Bundle screenBundle = new Bundle();
            screenBundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Select type motor insure");
            screenBundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "InsureSelectTypeActivity");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, screenBundle);
        }
    }
}
