/*
 * Row holder that looks up an icon, a label and their container once, gives them to the adapter
 * for binding, and passes each tap on the row to a callback with the row's adapter position.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class SexDinamicPricingHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private ItemClickCallBack mListener;
    private ImageView imgSex;
    private TextView txtSex;
    private LinearLayout linearSex;

    public ImageView getImgSex() {
        return imgSex;
    }

    public void setImgSex(ImageView imgSex) {
        this.imgSex = imgSex;
    }

    public TextView getTxtSex() {
        return txtSex;
    }

    public void setTxtSex(TextView txtSex) {
        this.txtSex = txtSex;
    }

    public LinearLayout getLinearSex() {
        return linearSex;
    }

    /**
     * Replacing a view here changes only the stored reference; the new view is not added to the
     * row's layout.
     */
    public void setLinearSex(LinearLayout linearSex) {
        this.linearSex = linearSex;
    }

    public SexDinamicPricingHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        itemView.setOnClickListener(this);
        imgSex = (ImageView) itemView.findViewById(R.id.img_sex);
        txtSex = (TextView) itemView.findViewById(R.id.txt_sex);
        linearSex = (LinearLayout) itemView.findViewById(R.id.linear_sex);
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException if the holder was built with a null listener. The position
        // is -1 when the row is not bound to an item.
        mListener.onClick(v, getAdapterPosition());
    }
}
