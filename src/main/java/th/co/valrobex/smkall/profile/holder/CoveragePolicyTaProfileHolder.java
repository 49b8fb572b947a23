/*
 * Caches the views of one RecyclerView row that shows a coverage line: a title, a price, a detail
 * title and detail text inside a RelativeLayout container. The constructor looks each view up
 * once, and the adapter reads them through the getters when binding.
 */
package th.co.valrobex.smkall.profile.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class CoveragePolicyTaProfileHolder extends RecyclerView.ViewHolder {

    private TextView txtTitle, txtDetailTitle, txtDetail, txtTitlePrice;
    private RelativeLayout contentDetail;

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public TextView getTxtDetailTitle() {
        return txtDetailTitle;
    }

    public TextView getTxtDetail() {
        return txtDetail;
    }

    public TextView getTxtTitlePrice() {
        return txtTitlePrice;
    }

    public RelativeLayout getContentDetail() {
        return contentDetail;
    }

    public CoveragePolicyTaProfileHolder(View itemView) {
        super(itemView);

        this.txtTitle = (TextView)itemView.findViewById(R.id.txt_title);
        this.txtDetailTitle = (TextView)itemView.findViewById(R.id.txt_detail_title);
        this.txtDetail = (TextView)itemView.findViewById(R.id.txt_detail);
        this.contentDetail = (RelativeLayout)itemView.findViewById(R.id.content_detail);
        // No cast is needed here because the generic findViewById infers TextView from the field
        // type. A missing id yields null.
        this.txtTitlePrice = itemView.findViewById(R.id.txt_title_price);
    }
}
