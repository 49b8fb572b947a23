/*
 * Supplies the intro slides to a ViewPager. For each page it inflates the item layout, sizes the
 * single ImageView from the screen width, and has Glide load that item's image into it. The list
 * passed to the constructor is read directly, so the page count and contents follow that list.
 * Pages are added to the container when created and removed when destroyed, and the inflated root
 * View itself is the key the pager tracks each page by.
 */
package th.co.valrobex.smkall.intro.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.intro.model.ResponseIntroductionModel;

public class ViewPagerIntroAdapter extends PagerAdapter {

    private Activity activity;
    private List<ResponseIntroductionModel.Introduction> introList;
    private LayoutInflater inflater;
    /**
     * Overwritten each time a page is built, so it refers only to the image view of the most
     * recently instantiated page.
     */
    ImageView imgIntro;

    public ViewPagerIntroAdapter(Activity activity, List<ResponseIntroductionModel.Introduction> introList) {
        this.activity = activity;
        this.introList = introList;
    }

    /*       Getting the size of custom introList   */
    public int getCount() {

        // A null list counts as zero pages, so the pager shows nothing instead of throwing.
        if (introList == null)
            return 0;
        if (introList.size() == 0)
            return 0;
        return introList.size();
    }

    /*  To check whether a particular view is associated with a introList instance */
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view as its key, so an identity comparison is
        // enough.
        return (view == object);
    }


    /*   Building the page for one intro item   */
    public Object instantiateItem(ViewGroup container, final int position) {


        final ResponseIntroductionModel.Introduction data = introList.get(position);

        inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.viewpager_intro_item, container, false);

        //Casting
        imgIntro = (ImageView) viewLayout.findViewById(R.id.img_intro);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;
        // Height keeps a fixed 83:114 width-to-height ratio. For a 1080-pixel-wide screen,
        // 1080*114 = 123120, and 123120/83 truncates to 1483.
        int screenHeight = (displayMetrics.widthPixels*114)/83;

        imgIntro.setMinimumHeight(screenHeight);
        imgIntro.setMinimumWidth(screenWidth);
        // FIT_XY stretches the loaded image to fill the view, ignoring the image's own aspect
        // ratio.
        imgIntro.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(activity).load(data.getImage()).into(imgIntro);

        // The pager expects the page to be attached here, and destroyItem later removes this same
        // view.
        container.addView(viewLayout);

        return viewLayout;
    }


    /*       Managing Layout     */
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
