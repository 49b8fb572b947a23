/*
 * Shows thumbnails of the images attached to one document entry, the one at positionDoc in the
 * shared SingletonClaimNon document list, and lets the user delete them. The adapter keeps no list
 * of its own: the item count, each bind and each delete all read the image list from the
 * singleton. Changes that other code makes to that list therefore appear on the next refresh.
 * Deleting an image rewrites the file names and sequence numbers of the images that remain, then
 * refreshes the whole list.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.holder.ClaimNonDetailDocAttachSrc3Holder;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestUploadDocAttachClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;

public class ClaimNonDetailDocAttachSrc3Adapter extends RecyclerView.Adapter<ClaimNonDetailDocAttachSrc3Holder> {

    private Context context;

    /**
     * Index into the singleton's document list; every lookup in this adapter assumes an entry
     * exists at this index.
     */
    private Integer positionDoc;

    public ClaimNonDetailDocAttachSrc3Adapter(Context context , Integer positionDoc){
        this.context = context;
        this.positionDoc = positionDoc;
    }

    @NonNull
    @Override
    public ClaimNonDetailDocAttachSrc3Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_gallery,parent,false);
        return new ClaimNonDetailDocAttachSrc3Holder(view);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(@NonNull ClaimNonDetailDocAttachSrc3Holder holder, final int position) {

        RequestUploadDocAttachClaimNonModel model = SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).getRequestUploadDocAttachClaimNonModel().get(position);

        // Reset to visible because holders are recycled; it is hidden below when the image already
        // has a status.
        holder.getImgDel().setVisibility(View.VISIBLE);

        if(!StringUtils.isBlank(model.getImage())){
            // A valid URL is handed to Glide directly; any other value is treated as an encoded
            // image string.
            if(URLUtil.isValidUrl(model.getImage())){
                Glide.with(context).load(model.getImage()).into(holder.getImgShowPic());
            }else{
                // The decoded bitmap is re-encoded as JPEG at quality 100 and passed to Glide as a
                // byte array.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                Bitmap bitmap = CMBitmapHelper.StringToBitMap(model.getImage());
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] b = baos.toByteArray();
                Glide.with(context).load(b).into(holder.getImgShowPic());
            }
        }

        // Any non-blank image status hides the delete button, so only images without a status can
        // be removed here.
        if(!StringUtils.isBlank(model.getImageStatus())){
            holder.getImgDel().setVisibility(View.GONE);
        }

        holder.getImgDel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured at bind time; the full refresh at the end rebinds
                // every row, so later clicks use up-to-date positions.
                SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).getRequestUploadDocAttachClaimNonModel().remove(position);

                List<RequestUploadDocAttachClaimNonModel> list = new ArrayList<>();

                if(SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).getRequestUploadDocAttachClaimNonModel() !=null &&
                   SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).getRequestUploadDocAttachClaimNonModel().size()>0){
                    list.addAll(SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).getRequestUploadDocAttachClaimNonModel());
                }

                // Renumbering keeps names and sequence numbers contiguous, e.g. with three images,
                // deleting the middle one leaves image-0 with seq 1 and image-1 with seq 2.
                if(list.size()>0){
                    // Renumber the remaining images after the removal
                    for(int i =0; i<list.size();i++){
                        list.get(i).setFileName("image-"+i);
                        list.get(i).setSeq(i+1);
                    }
                    SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).setRequestUploadDocAttachClaimNonModel(list);
                }else{
                    // An empty list is stored as null, which getItemCount reports as zero rows.
                    SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).setRequestUploadDocAttachClaimNonModel(null);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        if(SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).getRequestUploadDocAttachClaimNonModel() == null){
            return 0;
        }else{
            return SingletonClaimNon.getInstance().getDocAttachList().get(positionDoc).getRequestUploadDocAttachClaimNonModel().size();
        }
    }
}
