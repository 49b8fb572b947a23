package th.co.valrobex.smkall.quotation.activities;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class QuotationActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, SelectChoiceDialog.OnSelectChoiceListener{

    private TextView txtSumPrice;
    private FrameLayout layoutProgress;
    private Switch swCompulsory;
    private ResponseProductMOModel.Campaign resCompDao;

    private String campaignCode;
    private String typePremium = "", namePremium = "", from = "",
            sumInsure = "", typeRepair = "", quotationNo = "", sumPrice = "", dealer = "";
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private String mufFlag = null, mile = null, homeOwner = null, hasChild = null,  job = null, driveCardOwner = null,
            grade = null, gender = null, birthdate = null, age = null, jobDesc = null;
    private String startDateSendFirst, monthDescCal;
    Integer monthCal;
    private boolean isShortTerm = false;

    private Interface service;
    private String localeSend;
    /**
     * Rebuilds the premium request from the shared Singleton state and sends it again. It shows a
     * progress overlay and blocks touches until a reply arrives. The first campaign in the reply
     * becomes the new package selection.
     */
    private void calPremiumAgain() {

        layoutProgress.setVisibility(View.VISIBLE);
        // While FLAG_NOT_TOUCHABLE is set, the window ignores all input. Every path that ends
        // without a usable result must clear it, or the screen stays frozen.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        // Only bail out when none of the quotation data is available
        if(Singleton.getInstance().getQuotationDriverModel() == null && Singleton.getInstance().getQuotationCustomerModel() == null
                && Singleton.getInstance().getQuotationAddrList() == null && Singleton.getInstance().getQuotationCarModel() == null) {

            // This early return has to undo the overlay and the touch block set just above.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            return;
        }

        String birthDriver1 = null;
        String birthDriver2 =  null;

        // In the renew flow, driver birthdates are filled only when the selected package's driver
        // flag is "Y", or when the package has no actions at all.
        if(from.equals("renewMo")) {
            if (Singleton.getInstance().getPackageSelect() != null) {
                if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())) {
                        if (Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {

                            // The second assignment wins, so a non-blank birthdate from the
                            // quotation driver model overrides the one from the request model.
                            // Blank values never overwrite.
                            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                                birthDriver1 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
                            }
                            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                                birthDriver1 = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                            }

                            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                                birthDriver2 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
                            }
                            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                                birthDriver2 = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                            }
                        }
                    }
                }
            }

            // When the package has no actions, only the quotation driver model supplies
            // birthdates. The request model's values are ignored.
            if (Singleton.getInstance().getPackageSelect().getActions() == null) {

                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                    birthDriver1 = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                }
                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                    birthDriver2 = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                }

            }

        }else{
            // Outside renew, the same precedence applies: the quotation driver model overrides the
            // request model, and blanks are skipped.
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                birthDriver1 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
            }

            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                birthDriver1 = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
            }

            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                birthDriver2 = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
            }
            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                birthDriver2 = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
            }
        }

        // The extra fields are copied only for the "MUF" campaign. Otherwise they keep whatever
        // they already hold, which is null at first or the values from an earlier MUF call, since
        // they are instance fields.
        if(campaignCode.equals("MUF")){
            mufFlag = Singleton.getInstance().getRequestCalPremiumModel().getMufFlag();
            mile = Singleton.getInstance().getRequestCalPremiumModel().getMile();
            homeOwner = Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner();
            hasChild = Singleton.getInstance().getRequestCalPremiumModel().getHasChild();
            job = Singleton.getInstance().getRequestCalPremiumModel().getJob();
            driveCardOwner = Singleton.getInstance().getRequestCalPremiumModel().getDrivecardOwner();
            grade = Singleton.getInstance().getRequestCalPremiumModel().getGrade();

            gender = Singleton.getInstance().getRequestCalPremiumModel().getGender();
            birthdate = Singleton.getInstance().getRequestCalPremiumModel().getBirthdate();
            age = Singleton.getInstance().getRequestCalPremiumModel().getAge();
            jobDesc = Singleton.getInstance().getRequestCalPremiumModel().getJobName();
        }

        String oldExpiryDate = null;
        String agentCode = null;
        String oldPolicyType = null;
        if(from.equals("renewMo")) {
            // Only renew takes the start date from the request model. Elsewhere the field keeps
            // its current value.
            startDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getEffectiveDate();
            // oldPolicyType is "R" for renew and stays null for every other flow.
            oldPolicyType = "R";

            // oldExpiryDate and agentCode stay null unless the renew detail carries non-blank
            // values.
            if(SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate())) {
                        oldExpiryDate = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getOldExpiryDate();
                    }
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode())) {
                        agentCode = SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode();
                    }
                }
            }
        }

        String productCode = Singleton.getInstance().getRequestCalPremiumModel().getProductCode();
        String packageCode = Singleton.getInstance().getRequestCalPremiumModel().getPackageCode();
        String carCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
        String carLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarLabel();
        String brandCode = Singleton.getInstance().getRequestCalPremiumModel().getBrandCode();
        String brandLabel = Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel();
        String modelCode = Singleton.getInstance().getRequestCalPremiumModel().getModelCode();
        String modelLabel = Singleton.getInstance().getRequestCalPremiumModel().getModelLabel();
        String carMarkCode = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode();
        String carMarkLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel();
        String carCc = Singleton.getInstance().getRequestCalPremiumModel().getCarCc();
        String carGroup = Singleton.getInstance().getRequestCalPremiumModel().getCarGroup();
        String suminsure = Singleton.getInstance().getRequestCalPremiumModel().getSuminsure();
        String carSeat = Singleton.getInstance().getRequestCalPremiumModel().getCarSeat();
        String carWeight = Singleton.getInstance().getRequestCalPremiumModel().getCarWeight();
        String carBody = Singleton.getInstance().getRequestCalPremiumModel().getCarBody();
        String carYear = Singleton.getInstance().getRequestCalPremiumModel().getCarYear();
        String registerYear = Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear();
        String noClaimBonus = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonus();
        String noClaimBonusFlag = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusFlag();
        String noClaimBonusLabel = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusLabel();
        String deduct = Singleton.getInstance().getRequestCalPremiumModel().getDeduct();

        String oldPolType = Singleton.getInstance().getRequestCalPremiumModel().getOldPolType();
        Double disOther = Singleton.getInstance().getRequestCalPremiumModel().getDisOther();

        // The arguments are positional and must follow the constructor's order exactly.
        // birthDriver1 and birthDriver2 are passed twice on purpose at two positions. monthCal is
        // the month stored from the previous reply, so each recalculation sends the month returned
        // by the last one.
        RequestCalPremiumModel requestCalPremiumModel = new RequestCalPremiumModel(
                productCode,
                packageCode,
                carCode,
                carLabel,
                brandCode,
                brandLabel,
                modelCode,
                modelLabel,
                carMarkCode,
                carMarkLabel,
                carCc,
                carGroup,
                suminsure,
                carSeat,
                carWeight,
                carBody,
                carYear,
                registerYear,
                noClaimBonus,
                noClaimBonusFlag,
                noClaimBonusLabel,
                birthDriver1,
                birthDriver2,
                mufFlag,
                dealer,
                mile,
                homeOwner,
                hasChild,
                job,
                driveCardOwner,
                grade,
                startDateSendFirst,
                gender,
                birthdate,
                age,
                monthCal,
                Singleton.getInstance().getPackageSelect().getMonthDesc(),
                isShortTerm,
                null,
                "MOBILE",
                null,
                oldPolicyType,
                Singleton.getInstance().getRequestCalPremiumModel().getCampaignType(),
                oldExpiryDate,
                agentCode,
                birthDriver1,
                birthDriver2,
                deduct,
                oldPolType,
                disOther
        );

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseProductMOModel> call = service.requestByProductMoNew(localeSend, campaignCode, requestCalPremiumModel);

        Gson gS = new Gson();
        Log.e("requestCal",  call.request().toString());
        Log.e("requestCal", gS.toJson(requestCalPremiumModel));

        // enqueue runs the call asynchronously. The overlay stays up until one of the callbacks
        // clears it.
        call.enqueue(new Callback<ResponseProductMOModel>() {
            @Override
            public void onResponse(Call<ResponseProductMOModel> call, Response<ResponseProductMOModel> responseObject) {

                Log.e("onResponse","1");

                if(responseObject.isSuccessful()){

                    Log.e("onResponse","2");

                    // An HTTP success is not enough. The body's result code must also be the whole
                    // string "200", because matches requires a full match.
                    if(responseObject.body().getResultCode().matches("200")) {

                        Log.e("onResponse","4");

                        // Only the first package, its first type, its first campaign list and that
                        // list's first campaign are used. The result replaces the previous package
                        // selection.
                        if(responseObject.body().getPackages().size() > 0){

                            Log.e("onResponse","5");

                            Singleton.getInstance().savePackageSelect(responseObject.body().getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0));
                            typePremium = responseObject.body().getPackages().get(0).getPackageType().get(0).getDesc();
                            namePremium = Singleton.getInstance().getPackageSelect().getName();
                            // Coverage entry 0 is shown as the sum insured, and entry 1, if
                            // present, as the repair type. With a single entry, typeRepair keeps
                            // its previous value.
                            sumInsure = Singleton.getInstance().getPackageSelect().getCoverage().get(0).getDetail();

                            if(Singleton.getInstance().getPackageSelect().getCoverage().size() > 1){
                                typeRepair = Singleton.getInstance().getPackageSelect().getCoverage().get(1).getDetail();
                            }
                            // sumPrice holds the voluntary premium only, even when the compulsory
                            // switch is on.
                            sumPrice = String.valueOf(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs());
                            // With the compulsory switch on, the shown total is the voluntary plus
                            // the compulsory premium. For example, 15000.0 + 645.21 is shown as
                            // "15,645.21". If the compulsory premium is missing, the text is left
                            // unchanged.
                            if(swCompulsory.isChecked()){
                                if(resCompDao != null && resCompDao.getPremium() != null && resCompDao.getPremium().getPreGrs() != null){
                                    txtSumPrice.setText(numFormat.format(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs() + resCompDao.getPremium().getPreGrs()));
                                }
                            }else{
                                txtSumPrice.setText(numFormat.format(Singleton.getInstance().getPackageSelect().getPremium().getPreGrs()));
                            }

                            // Kept so the next recalculation sends this month back in its request.
                            monthCal = Singleton.getInstance().getPackageSelect().getMonth();
                            monthDescCal = Singleton.getInstance().getPackageSelect().getMonthDesc();

                            // The resource string is used as a regular expression here, not as a
                            // plain string.
                            if(from.matches(getResources().getString(R.string.follow_status)) || from.equals("renewMo")){

                                setLayoutShow();
                            }

                            setData();

                            // These three loads run only while no quotation number exists yet.
                            if (StringUtils.isBlank(quotationNo)) {
                                loadQuotationNo();
                                setLayoutShow();
                                loadNoClaimBonus();
                            }

                        }else{
                            Log.e("onResponse","6");

                            // An empty package list ends the wait silently, without showing a
                            // dialog.
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }

                        }else {

                        Log.e("onResponse","7");

                        // A non-200 result shows the server's own description.
                        openTransactionFailDialog(responseObject.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{

                    Log.e("onResponse","3");

                    // The HTTP status code is turned into a message with type 1. Transport
                    // failures below use type 2 with the throwable's message.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(responseObject.code()), null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseProductMOModel> call, Throwable t) {

                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

}
