/*
 * Shows a list of ResponseMotorInsuranceModel items as rows inflated from item_motor_insurance,
 * each wrapped in a MotorInsuranceHolder that forwards taps to the one shared ItemClickCallBack.
 * Each row's minimum height is set from the parent's measured width when its holder is created,
 * and binding writes only the item's label.
 */
package th.co.valrobex.smkall.buyinsurance.motor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.holder.MotorInsuranceHolder;
import th.co.valrobex.smkall.buyinsurance.motor.model.ResponseMotorInsuranceModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class MotorInsuranceAdapter extends RecyclerView.Adapter<MotorInsuranceHolder> {
    private List<ResponseMotorInsuranceModel> insureList;
    private ItemClickCallBack listener;

    private Context context;
    /**
     * Last parent width read and the height derived from it; shared by all holders and overwritten
     * on every onCreateViewHolder call.
     */
    int width,heigth;

    public MotorInsuranceAdapter(List<ResponseMotorInsuranceModel> insureList, ItemClickCallBack listener, Context context) {
        this.insureList = insureList;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public MotorInsuranceHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout's params resolve against it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_motor_insurance,viewGroup,false);
        width = viewGroup.getMeasuredWidth();
        // Keeps a 70:183 ratio to the parent width, e.g. 1080 px gives 75600/183 = 413 px after
        // integer division; an unmeasured parent gives width 0 and so a minimum height of 0.
        heigth = ((width * 70) / 183);
        v.setMinimumHeight(heigth);
        return new MotorInsuranceHolder(v,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull MotorInsuranceHolder motorInsuranceHolder, int i) {

        // This local shadows the list field and holds only the item at position i.
        final ResponseMotorInsuranceModel insureList = this.insureList.get(i);

        motorInsuranceHolder.getTxtInsure().setText(insureList.getLabel());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are shown; the size-zero branch returns what the
        // last branch would.
        if (insureList == null)
            return 0;
        else if (insureList.size() == 0)
            return 0;
        else
            return insureList.size();
    }
}
