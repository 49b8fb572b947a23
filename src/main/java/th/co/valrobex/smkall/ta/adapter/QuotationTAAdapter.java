/*
 * Builds the menu of quotation steps. There is one row per traveller plus a final address row, and
 * a status icon marks rows whose indexes are in row_index. The last element of insurerList is
 * always labelled as the address entry whatever it holds, so the list carries one extra element
 * for it. Row width can be forced from a value stored in SingletonTA. setSelectedListIndex stores
 * indexes without notifying, so the caller must refresh the adapter afterwards and must call it
 * before the first bind.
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
import th.co.valrobex.smkall.ta.holder.QuotationTAHolder;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class QuotationTAAdapter extends RecyclerView.Adapter<QuotationTAHolder> implements RecyclerCilckListPositionCallback {
    private List<RequestQuotationSaveTAModel.Traveller> insurerList;
    private Context context;
    private ItemClickCallBack listener;
    private List<Integer> row_index;

    public QuotationTAAdapter(ItemClickCallBack listener, List<RequestQuotationSaveTAModel.Traveller> insurerList, Context context) {
        this.listener = listener;
        this.insurerList = insurerList;
        this.context = context;
    }

    @NonNull
    @Override
    public QuotationTAHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ta_insurer, viewGroup, false);

        // A stored width of zero keeps the layout's own width. Any other value overrides the width
        // of every row created after it was stored.
        if (SingletonTA.getInstance().getWidthMenuQuotation() != 0) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width =  SingletonTA.getInstance().getWidthMenuQuotation();
            view.setLayoutParams(params);
        }


        return new QuotationTAHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationTAHolder viewHolder, int i) {
        RequestQuotationSaveTAModel.Traveller model = insurerList.get(i);

        // Rows are labelled only by position. For example, with four items, rows 0 to 2 read as
        // insurer 1 to 3, and row 3 is the address row with no divider.
        if (i == insurerList.size() - 1) {
            viewHolder.getTxtInsurer().setText(context.getResources().getString(R.string.txt_address_insurer));
            viewHolder.getDivider().setVisibility(View.GONE);
            viewHolder.getImgInsurer().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_address_blue));

        } else {
            viewHolder.getImgInsurer().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_insured_blue));

            // Two items or fewer means one traveller plus the address row, so that traveller gets
            // the single info title instead of a number.
            if (insurerList.size() <= 2) {
                viewHolder.getTxtInsurer().setText(context.getResources().getString(R.string.txt_insurer_info_title));

            } else {
                viewHolder.getTxtInsurer().setText(context.getResources().getString(R.string.txt_ta_insurer) + " " + (i + 1));
            }
            viewHolder.getDivider().setVisibility(View.VISIBLE);
        }

        // The status icon is hidden first so a recycled holder does not keep a mark from an
        // earlier row.
        viewHolder.getImgStatus().setVisibility(View.GONE);
        if (row_index.size() > 0) {
            for (int j = 0; j < row_index.size(); j++) {
                if (row_index.get(j) == i) {
                    viewHolder.getImgStatus().setVisibility(View.VISIBLE);
                }
            }
        }


    }

    @Override
    public int getItemCount() {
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
