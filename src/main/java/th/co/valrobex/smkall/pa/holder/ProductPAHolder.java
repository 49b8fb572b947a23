/*
 * Caches six text views and a selectable container for one row in a product list, all looked up
 * once in the constructor. A tap on the row is forwarded to ItemClickCallBack with the tapped view
 * and the row's adapter position. Text is filled in elsewhere through the getters, and the setters
 * only replace the cached references without touching the inflated row.
 */
package th.co.valrobex.smkall.pa.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class ProductPAHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Each of these six views is looked up by its own id in the constructor. Any of them stays
     * null if the row layout has no view with that id.
     */
    private TextView txtTitle, txtBaht, txtSuminsure, txtSuminsureTitle, txtCoverage, txtSymbol;
    private LinearLayout contentProduct;
    private ItemClickCallBack mListener;

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(TextView txtTitle) {
        this.txtTitle = txtTitle;
    }

    public TextView getTxtBaht() {
        return txtBaht;
    }

    public void setTxtBaht(TextView txtBaht) {
        this.txtBaht = txtBaht;
    }

    public TextView getTxtSuminsure() {
        return txtSuminsure;
    }

    public void setTxtSuminsure(TextView txtSuminsure) {
        this.txtSuminsure = txtSuminsure;
    }

    public TextView getTxtSuminsureTitle() {
        return txtSuminsureTitle;
    }

    public void setTxtSuminsureTitle(TextView txtSuminsureTitle) {
        this.txtSuminsureTitle = txtSuminsureTitle;
    }

    public TextView getTxtCoverage() {
        return txtCoverage;
    }

    public void setTxtCoverage(TextView txtCoverage) {
        this.txtCoverage = txtCoverage;
    }

    public TextView getTxtSymbol() {
        return txtSymbol;
    }

    public void setTxtSymbol(TextView txtSymbol) {
        this.txtSymbol = txtSymbol;
    }

    public LinearLayout getContentProduct() {
        return contentProduct;
    }

    public void setContentProduct(LinearLayout contentProduct) {
        this.contentProduct = contentProduct;
    }

    public ProductPAHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
        txtTitle = itemView.findViewById(R.id.txt_title);
        txtBaht = itemView.findViewById(R.id.txt_baht);
        txtSuminsure = itemView.findViewById(R.id.txt_suminsure);
        txtSuminsureTitle = itemView.findViewById(R.id.txt_suminsure_title);
        txtCoverage = itemView.findViewById(R.id.txt_coverage);
        // contentProduct comes from R.id.content_select, so the layout must use that id even
        // though the field name differs.
        contentProduct = itemView.findViewById(R.id.content_select);
        txtSymbol = itemView.findViewById(R.id.txt_symbol);
    }

    @Override
    public void onClick(View view) {
        // If the row is being removed, getAdapterPosition returns RecyclerView.NO_POSITION, which
        // is -1. That value goes to the callback unchanged, so the callback must check it before
        // using it as an index into its list, or it risks an IndexOutOfBoundsException.
        mListener.onClick(view, getAdapterPosition());
    }
}
