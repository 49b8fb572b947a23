package th.co.valrobex.smkall.renew.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, SelectChoiceDialog.OnSelectChoiceListener {
    private FrameLayout layoutProgress;
    private Button btnConfirm;
    private String productCode;
    private String quotationNo;
    private String localeSend;
    private Interface service;

    private void callConfirmBuyHI(RequestQuotationSaveHIModel requestQuotationSave) {
        layoutProgress.setVisibility(View.VISIBLE);
        // Touches stay blocked until a callback clears this flag. Every failure path clears it and
        // hides the overlay. The "200" path leaves by finishing, and "202" keeps the overlay up
        // behind the choice dialog.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> call = service.confirmBuyRenewQuotationHI(Constants.getContentType(), localeSend, requestQuotationSave);
        // The renewal endpoint is the default. Only a policy whose renFlag is exactly "N" switches
        // to the regular buy call, so a null policy or a blank flag keeps the renewal call.
        if (requestQuotationSave.getPolicy() != null) {
            if(!StringUtils.isBlank(requestQuotationSave.getPolicy().getRenFlag())) {
                if(requestQuotationSave.getPolicy().getRenFlag().equals("N")) {
                    call = service.confirmBuyQuotationHI(Constants.getContentType(), localeSend, requestQuotationSave);
                }
            }
        }
        Gson gson = new Gson();
        Log.e("requestBuy", call.request().toString());
        Log.e("requestBuy", gson.toJson(requestQuotationSave));

        call.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // The static reference is checked first because it may be null. goToPo is
                        // set before finish() so it is already true while that screen closes.
                        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                            RenewPurchaseOrderHIActivity.goToPo = true;
                            RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity.finish();
                        }
                        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                            RenewPurchaseOrderMIActivity.goToPo = true;
                            RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity.finish();
                        }
                        SingletonHI.getInstance();
                        // Copies slot 1 of the request's addresses into slot 1 of the shared list.
                        // Both lists need at least two entries, or get/set throws
                        // IndexOutOfBoundsException.
                        SingletonHI.getRequestQuotationAddrList().set(1, requestQuotationSave.getAddress().get(1));
                        SingletonHI.getInstance();
                        SingletonHI.saveRequestQuotationCustomerModel(requestQuotationSave.getCustomer());
                        Intent intent = new Intent(RenewPostAddrActivity.this, PurchaseOrderHIActivity.class);
                        intent.putExtra("quotationNo",quotationNo);
                        startActivity(intent);
                        finish();
                    } else if (response.body().getResultCode().equals("202")) {
                        // Unlike "200", this marks goToPo but finishes neither purchase order
                        // screen and not this one. What happens next is left to the "goPoHi"
                        // choice dialog.
                        if (RenewPurchaseOrderHIActivity.renewPurchaseOrderHIActivity != null) {
                            RenewPurchaseOrderHIActivity.goToPo = true;
                        }
                        if (RenewPurchaseOrderMIActivity.renewPurchaseOrderMIActivity != null) {
                            RenewPurchaseOrderMIActivity.goToPo = true;
                        }
                        SingletonHI.getInstance();
                        SingletonHI.getRequestQuotationAddrList().set(1, requestQuotationSave.getAddress().get(1));
                        SingletonHI.getInstance();
                        SingletonHI.saveRequestQuotationCustomerModel(requestQuotationSave.getCustomer());
                        openSelectChoiceDialog("goPoHi", response.body().getResultDesc());
                    } else {
                        // A non-null but empty description list shows no dialog, yet the controls
                        // below are still re-enabled.
                        if (response.body().getDescription() != null) {
                            if (response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        } else {
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        }
                        btnConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                    // HTTP errors pass the status code as text with mode 1, while onFailure passes
                    // the exception message with mode 2.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> call, Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
    private void openSelectChoiceDialog(String field,String msg) {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        bundle.putString("msg", msg);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }
    /**
     * Counts whole days from sDate to eDate, both in yyyy-MM-dd. The millisecond gap is divided by
     * 86,400,000 and truncated toward zero, so the 1st to the 31st of a month gives 30. An earlier
     * eDate gives a negative count, and an unparseable date gives 0.
     */
    private int countDay(String sDate, String eDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long days;
        try {
            Date startDate = sdf.parse(sDate);
            Date endDate = sdf.parse(eDate);
            long diff = endDate.getTime() - startDate.getTime();
            days = diff/(24 * 60 * 60 * 1000);
            return (int) days;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * Opens the terms screen with a "from" tag picked by product code. HI and MI share one tag,
     * and a blank or unknown code adds no tag.
     */
    private void goToTermCondition() {
        Intent intent = new Intent(this, TermAndPolicyLoginActivity.class);
        intent.putExtra("localeSend",localeSend);
        intent.putExtra("isRenew", true);
        if(!StringUtils.isBlank(productCode)) {
            switch (productCode) {
                case "HI":
                case "MI":
                    intent.putExtra("from","QuotationHIActivity");
                    break;
                case "FR":
                    intent.putExtra("from","QuotationFRActivity");
                    break;
                case "MO":
                    intent.putExtra("from","QuotationActivity");
                    break;
                case "PA":
                    SingletonPA.getInstance();
                    // A blank package code picks the plain PA tag, and any other value picks the
                    // Covid one. The shared premium model must be non-null here.
                    if(StringUtils.isBlank(SingletonPA.getRequestCalPremiumPAModel().getPackageCode())) {
                        intent.putExtra("from","QuotationPAActivity");
                    } else {
                        intent.putExtra("from","QuotationPACovidActivity");
                    }

                    break;
                default:
                    break;
            }
        }
        // The result of the terms screen comes back under request code 10000.
        startActivityForResult(intent,10000);
    }

}
