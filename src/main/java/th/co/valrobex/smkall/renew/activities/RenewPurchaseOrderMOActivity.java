/*
 * Builds the review screen for renewing a motor policy (MO product): it reads the renewal detail
 * held by SingletonRenew and turns it into the customer, address, car, driver, policy, package and
 * premium-request models that the shared quotation flow reads from Singleton. On start it blocks
 * touches and requests a quotation number; only when that succeeds does setDataDetail copy
 * everything over, move the coverage dates forward and fill the views. checkValidateMenu then
 * marks each section tab done or missing and sets isCanRenew. The renew button either continues to
 * payment or jumps to the first incomplete section. Singletons and SessionRenew are the state
 * shared with the screens it opens, and onDestroy clears them unless goToPo is set.
 */
package th.co.valrobex.smkall.renew.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class RenewPurchaseOrderMOActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Set as the support action bar in initToolbar; its up arrow calls onBackPressed.
     */
    private Toolbar toolbar;

    /**
     * Static handle to the live instance, assigned in onCreate and set back to null in onDestroy,
     * so other screens can reach this activity while it exists.
     */
    public static Activity renewPurchaseOrderMOActivity;
    /**
     * Default preferences, read once in initLanguage for the language code and the access token.
     */
    private SharedPreferences sharedPreferences;
    private String localeSend;
    /**
     * Full-screen progress overlay; every request shows it and also sets FLAG_NOT_TOUCHABLE, and
     * the two are always cleared together.
     */
    private FrameLayout layoutProgress;
    /**
     * Retrofit API proxy, created again before each request rather than kept from onCreate.
     */
    private Interface service;
    private String langSelected, accessToken;
    /**
     * Header value in the form "bearer <token>", built by initLanguage from the stored access
     * token.
     */
    private String Authorization;
    private String quotationNo;
    /**
     * The tabs across the top; btnPolicyDoc and btnPa are hidden unless setLayoutShow finds a
     * reason to show them, and setWidthMenuTop sizes all five.
     */
    private RelativeLayout btnInsurer, btnAddr, btnInfoCar, btnDetail, btnPolicyDoc, btnPa;
    private TextView txtRenewNo, txtName, txtCarLicense, txtPolicyType, txtPackage, txtSumInsure;
    private TextView txtStartCoverage, txtEndCoverage, txtPreNet, txtPreStm, txtVat, txtPreGrs, txtPrice, txtPreVolandComp;
    /**
     * Status icon per tab: green tick or warning, chosen by checkValidateMenu.
     */
    private ImageView imgInsurerDone, imgAddrDone, imgInfoCarDone, imgPolicyDocDone, imgPaDone;
    /**
     * Its label shows whether the renewal can go ahead now ("renew") or whether the user must
     * first complete a section ("continue").
     */
    private Button btnRenew;
    /**
     * Which section checkNextStep should open; checkValidateMenu resets every one of them to false
     * before setting those that fail.
     */
    private boolean isGoInsurer = false, isGoAddr = false, isGoCarInfo = false, isGoPolicyDoc = false, isGoPa = false;
    /**
     * Whole-number format with grouping, e.g. 500000.0 becomes "500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * Money format with two decimals and grouping, e.g. 12345.6 becomes "12,345.60".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * True only when every check in checkValidateMenu passes; decides what a click on the renew
     * button does.
     */
    private boolean isCanRenew = true;
    /**
     * Renewal detail used to fill every model and view here; first taken from SingletonRenew in
     * setDetailModel.
     */
    private ResponseRenewDetailMOModel.ResultData detailModel;
    private LinearLayout contentTop, contentVolAndComp;
    private View dividerPolicyDoc, dividerPa;
    /**
     * Static flag that onDestroy reads to decide whether to keep the quotation Singleton data; it
     * is reset to false each time onDestroy runs.
     */
    public static boolean goToPo = false;
    private TextView txtMonth;
    private RelativeLayout contentMonth;

    /**
     * Applies status-bar window flags and a translucent bar colour, stores the static instance,
     * then starts the load chain through initInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_purchase_order_mo);
        renewPurchaseOrderMOActivity = this;
        Window window = getWindow();
        // The flag changes clear fullscreen, translucency and no-limits so that the colour given
        // to setStatusBarColor is actually drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters: views must be bound before anything touches them, and localeSend and
     * Authorization must exist before any request is built; the quotation-number call comes last
     * because its success callback fills the screen.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setDetailModel();

        generateQuotationNo();
    }

    /**
     * Reads the renewal detail already saved in SingletonRenew; setDataDetail dereferences it
     * without a null check, so it must be present before this screen opens.
     */
    private void setDetailModel() {
        detailModel = SingletonRenew.getInstance().getResponseRenewDetailMOModel();
    }

    /**
     * Asks the API for a new quotation number while the screen is blocked; success stores it in
     * SessionRenew and runs setDataDetail, which unblocks the screen at the end of setData, and
     * any failure unblocks it here after showing the error dialog.
     */
    private void generateQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationNoModel> call = service.requestQuotationNo();
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {
                // A 2xx response is taken as success; the body is used without a null check.
                if (response.isSuccessful()) {
                    SessionRenew.setQuotationNoMO(response.body().getQuotationNo());
                    setDataDetail();
                } else {
                    // Error kind 1 goes with the HTTP message of a non-2xx response, kind 2 with a
                    // network or parse failure, both passed to getStringTransactionError for the
                    // dialog text.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewDetailMOModel> call = service.requestRenewDetailMotor(Authorization, Constants.getContentType(), localeSend, SingletonRenew.getInstance().getRenewPurchaseOrderMoModel());
        Gson gson = new Gson();
        Log.e("request", "" + call.request().toString());
        Log.e("request", "" + gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()));
        call.enqueue(new Callback<ResponseRenewDetailMOModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailMOModel> call, Response<ResponseRenewDetailMOModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        Log.e("detailModel", "" + new Gson().toJson(response.body()));
                        detailModel = new ResponseRenewDetailMOModel.ResultData(null, null, null, null, null, null,  null, null, null, null, null, null, null, null, null, null, null, null, null, null, null);
                        detailModel = response.body().getResultData();
                        SingletonRenew.getInstance().saveResponseRenewDetailMOModel(response.body().getResultData());
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setRenStatus("R");
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setOldExpiryDate(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate());
                        setDataDetail();
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailMOModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(String.valueOf(t.getMessage()), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Looks up the display label for the no-claim-bonus id that setDataDetail stored in Singleton,
     * using the bonus list fetched for the current locale.
     */
    private void loadNoClaimBonus() {
        layoutProgress.setVisibility(View.VISIBLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseNoClaimBonusModel> call = service.requestNoClaimBonusCalPremium(localeSend);
        call.enqueue(new Callback<ResponseNoClaimBonusModel>() {
            @Override
            public void onResponse(Call<ResponseNoClaimBonusModel> call, Response<ResponseNoClaimBonusModel> response) {
                if (response.isSuccessful()) {
                    // Entries with a blank id are skipped; the stored id is compared with each
                    // trimmed id, so " 20 " matches "20"; if several entries match, the label of
                    // the last one is kept.
                    for (int i = 0; i < response.body().getNoClaimBonuses().size(); i++) {
                        if (!StringUtils.isBlank(response.body().getNoClaimBonuses().get(i).getId())) {
                            if (Singleton.getInstance().getCarNoClaimBonusId().equals(response.body().getNoClaimBonuses().get(i).getId().trim())) {
                                Singleton.getInstance().setCarNoClaimBonusLabel(response.body().getNoClaimBonuses().get(i).getLabel().trim());
                            }
                        }
                    }
                    // On success the overlay is removed here as well, because this request was
                    // started after setData had already cleared it for the main load.
                    layoutProgress.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseNoClaimBonusModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Copies the renewal detail into every model the quotation and renewal screens share, then
     * builds the package and premium-request models, starts the no-claim-bonus lookup and fills
     * the screen; it assumes policy, customer, car, driver and address are present in detailModel.
     */
    private void setDataDetail() {

        // Derives the no-claim-bonus id from the policy's NCB: blank or numeric zero gives "00",
        // any other value is cut to a whole number, e.g. "20.0" becomes "20"; a non-numeric value
        // makes parseDouble throw.
        if (!StringUtils.isBlank(detailModel.getPolicy().getNcb())) {
            if(Double.parseDouble(detailModel.getPolicy().getNcb()) == 0) {
                Singleton.getInstance().setCarNoClaimBonusId("00");
            } else{
                Singleton.getInstance().setCarNoClaimBonusId(String.valueOf((int) Double.parseDouble(detailModel.getPolicy().getNcb())));
            }
        } else {
            Singleton.getInstance().setCarNoClaimBonusId("00");
        }
        Log.e("ncbFlag", "" + Singleton.getInstance().getCarNoClaimBonusId());

        // Dealer and campaign code are saved trimmed, and only when not blank, so earlier values
        // in Singleton are kept otherwise.
        if (!StringUtils.isBlank(detailModel.getPolicy().getPlcDealer()))
            Singleton.getInstance().saveDealerQuotationCar(detailModel.getPolicy().getPlcDealer().trim());

        if (!StringUtils.isBlank(detailModel.getPolicy().getCampaignCode()))
            Singleton.getInstance().saveCampaignCode(detailModel.getPolicy().getCampaignCode().trim());

        // The title code and the title text are passed on only as a pair; if either is blank both
        // stay null here and are also cleared on the customer in detailModel.
        String cusPrefixCode = null;
        String cusPrefix = null;

        if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefixCode()) && !StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
            cusPrefixCode = detailModel.getCustomer().getCusPrefixCode();
            cusPrefix = detailModel.getCustomer().getCusPrefix();
        } else {
            detailModel.getCustomer().setCusPrefix(null);
            detailModel.getCustomer().setCusPrefixCode(null);
        }

        // The birth date copied here may be replaced below once the age check has run.
        SessionRenew.setCusBirthDate(detailModel.getCustomer().getCusBirthdate());
        SessionRenew.setCusPrefixCode(detailModel.getCustomer().getCusPrefixCode());
        SessionRenew.setCusFirstName(detailModel.getCustomer().getCusName());
        SessionRenew.setCusSurname(detailModel.getCustomer().getCusSurname());
        SessionRenew.setCusSex(detailModel.getCustomer().getCusSex());
        SessionRenew.setCusIdCard(detailModel.getCustomer().getCusIdCard());
        SessionRenew.setCusPhone(detailModel.getCustomer().getCusPhone());

        // An email that does not match Android's email pattern is dropped from both the session
        // and the model, so the insurer section then counts as incomplete.
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusEmail())) {
            if(Patterns.EMAIL_ADDRESS.matcher(detailModel.getCustomer().getCusEmail()).matches()) {
                SessionRenew.setCusEmail(detailModel.getCustomer().getCusEmail());
            } else{
                SessionRenew.setCusEmail(null);
                detailModel.getCustomer().setCusEmail(null);
            }
        }

        // A birth date that fails checkMinAgeBirthDate is dropped from both the session and the
        // model, so the user has to enter it again.
        if (!StringUtils.isBlank(detailModel.getCustomer().getCusBirthdate())) {
            if(checkMinAgeBirthDate()) {
                SessionRenew.setCusBirthDate(detailModel.getCustomer().getCusBirthdate());
            } else{
                SessionRenew.setCusBirthDate(null);
                detailModel.getCustomer().setCusBirthdate(null);
            }
        }

        // Built from the customer fields after the cleaning above, so the title pair and the email
        // and birth date reflect those checks.
        RequestQuotationDataModel.Customer customer = new RequestQuotationDataModel.Customer(
                detailModel.getCustomer().getCusType(),
                cusPrefixCode,
                cusPrefix,
                detailModel.getCustomer().getCusName(),
                detailModel.getCustomer().getCusSurname(),
                detailModel.getCustomer().getCusIdCard(),
                detailModel.getCustomer().getCusIdCardFlag(),
                detailModel.getCustomer().getCusBirthdate(),
                detailModel.getCustomer().getCusOccupdation(),
                detailModel.getCustomer().getCusSex(),
                detailModel.getCustomer().getCusEmail(),
                detailModel.getCustomer().getCusPhone(),
                detailModel.getCustomer().getRecipientEmail(),
                detailModel.getCustomer().getRecipientPhone(),
                detailModel.getCustomer().getRecipientAddress(),
                detailModel.getCustomer().getCusCurrentaddrFlag()
        );
        Singleton.getInstance().saveQuotationCustomerModel(customer);

        // When the detail has no cover block, a cover with all sixteen amounts set to 0.0 is saved
        // instead, so readers of the cover model never get null.
        ResponseProductCalPremiumModel.Cover cover = null;
        if (detailModel.getCover() != null) {
            cover = new ResponseProductCalPremiumModel.Cover(
                    detailModel.getCover().getTpbi1(),
                    detailModel.getCover().getTpbi2(),
                    detailModel.getCover().getTppd(),
                    detailModel.getCover().getTppdDd(),
                    detailModel.getCover().getOdDd(),
                    detailModel.getCover().getPermD01(),
                    detailModel.getCover().getPermPNum(),
                    detailModel.getCover().getPermP01(),
                    detailModel.getCover().getTempD01(),
                    detailModel.getCover().getTempPNum(),
                    detailModel.getCover().getTempP01(),
                    detailModel.getCover().getCover02(),
                    detailModel.getCover().getCover03(),
                    detailModel.getCover().getSuminsure(),
                    detailModel.getCover().getPreDed(),
                    detailModel.getCover().getFireinsure());
        } else {
            cover = new ResponseProductCalPremiumModel.Cover(
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0,
                    0.0);
        }
        Singleton.getInstance().saveProductAllCoverModel(cover);

        List<RequestQuotationDataModel.Address> addressList = new ArrayList<>();

        // Copies each address into the request format in the same order; only the first entry also
        // seeds the SessionRenew address fields.
        for (int i = 0; i < detailModel.getAddress().size(); i++) {

            if (i == 0) {

                SessionRenew.setAddrNumber(detailModel.getAddress().get(i).getAddrNumber());
                SessionRenew.setAddrProvinceCode(detailModel.getAddress().get(i).getAddrProvinceCode());
                SessionRenew.setAddrAmphurCode(detailModel.getAddress().get(i).getAddrAmphurCode());
                SessionRenew.setAddrTambolCode(detailModel.getAddress().get(i).getAddrTambolCode());

                // Keeps the three location codes consistent from the top down: a blank province
                // clears district and sub-district, and a blank district clears the sub-district,
                // so no lower code is kept without the one above it.
                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())) {
                    SessionRenew.setAddrAmphurCode(null);
                    SessionRenew.setAddrTambolCode(null);
                } else{
                    if (StringUtils.isBlank(SessionRenew.getAddrAmphurCode())) {
                        SessionRenew.setAddrTambolCode(null);
                    }
                }
            }

            RequestQuotationDataModel.Address address = new RequestQuotationDataModel.Address(
                    detailModel.getAddress().get(i).getAddrType(),
                    detailModel.getAddress().get(i).getAddrName(),
                    detailModel.getAddress().get(i).getAddrSurname(),
                    detailModel.getAddress().get(i).getAddrNumber(),
                    detailModel.getAddress().get(i).getAddrMoo(),
                    detailModel.getAddress().get(i).getAddrMoobarn(),
                    detailModel.getAddress().get(i).getAddrSoi(),
                    detailModel.getAddress().get(i).getAddrRoad(),
                    detailModel.getAddress().get(i).getAddrTambolCode(),
                    detailModel.getAddress().get(i).getAddrTambol(),
                    detailModel.getAddress().get(i).getAddrAmphurCode(),
                    detailModel.getAddress().get(i).getAddrAmphur(),
                    detailModel.getAddress().get(i).getAddrProvinceCode(),
                    detailModel.getAddress().get(i).getAddrProvince(),
                    detailModel.getAddress().get(i).getAddrZipcode()
            );
            addressList.add(address);
        }

        // With exactly one address, a second entry of type "2" with every other field null is
        // added and RecipientAddress on the customer is set to "N"; with none or two or more
        // addresses, nothing is added.
        if (detailModel.getAddress().size() == 1) {
            RequestQuotationDataModel.Address address = new RequestQuotationDataModel.Address(
                    "2",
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
                    null
            );
            addressList.add(address);
            Singleton.getInstance().getQuotationCustomerModel().setRecipientAddress("N");
        }

        Singleton.getInstance().saveQuotationAddrList(addressList);
        Gson gson = new Gson();
        Log.e("address", "" + gson.toJson(Singleton.getInstance().getQuotationAddrList()));

        // Only "Y" sets the red-licence flag; any other value leaves the session flag as it was.
        if (!StringUtils.isBlank(detailModel.getCar().getIsRedLicense()))
            if(detailModel.getCar().getIsRedLicense().equals("Y"))
                SessionRenew.setIsRedLicense(true);

        // The reported mileage is stored twice: the first copy may later change, while the second
        // keeps the original so setDefaultDataWhenChangePackage can restore it; a non-numeric
        // value makes parseDouble throw.
        if (!StringUtils.isBlank(detailModel.getCar().getCarMile())) {
            SessionRenew.setCarMileDefault(Double.parseDouble(detailModel.getCar().getCarMile()));
            SessionRenew.setCarMileDefaultFirst(Double.parseDouble(detailModel.getCar().getCarMile()));
        }

        // Blank engine size, seats, weight and car group become "0" in this model and in the one
        // held by SingletonRenew, so later parsing and the premium request never see blanks.
        if(StringUtils.isBlank(detailModel.getCar().getCarCc())) {
            detailModel.getCar().setCarCc("0");
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarCc("0");
        }

        if(StringUtils.isBlank(detailModel.getCar().getCarSeat())) {
            detailModel.getCar().setCarSeat("0");
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarSeat("0");
        }

        if(StringUtils.isBlank(detailModel.getCar().getCarWeight())) {
            detailModel.getCar().setCarWeight("0");
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarWeight("0");
        }

        if(StringUtils.isBlank(detailModel.getCar().getCarGroup())) {
            detailModel.getCar().setCarGroup("0");
            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarGroup("0");
        }

        // A zero default mileage is sent as null, otherwise as a whole number, e.g. 15000.0
        // becomes "15000".
        String carMile = null;
        if (SessionRenew.getCarMileDefault() != 0)
            carMile = String.valueOf((int) SessionRenew.getCarMileDefault());

        RequestQuotationDataModel.Car car = new RequestQuotationDataModel.Car(
                detailModel.getCar().getCarBrand(),
                detailModel.getCar().getCarModel(),
                detailModel.getCar().getCarSubModel(),
                detailModel.getCar().getCarBody(),
                detailModel.getCar().getCarYear(),
                detailModel.getCar().getCarProvinceCode(),
                detailModel.getCar().getCarProvince(),
                detailModel.getCar().getCarLicense(),
                detailModel.getCar().getCarCc(),
                detailModel.getCar().getCarSeat(),
                detailModel.getCar().getCarWeight(),
                detailModel.getCar().getCarChassis(),
                detailModel.getCar().getCarEngine(),
                carMile,
                detailModel.getCar().getCarAmd(),
                detailModel.getCar().getCarBrandCode(),
                detailModel.getCar().getCarModelCode(),
                detailModel.getCar().getCarSubModelCode(),
                detailModel.getCar().getCarRegisterYear(),
                detailModel.getCar().getCarGroup(),
                detailModel.getCar().getCctv(),
                detailModel.getCar().getTypeCarInspect(),
                detailModel.getCar().getIsRedLicense(),
                detailModel.getCar().getCarColorCode()
        );
        Singleton.getInstance().saveQuotationCarModel(car);

        // Normalises the NCB flag to a whole-number string, e.g. "1.0" becomes "1".
        if (!StringUtils.isBlank(detailModel.getPolicy().getNcbFlag()))
            detailModel.getPolicy().setNcbFlag(String.valueOf((int) Double.parseDouble(detailModel.getPolicy().getNcbFlag())));

        // ncb stays null for a blank NCB; otherwise NCB is cut to a whole number and 0 is turned
        // into "00"; "20" and "30" are mapped to themselves and any other whole number passes
        // through unchanged.
        String ncb = null;

        if (!StringUtils.isBlank(detailModel.getPolicy().getNcb())) {

            detailModel.getPolicy().setNcb(String.valueOf((int) Double.parseDouble(detailModel.getPolicy().getNcb())));

            ncb = detailModel.getPolicy().getNcb();

            if (detailModel.getPolicy().getNcb().equals("0") || detailModel.getPolicy().getNcb().equals("00")) {
                ncb = "00";
            }else if (detailModel.getPolicy().getNcb().equals("20")) {
                ncb = "20";
            }else if (detailModel.getPolicy().getNcb().equals("30")) {
                ncb = "30";
            }
        }

        // A null percentage or baht discount becomes 0.0 so the boxed values sent in the policy
        // model are never null.
        Double discountPercent = 0.0;
        if (detailModel.getPolicy().getDiscPercent() != null)
            discountPercent = detailModel.getPolicy().getDiscPercent();
        Double discountBaht = 0.0;
        if (detailModel.getPolicy().getDiscAmount() != null)
            discountBaht = detailModel.getPolicy().getDiscAmount();

        String paBenefitPName = null;
        String paBenefitFName = null;
        // For the legal-heir relationship code, both beneficiary names are set to the fixed
        // legal-heir text; for any other code they come from the policy; with a blank code both
        // stay null.
        if (!StringUtils.isBlank(detailModel.getPolicy().getPaRelationshipCod())) {
            if (detailModel.getPolicy().getPaRelationshipCod().equals(Constants.getRelationLegalCode())) {
                paBenefitFName = Constants.getRelationLegalTh();
                paBenefitPName = Constants.getRelationLegalTh();
            } else {
                paBenefitFName = detailModel.getPolicy().getPaBenefitFName();
                paBenefitPName = detailModel.getPolicy().getPaC83();
            }
        }
        // The beneficiary P name on the renewal model held by SingletonRenew is cleared; the
        // quotation policy built below still gets paBenefitPName.
        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setPaBenefitPName(null);

        // Sum insured, deductible and the FT amount lose their commas here, e.g. "1,200,000"
        // becomes "1200000"; each of the three must be non-null. The ncb value goes into two
        // positions, the renewal status is fixed at "R", and the policy number comes from the
        // renewal request model.
        RequestQuotationDataModel.Policy policy = new RequestQuotationDataModel.Policy(
                detailModel.getPolicy().getCampaignCode(),
                detailModel.getPolicy().getMotype(),
                detailModel.getPolicy().getPlcEffFDate(),
                detailModel.getPolicy().getPlcEffTDate(),
                detailModel.getPolicy().getPlcCarCode(),
                detailModel.getPolicy().getPlcDealer(),
                detailModel.getPolicy().getPlcSuminsure().replace(",", ""),
                detailModel.getPolicy().getPlcDeduct().replace(",", ""),
                detailModel.getPolicy().getPlcFt().replace(",", ""),
                detailModel.getPolicy().getPlcDiscfleet(),
                ncb,
                detailModel.getPolicy().getNcbFlag(),
                detailModel.getPolicy().getPlcDisother(),
                detailModel.getPolicy().getPlcPromotion(),
                detailModel.getPolicy().getPlcPreNet(),
                detailModel.getPolicy().getPlcPreStm(),
                detailModel.getPolicy().getPlcPreTax(),
                detailModel.getPolicy().getPlcPreGrs(),
                detailModel.getPolicy().getPlcParrd(),
                detailModel.getPolicy().getComPreNet(),
                detailModel.getPolicy().getComPreStm(),
                detailModel.getPolicy().getComPreTax(),
                detailModel.getPolicy().getComPreGrs(),
                detailModel.getPolicy().getPlcDriverFlag(),
                detailModel.getPolicy().getComCarCode(),
                detailModel.getPolicy().getComEffTDate(),
                detailModel.getPolicy().getComEffFDate(),
                detailModel.getPolicy().getPremium(),
                discountPercent,
                discountBaht,
                detailModel.getPolicy().getDiscExpAmount(),
                detailModel.getPolicy().getDisc1(),
                detailModel.getPolicy().getDisc1Amount(),
                detailModel.getPolicy().getDisc2(),
                detailModel.getPolicy().getDisc2Amount(),
                detailModel.getPolicy().getDisc3(),
                detailModel.getPolicy().getDisc3Amount(),
                ncb,
                detailModel.getPolicy().getIsShortTerm(),
                detailModel.getPolicy().getMonth(),
                detailModel.getPolicy().getCalNoClaimBonusWs(),
                detailModel.getPolicy().getPaCnam(),
                detailModel.getPolicy().getPaPre(),
                detailModel.getPolicy().getPaName(),
                detailModel.getPolicy().getPaLastname(),
                detailModel.getPolicy().getPaRelationshipCod(),
                paBenefitPName,
                null,
                paBenefitFName,
                detailModel.getPolicy().getPaBenefitLName(),
                "R",
                SingletonRenew.getInstance().getRenewPurchaseOrderMoModel().getPolicyNo(),
                detailModel.getPolicy().getComPaFlag()
        );
        Singleton.getInstance().saveQuotationPolicyModel(policy);

        RequestQuotationDataModel.Driver driver = new RequestQuotationDataModel.Driver(
                detailModel.getDriver().getDrv1Status(),
                detailModel.getDriver().getDrv1PrefixCode(),
                detailModel.getDriver().getDrv1Prefix(),
                detailModel.getDriver().getDrv1Name(),
                detailModel.getDriver().getDrv1Surname(),
                detailModel.getDriver().getDrv1idcard(),
                detailModel.getDriver().getDrv1idcardFlag(),
                detailModel.getDriver().getDrv1Birthdate(),
                detailModel.getDriver().getDrv1License(),
                detailModel.getDriver().getDrv2Status(),
                detailModel.getDriver().getDrv2PrefixCode(),
                detailModel.getDriver().getDrv2Prefix(),
                detailModel.getDriver().getDrv2Name(),
                detailModel.getDriver().getDrv2Surname(),
                detailModel.getDriver().getDrv2idcard(),
                detailModel.getDriver().getDrv2idcardFlag(),
                detailModel.getDriver().getDrv2Birthdate(),
                detailModel.getDriver().getDrv2License()
        );
        Singleton.getInstance().saveQuotationDriverModel(driver);
        Log.e("driverrrr", "" + gson.toJson(detailModel.getDriver()));

        // The dynamic-pricing model depends on the campaign: for "MUF" with a MUF block whose
        // dealer is filled it carries "Y" and the MUF answers; for "MUF" without that data it is
        // null; for every other campaign it is a placeholder of empty strings and nulls.
        DynamicPricingModel model;
        if (detailModel.getPolicy().getCampaignCode().equals("MUF")) {
            if (detailModel.getMuf() != null && !StringUtils.isBlank(detailModel.getMuf().getDealer())) {
                model = new DynamicPricingModel(
                        "Y",
                        detailModel.getMuf().getDealer(),
                        detailModel.getMuf().getMile(),
                        detailModel.getMuf().getHomeOwner(),
                        detailModel.getMuf().getHasChild(),
                        detailModel.getMuf().getJob(),
                        detailModel.getMuf().getDriverCardOwner(),
                        detailModel.getMuf().getJobDesc(),
                        detailModel.getMuf().getGrade(),
                        detailModel.getMuf().getGender(),
                        detailModel.getMuf().getBirthdate(),
                        detailModel.getMuf().getAge(),
                        detailModel.getPolicy().getPlcDeduct(),
                        detailModel.getDriver().getDrv1Birthdate(),
                        detailModel.getDriver().getDrv2Birthdate()
                );
            } else {
                model = null;
            }
        } else {
            model = new DynamicPricingModel(
                    null,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    null,
                    null,
                    null,
                    null
            );
        }
        Singleton.getInstance().saveDynamicPricingDataList(model);

        if (detailModel.getPolicy().getCampaignCode().equals("MOC")) {
            if (!detailModel.getPolicy().getComCarCode().equals("210")) {
                detailModel.getPolicy().getComCarCode().equals("1.40A");
            }
        } else {
            if (!detailModel.getPolicy().getPlcCarCode().equals("210")) {
                detailModel.getPolicy().getPlcCarCode().equals("1.40A");
            }
        }

        // For campaign "MOC" the request is for compulsory cover only ("C") and carries only the
        // compulsory car code; for any other campaign it is voluntary ("V") and carries car, sum
        // insured, NCB, driver and date details.
        RequestCalPremiumModel calPremiumModel;
        if (detailModel.getPolicy().getCampaignCode().equals("MOC"))
        {
            calPremiumModel = new RequestCalPremiumModel(
                    "MO",
                    "C",
                    detailModel.getPolicy().getComCarCode(),
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null,
                    false,
                    null,
                    "MOBILE",
                    null,
                    "R",
                    null, //campaignType
                    null, //effFDatePloc
                    null, // agentCode
                    null, // birthDriver1
                    null, // birthDriver2
                    null, // deduct
                    null, // motype
                    null // disOtherAmount
            );
        } else {
            // Driver birth dates are passed only when not blank, so an empty string is sent as
            // null.
            String birthDriver1 = null, birthDriver2 = null;
            if (detailModel.getDriver() != null) {
                if (!StringUtils.isBlank(detailModel.getDriver().getDrv1Birthdate()))
                    birthDriver1 = detailModel.getDriver().getDrv1Birthdate();
                if (!StringUtils.isBlank(detailModel.getDriver().getDrv2Birthdate()))
                    birthDriver2 = detailModel.getDriver().getDrv2Birthdate();
            }

            // The other-discount amount defaults to 0.0 when blank; a non-numeric value makes
            // parseDouble throw.
            double disOtherAmount = 0.0;
            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcDisother())) {
                disOtherAmount = Double.parseDouble(detailModel.getPolicy().getPlcDisother());
            }

            // The old policy's end date is passed as the effective date in two slots, so the
            // premium is priced from where the old cover stops.
            calPremiumModel = new RequestCalPremiumModel(
                    "MO",
                    "V",
                    detailModel.getPolicy().getPlcCarCode(),
                    null,
                    detailModel.getCar().getCarBrandCode(),
                    detailModel.getCar().getCarBrand(),
                    detailModel.getCar().getCarModelCode(),
                    detailModel.getCar().getCarModel(),
                    detailModel.getCar().getCarSubModelCode(),
                    detailModel.getCar().getCarSubModel(),
                    detailModel.getCar().getCarCc(),
                    detailModel.getCar().getCarGroup(),
                    detailModel.getPolicy().getPlcSuminsure(),
                    detailModel.getCar().getCarSeat(),
                    detailModel.getCar().getCarWeight(),
                    detailModel.getCar().getCarBody(),
                    detailModel.getCar().getCarYear(),
                    detailModel.getCar().getCarRegisterYear(),
                    detailModel.getPolicy().getNcb(),
                    detailModel.getPolicy().getNcbFlag(),
                    null,
                    birthDriver1,
                    birthDriver2,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate(),
                    null,
                    null,
                    null,
                    null,
                    null,
                    detailModel.getPolicy().getIsShortTerm(),
                    null,
                    "MOBILE",
                    null,
                    "R",
                    detailModel.getPolicy().getCampaignType(),
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcEffTDate(), // effFDatePloc
                    SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getAgentCode(), // agentCode
                    birthDriver1,
                    birthDriver2,
                    detailModel.getPolicy().getPlcDeduct(),
                    detailModel.getPolicy().getMotype(),
                    disOtherAmount
            );


            // For the MUF campaign, the dynamic-pricing answers are added on top of the base
            // request; the driver-card value is always sent as "00", and the dealer is taken from
            // the policy rather than from the MUF block.
            if (detailModel.getMuf() != null && detailModel.getPolicy().getCampaignCode().equals("MUF")) {
                calPremiumModel.setMufFlag("Y");
                calPremiumModel.setDealer(detailModel.getPolicy().getPlcDealer());
                calPremiumModel.setMile(detailModel.getMuf().getMile());
                calPremiumModel.setHomeOwner(detailModel.getMuf().getHomeOwner());
                calPremiumModel.setHasChild(detailModel.getMuf().getHasChild());
                calPremiumModel.setJob(detailModel.getMuf().getJob());
                calPremiumModel.setDrivecardOwner("00");
                calPremiumModel.setGrade(detailModel.getMuf().getGrade());
                calPremiumModel.setGender(detailModel.getMuf().getGender());
                calPremiumModel.setBirthdate(detailModel.getMuf().getBirthdate());
                calPremiumModel.setAge(detailModel.getMuf().getAge());
                calPremiumModel.setDeduct(detailModel.getPolicy().getPlcDeduct());

                if (detailModel.getDriver() != null) {
                    if (!StringUtils.isBlank(detailModel.getDriver().getDrv1Birthdate()))
                        calPremiumModel.setBirthDriver1(detailModel.getDriver().getDrv1Birthdate());
                    if (!StringUtils.isBlank(detailModel.getDriver().getDrv2Birthdate()))
                        calPremiumModel.setBirthDriver2(detailModel.getDriver().getDrv2Birthdate());
                }
            }

        }

        // Saved for the pricing and renewal screens; setDefaultDataWhenChangePackage later edits
        // this same saved request in place.
        Singleton.getInstance().saveRequestCalPremiumModel(calPremiumModel);
        Log.e("calPremium", gson.toJson(Singleton.getInstance().getRequestCalPremiumModel()));
        Log.e("calPremium", gson.toJson(Singleton.getInstance().getQuotationPolicyModel()));

        // Order matters: setLayoutShow must run before setData, because the check at the end of
        // setData reads which tabs are visible; the no-claim-bonus request runs asynchronously and
        // may finish after the screen has already been unblocked by setData.
        setDataPackageSelect();
        loadNoClaimBonus();
        setLayoutShow();
        setData();
    }

    /**
     * Hides the optional tabs and the month row, then shows the policy-document tab when a default
     * mileage exists, the PA tab when the policy has a PA cover name, and the month row for a
     * short-term policy that has a month count.
     */
    private void setLayoutShow() {

        dividerPolicyDoc.setVisibility(View.GONE);
        btnPolicyDoc.setVisibility(View.GONE);
        dividerPa.setVisibility(View.GONE);
        btnPa.setVisibility(View.GONE);
        contentMonth.setVisibility(View.GONE);

        if (SessionRenew.getCarMileDefault() != 0) {
            dividerPolicyDoc.setVisibility(View.VISIBLE);
            btnPolicyDoc.setVisibility(View.VISIBLE);
        }

        if (detailModel != null && detailModel.getPolicy() != null) {
            if (!StringUtils.isBlank(detailModel.getPolicy().getPaCnam())) {
                dividerPa.setVisibility(View.VISIBLE);
                btnPa.setVisibility(View.VISIBLE);
            }

            // getIsShortTerm is unboxed here, so it must not be null for a policy that has a PA
            // check above.
            if (detailModel.getPolicy().getIsShortTerm() && detailModel.getPolicy().getMonth() != null) {
                contentMonth.setVisibility(View.VISIBLE);
                txtMonth.setText(detailModel.getPolicy().getMonth() + " " + getResources().getString(R.string.months));
            }
        }

        setWidthMenuTop();
    }

    /**
     * Sets the width of the top tabs: up to four tabs share the screen width minus a 1dp gap
     * between each pair, and with five tabs each gets a fixed 130dp so the row can scroll. Example
     * with 4 tabs on a 1080px screen at density 3: margin = round(1 × 3 × 3) = 9, width = (1080 −
     * 9) / 4 = 267px.
     */
    private void setWidthMenuTop() {

        int countTab = 3;

        if (btnPolicyDoc.getVisibility() == View.VISIBLE)
            countTab++;

        if (btnPa.getVisibility() == View.VISIBLE)
            countTab++;

        int width = 0;

        if (countTab > 4) {
            width = Math.round(130f * getResources().getDisplayMetrics().density);
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int deviceWidth = size.x;
            int margin = Math.round(1f * (countTab - 1) * getResources().getDisplayMetrics().density);
            width = (deviceWidth - margin) / countTab;
        }

        // Each tab is assumed to sit in a LinearLayout; the hidden tabs get the same width, so
        // they fit when later made visible.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnInsurer.getLayoutParams();
        layoutParams.width = width;
        btnInsurer.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) btnAddr.getLayoutParams();
        layoutParams.width = width;
        btnAddr.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) btnInfoCar.getLayoutParams();
        layoutParams.width = width;
        btnInfoCar.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) btnPa.getLayoutParams();
        layoutParams.width = width;
        btnPa.setLayoutParams(layoutParams);

        layoutParams = (LinearLayout.LayoutParams) btnPolicyDoc.getLayoutParams();
        layoutParams.width = width;
        btnPolicyDoc.setLayoutParams(layoutParams);

        // The tab row is shown only after widths are set, so it does not first appear with its
        // layout widths.
        contentTop.setVisibility(View.VISIBLE);
    }

    /**
     * Returns whether the customer's birth year is at least the minimum age back from the current
     * year; the minimum is 18, or the policy's FlagCustAge when that is 18 or more. Only years are
     * compared, so someone whose birthday falls later in the current year still passes. Example:
     * born 18 years before this calendar year gives 18 ≥ 18, true.
     */
    private boolean checkMinAgeBirthDate(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Integer age = 18;
        if(detailModel.getPolicy() != null && detailModel.getPolicy().getFlagCustAge() != null) {
            if(detailModel.getPolicy().getFlagCustAge() >= 18)
                age = detailModel.getPolicy().getFlagCustAge();
        }
        Calendar dob = Calendar.getInstance();
        // If the birth date cannot be parsed, dob keeps the current time, the year difference is 0
        // and the check fails, so the birth date is then cleared by the caller.
        try {
            dob.setTime(sdf.parse(detailModel.getCustomer().getCusBirthdate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar today = Calendar.getInstance();
        Calendar dob2 = Calendar.getInstance();
        dob2.setTimeInMillis(dob.getTimeInMillis());
        int checkYear = today.get(Calendar.YEAR) - dob2.get(Calendar.YEAR);
        boolean checkAgeHaveDateBirthDay = (checkYear >= age);

        return checkAgeHaveDateBirthDay;
    }

    /**
     * Builds the package summary saved in Singleton for the package and coverage screens:
     * premiums, discounts, NCB, two display coverage rows, the cover amounts and the campaign age
     * limits.
     */
    private void setDataPackageSelect() {
        double netPremium = 0.0;
        double stmPremium = 0.0;
        double taxPremium = 0.0;
        double grossPremium = 0.0;
        double discountPercent = 0;
        double discountBaht = 0;
        double voluntaryLessExpense = 0;
        double expenseDiscountBaht = 0;
        double disc1 = 0;
        double disc2 = 0;
        double disc3 = 0;
        double disc1Amt = 0;
        double disc2Amt = 0;
        double disc3Amt = 0;
        String ncb = null;
        String ncbFlag = null;
        String month = null;

        if (detailModel.getPolicy() != null) {

            // Campaign "MOC" shows compulsory premiums and other campaigns show voluntary ones; a
            // null amount becomes 0 in each case.
            if(detailModel.getPolicy().getCampaignCode().equals("MOC")) {
                netPremium = detailModel.getPolicy().getComPreNet() != null ? detailModel.getPolicy().getComPreNet() : 0;
                stmPremium = detailModel.getPolicy().getComPreStm() != null ? detailModel.getPolicy().getComPreStm() : 0;
                taxPremium = detailModel.getPolicy().getComPreTax() != null ? detailModel.getPolicy().getComPreTax() : 0;
                grossPremium = detailModel.getPolicy().getComPreGrs() != null ? detailModel.getPolicy().getComPreGrs() : 0;
            } else{
                netPremium = detailModel.getPolicy().getPlcPreNet() != null ? detailModel.getPolicy().getPlcPreNet() : 0;
                stmPremium = detailModel.getPolicy().getPlcPreStm() != null ? detailModel.getPolicy().getPlcPreStm() : 0;
                taxPremium = detailModel.getPolicy().getPlcPreTax() != null ? detailModel.getPolicy().getPlcPreTax() : 0;
                grossPremium = detailModel.getPolicy().getPlcPreGrs() != null ? detailModel.getPolicy().getPlcPreGrs() : 0;
            }
            discountPercent = detailModel.getPolicy().getDiscPercent() != null ? detailModel.getPolicy().getDiscPercent() : 0;
            discountBaht = detailModel.getPolicy().getDiscAmount() != null ? detailModel.getPolicy().getDiscAmount() : 0;
            voluntaryLessExpense = detailModel.getPolicy().getPlcDiscexp() != null ? detailModel.getPolicy().getDiscExpAmount() :0;
            expenseDiscountBaht = detailModel.getPolicy().getDiscExpAmount() != null ? detailModel.getPolicy().getDiscExpAmount() : 0;
            disc1 = detailModel.getPolicy().getDisc1() != null ? detailModel.getPolicy().getDisc1() : 0;
            disc1Amt = detailModel.getPolicy().getDisc1Amount() != null ? detailModel.getPolicy().getDisc1Amount() : 0;
            disc2 = detailModel.getPolicy().getDisc2() != null ? detailModel.getPolicy().getDisc2() : 0;
            disc2Amt = detailModel.getPolicy().getDisc2Amount() != null ? detailModel.getPolicy().getDisc2Amount() : 0;
            disc3 = detailModel.getPolicy().getDisc3() != null ? detailModel.getPolicy().getDisc3() : 0;
            disc3Amt = detailModel.getPolicy().getDisc3Amount() != null ? detailModel.getPolicy().getDisc3Amount() : 0;
            if (!StringUtils.isBlank(detailModel.getPolicy().getNcb()))
                ncb = detailModel.getPolicy().getNcb();
            if (!StringUtils.isBlank(detailModel.getPolicy().getNcbFlag()))
                ncbFlag = detailModel.getPolicy().getNcbFlag();
            // The month text joins the count with the localised word, e.g. 6 gives "6 " plus the
            // months string.
            if (detailModel.getPolicy().getMonth() != null)
                month = detailModel.getPolicy().getMonth() + " " + getResources().getString(R.string.months);
        }

        ResponseProductMOModel.Premium premium = new ResponseProductMOModel.Premium(
                0.0,
                0.0,
                0.0,
                discountPercent,
                discountBaht,
                voluntaryLessExpense,
                expenseDiscountBaht,
                disc1,
                disc1Amt,
                disc2,
                disc2Amt,
                disc3,
                disc3Amt,
                netPremium,
                stmPremium,
                taxPremium,
                grossPremium,
                ncb,
                ncbFlag,
                null
        );

        List<ResponseProductMOModel.Coverage> coverageList = new ArrayList<>();

        // The repair type defaults to the dealer-repair label with flag "Y"; only a dealer value
        // of exactly "N" switches to the garage label and flag "N".
        String suminsure = "";
        String dealer = getResources().getString(R.string.repair_department_store);
        String dealerFlag = "Y";
        if (detailModel.getPolicy() != null) {
            // Sum insured is shown rounded with grouping, e.g. "500000" becomes "500,000"; unlike
            // setDataDetail, this path does not remove commas before parsing.
            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcSuminsure())) {
                suminsure = numFormatInt.format(Double.parseDouble(detailModel.getPolicy().getPlcSuminsure()));
            }

            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcDealer()) && detailModel.getPolicy().getPlcDealer().equals("N")) {
                dealer = getResources().getString(R.string.repair_car_garage);
                dealerFlag = detailModel.getPolicy().getPlcDealer();
            }
        }

        // The two coverage rows are numbered 1 (sum insured) and 2 (repair type), each with an
        // empty title.
        coverageList.add(new ResponseProductMOModel.Coverage(1, "", suminsure));
        coverageList.add(new ResponseProductMOModel.Coverage(2, "", dealer));

        // Starts as a cover with every field null; it is replaced only when the detail has a cover
        // block, and then the sum insured, deductible and FT amount come from the parsed policy
        // values rather than from the cover.
        ResponseProductMOModel.Cover cover = new ResponseProductMOModel.Cover(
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
                null
        );

        double deduct = 0;
        if (!StringUtils.isBlank(detailModel.getPolicy().getPlcDeduct())) {
            deduct = Double.parseDouble(detailModel.getPolicy().getPlcDeduct());
        }

        double ft = 0;
        if (!StringUtils.isBlank(detailModel.getPolicy().getPlcFt())) {
            ft = Double.parseDouble(detailModel.getPolicy().getPlcFt());
        }

        double ts = 0;
        if (!StringUtils.isBlank(detailModel.getPolicy().getPlcSuminsure())) {
            ts = Double.parseDouble(detailModel.getPolicy().getPlcSuminsure());
        }

        if (detailModel.getCover() != null) {
            cover = new ResponseProductMOModel.Cover(
                    detailModel.getCover().getTpbi1(),
                    detailModel.getCover().getTpbi2(),
                    detailModel.getCover().getTppd(),
                    detailModel.getCover().getTppdDd(),
                    detailModel.getCover().getOdDd(),
                    detailModel.getCover().getPermD01(),
                    detailModel.getCover().getPermPNum(),
                    detailModel.getCover().getPermP01(),
                    detailModel.getCover().getTempD01(),
                    detailModel.getCover().getTempPNum(),
                    detailModel.getCover().getTempP01(),
                    detailModel.getCover().getCover02(),
                    detailModel.getCover().getCover03(),
                    ts,
                    deduct,
                    ft);
        }

        // The minimum age defaults to 18 and is replaced by any FlagCustAge above 0; here a value
        // below 18 is accepted, unlike in checkMinAgeBirthDate.
        Integer age = 18;
        if (detailModel.getPolicy() != null && detailModel.getPolicy().getFlagCustAge() != null) {
            if (detailModel.getPolicy().getFlagCustAge() > 0) {
                age = detailModel.getPolicy().getFlagCustAge();
            }
        }

        // The maximum age is fixed at 99.
        ResponseProductMOModel.Campaign campaign = new ResponseProductMOModel.Campaign(
                detailModel.getPolicy().getCampaignCode(),
                detailModel.getCampaignName(),
                "",
                age,
                99,
                detailModel.getPolicy().getMotype(),
                dealerFlag,
                premium,
                coverageList,
                cover,
                null,
                detailModel.getPolicy().getMonth(),
                month,
                detailModel.getPolicy().getIsShortTerm(),
                null,
                null
        );

        Singleton.getInstance().savePackageSelect(campaign);
    }

    /**
     * Fills the summary views, moves the coverage dates to the new term in the view, the model and
     * the saved quotation policy, shows the premiums, runs the section checks and then removes the
     * overlay and unblocks the screen.
     */
    private void setData() {

        // Each text view is first set to "-" so a missing value leaves a dash rather than an
        // earlier value.
        txtRenewNo.setText("-");
        if (!StringUtils.isBlank(detailModel.getContractNo())) {
            txtRenewNo.setText(detailModel.getContractNo().trim());
        }

        txtName.setText("-");
        if (detailModel.getCustomer() != null) {
            // The name is joined as title, then " name", then " surname"; with no title it starts
            // with a space, and with a null customer the dash stays.
            String name = "";
            if (!StringUtils.isBlank(detailModel.getCustomer().getCusPrefix())) {
                name += detailModel.getCustomer().getCusPrefix();
            }
            if (!StringUtils.isBlank(detailModel.getCustomer().getCusName())) {
                name += " " + detailModel.getCustomer().getCusName();
            }
            if (!StringUtils.isBlank(detailModel.getCustomer().getCusSurname())) {
                name += " " + detailModel.getCustomer().getCusSurname();
            }

            txtName.setText(name);
        }

        setCarLicense();

        Gson gson = new Gson();
        Log.e("renewModel", "" + gson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()));

        // A non-compulsory campaign that includes compulsory cover (PlcParrd "Y") gets the
        // compulsory label appended, e.g. "<package> + <comp>".
        if (!StringUtils.isBlank(detailModel.getPackageDesc())) {
            txtPolicyType.setText(detailModel.getPackageDesc());

            if (!StringUtils.isBlank(detailModel.getPolicy().getCampaignCode()) && !detailModel.getPolicy().getCampaignCode().equals("MOC")) {
                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcParrd()) && detailModel.getPolicy().getPlcParrd().equals("Y")) {
                    txtPolicyType.setText(detailModel.getPackageDesc() + " + " + getResources().getString(R.string.txt_comp));
                }
            }

        }

        if (!StringUtils.isBlank(detailModel.getCampaignName())) {
            txtPackage.setText(detailModel.getCampaignName());
        }

        String suminsure = "-";
        String startDate = "-";
        String endDate = "-";
        txtSumInsure.setText(suminsure);
        txtStartCoverage.setText(startDate);
        txtEndCoverage.setText(endDate);
        if (detailModel.getPolicy() != null) {
            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcSuminsure())) {
                txtSumInsure.setText(numFormatInt.format(Double.parseDouble(detailModel.getPolicy().getPlcSuminsure())));
            }

            // While the old cover is still running (end today or later), the new term starts on
            // the old end date; otherwise it starts today. In both cases it runs for as many whole
            // calendar months as the old term, counted from month and year only, so an old term of
            // one year gives 12.
            if (checkDateCoverage()) {
                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffFDate()) && !StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {

                    // the new coverage starts at the old end date and lasts as many months as the old one
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    // cal starts at the old end date; if that parse fails it stays at now and
                    // countMonth stays 0.
                    Calendar cal = Calendar.getInstance();
                    String currentEffTDate = detailModel.getPolicy().getPlcEffTDate();
                    int countMonth = 0;

                    try {
                        cal.setTime(sdf.parse(currentEffTDate));

                        Date from = sdf.parse(detailModel.getPolicy().getPlcEffFDate());
                        Date to = sdf.parse(detailModel.getPolicy().getPlcEffTDate());

                        int monthFrom = (from.getYear() * 12 + from.getMonth());
                        int monthTo = (to.getYear() * 12 + to.getMonth());

                        countMonth = monthTo - monthFrom;
                        Log.e("monthCal", countMonth + " " + monthTo + " " + monthFrom);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Example: an old term of 12 months that ends in a given month gives a new
                    // term from that old end date to the same day 12 months later.
                    cal.add(Calendar.MONTH, countMonth);
                    String newEffTDate = sdf.format(cal.getTime());

                    // The new dates are written to the detail model and the saved quotation policy
                    // so both stay in step.
                    detailModel.getPolicy().setPlcEffFDate(currentEffTDate);
                    detailModel.getPolicy().setPlcEffTDate(newEffTDate);

                    Singleton.getInstance().getQuotationPolicyModel().setPlcEffFDate(currentEffTDate);
                    Singleton.getInstance().getQuotationPolicyModel().setPlcEffTDate(newEffTDate);

                    // A linked HI policy with a campaign code gets the same new dates; one without
                    // a campaign code is removed from the renewal model.
                    if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy() != null) {
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy().getCampaignCode())) {
                            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy().setPlcEffFDate(currentEffTDate);
                            SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy().setPlcEffTDate(newEffTDate);
                        } else {
                            SingletonRenew.getInstance().getResponseRenewDetailMOModel().setHiPolicy(null);
                        }
                    }

                    if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffFDate())) {
                        startDate = PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffFDate(), localeSend);
                        txtStartCoverage.setText(startDate);
                    }

                    if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {
                        endDate = PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffTDate(), localeSend);
                        txtEndCoverage.setText(endDate);
                    }
                }
            } else {
                // the old coverage has expired, so the new one starts today
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar cal = Calendar.getInstance();
                String currentDate = sdf.format(cal.getTime());
                int countMonth = 0;

                try {

                    Date from = sdf.parse(detailModel.getPolicy().getPlcEffFDate());
                    Date to = sdf.parse(detailModel.getPolicy().getPlcEffTDate());

                    int monthFrom = (from.getYear() * 12 + from.getMonth());
                    int monthTo = (to.getYear() * 12 + to.getMonth());

                    countMonth = monthTo - monthFrom;
                    Log.e("monthCal", countMonth + " " + monthTo + " " + monthFrom);

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                cal.add(Calendar.MONTH, countMonth);
                String newEffTDate = sdf.format(cal.getTime());

                detailModel.getPolicy().setPlcEffFDate(currentDate);
                detailModel.getPolicy().setPlcEffTDate(newEffTDate);

                Singleton.getInstance().getQuotationPolicyModel().setPlcEffFDate(currentDate);
                Singleton.getInstance().getQuotationPolicyModel().setPlcEffTDate(newEffTDate);

                Log.e("policyyyy", "" + gson.toJson(detailModel.getPolicy()));
                Log.e("policyyyy", "" + gson.toJson(Singleton.getInstance().getQuotationPolicyModel()));

                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy() != null) {
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy().getCampaignCode())) {
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy().setPlcEffFDate(currentDate);
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy().setPlcEffTDate(newEffTDate);
                    } else {
                        SingletonRenew.getInstance().getResponseRenewDetailMOModel().setHiPolicy(null);
                    }
                }

                Calendar cal2 = Calendar.getInstance();
                cal2.add(Calendar.YEAR, 1);
                String newEffTPa = sdf.format(cal2.getTime());

                // When compulsory cover is bundled, its term is reset to today through one year
                // from today.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPlcParrd()) && Singleton.getInstance().getQuotationPolicyModel().getPlcParrd().equals("Y")) {

                    Calendar cal3 = Calendar.getInstance();
                    cal3.add(Calendar.YEAR, 1);
                    String comEffTDate = sdf.format(cal3.getTime());

                    Singleton.getInstance().getQuotationPolicyModel().setComEffFDate(currentDate);
                    Singleton.getInstance().getQuotationPolicyModel().setComEffTDate(comEffTDate);
                }

                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffFDate())) {
                    startDate = PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffFDate(), localeSend);
                    txtStartCoverage.setText(startDate);
                }

                if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {
                    endDate = PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffTDate(), localeSend);
                    txtEndCoverage.setText(endDate);
                }
            }

            // Voluntary premiums are shown first and replaced by the compulsory ones for campaign
            // "MOC"; each amount is unboxed by the formatter, so it must not be null.
            txtPreNet.setText(numFormat.format(detailModel.getPolicy().getPlcPreNet()) + " " + getResources().getString(R.string.txt_baht));
            txtPreStm.setText(numFormat.format(detailModel.getPolicy().getPlcPreStm()) + " " + getResources().getString(R.string.txt_baht));
            txtVat.setText(numFormat.format(detailModel.getPolicy().getPlcPreTax()) + " " + getResources().getString(R.string.txt_baht));
            txtPreGrs.setText(numFormat.format(detailModel.getPolicy().getPlcPreGrs()) + " " + getResources().getString(R.string.txt_baht));
            txtPrice.setText(numFormat.format(detailModel.getPolicy().getPlcPreGrs()));

            if(!StringUtils.isBlank(detailModel.getPolicy().getCampaignCode()) && detailModel.getPolicy().getCampaignCode().equals("MOC")) {
                //COM
                txtPreNet.setText(numFormat.format(detailModel.getPolicy().getComPreNet()) + " " + getResources().getString(R.string.txt_baht));
                txtPreStm.setText(numFormat.format(detailModel.getPolicy().getComPreStm()) + " " + getResources().getString(R.string.txt_baht));
                txtVat.setText(numFormat.format(detailModel.getPolicy().getComPreTax()) + " " + getResources().getString(R.string.txt_baht));
                txtPreGrs.setText(numFormat.format(detailModel.getPolicy().getComPreGrs()) + " " + getResources().getString(R.string.txt_baht));
                txtPrice.setText(numFormat.format(detailModel.getPolicy().getComPreGrs()));
            }
            // With compulsory cover bundled, the compulsory gross appears on its own row and the
            // total price is voluntary gross plus compulsory gross, e.g. 15,000.00 + 645.21 =
            // 15,645.21; a null part counts as 0.
            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcParrd()) && detailModel.getPolicy().getPlcParrd().equals("Y")) {

                txtPreVolandComp.setText("-");
                contentVolAndComp.setVisibility(View.VISIBLE);

                double sum = 0.0;
                if (detailModel.getPolicy().getPlcPreGrs() != null) {
                    sum += detailModel.getPolicy().getPlcPreGrs();
                }
                if (detailModel.getPolicy().getComPreGrs() != null) {
                    sum += detailModel.getPolicy().getComPreGrs();
                    txtPreVolandComp.setText(numFormat.format(detailModel.getPolicy().getComPreGrs()) + " " + getResources().getString(R.string.txt_baht));
                }
                txtPrice.setText(numFormat.format(sum));
            }
        }

        SingletonRenew.getInstance();
        Log.e("getHiPolicy", "" + gson.toJson(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getHiPolicy()));
        SingletonRenew.getInstance();
        Log.e("getHiPolicy", "" + gson.toJson(SingletonRenew.getInstance().getResponseRenewDetailMOModel()));

        // The section checks run after the dates are set, because the policy-document branch
        // re-reads them for display.
        checkValidateMenu();

        // This unblocks the screen after the main load; the no-claim-bonus request started earlier
        // may still be running.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Shows the plate and province from the saved quotation car, trimmed and joined by a space,
     * e.g. "1AB 1234 <province>"; a missing part leaves a stray space, and a missing car model
     * leaves "-".
     */
    private void setCarLicense() {
        txtCarLicense.setText("-");
        if (Singleton.getInstance().getQuotationCarModel() != null) {
            String carLicense = "";
            String carProvince = "";

            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarLicense())) {
                carLicense = Singleton.getInstance().getQuotationCarModel().getCarLicense().trim();
            }

            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarProvince())) {
                carProvince = Singleton.getInstance().getQuotationCarModel().getCarProvince().trim();
            }

            txtCarLicense.setText(carLicense + " " + carProvince);
        }
    }

    /**
     * Returns true when the policy end date is today or later, measured in whole days between
     * today's date and the end date; it returns false for a blank or unparseable end date and for
     * one in the past. Example: an end date 3 days ahead gives 3, so true; yesterday gives −1,
     * false.
     */
    private boolean checkDateCoverage() {
        if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {
            String strEndCoverage = detailModel.getPolicy().getPlcEffTDate();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar cal = Calendar.getInstance();
            String currentDate = sdf.format(cal.getTime());
            long diffdate = 0;
            try {
                Date currentDateCal = sdf.parse(currentDate);
                Date endCoverageDateCal = sdf.parse(strEndCoverage);
                // Both values are midnight on their dates, so the difference divides into whole
                // days apart from any clock change between them.
                diffdate = endCoverageDateCal.getTime() - currentDateCal.getTime();
                Log.e("diffdate", "" + String.valueOf(diffdate));
                diffdate = diffdate / (24 * 60 * 60 * 1000);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }

            if ((int) diffdate >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recomputes which sections are incomplete: it resets every flag and icon to done, then marks
     * each failing section with a warning, sets isCanRenew false and records it for checkNextStep.
     * It relies on setLayoutShow having set the tab visibility, and it runs after every load and
     * on every resume so edits made in other screens are picked up.
     */
    private void checkValidateMenu() {

        isCanRenew = true;
        isGoInsurer = false;
        isGoAddr = false;
        isGoCarInfo = false;
        isGoPa = false;
        isGoPolicyDoc = false;

        imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgInfoCarDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));
        imgPolicyDocDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_done_green));

        if (detailModel != null) {

            if (Singleton.getInstance().getQuotationCustomerModel() != null) {

                // Customer type "2" is checked without the surname; every other type also needs
                // the surname. Both need title code, name, birth date, ID card, phone and email.
                boolean isCompany = false;
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                    if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                        isCompany = true;
                    }
                }

                boolean isDone = true;
                if (!isCompany) {

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusSurname())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusEmail())) {
                        isDone = false;
                    }
                } else {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())) {
                        isDone = false;
                    }

                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusEmail())) {
                        isDone = false;
                    }
                }

                if (!isDone) {
                    imgInsurerDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isCanRenew = false;
                    isGoInsurer = true;
                }
            }

            // Only the first address is checked, in the order house number, province, district,
            // sub-district; the first blank one flags the section.
            if (Singleton.getInstance().getQuotationAddrList() != null  && Singleton.getInstance().getQuotationAddrList().size() > 0 && Singleton.getInstance().getQuotationAddrList().get(0) != null) {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber())) {
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isCanRenew = false;
                    isGoAddr = true;
                } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode())) {
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isCanRenew = false;
                    isGoAddr = true;
                } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode())) {
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isCanRenew = false;
                    isGoAddr = true;
                } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode())) {
                    imgAddrDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isCanRenew = false;
                    isGoAddr = true;
                }
            }

            // For campaigns F60, F61 and F62 the car mileage must be present and greater than the
            // default mileage; an equal or lower reading flags the car section. Example: default
            // 15000 and entered "15000" still fails.
            if (detailModel.getPolicy() != null && !StringUtils.isBlank(detailModel.getPolicy().getCampaignCode()) && (detailModel.getPolicy().getCampaignCode().trim().equals("F60") || detailModel.getPolicy().getCampaignCode().trim().equals("F61") || detailModel.getPolicy().getCampaignCode().trim().equals("F62"))) {
                if (Singleton.getInstance().getQuotationCarModel() != null) {
                    if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                        imgInfoCarDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isCanRenew = false;
                        isGoCarInfo = true;
                    } else if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) <= SessionRenew.getCarMileDefault()) {
                        imgInfoCarDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        isCanRenew = false;
                        isGoCarInfo = true;
                    }
                }
            }
        }

        // A red-licence car always flags the car section, whatever the campaign, until the flag is
        // changed in the car screen.
        if(Singleton.getInstance().getQuotationCarModel() != null) {
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getIsRedLicense())) {
                if(Singleton.getInstance().getQuotationCarModel().getIsRedLicense().equals("Y")) {
                    imgInfoCarDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                    isCanRenew = false;
                    isGoCarInfo = true;
                }
            }
        }

        // The PA section is checked only while its tab is visible: a blank relationship flags it,
        // and for any relationship other than legal heir the P, F and L beneficiary names and C83
        // must all be filled.
        if (btnPa.getVisibility() == View.VISIBLE) {
            if (Singleton.getInstance().getQuotationPolicyModel() != null) {

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod())) {

                    if (!Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod().equals(Constants.getRelationLegalCode())) {
                        if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName())) {
                            isCanRenew = false;
                            isGoPa = true;
                            imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName())) {
                            isCanRenew = false;
                            isGoPa = true;
                            imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName())) {
                            isCanRenew = false;
                            isGoPa = true;
                            imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaC83())) {
                            isCanRenew = false;
                            isGoPa = true;
                            imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                        }
                    }

                } else {
                    isCanRenew = false;
                    isGoPa = true;
                    imgPaDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                }
            }
        }

        // When the policy-document tab is visible, an empty document list flags it; this branch
        // also redraws the sum insured and coverage dates from the current policy.
        if (btnPolicyDoc.getVisibility() == View.VISIBLE) {
            if (Singleton.getInstance().getQuotationDocPolicyList().size() == 0) {
                imgPolicyDocDone.setImageDrawable(getResources().getDrawable(R.drawable.ic_warning));
                isCanRenew = false;
                isGoPolicyDoc = true;
                txtSumInsure.setText(numFormatInt.format(Double.parseDouble(detailModel.getPolicy().getPlcSuminsure())));
            }

            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffFDate())) {
                txtStartCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffFDate(), localeSend));
            }

            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcEffTDate())) {
                txtEndCoverage.setText(PatternInput.changeFormatDateShow(detailModel.getPolicy().getPlcEffTDate(), localeSend));
            }
        }

        // With every check passing the button offers renewal; otherwise it offers continue, and a
        // click goes to the first incomplete section.
        if (isCanRenew)
            btnRenew.setText(getResources().getString(R.string.renew_insurance));
        else
            btnRenew.setText(getResources().getString(R.string.txt_continue));
    }

    /**
     * Binds every view and registers this activity as click listener for the tabs, the detail
     * button and the renew button; it must run before any method that touches these fields.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);

        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);

        btnAddr = findViewById(R.id.btn_address_insurer);
        btnAddr.setOnClickListener(this);

        btnInfoCar = findViewById(R.id.btn_info_car);
        btnInfoCar.setOnClickListener(this);

        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddrDone = findViewById(R.id.img_address_insurer_done);
        imgInfoCarDone = findViewById(R.id.img_info_car_done);

        txtRenewNo = findViewById(R.id.txt_renew_no);
        txtName = findViewById(R.id.txt_name);
        txtCarLicense = findViewById(R.id.txt_car_license);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        txtPackage = findViewById(R.id.txt_package);
        txtSumInsure = findViewById(R.id.txt_suminsure);
        txtStartCoverage = findViewById(R.id.txt_start_coverage);
        txtEndCoverage = findViewById(R.id.txt_end_coverage);

        btnDetail = findViewById(R.id.btn_detail);
        btnDetail.setOnClickListener(this);

        txtPreNet = findViewById(R.id.txt_net_premium);
        txtPreStm = findViewById(R.id.txt_duty_stamp);
        txtVat = findViewById(R.id.txt_vat);
        txtPreGrs = findViewById(R.id.txt_sum_premium);
        txtPrice = findViewById(R.id.txt_price);

        btnRenew = findViewById(R.id.btn_renew);
        btnRenew.setOnClickListener(this);

        dividerPa = findViewById(R.id.divider_pa);
        btnPa = findViewById(R.id.btn_pa);
        btnPa.setOnClickListener(this);
        imgPaDone = findViewById(R.id.img_pa_done);

        contentVolAndComp = findViewById(R.id.content_vol_and_comp);
        txtPreVolandComp = findViewById(R.id.txt_premium_vol_and_comp);

        dividerPolicyDoc = findViewById(R.id.divider_policy_doc);
        btnPolicyDoc = findViewById(R.id.btn_policy_doc);
        btnPolicyDoc.setOnClickListener(this);
        imgPolicyDocDone = findViewById(R.id.img_policy_doc_done);

        contentTop = findViewById(R.id.content_top);
        contentMonth = findViewById(R.id.content_month);
        txtMonth = findViewById(R.id.txt_month);
    }

    /**
     * The token is read with an empty default, so with no stored token the header is "bearer "
     * with nothing after it.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the failure message in a TransactionFailDialog under the key "resultDesc".
     */
    private void openTransactionFailDialog(String msg) {
        final TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msg);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Tabs open the matching section of the shared quotation screen (or the renewal PA screen)
     * with "from" set so it returns to this flow; the policy-document tab passes "renewMo" where
     * the other sections pass "renewMoPO".
     */
    @Override
    public void onClick(View view) {
        if (view == btnInsurer) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_insurer));
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        } else if (view == btnAddr) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        } else if (view == btnInfoCar) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_info_car));
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        } else if (view == btnPolicyDoc) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_policy_doc));
            i.putExtra("from", "renewMo");
            startActivity(i);
        } else if (view == btnDetail) {
            goToCoverage();
        } else if (view == btnRenew) {
            // A complete renewal goes to dynamic pricing for campaign "MUF" and to the renewal
            // address step for every other campaign; an incomplete one goes to the first section
            // needing input.
            if(isCanRenew) {
                if(checkIsDinamicPricing()) {
                    Intent i = new Intent(RenewPurchaseOrderMOActivity.this, DinamicPricingActivity.class);
                    i.putExtra("from", "renewMoPO");
                    i.putExtra("fromActivity", "RenewActivity");
                    startActivity(i);
                } else{
                    Intent i = new Intent(RenewPurchaseOrderMOActivity.this, RenewPostAddrActivity.class);
                    i.putExtra("productCode", SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductCode());
                    startActivity(i);
                }
            }else{
                checkNextStep();
            }
        } else if (view == btnPa) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, RenewQuotationInfoPaActivity.class);
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        }
    }

    /**
     * Opens only one screen, choosing by fixed priority: insurer, address, car, PA, then policy
     * documents; with no flag set it does nothing.
     */
    private void checkNextStep() {
        if (isGoInsurer) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_insurer));
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        } else if (isGoAddr) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        } else if (isGoCarInfo) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_info_car));
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        } else if (isGoPa) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, RenewQuotationInfoPaActivity.class);
            i.putExtra("from", "renewMoPO");
            startActivity(i);
        } else if (isGoPolicyDoc) {
            Intent i = new Intent(RenewPurchaseOrderMOActivity.this, QuotationInfoActivity.class);
            i.putExtra("page", getResources().getString(R.string.txt_policy_doc));
            i.putExtra("from", "renewMo");
            startActivity(i);
        }
    }

    /**
     * True only for campaign code "MUF"; a missing detail, policy or code counts as false.
     */
    private boolean checkIsDinamicPricing() {
        if (detailModel != null && detailModel.getPolicy() != null && !StringUtils.isBlank(detailModel.getPolicy().getCampaignCode()) && detailModel.getPolicy().getCampaignCode().equals("MUF"))
            return true;
        else
            return false;
    }

    /**
     * Opens the coverage detail with product "MO", package "C" for campaign "MOC" and "V"
     * otherwise, plus trimmed policy number and ID card. The gross premium is sent with two
     * decimals and no grouping, e.g. 12345.6 becomes "12,345.60" and then "12345.60".
     */
    private void goToCoverage() {
        String policyNo = "";
        String citizenId = "";
        String camSel = "";
        String packageCode = "V";
        String preGrs = "";

        if (!StringUtils.isBlank(detailModel.getPolicyNo()))
            policyNo = detailModel.getPolicyNo().trim();

        if (detailModel.getCustomer() != null && !StringUtils.isBlank(detailModel.getCustomer().getCusIdCard()))
            citizenId = detailModel.getCustomer().getCusIdCard().trim();

        if (detailModel.getPolicy() != null) {
            if (!StringUtils.isBlank(detailModel.getPolicy().getCampaignCode())) {
                camSel = detailModel.getPolicy().getCampaignCode().trim();
                if (detailModel.getPolicy().getCampaignCode().equals("MOC"))
                    packageCode = "C";
            }

            if (detailModel.getPolicy().getPlcPreGrs() != null)
                preGrs = numFormat.format(detailModel.getPolicy().getPlcPreGrs()).replace(",", "");
        }

        Intent i = new Intent(RenewPurchaseOrderMOActivity.this, RenewCoverageMOActivity.class);
        i.putExtra("productCode", "MO");
        i.putExtra("packageCode", packageCode);
        i.putExtra("campaignCode", camSel);
        i.putExtra("policyNo", policyNo);
        i.putExtra("citizenId", citizenId);
        i.putExtra("preGrs", preGrs);
        startActivity(i);
    }

    /**
     * Always clears the renewal session and the renewal detail; the quotation data in Singleton is
     * kept only when goToPo is true, and goToPo is then reset so the next close clears everything.
     */
    @Override
    protected void onDestroy() {
        renewPurchaseOrderMOActivity = null;
        SessionRenew.clearSession();
        if(!goToPo) {
            Singleton.getInstance().clearQuotationCustomerModel();
            Singleton.getInstance().clearQuotationAddrList();
            Singleton.getInstance().clearQuotationCarModel();
            Singleton.getInstance().clearQuotationDriverModel();
            Singleton.getInstance().clearQuotationDocPolicyList();
            Singleton.getInstance().clearQuotationDocPolicyDelList();
            Singleton.getInstance().clearCarTypeIdComp();
            Singleton.getInstance().clearQuotationPolicyModel();
            Singleton.getInstance().clearCarNoClaimBonusId();
            Singleton.getInstance().clearCarNoClaimBonusLabel();
            Singleton.getInstance().clearQuotationMufModel();
            Singleton.getInstance().clearStatusVolAndCompQuotation();
            Singleton.getInstance().clearResponseProductCalPremiumModel();
            SingletonRenew.getInstance().clearResponseRenewDetailMOModel();
        }
        SingletonRenew.getInstance().clearResponseRenewDetailMOModel();
        goToPo = false;
        super.onDestroy();
    }

    /**
     * Re-runs the section checks so edits made in other screens show at once. This also runs right
     * after onCreate, before the quotation-number response, so the methods below then work on
     * whatever detail SingletonRenew held at start.
     */
    @Override
    public void onResume() {
        super.onResume();

        checkValidateMenu();

        if (detailModel != null) {
            setCarLicense();
            setDataPackageSelect();
            setDefaultDataWhenChangePackage();
        }
    }

    /**
     * Restores shared values that another screen may have changed: the default mileage, the
     * compulsory-cover dates and premiums, and the MUF answers in the saved premium request, all
     * taken back from detailModel.
     */
    private void setDefaultDataWhenChangePackage() {

        // If the default mileage has been set to 0 but a first reading exists, the first reading
        // comes back as default and as the car mileage string in both car models, e.g. 15000.0
        // becomes "15000".
        if (SessionRenew.getCarMileDefault() == 0 && SessionRenew.getCarMileDefaultFirst() != 0) {
            SessionRenew.setCarMileDefault(0);
            SessionRenew.setCarMileDefault(SessionRenew.getCarMileDefaultFirst());

            if (Singleton.getInstance().getQuotationCarModel() != null) {
                String mile = null;
                if (SessionRenew.getCarMileDefaultFirst() != 0)
                    mile = String.valueOf((int) SessionRenew.getCarMileDefaultFirst());

                Singleton.getInstance().getQuotationCarModel().setCarMile(mile);
                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getCar().setCarMile(mile);
            }

        }

        if (detailModel != null && detailModel.getPolicy() != null) {

            // The bundled-compulsory flag is copied back, and when it is "Y" the compulsory dates
            // and four premium amounts are copied back with it.
            if (!StringUtils.isBlank(detailModel.getPolicy().getPlcParrd())) {
                Singleton.getInstance().getQuotationPolicyModel().setPlcParrd(detailModel.getPolicy().getPlcParrd());

                if(detailModel.getPolicy().getPlcParrd().equals("Y")) {
                    Singleton.getInstance().getQuotationPolicyModel().setComEffFDate(detailModel.getPolicy().getComEffFDate());
                    Singleton.getInstance().getQuotationPolicyModel().setComEffTDate(detailModel.getPolicy().getComEffTDate());

                    Singleton.getInstance().getQuotationPolicyModel().setComPreGrs(detailModel.getPolicy().getComPreGrs());
                    Singleton.getInstance().getQuotationPolicyModel().setComPreNet(detailModel.getPolicy().getComPreNet());
                    Singleton.getInstance().getQuotationPolicyModel().setComPreStm(detailModel.getPolicy().getComPreStm());
                    Singleton.getInstance().getQuotationPolicyModel().setComPreTax(detailModel.getPolicy().getComPreTax());
                }
            }

            // For campaign "MUF" the MUF answers are written back into the saved premium request,
            // with the driver-card value fixed at "00"; for every other campaign all of those
            // fields are set to null so nothing carries over from an earlier choice.
            if (detailModel.getPolicy().getCampaignCode().equals("MUF")) {
                Singleton.getInstance().getRequestCalPremiumModel().setMufFlag("Y");
                Singleton.getInstance().getRequestCalPremiumModel().setDealer(detailModel.getPolicy().getPlcDealer());
                Singleton.getInstance().getRequestCalPremiumModel().setMile(detailModel.getMuf().getMile());
                Singleton.getInstance().getRequestCalPremiumModel().setHomeOwner(detailModel.getMuf().getHomeOwner());
                Singleton.getInstance().getRequestCalPremiumModel().setHasChild(detailModel.getMuf().getHasChild());
                Singleton.getInstance().getRequestCalPremiumModel().setJob(detailModel.getMuf().getJob());
                Singleton.getInstance().getRequestCalPremiumModel().setDrivecardOwner("00");
                Singleton.getInstance().getRequestCalPremiumModel().setJobName(detailModel.getMuf().getJobDesc());
                Singleton.getInstance().getRequestCalPremiumModel().setGrade(detailModel.getMuf().getGrade());
                Singleton.getInstance().getRequestCalPremiumModel().setGender(detailModel.getMuf().getGender());
                Singleton.getInstance().getRequestCalPremiumModel().setBirthdate(detailModel.getMuf().getBirthdate());
                Singleton.getInstance().getRequestCalPremiumModel().setAge(detailModel.getMuf().getAge());
            }else{
                Singleton.getInstance().getRequestCalPremiumModel().setMufFlag(null);
                Singleton.getInstance().getRequestCalPremiumModel().setDealer(null);
                Singleton.getInstance().getRequestCalPremiumModel().setMile(null);
                Singleton.getInstance().getRequestCalPremiumModel().setHomeOwner(null);
                Singleton.getInstance().getRequestCalPremiumModel().setHasChild(null);
                Singleton.getInstance().getRequestCalPremiumModel().setJob(null);
                Singleton.getInstance().getRequestCalPremiumModel().setDrivecardOwner(null);
                Singleton.getInstance().getRequestCalPremiumModel().setJobName(null);
                Singleton.getInstance().getRequestCalPremiumModel().setGrade(null);
                Singleton.getInstance().getRequestCalPremiumModel().setGender(null);
                Singleton.getInstance().getRequestCalPremiumModel().setBirthdate(null);
                Singleton.getInstance().getRequestCalPremiumModel().setAge(null);
            }
        }
    }
}
