/*
 * Shows the insurance packages of the first premium-calculation result as cards, each with a name,
 * a gross premium and a sum insured. The selection is set from outside through
 * setSelectedListIndex, which stores the selected positions and redraws every row.
 * onBindViewHolder then paints matching rows as white text on a blue rounded background and all
 * other rows in the default colors. Clicks are not handled here; the listener is passed on to each
 * ProductHIHolder.
 */
package th.co.valrobex.smkall.hi.adapter;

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
import th.co.valrobex.smkall.hi.holder.ProductHIHolder;
import th.co.valrobex.smkall.hi.model.ResponseCalPremiumHIModel;

public class ProductHIAdapter extends RecyclerView.Adapter<ProductHIHolder>  implements RecyclerCilckListPositionCallback{

    private ItemClickCallBack listener;
    private List<ResponseCalPremiumHIModel> productList;
    private Context context;
    /**
     * Positions currently selected, and more than one may be selected; it must be set through
     * setSelectedListIndex before rows are bound, since onBindViewHolder reads its size.
     */
    private List<Integer> row_index;

    /**
     * The premium is shown with grouping and two decimals, so 12345.5 becomes "12,345.50"; the sum
     * insured uses numFormatInt without decimals, so 1000000 becomes "1,000,000".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    public ProductHIAdapter(ItemClickCallBack listener, List<ResponseCalPremiumHIModel> productList, Context context){
        this.listener = listener;
        this.productList = productList;
        this.context = context;
    }

    @NonNull
    @Override
    public ProductHIHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hi_product, parent, false);
        return new ProductHIHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHIHolder holder, int position) {

        // Only the first element of productList is read, and position indexes into its package
        // list, so productList must hold at least one result.
        ResponseCalPremiumHIModel.Package pack = productList.get(0).getPackages().get(position);

        holder.getTxtTitle().setText(pack.getName());
        holder.getTxtBaht().setText(String.valueOf(numFormat.format(pack.getPremium().getPreGrs())));
        holder.getTxtSuminsure().setText(String.valueOf(numFormatInt.format(pack.getInsure())));

        // Each bind first resets the background and colors to the unselected look, because a
        // recycled holder may previously have shown a selected card.
        holder.getContentProduct().setBackground(null);
        holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_black));
        holder.getTxtBaht().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        holder.getTxtSymbol().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        holder.getTxtSuminsure().setTextColor(context.getResources().getColor(R.color.color_black));
        holder.getTxtSuminsureTitle().setTextColor(context.getResources().getColor(R.color.dark_gray));

        // Each selected position is compared with this row in turn; a match switches the whole
        // card to white text on the blue outlined drawable.
        if(row_index.size() > 0){
            for(int i=0; i<row_index.size(); i++){

                if(row_index.get(i) == position){
                    holder.getContentProduct()
                            .setBackground(context
                                    .getResources().getDrawable(R.drawable.shape_radius_top_stroke_blue_and_light_blue));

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
        // The row count follows the first result's package list, and a null or empty list gives
        // zero.
        if (productList.get(0).getPackages() == null){
            return 0;
        }else if (productList.get(0).getPackages().size() == 0){
            return 0;
        } else {
            return productList.get(0).getPackages().size();
        }
    }

    @Override
    public void setSelectedListIndex(List<Integer> row_index) {
        // Replaces the whole selection and redraws all rows, since any row may have gained or lost
        // its selected look.
        this.row_index = row_index;
        notifyDataSetChanged();
    }
}
