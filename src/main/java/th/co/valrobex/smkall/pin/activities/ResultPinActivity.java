/*
 * Shows the result screen after a PIN-confirmed flow and decides where the user goes next.
 * onCreate styles the status bar and runs initInstance, which reads the intent extras, binds the
 * views and loads the language and access token from default shared preferences. setData then uses
 * the status and from pair to choose the texts and which views are visible. onClick uses the same
 * from value, together with state held in Singleton, SingletonPayment and preferences, to pick the
 * next activity. Some routes first make a Retrofit call for customer info or car inspection data,
 * and its callback saves the result into Singleton before navigating or finishing.
 */
package th.co.valrobex.smkall.pin.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;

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
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.login.activities.SetPhoneActivity;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.mainmenu.activity.WebAdsActivity;
import th.co.valrobex.smkall.payment.activities.PaymentActivity;
import th.co.valrobex.smkall.payment.activities.PaymentListActivity;
import th.co.valrobex.smkall.payment.model.SingletonPayment;
import th.co.valrobex.smkall.quotation.activities.PullQuotationActivity;
import th.co.valrobex.smkall.register.activities.RegisterEmailActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Result screen shared by the login, forgot-PIN, payment, car-inspection and staff-call flows. The
 * launcher tells them apart through the "from" extra.
 */
public class ResultPinActivity extends MainApplicationActivity implements View.OnClickListener {

    private LinearLayout contentMain, llStatusDetail4;
    /**
     * from defaults to an empty string, so the equals and matches checks in setData and onClick
     * are safe when the extra is absent; an empty value selects the login layout. status has no
     * default, so setData expects the launching intent to carry a "status" extra.
     */
    private String status, from = "", quotationNo;
    /**
     * localeSend is only assigned for "th" or "en"; Authorization is the "bearer " prefix plus the
     * stored access token and is built in initLanguage.
     */
    private String appNo = "", localeSend, Authorization, accessToken;
    private ImageView imgStatus,imgLogin;
    private TextView txtStatus, txtStatusDetail, txtStatusDetail2, txtStatusDetail3;
    private Interface service;
    private Button btnFinish,btnLoyalty,btnStart;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    /**
     * Overlay shown while the car-inspection request runs; it is hidden in every callback branch.
     */
    private FrameLayout layoutProgress;
    /**
     * Read from the intent; it switches the payment flow to the car-inspection routing in setData
     * and onClick.
     */
    private boolean isFromMo = false;
    /**
     * Holds the running instance, assigned in onCreate, so it can be reached without a reference
     * to this activity.
     */
    public static Activity resultPinActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_pin);
        // Assigned before any other setup, so the static reference is available as soon as the
        // layout is set.
        resultPinActivity = this;

        // setStatusBarColor only takes effect when the window draws the system bar backgrounds and
        // the status bar is not translucent, so these flags are adjusted before the color is set.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * The order matters: extras and views must be loaded before setData reads them, and
     * initLanguage must run before checkLocaleSelected because it fills langSelected.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setData();
    }

    /**
     * Every branch requires status to be "success"; any other status leaves the layout's default
     * texts and only shows contentMain and hides imgLogin. The branches are tested in order, and
     * the first match on from wins.
     */
    private void setData(){
        contentMain.setVisibility(View.VISIBLE);
        imgLogin.setVisibility(View.GONE);

        // An empty from means no extra was passed, and this is treated as the post-login case.
        if(status.equals("success") && from.equals("")){
            setLayoutLogin();
        }else if(status.equals("success") && from.equals("PremiumDetailForStaffActivity")){
            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            txtStatus.setText(getResources().getString(R.string.complete_transaction));
            txtStatusDetail.setText(getResources().getString(R.string.check_the_information_in_your_chosen_channel));
            btnFinish.setText(getResources().getString(R.string.txt_btn_back_to_main));
        }else if(status.equals("success") && from.equals("forgotPin")){
            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            txtStatus.setText(getResources().getString(R.string.txt_status_success));
            btnFinish.setText(getResources().getString(R.string.btn_status_success));
        }else if(status.equals("success") && from.matches("payment")){
            // The null checks run in order, so a missing purchase order or campaign code falls
            // through to the plain payment-success layout instead of the "MOC" one.
            if(Singleton.getInstance().getPurchaseOrderModel() != null
                    && Singleton.getInstance().getPurchaseOrderModel().getCampaignCode() != null
                    && Singleton.getInstance().getPurchaseOrderModel().getCampaignCode().equals("MOC")){
                imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                txtStatus.setText(getResources().getString(R.string.complete_transaction));
                txtStatusDetail.setText(getResources().getString(R.string.txt_moc_payment_success1));
                txtStatusDetail3.setText(getResources().getString(R.string.txt_moc_payment_success21));
                txtStatusDetail3.setVisibility(View.VISIBLE);
                llStatusDetail4.setVisibility(View.VISIBLE);
                // The extra detail row opens a fixed web page in whatever app handles ACTION_VIEW
                // for that URI.
                llStatusDetail4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://eservice.dlt.go.th/esvapp/login.jsf"));
                        startActivity(intent);
                    }
                });
                // The purchase order is cleared here, before the car-inspection check below reads
                // it again; that check guards against null first.
                Singleton.getInstance().clearPurchaseOrderModel();
            }else{
                imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
                txtStatus.setText(getResources().getString(R.string.complete_transaction));
                txtStatusDetail.setText(getResources().getString(R.string.txt_moc_payment_success1));
                txtStatusDetail2.setVisibility(View.GONE);
                txtStatusDetail3.setVisibility(View.GONE);
                llStatusDetail4.setVisibility(View.GONE);
            }

            // The channel payment value is only serialised for the debug log.
            Gson gson = new Gson();
            Log.e("MAXD1", gson.toJson(SingletonPayment.getInstance().getChannelPayment()));

            // A non-blank channel payment keeps the success label; onClick sends channels "I" and
            // "P" to the payment list screen.
            if(!StringUtils.isBlank(SingletonPayment.getInstance().getChannelPayment())){
                btnFinish.setText(getResources().getString(R.string.btn_status_success));
            }else{
                btnFinish.setText(getResources().getString(R.string.txt_btn_back_to_main));
                if (isFromMo) {
                    Log.e("MAXD2", gson.toJson(Singleton.getInstance().getPurchaseOrderModel()));
                    // The car-inspection flag is compared with matches("Y"), which is true only
                    // for exactly "Y". In that case the finish button becomes the car-inspection
                    // entry point handled in onClick.
                    if (Singleton.getInstance().getPurchaseOrderModel() != null && Singleton.getInstance().getPurchaseOrderModel().getCarinspectionFlag().matches("Y")) {
                        btnFinish.setText(getResources().getString(R.string.btn_car_inspec));
                        txtStatusDetail.setText(getResources().getString(R.string.txt_payment_success_with_carinspec));
                        txtStatusDetail2.setVisibility(View.GONE);
                        txtStatusDetail3.setVisibility(View.GONE);
                        llStatusDetail4.setVisibility(View.GONE);
                    }
                }
            }
        }else if(status.equals("success") && from.matches("carinspec")){
            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            txtStatus.setText(getResources().getString(R.string.complete_transaction));
            txtStatusDetail.setText(getResources().getString(R.string.plese_wait_staff_carinspec));
            btnFinish.setText(getResources().getString(R.string.txt_btn_back_to_main));
        }else if(status.equals("success") && from.equals("CallStaffQuotationMoDialogActivity")){
            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            txtStatus.setText(getResources().getString(R.string.wait_call_from_staff));
            btnFinish.setText(getResources().getString(R.string.txt_btn_back_to_main));
        }

    }

    /**
     * Chooses between two post-login layouts. A pending quotation number for a purchase order
     * shows the normal result content with the start button. Without one, the main content is
     * hidden, and the loyalty button and a rounded login image are shown.
     */
    private void setLayoutLogin() {
        Log.e("setLayoutLogin","setLayoutLogin");
        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationNoForPo())) {
            contentMain.setVisibility(View.VISIBLE);
            btnLoyalty.setVisibility(View.GONE);
            imgLogin.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);

            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            txtStatus.setText(getResources().getString(R.string.txt_status_success));
            btnFinish.setText(getResources().getString(R.string.btn_status_success));
            btnStart.setText(getResources().getString(R.string.btn_status_success));
        }else {
            Log.e("setLayoutLogin","NOOOO");
            contentMain.setVisibility(View.GONE);
            btnLoyalty.setVisibility(View.VISIBLE);
            imgLogin.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.VISIBLE);
            btnLoyalty.setText(getResources().getString(R.string.privilege));

            imgStatus.setImageDrawable(getResources().getDrawable(R.drawable.ic_complete));
            txtStatus.setText(getResources().getString(R.string.txt_status_success));
            btnFinish.setText(getResources().getString(R.string.btn_status_success));
            btnStart.setText(getResources().getString(R.string.btn_status_success));

            // Rounds the corners of the login image. A shader over the original bitmap paints a
            // rounded rectangle of radius 10 px into a new bitmap of the same size and config. For
            // a 200x100 source, the RectF spans (0,0)-(200,100), and only pixels inside the
            // rounded outline are painted.
            Bitmap bm = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_result_login)).getBitmap();
            Bitmap round = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), bm.getConfig());
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(bm, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));

            canvas.drawRoundRect(new RectF(0,0,bm.getWidth(),bm.getHeight()), 10,10, paint);
            // Glide loads the prepared bitmap directly into imgLogin.
            Glide.with(getBaseContext()).load(round).into(imgLogin);
        }
    }

    /**
     * Each string extra overwrites its field only when present, so from and appNo keep their empty
     * defaults otherwise. isFromMo falls back to false.
     */
    private void initGetIntent() {
        if(getIntent() != null){
            if(getIntent().getStringExtra("status") != null){
                status = getIntent().getStringExtra("status");
            }
            if(getIntent().getStringExtra("from") != null){
                from = getIntent().getStringExtra("from");
            }
            if(getIntent().getStringExtra("appNo") != null){
                appNo = getIntent().getStringExtra("appNo");
            }

            if(getIntent().getStringExtra("quotationNo") != null){
                quotationNo = getIntent().getStringExtra("quotationNo");
            }

            isFromMo = getIntent().getBooleanExtra("isFromMo", false);
        }
    }

    /**
     * The access token is stored on the activity because it is reused both in the Authorization
     * header and in the privilege URL built in onClick.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps the stored language code to the upper-case locale sent to the car-inspection API. Any
     * other value leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {
        //Set Language
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * btnFinish, btnLoyalty and btnStart all use this activity as their listener, so onClick tells
     * them apart by comparing the view reference.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        imgStatus = findViewById(R.id.img_status);
        txtStatus = findViewById(R.id.txt_status);
        txtStatusDetail = findViewById(R.id.txt_status_detail);
        txtStatusDetail2 = findViewById(R.id.txt_status_detail_2);
        txtStatusDetail3 = findViewById(R.id.txt_status_detail_3);
        btnFinish = findViewById(R.id.btn_finish);
        btnFinish.setOnClickListener(this);
        contentMain = findViewById(R.id.content_main);
        llStatusDetail4 = findViewById(R.id.ll_status_detail_4);
        imgLogin = findViewById(R.id.img_login);
        btnLoyalty = findViewById(R.id.btn_loyalty);
        btnLoyalty.setOnClickListener(this);
        btnStart = findViewById(R.id.btn_start);
        btnStart.setOnClickListener(this);

    }

    /**
     * The body is empty, so the back key does nothing here and the user must leave through one of
     * the buttons.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * btnFinish and btnStart share one routing tree keyed on from. btnLoyalty always opens the
     * main screen with the privilege page on top.
     */
    @Override
    public void onClick(View v) {
        if (v == btnFinish || v == btnStart) {
            // This branch starts MainActivity without clearing the task, unlike the other branches
            // that return to the main screen.
            if (from.equals("PremiumDetailForStaffActivity")) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else if (from.matches("payment")) {
                // With isFromMo, routing uses the purchase order's car-inspection flags. Both SMK
                // and self flags set to "Y" open the channel chooser, and exactly one set to "Y"
                // fetches the inspection record for staff or self. The N/N pair and any other
                // values start nothing.
                if(isFromMo){
                    if(Singleton.getInstance().getPurchaseOrderModel().getCarinspectionFlag().matches("Y")){
                        if(Singleton.getInstance().getPurchaseOrderModel().getSmkCarinspectionFlag().matches("Y") &&
                                Singleton.getInstance().getPurchaseOrderModel().getSelfCarinspectionFlag().matches("Y")){
                            Intent intent = new Intent(this,ChooseChanelCarInActivity.class);
                            intent.putExtra("appNo", appNo);
                            startActivity(intent);
                            // The purchase order is cleared only after the chooser intent has been
                            // built from appNo, since the extra does not depend on it.
                            Singleton.getInstance().clearPurchaseOrderModel();
                        }else if (Singleton.getInstance().getPurchaseOrderModel().getSmkCarinspectionFlag().matches("Y") &&
                                Singleton.getInstance().getPurchaseOrderModel().getSelfCarinspectionFlag().matches("N")){
                            // Only staff inspection is enabled, so the record is fetched and the
                            // staff detail screen opens from the callback.
                            loadCarInspecSingleData(appNo, "staff");
                        }else if (Singleton.getInstance().getPurchaseOrderModel().getSmkCarinspectionFlag().matches("N") &&
                                Singleton.getInstance().getPurchaseOrderModel().getSelfCarinspectionFlag().matches("Y")){
                            loadCarInspecSingleData(appNo, "self");
                        }
                    }else{
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }

                }else{
                    // Channel "I" and "P" both mark SingletonPayment to go to history and open the
                    // payment list with that channel. Any other non-blank value starts nothing but
                    // still finishes below.
                    if(!StringUtils.isBlank(SingletonPayment.getInstance().getChannelPayment())){
                        if(SingletonPayment.getInstance().getChannelPayment().equals("I")){
                            SingletonPayment.getInstance().saveGoToHistory(true);
                            Intent intent = new Intent(this, PaymentListActivity.class);
                            intent.putExtra("channel","I");
                            startActivity(intent);
                        }else if(SingletonPayment.getInstance().getChannelPayment().equals("P")){
                            SingletonPayment.getInstance().saveGoToHistory(true);
                            Intent intent = new Intent(this, PaymentListActivity.class);
                            intent.putExtra("channel","P");
                            startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                }
                // Runs for every payment route, so the payment screen and this one close even
                // while a car-inspection request started above is still pending. That request's
                // callback navigates through ResultPinActivity.this.
                if (PaymentActivity.paymentActivity != null) {
                    PaymentActivity.paymentActivity.finish();
                }
                finish();
            } else if (from.matches("carinspec")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else if (from.matches("forgotPin")) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            } else {
                // The guest quotation preference takes priority. A stored value of exactly "have"
                // sends the user to pull the quotation.
                if (sharedPreferences.getString(getString(R.string.have_quotation_guest), "").matches("have")) {
                    startActivity(new Intent(this, PullQuotationActivity.class));
                    finish();
                }else{
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationNoForPo())) {
                        // For "fbNew" and "regisNew", the earlier login screens are closed through
                        // their static instances. The quotation state is cleared before the
                        // customer info request, so it stays cleared even if that request fails.
                        if (Singleton.getInstance().getTypeLoginFromQuotation().matches("fbNew")) {
                            LoginActivity.loginActivity.finish();
                            SetPhoneActivity.setPhoneActivity.finish();
                            Singleton.getInstance().clearQuotationNoForPo();
                            Singleton.getInstance().clearTypeLoginFromQuotation();
                            // No finish() follows here, because loadInfoCustomer finishes the
                            // activity only after a successful response.
                            loadInfoCustomer();

                        } else if (Singleton.getInstance().getTypeLoginFromQuotation().matches("regisNew")) {
                            LoginActivity.loginActivity.finish();
                            RegisterEmailActivity.registerEmailActivity.finish();
                            Singleton.getInstance().clearQuotationNoForPo();
                            Singleton.getInstance().clearTypeLoginFromQuotation();
                            loadInfoCustomer();
                        } else {
                            Intent intent = new Intent(this, MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }else if (v == btnLoyalty) {
            // Starts the main screen in a cleared task, then the privilege web page, so the web
            // page ends up on top of a fresh main screen.
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

            Intent intent2 = new Intent(this, WebAdsActivity.class);
            // The URL is Constants.BASE_URL plus the privilege path, with the token loaded in
            // initLanguage as a query parameter.
            intent2.putExtra("webViewUrl", Constants.BASE_URL +
                    "/cxp/webinsure/privilege?token=" + accessToken);
            startActivity(intent2);
            finish();
        }

    }

    /**
     * Fetches the customer profile and stores it in Singleton. On success this activity finishes.
     * On an HTTP error or transport failure it stays open and shows the fail dialog.
     */
    private void loadInfoCustomer() {

        // The header is rebuilt from preferences at call time rather than reusing the field set in
        // initLanguage.
        Authorization = "bearer " + sharedPreferences.getString(getString(R.string.access_token), "");
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseInfoCustomerModel> loadInfoCustomer = service.requestInfoCustomer(Authorization);
        loadInfoCustomer.enqueue(new Callback<ResponseInfoCustomerModel>() {
            @Override
            public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                if (response.isSuccessful()) {

                    ResponseInfoCustomerModel data = new ResponseInfoCustomerModel();
                    // The placeholder object is replaced at once by the response body, which is
                    // what gets saved.
                    data = response.body();
                    Singleton.getInstance().saveResponseInfoCustomerModel(data);

                    finish();
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // The error helper receives 1 for an unsuccessful HTTP response here and 2 for
                    // a transport failure in onFailure.
                    String resultDesc = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Shows the progress overlay and blocks touches, then requests the car-inspection records for
     * appNo. whereGo decides whether the self or staff detail screen opens. Every callback branch
     * removes the overlay and the touch block.
     */
    private void loadCarInspecSingleData(String appNo, final String whereGo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarInspecModel> call = service.requestCarInspec(Authorization, localeSend, appNo);
        call.enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if (response.isSuccessful()) {
                    // An empty list skips navigation and the purchase-order clear, and only hides
                    // the progress overlay.
                    if (response.body().getCarInspectes().size() > 0) {
                        // Copies the first record field by field into a new CarInspecte, which
                        // becomes the selection stored in Singleton for the detail screens.
                        ResponseCarInspecModel.CarInspecte data = new ResponseCarInspecModel.CarInspecte(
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

                        Singleton.getInstance().saveCarInspecSelectModel(data);


                        // Only "self" and "staff" start a screen; any other whereGo value saves
                        // the record without navigating.
                        if (whereGo.equals("self")) {
                            Intent intent = new Intent(ResultPinActivity.this, CarInspecDetailBySelfActivity.class);
                            startActivity(intent);
                        } else if (whereGo.equals("staff")) {
                            Intent intent = new Intent(ResultPinActivity.this, CarInspecDetailForStaffActivity.class);
                            startActivity(intent);
                        }
                        // The purchase order is cleared only after a record was found and saved.
                        Singleton.getInstance().clearPurchaseOrderModel();
                    }
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    String resultDesc = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // On an HTTP error, the dialog is shown and then the activity finishes.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                // A transport failure ends the same way as an HTTP error: dialog, then finish.
                finish();
            }
        });

    }

    /**
     * Passes the message under the "resultDesc" argument key and shows the dialog with the
     * "TransactionFailDialog" tag through the support fragment manager.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog newFragment = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        newFragment.setArguments(args);
        newFragment.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

}
