/*
 * Shows a RecyclerView list of in-progress insurance claims, each drawn as a card, and routes taps
 * on a card's buttons to the next screen for that claim. The card is drawn with one of two
 * layouts: motor claims (product "MO") go through setDataMo and all other products through
 * setDataNmt. While binding, setDataMo writes nextOkFlag and nextCancelFlag onto the claim model,
 * and the click handlers later read those flags in nextStepMo and cancelStepMo to choose a screen.
 * Before a screen opens, the chosen claim is stored in SingletonClaim. Any button tap also marks
 * the claim as read, both locally and through a Retrofit call, then redraws the list.
 */
package th.co.valrobex.smkall.claim.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.ChooseMultiClaimActivity;
import th.co.valrobex.smkall.claim.activities.ClaimTrackingStatusActivity;
import th.co.valrobex.smkall.claim.activities.PolicyListClaimGarageActivity;
import th.co.valrobex.smkall.claim.activities.RatingStaffClaimActivity;
import th.co.valrobex.smkall.claim.activities.SearchGarageClaimActivity;
import th.co.valrobex.smkall.claim.activities.SelectChoiceClaimDialogActivity;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.holder.PolicyListClaimGarageHolder;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimBeingProcessDetailNmtActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.profile.activity.WebViewActivity;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * The adapter works on the caller's claim list directly: it changes readFlag, nextOkFlag and
 * nextCancelFlag on those claim objects.
 */
public class PolicyListClaimGarageAdapter extends RecyclerView.Adapter<PolicyListClaimGarageHolder> {

    /**
     * The host screen. Fragment dialogs and startActivityForResult need it, so it must be an
     * AppCompatActivity.
     */
    private Activity activity;
    /**
     * Used for resources, preferences and the startActivity calls that carry
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * initLanguage fills langSelected from preferences, and checkLocaleSelected maps it to
     * localeSend ("TH" or "EN") for the date formatter.
     */
    private String langSelected, localeSend;
    /**
     * Authorization is "bearer " followed by the stored access token. It is rebuilt on every bind
     * and sent as the header of the read-flag update.
     */
    private String accessToken, Authorization;
    /**
     * A new instance is created on each updateReadFlag call.
     */
    private Interface service;

    /**
     * May be null. getItemCount then reports zero rows.
     */
    private List<ResponseGetClaimBeingProcessModel.Claim> claimList;

    /**
     * The activity and the context are kept separately. Dialogs and result-returning launches go
     * through the activity, and every other start goes through the context.
     */
    public PolicyListClaimGarageAdapter(Activity activity, Context context, List<ResponseGetClaimBeingProcessModel.Claim> claimList) {
        this.activity = activity;
        this.context = context;
        this.claimList = claimList;
    }

    @NonNull
    @Override
    public PolicyListClaimGarageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only so the layout params are resolved.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_claim_policy_garage, parent,false);
        PolicyListClaimGarageHolder vh = new PolicyListClaimGarageHolder(view);
        return vh;
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n", "NotifyDataSetChanged"})
    @Override
    public void onBindViewHolder(@NonNull PolicyListClaimGarageHolder holder, @SuppressLint("RecyclerView") int position) {
        // Preferences are read again on every bind, so a language or token change takes effect on
        // the next redraw. checkLocaleSelected must run after initLanguage because it reads
        // langSelected.
        initLanguage();
        checkLocaleSelected();
        ResponseGetClaimBeingProcessModel.Claim model = claimList.get(position);

        // Views are recycled, so the card background is first reset to the read style. It is then
        // switched to the unread style when readFlag is "N" or blank. A claim with readFlag "Y"
        // therefore shows the plain white card.
        holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_white_stroke_grey));
        if(!StringUtils.isBlank(model.getReadFlag())) {
            if (model.getReadFlag().equals("N")) {
                holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
            }
        } else {
            holder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
        }

        // Both content blocks and both button rows are hidden first, because a recycled holder may
        // still show another product's layout. setDataMo or setDataNmt then reveals only its own
        // parts.
        holder.getContentMo().setVisibility(View.GONE);
        holder.getContentNmt().setVisibility(View.GONE);

        holder.getContentBtnMo().setVisibility(View.GONE);
        holder.getContentBtnNmt().setVisibility(View.GONE);
        holder.getTxtMoreDetailNmt().setVisibility(View.GONE);


        // Defaults to "-" when repairDesc is blank. setDataNmt later overwrites this text with its
        // own claim-status text, so repairDesc is shown only for motor claims.
        holder.getTxtRepairStatus().setText("-");
        if(!StringUtils.isBlank(model.getRepairDesc())) {
            holder.getTxtRepairStatus().setText(model.getRepairDesc().trim());
        }

        // claimProduct must not be null here, or equals throws. Exactly "MO" picks the motor
        // layout; every other value, including "TA", uses the non-motor layout.
        if(model.getClaimProduct().equals("MO")) {
            setDataMo(holder, model);
        } else {
            setDataNmt(holder, model);
        }

        // position and model are captured at bind time and used again inside the listener.
        holder.getBtnOk().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only "MO" checks the flags written by setDataMo. "PA", "MI", "HI" and "FR" go to
                // the tracking screen, and any other product does nothing but the read-flag update
                // below.
                switch (model.getClaimProduct()) {
                    case "MO":
                        nextStepMo(model, position);
                        break;
                    case "PA":
                        nextStepPa(model, position);
                        break;
                    case "MI":
                        nextStepMi(model, position);
                        break;
                    case "HI":
                        nextStepHi(model, position);
                        break;
                    case "FR":
                        nextStepFr(model, position);
                        break;
                    default:
                        break;
                }

                // is read status
                if(!StringUtils.isBlank(model.getReadFlag())) {
                    if (model.getReadFlag().equals("N")) {
                        claimList.get(position).setReadFlag("Y");
                        if(!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                            updateReadFlag(claimList.get(position).getNoticeNo());
                        }
                    }
                } else {
                    claimList.get(position).setReadFlag("Y");
                    if(!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                        updateReadFlag(claimList.get(position).getNoticeNo());
                    }
                }

                // Rebinding every row redraws the tapped card with the read background now that
                // its flag is "Y". The server update runs asynchronously and does not affect this
                // local change.
                notifyDataSetChanged();
            }
        });

        holder.getBtnCancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For motor claims, cancelStepMo acts on nextCancelFlag, set during bind to "claim
                // form" or "assessment". The other product cases do nothing.
                switch (model.getClaimProduct()) {
                    case "MO":
                        cancelStepMo(model, position);
                        break;
                    case "PA":
                        cancelStepPa(model, position);
                        break;
                    case "MI":
                        cancelStepMi(model, position);
                        break;
                    case "HI":
                        cancelStepHi(model, position);
                        break;
                    case "FR":
                        cancelStepFr(model, position);
                        break;
                    default:
                        break;
                }

                // is read status
                if(!StringUtils.isBlank(model.getReadFlag())) {
                    if (model.getReadFlag().equals("N")) {
                        claimList.get(position).setReadFlag("Y");
                        if(!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                            updateReadFlag(claimList.get(position).getNoticeNo());
                        }
                    }
                } else {
                    claimList.get(position).setReadFlag("Y");
                    if(!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                        updateReadFlag(claimList.get(position).getNoticeNo());
                    }
                }

                // The same read-flag handling as the OK button, so tapping either button clears
                // the unread state exactly once. A claim already at "Y" is not sent again.
                notifyDataSetChanged();
            }
        });

        // setDataMo hides this link, so only non-motor cards can be tapped here. The product check
        // also keeps motor claims away from the non-motor detail screen.
        holder.getTxtMoreDetailNmt().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!model.getClaimProduct().equals("MO")) {
                    goToDetailNmt(model);
                }

                // is read status
                if(!StringUtils.isBlank(model.getReadFlag())) {
                    if (model.getReadFlag().equals("N")) {
                        claimList.get(position).setReadFlag("Y");
                        if(!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                            updateReadFlag(claimList.get(position).getNoticeNo());
                        }
                    }
                } else {
                    claimList.get(position).setReadFlag("Y");
                    if(!StringUtils.isBlank(claimList.get(position).getNoticeNo())) {
                        updateReadFlag(claimList.get(position).getNoticeNo());
                    }
                }

                notifyDataSetChanged();
            }
        });
    }

    /**
     * The claim is handed over through SingletonClaim rather than as an intent extra. The
     * "fromPage" extra is set to "HISTORY".
     */
    private void goToDetailNmt(ResponseGetClaimBeingProcessModel.Claim claim) {
        SingletonClaim.getInstance();
        SingletonClaim.savePolicyListClaimGarageDetail(claim);

        Intent intent = new Intent(context, ClaimBeingProcessDetailNmtActivity.class);
        intent.putExtra("fromPage", "HISTORY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void cancelStepFr(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
    }

    /**
     * Saves the claim at this position into SingletonClaim, then opens the tracking screen.
     */
    private void nextStepFr(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        goToTrackingStatusClaim(position);
    }

    private void cancelStepHi(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
    }

    private void nextStepHi(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        goToTrackingStatusClaim(position);
    }

    private void cancelStepMi(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
    }

    private void nextStepMi(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        goToTrackingStatusClaim(position);
    }

    private void cancelStepPa(ResponseGetClaimBeingProcessModel.Claim claim, int position) {

    }

    private void nextStepPa(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        goToTrackingStatusClaim(position);
    }

    /**
     * Runs the motor OK-button action chosen at bind time. For example, when setDataMo saw a blank
     * approveBookingFlag and a blank garageCode, it wrote nextOkFlag "garage", so this goes to the
     * garage-choice path. A blank flag does nothing.
     */
    private void nextStepMo(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        if(!StringUtils.isBlank(claim.getNextOkFlag())) {
            if (claim.getNextOkFlag().equals("garage")) {
                // The key joins licence number and province without a separator; number "1234"
                // with province "10" gives "123410". It must be built exactly as
                // checkHaveSameLicense builds it, or no entry would match.
                boolean sameLicense = checkHaveSameLicense(claim.getLicenseNo() + claim.getLicenseProvince());
                if(sameLicense) {
                    openSelectChoiceDialog(position);
                } else {
                    // Assessment
                    boolean goToRating = false;
                    // Stays null when assessmentSurveyorFlag is blank. The rating screen then gets
                    // a null flag instead of the blank string.
                    String assessmentFlag = null;

                    if(!StringUtils.isBlank(claim.getAssessmentSurveyorFlag())) {
                        assessmentFlag = claim.getAssessmentSurveyorFlag();
                        if (claim.getAssessmentSurveyorFlag().equals("Y")) {
                            goToChooseGarage(position);
                        } else {
                            goToRating = true;
                        }
                    } else {
                        goToRating = true;
                    }

                    // Surveyor flag not "Y": the single-claim selection is stored first, then the
                    // surveyor rating form opens instead of the garage search.
                    if(goToRating) {
                        setSingleClaimNo(position);
                        goToRating(Constants.getAssessmentFormCodeSurveyor(), assessmentFlag, claim.getClaimNo(), claim.getNoticeNo(), claim.getStepCode());
                    }
                }
            } else if (claim.getNextOkFlag().equals("cancel")) {
                // Asks for confirmation through an activity started for a result, so the actual
                // cancellation is handled by the host screen.
                goToCancelRepair(position);
            } else if (claim.getNextOkFlag().equals("status")) {
                // Assessment
                boolean goToRating = false;
                // Same surveyor-assessment rule as the "garage" branch. Flag "Y" opens tracking
                // directly; otherwise the claim is stored as the tracking model and the rating
                // form opens.
                String assessmentFlag = null;

                if(!StringUtils.isBlank(claim.getAssessmentSurveyorFlag())) {
                    assessmentFlag = claim.getAssessmentSurveyorFlag();
                    if (claim.getAssessmentSurveyorFlag().equals("Y")) {
                        goToTrackingStatusClaim(position);
                    } else {
                        goToRating = true;
                    }
                } else {
                    goToRating = true;
                }

                if(goToRating) {
                    setTrackingStatusClaim(position);
                    goToRating(Constants.getAssessmentFormCodeSurveyor(), assessmentFlag, claim.getClaimNo(), claim.getNoticeNo(), claim.getStepCode());
                }
            } else if (claim.getNextOkFlag().equals("history")) {
                // A claim at step P07 gets "history", which opens the tracking screen with no
                // assessment check.
                goToTrackingStatusClaim(position);
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void cancelStepMo(ResponseGetClaimBeingProcessModel.Claim claim, int position) {
        // A blank nextCancelFlag does nothing. setDataMo writes "claim form" or "assessment" for
        // the cases it handles.
        if(!StringUtils.isBlank(claim.getNextCancelFlag())) {
            if (claim.getNextCancelFlag().equals("assessment")) {
                // Passed as it is, possibly null, so the rating screen receives the garage flag
                // (not the surveyor flag) together with the garage form code.
                String assessmentFlag = claim.getAssessmentGarageFlag();

                goToRating(Constants.getAssessmentFormCodeGarage(), assessmentFlag, claim.getClaimNo(), claim.getNoticeNo(), claim.getStepCode());
            } else if (claim.getNextCancelFlag().equals("claim form")) {
                // Scans every attached document. Each one of type "ECLAIM" starts its own
                // WebViewActivity with that file path, and havePrint records whether at least one
                // was opened.
                boolean havePrint = false;
                if(claim.getClaimDoc() != null && claim.getClaimDoc().size() > 0) {
                    for(int i = 0; i < claim.getClaimDoc().size(); i++) {
                        if(!StringUtils.isBlank(claim.getClaimDoc().get(i).getType())) {
                            if (claim.getClaimDoc().get(i).getType().equals("ECLAIM")) {
                                Intent intent = new Intent(context, WebViewActivity.class);
                                intent.putExtra("webUrl", claim.getClaimDoc().get(i).getFilePath());
                                intent.putExtra("type", "ClaimForm");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                                havePrint = true;
                            }
                        }
                    }

                }

                // Covers a null or empty document list as well as a list with no "ECLAIM" entry;
                // in these cases an error dialog with the "not found" message appears instead of a
                // web page.
                if(!havePrint) {
                    openTransactionFailDialog(context.getResources().getString(R.string.claim_form_is_not_found));
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDataMo(PolicyListClaimGarageHolder holder, ResponseGetClaimBeingProcessModel.Claim claim) {
        // Everything starts visible with "-" text and the cancel button hidden. The
        // approve-booking branches below hide sections and show the cancel button, so their
        // settings win because they run last.
        holder.getContentMo().setVisibility(View.VISIBLE);

        holder.getContentBtnMo().setVisibility(View.VISIBLE);
        holder.getTxtMoreDetailNmt().setVisibility(View.GONE);
        holder.getBtnCancel().setVisibility(View.GONE);

        holder.getContentGarage().setVisibility(View.VISIBLE);
        holder.getContentRepairDate().setVisibility(View.VISIBLE);
        holder.getContentPickUpDate().setVisibility(View.VISIBLE);
        holder.getContentVehicalNo().setVisibility(View.VISIBLE);
        holder.getContentRepairStatus().setVisibility(View.VISIBLE);

        // The shared status row is retitled because setDataNmt gives it a different label on
        // recycled holders.
        holder.getTxtRepairStatusTitle().setText(context.getResources().getString(R.string.repair_status));
        holder.getTxtClaimNo().setText("-");
        holder.getTxtCarLicense().setText("-");
        holder.getTxtRegisProvince().setText("-");
        holder.getTxtGarage().setText("-");
        holder.getTxtRepairDate().setText("-");
        holder.getTxtPickUpDate().setText("-");
        holder.getTxtVehicalNo().setText("-");
        // Status text is red unless stepCode is exactly "P07", which turns it green.
        holder.getTxtRepairStatus().setTextColor(context.getResources().getColor(R.color.color_red));

        if(!StringUtils.isBlank(claim.getStepCode())) {
            if (claim.getStepCode().equals("P07")) {
                holder.getTxtRepairStatus().setTextColor(context.getResources().getColor(R.color.color_green));
            }
        }

        if(!StringUtils.isBlank(claim.getClaimNoFormat())) {
            holder.getTxtClaimNo().setText(claim.getClaimNoFormat().trim());
        }
        if(!StringUtils.isBlank(claim.getLicenseNo())) {
            holder.getTxtCarLicense().setText(claim.getLicenseNo().trim());
        }
        if(!StringUtils.isBlank(claim.getLicenseProvinceDesc())) {
            holder.getTxtRegisProvince().setText(claim.getLicenseProvinceDesc().trim());
        }
        if(!StringUtils.isBlank(claim.getGarageDesc())) {
            holder.getTxtGarage().setText(claim.getGarageDesc().trim());
        }
        // Dates are reformatted for the selected locale. Setting the rows visible here has no
        // effect of its own, since they were made visible above and the booking branches may hide
        // them again.
        if(!StringUtils.isBlank(claim.getRepairDate())) {
            String date = PatternInput.changeFormatDateShow(claim.getRepairDate().trim(), localeSend);
            holder.getTxtRepairDate().setText(date);
            holder.getContentRepairDate().setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isBlank(claim.getTakenDate())) {
            String date = PatternInput.changeFormatDateShow(claim.getTakenDate().trim(), localeSend);
            holder.getTxtPickUpDate().setText(date);
            holder.getContentPickUpDate().setVisibility(View.VISIBLE);
        }
        if(!StringUtils.isBlank(claim.getControlNo())) {
            holder.getTxtVehicalNo().setText(claim.getControlNo().trim());
            holder.getContentVehicalNo().setVisibility(View.VISIBLE);
        }

        // No booking decision yet but a garage already chosen: the status line says the claim
        // waits for the garage to confirm.
        if(StringUtils.isBlank(claim.getApproveBookingFlag())) {
            if (!StringUtils.isBlank(claim.getGarageCode())) {
                holder.getTxtRepairStatus().setText(context.getResources().getString(R.string.wait_for_garage_confirm));
            }
        }

        // The "next" flags stored on the model here decide what the buttons do when tapped.
        // Combinations not listed below, such as flag "Y" with a step other than P06 or P07, leave
        // both flags and the button texts as they were.
        if(!StringUtils.isBlank(claim.getApproveBookingFlag())) {
            if (claim.getApproveBookingFlag().equals("N")) {
                holder.getBtnOk().setText(context.getResources().getString(R.string.choose_garage_or_department));
                // Booking refused ("N"): the card shrinks to the basic claim data, and the buttons
                // offer choosing another garage and the claim form.
                claim.setNextOkFlag("garage");

                holder.getContentGarage().setVisibility(View.GONE);
                holder.getContentRepairDate().setVisibility(View.GONE);
                holder.getContentPickUpDate().setVisibility(View.GONE);
                holder.getContentVehicalNo().setVisibility(View.GONE);
                holder.getContentRepairStatus().setVisibility(View.GONE);

                holder.getBtnCancel().setVisibility(View.VISIBLE);
                holder.getBtnCancel().setText(context.getResources().getString(R.string.claim_form));
                claim.setNextCancelFlag("claim form");
            } else if (claim.getApproveBookingFlag().equals("Y")) {
                if(!StringUtils.isBlank(claim.getStepCode())) {
                    // P06 means tracking: OK opens repair-status tracking, and the cancel button
                    // stays hidden.
                    if (claim.getStepCode().equals("P06")) {
                        holder.getBtnOk().setText(context.getResources().getString(R.string.repair_status_tracking));
                        claim.setNextOkFlag("status");

                        holder.getContentRepairDate().setVisibility(View.VISIBLE);
                        holder.getContentPickUpDate().setVisibility(View.VISIBLE);
                        holder.getContentVehicalNo().setVisibility(View.VISIBLE);
                    } else if (claim.getStepCode().equals("P07")) {
                        holder.getBtnCancel().setVisibility(View.VISIBLE);
                        holder.getBtnCancel().setText(context.getResources().getString(R.string.satisfaction_assessment));
                        claim.setNextCancelFlag("assessment");

                        if(!StringUtils.isBlank(claim.getAssessmentGarageFlag())) {
                            if(claim.getAssessmentGarageFlag().equals("Y")) {
                                holder.getBtnCancel().setVisibility(View.GONE);
                            }
                        }

                        holder.getBtnOk().setText(context.getResources().getString(R.string.repair_history));
                        claim.setNextOkFlag("history");

                        holder.getContentRepairDate().setVisibility(View.VISIBLE);
                        holder.getContentPickUpDate().setVisibility(View.VISIBLE);
                        holder.getContentVehicalNo().setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Blank approveBookingFlag: with a garage code the claim is waiting on the garage, so
            // OK offers cancelling it. Without one, no garage has been chosen yet, so OK offers
            // choosing one.
            if(!StringUtils.isBlank(claim.getGarageCode())) {
                holder.getBtnOk().setText(context.getResources().getString(R.string.cancel_garage_or_department));
                claim.setNextOkFlag("cancel");

                holder.getContentRepairDate().setVisibility(View.GONE);
                holder.getContentPickUpDate().setVisibility(View.GONE);
                holder.getContentVehicalNo().setVisibility(View.GONE);

                holder.getBtnCancel().setVisibility(View.VISIBLE);
                holder.getBtnCancel().setText(context.getResources().getString(R.string.claim_form));
                claim.setNextCancelFlag("claim form");
            } else {
                holder.getBtnOk().setText(context.getResources().getString(R.string.choose_garage_or_department));
                claim.setNextOkFlag("garage");

                holder.getContentGarage().setVisibility(View.GONE);
                holder.getContentRepairDate().setVisibility(View.GONE);
                holder.getContentPickUpDate().setVisibility(View.GONE);
                holder.getContentVehicalNo().setVisibility(View.GONE);
                holder.getContentRepairStatus().setVisibility(View.GONE);

                holder.getBtnCancel().setVisibility(View.VISIBLE);
                holder.getBtnCancel().setText(context.getResources().getString(R.string.claim_form));
                claim.setNextCancelFlag("claim form");
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void setDataNmt(PolicyListClaimGarageHolder holder, ResponseGetClaimBeingProcessModel.Claim claim) {
        // The non-motor layout uses the "more detail" link instead of a button row. Its optional
        // rows (hospital, location, travel dates) start hidden and are shown per product below.
        holder.getContentNmt().setVisibility(View.VISIBLE);

        holder.getContentBtnNmt().setVisibility(View.GONE);

        holder.getTxtMoreDetailNmt().setVisibility(View.VISIBLE);

        holder.getContentHospitalNmt().setVisibility(View.GONE);
        holder.getContentLocationNmt().setVisibility(View.GONE);
        holder.getContentStartTravelNmt().setVisibility(View.GONE);
        holder.getContentEndTravelNmt().setVisibility(View.GONE);

        // Each text field defaults to "-" so a recycled holder never shows another claim's data
        // when this claim's field is blank.
        holder.getTxtRepairStatusTitle().setText(context.getResources().getString(R.string.claim_status));

        holder.getTxtProductNmt().setText("-");
        holder.getTxtPackageNmt().setText("-");
        holder.getTxtClaimNoNmt().setText("-");
        holder.getTxtPolicyNoNmt().setText("-");
        holder.getTxtInsurerNmt().setText("-");
        holder.getTxtHospitalNmt().setText("-");
        holder.getTxtLocationNmt().setText("-");
        holder.getTxtClaimDateNmt().setText("-");
        holder.getTxtApproveDateNmt().setText("-");
        holder.getTxtRepairStatus().setText("-");

        // Green by default. Red when claimStatusCode is "002", "004" or "006", or when
        // cancelStatus is "C"; either condition alone is enough.
        holder.getTxtRepairStatus().setTextColor(context.getResources().getColor(R.color.color_green));
        if(!StringUtils.isBlank(claim.getClaimStatusCode())) {
            if (claim.getClaimStatusCode().equals("002")
                    || claim.getClaimStatusCode().equals("004")
                    || claim.getClaimStatusCode().equals("006")) {
                holder.getTxtRepairStatus().setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }
        if(!StringUtils.isBlank(claim.getCancelStatus())) {
            if (claim.getCancelStatus().equals("C")) {
                holder.getTxtRepairStatus().setTextColor(context.getResources().getColor(R.color.color_red));
            }
        }

        if(!StringUtils.isBlank(claim.getClaimProductDesc())) {
            holder.getTxtProductNmt().setText(claim.getClaimProductDesc().trim());
        }

        if(!StringUtils.isBlank(claim.getCampaignName())) {
            holder.getTxtPackageNmt().setText(claim.getCampaignName().trim());
        }

        if(!StringUtils.isBlank(claim.getClaimNoFormat())) {
            holder.getTxtClaimNoNmt().setText(claim.getClaimNoFormat().trim());
        }

        if(!StringUtils.isBlank(claim.getPolicyNoFormat())) {
            holder.getTxtPolicyNoNmt().setText(claim.getPolicyNoFormat());
        }

        // Joins first and last name with one space when both are present, and uses whichever one
        // is present when only one is. For example "Ann" and "Lee" give "Ann Lee", and "" with
        // "Lee" gives "Lee". With both blank the "-" default stays.
        String name = "";
        if(!StringUtils.isBlank(claim.getFirstName())) {
            name = claim.getFirstName().trim();
        }
        if(!StringUtils.isBlank(claim.getLastName())) {
            if(!StringUtils.isBlank(name)) {
                name = name + " " + claim.getLastName().trim();
            } else {
                name = claim.getLastName().trim();
            }
        }

        if(!StringUtils.isBlank(name)) {
            holder.getTxtInsurerNmt().setText(name);
        }

        // "FR" shows the location row (assethouseNo) and, at step P05, the non-motor button; "TA"
        // shows travel start and end dates plus hospital; every other product shows only the
        // hospital row.
        if(claim.getClaimProduct().equals("FR")) {
            holder.getContentLocationNmt().setVisibility(View.VISIBLE);
            if(!StringUtils.isBlank(claim.getAssethouseNo())) {
                holder.getTxtLocationNmt().setText(claim.getAssethouseNo().trim());
            }

            if(!StringUtils.isBlank(claim.getStepCode())) {
                if (claim.getStepCode().equals("P05")) {
                    holder.getBtnNmt().setVisibility(View.VISIBLE);
                }
            }

        } else if(claim.getClaimProduct().equals("TA")) {
            holder.getContentStartTravelNmt().setVisibility(View.VISIBLE);
            holder.getContentEndTravelNmt().setVisibility(View.VISIBLE);
            holder.getContentHospitalNmt().setVisibility(View.VISIBLE);
            // Effective and expiry dates are passed to the formatter without trimming, unlike the
            // motor dates.
            if(!StringUtils.isBlank(claim.getEffectiveDate())) {
                String date = PatternInput.changeFormatDateShow(claim.getEffectiveDate(), localeSend);
                holder.getTxtStartTravelNmt().setText(date);
            }
            if(!StringUtils.isBlank(claim.getExpiryDate())) {
                String date = PatternInput.changeFormatDateShow(claim.getExpiryDate(), localeSend);
                holder.getTxtEndTravelNmt().setText(date);
            }
            if(!StringUtils.isBlank(claim.getHospitalName())) {
                holder.getTxtHospitalNmt().setText(claim.getHospitalName().trim());
            }
        } else {
            holder.getContentHospitalNmt().setVisibility(View.VISIBLE);
            if(!StringUtils.isBlank(claim.getHospitalName())) {
                holder.getTxtHospitalNmt().setText(claim.getHospitalName().trim());
            }
        }

        if(!StringUtils.isBlank(claim.getNoticeDate())) {
            String date = PatternInput.changeFormatDateShow(claim.getNoticeDate(), localeSend);
            holder.getTxtClaimDateNmt().setText(date);
        }
        if(!StringUtils.isBlank(claim.getApproveDate())) {
            String date = PatternInput.changeFormatDateShow(claim.getApproveDate(), localeSend);
            holder.getTxtApproveDateNmt().setText(date);
        }

        // Compared with the literal first so that a null stepCode is handled without an exception.
        // At P02 the status shows cxpStatus, but falls back to claimStatus for the red status
        // codes 002, 004 and 006.
        if("P02".equals(claim.getStepCode())) {
            holder.getTxtRepairStatus().setText(claim.getCxpStatus());
            if(!StringUtils.isBlank(claim.getClaimStatusCode())) {
                if (claim.getClaimStatusCode().equals("002")
                        || claim.getClaimStatusCode().equals("004")
                        || claim.getClaimStatusCode().equals("006")) {
                    holder.getTxtRepairStatus().setText(claim.getClaimStatus());
                }
            }
        } else {
            // Outside P02, claimStatus replaces the "-" default only when it is not blank.
            if(!StringUtils.isBlank(claim.getClaimStatus())) {
                holder.getTxtRepairStatus().setText(claim.getClaimStatus());
            }
        }
    }

    /**
     * Sends the read state for one notice number. Nothing is retried, and the result is only
     * logged; the local flag has already been set to "Y" either way.
     */
    private void updateReadFlag(String noticeNo) {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<Void> call = service.updateReadFlagClaim(Authorization, noticeNo);
        // log only the url so the bearer token never reaches the log
        Log.e("updateReadFlag", call.request().url().toString());

        // enqueue runs the request off the main thread and calls back later, so the click handler
        // returns at once and redraws the list without waiting.
        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                // Only the HTTP status message is logged; a non-success response is not treated
                // differently from success.
                Log.e("onResponse", response.message());
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * The message is passed through the fragment's argument bundle under "resultDesc". The
     * activity is cast to AppCompatActivity to reach its fragment manager, so a plain Activity
     * here would throw ClassCastException.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Shown when several pending claims share the same vehicle. The list position goes into the
     * dialog arguments with "from" set to "adapter".
     */
    private void openSelectChoiceDialog(int position) {
        SelectChoiceClaimDialog dialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", "chooseMultiClaim");
        bundle.putString("from", "adapter");
        bundle.putInt("position", position);
        dialog.setArguments(bundle);
        dialog.show(((AppCompatActivity)activity).getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * All values go over as intent extras. assessmentFlag may be null, and the form code tells the
     * surveyor and garage assessments apart.
     */
    private void goToRating(String assessmentFormCode, String assessmentFlag, String claimNo, String noticeNo, String stepCode) {
        Intent intent = new Intent(context, RatingStaffClaimActivity.class);
        intent.putExtra("assessmentFormCode", assessmentFormCode);
        intent.putExtra("claimNo", claimNo);
        intent.putExtra("noticeNo", noticeNo);
        intent.putExtra("stepCode", stepCode);
        intent.putExtra("assessmentFlag", assessmentFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Counts the list entries that are still open for a garage choice and carry this licence and
     * province key. The tapped claim counts itself, so a result over 1 means at least one other
     * claim has the same vehicle. For example, two blank-flag, blank-garage claims keyed "123410"
     * give countSame 2 and return true.
     */
    private boolean checkHaveSameLicense(String licenseNoAndProvince) {
        boolean result = false;
        int countSame = 0;
        for(int i = 0; i < claimList.size(); i++) {
            // An entry counts when approveBookingFlag and garageCode are both blank. In Java a
            // null licence and a null province join to "nullnull", so such entries can still match
            // one another.
            if(StringUtils.isBlank(claimList.get(i).getApproveBookingFlag()) && StringUtils.isBlank(claimList.get(i).getGarageCode())) {
                if(!StringUtils.isBlank(licenseNoAndProvince)) {
                    if(licenseNoAndProvince.equals(claimList.get(i).getLicenseNo() + claimList.get(i).getLicenseProvince())) {
                        countSame = countSame + 1;
                    }
                }
            }

            // The second kind of open entry has both values present, with the booking refused
            // ("N").
            if(!StringUtils.isBlank(claimList.get(i).getApproveBookingFlag()) && !StringUtils.isBlank(claimList.get(i).getGarageCode())) {
                if(claimList.get(i).getApproveBookingFlag().equals("N")) {
                    if(!StringUtils.isBlank(licenseNoAndProvince)) {
                        if(licenseNoAndProvince.equals(claimList.get(i).getLicenseNo() + claimList.get(i).getLicenseProvince())) {
                            countSame = countSame + 1;
                        }
                    }
                }
            }
        }

        // A result of 1 means only the tapped claim matched, and anything over 1 means a shared
        // vehicle.
        if(countSame > 1) {
            result = true;
        }

        return result;
    }

    /**
     * The claim is saved into SingletonClaim before the activity starts.
     */
    private void goToTrackingStatusClaim(int position) {
        setTrackingStatusClaim(position);
        Intent intent = new Intent(context, ClaimTrackingStatusActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Stores the claim object itself from the list, not a copy made here.
     */
    private void setTrackingStatusClaim(int position) {
        SingletonClaim.getInstance();
        SingletonClaim.saveClaimTrackingStatusModel(claimList.get(position));
    }

    /**
     * Stores the single-claim selection before the garage search screen starts.
     */
    private void goToChooseGarage(int position) {
        setSingleClaimNo(position);

        Intent intent = new Intent(context, SearchGarageClaimActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Clears the multi-claim selection first, so a choice left from an earlier multi-claim flow is
     * not used along with this one.
     */
    private void setSingleClaimNo(int position) {
        // save for choose multi list
        SingletonClaim.getInstance();
        SingletonClaim.clearClaimForChooseMultiList();

        // save for appoint list
        List<ResponseGetClaimBeingProcessModel.Claim> multiList = new ArrayList<>();
        // A new one-element list, so the stored appoint list holds just the tapped claim.
        multiList.add(claimList.get(position));

        SingletonClaim.getInstance();
        SingletonClaim.saveClaimChooseForAppointList(multiList);
    }

    private void goToChooseClaimNo(int position) {
        setMultiClaimNo(position);

        Intent intent = new Intent(context, ChooseMultiClaimActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void setMultiClaimNo(int position) {
        List<ResponseGetClaimBeingProcessModel.Claim> multiList = new ArrayList<>();
        List<ResponseGetClaimBeingProcessModel.Claim> tempClaimList = new ArrayList<>();
        tempClaimList.addAll(claimList);
        String licenseNoAndProvince = tempClaimList.get(position).getLicenseNo() + tempClaimList.get(position).getLicenseProvince();

        for(int i = 0; i < tempClaimList.size(); i++) {
            if(StringUtils.isBlank(tempClaimList.get(i).getApproveBookingFlag()) && StringUtils.isBlank(tempClaimList.get(i).getGarageCode())) {
                if(licenseNoAndProvince.equals(tempClaimList.get(i).getLicenseNo() + tempClaimList.get(i).getLicenseProvince())) {
                    if(position == i) {
                        tempClaimList.get(i).setSelected("Y");
                    } else {
                        tempClaimList.get(i).setSelected(null);
                    }
                    multiList.add(tempClaimList.get(i));
                }
            }

            if(!StringUtils.isBlank(tempClaimList.get(i).getApproveBookingFlag()) && !StringUtils.isBlank(tempClaimList.get(i).getGarageCode())) {
                if(tempClaimList.get(i).getApproveBookingFlag().equals("N")) {
                    if(licenseNoAndProvince.equals(tempClaimList.get(i).getLicenseNo() + tempClaimList.get(i).getLicenseProvince())) {
                        if(position == i) {
                            tempClaimList.get(i).setSelected("Y");
                        } else {
                            tempClaimList.get(i).setSelected(null);
                        }
                        multiList.add(tempClaimList.get(i));
                    }
                }
            }
        }

        // save for choose multi list
        SingletonClaim.getInstance();
        SingletonClaim.saveClaimForChooseMultiList(multiList);

        Gson gson = new Gson();
        Log.e("multiList", gson.toJson(multiList));

        SingletonClaim.getInstance();
        Log.e("multiList", gson.toJson(SingletonClaim.getClaimForChooseMultiList()));
    }

    /**
     * Uses the activity's startActivityForResult with CANCEL_APPOINT_GARAGE, so the answer is
     * returned to the host activity, not to this adapter. Position and claim number go along for
     * that handler.
     */
    private void goToCancelRepair(int position) {
        Intent intent = new Intent(context, SelectChoiceClaimDialogActivity.class);
        intent.putExtra("from", "PolicyListClaimGarage");
        intent.putExtra("title", context.getResources().getString(R.string.do_you_want_to_cancel_repair_garage));
        intent.putExtra("position", position);
        intent.putExtra("claimNo", claimList.get(position).getClaimNo());
        // No FLAG_ACTIVITY_NEW_TASK here: the launch goes through the activity itself, and a
        // result can only come back to the activity that asked for it.
        activity.startActivityForResult(intent, PolicyListClaimGarageActivity.CANCEL_APPOINT_GARAGE);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list.
        return claimList == null ? 0:claimList.size();
    }

    /**
     * The language code and access token default to empty strings when their keys are missing from
     * the default preferences.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getResources().getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(context.getResources().getString(R.string.access_token), "");
        // The header value is rebuilt on every call, so a token refreshed in preferences is picked
        // up on the next bind.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped. Any other value leaves localeSend unchanged: null before
        // the first match, or the last matched locale after that.
        if(langSelected.equals("th")) {
            localeSend = "TH";
        } else if(langSelected.equals("en")) {
            localeSend = "EN";
        }
    }
}
