/*
 * Binds renewal entries to cards in a RecyclerView and turns a tap on a card's detail text into
 * the next screen of that product's renewal flow. Each bind first resets the card to placeholders,
 * then fills it from the entry, and attaches a click listener that marks the entry read, shows its
 * stored error, or hands it to a per-product setStep method chosen by product code. Each setStep
 * method uses the entry's current step to choose one path: request a fresh renewal detail, rebuild
 * a saved quotation draft into the product singletons, or open a screen directly. Network methods
 * show progress and block touch on the host window before an asynchronous Retrofit call. Their
 * callbacks leave the results in shared singletons that the opened screens read. The context is
 * always cast to RenewActivity, so the adapter works only when that activity hosts it.
 */
package th.co.valrobex.smkall.renew.adapter;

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
import android.view.WindowManager;

import androidx.annotation.NonNull;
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
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.BackToQuotationDialogActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderModel;
import th.co.valrobex.smkall.renew.activities.RenewActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderFRActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderHIActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMIActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderPAActivity;
import th.co.valrobex.smkall.renew.holder.RenewHolder;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailFRModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailHIModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailPAModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel.RenewList;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * One card type backs every row, and all per-product differences are decided at bind time and on
 * click from the entry's product code and current step.
 */
public class RenewAdapter extends RecyclerView.Adapter<RenewHolder> {

    /**
     * Must be the hosting RenewActivity. It is cast to that class for progress, window flags,
     * dialogs and list reloads, and to Activity when a result is expected.
     */
    private Context context;
    /**
     * The caller's list reference, read by position on bind and on click. The click handler also
     * writes the read flag into RenewActivity's own list at the same position.
     */
    private List<RenewList> renewList;
    private SharedPreferences sharedPreferences;
    /**
     * Filled from default shared preferences on every bind. The Thai date branch and the request
     * locale both depend on it.
     */
    private String langSelected;
    /**
     * Header value sent with every request. It is set only for the languages "th" and "en"; any
     * other language leaves the previous value in place, which is null before the first match.
     */
    private String localeSend;
    private String accessToken;
    /**
     * Rebuilt from the shared Retrofit instance at the start of every request method instead of
     * being built once.
     */
    private Interface service;
    /**
     * Bearer header built from the stored access token on each bind. A request started from a
     * click uses the token read at the most recent bind.
     */
    private String Authorization;

    /**
     * Keeps the given list reference rather than a copy. Any later change the caller makes to that
     * list shows up after the next notifyDataSetChanged.
     */
    public RenewAdapter(Context context, List<RenewList> renewList) {
        this.context = context;
        this.renewList = renewList;
    }

    @NonNull
    @Override
    public RenewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself; attaching it
        // here as well would fail when the holder is added.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_renew_list, viewGroup, false);
        return new RenewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RenewHolder renewHolder, final int position) {
        // Order matters: initLanguage sets langSelected, which checkLocaleSelected and the date
        // formatting below read. Both run again on each bind, so a language change takes effect on
        // the next rebind.
        initLanguage();
        checkLocaleSelected();
        // The entry is captured as final so the click listener can reach it after this bind
        // returns.
        final RenewList model = renewList.get(position);
            /*
             * set background content
             * */
        renewHolder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_white_stroke_grey));
        // The plain border is set first and then swapped for the unread shape only when readFlag
        // is "N". Recycled holders would otherwise keep the unread background of whichever row
        // used them before.
        if(!StringUtils.isBlank(model.getReadFlag()) && model.getReadFlag().equals("N")){
            renewHolder.getContentCard().setBackground(context.getResources().getDrawable(R.drawable.shape_unread));
        }

        /*
         * set default data
         * */
        //set default title
        renewHolder.getTxtPolicyTypeTitle().setText(context.getResources().getString(R.string.type_insurance));

        //set default no data renew
        renewHolder.getTxtPolicyNo().setText("-");
        // Every text field is reset to "-" before the real values are applied. A holder reused
        // from another row would otherwise show that row's values wherever this entry has blanks.
        renewHolder.getTxtPolicyType().setText("-");
        renewHolder.getTxtLicenseNo().setText("-");
        renewHolder.getTxtInsurerName().setText("-");
        renewHolder.getTxtHouseCode().setText("-");
        renewHolder.getTxtStartCoverage().setText("-");
        renewHolder.getTxtEndCoverage().setText("-");
        renewHolder.getTxtStatus().setText("-");

        //set default visibility of hide view
        renewHolder.getContentLicenseNo().setVisibility(View.GONE);
        // License and insurer rows start hidden, and only the matching product branch below makes
        // one of them visible.
        renewHolder.getContentInsurerName().setVisibility(View.GONE);

        /*
         * set not null data
         * */
        //set policy no
        if(!StringUtils.isBlank(model.getPolicyNoFormat())){
            // A blank formatted policy number leaves the "-" placeholder in place.
            renewHolder.getTxtPolicyNo().setText(model.getPolicyNoFormat());
        }
        //set product code (1. motor, 2. hi, 3. pa, 4. fr)
        if(!StringUtils.isBlank(model.getProductCode())){

            //set policy type
            if(!StringUtils.isBlank(model.getProductDesc())){
                // The product description is the default type text for every product. The MO
                // branch below can overwrite it with the package description.
                renewHolder.getTxtPolicyType().setText(model.getProductDesc());
            }

            // Motor entries change the title label and replace the type with the package text,
            // which gains a " + " compulsory suffix when plcParrd is "Y".
            if(model.getProductCode().equals("MO")){
                //set title type insurance
                renewHolder.getTxtPolicyTypeTitle().setText(context.getResources().getString(R.string.txt_type_policy));

                //set policy type
                if(!StringUtils.isBlank(model.getPackageDesc())){
                    // For example, package text P with plcParrd "Y" becomes "P + " followed by the
                    // txt_comp string. With any other flag it stays just P.
                    renewHolder.getTxtPolicyType().setText(model.getPackageDesc());
                    if(!StringUtils.isBlank(model.getPlcParrd()) && model.getPlcParrd().equals("Y")){
                        renewHolder.getTxtPolicyType().setText(model.getPackageDesc()+" + "+context.getResources().getString(R.string.txt_comp));
                    }

                }

                //set license
                renewHolder.getContentLicenseNo().setVisibility(View.VISIBLE);
                // License number and province are trimmed and joined with one space. When both are
                // blank, the row shows a single space instead of the "-" placeholder.
                String licenseNo = "";
                String licenseProvinceDesc = "";
                if(!StringUtils.isBlank(model.getLicenseNo())){
                    licenseNo = model.getLicenseNo().trim();
                }
                if(!StringUtils.isBlank(model.getLicenseProvinceDesc())){
                    licenseProvinceDesc = model.getLicenseProvinceDesc().trim();
                }

                renewHolder.getTxtLicenseNo().setText(licenseNo+" "+licenseProvinceDesc);
            }else if(model.getProductCode().equals("PA") || model.getProductCode().equals("HI")) {
                renewHolder.getContentInsurerName().setVisibility(View.VISIBLE);

                if(!StringUtils.isBlank(model.getInsureName())){
                    renewHolder.getTxtInsurerName().setText(model.getInsureName().trim());
                }
            }else{
                // FR shows the house code row instead of a name. Any other product code, such as
                // MI, falls through to the insured name row.
                if(model.getProductCode().equals("FR")){
                    renewHolder.getContentHouseCode().setVisibility(View.VISIBLE);

                    //set house code
                    if(!StringUtils.isBlank(model.getAssethouseNo())){
                        renewHolder.getTxtHouseCode().setText(model.getAssethouseNo().trim());
                    }
                }else{
                    renewHolder.getContentInsurerName().setVisibility(View.VISIBLE);

                    if(!StringUtils.isBlank(model.getInsureName())){
                        renewHolder.getTxtInsurerName().setText(model.getInsureName().trim());
                    }
                }
            }
        }

        //set effective date
        if(!StringUtils.isBlank(model.getEffectiveDate())){
            //set policy effective date
            if(langSelected.equals("th")){
                // The effective date is expected as three "/"-separated parts with the year last.
                // In Thai, 543 is added to the year and the day and month strings are kept as they
                // are, so parts d/m/Y become d/m/(Y+543). A missing third part or a non-numeric
                // year throws here.
                String[] startCoverage = model.getEffectiveDate().split("/");
                int bestYearStartCoverage = Integer.parseInt(startCoverage[2])+543;

                renewHolder.getTxtStartCoverage().setText(startCoverage[0]+ "/" +startCoverage[1]+ "/" +String.valueOf(bestYearStartCoverage));
            }else{
                // Languages other than "th" show the server string unchanged.
                renewHolder.getTxtStartCoverage().setText(model.getEffectiveDate());
            }
        }

        //set expiry date
        if(!StringUtils.isBlank(model.getExpiryDate())){
            //set policy expiry date
            if(langSelected.equals("th")){
                // Same conversion as the start date: the third "/" part gains 543 in Thai, and the
                // first two parts are copied verbatim.
                String[] endCoverage = model.getExpiryDate().split("/");
                int bestYearEndCoverage = Integer.parseInt(endCoverage[2])+543;

                renewHolder.getTxtEndCoverage().setText(endCoverage[0]+ "/" +endCoverage[1]+ "/" +String.valueOf(bestYearEndCoverage));
            }else{
                renewHolder.getTxtEndCoverage().setText(model.getExpiryDate());
            }
        }

        //set status of policy
        if(!StringUtils.isBlank(model.getCurrentStepDesc())){
            // The current step description from the server is shown as the status, with "-" when
            // it is blank.
            renewHolder.getTxtStatus().setText(model.getCurrentStepDesc());
        }

        //default show text detail
        renewHolder.getTxtDetail().setVisibility(View.VISIBLE);
        // The detail text is made visible first and then possibly hidden, so a recycled holder
        // that hid it for a previous row is shown again.
        setShowTxtGoDetail(renewHolder, model);

        // The listener captures the bind-time position. It indexes both lists with that position,
        // which assumes the lists have not been reordered since the last bind.
        renewHolder.getTxtDetail().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The read flag is written into both this adapter's list and RenewActivity's
                // static list, so the unread state stays cleared if the activity rebuilds its
                // adapter from its own list.
                if(!StringUtils.isBlank(model.getReadFlag()) && model.getReadFlag().equals("N")){
                    RenewActivity.renewList.get(position).setReadFlag("Y");
                    renewList.get(position).setReadFlag("Y");
                }
                // A stored error message stops the flow: the user sees the message in a dialog and
                // no request is made.
                if(!StringUtils.isBlank(model.getMsgError())){
                    openTransactionFailDialog(model.getMsgError());
                }else {
                    //go to the renew flow of the product
                    if (!StringUtils.isBlank(model.getProductCode())) {

                        // Product codes are matched exactly. A blank or unknown code opens
                        // nothing, but the list is still refreshed below.
                        if (model.getProductCode().equals("MO")) {
                            setStepMotor(model);
                        } else if (model.getProductCode().equals("PA")) {
                            setStepPa(model);
                        } else if (model.getProductCode().equals("HI")) {
                            setStepHealth(model);
                        } else if (model.getProductCode().equals("MI")) {
                            setStepMI(model);
                        } else if (model.getProductCode().equals("FR")) {
                            setStepFR(model);
                        }
                    }
                }

                // Rebinds every row so the background of an entry just marked read switches from
                // the unread shape to the plain one.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * FR routing by current step: a blank step starts a renewal through the detail request. P02
     * opens the purchase order only when the status code is "H", and then passes paymentIsClose
     * "H". P03 opens it with the quotation number alone. Any other step does nothing.
     */
    private void setStepFR(RenewList model) {
        String currentStep = model.getCurrentStep();

        if(StringUtils.isBlank(currentStep)){
            // The setters and getters are called on the class, so the preceding getInstance call
            // only makes sure the singleton exists. The entry is stored first, and then its
            // channel is set to "MOBILE" through the stored value.
            SingletonRenew.getInstance();
            SingletonRenew.setRenewPurchaseOrderFrModel(model);

            SingletonRenew.getInstance();
            SingletonRenew.getRenewPurchaseOrderFrModel().setChannel("MOBILE");

            // Sends the entry stored just above as the request body, so it must run after the
            // entry and its channel are set.
            loadRenewDetailFr();
        }else if(currentStep.equals("P02")){
            if (model.getStatusCode().equals("H")){
                Intent intent = new Intent(context, PurchaseOrderFRActivity.class);
                intent.putExtra("quotationNo", model.getQuotationNo());
                intent.putExtra("paymentIsClose", "H");

                context.startActivity(intent);
            }
        }else if(currentStep.equals("P03")){
            Intent intent = new Intent(context, PurchaseOrderFRActivity.class);
            intent.putExtra("quotationNo", model.getQuotationNo());

            context.startActivity(intent);
        }
    }

    /**
     * Requests the FR renewal detail for the stored entry. It opens the FR renewal purchase order
     * only when checkTypeRenewFr accepts the result; otherwise it shows an error dialog.
     */
    private void loadRenewDetailFr() {
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The window has FLAG_NOT_TOUCHABLE set above, so other cards cannot be tapped while this
        // request is in flight. Every callback branch clears that flag.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the bearer header, the content type, the locale code and the stored FR entry as
        // the body. The locale is null if the language is neither "th" nor "en".
        Call<ResponseRenewDetailFRModel> model = service.requestRenewDetailFR(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderFrModel());
        Gson gson = new Gson();
        Log.e("request", model.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderFrModel()));

        // enqueue runs the call asynchronously. Retrofit on Android delivers the callbacks on the
        // main thread, which is why they can start activities and show dialogs directly.
        model.enqueue(new Callback<ResponseRenewDetailFRModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailFRModel> call, Response<ResponseRenewDetailFRModel> response) {
                // Three gates in turn: HTTP success, then a body result code of exactly "200",
                // then the renewal check. Each failure produces its own error message.
                if(response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        //check that the result is a renewal
                        if (checkTypeRenewFr(response.body().getResultData())) {
                            // The result is saved to SingletonRenew before the activity starts,
                            // because the FR renewal purchase order screen reads its data from
                            // there.
                            SingletonRenew.getInstance().setResponseRenewDetailFRModel(response.body().getResultData());

                            Intent intent = new Intent(context, RenewPurchaseOrderFRActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets the context start the activity without
                            // relying on the Activity's own task handling.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((RenewActivity)context).hideProgress();
                            ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else{
                            // The server answered, but the policy is not eligible for renewal. A
                            // fixed message is shown and the host reloads its list, since the
                            // entry's state may have changed.
                            openTransactionFailDialog(context.getResources().getString(R.string.can_not_renew));
                            ((RenewActivity)context).checkLoadRenewListNew();

                            ((RenewActivity)context).hideProgress();
                            ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else{
                        // Mode 0 passes the body's result code and description to the shared error
                        // formatter.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context));

                        ((RenewActivity)context).hideProgress();
                        ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    // Mode 1 passes the HTTP status code as a string with no description.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailFRModel> call, Throwable t) {
                // Mode 2 handles transport failures. String.valueOf turns a null exception message
                // into the text "null" rather than passing null.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(t.getMessage()), null, 2, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Returns true only when the result data, its policy and a non-blank renStatus are all
     * present, and renStatus is exactly "R". This FR check reads renStatus, while the PA and HI
     * checks read renFlag.
     */
    private boolean checkTypeRenewFr(ResponseRenewDetailFRModel.ResultData resultData) {
        boolean status = true;

        if(resultData == null || resultData.getPolicy() == null || StringUtils.isBlank(resultData.getPolicy().getRenStatus()) || !resultData.getPolicy().getRenStatus().equals("R")){
            status = false;
        }

        return status;
    }

    /**
     * MI entries go through the HI storage slot and the HI requests. loadRenewDetailHi later reads
     * the stored product code to choose the MI screen.
     */
    private void setStepMI(RenewList model) {
        String currentStep = model.getCurrentStep();

        if (StringUtils.isBlank(currentStep)) {
            SingletonRenew.getInstance();
            SingletonRenew.setRenewPurchaseOrderHiModel(model);

            SingletonRenew.getInstance();
            SingletonRenew.getRenewPurchaseOrderHiModel().setChannel("MOBILE");

            loadRenewDetailHi();
        } else if(currentStep.equals("P02") || currentStep.equals("P03")){
            // P02 and P03 both reload the saved draft. getDataTrackingHi chooses the screen from
            // the step and status code passed here.
            getDataTrackingHi(model.getQuotationNo(), model.getStatusCode(), model.getCurrentStep(), model.getAppNo());
        }
    }

    /**
     * PA routing: a blank step starts a fresh renewal detail request, while P02 and P03 rebuild
     * the saved quotation draft. Any other step does nothing.
     */
    private void setStepPa(RenewList model) {
        String currentStep = model.getCurrentStep();

        if (StringUtils.isBlank(currentStep)) {
            SingletonRenew.getInstance();
            SingletonRenew.setRenewPurchaseOrderPaModel(model);

            SingletonRenew.getInstance();
            SingletonRenew.getRenewPurchaseOrderPaModel().setChannel("MOBILE");

            loadRenewDetailPa();
        } else if(currentStep.equals("P02") || currentStep.equals("P03")){
            getDataTrackingPa(model.getQuotationNo(), model.getStatusCode(), model.getCurrentStep(), model.getAppNo());
        }
    }

    /**
     * Loads a saved PA quotation draft and rebuilds every SingletonPA model the quotation and
     * purchase order screens read from it: premium request, selected package, application form,
     * customer, addresses, policy, benefits and, for the yourself pattern, coverages. Then it
     * opens a screen chosen by step, status code and application number. Its success path does not
     * call hideProgress or clear the touch flag itself.
     */
    private void getDataTrackingPa(String quotationNo, final String statusCode, final String currentStep, final String appNo) {
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The draft is fetched by quotation number. This call uses a literal JSON content type
        // rather than Constants.getContentType().
        service.requestQuotationPADraft(Authorization, "application/json", localeSend, quotationNo).enqueue(new Callback<RequestQuotationSavePAModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSavePAModel> call, Response<RequestQuotationSavePAModel> response) {
                if(response.isSuccessful()){
                    Log.e("trackingPa", new Gson().toJson(response.body()));

                    // The birthdate is split on "-" as year, month and day. getAge returns the age
                    // as a string, and it is parsed back to an Integer here. cusAge stays null
                    // when the birthdate is blank.
                    Integer cusAge = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        String[] cusBirthdate = response.body().getCustomer().getCusBirthdate().split("-");

                        cusAge = Integer.parseInt(getAge(Integer.parseInt(cusBirthdate[0]), Integer.parseInt(cusBirthdate[1]), Integer.parseInt(cusBirthdate[2])));
                    }

                    String packageCode = null;
                    // The package code is forwarded only when it equals "696"; for any other value
                    // the premium request gets null.
                    if(!StringUtils.isBlank(response.body().getPackageCode()) && response.body().getPackageCode().equals("696")){
                        packageCode = response.body().getPackageCode();
                    }

                    // The argument order follows the constructor: birthdate, age, sex, channel
                    // "MOBILE", plan premium code, then the filtered package code.
                    RequestCalPremiumPAModel model = new RequestCalPremiumPAModel(response.body().getCustomer().getCusBirthdate(), cusAge, response.body().getCustomer().getCusSex(), "MOBILE", response.body().getPolicy().getPlanPremiumCode(), packageCode);
                    SingletonPA.getInstance();
                    SingletonPA.saveRequestCalPremiumPAModel(model);

                    //Custom premium model req for set PackagePa
                    ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(response.body().getPolicy().getPrePremium(), response.body().getPolicy().getDisc1(), response.body().getPolicy().getDisc1Amount(), response.body().getPolicy().getDisc2(), response.body().getPolicy().getDisc2Amount(), response.body().getPolicy().getDisc3(), response.body().getPolicy().getDisc3Amount(), response.body().getPolicy().getPreNet(), response.body().getPolicy().getPreStm(), response.body().getPolicy().getPreTax(), response.body().getPolicy().getPreGrs());

                    // Blank values become null here, except renStatus, which defaults to "N".
                    // These three values feed both the package coverage and the policy model
                    // below.
                    String renFlag = null;
                    if(!StringUtils.isBlank(response.body().getPolicy().getRenFlag())){
                        renFlag = response.body().getPolicy().getRenFlag();
                    }
                    String renStatus = "N";
                    if(!StringUtils.isBlank(response.body().getPolicy().getRenStatus())){
                        renStatus = response.body().getPolicy().getRenStatus();
                    }

                    String oldPolicy = null;
                    if(!StringUtils.isBlank(response.body().getPolicy().getOldPolicy())){
                        oldPolicy = response.body().getPolicy().getOldPolicy();
                    }
                    //Custom coverage model
                    RequestComparePAModel.PaCoverage coverage = new RequestComparePAModel.PaCoverage(response.body().getPolicy().getCampaignCode(), response.body().getProductCode(), response.body().getPackageCode(), response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getCampaignDesc(), 15, 70, response.body().getPolicy().getSuminsure(), response.body().getPolicy().getPattern(), "N", renFlag, renStatus, oldPolicy, premium);
                    SingletonPA.getInstance();
                    SingletonPA.savePackageSelect(coverage);

                    SingletonPA.getInstance();
                    // The draft's application form list is stored as received, with no blank
                    // filtering.
                    SingletonPA.saveRequestQuotationAppFormList(response.body().getAppForm());

                    // The customer type defaults to "1" when blank.
                    String cusType = "1";
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusType())){
                        cusType = response.body().getCustomer().getCusType();
                    }
                    // Each customer field below is normalised in the same way: a blank string
                    // becomes null, so the saved customer model never holds empty strings for
                    // these fields.
                    String cusPrefixCode = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusPrefixCode())){
                        cusPrefixCode = response.body().getCustomer().getCusPrefixCode();
                    }
                    String cusPrefix = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusPrefix())){
                        cusPrefix = response.body().getCustomer().getCusPrefix();
                    }
                    String cusName = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusName())){
                        cusName = response.body().getCustomer().getCusName();
                    }
                    String cusSurname = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusSurname())){
                        cusSurname = response.body().getCustomer().getCusSurname();
                    }
                    String cusIdCard = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusIdCard())){
                        cusIdCard = response.body().getCustomer().getCusIdCard();
                    }
                    String cusIdCardFlag = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusIdCardFlag())){
                        cusIdCardFlag = response.body().getCustomer().getCusIdCardFlag();
                    }
                    String cusBirthdate = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())){
                        cusBirthdate = response.body().getCustomer().getCusBirthdate();
                    }
                    String cusOccupdation = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusOccupdation())){
                        cusOccupdation = response.body().getCustomer().getCusOccupdation();
                    }
                    String cusSex = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusSex())){
                        cusSex = response.body().getCustomer().getCusSex();
                    }
                    String cusEmail = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusEmail())){
                        cusEmail = response.body().getCustomer().getCusEmail();
                    }
                    String cusPhone = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusPhone())){
                        cusPhone = response.body().getCustomer().getCusPhone();
                    }

                    // Only one recipient channel is kept. Email wins when present, and phone is
                    // used only when email is blank. For example, a draft with both keeps the
                    // email and sends a null phone.
                    String recipientPhone = null;
                    String recipientEmail = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getRecipientEmail())){
                        recipientEmail = response.body().getCustomer().getRecipientEmail();
                    }else{
                        if(!StringUtils.isBlank(response.body().getCustomer().getRecipientPhone())){
                            recipientPhone = response.body().getCustomer().getRecipientPhone();
                        }
                    }

                    String recipientAddress = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getRecipientAddress())){
                        recipientAddress = response.body().getCustomer().getRecipientAddress();
                    }

                    String cusCurrentaddrFlag = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getCusCurrentaddrFlag())){
                        cusCurrentaddrFlag = response.body().getCustomer().getCusCurrentaddrFlag();
                    }

                    // Arguments follow the constructor's order, with recipient email before phone.
                    // The getter name cusOccupdation is used as the model defines it.
                    RequestQuotationSavePAModel.Customer customer = new RequestQuotationSavePAModel.Customer(cusType, cusPrefixCode, cusPrefix, cusName, cusSurname, cusIdCard, cusIdCardFlag, cusBirthdate, cusOccupdation, cusSex, cusEmail, cusPhone, recipientEmail, recipientPhone, recipientAddress, cusCurrentaddrFlag);
                    SingletonPA.getInstance();
                    SingletonPA.saveRequestQuotationCustomerModel(customer);

                    SingletonPA.getInstance();
                    SingletonPA.saveRequestQuotationAddrList(response.body().getAddress());

                    // The effective start and end date strings appear twice, and suminsure appears
                    // twice, filling two pairs of constructor slots with the same draft values.
                    // renFlag, renStatus and oldPolicy come from the normalised values above.
                    RequestQuotationSavePAModel.Policy policy = new RequestQuotationSavePAModel.Policy(response.body().getPolicy().getCampaignCode(), response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getPattern(), response.body().getPolicy().getSuminsure(), response.body().getPolicy().getPlcEffFDateStr(), response.body().getPolicy().getPlcEffTDateStr(), response.body().getPolicy().getPlcPeriod(), response.body().getPolicy().getPrePremium(), response.body().getPolicy().getPreNet(), response.body().getPolicy().getPreStm(), response.body().getPolicy().getPreTax(), response.body().getPolicy().getPreGrs(), response.body().getPolicy().getDisc1(), response.body().getPolicy().getDisc1Amount(), response.body().getPolicy().getDisc2(), response.body().getPolicy().getDisc2Amount(), response.body().getPolicy().getDisc3(), response.body().getPolicy().getDisc3Amount(), response.body().getPolicy().getDocLang(), response.body().getPolicy().getCampaignDesc(), response.body().getPolicy().getPlcEffFDateStr(), response.body().getPolicy().getPlcEffTDateStr(), renFlag, renStatus, oldPolicy, response.body().getPolicy().getSuminsure());
                    SingletonPA.getInstance();
                    SingletonPA.saveRequestQuotationPolicyModel(policy);

                    SingletonPA.getInstance();
                    // Benefits are stored as received from the draft.
                    SingletonPA.saveRequestQuotationBenefitModel(response.body().getBenefit());

                    SingletonPA.getInstance();
                    // The yourself coverage list is cleared for every draft. Otherwise a previous
                    // quotation's coverages would remain when this draft does not use the yourself
                    // pattern.
                    SingletonPA.clearCompareCoverageYourselfList();

                    // Coverages are rebuilt only when the policy pattern equals
                    // Constants.getPatternYourself(). For other patterns the list stays empty
                    // after the clear above.
                    if(response.body().getPolicy() != null && !StringUtils.isBlank(response.body().getPolicy().getPattern()) && response.body().getPolicy().getPattern().equals(Constants.getPatternYourself())){
                        List<ResponseCalPremiumByYourSelfPAModel.Coverage> list = new ArrayList<>();

                        // Each coverage entry maps to one yourself-coverage model, in the server's
                        // order.
                        for (int i = 0; i < response.body().getCoverage().size(); i++) {

                            // A negative preNet is turned positive and flagged "DISC", a null
                            // preNet becomes 0, and a non-negative preNet is kept unflagged. For
                            // example, -150 gives 150 with flag "DISC", and 200 gives 200 with a
                            // null flag.
                            String discountFlag = null;
                            double discountAmount = 0;
                            if(!(response.body().getCoverage().get(i).getPreNet() == null) && response.body().getCoverage().get(i).getPreNet() < 0){
                                discountAmount = response.body().getCoverage().get(i).getPreNet() * -1;
                                discountFlag = "DISC";
                            }else{
                                if(response.body().getCoverage().get(i).getPreNet() == null){
                                    discountAmount = 0;
                                }else{
                                    discountAmount = response.body().getCoverage().get(i).getPreNet();
                                }
                            }

                            // preNetAge follows the same sign rule, and its negative value also
                            // sets the "DISC" flag. For example, preNet 200 with preNetAge -40
                            // gives discountAmount 200, discountAmountAge 40 and flag "DISC".
                            double discountAmountAge = 0;
                            if(!(response.body().getCoverage().get(i).getPreNetAge() == null)){
                                discountAmountAge = response.body().getCoverage().get(i).getPreNetAge();

                                if(response.body().getCoverage().get(i).getPreNetAge() < 0){
                                    discountAmountAge = response.body().getCoverage().get(i).getPreNetAge() * -1;
                                    discountFlag = "DISC";
                                }
                            }

                            // The coverage reuses the policy's campaign code and description for
                            // every entry, and the trailing nulls fill unused constructor slots.
                            list.add(new ResponseCalPremiumByYourSelfPAModel.Coverage(response.body().getPolicy().getCampaignCode(), null, response.body().getCoverage().get(i).getNmtCode(), response.body().getPolicy().getCampaignDesc(), null, response.body().getCoverage().get(i).getNoteCover(), discountFlag, discountAmount, null, response.body().getCoverage().get(i).getCoverCode(), response.body().getCoverage().get(i).getCoverOrder(), response.body().getCoverage().get(i).getInsure(), response.body().getCoverage().get(i).getDeduct(), response.body().getCoverage().get(i).getCap(), response.body().getCoverage().get(i).getRateMin(), response.body().getCoverage().get(i).getRateMax(), response.body().getCoverage().get(i).getRateUse(), response.body().getCoverage().get(i).getPreNetOcc(), discountAmountAge, null, null, null, null));
                        }

                        SingletonPA.getInstance();
                        SingletonPA.saveCompareCoverageYourselfList(list);
                    }

                    // For P02, status "H" opens the purchase order with paymentIsClose "H"; any
                    // other status returns to the quotation screen. The quotation number comes
                    // from the response, not the list entry.
                    if(currentStep.equals("P02")){
                        if(statusCode.equals("H")){
                            Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                            intent.putExtra("quotationNo", response.body().getQuotationNo());
                            intent.putExtra("paymentIsClose", "H");

                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, QuotationPAActivity.class);
                            intent.putExtra("quotationNo", response.body().getQuotationNo());

                            context.startActivity(intent);
                        }
                    }else if(currentStep.equals("P03")){
                        if(!StringUtils.isBlank(appNo)){
                            Intent intent = new Intent(context, PurchaseOrderPAActivity.class);
                            intent.putExtra("quotationNo", response.body().getQuotationNo());
                            intent.putExtra("paymentIsClose", "T");
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, QuotationPAActivity.class);
                            intent.putExtra("quotationNo", response.body().getQuotationNo());
                            context.startActivity(intent);
                        }
                    }
                }else{
                    // An unsuccessful response is reported in mode 1 with the HTTP status message.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSavePAModel> call, Throwable t) {
                // Transport failures in this method are reported in mode 1, whereas the renewal
                // detail requests use mode 2 for the same case.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 1, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Same shape as the FR detail load, but it uses the non-motor PA endpoint and the PA renewal
     * check, and it opens the PA renewal purchase order.
     */
    private void loadRenewDetailPa() {
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The body is the PA entry stored by setStepPa, so this must run after that entry and its
        // channel are set.
        Call<ResponseRenewDetailPAModel> model = service.requestRenewDetailNonMotorPA(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderPaModel());
        Gson gson = new Gson();
        Log.e("request", model.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderPaModel()));

        model.enqueue(new Callback<ResponseRenewDetailPAModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailPAModel> call, Response<ResponseRenewDetailPAModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getResultCode().equals("200")){
                        //check that the result is a renewal
                        if (checkTypeRenewPa(response.body().getResultData())) {
                            // Saved before starting the activity so the PA renewal purchase order
                            // screen can read it.
                            SingletonRenew.getInstance().setResponseRenewDetailPAModel(response.body().getResultData());

                            Intent intent = new Intent(context, RenewPurchaseOrderPAActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            ((RenewActivity)context).hideProgress();
                            ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else{
                            // Not eligible for renewal: a fixed message is shown and the host
                            // reloads the renewal list.
                            openTransactionFailDialog(context.getResources().getString(R.string.can_not_renew));
                            ((RenewActivity)context).checkLoadRenewListNew();

                            ((RenewActivity)context).hideProgress();
                            ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else{
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context));

                        ((RenewActivity)context).hideProgress();
                        ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailPAModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(t.getMessage()), null, 2, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * True only when result data and policy exist and renFlag is exactly "R". Null, blank or any
     * other flag rejects the renewal.
     */
    private boolean checkTypeRenewPa(ResponseRenewDetailPAModel.ResultData resultData) {
        boolean status = true;

        if(resultData == null || resultData.getPolicy() == null || StringUtils.isBlank(resultData.getPolicy().getRenFlag()) || !resultData.getPolicy().getRenFlag().equals("R")){
            status = false;
        }

        return status;
    }

    /**
     * HI routing matches PA: a blank step starts a fresh renewal detail request, P02 and P03
     * reload the draft, and other steps do nothing.
     */
    private void setStepHealth(RenewList model) {
        String currentStep = model.getCurrentStep();

        if (StringUtils.isBlank(currentStep)) {
            SingletonRenew.getInstance();
            SingletonRenew.setRenewPurchaseOrderHiModel(model);

            SingletonRenew.getInstance();
            SingletonRenew.getRenewPurchaseOrderHiModel().setChannel("MOBILE");

            loadRenewDetailHi();
        } else if(currentStep.equals("P02") || currentStep.equals("P03")){
            getDataTrackingHi(model.getQuotationNo(), model.getStatusCode(), model.getCurrentStep(), model.getAppNo());
        }
    }

    /**
     * Shared by HI and MI entries. After the renewal check passes, it opens the HI or MI renewal
     * screen according to the stored entry's product code.
     */
    private void loadRenewDetailHi() {
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The body is whatever entry setStepHealth or setStepMI stored in the HI slot.
        Call<ResponseRenewDetailHIModel> model = service.requestRenewDetailNonMotorHI(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderHiModel());
        Gson gson = new Gson();
        Log.e("request", model.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderHiModel()));

        model.enqueue(new Callback<ResponseRenewDetailHIModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailHIModel> call, Response<ResponseRenewDetailHIModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getResultCode().equals("200")){
                        //check that the result is a renewal
                        if (checkTypeRenewHi(response.body().getResultData())) {
                            SingletonRenew.getInstance().setResponseRenewDetailHIModel(response.body().getResultData());

                            // HI opens the HI renewal screen and MI the MI one. Any other code
                            // opens nothing, but progress is still hidden and touch restored.
                            if(SingletonRenew.getInstance().getRenewPurchaseOrderHiModel().getProductCode().equals("HI")){
                                Intent intent = new Intent(context, RenewPurchaseOrderHIActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }else{
                                if(SingletonRenew.getInstance().getRenewPurchaseOrderHiModel().getProductCode().equals("MI")){
                                    Intent intent = new Intent(context, RenewPurchaseOrderMIActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                            ((RenewActivity)context).hideProgress();
                            ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else{
                            // Same rejection path as PA: a fixed message and a reload of the
                            // host's list.
                            openTransactionFailDialog(context.getResources().getString(R.string.can_not_renew));
                            ((RenewActivity)context).checkLoadRenewListNew();

                            ((RenewActivity)context).hideProgress();
                            ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else{
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context));

                        ((RenewActivity)context).hideProgress();
                        ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailHIModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(t.getMessage()), null, 2, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Same rule as the PA check: the renewal is accepted only when renFlag is exactly "R".
     */
    private boolean checkTypeRenewHi(ResponseRenewDetailHIModel.ResultData resultData) {
        boolean status = true;

        if(resultData == null || resultData.getPolicy() == null || StringUtils.isBlank(resultData.getPolicy().getRenFlag()) || !resultData.getPolicy().getRenFlag().equals("R")){
            status = false;
        }

        return status;
    }

    /**
     * Loads a saved HI quotation draft and rebuilds every SingletonHI model needed to resume it:
     * policy, premium request, selected campaign, customer and a two-entry address list. Then it
     * opens a screen chosen by step, status code and application number. Its success path does not
     * call hideProgress or clear the touch flag itself.
     */
    private void getDataTrackingHi(final String quotationNo, final String statusCode, final String currentStep, final String appNo) {
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<RequestQuotationSaveHIModel> call = service.requestQuotationHIDraft(Authorization, Constants.getContentType(), localeSend, quotationNo);
        Log.e("trackHi", call.request().toString());

        call.enqueue(new Callback<RequestQuotationSaveHIModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveHIModel> call, Response<RequestQuotationSaveHIModel> response) {
                if(response.isSuccessful()){
                    // Each numeric policy field below is unboxed with a default of 0, so a null
                    // amount from the draft becomes 0.0 instead of throwing. For example, a
                    // missing disc2Amount is saved as 0.0.
                    double suminsure = 0;
                    if(response.body().getPolicy().getSuminsure() != null){
                        suminsure = response.body().getPolicy().getSuminsure().doubleValue();
                    }

                    double weight = 0;
                    if(response.body().getPolicy().getWeight() != null){
                        weight = response.body().getPolicy().getWeight();
                    }

                    double height = 0;
                    if(response.body().getPolicy().getHeight() != null){
                        height = response.body().getPolicy().getHeight();
                    }

                    double prePremium = 0;
                    if(response.body().getPolicy().getPrePremium() != null){
                        prePremium = response.body().getPolicy().getPrePremium().doubleValue();
                    }

                    double preNet = 0;
                    if(response.body().getPolicy().getPreNet() != null){
                        preNet = response.body().getPolicy().getPreNet().doubleValue();
                    }

                    double preStm = 0;
                    if(response.body().getPolicy().getPreStm() != null){
                        preStm = response.body().getPolicy().getPreStm().doubleValue();
                    }

                    double preTax = 0;
                    if(response.body().getPolicy().getPreTax() != null){
                        preTax = response.body().getPolicy().getPreTax().doubleValue();
                    }

                    double preGrs = 0;
                    if(response.body().getPolicy().getPreGrs() != null){
                        preGrs = response.body().getPolicy().getPreGrs().doubleValue();
                    }

                    double disc1 = 0;
                    if(response.body().getPolicy().getDisc1() != null){
                        disc1 = response.body().getPolicy().getDisc1().doubleValue();
                    }

                    double disc1Amount = 0;
                    if(response.body().getPolicy().getDisc1Amount() != null){
                        disc1Amount = response.body().getPolicy().getDisc1Amount().doubleValue();
                    }

                    double disc2 = 0;
                    if(response.body().getPolicy().getDisc2() != null){
                        disc2 = response.body().getPolicy().getDisc2().doubleValue();
                    }

                    double disc2Amount = 0;
                    if(response.body().getPolicy().getDisc2Amount() != null){
                        disc2Amount = response.body().getPolicy().getDisc2Amount().doubleValue();
                    }

                    double disc3 = 0;
                    if(response.body().getPolicy().getDisc3() != null){
                        disc3 = response.body().getPolicy().getDisc3().doubleValue();
                    }

                    double disc3Amount = 0;
                    if(response.body().getPolicy().getDisc3Amount() != null){
                        disc3Amount = response.body().getPolicy().getDisc3Amount().doubleValue();
                    }

                    double discBmi = 0;
                    if(response.body().getPolicy().getDiscBmi() != null){
                        discBmi = response.body().getPolicy().getDiscBmi().doubleValue();
                    }

                    double discBmiBaht = 0;
                    if(response.body().getPolicy().getDiscBmiBaht() != null){
                        discBmiBaht = response.body().getPolicy().getDiscBmiBaht().doubleValue();
                    }

                    double discExec = 0;
                    if(response.body().getPolicy().getDiscExec() != null){
                        discExec = response.body().getPolicy().getDiscExec().doubleValue();
                    }

                    double discExecBaht = 0;
                    if(response.body().getPolicy().getDiscExecBaht() != null){
                        discExecBaht = response.body().getPolicy().getDiscExecBaht().doubleValue();
                    }

                    double preGrsDiscount = 0;
                    if(response.body().getPolicy().getPreGrsDiscount() != null){
                        preGrsDiscount = response.body().getPolicy().getPreGrsDiscount().doubleValue();
                    }

                    double preGrsDiscountPercent = 0;
                    if(response.body().getPolicy().getPreGrsDiscountPercent() != null){
                        preGrsDiscountPercent = response.body().getPolicy().getPreGrsDiscountPercent().doubleValue();
                    }

                    double preGrsPaid = 0;
                    if(response.body().getPolicy().getPreGrsPaid() != null){
                        preGrsPaid = response.body().getPolicy().getPreGrsPaid().doubleValue();
                    }

                    // The constructor arguments follow its parameter order. The locale code fills
                    // a language slot, and the renewal status is fixed to "R" here even though the
                    // campaign below uses the draft's renStatus, which defaults to "N".
                    RequestQuotationSaveHIModel.Policy policy = new RequestQuotationSaveHIModel.Policy(response.body().getPolicy().getCampaignCode(), response.body().getCampaignName(),
                            response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getPattern(), suminsure, weight, height,
                            0.0, response.body().getPolicy().getBmiFlag(), response.body().getPolicy().getExerciseFlag(), response.body().getPolicy().getPlanGrp1()
                            , response.body().getPolicy().getPlcEffFDate(), response.body().getPolicy().getPlcEffTDate(), response.body().getPolicy().getPlcPeriod(),
                            prePremium, preNet, preStm, preTax, preGrs, disc1, disc1Amount, disc2, disc2Amount, disc3, disc3Amount,
                            localeSend, discBmi, discBmiBaht, discExec, discExecBaht,
                            null, response.body().getPolicy().getPlcEffFDate(), response.body().getPolicy().getPlcEffTDate(), null, null, preGrsDiscount, preGrsDiscountPercent, preGrsPaid, null, null,response.body().getPolicy().getRenFlag(), "R", response.body().getPolicy().getOldPolicy(), response.body().getPolicy().getOldSuminsure());
                    // Saved before the screen opens, like every other SingletonHI model in this
                    // method.
                    SingletonHI.getInstance();
                    SingletonHI.saveRequestQuotationPolicyModel(policy);

                    // Same year-only age derivation as the PA draft. cusAge stays null when the
                    // birthdate is blank, and the same value feeds both the premium request and
                    // the campaign.
                    Integer cusAge = null;
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        String[] cusBirthdate = response.body().getCustomer().getCusBirthdate().split("-");

                        cusAge = Integer.parseInt(getAge(Integer.parseInt(cusBirthdate[0]), Integer.parseInt(cusBirthdate[1]), Integer.parseInt(cusBirthdate[2])));
                    }

                    // Weight and height are passed as the draft's boxed values, not the
                    // zero-defaulted doubles above, so nulls reach this model unchanged.
                    RequestCalPremiumHIModel calPremiumHIModel = new RequestCalPremiumHIModel(response.body().getCustomer().getCusSex(), response.body().getCustomer().getCusBirthdate(), cusAge, response.body().getPolicy().getWeight(), response.body().getPolicy().getHeight(), response.body().getPolicy().getExerciseFlag(), response.body().getPolicy().getPattern(), response.body().getPolicy().getPlanGrp1(), response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getDisplayCode(), null, null, response.body().getPolicy().getConditionCode(), response.body().getPolicy().getConditionFlag());
                    SingletonHI.getInstance();
                    SingletonHI.saveRequestCalPremiumHIModel(calPremiumHIModel);

                    // renStatus defaults to "N" and a blank renFlag becomes null before both go
                    // into the selected campaign.
                    String status = "N";
                    if(!StringUtils.isBlank(response.body().getPolicy().getRenStatus())){
                        status = response.body().getPolicy().getRenStatus();
                    }
                    String renflag = null;
                    if(!StringUtils.isBlank(response.body().getPolicy().getRenFlag())){
                        renflag = response.body().getPolicy().getRenFlag();
                    }
                    // The campaign rebuilds the selected package from the policy and customer. It
                    // uses the zero-defaulted weight and height and the draft's BMI, and fills
                    // unused slots with null.
                    ResponseProductHIModel.Campaign campaign = new ResponseProductHIModel.Campaign(response.body().getPolicy().getCampaignCode(), response.body().getProductCode(), response.body().getPackageCode(),
                            null, response.body().getPolicy().getPattern(), response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getPlanGrp1(),
                            null, null, null, response.body().getPolicy().getSuminsure(), cusAge, response.body().getCustomer().getCusSex(), weight, height, response.body().getPolicy().getBmi(),
                            response.body().getPolicy().getBmiFlag(), response.body().getPolicy().getExerciseFlag(), null, null, response.body().getPolicy().getDisplayCode(), null, null, response.body().getPolicy().getConditionCode(), null, response.body().getPolicy().getConditionFlag(), renflag, status, response.body().getPolicy().getOldPolicy(),null, null);
                    SingletonHI.getInstance();
                    SingletonHI.savePackageSelect(campaign);

                    // As in the PA draft, only one recipient channel is kept, and email takes
                    // priority over phone.
                    String recipientEmail = null;
                    String recipientPhone = null;
                    if(!StringUtils.isBlank(response.body().getCustomer().getRecipientEmail())){
                        recipientEmail = response.body().getCustomer().getRecipientEmail();
                    }else{
                        if(!StringUtils.isBlank(response.body().getCustomer().getRecipientPhone())){
                            recipientPhone = response.body().getCustomer().getRecipientPhone();
                        }
                    }

                    // Unlike the PA draft, the customer fields are passed as received, so blank
                    // strings are not turned into null except for the recipient values.
                    RequestQuotationSaveHIModel.Customer customer = new RequestQuotationSaveHIModel.Customer(response.body().getCustomer().getCusType(), response.body().getCustomer().getCusPrefixCode(), response.body().getCustomer().getCusPrefix(), response.body().getCustomer().getCusName(), response.body().getCustomer().getCusSurname(), response.body().getCustomer().getCusIdCard(), response.body().getCustomer().getCusIdCardFlag(), response.body().getCustomer().getCusBirthdate(), response.body().getCustomer().getCusOccupdation(), response.body().getCustomer().getCusOccupdationOther(), response.body().getCustomer().getCusSex(), response.body().getCustomer().getCusEmail(), response.body().getCustomer().getCusPhone(), recipientEmail, recipientPhone, response.body().getCustomer().getRecipientAddress(), response.body().getCustomer().getCusCurrentaddrFlag());
                    SingletonHI.getInstance();
                    SingletonHI.saveRequestQuotationCustomerModel(customer);

                    // The first address is always read from index 0, so the draft must contain at
                    // least one address or this throws.
                    List<RequestQuotationSaveHIModel.Address> addresses = new ArrayList<>();

                    String addrProvinceCode = null;
                    String addrProvince = null;
                    String addrAmphurCode = null;
                    String addrAmphur = null;
                    String addrTambolCode = null;
                    String addrTambol = null;
                    String addrZipcode = null;
                    // Location codes are kept in a cascade: the district level only when the
                    // province code is present, and the sub-district and zipcode only when the
                    // district code is present and both of them are non-blank. For example, a
                    // province with a blank district code keeps the province but nulls the
                    // district, sub-district and zipcode.
                    if(!StringUtils.isBlank(response.body().getAddress().get(0).getAddrProvinceCode())){
                        addrProvinceCode = response.body().getAddress().get(0).getAddrProvinceCode();
                        addrProvince = response.body().getAddress().get(0).getAddrProvince();

                        if(!StringUtils.isBlank(response.body().getAddress().get(0).getAddrAmphurCode())){
                            addrAmphurCode = response.body().getAddress().get(0).getAddrAmphurCode();
                            addrAmphur = response.body().getAddress().get(0).getAddrAmphur();

                            if(!StringUtils.isBlank(response.body().getAddress().get(0).getAddrTambolCode()) && !StringUtils.isBlank(response.body().getAddress().get(0).getAddrZipcode())){
                                addrTambolCode = response.body().getAddress().get(0).getAddrTambolCode();
                                addrTambol = response.body().getAddress().get(0).getAddrTambol();
                                addrZipcode = response.body().getAddress().get(0).getAddrZipcode();
                            }
                        }
                    }
                    // The first entry keeps the draft's own address type and copies the
                    // street-level fields unchanged. Only the location fields go through the
                    // cascade above.
                    addresses.add(new RequestQuotationSaveHIModel.Address(response.body().getAddress().get(0).getAddrType(), response.body().getAddress().get(0).getAddrName(), response.body().getAddress().get(0).getAddrSurname(), response.body().getAddress().get(0).getAddrNumber(),response.body().getAddress().get(0).getAddrMoo(), response.body().getAddress().get(0).getAddrMoobarn(), response.body().getAddress().get(0).getAddrSoi(), response.body().getAddress().get(0).getAddrRoad(), addrTambolCode, addrTambol, addrAmphurCode, addrAmphur, addrProvinceCode, addrProvince, addrZipcode));

                    // The second address is always added with type "2". When the draft has just
                    // one address, every field of it stays null.
                    String addrNameSend = null;
                    String addrSurnameSend = null;
                    String addrNumberSend = null;
                    String addrMooSend = null;
                    String addrMoobarnSend = null;
                    String addrSoiSend = null;
                    String addrRoadSend = null;
                    String addrTambolCodeSend = null;
                    String addrTambolSend = null;
                    String addrAmphurCodeSend = null;
                    String addrAmphurSend = null;
                    String addrProvinceCodeSend = null;
                    String addrProvinceSend = null;
                    String addrZipcodeSend = null;
                    // The second address goes through the same province, district and sub-district
                    // cascade as the first, and blank text fields are also turned into null.
                    if(response.body().getAddress().size() > 1){
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrProvinceCode())){
                            addrProvinceCodeSend = response.body().getAddress().get(1).getAddrProvinceCode();
                            addrProvinceSend = response.body().getAddress().get(1).getAddrProvince();

                            if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrAmphurCode())){
                                addrAmphurCodeSend = response.body().getAddress().get(1).getAddrAmphurCode();
                                addrAmphurSend = response.body().getAddress().get(1).getAddrAmphur();

                                if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrTambolCode()) && !StringUtils.isBlank(response.body().getAddress().get(1).getAddrZipcode())){
                                    addrTambolCodeSend = response.body().getAddress().get(1).getAddrTambolCode();
                                    addrTambolSend = response.body().getAddress().get(1).getAddrTambol();
                                    addrZipcodeSend = response.body().getAddress().get(1).getAddrZipcode();
                                }
                            }
                        }

                        // Name and street fields of the second address are kept only when
                        // non-blank.
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrName())){
                            addrNameSend = response.body().getAddress().get(1).getAddrName();
                        }
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrSurname())){
                            addrSurnameSend = response.body().getAddress().get(1).getAddrSurname();
                        }
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrNumber())){
                            addrNumberSend = response.body().getAddress().get(1).getAddrNumber();
                        }
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrMoo())){
                            addrMooSend = response.body().getAddress().get(1).getAddrMoo();
                        }
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrMoobarn())){
                            addrMoobarnSend = response.body().getAddress().get(1).getAddrMoobarn();
                        }
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrSoi())){
                            addrSoiSend = response.body().getAddress().get(1).getAddrSoi();
                        }
                        if(!StringUtils.isBlank(response.body().getAddress().get(1).getAddrRoad())){
                            addrRoadSend = response.body().getAddress().get(1).getAddrRoad();
                        }
                    }
                    addresses.add(new RequestQuotationSaveHIModel.Address("2", addrNameSend, addrSurnameSend, addrNumberSend, addrMooSend, addrMoobarnSend, addrSoiSend, addrRoadSend, addrTambolCodeSend, addrTambolSend, addrAmphurCodeSend, addrAmphurSend, addrProvinceCodeSend, addrProvinceSend, addrZipcodeSend));

                    SingletonHI.getInstance();
                    // The two-entry list replaces the stored address list as a whole.
                    SingletonHI.saveRequestQuotationAddrList(addresses);

                    // For P02, status "H" opens the HI purchase order with paymentIsClose "H"; any
                    // other status returns to the HI quotation screen. The quotation number is the
                    // one passed in, not the response's.
                    if(currentStep.equals("P02")){
                        if(statusCode.equals("H")){
                            Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("paymentIsClose", "H");

                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, QuotationHIActivity.class);
                            intent.putExtra("quotationNo", quotationNo);

                            context.startActivity(intent);
                        }
                    }else if(currentStep.equals("P03")){
                        // For P03, an application number opens the HI purchase order without a
                        // paymentIsClose extra. Without one, a dialog activity is started for a
                        // result with request code 2000, and the result is delivered to the host
                        // activity's onActivityResult.
                        if(!StringUtils.isBlank(appNo)){
                            Intent intent = new Intent(context, PurchaseOrderHIActivity.class);
                            intent.putExtra("quotationNo", quotationNo);

                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, BackToQuotationDialogActivity.class);
                            ((Activity)context).startActivityForResult(intent, 2000);
                        }
                    }
                }else{
                    // An unsuccessful response is reported in mode 1 with the HTTP status message.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveHIModel> call, Throwable t) {
                // Transport failures here are reported in mode 2, unlike the PA draft, which uses
                // mode 1.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Hides the detail text when the step is P05. The per-product checks below repeat that same
     * condition, so the result is the same for every product code, including blank ones.
     */
    private void setShowTxtGoDetail(RenewHolder renewHolder, RenewList model) {
        //hide text detail when step is P05
        if(!StringUtils.isBlank(model.getCurrentStep()) && model.getCurrentStep().equals("P05")){
            renewHolder.getTxtDetail().setVisibility(View.GONE);
        }

        //set visibility of view go detail per product
        if (!StringUtils.isBlank(model.getProductCode())) {
            if (model.getProductCode().equals("MO")) {
                if(!StringUtils.isBlank(model.getCurrentStep()) && model.getCurrentStep().equals("P05")){
                    renewHolder.getTxtDetail().setVisibility(View.GONE);
                }

            } else if (model.getProductCode().equals("HI")) {
                if(!StringUtils.isBlank(model.getCurrentStep()) && model.getCurrentStep().equals("P05")){
                    renewHolder.getTxtDetail().setVisibility(View.GONE);
                }
            } else if(model.getProductCode().equals("PA")){
                if(!StringUtils.isBlank(model.getCurrentStep()) && model.getCurrentStep().equals("P05")){
                    renewHolder.getTxtDetail().setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Motor routing clears all motor quotation state in the shared Singleton first, so every path
     * starts without leftovers from an earlier quotation. A blank step requests a fresh renewal
     * detail, P03 with an application number opens the purchase order, and P04 loads car
     * inspection. Other steps, including P02, do nothing after the clear.
     */
    private void setStepMotor(RenewList model) {
        //clear model motor local
        Singleton.getInstance().clearQuotationCustomerModel();
        Singleton.getInstance().clearQuotationAddrList();
        Singleton.getInstance().clearQuotationCarModel();
        Singleton.getInstance().clearQuotationDriverModel();
        Singleton.getInstance().clearQuotationDocPolicyList();
        Singleton.getInstance().clearQuotationDocPolicyDelList();
        Singleton.getInstance().clearCarTypeIdComp();
        Singleton.getInstance().clearQuotationPolicyModel();
        Singleton.getInstance().clearCarNoClaimBonusId();
        Singleton.getInstance().clearCarNoClaimBonusLabel();
        Singleton.getInstance().clearQuotationMufModel();
        Singleton.getInstance().clearStatusVolAndCompQuotation();
        Singleton.getInstance().clearResponseProductCalPremiumModel();
        Singleton.getInstance().clearPackageSelect();

        // Read after the clearing so that a blank step still starts from empty motor state when
        // the renewal screen opens.
        String currentStep = model.getCurrentStep();

        if (StringUtils.isBlank(currentStep)) {
            SingletonRenew.getInstance();
            // The entry is stored before its channel is set, and loadRenewDetailMo sends it as the
            // request body.
            SingletonRenew.setRenewPurchaseOrderMoModel(model);

            SingletonRenew.getInstance();
            SingletonRenew.getRenewPurchaseOrderMoModel().setChannel("MOBILE");

            loadRenewDetailMo();
        } else if (currentStep.equals("P03")) {
            // A P03 entry without an application number opens nothing.
            if (!StringUtils.isBlank(model.getAppNo())) {
                Intent intent = new Intent(context, PurchaseOrderActivity.class);
                intent.putExtra("quotationNo", model.getQuotationNo());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } else if (currentStep.equals("P04")) {
            // Car inspection is looked up by application number, not by quotation number.
            loadDataCarInspec(model.getAppNo());
        }
    }

    /**
     * Requests the motor renewal detail. Unlike FR, PA and HI, it applies no renewal eligibility
     * check: any "200" result opens the motor renewal purchase order.
     */
    private void loadRenewDetailMo() {
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewDetailMOModel> model = service.requestRenewDetailMotor(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderMoModel());
        Gson gson = new Gson();
        Log.e("request", model.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()));

        model.enqueue(new Callback<ResponseRenewDetailMOModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailMOModel> call, Response<ResponseRenewDetailMOModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getResultCode().equals("200")){
                        Log.e("detailModel", new Gson().toJson(response.body()));
                        // The result is saved first, and then the two lines below edit the saved
                        // copy, so the renewal screen sees the adjusted values.
                        SingletonRenew.getInstance().saveResponseRenewDetailMOModel(response.body().getResultData());
                        // The renewal status is forced to "R", and the policy's current coverage
                        // end date is copied into oldExpiryDate.
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setRenStatus("R");
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setOldExpiryDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate());
                        Intent intent = new Intent(context, RenewPurchaseOrderMOActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        ((RenewActivity)context).hideProgress();
                        ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else{
                        // The shared error formatter is used with mode 0 when the body reports a
                        // non-"200" code.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, context));

                        ((RenewActivity)context).hideProgress();
                        ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailMOModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(t.getMessage()), null, 2, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }



    /**
     * Fetches inspection records for an application number and acts only on the first one. It
     * saves that record as the selected inspection, then routes by status and type. An empty list
     * opens nothing and only clears progress.
     */
    private void loadDataCarInspec(String appNo){
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestCarInspec(Authorization, localeSend, appNo).enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if(response.isSuccessful()){
                    // A null body or null list would throw here. The size check covers only an
                    // empty list.
                    if(response.body().getCarInspectes().size() > 0){
                        // The first record is copied field by field into a new model, in the
                        // constructor's numbered order.
                        ResponseCarInspecModel.CarInspecte carInspectSelectModel = new ResponseCarInspecModel.CarInspecte(
                                response.body().getCarInspectes().get(0).getQuotationNo(), //1
                                response.body().getCarInspectes().get(0).getAppNo(), //2
                                response.body().getCarInspectes().get(0).getInspectStatus(), //3
                                response.body().getCarInspectes().get(0).getTrackingStatusDesc(), //4
                                response.body().getCarInspectes().get(0).getInspectType(), //5
                                response.body().getCarInspectes().get(0).getInspectTypeDesc(), //6
                                response.body().getCarInspectes().get(0).getInspectDate(), //7
                                response.body().getCarInspectes().get(0).getCarLicense(), //8
                                response.body().getCarInspectes().get(0).getCarProvince(), //9
                                response.body().getCarInspectes().get(0).getInspectDateSrt(), //10
                                response.body().getCarInspectes().get(0).getReadFlag(), //11
                                response.body().getCarInspectes().get(0).getNotificationNo()); //12
                        Singleton.getInstance();
                        // Must be saved before checkTypeCarInspec runs, because that method reads
                        // the quotation number back from this saved model.
                        Singleton.saveCarInspecSelectModel(carInspectSelectModel);

                        Singleton.getInstance();
                        // matches with a literal pattern works here as whole-string equality.
                        // Status C001 triggers a second request that checks which inspection
                        // channels the order allows.
                        if(Singleton.getCarInspecSelectModel().getInspectStatus().matches("C001")){
                            checkTypeCarInspec();
                        }else {
                            Singleton.getInstance();
                            // For C002, type CXP opens the self-inspection detail; any other type
                            // opens the staff detail, which is started without
                            // FLAG_ACTIVITY_NEW_TASK.
                            if (Singleton.getCarInspecSelectModel().getInspectStatus().matches("C002")) {
                                Singleton.getInstance();
                                if (Singleton.getCarInspecSelectModel().getInspectType().matches("CXP")) { //self inspec
                                    //go to carInspectDetailBySelf
                                    Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                                    intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                    intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                } else {
                                //go to carInspectDetailForStaff
                                Intent intent = new Intent(context, CarInspecDetailForStaffActivity.class);
                                intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                context.startActivity(intent);
                                }
                            } else {
                                Singleton.getInstance();
                                // For C003, CXP opens the self detail; any other type shows a
                                // message asking the user to wait for staff contact.
                                if (Singleton.getCarInspecSelectModel().getInspectStatus().matches("C003")) {
                                    Singleton.getInstance();
                                    if (Singleton.getCarInspecSelectModel().getInspectType().matches("CXP")) {
                                        //go to carInspecDetailBySelf
                                        Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                                        intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                        intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } else {
                                        openTransactionFailDialog(context.getResources().getString(R.string.plese_wait_call_from_staff));
                                    }
                                } else {
                                    //go to carInspecDetailBySelf
                                    Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                                    intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                    intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                            }
                        }
                    }
                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else{
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                // Transport failures here are reported in mode 1.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 1, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Looks up the purchase order for the selected inspection's quotation and opens the inspection
     * screen its channel flags allow. It reads only the first order, and it acts only when
     * carinspectionFlag is "Y".
     */
    private void checkTypeCarInspec(){
        ((RenewActivity)context).showProgress();
        ((RenewActivity)context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Requires saveCarInspecSelectModel to have run first, since the quotation number is read
        // from that saved selection.
        service.requestPurchaseOrder(Authorization, localeSend, Singleton.getInstance().getCarInspecSelectModel().getQuotationNo()).enqueue(new Callback<ResponsePurchaseOrderModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderModel> call, Response<ResponsePurchaseOrderModel> response) {
                if(response.isSuccessful()){
                    // Any other combination of the two channel flags, such as both "N", opens
                    // nothing and only clears progress.
                    if(response.body().getOrders().get(0).getCarinspectionFlag().equals("Y")){
                        if(response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y")){ //└Both
                            //radio button self and staff go ChooseChanelCarInActivity
                            Intent intent = new Intent(context, ChooseChanelCarInActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }else if(response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("N") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y")){ //└Self
                            //go to carInspecDetailBySelf
                            Intent intent = new Intent(context, CarInspecDetailBySelfActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getOrders().get(0).getQuotationNo());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }else if(response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("N")){ //└Staff
                            //go to carInspectDetailForStaff
                            Intent intent = new Intent(context, CarInspecDetailForStaffActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getOrders().get(0).getQuotationNo());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else{
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, context));

                    ((RenewActivity)context).hideProgress();
                    ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderModel> call, Throwable t) {
                // Transport failures here are reported in mode 2.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, context));

                ((RenewActivity)context).hideProgress();
                ((RenewActivity)context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The month arrives counted from 1 and is shifted for Calendar.set, where months count from
     * zero. They are read back by calculateAge, which uses only the year.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        dob.set(year, month - 1, day);

        // Returned as a string. Both callers parse it straight back into an Integer.
        return calculateAge(dob.getTimeInMillis());
    }

    private String calculateAge(long dob) {
        Calendar dobCal = Calendar.getInstance();
        dobCal.setTimeInMillis(dob);
        Calendar today = Calendar.getInstance();

        // Only the years are compared, so a birthday still ahead this year counts as already
        // passed. For example, a birth year eight years before the current year gives 8 even if
        // the birthday falls next month.
        int age = today.get(Calendar.YEAR) - dobCal.get(Calendar.YEAR);

        return Integer.toString(age);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows no rows instead of throwing.
        if (renewList == null) {
            return 0;
        }
        return renewList.size();
    }

    /**
     * Runs on every bind, rereading language and token from default shared preferences. Missing
     * keys read as empty strings rather than null, which keeps the equals checks in binding from
     * throwing.
     */
    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        langSelected = sharedPreferences.getString(context.getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(context.getString(R.string.access_token), "");
        // The header is rebuilt from the stored token each time, so a refreshed token is used from
        // the next bind onward.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected(){
        // Only "th" and "en" map to a locale code. Any other stored language leaves localeSend as
        // it was.
        if(langSelected.equals("th")){ //lang Th
            localeSend = "TH";
        }else{
            if(langSelected.equals("en")){ //lang En
                localeSend = "EN";
            }
        }
    }

    /**
     * Every error path funnels through here. The message travels in the dialog's arguments under
     * "resultDesc", and the dialog is shown on the host activity's support fragment manager with a
     * fixed tag.
     */
    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msg);
        transactionFailDialog.setArguments(bundle);

        transactionFailDialog.show(((RenewActivity)context).getSupportFragmentManager(), "TransactionFailDialog");
    }
}
