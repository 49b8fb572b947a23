/*
 * Shows the purchase-order summary for a travel-insurance quotation and routes the user on to
 * payment. On creation it reads the quotation number and plan type from the intent and builds the
 * authorization header from stored preferences, or from a guest token. It then chains two
 * requests. First the draft quotation is fetched and copied into SingletonTA (coverage request,
 * premium, travellers, customer and addresses). Then the traveller menu is built and the purchase
 * order is fetched and rendered. While a request runs, a progress layout is shown and the window
 * is made non-touchable; the error paths and setDataPo hide it again. The payment button checks
 * payment status and opens the result, PIN or payment-channel screen, and onDestroy clears most
 * SingletonTA quote state unless backToQuotation is set.
 */
package th.co.valrobex.smkall.ta.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;
import th.co.valrobex.smkall.ta.adapter.QuotationTAAdapter;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestCompareTAModel;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponsePurchaseOrderTAModel;
import th.co.valrobex.smkall.ta.model.ResponseTravelByModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * Handles clicks on its own buttons and receives the SelectChoiceDialog result; that dialog is
 * opened only when the purchase-order request fails at the network level.
 */
public class PurchaseOrderTAActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Retrofit API interface, created again before each request.
     */
    private Interface service;
    /**
     * Default shared preferences, read for the access token, language and pin date; the editor
     * below is used only to remove a stale pin date.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Access token stored in preferences; checkGuest replaces it with the guest token from
     * Singleton when it is blank.
     */
    private String accessToken;
    private String langSelected;
    /**
     * Header sent with authenticated calls: "Bearer " plus the stored token, or "bearer " plus the
     * guest token once checkGuest has replaced it.
     */
    private String Authorization;
    /**
     * Locale code sent to the API: "TH" for a stored th and "EN" for en; any other stored language
     * leaves it null.
     */
    private String localeSend;
    private FirebaseAnalytics mFirebaseAnalytics;

    private Toolbar toolbar;
    private TextView txtOrderNo, txtInsurer, txtProduct, txtPackage, txtSumInsure, txtStartDateCoverage, txtEndDateCoverage
            , txtOriginProvince, txtTerminalProvince, txtTravelBy, txtNumDate, txtNumTraveler, txtPrice, txtOriginProvinceTitle
            , txtTerminalProvinceTitle, txtTitle;
    private LinearLayout contentTravelBy;
    private Button btnCode, btnPayment;
    private EditText edtCode;

    private ItemClickCallBack listenerInsurer;
    /**
     * Menu items for the horizontal recycler: one per traveller plus a trailing empty entry, so
     * the last index opens the insurer address page.
     */
    private List<RequestQuotationSaveTAModel.Traveller> insurerMenuList;
    private RecyclerView recyclerTravel;
    /**
     * Indices handed to the adapter as selected; initRecyclerMenu fills it with every position
     * from 0 to size-1.
     */
    private List<Integer> selectPosition;
    private QuotationTAAdapter adapter;

    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Groups thousands and drops decimals, e.g. 1500000 becomes "1,500,000"; used for the sum
     * insured and the price.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    private ImageView imgHome, imgUpButton;
    /**
     * Progress overlay that is shown while a request runs, together with FLAG_NOT_TOUCHABLE on the
     * window.
     */
    private FrameLayout layoutProgress;

    /**
     * Purchase order copied from the order response. setDataPo and checkStatusPayment read it, and
     * it stays null until loadDataPO gets a body with orders.
     */
    private ResponsePurchaseOrderTAModel.Orders resPoOrderModel;
    /**
     * Plan type from the intent. "I" and "D" choose the title, and the value is copied into the
     * premium request stored in SingletonTA.
     */
    private String planType;

    /**
     * Quotation number from the intent; it is the key for the draft, order and payment-status
     * requests.
     */
    private String quotationNo;
    /**
     * Stored dd/MM/yyyy value under the date_for_pin key; checkDateForPin removes it when it is
     * not today.
     */
    private String dateForPin;

    /**
     * Static reference to the live instance, set in onCreate and set to null in onDestroy.
     */
    public static Activity purchaseOrderTAActivity;
    /**
     * When true at destroy time, the SingletonTA quotation state is kept instead of cleared; it is
     * reset to false on every destroy.
     */
    public static boolean backToQuotation = false;

    /**
     * Sets the layout, records the instance, prepares analytics and sets the status bar colour,
     * then starts the load chain through initInstance.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_ta);

        purchaseOrderTAActivity = this;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Window window = getWindow();
        // Forces a non-fullscreen window and removes the no-limits and translucent-status layouts,
        // so content sits below the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while this flag is set; without it the colour set
        // below is ignored.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters. The intent must supply quotationNo before any request. Views must be bound
     * before loadDataFromTracking touches layoutProgress. initLanguage sets up the preferences,
     * editor and language that checkLocaleSelected and checkDateForPin read. checkGuest runs after
     * initLanguage so the guest header is not overwritten.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        checkDateForPin();
        checkGuest();
        loadDataFromTracking();
    }

    /**
     * Falls back to the guest session when no user token is stored; Singleton must already hold a
     * guest customer model for this to work.
     */
    private void checkGuest() {
        if(StringUtils.isBlank(accessToken)) {
            Singleton singleton = Singleton.getInstance();
            accessToken = singleton.getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
            // Replaces the header built in initLanguage with one that carries the guest token.
            Authorization = "bearer " + accessToken;
        }
    }

    /**
     * Keeps the stored pin date only if its day, month and year parts each equal today's;
     * otherwise it removes it, so checkStatusPayment treats the PIN as not yet entered today. A
     * blank stored value is left as it is.
     */
    private void checkDateForPin() {
        dateForPin = sharedPreferences.getString(getString(R.string.date_for_pin), "");

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String todayStr = simpleDateFormat.format(calendar.getTime());

        if(!StringUtils.isBlank(dateForPin)) {
            String[] datePin = dateForPin.split("/");
            String[] dateToday = todayStr.split("/");

            if(dateToday[0].equals(datePin[0]) && dateToday[1].equals(datePin[1]) && dateToday[2].equals(datePin[2])) {
                // same day: keep the stored pin date
            } else {
                editor.remove(getResources().getString(R.string.date_for_pin));
                // apply writes to disk in the background, but the in-memory preferences reflect
                // the removal at once, so the later read in checkStatusPayment sees it.
                editor.apply();
            }

        }
    }

    /**
     * Fetches the saved draft of the quotation. On success the body goes to
     * setDataFromTrackingToSingleton and the overlay stays up, because that path continues into
     * loadDataPO and setDataPo hides it. HTTP errors and network failures show a transaction-fail
     * dialog and hide the overlay.
     */
    private void loadDataFromTracking() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks touches on the whole window until a callback clears the flag.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<RequestQuotationSaveTAModel> resTracking = service.requestQuotationTADraft(Authorization, localeSend, quotationNo);
        resTracking.enqueue(new Callback<RequestQuotationSaveTAModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveTAModel> call, Response<RequestQuotationSaveTAModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("trackingpo", gson.toJson(response.body()));
                    setDataFromTrackingToSingleton(response.body());

                } else {
                    String errorJson = response.message();
                    // Passes 1 for an HTTP error response here, and 2 for a transport failure in
                    // onFailure below.
                    String resultDesc = getStringTransactionError(errorJson, null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveTAModel> call, Throwable t) {
                String errorJson = t.getMessage();
                String resultDesc = getStringTransactionError(errorJson, null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Copies the draft into SingletonTA in several forms: a premium-calculation request, the
     * selected package with its premium, the traveller list, the customer, the addresses and the
     * raw draft. It then sets the English-only flag and builds the traveller menu, which starts
     * the purchase-order request.
     */
    private void setDataFromTrackingToSingleton(RequestQuotationSaveTAModel body) {
        // planType comes from the intent, not from the draft; the channel is fixed to "MOBILE" and
        // the last argument is left null.
        RequestCalPremiumTAModel requestCalPremiumTAModel = new RequestCalPremiumTAModel(
                body.getPolicy().getDepartureDate(),
                body.getPolicy().getReturnDate(),
                body.getPolicy().getSource(),
                body.getPolicy().getSourceCode(),
                body.getPolicy().getDestination(),
                body.getPolicy().getDestinationCode(),
                body.getPolicy().getPlcPeriod(),
                body.getPolicy().getTravellerNum(),
                planType,
                body.getPolicy().getPattern(),
                "MOBILE",
                null
        );
        SingletonTA singletonTA = SingletonTA.getInstance();
        singletonTA.saveRequestCalPremiumTAModel(requestCalPremiumTAModel);

        // Premium breakdown taken field by field from the draft policy, including the three
        // discount rates and their amounts; the last argument is null.
        ResponseCalPremiumTAModel.Premium premiumModel = new ResponseCalPremiumTAModel.Premium(
                body.getPolicy().getPrePremium(),
                body.getPolicy().getDisc1(),
                body.getPolicy().getDisc1Amount(),
                body.getPolicy().getDisc2(),
                body.getPolicy().getDisc2Amount(),
                body.getPolicy().getDisc3(),
                body.getPolicy().getDisc3Amount(),
                body.getPolicy().getPreNet(),
                body.getPolicy().getPreStm(),
                body.getPolicy().getPreTax(),
                body.getPolicy().getPreGrs(),
                body.getPolicy().getAmount(),
                null
        );

        // Package selection wraps the premium above with the campaign code, plan premium code, sum
        // insured, product code and package code; three of its arguments are left null.
        RequestCompareTAModel.TaCoverage taCoverage = new RequestCompareTAModel.TaCoverage(
                body.getPolicy().getCampaignCode(),
                body.getPolicy().getPlanPremiumCode(),
                body.getPolicy().getSuminsure(),
                premiumModel,
                body.getProductCode(),
                body.getPackageCode(),
                null,
                null,
                null,
                body.getPolicy().getDestinationUse()
        );
        singletonTA = SingletonTA.getInstance();
        singletonTA.savePackageSelect(taCoverage);
        /* save RequestCompareTAModel and Premium model to SingletonTA */

        /* create traveller to singleton */
        List<RequestQuotationSaveTAModel.Traveller> travellerList = new ArrayList<>();
        // Each draft traveller becomes a Traveller with index i; every blank field is turned into
        // null, so empty strings are not stored.
        for (int i = 0; i < body.getTraveller().size(); i++) {
            String prefixCodeSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getPrefixCode())) {
                prefixCodeSend = body.getTraveller().get(i).getPrefixCode();
            } else {
                prefixCodeSend = null;
            }

            String prefixSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getPrefix())) {
                prefixSend = body.getTraveller().get(i).getPrefix();
            } else {
                prefixSend = null;
            }

            String nameSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getName())) {
                nameSend = body.getTraveller().get(i).getName();
            } else {
                nameSend = null;
            }

            String surSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getSurname())) {
                surSend = body.getTraveller().get(i).getSurname();
            } else {
                surSend = null;
            }

            String idCardSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getIdCard())) {
                idCardSend = body.getTraveller().get(i).getIdCard();
            } else {
                idCardSend = null;
            }

            String idCardFlagSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getIdCardFlag())) {
                idCardFlagSend = body.getTraveller().get(i).getIdCardFlag();
            } else {
                idCardFlagSend = null;
            }

            String birthdateSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getBirthdate())) {
                birthdateSend = body.getTraveller().get(i).getBirthdate();
            } else {
                birthdateSend = null;
            }

            String occupationSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getOccupation())) {
                occupationSend = body.getTraveller().get(i).getOccupation();
            } else {
                occupationSend = null;
            }

            String sexSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getSex())) {
                sexSend = body.getTraveller().get(i).getSex();
            } else {
                sexSend = null;
            }

            String emailSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getEmail())) {
                emailSend = body.getTraveller().get(i).getEmail();
            } else {
                emailSend = null;
            }

            String phoneSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getPhone())) {
                phoneSend = body.getTraveller().get(i).getPhone();
            } else {
                phoneSend = null;
            }

            // A traveller counts as complete ("1") only when prefix, name, surname, sex, birthdate
            // and ID card are all non-blank; prefix code, ID card flag, occupation, email and
            // phone do not affect the flag.
            String completeFlagSend;
            if(!StringUtils.isBlank(body.getTraveller().get(i).getPrefix())
                    && !StringUtils.isBlank(body.getTraveller().get(i).getName())
                    && !StringUtils.isBlank(body.getTraveller().get(i).getSurname())
                    && !StringUtils.isBlank(body.getTraveller().get(i).getSex())
                    && !StringUtils.isBlank(body.getTraveller().get(i).getBirthdate())
                && !StringUtils.isBlank(body.getTraveller().get(i).getIdCard())) {
                completeFlagSend = "1";
            } else {
                completeFlagSend = "0";
            }
            RequestQuotationSaveTAModel.Traveller saveTraveller = new RequestQuotationSaveTAModel.Traveller(
                    i,
                    prefixCodeSend,
                    prefixSend,
                        nameSend,
                    surSend,
                idCardSend,
                idCardFlagSend,
                    birthdateSend,
                occupationSend,
                    sexSend,
                    emailSend,
                    phoneSend,
                completeFlagSend
            );
            travellerList.add(saveTraveller);
        }
        /* trailing empty entry: its menu item opens the insurer address page */

        RequestQuotationSaveTAModel.Traveller insurer = new RequestQuotationSaveTAModel.Traveller(
                travellerList.size()+1,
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
                "0"
        );
        // The trailing entry's index is size+1, taken before it is added, so with two travellers
        // (indices 0 and 1) it gets 3. Its complete flag is "0" and every other field is null.
        travellerList.add(insurer);


        singletonTA = SingletonTA.getInstance();
        // Replaces the stored traveller list as a whole; initRecyclerMenu reads it back from
        // SingletonTA rather than from the local list.
        singletonTA.saveRequestQuotationTravellerList(travellerList);
        Gson gson = new Gson();
        singletonTA = SingletonTA.getInstance();
        Log.e("aaaqqq", gson.toJson(singletonTA.getRequestQuotationTravellerList()));
        /* end create traveller to singleton */


        /* create customer to singleton */
        singletonTA = SingletonTA.getInstance();
        singletonTA.saveRequestQuotationCustomerModel(body.getCustomer());
        /* end create customer to singleton */

        /* create addr list to singleton */
        singletonTA = SingletonTA.getInstance();
        singletonTA.saveRequestQuotationAddrList(body.getAddress());
        /* end create addr list to singleton */

        singletonTA = SingletonTA.getInstance();
        // Keeps the whole draft; checkStatusPayment reads the customer's recipient email and the
        // first traveller's email from it.
        singletonTA.saveQuotationTaTracking(body);

        // Must run after the premium request is saved above, because it reads the plan type and
        // destination codes from SingletonTA.
        checkIsEngOnly();

        // Builds the menu, which then calls loadDataPO, so the order request runs only after a
        // successful draft load.
        initRecyclerMenu();
    }

    /**
     * Fills the horizontal traveller menu from SingletonTA, marks every item as selected, sizes
     * the recycler, and then loads the purchase order.
     */
    private void initRecyclerMenu() {
        insurerMenuList = new ArrayList<>();
        selectPosition = new ArrayList<>();

        recyclerTravel.setHasFixedSize(true);
        recyclerTravel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        SingletonTA singletonTA = SingletonTA.getInstance();
        // An empty stored list leaves the menu empty; after setDataFromTrackingToSingleton the
        // list always holds at least the trailing entry.
        if (singletonTA.getRequestQuotationTravellerList().size() > 0) {
            singletonTA = SingletonTA.getInstance();
            insurerMenuList.addAll(singletonTA.getRequestQuotationTravellerList());
        }

        for (int i = 0; i < insurerMenuList.size(); i++) {
            selectPosition.add(i);
        }

        // Every tap first sets the fromPo flag in SingletonTA. The last position is the trailing
        // entry and opens the insurer address page. Any other position opens the traveller page
        // with the position passed as a string, e.g. "0" for the first traveller.
        listenerInsurer = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                SingletonTA singletonTA = SingletonTA.getInstance();
                singletonTA.saveFromPo(true);
                if (position == insurerMenuList.size() -1) {
                    String pageShow = getResources().getString(R.string.txt_address_insurer);
                    whereToGo(pageShow);
                } else {
                    Intent intent = new Intent(PurchaseOrderTAActivity.this, QuotationTAInfoActivity.class);
                    intent.putExtra("pageShow", getResources().getString(R.string.txt_insurer));
                    intent.putExtra("position", String.valueOf(position));
                    startActivity(intent);
                }
            }
        };

        adapter = new QuotationTAAdapter(listenerInsurer, insurerMenuList, getBaseContext());

        // The selected indices are set before the adapter is attached, so the first bind already
        // sees every item as selected.
        adapter.setSelectedListIndex(selectPosition);
        adapter.notifyDataSetChanged();
        recyclerTravel.setAdapter(adapter);

        // Runs after insurerMenuList is filled, because the width it stores depends on the list
        // size.
        setLayoutMenuTop();

        loadDataPO();
    }

    /**
     * With two or three menu items, the recycler is stretched to the full display width and each
     * item's width is stored as width / count, e.g. 1080 px with 3 items gives 360. Any other
     * count stores 0. The count includes the trailing entry, so two items means one traveller. The
     * cast requires the recycler's parent to be a LinearLayout.
     */
    private void setLayoutMenuTop() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        if (insurerMenuList.size() == 2) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTravel.getLayoutParams();
            params.width = width;
            recyclerTravel.setLayoutParams(params);

            SingletonTA singletonTA = SingletonTA.getInstance();
            singletonTA.saveWidthMenuQuotation(params.width / 2);
        } else if (insurerMenuList.size() == 3) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerTravel.getLayoutParams();
            params.width = width;
            recyclerTravel.setLayoutParams(params);
            SingletonTA singletonTA = SingletonTA.getInstance();
            singletonTA.saveWidthMenuQuotation(params.width / 3);
        } else {
            SingletonTA singletonTA = SingletonTA.getInstance();
            singletonTA.saveWidthMenuQuotation(0);

        }
    }

    /**
     * Fetches the purchase order for quotationNo. A body with orders is copied into
     * resPoOrderModel and rendered by setDataPo, which hides the overlay; a body without orders is
     * only logged before the overlay is hidden. HTTP errors show the transaction-fail dialog.
     * Network failures instead show SelectChoiceDialog, whose cancel choice returns to
     * MainActivity.
     */
    private void loadDataPO() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponsePurchaseOrderTAModel> resOrder = service.requestPurchaseOrderTA(Authorization, localeSend, quotationNo);
        resOrder.enqueue(new Callback<ResponsePurchaseOrderTAModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderTAModel> call, Response<ResponsePurchaseOrderTAModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("datapo", gson.toJson(response.body()));
                    // A successful body may carry no orders; in that case nothing is rendered and
                    // the fields keep their layout values.
                    if (response.body().getOrders() != null) {
                        // The order is copied field by field into a new Orders instance before
                        // rendering.
                        resPoOrderModel = new ResponsePurchaseOrderTAModel.Orders(
                                response.body().getOrders().getQuotationNo(),
                                response.body().getOrders().getAppNo(),
                                response.body().getOrders().getProductCode(),
                                response.body().getOrders().getPackageCode(),
                                response.body().getOrders().getCampaignCode(),
                                response.body().getOrders().getPrefixDesc(),
                                response.body().getOrders().getCusName(),
                                response.body().getOrders().getCusSurname(),
                                response.body().getOrders().getProductDesc(),
                                response.body().getOrders().getCampaignDesc(),
                                response.body().getOrders().getInsure(),
                                response.body().getOrders().getEffectiveDate(),
                                response.body().getOrders().getExpiryDate(),
                                response.body().getOrders().getSource(),
                                response.body().getOrders().getDestination(),
                                response.body().getOrders().getTravelBy(),
                                response.body().getOrders().getPeriod(),
                                response.body().getOrders().getTravellerNum(),
                                response.body().getOrders().getPreNet(),
                                response.body().getOrders().getPreStm(),
                                response.body().getOrders().getPreTax(),
                                response.body().getOrders().getPreGrs(),
                                response.body().getOrders().getAmount()
                        );
                        setDataPo();
                    } else {
                        Log.e("onResponse", response.message());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String errorJson = response.message();
                    String resultDesc = getStringTransactionError(errorJson, null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderTAModel> call, Throwable t) {
                String errorJson = t.getMessage();
                String resultDesc = getStringTransactionError(errorJson, null, 2, getBaseContext());
                openSelectChoiceDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void loadTravelBy() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseTravelByModel> resTravelBy = service.requestTravelBy("application/json", localeSend);
        resTravelBy.enqueue(new Callback<ResponseTravelByModel>() {
            @Override
            public void onResponse(Call<ResponseTravelByModel> call, Response<ResponseTravelByModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("travelBy", gson.toJson(response.body()));
                    for (int i = 0; i < response.body().getTravelBy().size(); i++) {
                        if (response.body().getTravelBy().get(i).getId().equals(resPoOrderModel.getTravelBy())) {
                            txtTravelBy.setText(response.body().getTravelBy().get(i).getLabel());

                            setDataPo();
                            return;
                        }
                    }


                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    Log.e("onFailure", response.message());
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseTravelByModel> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Renders resPoOrderModel into the views and ends the loading state; it must run only after
     * resPoOrderModel has been set.
     */
    private void setDataPo() {
        // The title comes from the intent's plan type; only "I" and "D" change it, and any other
        // or blank value keeps the layout's text.
        if (!StringUtils.isBlank(planType)) {
            if (planType.equals("I")) {
                txtTitle.setText(getResources().getString(R.string.toolbar_cal_premium_ta_inter));
            } else if (planType.equals("D")) {
                txtTitle.setText(getResources().getString(R.string.domestic_travel));
            }
        }

        txtOrderNo.setText(resPoOrderModel.getAppNo());
        // The insurer is shown as prefix, name and surname joined with single spaces.
        txtInsurer.setText(resPoOrderModel.getPrefixDesc() + " " + resPoOrderModel.getCusName() + " " + resPoOrderModel.getCusSurname());
        txtProduct.setText(resPoOrderModel.getProductDesc());
        txtPackage.setText(resPoOrderModel.getCampaignDesc());
        // The sum insured is parsed as an int before formatting, e.g. "500000" shows as "500,000";
        // a blank value leaves the field as laid out.
        if (!StringUtils.isBlank(resPoOrderModel.getInsure())) {
            txtSumInsure.setText(String.valueOf(numFormatInt.format(Integer.parseInt(resPoOrderModel.getInsure()))));
        }

        // Shows the travel-by value from the order as it is, or the not-specified text when it is
        // blank.
        if (!StringUtils.isBlank(resPoOrderModel.getTravelBy())) {
            txtTravelBy.setText(resPoOrderModel.getTravelBy());
        } else {
            txtTravelBy.setText(getResources().getString(R.string.txt_no_specify));
        }

        // Dates are split on "/" into day, month and year. For the TH locale the year part is
        // shown plus 543, e.g. a year part of 2000 becomes 2543; otherwise the parts are joined
        // again unchanged.
        if (!StringUtils.isBlank(resPoOrderModel.getEffectiveDate())) {
            String[] dateSplit = resPoOrderModel.getEffectiveDate().split("/");
            if (localeSend.equals("TH")) {
                txtStartDateCoverage.setText(dateSplit[0] + "/" + dateSplit[1] + "/" + (Integer.parseInt(dateSplit[2]) + 543));
            } else {
                txtStartDateCoverage.setText(dateSplit[0] + "/" + dateSplit[1] + "/" + dateSplit[2]);
            }

        }

        if (!StringUtils.isBlank(resPoOrderModel.getExpiryDate())) {
            String[] dateSplit = resPoOrderModel.getExpiryDate().split("/");
            if (localeSend.equals("TH")) {
                txtEndDateCoverage.setText(dateSplit[0] + "/" + dateSplit[1] + "/" + (Integer.parseInt(dateSplit[2]) + 543));
            } else {
                txtEndDateCoverage.setText(dateSplit[0] + "/" + dateSplit[1] + "/" + dateSplit[2]);
            }

        }
        Gson gson = new Gson();
        SingletonTA singletonTA = SingletonTA.getInstance();
        Log.e("RequestCalPremiumTA", gson.toJson(singletonTA.getRequestCalPremiumTAModel()));
        singletonTA = SingletonTA.getInstance();
        // The plan type here is read from the premium request saved from the draft, which copied
        // the intent's planType. "I" switches the source and destination labels to country wording
        // and hides the travel-by row.
        if (singletonTA.getRequestCalPremiumTAModel() != null) {
            singletonTA = SingletonTA.getInstance();
            if(!StringUtils.isBlank(singletonTA.getRequestCalPremiumTAModel().getPlanType())) {
                singletonTA = SingletonTA.getInstance();
                if (singletonTA.getRequestCalPremiumTAModel().getPlanType().equals("I")) {
                    txtOriginProvinceTitle.setText(getResources().getString(R.string.txt_source_country));
                    txtTerminalProvinceTitle.setText(getResources().getString(R.string.txt_destination_country));
                    contentTravelBy.setVisibility(View.GONE);
                }
            }
        }

        // Source and destination are shown only when both are non-blank; several places are
        // separated by "|", so "A|B" shows as "A, B".
        if(!StringUtils.isBlank(resPoOrderModel.getSource()) && !StringUtils.isBlank(resPoOrderModel.getDestination())) {
            txtOriginProvince.setText(resPoOrderModel.getSource().trim().replace("|", ", "));
            txtTerminalProvince.setText(resPoOrderModel.getDestination().trim().replace("|", ", "));
        }

        // The period and traveller count are each followed by the days or persons string, e.g. a
        // period of 7 shows as 7 and then the days text.
        txtNumDate.setText(resPoOrderModel.getPeriod() + " " + getResources().getString(R.string.days));
        txtNumTraveler.setText(resPoOrderModel.getTravellerNum() + " " + getResources().getString(R.string.persons));
        // The amount is formatted with thousands grouping and no decimals.
        txtPrice.setText(String.valueOf(numFormatInt.format(resPoOrderModel.getAmount())));

        // Ends the loading state that loadDataFromTracking and loadDataPO started.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reads quotationNo and planType; each stays null if its extra is missing.
     */
    private void initGetIntent() {
        if(getIntent() != null) {
            quotationNo = getIntent().getStringExtra("quotationNo");
            planType = getIntent().getStringExtra("planType");
        }
    }

    /**
     * Binds the views and makes this activity the click listener for the code, payment, home and
     * up buttons.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        txtOrderNo = findViewById(R.id.txt_order_no);
        txtInsurer = findViewById(R.id.txt_insurer);
        txtProduct = findViewById(R.id.txt_product);
        txtPackage = findViewById(R.id.txt_package);
        txtSumInsure = findViewById(R.id.txt_sum_insure);
        txtStartDateCoverage = findViewById(R.id.txt_start_date_coverage);
        txtEndDateCoverage = findViewById(R.id.txt_end_date_coverage);
        txtOriginProvince = findViewById(R.id.txt_origin_province);
        txtTerminalProvince = findViewById(R.id.txt_terminal_province);
        txtTravelBy = findViewById(R.id.txt_travel_by);
        txtNumDate = findViewById(R.id.txt_num_date);
        txtNumTraveler = findViewById(R.id.txt_num_traveler);
        edtCode = findViewById(R.id.edt_code);
        btnCode = findViewById(R.id.btn_code);
        btnCode.setOnClickListener(this);
        txtPrice = findViewById(R.id.txt_price);
        btnPayment = findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(this);
        imgHome = findViewById(R.id.img_home);
        imgHome.setOnClickListener(this);
        recyclerTravel = findViewById(R.id.recycler_travel);
        txtOriginProvinceTitle = findViewById(R.id.txt_origin_province_title);
        txtTerminalProvinceTitle = findViewById(R.id.txt_terminal_province_title);
        txtTitle = findViewById(R.id.txt_title);
        contentTravelBy = findViewById(R.id.content_travel_by);

        imgUpButton = findViewById(R.id.img_up_btn);
        imgUpButton.setOnClickListener(this);
    }

    /**
     * Opens QuotationTAInfoActivity for the given page without a position; the trailing menu entry
     * uses this path.
     */
    private void whereToGo(String pageShow) {
        Intent intent = new Intent(PurchaseOrderTAActivity.this, QuotationTAInfoActivity.class);
        intent.putExtra("pageShow", pageShow);
        startActivity(intent);
    }

    /**
     * Loads preferences and builds the default "Bearer " header from the stored token; a missing
     * token gives "Bearer " alone until checkGuest replaces it.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        Authorization = "Bearer " + accessToken;
    }

    /**
     * Maps the stored language to the API locale; th and en are the only values handled.
     */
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
    }

    /**
     * Payment starts the status check. Home returns to MainActivity with CLEAR_TOP, so screens
     * above it on the back stack are removed. The up image behaves like back.
     */
    @Override
    public void onClick(View v) {
        if(v == btnCode) {
        } else if(v == btnPayment) {
            checkStatusPayment();
        } else if(v == imgHome) {
            Intent intent = new Intent(PurchaseOrderTAActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if(v == imgUpButton) {
            onBackPressed();
        }
    }

    /**
     * Shows SelectChoiceDialog with the error text as "field" and "from" set to "activity"; its
     * answer arrives in sendOnSelectChoiceListener.
     */
    private void openSelectChoiceDialog(String field) {
        SelectChoiceDialog selectChoiceDialog = new SelectChoiceDialog();

        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");

        selectChoiceDialog.setArguments(bundle);
        selectChoiceDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Asks the server whether the quotation is already paid. Status "Y" opens ResultPinActivity as
     * a success and finishes this screen. Any other status continues to payment, through
     * PinActivity when a logged-in user has not entered the PIN today, otherwise straight to
     * PaymentChannelActivity. Errors show the transaction-fail dialog.
     */
    private void checkStatusPayment() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseStatusPaymentModel> resSttPay = service.requestStatusPayment(Authorization, quotationNo);
        resSttPay.enqueue(new Callback<ResponseStatusPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseStatusPaymentModel> call, Response<ResponseStatusPaymentModel> response) {
                Gson gson = new Gson();
                Log.e("statusPay", gson.toJson(response.body()));
                if (response.isSuccessful()) {
                    // matches("Y") needs the whole status string to be exactly Y.
                    if (response.body().getStatus().matches("Y")) {
                        Intent intent = new Intent(PurchaseOrderTAActivity.this, ResultPinActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("quotationNo", quotationNo);
                        intent.putExtra("appNo", response.body().getAppNo());
                        intent.putExtra("from", "payment");
                        intent.putExtra("status", "success");
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        startActivity(intent);
                        // Calling finish after startActivity removes this summary from the back
                        // stack once payment is confirmed.
                        finish();
                    } else {
                        // Prefers the customer's recipient email from the stored draft and falls
                        // back to the first traveller's email.
                        String cusEmail;
                        SingletonTA singletonTA = SingletonTA.getInstance();
                        if(!StringUtils.isBlank(singletonTA.getQuotationTaTracking().getCustomer().getRecipientEmail())) {
                            singletonTA = SingletonTA.getInstance();
                            cusEmail = singletonTA.getQuotationTaTracking().getCustomer().getRecipientEmail();
                        } else {
                            singletonTA = SingletonTA.getInstance();
                            cusEmail = singletonTA.getQuotationTaTracking().getTraveller().get(0).getEmail();
                        }

                        // Both values are read fresh from preferences. The PIN screen opens only
                        // when no pin date is stored (including one that checkDateForPin removed
                        // as stale) and a user access token exists, so guest sessions go straight
                        // to the payment channels.
                        if (StringUtils.isBlank(sharedPreferences.getString(PurchaseOrderTAActivity.this.getString(R.string.date_for_pin), "")) && !StringUtils.isBlank(sharedPreferences.getString(PurchaseOrderTAActivity.this.getString(R.string.access_token), ""))) {
                            singletonTA = SingletonTA.getInstance();
                            // The order is stored in SingletonTA because only the menuClick extra
                            // is passed to PinActivity.
                            singletonTA.saveResponsePurchaseOrderTAModel(resPoOrderModel);
                            Intent intent = new Intent(PurchaseOrderTAActivity.this, PinActivity.class);
                            intent.putExtra("menuClick", "paymentChannelTA");
                            startActivity(intent);
                        } else {
                            // Passes the order identifiers, descriptions, chosen email and amount
                            // as extras; the amount is sent as a string.
                            Intent intent = new Intent(PurchaseOrderTAActivity.this, PaymentChannelActivity.class);
                            intent.putExtra("quotationNo", resPoOrderModel.getQuotationNo());
                            intent.putExtra("orderNo", resPoOrderModel.getAppNo());
                            intent.putExtra("campaignCode", resPoOrderModel.getCampaignCode());
                            intent.putExtra("campaignDesc", resPoOrderModel.getCampaignDesc());
                            intent.putExtra("productDesc", resPoOrderModel.getProductDesc());
                            intent.putExtra("cusEmail", cusEmail);
                            intent.putExtra("amount", String.valueOf(resPoOrderModel.getAmount()));
                            startActivity(intent);
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String errorJson = response.message();
                    String resultDesc = getStringTransactionError(errorJson, null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseStatusPaymentModel> call, Throwable t) {
                String errorJson = t.getMessage();
                String resultDesc = getStringTransactionError(errorJson, null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Shows TransactionFailDialog with resultDesc as its only argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);

        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Unless backToQuotation was set, clears the address, customer, traveller, package and draft
     * data plus the fromPo and English-only flags, so a later quote starts without them. The
     * premium request, menu width and stored order are not cleared here. The flag is reset and the
     * static reference dropped in every case.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(!backToQuotation) {
            SingletonTA singletonTA = SingletonTA.getInstance();
            singletonTA.clearRequestQuotationAddrList();
            singletonTA = SingletonTA.getInstance();
            singletonTA.clearRequestQuotationCustomerModel();
            singletonTA = SingletonTA.getInstance();
            singletonTA.clearRequestQuotationTravellerList();
            singletonTA = SingletonTA.getInstance();
            singletonTA.clearPackageSelect();
            singletonTA = SingletonTA.getInstance();
            singletonTA.clearQuotationTaTracking();
            singletonTA = SingletonTA.getInstance();
            singletonTA.clearFromPo();
            singletonTA = SingletonTA.getInstance();
            singletonTA.clearIsEngOnly();

        }
        backToQuotation = false;
        purchaseOrderTAActivity = null;
    }

    /**
     * Only "cancel" is handled, and it returns to MainActivity with CLEAR_TOP; other actions and
     * the value are ignored.
     */
    @Override
    public void sendOnSelectChoiceListener(String action, String value) {
        if(action.equals("cancel")) {
            Intent intent = new Intent(PurchaseOrderTAActivity.this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Recomputes the English-only flag. It is cleared first, then set to true only for plan type
     * "I" when any "|"-separated destination code equals the world-wide or Schengen code resource;
     * e.g. codes "A|B" set it if A or B matches. Other plan types or a blank code leave it
     * cleared.
     */
    private void checkIsEngOnly() {
        SingletonTA singletonTA = SingletonTA.getInstance();
        singletonTA.clearIsEngOnly();
        singletonTA = SingletonTA.getInstance();
        if(singletonTA.getRequestCalPremiumTAModel() != null) {
            singletonTA = SingletonTA.getInstance();
            if(!StringUtils.isBlank(singletonTA.getRequestCalPremiumTAModel().getPlanType())) {
                singletonTA = SingletonTA.getInstance();
                if(singletonTA.getRequestCalPremiumTAModel().getPlanType().equals("I")) {
                    singletonTA = SingletonTA.getInstance();
                    if(!StringUtils.isBlank(singletonTA.getRequestCalPremiumTAModel().getDestinationCode())) {
                        singletonTA = SingletonTA.getInstance();
                        // split takes a regular expression, so the pipe is escaped; an unescaped
                        // "|" would split between every character.
                        String[] splitDesc = singletonTA.getRequestCalPremiumTAModel().getDestinationCode().split("\\|");

                        Gson gson = new Gson();
                        Log.e("splitDesc", gson.toJson(splitDesc));

                        if(splitDesc != null) {
                            if(splitDesc.length > 0) {
                                // Returns on the first match, since the flag is a single boolean
                                // and the remaining codes cannot change it.
                                for(String str : splitDesc) {
                                    if(str.equals(getResources().getString(R.string.world_wide_code))
                                            || str.equals(getResources().getString(R.string.schengen_code))) {
                                        singletonTA = SingletonTA.getInstance();
                                        singletonTA.saveIsEngOnly(true);
                                        return;
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    /**
     * Logs a screen view each time the screen comes to the foreground, not only when it is
     * created.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();
    }

    /**
     * Sends a SCREEN_VIEW event with a fixed screen name and class.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Summary purchase order TA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "PurchaseOrderTAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
