/*
 * Caches the picture view and the close icon of one gallery row, looked up once when the row is
 * created. GalleryAdapter can then bind images and wire deletion without repeated findViewById
 * calls.
 */
package th.co.valrobex.smkall.quotation.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class GalleryHolder extends RecyclerView.ViewHolder {

    private ImageView imgShowPic;
    private ImageView imgDel;

    public ImageView getImgDel() {
        return imgDel;
    }

    /**
     * Replaces only the cached reference; the row's layout is not changed.
     */
    public void setImgDel(ImageView imgDel) {
        this.imgDel = imgDel;
    }

    public ImageView getImgShowPic() {
        return imgShowPic;
    }

    public void setImgShowPic(ImageView imgShowPic) {
        this.imgShowPic = imgShowPic;
    }

    public GalleryHolder(View itemView) {
        super(itemView);
        imgShowPic = itemView.findViewById(R.id.img_show_pic);
        imgDel = itemView.findViewById(R.id.img_close);


    }
}
