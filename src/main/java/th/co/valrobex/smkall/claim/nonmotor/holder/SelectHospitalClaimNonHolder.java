/*
 * Row holder that makes the whole row clickable and forwards each tap, with the row's adapter
 * position, to the ItemClickCallBack passed to its constructor. It also keeps a check image and a
 * text view for binding.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class SelectHospitalClaimNonHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener {
    private ItemClickCallBack mListener;
    private ImageView imgCheck;
    private TextView txtView;

    public ImageView getImgCheck() {
        return imgCheck;
    }

    public TextView getTxtView() {
        return txtView;
    }

    public SelectHospitalClaimNonHolder(@NonNull View itemView, ItemClickCallBack listener) {
        super(itemView);

        this.mListener = listener;
        itemView.setOnClickListener(this);
        imgCheck = itemView.findViewById(R.id.img_check);
        txtView = itemView.findViewById(R.id.txt_country);
    }

    @Override
    public void onClick(View v) {
        // If the row is tapped while its position is unknown, getAdapterPosition returns
        // RecyclerView.NO_POSITION, which is -1, and that value is passed to the callback
        // unchanged.
        mListener.onClick(v, getAdapterPosition());
    }
}
