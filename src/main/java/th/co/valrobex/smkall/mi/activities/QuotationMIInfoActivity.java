/*
 * Screen that shows one quotation detail page, either the insurer page or the insurer address
 * page, chosen by the string in the intent extra "page". onCreate sets the layout and switches the
 * window to a non-fullscreen mode with a drawn status bar in the color_bg_trans colour. It then
 * looks up its views and places the chosen fragment in fragment_container. The public showProgress
 * and hideProgress methods show and hide a progress overlay.
 */
package th.co.valrobex.smkall.mi.activities;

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
import th.co.valrobex.smkall.mi.fragment.QuotationMIAddrFragment;
import th.co.valrobex.smkall.mi.fragment.QuotationMIInsurerFragment;

public class QuotationMIInfoActivity extends MainApplicationActivity {

    private RelativeLayout relativeLayout;
    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private RelativeLayout btnInfoCar, btnAddrInsurer, btnInsurer, btnPolicyDoc;
    private ImageView imgInfoCar, imgAddressInsurer, imgInsurer, imgPolicyDoc;
    /**
     * Holds the "page" extra. replaceFragment reads it, so initFragment must set it before any
     * replaceFragment call.
     */
    private String pageShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_mi_info);

        Window window = getWindow();
        // setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set and
        // FLAG_TRANSLUCENT_STATUS is cleared, which is why these flags change first.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        // Runs after setContentView, so the findViewById lookups can find the inflated views.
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
     * layoutProgress is null until initFindViewById has run, so neither progress method works
     * before then.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    private void initFragment() {
        // The launching intent must carry a "page" extra. Without one, pageShow is null and the
        // matches call below throws NullPointerException.
        pageShow = getIntent().getStringExtra("page");
        // matches treats the resource string as a regular expression that must match the whole of
        // pageShow. If pageShow matches neither string, no fragment is added.
        if (pageShow.matches(getResources().getString(R.string.txt_insurer))) {
            replaceFragment(new QuotationMIInsurerFragment());
        } else if (pageShow.matches(getResources().getString(R.string.txt_address_insurer))) {
            replaceFragment(new QuotationMIAddrFragment());
        }
    }

    /**
     * The argument is used only when pageShow matches neither page string. For the two known pages
     * a fresh newInstance() fragment is used instead, so the instance built in initFragment is not
     * used.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        if (pageShow.matches(getResources().getString(R.string.txt_address_insurer))) {
            ft.replace(R.id.fragment_container, QuotationMIAddrFragment.newInstance());
        } else if (pageShow.matches(getResources().getString(R.string.txt_insurer))) {
            ft.replace(R.id.fragment_container, QuotationMIInsurerFragment.newInstance());
        } else {
            ft.replace(R.id.fragment_container, fragment);
        }
        // commit schedules the transaction to run later rather than at once. It would throw
        // IllegalStateException if called after the activity's state is saved; here it runs from
        // onCreate, before that point.
        ft.commit();
    }
}
