/*
 * Holds the image and title views of one repair-tracking picture row, resolved by id in the
 * constructor so rebinding reuses them. Lombok's @Getter gives the adapter getImgDetail and
 * getTxtTitle.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import th.co.valrobex.smkall.R;

@Getter
public class ClaimTrackingRepairPicHolder extends RecyclerView.ViewHolder {

    private ImageView imgDetail;
    private TextView txtTitle;

    public ClaimTrackingRepairPicHolder(View itemView) {
        super(itemView);
        imgDetail = itemView.findViewById(R.id.img_detail);
        txtTitle = itemView.findViewById(R.id.txt_title);
    }
}
