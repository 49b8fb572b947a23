/*
 * Asks a user who holds a guest quotation draft whether to keep it, showing a list of quotation
 * rows above two buttons. onCreate styles the status bar and runs initInstance, which binds views,
 * loads the language, token and guest number from default SharedPreferences, sets up the toolbar
 * and fills the list. One button calls syncQuotationGuestUser and the other
 * deleteQuotationGuestUser through Retrofit, with touches blocked and a progress overlay shown
 * until a reply arrives. On success the have_quotation_guest preference is removed, and the screen
 * either returns to MainActivity or, when the Singleton holds a quotation number for a purchase
 * order, records the choice there and closes earlier login screens.
 */
package th.co.valrobex.smkall.quotation.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.SetPhoneActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.quotation.adapter.PullQuotationAdapter;
import th.co.valrobex.smkall.quotation.model.QuotationDao;
import th.co.valrobex.smkall.register.activities.RegisterEmailActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class PullQuotationActivity extends MainApplicationActivity implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private Toolbar toolbar;

    private Button btnWant;
    private Button btnDontWant;

    private RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private List<QuotationDao> quotationList;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    /**
     * Read from preferences under R.string.guest_no, or an empty string when absent; it is sent
     * unchanged to both the sync and the delete call.
     */
    private String guestNo;

    private String langSelected;
    private String accessToken;
    /**
     * Built in initLanguage as "bearer " plus the stored token, so an empty token gives just
     * "bearer ".
     */
    private String Authorization;
    /**
     * Set to "TH" or "EN" by checkLocaleSelected; it stays null for any other stored language, and
     * is only sent with the sync call.
     */
    private String localeSend;

    /**
     * A new instance is created on every button press rather than once in onCreate.
     */
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pull_quotation);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * The order matters: views must be bound before the toolbar and list use them, and
     * initLanguage must run before checkLocaleSelected, which reads langSelected. initLanguage
     * also sets sharedPreferences, which both network callbacks later edit.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initQuotation();
    }

    /**
     * The loop runs from i = 0 to 10 inclusive, so the list always gets eleven rows, each built as
     * QuotationDao("100","200"). setHasFixedSize lets the RecyclerView skip relayout of its own
     * size when the adapter changes.
     */
    private void initQuotation() {
        quotationList = new ArrayList<>();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        int maxItem = 10;
        QuotationDao quotationDao;
        for(int i=0;i<=maxItem;i++){
            quotationDao = new QuotationDao("100","200");
            quotationList.add(quotationDao);
        }
        adapter = new PullQuotationAdapter(quotationList , this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The up arrow finishes only this screen, so it still leaves without sync or delete even
     * though the back key does nothing.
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

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        btnWant = findViewById(R.id.btn_want);
        btnWant.setOnClickListener(this);
        btnDontWant = findViewById(R.id.btn_dont_want);
        btnDontWant.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_quotation);
    }


    @Override
    public void onClick(View view) {
        // Dispatch is by view identity against the two stored buttons; a click from any other view
        // is ignored.
        if(view == btnWant){
            syncQuotationDraft();
        }else if(view == btnDontWant){
            deleteQuotationDraft();
        }
    }

    // Back is disabled; the user has to choose one of the two buttons.
    @Override
    public void onBackPressed() {

    }

    /**
     * Deletes the guest draft on the server. On result code "200" it follows one of two exits
     * depending on whether the Singleton holds a purchase-order quotation number; every other
     * outcome shows TransactionFailDialog and restores the screen.
     */
    private void deleteQuotationDraft(){
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocking touches keeps the buttons from firing a second request while this one is
        // pending. The flag is cleared only on the error paths; the success paths finish the
        // activity instead.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service= ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.deleteQuotationGuestUser(guestNo);
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // String.matches needs the whole code to fit the pattern, so "200" passes but
                    // "2000" does not. The body is read without a null check.
                    if (response.body().getResultCode().matches("200")) {
                        // A blank number means no purchase is waiting on this quotation, so the
                        // user goes straight home.
                        if(StringUtils.isBlank(Singleton.getInstance().getQuotationNoForPo())){
                            editor = sharedPreferences.edit();
                            editor.remove(getString(R.string.have_quotation_guest));
                            editor.commit();
                            Intent homeIntent = new Intent(PullQuotationActivity.this, MainActivity.class);
                            // CLEAR_TOP brings an existing MainActivity forward and closes the
                            // screens stacked above it.
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);
                            finish();
                        }else{
                            // Records "del" in the Singleton before clearing the purchase-order
                            // number.
                            Singleton.getInstance().saveTypeKeepQuotationFromBuyConfirm("del");
                            Singleton.getInstance().clearQuotationNoForPo();
                            // For "fbNew" the static LoginActivity and SetPhoneActivity instances
                            // are finished; for "regisNew" LoginActivity and
                            // RegisterEmailActivity. Any other non-blank value closes neither, and
                            // a blank value finishes this screen here. Either way finish() runs
                            // again at the end of the branch.
                            if(!StringUtils.isBlank(Singleton.getInstance().getTypeLoginFromQuotation())){
                                if(Singleton.getInstance().getTypeLoginFromQuotation().matches("fbNew")){
                                    LoginActivity.loginActivity.finish();
                                    SetPhoneActivity.setPhoneActivity.finish();
                                }else if(Singleton.getInstance().getTypeLoginFromQuotation().matches("regisNew")){
                                    LoginActivity.loginActivity.finish();
                                    RegisterEmailActivity.registerEmailActivity.finish();
                                }
                            }else{
                                finish();
                            }
                            // Here the preference is cleared only after the Singleton and activity
                            // handling above; the sync path clears it before branching.
                            editor = sharedPreferences.edit();
                            editor.remove(getString(R.string.have_quotation_guest));
                            editor.commit();
                            finish();
                        }
                    } else if (response.body().getResultCode().matches("500")) {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // Any other result code is turned into message text by
                        // getStringTransactionError, given the code, the description and mode 0.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0,getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    // A non-2xx HTTP reply passes the status message with a null description and
                    // mode 1.
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                // A transport failure passes the throwable's message with mode 2; that message may
                // be null.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Keeps the guest draft by syncing it to the signed-in account. Unlike the delete call, it
     * sends the Authorization header and localeSend. It also clears the preference before
     * branching and records "save" instead of "del". Error handling is the same as in
     * deleteQuotationDraft.
     */
    private void syncQuotationDraft(){
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service= ApiService.getRetrofitInstance().create(Interface.class);
        // guestNo, Authorization and localeSend are fixed at onCreate, so changes made to the
        // stored values later are not picked up.
        Call<ResponseResultModel> call = service.syncQuotationGuestUser(Authorization, localeSend, guestNo);
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().matches("200")) {
                        editor = sharedPreferences.edit();
                        editor.remove(getString(R.string.have_quotation_guest));
                        editor.commit();
                        if(StringUtils.isBlank(Singleton.getInstance().getQuotationNoForPo())){
                            Intent homeIntent = new Intent(PullQuotationActivity.this, MainActivity.class);
                            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(homeIntent);
                            finish();
                        }else{
                            Singleton.getInstance().saveTypeKeepQuotationFromBuyConfirm("save");
                            Singleton.getInstance().clearQuotationNoForPo();
                            if(!StringUtils.isBlank(Singleton.getInstance().getTypeLoginFromQuotation())){
                                if(Singleton.getInstance().getTypeLoginFromQuotation().matches("fbNew")){
                                    LoginActivity.loginActivity.finish();
                                    SetPhoneActivity.setPhoneActivity.finish();
                                }else if(Singleton.getInstance().getTypeLoginFromQuotation().matches("regisNew")){
                                    LoginActivity.loginActivity.finish();
                                    RegisterEmailActivity.registerEmailActivity.finish();
                                }
                            }else{
                                finish();
                            }
                            // Runs even after the blank-login-type branch above has already called
                            // finish().
                            finish();
                        }
                    } else if (response.body().getResultCode().matches("500")) {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0,getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1,getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2,getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                PullQuotationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Missing preference keys fall back to empty strings, so none of these fields is null after
     * this runs.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
        guestNo = sharedPreferences.getString(getString(R.string.guest_no), "");
    }

    /**
     * Only the exact lowercase values "th" and "en" are mapped, so "TH" or "" leave localeSend
     * unset.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * The text reaches the dialog as the "resultDesc" fragment argument, and the dialog is shown
     * under the tag "TransactionFailDialog".
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

}
