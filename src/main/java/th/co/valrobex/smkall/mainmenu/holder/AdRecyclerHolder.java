/*
 * Holds the image and text views of one ad row in a RecyclerView and forwards a tap anywhere on
 * the row to an ItemClickCallBack, together with the row's adapter position.
 */
package th.co.valrobex.smkall.mainmenu.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class AdRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ImageView imgAd;
    private TextView txtAd;


    public ImageView getImgAd() {
        return imgAd;
    }

    public void setImgAd(ImageView imgAd) {
        this.imgAd = imgAd;
    }

    public TextView getTxtAd() {
        return txtAd;
    }

    public void setTxtAd(TextView txtAd) {
        this.txtAd = txtAd;
    }

    /**
     * Set once by the constructor and called on every row tap. It must not be null, since onClick
     * calls it without a check.
     */
    private ItemClickCallBack mListener;

    public AdRecyclerHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);

        imgAd = itemView.findViewById(R.id.img_ad);
        txtAd = itemView.findViewById(R.id.txt_ad);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row was removed before
        // the tap is handled, so the callback can receive -1.
        mListener.onClick(v, getAdapterPosition());
    }
}
