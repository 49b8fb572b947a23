/*
 * Hosts one side-menu fragment chosen from the navSelected extra of the launching intent. onCreate
 * records itself in the static homeSideSelectedActivity, styles the status bar and calls
 * setShowFragment. That method maps the extra to a fragment class, stores the choice in Singleton
 * and replaces the container with a new instance. onDestroy releases the static reference only if
 * it still points to this instance.
 */
package th.co.valrobex.smkall.selectedsidemenu.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.selectedsidemenu.fragments.HomeSideChangeProfileFragment;
import th.co.valrobex.smkall.selectedsidemenu.fragments.HomeSideSettingFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class HomeSideSelectedActivity extends MainApplicationActivity {

    private static final String TAG = "HomeSideSelected";
    /**
     * Holds the most recently created instance. It is overwritten on each onCreate and
     * cleared when that instance is destroyed.
     */
    public static Activity homeSideSelectedActivity;
    private String navSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_side_selected);
        homeSideSelectedActivity = this;

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //set new status bar
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        Intent intent = getIntent();
        navSelected = intent.getStringExtra("navSelected");

        setShowFragment();

    }

    private void setShowFragment() {

        Class fragmentClass = null;
        // An empty extra skips the whole block: no fragment is added and nothing is saved to
        // Singleton.
        if(!"".equals(navSelected)){

            // Only the edit-profile label or the literal profile selects
            // HomeSideChangeProfileFragment; every other label, and any unmatched value through
            // the fallback below, gets HomeSideSettingFragment. For example profile shows the
            // change-profile fragment, while the help label shows settings.
            if(navSelected.equals(getResources().getString(R.string.nav_home_home))){

                fragmentClass = HomeSideSettingFragment.class;

            }else if (navSelected.equals(getResources().getString(R.string.nav_home_edit_profile)) || navSelected.equals("profile")){

                fragmentClass = HomeSideChangeProfileFragment.class;

            }else if (navSelected.equals(getResources().getString(R.string.nav_home_privilege))){

                fragmentClass = HomeSideSettingFragment.class;

            }else if (navSelected.equals(getResources().getString(R.string.nav_home_setting))){

                fragmentClass = HomeSideSettingFragment.class;

            }else if (navSelected.equals(getResources().getString(R.string.nav_home_help))){

                fragmentClass = HomeSideSettingFragment.class;

            }

            Singleton.getInstance();
            // The selection is saved even when it matched no label.
            Singleton.saveNavSelect(navSelected);

            if(fragmentClass == null){
                fragmentClass = HomeSideSettingFragment.class;
            }

            Fragment fragment = null;
            try {
                // newInstance needs a public no-argument constructor on the fragment class.
                fragment = (Fragment) fragmentClass.newInstance();

            } catch (java.lang.IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }

            // replace swaps out whatever fragment is already in the container.
            getSupportFragmentManager().beginTransaction().replace(R.id.container,fragment).commit();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("rrrrrr",navSelected);
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance's reference intact when an older instance is destroyed
        // after the newer one was created.
        if (homeSideSelectedActivity == this) {
            homeSideSelectedActivity = null;
        }
        super.onDestroy();
    }
}
