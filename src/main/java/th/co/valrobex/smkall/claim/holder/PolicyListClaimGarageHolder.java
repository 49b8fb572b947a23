/*
 * Holds every view of one claim list card, looked up once at construction so the adapter can bind
 * any position without searching the layout again. The fields fall into two sets. The first holds
 * claim and repair details such as car license, garage and repair status, with OK and Cancel
 * buttons. The second is a parallel set whose names end in Nmt, covering product, package, policy,
 * insurer, hospital, dates and travel period. Most values come as a pair of a content LinearLayout
 * and a TextView, and Lombok exposes each field through a getter.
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
public class PolicyListClaimGarageHolder extends RecyclerView.ViewHolder {

    /**
     * Getter names follow field names exactly, so getContentVehicalNo() keeps that spelling, and
     * renaming a field renames its getter for every caller.
     */
    private LinearLayout contentClaimNo, contentCarLicense, contentRegisProvince, contentGarage,contentRepairDate,contentPickUpDate,contentVehicalNo,contentRepairStatus;
    /**
     * txtRepairStatusTitle is the only title label this holder keeps.
     */
    private TextView txtClaimNo, txtCarLicense, txtRegisProvince, txtGarage, txtRepairDate, txtPickUpDate, txtVehicalNo, txtRepairStatusTitle, txtRepairStatus;
    private Button btnOk, btnCancel;
    /**
     * contentCard, contentMo, contentBtnMo and contentNmt are containers with no paired TextView,
     * and contentBtnNmt pairs with btnNmt rather than with a text.
     */
    private LinearLayout contentCard, contentMo, contentBtnMo,contentNmt,contentProductNmt,contentPackageNmt,contentClaimNoNmt,contentPolicyNoNmt,contentInsurerNmt,contentHospitalNmt,contentLocationNmt,contentClaimDateNmt,contentApproveDateNmt,contentBtnNmt,contentStartTravelNmt,contentEndTravelNmt;
    /**
     * txtMoreDetailNmt is the only text view in this set without a matching content layout.
     */
    private TextView txtProductNmt,txtPackageNmt,txtClaimNoNmt,txtPolicyNoNmt,txtInsurerNmt,txtHospitalNmt,txtLocationNmt,txtClaimDateNmt,txtApproveDateNmt,txtStartTravelNmt,txtEndTravelNmt,txtMoreDetailNmt;
    private Button btnNmt;

    public PolicyListClaimGarageHolder(View itemView) {
        super(itemView);
        // Each lookup returns null when the inflated layout lacks that id, so the layout given to
        // this holder must define all of them. The lookups are independent, and their order does
        // not matter.
        contentClaimNo = itemView.findViewById(R.id.content_claim_no);
        txtClaimNo = itemView.findViewById(R.id.txt_claim_no);
        contentCarLicense = itemView.findViewById(R.id.content_car_license);
        txtCarLicense = itemView.findViewById(R.id.txt_car_license);
        contentRegisProvince = itemView.findViewById(R.id.content_regis_province);
        txtRegisProvince = itemView.findViewById(R.id.txt_regis_province);
        contentGarage = itemView.findViewById(R.id.content_garage);
        txtGarage = itemView.findViewById(R.id.txt_garage);
        contentRepairDate = itemView.findViewById(R.id.content_repair_date);
        txtRepairDate = itemView.findViewById(R.id.txt_repair_date);
        contentPickUpDate = itemView.findViewById(R.id.content_pick_up_date);
        txtPickUpDate = itemView.findViewById(R.id.txt_pick_up_date);
        contentVehicalNo = itemView.findViewById(R.id.content_vehical_no);
        txtVehicalNo = itemView.findViewById(R.id.txt_vehical_no);
        contentRepairStatus = itemView.findViewById(R.id.content_repair_status);
        txtRepairStatusTitle = itemView.findViewById(R.id.txt_repair_status_title);
        txtRepairStatus = itemView.findViewById(R.id.txt_repair_status);
        btnOk = itemView.findViewById(R.id.btn_ok);
        btnCancel = itemView.findViewById(R.id.btn_cancel);
        // Because RecyclerView reuses holders, views found here keep the text and visibility from
        // their previous position, so binding has to set every one again.
        contentCard = itemView.findViewById(R.id.content_card);
        contentMo = itemView.findViewById(R.id.content_mo);
        contentBtnMo = itemView.findViewById(R.id.content_btn_mo);
        contentNmt = itemView.findViewById(R.id.content_nmt);
        contentProductNmt = itemView.findViewById(R.id.content_product_nmt);
        txtProductNmt = itemView.findViewById(R.id.txt_product_nmt);
        contentPackageNmt = itemView.findViewById(R.id.content_package_nmt);
        txtPackageNmt = itemView.findViewById(R.id.txt_package_nmt);
        contentClaimNoNmt = itemView.findViewById(R.id.content_claim_no_nmt);
        txtClaimNoNmt = itemView.findViewById(R.id.txt_claim_no_nmt);
        contentPolicyNoNmt = itemView.findViewById(R.id.content_policy_no_nmt);
        txtPolicyNoNmt = itemView.findViewById(R.id.txt_policy_no_nmt);
        contentInsurerNmt = itemView.findViewById(R.id.content_insurer_nmt);
        txtInsurerNmt = itemView.findViewById(R.id.txt_insurer_nmt);
        contentHospitalNmt = itemView.findViewById(R.id.content_hospital_nmt);
        txtHospitalNmt = itemView.findViewById(R.id.txt_hospital_nmt);
        contentLocationNmt = itemView.findViewById(R.id.content_location_nmt);
        txtLocationNmt = itemView.findViewById(R.id.txt_location_nmt);
        contentClaimDateNmt = itemView.findViewById(R.id.content_claim_date_nmt);
        txtClaimDateNmt = itemView.findViewById(R.id.txt_claim_date_nmt);
        contentApproveDateNmt = itemView.findViewById(R.id.content_approve_date_nmt);
        txtApproveDateNmt = itemView.findViewById(R.id.txt_approve_date_nmt);
        contentBtnNmt = itemView.findViewById(R.id.content_btn_nmt);
        btnNmt = itemView.findViewById(R.id.btn_nmt);
        contentStartTravelNmt = itemView.findViewById(R.id.content_start_travel_nmt);
        txtStartTravelNmt = itemView.findViewById(R.id.txt_start_travel_nmt);
        contentEndTravelNmt = itemView.findViewById(R.id.content_end_travel_nmt);
        txtEndTravelNmt = itemView.findViewById(R.id.txt_end_travel_nmt);
        txtMoreDetailNmt = itemView.findViewById(R.id.txt_more_detail_nmt);
    }
}
