/*
 * Shows the coverage rows held in SingletonPA in a RecyclerView and turns taps on them into edits
 * of that shared state. Rows whose index is below the size of the package selection list act as
 * mutually exclusive packages, while later rows toggle on and off on their own. Each tap sets
 * selection flags to "Y" or null, may reset linked discount entries, and grows or shrinks stored
 * view-pager heights through getHeightLayoutPa, which sizes a block of coverage lines with
 * convertDpToPx. After each change the adapter is redrawn and ProductYourSelfPAActivity recomputes
 * the net premium.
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

import com.google.gson.Gson;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.pa.activity.ProductYourSelfPAActivity;
import th.co.valrobex.smkall.pa.adapter.CoverageYourselfAdapter;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Fragment keeps no selection data of its own; every flag and height it changes lives in
 * SingletonPA and is read back through the static ProductYourSelfPAActivity calls.
 */
public class CoverageYourselfFragment extends Fragment {

    /**
     * Click callback built in initRecyclerView and passed to the adapter; its onClick receives the
     * tapped row position.
     */
    private ItemClickCallBack listener;
    /**
     * Kept as a field so the click handler can redraw the list after editing SingletonPA.
     */
    private CoverageYourselfAdapter adapter;

    private RecyclerView recyclerview;

    /**
     * The arguments bundle is empty, and the fragment reads nothing from it; all its data comes
     * from SingletonPA.
     */
    public static CoverageYourselfFragment newInstance() {
        CoverageYourselfFragment fragment = new CoverageYourselfFragment();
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_coverage_yourself, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * View lookup must run first, since initRecyclerView configures the recyclerview field that
     * initFindViewById sets.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewById(rootView);
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Nested scrolling is turned off so the list does not scroll by itself inside a scrolling
        // parent.
        ViewCompat.setNestedScrollingEnabled(recyclerview, false);
        recyclerview.setHasFixedSize(true);

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // Rows at or past the package count are optional items that toggle; earlier rows
                // are packages. Example: with 2 packages, a tap on row 3 takes this branch and a
                // tap on row 1 takes the package branch.
                if(position >= SingletonPA.getInstance().getPackageSelectYourSelfList().size()){
                    // A nonblank selected value means the row is on, so this tap turns it off;
                    // height is removed only when the first sub-coverage has display flag "Y", the
                    // same case in which turning it on added height.
                    if(!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(position).getSelected())){
                        SingletonPA.getInstance().getCoverageYourselfList().get(position).setSelected(null);
                        if (SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage() != null) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag())) {
                                if (SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag().equals("Y")) {
                                    getHeightLayoutPa(SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().size(), 0, "hide");
                                }
                            }

                        }
                    }else {
                        // Turning a row on also marks its first sub-coverage. With display flag
                        // "Y" the pager grows to show the sub-coverages; with any other nonblank
                        // flag every sub-coverage is marked selected; with a blank flag only the
                        // first stays marked.
                        SingletonPA.getInstance().getCoverageYourselfList().get(position).setSelected("Y");
                        if (SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage() != null) {
                            SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(0).setSelected("Y");
                            if (SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage() != null) {
                                if(!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag())) {
                                    if (SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(0).getDisplayFlag().equals("Y")) {
                                        getHeightLayoutPa(SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().size(), 0, "show");
                                    } else {
                                        for (int j = 0; j < SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().size(); j++) {
                                            SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(j).setSelected("Y");
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Discount entries whose refCoverType equals this row's nmtCode are reset
                    // whichever way the row was toggled: their sub-coverage selections are
                    // cleared, their height is removed if they were on, and they are deselected.
                    if(!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(position).getNmtCode())){
                        if(SingletonPA.getInstance().getDiscountYourselfList() != null){
                            if(SingletonPA.getInstance().getDiscountYourselfList().size() > 0){
                                for(int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++){
                                    if(!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(i).getRefCoverType())){
                                        if(SingletonPA.getInstance().getCoverageYourselfList().get(position).getNmtCode().equals(SingletonPA.getInstance().getDiscountYourselfList().get(i).getRefCoverType())){

                                            if(SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage() != null){
                                                if(SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().size() > 0){
                                                    if(!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().get(0).getDisplayFlag())){
                                                        for(int k = 0; k < SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().size(); k++){
                                                            SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().get(k).setSelected(null);
                                                        }
                                                    }
                                                }
                                            }
                                            // The discount's selection is read before it is
                                            // cleared below, so its height is subtracted only for
                                            // a discount that was actually on.
                                            if(!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(i).getSelected())){
                                                if(SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage() != null) {
                                                    if (SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().size() > 0) {
                                                        getHeightLayoutPa(SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().size(), 2, "hide");
                                                    }
                                                }
                                            }
                                            SingletonPA.getInstance().getDiscountYourselfList().get(i).setSelected(null);

                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Dumps every coverage row as JSON at error log level.
                    Gson gson1 = new Gson();
                    for (int f = 0; f < SingletonPA.getInstance().getCoverageYourselfList().size(); f++) {
                        Log.e("c", gson1.toJson(SingletonPA.getInstance().getCoverageYourselfList().get(f)));
                    }

                    // The redraw must follow the state edits, and the premium is then recomputed
                    // from the updated selections.
                    adapter.notifyDataSetChanged();
                    ProductYourSelfPAActivity.calPremiumNet();

                }else {
                    // Tapping the package that is already selected does nothing; only an
                    // unselected package resets the state.
                    if (StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(position).getSelected())) {

                        // Every coverage, expand-coverage and discount entry loses both its
                        // selection and its sub-coverage list, so nothing from the previous
                        // package carries over.
                        for (int k = 0; k < SingletonPA.getInstance().getCoverageYourselfList().size(); k++) {
                            SingletonPA.getInstance().getCoverageYourselfList().get(k).setSelected(null);
                            SingletonPA.getInstance().getCoverageYourselfList().get(k).setCoverage(null);
                        }
                        for (int k = 0; k < SingletonPA.getInstance().getExpandCoverageYourselfList().size(); k++) {
                            SingletonPA.getInstance().getExpandCoverageYourselfList().get(k).setSelected(null);
                            SingletonPA.getInstance().getExpandCoverageYourselfList().get(k).setCoverage(null);
                        }
                        for (int k = 0; k < SingletonPA.getInstance().getDiscountYourselfList().size(); k++) {
                            SingletonPA.getInstance().getDiscountYourselfList().get(k).setSelected(null);
                            SingletonPA.getInstance().getDiscountYourselfList().get(k).setCoverage(null);
                        }

                        // Only the tapped package is marked "Y" and reported through
                        // setSelectPackageChange with its nmtCode; every other package has its
                        // height removed. Both height changes run only for entries whose coverage
                        // list is non-null and non-empty when checked.
                        for (int j = 0; j < SingletonPA.getInstance().getPackageSelectYourSelfList().size(); j++) {
                            Log.e("positionn", j + "/" + position);
                            if (j == position) {
                                Gson gson1 = new Gson();
                                SingletonPA.getInstance().getCoverageYourselfList().get(j).setSelected("Y");
                                ProductYourSelfPAActivity.setSelectPackageChange(SingletonPA.getInstance().getCoverageYourselfList().get(j).getNmtCode());
                                if(SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage() != null) {
                                    if(SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().size() > 0) {
                                        getHeightLayoutPa(SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().size(), 0, "show");
                                    }
                                }
                            } else {

                                if(SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage() != null){
                                    if(SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().size() > 0){
                                        getHeightLayoutPa(SingletonPA.getInstance().getCoverageYourselfList().get(j).getCoverage().size(), 0, "hide");
                                    }
                                }
                            }

                        }

                        // Discounts are deselected again here, and sub-coverage selections are
                        // cleared for any discount whose first sub-coverage has a nonblank display
                        // flag.
                        if(SingletonPA.getInstance().getDiscountYourselfList() != null){
                            if(SingletonPA.getInstance().getDiscountYourselfList().size() > 0){
                                for(int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++){
                                    SingletonPA.getInstance().getDiscountYourselfList().get(i).setSelected(null);
                                    if(SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage() != null) {
                                        if (SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().size() > 0) {
                                            if (!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().get(0).getDisplayFlag())) {
                                                for (int j = 0; j < SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().size(); j++) {
                                                    SingletonPA.getInstance().getDiscountYourselfList().get(i).getCoverage().get(j).setSelected(null);
                                                }
                                            }

                                        }
                                    }
                                }
                            }
                        }
                        // The first two log lines index entries 0 and 1 directly, so this path
                        // expects at least two coverage rows.
                        Gson gson = new Gson();
                        Log.e("cover1", gson.toJson(SingletonPA.getInstance().getCoverageYourselfList().get(0)));
                        Log.e("cover2", gson.toJson(SingletonPA.getInstance().getCoverageYourselfList().get(1)));
                        Log.e("coverrrrrr", gson.toJson(SingletonPA.getInstance().getCoverageYourselfList()));
                        // After the redraw and the premium recalculation, the host activity
                        // rebuilds its list data; the cast means the host must be a
                        // ProductYourSelfPAActivity.
                        adapter.notifyDataSetChanged();
                        ProductYourSelfPAActivity.calPremiumNet();
                        ((ProductYourSelfPAActivity) getActivity()).setListDataForRecyclerView();
                    }
                }

            }
        };

        // The adapter is built from SingletonPA's coverage list, the same list the click handler
        // edits, and the handler calls notifyDataSetChanged after each edit.
        adapter = new CoverageYourselfAdapter(listener, SingletonPA.getInstance().getCoverageYourselfList(), Contextor.getInstance().getContext(), 0);
        adapter.notifyDataSetChanged();
        recyclerview.setAdapter(adapter);
        // The premium is computed once when the list is first set up, before any tap.
        ProductYourSelfPAActivity.calPremiumNet();
    }

    /**
     * Adds or removes the pixel height of size coverage lines from stored pager heights: postion 0
     * is the coverage pager, 1 the expand-coverage pager, and 2 both the discount-choice and
     * discount pagers. Any other type or postion changes nothing, yet setUpHeightViewPager still
     * runs.
     */
    private void getHeightLayoutPa(int size, Integer postion, String type) {
        //size coverage of coverage type
        int sizeDpLineMargin = 1;
        int sizeDpitem = 10;
        int sizeMarginItem = 10;

        // Example at density 2 with size 3: 10*2*1 + 10*2*3 + 300 = 380 px. Show and hide use the
        // same formula, so hiding the same count exactly undoes an earlier show.
        int carverageSize = convertDpToPx(getContext(), sizeDpitem, sizeDpLineMargin, sizeMarginItem, size);

        if (type.equals("show")) {
            if (postion == 0) {
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() + carverageSize);
            } else if (postion == 1) {
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() + carverageSize);
            } else if (postion == 2) {
                SingletonPA.getInstance().saveHeightDiscountChoiceYourselfViewpager(SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager() + carverageSize);
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() + carverageSize);
            }

        } else if (type.equals("hide")) {
            if (postion == 0) {
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() - carverageSize);
            } else if (postion == 1) {
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() - carverageSize);
            } else if (postion == 2) {
                SingletonPA.getInstance().saveHeightDiscountChoiceYourselfViewpager(SingletonPA.getInstance().getHeightDiscountChoiceYourselfViewpager() - carverageSize);
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() - carverageSize);
            }

        }
        // Applies the stored heights to the pagers after every call, whether or not any height
        // changed.
        ProductYourSelfPAActivity.setUpHeightViewPager();

    }

    /**
     * Only the margin term scales with size; the item term is multiplied by sizeDpLineMargin just
     * once. Returns 0 when sizeDpLineMargin or size is zero or negative, so an empty coverage
     * count leaves heights unchanged; Math.round gives the nearest int.
     */
    public int convertDpToPx(Context context, int sizeDpitem, int sizeDpLineMargin, int sizeMarginItem, int size) {
        // item height plus margins per item, plus a fixed extra of 300px
        if (sizeDpLineMargin > 0 && size > 0) {
            return Math.round(sizeDpitem * context.getResources().getDisplayMetrics().density * sizeDpLineMargin + sizeMarginItem * context.getResources().getDisplayMetrics().density * size + 300.0F);
        } else {
            return 0;
        }
    }

    private void initFindViewById(View view) {
        recyclerview = view.findViewById(R.id.recyclerview);
    }
}
