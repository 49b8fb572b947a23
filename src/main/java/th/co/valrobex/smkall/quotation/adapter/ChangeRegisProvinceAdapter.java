/*
 * Shows province entries in a RecyclerView, putting each entry's label into a reused name-title
 * row and passing taps to the supplied callback through the holder. The list is kept by reference,
 * so a caller that changes it must call a notify method before the rows update.
 */
package th.co.valrobex.smkall.quotation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.holder.ChangeProfileSexHolder;

public class ChangeRegisProvinceAdapter extends RecyclerView.Adapter<ChangeProfileSexHolder> {
    private ItemClickCallBack listener;
    /**
     * Assigned straight from the constructor argument and may be null, which getItemCount treats
     * as an empty list.
     */
    private List<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceList;
    Context context;

    public ChangeRegisProvinceAdapter(ItemClickCallBack listener, List<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceList, Context context) {
        this.listener = listener;
        this.regisProvinceList = regisProvinceList;
        this.context = context;
    }

    @NonNull
    @Override
    public ChangeProfileSexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_name_title, parent, false);
        // The listener goes into the holder; this adapter sets no click handler itself, so tap
        // handling lives in ChangeProfileSexHolder.
        ChangeProfileSexHolder vh = new ChangeProfileSexHolder(view, listener);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeProfileSexHolder holder, int position) {

        ResponseRegisProvinceModel.ProvinceLicense dao = regisProvinceList.get(position);
        holder.getTxtNameTitle().setText(dao.getLabel());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called and its get call is
        // never reached on null.
        if (regisProvinceList == null) {
            return 0;
        }
        if (regisProvinceList.size() == 0) {
            return 0;
        }
        return regisProvinceList.size();
    }
}
