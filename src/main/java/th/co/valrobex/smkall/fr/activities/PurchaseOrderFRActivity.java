/*
 * Loads one insurance purchase order by quotation number, rebuilds the matching quotation, premium
 * request and package selection in the shared SingletonFR and Singleton stores, and shows a
 * read-only summary with a payment or close button. Data arrives through a chain of Retrofit
 * callbacks: loadDataPo, then getDataTrackingFr, then either setData directly for a renewal or
 * loadTrackingDocAttachFr, loadSinglePackage and finally setData. Each step shows the progress
 * overlay and blocks touches. Every error path and the end of setData undo this. The payment
 * button checks the payment status and opens the result, PIN or payment-channel screen. onDestroy
 * clears the shared quotation state unless backToQuotation was set.
 */
package th.co.valrobex.smkall.fr.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.ResponsePurchaseOrderFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;

/**
 * One click listener serves every clickable view registered in initFindViewById, and onClick tells
 * them apart by reference.
 */
public class PurchaseOrderFRActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Points at the running instance from onCreate until onDestroy sets it back to null, so any
     * reader must expect null once the screen is gone.
     */
    public static Activity purchaseOrderFRActivity ;
    private SharedPreferences sharedPreferences;
    private String langSelected ;
    /**
     * Read from the default shared preferences. An empty value marks a guest, and checkGuest then
     * swaps Authorization for the guest token.
     */
    private String accessToken ;
    /**
     * Becomes "TH" or "EN" from langSelected and stays null for any other stored language. It is
     * passed to the order, draft and premium requests and decides the year format in setData.
     */
    private String localeSend;
    /**
     * Comes from the "quotationNo" intent extra. It selects the order to load and the payment
     * status to check; the later draft request uses the number returned in the order instead.
     */
    private String quotationNo;

    private SharedPreferences.Editor editor;
    /**
     * Built as "bearer " plus the token in initLanguage, and replaced in checkGuest for guests, so
     * those two calls must keep that order.
     */
    private String Authorization ;
    /**
     * Re-created from the Retrofit instance before each request rather than once.
     */
    private Interface service;

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private ImageView imgUpBtn;
    private ImageView imgHome;
    private RelativeLayout btnInsurer;
    private RelativeLayout btnAddr;
    private RelativeLayout btnProperty;
    private RelativeLayout btnDoc;

    private TextView txtTitle ;
    private TextView txtOrderNo;
    private TextView txtInsurer;
    private TextView txtProduct;
    private TextView txtPackage;
    private TextView txtSumInsure;
    private TextView txtSuminsureBuilding;
    private TextView txtSuminsureFurniture;
    private LinearLayout contentBuilding;
    private LinearLayout contentFurniture;
    private TextView txtResidence;
    private TextView txtBuilding;
    private TextView txtOwnerType;
    private TextView txtCoverage;
    private TextView txtArea;
    private TextView txtFloor;
    private TextView txtFloorTitle;
    private TextView txtStartDateCoverage;
    private TextView txtEndDateCoverage;
    private TextView txtPrice;

    private Button btnPayment;
    private Button btnClose;

    private ImageView imgInsurerDone;
    private ImageView imgAddrDone;
    private ImageView imgPropertyDone;
    private ImageView imgPolicyDocDone;

    /**
     * Comes from the "paymentIsClose" intent extra. "Y" or "H" replaces the payment button with
     * the close button; null or any other value leaves the payment button showing.
     */
    private String paymentIsClose;

    private View dividerDoc ;

    /**
     * Uses grouping with two decimals and the default locale's symbols, so 2345.5 becomes
     * "2,345.50". numFormatInt drops the fraction, so 1234.6 becomes "1,235".
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    /**
     * Set only by loadDataPo's successful response. setData and checkStatusPayment dereference it,
     * so they must not run before that response arrives.
     */
    private ResponsePurchaseOrderFRModel.Orders purchaseOrderFRModel ;

    /**
     * Set to true in setLayoutShow when the saved package selection has renewal status "R".
     */
    private boolean isRenew = false ;
    /**
     * Static flag read once in onDestroy. When true, the shared quotation data survives this
     * screen closing. onDestroy resets it to false every time, so it has to be set again before
     * each destroy that should keep the data.
     */
    public static boolean backToQuotation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static reference is set before initInstance starts any request, so it is available
        // while the callbacks run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_fr);
        purchaseOrderFRActivity = PurchaseOrderFRActivity.this;
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // translucent status is off, which is why those flags are cleared and added around the
        // colour call.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }

    ///////////////////////////// INIT VALUE /////////////////////////////

    private void initInstance() {
        // The order matters. Extras and views come first, because initBtnClose needs both.
        // initLanguage must precede checkLocaleSelected and checkGuest, which read langSelected
        // and accessToken. loadDataPo runs last because it sends Authorization, localeSend and
        // quotationNo.
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        checkGuest();
        initBtnClose();
        // Starts the asynchronous loading chain; the screen stays blocked until setData or an
        // error path clears the overlay.
        loadDataPo();
    }

    /**
     * Runs in getDataTrackingFr right after the package selection is saved. For a renewal ("R") it
     * hides the document button and its divider, so a renewal shows no policy-document entry.
     */
    private void setLayoutShow() {
        SingletonFR.getInstance();
        if (SingletonFR.getPackageSelect() != null) {
            SingletonFR.getInstance();
            if (!StringUtils.isBlank(SingletonFR.getPackageSelect().getRenStatus()) && SingletonFR.getPackageSelect().getRenStatus().equals("R")) {
                isRenew = true ;
                dividerDoc.setVisibility(View.GONE);
                btnDoc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only acts when initLanguage found no stored token. It then builds Authorization from the
     * guest token held in Singleton's guest customer model, replacing the "bearer " value built
     * from the empty string.
     */
    private void checkGuest() {
        if (StringUtils.isBlank(accessToken)) {
            Singleton.getInstance();
            Authorization = "bearer " + Singleton.getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
        }
    }

    /**
     * In the "H" case the close button gets the btn_close text. onClick compares against that text
     * to decide between finishing this screen and going back to MainActivity. In the "Y" case the
     * button keeps its layout text.
     */
    private void initBtnClose() {
        if (!StringUtils.isBlank(paymentIsClose)) {
            if (paymentIsClose.equals("Y")) {
                btnPayment.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);
            } else if (paymentIsClose.equals("H")) {
                btnClose.setText(getResources().getString(R.string.btn_close));
                btnPayment.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * First request of the chain. On success it keeps the order and passes the quotation number
     * from the order body, not the intent extra, to getDataTrackingFr. A successful response with
     * a null body stops the chain at this point.
     */
    private void loadDataPo() {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE stops the window from taking any touch while requests run. It is
        // cleared only on an error path or at the end of setData.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the authorization, content type, locale and quotation number; localeSend may be
        // null here if the stored language was neither "th" nor "en".
        Call<ResponsePurchaseOrderFRModel> call = service.requestPurchaseOrderFR(Authorization, Constants.getContentType(), localeSend, quotationNo);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponsePurchaseOrderFRModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderFRModel> call, Response<ResponsePurchaseOrderFRModel> response) {
                if (response.isSuccessful()) {
                    Log.e("orderFr", new Gson().toJson(response.body()));

                    if (response.body() != null) {
                        purchaseOrderFRModel = response.body().getOrders();
                        getDataTrackingFr(response.body().getOrders().getQuotationNo());
                    }
                } else {
                    // The third argument to getStringTransactionError is 1 on every HTTP-error
                    // path in this class, 2 on every failure path and 0 where the server's own
                    // result code and description are passed.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderFRModel> call, Throwable t) {
                // Reached for network or conversion errors; the throwable's message goes into the
                // dialog text.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Loads the saved draft for the quotation and turns its policy into the shared models that the
     * rest of the chain and setData read. A renewal ends the chain here with setData; any other
     * status goes on to load the document attachments.
     */
    private void getDataTrackingFr(String quotationNo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<RequestQuotationSaveFRModel> call = service.requestQuotationFRDraft(Authorization, Constants.getContentType(), localeSend, quotationNo);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<RequestQuotationSaveFRModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveFRModel> call, Response<RequestQuotationSaveFRModel> response) {
                if (response.isSuccessful()) {
                    Log.e("trackingFr", new Gson().toJson(response.body()));
                    // The flag is "1" when the building floor is null or 0 and "2" otherwise; for
                    // example, building floor 5 gives "2".
                    String floor = "1";
                    if (response.body().getPolicy().getBuildingFloor() != null && response.body().getPolicy().getBuildingFloor() != 0) {
                        floor = "2";
                    }
                    // A zero area is treated like a missing one, so the premium request carries
                    // null instead of 0. For example, total 0, width 10 and length 20 become null,
                    // 10.0 and 20.0, and setData then shows the width-by-length text.
                    Double longArea = null;
                    Double wideArea = null;
                    Double totalArea = null;
                    if (response.body().getPolicy().getTotalArea() != null && response.body().getPolicy().getTotalArea() != 0) {
                        totalArea = response.body().getPolicy().getTotalArea();
                    }
                    if (response.body().getPolicy().getWideArea() != null && response.body().getPolicy().getWideArea() != 0) {
                        wideArea = response.body().getPolicy().getWideArea();
                    }
                    if (response.body().getPolicy().getLongArea() != null && response.body().getPolicy().getLongArea() != 0) {
                        longArea = response.body().getPolicy().getLongArea();
                    }
                    // Collects the policy fields into the premium request, with "MOBILE" as a
                    // fixed value. loadSinglePackage sends this object unchanged, and setData
                    // reads its sums insured, areas and floors.
                    RequestCalPremiumFRModel requestCalPremiumFRModel = new RequestCalPremiumFRModel(response.body().getPolicy().getHousingType(), response.body().getPolicy().getHousingTypeDesc(), response.body().getPolicy().getClassBuild(), response.body().getPolicy().getClassBuildDesc(),
                            response.body().getPolicy().getPeriod(), response.body().getPolicy().getEffectiveDate(), response.body().getPolicy().getOwnerType(), wideArea, longArea, totalArea, response.body().getPolicy().getStoreyNo(), response.body().getPolicy().getBuildingFloor(), floor, "MOBILE",
                            response.body().getPolicy().getSuminsure(), response.body().getPolicy().getBuildingInsure(),
                            response.body().getPolicy().getFurnitureInsure(), response.body().getPolicy().getCampaignCode(),
                            response.body().getPolicy().getPlanPremiumCode(), response.body().getPolicy().getPlanPremiumSeq());

                    // Each save puts the draft into SingletonFR, where later steps and onDestroy's
                    // clearing find it.
                    SingletonFR.getInstance().saveRequestCalPremiumFRModel(requestCalPremiumFRModel);
                    SingletonFR.getInstance().saveRequestQuotationPolicyModel(response.body().getPolicy());
                    SingletonFR.getInstance().saveRequestQuotationAddrList(response.body().getAddress());
                    SingletonFR.getInstance().saveRequestQuotationCustomerModel(response.body().getCustomer());
                    SingletonFR.getInstance().saveRequestQuotationBenefitModel(response.body().getBenefit());
                    // Marks the customer just stored with type "1" by changing the saved object in
                    // place.
                    SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusType("1");

                    // Sum of building and furniture cover, with a null part counted as 0; for
                    // example, building 1,000,000 and furniture null give 1000000.0.
                    double totalInsure = 0;
                    if (response.body().getPolicy().getBuildingInsure() != null) {
                        totalInsure = response.body().getPolicy().getBuildingInsure();
                    }
                    if (response.body().getPolicy().getFurnitureInsure() != null) {
                        totalInsure += response.body().getPolicy().getFurnitureInsure();
                    }
                    // A blank renewal status falls back to "N", and blank old-policy or agent
                    // values become null instead of empty strings.
                    String renStatus = "N";
                    String oldPolicy = null;
                    String agentCode = null;

                    if (!StringUtils.isBlank(response.body().getPolicy().getRenStatus())) {
                        renStatus = response.body().getPolicy().getRenStatus();
                    }

                    if (!StringUtils.isBlank(response.body().getPolicy().getOldPolicy())) {
                        oldPolicy = response.body().getPolicy().getOldPolicy();
                    }

                    if (!StringUtils.isBlank(response.body().getPolicy().getAgentCode())) {
                        agentCode = response.body().getPolicy().getAgentCode();
                    }

                    // Stays null unless the policy is a renewal; for other statuses the premium is
                    // filled in later from loadSinglePackage's first package.
                    ResponseCalPremiumFRModel.Premium premium = null;

                    // A renewal carries its premium in the policy itself
                    if (renStatus.equals("R")) {
                        premium = new ResponseCalPremiumFRModel.Premium(response.body().getPolicy().getPrePre(),
                                response.body().getPolicy().getPreNet(),
                                response.body().getPolicy().getPreStm(),
                                response.body().getPolicy().getPreTax(),
                                response.body().getPolicy().getPreGrs(),
                                response.body().getPolicy().getDisc1(),
                                response.body().getPolicy().getDisc1Amount(),
                                response.body().getPolicy().getDisc2(),
                                response.body().getPolicy().getDisc2Amount(),
                                response.body().getPolicy().getDisc3(),
                                response.body().getPolicy().getDisc3Amount(),
                                response.body().getPolicy().getHongUnit(),
                                response.body().getPolicy().getClassBuild(),
                                response.body().getPolicy().getWall(),
                                response.body().getPolicy().getPillar(),
                                response.body().getPolicy().getBeam(),
                                response.body().getPolicy().getFloor(),
                                response.body().getPolicy().getWallDes(),
                                response.body().getPolicy().getUpperfloorDes(),
                                response.body().getPolicy().getRoofbeamDes(),
                                response.body().getPolicy().getRoofDes(),
                                response.body().getPolicy().getOccupCode(),
                                response.body().getPolicy().getOwriskCode(),
                                response.body().getPolicy().getExtExposure(),
                                response.body().getPolicy().getDangerCod(),
                                response.body().getPolicy().getIrFlag(),
                                response.body().getPolicy().getInsureAmt(),
                                response.body().getPolicy().getPremRate(),
                                response.body().getPolicy().getHighbuildRate(),
                                response.body().getPolicy().getSurchargeRate(),
                                response.body().getPolicy().getTotalRate(),
                                response.body().getPolicy().getPremAmt(),
                                response.body().getPolicy().getInsNatureAmt(),
                                response.body().getPolicy().getPremNatureAmt(),
                                response.body().getPolicy().getFediscRate(),
                                response.body().getPolicy().getFediscAmt(),
                                response.body().getPolicy().getDiscLongtermRate(),
                                response.body().getPolicy().getDiscLongtermAmt(),
                                response.body().getPolicy().getDiscOutRate(),
                                response.body().getPolicy().getDiscOutAmt(),
                                response.body().getPolicy().getAddriskRate(),
                                response.body().getPolicy().getAddrisk1InsAmt(),
                                response.body().getPolicy().getAddriskCode1(),
                                response.body().getPolicy().getAddrisk1Rate(),
                                response.body().getPolicy().getAddrisk1Premamt(),
                                response.body().getPolicy().getAddriskCode2(),
                                response.body().getPolicy().getAddrisk2InsAmt(),
                                response.body().getPolicy().getAddrisk2Rate(),
                                response.body().getPolicy().getAddrisk2Premamt(),
                                response.body().getPolicy().getAddriskCode3(),
                                response.body().getPolicy().getAddrisk3InsAmt(),
                                response.body().getPolicy().getAddrisk3Rate(),
                                response.body().getPolicy().getAddrisk3Premamt(),
                                response.body().getPolicy().getAddriskCode4(),
                                response.body().getPolicy().getAddrisk4InsAmt(),
                                response.body().getPolicy().getAddrisk4Rate(),
                                response.body().getPolicy().getAddrisk4Premamt());
                    }

                    // The nulls fill coverage slots the draft has no value for. The building and
                    // furniture amounts go through String.valueOf, so a null amount becomes the
                    // text "null".
                    RequestCompareFRModel.FrCoverage frCoverage = new RequestCompareFRModel.FrCoverage(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getProductCode(),
                            response.body().getPackageCode(),
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPlanPremiumSeq(),
                            null,
                            null,
                            null,
                            totalInsure,
                            null,
                            null,
                            null,
                            null,
                            null,
                            renStatus,
                            oldPolicy,
                            agentCode,
                            premium,
                            String.valueOf(response.body().getPolicy().getBuildingInsure()),
                            String.valueOf(response.body().getPolicy().getFurnitureInsure()),
                            response.body().getPolicy().getHousingTypeDesc(),
                            response.body().getPolicy().getClassBuildDesc(),
                            response.body().getPolicy().getOwnerType(),
                            response.body().getPolicy().getOwnerTypeValue()
                    );

                    // Becomes the package selection that setLayoutShow and setData read and that
                    // loadSinglePackage later updates in place.
                    SingletonFR.getInstance().savePackageSelect(frCoverage);

                    // Must run after the save above, because it reads the renewal status from the
                    // package selection.
                    setLayoutShow();

                    // A renewal skips the attachment and premium requests because its premium was
                    // already built from the policy.
                    if (renStatus.equals("R")) {
                        setData();
                    } else {
                        loadTrackingDocAttachFr(response.body().getQuotationNo());
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveFRModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Fetches the attachments with only the authorization and quotation number. Each one is stored
     * as a DocAttach with its sequence turned into text and a trailing "0". loadSinglePackage
     * follows on any successful response, even with no attachments.
     */
    private void loadTrackingDocAttachFr(String quotationNo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDocAttachModel> call = service.requestDocAttach(Authorization, quotationNo);
        call.enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if (response.isSuccessful()) {
                    Log.e("jsonnnnndocc", new Gson().toJson(response.body()));
                    // The shared document list is only replaced when at least one attachment came
                    // back; an empty result leaves whatever list Singleton already held.
                    if (response.body().getDocAttachs().size() > 0) {
                        List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {
                            docAttachList.add(new RequestQuotationDataModel.DocAttach(response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(), "0"));
                        }
                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
                    }
                    loadSinglePackage();
                } else {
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
     * Sends the stored premium request without an authorization value. A successful HTTP status is
     * not enough: the body's result code must also be "200" before the package details are copied
     * and setData runs.
     */
    private void loadSinglePackage() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCalPremiumFRModel> call = service.requestCalpremiumFr(Constants.getContentType(), localeSend, SingletonFR.getInstance().getRequestCalPremiumFRModel());
        Gson json = new Gson();
        Log.e("callFr", call.request().toString());
        Log.e("callFr", json.toJson(SingletonFR.getInstance().getRequestCalPremiumFRModel()));

        call.enqueue(new Callback<ResponseCalPremiumFRModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumFRModel> call, Response<ResponseCalPremiumFRModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // Only the first returned package is used. Its name, age limits, estimated
                        // cost and premium are written into the shared package selection.
                        SingletonFR.getInstance().getPackageSelect().setName(response.body().getPackages().get(0).getName());
                        SingletonFR.getInstance().getPackageSelect().setMaxAge(response.body().getPackages().get(0).getMaxAge());
                        SingletonFR.getInstance().getPackageSelect().setMinAge(response.body().getPackages().get(0).getMinAge());
                        SingletonFR.getInstance().getPackageSelect().setEstimateCost(response.body().getPackages().get(0).getEstimateCost());
                        SingletonFR.getInstance().getPackageSelect().setPremium(response.body().getPackages().get(0).getPremium());

                        setData();
                    } else {
                        // A non-"200" result code shows the server's own code and description
                        // instead of the HTTP message.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumFRModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Last step of both loading chains. It fills the summary from the purchase order and from the
     * premium request and package selection in SingletonFR, and then unblocks the screen. Most
     * text fields fall back to "-" when empty; a few keep their layout text instead.
     */
    private void setData() {
        // When the application number is blank the order-number view keeps its layout text rather
        // than "-".
        if (!StringUtils.isBlank(purchaseOrderFRModel.getAppNo())) {
            txtOrderNo.setText(purchaseOrderFRModel.getAppNo());
        }

        String prefix = "";
        String name = "";
        String surname = "";

        if (!StringUtils.isBlank(purchaseOrderFRModel.getPrefixDesc())) {
            prefix = purchaseOrderFRModel.getPrefixDesc();
        }

        if (!StringUtils.isBlank(purchaseOrderFRModel.getCusName())) {
            name = purchaseOrderFRModel.getCusName();
        }

        if (!StringUtils.isBlank(purchaseOrderFRModel.getCusSurname())) {
            surname = purchaseOrderFRModel.getCusSurname();
        }

        // The prefix is joined to the first name without a space, so prefix P, name N and surname
        // S give "PN S". If all three are blank the result is a single space, which the blank
        // check turns into "-".
        txtInsurer.setText(prefix + name + " " + surname);
        if (StringUtils.isBlank(txtInsurer.getText().toString())) {
            txtInsurer.setText("-");
        }

        if (!StringUtils.isBlank(purchaseOrderFRModel.getProductDesc())) {
            txtProduct.setText(purchaseOrderFRModel.getProductDesc());
        } else {
            txtProduct.setText("-");
        }

        if (!StringUtils.isBlank(purchaseOrderFRModel.getCampaignDesc())) {
            txtPackage.setText(purchaseOrderFRModel.getCampaignDesc());
        } else {
            txtPackage.setText("-");
        }
        // The sum insured is shown without decimals, so 1500000.0 becomes "1,500,000".
        if (purchaseOrderFRModel.getSuminsure() != null) {
            txtSumInsure.setText(String.valueOf(numFormatInt.format(purchaseOrderFRModel.getSuminsure())));
        } else {
            txtSumInsure.setText("-");
        }

        SingletonFR.getInstance();
        if (SingletonFR.getPackageSelect() != null) {
            SingletonFR.getInstance();
            // Pattern "08" hides both the building and furniture sum rows; any other pattern
            // leaves them as laid out.
            if (!StringUtils.isBlank(SingletonFR.getPackageSelect().getPattern()) && SingletonFR.getPackageSelect().getPattern().equals("08")) {
                contentBuilding.setVisibility(View.GONE);
                contentFurniture.setVisibility(View.GONE);
            }
        }

        SingletonFR.getInstance();
        // The building and furniture sums come from the premium request built from the draft
        // policy, not from the order; a null value leaves that row's layout text.
        if (SingletonFR.getRequestCalPremiumFRModel() != null) {
            SingletonFR.getInstance();
            if (SingletonFR.getRequestCalPremiumFRModel().getBuildingInsure() != null) {
                txtSuminsureBuilding.setText(numFormatInt.format(SingletonFR.getRequestCalPremiumFRModel().getBuildingInsure()));
            }

            SingletonFR.getInstance();
            if (SingletonFR.getRequestCalPremiumFRModel().getFurnitureInsure() != null) {
                txtSuminsureFurniture.setText(numFormatInt.format(SingletonFR.getRequestCalPremiumFRModel().getFurnitureInsure()));
            }
        }


        // Housing and building types are shown exactly as the order returns them, with "-" when
        // blank.
        if (!StringUtils.isBlank(purchaseOrderFRModel.getHousingType())) {
            txtResidence.setText(purchaseOrderFRModel.getHousingType());
        } else {
            txtResidence.setText("-");
        }


        if (!StringUtils.isBlank(purchaseOrderFRModel.getBuildingType())) {
            txtBuilding.setText(purchaseOrderFRModel.getBuildingType());
        } else {
            txtBuilding.setText("-");
        }

        // A blank owner type leaves the layout text unchanged rather than showing "-".
        if (!StringUtils.isBlank(purchaseOrderFRModel.getOwnerType())) {
            // The order holds the owner type code: "T" shows the tenant label and any other code
            // the owner label, as on the quotation.
            if (purchaseOrderFRModel.getOwnerType().equals("T")) {
                txtOwnerType.setText(getResources().getString(R.string.tenant));
            } else {
                txtOwnerType.setText(getResources().getString(R.string.owner));
            }
        }

        // The period is followed by the localized years word, so a period of 3 shows "3" then that
        // word.
        if (purchaseOrderFRModel.getPeriod() != null) {
            txtCoverage.setText(purchaseOrderFRModel.getPeriod() + " " + getResources().getString(R.string.years));
        }

        // Decimals are shown only when the value has a fractional part
        String txtTotal = "";
        SingletonFR.getInstance();
        // Total area wins when present. Otherwise width and length are shown together when both
        // exist, and if neither form is available the area view keeps its layout text. For
        // example, 45.5 shows "45.50" and 120.0 shows "120".
        if (SingletonFR.getRequestCalPremiumFRModel().getTotalArea() != null) {
            SingletonFR.getInstance();
            if (SingletonFR.getRequestCalPremiumFRModel().getTotalArea() > SingletonFR.getRequestCalPremiumFRModel().getTotalArea().intValue()) {
                SingletonFR.getInstance();
                txtTotal = numFormat.format(SingletonFR.getRequestCalPremiumFRModel().getTotalArea()) + " " + getResources().getString(R.string.square_meters_short);
            } else {
                SingletonFR.getInstance();
                txtTotal = numFormatInt.format(SingletonFR.getRequestCalPremiumFRModel().getTotalArea()) + " " + getResources().getString(R.string.square_meters_short);
            }
            txtArea.setText(txtTotal);
        }else if (SingletonFR.getRequestCalPremiumFRModel().getLongArea() != null && SingletonFR.getRequestCalPremiumFRModel().getWideArea() != null) {
            String txtLong = "";
            String txtWide = "";
            SingletonFR.getInstance();
            if (SingletonFR.getRequestCalPremiumFRModel().getLongArea() > SingletonFR.getRequestCalPremiumFRModel().getLongArea().intValue()) {
                SingletonFR.getInstance();
                txtLong = numFormat.format(SingletonFR.getRequestCalPremiumFRModel().getLongArea());
            } else {
                SingletonFR.getInstance();
                txtLong = numFormatInt.format(SingletonFR.getRequestCalPremiumFRModel().getLongArea());
            }
            SingletonFR.getInstance();
            if (SingletonFR.getRequestCalPremiumFRModel().getWideArea() > SingletonFR.getRequestCalPremiumFRModel().getWideArea().intValue()) {
                SingletonFR.getInstance();
                txtWide = numFormat.format(SingletonFR.getRequestCalPremiumFRModel().getWideArea());
            } else {
                SingletonFR.getInstance();
                txtWide = numFormatInt.format(SingletonFR.getRequestCalPremiumFRModel().getWideArea());
            }
            // Width comes before length, so width 8 and length 12.25 read "8 x 12.25" followed by
            // the meters word.
            txtTotal = txtWide + " x " + txtLong + " " + getResources().getString(R.string.meters);
            txtArea.setText(txtTotal);
        }

        // The floor text is cleared first so the blank check below can tell whether the storey
        // count was used. A non-zero storey count wins, with the number-of-floors title. Otherwise
        // a non-zero building floor is shown after the floors word, with the residential-floor
        // title.
        txtFloor.setText("");
        SingletonFR.getInstance();
        if (SingletonFR.getRequestCalPremiumFRModel().getStoreyNo() != null && SingletonFR.getRequestCalPremiumFRModel().getStoreyNo().intValue() != 0) {
            SingletonFR.getInstance();
            txtFloor.setText(SingletonFR.getRequestCalPremiumFRModel().getStoreyNo() + " " + getResources().getString(R.string.floors));
            txtFloorTitle.setText(getResources().getString(R.string.number_of_floors));
        }
        if (StringUtils.isBlank(txtFloor.getText().toString())) {
            SingletonFR.getInstance();
            if (SingletonFR.getRequestCalPremiumFRModel().getBuildingFloor() != null && SingletonFR.getRequestCalPremiumFRModel().getBuildingFloor() != 0) {
                SingletonFR.getInstance();
                txtFloor.setText(getResources().getString(R.string.floors) + " " + SingletonFR.getRequestCalPremiumFRModel().getBuildingFloor());
                txtFloorTitle.setText(getResources().getString(R.string.residential_floor));
            }
        }

        // Thai locale shows the Buddhist Era year
        if (!StringUtils.isBlank(purchaseOrderFRModel.getEffectiveDate())) {
            String date = purchaseOrderFRModel.getEffectiveDate();
            // The date must be three "/"-separated parts with the year last. Day and month are
            // copied as they are, and only the year is parsed as an integer, so a non-numeric year
            // throws.
            String[] dateStr = date.split("/");
            if (localeSend.equals("TH")) {
                int year = Integer.parseInt(dateStr[2]);
                txtStartDateCoverage.setText(dateStr[0] + "/" + dateStr[1] + "/" + (year + 543));
            } else {
                txtStartDateCoverage.setText(dateStr[0] + "/" + dateStr[1] + "/" + dateStr[2]);
            }
        } else {
            txtStartDateCoverage.setText("-");
        }

        // The expiry date goes through the same split and year handling as the start date.
        if (!StringUtils.isBlank(purchaseOrderFRModel.getExpiryDate())) {
            String date = purchaseOrderFRModel.getExpiryDate();
            String[] dateStr = date.split("/");
            if (localeSend.equals("TH")) {
                int year = Integer.parseInt(dateStr[2]);
                txtEndDateCoverage.setText(dateStr[0] + "/" + dateStr[1] + "/" + (year + 543));
            } else {
                txtEndDateCoverage.setText(dateStr[0] + "/" + dateStr[1] + "/" + dateStr[2]);
            }
        } else {
            txtEndDateCoverage.setText("-");
        }


        // The gross premium is shown with two decimals, so 2345.5 becomes "2,345.50".
        if (purchaseOrderFRModel.getPreGrs() != null) {
            String price = String.valueOf(numFormat.format(purchaseOrderFRModel.getPreGrs()));
            txtPrice.setText(price);
        } else {
            txtPrice.setText("-");
        }

        // This is the normal point where the overlay and touch block set by the loading chain end.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * With no extras, quotationNo and paymentIsClose stay null, and initBtnClose then keeps the
     * payment button.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            paymentIsClose = getIntent().getStringExtra("paymentIsClose");
        }
    }

    /**
     * Every clickable view registers this activity as its listener, and onClick relies on these
     * same field references to tell them apart.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        imgUpBtn = findViewById(R.id.img_up_btn);
        imgUpBtn.setOnClickListener(this);

        btnInsurer = findViewById(R.id.btn_insurer);
        btnInsurer.setOnClickListener(this);
        btnAddr = findViewById(R.id.btn_address_insurer);
        btnAddr.setOnClickListener(this);
        btnProperty = findViewById(R.id.btn_property);
        btnProperty.setOnClickListener(this);
        btnDoc = findViewById(R.id.btn_policy_doc);
        btnDoc.setOnClickListener(this);

        imgHome = findViewById(R.id.img_home);
        imgHome.setOnClickListener(this);
        txtTitle = findViewById(R.id.txt_title);
        txtOrderNo = findViewById(R.id.txt_order_no);
        txtInsurer = findViewById(R.id.txt_insurer);
        txtProduct = findViewById(R.id.txt_product);
        txtPackage = findViewById(R.id.txt_package);
        txtSumInsure = findViewById(R.id.txt_sum_insure);
        txtSuminsureBuilding = findViewById(R.id.txt_suminsure_building);
        txtSuminsureFurniture = findViewById(R.id.txt_suminsure_furniture);
        txtResidence = findViewById(R.id.txt_style_residence);
        txtBuilding = findViewById(R.id.txt_style_building);
        txtOwnerType = findViewById(R.id.txt_style_owner);
        txtCoverage = findViewById(R.id.txt_coverage);
        txtArea = findViewById(R.id.txt_usable_area);
        txtFloor = findViewById(R.id.txt_number_floors);
        txtFloorTitle = findViewById(R.id.txt_number_floors_title);
        txtStartDateCoverage = findViewById(R.id.txt_start_date_coverage);
        txtEndDateCoverage = findViewById(R.id.txt_end_date_coverage);
        txtPrice = findViewById(R.id.txt_price);

        btnPayment = findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(this);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        imgInsurerDone = findViewById(R.id.img_insurer_done);
        imgAddrDone = findViewById(R.id.img_address_insurer_done);
        imgPropertyDone = findViewById(R.id.img_property_done);
        imgPolicyDocDone = findViewById(R.id.img_policy_doc_done);
        contentBuilding = findViewById(R.id.linear_suminsure_building);
        contentFurniture = findViewById(R.id.linear_suminsure_furniture);
        dividerDoc = findViewById(R.id.divider_policy_doc);

    }

    /**
     * The language and token are read with keys taken from string resources, and a missing entry
     * becomes "". Authorization is built even from an empty token; checkGuest replaces it
     * afterwards.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" are mapped; any other stored value leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The message reaches the dialog through its "resultDesc" argument, and the dialog is shown
     * with the support fragment manager under a fixed tag.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog alert = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        alert.setArguments(args);
        alert.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    ///////////////////////////// END INIT VALUE /////////////////////////////

    @Override
    protected void onDestroy() {
        // The static reference is dropped first. The customer, address, benefit and policy models
        // and both document lists are then cleared unless backToQuotation is set. The premium
        // request and package selection are not cleared here.
        super.onDestroy();
        purchaseOrderFRActivity = null;
        if (!backToQuotation) {
            SingletonFR.getInstance().clearRequestQuotationCustomerModel();
            SingletonFR.getInstance().clearRequestQuotationAddrList();
            SingletonFR.getInstance().clearRequestQuotationBenefitModel();
            SingletonFR.getInstance().clearRequestQuotationPolicyModel();
            Singleton.getInstance().clearQuotationDocPolicyList();
            Singleton.getInstance().clearQuotationDocPolicyDelList();
        }
        backToQuotation = false;
    }

    /**
     * The four info rows open the same info screen with different page titles. Payment goes
     * through the status check, home resets the task to MainActivity, and the up arrow behaves
     * like Back.
     */
    @Override
    public void onClick(View view) {
        if (view == btnInsurer) {
            goToInfoActivity(getResources().getString(R.string.txt_insurer));
        } else if (view == btnProperty) {
            goToInfoActivity(getResources().getString(R.string.property_info));
        } else if (view == btnAddr) {
            goToInfoActivity(getResources().getString(R.string.txt_address_insurer));
        } else if (view == btnDoc) {
            goToInfoActivity(getResources().getString(R.string.txt_policy_doc));
        } else if (view == btnPayment) {
            checkStatusPayment();
        } else if (view == imgHome) {
            // NEW_TASK with CLEAR_TASK removes every activity in the task, leaving MainActivity as
            // the only one.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } else if (view == imgUpBtn) {
            onBackPressed();
        } else if (view == btnClose) {
            // The btn_close text only comes from initBtnClose's "H" branch and makes close simply
            // finish. Any other text returns to an existing MainActivity, with CLEAR_TOP removing
            // the screens above it.
            if (btnClose.getText().toString().equals(getResources().getString(R.string.btn_close))) {
                finish();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the server whether this quotation is already paid. "Y" opens the result screen as a
     * success and closes this one. Any other status chooses between PIN setup and the payment
     * channels, but only when the order has an application number.
     */
    private void checkStatusPayment() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseStatusPaymentModel> call = service.requestStatusPayment(Authorization, quotationNo);
        call.enqueue(new Callback<ResponseStatusPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseStatusPaymentModel> call, Response<ResponseStatusPaymentModel> response) {
                // The body is logged before the success check, so an error response logs a null
                // body.
                Log.e("statusPay", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    // matches treats its argument as a regular expression, and "Y" as a pattern
                    // matches only the exact text "Y".
                    if (response.body().getStatus().matches("Y")) {
                        Intent intent = new Intent(PurchaseOrderFRActivity.this, ResultPinActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("quotationNo", quotationNo);
                        intent.putExtra("appNo", response.body().getAppNo());
                        intent.putExtra("from", "payment");
                        intent.putExtra("status", "success");
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        startActivity(intent);
                        finish();
                    } else {
                        // The recipient email is preferred over the customer email and stays null
                        // when both are blank. Both come from the customer model saved in
                        // getDataTrackingFr.
                        String cusEmail = null;
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                            cusEmail = SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
                        } else if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                            cusEmail = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                        }

                        // Without an application number no screen is opened; only the overlay and
                        // touch block are removed.
                        if (!StringUtils.isBlank(purchaseOrderFRModel.getAppNo())) {
                            // A signed-in user without a PIN date has to set up a PIN first
                            if (StringUtils.isBlank(sharedPreferences.getString(getString(R.string.date_for_pin), "")) && !StringUtils.isBlank(accessToken)) {
                                // The order is stored in SingletonFR before PinActivity opens, and
                                // "paymentChannelFR" is passed as the menu that started it.
                                SingletonFR.getInstance().saveResponsePurchaseOrderPAModel(purchaseOrderFRModel);
                                Intent intent = new Intent(PurchaseOrderFRActivity.this, PinActivity.class);
                                intent.putExtra("menuClick", "paymentChannelFR");
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(PurchaseOrderFRActivity.this, PaymentChannelActivity.class);
                                intent.putExtra("quotationNo", purchaseOrderFRModel.getQuotationNo());
                                intent.putExtra("orderNo", purchaseOrderFRModel.getAppNo());
                                intent.putExtra("campaignCode", purchaseOrderFRModel.getCampaignCode());
                                intent.putExtra("campaignDesc", purchaseOrderFRModel.getCampaignDesc());
                                intent.putExtra("productDesc", purchaseOrderFRModel.getProductDesc());
                                intent.putExtra("cusEmail", cusEmail);
                                // The amount is sent as plain Double text, so 2345.5 becomes
                                // "2345.5", without the grouping and decimals used on screen.
                                intent.putExtra("amount", String.valueOf(purchaseOrderFRModel.getPreGrs()));
                                startActivity(intent);
                            }
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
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
     * The page extra is the localized title string, so its value changes with the app language.
     */
    private void goToInfoActivity(String page) {
        Intent intent = new Intent(this, QuotationFRInfoActivity.class);
        intent.putExtra("page", page);
        startActivity(intent);
    }
}
