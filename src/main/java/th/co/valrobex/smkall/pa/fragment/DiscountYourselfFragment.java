/*
 * Shows the discount list for yourself, held in SingletonPA, as a RecyclerView and lets the user
 * turn each entry on or off. A tap flips the entry's selected flag between "Y" and null in the
 * shared list, and may mark its coverages selected. It may also grow or shrink the view pager
 * heights stored in SingletonPA and ask ProductYourSelfPAActivity to reapply them. After each tap
 * the adapter is redrawn and the activity's static net premium calculation runs. onResume relies
 * on the adapter built in onCreateView and rebinds it to the list the singleton holds at that
 * moment.
 */
package th.co.valrobex.smkall.pa.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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

public class DiscountYourselfFragment extends Fragment {

    private RecyclerView recyclerview;

    /**
     * Created in initRecyclerView over the shared discount list, and pointed again at the
     * singleton's current list on every onResume.
     */
    private CoverageYourselfAdapter adapter;
    private ItemClickCallBack listener;

    public DiscountYourselfFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; all data comes from SingletonPA instead.
     */
    public static DiscountYourselfFragment newInstance() {
        DiscountYourselfFragment fragment = new DiscountYourselfFragment();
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
        final View view = inflater.inflate(R.layout.fragment_discount_yourself, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewById(rootView);
        // Must run after initFindViewById, because it configures the recyclerview field that the
        // lookup sets.
        initRecyclerView();
    }

    private void initRecyclerView() {

        // With nested scrolling off, an enclosing scroll container does the scrolling. Fixed size
        // tells RecyclerView that item changes don't alter its own size.
        ViewCompat.setNestedScrollingEnabled(recyclerview, false);
        recyclerview.setHasFixedSize(true);

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // A non-blank selected flag means the entry is on, so this branch turns it off.
                // Height was added on selection only when the first coverage's display flag is
                // "Y", so only then is the same amount taken back, using the same coverage count.
                if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(position).getSelected())) {
                    SingletonPA.getInstance().getDiscountYourselfList().get(position).setSelected(null);
                    if (SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage() != null) {
                        // A non-null coverage list must hold at least one entry; get(0) on an
                        // empty list throws IndexOutOfBoundsException.
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(0).getDisplayFlag()) && SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(0).getDisplayFlag().equals("Y")) {
                            getHeightLayoutPa(SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().size(), 2, "hide");
                        }
                    }
                } else {
                    // Turning on always marks the first coverage selected. A display flag of "Y"
                    // grows the page height by the coverage count. Any other non-blank flag marks
                    // every coverage selected instead. A blank flag leaves only the first coverage
                    // marked.
                    SingletonPA.getInstance().getDiscountYourselfList().get(position).setSelected("Y");
                    if (SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage() != null) {
                        SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(0).setSelected("Y");
                        if (SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage() != null) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(0).getDisplayFlag())) {
                                if (SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(0).getDisplayFlag().equals("Y")) {
                                    getHeightLayoutPa(SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().size(), 2, "show");
                                } else {
                                    for (int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().size(); i++) {
                                        SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(i).setSelected("Y");
                                    }
                                }
                            }
                        }
                    }
                }

                // Redraws every row after the shared list changed, then has the activity recompute
                // the net premium.
                adapter.notifyDataSetChanged();

                ProductYourSelfPAActivity.calPremiumNet();
            }
        };

        // The final 2 is the same value that taps pass to getHeightLayoutPa as this list's
        // position.
        adapter = new CoverageYourselfAdapter(listener, SingletonPA.getInstance().getDiscountYourselfList(), Contextor.getInstance().getContext(), 2);
        adapter.notifyDataSetChanged();
        recyclerview.setAdapter(adapter);

    }

    // Grows or shrinks the stored view pager height of the given tab when a coverage group is shown or hidden
    private void getHeightLayoutPa(int size, Integer position, String state) {

        // The step is 10dp, plus 10dp per coverage, plus 300px. For example, density 2.0 and 3
        // coverages give 10*2*1 + 10*2*3 + 300 = 380 px. "hide" subtracts exactly what "show"
        // added for the same size, so a paired show and hide cancel out.
        int showPopup = convertDpToPx(getContext(), 10, 1, 10, size);

        // A state other than "show" or "hide" changes no height, but the activity still reapplies
        // the heights below.
        if (state.equals("show")) {

            if (position == 0) {
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() + showPopup);
            } else if (position == 1) {
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() + showPopup);
            } else if (position == 2) {
                // Position 2 moves both the discount choice height and the discount height by the
                // same step.
                SingletonPA.getInstance().saveHeightDiscountChoiceYourselfViewpager(SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager() + showPopup);
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() + showPopup);
            }

        } else if (state.equals("hide")) {

            if (position == 0) {
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() - showPopup);
            } else if (position == 1) {
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() - showPopup);
            } else if (position == 2) {
                SingletonPA.getInstance().saveHeightDiscountChoiceYourselfViewpager(SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager() - showPopup);
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() - showPopup);
            }

        }

        Log.e("heightttt", SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager() + "/");

        // Runs on every call, so the activity applies the stored heights just saved.
        ProductYourSelfPAActivity.setUpHeightViewPager();
    }

    /**
     * Returns 0 when either multiplier is zero or negative, so a group with no coverages changes
     * no height. The 300 is added after scaling, so density does not multiply it. The float sum is
     * rounded to the nearest int.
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

    @Override
    public void onResume() {

        // Rebinds to the list SingletonPA holds now, so changes made while this page was paused
        // are drawn before the list is shown again.
        adapter.setCoverageNewList(SingletonPA.getInstance().getDiscountYourselfList());
        adapter.notifyDataSetChanged();
        recyclerview.setVisibility(View.VISIBLE);

        super.onResume();
    }

    @Override
    public void onPause() {
        // Hidden while paused; onResume refreshes the data and then makes it visible.
        recyclerview.setVisibility(View.GONE);
        super.onPause();
    }
}
