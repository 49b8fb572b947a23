/*
 * Keeps a section header's text view and the nested list below it. The list needs an adapter and
 * layout manager from the binding code before it shows any items.
 */
package th.co.valrobex.smkall.hi.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class AppformHealthHeaderHIHolder extends RecyclerView.ViewHolder {
	private TextView txtHeader;
	private RecyclerView recyclerView;

	public TextView getTxtHeader() {
		return txtHeader;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}

	public AppformHealthHeaderHIHolder(View itemView) {
		super(itemView);

		txtHeader = itemView.findViewById(R.id.txt_header);
		recyclerView = itemView.findViewById(R.id.recycler_view);
	}
}
