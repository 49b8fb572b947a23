/*
 * Shows a result screen whose app name, logo, QR image and detail text depend on the "channel"
 * intent extra, with one button that opens a store listing and one that continues. onCreate
 * colours the status bar and then runs initInstance. initInstance reads the extra, binds the
 * views, loads the language and token from the default SharedPreferences, derives the locale code,
 * schedules a one-time resize and fills in the content. Continuing from "tamfit" goes to the main
 * menu. Continuing from "tammile" reads the purchase order in Singleton and then opens a car
 * inspection chooser, fetches inspection data before opening a self or staff detail screen, or
 * falls back to the main menu.
 */
package th.co.valrobex.smkall.result;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailBySelfActivity;
import th.co.valrobex.smkall.carinspec.activity.CarInspecDetailForStaffActivity;
import th.co.valrobex.smkall.carinspec.activity.ChooseChanelCarInActivity;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.mainmenu.activity.MainActivity;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ResultActivity extends MainApplicationActivity implements View.OnClickListener{
    private RelativeLayout contentTop;
    private LinearLayout contentBg;
    private ImageView imgQr;
    private Button btnNextTime, btnDownload;
    private ImageView imgLogo;
    private TextView txtAppName, txtDetail;

    /**
     * Set from the "channel" extra and compared against "tamfit" and "tammile". It is null when
     * the extra is absent, and setData then leaves the layout's default content.
     */
    private String channel;

    private FrameLayout layoutProgress;
    //------------------API--------------------
    private Interface service;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    /**
     * "bearer " followed by the stored access token. With no stored token it is just "bearer ".
     */
    private String Authorization;
    private String langSelected;
    /**
     * "TH" or "EN", derived from langSelected. For any other stored language it stays null, and
     * that null is passed as the locale argument of requestCarInspec.
     */
    private String localeSend;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_tam_fit);

        Window window = getWindow();
        // Draw an opaque, colored status bar behind the content
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        // setStatusBarColor only takes effect when FLAG_TRANSLUCENT_STATUS is cleared and
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, which is why these flags are adjusted before
        // the colour is applied.
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.bg_result_tamfit));

        initInstance();

    }

    /**
     * The order is required. channel must be read before setData, views must be bound before
     * setSizeLayout and setData, and initLanguage must fill langSelected before
     * checkLocaleSelected reads it.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setSizeLayout();
        setData();
    }

    /**
     * Only the two known channels change the content. The "tammile" branch uses literal strings
     * where the "tamfit" branch uses string resources.
     */
    private void setData() {
        if (!StringUtils.isBlank(channel)){
            if (channel.equals("tamfit")){
                txtAppName.setText(getResources().getString(R.string.smk_health_app));
                imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_health));
                imgQr.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_app_health));
                txtDetail.setText(getResources().getString(R.string.tamfit_result));
            }else if (channel.equals("tammile")){
                txtAppName.setText("Drive Safe & Save");
                imgLogo.setImageDrawable(getResources().getDrawable(R.drawable.ic_logo_tammile));
                imgQr.setImageDrawable(getResources().getDrawable(R.drawable.ic_qr_app_tammile));
                txtDetail.setText("ขับดี มีรางวัล");
            }
        }
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            channel = getIntent().getStringExtra("channel");
        }
    }


    /**
     * Measured sizes are zero before the first layout pass, so resizing waits for the global
     * layout callback. Example: if contentTop measures 1080x1500, contentBg becomes 1080x1000 and
     * imgQr becomes 1080x432.
     */
    private void setSizeLayout() {

        ViewTreeObserver vto = contentTop.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int width = displaymetrics.widthPixels;
                int height = displaymetrics.heightPixels;
                float density = displaymetrics.density;
                // The listener is removed before new layout params are set, because
                // setLayoutParams requests another layout pass that would call this callback
                // again.
                contentTop.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int mWidth = contentTop.getMeasuredWidth();
                int mHeight = contentTop.getMeasuredHeight();

                // Integer division truncates. A height of 1001 gives 2002/3 = 667.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        mWidth,
                        (mHeight*2)/3
                );
                RelativeLayout.LayoutParams layoutParamsImage = new RelativeLayout.LayoutParams(
                        mWidth,
                        ((mWidth*2)/5)
                );
                contentBg.setLayoutParams(layoutParams);
                imgQr.setLayoutParams(layoutParamsImage);
            }
        });
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        contentTop = findViewById(R.id.content_top);
        contentBg = findViewById(R.id.content_bg);
        imgQr = findViewById(R.id.img_qr);
        btnNextTime = findViewById(R.id.btn_next_time);
        btnNextTime.setOnClickListener(this);
        btnDownload = findViewById(R.id.btn_download);
        btnDownload.setOnClickListener(this);

        imgLogo = findViewById(R.id.img_logo);
        txtAppName = findViewById(R.id.txt_name_app);
        txtDetail = findViewById(R.id.txt_detail);
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

    /**
     * Download first tries a market: URI, which an installed store app handles. If no activity can
     * handle it, ActivityNotFoundException is caught and the same listing is opened as a web page.
     * If channel is neither known value, the package id is empty.
     */
    @Override
    public void onClick(View v) {
        if (v == btnNextTime){
            goNextPage();
        }else if(v == btnDownload){
            String packageName = "";
            if (channel.equals("tamfit")){
                packageName = "th.co.valrobex.smkhealth";
            }else if (channel.equals("tammile")){
                packageName = "th.co.valrobex.drivesafeandsave";
            }
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }

    /**
     * For "tammile", the chosen screen depends on the order's flags. With the overall inspection
     * flag "Y", both sub-flags "Y" opens the chooser, staff "Y" with self "N" loads staff data,
     * and staff "N" with self "Y" loads self data. Any other case, or no order at all, leaves
     * hasCarInData false and goes to the main menu.
     */
    private void goNextPage() {
        // define next page
        if (channel.equals("tamfit")){
            goToMain();
        }else if (channel.equals("tammile")){
            Singleton.getInstance();
            boolean hasCarInData = false;
            if (Singleton.getPurchaseOrderModel() != null){
                if (!StringUtils.isBlank(Singleton.getPurchaseOrderModel().getCarinspectionFlag())){
                    if (Singleton.getPurchaseOrderModel().getCarinspectionFlag().equals("Y")){
                        if (Singleton.getPurchaseOrderModel().getSmkCarinspectionFlag().equals("Y") &&
                                Singleton.getPurchaseOrderModel().getSelfCarinspectionFlag().equals("Y")){
                            hasCarInData = true;
                            // appNo is passed on to the chooser, and finish removes this screen so
                            // it is not returned to.
                            Intent i = new Intent(this, ChooseChanelCarInActivity.class);
                            i.putExtra("appNo", Singleton.getPurchaseOrderModel().getAppNo());
                            startActivity(i);
                            finish();
                        }else if (Singleton.getPurchaseOrderModel().getSmkCarinspectionFlag().equals("Y") &&
                                Singleton.getPurchaseOrderModel().getSelfCarinspectionFlag().equals("N")){
                            hasCarInData = true;
                            // go staff check car in result
                            loadCarInspecSingleData(Singleton.getPurchaseOrderModel().getAppNo(), "staff");
                        }else if (Singleton.getPurchaseOrderModel().getSmkCarinspectionFlag().equals("N") &&
                                Singleton.getPurchaseOrderModel().getSelfCarinspectionFlag().equals("Y")){
                            hasCarInData = true;
                            //go self check car in result
                            loadCarInspecSingleData(Singleton.getPurchaseOrderModel().getAppNo(), "self");
                        }
                    }
                }
            }
            if (!hasCarInData){
                goToMain();
            }
        }
    }

    /**
     * Shows the progress overlay and makes the window ignore touches so nothing else can be tapped
     * while the request runs. Each callback path restores the overlay and touch handling. whereGo
     * is "self" or "staff" and picks the detail screen that opens after a successful response.
     */
    private void loadCarInspecSingleData(String appNo, final String whereGo) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new Retrofit service is created for each request and kept in the service field.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarInspecModel> call = service.requestCarInspec(Authorization, localeSend, appNo);

        call.enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if (response.isSuccessful()){
                    // Only the first inspection record is used. Its fields are copied into a new
                    // CarInspecte, which is saved in Singleton before the detail screen starts.
                    if (response.body().getCarInspectes().size() > 0){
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
                                response.body().getCarInspectes().get(0).getNotificationNo()
                        );

                        Singleton.getInstance();
                        Singleton.saveCarInspecSelectModel(carInspecte);

                        if (whereGo.equals("self")){
                            Intent i = new Intent(ResultActivity.this, CarInspecDetailBySelfActivity.class);
                            startActivity(i);
                        }else if (whereGo.equals("staff")){
                            Intent i = new Intent(ResultActivity.this, CarInspecDetailForStaffActivity.class);
                            startActivity(i);
                        }
                    }
                    // On a successful response this activity finishes even when the list was
                    // empty. In that case no detail screen is started.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    finish();
                }else {
                    // Passes 1 for an unsuccessful HTTP response, together with its message.
                    // onFailure passes 2 with the exception message. In both cases the user stays
                    // on this screen.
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
     * NEW_TASK combined with CLEAR_TASK starts the main menu in a fresh task and clears the
     * existing one, this activity included, so no finish call is needed.
     */
    private void goToMain() {
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Both values default to an empty string when nothing is stored, which leaves langSelected
     * matching neither "th" nor "en".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")){
            localeSend = "TH";
        }else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * Shows TransactionFailDialog with the message as its "resultDesc" argument, using the support
     * fragment manager and a fixed tag.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog fm = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        fm.setArguments(args);
        fm.show(getSupportFragmentManager(), "TransactionFailDialog");
    }
}
