/*
 * Binds each customer policy into a card: insured name, policy numbers, car plate, product and
 * coverage dates. Blocks are then shown or hidden by product code. The display language is reread
 * from default shared preferences at every bind, so a changed setting shows on the next bind. Thai
 * display converts both date years to the Buddhist era; any other value shows the dates as
 * received. Item clicks go to the holder through the ItemClickCallBack given at construction.
 */
package th.co.valrobex.smkall.profile.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.profile.holder.FoundPolicyHolder;
import th.co.valrobex.smkall.profile.model.ResponseCustomerProfileModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class FoundPolicyAdapter extends RecyclerView.Adapter<FoundPolicyHolder> {

    private List<ResponseCustomerProfileModel.CustomerPolicy> policyList;
    private ItemClickCallBack listener;
    private Context context;
    /**
     * Language code filled by initLanguage; it is empty when the preference is unset, which takes
     * the non-Thai branch.
     */
    private String langSelected;
    private SharedPreferences sharedPreferences;

    public FoundPolicyAdapter(List<ResponseCustomerProfileModel.CustomerPolicy> policyList, ItemClickCallBack listener, Context context) {
        this.policyList = policyList;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public FoundPolicyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_policy_detail, parent, false);
        return new FoundPolicyHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(FoundPolicyHolder holder, int position) {

        // Must run before the langSelected check below, because langSelected stays null until the
        // first call.
        initLanguage();

        ResponseCustomerProfileModel.CustomerPolicy customerPolicy = policyList.get(position);

        // Plain string concatenation, so a null name part shows as the text "null".
        holder.getTxtInsurer().setText(customerPolicy.getTitleName() + " " + customerPolicy.getFirstName() + " " + customerPolicy.getLastName());
        holder.getTxtPolicyNo().setText(customerPolicy.getPolicyNumberFormat());

        // Plate and province default to empty so that a missing part leaves only a space, never
        // "null". Values present are trimmed of padding.
        String carNo = "";
        String province = "";

        if (!StringUtils.isBlank(customerPolicy.getCarLicense())) {
            carNo = customerPolicy.getCarLicense().trim();
        }

        if (!StringUtils.isBlank(customerPolicy.getCarProvince())) {
            province = customerPolicy.getCarProvince().trim();
        }

        holder.getTxtCarNo().setText(carNo + " " + province);
        holder.getTxtTypePolicy().setText(customerPolicy.getProductDesc());
        holder.getTxtProduct().setText(customerPolicy.getCampaignName());
        holder.getTxtSuminsure().setText(customerPolicy.getSuminsure());

        // With exactly one policy, the card spans the full width with 8-pixel side margins;
        // setMargins takes raw pixels, not dp.
        int count = policyList.size();
        if (count == 1) {
            LinearLayout.LayoutParams linear_lay_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linear_lay_params.setMargins(8, 0, 8, 0);
            holder.getLayout().setLayoutParams(linear_lay_params);
        }

        // Only the exact code "th" converts dates; an empty or other code shows them unchanged.
        if (langSelected.equals("th")) {

            //convert year to Buddhist era
            String[] dateEffectiveSrt = customerPolicy.getEffectiveDateSrt().trim().split("/");
            // Splits on "/" and adds 543 to the third part, so "05/03/2023" becomes "05/03/2566".
            // Fewer than three parts or a non-numeric year throws.
            String formatDateEff = dateEffectiveSrt[0] + "/" + dateEffectiveSrt[1] + "/" + (Integer.parseInt(dateEffectiveSrt[2]) + 543);

            String[] dateExpSrt = customerPolicy.getExpiryDateSrt().trim().split("/");
            String formatDateExp = dateExpSrt[0] + "/" + dateExpSrt[1] + "/" + (Integer.parseInt(dateExpSrt[2]) + 543);

            holder.getTxtStartCoverage().setText(formatDateEff);
            holder.getTxtEndCoverage().setText(formatDateExp);

        } else {

            //english version
            holder.getTxtStartCoverage().setText(customerPolicy.getEffectiveDateSrt().trim());
            // Dates are only trimmed here, keeping whatever order and year the model supplies.
            holder.getTxtEndCoverage().setText(customerPolicy.getExpiryDateSrt().trim());

        }

        //travel policies show trip details, others show the compulsory policy number if any
        if (customerPolicy.getProductCode().equals("TA")) {
            // The check calls equals on getProductCode(), so a null code throws. Every block is
            // set both ways because a recycled holder may come from a policy of another product.
            holder.getContentCarNo().setVisibility(View.GONE);
            holder.getContentDestinationProvince().setVisibility(View.VISIBLE);
            holder.getContentNoOfDay().setVisibility(View.VISIBLE);
            holder.getContentNumTravel().setVisibility(View.VISIBLE);
            holder.getContentSourceProvince().setVisibility(View.VISIBLE);
            holder.getContentTravelBy().setVisibility(View.VISIBLE);
        } else {
            holder.getContentCarNo().setVisibility(View.VISIBLE);
            holder.getContentDestinationProvince().setVisibility(View.GONE);
            holder.getContentNoOfDay().setVisibility(View.GONE);
            holder.getContentNumTravel().setVisibility(View.GONE);
            holder.getContentSourceProvince().setVisibility(View.GONE);
            holder.getContentTravelBy().setVisibility(View.GONE);

            // The compulsory policy number row appears only when that number is present; otherwise
            // it is hidden.
            if (!StringUtils.isBlank(customerPolicy.getPolicyNumberFormatCom())) {
                holder.getTxtPolicyCompNo().setText(customerPolicy.getPolicyNumberFormatCom());
                holder.getContentCompNo().setVisibility(View.VISIBLE);
            } else {
                holder.getContentCompNo().setVisibility(View.GONE);
            }

        }

    }

    private void initLanguage() {
        // Reads the preference whose key is the status_lang string resource, defaulting to empty.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows; otherwise the count is the list size.
        if (policyList == null) {
            return 0;
        }

        if (policyList.size() == 0) {
            return 0;
        }

        return policyList.size();
    }
}
