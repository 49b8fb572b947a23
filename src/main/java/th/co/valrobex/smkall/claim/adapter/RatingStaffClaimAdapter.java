/*
 * Shows one rating row for each entry in SingletonClaim's assessment form list, with the entry's
 * description and a star bar set from its stored value. When the user changes the stars, the
 * rounded rating is written back into the same singleton entry as a string, so the list itself
 * holds the answers. The item count and the items are read from the singleton each time.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.willy.ratingbar.BaseRatingBar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.holder.RatingStaffClaimHolder;
import th.co.valrobex.smkall.claim.model.ResponseAssessmentFormModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;

public class RatingStaffClaimAdapter extends RecyclerView.Adapter<RatingStaffClaimHolder> {

    private Context context;

    public RatingStaffClaimAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RatingStaffClaimHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rating_claim, parent, false);
        return new RatingStaffClaimHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RatingStaffClaimHolder holder, final int position) {

        final ResponseAssessmentFormModel.Detail model = SingletonClaim.getInstance().getAssessmentFormList().get(position);

        holder.getTxtTitle().setText(model.getDesc());
        // The old listener is cleared before setRating so that the programmatic update does not
        // fire the listener left over from the row this holder showed before and overwrite that
        // item's value.
        holder.getRatingBar().setOnRatingChangeListener(null);
        holder.getRatingBar().setRating(parseRating(model.getValue()));
        holder.getRatingBar().setOnRatingChangeListener(new BaseRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is rounded with Math.round and stored as a string, so 3.5
                // becomes "4" and 2.0 becomes "2".
                SingletonClaim.getInstance().getAssessmentFormList().get(position).setValue(String.valueOf(Math.round(rating)));
            }
        });
    }

    /**
     * Turns the stored string into the bar's value; null or unparsable text gives 0, and "4" gives
     * 4.0.
     */
    private static float parseRating(String value) {
        if (value == null)
            return 0f;
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; otherwise the count is the list's current size.
        if(SingletonClaim.getInstance().getAssessmentFormList() == null)
            return 0;
        else {
            return SingletonClaim.getInstance().getAssessmentFormList().size();
        }
    }
}
