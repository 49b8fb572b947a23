/*
 * Supplies the two pages of a ViewPager2. Page 0 is a new repair-status fragment and page 1 is a
 * new claim-document fragment, each built by its newInstance factory. FragmentStateAdapter calls
 * createFragment only when it needs a page, and it saves and restores the fragments it creates.
 */
package th.co.valrobex.smkall.claim.adapter.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import th.co.valrobex.smkall.claim.fragment.ClaimTrackingStatusClaimDocFragment;
import th.co.valrobex.smkall.claim.fragment.ClaimTrackingStatusRepairStatusFragment;

public class ClaimTrackingStatusPagerAdapter extends FragmentStateAdapter {

    public ClaimTrackingStatusPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return ClaimTrackingStatusRepairStatusFragment.newInstance();
        } else if (position == 1) {
            return ClaimTrackingStatusClaimDocFragment.newInstance();
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // The pager asks only for positions 0 to getItemCount() - 1, so this count must match the
        // positions createFragment handles.
        return 2;
    }
}
