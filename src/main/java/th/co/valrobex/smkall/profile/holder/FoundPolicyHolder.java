/*
 * Holds the views of one row in a list of found policies and turns a tap on that row into a
 * callback carrying the row's adapter position. The constructor makes the holder itself the row's
 * click listener and looks up every TextView and RelativeLayout container once, so binding code
 * can fill or show them through the getters without repeated lookups. The setters only swap a
 * cached reference and do not change the inflated layout. The click callback is shared state: it
 * is set in the constructor and can be replaced later with setmListener.
 */
package th.co.valrobex.smkall.profile.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;

/**
 * Implements View.OnClickListener so the holder itself, rather than a separate listener object,
 * receives clicks on its whole itemView.
 */
public class FoundPolicyHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener{

    /**
     * Receives every row click. It must be non-null by the time a tap arrives, because onClick
     * dereferences it without a check.
     */
    private ItemClickCallBack mListener;

    /**
     * Replaces the callback after construction. Later taps go to the new listener, since onClick
     * reads the field each time.
     */
    public void setmListener(ItemClickCallBack mListener) {
        this.mListener = mListener;
    }

    private TextView txtTitle;
    private TextView txtInsurer;
    private TextView txtPolicyNo;
    private TextView txtPolicyCompNo;
    private TextView txtCarNo;
    private TextView txtTypePolicy;
    private TextView txtSuminsure;
    private RelativeLayout layout;
    private TextView txtProduct;
    private TextView txtStartCoverage;
    private TextView txtEndCoverage;

    /**
     * These containers around optional rows are kept apart from their TextViews, so a whole
     * labelled row can be handled as one view. contentNumTravel has no matching TextView in this
     * holder.
     */
    private RelativeLayout contentCompNo;
    private RelativeLayout contentCarNo;
    private RelativeLayout contentSourceProvince;
    private TextView txtSourceProvince;
    private RelativeLayout contentDestinationProvince;
    private TextView txtDestinationProvince;
    private RelativeLayout contentTravelBy;
    private TextView txtTravelBy;
    private RelativeLayout contentNoOfDay;
    private TextView txtNoOfDay;
    private RelativeLayout contentNumTravel;

    @Override
    public void onClick(View v) {
        // getAdapterPosition is read at click time rather than stored at bind time, so the
        // callback gets the row's current position even after items above it move. It can be
        // RecyclerView.NO_POSITION (-1) while the adapter is mid-update, so the callback should
        // check for it.
        mListener.onClick(v, getAdapterPosition());
    }

    public TextView getTxtTitle() {
        return txtTitle;
    }

    public void setTxtTitle(TextView txtTitle) {
        this.txtTitle = txtTitle;
    }

    public TextView getTxtInsurer() {
        return txtInsurer;
    }

    public void setTxtInsurer(TextView txtInsurer) {
        this.txtInsurer = txtInsurer;
    }

    public TextView getTxtPolicyNo() {
        return txtPolicyNo;
    }

    public void setTxtPolicyNo(TextView txtPolicyNo) {
        this.txtPolicyNo = txtPolicyNo;
    }

    public TextView getTxtCarNo() {
        return txtCarNo;
    }

    public void setTxtCarNo(TextView txtCarNo) {
        this.txtCarNo = txtCarNo;
    }

    public TextView getTxtTypePolicy() {
        return txtTypePolicy;
    }

    public void setTxtTypePolicy(TextView txtTypePolicy) {
        this.txtTypePolicy = txtTypePolicy;
    }

    public TextView getTxtPolicyCompNo() {
        return txtPolicyCompNo;
    }

    public void setTxtPolicyCompNo(TextView txtPolicyCompNo) {
        this.txtPolicyCompNo = txtPolicyCompNo;
    }

    public TextView getTxtSuminsure() {
        return txtSuminsure;
    }

    public void setTxtSuminsure(TextView txtSuminsure) {
        this.txtSuminsure = txtSuminsure;
    }

    public RelativeLayout getLayout() {
        return layout;
    }

    public void setLayout(RelativeLayout layout) {
        this.layout = layout;
    }

    public TextView getTxtProduct() {
        return txtProduct;
    }

    public void setTxtProduct(TextView txtProduct) {
        this.txtProduct = txtProduct;
    }

    public TextView getTxtStartCoverage() {
        return txtStartCoverage;
    }

    public void setTxtStartCoverage(TextView txtStartCoverage) {
        this.txtStartCoverage = txtStartCoverage;
    }

    public TextView getTxtEndCoverage() {
        return txtEndCoverage;
    }

    public void setTxtEndCoverage(TextView txtEndCoverage) {
        this.txtEndCoverage = txtEndCoverage;
    }

    public RelativeLayout getContentCompNo() {
        return contentCompNo;
    }

    public void setContentCompNo(RelativeLayout contentCompNo) {
        this.contentCompNo = contentCompNo;
    }

    public TextView getTxtSourceProvince() {
        return txtSourceProvince;
    }

    public void setTxtSourceProvince(TextView txtSourceProvince) {
        this.txtSourceProvince = txtSourceProvince;
    }

    public TextView getTxtDestinationProvince() {
        return txtDestinationProvince;
    }

    public void setTxtDestinationProvince(TextView txtDestinationProvince) {
        this.txtDestinationProvince = txtDestinationProvince;
    }

    public TextView getTxtTravelBy() {
        return txtTravelBy;
    }

    public void setTxtTravelBy(TextView txtTravelBy) {
        this.txtTravelBy = txtTravelBy;
    }

    public TextView getTxtNoOfDay() {
        return txtNoOfDay;
    }

    public void setTxtNoOfDay(TextView txtNoOfDay) {
        this.txtNoOfDay = txtNoOfDay;
    }

    public RelativeLayout getContentCarNo() {
        return contentCarNo;
    }

    public void setContentCarNo(RelativeLayout contentCarNo) {
        this.contentCarNo = contentCarNo;
    }

    public RelativeLayout getContentSourceProvince() {
        return contentSourceProvince;
    }

    public void setContentSourceProvince(RelativeLayout contentSourceProvince) {
        this.contentSourceProvince = contentSourceProvince;
    }

    public RelativeLayout getContentDestinationProvince() {
        return contentDestinationProvince;
    }

    public void setContentDestinationProvince(RelativeLayout contentDestinationProvince) {
        this.contentDestinationProvince = contentDestinationProvince;
    }

    public RelativeLayout getContentTravelBy() {
        return contentTravelBy;
    }

    public void setContentTravelBy(RelativeLayout contentTravelBy) {
        this.contentTravelBy = contentTravelBy;
    }

    public RelativeLayout getContentNoOfDay() {
        return contentNoOfDay;
    }

    public void setContentNoOfDay(RelativeLayout contentNoOfDay) {
        this.contentNoOfDay = contentNoOfDay;
    }

    public RelativeLayout getContentNumTravel() {
        return contentNumTravel;
    }

    public void setContentNumTravel(RelativeLayout contentNumTravel) {
        this.contentNumTravel = contentNumTravel;
    }



    /**
     * The listener is passed in here as well as through setmListener, so a holder built with a
     * non-null callback handles clicks without any further call.
     */
    public FoundPolicyHolder(View itemView, ItemClickCallBack mListener) {
        super(itemView);
        this.mListener = mListener;
        // Registering on itemView makes the entire row the tap target. A child view that consumes
        // its own clicks will not reach this listener.
        itemView.setOnClickListener(this);

        // Each lookup runs once per holder. If an id is absent from the inflated row layout,
        // findViewById returns null and the field stays null, so getters may return null for
        // layouts without that view.
        this.txtTitle = (TextView)itemView.findViewById(R.id.txt_title);
        this.txtInsurer = (TextView)itemView.findViewById(R.id.txt_insurer);
        this.txtPolicyNo = (TextView)itemView.findViewById(R.id.txt_policy_no);
        this.txtPolicyCompNo = (TextView)itemView.findViewById(R.id.txt_policy_comp_no);
        this.txtCarNo = (TextView)itemView.findViewById(R.id.txt_car_no);
        this.txtTypePolicy = (TextView)itemView.findViewById(R.id.txt_type_policy);
        this.txtSuminsure = (TextView)itemView.findViewById(R.id.txt_suminsure);
        this.layout = (RelativeLayout)itemView.findViewById(R.id.layout);
        this.txtProduct = (TextView)itemView.findViewById(R.id.txt_product);
        // The start and end coverage fields map to ids named for protection dates, so search the
        // layout by these ids rather than by the field names.
        this.txtStartCoverage = (TextView)itemView.findViewById(R.id.txt_start_date_protection);
        this.txtEndCoverage = (TextView)itemView.findViewById(R.id.txt_end_date_protection);

        contentCompNo = (RelativeLayout) itemView.findViewById(R.id.content_policy_comp_no);
        contentCarNo = (RelativeLayout) itemView.findViewById(R.id.content_car_no);
        contentSourceProvince = (RelativeLayout) itemView.findViewById(R.id.content_source_province);
        txtSourceProvince = (TextView) itemView.findViewById(R.id.txt_source_province);
        contentDestinationProvince = (RelativeLayout) itemView.findViewById(R.id.content_destination_province);
        txtDestinationProvince = (TextView) itemView.findViewById(R.id.txt_destination_province);
        contentTravelBy = (RelativeLayout) itemView.findViewById(R.id.content_travel_by);
        txtTravelBy = (TextView) itemView.findViewById(R.id.txt_travel_by);
        contentNoOfDay = (RelativeLayout) itemView.findViewById(R.id.content_number_of_day);
        txtNoOfDay = (TextView) itemView.findViewById(R.id.txt_number_of_day);
        // Only the container is cached for content_num_traveler, so any text inside it has to be
        // reached through that container.
        contentNumTravel = (RelativeLayout) itemView.findViewById(R.id.content_num_traveler);
    }
}
