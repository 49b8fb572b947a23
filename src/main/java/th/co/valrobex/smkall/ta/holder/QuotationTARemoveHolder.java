/*
 * Caches a checkbox, title and name for one row of a quotation removal list. It forwards taps on
 * the row to the callback along with the row's adapter position.
 */
package th.co.valrobex.smkall.ta.holder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class QuotationTARemoveHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private CheckBox chkSelect;
    private TextView txtTitle;
    private TextView txtName;

    private ItemClickCallBack mListener;

    public CheckBox getChkSelect() {
        return chkSelect;
    }

    public void setChkSelect(CheckBox chkSelect) {
        this.chkSelect = chkSelect;
    }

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

    /**
     * The click listener goes on the row view, not on the checkbox. A CheckBox is clickable by
     * default and handles its own taps, so a tap on it toggles it without reaching onClick.
     * Nothing here changes the check state on a row tap.
     */
    public QuotationTARemoveHolder(View view, ItemClickCallBack listener) {
        super(view);

        mListener = listener;
        view.setOnClickListener(this);

        chkSelect = view.findViewById(R.id.chk_select);
        txtTitle = view.findViewById(R.id.txt_title);
        txtName = view.findViewById(R.id.txt_name);
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(v, this.getAdapterPosition());
    }
}
