/*
 * Shows a numbered list of appointment items, each with a switch and a text label.
 * setSelectedListIndex supplies the positions that are on. Binding turns every row off first, then
 * on again if its position is in that list. An on row shows the "ever" string and an off row shows
 * the "never" string.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.callback.RecyclerCilckListPositionCallback;
import th.co.valrobex.smkall.pa.holder.AppoHolder;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;

public class AppoAdapter extends RecyclerView.Adapter<AppoHolder> implements RecyclerCilckListPositionCallback {

    /**
     * Adapter positions whose switch is drawn checked. Replaced wholesale by setSelectedListIndex.
     */
    private List<Integer> row_index;
    private List<ResponseAppoModel.Appo> appoList;
    private Context context;
    private ItemClickCallBack listener;

    public AppoAdapter(ItemClickCallBack listener, List<ResponseAppoModel.Appo> appoList, Context context) {
        this.listener = listener;
        this.appoList = appoList;
        this.context = context;
    }

    @Override
    public AppoHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_appo, viewGroup, false);
        AppoHolder vh = new AppoHolder(v, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(AppoHolder holder, int position) {
        ResponseAppoModel.Appo data = appoList.get(position);
        // Numbering is 1-based under a fixed "2." prefix. For example, position 0 with label "A"
        // shows "2.1 A".
        holder.getTxtTitle().setText("2." + (position + 1)  + " " + data.getLabel());
        Switch swFlag = holder.getSwFlag();
        // Holders are recycled, so the switch and text are reset to the off state before the
        // membership check. Without the reset, a row could keep the on state of the item it last
        // showed.
        swFlag.setChecked(false);
        holder.getTxtNever().setText(context.getResources().getString(R.string.never));
        if (row_index.size() > 0) {
            for (int i = 0; i < row_index.size(); i++) {
                // The Integer is unboxed before it is compared with the int, so this compares
                // values rather than object identity.
                if (row_index.get(i) == position) {
                    holder.getSwFlag().setChecked(true);
                    holder.getTxtNever().setText(context.getResources().getString(R.string.ever));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return appoList.size();
    }


    @Override
    public void setSelectedListIndex(List<Integer> appoIndexs) {
        // Keeps the caller's list reference and rebinds every row so the switches match the new
        // positions.
        row_index = appoIndexs;
        notifyDataSetChanged();
    }
}
