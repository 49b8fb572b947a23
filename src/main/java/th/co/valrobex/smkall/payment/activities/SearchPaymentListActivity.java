/*
 * Lets a user look up payable items by a chosen search condition, tick some of them and send the
 * ticked ones for payment, in one of two modes picked by the "channel" intent extra ("P" or "I").
 * The user picks a condition from a bottom sheet, which calls back here to set conditionId and
 * show the matching input group. A search validates those inputs, clears old results and loads new
 * ones through Retrofit into the shared SingletonPayment list, which the adapter, the row-click
 * handler, onResume and the static total calculation all read. Every network call first shows the
 * progress overlay and blocks touches; each callback path must remove both again.
 */
package th.co.valrobex.smkall.payment.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.payment.adapter.SearchPaymentListAdapter;
import th.co.valrobex.smkall.payment.model.ConditionPaymentModel;
import th.co.valrobex.smkall.payment.model.RequestPaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.RequestSearchEnquiryPaymentModel;
import th.co.valrobex.smkall.payment.model.ResponsePaymentConfirmBuy;
import th.co.valrobex.smkall.payment.model.ResponseSearchEnquiryPaymentModel;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;

/**
 * Implements the listener interfaces through which the condition and province bottom sheets and
 * the choice dialog report a selection back to this screen; the sheets are shown with the "from"
 * argument set to "activity".
 */
public class SearchPaymentListActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectConditionPaymentListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener,
        SelectChoiceDialog.OnSelectChoiceListener {

    /**
     * Recreated from the shared Retrofit instance before each request rather than built once.
     */
    private SharedPreferences sharedPreferences;
    private Interface service;

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * Static so that the static calculateTotalPremium and checkValidatePayment can reach it; it
     * points at the button of the most recently created instance, assigned in initFindViewById.
     */
    private static Button btnPayment;
    private LinearLayout contentBottom;

    private Button btnSearch;
    private TextInputEditText edtConditionForPay, edtRegisteredProvince;
    private LinearLayout contentName;
    private TextInputEditText edtFirstName;
    private TextInputEditText edtLastName;
    private TextInputLayout contentDetail;
    private TextInputEditText edtDetail;
    private LinearLayout contentLicense;
    private EditText edtCarNoFirst, edtCarNoSecond;

    /**
     * Static for the same reason as btnPayment; its text is also the input that
     * checkValidatePayment parses to decide whether payment is allowed.
     */
    private static TextView txtPrice;
    private RecyclerView recyclerView;
    private ItemClickCallBack listener;
    private SearchPaymentListAdapter adapter;

    /**
     * Set in onCreate and reset to null in onDestroy, so it is non-null only while an instance
     * exists.
     */
    public static Activity searchPaymentListActivity;

    // main variable
    private static DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");

    /**
     * Authorization is "Bearer " followed by the stored token; localeSend stays null when the
     * stored language is neither "th" nor "en".
     */
    private String accessToken, langSelected, Authorization, channel;
    /**
     * conditionId stays null until a condition is picked; regisProvinceId holds the value the
     * province sheet passes as its name argument and goes into the licence search string.
     */
    private String conditionId, regisProvinceId;

    private String localeSend;

    /**
     * Condition options for the current channel, handed to the condition bottom sheet; stays empty
     * for any channel other than "P" or "I".
     */
    private ArrayList<ConditionPaymentModel> conditionList;
    /**
     * Province options for the licence search, filled from the cached list or from the network
     * only when the "LCN" condition is chosen.
     */
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;
    /**
     * Accumulates results of the current search; clearDataList replaces it with a new empty list
     * before each search.
     */
    private List<ResponseSearchEnquiryPaymentModel.Data> searchList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_payment_list);
        // Publishes this instance through the static field before any setup runs.
        searchPaymentListActivity = SearchPaymentListActivity.this;

        Window window = getWindow();
        // Makes the status bar opaque and drawn by the window so the colour set below takes
        // effect; the translucent and no-limits flags are cleared for the same reason.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // clear FLAG_TRANSLUCENT_STATUS flag
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // All view, intent and preference setup happens here, after setContentView, because it
        // looks up views from the inflated layout.
        initInstance();

    }

    /**
     * The order matters: the channel extra must be read before the toolbar, bottom bar and
     * condition list branch on it; views must be found before anything touches them; language must
     * be read before the locale is mapped; and Contextor must be initialised before
     * checkValidatePayment, which takes its resources through Contextor.
     */
    private void initInstance() {
        Contextor.getInstance().init(getBaseContext());

        initGetIntent();
        initFindViewById();

        initToolbar();
        initLanguage();
        checkLocaleSelected();

        setEditText();

        initConditionList();

        initContentShow();

        // Runs once at start so the payment button starts enabled or disabled according to the
        // price text already in the layout.
        checkValidatePayment();

        // Created last because nothing earlier in this method reads these lists.
        regisProvinceDao = new ArrayList<>();
        searchList = new ArrayList<>();
    }

    /**
     * The listener returns false, so the first-name field keeps its default editor action
     * handling.
     */
    private void setEditText() {

        edtFirstName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * In channel "I" the bottom bar with the total and the payment button is hidden, so payment is
     * only reachable in channel "P".
     */
    private void initContentShow() {
        if (channel.equals("I")) {
            contentBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Callers must supply the "channel" extra; later code calls channel.equals directly and would
     * throw on a null value.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            channel = getIntent().getStringExtra("channel");
        }
    }

    /**
     * Builds the options as code plus label; codes are what the search request sends. "RN" appears
     * in both channels with different labels, and the order differs per channel, which is the
     * order the sheet shows.
     */
    private void initConditionList() {
        conditionList = new ArrayList<>();

        if (channel.equals("P")) {
            ConditionPaymentModel dao1 = new ConditionPaymentModel("CT", getResources().getString(R.string.id_card_or_passport));
            conditionList.add(dao1);
            ConditionPaymentModel dao2 = new ConditionPaymentModel("IN", getResources().getString(R.string.name_dat_lastname));
            conditionList.add(dao2);
            ConditionPaymentModel dao3 = new ConditionPaymentModel("RN", getResources().getString(R.string.ref_no));
            conditionList.add(dao3);
            ConditionPaymentModel dao4 = new ConditionPaymentModel("PLC", getResources().getString(R.string.txt_policy_no));
            conditionList.add(dao4);
            ConditionPaymentModel dao5 = new ConditionPaymentModel("LCN", getResources().getString(R.string.license_no));
            conditionList.add(dao5);
        } else if (channel.equals("I")) {
            ConditionPaymentModel dao1 = new ConditionPaymentModel("CN1", getResources().getString(R.string.claim_no_damage));
            conditionList.add(dao1);
            ConditionPaymentModel dao2 = new ConditionPaymentModel("RN", getResources().getString(R.string.legal_registration_no));
            conditionList.add(dao2);
            ConditionPaymentModel dao3 = new ConditionPaymentModel("CN2", getResources().getString(R.string.claim_no));
            conditionList.add(dao3);
            ConditionPaymentModel dao4 = new ConditionPaymentModel("IN", getResources().getString(R.string.name_dat_lastname));
            conditionList.add(dao4);
            ConditionPaymentModel dao5 = new ConditionPaymentModel("CT", getResources().getString(R.string.id_card_or_passport));
            conditionList.add(dao5);
        }
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar_no_insurance);
        toolbarTitle = findViewById(R.id.toolbar_title);

        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
        edtConditionForPay = findViewById(R.id.edt_condition_for_pay);
        // Made non-focusable so a tap reaches onClick and opens the bottom sheet instead of
        // raising the keyboard; the field's text can then only be set through the sheet callbacks.
        edtConditionForPay.setFocusable(false);
        edtConditionForPay.setOnClickListener(this);
        edtRegisteredProvince = findViewById(R.id.edt_registered_province);
        edtRegisteredProvince.setFocusable(false);
        edtRegisteredProvince.setOnClickListener(this);

        contentName = findViewById(R.id.content_name);
        edtFirstName = findViewById(R.id.edt_firstname);
        edtLastName = findViewById(R.id.edt_lastname);

        contentDetail = findViewById(R.id.content_detail);
        edtDetail = findViewById(R.id.edt_detail);

        contentLicense = findViewById(R.id.content_license_no);
        edtCarNoFirst = findViewById(R.id.edt_car_no_first);
        edtCarNoSecond = findViewById(R.id.edt_car_no_second);

        recyclerView = findViewById(R.id.recycler_view);

        layoutProgress = findViewById(R.id.layout_progressbar);

        txtPrice = findViewById(R.id.txt_price);

        btnPayment = findViewById(R.id.btn_payment);
        btnPayment.setOnClickListener(this);

        contentBottom = findViewById(R.id.linear_bottom);

    }

    private void initToolbar() {
        // The title is blanked because the visible title is the separate toolbarTitle view set
        // below from the channel; the up arrow simply finishes this screen.
        setSupportActionBar((toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        if (channel.equals("P")) {
            toolbarTitle.setText(getResources().getString(R.string.paid_premium));
        } else if (channel.equals("I")) {
            toolbarTitle.setText(getResources().getString(R.string.compensate_for_damages));
        }

    }

    /**
     * Single click handler for the search button, both selector fields and the payment button,
     * told apart by view identity.
     */
    @Override
    public void onClick(View view) {
        // Closes the keyboard before any action so it does not cover a dialog, sheet or result
        // list.
        hideKeyBoard();

        if (view == btnSearch) {
            edtDetail.clearFocus();
            edtCarNoFirst.clearFocus();
            edtCarNoSecond.clearFocus();

            // Only a valid form clears the old results; an invalid one shows a dialog and leaves
            // the current list on screen.
            if (checkValidate()) {
                clearDataList();
                loadDataList();
            }
        } else if (view == edtConditionForPay) {
            openBottomSheetCondition(conditionList, "conditionPaymentList");
        } else if (view == edtRegisteredProvince) {
            // The list is empty if no province data has been loaded yet; it is filled when the
            // "LCN" condition is picked.
            openBottomSheetRegisProvince(regisProvinceDao, "regisProvince");
        } else if (view == btnPayment) {
            setDataToConfirmBuy();
        }
    }

    /**
     * Builds the confirm-buy request from the ticked items in the shared list only. For a ticked
     * item with totalPremium 1000 and newPremium 800, the statement gets paymentAmount 1000,
     * totalPremium 800 and amount 200, and the sums grow by customerPay 1000 and premiumPrice 800.
     * With no newPremium, both amount and totalPremium are 1000 and both sums grow by 1000.
     */
    private void setDataToConfirmBuy() {
        Double customerPay = 0.0;
        Double premiumPrice = 0.0;

        List<RequestPaymentConfirmBuy.Statement> statementList = new ArrayList<>();

        // With a null or empty list, or nothing ticked, the request carries zero sums and an empty
        // statement list.
        if (SingletonPayment.getInstance().getPaymentSearchEnquiryList() != null && SingletonPayment.getInstance().getPaymentSearchEnquiryList().size() > 0) {
            for (int i = 0; i < SingletonPayment.getInstance().getPaymentSearchEnquiryList().size(); i++) {
                if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getChkFlag()) {

                    Double amount = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getTotalPremium();
                    // amount starts as the full total premium and is reduced only when a new
                    // premium exists.
                    if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium() != null) {
                        amount -= SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium();
                    }

                    Double totalPremium = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getTotalPremium();
                    if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium() != null) {
                        totalPremium = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium();
                    }

                    String refNo = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getRefNo();
                    String refNoSeq = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getRefNoSeq();
                    Double paymentAmount = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getTotalPremium();
                    String payerType = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getPayerType();
                    String campaignCode = SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getCampaignCode();

                    statementList.add(new RequestPaymentConfirmBuy.Statement(
                            refNo,
                            refNoSeq,
                            paymentAmount,
                            totalPremium,
                            amount,
                            payerType,
                            campaignCode
                    ));

                    customerPay += SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getTotalPremium();
                    if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium() != null) {
                        premiumPrice += SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium();
                    } else {
                        premiumPrice += SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getTotalPremium();
                    }

                }
            }
        }

        RequestPaymentConfirmBuy modelSend = new RequestPaymentConfirmBuy(
                customerPay,
                premiumPrice,
                channel,
                statementList
        );

        // Both totals and the statements are computed before the request is sent, so the network
        // call sees one consistent snapshot of the ticked items.
        callConfirmBuy(modelSend);
    }

    /**
     * Empties both the local result list and the shared list, then rebinds the adapter to the
     * shared list so the screen shows no stale rows while the new search runs. The adapter gets
     * whatever listener is current; initRecyclerView installs a new one after a successful load.
     */
    private void clearDataList() {
        searchList = new ArrayList<>();

        SingletonPayment.getInstance().clearPaymentSearchEnquiryList();

        adapter = new SearchPaymentListAdapter(listener, getBaseContext(), SingletonPayment.getInstance().
                getPaymentSearchEnquiryList(), channel);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Dropping focus and sending the done action to each text field lets each field's default
     * editor handling close the soft keyboard.
     */
    private void hideKeyBoard() {
        edtDetail.clearFocus();
        edtCarNoFirst.clearFocus();
        edtCarNoSecond.clearFocus();

        edtDetail.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edtCarNoFirst.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edtCarNoSecond.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Checks run in order and stop at the first failure, showing its message in a dialog. A
     * non-blank condition field means a condition was picked through the sheet callback, which
     * also sets conditionId, so the equals calls below do not meet a null conditionId.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtConditionForPay.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_condition_for_pay));
            return false;
        }

        // The licence search needs both parts of the plate number and a province; the name search
        // needs first and last name; every other condition needs the single detail field.
        if (conditionId.equals("LCN")) {
            if (StringUtils.isBlank(edtCarNoFirst.getText().toString()) || StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            }

            if (StringUtils.isBlank(regisProvinceId)) {
                openTransactionFailDialog(getResources().getString(R.string.required_registered_province));
                return false;
            }

        } else {
            if (conditionId.equals("IN")) {
                if (StringUtils.isBlank(edtFirstName.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_name));
                    return false;
                }

                if (StringUtils.isBlank(edtLastName.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_surname));
                    return false;
                }
            } else {
                if (StringUtils.isBlank(edtDetail.getText().toString())) {
                    // The message joins the "please enter" text with the selected condition label,
                    // so it names the missing field.
                    openTransactionFailDialog(getResources().getString(R.string.please_enter) + edtConditionForPay.getText().toString());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * The overlay and the not-touchable flag block further taps until a callback runs. Each
     * failure path clears them here; on result code "200" they are cleared in goToPaymentChannel
     * instead. The third argument to getStringTransactionError is 1 for an unsuccessful HTTP
     * status and 2 for a transport failure.
     */
    private void callConfirmBuy(RequestPaymentConfirmBuy modelSend) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponsePaymentConfirmBuy> call = service.requestPaymentConfirmBuy(
                Authorization,
                Constants.getContentType(),
                localeSend,
                modelSend);

        Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(modelSend));

        call.enqueue(new Callback<ResponsePaymentConfirmBuy>() {
            @Override
            public void onResponse(Call<ResponsePaymentConfirmBuy> call, Response<ResponsePaymentConfirmBuy> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // The amount passed on is customerPay, the sum of the ticked items'
                        // totalPremium, not premiumPrice.
                        goToPaymentChannel(response.body().getInvoiceNo(), response.body().getPayerType(), modelSend.getCustomerPay(), response.body().getCampaignCode());
                    } else {
                        // A successful HTTP response with any result code other than "200" shows
                        // the server's description.
                        openTransactionFailDialog(response.body().getResultDesc());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    String message = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(message);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePaymentConfirmBuy> call, Throwable t) {
                String message = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(message);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Starts the payment-channel screen for the created invoice. The email comes from the cached
     * customer profile and stays null if any level of it is missing or blank. A blank campaign
     * code becomes "". The invoice number is sent as both "quotationNo" and "orderNo", and the
     * amount goes as String.valueOf of a Double, so 1500 is sent as "1500.0".
     */
    private void goToPaymentChannel(String invoiceNo, String payerType, Double customerPay, String campaignCode) {
        String email = null;

        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                    email = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail();
                }
            }
        }

        if (StringUtils.isBlank(campaignCode)) {
            campaignCode = "";
        }

        Intent intent = new Intent(this, PaymentChannelActivity.class);
        intent.putExtra("quotationNo", invoiceNo);
        intent.putExtra("orderNo", invoiceNo);
        intent.putExtra("campaignCode", campaignCode);
        intent.putExtra("cusEmail", email);
        intent.putExtra("amount", String.valueOf(customerPay));
        intent.putExtra("payerType", payerType);
        startActivity(intent);

        // The overlay is cleared after startActivity, so this screen is usable again when the user
        // comes back.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Fetches the province list, appends it to regisProvinceDao and caches it in Singleton, so
     * later "LCN" selections take the cached path in checkLoadRegisProvince and skip this request.
     * An empty or missing list is only logged, which leaves the province sheet empty.
     */
    private void loadRegisProvinceData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRegisProvinceModel> call = service.requestRegisProvince(localeSend);
        call.enqueue(new Callback<ResponseRegisProvinceModel>() {
            @Override
            public void onResponse(Call<ResponseRegisProvinceModel> call, Response<ResponseRegisProvinceModel> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getProvinceLicenses() != null) {
                            if (response.body().getProvinceLicenses().size() > 0) {
                                // addAll appends, so this relies on regisProvinceDao being empty
                                // when the request starts; it is only made on the path where no
                                // cached list exists.
                                regisProvinceDao.addAll(response.body().getProvinceLicenses());

                                Singleton.getInstance().saveRegisProvinceList(response.body().getProvinceLicenses());
                            }
                        }
                    }

                    if (regisProvinceDao.size() < 1) {
                        Log.e("onResponse", response.message());
                    }

                    Gson gson = new Gson();
                    Log.e("regisProvinceDao", gson.toJson(regisProvinceDao));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    String message = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(message);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRegisProvinceModel> call, Throwable t) {
                String message = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(message);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds the search value from the active input group. For a licence search with parts "AB"
     * and "1234" and province value "X", it is "AB-1234 X". For a name search it is the first
     * name, a space, then the last name. Otherwise it is the detail text as typed.
     */
    private void loadDataList() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String searchValue = "";
        if (conditionId.equals("LCN")) {
            searchValue = edtCarNoFirst.getText().toString() + "-" + edtCarNoSecond.getText().toString() + " " + regisProvinceId;
        } else {
            if (conditionId.equals("IN")) {
                searchValue = edtFirstName.getText().toString() + " " + edtLastName.getText().toString();
            } else {
                searchValue = edtDetail.getText().toString();
            }
        }

        RequestSearchEnquiryPaymentModel modelSend = new RequestSearchEnquiryPaymentModel(
                conditionId,
                searchValue
        );

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseSearchEnquiryPaymentModel> call = service.requestSearchEnquiryPayment(
                Authorization,
                Constants.getContentType(),
                localeSend,
                channel,
                modelSend);

        Log.e("request", call.request().toString());
        Log.e("request", new Gson().toJson(modelSend));

        call.enqueue(new Callback<ResponseSearchEnquiryPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseSearchEnquiryPaymentModel> call, Response<ResponseSearchEnquiryPaymentModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();

                    Log.e("loadDataList", gson.toJson(response.body()));

                    // Result "200" appends the data, stores the list in SingletonPayment and shows
                    // it; initRecyclerView then clears the overlay. A successful HTTP response is
                    // assumed to carry a body here.
                    if (response.body().getResultCode().equals("200")) {
                        searchList.addAll(response.body().getData());

                        SingletonPayment.getInstance().savePaymentSearchEnquiryList(searchList);
                        Log.e("loadDataList1", gson.toJson(SingletonPayment.getInstance().getPaymentSearchEnquiryList()));

                        initRecyclerView();
                    } else {
                        // "202" asks the user to try another condition and "707" shows the server
                        // description. Any other code is mapped through getStringTransactionError
                        // with type 0, which passes both the code and the description.
                        if (response.body().getResultCode().equals("202")) {
                            openTransactionFailDialog(getResources().getString(R.string.please_search_from_other_condition));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else if (response.body().getResultCode().equals("707")) {
                            openTransactionFailDialog(response.body().getResultDesc());

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else {
                            String message = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                            openTransactionFailDialog(message);

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }
                } else {
                    String message = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(message);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSearchEnquiryPaymentModel> call, Throwable t) {
                String message = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(message);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Binds the adapter and a row-click listener to the shared list and clears the overlay that
     * loadDataList raised. Nested scrolling is turned off, so the list scrolls with its parent
     * layout.
     */
    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));

        // Looks up the clicked row in the shared list by position and opens the detail screen with
        // that item and the current channel as extras.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int pos) {
                ResponseSearchEnquiryPaymentModel.Data data =
                        SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(pos);

                Intent intent = new Intent(SearchPaymentListActivity.this, SearchPaymentDetailActivity.class);
                intent.putExtra("channel", channel);
                intent.putExtra("model", data);
                startActivity(intent);
            }
        };
        adapter = new SearchPaymentListAdapter(listener, getBaseContext(), SingletonPayment.getInstance().
                getPaymentSearchEnquiryList(), channel);
        recyclerView.setAdapter(adapter);

        recyclerView.setVisibility(View.VISIBLE);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Both sheets use the same fragment class; the "field" string tells it which list it has and
     * which listener method to call back, here sendOnSelectConditionPaymentListener.
     */
    private void openBottomSheetCondition(ArrayList<ConditionPaymentModel> dataList, String field) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", dataList);
        bundle.putString("from", "activity");
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(),
                "BottomSheetProvinceDialogFragment");
    }

    /**
     * Reports back through sendOnSelectRegisProvinceListener.
     */
    private void openBottomSheetRegisProvince(ArrayList<ResponseRegisProvinceModel.ProvinceLicense> dataList, String field) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", dataList);
        bundle.putString("from", "activity");
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(),
                "BottomSheetProvinceDialogFragment");
    }

    /**
     * Missing preferences default to "", so with no stored token the header is just "Bearer ".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SearchPaymentListActivity.this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        Authorization = "Bearer " + accessToken;
    }

    /**
     * Maps the stored language to the header value the API expects; any other value leaves
     * localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Clears the detail, plate, province field and province value so nothing typed for the
     * previous condition is sent with the new one; the first- and last-name fields are not cleared
     * here.
     */
    @Override
    public void sendOnSelectConditionPaymentListener(String id, String name, String field) {
        edtConditionForPay.setText(name);

        edtDetail.setText("");
        edtCarNoFirst.setText("");
        edtCarNoSecond.setText("");

        edtRegisteredProvince.setText("");
        regisProvinceId = null;

        checkShowLayout(id, name);
    }

    /**
     * Sets conditionId and shows one of three input groups: plate and province for "LCN", first
     * and last name for "IN", and the single detail field for the rest, with the condition label
     * plus "*" as its hint.
     */
    private void checkShowLayout(String id, String name) {

        hideKeyBoard();

        conditionId = id;
        if (id.equals("LCN")) {
            contentDetail.setVisibility(View.GONE);
            contentLicense.setVisibility(View.VISIBLE);
            contentName.setVisibility(View.GONE);

            // Province data is fetched only when no cached list exists; otherwise
            // checkLoadRegisProvince has already copied the cache into regisProvinceDao.
            if (checkLoadRegisProvince()) {
                loadRegisProvinceData();
            }
        } else if (id.equals("IN")) {
            contentDetail.setVisibility(View.GONE);
            contentLicense.setVisibility(View.GONE);
            contentName.setVisibility(View.VISIBLE);
        } else {
            contentDetail.setVisibility(View.VISIBLE);
            contentLicense.setVisibility(View.GONE);
            contentName.setVisibility(View.GONE);
            contentDetail.setHint(name + "*");
        }

        // Only the ID-card or passport condition allows free text in the detail field; every other
        // condition switches it to digits only, including conditions that hide the field.
        if (id.equals("CT")) {
            edtDetail.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            edtDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }

    // Returns true when the province list is not cached yet and has to be loaded
    private boolean checkLoadRegisProvince() {
        if (Singleton.getInstance().getRegisProvinceList() != null) {
            if (Singleton.getInstance().getRegisProvinceList().size() > 0) {
                // A fresh list replaces any earlier one so the cached entries are not added twice.
                regisProvinceDao = new ArrayList<>();
                regisProvinceDao.addAll(Singleton.getInstance().getRegisProvinceList());

                return false;
            }
        }

        return true;
    }

    /**
     * The message is passed to the dialog as the "resultDesc" argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle2 = new Bundle();
        bundle2.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle2);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void openSelectChoiceDialog(String field, String resultDesc) {
        SelectChoiceDialog selectChoiceDialog = new SelectChoiceDialog();
        Bundle bundle1 = new Bundle();
        bundle1.putString("field", field);
        bundle1.putString("resultDesc", resultDesc);
        bundle1.putString("from", "activity");
        selectChoiceDialog.setArguments(bundle1);
        selectChoiceDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    @Override
    public void sendOnSelectChoiceListener(String field, String name) {

    }

    /**
     * The second argument is stored as the value used in the licence search string, and the first
     * is the text shown in the province field; both are trimmed.
     */
    @Override
    public void sendOnSelectRegisProvinceListener(String id, String name) {
        regisProvinceId = name.trim();
        edtRegisteredProvince.setText(id.trim());
    }

    /**
     * adapter is non-null only after a search. On return from another screen, the adapter is given
     * the current shared list and the total is recalculated, so changes made to that list while
     * away show up here.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (adapter != null) {
            adapter.setListNew(SingletonPayment.getInstance().getPaymentSearchEnquiryList());
            calculateTotalPremium();
        }
    }

    /**
     * Sums the ticked items, using newPremium when present and otherwise totalPremium, and
     * skipping items that have neither. Ticked A (total 1000, new 800) and ticked B (total 500, no
     * new), with C unticked, give 1300, shown as "1,300.00". Being static, it can be called
     * without an instance, but it writes into the static view fields of the latest instance.
     */
    public static void calculateTotalPremium() {
        Double total = 0.0;
        if (SingletonPayment.getInstance().getPaymentSearchEnquiryList() != null &&
                SingletonPayment.getInstance().getPaymentSearchEnquiryList().size() > 0) {
            for (int i = 0; i < SingletonPayment.getInstance().getPaymentSearchEnquiryList().size(); i++) {
                if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getChkFlag()) {
                    if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium() != null) {
                        total += SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getNewPremium();
                    } else if (SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getTotalPremium() != null) {
                        total += SingletonPayment.getInstance().getPaymentSearchEnquiryList().get(i).getTotalPremium();
                    }
                }
            }
        }

        // A total of zero or below is shown as the plain string "0.00", which checkValidatePayment
        // reads as disabled.
        if (total > 0) {
            txtPrice.setText(numFormat.format(total));
        } else {
            txtPrice.setText("0.00");
        }

        checkValidatePayment();
    }

    /**
     * Reads the amount back from the displayed text after stripping the grouping commas, so
     * "1,300.00" parses as 1300.0 and enables the button with the blue background, while zero
     * disables it with the disabled background. The text, including the layout's initial text
     * checked from initInstance, must parse as a number.
     */
    private static void checkValidatePayment() {
        if (Double.parseDouble(txtPrice.getText().toString().replace(",", "")) > 0.0) {
            btnPayment.setEnabled(true);
            btnPayment.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.color_white));
            btnPayment.setBackground(Contextor.getInstance().getContext().getResources().getDrawable(R.drawable.shape_blue));
        } else {
            btnPayment.setEnabled(false);
            btnPayment.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.color_white));
            btnPayment.setBackground(Contextor.getInstance().getContext().getResources().getDrawable(R.drawable.shape_blue_disable));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static reference so it is non-null only while this screen exists.
        searchPaymentListActivity = null;
    }
}
