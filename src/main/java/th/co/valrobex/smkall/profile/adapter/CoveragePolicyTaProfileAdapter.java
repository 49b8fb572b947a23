/*
 * Binds travel coverage entries into rows of item_coverage_profile, with each entry's type
 * choosing the row style. Type "H" gives a heading with an optional amount, and type "D" gives a
 * description and value pair. The list is kept by reference as passed, and a null list gives zero
 * rows.
 */
package th.co.valrobex.smkall.profile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.profile.holder.CoveragePolicyTaProfileHolder;
import th.co.valrobex.smkall.profile.model.ResponseCoverageTaProfileModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class CoveragePolicyTaProfileAdapter extends RecyclerView.Adapter<CoveragePolicyTaProfileHolder> {

    private List<ResponseCoverageTaProfileModel.Coverage> coverageTaList;
    private Context context;

    public CoveragePolicyTaProfileAdapter(List<ResponseCoverageTaProfileModel.Coverage> coverageTaList, Context context) {
        this.coverageTaList = coverageTaList;
        this.context = context;
    }

    @Override
    public CoveragePolicyTaProfileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coverage_profile, parent, false);
        return new CoveragePolicyTaProfileHolder(view);
    }

    @Override
    public void onBindViewHolder(CoveragePolicyTaProfileHolder holder, int position) {

        ResponseCoverageTaProfileModel.Coverage coverage = coverageTaList.get(position);

        // Logs each bound cover value at error level; String.valueOf prints a null cover as "null"
        // instead of throwing.
        Log.e("priceee", String.valueOf(coverage.getCover()));

        // Calls equals on getType(), so a null type throws. Types other than "H" or "D" leave the
        // recycled holder's views as they were last bound.
        if (coverage.getType().equals("H")) {

            holder.getTxtTitle().setVisibility(View.VISIBLE);
            holder.getTxtTitle().setText(coverage.getDescription());
            holder.getContentDetail().setVisibility(View.GONE);

            // A blank cover hides the amount instead of showing an empty field. GONE must be set
            // explicitly because holders are reused across rows.
            if (!StringUtils.isBlank(coverage.getCover())) {
                holder.getTxtTitlePrice().setVisibility(View.VISIBLE);
                holder.getTxtTitlePrice().setText(coverage.getCover());
            } else {
                holder.getTxtTitlePrice().setVisibility(View.GONE);
            }

        } else if (coverage.getType().equals("D")) {

            // Both heading views are hidden so that a holder recycled from an "H" row does not
            // keep its title above the detail block.
            holder.getTxtTitle().setVisibility(View.GONE);
            holder.getTxtTitlePrice().setVisibility(View.GONE);

            holder.getContentDetail().setVisibility(View.VISIBLE);

            holder.getTxtDetailTitle().setText(coverage.getDescription());
            holder.getTxtDetail().setText(coverage.getCover());

        }

    }

    @Override
    public int getItemCount() {
        // With a null list the view shows zero rows; otherwise the count matches the list size.
        if (coverageTaList == null) {
            return 0;
        }

        if (coverageTaList.size() == 0) {
            return 0;
        }

        return coverageTaList.size();
    }
}
