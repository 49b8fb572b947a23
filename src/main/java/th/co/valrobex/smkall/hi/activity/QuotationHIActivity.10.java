package th.co.valrobex.smkall.hi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.google.firebase.analytics.FirebaseAnalytics;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderHIActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMIActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Static handle so other screens can finish this one. It is cleared in onDestroy unless a
     * package change is in progress.
     */
    public static Activity quotationHIActivity = null;

    private boolean goToPo = false;
    private boolean isChangePackage = false;
    private boolean backToRenew = false;

    private TextView txtBirth, txtSex;
    private String quotationNo, localeSend;
    private RequestQuotationSaveHIModel requestQuotationSaveHIModel;
    private CheckBox chkAgree;
    private FirebaseAnalytics mFirebaseAnalytics;
    private int REQ_CODE_GUEST = 0;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that come back without a data Intent are ignored, including the 10000 result
        // that would clear the agreement box.
        if (data != null) {
            if (requestCode == 9000) {
                // Delay so the pending save or buy runs after this activity has resumed
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // A blank action falls back to saving a draft. Any other action besides
                        // confirmBuy and saveDraft does nothing.
                        final String txtAction = data.getStringExtra("action");
                        if (StringUtils.isBlank(txtAction)) {
                            callSaveDraft(requestQuotationSaveHIModel);
                        } else {
                            if (txtAction.equals("confirmBuy")) {
                                callBuyConfirm(requestQuotationSaveHIModel);
                            } else if (txtAction.equals("saveDraft")) {
                                callSaveDraft(requestQuotationSaveHIModel);
                            }
                        }

                    }
                }, 100);
            } else {
                // The result code is checked before the request code, so a 10000 result from any
                // request other than 9000 unchecks the agreement.
                if (resultCode == 10000) {
                    chkAgree.setChecked(false);
                } else if (requestCode == 1 && resultCode == 2) {
                    setDataToSave("confirmBuy", data.getBooleanExtra("buyWithGuest",false));
                } else if (requestCode == REQ_CODE_GUEST) {
                    if (resultCode == 0) {
                        // The guest token is sent with a "Bearer " prefix.
                        final String guestToken = "Bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
                        if (this.checkHaveConsent()) {
                            checkConsent(true, guestToken);
                        } else {
                            setDataToSave("confirmBuy", true);
                        }
                    } else if (resultCode == 1) {
                        goLogin();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();

        initLanguage();
        SingletonHI.getInstance().clearNextStepQuotationHi();
        checkValidateMenu();
        setDefaultFieldFromCalPage();

        // matches() applies a regex to the whole string, so only the exact value "del" triggers a
        // draft save. The flag is cleared afterwards so the save runs once.
        if (Singleton.getInstance().getTypeKeepQuotationFromBuyConfirm().matches("del")) {
            setDataToSave("saveDraft", false);
            Singleton.getInstance().clearTypeKeepQuotationFromBuyConfirm();
        }
    }

    private void setDefaultFieldFromCalPage() {

        // Reset to "-" first so that missing or blank customer data shows the placeholder and not
        // stale text.
        txtSex.setText("-");
        txtBirth.setText("-");

        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                // Any non-blank value other than "F" is shown as male.
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("F")) {
                    txtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    txtSex.setText(getResources().getString(R.string.txt_male));
                }
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
                txtBirth.setText(PatternInput.changeFormatDateShow(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate(), localeSend));
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Shared quotation state survives when moving on to the purchase order, going back to a
        // renew screen, or changing package. In every other case it is cleared.
        if (!goToPo && !backToRenew) {
            if (!isChangePackage) {

                SingletonHI.getInstance().clearRequestQuotationCustomerModel();
                SingletonHI.getInstance().clearRequestQuotationAddrList();
                Singleton.getInstance().clearQuotationDocPolicyList();
                Singleton.getInstance().clearQuotationDocPolicyDelList();
                SingletonHI.getInstance().clearRequestAppFormList();
                SingletonHI.getInstance().clearAppFormDengueList();
                SingletonHI.getInstance().clearAppFormCancerList();
                SingletonHI.getInstance().clearQuestionList();
                SingletonHI.getInstance().clearRequestQuotationPolicyModel();
                SingletonHI.getInstance().clearRequestQuotationBenefitModel();
            }
        }

        // The static handle is kept only while the package is being changed.
        if (!isChangePackage) {
            quotationHIActivity = null;
        }

    }

    @Override
    public void sendOnSelectChoiceListener(String flagClick, String flagUse) {

        if (flagUse.equals("goPoHi")) {

            if (flagClick.equals("ok")) {
                if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                    InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                }
                if (SelectTypeHIActivity.selectTypeHIActivity != null) {
                    SelectTypeHIActivity.selectTypeHIActivity.finish();
                }
                if (CalPremiumHIActivity.calPremiumHIActivity != null) {
                    CalPremiumHIActivity.calPremiumHIActivity.finish();
                }
                if (ProductHIActivity.productHIActivity != null) {
                    ProductHIActivity.productHIActivity.finish();
                }
                if (ProductNewHIActivity.productNewHIActivity != null) {
                    ProductNewHIActivity.productNewHIActivity.finish();
                }
                if (CoverageNewHIActivity.coverageNewHIActivity != null) {
                    CoverageNewHIActivity.coverageNewHIActivity.finish();
                }
                if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                    // The renew screen's flag is set before finish() so the flag is already in
                    // place while that screen is being torn down.
                    RenewPurchaseOrderHIActivity.goToPo = true;
                    RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                }
                if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                    RenewPurchaseOrderMIActivity.goToPo = true;
                    RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                }
                // Set before this screen finishes so onDestroy keeps the shared quotation data for
                // the purchase order screen.
                goToPo = true;
                Intent intent = new Intent(QuotationHIActivity.this, PurchaseOrderHIActivity.class);
                intent.putExtra("quotationNo", quotationNo);
                intent.putExtra("paymentIsClose", "Y");
                startActivity(intent);
                // Finishes through the static handle, which is null if onDestroy has already
                // cleared it.
                if (quotationHIActivity != null) {
                    quotationHIActivity.finish();
                }
            }

        }

    }

    /**
     * The same status is logged twice: once as a generic event tagged with product code HI, and
     * once as an HI-specific event.
     */
    private void setEventAnalytic(String status) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("product_code", "HI");
        mFirebaseAnalytics.logEvent("confirm_buy", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("status", status);
        mFirebaseAnalytics.logEvent("confirm_buy_hi", bundle2);
    }

    private void setAnalyticScreenView() {
        Bundle param = new Bundle();
        param.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Quotation HI");
        param.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationHIActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, param);
    }

    @Override
    public void onBackPressed() {
        // Set before super.onBackPressed() so that onDestroy sees the flag and keeps the shared
        // quotation data for the renew screen.
        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null || RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
            backToRenew = true;
        }
        super.onBackPressed();
    }

}
