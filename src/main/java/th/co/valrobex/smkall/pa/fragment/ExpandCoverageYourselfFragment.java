/*
 * Shows the expanded coverage list for yourself, held in SingletonPA, as a RecyclerView and
 * toggles entries on tap. Each tap writes the selection back into the shared list and may mark
 * coverages selected. It may also grow or shrink the view pager heights stored in SingletonPA
 * before ProductYourSelfPAActivity reapplies them. The adapter is then redrawn and the activity
 * recalculates the net premium. The adapter keeps the list it was built with until the view is
 * recreated, because no lifecycle method here rebinds it.
 */
package th.co.valrobex.smkall.pa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.pa.activity.ProductYourSelfPAActivity;
import th.co.valrobex.smkall.pa.adapter.CoverageYourselfAdapter;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

public class ExpandCoverageYourselfFragment extends Fragment {

    private RecyclerView recyclerview;

    /**
     * Built once in initRecyclerView over the expanded coverage list from SingletonPA.
     */
    private CoverageYourselfAdapter adapter;
    private ItemClickCallBack listener;

    public ExpandCoverageYourselfFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; the fragment reads everything from SingletonPA.
     */
    public static ExpandCoverageYourselfFragment newInstance() {
        ExpandCoverageYourselfFragment fragment = new ExpandCoverageYourselfFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_expand_coverage_yourself, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewById(rootView);
        // Needs the recyclerview field that initFindViewById has just set.
        initRecyclerView();
    }

    private void initRecyclerView() {

        // Nested scrolling off leaves scrolling to an enclosing container. Fixed size means item
        // changes don't resize the RecyclerView.
        ViewCompat.setNestedScrollingEnabled(recyclerview, false);
        recyclerview.setHasFixedSize(true);

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // Selected entries are turned off here. Height is taken back only when the first
                // coverage's display flag is "Y", the same case in which selection added it.
                if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getSelected())) {
                    SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).setSelected(null);
                    if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage() != null) {
                        // A non-null coverage list must contain at least one entry, or get(0)
                        // throws IndexOutOfBoundsException.
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag()) && SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag().equals("Y")) {
                            getHeightLayoutPa(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().size(), 1, "hide");
                        }
                    }
                } else {
                    // Turning on always marks the first coverage. A "Y" display flag grows the
                    // page by the coverage count, any other non-blank flag selects every coverage,
                    // and a blank flag leaves only the first one marked.
                    SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).setSelected("Y");
                    if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage() != null) {
                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(0).setSelected("Y");
                        if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage() != null) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag())) {
                                if (SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag().equals("Y")) {
                                    getHeightLayoutPa(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().size(), 1, "show");
                                } else {
                                    for (int i = 0; i < SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().size(); i++) {
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(i).setSelected("Y");
                                    }
                                }
                            }
                        }
                    }
                }

                // Redraws every row, then has the activity recompute the net premium.
                adapter.notifyDataSetChanged();

                ProductYourSelfPAActivity.calPremiumNet();
            }
        };

        // The final 1 matches the position that taps pass to getHeightLayoutPa for this list.
        adapter = new CoverageYourselfAdapter(listener, SingletonPA.getInstance().getExpandCoverageYourselfList(), Contextor.getInstance().getContext(), 1);
        adapter.notifyDataSetChanged();
        recyclerview.setAdapter(adapter);
    }

    // Grows or shrinks the stored view pager height of the given tab when a coverage group is shown or hidden
    private void getHeightLayoutPa(int size, Integer position, String state) {

        // The step is 10dp, plus 10dp per coverage, plus 300px. For example, density 3.0 and 2
        // coverages give 10*3*1 + 10*3*2 + 300 = 390 px, and "hide" removes the same 390.
        int showPopup = convertDpToPx(getContext(), 10, 1, 10, size);

        // Any state other than "show" or "hide" leaves the heights unchanged, but they are still
        // reapplied at the end.
        if (state.equals("show")) {

            if (position == 0) {
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() + showPopup);
            } else if (position == 1) {
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() + showPopup);
            } else if (position == 2) {
                // Position 2 adjusts only the discount height here; the discount fragment's
                // version also moves the discount choice height.
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() + showPopup);
            }

        } else if (state.equals("hide")) {

            if (position == 0) {
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() - showPopup);
            } else if (position == 1) {
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() - showPopup);
            } else if (position == 2) {
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() - showPopup);
            }

        }

        // Runs for every call, so the activity applies whatever heights are now stored.
        ProductYourSelfPAActivity.setUpHeightViewPager();
    }

    /**
     * Returns 0 unless both multipliers are positive, so zero coverages means no height change.
     * The fixed 300 is added unscaled, and the float result is rounded to the nearest int.
     */
    public int convertDpToPx(Context context, int dpn, int multin, int dpdef, int multdef) {
        if (multin > 0 && multdef > 0) {
            float px = dpn * context.getResources().getDisplayMetrics().density * multin
                    + dpdef * context.getResources().getDisplayMetrics().density * multdef
                    + 300;
            return Math.round(px);
        } else {
            return 0;
        }
    }

    private void initFindViewById(View rootView) {
        recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
    }
}
