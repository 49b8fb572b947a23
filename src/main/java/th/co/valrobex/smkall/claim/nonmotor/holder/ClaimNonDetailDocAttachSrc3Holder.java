/*
 * Keeps two image views of a row, one for showing a picture and one for deleting it, so an adapter
 * can bind the image and attach a delete handler.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class ClaimNonDetailDocAttachSrc3Holder extends RecyclerView.ViewHolder {
    private ImageView imgShowPic, imgDel;

    public ImageView getImgDel() {
        return imgDel;
    }

    public ImageView getImgShowPic() {
        return imgShowPic;
    }

    public ClaimNonDetailDocAttachSrc3Holder(@NonNull View itemView) {
        super(itemView);

        imgShowPic = itemView.findViewById(R.id.img_show_pic);
        // The delete icon is stored as imgDel but found by the img_close id.
        imgDel = itemView.findViewById(R.id.img_close);
    }
}
