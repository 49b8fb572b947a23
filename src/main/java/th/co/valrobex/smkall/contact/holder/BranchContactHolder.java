/*
 * Caches the four TextViews of one branch row for the adapter to fill, and forwards a tap anywhere
 * on the row to the ItemClickCallBack together with the row's adapter position.
 */
package th.co.valrobex.smkall.contact.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

@SuppressWarnings("ALL")
public class BranchContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Callback supplied by the adapter; it must be non-null, since onClick calls it directly.
     */
    private ItemClickCallBack mListener;
    private TextView txtBranch;
    private TextView txtAddr;
    private TextView txtMobileNo;
    private TextView txtMapping;

    public TextView getTxtBranch() {
        return txtBranch;
    }

    public void setTxtBranch(TextView txtBranch) {
        this.txtBranch = txtBranch;
    }

    public TextView getTxtAddr() {
        return txtAddr;
    }

    public void setTxtAddr(TextView txtAddr) {
        this.txtAddr = txtAddr;
    }

    public TextView getTxtMobileNo() {
        return txtMobileNo;
    }

    public void setTxtMobileNo(TextView txtMobileNo) {
        this.txtMobileNo = txtMobileNo;
    }

    public TextView getTxtMapping() {
        return txtMapping;
    }

    public void setTxtMapping(TextView txtMapping) {
        this.txtMapping = txtMapping;
    }

    public BranchContactHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);

        this.mListener = listener;
        // The whole row view is the click target, not the individual text fields.
        itemView.setOnClickListener(this);
        this.txtBranch = (TextView) itemView.findViewById(R.id.txt_branch);
        this.txtAddr = (TextView) itemView.findViewById(R.id.txt_addr);
        this.txtMobileNo = (TextView) itemView.findViewById(R.id.txt_mobile_no);
        this.txtMapping = (TextView) itemView.findViewById(R.id.txt_mapping);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition() returns RecyclerView.NO_POSITION (-1) while the row is being
        // removed or rebound, and that value is passed on unchanged.
        mListener.onClick(v, getAdapterPosition());
    }

}
