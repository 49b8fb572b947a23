/*
 * Supplies the two pages of a ViewPager2 payment list, the first and second payment list
 * fragments. FragmentStateAdapter calls createFragment for a page when that page is needed.
 */
package th.co.valrobex.smkall.payment.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import th.co.valrobex.smkall.payment.fragments.PaymentListFirstFragment;
import th.co.valrobex.smkall.payment.fragments.PaymentListSecondFragment;

public class PaymentListPagerAdapter extends FragmentStateAdapter {
    public PaymentListPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position 0 maps to the first list fragment and position 1 to the second, and
        // getItemCount keeps positions within these two.
        if (position == 0){
            return PaymentListFirstFragment.newInstance();
        }else if (position == 1){
            return PaymentListSecondFragment.newInstance();
        }
        return null;
    }

    public void reCreateFragment(int position) {
        createFragment(position);
    }

    @Override
    public int getItemCount() {
        // This count must match the number of positions that createFragment handles.
        return 2;
    }
}
