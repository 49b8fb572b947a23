/*
 * Hosts one of three quotation detail fragments under a toolbar titled for buying insurance,
 * chosen by comparing the "pageShow" intent extra with string resources. initInstance reads the
 * extras first, because initFragment depends on pageShow and position, then binds the views and
 * sets up the toolbar before adding the fragment. The insurer fragment receives the parsed
 * position, while the address and traveler fragments are created without arguments. The public
 * showProgress and hideProgress methods show or hide a progress overlay.
 */
package th.co.valrobex.smkall.ta.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.fragment.QuotationTAAddrFragment;
import th.co.valrobex.smkall.ta.fragment.QuotationTAInsurerFragment;
import th.co.valrobex.smkall.ta.fragment.QuotationTATravelFragment;

public class QuotationTAInfoActivity extends MainApplicationActivity{

    // Layout Resource
    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    /**
     * Holds the pageShow extra; it stays null when the extra is absent or blank.
     */
    private String pageShow;

    /**
     * Stays 0 when the "position" extra is absent or blank.
     */
    private int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_ta_info);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    private void initInstance() {

        if (getIntent() != null) {
            getIntentData();
        }
        initFindViewById();
        initToolbar();
        initFragment();
    }

    private void initFragment() {
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // the container, so returning here keeps that fragment instead of replacing it with a
        // fresh one.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }

        // If pageShow matches none of the three strings, the container stays empty.
        if (pageShow.equals(getResources().getString(R.string.txt_insurer))) {

            QuotationTAInsurerFragment fragment = new QuotationTAInsurerFragment();
            replaceFragment(QuotationTAInsurerFragment.newInstance(position));

        } else if (pageShow.equals(getResources().getString(R.string.txt_address_insurer))) {

            QuotationTAAddrFragment fragment = new QuotationTAAddrFragment();
            replaceFragment(fragment);
        }
        else if (pageShow.equals(getResources().getString(R.string.txt_traveler_detail))) {

            QuotationTATravelFragment fragment = new QuotationTATravelFragment();
            replaceFragment(fragment);
        }
    }

    private void replaceFragment(Fragment fragment) {

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commit schedules the replacement, which the fragment manager applies later on the main
        // thread rather than during this call.
        fragmentTransaction.commit();
    }

    private void getIntentData() {

        // A blank extra is ignored, so the field keeps its default.
        if (!StringUtils.isBlank(getIntent().getStringExtra("pageShow")))
            pageShow = getIntent().getStringExtra("pageShow");
        // Integer.parseInt throws NumberFormatException when the extra is not a decimal integer;
        // "2" becomes 2.
        if (!StringUtils.isBlank(getIntent().getStringExtra("position")))
            position = Integer.parseInt(getIntent().getStringExtra("position"));
    }

    private void initFindViewById() {

        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The action bar title is blanked, and the visible title goes into the custom
        // toolbar_title view instead.
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_buy_insurance));

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow closes only this activity, returning to the one below it.
                QuotationTAInfoActivity.this.finish();
            }
        });
    }

    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // GONE rather than INVISIBLE, so the hidden overlay takes up no layout space.
        layoutProgress.setVisibility(View.GONE);
    }
}
