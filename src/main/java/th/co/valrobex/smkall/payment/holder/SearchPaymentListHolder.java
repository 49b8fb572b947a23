/*
 * Looks up and keeps every view of one payment list row, so an adapter can fill it without
 * repeating id lookups on each bind. The constructor finds all views once from the row, in groups:
 * a header (img_chk, img_disc, title) and blocks for paid premium, paid for damage, damage paid by
 * a debtor and waiting for payment, followed by court name and status rows. This class sets no
 * text or visibility itself; the adapter reads the views through the getters and decides what to
 * fill and show. A tap anywhere on the row goes to the ItemClickCallBack together with the current
 * adapter position.
 */
package th.co.valrobex.smkall.payment.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

public class SearchPaymentListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Must be non-null, because onClick calls it without a check.
     */
    private ItemClickCallBack mListener;

    /**
     * The getters only expose references set in the constructor. There are no setters, so each
     * view stays the same for the holder's lifetime while the adapter rebinds its content.
     */
    public ImageView getImgChk() {
        return imgChk;
    }

    private ImageView imgChk;
    public ImageView getImgDisc() {
        return imgDisc;
    }

    private ImageView imgDisc;
    public TextView getTxtTitle() {
        return txtTitle;
    }

    private TextView txtTitle;
    public LinearLayout getContentPaidPremium() {
        return contentPaidPremium;
    }

    /**
     * Container of the paid-premium block; its rows are also exposed one by one, so an adapter can
     * hide either single rows or the whole block.
     */
    private LinearLayout contentPaidPremium;
    public RelativeLayout getContentRefNo() {
        return contentRefNo;
    }

    /**
     * The content and txt fields come in pairs with matching names: the RelativeLayout is the view
     * to hide for the whole row, and the TextView is the one to fill with the value.
     */
    private RelativeLayout contentRefNo;
    public TextView getTxtRefNo() {
        return txtRefNo;
    }

    private TextView txtRefNo;

    public RelativeLayout getContentPolicyType() {
        return contentPolicyType;
    }

    private RelativeLayout contentPolicyType;
    public TextView getTxtPolicyType() {
        return txtPolicyType;
    }

    private TextView txtPolicyType;

    public RelativeLayout getContentSumPremium() {
        return contentSumPremium;
    }

    private RelativeLayout contentSumPremium;
    public TextView getTxtSumPremium() {
        return txtSumPremium;
    }

    private TextView txtSumPremium;

    public RelativeLayout getContentPremiumMustPaid() {
        return contentPremiumMustPaid;
    }

    private RelativeLayout contentPremiumMustPaid;
    public TextView getTxtPremiumMustPaid() {
        return txtPremiumMustPaid;
    }

    private TextView txtPremiumMustPaid;

    public LinearLayout getContentPaidForDamage() {
        return contentPaidForDamage;
    }

    /**
     * Container of the paid-for-damage block, which has name, car license, claim number and
     * all-damages rows.
     */
    private LinearLayout contentPaidForDamage;
    public RelativeLayout getContentName() {
        return contentName;
    }

    private RelativeLayout contentName;
    public TextView getTxtName() {
        return txtName;
    }

    private TextView txtName;

    public RelativeLayout getContentCarLicense() {
        return contentCarLicense;
    }

    private RelativeLayout contentCarLicense;
    public TextView getTxtCarLicense() {
        return txtCarLicense;
    }

    private TextView txtCarLicense;

    public RelativeLayout getContentClaimNo() {
        return contentClaimNo;
    }

    private RelativeLayout contentClaimNo;
    public TextView getTxtClaimNo() {
        return txtClaimNo;
    }

    private TextView txtClaimNo;

    public RelativeLayout getContentAllDamages() {
        return contentAllDamages;
    }

    /**
     * Comes from the id content_compensate_all_damages, whose name differs from the field's, so
     * look for that id when changing this row in the layout.
     */
    private RelativeLayout contentAllDamages;
    public TextView getTxtAllDamages() {
        return txtAllDamages;
    }

    private TextView txtAllDamages;

    public LinearLayout getContentPaidDamageDebtor() {
        return contentPaidDamageDebtor;
    }

    /**
     * Container of the debtor block: debtor name, black case number, legal registration number and
     * date paid.
     */
    private LinearLayout contentPaidDamageDebtor;

    public RelativeLayout getContentNameDebtor() {
        return contentNameDebtor;
    }

    private RelativeLayout contentNameDebtor;
    public TextView getTxtNameDebtor() {
        return txtNameDebtor;
    }

    private TextView txtNameDebtor;

    public RelativeLayout getContentBlackCaseNo() {
        return contentBlackCaseNo;
    }

    private RelativeLayout contentBlackCaseNo;
    public TextView getTxtBlackCaseNo() {
        return txtBlackCaseNo;
    }

    private TextView txtBlackCaseNo;

    public RelativeLayout getContentLegalRegisNo() {
        return contentLegalRegisNo;
    }

    /**
     * Comes from content_legal_registration_no; the field name shortens the id.
     */
    private RelativeLayout contentLegalRegisNo;
    public TextView getTxtLegalRegisNo() {
        return txtLegalRegisNo;
    }

    private TextView txtLegalRegisNo;

    public RelativeLayout getContentDatePaid() {
        return contentDatePaid;
    }

    private RelativeLayout contentDatePaid;
    public TextView getTxtDatePaid() {
        return txtDatePaid;
    }

    private TextView txtDatePaid;

    public LinearLayout getContentWaitForPaid() {
        return contentWaitForPaid;
    }

    /**
     * Container of the waiting-for-payment block. It has the same four row kinds as the
     * paid-premium block but uses the separate _wait_paid ids, so binding code must take the
     * getters of the block it means to fill.
     */
    private LinearLayout contentWaitForPaid;
    public RelativeLayout getContentRefNoWaitPaid() {
        return contentRefNoWaitPaid;
    }

    private RelativeLayout contentRefNoWaitPaid;
    public TextView getTxtRefNoWaitPaid() {
        return txtRefNoWaitPaid;
    }

    private TextView txtRefNoWaitPaid;

    public RelativeLayout getContentPolicyTypeWaitPaid() {
        return contentPolicyTypeWaitPaid;
    }

    private RelativeLayout contentPolicyTypeWaitPaid;
    public TextView getTxtPolicyTypeWaitPaid() {
        return txtPolicyTypeWaitPaid;
    }

    private TextView txtPolicyTypeWaitPaid;

    public RelativeLayout getContentSumPremiumWaitPaid() {
        return contentSumPremiumWaitPaid;
    }

    private RelativeLayout contentSumPremiumWaitPaid;
    public TextView getTxtSumPremiumWaitPaid() {
        return txtSumPremiumWaitPaid;
    }

    private TextView txtSumPremiumWaitPaid;

    public RelativeLayout getContentPremiumMustPaidWaitPaid() {
        return contentPremiumMustPaidWaitPaid;
    }

    private RelativeLayout contentPremiumMustPaidWaitPaid;
    public TextView getTxtPremiumMustPaidWaitPaid() {
        return txtPremiumMustPaidWaitPaid;
    }

    private TextView txtPremiumMustPaidWaitPaid;

    public TextView getTxtOutStandingBalance() {
        return txtOutStandingBalance;
    }

    /**
     * The outstanding balance has no matching container field, so an adapter can hide only the
     * TextView itself.
     */
    private TextView txtOutStandingBalance;

    public RelativeLayout getContentCourtName() {
        return contentCourtName;
    }

    private RelativeLayout contentCourtName;
    public TextView getTxtCourtName() {
        return txtCourtName;
    }

    private TextView txtCourtName;
    public TextView getTxtStatus() {
        return txtStatus;
    }

    private TextView txtStatus;
    public RelativeLayout getContentStatus() {
        return contentStatus;
    }

    /**
     * The status getters come in the reverse order to the other pairs (text first, container
     * second), but they map to txt_status and content_status in the usual way.
     */
    private RelativeLayout contentStatus;



    /**
     * Runs every lookup once per holder; RecyclerView reuses holders across binds, so this cost is
     * not paid on each bind. findViewById returns null for an id that is missing from the inflated
     * row, and the matching getter then returns null. A cast to a different view type than the
     * layout declares fails here with ClassCastException.
     */
    public SearchPaymentListHolder(View itemView, ItemClickCallBack listener) {
        super(itemView);
        this.mListener = listener;
        // Registering on itemView makes the whole row the click target; a child view with its own
        // click listener takes taps on its own area instead.
        itemView.setOnClickListener(this);

        // Header views; the adapter decides what these images and the title show.
        imgChk = (ImageView) itemView.findViewById(R.id.img_chk);
        imgDisc = (ImageView) itemView.findViewById(R.id.img_disc);
        txtTitle = (TextView) itemView.findViewById(R.id.txt_title);

        // The lookups below are grouped by block, but each one searches the whole row, so a view's
        // place in the layout does not affect whether it is found.
        contentPaidPremium = (LinearLayout) itemView.findViewById(R.id.content_paid_premium);
        contentRefNo = (RelativeLayout) itemView.findViewById(R.id.content_ref_no);
        txtRefNo = (TextView) itemView.findViewById(R.id.txt_ref_no);
        contentPolicyType = (RelativeLayout) itemView.findViewById(R.id.content_policy_type);
        txtPolicyType = (TextView) itemView.findViewById(R.id.txt_policy_type);
        contentSumPremium = (RelativeLayout) itemView.findViewById(R.id.content_sum_premium);
        txtSumPremium = (TextView) itemView.findViewById(R.id.txt_sum_premium);
        contentPremiumMustPaid = (RelativeLayout) itemView.findViewById(R.id.content_premium_must_paid);
        txtPremiumMustPaid = (TextView) itemView.findViewById(R.id.txt_premium_must_paid);

        contentPaidForDamage = (LinearLayout) itemView.findViewById(R.id.content_paid_for_damage);
        contentName = (RelativeLayout) itemView.findViewById(R.id.content_name);
        txtName = (TextView) itemView.findViewById(R.id.txt_name);
        contentCarLicense = (RelativeLayout) itemView.findViewById(R.id.content_car_license);
        txtCarLicense = (TextView) itemView.findViewById(R.id.txt_car_license);
        contentClaimNo = (RelativeLayout) itemView.findViewById(R.id.content_claim_no);
        txtClaimNo = (TextView) itemView.findViewById(R.id.txt_claim_no);
        contentAllDamages = (RelativeLayout) itemView.findViewById(R.id.content_compensate_all_damages);
        txtAllDamages = (TextView) itemView.findViewById(R.id.txt_compensate_all_damages);

        contentPaidDamageDebtor = (LinearLayout) itemView.findViewById(R.id.content_paid_for_damage_debtor);
        contentNameDebtor = (RelativeLayout) itemView.findViewById(R.id.content_name_debtor);
        txtNameDebtor = (TextView) itemView.findViewById(R.id.txt_name_debtor);
        contentBlackCaseNo = (RelativeLayout) itemView.findViewById(R.id.content_black_case_no);
        txtBlackCaseNo = (TextView) itemView.findViewById(R.id.txt_black_case_no);
        contentLegalRegisNo = (RelativeLayout) itemView.findViewById(R.id.content_legal_registration_no);
        txtLegalRegisNo = (TextView) itemView.findViewById(R.id.txt_legal_registration_no);
        contentDatePaid = (RelativeLayout) itemView.findViewById(R.id.content_date_paid);
        txtDatePaid = (TextView) itemView.findViewById(R.id.txt_date_paid);

        contentWaitForPaid = (LinearLayout) itemView.findViewById(R.id.content_wait_for_paid);
        contentRefNoWaitPaid = (RelativeLayout) itemView.findViewById(R.id.content_ref_no_wait_paid);
        txtRefNoWaitPaid = (TextView) itemView.findViewById(R.id.txt_ref_no_wait_paid);
        contentPolicyTypeWaitPaid = (RelativeLayout) itemView.findViewById(R.id.content_policy_type_wait_paid);
        txtPolicyTypeWaitPaid = (TextView) itemView.findViewById(R.id.txt_policy_type_wait_paid);
        contentSumPremiumWaitPaid = (RelativeLayout) itemView.findViewById(R.id.content_sum_premium_wait_paid);
        txtSumPremiumWaitPaid = (TextView) itemView.findViewById(R.id.txt_sum_premium_wait_paid);
        contentPremiumMustPaidWaitPaid = (RelativeLayout) itemView.findViewById(R.id.content_premium_must_paid_wait_paid);
        txtPremiumMustPaidWaitPaid = (TextView) itemView.findViewById(R.id.txt_premium_must_paid_wait_paid);
        txtOutStandingBalance = (TextView) itemView.findViewById(R.id.txt_outstanding_balance);

        // The court name row is looked up by itself rather than with a block, so whatever block it
        // sits in, an adapter has to show or hide it separately.
        contentCourtName = (RelativeLayout) itemView.findViewById(R.id.content_court_name);
        txtCourtName = (TextView) itemView.findViewById(R.id.txt_court_name);

        txtStatus = (TextView) itemView.findViewById(R.id.txt_status);
        contentStatus = (RelativeLayout) itemView.findViewById(R.id.content_status);


    }

    @Override
    public void onClick(View view) {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while an item is being
        // removed, so the callback should check for -1 before indexing its data.
        mListener.onClick(view, getAdapterPosition());
    }
}
