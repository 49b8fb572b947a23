/*
 * Builds one page per customer policy, choosing the fragment class by product code and passing the
 * page index so the fragment can find its policy. The list is copied into a new list at
 * construction from the customer profile held by Singleton. That profile must therefore be loaded
 * first, and later changes to its policy list do not reach this adapter.
 */
package th.co.valrobex.smkall.profile.adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.profile.fragment.FoundPolicyFrFragment;
import th.co.valrobex.smkall.profile.fragment.FoundPolicyHiFragment;
import th.co.valrobex.smkall.profile.fragment.FoundPolicyMoFragment;
import th.co.valrobex.smkall.profile.fragment.FoundPolicyPaFragment;
import th.co.valrobex.smkall.profile.fragment.FoundPolicyTaFragment;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class ViewPagerFoundPolicyAdapter extends FragmentPagerAdapter {

    private Activity activity;
    private LayoutInflater inflater;

    private List<ResponseCustomerProfileModel.CustomerPolicy> policyList = new ArrayList<>();

    public ViewPagerFoundPolicyAdapter(FragmentManager fm) {
        super(fm);
        // The result of getInstance is discarded, and the profile is then read through the static
        // getter. A null link anywhere in that chain throws during construction.
        Singleton.getInstance();
        policyList.addAll(Singleton.getCustomerProfileModel().getCustomerpolices().getCustomerPolicy());
    }

    @Override
    public Fragment getItem(int position) {

        // A switch on a null product code throws NullPointerException.
        String productCode = policyList.get(position).getProductCode();

        switch (productCode) {
            case "PA":
                return FoundPolicyPaFragment.newInstance(position);
            case "HI":
                return FoundPolicyHiFragment.newInstance(position);
            case "TA":
                return FoundPolicyTaFragment.newInstance(position);
            case "MO":
                return FoundPolicyMoFragment.newInstance(position);
            case "FR":
                return FoundPolicyFrFragment.newInstance(position);
        }

        // Any unlisted code falls back to the PA fragment; for example, code "XX" at index 3 gets
        // FoundPolicyPaFragment.newInstance(3).
        return FoundPolicyPaFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // The page count equals the number of policies copied at construction.
        if (policyList == null) {
            return 0;
        }

        if (policyList.size() == 0) {
            return 0;
        }

        return policyList.size();
    }
}
