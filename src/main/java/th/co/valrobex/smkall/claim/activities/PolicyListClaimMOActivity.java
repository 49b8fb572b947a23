/*
 * Shows the user's policies for a claim as a list, and rebuilds it each time the screen returns to
 * the foreground. onResume either takes a non-empty search result left in SingletonClaim,
 * consuming and clearing it, or fetches all policies from the server through Retrofit. Both routes
 * end in initRecyclerView, which builds a new adapter and switches between the list and the
 * not-found text. While a fetch is running, a progress overlay is shown and the window ignores
 * touches, and every response or failure branch hides the overlay and lifts that block. The
 * toolbar back button, a refresh button, a search button and a call button drive the rest, and the
 * call button relies on CALL_PHONE permission.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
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
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.adapter.PolicyListClaimMOAdapter;
import th.co.valrobex.smkall.claim.model.ResponseGetPolicyClaimModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class PolicyListClaimMOActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    /**
     * Request values set during startup: Authorization is the stored access token with "bearer "
     * in front, localeSend is the upper-case language code sent with the request, and channel
     * comes from the launching intent and is handed to the adapter.
     */
    private String localeSend,channel,accessToken,Authorization,langSelected;
    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * Static handle to the live instance, set in onCreate and set back to null in onDestroy so it
     * does not outlive the activity.
     */
    public static Activity policyListClaimMOActivity;
    private TextView txtNotFound;
    private FrameLayout layoutProgress;
    private RecyclerView recyclerView;
    private PolicyListClaimMOAdapter adapter;
    /**
     * Backing list for the adapter; each fetch or search result replaces it with a fresh ArrayList
     * rather than editing the old one.
     */
    private List<ResponseGetPolicyClaimModel.Policy> policyList;
    private LinearLayout contentPolicy;
    private Button btnPolicy;
    private ImageView btnRefresh;
    private FrameLayout btnCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list_claim_mo);

        policyListClaimMOActivity = this;

        // Makes the status bar opaque and painted by the app, then colours it; setStatusBarColor
        // only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and FLAG_TRANSLUCENT_STATUS
        // cleared.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_bg_trans));

        // No data is loaded here, because onResume runs right after onCreate and does the first
        // fetch.
        initInstance();
    }

    private void initInstance(){
        // Order matters: views must exist before initToolbar uses the toolbar, and initLanguage
        // must fill langSelected before checkLocaleSelected reads it.
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        // Asks for CALL_PHONE up front when it is not yet granted; no "btnCall" tag is passed, so
        // this is not the dialling path from the call button.
        askForCallPermission(null);
    }

    private void loadPolicyAll(){
        // Touches stay blocked until a failure branch below, or initRecyclerView on success,
        // clears FLAG_NOT_TOUCHABLE again.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseGetPolicyClaimModel> call = service.requestGetPolicyClaim(Authorization,
                Constants.getContentType(),localeSend);
        Log.e("request",call.request().toString());
        // enqueue runs the request in the background, and on Android Retrofit delivers the
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<ResponseGetPolicyClaimModel>() {
            @Override
            public void onResponse(Call<ResponseGetPolicyClaimModel> call, Response<ResponseGetPolicyClaimModel> response) {
                if(response.isSuccessful()){
                    Gson gson = new Gson();
                    Log.e("policyList",gson.toJson(response.body()));
                    // The result code sits in the body even on HTTP success: "200" carries the
                    // policies, "202" means none were found, and any other code is a business
                    // error shown in a dialog.
                    if(response.body().getResultCode().equals("200")){
                        policyList = new ArrayList<>();
                        policyList.addAll(response.body().getPolicies());
                        // initRecyclerView ends the 200 path by hiding the overlay and restoring
                        // touch.
                        initRecyclerView();
                    }
                    else if(response.body().getResultCode().equals("202")){
                        txtNotFound.setVisibility(View.VISIBLE);
                        contentPolicy.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    else{
                        // The third argument is 0 here, 1 for a non-2xx HTTP reply below and 2 in
                        // onFailure, so getStringTransactionError can tell the three kinds of
                        // failure apart.
                        String errorMessage = getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(),0,
                                PolicyListClaimMOActivity.this.getBaseContext());
                        PolicyListClaimMOActivity.this.openTransactionFailDialog(errorMessage);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
                else{
                    // Non-2xx HTTP status: the body is not read, and only the status message is
                    // passed on.
                    String errorMessage = getStringTransactionError(response.message(),
                            null,1,
                            PolicyListClaimMOActivity.this.getBaseContext());
                    PolicyListClaimMOActivity.this.openTransactionFailDialog(errorMessage);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
            @Override
            public void onFailure(Call<ResponseGetPolicyClaimModel> call, Throwable t) {

                // Network or conversion failure: the throwable's message is the only detail
                // available.
                String errorMessage = getStringTransactionError(t.getMessage(),
                        null,2,
                        getBaseContext());
                openTransactionFailDialog(errorMessage);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initGetIntent(){
        // channel stays null if the launcher did not supply the extra, and it is passed to the
        // adapter unchanged.
        if(getIntent() != null){
            channel = getIntent().getStringExtra("channel");
        }
    }

    private void initRecyclerView() {
        // An empty list, for example a 200 reply with zero policies, shows the not-found text
        // instead of the list container.
        if(policyList.size() > 0) {
            txtNotFound.setVisibility(View.GONE);
            contentPolicy.setVisibility(View.VISIBLE);
        }
        else {
            txtNotFound.setVisibility(View.VISIBLE);
            contentPolicy.setVisibility(View.GONE);
        }
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL,false));
        // A new adapter is built on every call and binds the current policyList instance, because
        // the field is reassigned rather than edited.
        adapter = new PolicyListClaimMOAdapter(PolicyListClaimMOActivity.this,getBaseContext(),channel,policyList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // This ends both the fetch path and the search-result path; on the search path no block
        // was set, so clearing the flag changes nothing.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        btnRefresh = (ImageView) findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        btnCall = (FrameLayout) findViewById(R.id.btn_call);
        btnCall.setOnClickListener(this);
        btnPolicy = (Button) findViewById(R.id.btn_policy);
        btnPolicy.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutProgress = (FrameLayout)findViewById(R.id.layout_progressbar);
        txtNotFound = (TextView)findViewById(R.id.txt_not_found);
        contentPolicy = (LinearLayout)findViewById(R.id.content_policy);
    }

    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Language and token come from the default SharedPreferences, under keys held in string
        // resources.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // For example, token abc123 gives the header value "bearer abc123".
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected(){
        // Only "th" and "en" are mapped, to "TH" and "EN"; any other stored value leaves
        // localeSend as it was.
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
        // Home-as-up is enabled to show the navigation icon, and its click goes through
        // onBackPressed rather than up navigation.
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    //Mapping variable click
    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields bound in initFindViewById.
        if(v == btnRefresh){
            loadPolicyAll();
        }
        else if(v == btnPolicy){
            Intent i = new Intent(this, SearchPolicyClaimMOActivity.class);
            i.putExtra("from","PolicyListClaimMOActivity");
            startActivity(i);
        }
        else if(v == btnCall){
            // The "btnCall" tag picks the number to dial once permission is held.
            askForCallPermission("btnCall");
        }
    }

    private void askForCallPermission(String data) {
        // Without CALL_PHONE the system permission dialog is shown and nothing is dialled on this
        // call; the request code comes from Constants.
        if (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            //Show dialog ขออนุญาต
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    Constants.getRequestPhoneCall());
        }else{
            // With permission held, ACTION_CALL dials straight away, without the dialer asking the
            // user to confirm.
            if(!StringUtils.isBlank(data)){
                Intent intent = new Intent(Intent.ACTION_CALL);
                if(data.equals("btnCall")){
                    intent.setData(Uri.parse("tel:" + "1596,1"));
                }
                startActivity(intent);
            }
        }
    }

    private void openTransactionFailDialog(String errorMessage) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The message travels in the fragment arguments under "resultDesc".
        bundle.putString("resultDesc", errorMessage);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-empty search list takes priority over a fetch; it is copied and then cleared from
        // SingletonClaim, so the next resume goes back to loading all policies.
        boolean statusSearch = false;
        if(SingletonClaim.getInstance().getSearchPolicyList() != null){
            statusSearch = SingletonClaim.getInstance().getSearchPolicyList().size() > 0;
        }
        if(statusSearch) {
            policyList = new ArrayList<>();
            policyList.addAll(SingletonClaim.getInstance().getSearchPolicyList());
            SingletonClaim.getInstance().clearSearchPolicyList();
            initRecyclerView();
        }
        else {
            loadPolicyAll();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        policyListClaimMOActivity = null;
    }
}
