/*
 * Fills a comparison table where each row shows a coverage description and one or two coverage
 * values. The compare string chosen at construction decides, for every row alike, whether the
 * second value column is hidden ("1") or shown ("2"). The coverage list is read directly by index
 * and by size, so it must not be null.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.holder.CompareProtectionHolder;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CommonCoverageModel;

public class CompareProtectionAdapter extends  RecyclerView.Adapter<CompareProtectionHolder> {
    private List<CommonCoverageModel> compareProtectionList;
    Context context;
    private String compare;
    public CompareProtectionAdapter(List<CommonCoverageModel> compareProtectionList, Context context, String compareProtection){
        this.compareProtectionList = compareProtectionList;
        this.context = context;
        this.compare = compareProtection;
    }

    @NonNull
    @Override
    public CompareProtectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_compare_protection,parent,false);
        return new CompareProtectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompareProtectionHolder holder, final int position) {
        final CommonCoverageModel compareProtection = compareProtectionList.get(position);
        holder.getTxtTitle().setText(compareProtection.getDescription());
        holder.getTxtFirst().setText(compareProtection.getCover1());
        holder.getTxtSecond().setText(compareProtection.getCover2());

        // String.matches treats its argument as a regular expression that must match the whole
        // string, so only exactly "1" or "2" qualify; any other value leaves the second column's
        // visibility as the reused view already had it. compare must be non-null.
        if (compare.matches("1")){

            holder.getTxtSecond().setVisibility(View.GONE);
        }else  if(compare.matches("2")){

            holder.getTxtSecond().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return compareProtectionList.size();
    }
}
