/*
 * Holds a check container, check image and country text for one row, and passes a tap on the row
 * to the callback with the row's adapter position.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.AccessLevel;
import lombok.Getter;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

@Getter
public class PolicyClaimDetailMOSrc006Holder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @Getter(AccessLevel.NONE)
    private ItemClickCallBack mListener;
    private RelativeLayout layoutCheck;
    private TextView txtCountry;
    private ImageView imgCheck;

    public PolicyClaimDetailMOSrc006Holder(View itemView, ItemClickCallBack mListener) {
        super(itemView);
        this.mListener = mListener;
        // The listener is set on the whole itemView, not on layoutCheck, so a tap anywhere in the
        // row counts.
        itemView.setOnClickListener(this);
        this.layoutCheck = itemView.findViewById(R.id.layout_check);
        this.txtCountry = itemView.findViewById(R.id.txt_country);
        this.imgCheck = itemView.findViewById(R.id.img_check);
    }

    @Override
    public void onClick(View v) {
        // This yields RecyclerView.NO_POSITION (-1) during removal or before layout, and the
        // callback must skip it.
        mListener.onClick(v, getAdapterPosition());
    }
}
