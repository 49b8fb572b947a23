package th.co.valrobex.smkall.quotation.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * This static reference lets other code finish this screen, as the renewal confirm does below.
     */
    public static Activity quotationActivity;
    private int REQ_CODE_GUEST = 0;
    private Interface service;

    /**
     * This is set true only after a renewal confirmation succeeds.
     */
    public static boolean goToPo = false;

    private TextView txtInsureType, txtTitleComp, txtCompulsory, txtSumPrice;
    private CheckBox chkAgree;
    private LinearLayout linearBuyWithComp;
    private Button btnBuyConfirm;
    private FrameLayout layoutProgress;
    private Switch swCompulsory;

    private String typePremium = "";
    private String from = "", quotationNo = "", sumPrice = "", packageCode = "", campaignCode, localeSend;
    private ResponseQuotationTrackingModel trackingModel;
    private ResponseProductMOModel.Campaign resCompDao;

    /**
     * The integer part uses only '#', so values below one lose the leading zero. For example, 0.5
     * formats as ".50" and 1234.5 as "1,234.50".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");

    private Double priceComp = 0.0;
    private boolean isRenewCfb = false;

    private ResponseRenewDetailMOModel.ResultData cfbModelRenew;


    /**
     * Fetches the compulsory premium for the current car and updates the price texts. Touch is
     * blocked for the whole request. Every error path clears the block, but a successful response
     * with packages clears it here only when isRenewCfb is set.
     */
    private void loadQuotationComp() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        String comCarCode = null;

        // String.matches treats the resource text as a regular expression and needs a full match.
        if (from.matches(getResources().getString(R.string.follow_status))) {
            // A stored compulsory car code is used unless it is blank or "0". Otherwise the
            // voluntary car code picks one: "110" gives "1.10" and any other value gives "1.40A".
            if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComCarCode()) &&
                    !trackingModel.getResults().getPolicy().getComCarCode().matches("0")) {
                comCarCode = trackingModel.getResults().getPolicy().getComCarCode();
            } else {
                if (trackingModel.getResults().getPolicy().getPlcCarCode().matches("110")
                ) {
                    comCarCode = "1.10";
                } else {
                    comCarCode = "1.40A";
                }
            }

        } else if (from.equals("renewMo")) {
            // Renewals send the policy car code as stored, without the mapping used in the other
            // branches.
            Singleton.getInstance();
            comCarCode = Singleton.getQuotationPolicyModel().getPlcCarCode();
        } else {
            Singleton.getInstance();
            // If there is no premium request or its car code is blank, comCarCode stays null and
            // is sent as null. Only "110" and "210" are remapped; other codes pass through
            // unchanged.
            if (Singleton.getRequestCalPremiumModel() != null && !StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getCarCode())) {
                Singleton.getInstance();
                comCarCode = Singleton.getRequestCalPremiumModel().getCarCode();

                if (comCarCode.equals("110")) {
                    comCarCode = "1.10";
                } else if (comCarCode.equals("210")) {
                    comCarCode = "1.40A";
                }
            }
        }

        // The constructor is positional: "MO", "C" and the car code come first, then false and
        // "MOBILE" sit at fixed slots. Adding or removing a parameter shifts every later value.
        RequestCalPremiumModel req = new RequestCalPremiumModel(
                "MO",
                "C",
                comCarCode,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                false,
                null,
                "MOBILE",
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseProductMOModel> call;
        // Renewals use a separate endpoint that takes no campaign code.
        if (from.equals("renewMo")) {
            call = service.requestCompRenew(localeSend, req);
        } else {
            call = service.requestByProductMoNew(localeSend, campaignCode, req);
        }
        Gson gson = new Gson();
        Log.e("reqComp", call.request().toString());
        Log.e("reqComp", gson.toJson(req));
        call.enqueue(new Callback<ResponseProductMOModel>() {
            @Override
            public void onResponse(Call<ResponseProductMOModel> call, Response<ResponseProductMOModel> response) {

                if (response.isSuccessful()) {
                    // A successful HTTP response is expected to carry a body. The result code is
                    // compared as the string "200".
                    if (response.body().getResultCode().equals("200")) {
                        if (response.body().getPackages() != null) {
                            // Only the first element of each nested list is used: first package,
                            // first package type, first campaign list, first campaign. Each of
                            // those lists must hold at least one element, or this line throws.
                            resCompDao = response.body().getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0);
//                            set price when renew cfb and buy comp
                            if (from.equals("renewMo")) {
                                // This must run before priceComp is read below. For renewals it
                                // overwrites the server's compulsory premium with the amounts
                                // stored on the renewal policy.
                                setPriceCompWhenVolAndCompRenew();
                            }
                            priceComp = resCompDao.getPremium().getPreGrs();
                            txtTitleComp.setText(getResources().getString(R.string.txt_buy_with_act) + " " + priceComp + " " + getResources().getString(R.string.txt_baht));
                            if (!campaignCode.matches("MOC")) {
                                if (swCompulsory.isChecked()) {
                                    txtInsureType.setText(typePremium + " + " + resCompDao.getName());
                                    Singleton.getInstance();
                                    if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                        Singleton.getInstance();
                                        sumPrice = String.valueOf(Singleton.getPackageSelect().getPremium().getPreGrs());
                                        if (!StringUtils.isBlank(sumPrice) && resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null) {
                                            // The total is the selected package gross plus the
                                            // compulsory gross. For example, 15000.0 + 645.21 is
                                            // shown as "15,645.21". The replace strips grouping
                                            // commas so parseDouble accepts the text.
                                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")) + resCompDao.getPremium().getPreGrs())));
                                        }
                                    }
                                } else {
                                    Singleton.getInstance();
                                    if (Singleton.getPackageSelect().getPremium().getPreGrs() != null) {
                                        Singleton.getInstance();
                                        sumPrice = String.valueOf(Singleton.getPackageSelect().getPremium().getPreGrs());
                                        if (!StringUtils.isBlank(sumPrice)) {
                                            txtSumPrice.setText(String.valueOf(numFormat.format(Double.parseDouble(sumPrice.replace(",", "")))));
                                        }
                                    }
                                }
                            } else {
                                //MOC
                                if (resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null) {
                                    // For the compulsory-only campaign the total is the compulsory
                                    // gross alone. It is shown through String.valueOf without
                                    // numFormat, so 645.21 appears as "645.21" with no grouping.
                                    txtSumPrice.setText(String.valueOf(resCompDao.getPremium().getPreGrs()));
                                }
                                Singleton.getInstance();
                                Singleton.savePackageSelect(response.body().getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0));
                                checkValidateMenu();
                            }

                            //load qutNo for buyButton
                            Singleton.getInstance();
                            // In the MOC case this reads the package saved just above. Both that
                            // path and packageCode "C" switch campaignCode to the compulsory
                            // campaign's code. The quotation number is fetched only if none is
                            // held yet.
                            if (Singleton.getPackageSelect().getCampaignCode().equals("MOC") || packageCode.matches("C")) {
                                campaignCode = resCompDao.getCampaignCode();
                                Singleton.getInstance();
                                Singleton.saveCampaignCode(campaignCode);

                                if (StringUtils.isBlank(quotationNo)) {
                                    loadQuotationNo();
                                }
                                setLayoutShow();
                            }
                            if (from.matches(getResources().getString(R.string.follow_status))) {
                                setData();
                            }

//                            check error receive response renew cfb
                            if (isRenewCfb) {
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        } else {
                            if (from.equals("renewMo")) {
                                setDefaultModelCompRenew();
                            }
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        // On a business error the compulsory switch is turned off so the shown
                        // state drops the compulsory add-on.
                        openTransactionFailDialog(response.body().getResultDesc());
                        swCompulsory.setChecked(false);
                        txtCompulsory.setText(getResources().getString(R.string.dont_want));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseProductMOModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Used when a renewal gets no packages from the server. It builds the compulsory campaign
     * locally from the renewal policy amounts, but only when plcParrd is "Y". Otherwise the
     * buy-with-compulsory row is hidden.
     */
    private void setDefaultModelCompRenew() {

        boolean isEnableComp = false;

        if (from.equals("renewMo")) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailMOModel() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy() != null) {
                    txtCompulsory.setText(getResources().getString(R.string.dont_want));

//                    check parrd ว่าเคยซื้อพรบผ่านมั้ย ถ้าใช่ ตรวจสอบพรบ
                    SingletonRenew.getInstance();
                    if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                        SingletonRenew.getInstance();
                        if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                            isEnableComp = true;

                            // The arguments are positional. comPreNet fills two slots, followed by
                            // stamp, tax, gross and the policy car code, so reordering the
                            // constructor changes which amount lands where.
                            ResponseProductMOModel.Premium premiumDao = new ResponseProductMOModel.Premium(0.0, 0.0,
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet(),
                                    0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreNet(),
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreStm(),
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreTax(),
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getComPreGrs(), null, null,
                                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcCarCode());

                            resCompDao = new ResponseProductMOModel.Campaign("MOC", getResources().getString(R.string.txt_comp), null,
                                    18,
                                    99,
                                    null, null, premiumDao, null, null, null, null, null, null, null, null);

                            priceComp = resCompDao.getPremium().getPreGrs();
                            txtTitleComp.setText(getResources().getString(R.string.txt_buy_with_act) + " " + priceComp + " " + getResources().getString(R.string.txt_baht));
                            txtInsureType.setText(typePremium + " + " + resCompDao.getName());
                            txtCompulsory.setText(getResources().getString(R.string.want));
                        }
                    }
                }
            }

            if (!isEnableComp) {
                linearBuyWithComp.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Copies the compulsory net, stamp, tax and gross amounts from the renewal policy into
     * resCompDao's premium. It does this only when plcParrd is "Y". A policy amount that is null
     * leaves the server value in place. resCompDao must already be set, which the response handler
     * does first.
     */
    private void setPriceCompWhenVolAndCompRenew() {
        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailMOModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy() != null) {
                SingletonRenew.getInstance();
                if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                        if (resCompDao.getPremium() != null) {

                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreNet() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreNet(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreNet());
                            }

                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreStm() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreStm(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreStm());
                            }
                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreTax() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreTax(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreTax());
                            }
                            SingletonRenew.getInstance();
                            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreGrs() != null) {
                                SingletonRenew.getInstance();
                                resCompDao.getPremium().setPreGrs(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getComPreGrs());
                            }

                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Results that come back without data are ignored entirely. Request code 9000 is
            // checked first. Result code 10000 unticks the agreement for any request code.
            if (requestCode == 9000) {
                String action = data.getStringExtra("action");
                if (!StringUtils.isBlank(action)) {
                    if (action.equals("cfbRenew")) {
                        callConfirmBuyRenew(cfbModelRenew);
                    } else {
                        layoutProgress.setVisibility(View.VISIBLE);
                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        callBuyConfirm();
                    }
                } else {
                    // A blank action shows the save message through the transaction dialog.
                    openTransactionFailDialog(getResources().getString(R.string.save_succesfully));
                }

            } else if (resultCode == 10000) {
                chkAgree.setChecked(false);
            } else if (requestCode == REQ_CODE_GUEST) {
                // REQ_CODE_GUEST is 0. Result code 0 matches Activity.RESULT_CANCELED and 1
                // matches Activity.RESULT_FIRST_USER.
                if (resultCode == 0) {
                    checkBlackList("buyConfirm");
                } else if (resultCode == 1) {
                    Singleton.getInstance();
                    // The quotation number is stored before login so the purchase order screen can
                    // be reached afterwards.
                    Singleton.saveQuotationNoForPo(quotationNo);
                    Intent intent = new Intent(QuotationActivity.this, LoginIntroActivity.class);
                    intent.putExtra("whereToGo", "PurchaseOrderActivity");
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends the renewal confirmation. The button is disabled to stop a second submit, and every
     * failure path enables it again and clears the touch block.
     */
    private void callConfirmBuyRenew(ResponseRenewDetailMOModel.ResultData cfbModel) {
        btnBuyConfirm.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseResultModel> call = service.requestConfirmBuyRenew(Constants.getContentType(), localeSend, cfbModel);
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {

//                                setOnFinishRenew
                        goToPo = true;
                        RenewPurchaseOrderMOActivity.goToPo = true;

                        setEventAnalytic("success");

                        if (RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity != null) {
                            RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity.finish();
                        }
                        if (DinamicPricingActivity.dinamicPricingactivity != null) {
                            DinamicPricingActivity.dinamicPricingactivity.finish();
                        }
                        if (ProductMOActivity.productMOActivity != null) {
                            ProductMOActivity.productMOActivity.finish();
                        }

                        // The purchase order screen is started before this screen is finished,
                        // carrying the current quotation number.
                        Intent intent = new Intent(QuotationActivity.this, PurchaseOrderActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        startActivity(intent);

                        // The static reference is finished, which may be a different instance from
                        // the one running this callback.
                        if (quotationActivity != null) {
                            quotationActivity.finish();
                        }
                    } else {
                        setEventAnalytic("failed");
                        btnBuyConfirm.setEnabled(true);
                        String msgResid = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(msgResid);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    setEventAnalytic("failed");
                    btnBuyConfirm.setEnabled(true);
                    String msgResid = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(msgResid);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                setEventAnalytic("failed");
                btnBuyConfirm.setEnabled(true);
                String msgResid = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(msgResid);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

}
