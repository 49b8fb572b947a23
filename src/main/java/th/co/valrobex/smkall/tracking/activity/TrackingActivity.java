/*
 * Shows a two-page screen, policy status first and claim status second, through a ViewPager linked
 * to a TabLayout. The tab icons and a separate row of menu buttons (image and text) are kept
 * showing the same page. A progress overlay is shown and hidden through public methods, and it
 * blocks back navigation while visible. Each resume clears lists held in Singleton and
 * SingletonHI. A result for request 2000 with code 1000 opens the quotation screen that matches
 * the product code of trackingAppNoNullModel.
 */
package th.co.valrobex.smkall.tracking.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.tracking.adapter.TrackingPagerAdapter;
import th.co.valrobex.smkall.tracking.fragment.TrackingClaimFragment;
import th.co.valrobex.smkall.tracking.fragment.TrackingPolicyFragment;
import th.co.valrobex.smkall.tracking.model.ResponseTrackingPolicyModel;

public class TrackingActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Set to the live screen in onCreate and cleared in onDestroy, so code elsewhere can reach
     * this activity while it exists and finds null afterwards.
     */
    public static Activity trackingActivity;
    /**
     * Read in onActivityResult for request code 2000 and nulled in onDestroy; this class never
     * assigns it otherwise, so a result that arrives after the screen was recreated finds it null
     * and is ignored.
     */
    public static ResponseTrackingPolicyModel.Tracking trackingAppNoNullModel;
    /**
     * Its visibility also acts as the busy flag checked in onBackPressed.
     */
    private FrameLayout layoutProgress;

    //FindViewById ViewPager
    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Indexed by tab position, 0 for policy and 1 for claim, in parallel with tabIconSelect. The
     * order must match the order of addFrag calls.
     */
    private int[] tabIcon = {
            R.drawable.ic_policy_default,
            R.drawable.ic_track_default
    };
    private int[] tabIconSelect = {
            R.drawable.ic_policy_active,
            R.drawable.ic_track_active
    };

    private LinearLayout menuPolicy;
    private LinearLayout  menuClaim;
    private ImageView imgPolicy;
    private ImageView imgClaim;
    private TextView txtPolicy;
    private TextView txtClaim;

    private ImageView btnUp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tracking);
        trackingActivity = TrackingActivity.this;

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar, which
        // setStatusBarColor needs to take effect.
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Views must be found first because initViewPager reads the viewPager and tabLayout fields.
     */
    private void initInstance() {
        initFindViewById();
        initViewPager();
    }

    /*
     * Init ViewPager.
     */
    private void initViewPager() {
        // The adapter must be set before setupWithViewPager so the tabs are built from its pages.
        // The icons come last because getTabAt(0) and getTabAt(1) return null until those tabs
        // exist.
        addTabs(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }


    /*
     * add fragment and tab title in viewPager.
     */
    private void addTabs(ViewPager viewPager) {
        TrackingPagerAdapter adapter = new TrackingPagerAdapter(getSupportFragmentManager());
        // Adding order fixes the page positions: policy is 0 and claim is 1, which the icon arrays
        // and choosePolicy/chooseClaim rely on.
        adapter.addFrag(new TrackingPolicyFragment(), getResources().getString(R.string.tracking_viewpager_policy_status));
        adapter.addFrag(new TrackingClaimFragment(), getResources().getString(R.string.tracking_viewpager_claim_status));
        viewPager.setAdapter(adapter);
    }

    /*
     * add Tab Icon in tab layout policy, claim.
     */
    private void setupTabIcons() {
        // Starts with the policy icon active, matching page 0, which the pager shows first.
        tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
        tabLayout.getTabAt(1).setIcon(tabIcon[1]);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Updates both the tab icons and the menu row, so a tab tap leaves the menu
                // buttons showing the same page.
                viewPager.setCurrentItem(tab.getPosition());
                if (tab.getPosition() == 0) {
                    tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
                    tabLayout.getTabAt(1).setIcon(tabIcon[1]);
                    choosePolicy();
                } else {
                    tabLayout.getTabAt(0).setIcon(tabIcon[0]);
                    tabLayout.getTabAt(1).setIcon(tabIconSelect[1]);
                    chooseClaim();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        viewPager = findViewById(R.id.view_pager);
        tabLayout = findViewById(R.id.tab_layout);

        menuPolicy = findViewById(R.id.menu_policy);
        menuPolicy.setOnClickListener(this);
        menuClaim = findViewById(R.id.menu_claim);
        menuClaim.setOnClickListener(this);

        imgPolicy = findViewById(R.id.img_policy);
        imgClaim = findViewById(R.id.img_claim);
        txtPolicy = findViewById(R.id.txt_policy);
        txtClaim = findViewById(R.id.txt_claim);

        btnUp = findViewById(R.id.btn_up);
        btnUp.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The menu row calls the same methods as tab selection. Moving the pager also moves the
        // selected tab through the setupWithViewPager link.
        if (v == menuPolicy) {
            choosePolicy();
        } else if (v == menuClaim) {
            chooseClaim();
        } else if (v == btnUp) {
            // Routed through onBackPressed so the progress guard also applies to the up button.
            onBackPressed();
        }
    }

    private void choosePolicy() {
        viewPager.setCurrentItem(0);
        imgPolicy.setImageDrawable(getResources().getDrawable(R.drawable.ic_policy_active));
        imgClaim.setImageDrawable(getResources().getDrawable(R.drawable.ic_track_default));
        txtPolicy.setTextColor(getResources().getColor(R.color.color_orange));
        txtClaim.setTextColor(getResources().getColor(R.color.color_txt_blue));
    }

    private void chooseClaim() {
        viewPager.setCurrentItem(1);
        imgPolicy.setImageDrawable(getResources().getDrawable(R.drawable.ic_policy_default));
        imgClaim.setImageDrawable(getResources().getDrawable(R.drawable.ic_track_active));
        txtPolicy.setTextColor(getResources().getColor(R.color.color_txt_blue));
        txtClaim.setTextColor(getResources().getColor(R.color.color_orange));
    }

    /**
     * Public so code holding this activity can mark work as busy. While the overlay is VISIBLE,
     * back is ignored.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // getInstance runs before each clear so the first call builds the singleton. The lists are
        // then emptied each time this screen comes back to the front.
        Singleton.getInstance();
        Singleton.clearDinamicFirstList();
        Singleton.getInstance();
        Singleton.clearDinamicSecondList();
        Singleton.getInstance();
        Singleton.clearDynamicPricingDataList();
        SingletonHI.getInstance();
        SingletonHI.clearAppFormHealthTrackingList();
    }

    @Override
    public void onBackPressed() {
        // Back works only when the overlay is GONE. Because VISIBLE and INVISIBLE both fail the
        // check, a hidden but not gone overlay also blocks it.
        if (layoutProgress.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops both static references so they do not outlive this screen.
        trackingActivity = null;
        trackingAppNoNullModel = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass. For example, requestCode 2000 with resultCode 0 does
        // nothing, as does a null tracking model.
        if (requestCode == 2000 && resultCode == 1000 && trackingAppNoNullModel != null) {
            // ส่ง quotationNo หน้าไป MO สั่ง QuotationNo
            if (!StringUtils.isBlank(trackingAppNoNullModel.getProductCode())) {
                // "MO" passes quotationNo, currentStep and the follow-status label as from. "HI"
                // passes only quotationNo. Any other code does nothing.
                if (trackingAppNoNullModel.getProductCode().equals("MO")) {
                    Intent gotoQuotation = new Intent(this, QuotationActivity.class);
                    gotoQuotation.putExtra("quotationNo", trackingAppNoNullModel.getQuotationNo());
                    gotoQuotation.putExtra("currentStep", trackingAppNoNullModel.getCurrentStep());
                    gotoQuotation.putExtra("from", getResources().getString(R.string.follow_status));
                    startActivity(gotoQuotation);
                } else if (trackingAppNoNullModel.getProductCode().equals("HI")) {
                    Intent intent = new Intent(this, QuotationHIActivity.class);
                    intent.putExtra("quotationNo", trackingAppNoNullModel.getQuotationNo());
                    startActivity(intent);
                }
            }
        }
    }
}
