/*
 * Shows the appointment times from SingletonClaim's time-appoint list as radio-style rows, marking
 * a row active when its selected value is non-blank. The list is read from the singleton on every
 * bind and count, so changes to it appear after the adapter is notified. Row clicks reach the
 * callback passed to the holder.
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
import th.co.valrobex.smkall.claim.model.ResponseTimeAppointMappingModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class PolicyClaimDetailMOSrc006Adapter extends RecyclerView.Adapter<PolicyClaimDetailMOSrc006Holder> {

    private ItemClickCallBack listener;
    private Context context;

    public PolicyClaimDetailMOSrc006Adapter(ItemClickCallBack listener, Context context) {
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public PolicyClaimDetailMOSrc006Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_radio_and_text, parent, false);
        return new PolicyClaimDetailMOSrc006Holder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(@NonNull PolicyClaimDetailMOSrc006Holder holder, int position) {

        // The item is looked up by position in the singleton's list at bind time, so that list
        // must still hold at least position plus one entries.
        ResponseTimeAppointMappingModel item = SingletonClaim.getInstance().getTimeAppointList().get(position);

        // The icon is reset to inactive first because holders are recycled between rows.
        holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        if(!StringUtils.isBlank(item.getSelected())) {
            holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_radio_orange_active));
        }
        holder.getTxtCountry().setText(item.getTime());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; otherwise the count is the list's current size.
        if(SingletonClaim.getInstance().getTimeAppointList() == null)
            return 0;
        else {
            return SingletonClaim.getInstance().getTimeAppointList().size();
        }
    }
}
