/*
 * Displays a renewal summary for the FR product, built from the renewal detail held in
 * SingletonRenew. It also converts that detail into the request models (premium request, package
 * selection, policy, addresses, customer, beneficiary) shared through SingletonFR, and copies
 * selected customer, address and beneficiary values into SessionRenew for the linked FR screens.
 * On creation it reads the language and access token from default shared preferences, fills the
 * views, then requests a quotation number whose callback refreshes the view and the completeness
 * check. checkValidateMenu re-runs on every resume and decides the renew button's label and
 * destination. On destroy the shared models are cleared unless the static goToPo flag is set, and
 * that flag is then reset.
 */
package th.co.valrobex.smkall.renew.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.CoverageFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRInfoActivity;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailFRModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Holds the renewal detail in detailModel and three flags (isCanRenew, isWarningInsure,
 * isWarningAddr). checkValidateMenu writes the flags and checkWhereToGo reads them. The remaining
 * fields are views and request settings filled while onCreate runs.
 */
public class RenewPurchaseOrderFRActivity extends MainApplicationActivity implements View.OnClickListener {
    private FrameLayout layoutProgress;
    private ResponseRenewDetailFRModel.ResultData detailModel;
    /**
     * Whole-number display with thousands grouping and no fraction digits; for example 1500000
     * formats as 1,500,000. Used for insured amounts, storey-free areas and sides without a
     * fractional part.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    /**
     * Two-decimal display with thousands grouping; for example 3250.5 formats as 3,250.50. Used
     * for the gross premium and for areas or sides that have a fractional part.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Set by checkValidateMenu when a required customer field is blank or the email fails
     * Patterns.EMAIL_ADDRESS. When it is true, checkWhereToGo opens the insurer page before
     * considering the address.
     */
    private boolean isWarningInsure = false;
    /**
     * Set by checkValidateMenu when any required field of the first saved address is blank.
     */
    private boolean isWarningAddr = false;
    /**
     * Static handle to the live instance, assigned in onCreate and set back to null in onDestroy,
     * so other code can reach this screen only while it exists.
     */
    public static Activity renewPurchaseOrderFRActivity;
    /**
     * True only when neither warning flag is set after checkValidateMenu. It chooses the renew
     * button's label and whether the button opens RenewPostAddrActivity.
     */
    private boolean isCanRenew = true;
    /**
     * When true at destroy time, the renewal detail and the SingletonFR models are kept instead of
     * cleared. This class only reads it and resets it to false, so each setting covers one
     * destroy.
     */
    public static boolean goToPo = false;

    private Toolbar toolbar;
    private RelativeLayout btnInsurer;
    private ImageView imgInsurerDone;
    private RelativeLayout btnAddr;
    private ImageView imgAddrDone;
    private RelativeLayout btnProperty;
    private ImageView imgPropertyDone;
    private TextView txtRenewNo;
    private TextView txtName;
    private TextView txtPolicyType;
    private TextView txtPackage;
    private TextView txtPrice;
    private TextView txtSumInsure;
    private TextView txtBuilding;
    private TextView txtFurniture;
    private TextView txtHouseType;
    private TextView txtBuildingType;
    private TextView txtStyleOwner;
    private TextView txtCoverage;
    private TextView txtArea;
    private TextView txtFloor;
    private TextView txtFloorTitle;
    private TextView txtStartCoverage;
    private TextView txtEndCoverage;
    private RelativeLayout btnDetail;
    private LinearLayout btnEdit;
    private Button btnRenew;


    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String accessToken;
    /**
     * Header value built as "bearer " followed by the stored access token; sent with the renewal
     * detail request in loadData.
     */
    private String Authorization;
    /**
     * Upper-case language code derived by checkLocaleSelected. It is sent as a request header and
     * used to format dates in setData.
     */
    private String localeSend;
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_purchase_order_fr);
        // The static reference is published first, so it is available for the rest of the screen's
        // life, until onDestroy clears it.
        renewPurchaseOrderFRActivity = this;
        Window window = getWindow();
        // FLAG_TRANSLUCENT_STATUS and FLAG_LAYOUT_NO_LIMITS are cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because Android applies setStatusBarColor
        // only under those window conditions. The status bar is then tinted with color_bg_trans.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }


    private void initInstance() {
        // Order matters here. Views must be bound before anything writes to them, and the
        // preference values must be read before the locale is derived. localeSend must exist
        // before setDataDetail formats dates through setData. detailModel is taken from
        // SingletonRenew just before it is rendered.
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setDetailModel();
        setDataDetail();
    }

    /**
     * Takes the renewal detail already stored in SingletonRenew. If nothing is stored, detailModel
     * is null and setDataDetail only clears the progress overlay and touch block.
     */
    private void setDetailModel() {
        detailModel = SingletonRenew.getInstance().getResponseRenewDetailFRModel();
    }

    /**
     * Requests the renewal detail using the request model held in SingletonRenew. On result code
     * "200" it keeps the result both here and in SingletonRenew, then reruns setDataDetail. That
     * call ends in loadQuotationNo, whose callbacks clear the overlay and touch block. Every other
     * outcome shows TransactionFailDialog and clears them directly here.
     */
    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // block touches while the request is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A fresh Interface proxy is created from the shared Retrofit instance for each request.
        // Both loadData and loadQuotationNo overwrite the same service field.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewDetailFRModel> call = service.requestRenewDetailFR(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderFrModel());
        Gson gson = new Gson();
        // Logs the request line and the JSON body of the request model at error level.
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderFrModel()));
        call.enqueue(new Callback<ResponseRenewDetailFRModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailFRModel> call, Response<ResponseRenewDetailFRModel> response) {

                if (response.isSuccessful()) {
                    // A successful HTTP response can still carry a failing result code; only the
                    // exact string "200" counts as success.
                    if ((response.body().getResultCode()).equals("200")) {

                        detailModel = new ResponseRenewDetailFRModel.ResultData();
                        detailModel = response.body().getResultData();
                        SingletonRenew.getInstance().setResponseRenewDetailFRModel(response.body().getResultData());
                        setDataDetail();
                    } else {
                        /*error ResultCode */
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // The third argument tells getStringTransactionError which case occurred. 0 is
                    // used for a result-code error with its description, 1 for an HTTP status
                    // error with the status code as text, and 2 for a transport failure with the
                    // exception message.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailFRModel> call, Throwable t) {
                // String.valueOf turns a null exception message into the text "null" instead of
                // passing null on.
                openTransactionFailDialog(getStringTransactionError(String.valueOf(t.getMessage()), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Works in two phases. First it clears SessionRenew and copies selected customer,
     * first-address and beneficiary values into it, skipping blank ones. Then it builds every
     * SingletonFR model from detailModel and requests the quotation number.
     */
    private void setDataDetail() {
        if (detailModel != null) {
            // Clearing first means a field missing from this detail does not keep a value left
            // over from an earlier renewal.
            SessionRenew.clearSession();

            if (detailModel.getCustomer() != null) {
                // The prefix code is stored only when the prefix text is also present, so a code
                // without its label is dropped.
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode()) &&
                        !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    SessionRenew.setCusPrefixCodeFR(detailModel.getCustomer().getCusPrefixCode());
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    SessionRenew.setCusFirstNameFR(detailModel.getCustomer().getCusName());
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    SessionRenew.setCusSurnameFR(detailModel.getCustomer().getCusSurname());
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
                    SessionRenew.setCusSexFR(detailModel.getCustomer().getCusSex());
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
                    SessionRenew.setCusBirthFR(detailModel.getCustomer().getCusBirthdate());
                }

                // Occupation and the other-occupation text are copied independently here, unlike
                // setCustomerModel, which keeps the other text only alongside a main occupation.
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdation())) {
                    SessionRenew.setCusOccupdationFR(detailModel.getCustomer().getCusOccupdation());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdationOther())) {
                    SessionRenew.setCusOccupdationOtherFR(detailModel.getCustomer().getCusOccupdationOther());
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusIdCard())) {
                    SessionRenew.setCusIdCardFR(detailModel.getCustomer().getCusIdCard());
                }

                // The session email is set only when it matches Android's Patterns.EMAIL_ADDRESS;
                // an invalid address leaves it unset. setCustomerModel still copies that email, so
                // checkValidateMenu is where it gets flagged.
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusEmail()))
                    if (Patterns.EMAIL_ADDRESS.matcher(detailModel.getCustomer().getCusEmail()).matches()) {
                        SessionRenew.setCusEmailFR(detailModel.getCustomer().getCusEmail());
                    }

            }

            // Only the first address feeds the session; its four values are copied even when blank
            // and then pruned below.
            if (detailModel.getAddress() != null && detailModel.getAddress().size() > 0) {
                SessionRenew.setAddrNumberFR(detailModel.getAddress().get(0).getAddrNumber());
                SessionRenew.setAddrProvinceCodeFR(detailModel.getAddress().get(0).getAddrProvinceCode());
                SessionRenew.setAddrAmphurCodeFR(detailModel.getAddress().get(0).getAddrAmphurCode());
                SessionRenew.setAddrTambolCodeFR(detailModel.getAddress().get(0).getAddrTambolCode());


                // Keeps the province, amphur and tambol codes consistent. A blank province clears
                // both lower codes, and a blank amphur clears the tambol code. For example,
                // province "P1", blank amphur and tambol "T1" ends with a null tambol.
                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCodeFR())) {
                    SessionRenew.setAddrAmphurCodeFR(null);
                    SessionRenew.setAddrTambolCodeFR(null);
                } else if (StringUtils.isBlank(SessionRenew.getAddrAmphurCodeFR())) {
                    SessionRenew.setAddrTambolCodeFR(null);
                }


            }

            if (detailModel.getBenefit() != null) {
                // Only types "2", "3" and "4" reach the session. A blank or other type leaves the
                // session beneficiary unset on this pass, even though setBenefitModel, which runs
                // later, rewrites such a type to "4" in the model.
                if (!StringUtils.isBlank(detailModel.getBenefit().getBenType()) && (detailModel.getBenefit().getBenType().equals("2") || detailModel.getBenefit().getBenType().equals("3") || detailModel.getBenefit().getBenType().equals("4"))) {
                    SessionRenew.setBenTypeFR(detailModel.getBenefit().getBenType());
                    // Type "4" takes the beneficiary name and prefix from the customer record
                    // instead of the benefit record, when a customer record is present.
                    if (detailModel.getBenefit().getBenType().equals("4")) {
                        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                            SessionRenew.setBenNameFR(detailModel.getCustomer().getCusName());
                        }

                        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                            SessionRenew.setBenSurnameFR(detailModel.getCustomer().getCusSurname());
                        }

                        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix()) && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode())) {
                            SessionRenew.setBenPrefixCodeFR(detailModel.getCustomer().getCusPrefixCode());
                        }
                    } else {
                        // For types "2" and "3" the name, surname, relation and prefix code come
                        // from the benefit record itself. Relation is copied only on this branch.
                        if (!StringUtils.isBlank(detailModel.getBenefit().getName())) {
                            SessionRenew.setBenNameFR(detailModel.getBenefit().getName());
                        }

                        if (!StringUtils.isBlank(detailModel.getBenefit().getSurname())) {
                            SessionRenew.setBenSurnameFR(detailModel.getBenefit().getSurname());
                        }

                        if (!StringUtils.isBlank(detailModel.getBenefit().getRelation())) {
                            SessionRenew.setBenRelationFR(detailModel.getBenefit().getRelation());
                        }

                        if (!StringUtils.isBlank(detailModel.getBenefit().getPrefix()) && !StringUtils.isBlank(detailModel.getBenefit().getPrefixCode())) {
                            SessionRenew.setBenPrefixCodeFR(detailModel.getBenefit().getPrefixCode());
                        }
                    }

                }
            }

            // setPackageSelectModel must run before loadQuotationNo, which reads the product and
            // package codes from SingletonFR.getPackageSelect(). setAddrModel and setCustomerModel
            // must run before checkValidateMenu, which validates the saved address list and
            // customer model. The first three builders read getPolicy() directly, so they need a
            // non-null policy record.
            setCalPremiumModel();
            setPackageSelectModel();
            setPolicyModel();
            setAddrModel();
            setCustomerModel();
            setBenefitModel();
            // The quotation number arrives asynchronously, so setData and checkValidateMenu run
            // once now and again in the success callback. The progress overlay and touch block
            // that loadQuotationNo turns on are cleared when that request completes.
            loadQuotationNo();
            setData();
            checkValidateMenu();
        } else {
            // With no detail nothing is rendered. This releases the overlay and touch block that
            // loadData may have turned on.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Fetches a quotation number through loadQuotationPA for the product and package codes just
     * saved by setPackageSelectModel. The progress overlay and touch block are set here, and each
     * callback branch clears them.
     */
    private void loadQuotationNo() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationNoModel> call = service.loadQuotationPA(SingletonFR.getInstance().getPackageSelect().getProductCode(), SingletonFR.getInstance().getPackageSelect().getPackageCode());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {

                if (response.isSuccessful()) {

                    // The number is stored in SessionRenew after setDataDetail's clearSession
                    // call, so that clear does not wipe it. Only onDestroy or a later
                    // setDataDetail run clears it again.
                    SessionRenew.setQuotationNoFR(response.body().getQuotationNo());
                    setData();
                    checkValidateMenu();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    // HTTP errors here pass response.message(), the status text, rather than the
                    // numeric code that loadData passes.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Builds the FrCoverage package selection from the policy record and saves it in SingletonFR.
     * A null sum insured becomes 0.0, a blank renewal status becomes "R", and a blank policy
     * number or agent code becomes null. Period and the building and furniture insured amounts are
     * converted to strings and stay null when absent; for example period 1 becomes "1".
     */
    private void setPackageSelectModel() {

        double suminsure = detailModel.getPolicy().getSuminsure() != null ? detailModel.getPolicy().getSuminsure() : 0.0;
        String renStatus = !StringUtils.isBlank(detailModel.getPolicy().getRenStatus()) ? detailModel.getPolicy().getRenStatus() : "R";
        String policyNo = !StringUtils.isBlank(detailModel.getPolicyNo()) ? detailModel.getPolicyNo() : null;
        String agentCode = !StringUtils.isBlank(detailModel.getPolicy().getAgentCode()) ? detailModel.getPolicy().getAgentCode() : null;

        // Premium carries the stored premium figures, discounts, construction details, rates and
        // add-on risk amounts unchanged. They are passed positionally, so reordering arguments of
        // the same type would silently swap values.
        ResponseCalPremiumFRModel.Premium premium = new ResponseCalPremiumFRModel.Premium(detailModel.getPolicy().getPrePre(), detailModel.getPolicy().getPreNet(),
                detailModel.getPolicy().getPreStm(), detailModel.getPolicy().getPreTax(), detailModel.getPolicy().getPreGrs(),
                detailModel.getPolicy().getDisc1(), detailModel.getPolicy().getDisc1Amount(),
                detailModel.getPolicy().getDisc2(), detailModel.getPolicy().getDisc2Amount(),
                detailModel.getPolicy().getDisc3(), detailModel.getPolicy().getDisc3Amount(),
                detailModel.getPolicy().getHongUnit(), detailModel.getPolicy().getClassBuild(),
                detailModel.getPolicy().getWall(), detailModel.getPolicy().getPillar(), detailModel.getPolicy().getBeam(), detailModel.getPolicy().getFloor(),
                detailModel.getPolicy().getWallDes(), detailModel.getPolicy().getUpperfloorDes(), detailModel.getPolicy().getRoofbeamDes(), detailModel.getPolicy().getRoofDes(),
                detailModel.getPolicy().getOccupCode(), detailModel.getPolicy().getOwriskCode(), detailModel.getPolicy().getExtExposure(),
                detailModel.getPolicy().getDangerCod(), detailModel.getPolicy().getIrFlag(),
                detailModel.getPolicy().getInsureAmt(),
                detailModel.getPolicy().getPremRate(),
                detailModel.getPolicy().getHighbuildRate(), detailModel.getPolicy().getSurchargeRate(),
                detailModel.getPolicy().getTotalRate(), detailModel.getPolicy().getPremAmt(),
                detailModel.getPolicy().getInsNatureAmt(), detailModel.getPolicy().getPremNatureAmt(),
                detailModel.getPolicy().getFediscRate(), detailModel.getPolicy().getFediscAmt(),
                detailModel.getPolicy().getDiscLongtermRate(), detailModel.getPolicy().getDiscLongtermAmt(),
                detailModel.getPolicy().getDiscOutRate(), detailModel.getPolicy().getDiscOutAmt(),
                detailModel.getPolicy().getAddriskRate(), detailModel.getPolicy().getAddrisk1InsAmt(), detailModel.getPolicy().getAddriskCode1(), detailModel.getPolicy().getAddrisk1Rate(), detailModel.getPolicy().getAddrisk1Premamt(),
                detailModel.getPolicy().getAddriskCode2(), detailModel.getPolicy().getAddrisk2InsAmt(), detailModel.getPolicy().getAddrisk2Rate(), detailModel.getPolicy().getAddrisk2Premamt(),
                detailModel.getPolicy().getAddriskCode3(), detailModel.getPolicy().getAddrisk3InsAmt(), detailModel.getPolicy().getAddrisk3Rate(), detailModel.getPolicy().getAddrisk3Premamt(),
                detailModel.getPolicy().getAddriskCode4(), detailModel.getPolicy().getAddrisk4InsAmt(), detailModel.getPolicy().getAddrisk4Rate(), detailModel.getPolicy().getAddrisk4Premamt()
        );

        // Campaign, product and package codes and the campaign name come from the detail, the rest
        // from the policy. The two null arguments and every other value are positional and must
        // follow the constructor's order.
        RequestCompareFRModel.FrCoverage package_selected = new RequestCompareFRModel.FrCoverage(
                detailModel.getPolicy().getCampaignCode(),
                detailModel.getProductCode(),
                detailModel.getPackageCode(),
                detailModel.getPolicy().getPattern(),
                detailModel.getPolicy().getPlanPremiumCode(),
                detailModel.getPolicy().getPlanPremiumSeq(),
                detailModel.getCampaignName(),
                null,
                null,
                suminsure,
                detailModel.getPolicy().getEstimateCost(),
                detailModel.getPolicy().getHousingType(),
                detailModel.getPolicy().getClassBuild(),
                detailModel.getPolicy().getPeriod() != null ? String.valueOf(detailModel.getPolicy().getPeriod()) : null,
                detailModel.getPolicy().getBuildingFloor(),
                renStatus,
                policyNo,
                agentCode,
                premium,
                detailModel.getPolicy().getBuildingInsure() != null ? String.valueOf(detailModel.getPolicy().getBuildingInsure()) : null,
                detailModel.getPolicy().getFurnitureInsure() != null ? String.valueOf(detailModel.getPolicy().getFurnitureInsure()) : null,
                detailModel.getPolicy().getHousingTypeDesc(),
                detailModel.getPolicy().getClassBuildDesc(),
                detailModel.getPolicy().getOwnerType(),
                detailModel.getPolicy().getOwnerTypeValue()
        );

        // This saved selection is what loadQuotationNo reads its product and package codes from.
        SingletonFR.getInstance().savePackageSelect(package_selected);

    }

    /**
     * Recomputes the warning state from scratch on every call. It reads the SingletonFR customer
     * model and address list rather than detailModel, so changes made to those models while
     * another screen was on top show up when onResume calls it. Flags and all three icons are
     * reset first; the property icon is never switched to the warning icon here.
     */
    private void checkValidateMenu() {

        isCanRenew = true;
        isWarningInsure = false;
        isWarningAddr = false;

        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgPropertyDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));

        // A missing customer model raises no insurer warning.
        if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null) {
            // Any blank required customer field sets the insurer warning, including the prefix
            // text as well as its code. A blank email is caught here.
            if (
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefix()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusBirthdate()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdation()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard()) ||
                            StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())
            ) 
            {
                isWarningInsure = true;
                imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));

            }


            // A non-blank email must also match Patterns.EMAIL_ADDRESS; for example "name@" fails
            // and sets the same warning.
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                if (!Patterns.EMAIL_ADDRESS.matcher(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail()).matches()) {
                    isWarningInsure = true;
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                }
            }




        }


        // An absent or empty address list raises no warning, and only index 0 is checked. If the
        // first detail address was null, setAddrModel puts its blank type-"2" entry at index 0, so
        // every field is blank and the warning is raised.
        if (SingletonFR.getInstance().getRequestQuotationAddrList() != null && SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0)
        {
            if (StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber()) ||
                    StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode()) ||
                    StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvince()) ||
                    StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode()) ||
                    StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphur()) ||
                    StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode()) ||
                    StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambol()) ||
                    StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode())
            ) {

                isWarningAddr = true;
                imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }
        }

        // Either warning blocks renewal. The button then reads continue, and checkWhereToGo sends
        // it to the page needing attention.
        if (isWarningInsure || isWarningAddr) {
            isCanRenew = false;
        }



        if (isCanRenew) {
            btnRenew.setText(getResources().getString(R.string.renew_insurance));
        } else {
            btnRenew.setText(getResources().getString(R.string.txt_continue));
        }


    }

    /**
     * Fills the summary views from detailModel. Most policy fields are first reset to "-", and
     * furniture to empty text, so values missing from this detail do not show leftovers. The
     * renewal number, policy type, package and price are overwritten only when present.
     */
    private void setData() {

        if (detailModel != null) {

            if (!StringUtils.isBlank(detailModel.getContractNo())) {
                txtRenewNo.setText(detailModel.getContractNo().trim());
            }

            txtName.setText("-");
            if (detailModel.getCustomer() != null) {
                // Each present part is appended after a space. So prefix "Mr.", name "A" and
                // surname "B" give "Mr. A B", while a blank prefix gives " A B". A customer with
                // none of these parts shows empty text instead of "-".
                String fullName = "";
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    fullName = detailModel.getCustomer().getCusPrefix();
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    fullName = fullName + " " + detailModel.getCustomer().getCusName();
                }

                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    fullName = fullName + " " + detailModel.getCustomer().getCusSurname();
                }
                txtName.setText(fullName);
            }


            if (!StringUtils.isBlank(detailModel.getProductDesc())) {
                txtPolicyType.setText(detailModel.getProductDesc());
            }

            if (!StringUtils.isBlank(detailModel.getCampaignName())) {
                txtPackage.setText(detailModel.getCampaignName());
            }
            // These resets run on both calls to setData, before and after the quotation number
            // arrives, and only when detailModel is present.
            txtSumInsure.setText("-");
            txtBuilding.setText("-");
            txtFurniture.setText("");
            txtHouseType.setText("-");
            txtBuildingType.setText("-");
            txtStyleOwner.setText("-");
            txtCoverage.setText("-");
            txtArea.setText("-");
            txtFloor.setText("-");
            txtFloorTitle.setText(getResources().getString(R.string.number_of_floors));
            txtStartCoverage.setText("-");
            txtEndCoverage.setText("-");


            if (detailModel.getPolicy() != null) {


                if (detailModel.getPolicy().getSuminsure() != null) {
                    txtSumInsure.setText(numFormatInt.format(detailModel.getPolicy().getSuminsure()));
                }
                if (detailModel.getPolicy().getBuildingInsure() != null) {
                    txtBuilding.setText(numFormatInt.format(detailModel.getPolicy().getBuildingInsure()));
                }
                if (detailModel.getPolicy().getFurnitureInsure() != null) {
                    txtFurniture.setText(numFormatInt.format(detailModel.getPolicy().getFurnitureInsure()));
                }
                if (!StringUtils.isBlank(detailModel.getPolicy().getHousingTypeDesc()))
                    txtHouseType.setText(detailModel.getPolicy().getHousingTypeDesc());

                if (!StringUtils.isBlank(detailModel.getPolicy().getClassBuildDesc()))
                    txtBuildingType.setText(detailModel.getPolicy().getClassBuildDesc());

                if (!StringUtils.isBlank(detailModel.getPolicy().getOwnerType())) {
                    // Owner type "T" shows the tenant label; any other non-blank value shows the
                    // owner label.
                    if (detailModel.getPolicy().getOwnerType().equals("T"))
                        txtStyleOwner.setText(getResources().getString(R.string.tenant));
                    else
                        txtStyleOwner.setText(getResources().getString(R.string.owner));
                }

                if (detailModel.getPolicy().getPeriod() != null) {
                    // Period 3 displays as "3 " followed by the localized years string.
                    txtCoverage.setText(detailModel.getPolicy().getPeriod() + " " + getResources().getString(R.string.years));
                }


                String area = null;
                // Total area takes precedence over the width-by-length form. Total 120.5 shows
                // "120.50" plus the short square-metre unit, and total 120.0 shows "120". With no
                // total, width 8 and length 12.5 show "8 x 12.50" plus the metres unit, width
                // first. If either side is missing, the "-" placeholder stays.
                if (detailModel.getPolicy().getTotalArea() != null) {
                    // show decimals only when the value has a fractional part
                    if (detailModel.getPolicy().getTotalArea() > detailModel.getPolicy().getTotalArea().intValue()) {
                        area = numFormat.format(detailModel.getPolicy().getTotalArea()) + " " + getResources().getString(R.string.square_meters_short);
                    } else {
                        area = numFormatInt.format(detailModel.getPolicy().getTotalArea()) + " " + getResources().getString(R.string.square_meters_short);
                    }

                    txtArea.setText(area);

                } else if (detailModel.getPolicy().getLongArea() != null && detailModel.getPolicy().getWideArea() != null) {


                    String longArea;
                    if (detailModel.getPolicy().getLongArea() > detailModel.getPolicy().getLongArea().intValue()) {
                        longArea = numFormat.format(detailModel.getPolicy().getLongArea());
                    } else {
                        longArea = numFormatInt.format(detailModel.getPolicy().getLongArea());
                    }

                    String wideArea;
                    if (detailModel.getPolicy().getWideArea() > detailModel.getPolicy().getWideArea().intValue()) {
                        wideArea = numFormat.format(detailModel.getPolicy().getWideArea());
                    } else {
                        wideArea = numFormatInt.format(detailModel.getPolicy().getWideArea());
                    }

                    area = wideArea + " x " + longArea + " " + getResources().getString(R.string.meters);

                    txtArea.setText(area);
                }


                String floor = null;
                // Building floor wins because it is applied second. storeyNo 3 alone shows "3"
                // followed by the floors string under the number-of-floors title. buildingFloor 5
                // shows the floors string followed by "5" under the residential-floor title. When
                // neither is positive, floor stays null and the field shows empty text instead of
                // "-".
                if (detailModel.getPolicy().getStoreyNo() != null && detailModel.getPolicy().getStoreyNo() > 0) {
                    floor = detailModel.getPolicy().getStoreyNo() + " " + getResources().getString(R.string.floors);
                    txtFloorTitle.setText(getResources().getString(R.string.number_of_floors));
                }
                if (detailModel.getPolicy().getBuildingFloor() != null && detailModel.getPolicy().getBuildingFloor() > 0) {
                    floor = getResources().getString(R.string.floors) + " " + detailModel.getPolicy().getBuildingFloor();
                    txtFloorTitle.setText(getResources().getString(R.string.residential_floor));
                }
                txtFloor.setText(floor);

                if (!StringUtils.isBlank(detailModel.getPolicy().getEffectiveDate())) {
                    // Dates are reformatted for display with localeSend, which is null when the
                    // saved language is neither "th" nor "en".
                    txtStartCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getEffectiveDate(), localeSend));
                }

                if (!StringUtils.isBlank(detailModel.getPolicy().getExpiryDate())) {
                    txtEndCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getExpiryDate(), localeSend));
                }

                // txtPrice is not reset above, so without a gross premium it keeps whatever it
                // showed before.
                if (detailModel.getPolicy().getPreGrs() != null) {
                    txtPrice.setText(numFormat.format(detailModel.getPolicy().getPreGrs()));
                }
            }
        }
    }

    /**
     * Normalises the beneficiary inside detailModel before saving it to SingletonFR. A blank type,
     * or any type other than "2", "3" or "4", becomes "4" and takes the name and surname from the
     * customer. It takes the prefix as well only when both the prefix code and text exist. Types
     * "2", "3" and "4" are saved unchanged, and a null benefit is saved as null.
     */
    private void setBenefitModel() {
        if (detailModel.getBenefit() != null) {

            if (StringUtils.isBlank(detailModel.getBenefit().getBenType())) {
                detailModel.getBenefit().setBenType("4");

                if (detailModel.getCustomer() != null) {
                    if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix()) && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode())) {
                        detailModel.getBenefit().setPrefixCode(detailModel.getCustomer().getCusPrefixCode());
                        detailModel.getBenefit().setPrefix(detailModel.getCustomer().getCusPrefix());
                    }

                    if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                        detailModel.getBenefit().setName(detailModel.getCustomer().getCusName());
                    }

                    if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                        detailModel.getBenefit().setSurname(detailModel.getCustomer().getCusSurname());
                    }
                }


            } else if (!detailModel.getBenefit().getBenType().equals("2") && !detailModel.getBenefit().getBenType().equals("3") && !detailModel.getBenefit().getBenType().equals("4")) {
                // unknown beneficiary type: fall back to the insured person
                detailModel.getBenefit().setBenType("4");

                if (detailModel.getCustomer() != null) {
                    if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix()) && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode())) {
                        detailModel.getBenefit().setPrefixCode(detailModel.getCustomer().getCusPrefixCode());
                        detailModel.getBenefit().setPrefix(detailModel.getCustomer().getCusPrefix());
                    }

                    if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                        detailModel.getBenefit().setName(detailModel.getCustomer().getCusName());
                    }

                    if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                        detailModel.getBenefit().setSurname(detailModel.getCustomer().getCusSurname());
                    }
                }
            }


        }
        // The benefit object read from detailModel, modified above, is what gets saved.
        SingletonFR.getInstance().saveRequestQuotationBenefitModel(detailModel.getBenefit());
    }

    /**
     * Copies the customer into a RequestQuotationSaveFRModel.Customer, turning blank strings into
     * null. A null customer yields a default with customer type "1", asset-address flag "N" and
     * every other field null.
     */
    private void setCustomerModel() {
        if (detailModel.getCustomer() == null) {
            SingletonFR.getInstance().saveRequestQuotationCustomerModel(new RequestQuotationSaveFRModel.Customer("1", null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, "N"));
            return;
        }
        // A blank customer type defaults to "1", matching the default used when there is no
        // customer at all.
        String cusType = !StringUtils.isBlank(detailModel.getCustomer().getCusType()) ? detailModel.getCustomer().getCusType() : "1";
        String cusPrefixCode = null, cusPrefix = null, cusName = null, cusSurname = null, cusIdCard = null, cusBirthdate = null, cusOccupdation = null, cusOccupdationOther = null, cusSex = null, cusEmail = null, cusPhone = null, recipientEmail = null, recipientPhone = null, recipientAddress = null, cusCurrentaddrFlag = null;
        String cusAssetaddrFlag;

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode()) && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
            cusPrefixCode = detailModel.getCustomer().getCusPrefixCode();
            cusPrefix = detailModel.getCustomer().getCusPrefix();
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
            cusName = detailModel.getCustomer().getCusName();
        }


        if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
            cusSurname = detailModel.getCustomer().getCusSurname();
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusIdCard())) {
            cusIdCard = detailModel.getCustomer().getCusIdCard();
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            cusBirthdate = detailModel.getCustomer().getCusBirthdate();
        }

        // The other-occupation text is kept only when a main occupation is present.
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdation())) {
            cusOccupdation = detailModel.getCustomer().getCusOccupdation();
            if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdationOther())) {
                cusOccupdationOther = detailModel.getCustomer().getCusOccupdationOther();
            }
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
            cusSex = detailModel.getCustomer().getCusSex();
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusEmail())) {
            cusEmail = detailModel.getCustomer().getCusEmail();
        }

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusPhone())) {
            cusPhone = detailModel.getCustomer().getCusPhone();
        }

        // Recipient email and phone are exclusive. A non-blank email wins and the phone is then
        // dropped, so a customer with both keeps only the email.
        if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientEmail())) {
            recipientEmail = detailModel.getCustomer().getRecipientEmail();
        } else if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientPhone())) {
            recipientPhone = detailModel.getCustomer().getRecipientPhone();
        }

        // The current-address flag is taken only together with a non-blank recipient address;
        // otherwise both stay null.
        if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientAddress())) {
            recipientAddress = detailModel.getCustomer().getRecipientAddress();

            cusCurrentaddrFlag = !StringUtils.isBlank(detailModel.getCustomer().getCusCurrentaddrFlag()) ? detailModel.getCustomer().getCusCurrentaddrFlag() : null;

        }

        // A blank asset-address flag defaults to "N".
        cusAssetaddrFlag = !StringUtils.isBlank(detailModel.getCustomer().getCusAssetaddrFlag()) ? detailModel.getCustomer().getCusAssetaddrFlag() : "N";


        // Arguments are positional and the seventh is always null, so the order must match the
        // constructor exactly.
        RequestQuotationSaveFRModel.Customer customer = new RequestQuotationSaveFRModel.Customer(
                cusType,
                cusPrefixCode,
                cusPrefix,
                cusName,
                cusSurname,
                cusIdCard,
                null,
                cusBirthdate,
                cusOccupdation,
                cusOccupdationOther,
                cusSex,
                cusEmail,
                cusPhone,
                recipientEmail,
                recipientPhone,
                recipientAddress,
                cusCurrentaddrFlag,
                cusAssetaddrFlag
        );

        SingletonFR.getInstance().saveRequestQuotationCustomerModel(customer);

    }

    /**
     * Builds the address list in a fixed order. First comes the first detail address if non-null,
     * then a new Address of type "2" with all other fields null, then the second detail address if
     * there is one. Two detail addresses give [first, type-"2" entry, second], and one gives
     * [first, type-"2" entry]. Detail address objects are added as they are.
     */
    private void setAddrModel() {
        List<RequestQuotationSaveFRModel.Address> addrList = new ArrayList<>();
        // A null address list is treated like an empty one.
        if (detailModel.getAddress() != null && detailModel.getAddress().size() > 0) {
            if (detailModel.getAddress().get(0) != null) {
                RequestQuotationSaveFRModel.Address addrBilling = detailModel.getAddress().get(0);
                addrList.add(addrBilling);
            }

            // The type-"2" entry is added whenever the detail has at least one address, even when
            // the first one is null.
            RequestQuotationSaveFRModel.Address addrCustomer = new RequestQuotationSaveFRModel.Address("2", null, null, null, null, null, null, null, null, null, null, null, null, null, null);
            addrList.add(addrCustomer);


            if (detailModel.getAddress().size() > 1 && detailModel.getAddress().get(1) != null) {
                RequestQuotationSaveFRModel.Address addrInsure = detailModel.getAddress().get(1);
                addrList.add(addrInsure);
            }
        }
        SingletonFR.getInstance().saveRequestQuotationAddrList(addrList);
    }

    /**
     * Saves the detail's Policy object to SingletonFR. It then stamps the saved model's old
     * effective and expiry dates with the policy's current dates. It reads the model back through
     * the getter, so the update lands on whatever SingletonFR now holds.
     */
    private void setPolicyModel() {

        RequestQuotationSaveFRModel.Policy policy = detailModel.getPolicy();
        SingletonFR.getInstance().saveRequestQuotationPolicyModel(policy);
        SingletonFR.getInstance().getRequestQuotationPolicyModel().setOldEffectiveDate(detailModel.getPolicy().getEffectiveDate());
        SingletonFR.getInstance().getRequestQuotationPolicyModel().setOldExpiryDate(detailModel.getPolicy().getExpiryDate());

        Gson gson = new Gson();
        // Logs the saved policy model as JSON at error level.
        Log.e("policyyy", gson.toJson(SingletonFR.getInstance().getRequestQuotationPolicyModel()));

    }

    /**
     * Builds the premium-calculation request from the policy and saves it in SingletonFR. Zero and
     * null values for width, length, total area, storey count and building floor are all sent as
     * null. stylePrice is "2" when a non-zero building floor exists and "1" otherwise. For
     * example, buildingFloor 0 with storeyNo 2 sends stylePrice "1", storeyNo 2 and buildingFloor
     * null.
     */
    private void setCalPremiumModel() {

        String stylePrice = (detailModel.getPolicy().getBuildingFloor() != null && detailModel.getPolicy().getBuildingFloor() != 0) ? "2" : "1";
        Double totalArea = (detailModel.getPolicy().getTotalArea() != null && detailModel.getPolicy().getTotalArea() != 0) ? detailModel.getPolicy().getTotalArea() : null;
        Double wideArea = (detailModel.getPolicy().getWideArea() != null && detailModel.getPolicy().getWideArea() != 0) ? detailModel.getPolicy().getWideArea() : null;
        Double longArea = (detailModel.getPolicy().getLongArea() != null && detailModel.getPolicy().getLongArea() != 0) ? detailModel.getPolicy().getLongArea() : null;
        Integer storeyNo = (detailModel.getPolicy().getStoreyNo() !=null && detailModel.getPolicy().getStoreyNo() != 0) ? detailModel.getPolicy().getStoreyNo(): null;
        Integer buildingFloor = (detailModel.getPolicy().getBuildingFloor() != null && detailModel.getPolicy().getBuildingFloor() != 0)?detailModel.getPolicy().getBuildingFloor(): null;
        // Arguments are positional; the fixed text "MOBILE" sits between stylePrice and the sum
        // insured.
        RequestCalPremiumFRModel requestCalPremiumFRModel = new RequestCalPremiumFRModel(
                detailModel.getPolicy().getHousingType(),
                detailModel.getPolicy().getHousingTypeDesc(),
                detailModel.getPolicy().getClassBuild(),
                detailModel.getPolicy().getClassBuildDesc(),
                detailModel.getPolicy().getPeriod(),
                detailModel.getPolicy().getEffectiveDate(),
                detailModel.getPolicy().getOwnerType(),
                wideArea,
                longArea,
                totalArea,
                storeyNo,
                buildingFloor,
                stylePrice,
                "MOBILE",
                detailModel.getPolicy().getSuminsure(),
                detailModel.getPolicy().getBuildingInsure(),
                detailModel.getPolicy().getFurnitureInsure(),
                detailModel.getPolicy().getCampaignCode(),
                detailModel.getPolicy().getPlanPremiumCode(),
                detailModel.getPolicy().getPlanPremiumSeq()

        );
        SingletonFR.getInstance().saveRequestCalPremiumFRModel(requestCalPremiumFRModel);
    }

    /**
     * Binds every view and registers this activity as the click listener for the six tappable
     * views that onClick handles. It must run before any method that writes to views.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        imgInsurerDone = findViewById(R.id.img_insurer_done);
        btnAddr = findViewById(R.id.btn_address_insurer);
        btnAddr.setOnClickListener(this);
        imgAddrDone = findViewById(R.id.img_address_insurer_done);
        btnProperty = findViewById(R.id.btn_property);
        btnProperty.setOnClickListener(this);
        imgPropertyDone = findViewById(R.id.img_property_done);
        txtRenewNo = findViewById(R.id.txt_renew_no);
        txtName = findViewById(R.id.txt_name);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        txtPackage = findViewById(R.id.txt_package);
        txtSumInsure = findViewById(R.id.txt_suminsure);
        txtBuilding = findViewById(R.id.txt_building);
        txtFurniture = findViewById(R.id.txt_furniture);
        txtHouseType = findViewById(R.id.txt_housing_type);
        txtBuildingType = findViewById(R.id.txt_building_type);
        txtStyleOwner = findViewById(R.id.txt_style_owner);
        txtCoverage = findViewById(R.id.txt_coverage);
        txtArea = findViewById(R.id.txt_area);
        txtFloor = findViewById(R.id.txt_floor);
        txtFloorTitle = findViewById(R.id.txt_floor_title);
        txtStartCoverage = findViewById(R.id.txt_start_coverage);
        txtEndCoverage = findViewById(R.id.txt_end_coverage);
        btnDetail = findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);
        txtPrice = findViewById(R.id.txt_price);
        btnEdit = findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        btnRenew = findViewById(R.id.btn_renew);
        btnRenew.setOnClickListener(this);
    }

    /**
     * Reads the saved language and access token from default shared preferences, each defaulting
     * to an empty string when absent.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped. Any other saved value, including a missing preference,
        // leaves localeSend null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Uses the toolbar as the action bar with an empty title, and makes its navigation icon behave
     * like the back button.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows TransactionFailDialog with the message under the "resultDesc" argument key, tagged
     * "TransactionFailDialog" in the fragment manager.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog alert = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        alert.setArguments(bundle);
        alert.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Dispatches by identity of the tapped view. The three menu rows open QuotationFRInfoActivity
     * with a localized page title as the "page" extra. Detail opens the coverage screen, edit
     * opens the quotation screen, and renew defers to checkWhereToGo.
     */
    @Override
    public void onClick(View view) {
        if (view == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (view == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        } else if (view == btnProperty) {
            goToInfoActivity(getResources().getString(R.string.property_info));
        } else if (view == btnDetail) {
            goToCoverage();
        } else if (view == btnEdit) {
            goQuotationFR();
        } else if (view == btnRenew) {
            checkWhereToGo();
        }
    }

    private void goQuotationFR() {
        startActivity(new Intent(this, QuotationFRActivity.class));
    }

    private void goToCoverage() {
        startActivity(new Intent(this, CoverageFRActivity.class));
    }

    /**
     * Uses the flags from the last checkValidateMenu run. When renewal is allowed it opens
     * RenewPostAddrActivity with productCode "FR". Otherwise it opens the insurer page if the
     * customer data needs attention, and the address page only when the customer data passes.
     */
    private void checkWhereToGo() {


        if (isCanRenew) {
            Intent renewPostAddr = new Intent(this, RenewPostAddrActivity.class);
            renewPostAddr.putExtra("productCode", "FR");
            startActivity(renewPostAddr);
        } else if (isWarningInsure) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (isWarningAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        }
    }

    /**
     * The page extra carries the same localized string used as the title in onClick, so both entry
     * points open the info screen identically.
     */
    private void goToInfoActivity(String page) {

        Intent goInfo = new Intent(this, QuotationFRInfoActivity.class);
        goInfo.putExtra("page", page);
        startActivity(goInfo);
    }

    /**
     * Re-runs validation whenever the screen returns, including right after onCreate, so the icons
     * and button reflect the current SingletonFR models.
     */
    @Override
    public void onResume() {
        checkValidateMenu();
        super.onResume();
    }

    /**
     * Always clears SessionRenew and the static instance. Unless goToPo is true, it also clears
     * the renewal detail and every SingletonFR model that setDataDetail built. goToPo is then
     * reset, so the next destroy clears normally.
     */
    @Override
    protected void onDestroy() {
        renewPurchaseOrderFRActivity = null;

        SessionRenew.clearSession();
        if (!goToPo) {
            SingletonRenew.getInstance().clearResponseRenewDetailFRModel();
            SingletonFR.getInstance().clearRequestCalPremiumFRModel();
            SingletonFR.getInstance().clearRequestQuotationPolicyModel();
            SingletonFR.getInstance().clearRequestQuotationAddrList();
            SingletonFR.getInstance().clearRequestQuotationCustomerModel();
            SingletonFR.getInstance().clearRequestQuotationBenefitModel();
            SingletonFR.getInstance().clearPackageSelect();
        }
        goToPo = false;
        super.onDestroy();


    }
}
