/*
 * Caches the title TextView and two value TextViews of one comparison row, so an adapter can fill
 * them on each bind without searching the row's views again; it sets no click handling.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class CompareProtectionHolder extends RecyclerView.ViewHolder {
    private TextView txtTitle, txtFirst, txtSecond;

    public TextView getTxtTitle() {
        return txtTitle;
    }


    public TextView getTxtFirst() {
        return txtFirst;
    }



    public TextView getTxtSecond() {
        return txtSecond;
    }


    /**
     * Each view is looked up once, when the row is inflated; a lookup gives null if the layout has
     * no view with that id.
     */
    public CompareProtectionHolder(View itemView) {
        super(itemView);
        txtTitle = (TextView) itemView.findViewById(R.id.edt_title);
        txtFirst = (TextView) itemView.findViewById(R.id.txt_first);
        txtSecond = (TextView) itemView.findViewById(R.id.txt_second);
    }


}
