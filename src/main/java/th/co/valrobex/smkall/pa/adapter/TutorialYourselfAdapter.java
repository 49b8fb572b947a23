/*
 * Supplies four tutorial pages to a ViewPager, each with a title, detail text and image chosen by
 * position. For each page it re-reads the saved language from the default shared preferences,
 * inflates the page layout, looks up its views and fills them, then adds the page to the container
 * and returns that view as the page key. The view fields are shared and overwritten by each page
 * created, so they refer only to the most recently built page, and setData must run straight after
 * initFindViewById.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class TutorialYourselfAdapter extends PagerAdapter {

    private LayoutInflater inflater;
    private Context context;
    private Activity activity;
    /**
     * These point at the views of the last page built, not necessarily the page on screen.
     */
    private TextView txtitle, txtDetail;
    private ImageView img;
    private String langSelected, localeSend, Authorization, accessToken;
    private SharedPreferences sharedPreferences;

    public TutorialYourselfAdapter(Activity activity, Context content) {
        this.activity = activity;
        this.context = content;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the four positions that setData fills.
        return 4;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Read again for every page, so the blank check in setData uses the value saved at the
        // moment the page is built.
        initLanguage();
        inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.viewpager_tutorial_yourself_item, container, false);
        initFindViewById(viewLayout);
        setData(position);
        container.addView(viewLayout);
        // Returning the inflated view itself lets isViewFromObject match a page and its key by
        // identity.
        return viewLayout;
    }

    /**
     * If no language has been saved, the page keeps whatever its layout defines, since every
     * branch is guarded by the blank check. The texts come from string resources, so their
     * language follows the app's resource configuration rather than langSelected.
     */
    private void setData(int position) {
        if (position == 0) {
            if (!StringUtils.isBlank(langSelected)) {
                txtitle.setText(context.getResources().getString(R.string.tutorial_yourself_title_1));
                txtDetail.setText(context.getResources().getString(R.string.tutorial_yourself_detail_1));
                if (langSelected.equals("th")) {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_1));
                } else {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_1));
                }
            }
        } else if (position == 1) {
            if (!StringUtils.isBlank(langSelected)) {
                txtitle.setText(context.getResources().getString(R.string.tutorial_yourself_title_2));
                txtDetail.setText(context.getResources().getString(R.string.tutorial_yourself_detail_2));
                if (langSelected.equals("th")) {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_2));
                } else {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_2));
                }
            }
        } else if (position == 2) {
            if (!StringUtils.isBlank(langSelected)) {
                txtitle.setText(context.getResources().getString(R.string.tutorial_yourself_title_3));
                txtDetail.setText(context.getResources().getString(R.string.tutorial_yourself_detail_3));
                if (langSelected.equals("th")) {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_3));
                } else {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_3));
                }
            }
        } else if (position == 3) {
            if (!StringUtils.isBlank(langSelected)) {
                txtitle.setText(context.getResources().getString(R.string.tutorial_yourself_title_4));
                txtDetail.setText(context.getResources().getString(R.string.tutorial_yourself_detail_4));
                if (langSelected.equals("th")) {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_4));
                } else {
                    img.setImageDrawable(context.getResources().getDrawable(R.drawable.tutorial_yourself_4));
                }
            }
        }

    }

    private void initFindViewById(View viewLayout) {
        txtitle = viewLayout.findViewById(R.id.txt_title);
        txtDetail = viewLayout.findViewById(R.id.txt_detail);
        img = viewLayout.findViewById(R.id.img);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added, so the pager can build that page again
        // later with fresh data.
        container.removeView((View) object);
    }

    private void initLanguage() {
        //Get Preference
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference key is itself a string resource; the empty default makes a missing
        // setting count as blank.
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
    }

}
