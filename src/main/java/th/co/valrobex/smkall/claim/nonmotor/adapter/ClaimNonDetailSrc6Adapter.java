/*
 * Binds one row per cover in the shared SingletonClaimNon damage list, showing its description and
 * insured amount. User edits are written straight back to that list: the checkbox to isSelected,
 * the detail text to damagedDetail and the price text to damagedEstimate. The price is capped at
 * the cover's insured amount. It shows grouping commas when the field is not focused and has them
 * stripped while it is being edited. Text watchers are kept in each view's tag, so a recycled
 * holder drops the previous row's watcher before new text is set.
 */
package th.co.valrobex.smkall.claim.nonmotor.adapter;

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
import th.co.valrobex.smkall.claim.nonmotor.holder.ClaimNonDetailSrc6Holder;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseDamageClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimNonDetailSrc6Adapter extends RecyclerView.Adapter<ClaimNonDetailSrc6Holder> {
    /**
     * Two-decimal and whole-number formats, e.g. 1234567.5 gives "1,234,567.50" and 1234567.0
     * gives "1,234,567".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");

    private Context context;

    public ClaimNonDetailSrc6Adapter(Context context){
        this.context = context;
    }

    @NonNull
    @Override
    public ClaimNonDetailSrc6Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_non_detail_src6, parent, false);
        return new ClaimNonDetailSrc6Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimNonDetailSrc6Holder holder, final int position) {
        ResponseDamageClaimNonModel.Cover model = SingletonClaimNon.getInstance().getDamageList().get(position);

        // The detail panel ends up hidden in every branch below.
        holder.getContentDetail().setVisibility(View.GONE);

        if(!StringUtils.isBlank(model.getNmtDesc())){
            holder.getTxtChk().setText(model.getNmtDesc().trim());
        }

        if(model.getInsure() != null){
            holder.getEdtInsure().setText(numFormatInt.format(model.getInsure()));
        }

        // Cleared before setChecked so a recycled holder's old listener does not write this row's
        // state into the earlier row's position.
        holder.getChkBox().setOnCheckedChangeListener(null);
        if (model.getIsSelected()){
            holder.getChkBox().setChecked(true);
            holder.getContentDetail().setVisibility(View.GONE);

        } else {
            holder.getChkBox().setChecked(false);
            holder.getContentDetail().setVisibility(View.GONE);
        }

        holder.getChkBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SingletonClaimNon.getInstance().getDamageList().get(position).setIsSelected(true);

                } else {
                    SingletonClaimNon.getInstance().getDamageList().get(position).setIsSelected(false);

                }
            }
        });

        // Without removal, the setText below would fire the earlier row's watcher and write this
        // text into that row's entry, and watchers would pile up on the view.
        if (holder.getEdtDetail().getTag() instanceof TextWatcher) {
            holder.getEdtDetail().removeTextChangedListener((TextWatcher) holder.getEdtDetail().getTag());
        }
        holder.getEdtDetail().setText(model.getDamagedDetail());
        TextWatcher detailWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-blank text is stored trimmed; blank text is stored as null.
                if(!StringUtils.isBlank(holder.getEdtDetail().getText().toString())){
                    SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedDetail(holder.getEdtDetail().getText().toString().trim());

                } else {
                    SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedDetail(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        holder.getEdtDetail().addTextChangedListener(detailWatcher);
        holder.getEdtDetail().setTag(detailWatcher);

        if (holder.getEdtPrice().getTag() instanceof TextWatcher) {
            holder.getEdtPrice().removeTextChangedListener((TextWatcher) holder.getEdtPrice().getTag());
        }
        // A null estimate clears the field so a recycled view shows no earlier value.
        if (model.getDamagedEstimate() != null) {
            // Shown as onFocusChange shows it: 1500.25 as "1,500.25" and 1500.0 as "1,500".
            if (model.getDamagedEstimate() > model.getDamagedEstimate().intValue()) {
                holder.getEdtPrice().setText(numFormat.format(model.getDamagedEstimate()));
            } else {
                holder.getEdtPrice().setText(numFormatInt.format(model.getDamagedEstimate()));
            }
        } else {
            holder.getEdtPrice().setText("");
        }
        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!StringUtils.isBlank(holder.getEdtPrice().getText().toString())){
                    try {
                        // Commas are stripped before comparing. E.g. with insure 10000.0, typing
                        // "12,000" parses to 12000 > 10000, so the text is replaced with "10000"
                        // and the cursor moved to the end.
                        if(model.getInsure() != null && Double.parseDouble(holder.getEdtPrice().getText().toString().replace(",", "")) > model.getInsure()) {
                            // intValue truncates the cap, so insure 10000.75 is written as
                            // "10000". This setText re-enters the watcher, which stores the capped
                            // value before the outer call continues.
                            holder.getEdtPrice().setText(String.valueOf(model.getInsure().intValue()));
                            holder.getEdtPrice().setSelection(holder.getEdtPrice().getText().length());
                        }

                        // E.g. "1,500.25" is stored as 1500.25; text that does not parse, such as
                        // "." or "-", lands in the catch and stores null.
                        SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedEstimate(Double.parseDouble(holder.getEdtPrice().getText().toString().replace(",", "").trim()));
                    } catch (NumberFormatException e) {
                        SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedEstimate(null);
                    }

                } else {
                    SingletonClaimNon.getInstance().getDamageList().get(position).setDamagedEstimate(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
        holder.getEdtPrice().addTextChangedListener(priceWatcher);
        holder.getEdtPrice().setTag(priceWatcher);

        // Gaining focus removes commas so edits parse cleanly; that setText also runs the price
        // watcher, which stores the same value again.
        holder.getEdtPrice().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    holder.getEdtPrice().setText(holder.getEdtPrice().getText().toString().replace(",", ""));

                } else {
                    // On losing focus the text is rebuilt from the stored estimate; when that is
                    // null the text is left as typed.
                    if(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate() != null){
                        // Any fractional part picks two decimals, e.g. 1500.25 shows "1,500.25"
                        // and 1500.0 shows "1,500".
                        if(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate() > (double)SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate().intValue()){
                            holder.getEdtPrice().setText(numFormat.format(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate()));
                        } else {
                            holder.getEdtPrice().setText(numFormatInt.format(SingletonClaimNon.getInstance().getDamageList().get(position).getDamagedEstimate()));
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if(SingletonClaimNon.getInstance().getDamageList() == null){
            return 0;
        } else {
            return SingletonClaimNon.getInstance().getDamageList().size();
        }
    }
}
