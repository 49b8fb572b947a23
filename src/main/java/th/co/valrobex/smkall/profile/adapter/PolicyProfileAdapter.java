package th.co.valrobex.smkall.profile.adapter;

import androidx.fragment.app.FragmentManager;

import th.co.valrobex.smkall.tracking.adapter.TrackingPagerAdapter;

/**
 * Tab pages in the order they are added, each with its tab title.
 */
public class PolicyProfileAdapter extends TrackingPagerAdapter {

    public PolicyProfileAdapter(FragmentManager fm) {
        super(fm);
    }
}
