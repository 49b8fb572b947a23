/*
 * Supplies three pages for a ViewPager2: position 0 is a garage fragment, 1 a department-store
 * fragment and 2 a glass-store fragment. Each page is made new by its newInstance factory when the
 * pager asks for it. FragmentStateAdapter then saves and restores the fragments it created.
 */
package th.co.valrobex.smkall.claim.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import th.co.valrobex.smkall.claim.fragment.DepartmentStoreClaimFragment;
import th.co.valrobex.smkall.claim.fragment.GarageClaimFragment;
import th.co.valrobex.smkall.claim.fragment.GlassStoreClaimFragment;

public class SearchGarageClaimPagerAdapter extends FragmentStateAdapter {

    public SearchGarageClaimPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return GarageClaimFragment.newInstance();
        } else if (position == 1) {
            return DepartmentStoreClaimFragment.newInstance();
        } else if (position == 2) {
            return GlassStoreClaimFragment.newInstance();
        }
        return null;
    }

    public void reCreateFragment(int position) {
        createFragment(position);
    }

    @Override
    public int getItemCount() {
        // The pager asks for positions 0 through 2 only, which are exactly the three cases
        // createFragment handles.
        return 3;
    }
}
