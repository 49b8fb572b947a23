/*
 * Shows a list of disease rows inflated from item_hi_disease, where each holder exposes two
 * switches that get click listeners on every bind.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.hi.holder.DiseaseAddQuestHolder;

public class DiseaseAddQuestAdapter extends RecyclerView.Adapter<DiseaseAddQuestHolder> {

    private Context context;

    public DiseaseAddQuestAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DiseaseAddQuestHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_hi_disease, viewGroup, false);
        DiseaseAddQuestHolder holder = new DiseaseAddQuestHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull DiseaseAddQuestHolder holder, int position) {

        // The listeners are attached on each bind, replacing any that a recycled holder already
        // had.
        holder.getSwNever().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.getSwEver().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at ten and does not come from any data, so every bound row is
        // built the same way.
        return 10;
    }
}
