package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import th.co.valrobex.smkall.R;

/**
 * Garage row of the claim garage search: the contact/holder/BranchContactHolder row plus a repair
 * button; the adapter sets the click listeners itself.
 */
@Getter
public class GarageClaimHolder extends RecyclerView.ViewHolder {

    private TextView txtName, txtAddr, txtMobileNo, txtMapping;
    private Button btnRepair;

    public GarageClaimHolder(View itemView) {
        super(itemView);
        txtName = itemView.findViewById(R.id.txt_name);
        txtAddr = itemView.findViewById(R.id.txt_addr);
        txtMobileNo = itemView.findViewById(R.id.txt_mobile_no);
        txtMapping = itemView.findViewById(R.id.txt_mapping);
        btnRepair = itemView.findViewById(R.id.btn_repair);
    }
}
