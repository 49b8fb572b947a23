/*
 * Holds the title, the image and the container of one list row, looked up once when the holder is
 * built. A tap on the row is forwarded to ItemClickCallBack with the tapped view and the row's
 * adapter position, so the callback decides what the selection means.
 */
package th.co.valrobex.smkall.pa.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class CoverageRadioYourselfHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView txtTitle;
    private ImageView imgRad;
    private RelativeLayout content;
    private ItemClickCallBack mListener;

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(TextView txtTitle) {
        this.txtTitle = txtTitle;
    }

    public ImageView getImgRad() {
        return imgRad;
    }

    public void setImgRad(ImageView imgRad) {
        this.imgRad = imgRad;
    }

    public RelativeLayout getContent() {
        return content;
    }

    public void setContent(RelativeLayout content) {
        this.content = content;
    }

    public CoverageRadioYourselfHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
        txtTitle = itemView.findViewById(R.id.txt_title);
        imgRad = itemView.findViewById(R.id.img_rad);
        // findViewById returns null when the inflated layout has no view with that id, so a getter
        // can hand back null for a layout that lacks it.
        content = itemView.findViewById(R.id.content);
    }

    @Override
    public void onClick(View view) {
        // While a removed row is still animating out, getAdapterPosition returns
        // RecyclerView.NO_POSITION, which is -1, and that -1 is passed on unchanged.
        mListener.onClick(view, getAdapterPosition());
    }
}
