/*
 * Binds payment history entries to RecyclerView rows, using the channel string to pick one of two
 * layouts. "I" rows show damage compensation details: insured name, licence, claim, case, court
 * and register numbers, and total damages. "P" rows show premium details: product, reference,
 * campaign, premium and any new premium due. Each bind first re-reads the language and token from
 * the default SharedPreferences and derives localeSend, which both detail methods need for date
 * formatting. The visibility of every section is set on each bind because holders are reused
 * across rows, and blank text fields show "-".
 */
package th.co.valrobex.smkall.payment.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.payment.holder.SearchPaymentListHolder;
import th.co.valrobex.smkall.payment.model.ResponsePaymentListAllModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class PaymentListHistoryAdapter extends RecyclerView.Adapter<SearchPaymentListHolder> {
    private List<ResponsePaymentListAllModel.History> historyList;
    private ItemClickCallBack listener;
    private Context context;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    private String accessToken;
    private String Authorization;
    /**
     * Amounts get thousands separators and exactly two decimals, so 1234567.5 becomes
     * "1,234,567.50" and 0 becomes "0.00".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * flag matters only for the "P" channel, where a value of 1 shows the check icon on each row.
     */
    private Integer flag;
    /**
     * channel selects the row style: "I" for damage payments and "P" for premium payments. Any
     * other value leaves the row sections as they were last set.
     */
    private String channel;

    public PaymentListHistoryAdapter(ItemClickCallBack listener,
                                     Context context, List<ResponsePaymentListAllModel.History> model
                                     ,Integer flag,String channel) {
        this.listener = listener;
        this.context = context;
        this.historyList = model;
        this.flag = flag;
        this.channel = channel;
    }

    @Override
    public SearchPaymentListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate view
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_payment_list, parent, false);
        return new SearchPaymentListHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(SearchPaymentListHolder holder, int position) {
        // These two calls must stay in this order and run before the data setters.
        // checkLocaleSelected reads the langSelected value set by initLanguage, and the date text
        // depends on the resulting localeSend.
        initLanguage();
        checkLocaleSelected();

        ResponsePaymentListAllModel.History model = historyList.get(position);
        // The "I" branch hides both icons and every premium section, leaving the paid-date block
        // plus, depending on payer type, one of the two damage blocks.
        if (channel.equals("I")){
            holder.getTxtTitle().setText(context.getResources().getString(R.string.compensate_for_damages));
            holder.getImgChk().setVisibility(View.GONE);
            holder.getImgDisc().setVisibility(View.GONE);

            holder.getContentDatePaid().setVisibility(View.VISIBLE);
            holder.getContentPaidPremium().setVisibility(View.GONE);
            holder.getContentWaitForPaid().setVisibility(View.GONE);

            // Payer type "02" shows the damage block and "03" shows the debtor block. A blank
            // payer type hides both, while any other non-blank code leaves them as the holder's
            // previous row left them.
            if (!StringUtils.isBlank(model.getPayerType())){
                if (model.getPayerType().equals("02")){//I: 02 ผู้เสียหาย
                    holder.getContentPaidForDamage().setVisibility(View.VISIBLE);
                    holder.getContentPaidDamageDebtor().setVisibility(View.GONE);
                }else if (model.getPayerType().equals("03")){//I: 03 ลูกหนี้
                    holder.getContentPaidForDamage().setVisibility(View.GONE);
                    holder.getContentPaidDamageDebtor().setVisibility(View.VISIBLE);
                }
            }else {
                holder.getContentPaidForDamage().setVisibility(View.GONE);
                holder.getContentPaidDamageDebtor().setVisibility(View.GONE);
            }


            setDataPaymentDamage(holder,model);
        }else if (channel.equals("P")){
            holder.getTxtTitle().setText(model.getProductName());
            if (flag == 1){
                holder.getImgChk().setVisibility(View.VISIBLE);
                holder.getImgDisc().setVisibility(View.GONE);
            }else {
                holder.getImgChk().setVisibility(View.GONE);
                holder.getImgDisc().setVisibility(View.GONE);
            }



            holder.getContentDatePaid().setVisibility(View.VISIBLE);
            holder.getContentPaidPremium().setVisibility(View.GONE);
            holder.getContentWaitForPaid().setVisibility(View.VISIBLE);

            holder.getContentPaidForDamage().setVisibility(View.GONE);
            holder.getContentPaidDamageDebtor().setVisibility(View.GONE);

            setDataPaymentPremium(holder,model);
        }


        // Both icon listeners are reattached on every bind and only show a short toast; they do
        // not go through the ItemClickCallBack.
        holder.getImgChk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"check",Toast.LENGTH_SHORT).show();
            }
        });
        holder.getImgDisc().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context,"discount",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the damage layout. The full name joins the trimmed title, name and surname, with
     * single spaces placed only between non-blank parts, so "Mr", "" and "Smith" give "Mr Smith".
     * The same text goes to both the damage and the debtor name views, since only one of them is
     * visible.
     */
    private void setDataPaymentDamage(SearchPaymentListHolder holder, ResponsePaymentListAllModel.History model){
        String fullName = "";

        if (!StringUtils.isBlank(model.getInsuredTitle()))
            fullName += model.getInsuredTitle().trim();
        if (!StringUtils.isBlank(model.getInsuredName())) {
            if (!StringUtils.isBlank(fullName) )
                fullName += " "+model.getInsuredName().trim();
            else
                fullName = model.getInsuredName().trim();
        }
        if (!StringUtils.isBlank(model.getInsuredSurname())) {
            if (!StringUtils.isBlank(fullName) )
                fullName += " "+model.getInsuredSurname().trim();
            else
                fullName = model.getInsuredSurname().trim();
        }

        holder.getTxtName().setText(fullName);
        holder.getTxtNameDebtor().setText(fullName);

        // Licence number and province are joined the same way, so "ABC 123" and "Province" give
        // "ABC 123 Province". If both are blank the view shows "-".
        String carLicense = "";

        if (!StringUtils.isBlank(model.getLicenseNo()))
            carLicense += model.getLicenseNo().trim();
        if (!StringUtils.isBlank(model.getLicenseProvince())) {
            if (!StringUtils.isBlank(carLicense) )
                carLicense += " "+model.getLicenseProvince().trim();
            else
                carLicense = model.getLicenseProvince().trim();
        }

        if (!StringUtils.isBlank(carLicense))
            holder.getTxtCarLicense().setText(carLicense);
        else
            holder.getTxtCarLicense().setText("-");

        if (!StringUtils.isBlank(model.getClaimNo1()))
            holder.getTxtClaimNo().setText(model.getClaimNo1().trim());
        else
            holder.getTxtClaimNo().setText("-");

        if (!StringUtils.isBlank(model.getBlackCaseNo()))
            holder.getTxtBlackCaseNo().setText(model.getBlackCaseNo().trim());
        else
            holder.getTxtBlackCaseNo().setText("-");

        if (!StringUtils.isBlank(model.getCourtName()))
            holder.getTxtCourtName().setText(model.getCourtName().trim());
        else
            holder.getTxtCourtName().setText("-");

        if (!StringUtils.isBlank(model.getRegisterNo()))
            holder.getTxtLegalRegisNo().setText(model.getRegisterNo().trim());
        else
            holder.getTxtLegalRegisNo().setText("-");

        // A null premium shows "-"; otherwise the amount is formatted with numFormat and followed
        // by the localized baht label.
        if (model.getPremium() != null){
            holder.getTxtAllDamages().setText(numFormat.format(model.getPremium()) + " "
                    + context.getResources().getString(R.string.txt_baht));
        }else {
            holder.getTxtAllDamages().setText("-");
        }

        // Only the first ten characters of the date string are passed on, so the value must be at
        // least ten characters long and start with the date. The display format then depends on
        // localeSend.
        if (!StringUtils.isBlank(model.getPaymentDateStr())){
            holder.getTxtDatePaid().setText(PatternInput.changeFormatDateShow(model.getPaymentDateStr().substring(0,10),localeSend));
        }else {
            holder.getTxtDatePaid().setText("-");
        }

    }

    /**
     * Fills the premium layout. The reference view is set to "-" first and overwritten only when a
     * non-blank reference exists.
     */
    private void setDataPaymentPremium(SearchPaymentListHolder holder, ResponsePaymentListAllModel.History model){
        holder.getTxtRefNoWaitPaid().setText("-");
        if (!StringUtils.isBlank(model.getRefNo()))
            holder.getTxtRefNoWaitPaid().setText(model.getRefNo().trim());

        if (!StringUtils.isBlank(model.getCampaignName()))
            holder.getTxtPolicyTypeWaitPaid().setText(model.getCampaignName().trim());
        else
            holder.getTxtPolicyTypeWaitPaid().setText("-");

        if (model.getPremium() != null){
            holder.getTxtSumPremiumWaitPaid().setText(numFormat.format(model.getPremium()) + " "
                    + context.getResources().getString(R.string.txt_baht));
        }else {
            holder.getTxtSumPremiumWaitPaid().setText("-");
        }



        // The amount-to-pay section is shown only when a new premium is present. It is hidden
        // otherwise, so a recycled row does not keep the previous row's amount.
        if (model.getNewPremium() != null){
            holder.getContentPremiumMustPaidWaitPaid().setVisibility(View.VISIBLE);
            holder.getTxtPremiumMustPaidWaitPaid().setText(numFormat.format(model.getNewPremium()) + " "
                    + context.getResources().getString(R.string.txt_baht));
        }else {
            holder.getContentPremiumMustPaidWaitPaid().setVisibility(View.GONE);
        }
        if (!StringUtils.isBlank(model.getPaymentDateStr())){
            holder.getTxtDatePaid().setText(PatternInput.changeFormatDateShow(model.getPaymentDateStr().substring(0,10),localeSend));
        }else {
            holder.getTxtDatePaid().setText("-");
        }

    }

    /**
     * Reads the selected language and the access token from the default preferences, using empty
     * strings when they are absent, and prefixes the token with "bearer ".
     */
    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(context.getString(R.string.access_token), "");
        Authorization = "bearer "+accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN". Any other value, including the empty default, leaves
     * localeSend unchanged, and it stays null until a known language has been read.
     */
    private void checkLocaleSelected(){
        if (langSelected.equals("th")){//ภาษาไทย
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    @Override
    public int getItemCount() {
        // A null history list gives zero rows rather than an exception.
        if (historyList == null)
            return 0;
        if (historyList.size() == 0)
            return 0;
        return historyList.size();
    }
}
