/*
 * Looks up a row's card, delete icon and text view once and hands them out through getters. It
 * attaches no listeners, so taps on the delete icon or card must be wired by the binding code.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class AdditionalSelectQuestionHIHolder extends RecyclerView.ViewHolder {
	private CardView content;
	private ImageView btnDel;
	private TextView txtAddition;

	public CardView getContent() {
		return content;
	}

	public ImageView getBtnDel() {
		return btnDel;
	}

	public TextView getTxtAddition() {
		return txtAddition;
	}

	public AdditionalSelectQuestionHIHolder(View itemView) {
		super(itemView);

		content = itemView.findViewById(R.id.content);
		btnDel = itemView.findViewById(R.id.btn_del);
		// The text view is looked up under R.id.txt_country, so the row layout must carry that id.
		txtAddition = itemView.findViewById(R.id.txt_country);
	}
}
