/*
 * Holds the views of one inspection list row: the outer content layout and five text fields for
 * status, date, order number, inspection type and licence. Each view is looked up by id once, in
 * the constructor. A tap anywhere on the row passes the tapped view and the row's adapter position
 * to the ItemClickCallBack.
 */
package th.co.valrobex.smkall.carinspec.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class CarInspecHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Set from the constructor argument and called on every row tap.
     */
    private ItemClickCallBack mListener;

    /**
     * The adapter swaps this layout's background between the read and unread shapes.
     */
    private LinearLayout content;
    private TextView txtStatus;
    private TextView txtDate;
    private TextView txtOrderNo;
    private TextView txtTypeCheckCar;
    private TextView txtLicense;

    public LinearLayout getContent() {
        return content;
    }

    public void setContent(LinearLayout content) {
        this.content = content;
    }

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

    public TextView getTxtOrderNo() {
        return txtOrderNo;
    }

    public void setTxtOrderNo(TextView txtOrderNo) {
        this.txtOrderNo = txtOrderNo;
    }

    public TextView getTxtTypeCheckCar() {
        return txtTypeCheckCar;
    }

    public void setTxtTypeCheckCar(TextView txtTypeCheckCar) {
        this.txtTypeCheckCar = txtTypeCheckCar;
    }

    public TextView getTxtLicense() {
        return txtLicense;
    }

    public void setTxtLicense(TextView txtLicense) {
        this.txtLicense = txtLicense;
    }

    public CarInspecHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);

        this.mListener = listener;

        // The listener is registered on the whole row view, so a tap on any child that does not
        // handle clicks itself reaches onClick.
        itemView.setOnClickListener(this);

        content = itemView.findViewById(R.id.content);
        txtStatus = itemView.findViewById(R.id.txt_status);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtOrderNo = itemView.findViewById(R.id.txt_order_no);
        txtTypeCheckCar = itemView.findViewById(R.id.txt_type_check_car);
        txtLicense = itemView.findViewById(R.id.txt_license);

    }

    @Override
    public void onClick(View view) {
        // Passes the adapter position, which is RecyclerView.NO_POSITION while the row's position
        // waits on a layout update.
        this.mListener.onClick(view, getAdapterPosition());
    }
}
