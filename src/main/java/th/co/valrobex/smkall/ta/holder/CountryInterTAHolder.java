/*
 * Binds one country row of a RecyclerView list. The constructor caches the check image and country
 * text views for the adapter to fill. It also routes a tap anywhere on the row to the supplied
 * callback, along with the row's adapter position.
 */
package th.co.valrobex.smkall.ta.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class CountryInterTAHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView imgCheck;
    private TextView txtCountry;
    private ItemClickCallBack mListener;

    public ImageView getImgCheck() {
        return imgCheck;
    }

    public TextView getTxtCountry() {
        return txtCountry;
    }

    public CountryInterTAHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        mListener = listener;

        itemView.setOnClickListener(this);

        imgCheck = itemView.findViewById(R.id.img_check);
        txtCountry = itemView.findViewById(R.id.txt_country);
    }

    /**
     * Reads the position at tap time, so it is -1 (NO_POSITION) if the row is no longer bound, and
     * a null listener throws here.
     */
    @Override
    public void onClick(View v) {
        mListener.onClick(v, this.getAdapterPosition());
    }
}
