package th.co.valrobex.smkall.contact.adapter;

import androidx.fragment.app.FragmentManager;

import th.co.valrobex.smkall.tracking.adapter.TrackingPagerAdapter;

/**
 * Tab pages in the order they are added, each with its tab title.
 */
public class SearchGarageContactAdapter extends TrackingPagerAdapter {

    public SearchGarageContactAdapter(FragmentManager fm) {
        super(fm);
    }
}
