/*
 * Shows the ClaimPar items passed to the constructor as radio-style rows, each with an active or
 * inactive radio icon and the item's label. The holder is built with the click callback, so taps
 * on a row reach the listener. setListNew swaps in a different list and redraws every row.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.holder.PolicyClaimDetailMOSrc006Holder;
import th.co.valrobex.smkall.claim.model.ResponseClaimParModel.ClaimPar;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class PolicyClaimDetailMOSrc004Adapter extends RecyclerView.Adapter<PolicyClaimDetailMOSrc006Holder> {

    private ItemClickCallBack listener;
    private Context context;
    private List<ClaimPar> parList;

    public PolicyClaimDetailMOSrc004Adapter(ItemClickCallBack listener, Context context, List<ClaimPar> parList) {
        this.listener = listener;
        this.context = context;
        this.parList = parList;
    }

    @NonNull
    @Override
    public PolicyClaimDetailMOSrc006Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_and_text, parent, false);
        return new PolicyClaimDetailMOSrc006Holder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyClaimDetailMOSrc006Holder holder, int position) {

        ClaimPar item = parList.get(position);

        // Holders are reused, so the icon is reset to inactive before an item with a non-blank
        // selected value switches it to active.
        holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        if(!StringUtils.isBlank(item.getSelected())) {
            holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_orange_active));
        }
        holder.getTxtCountry().setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if(parList == null)
            return 0;
        if(parList.size() == 0) {
            return 0;
        } else {
            return parList.size();
        }
    }

    /**
     * Keeps the given list reference as is, then rebinds every row.
     */
    public void setListNew(List<ClaimPar> parList) {
        this.parList = parList;
        notifyDataSetChanged();
    }
}
