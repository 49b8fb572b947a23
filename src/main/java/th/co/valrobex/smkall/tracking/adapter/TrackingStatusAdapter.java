/*
 * Shows the steps of a single tracking record as a vertical timeline, one row per tracking detail
 * of the first element in statusList. Each row shows the step description and date, with the year
 * moved to the Buddhist era when the stored language is "th". The row's icon depends on whether
 * the step has a status code, and the current step gets the active icon plus its status
 * description in parentheses. The divider is hidden on the first row only.
 */
package th.co.valrobex.smkall.tracking.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.tracking.holder.TrackingStatusHolder;
import th.co.valrobex.smkall.tracking.model.ResponseTrackingStatusModel;

public class TrackingStatusAdapter extends RecyclerView.Adapter<TrackingStatusHolder> {

    /**
     * Only element 0 is ever read, so the list must hold at least one element before the
     * RecyclerView asks for its item count.
     */
    private List<ResponseTrackingStatusModel> statusList;
    private Context context;
    private String langSelected;
    private SharedPreferences sharedPreferences;

    public TrackingStatusAdapter(List<ResponseTrackingStatusModel> statusList, Context context) {
        this.statusList = statusList;
        this.context = context;
    }

    @Override
    public TrackingStatusHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracking_status_policy, parent, false);
        return new TrackingStatusHolder(view);
    }

    @Override
    public void onBindViewHolder(TrackingStatusHolder holder, int position) {

        // Each adapter position maps straight to the tracking detail at that index.
        ResponseTrackingStatusModel.TrackingDetail trackingDetail = statusList.get(0).getTracking().getTrackingDetail().get(position);

        holder.getTxtStatus().setText(trackingDetail.getStepDesc());

        initLanguage();
        if (!StringUtils.isBlank(trackingDetail.getStepDate())) {
            if (langSelected.equals("th")) {
                // Buddhist year = Gregorian year + 543
                String[] text1 = trackingDetail.getStepDate().split("/");
                String day = text1[0];
                String month = text1[1];
                String[] text2 = text1[2].split(" ");
                // For example, a year field of 2000 becomes 2543, while day, month and time are
                // kept as they are.
                String year = String.valueOf(Integer.parseInt(text2[0]) + 543);
                String time = text2[1];
                holder.getTxtDate().setText(day + "/" + month + "/" + year + " " + time);
            } else {
                holder.getTxtDate().setText(trackingDetail.getStepDate());
            }
        } else {
            holder.getTxtDate().setText("");
        }

        // A non-blank step status code gives the inactive icon and a blank one gives the history
        // icon; the current-step check below can still override either.
        if (!StringUtils.isBlank(trackingDetail.getStepStatusCode())) {
            holder.getImgStatus().setImageResource(R.drawable.ic_tracking_status_inactive);

        } else {
            holder.getImgStatus().setImageResource(R.drawable.ic_tracking_status_history);

        }

        // Only the detail whose stepCode equals currentStep gets the active icon, and its text
        // gets a second line such as "Desc\n(Status)".
        if (statusList.get(0).getTracking().getCurrentStep().equals(statusList.get(0).getTracking().getTrackingDetail().get(position).getStepCode())) {
            holder.getImgStatus().setImageResource(R.drawable.ic_tracking_status_active);
            holder.getTxtStatus().setText(trackingDetail.getStepDesc() + "\n" + "(" + trackingDetail.getStepStatusDesc() + ")");
        }

        // The first row hides its divider so the timeline has no line above its top entry.
        if (position == 0) {
            holder.getDivider().setVisibility(View.GONE);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty detail list gives zero rows; the middle check returns the same 0 that
        // size() would.
        return statusList.get(0).getTracking().getTrackingDetail() == null ? 0 :
                statusList.get(0).getTracking().getTrackingDetail().size() == 0 ? 0 : statusList.get(0).getTracking().getTrackingDetail().size();
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing language gives "", which is not "th", so dates are shown as stored.
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
    }
}
