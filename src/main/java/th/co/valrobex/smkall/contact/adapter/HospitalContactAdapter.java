/*
 * Lists hospital records in a RecyclerView through the shared search-contact row layout, filling
 * the name, address and phone number. Each row also gets a button that opens directions to the
 * hospital's coordinates. hospitalList is the full source and filterHospitalList is what the rows
 * show; the constructor sets both to the given list. The Filter from getFilter builds a
 * name-matched subset off the main thread and then installs it as filterHospitalList before asking
 * for a full redraw.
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
import th.co.valrobex.smkall.contact.model.ResponseHospitalContactModel;

public class HospitalContactAdapter extends RecyclerView.Adapter<BranchContactHolder> {

    /**
     * Both fields may end up referring to the same list object: after construction, and after an
     * empty query.
     */
    private List<ResponseHospitalContactModel.Hospital> hospitalList, filterHospitalList;
    private ItemClickCallBack listener;
    private Context context;

    public HospitalContactAdapter(List<ResponseHospitalContactModel.Hospital> hospitalList, ItemClickCallBack listener, Context context) {
        this.hospitalList = hospitalList;
        this.filterHospitalList = hospitalList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public BranchContactHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_contact , parent, false);
        // Every row is inflated from item_search_contact and wrapped in BranchContactHolder
        // together with the click listener.
        return new BranchContactHolder(view , listener);
    }

    @Override
    public void onBindViewHolder(BranchContactHolder holder, int position) {

        // Binds from the filtered list, so the item count and the binding must both read
        // filterHospitalList to stay in step.
        final ResponseHospitalContactModel.Hospital dao = filterHospitalList.get(position);

        holder.getTxtBranch().setText(dao.getName());
        holder.getTxtAddr().setText(dao.getAddress());
        holder.getTxtMobileNo().setText(dao.getTelNo());
        holder.getTxtMapping().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The maps URL carries latitude,longitude as its daddr value; 18.79 and 98.98
                // produce daddr=18.79,98.98. Starting it asks the system for any app that can view
                // it.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
                        +dao.getLatitude()+","+ dao.getLongitude()));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {

        // Null or empty lists both report zero items, so no binding is attempted.
        if (filterHospitalList == null) {
            return 0;
        } else if (filterHospitalList.size() == 0) {

            return 0;
        }

        return filterHospitalList.size();
    }


    public Filter getFilter(){

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                // Lower-casing both the name and the query makes the match ignore case: "ROYAL"
                // matches "Royal Hospital". A blank query restores the complete list.
                String charString = charSequence.toString();
                List<ResponseHospitalContactModel.Hospital> result = hospitalList;
                if (charString.isEmpty()) {

                    result = hospitalList;
                } else {

                    List<ResponseHospitalContactModel.Hospital> filteredList = new ArrayList<>();
                    for (ResponseHospitalContactModel.Hospital dao : hospitalList) {

                        if (dao.getName().toLowerCase().contains(charString.toLowerCase())) {

                            filteredList.add(dao);
                        }

                        // Assigned on each pass of the loop; with no hospitals the loop never runs
                        // and result remains hospitalList.
                        result = filteredList;
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Delivered on the main thread. The whole filtered list is replaced, so
                // notifyDataSetChanged is needed to redraw all visible rows.
                filterHospitalList = (List<ResponseHospitalContactModel.Hospital>) filterResults.values;

                notifyDataSetChanged();
            }
        };
    }
}
