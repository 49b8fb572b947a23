/*
 * Caches the views of one product row in a RecyclerView list so the adapter can set the title,
 * price, sum insured, coverage, symbol and pre-discount texts without repeated lookups. The
 * constructor looks each view up once in the inflated row and registers the holder as the row's
 * click listener. A tap anywhere on the row therefore reaches the callback with the row's adapter
 * position. The getters and setters only read or replace the cached references, and replacing one
 * does not change the layout.
 */
package th.co.valrobex.smkall.ta.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class ProductTAHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private TextView txtTitle;
    private TextView txtBaht;
    private TextView txtSuminsure;
    private TextView txtSuminsureTitle;
    private TextView txtCoverage;
    /**
     * Bound to the view with id content_select, not to an id matching the field name.
     */
    private LinearLayout contentProduct;
    private TextView txtSymbol;
    private ImageView imgSymbol;
    private TextView txtBeforeDisc;

    /**
     * Receives row taps. It is read in onClick with no null check, so it must be non-null before
     * the row is tapped.
     */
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

    public TextView getTxtCoverage() {
        return txtCoverage;
    }

    public void setTxtCoverage(TextView txtCoverage) {
        this.txtCoverage = txtCoverage;
    }

    public LinearLayout getContentProduct() {
        return contentProduct;
    }

    public void setContentProduct(LinearLayout contentProduct) {
        this.contentProduct = contentProduct;
    }

    public TextView getTxtSymbol() {
        return txtSymbol;
    }

    public void setTxtSymbol(TextView txtSymbol) {
        this.txtSymbol = txtSymbol;
    }

    public TextView getTxtSuminsureTitle() {
        return txtSuminsureTitle;
    }

    public void setTxtSuminsureTitle(TextView txtSuminsureTitle) {
        this.txtSuminsureTitle = txtSuminsureTitle;
    }

    public ItemClickCallBack getmListener() {
        return mListener;
    }

    /**
     * A new listener takes effect on the next tap, since onClick reads this field each time.
     */
    public void setmListener(ItemClickCallBack mListener) {
        this.mListener = mListener;
    }

    public ImageView getImgSymbol() {
        return imgSymbol;
    }

    public void setImgSymbol(ImageView imgSymbol) {
        this.imgSymbol = imgSymbol;
    }

    public TextView getTxtBeforeDisc() {
        return txtBeforeDisc;
    }

    public ProductTAHolder(View view, ItemClickCallBack listener) {
        super(view);

        mListener = listener;

        // The holder itself is the listener, so taps on the row go through onClick below.
        view.setOnClickListener(this);

        txtTitle = view.findViewById(R.id.txt_title);
        txtBaht = view.findViewById(R.id.txt_baht);
        txtSuminsure = view.findViewById(R.id.txt_suminsure);
        txtSuminsureTitle = view.findViewById(R.id.txt_suminsure_title);
        txtCoverage = view.findViewById(R.id.txt_coverage);
        contentProduct = view.findViewById(R.id.content_select);
        txtSymbol = view.findViewById(R.id.txt_symbol);
        imgSymbol = view.findViewById(R.id.img_symbol);
        txtBeforeDisc = view.findViewById(R.id.txt_before_disc);
    }

    @Override
    public void onClick(View v) {
        mListener.onClick(v, this.getAdapterPosition());
    }
}
