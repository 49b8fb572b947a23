package th.co.valrobex.smkall.ta.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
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
import th.co.valrobex.smkall.buyinsurance.activities.InsuranceCategoryActivity;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.guest.SelectChoiceGuestDialogActivity;
import th.co.valrobex.smkall.login.activities.LoginIntroActivity;
import th.co.valrobex.smkall.login.activities.TermAndPolicyLoginActivity;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationNoModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.ta.adapter.QuotationTAAdapter;
import th.co.valrobex.smkall.ta.dialog.DatePickerTaFieldDialog;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestCompareTAModel;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponseConfirmBuyModel;
import th.co.valrobex.smkall.ta.model.ResponseSumInsureTAModel;
import th.co.valrobex.smkall.ta.model.ResponseTravelByModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * The screen receives results from four pickers through the listener interfaces it implements: the
 * date picker, the choice dialog, the number-of-travellers sheet (the name title listener), and
 * the province sheet, which also serves sum insured and travel-by. Each callback works out which
 * form field it answers by the field string that was passed in when the dialog was opened.
 */
public class QuotationTAActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerTaFieldDialog.OnBackDateWithFieldTAListener, SelectChoiceDialog.OnSelectChoiceListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener {

    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Request code for the guest choice dialog. onActivityResult tests for the terms screen's
     * result code 10000 before it tests this request code, so a guest result only counts when its
     * result code is not 10000.
     */
    private int REQ_CODE_GUEST = 0;

    private Toolbar toolbar;
    private TextView toolbarTitle;
    private FrameLayout layoutProgress;
    private Interface service;
    private RecyclerView recyclerTravel;
    private ImageView imgAddressDone;
    private View dividerTitle;
    private ImageView imgTravelerDone;

    private View viewDescShow;
    private TextView txtNumValidate;

    private TextView txtQuotationNo;
    private TextView txtPolicyType;
    private TextView txtPackage;
    private TextView txtNumDateTravel;
    private TextView txtSumPrice;

    private CheckBox chkAgree;
    private TextView txtAgree;
    private TextInputEditText edtNumInsurer;
    private TextInputEditText edtSumInsure;
    private TextInputEditText edtStartDateTravel;
    private TextInputEditText edtEndDateTravel;

    private TextInputEditText edtOriginProvince;
    private TextInputEditText edtTerminalProvince;
    private TextInputEditText edtTravelBy;

    private Button btnSave;
    private Button btnBuyConfirm;

    private LinearLayout contentSourceCountry;
    private TextView txtSourceCountry;

    private LinearLayout contentDestinationCountry;
    private TextView txtDestinationCountry;

    private TextInputLayout contentSourceProvince;
    private TextInputLayout contentDestinationProvince;
    private TextInputLayout contentTravelBy;

    private String langSelected;
    private String accessToken;
    /**
     * Holds "bearer " plus the saved access token, as built in initLanguage. callBuyConfirm sends
     * it as the auth value for logged-in users, while guests get "Bearer " plus the guest token
     * instead.
     */
    private String Authorization;

    /**
     * These are scratch values that sendOnBackDateWithFieldTAListener fills on every pick: the
     * zero-padded day and month, the year, the year plus 543, and the display string built from
     * them.
     */
    private String StringDateformat;
    private String daySend;
    private String monthSend;
    private String localeSend;
    private Integer adYear;
    private Integer beYear;

    /**
     * These are the option lists passed to the bottom sheets. provinceDao comes either from the
     * Singleton cache or from loadProvinceData. travelByDao always starts with a "no specify"
     * option that has a null id. numInsureDao runs from the menu's minimum to its maximum
     * traveller count. Each list stays null until its load finishes, so opening a picker before
     * that hands the sheet a null list.
     */
    private ArrayList<ResponsePrefixModel> provinceDao;
    private ArrayList<ResponsePrefixModel> travelByDao;
    private ArrayList<ResponsePrefixModel> sumInsureList;
    private ArrayList<ResponsePrefixModel> numInsureDao;
    private ArrayList<ResponsePrefixModel> prefixDao;


    private QuotationTAAdapter adapter;
    private ItemClickCallBack listenerInsurer;
    /**
     * Holds one Traveller per insured person followed by one extra entry that stands for the
     * address page, so its size is always the traveller count plus one. A flag of "1" marks an
     * entry as complete. checkValidateMenu replaces this list with a fresh copy of the singleton
     * list, but that copy holds the same Traveller objects.
     */
    private List<RequestQuotationSaveTAModel.Traveller> insurerMenuList;

    /**
     * Holds the indices of the menu entries that are complete. When its size equals
     * insurerMenuList's size, the button reads buy confirm and checkValidateToConfirmBuy passes.
     */
    private List<Integer> selectPosition;
    /**
     * This is the payload's traveller list. setTravellerQuotation builds it from every menu entry
     * except the last one, which is the address entry.
     */
    private List<RequestQuotationSaveTAModel.Traveller> travellerList;

    /**
     * Holds the traveller count as text. It excludes the address entry, so a menu of 3 entries
     * corresponds to "2".
     */
    private String numberOfInsurer;

    private RequestQuotationSaveTAModel.Customer customerDao;

    private List<RequestQuotationSaveTAModel.Address> addrList;
    /**
     * Both models are rebuilt from the shared state inside setDataToSave just before each save or
     * confirm request is built.
     */
    private RequestQuotationSaveTAModel.Policy policyModel = null;
    private RequestQuotationSaveTAModel.Benefit benefitModel = null;

    private String sumInsure;
    private String productCode;
    private String packageCode;

    private DecimalFormat numFormat = new DecimalFormat("#,###,###,###.00");
    /**
     * Formats numbers with grouping separators and no decimals. For example, 1000000 is shown as
     * "1,000,000" and a premium of 1234.56 as "1,235".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");
    /**
     * Holds the id of the chosen travel-by option. It stays null when the user picks the leading
     * "no specify" entry or when nothing matches the tracked policy, and it is sent as-is in the
     * policy model.
     */
    private String travelById = null;

    /**
     * This is set to true just before the screen hands over to PurchaseOrderTAActivity, so that
     * onDestroy keeps the shared quotation state for that screen instead of clearing it.
     */
    private boolean goToPo = false;

    /**
     * The status bar color is only painted when translucent status is cleared and
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why those flag changes come before and
     * after setStatusBarColor.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_ta);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }


    /**
     * The order matters. Views must exist before anything writes to them, initLanguage and
     * checkLocaleSelected must set localeSend before any request uses it, and checkIsEngOnly must
     * run before the province source is chosen. The loads then run in parallel, and their
     * callbacks fill the form whenever they arrive.
     */
    private void initInstance() {

        // Drops the static handle to an earlier purchase order screen, so that later code does not
        // treat a stale instance as live.
        if (PurchaseOrderTAActivity.purchaseOrderTAActivity != null) {
            PurchaseOrderTAActivity.purchaseOrderTAActivity = null;
        }

        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        checkIsEngOnly();
        initToolbar();

        setDataToBegin();
        setNumberOfInsureList();

        // The traveller count comes from the shared premium request. initRecyclerMenu uses it when
        // no traveller list exists yet.
        numberOfInsurer = String.valueOf(SingletonTA.getInstance().getRequestCalPremiumTAModel().getTravellerNum());

        // A tracked quotation that already has a number reuses it and goes straight to the prefix
        // load. Otherwise loadQuotationNo fetches a new number and then chains to the prefix load.
        // With no tracking object at all, neither call is made.
        if (SingletonTA.getInstance().getQuotationTaTracking() != null) {
            if (!StringUtils.isBlank(SingletonTA.getInstance().getQuotationTaTracking().getQuotationNo())) {
                txtQuotationNo.setText(SingletonTA.getInstance().getQuotationTaTracking().getQuotationNo());
                loadPrefixData();
            } else {
                loadQuotationNo();
            }
        }

        loadTravelBy();
        loadSumInsure();
        // In eng-only mode provinces are always fetched fresh. Otherwise the Singleton cache is
        // used when it has entries, and a fetch happens only when checkLoadProvince reports that
        // the cache is empty.
        if (SingletonTA.getInstance().getIsEngOnly()) {
            loadProvinceData();
        } else {
            if (checkLoadProvince()) {
                loadProvinceData();
            }
        }
        // initRecyclerMenu creates the adapter, which checkValidateMenu then needs, so
        // checkValidateMenu can only run after it.
        initRecyclerMenu();
        checkValidateMenu();
    }

    /**
     * Returns true when a fetch is needed. When the cached province list is non-empty, it copies
     * that list into provinceDao as a side effect and returns false.
     */
    private boolean checkLoadProvince() {
        if (Singleton.getInstance().getProvinceAll() != null && Singleton.getInstance().getProvinceAll().size() > 0) {
            provinceDao = new ArrayList<>();
            provinceDao.addAll(Singleton.getInstance().getProvinceAll());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Fetches the travel-by options into travelByDao and fills edtTravelBy, reusing the option
     * stored on a tracked quotation's policy when one matches.
     */
    private void loadTravelBy() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseTravelByModel> call = service.requestTravelBy("application/json", localeSend);

        call.enqueue(new Callback<ResponseTravelByModel>() {
            @Override
            public void onResponse(Call<ResponseTravelByModel> call, Response<ResponseTravelByModel> response) {
                if (response.isSuccessful()) {

                    travelByDao = new ArrayList<>(response.body().getTravelBy().size());
                    // The first entry has a null id and the "no specify" label. Choosing it sets
                    // travelById to null.
                    ResponsePrefixModel responsePrefixModel_ = new ResponsePrefixModel(null, getResources().getString(R.string.txt_no_specify), null, null, null);
                    travelByDao.add(responsePrefixModel_);

                    for (int i = 0; i < response.body().getTravelBy().size(); i++) {

                        ResponsePrefixModel responsePrefixModel = new ResponsePrefixModel(response.body().getTravelBy().get(i).getId(), response.body().getTravelBy().get(i).getLabel(), null, null, null);
                        travelByDao.add(responsePrefixModel);


                        // When the tracked policy's travelBy equals this option's id, that option
                        // is preselected. Both the id and the label are trimmed before use.
                        if (SingletonTA.getInstance().getQuotationTaTracking() != null) {
                            if (SingletonTA.getInstance().getQuotationTaTracking().getPolicy() != null) {
                                if (!StringUtils.isBlank(SingletonTA.getInstance().getQuotationTaTracking().getPolicy().getTravelBy())) {
                                    if (SingletonTA.getInstance().getQuotationTaTracking().getPolicy().getTravelBy().equals(response.body().getTravelBy().get(i).getId())) {
                                        travelById = response.body().getTravelBy().get(i).getId().trim();
                                        edtTravelBy.setText(response.body().getTravelBy().get(i).getLabel().trim());
                                    }
                                }
                            }
                        }
                    }

                    // When nothing was preselected, the field falls back to the "no specify" label
                    // and travelById is cleared.
                    if (StringUtils.isBlank(edtTravelBy.getText().toString())) {
                        travelById = null;
                        edtTravelBy.setText(travelByDao.get(0).getLabel());
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    // The error text is built from the HTTP message with type 1. Transport
                    // failures below pass the throwable message with type 2, and body result codes
                    // elsewhere pass type 0.
                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(errorMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseTravelByModel> call, Throwable t) {
                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(errorMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Posts the shared premium request to get the sum insured choices for the current trip. It
     * then tries to link the package's insured amount to one of those choices so the premium can
     * be recalculated.
     */
    private void loadSumInsure() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseSumInsureTAModel> call = service.requestSumInsureAll(localeSend, SingletonTA.getInstance().getRequestCalPremiumTAModel());
        Gson gson = new Gson();
        Log.e("suminnnnn", call.request().toString());
        Log.e("suminnnnn", gson.toJson(SingletonTA.getInstance().getRequestCalPremiumTAModel()));
        call.enqueue(new Callback<ResponseSumInsureTAModel>() {
            @Override
            public void onResponse(Call<ResponseSumInsureTAModel> call, Response<ResponseSumInsureTAModel> response) {
                if (response.isSuccessful()) {
                    Gson gson = new Gson();
                    Log.e("suminnnnn", gson.toJson(response.body().getSuminsure()));

                    sumInsureList = new ArrayList<>();

                    // Every choice is converted into a ResponsePrefixModel with the id and label
                    // only, because that is the shape the bottom sheet takes.
                    for (int i = 0; i < response.body().getSuminsure().size(); i++) {
                        ResponsePrefixModel responsePrefixModel = new ResponsePrefixModel(response.body().getSuminsure().get(i).getId(), response.body().getSuminsure().get(i).getLabel(), null, null, null);
                        sumInsureList.add(responsePrefixModel);
                    }
                    // A match needs the package amount to equal a label once its commas are
                    // removed. For example, the label "1,000,000" parses to 1000000 and matches an
                    // insure value of 1000000.0. On the first match, that choice's id becomes the
                    // plan premium code and calPremiumAgain runs, and its callback is what hides
                    // the overlay. If the amount is null or zero, no recalculation happens here.
                    if (SingletonTA.getInstance().getPackageSelect().getInsure() != null && SingletonTA.getInstance().getPackageSelect().getInsure() != 0) {
                        for (int i = 0; i < sumInsureList.size(); i++) {
                            if (!StringUtils.isBlank(sumInsureList.get(i).getLabel())) {
                                if (SingletonTA.getInstance().getPackageSelect().getInsure() == Integer.parseInt(sumInsureList.get(i).getLabel().replace(",", ""))) {
                                    SingletonTA.getInstance().getPackageSelect().setPlanPremiumCode(sumInsureList.get(i).getId());
                                    Log.e("plannnnn", sumInsureList.get(i).getId());
                                    calPremiumAgain();
                                    // Stops at the first matching label, so a duplicate label
                                    // later in the list is never used.
                                    return;
                                }
                            }
                        }
                    }


                } else {
                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(errorMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSumInsureTAModel> call, Throwable t) {
                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(errorMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the province list into provinceDao. setData uses this list to turn source and
     * destination codes into labels.
     */
    private void loadProvinceData() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ProvincesModel> call = service.requestProvince(localeSend);
        call.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {

                if (response.isSuccessful()) {
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());

                    // The app-wide province cache is only written outside eng-only mode, so the
                    // cache that checkLoadProvince reads never holds a list fetched for eng-only
                    // mode.
                    if (!SingletonTA.getInstance().getIsEngOnly()) {
                        Singleton.getInstance().saveProvinceAll(response.body().getProvinces());
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(errorMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(errorMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds one option per allowed traveller count, using the number as both id and label. For
     * example, a minimum of 1 and a maximum of 5 gives "1" through "5". If the minimum is above
     * the maximum, the list is empty.
     */
    private void setNumberOfInsureList() {
        numInsureDao = new ArrayList<>();

        for (int i = SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller(); i <= SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller(); i++) {
            ResponsePrefixModel responsePrefixModel = new ResponsePrefixModel(String.valueOf(i), String.valueOf(i), null, null, null);
            numInsureDao.add(responsePrefixModel);
        }

    }

    private void initGetIntent() {
        if (getIntent() != null) {
            productCode = getIntent().getStringExtra("from");
        }
    }

    /**
     * Requests a new quotation number for the selected product and package. On a response it shows
     * the number and chains to loadPrefixData, and the overlay stays up until that chained call
     * finishes.
     */
    private void loadQuotationNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationNoModel> call = service.loadQuotationTA(SingletonTA.getInstance().getPackageSelect().getProductCode(), SingletonTA.getInstance().getPackageSelect().getPackageCode());
        call.enqueue(new Callback<ResponseQuotationNoModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationNoModel> call, Response<ResponseQuotationNoModel> response) {

                Log.e("quotationTa", response.body().getQuotationNo());
                txtQuotationNo.setText(response.body().getQuotationNo());
                loadPrefixData();

            }

            @Override
            public void onFailure(Call<ResponseQuotationNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Fetches the name prefix list into prefixDao, and its callbacks hide the overlay.
     */
    private void loadPrefixData() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<PrefixModel> call = service.requestPrefix(localeSend, null);
        call.enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {

                if (response.isSuccessful()) {
                    prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                    prefixDao.addAll(response.body().getPrefixs());


                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(errorMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable t) {
                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(errorMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds the top menu. It reuses the shared traveller list when one exists, and otherwise
     * creates blank travellers plus the trailing address entry and stores them back into
     * SingletonTA.
     */
    private void initRecyclerMenu() {
        insurerMenuList = new ArrayList<>();

        selectPosition = new ArrayList<>();
        recyclerTravel.setHasFixedSize(true);
        recyclerTravel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        if (SingletonTA.getInstance().getRequestQuotationTravellerList().size() > 0) {
            insurerMenuList.addAll(SingletonTA.getInstance().getRequestQuotationTravellerList());
        } else {
            // For example, numberOfInsurer "2" creates travellers with seq 1 and 2, and then an
            // address entry with seq 3. All three start with flag "0".
            for (int i = 1; i <= Integer.parseInt(numberOfInsurer); i++) {
                RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(i, null, null, null, null, null, null, null, null, null, null, null, "0");
                insurerMenuList.add(traveller);
            }
            RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(insurerMenuList.size() + 1, null, null, null, null, null, null, null, null, null, null, null, "0");
            insurerMenuList.add(traveller);

            SingletonTA.getInstance().saveRequestQuotationTravellerList(insurerMenuList);
        }

        Gson gson = new Gson();
        Log.e("traveller", gson.toJson(SingletonTA.getInstance().getRequestQuotationTravellerList()));

        setLayoutMenuTop();

        // Tapping the last position opens the address page. Any other position opens the traveller
        // page, with the position passed as a string so that page knows which entry to edit.
        listenerInsurer = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                if (position == insurerMenuList.size() - 1) {
                    whereToGo(getResources().getString(R.string.txt_address_insurer));
                } else {
                    Intent intent = new Intent(QuotationTAActivity.this, QuotationTAInfoActivity.class);
                    intent.putExtra("pageShow", getResources().getString(R.string.txt_insurer));
                    intent.putExtra("position", String.valueOf(position));
                    startActivity(intent);

                }
            }
        };

        // The adapter is created before checkValidateMenu because that method updates the
        // adapter's selected indices.
        adapter = new QuotationTAAdapter(listenerInsurer, insurerMenuList, getBaseContext());
        checkValidateMenu();

        adapter.setSelectedListIndex(selectPosition);
        adapter.notifyDataSetChanged();

        recyclerTravel.setAdapter(adapter);
    }

    /**
     * Recomputes which entries are complete from the shared lists, sets each complete entry's flag
     * to "1", and refreshes the progress bar, the "done/total" counter and the main button label.
     */
    private void checkValidateMenu() {

        selectPosition = new ArrayList<>();

        insurerMenuList = new ArrayList<>();
        insurerMenuList.addAll(SingletonTA.getInstance().getRequestQuotationTravellerList());

        for (int i = 0; i < insurerMenuList.size(); i++) {
            // The address entry counts as complete only when the first address has a non-blank
            // number, province, amphur and tambol.
            if (i == insurerMenuList.size() - 1) {
                //address
                if (SingletonTA.getInstance().getRequestQuotationAddrList() != null && SingletonTA.getInstance().getRequestQuotationAddrList().size() > 0 && !StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())
                        && !StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvince())
                        && !StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphur())
                        && !StringUtils.isBlank(SingletonTA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambol())) {

                    selectPosition.add(i);
                    insurerMenuList.get(i).setFlag("1");
                }
            } else {
                // A traveller counts as complete when prefix, name, surname, sex, birthdate and id
                // card are all non-blank. A traveller that fails this check keeps whatever flag it
                // already had, except the first traveller, whose flag is reset to "0" when the
                // email is blank.
                if (!StringUtils.isBlank(insurerMenuList.get(i).getPrefix()) && !StringUtils.isBlank(insurerMenuList.get(i).getName())
                        && !StringUtils.isBlank(insurerMenuList.get(i).getSurname())
                        && !StringUtils.isBlank(insurerMenuList.get(i).getSex())
                        && !StringUtils.isBlank(insurerMenuList.get(i).getBirthdate())
                        && !StringUtils.isBlank(insurerMenuList.get(i).getIdCard())) {

                    // The first traveller also needs an email, because setCustomerQuotation copies
                    // that traveller into the customer record.
                    if (i == 0) {
                        if (!StringUtils.isBlank(insurerMenuList.get(i).getEmail())) {
                            selectPosition.add(i);
                            insurerMenuList.get(i).setFlag("1");
                        } else {
                            insurerMenuList.get(i).setFlag("0");
                        }
                    } else {
                        selectPosition.add(i);
                        insurerMenuList.get(i).setFlag("1");
                    }

                }
            }
        }

        adapter.setSelectedListIndex(selectPosition);
        adapter.notifyDataSetChanged();

        // The bar width is the screen width times the complete share, minus 32. For example, a
        // 1080-pixel screen with 2 of 4 entries complete gives 1080 * 2 / 4 - 32 = 508.
        int deviceWidth = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams layoutParams = viewDescShow.getLayoutParams();
        layoutParams.width = deviceWidth * (selectPosition.size()) / (insurerMenuList.size()) - 32;
        viewDescShow.setLayoutParams(layoutParams);

        txtNumValidate.setText(selectPosition.size() + "/" + insurerMenuList.size());

        // The button shows buy confirm only when every entry is complete. onClick compares the
        // button's text with this string to decide whether to buy or to jump to the next
        // incomplete entry.
        if (selectPosition.size() == insurerMenuList.size()) {
            btnBuyConfirm.setText(getResources().getString(R.string.buy_confirm));
        } else {
            btnBuyConfirm.setText(getResources().getString(R.string.txt_continue));
        }

    }

    /**
     * Compares the picked count with the count currently shown in the field. A larger value adds
     * travellers in place, a smaller one opens the removal screen, and an equal value does
     * nothing.
     */
    private void checkNumInsurer(String num) {
        if (Integer.parseInt(num) > Integer.parseInt(edtNumInsurer.getText().toString())) {
            addTraveller(num);
        } else if (Integer.parseInt(num) < Integer.parseInt(edtNumInsurer.getText().toString())) {
            delTraveller(num);
        }
    }

    /**
     * Hands removal over to QuotationTARemoveActivity with the target count and the current count.
     * onResume rebuilds the menu when SingletonTA reports a removal status.
     */
    private void delTraveller(String num) {
        Intent intent = new Intent(QuotationTAActivity.this, QuotationTARemoveActivity.class);
        intent.putExtra("num", num);
        intent.putExtra("numInsurer", numberOfInsurer);
        startActivity(intent);
    }

    /**
     * Appends blank travellers up to the requested count, saves the list and the new count into
     * SingletonTA, rebuilds the adapter and recalculates the premium for the new number of
     * travellers.
     */
    private void addTraveller(String num) {

        Log.e("numberOfInsurer", numberOfInsurer);
        Log.e("num", num);
        // The new travellers are numbered from the old count plus one. For example, going from "2"
        // to "4" appends seq 3 and 4. They are added after every existing entry, including the
        // address entry.
        for (int i = Integer.parseInt(numberOfInsurer) + 1; i <= Integer.parseInt(num); i++) {
            RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(i, null, null, null, null, null, null, null, null, null, null, null, "0");
            insurerMenuList.add(traveller);
        }

        // When the second-to-last entry is flagged "1", that flag moves to the last entry.
        // checkValidateMenu then recomputes the flags by position straight afterwards.
        if (insurerMenuList.get(insurerMenuList.size() - 2).getFlag().equals("1")) {
            insurerMenuList.get(insurerMenuList.size() - 2).setFlag("0");
            insurerMenuList.get(insurerMenuList.size() - 1).setFlag("1");
        }


        // Both the local count and the shared premium request are updated before calPremiumAgain
        // runs, so that the recalculation uses the new traveller count.
        numberOfInsurer = num;
        SingletonTA.getInstance().getRequestCalPremiumTAModel().setTravellerNum(Integer.parseInt(numberOfInsurer));
        Log.e("aaaaa", new Gson().toJson(insurerMenuList));
        SingletonTA.getInstance().saveRequestQuotationTravellerList(insurerMenuList);


        // A new adapter is attached each time, so the RecyclerView always shows the list that was
        // just saved.
        adapter = new QuotationTAAdapter(listenerInsurer, insurerMenuList, getBaseContext());
        adapter.notifyDataSetChanged();
        checkValidateMenu();
        adapter.setSelectedListIndex(selectPosition);
        adapter.notifyDataSetChanged();
        recyclerTravel.setAdapter(adapter);

        // Updating the field text keeps the next checkNumInsurer comparison in step with the new
        // count.
        edtNumInsurer.setText(num);
        setLayoutMenuTop();
        calPremiumAgain();

    }

    /**
     * Rebuilds the menu after travellers have been removed elsewhere. It reads the shared list,
     * sets the count field to the list size minus the address entry, and refreshes the adapter and
     * the layout.
     */
    private void setChangeNumRecycler() {
        Gson gson = new Gson();
        Log.e("pppp", gson.toJson(SingletonTA.getInstance().getRequestQuotationTravellerList()));

        // The trailing entry is the address, so a shared list of 3 entries means 2 travellers.
        edtNumInsurer.setText(String.valueOf(SingletonTA.getInstance().getRequestQuotationTravellerList().size() - 1));
        numberOfInsurer = String.valueOf(SingletonTA.getInstance().getRequestQuotationTravellerList().size() - 1);
        insurerMenuList = new ArrayList<>();
        selectPosition = new ArrayList<>();
        // Each entry is copied into a new Traveller, and entries flagged "1" go into
        // selectPosition. checkValidateMenu afterwards replaces both insurerMenuList and
        // selectPosition from the shared list again.
        for (int i = 0; i < SingletonTA.getInstance().getRequestQuotationTravellerList().size(); i++) {
            RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSeq(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPrefixCode(), SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPrefix(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getName(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSurname(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getIdCard(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getIdCardFlag(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getBirthdate(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getOccupation(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getSex(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getEmail(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getPhone(),
                    SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getFlag());
            insurerMenuList.add(traveller);
            if (SingletonTA.getInstance().getRequestQuotationTravellerList().get(i).getFlag().equals("1")) {
                selectPosition.add(i);
            }

        }

        Log.e("bbbbb", gson.toJson(insurerMenuList));

        adapter = new QuotationTAAdapter(listenerInsurer, insurerMenuList, getBaseContext());
        adapter.notifyDataSetChanged();
        checkValidateMenu();
        adapter.setSelectedListIndex(selectPosition);
        adapter.notifyDataSetChanged();
        recyclerTravel.setAdapter(adapter);

        // The removal status is cleared here so that the next onResume does not rebuild the menu a
        // second time.
        SingletonTA.getInstance().clearStatusRemoveInsurer();
        setLayoutMenuTop();


    }

    /**
     * Seeds the shared customer with type "1" and two blank address records, but only when they
     * are missing, so data entered on other screens survives a restart of this screen.
     */
    private void setDataToBegin() {

        //customer
        if (SingletonTA.getInstance().getRequestQuotationCustomerModel() == null) {
            customerDao = new RequestQuotationSaveTAModel.Customer(null, null,
                    null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null);
            customerDao.setCusType("1");
            SingletonTA.getInstance().saveRequestQuotationCustomerModel(customerDao);
        }

        Gson gson = new Gson();
        Log.e("cusDao", gson.toJson(SingletonTA.getInstance().getRequestQuotationCustomerModel()));


        //address
        addrList = new ArrayList<>();
        // The two addresses are created in this order, marked "1" and "2". setDataToSave later
        // writes the customer name into indices 0 and 1 and depends on both existing.
        if (SingletonTA.getInstance().getRequestQuotationAddrList().size() == 0) {
            RequestQuotationSaveTAModel.Address addressInsurer = new RequestQuotationSaveTAModel.Address("1",
                    null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null);
            addrList.add(addressInsurer);

            RequestQuotationSaveTAModel.Address addressOwnCar = new RequestQuotationSaveTAModel.Address("2",
                    null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null);
            addrList.add(addressOwnCar);

            SingletonTA.getInstance().saveRequestQuotationAddrList(addrList);
        }

    }

    /**
     * Saves a per-entry menu width into SingletonTA for the adapter to use. With 2 entries each
     * gets half the screen width, with 3 entries each gets a third, and with any other count it
     * saves 0. For example, a 1080-pixel screen with 3 entries gives 360.
     */
    private void setLayoutMenuTop() {

        Display display = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        int width = point.x;

        if (insurerMenuList.size() == 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTravel.getLayoutParams();
            layoutParams.width = width;
            recyclerTravel.setLayoutParams(layoutParams);
            SingletonTA.getInstance().saveWidthMenuQuotation(layoutParams.width / 2);
        } else if (insurerMenuList.size() == 3) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerTravel.getLayoutParams();
            layoutParams.width = width;
            recyclerTravel.setLayoutParams(layoutParams);
            SingletonTA.getInstance().saveWidthMenuQuotation(layoutParams.width / 3);
        } else {
            SingletonTA.getInstance().saveWidthMenuQuotation(0);
        }


    }

    /**
     * Converts dp to pixels by multiplying by the display density and rounding. For example, 16 dp
     * at density 2.0 gives 32 pixels.
     */
    public static int dpToPx(Context context, int dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        int pixels = Math.round((float) dp * scale);
        return pixels;
    }

    /**
     * Redraws the whole form from the shared package and premium request. calPremiumAgain calls it
     * after every successful recalculation.
     */
    private void setData() {

        Gson gson = new Gson();

        Log.e("PackageSelect", gson.toJson(SingletonTA.getInstance().getPackageSelect()));
        Log.e("RequestCalPremiumTA", gson.toJson(SingletonTA.getInstance().getRequestCalPremiumTAModel()));

        // Plan type "I" shows the inter title, locks the sum insured picker with a gray arrow and
        // hides travel-by. Any other plan type enables sum insured and shows travel-by.
        if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("I")) {
            txtPolicyType.setText(getResources().getString(R.string.toolbar_cal_premium_ta_inter));

            edtSumInsure.setEnabled(false);
            Drawable imgArrowDown = getResources().getDrawable(R.drawable.ic_dropdown_gray);
            edtSumInsure.setCompoundDrawablesWithIntrinsicBounds(null, null, imgArrowDown, null);

            contentTravelBy.setVisibility(View.GONE);

        } else {
            txtPolicyType.setText(getResources().getString(R.string.domestic_travel));

            edtSumInsure.setEnabled(true);
            Drawable imgArrowDown = getResources().getDrawable(R.drawable.ic_dropdown);
            edtSumInsure.setCompoundDrawablesWithIntrinsicBounds(null, null, imgArrowDown, null);

            contentTravelBy.setVisibility(View.VISIBLE);
        }
        txtPackage.setText(SingletonTA.getInstance().getPackageSelect().getPackageName());
        txtNumDateTravel.setText((SingletonTA.getInstance().getRequestCalPremiumTAModel().getPeriod().toString()) + " " + getResources().getString(R.string.days));

        // The insured amount is printed without decimals and then regrouped. For example,
        // 1000000.0 becomes "1000000" and is shown as "1,000,000".
        edtSumInsure.setText(numFormatInt.format(Integer.parseInt(String.format("%.0f", SingletonTA.getInstance().getPackageSelect().getInsure()).replace(",", ""))));

        edtNumInsurer.setText(numberOfInsurer);


        // The departure date is stored as year-month-day, so the split gives the year at index 0,
        // the month at 1 and the day at 2.
        String[] strTimeStart = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate().split("-");

        // Dates are shown only when departure is still at least one full day away. For "TH" the
        // year is shown plus 543, and "EN" keeps the stored year. Otherwise the end date field is
        // disabled and both date fields keep their current text.
        if (checkDateSelectCoverage(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate())) {
            if (localeSend.equals("TH")) {
                edtStartDateTravel.setText(strTimeStart[2] + "/" + strTimeStart[1] + "/" + (Integer.parseInt(strTimeStart[0]) + 543));
            } else if (localeSend.equals("EN")) {
                edtStartDateTravel.setText(strTimeStart[2] + "/" + strTimeStart[1] + "/" + strTimeStart[0]);
            }

            String[] strTimeEnd = SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate().split("-");
            if (localeSend.equals("TH")) {
                edtEndDateTravel.setText(strTimeEnd[2] + "/" + strTimeEnd[1] + "/" + (Integer.parseInt(strTimeEnd[0]) + 543));
            } else if (localeSend.equals("EN")) {
                edtEndDateTravel.setText(strTimeEnd[2] + "/" + strTimeEnd[1] + "/" + strTimeEnd[0]);
            }
        } else {
            edtEndDateTravel.setEnabled(false);
        }


        Log.e("pppppp", gson.toJson(SingletonTA.getInstance().getRequestCalPremiumTAModel()));

        if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType())) {

            if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("D")) {

                contentSourceCountry.setVisibility(View.GONE);
                contentDestinationCountry.setVisibility(View.GONE);

                contentSourceProvince.setVisibility(View.VISIBLE);
                contentDestinationProvince.setVisibility(View.VISIBLE);


                // For plan type "D", provinces are matched by trimmed id so that the shared
                // request and the fields carry the current labels. This needs a non-blank source
                // code and a loaded provinceDao, and a code that is not found leaves the old label
                // in place.
                if (SingletonTA.getInstance().getRequestCalPremiumTAModel() != null && !StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getSourceCode()) && provinceDao != null) {

                    for (int i = 0; i < provinceDao.size(); i++) {
                        if (provinceDao.get(i).getId().trim().equals(SingletonTA.getInstance().getRequestCalPremiumTAModel().getSourceCode().trim())) {
                            SingletonTA.getInstance().getRequestCalPremiumTAModel().setSource(provinceDao.get(i).getLabel().trim());
                            edtOriginProvince.setText(SingletonTA.getInstance().getRequestCalPremiumTAModel().getSource().trim());
                        }
                        if (provinceDao.get(i).getId().trim().equals(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode().trim())) {
                            SingletonTA.getInstance().getRequestCalPremiumTAModel().setDestination(provinceDao.get(i).getLabel().trim());
                            edtTerminalProvince.setText(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination().trim());
                        }
                    }

                    // With pattern "D2" the terminal province shows the stored destination and is
                    // locked against editing.
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getPattern())) {
                        if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPattern().equals("D2")) {
                            edtTerminalProvince.setText(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination());
                            edtTerminalProvince.setEnabled(false);
                        }
                    }

                }
            } else {

                // For plan type "I", the destination text can hold several names joined by "|".
                // They are shown joined by ", ", so "A|B" reads "A, B".
                if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("I")) {
                    contentSourceCountry.setVisibility(View.VISIBLE);
                    txtSourceCountry.setText(SingletonTA.getInstance().getRequestCalPremiumTAModel().getSource());
                    contentDestinationCountry.setVisibility(View.VISIBLE);
                    txtDestinationCountry.setText(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination().replace("|", ", "));

                    contentSourceProvince.setVisibility(View.GONE);
                    contentDestinationProvince.setVisibility(View.GONE);
                }
            }
        }


        // The premium is shown rounded to a whole number with grouping. If no amount is present,
        // the previous text stays.
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getAmount() != null) {
            txtSumPrice.setText(numFormatInt.format(SingletonTA.getInstance().getPackageSelect().getPremium().getAmount()));
        }


        checkValidateMenu();

    }

    /**
     * Returns true only when the departure date lies at least one whole day after today. Both
     * dates are parsed at midnight from yyyy-MM-dd, and a departure that fails to parse returns
     * false.
     */
    private boolean checkDateSelectCoverage(String departureDate) {

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = myFormat.format(Calendar.getInstance().getTime());
        int result = 0;

        try {
            Date dateNow = myFormat.parse(currentDate);
            Date dateStart = myFormat.parse(departureDate);
            long diff = dateStart.getTime() - dateNow.getTime();
            Log.e("diffdate", String.valueOf(diff));

            // The millisecond difference is divided by the number of milliseconds in a day using
            // integer division. Departure today gives 0 and a past date gives a negative value,
            // and both of these return false.
            long diffDays = diff / (24 * 60 * 60 * 1000);
            result = (int) diffDays;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }


        if (result > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Recalculates the premium for the current trip, traveller count and plan premium code. On
     * success it replaces the selected package with the first package returned and redraws the
     * form.
     */
    private void calPremiumAgain() {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        RequestCalPremiumTAModel requestCalPremiumTAModel = null;
        if (SingletonTA.getInstance().getRequestCalPremiumTAModel() != null) {

            // Copies the shared request field by field and sets the channel to "MOBILE". If the
            // shared request is null, the call is sent with a null body.
            requestCalPremiumTAModel = new RequestCalPremiumTAModel(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getSource(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getSourceCode(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getPeriod(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getTravellerNum(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType(),
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getPattern(),
                    "MOBILE",
                    SingletonTA.getInstance().getRequestCalPremiumTAModel().getDisplayCode());

        }

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The plan premium code comes from the selected package. Picking a sum insured choice, or
        // a label match in loadSumInsure, changes this code before the recalculation.
        Call<ResponseCalPremiumTAModel> call = service.requestCalPremiumTA("application/json", localeSend, SingletonTA.getInstance().getPackageSelect().getPlanPremiumCode(), requestCalPremiumTAModel);

        Gson gson = new Gson();
        Log.e("requestAgain", call.request().toString());
        Log.e("requestAgain", gson.toJson(requestCalPremiumTAModel));
        call.enqueue(new Callback<ResponseCalPremiumTAModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumTAModel> call, Response<ResponseCalPremiumTAModel> response) {

                if (response.isSuccessful()) {

                    // An HTTP success still carries a result code in its body. Only "200" updates
                    // the package, and any other code shows that code and its description in the
                    // error dialog.
                    if (response.body().getResultCode().equals("200")) {
                        Gson gson = new Gson();
                        Log.e("responseAgain", gson.toJson(response.body()));

                        // Only the first returned package is used. The age limits are stored as
                        // strings, and the result is saved as the new package selection that the
                        // rest of the screen reads.
                        RequestCompareTAModel.TaCoverage taCoverage = new RequestCompareTAModel.TaCoverage(response.body().getPackages().get(0).getCampaignCode(),
                                response.body().getPackages().get(0).getPlanPremiumCode(),
                                response.body().getPackages().get(0).getInsure(),
                                response.body().getPackages().get(0).getPremium(),
                                response.body().getPackages().get(0).getProductCode(),
                                response.body().getPackages().get(0).getPackageCode(),
                                response.body().getPackages().get(0).getName(),
                                response.body().getPackages().get(0).getMinAge().toString(),
                                response.body().getPackages().get(0).getMaxAge().toString(),
                                response.body().getPackages().get(0).getDestinationUse());

                        SingletonTA.getInstance().savePackageSelect(taCoverage);
                        Log.e("ackageSelect", gson.toJson(SingletonTA.getInstance().getPackageSelect()));

                        setData();
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        String errorMsg = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(errorMsg);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // An unsuccessful HTTP status only logs the message and hides the overlay.
                    // Unlike the other calls, it opens no dialog.
                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    Log.e("onFailureCal", errorMsg);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumTAModel> call, Throwable t) {
                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(errorMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Picker fields are made non-focusable and get the click listener, so tapping one opens its
     * dialog or sheet instead of a keyboard.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerTravel = findViewById(R.id.recycler_travel);

        imgAddressDone = findViewById(R.id.img_address_insurer_done);
        dividerTitle = findViewById(R.id.divider_title);
        imgTravelerDone = findViewById(R.id.img_traveler_done);

        viewDescShow = findViewById(R.id.view_desc_second);
        txtNumValidate = findViewById(R.id.txt_num_validate);

        txtQuotationNo = findViewById(R.id.txt_quotation_no);
        txtPolicyType = findViewById(R.id.txt_policy_type);
        txtPackage = findViewById(R.id.txt_package);
        txtNumDateTravel = findViewById(R.id.txt_num_date_travel);
        txtSumPrice = findViewById(R.id.sum_price);

        chkAgree = findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);
        txtAgree = findViewById(R.id.txt_agree);
        txtAgree.setOnClickListener(this);


        edtNumInsurer = findViewById(R.id.edt_num_insurer);
        edtNumInsurer.setFocusable(false);
        edtNumInsurer.setOnClickListener(this);
        edtSumInsure = findViewById(R.id.edt_sum_insure);
        edtSumInsure.setFocusable(false);
        edtSumInsure.setOnClickListener(this);
        edtStartDateTravel = findViewById(R.id.edt_start_date_travel);
        edtStartDateTravel.setFocusable(false);
        edtStartDateTravel.setOnClickListener(this);
        edtEndDateTravel = findViewById(R.id.edt_end_date_travel);
        edtEndDateTravel.setFocusable(false);
        edtEndDateTravel.setOnClickListener(this);


        edtOriginProvince = findViewById(R.id.edt_origin_province);
        edtOriginProvince.setFocusable(false);
        edtOriginProvince.setOnClickListener(this);
        edtTerminalProvince = findViewById(R.id.edt_terminal_province);
        edtTerminalProvince.setFocusable(false);
        edtTerminalProvince.setOnClickListener(this);
        edtTravelBy = findViewById(R.id.edt_travel_by);
        edtTravelBy.setFocusable(false);
        edtTravelBy.setOnClickListener(this);


        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        btnBuyConfirm = findViewById(R.id.btn_buy_confirm);
        btnBuyConfirm.setOnClickListener(this);

        contentSourceCountry = findViewById(R.id.linear_source_country);
        txtSourceCountry = findViewById(R.id.txt_source_country);
        contentDestinationCountry = findViewById(R.id.linear_destination_country);
        txtDestinationCountry = findViewById(R.id.txt_destination_country);

        contentSourceProvince = findViewById(R.id.content_origin_province);
        contentDestinationProvince = findViewById(R.id.content_terminal_province);
        contentTravelBy = findViewById(R.id.content_travel_by);

    }


    /**
     * Reads the saved language and access token. A missing token becomes an empty string, and
     * several checks elsewhere treat a blank token as a guest user.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" map to a request locale. Any other saved value leaves localeSend as it
     * was.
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
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Routes each click to a picker, the terms flow, save, or buy.
     */
    @Override
    public void onClick(View view) {
        if (view == edtStartDateTravel) {
            openDateSpinnerDailog(getResources().getString(R.string.start_date_travel_star));
        } else if (view == edtEndDateTravel) {
            openDateSpinnerDailog(getResources().getString(R.string.end_date_travel_star));
        } else if (view == edtOriginProvince) {
            openBottomSheet(provinceDao, "provinceOrigin");
        } else if (view == edtTerminalProvince) {
            openBottomSheet(provinceDao, "provinceTerminal");
        } else if (view == edtTravelBy) {
            openBottomSheet(travelByDao, "travelBy");
        } else if (view == chkAgree) {
            if (chkAgree.isChecked()) {
                Intent intent = new Intent(QuotationTAActivity.this, TermAndPolicyLoginActivity.class);
                intent.putExtra("localeSend", localeSend);
                intent.putExtra("from", "QuotationTAActivity");
                startActivityForResult(intent, 10000);
            }
        } else if (view == txtAgree) {
            chkAgree.performClick();
        } else if (view == edtNumInsurer) {
            openBottomSheetSex(numInsureDao, getResources().getString(R.string.txt_num_insurer));
        } else if (view == edtSumInsure) {
            openBottomSheet(sumInsureList, "sumInsureTA");
        } else if (view == btnSave) {
            // Saving a draft only requires both travel dates to be filled in. Traveller
            // completeness is not checked here.
            if (checkValidateCoverageDate()) {
                setDataToSave("btnSave", false);
            }
        } else if (view == btnBuyConfirm) {
            // The button's label shows which mode it is in. In buy confirm mode it checks the
            // dates and that every entry is complete, and then branches on whether the user is
            // logged in. In continue mode it jumps to the first incomplete entry.
            if (btnBuyConfirm.getText().toString().equals(getResources().getString(R.string.buy_confirm))) {
                if (checkValidateCoverageDate()) {
                    if (checkValidateToConfirmBuy()) {
                        // A guest whose premium is above the guest limit must log in. Otherwise
                        // the guest choice dialog opens. Logged-in users must also have ticked the
                        // terms box.
                        if (StringUtils.isBlank(accessToken)) {
                            if (checkBuyByGuest()) {
                                goLogin();
                            } else {
                                openDialogGuest();
                            }
                        } else {
                            if (chkAgree.isChecked()) {
                                setDataToSave("btnBuyConfirm", false);
                            } else {
                                openTransactionFailDialog(getResources().getString(R.string.please_agree_to_term_and_condition));
                            }
                        }
                    }
                }
            } else {
                checkWhereToGo();
            }
        }
    }

    /**
     * Opens the guest choice screen for a result. onActivityResult maps its result code 0 to
     * buying as a guest and 1 to logging in.
     */
    private void openDialogGuest() {
        Intent intent = new Intent(this, SelectChoiceGuestDialogActivity.class);
        intent.putExtra("fromPage", "QuotationTAActivity");
        startActivityForResult(intent, REQ_CODE_GUEST);
    }

    /**
     * Returns false, which means the guest may continue, only when a guest limit exists and the
     * package premium does not exceed it. For example, a premium of 900 with a limit of "1000"
     * returns false, while 1200 returns true and sends the user to login. If the guest model, its
     * amount or the package is missing, it returns true.
     */
    private boolean checkBuyByGuest() {
        if (Singleton.getInstance().getResponseGuestLoginModel() != null && Singleton.getInstance().getResponseGuestLoginModel().getAmount() != null) {
            if (SingletonTA.getInstance().getPackageSelect() != null) {
                double totalAmt = SingletonTA.getInstance().getPackageSelect().getPremium().getAmount();
                if (totalAmt <= Double.parseDouble(Singleton.getInstance().getResponseGuestLoginModel().getAmount().getTa())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Reads the visible date fields instead of the shared request. This way a start date that was
     * picked but not yet matched by an end date is rejected, because picking a start date clears
     * the end field.
     */
    private boolean checkValidateCoverageDate() {
        if (StringUtils.isBlank(edtStartDateTravel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_start_travel_date_ta));
            return false;
        } else if (StringUtils.isBlank(edtEndDateTravel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_end_travel_date_ta));
            return false;
        }
        return true;
    }

    /**
     * Marks that the next step came from this screen and opens the first entry whose flag is not
     * "1". That is the address page when it is the last entry, and otherwise the traveller page
     * for that index. If every entry is complete, nothing opens.
     */
    private void checkWhereToGo() {

        SingletonTA.getInstance().saveNextStepQuotationTa(true);

        for (int i = 0; i < insurerMenuList.size(); i++) {
            if (!insurerMenuList.get(i).getFlag().equals("1")) {
                if (i == insurerMenuList.size() - 1) {
                    whereToGo(getResources().getString(R.string.txt_address_insurer));
                } else {
                    Intent intent = new Intent(QuotationTAActivity.this, QuotationTAInfoActivity.class);
                    intent.putExtra("pageShow", getResources().getString(R.string.txt_insurer));
                    intent.putExtra("position", String.valueOf(i));
                    startActivity(intent);
                }
                break;
            }
        }
    }

    /**
     * This passes only when the number of complete entries equals the number of menu entries, the
     * address entry included.
     */
    private boolean checkValidateToConfirmBuy() {
        if (selectPosition.size() == insurerMenuList.size()) {
            return true;
        }
        return false;
    }

    /**
     * The field key is sent back unchanged in sendOnSelectProvinceListener, which uses it to
     * decide which field and which shared value to update.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> fromDao, String typeOfProvince) {
        BottomSheetProvinceDialogFragment dialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", typeOfProvince);
        bundle.putString("from", "activity");
        bundle.putSerializable("dao", fromDao);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * The traveller count picker is reused from the sex sheet. Its field argument is the
     * translated num-insurer label, which sendOnSelectNameTitleListener compares against.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> numInsureDao, String field) {
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", numInsureDao);
        bottomSheetSexDialogFragment.setArguments(bundle);
        bottomSheetSexDialogFragment.show(getSupportFragmentManager(), "BottomSheetSexDialogFragment");
    }

    /**
     * Builds the full quotation payload from the shared state and sends it as a draft or a
     * purchase confirmation. fromGuest is true when the guest dialog already approved buying as a
     * guest.
     */
    private void setDataToSave(String typeBtn, boolean fromGuest) {

        // Disabling the button prevents a second confirm while the request is running. Every
        // callback path of the save and confirm calls turns it back on, except the successful
        // purchase, which finishes the screen.
        btnBuyConfirm.setEnabled(false);

        setCustomerQuotation();
        setTravellerQuotation();

        setPolicyModel();
        setBenefitModel();

        String authUser = "";
        String quotationNo = txtQuotationNo.getText().toString();
        String custType = "";
        String authToken = "";


        RequestQuotationSaveTAModel quotationSaveTAModel = new RequestQuotationSaveTAModel();
        quotationSaveTAModel.setQuotationNo(quotationNo);
        quotationSaveTAModel.setProductCode(SingletonTA.getInstance().getPackageSelect().getProductCode());
        quotationSaveTAModel.setPackageCode(SingletonTA.getInstance().getPackageSelect().getPackageCode());
        quotationSaveTAModel.setChannel("MOBILE");
        // A blank access token means a guest, so the user name and token come from the guest
        // customer model. Otherwise they come from the logged-in customer model and the bearer
        // header built in initLanguage. Both paths send "CUST" as the customer type.
        if (StringUtils.isBlank(accessToken)) {
            authUser = Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getUserName();
            custType = "CUST";
            authToken = "Bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
            quotationSaveTAModel.setAuthenUser(authUser);
            quotationSaveTAModel.setCustType(custType);
        } else {
            authUser = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName();
            custType = "CUST";
            authToken = Authorization;
            quotationSaveTAModel.setAuthenUser(authUser);
            quotationSaveTAModel.setCustType(custType);
        }

        // When a guest saves or confirms without having gone through the guest dialog, a
        // have-quotation-guest marker is written to the default preferences with commit, so it is
        // stored before the request starts.
        if (StringUtils.isBlank(accessToken) && !fromGuest) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            editor = sharedPreferences.edit();
            editor.putString(getString(R.string.have_quotation_guest), "have");
            editor.commit();
        }

        quotationSaveTAModel.setCustomer(SingletonTA.getInstance().getRequestQuotationCustomerModel());
        // Both address records take the customer's name and surname, which setCustomerQuotation
        // has just copied from the first traveller.
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrName(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusName());
        SingletonTA.getInstance().getRequestQuotationAddrList().get(0).setAddrSurname(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusSurname());
        SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrName(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusName());
        SingletonTA.getInstance().getRequestQuotationAddrList().get(1).setAddrSurname(SingletonTA.getInstance().getRequestQuotationCustomerModel().getCusSurname());
        quotationSaveTAModel.setAddress(SingletonTA.getInstance().getRequestQuotationAddrList());
        quotationSaveTAModel.setPolicy(policyModel);
        quotationSaveTAModel.setBenefit(benefitModel);
        quotationSaveTAModel.setTraveller(travellerList);
        Log.e("dataSave", new Gson().toJson(quotationSaveTAModel));

        // Any typeBtn other than these two values builds the payload but sends nothing.
        if (typeBtn.equals("btnSave")) {
            callSaveDraft(quotationSaveTAModel);
        } else if (typeBtn.equals("btnBuyConfirm")) {
            callBuyConfirm(quotationSaveTAModel, authToken);
        }
    }

    /**
     * Sends the purchase confirmation. On result "200" it closes the earlier purchase-flow screens
     * and opens the purchase order screen. A failure with per-traveller descriptions opens the
     * blacklist screen, and any other failure shows an error dialog.
     */
    private void callBuyConfirm(RequestQuotationSaveTAModel quotationSaveTAModel, String authToken) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyModel> call = service.confirmBuyQuotationTA(authToken, Constants.getContentType(), localeSend, quotationSaveTAModel);
        call.enqueue(new Callback<ResponseConfirmBuyModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyModel> call, Response<ResponseConfirmBuyModel> response) {

                if (response.isSuccessful()) {

                    if (response.body().getResultCode().equals("200")) {
                        // Each outcome logs an analytics event with "success" or "failed" before
                        // the UI reacts.
                        setEventAnalytic("success");

                        // The screens earlier in the purchase flow are finished through their
                        // static handles, so that back navigation from the purchase order screen
                        // does not return to them.
                        if (InsuranceCategoryActivity.insuranceCategoryActivity != null) {
                            InsuranceCategoryActivity.insuranceCategoryActivity.finish();
                        }

                        if (InsureSelectTypeActivity.insureSelectTypeActivity != null) {
                            InsureSelectTypeActivity.insureSelectTypeActivity.finish();
                        }

                        if (SelectTypeTAActivity.selectTypeTAActivity != null) {
                            SelectTypeTAActivity.selectTypeTAActivity.finish();
                        }

                        if (ProductTAActivity.productTAActivity != null) {
                            ProductTAActivity.productTAActivity.finish();
                        }

                        // goToPo must be set before finish, so that onDestroy leaves the shared
                        // state for the purchase order screen.
                        goToPo = true;
                        Intent intent = new Intent(QuotationTAActivity.this, PurchaseOrderTAActivity.class);
                        intent.putExtra("quotationNo", txtQuotationNo.getText().toString());
                        intent.putExtra("planType", SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType());
                        startActivity(intent);


                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        finish();

                    } else {
                        setEventAnalytic("failed");

                        // A failed confirm that carries descriptions is treated as a per-traveller
                        // rejection, and only the entries that failed are shown on the blacklist
                        // screen.
                        if (response.body().getDescription() != null) {
                            setDataBlackList(response.body().getDescription());
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else {
                            String errorMsg = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                            openTransactionFailDialog(errorMsg);

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                        btnBuyConfirm.setEnabled(true);
                    }

                } else {
                    setEventAnalytic("failed");

                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    btnBuyConfirm.setEnabled(true);
                    openTransactionFailDialog(errorMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyModel> call, Throwable t) {
                setEventAnalytic("failed");

                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                btnBuyConfirm.setEnabled(true);
                openTransactionFailDialog(errorMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Keeps the descriptions whose result code is "FAILED", stores them in SingletonTA, and opens
     * the blacklist screen that reads them.
     */
    private void setDataBlackList(List<ResponseConfirmBuyModel.Description> description) {

        List<ResponseConfirmBuyModel.Description> blacklistInsurerList = new ArrayList<>();


        for (int i = 0; i < description.size(); i++) {
            if (description.get(i).getResultCode().equals("FAILED")) {
                blacklistInsurerList.add(description.get(i));
            }
        }

        SingletonTA.getInstance().saveBlacklistInsurerList(blacklistInsurerList);
        Gson gson = new Gson();
        Log.e("blacklist", gson.toJson(SingletonTA.getInstance().getBlacklistInsurerList()));
        startActivity(new Intent(QuotationTAActivity.this, QuotationTABlacklistActivity.class));
    }

    /**
     * Copies every entry except the trailing address entry and renumbers them 1 to n. The list
     * holds the same Traveller objects, so the new seq values also show up in insurerMenuList and
     * the shared list.
     */
    private void setTravellerQuotation() {
        travellerList = new ArrayList<>();
        for (int i = 0; i < insurerMenuList.size() - 1; i++) {
            travellerList.add(insurerMenuList.get(i));
            travellerList.get(i).setSeq(i + 1);
        }
    }

    /**
     * Saves the quotation as a draft. A successful response still goes through the fail dialog,
     * which is simply the shared message dialog here and shows the server's result description.
     */
    private void callSaveDraft(RequestQuotationSaveTAModel quotationSaveTAModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.saveDraftQuotationTA("application/json", localeSend, quotationSaveTAModel);

        Gson gson = new Gson();
        Log.e("requestSaveTa", call.request().toString());
        Log.e("requestSaveTa", gson.toJson(quotationSaveTAModel));

        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    openTransactionFailDialog(response.body().getResultDesc());

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    String errorMsg = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(errorMsg);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                btnBuyConfirm.setEnabled(true);
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                String errorMsg = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(errorMsg);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                btnBuyConfirm.setEnabled(true);
            }
        });
    }

    /**
     * The benefit always goes out with type "1". No other benefit fields are set here.
     */
    private void setBenefitModel() {
        benefitModel = new RequestQuotationSaveTAModel.Benefit();
        benefitModel.setBenType("1");
    }

    /**
     * Builds the policy part of the payload from the shared premium request and the selected
     * package. Blank source and destination values are sent as null, and non-blank ones are
     * trimmed.
     */
    private void setPolicyModel() {
        String source = null;
        String sourceCode = null;
        String destination = null;
        String destinationCode = null;

        if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getSource())) {
            source = SingletonTA.getInstance().getRequestCalPremiumTAModel().getSource().trim();
        }
        if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getSourceCode())) {
            sourceCode = SingletonTA.getInstance().getRequestCalPremiumTAModel().getSourceCode().trim();
        }
        if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination())) {
            destination = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination().trim();
        }
        if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode())) {
            destinationCode = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode().trim();
        }

        //premium
        Double preMiumPrePre = 0.0;
        Double preMiumPreNet = 0.0;
        Double preMiumPreStm = 0.0;
        Double preMiumPreTax = 0.0;
        Double preMiumPreGrs = 0.0;
        Double preMiumDisc1 = 0.0;
        Double preMiumDisc1Amount = 0.0;
        Double preMiumDisc2 = 0.0;
        Double preMiumDisc2Amount = 0.0;
        Double preMiumDiscPromo = 0.0;
        Double preMiumDiscPromoAmount = 0.0;

        // Each premium part that is missing from the package is sent as 0.0 instead of null.
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getPrePre() != null) {
            preMiumPrePre = SingletonTA.getInstance().getPackageSelect().getPremium().getPrePre();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getPreNet() != null) {
            preMiumPreNet = SingletonTA.getInstance().getPackageSelect().getPremium().getPreNet();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getPreStm() != null) {
            preMiumPreStm = SingletonTA.getInstance().getPackageSelect().getPremium().getPreStm();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getPreTax() != null) {
            preMiumPreTax = SingletonTA.getInstance().getPackageSelect().getPremium().getPreTax();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getPreGrs() != null) {
            preMiumPreGrs = SingletonTA.getInstance().getPackageSelect().getPremium().getPreGrs();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getDisc1() != null) {
            preMiumDisc1 = SingletonTA.getInstance().getPackageSelect().getPremium().getDisc1();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getDisc1Amount() != null) {
            preMiumDisc1Amount = SingletonTA.getInstance().getPackageSelect().getPremium().getDisc1Amount();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getDisc2() != null) {
            preMiumDisc2 = SingletonTA.getInstance().getPackageSelect().getPremium().getDisc2();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getDisc2Amount() != null) {
            preMiumDisc2Amount = SingletonTA.getInstance().getPackageSelect().getPremium().getDisc2Amount();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getDisc3() != null) {
            preMiumDiscPromo = SingletonTA.getInstance().getPackageSelect().getPremium().getDisc3();
        }
        if (SingletonTA.getInstance().getPackageSelect().getPremium().getDisc3Amount() != null) {
            preMiumDiscPromoAmount = SingletonTA.getInstance().getPackageSelect().getPremium().getDisc3Amount();
        }


        // The traveller count is parsed from the visible field, so that field must hold a number
        // whenever a save runs. The departure and return dates fill several date slots of the
        // policy constructor.
        policyModel = new RequestQuotationSaveTAModel.Policy(SingletonTA.getInstance().getPackageSelect().getCampaignCode(),
                SingletonTA.getInstance().getPackageSelect().getPlanPremiumCode(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getPattern(),
                SingletonTA.getInstance().getPackageSelect().getInsure(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getPeriod(),
                Integer.parseInt(edtNumInsurer.getText().toString()),
                source,
                sourceCode,
                destination,
                destinationCode,
                travelById,
                preMiumPrePre,
                preMiumPreNet,
                preMiumPreStm,
                preMiumPreTax,
                preMiumPreGrs,
                preMiumDisc1,
                preMiumDisc1Amount,
                preMiumDisc2,
                preMiumDisc2Amount,
                preMiumDiscPromo,
                preMiumDiscPromoAmount,
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate(),
                SingletonTA.getInstance().getPackageSelect().getPremium().getAmount(),
                SingletonTA.getInstance().getPackageSelect().getDestinationUse(),
                SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType(),
                SingletonTA.getInstance().getDisplayMenuSelect().getCode(),
                SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller(),
                SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller());

    }

    /**
     * Copies the first traveller into the shared customer record with type "1". Only non-blank
     * fields are copied, so a blank traveller field leaves the previous customer value in place.
     */
    private void setCustomerQuotation() {
        SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusType("1");

        if (!StringUtils.isBlank(insurerMenuList.get(0).getPrefix())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusPrefixCode(insurerMenuList.get(0).getPrefixCode());
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusPrefix(insurerMenuList.get(0).getPrefix());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getName())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusName(insurerMenuList.get(0).getName());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getSurname())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusSurname(insurerMenuList.get(0).getSurname());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getIdCard())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusIdCard(insurerMenuList.get(0).getIdCard());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getIdCardFlag())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag(insurerMenuList.get(0).getIdCardFlag());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getBirthdate())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusBirthdate(insurerMenuList.get(0).getBirthdate());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getSex())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusSex(insurerMenuList.get(0).getSex());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getEmail())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusEmail(insurerMenuList.get(0).getEmail());
        }
        if (!StringUtils.isBlank(insurerMenuList.get(0).getPhone())) {
            SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusPhone(insurerMenuList.get(0).getPhone());
        }

        // Occupation is always sent as null for the customer.
        SingletonTA.getInstance().getRequestQuotationCustomerModel().setCusOccupdation(null);

        Gson gson = new Gson();
        Log.e("customer", gson.toJson(SingletonTA.getInstance().getRequestQuotationCustomerModel()));

    }

    /**
     * Stores the quotation number so that the login flow can carry on to the purchase order, then
     * opens login and tells it to return to this screen.
     */
    private void goLogin() {
        Singleton.getInstance().saveQuotationNoForPo(txtQuotationNo.getText().toString());
        Intent intent = new Intent(QuotationTAActivity.this, LoginIntroActivity.class);
        intent.putExtra("whereToGo", "QuotationTAActivity");
        startActivity(intent);
    }

    /**
     * This is the one message dialog used for errors, validation prompts and the draft-save result
     * alike.
     */
    private void openTransactionFailDialog(String errorMsg) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", errorMsg);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Back is ignored while the progress overlay is visible, so the screen cannot be left while a
     * request is still running.
     */
    @Override
    public void onBackPressed() {
        if (layoutProgress.getVisibility() == View.GONE) {
            super.onBackPressed();
        }
    }

    private void openSelectChoiceDialog(String field) {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * For the end date, the picker receives the start date as day/month/year so it can limit the
     * range. In "TH" the shown year has 543 subtracted first, so the picker gets the stored year.
     * This split needs the start field to be filled in.
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerTaFieldDialog dialog = new DatePickerTaFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("openFrom", "fragment");
        if (field.equals(getResources().getString(R.string.end_date_travel_star))) {
            if (localeSend.equals("TH")) {
                String[] start = edtStartDateTravel.getText().toString().split("/");
                bundle.putString("startDate", start[0] + "/" + start[1] + "/" + (Integer.parseInt(start[2]) - 543));
            } else {
                bundle.putString("startDate", edtStartDateTravel.getText().toString());
            }
        }
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    /**
     * Opens the info screen on the page named by the given label, which the address branches use.
     */
    private void whereToGo(String whereToGo) {
        Intent intent = new Intent(QuotationTAActivity.this, QuotationTAInfoActivity.class);
        intent.putExtra("pageShow", whereToGo);
        startActivity(intent);
    }

    /**
     * Receives a picked date. It stores it as year-MM-dd in the shared request and shows it as
     * day/month/year, with the year plus 543 when the saved language is "th".
     */
    @Override
    public void sendOnBackDateWithFieldTAListener(int dayOfMonth, int month, int year, String field) {
        adYear = year;
        beYear = year + 543;
        // Single-digit values are zero-padded. For example, 5 becomes "05", so the stored form
        // stays parseable as yyyy-MM-dd.
        if (String.valueOf(month).length() < 2) {
            monthSend = "0" + month;
        } else {
            monthSend = String.valueOf(month);
        }
        if (String.valueOf(dayOfMonth).length() < 2) {
            daySend = "0" + dayOfMonth;
        } else {
            daySend = String.valueOf(dayOfMonth);
        }
        if (langSelected.equals("th")) {
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;
        } else if (langSelected.equals("en")) {
            StringDateformat = daySend + "/" + monthSend + "/" + adYear;
        }

        // Picking a start date enables and clears the end date, which forces the user to pick an
        // end date again. Picking an end date recounts the days, and that starts the sum insured
        // reload and the premium recalculation.
        if (field.equals(getResources().getString(R.string.start_date_travel_star))) {
            edtStartDateTravel.setText(StringDateformat);
            SingletonTA.getInstance().getRequestCalPremiumTAModel().setDepartureDate(year + "-" + monthSend + "-" + daySend);
            edtEndDateTravel.setEnabled(true);
            edtEndDateTravel.setText("");

        } else if (field.equals(getResources().getString(R.string.end_date_travel_star))) {
            edtEndDateTravel.setText(StringDateformat);
            SingletonTA.getInstance().getRequestCalPremiumTAModel().setReturnDate(year + "-" + monthSend + "-" + daySend);
            countDay();
        }
    }

    /**
     * Sets the trip period as the whole days between departure and return plus one, and then
     * reloads the sum insured choices for that period. If a date fails to parse, the period stays
     * unchanged and no reload happens.
     */
    private void countDay() {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date dateStart = myFormat.parse(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate());
            Date dateEnd = myFormat.parse(SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate());
            long diff = dateEnd.getTime() - dateStart.getTime();
            Log.e("diffdate", String.valueOf(diff));

            // For example, departure on day 10 and return on day 12 of the same month differ by 2
            // days, which gives a period of 3.
            long diffDays = diff / (24 * 60 * 60 * 1000);

            SingletonTA.getInstance().getRequestCalPremiumTAModel().setPeriod((int) diffDays + 1);

            loadSumInsure();

        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * For "goPoTa" confirmed with "ok", it moves to the purchase order screen and keeps the shared
     * state. For "cancel" it calls the parent's back handling directly, which skips this screen's
     * overlay check.
     */
    @Override
    public void sendOnSelectChoiceListener(String ok, String from) {
        if (from.equals("goPoTa") && ok.equals("ok")) {

            goToPo = true;
            Intent intent = new Intent(QuotationTAActivity.this, PurchaseOrderTAActivity.class);
            intent.putExtra("quotationNo", txtQuotationNo.getText().toString());
            intent.putExtra("planType", SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType());
            startActivity(intent);
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            finish();
        } else if (ok.equals("cancel")) {
            super.onBackPressed();
        }
    }

    /**
     * Runs each time the screen returns from a child page. It clears the next-step marker, rereads
     * the token (which a login may have set), rebuilds the menu after a removal, revalidates, and
     * always recalculates the premium.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();
        SingletonTA.getInstance().clearNextStepQuotationTa();
        initLanguage();

        if (SingletonTA.getInstance().getStatusRemoveInsurer()) {
            setChangeNumRecycler();
        }

        checkValidateMenu();
        calPremiumAgain();

        // When the "del" keep-quotation type is set, a draft is saved automatically and the marker
        // is cleared so it runs only once.
        if (Singleton.getInstance().getTypeKeepQuotationFromBuyConfirm().matches("del")) {
            setDataToSave("btnSave", false);
            Singleton.getInstance().clearTypeKeepQuotationFromBuyConfirm();
        }
    }

    /**
     * Leaving this screen any way other than the purchase order hand-off discards the quotation's
     * shared state, including its addresses, customer, travellers, package, tracking, blacklist
     * and eng-only flag.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!goToPo) {
            SingletonTA.getInstance().clearRequestQuotationAddrList();
            SingletonTA.getInstance().clearRequestQuotationCustomerModel();
            SingletonTA.getInstance().clearRequestQuotationTravellerList();
            SingletonTA.getInstance().clearPackageSelect();
            SingletonTA.getInstance().clearQuotationTaTracking();
            SingletonTA.getInstance().clearRemoveInsureBlackList();
            SingletonTA.getInstance().clearIsEngOnly();
        }
    }

    /**
     * The number sheet returns its choice as name. Only the traveller count field is handled here.
     */
    @Override
    public void sendOnSelectNameTitleListener(String name, String position, String field) {
        if (field.equals(getResources().getString(R.string.txt_num_insurer))) {
            checkNumInsurer(name);
        }
    }

    /**
     * The terms screen's result code 10000 clears the agree box. The guest dialog's result 0
     * confirms the purchase as a guest, and result 1 goes to login. A null data intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            if (resultCode == 10000) {
                chkAgree.setChecked(false);
            } else if (requestCode == REQ_CODE_GUEST) {
                if (resultCode == 0) {
                    setDataToSave("btnBuyConfirm", true);
                } else if (resultCode == 1) {
                    goLogin();
                }
            }
        }
    }

    /**
     * Applies a choice from the shared province sheet according to the field key. Provinces update
     * the shared request's name and code, sum insured updates the package and triggers a
     * recalculation, and travel-by updates travelById.
     */
    @Override
    public void sendOnSelectProvinceListener(String name, String id, String mainSourceProvinceId, String mainDestinationProvinceId, String field, String isEngOnly) {

        if (field.equals("provinceOrigin")) {
            edtOriginProvince.setText(name.trim());
            SingletonTA.getInstance().getRequestCalPremiumTAModel().setSource(name.trim());
            SingletonTA.getInstance().getRequestCalPremiumTAModel().setSourceCode(id.trim());
        } else if (field.equals("provinceTerminal")) {
            edtTerminalProvince.setText(name.trim());
            SingletonTA.getInstance().getRequestCalPremiumTAModel().setDestination(name.trim());
            SingletonTA.getInstance().getRequestCalPremiumTAModel().setDestinationCode(id.trim());

        } else if (field.equals("sumInsureTA")) {
            edtSumInsure.setText(name.trim());
            // The label without commas becomes the insured amount. For example, "1,000,000"
            // becomes 1000000.0, and the choice id becomes the plan premium code before the
            // recalculation.
            SingletonTA.getInstance().getPackageSelect().setInsure(Double.parseDouble(name.replace(",", "")));
            SingletonTA.getInstance().getPackageSelect().setPlanPremiumCode(id.trim());
            calPremiumAgain();
        } else if (field.equals("travelBy")) {
            edtTravelBy.setText(name.trim());
            // The "no specify" option has a null id, which is stored as null.
            if (!StringUtils.isBlank(id)) {
                travelById = id.trim();
            } else {
                travelById = null;
            }
        }
    }

    /**
     * Resets the eng-only flag and sets it again for plan type "I" when any "|"-separated
     * destination code equals the world-wide or Schengen code resource. For example, "X|Y" is
     * split into "X" and "Y" and each part is checked.
     */
    private void checkIsEngOnly() {
        SingletonTA.getInstance().clearIsEngOnly();
        if (SingletonTA.getInstance().getRequestCalPremiumTAModel() != null) {
            if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType())) {
                if (SingletonTA.getInstance().getRequestCalPremiumTAModel().getPlanType().equals("I")) {
                    if (!StringUtils.isBlank(SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode())) {
                        String[] splitDesc = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode().split("\\|");
                        Log.e("splitDesc", new Gson().toJson(splitDesc));
                        if (splitDesc != null && splitDesc.length > 0) {
                            for (String str : splitDesc) {
                                if (str.equals(getResources().getString(R.string.world_wide_code)) || str.equals(getResources().getString(R.string.schengen_code))) {
                                    SingletonTA.getInstance().saveIsEngOnly(true);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the outcome twice: once as a generic confirm_buy event tagged with product code "TA",
     * and once as a TA-specific event.
     */
    private void setEventAnalytic(String eventName) {
        Bundle bundle = new Bundle();
        bundle.putString("status", eventName);
        bundle.putString("product_code", "TA");
        mFirebaseAnalytics.logEvent("confirm_buy", bundle);

        Bundle bundle2 = new Bundle();
        bundle2.putString("status", eventName);
        mFirebaseAnalytics.logEvent("confirm_buy_ta", bundle2);
    }

    /**
     * Logs a screen view event with a fixed screen name and class on every resume.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Quotation TA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationTAActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
