/*
 * Single-product version of the coverage table: each Coverage row shows its description and one
 * value from getCover rather than cover1 or cover2. The second column of the shared comparison
 * layout is hidden on every bind. "D" rows get a black title and "-" for a blank cover; "H" rows
 * get a blue title and an empty cell.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.holder.CompareProtectionHolder;
import th.co.valrobex.smkall.pa.model.ResponseComparePAModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ProductCompareYourselfPAAdapter extends RecyclerView.Adapter<CompareProtectionHolder> {
    private List<ResponseComparePAModel.Coverage> coverageList;
    private Context context;

    public ProductCompareYourselfPAAdapter(List<ResponseComparePAModel.Coverage> coverageList, Context context) {
        this.coverageList = coverageList;
        this.context = context;
    }

    @NonNull
    @Override
    public CompareProtectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_protection, parent, false);
        return new CompareProtectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompareProtectionHolder holder, int position) {
        // Set on each bind, not only at creation, so no holder shows the second column whatever
        // state it was recycled in.
        holder.getTxtSecond().setVisibility(View.GONE);

        // Rows of any other type keep the text colour and cover of whatever row the holder last
        // showed.
        ResponseComparePAModel.Coverage coverage = coverageList.get(position);
        holder.getTxtTitle().setText(coverage.getDescription());
        if (coverage.getType().equals("D")) {
            // Black is set explicitly each time because a recycled holder may still carry the blue
            // of an "H" row.
            holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_black));
            if (!StringUtils.isBlank(coverage.getCover())) {
                holder.getTxtFirst().setText(coverage.getCover());
            } else {
                holder.getTxtFirst().setText("-");
            }
        } else if (coverage.getType().equals("H")) {
            holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
            if (!StringUtils.isBlank(coverage.getCover())) {
                holder.getTxtFirst().setText(coverage.getCover());
            } else {
                holder.getTxtFirst().setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        return coverageList.size();
    }
}
