/*
 * Caches a menu tile's frame, icon and label and forwards any tap on the tile to the callback
 * passed in, together with the holder's adapter position.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class MenuHiHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
	private ItemClickCallBack        mListener;
	private FrameLayout     contentMenu;
	private ImageView 		imgMenu;
	private TextView 		txtMenu;

	public FrameLayout getContentMenu() {
		return contentMenu;
	}

	public ImageView getImgMenu() {
		return imgMenu;
	}

	public TextView getTxtMenu() {
		return txtMenu;
	}

	public MenuHiHolder(View itemView, ItemClickCallBack callback) {
		super(itemView);

		mListener = callback;
		// Registering the holder itself makes the whole tile clickable, not just the icon or
		// label.
		itemView.setOnClickListener(this);

		contentMenu = itemView.findViewById(R.id.content_menu);
		imgMenu= itemView.findViewById(R.id.img_menu);
		txtMenu= itemView.findViewById(R.id.txt_menu);

	}

	@Override
	public void onClick(View v) {
		// The position is RecyclerView.NO_POSITION (-1) when the tile has left the adapter, so the
		// callback must check for -1. A null callback throws here.
		mListener.onClick(v,getAdapterPosition());
	}
}
