/*
 * Lists the search conditions for claim lookup, binding each model's label into a reusable title
 * row. Click handling lives in ConditionPaymentHolder, which gets the listener when it is created,
 * so the adapter supplies only text.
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
import th.co.valrobex.smkall.claim.model.ConditionSearchClaimMOModel;
import th.co.valrobex.smkall.payment.holder.ConditionPaymentHolder;

public class ConditionSearchClaimMOAdapter extends RecyclerView.Adapter<ConditionPaymentHolder> {

    private Context context;
    private ItemClickCallBack listener;
    private List<ConditionSearchClaimMOModel> conditionList;

    public ConditionSearchClaimMOAdapter(ItemClickCallBack listener, List<ConditionSearchClaimMOModel> conditionList, Context context) {
        this.listener = listener;
        this.conditionList = conditionList;
        this.context = context;
    }

    @NonNull
    @Override
    public ConditionPaymentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_name_title , parent, false);
        // Each holder gets the same listener, so a row reports its own click without the adapter
        // binding a click handler.
        return new ConditionPaymentHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ConditionPaymentHolder holder, int position) {
        // The label is the only field shown; the list is read by position and never changed by the
        // adapter.
        ConditionSearchClaimMOModel model = conditionList.get(position);
        holder.getTxtLabel().setText(model.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give no rows.
        if (conditionList == null) {
            return 0;
        }
        if (conditionList.size() == 0) {
            return 0;
        }
        return conditionList.size();
    }
}
