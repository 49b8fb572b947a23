/*
 * Lists PA packages as selectable cards, each showing name, gross premium and sum insured.
 * Selection is kept outside the adapter: the caller passes the chosen positions to
 * setSelectedListIndex, which stores them and redraws every row, and onBindViewHolder then
 * highlights a row whose position is in that list. Clicks go to the ItemClickCallBack given to
 * each holder. setSelectedListIndex must be called before the first bind, because row_index starts
 * null and is read on every bind.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.content.Context;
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
import th.co.valrobex.smkall.pa.holder.ProductPAHolder;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;

public class ProductPAAdapter extends RecyclerView.Adapter<ProductPAHolder> implements RecyclerCilckListPositionCallback {

    private Context context;
    private ItemClickCallBack listener;
    private List<ResponseCalPremiumPAModel.Package> productList;
    /**
     * Used when the premium has a fraction: 1234.5 becomes "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Used for whole amounts, where 1234.0 becomes "1,234", and always for the sum insured.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * Positions currently highlighted; several may be selected at once, and a position listed
     * twice is simply painted twice.
     */
    private List<Integer> row_index;


    public ProductPAAdapter(ItemClickCallBack listener, List<ResponseCalPremiumPAModel.Package> productList, Context context) {
        this.listener = listener;
        this.productList = productList;
        this.context = context;
    }

    @NonNull
    @Override
    public ProductPAHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pa_product, parent, false);
        return new ProductPAHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductPAHolder holder, int position) {
        ResponseCalPremiumPAModel.Package product = productList.get(position);
        // Carriage returns and line feeds are removed so that a package name containing them shows
        // without line breaks.
        holder.getTxtTitle().setText(product.getName().replace("\r","").replace("\n",""));
        // With no gross premium, the amount text is left as it was.
        if (product.getPremium().getPreGrs() != null) {
            // Whole-number check: for 2500.0, intValue and doubleValue both give 2500, so no
            // decimals are shown; for 2500.75 they differ, so the two-decimal format is used.
            if (product.getPremium().getPreGrs().intValue() == product.getPremium().getPreGrs().doubleValue()) {
                holder.getTxtBaht().setText(String.valueOf(numFormatInt.format(product.getPremium().getPreGrs())));
            } else {
                holder.getTxtBaht().setText(String.valueOf(numFormat.format(product.getPremium().getPreGrs())));
            }
        }
        holder.getTxtSuminsure().setText(String.valueOf(numFormatInt.format(product.getInsure())));

        // Every row is first reset to the unselected look, so a recycled holder that was
        // highlighted does not carry that look into an unselected position.
        holder.getContentProduct().setBackground(null);
        holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_black));
        holder.getTxtBaht().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        holder.getTxtSymbol().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        holder.getTxtSuminsure().setTextColor(context.getResources().getColor(R.color.color_black));
        holder.getTxtSuminsureTitle().setTextColor(context.getResources().getColor(R.color.dark_gray));

        if (row_index.size() > 0) {
            for (int i = 0; i < row_index.size(); i++) {
                // The Integer from the list is unboxed here, so the comparison is by value.
                if (row_index.get(i) == position) {
                    holder.getContentProduct().setBackground(context.getResources().getDrawable(R.drawable.shape_radius_top_stroke_blue_and_light_blue));
                    holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtBaht().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtSymbol().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtSuminsure().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtSuminsureTitle().setTextColor(context.getResources().getColor(R.color.color_white));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        if (productList == null)
            return 0;
        else if (productList.size() == 0)
            return 0;
        else
            return productList.size();
    }

    @Override
    public void setSelectedListIndex(List<Integer> row_index) {
        this.row_index = row_index;
        notifyDataSetChanged();
    }
}
