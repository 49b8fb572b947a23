/*
 * Shows a list of destination entries. Each row has the entry's label and a check icon, which is
 * filled when the entry's selected field is not blank. Taps go through the holder to the listener
 * it is given. The adapter never changes the selection itself, so the caller must rebind rows to
 * show a new state.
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
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.holder.CountryInterTAHolder;
import th.co.valrobex.smkall.ta.model.ResponseDestinationInterTAModel;

public class CountryInterTAAdapter extends RecyclerView.Adapter<CountryInterTAHolder> {
    private List<ResponseDestinationInterTAModel.Destination> countryList;
    private Context context;
    private ItemClickCallBack listener;

    public CountryInterTAAdapter(ItemClickCallBack listener, List<ResponseDestinationInterTAModel.Destination> countryList, Context context) {
        this.listener = listener;
        this.countryList = countryList;
        this.context = context;
    }

    @NonNull
    @Override
    public CountryInterTAHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_ta_country, viewGroup, false);
        return new CountryInterTAHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull CountryInterTAHolder viewHolder, int i) {
        // The icon is reset to the blank check before anything else because a recycled holder
        // keeps the image from its previous row. Without this reset, an unselected row could keep
        // a stale active mark.
        ResponseDestinationInterTAModel.Destination model = countryList.get(i);
        viewHolder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_blank));

        // The label is the only text shown. Whether a row is selected depends only on its selected
        // field being blank or not, never on the label.
        viewHolder.getTxtCountry().setText(model.getLabel());

        if (!StringUtils.isBlank(model.getSelected())) {
            viewHolder.getImgCheck().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_active));
        }
    }

    @Override
    public int getItemCount() {
        if (countryList.size() == 0) {
            return 0;
        }

        return countryList.size();
    }
}
