/*
 * Lets the user pick several in-progress claims from the shared SingletonClaim choose-multi list
 * and continue to garage search with them. A tap on the choose button first runs checkValidate,
 * which counts claims whose selected value is non-blank. Only if at least one is found does
 * goToChooseGarage copy the selected claims into the singleton's appoint list. It then marks
 * unread ones as read, locally and through one asynchronous server call per notice number, and
 * opens SearchGarageClaimActivity. Leaving backward, by the back key or the toolbar arrow, empties
 * the singleton's choose-multi list.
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

import androidx.annotation.NonNull;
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
import th.co.valrobex.smkall.claim.adapter.ChooseMultiClaimAdapter;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ChooseMultiClaimActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Points at the live instance from onCreate until onDestroy, so other code can reach this
     * screen statically; it is null while no instance exists.
     */
    public static Activity chooseMultiClaimActivity;

    private Toolbar toolbar;

    private RecyclerView recyclerView;
    private Button btnChoose;

    private ChooseMultiClaimAdapter adapter;

    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    private String accessToken;
    /**
     * Built in initLanguage as "bearer " plus the stored access token, and sent as the header of
     * every read-flag update.
     */
    private String Authorization;

    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_multi_claim);

        chooseMultiClaimActivity = this;

        // Switches the window to a non-fullscreen, non-translucent status bar whose background the
        // app draws, so the colour set below is actually shown.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // Views must be found before the toolbar and the list are configured, so initFindViewById
        // has to stay first inside initInstance.
        initInstance();

    }

    private void initInstance() {

        initFindViewById();
        initLanguage();
        initToolbar();
        initRecyclerView();

    }

    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView,false);
        recyclerView.setHasFixedSize(true);
        // The adapter is built with only a context; notifyDataSetChanged forces the first bind
        // right after it is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ChooseMultiClaimAdapter( getBaseContext() );
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);

        btnChoose = findViewById(R.id.btn_choose);
        btnChoose.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);

    }

    private void initToolbar() {

        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just given the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow goes through onBackPressed, so it also clears the shared choose-multi list.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

    }

    @Override
    public void onClick(View v) {

        if ( v == btnChoose ) {

            if ( checkValidate() ) {

                goToChooseGarage();

            }

        }

    }

    /**
     * Walks the singleton list by index and collects every claim with a non-blank selected value.
     * For example, with three claims where the first and third are selected and the third has read
     * flag "N" and a notice number: the appoint list gets two claims, one read-flag request is
     * sent, and the third claim's flag becomes "Y".
     */
    private void goToChooseGarage() {

        List<ResponseGetClaimBeingProcessModel.Claim> claimChooseForAppointList = new ArrayList<>();
        List<String> noticeNoReadList = new ArrayList<>();

        for ( int i = 0; i < SingletonClaim.getInstance().getClaimForChooseMultiList().size(); i++ ) {

            if ( !StringUtils.isBlank(SingletonClaim.getInstance().getClaimForChooseMultiList().get(i).getSelected()) ) {

                claimChooseForAppointList.add(SingletonClaim.getInstance().getClaimForChooseMultiList().get(i));

                // A notice number is queued only for a selected claim whose read flag is exactly
                // "N" and whose notice number is non-blank. The local flag turns "Y" at once,
                // without waiting for the server.
                if ( !StringUtils.isBlank(SingletonClaim.getInstance().getClaimForChooseMultiList().get(i).getReadFlag()) ) {

                    if ( SingletonClaim.getInstance().getClaimForChooseMultiList().get(i).getReadFlag().equals("N") ) {

                        if ( !StringUtils.isBlank(SingletonClaim.getInstance().getClaimForChooseMultiList().get(i).getNoticeNo()) ) {
                            noticeNoReadList.add(SingletonClaim.getInstance().getClaimForChooseMultiList().get(i).getNoticeNo());

                            SingletonClaim.getInstance().getClaimForChooseMultiList().get(i).setReadFlag("Y");
                        }

                    }

                }

            }

        }

        // Saved before startActivity because the intent below carries no extras, so the selection
        // reaches the next screen only through SingletonClaim.
        SingletonClaim.getInstance().saveClaimChooseForAppointList(claimChooseForAppointList);

        // Skipped when no selected claim was unread, so no request is made for an empty list.
        if ( noticeNoReadList.size() > 0 ) {
            updateReadFlag(noticeNoReadList);
        }

        Intent intent = new Intent(ChooseMultiClaimActivity.this, SearchGarageClaimActivity.class);
        startActivity(intent);

    }

    /**
     * Enqueues one independent updateReadFlagClaim call per notice number. None is awaited, so
     * goToChooseGarage moves on to the next screen at once, and each outcome is only logged.
     */
    private void updateReadFlag(List<String> noticeNoReadList) {

        for ( int i = 0; i < noticeNoReadList.size(); i++ ) {

            service = ApiService.getRetrofitInstance().create( Interface.class );
            Call<Void> callback = service.updateReadFlagClaim(Authorization, noticeNoReadList.get(i));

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

    }

    private void initLanguage() {

        // Missing preference keys fall back to empty strings.
        sharedPreferences                               = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected                                    = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken                                     = sharedPreferences.getString(getString(R.string.access_token), "");

        Authorization                                   = "bearer " + accessToken;

    }

    /**
     * Returns true when at least one claim has a non-blank selected value. A null or empty list
     * counts as zero, so the required-choice dialog is shown and false is returned. Example: two
     * claims, neither selected, gives countChoose 0 and therefore false.
     */
    private boolean checkValidate() {

        int countChoose = 0;

        if ( SingletonClaim.getInstance().getClaimForChooseMultiList() != null && SingletonClaim.getInstance().getClaimForChooseMultiList().size() > 0 ) {

            for ( int i = 0; i < SingletonClaim.getInstance().getClaimForChooseMultiList().size(); i++ ) {

                if ( !StringUtils.isBlank(SingletonClaim.getInstance().getClaimForChooseMultiList().get(i).getSelected()) ) {

                    countChoose++;

                }

            }

        }


        if ( countChoose == 0 ) {
            openTransactionFailDialog( getResources().getString(R.string.required_choose_claim_list) );

            return false;
        } else {
            return true;
        }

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
    public void onBackPressed() {

        // Emptied before finishing, so selections made here are dropped when the user leaves
        // backward; forward navigation through goToChooseGarage keeps them.
        SingletonClaim.getInstance().clearClaimForChooseMultiList();

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the static reference so it does not hold a destroyed activity.
        chooseMultiClaimActivity = null;
    }

}
