/*
 * Shows one step of the HI quotation flow as a single fragment, picked by the "page" string extra
 * of the launching intent. onCreate styles the status bar and then runs initInstance. initInstance
 * binds the views first, because initToolbar and the progress methods use those fields. It then
 * sets up the toolbar and picks the fragment. initFragment stores the extra in pageShow before
 * calling replaceFragment, and replaceFragment compares pageShow again, so pageShow must be set
 * before any call to it. showProgress and hideProgress toggle one shared progress overlay.
 */
package th.co.valrobex.smkall.hi.activity;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.hi.fragment.QuotationHIAddQuestFragment;
import th.co.valrobex.smkall.hi.fragment.QuotationHIAddrFragment;
import th.co.valrobex.smkall.hi.fragment.QuotationHIApplicationFormFragment;
import th.co.valrobex.smkall.hi.fragment.QuotationHIInsurerFragment;
import th.co.valrobex.smkall.hi.fragment.QuotationHIPolicyDocFragment;

public class QuotationHIInfoActivity extends MainApplicationActivity {

    private FrameLayout layoutProgress;
    private RelativeLayout relativeLayout,btnInsurer,btnAddrInsurer,btnInfoCar,btnPolicyDoc;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    private ImageView imgInsurer,imgAddressInsurer,imgInfoCar,imgPolicyDoc;

    private String pageShow,from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_hi_info);

        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself, which
        // setStatusBarColor needs before its colour shows.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    private void initFindViewById() {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        relativeLayout = (RelativeLayout) findViewById(R.id.relative_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        imgInsurer = (ImageView) findViewById(R.id.img_insurer);
        imgAddressInsurer = (ImageView) findViewById(R.id.img_address_insurer);
        imgInfoCar = (ImageView) findViewById(R.id.img_info_car);
        imgPolicyDoc = (ImageView) findViewById(R.id.img_policy_doc);
    }

    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // GONE takes the overlay out of layout entirely, so it neither covers nor takes space
        // above the fragment container.
        layoutProgress.setVisibility(View.GONE);
    }

    private void initInstance() {
        initFindViewById();
        initToolbar();
        initFragment();
    }

    private void initFragment() {
        // The launching intent must carry the "page" extra, since matches is called on it directly
        // below.
        pageShow = getIntent().getStringExtra("page");

        // String.matches reads the resource text as a regular expression that must match the whole
        // extra. Only the first matching branch runs, and an extra that matches none leaves
        // fragment_container empty.
        if(pageShow.matches(getResources().getString(R.string.txt_insurer))){
            replaceFragment(new QuotationHIInsurerFragment());
        }else if(pageShow.matches(getResources().getString(R.string.txt_address_insurer))){
            replaceFragment(new QuotationHIAddrFragment());
        }
        else if(pageShow.matches(getResources().getString(R.string.txt_application_form))){
            replaceFragment(new QuotationHIApplicationFormFragment());
        }
        else if(pageShow.matches(getResources().getString(R.string.txt_add_question))){
            // Of the five pages, only the add-question page keeps the instance created here,
            // because replaceFragment has no factory override for it.
            replaceFragment(new QuotationHIAddQuestFragment());
        }
        else if(pageShow.matches(getResources().getString(R.string.txt_policy_doc))){
            replaceFragment(new QuotationHIPolicyDocFragment());
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The built-in title is blanked so that only the toolbarTitle TextView shows the heading.
        getSupportActionBar().setTitle("");

        toolbarTitle.setText(getResources().getString(R.string.toolbar_buy_insurance));
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up closes the whole activity. replaceFragment adds no back stack entries, so
                // there is no earlier fragment to return to.
                finish();
            }
        });
    }

    /**
     * Puts one fragment into fragment_container. Because the override checks read pageShow and not
     * the argument, any call made while pageShow names the insurer, address, application form or
     * policy doc page shows a fresh newInstance() fragment of that page.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // pages with a factory method use it instead of the passed fragment
        if(pageShow.matches(getResources().getString(R.string.txt_insurer))) {
            fragment = QuotationHIInsurerFragment.newInstance();
        }
        if(pageShow.matches(getResources().getString(R.string.txt_address_insurer))) {
            fragment = QuotationHIAddrFragment.newInstance();
        }
        if(pageShow.matches(getResources().getString(R.string.txt_application_form))) {
            fragment = QuotationHIApplicationFormFragment.newInstance();
        }
        if(pageShow.matches(getResources().getString(R.string.txt_policy_doc))) {
            fragment = QuotationHIPolicyDocFragment.newInstance();
        }

        // replace removes whatever fragment the container held. commit schedules the transaction
        // and does not run it at once.
        transaction.replace(R.id.fragment_container,fragment);
        transaction.commit();
    }

}
