/*
 * Holds the status text, date text, image and divider of one status step in a RecyclerView, looked
 * up once in the constructor; each has a setter that replaces only the stored reference.
 */
package th.co.valrobex.smkall.tracking.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class TrackingStatusHolder extends RecyclerView.ViewHolder {
    private TextView txtStatus, txtDate;
    private ImageView imgStatus;
    /**
     * divider is typed as plain View, so any widget with that id fits.
     */
    private View divider;

    public TextView getTxtStatus() {
        return txtStatus;
    }

    public void setTxtStatus(TextView txtStatus) {
        this.txtStatus = txtStatus;
    }

    public TextView getTxtDate() {
        return txtDate;
    }

    public void setTxtDate(TextView txtDate) {
        this.txtDate = txtDate;
    }

    public ImageView getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(ImageView imgStatus) {
        this.imgStatus = imgStatus;
    }

    public View getDivider() {
        return divider;
    }

    public void setDivider(View divider) {
        this.divider = divider;
    }

    public TrackingStatusHolder(View itemView) {
        super(itemView);

        txtStatus = itemView.findViewById(R.id.txt_status);
        txtDate = itemView.findViewById(R.id.txt_date);
        // imgStatus is resolved from R.id.img_symbol, not from an img_status id.
        imgStatus = itemView.findViewById(R.id.img_symbol);
        divider = itemView.findViewById(R.id.divider);

    }

}
