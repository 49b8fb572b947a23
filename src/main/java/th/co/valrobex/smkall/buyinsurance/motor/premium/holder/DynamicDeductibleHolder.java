/*
 * Binds one deductible option row: it keeps the row's text and the frame around it for the adapter
 * to style, and reports each tap on the row to a shared callback with the row's adapter position.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class DynamicDeductibleHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemClickCallBack mListener;
    private TextView txtView;
    private FrameLayout contentTxt;

    public TextView getTxtView() {
        return txtView;
    }

    public FrameLayout getContentTxt() {
        return contentTxt;
    }

    public DynamicDeductibleHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        // The listener goes on the whole item view, not the inner frame, so a tap anywhere on the
        // row reaches onClick.
        itemView.setOnClickListener(this);
        txtView  = (TextView) itemView.findViewById(R.id.txt_view);
        contentTxt  = (FrameLayout) itemView.findViewById(R.id.content_txt);
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(v,getAdapterPosition());
    }
}
