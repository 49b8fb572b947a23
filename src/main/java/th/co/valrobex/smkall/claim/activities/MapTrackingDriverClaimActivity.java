/*
 * Tracks the surveyor assigned to a claim notice: it shows the surveyor's details, plots the
 * surveyor and the loss place on a Google map with a driving route, and reacts to notification
 * types placed in a static field. onCreate runs initInstance, which reads the intent and
 * preferences and then calls loadClaimSurveyor; that call's success path runs loadTrackingSurveyor
 * and startThread. Each tracking response feeds initMap, which requests the map again so
 * onMapReady places the markers, and starts FetchURL, whose route polyline arrives in onTaskDone.
 * Two self-restarting background thread chains poll on timers: one repeats the tracking request
 * every two minutes, the other checks notiType every two seconds to show the arrival or finish
 * banner. Several views, the activity itself and notiType are static so they can be reached
 * without an instance; onDestroy clears the activity reference and notiType.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.helper.FetchURL;
import th.co.valrobex.smkall.claim.helper.TaskLoadedCallback;
import th.co.valrobex.smkall.claim.model.ResponseClaimSurveyorModel;
import th.co.valrobex.smkall.claim.model.ResponseTrackingSurveyorClaimModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.view.tickseekbar.TickSeekBar;

/**
 * Implements OnMapReadyCallback for both getMapAsync calls and TaskLoadedCallback so FetchURL can
 * hand the route back through onTaskDone.
 */
public class MapTrackingDriverClaimActivity extends MainApplicationActivity implements View.OnClickListener,
        OnMapReadyCallback, TaskLoadedCallback {

    private static final String TAG = "MainActivity";

    private LinearLayout contentNoticeNo, contentPlace, contentClaimNo;
    private TextView txtNoticeNo, txtClaimNo;
    private FrameLayout layoutProgress;

    /**
     * localeSend is the server language code from checkLocaleSelected; Authorization is the header
     * value sent with both API requests, built from the stored access token.
     */
    private String localeSend, Authorization, accessToken;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private Toolbar toolbar;
    private RelativeLayout contentBottom;

    private LinearLayout contentRating;
    private LinearLayout contentRatingDone;
    private TickSeekBar seekBar;

    private TextView txtNameStaff, txtPhoneStaff;
    /**
     * Static so the static setDistanceMap can write the route distance without an instance; it
     * points at this activity's view from initFindViewById onward.
     */
    public static TextView txtDistanceStaff;
    private CircleImageView imgStaff;
    /**
     * Static for the same reason, receiving the place text from setDistanceMap.
     */
    public static TextView txtPlace;

    private ImageView btnClose;

    /**
     * Extras from the launching intent; stepCode also decides in startThread whether position
     * polling runs, and both are forwarded to the rating screen together with claimNo.
     */
    private String noticeNo, stepCode;
    private String claimNo;
    private String surveyorCode;

    /**
     * Surveyor position, overwritten by every tracking response.
     */
    private String latitude, longitude;
    /**
     * Loss-place position: first from the intent, then replaced by each tracking response,
     * including by blank values.
     */
    private String latitudeAccident, longitudeAccident;

    private GoogleMap mMap;
    /**
     * place1 is the surveyor and place2 the loss place; onMapReady draws both only when both are
     * non-null.
     */
    private MarkerOptions place1, place2;
    /**
     * Current route line, removed before each new route is drawn so only one shows.
     */
    private Polyline currentPolyline;
    /**
     * Kept so onMapReady can remove them before adding fresh ones, since the map is requested
     * again on every tracking refresh.
     */
    private Marker surveyorMarker, accidentMarker;

    private Integer ratingStaff = 0;

    /**
     * Static handle on the live screen, set in onCreate and cleared in onDestroy.
     */
    public static Activity mapTrackingDriverClaimActivity;

    /**
     * Volatile because the UI thread sets these stop flags while the polling threads read them;
     * each flag is checked only when a chain's next thread starts.
     */
    private volatile boolean stopThread = false;

    private volatile boolean stopThreadNoti = false;

    /**
     * Banners shown by the notification poller, static like the other shared views.
     */
    public static LinearLayout contentSurveyorArrived, contentSurveyorFinish;

    /**
     * Read every two seconds by NotiTrackingRunnable: GEN_CLAIM_NO and CONFIRM_CLAIM trigger
     * banners, other values are ignored, and it is reset to null after a banner and in onDestroy.
     */
    public static String notiType;

    /**
     * Periods in milliseconds: 120000 ms is two minutes between tracking requests, and 2000 ms is
     * both the notification poll interval and how long a banner stays up.
     */
    private long timeRunnable = 120000;
    private long timeNotiRunnable = 2000;

    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_tracking_driver_claim);

        mapTrackingDriverClaimActivity = this;

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and FLAG_TRANSLUCENT_STATUS cleared for
        // setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();

    }

    private void initInstance() {
        // Intent extras come first because the map check below needs the loss-place coordinates;
        // views are bound before anything uses them, and the token and locale must be ready before
        // loadClaimSurveyor sends its request.
        initGetIntent();

        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();

        initSeekbar();

        // With a loss place known from the intent the map is requested now; place1 is still null
        // then, so onMapReady shows only the loss place at zoom 15.
        if (!StringUtils.isBlank(latitudeAccident) && !StringUtils.isBlank(longitudeAccident)) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }

        loadClaimSurveyor();
    }

    private void loadClaimSurveyor() {
        // Shows the spinner and blocks all touches on the window; every branch of the callback
        // clears the flag again.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseClaimSurveyorModel> call = service.requestClaimSurveyorClaim(
                Authorization,
                Constants.getContentType(),
                localeSend,
                noticeNo);
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseClaimSurveyorModel>() {
            @Override
            public void onResponse(Call<ResponseClaimSurveyorModel> call, Response<ResponseClaimSurveyorModel> response) {
                if (response.isSuccessful()) {
                    Log.e("response", new Gson().toJson(response.body()));
                    // Blank fields leave the current value in place; the surveyorCode kept here
                    // becomes a parameter of the tracking request.
                    if (StringUtils.isBlank(response.body().getSurveyorCode())) {
                    } else {
                        surveyorCode = response.body().getSurveyorCode();
                    }

                    if (StringUtils.isBlank(response.body().getSurveyorName())) {
                    } else {
                        txtNameStaff.setText(response.body().getSurveyorName());
                    }

                    if (StringUtils.isBlank(response.body().getSurveyorTel())) {
                    } else {
                        txtPhoneStaff.setText(response.body().getSurveyorTel());
                    }

                    if (StringUtils.isBlank(response.body().getSurveyorImage())) {
                    } else {

                        // The image arrives as a string, is turned into a Bitmap by CMBitmapHelper
                        // and re-encoded as JPEG at quality 100 so Glide can load bytes; both
                        // Glide caches are skipped, so each load decodes this image afresh.
                        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                        CMBitmapHelper.StringToBitMap(response.body().getSurveyorImage()).compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                        Glide.with(getBaseContext())
                                .load(bytes.toByteArray())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(imgStaff);
                    }

                    // The notice number comes from the intent and is shown only after a successful
                    // load.
                    txtNoticeNo.setText(noticeNo);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Tracking runs only after the surveyor code has been stored, and startThread
                    // then keeps repeating it.
                    loadTrackingSurveyor();

                    startThread();
                } else {
                    // The HTTP-error path passes 1 to getStringTransactionError and the failure
                    // path passes 2; both show the resulting text in a TransactionFailDialog.
                    String resultDesc = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(resultDesc);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseClaimSurveyorModel> call, Throwable t) {
                String resultDesc = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(resultDesc);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Clears both stop flags and starts the pollers: the position chain for a blank stepCode or
     * any code other than P03, the notification chain in every case.
     */
    public void startThread() {
        stopThread = false;
        stopThreadNoti = false;

        if (StringUtils.isBlank(stepCode)) {
            Runnable runnable = new SurveyorTrackingRunnable();
            new Thread(runnable).start();
        } else {
            // P03 skips position polling; the single tracking request made by loadClaimSurveyor
            // still runs.
            if (stepCode.equals("P03")) {
                //no loop
            } else {
                Runnable runnable = new SurveyorTrackingRunnable();
                new Thread(runnable).start();
            }
        }

        Runnable runnableNoti = new NotiTrackingRunnable();
        new Thread(runnableNoti).start();
    }

    /**
     * Only sets the flag: a chain that is asleep finishes its sleep, and its next thread then
     * returns at once without posting a request.
     */
    public void stopThread() {
        stopThread = true;
    }

    public void stopThreadNoti() {
        stopThreadNoti = true;
    }

    /**
     * Called once after the claim load and then by the position poller on the UI thread; each call
     * builds a new service and sends the current noticeNo and surveyorCode.
     */
    private void loadTrackingSurveyor() {
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseTrackingSurveyorClaimModel> call = service.requestTrackingSurveyorClaim(
                Authorization,
                Constants.getContentType(),
                localeSend,
                noticeNo,
                surveyorCode);
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseTrackingSurveyorClaimModel>() {
            @Override
            public void onResponse(Call<ResponseTrackingSurveyorClaimModel> call, Response<ResponseTrackingSurveyorClaimModel> response) {
                Log.e("onResponse", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {

                    if (StringUtils.isBlank(response.body().getSurveyorCode())) {
                    } else {
                        surveyorCode = response.body().getSurveyorCode();
                    }

                    if (StringUtils.isBlank(response.body().getSurveyorName())) {
                    } else {
                        txtNameStaff.setText(response.body().getSurveyorName());
                    }

                    if (StringUtils.isBlank(response.body().getSurveyorTel())) {
                    } else {
                        txtPhoneStaff.setText(response.body().getSurveyorTel());
                    }

                    // A claim number, once present, is kept for the rating screen and its row is
                    // made visible; later blank values leave it as it is.
                    if (StringUtils.isBlank(response.body().getClaimNo())) {
                    } else {
                        claimNo = response.body().getClaimNo();

                        contentClaimNo.setVisibility(View.VISIBLE);
                        txtClaimNo.setText(response.body().getClaimNo());
                    }

                    // All four coordinates are overwritten unconditionally, so a response without
                    // a loss place clears the intent's values and initMap then draws nothing new.
                    latitude = response.body().getLatitude();
                    longitude = response.body().getLongitude();
                    latitudeAccident = response.body().getLatitudeLossPlace();
                    longitudeAccident = response.body().getLongitudeLossPlace();

                    initMap();

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // Unlike the claim load, this request only logs errors and shows no dialog, so
                    // a failed refresh leaves the last map state on screen.
                    Log.e("onResponse", response.message());

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseTrackingSurveyorClaimModel> call, Throwable t) {
                Log.e("onFailure", String.valueOf(t.getMessage()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // Each extra is null when absent; blank coordinates skip the early map request in
            // initInstance.
            noticeNo = getIntent().getStringExtra("noticeNo");
            stepCode = getIntent().getStringExtra("stepCode");
            latitudeAccident = getIntent().getStringExtra("latitudeLossPlace");
            longitudeAccident = getIntent().getStringExtra("longitudeLossPlace");
        }
    }

    private void initMap() {

        // Nothing happens unless all four coordinates are non-blank.
        if (StringUtils.isBlank(latitude) || StringUtils.isBlank(longitude) || StringUtils.isBlank(latitudeAccident) || StringUtils.isBlank(longitudeAccident)) {
        } else {
            // Values are parsed as float and then widened to double by LatLng, so they keep float
            // precision of about seven significant digits; the route URL is built from these
            // widened values.
            place1 = new MarkerOptions().position(new LatLng(Float.parseFloat(latitude), Float.parseFloat(longitude)));
            place2 = new MarkerOptions().position(new LatLng(Float.parseFloat(latitudeAccident), Float.parseFloat(longitudeAccident)));

            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // Requesting the map again makes onMapReady remove the old markers, redraw both and
            // refit the camera.
            mapFragment.getMapAsync(this);

            // FetchURL receives the directions URL and the mode; its result comes back through
            // onTaskDone.
            new FetchURL(MapTrackingDriverClaimActivity.this).execute(getUrl(place1.getPosition(), place2.getPosition(), "driving"), "driving");
        }
    }

    /**
     * Static entry point writing into the static text views; it touches views, so it must run on
     * the main thread, and a blank argument leaves that view's text unchanged.
     */
    public static void setDistanceMap(String distance, String place) {
        Log.e("setDistanceMap", distance + "/" + place);
        if (StringUtils.isBlank(distance)) {
        } else {
            txtDistanceStaff.setText(distance);
        }

        if (StringUtils.isBlank(place)) {
        } else {
            txtPlace.setText(place);
        }
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        seekBar = findViewById(R.id.seekbar_step);
        contentBottom = findViewById(R.id.content_bottom);
        contentRating = findViewById(R.id.content_rating);
        contentRatingDone = findViewById(R.id.content_rating_done);
        imgStaff = findViewById(R.id.img_staff);
        txtNameStaff = findViewById(R.id.txt_name_staff);
        txtPhoneStaff = findViewById(R.id.txt_phone_staff);
        txtPhoneStaff.setOnClickListener(this);
        txtDistanceStaff = findViewById(R.id.txt_distance_staff);
        contentNoticeNo = findViewById(R.id.content_notice_no);
        txtNoticeNo = findViewById(R.id.txt_notice_no);
        contentPlace = findViewById(R.id.content_place);
        txtPlace = findViewById(R.id.txt_place);
        btnClose = findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
        contentSurveyorArrived = findViewById(R.id.content_surveyor_arrived);
        contentSurveyorFinish = findViewById(R.id.content_surveyor_finish);
        contentClaimNo = findViewById(R.id.content_claim_no);
        txtClaimNo = findViewById(R.id.txt_claim_no);
    }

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

    private void initLanguage() {
        // Reads the chosen language and the stored access token from the default preferences;
        // Authorization is the token behind a bearer prefix.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Maps th to TH and en to EN; any other stored value leaves localeSend null, and
        // langSelected itself is never null because getString was given a non-null default.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Passes the message as the resultDesc argument and shows the dialog under the tag
     * TransactionFailDialog.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void initSeekbar() {
        // Tick count and labels come from the same string array, so adding a step there adds a
        // tick; progress is fixed at 25.
        final String[] progress = getResources().getStringArray(R.array.seekbar_claim_step);
        seekBar.setProgress(25f);
        seekBar.setTickCount(progress.length);
        seekBar.customTickTexts(progress);
    }

    long delay_time;
    Runnable runnable;
    Handler handler;
    long time = 2000;

    /**
     * Shows the arrival banner for timeNotiRunnable ms, then hides it and clears notiType so the
     * poller stops matching it; position polling is stopped at once.
     */
    private void showContentSurveyorArrived() {
        contentSurveyorArrived.setVisibility(View.VISIBLE);

        // This runs on the UI thread through runOnUiThread, so the new Handler is bound to the
        // main looper and the delayed task may touch views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentSurveyorArrived.setVisibility(View.GONE);
                notiType = null;
            }
        }, timeNotiRunnable);

        stopThread();
    }

    /**
     * Shows the finish banner, and after timeNotiRunnable ms hides it, clears notiType and opens
     * the rating screen with the same extras as the close button; the notification chain is told
     * to stop right away, so no later notification is handled.
     */
    private void showContentSurveyorFinish() {
        contentSurveyorFinish.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                contentSurveyorFinish.setVisibility(View.GONE);
                notiType = null;

                Intent intent = new Intent(MapTrackingDriverClaimActivity.this, RatingStaffClaimActivity.class);
                intent.putExtra("assessmentFormCode", Constants.getAssessmentFormCodeSurveyor());
                intent.putExtra("claimNo", claimNo);
                intent.putExtra("noticeNo", noticeNo);
                intent.putExtra("stepCode", stepCode);
                startActivity(intent);
            }
        }, timeNotiRunnable);

        stopThreadNoti();
    }

    @Override
    public void onClick(View v) {
        // The close button opens the rating screen; finish is not called, so this activity stays
        // on the back stack.
        if (v == btnClose) {

            Intent intent = new Intent(this, RatingStaffClaimActivity.class);
            intent.putExtra("assessmentFormCode", Constants.getAssessmentFormCodeSurveyor());
            intent.putExtra("claimNo", claimNo);
            intent.putExtra("noticeNo", noticeNo);
            intent.putExtra("stepCode", stepCode);
            startActivity(intent);
        } else if (v == txtPhoneStaff) {
            // A call is attempted only when the phone text is non-blank.
            if (!StringUtils.isBlank(txtPhoneStaff.getText().toString())) {
                callPhone(txtPhoneStaff.getText().toString());
            }
        }
    }

    private void callPhone(String phoneNo) {
        // Without CALL_PHONE permission this only asks for it under the request code from
        // Constants and places no call; ACTION_CALL dials directly, which is why the permission is
        // needed.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(MapTrackingDriverClaimActivity.this, new String[]{Manifest.permission.CALL_PHONE}, Constants.getRequestPhoneCall());
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNo));
            startActivity(intent);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        Log.d("mylog", "Added Markers");
        // Until a tracking response has filled both marker options only the loss place is shown,
        // centred at zoom 15; once both exist, old markers are removed and both are redrawn.
        if (place1 == null || place2 == null) {
            if (StringUtils.isBlank(latitudeAccident) || StringUtils.isBlank(longitudeAccident)) {
            } else {
                place2 = new MarkerOptions().position(new LatLng(Float.parseFloat(latitudeAccident), Float.parseFloat(longitudeAccident)));
                if (accidentMarker != null) {
                    accidentMarker.remove();
                }
                accidentMarker = mMap.addMarker(place2);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitudeAccident), Double.parseDouble(longitudeAccident)), 15f));
            }
        } else {
            if (surveyorMarker != null) {
                surveyorMarker.remove();
            }
            if (accidentMarker != null) {
                accidentMarker.remove();
            }
            // icon sets the surveyor image on place1 itself and returns it, so later redraws keep
            // that icon.
            surveyorMarker = mMap.addMarker(place1.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_tracking_surveyor_map)));
            accidentMarker = mMap.addMarker(place2);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            builder.include(place1.getPosition());
            builder.include(place2.getPosition());
            LatLngBounds bounds = builder.build();
            // The bounds are padded by 500 pixels and the camera animates over 1500 ms.
            int padding = 500;
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
            mMap.animateCamera(cu, 1500, null);
        }
    }

    /**
     * Keeps one route on the map by removing the previous polyline before adding the new one.
     * Expects values[0] to be a PolylineOptions. A route that comes before onMapReady is dropped;
     * the next tracking refresh draws it.
     */
    @Override
    public void onTaskDone(Object... values) {
        if (mMap == null) return;
        if (currentPolyline != null) {
            currentPolyline.remove();
        }
        currentPolyline = mMap.addPolyline((PolylineOptions) values[0]);
    }

    private String getUrl(LatLng origin, LatLng dest, String directionMode) {
        //Value of origin
        String locOrigin = "origin=" + origin.latitude + "," + origin.longitude;
        //Value of destination
        String locDest = "destination=" + dest.latitude + "," + dest.longitude;
        //Mode
        String strMode = "mode=" + directionMode;

        // For origin 13.75,100.5 and destination 13.5,100.25 in driving mode, param is
        // origin=13.75,100.5&destination=13.5,100.25&mode=driving, appended to the Directions JSON
        // endpoint with the key from R.string.google_maps_key_direction.
        String param = locOrigin + "&" + locDest + "&" + strMode;
        String output = "json";
        String url = "https://maps.googleapis.com/maps/api/directions/" + output + "?" + param + "&key=" + getString(R.string.google_maps_key_direction);

        return url;
    }

    @Override
    protected void onDestroy() {

        // Raises both stop flags before teardown so each chain's next thread returns without
        // posting work; the static activity reference and notiType are cleared so they do not
        // outlive the screen.
        stopThread();
        stopThreadNoti();

        super.onDestroy();
        mapTrackingDriverClaimActivity = null;
        notiType = null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * One step of the position chain: post a tracking request to the UI thread, sleep two minutes,
     * then start a fresh thread with a new instance for the next step, so each thread ends after a
     * single step.
     */
    class SurveyorTrackingRunnable implements Runnable {
        @Override
        public void run() {
            if (stopThread) { // Received stop, break
                return;
            }

            // loadTrackingSurveyor touches views and the window, so it is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadTrackingSurveyor();
                }
            });

            try {
                // reconnect after 2 min
                Thread.sleep(timeRunnable);
                Runnable runnable = new SurveyorTrackingRunnable();
                new Thread(runnable).start();

            } catch (InterruptedException e) {
                // An interrupt ends the chain, because the next thread is started only after a
                // completed sleep.
                e.printStackTrace();
            }
        }
    }

    /**
     * Same self-restarting pattern as SurveyorTrackingRunnable with a two-second period, checking
     * notiType on the UI thread at each step.
     */
    class NotiTrackingRunnable implements Runnable {
        @Override
        public void run() {
            if (stopThreadNoti) { // Received stop, break
                return;
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // GEN_CLAIM_NO shows the arrival banner and CONFIRM_CLAIM the finish banner;
                    // blank or other values do nothing.
                    if (StringUtils.isBlank(notiType)) {
                    } else {
                        if (notiType.equals("GEN_CLAIM_NO")) {
                            showContentSurveyorArrived();
                        } else if (notiType.equals("CONFIRM_CLAIM")) {
                            showContentSurveyorFinish();
                        }
                    }
                }
            });

            try {
                Thread.sleep(timeNotiRunnable);
                // Each step starts its successor only after the sleep, so the stop flag set by
                // showContentSurveyorFinish is seen by the next thread, which returns.
                Runnable runnable = new NotiTrackingRunnable();
                new Thread(runnable).start();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
