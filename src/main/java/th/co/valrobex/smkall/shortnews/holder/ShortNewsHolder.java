/*
 * Holds the views of one short-news row and passes clicks on the whole row to an
 * ItemClickCallBack, together with the row's adapter position. ShortNewsAdapter fills the views
 * through the getters.
 */
package th.co.valrobex.smkall.shortnews.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class ShortNewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ItemClickCallBack mListener;

    private ImageView imgReadFlag;
    private ImageView imgView;
    private TextView txtTitle;
    private TextView txtDetail;
    private TextView txtDate;

    public ImageView getImgReadFlag() {
        return imgReadFlag;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public TextView getTxtDetail() {
        return txtDetail;
    }

    public TextView getTxtDate() {
        return txtDate;
    }

    /**
     * The views are looked up once here, so binding does not call findViewById again. The whole
     * row view is the click target.
     */
    public ShortNewsHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);

        imgReadFlag = (ImageView) itemView.findViewById(R.id.img_read_flag);
        imgView = (ImageView) itemView.findViewById(R.id.img_view);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);
        txtDetail = (TextView) itemView.findViewById(R.id.txt_detail);
        txtDate = (TextView) itemView.findViewById(R.id.txt_date);

    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition gives the row's position when it is clicked, not when it was bound,
        // so the position reported to the callback stays right after the list changes.
        mListener.onClick(view, getAdapterPosition());
    }


}
