/*
 * Keeps a row's text view and check image and forwards any tap on the row to the callback,
 * together with the holder's adapter position, so the callback can find the matching data item.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class AppFormDropdownHealthHIHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private ItemClickCallBack        mListener;
	private TextView txtCheck;
	private ImageView imgCheck;

	public TextView getTxtCheck() {
		return txtCheck;
	}

	public ImageView getImgCheck() {
		return imgCheck;
	}

	public AppFormDropdownHealthHIHolder(View itemView, ItemClickCallBack callback) {
		super(itemView);

		mListener = callback;
		// The holder is the row's own click listener, so a tap anywhere on the row reaches onClick
		// below.
		itemView.setOnClickListener(this);

		txtCheck = (TextView) itemView.findViewById(R.id.txt_country);
		imgCheck = (ImageView) itemView.findViewById(R.id.img_check);

	}

	@Override
	public void onClick(View v) {
		// The position can be RecyclerView.NO_POSITION (-1) once the row has been removed, and a
		// null callback throws here.
		mListener.onClick(v,getAdapterPosition());
	}
}
