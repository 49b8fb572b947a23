/*
 * Lets the user choose a search condition, fill in the matching fields and run a policy or claim
 * enquiry, then stores any results in SingletonClaim and finishes. The "from" intent extra drives
 * both the choices offered and the endpoint called: "PolicyListClaimMOActivity" offers licence
 * number or name and uses the policy enquiry, while "PolicyListClaimGarageActivity" offers
 * licence, card id, claim number or policy number and uses the claim list enquiry. Condition and
 * province picks come back through listener callbacks, which set conditionId and regisProvinceId
 * and switch which input group is visible. Each network call shows a progress overlay and blocks
 * touches; error and empty paths undo both, while a successful search finishes the screen instead.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.model.ConditionSearchClaimMOModel;
import th.co.valrobex.smkall.claim.model.RequestEnquiryPolicyClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.ResponseGetPolicyClaimModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Implements the callbacks of the shared bottom sheet (one for the chosen condition, one for the
 * chosen province) and of the choice dialog, so those fragments report selections straight back to
 * this activity.
 */
public class SearchPolicyClaimMOActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectConditionSearchClaimListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener,
        SelectChoiceClaimDialog.OnSelectChoiceClaimListener{

    private Button btnSearch;
    private TextInputEditText edtCondition,edtName,edtLastName;
    private EditText edtCarNoFirst,edtCarNoSecond,edtRegisProvince;
    private String langSelected;
    private FrameLayout layoutProgress;
    private RelativeLayout linearContent;
    /**
     * Conditions offered in the condition sheet, built once in initConditionList from the value of
     * from.
     */
    private ArrayList<ConditionSearchClaimMOModel> conditionList;
    /**
     * Code of the active condition ("LCN", "IN", "cardId", "claimNo" or "policyNo"); it decides
     * validation, which fields are shown and how the request is built.
     */
    private String conditionId;
    /**
     * Province list from the server, filled asynchronously by loadRegisProvinceData; it stays null
     * until that call succeeds.
     */
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;
    /**
     * Id of the chosen registration province, set by the province callback and reset to null
     * whenever the condition changes.
     */
    private String regisProvinceId;
    /**
     * Name of the calling screen, read from the intent; every branch on flow type compares against
     * it.
     */
    private String from;
    private TextInputEditText edtDetail;
    private TextInputLayout contentDetail;
    private LinearLayout contentLicense,contentName;
    private ImageView btnCall;
    /**
     * Upper-case locale code sent with each request, derived from the saved language in
     * checkLocaleSelected.
     */
    private String localeSend;
    private Interface service;
    /**
     * Authorization holds the header value "bearer " plus the saved access token, passed to both
     * enquiry calls.
     */
    private String accessToken,Authorization;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_policy_claim_mo);

        // Clears the fullscreen and translucent flags and sets FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
        // which the platform requires for the status bar colour set here to be drawn.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * Order matters: from must be read before setBtnText and initConditionList branch on it, views
     * must be bound before anything touches them, and localeSend must be derived from langSelected
     * before loadRegisProvinceData sends it.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setEdittext();
        setBtnText();
        initToolbar();
        initConditionList();
        loadRegisProvinceData();
        // Passing null only asks for the call permission up front; with a blank action no call is
        // placed even if permission is already granted.
        askForCallPermission(null);
    }

    private void setBtnText() {
        // Only the garage flow relabels the search button; the other flow keeps the label from the
        // layout.
        if (from.equals("PolicyListClaimGarageActivity")){
            btnSearch.setText(getResources().getString(R.string.search_claim));
        }
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // from is later compared with equals in several places, so the caller is expected to
            // pass one of the two screen names.
            from = getIntent().getStringExtra("from");
        }
    }

    private void setEdittext() {
        // The listener returns false, so the keyboard action for the first plate field is still
        // handled by the default behaviour.
        edtCarNoFirst.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Both flows list "LCN" first, and licence number is selected as the default in either case,
     * so conditionId is set once onCreate finishes.
     */
    private void initConditionList() {
        conditionList = new ArrayList<>();
        if (from.equals("PolicyListClaimMOActivity")){
            ConditionSearchClaimMOModel dao = new ConditionSearchClaimMOModel("LCN",
                    getResources().getString(R.string.license_no));
            conditionList.add(dao);
            dao = new ConditionSearchClaimMOModel("IN",
                    getResources().getString(R.string.name_dat_lastname));
            conditionList.add(dao);
        }else if (from.equals("PolicyListClaimGarageActivity")){
            ConditionSearchClaimMOModel dao = new ConditionSearchClaimMOModel("LCN",
                    getResources().getString(R.string.license_no));
            conditionList.add(dao);
            dao = new ConditionSearchClaimMOModel("cardId",
                    getResources().getString(R.string.id_card_or_passport));
            conditionList.add(dao);
            dao = new ConditionSearchClaimMOModel("claimNo",
                    getResources().getString(R.string.claim_no));
            conditionList.add(dao);
            dao = new ConditionSearchClaimMOModel("policyNo",
                    getResources().getString(R.string.txt_policy_no));
            conditionList.add(dao);
        }
        // Applies the default selection through the same two methods the condition callback uses,
        // so the first screen state matches a manual pick of licence number.
        setConditionSelect("LCN",getResources().getString(R.string.license_no));
        checkShowLayout("LCN",getResources().getString(R.string.license_no));
    }

    /**
     * Fetches the province list once at start-up; blocking touches until the reply arrives keeps
     * the user from opening the province sheet while regisProvinceDao is still null.
     */
    private void loadRegisProvinceData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Block touches while loading
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRegisProvinceModel> call = service.requestRegisProvince(localeSend);
        call.enqueue(new Callback<ResponseRegisProvinceModel>() {
            @Override
            public void onResponse(Call<ResponseRegisProvinceModel> call, Response<ResponseRegisProvinceModel> response) {
                if (response.isSuccessful()){
                    regisProvinceDao = new ArrayList<>();
                    // Copies the server list into a fresh ArrayList, which is what the bottom
                    // sheet receives as a Serializable argument.
                    regisProvinceDao.addAll(response.body().getProvinceLicenses());

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    // Same inherited helper is called with 1 for unsuccessful HTTP replies, 2 for
                    // transport failures and 0 for non-success result codes in the body.
                    openTransactionFailDialog(
                            getStringTransactionError(response.message(),null,1,getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRegisProvinceModel> call, Throwable t) {
                openTransactionFailDialog(
                        getStringTransactionError(t.getMessage(),null,2,getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initFindViewById() {
        linearContent = findViewById(R.id.linear_content);
        // Giving focus to the container keeps the first text field from taking focus when the
        // screen opens.
        linearContent.requestFocus();
        layoutProgress = (FrameLayout)findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        edtCondition = findViewById(R.id.edt_condition);
        // Condition and province fields are made non-focusable so a tap reaches onClick and opens
        // the chooser sheet instead of the keyboard.
        edtCondition.setFocusable(false);
        edtCondition.setOnClickListener(this);
        edtCarNoFirst = findViewById(R.id.edt_car_no_first);
        edtCarNoSecond = findViewById(R.id.edt_car_no_second);
        edtRegisProvince = findViewById(R.id.edt_province);
        edtRegisProvince.setFocusable(false);
        edtRegisProvince.setOnClickListener(this);
        contentLicense = findViewById(R.id.content_license_no);
        contentName = findViewById(R.id.content_name);
        edtName = findViewById(R.id.edt_name);
        edtLastName = findViewById(R.id.edt_last_name);
        contentDetail = findViewById(R.id.content_detail);
        edtDetail = findViewById(R.id.edt_detail);
        btnCall = findViewById(R.id.btn_call);
        btnCall.setOnClickListener(this);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
    }

    /**
     * The up arrow simply finishes the activity, leaving SingletonClaim untouched.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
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
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Language and token fall back to empty strings when nothing is saved, so the header then
        // carries "bearer " with no token.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Any stored language other than "th" or "en" leaves localeSend null, and that null is
        // what the requests then send.
        if (langSelected.equals("th")){
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * Shared error popup; the message travels in the "resultDesc" argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(),"TransactionFailDialog");
    }

    /**
     * Dispatches by view identity against the fields bound in initFindViewById.
     */
    @Override
    public void onClick(View view) {
        if (view == edtCondition){
            openBottomSheetCondition(conditionList,"conditionSearchClaimList");
        }else if (view == btnCall){
            askForCallPermission("btnCall");
        }else if (view == edtRegisProvince){
            openBottomSheetRegisProvince(regisProvinceDao,"regisProvince");
        }else if (view == btnSearch){
            if (checkValidate()){
                callSearchPolicy();
            }
        }
    }

    /**
     * Stops at the first failing check, showing its message and returning false; a condition code
     * not listed here passes once the condition field itself is filled.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtCondition.getText().toString())){
            openTransactionFailDialog(
                    getResources().getString(R.string.please_enter) + getResources().getString(R.string.condition_search_claim_list_mo));
            return false;
        }

        // Licence search needs both plate parts and a province name; the province text is filled
        // only through the province callback, which also sets regisProvinceId.
        if (conditionId.equals("LCN")){
            if (StringUtils.isBlank(edtCarNoFirst.getText().toString())
                    || StringUtils.isBlank(edtCarNoSecond.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            }
            if (StringUtils.isBlank(edtRegisProvince.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_registered_province));
                return false;
            }
        }else if (conditionId.equals("IN")){
            if (StringUtils.isBlank(edtName.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_name));
                return false;
            }
            if (StringUtils.isBlank(edtLastName.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_surname));
                return false;
            }
        }else if (conditionId.equals("cardId")){
            // For "cardId" the detail field was prefilled and disabled by setConditionSelect, so
            // this check only fails when the stored card id is blank.
            if (StringUtils.isBlank(edtDetail.getText().toString())){
                openTransactionFailDialog(
                        getResources().getString(R.string.please_enter) + edtDetail.getHint().toString());
                return false;
            }
        }else if (conditionId.equals("claimNo")){
            if (StringUtils.isBlank(edtDetail.getText().toString())){
                openTransactionFailDialog(
                        getResources().getString(R.string.please_enter) + edtDetail.getHint().toString());
                return false;
            }
        }else if (conditionId.equals("policyNo")){
            if (StringUtils.isBlank(edtDetail.getText().toString())){
                openTransactionFailDialog(
                        getResources().getString(R.string.please_enter) + edtDetail.getHint().toString());
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the request from the current condition and flow, then calls the endpoint for that
     * flow. From its call sites, the seven request arguments are, in order: licence number,
     * province id, first name, last name, card id, claim number and policy number, with only the
     * group for the active condition filled.
     */
    private void callSearchPolicy() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Touches stay blocked until a reply arrives; each error path clears the flag, while a
        // successful search finishes the activity instead.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        RequestEnquiryPolicyClaimModel modelSend = null;
        if (!StringUtils.isBlank(conditionId)){
            if (from.equals("PolicyListClaimMOActivity")){
                if (conditionId.equals("LCN")){
                    String _regisProvinceId = null;
                    if (!StringUtils.isBlank(regisProvinceId)){
                        _regisProvinceId = regisProvinceId.trim();
                    }
                    String _licenseNoNew = null;
                    if (!StringUtils.isBlank(edtCarNoFirst.getText().toString())
                        && !StringUtils.isBlank(edtCarNoSecond.getText().toString())){
                        // Plate parts are joined with a hyphen without trimming, for example "1AB"
                        // and "234" give "1AB-234".
                        String licenseNoNew = edtCarNoFirst.getText().toString()
                            + "-" + edtCarNoSecond.getText().toString();
                        _licenseNoNew = licenseNoNew;
                    }
                    modelSend = new RequestEnquiryPolicyClaimModel(
                            _licenseNoNew,
                            _regisProvinceId, null,
                            null, null, null, null);
                }else if (conditionId.equals("IN")){
                    // Names are trimmed before sending, unlike the plate parts.
                    String firstName = edtName.getText().toString().trim();
                    String lastName = edtLastName.getText().toString().trim();
                    modelSend = new RequestEnquiryPolicyClaimModel(null, null,
                            firstName, lastName, null, null, null);
                }
            }else if (from.equals("PolicyListClaimGarageActivity")){
                if (conditionId.equals("LCN")){
                    String _regisProvinceId = null;
                    if (!StringUtils.isBlank(regisProvinceId)){
                        _regisProvinceId = regisProvinceId.trim();
                    }
                    String _licenseNoNew = null;
                    if (!StringUtils.isBlank(edtCarNoFirst.getText().toString())
                            && !StringUtils.isBlank(edtCarNoSecond.getText().toString())){
                        String licenseNoNew = edtCarNoFirst.getText().toString()
                                + "-" + edtCarNoSecond.getText().toString();
                        _licenseNoNew = licenseNoNew;
                    }
                    modelSend = new RequestEnquiryPolicyClaimModel(
                            _licenseNoNew,
                            _regisProvinceId, null,
                            null, null, null, null);
                }else if (conditionId.equals("cardId")){
                    // Card id comes from the detail field, which setConditionSelect filled from
                    // the logged-in customer and locked.
                    String cardId = edtDetail.getText().toString();
                    modelSend = new RequestEnquiryPolicyClaimModel(
                            null, null,
                            null, null,
                            cardId, null, null);
                }else if (conditionId.equals("claimNo")){
                    Singleton singleton = Singleton.getInstance();
                    // Claim number searches also send the logged-in customer's card id from
                    // Singleton, so they are scoped to that customer.
                    String cardId = singleton.getResponseInfoCustomerModel().getUsers().getCardId();
                    String claimNo = edtDetail.getText().toString();
                    modelSend = new RequestEnquiryPolicyClaimModel(
                            null, null,
                            null, null,
                            cardId, claimNo, null);
                }else if (conditionId.equals("policyNo")){
                    Singleton singleton = Singleton.getInstance();
                    // Policy number searches likewise carry the customer's card id next to the
                    // typed number.
                    String cardId = singleton.getResponseInfoCustomerModel().getUsers().getCardId();
                    String policyNo = edtDetail.getText().toString();
                    modelSend = new RequestEnquiryPolicyClaimModel(null, null,
                            null, null,
                            cardId, null, policyNo);
                }
            }
        }
        // Writes at error level but only when the tag is enabled for DEBUG, so it is silent by
        // default.
        if (Log.isLoggable("policySearch1", Log.DEBUG)){
            Log.e("policySearch1",new Gson().toJson(modelSend));
        }

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The flow picks both the endpoint and the response type: policies for the MO flow and
        // claims for the garage flow.
        if (from.equals("PolicyListClaimMOActivity")){
            Call<ResponseGetPolicyClaimModel> call = service.requestEnquiryPolicyClaim(
                    Authorization, Constants.getContentType(), localeSend, modelSend);
            if (Log.isLoggable("request", Log.DEBUG)){
                Log.e("request", call.request().toString());
            }
            call.enqueue(new Callback<ResponseGetPolicyClaimModel>() {
                @Override
                public void onResponse(Call<ResponseGetPolicyClaimModel> call, Response<ResponseGetPolicyClaimModel> response) {
                    if (response.isSuccessful()){
                        if (Log.isLoggable("policySearch", Log.DEBUG)){
                            Log.e("policySearch",new Gson().toJson(response.body()));
                        }
                        // HTTP success is split again on the result code in the body: "200" with
                        // data, "404" with a server message, and anything else formatted by the
                        // shared helper.
                        if (response.body().getResultCode().equals("200")) {
                            // A "200" with an empty list is treated as not found and unblocks the
                            // screen so the user can search again.
                            if (response.body().getPolicies().size() == 0) {
                                openTransactionFailDialog(getResources().getString(R.string.search_not_found_policy));

                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } else {
                                List<ResponseGetPolicyClaimModel.Policy> arrayList = new ArrayList<>();
                                arrayList.addAll(response.body().getPolicies());

                                // Results are handed over through SingletonClaim rather than an
                                // activity result, then the screen closes; the touch flag is not
                                // cleared because the window goes away.
                                SingletonClaim singletonClaim = SingletonClaim.getInstance();
                                singletonClaim.saveSearchPolicyList(arrayList);

                                finish();
                            }
                        }else if (response.body().getResultCode().equals("404")){
                            openTransactionFailDialog(response.body().getResultDesc());

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else{
                            openTransactionFailDialog(
                                    getStringTransactionError(response.body().getResultCode(),
                                            response.body().getResultDesc(), 0, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else {
                        openTransactionFailDialog(
                                getStringTransactionError(response.message(),null,1,getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetPolicyClaimModel> call, Throwable t) {
                    openTransactionFailDialog(
                            getStringTransactionError(t.getMessage(),null,2,getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }else if (from.equals("PolicyListClaimGarageActivity")){
            Call<ResponseGetClaimBeingProcessModel> call = service.requestEnquiryClaimList(
                    Authorization, Constants.getContentType(), localeSend, modelSend);
            if (Log.isLoggable("request", Log.DEBUG)){
                Log.e("request", call.request().toString());
            }
            call.enqueue(new Callback<ResponseGetClaimBeingProcessModel>() {
                @Override
                public void onResponse(Call<ResponseGetClaimBeingProcessModel> call, Response<ResponseGetClaimBeingProcessModel> response) {
                    if (response.isSuccessful()){
                        if (Log.isLoggable("policySearch", Log.DEBUG)){
                            Log.e("policySearch",new Gson().toJson(response.body()));
                        }
                        if (response.body().getResultCode().equals("200")) {
                            // Garage flow mirrors the policy flow, reading claims instead of
                            // policies.
                            if (response.body().getClaims().size() == 0) {
                                openTransactionFailDialog(getResources().getString(R.string.search_not_found_policy));

                                layoutProgress.setVisibility(View.GONE);
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } else {
                                List<ResponseGetClaimBeingProcessModel.Claim> arrayList = new ArrayList<>();
                                arrayList.addAll(response.body().getClaims());

                                SingletonClaim singletonClaim = SingletonClaim.getInstance();
                                singletonClaim.saveSearchClaimList(arrayList);

                                finish();
                            }
                        }else if (response.body().getResultCode().equals("202")){
                            openTransactionFailDialog(getResources().getString(R.string.search_not_found_policy));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else if (response.body().getResultCode().equals("404")){
                            openTransactionFailDialog(response.body().getResultDesc());

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else{
                            openTransactionFailDialog(
                                    getStringTransactionError(response.body().getResultCode(),
                                            response.body().getResultDesc(), 0, getBaseContext()));

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else {
                        openTransactionFailDialog(
                                getStringTransactionError(response.message(),null,1,getBaseContext()));

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetClaimBeingProcessModel> call, Throwable t) {
                    openTransactionFailDialog(
                            getStringTransactionError(t.getMessage(),null,2,getBaseContext()));

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }
    }

    /**
     * Opens the choice dialog with a field name and "from" set to "activity"; its answer comes
     * back through sendOnSelectChoiceClaimListener.
     */
    private void openSelectChoiceDialog(String position) {
        SelectChoiceClaimDialog dialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", position);
        bundle.putString("from", "activity");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(),"SelectChoiceDialog");
    }

    /**
     * The same sheet fragment serves provinces and conditions; the "field" argument says which
     * list it got, and the list goes in as Serializable, possibly null if the province load has
     * not succeeded.
     */
    private void openBottomSheetRegisProvince(ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao, String field) {
        BottomSheetProvinceDialogFragment dialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putSerializable("dao", regisProvinceDao);
        args.putString("from", "activity");
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(),"BottomSheetProvinceDialogFragment");
    }

    /**
     * Without the permission this only requests it and returns, so the call is not placed on that
     * tap; with permission and a non-blank action it starts ACTION_CALL.
     */
    private void askForCallPermission(String action) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE}, Constants.getRequestPhoneCall());
        }else {
            if (!StringUtils.isBlank(action)){
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Only "btnCall" sets a number; any other non-blank action would start ACTION_CALL
                // with no data.
                if (action.equals("btnCall")){
                    intent.setData(Uri.parse("tel:" + "5550" + "," + "1"));
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Condition sheet uses the "conditionSearchClaimList" field name so the fragment replies
     * through the condition callback.
     */
    private void openBottomSheetCondition(ArrayList<ConditionSearchClaimMOModel> conditionList, String field) {
        BottomSheetProvinceDialogFragment dialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putSerializable("dao", conditionList);
        args.putString("from", "activity");
        dialogFragment.setArguments(args);
        dialogFragment.show(getSupportFragmentManager(),"BottomSheetProvinceDialogFragment");
    }

    /**
     * Called by the condition sheet; runs the same two steps as the default selection in
     * initConditionList.
     */
    @Override
    public void sendOnSelectConditionSearchClaimListener(String selectedConditionId, String conditionName) {
        setConditionSelect(selectedConditionId,conditionName);
        checkShowLayout(selectedConditionId,conditionName);
    }

    /**
     * Clears every input and the province id on each condition change, so values typed for an
     * earlier condition never reach the request built in callSearchPolicy.
     */
    private void setConditionSelect(String selectedConditionId, String conditionName) {
        this.conditionId = selectedConditionId;
        this.edtCondition.setText(conditionName);

        this.edtName.setText("");
        this.edtLastName.setText("");
        this.edtCarNoFirst.setText("");
        this.edtCarNoSecond.setText("");
        this.edtRegisProvince.setText("");
        this.edtDetail.setText("");
        this.regisProvinceId = null;
        // Card id search uses the logged-in customer's card id, shown read-only; any other
        // condition re-enables the field that this branch may have disabled.
        if (selectedConditionId.equals("cardId")){
            Singleton singleton = Singleton.getInstance();
            this.edtDetail.setText(singleton.getResponseInfoCustomerModel().getUsers().getCardId());
            this.edtDetail.setEnabled(false);
        }else {
            this.edtDetail.setEnabled(true);
        }
    }

    /**
     * "LCN" shows the plate group, "IN" the name group, and every other code shows the single
     * detail field with the condition name as its hint.
     */
    private void checkShowLayout(String selectedConditionId, String conditionName) {
        if (selectedConditionId.equals("LCN")){
            contentName.setVisibility(View.GONE);
            contentDetail.setVisibility(View.GONE);
            contentLicense.setVisibility(View.VISIBLE);
        }else if (selectedConditionId.equals("IN")){
            contentName.setVisibility(View.VISIBLE);
            contentDetail.setVisibility(View.GONE);
            contentLicense.setVisibility(View.GONE);
        }else {
            contentDetail.setHint(conditionName);
            contentName.setVisibility(View.GONE);
            contentDetail.setVisibility(View.VISIBLE);
            contentLicense.setVisibility(View.GONE);
        }

        // Claim and policy numbers get a numeric keyboard; card id and the rest use plain text.
        if (selectedConditionId.equals("claimNo") || selectedConditionId.equals("policyNo")){
            this.edtDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else {
            this.edtDetail.setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    /**
     * Both values are trimmed; the id feeds the request and the name fills the field that
     * checkValidate tests.
     */
    @Override
    public void sendOnSelectRegisProvinceListener(String provinceName, String provinceId) {
        regisProvinceId = provinceId.trim();
        edtRegisProvince.setText(provinceName.trim());
    }

    /**
     * Only the choice "ok" closes the screen; a blank or any other choice leaves it open.
     */
    @Override
    public void sendOnSelectChoiceClaimListener(String choice, String field) {
        if (!StringUtils.isBlank(choice)){
            if (choice.equals("ok")){
                finish();
            }
        }
    }
}
