/*
 * Shows a list of occupation labels in a RecyclerView, one row per entry of the list given to the
 * constructor. Rows reuse the name-title layout and its holder, and the holder receives the click
 * callback, so taps are reported through ItemClickCallBack rather than handled here.
 */
package th.co.valrobex.smkall.pa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.selectedsidemenu.holder.ChangeProfileSexHolder;
import th.co.valrobex.smkall.ta.model.ResponseOccupationModel;

public class OccupationAdapter extends RecyclerView.Adapter<ChangeProfileSexHolder> {
    private ItemClickCallBack listener;
    private List<ResponseOccupationModel.Occupation> occupationList;
    Context context;

    public OccupationAdapter(ItemClickCallBack listener, List<ResponseOccupationModel.Occupation> occupationList, Context context) {
        this.listener = listener;
        this.occupationList = occupationList;
        this.context = context;
    }

    @NonNull
    @Override
    public ChangeProfileSexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_name_title, parent, false);
        return new ChangeProfileSexHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeProfileSexHolder holder, int position) {
        // Each row shows only the label, read by position, so the list must not change without the
        // adapter being notified.
        ResponseOccupationModel.Occupation occupation = occupationList.get(position);
        holder.getTxtNameTitle().setText(occupation.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with a null list.
        if (occupationList == null)
            return 0;
        else if (occupationList.size() == 0)
            return 0;
        else
            return occupationList.size();
    }
}
