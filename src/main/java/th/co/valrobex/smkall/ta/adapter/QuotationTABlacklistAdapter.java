/*
 * Lists the entries from a confirm-buy response's descriptions. Each row has a numbered insurer
 * heading, the full name, and the result description as a remark. The rows are read-only.
 */
package th.co.valrobex.smkall.ta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.ta.holder.QuotationTABlacklistHolder;
import th.co.valrobex.smkall.ta.model.ResponseConfirmBuyModel;

public class QuotationTABlacklistAdapter extends RecyclerView.Adapter<QuotationTABlacklistHolder> {
    private List<ResponseConfirmBuyModel.Description> descList;
    private Context context;

    public QuotationTABlacklistAdapter(List<ResponseConfirmBuyModel.Description> descList, Context context) {
        this.descList = descList;
        this.context = context;
    }

    @NonNull
    @Override
    public QuotationTABlacklistHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ta_blacklist_insure, viewGroup, false);

        return new QuotationTABlacklistHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuotationTABlacklistHolder viewHolder, int i) {
        ResponseConfirmBuyModel.Description model = descList.get(i);

        // Numbering follows the list position plus one, so the third description is titled insurer
        // 3.
        viewHolder.getTxtInsureTitle().setText(context.getResources().getString(R.string.txt_ta_insurer) + " " + String.valueOf(i+1));
        // First and last names are joined with a space. String concatenation turns a null part
        // into the text null.
        viewHolder.getTxtInsure().setText(model.getCustFName() + " " + model.getCustLName());
        viewHolder.getTxtRemark().setText(model.getResultDesc());
    }

    @Override
    public int getItemCount() {
        return descList.size();
    }
}
