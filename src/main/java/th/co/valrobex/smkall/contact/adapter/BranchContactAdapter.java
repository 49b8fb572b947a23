/*
 * Shows branch records in a RecyclerView, one row per entry of filterBranchList. Each row shows
 * the name, address and phone number, plus a map button that opens directions to that entry's
 * coordinates. The constructor points both lists at the same caller-supplied list. getFilter
 * returns a Filter that picks matches from branchList off the main thread, then swaps
 * filterBranchList and redraws. Binding and counting read only filterBranchList, so branchList
 * stays the full source that every search starts from.
 */
package th.co.valrobex.smkall.contact.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.contact.holder.BranchContactHolder;
import th.co.valrobex.smkall.contact.model.ResponseBranchContactModel;

public class BranchContactAdapter extends RecyclerView.Adapter<BranchContactHolder> {

    private List<ResponseBranchContactModel.Branch> branchList , filterBranchList;
    private ItemClickCallBack listener;
    private Context context;

    public BranchContactAdapter(List<ResponseBranchContactModel.Branch> branchList, ItemClickCallBack listener, Context context) {
        this.branchList = branchList;
        this.filterBranchList = branchList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public BranchContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contact , parent, false);
        return new BranchContactHolder(view , listener);
    }

    @Override
    public void onBindViewHolder(BranchContactHolder holder, int position) {

        // The position indexes the filtered list, so rows follow the last published search result,
        // not the full list.
        final ResponseBranchContactModel.Branch dao = filterBranchList.get(position);

        holder.getTxtBranch().setText(dao.getName());
        holder.getTxtAddr().setText(dao.getAddress());
        holder.getTxtMobileNo().setText(dao.getTelNo());
        holder.getTxtMapping().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a maps URL whose daddr parameter is latitude,longitude; for example,
                // 13.75 and 100.5 give daddr=13.75,100.5. The URL goes to whatever app handles
                // ACTION_VIEW. dao is final so the click listener can capture the row's own
                // record.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                        +dao.getLatitude()+","+ dao.getLongitude()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows, so a null filter result shows an empty list instead of
        // failing here.
        if (filterBranchList == null) {
            return 0;
        } else if (filterBranchList.size() == 0) {
            return 0;
        }
    return filterBranchList.size();
    }

    public Filter getFilter(){

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Matching is a case-insensitive substring test on the name: the query "ban" keeps
                // "Bangkok" because "bangkok" contains "ban". An empty query hands back the full
                // list unchanged.
                String charString = charSequence.toString();
                List<ResponseBranchContactModel.Branch> resultList = branchList;
                if (charString.isEmpty()) {

                    resultList = branchList;
                } else {

                    List<ResponseBranchContactModel.Branch> filteredList = new ArrayList<>();
                    for (ResponseBranchContactModel.Branch dao : branchList) {

                        if (dao.getName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(dao);
                        }

                        // resultList moves to the new list inside the loop, so when branchList has
                        // no entries the result stays branchList itself, which is also empty.
                        resultList = filteredList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread after filtering. The displayed list is replaced first
                // and notifyDataSetChanged then redraws every row, with no per-item change events.
                filterBranchList = (List<ResponseBranchContactModel.Branch>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
