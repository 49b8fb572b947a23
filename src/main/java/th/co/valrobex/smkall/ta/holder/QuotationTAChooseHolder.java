/*
 * Caches the title, name and content layout of one quotation row. It forwards a tap anywhere on
 * the row to the callback given at construction, along with the row's adapter position. The
 * callback has no setter, so it stays fixed for the life of the holder.
 */
package th.co.valrobex.smkall.ta.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class QuotationTAChooseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtName;
    private LinearLayout contentLayout;

    private ItemClickCallBack mListener;

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(TextView txtTitle) {
        this.txtTitle = txtTitle;
    }

    public TextView getTxtName() {
        return txtName;
    }

    public void setTxtName(TextView txtName) {
        this.txtName = txtName;
    }

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public void setContentLayout(LinearLayout contentLayout) {
        this.contentLayout = contentLayout;
    }

    public QuotationTAChooseHolder(View view, ItemClickCallBack listener) {
        super(view);

        mListener = listener;
        view.setOnClickListener(this);

        txtTitle = view.findViewById(R.id.txt_title);
        txtName = view.findViewById(R.id.txt_name);
        contentLayout = view.findViewById(R.id.content_layout);
    }

    /**
     * The position is read at tap time, so it reflects moves since binding. It is -1 when the row
     * is no longer bound.
     */
    @Override
    public void onClick(View v) {
        mListener.onClick(v, this.getAdapterPosition());
    }
}
