/*
 * Binds payment rows from ResponsePaymentListAllModel into SearchPaymentListHolder views, picking
 * one of two layouts by the channel code: "I" shows a damages layout split by payer type, and "P"
 * shows a premium layout with a checkbox. Each bind rereads the language preference to pick the
 * discount image. A checkbox tap flips chkFlag at the same index in both the SingletonPayment
 * model list and paymentList, rebinds all rows, then asks PaymentListFirstFragment to recalculate
 * its total, so the two lists must line up position for position.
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
import th.co.valrobex.smkall.payment.fragments.PaymentListFirstFragment;
import th.co.valrobex.smkall.payment.holder.SearchPaymentListHolder;
import th.co.valrobex.smkall.payment.model.ResponsePaymentListAllModel;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class PaymentListPaymentAdapter extends RecyclerView.Adapter<SearchPaymentListHolder> {

    /**
     * Two decimals with thousands grouping: 1234.5 gives "1,234.50" and 0 gives "0.00" in a locale
     * using comma and dot.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    private ItemClickCallBack listener;
    private Context context;
    private List<ResponsePaymentListAllModel.Payment> paymentList;
    private Integer flag;
    /**
     * Must be non-null, since onBindViewHolder calls channel.equals; values other than "I" or "P"
     * leave the layout containers as they were inflated or last bound.
     */
    private String channel;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    private String langSelected;
    /**
     * Stays null until langSelected is exactly "th" or "en".
     */
    private String localeSend;
    private String Authorization;

    public PaymentListPaymentAdapter(ItemClickCallBack listener,
                                     Context context,
                                     List<ResponsePaymentListAllModel.Payment> paymentList,
                                     Integer flag, String channel) {
        this.listener=listener;
        this.context=context;
        this.paymentList = paymentList;
        this.flag = flag;
        this.channel = channel;
    }

    @NonNull
    @Override
    public SearchPaymentListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView attaches the row itself; viewType is ignored
        // because every row uses one layout.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_payment_list,parent,false);
        return new SearchPaymentListHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchPaymentListHolder holder, final int position) {

        // Preferences are reread on each bind, so a language change shows on the next bind;
        // initLanguage must run first because checkLocaleSelected reads langSelected.
        initLanguage();
        checkLocaleSelected();

        ResponsePaymentListAllModel.Payment payment = paymentList.get(position);

        // The literal comes first so a null localeSend falls to the Thai image instead of
        // throwing.
        if("EN".equals(localeSend)){
            holder.getImgDisc().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_discount_price_with_text_en));
        }else{
            holder.getImgDisc().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_discount_price_with_text_th));
        }

        // Holders are recycled, so this text is hidden on every bind and only shown again below
        // for a debtor row with a positive premium.
        holder.getTxtOutStandingBalance().setVisibility(View.GONE);

        // Reset to blank first so a recycled row that was checked does not keep the active icon.
        holder.getImgChk().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_blank));
        if(payment.getChkFlag()){
            holder.getImgChk().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_check_active));
        }

        holder.getContentStatus().setVisibility(View.VISIBLE);
        holder.getTxtStatus().setText("-");
        if (!StringUtils.isBlank(payment.getStatus())) {
            holder.getTxtStatus().setText(payment.getStatus().trim());
        }

        // The checkbox is hidden here, so damages rows cannot be toggled into the total.
        if(channel.equals("I")) { // ค่าเสียหาย
            holder.getTxtTitle().setText(context.getResources().getString(R.string.compensate_for_damages));

            holder.getImgChk().setVisibility(View.GONE);
            holder.getImgDisc().setVisibility(View.GONE);
            holder.getContentDatePaid().setVisibility(View.GONE);
            holder.getContentPaidPremium().setVisibility(View.GONE);
            holder.getContentWaitForPaid().setVisibility(View.GONE);

            // A payer type other than "02" or "03" sets neither container, so a recycled row keeps
            // the previous row's choice.
            if(payment.getPayerType().equals("02")) {
                /* ผู้เสียหาย */
                holder.getContentPaidForDamage().setVisibility(View.VISIBLE);
                holder.getContentPaidDamageDebtor().setVisibility(View.GONE);

            }else if(payment.getPayerType().equals("03")){
                /* ลูกหนี้ */
                holder.getContentPaidForDamage().setVisibility(View.GONE);
                holder.getContentPaidDamageDebtor().setVisibility(View.VISIBLE);

                // Null and zero both keep the balance text hidden; 150.0 would show it.
                if (payment.getTotalPremium() != null && payment.getTotalPremium() > 0) {
                    holder.getTxtOutStandingBalance().setVisibility(View.VISIBLE);
                }

            }

            setDataPaymentDamage(holder,payment);

        }else if(channel.equals("P")){ // รอจ่าย
            // Every container is set explicitly so nothing from a recycled row survives; only the
            // checkbox and the wait-for-paid block show.
            holder.getTxtTitle().setText(payment.getProductName());

            holder.getImgChk().setVisibility(View.VISIBLE);
            holder.getImgDisc().setVisibility(View.GONE);
            holder.getContentDatePaid().setVisibility(View.GONE);
            holder.getContentPaidPremium().setVisibility(View.GONE);
            holder.getContentWaitForPaid().setVisibility(View.VISIBLE);
            holder.getContentPaidForDamage().setVisibility(View.GONE);
            holder.getContentPaidDamageDebtor().setVisibility(View.GONE);
            holder.getTxtStatus().setTextColor(context.getColor(R.color.color_red));

            setDataPaymentPremium(holder,payment);

        }

        // position is captured at bind time, and the listener reads and writes both lists at that
        // index.
        holder.getImgChk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SingletonPayment.getInstance();
                // The singleton's flag decides the new state; writing the same value into
                // paymentList keeps the icon drawn on the next bind in step with it.
                if (SingletonPayment.getPaymentAllModel().getPayment().get(position).getChkFlag()) {
                    SingletonPayment.getInstance();
                    SingletonPayment.getPaymentAllModel().getPayment().get(position).setChkFlag(false);
                    paymentList.get(position).setChkFlag(false);
                } else {
                    SingletonPayment.getInstance();
                    SingletonPayment.getPaymentAllModel().getPayment().get(position).setChkFlag(true);
                    paymentList.get(position).setChkFlag(true);

                }

                // Rebinds every row so the icon refreshes, and recalculates only after both flags
                // are written.
                notifyDataSetChanged();
                PaymentListFirstFragment.calculateTotalPremium();
            }
        });

        holder.getImgDisc().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ChangeDiscSearchPaymentActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("totalPremium", paymentList.get(position).getTotalPremium());
                // Android requires this flag when startActivity is called from a Context that is
                // not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Name parts are trimmed and joined with single spaces, skipping blanks: title "Mr", a blank
     * name and surname "S" give "Mr S", and all blank gives an empty string, not "-". Both name
     * views get the text since either container may be the visible one.
     */
    private void setDataPaymentDamage(SearchPaymentListHolder holder, ResponsePaymentListAllModel.Payment payment){

        String name = "";
        if(!StringUtils.isBlank(payment.getInsuredTitle())){
            name = payment.getInsuredTitle().trim();
        }

        if (!StringUtils.isBlank(payment.getInsuredName())) {
            if (!StringUtils.isBlank(name)) {
                name = name + " " + payment.getInsuredName().trim();
            } else {
                name = payment.getInsuredName().trim();
            }
        }

        if (!StringUtils.isBlank(payment.getInsuredSurname())) {
            if (!StringUtils.isBlank(name)) {
                name = name + " " + payment.getInsuredSurname().trim();
            } else {
                name = payment.getInsuredSurname().trim();
            }
        }

        holder.getTxtName().setText(name);
        holder.getTxtNameDebtor().setText(name);

        // Built the same way; number "X1" with a blank province gives "X1", and both blank shows
        // "-".
        String carLicense = "";
        if(!StringUtils.isBlank(payment.getLicenseNo())){
            carLicense = payment.getLicenseNo().trim();
        }

        if (!StringUtils.isBlank(payment.getLicenseProvince())) {
            if (!StringUtils.isBlank(carLicense)) {
                carLicense = carLicense + " " + payment.getLicenseProvince().trim();
            } else {
                carLicense = payment.getLicenseProvince().trim();
            }
        }

        if (!StringUtils.isBlank(carLicense)) {
            holder.getTxtCarLicense().setText(carLicense);
        } else {
            holder.getTxtCarLicense().setText("-");
        }

        // Blank claim, case, court and register values show "-".
        holder.getTxtClaimNo().setText("-");
        holder.getTxtBlackCaseNo().setText("-");
        holder.getTxtCourtName().setText("-");
        holder.getTxtLegalRegisNo().setText("-");
        if(!StringUtils.isBlank(payment.getClaimNo1())) {
            holder.getTxtClaimNo().setText(payment.getClaimNo1().trim());
        }

        if(!StringUtils.isBlank(payment.getBlackCaseNo())) {
            holder.getTxtBlackCaseNo().setText(payment.getBlackCaseNo().trim());
        }

        if(!StringUtils.isBlank(payment.getCourtName())) {
            holder.getTxtCourtName().setText(payment.getCourtName().trim());
        }

        if(!StringUtils.isBlank(payment.getRegisterNo())) {
            holder.getTxtLegalRegisNo().setText(payment.getRegisterNo().trim());
        }

        // Null shows "-"; 2500.0 shows "2,500.00" plus the baht string.
        if (payment.getTotalPremium() != null) {
            holder.getTxtAllDamages().setText(numFormat.format(payment.getTotalPremium()) + " " + context.getResources().getString(R.string.txt_baht));
        }else{
            holder.getTxtAllDamages().setText("-");
        }
    }

    /**
     * A blank or null reference, campaign or total each shows "-", and each value is set on every
     * bind so recycled rows are overwritten.
     */
    private void setDataPaymentPremium(SearchPaymentListHolder holder, ResponsePaymentListAllModel.Payment payment){
        holder.getTxtRefNoWaitPaid().setText("-");
        if(!StringUtils.isBlank(payment.getRefNo())){
            holder.getTxtRefNoWaitPaid().setText(payment.getRefNo().trim());
        }
        if(!StringUtils.isBlank(payment.getCampaignName())) {
            holder.getTxtPolicyTypeWaitPaid().setText(payment.getCampaignName().trim());
        }else{
            holder.getTxtPolicyTypeWaitPaid().setText("-");
        }
        if (payment.getTotalPremium() != null) {
            holder.getTxtSumPremiumWaitPaid().setText(numFormat.format(payment.getTotalPremium()) + " " + context.getResources().getString(R.string.txt_baht));
        }else{
            holder.getTxtSumPremiumWaitPaid().setText("-");
        }

        // The must-pay block is hidden, not dashed, when newPremium is null.
        if(payment.getNewPremium()!=null){
            holder.getContentPremiumMustPaidWaitPaid().setVisibility(View.VISIBLE);
            holder.getTxtPremiumMustPaidWaitPaid().setText(numFormat.format(payment.getNewPremium()) + " " + context.getResources().getString(R.string.txt_baht));
        }else{
            holder.getContentPremiumMustPaidWaitPaid().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before data arrives and be filled
        // through setListNew.
        if(paymentList == null){
            return 0;
        }
        if (paymentList.size() == 0) {
            return 0;
        } else {
            return paymentList.size();
        }
    }

    /**
     * Replaces the reference itself, so later checkbox clicks write into the new list.
     */
    public void setListNew(List<ResponsePaymentListAllModel.Payment> paymentList) {
        this.paymentList = paymentList;
        notifyDataSetChanged();
        PaymentListFirstFragment.calculateTotalPremium();
    }

    private void initLanguage() {
        // Missing keys read as an empty string, so langSelected is never null when
        // checkLocaleSelected calls equals on it.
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
