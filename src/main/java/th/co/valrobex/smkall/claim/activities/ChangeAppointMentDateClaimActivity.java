/*
 * Runs the screen where a user picks a new appointment date and time slot for a claim and submits
 * the change. Tapping the date field opens a date spinner dialog. Its callback builds a yyyy-MM-dd
 * date and requests the free time slots for that date and the loss place. The slots are wrapped
 * with a selection flag, stored in SingletonClaim and listed in a RecyclerView. The OK button
 * checks the date and asks for confirmation. An "ok" answer sends the update with the marked slot
 * and the zone id returned by the slot request. Each network call shows a progress layer and
 * blocks touches until its callback runs.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.adapter.PolicyClaimDetailMOSrc006Adapter;
import th.co.valrobex.smkall.claim.dialog.DatePickerSpinnerFieldClaimDialog;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.model.RequestTimeAppointModel;
import th.co.valrobex.smkall.claim.model.RequestUpdateAppointClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseTimeAppointMappingModel;
import th.co.valrobex.smkall.claim.model.ResponseTimeAppointModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Both dialogs hand their results back through the two listener interfaces it implements, rather
 * than through return values.
 */
public class ChangeAppointMentDateClaimActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldClaimDialog.OnBackDateWithFieldClaimListener,
        SelectChoiceClaimDialog.OnSelectChoiceClaimListener{

    /**
     * Static handle to the running screen, set in onCreate and nulled in onDestroy, so other code
     * can reach or finish it.
     */
    public static Activity changeAppointMentDateClaimActivity;

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TickSeekBar seekBar;
    private TextInputEditText edtDate;
    private RecyclerView recyclerTime;
    private LinearLayout contentAppointTime;
    private Button btnCancel,btnOk;
    /**
     * Chosen appointment date as yyyy-MM-dd; null until the date dialog calls back, and
     * checkValidate blocks submission while it is blank.
     */
    private String dateSend;
    /**
     * Zone returned with the time slots, sent back in the update request; cleared to null when a
     * slot request fails.
     */
    private String zoneId;
    /**
     * Slot rows built from the last slot response; the same list is saved into SingletonClaim,
     * which the click handler and the submit step read.
     */
    private List<ResponseTimeAppointMappingModel> timeList;
    private PolicyClaimDetailMOSrc006Adapter adapterTime;
    private ItemClickCallBack listener;

    private SharedPreferences sharedPreferences;
    private Interface service;
    private String langSelected;
    private String accessToken;
    private String Authorization;
    /**
     * Stays null when the saved language is neither "th" nor "en", and is then passed as null to
     * the date formatter and the update call.
     */
    private String localeSend;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_appoint_ment_date_claim);
        changeAppointMentDateClaimActivity = this;
        Window w = getWindow();
        // Keeps the status bar visible and lets the window paint its background so the colour set
        // below shows.
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    private void initInstance(){
        SingletonClaim.getInstance();
        // Empties any slot list left in the shared singleton, so a slot picked on an earlier visit
        // cannot be sent by callUpdateAppoint.
        SingletonClaim.clearTimeAppointList();
        initFindViewById();
        // Must run before checkLocaleSelected, which calls equals on langSelected and would fail
        // while it is still null.
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initSeekbar();
    }

    private void initSeekbar(){
        String[] stepList = getResources().getStringArray(R.array.seekbar_claim_step);
        // Progress 25 marks this screen's place in the claim steps; tick count and labels come
        // from the string array, so they stay in step with each other.
        seekBar.setProgress(25f);
        seekBar.setTickCount(stepList.length);
        seekBar.customTickTexts(stepList);
    }

    private void initFindViewById(){
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        seekBar= findViewById(R.id.seekbar_step);
        edtDate =findViewById(R.id.edt_date);
        // Not focusable, so a tap opens the date picker through onClick instead of bringing up a
        // keyboard.
        edtDate.setFocusable(false);
        edtDate.setOnClickListener(this);
        recyclerTime = findViewById(R.id.recycler_time);
        contentAppointTime = findViewById(R.id.content_appoint_time);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer "+accessToken;
    }

    private void checkLocaleSelected(){
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else  if(langSelected.equals("en")){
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
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if(view == edtDate){
            openDateSpinnerDailog();
        }else if(view == btnCancel){
            onBackPressed();
        }else if(view == btnOk){
            // Only the date is checked; a slot need not be marked, in which case the update goes
            // out with a null time.
            if(checkValidate()){
                // The answer from this dialog comes back through sendOnSelectChoiceClaimListener.
                openSelectChoiceDialog("changeAppointDate");
            }
        }
    }

    private boolean checkValidate(){
        if(StringUtils.isBlank(dateSend)){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.appointment_date));
            return false;
        }
        return true;
    }

    private void callUpdateAppoint() {
        // Progress layer and touch blocking stay on until the callback; every branch there hides
        // the layer and clears the flag again.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        String noticeNo = null;
        String policyNo = null;
        String time = null;

        SingletonClaim.getInstance();
        // Notice and policy numbers are trimmed when present; blank values stay null and go to the
        // request as null.
        if(!StringUtils.isBlank(SingletonClaim.getPolicyListClaimGarageDetail().getNoticeNo())){
            noticeNo = SingletonClaim.getPolicyListClaimGarageDetail().getNoticeNo().trim();
        }
        if(!StringUtils.isBlank(SingletonClaim.getPolicyListClaimGarageDetail().getPolicyNo())){
            policyNo = SingletonClaim.getPolicyListClaimGarageDetail().getPolicyNo().trim();
        }
        // Takes the time of the last row with a non-blank flag; the load step and the click
        // handler both leave at most one row marked, so that is the chosen slot.
        if(SingletonClaim.getTimeAppointList() != null && SingletonClaim.getTimeAppointList().size()>0){
            for(int i=0;i<SingletonClaim.getTimeAppointList().size();i++){
                if(!StringUtils.isBlank(SingletonClaim.getTimeAppointList().get(i).getSelected())){
                    time = SingletonClaim.getTimeAppointList().get(i).getTime();
                }
            }
        }

        RequestUpdateAppointClaimModel requestUpdateAppointClaimModel =
                new RequestUpdateAppointClaimModel("1",dateSend,time,zoneId,policyNo);

        // The notice number goes as its own call argument, apart from the request body.
        Call<ResponseResultModel> callUpdateAppointClaim =
                service.updateStatusAppointClaim(Authorization,Constants.getContentType()
                        ,localeSend,noticeNo,requestUpdateAppointClaimModel);

        Gson gson  = new Gson();
        Log.e("requestUpdate",callUpdateAppointClaim.request().toString());
        Log.e("requestUpdate",gson.toJson(requestUpdateAppointClaimModel));
        callUpdateAppointClaim.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if(response.isSuccessful()){
                    // An HTTP success still needs the body's result code "200"; any other code
                    // shows the server's description. The three failure branches pass 0, 1 and 2
                    // to getStringTransactionError, one value per kind of failure.
                    if(response.body().getResultCode().equals("200")){
                        // The touch block is lifted before the result screen starts, and finish
                        // removes this screen from the back stack.
                        Intent intent = new Intent(getBaseContext(),ResultClaimActivity.class);
                        intent.putExtra("from","changeAppointDate");
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        startActivity(intent);
                        finish();
                    }else{
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),
                                response.body().getResultDesc(),0,getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    //Claim dialog
    private void openSelectChoiceDialog(String field) {
        SelectChoiceClaimDialog dialog = new SelectChoiceClaimDialog();
        // "from" tells the dialog that an activity, not a fragment, opened it.
        Bundle args = new Bundle();
        args.putString("field",field);
        args.putString("from","activity");
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    //Claim Dialog
    private void openDateSpinnerDailog() {
        DatePickerSpinnerFieldClaimDialog dialog = new DatePickerSpinnerFieldClaimDialog();
        Bundle args = new Bundle();
        // The picked date returns through sendOnBackDateWithFieldClaimListener together with the
        // "changeAppointDate" field tag.
        args.putString("openFrom","activity");
        args.putString("field","changeAppointDate");
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }
    @Override
    public void sendOnBackDateWithFieldClaimListener(int day, int month, int year, String field) {//yyyy-MM-dd format for API
        String monthSend = String.valueOf(month);
        if (monthSend.length() < 2) {
            monthSend = "0" + month;
        }
        String daySend = String.valueOf(day);
        if (daySend.length() < 2) {
            daySend = "0" + day;
        }
        dateSend = year + "-" + monthSend + "-" + daySend;
        // Shows the date in the display format for localeSend, then asks for slots again, so every
        // new date replaces the previous slot list.
        edtDate.setText(PatternInput.changeFormatDateShow(dateSend,localeSend));
        loadTimeAppoint();
    }

    private void loadTimeAppoint() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Reads the date chosen just before this call; the request is only made after a date
        // exists.
        String date = ChangeAppointMentDateClaimActivity.this.dateSend;
        SingletonClaim.getInstance();
        // Slots are looked up for the loss-place coordinates of the claim held in SingletonClaim.
        String latitude =  SingletonClaim.getPolicyListClaimGarageDetail().getLatitudeLossPlace();
        SingletonClaim.getInstance();
        String longitude = SingletonClaim.getPolicyListClaimGarageDetail().getLongitudeLossPlace();
        SingletonClaim.getInstance();
        String noticeNo = SingletonClaim.getPolicyListClaimGarageDetail().getNoticeNo();
        RequestTimeAppointModel requestTimeAppointModel =
                new RequestTimeAppointModel(date,latitude,longitude,noticeNo);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseTimeAppointModel> callTime =
                service.requestTimeAppointClaim(Authorization,Constants.getContentType(),requestTimeAppointModel);

        Gson gson = new Gson();
        Log.e("requestTime",gson.toJson(requestTimeAppointModel));
        Log.e("requestTime",callTime.request().toString());
        callTime.enqueue(new Callback<ResponseTimeAppointModel>() {
            @Override
            public void onResponse(Call<ResponseTimeAppointModel> call, Response<ResponseTimeAppointModel> response) {
                if(response.isSuccessful()){
                    Log.e("onResponse",gson.toJson(response.body()));
                    // Kept for the later update request, which must send the zone that came with
                    // these slots.
                    zoneId = response.body().getZoneId();
                    // A fresh list on every response; the first slot is marked "Y" so one slot is
                    // chosen by default. A null or empty time list leaves the list empty, and the
                    // section is still shown.
                    timeList = new ArrayList<>();
                    String selected = null;
                    if(response.body().getTime() != null){
                        if(response.body().getTime().size()>0){
                            for(int i=0;i<response.body().getTime().size();i++){
                                if(i==0){
                                    selected = "Y";
                                }else{
                                    selected = null;
                                }
                                ResponseTimeAppointMappingModel timeAppointMappingModel =
                                        new ResponseTimeAppointMappingModel(response.body().getTime().get(i),selected);
                                timeList.add(timeAppointMappingModel);
                            }
                        }
                    }

                    SingletonClaim.getInstance();
                    SingletonClaim.saveTimeAppointList(timeList);
                    // Builds a new adapter and click listener on each successful load rather than
                    // refreshing the old one.
                    initRecyclerView();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else{
                    // Dropping the old slots on failure stops slots from a previous date from
                    // being submitted with the new date.
                    clearTimeAppoint();
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseTimeAppointModel> call, Throwable t) {
                clearTimeAppoint();
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void clearTimeAppoint() {
        zoneId = null;
        // An empty list rather than null keeps later size and get calls on the shared list from
        // failing.
        timeList = new ArrayList<>();
        SingletonClaim.saveTimeAppointList(timeList);
        // The adapter exists only after the first successful load, so it is refreshed only when
        // present.
        if(adapterTime != null){
            adapterTime.notifyDataSetChanged();
        }
    }

    private void initRecyclerView() {
        recyclerTime.setHasFixedSize(true);
        // Initialize a new instance of LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false);
        recyclerTime.setLayoutManager(layoutManager);
        // Selection is stored on the shared list items, not in the adapter, so callUpdateAppoint
        // sees the same choice the user made.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                SingletonClaim.getInstance();
                String selected = null;
                // Tapping the row that is already marked does nothing. Otherwise every row is
                // cleared and the tapped one marked; for example, with row 0 marked, tapping row 2
                // leaves only row 2 as "Y".
                if(StringUtils.isBlank(SingletonClaim.getTimeAppointList().get(position).getSelected())){
                    for(int i=0;i<SingletonClaim.getTimeAppointList().size();i++){
                        selected = null;
                        SingletonClaim.getInstance();
                        SingletonClaim.getTimeAppointList().get(i).setSelected(selected);
                    }
                    selected = "Y";
                    SingletonClaim.getInstance();
                    SingletonClaim.getTimeAppointList().get(position).setSelected(selected);
                    adapterTime.notifyDataSetChanged();
                }
            }
        };
        // The adapter is given only the listener and a context here, no list.
        adapterTime = new PolicyClaimDetailMOSrc006Adapter(listener, getBaseContext());
        adapterTime.notifyDataSetChanged();
        recyclerTime.setAdapter(adapterTime);
        // The slot section is shown after the first successful load and is not hidden again when a
        // later load fails.
        contentAppointTime.setVisibility(View.VISIBLE);
    }

    //Claim Dialog
    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc",resultDesc);
        dialog.setArguments(args);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void sendOnSelectChoiceClaimListener(String choice, String field) {
        // Only an "ok" answer sends the update; the field tag is not checked, and any other answer
        // simply closes the dialog.
        if(!StringUtils.isBlank(choice) && choice.equals("ok")){
            callUpdateAppoint();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle stops it from keeping a destroyed screen reachable.
        changeAppointMentDateClaimActivity = null;
    }

}
