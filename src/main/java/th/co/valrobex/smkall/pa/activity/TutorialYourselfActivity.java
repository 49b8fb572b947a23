/*
 * Shows a paged tutorial with a circle indicator and Skip and Next buttons, and records the
 * installed app version in default shared preferences each time it is created. A page-scroll
 * listener keeps currentPage in step with the pager and switches Next to a close label on page
 * index 3, which setNextPage treats as the last page. Skip, or Next on that last page, leaves
 * through onBackPressed. Every resume logs a screen_view event to Firebase Analytics.
 */
package th.co.valrobex.smkall.pa.activity;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.CirclePageIndicator;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.pa.adapter.TutorialYourselfAdapter;
import th.co.valrobex.smkall.service.manager.Contextor;

public class TutorialYourselfActivity extends AppCompatActivity implements View.OnClickListener {

    private CirclePageIndicator indicator;
    private ViewPager viewPager;
    private TutorialYourselfAdapter adapter;
    /**
     * Index of the page the pager last reported in onPageScrolled; starts at 0, the first tutorial
     * page.
     */
    private int currentPage = 0;
    private Button btnSkip, btnNext;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_yourself);
        // Obtain the FirebaseAnalytics instance
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    } //main method

    private void initInstance() {
        initFindViewById();
        initViewPagerTutorial();

        setVersionName();
    }

    /**
     * Writes the installed versionName under the key from version_name_for_tutorial_yourself,
     * overwriting any earlier value; commit writes synchronously, so the value is stored before
     * the log line reads it back.
     */
    private void setVersionName() {
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = sharedPreferences.edit();
            editor.putString(getString(R.string.version_name_for_tutorial_yourself), versionName);
            editor.commit();
            Log.e("versionName", sharedPreferences.getString(getString(R.string.version_name_for_tutorial_yourself), ""));
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("catch", e.getMessage());
        }
    }

    private void initViewPagerTutorial() {
        adapter = new TutorialYourselfAdapter(TutorialYourselfActivity.this, Contextor.getInstance().getContext());
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        // The radius is given in pixels, so 5 dp is scaled by screen density, for example density
        // 2.0 gives a 10 px circle radius.
        final float density = getResources().getDisplayMetrics().density;
        indicator.setRadius(5 * density);
        // The listener goes on the indicator, which takes over the pager's page-change callbacks
        // once setViewPager is called and forwards them here.
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the leftmost visible page, so while dragging from page 2
                // toward page 3, i stays 2 until page 3 fills the screen; the labels switch then.
                currentPage = i;
                if (i == 3) {
                    btnNext.setText(Contextor.getInstance().getContext().getResources().getString(R.string.btn_close));
                    btnSkip.setVisibility(View.GONE);
                } else {
                    btnNext.setText(Contextor.getInstance().getContext().getResources().getString(R.string.next));
                    btnSkip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFindViewById() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        btnSkip = (Button) findViewById(R.id.btn_skip);
        btnSkip.setText(Contextor.getInstance().getContext().getResources().getString(R.string.skip));

        btnSkip.setOnClickListener(this);
        btnNext = (Button) findViewById(R.id.btn_next);
        btnNext.setText(Contextor.getInstance().getContext().getResources().getString(R.string.next));
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnSkip) {
            onBackPressed();
        } else if (view == btnNext) {
            setNextPage();
        }
    } // onClick

    private void setNextPage() {
        // With currentPage 1, Next moves the pager to page 2; with currentPage 3, Next closes the
        // tutorial as Skip does.
        if (currentPage != 3) {
            viewPager.setCurrentItem(currentPage + 1);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * set screen name google analytic
     */
    private void setAnalyticScreenView() {
        // Sends a manual screen_view with a fixed screen name and class, so each return to this
        // activity counts as a new view.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Tutorial yourself PA");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "TutorialYourselfActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

}
