/*
 * Shows the repair tracking details of one claim: the claim number arrives as the "claimNo" intent
 * extra, and loadData sends it with the stored bearer token, content type and locale to
 * requestTrackingRepairDetailClaim through Retrofit. While the request is pending, a progress
 * layout is visible and the window ignores touches; each outcome of the callback clears both
 * again. A result code of "200" fills repairList and hands it to ClaimTrackingRepairDetailAdapter
 * in a vertical RecyclerView, while any other result, an HTTP error or a transport failure opens
 * TransactionFailDialog with a message from getStringTransactionError. The close button and
 * toolbar up arrow both go back.
 */
package th.co.valrobex.smkall.claim.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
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
import th.co.valrobex.smkall.claim.adapter.ClaimTrackingRepairDetailAdapter;
import th.co.valrobex.smkall.claim.model.ResponseTrackingRepairDetailModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ClaimTrackingRepairDetailActivity extends MainApplicationActivity implements View.OnClickListener {

    /* Toolbar Set */
    private Toolbar toolbar;

    /* Call API */
    private Interface service;

    /* Find by view */
    private FrameLayout layoutProgress;
    private RecyclerView recyclerView;
    private ClaimTrackingRepairDetailAdapter adapter;
    /**
     * Filled only after a "200" result; it stays null before that and on every failure path.
     */
    private List<ResponseTrackingRepairDetailModel.Repair> repairList;
    private Button btnClose;

    /* For passing, Get from previous screen */
    private String claimNo;

    /* Locale (language) variable */
    private SharedPreferences sharedPreferences;
    /**
     * Filled by initLanguage and checkLocaleSelected before loadData builds the request from
     * localeSend and Authorization.
     */
    private String langSelected, localeSend, accessToken, Authorization;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_claim_tracking_repair_detail);

        /* Set status bar transparent with clear flag fullscreen */
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // The translucent-status flag is cleared and system bar drawing enabled so that
        // setStatusBarColor below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    } // end onCreate


    /**
     * Order matters: the claim number, the progress view, the token and the locale must all be set
     * before loadData reads them.
     */
    private void initInstance() {

        initGetIntent();

        initFindViewById();

        initLanguage();

        checkLocaleSelected();

        initToolbar();

        loadData();

    } // end init instance


    private void initGetIntent(){

        // claimNo stays null when the extra is absent and is then passed to the request as is.
        if(getIntent() != null){

            claimNo = getIntent().getStringExtra("claimNo");

        }

    } // end initGetIntent


    private void loadData(){

        // Showing the progress layout and setting FLAG_NOT_TOUCHABLE blocks input while the
        // request runs; every branch of the callback undoes both, the success path through
        // initRecyclerView.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A service proxy is created for each load from ApiService's Retrofit instance.
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseTrackingRepairDetailModel> call;

        call = service.requestTrackingRepairDetailClaim(Authorization, Constants.getContentType(), localeSend, claimNo);
        Log.e("request", call.request().toString());

        // enqueue runs the call in the background, and on Android Retrofit delivers both callbacks
        // on the main thread, which is why they can update views directly.
        call.enqueue(new Callback<ResponseTrackingRepairDetailModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseTrackingRepairDetailModel> call,
                                   @NonNull Response<ResponseTrackingRepairDetailModel> response) {

                // isSuccessful covers HTTP 2xx only; the body's resultCode is then checked as a
                // separate status.
                if (response.isSuccessful()) {

                    Log.e("onResponse", new Gson().toJson(response.body().getRepairs()));

                    // resultCode is compared as the exact string "200", so any other value, even
                    // with padding, takes the error branch.
                    if(response.body().getResultCode().equals("200")){
                        /* prepare data */
                        repairList = new ArrayList<>();
                        // The repairs are added to a new ArrayList, so the adapter holds its own
                        // list object rather than the response's.
                        repairList.addAll(response.body().getRepairs());

                        initRecyclerView();
                    } else {
                        // Error kind 0 marks a non-"200" result code and carries the server's
                        // description along with the code.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    // Kind 1 marks an HTTP status outside 2xx; only the status message is passed.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null,
                            1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            } // end onResponse

            @Override
            public void onFailure(@NonNull Call<ResponseTrackingRepairDetailModel> call, @NonNull Throwable t) {

                // Kind 2 marks a failure with no usable response, such as a network or conversion
                // error, and uses the exception message.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null,
                        2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });

    } // end loadData


    /**
     * Built only once data has arrived, so the adapter is created with the final list; nested
     * scrolling is turned off and the size is marked fixed, meaning its size does not depend on
     * adapter content.
     */
    private void initRecyclerView() {

        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(),
                LinearLayoutManager.VERTICAL, false));
        adapter = new ClaimTrackingRepairDetailAdapter(getBaseContext(), repairList);
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

        // Ends the loading state on the success path.
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    } // end initRecyclerView


    private void initFindViewById(){

        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        recyclerView = findViewById(R.id.recycler_view);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

    } // end initFindViewById


    private void initLanguage(){

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        /* Check accessToken and Authorization for call API Services */
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer " + accessToken;

    } // end initLanguage


    /* Map the selected language to the locale sent to API services */
    private void checkLocaleSelected(){

        if(langSelected.equals("th")){
            /* TH for Send Locale for call API Services */
            localeSend = "TH";
        } else if(langSelected.equals("en")){
            /* EN for Send Locale for call API Services */
            localeSend = "EN";
        }

    } // end checkLocaleSelected


    private void initToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    } // end initToolbar


    /**
     * Passes the message under the "resultDesc" argument key and shows the dialog with a fixed
     * fragment tag.
     */
    private void openTransactionFailDialog(String transactionError){

        TransactionFailDialog dialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc", transactionError);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");

    } // end openTransactionFailDialog


    @Override
    public void onClick(View view) {

        // The close button behaves like the back key.
        if(view == btnClose){
            onBackPressed();
        }

    } // end onClick

}
