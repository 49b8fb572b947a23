/*
 * Shows a searchable list of hospitals in a picker. The adapter keeps the full list and a filtered
 * list, which start as the same list object, and binding and the row count read only the filtered
 * one. getFilter matches the query against each label by case-insensitive substring.
 * publishResults swaps in the matches, copies them to the picker activity's static filterHospital
 * field and redraws every row. Row clicks go to the listener passed to each holder.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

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
import th.co.valrobex.smkall.claim.nonmotor.activities.SelectHospitalClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.holder.SelectHospitalClaimNonHolder;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class SelectHospitalClaimNonAdapter extends RecyclerView.Adapter<SelectHospitalClaimNonHolder> {

    private Context context;
    private List<ResponsePrefixModel> hospitalList;
    /**
     * Starts as the same list object as hospitalList, and is later replaced by each filter result.
     */
    private List<ResponsePrefixModel> filterHospitalList;
    private ItemClickCallBack listener;

    public SelectHospitalClaimNonAdapter(ItemClickCallBack listener, Context context, List<ResponsePrefixModel> hospitalList) {
        this.listener = listener;
        this.context = context;
        this.hospitalList = hospitalList;
        filterHospitalList = hospitalList;
    }

    @NonNull
    @Override
    public SelectHospitalClaimNonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ta_country, parent, false);
        SelectHospitalClaimNonHolder viewHolder = new SelectHospitalClaimNonHolder(view, listener);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectHospitalClaimNonHolder holder, int position) {
        ResponsePrefixModel model = filterHospitalList.get(position);

        // The check mark is never shown in this list; a blank label leaves the row text unset.
        holder.getImgCheck().setVisibility(View.GONE);
        if (!StringUtils.isBlank(model.getLabel())){
            holder.getTxtView().setText(model.getLabel().trim());
        }
    }

    @Override
    public int getItemCount() {
        return filterHospitalList == null ? 0 : filterHospitalList.size();
    }

    /**
     * Returns a new Filter on each call; under android.widget.Filter, performFiltering runs off
     * the main thread and publishResults runs on it.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query returns the full list; otherwise, for example, the query "CITY"
                // matches the label "City Care" because both sides are lowercased before contains
                // is checked.
                String charString = charSequence.toString();
                List<ResponsePrefixModel> results = hospitalList;

                if (charString.isEmpty()) {
                    results = hospitalList;
                } else {
                    List<ResponsePrefixModel> filteredList = new ArrayList<>();
                    for (ResponsePrefixModel result : hospitalList) {
                        String label = result.getLabel().toLowerCase();
                        if (label.contains(charString.toLowerCase())) {
                            filteredList.add(result);
                        }
                        results = filteredList;
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The activity's static filterHospital receives the same list object as the
                // adapter.
                filterHospitalList = (List<ResponsePrefixModel>) filterResults.values;
                SelectHospitalClaimNonActivity.filterHospital = filterHospitalList;
                // A full refresh is used because a filter result can differ from the previous list
                // in any row.
                notifyDataSetChanged();
            }
        };
    }
}
