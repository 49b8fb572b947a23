/*
 * Shows the tracking timeline for one quotation and makes its continue button route to the next
 * screen after the saved draft is reloaded. onResume calls loadData, which fetches the status and
 * stores currentStep and the server's quotationNo in fields. It then calls initRecyclerStatus,
 * which fills the list and sets the button from productCode, currentStep, approveStatus and
 * isActive. A tap runs whereToGo, which does nothing until loadData has set currentStep; TA, PA,
 * FR and HI codes start chains of Retrofit calls that fill the product singletons and SessionRenew
 * before a quotation, purchase order or inspection activity opens. Each request shows
 * layoutProgress and sets FLAG_NOT_TOUCHABLE, and every error path clears both after opening a
 * TransactionFailDialog.
 */
package th.co.valrobex.smkall.tracking.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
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

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailBySelfActivity;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailForStaffActivity;
import th.co.valrobex.smkall.carinspec.activity.ChooseChanelCarInActivity;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.RequestCompareFRModel;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.ResponseCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.RequestQuotationSaveHIModel;
import th.co.valrobex.smkall.hi.model.ResponseProductHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.RequestComparePAModel;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.payment.activities.BackToQuotationDialogActivity;
import th.co.valrobex.smkall.quotation.activities.PurchaseOrderActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseDocAttachModel;
import th.co.valrobex.smkall.quotation.model.ResponsePurchaseOrderModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailFRModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailHIModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailPAModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewListModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.activity.PurchaseOrderTAActivity;
import th.co.valrobex.smkall.ta.activity.QuotationTAActivity;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestCompareTAModel;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.ResponseCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.ResponseMenuTaModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;
import th.co.valrobex.smkall.tracking.adapter.TrackingStatusAdapter;
import th.co.valrobex.smkall.tracking.model.ResponseTrackingStatusModel;

/**
 * Every error text in this class comes from getStringTransactionError, inherited from
 * MainApplicationActivity. The activity is its own click listener, and onClick tells the continue
 * button apart by object identity.
 */
public class TrackingStatusActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Overlay that covers the screen while a request runs. Each request also sets
     * FLAG_NOT_TOUCHABLE on the window, so taps are dropped until the flag is cleared again on the
     * matching completion path.
     */
    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TextView toolbarTitle;

    private SharedPreferences sharedPreferences;
    private String accessToken;
    private String langSelected;
    /**
     * Built in initLanguage as "Bearer " followed by the stored access token, and passed as the
     * first argument of the authenticated calls. The FR premium call, the HI product call and the
     * appo list call are sent without it.
     */
    private String Authorization;

    /**
     * Recreated from ApiService.getRetrofitInstance() right before each request, so each method
     * builds its own service proxy; the field only keeps the most recent one.
     */
    private Interface service;

    /**
     * Starts as the "quotationNo" extra and is overwritten with the quotation number from the
     * tracking response each time loadData succeeds; whereToGo and the routes after it use that
     * server value.
     */
    private String quotationNo;
    /**
     * Read only from the Intent and never changed here. On several routes, a blank or non-blank
     * value decides between a purchase order screen and either a quotation screen or the
     * BackToQuotationDialogActivity prompt.
     */
    private String appNo;

    private RecyclerView recyclerStatus;
    private Button btnContinue;

    /**
     * Rebuilt on each successful loadData with exactly one element, the response body. The button
     * rules read statusList.get(0), and the adapter receives the whole list.
     */
    private List<ResponseTrackingStatusModel> statusList;
    /**
     * Filled with the tracking detail entries of the same response in loadData; the adapter is
     * built from statusList instead.
     */
    private List<ResponseTrackingStatusModel.TrackingDetail> statusDetailList;
    private RecyclerView.Adapter adapterStatus;

    /**
     * Compared with "C" in initRecyclerStatus. That value leaves the continue button disabled,
     * with the shape_blue_disable background and white text.
     */
    private String isActive;
    /**
     * Selects the branch in initRecyclerStatus, whereToGo and onActivityResult. The codes "TA",
     * "PA", "FR", "HI" and "MO" are tested by name, and whereToGo sends any code it does not list
     * to its generic branch.
     */
    private String productCode;
    /**
     * Null until the first successful loadData. whereToGo returns without doing anything while it
     * is null, so a tap that arrives before the status response has no effect.
     */
    private String currentStep;
    /**
     * "TH" or "EN", chosen from the stored language in checkLocaleSelected. For any other stored
     * value it stays null and is sent that way with every request that carries a locale.
     */
    private String localeSend;

    /**
     * Comes from the Intent and is passed down the PA, FR and HI chains, where "H" opens the
     * purchase order screen with paymentIsClose "H". In the generic branch of whereToGo, "W" or
     * "A" sets isCloseCallStaff.
     */
    private String statusCode;
    private String processStep;
    /**
     * Only "REJECT" and "APPROVE" are tested: in the FR and PA button rules, and on the PA step
     * P03 path of whereToGo.
     */
    private String approveStatus;
    /**
     * Forwarded unchanged into the TA premium model and as an extra to PurchaseOrderTAActivity.
     */
    private String planType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initInstance runs, because initFindViewById looks
        // up the overlay, toolbar, recycler and button in it.
        setContentView(R.layout.activity_tracking_status);

        // Clearing FLAG_TRANSLUCENT_STATUS and FLAG_LAYOUT_NO_LIMITS keeps the content below the
        // status bar, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint that bar itself,
        // which setStatusBarColor needs in order to apply color_bg_trans.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        // No request starts here. onResume, which always follows onCreate, calls loadData, so the
        // first fetch and every refresh after returning from another screen take the same path.
        initInstance();
    }

    /**
     * Reads the extras first, then binds views, then reads preferences and the toolbar.
     * initLanguage has to run before checkLocaleSelected because the latter reads the langSelected
     * value that initLanguage stores.
     */
    private void initInstance() {
        // An extra that was never put leaves its field null.
        if(getIntent() != null){
            quotationNo = getIntent().getStringExtra("quotationNo");
            appNo = getIntent().getStringExtra("appNo");
            isActive = getIntent().getStringExtra("isActive");
            productCode = getIntent().getStringExtra("productCode");
            statusCode = getIntent().getStringExtra("statusCode");
            approveStatus = getIntent().getStringExtra("approveStatus");
            planType = getIntent().getStringExtra("planType");
        }

        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();


    }

    /**
     * Fetches the tracking status for quotationNo. On a successful HTTP response it stores the
     * body as the single list entry, copies quotationNo, currentStep and processStep out of its
     * tracking object and builds the recycler. An unsuccessful response or a failure shows the
     * error dialog instead. Every path hides the overlay and lets touches through again.
     */
    private void loadData(){
        // The overlay and the touch block are set together before the call and are undone together
        // on each completion path of the callback below.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends Authorization, localeSend and the current quotationNo field; on a refresh that
        // field already holds the server's value from the previous response.
        Call<ResponseTrackingStatusModel> call = service.requestTrackingStatus(Authorization,localeSend,quotationNo);

        call.enqueue(new Callback<ResponseTrackingStatusModel>() {
            @Override
            public void onResponse(Call<ResponseTrackingStatusModel> call, Response<ResponseTrackingStatusModel> response) {
                if(response.isSuccessful()){
                    // Fresh lists are created on each response, so repeated onResume refreshes
                    // replace the earlier results instead of adding to them.
                    statusList = new ArrayList<>();
                    statusDetailList = new ArrayList<>();

                    // The single item is the whole response body; the button rules and the field
                    // copies below read it through get(0).
                    statusList.add(response.body());

                    // The full response is serialized to JSON with Gson and logged at error level
                    // under the tag "trackingStatusJson".
                    String trackingStatusJson = new Gson().toJson(statusList);
                    Log.e("trackingStatusJson",trackingStatusJson);

                    // From here on, requests and extras use the quotation number returned by the
                    // server, not the extra that opened the screen.
                    quotationNo = statusList.get(0).getTracking().getQuotationNo();
                    // This assignment is what unblocks whereToGo, and it is also the step that
                    // every route decision in this class compares against.
                    currentStep = statusList.get(0).getTracking().getCurrentStep();
                    processStep = statusList.get(0).getTracking().getProcessStep();

                    statusDetailList.addAll(response.body().getTracking().getTrackingDetail());

                    // The list always holds one entry after the add above, so the recycler and the
                    // button are set up on every successful response.
                    if(statusList.size() > 0){
                        initRecyclerStatus();
                    }
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    // getStringTransactionError is called with a mode in this class: 1 with the
                    // HTTP response message, 2 with a throwable's message, and 0 with a resultCode
                    // and resultDesc taken from the body.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseTrackingStatusModel> call, Throwable t) {
                // Retrofit calls onFailure when the request could not be carried out or its body
                // could not be converted, so the message shown here comes from the throwable, not
                // from the server.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Configures the list and decides whether the continue button is shown and enabled. It checks
     * isActive first, then a rule per productCode based on the first entry's current step and on
     * approveStatus. Finally it attaches a new adapter over statusList.
     */
    private void initRecyclerStatus() {

        recyclerStatus.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws item 0 at the bottom, and stack-from-end anchors the content to the
        // bottom edge, so a short list sits at the bottom of the recycler.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
        recyclerStatus.setLayoutManager(layoutManager);
        // This "C" check runs for every product. The FR, MO and HI branches repeat it after
        // choosing visibility, because visibility and enabled state are set separately.
        if(!StringUtils.isBlank(isActive)){
            if(isActive.equals("C")){
                btnContinue.setEnabled(false);
                btnContinue.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
                btnContinue.setTextColor(getResources().getColor(R.color.color_white));
            }
        }

        if(!StringUtils.isBlank(productCode)){
            // FR: step P03 shows the button, and step P02 shows it unless approveStatus is
            // "REJECT"; any other step hides it. For example, step P02 with a blank approveStatus
            // shows the button, and step P02 with "REJECT" hides it.
            if(productCode.equals("FR")){
                if(statusList.get(0).getTracking().getCurrentStep().equals("P03")){
                    btnContinue.setVisibility(View.VISIBLE);
                }else if(statusList.get(0).getTracking().getCurrentStep().equals("P02")){
                    if(!StringUtils.isBlank(approveStatus)){
                        if(approveStatus.equals("REJECT")){
                            btnContinue.setVisibility(View.GONE);
                        }else {
                            btnContinue.setVisibility(View.VISIBLE);
                        }
                    }else {
                        btnContinue.setVisibility(View.VISIBLE);
                    }
                }else {
                    btnContinue.setVisibility(View.GONE);
                }

                // With isActive "C" the button can still be visible but disabled; for example, an
                // FR record at step P03 with "C" shows a greyed button that ignores taps.
                if(isActive.equals("C")){
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
                    btnContinue.setTextColor(getResources().getColor(R.color.color_white));
                }
            }else if(productCode.equals("PA")){
                if(statusList.get(0).getTracking().getCurrentStep().equals("P03")){
                    if(!StringUtils.isBlank(approveStatus)){
                        if(approveStatus.equals("APPROVE")){
                            btnContinue.setVisibility(View.VISIBLE);
                        }else {
                            btnContinue.setVisibility(View.GONE);
                        }
                    }else {
                        btnContinue.setVisibility(View.VISIBLE);
                    }
                }else if(statusList.get(0).getTracking().getCurrentStep().equals("P02")){
                    if(!StringUtils.isBlank(approveStatus)){
                        if(approveStatus.equals("REJECT")){
                            btnContinue.setVisibility(View.GONE);
                        }else {
                            btnContinue.setVisibility(View.VISIBLE);
                        }
                    }else {
                        btnContinue.setVisibility(View.VISIBLE);
                    }
                }else {
                    btnContinue.setVisibility(View.GONE);
                }
            }else if(productCode.equals("TA")){
                // TA hides the button for any step other than P02 and P03; for those two steps,
                // visibility is left as the layout and the earlier lines set it.
                if(!statusList.get(0).getTracking().getCurrentStep().equals("P02") && !statusList.get(0).getTracking().getCurrentStep().equals("P03")){
                    btnContinue.setVisibility(View.GONE);
                }
            }else if(productCode.equals("MO")){
                // MO and HI share one rule: step P05 hides the button; any other step keeps it
                // visible, but disabled when isActive is "C".
                if(statusList.get(0).getTracking().getCurrentStep().equals("P05")){
                    btnContinue.setVisibility(View.GONE);
                }else if(isActive.equals("C")){
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
                    btnContinue.setTextColor(getResources().getColor(R.color.color_white));
                }
            }else if(productCode.equals("HI")){
                if(statusList.get(0).getTracking().getCurrentStep().equals("P05")){
                    btnContinue.setVisibility(View.GONE);
                }else if(isActive.equals("C")){
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
                    btnContinue.setTextColor(getResources().getColor(R.color.color_white));
                }
            }
        }else {
            // Taken when productCode is blank. It repeats the TA rule in a stricter form, where
            // only step P02 keeps the button, and the MO rule; anything else hides the button.
            if(productCode.equals("TA")){
                if(!statusList.get(0).getTracking().getCurrentStep().equals("P02")){
                    btnContinue.setVisibility(View.GONE);
                }
            }else if(productCode.equals("MO")){
                if(statusList.get(0).getTracking().getCurrentStep().equals("P05")){
                    btnContinue.setVisibility(View.GONE);
                }else if(isActive.equals("C")){
                    btnContinue.setEnabled(false);
                    btnContinue.setBackground(getResources().getDrawable(R.drawable.shape_blue_disable));
                    btnContinue.setTextColor(getResources().getColor(R.color.color_white));
                }
            }else {
                btnContinue.setVisibility(View.GONE);
            }


        }


        // A new adapter over the one-element list replaces the previous one on each refresh; it is
        // given the application context, not the activity.
        adapterStatus = new TrackingStatusAdapter(statusList,getApplicationContext());
        recyclerStatus.setAdapter(adapterStatus);

    }

    /**
     * Binds the views used by the request methods and registers this activity as the continue
     * button's listener, so taps reach onClick and then whereToGo.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerStatus = findViewById(R.id.recycler_status);

        btnContinue = findViewById(R.id.btn_continue);
        // The listener is set only once here; whether a tap does anything depends on the enabled
        // state chosen in initRecyclerStatus and on currentStep being set.
        btnContinue.setOnClickListener(this);
    }

    /**
     * Installs the toolbar as the support action bar with the up arrow and an empty title. The
     * navigation icon is replaced with ic_up_button, and tapping it calls onBackPressed, so
     * toolbar back and system back behave the same.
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
                onBackPressed();
            }
        });
    }

    /**
     * Only toggles the overlay; unlike the request methods, showProgress and hideProgress leave
     * the window's touch flag alone.
     */
    public void showProgress(){
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * Reads the access token and the chosen language from the default SharedPreferences, using
     * keys taken from string resources, and builds the Authorization header value from the token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");

        Authorization = "Bearer "+ accessToken;
    }

    /**
     * Maps the stored language to the locale code the API calls send: "th" gives "TH" and "en"
     * gives "EN"; any other value leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else  if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * Passes the message to TransactionFailDialog as the "resultDesc" argument and shows it with
     * the tag "TransactionFailDialog". It is used for server and network errors and also for the
     * plain staff message on the inspection path.
     */
    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msg);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View view) {
        // Only the continue button is handled; no other view registers this listener.
        if(view == btnContinue){
            whereToGo();
        }
    }

    /**
     * Routes a continue tap by productCode and then by currentStep. TA, PA, FR and HI reload their
     * draft through the methods below, or jump straight to a purchase order screen. Any other code
     * uses the generic quotation, purchase order or car inspection screens. A step that a branch
     * does not list makes the tap do nothing.
     */
    private void whereToGo() {
        if(currentStep == null){
            return;
        }
        if(productCode.equals("TA")){
            // TA: step P02 always reloads the draft. Step P03 opens PurchaseOrderTAActivity with
            // quotationNo and planType when appNo is present; without appNo it reloads the draft,
            // which ends on the TA quotation screen.
            if(currentStep.equals("P02")){
                getDataTrackingTa(quotationNo,planType);
            }else if(currentStep.equals("P03")){
                if(!StringUtils.isBlank(appNo)){
                    Intent intent = new Intent(this, PurchaseOrderTAActivity.class);
                    intent.putExtra("quotationNo",quotationNo);
                    intent.putExtra("planType",planType);
                    startActivity(intent);
                }else {
                    getDataTrackingTa(quotationNo,planType);
                }
            }
        }else if(productCode.equals("PA")){
            if(currentStep.equals("P02")){
                // PA: step P02 reloads the draft. Step P03 also reloads it, except when appNo and
                // approveStatus are both non-blank and approveStatus is not "APPROVE". For
                // example, appNo present with "REJECT" does nothing.
                getDataTrackingPa(quotationNo,statusCode,currentStep);
            }else if(currentStep.equals("P03")){
                if(!StringUtils.isBlank(appNo)){
                    if(!StringUtils.isBlank(approveStatus)){
                        if(approveStatus.equals("APPROVE")){
                            getDataTrackingPa(quotationNo,statusCode,currentStep);
                        }
                    }else {
                        getDataTrackingPa(quotationNo,statusCode,currentStep);
                    }
                }else {
                    getDataTrackingPa(quotationNo,statusCode,currentStep);
                }

            }
        }else if(productCode.equals("FR")){
            if(currentStep.equals("P02")){
                // FR: step P02 reloads the draft through the premium chain. Step P03 opens the FR
                // purchase order screen directly with only quotationNo, and no draft is loaded.
                getDataTrackingFr(quotationNo,statusCode,currentStep);
            }else if(currentStep.equals("P03")){
                Intent intent = new Intent(this, PurchaseOrderFRActivity.class);
                intent.putExtra("quotationNo",quotationNo);
                startActivity(intent);

            }
        }else if(productCode.equals("HI")){
            // HI handles steps P02 and P03 in one draft chain; the step is passed along and
            // decides the final screen there.
            if(currentStep.equals("P02") || currentStep.equals("P03")){
                getDataTrackingHi(quotationNo,statusCode,currentStep);
            }
        }else {
            // String.matches needs the whole string to match the pattern; these patterns are plain
            // letters and digits, so each test behaves like equals.
            if(currentStep.matches("P02")){
                boolean isCloseCallStaff = false;
                // isCloseCallStaff is true only for statusCode "W" or "A". A blank statusCode or
                // any other code leaves it false.
                if(!StringUtils.isBlank(statusCode)){
                    if(statusCode.equals("W") || statusCode.equals("A")){
                        isCloseCallStaff = true;
                    }else {
                        isCloseCallStaff = false;
                    }
                }


                // Opens the generic quotation screen with quotationNo, currentStep, the flag, and
                // "from" set to the follow_status string resource.
                Intent intent = new Intent(this, QuotationActivity.class);
                intent.putExtra("quotationNo",quotationNo);
                intent.putExtra("currentStep",currentStep);
                intent.putExtra("isCloseCallStaff",isCloseCallStaff);
                intent.putExtra("from",getResources().getString(R.string.follow_status));
                startActivity(intent);
            }else if(currentStep.matches("P03")){
                if(!StringUtils.isBlank(appNo)) {
                    Intent intent = new Intent(this, PurchaseOrderActivity.class);
                    intent.putExtra("quotationNo", quotationNo);
                    startActivity(intent);
                }else {
                    // Without appNo, a confirmation screen opens with request code 2000, and its
                    // answer is handled in onActivityResult.
                    Intent intent = new Intent(this, BackToQuotationDialogActivity.class);
                    startActivityForResult(intent,2000);
                }

            }else if(currentStep.matches("P04")){
                // Step P04 looks up the car inspection by the appNo from the Intent; the result
                // decides which inspection screen opens.
                loadDataCarInspec(appNo);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2000 is used by every BackToQuotationDialogActivity launch in this class,
        // on the MO path and on the HI paths. Only the dialog's OK (result 1000) opens the
        // quotation screen for MO or HI. For other product codes nothing is
        // started.
        if(requestCode == 2000 && resultCode == 1000){
            if(productCode.equals("MO")){
                Intent intent = new Intent(this, QuotationActivity.class);
                intent.putExtra("quotationNo",quotationNo);
                intent.putExtra("currentStep",currentStep);
                intent.putExtra("from",getResources().getString(R.string.follow_status));
                startActivity(intent);
            }else if(productCode.equals("HI")){
                // The HI quotation screen receives only quotationNo; the HI draft data was already
                // saved in SingletonHI by the chain that opened the confirmation screen.
                Intent intent = new Intent(this, QuotationHIActivity.class);
                intent.putExtra("quotationNo",quotationNo);
                startActivity(intent);
            }

        }
    }

    /////////////////////////// FR ///////////////////////
    private void getDataTrackingFr(String quotationNo, String statusCode, String currentStep) {
        // Loads the FR draft and rebuilds the FR state in SingletonFR: a premium request, the
        // policy, addresses, customer, benefit and the selected coverage. It then continues to
        // loadSinglePackageFR, either directly for renStatus "R" or through the attachment load
        // first. The overlay stays up on success, because a later step in the chain hides it.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The draft comes back in the same model shape used to save a quotation, so its policy,
        // address, customer and benefit parts can be stored in SingletonFR unchanged.
        Call<RequestQuotationSaveFRModel> call = service.requestQuotationFRDraft(Authorization, Constants.getContentType(), localeSend, quotationNo);
        Log.e("request",call.request().toString());
        call.enqueue(new Callback<RequestQuotationSaveFRModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveFRModel> call, Response<RequestQuotationSaveFRModel> response) {
                if(response.isSuccessful()){
                    Gson gson = new Gson();
                    String trackingFr = gson.toJson(response.body());
                    Log.e("trackingFr",trackingFr);

                    // buildingType defaults to "1" and becomes "2" only when buildingFloor is
                    // present and not zero. For example, a buildingFloor of 3 gives "2", while
                    // null or 0 gives "1".
                    String buildingType = "1";
                    if(response.body().getPolicy().getBuildingFloor() != null){
                        if(response.body().getPolicy().getBuildingFloor() != 0){
                            buildingType = "2";
                        }
                    }

                    // A zero area is passed as null instead of 0. For example, wideArea 0.0
                    // becomes null, while 12.5 is kept.
                    Double totalArea = null;
                    Double wideArea = null;
                    Double longArea = null;
                    // suminsure defaults to 0.0 and takes the policy value only when that value is
                    // non-null, so the coverage below never receives a null sum insured.
                    Double suminsure = 0.0;

                    if(response.body().getPolicy().getTotalArea() != null){
                        if(response.body().getPolicy().getTotalArea() != 0){
                            totalArea = response.body().getPolicy().getTotalArea();
                        }
                    }

                    if(response.body().getPolicy().getWideArea() != null){
                        if(response.body().getPolicy().getWideArea() != 0){
                            wideArea = response.body().getPolicy().getWideArea();
                        }
                    }

                    if(response.body().getPolicy().getLongArea() != null){
                        if(response.body().getPolicy().getLongArea() != 0){
                            longArea = response.body().getPolicy().getLongArea();
                        }
                    }

                    // The premium request is built from the policy, the derived areas and
                    // buildingType, with channel "MOBILE". loadSinglePackageFR later sends this
                    // saved object, so it has to be stored before the chain continues.
                    RequestCalPremiumFRModel calCurrentModel = new RequestCalPremiumFRModel(
                            response.body().getPolicy().getHousingType(),
                            response.body().getPolicy().getHousingTypeDesc(),
                            response.body().getPolicy().getClassBuild(),
                            response.body().getPolicy().getClassBuildDesc(),
                            response.body().getPolicy().getPeriod(),
                            response.body().getPolicy().getEffectiveDate(),
                            response.body().getPolicy().getOwnerType(),
                            wideArea,
                            longArea,
                            totalArea,
                            response.body().getPolicy().getStoreyNo(),
                            response.body().getPolicy().getBuildingFloor(),
                            buildingType,
                            "MOBILE",
                            response.body().getPolicy().getSuminsure(),
                            response.body().getPolicy().getBuildingInsure(),
                            response.body().getPolicy().getFurnitureInsure(),
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPlanPremiumSeq()
                    );
                    // These five saves are what loadSinglePackageFR and loadOldPolicyRenewDataFR
                    // read back later in the chain.
                    SingletonFR.getInstance().saveRequestCalPremiumFRModel(calCurrentModel);
                    SingletonFR.getInstance().saveRequestQuotationPolicyModel(response.body().getPolicy());
                    SingletonFR.getInstance().saveRequestQuotationAddrList(response.body().getAddress());
                    SingletonFR.getInstance().saveRequestQuotationCustomerModel(response.body().getCustomer());
                    SingletonFR.getInstance().saveRequestQuotationBenefitModel(response.body().getBenefit());

                    // The customer saved just above is read back from SingletonFR and given
                    // cusType "1".
                    SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusType("1");
                    if (response.body().getPolicy().getSuminsure() != null) {
                        suminsure = response.body().getPolicy().getSuminsure();
                    }

                    // renStatus defaults to "N" when the policy value is blank. The value "R"
                    // decides the route at the end of this callback, and it also goes into the
                    // coverage that loadSinglePackageFR checks.
                    String renStatus = "N";

                    if (!StringUtils.isBlank(response.body().getPolicy().getRenStatus())) {
                        renStatus = response.body().getPolicy().getRenStatus();
                    }

                    // oldPolicy and agentCode stay null unless the policy has non-blank values, so
                    // blank strings never reach the coverage.
                    String oldPolicy = null;
                    if (!StringUtils.isBlank(response.body().getPolicy().getOldPolicy())) {
                        oldPolicy = response.body().getPolicy().getOldPolicy();
                    }

                    String agentCode = null;
                    if (!StringUtils.isBlank(response.body().getPolicy().getAgentCode())) {
                        agentCode = response.body().getPolicy().getAgentCode();
                    }


                    // The coverage saved as the selected package. Period, buildingInsure and
                    // furnitureInsure go through String.valueOf, so they reach it as text.
                    RequestCompareFRModel.FrCoverage frCoverage = new RequestCompareFRModel.FrCoverage(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getProductCode(),
                            response.body().getPackageCode(),
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPlanPremiumSeq(),
                            null,
                            null,
                            null,
                            suminsure,
                            response.body().getPolicy().getEstimateCost(),
                            response.body().getPolicy().getHousingType(),
                            response.body().getPolicy().getClassBuild(),
                            String.valueOf(response.body().getPolicy().getPeriod()),
                            response.body().getPolicy().getBuildingFloor(),
                            renStatus,
                            oldPolicy,
                            agentCode,
                            null,
                            String.valueOf(response.body().getPolicy().getBuildingInsure()),
                            String.valueOf(response.body().getPolicy().getFurnitureInsure()),
                            response.body().getPolicy().getHousingTypeDesc(),
                            response.body().getPolicy().getClassBuildDesc(),
                            response.body().getPolicy().getOwnerType(),
                            response.body().getPolicy().getOwnerTypeValue()
                    );

                    SingletonFR.getInstance().savePackageSelect(frCoverage);

                    // Renewal status "R" skips the attachment load and goes straight to the
                    // premium step. Any other status loads attachments first, and that method then
                    // also calls loadSinglePackageFR.
                    if (renStatus.equals("R")) {
                        loadSinglePackageFR(statusCode,currentStep);
                    } else {
                        loadTrackingDocAttachFr(quotationNo,statusCode,currentStep);
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveFRModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the quotation's attachments, converts them into the shared DocAttach list, and then
     * always continues to loadSinglePackageFR with the same statusCode and step.
     */
    private void loadTrackingDocAttachFr(String quotationNo, String statusCode, String currentStep) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDocAttachModel> call = service.requestDocAttach(Authorization,quotationNo);

        call.enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if(response.isSuccessful()){
                    String json = new Gson().toJson(response.body());
                    Log.e("jsonnnnndocc",json);

                    // Each attachment becomes a DocAttach with its seq as text and a fixed last
                    // value of "0", and the list is saved in Singleton. An empty list saves
                    // nothing.
                    if(response.body().getDocAttachs().size() > 0){
                        List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {
                            RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach(
                                    response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(),
                                    "0");

                            docAttachList.add(docAttach);
                        }

                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
                    }

                    // Reached for both an empty and a non-empty attachment list, so the premium
                    // step always follows a successful attachment response.
                    loadSinglePackageFR(statusCode,currentStep);

                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Recalculates the FR premium from the premium request that getDataTrackingFr saved, then
     * routes. statusCode "H" goes to the purchase order screen; a selected package with renStatus
     * "R" goes to the renewal detail load; anything else goes to the FR quotation screen.
     */
    private void loadSinglePackageFR(String statusCode,String currentStep) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // This call carries no Authorization, only content type, locale and the saved premium
        // request.
        Call<ResponseCalPremiumFRModel> call = service.requestCalpremiumFr(Constants.getContentType(), localeSend, SingletonFR.getInstance().getRequestCalPremiumFRModel());
        Gson requestGson = new Gson();

        Log.e("callFr",call.request().toString());
        Log.e("callFr",requestGson.toJson(SingletonFR.getInstance().getRequestCalPremiumFRModel()));

        call.enqueue(new Callback<ResponseCalPremiumFRModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumFRModel> call, Response<ResponseCalPremiumFRModel> response) {
                if(response.isSuccessful()){
                    // After a successful HTTP status, the body's own resultCode must also be
                    // "200". Otherwise the body's code and description are shown through mode 0.
                    if(response.body().getResultCode().equals("200")){

                        // Only the first returned package is used; its name, ages, estimated cost,
                        // planPremiumSeq and premium overwrite the selected package in
                        // SingletonFR.
                        SingletonFR.getInstance().getPackageSelect().setName(response.body().getPackages().get(0).getName());
                        SingletonFR.getInstance().getPackageSelect().setMaxAge(response.body().getPackages().get(0).getMaxAge());
                        SingletonFR.getInstance().getPackageSelect().setMinAge(response.body().getPackages().get(0).getMinAge());
                        SingletonFR.getInstance().getPackageSelect().setEstimateCost(response.body().getPackages().get(0).getEstimateCost());
                        SingletonFR.getInstance().getPackageSelect().setPlanPremiumSeq(response.body().getPackages().get(0).getPlanPremiumSeq());
                        SingletonFR.getInstance().getPackageSelect().setPremium(response.body().getPackages().get(0).getPremium());

                        // planPremiumSeq is also written back into the premium request, so the
                        // request and the selected package carry the same sequence.
                        SingletonFR.getInstance().getRequestCalPremiumFRModel().setPlanPremiumSeq(response.body().getPackages().get(0).getPlanPremiumSeq());

                        // statusCode is the parameter handed down from whereToGo. "H" opens the FR
                        // purchase order screen with paymentIsClose "H" whatever the renewal
                        // status is.
                        if(statusCode.equals("H")){
                            Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderFRActivity.class);
                            intent.putExtra("quotationNo",quotationNo);
                            intent.putExtra("paymentIsClose","H");
                            startActivity(intent);
                        }else {
                            if(SingletonFR.getInstance().getPackageSelect().getRenStatus().equals("R")){
                                loadOldPolicyRenewDataFR(currentStep,statusCode);
                            }else {
                                Intent intent = new Intent(TrackingStatusActivity.this, QuotationFRActivity.class);
                                intent.putExtra("quotationNo",quotationNo);
                                startActivity(intent);
                            }
                        }

                        // Hides the overlay after an activity has started or the renewal request
                        // has been enqueued.
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumFRModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    /**
     * Builds a renewal lookup from the saved FR data, stores it in SingletonRenew with channel
     * "MOBILE", and requests the renewal detail. With resultCode "200", the detail is stored and
     * setDafaultDataRenewFR prepares the session and opens the quotation screen.
     */
    private void loadOldPolicyRenewDataFR(String currentStep,String statusCode) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        // The lookup needs only three values: oldPolicy from the saved policy, productCode from
        // the selected package, and the customer's id card as citizenId. The other constructor
        // arguments are null.
        String oldPolicy = SingletonFR.getInstance().getRequestQuotationPolicyModel().getOldPolicy();
        String productCode = SingletonFR.getInstance().getPackageSelect().getProductCode();
        String citizenId = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard();

        ResponseRenewListModel.RenewList renewListModel = new ResponseRenewListModel.RenewList(
                oldPolicy,
                null,
                productCode,
                null,
                null,
                null,
                null,
                null,
                citizenId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // The lookup is stored first and then read back for the request, so the channel set on the
        // stored object is part of what gets sent.
        SingletonRenew.getInstance().setRenewPurchaseOrderFrModel(renewListModel);
        SingletonRenew.getInstance().getRenewPurchaseOrderFrModel().setChannel("MOBILE");

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewDetailFRModel> call = service.requestRenewDetailFR(
                Authorization,
                Constants.getContentType(),
                localeSend,
                SingletonRenew.getInstance().getRenewPurchaseOrderFrModel()
        );

        call.enqueue(new Callback<ResponseRenewDetailFRModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailFRModel> call, Response<ResponseRenewDetailFRModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getResultCode().equals("200")){
                        SingletonRenew.getInstance().setResponseRenewDetailFRModel(response.body().getResultData());
                        // Uses the quotationNo field, which loadData filled with the server's
                        // value.
                        setDafaultDataRenewFR(quotationNo);
                    }else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else {
                    // This error passes the numeric HTTP code as text, for example 500 becomes
                    // "500", where most other callbacks here pass response.message().
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailFRModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Resets SessionRenew, then fills it from the stored FR renewal detail, copying only non-blank
     * values: customer fields, the first address and the beneficiary. It then opens the FR
     * quotation screen with isChangePackage true and hides the overlay.
     */
    private void setDafaultDataRenewFR(String quotationNo) {

        SessionRenew.clearSession();

        //cus
        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer() != null) {
            // The prefix code is kept only when both the code and the prefix text are non-blank,
            // so a code without its text leaves the session prefix unset.
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode())) {
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefix())) {
                    SessionRenew.setCusPrefixCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode());
                }
            }

            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName())) {
                SessionRenew.setCusFirstNameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname())) {
                SessionRenew.setCusSurnameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSex())) {
                SessionRenew.setCusSexFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSex());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusBirthdate())) {
                SessionRenew.setCusBirthFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusBirthdate());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdation())) {
                SessionRenew.setCusOccupdationFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdation());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdationOther())) {
                SessionRenew.setCusOccupdationOtherFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusOccupdationOther());
            }
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusIdCard())) {
                SessionRenew.setCusIdCardFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusIdCard());
            }
            // The email is copied only when it is non-blank and matches Patterns.EMAIL_ADDRESS;
            // otherwise the session email stays unset.
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusEmail())) {
                if (Patterns.EMAIL_ADDRESS.matcher(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusEmail()).matches()) {
                    SessionRenew.setCusEmailFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusEmail());
                }
            }
        }

        //address
        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress() != null) {
            // Only the first address is used. Its codes are copied even when blank, and then the
            // hierarchy is enforced: a blank province clears district and subdistrict, and a blank
            // district clears subdistrict. For example, province set, district blank and
            // subdistrict set ends with the subdistrict cleared.
            if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().size() > 0) {
                SessionRenew.setAddrNumberFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrNumber());
                SessionRenew.setAddrProvinceCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrProvinceCode());
                SessionRenew.setAddrAmphurCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrAmphurCode());
                SessionRenew.setAddrTambolCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getAddress().get(0).getAddrTambolCode());

                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCodeFR())) {
                    SessionRenew.setAddrAmphurCodeFR(null);
                    SessionRenew.setAddrTambolCodeFR(null);
                } else {
                    if (StringUtils.isBlank(SessionRenew.getAddrAmphurCodeFR())) {
                        SessionRenew.setAddrTambolCodeFR(null);
                    }
                }
            }
        }

        //benefit
        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit() != null) {
            // Only benefit types "2", "3" and "4" are accepted; any other type, such as "1",
            // leaves all beneficiary fields in the session unset.
            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType())) {
                if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("2") ||
                        SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("3") ||
                        SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("4")) {
                    SessionRenew.setBenTypeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType());
                    // Type "4" fills the beneficiary with the customer's own name, surname and
                    // prefix code, with no relation. Types "2" and "3" take name, surname,
                    // relation and prefix code from the benefit record.
                    if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getBenType().equals("4")) {
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName())) {
                            SessionRenew.setBenNameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusName());
                        }
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname())) {
                            SessionRenew.setBenSurnameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusSurname());
                        }
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefix())) {
                            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode())) {
                                SessionRenew.setBenPrefixCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPrefixCode());
                            }
                        }
                    } else {
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getName())) {
                            SessionRenew.setBenNameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getName());
                        }
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getSurname())) {
                            SessionRenew.setBenSurnameFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getSurname());
                        }
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getRelation())) {
                            SessionRenew.setBenRelationFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getRelation());
                        }
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getPrefix())) {
                            if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getPrefixCode())) {
                                SessionRenew.setBenPrefixCodeFR(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getBenefit().getPrefixCode());
                            }
                        }
                    }
                }
            }
        }

        // Unlike the non-renewal route in loadSinglePackageFR, this launch sets isChangePackage to
        // true.
        Intent intent = new Intent(this, QuotationFRActivity.class);
        intent.putExtra("quotationNo", quotationNo);
        intent.putExtra("isChangePackage", true);
        startActivity(intent);

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

    }
    /////////////////////////// HI ///////////////////////
    private void getDataTrackingHi(String quotationNo, String statusCode, String currentStep) {
        // Loads the HI draft and rebuilds the HI state in SingletonHI: policy, benefit, premium
        // request, selected product, customer, two addresses and the app form lists. It then
        // routes on the renewal flag and the step, either opening the next screen or continuing to
        // calPremiumByPremCodeHI.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<RequestQuotationSaveHIModel> call = service.requestQuotationHIDraft
                (Authorization, Constants.getContentType(), localeSend, quotationNo);

        call.enqueue(new Callback<RequestQuotationSaveHIModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveHIModel> call, Response<RequestQuotationSaveHIModel> response) {
                if(response.isSuccessful()){
                    Integer age = null;

                    // The birth date is split on "-" into year, month and day, in that order.
                    // getAge then returns only the difference between the current year and the
                    // birth year, parsed back to an Integer here.
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        String[] birthDate = response.body().getCustomer().getCusBirthdate().split("-");
                        age = Integer.parseInt(getAge(Integer.parseInt(birthDate[0]), Integer.parseInt(birthDate[1]), Integer.parseInt(birthDate[2])));
                    }

                    //เก็บค่า policy
                    SingletonHI.getInstance().saveRequestQuotationPolicyModel(response.body().getPolicy());
                    // The benefit part of the draft is stored in SingletonHI unchanged, alongside
                    // the policy saved just above.
                    SingletonHI.getInstance().saveRequestQuotationBenefitModel(response.body().getBenefit());

                    //ข้อมูลสำหรับคำนวณเบี้ย
                    RequestCalPremiumHIModel calPremiumHIModel = new RequestCalPremiumHIModel(
                            response.body().getCustomer().getCusSex(),
                            response.body().getCustomer().getCusBirthdate(),
                            age,
                            response.body().getPolicy().getWeight(),
                            response.body().getPolicy().getHeight(),
                            response.body().getPolicy().getExerciseFlag(),
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getPlanGrp1(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getDisplayCode(),
                            null,
                            null,
                            response.body().getPolicy().getConditionCode(),
                            response.body().getPolicy().getConditionFlag());

                    // Saved before renStatus is known; the renewal status is set on the stored
                    // request further down.
                    SingletonHI.getInstance().saveRequestCalPremiumHIModel(calPremiumHIModel);

                    // renewFlag stays null unless the policy has a non-blank value, and renStatus
                    // defaults to "N". A non-blank renewFlag is what sends this callback straight
                    // to the purchase order routing.
                    String renewFlag = null;
                    String renStatus = "N";
                    if (!StringUtils.isBlank(response.body().getPolicy().getRenFlag())) {
                        renewFlag = response.body().getPolicy().getRenFlag();
                    }

                    if (!StringUtils.isBlank(response.body().getPolicy().getRenStatus())) {
                        renStatus = response.body().getPolicy().getRenStatus();
                    }

                    // Weight and height are held in primitive doubles, so a null from the policy
                    // becomes 0 instead of being unboxed.
                    double weight = 0;
                    if (response.body().getPolicy().getWeight() != null) {
                        weight = response.body().getPolicy().getWeight();
                    }

                    double height = 0;
                    if (response.body().getPolicy().getHeight() != null) {
                        height = response.body().getPolicy().getHeight();
                    }

                    SingletonHI.getInstance().getRequestCalPremiumHIModel().setRenStatus(renStatus);

                    //product ที่เลือก
                    ResponseProductHIModel.Campaign productSelect = new ResponseProductHIModel.Campaign(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getProductCode(),
                            response.body().getPackageCode(),
                            null,
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPlanGrp1(),
                            null,
                            null,
                            null,
                            response.body().getPolicy().getSuminsure(),
                            age,
                            response.body().getCustomer().getCusSex(),
                            weight,
                            height,
                            response.body().getPolicy().getBmi(),
                            response.body().getPolicy().getBmiFlag(),
                            response.body().getPolicy().getExerciseFlag(),
                            null,
                            null,
                            response.body().getPolicy().getDisplayCode(),
                            null,
                            null,
                            response.body().getPolicy().getConditionCode(),
                            null,
                            response.body().getPolicy().getConditionFlag(),
                            renewFlag,
                            renStatus,
                            response.body().getPolicy().getOldPolicy(),
                            response.body().getConsentFlag(),
                            null);

                    // The selected product carries the renewal flag, which the step P03 branch
                    // below and calPremiumByPremCodeHI read back through getRenFlag.
                    SingletonHI.getInstance().savePackageSelect(productSelect);


                    //ลูกค้า
                    String recipientEmail = null;
                    // Only one recipient channel is kept, and email wins. For example, with both
                    // email and phone present, recipientPhone stays null.
                    String recipientPhone = null;

                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientEmail())) {
                        recipientEmail = response.body().getCustomer().getRecipientEmail();
                    } else if (!StringUtils.isBlank(response.body().getCustomer().getRecipientPhone())) {
                        recipientPhone = response.body().getCustomer().getRecipientPhone();
                    }

                    RequestQuotationSaveHIModel.Customer customer = new RequestQuotationSaveHIModel.Customer(
                            response.body().getCustomer().getCusType(),
                            response.body().getCustomer().getCusPrefixCode(),
                            response.body().getCustomer().getCusPrefix(),
                            response.body().getCustomer().getCusName(),
                            response.body().getCustomer().getCusSurname(),
                            response.body().getCustomer().getCusIdCard(),
                            response.body().getCustomer().getCusIdCardFlag(),
                            response.body().getCustomer().getCusBirthdate(),
                            response.body().getCustomer().getCusOccupdation(),
                            response.body().getCustomer().getCusOccupdationOther(),
                            response.body().getCustomer().getCusSex(),
                            response.body().getCustomer().getCusEmail(),
                            response.body().getCustomer().getCusPhone(),
                            recipientEmail,
                            recipientPhone,
                            response.body().getCustomer().getRecipientAddress(),
                            response.body().getCustomer().getCusCurrentaddrFlag());

                    // The customer is rebuilt from the draft's fields with the recipient choice
                    // above and then stored.
                    SingletonHI.getInstance().saveRequestQuotationCustomerModel(customer);

                    //address
                    String addrTambolCode = null;
                    // Location parts of the first address are kept only in hierarchy order.
                    // Province code and name need a non-blank province code. District needs the
                    // province. Subdistrict and zip code need a district and both a non-blank
                    // subdistrict code and zip code; otherwise all three stay null.
                    String addrTambolNameTh = null;
                    String addrAmphurCode = null;
                    String addrAmphurNameTh = null;
                    String addrProvinceCode = null;
                    String addrProvinceNameTh = null;
                    String addrZipCode = null;

                    List<RequestQuotationSaveHIModel.Address> addressList = new ArrayList<>();

                    if (!StringUtils.isBlank(response.body().getAddress().get(0).getAddrProvinceCode())) {
                        addrProvinceCode = response.body().getAddress().get(0).getAddrProvinceCode();
                        addrProvinceNameTh = response.body().getAddress().get(0).getAddrProvince();
                        if (!StringUtils.isBlank(response.body().getAddress().get(0).getAddrAmphurCode())) {
                            addrAmphurCode = response.body().getAddress().get(0).getAddrAmphurCode();
                            addrAmphurNameTh = response.body().getAddress().get(0).getAddrAmphur();

                            if (!StringUtils.isBlank(response.body().getAddress().get(0).getAddrTambolCode()) && !StringUtils.isBlank(response.body().getAddress().get(0).getAddrZipcode())) {
                                addrTambolCode = response.body().getAddress().get(0).getAddrTambolCode();
                                addrTambolNameTh = response.body().getAddress().get(0).getAddrTambol();
                                addrZipCode = response.body().getAddress().get(0).getAddrZipcode();
                            }
                        }
                    }

                    // The first address keeps its own addrType and its street fields exactly as
                    // received; only the location parts go through the checks above.
                    RequestQuotationSaveHIModel.Address addressIdCard = new RequestQuotationSaveHIModel.Address(
                            response.body().getAddress().get(0).getAddrType(),
                            response.body().getAddress().get(0).getAddrName(),
                            response.body().getAddress().get(0).getAddrSurname(),
                            response.body().getAddress().get(0).getAddrNumber(),
                            response.body().getAddress().get(0).getAddrMoo(),
                            response.body().getAddress().get(0).getAddrMoobarn(),
                            response.body().getAddress().get(0).getAddrSoi(),
                            response.body().getAddress().get(0).getAddrRoad(),
                            addrTambolCode,
                            addrTambolNameTh,
                            addrAmphurCode,
                            addrAmphurNameTh,
                            addrProvinceCode,
                            addrProvinceNameTh,
                            addrZipCode);

                    addressList.add(addressIdCard);

                    // The second address starts with all fields null and is filled only from a
                    // second draft entry.
                    String addrName = null;
                    String addrSurname = null;
                    String addrNumber = null;
                    String addrMoo = null;
                    String addrMoobarn = null;
                    String addrSoi = null;
                    String addrRoad = null;
                    String addrCurrentProvinceCode = null;
                    String addrCurrentProvinceNameTh = null;
                    String addrCurrentAmphurCode = null;
                    String addrCurrentAmphurNameTh = null;
                    String addrCurrentTambolCode = null;
                    String addrCurrentTambolNameTh = null;
                    String addrCurrentZipCode = null;

                    // A second entry is read only when the draft has more than one address. The
                    // same hierarchy rule applies to its location, and its name-to-road fields are
                    // taken only when non-blank.
                    if(response.body().getAddress().size() > 1){
                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrProvinceCode())) {
                            addrCurrentProvinceCode = response.body().getAddress().get(1).getAddrProvinceCode();
                            addrCurrentProvinceNameTh = response.body().getAddress().get(1).getAddrProvince();
                            if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrAmphurCode())) {
                                addrCurrentAmphurCode = response.body().getAddress().get(1).getAddrAmphurCode();
                                addrCurrentAmphurNameTh = response.body().getAddress().get(1).getAddrAmphur();

                                if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrTambolCode()) && !StringUtils.isBlank(response.body().getAddress().get(1).getAddrZipcode())) {
                                    addrCurrentTambolCode = response.body().getAddress().get(1).getAddrTambolCode();
                                    addrCurrentTambolNameTh = response.body().getAddress().get(1).getAddrTambol();
                                    addrCurrentZipCode = response.body().getAddress().get(1).getAddrZipcode();
                                }
                            }
                        }

                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrName())) {
                            addrName = response.body().getAddress().get(1).getAddrName();
                        }

                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrSurname())) {
                            addrSurname = response.body().getAddress().get(1).getAddrSurname();
                        }

                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrNumber())) {
                            addrNumber = response.body().getAddress().get(1).getAddrNumber();
                        }

                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrMoo())) {
                            addrMoo = response.body().getAddress().get(1).getAddrMoo();
                        }

                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrMoobarn())) {
                            addrMoobarn = response.body().getAddress().get(1).getAddrMoobarn();
                        }

                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrSoi())) {
                            addrSoi = response.body().getAddress().get(1).getAddrSoi();
                        }

                        if (!StringUtils.isBlank(response.body().getAddress().get(1).getAddrRoad())) {
                            addrRoad = response.body().getAddress().get(1).getAddrRoad();
                        }
                    }

                    // The second address is always added with type "2", so the stored list always
                    // has two entries; the second is empty when the draft had only one address.
                    RequestQuotationSaveHIModel.Address addressCurrent = new RequestQuotationSaveHIModel.Address(
                            "2",
                            addrName,
                            addrSurname,
                            addrNumber,
                            addrMoo,
                            addrMoobarn,
                            addrSoi,
                            addrRoad,
                            addrCurrentTambolCode,
                            addrCurrentTambolNameTh,
                            addrCurrentAmphurCode,
                            addrCurrentAmphurNameTh,
                            addrCurrentProvinceCode,
                            addrCurrentProvinceNameTh,
                            addrCurrentZipCode);

                    addressList.add(addressCurrent);

                    SingletonHI.getInstance().saveRequestQuotationAddrList(addressList);

                    //question
                    List<RequestQuotationSaveHIModel.AppForm> appFormList = new ArrayList<>();
                    // Collects the app form entries of quest type "CXPACT00", which are moved out
                    // of appFormList into their own list.
                    List<RequestQuotationSaveHIModel.AppForm> questionList = new ArrayList<>();

                    if(response.body().getAppForm() != null){
                        appFormList.addAll(response.body().getAppForm());
                        if(appFormList.size() > 0){
                            // The loop runs backwards so removing index i shifts only entries that
                            // were already visited. For example, [A, CXPACT00, B] leaves
                            // appFormList as [A, B] and questionList as [CXPACT00].
                            for (int i = appFormList.size() - 1; i >= 0; i--) {
                                if(appFormList.get(i).getQuestType().equals("CXPACT00")){
                                    questionList.add(appFormList.get(i));
                                    appFormList.remove(i);
                                }
                            }
                        }
                    }

                    // The question list is saved only when it is non-empty; otherwise the question
                    // list already in SingletonHI is not touched here.
                    if(questionList.size() > 0){
                        SingletonHI.getInstance().saveQuestionList(questionList);
                    }

                    // The remaining entries go to the cancer list, the dengue list or the
                    // health-tracking list, depending on whether the package code equals the
                    // pattern_hi_cancer or pattern_hi_dengue string resource.
                    if(response.body().getPackageCode().equals(getResources().getString(R.string.pattern_hi_cancer))){
                        SingletonHI.getInstance().saveAppFormCancerList(appFormList);
                    }else if(response.body().getPackageCode().equals(getResources().getString(R.string.pattern_hi_dengue))){
                        SingletonHI.getInstance().saveAppFormDengueList(appFormList);
                    }else {
                        SingletonHI.getInstance().saveAppFormHealthTrackingList(appFormList);
                    }

                    // A non-blank renewFlag at step P03 opens the purchase order screen when appNo
                    // is present, and otherwise the confirmation screen. A blank renewFlag, or any
                    // other step, continues to calPremiumByPremCodeHI.
                    if (!StringUtils.isBlank(renewFlag)) {
                        if(currentStep.equals("P03")){
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                                if(currentStep.equals("P03")){
                                    if(!StringUtils.isBlank(appNo)){
                                        Intent intent = new Intent(getBaseContext(), PurchaseOrderHIActivity.class);
                                        intent.putExtra("quotationNo", quotationNo);
                                        startActivity(intent);

                                        layoutProgress.setVisibility(View.GONE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }else {
                                        // The confirmation screen returns through
                                        // onActivityResult, which opens QuotationHIActivity for
                                        // the HI product code when the result is 1000.
                                        Intent intent = new Intent(getBaseContext(), BackToQuotationDialogActivity.class);
                                        startActivityForResult(intent,2000);
                                    }
                                }else {
                                    loadOldPolicyRenewDataHI(quotationNo,currentStep,statusCode);
                                }

                            } else {
                                loadTrackingDocAttachHi(quotationNo,statusCode,currentStep);
                            }
                        }else {
                            calPremiumByPremCodeHI(quotationNo,statusCode,currentStep);
                        }
                    } else {
                        calPremiumByPremCodeHI(quotationNo,statusCode,currentStep);
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveHIModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Recalculates the HI product from the saved premium request, copies the first campaign's
     * details into the selected product, and routes. Renewals go to the purchase order screen or
     * the renewal detail load, and other cases go to the attachment load. It relies on the overlay
     * that getDataTrackingHi already showed.
     */
    private void calPremiumByPremCodeHI(String quotationNo, String statusCode, String currentStep) {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // This call carries no Authorization, only content type, locale and the saved HI premium
        // request.
        Call<ResponseProductHIModel> call = service.requestProductHIAll(Constants.getContentType(), localeSend, SingletonHI.getInstance().getRequestCalPremiumHIModel());

        call.enqueue(new Callback<ResponseProductHIModel>() {
            @Override
            public void onResponse(Call<ResponseProductHIModel> call, Response<ResponseProductHIModel> response) {

                if(response.isSuccessful()){

                    if(response.body().getResultCode().equals("200")){
                        // Details come from the first campaign of the first package type of the
                        // first package. An empty package list only hides the overlay, and no
                        // screen opens.
                        if(response.body().getPackages().size() > 0){

                            SingletonHI.getInstance().getPackageSelect().setProductDesc(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getProductDesc());
                            SingletonHI.getInstance().getPackageSelect().setPackageName(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getPackageName());
                            SingletonHI.getInstance().getPackageSelect().setDisplayDesc(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getDisplayDesc());
                            SingletonHI.getInstance().getPackageSelect().setConditionDesc(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getConditionDesc());
                            SingletonHI.getInstance().getPackageSelect().setName(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getName());
                            SingletonHI.getInstance().getPackageSelect().setMinAge(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getMinAge());
                            SingletonHI.getInstance().getPackageSelect().setMaxAge(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getMaxAge());
                            SingletonHI.getInstance().getPackageSelect().setAppformFlag(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getAppformFlag());
                            SingletonHI.getInstance().getPackageSelect().setAppformCode(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getAppformCode());
                            SingletonHI.getInstance().getPackageSelect().setConsentFlag(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getConsentFlag());
                            SingletonHI.getInstance().getPackageSelect().setPremium(response.body().getPackages().get(0).getPackageType().get(0).getCampaign().get(0).getPremium());

                            // The renewal route is taken only when a selected product exists and
                            // its renewal flag is non-blank; otherwise the attachments are loaded
                            // next.
                            boolean isPremumByPremCode = true;
                            if (SingletonHI.getInstance().getPackageSelect() != null) {
                                if (StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                                    isPremumByPremCode = false;
                                }
                            } else {
                                isPremumByPremCode = false;
                            }

                            if(isPremumByPremCode){
                                // At step P03 the renewal route opens the purchase order screen or
                                // the confirmation screen. Any other step first loads the old
                                // policy's renewal detail.
                                if(currentStep.equals("P03")){
                                    if(!StringUtils.isBlank(appNo)){
                                        Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderHIActivity.class);
                                        intent.putExtra("quotationNo", quotationNo);
                                        startActivity(intent);

                                        layoutProgress.setVisibility(View.GONE);
                                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }else {
                                        Intent intent = new Intent(TrackingStatusActivity.this, BackToQuotationDialogActivity.class);
                                        startActivityForResult(intent, 2000);
                                    }
                                }else {
                                    loadOldPolicyRenewDataHI(quotationNo,currentStep,statusCode);
                                }
                            }else {
                                loadTrackingDocAttachHi(quotationNo,statusCode,currentStep);
                            }

                        }else {
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseProductHIModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
    /**
     * Builds a renewal lookup from the saved HI data and requests the HI renewal detail. With
     * resultCode "200", it stores the detail and hands off to setDafaultDataRenewHI with the same
     * quotation number, step and statusCode.
     */
    private void loadOldPolicyRenewDataHI(String quotationNo,String currentStep,String statusCode) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        String oldPolicy = SingletonHI.getInstance().getRequestQuotationPolicyModel().getOldPolicy();
        String productCode = SingletonHI.getInstance().getPackageSelect().getProductCode();
        // productDesc and packageName come from the selected product and were filled by
        // calPremiumByPremCodeHI, the method that calls this one.
        String productDesc = SingletonHI.getInstance().getPackageSelect().getProductDesc();
        String packageName = SingletonHI.getInstance().getPackageSelect().getPackageName();
        String citizenId = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard();

        ResponseRenewListModel.RenewList renewListModel = new ResponseRenewListModel.RenewList(
                oldPolicy,
                null,
                productCode,
                productDesc,
                packageName,
                null,
                null,
                null,
                citizenId,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );

        // The HI lookup is kept in SingletonRenew through setRenewPurchaseOrderMoModel, and the
        // request below reads it back from there, with channel "MOBILE" set on it.
        SingletonRenew.getInstance().setRenewPurchaseOrderMoModel(renewListModel);
        SingletonRenew.getInstance().getRenewPurchaseOrderMoModel().setChannel("MOBILE");

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRenewDetailHIModel> call = service.requestRenewDetailNonMotorHI(
                Authorization,
                Constants.getContentType(),
                localeSend,
                SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()
        );

        Gson requsetGson = new Gson();
        Log.e("request",call.request().toString());
        Log.e("request",requsetGson.toJson(SingletonRenew.getInstance().getRenewPurchaseOrderMoModel()));

        call.enqueue(new Callback<ResponseRenewDetailHIModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailHIModel> call, Response<ResponseRenewDetailHIModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getResultCode().equals("200")){
                        SingletonRenew.getInstance().setResponseRenewDetailHIModel(response.body().getResultData());
                        setDafaultDataRenewHI(quotationNo,currentStep,statusCode);
                    }else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRenewDetailHIModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Resets SessionRenew and fills it with the non-blank customer fields of the stored HI renewal
     * detail, without address or beneficiary. It then opens a screen according to the step, appNo
     * and statusCode, and hides the overlay.
     */
    private void setDafaultDataRenewHI(String quotationNo,String currentStep,String statusCode) {
        SessionRenew.clearSession();
        if (SingletonRenew.getInstance().getResponseRenewDetailHIModel() != null) {
            if (SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer() != null) {
                // Here the prefix code is copied without checking the prefix text, whereas the FR
                // and PA versions require both.
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusPrefixCode())) {
                    SessionRenew.setCusPrefixCodeHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusPrefixCode());
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusName())) {
                    SessionRenew.setCusFirstNameHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusName());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSurname())) {
                    SessionRenew.setCusSurnameHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSurname());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSex())) {
                    SessionRenew.setCusSexHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusSex());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate())) {
                    SessionRenew.setCusBirthHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusBirthdate());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdation())) {
                    SessionRenew.setCusOccupdationHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdation());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdationOther())) {
                    SessionRenew.setCusOccupdationOtherHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusOccupdationOther());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusIdCard())) {
                    SessionRenew.setCusIdCardHI(SingletonRenew.getInstance().getResponseRenewDetailHIModel().getCustomer().getCusIdCard());
                }
            }
        }

        // Step P02 with appNo and statusCode "H" opens the purchase order screen with
        // paymentIsClose "H"; any other P02 case opens the HI quotation screen with
        // isChangePackage. Step P03 opens the purchase order screen with appNo, and the
        // confirmation screen without it. Other steps open nothing.
        if(currentStep.equals("P02")){
            if(!StringUtils.isBlank(appNo)){
                if(statusCode.equals("H")){
                    Intent intent = new Intent(this, PurchaseOrderHIActivity.class);
                    intent.putExtra("quotationNo",quotationNo);
                    intent.putExtra("paymentIsClose","H");
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(this, QuotationHIActivity.class);
                    intent.putExtra("quotationNo",quotationNo);
                    intent.putExtra("isChangePackage", true);
                    startActivity(intent);
                }
            }else {
                Intent intent = new Intent(this, QuotationHIActivity.class);
                intent.putExtra("quotationNo",quotationNo);
                intent.putExtra("isChangePackage", true);
                startActivity(intent);
            }
        }else if(currentStep.equals("P03")){
            if(!StringUtils.isBlank(appNo)){
                Intent intent = new Intent(this, PurchaseOrderHIActivity.class);
                intent.putExtra("quotationNo",quotationNo);
                startActivity(intent);

            }else {
                Intent intent = new Intent(this, BackToQuotationDialogActivity.class);
                startActivityForResult(intent,2000);
            }
        }


        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Loads the attachments into the shared DocAttach list, then routes by step, appNo and
     * statusCode like setDafaultDataRenewHI. The difference is that the quotation screen opens
     * without isChangePackage.
     */
    private void loadTrackingDocAttachHi(String quotationNo, String statusCode, String currentStep) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDocAttachModel> call = service.requestDocAttach(Authorization,quotationNo);

        call.enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if(response.isSuccessful()){
                    String json = new Gson().toJson(response.body());
                    Log.e("jsonnnnndocc",json);

                    // Each attachment becomes a DocAttach with its seq as text and a fixed last
                    // value of "0", saved in Singleton only when at least one was returned.
                    if(response.body().getDocAttachs().size() > 0){
                        List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {
                            RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach(
                                    response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(),
                                    "0");

                            docAttachList.add(docAttach);
                        }

                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
                    }
                    if(currentStep.equals("P02")){
                        if(!StringUtils.isBlank(appNo)){
                            if(statusCode.equals("H")){
                                Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderHIActivity.class);
                                intent.putExtra("quotationNo",quotationNo);
                                intent.putExtra("paymentIsClose","H");
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(TrackingStatusActivity.this, QuotationHIActivity.class);
                                intent.putExtra("quotationNo",quotationNo);
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(TrackingStatusActivity.this, QuotationHIActivity.class);
                            intent.putExtra("quotationNo",quotationNo);
                            startActivity(intent);
                        }
                    }else if(currentStep.equals("P03")){
                        if(!StringUtils.isBlank(appNo)){
                            Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderHIActivity.class);
                            intent.putExtra("quotationNo",quotationNo);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(TrackingStatusActivity.this, BackToQuotationDialogActivity.class);
                            startActivityForResult(intent,2000);
                        }
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    ///////////////////// PA //////////////////////////
    private void getDataTrackingPa(String quotationNo, String statusCode, String currentStep) {
        // Loads the PA draft and rebuilds the PA state in SingletonPA: premium request, selected
        // coverage with its premium, app forms, customer, addresses, policy, benefit, and the
        // coverage list for the yourself pattern. Renewals go to the purchase order screen or the
        // renewal detail; other cases load attachments.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<RequestQuotationSavePAModel> call = service.requestQuotationPADraft
                (Authorization, Constants.getContentType(), localeSend, quotationNo);

        call.enqueue(new Callback<RequestQuotationSavePAModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSavePAModel> call, Response<RequestQuotationSavePAModel> response) {
                if (response.isSuccessful()) {

                    Integer age = null;
                    // Same age rule as the HI chain: the date is split into year, month and day,
                    // and only the year difference is used.
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        String[] birthDate = response.body().getCustomer().getCusBirthdate().split("-");
                        age = Integer.parseInt(getAge(Integer.parseInt(birthDate[0]), Integer.parseInt(birthDate[1]), Integer.parseInt(birthDate[2])));
                    }

                    String packageTest = null;

                    // packageTest is filled only when the package code is exactly "696"; any other
                    // code leaves it null. loadTrackingDocAttachPa later tests the package code of
                    // this saved premium request to pick its route.
                    if (!StringUtils.isBlank(response.body().getPackageCode())) {
                        if(response.body().getPackageCode().equals("696")){
                            packageTest = response.body().getPackageCode();
                        }
                    }

                    // Besides the birth date, age, sex and plan code, the request carries channel
                    // "MOBILE" and packageTest as its last argument.
                    RequestCalPremiumPAModel requestCurrentPA = new RequestCalPremiumPAModel(
                            response.body().getCustomer().getCusBirthdate(),
                            age,
                            response.body().getCustomer().getCusSex(),
                            "MOBILE",
                            response.body().getPolicy().getPlanPremiumCode(),
                            packageTest);

                    //save current
                    SingletonPA.getInstance().saveRequestCalPremiumPAModel(requestCurrentPA);

                    // The premium breakdown is copied amount by amount from the draft policy and
                    // attached to the selected coverage below.
                    ResponseCalPremiumPAModel.Premium premium = new ResponseCalPremiumPAModel.Premium(
                            response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getDisc1(),
                            response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(),
                            response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(),
                            response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getPreNet(),
                            response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(),
                            response.body().getPolicy().getPreGrs());

                    String renewFlag = null;
                    String renStatus = "N";

                    if (!StringUtils.isBlank(response.body().getPolicy().getRenFlag())) {
                        renewFlag = response.body().getPolicy().getRenFlag();
                    }

                    if (!StringUtils.isBlank(response.body().getPolicy().getRenStatus())) {
                        renStatus = response.body().getPolicy().getRenStatus();
                    }

                    String oldPolicy = null;
                    if (!StringUtils.isBlank(response.body().getPolicy().getOldPolicy())) {
                        oldPolicy = response.body().getPolicy().getOldPolicy();
                    }

                    // The selected coverage mixes draft values with the fixed values 15 and 70,
                    // plus the renewal values and the premium built above.
                    RequestComparePAModel.PaCoverage packageSelect = new RequestComparePAModel.PaCoverage(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getProductCode(),
                            response.body().getPackageCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getCampaignDesc(),
                            15,
                            70,
                            response.body().getPolicy().getSuminsure(),
                            response.body().getPolicy().getPattern(),
                            response.body().getConsentFlag(),
                            renewFlag,
                            renStatus,
                            oldPolicy,
                            premium);

                    SingletonPA.getInstance().savePackageSelect(packageSelect);

                    // App forms are saved unfiltered; loadAppoData later scans this list for code
                    // "A0002".
                    SingletonPA.getInstance().saveRequestQuotationAppFormList(response.body().getAppForm());

                    // cusType defaults to "1", and every other customer field stays null unless
                    // the draft has a non-blank value, so blanks never reach the stored customer.
                    String cusType = "1";
                    String cusPrefixCode = null;
                    String cusPrefix = null;
                    String cusName = null;
                    String cusSurname = null;
                    String cusIdCard = null;
                    String cusIdCardFlag = null;
                    String cusBirthDate = null;
                    String cusOccupdation = null;
                    String cusSex = null;
                    String cusEmail = null;
                    String cusPhone = null;
                    String recipientEmail = null;
                    String recipientPhone = null;
                    String recipientAddress = null;
                    String cusCurrentaddrFlag = null;

                    if (!StringUtils.isBlank(response.body().getCustomer().getCusType())) {
                        cusType = response.body().getCustomer().getCusType();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPrefixCode())) {
                        cusPrefixCode = response.body().getCustomer().getCusPrefixCode();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPrefix())) {
                        cusPrefix = response.body().getCustomer().getCusPrefix();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusName())) {
                        cusName = response.body().getCustomer().getCusName();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusSurname())) {
                        cusSurname = response.body().getCustomer().getCusSurname();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusIdCard())) {
                        cusIdCard = response.body().getCustomer().getCusIdCard();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusIdCardFlag())) {
                        cusIdCardFlag = response.body().getCustomer().getCusIdCardFlag();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusBirthdate())) {
                        cusBirthDate = response.body().getCustomer().getCusBirthdate();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusOccupdation())) {
                        cusOccupdation = response.body().getCustomer().getCusOccupdation();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusSex())) {
                        cusSex = response.body().getCustomer().getCusSex();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusEmail())) {
                        cusEmail = response.body().getCustomer().getCusEmail();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusPhone())) {
                        cusPhone = response.body().getCustomer().getCusPhone();
                    }
                    // Only one recipient channel is kept, and email wins over phone, as in the HI
                    // chain.
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientEmail())) {
                        recipientEmail = response.body().getCustomer().getRecipientEmail();
                    } else if (!StringUtils.isBlank(response.body().getCustomer().getRecipientPhone())) {
                        recipientPhone = response.body().getCustomer().getRecipientPhone();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getRecipientAddress())) {
                        recipientAddress = response.body().getCustomer().getRecipientAddress();
                    }
                    if (!StringUtils.isBlank(response.body().getCustomer().getCusCurrentaddrFlag())) {
                        cusCurrentaddrFlag = response.body().getCustomer().getCusCurrentaddrFlag();
                    }

                    RequestQuotationSavePAModel.Customer customer = new RequestQuotationSavePAModel.Customer(
                            cusType,
                            cusPrefixCode,
                            cusPrefix,
                            cusName,
                            cusSurname,
                            cusIdCard,
                            cusIdCardFlag,
                            cusBirthDate,
                            cusOccupdation,
                            cusSex,
                            cusEmail,
                            cusPhone,
                            recipientEmail,
                            recipientPhone,
                            recipientAddress,
                            cusCurrentaddrFlag);

                    SingletonPA.getInstance().saveRequestQuotationCustomerModel(customer);

                    //address
                    SingletonPA.getInstance().saveRequestQuotationAddrList(response.body().getAddress());

                    // The policy is rebuilt with the renewal values resolved above. The
                    // effective-from and effective-to strings are passed in two argument positions
                    // each.
                    RequestQuotationSavePAModel.Policy policy = new RequestQuotationSavePAModel.Policy(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getPattern(),
                            response.body().getPolicy().getSuminsure(),
                            response.body().getPolicy().getPlcEffFDateStr(),
                            response.body().getPolicy().getPlcEffTDateStr(),
                            response.body().getPolicy().getPlcPeriod(),
                            response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getPreNet(),
                            response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(),
                            response.body().getPolicy().getPreGrs(),
                            response.body().getPolicy().getDisc1(),
                            response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(),
                            response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(),
                            response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getDocLang(),
                            response.body().getPolicy().getCampaignDesc(),
                            response.body().getPolicy().getPlcEffFDateStr(),
                            response.body().getPolicy().getPlcEffTDateStr(),
                            renewFlag, renStatus,
                            oldPolicy,
                            null);

                    //save policy
                    SingletonPA.getInstance().saveRequestQuotationPolicyModel(policy);

                    //save beneft
                    SingletonPA.getInstance().saveRequestQuotationBenefitModel(response.body().getBenefit());

                    // The coverage list is cleared before it may be refilled, so a draft whose
                    // pattern is not the yourself pattern leaves it empty.
                    SingletonPA.getInstance().clearCompareCoverageYourselfList();

                    if (response.body().getPolicy() != null) {
                        if (!StringUtils.isBlank(response.body().getPolicy().getPattern())) {
                            // Per-cover lines are built only when the policy's pattern equals
                            // Constants.getPatternYourself().
                            if (response.body().getPolicy().getPattern().equals(Constants.getPatternYourself())) {

                                List<ResponseCalPremiumByYourSelfPAModel.Coverage> compareYourselfList = new ArrayList<>();
                                for (int i = 0; i < response.body().getCoverage().size(); i++) {

                                    double valueCoverDiscount = 0;
                                    double valuePreNetAge = 0;
                                    String discountFlag = null;

                                    // A negative preNet is stored as its absolute value and marks
                                    // the line "DISC". For example, -150.0 becomes 150.0 with
                                    // "DISC", while 200.0 stays 200.0 and leaves the flag null.
                                    if (response.body().getCoverage().get(i).getPreNet() != null) {
                                        if(response.body().getCoverage().get(i).getPreNet() < 0.0){
                                            valueCoverDiscount = response.body().getCoverage().get(i).getPreNet() * -1;
                                            discountFlag = "DISC";
                                        }else {
                                            valueCoverDiscount = response.body().getCoverage().get(i).getPreNet();
                                        }
                                    }

                                    // preNetAge follows the same rule and shares the same
                                    // discountFlag. For example, preNet 200.0 with preNetAge -30
                                    // gives 200.0 and 30, flagged "DISC".
                                    if (response.body().getCoverage().get(i).getPreNetAge() != null) {
                                        if(response.body().getCoverage().get(i).getPreNetAge() < 0){
                                            valuePreNetAge = response.body().getCoverage().get(i).getPreNetAge() * -1;
                                            discountFlag = "DISC";
                                        }else {
                                            valuePreNetAge = response.body().getCoverage().get(i).getPreNetAge();
                                        }

                                    }

                                    ResponseCalPremiumByYourSelfPAModel.Coverage coverPackage = new ResponseCalPremiumByYourSelfPAModel.Coverage(
                                            response.body().getPolicy().getCampaignCode(),
                                            null,
                                            response.body().getCoverage().get(i).getNmtCode(),
                                            response.body().getPolicy().getCampaignDesc(),
                                            null,
                                            response.body().getCoverage().get(i).getNoteCover(),
                                            discountFlag,
                                            valueCoverDiscount,
                                            null,
                                            response.body().getCoverage().get(i).getCoverCode(),
                                            response.body().getCoverage().get(i).getCoverOrder(),
                                            response.body().getCoverage().get(i).getInsure(),
                                            response.body().getCoverage().get(i).getDeduct(),
                                            response.body().getCoverage().get(i).getCap(),
                                            response.body().getCoverage().get(i).getRateMin(),
                                            response.body().getCoverage().get(i).getRateMax(),
                                            response.body().getCoverage().get(i).getRateUse(),
                                            response.body().getCoverage().get(i).getPreNetOcc(),
                                            valuePreNetAge,
                                            null,
                                            null,
                                            null,
                                            null
                                    );

                                    compareYourselfList.add(coverPackage);
                                }

                                SingletonPA.getInstance().saveCompareCoverageYourselfList(compareYourselfList);
                            }
                        }
                    }



                    // The renewal route is taken only when a selected coverage exists and its
                    // renewal flag is non-blank.
                    boolean isPremumByPremCode = true;
                    if (SingletonPA.getInstance().getPackageSelect() != null) {
                        if (StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getRenFlag())) {
                            isPremumByPremCode = false;
                        }
                    } else {
                        isPremumByPremCode = false;
                    }

                    if(isPremumByPremCode){
                        // Step P02 with statusCode "H" opens the purchase order screen with
                        // paymentIsClose "H"; any other P02 case loads the renewal detail. Step
                        // P03 with appNo opens the purchase order screen with "T"; without appNo
                        // it also loads the renewal detail.
                        if(currentStep.equals("P02")){
                            if(statusCode.equals("H")){
                                Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderPAActivity.class);
                                // From here on, the PA chain uses the quotation number returned in
                                // the draft rather than the quotationNo parameter.
                                intent.putExtra("quotationNo",response.body().getQuotationNo());
                                intent.putExtra("paymentIsClose","H");
                                startActivity(intent);
                            }else {
                                loadOldPolicyRenewDataPA(response.body().getQuotationNo(),currentStep,statusCode,appNo);
                            }

                        }else if(currentStep.equals("P03")){
                            if(!StringUtils.isBlank(appNo)){
                                Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderPAActivity.class);
                                intent.putExtra("quotationNo",response.body().getQuotationNo());
                                intent.putExtra("paymentIsClose","T");
                                startActivity(intent);
                            }else {
                                loadOldPolicyRenewDataPA(response.body().getQuotationNo(),currentStep,statusCode,appNo);
                            }
                        }
                    }else {
                        // A non-renewal draft loads attachments next; that method then chooses
                        // between routing at once and loading the appo list first.
                        loadTrackingDocAttachPa(response.body().getQuotationNo(),statusCode,currentStep);
                    }

                } else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSavePAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Requests the PA renewal detail for the old policy. With resultCode "200", it stores the
     * detail, copies the old sum insured onto the saved PA policy and calls setDafaultDataRenewPA.
     */
    private void loadOldPolicyRenewDataPA(String quotationNo,String currentStep,String statusCode,String appNo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        // Only oldPolicy and productCode go into the lookup, and it is sent directly instead of
        // being stored in SingletonRenew, unlike the FR and HI chains.
        String oldPolicy = SingletonPA.getInstance().getRequestQuotationPolicyModel().getOldPolicy();
        String productCode = SingletonPA.getInstance().getPackageSelect().getProductCode();

        ResponseRenewListModel.RenewList renewListModel = new ResponseRenewListModel.RenewList(
                oldPolicy,
                null,
                productCode,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );

        Call<ResponseRenewDetailPAModel> call = service.requestRenewDetailNonMotorPA(Authorization, Constants.getContentType(), localeSend, renewListModel);

        Gson requestGson = new Gson();
        Log.e("request",call.request().toString());
        Log.e("request",requestGson.toJson(renewListModel));

        call.enqueue(new Callback<ResponseRenewDetailPAModel>() {
            @Override
            public void onResponse(Call<ResponseRenewDetailPAModel> call, Response<ResponseRenewDetailPAModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        SingletonRenew.getInstance().setResponseRenewDetailPAModel(response.body().getResultData());
                        //suminsure
                        Double oldSuminsure = 0.0;
                        // The old sum insured defaults to 0.0 when the renewal policy has none, so
                        // the value set on the saved policy is never null.
                        if (response.body().getResultData().getPolicy().getSuminsure() != null) {
                            oldSuminsure = response.body().getResultData().getPolicy().getSuminsure();
                        }
                        SingletonPA.getInstance().getRequestQuotationPolicyModel().setOldSuminsure(oldSuminsure);

                        setDafaultDataRenewPA(quotationNo,currentStep,statusCode,appNo);
                    } else {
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
            public void onFailure(Call<ResponseRenewDetailPAModel> call, Throwable t) {
                // String.valueOf turns a null throwable message into the text "null" before it
                // reaches the error builder.
                openTransactionFailDialog(getStringTransactionError(String.valueOf(t.getMessage()), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Resets SessionRenew and fills it with the non-blank customer fields and the first address of
     * the stored PA renewal detail. It then always opens the PA quotation screen with
     * isChangePackage true, whatever the step, and hides the overlay.
     */
    private void setDafaultDataRenewPA(String quotationNo,String currentStep,String statusCode,String appNo) {
        SessionRenew.clearSession();
        if (SingletonRenew.getInstance().getResponseRenewDetailPAModel() != null) {

            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer() != null) {
                //pa customer
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusPrefixCode())) {
                    // The prefix code needs both the code and the prefix text to be non-blank. The
                    // email further down is copied without the pattern check that the FR version
                    // applies.
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusPrefix())) {
                        SessionRenew.setCusPrefixCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusPrefixCode());
                    }
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusName())) {
                    SessionRenew.setCusFirstNamePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusName());
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSurname())) {
                    SessionRenew.setCusSurnamePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSurname());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSex())) {
                    SessionRenew.setCusSexPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusSex());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusBirthdate())) {
                    SessionRenew.setCusBirthPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusBirthdate());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusIdCard())) {
                    SessionRenew.setCusIdCardPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusIdCard());
                }
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusEmail())) {
                    SessionRenew.setCusEmailPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getCustomer().getCusEmail());
                }
            }

            if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress() != null) {
                // Same address rule as the FR version: a blank province clears district and
                // subdistrict, and a blank district clears subdistrict.
                if (SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().size() > 0) {
                    SessionRenew.setAddrNumberPA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrNumber());
                    SessionRenew.setAddrProvinceCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrProvinceCode());
                    SessionRenew.setAddrAmphurCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrAmphurCode());
                    SessionRenew.setAddrTambolCodePA(SingletonRenew.getInstance().getResponseRenewDetailPAModel().getAddress().get(0).getAddrTambolCode());
                    if (StringUtils.isBlank(SessionRenew.getAddrProvinceCodePA())) {
                        SessionRenew.setAddrAmphurCodePA(null);
                        SessionRenew.setAddrTambolCodePA(null);
                    }else {
                        if (StringUtils.isBlank(SessionRenew.getAddrAmphurCodePA())) {
                            SessionRenew.setAddrTambolCodePA(null);
                        }
                    }
                }
            }
        }

        Intent intent = new Intent(this, QuotationPAActivity.class);
        intent.putExtra("quotationNo", quotationNo);
        intent.putExtra("isChangePackage", true);
        startActivity(intent);

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Loads the attachments into the shared DocAttach list. It then routes at once when the saved
     * premium request has a package code, and otherwise loads the appo list first.
     */
    private void loadTrackingDocAttachPa(String quotationNo, String statusCode, String currentStep) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDocAttachModel> call = service.requestDocAttach(Authorization,quotationNo);

        call.enqueue(new Callback<ResponseDocAttachModel>() {
            @Override
            public void onResponse(Call<ResponseDocAttachModel> call, Response<ResponseDocAttachModel> response) {
                if(response.isSuccessful()){
                    String json = new Gson().toJson(response.body());
                    Log.e("jsonnnnndocc",json);

                    // Each attachment becomes a DocAttach with its seq as text and a fixed last
                    // value of "0", saved in Singleton only when at least one was returned.
                    if(response.body().getDocAttachs().size() > 0){
                        List<RequestQuotationDataModel.DocAttach> docAttachList = new ArrayList<>();
                        for (int i = 0; i < response.body().getDocAttachs().size(); i++) {
                            RequestQuotationDataModel.DocAttach docAttach = new RequestQuotationDataModel.DocAttach(
                                    response.body().getDocAttachs().get(i).getType(),
                                    String.valueOf(response.body().getDocAttachs().get(i).getSeq()),
                                    response.body().getDocAttachs().get(i).getFileName(),
                                    response.body().getDocAttachs().get(i).getFileExtension(),
                                    response.body().getDocAttachs().get(i).getDocument(),
                                    response.body().getDocAttachs().get(i).getFilePath(),
                                    "0");

                            docAttachList.add(docAttach);
                        }

                        Singleton.getInstance().saveQuotationDocPolicyList(docAttachList);
                    }

                    // A non-blank package code on the saved premium request, which
                    // getDataTrackingPa sets only for package "696", routes immediately; a blank
                    // one goes through loadAppoData.
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                        // Step P02 with appNo and statusCode "H" opens the purchase order screen
                        // with paymentIsClose "H"; any other P02 case opens the PA quotation
                        // screen. Step P03 with appNo opens the purchase order screen with "T".
                        if(currentStep.equals("P02")){
                            if(!StringUtils.isBlank(appNo)){
                                if(statusCode.equals("H")){
                                    Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderPAActivity.class);
                                    intent.putExtra("quotationNo",quotationNo);
                                    intent.putExtra("paymentIsClose","H");
                                    startActivity(intent);
                                }else {
                                    Intent intent = new Intent(TrackingStatusActivity.this, QuotationPAActivity.class);
                                    intent.putExtra("quotationNo",quotationNo);
                                    startActivity(intent);
                                }
                            }else {
                                Intent intent = new Intent(TrackingStatusActivity.this, QuotationPAActivity.class);
                                intent.putExtra("quotationNo",quotationNo);
                                startActivity(intent);
                            }
                        }else if(currentStep.equals("P03")){
                            if(!StringUtils.isBlank(appNo)){
                                Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderPAActivity.class);
                                intent.putExtra("quotationNo",quotationNo);
                                intent.putExtra("paymentIsClose","T");
                                startActivity(intent);
                            } else {
                                // Without appNo, step P03 opens the PA quotation screen directly,
                                // where the HI chain shows the confirmation screen instead.
                                Intent intent = new Intent(TrackingStatusActivity.this, QuotationPAActivity.class);
                                intent.putExtra("quotationNo", quotationNo);
                                startActivity(intent);
                            }
                        }
                    } else {
                        loadAppoData(quotationNo,statusCode,currentStep);
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDocAttachModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the appo list, copies it with every condition flag set to "N", applies the answers
     * of the saved "A0002" app forms, and stores the result in SingletonPA. It then routes by
     * step, appNo and statusCode the same way as loadTrackingDocAttachPa.
     */
    private void loadAppoData(String quotationNo, String statusCode, String currentStep) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        // This request sends only the locale, with no Authorization.
        Call<ResponseAppoModel> call = service.requestAppoAll(localeSend);

        call.enqueue(new Callback<ResponseAppoModel>() {
            @Override
            public void onResponse(Call<ResponseAppoModel> call, Response<ResponseAppoModel> response) {
                if (response.isSuccessful()) {
                    String jsonList = new Gson().toJson(response.body().getAppo());
                    Log.e("appoList", jsonList);

                    // Each entry keeps its id and label and starts with conditionFlag "N"; the
                    // loop below overrides only the flags that have a matching answer.
                    List<ResponseAppoModel.Appo> pricingList = new ArrayList<>();
                    for (int i = 0; i < response.body().getAppo().size(); i++) {
                        ResponseAppoModel.Appo appo = new ResponseAppoModel.Appo(
                                response.body().getAppo().get(i).getId(),
                                response.body().getAppo().get(i).getLabel(),
                                "N");

                        pricingList.add(appo);
                    }

                    // The answer of an "A0002" app form at index i is written to the appo entry at
                    // index i - 1. For example, an "A0002" form at index 3 with value1 "Y" sets
                    // the flag of entry 2 to "Y".
                    for (int i = 0; i < SingletonPA.getInstance().getRequestQuotationAppFormList().size(); i++) {
                        if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0002")) {
                            pricingList.get(i - 1).setConditionFlag(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1());
                        }
                    }

                    SingletonPA.getInstance().saveResponseAppoModelList(pricingList);
                    if (currentStep.equals("P02")) {
                        if(!StringUtils.isBlank(appNo)){
                            if(statusCode.equals("H")){
                                Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderPAActivity.class);
                                intent.putExtra("quotationNo", quotationNo);
                                intent.putExtra("paymentIsClose", "H");
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(TrackingStatusActivity.this, QuotationPAActivity.class);
                                intent.putExtra("quotationNo", quotationNo);
                                startActivity(intent);
                            }
                        }else {
                            Intent intent = new Intent(TrackingStatusActivity.this, QuotationPAActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            startActivity(intent);
                        }
                    }else if (currentStep.equals("P03")) {
                        if(!StringUtils.isBlank(appNo)){
                            Intent intent = new Intent(TrackingStatusActivity.this, PurchaseOrderPAActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            intent.putExtra("paymentIsClose", "T");
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(TrackingStatusActivity.this, QuotationPAActivity.class);
                            intent.putExtra("quotationNo", quotationNo);
                            startActivity(intent);
                        }
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseAppoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    ///////////////////// TA ////////////////////////
    private void getDataTrackingTa(String quotationNo,String planType) {
        // Loads the TA draft and rebuilds the TA state in SingletonTA: premium request, selected
        // coverage with its premium, traveller list, addresses, the whole draft, a recipient-only
        // customer and the display selection. It then opens the TA quotation screen.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The TA draft request takes Authorization, locale and quotation number, with no content
        // type argument.
        Call<RequestQuotationSaveTAModel> call = service.requestQuotationTADraft(Authorization,localeSend,quotationNo);
        call.enqueue(new Callback<RequestQuotationSaveTAModel>() {
            @Override
            public void onResponse(Call<RequestQuotationSaveTAModel> call, Response<RequestQuotationSaveTAModel> response) {
                if(response.isSuccessful()){
                    Gson gson = new Gson();
                    String json = gson.toJson(response.body());
                    Log.e("trackingta",json);

                    String startDate = null;
                    String returnDate = null;

                    // A departure date written day/month/year is reordered into year-month-day by
                    // reversing the split parts. A blank value leaves startDate null, and the
                    // return date below follows the same rule.
                    if (!StringUtils.isBlank(response.body().getPolicy().getDepartureDateStr())) {
                        String[] date = response.body().getPolicy().getDepartureDateStr().split("/");

                        startDate = date[2] + "-" + date[1] + "-" + date[0];
                    }

                    if (!StringUtils.isBlank(response.body().getPolicy().getReturnDateStr())) {
                        String[] date = response.body().getPolicy().getReturnDateStr().split("/");

                        returnDate = date[2] + "-" + date[1] + "-" + date[0];
                    }

                    // The premium request takes the reordered dates, the route, the traveller
                    // count, planType from the Intent, the pattern, channel "MOBILE" and the
                    // display code.
                    RequestCalPremiumTAModel calPremiumTAModel = new RequestCalPremiumTAModel(
                            startDate,
                            returnDate,
                            response.body().getPolicy().getSource(),
                            response.body().getPolicy().getSourceCode(),
                            response.body().getPolicy().getDestination(),
                            response.body().getPolicy().getDestinationCode(),
                            response.body().getPolicy().getPlcPeriod(),
                            response.body().getPolicy().getTravellerNum(),
                            planType,
                            response.body().getPolicy().getPattern(),
                            "MOBILE",
                            response.body().getPolicy().getDisplayCode());

                    SingletonTA.getInstance().saveRequestCalPremiumTAModel(calPremiumTAModel);

                    // Unlike the PA premium, this breakdown also carries the policy's amount, with
                    // a null final argument.
                    ResponseCalPremiumTAModel.Premium premium = new ResponseCalPremiumTAModel.Premium(
                            response.body().getPolicy().getPrePremium(),
                            response.body().getPolicy().getDisc1(),
                            response.body().getPolicy().getDisc1Amount(),
                            response.body().getPolicy().getDisc2(),
                            response.body().getPolicy().getDisc2Amount(),
                            response.body().getPolicy().getDisc3(),
                            response.body().getPolicy().getDisc3Amount(),
                            response.body().getPolicy().getPreNet(),
                            response.body().getPolicy().getPreStm(),
                            response.body().getPolicy().getPreTax(),
                            response.body().getPolicy().getPreGrs(),
                            response.body().getPolicy().getAmount(),
                            null);

                    RequestCompareTAModel.TaCoverage currentSelect = new RequestCompareTAModel.TaCoverage(
                            response.body().getPolicy().getCampaignCode(),
                            response.body().getPolicy().getPlanPremiumCode(),
                            response.body().getPolicy().getSuminsure(),
                            premium,
                            response.body().getProductCode(),
                            response.body().getPackageCode(),
                            null,
                            null,
                            null,
                            response.body().getPolicy().getDestinationUse());

                    SingletonTA.getInstance().savePackageSelect(currentSelect);

                    List<RequestQuotationSaveTAModel.Traveller> travellers = new ArrayList<>();
                    // Each traveller's optional fields become null when blank, and the loop index
                    // becomes the traveller's first constructor value.
                    for (int i = 0; i < response.body().getTraveller().size(); i++) {
                        String prefixCode = null;
                        String prefix = null;
                        String name = null;
                        String surname = null;
                        String idCard = null;
                        String idCardFlag = null;
                        String birthDate = null;
                        String occupation = null;
                        String sex = null;
                        String email = null;
                        String phone = null;
                        String valid = "1";


                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getPrefixCode())) {
                            prefixCode = response.body().getTraveller().get(i).getPrefixCode();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getPrefix())) {
                            prefix = response.body().getTraveller().get(i).getPrefix();
                        }
                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getName())) {
                            name = response.body().getTraveller().get(i).getName();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getSurname())) {
                            surname = response.body().getTraveller().get(i).getSurname();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getIdCard())) {
                            idCard = response.body().getTraveller().get(i).getIdCard();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getIdCardFlag())) {
                            idCardFlag = response.body().getTraveller().get(i).getIdCardFlag();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getBirthdate())) {
                            birthDate = response.body().getTraveller().get(i).getBirthdate();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getOccupation())) {
                            occupation = response.body().getTraveller().get(i).getOccupation();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getSex())) {
                            sex = response.body().getTraveller().get(i).getSex();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getEmail())) {
                            email = response.body().getTraveller().get(i).getEmail();
                        }

                        if (!StringUtils.isBlank(response.body().getTraveller().get(i).getPhone())) {
                            phone = response.body().getTraveller().get(i).getPhone();
                        }


                        // valid becomes "0" when any of prefix, name, surname, sex, birthdate or
                        // id card is blank. Prefix code, id card flag, occupation, email and phone
                        // are not required.
                        if (StringUtils.isBlank(response.body().getTraveller().get(i).getPrefix()) ||
                                StringUtils.isBlank(response.body().getTraveller().get(i).getName()) ||
                                StringUtils.isBlank(response.body().getTraveller().get(i).getSurname()) ||
                                StringUtils.isBlank(response.body().getTraveller().get(i).getSex()) ||
                                StringUtils.isBlank(response.body().getTraveller().get(i).getBirthdate()) ||
                                StringUtils.isBlank(response.body().getTraveller().get(i).getIdCard())) {
                            valid = "0";
                        }

                        RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(
                                i,
                                prefixCode,
                                prefix,
                                name,
                                surname,
                                idCard,
                                idCardFlag,
                                birthDate,
                                occupation,
                                sex,
                                email,
                                phone,
                                valid);

                        travellers.add(traveller);
                    }

                    // An empty traveller list gets one blank placeholder with index 0 and valid
                    // "0", so the list never starts empty.
                    if (travellers.size() == 0) {
                        RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(
                                0,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                "0");

                        travellers.add(traveller);
                    }

                    // A further blank traveller is always appended, with index equal to the
                    // draft's traveller count plus one. For example, two travellers give indexes
                    // 0, 1 and 3, while no travellers give the placeholder 0 and then 1.
                    RequestQuotationSaveTAModel.Traveller traveller = new RequestQuotationSaveTAModel.Traveller(
                            response.body().getTraveller().size() + 1,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            "0");

                    travellers.add(traveller);

                    SingletonTA.getInstance().saveRequestQuotationTravellerList(travellers);
                    SingletonTA.getInstance().saveRequestQuotationAddrList(response.body().getAddress());
                    // Besides the parts above, the whole draft body is stored as the TA tracking
                    // record.
                    SingletonTA.getInstance().saveQuotationTaTracking(response.body());

                    String jsonTraveller = gson.toJson(SingletonTA.getInstance().getRequestQuotationTravellerList());
                    Log.e("lllll",jsonTraveller);



                    // The customer carries only the recipient email, phone and address and the
                    // current-address flag; every personal field is null, and cusType is "1".
                    RequestQuotationSaveTAModel.Customer customer = new RequestQuotationSaveTAModel.Customer(
                            "1",
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            response.body().getCustomer().getRecipientEmail(),
                            response.body().getCustomer().getRecipientPhone(),
                            response.body().getCustomer().getRecipientAddress(),
                            response.body().getCustomer().getCusCurrentaddrFlag());

                    customer.setCusType("1");
                    SingletonTA.getInstance().saveRequestQuotationCustomerModel(customer);

                    // The display selection records the display code, the minimum and maximum
                    // traveller counts and the pattern, all taken from the draft policy.
                    ResponseMenuTaModel.Display displaySelect = new ResponseMenuTaModel.Display(
                            response.body().getPolicy().getDisplayCode(),
                            null,
                            null,
                            response.body().getPolicy().getMinTraveller(),
                            response.body().getPolicy().getMaxTraveller(),
                            response.body().getPolicy().getPattern());

                    SingletonTA.getInstance().saveDisplayMenuSelect(displaySelect);

                    // No extras are put on this intent; everything prepared above is left in
                    // SingletonTA.
                    Intent intent = new Intent(TrackingStatusActivity.this, QuotationTAActivity.class);
                    startActivity(intent);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<RequestQuotationSaveTAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });


    }





    ////////////////// MO /////////////////////////
    private void loadDataCarInspec(String appNo) {
        // Looks up the car inspection for appNo, saves the first result in Singleton, and opens a
        // screen based on its inspect status and type. Status C001 first checks the purchase
        // order's inspection flags through checkTypeCarInspec. An empty result opens nothing.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarInspecModel> call = service.requestCarInspec(Authorization,localeSend,appNo);

        call.enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if(response.isSuccessful()){
                    if(response.body().getCarInspectes().size() > 0){

                        // The first inspection is copied field by field into a new CarInspecte and
                        // saved. The status and type tests below read the saved copy back from
                        // Singleton.
                        ResponseCarInspecModel.CarInspecte carInspecte = new ResponseCarInspecModel.CarInspecte(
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
                                response.body().getCarInspectes().get(0).getNotificationNo());

                        Singleton.getInstance().saveCarInspecSelectModel(carInspecte);

                        Gson json = new Gson();
                        Log.e("nspectTypeDescee",json.toJson(Singleton.getInstance().getCarInspecSelectModel()));
                        // Status C001 needs the purchase order's flags before a screen can be
                        // chosen, so it makes another request.
                        if(Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().matches("C001")
                                ){
                            checkTypeCarInspec();
                        }else if(Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().matches("C002")
                                ){
                        // Type CXP opens the self-inspection detail and any other type opens the
                        // staff detail, both with appNo and quotationNo.
                        if(Singleton.getInstance().getCarInspecSelectModel().getInspectType().matches("CXP")){
                                Gson json2 = new Gson();
                                Log.e("yyyyy",json2.toJson(Singleton.getInstance().getCarInspecSelectModel()));
                                Intent intent = new Intent(TrackingStatusActivity.this, CarInspecDetailBySelfActivity.class);
                                intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(TrackingStatusActivity.this, CarInspecDetailForStaffActivity.class);
                                intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                startActivity(intent);
                            }
                        }else if(Singleton.getInstance().getCarInspecSelectModel().getInspectStatus().matches("C003")){
                            // For status C003, type CXP opens the self-inspection detail, while
                            // any other type only shows the plese_wait_call_from_staff message in
                            // the error dialog.
                            if(Singleton.getInstance().getCarInspecSelectModel().getInspectType().matches("CXP")){
                                Intent intent = new Intent(TrackingStatusActivity.this, CarInspecDetailBySelfActivity.class);
                                intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                                intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                                startActivity(intent);
                            }else {
                                openTransactionFailDialog(getResources().getString(R.string.plese_wait_call_from_staff));
                            }
                        }else {
                            // Any status not tested above opens the self-inspection detail.
                            Intent intent = new Intent(TrackingStatusActivity.this, CarInspecDetailBySelfActivity.class);
                            intent.putExtra("appNo", response.body().getCarInspectes().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getCarInspectes().get(0).getQuotationNo());
                            startActivity(intent);
                        }
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Requests the purchase order for the saved inspection's quotation number and opens a screen
     * from the first order's flags. When inspection is required, both channel flags "Y" open the
     * channel choice screen; only the self flag "Y" opens the self-inspection detail; only the
     * other flag "Y" opens the staff detail.
     */
    private void checkTypeCarInspec() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponsePurchaseOrderModel> call = service.requestPurchaseOrder
                (Authorization, localeSend, Singleton.getInstance().getCarInspecSelectModel().getQuotationNo());

        call.enqueue(new Callback<ResponsePurchaseOrderModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderModel> call, Response<ResponsePurchaseOrderModel> response) {
                if(response.isSuccessful()){

                    // Only the first order is read, and no screen opens unless its carinspection
                    // flag is "Y". A combination with both channel flags "N" also opens nothing.
                    if(response.body().getOrders().get(0).getCarinspectionFlag().equals("Y")) {  // ต้องตรวจ
                        if(response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y")){ // ต้องตรวจ กำหนดมาก่อนเลย
                            Intent intent = new Intent(TrackingStatusActivity.this, ChooseChanelCarInActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            startActivity(intent);

                        }else if(response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("N") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("Y")) {
                            Intent intent = new Intent(TrackingStatusActivity.this, CarInspecDetailBySelfActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getOrders().get(0).getQuotationNo());
                            startActivity(intent);

                        }else if(response.body().getOrders().get(0).getSmkCarinspectionFlag().equals("Y") && response.body().getOrders().get(0).getSelfCarinspectionFlag().equals("N")) {
                            Intent intent = new Intent(TrackingStatusActivity.this, CarInspecDetailForStaffActivity.class);
                            intent.putExtra("appNo", response.body().getOrders().get(0).getAppNo());
                            intent.putExtra("quotationNo", response.body().getOrders().get(0).getQuotationNo());
                            startActivity(intent);
                        }
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }



    /**
     * Calendar months are zero-based, so the month is decreased by one before the date is set. The
     * time of day is left as it is when the calendar is created.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        dob.set(year, month - 1, day);
        return calculateAge(dob.getTimeInMillis());
    }

    /**
     * Age is the current year minus the birth year, with month and day ignored. For example, a
     * birth year N seen in year N + 30 gives "30" even before the birthday has passed.
     */
    private String calculateAge(long birthDate) {
        Calendar now = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();

        dob.setTimeInMillis(birthDate);
        return Integer.toString(now.get(Calendar.YEAR) - dob.get(Calendar.YEAR));
    }

    /**
     * Runs after onCreate and every time the user returns from a screen this activity opened, so
     * the status, currentStep and the button state are always refreshed from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
        // The three dynamic lists in Singleton and the HI health-tracking list are cleared on each
        // return; the HI draft chain refills the health-tracking list when a health package is
        // loaded again.
        Singleton.getInstance().clearDinamicFirstList();
        Singleton.getInstance().clearDinamicSecondList();
        Singleton.getInstance().clearDynamicPricingDataList();
        SingletonHI.getInstance().clearAppFormHealthTrackingList();
    }
}
