/*
 * Shows a purchase-order summary for the quotation number in the intent and lets the user open
 * detail pages or go on to payment. Loading is a chain of Retrofit callbacks. loadData fills
 * poDao, loadDataFromTracking fills trackingModel, loadTrackingDocAttach stores attachments, and
 * setTrackingDataToSingleton copies the draft into the shared Singleton. loadCalPremium then picks
 * a package, an optional no-claim-bonus lookup follows, and setData fills the views. A progress
 * overlay and a not-touchable window flag stay on from the first request until setData or an error
 * branch clears them. onDestroy wipes the Singleton quotation state unless backToQuotation is set.
 */
package th.co.valrobex.smkall.quotation.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumVModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarTypeCompModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.SetPhoneActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.activities.CPinNewUserActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.pin.activities.PinNewUserActivity;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderModel;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.renew.activities.RenewQuotationInfoPaActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;

/**
 * Acts as its own click listener; onClick tells the sources apart by comparing the clicked view
 * reference with each stored control field.
 */
public class PurchaseOrderActivity extends MainApplicationActivity implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Authorization is built as "bearer " plus accessToken in both places that set it,
     * initLanguage and checkGuest. localeSend is the upper-case TH or EN code sent to the API and
     * later used by setData to choose the date style.
     */
    private String langSelected, localeSend, accessToken, Authorization, quotationNo, from, dateForPin;;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private Button btnPayment;
    private ImageView imgPolicyDocDone, imgHome;
    private TextView txtQuotationNo, txtInsurer, txtLicensePlate, txtInsureType, txtProduct, txtSumInsure, txtStartDateProtection, txtEndDateProtection, txtNetPremium, txtDuty, txtSumPremium, txtVat, txtPrice, txtNetPremiumVol, txtDiscount, txtNetPrice;
    private LinearLayout contentProduct, contentSuminsure, contentVolAndComp, contentDiscount, contentCoveragePeriod, contentStartCoverageComp, contentEndCoverageComp;
    private RelativeLayout btnInsurer, btnAddrInsurer, btnInfoCar, btnPolicyDoc, contentDiscCode, btnPa;
    private CalPremiumVModel calPremiumDao;
    /**
     * Purchase-order response from loadData. Every later step reads only its first order, so it
     * must be set before loadCalPremium, setData and checkStatusPayment run.
     */
    private ResponsePurchaseOrderModel poDao;
    /**
     * Quotation draft from loadDataFromTracking. setTrackingDataToSingleton, loadCalPremium,
     * loadNoClaimBonus and setData all dereference it, so it must be loaded before them.
     */
    private ResponseQuotationTrackingModel trackingModel;
    /**
     * Grouped amount with two fixed decimals, for example 18000 formats as 18,000.00. Rounding
     * follows DecimalFormat's default half-even mode.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Grouped whole number with a required last digit, for example 500000 gives 500,000 and 0
     * gives 0.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    /**
     * productDesc is set in setData and amount in checkStatusPayment. Both are read when building
     * the PaymentChannelActivity intent.
     */
    private String amount, productDesc;
    /**
     * Reassigned from ApiService at the start of every request method rather than being built
     * once.
     */
    private Interface service;
    private TextView txtCoveragePeriod, txtStartCoverageComp, txtEndCoverageComp;
    private View dividerPolicyDoc, dividerPa;
    /**
     * Public static handle to the live instance. It is set in onCreate and set back to null in
     * onDestroy.
     */
    public static Activity purchaseOrderActivity;
    private LinearLayout contentPurchaseDiscCount, contentTop;
    private TextView txtPurchaseDiscCountTitle, txtPurchaseDiscCount, txtPurchaseDiscCountHeader;
    /**
     * Read in onDestroy to decide whether the Singleton quotation state is kept. It is reset to
     * false there, so a true value spares only one destroy.
     */
    public static boolean backToQuotation;
    /**
     * Set true by setData only for renewals with a positive car mileage, and reset to false in
     * onDestroy.
     */
    public static boolean isShowRenewCarMile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order);

        purchaseOrderActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Forces a non-fullscreen, non-translucent status bar and paints it with color_bg_trans.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be on for setStatusBarColor to take effect.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // initInstance binds the views first and then starts the asynchronous loading chain, so
        // every callback finds its views already bound.
        initInstance();
    }

    private void initInstance(){

        // quotationNo is read before anything else because loadData, the tracking and attachment
        // requests, and checkStatusPayment all send it to the server.
        if(getIntent() != null){
            quotationNo = getIntent().getStringExtra("quotationNo");
            Log.e("uuuiii", quotationNo);
            from = getIntent().getStringExtra("from");
        }

        // Order matters here. Views must exist before the chain starts, and initLanguage must load
        // preferences, language and token before checkLocaleSelected and checkGuest read them.
        // checkGuest must come after initLanguage, or the saved-token read would overwrite the
        // guest token. loadData only enqueues its request, so checkDateForPin finishes on the main
        // thread before any callback runs.
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        checkGuest();
        initToolbar();
        loadData();
        checkDateForPin();
    }

    private void checkGuest() {
        // Only when no saved access token exists does this fall back to the guest token held in
        // Singleton and rebuild Authorization from it. A saved token is left as it is.
        if(StringUtils.isBlank(accessToken)){
            Singleton.getInstance();
            accessToken = Singleton.getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
            Authorization = "bearer " + accessToken;
        }
    }

    /**
     * Keeps the saved date_for_pin entry only on the day it was written. The stored dd/MM/yyyy
     * string is compared part by part with today's date, and the entry is removed on any
     * difference. checkStatusPayment treats a present entry as a reason to skip PinActivity.
     */
    private void checkDateForPin() {
        dateForPin = sharedPreferences.getString(getString(R.string.date_for_pin), "");
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDate = sdf.format(cal.getTime());

        // An empty string is the getString default, so nothing is compared or removed when no date
        // was ever saved.
        if(!StringUtils.isBlank(dateForPin)){
            String arrDateForPin[] = dateForPin.split("/");
            String arrCurrentDate[] = currentDate.split("/");

            // All three parts must match to keep the entry. For example, a stored day part of 05
            // against today's 06 removes the key even though month and year agree.
            if(!arrCurrentDate[0].equals(arrDateForPin[0]) || !arrCurrentDate[1].equals(arrDateForPin[1]) || !arrCurrentDate[2].equals(arrDateForPin[2])){
                editor.remove(getResources().getString(R.string.date_for_pin));
                // apply writes to disk asynchronously, but the in-memory preferences already lack
                // the key, so the later read in checkStatusPayment sees it gone.
                editor.apply();
            }
        }
    }

    /**
     * Second step of the chain, called only from loadData's success path. It fetches the quotation
     * draft with the same Authorization, locale and quotationNo, keeps its results in
     * trackingModel, and moves on to loadTrackingDocAttach. An HTTP error or a transport failure
     * shows the fail dialog, lifts the overlay and ends the chain there.
     */
    private void loadDataFromTracking(){

        // Blocks touches while the request runs. Every exit path must clear FLAG_NOT_TOUCHABLE, or
        // the screen stays frozen behind the spinner.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        // The draft endpoint takes the token, the locale code and the quotation number. A null
        // localeSend is passed through as it stands.
        Call<ResponseQuotationTrackingModel> call = service.requestQuotationDraft(Authorization, localeSend, quotationNo);
        call.enqueue(new Callback<ResponseQuotationTrackingModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationTrackingModel> call, Response<ResponseQuotationTrackingModel> response) {
                if(response.isSuccessful()){

                    String trackingJson = new Gson().toJson(response.body());
                    Log.e("trackingJsonPO", trackingJson);

                    // Only the results part of the body is kept, wrapped in a new model instance
                    // that the later steps read through getResults.
                    trackingModel = new ResponseQuotationTrackingModel(response.body().getResults());
                    loadTrackingDocAttach();
                }else {
                    // Error kind 1 goes with the HTTP message, and the failure callback below
                    // passes kind 2 with the exception message. The same pairing is used by every
                    // request in this class.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationTrackingModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Third step of the chain. Each attachment of the quotation becomes a
     * RequestQuotationDataModel.DocAttach, with seq converted to a String and a null last
     * argument, and the list is saved in Singleton. Any successful response then continues to
     * setTrackingDataToSingleton; errors end the chain with the dialog.
     */
    private void loadTrackingDocAttach() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseDocAttachModel> call = service.requestDocAttach(Authorization, quotationNo);
        call.enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    String json = new Gson().toJson(response.body());
                    Log.e("jsonnnnndocc", json);

                    // With an empty attachment list the Singleton list is not replaced, and the
                    // done icon keeps its current visibility.
                    if(response.body().getDocAttachs().size() > 0){
                        List<RequestQuotationDataModel.DocAttach> docPolicyList = new ArrayList<>();
                        // Entries are copied in the server's order, so index j in the saved list
                        // matches index j of the response.
                        for(int j=0; j<response.body().getDocAttachs().size(); j++){
                            docPolicyList.add(new RequestQuotationDataModel.DocAttach(response.body().getDocAttachs().get(j).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(j).getSeq()),
                                    response.body().getDocAttachs().get(j).getFileName(),
                                    response.body().getDocAttachs().get(j).getFileExtension(),
                                    response.body().getDocAttachs().get(j).getDocument(),
                                    response.body().getDocAttachs().get(j).getFilePath(),
                                    null));
                        }

                        Singleton.getInstance();
                        Singleton.saveQuotationDocPolicyList(docPolicyList);

                        Singleton.getInstance();
                        // The done icon is driven by what Singleton now holds, which here is the
                        // list just saved, so it appears whenever at least one attachment came
                        // back.
                        if(Singleton.getQuotationDocPolicyList().size() > 0){
                            imgPolicyDocDone.setVisibility(View.VISIBLE);
                        }

                    }

                    // Reached on every successful response, so the chain proceeds with or without
                    // attachments.
                    setTrackingDataToSingleton();
                }else{
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Fourth step, run synchronously inside the attachment callback. It copies the draft in
     * trackingModel into the shared Singleton as request objects: premium request, customer,
     * addresses, car, policy, driver and dynamic pricing. loadCalPremium reads some of them back,
     * and the detail screens opened from onClick share the same Singleton. Campaign code MOC takes
     * a reduced path keyed on the com-prefixed car code.
     */
    private void setTrackingDataToSingleton() {
        //car type comp
        if(trackingModel.getResults().getPolicy().getCampaignCode().equals("MOC")){
            // For MOC a CarTypeCompModel is built from comCarCode. Other campaigns leave any
            // previously saved one untouched.
            CarTypeCompModel carTypeCompModel = new CarTypeCompModel(trackingModel.getResults().getPolicy().getComCarCode());
            Singleton.getInstance();
            Singleton.saveCarTypeCompModel(carTypeCompModel);

            // setData may later show this button again for renewals with mileage, and
            // setWidthMenuTop sizes the menu from whichever visibility is final.
            btnPolicyDoc.setVisibility(View.GONE);
        }else{
            btnPolicyDoc.setVisibility(View.VISIBLE);
        }

        //campaign code
        Singleton.getInstance();
        // The campaign code is saved for every campaign, MOC or not, before the premium request is
        // built.
        Singleton.saveCampaignCode(trackingModel.getResults().getPolicy().getCampaignCode());

        //calculate premium req
        RequestCalPremiumModel requestCalPremiumModel;
        // MOC sends product MO, package C and comCarCode, with every vehicle field null, shortTerm
        // false and channel MOBILE. Other campaigns send package V with the car and policy
        // details.
        if(trackingModel.getResults().getPolicy().getCampaignCode().equals("MOC")){
            requestCalPremiumModel = new RequestCalPremiumModel("MO",
                    "C",
                    trackingModel.getResults().getPolicy().getComCarCode(),
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null,
                    false,
                    null,
                    "MOBILE",
                    null, null, null, null, null, null, null, null, null, null);
        }else{
            String d1Birthday = null;
            String d2Birthday = null;

            // Blank birthdates and a blank deductible become null rather than empty strings, so
            // each slot carries a real value or nothing. A missing driver section leaves both
            // birthdates null.
            if(trackingModel.getResults().getDriver() != null){
                d1Birthday = !StringUtils.isBlank(trackingModel.getResults().getDriver().getDrv1Birthdate()) ? trackingModel.getResults().getDriver().getDrv1Birthdate() : null;
                d2Birthday = !StringUtils.isBlank(trackingModel.getResults().getDriver().getDrv2Birthdate()) ? trackingModel.getResults().getDriver().getDrv2Birthdate() : null;
            }

            String deduct = null;
            if(trackingModel.getResults().getPolicy() != null){
                deduct = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcDeduct()) ? trackingModel.getResults().getPolicy().getPlcDeduct() : null;
            }

            // The MUF block is filled only when the draft has a MUF section with a non-blank
            // dealer. That block carries flag Y plus the dealer, mileage and profile answers;
            // otherwise all those slots are null.
            if(trackingModel.getResults().getMuf() != null && !StringUtils.isBlank(trackingModel.getResults().getMuf().getDealer())) {
                requestCalPremiumModel = new RequestCalPremiumModel("MO",
                        "V",
                        trackingModel.getResults().getPolicy().getPlcCarCode(),
                        null,
                        trackingModel.getResults().getCar().getCarBrandCode(),
                        trackingModel.getResults().getCar().getCarBrand(),
                        trackingModel.getResults().getCar().getCarModelCode(),
                        trackingModel.getResults().getCar().getCarModel(),
                        trackingModel.getResults().getCar().getCarSubModelCode(),
                        trackingModel.getResults().getCar().getCarSubModel(),
                        trackingModel.getResults().getCar().getCarCc(),
                        trackingModel.getResults().getCar().getCarGroup(),
                        trackingModel.getResults().getPolicy().getPlcSuminsure(),
                        trackingModel.getResults().getCar().getCarSeat(),
                        trackingModel.getResults().getCar().getCarWeight(),
                        trackingModel.getResults().getCar().getCarBody(),
                        trackingModel.getResults().getCar().getCarYear(),
                        trackingModel.getResults().getCar().getCarRegisterYear(),
                        trackingModel.getResults().getPolicy().getNcb(),
                        trackingModel.getResults().getPolicy().getNcbFlag(), null,
                        d1Birthday,
                        d2Birthday, "Y",
                        trackingModel.getResults().getMuf().getDealer(),
                        trackingModel.getResults().getMuf().getMile(),
                        trackingModel.getResults().getMuf().getHomeOwner(),
                        trackingModel.getResults().getMuf().getHasChild(),
                        trackingModel.getResults().getMuf().getJob(),
                        trackingModel.getResults().getMuf().getDriverCardOwner(),
                        trackingModel.getResults().getMuf().getGrade(),
                        null,
                        trackingModel.getResults().getMuf().getGender(),
                        trackingModel.getResults().getMuf().getBirthdate(),
                        trackingModel.getResults().getMuf().getAge(),
                        null, null,
                        trackingModel.getResults().getPolicy().getIsShortTerm(), null,
                        "MOBILE", null, null, null, null, null, d1Birthday, d2Birthday, deduct, null, null);

            }else{
                // Same vehicle and policy fields as the MUF branch, but every MUF slot from the
                // flag through the age is null.
                requestCalPremiumModel = new RequestCalPremiumModel("MO",
                        "V",
                        trackingModel.getResults().getPolicy().getPlcCarCode(),
                        null,
                        trackingModel.getResults().getCar().getCarBrandCode(),
                        trackingModel.getResults().getCar().getCarBrand(),
                        trackingModel.getResults().getCar().getCarModelCode(),
                        trackingModel.getResults().getCar().getCarModel(),
                        trackingModel.getResults().getCar().getCarSubModelCode(),
                        trackingModel.getResults().getCar().getCarSubModel(),
                        trackingModel.getResults().getCar().getCarCc(),
                        trackingModel.getResults().getCar().getCarGroup(),
                        trackingModel.getResults().getPolicy().getPlcSuminsure(),
                        trackingModel.getResults().getCar().getCarSeat(),
                        trackingModel.getResults().getCar().getCarWeight(),
                        trackingModel.getResults().getCar().getCarBody(),
                        trackingModel.getResults().getCar().getCarYear(),
                        trackingModel.getResults().getCar().getCarRegisterYear(),
                        trackingModel.getResults().getPolicy().getNcb(),
                        trackingModel.getResults().getPolicy().getNcbFlag(), null,
                        d1Birthday,
                        d2Birthday,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                        trackingModel.getResults().getPolicy().getIsShortTerm(), null,
                        "MOBILE", null, null, null, null, null, d1Birthday, d2Birthday, deduct, null, null);
            }
        }

        Singleton.getInstance();
        // loadCalPremium reads this request back field by field, so it must be saved before that
        // call.
        Singleton.saveRequestCalPremiumModel(requestCalPremiumModel);

        //customer
        RequestQuotationDataModel.Customer customer = new RequestQuotationDataModel.Customer(
                trackingModel.getResults().getCustomer().getCusType(),
                trackingModel.getResults().getCustomer().getCusPrefixCode(),
                trackingModel.getResults().getCustomer().getCusPrefix(),
                trackingModel.getResults().getCustomer().getCusName(),
                trackingModel.getResults().getCustomer().getCusSurname(),
                trackingModel.getResults().getCustomer().getCusIdCard(),
                trackingModel.getResults().getCustomer().getCusIdCardFlag(),
                trackingModel.getResults().getCustomer().getCusBirthdate(),
                trackingModel.getResults().getCustomer().getCusOccupdation(),
                trackingModel.getResults().getCustomer().getCusSex(),
                trackingModel.getResults().getCustomer().getCusEmail(),
                trackingModel.getResults().getCustomer().getCusPhone(),
                trackingModel.getResults().getCustomer().getRecipientEmail(),
                trackingModel.getResults().getCustomer().getRecipientPhone(),
                trackingModel.getResults().getCustomer().getRecipientAddress(),
                trackingModel.getResults().getCustomer().getCusCurrentaddrFlag());

        Singleton.getInstance();
        // Customer details are copied from the draft unchanged, including recipient contact fields
        // and the current-address flag.
        Singleton.saveQuotationCustomerModel(customer);

        Gson gson = new Gson();
        Singleton.getInstance();
        Log.e("addrCustomer", gson.toJson(Singleton.getQuotationCustomerModel()));

        //address
        List<RequestQuotationDataModel.Address> addressList = new ArrayList<>();
        for(int i=0; i<trackingModel.getResults().getAddress().size(); i++) {
            addressList.add(new RequestQuotationDataModel.Address(trackingModel.getResults().getAddress().get(i).getAddrType(),
                    trackingModel.getResults().getAddress().get(i).getAddrName(),
                    trackingModel.getResults().getAddress().get(i).getAddrSurname(),
                    trackingModel.getResults().getAddress().get(i).getAddrNumber(),
                    trackingModel.getResults().getAddress().get(i).getAddrMoo(),
                    trackingModel.getResults().getAddress().get(i).getAddrMoobarn(),
                    trackingModel.getResults().getAddress().get(i).getAddrSoi(),
                    trackingModel.getResults().getAddress().get(i).getAddrRoad(),
                    trackingModel.getResults().getAddress().get(i).getAddrTambolCode(),
                    trackingModel.getResults().getAddress().get(i).getAddrTambol(),
                    trackingModel.getResults().getAddress().get(i).getAddrAmphurCode(),
                    trackingModel.getResults().getAddress().get(i).getAddrAmphur(),
                    trackingModel.getResults().getAddress().get(i).getAddrProvinceCode(),
                    trackingModel.getResults().getAddress().get(i).getAddrProvince(),
                    trackingModel.getResults().getAddress().get(i).getAddrZipcode()));
        }

        Singleton.getInstance();
        Singleton.saveQuotationAddrList(addressList);

        //car
        RequestQuotationDataModel.Car car = new RequestQuotationDataModel.Car(trackingModel.getResults().getCar().getCarBrand(),
                trackingModel.getResults().getCar().getCarModel(),
                trackingModel.getResults().getCar().getCarSubModel(),
                trackingModel.getResults().getCar().getCarBody(),
                trackingModel.getResults().getCar().getCarYear(),
                trackingModel.getResults().getCar().getCarProvinceCode(),
                trackingModel.getResults().getCar().getCarProvince(),
                trackingModel.getResults().getCar().getCarLicense(),
                trackingModel.getResults().getCar().getCarCc(),
                trackingModel.getResults().getCar().getCarSeat(),
                trackingModel.getResults().getCar().getCarWeight(),
                trackingModel.getResults().getCar().getCarChassis(),
                trackingModel.getResults().getCar().getCarEngine(),
                trackingModel.getResults().getCar().getCarMile(),
                trackingModel.getResults().getCar().getCarAmd(),
                trackingModel.getResults().getCar().getCarBrandCode(),
                trackingModel.getResults().getCar().getCarModelCode(),
                trackingModel.getResults().getCar().getCarSubModelCode(),
                trackingModel.getResults().getCar().getCarRegisterYear(),
                trackingModel.getResults().getCar().getCarGroup(),
                trackingModel.getResults().getCar().getCctv(),
                trackingModel.getResults().getCar().getTypeCarInspect(),
                trackingModel.getResults().getCar().getIsRedLicense(),
                trackingModel.getResults().getCar().getCarColorCode());

        Singleton.getInstance();
        // The car model keeps both codes and labels for brand, model and sub-model, plus mileage,
        // chassis and engine as sent by the server.
        Singleton.saveQuotationCarModel(car);

        String cusNcb = null;
        // A blank NCB is stored as null in the policy's first NCB slot. The raw getNcb value is
        // also passed again unchanged further down.
        cusNcb = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcb()) ? trackingModel.getResults().getPolicy().getNcb() : null;

        Log.e("policyDiscPercent", String.valueOf(trackingModel.getResults().getPolicy().getDiscPercent()));
        Log.e("policyDiscAmount", String.valueOf(trackingModel.getResults().getPolicy().getDiscAmount()));
        // Null discounts become 0 so the policy always gets numbers, for example a missing
        // discPercent is stored as 0.0.
        Double discPercent = trackingModel.getResults().getPolicy().getDiscPercent() == null ? 0 : trackingModel.getResults().getPolicy().getDiscPercent();
        Double discAmount = trackingModel.getResults().getPolicy().getDiscAmount() == null ? 0 : trackingModel.getResults().getPolicy().getDiscAmount();
        Log.e("policyDiscPercent", String.valueOf(discPercent));
        Log.e("policyDiscAmount", String.valueOf(discAmount));

        //policy
        RequestQuotationDataModel.Policy policy = new RequestQuotationDataModel.Policy(trackingModel.getResults().getPolicy().getCampaignCode(),
                trackingModel.getResults().getPolicy().getMotype(),
                trackingModel.getResults().getPolicy().getPlcEffFDate(),
                trackingModel.getResults().getPolicy().getPlcEffTDate(),
                trackingModel.getResults().getPolicy().getPlcCarCode(),
                trackingModel.getResults().getPolicy().getPlcDealer(),
                trackingModel.getResults().getPolicy().getPlcSuminsure().replace(",", ""),
                trackingModel.getResults().getPolicy().getPlcDeduct().replace(",", ""),
                trackingModel.getResults().getPolicy().getPlcFt().replace(",", ""),
                trackingModel.getResults().getPolicy().getPlcDiscfleet(),
                cusNcb,
                trackingModel.getResults().getPolicy().getNcbFlag(),
                trackingModel.getResults().getPolicy().getPlcDisother(),
                trackingModel.getResults().getPolicy().getPlcPromotion(),
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreNet()) : 0,
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreStm()) : 0,
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreTax()) : 0,
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreGrs()) : 0,
                trackingModel.getResults().getPolicy().getPlcParrd(),
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreNet()) : 0,
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreStm()) : 0,
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreTax()) : 0,
                !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreGrs()) : 0,
                trackingModel.getResults().getPolicy().getPlcDriverFlag(),
                trackingModel.getResults().getPolicy().getComCarCode(),
                trackingModel.getResults().getPolicy().getComEffTDate(),
                trackingModel.getResults().getPolicy().getComEffFDate(),
                trackingModel.getResults().getPolicy().getPremium(),
                discPercent,
                discAmount,
                trackingModel.getResults().getPolicy().getDiscExpAmount(),
                trackingModel.getResults().getPolicy().getDisc1(),
                trackingModel.getResults().getPolicy().getDisc1Amount(),
                trackingModel.getResults().getPolicy().getDisc2(),
                trackingModel.getResults().getPolicy().getDisc2Amount(),
                trackingModel.getResults().getPolicy().getDisc3(),
                trackingModel.getResults().getPolicy().getDisc3Amount(),
                trackingModel.getResults().getPolicy().getNcb(),
                trackingModel.getResults().getPolicy().getIsShortTerm(),
                trackingModel.getResults().getPolicy().getMonth(),
                trackingModel.getResults().getPolicy().getCalNoClaimBonusWs(),
                trackingModel.getResults().getPolicy().getPaCnam(),
                trackingModel.getResults().getPolicy().getPaPre(),
                trackingModel.getResults().getPolicy().getPaName(),
                trackingModel.getResults().getPolicy().getPaLastname(),
                trackingModel.getResults().getPolicy().getPaRelationshipCod(),
                trackingModel.getResults().getPolicy().getPaC83(),
                trackingModel.getResults().getPolicy().getPaBenefitPName(),
                trackingModel.getResults().getPolicy().getPaBenefitFName(),
                trackingModel.getResults().getPolicy().getPaBenefitLName(),
                trackingModel.getResults().getPolicy().getRenStatus(),
                trackingModel.getResults().getPolicy().getOldPolicy(), null);

        // The policy above strips thousands separators from sum insured, deductible and FT, so
        // 500,000 becomes 500000. Premium strings are parsed to doubles, with a blank string
        // mapped to 0. A non-numeric string would throw NumberFormatException inside the callback.
        Singleton.getInstance();
        Singleton.saveQuotationPolicyModel(policy);

        //driver
        RequestQuotationDataModel.Driver driver = new RequestQuotationDataModel.Driver(trackingModel.getResults().getDriver().getDrv1Status(),
                trackingModel.getResults().getDriver().getDrv1PrefixCode(),
                trackingModel.getResults().getDriver().getDrv1Prefix(),
                trackingModel.getResults().getDriver().getDrv1Name(),
                trackingModel.getResults().getDriver().getDrv1Surname(),
                trackingModel.getResults().getDriver().getDrv1idcard(),
                trackingModel.getResults().getDriver().getDrv1idcardFlag(),
                trackingModel.getResults().getDriver().getDrv1Birthdate(),
                trackingModel.getResults().getDriver().getDrv1License(),
                trackingModel.getResults().getDriver().getDrv2Status(),
                trackingModel.getResults().getDriver().getDrv2PrefixCode(),
                trackingModel.getResults().getDriver().getDrv2Prefix(),
                trackingModel.getResults().getDriver().getDrv2Name(),
                trackingModel.getResults().getDriver().getDrv2Surname(),
                trackingModel.getResults().getDriver().getDrv2idcard(),
                trackingModel.getResults().getDriver().getDrv2idcardFlag(),
                trackingModel.getResults().getDriver().getDrv2Birthdate(),
                trackingModel.getResults().getDriver().getDrv2License());

        Singleton.getInstance();
        Singleton.saveQuotationDriverModel(driver);


        //dynamic pricing
        DynamicPricingModel dynamicPricingModel;
        // Dynamic pricing follows the same MUF rule as the premium request. A present dealer gives
        // flag Y with the draft's MUF answers; otherwise the flag is null and the text slots are
        // empty strings.
        if (trackingModel.getResults().getMuf() != null && !StringUtils.isBlank(trackingModel.getResults().getMuf().getDealer())) {
            dynamicPricingModel = new DynamicPricingModel("Y",
                    trackingModel.getResults().getMuf().getDealer(),
                    trackingModel.getResults().getMuf().getMile(),
                    trackingModel.getResults().getMuf().getHomeOwner(),
                    trackingModel.getResults().getMuf().getHasChild(),
                    trackingModel.getResults().getMuf().getJob(),
                    trackingModel.getResults().getMuf().getDriverCardOwner(),
                    "",
                    trackingModel.getResults().getMuf().getGrade(),
                    trackingModel.getResults().getMuf().getGender(),
                    trackingModel.getResults().getMuf().getBirthdate(),
                    null, null, null, null);

        }else{
            dynamicPricingModel = new DynamicPricingModel(null, "", "", "", "", "", "", "",
                    "", "", null, null, null, null, null);
        }


        Singleton.getInstance();
        // The log reads the policy back from Singleton after saving, so it shows exactly what the
        // detail screens will see.
        Log.e("jsonnnnnPolicy", gson.toJson(Singleton.getQuotationPolicyModel()));
        Singleton.getInstance();
        Singleton.saveDynamicPricingDataList(dynamicPricingModel);

        // Hands over to the fifth step. All Singleton state saved above must be complete by this
        // point, because loadCalPremium reads it synchronously.
        loadCalPremium();
    }

    /**
     * Fifth step: decides what Singleton.savePackageSelect receives. A non-renewal rebuilds the
     * premium request from the saved one and asks the server to price it. A renewal (renStatus R
     * on the first order) builds the package locally from the draft's stored premiums. Both paths
     * then call loadNoClaimBonus when the draft has an NCB flag, and setData otherwise.
     */
    private void loadCalPremium() {

        // isRenew is true only when renStatus is exactly R. A blank or any other value counts as a
        // new purchase.
        boolean isRenew = StringUtils.isBlank(poDao.getOrders().get(0).getRenStatus()) || !poDao.getOrders().get(0).getRenStatus().equals("R") ? false : true;

        if(!isRenew){
            String effectiveDate;
            // The effective date sent for pricing is the com start date for MOC and the plc start
            // date for every other campaign.
            if(trackingModel.getResults().getPolicy().getCampaignCode().equals("MOC")){
                effectiveDate = trackingModel.getResults().getPolicy().getComEffFDate();
            }else{
                effectiveDate = trackingModel.getResults().getPolicy().getPlcEffFDate();
            }

            String mufFlag = null, mile = null,
                    homeOwner = null, hasChild = null, job = null, drivecardOwner = null,
                    grade = null, gender = null, birthdate = null, age = null, jobName = null;

            // MUF profile fields are copied only for campaign code MUF. For other codes they stay
            // null even if the saved request holds them.
            if(trackingModel.getResults().getPolicy().getCampaignCode().equals("MUF")) {
                mufFlag = Singleton.getRequestCalPremiumModel().getMufFlag();
                mile = Singleton.getRequestCalPremiumModel().getMile();
                homeOwner = Singleton.getRequestCalPremiumModel().getHomeOwner();
                hasChild = Singleton.getRequestCalPremiumModel().getHasChild();
                job = Singleton.getRequestCalPremiumModel().getJob();
                drivecardOwner = Singleton.getRequestCalPremiumModel().getDrivecardOwner();
                grade = Singleton.getRequestCalPremiumModel().getGrade();
                gender = Singleton.getRequestCalPremiumModel().getGender();
                birthdate = Singleton.getRequestCalPremiumModel().getBirthdate();
                age = Singleton.getRequestCalPremiumModel().getAge();
                jobName = Singleton.getRequestCalPremiumModel().getJobName();
            }

            // Every other field is read back from the request saved in setTrackingDataToSingleton,
            // so a change to one constructor call's argument order must be mirrored in the other.
            String productCode = Singleton.getRequestCalPremiumModel().getProductCode();
            String packageCode = Singleton.getRequestCalPremiumModel().getPackageCode();
            String carCode = Singleton.getRequestCalPremiumModel().getCarCode();
            String carLabel = Singleton.getRequestCalPremiumModel().getCarLabel();
            String brandCode = Singleton.getRequestCalPremiumModel().getBrandCode();
            String brandLabel = Singleton.getRequestCalPremiumModel().getBrandLabel();
            String modelCode = Singleton.getRequestCalPremiumModel().getModelCode();
            String modelLabel = Singleton.getRequestCalPremiumModel().getModelLabel();
            String subModelCode = Singleton.getRequestCalPremiumModel().getCarMarkCode();
            String subModelLabel = Singleton.getRequestCalPremiumModel().getCarMarkLabel();
            String carCc = Singleton.getRequestCalPremiumModel().getCarCc();
            String carGroup = Singleton.getRequestCalPremiumModel().getCarGroup();
            String carSuminsure = Singleton.getRequestCalPremiumModel().getSuminsure();
            String carSeat = Singleton.getRequestCalPremiumModel().getCarSeat();
            String carWeight = Singleton.getRequestCalPremiumModel().getCarWeight();
            String carBody = Singleton.getRequestCalPremiumModel().getCarBody();
            String carYear = Singleton.getRequestCalPremiumModel().getCarYear();
            String carRegisterYear = Singleton.getRequestCalPremiumModel().getRegisterYear();
            String carNcb = Singleton.getRequestCalPremiumModel().getNoClaimBonus();
            String carNoClaimFlag = Singleton.getRequestCalPremiumModel().getNoClaimBonusFlag();
            String carNoClaimLabel = Singleton.getRequestCalPremiumModel().getNoClaimBonusLabel();
            String d1Birthday = Singleton.getRequestCalPremiumModel().getD1Birthday();
            String d2Birthday = Singleton.getRequestCalPremiumModel().getD2Birthday();
            // isDealer comes from the draft's plcDealer rather than from the saved request.
            String isDealer = trackingModel.getResults().getPolicy().getPlcDealer();
            Integer month = Singleton.getRequestCalPremiumModel().getMonth();
            String monthDesc = Singleton.getRequestCalPremiumModel().getMonthDesc();
            Boolean shortTerm = Singleton.getRequestCalPremiumModel().getShortTerm();
            String d1Birth = Singleton.getRequestCalPremiumModel().getD1Birthday();
            String d2Birth = Singleton.getRequestCalPremiumModel().getD2Birthday();
            String deduct = Singleton.getRequestCalPremiumModel().getDeduct();

            // Arguments keep the positional order used in setTrackingDataToSingleton. The
            // effective-date slot, which was null in the saved request, is filled here.
            RequestCalPremiumModel requestCalPremiumModel = new RequestCalPremiumModel(productCode,
                    packageCode, carCode, carLabel, brandCode, brandLabel, modelCode, modelLabel,
                    subModelCode, subModelLabel, carCc, carGroup, carSuminsure, carSeat, carWeight,
                    carBody, carYear, carRegisterYear, carNcb, carNoClaimFlag, carNoClaimLabel,
                    d1Birthday, d2Birthday, mufFlag, isDealer, mile, homeOwner, hasChild, job,
                    drivecardOwner, grade, effectiveDate, gender, birthdate, age, month, monthDesc,
                    shortTerm, null,
                    "MOBILE", null, null, null, null, null,
                    d1Birth, d2Birth, deduct, null, null);

            Log.e("calllll", new Gson().toJson(requestCalPremiumModel));

            service = ApiService.getRetrofitInstance().create(Interface.class);

            // The campaign code in the request comes from the purchase order, not from the draft.
            Call<ResponseProductMOModel> call = service.requestByProductMoNew(localeSend, poDao.getOrders().get(0).getCampaignCode(), requestCalPremiumModel);
            call.enqueue(new Callback<ResponseProductMOModel>() {
                @Override
                public void onResponse(Call<ResponseProductMOModel> call, Response<ResponseProductMOModel> response) {
                    if (response.isSuccessful()) {
                        // matches treats 200 as a whole-string pattern, so only the exact code 200
                        // passes.
                        if (response.body().getResultCode().matches("200")) {
                            // With no packages the overlay is lifted without a dialog and setData
                            // is not called.
                            if (response.body().getPackages().size() > 0) {

                                Log.e("calllll1", new Gson().toJson(response.body()));
                                Singleton.getInstance();
                                // Only the first campaign of the first campaign list of the first
                                // package type of the first package is kept as the selection.
                                Singleton.savePackageSelect(response.body().getPackages().get(0).getPackageType().get(0).getCampaignList().get(0).getCampaign().get(0));

                                if (!StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcbFlag())) {
                                    loadNoClaimBonus();
                                } else {
                                    setData();
                                }
                            } else {
                                // Ends the chain with the fields still empty, because setData is
                                // never reached on this branch.
                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        } else {
                            // Error kind 0 carries the server's own result code and description
                            // instead of an HTTP message.
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseProductMOModel> call, Throwable t) {
                    openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }else{
            // Renewal path, with no pricing call: the premium figures stored on the draft are
            // reused. Every amount starts at 0 and stays 0 when the draft has no policy section.
            double netPremium = 0, stampDuty = 0, vat = 0, grossPremium = 0, discPercent = 0, discAmount = 0, discCvpAmount = 0, discExpAmount = 0,
                    disc1 = 0, disc1Amount = 0, disc2 = 0, disc2Amount = 0, disc3 = 0, disc3Amount = 0;
            String ncb = null, ncbFlag = null, monthDesc = null;

            if(trackingModel.getResults().getPolicy() != null){

                // MOC reads the com-prefixed premium strings and other campaigns the plc-prefixed
                // ones. A blank string becomes 0.
                if(trackingModel.getResults().getPolicy().getCampaignCode().equals("MOC")){
                    netPremium = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreNet()) : 0;
                    stampDuty = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreStm()) : 0;
                    vat = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreTax()) : 0;
                    grossPremium = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getComPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getComPreGrs()) : 0;
                }else{
                    netPremium = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreNet()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreNet()) : 0;
                    stampDuty = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreStm()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreStm()) : 0;
                    vat = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreTax()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreTax()) : 0;
                    grossPremium = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcPreGrs()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcPreGrs()) : 0;
                }

                // Each nullable discount field falls back to 0, so the Premium built below never
                // receives null amounts.
                discPercent = trackingModel.getResults().getPolicy().getDiscPercent() != null ? trackingModel.getResults().getPolicy().getDiscPercent() : 0;
                discAmount = trackingModel.getResults().getPolicy().getDiscAmount() != null ? trackingModel.getResults().getPolicy().getDiscAmount() : 0;
                discCvpAmount = trackingModel.getResults().getPolicy().getPlcDiscexp() != null ? trackingModel.getResults().getPolicy().getDiscExpAmount() : 0;
                discExpAmount = trackingModel.getResults().getPolicy().getDiscExpAmount() != null ? trackingModel.getResults().getPolicy().getDiscExpAmount() : 0;
                disc1 = trackingModel.getResults().getPolicy().getDisc1() != null ? trackingModel.getResults().getPolicy().getDisc1() : 0;
                disc1Amount = trackingModel.getResults().getPolicy().getDisc1Amount() != null ? trackingModel.getResults().getPolicy().getDisc1Amount() : 0;
                disc2 = trackingModel.getResults().getPolicy().getDisc2() != null ? trackingModel.getResults().getPolicy().getDisc2() : 0;
                disc2Amount = trackingModel.getResults().getPolicy().getDisc2Amount() != null ? trackingModel.getResults().getPolicy().getDisc2Amount() : 0;
                disc3 = trackingModel.getResults().getPolicy().getDisc3() != null ? trackingModel.getResults().getPolicy().getDisc3() : 0;
                disc3Amount = trackingModel.getResults().getPolicy().getDisc3Amount() != null ? trackingModel.getResults().getPolicy().getDisc3Amount() : 0;
                ncb = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcb()) ? trackingModel.getResults().getPolicy().getNcb() : null;
                ncbFlag = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcbFlag()) ? trackingModel.getResults().getPolicy().getNcbFlag() : null;

                // monthDesc joins the month count and the localized months word, for example 6
                // gives "6 " followed by that word. It stays null when the month is missing.
                if (trackingModel.getResults().getPolicy().getMonth() != null) {
                    monthDesc = trackingModel.getResults().getPolicy().getMonth() + " " + getResources().getString(R.string.months);
                }
            }

            // The first three amounts are fixed at 0.0. The rest come from the values gathered
            // above, in the same order as declared.
            ResponseProductMOModel.Premium premium = new ResponseProductMOModel.Premium(0.0,
                    0.0,
                    0.0,
                    discPercent,
                    discAmount,
                    discCvpAmount,
                    discExpAmount,
                    disc1,
                    disc1Amount,
                    disc2,
                    disc2Amount,
                    disc3,
                    disc3Amount,
                    netPremium,
                    stampDuty,
                    vat,
                    grossPremium,
                    ncb,
                    ncbFlag,
                    null);

            List<ResponseProductMOModel.Coverage> coverageList = new ArrayList<>();
            // Coverage text defaults to the department-store repair string with dealer Y. Only an
            // explicit plcDealer of N switches both to the garage repair string and N.
            String vehicleDamageText = getResources().getString(R.string.repair_department_store);
            String isDealer = "Y";
            String carSum = "";
            if(trackingModel.getResults().getPolicy() != null){
                // Sum insured is shown as a grouped whole number, for example 500000 becomes
                // 500,000. A blank value gives an empty string.
                carSum = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcSuminsure()) ? numFormatInt.format(Double.parseDouble(trackingModel.getResults().getPolicy().getPlcSuminsure())) : "";

                if(!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcDealer())){
                    if(trackingModel.getResults().getPolicy().getPlcDealer().equals("N")){
                        vehicleDamageText = getResources().getString(R.string.repair_car_garage);
                        isDealer = trackingModel.getResults().getPolicy().getPlcDealer();
                    }
                }
            }
            // Coverage ids 1 and 2 carry the formatted sum insured and the repair text, each with
            // an empty label.
            coverageList.add(new ResponseProductMOModel.Coverage(1, "", carSum));
            coverageList.add(new ResponseProductMOModel.Coverage(2, "", vehicleDamageText));

            // All-null cover, kept when the draft has no cover section.
            ResponseProductMOModel.Cover cover = new ResponseProductMOModel.Cover(null,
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
                    null);

            double excess;
            // Excess comes from plcDeduct and franchise from plcFt, each parsed as a double with
            // blank meaning 0. They are used only when a cover section exists.
            excess = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcDeduct()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcDeduct()) : 0;
            double franchise;
            franchise = !StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcFt()) ? Double.parseDouble(trackingModel.getResults().getPolicy().getPlcFt()) : 0;

            if(trackingModel.getResults().getCover() != null){
                cover = new ResponseProductMOModel.Cover(trackingModel.getResults().getCover().getTpbi1(),
                        trackingModel.getResults().getCover().getTpbi2(),
                        trackingModel.getResults().getCover().getTppd(),
                        trackingModel.getResults().getCover().getTppdDd(),
                        trackingModel.getResults().getCover().getOdDd(),
                        trackingModel.getResults().getCover().getPermD01(),
                        trackingModel.getResults().getCover().getPermPNum(),
                        trackingModel.getResults().getCover().getPermP01(),
                        trackingModel.getResults().getCover().getTempD01(),
                        trackingModel.getResults().getCover().getTempPNum(),
                        trackingModel.getResults().getCover().getTempP01(),
                        trackingModel.getResults().getCover().getCover02(),
                        trackingModel.getResults().getCover().getCover03(),
                        trackingModel.getResults().getCover().getSuminsure(),
                        excess,
                        franchise);
            }

            // Builds the campaign record saved as the selected package, carrying the draft's code,
            // type, dealer flag, premium, coverages, month and short-term flag. 18 and 99 are
            // fixed constructor arguments.
            ResponseProductMOModel.Campaign campaignSelected = new ResponseProductMOModel.Campaign(trackingModel.getResults().getPolicy().getCampaignCode(),
                    "",
                    "",
                    18,
                    99,
                    trackingModel.getResults().getPolicy().getMotype(),
                    isDealer,
                    premium,
                    coverageList,
                    cover,
                    null,
                    trackingModel.getResults().getPolicy().getMonth(),
                    monthDesc,
                    trackingModel.getResults().getPolicy().getIsShortTerm(),
                    null, null);

            Singleton.getInstance();
            Singleton.savePackageSelect(campaignSelected);

            // Same branching as the non-renewal path: an NCB flag triggers the label lookup first.
            if(!StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcbFlag())){
                loadNoClaimBonus();
            }else{
                setData();
            }
        }
    }

    /**
     * Optional step before setData. It fetches the NCB option list for the locale. The first
     * option whose flag equals the draft's ncbFlag has its label stored in Singleton together with
     * the draft's NCB id and flag. setData runs after any successful response, matched or not;
     * HTTP errors and failures end the chain with the dialog.
     */
    private void loadNoClaimBonus() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        // Only the locale is sent; the list is not filtered server-side, so matching happens in
        // the loop below.
        Call<ResponseNoClaimBonusModel> call = service.requestNoClaimBonusCalPremium(localeSend);
        call.enqueue(new Callback<ResponseNoClaimBonusModel>() {
            @Override
            public void onResponse(Call<ResponseNoClaimBonusModel> call, Response<ResponseNoClaimBonusModel> response) {
                if (response.isSuccessful()) {
                    for (int i = 0; i < response.body().getNoClaimBonuses().size(); i++) {
                        // Options with a blank flag are skipped and can never match.
                        if (!StringUtils.isBlank(response.body().getNoClaimBonuses().get(i).getFlag())) {
                            if (trackingModel.getResults().getPolicy() != null && !StringUtils.isBlank(trackingModel.getResults().getPolicy().getNcbFlag())) {
                                if (trackingModel.getResults().getPolicy().getNcbFlag().equals(response.body().getNoClaimBonuses().get(i).getFlag())) {
                                    Singleton.getInstance();
                                    Singleton.setCarNoClaimBonusId(trackingModel.getResults().getPolicy().getNcb());

                                    Singleton.getInstance();
                                    Singleton.setCarNoClaimBonusFlag(trackingModel.getResults().getPolicy().getNcbFlag());

                                    Singleton.getInstance();
                                    Singleton.setCarNoClaimBonusLabel(response.body().getNoClaimBonuses().get(i).getLabel());
                                    // Stops at the first match, so later options with the same
                                    // flag are ignored.
                                    break;
                                }
                            }
                        }
                    }
                    // Runs even when nothing matched, leaving the previous Singleton NCB values in
                    // place.
                    setData();

                } else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseNoClaimBonusModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void destroyActivityLoginFlow(){
        Singleton.getInstance();
        if(!StringUtils.isBlank(Singleton.getLoginFromToPo())){
            LoginActivity.loginActivity.finish();

            Singleton.getInstance();
            if(Singleton.getLoginFromToPo().matches("newFb")){
                SetPhoneActivity.setPhoneActivity.finish();
                PinNewUserActivity.pinNewUserActivity.finish();
                CPinNewUserActivity.cPinNewUserActivity.finish();
                ResultPinActivity.resultPinActivity.finish();
            }
        }
    }

    /**
     * Binds the views. Payment, home, insurer, address, car info and policy document get this
     * activity as click listener.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);

        btnPayment = findViewById(R.id.btn_payment); btnPayment.setOnClickListener(this);
        imgPolicyDocDone = findViewById(R.id.img_policy_doc_done);
        imgHome = findViewById(R.id.img_home); imgHome.setOnClickListener(this);
        txtQuotationNo = findViewById(R.id.txt_app_no);
        txtInsurer = findViewById(R.id.txt_insurer);
        txtLicensePlate = findViewById(R.id.txt_license_plate);
        txtInsureType = findViewById(R.id.txt_insurance_type);
        txtProduct = findViewById(R.id.txt_product);
        txtSumInsure = findViewById(R.id.txt_sum_insure);
        txtStartDateProtection = findViewById(R.id.txt_start_date_protection);
        txtEndDateProtection = findViewById(R.id.txt_end_date_protection);
        txtNetPremium = findViewById(R.id.txt_net_premium);
        txtDuty = findViewById(R.id.txt_duty_stamp);
        txtSumPremium = findViewById(R.id.txt_sum_premium);
        txtVat = findViewById(R.id.txt_vat);
        txtDiscount = findViewById(R.id.txt_discount);
        txtNetPrice = findViewById(R.id.txt_net_price);
        txtNetPremiumVol = findViewById(R.id.txt_net_premium_voluntry);
        txtPrice = findViewById(R.id.txt_price);
        contentProduct = findViewById(R.id.content_product);
        contentSuminsure = findViewById(R.id.content_suminsure);
        contentVolAndComp = findViewById(R.id.content_vol_and_comp);
        contentDiscount = findViewById(R.id.content_discount);
        contentDiscCode = findViewById(R.id.content_disc_code);
        btnInsurer = findViewById(R.id.btn_insurer); btnInsurer.setOnClickListener(this);
        btnAddrInsurer = findViewById(R.id.btn_address_insurer); btnAddrInsurer.setOnClickListener(this);
        btnInfoCar = findViewById(R.id.btn_info_car); btnInfoCar.setOnClickListener(this);
        btnPolicyDoc = findViewById(R.id.btn_policy_doc); btnPolicyDoc.setOnClickListener(this);

        contentCoveragePeriod = findViewById(R.id.content_coverage_period);
        txtCoveragePeriod = findViewById(R.id.txt_coverage_period);
        contentStartCoverageComp = findViewById(R.id.content_start_date_coverage_comp);
        txtStartCoverageComp = findViewById(R.id.txt_start_date_coverage_comp);
        contentEndCoverageComp = findViewById(R.id.content_end_date_coverage_comp);
        txtEndCoverageComp = findViewById(R.id.txt_end_date_coverage_comp);

        dividerPolicyDoc = findViewById(R.id.divider_policy_doc);
        dividerPa = findViewById(R.id.divider_pa);
        btnPa = findViewById(R.id.btn_pa);

        contentTop = findViewById(R.id.content_top);

        contentPurchaseDiscCount = findViewById(R.id.content_purchase_discount);
        txtPurchaseDiscCountTitle = findViewById(R.id.txt_purchase_discount_title);
        txtPurchaseDiscCount = findViewById(R.id.txt_purchase_discount);
        txtPurchaseDiscCountHeader = findViewById(R.id.txt_purchase_discount_header);
    }

    /**
     * Final step: fills the summary from the first purchase order. trackingModel supplies the
     * short-term period, renewal mileage and PA data. The method then sizes the top menu and
     * releases the overlay. Several views are written twice, first with defaults and then with
     * campaign-specific or discount values, so the later write is what shows.
     */
    private void setData() {
        txtQuotationNo.setText(poDao.getOrders().get(0).getAppNo());
        String prefixDesc = StringUtils.isBlank(poDao.getOrders().get(0).getPrefixDesc()) ? "" : poDao.getOrders().get(0).getPrefixDesc();
        String cusName = StringUtils.isBlank(poDao.getOrders().get(0).getCusName()) ? "" : poDao.getOrders().get(0).getCusName();
        String cusSurname = StringUtils.isBlank(poDao.getOrders().get(0).getCusSurname()) ? "" : poDao.getOrders().get(0).getCusSurname();
        // Blank name parts become empty strings before joining. trim only removes spaces at the
        // ends: a blank prefix with name A and surname B gives "A B".
        txtInsurer.setText((prefixDesc + " " + cusName + " " + cusSurname).trim());

        // Plate and province are shown together only when both are non-blank; otherwise a dash is
        // shown.
        if(!StringUtils.isBlank(poDao.getOrders().get(0).getCarLicense()) && !StringUtils.isBlank(poDao.getOrders().get(0).getCarProvince())){
            txtLicensePlate.setText(poDao.getOrders().get(0).getCarLicense().trim() + " " + poDao.getOrders().get(0).getCarProvince().trim());
        }else{
            txtLicensePlate.setText("-");
        }

        // The productDesc chosen here is the value checkStatusPayment later passes to the payment
        // screen.
        if(poDao.getOrders().get(0).getCampaignCode().matches("MOC")){
            txtInsureType.setText(poDao.getOrders().get(0).getCampaignDesc());
            productDesc = poDao.getOrders().get(0).getCampaignDesc();
            // This visibility does not last: the discountFlag block further down sets
            // contentDiscount again.
            contentDiscount.setVisibility(View.GONE);
        }else{
            txtInsureType.setText(poDao.getOrders().get(0).getProductDesc());
            productDesc = poDao.getOrders().get(0).getProductDesc();
            contentDiscount.setVisibility(View.VISIBLE);
        }

        //voluntary with compulsory
        if(!StringUtils.isBlank(poDao.getOrders().get(0).getPlcParrd()) && poDao.getOrders().get(0).getPlcParrd().equals("Y") && !poDao.getOrders().get(0).getCampaignCode().matches("MOC")){
            // Non-MOC orders with plcParrd Y show the product description followed by " + " and
            // the txt_comp label.
            txtInsureType.setText(poDao.getOrders().get(0).getProductDesc() + " + " + getResources().getString(R.string.txt_comp));
            productDesc = poDao.getOrders().get(0).getProductDesc();
        }

        //product and sum insure
        if(!poDao.getOrders().get(0).getCampaignCode().matches("MOC")){
            // Sum insured text is the server string plus the baht label, shown only for non-MOC
            // orders.
            txtSumInsure.setText(poDao.getOrders().get(0).getPlcSuminsure() + " " + getResources().getString(R.string.txt_baht));

            contentProduct.setVisibility(View.VISIBLE);
            contentSuminsure.setVisibility(View.VISIBLE);
            txtProduct.setText(poDao.getOrders().get(0).getCampaignDesc());
        }else{
            contentProduct.setVisibility(View.GONE);
            contentSuminsure.setVisibility(View.GONE);
        }

        String arrStartDateProtection[];
        // Dates arrive as slash-separated strings whose third part is the year. MOC uses the com
        // start date and other campaigns the plc start date.
        if(poDao.getOrders().get(0).getCampaignCode().equals("MOC")){
            arrStartDateProtection = poDao.getOrders().get(0).getComEffectiveDate().split("/");
        }else{
            arrStartDateProtection = poDao.getOrders().get(0).getPlcEffectiveDate().split("/");
        }
        // For TH the year part is parsed as an int and increased by 543 before display. Other
        // locales rejoin the three parts unchanged. A non-numeric year throws
        // NumberFormatException.
        if(localeSend.equals("TH")){
            txtStartDateProtection.setText(arrStartDateProtection[0] + "/" + arrStartDateProtection[1] + "/" + String.valueOf(Integer.parseInt(arrStartDateProtection[2]) + 543));
        }else{
            txtStartDateProtection.setText(arrStartDateProtection[0] + "/" + arrStartDateProtection[1] + "/" + arrStartDateProtection[2]);
        }

        String arrEndDateProtection[];
        if(poDao.getOrders().get(0).getCampaignCode().equals("MOC")){
            arrEndDateProtection = poDao.getOrders().get(0).getComExpiryDate().split("/");
        }else{
            arrEndDateProtection = poDao.getOrders().get(0).getPlcExpiryDate().split("/");
        }
        // End date follows the same MOC/plc choice and the same TH year shift as the start date.
        if(localeSend.equals("TH")){
            txtEndDateProtection.setText(arrEndDateProtection[0] + "/" + arrEndDateProtection[1] + "/" + String.valueOf(Integer.parseInt(arrEndDateProtection[2]) + 543));
        }else{
            txtEndDateProtection.setText(arrEndDateProtection[0] + "/" + arrEndDateProtection[1] + "/" + arrEndDateProtection[2]);
        }

        //premium
        txtNetPremium.setText(poDao.getOrders().get(0).getPlcPreNet() + " " + getResources().getString(R.string.txt_baht));
        // The plc figures set here are defaults; the MOC branch below overwrites net, duty, gross
        // and VAT with the com figures.
        txtDuty.setText(poDao.getOrders().get(0).getPlcPreStm() + " " + getResources().getString(R.string.txt_baht));
        txtSumPremium.setText(poDao.getOrders().get(0).getPlcPreGrs() + " " + getResources().getString(R.string.txt_baht));
        txtVat.setText(poDao.getOrders().get(0).getPlcPreTax() + " " + getResources().getString(R.string.txt_baht));
        txtDiscount.setText(poDao.getOrders().get(0).getPlcDiscAmount() + " " + getResources().getString(R.string.txt_baht));

        // MOC uses com gross as both net price and price. Other campaigns use plc gross for net
        // price and totalPremium for price, and show the vol-and-comp row only when plcParrd is Y.
        if(poDao.getOrders().get(0).getCampaignCode().matches("MOC")){

            contentVolAndComp.setVisibility(View.GONE);
            txtNetPremium.setText(poDao.getOrders().get(0).getComPreNet() + " " + getResources().getString(R.string.txt_baht));
            txtDuty.setText(poDao.getOrders().get(0).getComPreStm() + " " + getResources().getString(R.string.txt_baht));
            txtSumPremium.setText(poDao.getOrders().get(0).getComPreGrs() + " " + getResources().getString(R.string.txt_baht));
            txtVat.setText(poDao.getOrders().get(0).getComPreTax() + " " + getResources().getString(R.string.txt_baht));

            //price
            txtNetPrice.setText(poDao.getOrders().get(0).getComPreGrs() + " " + getResources().getString(R.string.txt_baht));
            txtPrice.setText(poDao.getOrders().get(0).getComPreGrs() + " " + getResources().getString(R.string.txt_baht));

        }else{
            contentVolAndComp.setVisibility(View.GONE);
            if(!StringUtils.isBlank(poDao.getOrders().get(0).getPlcParrd()) && poDao.getOrders().get(0).getPlcParrd().equals("Y")){
                contentVolAndComp.setVisibility(View.VISIBLE);
            }

            //price
            txtNetPrice.setText(poDao.getOrders().get(0).getPlcPreGrs() + " " + getResources().getString(R.string.txt_baht));
            txtPrice.setText(poDao.getOrders().get(0).getTotalPremium() + " " + getResources().getString(R.string.txt_baht));

        }

        // Set for every campaign, though its row stays hidden for MOC.
        txtNetPremiumVol.setText(poDao.getOrders().get(0).getComPreGrs() + " " + getResources().getString(R.string.txt_baht));

        //discount code
        contentDiscCode.setVisibility(View.GONE);
        contentDiscount.setVisibility(View.GONE);
        // discountFlag Y is the only way the discount rows end up visible, whatever the campaign
        // branch above chose.
        if(!StringUtils.isBlank(poDao.getOrders().get(0).getDiscountFlag()) && poDao.getOrders().get(0).getDiscountFlag().equals("Y")){
            contentDiscCode.setVisibility(View.VISIBLE);
            contentDiscount.setVisibility(View.VISIBLE);
        }


        //purchase discount
        contentPurchaseDiscCount.setVisibility(View.GONE);
        txtPurchaseDiscCountTitle.setVisibility(View.GONE);
        txtPurchaseDiscCountHeader.setVisibility(View.GONE);
        txtPurchaseDiscCount.setVisibility(View.GONE);
        // A null or non-positive purchase discount keeps all four purchase-discount views hidden.
        if(poDao.getOrders().get(0).getPurchaseDiscount() != null && poDao.getOrders().get(0).getPurchaseDiscount() > 0){
            contentPurchaseDiscCount.setVisibility(View.VISIBLE);
            txtPurchaseDiscCountTitle.setVisibility(View.VISIBLE);
            txtPurchaseDiscCountHeader.setVisibility(View.VISIBLE);
            txtPurchaseDiscCount.setVisibility(View.VISIBLE);

            txtPurchaseDiscCountHeader.setText(getResources().getString(R.string.recieve_more_disc) + " " + numFormatInt.format(poDao.getOrders().get(0).getPurchaseDiscount()));
            // The after-discount figure is plc gross minus the discount. For example, "18,500.00"
            // minus 500 shows 18,000.00 baht; commas are stripped before parsing.
            txtPurchaseDiscCount.setText(numFormat.format(Double.parseDouble(poDao.getOrders().get(0).getPlcPreGrs().replace(",", "")) - poDao.getOrders().get(0).getPurchaseDiscount()) + " " + getResources().getString(R.string.txt_baht));

            // The original gross is struck through. Net price and price switch to plcPreGrsPaid,
            // the same value checkStatusPayment sends as the amount.
            txtSumPremium.setPaintFlags(txtSumPremium.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            txtNetPrice.setText(numFormat.format(Double.parseDouble(poDao.getOrders().get(0).getPlcPreGrsPaid().replace(",", ""))) + " " + getResources().getString(R.string.txt_baht));
            txtPrice.setText(numFormat.format(Double.parseDouble(poDao.getOrders().get(0).getPlcPreGrsPaid().replace(",", ""))) + " " + getResources().getString(R.string.txt_baht));

        }

        //coverage period
        if(trackingModel.getResults().getPolicy().getIsShortTerm()){
            // Short-term policies show the month count. When plcParrd is Y they also show the com
            // start and end dates, formatted by PatternInput for the locale. The period row is
            // hidden for other policies.
            contentCoveragePeriod.setVisibility(View.VISIBLE);
            if(trackingModel.getResults().getPolicy().getMonth() != null){
                txtCoveragePeriod.setText(trackingModel.getResults().getPolicy().getMonth() + " " + getResources().getString(R.string.months));
            }

            //start end date comp
            if(!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPlcParrd()) && trackingModel.getResults().getPolicy().getPlcParrd().equals("Y")){
                contentStartCoverageComp.setVisibility(View.VISIBLE);
                if(!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComEffFDate())){
                    txtStartCoverageComp.setText(PatternInput.changeFormatDateShow(trackingModel.getResults().getPolicy().getComEffFDate(), localeSend));
                }

                contentEndCoverageComp.setVisibility(View.VISIBLE);
                if(!StringUtils.isBlank(trackingModel.getResults().getPolicy().getComEffTDate())){
                    txtEndCoverageComp.setText(PatternInput.changeFormatDateShow(trackingModel.getResults().getPolicy().getComEffTDate(), localeSend));
                }
            }

        }else{
            contentCoveragePeriod.setVisibility(View.GONE);
        }

        // Renewal: the policy-doc and PA buttons and their dividers are hidden first. Each pair is
        // shown again only on its own condition, positive mileage or a non-blank paCnam.
        if(!StringUtils.isBlank(poDao.getOrders().get(0).getRenStatus()) && poDao.getOrders().get(0).getRenStatus().equals("R")){

            dividerPolicyDoc.setVisibility(View.GONE);
            btnPolicyDoc.setVisibility(View.GONE);
            dividerPa.setVisibility(View.GONE);
            btnPa.setVisibility(View.GONE);

            // Mileage is parsed as a double, so "0" or "0.0" keeps the button hidden. This is the
            // only place isShowRenewCarMile becomes true.
            if(!StringUtils.isBlank(trackingModel.getResults().getCar().getCarMile()) && Double.parseDouble(trackingModel.getResults().getCar().getCarMile()) > 0){
                isShowRenewCarMile = true;
                dividerPolicyDoc.setVisibility(View.VISIBLE);
                btnPolicyDoc.setVisibility(View.VISIBLE);
            }

            if(!StringUtils.isBlank(trackingModel.getResults().getPolicy().getPaCnam())){
                dividerPa.setVisibility(View.VISIBLE);
                btnPa.setVisibility(View.VISIBLE);
            }

        }

        // Must run after all button visibility is final, since the button width is derived from
        // it.
        setWidthMenuTop();

        // Normal end of the loading chain: the overlay and touch block raised in loadData are
        // lifted here.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Sizes the top menu buttons from how many are visible. Insurer, address and car info always
     * count, and policy doc and PA add one each.
     */
    private void setWidthMenuTop(){
        int numberOfMenu;
        if(btnPolicyDoc.getVisibility() == View.VISIBLE){
            numberOfMenu = 4;
        }else {
            numberOfMenu = 3;
        }

        if(btnPa.getVisibility() == View.VISIBLE) {
            ++numberOfMenu;
        }

        int marginSize;
        // With five buttons each gets a fixed 130 dp converted to pixels, for example 390 px at
        // density 3.
        if(numberOfMenu > 4){
            marginSize = 130;
            marginSize = Math.round(marginSize * getResources().getDisplayMetrics().density);
        }else{
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Otherwise the screen width minus one dp per gap is split evenly. At 1080 px wide,
            // density 3 and four buttons, marginWidth is 9 and each width is (1080 - 9) / 4 = 267
            // px by integer division.
            int marginWidth = Math.round((numberOfMenu-1) * getResources().getDisplayMetrics().density);

            marginSize = (width - marginWidth) / numberOfMenu;
        }

        // The casts require each button's parent to be a LinearLayout. Hidden buttons get the
        // width too, so they fit if shown later.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) btnInsurer.getLayoutParams();
        params.width = marginSize;
        btnInsurer.setLayoutParams(params);

        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) btnAddrInsurer.getLayoutParams();
        params1.width = marginSize;
        btnAddrInsurer.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) btnInfoCar.getLayoutParams();
        params2.width = marginSize;
        btnInfoCar.setLayoutParams(params2);

        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) btnPa.getLayoutParams();
        params3.width = marginSize;
        btnPa.setLayoutParams(params3);

        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) btnPolicyDoc.getLayoutParams();
        params4.width = marginSize;
        btnPolicyDoc.setLayoutParams(params4);

        // The menu row is revealed only after the widths are set.
        contentTop.setVisibility(View.VISIBLE);
    }

    /**
     * First step, started from initInstance. It requests the purchase order, keeps it in poDao and
     * Singleton, then calls loadDataFromTracking. A null or empty order list lifts the overlay and
     * stops without a dialog.
     */
    private void loadData() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponsePurchaseOrderModel> call = service.requestPurchaseOrder(Authorization, localeSend, quotationNo);
        call.enqueue(new Callback<ResponsePurchaseOrderModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderModel> call, Response<ResponsePurchaseOrderModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getOrders() != null && response.body().getOrders().size() > 0){

                        // Only the orders list is kept. poDao must hold it before any later step
                        // calls getOrders().get(0).
                        poDao = new ResponsePurchaseOrderModel(response.body().getOrders());

                        Singleton.getInstance();
                        // The first order is also shared through Singleton for screens opened from
                        // here.
                        Singleton.savePurchaseOrderModel(response.body().getOrders().get(0));

                        String json = new Gson().toJson(response.body());
                        Log.e("poJson", json);
                        loadDataFromTracking();

                    }else{
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                }else{
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);

        // The action bar's own title is blanked; the visible title is the custom toolbarTitle text
        // set below.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbarTitle.setText(getResources().getString(R.string.toolbar_po_motor));

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The up arrow only finishes this screen, which triggers the Singleton cleanup in
                // onDestroy unless backToQuotation is set.
                finish();
            }
        });
    }

    private void initLanguage() {
        // Loads the default preferences and keeps an editor that checkDateForPin uses. A missing
        // token gives an empty string, which checkGuest then replaces with the guest token.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only th and en are mapped. Any other stored value leaves localeSend unset.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    //transaction fail
    private void openTransactionFailDialog(String msg){
        // Shows TransactionFailDialog with the message under the resultDesc key; each call adds a
        // new dialog tagged TransactionFailDialog.
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle arg = new Bundle();
        arg.putString("resultDesc", msg);
        transactionFailDialog.setArguments(arg);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // The four info buttons open QuotationInfoActivity with a localized page title and from
        // PO; the payment button only starts the status check.
        if(v == btnPayment){
            checkStatusPayment();
        }else if(v == btnInsurer){
            Intent back = new Intent(PurchaseOrderActivity.this, QuotationInfoActivity.class);
            back.putExtra("page", getResources().getString(R.string.txt_insurer));
            back.putExtra("from", "PO");
            startActivity(back);
        }else if(v == btnAddrInsurer){
            Intent back = new Intent(PurchaseOrderActivity.this, QuotationInfoActivity.class);
            back.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            back.putExtra("from", "PO");
            startActivity(back);
        }else if(v == btnInfoCar){
            Intent back = new Intent(PurchaseOrderActivity.this, QuotationInfoActivity.class);
            back.putExtra("page", getResources().getString(R.string.txt_info_car));
            back.putExtra("from", "PO");
            startActivity(back);
        }else if(v == btnPolicyDoc){
            Intent back = new Intent(PurchaseOrderActivity.this, QuotationInfoActivity.class);
            back.putExtra("page", getResources().getString(R.string.txt_policy_doc));
            back.putExtra("from", "PO");
            startActivity(back);
        }else if(v == imgHome){
            Intent intentHome = new Intent(this, MainActivity.class);
            // NEW_TASK with CLEAR_TASK finishes every activity in the task. This screen's
            // onDestroy then clears the Singleton state unless backToQuotation is set.
            intentHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intentHome);
        }else if(v == btnPa){
            Intent intentPa = new Intent(this, RenewQuotationInfoPaActivity.class);
            intentPa.putExtra("from", "PO");
            startActivity(intentPa);
        }
    }

    /**
     * Asks the server whether the quotation is already paid. Status Y jumps to ResultPinActivity
     * as a successful payment and finishes this screen. Otherwise it works out the amount and
     * opens PaymentChannelActivity directly, or PinActivity when the user has a token but no
     * date_for_pin entry for today.
     */
    private void checkStatusPayment() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseStatusPaymentModel> call = service.requestStatusPayment(Authorization, quotationNo);
        call.enqueue(new Callback<ResponseStatusPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseStatusPaymentModel> call, Response<ResponseStatusPaymentModel> response) {

                if(response.isSuccessful()){
                    // Only the exact status Y counts as paid.
                    if(response.body().getStatus().matches("Y")){
                        Intent go = new Intent(PurchaseOrderActivity.this, ResultPinActivity.class);
                        // CLEAR_TOP closes the activities above an existing ResultPinActivity in
                        // the task instead of stacking a second one.
                        go.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        go.putExtra("quotationNo", quotationNo);
                        go.putExtra("appNo", response.body().getAppNo());
                        go.putExtra("from", "payment");
                        go.putExtra("status", "success");
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        startActivity(go);
                        finish();
                    }else{

                        // Amount is com gross for MOC and totalPremium otherwise. When a positive
                        // purchase discount exists it becomes plcPreGrsPaid without commas,
                        // matching the price shown by setData.
                        if(poDao.getOrders().get(0).getCampaignCode().equals("MOC")){
                            amount = poDao.getOrders().get(0).getComPreGrs();
                        }else{
                            amount = poDao.getOrders().get(0).getTotalPremium();
                            if(poDao.getOrders().get(0).getPurchaseDiscount() != null && poDao.getOrders().get(0).getPurchaseDiscount() > 0){
                                amount = poDao.getOrders().get(0).getPlcPreGrsPaid().replace(",", "");
                            }
                        }

                        // The PIN screen is skipped when a date_for_pin entry exists or there is
                        // no stored access token. checkDateForPin has already removed any entry
                        // written on an earlier day.
                        if(!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.date_for_pin), "")) || StringUtils.isBlank(sharedPreferences.getString(getString(R.string.access_token), ""))){
                            Intent checkPin = new Intent(PurchaseOrderActivity.this, PaymentChannelActivity.class);
                            // The payment screen receives the order identifiers, descriptions,
                            // email and amount as extras rather than through Singleton.
                            checkPin.putExtra("quotationNo", poDao.getOrders().get(0).getQuotationNo());
                            checkPin.putExtra("orderNo", poDao.getOrders().get(0).getAppNo());
                            checkPin.putExtra("campaignCode", poDao.getOrders().get(0).getCampaignCode());
                            checkPin.putExtra("campaignDesc", poDao.getOrders().get(0).getCampaignDesc());
                            checkPin.putExtra("productDesc", productDesc);
                            checkPin.putExtra("cusEmail", poDao.getOrders().get(0).getCusEmail());
                            checkPin.putExtra("amount", amount);
                            startActivity(checkPin);
                        }else{
                            Singleton.getInstance();
                            // PinActivity receives only menuClick, so the whole purchase order
                            // travels through Singleton instead.
                            Singleton.saveResponsePurchaseOrderModel(poDao);
                            Intent checkPin = new Intent(PurchaseOrderActivity.this, PinActivity.class);
                            checkPin.putExtra("menuClick", "paymentChannel");
                            startActivity(checkPin);
                        }
                        // The overlay is lifted here because this screen stays in the back stack
                        // on both branches.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseStatusPaymentModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Unless backToQuotation was true at destruction, wipes every quotation object the loading
     * chain saved in Singleton, plus the NCB values, the package selection and the premium
     * request. The three statics are then reset, so a later instance starts with default values.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(!backToQuotation){
            Singleton.getInstance();
            Singleton.clearQuotationCustomerModel();

            Singleton.getInstance();
            Singleton.clearQuotationAddrList();

            Singleton.getInstance();
            Singleton.clearQuotationCarModel();

            Singleton.getInstance();
            Singleton.clearQuotationDriverModel();

            Singleton.getInstance();
            Singleton.clearQuotationDocPolicyList();

            Singleton.getInstance();
            Singleton.clearQuotationDocPolicyDelList();

            Singleton.getInstance();
            Singleton.clearCarTypeIdComp();

            Singleton.getInstance();
            Singleton.clearQuotationPolicyModel();

            Singleton.getInstance();
            Singleton.clearCarNoClaimBonusId();

            Singleton.getInstance();
            Singleton.clearCarNoClaimBonusFlag();

            Singleton.getInstance();
            Singleton.clearCarNoClaimBonusLabel();

            Singleton.getInstance();
            Singleton.clearResponseProductCalPremiumModel();

            Singleton.getInstance();
            Singleton.clearPackageSelect();

            Singleton.getInstance();
            Singleton.clearRequestCalPremiumModel();
        }

        // Reset after the check, so the flag affects only this destroy.
        backToQuotation = false;
        purchaseOrderActivity = null;
        isShowRenewCarMile = false;
    }

    /**
     * Logs a screen view on every resume, including returns from the detail, PIN and payment
     * screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle params = new Bundle();
        // The screen name and class are fixed strings, so every resume reports the same pair.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Summary purchase order Motor");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PurchaseOrderActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

}
