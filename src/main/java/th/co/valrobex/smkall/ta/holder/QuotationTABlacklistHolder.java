/*
 * Caches the three text views of a blacklist quotation row for an adapter to fill: a title, an
 * insured value and a remark. The row has no click handling.
 */
package th.co.valrobex.smkall.ta.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class QuotationTABlacklistHolder extends RecyclerView.ViewHolder {

    private TextView txtInsureTitle;
    private TextView txtInsure;
    private TextView txtRemark;

    public TextView getTxtInsureTitle() {
        return txtInsureTitle;
    }

    public void setTxtInsureTitle(TextView txtInsureTitle) {
        this.txtInsureTitle = txtInsureTitle;
    }

    public TextView getTxtInsure() {
        return txtInsure;
    }

    public void setTxtInsure(TextView txtInsure) {
        this.txtInsure = txtInsure;
    }

    public TextView getTxtRemark() {
        return txtRemark;
    }

    public void setTxtRemark(TextView txtRemark) {
        this.txtRemark = txtRemark;
    }

    /**
     * Views are looked up once here, and a missing id leaves the field null. The setters replace
     * only the cached reference.
     */
    public QuotationTABlacklistHolder(View itemView) {
        super(itemView);

        txtInsureTitle = itemView.findViewById(R.id.txt_insure_title);
        txtInsure = itemView.findViewById(R.id.txt_insure);
        txtRemark = itemView.findViewById(R.id.txt_remark);
    }
}
