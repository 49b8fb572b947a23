/*
 * Holds the views of one claim-tracking row of a RecyclerView. Each view is looked up by id in the
 * row's itemView once, in the constructor, so whoever binds the row reaches them through getters
 * without searching the view tree again. The fields form a header with status and date, five
 * labelled rows, a continue button, three LinearLayout sections and a set of Nmt-suffixed views.
 * Each labelled row is a content_* layout with a title text and a value text. There are no
 * setters, so every reference stays fixed for the holder's lifetime once the constructor returns.
 */
package th.co.valrobex.smkall.tracking.holder;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class TrackingClaimHolder extends RecyclerView.ViewHolder {

    /**
     * Header texts; txtStatusHead and txtDate are looked up with the same ids, txt_status_head and
     * txt_date, that TrackingPolicyHolder uses for its own header fields.
     */
    private TextView txtStatusHead, txtDate;

    /**
     * Each labelled row keeps three references: the content_* layout, plus the title and value
     * texts whose ids share its stem. A caller can therefore act on the row's layout as a whole or
     * on just one of its texts.
     */
    private RelativeLayout contentClaimType;
    private TextView txtClaimTypeTitle, txtClaimType;

    private RelativeLayout contentPolicyNo;
    private TextView txtPolicyNoTitle, txtPolicyNo;

    private RelativeLayout contentLicenseNo;
    private TextView txtLicenseNoTitle, txtLicenseNo;

    private RelativeLayout contentProvince;
    private TextView txtProvinceTitle, txtProvince;

    private RelativeLayout contentStatus;
    private TextView txtStatusTitle, txtStatus;

    private Button btnContinue;

    /**
     * These three sections come from the same itemView. A row layout that lacks one of their ids
     * leaves that field null, and its getter then returns null.
     */
    private LinearLayout contentCard, contentMo, contentNmt;

    /**
     * Of the Nmt views, only hospital, location, start travel and end travel have a matching
     * content_*_nmt layout; claim type, policy number and insurer are texts alone.
     */
    private TextView txtClaimTypeNmt, txtPolicyNoNmt, txtInsurerNmt, txtHospitalNmt, txtLocationNmt;
    private TextView txtStartTravelNmt, txtEndTravelNmt;
    private RelativeLayout contentHospitalNmt, contentLocationNmt, contentStartTravelNmt, contentEndTravelNmt;

    /**
     * Every getter returns the reference stored by the constructor and performs no lookup, so each
     * call is cheap and always returns the same object.
     */
    public TextView getTxtStatusHead() {
        return txtStatusHead;
    }

    public TextView getTxtDate() {
        return txtDate;
    }

    public TextView getTxtClaimTypeTitle() {
        return txtClaimTypeTitle;
    }

    public TextView getTxtClaimType() {
        return txtClaimType;
    }

    public TextView getTxtPolicyNoTitle() {
        return txtPolicyNoTitle;
    }

    public TextView getTxtPolicyNo() {
        return txtPolicyNo;
    }

    public TextView getTxtLicenseNoTitle() {
        return txtLicenseNoTitle;
    }

    public TextView getTxtLicenseNo() {
        return txtLicenseNo;
    }

    public TextView getTxtProvinceTitle() {
        return txtProvinceTitle;
    }

    public TextView getTxtProvince() {
        return txtProvince;
    }

    public TextView getTxtStatus() {
        return txtStatus;
    }

    public TextView getTxtStatusTitle() {
        return txtStatusTitle;
    }

    public RelativeLayout getContentClaimType() {
        return contentClaimType;
    }

    public RelativeLayout getContentPolicyNo() {
        return contentPolicyNo;
    }

    public RelativeLayout getContentLicenseNo() {
        return contentLicenseNo;
    }

    public RelativeLayout getContentProvince() {
        return contentProvince;
    }

    public RelativeLayout getContentStatus() {
        return contentStatus;
    }

    public Button getBtnContinue() {
        return btnContinue;
    }

    public LinearLayout getContentCard() {
        return contentCard;
    }

    public LinearLayout getContentMo() {
        return contentMo;
    }

    public LinearLayout getContentNmt() {
        return contentNmt;
    }

    public TextView getTxtClaimTypeNmt() {
        return txtClaimTypeNmt;
    }

    public TextView getTxtPolicyNoNmt() {
        return txtPolicyNoNmt;
    }

    public TextView getTxtInsurerNmt() {
        return txtInsurerNmt;
    }

    public TextView getTxtHospitalNmt() {
        return txtHospitalNmt;
    }

    public TextView getTxtLocationNmt() {
        return txtLocationNmt;
    }

    public TextView getTxtStartTravelNmt() {
        return txtStartTravelNmt;
    }

    public TextView getTxtEndTravelNmt() {
        return txtEndTravelNmt;
    }

    public RelativeLayout getContentHospitalNmt() {
        return contentHospitalNmt;
    }

    public RelativeLayout getContentLocationNmt() {
        return contentLocationNmt;
    }

    public RelativeLayout getContentStartTravelNmt() {
        return contentStartTravelNmt;
    }

    public RelativeLayout getContentEndTravelNmt() {
        return contentEndTravelNmt;
    }

    /**
     * Passes the inflated row view to RecyclerView.ViewHolder first, as the superclass constructor
     * must run before the body, then resolves each id with findViewById. The lookups are
     * independent, so their order does not matter. Any id absent from itemView leaves its field
     * null instead of failing here, and the null only surfaces when a caller uses that getter's
     * result.
     */
    public TrackingClaimHolder(View itemView) {
        super(itemView);

        txtStatusHead = itemView.findViewById(R.id.txt_status_head);
        txtDate = itemView.findViewById(R.id.txt_date);

        contentClaimType = itemView.findViewById(R.id.content_claim_type);
        txtClaimTypeTitle = itemView.findViewById(R.id.txt_claim_type_title);
        txtClaimType = itemView.findViewById(R.id.txt_claim_type);

        contentPolicyNo = itemView.findViewById(R.id.content_policy_no);
        txtPolicyNoTitle = itemView.findViewById(R.id.txt_policy_no_title);
        txtPolicyNo = itemView.findViewById(R.id.txt_policy_no);

        contentLicenseNo = itemView.findViewById(R.id.content_license_no);
        txtLicenseNoTitle = itemView.findViewById(R.id.txt_license_no_title);
        txtLicenseNo = itemView.findViewById(R.id.txt_license_no);

        contentProvince = itemView.findViewById(R.id.content_province);
        txtProvinceTitle = itemView.findViewById(R.id.txt_province_title);
        txtProvince = itemView.findViewById(R.id.txt_province);

        contentStatus = itemView.findViewById(R.id.content_status);
        txtStatusTitle = itemView.findViewById(R.id.txt_status_title);
        txtStatus = itemView.findViewById(R.id.txt_status);

        btnContinue = itemView.findViewById(R.id.btn_continue);

        contentCard = itemView.findViewById(R.id.content_card);
        contentMo = itemView.findViewById(R.id.content_mo);
        contentNmt = itemView.findViewById(R.id.content_nmt);

        // Each Nmt text is resolved next to its content layout where one exists, mirroring the
        // pairing used for the labelled rows above.
        txtClaimTypeNmt = itemView.findViewById(R.id.txt_claim_type_nmt);
        txtPolicyNoNmt = itemView.findViewById(R.id.txt_policy_no_nmt);
        txtInsurerNmt = itemView.findViewById(R.id.txt_insurer_nmt);
        contentHospitalNmt = itemView.findViewById(R.id.content_hospital_nmt);
        txtHospitalNmt = itemView.findViewById(R.id.txt_hospital_nmt);
        contentLocationNmt = itemView.findViewById(R.id.content_location_nmt);
        txtLocationNmt = itemView.findViewById(R.id.txt_location_nmt);
        contentStartTravelNmt = itemView.findViewById(R.id.content_start_travel_nmt);
        txtStartTravelNmt = itemView.findViewById(R.id.txt_start_travel_nmt);
        contentEndTravelNmt = itemView.findViewById(R.id.content_end_travel_nmt);
        txtEndTravelNmt = itemView.findViewById(R.id.txt_end_travel_nmt);

    }

}
