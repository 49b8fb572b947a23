/*
 * Caches the quotation-number and insurance-type text views of one item_quotation row so
 * PullQuotationAdapter can set their text on each bind.
 */
package th.co.valrobex.smkall.quotation.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class PullQuotationHolder extends RecyclerView.ViewHolder {

    private TextView txtQuotationNo;
    private TextView txtInsuranceType;

    public TextView getTxtQuotationNo() {
        return txtQuotationNo;
    }

    public TextView getTxtInsuranceType() {
        return txtInsuranceType;
    }

    /**
     * Both lookups run once per inflated row; findViewById returns null if the layout lacks an id.
     */
    public PullQuotationHolder(View itemView) {
        super(itemView);
        txtQuotationNo = itemView.findViewById(R.id.txt_quotation_no);
        txtInsuranceType = itemView.findViewById(R.id.txt_insurance_type);

    }
}
