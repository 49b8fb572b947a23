/*
 * Binds enquiry results from ResponseSearchEnquiryPaymentModel into SearchPaymentListHolder views,
 * picking a layout by the channel code: "I" shows a damages layout split by payer type, and "P"
 * shows a paid-premium layout with a checkbox. Each bind rereads the language preference to pick
 * the discount image. A checkbox tap flips chkFlag at the same index in both SingletonPayment's
 * enquiry list and searchList, rebinds all rows, then calls SearchPaymentListActivity to
 * recalculate its total, so the two lists must line up position for position.
 */
package th.co.valrobex.smkall.payment.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.payment.activities.ChangeDiscSearchPaymentActivity;
import th.co.valrobex.smkall.payment.activities.SearchPaymentListActivity;
import th.co.valrobex.smkall.payment.holder.SearchPaymentListHolder;
import th.co.valrobex.smkall.payment.model.ResponseSearchEnquiryPaymentModel;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class SearchPaymentListAdapter extends RecyclerView.Adapter<SearchPaymentListHolder> {

    /**
     * Two decimals with grouping: 98765.4 gives "98,765.40" in a locale using comma and dot.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    private ItemClickCallBack listener;
    private Context context;
    private List<ResponseSearchEnquiryPaymentModel.Data> searchList;
    /**
     * Must be non-null because onBindViewHolder calls channel.equals; values other than "I" or "P"
     * set no layout containers.
     */
    private String channel;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    private String langSelected;
    /**
     * Remains null until the stored language is exactly "th" or "en", and null selects the Thai
     * image.
     */
    private String localeSend;
    private String Authorization;

    public SearchPaymentListAdapter(ItemClickCallBack listener, Context context, List<ResponseSearchEnquiryPaymentModel.Data> searchList, String channel) {
        this.listener=listener;
        this.context=context;
        this.searchList = searchList;
        this.channel = channel;
    }

    @NonNull
    @Override
    public SearchPaymentListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One layout for all rows; attachToRoot is false because RecyclerView attaches the view.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_payment_list,parent,false);
        return new SearchPaymentListHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPaymentListHolder holder, final int position) {

        // Reread on every bind; order matters since checkLocaleSelected reads the langSelected
        // value that initLanguage just loaded.
        initLanguage();
        checkLocaleSelected();

        ResponseSearchEnquiryPaymentModel.Data data = searchList.get(position);

        if("EN".equals(localeSend)){
            holder.getImgDisc().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_discount_price_with_text_en));
        }else{
            holder.getImgDisc().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_discount_price_with_text_th));
        }

        // Reset to blank before the flag check because holders are recycled.
        holder.getImgChk().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_blank));

        if(data.getChkFlag()){
            holder.getImgChk().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_active));
        }

        // Damages rows hide the checkbox and discount image, so they cannot be selected.
        if(channel.equals("I")) { // ค่าเสียหาย
            holder.getTxtTitle().setText(context.getResources().getString(R.string.compensate_for_damages));

            holder.getImgChk().setVisibility(View.GONE);
            holder.getImgDisc().setVisibility(View.GONE);
            holder.getContentDatePaid().setVisibility(View.GONE);
            holder.getContentPaidPremium().setVisibility(View.GONE);
            holder.getContentWaitForPaid().setVisibility(View.GONE);

            // Only "02" and "03" pick a container; other payer types leave both as the recycled
            // holder had them.
            if(data.getPayerType().equals("02")) {
                /* ผู้เสียหาย */
                holder.getContentPaidForDamage().setVisibility(View.VISIBLE);
                holder.getContentPaidDamageDebtor().setVisibility(View.GONE);
            }else if(data.getPayerType().equals("03")){
                /* ลูกหนี้ */
                holder.getContentPaidForDamage().setVisibility(View.GONE);
                holder.getContentPaidDamageDebtor().setVisibility(View.VISIBLE);
            }

            setDataPaymentDamage(holder,data);

        }else if(channel.equals("P")){ // รอจ่าย
            // Each container's visibility is set so a recycled holder shows only the checkbox and
            // the paid-premium block.
            holder.getTxtTitle().setText(data.getProductName());

            holder.getImgChk().setVisibility(View.VISIBLE);
            holder.getImgDisc().setVisibility(View.GONE);
            holder.getContentDatePaid().setVisibility(View.GONE);
            holder.getContentPaidPremium().setVisibility(View.VISIBLE);
            holder.getContentWaitForPaid().setVisibility(View.GONE);
            holder.getContentPaidForDamage().setVisibility(View.GONE);
            holder.getContentPaidDamageDebtor().setVisibility(View.GONE);

            setDataPaymentPremium(holder,data);

        }

        // The index is fixed when the row is bound; the click uses it for both lists.
        holder.getImgChk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SingletonPayment.getInstance();
                // The singleton entry decides the new state and searchList gets the same value, so
                // the redraw from notifyDataSetChanged shows it.
                if (SingletonPayment.getPaymentSearchEnquiryList().get(position).getChkFlag()) {
                    SingletonPayment.getInstance();
                    SingletonPayment.getPaymentSearchEnquiryList().get(position).setChkFlag(false);
                    searchList.get(position).setChkFlag(false);
                } else {
                    SingletonPayment.getInstance();
                    SingletonPayment.getPaymentSearchEnquiryList().get(position).setChkFlag(true);
                    searchList.get(position).setChkFlag(true);
                }
                notifyDataSetChanged();

                // Called after both flags are written, so the recalculation sees the new
                // selection.
                SearchPaymentListActivity.calculateTotalPremium();
            }
        });

        holder.getImgDisc().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChangeDiscSearchPaymentActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("totalPremium",searchList.get(position).getTotalPremium());

                // startActivity from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fills the paid-premium fields: a blank reference shows "-", the campaign name is shown as
     * given, and the total is formatted with the baht suffix, e.g. 1200.0 as "1,200.00".
     */
    private void setDataPaymentPremium(SearchPaymentListHolder holder, ResponseSearchEnquiryPaymentModel.Data data){
        holder.getTxtRefNo().setText("-");
        if(!StringUtils.isBlank(data.getRefNo())){
            holder.getTxtRefNo().setText(data.getRefNo().trim());
        }
        holder.getTxtPolicyType().setText(data.getCampaignName());
        holder.getTxtSumPremium().setText(numFormat.format(data.getTotalPremium()) + " " + context.getResources().getString(R.string.txt_baht));
        // The must-pay block appears only with a non-null newPremium and is hidden explicitly
        // otherwise, so recycled rows do not keep it.
        if(data.getNewPremium()!=null){
            holder.getContentPremiumMustPaid().setVisibility(View.VISIBLE);
            holder.getTxtPremiumMustPaid().setText(numFormat.format(data.getNewPremium()) + " " + context.getResources().getString(R.string.txt_baht));
        }else{
            holder.getContentPremiumMustPaid().setVisibility(View.GONE);
        }
    }

    /**
     * Joins trimmed title, name and surname with single spaces and skips blank parts, so a blank
     * title, name "N" and surname "S" give "N S"; all blank leaves the name empty. Both the damage
     * and debtor name views get the same text.
     */
    private void setDataPaymentDamage(SearchPaymentListHolder holder, ResponseSearchEnquiryPaymentModel.Data data){

        String name = "";
        if(!StringUtils.isBlank(data.getInsuredTitle())){
            name = data.getInsuredTitle().trim();
        }

        if (!StringUtils.isBlank(data.getInsuredName())) {
            if (!StringUtils.isBlank(name)) {
                name = name + " " + data.getInsuredName().trim();
            } else {
                name = data.getInsuredName().trim();
            }
        }

        if (!StringUtils.isBlank(data.getInsuredSurname())) {
            if (!StringUtils.isBlank(name)) {
                name = name + " " + data.getInsuredSurname().trim();
            } else {
                name = data.getInsuredSurname().trim();
            }
        }
        holder.getTxtName().setText(name);
        holder.getTxtNameDebtor().setText(name);

        // Licence number and province are joined the same way, falling back to "-" when both are
        // blank.
        String carLicense = "";
        if(!StringUtils.isBlank(data.getLicenseNo())){
            carLicense = data.getLicenseNo().trim();
        }

        if (!StringUtils.isBlank(data.getLicenseProvince())) {
            if (!StringUtils.isBlank(carLicense)) {
                carLicense = carLicense + " " + data.getLicenseProvince().trim();
            } else {
                carLicense = data.getLicenseProvince().trim();
            }
        }

        if (!StringUtils.isBlank(carLicense)) {
            holder.getTxtCarLicense().setText(carLicense);
        } else {
            holder.getTxtCarLicense().setText("-");
        }

        // Blank claim, case, court and register values show "-".
        holder.getTxtClaimNo().setText("-");
        if(!StringUtils.isBlank(data.getClaimNo1())) {
            holder.getTxtClaimNo().setText(data.getClaimNo1().trim());
        }

        holder.getTxtBlackCaseNo().setText("-");
        if(!StringUtils.isBlank(data.getBlackCaseNo())) {
            holder.getTxtBlackCaseNo().setText(data.getBlackCaseNo().trim());
        }

        holder.getTxtCourtName().setText("-");
        if(!StringUtils.isBlank(data.getCourtName())) {
            holder.getTxtCourtName().setText(data.getCourtName().trim());
        }

        holder.getTxtLegalRegisNo().setText("-");
        if(!StringUtils.isBlank(data.getRegisterNo())) {
            holder.getTxtLegalRegisNo().setText(data.getRegisterNo().trim());
        }

        // Formatted like the premium total, e.g. 30000.0 as "30,000.00" followed by the baht
        // string.
        holder.getTxtAllDamages().setText(numFormat.format(data.getTotalPremium()) + " " + context.getResources().getString(R.string.txt_baht));
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows.
        if (searchList == null) {
            return 0;
        }
        if (searchList.size() == 0) {
            return 0;
        } else {
            return searchList.size();
        }
    }

    /**
     * Swaps the list reference, so later checkbox clicks update the new list; unlike a click, it
     * triggers no total recalculation.
     */
    public void setListNew(List<ResponseSearchEnquiryPaymentModel.Data> searchList) {
        this.searchList=searchList;
        notifyDataSetChanged();
    }

    private void initLanguage() {
        // Absent keys come back as an empty string, which matches neither "th" nor "en" and leaves
        // localeSend as it was.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(context.getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }
}
