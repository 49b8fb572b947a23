/*
 * Lists car sub-model choices as text rows showing each model's label, using the same row layout
 * and ChangeProfileSexHolder as the other name-title lists. The click callback from the
 * constructor is passed to each created holder; this adapter only binds text and counts rows.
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
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarSubModelModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.selectedsidemenu.holder.ChangeProfileSexHolder;

public class ChangeCarSubModelAdapter extends  RecyclerView.Adapter<ChangeProfileSexHolder>{
    private List<CarSubModelModel> carSubModelList;
    private ItemClickCallBack listener;
    Context context;

    public ChangeCarSubModelAdapter(ItemClickCallBack listener, List<CarSubModelModel> carSubModelList,Context context){
        this.listener = listener;
        this.carSubModelList = carSubModelList;
        this.context = context;
    }

    @NonNull
    @Override
    public ChangeProfileSexHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_name_title,parent,false);
        return new ChangeProfileSexHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull ChangeProfileSexHolder holder, final int position) {
        final CarSubModelModel carSubModel = carSubModelList.get(position);
        // The label is set as-is, with no blank check; TextView.setText treats a null label as an
        // empty string, so such a row shows no text.
        holder.getTxtNameTitle().setText(carSubModel.getLabel());
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows; the explicit empty check returns the same zero that
        // size() would.
        if( carSubModelList == null){
            return 0;
        }else if( carSubModelList.size() == 0){
            return  0;
        }
        return  carSubModelList.size();
    }


}
