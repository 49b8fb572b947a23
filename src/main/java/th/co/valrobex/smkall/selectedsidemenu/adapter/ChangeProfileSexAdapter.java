/*
 * Feeds a RecyclerView with one row per ResponsePrefixModel, inflating item_view_name_title for
 * each and writing the model's label into the holder's title text. The click callback is not used
 * here; it is handed to every holder this adapter creates, so whoever supplied the callback
 * decides what a tap does.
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
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;

public class ChangeProfileSexAdapter extends RecyclerView.Adapter<ChangeProfileSexHolder> {

    private ItemClickCallBack listener;
    private List<ResponsePrefixModel> prefixList;
    Context context;

    public ChangeProfileSexAdapter(ItemClickCallBack listener, List<ResponsePrefixModel> prefixList, Context context) {
        this.listener = listener;
        this.prefixList = prefixList;
        this.context = context;
    }

    @NonNull
    @Override
    public ChangeProfileSexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_name_title, parent, false);
        return new ChangeProfileSexHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeProfileSexHolder holder, int position) {
        ResponsePrefixModel model = prefixList.get(position);
        holder.getTxtNameTitle().setText(model.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the adapter can be built before data arrives;
        // otherwise the count is the list size.
        if (prefixList == null)
            return 0;
        else if (prefixList.size() == 0)
            return 0;
        else
            return prefixList.size();
    }
}
