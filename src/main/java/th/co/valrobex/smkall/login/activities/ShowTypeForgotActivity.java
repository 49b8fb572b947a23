/*
 * Hosts one of two forgot-flow fragments in R.id.container, picked by comparing the "typeForgot"
 * extra with the forget_email and forget_pass string resources. onCreate styles the status bar and
 * then calls setShowFragment once.
 */
package th.co.valrobex.smkall.login.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.login.fragments.ForgotEmailFragment;
import th.co.valrobex.smkall.login.fragments.ForgotPassFragment;

public class ShowTypeForgotActivity extends MainApplicationActivity {

    private String typeForgot;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_type_forgot);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));

        typeForgot = getIntent().getStringExtra("typeForgot");

        setShowFragment();

    }

    private void setShowFragment(){
        // An empty typeForgot shows nothing, and a value matching neither resource returns below
        // before any fragment transaction, leaving the container empty.
        if(!"".equals(typeForgot)) {

            Fragment fragment = null;
            Class fragmentClass = null;

            if (typeForgot.equals(getResources().getString(R.string.forget_email))) {
                fragmentClass = ForgotEmailFragment.class;

            } else if (typeForgot.equals(getResources().getString(R.string.forget_pass))) {
                fragmentClass = ForgotPassFragment.class;
            }
            if (fragmentClass == null) {
                return;
            }

            try {
                // Reflection needs a public no-argument constructor; if creation throws, the
                // exception is only logged.
                fragment = (Fragment) fragmentClass.newInstance();
            } catch (IllegalAccessException e) {
                Log.e("typeForgot","typeForgot");
            } catch (InstantiationException e) {
                Log.e("typeForgot","typeForgot");
            }

            FragmentManager fragmentManager = getSupportFragmentManager();
            // replace swaps out any fragment already in the container; onCreate runs again when
            // the activity is recreated, so the fragment is replaced again then.
            fragmentManager.beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
