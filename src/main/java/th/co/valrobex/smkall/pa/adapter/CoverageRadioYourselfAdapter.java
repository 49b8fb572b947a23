/*
 * Shows one row per sub-option of a coverage as a radio-style item with an orange icon. The icon
 * is active when the item's selected value is non-blank. Taps go to the ItemClickCallBack given to
 * the constructor, which is handed on to each holder. setListNew swaps in a new list and redraws.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.callback.RecyclerCilckListPositionCallback;
import th.co.valrobex.smkall.pa.holder.CoverageRadioYourselfHolder;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel.Coverage;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class CoverageRadioYourselfAdapter extends RecyclerView.Adapter<CoverageRadioYourselfHolder> implements RecyclerCilckListPositionCallback {

    private List<Coverage> coverageList;
    private Context context;
    private ItemClickCallBack listener;

    public CoverageRadioYourselfAdapter(List<Coverage> coverageList, Context context, ItemClickCallBack listenerRad) {
        this.coverageList = coverageList;
        this.context = context;
        this.listener = listenerRad;
    }

    @Override
    public CoverageRadioYourselfHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_coverage_by_yourself_radio, viewGroup, false);
        CoverageRadioYourselfHolder vh = new CoverageRadioYourselfHolder(v, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(CoverageRadioYourselfHolder holder, int position) {
        Coverage data = coverageList.get(position);
        holder.getTxtTitle().setText(data.getDesc());
        // Holders are recycled, so the inactive icon is set first. Otherwise an unselected row
        // could keep an active icon from an earlier bind.
        holder.getImgRad().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        // Any non-blank selected value counts as chosen, not only "Y".
        if(!StringUtils.isBlank(data.getSelected())){
            holder.getImgRad().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_orange_active));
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

    public void setListNew(List<Coverage> coverageNewList){
        // Stores the given list itself, without copying it. Changes made by the caller later show
        // up on the next bind.
        coverageList = coverageNewList;
        notifyDataSetChanged();
    }

    @Override
    public void setSelectedListIndex(List<Integer> indexs) {

    }
}
