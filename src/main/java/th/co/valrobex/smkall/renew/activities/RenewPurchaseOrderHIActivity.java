/*
 * Shows a renewal summary for a health policy and turns the renewal detail held in SingletonRenew
 * into the quotation models kept in SingletonHI, so that the quotation, info and coverage screens
 * it opens can work on the same data. onCreate reads the detail and clears SessionRenew, then
 * copies customer and first-address fields into it. It builds the policy, premium, package,
 * customer, address and benefit models and requests a quotation number for the selected product
 * and package. When that number arrives, the labels are filled and the customer and address models
 * are checked for missing or invalid values, which decides whether the main button goes to the
 * renewal address step or sends the user to fix a section. onResume repeats the check, and
 * onDestroy clears the shared models unless goToPo is set.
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
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.CoverageNewHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailHIModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Screen activity that also receives button clicks and the choice made in SelectChoiceClaimDialog,
 * which it reacts to only for the canNotRenew field.
 */
public class RenewPurchaseOrderHIActivity extends MainApplicationActivity implements View.OnClickListener
        , SelectChoiceClaimDialog.OnSelectChoiceClaimListener {

    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    /**
     * Static handle to the running instance. It is set in onCreate and reset to null in onDestroy,
     * so it is null whenever no instance is alive.
     */
    public static Activity renewPurchaseOrderHIActivity;
    /**
     * Read in onDestroy: while it is false, destroying this screen clears every shared HI and
     * renewal model it filled. It is reset to false after every destroy, so a true value only
     * affects the one destroy that follows.
     */
    public static boolean goToPo = false;

    private TextView txtRenewNo, txtName, txtPolicyType, txtPackage, txtBirth, txtSex, txtSumInsure, txtWeight, txtHeight
            , txtExercise, txtStartCoverage, txtEndCoverage, txtPrice;
    private RelativeLayout btnDetail, contentWeight, contentHeight, contentExercise;
    private RelativeLayout btnInsurer, btnAddr;
    private ImageView imgInsurerDone, imgAddrDone;
    private Button btnRenew;
    private LinearLayout btnEdit;

    private SharedPreferences sharedPreferences;
    /**
     * Authorization holds the bearer header built in initLanguage, and localeSend holds the
     * upper-case language code passed to requests and date formatting.
     */
    private String accessToken, Authorization, langSelected, localeSend;

    /**
     * Renewal detail that every model builder and label method reads. Most builders dereference
     * its policy without a null check, so it must carry a policy once setDataDetail passes its
     * null test.
     */
    private ResponseRenewDetailHIModel.ResultData detailModel;

    /**
     * numFormatInt shows whole amounts with group separators and no decimals, so 12500.0 becomes
     * 12,500. numFormat keeps two decimals, so 12500.5 becomes 12,500.50.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0"),
            numFormat = new DecimalFormat("#,###,###,###.00");

    private Interface service;

    /**
     * Set by checkValidateMenu. Each warning flag marks an incomplete section, and isCanRenew
     * turns false whenever either warning is raised. checkWhereToGo uses all three to pick the
     * next screen.
     */
    private boolean isWarningInsure = false, isWarningAddr = false, isCanRenew = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initInstance binds views with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_purchase_order_hi);
        renewPurchaseOrderHIActivity = RenewPurchaseOrderHIActivity.this;

        // FLAG_TRANSLUCENT_STATUS must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set for
        // setStatusBarColor to take effect. Clearing the no-limits flag keeps the layout below the
        // status bar.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters here. Views are bound before the toolbar and labels use them, initLanguage
     * fills langSelected before checkLocaleSelected reads it, and setDetailModel fills detailModel
     * before setDataDetail reads it.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setDetailModel();
        setDataDetail();
    }

    /**
     * Takes the detail that SingletonRenew already holds without making a request, so the screen
     * works on whatever was stored earlier, which may be null.
     */
    private void setDetailModel() {
        detailModel = SingletonRenew.getInstance().getResponseRenewDetailHIModel();
    }

    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseRenewDetailHIModel> call = service.requestRenewDetailNonMotorHI(Authorization, Constants.getContentType()
                , localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderHiModel());

        Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderHiModel()));

        call.enqueue(new Callback<ResponseRenewDetailHIModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailHIModel> call, Response<ResponseRenewDetailHIModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        detailModel = new ResponseRenewDetailHIModel.ResultData();
                        detailModel = response.body().getResultData();
                        SingletonRenew.getInstance().setResponseRenewDetailHIModel(response.body().getResultData());
                        if (checkTypeRenew()) {
                            setDataDetail();
                        } else {
                            openSelectChoiceDialog("canNotRenew", getResources().getString(R.string.can_not_renew));
                        }
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode()
                                , response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null
                            , 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailHIModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(String.valueOf(t.getMessage()), null
                        , 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void openSelectChoiceDialog(String field, String resultDesc) {
        SelectChoiceClaimDialog selectChoiceClaimDialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        selectChoiceClaimDialog.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        selectChoiceClaimDialog.show(fragmentManager, "SelectChoiceDialog");
    }

    /**
     * Returns true only when the detail, its policy and its renewal flag are all present and the
     * flag is exactly R. Null and blank flags count as not renewable.
     */
    private boolean checkTypeRenew() {
        if (detailModel == null || detailModel.getPolicy() == null || StringUtils.isBlank(detailModel.getPolicy().getRenFlag())
                || !detailModel.getPolicy().getRenFlag().equals("R")) {
            return false;
        }
        return true;
    }

    /**
     * Seeds SessionRenew from the detail, then saves every SingletonHI model and starts the
     * quotation number request. With a null detail it only releases the progress overlay and
     * builds nothing.
     */
    private void setDataDetail() {
        if (detailModel != null) {
            // The session is cleared first so that fields absent from this detail do not keep
            // values from an earlier renewal.
            SessionRenew.clearSession();
            if (detailModel.getCustomer() != null) {
                // The prefix code is stored only when both the code and its description are
                // present, the same pairing rule setCustomerModel applies.
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode())
                        && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    SessionRenew.setCusPrefixCodeHI(detailModel.getCustomer().getCusPrefixCode());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    SessionRenew.setCusFirstNameHI(detailModel.getCustomer().getCusName());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    SessionRenew.setCusSurnameHI(detailModel.getCustomer().getCusSurname());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
                    SessionRenew.setCusSexHI(detailModel.getCustomer().getCusSex());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
                    SessionRenew.setCusBirthHI(detailModel.getCustomer().getCusBirthdate());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdation())) {
                    SessionRenew.setCusOccupdationHI(detailModel.getCustomer().getCusOccupdation());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusOccupdationOther())) {
                    SessionRenew.setCusOccupdationOtherHI(detailModel.getCustomer().getCusOccupdationOther());
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusIdCard())) {
                    SessionRenew.setCusIdCardHI(detailModel.getCustomer().getCusIdCard());
                }
                // The email is stored only if it also matches the EMAIL_ADDRESS pattern from
                // android.util.Patterns. A malformed email leaves the session value unset.
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusEmail())
                        && Patterns.EMAIL_ADDRESS.matcher(detailModel.getCustomer().getCusEmail()).matches()) {
                    SessionRenew.setCusEmailHI(detailModel.getCustomer().getCusEmail());
                }
            }

            // Only the first address is copied into the session.
            if (detailModel.getAddress() != null && detailModel.getAddress().size() > 0) {
                SessionRenew.setAddrNumberHI(detailModel.getAddress().get(0).getAddrNumber());
                SessionRenew.setAddrProvinceCodeHI(detailModel.getAddress().get(0).getAddrProvinceCode());

                SessionRenew.setAddrAmphurCodeHI(detailModel.getAddress().get(0).getAddrAmphurCode());
                SessionRenew.setAddrTambolCodeHI(detailModel.getAddress().get(0).getAddrTambolCode());
                // Keeps the address hierarchy consistent. Without a province, the amphur and
                // tambol codes are dropped, and without an amphur, the tambol code is dropped. For
                // example, province P, blank amphur and tambol T ends with only P kept.
                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCodeHI())) {
                    SessionRenew.setAddrAmphurCodeHI(null);
                    SessionRenew.setAddrTambolCodeHI(null);
                } else {
                    if (StringUtils.isBlank(SessionRenew.getAddrAmphurCodeHI())) {
                        SessionRenew.setAddrTambolCodeHI(null);
                    }
                }
            }

            // The builders run before loadQuotationNo because that request reads the product and
            // package codes back from the model saved by setPackageSelectModel. The
            // checkValidateMenu call in its callback reads the customer and address models saved
            // here.
            setPolicyModel();
            setCalPremiumModel();
            setPackageSelectModel();
            setCustomerModel();
            setAddrModel();
            setBenefitModel();
            loadQuotationNo();
            return;
        }
        // Reached only when there is no detail. The overlay is hidden and touches are re-enabled
        // so the screen is not left blocked.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Requests a quotation number using the product and package codes of the package model saved
     * in SingletonHI. On success it stores the number in SessionRenew, fills the labels and
     * rechecks the sections.
     */
    private void loadQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE blocks input on the whole window while the request is pending. Every
        // callback path below clears it again, and without that the screen would stay
        // unresponsive.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // A NullPointerException is thrown here if no package model was saved, so
        // setPackageSelectModel must have run first.
        Call<ResponseQuotationNoModel> call = service.loadQuotationHI(SingletonHI.getInstance().getPackageSelect().getProductCode()
                , SingletonHI.getInstance().getPackageSelect().getPackageCode());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                if (response.isSuccessful()) {
                    // The labels and section checks are refreshed before the overlay is removed,
                    // so the user never sees the unfilled screen become touchable.
                    SessionRenew.setQuotationNoHI(response.body().getQuotationNo());
                    setData();
                    checkValidateMenu();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // An unsuccessful HTTP response passes the response message with type 1, and a
                    // thrown failure passes the exception message with type 2. Both show
                    // TransactionFailDialog and leave the quotation number unset.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null
                            , 1, getBaseContext()));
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
     * Copies the beneficiary fields into the quotation benefit model in constructor order.
     * getBenefit() is dereferenced directly, so the detail must carry a benefit.
     */
    private void setBenefitModel() {
        RequestQuotationSaveHIModel.Benefit benefit = new RequestQuotationSaveHIModel.Benefit(
                detailModel.getBenefit().getBenType()
                , detailModel.getBenefit().getPrefixCode()
                , detailModel.getBenefit().getPrefix()
                , detailModel.getBenefit().getName()
                , detailModel.getBenefit().getSurname()
                , detailModel.getBenefit().getRelation()
                , detailModel.getBenefit().getRelationDesc()
        );

        SingletonHI.getInstance().saveRequestQuotationBenefitModel(benefit);
    }

    /**
     * Recomputes the two section warnings from the shared customer and address models, sets the
     * done or warning icons and relabels the main button. Both onResume and the quotation callback
     * call it.
     */
    private void checkValidateMenu() {
        // Flags and icons are reset at the start, so a section fixed on another screen shows as
        // done again when this runs from onResume.
        isCanRenew = true;
        isWarningInsure = false;
        isWarningAddr = false;

        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));

        // If no customer model is saved, the insurer section keeps its done icon.
        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
            // Any blank required customer field marks the insurer section.
            if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefix())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())
                    || StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())
            ) {
                isWarningInsure = true;
                imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }

            // A present but malformed email also marks the section; a blank email was already
            // caught above.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())
                    && (!Patterns.EMAIL_ADDRESS.matcher(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail()).matches())) {
                isWarningInsure = true;
                imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }

            // The national ID check applies only to the single package code tested here. Hyphens
            // are removed first, so 1-2345-67890-12-3 becomes 1234567890123. A warning is raised
            // only when the result has 13 digits, is numeric and fails isValidIdCard, so an ID of
            // another length or with letters does not raise it in this block.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())
                    && SingletonHI.getInstance().getPackageSelect() != null
                    && !StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPackageCode())
                    && SingletonHI.getInstance().getPackageSelect().getPackageCode().equals("696")) {
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().replace("-", "").trim().length() == 13
                        && PatternInput.isNumeric(SingletonHI.getInstance()
                        .getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""))
                        && !PatternInput.isValidIdCard(SingletonHI.getInstance()
                        .getRequestQuotationCustomerModel().getCusIdCard().trim().replace("-", ""))) {
                    isWarningInsure = true;
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                }
            }
        }

        // Only the first address entry is checked, and a missing or empty list leaves the address
        // section marked done.
        if (SingletonHI.getInstance().getRequestQuotationAddrList() != null
                && SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
            if (StringUtils.isBlank(SingletonHI.getInstance()
                    .getRequestQuotationAddrList().get(0).getAddrNumber())
                    || StringUtils.isBlank(SingletonHI.getInstance()
                    .getRequestQuotationAddrList().get(0).getAddrProvinceCode())
                    || StringUtils.isBlank(SingletonHI.getInstance()
                    .getRequestQuotationAddrList().get(0).getAddrAmphurCode())
                    || StringUtils.isBlank(SingletonHI.getInstance()
                    .getRequestQuotationAddrList().get(0).getAddrTambolCode())
                    || StringUtils.isBlank(SingletonHI.getInstance()
                    .getRequestQuotationAddrList().get(0).getAddrZipcode())
            ) {
                isWarningAddr = true;
                imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }
        }

       // Either warning blocks renewal. checkWhereToGo then routes the user to the first flagged
       // section instead.
       if (isWarningInsure || isWarningAddr) {
            isCanRenew = false;
        }

        // The label reflects the state: the renew text when nothing is missing, and the continue
        // text when the button will lead to a section that needs fixing.
        if (isCanRenew) {
            btnRenew.setText(getResources().getString(R.string.renew_insurance));
        } else {
            btnRenew.setText(getResources().getString(R.string.txt_continue));
        }
    }

    /**
     * Fills the summary labels from the renewal detail. Values that are absent or blank leave the
     * label as set before, except name, sex and sum insured, which reset to a dash first.
     */
    private void setData() {
        if (detailModel != null) {
            if (!StringUtils.isBlank(detailModel.getContractNo())) {
                txtRenewNo.setText(detailModel.getContractNo().trim());
            }
            // Name and sex default to a dash so that a missing customer shows no stale text.
            txtName.setText("-");
            txtSex.setText("-");
            if (detailModel.getCustomer() != null) {
                // Joins prefix, name and surname with single spaces, skipping blank parts; prefix
                // Mr, name A and surname B give Mr A B.
                String nameTe = "";
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    nameTe = detailModel.getCustomer().getCusPrefix();
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    nameTe = nameTe + " " + detailModel.getCustomer().getCusName();
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    nameTe = nameTe + " " + detailModel.getCustomer().getCusSurname();
                }
                txtName.setText(nameTe);
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
                    // Only M and F map to labels; any other code keeps the dash.
                    if (detailModel.getCustomer().getCusSex().equals("M")) {
                        txtSex.setText(getResources().getString(R.string.txt_male));
                    } else if (detailModel.getCustomer().getCusSex().equals("F")) {
                        txtSex.setText(getResources().getString(R.string.txt_female));
                    }
                }
                if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
                    txtBirth.setText(PatternInput.changeFormatDateShow(detailModel.getCustomer().getCusBirthdate(), localeSend));
                }
            }
            if (!StringUtils.isBlank(detailModel.getProductDesc())) {
                txtPolicyType.setText(detailModel.getProductDesc());
            }
            if (!StringUtils.isBlank(detailModel.getCampaignName())) {
                txtPackage.setText(detailModel.getCampaignName());
            }

            txtSumInsure.setText("-");

            if (detailModel.getPolicy() != null) {
                if (detailModel.getPolicy().getSuminsure() != null) {
                    txtSumInsure.setText(numFormatInt.format(detailModel.getPolicy().getSuminsure()));
                }

                // The weight row appears only for a non-null, non-zero value. A whole value drops
                // its decimal part, so 65.0 turns into the string 65.0 and the split keeps 65,
                // while 65.5 is shown as 65.5.
                if (detailModel.getPolicy().getWeight() != null
                        && detailModel.getPolicy().getWeight() != 0) {
                    contentWeight.setVisibility(View.VISIBLE);
                    if (detailModel.getPolicy().getWeight().intValue() == detailModel.getPolicy().getWeight()) {
                        String weight = String.valueOf(detailModel.getPolicy().getWeight());
                        String[] split = weight.split("\\.");
                        txtWeight.setText(split[0]);
                    } else {
                        txtWeight.setText(String.valueOf(detailModel.getPolicy().getWeight()));
                    }
                }
                // Height follows the same rule as weight, so 170.0 shows as 170 and 170.5 as
                // 170.5.
                if (detailModel.getPolicy().getHeight() != null
                        && detailModel.getPolicy().getHeight() != 0) {
                    contentHeight.setVisibility(View.VISIBLE);
                    if (detailModel.getPolicy().getHeight().intValue() == detailModel.getPolicy().getHeight()) {
                        String height = String.valueOf(detailModel.getPolicy().getHeight());
                        String[] split = height.split("\\.");
                        txtHeight.setText(split[0]);
                    } else {
                        txtHeight.setText(String.valueOf(detailModel.getPolicy().getHeight()));
                    }
                }
                // The row is shown when the policy has an exercise flag, but the label reads the
                // premium model's flag, which setCalPremiumModel copied from the same policy
                // field. Y shows the regular label, and any other value shows the irregular one.
                if (!StringUtils.isBlank(detailModel.getPolicy().getExerciseFlag())) {
                    contentExercise.setVisibility(View.VISIBLE);
                    if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getExerciseFlag().equals("Y")) {
                        txtExercise.setText(getResources().getString(R.string.regularly));
                    } else {
                        txtExercise.setText(getResources().getString(R.string.irregular));
                    }
                }
                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffFDate())) {
                    txtStartCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffFDate(), localeSend));
                }
                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {
                    txtEndCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffTDate(), localeSend));
                }
                // Whole premiums use numFormatInt and others use numFormat, so 12500.0 shows
                // 12,500 and 12500.25 shows 12,500.25.
                if (detailModel.getPolicy().getPreGrsPaid() != null) {
                    if (detailModel.getPolicy().getPreGrsPaid().intValue() == detailModel.getPolicy().getPreGrsPaid()) {
                        txtPrice.setText(numFormatInt.format(detailModel.getPolicy().getPreGrsPaid()));
                    } else {
                        txtPrice.setText(numFormat.format(detailModel.getPolicy().getPreGrsPaid()));
                    }

                }
            }
        }
    }

    /**
     * Builds the two-entry quotation address list from the detail's addresses and saves it to
     * SingletonHI.
     */
    private void setAddrModel() {
        List<RequestQuotationSaveHIModel.Address> addressList = new ArrayList<>();
        String addrTambolCodeT = null, addrTambolT = null
                , addrAmphurCodeT = null, addrAmphurT = null, addrProvinceCodeT = null, addrProvinceT = null, addrZipcodeT = null;
        String addrNameC = null, addrSurnameC = null, addrNumberC = null, addrMooC = null
                , addrMoobarnC = null, addrSoiC = null, addrRoadC = null, addrTambolCodeC = null, addrTambolC = null
                , addrAmphurCodeC = null, addrAmphurC = null, addrProvinceCodeC = null, addrProvinceC = null, addrZipcodeC = null;

        // With no addresses, placeholder entries of type 1 and type 2 are saved with all other
        // fields null, so the saved list always holds exactly two entries.
        if (detailModel.getAddress() == null || detailModel.getAddress().isEmpty()) {
            addressList.add(new RequestQuotationSaveHIModel.Address("1", null, null, null, null, null, null, null, null, null, null, null, null, null, null));
            addressList.add(new RequestQuotationSaveHIModel.Address("2", null, null, null, null, null, null, null, null, null, null, null, null, null, null));
            SingletonHI.getInstance().saveRequestQuotationAddrList(addressList);
            return;
        }

        // Location parts of the first address follow the province, amphur, tambol order. Each
        // level is kept only if the level above has a code, and the tambol is kept only together
        // with a zip code, so a tambol without a zip code is dropped along with it.
        if (!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrProvinceCode())) {
            addrProvinceCodeT = detailModel.getAddress().get(0).getAddrProvinceCode();
            addrProvinceT = detailModel.getAddress().get(0).getAddrProvince();

            if (!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrAmphurCode())) {
                addrAmphurCodeT = detailModel.getAddress().get(0).getAddrAmphurCode();
                addrAmphurT = detailModel.getAddress().get(0).getAddrAmphur();

                if (!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrTambolCode())
                        && !StringUtils.isBlank(detailModel.getAddress().get(0).getAddrZipcode())) {
                    addrTambolCodeT = detailModel.getAddress().get(0).getAddrTambolCode();
                    addrTambolT = detailModel.getAddress().get(0).getAddrTambol();
                    addrZipcodeT = detailModel.getAddress().get(0).getAddrZipcode();
                }
            }
        }

        // The first entry keeps its own addrType, name and street fields as given; only the
        // location fields are filtered.
        addressList.add(new RequestQuotationSaveHIModel.Address(
                detailModel.getAddress().get(0).getAddrType()
                , detailModel.getAddress().get(0).getAddrName()
                , detailModel.getAddress().get(0).getAddrSurname()
                , detailModel.getAddress().get(0).getAddrNumber()
                , detailModel.getAddress().get(0).getAddrMoo()
                , detailModel.getAddress().get(0).getAddrMoobarn()
                , detailModel.getAddress().get(0).getAddrSoi()
                , detailModel.getAddress().get(0).getAddrRoad()
                , addrTambolCodeT
                , addrTambolT
                , addrAmphurCodeT
                , addrAmphurT
                , addrProvinceCodeT
                , addrProvinceT
                , addrZipcodeT
        ));

        // The second entry is filled from the second address when one exists. Location parts use
        // the same cascade, and blank name and street fields are turned into null.
        if (detailModel.getAddress().size() > 1) {
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrProvinceCode())) {
                addrProvinceCodeC = detailModel.getAddress().get(1).getAddrProvinceCode();
                addrProvinceC = detailModel.getAddress().get(1).getAddrProvince();

                if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrAmphurCode())) {
                    addrAmphurCodeC = detailModel.getAddress().get(1).getAddrAmphurCode();
                    addrAmphurC = detailModel.getAddress().get(1).getAddrAmphur();

                    if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrTambolCode())
                            && !StringUtils.isBlank(detailModel.getAddress().get(1).getAddrZipcode())) {
                        addrTambolCodeC = detailModel.getAddress().get(1).getAddrTambolCode();
                        addrTambolC = detailModel.getAddress().get(1).getAddrTambol();
                        addrZipcodeC = detailModel.getAddress().get(1).getAddrZipcode();
                    }
                }
            }

            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrName())) {
                addrNameC = detailModel.getAddress().get(1).getAddrName();
            }
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrSurname())) {
                addrSurnameC = detailModel.getAddress().get(1).getAddrSurname();
            }
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrNumber())) {
                addrNumberC = detailModel.getAddress().get(1).getAddrNumber();
            }
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrMoo())) {
                addrMooC = detailModel.getAddress().get(1).getAddrMoo();
            }
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrMoobarn())) {
                addrMoobarnC = detailModel.getAddress().get(1).getAddrMoobarn();
            }
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrSoi())) {
                addrSoiC = detailModel.getAddress().get(1).getAddrSoi();
            }
            if (!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrRoad())) {
                addrRoadC = detailModel.getAddress().get(1).getAddrRoad();
            }
        }

        // The second entry is always saved with type 2, with every field null when the detail has
        // only one address.
        addressList.add(new RequestQuotationSaveHIModel.Address(
                "2"
                , addrNameC
                , addrSurnameC
                , addrNumberC
                , addrMooC
                , addrMoobarnC
                , addrSoiC
                , addrRoadC
                , addrTambolCodeC
                , addrTambolC
                , addrAmphurCodeC
                , addrAmphurC
                , addrProvinceCodeC
                , addrProvinceC
                , addrZipcodeC
        ));

        SingletonHI.getInstance().saveRequestQuotationAddrList(addressList);
    }

    /**
     * Builds the quotation customer model from the detail's customer, turning blank strings into
     * null and applying the pairing and fallback rules below.
     */
    private void setCustomerModel() {
        String cusType = null, cusPrefixCode = null, cusPrefix = null, cusName = null
                , cusSurname = null, cusIdCard = null, cusBirthdate = null, cusEmail = null
                , recipientEmail = null, recipientAddress = null;
        String cusOccupdation = null, cusOccupdationOther = null;
        String cusSex = null, cusPhone = null;
        String recipientPhone = null;

        // Without customer data, a customer of type 1 with all other fields null is saved. Later
        // checks therefore always find a model, and checkValidateMenu flags the insurer section.
        if (detailModel.getCustomer() == null) {
            SingletonHI.getInstance().saveRequestQuotationCustomerModel(new RequestQuotationSaveHIModel.Customer("1", null, null, null, null
                    , null, null, null, null, null, null, null, null, null, null, null, null));
            return;
        }

        // The customer type defaults to 1 when blank.
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusType())) {
            cusType = detailModel.getCustomer().getCusType();
        } else {
            cusType = "1";
        }

        String cusCurrentaddrFlag = null;

        // The prefix code and description are kept only as a pair; if either is blank, both stay
        // null.
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode())
                && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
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
        // The other-occupation text is kept only when an occupation is present.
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
        // Only one recipient contact is kept: the email if present, otherwise the phone.
        if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientEmail())) {
            recipientEmail = detailModel.getCustomer().getRecipientEmail();
        } else if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientPhone())) {
            recipientPhone = detailModel.getCustomer().getRecipientPhone();
        }
        // The current-address flag is carried only when a recipient address is present; otherwise
        // it stays null.
        if (!StringUtils.isBlank(detailModel.getCustomer().getRecipientAddress())) {
            recipientAddress = detailModel.getCustomer().getRecipientAddress();

            cusCurrentaddrFlag = !StringUtils.isBlank(detailModel.getCustomer().getCusCurrentaddrFlag())
                    ? detailModel.getCustomer().getCusCurrentaddrFlag() : null;

        }

        // Arguments are positional and must follow the Customer constructor order. The seventh
        // slot is always passed as null here.
        RequestQuotationSaveHIModel.Customer customer = new RequestQuotationSaveHIModel.Customer(
                cusType
                , cusPrefixCode
                , cusPrefix
                , cusName
                , cusSurname
                , cusIdCard
                , null
                , cusBirthdate
                , cusOccupdation
                , cusOccupdationOther
                , cusSex
                , cusEmail
                , cusPhone
                , recipientEmail
                , recipientPhone
                , recipientAddress
                , cusCurrentaddrFlag
        );

        SingletonHI.getInstance().saveRequestQuotationCustomerModel(customer);
    }

    /**
     * Builds the selected package model, with its premium breakdown, from the detail's policy.
     * loadQuotationNo and the HI screens read this model later.
     */
    private void setPackageSelectModel() {
        Integer age = null;
        // The birth date is expected as year-month-day separated by hyphens, and the three parts
        // are parsed in that order to get the age.
        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            String[] cusBirth = detailModel.getCustomer().getCusBirthdate().split("-");
            age = Integer.parseInt(getAge(Integer.parseInt(cusBirth[0]), Integer.parseInt(cusBirth[1]), Integer.parseInt(cusBirth[2])));
        }

        // Each nullable amount is unboxed with zero as the default, so the Premium model receives
        // no nulls for these values.
        double weight = 0;
        if (detailModel.getPolicy().getWeight() != null) {
            weight = detailModel.getPolicy().getWeight();
        }

        double height = 0;
        if (detailModel.getPolicy().getHeight() != null) {
            height = detailModel.getPolicy().getHeight();
        }

        double prePremium = 0;
        if (detailModel.getPolicy().getPrePremium() != null) {
            prePremium = detailModel.getPolicy().getPrePremium();
        }

        double preNet = 0;
        if (detailModel.getPolicy().getPreNet() != null) {
            preNet = detailModel.getPolicy().getPreNet();
        }

        double preStm = 0;
        if (detailModel.getPolicy().getPreStm() != null) {
            preStm = detailModel.getPolicy().getPreStm();
        }

        double preTax = 0;
        if (detailModel.getPolicy().getPreTax() != null) {
            preTax = detailModel.getPolicy().getPreTax();
        }

        double preGrs = 0;
        if (detailModel.getPolicy().getPreGrs() != null) {
            preGrs = detailModel.getPolicy().getPreGrs();
        }

        double disc1 = 0;
        if (detailModel.getPolicy().getDisc1() != null) {
            disc1 = detailModel.getPolicy().getDisc1();
        }

        double disc1Amount = 0;
        if (detailModel.getPolicy().getDisc1Amount() != null) {
            disc1Amount = detailModel.getPolicy().getDisc1Amount();
        }

        double disc2 = 0;
        if (detailModel.getPolicy().getDisc2() != null) {
            disc2 = detailModel.getPolicy().getDisc2();
        }

        double disc2Amount = 0;
        if (detailModel.getPolicy().getDisc2Amount() != null) {
            disc2Amount = detailModel.getPolicy().getDisc2Amount();
        }

        double disc3 = 0;
        if (detailModel.getPolicy().getDisc3() != null) {
            disc3 = detailModel.getPolicy().getDisc3();
        }

        double disc3Amount = 0;
        if (detailModel.getPolicy().getDisc3Amount() != null) {
            disc3Amount = detailModel.getPolicy().getDisc3Amount();
        }

        double discBmi = 0;
        if (detailModel.getPolicy().getDiscBmi() != null) {
            discBmi = detailModel.getPolicy().getDiscBmi();
        }

        double discBmiBaht = 0;
        if (detailModel.getPolicy().getDiscBmiBaht() != null) {
            discBmiBaht = detailModel.getPolicy().getDiscBmiBaht();
        }

        double discExec = 0;
        if (detailModel.getPolicy().getDiscExec() != null) {
            discExec = detailModel.getPolicy().getDiscExec();
        }

        double discExecBaht = 0;
        if (detailModel.getPolicy().getDiscExecBaht() != null) {
            discExecBaht = detailModel.getPolicy().getDiscExecBaht();
        }

        double preGrsDiscount = 0;
        if (detailModel.getPolicy().getPreGrsDiscount() != null) {
            preGrsDiscount = detailModel.getPolicy().getPreGrsDiscount();
        }

        double preGrsDiscountPercent = 0;
        if (detailModel.getPolicy().getPreGrsDiscountPercent() != null) {
            preGrsDiscountPercent = detailModel.getPolicy().getPreGrsDiscountPercent();
        }

        double preGrsPaid = 0;
        if (detailModel.getPolicy().getPreGrsPaid() != null) {
            preGrsPaid = detailModel.getPolicy().getPreGrsPaid();
        }

        // Premium fields are passed in constructor order, and the last two slots are null.
        ResponseProductHIModel.Premium premium = new ResponseProductHIModel.Premium(
                prePremium
                , preNet
                , preStm
                , preTax
                , preGrs
                , disc1
                , disc1Amount
                , disc2
                , disc2Amount
                , disc3
                , disc3Amount
                , discBmi
                , discBmiBaht
                , discExec
                , discExecBaht
                , preGrsDiscount
                , preGrsDiscountPercent
                , preGrsPaid
                , null
                , null
        );

        // Mixes detail-level codes with policy-level values in constructor order. The sex is null
        // when there is no customer, and literal R and N values follow the policy's own renewal
        // flag and policy number.
        ResponseProductHIModel.Campaign campaign = new ResponseProductHIModel.Campaign(
                detailModel.getPolicy().getCampaignCode()
                , detailModel.getProductCode()
                , detailModel.getPackageCode()
                , detailModel.getPackageDesc()
                , detailModel.getPolicy().getPattern()
                , detailModel.getPolicy().getPlanPremiumCode()
                , detailModel.getPolicy().getPlanGrp1()
                , detailModel.getCampaignName()
                , null
                , null
                , detailModel.getPolicy().getSuminsure()
                , age
                , detailModel.getCustomer() != null ? detailModel.getCustomer().getCusSex() : null
                , weight
                , height
                , detailModel.getPolicy().getBmi()
                , detailModel.getPolicy().getBmiFlag()
                , detailModel.getPolicy().getExerciseFlag()
                , null
                , null
                , detailModel.getDisplayCode()
                , null
                , detailModel.getProductDesc()
                , null
                , null
                , null
                , detailModel.getPolicy().getRenFlag()
                , "R"
                , detailModel.getPolicyNo()
                , "N"
                , premium
        );

        SingletonHI.getInstance().savePackageSelect(campaign);
    }

    /**
     * Saves the premium calculation input. Weight, height and exercise flag pass through as given,
     * including nulls, unlike the zero defaults used by the other builders.
     */
    private void setCalPremiumModel() {
        Integer age = null;
        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            String[] cusBirth = detailModel.getCustomer().getCusBirthdate().split("-");
            age = Integer.parseInt(getAge(Integer.parseInt(cusBirth[0]), Integer.parseInt(cusBirth[1]), Integer.parseInt(cusBirth[2])));
        }

        RequestCalPremiumHIModel calPremiumHIModel = new RequestCalPremiumHIModel(
                detailModel.getCustomer() != null ? detailModel.getCustomer().getCusSex() : null
                , detailModel.getCustomer() != null ? detailModel.getCustomer().getCusBirthdate() : null
                , age
                , detailModel.getPolicy().getWeight()
                , detailModel.getPolicy().getHeight()
                , detailModel.getPolicy().getExerciseFlag()
                , detailModel.getPolicy().getPattern()
                , detailModel.getPolicy().getPlanGrp1()
                , detailModel.getPolicy().getPlanPremiumCode()
                , detailModel.getDisplayCode()
                , null
                , null
                , null
                , null
        );

        SingletonHI.getInstance().saveRequestCalPremiumHIModel(calPremiumHIModel);
    }

    /**
     * Builds the quotation policy model, with every nullable amount defaulting to zero, and saves
     * it to SingletonHI.
     */
    private void setPolicyModel() {
        double suminsure = 0;
        if (detailModel.getPolicy().getSuminsure() != null) {
            suminsure = detailModel.getPolicy().getSuminsure();
        }

        double weight = 0;
        if (detailModel.getPolicy().getWeight() != null) {
            weight = detailModel.getPolicy().getWeight();
        }

        double height = 0;
        if (detailModel.getPolicy().getHeight() != null) {
            height = detailModel.getPolicy().getHeight();
        }

        double prePremium = 0;
        if (detailModel.getPolicy().getPrePremium() != null) {
            prePremium = detailModel.getPolicy().getPrePremium();
        }

        double preNet = 0;
        if (detailModel.getPolicy().getPreNet() != null) {
            preNet = detailModel.getPolicy().getPreNet();
        }

        double preStm = 0;
        if (detailModel.getPolicy().getPreStm() != null) {
            preStm = detailModel.getPolicy().getPreStm();
        }

        double preTax = 0;
        if (detailModel.getPolicy().getPreTax() != null) {
            preTax = detailModel.getPolicy().getPreTax();
        }

        double preGrs = 0;
        if (detailModel.getPolicy().getPreGrs() != null) {
            preGrs = detailModel.getPolicy().getPreGrs();
        }

        double disc1 = 0;
        if (detailModel.getPolicy().getDisc1() != null) {
            disc1 = detailModel.getPolicy().getDisc1();
        }

        double disc1Amount = 0;
        if (detailModel.getPolicy().getDisc1Amount() != null) {
            disc1Amount = detailModel.getPolicy().getDisc1Amount();
        }

        double disc2 = 0;
        if (detailModel.getPolicy().getDisc2() != null) {
            disc2 = detailModel.getPolicy().getDisc2();
        }

        double disc2Amount = 0;
        if (detailModel.getPolicy().getDisc2Amount() != null) {
            disc2Amount = detailModel.getPolicy().getDisc2Amount();
        }

        double disc3 = 0;
        if (detailModel.getPolicy().getDisc3() != null) {
            disc3 = detailModel.getPolicy().getDisc3();
        }

        double disc3Amount = 0;
        if (detailModel.getPolicy().getDisc3Amount() != null) {
            disc3Amount = detailModel.getPolicy().getDisc3Amount();
        }

        double discBmi = 0;
        if (detailModel.getPolicy().getDiscBmi() != null) {
            discBmi = detailModel.getPolicy().getDiscBmi();
        }

        double discBmiBaht = 0;
        if (detailModel.getPolicy().getDiscBmiBaht() != null) {
            discBmiBaht = detailModel.getPolicy().getDiscBmiBaht();
        }

        double discExec = 0;
        if (detailModel.getPolicy().getDiscExec() != null) {
            discExec = detailModel.getPolicy().getDiscExec();
        }

        double discExecBaht = 0;
        if (detailModel.getPolicy().getDiscExecBaht() != null) {
            discExecBaht = detailModel.getPolicy().getDiscExecBaht();
        }

        double preGrsDiscount = 0;
        if (detailModel.getPolicy().getPreGrsDiscount() != null) {
            preGrsDiscount = detailModel.getPolicy().getPreGrsDiscount();
        }

        double preGrsDiscountPercent = 0;
        if (detailModel.getPolicy().getPreGrsDiscountPercent() != null) {
            preGrsDiscountPercent = detailModel.getPolicy().getPreGrsDiscountPercent();
        }
        double preGrsPaid = 0;
        if (detailModel.getPolicy().getPreGrsPaid() != null) {
            preGrsPaid = detailModel.getPolicy().getPreGrsPaid();
        }

        // The arguments are positional: the effective from and to dates appear twice, the sum
        // insured appears twice, BMI is fixed at 0.0, localeSend is passed in, and a literal R
        // follows the policy's renewal flag. Keep this order aligned with the Policy constructor.
        RequestQuotationSaveHIModel.Policy policy = new RequestQuotationSaveHIModel.Policy(
                detailModel.getPolicy().getCampaignCode()
                , detailModel.getCampaignName()
                , detailModel.getPolicy().getPlanPremiumCode()
                , detailModel.getPolicy().getPattern()
                , suminsure
                , weight
                , height
                , 0.0
                , detailModel.getPolicy().getBmiFlag()
                , detailModel.getPolicy().getExerciseFlag()
                , detailModel.getPolicy().getPlanGrp1()
                , detailModel.getPolicy().getPlcEffFDate()
                , detailModel.getPolicy().getPlcEffTDate()
                , detailModel.getPolicy().getPlcPeriod()
                , prePremium
                , preNet
                , preStm
                , preTax
                , preGrs
                , disc1
                , disc1Amount
                , disc2
                , disc2Amount
                , disc3
                , disc3Amount
                , localeSend
                , discBmi
                , discBmiBaht
                , discExec
                , discExecBaht
                , null
                , detailModel.getPolicy().getPlcEffFDate()
                , detailModel.getPolicy().getPlcEffTDate()
                , null
                , null
                , preGrsDiscount
                , preGrsDiscountPercent
                , preGrsPaid
                , null
                , null
                , detailModel.getPolicy().getRenFlag()
                , "R"
                , detailModel.getPolicyNo()
                , suminsure
        );

        SingletonHI.getInstance().saveRequestQuotationPolicyModel(policy);
    }

    /**
     * The month is decremented because Calendar months start at zero; the age string comes from
     * calculateAge.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        dob.set(year, month - 1, day);
        return calculateAge(dob.getTimeInMillis());
    }

    /**
     * Only the year fields are subtracted, so month and day do not change the result. A birth year
     * ten years before the current year gives 10 at any point in the current year.
     */
    private String calculateAge(long dob) {
        Calendar dob_c = Calendar.getInstance();
        dob_c.setTimeInMillis(dob);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob_c.get(Calendar.YEAR);
        return Integer.toString(age);
    }

    /**
     * Binds every view and registers this activity as the click listener for the five controls
     * handled in onClick. It must run before any method touches these fields.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);

        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnAddr = findViewById(R.id.btn_address_insurer);
        btnAddr.setOnClickListener(this);

        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddrDone = findViewById(R.id.img_address_insurer_done);

        txtRenewNo = findViewById(R.id.txt_renew_no);
        txtName = findViewById(R.id.txt_name);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        txtPackage = findViewById(R.id.txt_package);
        txtBirth = findViewById(R.id.txt_birth);
        txtSex = findViewById(R.id.txt_sex);
        txtSumInsure = findViewById(R.id.txt_suminsure);
        txtWeight = findViewById(R.id.txt_weight);
        txtHeight = findViewById(R.id.txt_height);
        txtExercise = findViewById(R.id.txt_exercise);
        txtStartCoverage = findViewById(R.id.txt_start_coverage);
        txtEndCoverage = findViewById(R.id.txt_end_coverage);
        btnDetail = findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);
        txtPrice = findViewById(R.id.txt_price);
        btnEdit = findViewById(R.id.btn_edit);
        btnEdit.setOnClickListener(this);
        btnRenew = findViewById(R.id.btn_renew);
        btnRenew.setOnClickListener(this);

        contentWeight = findViewById(R.id.content_weight);
        contentHeight = findViewById(R.id.content_height);
        contentExercise = findViewById(R.id.content_exercise);
    }

    /**
     * Missing preferences read as empty strings, so langSelected is never null and the header
     * becomes the bearer prefix with no token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * localeSend stays null unless the saved language is th or en.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Uses this toolbar as the action bar with no title, and makes its up arrow behave like the
     * back button.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the error text in TransactionFailDialog, which receives the text under the resultDesc
     * key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        transactionFailDialog.show(fragmentManager, "TransactionFailDialog");
    }

    /**
     * Routes each registered control by identity: the insurer and address rows open the info
     * screen for their page, the detail row opens coverage, edit opens the quotation screen and
     * renew goes through checkWhereToGo.
     */
    @Override
    public void onClick(View v) {
        if (v == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (v == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        } else if (v == btnDetail) {
            goToCoverage();
        } else if (v == btnEdit) {
            goQuotationHI();
        } else if (v == btnRenew) {
            checkWhereToGo();
        }
    }

    private void goQuotationHI() {
        Intent intent = new Intent(this, QuotationHIActivity.class);
        startActivity(intent);
    }

    private void goToCoverage() {
        Intent intent = new Intent(getBaseContext(), CoverageNewHIActivity.class);
        startActivity(intent);
    }

    /**
     * When nothing is flagged, opens the renewal address step with productCode HI. Otherwise it
     * opens the insurer page first and the address page only when the insurer section is complete.
     */
    private void checkWhereToGo() {
        if (isCanRenew) {
            Intent intent = new Intent(RenewPurchaseOrderHIActivity.this, RenewPostAddrActivity.class);
            intent.putExtra("productCode", "HI");
            startActivity(intent);
        } else if (isWarningInsure) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (isWarningAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        }
    }

    /**
     * The info screen picks its page from the localized section title passed under the page extra.
     */
    private void goToInfoActivity(String page) {
        Intent intent = new Intent(this, QuotationHIInfoActivity.class);
        intent.putExtra("page", page);
        startActivity(intent);
    }

    /**
     * Runs after onCreate and after returning from the info or quotation screens, so the warnings
     * and the sex and birth labels follow changes made there to the shared models.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkValidateMenu();
        setDefaultFieldFromCalPage();
    }

    /**
     * Refreshes sex and birth date from the customer model, which other screens may edit. Any
     * non-blank sex other than F shows male here, unlike setData, which maps only M and F.
     */
    private void setDefaultFieldFromCalPage() {
        txtSex.setText("-");
        txtBirth.setText("-");
        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("F")) {
                    txtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    txtSex.setText(getResources().getString(R.string.txt_male));
                }
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
                txtBirth.setText(PatternInput.changeFormatDateShow(SingletonHI
                        .getInstance().getRequestQuotationCustomerModel().getCusBirthdate(), localeSend));
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The static handle is cleared first, so code holding it sees null once this instance is
        // going away.
        renewPurchaseOrderHIActivity = null;
        SessionRenew.clearSession();

        // Unless goToPo was set, every HI and renewal model this screen relied on is cleared, so
        // the next renewal starts without leftover data.
        if (!goToPo) {
            SingletonHI.getInstance().clearRequestAppFormList();
            SingletonHI.getInstance().clearRequestCalPremiumHIModel();
            SingletonHI.getInstance().clearPackageSelect();
            SingletonHI.getInstance().clearRequestQuotationCustomerModel();
            SingletonHI.getInstance().clearRequestQuotationAddrList();
            SingletonHI.getInstance().clearRequestQuotationPolicyModel();
            SingletonHI.getInstance().clearRequestQuotationBenefitModel();
            SingletonHI.getInstance().clearRequestAppFormList();
            SingletonRenew.getInstance().clearRenewPurchaseOrderHiModel();
            SingletonRenew.getInstance().clearResponseRenewDetailHIModel();
        }
        goToPo = false;
        super.onDestroy();
    }

    /**
     * Only the canNotRenew choice leaves the screen, through onBackPressed; choices for other
     * fields are ignored.
     */
    @Override
    public void sendOnSelectChoiceClaimListener(String choice, String field) {
        if (!StringUtils.isBlank(field) && field.equals("canNotRenew")) {
            onBackPressed();
        }
    }
}
