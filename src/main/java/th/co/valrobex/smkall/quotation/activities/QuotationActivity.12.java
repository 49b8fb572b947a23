package th.co.valrobex.smkall.quotation.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CalPremiumActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CarTypeCompActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.CompareCoverageActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductPremiumAllActivity;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * This screen drives three server calls for one quotation: the blacklist check, buy confirmation
 * and draft save. Each call shows a progress overlay and blocks touches until its callback ends.
 */
public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {
    private Interface service;

    private List<RequestQuotationDataModel.DocAttach> docAttachList;
    private Button btnBuyConfirm;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;

    /**
     * This is replaced by the effective date from a 601 or 604 confirm result, but only when that
     * date is non-blank.
     */
    private String startDateSendFirst;
    /**
     * This stays null until a 60x confirm result arrives. 601 sets it back to null, 602 to 604 set
     * it to "Y", and 600 leaves it as it was.
     */
    private String calNoClaimBonusWs = null;
    private String localeSend;

    private FrameLayout layoutProgress;
    private List<RequestQuotationDataModel.DocAttach> docAttachDelList;
    private RequestQuotationDataModel requestQuotationDataModel;
    /**
     * This is public and static, so it outlives this instance. It is set true only on a 200
     * confirm result, just before the purchase order screen opens, and this class never resets it.
     */
    public static boolean goToPo = false;
    private String quotationNo = "";
    private boolean isRenewCfb = false;
    private String custType = "";

    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * The overlay and touch block set here stay in place on the 02 path, and only the error paths
     * below clear them. callBuyConfirm sets and clears its own.
     */
    private void checkBlackList(String action) {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseResultModel> call = service.checkBlackList(
                localeSend,
                quotationNo,
                Singleton.getInstance().getQuotationCustomerModel().getCusName(),
                Singleton.getInstance().getQuotationCustomerModel().getCusSurname(),
                Singleton.getInstance().getQuotationCustomerModel().getCusIdCard());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // String.matches must fit the whole code, so this is an exact test: "02"
                    // passes, but "002" or "02 " does not. Only this code lets the purchase go on.
                    // Every other code shows an error and unlocks the screen.
                    if (response.body().getResultCode().matches("02")) {
                        // On the renew path, both the attachment upload and the confirm call are
                        // skipped, and setDataRenewCfb takes over.
                        if (!isRenewCfb) {
                            // docAttachList must be non-null by now. With at least one attachment,
                            // the upload screen runs first under request code 9000 and receives
                            // the action passed in. With none, the confirm call goes out directly.
                            if (docAttachList.size() > 0) {

                                Intent i = new Intent(QuotationActivity.this, UploadDocAttachActivity.class);
                                i.putExtra("quotationNo", quotationNo);
                                i.putExtra("action", action);
                                startActivityForResult(i, 9000);
                            } else {
                                callBuyConfirm();
                            }
                        } else {
                            setDataRenewCfb();
                        }
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }


                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),
                        null, 0, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void callBuyConfirm() {
        // This blocks a second confirm tap while the request is in flight. Every response and
        // failure path turns the button back on.
        btnBuyConfirm.setEnabled(false);
        Gson gson = new Gson();
        Log.e("QuotationDataModel", gson.toJson(requestQuotationDataModel));

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.confirmBuyQuotation("application/json",
                localeSend, requestQuotationDataModel);

        // call.request() builds the request for logging without sending it, and enqueue below
        // performs the actual call.
        Log.e("confirmBuy", call.request().toString());

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                btnBuyConfirm.setEnabled(true);
                Log.e("onResponse", gson.toJson(response));
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().matches("200")) {
                        setEventAnalytic("success");
                        // Each earlier screen of the purchase flow that still holds a static
                        // reference is closed, so going back from the purchase order cannot land
                        // on it. Each reference may be null when that screen was never opened.
                        if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                            InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                        }
                        if (InsureSelectTypeActivity.insureSelectTypeActivity != null) {
                            InsureSelectTypeActivity.insureSelectTypeActivity.finish();
                        }
                        if (CalPremiumActivity.calPremiumActivity != null) {
                            CalPremiumActivity.calPremiumActivity.finish();
                        }
                        if (ProductPremiumAllActivity.productPremiumAllActivity != null) {
                            ProductPremiumAllActivity.productPremiumAllActivity.finish();
                        }
                        if (ProductMOActivity.productMOActivity != null) {
                            ProductMOActivity.productMOActivity.finish();
                        }
                        if (CompareCoverageActivity.compareCoverageActivity != null) {
                            CompareCoverageActivity.compareCoverageActivity.finish();
                        }
                        if (CarTypeCompActivity.carTypeCompActivity != null) {
                            CarTypeCompActivity.carTypeCompActivity.finish();
                        }
                        if (CompareCoverageActivity.compareCoverageActivity != null) {
                            CompareCoverageActivity.compareCoverageActivity.finish();
                        }
                        if (DinamicPricingActivity.dinamicPricingactivity != null) {
                            DinamicPricingActivity.dinamicPricingactivity.finish();
                        }
                        goToPo = true;
                        Intent i = new Intent(QuotationActivity.this, PurchaseOrderActivity.class);
                        i.putExtra("quotationNo", quotationNo);
                        startActivity(i);
                        // The overlay is not cleared on this path because this activity finishes.
                        finish();
                    } else if (response.body().getResultCode().matches("500")) {
                        setEventAnalytic("failed");
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().matches("300")) {

                        setEventAnalytic("failed");
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().matches("400")) {

                        setEventAnalytic("failed");
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("601")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        // A blank effective date keeps the start date already held.
                        if (!StringUtils.isBlank(response.body().getEffectiveDate())) {
                            startDateSendFirst = response.body().getEffectiveDate();
                        }
                        calNoClaimBonusWs = null;

                        openSelectChoiceDialog("cfbMotor601", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("602")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        calNoClaimBonusWs = "Y";
                        // Code 602 forces the bonus to "00" instead of taking it from the
                        // response, as 603 and 604 do.
                        Singleton.getInstance().setCarNoClaimBonusId("00");

                        // Without a policy model, only the Singleton bonus id changes. Whenever
                        // the bonus is replaced, the ncb flag is cleared.
                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            Singleton.getInstance().getQuotationPolicyModel().setNcb("00");
                            Singleton.getInstance().getQuotationPolicyModel().setNcbFlag(null);
                        }

                        openSelectChoiceDialog("cfbMotor602", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("603")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        calNoClaimBonusWs = "Y";
                        Singleton.getInstance().setCarNoClaimBonusId(response.body().getNoClaimBonus());

                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            Singleton.getInstance().getQuotationPolicyModel().setNcb(response.body().getNoClaimBonus());
                            Singleton.getInstance().getQuotationPolicyModel().setNcbFlag(null);
                        }

                        openSelectChoiceDialog("cfbMotor603", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("604")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        // Code 604 does both: it may move the start date, and it takes the bonus
                        // from the response.
                        if (!StringUtils.isBlank(response.body().getEffectiveDate())) {
                            startDateSendFirst = response.body().getEffectiveDate();
                        }
                        calNoClaimBonusWs = "Y";
                        Singleton.getInstance().setCarNoClaimBonusId(response.body().getNoClaimBonus());

                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            Singleton.getInstance().getQuotationPolicyModel().setNcb(response.body().getNoClaimBonus());
                            Singleton.getInstance().getQuotationPolicyModel().setNcbFlag(null);
                        }

                        openSelectChoiceDialog("cfbMotor604", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("600")) {
                        Bundle params = new Bundle();
                        params.putString("status", "failed");
                        mFirebaseAnalytics.logEvent("confirm_buy", params);

                        openSelectChoiceDialog("cfbMotor600", response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {

                        setEventAnalytic("failed");
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    setEventAnalytic("failed");
                    btnBuyConfirm.setEnabled(true);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                setEventAnalytic("failed");
                btnBuyConfirm.setEnabled(true);
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Each outcome logs two events: confirm_buy tagged with product code MO, and confirm_buy_mo
     * with the status alone.
     */
    private void setEventAnalytic(String status) {
        Bundle params = new Bundle();
        params.putString("status", status);
        params.putString("product_code", "MO");
        mFirebaseAnalytics.logEvent("confirm_buy", params);

        Bundle p = new Bundle();
        p.putString("status", status);
        mFirebaseAnalytics.logEvent("confirm_buy_mo", p);
    }

    /**
     * The field argument tells the dialog which case it serves, and "from" marks an activity as
     * the caller.
     */
    private void openSelectChoiceDialog(String field, String errorMsg) {
        SelectChoiceDialog selectDialog = new SelectChoiceDialog();
        Bundle b = new Bundle();
        b.putString("field", field);
        b.putString("resultDesc", errorMsg);
        b.putString("from", "activity");
        selectDialog.setArguments(b);
        selectDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    private void callSaveDraftToApi() {
        Gson gson = new Gson();
        // matches is an exact whole-string test here, so only "GUEST" in that exact case
        // qualifies. With the default empty custType, this block is skipped.
        if (custType.matches("GUEST")) {
            if (!checkBuyByGuest()) {
                sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                editor = sharedPreferences.edit();
                editor.putString(getString(R.string.have_quotation_guest), "have");
                // commit writes synchronously, so the marker is stored before the draft request
                // goes out.
                editor.commit();
            }
        }
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Log.e("requestQuotationDal", gson.toJson(requestQuotationDataModel.getCustomer()));
        Call<ResponseResultModel> call = service.saveDraftQuotation("application/json",
                localeSend, requestQuotationDataModel);

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().matches("200")) {
                        // Both lists must be non-null. Either added or deleted attachments send
                        // the user to the upload screen with an empty action, while the purchase
                        // path passes its own action. Both launches share request code 9000.
                        if (docAttachList.size() > 0 || docAttachDelList.size() > 0) {
                            Intent i = new Intent(QuotationActivity.this, UploadDocAttachActivity.class);
                            i.putExtra("quotationNo", quotationNo);
                            i.putExtra("action", "");
                            startActivityForResult(i, 9000);
                        } else {
                            // The success notice reuses the same dialog as the error paths.
                            openTransactionFailDialog(getResources().getString(R.string.save_succesfully));
                        }
                        // Unlike the blacklist check, this clears the overlay even after the
                        // upload screen is launched.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().matches("500")) {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),
                            null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),
                        null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
