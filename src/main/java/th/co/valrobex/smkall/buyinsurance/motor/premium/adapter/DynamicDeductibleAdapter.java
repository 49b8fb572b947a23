/*
 * Shows deductible options as text rows, reading both each item and the row count from the list
 * held by the Singleton rather than from a list passed in. Each option's own selected flag decides
 * its highlight, so code that changes that flag or the Singleton list must notify this adapter for
 * the rows to redraw.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.holder.DynamicDeductibleHolder;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDynamicDeductibleModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class DynamicDeductibleAdapter extends RecyclerView.Adapter<DynamicDeductibleHolder> {
    private ItemClickCallBack listener;
    private Context context;

    public DynamicDeductibleAdapter(ItemClickCallBack listener, Context context){
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public DynamicDeductibleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dynamic_deductible,parent,false);
        return new DynamicDeductibleHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicDeductibleHolder holder, final int position) {
        final ResponseDynamicDeductibleModel.Deductible deductible = Singleton.getInstance().getDeductibleDynamic().get(position);
        // The white background is set first on every bind so a recycled row that was highlighted
        // loses its stroke; a selected option then overwrites it with the blue-stroked shape.
        holder.getContentTxt().setBackground(context.getResources().getDrawable(R.drawable.shape_rec_white));
        if (deductible.isSelected()) {
            holder.getContentTxt().setBackground(context.getResources().getDrawable(R.drawable.shape_rec_white_stroke_blue));
        }
        // A blank label clears the text. Other labels are shown trimmed.
        if (!StringUtils.isBlank(deductible.getLabel())) {
            holder.getTxtView().setText(deductible.getLabel().trim());
        } else {
            holder.getTxtView().setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list in the Singleton counts as zero rows, which also keeps onBindViewHolder from
        // being called.
        if (Singleton.getInstance().getDeductibleDynamic() == null) {
            return 0;
        }
        return Singleton.getInstance().getDeductibleDynamic().size();
    }

}
