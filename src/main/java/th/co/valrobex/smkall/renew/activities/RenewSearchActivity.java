/*
 * Lets a user search for policies to renew: a form whose visible fields depend on the chosen
 * policy type and search condition is validated, turned into an enquiry request and sent through a
 * Retrofit service, and on a "200" result the returned list goes into SingletonRenew and the
 * screen closes. Startup runs in a fixed order: views are bound, preferences give localeSend and
 * the bearer header, the choice lists are built, then provinces are fetched. The default policy
 * type is applied only after that fetch succeeds. Pickers are shared bottom sheets that report
 * back through the two listener callbacks, which update the ids and reset dependent inputs.
 */
package th.co.valrobex.smkall.renew.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.payment.model.ConditionPaymentModel;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.renew.model.RequestRenewEnquiryModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Acts as click listener for the picker fields and search button, and as receiver for both bottom
 * sheet selection callbacks.
 */
public class RenewSearchActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectConditionPaymentListener {

    private FrameLayout layoutProgress;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private String langSelected;
    private String accessToken;
    /**
     * Full header value sent with the renew enquiry, built once in initLanguage from the stored
     * access token.
     */
    private String Authorization;
    private TextInputEditText edtPolicyType;
    private TextInputEditText edtCondition;
    /**
     * Id of the chosen search condition, "PLC" or "LCN" from conditionList; null until picked and
     * reset to null whenever a policy type is picked.
     */
    private String conditionId;
    /**
     * Id of the chosen policy type; set from the first list entry by setDefaultData and sent as-is
     * in every enquiry.
     */
    private String policyTypeId;
    private Toolbar toolbar;
    private ArrayList<ConditionPaymentModel> policyTypeList;
    private ArrayList<ConditionPaymentModel> conditionList;
    private TextInputEditText edtDetail;
    private TextInputLayout contentDetail;
    private LinearLayout contentCarNo;
    private EditText edtCarNoFirst;
    private EditText edtCarNoSecond;
    private TextInputEditText edtProvince;
    /**
     * Province options from the server; stays null until loadRegisProvinceData succeeds, so the
     * province picker receives null before then.
     */
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;
    /**
     * Province code reported by the province picker; cleared whenever the condition or policy type
     * changes.
     */
    private String provinceId;
    /**
     * "TH" or "EN" derived from the stored language; for any other stored value it is never
     * assigned and stays null.
     */
    private String localeSend;
    private TextInputEditText edtIdCard;
    private Button btnSearch;
    /**
     * Request body built by setSearchData and read by callSearchRenewList, so it must be set
     * before that call.
     */
    private RequestRenewEnquiryModel renewEnquiryModel;
    private TextInputLayout contentCondition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_search);
        // Change Status Bar
        Window window = getWindow();
        int mFlags = WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        window.addFlags(mFlags);
        int layoutFlags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.clearFlags(layoutFlags);
        int statusFlags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.clearFlags(statusFlags);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int color = ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans);
        window.setStatusBarColor(color);

        // Runs after setContentView, because initInstance looks up views that only exist once the
        // layout is inflated.
        initInstance();
    }

    /**
     * Order matters: views must be bound before anything touches them, and localeSend must be set
     * before the province request uses it.
     */
    private void initInstance(){
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initPolicyTypeList();
        initConditionList();
        loadRegisProvinceData();
    }

    /**
     * Holds a single "MO" entry, so setDefaultData always selects it and the policy type picker
     * offers only that choice.
     */
    private void initPolicyTypeList(){
        policyTypeList = new ArrayList<>();

        ConditionPaymentModel mo = new ConditionPaymentModel("MO",  getResources().getString(R.string.policy_type_mo));
        policyTypeList.add(mo);

    }

    /**
     * Condition ids here must match the "PLC" and "LCN" branches in checkShowLayout and
     * setSearchData.
     */
    private void initConditionList(){
        conditionList = new ArrayList<>();

        ConditionPaymentModel plc = new ConditionPaymentModel("PLC",  getResources().getString(R.string.txt_policy_no));
        conditionList.add(plc);

        ConditionPaymentModel lcn = new ConditionPaymentModel("LCN",  getResources().getString(R.string.license_no));
        conditionList.add(lcn);

    }

    /**
     * Fetches provinces for the current locale; on success it fills regisProvinceDao and applies
     * the default policy type, on any failure it shows the error dialog instead.
     */
    private void loadRegisProvinceData(){
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touches on the window while the request is in flight; each callback branch
        // clears the flag and hides the progress layer.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRegisProvinceModel> call = service.requestRegisProvince(localeSend);
        call.enqueue(new Callback<ResponseRegisProvinceModel>() {
            @Override
            public void onResponse(Call<ResponseRegisProvinceModel> call, Response<ResponseRegisProvinceModel> response) {
                if (response.isSuccessful()) {

                    // A new list replaces any earlier one rather than appending to it.
                    regisProvinceDao = new ArrayList<>();
                    regisProvinceDao.addAll(response.body().getProvinceLicenses());

                    // Default selection happens only here, so if the province request fails the
                    // policy type field stays empty and the layout keeps its initial visibility.
                    setDefaultData();

                    layoutProgress.setVisibility(View.GONE);
                    RenewSearchActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    // The third argument differs by path: 1 when the HTTP response was
                    // unsuccessful, 2 for a transport failure in onFailure.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    RenewSearchActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRegisProvinceModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                RenewSearchActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Picks the first policy type, shows its label and lets checkShowLayout set field visibility;
     * with "MO" that reveals the condition field and hides the detail and car number inputs.
     */
    private void setDefaultData(){
        if(policyTypeList != null && policyTypeList.size() > 0){
            edtPolicyType.setText(policyTypeList.get(0).getLabel());
            policyTypeId = policyTypeList.get(0).getId();

            checkShowLayout(policyTypeList.get(0).getId(),policyTypeList.get(0).getLabel());
        }
    }

    private void initFindViewById(){
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);

        edtCondition = findViewById(R.id.edt_condition);
        // Non-focusable so a tap opens a picker through onClick instead of raising the keyboard;
        // the province and policy type fields work the same way.
        edtCondition.setFocusable(false);
        edtCondition.setOnClickListener(this);
        edtDetail = findViewById(R.id.edt_detail);
        contentDetail = findViewById(R.id.content_detail);
        contentCarNo = findViewById(R.id.content_car_no);
        edtCarNoFirst = findViewById(R.id.edt_car_no_first);
        edtCarNoSecond = findViewById(R.id.edt_car_no_second);

        edtProvince = findViewById(R.id.edt_province);
        edtProvince.setFocusable(false);
        edtProvince.setOnClickListener(this);

        edtIdCard = findViewById(R.id.edt_id_card);

        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        edtPolicyType = findViewById(R.id.edt_policy_type);
        edtPolicyType.setFocusable(false);
        edtPolicyType.setOnClickListener(this);
        contentCondition = findViewById(R.id.content_condition);

    }

    /**
     * Reads the language and access token from default shared preferences, using an empty string
     * when either key is absent.
     */
    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // For a stored token "abc" this yields "bearer abc".
        Authorization = "bearer"+" "+accessToken;
    }

    private void checkLocaleSelected(){
        if (langSelected.equals("th")){
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * Clears the title and routes the navigation icon to onBackPressed.
     */
    private void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Title Bar
        getSupportActionBar().setTitle("");
        // Icon Back
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // Button Back
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the shared failure dialog, passing the message under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(),"TransactionFailDialog");
    }

    /**
     * The "field" value comes back in the selection callback; "from" tells the sheet it was opened
     * by an activity.
     */
    private void openBottomSheetRegisProvince(ArrayList<ResponseRegisProvinceModel.ProvinceLicense> dao, String field){
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("field", field);
        mBundle.putSerializable("dao", dao);
        mBundle.putString("from","activity");
        bottomSheetProvinceDialogFragment.setArguments(mBundle);
        bottomSheetProvinceDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Views are compared by identity against the bound fields; a search starts only after
     * checkValidate passes.
     */
    @Override
    public void onClick(View v) {
        if(v == edtPolicyType){
            openBottomSheetCondition(policyTypeList,"policyTypeRenewList");
        }else if (v == edtCondition){
            openBottomSheetCondition(conditionList,"conditionRenewList");
        }else if(v == edtProvince){
            openBottomSheetRegisProvince(regisProvinceDao,"regisProvince");
        }else if (v == btnSearch){
            if(checkValidate()){
                hideKeyBoard();
                setSearchData();
            }
        }
    }

    /**
     * Collects only the inputs that belong to the chosen condition and leaves the rest null, so a
     * "PLC" search sends policyNo and idCard while carNo and province stay null.
     */
    private void setSearchData(){
        String policyNo = null;
        String carNo = null;
        String provinceId_send = null;
        String idCard = null;
        if(!StringUtils.isBlank(conditionId)){
            if(conditionId.equals("PLC")){
                if(!StringUtils.isBlank(edtDetail.getText().toString())){
                    policyNo = edtDetail.getText().toString().trim();
                }
            }else if(conditionId.equals("LCN")){
                if(!StringUtils.isBlank(edtCarNoFirst.getText().toString()) && !StringUtils.isBlank(edtCarNoSecond.getText().toString()) ){
                    // Both parts are trimmed and joined with a hyphen, so " 12 " and "345" become
                    // "12-345".
                    carNo = edtCarNoFirst.getText().toString().trim()+"-"+edtCarNoSecond.getText().toString().trim();
                }

                if(!StringUtils.isBlank(provinceId)){
                    provinceId_send = provinceId.trim();
                }
            }

            if(!StringUtils.isBlank(edtIdCard.getText().toString())){
                idCard = edtIdCard.getText().toString().trim();
            }
        }
        // policyTypeId is sent whatever the condition is.
        renewEnquiryModel = new RequestRenewEnquiryModel(policyTypeId,policyNo,carNo,provinceId_send,idCard);
        callSearchRenewList();
    }

    /**
     * Sends the enquiry with the bearer header, content type and locale, blocking touches the same
     * way as the province request.
     */
    private void callSearchRenewList(){
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewListModel> call = service.requestRenewEnquiry(Authorization, Constants.getContentType(), localeSend, renewEnquiryModel);

        call.enqueue(new Callback<ResponseRenewListModel>() {
            @Override
            public void onResponse(Call<ResponseRenewListModel> call, Response<ResponseRenewListModel> response) {
                if (response.isSuccessful()) {
                    // resultCode is compared as a string; "200" means the search succeeded.
                    if(response.body().getResultCode().equals("200")){
                        SingletonRenew.getInstance();
                        SingletonRenew.saveRenewSearchAllList(response.body().getRenewList());
                        // The window flag is not cleared on this path because the activity
                        // finishes; the caller reads the saved list from SingletonRenew.
                        finish();
                    }else if(response.body().getResultCode().equals("202")) {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        RenewSearchActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else {
                        // Any other result code is passed with its description and mode 0 to build
                        // the dialog text.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0,getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        RenewSearchActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    RenewSearchActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewListModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                RenewSearchActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Reuses the province bottom sheet for plain id and label lists; the field tag tells
     * sendOnSelectConditionPaymentListener which list the choice came from.
     */
    private void openBottomSheetCondition(ArrayList<ConditionPaymentModel> dao,String conditionPay){
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("field", conditionPay);
        mBundle.putSerializable("dao", dao);
        mBundle.putString("from","activity");
        bottomSheetProvinceDialogFragment.setArguments(mBundle);
        bottomSheetProvinceDialogFragment.show(getSupportFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Checks run in screen order and stop at the first failure with a dialog, so only one message
     * shows per tap.
     */
    private boolean checkValidate(){

        if(StringUtils.isBlank(conditionId)){
            openTransactionFailDialog(getResources().getString(R.string.please_select_renew_condition));
            return false;
        }
        // Visibility decides which inputs are required, so checkShowLayout must already have run
        // for the current choices.
        if(contentDetail.getVisibility() == View.VISIBLE){
            if(StringUtils.isBlank(edtDetail.getText().toString())){
                String plc = getResources().getString(R.string.please_enter)+getResources().getString(R.string.txt_policy_no);
                openTransactionFailDialog(plc);
                return false;
            }
        }
        // Both car number parts are checked before the province, and the province is judged by its
        // displayed text, not by provinceId.
        if(contentCarNo.getVisibility() == View.VISIBLE){
            if(StringUtils.isBlank(edtCarNoFirst.getText().toString()) || StringUtils.isBlank(edtCarNoSecond.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            }else if(StringUtils.isBlank(edtProvince.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_registered_province));
                return false;
            }
        }

        // The id card or passport number is required for every condition.
        if(StringUtils.isBlank(edtIdCard.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_id_card_or_passport_search_renew));
            return false;
        }

        return true;
    }

    @Override
    public void sendOnSelectRegisProvinceListener(String provinceName, String provinceCode) {
        provinceId = provinceCode;
        edtProvince.setText(provinceName.trim());
    }

    /**
     * A null or blank field tag is ignored; each recognised tag resets every dependent input so no
     * stale value from the earlier choice is sent.
     */
    @Override
    public void sendOnSelectConditionPaymentListener(String id, String label, String field) {
        if(!StringUtils.isBlank(field)){
            if(field.equals("conditionRenewList")) {
                // Changing condition also drops the earlier province code, since the province
                // applies only to "LCN".
                conditionId = id;
                edtCondition.setText(label);
                edtDetail.setText("");
                edtCarNoFirst.setText("");
                edtCarNoSecond.setText("");
                edtProvince.setText("");
                provinceId = null;
                checkShowLayout(id, label);
            }else if(field.equals("policyTypeRenewList")) {
                // Picking a policy type clears conditionId along with the condition text, so a
                // condition must be chosen again.
                conditionId = null;
                edtCondition.setText("");
                edtPolicyType.setText(label);
                policyTypeId = id;
                edtDetail.setText("");
                edtCarNoFirst.setText("");
                edtCarNoSecond.setText("");
                edtProvince.setText("");
                provinceId = null;
                checkShowLayout(id, label);
            }
        }
    }

    /**
     * Sets which input groups are visible for a policy type or condition id; any other id leaves
     * visibility unchanged.
     */
    private void checkShowLayout(String conditionPaymentId, String label){
        hideKeyBoard();
        // "MO" shows only the condition picker; the detail and car number inputs stay hidden until
        // a condition is chosen.
        if(conditionPaymentId.equals("MO")){
            contentCondition.setVisibility(View.VISIBLE);
            contentDetail.setVisibility(View.GONE);
            contentCarNo.setVisibility(View.GONE);
        }else if(conditionPaymentId.equals("FR")){
            contentCondition.setVisibility(View.GONE);
            contentDetail.setVisibility(View.VISIBLE);
            contentCarNo.setVisibility(View.GONE);
        }else if(conditionPaymentId.equals("NMT")){
            contentCondition.setVisibility(View.GONE);
            contentDetail.setVisibility(View.VISIBLE);
            contentCarNo.setVisibility(View.GONE);
        }else if(conditionPaymentId.equals("PLC")){
            contentDetail.setVisibility(View.VISIBLE);
            contentCarNo.setVisibility(View.GONE);
        }else if(conditionPaymentId.equals("LCN")){
            contentDetail.setVisibility(View.GONE);
            contentCarNo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Drops focus from the text inputs and hides the soft keyboard.
     */
    private void hideKeyBoard(){
        edtDetail.clearFocus();
        edtCarNoFirst.clearFocus();
        edtCarNoSecond.clearFocus();

        // Simulate the done action on each input field
        edtDetail.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edtCarNoFirst.onEditorAction(EditorInfo.IME_ACTION_DONE);
        edtCarNoSecond.onEditorAction(EditorInfo.IME_ACTION_DONE);

        // Hide keyboard
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // When nothing has focus a new View stands in so getWindowToken is not called on null.
        View view = this.getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


}
