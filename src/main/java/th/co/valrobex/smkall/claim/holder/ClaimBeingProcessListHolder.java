/*
 * Caches every view of one claim row, looking each up once by id from the inflated item layout, so
 * rebinding a recycled row never searches the view tree again. Lombok's @Getter generates a getter
 * per field (getContentCard, getTxtType and so on), and the adapter reads the views only through
 * these getters.
 */
package th.co.valrobex.smkall.claim.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import lombok.Getter;
import th.co.valrobex.smkall.R;

/**
 * Row of the claims-in-process list: a motor section and a non-motor section, of which the
 * adapter shows one.
 */
@Getter
public class ClaimBeingProcessListHolder extends RecyclerView.ViewHolder {

    /**
     * LinearLayout containers. Through them the adapter can show or hide a whole block at once,
     * label and value together, rather than each TextView separately.
     */
    private LinearLayout contentCard, contentClaimMo, contentClaimNmt, contentAppointmentDate;
    private LinearLayout contentHospitalNmt, contentLocationNmt, contentStartTravelNmt, contentEndTravelNmt;
    /**
     * Text views filled per row by the adapter; none holds data of its own.
     */
    private TextView txtType, txtRefNo, txtPolicyNo, txtLicenseNo, txtRegisProvince, txtAppointmentDate;
    private TextView txtProductNmt, txtPackageNmt, txtClaimNoNmt, txtPolicyNoNmt, txtInsurerNmt, txtClaimDateNmt;
    private TextView txtHospitalNmt, txtLocationNmt, txtStartTravelNmt, txtEndTravelNmt;
    private TextView txtStatusClaim, txtMoreDetail;

    /**
     * Each id must exist in the layout given as itemView. findViewById returns null for an id it
     * cannot find, so a missing view only fails later, when the adapter first touches that field.
     */
    public ClaimBeingProcessListHolder(View itemView) {
        super(itemView);
        contentCard = itemView.findViewById(R.id.content_card);
        contentClaimMo = itemView.findViewById(R.id.content_claim_mo);
        contentClaimNmt = itemView.findViewById(R.id.content_claim_nmt);
        contentAppointmentDate = itemView.findViewById(R.id.content_appointment_date);
        contentHospitalNmt = itemView.findViewById(R.id.content_hospital_nmt);
        contentLocationNmt = itemView.findViewById(R.id.content_location_nmt);
        contentStartTravelNmt = itemView.findViewById(R.id.content_start_travel_nmt);
        contentEndTravelNmt = itemView.findViewById(R.id.content_end_travel_nmt);
        txtType = itemView.findViewById(R.id.txt_type);
        txtRefNo = itemView.findViewById(R.id.txt_ref_no);
        txtPolicyNo = itemView.findViewById(R.id.txt_policy_no);
        txtLicenseNo = itemView.findViewById(R.id.txt_license_no);
        txtRegisProvince = itemView.findViewById(R.id.txt_regis_province);
        txtAppointmentDate = itemView.findViewById(R.id.txt_appointment_date);
        txtProductNmt = itemView.findViewById(R.id.txt_product_nmt);
        txtPackageNmt = itemView.findViewById(R.id.txt_package_nmt);
        txtClaimNoNmt = itemView.findViewById(R.id.txt_claim_no_nmt);
        txtPolicyNoNmt = itemView.findViewById(R.id.txt_policy_no_nmt);
        txtInsurerNmt = itemView.findViewById(R.id.txt_insurer_nmt);
        txtClaimDateNmt = itemView.findViewById(R.id.txt_claim_date_nmt);
        txtHospitalNmt = itemView.findViewById(R.id.txt_hospital_nmt);
        txtLocationNmt = itemView.findViewById(R.id.txt_location_nmt);
        txtStartTravelNmt = itemView.findViewById(R.id.txt_start_travel_nmt);
        txtEndTravelNmt = itemView.findViewById(R.id.txt_end_travel_nmt);
        // The last two views are not tied to a motor or non-motor prefix, so any row kind can use
        // them.
        txtStatusClaim = itemView.findViewById(R.id.txt_status_claim);
        txtMoreDetail = itemView.findViewById(R.id.txt_more_detail);
    }
}
