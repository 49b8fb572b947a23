/*
 * Shows one selectable card per quotation entry and repaints the selected ones. Each bind first
 * applies the unselected orange-outline style, then switches to the blue shape with white text
 * when the position is in row_index. Taps go through the holder to the listener.
 * setSelectedListIndex only stores the list, so the caller must notify the adapter afterwards and
 * must call it before the first bind.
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
import th.co.valrobex.smkall.ta.holder.QuotationTAChooseHolder;
import th.co.valrobex.smkall.ta.model.QuotationTAModel;

public class QuotationTAChooseAdapter extends RecyclerView.Adapter<QuotationTAChooseHolder> implements RecyclerCilckListPositionCallback {
    private List<QuotationTAModel> insurerList;
    private Context context;
    private ItemClickCallBack listener;
    private List<Integer> row_index;

    public QuotationTAChooseAdapter(ItemClickCallBack listener, List<QuotationTAModel> insurerList, Context context) {
        this.listener = listener;
        this.insurerList = insurerList;
        this.context = context;
    }

    @NonNull
    @Override
    public QuotationTAChooseHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ta_choose_insure, viewGroup, false);

        return new QuotationTAChooseHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationTAChooseHolder viewHolder, int i) {
        viewHolder.getContentLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_white_stroke_orange));
        viewHolder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_black));
        viewHolder.getTxtName().setTextColor(context.getResources().getColor(R.color.color_txt_blue));

        // Selection is found by scanning the list. For example, with row_index [0, 2], the first
        // and third cards are highlighted and the second keeps the default style.
        if (row_index.size() > 0) {
            for (int j = 0; j < row_index.size(); j++) {
                if (row_index.get(j) == i) {
                    viewHolder.getContentLayout().setBackground(context.getResources().getDrawable(R.drawable.shape_stroke_blue_and_light_blue));
                    viewHolder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_white));
                    viewHolder.getTxtName().setTextColor(context.getResources().getColor(R.color.color_white));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built before its data is set shows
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
