/*
 * Holds the order, date and detail text views of one repair-tracking row, found once by id so a
 * recycled row is rebound directly. Lombok's @Getter exposes them to the adapter.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import th.co.valrobex.smkall.R;

@Getter
public class ClaimTrackingRepairDetailHolder extends RecyclerView.ViewHolder {

    private TextView txtOrder, txtDate, txtDetail;

    public ClaimTrackingRepairDetailHolder(View itemView) {
        super(itemView);
        txtOrder = itemView.findViewById(R.id.txt_order);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtDetail = itemView.findViewById(R.id.txt_detail);
    }
}
