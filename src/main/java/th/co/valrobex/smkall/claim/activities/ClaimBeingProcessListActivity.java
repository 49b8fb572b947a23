/*
 * Shows the user's claims in progress, fetched from the server, and can jump straight to a
 * follow-up screen for one claim when started with a notice number. initInstance reads the
 * optional noticeNo and applicationType extras, sets up views, the auth header and the locale,
 * then calls loadDataClaim, which also runs on every onResume and refresh tap. While a load is
 * pending, a progress overlay shows and window touches are blocked; every result path ends by
 * lifting both. On result "200" initRecyclerView rebuilds the list and may call
 * checkNextStepFromNoti, which opens the screen that fits the matching claim's product, step code
 * and claim type.
 */
package th.co.valrobex.smkall.claim.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import th.co.valrobex.smkall.claim.adapter.ClaimBeingProcessListAdapter;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimBeingProcessDetailNmtActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonAdditionalDocumentActivity;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ClaimBeingProcessListActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Holds the live instance from onCreate until onDestroy so other code can reach this screen
     * statically.
     */
    public static Activity claimBeingProcessListActivity;

    private Toolbar toolbar;

    private FrameLayout layoutProgress;
    private ImageView btnRefresh;
    private RecyclerView recyclerView;
    private TextView txtNotFound;

    /**
     * Come from the starting intent and are used by the first load to succeed. They are then set
     * to null, so later loads from onResume or refresh only redraw the list.
     */
    private String noticeNo;
    private String applicationType;

    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    private String accessToken;
    /**
     * "bearer " followed by the stored access token, sent with the list request and each read-flag
     * update.
     */
    private String Authorization;

    private Interface service;

    /**
     * Replaced with a fresh list on every "200" response; both initRecyclerView and
     * checkNextStepFromNoti read it.
     */
    private List<ResponseGetClaimBeingProcessModel.Claim> claimList;

    private ClaimBeingProcessListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_being_process_list);

        claimBeingProcessListActivity = this;

        // Gives the window a visible, opaque status bar whose background the app draws, then
        // colours it.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();

    }

    private void initInstance() {

        // Extras are read first because initRecyclerView, reached through loadDataClaim, depends
        // on them. checkLocaleSelected must follow initLanguage because it reads langSelected.
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        loadDataClaim();

    }

    private void initGetIntent() {
        // When an extra is absent getStringExtra yields null, which the later blank checks treat
        // as no pending notice.
        if ( getIntent() != null ) {
            noticeNo = getIntent().getStringExtra("noticeNo");
            applicationType = getIntent().getStringExtra("applicationType");
        }
    }

    private void loadDataClaim() {

        // The overlay shows and the window ignores touches until a callback clears
        // FLAG_NOT_TOUCHABLE. Each branch below has to clear it, or the screen stays frozen.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create( Interface.class );
        // The literal "1" and null are passed as they stand. localeSend is "TH", "EN", or still
        // null when the stored language is neither.
        Call<ResponseGetClaimBeingProcessModel> callback = service.requestClaimBeingProcess(Authorization, Constants.getContentType(), localeSend, "1", null);

        Log.e("request", callback.request().toString() );
        callback.enqueue(new Callback<ResponseGetClaimBeingProcessModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseGetClaimBeingProcessModel> call, @NonNull Response<ResponseGetClaimBeingProcessModel> response) {

                if ( response.isSuccessful() ) {

                    // The overlay is not cleared in this branch; initRecyclerView clears it on
                    // each of its own paths.
                    if ( response.body().getResultCode().equals("200") ) {

                        Log.e("onResponse", new Gson().toJson(response.body().getClaims() ));

                        // A new list is built each time, so rows from an earlier load never mix
                        // with the current response.
                        claimList = new ArrayList<>();
                        claimList.addAll(response.body().getClaims());
                        initRecyclerView();

                        if ( claimList.size() > 0 ) {
                            txtNotFound.setVisibility(View.GONE);

                        } else {
                            txtNotFound.setVisibility(View.VISIBLE);

                        }

                    } else if ( response.body().getResultCode().equals("202") ) {
                        // Removing the adapter drops any rows from an earlier load, leaving only
                        // the not-found text.
                        recyclerView.setAdapter(null);
                        txtNotFound.setVisibility(View.VISIBLE);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {

                        // getStringTransactionError receives the body's code and description with
                        // 0 here, the HTTP status with 1 below, and the failure message with 2 in
                        // onFailure.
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
            public void onFailure(@NonNull Call<ResponseGetClaimBeingProcessModel> call, @NonNull Throwable t) {

                openTransactionFailDialog( getStringTransactionError(t.getMessage(), null, 2, getBaseContext()) );
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });

    }

    /**
     * Recreates the adapter on every successful load. When no notice number is pending, it only
     * lifts the overlay. For "CHANGE_CLAIM" or "CANCEL_CLAIM" it also stops without navigating.
     * Any other or blank type goes to checkNextStepFromNoti, which lifts the overlay itself.
     */
    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ClaimBeingProcessListAdapter( getBaseContext(), claimList );
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        if ( !StringUtils.isBlank(noticeNo) ) {

            if ( !StringUtils.isBlank(applicationType) ) {

                if ( applicationType.equals("CHANGE_CLAIM") || applicationType.equals("CANCEL_CLAIM") ) {

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    checkNextStepFromNoti();
                }

            } else {
                checkNextStepFromNoti();

            }

            // Clearing here, and again inside checkNextStepFromNoti, means the notice number is
            // acted on only once, whichever branch was taken.
            noticeNo = null;
            applicationType = null;

        } else {

            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        }

    }

    /**
     * Scans every claim and skips those with active status "C". For each claim whose notice number
     * equals the pending one, it marks the claim read and opens the matching screen; the loop does
     * not stop at the first match. It always ends by clearing the pending notice and lifting the
     * overlay, even when nothing matched or the list is empty.
     */
    private void checkNextStepFromNoti() {

        if ( claimList != null && claimList.size() > 0 ) {

            for ( int i = 0; i < claimList.size(); i++ ) {

                // A blank active status counts as eligible; only an exact "C" excludes the claim.
                boolean isNextStep = true;
                if ( !StringUtils.isBlank(claimList.get(i).getActiveStatus()) ) {
                    if ( claimList.get(i).getActiveStatus().equals("C") ) {
                        isNextStep = false;
                    }
                }

                if ( isNextStep ) {

                    if ( !StringUtils.isBlank(claimList.get(i).getNoticeNo()) ) {

                        if ( claimList.get(i).getNoticeNo().equals(noticeNo) ) {

                            if ( !StringUtils.isBlank(claimList.get(i).getReadFlag()) ) {
                                // Flipped to "Y" locally before the server call below, and only
                                // when it was exactly "N".
                                if (claimList.get(i).getReadFlag().equals("N")) {

                                    claimList.get(i).setReadFlag("Y");

                                    if ( !StringUtils.isBlank(claimList.get(i).getNoticeNo()) ) {
                                        updateReadFlag( claimList.get(i).getNoticeNo() );
                                    }

                                }
                            }

                            // Product "MO" branches on step code and claim type; any other product
                            // is handled only at step "P02".
                            if ( claimList.get(i).getClaimProduct().equals("MO") ) {

                                if ( claimList.get(i).getStepCode().equals("P02") ) {

                                    if ( !StringUtils.isBlank(claimList.get(i).getClaimType()) ) {

                                        // Only claim types "1", "2" and "4" open a screen; any
                                        // other type, or a blank one, opens nothing.
                                        if ( claimList.get(i).getClaimType().equals("1") ) {

                                            // With a surveyor code, the map-tracking screen gets
                                            // the notice number and the loss-place coordinates;
                                            // without one, the staff search gets only the notice
                                            // number.
                                            if ( !StringUtils.isBlank(claimList.get(i).getSurveyorCode()) ) {

                                                Intent intent = new Intent(ClaimBeingProcessListActivity.this, MapTrackingDriverClaimActivity.class);
                                                intent.putExtra("noticeNo", claimList.get(i).getNoticeNo());
                                                intent.putExtra("latitudeLossPlace", claimList.get(i).getLatitudeLossPlace());
                                                intent.putExtra("longitudeLossPlace", claimList.get(i).getLongitudeLossPlace());
                                                startActivity(intent);

                                            } else {

                                                Intent intent = new Intent(ClaimBeingProcessListActivity.this, SearchStaffForClaimActivity.class);
                                                intent.putExtra("noticeNo", claimList.get(i).getNoticeNo());
                                                startActivity(intent);

                                            }

                                        } else if ( claimList.get(i).getClaimType().equals("2") ) {

                                            if ( !StringUtils.isBlank(claimList.get(i).getSurveyorCode()) ) {

                                                Intent intent = new Intent(ClaimBeingProcessListActivity.this, MapTrackingDriverClaimActivity.class);
                                                intent.putExtra("noticeNo", claimList.get(i).getNoticeNo());
                                                intent.putExtra("latitudeLossPlace", claimList.get(i).getLatitudeLossPlace());
                                                intent.putExtra("longitudeLossPlace", claimList.get(i).getLongitudeLossPlace());
                                                startActivity(intent);

                                            } else {

                                                // The claim is stored in SingletonClaim because this
                                                // intent carries no claim data. Trace: product "MO",
                                                // step "P02", type "2", blank surveyor code lands
                                                // here.
                                                SingletonClaim.getInstance().savePolicyListClaimGarageDetail( claimList.get(i) );

                                                Intent intent = new Intent(ClaimBeingProcessListActivity.this, PolicyListClaimGarageDetailActivity.class);
                                                startActivity(intent);

                                            }

                                        } else if ( claimList.get(i).getClaimType().equals("4") ) {

                                            // Type "4" always goes to the same detail screen as
                                            // above, with goToPic "Y" added, whether or not a
                                            // surveyor code is set.
                                            SingletonClaim.getInstance().savePolicyListClaimGarageDetail( claimList.get(i) );

                                            Intent intent = new Intent(ClaimBeingProcessListActivity.this, PolicyListClaimGarageDetailActivity.class);
                                            intent.putExtra("goToPic", "Y");
                                            startActivity(intent);

                                        }

                                    }

                                } else if ( claimList.get(i).getStepCode().equals("P03") ) {

                                    // Unlike the "P02" map route, this one also passes stepCode.
                                    Intent intent = new Intent(ClaimBeingProcessListActivity.this, MapTrackingDriverClaimActivity.class);
                                    intent.putExtra("noticeNo", claimList.get(i).getNoticeNo());
                                    intent.putExtra("stepCode", claimList.get(i).getStepCode());
                                    intent.putExtra("latitudeLossPlace", claimList.get(i).getLatitudeLossPlace());
                                    intent.putExtra("longitudeLossPlace", claimList.get(i).getLongitudeLossPlace());
                                    startActivity(intent);

                                } else if ( claimList.get(i).getStepCode().equals("P04") ) {

                                    // The rating screen receives the surveyor assessment form code
                                    // from Constants, along with the claim number, notice number
                                    // and step code.
                                    Intent intent = new Intent(ClaimBeingProcessListActivity.this, RatingStaffClaimActivity.class);
                                    intent.putExtra("assessmentFormCode", Constants.getAssessmentFormCodeSurveyor());
                                    intent.putExtra("claimNo", claimList.get(i).getClaimNo());
                                    intent.putExtra("noticeNo", claimList.get(i).getNoticeNo());
                                    intent.putExtra("stepCode", claimList.get(i).getStepCode());
                                    startActivity(intent);

                                }
                            } else {

                                if ( claimList.get(i).getStepCode().equals("P02") ) {

                                    // Stored before either intent is built, since neither intent
                                    // carries claim data.
                                    SingletonClaim.getInstance().savePolicyListClaimGarageDetail( claimList.get(i) );

                                    boolean goToClaimNonAdditionalDocumentActivity = false;

                                    if ( !StringUtils.isBlank(claimList.get(i).getCxpStatusCode()) ) {

                                        // Status codes "C001", "C002", "C005" and "C006" choose
                                        // the additional-document screen. Any other or blank code
                                        // opens the detail screen, tagged with fromPage "BEING
                                        // PROCESS".
                                        if ( claimList.get(i).getCxpStatusCode().equals("C001") ||
                                                claimList.get(i).getCxpStatusCode().equals("C002") ||
                                                claimList.get(i).getCxpStatusCode().equals("C005") ||
                                                claimList.get(i).getCxpStatusCode().equals("C006") ) {

                                            goToClaimNonAdditionalDocumentActivity = true;

                                        }

                                    }

                                    Intent intent;

                                    if ( goToClaimNonAdditionalDocumentActivity ) {
                                        intent = new Intent( ClaimBeingProcessListActivity.this, ClaimNonAdditionalDocumentActivity.class );
                                    } else {
                                        intent = new Intent( ClaimBeingProcessListActivity.this, ClaimBeingProcessDetailNmtActivity.class );

                                        intent.putExtra("fromPage", "BEING PROCESS");
                                    }
                                    startActivity(intent);

                                }

                            }

                        }

                    }

                }

            }

        }

        // Reset even when no claim matched, so the next load does not try to route again.
        noticeNo = null;
        applicationType = null;

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }

    /**
     * Sends one asynchronous read-flag update and only logs the outcome. The caller has already
     * set the local flag, so the list does not wait on this call.
     */
    private void updateReadFlag(String noticeNo) {

        service = ApiService.getRetrofitInstance().create( Interface.class );
        Call<Void> callback = service.updateReadFlagClaim(Authorization, noticeNo);

        // callback.request() builds the request without sending it; this logs what is about to be
        // enqueued.
        Log.e("updateReadFlag", callback.request().toString());

        callback.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                Log.e("onResponse", response.message() );

            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()) );

            }
        });

    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);

        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        txtNotFound = findViewById(R.id.txt_not_found);

    }

    private void initLanguage() {

        sharedPreferences                               = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected                                    = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken                                     = sharedPreferences.getString(getString(R.string.access_token), "");

        // With no stored token this becomes "bearer " alone, because the preference falls back to
        // an empty string.
        Authorization                                   = "bearer " + accessToken;

    }

    private void checkLocaleSelected() {
        // Maps "th" to "TH" and "en" to "EN"; any other value leaves localeSend unchanged, which
        // is null on first creation.
        if ( langSelected.equals("th") ) {
            localeSend = "TH";
        } else if ( langSelected.equals("en") ) {
            localeSend = "EN";
        }

    }

    private void initToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow reuses the back behaviour of the base activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    /**
     * The message travels in the dialog's arguments under "resultDesc"; the fragment manager holds
     * the dialog under the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String result_desc) {
        TransactionFailDialog dialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc", result_desc);
        dialog.setArguments(args);

        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();  // Always call the superclass method first

        // Reloads each time the screen returns, so the list reflects changes made in screens
        // opened from here. On first start this load runs right after onCreate's, and callbacks
        // arrive one at a time on the main thread. Only the first one to succeed acts on the
        // pending notice number.
        loadDataClaim();

    }

    @Override
    public void onClick(View v) {

        if ( v == btnRefresh ) {
            // A manual refresh runs the same load as onResume, with the same overlay and touch
            // blocking.
            loadDataClaim();
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the static reference so it does not outlive the activity.
        claimBeingProcessListActivity = null;
        super.onDestroy();
    }

}
