package th.co.valrobex.smkall.hi.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.DecimalFormat;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.consent.model.RequestConsentModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderHIActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMIActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Quotation screen for a selected HI package. The package comes from SingletonHI, and the flow
 * depends on whether it is a renewal and on its app-form flag.
 */
public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {
    /**
     * Set in onCreate so other screens can reach this instance through the class.
     */
    public static Activity quotationHIActivity;
    private String langSelected, accessToken, Authorization;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout contentCoverage, contentExercise, contentHeight, contentWeight;
    private ImageView imgInsurerDone, imgAddrDone, imgAppFormDone, imgPolicyDocDone, imgAddQuestDone;
    private TextView txtBirth, txtSex, txtPolicyType, txtQuotationNo, txtCoverage, txtSuminsure, txtPackage, txtWeight, txtHeight, txtExercise, txtAgree, txtSumPrice, txtNumValidate, txtChangePackage;
    private RelativeLayout btnInsurer, btnAddr, btnAppForm, btnDoc, btnAddQuest;
    private View dividerAppform, dividerPolicyDoc, dividerAddQuest, viewDescShow;
    private CheckBox chkAgree;
    private Button btnBuyConfirm, btnSave;
    private TextInputEditText edtStartCoverage, edtEndCoverage;
    private List<RequestQuotationSaveHIModel.AppForm> appFormList, appFormCancerList, appFormDengueList;
    private List<RequestQuotationSaveHIModel.Address> addrList;
    private List<RequestQuotationDataModel.DocAttach> docAttachList, docAttachDelList, docAttachFailList, docAttachFailDelList;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private RequestQuotationSaveHIModel requestQuotationSaveHIModel;
    private RequestQuotationSaveHIModel.Customer customerDao;
    private RequestQuotationSaveHIModel.Policy policyModel;
    private RequestQuotationSaveHIModel.Benefit benefitModel;

    private FrameLayout layoutProgress;
    private HorizontalScrollView horizontalScrollView;

    private int REQ_CODE_GUEST = 0;
    private boolean isRenew = false, isChangePackage = false, backToRenew = false;
    /**
     * Grouped with two fixed decimals, so 1234567.5 gives "1,234,567.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouped with no decimals, so 1234567 gives "1,234,567".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    private String daySend, monthSend, StringDateformat, StringDateformatEnd, startDateSendFirst, endDateSendFirst, localeSend;
    private Integer adYear, beYear;
    private String quotationNo;
    private boolean goToPo = false, isWarningInsure = false, isWarningAddr = false;
    private Toolbar toolbar;
    private RequestConsentModel consentModel;

    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_hi);

        // Drops the static reference to the purchase-order screen when this screen is created.
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            PurchaseOrderHIActivity.purchaseOrderHIActivity = null;
        }

        this.quotationHIActivity = this;
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this.getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    private void initInstance() {
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            PurchaseOrderHIActivity.purchaseOrderHIActivity = null;
        }

        // If either renewal purchase-order screen still holds its static reference, this screen
        // returns to the renewal flow.
        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null || RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
            backToRenew = true;
        }

        // Clears any consent model left from an earlier flow before this quotation starts.
        Singleton.getInstance().clearRequestSaveConsentModel();

        initGetIntent();
        // Views must be bound before setLayoutShow, which changes their visibility and size.
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        // Must run before the check below, because it sets isRenew and may fill quotationNo from
        // SessionRenew.
        setLayoutShow();
        // With no quotation number, one is fetched first, and its callback runs the same branching
        // as below.
        if (StringUtils.isBlank(quotationNo)) {
            loadQuotationNo();
        } else {
            if (isRenew) {
                setDataDetail();

            } else {
                // Assumes getPackageSelect() is non-null. "Y" shows the app form and loads its
                // defaults, and "N" hides it and goes straight to the detail. A blank or other
                // flag calls nothing further here.
                if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) {
                    if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                        dividerAppform.setVisibility(View.VISIBLE);
                        btnAppForm.setVisibility(View.VISIBLE);

                        // The package code is compared with string resources. Cancer and dengue
                        // packages use local default forms, and any other code loads the health
                        // form.
                        if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                            setDefaultAppFormCancer();
                        } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                            setDefaultAppFormDengue();
                        } else {
                            loadAppFormHealth();
                        }

                    } else if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("N")) {
                        dividerAppform.setVisibility(View.GONE);
                        btnAppForm.setVisibility(View.GONE);

                        setDataDetail();
                    }
                }
            }
        }
    }

    /**
     * Acts only when a package is selected and its renewal flag is non-blank. Renewals hide the
     * app-form, question and document steps.
     */
    private void setLayoutShow() {
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                isRenew = true;

                if (!StringUtils.isBlank(SessionRenew.getQuotationNoHI())) {
                    quotationNo = SessionRenew.getQuotationNoHI();
                }

                dividerAppform.setVisibility(View.GONE);
                btnAppForm.setVisibility(View.GONE);

                dividerAddQuest.setVisibility(View.GONE);
                btnAddQuest.setVisibility(View.GONE);

                dividerPolicyDoc.setVisibility(View.GONE);
                btnDoc.setVisibility(View.GONE);

                // Start of coverage is locked for renewals and unlocked only when the renewal flag
                // is "N".
                edtStartCoverage.setEnabled(false);

                if (SingletonHI.getInstance().getPackageSelect().getRenFlag().equals("N")) {
                    edtStartCoverage.setEnabled(true);
                }

                DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                // The two remaining step buttons split the width less one pixel. With 1080 px this
                // gives 1079 / 2 = 539 px each, 1078 px in total.
                int width = displayMetrics.widthPixels - 1;

                ViewGroup.LayoutParams paramsInsurer = this.btnInsurer.getLayoutParams();
                paramsInsurer.width = (int) (width / 2);
                btnInsurer.setLayoutParams(paramsInsurer);

                ViewGroup.LayoutParams paramsAddr = this.btnAddr.getLayoutParams();
                paramsAddr.width = (int) (width / 2);
                btnAddr.setLayoutParams(paramsAddr);

                horizontalScrollView.setHorizontalScrollBarEnabled(false);

                // A null or zero weight hides the weight row. Height follows the same rule below.
                if (SingletonHI.getInstance().getPackageSelect().getWeight() != null) {
                    if (SingletonHI.getInstance().getPackageSelect().getWeight().doubleValue() == 0.0) {
                        contentWeight.setVisibility(View.GONE);
                    }
                } else {
                    contentWeight.setVisibility(View.GONE);
                }

                if (SingletonHI.getInstance().getPackageSelect().getHeight() != null) {
                    if (SingletonHI.getInstance().getPackageSelect().getHeight().doubleValue() == 0.0) {
                        contentHeight.setVisibility(View.GONE);
                    }
                } else {
                    contentHeight.setVisibility(View.GONE);
                }

                // In renewals the change-package link stays hidden, and Save shows only when
                // isChangePackage is set.
                txtChangePackage.setVisibility(View.GONE);
                if (isChangePackage) {
                    txtChangePackage.setVisibility(View.GONE);
                    btnSave.setVisibility(View.VISIBLE);
                } else {
                    btnSave.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Shows the progress overlay and blocks all touches while the quotation number loads. Only the
     * error paths in this callback remove both.
     */
    private void loadQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The quotation number is requested for the selected product code and package code.
        Call<ResponseQuotationNoModel> call =
                service.loadQuotationHI(SingletonHI.getInstance().getPackageSelect().getProductCode(), SingletonHI.getInstance().getPackageSelect().getPackageCode());
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                if (response.isSuccessful()) {
                    // Assumes a successful response always carries a body.
                    quotationNo = response.body().getQuotationNo();
                    Log.e("request", response.body().getQuotationNo());

                    // Repeats the branching from initInstance now that quotationNo is known.
                    if (isRenew) {
                        setDataDetail();

                    } else {
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) {
                            if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                                dividerAppform.setVisibility(View.VISIBLE);
                                btnAppForm.setVisibility(View.VISIBLE);

                                if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))) {
                                    setDefaultAppFormCancer();
                                } else if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))) {
                                    setDefaultAppFormDengue();
                                } else {
                                    loadAppFormHealth();
                                }

                            } else if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("N")) {
                                dividerAppform.setVisibility(View.GONE);
                                btnAppForm.setVisibility(View.GONE);

                                setDataDetail();
                            }
                        }
                    }

                } else {
                    // A non-2xx response reports the HTTP message, and the screen is made usable
                    // again.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                // Network or parsing failure reports the throwable's message and unblocks the
                // screen the same way.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

}
