/*
 * Caches the views of a two-choice question row: a title, two tappable rows each with a marker
 * image, and a detail container holding a text field. The holder sets no listeners, visibility or
 * images itself.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class DiseaseAddQuestHolder extends RecyclerView.ViewHolder {
	private TextView txtTitle;
	/**
	 * swNever and swEver are LinearLayouts, not switch widgets. Any toggle behaviour has to come
	 * from click listeners attached when the row is bound.
	 */
	private LinearLayout swNever;
	private LinearLayout swEver;
	private ImageView imgNever;
	private ImageView imgEver;
	private LinearLayout contentDetail;
	private EditText edtDetail;

	public TextView getTxtTitle() {
		return txtTitle;
	}

	public LinearLayout getSwNever() {
		return swNever;
	}

	public LinearLayout getSwEver() {
		return swEver;
	}

	public LinearLayout getContentDetail() {
		return contentDetail;
	}

	public ImageView getImgNever() {
		return imgNever;
	}

	public ImageView getImgEver() {
		return imgEver;
	}

	public EditText getEdtDetail() {
		return edtDetail;
	}

	/**
	 * Lookups run once, here. Which choice is marked and whether contentDetail is shown must be
	 * reset on every bind, because recycled holders keep the state of the previous row.
	 */
	public DiseaseAddQuestHolder(View itemView) {
		super(itemView);

		txtTitle = itemView.findViewById(R.id.txt_title);
		swNever = itemView.findViewById(R.id.sw_never);
		swEver = itemView.findViewById(R.id.sw_ever);
		imgNever = itemView.findViewById(R.id.img_never);
		imgEver = itemView.findViewById(R.id.img_ever);
		contentDetail = itemView.findViewById(R.id.content_detail);
		edtDetail = itemView.findViewById(R.id.edt_detail);
	}
}
