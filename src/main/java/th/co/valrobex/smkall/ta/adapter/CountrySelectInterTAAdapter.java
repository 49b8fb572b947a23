/*
 * Lists the destinations the user has picked, each with a delete button. Deleting a row works on
 * the static lists of TerminalCountryInterTAActivity. Every entry in countryList and countryList2
 * whose label equals the removed row's label has its selected field cleared. Next, the activity's
 * static sectionAdapter is told to redraw. Only then is the row dropped from this adapter's own
 * list. These statics are shared state, so sectionAdapter must exist before any delete is tapped.
 */
package th.co.valrobex.smkall.ta.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.ta.activity.TerminalCountryInterTAActivity;
import th.co.valrobex.smkall.ta.holder.CountrySelectInterTAHolder;
import th.co.valrobex.smkall.ta.model.ResponseDestinationInterTAModel;

public class CountrySelectInterTAAdapter extends RecyclerView.Adapter<CountrySelectInterTAHolder> {
    private List<ResponseDestinationInterTAModel.Destination> countryList;
    private Context context;

    public CountrySelectInterTAAdapter(List<ResponseDestinationInterTAModel.Destination> countryList, Context context) {
        this.countryList = countryList;
        this.context = context;
    }

    @NonNull
    @Override
    public CountrySelectInterTAHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ta_country_select, viewGroup, false);
        return new CountrySelectInterTAHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CountrySelectInterTAHolder viewHolder, int position) {
        ResponseDestinationInterTAModel.Destination model = countryList.get(position);

        viewHolder.getTxtCountry().setText(model.getLabel());

        // The listener captures the model and position from this bind. A new listener replaces it
        // each time the holder is rebound.
        viewHolder.getBtnDel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching is by label text, so every entry with that label in either list is
                // cleared, not just the first. A null selected value is what CountryInterTAAdapter
                // draws as a blank check.
                if (TerminalCountryInterTAActivity.countryList != null && TerminalCountryInterTAActivity.countryList.size() > 0) {
                    for (int i = 0; i < TerminalCountryInterTAActivity.countryList.size(); i++) {
                        if (TerminalCountryInterTAActivity.countryList.get(i).getLabel().equals(model.getLabel())) {
                            TerminalCountryInterTAActivity.countryList.get(i).setSelected(null);
                        }
                    }
                }

                if (TerminalCountryInterTAActivity.countryList2 != null && TerminalCountryInterTAActivity.countryList2.size() > 0) {
                    for (int i = 0; i < TerminalCountryInterTAActivity.countryList2.size(); i++) {
                        if (TerminalCountryInterTAActivity.countryList2.get(i).getLabel().equals(model.getLabel())) {
                            TerminalCountryInterTAActivity.countryList2.get(i).setSelected(null);
                        }
                    }
                }

                Gson gson = new Gson();
                Log.e("popopopopp", gson.toJson(TerminalCountryInterTAActivity.countryList));
                Log.e("popopopopp", gson.toJson(TerminalCountryInterTAActivity.countryList2));


                // The shared section list is refreshed before this list shrinks, so the picker
                // shows the cleared marks for the removed destination.
                TerminalCountryInterTAActivity.sectionAdapter.notifyDataSetChanged();

                // Removing by index shifts the later rows down, and notifyDataSetChanged rebinds
                // all of them so their listeners capture the new positions. For example, removing
                // position 1 of three rows leaves two, and the former row 2 is rebound as position
                // 1.
                countryList.remove(position);
                notifyDataSetChanged();

            }
        });
    }

    @Override
    public int getItemCount() {
        if (countryList.size() == 0) {
            return 0;
        }

        return countryList.size();
    }
}
