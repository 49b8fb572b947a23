/*
 * Holds the title text, the second text view and the switch of one list row, looked up once when
 * the holder is built. A tap anywhere on the row becomes a call on ItemClickCallBack with the
 * tapped view and the row's adapter position. The getters hand these views to whoever binds data,
 * and the setters only replace the cached reference.
 */
package th.co.valrobex.smkall.pa.holder;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class AppoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private TextView txtTitle, txtNever;
    private Switch swFlag;
    private ItemClickCallBack mListener;

    public Switch getSwFlag() {
        return swFlag;
    }

    public void setSwFlag(Switch swFlag) {
        this.swFlag = swFlag;
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(TextView txtTitle) {
        this.txtTitle = txtTitle;
    }

    public TextView getTxtNever() {
        return txtNever;
    }

    public void setTxtNever(TextView txtNever) {
        this.txtNever = txtNever;
    }

    public AppoHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        // The listener sits on the whole row, so a tap on the switch goes to the switch itself and
        // does not reach onClick.
        itemView.setOnClickListener(this);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtNever = itemView.findViewById(R.id.txt_never);
        swFlag = itemView.findViewById(R.id.sw_flag);
    }

    @Override
    public void onClick(View view) {
        mListener.onClick(view, getAdapterPosition());
    }
}
