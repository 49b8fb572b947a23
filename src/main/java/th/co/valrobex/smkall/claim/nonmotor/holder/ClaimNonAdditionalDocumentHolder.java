/*
 * Holds the single text view of a list row, found once by id when the holder is built, so an
 * adapter can set its text on each bind without another lookup.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class ClaimNonAdditionalDocumentHolder extends RecyclerView.ViewHolder {
    private TextView txtView;

    public TextView getTxtView() {
        return txtView;
    }

    public ClaimNonAdditionalDocumentHolder(@NonNull View itemView) {
        super(itemView);

        txtView = itemView.findViewById(R.id.txt_view);
    }
}
