/*
 * A RecyclerView adapter that shows the label of each ChooseTypeModel in the item_view_name_title
 * layout, using ChangeProfileSexHolder. The listener is passed into each holder so that the holder
 * can report taps.
 */
package th.co.valrobex.smkall.fr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.fr.model.ChooseTypeModel;
import th.co.valrobex.smkall.selectedsidemenu.holder.ChangeProfileSexHolder;

public class ChooseTypeAdapter extends RecyclerView.Adapter<ChangeProfileSexHolder> {
    private ItemClickCallBack listener;
    private List<ChooseTypeModel> typeList;
    private Context context;

    public ChooseTypeAdapter(ItemClickCallBack listener, List<ChooseTypeModel> typeList, Context context) {
        this.listener = listener;
        this.typeList = typeList;

        this.context = context;
    }

    @Override
    public ChangeProfileSexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_name_title, parent, false);
        return new ChangeProfileSexHolder(v,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeProfileSexHolder holder, int position) {
        // Positions come from getItemCount, so they always index within typeList.
        ChooseTypeModel item = typeList.get(position);

        holder.getTxtNameTitle().setText(item.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list are both reported as zero rows, so the RecyclerView never
        // calls onBindViewHolder on a missing list.
        if (typeList == null){
            return 0;
        }else if (typeList.size() == 0){
            return 0;
        }else {
            return typeList.size();
        }
    }
}
