/*
 * Shows tracking records as expandable cards and turns a tap on a card's continue button into a
 * resume flow for its product code (MO, TA, PA, HI or FR). Each flow chains asynchronous Retrofit
 * calls: it fetches the saved draft, copies its parts into that product's singleton store (and
 * SessionRenew for renewals), may load attachments, premium packages or old-policy data, and then
 * opens the next screen. While a flow runs, the host window is untouchable and a progress view
 * shows; error branches clear both and open a TransactionFailDialog. The context is cast to
 * TrackingActivity throughout, and each bind refreshes the token and locale fields the calls use.
 */
package th.co.valrobex.smkall.tracking.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailBySelfActivity;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailForStaffActivity;
import th.co.valrobex.smkall.carinspec.activity.ChooseChanelCarInActivity;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.BackToQuotationDialogActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailFRModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailHIModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailPAModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.ta.activity.PurchaseOrderTAActivity;
import th.co.valrobex.smkall.ta.activity.QuotationTAActivity;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestCompareTAModel;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponseMenuTaModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;
import th.co.valrobex.smkall.tracking.activity.TrackingStatusActivity;
import th.co.valrobex.smkall.tracking.fragment.TrackingPolicyFragment;
import th.co.valrobex.smkall.tracking.holder.TrackingPolicyHolder;
import th.co.valrobex.smkall.tracking.model.ResponseTrackingPolicyModel;

/**
 * onBindViewHolder both formats a row and installs its three click listeners, and every private
 * method below is reached, directly or through another private method, only from those listeners.
 * The network methods do not take the token or locale as arguments; they read the instance fields
 * that the latest bind filled.
 */
public class TrackingPolicyAdapter extends RecyclerView.Adapter<TrackingPolicyHolder> {
    /**
     * The adapter does not copy this list. The card tap writes readFlag and openFlag into these
     * records and then re-binds, so the records themselves carry each row's read and expanded
     * state across recycling.
     */
    private List<ResponseTrackingPolicyModel.Tracking> policyList;
    /**
     * Must be a TrackingActivity, because progress, window flags, the fragment manager for dialogs
     * and startActivityForResult all cast it to that class or to Activity. A plain Context would
     * fail at the first cast.
     */
    private Context context;
    private SharedPreferences sharedPreferences;
    /**
     * Read from default shared preferences by initLanguage on every bind. It is only used to build
     * Authorization.
     */
    private String accessToken;
    /**
     * The Retrofit API proxy. Each network method recreates it from
     * ApiService.getRetrofitInstance() just before enqueuing, so no method depends on an earlier
     * one having set it.
     */
    private Interface service;
    /**
     * Language code from preferences. 'th' switches the row date to the Buddhist-era year and
     * makes checkLocaleSelected send 'TH'.
     */
    private String langSelected;
    /**
     * Locale value passed with most calls: 'TH' or 'EN' as set by checkLocaleSelected. For any
     * other language it keeps its previous value, which is null before any known language is read.
     */
    private String localeSend;
    /**
     * Header value formed as "bearer " plus the stored token. It is rebuilt on every bind, so a
     * call started from a listener uses whatever the most recent bind stored.
     */
    private String Authorization;

    /**
     * Keeps the list and context as given. Token, language and locale stay unset until the first
     * onBindViewHolder calls initLanguage and checkLocaleSelected, so no network method should run
     * before a bind.
     */
    public TrackingPolicyAdapter(List<ResponseTrackingPolicyModel.Tracking> policyList, Context context) {
        this.policyList = policyList;
        this.context = context;
    }

    @Override
    public TrackingPolicyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, because the RecyclerView attaches holder views itself;
        // parent is passed only so the item's layout params resolve against it.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tracking_policy, parent, false);
        TrackingPolicyHolder holder = new TrackingPolicyHolder(v);

        return holder;
    }

    /**
     * Each bind first resets every view property that some row may change (card background, button
     * enabled state and colours, button and detail-line visibility), then applies this row's
     * rules. Recycled holders would otherwise keep another row's state.
     */
    @Override
    public void onBindViewHolder(TrackingPolicyHolder holder, int position) {
        // Held final so the three anonymous listeners below capture this row's record. Their
        // writes through policyList.get(position) use the bind-time position.
        final ResponseTrackingPolicyModel.Tracking dao = policyList.get(position);

        final String carLicense;
        final String provinceLicense;

        // The default bordered background is set before the unread check, so a recycled holder
        // that last showed an unread row goes back to the plain border.
        holder.getCardTitle().setBackground(context.getResources().getDrawable(R.drawable.shape_white_stroke_grey));


        // Only a readFlag of exactly "N" gives the unread shape. Null, blank or any other value
        // keeps the default border set just above.
        if (!StringUtils.isBlank(dao.getReadFlag())) {
            if (dao.getReadFlag().equals("N")) {
                holder.getCardTitle().setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
            }
        }


        holder.getTxtStatusHead().setText(dao.getApplicationDesc());

        // Reading preferences on every bind keeps langSelected current for the date format below.
        // It also keeps Authorization and localeSend current for any call a listener on this row
        // starts later.
        initLanguage();
        checkLocaleSelected();
        // The date is cleared first, so a recycled holder never keeps another row's date when this
        // row's tracking date is blank.
        holder.getTxtDate().setText("");
        if (!StringUtils.isBlank(dao.getTrackingDateStr())) {
            if (langSelected.equals("th")) {
                // Buddhist era year
                String[] strDateSplit = dao.getTrackingDateStr().split("/");
                // Splits on '/' and expects three parts with a numeric third part, which is taken
                // as the year. The year part gets 543 added, so a year part of 2000 shows as 2543;
                // day and month pass through unchanged.
                holder.getTxtDate().setText(strDateSplit[0] + "/" + strDateSplit[1] + "/" + String.valueOf(Integer.parseInt(strDateSplit[2]) + 543));
            } else {
                // For every language except "th" the server's date string is shown unchanged.
                holder.getTxtDate().setText(dao.getTrackingDateStr());
            }
        }


        // A blank quotation number shows "-". The order number just below follows the same
        // placeholder rule.
        if (!StringUtils.isBlank(dao.getQuotationNo())) {
            holder.getTxtQuotationNo().setText(dao.getQuotationNo());
        } else {
            holder.getTxtQuotationNo().setText("-");
        }

        if (!StringUtils.isBlank(dao.getAppNo())) {
            holder.getTxtOrderNo().setText(dao.getAppNo());
        } else {
            holder.getTxtOrderNo().setText("-");
        }

        if (!StringUtils.isBlank(dao.getProductDesc())) {
            holder.getTxtTypeInsureDetail().setText(dao.getProductDesc());
        } else {
            holder.getTxtTypeInsureDetail().setText(dao.getProductDesc());
        }

        // License and province are trimmed and kept as empty strings when blank, so the car-number
        // text after the product branches can test both parts together.
        if (!StringUtils.isBlank(dao.getCarLicense())) {
            carLicense = dao.getCarLicense().trim();
        } else {
            carLicense = "";
        }

        if (!StringUtils.isBlank(dao.getProvinceLicense())) {
            provinceLicense = dao.getProvinceLicense().trim();
        } else {
            provinceLicense = "";
        }

        // The enabled blue button is the default state. Only rows whose isActive is "C" switch to
        // the disabled drawable, and the text colour is white in both states.
        holder.getBtnContinue().setEnabled(true);
        holder.getBtnContinue().setBackground(context.getDrawable(R.drawable.shape_blue));
        holder.getBtnContinue().setTextColor(context.getResources().getColor(R.color.color_white));
        if(!StringUtils.isBlank(dao.getIsActive())){
            if(dao.getIsActive().equals("C")){
                holder.getBtnContinue().setEnabled(false);
                holder.getBtnContinue().setBackground(context.getDrawable(R.drawable.shape_blue_disable));
                holder.getBtnContinue().setTextColor(context.getResources().getColor(R.color.color_white));
            }
        }

        // Defaults before the product branches: continue visible and the asset house-number line
        // hidden. Only the FR branch shows that line, and each branch may hide the button.
        holder.getBtnContinue().setVisibility(View.VISIBLE);
        holder.getContentAssetHouseNo().setVisibility(View.GONE);
        //MO--------------------------------------------------------------------------------------------------------
        if (dao.getProductCode().equals("MO")) {
            // MO reuses the tracking date as its coverage text and shows the car-number line while
            // hiding the insured and coverage-date lines.
            holder.getTxtCoverageDetail().setText(dao.getTrackingDateStr());

            holder.getContentCarNo().setVisibility(View.VISIBLE);
            holder.getContentInsurer().setVisibility(View.GONE);
            holder.getContentDateCoverage().setVisibility(View.GONE);

            // For MO only step P05 hides the continue button. Other steps keep it visible.
            if (dao.getCurrentStep().equals("P05")) { //ปุ่มต่ออายุ
                holder.getBtnContinue().setVisibility(View.GONE);
            }

            if(!StringUtils.isBlank(dao.getIsActive())){
                if(dao.getIsActive().equals("C")){ //ปิดระบบ ปุ่มต่ออายุ
                    holder.getBtnContinue().setEnabled(false);
                    holder.getBtnContinue().setBackground(context.getDrawable(R.drawable.shape_blue_disable));
                    holder.getBtnContinue().setTextColor(context.getResources().getColor(R.color.color_white));
                }
            }
            //TA--------------------------------------------------------------------------------------------------------
        } else if (dao.getProductCode().equals("TA")) {
            // TA's coverage text joins the departure and return strings with " - ". Only the
            // coverage-date line is shown for TA.
            holder.getTxtCoverageDetail().setText(dao.getDepartureDateStr() + " - " + dao.getReturnDateStr());

            holder.getContentCarNo().setVisibility(View.GONE);
            holder.getContentInsurer().setVisibility(View.GONE);
            holder.getContentDateCoverage().setVisibility(View.VISIBLE);

            // TA keeps continue visible only at steps P02 and P03, the two steps its branch in the
            // continue listener acts on. Every other step hides the button.
            if (!dao.getCurrentStep().equals("P02") && !dao.getCurrentStep().equals("P03")) {
                holder.getBtnContinue().setVisibility(View.GONE);
            }
            //PA--------------------------------------------------------------------------------------------------------
        } else if (dao.getProductCode().equals("PA")) {
            // The insured name is shown only when both name and surname are non-blank; if either
            // is missing the line shows "-". HI and FR below use the same rule.
            if (!StringUtils.isBlank(dao.getCusName()) && !StringUtils.isBlank(dao.getCusSurname())) {
                holder.getTxtInsureDetail().setText(dao.getCusName() + " " + dao.getCusSurname());
            } else {
                holder.getTxtInsureDetail().setText("-");
            }
            holder.getContentCarNo().setVisibility(View.GONE);
            holder.getContentInsurer().setVisibility(View.VISIBLE);
            holder.getContentDateCoverage().setVisibility(View.GONE);

            // PA at P03 keeps continue only when approveStatus is blank or "APPROVE". At P02 only
            // "REJECT" hides it. Every other step hides it. For example, P03 with any other status
            // hides the button, while P02 with that same status shows it.
            if(dao.getCurrentStep().equals("P03")){
                if(!StringUtils.isBlank(dao.getApproveStatus())){
                    if(dao.getApproveStatus().equals("APPROVE")){
                        holder.getBtnContinue().setVisibility(View.VISIBLE);
                    }else{
                        holder.getBtnContinue().setVisibility(View.GONE);
                    }
                }else{
                    holder.getBtnContinue().setVisibility(View.VISIBLE);
                }
            }else if(dao.getCurrentStep().equals("P02")){
                if(!StringUtils.isBlank(dao.getApproveStatus())){
                    if(dao.getApproveStatus().equals("REJECT")){
                        holder.getBtnContinue().setVisibility(View.GONE);
                    }else{
                        holder.getBtnContinue().setVisibility(View.VISIBLE);
                    }
                }else {
                    holder.getBtnContinue().setVisibility(View.VISIBLE);
                }
            }else{
                holder.getBtnContinue().setVisibility(View.GONE);
            }

            //HI--------------------------------------------------------------------------------------------------------
        } else if (dao.getProductCode().equals("HI")) {
            if (!StringUtils.isBlank(dao.getCusName()) && !StringUtils.isBlank(dao.getCusSurname())) {
                holder.getTxtInsureDetail().setText(dao.getCusName() + " " + dao.getCusSurname());
            } else {
                holder.getTxtInsureDetail().setText("-");
            }
            // HI shows the insured line like PA but no car or coverage-date line. Its only step
            // rule is the P05 hide below.
            holder.getContentCarNo().setVisibility(View.GONE);
            holder.getContentInsurer().setVisibility(View.VISIBLE);
            holder.getContentDateCoverage().setVisibility(View.GONE);

            // HI hides the continue button only at P05. Other steps keep it visible.
            if (dao.getCurrentStep().equals("P05")) {
                holder.getBtnContinue().setVisibility(View.GONE);
            }
            //FR--------------------------------------------------------------------------------------------------------
        } else if (dao.getProductCode().equals("FR")) {
            if (!StringUtils.isBlank(dao.getCusName()) && !StringUtils.isBlank(dao.getCusSurname())) {
                holder.getTxtInsureDetail().setText(dao.getCusName() + " " + dao.getCusSurname());
            } else {
                holder.getTxtInsureDetail().setText("-");
            }
            // FR hides the car, insured and coverage-date lines and shows only the asset
            // house-number line. That line's text is filled after the branches from assethouseNo.
            holder.getContentCarNo().setVisibility(View.GONE);
            holder.getContentInsurer().setVisibility(View.GONE);
            holder.getContentDateCoverage().setVisibility(View.GONE);
            holder.getContentAssetHouseNo().setVisibility(View.VISIBLE);

            // FR at P02 hides continue only for approveStatus "REJECT"; a blank status keeps it.
            // P05 hides it, and every other FR step leaves the default visible button.
            if (dao.getCurrentStep().equals("P02")) {
                if(!StringUtils.isBlank(dao.getApproveStatus())){
                    if(dao.getApproveStatus().equals("REJECT")){
                        holder.getBtnContinue().setVisibility(View.GONE);
                    }else{
                        holder.getBtnContinue().setVisibility(View.VISIBLE);
                    }
                }else{
                    holder.getBtnContinue().setVisibility(View.VISIBLE);
                }
            } else if (dao.getCurrentStep().equals("P05")) {
                holder.getBtnContinue().setVisibility(View.GONE);
            }

            // This inactive check runs after FR's visibility rules, so an inactive row at a
            // visible step shows a disabled button rather than none.
            if (!StringUtils.isBlank(dao.getIsActive())) { //ปิดระบบ ปุ่มต่ออายุ
                if (dao.getIsActive().equals("C")) {
                    holder.getBtnContinue().setEnabled(false);
                    holder.getBtnContinue().setBackground(context.getDrawable(R.drawable.shape_blue_disable));
                    holder.getBtnContinue().setTextColor(context.getResources().getColor(R.color.color_white));
                }
            }
        }
        //End Mapping Data--------------------

        if (StringUtils.isBlank(carLicense) && StringUtils.isBlank(provinceLicense)) {
            holder.getTxtCarNoDetail().setText("-");
        } else {
            holder.getTxtCarNoDetail().setText(carLicense + " " + provinceLicense);
        }

        // Step description is copied as given by the server, with no placeholder for blank values.
        holder.getTxtStatusDetail().setText(dao.getStepDesc());

        if (StringUtils.isBlank(carLicense) && StringUtils.isBlank(provinceLicense)) {
            holder.getTxtCarNoDetail().setText("-");
        } else {
            holder.getTxtCarNoDetail().setText(carLicense + " " + provinceLicense);
        }

        holder.getTxtStatusDetail().setText(dao.getStepDesc());


        // openFlag is the expand state kept on the record itself, so it survives recycling. Any
        // non-blank value shows the detail card, and null or blank hides it.
        if (!StringUtils.isBlank(policyList.get(position).getOpenFlag())) {
            holder.getCardDetail().setVisibility(View.VISIBLE);
        } else {
            holder.getCardDetail().setVisibility(View.GONE);
        }

        // The asset house number falls back to "-" when blank. Only the FR branch makes this line
        // visible, but the text is set for every row.
        if (!StringUtils.isBlank(policyList.get(position).getAssethouseNo())) {
            holder.getTxtAssetHouseNoDetail().setText(policyList.get(position).getAssethouseNo());
        } else {
            holder.getTxtAssetHouseNoDetail().setText("-");
        }


        // A tap on the card title does two things in order: it marks an unread row as read, then
        // toggles this row's expansion and re-binds.
        holder.getCardTitle().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//Open Details

                // An unread row is marked "Y" in both the fragment's static list and this
                // adapter's list. The server is told only when the record has a notification
                // number; otherwise the change is local.
                if (!StringUtils.isBlank(dao.getReadFlag())) {
                    if (dao.getReadFlag().equals("N")) {
                        // Indexed by the same position as this adapter's list, so the fragment's
                        // static list must hold the same records in the same order.
                        TrackingPolicyFragment.policyList.get(position).setReadFlag("Y");
                        policyList.get(position).setReadFlag("Y");
                        if (!StringUtils.isBlank(policyList.get(position).getNotificationNo())) {
                            updateReadFlag(policyList.get(position).getNotificationNo());
                        }
                    }
                }

                // Toggles by what is currently on screen: a hidden detail card sets openFlag "Y",
                // and a shown one clears it to null. The bind code then reads openFlag to decide
                // visibility.
                if (holder.getCardDetail().getVisibility() == View.GONE) {
                    policyList.get(position).setOpenFlag("Y");
                } else {//Close Detail
                    policyList.get(position).setOpenFlag(null);
                }
                // Re-binds every row so the new read and open flags show. Every row's listeners
                // are rebuilt in the same pass.
                notifyDataSetChanged();
            }
        });


        holder.getTxtMore().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status screen receives the row's identifiers and status codes as string
                // extras. A null field is put as a null extra rather than being skipped.
                Intent intent = new Intent(context, TrackingStatusActivity.class);
                intent.putExtra("quotationNo", dao.getQuotationNo());
                intent.putExtra("appNo", dao.getAppNo());

                intent.putExtra("currentStep", dao.getCurrentStep());
                intent.putExtra("isActive", dao.getIsActive());
                intent.putExtra("productCode", dao.getProductCode());
                intent.putExtra("statusCode", dao.getStatusCode());
                intent.putExtra("approveStatus", dao.getApproveStatus());
                intent.putExtra("planType", dao.getPlanType());

                context.startActivity(intent);
            }
        });


        // Dispatches on product code and current step. Any combination without a branch below does
        // nothing on tap, even when the button is visible.
        holder.getBtnContinue().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //MO----------------------------------------------
                if (dao.getProductCode().equals("MO")) {
                    // matches() takes a regular expression, but literals like "P02" contain no
                    // special characters, so here it acts as whole-string equality with the step.
                    if (dao.getCurrentStep().matches("P02")) {
                        // isCloseCallStaff becomes true only for statusCode "W" or "A". A blank or
                        // any other status leaves it false for the quotation screen.
                        boolean isCloseCallStaff = false;
                        if (!StringUtils.isBlank(dao.getStatusCode())) {
                            if (dao.getStatusCode().equals("W") || dao.getStatusCode().equals("A")) {
                                isCloseCallStaff = true;
                            }
                        }
                        Intent intent = new Intent(context, QuotationActivity.class);
                        intent.putExtra("quotationNo", dao.getQuotationNo());
                        intent.putExtra("currentStep", dao.getCurrentStep());
                        intent.putExtra("isCloseCallStaff", isCloseCallStaff);
                        intent.putExtra("from", context.getResources().getString(R.string.follow_status));
                        context.startActivity(intent);
                    } else if (dao.getCurrentStep().matches("P03")) {
                        // With an application number the motor purchase order opens directly.
                        // Without one, the row is stored in TrackingActivity's static
                        // trackingAppNoNullModel before the confirmation activity is started for
                        // result with request code 2000.
                        if (!StringUtils.isBlank(dao.getAppNo())) { // Go to payment screen

                            Intent intent = new Intent(context, PurchaseOrderActivity.class);
                            intent.putExtra("quotationNo", dao.getQuotationNo());
                            context.startActivity(intent);
                        } else {

                            TrackingActivity.trackingAppNoNullModel = dao;
                            Intent intent = new Intent(context, BackToQuotationDialogActivity.class);
                            ((Activity) context).startActivityForResult(intent, 2000);
                        }
                    } else if (dao.getCurrentStep().matches("P04")) {
                        // MO at P04 goes to the car-inspection lookup keyed by the application
                        // number.
                        loadDataCarInspec(dao.getAppNo());
                    }
                //TA---------------------------------------------
                } else if (dao.getProductCode().equals("TA")) {
                    if (dao.getCurrentStep().equals("P02")) {
                        // TA at P02 always reloads the draft. At P03 an existing appNo opens the
                        // TA purchase order with its plan type, and a blank appNo reloads the
                        // draft like P02.
                        getDataTrackingTa(dao.getQuotationNo(), dao.getPlanType());
                    } else if (dao.getCurrentStep().equals("P03")) {
                        if (!StringUtils.isBlank(dao.getAppNo())) {//Go to PurchaseOrder screen
                            Intent intent = new Intent(context, PurchaseOrderTAActivity.class);
                            intent.putExtra("quotationNo", dao.getQuotationNo());
                            intent.putExtra("planType", dao.getPlanType());
                            context.startActivity(intent);
                        } else {
                            getDataTrackingTa(dao.getQuotationNo(), dao.getPlanType());
                        }
                    }
                //PA---------------------------------------------
                } else if (dao.getProductCode().equals("PA")) {
                    if (dao.getCurrentStep().equals("P02")) {//Go to Quotation screen
                        // PA at P02 passes a null appNo, so the later routing in the PA flow
                        // treats the quotation as having no application yet.
                        getDataTrackingPa(dao.getQuotationNo(), dao.getStatusCode(), dao.getCurrentStep(), null);
                    } else if (dao.getCurrentStep().equals("P03")) {
                        if (!StringUtils.isBlank(dao.getAppNo())) {//Go to PurchaseOrder screen
                            // At P03 with an appNo, a non-blank approveStatus other than "APPROVE"
                            // starts no call. This matches the bind rule that hides the button for
                            // that case.
                            if(!StringUtils.isBlank(dao.getApproveStatus())){
                                if(dao.getApproveStatus().equals("APPROVE")){
                                    getDataTrackingPa(dao.getQuotationNo(), dao.getStatusCode(), dao.getCurrentStep(), dao.getAppNo());
                                }
                            }else{
                                getDataTrackingPa(dao.getQuotationNo(), dao.getStatusCode(), dao.getCurrentStep(), dao.getAppNo());
                            }
                        } else {//Go to Quotation screen
                            // PA at P03 without an appNo also passes null, which routes the flow
                            // back to the quotation screen instead of the purchase order.
                            getDataTrackingPa(dao.getQuotationNo(), dao.getStatusCode(), dao.getCurrentStep(), null);
                        }
                    }
                //HI---------------------------------------------
                } else if (dao.getProductCode().equals("HI")) {
                    if (dao.getCurrentStep().equals("P02") || dao.getCurrentStep().equals("P03")) {
                        // HI stores the row statically, as MO does, before loading the draft for
                        // either P02 or P03. Other HI steps do nothing.
                        TrackingActivity.trackingAppNoNullModel = dao;
                        getDataTrackingHi(dao.getQuotationNo(), dao.getStatusCode(), dao.getCurrentStep(), dao.getAppNo());
                    }
                //FR---------------------------------------------
                } else if (dao.getProductCode().equals("FR")) {
                    if (dao.getCurrentStep().equals("P03")) { //PO

                        // FR at P03 opens the FR purchase order directly with no draft reload,
                        // while P02 goes through the full draft chain.
                        Intent intent = new Intent(context, PurchaseOrderFRActivity.class);
                        intent.putExtra("quotationNo", dao.getQuotationNo());
                        context.startActivity(intent);

                    } else if (dao.getCurrentStep().equals("P02")) {
                        getDataTrackingFr(dao.getQuotationNo(), dao.getStatusCode(), dao.getCurrentStep(), dao.getAppNo());
                    }
                }


            }
        });
    }


    /**
     * First FR step. It loads the quotation draft and rebuilds the premium request and the
     * selected-package model in SingletonFR. Renewals (renStatus "R") then go straight to
     * loadSinglePackageFr, and other quotations pass through loadTrackingDocAttachFr first. On
     * success the progress view stays on across the hand-off, and only the error paths here clear
     * it.
     */
    private void getDataTrackingFr(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The draft request carries Authorization, content type, locale and the quotation number.
        // localeSend and Authorization come from the latest bind.
        Call<RequestQuotationSaveFRModel> call = service.requestQuotationFRDraft(Authorization, Constants.getContentType(), localeSend, quotationNo);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<RequestQuotationSaveFRModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveFRModel> call, Response<RequestQuotationSaveFRModel> response) {
                // Success here means an HTTP 2xx status. The body and its policy are then read
                // directly.
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("trackingFr", gson.toJson(response.body()));

                    String buildingFloor; //ชั้น
                    // Any non-null, non-zero building floor maps to "2", and null or 0 maps to
                    // "1". For example, floor 3 sends "2" and floor 0 sends "1"; the raw floor
                    // value is still passed separately in the request.
                    if (response.body().getPolicy().getBuildingFloor() != null && response.body().getPolicy().getBuildingFloor() != 0) { //มากกว่า 1 ชั้น
                        buildingFloor = "2";
                    } else { //1 ชั้น
                        buildingFloor = "1";
                    }

                    //ref --------------------------------------------------------------
                    Double totalArea;

                    // A zero area is sent as null, the same as a missing one. The same rule is
                    // applied to totalArea here and to wideArea and longArea below.
                    if (response.body().getPolicy().getTotalArea() != null && response.body().getPolicy().getTotalArea() != 0) { //พท.ใช้สอย
                        totalArea = response.body().getPolicy().getTotalArea();
                    } else {
                        totalArea = null;
                    }

                    Double wideArea; //พท.กว้าง
                    // Same zero-or-null rule as totalArea. A width of 0 and a missing width both
                    // reach the premium request as null.
                    if (response.body().getPolicy().getWideArea() != null && response.body().getPolicy().getWideArea() != 0) {
                        wideArea = response.body().getPolicy().getWideArea();
                    } else {
                        wideArea = null;
                    }

                    Double longArea;//พท.ยาว
                    // Same zero-or-null rule for the length. Non-zero values pass through
                    // unchanged as Double.
                    if (response.body().getPolicy().getLongArea() != null && response.body().getPolicy().getLongArea() != 0) {
                        longArea = response.body().getPolicy().getLongArea();
                    } else {
                        longArea = null;
                    }


                    //เรียกใช้ cal -----------------------------------------------
                    RequestCalPremiumFRModel requestCalPremiumFRModel = new RequestCalPremiumFRModel(
                            response.body().getPolicy().getHousingType(), //ประเภทที่อยู่อาศัย
                            response.body().getPolicy().getHousingTypeDesc(), //ประเภทที่อยู่อาศัย ค่า desc
                            response.body().getPolicy().getClassBuild(), //ชั้นของการก่อสร้าง
                            response.body().getPolicy().getClassBuildDesc(),//ชั้นของการก่อสร้าง ค่า desc
                            response.body().getPolicy().getPeriod(), //ระยะเวลาทำการประกัน (เดือน)
                            response.body().getPolicy().getEffectiveDate(), //วันที่เริ่มต้นกรมธรรม์
                            response.body().getPolicy().getOwnerType(), //ประเภทผู้เอาประกันภัย
                            wideArea, //พท.กว้าง
                            longArea, //พท.ยาว
                            totalArea, //พท.ใช้สอย
                            response.body().getPolicy().getStoreyNo(), //จำนวนอาคารในบ้าน
                            response.body().getPolicy().getBuildingFloor(),//ความสูงของอาคาร
                            buildingFloor, //ชั้น
                            "MOBILE",
                            response.body().getPolicy().getSuminsure(), //ทุนประกันภัย(อาคารบ้าน)
                            response.body().getPolicy().getBuildingInsure(),//ทุนประกันภัย(อาคาร/ถาวร)
                            response.body().getPolicy().getFurnitureInsure(),//ทุนประกันภัย(สังหาริมทรัพย์/ไม่ถาวร)
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPlanPremiumSeq()
                    );
                    // Stored before the premium call because loadSinglePackageFr reads the request
                    // back from SingletonFR instead of taking it as an argument. The channel in it
                    // is fixed to "MOBILE".
                    SingletonFR.getInstance().saveRequestCalPremiumFRModel(requestCalPremiumFRModel);

                    // Policy, address list, customer and benefit are stored as returned. The FR
                    // quotation and purchase-order screens are then opened with only a quotation
                    // number as extra.
                    SingletonFR.getInstance().saveRequestQuotationPolicyModel(response.body().getPolicy());
                    SingletonFR.getInstance().saveRequestQuotationAddrList(response.body().getAddress());
                    SingletonFR.getInstance().saveRequestQuotationCustomerModel(response.body().getCustomer());
                    SingletonFR.getInstance().saveRequestQuotationBenefitModel(response.body().getBenefit());
                    // The customer type is forced to "1" on the object already stored, after
                    // saving. The stored customer therefore always carries type "1" whatever the
                    // draft held.
                    SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusType("1");
                    //-------------------------------------------------------------------

                    double suminsure = 0;
                    // renStatus is never null after the check below: blank becomes "N". It also
                    // selects the next step at the end of this handler.
                    String renStatus;
                    // A missing sum insured stays 0, so the package model gets 0 rather than null.
                    if (response.body().getPolicy().getSuminsure() != null) {
                        suminsure = response.body().getPolicy().getSuminsure();
                    }


                    if (!StringUtils.isBlank(response.body().getPolicy().getRenStatus())) {
                        renStatus = response.body().getPolicy().getRenStatus();
                    } else {
                        renStatus = "N";
                    }

                    String oldPolicy;
                    // A blank old policy number becomes null. Agent code below follows the same
                    // rule.
                    if (!StringUtils.isBlank(response.body().getPolicy().getOldPolicy())) {
                        oldPolicy = response.body().getPolicy().getOldPolicy();
                    } else {
                        oldPolicy = null;
                    }

                    String agentCode;
                    if (!StringUtils.isBlank(response.body().getPolicy().getAgentCode())) {
                        agentCode = response.body().getPolicy().getAgentCode();
                    } else {
                        agentCode = null;
                    }

                    // Built from the draft so that loadSinglePackageFr can later fill name, ages,
                    // estimate cost, plan sequence and premium into this same object.
                    RequestCompareFRModel.FrCoverage requestCompareFRModel = new RequestCompareFRModel.FrCoverage(
                            response.body().getPolicy().getCampaignCode(), //รหัสแคมเปญ
                            response.body().getProductCode(), // รหัสสินค้า
                            response.body().getPackageCode(), //รหัสแพ็คเกจ
                            response.body().getPolicy().getPattern(), //รูปแบบ
                            response.body().getPolicy().getPlanPremiumCode(), //รหัสแผนของเบี้ย
                            response.body().getPolicy().getPlanPremiumSeq(), //ลำดับแผนของเบี้ย
                            null,
                            null,
                            null,
                            suminsure,
                            response.body().getPolicy().getEstimateCost(),
                            response.body().getPolicy().getHousingType(),
                            response.body().getPolicy().getClassBuild(),
                            String.valueOf(response.body().getPolicy().getPeriod()),
                            response.body().getPolicy().getBuildingFloor(),
                            renStatus,
                            oldPolicy,
                            agentCode,
                            null,
                            String.valueOf(response.body().getPolicy().getBuildingInsure()),
                            String.valueOf(response.body().getPolicy().getFurnitureInsure()),
                            response.body().getPolicy().getHousingTypeDesc(),
                            response.body().getPolicy().getClassBuildDesc(),
                            response.body().getPolicy().getOwnerType(),
                            response.body().getPolicy().getOwnerTypeValue()
                    );

                    // The package model is stored before branching, because both
                    // loadSinglePackageFr and loadOldPolicyRenewDataFR read it from SingletonFR.
                    SingletonFR.getInstance().savePackageSelect(requestCompareFRModel);
                    Log.e("savePackageSelect", gson.toJson(SingletonFR.getInstance().getPackageSelect()));


                    // Renewals skip the attachment load and go straight to the premium call. Every
                    // other status loads attachments first.
                    if (renStatus.equals("R")) {
                        loadSinglePackageFr(quotationNo, statusCode, currentStep, appNo);
                    } else {
                        loadTrackingDocAttachFr(quotationNo, statusCode, currentStep, appNo);
                    }
                } else {
                    String stringError = "";
                    // The error helper gets a kind number with its message. This file passes 1
                    // with an HTTP message or code, 2 with a throwable message in most failure
                    // callbacks, and 0 with a server result code and description.
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveFRModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Loads document attachments for the quotation and converts each into a DocAttach with its seq
     * turned to text and a fixed trailing "0". They are stored in the shared Singleton, and the
     * chain then always continues to loadSinglePackageFr on HTTP success.
     */
    private void loadTrackingDocAttachFr(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The attachment call sends only Authorization and the quotation number, with no locale or
        // content type.
        service.requestDocAttach(Authorization, quotationNo).enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    Log.e("jsonnnnndocc", new Gson().toJson(response.body()));

                    // An empty attachment list saves nothing, so any list stored earlier in
                    // Singleton is left as it was.
                    if (response.body().getDocAttachs().size() > 0) {
                        List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {

                            docAttachList.add(new RequestQuotationDataModel.DocAttach(
                                    response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(),
                                    "0")
                            );
                        }
                        // Attachments go to the common Singleton rather than SingletonFR. The same
                        // store is used by the HI and PA attachment loaders.
                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
                    }

                    // Continues even when no attachments came back, so a quotation without
                    // documents still reaches the premium step.
                    loadSinglePackageFr(quotationNo, statusCode, currentStep, appNo);

                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Calls the FR premium service with the request stored by getDataTrackingFr and copies the
     * first returned package into the selected package. It then routes: statusCode "H" opens the
     * purchase order with paymentIsClose "H", a renewal fetches old-policy data, and otherwise the
     * FR quotation screen opens.
     */
    private void loadSinglePackageFr(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Unlike the draft call, this premium call sends no Authorization value, only content
        // type, locale and the stored request.
        Call<ResponseCalPremiumFRModel> call = service.requestCalpremiumFr(Constants.getContentType(), localeSend, SingletonFR.getInstance().getRequestCalPremiumFRModel());
        Gson gson = new Gson();
        Log.e("callFr", call.request().toString());
        Log.e("callFr", gson.toJson(SingletonFR.getInstance().getRequestCalPremiumFRModel()));
        call.enqueue(new Callback<ResponseCalPremiumFRModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumFRModel> call, Response<ResponseCalPremiumFRModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough: the body's resultCode must be the string
                    // "200". Any other code shows the server's result description through the
                    // error helper with kind 0.
                    if (response.body().getResultCode().equals("200")) {

                        // Only the first package is used, so a "200" result must carry at least
                        // one package.
                        SingletonFR.getInstance().getPackageSelect().setName(response.body().getPackages().get(0).getName());
                        SingletonFR.getInstance().getPackageSelect().setMaxAge(response.body().getPackages().get(0).getMaxAge());
                        SingletonFR.getInstance().getPackageSelect().setMinAge(response.body().getPackages().get(0).getMinAge());
                        SingletonFR.getInstance().getPackageSelect().setEstimateCost(response.body().getPackages().get(0).getEstimateCost());
                        SingletonFR.getInstance().getPackageSelect().setPlanPremiumSeq(response.body().getPackages().get(0).getPlanPremiumSeq());
                        SingletonFR.getInstance().getPackageSelect().setPremium(response.body().getPackages().get(0).getPremium());

                        // The plan sequence is also written back into the stored premium request,
                        // so the request and the selected package hold the same sequence.
                        SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumSeq(response.body().getPackages().get(0).getPlanPremiumSeq());

                        // statusCode is compared with equals, so the caller must pass a non-null
                        // status. "H" opens the purchase order before any renewal check.
                        if (statusCode.equals("H")) {
                            Intent intent = new Intent(context, PurchaseOrderFRActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("paymentIsClose", "H");
                            context.startActivity(intent);
                        } else {
                            // The renewal flag is read from the package model built in
                            // getDataTrackingFr, where a blank renStatus was already turned into
                            // "N".
                            if (SingletonFR.getInstance().getPackageSelect().getRenStatus().equals("R")) { //ต่ออายุ
                                //เรียก ค่าเก่า รอบที่1 จาก oldpolicy
                                loadOldPolicyRenewDataFR(quotationNo, currentStep, statusCode, appNo);

                            } else {
                                //                Normal screen----------------------------------------------------------------------
                                Intent intent = new Intent(context, QuotationFRActivity.class);
                                // A normal FR quotation resumes with only the quotation number;
                                // every other value comes from SingletonFR.
                                intent.putExtra("quotationNo", quotationNo);
                                context.startActivity(intent);
                            }
                        }

                        ((TrackingActivity) context).hideProgress();
                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        String stringError = "";
                        stringError = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context);
                        openTransactionFailDialog(stringError);
                        ((TrackingActivity) context).hideProgress();
                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumFRModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds a renew-list record holding only the old policy number, product code and ID card,
     * stores it in SingletonRenew with channel "MOBILE", and requests the prior policy's FR
     * detail. On result "200" it stores that detail and hands off to setDafaultDataRenewFR.
     */
    private void loadOldPolicyRenewDataFR(String quotationNo, String currentStep, String statusCode, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // All three values are read from SingletonFR, filled by getDataTrackingFr earlier in the
        // same chain, so this method must not run before that step.
        String oldPolicy = SingletonFR.getInstance().getRequestQuotationPolicyModel().getOldPolicy();
        String productCode = SingletonFR.getInstance().getPackageSelect().getProductCode();
        String cusIdCard = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard();
        // The constructor takes seventeen positional values. Only the first (old policy), third
        // (product code) and ninth (ID card) are set here; the rest are null.
        ResponseRenewListModel.RenewList renewList = new ResponseRenewListModel.RenewList(
                oldPolicy, //oldPolicy
                null,
                productCode, //prdCode
                null,
                null,
                null,
                null,
                null,
                cusIdCard, //idCard
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );

        SingletonRenew.getInstance().setRenewPurchaseOrderFrModel(renewList);
        // The channel is set on the stored object after saving it, so the request sent below
        // already carries "MOBILE".
        SingletonRenew.getInstance().getRenewPurchaseOrderFrModel().setChannel("MOBILE");
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The request body is the object read back from SingletonRenew, which is the same one
        // configured just above.
        Call<ResponseRenewDetailFRModel> renewFRCall = service.requestRenewDetailFR(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderFrModel());
        Gson gson = new Gson();
        Log.e("request", renewFRCall.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderFrModel()));
        renewFRCall.enqueue(new Callback<ResponseRenewDetailFRModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailFRModel> call, Response<ResponseRenewDetailFRModel> response) {
                if (response.isSuccessful()) {
                    // The renewal detail is stored before the defaults step, because
                    // setDafaultDataRenewFR reads it from SingletonRenew instead of taking it as
                    // an argument.
                    if (response.body().getResultCode().equals("200")) {
                        SingletonRenew.getInstance().setResponseRenewDetailFRModel(response.body().getResultData());
                        setDafaultDataRenewFR(quotationNo);
                    } else {
                        String stringError = "";
                        stringError = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context);
                        openTransactionFailDialog(stringError);
                        ((TrackingActivity) context).hideProgress();
                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String stringError = "";
                    // On an HTTP error this call gives the helper the numeric status code as text,
                    // not the HTTP message used by the other FR steps.
                    stringError = MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseRenewDetailFRModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Clears SessionRenew and fills its FR defaults from the prior policy's customer, first
     * address and beneficiary, copying each value only when it is non-blank. It then always opens
     * the FR quotation screen with isChangePackage true and clears the progress view.
     */
    private void setDafaultDataRenewFR(String quotationNo) {
        // Clearing first makes sure no value from an earlier renewal survives when the prior
        // policy leaves a field blank.
        SessionRenew.clearSession();
        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer() != null) {
            // The prefix code is kept only when both the code and the prefix text are present; a
            // code without its text is dropped.
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode()) && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefix()))
                SessionRenew.setCusPrefixCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode()); // setค่า Default คำหน้าชื่อ
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName()))
                SessionRenew.setCusFirstNameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName()); // setค่า Default ชื่อ
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname()))
                SessionRenew.setCusSurnameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname()); // setค่า Default นามสกุล
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSex()))
                SessionRenew.setCusSexFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSex()); // setค่า Default  เพศ
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusBirthdate()))
                SessionRenew.setCusBirthFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusBirthdate()); // setค่า Default วันเดือนปีเกิด
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdation()))
                SessionRenew.setCusOccupdationFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdation()); // setค่า Default รหัสอาชีพ
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdationOther()))
                SessionRenew.setCusOccupdationOtherFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdationOther()); // setค่า Default รายละเอียดอาชีพอื่นๆ
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusIdCard()))
                SessionRenew.setCusIdCardFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusIdCard()); // setค่า Default เลขบัตรประชาชน
            // The email is stored only when it also matches Android's EMAIL_ADDRESS pattern, so a
            // malformed address leaves the default email empty.
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusEmail()) && Patterns.EMAIL_ADDRESS.matcher(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusEmail()).matches())
                SessionRenew.setCusEmailFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusEmail()); // setค่า Default อีเมล์
        }


        //ที่อยู่ตามทะเบียน
        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress() != null) {
            // Only the first address is used. Its number and region codes are copied as given, and
            // blank codes are handled just below.
            if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().size() > 0) {
                SessionRenew.setAddrNumberFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrNumber());
                SessionRenew.setAddrProvinceCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrProvinceCode());
                SessionRenew.setAddrAmphurCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrAmphurCode());
                SessionRenew.setAddrTambolCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrTambolCode());

                // Keeps the region chain consistent. With no province, the district and
                // sub-district codes are cleared; with no district, only the sub-district is
                // cleared. For example, province "10", blank district and sub-district "5" ends
                // with sub-district null.
                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCodeFR())) {
                    SessionRenew.setAddrAmphurCodeFR(null);
                    SessionRenew.setAddrTambolCodeFR(null);
                } else if (StringUtils.isBlank(SessionRenew.getAddrAmphurCodeFR())) {
                    SessionRenew.setAddrTambolCodeFR(null);
                }

            }
        }

        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit() != null) {
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType())) {
                // Only beneficiary types "2", "3" and "4" are copied. Any other or blank type
                // leaves every beneficiary default empty.
                if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("2") ||
                        SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("3") ||
                        SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("4")) {
                    SessionRenew.setBenTypeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType()); //ประเภทผู้รับผลประโยชน์
                    // Type "4" takes the customer's own name, surname and prefix code as the
                    // beneficiary. The same-as-customer case therefore needs no beneficiary fields
                    // in the renewal data.
                    if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("4")) { //CopyTraveller
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName())) {
                            SessionRenew.setBenNameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName());
                        }

                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname())) {
                            SessionRenew.setBenSurnameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname());
                        }
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefix())) {
                            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode())) {
                                SessionRenew.setBenPrefixCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode());
                            }
                        }

                    } else {
                        // Types "2" and "3" copy the beneficiary's own name, surname and relation,
                        // each only when non-blank.
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getName())) {
                            SessionRenew.setBenNameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getName());
                        }
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getSurname())) {
                            SessionRenew.setBenSurnameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getSurname());
                        }

                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getRelation())) {
                            SessionRenew.setBenRelationFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getRelation());
                        }

                        // As for the customer, the beneficiary prefix code is kept only when its
                        // prefix text is also present.
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getPrefix())) {
                            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getPrefixCode())) {
                                SessionRenew.setBenPrefixCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getPrefixCode());
                            }
                        }
                    }
                }
            }
        }

        //                Set renew data----------------------------------------------------------------------
        Intent intent = new Intent(context, QuotationFRActivity.class);
        intent.putExtra("quotationNo", quotationNo);
        // isChangePackage tells the FR quotation screen it is resuming a renewal. The non-renewal
        // path in loadSinglePackageFr starts the same screen without this extra.
        intent.putExtra("isChangePackage", true);
        context.startActivity(intent);

        ((TrackingActivity) context).hideProgress();
        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }


    /**
     * Loads the HI draft and stores policy, benefit, premium request, selected package, customer,
     * two addresses, question list and app forms in SingletonHI. It then routes by renFlag and
     * step: with renFlag set at P03 it opens the purchase order or the confirmation activity
     * directly, and every other case continues to calPremiumByPremCodeHI.
     */
    private void getDataTrackingHi(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Same header set as the FR draft call: Authorization, content type, locale and the
        // quotation number.
        Call<RequestQuotationSaveHIModel> call = service.requestQuotationHIDraft(Authorization, Constants.getContentType(), localeSend, quotationNo);
        Log.e("trackHi", call.request().toString());
        call.enqueue(new Callback<RequestQuotationSaveHIModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveHIModel> call, Response<RequestQuotationSaveHIModel> response) {
                if (response.isSuccessful()) {

                    // The age stays null when the birthdate is blank. Otherwise the birthdate is
                    // split on '-' as year, month and day in that order, and each part must be
                    // numeric.
                    Integer age = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        String strBirth = response.body().getCustomer().getCusBirthdate();
                        String[] arrStrbirthSplit = strBirth.split("-");
                        // getAge returns text, which is parsed back to an Integer. The result is
                        // the difference in calendar years only, as computed in calculateAge.
                        age = Integer.parseInt(getAge(Integer.parseInt(arrStrbirthSplit[0]), Integer.parseInt(arrStrbirthSplit[1]), Integer.parseInt(arrStrbirthSplit[2])));
                    }

                    // Policy and benefit are stored exactly as returned, before the derived models
                    // are built from the same body.
                    SingletonHI.getInstance().saveRequestQuotationPolicyModel(response.body().getPolicy());
                    SingletonHI.getInstance().saveRequestQuotationBenefitModel(response.body().getBenefit());


                    // The premium request gets the raw, possibly null, weight and height. The
                    // package model below gets 0 for a missing value instead.
                    RequestCalPremiumHIModel requestPremium = new RequestCalPremiumHIModel(
                            response.body().getCustomer().getCusSex(),
                            response.body().getCustomer().getCusBirthdate(),
                            age,
                            response.body().getPolicy().getWeight(),
                            response.body().getPolicy().getHeight(),
                            response.body().getPolicy().getExerciseFlag(),
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getPlanGrp1(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getDisplayCode(),
                            null,
                            null,
                            response.body().getPolicy().getConditionCode(),
                            response.body().getPolicy().getConditionFlag()
                    );
                    // Stored before the premium call because calPremiumByPremCodeHI reads the
                    // request back from SingletonHI.
                    SingletonHI.getInstance().saveRequestCalPremiumHIModel(requestPremium);

                    //Renew----------------------------
                    String renStatus;
                    // renStatus is never null after this block (blank becomes "N"), while renFlag
                    // stays null when blank. The routing at the end of this handler tests renFlag,
                    // not renStatus.
                    if (!StringUtils.isBlank(response.body().getPolicy().getRenStatus())) {
                        renStatus = response.body().getPolicy().getRenStatus();
                    } else {
                        renStatus = "N";
                    }

                    String renFlag;
                    if (!StringUtils.isBlank(response.body().getPolicy().getRenFlag())) {
                        renFlag = response.body().getPolicy().getRenFlag();
                    } else {
                        renFlag = null;
                    }


                    // A missing weight or height becomes 0 for the package model; the premium
                    // request above still carries null.
                    double weight = 0;
                    if (response.body().getPolicy().getWeight() != null)
                        weight = response.body().getPolicy().getWeight();

                    double height = 0;
                    if (response.body().getPolicy().getHeight() != null)
                        height = response.body().getPolicy().getHeight();

                    // The renewal status is also written onto the stored premium request, so the
                    // product call below sends it.
                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setRenStatus(renStatus);

                    // The positional campaign model becomes the selected package.
                    // calPremiumByPremCodeHI later fills in its descriptions, ages, appform
                    // fields, consent flag and premium.
                    ResponseProductHIModel.Campaign preCampaign = new ResponseProductHIModel.Campaign(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getProductCode(), response.body().getPackageCode(),
                            null,
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getPlanGrp1(), null,
                            null, null, response.body().getPolicy().getSuminsure(), age,
                            response.body().getCustomer().getCusSex(), weight, height,
                            response.body().getPolicy().getBmi(), response.body().getPolicy().getBmiFlag(),
                            response.body().getPolicy().getExerciseFlag(), null, null,
                            response.body().getPolicy().getDisplayCode(), null, null,
                            response.body().getPolicy().getConditionCode(), null,
                            response.body().getPolicy().getConditionFlag(), renFlag, renStatus, response.body().getPolicy().getOldPolicy(),
                            response.body().getConsentFlag(), null);
                    SingletonHI.getInstance().savePackageSelect(preCampaign);

                    //Customer----------------------------------------------------------------------
                    String recipientPhone = null;
                    String recipientEmail = null;
                    // The recipient email wins. The phone is kept only when the email is blank, so
                    // at most one of the two reaches the stored customer.
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientEmail())) {
                        recipientEmail = response.body().getCustomer().getRecipientEmail();
                    } else if (!StringUtils.isBlank(response.body().getCustomer().getRecipientPhone())) {
                        recipientPhone = response.body().getCustomer().getRecipientPhone();
                    }

                    // The customer is rebuilt field by field rather than stored as returned, so
                    // that the recipient email and phone follow the rule above.
                    RequestQuotationSaveHIModel.Customer dataCus = new RequestQuotationSaveHIModel.Customer(response.body().getCustomer().getCusType(),
                            response.body().getCustomer().getCusPrefixCode(), response.body().getCustomer().getCusPrefix(), response.body().getCustomer().getCusName(),
                            response.body().getCustomer().getCusSurname(), response.body().getCustomer().getCusIdCard(), response.body().getCustomer().getCusIdCardFlag(),
                            response.body().getCustomer().getCusBirthdate(), response.body().getCustomer().getCusOccupdation(), response.body().getCustomer().getCusOccupdationOther(),
                            response.body().getCustomer().getCusSex(), response.body().getCustomer().getCusEmail(), response.body().getCustomer().getCusPhone(),
                            recipientEmail, recipientPhone, response.body().getCustomer().getRecipientAddress(), response.body().getCustomer().getCusCurrentaddrFlag()
                    );
                    SingletonHI.getInstance().saveRequestQuotationCustomerModel(dataCus);


                    // Address locals default to null and are filled only by the checks below. Any
                    // part a check does not reach is stored as null.
                    String addrTambolCode = null;
                    String addrTambol = null;
                    String addrAmphurCode = null;
                    String addrAmphur = null;
                    String addrProvinceCode = null;
                    String addrProvince = null;
                    String addrZipCode = null;

                    String addrName1 = null;
                    String addrSurname1 = null;
                    String addrNumber1 = null;
                    String addrMoo1 = null;
                    String addrMoobarn1 = null;
                    String addrSoi1 = null;
                    String addrRoad1 = null;
                    String addrTambolCode1 = null;
                    String addrTambol1 = null;
                    String addrAmphurCode1 = null;
                    String addrAmphur1 = null;
                    String addrProvinceCode1 = null;
                    String addrProvince1 = null;
                    String addrZipCode1 = null;

                    //Address----------------------------------------------------------------------
                    List<RequestQuotationSaveHIModel.Address> addrList = new ArrayList<>();
                    // The first address must exist. Its codes are copied only as a complete chain:
                    // province, then district, then sub-district and zip together. For example,
                    // province and district present with a blank zip keeps both and drops
                    // sub-district and zip.
                    if (!StringUtils.isBlank(response.body().getAddress().get(0).getAddrProvinceCode())) {
                        addrProvinceCode = response.body().getAddress().get(0).getAddrProvinceCode();
                        addrProvince = response.body().getAddress().get(0).getAddrProvince();
                        if (!StringUtils.isBlank(response.body().getAddress().get(0).getAddrAmphurCode())) {
                            addrAmphurCode = response.body().getAddress().get(0).getAddrAmphurCode();
                            addrAmphur = response.body().getAddress().get(0).getAddrAmphur();
                            if (!StringUtils.isBlank(response.body().getAddress().get(0).getAddrTambolCode()) && !StringUtils.isBlank(response.body().getAddress().get(0).getAddrZipcode())) {
                                addrTambolCode = response.body().getAddress().get(0).getAddrTambolCode();
                                addrTambol = response.body().getAddress().get(0).getAddrTambol();
                                addrZipCode = response.body().getAddress().get(0).getAddrZipcode();
                            }
                        }
                    }
                    //First address
                    RequestQuotationSaveHIModel.Address dataAddr1 = new RequestQuotationSaveHIModel.Address(
                            response.body().getAddress().get(0).getAddrType(),
                            response.body().getAddress().get(0).getAddrName(),
                            response.body().getAddress().get(0).getAddrSurname(),
                            response.body().getAddress().get(0).getAddrNumber(),
                            response.body().getAddress().get(0).getAddrMoo(),
                            response.body().getAddress().get(0).getAddrMoobarn(),
                            response.body().getAddress().get(0).getAddrSoi(),
                            response.body().getAddress().get(0).getAddrRoad(),
                            addrTambolCode,
                            addrTambol,
                            addrAmphurCode,
                            addrAmphur,
                            addrProvinceCode,
                            addrProvince,
                            addrZipCode
                    );
                    //Second address (type 2)
                    if (response.body().getAddress().size() > 1) {

                        // A second address is read only when the list has more than one entry. It
                        // uses the same code-chain rule as the first, and each text field is
                        // copied only when non-blank.
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrProvinceCode())) {
                            addrProvinceCode1 = response.body().getAddress().get(1).getAddrProvinceCode();
                            addrProvince1 = response.body().getAddress().get(1).getAddrProvince();
                            if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrAmphurCode())) {
                                addrAmphurCode1 = response.body().getAddress().get(1).getAddrAmphurCode();
                                addrAmphur1 = response.body().getAddress().get(1).getAddrAmphur();
                                if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrTambolCode()) && !StringUtils.isBlank(response.body().getAddress().get(1).getAddrZipcode())) {
                                    addrTambolCode1 = response.body().getAddress().get(1).getAddrTambolCode();
                                    addrTambol1 = response.body().getAddress().get(1).getAddrTambol();
                                    addrZipCode1 = response.body().getAddress().get(1).getAddrZipcode();
                                }
                            }
                        }
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrName())) {
                            addrName1 = response.body().getAddress().get(1).getAddrName();
                        }
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrSurname())) {
                            addrSurname1 = response.body().getAddress().get(1).getAddrSurname();
                        }
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrNumber())) {
                            addrNumber1 = response.body().getAddress().get(1).getAddrNumber();
                        }
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrMoo())) {
                            addrMoo1 = response.body().getAddress().get(1).getAddrMoo();
                        }
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrMoobarn())) {
                            addrMoobarn1 = response.body().getAddress().get(1).getAddrMoobarn();
                        }
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrSoi())) {
                            addrSoi1 = response.body().getAddress().get(1).getAddrSoi();
                        }
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrRoad())) {
                            addrRoad1 = response.body().getAddress().get(1).getAddrRoad();
                        }
                    }
                    // A type "2" address is always built, filled with nulls when the draft had a
                    // single address.
                    RequestQuotationSaveHIModel.Address dataAddr2 = new RequestQuotationSaveHIModel.Address(
                            "2",
                            addrName1,
                            addrSurname1,
                            addrNumber1,
                            addrMoo1,
                            addrMoobarn1,
                            addrSoi1,
                            addrRoad1,
                            addrTambolCode1,
                            addrTambol1,
                            addrAmphurCode1,
                            addrAmphur1,
                            addrProvinceCode1,
                            addrProvince1,
                            addrZipCode1
                    );
                    // The stored address list always holds exactly two entries: the first address,
                    // then the type "2" address.
                    addrList.add(dataAddr1);
                    addrList.add(dataAddr2);
                    SingletonHI.getInstance().saveRequestQuotationAddrList(addrList);

                    //Detail (Question & Appform)----------------------------------------------------------------------
                    List<RequestQuotationSaveHIModel.AppForm> appFormList = new ArrayList<>();
                    List<RequestQuotationSaveHIModel.AppForm> questList = new ArrayList<>();
                    // App-form rows with questType "CXPACT00" are moved into the question list.
                    // Walking backwards keeps the remaining indices valid while rows are removed,
                    // and it leaves the question rows in reverse of their response order.
                    if (response.body().getAppForm() != null) {
                        appFormList.addAll(response.body().getAppForm());
                        if (appFormList.size() > 0) {
                            for (int i = appFormList.size() - 1; i >= 0; i--) {
                                if (appFormList.get(i).getQuestType().equals("CXPACT00")) {
                                    questList.add(appFormList.get(i));
                                    appFormList.remove(i);
                                }
                            }
                        }
                    }
                    // The question list is saved only when it is non-empty, so an earlier stored
                    // list stays when this draft has none.
                    if (questList.size() > 0) {
                        SingletonHI.getInstance().saveQuestionList(questList);
                    }

                    // The remaining app forms go to the cancer or dengue list when the package
                    // code equals the matching string resource, and to the health-tracking list
                    // otherwise.
                    if (response.body().getPackageCode().equals(context.getResources().getString(R.string.pattern_hi_cancer))) {//มะเร็ง
                        SingletonHI.getInstance().saveAppFormCancerList(appFormList);
                    } else if (response.body().getPackageCode().equals(context.getResources().getString(R.string.pattern_hi_dengue))) {//ไข้เลือดออก
                        SingletonHI.getInstance().saveAppFormDengueList(appFormList);
                    } else {//ตรวจสุขภาพ
                        SingletonHI.getInstance().saveAppFormHealthTrackingList(appFormList);
                    }

                    // With renFlag set at P03, an appNo opens the HI purchase order and a blank
                    // appNo starts the confirmation activity for result 2000. With renFlag set at
                    // another step, or not set at all, the flow continues to
                    // calPremiumByPremCodeHI.
                    if (!StringUtils.isBlank(renFlag)) {
                        if (currentStep.equals("P03")) {
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) { //RenFLage == Y เป็นลูกค้าเก่า
                                if (currentStep.equals("P03")) {
                                    if (!StringUtils.isBlank(appNo)) { //ไปหน้า PO
                                        Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                                        // The renewal purchase order opens with only the quotation
                                        // number. The page reads everything else from the
                                        // singletons filled above.
                                        intent.putExtra("quotationNo", quotationNo);
                                        context.startActivity(intent);
                                        ((TrackingActivity) context).hideProgress();
                                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } else { //2000
                                        Intent intent = new Intent(context, BackToQuotationDialogActivity.class);
                                        ((Activity) context).startActivityForResult(intent, 2000);
                                    }
                                } else {
                                    loadOldPolicyRenewDataHI(quotationNo, currentStep, statusCode, appNo);
                                }
                            } else {
                                loadTrackingDocAttachHi(quotationNo, statusCode, currentStep, appNo);
                            }
                        } else {
                            calPremiumByPremCodeHI(quotationNo, statusCode, currentStep, appNo);
                        }
                    } else {
                        calPremiumByPremCodeHI(quotationNo, statusCode, currentStep, appNo);
                    }
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveHIModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Requests HI products with the stored premium request and copies the first campaign of the
     * first package type of the first package into the selected package. Renewals at P03 then go
     * to the purchase order or the confirmation activity, renewals at other steps load old-policy
     * data, and non-renewals load attachments.
     */
    private void calPremiumByPremCodeHI(String quotationNo, String statusCode, String currentStep, String appNo) {
        // No progress view is shown here, because the only caller, getDataTrackingHi, has already
        // shown it and made the window untouchable.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Like the FR premium call, this request sends no Authorization value, only content type,
        // locale and the stored request.
        Call<ResponseProductHIModel> call = service.requestProductHIAll(Constants.getContentType(), localeSend, SingletonHI.getInstance().getRequestCalPremiumHIModel());
        Gson gson = new Gson();
        Log.e("requestCal", call.request().toString());
        Log.e("requestCal", gson.toJson(SingletonHI.getInstance().getRequestCalPremiumHIModel()));
        call.enqueue(new Callback<ResponseProductHIModel>() {
            @Override
            public void onResponse(Call<ResponseProductHIModel> call, Response<ResponseProductHIModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // When the list is empty, progress is hidden and the window re-enabled
                        // without opening a screen or showing a dialog. A non-empty list must have
                        // at least one package type with at least one campaign.
                        if (response.body().getPackages().size() > 0) {

                            SingletonHI.getInstance().getPackageSelect().setProductDesc(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getProductDesc());
                            SingletonHI.getInstance().getPackageSelect().setPackageName(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getPackageName());
                            SingletonHI.getInstance().getPackageSelect().setDisplayDesc(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getDisplayDesc());
                            SingletonHI.getInstance().getPackageSelect().setConditionDesc(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getConditionDesc());
                            SingletonHI.getInstance().getPackageSelect().setName(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getName());
                            SingletonHI.getInstance().getPackageSelect().setMinAge(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getMinAge());
                            SingletonHI.getInstance().getPackageSelect().setMaxAge(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getMaxAge());
                            SingletonHI.getInstance().getPackageSelect().setAppformFlag(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getAppformFlag());
                            SingletonHI.getInstance().getPackageSelect().setAppformCode(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getAppformCode());
                            SingletonHI.getInstance().getPackageSelect().setConsentFlag(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getConsentFlag());
                            // The premium is copied last, so the selected package now holds the
                            // server's descriptions, age range, appform settings and price for the
                            // routing below.
                            SingletonHI.getInstance().getPackageSelect().setPremium(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getPremium());

                            // The renewal decision uses the renFlag stored on the selected package
                            // by getDataTrackingHi; a non-blank value counts as a renewal.
                            boolean isReneval = false;
                            if (SingletonHI.getInstance().getPackageSelect() != null) {
                                if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {//ต่ออายุ
                                    isReneval = true;
                                }
                            }

                            //Set renew data----------------------------------------------------------------------
                            if (isReneval) {
                                // At P03 a renewal skips the old-policy lookup. An appNo opens the
                                // purchase order, and a blank appNo starts the confirmation
                                // activity for result 2000.
                                if (currentStep.equals("P03")) {//ResumeQuotationScreen ต่ออายุ
                                    if (!StringUtils.isBlank(appNo)) { //ไปหน้า PO
                                        Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                                        intent.putExtra("quotationNo", quotationNo);
                                        context.startActivity(intent);
                                        ((TrackingActivity) context).hideProgress();
                                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    } else { //2000
                                        Intent intent = new Intent(context, BackToQuotationDialogActivity.class);
                                        ((Activity) context).startActivityForResult(intent, 2000);
                                    }
                                } else {
                                    // Renewals at any step other than P03 fetch the prior policy
                                    // before opening the quotation screen.
                                    loadOldPolicyRenewDataHI(quotationNo, currentStep, statusCode, appNo);
                                }
                            } else {
                                // Non-renewals load attachments next, and that step does the HI
                                // routing by step and status.
                                loadTrackingDocAttachHi(quotationNo, statusCode, currentStep, appNo);
                            }
                        } else {
                            ((TrackingActivity) context).hideProgress();
                            ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        String stringError = "";
                        stringError = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context);
                        openTransactionFailDialog(stringError);
                        ((TrackingActivity) context).hideProgress();
                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductHIModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Stores attachments as the FR loader does, then routes HI by step. P02 opens the purchase
     * order with paymentIsClose "H" when statusCode is "H" and the HI quotation otherwise. P03
     * opens the purchase order when appNo exists and the confirmation activity for result 2000
     * when it does not.
     */
    private void loadTrackingDocAttachHi(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Same attachment request as FR, keyed only by Authorization and the quotation number.
        service.requestDocAttach(Authorization, quotationNo).enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    Log.e("jsonnnnndocc", new Gson().toJson(response.body()));


                    // An empty attachment list saves nothing and leaves an earlier stored list in
                    // place.
                    if (response.body().getDocAttachs().size() > 0) {
                        List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {

                            docAttachList.add(new RequestQuotationDataModel.DocAttach(
                                    response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(),
                                    "0")
                            );
                        }
                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
                    }


                    // Steps other than P02 and P03 open no screen here; the progress view is still
                    // cleared below.
                    if (currentStep.equals("P02")) {//ResumeQuotationScreen
                        if (statusCode.equals("H")) { // Payment || go to PaymentListScreen
                            Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("paymentIsClose", "H");
                            context.startActivity(intent);
                        } else { // QuotationScreen
                            Intent intent = new Intent(context, QuotationHIActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            context.startActivity(intent);
                        }
                    } else if (currentStep.equals("P03")) {
                        // The HI purchase order here gets no paymentIsClose extra, unlike the "H"
                        // case under P02.
                        if (!StringUtils.isBlank(appNo)) { //PurchaseOrderHIScreen
                            Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            context.startActivity(intent);
                        } else { //BackToQuotationDialogActivity
                            Intent intent = new Intent(context, BackToQuotationDialogActivity.class);
                            ((Activity) context).startActivityForResult(intent, 2000);
                        }
                    }


                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds a renew-list record with the old policy, product code, product and package names and
     * ID card, stores it through SingletonRenew's setRenewPurchaseOrderMoModel with channel
     * "MOBILE", and requests the HI renewal detail. Success stores the detail and hands off to
     * setDafaultDataRenewHI.
     */
    private void loadOldPolicyRenewDataHI(String quotationNo, String currentStep, String statusCode, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String oldPolicy = SingletonHI.getInstance().getRequestQuotationPolicyModel().getOldPolicy();
        // Product description and package name were filled into the selected package by
        // calPremiumByPremCodeHI, so this call must follow that step.
        String productCode = SingletonHI.getInstance().getPackageSelect().getProductCode();
        String productName = SingletonHI.getInstance().getPackageSelect().getProductDesc();
        String packageName = SingletonHI.getInstance().getPackageSelect().getPackageName();
        String cusIdCard = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard();
        // Positional record as in the FR version. Here positions 1, 3, 4, 5 and 9 are filled and
        // the rest are null.
        ResponseRenewListModel.RenewList renewList = new ResponseRenewListModel.RenewList(
                oldPolicy,
                null,
                productCode,
                productName,
                packageName,
                null,
                null,
                null,
                cusIdCard,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
        SingletonRenew.getInstance().setRenewPurchaseOrderMoModel(renewList);
        SingletonRenew.getInstance().getRenewPurchaseOrderMoModel().setChannel("MOBILE");
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The body sent is the object read back from SingletonRenew after the channel was set.
        Call<ResponseRenewDetailHIModel> renewDetailHiCall = service.requestRenewDetailNonMotorHI(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderMoModel());
        Gson gson = new Gson();
        Log.e("request", renewDetailHiCall.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()));
        renewDetailHiCall.enqueue(new Callback<ResponseRenewDetailHIModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailHIModel> call, Response<ResponseRenewDetailHIModel> response) {
                if (response.isSuccessful()) {
                    // Only result code "200" continues. Any other code shows the server's
                    // description and ends the chain.
                    if (response.body().getResultCode().equals("200")) {
                        SingletonRenew.getInstance().setResponseRenewDetailHIModel(response.body().getResultData());
                        setDafaultDataRenewHI(quotationNo, currentStep, statusCode, appNo);
                    } else {
                        String stringError = "";
                        stringError = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context);
                        openTransactionFailDialog(stringError);
                        ((TrackingActivity) context).hideProgress();
                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseRenewDetailHIModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Clears SessionRenew and copies non-blank prior-customer fields into its HI defaults; unlike
     * FR, no address, email or beneficiary is copied. It then routes by step, appNo and status,
     * and clears the progress view at the end.
     */
    private void setDafaultDataRenewHI(String quotationNo, String currentStep, String statusCode, String appNo) {
        SessionRenew.clearSession();
        if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null) {

            if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer() != null) {
                // As in the FR version, the prefix code is kept only when both the code and the
                // prefix text are non-blank.
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusPrefixCode()) && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusPrefix()))
                    SessionRenew.setCusPrefixCodeHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusPrefixCode()); // setค่า Default คำหน้าชื่อ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusName()))
                    SessionRenew.setCusFirstNameHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusName()); // setค่า Default ชื่อ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSurname()))
                    SessionRenew.setCusSurnameHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSurname()); // setค่า Default นามสกุล
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSex()))
                    SessionRenew.setCusSexHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSex()); // setค่า Default  เพศ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate()))
                    SessionRenew.setCusBirthHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate()); // setค่า Default วันเดือนปีเกิด
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdation()))
                    SessionRenew.setCusOccupdationHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdation()); // setค่า Default รหัสอาชีพ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdationOther()))
                    SessionRenew.setCusOccupdationOtherHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdationOther()); // setค่า Default รายละเอียดอาชีพอื่นๆ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusIdCard()))
                    SessionRenew.setCusIdCardHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusIdCard()); // setค่า Default เลขบัตรประชาชน
            }

        }

        //Set renew data----------------------------------------------------------------------
        if (currentStep.equals("P02")) {//ResumeQuotationScreen
            // At P02 with an appNo, status "H" opens the purchase order with paymentIsClose "H".
            // Any other status, or a blank appNo, opens the HI quotation with isChangePackage
            // true.
            if (!StringUtils.isBlank(appNo)) {
                if (statusCode.equals("H")) { // Payment || go to PaymentListScreen
                    Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                    intent.putExtra("quotationNo", quotationNo);
                    intent.putExtra("paymentIsClose", "H");
                    context.startActivity(intent);
                } else { // QuotationScreen
                    Intent intent = new Intent(context, QuotationHIActivity.class);
                    intent.putExtra("quotationNo", quotationNo);
                    intent.putExtra("isChangePackage", true);
                    context.startActivity(intent);
                }
            } else { // QuotationScreen
                Intent intent = new Intent(context, QuotationHIActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                intent.putExtra("isChangePackage", true);
                context.startActivity(intent);
            }

        } else if (currentStep.equals("P03")) { //ResumeQuotationScreen
            // At P03 the purchase order adds paymentIsClose "H" only for status "H". A blank appNo
            // starts the confirmation activity for result 2000 instead.
            if (!StringUtils.isBlank(appNo)) { //PurchaseOrderHIScreen
                Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                if (statusCode.equals("H")) {
                    intent.putExtra("paymentIsClose", "H");
                }
                intent.putExtra("quotationNo", quotationNo);
                context.startActivity(intent);
            } else { //BackToQuotationDialogActivity
                Intent intent = new Intent(context, BackToQuotationDialogActivity.class);
                ((Activity) context).startActivityForResult(intent, 2000);
            }
        }


        ((TrackingActivity) context).hideProgress();
        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Initialises Contextor with this context and recomputes MainActivity's badge before telling
     * the server. The server's answer is only logged, so a failed call leaves the local read flag
     * already set to "Y".
     */
    private void updateReadFlag(String notificationNo) {
        Contextor.getInstance().init(context);
        MainActivity.sumBadge();

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends only content type and the notification number; no Authorization or locale is
        // passed.
        service.updateNotiTransaction(Constants.getContentType(), notificationNo).enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                Log.e("onResponse", response.message());
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Loads the PA draft and rebuilds the premium request, selected coverage, customer, addresses,
     * policy, benefit and, for the yourself pattern, the coverage list in SingletonPA. Renewals
     * are then routed directly or through old-policy data, and non-renewals go through
     * loadTrackingDocAttachPa.
     */
    private void getDataTrackingPa(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The draft call is enqueued without keeping a Call reference, so nothing is logged before
        // it goes out.
        service.requestQuotationPADraft(Authorization, Constants.getContentType(), localeSend, quotationNo).enqueue(new Callback<RequestQuotationSavePAModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSavePAModel> call, Response<RequestQuotationSavePAModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("trackingPa", gson.toJson(response.body()));

                    // As for HI, the age stays null for a blank birthdate. Otherwise the birthdate
                    // is split on '-' as year, month and day and reduced to a calendar-year
                    // difference.
                    Integer age = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        String strBirth = response.body().getCustomer().getCusBirthdate();
                        String[] arrStrbirthSplit = strBirth.split("-");
                        age = Integer.parseInt(getAge(Integer.parseInt(arrStrbirthSplit[0]), Integer.parseInt(arrStrbirthSplit[1]), Integer.parseInt(arrStrbirthSplit[2])));
                    }

                    // Pa check Package Code-----------------------------
                    String packageCode;
                    // Only package code "696" is passed into the premium request; any other or
                    // blank code becomes null. A null code later sends loadTrackingDocAttachPa
                    // through loadAppoData before any screen opens.
                    if (!StringUtils.isBlank(response.body().getPackageCode())) {
                        if (response.body().getPackageCode().equals("696")) {
                            packageCode = response.body().getPackageCode();
                        } else {
                            packageCode = null;
                        }
                    } else {
                        packageCode = null;
                    }

                    // The PA premium request uses channel "MOBILE". It is stored so that
                    // loadTrackingDocAttachPa can read its package code.
                    RequestCalPremiumPAModel requestCalPremiumPAModel = new RequestCalPremiumPAModel(
                            response.body().getCustomer().getCusBirthdate(),
                            age,
                            response.body().getCustomer().getCusSex(),
                            "MOBILE",
                            response.body().getPolicy().getPlanPremiumCode(),
                            packageCode
                    );
                    SingletonPA.getInstance().saveRequestCalPremiumPAModel(requestCalPremiumPAModel);

                    // The premium breakdown (net, stamp, tax, gross and three discounts with
                    // amounts) is rebuilt from the draft policy and attached to the selected
                    // coverage below.
                    ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getDisc1(), response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(), response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(), response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getPreNet(), response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(), response.body().getPolicy().getPreGrs());

                    // Pa Renew Start-------------------------------

                    String renFlag = null;
                    // renFlag stays null when blank and renStatus defaults to "N". The renewal
                    // decision at the end uses renFlag.
                    if (!StringUtils.isBlank(response.body().getPolicy().getRenFlag())) {
                        renFlag = response.body().getPolicy().getRenFlag();
                    }

                    String renStatus = "N";
                    if (!StringUtils.isBlank(response.body().getPolicy().getRenStatus())) {
                        renStatus = response.body().getPolicy().getRenStatus();
                    }

                    String oldPolicy = null;
                    if (!StringUtils.isBlank(response.body().getPolicy().getOldPolicy())) {
                        oldPolicy = response.body().getPolicy().getOldPolicy();
                    }

                    // The two literal numbers 15 and 70 are passed in the positions after
                    // campaignDesc instead of values from the draft. All other arguments come from
                    // the draft or from the values normalised above.
                    RequestComparePAModel.PaCoverage paCoverage = new RequestComparePAModel.PaCoverage(
                            response.body().getPolicy().getCampaignCode(), response.body().getProductCode(), response.body().getPackageCode(),
                            response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getCampaignDesc(), 15, 70,
                            response.body().getPolicy().getSuminsure(), response.body().getPolicy().getPattern(), response.body().getConsentFlag(),
                            renFlag, renStatus, oldPolicy, premium);


                    //answer pa
                    SingletonPA.getInstance().savePackageSelect(paCoverage);
                    // App forms are stored as returned; loadAppoData later reads them by position
                    // to set appo condition flags.
                    SingletonPA.getInstance().saveRequestQuotationAppFormList(response.body().getAppForm());

                    // customer
                    String cusType = "1";
                    // The customer type defaults to "1" when blank, unlike FR, which always
                    // overwrites it with "1".
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusType())) {
                        cusType = response.body().getCustomer().getCusType();
                    }

                    // Each customer field below is normalised so that a blank string is stored as
                    // null, which keeps empty text out of the saved customer.
                    String cusPrefixCode = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPrefixCode())) {
                        cusPrefixCode = response.body().getCustomer().getCusPrefixCode();
                    }

                    String cusPrefix = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPrefix())) {
                        cusPrefix = response.body().getCustomer().getCusPrefix();
                    }

                    String cusName = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusName())) {
                        cusName = response.body().getCustomer().getCusName();
                    }

                    String cusSurname = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusSurname())) {
                        cusSurname = response.body().getCustomer().getCusSurname();
                    }

                    String cusIdCard = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusIdCard())) {
                        cusIdCard = response.body().getCustomer().getCusIdCard();
                    }

                    String cusIdCardFlag = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusIdCardFlag())) {
                        cusIdCardFlag = response.body().getCustomer().getCusIdCardFlag();
                    }

                    String cusBirthdate = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        cusBirthdate = response.body().getCustomer().getCusBirthdate();
                    }

                    String cusOccupdation = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusOccupdation())) {
                        cusOccupdation = response.body().getCustomer().getCusOccupdation();
                    }

                    String cusSex = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusSex())) {
                        cusSex = response.body().getCustomer().getCusSex();
                    }

                    String cusEmail = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusEmail())) {
                        cusEmail = response.body().getCustomer().getCusEmail();
                    }

                    String cusPhone = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPhone())) {
                        cusPhone = response.body().getCustomer().getCusPhone();
                    }

                    String recipientEmail = null;
                    String recipientPhone = null;
                    // As in HI, a recipient email wins, and the phone is kept only when the email
                    // is blank.
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientEmail())) {
                        recipientEmail = response.body().getCustomer().getRecipientEmail();
                    } else if (!StringUtils.isBlank(response.body().getCustomer().getRecipientPhone())) {
                        recipientPhone = response.body().getCustomer().getRecipientPhone();
                    }

                    String recipientAddress = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientAddress())) {
                        recipientAddress = response.body().getCustomer().getRecipientAddress();
                    }

                    String cusCurrentaddrFlag = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusCurrentaddrFlag())) {
                        cusCurrentaddrFlag = response.body().getCustomer().getCusCurrentaddrFlag();
                    }

                    RequestQuotationSavePAModel.Customer dataCus = new RequestQuotationSavePAModel.Customer(
                            cusType,
                            cusPrefixCode,
                            cusPrefix,
                            cusName,
                            cusSurname,
                            cusIdCard,
                            cusIdCardFlag,
                            cusBirthdate,
                            cusOccupdation,
                            cusSex,
                            cusEmail,
                            cusPhone,
                            recipientEmail,
                            recipientPhone,
                            recipientAddress,
                            cusCurrentaddrFlag
                    );

                    // The customer is stored before the policy, and the addresses are stored as
                    // returned. The screens opened later read all of them from SingletonPA.
                    SingletonPA.getInstance().saveRequestQuotationCustomerModel(dataCus);
                    Log.e("customerrrr", gson.toJson(dataCus));

                    // Address
                    SingletonPA.getInstance().saveRequestQuotationAddrList(response.body().getAddress());

                    // The policy is rebuilt rather than stored as returned.
                    // loadOldPolicyRenewDataPA later sets oldSuminsure on this same stored object.
                    RequestQuotationSavePAModel.Policy dataPolicy = new RequestQuotationSavePAModel.Policy(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getSuminsure(),
                            response.body().getPolicy().getPlcEffFDateStr(),
                            response.body().getPolicy().getPlcEffTDateStr(),
                            response.body().getPolicy().getPlcPeriod(),
                            response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getPreNet(),
                            response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(),
                            response.body().getPolicy().getPreGrs(),
                            response.body().getPolicy().getDisc1(),
                            response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(),
                            response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(),
                            response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getDocLang(),
                            response.body().getPolicy().getCampaignDesc(),
                            response.body().getPolicy().getPlcEffFDateStr(),
                            response.body().getPolicy().getPlcEffTDateStr(),
                            renFlag,
                            renStatus,
                            oldPolicy,
                            null);


                    // Policy and benefit are saved before the renewal branch, because
                    // loadOldPolicyRenewDataPA reads the old policy number from this stored
                    // policy.
                    SingletonPA.getInstance().saveRequestQuotationPolicyModel(dataPolicy);
                    SingletonPA.getInstance().saveRequestQuotationBenefitModel(response.body().getBenefit());

                    // Save coverage yourself ----------------------------------------------
                    //ไม่ผ่านการ cal สร้าง coverage you selet เพิ่ม
                    SingletonPA.getInstance().clearCompareCoverageYourselfList();
                    // The yourself list was cleared just above and is rebuilt only when the policy
                    // pattern equals Constants.getPatternYourself(). Other patterns end with an
                    // empty list.
                    if (response.body().getPolicy() != null && !StringUtils.isBlank(response.body().getPolicy().getPattern())) {
                        if (response.body().getPolicy().getPattern().equals(Constants.getPatternYourself())) {
                            List<ResponseCalPremiumByYourSelfPAModel.Coverage> saveList = new ArrayList<>();

                            // One coverage model is built per draft coverage row, in response
                            // order.
                            for (int i = 0; i < response.body().getCoverage().size(); i++) {
                                String discType = null;
                                double benNet = 0, benNetAge = 0;

                                // negative premiums are stored as positive discounts
                                if (response.body().getCoverage().get(i).getPreNet() != null) {
                                    // For example, preNet -150.0 gives benNet 150.0 with discType
                                    // "DISC", while 200.0 stays 200.0 with discType null. A null
                                    // preNet leaves benNet at 0.
                                    if (response.body().getCoverage().get(i).getPreNet() < 0) {
                                        discType = "DISC";
                                        benNet = (response.body().getCoverage().get(i).getPreNet()) * -1;
                                    } else {
                                        benNet = response.body().getCoverage().get(i).getPreNet();
                                    }
                                }

                                // discType is shared between the two checks, so a negative
                                // preNetAge marks the row "DISC" even when preNet is positive; a
                                // null preNetAge leaves benNetAge at 0.
                                if (response.body().getCoverage().get(i).getPreNetAge() != null) {
                                    if (response.body().getCoverage().get(i).getPreNetAge() < 0) {
                                        discType = "DISC";
                                        benNetAge = (response.body().getCoverage().get(i).getPreNetAge()) * -1;
                                    } else {
                                        benNetAge = response.body().getCoverage().get(i).getPreNetAge();
                                    }
                                }

                                ResponseCalPremiumByYourSelfPAModel.Coverage dataList = new ResponseCalPremiumByYourSelfPAModel.Coverage(
                                        response.body().getPolicy().getCampaignCode(), // -> campaignCode
                                        null,
                                        response.body().getCoverage().get(i).getNmtCode(), // -> nmtCode
                                        response.body().getPolicy().getCampaignDesc(), // -> campaignDesc
                                        null,
                                        response.body().getCoverage().get(i).getNoteCover(), // -> noteCover
                                        discType, // -> discType (DISC)
                                        benNet, // -> preNet
                                        null,
                                        response.body().getCoverage().get(i).getCoverCode(), // -> coverCode
                                        response.body().getCoverage().get(i).getCoverOrder(), // -> coverOrder
                                        response.body().getCoverage().get(i).getInsure(), // -> insure
                                        response.body().getCoverage().get(i).getDeduct(), // -> deduct
                                        response.body().getCoverage().get(i).getCap(), // -> cap
                                        response.body().getCoverage().get(i).getRateMin(), // -> rateMin
                                        response.body().getCoverage().get(i).getRateMax(), // -> rateMax
                                        response.body().getCoverage().get(i).getRateUse(), // -> rateUse
                                        response.body().getCoverage().get(i).getPreNetOcc(), // -> preNetOcc
                                        benNetAge, // ->preNetAge
                                        null,
                                        null,
                                        null,
                                        null
                                );
                                saveList.add(dataList);
                            }

                            SingletonPA.getInstance().saveCompareCoverageYourselfList(saveList);
                        }
                    }

                    // A renewal is any quotation whose stored selected coverage has a non-blank
                    // renFlag.
                    boolean isReneval = false;
                    if (SingletonPA.getInstance().getPackageSelect() != null) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {//ต่ออายุ
                            isReneval = true;
                        }
                    }

                    // For renewals, P02 with status "H" opens the purchase order with
                    // paymentIsClose "H", and other statuses load old-policy data. At P03 an appNo
                    // opens the purchase order with paymentIsClose "T", and a blank appNo loads
                    // old-policy data.
                    if (isReneval) { //Renew
                        if (currentStep.equals("P02")) {//ResumeQuotationScreen
                            if (statusCode.equals("H")) { // Payment || go to PaymentListScreen
                                Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                                // Routing here uses the quotation number from the response body
                                // rather than the argument. The non-renewal branch below passes
                                // the body's number too.
                                intent.putExtra("quotationNo", response.body().getQuotationNo());
                                intent.putExtra("paymentIsClose", "H");
                                context.startActivity(intent);
                            } else { // QuotationPAScreen => loadOldDataPA
                                loadOldPolicyRenewDataPA(response.body().getQuotationNo(), currentStep, statusCode, appNo);
                            }
                        } else if (currentStep.equals("P03")) {
                            if (!StringUtils.isBlank(appNo)) { //PurchaseOrderPAScreen
                                Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                                intent.putExtra("quotationNo", response.body().getQuotationNo());
                                intent.putExtra("paymentIsClose", "T");
                                context.startActivity(intent);
                            } else { //QuotationPAScreen => loadOldDataPA
                                loadOldPolicyRenewDataPA(response.body().getQuotationNo(), currentStep, statusCode, appNo);
                            }
                        }
                    } else {
                        // Non-renewals load attachments next; that step then decides whether the
                        // appo list must be loaded before routing.
                        loadTrackingDocAttachPa(response.body().getQuotationNo(), statusCode, currentStep, appNo);
                    }

                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSavePAModel> call, Throwable t) {
                String stringError = "";
                // This failure callback passes kind 1 to the error helper, while most other
                // failure callbacks here pass 2.
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 1, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sends a renew-list record carrying only the old policy number and product code, without the
     * ID card used by FR and HI. Result "200" stores the detail and writes its sum insured onto
     * the stored PA policy as oldSuminsure before setDafaultDataRenewPA runs.
     */
    private void loadOldPolicyRenewDataPA(String quotationNo, String currentStep, String statusCode, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Both values are read from SingletonPA, filled earlier in getDataTrackingPa.
        String oldPolicy = SingletonPA.getInstance().getRequestQuotationPolicyModel().getOldPolicy();
        String productCode = SingletonPA.getInstance().getPackageSelect().getProductCode();
        // Unlike FR and HI, this record is sent directly rather than first stored in
        // SingletonRenew.
        ResponseRenewListModel.RenewList data = new ResponseRenewListModel.RenewList(
                oldPolicy,
                null,
                productCode,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewDetailPAModel> paCall = service.requestRenewDetailNonMotorPA(Authorization, Constants.getContentType(), localeSend, data);
        Gson gson = new Gson();
        Log.e("request", paCall.request().toString());
        Log.e("request", gson.toJson(data));
        paCall.enqueue(new Callback<ResponseRenewDetailPAModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailPAModel> call, Response<ResponseRenewDetailPAModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        SingletonRenew.getInstance().setResponseRenewDetailPAModel(response.body().getResultData());
                        // A missing sum insured in the renewal detail becomes 0.0, so oldSuminsure
                        // is never null after a "200" result.
                        Double suminsure = 0.0;
                        if (response.body().getResultData().getPolicy().getSuminsure() != null) {
                            suminsure = response.body().getResultData().getPolicy().getSuminsure();
                        }
                        SingletonPA.getInstance().getRequestQuotationPolicyModel().setOldSuminsure(suminsure);
                        setDafaultDataRenewPA(quotationNo, currentStep, statusCode, appNo);
                    } else {
                        String stringError = "";
                        stringError = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context);
                        openTransactionFailDialog(stringError);
                        ((TrackingActivity) context).hideProgress();
                        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String stringError = "";
                    // As in the FR renewal call, an HTTP error passes the numeric status code as
                    // text to the error helper.
                    stringError = MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailPAModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(String.valueOf(t.getMessage()), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Like the FR version, it copies non-blank prior-customer fields and the first address's codes
     * into SessionRenew, but email is stored here without a pattern check and no beneficiary is
     * copied. It always opens QuotationPAActivity with isChangePackage true, whatever the step,
     * status or appNo.
     */
    private void setDafaultDataRenewPA(String quotationNo, String currentStep, String statusCode, String appNo) {
        SessionRenew.clearSession();

        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer() != null) {
                // The prefix code again needs both the code and the prefix text to be non-blank.
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusPrefixCode()) && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusPrefix()))
                    SessionRenew.setCusPrefixCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusPrefixCode()); // setค่า Default คำหน้าชื่อ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusName()))
                    SessionRenew.setCusFirstNamePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusName()); // setค่า Default ชื่อ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSurname()))
                    SessionRenew.setCusSurnamePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSurname()); // setค่า Default นามสกุล
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSex()))
                    SessionRenew.setCusSexPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSex()); // setค่า Default  เพศ
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusBirthdate()))
                    SessionRenew.setCusBirthPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusBirthdate()); // setค่า Default วันเดือนปีเกิด
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusIdCard()))
                    SessionRenew.setCusIdCardPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusIdCard()); // setค่า Default เลขบัตรประชาชน
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusEmail()))
                    SessionRenew.setCusEmailPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusEmail()); // setค่า Default อีเมล์
            }
            //ที่อยู่ตามทะเบียน
            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().size() > 0) {
                    // Only the first address is copied, and the region-chain cleanup below matches
                    // the FR version: a missing province clears district and sub-district, and a
                    // missing district clears the sub-district.
                    SessionRenew.setAddrNumberPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrNumber());
                    SessionRenew.setAddrProvinceCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrProvinceCode());
                    SessionRenew.setAddrAmphurCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrAmphurCode());
                    SessionRenew.setAddrTambolCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrTambolCode());

                    if (StringUtils.isBlank(SessionRenew.getAddrProvinceCodePA())) {
                        SessionRenew.setAddrAmphurCodePA(null);
                        SessionRenew.setAddrTambolCodePA(null);
                    } else if (StringUtils.isBlank(SessionRenew.getAddrAmphurCodePA())) {
                        SessionRenew.setAddrTambolCodePA(null);
                    }
                }
            }
        }

        //                Set renew data----------------------------------------------------------------------
        Intent intent = new Intent(context, QuotationPAActivity.class);
        intent.putExtra("quotationNo", quotationNo);
        intent.putExtra("isChangePackage", true);
        context.startActivity(intent);

        ((TrackingActivity) context).hideProgress();
        ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Stores attachments as the FR and HI loaders do, then routes PA. With a package code in the
     * stored premium request it opens the screen straight away; without one it loads the appo list
     * first.
     */
    private void loadTrackingDocAttachPa(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Same attachment request as the other product lines, keyed by Authorization and the
        // quotation number.
        service.requestDocAttach(Authorization, quotationNo).enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    Log.e("jsonnnnndocc", new Gson().toJson(response.body()));


                    // An empty attachment list saves nothing and leaves any earlier stored list in
                    // place.
                    if (response.body().getDocAttachs().size() > 0) {
                        List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {

                            docAttachList.add(new RequestQuotationDataModel.DocAttach(
                                    response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(),
                                    "0")
                            );
                        }
                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
                    }


                    // With a package code go straight on, otherwise load the appo list first
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                        // P02 opens the purchase order with paymentIsClose "H" for status "H" and
                        // the PA quotation otherwise. P03 opens the purchase order with
                        // paymentIsClose "T" when appNo exists and the quotation when it does not.
                        // loadAppoData routes the same way.
                        if (currentStep.equals("P02")) {//ResumeQuotationScreen
                            if (statusCode.equals("H")) { // Payment || go to PaymentListScreen
                                Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                                intent.putExtra("quotationNo", quotationNo);
                                intent.putExtra("paymentIsClose", "H");
                                context.startActivity(intent);
                            } else { // QuotationPAScreen
                                Intent intent = new Intent(context, QuotationPAActivity.class);
                                intent.putExtra("quotationNo", quotationNo);
                                context.startActivity(intent);
                            }
                        } else if (currentStep.equals("P03")) {
                            if (!StringUtils.isBlank(appNo)) { //PurchaseOrderPAScreen
                                Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                                intent.putExtra("quotationNo", quotationNo);
                                intent.putExtra("paymentIsClose", "T");
                                context.startActivity(intent);
                            } else { //QuotationPAScreen
                                Intent intent = new Intent(context, QuotationPAActivity.class);
                                intent.putExtra("quotationNo", quotationNo);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        // Without a package code the appo list must be loaded and stored before
                        // the PA screens open.
                        loadAppoData(quotationNo, statusCode, currentStep, appNo);
                    }
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Loads the full appo list with every condition flag set to "N", overlays flags from the
     * stored PA app forms that have code "A0002", saves the result and routes like
     * loadTrackingDocAttachPa. Steps other than P02 and P03 open nothing but still clear the
     * progress view.
     */
    private void loadAppoData(String quotationNo, String statusCode, String currentStep, String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // This call sends only the locale, with no Authorization or quotation number.
        service.requestAppoAll(localeSend).enqueue(new Callback<ResponseAppoModel>() {
            @Override
            public void onResponse(Call<ResponseAppoModel> call, Response<ResponseAppoModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("appoList", gson.toJson(response.body().getAppo()));

                    List<ResponseAppoModel.Appo> saveList = new ArrayList<>();
                    for (int i = 0; i < response.body().getAppo().size(); i++) {
                        // Each appo entry keeps its id and label from the server, and its
                        // condition flag starts as "N".
                        saveList.add(new ResponseAppoModel.Appo(response.body().getAppo().get(i).getId(), response.body().getAppo().get(i).getLabel(), "N"));
                    }

                    //update appo
                    for (int i = 0; i < SingletonPA.getInstance().getRequestQuotationAppFormList().size(); i++) {
                        // For an A0002 app-form row at index i, the appo entry at index i - 1 gets
                        // the row's value1, or "N" when value1 is blank. App forms and appo
                        // entries are thus matched by position, offset by one.
                        if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0002")) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1())) {
                                saveList.get(i - 1).setConditionFlag(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1());
                            } else {
                                saveList.get(i - 1).setConditionFlag("N");
                            }
                        }
                    }

                    // The overlaid list replaces whatever appo list SingletonPA held before.
                    SingletonPA.getInstance().saveResponseAppoModelList(saveList);

                    Log.e("appoList2", gson.toJson(SingletonPA.getInstance().getResponseAppoModelList()));

                    if (currentStep.equals("P02")) {//ResumeQuotationScreen
                        if (statusCode.equals("H")) { // Payment || go to PaymentListScreen
                            Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("paymentIsClose", "H");
                            context.startActivity(intent);
                        } else { // QuotationPAScreen
                            Intent intent = new Intent(context, QuotationPAActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            context.startActivity(intent);
                        }
                    } else if (currentStep.equals("P03")) {
                        if (!StringUtils.isBlank(appNo)) { //PurchaseOrderPAScreen
                            Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("paymentIsClose", "T");
                            context.startActivity(intent);
                        } else { //QuotationPAScreen
                            Intent intent = new Intent(context, QuotationPAActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            context.startActivity(intent);
                        }
                    }

                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseAppoModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Loads the TA draft and stores the premium request, selected coverage, traveller list,
     * address, the whole draft, a reduced customer and the display menu in SingletonTA. On success
     * it always opens QuotationTAActivity with no extras.
     */
    private void getDataTrackingTa(String quotationNo, String planType) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Unlike the other draft calls, this one sends no content type, only Authorization, locale
        // and the quotation number.
        service.requestQuotationTADraft(Authorization, localeSend, quotationNo).enqueue(new Callback<RequestQuotationSaveTAModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveTAModel> call, Response<RequestQuotationSaveTAModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("trackingta", gson.toJson(response.body()));

                    // dd/MM/yyyy -> yyyy-MM-dd
                    String departureDate = null;
                    if (!StringUtils.isBlank(response.body().getPolicy().getDepartureDateStr())) {
                        String[] depDateSplit = response.body().getPolicy().getDepartureDateStr().split("/");
                        // The three '/'-separated parts [0], [1] and [2] are reordered as
                        // [2]-[1]-[0]. A blank departure string leaves departureDate null, and the
                        // return date below follows the same rule.
                        departureDate = depDateSplit[2] + "-" + depDateSplit[1] + "-" + depDateSplit[0];
                    }

                    String returnDate = null;
                    if (!StringUtils.isBlank(response.body().getPolicy().getReturnDateStr())) {
                        String[] retDateSplit = response.body().getPolicy().getReturnDateStr().split("/");
                        returnDate = retDateSplit[2] + "-" + retDateSplit[1] + "-" + retDateSplit[0];
                    }


                    // The plan type comes from the tapped row, not from the draft, and the channel
                    // is fixed to "MOBILE".
                    RequestCalPremiumTAModel requestCalPremiumTAModel = new RequestCalPremiumTAModel(
                            departureDate,
                            returnDate,
                            response.body().getPolicy().getSource(),
                            response.body().getPolicy().getSourceCode(),
                            response.body().getPolicy().getDestination(),
                            response.body().getPolicy().getDestinationCode(),
                            response.body().getPolicy().getPlcPeriod(),
                            response.body().getPolicy().getTravellerNum(),
                            planType,
                            response.body().getPolicy().getPattern(),
                            "MOBILE",
                            response.body().getPolicy().getDisplayCode()
                    );

                    SingletonTA.getInstance().saveRequestCalPremiumTAModel(requestCalPremiumTAModel);

                    // The TA premium adds the policy amount after the usual net, stamp, tax, gross
                    // and discount values; its last argument is null.
                    ResponseCalPremiumTAModel.Premium premium = new ResponseCalPremiumTAModel.Premium(response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getDisc1(), response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(), response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(), response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getPreNet(), response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(), response.body().getPolicy().getPreGrs(),
                            response.body().getPolicy().getAmount(), null);


                    // The selected coverage holds campaign, plan, sum insured, the premium above,
                    // product and package codes and destinationUse; three positions are null.
                    RequestCompareTAModel.TaCoverage taCoverage = new RequestCompareTAModel.TaCoverage(
                            response.body().getPolicy().getCampaignCode(), response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getSuminsure(), premium, response.body().getProductCode(), response.body().getPackageCode(),
                            null, null, null, response.body().getPolicy().getDestinationUse());

                    SingletonTA.getInstance().savePackageSelect(taCoverage);


                    //Traveller----------------------------------------------------------------------
                    List<RequestQuotationSaveTAModel.Traveller> travellerList = new ArrayList<>();

                    // Each draft traveller becomes one request traveller, with every blank field
                    // normalised to null.
                    for (int i = 0; i < response.body().getTraveller().size(); i++) {

                        String prefixCode = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getPrefixCode())) {
                            prefixCode = response.body().getTraveller().get(i).getPrefixCode();
                        }

                        String prefix = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getPrefix())) {
                            prefix = response.body().getTraveller().get(i).getPrefix();
                        }

                        String name = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getName())) {
                            name = response.body().getTraveller().get(i).getName();
                        }

                        String surname = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getSurname())) {
                            surname = response.body().getTraveller().get(i).getSurname();
                        }

                        String idCard = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getIdCard())) {
                            idCard = response.body().getTraveller().get(i).getIdCard();
                        }

                        String idCardFlag = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getIdCardFlag())) {
                            idCardFlag = response.body().getTraveller().get(i).getIdCardFlag();
                        }

                        String birthdate = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getBirthdate())) {
                            birthdate = response.body().getTraveller().get(i).getBirthdate();
                        }

                        String occupation = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getOccupation())) {
                            occupation = response.body().getTraveller().get(i).getOccupation();
                        }

                        String sex = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getSex())) {
                            sex = response.body().getTraveller().get(i).getSex();
                        }

                        String email = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getEmail())) {
                            email = response.body().getTraveller().get(i).getEmail();
                        }

                        String phone = null;

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getPhone())) {
                            phone = response.body().getTraveller().get(i).getPhone();
                        }

                        // completeTravellerFlag is "1" only when prefix, name, surname, sex,
                        // birthdate and ID card are all non-blank. Prefix code, ID-card flag,
                        // occupation, email and phone do not affect it.
                        String completeTravellerFlag = "1";

                        if (StringUtils.isBlank(response.body().getTraveller().get(i).getPrefix())
                                || StringUtils.isBlank(response.body().getTraveller().get(i).getName())
                                || StringUtils.isBlank(response.body().getTraveller().get(i).getSurname())
                                || StringUtils.isBlank(response.body().getTraveller().get(i).getSex())
                                || StringUtils.isBlank(response.body().getTraveller().get(i).getBirthdate())
                                || StringUtils.isBlank(response.body().getTraveller().get(i).getIdCard())
                        ) {
                            completeTravellerFlag = "0";
                        }


                        // The traveller seq is the zero-based loop index, so the first traveller
                        // gets seq 0.
                        RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(
                                i, //seq
                                prefixCode,
                                prefix,
                                name,
                                surname,
                                idCard,
                                idCardFlag,
                                birthdate,
                                occupation,
                                sex,
                                email,
                                phone,
                                completeTravellerFlag
                        );

                        travellerList.add(traveller);
                    }

                    // A draft with no travellers gets one empty placeholder with seq 0 and flag
                    // "0" in place of a real traveller.
                    if (travellerList.size() == 0) {
                        RequestQuotationSaveTAModel.Traveller travellerNull = new RequestQuotationSaveTAModel.Traveller(
                                0, //seq
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "0"
                        );
                        travellerList.add(travellerNull);
                    }

                    // An extra empty traveller is always appended with seq equal to the response's
                    // traveller count plus one. Two travellers therefore get seqs 0, 1 and 3, and
                    // with none the list is the placeholder 0 followed by seq 1.
                    RequestQuotationSaveTAModel.Traveller travellerPush = new RequestQuotationSaveTAModel.Traveller(
                            response.body().getTraveller().size() + 1, //seq
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            "0"
                    );
                    travellerList.add(travellerPush);

                    // The traveller list, addresses and the whole draft are stored before the
                    // customer and menu, and the quotation screen reads all of them from
                    // SingletonTA.
                    SingletonTA.getInstance().saveRequestQuotationTravellerList(travellerList);
                    SingletonTA.getInstance().saveRequestQuotationAddrList(response.body().getAddress());
                    SingletonTA.getInstance().saveQuotationTaTracking(response.body());
                    Log.e("lllll", gson.toJson(SingletonTA.getInstance().getRequestQuotationTravellerList()));

                    // The customer keeps only type "1" and the recipient email, phone, address and
                    // current-address flag from the draft; every identity field is null.
                    RequestQuotationSaveTAModel.Customer dataCus = new RequestQuotationSaveTAModel.Customer(
                            "1",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            response.body().getCustomer().getRecipientEmail(),
                            response.body().getCustomer().getRecipientPhone(),
                            response.body().getCustomer().getRecipientAddress(),
                            response.body().getCustomer().getCusCurrentaddrFlag()
                    );
                    // The type is set again after construction, so the stored customer carries "1"
                    // whatever the constructor does with its first argument.
                    dataCus.setCusType("1");
                    SingletonTA.getInstance().saveRequestQuotationCustomerModel(dataCus);

                    // The display menu carries the draft's display code, minimum and maximum
                    // traveller counts and pattern; the other two positions are null.
                    ResponseMenuTaModel.Display dataMenu = new ResponseMenuTaModel.Display(
                            response.body().getPolicy().getDisplayCode(),
                            null,
                            null,
                            response.body().getPolicy().getMinTraveller(),
                            response.body().getPolicy().getMaxTraveller(),
                            response.body().getPolicy().getPattern()
                    );

                    SingletonTA.getInstance().saveDisplayMenuSelect(dataMenu);

                    // The TA quotation screen gets no extras and reads its state from SingletonTA,
                    // filled above.
                    Intent intent = new Intent(context, QuotationTAActivity.class);

                    context.startActivity(intent);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveTAModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    //    ---------load car inspection------------------------------------------------------------------------------------------------
    private void loadDataCarInspec(String appNo) {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Car-inspection lookup for an MO application. The first inspection record is stored in
        // Singleton and routed by inspectStatus: C001 checks the allowed channels, C002 opens self
        // or staff detail by inspectType, C003 opens self detail for "CXP" or shows a wait
        // message, and any other status opens self detail.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestCarInspec(Authorization, localeSend, appNo).enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if (response.isSuccessful()) {
                    // An empty inspection list opens nothing; the progress view is still cleared
                    // after this block.
                    if (response.body().getCarInspectes().size() > 0) {
                        // The first record is copied field by field into a new object, and the
                        // status checks below read that stored copy.
                        ResponseCarInspecModel.CarInspecte carInspecte = new ResponseCarInspecModel.CarInspecte(
                                response.body().getCarInspectes().get(0).getQuotationNo(),
                                response.body().getCarInspectes().get(0).getAppNo(),
                                response.body().getCarInspectes().get(0).getInspectStatus(),
                                response.body().getCarInspectes().get(0).getTrackingStatusDesc(),
                                response.body().getCarInspectes().get(0).getInspectType(),
                                response.body().getCarInspectes().get(0).getInspectTypeDesc(),
                                response.body().getCarInspectes().get(0).getInspectDate(),
                                response.body().getCarInspectes().get(0).getCarLicense(),
                                response.body().getCarInspectes().get(0).getCarProvince(),
                                response.body().getCarInspectes().get(0).getInspectDateSrt(),
                                response.body().getCarInspectes().get(0).getReadFlag(),
                                response.body().getCarInspectes().get(0).getNotificationNo()
                        );
                        // Stored in the shared Singleton, because checkTypeCarInspec reads the
                        // quotation number from it rather than taking an argument.
                        Singleton.getInstance().saveCarInspecSelectModel(carInspecte);

                        Gson gson = new Gson();
                        Log.e("nspectTypeDescee", gson.toJson(Singleton.getInstance().getCarInspecSelectModel()));

//                        InspectStatus ระหว่างดำเนินการตรวจ = C001:
//                        Go---> เลือกวิธีดำเนินการเรียก // staff/self

                        if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().matches("C001")) {
                            // C001 needs the purchase order's inspection flags to choose a
                            // channel, so it makes one more call.
                            checkTypeCarInspec();

//                        InspectStatus = C002
                        } else if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().matches("C002")) {
                            // At C002, type "CXP" opens the self-inspection detail and every other
                            // type opens the staff detail. Both screens get appNo and quotationNo
                            // from the first record.
                            if (Singleton.getInstance().getCarInspecSelectModel().getInspectType().matches("CXP")) { // สำเสนอ ตรอ สำเร็จ(รอดำเนินการ)
                                Gson gsonInspec = new Gson();
                                Log.e("yyyyy", gsonInspec.toJson(Singleton.getInstance().getCarInspecSelectModel()));

                                Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                                intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                context.startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, CarInspecDetailForStaffActivity.class);
                                intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                context.startActivity(intent);
                            }
//                        InspectStatus กำลังดำเนินการ สมัครเสร็จสิ้น (เรียก ตรอ-มารับ) =  C003
                        } else if (Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().matches("C003")) {
                            // At C003 only type "CXP" opens a screen.
                            if (Singleton.getInstance().getCarInspecSelectModel().getInspectType().matches("CXP")) { // ดำเนินการตรวจเอง(อัพสถานะเป็นกำลังดำเนินการ)
                                Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                                intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                context.startActivity(intent);
                            } else {
                                // Any other type at C003 shows a string resource through the
                                // failure dialog; no screen opens.
                                openTransactionFailDialog(context.getResources().getString(R.string.plese_wait_call_from_staff));
                            }
                        } else {
                            // Statuses other than C001, C002 and C003 fall back to the
                            // self-inspection detail.
                            Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                            intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                            context.startActivity(intent);
                        }
                    }
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    String stringError = "";
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                String stringError = "";
                // This failure callback passes kind 1 to the error helper with the throwable's
                // message.
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 1, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Reads the first order for the stored inspection's quotation. When carinspectionFlag is "Y",
     * both channel flags "Y" open the channel chooser, only the self flag "Y" opens self detail,
     * and only the staff flag "Y" opens staff detail. Both flags "N", or carinspectionFlag other
     * than "Y", open nothing.
     */
    private void checkTypeCarInspec() {
        ((TrackingActivity) context).showProgress();
        ((TrackingActivity) context).getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The quotation number comes from the inspection record that loadDataCarInspec stored just
        // before calling this method.
        service.requestPurchaseOrder(Authorization, localeSend, Singleton.getInstance().getCarInspecSelectModel().getQuotationNo()).enqueue(new Callback<ResponsePurchaseOrderModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderModel> call, Response<ResponsePurchaseOrderModel> response) {
                if (response.isSuccessful()) {
                    // The order list must have at least one entry, and all three flags are
                    // compared with equals, so each must be non-null.
                    if (response.body().getOrders().get(0).getCarinspectionFlag().equals("Y")) {
                        if (response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y")) { //Y Y = เด้ง dialog เลือก self - sure
                            // The channel chooser receives only appNo, unlike the two detail
                            // screens, which also get quotationNo.
                            Intent intent = new Intent(context, ChooseChanelCarInActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            context.startActivity(intent);

                        } else if (response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("N") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y")) { //N Y = self
                            Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getOrders().get(0).getQuotationNo());
                            context.startActivity(intent);

                        } else if (response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("N")) { //Y N = sure
                            Intent intent = new Intent(context, CarInspecDetailForStaffActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getOrders().get(0).getQuotationNo());
                            context.startActivity(intent);
                        }
                    }

                } else {
                    String stringError = "";
                    // The HTTP message is passed with kind 1, as on the other HTTP error paths.
                    stringError = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context);
                    openTransactionFailDialog(stringError);
                    ((TrackingActivity) context).hideProgress();
                    ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderModel> call, Throwable t) {
                String stringError = "";
                stringError = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context);
                openTransactionFailDialog(stringError);
                ((TrackingActivity) context).hideProgress();
                ((TrackingActivity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    private void initLanguage() {
        // Language and token default to "" when not stored.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(context.getString(R.string.access_token), "");
        // Authorization is always "bearer " followed by the stored token, rebuilt on each call.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Any language other than "th" or "en" leaves localeSend unchanged, so it stays null until
        // a known language has been read once.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        // The message reaches the dialog as the "resultDesc" argument. The dialog is shown through
        // the TrackingActivity's support fragment manager with the tag "TransactionFailDialog".
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(((TrackingActivity) context).getSupportFragmentManager(), "TransactionFailDialog");
    }

    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        // Calendar months are zero-based, so the one-based month from the birthdate string is
        // reduced by one before setting it.
        dob.set(year, month - 1, day);
        return calculateAge(dob.getTimeInMillis());
    }

    /**
     * The age is the difference of calendar years only; month and day are ignored. A birthday in
     * the last month of one year, read in the first month of the next, gives 1.
     */
    private String calculateAge(long date) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(date);

        Calendar today = Calendar.getInstance();
        // The date is round-tripped through milliseconds, and only its year field is used in the
        // subtraction.
        int year = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        return Integer.toString(year);
    }

    @Override
    public int getItemCount() {
        // A null list counts as 0 rows, so the adapter can be built before any tracking data has
        // arrived.
        if (policyList == null) {
            return 0;
        }
        if (policyList.size() == 0) {
            return 0;
        }
        return policyList.size();
    }
}
