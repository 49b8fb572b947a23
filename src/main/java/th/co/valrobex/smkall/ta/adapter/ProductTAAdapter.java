/*
 * Lists insurance packages with their premium and sum insured, and highlights the rows whose
 * indexes were passed to setSelectedListIndex. Only the packages of the first element of
 * productList are shown. Each bind resets colors, background and icon to the unselected style,
 * then repaints selected rows in white on a blue shape. Taps reach the listener through the
 * holder. setSelectedListIndex must run before the first bind because binding reads row_index.
 */
package th.co.valrobex.smkall.ta.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.callback.RecyclerCilckListPositionCallback;
import th.co.valrobex.smkall.ta.holder.ProductTAHolder;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;

public class ProductTAAdapter extends RecyclerView.Adapter<ProductTAHolder> implements RecyclerCilckListPositionCallback {
    private List<ResponseCalPremiumTAModel> productList;
    private Context context;
    /**
     * Grouped format with exactly two decimals. For example, 1234.5 becomes 1,234.50, and 0.5
     * becomes .50 because no integer digit is required.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouped whole-number format. For example, 1500000 becomes 1,500,000 and 0 stays 0. Fractions
     * round half-even, so 2.5 becomes 2.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    private ItemClickCallBack listener;
    /**
     * Indexes of the packages drawn as selected. It stays null until setSelectedListIndex is
     * called.
     */
    private List<Integer> row_index;

    public ProductTAAdapter(ItemClickCallBack listener, List<ResponseCalPremiumTAModel> productList, Context context) {
        this.listener = listener;
        this.productList = productList;
        this.context = context;
    }

    @NonNull
    @Override
    public ProductTAHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ta_product, viewGroup, false);


        return new ProductTAHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductTAHolder viewHolder, int i) {
        // Position i indexes the packages of the first response, the same list getItemCount
        // counts.
        ResponseCalPremiumTAModel.Package model = productList.get(0).getPackages().get(i);
        viewHolder.getTxtTitle().setText(model.getName());

        viewHolder.getTxtBeforeDisc().setVisibility(View.GONE);
        // The struck-through pre-discount price appears only when the whole-baht parts of the two
        // amounts differ. For example, 1,250.75 against 1,250.10 counts as equal and stays hidden,
        // while 1,500 against 1,200 shows 1,500 struck through.
        if (model.getPremium().getPrePreGrs().intValue() != model.getPremium().getAmount().intValue()) {
            viewHolder.getTxtBeforeDisc().setText(numFormatInt.format(model.getPremium().getPrePreGrs()));
            viewHolder.getTxtBeforeDisc().setPaintFlags(viewHolder.getTxtBeforeDisc().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.getTxtBeforeDisc().setVisibility(View.VISIBLE);
        }

        // The premium shown is the whole-baht part of preGrs, so 999.99 shows as 999 because
        // intValue truncates before formatting.
        viewHolder.getTxtBaht().setText(String.valueOf(numFormatInt.format(model.getPremium().getPreGrs().intValue())));
        viewHolder.getTxtSuminsure().setText(String.valueOf(numFormatInt.format(model.getInsure())));

        viewHolder.getContentProduct().setBackground(null);
        viewHolder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_black));
        viewHolder.getTxtBaht().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        viewHolder.getTxtSymbol().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        viewHolder.getTxtSuminsure().setTextColor(context.getResources().getColor(R.color.color_black));
        viewHolder.getTxtSuminsureTitle().setTextColor(context.getResources().getColor(R.color.dark_gray));
        viewHolder.getTxtBeforeDisc().setTextColor(context.getResources().getColor(R.color.color_ic_drawer));

       viewHolder.getImgSymbol().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_user_blue));

        // A row is highlighted if its index appears anywhere in row_index. A duplicate index just
        // applies the same style again.
        if (row_index.size() > 0) {
            for (int j = 0; j < row_index.size(); j++) {
                if (row_index.get(j) == i) {
                    viewHolder.getContentProduct().setBackground(context.getResources().getDrawable(R.drawable.shape_radius_top_stroke_blue_and_light_blue));
                    viewHolder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_white));
                    viewHolder.getTxtBaht().setTextColor(context.getResources().getColor(R.color.color_white));
                    viewHolder.getTxtSymbol().setTextColor(context.getResources().getColor(R.color.color_white));
                    viewHolder.getTxtSuminsure().setTextColor(context.getResources().getColor(R.color.color_white));
                    viewHolder.getTxtSuminsureTitle().setTextColor(context.getResources().getColor(R.color.color_white));
                    viewHolder.getTxtBeforeDisc().setTextColor(context.getResources().getColor(R.color.color_white));
                    viewHolder.getImgSymbol().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_user_white));
                }

            }
        }

    }

    @Override
    public int getItemCount() {
        if (productList.get(0).getPackages() == null) {
            return 0;
        }

        if (productList.get(0).getPackages().size() == 0) {
            return 0;
        }

        return productList.get(0).getPackages().size();
    }

    @Override
    public void setSelectedListIndex(List<Integer> row_index) {
        this.row_index = row_index;

        // Unlike the quotation adapters, this setter redraws all rows at once, so a new selection
        // appears without the caller notifying the adapter.
        notifyDataSetChanged();
    }
}
