/*
 * Shows insurance products as tiles in a RecyclerView, each with its label and, when it has a
 * path, an image loaded with Glide. The adapter reads the caller's list directly, so a later
 * change to that list must be followed by a notify call before it appears. Each holder receives
 * the shared ItemClickCallBack, so taps go to the screen that built the adapter.
 */
package th.co.valrobex.smkall.buyinsurance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.holder.InsuranceTypeHolder;
import th.co.valrobex.smkall.buyinsurance.model.ResponseInsuranceTypeModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Shows each product of the catalogue as a tile with its label and image.
 */
public class InsuranceTypeAdapter extends RecyclerView.Adapter<InsuranceTypeHolder> {
    /**
     * Used only as the Glide context for loading and clearing images.
     */
    private Context context;
    private ItemClickCallBack listener;
    private List<ResponseInsuranceTypeModel.Product> productList;

    public InsuranceTypeAdapter(List<ResponseInsuranceTypeModel.Product> productList, ItemClickCallBack listener, Context context) {
        this.productList = productList;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public InsuranceTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates without attaching (false), because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_type_item, parent, false);
        return new InsuranceTypeHolder(v, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull InsuranceTypeHolder holder, int position) {
        ResponseInsuranceTypeModel.Product product = productList.get(position);
        holder.getTxtInsure().setText(product.getLabel());
        // A blank path clears the image instead of leaving it alone. Holders are recycled, so
        // without the clear a product with no path would keep the previous product's picture.
        if (!StringUtils.isBlank(product.getPath())) {
            Glide.with(context).load(product.getPath()).into(holder.getImgInsure());
        } else {
            Glide.with(context).clear(holder.getImgInsure());
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of throwing.
        return productList == null ? 0 : productList.size();
    }
}
