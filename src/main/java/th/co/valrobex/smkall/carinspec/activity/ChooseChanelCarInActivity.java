/*
 * Lets the user choose who inspects the car for one application. On open it fetches the
 * application's inspection records and saves a copy of the first one in the Singleton. The staff
 * button opens the staff detail screen. The self button first posts the inspection type choice; on
 * result code 200 it reruns the same fetch with chooseCheckBySelf set to "1", so that fetch's
 * success path opens the self detail screen and closes this one. Each network call shows a
 * progress overlay and blocks touches until one of its callbacks clears them.
 */
package th.co.valrobex.smkall.carinspec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.model.RequestSetTypeCarInspecChoose;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.carinspec.model.ResponseSetTypeCarInspecChoose;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ChooseChanelCarInActivity extends MainApplicationActivity implements View.OnClickListener{

    private RelativeLayout btnStaff, btnSelf;
    private String appNo;
    private Interface service;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    private String langSelected;
    private SharedPreferences sharedPreferences;
    /**
     * Stays null unless the saved language is exactly "th" or "en"; it is sent as the locale
     * argument of the fetch.
     */
    private String localeSend;
    private String accessToken;
    /**
     * Built as "bearer " plus the saved token, so with no token saved the value is just "bearer ".
     */
    private String Authorization;
    private FrameLayout layoutProgress;

    /**
     * Checked after each successful fetch: it stays "0" until setTypeCarinSpecChoose receives
     * result code 200, then becomes "1", and the next fetch that returns records moves on to the
     * self screen.
     */
    private String chooseCheckBySelf = "0";
    /**
     * Copy of the first record from the latest fetch that returned records; while it is null the
     * self button does nothing.
     */
    private ResponseCarInspecModel.CarInspecte carInspecModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_chanel_car_in);

        // Clearing the translucent and no-limits flags and asking the window to draw system bar
        // backgrounds is what lets setStatusBarColor below take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters: views must be found before loadData shows layoutProgress, and the preferences
     * must be read before checkLocaleSelected and loadData use langSelected and Authorization.
     */
    private void initInstance() {

        if (getIntent() != null) {
            appNo = getIntent().getStringExtra("appNo");
            // A missing extra leaves appNo null, which String.valueOf logs as "null".
            Log.e("appNoInspecType", String.valueOf(appNo));
        }

        initFindViewById();

        initLanguage();

        checkLocaleSelected();

        initToolbar();

        loadData();
    }

    /**
     * Shared by the first load and by the reload after a successful type choice; only
     * chooseCheckBySelf tells the two apart.
     */
    private void loadData() {

        layoutProgress.setVisibility(View.VISIBLE);
        // With FLAG_NOT_TOUCHABLE the window ignores touches, so neither button can start another
        // request while this one runs; each callback path clears the flag again.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestCarInspec(Authorization, localeSend, appNo).enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if (response.isSuccessful()) {
                    // Only the first record is used; an empty list saves nothing and leaves
                    // carInspecModel as it was.
                    if (response.body().getCarInspectes().size() > 0) {
                        carInspecModel = new ResponseCarInspecModel.CarInspecte(
                                response.body().getCarInspectes().get(0).getQuotationNo(),
                                response.body().getCarInspectes().get(0).getAppNo(),
                                response.body().getCarInspectes().get(0).getInspectStatus(),
                                response.body().getCarInspectes().get(0).getTrackingStatusDesc(),
                                response.body().getCarInspectes().get(0).getInspectType(),
                                response.body().getCarInspectes().get(0).getInspectTypeDesc(),
                                response.body().getCarInspectes().get(0).getInspectDate(),
                                response.body().getCarInspectes().get(0).getCarLicense(),
                                response.body().getCarInspectes().get(0).getCarProvince(),
                                response.body().getCarInspectes().get(0).getInspectDateSrt(),
                                response.body().getCarInspectes().get(0).getReadFlag(),
                                response.body().getCarInspectes().get(0).getNotificationNo()
                        );

                        Singleton singleton = Singleton.getInstance();
                        singleton.saveCarInspecSelectModel(carInspecModel);

                        // On the first load the flag is "0", so the screen stays open for the
                        // user's choice; after a 200 from the type choice it is "1" and the user
                        // is sent on.
                        if (chooseCheckBySelf.matches("1")){
                            Intent intent = new Intent(ChooseChanelCarInActivity.this, CarInspecDetailBySelfActivity.class);
                            startActivity(intent);
                            finish();
                        }

                    }
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    // A fetch that fails closes the screen after the dialog is shown. The third
                    // argument differs by path: 0 for a non-200 result code, 1 for an HTTP error,
                    // 2 for a transport failure.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                finish();
            }
        });
    }

    /**
     * Reads appNo and quotationNo from the Singleton record that loadData saved, and does nothing
     * when that load found no record.
     */
    private void setTypeCarinSpecChoose() {

        if (carInspecModel == null) {
            return;
        }

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The body holds five empty strings; the record is chosen by the call's other arguments,
        // which are appNo and quotationNo from the saved record and the literal "CXP".
        RequestSetTypeCarInspecChoose setTypeCarInspecChoose = new RequestSetTypeCarInspecChoose("","","","","");
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.setTypeCarInspecChoose(Singleton.getInstance().getCarInspecSelectModel().getAppNo(),
                Singleton.getInstance().getCarInspecSelectModel().getQuotationNo(), "CXP",setTypeCarInspecChoose).enqueue(new Callback<ResponseSetTypeCarInspecChoose>() {
            @Override
            public void onResponse(Call<ResponseSetTypeCarInspecChoose> call, Response<ResponseSetTypeCarInspecChoose> response) {
                if (response.isSuccessful()) {

                    Gson gson = new Gson();
                    Log.e("setTypeCarInspec", gson.toJson(response.body()));

                    // matches with "200" needs the whole code to equal "200". On success the
                    // overlay stays up, because loadData shows it again and its own callback
                    // clears it.
                    if(response.body().getResultCode().matches("200")){
                        chooseCheckBySelf = "1";
                        loadData();
                    }else {
                        // Failures of the type choice do not finish the activity, so the user can
                        // press a button again.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSetTypeCarInspecChoose> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The up arrow only finishes this activity. The action bar title is set to empty.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initFindViewById() {

        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        layoutProgress = findViewById(R.id.layout_progressbar);

        btnSelf = findViewById(R.id.btn_self);
        btnSelf.setOnClickListener(this);

        btnStaff = findViewById(R.id.btn_staff);
        btnStaff.setOnClickListener(this);

    }

    private void initLanguage() {

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer "+accessToken;

    }

    private void checkLocaleSelected() {
        // The comparison is case-sensitive, so "TH" or "En" leaves localeSend unset.
        if (langSelected.equals("th")) {

            localeSend = "TH";

        } else if (langSelected.equals("en")) {

            localeSend = "EN";

        }
    }

    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog infoDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        // The dialog receives its text under the key "resultDesc".
        bundle.putString("resultDesc", resultDesc);
        infoDialog.setArguments(bundle);
        infoDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {

        // Clicks are matched by identity against the two button references set in
        // initFindViewById.
        if (v == btnSelf) {

            setTypeCarinSpecChoose();

        }else if (v == btnStaff){

            // The staff path makes no network call and does not finish this activity, so back
            // returns here.
            Intent intent = new Intent(ChooseChanelCarInActivity.this, CarInspecDetailForStaffActivity.class);
            startActivity(intent);
        }

    }
}
