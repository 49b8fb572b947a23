/*
 * Lists repair garages for a claim and filters them by distance from the device and by name. The
 * list passed in stays the full source, while filterGarageList, which starts as the same list,
 * holds what is shown. getFilter rebuilds it from the full list, and publishResults swaps it in
 * and refreshes. Location and GPS state come from static fields on SearchGarageClaimActivity, and
 * the repair button opens SelectChoiceClaimDialog through that activity's static fragment manager,
 * so that activity must have set them first.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.SearchGarageClaimActivity;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.holder.GarageClaimHolder;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.manager.Contextor;

public class GarageClaimAdapter extends RecyclerView.Adapter<GarageClaimHolder> {

    /**
     * Passed through unchanged to the choice dialog as "fromFragment".
     */
    private String fromFragment;
    private Activity activity;
    private Context context;
    private List<ResponseGarageContactModel.Garage> garageList;
    private List<ResponseGarageContactModel.Garage> filterGarageList;

    public GarageClaimAdapter(String fromFragment, Activity activity, Context context, List<ResponseGarageContactModel.Garage> garageList) {
        this.fromFragment = fromFragment;
        this.activity = activity;
        this.context = context;
        this.garageList = garageList;
        // Both fields point to the same list at first; filtering later replaces only
        // filterGarageList, so garageList stays the full source.
        this.filterGarageList = garageList;
    }

    @NonNull
    @Override
    public GarageClaimHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_search_garage, parent, false);
        return new GarageClaimHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GarageClaimHolder holder, final int position) {
        // Position and model refer to the filtered list, not the full list.
        final ResponseGarageContactModel.Garage model = filterGarageList.get(position);

        holder.getTxtName().setText(model.getName());
        holder.getTxtAddr().setText(model.getAddress());
        holder.getTxtMobileNo().setText(model.getTelNo());

        holder.getBtnRepair().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the field "chooseGarage", the filtered position, and the garage code and
                // name to the dialog.
                openSelectChoiceDialog("chooseGarage", position, model.getCode(), model.getName());
            }
        });

        holder.getTxtMapping().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a maps link with the garage as the destination, such as
                // "daddr=13.7,100.5"; it is started from the Contextor context, hence the NEW_TASK
                // flag.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + model.getLatitude() + "," + model.getLongitude()));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Contextor.getInstance().getContext().startActivity(browserIntent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty filtered list gives no rows.
        if(filterGarageList == null) {
            return 0;
        } else {
            if(filterGarageList.size() == 0) {
                return 0;
            } else {
                return filterGarageList.size();
            }
        }
    }

    private void openSelectChoiceDialog(String field, int position, String code, String garageDesc) {
        SelectChoiceClaimDialog newFragment = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        // "from" is always "adapter", which tells the dialog it was opened from a list row.
        bundle.putString("from", "adapter");
        bundle.putInt("position", position);
        bundle.putString("fromFragment", fromFragment);
        bundle.putString("code", code);
        bundle.putString("garageDesc", garageDesc);
        newFragment.setArguments(bundle);
        // Depends on SearchGarageClaimActivity.fragmentManager being set before any repair button
        // is tapped.
        newFragment.show(SearchGarageClaimActivity.fragmentManager, "SelectChoiceDialog");
    }

    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String userInput = charSequence.toString();
                List<ResponseGarageContactModel.Garage> result = garageList;

                // With an empty query, a known location and GPS on, only garages that have both
                // coordinates and lie within 10 miles are kept; without a location, the whole list
                // is kept.
                if(userInput.isEmpty()){
                    if((SearchGarageClaimActivity.currentLatitude != null) && (SearchGarageClaimActivity.currentLongitude != null) && (SearchGarageClaimActivity.isGpsOn)) {
                        List<ResponseGarageContactModel.Garage> afterFilterList = new ArrayList<>();

                        for(ResponseGarageContactModel.Garage garage : garageList){
                            if(!StringUtils.isBlank(garage.getLatitude()) && !StringUtils.isBlank(garage.getLongitude())) {
                                if(distance(SearchGarageClaimActivity.currentLatitude, SearchGarageClaimActivity.currentLongitude, Double.parseDouble(garage.getLatitude()), Double.parseDouble(garage.getLongitude())) <= 10) {
                                    afterFilterList.add(garage);
                                }
                            }

                            result = afterFilterList;
                        }
                    } else {
                        result = garageList;
                    }
                } else {
                    // A non-empty query first applies the same distance step, then narrows the
                    // result by name below.
                    if((SearchGarageClaimActivity.currentLatitude != null) && (SearchGarageClaimActivity.currentLongitude != null) && (SearchGarageClaimActivity.isGpsOn)) {
                        List<ResponseGarageContactModel.Garage> afterFilterList2 = new ArrayList<>();

                        for(ResponseGarageContactModel.Garage garage : garageList){
                            if(!StringUtils.isBlank(garage.getLatitude()) && !StringUtils.isBlank(garage.getLongitude())) {
                                if(distance(SearchGarageClaimActivity.currentLatitude, SearchGarageClaimActivity.currentLongitude, Double.parseDouble(garage.getLatitude()), Double.parseDouble(garage.getLongitude())) <= 10) {
                                    afterFilterList2.add(garage);
                                }
                            }

                            result = afterFilterList2;
                        }
                    } else {
                        result = garageList;
                    }

                    List<ResponseGarageContactModel.Garage> afterFilterList = new ArrayList<>();

                    // The name test is a case-insensitive substring match; for example, "auto"
                    // matches "Best Auto Care".
                    for(ResponseGarageContactModel.Garage garage : result){
                        if(garage.getName().toLowerCase().contains(userInput.toLowerCase())){
                            afterFilterList.add(garage);
                        }
                        result = afterFilterList;
                    }
                }

                FilterResults results = new FilterResults();
                results.values = result;

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws every row, since a filter can change any
                // position.
                filterGarageList = (List<ResponseGarageContactModel.Garage>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Gives the great-circle distance in statute miles by the spherical law of cosines. The
     * central angle in degrees times 60 nautical miles per degree times 1.1515 miles per nautical
     * mile gives the result; for example, points 1 degree of latitude apart give 60 × 1.1515 =
     * 69.09. Clamping the acos argument to [-1, 1] keeps rounding from producing NaN for identical
     * points, which come out as 0.
     */
    public double distance(double lat1, double lon1, double lat2, double lon2) {
        return radians2deg(Math.acos(Math.max(-1.0, Math.min(1.0, Math.sin(degrees2rad(lat1)) * Math.sin(degrees2rad(lat2)) +
                Math.cos(degrees2rad(lat1)) * Math.cos(degrees2rad(lat2)) * Math.cos(degrees2rad(lon1-lon2)))))) * 60 * 1.1515;
    }

    /**
     * Converts degrees to radians for the trigonometric calls in distance.
     */
    private double degrees2rad(double degrees) {
        return (degrees * Math.PI / 180.0);
    }

    /**
     * Converts the central angle back to degrees so the per-degree factor of 60 applies.
     */
    private double radians2deg(double radians){
        return radians*180/Math.PI;
    }
}
