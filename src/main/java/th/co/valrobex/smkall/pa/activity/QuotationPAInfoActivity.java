/*
 * Hosts one step of a PA quotation flow in a single fragment container, picking the fragment from
 * the "page" string in the launching intent. onCreate inflates the layout and colours the status
 * bar, then runs initInstance, which binds views, sets up the toolbar and finally chooses the
 * fragment; this order matters because toolbar setup uses the views bound first. initFragment
 * stores the intent extras in fields that replaceFragment later reads to decide which fragment to
 * commit.
 */
package th.co.valrobex.smkall.pa.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.fragment.QuotationPAAddrFragment;
import th.co.valrobex.smkall.pa.fragment.QuotationPAApplicationFormCovidFragment;
import th.co.valrobex.smkall.pa.fragment.QuotationPAApplicationFormFragment;
import th.co.valrobex.smkall.pa.fragment.QuotationPAInsurerFragment;
import th.co.valrobex.smkall.pa.fragment.QuotationPAPolicyDocFragment;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationPAInfoActivity extends MainApplicationActivity {
    private FrameLayout layoutProgress;
    private RelativeLayout relativeLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    private RelativeLayout btnAddrInsurer, btnInfoCar, btnInsurer, btnPolicyDoc;
    private ImageView imgInsurer, imgAddressInsurer, imgInfoCar, imgPolicyDoc;
    private String pageShow, from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_pa_info);
        Window window = getWindow();
        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are what let setStatusBarColor take effect; without
        // the draws flag the colour is ignored.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    } // Main Method

    // find View by id
    private void initFindViewById() {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);

        //toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        imgInsurer = (ImageView) findViewById(R.id.img_insurer);
        imgAddressInsurer = (ImageView) findViewById(R.id.img_address_insurer);
        imgInfoCar = (ImageView) findViewById(R.id.img_info_car);
        imgPolicyDoc = (ImageView) findViewById(R.id.img_policy_doc);
    }// init Find ViewById

    /**
     * Shows the progress overlay bound from layout_progressbar; hideProgress uses GONE so the
     * hidden overlay takes no layout space.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    } // showProgress

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    } // hideProgress

    private void initInstance() {
        initFindViewById();
        initToolbar();
        initFragment();
    } // initInstance

    /**
     * Reads the page and from extras, then commits the fragment for the first page string that
     * pageShow matches; a pageShow matching none of the four leaves the container as it is.
     */
    private void initFragment() {
        pageShow = getIntent().getStringExtra("page");
        from = getIntent().getStringExtra("from");
        // A fragment already in the container means the activity is being recreated, for example
        // after rotation, and the system has restored it; replacing it would discard the restored
        // fragment and its state.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
            return;
        }
        // String.matches treats the resource text as a regular expression and needs the whole of
        // pageShow to match, so resource text with characters such as '.' or '(' would not compare
        // literally.
        if (pageShow.matches(getResources().getString(R.string.txt_insurer))) { // first fragment
            replaceFragment(new QuotationPAInsurerFragment());

        } else if (pageShow.matches(getResources().getString(R.string.txt_address_insurer))) {
            replaceFragment(new QuotationPAAddrFragment());

        } else if (pageShow.matches(getResources().getString(R.string.txt_application_form))) {
            replaceFragment(new QuotationPAApplicationFormFragment());

        } else if (pageShow.matches(getResources().getString(R.string.txt_policy_doc))) {
            replaceFragment(new QuotationPAPolicyDocFragment());

        }
    } //  initFragment

    private void initToolbar() {
        // set toolbar name
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_buy_insurance));
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // set on click button up(left) on toolbar
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    } // initToolbar

    // instant new fragment
    public void replaceFragment(Fragment currentFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment newFragment = currentFragment;
        if (pageShow.matches(getResources().getString(R.string.txt_insurer))) {
            newFragment = QuotationPAInsurerFragment.newInstance();
        }

        if (pageShow.matches(getResources().getString(R.string.txt_address_insurer))) {
            newFragment = QuotationPAAddrFragment.newInstance();
        }


        // For the application form step, a non-blank package code in the PA premium request picks
        // the Covid form; a blank code gives the standard QuotationPAApplicationFormFragment.
        if (pageShow.matches(getResources().getString(R.string.txt_application_form))) {
            // The returned instance is discarded; the package code below is read through the
            // static getRequestCalPremiumPAModel accessor.
            SingletonPA.getInstance();
            if (!StringUtils.isBlank(SingletonPA.getRequestCalPremiumPAModel().getPackageCode())){
                newFragment = QuotationPAApplicationFormCovidFragment.newInstance();
            } else {
                newFragment = QuotationPAApplicationFormFragment.newInstance();
            }
        }
        if (pageShow.matches(getResources().getString(R.string.txt_policy_doc))) {
            newFragment = QuotationPAPolicyDocFragment.newInstance();
        }
        // Replace removes whatever fragment sits in fragment_container before adding the new one,
        // so only one step shows; commit schedules the change to run later on the main thread.
        ft.replace(R.id.fragment_container, newFragment);
        ft.commit();
    } // replaceFragment
} // Main Class
