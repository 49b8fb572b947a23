/*
 * Shows a list of car inspection records from the web service and sends the user to the next
 * inspection screen for the record they pick. On creation it reads the saved language and access
 * token, builds the bearer header and locale code, and loads the list. Tapping a row or searching
 * by order number leads to a lookup of one record. That lookup saves the first returned record as
 * the current selection in Singleton, and the purchase-order and type-setting requests read its
 * quotation and app numbers from there, so they can only run after that save. While a request
 * runs, a progress overlay shows and the window ignores touches until a callback clears both, and
 * onResume clears the saved selection.
 */
package th.co.valrobex.smkall.carinspec.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.carinspec.adapter.CarInspecAdapter;
import th.co.valrobex.smkall.carinspec.model.RequestSetTypeCarInspecChoose;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.carinspec.model.ResponseSetTypeCarInspecChoose;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.manager.Contextor;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Implements View.OnClickListener only for the search button; row taps go through the
 * ItemClickCallBack built in initRecyclerView.
 */
public class CarInspecActivity extends MainApplicationActivity implements View.OnClickListener {
    private SharedPreferences sharedPreferences;
    /**
     * Authorization holds "bearer " plus the saved token and localeSend holds "TH" or "EN". Both
     * are set in initInstance before the first request and are passed as the header and locale
     * arguments of the list and lookup calls. localeSend stays null when the saved language is
     * neither th nor en.
     */
    private String langSelected, accessToken, Authorization, localeSend;


    private TextInputEditText edtSearchOrderNo;
    private Button btnSearch;


    /**
     * Display activity
     */
    private Toolbar toolbar;
    private RecyclerView recyclerview;
    private CarInspecAdapter adapter;
    /**
     * Assigned only when the list request returns at least one record, and no adapter is attached
     * before that.
     */
    private List<ResponseCarInspecModel.CarInspecte> carInspecList;
    /**
     * Kept as a field so the click handler can hand the same callback to the new adapter it builds
     * after marking a row read.
     */
    private ItemClickCallBack listener;
    /**
     * Progress overlay that is shown at the start of each request and hidden in its callbacks.
     */
    private FrameLayout layoutProgress;

    /**
     * API
     */
    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_inspec);
        //status bar appearance
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // Turning off translucent status and turning on FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the
        // window draw the status bar background, which the color set with setStatusBarColor needs
        // in order to show.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }
    /**
     * The order matters. Views must be found before loadDataCarInspec uses layoutProgress and the
     * search field. initLanguage must run before checkLocaleSelected reads langSelected, and both
     * must run before the first request sends Authorization and localeSend.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadDataCarInspec();
    }


    /**
     * Check Required order no
     */
    private boolean checkOrderNo(){
        // The validation trims; the search sends the trimmed text as well.
        if (StringUtils.isBlank(edtSearchOrderNo.getText().toString().trim())){
            // A blank or whitespace-only order number shows the required-field message in the fail
            // dialog and returns false, so onClick sends no request.
            openTransactionFailDialog(getResources().getString(R.string.required_order_no));
            return false;
        }else {
            return true;
        }
    }

    private void initRecyclerView(){
        // Sets up a vertical list with its own nested scrolling turned off and a fixed size, so a
        // change in item content does not resize the RecyclerView itself.
        ViewCompat.setNestedScrollingEnabled(recyclerview,false);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        //set event click from callBack
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                // Closes the keyboard first, so it is not left open over the next screen or
                // dialog.
                hideKeyboard(CarInspecActivity.this);
                // Only a record whose read flag is exactly "N" gets marked; a record with a blank
                // flag skips this block.
                if (!StringUtils.isBlank(carInspecList.get(position).getReadFlag())){
                    if (carInspecList.get(position).getReadFlag().equals("N")){
                        // The flag is changed locally at once, and the adapter is rebuilt and
                        // attached again so the row redraws as read without waiting for the
                        // server. updateReadFlag then tells the server, but only when the record
                        // has a notification number.
                        carInspecList.get(position).setReadFlag("Y");

                        List<Integer> positions = new ArrayList<>();
                        positions.add(position);

                        adapter = new CarInspecAdapter(carInspecList, listener, Contextor.getInstance().getContext());
                        recyclerview.setAdapter(adapter);

                        if (!StringUtils.isBlank(carInspecList.get(position).getNotificationNo())){
                            updateReadFlag(carInspecList.get(position).getNotificationNo());
                        }
                    }
                }
                // Routing does not depend on the read flag. Because matches needs the whole text
                // to match, only a status of exactly C001 opens the channel-choice screen with the
                // app number. Any other status goes through loadSingleData, which fetches the
                // record again by app number.
                if (carInspecList.get(position).getInspectStatus().matches("C001")){
                    Intent intent = new Intent(CarInspecActivity.this, ChooseChanelCarInActivity.class);
                    intent.putExtra("appNo", carInspecList.get(position).getAppNo());
                    startActivity(intent);
                }else {
                    loadSingleData(carInspecList.get(position).getAppNo());
                }
            }
        };

        //add Adapter
        Contextor.getInstance().init(getBaseContext());
        // Contextor is given the base context just before this, and the adapter takes its context
        // from Contextor.
        adapter = new CarInspecAdapter(carInspecList, listener, Contextor.getInstance().getContext());
        recyclerview.setAdapter(adapter);
    }


    /**
     * Update Read Flag
     */
    private void updateReadFlag(String notificationNo) {
        Contextor.getInstance().init(getBaseContext());
        // MainActivity.sumBadge() is called before the request is sent. The response and failure
        // are only logged, so an error code or failed call changes nothing on this screen.
        MainActivity.sumBadge();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.updateNotiTransaction(Constants.getContentType(), notificationNo);
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                Log.e("onResponse", response.message());
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                Log.e("onFailure", t.getMessage());
            }
        });
    }

    /**
     * Load a single car inspection by app no and route by its status
     */
    private void loadSingleData(String appNo){
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches, so no second tap or search can start
        // while the lookup runs. Every branch below clears it except C001, which leaves it set for
        // checkTypeCarInspec, and that method clears it on each of its own branches or passes it
        // on to setTypeCarinSpecChoose.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarInspecModel> call = service.requestCarInspec(Authorization,localeSend,appNo);
        call.enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if (response.isSuccessful()){
                    // Only the first returned record is used; an empty list shows the not-found
                    // message.
                    if (response.body().getCarInspectes().size() > 0){
                        // Copies the first record field by field into a new CarInspecte and saves
                        // it as the current selection. checkTypeCarInspec and
                        // setTypeCarinSpecChoose read it, and onResume clears it.
                        ResponseCarInspecModel.CarInspecte carInspecSelectModel = new ResponseCarInspecModel.CarInspecte(response.body().getCarInspectes().get(0).getQuotationNo(),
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
                                                                                                                        response.body().getCarInspectes().get(0).getNotificationNo());
                        Singleton.getInstance();
                        Singleton.saveCarInspecSelectModel(carInspecSelectModel);
                        // Status C001 needs the purchase order to choose the next screen, so the
                        // overlay stays up and checkTypeCarInspec takes over. For any other
                        // status, only inspect type CXP opens the self-inspection detail screen;
                        // any other type shows the please-wait-for-staff message.
                        if (response.body().getCarInspectes().get(0).getInspectStatus().equals("C001")){
                            checkTypeCarInspec();
                        }else {
                            if (response.body().getCarInspectes().get(0).getInspectType().equals("CXP")){
                                Intent intent = new Intent(CarInspecActivity.this, CarInspecDetailBySelfActivity.class);
                                startActivity(intent);
                            }else {
                                openTransactionFailDialog(getResources().getString(R.string.plese_wait_call_from_staff));
                            }
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else {
                        openTransactionFailDialog(getResources().getString(R.string.not_found_car_inspec));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // Passes code 1 for a response outside the 2xx range and code 2, in onFailure,
                    // for a call that never got a response; the requests below follow the same
                    // pattern.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Request the purchase order and route by its inspection flags
     */
    private void checkTypeCarInspec() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Reads the quotation number from the selection saved by loadSingleData.
        Call<ResponsePurchaseOrderModel> call = service.requestPurchaseOrder(Authorization,localeSend, Singleton.getInstance().getCarInspecSelectModel().getQuotationNo());
        call.enqueue(new Callback<ResponsePurchaseOrderModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderModel> call, Response<ResponsePurchaseOrderModel> response) {
                if (response.isSuccessful()){
                    if (response.body().getOrders().size() > 0){
                        // Chooses the next step from the self and smk flags of the first order.
                        // Both "Y" opens the channel-choice screen with the order's app number.
                        // Self "N" with smk "Y" opens the staff detail screen. Self "Y" with smk
                        // "N" calls setTypeCarinSpecChoose and leaves the overlay up for that call
                        // to clear. Any other pair just clears the overlay and shows no message.
                        if (response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y")){ //ลูกค้าและพนักงานตรวจสอบ
                            Intent intent = new Intent(CarInspecActivity.this, ChooseChanelCarInActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            startActivity(intent);
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }else if (response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("N") && response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y")){ //พนักงานตรวจสอบอย่างเดียว
                            Intent intent = new Intent(CarInspecActivity.this, CarInspecDetailForStaffActivity.class);
                            startActivity(intent);
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else if (response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("N")){ //ลูกค้าตรวจสอบอย่างเดียว
                            setTypeCarinSpecChoose();
                        } else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else {
                        // An empty order list shows the raw HTTP response message rather than text
                        // from getStringTransactionError.
                        openTransactionFailDialog(response.message());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Set the inspection type to self inspection (CXP)
     * and open CarInspecDetailBySelfActivity on success
     */
    private void setTypeCarinSpecChoose() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The request body carries five empty fields. The type CXP and the app and quotation
        // numbers of the saved selection go in as separate arguments. CXP is the same type that
        // loadSingleData sends to the self-inspection screen.
        RequestSetTypeCarInspecChoose requestModel = new RequestSetTypeCarInspecChoose("", "", "",
                "", "");

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseSetTypeCarInspecChoose> call = service.setTypeCarInspecChoose(Singleton.getInstance().getCarInspecSelectModel().getAppNo(),
                Singleton.getInstance().getCarInspecSelectModel().getQuotationNo(),
                "CXP",requestModel);
        call.enqueue(new Callback<ResponseSetTypeCarInspecChoose>() {
            @Override
            public void onResponse(Call<ResponseSetTypeCarInspecChoose> call, Response<ResponseSetTypeCarInspecChoose> response) {
                if (response.isSuccessful()){
                    // Success here needs both an HTTP 2xx status and a result code in the body
                    // that is exactly the text 200; any other code shows the body's result
                    // description.
                    if (response.body().getResultCode().matches("200")){
                        Intent intent = new Intent(CarInspecActivity.this, CarInspecDetailBySelfActivity.class);
                        startActivity(intent);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else {
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSetTypeCarInspecChoose> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Load the car inspection list
     */
    private void loadDataCarInspec() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends whatever text is in the search field at the time, untrimmed, unlike the search
        // button, which trims first.
        Call<ResponseCarInspecModel> call = service.requestCarInspec(Authorization,localeSend,edtSearchOrderNo.getText().toString());
        // Logs the built request, and below the returned list as JSON, at error level.
        Log.e("callCarinspec",call.request().toString());
        call.enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if (response.isSuccessful()){
                    // An empty result replaces nothing and does not call initRecyclerView, so an
                    // earlier list and adapter, if any, stay on screen. A new ArrayList is built
                    // before the copy, so the new adapter gets its own list.
                    if (response.body().getCarInspectes().size() > 0){
                        Log.e("listinspec",new Gson().toJson(response.body().getCarInspectes()));
                        carInspecList = new ArrayList<>();
                        carInspecList.addAll(response.body().getCarInspectes());
                        initRecyclerView();
                    }
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Must run before the other init steps, because each of them uses these views. The search
     * button registers this activity as its click listener.
     */
    private void initFindViewById() {
        /**
         * Toolbar
         */
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        /**
         * Layout Progressbar
         */
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        /**
         * EditText
         */
        edtSearchOrderNo = (TextInputEditText)findViewById(R.id.edt_sear_order_no);
        /**
         * Button
         */
        btnSearch = (Button)findViewById(R.id.btn_search);
        btnSearch.setOnClickListener(this);

        /**
         * RecyclerView
         */
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
    }
    private void initToolbar(){
        // Makes the toolbar the action bar, so the getSupportActionBar calls below refer to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The title is blanked, and the up arrow uses its own icon. Its listener simply finishes
        // the activity.
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    private void initLanguage(){
        /**
         * Check Locale
         */
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing preference falls back to the given default, so langSelected is never null and
        // checkLocaleSelected can call equals on it.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        /**
         * Access Token
         */
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        // The stored token is prefixed with "bearer " to form the Authorization argument of every
        // request that needs a header.
        Authorization = "bearer "+accessToken;
    }

    /**
     * Check Locale Selected For Call WebService
     */
    private void checkLocaleSelected(){
        // Maps the stored th or en to the upper-case code sent as the locale argument. Any other
        // value leaves localeSend as it was, which is null on a new activity.
        if (langSelected.equals("th")){ // Thai
            localeSend = "TH";
        }else if (langSelected.equals("en")){ //Eng
            localeSend = "EN";
        }
    }
    /**
     * Open Transaction Fail Dialog
     */
    private void openTransactionFailDialog(String resultDesc){
        // Builds a new dialog each time and passes the message under the resultDesc key, shown
        // with the tag TransactionFailDialog.
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(),"TransactionFailDialog");
    }
    @Override
    public void onClick(View view) {
        hideKeyboard(CarInspecActivity.this);
        // Only the search button is handled: after validation it looks up the trimmed order number
        // through loadSingleData, the same path a row tap takes for a non-C001 status.
        if (view == btnSearch){
            if (checkOrderNo()){
                loadSingleData(edtSearchOrderNo.getText().toString().trim());
            }
        }
    }
    private void hideKeyboard(Activity activity) {
        // Check if no view has focus:
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs a window token, which is taken from the view that has
        // focus.
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When nothing has focus, a new View is used so there is still a view to call
            // getWindowToken on.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Singleton.getInstance();
        // Clears the selection saved by loadSingleData each time the screen returns to the front,
        // so coming back from a detail screen starts with none. A new selection is saved before
        // any request reads it.
        Singleton.clearCarInspecSelectModel();
    }
}
