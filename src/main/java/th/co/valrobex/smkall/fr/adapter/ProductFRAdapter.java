/*
 * An adapter that lists premium packages, showing each package's name, gross premium and sum
 * insured, plus an underlined link. Tapping the link opens ChangeSuminsuredFRActivity for a
 * result, passing that package's building and furniture values. Selection comes from outside
 * through setSelectedListIndex, which stores the selected positions and redraws. Each bind first
 * resets the row to default colours and then highlights it if its position is in the list.
 * setSelectedListIndex must be called before any row is bound, because binding reads
 * row_index.size().
 */
package th.co.valrobex.smkall.fr.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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
import th.co.valrobex.smkall.fr.activities.ChangeSuminsuredFRActivity;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.pa.holder.ProductPAHolder;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ProductFRAdapter extends RecyclerView.Adapter<ProductPAHolder> implements RecyclerCilckListPositionCallback{
    /**
     * Two decimals with thousands grouping are used for the premium. For example, 1234.5 becomes
     * "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouping with no decimals is used for the sum insured. For example, 1500000 becomes
     * "1,500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private ItemClickCallBack listener;
    private List<ResponseCalPremiumFRModel.Package> productList;
    private Context context;
    /**
     * Holds the positions of the highlighted rows. The list reference passed to
     * setSelectedListIndex is stored as is.
     */
    private List<Integer> row_index;
    private Activity activity;

    public ProductFRAdapter(Activity activity, ItemClickCallBack listener, Context context, List<ResponseCalPremiumFRModel.Package> productList) {
        this.activity = activity;
        this.listener = listener;
        this.context = context;
        this.productList = productList;
    }

    @Override
    public ProductPAHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pa_product, parent, false);
        return new ProductPAHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductPAHolder holder, int position) {
        ResponseCalPremiumFRModel.Package item = productList.get(position);

        String textCoverageProduct = context.getResources().getString(R.string.change_suminsure_product) ;
        SpannableString spannableString = new SpannableString(textCoverageProduct);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // The underline spans the whole link text, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, spannableString.length(), 0);

        holder.getTxtCoverage().setText(spannableString);
        // The link is made visible again on each bind, because a recycled holder may have been
        // hidden for a fire type "M" package.
        holder.getTxtCoverage().setVisibility(View.VISIBLE);

        // Fire type "M" hides the link with INVISIBLE rather than GONE, so the row keeps its
        // space. A blank fire type leaves the link shown.
        if (!StringUtils.isBlank(item.getFireType())){
            if (item.getFireType().equals("M")){
                holder.getTxtCoverage().setVisibility(View.INVISIBLE);
            }
        }

        // Carriage returns and newlines are stripped so the name displays without line breaks.
        holder.getTxtTitle().setText(item.getName().replace("\r","").replace("\n",""));
        holder.getTxtBaht().setText(String.valueOf(numFormat.format(item.getPremium().getPreGrs())));
        holder.getTxtSuminsure().setText(String.valueOf(numFormatInt.format(item.getInsure())));

        //set background
        holder.getContentProduct().setBackground(null);
        //set text
        holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_black));
        // Default colours are written on every bind, so a previously highlighted holder returns to
        // normal unless its position is selected below.
        holder.getTxtBaht().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        holder.getTxtSymbol().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
        holder.getTxtSuminsure().setTextColor(context.getResources().getColor(R.color.color_black));
        holder.getTxtSuminsureTitle().setTextColor(context.getResources().getColor(R.color.dark_gray));

        // Every selected position is checked against this row. For example, with row_index [0, 2],
        // rows 0 and 2 get the blue-stroked background and white text.
        if (row_index.size() > 0){
            for (int m = 0; m < row_index.size(); m++){
                if (row_index.get(m) == position){
                    holder.getContentProduct().setBackground(context.getResources().getDrawable(R.drawable.shape_radius_top_stroke_blue_and_light_blue));
                    holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtBaht().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtSymbol().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtSuminsure().setTextColor(context.getResources().getColor(R.color.color_white));
                    holder.getTxtSuminsureTitle().setTextColor(context.getResources().getColor(R.color.color_white));
                }
            }
        }


        holder.getTxtCoverage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler is replaced on each bind and captures the package at this
                // position, so a recycled holder opens the current row's package.
                goChangeSumInsure(item);
            }
        });

    }

    /**
     * The activity is started from the stored Activity rather than the Context, so that Activity's
     * onActivityResult receives request code 1000 along with the changed values.
     */
    private void goChangeSumInsure(ResponseCalPremiumFRModel.Package pakageModel){
        Intent intent = new Intent(context, ChangeSuminsuredFRActivity.class);
        intent.putExtra("buildingInsure",pakageModel.getBuildingInsure());
        intent.putExtra("furnitureInsure",pakageModel.getFurnitureInsure());
        intent.putExtra("buildingInsureCal",pakageModel.getBuildingInsureCal());
        intent.putExtra("furnitureInsureCal",pakageModel.getFurnitureInsureCal());
        activity.startActivityForResult(intent,1000);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (productList == null){
            return 0;
        }else {
            return productList.size();
        }
    }

    @Override
    public void setSelectedListIndex(List<Integer> position) {
        // The new selection replaces the old one, and every row is rebound to apply the highlight.
        this.row_index=position;
        notifyDataSetChanged();
    }
}
