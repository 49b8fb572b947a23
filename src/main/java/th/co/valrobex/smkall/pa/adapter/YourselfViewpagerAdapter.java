/*
 * Supplies the three fragments of a ViewPager2 screen: coverage at position 0, expanded coverage
 * at 1 and discount at 2.
 */
package th.co.valrobex.smkall.pa.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import th.co.valrobex.smkall.pa.fragment.CoverageYourselfFragment;
import th.co.valrobex.smkall.pa.fragment.DiscountYourselfFragment;
import th.co.valrobex.smkall.pa.fragment.ExpandCoverageYourselfFragment;

public class YourselfViewpagerAdapter extends FragmentStateAdapter {

    public YourselfViewpagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each call creates a new fragment instance; positions outside 0–2 yield null, and a count
        // of 3 keeps the pager from requesting them.
        if(position == 0) {
            return CoverageYourselfFragment.newInstance();
        }else if(position == 1){
            return ExpandCoverageYourselfFragment.newInstance();
        }else if(position == 2){
            return DiscountYourselfFragment.newInstance();
        }else{
            return null;
        }
    }

    public void reCreateFragment(int position){
        createFragment(position);
    }

    @Override
    public int getItemCount() {
        // Must match the number of positions that createFragment handles.
        return 3;
    }


}
