/*
 * Lists the policies a user can claim against for one product, plan type and sub-class passed in
 * the launch extras. On every resume it either shows results the search screen left in
 * SingletonClaimNon, consuming and clearing them, or fetches all policies through Retrofit with
 * the bearer token and locale. Result code "200" fills the list, "202" shows a not-found message,
 * and anything else opens an error dialog. A progress overlay blocks touches while loading, and
 * every outcome hides it again. A static reference to the running instance is held from onCreate
 * until onDestroy.
 */
package th.co.valrobex.smkall.claim.nonmotor.activities;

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
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.adapter.PolicyListClaimNonAdapter;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseGetPolicyClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class PolicyListClaimNonActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private ImageView btnRefresh;

    // RecyclerView
    private PolicyListClaimNonAdapter adapter;
    /**
     * Replaced with a new list on each load or search, and a new adapter is built around it.
     */
    private List<ResponseGetPolicyClaimNonModel.Policy> policyList;
    private RecyclerView recyclerView;

    private TextView txtNotFound;
    private LinearLayout contentPolicy;

    // locale
    private String langSelected;
    private String localeSend;

    // accessToken
    private String accessToken;
    private String Authorization;

    // SharedPreferences
    private SharedPreferences sharedPreferences;

    // button
    private Button btnPolicy;

    // interface
    private Interface service;

    // extras
    private String planType;
    private String subClass;
    /**
     * productCode, planType and subClass all go to the policy request. Only productCode and
     * subClass are forwarded to the search screen.
     */
    private String productCode;

    /**
     * Non-null only between onCreate and onDestroy of the running instance.
     */
    public static Activity policyListClaimNonActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list_claim_non);
        policyListClaimNonActivity = PolicyListClaimNonActivity.this;
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Nothing is loaded here. onResume, which always follows onCreate, decides between search
     * results and a full load.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
    }

    /**
     * Shows the overlay and blocks touches before the call. Every callback branch hides it again,
     * directly or through initRecyclerView.
     */
    private void loadPolicyAll() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The locale is null when the stored language is neither "th" nor "en".
        Call<ResponseGetPolicyClaimNonModel> objCall =
                service.requestGetPolicyClaimNon(Authorization, Constants.getContentType(), localeSend, productCode, planType, subClass);
        // log without headers so the bearer token stays out of the log
        Log.e("request", objCall.request().method() + " " + objCall.request().url());
        objCall.enqueue(new Callback<ResponseGetPolicyClaimNonModel>() {
            @Override
            public void onResponse(Call<ResponseGetPolicyClaimNonModel> call, Response<ResponseGetPolicyClaimNonModel> response) {
                // isSuccessful covers HTTP 2xx only. The application result code inside the body
                // then decides the branch, and the body is assumed non-null.
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        policyList = new ArrayList<>();
                        policyList.addAll(response.body().getPolicies());
                        initRecyclerView();
                    } else if (response.body().getResultCode().equals("202")) {
                        txtNotFound.setVisibility(View.VISIBLE);
                        contentPolicy.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // The third argument distinguishes the three error paths: 0 for a server
                        // result code with its description, 1 for an HTTP status, and 2 for a call
                        // failure message.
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
            public void onFailure(Call<ResponseGetPolicyClaimNonModel> call, Throwable t) {
                // Reached on network or conversion failure, when no response was produced.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Rebuilds the adapter every time. It also restores the list view and clears the overlay and
     * touch block, which ends both the load path and the search path.
     */
    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PolicyListClaimNonAdapter(this, policyList);
        recyclerView.setAdapter(adapter);
        txtNotFound.setVisibility(View.GONE);
        contentPolicy.setVisibility(View.VISIBLE);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Missing extras leave these fields null, and they are sent to the API as is.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            productCode = getIntent().getStringExtra("productCode");
            planType = getIntent().getStringExtra("planType");
            subClass = getIntent().getStringExtra("subClass");
        }
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        txtNotFound = findViewById(R.id.txt_not_found);
        contentPolicy = findViewById(R.id.content_policy);
        recyclerView = findViewById(R.id.recycler_view);
        btnPolicy = findViewById(R.id.btn_policy);
        btnPolicy.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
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
     * The text shown is passed to TransactionFailDialog through its "resultDesc" argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Compared by reference against the two views registered in initFindViewById.
        if (v == btnPolicy) {
            goSearchPolicy();
        } else if (v == btnRefresh) {
            loadPolicyAll();
        }
    }

    private void goSearchPolicy() {
        Intent intent = new Intent(PolicyListClaimNonActivity.this, SearchPolicyClaimNonActivity.class);
        intent.putExtra("productCode", productCode);
        intent.putExtra("subClass", subClass);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        SingletonClaimNon.getInstance();
        // A non-empty search list is shown once and then cleared, so the next resume reloads all
        // policies from the API. For example, three search matches are displayed now and replaced
        // by the full list on a later resume.
        boolean isSearch = (SingletonClaimNon.getSearchPolicyNonList() != null
                && SingletonClaimNon.getSearchPolicyNonList().size() > 0);
        if (isSearch) {
            policyList = new ArrayList<>();
            SingletonClaimNon.getInstance();
            policyList.addAll(SingletonClaimNon.getSearchPolicyNonList());
            SingletonClaimNon.getInstance();
            SingletonClaimNon.clearSearchPolicyNonList();
            initRecyclerView();
        } else {
            loadPolicyAll();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        policyListClaimNonActivity = null;
    }
}
