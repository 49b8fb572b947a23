/*
 * Lists the repair-progress entries of a tracked claim as numbered rows, each with a date and a
 * description. Each bind reloads the language from the default shared preferences (initLanguage),
 * maps it to a locale code (checkLocaleSelected), then fills the row. checkLocaleSelected must run
 * after initLanguage because it reads langSelected.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.holder.ClaimTrackingRepairDetailHolder;
import th.co.valrobex.smkall.claim.model.ResponseTrackingRepairDetailModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class ClaimTrackingRepairDetailAdapter extends RecyclerView.Adapter<ClaimTrackingRepairDetailHolder> {

    private Context context;
    private List<ResponseTrackingRepairDetailModel.Repair> repairList;
    private String langSelected;
    private String localeSend;
    private SharedPreferences sharedPreferences;
    private String Authorization;
    private String accessToken;

    public ClaimTrackingRepairDetailAdapter(Context context, List<ResponseTrackingRepairDetailModel.Repair> repairList) {
        this.context = context;
        this.repairList = repairList;
    }

    @NonNull
    @Override
    public ClaimTrackingRepairDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_tracking_repair_detail, parent, false);
        ClaimTrackingRepairDetailHolder holder = new ClaimTrackingRepairDetailHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimTrackingRepairDetailHolder holder, int position) {
        initLanguage();
        checkLocaleSelected();
        final ResponseTrackingRepairDetailModel.Repair model = repairList.get(position);
        // Row numbers start from 1, so adapter position 0 shows "1".
        holder.getTxtOrder().setText(String.valueOf(position + 1));

        // Both fields are reset to "-" because holders are recycled; blank values leave the dash
        // showing.
        holder.getTxtDate().setText("-");
        holder.getTxtDetail().setText("-");
        if (!StringUtils.isBlank(model.getDetail())) {
            holder.getTxtDetail().setText(model.getDetail());
        }

        if (!StringUtils.isBlank(model.getDate())) {
            // The date is formatted with localeSend. If the language is neither th nor en,
            // localeSend keeps its earlier value, which is null until a match has occurred.
            holder.getTxtDate().setText(PatternInput.changeFormatDateShow(model.getDate(), localeSend));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (repairList == null) {
            return 0;
        } else {
            return repairList.size();
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getResources().getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(context.getResources().getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; any other value leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

}
