/*
 * Row holder for a policy list entry that finds eight container-and-text pairs and a report button
 * once by id, then exposes each of them through a getter. Because each text view has a matching
 * LinearLayout, the binding code can set the text on one and show or hide the other, so a detail a
 * policy lacks can be dropped from the row as a block.
 */
package th.co.valrobex.smkall.claim.nonmotor.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class PolicyListClaimNonHolder extends RecyclerView.ViewHolder {
    /**
     * There are eight containers, matched one to one by name with the eight text views below, so a
     * caller sets visibility on the container and text on its text view.
     */
    private LinearLayout contentTypePolicy, contentCampaign, contentPolicyNo,
            contentName, contentAddrProperty, contentExpire,
            contentStartTravel, contentEndTravel;
    private TextView txtTypePolicy, txtCampaign, txtPolicyNo,
            txtName, txtAddrProperty, txtExpire,
            txtStartTravel, txtEndTravel;
    /**
     * The holder sets no listener on this button, so any click handling must be attached by
     * whoever binds the row.
     */
    private Button btnReport;

    public LinearLayout getContentTypePolicy() {
        return contentTypePolicy;
    }

    public LinearLayout getContentCampaign() {
        return contentCampaign;
    }

    public LinearLayout getContentPolicyNo() {
        return contentPolicyNo;
    }

    public LinearLayout getContentName() {
        return contentName;
    }

    public LinearLayout getContentAddrProperty() {
        return contentAddrProperty;
    }

    public LinearLayout getContentExpire() {
        return contentExpire;
    }

    public LinearLayout getContentStartTravel() {
        return contentStartTravel;
    }

    public LinearLayout getContentEndTravel() {
        return contentEndTravel;
    }

    public TextView getTxtTypePolicy() {
        return txtTypePolicy;
    }

    public TextView getTxtCampaign() {
        return txtCampaign;
    }

    public TextView getTxtPolicyNo() {
        return txtPolicyNo;
    }

    public TextView getTxtName() {
        return txtName;
    }

    public TextView getTxtAddrProperty() {
        return txtAddrProperty;
    }

    public TextView getTxtExpire() {
        return txtExpire;
    }

    public TextView getTxtStartTravel() {
        return txtStartTravel;
    }

    public TextView getTxtEndTravel() {
        return txtEndTravel;
    }

    public Button getBtnReport() {
        return btnReport;
    }

    /**
     * All seventeen lookups run only once, here. RecyclerView reuses the holder for other
     * positions, so the adapter must reset every container's visibility and every text on each
     * bind, or a reused row keeps the previous policy's values.
     */
    public PolicyListClaimNonHolder(@NonNull View itemView) {
        super(itemView);

        contentTypePolicy = itemView.findViewById(R.id.content_type_policy);
        contentCampaign = itemView.findViewById(R.id.content_campaign);
        contentPolicyNo = itemView.findViewById(R.id.content_policy_no);
        contentName = itemView.findViewById(R.id.content_name);
        contentAddrProperty = itemView.findViewById(R.id.content_addr_property);
        // The expire container and its text view come from ids ending in _expire_policy, not
        // _expire.
        contentExpire = itemView.findViewById(R.id.content_expire_policy);
        contentStartTravel = itemView.findViewById(R.id.content_start_travel);
        contentEndTravel = itemView.findViewById(R.id.content_end_travel);
        txtTypePolicy = itemView.findViewById(R.id.txt_type_policy);
        txtCampaign = itemView.findViewById(R.id.txt_campaign);
        txtPolicyNo = itemView.findViewById(R.id.txt_policy_no);
        txtName = itemView.findViewById(R.id.txt_name);
        txtAddrProperty = itemView.findViewById(R.id.txt_addr_property);
        txtExpire = itemView.findViewById(R.id.txt_expire_policy);
        txtStartTravel = itemView.findViewById(R.id.txt_start_travel);
        txtEndTravel = itemView.findViewById(R.id.txt_end_travel);
        btnReport = itemView.findViewById(R.id.btn_report);

    }
}
