/*
 * Holds a row's title, an image view and a nested RecyclerView, all found by id at construction.
 * The nested list gets no adapter or layout manager here, so the code that binds the row must set
 * both before the nested list can show items.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class ClaimNonDetailSrc3Holder extends RecyclerView.ViewHolder {
    private TextView txtTitle;
    private RecyclerView recyclerView;
    private ImageView imgView;

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ImageView getImgView() {
        return imgView;
    }

    public ClaimNonDetailSrc3Holder(@NonNull View itemView) {
        super(itemView);

        txtTitle = itemView.findViewById(R.id.txt_title);
        recyclerView = itemView.findViewById(R.id.recycler_view);
        imgView = itemView.findViewById(R.id.img_view);
    }
}
