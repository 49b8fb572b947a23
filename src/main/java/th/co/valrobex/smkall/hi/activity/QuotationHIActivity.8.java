package th.co.valrobex.smkall.hi.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderHIActivity;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMIActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Quotation screen for an HI purchase. It builds the answer list for the chosen product, then
 * saves a draft or confirms the purchase over Retrofit, and listens for clicks, date picks and
 * choice-dialog results.
 */
public class QuotationHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Static handle so a finishing purchase flow can close this screen from a callback. It can be
     * null, and then the success path does not finish this screen.
     */
    public static Activity quotationHIActivity;
    private Interface service;
    private FrameLayout layoutProgress;

    private Button btnBuyConfirm;
    private String localeSend;
    /**
     * Selects the renewal confirm endpoint in callBuyConfirm, unless the selected package's
     * renewal flag is "N".
     */
    private boolean isRenew = false;
    /**
     * Becomes true once a confirm returns "200" or "202", meaning the flow has moved on to the
     * purchase order.
     */
    private boolean goToPo = false;
    private String quotationNo;

    private List<RequestQuotationSaveHIModel.AppForm> appFormList;

    /**
     * Needs at least 19 entries in the cancer list, or get() throws IndexOutOfBoundsException.
     * Only entries 0 to 17 are held. Entry 18 keeps whatever hold flag it already had.
     */
    private void setAppFormListCancer() {
        SingletonHI.getInstance().getAppFormCancerList().get(0).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(1).setQuestSignificance("1");
        SingletonHI.getInstance().getAppFormCancerList().get(2).setQuestSignificance("2");
        SingletonHI.getInstance().getAppFormCancerList().get(3).setQuestSignificance("3");
        SingletonHI.getInstance().getAppFormCancerList().get(4).setQuestSignificance("4");
        SingletonHI.getInstance().getAppFormCancerList().get(5).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(6).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(7).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(8).setQuestSignificance("1");
        SingletonHI.getInstance().getAppFormCancerList().get(9).setQuestSignificance("2");
        SingletonHI.getInstance().getAppFormCancerList().get(10).setQuestSignificance("0");
        SingletonHI.getInstance().getAppFormCancerList().get(11).setQuestSignificance("1");
        SingletonHI.getInstance().getAppFormCancerList().get(12).setQuestSignificance("2");
        SingletonHI.getInstance().getAppFormCancerList().get(13).setQuestSignificance("3");
        SingletonHI.getInstance().getAppFormCancerList().get(14).setQuestSignificance("4");
        SingletonHI.getInstance().getAppFormCancerList().get(15).setQuestSignificance("5");
        SingletonHI.getInstance().getAppFormCancerList().get(16).setQuestSignificance("6");
        SingletonHI.getInstance().getAppFormCancerList().get(17).setQuestSignificance("7");
        SingletonHI.getInstance().getAppFormCancerList().get(18).setQuestSignificance("0");

        SingletonHI.getInstance().getAppFormCancerList().get(0).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(1).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(2).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(3).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(4).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(5).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(6).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(7).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(8).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(9).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(10).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(11).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(12).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(13).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(14).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(15).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(16).setHold_flag("Y");
        SingletonHI.getInstance().getAppFormCancerList().get(17).setHold_flag("Y");

        // A fresh list, but it holds the same AppForm objects as the singleton list. Later edits
        // to an item show up in both.
        appFormList = new ArrayList<>();
        appFormList.addAll(SingletonHI.getInstance().getAppFormCancerList());
        Log.e("appFormList", new Gson().toJson(appFormList));
    }

    /**
     * Sets every significance to "0". An empty dengue list leaves appFormList empty.
     */
    private void setAppFormListDengue() {
        for (int i = 0; i < SingletonHI.getInstance().getAppFormDengueList().size(); i++) {
            SingletonHI.getInstance().getAppFormDengueList().get(i).setQuestSignificance("0");

            // every question except the last one is held
            if (i != SingletonHI.getInstance().getAppFormDengueList().size() - 1) {
                SingletonHI.getInstance().getAppFormDengueList().get(i).setHold_flag("Y");
            }
        }

        appFormList = new ArrayList<>();
        appFormList.addAll(SingletonHI.getInstance().getAppFormDengueList());
        Log.e("appFormList", new Gson().toJson(appFormList));
    }

    /**
     * Shows the progress overlay and blocks all touches until a callback runs. Every branch below
     * must clear FLAG_NOT_TOUCHABLE, or the screen stays frozen.
     */
    private void callSaveDraft(RequestQuotationSaveHIModel requestQuotationSaveHIModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.saveDraftQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // Assumes a successful HTTP response always has a body. A null body would
                    // throw here, and the touch block would never be cleared.
                    if (response.body().getResultCode().equals("200")) {
                        // A saved draft is also reported through the fail dialog, just with the
                        // success text.
                        openTransactionFailDialog(getResources().getString(R.string.save_succesfully));
                    } else {
                        openTransactionFailDialog(response.body().getResultDesc());
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    btnBuyConfirm.setEnabled(true);
                } else {
                    btnBuyConfirm.setEnabled(true);
                    // An HTTP error passes mode 1 to getStringTransactionError. A transport
                    // failure in onFailure passes 2.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                btnBuyConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void callBuyConfirm(RequestQuotationSaveHIModel requestQuotationSaveHIModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> call;

        // The renewal endpoint is picked first. A blank renewal flag keeps it.
        if (isRenew) {
            call = service.confirmBuyRenewQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
            // a renewal package flagged "N" is confirmed as a new purchase
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                if (SingletonHI.getInstance().getPackageSelect().getRenFlag().equals("N")) {
                    call = service.confirmBuyQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
                }
            }
        }
        else {
            call = service.confirmBuyQuotationHI(Constants.getContentType(), localeSend, requestQuotationSaveHIModel);
        }

        Gson gson = new Gson();
        Log.e("requestBuy", call.request().toString());
        Log.e("requestBuy", gson.toJson(requestQuotationSaveHIModel));
        call.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        setEventAnalytic("success");

                        // On a full success, each earlier screen of the purchase flow is closed
                        // through its static handle. Any of them may already be gone.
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
                        // goToPo is set on the renewal screen before it is finished.
                        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                            RenewPurchaseOrderHIActivity.goToPo = true;
                            RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                        }
                        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                            RenewPurchaseOrderMIActivity.goToPo = true;
                            RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                        }
                        // The overlay and touch block are not cleared on this branch. This screen
                        // finishes right after starting PurchaseOrderHIActivity.
                        goToPo = true;
                        // Consent data is cleared only on a "200" confirm. Failures and "202" keep
                        // it.
                        Singleton.getInstance().clearRequestSaveConsentModel();
                        Intent intent = new Intent(QuotationHIActivity.this, PurchaseOrderHIActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        startActivity(intent);
                        if (quotationHIActivity != null) {
                            quotationHIActivity.finish();
                        }
                    } else if (response.body().getResultCode().equals("202")) {
                        setEventAnalytic("success");
                        goToPo = true;
                        openSelectChoiceDialog("goPoHi", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        setEventAnalytic("failed");
                        // A non-null but empty description list shows no dialog at all. The button
                        // and touches are still restored.
                        if (response.body().getDescription() != null) {
                            if (response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        } else {
                            // With no description list, the result code and text are passed with
                            // mode 0.
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        }

                        btnBuyConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    setEventAnalytic("failed");
                    btnBuyConfirm.setEnabled(true);
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> call, Throwable t) {
                setEventAnalytic("failed");
                btnBuyConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The customer type is always forced to "1". Sex and birthdate are copied from the premium
     * request only when blank, so values already entered are kept.
     */
    private void setCustomerModel() {
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusType("1");
        if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusSex(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender());
        }

        if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusBirthdate(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate());
        }
    }
}
