/*
 * Binds the top-level coverage rows for one of three pages, picked by page (0, 1 or 2), and each
 * page matches its own list held in SingletonPA. A row whose selected value is non-blank gets a
 * green check and a nested CoverageRadioYourselfAdapter over its sub-options. The first
 * sub-option's display flag decides whether that nested list is shown. Tapping a sub-option runs a
 * listener built during binding, which writes the choice into both this adapter's list and the
 * page's singleton list. It then rebinds every row and calls
 * ProductYourSelfPAActivity.calPremiumNet. A deselected row whose nested list was visible is
 * collapsed, and its sub-options are cleared in the singleton list.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.callback.RecyclerCilckListPositionCallback;
import th.co.valrobex.smkall.pa.activity.ProductYourSelfPAActivity;
import th.co.valrobex.smkall.pa.holder.CoverageYourselfHolder;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel.Coverage;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class CoverageYourselfAdapter extends RecyclerView.Adapter<CoverageYourselfHolder> implements RecyclerCilckListPositionCallback {

    /**
     * listener handles taps on top-level rows. listenerRad is rebuilt on each bind of a selected
     * row for its sub-option taps.
     */
    private ItemClickCallBack listener, listenerRad;
    private List<Coverage> coverageList;
    private Context context;
    /**
     * Picks the SingletonPA list that sub-option changes are mirrored into: 0 is coverage, 1 is
     * expand coverage, and 2 is discount. Any other value changes only this adapter's list.
     */
    private Integer page;
    /**
     * Holds the nested adapter made by the latest bind. Each selected row gets a fresh one.
     */
    private CoverageRadioYourselfAdapter adapter;
    private List<Integer> row_index;

    public CoverageYourselfAdapter(ItemClickCallBack listener, List<Coverage> coverageList, Context context, Integer page) {
        this.listener = listener;
        this.coverageList = coverageList;
        this.context = context;
        this.page = page;
    }

    @Override
    public CoverageYourselfHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coverage_by_yourself, viewGroup, false);
        CoverageYourselfHolder vh = new CoverageYourselfHolder(v, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(CoverageYourselfHolder holder, int position) {
        // Used only inside the sub-option listener to log discount entries as JSON.
        Gson gson = new Gson();
        holder.getTxtTitle().setText(coverageList.get(position).getDesc());
        holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_gray));
        // A non-blank selected value marks the parent as chosen. Only chosen parents get a nested
        // list and a sub-option listener.
        if(!StringUtils.isBlank(coverageList.get(position).getSelected())){
            holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_done_green));
                // The display flag is read only from the first sub-option and decides for the
                // whole group.
                if(coverageList.get(position).getCoverage() != null && coverageList.get(position).getCoverage().size() > 0){
                    if(!StringUtils.isBlank(coverageList.get(position).getCoverage().get(0).getDisplayFlag())){
                            // If the flag is "Y", the nested list is made visible. Any other
                            // non-blank value hides it. A blank flag leaves the visibility as it
                            // was.
                            if(coverageList.get(position).getCoverage().get(0).getDisplayFlag().equals("Y")){
                                holder.getRecyclerview().setVisibility(View.VISIBLE);
                            }else {
                                // Sub-options are hidden, so all of them count as selected
                                holder.getRecyclerview().setVisibility(View.GONE);
                                // Writes "Y" into this adapter's Coverage objects. The singleton
                                // list sees it only if it holds the same objects.
                                for(int i = 0; i < coverageList.get(position).getCoverage().size(); i++){
                                    coverageList.get(position).getCoverage().get(i).setSelected("Y");
                                }
                            }
                    }
                }
                // Nested scrolling is turned off so the outer scroll container handles scrolling
                // instead of the inner list.
                ViewCompat.setNestedScrollingEnabled(holder.getRecyclerview(), false);
                holder.getRecyclerview().setHasFixedSize(true);
                holder.getRecyclerview().setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                // Single choice: clear the previous selection, then toggle the tapped option
                listenerRad = new ItemClickCallBack() {
                    @Override
                    public void onClick(View view, int position2) {
                        // For each page, the loop first clears every sub-option the singleton
                        // marks as selected, in both lists at the same index. Then it flips the
                        // tapped one by checking this adapter's copy.
                        if(page == 0){
                            if(SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage() != null){
                                for(int i  = 0; i < SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().size(); i++){
                                    if(!StringUtils.isBlank(SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(i).getSelected())){
                                        coverageList.get(position).getCoverage().get(i).setSelected(null);
                                        SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(i).setSelected(null);
                                    }
                                }
                            }
                            // Trace: options 0 and 1, with 1 already "Y" in both lists, and 1 is
                            // tapped. The loop nulls option 1, this check then finds it blank, and
                            // it is set back to "Y". So re-tapping the chosen option keeps it
                            // chosen.
                            if(StringUtils.isBlank(coverageList.get(position).getCoverage().get(position2).getSelected())){
                                coverageList.get(position).getCoverage().get(position2).setSelected("Y");
                                SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(position2).setSelected("Y");
                            }else {
                                coverageList.get(position).getCoverage().get(position2).setSelected(null);
                                SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(position2).setSelected(null);
                            }
                        }else if(page == 1){
                            if(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage() != null){
                                for(int i  = 0; i < SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().size(); i++){
                                    if(!StringUtils.isBlank(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(i).getSelected())){
                                        coverageList.get(position).getCoverage().get(i).setSelected(null);
                                        SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(i).setSelected(null);
                                    }
                                }
                            }
                            if(StringUtils.isBlank(coverageList.get(position).getCoverage().get(position2).getSelected())){
                                coverageList.get(position).getCoverage().get(position2).setSelected("Y");
                                SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(position2).setSelected("Y");
                            }else {
                                coverageList.get(position).getCoverage().get(position2).setSelected(null);
                                SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(position2).setSelected(null);
                            }
                        }else if(page == 2){
                            if(SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage() != null){
                                for(int i  = 0; i < SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().size(); i++){
                                    if(!StringUtils.isBlank(SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(i).getSelected())){
                                        coverageList.get(position).getCoverage().get(i).setSelected(null);
                                        SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(i).setSelected(null);
                                    }
                                }
                            }
                            if(StringUtils.isBlank(coverageList.get(position).getCoverage().get(position2).getSelected())){
                                coverageList.get(position).getCoverage().get(position2).setSelected("Y");
                                SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(position2).setSelected("Y");
                            }else {
                                coverageList.get(position).getCoverage().get(position2).setSelected(null);
                                SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(position2).setSelected(null);
                            }
                        }
                        // Logs every discount-page entry whatever page this adapter serves.
                        for(int i = 0; i < SingletonPA.getInstance().getDiscountYourselfList().size(); i++){
                            Log.e("disssss", gson.toJson(SingletonPA.getInstance().getDiscountYourselfList().get(i)));
                        }
                        // Rebinds all parent rows, which rebuilds each nested adapter so the radio
                        // icons match the new selected values.
                        notifyDataSetChanged();
                        // A static call, so it does not depend on any activity instance held here.
                        ProductYourSelfPAActivity.calPremiumNet();
                    }
                };
                // The nested adapter gets the same sub-option list object. Its icons read the
                // selected values that listenerRad writes.
                adapter = new CoverageRadioYourselfAdapter(coverageList.get(position).getCoverage(), context, listenerRad);
                adapter.notifyDataSetChanged();
                holder.getRecyclerview().setAdapter(adapter);
        }else {
            // Reached for unchosen rows. Only a currently visible nested list triggers the
            // collapse and clearing. Rows whose list is already gone are left as they are.
            if(holder.getRecyclerview().getVisibility() == View.VISIBLE){
                holder.getRecyclerview().setVisibility(View.GONE);
                // Clears only the singleton's sub-option selections. This adapter's own Coverage
                // objects are left alone unless the two lists share them.
                if(page == 0){
                    if(SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage() != null){
                        for(int i  = 0; i < SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().size(); i++){
                            SingletonPA.getInstance().getCoverageYourselfList().get(position).getCoverage().get(i).setSelected(null);
                        }
                    }
                }else if(page == 1){
                    if(SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage() != null){
                        for(int i  = 0; i < SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().size(); i++){
                            SingletonPA.getInstance().getExpandCoverageYourselfList().get(position).getCoverage().get(i).setSelected(null);
                        }
                    }
                }else if(page == 2){
                    if(SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage() != null){
                        for(int i  = 0; i < SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().size(); i++){
                            SingletonPA.getInstance().getDiscountYourselfList().get(position).getCoverage().get(i).setSelected(null);
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a visible row count into pixels, then adds it to the page's stored viewpager height
     * for "show" or subtracts it for "hide". Finally it asks the activity to resize the viewpager.
     * Any other method value leaves the heights unchanged but still triggers the resize.
     */
    private void getHeightLayoutPa(int countRecycler, Integer page, String method){
      // With a density of 2 and a countRecycler of 3, this gives 28·2·1 + 28·2·3 + 300 = 56 + 168
      // + 300 = 524 px.
      int heightExpand = convertDpToPx(context, 28, 1, 28, countRecycler);
        if(method.equals("show")){
            if(page == 0){
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() + heightExpand);
            }else if(page == 1){
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() + heightExpand);
            }else if(page == 2){
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() + heightExpand);
            }
        }else if(method.equals("hide")){
            if(page == 0){
                SingletonPA.getInstance().saveHeightCoverageYourselfViewpager(SingletonPA.getInstance().getHeightCoverageYourselfViewpager() - heightExpand);
            }else if(page == 1){
                SingletonPA.getInstance().saveHeightExpandCoverageYourselfViewpager(SingletonPA.getInstance().getHeightExpandCoverageYourselfViewpager() - heightExpand);
            }else if(page == 2){
                SingletonPA.getInstance().saveHeightDiscountYourselfViewpager(SingletonPA.getInstance().getHeightDiscountYourselfViewpager() - heightExpand);
            }
        }
        ProductYourSelfPAActivity.setUpHeightViewPager();
    }


    /**
     * Computes the dp height times density times positionCount, plus recyclerItem times density
     * times recyclerSize, plus a fixed 300 px, rounded to the nearest int. It returns 0 when
     * either count is zero or negative.
     */
    public int convertDpToPx(Context context, int dp, int positionCount, int recyclerItem, int recyclerSize) {
        if(positionCount > 0 && recyclerSize > 0){
            return Math.round(dp * (context.getResources().getDisplayMetrics().density) * positionCount
                    + recyclerItem * (context.getResources().getDisplayMetrics().density) * recyclerSize
                    + 300);
        }else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        if(coverageList == null){
            return 0;
        }else if(coverageList.size() == 0){
            return 0;
        }
        return coverageList.size();
    }

    public void setCoverageNewList(List<Coverage> coverageNewList){
        // Copies into a new ArrayList, so later adds or removes on the caller's list do not change
        // this adapter. The Coverage objects inside are still shared.
        coverageList = new ArrayList<>();
        coverageList.addAll(coverageNewList);
        notifyDataSetChanged();
    }

    @Override
    public void setSelectedListIndex(List<Integer> appoIndexs) {

    }
}
