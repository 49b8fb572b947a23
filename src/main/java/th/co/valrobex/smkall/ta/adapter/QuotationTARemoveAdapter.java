/*
 * Lists travellers with numbered titles, their names, and a checkbox that shows whether the row's
 * index is in row_index. The checkbox only displays the selection. Taps reach the listener through
 * the holder, and a new index list must then come back through setSelectedListIndex. That setter
 * does not notify, so the caller must refresh the adapter after calling it and must set it before
 * the first bind.
 */
package th.co.valrobex.smkall.ta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.callback.RecyclerCilckListPositionCallback;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.holder.QuotationTARemoveHolder;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;

public class QuotationTARemoveAdapter extends RecyclerView.Adapter<QuotationTARemoveHolder> implements RecyclerCilckListPositionCallback {
    private List<RequestQuotationSaveTAModel.Traveller> insurerList;
    private Context context;
    private ItemClickCallBack listener;
    private List<Integer> row_index;

    public QuotationTARemoveAdapter(ItemClickCallBack listener, List<RequestQuotationSaveTAModel.Traveller> insurerList, Context context) {
        this.listener = listener;
        this.insurerList = insurerList;
        this.context = context;
    }

    @NonNull
    @Override
    public QuotationTARemoveHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ta_remove_insure, viewGroup, false);

        return new QuotationTARemoveHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationTARemoveHolder viewHolder, int i) {
        RequestQuotationSaveTAModel.Traveller model = insurerList.get(i);

        // With the box disabled, the user cannot toggle it directly, so its state comes from
        // row_index at each bind.
        viewHolder.getChkSelect().setEnabled(false);
        viewHolder.getTxtTitle().setText(context.getResources().getString(R.string.txt_ta_insurer) + " " + (i+1));

        // The name shows only when the first name is non-blank, with the surname appended as is. A
        // blank first name gives a dash even when a surname exists.
        if (!StringUtils.isBlank(model.getName())) {
          viewHolder.getTxtName().setText(model.getName() + " " + model.getSurname());

        } else {
            viewHolder.getTxtName().setText("-");
        }

        // The box is unchecked first because a recycled holder keeps its last checked state.
        viewHolder.getChkSelect().setChecked(false);
        if (row_index.size() > 0) {
            for (int j = 0; j < row_index.size(); j++) {
                if (row_index.get(j) == i) {
                    viewHolder.getChkSelect().setChecked(true);
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built before the travellers are set shows
        // nothing.
        if (insurerList == null) {
            return 0;
        }

        if (insurerList.size() == 0) {
            return 0;
        }

        return insurerList.size();
    }

    @Override
    public void setSelectedListIndex(List<Integer> row_index) {
        this.row_index = row_index;
    }
}
