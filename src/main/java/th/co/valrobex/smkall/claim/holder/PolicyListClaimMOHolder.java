/*
 * Holds the views of one policy row in a claim list: policy number, car license, registered
 * province, policy type and expiry, plus a report button. Each value has a content layout with a
 * title and a value text. The views are looked up once and exposed through Lombok getters.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import th.co.valrobex.smkall.R;

@Getter
public class PolicyListClaimMOHolder extends RecyclerView.ViewHolder {

    private LinearLayout contentPolicyNo, contentCarLicense, contentRegisProvince, contentTypePolicy,contentExpired;
    private TextView txtPolicyNoTitle, txtPolicyNo, txtCarLicenseTitle, txtCarLicense, txtRegisProvinceTitle, txtRegisProvince, txtTypePolicyTitle, txtTypePolicy,txtExpiredTitle,txtExpired;
    private Button btnReport;

    public PolicyListClaimMOHolder(View itemView) {
        super(itemView);
        // Every lookup returns null if that id is absent from the inflated layout.
        contentPolicyNo = itemView.findViewById(R.id.content_policy_no);
        txtPolicyNoTitle = itemView.findViewById(R.id.txt_policy_no_title);
        txtPolicyNo = itemView.findViewById(R.id.txt_policy_no);
        contentCarLicense = itemView.findViewById(R.id.content_car_license);
        txtCarLicenseTitle = itemView.findViewById(R.id.txt_car_license_title);
        txtCarLicense = itemView.findViewById(R.id.txt_car_license);
        // Field names here are shorter than the ids: contentRegisProvince and its two text views
        // read the registered_province ids, so a search by field name will not find them in the
        // layout.
        contentRegisProvince = itemView.findViewById(R.id.content_registered_province);
        txtRegisProvinceTitle = itemView.findViewById(R.id.txt_registered_province_title);
        txtRegisProvince = itemView.findViewById(R.id.txt_registered_province);
        contentTypePolicy = itemView.findViewById(R.id.content_type_policy);
        txtTypePolicyTitle = itemView.findViewById(R.id.txt_type_policy_title);
        txtTypePolicy = itemView.findViewById(R.id.txt_type_policy);
        contentExpired = itemView.findViewById(R.id.content_expired);
        txtExpiredTitle = itemView.findViewById(R.id.txt_expired_title);
        txtExpired = itemView.findViewById(R.id.txt_expired);
        btnReport = itemView.findViewById(R.id.btn_report);
    }
}
