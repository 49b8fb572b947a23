/*
 * Binds one RecyclerView row. The constructor finds the row's image and text views and registers
 * itself as the whole row's click listener. Each tap is forwarded to the supplied callback with
 * the row's adapter position, so the callback learns which item was chosen. The getters and
 * setters expose the two views so the adapter can fill them.
 */
package th.co.valrobex.smkall.buyinsurance.motor.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class MotorInsuranceHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private ImageView imgInsure;
    private TextView txtInsure;
    private ItemClickCallBack mListener;

    public ImageView getImgInsure() {
        return imgInsure;
    }

    public void setImgInsure(ImageView imgInsure) {
        this.imgInsure = imgInsure;
    }

    public TextView getTxtInsure() {
        return txtInsure;
    }

    public void setTxtInsure(TextView txtInsure) {
        this.txtInsure = txtInsure;
    }

    public MotorInsuranceHolder(View itemView, ItemClickCallBack mListener) {
        super(itemView);
        this.mListener = mListener;
        itemView.setOnClickListener(this);

        this.imgInsure = (ImageView) itemView.findViewById(R.id.img_insure);
        this.txtInsure = (TextView) itemView.findViewById(R.id.txt_insure);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() can be RecyclerView.NO_POSITION (-1) while the row is being removed
        // or is not yet laid out, and the callback receives that value unchanged.
        mListener.onClick(v, getAdapterPosition());
    }
}
