/*
 * Holds the dynamic pricing steps, starting the first step in R.id.container with the "from" and
 * "fromActivity" extras it was started with. Later steps and other screens can reach the running
 * instance through the static dinamicPricingactivity and can use the shared progress overlay
 * through showProgress and hideProgress. The toolbar's up arrow goes through onBackPressed, so it
 * behaves like the system back button.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.fragment.DynamicPricingSrc001Fragment;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;

/**
 * Hosts the dynamic pricing steps (DynamicPricingSrc001 to 003) in R.id.container.
 */
public class DinamicPricingActivity extends MainApplicationActivity {

    /**
     * Points to the live instance only between onCreate and onDestroy and is null at all other
     * times, so outside code must check for null before using it.
     */
    public static Activity dinamicPricingactivity;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private FrameLayout layoutProgress;
    private String from, fromActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dinamic_pricing);
        dinamicPricingactivity = this;

        // Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
        // needed for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // Either extra is null when the starting Intent did not supply it; it is passed to the
        // first step unchanged.
        from = getIntent().getStringExtra("from");
        fromActivity = getIntent().getStringExtra("fromActivity");

        // Views must be found first, because initToolbar uses toolbar and toolbarTitle.
        initFindViewById();
        initToolbar();
        // After recreation the fragment manager restores the steps by itself; adding the first
        // step again would put a duplicate on top of them.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, DynamicPricingSrc001Fragment.newInstance(from, fromActivity)).commit();
        }
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        layoutProgress = findViewById(R.id.layout_progressbar);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The ActionBar title is emptied so that only toolbar_title shows the heading.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_car_insurance_dinamic_pricing));
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops the previous step; on the first step this closes the screen.
                onBackPressed();
            }
        });
    }

    /**
     * Returns the "from" extra, or null if none was given.
     */
    public String getComeFrom() {
        return from;
    }

    /**
     * Nothing in this class hides the overlay automatically, so every caller of showProgress must
     * also call hideProgress.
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
        dinamicPricingactivity = null;
    }
}
