/*
 * Hosts one of four quotation detail fragments in R.id.fragment_container, chosen by the "page"
 * intent extra, under a toolbar titled with the buy-insurance string. onCreate styles the status
 * bar and runs initInstance, which binds views, sets up the toolbar and then calls initFragment.
 * initFragment reads the "page" and "from" extras and hands off to replaceFragment, which builds
 * the chosen fragment through newInstance(from) so it receives the "from" value. showProgress and
 * hideProgress toggle the progress overlay and are public so code outside this class can call
 * them.
 */
package th.co.valrobex.smkall.quotation.activities;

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
import th.co.valrobex.smkall.quotation.fragment.QuotationAddressInsurerFragment;
import th.co.valrobex.smkall.quotation.fragment.QuotationInfoCarInsurerFragment;
import th.co.valrobex.smkall.quotation.fragment.QuotationInsurerFragment;
import th.co.valrobex.smkall.quotation.fragment.QuotationPolicyDocInsurerFragment;

public class QuotationInfoActivity extends MainApplicationActivity {

    private FrameLayout layoutProgress;
    private RelativeLayout relativeLayout;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    private RelativeLayout btnInsurer;
    private RelativeLayout btnAddrInsurer;
    private RelativeLayout btnInfoCar;
    private RelativeLayout btnPolicyDoc;

    /**
     * Both are set in initFragment and read again by replaceFragment, so replaceFragment relies on
     * initFragment having run first.
     */
    private String pageShow;
    private String from;

    private ImageView imgInsurer;
    private ImageView imgAddressInsurer;
    private ImageView imgInfoCar;
    private ImageView imgPolicyDoc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_info);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    private void initFindViewById(){
        layoutProgress = findViewById(R.id.layout_progressbar);
        relativeLayout = findViewById(R.id.relative_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        imgInsurer = findViewById(R.id.img_insurer);
        imgAddressInsurer = findViewById(R.id.img_address_insurer);
        imgInfoCar = findViewById(R.id.img_info_car);
        imgPolicyDoc = findViewById(R.id.img_policy_doc);
    }

    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * initToolbar needs the views bound first, and initFragment comes last so the toolbar is set
     * up before any fragment is attached.
     */
    private void initInstance() {
        initFindViewById();
        initToolbar();
        initFragment();
    }

    private void initFragment(){
        pageShow = getIntent().getStringExtra("page");
        from = getIntent().getStringExtra("from");
        // After recreation the fragment manager restores the existing fragment, so returning here
        // avoids stacking a second copy. The extras are read before this check, so pageShow and
        // from are set either way.
        if(getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null){
            return;
        }
        // pageShow is compared against the localized resource titles, not against fixed keys. If
        // none of the four matches, no fragment is added and the container stays empty.
        if(pageShow.matches(getResources().getString(R.string.txt_insurer))){
            replaceFragment(new QuotationInsurerFragment());
        }else if(pageShow.matches(getResources().getString(R.string.txt_address_insurer))){
            replaceFragment(new QuotationAddressInsurerFragment());
        }else if(pageShow.matches(getResources().getString(R.string.txt_info_car))){
            replaceFragment(new QuotationInfoCarInsurerFragment());
        }else if(pageShow.matches(getResources().getString(R.string.txt_policy_doc))){
            replaceFragment(new QuotationPolicyDocInsurerFragment());
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbarTitle.setText(getResources().getString(R.string.toolbar_buy_insurance));
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The argument is thrown away whenever pageShow matches one of the four titles. A
     * newInstance(from) of that type takes its place, so the fragment receives "from"; the
     * argument is used only when nothing matches.
     */
    public void replaceFragment(Fragment fragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if(pageShow.matches(getResources().getString(R.string.txt_insurer))){
            fragment = QuotationInsurerFragment.newInstance(from);
        }
        if(pageShow.matches(getResources().getString(R.string.txt_address_insurer))){
            fragment = QuotationAddressInsurerFragment.newInstance(from);
        }
        if(pageShow.matches(getResources().getString(R.string.txt_info_car))){
            fragment = QuotationInfoCarInsurerFragment.newInstance(from);
        }
        if(pageShow.matches(getResources().getString(R.string.txt_policy_doc))){
            fragment = QuotationPolicyDocInsurerFragment.newInstance(from);
        }
        ft.replace(R.id.fragment_container,fragment);
        // commit() schedules the transaction rather than running it at once, so the fragment is
        // not yet attached when this method returns.
        ft.commit();
    }

}
