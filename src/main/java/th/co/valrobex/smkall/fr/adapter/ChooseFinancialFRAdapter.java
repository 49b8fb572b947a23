/*
 * A RecyclerView adapter for a searchable list of ResponsePrefixModel labels. financeList keeps
 * the full data and filterFinanceList holds the rows actually shown, so every bind and the item
 * count read the filtered list. The Filter from getFilter matches the query against the full list
 * and hands the result to publishResults, which swaps the shown list and redraws. Row clicks are
 * handled by holders that receive the listener.
 */
package th.co.valrobex.smkall.fr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.fr.holder.ChooseFinancialFRHolder;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ChooseFinancialFRAdapter extends RecyclerView.Adapter<ChooseFinancialFRHolder> {
    private ItemClickCallBack listener;
    private List<ResponsePrefixModel> financeList;
    private List<ResponsePrefixModel> filterFinanceList;
    private Context context;

    public ChooseFinancialFRAdapter(ItemClickCallBack listener, List<ResponsePrefixModel> financeList, Context context) {
        this.listener = listener;
        this.financeList = financeList;
        // Until a filter result is published, the shown list is the same object as the full list,
        // so every row is visible.
        this.filterFinanceList = this.financeList;
        this.context = context;
    }

    @Override
    public ChooseFinancialFRHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_financial_fr, parent, false);
        return new ChooseFinancialFRHolder(v,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChooseFinancialFRHolder holder, int position) {
        ResponsePrefixModel item = filterFinanceList.get(position);

        // Holders are recycled, so the divider is made visible on every bind; otherwise a holder
        // last used for the final row would keep it hidden.
        holder.getDivider().setVisibility(View.VISIBLE);
        holder.getTxtTitle().setText(item.getLabel());

        // Only the last row drops its divider. For example, with 3 shown rows only position 2
        // hides it.
        if (position == filterFinanceList.size()-1) {
            holder.getDivider().setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (filterFinanceList==null || filterFinanceList.size() == 0){
            return 0;
        }else {
            return filterFinanceList.size();
        }
    }

    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<ResponsePrefixModel> filtered = financeList;

                if (charString.isEmpty()) {

                    filtered = financeList;

                } else {

                    List<ResponsePrefixModel> filterList = new ArrayList<>();

                    for (ResponsePrefixModel responseTitleModel : financeList) {

                        // Both sides are lower-cased, so the match ignores case and may hit
                        // anywhere in the label. For example, "ban" matches "Bank A".
                        if (responseTitleModel.getLabel().toLowerCase().contains(charString.toLowerCase())) {

                            filterList.add(responseTitleModel);
                        }

                        filtered = filterList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filtered;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The result replaces the shown list, and notifyDataSetChanged rebinds every row
                // against it.
                filterFinanceList = (List<ResponsePrefixModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
