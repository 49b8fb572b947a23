/*
 * Shows the damage cover list held in SingletonClaimNon as rows with a checkbox, the insured sum
 * and an editable damage estimate, and writes the user's choices straight back into that shared
 * list. Checking a row sets its selected flag and reveals the estimate field. Typing parses the
 * text, caps it at the insured sum and stores it as the estimate. Each bind first detaches the
 * listeners left on the recycled holder, then fills the views from the model, and only then
 * attaches new listeners, so filling the views never writes into another row's data.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.holder.ClaimNonDetailSrc2Holder;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseDamageClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimNonDetailSrc2Adapter extends RecyclerView.Adapter<ClaimNonDetailSrc2Holder> {

    private Context context;

    /**
     * For estimates with a fraction, e.g. 1234.5 shows as "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");

    /**
     * For whole estimates and for the insured sum, e.g. 1234.0 shows as "1,234".
     */
    private DecimalFormat numFormatInt  =  new DecimalFormat("#,###,###,##0");

    public ClaimNonDetailSrc2Adapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ClaimNonDetailSrc2Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_non_detail_src2,parent,false);
        return new ClaimNonDetailSrc2Holder(view);
    }

    @SuppressLint({"NewApi", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ClaimNonDetailSrc2Holder holder, final int position) {

        ResponseDamageClaimNonModel.Cover model = SingletonClaimNon.getInstance().getDamageList().get(position);

        holder.getContentDetail().setVisibility(View.GONE);

        if(!StringUtils.isBlank(model.getNmtDesc())){
            holder.getTxtChk().setText(model.getNmtDesc().trim());
        }

        if(model.getInsure() !=null){
            // The insured sum always uses the whole-number format, so any fractional part is
            // rounded away in the display.
            holder.getTextView().setText(numFormatInt.format(model.getInsure()));
        }

        // Listeners from a previous bind must be removed before the setChecked and setText calls
        // below; otherwise those calls would fire them and overwrite the singleton entry for the
        // earlier position.
        holder.getChkBox().setOnCheckedChangeListener(null);
        // The tag holds the watcher added by the previous bind of this holder; on a fresh holder
        // it is absent.
        if(holder.getEditText().getTag() instanceof TextWatcher){
            holder.getEditText().removeTextChangedListener((TextWatcher) holder.getEditText().getTag());
        }

        if(model.getDamagedEstimate() !=null){
            if(model.getDamagedEstimate() > model.getDamagedEstimate().intValue()){
                holder.getEditText().setText(numFormat.format(model.getDamagedEstimate()));
            }else{
                holder.getEditText().setText(numFormatInt.format(model.getDamagedEstimate()));
            }
        }else{
            holder.getEditText().setText("");
        }
        // Detail visibility follows the stored selection, not the checkbox's previous state.
        if(model.getIsSelected()){
            holder.getChkBox().setChecked(true);
            holder.getContentDetail().setVisibility(View.VISIBLE);
        }else{
            holder.getChkBox().setChecked(false);
            holder.getContentDetail().setVisibility(View.GONE);
        }

        holder.getChkBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    SingletonClaimNon.getInstance().getDamageList().get(position).setIsSelected(true);
                    holder.getContentDetail().setVisibility(View.VISIBLE);
                }else{
                    SingletonClaimNon.getInstance().getDamageList().get(position).setIsSelected(false);
                    holder.getContentDetail().setVisibility(View.GONE);
                }
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Commas are stripped before parsing, so text that was formatted on focus loss,
                // such as "12,500", still parses.
                if(!StringUtils.isBlank(holder.getEditText().getText().toString())){

                    double typed;
                    try{
                        typed = Double.parseDouble(holder.getEditText().getText().toString().replace(",","").trim());
                    }catch(NumberFormatException e){
                        SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedEstimate(null);
                        return;
                    }
                    // Caps the entry at the insured sum: with an insured sum of 50000 and 60000
                    // typed, the text is replaced by "50000" and the cursor moves to the end. That
                    // setText re-enters this watcher, which stores 50000.
                    if(model.getInsure() != null && typed > model.getInsure()){
                        holder.getEditText().setText(String.valueOf(model.getInsure().intValue()));
                        holder.getEditText().setSelection(holder.getEditText().getText().length());
                    }

                    // Reads the field again instead of using typed, so a capped entry is stored as
                    // the capped figure.
                    SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedEstimate(Double.parseDouble(holder.getEditText().getText().toString().replace(",","").trim()));
                }else{
                    SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedEstimate(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.getEditText().addTextChangedListener(watcher);
        // Saved in the tag so the next bind of this holder can remove exactly this watcher.
        holder.getEditText().setTag(watcher);

        holder.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, grouping commas are removed for editing; this setText passes
                // through the watcher and stores the same value again.
                if(hasFocus){
                    holder.getEditText().setText(holder.getEditText().getText().toString().replace(",",""));
                }else{
                    // On losing focus, the stored estimate, not the raw text, is shown again with
                    // the matching format; a null estimate leaves the text as typed.
                    if(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate() !=null){

                        if(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate() > SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate().intValue()){
                            holder.getEditText().setText(numFormat.format(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate()));
                        }else{
                            holder.getEditText().setText(numFormatInt.format(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null damage list shows no rows.
        if(SingletonClaimNon.getInstance().getDamageList() == null){
            return 0;
        }else{
            return SingletonClaimNon.getInstance().getDamageList().size();
        }
    }
}
