/*
 * Shows images from GalleryShowList and lets the user remove them. Each row either loads a URL
 * straight through Glide, or decodes the string to a Bitmap with CMBitmapHelper and loads it as
 * JPEG bytes. A tap on the delete icon changes three lists the caller also holds (all images with
 * flags, the images on screen, and removed saved images) and then redraws. The icon is hidden when
 * SingletonPA.getFromPo() is true or any of the three purchase-order screens has its static
 * instance set.
 */
package th.co.valrobex.smkall.quotation.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.holder.GalleryHolder;
import th.co.valrobex.smkall.quotation.model.GalleryModel;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {
    /**
     * GalleryList holds every image with its flag, GalleryShowList the rows on screen, and
     * GalleryDelList the saved images the user removed. All three are the caller's own lists and
     * are changed in place.
     */
    private List<GalleryModel> GalleryList;
    private List<GalleryModel> GalleryShowList;
    private List<GalleryModel> GalleryDelList;
    private Context context;
    private String from;

    public GalleryAdapter(List<GalleryModel> galleryList, List<GalleryModel> galleryShowList, List<GalleryModel> galleryDelList, Context context, String from) {
        this.GalleryList = galleryList;
        this.GalleryShowList = galleryShowList;
        this.GalleryDelList = galleryDelList;
        this.context = context;
        this.from = from;

    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_gallery, parent, false);
        GalleryHolder vh = new GalleryHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final GalleryHolder holder, final int position) {

        final GalleryModel dao = GalleryShowList.get(position);

        // Values starting with "htt" are URLs; anything else is an encoded bitmap
        String httpCheck = dao.getImgValue().split("p")[0];

        if (httpCheck.equals("htt")) {
            Glide.with(this.context).load(dao.getImgValue()).into(holder.getImgShowPic());

        } else {

            // Decodes the string to a Bitmap and re-encodes it as JPEG at quality 100, so both
            // branches load through Glide into the same view.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            CMBitmapHelper.StringToBitMap(dao.getImgValue()).compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            Glide.with(this.context).load(byteArray).into(holder.getImgShowPic());

        }

        // The instance returned is ignored, because getFromPo is read statically. When it is true,
        // no click handler is set and the icon is hidden.
        SingletonPA.getInstance();
        if (SingletonPA.getFromPo() == false) {

            holder.getImgDel().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("position", String.valueOf(position));

                    // Matches by image name against the full list. Entries flagged Y are dropped,
                    // while entries flagged 0 are copied into GalleryDelList with flag N and
                    // marked N in place. Example: with [a:Y, b:0], tapping a leaves [b:0]; tapping
                    // b turns it into b:N and appends a copy to GalleryDelList.
                    for (int i = 0; i < GalleryList.size(); i++) {

                        if (GalleryShowList.get(position).getImgName().equals(GalleryList.get(i).getImgName())) {
                            if (GalleryList.get(i).getFlag().matches("Y")) {
                                GalleryList.remove(i);
                                // Steps back so the element that shifted into slot i is still
                                // checked.
                                i--;
                            } else if (GalleryList.get(i).getFlag().matches("0")) {
                                GalleryModel galleryModel = new GalleryModel(
                                        GalleryList.get(i).getImgName(),
                                        GalleryList.get(i).getSeq(),
                                        GalleryList.get(i).getImgValue(),
                                        GalleryList.get(i).getFilePath(),
                                        "N"
                                );
                                GalleryDelList.add(galleryModel);
                                GalleryList.get(i).setFlag("N");
                            }
                        }

                    }
                    // Skips the removal when the on-screen list is already empty.
                    if (GalleryShowList.size() > 0) {
                        GalleryShowList.remove(position);
                    }
                    // Logs each list as JSON after the change.
                    Gson gson = new Gson();
                    Log.e("GalleryList", gson.toJson(GalleryList));
                    Log.e("GalleryShowList", gson.toJson(GalleryShowList));
                    Log.e("GalleryDelList", gson.toJson(GalleryDelList));
                    // Rebinds every row, which also gives each row a new click handler holding its
                    // current position.
                    notifyDataSetChanged();
                }
            });


        } else {
            holder.getImgDel().setVisibility(View.GONE);
        }
        // Hides the icon whenever any of these static instances is non-null, whatever getFromPo
        // returned.
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null || PurchaseOrderActivity.purchaseOrderActivity != null || PurchaseOrderFRActivity.purchaseOrderFRActivity != null) {
            holder.getImgDel().setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        if (GalleryShowList == null) {
            return 0;
        }
        if (GalleryShowList.size() == 0) {
            return 0;
        }
        return GalleryShowList.size();
    }
}
