/*
 * Shows the user's in-progress garage claims in a list and sends the user on to claim tracking,
 * rating, garage search, multi-claim selection or a new claim search. onCreate styles the window,
 * then initInstance reads an optional "claimNo" extra, binds views, builds the bearer header and
 * locale from default SharedPreferences, and fetches claims with Retrofit. A successful fetch goes
 * to initRecyclerView, which rebuilds the adapter and, when a claimNo arrived, lets
 * checkNextStepFromNoti open that claim's next screen once. While a request runs, a progress
 * overlay is shown and the window ignores touches, and each outcome path undoes both. Claims
 * chosen for later screens are passed through SingletonClaim, and onResume shows a search result
 * left there or reloads from the server.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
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
import th.co.valrobex.smkall.claim.adapter.PolicyListClaimGarageAdapter;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class PolicyListClaimGarageActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceConfirmGarageClaimListener {

    /**
     * Request code checked in onActivityResult; a result under this code carrying a non-blank
     * "claimNo" extra triggers the cancel-appointment request for that claim.
     */
    public static int CANCEL_APPOINT_GARAGE = 1;

    private Toolbar toolbar;
    private ImageView btnRefresh;
    private FrameLayout btnCall;
    private Button btnAddClaim;
    private RecyclerView recyclerView;
    private FrameLayout layoutProgress;
    private TextView txtNotFound;

    private LinearLayout contentPolicy;
    private PolicyListClaimGarageAdapter adapter;
    /**
     * Replaced with a new list on every successful load or search result, and handed to the
     * adapter by reference; dialog and adapter positions index into it, so it must stay in step
     * with what the adapter shows.
     */
    private List<ResponseGetClaimBeingProcessModel.Claim> claimList;
    private SharedPreferences sharedPreferences;
    /**
     * Authorization is "bearer " plus the stored token; localeSend is "TH" or "EN", derived from
     * langSelected in checkLocaleSelected.
     */
    private String Authorization, accessToken, langSelected, localeSend;

    private Interface service;
    /**
     * Claim number from the launching intent; cleared after checkNextStepFromNoti so its automatic
     * navigation happens once rather than on every reload.
     */
    private String claimNo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list_claim_garage);
        Window window = getWindow();
        // Clearing the translucent-status and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint its own status bar, which
        // setStatusBarColor needs in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters: views must be bound before loadDataClaim touches layoutProgress, and
     * initLanguage must run before checkLocaleSelected and the request, which read langSelected,
     * Authorization and localeSend. onResume also runs after onCreate, so on first start the list
     * is requested again there unless a search result is waiting.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadDataClaim();
        checkStoragePermission();
    }

    /**
     * Runtime permission checks exist only from API 23 (M); older versions get the permission at
     * install time. Request code 1 is used for this request.
     */
    private void checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        1);
            }
        }
    }

    private void initGetIntent() {
        if(getIntent() != null){
            claimNo = getIntent().getStringExtra("claimNo");
        }
    }

    /**
     * Shows the overlay and blocks touches, then fetches claims asynchronously; each callback
     * branch or initRecyclerView must hide the overlay and restore touch, or the screen stays
     * locked.
     */
    private void loadDataClaim() {
        layoutProgress.setVisibility(View.VISIBLE);
        // setFlags with the same flag as value and mask turns only FLAG_NOT_TOUCHABLE on, leaving
        // other window flags alone.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The fixed "2" and null are passed as given for the last two request parameters.
        Call<ResponseGetClaimBeingProcessModel> call = service.requestClaimBeingProcess(
                Authorization,
                Constants.getContentType(),
                localeSend,
                "2",
                null
        );
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseGetClaimBeingProcessModel>() {
            @Override
            public void onResponse(Call<ResponseGetClaimBeingProcessModel> call, Response<ResponseGetClaimBeingProcessModel> response) {
                // Outcomes: result "200" fills the list; "202" shows the not-found text; any other
                // result code gets an error dialog built with mode 0 and the server description;
                // an HTTP failure uses mode 1 with the HTTP status code; a network failure uses
                // mode 2 with the exception message.
                if(response.isSuccessful()){
                    if (response.body().getResultCode().equals("200")) {
                        claimList = new ArrayList<>();
                        claimList.addAll(response.body().getClaims());
                        // Overlay and touch are not cleared here; initRecyclerView or
                        // checkNextStepFromNoti does that.
                        initRecyclerView();
                    } else if (response.body().getResultCode().equals("202")) {
                        // The adapter is not rebuilt on this path, so any earlier list stays
                        // attached but hidden behind the not-found text.
                        txtNotFound.setVisibility(View.VISIBLE);
                        contentPolicy.setVisibility(View.GONE);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else{
                        String message = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(message);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    String message = MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext());
                    openTransactionFailDialog(message);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGetClaimBeingProcessModel> call, Throwable t) {
                String message = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(message);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds a new layout manager and adapter on each call. With 0 claims the not-found text shows
     * instead of the list; with 3 claims the list is visible and the not-found text is hidden.
     */
    private void initRecyclerView() {
        if(claimList.size() > 0){
            txtNotFound.setVisibility(View.GONE);
            contentPolicy.setVisibility(View.VISIBLE);
        }else{
            txtNotFound.setVisibility(View.VISIBLE);
            contentPolicy.setVisibility(View.GONE);
        }
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        adapter = new PolicyListClaimGarageAdapter(this, getBaseContext(), claimList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // A pending notification claim number sends control to checkNextStepFromNoti, which clears
        // the overlay itself after navigating.
        if(!StringUtils.isBlank(claimNo)){
            checkNextStepFromNoti();
        }else{
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * For each claim whose product and number are non-blank and whose number matches claimNo: a
     * non-"MO" product opens tracking; an "MO" claim needs booking flag "Y", then step "P06" opens
     * tracking when the surveyor flag is "Y" and rating otherwise, while "P07" opens tracking and
     * other steps do nothing. For example, "MO", booking "Y", step "P06", surveyor flag "N" opens
     * rating with assessmentFlag "N". The loop checks every claim, so repeated matches each start
     * a screen.
     */
    private void checkNextStepFromNoti() {
        if(claimList != null && claimList.size() > 0){
            for(int i=0; i<claimList.size(); i++){
                if(!StringUtils.isBlank(claimList.get(i).getClaimProduct()) && !StringUtils.isBlank(claimList.get(i).getClaimNo())){
                    if(claimList.get(i).getClaimNo().equals(claimNo)){
                        if(claimList.get(i).getClaimProduct().equals("MO")){
                            if(!StringUtils.isBlank(claimList.get(i).getApproveBookingFlag())){
                                if(claimList.get(i).getApproveBookingFlag().equals("Y")){
                                    if(!StringUtils.isBlank(claimList.get(i).getStepCode())) {
                                        if (claimList.get(i).getStepCode().equals("P06")) {
                                            //==== go to rating unless the surveyor is already assessed
                                            boolean openWeb = true;
                                            // Stays null when the surveyor flag is blank, so
                                            // rating then receives a null assessmentFlag.
                                            String assessmentFlag = null;
                                            if(!StringUtils.isBlank(claimList.get(i).getAssessmentSurveyorFlag())){
                                                assessmentFlag = claimList.get(i).getAssessmentSurveyorFlag();
                                                if(claimList.get(i).getAssessmentSurveyorFlag().equals("Y")){
                                                    openWeb = false;
                                                    SingletonClaim.getInstance().saveClaimTrackingStatusModel(claimList.get(i));
                                                    Intent intent = new Intent(this, ClaimTrackingStatusActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                            if(openWeb){
                                                SingletonClaim.getInstance().saveClaimTrackingStatusModel(claimList.get(i));
                                                goToRating(Constants.getAssessmentFormCodeSurveyor(), assessmentFlag, claimList.get(i).getClaimNo(), claimList.get(i).getNoticeNo(), claimList.get(i).getStepCode(), i);
                                            }
                                        }else if(claimList.get(i).getStepCode().equals("P07")){
                                            SingletonClaim.getInstance().saveClaimTrackingStatusModel(claimList.get(i));
                                            Intent intent = new Intent(this, ClaimTrackingStatusActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            }
                        }else {
                            SingletonClaim.getInstance().saveClaimTrackingStatusModel(claimList.get(i));
                            Intent intent = new Intent(this, ClaimTrackingStatusActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
        // Cleared so refresh, cancel-reload and onResume reloads do not navigate again.
        claimNo = null;
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        btnRefresh = findViewById(R.id.btn_refresh);
        btnRefresh.setOnClickListener(this);
        btnCall = findViewById(R.id.btn_call);
        btnCall.setOnClickListener(this);
        btnAddClaim = findViewById(R.id.btn_add_claim);
        btnAddClaim.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
        layoutProgress = findViewById(R.id.layout_progressbar);
        txtNotFound = findViewById(R.id.txt_not_found);
        contentPolicy = findViewById(R.id.content_policy);
    }

    /**
     * Missing preferences read as empty strings, so an absent token still gives the header "bearer
     * " with nothing after it.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any language value other than "th" or "en" leaves localeSend as it was.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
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
            public void onClick(View v) {
                // The toolbar's up icon behaves the same as the system back action.
                onBackPressed();
            }
        });
    }

    /**
     * The message reaches TransactionFailDialog through its arguments under the key "resultDesc".
     */
    private void openTransactionFailDialog(String message){
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Clicks are told apart by comparing the view with the bound fields. Refresh re-fetches the
     * list, add-claim opens the policy search with a "from" marker naming this screen, and call
     * goes through the phone permission check.
     */
    @Override
    public void onClick(View v) {
        if(v == btnRefresh){
            loadDataClaim();
        }else if (v == btnAddClaim){
            Intent intent = new Intent(this, SearchPolicyClaimMOActivity.class);
            intent.putExtra("from", "PolicyListClaimGarageActivity");
            startActivity(intent);
        }else if (v == btnCall){
            askForCallPermission("btnCall");
        }
    }

    /**
     * Without CALL_PHONE, only the permission request is made with the request code from
     * Constants, and no call is placed in this pass. With permission, ACTION_CALL dials at once
     * and gets the number only when call is "btnCall".
     */
    private void askForCallPermission(String call) {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE},
                    Constants.getRequestPhoneCall());
        } else {
            if(!StringUtils.isBlank(call)){
                Intent intent = new Intent(Intent.ACTION_CALL);
                if(call.equals("btnCall")){
                    intent.setData(Uri.parse("tel:5555,1"));
                }
                startActivity(intent);
            }
        }
    }

    /**
     * A non-empty search list in SingletonClaim takes priority over a server reload and is shown
     * through initRecyclerView instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isSearch = false;
        if(SingletonClaim.getInstance().getSearchClaimList() != null){
            if(SingletonClaim.getInstance().getSearchClaimList().size() > 0){
                isSearch = true;
            }
        }

        if(isSearch){
            claimList = new ArrayList<>();
            claimList.addAll(SingletonClaim.getInstance().getSearchClaimList());
            // Cleared right after copying so the search result is shown once and the next resume
            // fetches from the server again.
            SingletonClaim.getInstance().clearSearchClaimList();
            initRecyclerView();
        }else{
            loadDataClaim();
        }
    }

    /**
     * Only CANCEL_APPOINT_GARAGE results with data and a non-blank "claimNo" extra act; the local
     * claimNo shadows the field, so the notification state is not touched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data != null){
            if(requestCode == CANCEL_APPOINT_GARAGE){
                String claimNo = data.getStringExtra("claimNo");
                if(!StringUtils.isBlank(claimNo)){
                    callCancelGarage(claimNo);
                }
            }
        }
    }

    /**
     * Sends the cancel request under the same overlay and touch lock. On "200" it reloads the list
     * and leaves the lock for that load's callbacks to clear; other results show an error dialog
     * and unlock.
     */
    private void callCancelGarage(String claimNoValue) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.requestCancelAppointGarageClaim(
                Authorization,
                Constants.getContentType(),
                localeSend,
                claimNoValue
        );
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if(response.isSuccessful()){
                    if (response.body().getResultCode().equals("200")) {
                        loadDataClaim();
                    }else{
                        String message = MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(message);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    // Unlike loadDataClaim, this HTTP-failure path passes the response's status
                    // message rather than its numeric code.
                    String message = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(message);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                String message = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(message);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Callback from SelectChoiceClaimDialog, where position indexes claimList. "ok" opens
     * multi-claim selection. "cancel" opens garage search when the claim's surveyor flag is "Y"
     * and rating otherwise, passing the garage assessment flag. Blank or other messages do
     * nothing.
     */
    @Override
    public void sendOnSelectChoiceConfirmGarageClaimListener(String message, String stepCode, String claimNo, Integer position, String license, String provinceCode) {
        if(!StringUtils.isBlank(message)){
            if(message.equals("ok")){
                goToChooseClaimNo(position);
            }else if(message.equals("cancel")){
                if(!StringUtils.isBlank(claimList.get(position).getAssessmentSurveyorFlag())){
                    if(claimList.get(position).getAssessmentSurveyorFlag().equals("Y")){
                        goToChooseGarage(position);
                    }else{
                        goToRating(Constants.getAssessmentFormCodeSurveyor(), claimList.get(position).getAssessmentGarageFlag(), claimList.get(position).getClaimNo(), claimList.get(position).getNoticeNo(), claimList.get(position).getStepCode(), position);
                    }
                }else{
                    goToRating(Constants.getAssessmentFormCodeSurveyor(), claimList.get(position).getAssessmentGarageFlag(), claimList.get(position).getClaimNo(), claimList.get(position).getNoticeNo(), claimList.get(position).getStepCode(), position);
                }
            }
        }
    }

    /**
     * Stores the chosen claim as the single appointment claim before starting rating; position is
     * used only for that. The activity starts in a new task.
     */
    private void goToRating(String assessmentFormCode, String assessmentFlag, String claimNoValue, String noticeNo, String stepCode, Integer position) {
        setSingleClaimNo(position);
        Intent intent = new Intent(this, RatingStaffClaimActivity.class);
        intent.putExtra("assessmentFormCode", assessmentFormCode);
        intent.putExtra("claimNo", claimNoValue);
        intent.putExtra("noticeNo", noticeNo);
        intent.putExtra("stepCode", stepCode);
        intent.putExtra("assessmentFlag", assessmentFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * SearchGarageClaimActivity gets its claim from the singleton list set just before, not from
     * intent extras.
     */
    private void goToChooseGarage(Integer position) {
        setSingleClaimNo(position);
        Intent intent = new Intent(this, SearchGarageClaimActivity.class);
        startActivity(intent);
    }

    /**
     * Wraps the one claim at position in a new list for SingletonClaim's appointment list.
     */
    private void setSingleClaimNo(Integer position) {
        List<ResponseGetClaimBeingProcessModel.Claim> claims = new ArrayList<>();
        claims.add(claimList.get(position));
        SingletonClaim.getInstance().saveClaimChooseForAppointList(claims);
    }

    private void goToChooseClaimNo(Integer position) {
        setMultiClaimNo(position);
        Intent intent = new Intent(this, ChooseMultiClaimActivity.class);
        startActivity(intent);
    }

    /**
     * Groups claims sharing the chosen claim's license key, licenseNo concatenated with
     * licenseProvince (for example "AB123" + "10" gives "AB12310"). A claim joins if its booking
     * flag and garage code are both blank, or if both are set and the flag is "N". The claim at
     * position is marked selected "Y" and every other claim in the group is set to null, so
     * earlier selections do not carry over.
     */
    private void setMultiClaimNo(Integer position) {
        //==== filter with license and province
        List<ResponseGetClaimBeingProcessModel.Claim> list = new ArrayList<>();
        String license = claimList.get(position).getLicenseNo() + claimList.get(position).getLicenseProvince();
        for(int i=0; i<claimList.size(); i++){
            if(StringUtils.isBlank(claimList.get(i).getApproveBookingFlag()) && StringUtils.isBlank(claimList.get(i).getGarageCode())){
                if(license.equals(claimList.get(i).getLicenseNo() + claimList.get(i).getLicenseProvince())){
                    if(i == position){
                        claimList.get(i).setSelected("Y");
                    }else {
                        claimList.get(i).setSelected(null);
                    }
                    list.add(claimList.get(i));
                }
            }
            if(!StringUtils.isBlank(claimList.get(i).getApproveBookingFlag())
                    && !StringUtils.isBlank(claimList.get(i).getGarageCode())
                    && claimList.get(i).getApproveBookingFlag().equals("N")){
                if(license.equals(claimList.get(i).getLicenseNo() + claimList.get(i).getLicenseProvince())){
                    if(i == position){
                        claimList.get(i).setSelected("Y");
                    }else {
                        claimList.get(i).setSelected(null);
                    }
                    list.add(claimList.get(i));
                }
            }
        }
        // The filtered list goes to ChooseMultiClaimActivity through the singleton; the two log
        // lines print it and the singleton's stored list as JSON at error level.
        SingletonClaim.getInstance().saveClaimForChooseMultiList(list);
        Gson g = new Gson();
        Log.e("multiList", g.toJson(list));
        Log.e("multiList", g.toJson(SingletonClaim.getInstance().getClaimForChooseMultiList()));
    }
}
