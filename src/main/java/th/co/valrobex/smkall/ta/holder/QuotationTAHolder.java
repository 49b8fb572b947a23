/*
 * Holds the views of one insurer quotation row for an adapter to fill: a content layout, a status
 * image, the insurer name and logo, and a divider. The constructor caches each view once and makes
 * the holder the row's click listener. Taps anywhere on the row then reach the callback with the
 * adapter position. The callback can be replaced later through setmListener, and onClick reads the
 * field on every tap, so the newest listener always gets the click.
 */
package th.co.valrobex.smkall.ta.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class QuotationTAHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private LinearLayout contentLayout;
    private ImageView imgStatus;
    private TextView txtInsurer;
    private View divider;
    private ItemClickCallBack mListener;
    private ImageView imgInsurer;

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public ImageView getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(ImageView imgStatus) {
        this.imgStatus = imgStatus;
    }

    public TextView getTxtInsurer() {
        return txtInsurer;
    }

    public void setTxtInsurer(TextView txtInsurer) {
        this.txtInsurer = txtInsurer;
    }

    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }

    public ItemClickCallBack getmListener() {
        return mListener;
    }

    public void setmListener(ItemClickCallBack mListener) {
        this.mListener = mListener;
    }

    public ImageView getImgInsurer() {
        return imgInsurer;
    }

    public void setImgInsurer(ImageView imgInsurer) {
        this.imgInsurer = imgInsurer;
    }

    public QuotationTAHolder(View view, ItemClickCallBack listener) {
        super(view);

        mListener = listener;

        view.setOnClickListener(this);

        contentLayout = view.findViewById(R.id.content_layout);
        imgStatus = view.findViewById(R.id.img_status);
        txtInsurer = view.findViewById(R.id.txt_insurer);
        divider = view.findViewById(R.id.divider);
        imgInsurer = view.findViewById(R.id.img_insurer);
    }

    /**
     * Calls the current listener with no null check, so setmListener(null) makes the next tap
     * throw. The position passed is -1 if the row is unbound.
     */
    @Override
    public void onClick(View v) {
        mListener.onClick(v, this.getAdapterPosition());
    }
}
