/*
 * Holds a title text and a ScaleRatingBar for one rating row, both looked up once from the row
 * view and exposed through Lombok getters for the adapter to bind.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.ScaleRatingBar;

import lombok.Getter;
import th.co.valrobex.smkall.R;

@Getter
public class RatingStaffClaimHolder extends RecyclerView.ViewHolder {

    private TextView txtTitle;
    private ScaleRatingBar ratingBar;

    public RatingStaffClaimHolder(View itemView) {
        super(itemView);
        this.txtTitle = itemView.findViewById(R.id.txt_title);
        this.ratingBar = itemView.findViewById(R.id.rating_bar);
    }
}
