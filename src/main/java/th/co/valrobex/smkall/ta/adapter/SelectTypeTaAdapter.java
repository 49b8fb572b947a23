/*
 * Binds a list of menu display entries into cards, each showing a description and an image that
 * Glide loads from a path. Every card's holder gets the same click callback.
 */
package th.co.valrobex.smkall.ta.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.holder.InsuranceTypeHolder;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.model.ResponseMenuTaModel;

public class SelectTypeTaAdapter extends RecyclerView.Adapter<InsuranceTypeHolder> {
    private Context context;
    private ItemClickCallBack listener;
    private int width;
    private int heigth;
    private List<ResponseMenuTaModel.Display> displayList;

    public SelectTypeTaAdapter(List<ResponseMenuTaModel.Display> displayList, ItemClickCallBack listener, Context context) {
        this.displayList = displayList;
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public InsuranceTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.insurance_type_item, parent, false);
        width = parent.getMeasuredWidth();
        // Each card is at least one third as tall as the parent is wide. For example, a 900 px
        // parent gives cards at least 300 px tall. The fields are overwritten each time a holder
        // is created.
        heigth = width / 3;
        v.setMinimumHeight(heigth);
        return new InsuranceTypeHolder(v, listener);

    }

    @Override
    public void onBindViewHolder(@NonNull final InsuranceTypeHolder holder, final int position) {
        ResponseMenuTaModel.Display display = displayList.get(position);
        // Clearing first keeps a recycled holder from showing the previous entry's text when this
        // entry's description is blank.
        holder.getTxtInsure().setText("");
        if (!StringUtils.isBlank(display.getDesc())) {
            holder.getTxtInsure().setText(display.getDesc());
        }
        if (!StringUtils.isBlank(display.getPath())) {
            // Both the disk and memory caches are bypassed, so the image is fetched again on every
            // bind.
            Glide.with(context)
                    .load(display.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.getImgInsure());
        } else {
            // Clearing stops a recycled holder from keeping an earlier entry's image when this
            // entry has no path.
            Glide.with(context).clear(holder.getImgInsure());
        }
    }

    @Override
    public int getItemCount() {

        // A null list is treated as empty.
        return displayList == null ? 0 : displayList.size();
    }
}
