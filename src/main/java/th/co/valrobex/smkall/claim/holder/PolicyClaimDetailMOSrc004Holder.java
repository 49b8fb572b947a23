/*
 * Holds a check image and country text for one row, and passes a tap anywhere on the row to the
 * callback with the row's adapter position.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.AccessLevel;
import lombok.Getter;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

@Getter
public class PolicyClaimDetailMOSrc004Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * No getter is generated for the callback.
     */
    @Getter(AccessLevel.NONE)
    private ItemClickCallBack mListener;
    private ImageView imgCheck;
    private TextView txtCountry;

    public PolicyClaimDetailMOSrc004Holder(View itemView, ItemClickCallBack mListener) {
        super(itemView);
        this.mListener = mListener;
        itemView.setOnClickListener(this);
        this.imgCheck = itemView.findViewById(R.id.img_check);
        this.txtCountry = itemView.findViewById(R.id.txt_country);
    }

    @Override
    public void onClick(View v) {
        // During removal or before layout the position is RecyclerView.NO_POSITION (-1), which the
        // callback must ignore.
        mListener.onClick(v, getAdapterPosition());
    }
}
