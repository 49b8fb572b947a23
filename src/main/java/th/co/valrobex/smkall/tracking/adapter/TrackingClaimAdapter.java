/*
 * Turns a list of claims that are still in progress into cards, using a motor layout for claim
 * product "MO" and a non-motor layout for every other product. Each bind reloads the language and
 * access token from default shared preferences, resets the recycled card, then fills and colours
 * it from the claim's codes. Pressing the continue button marks the claim read in the shared list
 * and, if the notice number is set, sends the read flag to the server in the background. It then
 * opens either the claim-being-processed list or the policy list, chosen by product and step code,
 * and redraws every row.
 */
package th.co.valrobex.smkall.tracking.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ClaimBeingProcessListActivity;
import th.co.valrobex.smkall.claim.activities.PolicyListClaimGarageActivity;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;
import th.co.valrobex.smkall.tracking.holder.TrackingClaimHolder;

public class TrackingClaimAdapter extends RecyclerView.Adapter<TrackingClaimHolder> {

    /**
     * Held by reference; the click handler changes read flags directly in these elements, so the
     * redraw after a click shows the new read state.
     */
    private List<ResponseGetClaimBeingProcessModel.Claim> claimList;

    private Interface service;
    private String accessToken;
    /**
     * Set to "bearer " plus the stored token on every bind, so updateReadFlag uses the token read
     * at the most recent bind.
     */
    private String Authorization;

    private Context context;
    private String langSelected;
    private SharedPreferences sharedPreferences;
    /**
     * Set to "TH" or "EN" in checkLocaleSelected and passed to every date format call; any other
     * language value leaves it unchanged.
     */
    private String localeSend;
    /**
     * Holds the status text colours of the most recently inflated holder, read before any bind has
     * coloured it, so setDataMo can put back the layout's own colour.
     */
    private ColorStateList defaultStatusColors;

    public TrackingClaimAdapter(Context context, List<ResponseGetClaimBeingProcessModel.Claim> claimList) {
        this.context = context;
        this.claimList = claimList;
    }

    @Override
    public TrackingClaimHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracking_claim, parent, false);
        TrackingClaimHolder holder = new TrackingClaimHolder(view);
        // Read here because no bind has set a red or green colour on this fresh view yet.
        defaultStatusColors = holder.getTxtStatus().getTextColors();
        return holder;
    }

    @Override
    public void onBindViewHolder(TrackingClaimHolder holder, int position) {
        // Preferences are reread on every bind so a language or token change shows without a new
        // adapter; this call must come before checkLocaleSelected, which reads langSelected.
        initLanguage();
        checkLocaleSelected();

        ResponseGetClaimBeingProcessModel.Claim model = claimList.get(position);

        /*
            activeStatus
            C : เคลมที่บริษัทปิดจบแล้ว ไม่สามารถคลิกดูรายละเอียดปัจจุบันได้
         */
        holder.getBtnContinue().setEnabled(true);
        // Holders are recycled, so the button is reset to enabled and blue first; without this, a
        // row reused from a closed claim would stay disabled.
        holder.getBtnContinue().setBackground(context.getDrawable(R.drawable.shape_blue));
        holder.getBtnContinue().setTextColor(context.getResources().getColor(R.color.color_white));

        if (!StringUtils.isBlank(model.getActiveStatus())) {
            // Only an active status of exactly "C" disables the button; a blank or any other value
            // keeps it active.
            if (model.getActiveStatus().equals("C")) {
                holder.getBtnContinue().setEnabled(false);
                holder.getBtnContinue().setBackground(context.getDrawable(R.drawable.shape_blue_disable));
                holder.getBtnContinue().setTextColor(context.getResources().getColor(R.color.color_white));
            }
        }

        //readFlag : N(ยังไม่อ่าน) Y(อ่านแล้ว)
        holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_white_stroke_grey));
        // The card is set to the read style first; only a read flag of exactly "N" switches it to
        // the unread background, so a blank flag looks read.
        if (!StringUtils.isBlank(model.getReadFlag())) {
            if (model.getReadFlag().equals("N")) {
                holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
            }
        }

        // Only "MO" uses the motor layout; every other code, including codes that the click switch
        // ignores, goes through setDataNmt.
        if (claimList.get(position).getClaimProduct().equals("MO")) {
            setDataMo(claimList.get(position), holder);
        } else {
            setDataNmt(claimList.get(position), holder);
        }

        // The listener keeps the model and position from this bind, and its changes go to that
        // element of claimList.
        holder.getBtnContinue().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //readFlag
                if (!StringUtils.isBlank(model.getReadFlag())) {
                    // A blank flag is handled like "N": both set "Y" locally and, when noticeNo is
                    // not blank, send the update; "Y" skips both, so a claim is reported at most
                    // once per marking.
                    if (model.getReadFlag().equals("N")) {
                        claimList.get(position).setReadFlag("Y");
                        if (!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                            updateReadFlag(claimList.get(position).getNoticeNo());
                        }
                    }
                } else {
                    claimList.get(position).setReadFlag("Y");
                    if (!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                        updateReadFlag(claimList.get(position).getNoticeNo());
                    }
                }

                // A product code outside these six cases marks the claim read but opens nothing.
                switch (model.getClaimProduct()) {
                    case "FR":  //อัคคีภัย
                    case "MI":  //วิศวกรรม
                    case "HI":  //สุขภาพ
                    case "PA":  //อุบัติเหตุ
                    case "TA":  //เดินทาง
                        nextStepNmt(model, position);
                        break;
                    case "MO":  //รถยนต์
                        nextStepMo(model, position);
                        break;
                }

                // Redraws every row so the clicked card loses its unread background at once.
                notifyDataSetChanged();
            }
        });
    }

    private void nextStepNmt(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        if (!StringUtils.isBlank(claim.getStepCode())) {
            // For non-motor products only step "P02" opens the processing list by noticeNo, and
            // any other non-blank step opens the policy list by claimNo; a blank step opens
            // nothing.
            if (claim.getStepCode().equals("P02")) {
                Intent intent = new Intent(context, ClaimBeingProcessListActivity.class);
                intent.putExtra("noticeNo", claim.getNoticeNo());
                // Needed because the adapter starts activities from a plain Context, and Android
                // requires a new task flag when the caller is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, PolicyListClaimGarageActivity.class);
                intent.putExtra("claimNo", claim.getClaimNo());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

        }
    }

    private void nextStepMo(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        if (!StringUtils.isBlank(claim.getStepCode())) {
            // Motor claims open the processing list for steps "P02", "P03" and "P04"; for example
            // "P01" opens the policy list by claimNo instead.
            if (claim.getStepCode().equals("P02")
                    || claim.getStepCode().equals("P03")
                    || claim.getStepCode().equals("P04")
            ) {
                Intent intent = new Intent(context, ClaimBeingProcessListActivity.class);
                intent.putExtra("noticeNo", claim.getNoticeNo());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, PolicyListClaimGarageActivity.class);
                intent.putExtra("claimNo", claim.getClaimNo());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private void updateReadFlag(String noticeNo) {
        Contextor.getInstance().init(context);
        //update badge
        MainActivity.sumBadge();

        // The request goes out after the badge call above, so that call runs whatever the server
        // later answers.
        service = ApiService.getRetrofitInstance().create(Interface.class);

        // Sent without waiting; both outcomes are only logged, and the local "Y" flag stays set
        // even if the request fails.
        Call<Void> call = service.updateReadFlagClaim(Authorization, noticeNo);
        Log.e("updateReadFlag", call.request().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("onResponse", response.message());
            }

            //Response failure
            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

    private void setDataNmt(ResponseGetClaimBeingProcessModel.Claim claim, TrackingClaimHolder holder) {
        //data null
        holder.getContentMo().setVisibility(View.GONE);
        // Every field is reset to "-" and every optional row hidden because holders are recycled;
        // the product check further down shows one set of optional rows again.
        holder.getContentNmt().setVisibility(View.VISIBLE);
        holder.getBtnContinue().setVisibility(View.VISIBLE);
        holder.getTxtStatusHead().setText("การเคลม");
        holder.getTxtStatus().setText("-");
        holder.getTxtClaimTypeNmt().setText("-");
        holder.getTxtPolicyNoNmt().setText("-");
        holder.getTxtInsurerNmt().setText("-");
        holder.getTxtHospitalNmt().setText("-");
        holder.getTxtLocationNmt().setText("-");
        holder.getTxtStartTravelNmt().setText("-");
        holder.getTxtEndTravelNmt().setText("-");

        holder.getContentHospitalNmt().setVisibility(View.GONE);
        holder.getContentLocationNmt().setVisibility(View.GONE);
        holder.getContentStartTravelNmt().setVisibility(View.GONE);
        holder.getContentEndTravelNmt().setVisibility(View.GONE);

        // Status starts green and turns red if any of three checks matches: claim status 002, 004
        // or 006, cxp status C001 or C005, or cancel status C. Later checks can only turn it red,
        // so claim status "001" with cancel status "C" ends red.
        holder.getTxtStatus().setTextColor(context.getResources().getColor(R.color.color_green));
        if (!StringUtils.isBlank(claim.getClaimStatusCode())) {
            //claimStatusCode(002,004,006 ปิดแบบไม่รับเรื่อง)
            if (claim.getClaimStatusCode().equals("002") || claim.getClaimStatusCode().equals("004") || claim.getClaimStatusCode().equals("006")) {
                holder.getTxtStatus().setTextColor(context.getResources().getColor(R.color.color_red));
            }

        }
        if (!StringUtils.isBlank(claim.getCxpStatusCode())) {
            //cxpStatusCode(C001 - Reject,C005 - Cancel) สีแดง นอกเหนือนี้สีเขียว
            if (claim.getCxpStatusCode().equals("C005") || claim.getCxpStatusCode().equals("C001")) {
                holder.getTxtStatus().setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }

        //cancelStatus
        if (!StringUtils.isBlank(claim.getCancelStatus())) {
            //C : cancel สีแดง
            if (claim.getCancelStatus().equals("C")) {
                holder.getTxtStatus().setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }

        if (!StringUtils.isBlank(claim.getClaimProductDesc())) {
            holder.getTxtClaimTypeNmt().setText(claim.getClaimProductDesc());
        }

        if (!StringUtils.isBlank(claim.getPolicyNoFormat())) {
            holder.getTxtPolicyNoNmt().setText(claim.getPolicyNoFormat());
        }

        // First and last names are trimmed and joined with one space: "A" and "B" give "A B", only
        // "B" gives "B", and both blank leaves "-".
        String name = "";
        if (!StringUtils.isBlank(claim.getFirstName())) {
            name = claim.getFirstName().trim();
        }

        if (!StringUtils.isBlank(claim.getLastName())) {
            if (!StringUtils.isBlank(name)) {
                name += " " + claim.getLastName().trim();
            } else {
                name = claim.getLastName().trim();
            }
        }

        if (!StringUtils.isBlank(name)) {
            holder.getTxtInsurerNmt().setText(name);
        }

        // "FR" shows the location row, "TA" shows both travel date rows, and every other code
        // shows the hospital row.
        if (claim.getClaimProduct().equals("FR")) { //อัคคีภัย
            holder.getContentLocationNmt().setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(claim.getAssethouseNo())) {
                holder.getTxtLocationNmt().setText(claim.getAssethouseNo().trim());
            }

        } else if (claim.getClaimProduct().equals("TA")) { //เดินทาง
            holder.getContentStartTravelNmt().setVisibility(View.VISIBLE);
            holder.getContentEndTravelNmt().setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(claim.getEffectiveDate())) {
                holder.getTxtStartTravelNmt().setText(PatternInput.changeFormatDateShow(claim.getEffectiveDate(), localeSend));
            }
            if (!StringUtils.isBlank(claim.getExpiryDate())) {
                holder.getTxtEndTravelNmt().setText(PatternInput.changeFormatDateShow(claim.getExpiryDate(), localeSend));
            }

        } else {    //(อุบัติเหตุ, สุขภาพ, วิศวกรรม)
            holder.getContentHospitalNmt().setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(claim.getHospitalName())) {
                holder.getTxtHospitalNmt().setText(claim.getHospitalName().trim());
            }

        }

        //รับเรื่องแทน
        if ("P02".equals(claim.getStepCode())) {
            // For step "P02" the status text comes from cxpStatus; for other steps it comes from
            // claimStatus, keeping "-" when that is blank.
            holder.getTxtStatus().setText(claim.getCxpStatus());
        } else {
            if (!StringUtils.isBlank(claim.getClaimStatus())) {
                holder.getTxtStatus().setText(claim.getClaimStatus());
            }
        }

        if (!StringUtils.isBlank(claim.getStepCode())) {
            //P05 ซ่อม
            if (claim.getStepCode().equals("P05")) {
                // Step "P05" hides the continue button; only this non-motor path hides it, because
                // setDataMo always makes it visible.
                holder.getBtnContinue().setVisibility(View.GONE);
            }
        }
    }

    private void setDataMo(ResponseGetClaimBeingProcessModel.Claim claim, TrackingClaimHolder holder) {
        //data null
        holder.getContentMo().setVisibility(View.VISIBLE);
        holder.getContentNmt().setVisibility(View.GONE);
        holder.getBtnContinue().setVisibility(View.VISIBLE);
        holder.getTxtStatusHead().setText("การเคลม");
        holder.getTxtDate().setText("");
        holder.getTxtClaimType().setText("-");
        holder.getTxtPolicyNo().setText("-");
        holder.getTxtLicenseNo().setText("-");
        holder.getTxtProvince().setText("-");
        holder.getTxtStatus().setText("-");
        // A holder recycled from a non-motor claim may still show its red or green status.
        holder.getTxtStatus().setTextColor(defaultStatusColors);

        if (!StringUtils.isBlank(claim.getClaimDate())) {
            holder.getTxtDate().setText(PatternInput.changeFormatDateShow(claim.getClaimDate(), localeSend));
        }
        if (!StringUtils.isBlank(claim.getClaimProductDesc())) {
            holder.getTxtClaimType().setText(claim.getClaimProductDesc());
        }
        if (!StringUtils.isBlank(claim.getPolicyNoFormat())) {
            holder.getTxtPolicyNo().setText(claim.getPolicyNoFormat());
        }
        if (!StringUtils.isBlank(claim.getLicenseNo())) {
            holder.getTxtLicenseNo().setText(claim.getLicenseNo());
        }
        if (!StringUtils.isBlank(claim.getLicenseProvinceDesc())) {
            holder.getTxtProvince().setText(claim.getLicenseProvinceDesc());
        }

        // The sub step is added on a second line only when stepDesc is present, so "A" and "B"
        // give "A\nB"; a blank stepDesc leaves "-" even if a sub step exists.
        if (!StringUtils.isBlank(claim.getStepDesc())) {
            holder.getTxtStatus().setText(claim.getStepDesc());
            if (!StringUtils.isBlank(claim.getSubStepDesc())) {
                holder.getTxtStatus().setText(claim.getStepDesc() + "\n" + claim.getSubStepDesc());
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return claimList == null ? 0 : claimList.size();
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing language gives "", which matches neither "th" nor "en"; a missing token still
        // gives the header "bearer ".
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
