/*
 * Holds one row of a RecyclerView list and exposes the row's label TextView for the adapter to
 * fill. It forwards a tap anywhere on the row to the listener given at construction.
 */
package th.co.valrobex.smkall.selectedsidemenu.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

/**
 * One label row of item_view_name_title. A tap reports the row's position to the listener.
 */
public class ChangeProfileSexHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemClickCallBack mListener;
    private TextView txtNameTitle;

    public ChangeProfileSexHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
        txtNameTitle = (TextView) itemView.findViewById(R.id.txt_name_title);
    }

    public TextView getTxtNameTitle() {
        return txtNameTitle;
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() is RecyclerView.NO_POSITION (-1) while the row is being removed or
        // is not yet laid out. The listener receives that value unchanged.
        mListener.onClick(v, getAdapterPosition());
    }
}
