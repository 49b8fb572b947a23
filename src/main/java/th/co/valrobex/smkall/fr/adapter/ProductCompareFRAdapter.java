/*
 * An adapter that renders a coverage comparison as one row per Coverage. Each row shows the
 * description plus cover1 and cover2 in the first and second columns. sizeList is the number of
 * products compared, and a value of 1 hides the second column. Rows of type "D" show "-" for a
 * blank cover, while rows of type "H" get a blue title. The title colour captured at holder
 * creation is restored on each bind because holders are recycled.
 */
package th.co.valrobex.smkall.fr.adapter;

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
import th.co.valrobex.smkall.fr.model.ResponseCompareFRModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ProductCompareFRAdapter extends RecyclerView.Adapter<CompareProtectionHolder> {

    private List<ResponseCompareFRModel.Coverage> coverageList;
    private Context context;
    private int sizeList;
    /**
     * This is the layout's original title colour, taken from a created holder. It undoes the blue
     * that "H" rows apply when the holder is later reused for another row.
     */
    private ColorStateList defaultTitleColor;

    public ProductCompareFRAdapter(List<ResponseCompareFRModel.Coverage> coverageList, Context context, int sizeList) {
        this.coverageList = coverageList;
        this.context = context;
        this.sizeList = sizeList;
    }

    @Override
    public CompareProtectionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_protection, parent, false);
        CompareProtectionHolder holder = new CompareProtectionHolder(v);
        // Every holder inflates the same layout, so each new holder overwrites this with the same
        // default colour.
        defaultTitleColor = holder.getTxtTitle().getTextColors();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull CompareProtectionHolder holder, int position) {

        // The column is only ever hidden here, never shown again. That holds because sizeList is
        // fixed for the adapter's lifetime.
        if (sizeList == 1){
            holder.getTxtSecond().setVisibility(View.GONE);
        }

        ResponseCompareFRModel.Coverage item = coverageList.get(position);

        holder.getTxtTitle().setText(item.getDescription());
        if (defaultTitleColor != null){
            holder.getTxtTitle().setTextColor(defaultTitleColor);
        }

        // Rows whose type is neither "D" nor "H" get only their title set.
        if (item.getType().equals("D")){

            // StringUtils.isBlank decides between the real value and the "-" placeholder. For
            // example, a cover of "" or spaces displays "-".
            if (!StringUtils.isBlank(item.getCover1())){
                holder.getTxtFirst().setText(item.getCover1());
            } else if (StringUtils.isBlank(item.getCover1())){
                holder.getTxtFirst().setText("-");
            }

            if (!StringUtils.isBlank(item.getCover2())){
                holder.getTxtSecond().setText(item.getCover2());
            } else if (StringUtils.isBlank(item.getCover2())){
                holder.getTxtSecond().setText("-");
            }

        } else if (item.getType().equals("H")){

            // "H" rows get a blue title and clear a blank cover, writing no "-"
            // placeholder.
            holder.getTxtTitle().setTextColor(context.getResources().getColor(R.color.color_txt_blue));
            if (!StringUtils.isBlank(item.getCover1())){
                holder.getTxtFirst().setText(item.getCover1());
            } else {
                holder.getTxtFirst().setText("");
            }
            if (!StringUtils.isBlank(item.getCover2())){
                holder.getTxtSecond().setText(item.getCover2());
            } else {
                holder.getTxtSecond().setText("");
            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so binding never touches it.
        if (coverageList == null){
            return 0;
        }else {
            return coverageList.size();
        }
    }
}
