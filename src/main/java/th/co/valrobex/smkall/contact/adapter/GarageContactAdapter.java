/*
 * Lists garage records with the same row layout and BranchContactHolder that branch contacts use,
 * filling name, address and phone, plus a button that opens map directions to the garage's
 * coordinates. garageList holds every garage and filterGarageList holds the rows on screen; both
 * start as the same list object. getFilter narrows garageList by name in the background and then
 * publishes the result into filterGarageList before redrawing.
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
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;

public class GarageContactAdapter extends RecyclerView.Adapter<BranchContactHolder> {

    /**
     * garageList is only read, as the source for each search; only publishResults reassigns
     * filterGarageList.
     */
    private List<ResponseGarageContactModel.Garage> garageList , filterGarageList;
    private ItemClickCallBack listener;
    private Context context;

    public GarageContactAdapter(List<ResponseGarageContactModel.Garage> garageList, ItemClickCallBack listener, Context context) {
        this.garageList = garageList;
        this.filterGarageList = garageList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public BranchContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contact , parent, false);
        // The listener is handed to each holder as it is created; this adapter never calls it
        // directly.
        return new BranchContactHolder(view , listener);
    }

    @Override
    public void onBindViewHolder(BranchContactHolder holder, int position) {

        // Reads from the filtered list, so position 0 is the first match of the current search.
        final ResponseGarageContactModel.Garage dao = filterGarageList.get(position);

        holder.getTxtBranch().setText(dao.getName());

        holder.getTxtAddr().setText(dao.getAddress());

        holder.getTxtMobileNo().setText(dao.getTelNo());

        holder.getTxtMapping().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The destination is written as latitude,longitude in the daddr parameter;
                // coordinates 7.88 and 98.39 give daddr=7.88,98.39. Any app that handles
                // ACTION_VIEW for that URL may open it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                        +dao.getLatitude()+","+ dao.getLongitude()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // A null list and an empty list both give zero rows.
        if (filterGarageList == null) {
            return 0;
        } else if (filterGarageList.size() == 0) {
            return 0;
        }
        return filterGarageList.size();
    }

    public Filter getFilter(){

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // An empty query returns garageList itself. Otherwise a name is kept when its
                // lower-cased form contains the lower-cased query, so "AUTO" matches "City Auto
                // Service".
                String charString = charSequence.toString();
                List<ResponseGarageContactModel.Garage> result = garageList;
                if (charString.isEmpty()) {

                    result = garageList;
                } else {

                    List<ResponseGarageContactModel.Garage> filteredList = new ArrayList<>();
                    for (ResponseGarageContactModel.Garage dao : garageList) {

                        if (dao.getName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(dao);
                        }

                        // Because result is set inside the loop, an empty garageList leaves result
                        // pointing at garageList.
                        result = filteredList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Filter calls this on the main thread, so swapping the list and calling
                // notifyDataSetChanged here updates the RecyclerView directly.
                filterGarageList = (List<ResponseGarageContactModel.Garage>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
