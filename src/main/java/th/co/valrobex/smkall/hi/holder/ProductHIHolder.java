/*
 * Caches the text views, symbol image and container of a product row, and reports a tap anywhere
 * on the row to the callback with the holder's adapter position. The constructor looks up all
 * views once. The getters and setters then read or swap the cached references, and the binding
 * code fills in title, amount, sum insured and coverage text. Only the row itself gets a click
 * listener, so taps on its children reach onClick only when they don't consume the touch
 * themselves.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class ProductHIHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

	private TextView txtTitle;
	private TextView txtBaht;
	private TextView txtSuminsure;
	private TextView txtSuminsureTitle;
	private TextView txtCoverage;
	private LinearLayout contentProduct;
	private ItemClickCallBack mListener;
	private TextView txtSymbol;
	private ImageView imgSymbol;

	public TextView getTxtTitle() {
		return txtTitle;
	}

	/**
	 * Each setter only swaps the cached reference. It does not add, remove or change any view in
	 * the row's layout, so a view passed in here is not displayed unless it already belongs to
	 * that row.
	 */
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

	public ImageView getImgSymbol() {
		return imgSymbol;
	}

	public void setImgSymbol(ImageView imgSymbol) {
		this.imgSymbol = imgSymbol;
	}

	public LinearLayout getContentProduct() {
		return contentProduct;
	}

	public void setContentProduct(LinearLayout contentProduct) {
		this.contentProduct = contentProduct;
	}

	public ProductHIHolder(View itemView, ItemClickCallBack callback) {
		super(itemView);

		mListener = callback;

		itemView.setOnClickListener(this);

		txtTitle = itemView.findViewById(R.id.txt_title);
		txtBaht = itemView.findViewById(R.id.txt_baht);
		txtSuminsure = itemView.findViewById(R.id.txt_suminsure);
		txtSuminsureTitle = itemView.findViewById(R.id.txt_suminsure_title);
		txtCoverage = itemView.findViewById(R.id.txt_coverage);
		// The container is looked up under R.id.content_select, not an id matching its field name,
		// so the layout must carry that id.
		contentProduct = itemView.findViewById(R.id.content_select);
		txtSymbol = itemView.findViewById(R.id.txt_symbol);
		imgSymbol = itemView.findViewById(R.id.img_symbol);
	}

	@Override
	public void onClick(View v) {
		// getAdapterPosition can return RecyclerView.NO_POSITION (-1) for a row already removed,
		// so the callback should check for -1 before indexing its data. A null callback throws
		// here.
		mListener.onClick(v,getAdapterPosition());
	}
}
