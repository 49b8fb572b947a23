/*
 * Lists quotations in a RecyclerView. Each row's two text views, found by PullQuotationHolder in
 * item_quotation, are filled with a QuotationDao's number and insurance type. No click handling is
 * set here, and the list is used by reference, so the caller's edits show only after a notify
 * call.
 */
package th.co.valrobex.smkall.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.quotation.holder.PullQuotationHolder;
import th.co.valrobex.smkall.quotation.model.QuotationDao;

public class PullQuotationAdapter extends RecyclerView.Adapter<PullQuotationHolder> {
    private List<QuotationDao> quotationList;
    Context context;

    public PullQuotationAdapter(List<QuotationDao> quotationList, Context context) {
        this.quotationList = quotationList;
        this.context = context;
    }

    @NonNull
    @Override
    public PullQuotationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quotation, parent, false);
        PullQuotationHolder vh = new PullQuotationHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull PullQuotationHolder holder, int position) {

        // RecyclerView passes positions below getItemCount, which is the list size, so get stays
        // in range.
        QuotationDao dao = quotationList.get(position);
        holder.getTxtQuotationNo().setText(dao.getQuotationNo());

        holder.getTxtInsuranceType().setText(dao.getInsurancetype());

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so binding never touches a null list.
        if (quotationList == null) {
            return 0;
        }
        if (quotationList.size() == 0) {
            return 0;
        }
        return quotationList.size();
    }
}
