/*
 * Supplies the two pages of a ViewPager2 policy profile screen: coverage at position 0 and
 * documents at position 1. Each page is created through newInstance when the pager needs it.
 */
package th.co.valrobex.smkall.profile.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import th.co.valrobex.smkall.profile.fragment.CoveragePolicyProfileFragment;
import th.co.valrobex.smkall.profile.fragment.DocumentPolicyProfileFragment;

public class PolicyProfileViewpagerAdapter extends FragmentStateAdapter {

    public PolicyProfileViewpagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {

        // getItemCount is fixed at 2, so the pager only asks for positions 0 and 1.
        if (position == 0) {
            return CoveragePolicyProfileFragment.newInstance();

        } else if (position == 1) {
            return DocumentPolicyProfileFragment.newInstance();
        }

        return null;
    }

    @Override
    public int getItemCount() {
        // Show 2 total pages.
        return 2;
    }
}
