/*
 * Shows the summary of one purchase order for the quotation number passed in the intent, and leads
 * on to payment. initInstance reads the intent, language and token, then adjusts the step tabs for
 * renewal packages before loadDataPo fetches the order. For some packages, loadAppFormHealth then
 * fetches the application form and merges saved answers into SingletonHI. setData fills the screen
 * in either case. A progress overlay plus FLAG_NOT_TOUCHABLE blocks input while each call runs,
 * and every outcome clears it. State is shared through SingletonHI and Singleton, which onDestroy
 * clears unless backToQuotation is set.
 */
package th.co.valrobex.smkall.hi.activity;

import static th.co.valrobex.smkall.service.common.util.StringUtils.isBlank;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.model.ResponsePurchaseOrderHiModel;
import th.co.valrobex.smkall.hi.model.ResponseQuotationAppFormHealthModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.payment.activities.PaymentChannelActivity;
import th.co.valrobex.smkall.pin.activities.PinActivity;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseStatusPaymentModel;
import th.co.valrobex.smkall.tracking.activity.TrackingActivity;

/**
 * One onClick handles every clickable view by comparing the clicked view against the stored
 * fields, so each new clickable view needs both a setOnClickListener(this) call and a branch
 * there.
 */
public class PurchaseOrderHIActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Shown, together with FLAG_NOT_TOUCHABLE on the window, while any of the three network calls
     * is running; each success and error path hides it again.
     */
    private FrameLayout layoutProgress;
    /**
     * Rebuilt from ApiService before each request rather than created once.
     */
    private Interface service;
    /**
     * Authorization starts as "bearer " plus the stored token and is replaced by the guest token
     * when that token is blank. localeSend becomes "TH" or "EN" from langSelected and stays null
     * for any other stored language.
     */
    private String langSelected, localeSend, accessToken, Authorization;
    private SharedPreferences sharedPreferences;
    private Toolbar toolbar;
    private ImageView imgUpBtn;
    /**
     * The five step tabs. In renewal mode only btnInsurer and btnAddr remain, and each is resized
     * to half the screen width.
     */
    private RelativeLayout btnInsurer, btnAddr, btnAppForm, btnAddQuest, btnDoc;
    private ImageView  imgHome;
    private TextView txtTitle, txtOrderNo, txtInsurer, txtProduct, txtPackage, txtBirth,
            txtSex, txtWeight, txtHeight, txtSumInsure, txtCoverage, txtStartDateCoverage,
            txtEndDateCoverage, txtExercise;
    private LinearLayout contentCoverage,contentExercise,contentWeight,contentHeight;
    private TextView txtPrice;
    /**
     * quotationNo keys the order and payment-status requests. paymentIsClose decides whether the
     * payment button or the close button is shown.
     */
    private String quotationNo,paymentIsClose;
    private Button btnPayment, btnClose;
    private ImageView imgInsurerDone, imgAddrDone, imgAppFormDone, imgAddQuestDone, imgPolicyDocDone;
    private View dividerAppform,dividerAddQuest,dividerPolicyDoc;
    /**
     * Groups thousands with no decimals, so 1500000 becomes "1,500,000". It is used for values
     * with no fractional part.
     */
    private DecimalFormat numFormatInt = new DecimalFormat( "#,###,###,###" );
    /**
     * Always prints two decimals and no leading zero, so 1234.5 becomes "1,234.50" and 0.75
     * becomes ".75".
     */
    private DecimalFormat numFormat = new DecimalFormat( "#,###,###,###.00" );
    /**
     * A copy of the first order in the response; it stays null until loadDataPo succeeds. setData
     * skips all order fields while it is null, and checkStatusPayment reads it for the next
     * screen's extras.
     */
    private ResponsePurchaseOrderHiModel.Order purchaseOrderHiModel;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Public static handle to the live instance, set in onCreate and set back to null in
     * onDestroy.
     */
    public static Activity purchaseOrderHIActivity;
    /**
     * Read once in onDestroy: when true, the shared quotation data in the singletons survives this
     * screen. It is then reset to false, so it only affects a single destruction.
     */
    public static boolean backToQuotation = false;
    /**
     * Set only by setLayoutShow when the selected package has a non-blank renewal flag. It then
     * stops checkShowAppFormTab and loadDataPo from bringing back or loading the application-form
     * step.
     */
    private boolean isRenew = false;
    private HorizontalScrollView horizontalScrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_purchase_order_hi );
        // Publishes this instance through the static field before initialization starts.
        purchaseOrderHIActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance( this );

        // Stops the window from drawing under the status bar and gives the bar a solid colour.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be added for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
        window.clearFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );
        window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
        window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
        window.setStatusBarColor (ContextCompat.getColor(getBaseContext(),R.color.color_bg_trans));

        // Runs after setContentView because initInstance looks up views from that layout.
        initInstance();
    }

    /**
     * The order of these calls matters. The intent is read before loadDataPo needs quotationNo,
     * and views are bound before anything touches them. initLanguage must come before
     * checkLocaleSelected and checkGuest, which read its values. setLayoutShow must run before the
     * request so isRenew is set when the response callback checks it.
     */
    private void initInstance() {

        // Resets SingletonHI's next-step quotation state before any later step reads the
        // singleton.
        SingletonHI.getInstance().clearNextStepQuotationHi();

        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        checkGuest();
        initBtnClose();
        setLayoutShow();
        loadDataPo();

    }

    /**
     * Runs after initLanguage so that its guest header is not overwritten. For example, a stored
     * token of "" first gives "bearer " and is then replaced by "bearer " plus the guest token.
     * This assumes the guest customer model and its users object are present in Singleton.
     */
    private void checkGuest(){
        if(isBlank(accessToken)){
            Authorization = "bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
        }
    }

    /**
     * Changes the layout only when a package is selected and its renewal flag is non-blank;
     * otherwise the layout keeps its XML defaults. In renewal mode the application-form,
     * added-question and policy-document tabs are hidden along with their dividers, and the two
     * remaining tabs share the screen width. The weight, height and exercise rows are hidden when
     * they have no value.
     */
    private void setLayoutShow(){
        if( SingletonHI.getInstance().getPackageSelect() != null ) {
            if( !isBlank( SingletonHI.getInstance().getPackageSelect().getRenFlag() ) ) {
                isRenew = true;
                dividerAppform.setVisibility( View.GONE );
                btnAppForm.setVisibility( View.GONE );
                dividerAddQuest.setVisibility( View.GONE );
                btnAddQuest.setVisibility( View.GONE );
                dividerPolicyDoc.setVisibility( View.GONE );
                btnDoc.setVisibility( View.GONE );


                int displayWidth =  getResources().getDisplayMetrics().widthPixels;
                ViewGroup.LayoutParams paramsInsurer = btnInsurer.getLayoutParams();
                // Integer division: a 1080-pixel display gives 539 pixels per tab and a 1081-pixel
                // display gives 540.
                int btnLayoutSize = (displayWidth-1)/2;
                paramsInsurer.width = btnLayoutSize;
                btnInsurer.setLayoutParams(paramsInsurer);
                ViewGroup.LayoutParams paramsAddr = btnAddr.getLayoutParams();
                paramsAddr.width = btnLayoutSize;
                btnAddr.setLayoutParams(paramsAddr);

                // The two resized tabs fit the width, so the scroll bar is switched off.
                horizontalScrollView.setHorizontalScrollBarEnabled(false);

                // Weight is a boxed value. A null weight and a weight of exactly 0.0 both hide the
                // row, and only a non-zero value keeps it.
                if( SingletonHI.getInstance().getPackageSelect().getWeight() != null) {
                    if(SingletonHI.getInstance().getPackageSelect().getWeight() == 0.0 ){
                        contentWeight.setVisibility( View.GONE );
                    }
                }else {
                    contentWeight.setVisibility( View.GONE );
                }

                if( SingletonHI.getInstance().getPackageSelect().getHeight() != null) {
                    if(SingletonHI.getInstance().getPackageSelect().getHeight() == 0.0 ){
                        contentHeight.setVisibility( View.GONE );
                    }
                }else {
                    contentHeight.setVisibility( View.GONE );
                }

                // In renewal mode the exercise row is shown whenever a flag is present.
                // checkShowExercise later hides it again when the flag is "E".
                if( isBlank( SingletonHI.getInstance().getPackageSelect().getExerciseFlag()) ){
                    contentExercise.setVisibility( View.GONE );
                }else {
                    contentExercise.setVisibility( View.VISIBLE );
                }
            }
        }
    }

    /**
     * "Y" and "H" both swap the payment button for the close button. Only "H" sets the label to
     * the btn_close string, and onClick uses that label to decide whether close finishes this
     * screen or goes home. A blank or any other value keeps the payment button.
     */
    private void initBtnClose(){
        if( !isBlank(paymentIsClose) ) {
            if (paymentIsClose.equals( "Y" )) {
                btnPayment.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);

            }else if( paymentIsClose.equals( "H" ) ){
                btnClose.setText( getResources().getString( R.string.btn_close ) );
                btnPayment.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A missing extra yields null, so quotationNo can reach the order and payment requests as
     * null.
     */
    private void initGetIntent(){
        if( getIntent() != null ){
            quotationNo = getIntent().getStringExtra( "quotationNo" );
            paymentIsClose =  getIntent().getStringExtra( "paymentIsClose" );
        }
    }

    /**
     * Fetches the order with the auth header, locale and quotation number, and shows the overlay
     * until the response is handled. An unsuccessful HTTP response or a call failure opens the
     * failure dialog. Success with no orders, or an order without a package code, only releases
     * the screen. Otherwise the flow goes to loadAppFormHealth or straight to setData, and both of
     * those release the screen themselves.
     */
    private void loadDataPo(){
        layoutProgress.setVisibility( View.VISIBLE );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create( Interface.class );
        Call<ResponsePurchaseOrderHiModel> call = service.requestPurchaseOrderHI(Authorization, localeSend, quotationNo );
        Log.e("request",call.request().toString());
        call.enqueue( new Callback<ResponsePurchaseOrderHiModel>() {
            @Override
            public void onResponse(Call<ResponsePurchaseOrderHiModel> call, Response<ResponsePurchaseOrderHiModel> response) {
                if( response.isSuccessful() ){
                    // A null or empty order list skips the copy, so purchaseOrderHiModel keeps its
                    // previous value, which is null on first load.
                    if( response.body().getOrders() != null && response.body().getOrders().size() > 0 ){

                        // Only the first order of the response is copied. An empty list only
                        // releases the screen below.
                        purchaseOrderHiModel = new ResponsePurchaseOrderHiModel.Order(response.body().getOrders().get( 0 ).getQuotationNo(),
                                response.body().getOrders().get( 0 ).getAppNo(), response.body().getOrders().get( 0 ).getProductCode(),
                                response.body().getOrders().get( 0 ).getPackageCode(), response.body().getOrders().get( 0 ).getCampaignCode(),
                                response.body().getOrders().get( 0 ).getPrefixDesc(), response.body().getOrders().get( 0 ).getCusName(),
                                response.body().getOrders().get( 0 ).getCusSurname(), response.body().getOrders().get( 0 ).getProductDesc(),
                                response.body().getOrders().get( 0 ).getCampaignDesc(), response.body().getOrders().get( 0 ).getInsure(),
                                response.body().getOrders().get( 0 ).getEffectiveDate(), response.body().getOrders().get( 0 ).getExpiryDate(),
                                response.body().getOrders().get( 0 ).getBirthDate(), response.body().getOrders().get( 0 ).getGender(),
                                response.body().getOrders().get( 0 ).getPeriod(),response.body().getOrders().get( 0 ).getPreNet(),
                                response.body().getOrders().get( 0 ).getPreStm(), response.body().getOrders().get( 0 ).getPreTax(),
                                response.body().getOrders().get( 0 ).getPreGrs(), response.body().getOrders().get( 0 ).getPreGrsPaid());

                        // Without a package code neither setData nor the form load runs, so the
                        // fields keep their layout text.
                        if( !isBlank( purchaseOrderHiModel.getPackageCode() ) ) {
                            boolean isLoadAppFromHealth = false;

                            // Runs for every package code before the branch below, so the
                            // application-form tab follows the package's flag even when no form is
                            // loaded.
                            checkShowAppFormTab();

                            // Package codes equal to the cancer or dengue pattern strings never
                            // load the health form.
                            if( purchaseOrderHiModel.getPackageCode().equals( getResources().getString( R.string.pattern_hi_cancer ) ) || purchaseOrderHiModel.getPackageCode().equals( getResources().getString( R.string.pattern_hi_dengue ) ) ) {
                                isLoadAppFromHealth = false;
                            }else {
                                // check step quotation come from
                                if( TrackingActivity.trackingActivity != null ) {
                                    if( !isRenew ) { // renew don't have app from step
                                        // Reads getPackageSelect without a null check, so a
                                        // package must already be selected on this path.
                                        if (!isBlank( SingletonHI.getInstance().getPackageSelect().getAppformFlag() )) {
                                            if( SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals( "Y" )) {
                                                isLoadAppFromHealth = true;
                                            }
                                        }
                                    }
                                }

                            }

                            if( isLoadAppFromHealth ){
                                loadAppFormHealth();
                            }else {
                                setData();
                            }
                        }else {
                            layoutProgress.setVisibility( View.GONE );
                            getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
                        }

                    }else {
                        layoutProgress.setVisibility( View.GONE );
                        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
                    }
                }else {
                    // The error text comes from the inherited getStringTransactionError. This
                    // class passes 1 for an unsuccessful HTTP response and 2 for a call failure.
                    openTransactionFailDialog( getStringTransactionError( response.message(), null, 1, getBaseContext() ) );
                    layoutProgress.setVisibility( View.GONE );
                    getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
                }
            }

            @Override
            public void onFailure(Call<ResponsePurchaseOrderHiModel> call, Throwable t) {
                openTransactionFailDialog( getStringTransactionError( t.getMessage(), null, 2, getBaseContext() ) );
                layoutProgress.setVisibility( View.GONE );
                getWindow().clearFlags( WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
            }
        } );
    }

    /**
     * Only acts outside renewal mode. The tab and its divider are shown when the flag is exactly
     * "Y" and hidden when it is blank, null or anything else. In renewal mode setLayoutShow has
     * already hidden both, and this leaves them hidden.
     */
    private void checkShowAppFormTab(){
        // renew don't have app from step
        if( !isRenew ) {

            if (!isBlank( SingletonHI.getInstance().getPackageSelect().getAppformFlag() ) ) {
                if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals( "Y" )) {
                    dividerAppform.setVisibility( View.VISIBLE );
                    btnAppForm.setVisibility( View.VISIBLE );
                }else {
                    dividerAppform.setVisibility( View.GONE );
                    btnAppForm.setVisibility( View.GONE );
                }
            }else {
                dividerAppform.setVisibility( View.GONE );
                btnAppForm.setVisibility( View.GONE );
            }
        }
    }

    /**
     * Fetches the form definition for the order's campaign code and stores it in SingletonHI. It
     * then copies each saved tracking answer into the matching question of that stored form, so
     * the shared form holds the earlier answers before setData runs. Must be called after
     * purchaseOrderHiModel is set, because the campaign code comes from it.
     */
    private void loadAppFormHealth(){
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create( Interface.class );
        Call<ResponseQuotationAppFormHealthModel> call = service.loadAppFormHealthHI(localeSend, purchaseOrderHiModel.getCampaignCode());
        Log.e("request",call.request().toString());
        call.enqueue(new Callback<ResponseQuotationAppFormHealthModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationAppFormHealthModel> call, Response<ResponseQuotationAppFormHealthModel> response) {
                if( response.isSuccessful() ){
                    // Replaces the shared form with the freshly loaded one. All writes below
                    // change this stored object in place.
                    SingletonHI.getInstance().saveRequestAppFormList(response.body());

                    // A null or empty tracking list leaves the loaded form untouched and goes on
                    // to setData.
                    if( SingletonHI.getInstance().getAppFormHealthTrackingList() != null ) {
                        if (SingletonHI.getInstance().getAppFormHealthTrackingList().size() > 0) {
                            // Every tracking entry is checked against every question of every
                            // section, so a tracking entry that matches several questions fills
                            // each of them.
                            for (int a = 0; a < SingletonHI.getInstance().getAppFormHealthTrackingList().size(); a++) {
                                for (int b = 0; b < SingletonHI.getInstance().getRequestAppFormList().getAppform().size(); b++) {

                                    for (int q = 0; q < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().size(); q++) {
                                        // A question with a code is matched by comparing that code
                                        // with the tracking entry's questCode.
                                        if( !isBlank( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getCode() ) ) {
                                            if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getCode().equals( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getQuestCode() )) {
                                                // A blank flag1 leaves the matched question
                                                // unchanged. "N" and "Y" are the only values
                                                // handled.
                                                if (!isBlank( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1() )) {
                                                    // get info value
                                                    if (SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1().equals( "N" )) {
                                                        // "N" selects answer index 0 and stores "N" as its
                                                        // value. The answer list must hold at least one
                                                        // entry.
                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).setSelectedFlagValue( "0" );
                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 0 ).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1() );

                                                    } else if (SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1().equals( "Y" )) {
                                                        // "Y" selects answer index 1 and stores "Y" as its
                                                        // value. The list must hold at least two entries,
                                                        // and the "yes" answer's sub-fields are filled
                                                        // below.
                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).setSelectedFlagValue( "1" );
                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1() );

                                                        // Each sub-field names, in valueSend, which tracking
                                                        // field it takes: desc1 to desc4 or desc_date1 to
                                                        // desc_date4. Sub-fields with a blank or other key
                                                        // keep their value.
                                                        if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().size() > 0 ){

                                                            for (int sub = 0; sub < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().size(); sub++) {
                                                                if (!isBlank( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend() )) {
                                                                    // Worked example: tracking entry {questCode "Q1",
                                                                    // flag1 "Y", desc1 "x"} and question "Q1" whose
                                                                    // answer 1 has a sub-field with valueSend "desc1".
                                                                    // The result is selectedFlagValue "1", answer value
                                                                    // "Y" and sub-field value "x".
                                                                    if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc1" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc1() );
                                                                    } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc2" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc2() );

                                                                    } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc3" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc3() );

                                                                    } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc4" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc4() );

                                                                    } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date1" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date1() );

                                                                    } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date2" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date2() );

                                                                    } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date3" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date3() );

                                                                    } else if (SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date4" )) {
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(q).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date4() );

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }else {  // question without code: match on the app form section code, fill its first question
                                            // A question with a blank code falls back to matching
                                            // the section's own code, and the values are written
                                            // into the section's first question. This branch runs
                                            // once for each codeless question, writing the same
                                            // values each time.
                                            if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getCode().equals( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getQuestCode() ) ){
                                                if( !isBlank( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1() ) ){
                                                    // get info value
                                                    if( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1().equals( "N" ) ){
                                                        // Unlike the coded branch, "N" here only sets
                                                        // selectedFlagValue "0" and does not write a value
                                                        // into answer 0.
                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).setSelectedFlagValue( "0" );

                                                    }else if ( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1().equals( "Y" ) ){
                                                        // "Y" follows the coded branch: select "1", store
                                                        // "Y" in answer index 1, then fill its sub-fields by
                                                        // their valueSend key.
                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).setSelectedFlagValue( "1" );
                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getFlag1() );

                                                        if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().size() > 0 ){

                                                            for (int sub = 0; sub < SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().size(); sub++) {
                                                                if( !isBlank( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend() ) ) {
                                                                    if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc1" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc1() );
                                                                    }else if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc2" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc2() );

                                                                    }else if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc3" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc3() );

                                                                    }else if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc4" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc4() );

                                                                    }else if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date1" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date1() );

                                                                    }else if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date2" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date2() );

                                                                    }else if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date3" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date3() );

                                                                    }else if( SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).getValueSend().equals( "desc_date4" ) ){
                                                                        SingletonHI.getInstance().getRequestAppFormList().getAppform().get(b).getQuestion().get(0).getAnswer().get( 1 ).getSub().get(sub).setValue( SingletonHI.getInstance().getAppFormHealthTrackingList().get(a).getDesc_date4() );

                                                                    }
                                                                }
                                                            }
                                                        }

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Logs the merged form's last section as JSON at error level.
                    Gson gs = new Gson();
                    Log.e( "eeeeeee",""+gs.toJson(SingletonHI.getInstance().getRequestAppFormList().getAppform().get( SingletonHI.getInstance().getRequestAppFormList().getAppform().size()-1 ) ) );
                    // setData runs only after the merge, so the screen is released after the
                    // shared form is complete.
                    setData();
                }else {
                    openTransactionFailDialog( getStringTransactionError( response.message(), null, 1, getBaseContext() ) );
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationAppFormHealthModel> call, Throwable t) {
                openTransactionFailDialog( getStringTransactionError( t.getMessage(), null, 2, getBaseContext() ) );
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
            }
        });
    }

    /**
     * Writes the order and package details into the text views, using "-" for most missing values.
     * It then shows the step tick marks and releases the overlay. The order fields are skipped
     * when purchaseOrderHiModel is null, but the tick marks and release still happen. Weight,
     * height and exercise come from SingletonHI's selected package, not from the order.
     */
    private void setData(){
        if( purchaseOrderHiModel != null ) {

            // A blank order number leaves the layout's text in place instead of writing "-".
            if (!isBlank( purchaseOrderHiModel.getAppNo() )) {
                txtOrderNo.setText( purchaseOrderHiModel.getAppNo() );
            }

            String prefixDesc = "", cusName = "", cusSurname = "";

            if ( !isBlank( purchaseOrderHiModel.getPrefixDesc() ) ) {
                prefixDesc = purchaseOrderHiModel.getPrefixDesc();
            }

            if ( !isBlank( purchaseOrderHiModel.getCusName() ) ) {
                cusName = purchaseOrderHiModel.getCusName();
            }

            if ( !isBlank( purchaseOrderHiModel.getCusSurname() ) ) {
                cusSurname = purchaseOrderHiModel.getCusSurname();
            }

            // Blank name parts become "", and trim removes only the outer spaces. A prefix "Mr.",
            // empty name and surname "Lee" give "Mr.  Lee" with two inner spaces. If all three are
            // blank, the result is "" and is replaced by "-".
            txtInsurer.setText( ( prefixDesc + " " + cusName + " " + cusSurname ).trim() );

            if( isBlank(txtInsurer.getText().toString() )){
                txtInsurer.setText( "-" );
            }

            if (!isBlank( purchaseOrderHiModel.getProductDesc() )) {
                txtProduct.setText( purchaseOrderHiModel.getProductDesc() );
            } else {
                txtProduct.setText( "-" );
            }

            if (!isBlank( purchaseOrderHiModel.getCampaignDesc() )) {
                txtPackage.setText( purchaseOrderHiModel.getCampaignDesc() );
            } else {
                txtPackage.setText( "-" );
            }

            if( purchaseOrderHiModel.getInsure() != null  ){
                // The sum insured arrives as text and must be a whole number within int range, so
                // "1500000" shows as "1,500,000".
                txtSumInsure.setText( numFormatInt.format( Integer.parseInt( purchaseOrderHiModel.getInsure() ) ) );
            }else {
                txtSumInsure.setText( "-" );
            }

            // A blank gender leaves the layout text, "M" and "F" map to the localized labels, and
            // any other value shows "-".
            if( !isBlank(purchaseOrderHiModel.getGender()) ){
                if( purchaseOrderHiModel.getGender().equals( "M" ) ){
                    txtSex.setText( getResources().getString( R.string.txt_male ) );
                }else if( purchaseOrderHiModel.getGender().equals( "F" ) ){
                    txtSex.setText( getResources().getString( R.string.txt_female ) );
                }else {
                    txtSex.setText( "-" );
                }
            }

            if( !isBlank( purchaseOrderHiModel.getBirthDate() ) ){
                // Dates are expected as three slash-separated parts with the year last. With
                // locale "TH", 543 is added to the year, so "05/03/1990" shows as "05/03/2533".
                // Any other locale shows the parts unchanged.
                String[] splitBirth = purchaseOrderHiModel.getBirthDate().split( "/" );
                if( localeSend.equals( "TH" ) ){
                    int y = 543 + Integer.parseInt( splitBirth[2] );
                    txtBirth.setText( splitBirth[0]+"/"+splitBirth[1]+"/"+y );
                }else {
                    txtBirth.setText( splitBirth[0]+"/"+splitBirth[1]+"/"+splitBirth[2] );
                }
            }else {
                txtBirth.setText( "-" );
            }

            // A fractional value uses two decimals, so 65.5 shows as "65.50", while 65.0 shows as
            // "65". A null weight leaves the view's text unchanged, and setLayoutShow only hides
            // that row in renewal mode.
            if( SingletonHI.getInstance().getPackageSelect().getWeight() != null ){
                if( SingletonHI.getInstance().getPackageSelect().getWeight() > SingletonHI.getInstance().getPackageSelect().getWeight().intValue() ){
                    txtWeight.setText( numFormat.format( SingletonHI.getInstance().getPackageSelect().getWeight() ) );
                }else {
                    txtWeight.setText( numFormatInt.format( SingletonHI.getInstance().getPackageSelect().getWeight() ) );
                }
            }

            if( SingletonHI.getInstance().getPackageSelect().getHeight() != null ){
                if( SingletonHI.getInstance().getPackageSelect().getHeight() > SingletonHI.getInstance().getPackageSelect().getHeight().intValue() ){
                    txtHeight.setText( numFormat.format( SingletonHI.getInstance().getPackageSelect().getHeight() ) );
                }else {
                    txtHeight.setText( numFormatInt.format( SingletonHI.getInstance().getPackageSelect().getHeight() ) );
                }
            }

            // "N" and "Y" map to the irregular and regular labels. "E" is left to
            // checkShowExercise, and other values keep the layout text.
            if( !isBlank( SingletonHI.getInstance().getPackageSelect().getExerciseFlag() ) ){
                if( SingletonHI.getInstance().getPackageSelect().getExerciseFlag().equals( "N" ) ) {
                    txtExercise.setText( getResources().getString( R.string.irregular ) );
                }else if( SingletonHI.getInstance().getPackageSelect().getExerciseFlag().equals( "Y" ) ) {
                    txtExercise.setText( getResources().getString( R.string.regularly ) );
                }
            }

            if( !isBlank(purchaseOrderHiModel.getEffectiveDate() ) ){
                String[] splitStart = purchaseOrderHiModel.getEffectiveDate().split( "/" );
                if( localeSend.equals( "TH" ) ){
                    int y = 543 + Integer.parseInt( splitStart[2] );
                    txtStartDateCoverage.setText( splitStart[0]+"/"+splitStart[1]+"/"+y );
                }else {
                    txtStartDateCoverage.setText( splitStart[0]+"/"+splitStart[1]+"/"+splitStart[2] );
                }
            }else {
                txtStartDateCoverage.setText( "-" );
            }

            if( !isBlank(purchaseOrderHiModel.getExpiryDate() ) ){
                String[] splitTill = purchaseOrderHiModel.getExpiryDate().split( "/" );
                if( localeSend.equals( "TH" ) ){
                    int y = 543 + Integer.parseInt( splitTill[2] );
                    txtEndDateCoverage.setText( splitTill[0]+"/"+splitTill[1]+"/"+y );
                }else {
                    txtEndDateCoverage.setText( splitTill[0]+"/"+splitTill[1]+"/"+splitTill[2] );
                }
            }else {
                txtEndDateCoverage.setText( "-" );
            }

            if( purchaseOrderHiModel.getPreGrsPaid() != null ){
                // Compares the integer part with the full value to choose the format. 1200.0 shows
                // as "1,200" and 1200.5 as "1,200.50".
                if( purchaseOrderHiModel.getPreGrsPaid().intValue() ==  purchaseOrderHiModel.getPreGrsPaid().doubleValue() ){
                    txtPrice.setText( String.valueOf( numFormatInt.format( purchaseOrderHiModel.getPreGrsPaid() ) ) );
                }else {
                    txtPrice.setText( String.valueOf( numFormat.format( purchaseOrderHiModel.getPreGrsPaid() ) ) );
                }
            }else {
                txtPrice.setText( "-" );
            }

        }

        // The added-question tick appears only when the shared question list has at least one
        // entry.
        if( SingletonHI.getInstance().getQuestionList() != null ) {
            if( SingletonHI.getInstance().getQuestionList().size() > 0 ) {
                imgAddQuestDone.setVisibility(View.VISIBLE);
            }
        }

        checkShowExercise();

        // The other four ticks are shown every time setData runs, whatever data was loaded.
        imgInsurerDone.setVisibility( View.VISIBLE );
        imgAddrDone.setVisibility( View.VISIBLE );
        imgAppFormDone.setVisibility( View.VISIBLE );
        imgPolicyDocDone.setVisibility( View.VISIBLE );

        // This is where the overlay and the touch block end for the load paths that reach setData.
        layoutProgress.setVisibility( View.GONE );
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
    }

    /**
     * Runs after the fields are filled, so a flag of "E" hides the exercise row even when
     * setLayoutShow made it visible.
     */
    private void checkShowExercise(){
        if( SingletonHI.getInstance().getPackageSelect() != null ) {
            if ( !isBlank( SingletonHI.getInstance().getPackageSelect().getExerciseFlag() ) ) {
                if( SingletonHI.getInstance().getPackageSelect().getExerciseFlag().equals( "E" ) ) {
                    contentExercise.setVisibility( View.GONE );
                }
            }
        }
    }

    /**
     * Binds views and registers this activity as the click listener for the tabs, home, up,
     * payment and close views. Must run before any other init step that reads or changes a view.
     */
    private void initFindViewById(){
        layoutProgress = findViewById( R.id.layout_progressbar );
        toolbar = findViewById( R.id.toolbar );

        imgUpBtn = findViewById( R.id.img_up_btn );
        imgUpBtn.setOnClickListener( this );
        btnInsurer = findViewById( R.id.btn_insurer );
        btnInsurer.setOnClickListener( this );
        btnAddr = findViewById( R.id.btn_address_insurer );
        btnAddr.setOnClickListener( this );
        btnAppForm = findViewById( R.id.btn_app_form );
        btnAppForm.setOnClickListener( this );
        btnAddQuest = findViewById( R.id.btn_add_question );
        btnAddQuest.setOnClickListener( this );
        btnDoc = findViewById( R.id.btn_policy_doc );
        btnDoc.setOnClickListener( this );
        imgHome = findViewById( R.id.img_home );
        imgHome.setOnClickListener( this );
        txtTitle = findViewById( R.id.txt_title );
        txtOrderNo = findViewById( R.id.txt_order_no );
        txtInsurer = findViewById( R.id.txt_insurer );
        txtProduct = findViewById( R.id.txt_product );
        txtPackage = findViewById( R.id.txt_package );
        txtBirth = findViewById( R.id.txt_date_of_birth );
        txtSex = findViewById( R.id.txt_sex );
        txtWeight = findViewById( R.id.txt_weight );
        txtHeight = findViewById( R.id.txt_height );
        txtExercise = findViewById( R.id.txt_exercise );
        txtSumInsure = findViewById( R.id.txt_sum_insure );
        txtCoverage = findViewById( R.id.txt_coverage );
        txtStartDateCoverage = findViewById( R.id.txt_start_coverage );
        txtEndDateCoverage = findViewById( R.id.txt_end_coverage );
        contentCoverage = findViewById( R.id.content_coverage );
        txtPrice = findViewById( R.id.txt_price );
        btnPayment = findViewById( R.id.btn_payment );
        btnPayment.setOnClickListener( this );
        btnClose = findViewById( R.id.btn_close );
        btnClose.setOnClickListener( this );
        imgInsurerDone = findViewById( R.id.img_insurer_done );
        imgAddrDone = findViewById( R.id.img_address_insurer_done );
        imgAppFormDone = findViewById( R.id.img_app_form_done );
        imgAddQuestDone = findViewById( R.id.img_add_question_done );
        imgPolicyDocDone = findViewById( R.id.img_policy_doc_done );
        dividerAppform = findViewById(R.id.divider_app_form);
        dividerAddQuest = findViewById(R.id.divider_add_question);
        dividerPolicyDoc = findViewById(R.id.divider_policy_doc);
        horizontalScrollView =  findViewById(R.id.horizontal_scroll);
        contentExercise = findViewById(R.id.content_exercise);
        contentWeight = findViewById(R.id.content_weight);
        contentHeight = findViewById( R.id.content_height );

    }

    /**
     * Missing preferences read as "", so with no stored token Authorization is "bearer " until
     * checkGuest replaces it. langSelected is never null after this, which checkLocaleSelected
     * relies on.
     */
    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences( this );
        langSelected = sharedPreferences.getString( getString( R.string.status_lang ), "" );
        accessToken = sharedPreferences.getString( getString( R.string.access_token ),"" );
        Authorization = "bearer "+accessToken;
    }

    /**
     * Only "th" and "en" set localeSend. Any other stored language leaves it unchanged, which is
     * null on a new instance.
     */
    private void checkLocaleSelected(){
        if( langSelected.equals( "th" ) ){
            localeSend = "TH";
        }else if( langSelected.equals( "en" ) ){
            localeSend = "EN";
        }
    }

    /**
     * Passes the error text to the dialog under the "resultDesc" argument key and shows it with
     * the "TransactionFailDialog" tag.
     */
    private void openTransactionFailDialog(String detail){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle(  );
        bundle.putString( "resultDesc",detail );
        transactionFailDialog.setArguments( bundle );
        transactionFailDialog.show( getSupportFragmentManager(), "TransactionFailDialog" );
    }

    /**
     * Uses the toolbar as the action bar with an empty title and the up icon; tapping the icon
     * behaves like the back button.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setDisplayShowHomeEnabled(true);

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
     * The five tabs all open the same info screen and differ only in the "page" extra. Home opens
     * MainActivity, up finishes this screen, and payment starts the status check. Close finishes
     * this screen when its label equals btn_close and otherwise goes home.
     */
    @Override
    public void onClick(View v) {
        if( v == btnInsurer ){
            // The page value is the string resource text in the current language, not a fixed key.
            goToInfoActivity( getResources().getString( R.string.txt_insurer ) );
        }else if( v == btnAddr ){
            goToInfoActivity( getResources().getString( R.string.txt_address_insurer ) );
        }else if( v == btnAppForm ){
            goToInfoActivity( getResources().getString( R.string.txt_application_form ) );
        }else if( v == btnAddQuest ){
            goToInfoActivity( getResources().getString( R.string.txt_add_question ) );
        }else if( v == btnDoc ){
            goToInfoActivity( getResources().getString( R.string.txt_policy_doc ) );
        }else if( v == imgHome ){
            Intent intent = new Intent(this, MainActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
            // above it are finished. That includes this one, whose onDestroy then clears the
            // shared data unless backToQuotation is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if( v == btnPayment ){
            checkStatusPayment();
        }else if( v ==  imgUpBtn ){
            finish();
        }else if( v == btnClose ){
            // Compares the button's visible text with the btn_close string, which initBtnClose
            // sets only for paymentIsClose "H".
            if( btnClose.getText().toString().equals( getResources().getString( R.string.btn_close ) ) ) {
                finish();
            }else {
                Intent intent = new Intent( this, MainActivity.class );
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity( intent );
            }
        }
    }

    /**
     * Asks the server whether this quotation is already paid. If it is, the success result screen
     * opens and this screen finishes. If not, and the order has an application number, the user
     * goes to payment-channel selection or first to PIN entry. An unsuccessful HTTP response or a
     * call failure opens the failure dialog.
     */
    private void checkStatusPayment() {
        layoutProgress.setVisibility( View.VISIBLE );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create( Interface.class );
        Call<ResponseStatusPaymentModel> call = service.requestStatusPayment( Authorization, quotationNo);
        call.enqueue( new Callback<ResponseStatusPaymentModel>() {
            @Override
            public void onResponse(Call<ResponseStatusPaymentModel> call, Response<ResponseStatusPaymentModel> response) {
                Gson gson = new Gson();
                Log.e( "statusPay",gson.toJson( response.body() ));
                if( response.isSuccessful() ){
                    // matches("Y") must match the whole string, so only a status of exactly "Y"
                    // counts as paid.
                    if( response.body().getStatus().matches( "Y" ) ){
                        Intent intent =  new Intent( PurchaseOrderHIActivity.this, ResultPinActivity.class );
                        // Passes the server's appNo, not the one from the loaded order, with
                        // "from" set to "payment" and "status" set to "success".
                        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                        intent.putExtra( "quotationNo", quotationNo );
                        intent.putExtra( "appNo", response.body().getAppNo() );
                        intent.putExtra( "from", "payment" );
                        intent.putExtra( "status", "success" );
                        layoutProgress.setVisibility( View.GONE );
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
                        startActivity( intent );
                        finish();

                    }else {
                        // Prefers the recipient email, then the customer email, and otherwise
                        // passes null. This reads getRequestQuotationCustomerModel without a null
                        // check.
                        String email =  null;
                        if ( !isBlank( SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail() ) ) {
                            email = SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail();
                        } else if ( !isBlank( SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail() ) ) {
                            email = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                        }

                        // A blank application number opens no screen; the overlay is simply
                        // released.
                        if( !isBlank( purchaseOrderHiModel.getAppNo() ) ) {
                            String datePin =  sharedPreferences.getString( getString( R.string.date_for_pin ),"" );
                            // Opens payment channels directly when a PIN date is stored or when
                            // there is no access token, as for guests. A signed-in user with no
                            // stored PIN date goes through PinActivity first.
                            if( !isBlank( datePin ) || isBlank( accessToken) ){
                                Intent intent = new Intent( PurchaseOrderHIActivity.this, PaymentChannelActivity.class );
                                intent.putExtra( "quotationNo", purchaseOrderHiModel.getQuotationNo() );
                                intent.putExtra( "orderNo", purchaseOrderHiModel.getAppNo() );
                                intent.putExtra( "campaignCode", purchaseOrderHiModel.getCampaignCode() );
                                intent.putExtra( "campaignDesc", purchaseOrderHiModel.getCampaignDesc() );
                                intent.putExtra( "productDesc", purchaseOrderHiModel.getProductDesc() );
                                intent.putExtra( "cusEmail", email );
                                // The amount is the number's own string form, not the grouped text
                                // shown in txtPrice.
                                intent.putExtra( "amount", String.valueOf( purchaseOrderHiModel.getPreGrsPaid() ) );
                                startActivity( intent );
                            }else {
                                // Stores the order in SingletonHI before PinActivity opens,
                                // together with a menuClick value of "paymentChannelHI".
                                SingletonHI.getInstance().saveResponsePurchaseOrderHIModel(purchaseOrderHiModel);
                                Intent intent = new Intent( PurchaseOrderHIActivity.this, PinActivity.class );
                                intent.putExtra( "menuClick", "paymentChannelHI" );
                                startActivity( intent );
                            }

                        }

                        // Released after the next screen starts, and this activity stays in the
                        // back stack on this path.
                        layoutProgress.setVisibility( View.GONE );
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );

                    }
                }else {
                    openTransactionFailDialog( getStringTransactionError( response.message(), null, 1, getBaseContext() ) );
                    layoutProgress.setVisibility( View.GONE );
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
                }
            }

            @Override
            public void onFailure(Call<ResponseStatusPaymentModel> call, Throwable t) {
                openTransactionFailDialog( getStringTransactionError( t.getMessage(), null, 2, getBaseContext() ) );
                layoutProgress.setVisibility( View.GONE );
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE );
            }
        } );
    }

    /**
     * Each tab opens QuotationHIInfoActivity, and the "page" extra selects which section it shows.
     */
    private void goToInfoActivity(String menuClick){
        Intent intent = new Intent( PurchaseOrderHIActivity.this, QuotationHIInfoActivity.class  );
        intent.putExtra( "page", menuClick );
        startActivity( intent );
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle. Unless backToQuotation is set, it also clears the quotation
        // customer, address, document, app-form, question, policy and benefit data held in both
        // singletons, so later screens start empty. The flag is then reset so the next destruction
        // clears by default.
        super.onDestroy();

        purchaseOrderHIActivity = null;

        if( !backToQuotation ) { // back to page step quotation and can change save data
            SingletonHI.getInstance().clearRequestQuotationCustomerModel();
            SingletonHI.getInstance().clearRequestQuotationAddrList();
            Singleton.getInstance().clearQuotationDocPolicyList();
            Singleton.getInstance().clearQuotationDocPolicyDelList();
            SingletonHI.getInstance().clearRequestAppFormList();
            SingletonHI.getInstance().clearAppFormDengueList();
            SingletonHI.getInstance().clearAppFormCancerList();
            SingletonHI.getInstance().clearQuestionList();

            SingletonHI.getInstance().clearRequestQuotationPolicyModel();
            SingletonHI.getInstance().clearRequestQuotationBenefitModel();
        }
        backToQuotation = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the info, PIN or payment screens logs another
        // screen view.
        setAnalyticScreenView();
    }

    /**
     * Sends a Firebase Analytics screen_view event with a fixed screen name and class for this
     * screen.
     */
    private void setAnalyticScreenView(){
        Bundle bundle = new Bundle();
        bundle.putString( FirebaseAnalytics.Param.SCREEN_NAME, "Summary purchase order HI" );
        bundle.putString( FirebaseAnalytics.Param.SCREEN_CLASS, "PurchaseOrderHIActivity" );
        mFirebaseAnalytics.logEvent( FirebaseAnalytics.Event.SCREEN_VIEW, bundle );
    }
}
