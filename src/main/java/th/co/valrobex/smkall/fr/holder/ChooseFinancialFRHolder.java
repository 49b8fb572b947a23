/*
 * Keeps a list row's title and divider views for the adapter to fill through the getters, and
 * forwards a tap anywhere on the row to the ItemClickCallBack with the row's position.
 */
package th.co.valrobex.smkall.fr.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class ChooseFinancialFRHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView txtTitle;
    private View divider;

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public View getDivider() {
        return divider;
    }

    private ItemClickCallBack mListener;

    public ChooseFinancialFRHolder(View view, ItemClickCallBack listener) {
        super(view);
        this.mListener = listener;
        view.setOnClickListener(this);
        this.txtTitle = view.findViewById(R.id.txt_title);
        this.divider = view.findViewById(R.id.divider);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) once the row is no longer
        // bound, and that value is passed to the callback as is.
        mListener.onClick(v, this.getAdapterPosition());
    }
}
