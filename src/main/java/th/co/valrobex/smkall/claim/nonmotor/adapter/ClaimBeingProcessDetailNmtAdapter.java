/*
 * Binds a list of claim transfer records into rows that show the transfer sequence, a
 * locale-formatted date, the amount and the status text. Each bind first reloads the language code
 * from the default shared preferences. It then resets every field to "-" and fills in only the
 * values that are present, so a recycled row never keeps text from an earlier record. The divider
 * under each row is hidden only on the last item.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.nonmotor.holder.ClaimBeingProcessDetailNmtHolder;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimBeingProcessDetailNmtAdapter extends RecyclerView.Adapter<ClaimBeingProcessDetailNmtHolder> {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder is never reached with
     * a null list.
     */
    private List<ResponseGetClaimBeingProcessModel.Transfer> transferList;
    /**
     * Used for amounts with a fractional part, e.g. 1234.5 prints as "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Used for whole amounts, with grouping and no decimals, e.g. 1234.0 prints as "1,234".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * Uppercased language code read by initLanguage, or an empty string when none is stored; it is
     * refreshed on every bind.
     */
    private String localeSend;
    private SharedPreferences sharedPreferences;

    private Context context;

    public ClaimBeingProcessDetailNmtAdapter(Context context,List<ResponseGetClaimBeingProcessModel.Transfer> transferList){
        this.context = context;
        this.transferList = transferList;
    }

    @NonNull
    @Override
    public ClaimBeingProcessDetailNmtHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_being_process_detail_nmt,parent,false);
        return new ClaimBeingProcessDetailNmtHolder(view);
    }
    @SuppressLint({"SetTextI18n", "NewApi"})
    @Override
    public void onBindViewHolder(@NonNull ClaimBeingProcessDetailNmtHolder holder, int position) {
        // Runs before any formatting, so the date uses the language currently saved in
        // preferences.
        initLanguage();

        ResponseGetClaimBeingProcessModel.Transfer model = transferList.get(position);
        // Placeholders are set first because the holder may still carry values from another
        // position.
        holder.getTxtTimePaid().setText("-");
        holder.getTxtDatePaid().setText("-");
        holder.getTxtAmount().setText("-");
        holder.getTxtStatus().setText("-");
        holder.getDivider().setVisibility(View.VISIBLE);

        if(model.getTransferSeq() !=null){
            holder.getTxtTimePaid().setText(String.valueOf(model.getTransferSeq()).trim());
        }
        if(!StringUtils.isBlank(model.getTransferDate())){
            // Keeps only the first ten characters of the trimmed value, so the value must be at
            // least that long.
            String date = model.getTransferDate().trim().substring(0,10);
            holder.getTxtDatePaid().setText(PatternInput.changeFormatDateShow(date, localeSend));
        }
        if(model.getAmount() !=null){
            // A value above its own int truncation has a fraction: 250.75 > 250 picks the
            // two-decimal format, while 250.0 equals 250 and picks the whole-number format.
            if(model.getAmount() > model.getAmount().intValue()){
                holder.getTxtAmount().setText(numFormat.format(model.getAmount()));
            }else{
                holder.getTxtAmount().setText(numFormatInt.format(model.getAmount()));
            }
        }
        if(!StringUtils.isBlank(model.getTransferStatusDesc())){
            holder.getTxtStatus().setText(model.getTransferStatusDesc());
        }
        // The divider was reset to visible above, so only the last row ends up hiding it.
        if(position == (transferList.size()-1)){
            holder.getDivider().setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (transferList == null) {
            return 0;
        } else {
            return transferList.size();
        }
    }

    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        localeSend = sharedPreferences.getString(context.getResources().getString(R.string.status_lang),"").toUpperCase();
    }
}
