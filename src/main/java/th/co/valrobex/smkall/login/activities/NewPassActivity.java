/*
 * Hosts NewPassEmailFragment in R.id.content, handing it the "status" extra. The values
 * "forgotEmail" and "forgotPass" both add that same fragment with the value passed through, and
 * any other value shows no fragment.
 */
package th.co.valrobex.smkall.login.activities;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.login.fragments.NewPassEmailFragment;

public class NewPassActivity extends MainApplicationActivity {

    private String fragmentShow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_pass);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        // The "status" extra must be present on first creation, because initChooseFragmentShow
        // calls equals on it.
        fragmentShow = getIntent().getStringExtra("status");
        initChooseFragmentShow(savedInstanceState);
    }

    private void initChooseFragmentShow(Bundle savedInstanceState) {

        // When the activity is recreated, the fragment manager restores the fragment added
        // earlier, so adding it again would stack a second copy.
        if ( savedInstanceState == null ) {

            if (fragmentShow.equals("forgotEmail")){
                getSupportFragmentManager().beginTransaction().add(R.id.content, NewPassEmailFragment.newInstance(fragmentShow)).commit();
            } else if (fragmentShow.equals("forgotPass")){
                getSupportFragmentManager().beginTransaction().add(R.id.content, NewPassEmailFragment.newInstance(fragmentShow)).commit();
            }
        }
    }

}
