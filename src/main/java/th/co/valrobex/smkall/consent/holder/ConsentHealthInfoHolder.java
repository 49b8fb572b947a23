/*
 * Row holder that finds txt_view once, at construction, so that each later bind reuses the same
 * TextView instead of searching the row again.
 */
package th.co.valrobex.smkall.consent.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class ConsentHealthInfoHolder extends RecyclerView.ViewHolder {

    public TextView getTxtView() {
        return txtView;
    }

    private TextView txtView;

    public ConsentHealthInfoHolder(View view) {
        super(view);

        txtView = (TextView) view.findViewById(R.id.txt_view);
    }
}
