/*
 * Holds one RecyclerView row that shows a single label (txt_name_title). The whole row is the
 * click target, and each tap passes the view and the holder's current adapter position to the
 * ItemClickCallBack supplied by the adapter.
 */
package th.co.valrobex.smkall.payment.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class ConditionPaymentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemClickCallBack mListener;

    public TextView getTxtLabel() {
        return txtLabel;
    }

    private TextView txtLabel;


    public ConditionPaymentHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
        txtLabel = (TextView) itemView.findViewById(R.id.txt_name_title);
    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) for an item that is being
        // removed, so the callback should check for it before indexing.
        mListener.onClick(view, getAdapterPosition());
    }
}
