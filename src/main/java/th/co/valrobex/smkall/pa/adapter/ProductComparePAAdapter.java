/*
 * Fills a two-column comparison table of PA coverages, one row per Coverage, with a description
 * title and a cover value for each of two products. The sizeList passed to the constructor says
 * how many products are compared; with 1, the second column is hidden. The row type decides the
 * title colour and how a blank cover is shown.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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

public class ProductComparePAAdapter extends RecyclerView.Adapter<CompareProtectionHolder> {
    private List<ResponseComparePAModel.Coverage> coverageList;
    private Context context;
    private int sizeList;
    /**
     * The layout's own title colours, captured once so that "D" rows can undo the blue set on "H"
     * rows when a holder is recycled.
     */
    private ColorStateList defaultTitleColors;

    public ProductComparePAAdapter(List<ResponseComparePAModel.Coverage> coverageList, Context context, int sizeList) {
        this.coverageList = coverageList;
        this.context = context;
        this.sizeList = sizeList;
    }

    @NonNull
    @Override
    public CompareProtectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_protection, parent, false);
        CompareProtectionHolder holder = new CompareProtectionHolder(view);
        // Read from the first holder created, before any bind has changed its colour, so it holds
        // the layout default.
        if (defaultTitleColors == null)
            defaultTitleColors = holder.getTxtTitle().getTextColors();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CompareProtectionHolder holder, int position) {
        // Visibility is never set back to VISIBLE here; because sizeList is fixed for the adapter,
        // every holder it binds ends up the same.
        if (sizeList == 1)
            holder.getTxtSecond().setVisibility(View.GONE);

        // A type other than "D" or "H" sets only the title text and leaves the colour and covers
        // as the recycled holder last had them.
        ResponseComparePAModel.Coverage coverage = coverageList.get(position);
        holder.getTxtTitle().setText(coverage.getDescription());
        // "D" rows always fill both columns, showing "-" for a blank cover. "H" rows colour the
        // title blue and leave blank covers empty.
        if (coverage.getType().equals("D")) {
            holder.getTxtTitle().setTextColor(defaultTitleColors);
            if (!StringUtils.isBlank(coverage.getCover1())) {
                holder.getTxtFirst().setText(coverage.getCover1());
            } else if (StringUtils.isBlank(coverage.getCover1())) {
                holder.getTxtFirst().setText("-");
            }

            if (!StringUtils.isBlank(coverage.getCover2())) {
                holder.getTxtSecond().setText(coverage.getCover2());
            } else if (StringUtils.isBlank(coverage.getCover2())) {
                holder.getTxtSecond().setText("-");
            }

        } else if (coverage.getType().equals("H")) {
            holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
            if (!StringUtils.isBlank(coverage.getCover1())) {
                holder.getTxtFirst().setText(coverage.getCover1());
            } else {
                holder.getTxtFirst().setText("");
            }

            if (!StringUtils.isBlank(coverage.getCover2())) {
                holder.getTxtSecond().setText(coverage.getCover2());
            } else {
                holder.getTxtSecond().setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        return coverageList.size();
    }

}
