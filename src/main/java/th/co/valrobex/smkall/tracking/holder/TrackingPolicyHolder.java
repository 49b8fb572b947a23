/*
 * Holds the views of one policy-tracking row of a RecyclerView, found once by id in the
 * constructor and then reached through getters and setters. The views split between a title card
 * and a detail card, a status image and texts, a more text and a continue button. Several detail
 * rows (quotation, car, order, insurer, coverage dates and asset house number) are paired with a
 * RelativeLayout container. Every field except the two asset-house ones has a setter that swaps
 * the stored reference, so its getter returns whatever was last set rather than the view found in
 * itemView.
 */
package th.co.valrobex.smkall.tracking.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;

public class TrackingPolicyHolder extends RecyclerView.ViewHolder {
    /**
     * cardTitle and cardDetail are separate LinearLayouts, so the header block and the detail
     * block can be handled independently of each other.
     */
    private LinearLayout cardTitle, cardDetail;
    private TextView txtStatusHead, txtDate;
    private TextView txtTypeInsureDetail, txtStatusDetail;
    private ImageView imgStatus;
    private TextView txtMore;
    private Button btnContinue;
    /**
     * txtOrderNoDetail is read and written only through getTxtOrderNo and setTxtOrderNo, whose
     * names drop the Detail suffix.
     */
    private TextView txtQuotationNo, txtCarNoDetail, txtOrderNoDetail, txtInsureTitle, txtInsureDetail;
    private RelativeLayout contentCarNo, contentInsurer;
    private TextView txtCoverageTitle, txtCoverageDetail;
    private RelativeLayout contentDateCoverage, contentAssetHouseNo;
    private TextView txtAssetHouseNoDetail;

    public TextView getTxtStatusHead() {
        return txtStatusHead;
    }

    /**
     * Setters change only the holder's reference, not the view tree. After setTxtStatusHead(v),
     * getTxtStatusHead returns v, even though the row on screen still contains the view originally
     * found by id.
     */
    public void setTxtStatusHead(TextView txtStatusHead) {
        this.txtStatusHead = txtStatusHead;
    }

    public TextView getTxtDate() {
        return txtDate;
    }

    public void setTxtDate(TextView txtDate) {
        this.txtDate = txtDate;
    }

    public TextView getTxtTypeInsureDetail() {
        return txtTypeInsureDetail;
    }

    public void setTxtTypeInsureDetail(TextView txtTypeInsureDetail) {
        this.txtTypeInsureDetail = txtTypeInsureDetail;
    }

    public TextView getTxtStatusDetail() {
        return txtStatusDetail;
    }

    public void setTxtStatusDetail(TextView txtStatusDetail) {
        this.txtStatusDetail = txtStatusDetail;
    }

    public TextView getTxtMore() {
        return txtMore;
    }

    public void setTxtMore(TextView txtMore) {
        this.txtMore = txtMore;
    }

    public ImageView getImgStatus() {
        return imgStatus;
    }

    public void setImgStatus(ImageView imgStatus) {
        this.imgStatus = imgStatus;
    }

    public Button getBtnContinue() {
        return btnContinue;
    }

    public void setBtnContinue(Button btnContinue) {
        this.btnContinue = btnContinue;
    }

    public LinearLayout getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(LinearLayout cardTitle) {
        this.cardTitle = cardTitle;
    }

    public LinearLayout getCardDetail() {
        return cardDetail;
    }

    public void setCardDetail(LinearLayout cardDetail) {
        this.cardDetail = cardDetail;
    }

    public TextView getTxtQuotationNo() {
        return txtQuotationNo;
    }

    public void setTxtQuotationNo(TextView txtQuotationNo) {
        this.txtQuotationNo = txtQuotationNo;
    }

    public TextView getTxtCarNoDetail() {
        return txtCarNoDetail;
    }

    public void setTxtCarNoDetail(TextView txtCarNoDetail) {
        this.txtCarNoDetail = txtCarNoDetail;
    }

    public TextView getTxtOrderNo() {
        return txtOrderNoDetail;
    }

    public void setTxtOrderNo(TextView txtOrderNoDetail) {
        this.txtOrderNoDetail = txtOrderNoDetail;
    }

    public TextView getTxtInsureTitle() {
        return txtInsureTitle;
    }

    public void setTxtInsureTitle(TextView txtInsureTitle) {
        this.txtInsureTitle = txtInsureTitle;
    }

    public TextView getTxtInsureDetail() {
        return txtInsureDetail;
    }

    public void setTxtInsureDetail(TextView txtInsureDetail) {
        this.txtInsureDetail = txtInsureDetail;
    }

    public RelativeLayout getContentCarNo() {
        return contentCarNo;
    }

    public void setContentCarNo(RelativeLayout contentCarNo) {
        this.contentCarNo = contentCarNo;
    }

    public RelativeLayout getContentInsurer() {
        return contentInsurer;
    }

    public void setContentInsurer(RelativeLayout contentInsurer) {
        this.contentInsurer = contentInsurer;
    }

    public TextView getTxtCoverageTitle() {
        return txtCoverageTitle;
    }

    public void setTxtCoverageTitle(TextView txtCoverageTitle) {
        this.txtCoverageTitle = txtCoverageTitle;
    }

    public TextView getTxtCoverageDetail() {
        return txtCoverageDetail;
    }

    public void setTxtCoverageDetail(TextView txtCoverageDetail) {
        this.txtCoverageDetail = txtCoverageDetail;
    }

    public RelativeLayout getContentDateCoverage() {
        return contentDateCoverage;
    }

    public void setContentDateCoverage(RelativeLayout contentDateCoverage) {
        this.contentDateCoverage = contentDateCoverage;
    }

    /**
     * txtAssetHouseNoDetail and contentAssetHouseNo have getters but no setters, so they always
     * keep the views found in the constructor.
     */
    public TextView getTxtAssetHouseNoDetail() {
        return txtAssetHouseNoDetail;
    }

    public RelativeLayout getContentAssetHouseNo() {
        return contentAssetHouseNo;
    }

    /**
     * Passes the row view to RecyclerView.ViewHolder before any lookup. Each findViewById call
     * returns null when no view in itemView has that id. For example, a layout without
     * content_asset_house_no makes getContentAssetHouseNo return null.
     */
    public TrackingPolicyHolder(View itemView) {
        super(itemView);

        cardTitle = itemView.findViewById(R.id.card_title);
        cardDetail = itemView.findViewById(R.id.card_detail);
        txtStatusHead = itemView.findViewById(R.id.txt_status_head);
        txtDate = itemView.findViewById(R.id.txt_date);
        txtTypeInsureDetail = itemView.findViewById(R.id.txt_type_insure_detail);
        imgStatus = itemView.findViewById(R.id.img_status);
        txtStatusDetail = itemView.findViewById(R.id.txt_status_detail);
        txtMore = itemView.findViewById(R.id.txt_more);
        btnContinue = itemView.findViewById(R.id.btn_continue);
        txtQuotationNo = itemView.findViewById(R.id.txt_quotation_no);
        txtCarNoDetail = itemView.findViewById(R.id.txt_car_no_detail);
        txtQuotationNo = itemView.findViewById(R.id.txt_quotation_no_detail);
        txtOrderNoDetail = itemView.findViewById(R.id.txt_order_no_detail);
        // Container layouts for the car number and insurer rows, looked up alongside their detail
        // texts.
        contentCarNo = itemView.findViewById(R.id.content_car_no);
        contentInsurer = itemView.findViewById(R.id.content_insurer);
        txtInsureTitle = itemView.findViewById(R.id.txt_insure_title);
        txtInsureDetail = itemView.findViewById(R.id.txt_insure_detail);
        // The coverage title and detail come from the txt_date_coverage_* ids, the same stem as
        // the content_date_coverage layout resolved next.
        txtCoverageTitle = itemView.findViewById(R.id.txt_date_coverage_title);
        txtCoverageDetail = itemView.findViewById(R.id.txt_date_coverage_detail);
        contentDateCoverage = itemView.findViewById(R.id.content_date_coverage);
        txtAssetHouseNoDetail = itemView.findViewById(R.id.txt_asset_house_no_detail);
        contentAssetHouseNo = itemView.findViewById(R.id.content_asset_house_no);

    }

}
