/*
 * Holds the icon, label, value text and container of one selectable row, looked up once when the
 * row is inflated. A tap anywhere on the row goes to one shared callback together with the row's
 * adapter position. The adapter reads the views through the getters when it binds data, and the
 * setters only replace the stored references.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class DinamicPricingCareerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Comes from the adapter and must be non-null, because onClick calls it without a check.
     */
    private ItemClickCallBack mListener;
    private ImageView imgCareer;
    private TextView txtCareer,txtCareerVal;
    private LinearLayout linearCareer;

    public ImageView getImgCareer() {
        return imgCareer;
    }

    /**
     * Only the stored reference changes; the new view is not added to the row, and the click
     * listener stays on itemView.
     */
    public void setImgCareer(ImageView imgCareer) {
        this.imgCareer = imgCareer;
    }

    public TextView getTxtCareer() {
        return txtCareer;
    }

    public void setTxtCareer(TextView txtCareer) {
        this.txtCareer = txtCareer;
    }

    public LinearLayout getLinearCareer() {
        return linearCareer;
    }

    public void setLinearCareer(LinearLayout linearCareer) {
        this.linearCareer = linearCareer;
    }

    public TextView getTxtCareerVal() {
        return txtCareerVal;
    }

    public void setTxtCareerVal(TextView txtCareerVal) {
        this.txtCareerVal = txtCareerVal;
    }

    public DinamicPricingCareerHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
        imgCareer = (ImageView) itemView.findViewById(R.id.img_career);
        txtCareer = (TextView) itemView.findViewById(R.id.txt_career);
        linearCareer = (LinearLayout) itemView.findViewById(R.id.linear_career);
        txtCareerVal = (TextView) itemView.findViewById(R.id.txt_career_val);
    }

    @Override
    public void onClick(View v) {
        // The position can be RecyclerView.NO_POSITION (-1) when the holder is no longer bound to
        // an adapter item, so a receiver that indexes a list with it has to allow for -1.
        mListener.onClick(v, getAdapterPosition());
    }
}
