package th.co.valrobex.smkall.pa.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.firebase.analytics.FirebaseAnalytics;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;

public class ProductYourSelfPAActivity extends MainApplicationActivity implements View.OnClickListener {
    private TextView menuCoverage, menuExpandCoverage, menuDiscount;
    private static ViewPager2 viewPager2;
    /**
     * Static so the static setUpHeightViewPager can read it; 0 is coverage, 1 expanded coverage, 2
     * discount.
     */
    private static int pageShow;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Logs the same campaign under a shared event and a PA-only event.
     */
    private void setEventAnalytic(String campaignName) {
        Bundle bundle = new Bundle();
        bundle.putString("product_code", "PA");
        bundle.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product", bundle);

        Bundle proAnalyticsBundle = new Bundle();
        proAnalyticsBundle.putString("campaign_name", campaignName);
        mFirebaseAnalytics.logEvent("click_buy_now_by_product_pa", proAnalyticsBundle);
    }

    private void menuDiscountSelect() {
        pageShow = 2;

        menuDiscount.setBackground(getResources().getDrawable(R.drawable.shape_light_pink));
        menuExpandCoverage.setBackgroundColor(Color.TRANSPARENT);
        menuCoverage.setBackgroundColor(Color.TRANSPARENT);
    }

    private void menuExpandCoverageSelect() {
        pageShow = 1;

        menuExpandCoverage.setBackground(getResources().getDrawable(R.drawable.shape_light_pink));
        menuCoverage.setBackgroundColor(Color.TRANSPARENT);
        menuDiscount.setBackgroundColor(Color.TRANSPARENT);
    }

    private void menuCoverageSelect() {
        pageShow = 0;

        menuCoverage.setBackground(getResources().getDrawable(R.drawable.shape_light_pink));
        menuExpandCoverage.setBackgroundColor(Color.TRANSPARENT);
        menuDiscount.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();
        setUpHeightViewPager();
    }

    private void setAnalyticScreenView() {
        Bundle b = new Bundle();
        b.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page yourself PA");
        b.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "ProductYourSelfPAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, b);
    }

    // Sizes the view pager to the stored height of the page that is currently shown
    public static void setUpHeightViewPager() {
        // Each call adds another listener, and every listener re-runs on each layout pass, so the
        // height follows whatever page pageShow names at that moment.
        viewPager2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams params;
                int heightMinus = 1;
                params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                int width = viewPager2.getWidth();

                if (pageShow == 1) {
                    // A stored height of zero or less falls back to 1, so the pager never gets a
                    // zero or negative height.
                    heightMinus = SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() > 0 ? SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager():1;
                } else if (pageShow == 2) {
                    // The discount page uses its own height plus the choice height, e.g. 400 + 120
                    // = 520; only the discount height is checked, so 0 gives 1 whatever the choice
                    // height is.
                    heightMinus = SingletonPA.getInstance().getHeightDiscountYourselfViewpager() > 0 ? SingletonPA.getInstance().getHeightDiscountYourselfViewpager()+SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager():1;
                } else {
                    heightMinus = SingletonPA.getInstance().getHeightCoverageYourselfViewpager() > 0 ? SingletonPA.getInstance().getHeightCoverageYourselfViewpager():1;
                }

                // The current width is kept, so only the height changes.
                params.width = width;
                params.height = heightMinus;
                viewPager2.setLayoutParams(params);
            }
        });
    }
}
