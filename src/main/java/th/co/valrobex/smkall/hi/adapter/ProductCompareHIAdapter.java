/*
 * Fills a two-column comparison list in which each Coverage becomes one row: a description title,
 * plus one value per compared product in a first and a second text column. onCreateViewHolder
 * builds the holder and records the title's original text colors. onBindViewHolder restores those
 * colors and clears strike-through before applying the styling for the row type, so a recycled row
 * does not keep another row's look. sizeList gives the number of compared products, and a value of
 * 1 hides the second column.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.holder.CompareProtectionHolder;
import th.co.valrobex.smkall.hi.model.ResponseCompareHIModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ProductCompareHIAdapter extends RecyclerView.Adapter<CompareProtectionHolder> {

    private Context context;
    private List<ResponseCompareHIModel.Coverage> coverageList;
    /**
     * Number of products being compared; only the value 1 changes behaviour, by hiding the second
     * column of each bound row.
     */
    private int sizeList;
    /**
     * Title colors as inflated from the layout, read again for each created holder; every holder
     * inflates the same layout, so the last read value stands for all rows.
     */
    private ColorStateList defaultTitleColors;

    public ProductCompareHIAdapter(Context context, int sizeList, List<ResponseCompareHIModel.Coverage> coverageList){
        this.context = context;
        this.sizeList = sizeList;
        this.coverageList = coverageList;
    }

    @NonNull
    @Override
    public CompareProtectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_protection, parent, false);
        CompareProtectionHolder holder = new CompareProtectionHolder(view);
        defaultTitleColors = holder.getTxtTitle().getTextColors();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CompareProtectionHolder holder, int position) {

        // The second column is only ever hidden here and never made visible again, which holds
        // because sizeList stays fixed for the adapter's life.
        if (sizeList == 1){
            holder.getTxtSecond().setVisibility(View.GONE);
        }

        // Rows whose type is neither D nor H get their title and the reset styling below, but
        // their column text is left as the holder last showed it.
        ResponseCompareHIModel.Coverage coverage = coverageList.get(position);
        holder.getTxtTitle().setText(coverage.getDescription());
        holder.getTxtTitle().setTextColor(defaultTitleColors);
        // Strike-through is cleared on every bind and added back only for flagged D rows, because
        // a recycled holder may still carry it from an earlier row.
        holder.getTxtFirst().setPaintFlags(holder.getTxtFirst().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.getTxtSecond().setPaintFlags(holder.getTxtSecond().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);

        // Rows of type "D" always get text in both columns, "-" when the value is blank, plus
        // optional strike-through. Rows of type "H" get a blue title and leave a column's text
        // empty when its value is blank.
        if (coverage.getType().equals("D")){
            if(!StringUtils.isBlank(coverage.getCover1())){
                holder.getTxtFirst().setText(coverage.getCover1());

                // Any non-blank strike flag crosses out the value, whatever its content; a blank
                // or empty flag leaves the value plain.
                if (!StringUtils.isBlank(coverage.getStrike_flag1())) {
                    holder.getTxtFirst().setPaintFlags(holder.getTxtFirst().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }else if(StringUtils.isBlank(coverage.getCover1())){
                holder.getTxtFirst().setText("-");
            }

            if(!StringUtils.isBlank(coverage.getCover2())){
                holder.getTxtSecond().setText(coverage.getCover2());

                if (!StringUtils.isBlank(coverage.getStrike_flag2())) {
                    holder.getTxtSecond().setPaintFlags(holder.getTxtSecond().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }else if(StringUtils.isBlank(coverage.getCover2())){
                holder.getTxtSecond().setText("-");
            }

        } else if (coverage.getType().equals("H")){
            holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_txt_blue));

            if(!StringUtils.isBlank(coverage.getCover1())){
                holder.getTxtFirst().setText(coverage.getCover1());
            } else {
                holder.getTxtFirst().setText("");
            }

            if(!StringUtils.isBlank(coverage.getCover2())){
                holder.getTxtSecond().setText(coverage.getCover2());
            } else {
                holder.getTxtSecond().setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows, so the adapter can be created before
        // coverage data arrives.
        if (coverageList == null){
            return 0;
        }else if (coverageList.size() == 0){
            return 0;
        }else {
            return coverageList.size();
        }
    }
}
