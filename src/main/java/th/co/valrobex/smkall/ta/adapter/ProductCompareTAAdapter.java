/*
 * Fills a comparison table of coverages for one or two products. Each row's type picks its style.
 * "D" rows are detail lines with a black title, a dash for a blank cover, and optional
 * strikethrough per column. "H" rows are headings. The sizeList argument is the number of products
 * compared, and a value of 1 hides the second column. The adapter only reads the coverage list.
 */
package th.co.valrobex.smkall.ta.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.holder.CompareProtectionHolder;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.model.ResponseCompareTAModel;

public class ProductCompareTAAdapter extends RecyclerView.Adapter<CompareProtectionHolder> {
    private List<ResponseCompareTAModel.Coverage> coverageList;
    private Context context;
    /**
     * Number of products being compared, not the number of coverage rows. Only the value 1 changes
     * the layout.
     */
    private int sizeList;

    public ProductCompareTAAdapter(List<ResponseCompareTAModel.Coverage> coverageList, Context context, int sizeList) {
        this.coverageList = coverageList;
        this.context = context;
        this.sizeList = sizeList;
    }

    @NonNull
    @Override
    public CompareProtectionHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_compare_protection, viewGroup, false);

        return new CompareProtectionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompareProtectionHolder viewHolder, int i) {
        // sizeList is fixed for the adapter's life, so every row treats the second column the same
        // way. Nothing here makes that column visible again.
        if (sizeList == 1) {
            viewHolder.getTxtSecond().setVisibility(View.GONE);
        }

        ResponseCompareTAModel.Coverage model = coverageList.get(i);
        viewHolder.getTxtTitle().setText(model.getDescription());
        // Strikethrough is cleared on both columns first because a recycled holder keeps its paint
        // flags. Without this, a price struck in an earlier row would stay struck.
        viewHolder.getTxtFirst().setPaintFlags(viewHolder.getTxtFirst().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.getTxtSecond().setPaintFlags(viewHolder.getTxtSecond().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // A type other than "D" or "H" sets only the description and the cleared paint flags. The
        // cover texts and title color keep whatever the holder last showed.
        if (model.getType().equals("D")) {
            viewHolder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_black));
            if (!StringUtils.isBlank(model.getCover1())) {
                viewHolder.getTxtFirst().setText(model.getCover1());

                // Any non-blank strike flag crosses out the cover text. The flag has no effect
                // when the cover is blank, because a dash is printed instead.
                if (!StringUtils.isBlank(model.getStrike_flag1())) {
                    viewHolder.getTxtFirst().setPaintFlags(viewHolder.getTxtFirst().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            } else if (StringUtils.isBlank(model.getCover1())) {
                // A blank cover in a detail row prints a dash, while heading rows leave the column
                // empty.
                viewHolder.getTxtFirst().setText("-");
            }

            if (!StringUtils.isBlank(model.getCover2())) {
                viewHolder.getTxtSecond().setText(model.getCover2());

                if (!StringUtils.isBlank(model.getStrike_flag2())) {
                    viewHolder.getTxtSecond().setPaintFlags(viewHolder.getTxtSecond().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }

            } else if (StringUtils.isBlank(model.getCover2())) {
                viewHolder.getTxtSecond().setText("-");
            }

        } else if (model.getType().equals("H")) {
            // Type "H" rows are headings with the title in blue. A blank cover leaves that
            // column empty.
            viewHolder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_txt_blue));

            if (!StringUtils.isBlank(model.getCover1())) {
                viewHolder.getTxtFirst().setText(model.getCover1());
            } else {
                viewHolder.getTxtFirst().setText("");
            }

            if (!StringUtils.isBlank(model.getCover2())) {
                viewHolder.getTxtSecond().setText(model.getCover2());
            } else {
                viewHolder.getTxtSecond().setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return coverageList.size();
    }
}
