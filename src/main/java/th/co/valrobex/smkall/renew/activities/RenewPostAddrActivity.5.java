package th.co.valrobex.smkall.renew.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, SelectChoiceDialog.OnSelectChoiceListener{

    private Interface service;
    private String localeSend;
    private FrameLayout layoutProgress;
    private Button btnConfirm;
    private String quotationNo;


    /**
     * Sends the renewal confirm request. The screen stays blocked until a reply arrives, and every
     * failure path re-enables the button, hides the progress view and clears the touch block.
     */
    private void callConfirmBuyPA(RequestQuotationSavePAModel request) {
        layoutProgress.setVisibility(View.VISIBLE);
        // Block touches while the request is running
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> call = service.confirmBuyRenewQuotationPA(Constants.getContentType(), localeSend, request);
        Log.e("request", new Gson().toJson(request));
        call.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> call, Response<ResponseConfirmBuyPaModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")){
                        // goToPo is set before finish() so the renew order screen sees it while
                        // closing. The static reference is null when that screen is already gone.
                        if (RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity != null){
                            RenewPurchaseOrderPAActivity.goToPo = true;
                            RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity.finish();
                        }
                        // Replaces slot 1 of the shared address list, so both it and the request's
                        // address list need at least two entries.
                        SingletonPA.getInstance().getRequestQuotationAddrList().set(1, request.getAddress().get(1));
                        SingletonPA.getInstance().saveRequestQuotationCustomerModel(request.getCustomer());

                        Intent intent = new Intent(RenewPostAddrActivity.this, PurchaseOrderPAActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        intent.putExtra("paymentIsClose", "N");
                        startActivity(intent);
                        finish();
                    }else if (response.body().getResultCode().equals("202")){
                        SingletonPA.getInstance().getRequestQuotationAddrList().set(1, request.getAddress().get(1));
                        SingletonPA.getInstance().saveRequestQuotationCustomerModel(request.getCustomer());
                        if (RenewPurchaseOrderPAActivity.renewPurchaseOrderPAActivity != null)
                            RenewPurchaseOrderPAActivity.goToPo = true;
                        openSelectChoiceDialog("goPoPa",response.body().getResultDesc());
                    } else {
                        if (response.body().getDescription() != null) {
                            // An empty description list shows no dialog, yet the controls below
                            // are still restored.
                            if (response.body().getDescription().size() > 0)
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                        }else {
                            // Mode 0 takes the body's result code. Mode 1 below takes the HTTP
                            // status and mode 2 the exception message.
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0, getBaseContext()));
                        }
                        btnConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    btnConfirm.setEnabled(true);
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

}
