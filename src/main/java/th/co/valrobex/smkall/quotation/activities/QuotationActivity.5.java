package th.co.valrobex.smkall.quotation.activities;

import android.annotation.SuppressLint;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import com.google.gson.Gson;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener {
    private Interface service;
    private ResponseQuotationTrackingModel trackingModel;

    private String Authorization;
    private String localeSend;
    private FrameLayout layoutProgress;

    /**
     * Shows the progress overlay and blocks touches while the renew detail is fetched. Every
     * failure path below hides the overlay and restores touch input.
     */
    private void loadOldPolicyRenewData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Builds the renew key from the tracked quotation; fields the tracking model does not
        // supply are passed as null.
        final ResponseRenewListModel.RenewList renewList = new ResponseRenewListModel.RenewList(
                trackingModel.getResults().getPolicy().getOldPolicy(), null,
                trackingModel.getResults().getProductCode(), trackingModel.getResults().getProductDesc(),
                null, trackingModel.getResults().getCar().getCarLicense(),
                trackingModel.getResults().getCar().getCarProvinceCode(),
                trackingModel.getResults().getCar().getCarProvince(),
                trackingModel.getResults().getCustomer().getCusIdCard(), null, null,
                null, null, null, null, null, null);

        SingletonRenew.getInstance().setRenewPurchaseOrderMoModel(renewList);
        // Channel is set on the instance already stored in SingletonRenew, so the request below
        // sends it.
        SingletonRenew.getInstance().getRenewPurchaseOrderMoModel().setChannel("MOBILE");

        service = ApiService.getRetrofitInstance().create(Interface.class);
        final Call<ResponseRenewDetailMOModel> call = service.requestRenewDetailMotor(Authorization,
                Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderMoModel());

        final Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()));
        call.enqueue(new Callback<ResponseRenewDetailMOModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailMOModel> call, Response<ResponseRenewDetailMOModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough; the body's resultCode decides. "202" asks
                    // the user to choose, and any other code is shown as a failure.
                    if (response.body().getResultCode().equals("200")) { // response success.
                        Log.e("detailModel", gson.toJson(response.body()));
                        SingletonRenew.getInstance().saveResponseRenewDetailMOModel(response.body().getResultData());
                        // The old expiry date must be copied before setDafaultDataRenew, which
                        // reads getOldExpiryDate into the premium request.
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setRenStatus("R");
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setOldExpiryDate(
                                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate());

                        Singleton.getInstance().getRequestCalPremiumModel().setAgentCode(
                                response.body().getResultData().getPolicy().getAgentCode());
                        // Order matters: defaults fill the session and the premium request before
                        // the package, car type and layout are built from them.
                        setDafaultDataRenew();

                        setDataPackageSelect();
                        loadCarType();
                        setLayoutShow();
                        // Description is loaded only when the selected package carries a campaign
                        // code.
                        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                            initDescription();
                        }


                    } else if (response.body().getResultCode().equals("202")) {
                        openSelectChoiceDialog("getRenew202", response.body().getResultDesc());
                    } else {
                        String message = getStringTransactionError(
                                response.body().getResultCode(), response.body().getResultDesc(), 0,
                                QuotationActivity.this.getBaseContext());
                        openTransactionFailDialog(message);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // HTTP errors pass the status code with type 1, and network failures pass the
                    // exception message with type 2. String.valueOf turns a null message into
                    // "null".
                    String errStr = getStringTransactionError(
                            String.valueOf(response.code()), null, 1, QuotationActivity.this.getBaseContext());
                    openTransactionFailDialog(errStr);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailMOModel> call, Throwable t) {
                String errStr = getStringTransactionError(String.valueOf(t.getMessage()), null, 2,
                        QuotationActivity.this.getBaseContext());
                openTransactionFailDialog(errStr);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Copies the fetched renew detail into SessionRenew and the premium request, normalising
     * values the later screens depend on.
     */
    private void setDafaultDataRenew() {
        SessionRenew.setCusBirthDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate());
        SessionRenew.setCusPrefixCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusPrefixCode());
        SessionRenew.setCusFirstName(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusName());
        SessionRenew.setCusSurname(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusSurname());
        SessionRenew.setCusSex(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusSex());
        SessionRenew.setCusIdCard(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusIdCard());
        SessionRenew.setCusPhone(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusPhone());

        // Blank car size, seat, weight and group default to "0" so later numeric use does not see
        // an empty value.
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarCc())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarCc("0");
        }
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarSeat())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarSeat("0");
        }
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarWeight())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarWeight("0");
        }
        if (StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().getCarGroup())) {
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarGroup("0");
        }

        // An email that fails the Android pattern is nulled in the model and not copied to the
        // session.
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusEmail())) {
            if (Patterns.EMAIL_ADDRESS.matcher(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusEmail()).matches()) {
                SessionRenew.setCusEmail(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusEmail());
            } else {
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().setCusEmail(null);
            }
        }

        // A birthdate below the minimum age is nulled in the model.
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate())) {
            if (checkMinAgeBirthDate()) {
                SessionRenew.setCusBirthDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate());
            } else {
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().setCusBirthdate(null);
            }
        }

        // Only the first address is used. Codes are hierarchical: a blank province clears amphur
        // and tambol, and a blank amphur clears tambol.
        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().size() > 0) {
                SessionRenew.setAddrNumber(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrNumber());
                SessionRenew.setAddrProvinceCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrProvinceCode());
                SessionRenew.setAddrAmphurCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrAmphurCode());
                SessionRenew.setAddrTambolCode(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getAddress().get(0).getAddrTambolCode());
                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())) {
                    SessionRenew.setAddrAmphurCode(null);
                    SessionRenew.setAddrTambolCode(null);
                } else {
                    if (StringUtils.isBlank(SessionRenew.getAddrAmphurCode())) {
                        SessionRenew.setAddrTambolCode(null);
                    }
                }
            }
        }

        // A blank campaign type leaves the request's existing value in place.
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType())) {
            Singleton.getInstance().getRequestCalPremiumModel().setCampaignType(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getCampaignType());
        }
        Singleton.getInstance().getRequestCalPremiumModel().setExpiryDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate());
        Singleton.getInstance().getRequestCalPremiumModel().setOldPolType(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getMotype());

        // A blank discount becomes 0; a non-numeric value makes Double.parseDouble throw
        // NumberFormatException.
        double disOther = 0;
        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDisother())) {
            disOther = Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDisother());
        }
        Singleton.getInstance().getRequestCalPremiumModel().setDisOther(disOther);
    }

    /**
     * Returns true when the birth year is at least the required age before the current year. The
     * minimum is 18; a policy flagCustAge only raises it, and values below 18 are ignored. Only
     * years are compared, so someone born in December of year Y passes an 18 check from January of
     * Y+18.
     */
    private boolean checkMinAgeBirthDate() {
        Integer custAge = 18;
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge() >= custAge) {
                    custAge = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getFlagCustAge();
                }
            }
        }

        final Calendar startCalendar = Calendar.getInstance();
        // If the birthdate does not parse, startCalendar keeps the current time, baseAge becomes 0
        // and the check fails, so the birthdate is then cleared.
        try {
            startCalendar.setTime(formatter.parse(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCustomer().getCusBirthdate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        final Calendar bDateCalendar = Calendar.getInstance();
        bDateCalendar.setTimeInMillis(startCalendar.getTimeInMillis());

        final Calendar dateOfCurrentCalendar = Calendar.getInstance();
        final int year = dateOfCurrentCalendar.get(Calendar.YEAR);
        int baseAge = year - bDateCalendar.get(Calendar.YEAR);

        return baseAge >= custAge;
    }
}
