/*
 * Lists payment condition entries in a RecyclerView, each row showing only the entry's label in
 * the shared name-title row layout. The listener given to the constructor is passed to every
 * ConditionPaymentHolder that is created, so row clicks go back to the caller through it.
 */
package th.co.valrobex.smkall.payment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.payment.holder.ConditionPaymentHolder;
import th.co.valrobex.smkall.payment.model.ConditionPaymentModel;

public class ConditionPaymentAdapter extends RecyclerView.Adapter<ConditionPaymentHolder> {
    private List<ConditionPaymentModel> conditionList;
    private ItemClickCallBack listener;
    private Context context;
    public ConditionPaymentAdapter(ItemClickCallBack listener, List<ConditionPaymentModel> model, Context context) {
        this.listener = listener;
        this.conditionList = model;
        this.context = context;
    }

    @Override
    public ConditionPaymentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_name_title, parent, false);
        return new ConditionPaymentHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ConditionPaymentHolder holder, int position) {
        // Binding reads the model at the adapter position and copies its label into the holder's
        // text view. Nothing else about the row changes, so a recycled row only gets new text.
        ConditionPaymentModel model = conditionList.get(position);
        holder.getTxtLabel().setText(model.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null condition list yields zero rows rather than failing.
        if (conditionList == null)
            return 0;
        if (conditionList.size() == 0)
            return 0;
        return conditionList.size();
    }
}
