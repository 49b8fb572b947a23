/*
 * Hosts three policy pages (coverage, document and history) in a ViewPager linked to a TabLayout.
 * The pager opens on the middle page, and the selected tab shows an orange icon while the others
 * show blue. While the fragment is resumed, a global-layout listener resizes the pager to a height
 * stored in Singleton for the page now shown. The field pageShow connects the two parts: the tab
 * listener writes it and the layout listener reads it. The layout listener is added in onResume
 * and removed in onPause.
 */
package th.co.valrobex.smkall.profile.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.profile.adapter.PolicyProfileAdapter;
import th.co.valrobex.smkall.service.common.model.Singleton;

public class MainPagerPolicyFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Kept so onPause can remove the same listener instance it added; it is null whenever the
     * fragment is not resumed.
     */
    private ViewTreeObserver.OnGlobalLayoutListener heightListener;
    /**
     * Index of the page now shown. It starts at 1 to match setCurrentItem(1), so the first layout
     * pass uses the document page height.
     */
    private int pageShow = 1;
    /**
     * Parallel arrays indexed by tab position: blue icons for unselected tabs and orange icons for
     * the selected one.
     */
    private int[] tabIcon = {R.drawable.ic_coverage_profile_blue, R.drawable.ic_policy_profile_blue, R.drawable.ic_history_profile_blue};
    private int[] tabIconSelect = {R.drawable.ic_coverage_profile_orange, R.drawable.ic_policy_profile_orange, R.drawable.ic_history_profile_orange};

    public static MainPagerPolicyFragment newInstance() {
        MainPagerPolicyFragment fragment = new MainPagerPolicyFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The restore method is empty, so nothing is restored from saved state; the pager always
        // rebuilds starting on page 1.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_pager_policy, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewByID(view);
        initViewPager();
    }

    /**
     * The adapter must be set before setupWithViewPager so tabs are created from its pages, and
     * those tabs must exist before setupTabIcons, or getTabAt would return null.
     */
    private void initViewPager() {
        addTabs(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();
    }

    /**
     * The listener runs on every layout pass of the view tree, so the pager height follows
     * pageShow as soon as the tab changes.
     */
    private void setUpHeightViewPager() {
        ViewTreeObserver vto = viewPager.getViewTreeObserver();
        heightListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // New params replace whatever the layout file set for the pager, so any margins or
                // weight it had are not carried over.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                int vWidth = viewPager.getWidth();
                // Stays 1 pixel if pageShow falls outside 0 to 2.
                int vHeight = 1;

                // Height comes from the page currently shown
                if(pageShow == 0) vHeight = Singleton.getInstance().getHeightPolicyCoverageProfileViewpager();
                else if(pageShow == 1) vHeight =  Singleton.getInstance().getHeightPolicyDocumentProfileViewpager();
                else if(pageShow == 2) vHeight = Singleton.getInstance().getHeightPolicyClaimProfileViewpager();

                // The width is kept at the pager's current measured width; only the height changes
                // per page.
                params.width = vWidth;
                params.height = vHeight;
                viewPager.setLayoutParams(params);
            }
        };
        vto.addOnGlobalLayoutListener(heightListener);
    }

    private void addTabs(ViewPager pager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        PolicyProfileAdapter adapter = new PolicyProfileAdapter(getChildFragmentManager());
        adapter.addFrag(new CoveragePolicyProfileFragment(), getResources().getString(R.string.tab_coverage_policy_profile));
        adapter.addFrag(new DocumentPolicyProfileFragment(), getResources().getString(R.string.tab_document_policy_profile));
        adapter.addFrag(new HistoryPolicyProfileFragment(), getResources().getString(R.string.tab_history_policy_profile));
        pager.setAdapter(adapter);
        // Opens on the document page, which is why setupTabIcons starts tab 1 with its orange
        // icon.
        pager.setCurrentItem(1);
    }

    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcon[0]);
        tabLayout.getTabAt(1).setIcon(tabIconSelect[1]);
        tabLayout.getTabAt(2).setIcon(tabIcon[2]);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Each selection makes the chosen tab orange and the other two blue; e.g. choosing tab 2
        // sets pageShow to 2, and the next layout pass uses the claim page height.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 0) {
                    pageShow = 0;
                    tabLayout.getTabAt(0).setIcon(tabIconSelect[0]);
                } else {
                    tabLayout.getTabAt(0).setIcon(tabIcon[0]);
                }
                if(tab.getPosition() == 1) {
                    pageShow = 1;
                    tabLayout.getTabAt(1).setIcon(tabIconSelect[1]);
                } else {
                    tabLayout.getTabAt(1).setIcon(tabIcon[1]);
                }
                if(tab.getPosition() == 2) {
                    pageShow = 2;
                    tabLayout.getTabAt(2).setIcon(tabIconSelect[2]);
                } else {
                    tabLayout.getTabAt(2).setIcon(tabIcon[2]);
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initFindViewByID(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume, because onPause removes the listener and clears the field.
        setUpHeightViewPager();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers a pause that happens while no listener is registered.
        if (heightListener != null) {
            viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(heightListener);
            heightListener = null;
        }
    }
}
