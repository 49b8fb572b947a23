/*
 * Keeps a row's check image and text view, and reports any tap on the row by passing the clicked
 * view and the holder's current adapter position to the callback given to the constructor.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class AdditionalQuestionHIHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private ItemClickCallBack        mListener;
	private ImageView imgCheck;
	private TextView txtAddition;

	public ImageView getImgCheck() {
		return imgCheck;
	}

	public TextView getTxtAddition() {
		return txtAddition;
	}

	public AdditionalQuestionHIHolder(View itemView, ItemClickCallBack callback) {
		super(itemView);

		mListener = callback;
		itemView.setOnClickListener(this);

		imgCheck = (ImageView) itemView.findViewById(R.id.img_check);
		txtAddition = (TextView) itemView.findViewById(R.id.txt_country);

	}

	@Override
	public void onClick(View v) {
		// getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row is no longer in
		// the adapter, so the callback must handle -1. A null callback throws here.
		mListener.onClick(v,getAdapterPosition());
	}
}
