/*
 * Lists renewal entries in a RecyclerView and has a button that opens RenewSearchActivity. Each
 * onResume either takes the entries waiting in SingletonRenew, copies them into renewList and
 * clears the singleton, or, when there are none, requests the list from the server through
 * Retrofit. While the request runs, a progress overlay is shown and FLAG_NOT_TOUCHABLE blocks
 * touches. Each of the four outcomes (filled list, empty list, HTTP error, network failure) hides
 * the overlay and clears that flag.
 */
package th.co.valrobex.smkall.renew.activities;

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
import android.widget.TextView;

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
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.renew.adapter.RenewAdapter;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class RenewActivity extends MainApplicationActivity implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private Button btnAddRenew;
    private TextView txtEmpty;
    private RecyclerView recyclerView;
    /**
     * Because the list is static, its contents outlive any one instance of this activity. Each
     * load replaces it with a new list before an adapter is built over that same list object.
     */
    public static List<ResponseRenewListModel.RenewList> renewList;
    private RenewAdapter adapter;

    private Interface service;
    private String locale,accessToken,Authorization,langSelected;
    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Data is not loaded here but in onResume, so the list also refreshes on returning from
     * RenewSearchActivity.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
    }

    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Touches on the window stay blocked until a callback clears the flag, so the add button
        // and up arrow cannot be tapped mid-request.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // locale is null when the saved language is neither "th" nor "en".
        Call<ResponseRenewListModel> call = service.requestRenewList(Authorization, Constants.getContentType(),locale);
        Log.e("callRenew",call.request().toString());
        call.enqueue(new Callback<ResponseRenewListModel>() {
            @Override
            public void onResponse(Call<ResponseRenewListModel> call, Response<ResponseRenewListModel> response) {
                if (response.isSuccessful()){
                    // An empty list shows txtEmpty and detaches the old adapter, if any.
                    if (response.body().getRenewList().size()>0){
                        // A new list is made on each load, so the new adapter never shares entries
                        // with a list from an earlier load.
                        renewList = new ArrayList<>();
                        txtEmpty.setVisibility(View.GONE);
                        renewList.addAll(response.body().getRenewList());
                        initRecyclerView();
                    }else{
                        txtEmpty.setVisibility(View.VISIBLE);
                        recyclerView.setAdapter(null);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    // Code 1 goes with a non-success HTTP reply and its status message. onFailure
                    // passes 2 with the exception message.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewListModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Both data paths end here. Each call builds a new adapter over the current renewList rather
     * than notifying the old one. It then hides the overlay and lifts the touch block set in
     * loadData. On the singleton path no flag was set, and clearing an unset flag has no effect.
     */
    private void initRecyclerView() {
        txtEmpty.setVisibility(View.GONE);
        // setHasFixedSize tells the RecyclerView that its own size does not depend on the adapter
        // contents, so it can skip re-measuring when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new RenewAdapter(this,renewList);
        recyclerView.setAdapter(adapter);
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        txtEmpty = findViewById(R.id.txt_empty);
        btnAddRenew = findViewById(R.id.btn_add_renew);
        btnAddRenew.setOnClickListener(this);
        recyclerView = findViewById(R.id.recycler_view);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer "+accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")){
            locale = "TH";
        }else if (langSelected.equals("en")){
            locale = "EN";
        }
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        // getSupportActionBar only returns the toolbar after setSupportActionBar, so these calls
        // must follow that line. The empty title hides the default label.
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
     * The message travels in the fragment's argument Bundle under "resultDesc", and those
     * arguments are kept when the fragment is recreated.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }


    /**
     * These only toggle the overlay. Unlike loadData they leave FLAG_NOT_TOUCHABLE alone, so
     * touches stay enabled.
     */
    public void showProgress(){
        layoutProgress.setVisibility(View.VISIBLE);
    }
    public void hideProgress(){
        layoutProgress.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // A reference comparison is enough, since btnAddRenew is the only view that registers this
        // activity as its click listener.
        if (view == btnAddRenew){
            Intent intent = new Intent(RenewActivity.this,RenewSearchActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on first display and on every return to the screen, so results left in
        // SingletonRenew by RenewSearchActivity are picked up.
        checkLoadRenewListNew();
    }

    public void checkLoadRenewListNew(){
        // Use the list left in SingletonRenew if there is one, otherwise load from the server
        boolean isHaveNewData = false;
        SingletonRenew.getInstance();
        // A null list and an empty list both count as no new data. Example: a singleton list of 3
        // entries is copied and shown without a request. If clearing leaves it null or empty, the
        // next resume calls loadData.
        if (SingletonRenew.getRenewSearchAllList()!=null){
            SingletonRenew.getInstance();
            if (SingletonRenew.getRenewSearchAllList().size()>0){
                isHaveNewData = true;
            }
        }
        if (isHaveNewData){
            txtEmpty.setVisibility(View.GONE);
            renewList = new ArrayList<>();
            SingletonRenew.getInstance();
            renewList.addAll(SingletonRenew.getRenewSearchAllList());
            SingletonRenew.getInstance();
            // Copying into a new ArrayList before clearing keeps renewList intact, because addAll
            // copied the entries. Clearing makes the hand-off happen once.
            SingletonRenew.clearRenewSearchAllList();
            initRecyclerView();
        }else{
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static list is replaced rather than cleared, so an adapter still holding the old
        // list is not emptied underneath it.
        renewList = new ArrayList<>();
    }
}
