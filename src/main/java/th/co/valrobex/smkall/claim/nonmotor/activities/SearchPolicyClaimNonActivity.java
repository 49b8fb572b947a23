/*
 * Lets the signed-in user search their non-motor claim policies, either by their own card ID or by
 * a policy number, and hands any matches to other screens through SingletonClaimNon. Setup reads
 * the product code and sub-class from the launching intent and the bearer token and language from
 * default shared preferences. It then builds a two-entry condition list and preselects the first
 * entry, card ID, with the user's card ID locked in. A pick in the bottom sheet comes back through
 * sendOnSelectConditionSearchClaimListener, which reconfigures the detail field. Search validates
 * both fields, blocks touches behind a progress overlay and posts the enquiry with Retrofit; a
 * non-empty result is stored and the screen finishes, while every other outcome shows a
 * TransactionFailDialog and restores touch.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.model.ConditionSearchClaimMOModel;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestGetPolicyClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseGetPolicyClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class SearchPolicyClaimNonActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectConditionSearchClaimListener {
    private Toolbar toolbar;
    private TextInputEditText edtCondition, edtDetail;
    private TextInputLayout contentDetail;
    private ImageView btnCall;
    private Button btnSearch;
    private ArrayList<ConditionSearchClaimMOModel> conditionList;

    /**
     * Id of the chosen condition, "cardId" or "policyNo"; callSearchPolicy branches on it to
     * decide which request fields to fill, and a blank value leaves both card ID and policy number
     * null.
     */
    private String conditionId;
    private SharedPreferences sharedPreferences;
    /**
     * localeSend is set only when the saved language is exactly "th" or "en"; any other stored
     * value leaves it null.
     */
    private String langSelected, localeSend;
    private String productCode;
    private String subClass;
    private Interface service;
    private String accessToken;
    /**
     * Full Authorization header value, built once in initLanguage as "bearer " plus the stored
     * token, so a token saved to preferences later is not picked up by this screen.
     */
    private String Authorization;

    /**
     * Overlay shown while the enquiry runs; every response branch that keeps the screen open hides
     * it again.
     */
    private FrameLayout layoutProgress;

    private String from;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_policy_claim_non);
        Window w = getWindow();
        // Forces a non-fullscreen, non-translucent status bar that the window draws itself, which
        // is what lets setStatusBarColor below take effect.
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters: views must exist before the condition list is applied to them,
     * initConditionList must run before setDefaultCondition reads index 0, and checkLocaleSelected
     * reads langSelected, which initLanguage sets.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initConditionList();
        setDefaultCondition();

        // With a null argument this only requests CALL_PHONE when it is not yet granted; if it is
        // already granted, the blank argument skips the call and nothing happens.
        askForCallPermission(null);
    }

    //set Default Condition to ID-Card
    private void setDefaultCondition() {
        // Index 0 is the card ID entry, added first in initConditionList.
        conditionId = conditionList.get(0).getId();
        edtCondition.setText(conditionList.get(0).getLabel());

        edtDetail.setText("");
        contentDetail.setVisibility(View.VISIBLE);
        contentDetail.setHint(conditionList.get(0).getLabel());

        edtDetail.setInputType(InputType.TYPE_CLASS_TEXT);
        // Fills the field with the signed-in user's card ID from the shared Singleton and disables
        // it, so in this mode the search can only use the user's own ID.
        edtDetail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
        edtDetail.setEnabled(false);
    }

    //init Condition selection List
    private void initConditionList() {
        conditionList = new ArrayList<>();
        // The ids "cardId" and "policyNo" are the keys compared in setConditionSelect and
        // callSearchPolicy; labels come from string resources and also become the detail field's
        // hint.
        ConditionSearchClaimMOModel condition = new ConditionSearchClaimMOModel("cardId", getResources().getString(R.string.id_card_or_passport));
        conditionList.add(condition);
        ConditionSearchClaimMOModel condition1 = new ConditionSearchClaimMOModel("policyNo", getResources().getString(R.string.txt_policy_no));
        conditionList.add(condition1);
    }

    //Find view by id
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        edtCondition = findViewById(R.id.edt_condition);
        // Not focusable, so a tap raises onClick and opens the condition sheet instead of a
        // keyboard.
        edtCondition.setFocusable(false);
        edtCondition.setOnClickListener(this);
        contentDetail = findViewById(R.id.content_detail);
        edtDetail = findViewById(R.id.edt_detail);
        btnCall = findViewById(R.id.btn_call);
        btnCall.setOnClickListener(this);
        btnSearch = findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);
    }

    //init value get intent
    private void initGetIntent() {
        // Either extra may be absent and stay null; a blank subClass is sent as null in the
        // request.
        if (getIntent() != null) {
            productCode = getIntent().getStringExtra("productCode");
            subClass = getIntent().getStringExtra("subClass");
        }
    }

    //init Access token for append header request
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    //check condition langSelected for set lang TH OR EN
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    //toolbar init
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
     * Shows the shared failure dialog, passing the message as its "resultDesc" argument.
     */
    private void openTransactionFailDialog(String errorMsg) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        TransactionFailDialog dialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", errorMsg);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "TransactionFailDialog");
    }

    //ask for call permission
    private void askForCallPermission(String s) {
        // When CALL_PHONE is missing this branch only requests it with the request code from
        // Constants; no call is started here.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    Constants.getRequestPhoneCall());
        } else {
            if(!StringUtils.isBlank(s)){
                Intent callPhone = new Intent(Intent.ACTION_CALL);
                // Only "btnCall" sets the fixed tel: URI; ACTION_CALL dials it directly, without a
                // confirmation screen, once the permission is held.
                if(s.equals("btnCall"))
                    callPhone.setData(Uri.parse("tel:1555,1"));
               startActivity(callPhone);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatch compares view identity against the stored fields, so only the three views
        // registered in initFindViewById reach a branch.
        if (view == btnCall) {
            askForCallPermission("btnCall");
        } else if (view == btnSearch) {
            if (checkValidate())
                callSearchPolicy();
        } else if(view == edtCondition){
            openBottomSheetCondition(conditionList , "conditionSearchClaimList");
        }
    }

    //validate Edittext Detail
    private boolean checkValidate() {
        // Each message joins the "please enter" text with the field's name; for the detail field
        // that name is its hint, the current condition label set by setDefaultCondition or
        // setConditionSelect.
        if (StringUtils.isBlank(edtCondition.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter)
                    + getResources().getString(R.string.condition_search_claim_list_mo));
            return false;
        }
        if (StringUtils.isBlank(edtDetail.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter)
                    + edtDetail.getHint().toString());
            return false;
        }
        return true;
    }

    //call API Request search policyNo
    private void callSearchPolicy() {
        // Shows the overlay and makes the window ignore touches while the request runs; each
        // branch below that keeps the screen open clears FLAG_NOT_TOUCHABLE again.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String cardId = null;
        String policyNo = null;
        String newSubclass = null;

        // For "policyNo" the request carries both the user's own card ID and the typed number,
        // with spaces removed, so a typed "123 456" is sent as "123456"; for "cardId" only cardId
        // is set and policyNo stays null.
        if (!StringUtils.isBlank(conditionId)) {
            if (conditionId.equals("cardId")) {
                cardId = edtDetail.getText().toString().replace(" ", "");
            } else if (conditionId.equals("policyNo")) {
                cardId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId();
                policyNo = edtDetail.getText().toString().replace(" ", "");
            }
        }
        if (!StringUtils.isBlank(subClass))
            newSubclass = subClass;

        RequestGetPolicyClaimNonModel request = new RequestGetPolicyClaimNonModel(productCode, cardId,policyNo, newSubclass);
        // A new Retrofit service is created on every search.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Headers are the bearer token, the shared content type and localeSend, which may be null
        // as noted on its field.
        Call<ResponseGetPolicyClaimNonModel> call = service.requestEnquiryPolicyClaimNon(Authorization
                , Constants.getContentType(), localeSend, request);
        call.enqueue(new Callback<ResponseGetPolicyClaimNonModel>() {
            @Override
            public void onResponse(Call<ResponseGetPolicyClaimNonModel> call, Response<ResponseGetPolicyClaimNonModel> response) {
                // isSuccessful covers HTTP 2xx only; within that, the body's own resultCode picks
                // the branch, so an HTTP success can still end in a dialog.
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // A "200" with an empty policy list is handled the same as "202": a
                        // not-found dialog and the screen stays open.
                        if(response.body().getPolicies().size() == 0){
                            openTransactionFailDialog(getResources().getString(R.string.search_not_found_policy));
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else {
                            // Copies the policies into a new list, hands it to SingletonClaimNon
                            // and finishes; the overlay is not cleared on this path because the
                            // screen closes.
                            List<ResponseGetPolicyClaimNonModel.Policy> search = new ArrayList<>();
                            search.addAll(response.body().getPolicies());
                            SingletonClaimNon.getInstance().saveSearchPolicyNonList(search);
                            finish();
                        }
                    } else if (response.body().getResultCode().equals("202")) {
                        openTransactionFailDialog(getResources().getString(R.string.search_not_found_policy));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else if (response.body().getResultCode().equals("404")) {
                        // A "404" result shows the server's own resultDesc text unchanged.
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // Any other result code goes through getStringTransactionError with the
                        // server's code and description; the third argument differs per branch: 0
                        // here, 1 for an HTTP error and 2 for a transport failure.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // For a non-2xx HTTP status only the status code as text, for example "500",
                    // is passed, with no description.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetPolicyClaimNonModel> call, Throwable t) {
                // onFailure has no result code, so the throwable's message is passed in the code
                // position.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Opens the picker sheet with the list as the Serializable "dao" argument and "from" set to
     * "activity"; this activity implements the sheet's OnSelectConditionSearchClaimListener, whose
     * method applies a choice.
     */
    private void openBottomSheetCondition(ArrayList<ConditionSearchClaimMOModel> data, String field) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BottomSheetProvinceDialogFragment dialog = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", data);
        bundle.putString("from", "activity");
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "BottomSheetProvinceDialogFragment");
    }

    @Override
    public void sendOnSelectConditionSearchClaimListener(String id, String label) {
        setConditionSelect(id,label);
    }

    //set Value Condition list
    private void setConditionSelect(String conditionID, String condition) {
        conditionId = conditionID;
        edtCondition.setText(condition);

        // Every pick clears the detail field first; "policyNo" switches to a numeric keyboard,
        // "cardId" restores the locked card ID, and any other id leaves the field editable and
        // empty.
        edtDetail.setText("");
        contentDetail.setVisibility(View.VISIBLE);
        contentDetail.setHint(condition);
        if (conditionID.equals("policyNo")) {
            edtDetail.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            edtDetail.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        if (conditionID.equals("cardId")) {
            edtDetail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
            edtDetail.setEnabled(false);
        }else {
            edtDetail.setEnabled(true);
        }
    }
}
