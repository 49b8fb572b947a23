/*
 * Holds direct references to the views of one renewal row in a RecyclerView list, so the code that
 * binds a row can set text and change visibility without searching the view tree each time. The
 * constructor looks up every view once by resource id in the inflated row. The getters only return
 * those stored references and keep no state of their own. Because a holder is reused for many
 * rows, anything a caller sets on these views stays until it is set again.
 */
package th.co.valrobex.smkall.renew.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class RenewHolder extends RecyclerView.ViewHolder {

    /**
     * The outer card of the row, found by content_card; it is the only LinearLayout the holder
     * keeps.
     */
    private LinearLayout contentCard;
    /**
     * One RelativeLayout section per displayed field, each looked up by the content_ id that
     * matches its name.
     */
    private RelativeLayout contentPolicyNo,contentPolicyType, contentLicenseNo,contentInsurerName,contentHouseCode,contentCurrentAddr,contentStartCoverage,contentEndCoverage;
    /**
     * Text views for the field values and for the policy type title. Each one is null if its id is
     * not in the inflated layout.
     */
    private TextView txtPolicyNo,txtPolicyType,txtPolicyTypeTitle,txtLicenseNo,txtInsurerName,txtHouseCode,txtCurrentAddr,txtStartCoverage,txtEndCoverage;
    /**
     * txtDetail is held as a RelativeLayout rather than a TextView, which matches its cast in the
     * constructor. contentStatus is held beside it.
     */
    private RelativeLayout txtDetail,contentStatus;
    private TextView txtStatus;

    public LinearLayout getContentCard() {
        return contentCard;
    }
    public RelativeLayout getContentPolicyNo() {
        return contentPolicyNo;
    }
    public RelativeLayout getContentPolicyType() {
        return contentPolicyType;
    }
    public RelativeLayout getContentLicenseNo() {
        return contentLicenseNo;
    }
    public RelativeLayout getContentInsurerName() {
        return contentInsurerName;
    }
    public RelativeLayout getContentHouseCode() {
        return contentHouseCode;
    }
    public RelativeLayout getContentCurrentAddr() {
        return contentCurrentAddr;
    }
    public RelativeLayout getContentStartCoverage() {
        return contentStartCoverage;
    }
    public RelativeLayout getContentEndCoverage() {
        return contentEndCoverage;
    }
    public RelativeLayout getTxtDetail() {
        return txtDetail;
    }
    public TextView getTxtPolicyNo() {
        return txtPolicyNo;
    }
    public TextView getTxtPolicyType() {
        return txtPolicyType;
    }
    public TextView getTxtPolicyTypeTitle() {
        return txtPolicyTypeTitle;
    }
    public TextView getTxtLicenseNo() {
        return txtLicenseNo;
    }
    public TextView getTxtInsurerName() {
        return txtInsurerName;
    }
    public TextView getTxtHouseCode() {
        return txtHouseCode;
    }
    public TextView getTxtCurrentAddr() {
        return txtCurrentAddr;
    }
    public TextView getTxtStartCoverage() {
        return txtStartCoverage;
    }
    public TextView getTxtEndCoverage() {
        return txtEndCoverage;
    }
    public RelativeLayout getContentStatus() {
        return contentStatus;
    }
    public TextView getTxtStatus() {
        return txtStatus;
    }


    /**
     * Expects the already inflated row view. Each lookup searches only inside that view, so ids
     * that belong to other layouts are not found, and findViewById returns null for any id this
     * row lacks.
     */
    public RenewHolder(View view) {
        // super stores the view as itemView, which RecyclerView uses to recycle and position the
        // row.
        super(view);

        // Each cast throws ClassCastException when the holder is created if the layout puts this
        // id on a different view type. A change of element type in the layout must therefore be
        // made here too.
        contentCard = ((LinearLayout) view.findViewById(R.id.content_card));
        contentPolicyNo = ((RelativeLayout) view.findViewById(R.id.content_policy_no));
        contentPolicyType = ((RelativeLayout) view.findViewById(R.id.content_policy_type));
        contentLicenseNo = ((RelativeLayout) view.findViewById(R.id.content_license_no));
        contentInsurerName = ((RelativeLayout) view.findViewById(R.id.content_insurer_name));
        contentHouseCode = ((RelativeLayout) view.findViewById(R.id.content_house_code));
        contentCurrentAddr = ((RelativeLayout) view.findViewById(R.id.content_current_addr));
        contentStartCoverage = ((RelativeLayout) view.findViewById(R.id.content_start_coverage));
        contentEndCoverage = ((RelativeLayout) view.findViewById(R.id.content_end_coverage));
        txtPolicyNo = (TextView) view.findViewById(R.id.txt_policy_no);
        txtPolicyType = (TextView) view.findViewById(R.id.txt_policy_type);
        txtPolicyTypeTitle = (TextView) view.findViewById(R.id.txt_policy_type_title);
        txtLicenseNo = (TextView) view.findViewById(R.id.txt_license_no);
        txtInsurerName = (TextView) view.findViewById(R.id.txt_insurer_name);
        txtHouseCode = (TextView) view.findViewById(R.id.txt_house_code);
        txtCurrentAddr = (TextView) view.findViewById(R.id.txt_current_addr);
        txtStartCoverage = (TextView) view.findViewById(R.id.txt_start_coverage);
        txtEndCoverage = (TextView) view.findViewById(R.id.txt_end_coverage);
        // Because of this cast, the view with id txt_detail must be a RelativeLayout or a subclass
        // of it in the row layout.
        txtDetail = (RelativeLayout) view.findViewById(R.id.txt_detail);
        contentStatus = (RelativeLayout) view.findViewById(R.id.content_status);
        txtStatus = (TextView) view.findViewById(R.id.txt_status);
    }
}
