/*
 * Hosts one quotation detail page, chosen by the "page" intent extra. initFragment compares that
 * extra with four localized titles and calls replaceFragment. replaceFragment works out the
 * fragment again from the same extra and places it in fragment_container. showProgress and
 * hideProgress are public, so code outside this class can toggle the progress overlay.
 */
package th.co.valrobex.smkall.fr.activities;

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
import th.co.valrobex.smkall.fr.fragments.QuotationFRAddrFragment;
import th.co.valrobex.smkall.fr.fragments.QuotationFRInsurerFragment;
import th.co.valrobex.smkall.fr.fragments.QuotationFRPolicyDocFragment;
import th.co.valrobex.smkall.fr.fragments.QuotationFRPropertyFragment;

public class QuotationFRInfoActivity extends MainApplicationActivity {

    private FrameLayout layoutProgress;
    private Toolbar toolbar;

    private String pageShow, from;

    private RelativeLayout btnInfoCar, btnInsurer, btnAddrInsurer, btnPolicyDoc;
    private ImageView imgInfoCar, imgInsurer, imgAddressInsurer, imgPolicyDoc;
    private TextView toolbarTitle;

    private RelativeLayout relativeLayout;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_fr_info);

        Window window = QuotationFRInfoActivity.this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        initFindViewById();
        initFragment();
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        relativeLayout = findViewById(R.id.relative_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
    }

    /**
     * Only toggles visibility; unlike CoverageFRActivity, no touch blocking is applied.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }
    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    private void initFragment() {
        // Both extras are read once. pageShow must be set before replaceFragment runs, because
        // that method reads it again.
        pageShow = getIntent().getStringExtra("page");
        from = getIntent().getStringExtra("from");

        // matches treats the localized title as a regular expression that must cover the whole
        // extra. When none of the four titles match, no fragment is added.
        if (pageShow.matches(getResources().getString(R.string.txt_insurer))) {
            replaceFragment(new QuotationFRInsurerFragment());
        } else if (pageShow.matches(getResources().getString(R.string.txt_address_insurer))) {
            replaceFragment(new QuotationFRAddrFragment());
        } else if (pageShow.matches(getResources().getString(R.string.property_info))) {
            replaceFragment(new QuotationFRPropertyFragment());
        } else if (pageShow.matches(getResources().getString(R.string.txt_policy_doc))) {
            replaceFragment(new QuotationFRPolicyDocFragment());
        }
    }

    /**
     * The passed fragment is kept only when pageShow matches none of the titles; otherwise a
     * newInstance of the matching fragment takes its place.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each later match overrides the earlier choice
        if (pageShow.matches(getResources().getString(R.string.txt_insurer))) {
            fragment = QuotationFRInsurerFragment.newInstance();
        }
        if (pageShow.matches(getResources().getString(R.string.txt_address_insurer))) {
            fragment = QuotationFRAddrFragment.newInstance();
        }
        if (pageShow.matches(getResources().getString(R.string.property_info))) {
            fragment = QuotationFRPropertyFragment.newInstance();
        }
        if (pageShow.matches(getResources().getString(R.string.txt_policy_doc))) {
            fragment = QuotationFRPolicyDocFragment.newInstance();
        }
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commit does not run the transaction at once; the fragment is attached on a later
        // main-thread pass.
        fragmentTransaction.commit();
    }
}
