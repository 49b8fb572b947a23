/*
 * Shows claims that are still in progress as cards, and sends a tap on a card's more-detail link
 * to the screen that fits the claim's current step. Every bind first reloads the language and
 * bearer token from the default shared preferences through initLanguage. It then shades unread
 * cards and fills either the motor layout (product "MO", setDataMo) or the non-motor layout
 * (setDataNmt). A tap marks the claim read in the list, reports it to the server through
 * updateReadFlag when the claim has a notice number, and picks the next screen with nextStepMo or
 * nextStepNonMo. Some target screens get the claim from the SingletonClaim holder rather than from
 * intent extras.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.MapTrackingDriverClaimActivity;
import th.co.valrobex.smkall.claim.activities.PolicyListClaimGarageDetailActivity;
import th.co.valrobex.smkall.claim.activities.RatingStaffClaimActivity;
import th.co.valrobex.smkall.claim.activities.SearchStaffForClaimActivity;
import th.co.valrobex.smkall.claim.holder.ClaimBeingProcessListHolder;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel.Claim;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimBeingProcessDetailNmtActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonAdditionalDocumentActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * The adapter keeps the caller's list by reference, so read flags set by a click change the
 * caller's Claim objects in place.
 */
public class ClaimBeingProcessListAdapter extends RecyclerView.Adapter<ClaimBeingProcessListHolder> {

    private Context context;
    private List<Claim> claimList;
    private String langSelected;
    /**
     * Locale code passed to PatternInput.changeFormatDateShow. initLanguage sets it to "TH" or
     * "EN", and any other language leaves it as it was.
     */
    private String localeSend;
    private SharedPreferences sharedPreferences;
    /**
     * Header value "bearer " followed by the stored access token, rebuilt on every bind and sent
     * with the read-flag update.
     */
    private String Authorization;
    private String accessToken;
    private Interface service;
    /**
     * Status text colours as inflated from the layout. setDataMo restores them because setDataNmt
     * may have turned a recycled holder's status green or red.
     */
    private ColorStateList defaultStatusColors;

    public ClaimBeingProcessListAdapter(Context context, List<Claim> claimList) {
        this.context = context;
        this.claimList = claimList;
    }

    @NonNull
    @Override
    public ClaimBeingProcessListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_being_process, parent, false);
        ClaimBeingProcessListHolder holder = new ClaimBeingProcessListHolder(view);
        // Every holder comes from the same layout, so the colours captured from the latest holder
        // serve all rows.
        defaultStatusColors = holder.getTxtStatusClaim().getTextColors();
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ClaimBeingProcessListHolder holder, int position) {

        // Runs on every bind, so a language or token change in preferences reaches rows bound
        // later without a new adapter.
        initLanguage();
        final Claim model = claimList.get(position);
        // The plain grey-stroke background is set first because holders are recycled; without it a
        // card bound after an unread one would keep the unread shading.
        holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_white_stroke_grey));
        // A blank or null readFlag counts as unread, the same as "N". Only a non-blank value other
        // than "N", such as "Y", keeps the plain card.
        if (!StringUtils.isBlank(model.getReadFlag())) {
            if (model.getReadFlag().equals("N")) {
                holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
            }
        } else {
            holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
        }

        // Only "MO" picks the motor layout. Every other product code, known or not, gets the
        // non-motor layout.
        if (model.getClaimProduct().equals("MO")) {
            setDataMo(holder, model);
        } else {
            setDataNmt(holder, model);
        }

        // Visibility is reset on each bind; an active status of "C" hides the link, so that card
        // cannot be opened.
        holder.getTxtMoreDetail().setVisibility(View.VISIBLE);
        if (!StringUtils.isBlank(model.getActiveStatus())) {
            if (model.getActiveStatus().equals("C")) {
                holder.getTxtMoreDetail().setVisibility(View.GONE);
            }
        }

        // A new listener replaces the recycled holder's old one on each bind, so a click always
        // acts on the claim bound last.
        holder.getTxtMoreDetail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A claim whose flag is blank or "N" becomes "Y" in the list, and the server is
                // told only if it has a notice number. A claim already "Y" sends nothing. The
                // local flag changes whether or not the server call succeeds.
                if (!StringUtils.isBlank(model.getReadFlag())) {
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

                // Product codes outside these six open no screen, but the read flag has still been
                // changed above.
                switch (model.getClaimProduct()) {
                    case "MO":
                        nextStepMo(model, position);
                        break;
                    case "MI":
                    case "FR":
                    case "PA":
                    case "HI":
                    case "TA":
                        nextStepNonMo(model, position);
                        break;
                }

                // Redraws every row so the clicked card loses its unread shading.
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Saves the claim in SingletonClaim for the next screen to read. Cxp status C001, C002 or C006
     * opens the additional-document screen; any other status, including blank, opens the detail
     * screen tagged with fromPage "BEING PROCESS". FLAG_ACTIVITY_NEW_TASK lets the launch work
     * when context is not an Activity.
     */
    private void nextStepNonMo(Claim model, int position) {
        Intent intent;
        SingletonClaim.getInstance().savePolicyListClaimGarageDetail(model);
        boolean scAmImage = (!StringUtils.isBlank(model.getCxpStatusCode()) && (model.getCxpStatusCode().equals("C001") || model.getCxpStatusCode().equals("C002") || model.getCxpStatusCode().equals("C006")));
        if (scAmImage) {
            intent = new Intent(context, ClaimNonAdditionalDocumentActivity.class);
        } else {
            intent = new Intent(context, ClaimBeingProcessDetailNmtActivity.class);
            intent.putExtra("fromPage", "BEING PROCESS");
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Routing table for motor claims. Step P02 with claim type "1" opens map tracking when a
     * surveyor code exists and staff search otherwise. Type "2" opens map tracking with a surveyor
     * and garage detail without one. Type "4" always opens garage detail. P03 opens map tracking
     * with the step code, and P04 opens the staff rating screen. Any other step, or P02 with a
     * blank or other type, does nothing.
     */
    private void nextStepMo(Claim model, int position) {
        if (model.getStepCode().equals("P02")) {
            if (!StringUtils.isBlank(model.getClaimType())) {
                if (model.getClaimType().equals("1")) {
                    if (!StringUtils.isBlank(model.getSurveyorCode())) {
                        final Intent intent = new Intent(context, MapTrackingDriverClaimActivity.class);
                        intent.putExtra("noticeNo", model.getNoticeNo());
                        intent.putExtra("latitudeLossPlace", model.getLatitudeLossPlace());
                        intent.putExtra("longitudeLossPlace", model.getLongitudeLossPlace());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        final Intent intent = new Intent(context, SearchStaffForClaimActivity.class);
                        intent.putExtra("noticeNo", model.getNoticeNo());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (model.getClaimType().equals("2")) {
                    if (!StringUtils.isBlank(model.getSurveyorCode())) {
                        final Intent intent = new Intent(context, MapTrackingDriverClaimActivity.class);
                        intent.putExtra("noticeNo", model.getNoticeNo());
                        intent.putExtra("latitudeLossPlace", model.getLatitudeLossPlace());
                        intent.putExtra("longitudeLossPlace", model.getLongitudeLossPlace());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } else {
                        // The garage-detail screen gets no extras; it reads the claim saved in
                        // SingletonClaim just before the launch.
                        SingletonClaim.getInstance().savePolicyListClaimGarageDetail(claimList.get(position));
                        final Intent intent = new Intent(context, PolicyListClaimGarageDetailActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                } else if (model.getClaimType().equals("4")) {
                    SingletonClaim.getInstance().savePolicyListClaimGarageDetail(claimList.get(position));
                    final Intent intent = new Intent(context, PolicyListClaimGarageDetailActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } else if (model.getStepCode().equals("P03")) {
            final Intent intent = new Intent(context, MapTrackingDriverClaimActivity.class);
            intent.putExtra("noticeNo", model.getNoticeNo());
            // Only the P03 route passes stepCode to map tracking; the P02 routes send the notice
            // number and loss-place coordinates alone.
            intent.putExtra("stepCode", model.getStepCode());
            intent.putExtra("latitudeLossPlace", model.getLatitudeLossPlace());
            intent.putExtra("longitudeLossPlace", model.getLongitudeLossPlace());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (model.getStepCode().equals("P04")) {
            final Intent intent = new Intent(context, RatingStaffClaimActivity.class);
            // The rating screen gets the surveyor assessment form code from Constants, along with
            // the claim, notice and step identifiers.
            intent.putExtra("assessmentFormCode", Constants.getAssessmentFormCodeSurveyor());
            intent.putExtra("claimNo", model.getClaimNo());
            intent.putExtra("noticeNo", model.getNoticeNo());
            intent.putExtra("stepCode", model.getStepCode());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the non-motor block, hides every optional row, and resets each field to "-" before
     * filling, so a recycled holder never shows another claim's values.
     */
    private void setDataNmt(@NonNull ClaimBeingProcessListHolder holder, Claim model) {
        holder.getContentClaimMo().setVisibility(View.GONE);
        holder.getContentClaimNmt().setVisibility(View.VISIBLE);
        holder.getContentHospitalNmt().setVisibility(View.GONE);
        holder.getContentLocationNmt().setVisibility(View.GONE);
        holder.getContentStartTravelNmt().setVisibility(View.GONE);
        holder.getContentEndTravelNmt().setVisibility(View.GONE);

        holder.getTxtProductNmt().setText("-");
        holder.getTxtPackageNmt().setText("-");
        holder.getTxtClaimNoNmt().setText("-");
        holder.getTxtPolicyNoNmt().setText("-");
        holder.getTxtInsurerNmt().setText("-");
        holder.getTxtHospitalNmt().setText("-");
        holder.getTxtLocationNmt().setText("-");
        holder.getTxtClaimDateNmt().setText("-");
        holder.getTxtStartTravelNmt().setText("-");
        holder.getTxtEndTravelNmt().setText("-");
        // Green by default, red when the claim status code is 002, 004 or 006, the cxp status is
        // C005 or C001, or the cancel status is C. The checks below only ever set red, so one
        // match is enough.
        holder.getTxtStatusClaim().setTextColor(context.getResources().getColor(R.color.color_green));
        if (!StringUtils.isBlank(model.getClaimStatusCode())) {
            if (model.getClaimStatusCode().equals("002") || model.getClaimStatusCode().equals("004") || model.getClaimStatusCode().equals("006")) {
                holder.getTxtStatusClaim().setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }
        if (!StringUtils.isBlank(model.getCxpStatusCode())) {
            if (model.getCxpStatusCode().equals("C005") || model.getCxpStatusCode().equals("C001")) {
                holder.getTxtStatusClaim().setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }
        if (!StringUtils.isBlank(model.getCancelStatus())) {
            if (model.getCancelStatus().equals("C")) {
                holder.getTxtStatusClaim().setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }
        if (!StringUtils.isBlank(model.getClaimProductDesc())) {
            holder.getTxtProductNmt().setText(model.getClaimProductDesc().trim());
        }
        if (!StringUtils.isBlank(model.getCampaignName())) {
            holder.getTxtPackageNmt().setText(model.getCampaignName().trim());
        }
        if (!StringUtils.isBlank(model.getNoticeNo())) {
            holder.getTxtClaimNoNmt().setText(model.getNoticeNo());
        }
        if (!StringUtils.isBlank(model.getPolicyNoFormat())) {
            holder.getTxtPolicyNoNmt().setText(model.getPolicyNoFormat());
        }
        // Trimmed first and last names joined by one space. For example, first " A " and last "B"
        // give "A B", a blank first name gives just "B", and both blank leave "-".
        String insurer = "";
        if (!StringUtils.isBlank(model.getFirstName())) {
            insurer = model.getFirstName().trim();
        }
        if (!StringUtils.isBlank(model.getLastName())) {
            if (!StringUtils.isBlank(insurer)) {
                insurer += " " + model.getLastName().trim();
            } else {
                insurer = model.getLastName().trim();
            }
        }
        if (!StringUtils.isBlank(insurer)) {
            holder.getTxtInsurerNmt().setText(insurer);
        }
        // FR shows the location row with the asset house number. TA shows travel start, travel end
        // and hospital. Every other non-motor product shows only the hospital row.
        if (model.getClaimProduct().equals("FR")) {
            holder.getContentLocationNmt().setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(model.getAssethouseNo())) {
                holder.getTxtLocationNmt().setText(model.getAssethouseNo().trim());
            }
        } else if (model.getClaimProduct().equals("TA")) {
            holder.getContentStartTravelNmt().setVisibility(View.VISIBLE);
            holder.getContentEndTravelNmt().setVisibility(View.VISIBLE);
            holder.getContentHospitalNmt().setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(model.getEffectiveDate())) {
                // Dates are formatted for localeSend, the locale set by initLanguage at the start
                // of this bind.
                holder.getTxtStartTravelNmt().setText(PatternInput.changeFormatDateShow(model.getEffectiveDate(), localeSend));
            }
            if (!StringUtils.isBlank(model.getExpiryDate())) {
                holder.getTxtEndTravelNmt().setText(PatternInput.changeFormatDateShow(model.getExpiryDate(), localeSend));
            }
            if (!StringUtils.isBlank(model.getHospitalName())) {
                holder.getTxtHospitalNmt().setText(model.getHospitalName().trim());
            }
        } else {
            holder.getContentHospitalNmt().setVisibility(View.VISIBLE);
            if (!StringUtils.isBlank(model.getHospitalName())) {
                holder.getTxtHospitalNmt().setText(model.getHospitalName().trim());
            }
        }
        if (!StringUtils.isBlank(model.getNoticeDate())) {
            holder.getTxtClaimDateNmt().setText(PatternInput.changeFormatDateShow(model.getNoticeDate(), localeSend));
        }
        // At step P02 the status comes from the cxp status, replaced by the claim status when the
        // claim status code is 002, 004 or 006. Other steps show the claim status, or "-" when it
        // is blank.
        if ("P02".equals(model.getStepCode())) {
            holder.getTxtStatusClaim().setText(model.getCxpStatus());
            if (!StringUtils.isBlank(model.getClaimStatusCode())) {
                if (model.getClaimStatusCode().equals("002") || model.getClaimStatusCode().equals("004") || model.getClaimStatusCode().equals("006")) {
                    holder.getTxtStatusClaim().setText(model.getClaimStatus());
                }
            }
        } else if (!StringUtils.isBlank(model.getClaimStatus())) {
            holder.getTxtStatusClaim().setText(model.getClaimStatus());
        } else {
            holder.getTxtStatusClaim().setText("-");
        }
    }

    /**
     * Shows the motor block and resets its five text fields to "-" before filling them from the
     * claim.
     */
    private void setDataMo(@NonNull ClaimBeingProcessListHolder holder, Claim model) {
        holder.getContentClaimMo().setVisibility(View.VISIBLE);
        holder.getContentClaimNmt().setVisibility(View.GONE);

        holder.getTxtType().setText("-");
        holder.getTxtRefNo().setText("-");
        holder.getTxtPolicyNo().setText("-");
        holder.getTxtLicenseNo().setText("-");
        holder.getTxtRegisProvince().setText("-");

        if (!StringUtils.isBlank(model.getClaimProductDesc())) {
            holder.getTxtType().setText(model.getClaimProductDesc());
        }
        if (!StringUtils.isBlank(model.getNoticeNo())) {
            holder.getTxtRefNo().setText(model.getNoticeNo());
        }
        if (!StringUtils.isBlank(model.getPolicyNoFormat())) {
            holder.getTxtPolicyNo().setText(model.getPolicyNoFormat());
        }
        if (!StringUtils.isBlank(model.getLicenseNo())) {
            holder.getTxtLicenseNo().setText(model.getLicenseNo());
        }
        if (!StringUtils.isBlank(model.getLicenseProvinceDesc())) {
            holder.getTxtRegisProvince().setText(model.getLicenseProvinceDesc());
        }
        // The appointment row starts hidden and shows only for claim type "2" with an appointment
        // date. The time is cut to its first five characters, so "09:30:00" becomes "09:30"; a
        // time shorter than five characters is left out.
        holder.getContentAppointmentDate().setVisibility(View.GONE);
        if (!StringUtils.isBlank(model.getClaimType())) {
            if (model.getClaimType().equals("2")) {
                if (!StringUtils.isBlank(model.getAppointmentDate())) {
                    String date = PatternInput.changeFormatDateShow(model.getAppointmentDate(), localeSend);
                    if (!StringUtils.isBlank(model.getAppointmentTime()) && model.getAppointmentTime().length() >= 5) {
                        date += " " + model.getAppointmentTime().substring(0, 5);
                    }
                    holder.getTxtAppointmentDate().setText(date);
                   holder.getContentAppointmentDate().setVisibility(View.VISIBLE);
                }
            }
        }
        // Restores the inflated colours, undoing any green or red left on a holder last bound by
        // setDataNmt.
        holder.getTxtStatusClaim().setTextColor(defaultStatusColors);
        // Step and sub-step descriptions go on two lines. When the step description is blank the
        // status shows "-" even if a sub-step description exists.
        if (!StringUtils.isBlank(model.getStepDesc())) {
            holder.getTxtStatusClaim().setText(model.getStepDesc());
            if (!StringUtils.isBlank(model.getSubStepDesc())) {
                holder.getTxtStatusClaim().setText(model.getStepDesc() + "\n" + model.getSubStepDesc());
            }
        } else {
            holder.getTxtStatusClaim().setText("-");
        }
    }

    /**
     * Sends the read flag asynchronously with the Authorization header built by the most recent
     * initLanguage. Both the response and any failure are only logged, and the list keeps the "Y"
     * flag either way.
     */
    private void updateReadFlag(String noticeNo) {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<Void> call = service.updateReadFlagClaim(Authorization, noticeNo);
        Log.e("updateReadFlag", call.request().toString());
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                Log.e("onResponse", response.message());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (claimList == null) {
            return 0;
        } else if (claimList.size() == 0) {
            return 0;
        } else {
            return claimList.size();
        }
    }

    /**
     * Reads the language and access-token keys from the default shared preferences. A missing key
     * gives "", so an absent token yields the header "bearer " alone.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getResources().getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(context.getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

}
