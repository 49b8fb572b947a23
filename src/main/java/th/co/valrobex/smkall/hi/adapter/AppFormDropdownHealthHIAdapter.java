/*
 * Binds the options of a dropdown from the health application form. Each row shows an option's
 * description and a check icon that is active only when the option's selected value is non-blank.
 * Taps are reported through the ItemClickCallBack passed to each holder, and this adapter never
 * changes a selection itself.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.hi.holder.AppFormDropdownHealthHIHolder;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class AppFormDropdownHealthHIAdapter extends RecyclerView.Adapter<AppFormDropdownHealthHIHolder> {

    private ItemClickCallBack listener;
    private List<ResponseQuotationAppFormHealthModel.Lists> listList;
    private Context context;

    public AppFormDropdownHealthHIAdapter(ItemClickCallBack listener, List<ResponseQuotationAppFormHealthModel.Lists> listList, Context context) {
        this.listener = listener;
        this.listList = listList;
        this.context = context;
    }

    @Override
    public AppFormDropdownHealthHIHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ta_country, parent, false);
        return new AppFormDropdownHealthHIHolder(v, listener);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(AppFormDropdownHealthHIHolder holder, int position) {

        ResponseQuotationAppFormHealthModel.Lists lists = listList.get(position);

        // Reset to the blank icon before the selected check, so a recycled holder does not keep
        // another row's active icon.
        holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_blank));

        holder.getTxtCheck().setText(lists.getDesc());

        if (!StringUtils.isBlank(lists.getSelected())) {
            holder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_active));
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly; an empty list gives
        // zero rows.
        if (listList.size() == 0) {
            return 0;
        } else {
            return listList.size();
        }
    }
}
