/*
 * Row holder that finds four text views and a divider in a list item once, when the holder is
 * built, and hands them out through getters so an adapter can fill each row on every bind without
 * searching the view tree again.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class ClaimBeingProcessDetailNmtHolder extends RecyclerView.ViewHolder {
    private TextView txtTimePaid, txtDatePaid, txtAmount, txtStatus;
    private View divider;

    public TextView getTxtTimePaid() {
        return txtTimePaid;
    }

    public TextView getTxtDatePaid() {
        return txtDatePaid;
    }

    public TextView getTxtAmount() {
        return txtAmount;
    }

    public TextView getTxtStatus() {
        return txtStatus;
    }

    public View getDivider() {
        return divider;
    }

    public ClaimBeingProcessDetailNmtHolder(@NonNull View itemView) {
        super(itemView);

        // Each lookup returns null if the inflated layout has no view with that id, and the
        // matching getter then returns null as well.
        txtTimePaid = itemView.findViewById(R.id.txt_times_paid);
        txtDatePaid = itemView.findViewById(R.id.txt_date_paid);
        txtAmount = itemView.findViewById(R.id.txt_amount);
        txtStatus = itemView.findViewById(R.id.txt_status);
        divider = itemView.findViewById(R.id.divider);

    }
}
