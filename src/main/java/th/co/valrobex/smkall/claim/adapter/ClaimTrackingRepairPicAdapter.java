/*
 * Shows a claim's repair photos as titled images, and a tap opens the full image in
 * ShowImageActivity. The adapter holds no list of its own. Both getItemCount and onBindViewHolder
 * read the repair-image list from SingletonClaim's tracking status model, so that model must be
 * set before the adapter is attached, and later changes show only once the adapter is notified.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.holder.ClaimTrackingRepairPicHolder;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.customactivity.ShowImageActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimTrackingRepairPicAdapter extends RecyclerView.Adapter<ClaimTrackingRepairPicHolder> {

    private Context context;

    public ClaimTrackingRepairPicAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ClaimTrackingRepairPicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_tracking_repair_pic, parent, false);
        ClaimTrackingRepairPicHolder holder = new ClaimTrackingRepairPicHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimTrackingRepairPicHolder holder, int position) {
        // The adapter position indexes straight into the singleton's repair-image list.
        final ResponseGetClaimBeingProcessModel.RepairImage model = SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairImage().get(position);
        // A blank detail sets an empty title rather than leaving the recycled holder's previous
        // text.
        if (!StringUtils.isBlank(model.getDetail())) {
            holder.getTxtTitle().setText(model.getDetail());
        } else {
            holder.getTxtTitle().setText("");
        }
        if (!StringUtils.isBlank(model.getPath())) {
            // Glide skips both its disk and memory caches here, so each bind fetches the image
            // from its path again.
            Glide.with(context).load(model.getPath()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.getImgDetail());
            // A tap passes the same path to ShowImageActivity as "imageUrl".
            // FLAG_ACTIVITY_NEW_TASK lets the launch work when context is not an Activity.
            holder.getImgDetail().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final Intent intent = new Intent(context, ShowImageActivity.class);
                    intent.putExtra("imageUrl", model.getPath());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        } else {
            // With no path, the image Glide may have loaded into this recycled view is cleared,
            // and the listener is removed so a tap does nothing.
            Glide.with(context).clear(holder.getImgDetail());
            holder.getImgDetail().setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty repair-image list shows no rows.
        if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairImage() != null) {
            if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairImage().size() > 0) {
                return SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairImage().size();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

}
