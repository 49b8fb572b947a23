/*
 * The adapter keeps no list of its own; every bind, tap and count reads SingletonClaim's
 * choose-multi list again. Any change to that list must therefore be followed by a notify call, or
 * the positions will no longer match. The selection state lives on the Claim objects, so it
 * survives rebinding and can be read elsewhere after the list closes.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.holder.PolicyClaimDetailMOSrc006Holder;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel.Claim;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Check list of the claims in SingletonClaim.getClaimForChooseMultiList(), on the Src006 holder
 * and item_radio_and_text row. A tap toggles the claim's selected flag between "Y" and null,
 * which ChooseMultiClaimActivity reads.
 */
public class ChooseMultiClaimAdapter extends RecyclerView.Adapter<PolicyClaimDetailMOSrc006Holder> implements ItemClickCallBack {

    /**
     * Used only to look up the check drawables.
     */
    private Context context;

    public ChooseMultiClaimAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public PolicyClaimDetailMOSrc006Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_and_text, parent, false);
        // The adapter passes itself as the click callback, so taps come back to onClick below with
        // the row position.
        return new PolicyClaimDetailMOSrc006Holder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyClaimDetailMOSrc006Holder holder, int position) {
        Claim model = SingletonClaim.getInstance().getClaimForChooseMultiList().get(position);

        // Shows two lines: the formatted claim number, then the licence number and province.
        holder.getTxtCountry().setText(model.getClaimNoFormat() + "\n" + model.getLicenseNo() + " " + model.getLicenseProvinceDesc());
        // The icon is reset to blank first because holders are recycled; otherwise a row could
        // keep the tick of the claim it showed before.
        holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_blank));
        if (!StringUtils.isBlank(model.getSelected())) {
            holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_active));
        }
    }

    @Override
    public void onClick(View view, int position) {
        Claim model = SingletonClaim.getInstance().getClaimForChooseMultiList().get(position);
        // Toggles the flag. For example, null or blank becomes "Y", and "Y" becomes null, so any
        // non-blank value counts as selected.
        model.setSelected(StringUtils.isBlank(model.getSelected()) ? "Y" : null);
        // Redraws only the tapped row.
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (SingletonClaim.getInstance().getClaimForChooseMultiList() == null) {
            return 0;
        }
        return SingletonClaim.getInstance().getClaimForChooseMultiList().size();
    }
}
