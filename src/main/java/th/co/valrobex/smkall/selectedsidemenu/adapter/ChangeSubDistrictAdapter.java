/*
 * Shows ResponseSubDistrictModel entries in a RecyclerView, one row per entry, reusing the
 * item_view_name_title row layout and ChangeProfileSexHolder from the prefix adapter. Each bound
 * row shows only the model's label. The click callback given to the constructor is passed to every
 * new holder, so the caller decides what a tap does.
 */
package th.co.valrobex.smkall.selectedsidemenu.adapter;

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
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;

public class ChangeSubDistrictAdapter extends RecyclerView.Adapter<ChangeProfileSexHolder> {

    private ItemClickCallBack listener;
    private List<ResponseSubDistrictModel> subDistrictList;
    Context context;

    public ChangeSubDistrictAdapter(ItemClickCallBack listener, List<ResponseSubDistrictModel> subDistrictList, Context context) {
        this.listener = listener;
        this.subDistrictList = subDistrictList;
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
        // The position indexes straight into subDistrictList, so the list must not change size
        // without the adapter being notified.
        ResponseSubDistrictModel model = subDistrictList.get(position);
        holder.getTxtNameTitle().setText(model.getLabel());
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so the RecyclerView shows no rows instead of failing
        // on the list.
        if (subDistrictList == null)
            return 0;
        else if (subDistrictList.size() == 0)
            return 0;
        else
            return subDistrictList.size();
    }
}
