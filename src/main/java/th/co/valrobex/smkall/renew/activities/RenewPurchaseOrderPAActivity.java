/*
 * Shows the renewal summary for one policy and prepares everything a later renewal or quotation
 * screen reads. At start it takes the renewal detail from SingletonRenew and copies customer and
 * address fields into SessionRenew. It then builds the coverage, premium request, package,
 * customer, address, policy and benefit models in SingletonPA. Next it requests a quotation number
 * for the selected package, and only when that returns does it fill the screen and check whether
 * the insurer and address sections are complete. The result of that check decides whether the main
 * button goes on to the renewal address screen or to the first incomplete section. onDestroy
 * clears SessionRenew and, unless goToPo is set, the SingletonPA request models.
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
import th.co.valrobex.smkall.pa.activity.CoverageYourselfPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailPAModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class RenewPurchaseOrderPAActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceClaimListener {

    /**
     * Read and then reset to false in every onDestroy. When it is true at that moment, the
     * SingletonPA request models built here are kept instead of cleared. Because it is static, it
     * must be set before this activity is destroyed to have any effect.
     */
    public static boolean goToPo = false;
    private FrameLayout layoutProgress;
    private Interface service;
    private Toolbar toolbar;
    private RelativeLayout btnInsurer;
    private RelativeLayout btnAddr;
    private RelativeLayout btnDetail;
    private ImageView imgInsurerDone;
    private ImageView imgAddrDone;

    private TextView txtRenewNo;
    private TextView txtName;
    private TextView txtPolicyType;
    private TextView txtPackage;
    private TextView txtBirth;
    private TextView txtSex;
    private TextView txtSumInsure;
    private TextView txtStartCoverage;
    private TextView txtEndCoverage;
    private TextView txtPrice;
    private LinearLayout btnEdit;

    private TextView txtPreGrs;
    private TextView txtPreStm;
    private TextView txtPreNet;
    private TextView txtVat;

    private Button btnRenew;

    /**
     * Grouping every three digits with no fraction, e.g. 1234567 formats as "1,234,567". It is
     * used for the sum insured and for premiums that are whole numbers.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    /**
     * Always two decimals with grouping, e.g. 1234.5 formats as "1,234.50". Because no integer
     * digit is mandatory, 0.5 formats as ".50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Set by checkValidateMenu and read by checkWhereToGo. isCanRenew ends up false exactly when
     * either warning flag is true, and it also picks the main button's label.
     */
    private boolean isWarningInsure = false;
    private boolean isWarningAddr = false;
    private boolean isCanRenew = true;

    /**
     * The renewal detail that every model builder and setData read. It is taken from
     * SingletonRenew during initInstance, and loadData replaces it with a fresh server copy.
     */
    private ResponseRenewDetailPAModel.ResultData detailModel;

    //Session
    private SharedPreferences sharedPreferences;
    private String langSelected;
    /**
     * Read from default shared preferences in initLanguage. Authorization is this token prefixed
     * with "bearer " and is sent as the header of the detail request.
     */
    private String accessToken;
    private String Authorization;
    /**
     * "TH" or "EN" depending on the stored language. Any other stored value leaves it null. It is
     * passed to the detail request, the date formatting and the policy model.
     */
    private String localeSend;

    /**
     * Static handle to the live instance, set in onCreate and set back to null in onDestroy. It is
     * null whenever no instance exists.
     */
    public static Activity renewPurchaseOrderPAActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_purchase_order_pa);

        renewPurchaseOrderPAActivity = this;

        // Forces a non-fullscreen layout that is not translucent, so the window draws its own
        // status bar background in the given colour.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // Runs the whole load before onResume. As a result, the SingletonPA models already exist
        // when onResume first calls checkValidateMenu.
        initInstance();
    }

    private void initInstance() {
        //Clear Quotation PA Model
        SingletonPA.getInstance().clearNextStepQuotationPa();
        // Order matters. Views must exist before setDataDetail shows the progress overlay,
        // localeSend must be set before models and dates use it, and detailModel must be loaded
        // before setDataDetail reads it.
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setDetailModel();
        setDataDetail();
    }

    private void setDetailModel() {
        detailModel = SingletonRenew.getInstance().getResponseRenewDetailPAModel();
    }

    /**
     * Re-fetches the renewal detail with the request model held in SingletonRenew. On success it
     * replaces both detailModel and the SingletonRenew copy. If the policy is still a renewal, it
     * rebuilds everything through setDataDetail. Otherwise it shows the can-not-renew dialog,
     * whose answer leads back through sendOnSelectChoiceClaimListener.
     */
    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touches on the window while the request is in flight. Each error branch below
        // removes the flag again together with the overlay.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewDetailPAModel> call = service.requestRenewDetailNonMotorPA(Authorization,
                Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderPaModel());

        Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderPaModel()));

        call.enqueue(new Callback<ResponseRenewDetailPAModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailPAModel> call, Response<ResponseRenewDetailPAModel> response) {

                if(response.isSuccessful()){

                    // Success at the HTTP level is not enough. The body carries its own result
                    // code, and only the string "200" counts as a good answer.
                    if(response.body().getResultCode().equals("200")) {

                        detailModel = new ResponseRenewDetailPAModel.ResultData();
                        detailModel = response.body().getResultData();
                        // Storing the new detail in SingletonRenew matters because setDataDetail
                        // checks that copy before it fills the customer session fields, and
                        // goToCoverage reads the sum insured from it.
                        SingletonRenew.getInstance().setResponseRenewDetailPAModel(response.body().getResultData());

                        if(checkTypeRenew()) {
                            setDataDetail();
                        }else {
                            openSelectChoiceDialog("canNotRenew", getResources().getString(R.string.can_not_renew));
                        }

                    } else {

                        // A body with a bad result code reports that code and its description. The
                        // HTTP error branch reports the status code, and onFailure reports the
                        // exception message. They pass 0, 1 and 2 respectively as the third
                        // argument.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, RenewPurchaseOrderPAActivity.this.getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {

                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, RenewPurchaseOrderPAActivity.this.getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailPAModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(t.getMessage()), null, 2, RenewPurchaseOrderPAActivity.this.getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * True only when the detail, its policy and a non-blank renewal flag are all present and the
     * flag equals exactly "R". Any null along the way gives false instead of throwing.
     */
    private boolean checkTypeRenew() {
        if(detailModel != null && detailModel.getPolicy() != null && !StringUtils.isBlank(detailModel.getPolicy().getRenFlag())
                && detailModel.getPolicy().getRenFlag().equals("R")) {
            return true;
        }
        return false;
    }

    /**
     * The dialog receives the message, the field key and the fixed origin "activity".
     * sendOnSelectChoiceClaimListener reacts only when the returned value is "canNotRenew".
     */
    private void openSelectChoiceDialog(String field, String resultDesc) {
        SelectChoiceClaimDialog dialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Copies the detail into SessionRenew and builds the SingletonPA models, then starts the
     * quotation-number request. That request, not this method, fills the screen and removes the
     * overlay.
     */
    private void setDataDetail() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // Cleared first so that a field which is blank in this detail cannot keep a value left by
        // an earlier detail.
        SessionRenew.clearSession();

        if(detailModel != null) {

            if(SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null && detailModel.getCustomer() != null) {
                // The prefix code is stored only when both the code and its text are present. A
                // code without text leaves the session prefix empty.
                if(!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode()) && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    SessionRenew.setCusPrefixCodePA(detailModel.getCustomer().getCusPrefixCode());
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    SessionRenew.setCusFirstNamePA(detailModel.getCustomer().getCusName());
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    SessionRenew.setCusSurnamePA(detailModel.getCustomer().getCusSurname());
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
                    SessionRenew.setCusSexPA(detailModel.getCustomer().getCusSex());
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
                    SessionRenew.setCusBirthPA(detailModel.getCustomer().getCusBirthdate());
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusIdCard())) {
                    SessionRenew.setCusIdCardPA(detailModel.getCustomer().getCusIdCard());
                }

                // An email that is present but does not match the platform email pattern is not
                // stored. For example, a value with no "@" leaves the session email unset.
                if(!StringUtils.isBlank(detailModel.getCustomer().getCusEmail()) && Patterns.EMAIL_ADDRESS.matcher(detailModel.getCustomer().getCusEmail()).matches()) {
                    SessionRenew.setCusEmailPA(detailModel.getCustomer().getCusEmail());
                }

            }

            if(detailModel.getAddress() != null && detailModel.getAddress().size() > 0) {

                // Only the first address goes into the session. The number and all three area
                // codes are copied as they are, including blanks.
                SessionRenew.setAddrNumberPA(detailModel.getAddress().get(0).getAddrNumber());
                SessionRenew.setAddrProvinceCodePA(detailModel.getAddress().get(0).getAddrProvinceCode());
                SessionRenew.setAddrAmphurCodePA(detailModel.getAddress().get(0).getAddrAmphurCode());
                SessionRenew.setAddrTambolCodePA(detailModel.getAddress().get(0).getAddrTambolCode());

                // Area codes are kept top-down. A blank province drops the amphur and tambol
                // codes, and a blank amphur drops the tambol code. For example, province "P",
                // amphur "" and tambol "T" leaves only "P" set.
                if(StringUtils.isBlank(SessionRenew.getAddrProvinceCodePA())) {
                    SessionRenew.setAddrAmphurCodePA(null);
                    SessionRenew.setAddrTambolCodePA(null);
                }else if(StringUtils.isBlank(SessionRenew.getAddrAmphurCodePA())) {
                    SessionRenew.setAddrTambolCodePA(null);
                }

            }

            // These builders read the customer, the policy and the first address without null
            // checks, so the detail must carry all three. setPackageSelectModel must run before
            // loadQuotationNo, which reads the package select it saves.
            setCoverageModel();
            setCalPremiumModel();
            setPackageSelectModel();
            setCustomerModel();
            setAddrModel();
            setPolicyModel();
            setBenefitModel();
            loadQuotationNo();
        } else {
            // Without a detail no request is pending, so the overlay is cleared here. Otherwise
            // loadQuotationNo clears it once its request completes.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * Asks for a quotation number using the product and package codes of the package select that
     * setPackageSelectModel saved. On an HTTP success it stores the number in SessionRenew, fills
     * the screen, validates the sections and releases the overlay. On an HTTP error or a transport
     * failure, the screen stays unfilled.
     */
    private void loadQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationNoModel> call = service.loadQuotationPA(SingletonPA.getInstance().getPackageSelect().getProductCode(), SingletonPA.getInstance().getPackageSelect().getPackageCode());
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {

                if(response.isSuccessful()) {

                    // Only the HTTP status is checked here. The body's own result code, used by
                    // the detail request, is not consulted before its number is read.
                    SessionRenew.setQuotationNoPA(response.body().getQuotationNo());
                    setData();
                    checkValidateMenu();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setBenefitModel() {
        // Copies all seven benefit fields straight from the detail, with no blank checks, so the
        // benefit must be present.
        RequestQuotationSavePAModel.Benefit benefit = new RequestQuotationSavePAModel.Benefit(detailModel.getBenefit().getBenType(),
                detailModel.getBenefit().getPrefixCode(), detailModel.getBenefit().getPrefix(), detailModel.getBenefit().getName(),
                detailModel.getBenefit().getSurname(), detailModel.getBenefit().getRelation(), detailModel.getBenefit().getRelationDesc());

        SingletonPA.getInstance().saveRequestQuotationBenefitModel(benefit);
    }

    /**
     * Starts from a clean state on every call, with both icons set to done and every flag cleared,
     * because onResume calls it repeatedly as other screens edit the models. A section whose model
     * is absent is treated as complete.
     */
    private void checkValidateMenu() {
        isCanRenew = true;
        isWarningInsure = false;
        isWarningAddr = false;
        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));

        // Insurer
        if(SingletonPA.getInstance().getRequestQuotationCustomerModel() != null){

            // The insurer section needs all eight customer fields, including the email. Any single
            // blank one switches the icon to a warning.
            if(StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())
                    || StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefix())
                    || StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName())
                    || StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname())
                    || StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSex())
                        || StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())
                        || StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard())
                        || StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail())
                        ) {
                isWarningInsure = true;
                imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }

            // A non-blank email must also match the platform email pattern. Otherwise the insurer
            // section is flagged even when every field is filled.
            if(!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail()) && !Patterns.EMAIL_ADDRESS.matcher(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail()).matches()) {
                isWarningInsure = true;
                imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }

        }

        // Addr
        if(SingletonPA.getInstance().getRequestQuotationAddrList() != null && SingletonPA.getInstance().getRequestQuotationAddrList().size() > 0){

            // Only the first address, the one copied from the detail's first entry, is checked. It
            // needs its number, all three area codes and the zipcode. The second address never
            // raises a warning.
            if(StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())
                    ||StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())
                    ||StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())
                    ||StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())
                    ||StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrZipcode())) {
                isWarningAddr = true;
                imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
            }

        }

        if(isWarningInsure || isWarningAddr) {
            isCanRenew = false;
        }

        // The label tells the user what the same button will do: renew when both sections are
        // complete, otherwise continue to the first incomplete section, as checkWhereToGo decides.
        if(isCanRenew) {
            btnRenew.setText(getResources().getString(R.string.renew_insurance));
        }else {
            btnRenew.setText(getResources().getString(R.string.txt_continue));
        }

    }

    /**
     * Fills the summary views from detailModel only. Edits made on other screens to the
     * SingletonPA models do not change what is shown here.
     */
    private void setData() {

        if(detailModel != null) {

            if(!StringUtils.isBlank(detailModel.getContractNo())) {
                txtRenewNo.setText(detailModel.getContractNo().trim());
            }

            // Defaults so these three views read "-" when the detail has no customer or the value
            // cannot be shown.
            txtName.setText("-");
            txtSex.setText("-");
            txtBirth.setText("-");

            if(detailModel.getCustomer() != null) {
                String name = "";

                // Parts are joined with a leading space each. With a blank prefix, name "A" and
                // surname "B", the result is " A B". With every part blank, the view becomes
                // empty, not "-".
                if(!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                    name = detailModel.getCustomer().getCusPrefix();
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                    name += " " + detailModel.getCustomer().getCusName();
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                    name += " " + detailModel.getCustomer().getCusSurname();
                }

                txtName.setText(name);

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
                    // Only "M" and "F" are translated. Any other sex code leaves the view at "-".
                    if(detailModel.getCustomer().getCusSex().equals("M")){
                        txtSex.setText(getResources().getString(R.string.txt_male));
                    }else if(detailModel.getCustomer().getCusSex().equals("F")){
                        txtSex.setText(getResources().getString(R.string.txt_female));
                    }
                }

                if(!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
                    txtBirth.setText(PatternInput.changeFormatDateShow(detailModel.getCustomer().getCusBirthdate(), localeSend));
                }

            }

            if(!StringUtils.isBlank(detailModel.getProductDesc())) {
                txtPolicyType.setText(detailModel.getProductDesc());
            }

            if(!StringUtils.isBlank(detailModel.getCampaignName())) {
                txtPackage.setText(detailModel.getCampaignName());
            }

            if(detailModel.getPolicy() != null) {

                if(detailModel.getPolicy().getSuminsure() != null) {
                    txtSumInsure.setText(numFormatInt.format(detailModel.getPolicy().getSuminsure()));
                }

                if(!StringUtils.isBlank(detailModel.getPolicy().getPlcEffFDate())) {
                    txtStartCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffFDate(), localeSend));
                }

                if(!StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {
                    txtEndCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffTDate(), localeSend));
                }

                if(detailModel.getPolicy().getPreGrs() != null) {
                    // Whole amounts drop the decimals: 1500.0 shows "1,500" and 1500.5 shows
                    // "1,500.50". A value outside the int range also takes the decimal format,
                    // because intValue no longer equals it.
                    if(detailModel.getPolicy().getPreGrs().intValue() == detailModel.getPolicy().getPreGrs().doubleValue()) {
                        txtPrice.setText(numFormatInt.format(detailModel.getPolicy().getPreGrs()));
                    }else {
                        txtPrice.setText(numFormat.format(detailModel.getPolicy().getPreGrs()));
                    }
                }

            }

        }

    }

    /**
     * Builds the policy request model, turning every null amount into 0 and a null period into 0.
     * Both effective dates and the sum insured are each passed in two argument positions. The
     * fixed "R" follows the detail's own renewal flag, the same pair setPackageSelectModel uses.
     */
    private void setPolicyModel() {

        if(detailModel.getPolicy() != null) {

            double suminsure = 0;
            double preminum = 0;
            double preNet = 0;
            double preStm = 0;
            double preTax = 0;
            double preGrs = 0;

            double dis1 = 0;
            double dis1Amount = 0;
            double dis2 = 0;
            double dis2Amount = 0;
            double dis3 = 0;
            double dis3Amount = 0;

            Integer plcPeriod = 0;

            if(detailModel.getPolicy().getSuminsure() != null) {
                suminsure = detailModel.getPolicy().getSuminsure();
            }

            if(detailModel.getPolicy().getPrePremium() != null) {
                preminum = detailModel.getPolicy().getPrePremium();
            }

            if(detailModel.getPolicy().getPreNet() != null) {
                preNet = detailModel.getPolicy().getPreNet();
            }

            if(detailModel.getPolicy().getPreStm() != null) {
                preStm = detailModel.getPolicy().getPreStm();
            }

            if(detailModel.getPolicy().getPreTax() != null) {
                preTax = detailModel.getPolicy().getPreTax();
            }

            if(detailModel.getPolicy().getPreGrs() != null) {
                preGrs = detailModel.getPolicy().getPreGrs();
            }

            if(detailModel.getPolicy().getDisc1() != null) {
                dis1 = detailModel.getPolicy().getDisc1();
            }

            if(detailModel.getPolicy().getDisc1Amount() != null) {
                dis1Amount = detailModel.getPolicy().getDisc1Amount();
            }

            if(detailModel.getPolicy().getDisc2() != null) {
                dis2 = detailModel.getPolicy().getDisc2();
            }

            if(detailModel.getPolicy().getDisc2Amount() != null) {
                dis2Amount = detailModel.getPolicy().getDisc2Amount();
            }

            if(detailModel.getPolicy().getDisc3() != null) {
                dis3 = detailModel.getPolicy().getDisc3();
            }

            if(detailModel.getPolicy().getDisc3Amount() != null) {
                dis3Amount = detailModel.getPolicy().getDisc3Amount();
            }

            if(detailModel.getPolicy().getPlcPeriod() != null) {
                plcPeriod = detailModel.getPolicy().getPlcPeriod();
            }

            RequestQuotationSavePAModel.Policy policy = new RequestQuotationSavePAModel.Policy(detailModel.getPolicy().getCampaignCode(),
                    detailModel.getPolicy().getPlanPremiumCode(), detailModel.getPolicy().getPattern(), suminsure, detailModel.getPolicy().getPlcEffFDate(), detailModel.getPolicy().getPlcEffTDate(),
                    plcPeriod, preminum, preNet, preStm, preTax, preGrs, dis1, dis1Amount, dis2, dis2Amount, dis3, dis3Amount,
                    localeSend, detailModel.getPolicy().getCampaignDesc(), detailModel.getPolicy().getPlcEffFDate(), detailModel.getPolicy().getPlcEffTDate(),
                    detailModel.getPolicy().getRenFlag(), "R", detailModel.getPolicyNo(), suminsure);
            SingletonPA.getInstance().saveRequestQuotationPolicyModel(policy);
        }

    }

    /**
     * Always saves exactly two addresses. The first is built from the detail's first entry. The
     * second has the fixed type "2" and comes from the second entry, or is all nulls when there is
     * no second entry.
     */
    private void setAddrModel() {
        List<RequestQuotationSavePAModel.Address> addressList = new ArrayList<>();

        // Address Current
        String addrProvinceCode = null, addrProvince = null, addrAmphurCode = null, addrAmphur = null, addrTambolCode = null, addrTambol = null, addrZipcode = null;
        // Area fields are kept top-down, with each code paired with its name. Tambol and zipcode
        // are kept only together and only under a present amphur and province. For example, a
        // present tambol with a blank zipcode drops both.
        if(!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrProvinceCode())) {
            addrProvinceCode = detailModel.getAddress().get(0).getAddrProvinceCode();
            addrProvince = detailModel.getAddress().get(0).getAddrProvince();

            if(!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrAmphurCode())){
                addrAmphurCode = detailModel.getAddress().get(0).getAddrAmphurCode();
                addrAmphur = detailModel.getAddress().get(0).getAddrAmphur();

                if(!StringUtils.isBlank(detailModel.getAddress().get(0).getAddrTambolCode()) && !StringUtils.isBlank(detailModel.getAddress().get(0).getAddrZipcode())) {
                    addrTambolCode = detailModel.getAddress().get(0).getAddrTambolCode();
                    addrTambol = detailModel.getAddress().get(0).getAddrTambol();
                    addrZipcode = detailModel.getAddress().get(0).getAddrZipcode();
                }

            }
        }

        // Apart from the area fields, the first address's type, names, number, moo, village, soi
        // and road are copied as they are, blanks included.
        addressList.add(new RequestQuotationSavePAModel.Address(detailModel.getAddress().get(0).getAddrType(),
                detailModel.getAddress().get(0).getAddrName(), detailModel.getAddress().get(0).getAddrSurname(),
                detailModel.getAddress().get(0).getAddrNumber(), detailModel.getAddress().get(0).getAddrMoo(),
                detailModel.getAddress().get(0).getAddrMoobarn(), detailModel.getAddress().get(0).getAddrSoi(),
                detailModel.getAddress().get(0).getAddrRoad(), addrTambolCode, addrTambol, addrAmphurCode,
                addrAmphur, addrProvinceCode, addrProvince, addrZipcode));

        // Address Send Mail
        String addrNameSend = null, addrSurnameSend = null, addrNumberSend = null, addrMooSend = null, addrMoobarnSend = null,
                addrSoiSend = null, addrRoadSend = null, addrProvinceCodeSend = null, addrProvinceSend = null, addrAmphurCodeSend = null,
                addrAmphurSend = null, addrTambolCodeSend = null, addrTambolSend = null, addrZipcodeSend = null;

        if(detailModel.getAddress().size() > 1) {

            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrProvinceCode())) {
                addrProvinceCodeSend = detailModel.getAddress().get(1).getAddrProvinceCode();
                addrProvinceSend = detailModel.getAddress().get(1).getAddrProvince();

                if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrAmphurCode())){
                    addrAmphurCodeSend = detailModel.getAddress().get(1).getAddrAmphurCode();
                    addrAmphurSend = detailModel.getAddress().get(1).getAddrAmphur();

                    if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrTambolCode()) && !StringUtils.isBlank(detailModel.getAddress().get(1).getAddrZipcode())) {
                        addrTambolCodeSend = detailModel.getAddress().get(1).getAddrTambolCode();
                        addrTambolSend = detailModel.getAddress().get(1).getAddrTambol();
                        addrZipcodeSend = detailModel.getAddress().get(1).getAddrZipcode();
                    }

                }
            }

            // For the second address, each blank text field becomes null, unlike the first
            // address, which keeps blanks.
            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrName())) {
                addrNameSend = detailModel.getAddress().get(1).getAddrName();
            }

            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrSurname())) {
                addrSurnameSend = detailModel.getAddress().get(1).getAddrSurname();
            }

            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrNumber())) {
                addrNumberSend = detailModel.getAddress().get(1).getAddrNumber();
            }

            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrMoo())) {
                addrMooSend = detailModel.getAddress().get(1).getAddrMoo();
            }

            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrMoobarn())) {
                addrMoobarnSend = detailModel.getAddress().get(1).getAddrMoobarn();
            }

            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrSoi())) {
                addrSoiSend = detailModel.getAddress().get(1).getAddrSoi();
            }

            if(!StringUtils.isBlank(detailModel.getAddress().get(1).getAddrRoad())) {
                addrRoadSend = detailModel.getAddress().get(1).getAddrRoad();
            }

        }

        addressList.add(new RequestQuotationSavePAModel.Address("2",
                addrNameSend, addrSurnameSend,
                addrNumberSend, addrMooSend,
                addrMoobarnSend, addrSoiSend,
                addrRoadSend, addrTambolCodeSend, addrTambolSend, addrAmphurCodeSend,
                addrAmphurSend, addrProvinceCodeSend, addrProvinceSend, addrZipcodeSend));

        SingletonPA.getInstance().saveRequestQuotationAddrList(addressList);
    }

    private void setCustomerModel() {

        // Defaults to "1" when the detail gives no customer type. Passport number and marital
        // status are always sent as null.
        String cusType = "1";
        String cusPrefixCode = null, cusPrefix = null, cusName = null, cusSurname = null, cusIdCard = null;
        String passportNo = null, cusBirthdate = null, mariStatus = null, cusSex = null, cusEmail = null, cusPhone = null;
        String recipientEmail = null, recipientPhone = null, recipientAddress = null, cusCurrentaddrFlag = null;

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusType())) {
            cusType = detailModel.getCustomer().getCusType();
        }

        // The prefix code and text are kept only as a pair, the same rule setDataDetail applies to
        // the session.
        if(!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode())
                && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
            cusPrefixCode = detailModel.getCustomer().getCusPrefixCode();
            cusPrefix = detailModel.getCustomer().getCusPrefix();
        }

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
            cusName = detailModel.getCustomer().getCusName();
        }

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
            cusSurname = detailModel.getCustomer().getCusSurname();
        }

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusIdCard())) {
            cusIdCard = detailModel.getCustomer().getCusIdCard();
        }

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            cusBirthdate = detailModel.getCustomer().getCusBirthdate();
        }

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusSex())) {
            cusSex = detailModel.getCustomer().getCusSex();
        }

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusEmail())) {
            cusEmail = detailModel.getCustomer().getCusEmail();
        }

        if(!StringUtils.isBlank(detailModel.getCustomer().getCusPhone())) {
            cusPhone = detailModel.getCustomer().getCusPhone();
        }

        // At most one recipient channel is set. A non-blank recipient email wins, and the
        // recipient phone is used only when the email is blank.
        if(!StringUtils.isBlank(detailModel.getCustomer().getRecipientEmail())) {
            recipientEmail = detailModel.getCustomer().getRecipientEmail();
        }else if(!StringUtils.isBlank(detailModel.getCustomer().getRecipientPhone())) {
            recipientPhone = detailModel.getCustomer().getRecipientPhone();
        }

        // The current-address flag is kept only when a recipient address is present. Without one,
        // the flag stays null even if the detail has it.
        if(!StringUtils.isBlank(detailModel.getCustomer().getRecipientAddress())) {
            recipientAddress = detailModel.getCustomer().getRecipientAddress();

            if(!StringUtils.isBlank(detailModel.getCustomer().getCusCurrentaddrFlag())) {
                cusCurrentaddrFlag = detailModel.getCustomer().getCusCurrentaddrFlag();
            }
        }

        RequestQuotationSavePAModel.Customer customer = new RequestQuotationSavePAModel.Customer(cusType, cusPrefixCode, cusPrefix, cusName, cusSurname, cusIdCard,
                passportNo, cusBirthdate, mariStatus, cusSex, cusEmail, cusPhone,
                recipientEmail, recipientPhone, recipientAddress, cusCurrentaddrFlag);
        SingletonPA.getInstance().saveRequestQuotationCustomerModel(customer);

    }

    /**
     * Saves the package selection that loadQuotationNo and goToCoverage read later. The premium
     * amounts are passed through as they are, nulls included, unlike setPolicyModel, which turns
     * them into 0. The literals 15, 70, "N" and "R" are fixed for every renewal.
     */
    private void setPackageSelectModel() {
        // Package Select
        ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(detailModel.getPolicy().getPrePremium(), detailModel.getPolicy().getDisc1(),
                detailModel.getPolicy().getDisc1Amount(), detailModel.getPolicy().getDisc2(), detailModel.getPolicy().getDisc2Amount(),
                detailModel.getPolicy().getDisc3(), detailModel.getPolicy().getDisc3Amount(), detailModel.getPolicy().getPreNet(),
                detailModel.getPolicy().getPreStm(), detailModel.getPolicy().getPreTax(), detailModel.getPolicy().getPreGrs());

        RequestComparePAModel.PaCoverage coverage = new RequestComparePAModel.PaCoverage(detailModel.getPolicy().getCampaignCode(), detailModel.getProductCode(),
                detailModel.getPackageCode(), detailModel.getPolicy().getPlanPremiumCode(), detailModel.getCampaignName(), 15, 70, detailModel.getPolicy().getSuminsure(),
                detailModel.getPolicy().getPattern(), "N", detailModel.getPolicy().getRenFlag(), "R", detailModel.getPolicyNo(), premium);
        SingletonPA.getInstance().savePackageSelect(coverage);
    }

    /**
     * The birthdate is split on "-" as year, month and day. A blank birthdate leaves the age null,
     * while a present date that does not split into three numeric parts throws.
     */
    private void setCalPremiumModel() {
        Integer polHolderAge = null;
        if(!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {

            String [] date = detailModel.getCustomer().getCusBirthdate().split("-");
            polHolderAge = Integer.parseInt(getAge(Integer.parseInt(date[0]), Integer.parseInt(date[1]), Integer.parseInt(date[2])));
        }

        String packageCode = null;
        // The package code is forwarded only when it equals "696". Every other package sends null.
        if(!StringUtils.isBlank(detailModel.getPackageCode()) && detailModel.getPackageCode().equals("696")) {
            packageCode = detailModel.getPackageCode();
        }

        RequestCalPremiumPAModel calPremiumPAModel = new RequestCalPremiumPAModel(detailModel.getCustomer().getCusBirthdate(),
                polHolderAge, detailModel.getCustomer().getCusSex(), "MOBILE", detailModel.getPolicy().getPlanPremiumCode(), packageCode);

        SingletonPA.getInstance().saveRequestCalPremiumPAModel(calPremiumPAModel);
    }

    /**
     * Builds one coverage row per detail entry and saves the list only when there is at least one
     * entry. For an absent or empty list, nothing is saved.
     */
    private void setCoverageModel() {
        if(detailModel.getCoverage() != null && detailModel.getCoverage().size() > 0) {
            List<ResponseCalPremiumByYourSelfPAModel.Coverage> coverageList = new ArrayList<>();

            for (int i = 0; i < detailModel.getCoverage().size(); i++) {

                String discType = null;
                double preNet = 0;
                double preNetAge = 0;

                if(detailModel.getCoverage().get(i).getPreNet() != null) {

                    // A negative amount marks the row as a discount. For example, preNet -250
                    // becomes 250 with type "DISC". A negative preNetAge alone also sets "DISC",
                    // and null amounts become 0.
                    if(detailModel.getCoverage().get(i).getPreNet() < 0) {
                        // Negative premiums are discounts, stored as positive amounts
                        preNet = detailModel.getCoverage().get(i).getPreNet() * -1;
                        discType = "DISC";
                    }else {
                        preNet = detailModel.getCoverage().get(i).getPreNet();
                    }

                }

                if(detailModel.getCoverage().get(i).getPreNetAge() != null) {

                    if(detailModel.getCoverage().get(i).getPreNetAge() < 0) {
                        preNetAge = detailModel.getCoverage().get(i).getPreNetAge() * -1;
                        discType = "DISC";
                    }else {
                        preNetAge = detailModel.getCoverage().get(i).getPreNetAge();
                    }

                }

                coverageList.add(new ResponseCalPremiumByYourSelfPAModel.Coverage(detailModel.getPolicy().getCampaignCode(),
                        null, detailModel.getCoverage().get(i).getNmtCode(), detailModel.getCoverage().get(i).getNmtDesc(),
                        null, detailModel.getCoverage().get(i).getNoteCover(), discType, preNet, null, detailModel.getCoverage().get(i).getCoverCode(),
                        detailModel.getCoverage().get(i).getCoverOrder(),  detailModel.getCoverage().get(i).getInsure(),
                        detailModel.getCoverage().get(i).getDeduct(),  detailModel.getCoverage().get(i).getCap(),
                        detailModel.getCoverage().get(i).getRateMin(),  detailModel.getCoverage().get(i).getRateMax(),
                        detailModel.getCoverage().get(i).getRateUse(), detailModel.getCoverage().get(i).getPreNetOcc(), preNetAge,
                        null, "Y", null, null));
            }

            SingletonPA.getInstance().saveCompareCoverageYourselfList(coverageList);
        }
    }

    /**
     * The month arrives counted from 1 and is shifted for Calendar.set, which counts months from 0.
     */
    private String getAge(int year, int month, int day){
        Calendar dob = Calendar.getInstance();
        // Calendar.getInstance starts from the current moment, so only the date fields are
        // replaced and the time of day is the current one.
        dob.set(year, month - 1, day);
        return calculateAge(dob.getTimeInMillis());
    }

    private String calculateAge(long dob){
        Calendar now = Calendar.getInstance();
        Calendar dob_cal = Calendar.getInstance();
        dob_cal.setTimeInMillis(dob);
        // Only the years are subtracted. Someone born in year Y counts as 30 in year Y+30 whether
        // or not their birthday has passed, so this can be one year above their exact age.
        return Integer.toString((now.get(Calendar.YEAR) - dob_cal.get(Calendar.YEAR)));
    }

    private void initFindViewById() {

        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        btnInsurer = findViewById(R.id.btn_insurer);
        // This activity is the click listener for the insurer, address, detail, edit and renew
        // views. onClick tells them apart by reference.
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

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // The header is built once here and reused by the detail request.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are recognised. Any other stored value leaves localeSend null for
        // everything that uses it.
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    private void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The navigation icon behaves exactly like the back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RenewPurchaseOrderPAActivity.this.onBackPressed();
            }
        });
    }


    /**
     * Shows the shared failure dialog with the message built by getStringTransactionError in each
     * error branch.
     */
    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View view) {

        // The insurer and address rows open the info screen for that section. The detail row opens
        // the coverage list, edit opens the quotation flow, and the main button lets
        // checkWhereToGo decide.
        if(view == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        }else if(view == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        }else if(view == btnDetail) {
            goToCoverage();
        }else if(view == btnEdit) {
            goQuotationPA();
        }else if(view == btnRenew) {
            checkWhereToGo();
        }

    }

    /**
     * The product name and premium come from the package select saved by setPackageSelectModel.
     * The sum insured comes from the SingletonRenew detail, so both must be set before this runs.
     */
    private void goToCoverage() {
        Intent intent = new Intent(this, CoverageYourselfPAActivity.class);
        intent.putExtra("productName", SingletonPA.getInstance().getPackageSelect().getName());
        intent.putExtra("sumInsure", SingletonRenew.getInstance().getResponseRenewDetailPAModel().getPolicy().getSuminsure());
        intent.putExtra("sumPremium", SingletonPA.getInstance().getPackageSelect().getPremium().getPreGrs());
        startActivity(intent);
    }

    private void goQuotationPA() {
        Intent intent = new Intent(this, QuotationPAActivity.class);
        startActivity(intent);
    }

    /**
     * With both sections complete, it goes on to the renewal address screen with the product code
     * "PA". Otherwise it opens the first incomplete section, checking the insurer before the
     * address.
     */
    private void checkWhereToGo() {
        if(isCanRenew) {
            // Renew Flow
            Intent intent = new Intent(this, RenewPostAddrActivity.class);
            intent.putExtra("productCode", "PA");
            startActivity(intent);
        }else {

            if(isWarningInsure) {
                goToInfoActivity(getResources().getString(R.string.txt_insurer));
            }else if(isWarningAddr) {
                goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
            }

        }
    }

    private void goToInfoActivity(String page) {
        Intent intent = new Intent(this, QuotationPAInfoActivity.class);
        // The page key is the localised section title, so the info screen must compare it against
        // the same string resources.
        intent.putExtra("page", page);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs the section check whenever the screen returns to the front. This picks up
        // changes to the SingletonPA customer and address models made on the info screens.
        checkValidateMenu();
    }

    @Override
    protected void onDestroy() {
        // The static handle and the renewal session are always released. The SingletonPA models
        // are released only when goToPo is false, and the flag is then reset so the next instance
        // starts from false.
        renewPurchaseOrderPAActivity = null;
        SessionRenew.clearSession();
        if(!goToPo) {
            SingletonPA.getInstance().clearRequestQuotationAddrList();
            SingletonPA.getInstance().clearRequestQuotationCustomerModel();
            SingletonPA.getInstance().clearResponseAppoModelList();
            SingletonPA.getInstance().clearRequestQuotationAppFormList();
            SingletonPA.getInstance().clearRequestQuotationPolicyModel();
            SingletonPA.getInstance().clearRequestQuotationBenefitModel();
            SingletonPA.getInstance().clearCompareCoverageYourselfList();
            SingletonPA.getInstance().clearRequestCalPremiumPAModel();
        }
        goToPo = false;
        super.onDestroy();
    }

    /**
     * Only the answer value "canNotRenew" is handled, and it leaves this screen. Any other value
     * or a blank one is ignored.
     */
    @Override
    public void sendOnSelectChoiceClaimListener(String field, String value) {
        // Can Not Renew Listener
        if(!StringUtils.isBlank(value) && value.equals("canNotRenew")){
            onBackPressed();
        }
    }
}
