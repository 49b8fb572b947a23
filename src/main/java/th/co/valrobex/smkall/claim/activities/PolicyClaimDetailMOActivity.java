/*
 * Runs a multi-step motor claim form whose screens are fragments swapped in one container. The
 * next screen depends on the caller's channel extra ("inPlace" or "myself") and on how deep the
 * fragment back stack is. Step input is read from the shared SingletonClaim request model. Next
 * checks that model before moving on, and Back pops a screen and blanks the fields that screen
 * filled. The final step completes the model, fetches a notice number, sends landmark images
 * through UploadImageClaimActivity when there are any, then posts the claim and routes by claim
 * type. Phone, camera, storage and location grants are recorded in shared preferences, and if a
 * recorded grant is later revoked the app restarts from the splash screen.
 */
package th.co.valrobex.smkall.claim.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.SplashScreenActivity;
import th.co.valrobex.smkall.claim.fragment.PolicyClaimDetailMOSrc001Fragment;
import th.co.valrobex.smkall.claim.fragment.PolicyClaimDetailMOSrc002Fragment;
import th.co.valrobex.smkall.claim.fragment.PolicyClaimDetailMOSrc003Fragment;
import th.co.valrobex.smkall.claim.fragment.PolicyClaimDetailMOSrc004Fragment;
import th.co.valrobex.smkall.claim.fragment.PolicyClaimDetailMOSrc005Fragment;
import th.co.valrobex.smkall.claim.fragment.PolicyClaimDetailMOSrc006Fragment;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.RequestUploadImageLossPlaceModel;
import th.co.valrobex.smkall.claim.model.ResponseGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGenerateNoticeNoModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplication;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.view.tickseekbar.TickSeekBar;

/**
 * Handles clicks on Back, Next and the call button itself. The current step is the fragment
 * back-stack count, not a separate field, so every branch below keys off that number. Any change
 * that adds or removes a back-stack entry shifts the meaning of each count check in setBackPage,
 * setNextFragment and onBackPressed.
 */
public class PolicyClaimDetailMOActivity extends MainApplicationActivity implements View.OnClickListener {

    /**
     * Default shared preferences and the single editor used for the whole activity life. The
     * editor writes the permission flags and is committed right after each change.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Static handle to the live instance. It is set in onCreate and set back to null in onDestroy,
     * so it is non-null only while this screen exists.
     */
    public static Activity policyClaimDetailMOActivity;

    private Button btnNext, btnBack;
    private TickSeekBar seekBar;
    private  Toolbar toolbar;
    /**
     * Everything except the token comes from the launching intent. noticeNo is filled only by the
     * notice-number or claim responses. Authorization is the stored access token prefixed with
     * "bearer ".
     */
    private String langSelected, localeSend, accessToken, Authorization, policyNo, driverName, driverTel, licenseNo, licenseProvinceCode, noticeNo, effectiveDate, expireDate;
    /**
     * Selects the claim path. Only "inPlace" and "myself" start a flow: with any other non-blank
     * value Next does nothing, and Back just pops or finishes.
     */
    public static String channel;
    private Interface service;
    /**
     * Request code that onActivityResult matches for an image picked from the gallery for a
     * loss-place landmark.
     */
    public final static int GALLERY_CLAIM_LOSS_PLACE = 1;
    private FrameLayout layoutProgress;
    /**
     * Pixel limit and rotation passed to CMBitmapHelper.shrinkBitmap in encodeImage. Neither is
     * reassigned anywhere in this class.
     */
    private static int mMaxPixel = 1024;
    private static int rotateXDegrees = 0;
    private LinearLayout btnCall;

    /**
     * Gives the status bar a drawn background and the transparent colour. The static handle is set
     * before initInstance so the instance is reachable during setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_claim_detail_mo);
        policyClaimDetailMOActivity = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters. Intent extras and views come first, then initLanguage creates
     * sharedPreferences and editor, which checkPermissionDenyInSetting, setSessionPermission and
     * askForCallPermission all need. The revoke check therefore runs before this start records any
     * fresh grants.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initSeekbar();
        checkPermissionDenyInSetting();
        // A non-empty back stack this early means the FragmentManager restored fragments after the
        // activity was recreated. In that case the first screen is not added again and the shared
        // request model is not reset, so progress survives recreation.
        boolean restored = getSupportFragmentManager().getBackStackEntryCount() > 0;
        if (!restored) {
            setFragmentShow();
        }
        setSessionPermission();
        // With a null action this only requests the phone permission, or records it as granted; it
        // never places a call.
        askForCallPermission(null);
        checkPermissionTakePhoto();
        checkLocationPermission();
        if (!restored) {
            setDefaultGenerateClaimModel();
        }
    }

    /**
     * Replaces the shared request model with one that holds only the cleaned policy number, empty
     * strings, a "100" literal and a null last argument. onBackPressed writes that same "100" back
     * as the zone id when leaving the appointment screen.
     */
    private void setDefaultGenerateClaimModel() {
        RequestGenerateClaimModel requestGenerateClaimModel = new RequestGenerateClaimModel(
                policyNo,"","","","","","","","","","","","","","","",
                "","","","","100","","","",
                "","","",null);
        SingletonClaim.getInstance().saveRequestGenerateClaimModel(requestGenerateClaimModel);
    }

    /**
     * Copies the launch extras into fields. Dashes are removed from the policy number and it is
     * trimmed, so "AB-12-3" becomes "AB123". A blank extra leaves policyNo null.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            channel = getIntent().getStringExtra("channel");
            if(!StringUtils.isBlank(getIntent().getStringExtra("policyNo"))) {
                policyNo = getIntent().getStringExtra("policyNo").replace("-", "").trim();
            }
            driverName = getIntent().getStringExtra("driverName");
            driverTel = getIntent().getStringExtra("driverTel");
            licenseNo = getIntent().getStringExtra("licenseNo");
            licenseProvinceCode = getIntent().getStringExtra("licenseProvinceCode");
            expireDate = getIntent().getStringExtra("expireDate");
            effectiveDate = getIntent().getStringExtra("effectiveDate");
        }
    }

    /**
     * The first screen is added with addToBackStack, so the count is already 1 on the first page.
     * All count checks in this class assume that numbering.
     */
    private void setFragmentShow() {
        getSupportFragmentManager().beginTransaction().add(R.id.container, PolicyClaimDetailMOSrc001Fragment.newInstance()).addToBackStack(null).commit();
    }

    /**
     * The tick count is taken from the length of the step-label array, so adding a label to the
     * resource adds a tick.
     */
    private void initSeekbar() {
        String[] tickTextsCustom = getResources().getStringArray(R.array.seekbar_claim_step);
        seekBar.setTickCount(tickTextsCustom.length);
        seekBar.customTickTexts(tickTextsCustom);
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        seekBar = findViewById(R.id.seekbar_step);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        btnCall = findViewById(R.id.btn_call);
        btnCall.setOnClickListener(this);
    }

    /**
     * The toolbar's up arrow calls onBackPressed directly. It skips setBackPage, so on the
     * "myself" path it always pops, where the Back button may move forward instead.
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
     * Buttons are matched by identity against the fields set in initFindViewById.
     */
    @Override
    public void onClick(View v) {
        if (v == btnBack) {
            setBackPage();
        } else if (v == btnNext) {
            setNextFragment();
        } else if (v == btnCall) {
            askForCallPermission("btnCall");
        }
    }

    //region btnBack
    private void setBackPage() {
        if (channel.equals("myself")) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 3) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, PolicyClaimDetailMOSrc003Fragment.newInstance()).addToBackStack(null).commit();
                btnBack.setText(getResources().getString(R.string.back_page));
                btnNext.setText(getResources().getString(R.string.next));
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 4) {
                SingletonClaim.getInstance().clearRequestClaimImageLandmarkList();
                onBackPressed();
            } else {
                onBackPressed();
            }
        } else if (channel.equals("inPlace")) {
            if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                onBackPressed();
            } else if (getSupportFragmentManager().getBackStackEntryCount() == 3) {
                onBackPressed();
            } else {
                onBackPressed();
            }
        } else {
            onBackPressed();
        }
    }
    //endregion btnBack

    //region btnNext
    private void setNextFragment() {
        if (!StringUtils.isBlank(channel)) {
            if (channel.equals("inPlace")) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    if (checkValidateFirstInPlace()) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, PolicyClaimDetailMOSrc002Fragment.newInstance()).addToBackStack(null).commit();
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                    // The in-place path does not call checkValidateClaimPar. When nothing is
                    // selected, the claim par is stored as "".
                    setDataClaimPar();
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, PolicyClaimDetailMOSrc003Fragment.newInstance()).addToBackStack(null).commit();
                    // Next now reads as the claim-submit label on the last in-place screen.
                    // Pressing it again at count 3 submits.
                    btnNext.setText(getResources().getString(R.string.nav_insurance_claim));
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 3) {
                    if (checkValidateLocate() && checkValidateExpireTime()) {
                        setDataToGenerateClaim();
                    }
                }
            } else if (channel.equals("myself")) {
                if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                    if (checkValidateFirstInPlace()) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, PolicyClaimDetailMOSrc004Fragment.newInstance()).addToBackStack(null).commit();
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
                    if (checkValidateClaimPar()) {
                        setDataClaimPar();
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, PolicyClaimDetailMOSrc005Fragment.newInstance()).addToBackStack(null).commit();
                        // Back is relabelled because, on Src005, setBackPage moves forward to the
                        // location screen instead of popping.
                        btnBack.setText(getResources().getString(R.string.appointment_to_claim));
                        btnNext.setText(getResources().getString(R.string.take_photo_claim));
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 3) {
                    // Starts a separate activity on top of this one and passes the vehicle data
                    // and expiry date. noticeNo is still null unless an earlier notice-number or
                    // claim call in this instance succeeded.
                    Intent intent = new Intent(PolicyClaimDetailMOActivity.this, PolicyClaimDetailMOBySelfActivity.class);
                    intent.putExtra("licenseNo", licenseNo);
                    intent.putExtra("licenseProvinceCode", licenseProvinceCode);
                    intent.putExtra("noticeNo", noticeNo);
                    intent.putExtra("expireDate", expireDate);
                    startActivity(intent);
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 4) {
                    // The choice here depends on the Next label, not the stack. Only when Next
                    // reads as the claim-submit string does it open ResultClaimActivity. Otherwise
                    // a location must be set before Src006 is pushed. The comparison uses the
                    // localised string, so it follows the active language's resources.
                    if(btnNext.getText().toString().equals(getResources().getString(R.string.nav_insurance_claim))) {
                        Intent intent = new Intent(PolicyClaimDetailMOActivity.this, ResultClaimActivity.class);
                        intent.putExtra("from", "claimBySelf");
                        startActivity(intent);
                    } else {
                        if (checkValidateLocate()) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, PolicyClaimDetailMOSrc006Fragment.newInstance()).addToBackStack(null).commit();
                            btnBack.setText(getResources().getString(R.string.back_page));
                            btnNext.setText(getResources().getString(R.string.nav_insurance_claim));
                        }
                    }
                } else if (getSupportFragmentManager().getBackStackEntryCount() == 5) {
                    if (checkValidateAppointMentDate() && checkValidateExpireTime()) {
                        setDataToGenerateClaim();
                    }
                }
            }
        }
    }
    //endregion btnNext

    private boolean checkValidateExpireTime() {
        // The cutoff is 16:30 on the expiry date, in the device time zone. If the current time is
        // past it, the expiry dialog shows and false is returned. If expireDate does not parse as
        // yyyy-MM-dd (a null value yields "null 16:30"), the exception is only logged and the
        // check passes.
        Date present = Calendar.getInstance().getTime();
        String dateString = expireDate + " 16:30";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date dateExTime = sdf.parse(dateString);
            long diff = dateExTime.getTime() - present.getTime();
            if(diff < 0) {
                openTransactionFailDialog(getResources().getString(R.string.claim_mo_expire_time));
                return false;
            }
        } catch (ParseException e) {
            Log.e("error", e.getMessage());
        }
        return true;
    }

    private boolean checkValidateAppointMentDate() {
        // Only requires a non-blank appointment date in the shared model. No range is checked
        // here.
        if (StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getAppointmentDate())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.appointment_date));
            return false;
        }
        return true;
    }

    /**
     * The id of the last selected entry wins. With entries 0 and 2 selected, claimPar becomes the
     * id of entry 2. If the list has entries but none is selected, claimPar is set to "". A null
     * or empty list leaves the model unchanged.
     */
    private void setDataClaimPar() {
        if(SingletonClaim.getInstance().getRequestClaimParList() != null && SingletonClaim.getInstance().getRequestClaimParList().size() > 0) {
            String claimParId = "";
            for(int i = 0; i < SingletonClaim.getInstance().getRequestClaimParList().size(); i++){
                if(!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimParList().get(i).getSelected())) {
                    claimParId = SingletonClaim.getInstance().getRequestClaimParList().get(i).getId();
                }
            }
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimPar(claimParId);
        }
        Gson gson = new Gson();
        Log.e("claimPar", gson.toJson(SingletonClaim.getInstance().getRequestGenerateClaimModel()));
    }

    /**
     * Both coordinates must be non-blank. The prompt names the appointment location on the
     * "myself" path and the loss scene on any other path.
     */
    private boolean checkValidateLocate() {
        if (StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getLatitude()) || StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getLongitude())) {
            if(channel.equals("myself")) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.appointment_location));
            } else {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.crime_scene));
            }
            return false;
        }
        return true;
    }

    /**
     * Completes the shared model for the channel, builds the image upload list, and then hands
     * over to generateNoticeNo. Nothing is sent from this method itself, and with any other
     * channel it does nothing.
     */
    private void setDataToGenerateClaim() {
        // Running number for uploaded images. It starts at 1 and advances only for landmark
        // entries that carry an image.
        int check = 1;
        if(channel.equals("inPlace")) {
            List<RequestUploadImageLossPlaceModel> requestUploadImageLossPlaceModelList = new ArrayList<>();
            if(SingletonClaim.getInstance().getRequestClaimImageLandmarkList() != null && SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size() > 0) {
                for (int i = 0; i < SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size(); i++) {
                    if(!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getImage())) {
                        // The name uses the list size before the add, so names start at image-0
                        // while numbers start at 1. For example, landmarks with images at
                        // positions 1 and 3 become (1, image-0) and (2, image-1). Carriage returns
                        // and newlines are stripped from the Base64 text.
                        requestUploadImageLossPlaceModelList.add(new RequestUploadImageLossPlaceModel(check, "image-"+requestUploadImageLossPlaceModelList.size(), ".JPEG", SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getImage().trim().replace("\r", "").replace("\n", ""), SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getLatitude(), SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getLongitude()));
                        check++;
                    }
                }
            }
            if(!StringUtils.isBlank(licenseNo)) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLicenseNo(licenseNo);
            } else {
                // A blank licence number is replaced by a fixed Thai text, so the request always
                // carries a value there.
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLicenseNo("ป้ายแดง");
            }

            if(!StringUtils.isBlank(licenseProvinceCode)) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLicenseProvince(licenseProvinceCode);
            } else {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLicenseProvince("");
            }
            // Each of these checks turns a blank value into "" before sending, so these five
            // fields go out as empty strings instead of whatever blank they held.
            if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimParOther())) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimParOther("");
            }
            if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getLossDistrict())) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossDistrict("");
            }
            if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getLossSubDistrict())) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossSubDistrict("");
            }
            if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getLossProvince())) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossProvince("");
            }
            if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getLossPlace())) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossPlace("");
            }
            // The in-place claim has no appointment, so date and time are emptied. Claim type "1"
            // later routes success to the staff search. The loss time is the current device time
            // formatted as yyyy-MM-dd HH:mm:ss.
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentDate("");
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentTime("");
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimType("1");
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long millis = System.currentTimeMillis();
            String datetime = format.format(new Date(millis));
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimLosDate(datetime);
            Gson gson = new Gson();
            Log.e("genClaim", gson.toJson(SingletonClaim.getInstance().getRequestGenerateClaimModel()));
            // Saved so generateNoticeNo can tell from its size whether images must be uploaded
            // before the claim is posted.
            SingletonClaim.getInstance().saveRequestClaimImageLandmarkUploadList(requestUploadImageLossPlaceModelList);
            generateNoticeNo();
        } else if(channel.equals("myself")) {
            List<RequestUploadImageLossPlaceModel> requestUploadImageLossPlaceModelList = new ArrayList<>();
            if(SingletonClaim.getInstance().getRequestClaimImageLandmarkList() != null && SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size() > 0) {
                for (int i = 0; i < SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size(); i++) {
                    if(!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getImage())) {
                        requestUploadImageLossPlaceModelList.add(new RequestUploadImageLossPlaceModel(check, "image-"+requestUploadImageLossPlaceModelList.size(), ".JPEG", SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getImage().trim().replace("\r", "").replace("\n", ""), SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getLatitude(), SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getLongitude()));
                        check++;
                    }
                }
            }
            // Uses the same last-selected-wins rule as the claim par: the time of the last
            // selected slot is kept. If no slot is selected, whatever appointment time the model
            // already held stays.
            if(SingletonClaim.getInstance().getTimeAppointList() != null && SingletonClaim.getInstance().getTimeAppointList().size() > 0) {
                for (int i = 0; i < SingletonClaim.getInstance().getTimeAppointList().size(); i++) {
                    if(!StringUtils.isBlank(SingletonClaim.getInstance().getTimeAppointList().get(i).getSelected())) {
                        SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentTime(SingletonClaim.getInstance().getTimeAppointList().get(i).getTime());
                    }
                }
            }
            // Claim type "2" makes a successful generateClaim open the result screen instead of
            // the staff search.
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimType("2");
            if(!StringUtils.isBlank(licenseNo)) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLicenseNo(licenseNo);
            } else {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLicenseNo("ป้ายแดง");
            }
            // Unlike the in-place path, a blank province is left as it is rather than set to "".
            if(!StringUtils.isBlank(licenseProvinceCode)) {
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setLicenseProvince(licenseProvinceCode);
            }
            SingletonClaim.getInstance().saveRequestClaimImageLandmarkUploadList(requestUploadImageLossPlaceModelList);
            // A loss date shorter than 11 characters counts as date-only and gets the current time
            // appended. A 10-character yyyy-MM-dd value becomes "yyyy-MM-dd HH:mm:ss". A
            // 19-character value that already has a time is kept unchanged.
            if(!StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimLosDate()) && SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimLosDate().length() < 11) {
                String dateString = SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimLosDate();
                SimpleDateFormat sdfToTime = new SimpleDateFormat("HH:mm:ss");
                long millis = System.currentTimeMillis();
                String datetime = sdfToTime.format(new Date(millis));
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimLosDate(dateString + " " + datetime);
            }
            Gson gson = new Gson();
            Log.e("genClaim", gson.toJson(SingletonClaim.getInstance().getRequestGenerateClaimModel()));
            generateNoticeNo();
        }
    }

    /**
     * Shows the progress overlay and makes the whole window ignore touches for the call. Every
     * path that stops here restores touch. The success paths leave the overlay on, either for the
     * upload activity or for generateClaim, which sets it again.
     */
    private void generateNoticeNo() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the policy number from the shared model and the expiry date from the launch
        // intent. The body is read only after a successful HTTP status.
        Call<ResponseGenerateNoticeNoModel> call = service.requestGenerateNoticeNoClaim(Authorization, Constants.getContentType(), localeSend, SingletonClaim.getInstance().getRequestGenerateClaimModel().getPolicyNo(), expireDate);
        Log.e("requestGenClaim", call.request().toString());
        call.enqueue(new Callback<ResponseGenerateNoticeNoModel>() {
            @Override
            public void onResponse(Call<ResponseGenerateNoticeNoModel> call, Response<ResponseGenerateNoticeNoModel> response) {
                if (response.isSuccessful()) {
                    if(!StringUtils.isBlank(response.body().getNoticeNo())) {
                        noticeNo = response.body().getNoticeNo();
                        SingletonClaim.getInstance().getRequestGenerateClaimModel().setNoticeNo(noticeNo);
                        // If the upload list is non-empty, the images go first through
                        // UploadImageClaimActivity under request code 1000, and onActivityResult
                        // then posts the claim. If the list is empty, the claim is posted at once.
                        if(SingletonClaim.getInstance().getRequestClaimImageLandmarkUploadList().size() > 0 ) {
                            Intent intent = new Intent(PolicyClaimDetailMOActivity.this, UploadImageClaimActivity.class);
                            intent.putExtra("from", "lossPlace");
                            intent.putExtra("noticeNo", noticeNo);
                            startActivityForResult(intent, 1000);
                        } else {
                            generateClaim();
                        }
                    } else {
                        // Result code "99" shows the same expiry message as
                        // checkValidateExpireTime. Any other result without a notice number only
                        // removes the overlay, with no dialog.
                        if(!StringUtils.isBlank(response.body().getResultCode()) && response.body().getResultCode().equals("99")) {
                            openTransactionFailDialog(getResources().getString(R.string.claim_mo_expire_time));
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // For an HTTP error the message is built from the status code by the inherited
                    // getStringTransactionError with type 1. A transport failure uses the
                    // exception text with type 2.
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGenerateNoticeNoModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Posts the whole shared request model, now carrying the notice number. Touch stays blocked
     * until a response or failure arrives.
     */
    private void generateClaim() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseGenerateClaimModel> call = service.requestGenerateClaim( Authorization, Constants.getContentType(), localeSend, SingletonClaim.getInstance().getRequestGenerateClaimModel());
        Gson gson = new Gson();
        Log.e("requestGenClaim", call.request().toString());
        Log.e("requestGenClaim", gson.toJson(SingletonClaim.getInstance().getRequestGenerateClaimModel()));
        call.enqueue(new Callback<ResponseGenerateClaimModel>() {
            @Override
            public void onResponse(Call<ResponseGenerateClaimModel> call, Response<ResponseGenerateClaimModel> response) {
                if(response.isSuccessful()) {
                    // Success needs result code "200" in the body as well as a successful HTTP
                    // status. Claim type then picks the next screen. Any other type only hides the
                    // overlay and stays here.
                    if(response.body().getResultCode().equals("200")) {
                        noticeNo = response.body().getNoticeNo();
                        if (SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimType().equals("1")) {
                            goSearchStaff();
                        } else if(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimType().equals("2")) {
                            goBeingProcessList();
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // A body-level failure passes the server's code and description to the
                        // error-text builder with type 0.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // Here the HTTP reason phrase is used instead of the status code that
                    // generateNoticeNo passes.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }
            @Override
            public void onFailure(Call<ResponseGenerateClaimModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Clears the overlay and touch block before launching the result screen. This activity is not
     * finished, so it stays under the result screen.
     */
    private void goBeingProcessList() {
        Intent intent = new Intent(getBaseContext(), ResultClaimActivity.class);
        intent.putExtra("from", "claimAppoint");
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        startActivity(intent);
    }

    /**
     * Opens the staff search with the notice number and loss-place coordinates. It then finishes
     * each earlier claim activity whose static handle is still set, and this one, so Back from the
     * staff search does not lead back into the claim flow.
     */
    private void goSearchStaff() {
        Intent goSearchStaff = new Intent(PolicyClaimDetailMOActivity.this, SearchStaffForClaimActivity.class);
        goSearchStaff.putExtra("noticeNo", noticeNo);
        goSearchStaff.putExtra("latitudeLossPlace", SingletonClaim.getInstance().getRequestGenerateClaimModel().getLatitude());
        goSearchStaff.putExtra("longitudeLossPlace", SingletonClaim.getInstance().getRequestGenerateClaimModel().getLongitude());
        startActivity(goSearchStaff);
        if (ClaimMoActivity.claimMoActivity != null) {
            ClaimMoActivity.claimMoActivity.finish();
        }
        if (PolicyListClaimMOActivity.policyListClaimMOActivity != null) {
            PolicyListClaimMOActivity.policyListClaimMOActivity.finish();
        }
        if (ChooseMultiClaimActivity.chooseMultiClaimActivity != null) {
            ChooseMultiClaimActivity.chooseMultiClaimActivity.finish();
        }
        finish();
    }

    /**
     * Checks in order: a loss date is present, it lies inside the cover period when an expiry date
     * is known, and at least one claim par is selected. The first failure shows its dialog and
     * returns false.
     */
    private boolean checkValidateClaimPar() {
        int check = 0;
        if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimLosDate())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.date_of_accident));
            return false;
        } else if(!StringUtils.isBlank(expireDate) && !checkDateExpire()) {
            // An out-of-cover loss date is removed from the model, and Src004 is told through its
            // static method, so the user has to pick the date again.
            openTransactionFailDialog(getResources().getString(R.string.accident_date_is_not_in_coverage_date));
            SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimLosDate("");
            PolicyClaimDetailMOSrc004Fragment.checkDateNotCoverage();
            return false;
        }
        if(SingletonClaim.getInstance().getRequestClaimParList() != null && SingletonClaim.getInstance().getRequestClaimParList().size() > 0) {
            for(int i = 0; i < SingletonClaim.getInstance().getRequestClaimParList().size(); i++) {
                if(!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimParList().get(i).getSelected())) {
                    check = check + 1;
                }
            }
        }
        if(check == 0) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.accident_type));
            return false;
        }
        return true;
    }

    /**
     * Whole days are counted by integer division of the millisecond gap by 86,400,000. A loss date
     * one day after expiry gives 1 and fails; the expiry day itself gives 0 and passes. In the
     * same way, a loss date one day before the effective date fails. Any parse error is logged and
     * the date is accepted.
     */
    private boolean checkDateExpire() {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        String datetime = SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimLosDate();
        try {
            Date date1 = myFormat.parse(expireDate);
            Date date2 = myFormat.parse(datetime);
            long diff = date2.getTime() - date1.getTime();
            Log.e("diffdate", String.valueOf(diff));
            int dayDiff = (int) (diff / (1000 * 60 * 60 * 24));
            if(dayDiff > 0) {
                return false;
            } else {
                Date date3 = myFormat.parse(effectiveDate);
                long diffEff = date3.getTime() - date2.getTime();
                int dayDiffEff = (int) (diffEff / (1000 * 60 * 60 * 24));
                if(dayDiffEff > 0) {
                    return false;
                }
            }
        } catch (ParseException e) {
            Log.e("exception", e.getMessage());
        }
        return true;
    }

    /**
     * First-step check on both paths. The reporter phone must be exactly 10 characters and start
     * with "0": a 9-character value fails the length test, and "1" followed by nine digits fails
     * the prefix test. After that, a car colour must be present.
     */
    private boolean checkValidateFirstInPlace() {
        if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getReportTel())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.tel_informer));
            return false;
        } else if(SingletonClaim.getInstance().getRequestGenerateClaimModel().getReportTel().length() != 10) {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        } else if(!SingletonClaim.getInstance().getRequestGenerateClaimModel().getReportTel().substring(0, 1).equals("0")) {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        } else if(StringUtils.isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getDriverColor())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.car_color));
            return false;
        }
        return true;
    }

    /**
     * Without the permission this only asks for it. After a grant, the user must press the call
     * button again. With the permission it records isTelOpen as "Y" and, for a non-blank action,
     * starts ACTION_CALL.
     */
    private void askForCallPermission(String action) {
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this, new String[]{Manifest.permission.CALL_PHONE}, Constants.getRequestPhoneCall());
        } else {
            editor.putString(getResources().getString(R.string.isTelOpen), "Y");
            editor.commit();
            if(!StringUtils.isBlank(action)) {
                Intent intent = new Intent(Intent.ACTION_CALL);
                // Only the "btnCall" action attaches the fixed tel: URI from the code.
                if(action.equals("btnCall")) {
                    intent.setData(Uri.parse("tel:0123,1"));
                }
                startActivity(intent);
            }
        }
    }

    /**
     * At depth 1 or less, the shared model is cleared and the activity finishes, so the container
     * is never left empty. At greater depth, the fields filled on the screen being left are
     * blanked, the labels are set for the screen being returned to, and super.onBackPressed pops
     * one fragment entry.
     */
    @Override
    public void onBackPressed() {
        if(getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            SingletonClaim.getInstance().clearRequestGenerateClaimModel();
            finish();
        } else {
            if(channel.equals("inPlace")) {
                // Leaving Src002 blanks inPlace, isParties, claimPar and claimParOther, so the
                // next visit starts with no answers.
                if(getSupportFragmentManager().getBackStackEntryCount() == 2) {
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setInPlace("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setIsParties("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimPar("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimParOther("");
                } else if(getSupportFragmentManager().getBackStackEntryCount() == 3) {
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLatitude("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLongitude("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossDescription("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimImage(null);
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossSubDistrict("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossDistrict("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossProvince("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setMapJson("");
                    SingletonClaim.getInstance().clearRequestClaimImageLandmarkList();
                }
                btnBack.setText(getResources().getString(R.string.back_page));
                btnNext.setText(getResources().getString(R.string.next));
            } else if(channel.equals("myself")) {
                // At "myself" depth 2 the screen is Src004. Its claim par and loss date are
                // cleared so checkValidateClaimPar starts empty again.
                if(getSupportFragmentManager().getBackStackEntryCount() == 2) {
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimPar("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimParOther("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimLosDate("");
                } else if(getSupportFragmentManager().getBackStackEntryCount() == 4) {
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLatitude("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLongitude("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossDescription("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimImage(null);
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossSubDistrict("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossDistrict("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setLossProvince("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setMapJson("");
                    SingletonClaim.getInstance().clearRequestClaimImageLandmarkList();
                    btnBack.setText(getResources().getString(R.string.appointment_to_claim));
                    btnNext.setText(getResources().getString(R.string.take_photo_claim));
                } else if(getSupportFragmentManager().getBackStackEntryCount() == 5) {
                    // Depth 5 is Src006. The appointment date is cleared and the zone id is set
                    // back to "100".
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentDate("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setZoneId("100");
                    btnBack.setText(getResources().getString(R.string.back_page));
                    btnNext.setText(getResources().getString(R.string.next));
                } else {
                    btnBack.setText(getResources().getString(R.string.back_page));
                    btnNext.setText(getResources().getString(R.string.next));
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * Camera and storage are requested together whenever either one is missing.
     */
    private void checkPermissionTakePhoto() {
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getBaseContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{ Manifest.permission.CAMERA ,Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.getRequestCameraPermission());
        }
    }

    private void checkLocationPermission() {
        // Only fine location is requested. setSessionPermission and the revoke check also test
        // this same permission.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, Constants.getRequestLocationPermission());
        }
    }

    /**
     * Granted permissions are recorded again first. Only grantResults[0] is read, so when camera
     * and storage are asked together the first answer decides. A denial under code 200 or 90
     * finishes the activity, and an empty result array counts as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        setSessionPermission();
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission","camera");
                } else {
                    finish();
                }
                // falls through to the location check
            case 90: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission","location");
                } else {
                    finish();
                }
                break;
            }
        }
    }

    /**
     * showProgress and hideProgress toggle only the overlay. Unlike the network calls, they do not
     * change whether the window takes touches.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * Must run before anything that reads sharedPreferences or uses editor. A missing token still
     * gives "bearer " as the header value.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Only "th" and "en" map to a request locale. Any other stored value leaves localeSend null
     * for both network calls.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")) {
            localeSend = "TH";
        } else if(langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Each call creates and shows a new dialog under the same tag. Nothing here dismisses an
     * earlier one.
     */
    private void openTransactionFailDialog(String ResultDesc) {
        TransactionFailDialog transactionFailDialogFragment = new TransactionFailDialog();
        Bundle transactionFailBundle = new Bundle();
        transactionFailBundle.putString("resultDesc", ResultDesc);
        transactionFailDialogFragment.setArguments(transactionFailBundle);
        transactionFailDialogFragment.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent is ignored for every request code, so a cancelled pick or an upload
        // that returns no data leaves the flow where it is.
        if (intent == null) {
            return;
        }
        // Return from UploadImageClaimActivity. Only when it sends "lossPlace" back in from is the
        // claim posted, and the landmark list is cleared afterwards.
        if(requestCode == 1000) {
            String from = intent.getStringExtra("from");
            if(!StringUtils.isBlank(from) && from.equals("lossPlace")) {
                generateClaim();
                SingletonClaim.getInstance().clearRequestClaimImageLandmarkList();
            }
            return;
        }
        Bitmap mBitmap = null;
        switch (requestCode) {
            case GALLERY_CLAIM_LOSS_PLACE:
                // Reads the picked image through the content resolver. If it cannot be opened,
                // handling ends without touching the model.
                Uri selectedImageUri = intent.getData();
                InputStream imageStream = null;
                try {
                    imageStream = getContentResolver().openInputStream(selectedImageUri);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    break;
                }
                if (imageStream == null) {
                    break;
                }
                Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    // Rotation follows the image's stored orientation through the helper. If that
                    // throws, the unrotated bitmap continues.
                    selectedImage = CMBitmapHelper.rotateImageIfRequired(selectedImage, getBaseContext(), selectedImageUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The image is shrunk and encoded, then decoded back. The bitmap stored below is
                // therefore the shrunk JPEG version, not the original pick.
                String pictureProfile = encodeImage(selectedImage);
                if(pictureProfile != null) {
                    byte[] b = Base64.decode(pictureProfile, Base64.DEFAULT);
                    mBitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    Bitmap.createScaledBitmap(mBitmap, 1024, 1024, false);
                }
                // Only the first landmark entry flagged by selectGallery gets the image. Its flag
                // is then cleared and the Src003 adapter, if set, redraws. If no entry is flagged,
                // the picked image is discarded.
                if(SingletonClaim.getInstance().getRequestClaimImageLandmarkList() != null && SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size() > 0) {
                    for(int i = 0; i < SingletonClaim.getInstance().getRequestClaimImageLandmarkList().size(); i++) {
                        if(!StringUtils.isBlank(SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).getSelectGallery())) {
                            if(pictureProfile != null) {
                                SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).setImage(CMBitmapHelper.BitMapToString(mBitmap));
                            }
                            SingletonClaim.getInstance().getRequestClaimImageLandmarkList().get(i).setSelectGallery(null);
                            if(PolicyClaimDetailMOSrc003Fragment.adapterMorePic != null) {
                                PolicyClaimDetailMOSrc003Fragment.adapterMorePic.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shrinks with mMaxPixel and rotateXDegrees, compresses as JPEG at quality 100, and
     * Base64-encodes. The line breaks that Base64.DEFAULT inserts are removed, so the result is
     * one line.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm = CMBitmapHelper.shrinkBitmap(bm, mMaxPixel, rotateXDegrees);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String encImage = Base64.encodeToString(b, Base64.DEFAULT).trim().replace("\r", "").replace("\n", "").trim();
        return encImage;
    }

    /**
     * Clears the static handle and all four permission flags, so the next launch starts with no
     * recorded grants.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        policyClaimDetailMOActivity = null;
        clearSessionPermission();
    }

    private void clearSessionPermission() {
        editor.putString(getResources().getString(R.string.isStorageOpen), null);
        editor.putString(getResources().getString(R.string.isCameraOpen), null);
        editor.putString(getResources().getString(R.string.isLocationOpen), null);
        editor.putString(getResources().getString(R.string.isTelOpen), null);
        editor.commit();
    }

    /**
     * Writes "Y" for each permission that is granted now and not yet flagged. This method never
     * unsets a flag, which is what lets checkPermissionDenyInSetting spot a grant that was later
     * revoked.
     */
    private void setSessionPermission() {
        if(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if(StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isLocationOpen), ""))) {
                editor.putString(getResources().getString(R.string.isLocationOpen), "Y");
                editor.commit();
            }
        }
        if(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            if(StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isCameraOpen), ""))) {
                editor.putString(getResources().getString(R.string.isCameraOpen), "Y");
                editor.commit();
            }
        }
        if(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if(StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isStorageOpen), ""))) {
                editor.putString(getResources().getString(R.string.isStorageOpen), "Y");
                editor.commit();
            }
        }
        if(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            if(StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isTelOpen), ""))) {
                editor.putString(getResources().getString(R.string.isTelOpen), "Y");
                editor.commit();
            }
        }
    }

    @Override
    public void onResume() {
        // Returning from the system settings screen comes through here, so a permission revoked
        // there is caught on resume.
        super.onResume();
        checkPermissionDenyInSetting();
    }

    /**
     * A null user list in the common Singleton, or any permission flagged as granted but no longer
     * granted, triggers refreshApp. Because of the flag check, a permission that was never granted
     * does not cause a restart.
     */
    private void checkPermissionDenyInSetting() {
        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() == null){
            refreshApp();
        }
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isLocationOpen), ""))){
            refreshApp();
        } else if(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isCameraOpen), ""))){
            refreshApp();
        } else if(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isStorageOpen), ""))){
            refreshApp();
        } else if(ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isTelOpen), ""))){
            refreshApp();
        }
    }

    /**
     * Clears the flags, then schedules the splash screen through AlarmManager about 100 ms ahead
     * on the application context, with the crash extra set. The task flags make it open as a fresh
     * task, and FLAG_ONE_SHOT lets the pending intent fire once. The activity then finishes and
     * the process exits with status 2.
     */
    private void refreshApp() {
        clearSessionPermission();
        Intent i = new Intent(this, SplashScreenActivity.class);
        i.putExtra("crash", true);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        final int PENDING_INTENT_REQUEST_CODE = 0;
        PendingIntent pendingIntent = PendingIntent.getActivity(MainApplication.getInstance().getBaseContext(), PENDING_INTENT_REQUEST_CODE, i, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) MainApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        finish();
        System.exit(2);
    }
}
