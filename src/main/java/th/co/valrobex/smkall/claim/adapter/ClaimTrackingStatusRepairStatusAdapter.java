/*
 * Shows repair steps from a supplied list as a status timeline. Each row gets the step label, a
 * date formatted for the app language, an icon chosen by the step's pass flag, and a divider on
 * every row but the first. The language is read from default SharedPreferences on every bind, so a
 * changed setting appears as soon as rows are rebound.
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
import th.co.valrobex.smkall.claim.model.ResponseRepairStepModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.tracking.holder.TrackingStatusHolder;

public class ClaimTrackingStatusRepairStatusAdapter extends RecyclerView.Adapter<TrackingStatusHolder> {
    private Context context;
    private List<ResponseRepairStepModel.Step> stepList;
    /**
     * These three fields are refilled by initLanguage on every bind and only localeSend is read
     * afterwards.
     */
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;

    public ClaimTrackingStatusRepairStatusAdapter(Context context, List<ResponseRepairStepModel.Step> stepList) {
        this.context = context;
        this.stepList = stepList;
    }

    @NonNull
    @Override
    public TrackingStatusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracking_status_policy, parent, false);
        return new TrackingStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TrackingStatusHolder holder, int position) {
        // Runs before each row is filled so the date below uses the current language.
        initLanguage();

        ResponseRepairStepModel.Step step = stepList.get(position);

        holder.getTxtStatus().setText(step.getLabel());

        if(!StringUtils.isBlank(step.getDate())) {
            // A blank date gives empty text, so a recycled row never keeps a previous step's date.
            holder.getTxtDate().setText(PatternInput.changeFormatDateShow(step.getDate(), localeSend));
        } else {
            holder.getTxtDate().setText("");
        }

        // The history icon is set first as the default, so a recycled row never shows the previous
        // step's icon when the flag is blank or unknown.
        holder.getImgStatus().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tracking_status_history));

        if(!StringUtils.isBlank(step.getIsPass())) {
            // "P" gives the inactive icon and "N" the active one; any other value keeps the
            // history icon.
            if(step.getIsPass().equals("P")) {
                holder.getImgStatus().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tracking_status_inactive));
            } else if(step.getIsPass().equals("N")) {
                holder.getImgStatus().setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tracking_status_active));
            }
        }

        // Only the row at position 0 hides its divider.
        if (position == 0) {
            holder.getDivider().setVisibility(View.GONE);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        if(stepList == null) {
            return 0;
        }
        return stepList.size();
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");

        // Only "th" selects "TH"; any other value, including the empty default when nothing is
        // saved, selects "EN".
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else {
            localeSend = "EN";
        }
    }
}
