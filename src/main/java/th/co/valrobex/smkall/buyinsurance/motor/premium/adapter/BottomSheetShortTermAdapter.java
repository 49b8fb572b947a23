/*
 * Shows a list of campaign entries as single-line text rows, each displaying the campaign's month
 * description. Rows are inflated from the name-title layout and wrapped in ChangeProfileSexHolder,
 * which receives the click callback given at construction; this adapter sets no click handling of
 * its own. The campaign list is stored as passed in, not copied, so the caller must notify the
 * adapter after changing it.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.selectedsidemenu.holder.ChangeProfileSexHolder;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class BottomSheetShortTermAdapter extends RecyclerView.Adapter<ChangeProfileSexHolder> {
    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never asked for an
     * item.
     */
    private List<ResponseProductMOModel.Campaign> campaignList;
    private ItemClickCallBack listener;
    private Context context;

    public BottomSheetShortTermAdapter(ItemClickCallBack listener, List<ResponseProductMOModel.Campaign> carSubModelList, Context context){
        this.listener = listener;
        this.campaignList = carSubModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ChangeProfileSexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_name_title,parent,false);
        // The same listener instance is handed to every holder this adapter creates.
        return new ChangeProfileSexHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeProfileSexHolder holder, final int position) {
        final ResponseProductMOModel.Campaign carSubModel = campaignList.get(position);
        // Only a non-blank month description is written; otherwise the row text is cleared so a
        // recycled row shows nothing it held before.
        if (!StringUtils.isBlank(carSubModel.getMonthDesc())) {
            holder.getTxtNameTitle().setText(carSubModel.getMonthDesc());
        } else {
            holder.getTxtNameTitle().setText("");
        }
    }

    @Override
    public int getItemCount() {
        if( campaignList == null){
            return 0;
        }
        return  campaignList.size();
    }

}
