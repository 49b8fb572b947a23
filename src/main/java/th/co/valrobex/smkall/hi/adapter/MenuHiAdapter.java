/*
 * Shows menu tiles from a list of Display entries, each with a trimmed description and an image
 * that Glide loads from the entry's path. Once the tile's container has been laid out, the image
 * is resized to a fixed 191:140 width-to-height ratio. Item clicks go to the ItemClickCallBack
 * handed to each holder when it is created; the adapter itself attaches no click handler.
 */
package th.co.valrobex.smkall.hi.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.hi.holder.MenuHiHolder;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.ta.model.ResponseMenuHiModel;

public class MenuHiAdapter extends RecyclerView.Adapter<MenuHiHolder> {

    private Context context;
    /**
     * The reference is stored as passed to the constructor, and a null list counts as zero items.
     */
    private List<ResponseMenuHiModel.Display> displayList;
    private ItemClickCallBack listener;


    public MenuHiAdapter(Context context, List<ResponseMenuHiModel.Display> displayList, ItemClickCallBack listener) {
        this.context = context;
        this.displayList = displayList;
        this.listener = listener;
    }

    @Override
    public MenuHiHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_hi, viewGroup, false);
        MenuHiHolder holder = new MenuHiHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final MenuHiHolder holder, int position) {

        final ResponseMenuHiModel.Display display = displayList.get(position);

        // A blank description skips the update, so the text view keeps its current value.
        if (!StringUtils.isBlank(display.getDesc())) {
            holder.getTxtMenu().setText(display.getDesc().trim());
        }

        ViewTreeObserver observer = holder.getContentMenu().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass. The container's measured
                // width is only known after layout, and the resize needs to run once per bind.
                holder.getContentMenu().getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Height is width times 140 divided by 191 with integer division. So a
                // 382-pixel-wide container gives a 280-pixel image, and a 300-pixel one gives 219.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(holder.getContentMenu().getMeasuredWidth(),
                        holder.getContentMenu().getMeasuredWidth() * 140 / 191);
                holder.getImgMenu().setLayoutParams(lp);
            }

        });

        if (!StringUtils.isBlank(display.getPath())) {
            // Center-crop runs before the 16-pixel rounded corners, so the image fills the view
            // before its corners are rounded.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(16));

            // Both the disk cache and the memory cache are bypassed, so each bind fetches the
            // image from the path again.
            Glide.with(context)
                    .load(display.getPath())
                    .apply(requestOptions)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Both outcomes remove the view's background resource. Returning false
                            // leaves Glide to set the loaded image, or to handle the failure, as
                            // usual.
                            holder.getImgMenu().setBackgroundResource(0);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.getImgMenu().setBackgroundResource(0);
                            return false;
                        }
                    })
                    .into(holder.getImgMenu());
        } else {
            // With no path, clearing the view cancels any load still pending for this recycled
            // holder and removes the image it showed for an earlier entry.
            Glide.with(context).clear(holder.getImgMenu());
        }

    }

    @Override
    public int getItemCount() {
        if (displayList == null) {
            return 0;
        } else {
            return displayList.size();
        }
    }

}
