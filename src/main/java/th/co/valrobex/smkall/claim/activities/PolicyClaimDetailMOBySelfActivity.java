/*
 * Runs a self-service claim screen where the user supplies two identity photos and a growing set
 * of damage photos, then files the claim over HTTP. The photo slots live in lists held by
 * SingletonClaim: onCreate rebuilds them from whatever an earlier pass left there (setDefaultData,
 * then setBtnBottom), the adapters display them, gallery results in onActivityResult write Base64
 * images back into them, and checkValidatePic redraws a progress bar and counter from them. The
 * claim button validates the lists and stamps file names and dates. On a first filing it then
 * requests a notice number and generates the claim; when takePicNew was passed in it skips both.
 * Either way it opens the upload screen with request code 1000, and that result leads to the
 * result page. Location, camera and storage permissions plus an enabled location provider are
 * needed, and onDestroy clears the shared lists and static references so the next visit starts
 * empty.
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
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import th.co.valrobex.smkall.claim.adapter.PolicyClaimDetailMOBySelfLicenseAdapter;
import th.co.valrobex.smkall.claim.adapter.PolicyClaimDetailMOBySelfMoreDamageAdapter;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGenerateNoticeNoModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplication;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.CMBitmapHelper;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.view.tickseekbar.TickSeekBar;

/**
 * Listens to its own buttons through onClick and to the location-settings prompt through the
 * choice-dialog listener, whose answer arrives in sendOnSelectChoiceClaimListener.
 */
public class PolicyClaimDetailMOBySelfActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceClaimListener {

    private TextView txtMorePic, txtRemark;
    private TickSeekBar seekBar;
    private Button btnBack, btnClaim;
    private Toolbar toolbar;
    private RecyclerView recyclerViewPic, recyclerViewMorePic;
    private PolicyClaimDetailMOBySelfLicenseAdapter adapterPic;
    private PolicyClaimDetailMOBySelfMoreDamageAdapter adapterMorePic;
    /**
     * Static handle to the live instance, set in onCreate and set back to null in onDestroy, so
     * other code can reach this screen while it exists.
     */
    public static Activity policyClaimDetailMOBySelfActivity;
    /**
     * Set by setBtnBottom when any damage entry has status CL005 or CL006; in takePicNew mode
     * checkValidate then demands at least one damage photo that has no status yet.
     */
    private boolean isNewTakePic = false;
    /**
     * When takePicNew is non-blank, the claim button takes the re-upload path, which skips notice
     * and claim generation and uses the noticeNo passed in. expireDate is both sent to the
     * notice-number service and compared with the clock in checkValidateExpireTime.
     */
    private String licenseNo, licenseProvinceCode, noticeNo, accessToken, Authorization, expireDate, takePicNew;
    private Interface service;
    private FrameLayout layoutProgress;
    private LinearLayout contentRemark;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String langSelected, localeSend;
    /**
     * The two identity slots, index 0 LICENSE and index 1 DRIVER, built and saved into
     * SingletonClaim by setDefaultData; checkValidate reads them by these indexes.
     */
    private List<RequestGenerateClaimModel.ClaimImage> listPic;
    /**
     * Mirror of the damage slot list that the damage adapter is built from. It is reassigned in
     * several places (setBtnBottom, the add-photo click, onDestroy), and each reassignment is
     * followed by a save into SingletonClaim or a new adapter so the screen keeps showing the
     * current list.
     */
    public static List<RequestGenerateClaimModel.ClaimImage> listMorePic;

    /**
     * Request codes for gallery picks: this one fills an identity slot, the next one a damage
     * slot. onActivityResult tells them apart from the upload screen's code 1000.
     */
    public static final int GALLERY_CLAIM_SELF = 1;
    public static final int GALLERY_CLAIM_SELF_DAMAGE = 2;

    /**
     * Rotation and maximum pixel size handed to shrinkBitmap by encodeImage only.
     */
    private static int rotateXDegrees;
    private static int mMaxPixel = 1024;
    /**
     * Static so that the static checkValidatePic can resize the bar and write the counter without
     * an instance; both are assigned in initFindViewById, so checkValidatePic needs this screen to
     * have been created first.
     */
    private static View viewDescShow;
    public static TextView txtNumValidate;

    public static FragmentManager fragmentManager;
    /**
     * True while the user has been sent to the system location settings. onResume then reruns the
     * permission check, and checkOpenLocationService closes the screen if location is still off.
     */
    public static boolean isGoToSettingLocate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets
        // setStatusBarColor take effect. The static instance handle is set before initInstance, so
        // it already exists while setup runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_claim_detail_mo_by_self);
        policyClaimDetailMOBySelfActivity = this;
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * The order of these calls matters. Intent extras are read before anything uses takePicNew.
     * Views are found before setDefaultData touches contentRemark and setBtnBottom touches the
     * buttons. initLanguage fills langSelected and sharedPreferences before checkLocaleSelected
     * and checkPermissionDenyInSetting read them. setDefaultData must come before setBtnBottom,
     * because it creates listMorePic and the two identity slots that setBtnBottom walks and then
     * hands to the adapters.
     */
    private void initInstance() {
        fragmentManager = getSupportFragmentManager();
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initSeekbar();
        setDefaultData();
        setBtnBottom();
        checkPermissionDenyInSetting();
        checkPermissionTakePhoto();
    }

    /**
     * Decides from the stored statuses whether the claim counts as already filed. A status of
     * CL001 or CL003 on any identity or damage entry sets isClaim. Identity entries with CL006
     * have every field nulled, so they show as empty slots again.
     */
    private void setBtnBottom() {
        SingletonClaim.getInstance();
        boolean isClaim = false;
        if (SingletonClaim.getRequestClaimImageLicenseYourselfList() != null && SingletonClaim.getRequestClaimImageLicenseYourselfList().size() > 0) {
            for (int i = 0; i < SingletonClaim.getRequestClaimImageLicenseYourselfList().size(); i++) {
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus())) {
                    SingletonClaim.getInstance();
                    if (SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus().equals("CL001") ||
                            SingletonClaim.getInstance().getRequestClaimImageLicenseYourselfList().get(i).getImageStatus().equals("CL003")) {
                        isClaim = true;
                    }
                    SingletonClaim.getInstance();
                    if (SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus().equals("CL006")) {
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setDesc(null);
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setFileName(null);
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setFileExtension(null);
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setImage(null);
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setImageDate(null);
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setImageStatus(null);
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setCustRemark(null);
                    }
                }
            }
        }

        // When the first damage entry carries a status, listMorePic restarts empty and keeps only
        // entries whose status is CL001, CL003, CL004 or CL005. CL005 and CL006 both set
        // isNewTakePic, and CL006 entries are dropped. Entries with a blank status are skipped.
        // Example: statuses [CL001, CL006, CL005] leave the first and third entries, with isClaim
        // and isNewTakePic both true.
        SingletonClaim.getInstance();
        if (SingletonClaim.getRequestClaimImageDamageYourselfList() != null && SingletonClaim.getRequestClaimImageDamageYourselfList().size() > 0) {
            SingletonClaim.getInstance();
            if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(0).getImageStatus())) {
                listMorePic = new ArrayList<>();
            }
            for (int i = 0; i < SingletonClaim.getRequestClaimImageDamageYourselfList().size(); i++) {
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus())) {
                    SingletonClaim.getInstance();
                    if (SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus().equals("CL001") ||
                            SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus().equals("CL003")) {
                        SingletonClaim.getInstance();
                        listMorePic.add(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i));
                        isClaim = true;
                    }
                    SingletonClaim.getInstance();
                    if (SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus().equals("CL004")) {
                        SingletonClaim.getInstance();
                        listMorePic.add(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i));
                    }
                    SingletonClaim.getInstance();
                    if (SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus().equals("CL005")) {
                        isNewTakePic = true;
                        SingletonClaim.getInstance();
                        listMorePic.add(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i));
                    }
                    SingletonClaim.getInstance();
                    if (SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus().equals("CL006")) {
                        isNewTakePic = true;
                    }
                }
            }
            SingletonClaim.getInstance();
            SingletonClaim.saveRequestClaimImageDamageYourselfList(listMorePic);
        }

        // If the filtering left nothing, one blank DAMAGE slot is added, so the damage row always
        // has at least one tile to tap.
        if (listMorePic.size() == 0) {
            RequestGenerateClaimModel.ClaimImage claimImage = new RequestGenerateClaimModel.ClaimImage("DAMAGE", null, null
                    , null, null, null, null, null,
                    null, null, null, null);
            listMorePic.add(claimImage);
        }
        SingletonClaim.getInstance();
        SingletonClaim.saveRequestClaimImageDamageYourselfList(listMorePic);

        // A filed claim, or an existing tracking screen instance, turns the screen read-only: the
        // claim button disappears, back becomes a blue close button and adding damage photos is
        // disabled.
        if (isClaim || ClaimTrackingStatusActivity.claimTrackingStatusActivity != null) {
            btnClaim.setVisibility(View.GONE);
            btnBack.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            btnBack.setText(getResources().getString(R.string.btn_close));
            btnBack.setTextColor(getResources().getColor(R.color.color_white));
            txtMorePic.setEnabled(false);
        }

        // The adapters are built only here, after both lists have their final content; the damage
        // adapter takes listMorePic directly.
        initRecyclerPic();
        initRecyclerMorePic();
    }

    private void initGetIntent() {
        // Each extra may be absent and stay null. A blank licenseNo or licenseProvinceCode is
        // replaced later in setDataToGenerateClaim, and a blank takePicNew means a first filing.
        if (getIntent() != null) {
            licenseNo = getIntent().getStringExtra("licenseNo");
            licenseProvinceCode = getIntent().getStringExtra("licenseProvinceCode");
            noticeNo = getIntent().getStringExtra("noticeNo");
            takePicNew = getIntent().getStringExtra("takePicNew");
            expireDate = getIntent().getStringExtra("expireDate");
        }
    }

    private void initRecyclerPic() {
        // Horizontal row of identity tiles, kept out of nested scrolling so it does not take part
        // in the enclosing container's scroll handling.
        ViewCompat.setNestedScrollingEnabled(recyclerViewPic, false);
        recyclerViewPic.setHasFixedSize(true);
        recyclerViewPic.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterPic = new PolicyClaimDetailMOBySelfLicenseAdapter(this, getBaseContext());
        adapterPic.notifyDataSetChanged();
        recyclerViewPic.setAdapter(adapterPic);
        recyclerViewPic.setVisibility(View.VISIBLE);
    }

    private void initRecyclerMorePic() {
        // Same setup as the identity row, but this adapter is given listMorePic, which is why
        // later changes to that list are followed by building a new adapter.
        ViewCompat.setNestedScrollingEnabled(recyclerViewMorePic, false);
        recyclerViewMorePic.setHasFixedSize(true);
        recyclerViewMorePic.setLayoutManager(new LinearLayoutManager(getBaseContext(), LinearLayoutManager.HORIZONTAL, false));
        adapterMorePic = new PolicyClaimDetailMOBySelfMoreDamageAdapter(this, getBaseContext(), listMorePic);
        adapterMorePic.notifyDataSetChanged();
        recyclerViewMorePic.setAdapter(adapterMorePic);
        recyclerViewMorePic.setVisibility(View.VISIBLE);
    }

    /**
     * Always rebuilds the identity list as exactly two fresh slots, LICENSE then DRIVER. From each
     * earlier entry of the matching type, only image and status are carried over, and only when
     * the status is non-blank and neither CL006 nor CL007. Example: earlier entries [DRIVER with
     * CL001, LICENSE with CL006] give an empty slot 0 and a slot 1 holding the driver image with
     * CL001.
     */
    private void setDefaultData() {
        listPic = new ArrayList<>();
        listMorePic = new ArrayList<>();
        SingletonClaim.getInstance();
        if (SingletonClaim.getRequestClaimImageLicenseYourselfList().size() != 0) {
            RequestGenerateClaimModel.ClaimImage claimImageLicense = new RequestGenerateClaimModel.ClaimImage("AROUND", "LICENSE", null,
                    null, null, null, null, null,
                    null, null, null, null);
            listPic.add(claimImageLicense);

            RequestGenerateClaimModel.ClaimImage claimImage = new RequestGenerateClaimModel.ClaimImage("AROUND", "DRIVER", null, null
                    , null, null, null, null,
                    null, null, null, null);
            listPic.add(claimImage);

            for (int i = 0; i < SingletonClaim.getRequestClaimImageLicenseYourselfList().size(); i++) {
                if (!StringUtils.isBlank(
                        SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus())) {
                    SingletonClaim.getInstance();
                    if (!SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus().equals("CL006") &&
                            !SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus().equals("CL007")) {
                        SingletonClaim.getInstance();
                        // ประเภทรูปแจ้ง license เพื่อใส่ status และ image
                        if (SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getType().equals("LICENSE")) {
                            listPic.get(0).setImage(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImage());
                            listPic.get(0).setImageStatus(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus());
                        } else {
                            SingletonClaim.getInstance();
                            // ประเภทรูปแจ้ง driver เพื่อใส่ status และ image
                            if (SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getType().equals("DRIVER")) {
                                listPic.get(1).setImage(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImage());
                                listPic.get(1).setImageStatus(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus());
                            }
                        }
                    }
                }
            }
            SingletonClaim.getInstance();
            SingletonClaim.saveRequestClaimImageLicenseYourselfList(listPic);

        } else {
            // With no earlier identity entries, the same two empty slots are saved, so both
            // branches leave exactly two slots in SingletonClaim.
            RequestGenerateClaimModel.ClaimImage claimImageLicense = new RequestGenerateClaimModel.ClaimImage("AROUND", "LICENSE", null,
                    null, null, null, null, null,
                    null, null, null, null);
            listPic.add(claimImageLicense);

            RequestGenerateClaimModel.ClaimImage claimImage = new RequestGenerateClaimModel.ClaimImage("AROUND", "DRIVER", null, null
                    , null, null, null, null,
                    null, null, null, null);
            listPic.add(claimImage);
            SingletonClaim.getInstance();
            SingletonClaim.saveRequestClaimImageLicenseYourselfList(listPic);
        }

        SingletonClaim.getInstance();
        // An empty damage list gets one blank DAMAGE slot, which is saved. Otherwise listMorePic
        // receives the same entry objects as the shared list (addAll copies references), so a
        // change to an entry shows in both.
        if (SingletonClaim.getRequestClaimImageDamageYourselfList().size() == 0) {
            RequestGenerateClaimModel.ClaimImage claimImage = new RequestGenerateClaimModel.ClaimImage("DAMAGE", null, null
                    , null, null, null, null, null,
                    null, null, null, null);
            listMorePic.add(claimImage);
            SingletonClaim.getInstance();
            SingletonClaim.saveRequestClaimImageDamageYourselfList(listMorePic);
        } else {
            SingletonClaim.getInstance();
            listMorePic.addAll(SingletonClaim.getRequestClaimImageDamageYourselfList());
        }

        // Runs last so it reads the lists as rebuilt above.
        setShowAdminRemark();
    }

    private void setShowAdminRemark() {
        // The remark box starts hidden. It is shown for any entry with a non-blank admin remark
        // and a non-blank status other than CL007. Each match overwrites the text, so the last
        // match wins, and damage entries are scanned after identity entries.
        contentRemark.setVisibility(View.GONE);
        SingletonClaim.getInstance();
        if (SingletonClaim.getRequestClaimImageLicenseYourselfList() != null && SingletonClaim.getRequestClaimImageLicenseYourselfList().size() > 0) {
            for (int i = 0; i < SingletonClaim.getRequestClaimImageLicenseYourselfList().size(); i++) {
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getAdminRemark())) {
                    SingletonClaim.getInstance();
                    if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus())) {
                        SingletonClaim.getInstance();
                        if (!SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImageStatus().equals("CL007")) {
                            contentRemark.setVisibility(View.VISIBLE);
                            SingletonClaim.getInstance();
                            txtRemark.setText(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getAdminRemark());
                        }
                    }
                }
            }
        }

        SingletonClaim.getInstance();
        if (SingletonClaim.getRequestClaimImageDamageYourselfList() != null && SingletonClaim.getRequestClaimImageDamageYourselfList().size() > 0) {
            for (int i = 0; i < SingletonClaim.getRequestClaimImageDamageYourselfList().size(); i++) {
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getAdminRemark())) {
                    SingletonClaim.getInstance();
                    if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus())) {
                        SingletonClaim.getInstance();
                        if (!SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus().equals("CL007")) {
                            contentRemark.setVisibility(View.VISIBLE);
                            SingletonClaim.getInstance();
                            txtRemark.setText(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getAdminRemark());
                        }
                    }
                }
            }
        }
    }

    private void initFindViewById() {
        // All three clickable views are routed to this activity's onClick, which tells them apart
        // by identity.
        layoutProgress = findViewById(R.id.layout_progressbar);
        viewDescShow = findViewById(R.id.view_desc_second);
        seekBar = findViewById(R.id.seekbar_step);
        toolbar = findViewById(R.id.toolbar);
        recyclerViewPic = findViewById(R.id.recycler_view_pic);

        recyclerViewMorePic = findViewById(R.id.recycler_view_more_pic);
        txtMorePic = findViewById(R.id.more_pic);
        txtMorePic.setOnClickListener(this);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnClaim = findViewById(R.id.btn_claim);
        btnClaim.setOnClickListener(this);
        txtNumValidate = findViewById(R.id.txt_num_validate);
        contentRemark = findViewById(R.id.content_remark);
        txtRemark = findViewById(R.id.txt_remark);
    }

    private void initLanguage() {
        // The token is read from default preferences under a string-resource key and sent as
        // "bearer " plus the token on both API calls. The editor is kept for
        // clearSessionPermission.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped. Any other stored value leaves localeSend null, and it is
        // passed to both requests unchanged.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void initToolbar() {
        // Shows an up arrow whose click acts like the system back button.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initSeekbar() {
        // One tick per entry of the step-label array, so the tick count follows that resource.
        String[] tickTextArray = getResources().getStringArray(R.array.seekbar_claim_step);
        seekBar.setTickCount(tickTextArray.length);
        seekBar.customTickTexts(tickTextArray);
    }

    @Override
    public void onClick(View v) {
        // Add-photo tap: copies the shared damage list, appends one blank DAMAGE slot, saves the
        // copy, replaces listMorePic, builds a new adapter and scrolls to the new last tile. A
        // list of exactly 15 entries gets the limit dialog instead, and a null shared list does
        // nothing.
        if (v == txtMorePic) {
            SingletonClaim.getInstance();
            if (SingletonClaim.getRequestClaimImageDamageYourselfList() != null) {
                SingletonClaim.getInstance();
                if (SingletonClaim.getRequestClaimImageDamageYourselfList().size() != 15) {
                    List<RequestGenerateClaimModel.ClaimImage> list = new ArrayList<>();
                    SingletonClaim.getInstance();
                    list.addAll(SingletonClaim.getRequestClaimImageDamageYourselfList());
                    RequestGenerateClaimModel.ClaimImage claimImage = new RequestGenerateClaimModel.ClaimImage("DAMAGE", null, null, null, null, null, null, null, null, null, null, null);
                    list.add(claimImage);
                    SingletonClaim.getInstance();
                    SingletonClaim.saveRequestClaimImageDamageYourselfList(list);
                    listMorePic = new ArrayList<>();
                    listMorePic.addAll(list);
                    adapterMorePic = new PolicyClaimDetailMOBySelfMoreDamageAdapter(this, getBaseContext(), listMorePic);
                    recyclerViewMorePic.setAdapter(adapterMorePic);
                    recyclerViewMorePic.scrollToPosition(listMorePic.size() - 1);

                } else {
                    openTransactionFailDialog(getResources().getString(R.string.add_pic_damage_limit_15));
                }
            }
        } else if (v == btnBack) {
            // Back only finishes the screen; the shared lists are cleared afterwards in onDestroy.
            finish();
        } else if (v == btnClaim) {
            // The claim is prepared and sent only after every photo rule in checkValidate passes.
            if (checkValidate()) {
                setDataToGenerateClaim();
            }
        }
    }

    // ใส่ค่าก่อนแจ้งเคลม
    private void setDataToGenerateClaim() {
        // On a first filing (takePicNew blank) this sets claim type "4" and the licence fields. A
        // blank licence number is replaced by a fixed placeholder text and a blank province by an
        // empty string. On the re-upload path these fields keep whatever the model already holds.
        if (StringUtils.isBlank(takePicNew)) {
            SingletonClaim.getInstance();
            SingletonClaim.getRequestGenerateClaimModel().setClaimType("4");
            if (!StringUtils.isBlank(licenseNo)) {
                SingletonClaim.getInstance();
                SingletonClaim.getRequestGenerateClaimModel().setLicenseNo(licenseNo);
            } else {
                SingletonClaim.getInstance();
                SingletonClaim.getRequestGenerateClaimModel().setLicenseNo("ป้ายแดง");
            }
            if (!StringUtils.isBlank(licenseProvinceCode)) {
                SingletonClaim.getInstance();
                SingletonClaim.getRequestGenerateClaimModel().setLicenseProvince(licenseProvinceCode);
            } else {
                SingletonClaim.getInstance();
                SingletonClaim.getRequestGenerateClaimModel().setLicenseProvince("");
            }
        }


        Gson gson = new Gson();
        SingletonClaim.getInstance();
        // Logs the request model and both photo lists as JSON before the loops below change them.
        Log.e("genClaim", gson.toJson(SingletonClaim.getRequestGenerateClaimModel()));
        SingletonClaim.getInstance();
        Log.e("genClaim", gson.toJson(SingletonClaim.getRequestClaimImageLicenseYourselfList()));
        SingletonClaim.getInstance();
        Log.e("genClaim", gson.toJson(SingletonClaim.getRequestClaimImageDamageYourselfList()));

        // Each entry gets the name "image-" plus its index, the extension ".JPEG" and a timestamp
        // formatted at that moment. Indexes restart for each list: two identity and three damage
        // entries give image-0, image-1, then image-0, image-1, image-2. Because the time is read
        // inside the loop, entries can differ by a second.
        for (int i = 0; i < SingletonClaim.getRequestClaimImageLicenseYourselfList().size(); i++) {
            SingletonClaim.getInstance();
            SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setFileName("image-" + i);
            SingletonClaim.getInstance();
            SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setFileExtension(".JPEG");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateAndTime = sdf.format(new Date(System.currentTimeMillis()));
            SingletonClaim.getInstance();
            SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setImageDate(currentDateAndTime);
        }

        for (int i = 0; i < SingletonClaim.getRequestClaimImageDamageYourselfList().size(); i++) {
            SingletonClaim.getInstance();
            SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).setFileName("image-" + i);
            SingletonClaim.getInstance();
            SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).setFileExtension(".JPEG");

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String currentDateAndTime = sdf.format(new Date(System.currentTimeMillis()));
            SingletonClaim.getInstance();
            SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).setImageDate(currentDateAndTime);
        }

        // ถ้ามีวันที่เกิดเหตุ และ ข้อมูลไม่เกิน 10 ตัวอักษรคือมีเพียง วัน/เดือน/ปี ให้นำ เวลาของเครื่อง ต่อท้าย
        SingletonClaim.getInstance();
        // Example: a 10-character date becomes that date, a space and the device's HH:mm:ss, 19
        // characters in all. A value of 11 or more characters is sent unchanged.
        if (!StringUtils.isBlank(SingletonClaim.getRequestGenerateClaimModel().getClaimLosDate())) {
            SingletonClaim.getInstance();
            if (SingletonClaim.getRequestGenerateClaimModel().getClaimLosDate().length() < 11) {
                SingletonClaim.getInstance();
                String losDate = SingletonClaim.getRequestGenerateClaimModel().getClaimLosDate();
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
                String currentTime = sdf.format(new Date(System.currentTimeMillis()));
                SingletonClaim.getInstance();
                SingletonClaim.getRequestGenerateClaimModel().setClaimLosDate(losDate + " " + currentTime);
            }
        }

        // Re-upload goes straight to the upload screen with the noticeNo from the intent. A first
        // filing must pass the expiry check and then obtain a notice number. Both paths end at
        // request code 1000.
        if (!StringUtils.isBlank(takePicNew)) {
            Intent intent = new Intent(this, UploadImageClaimActivity.class);
            intent.putExtra("from", "claimBySelf");
            intent.putExtra("noticeNo", noticeNo);
            intent.putExtra("takePicNew", takePicNew);
            startActivityForResult(intent, 1000);
        } else {
            if (checkValidateExpireTime()) {
                generateNoticeNo();
            }
        }
    }

    // เช็ค กรมธรรม์หมดอายุ ระหว่างถ่ายรูป
    private boolean checkValidateExpireTime() {
        // The policy counts as expired once the device clock passes 16:30 local time on
        // expireDate; the user then sees the expiry dialog and gets false. A blank expireDate
        // returns true, and so does one that fails to parse, after the error is logged.
        if (!StringUtils.isBlank(expireDate)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date currentDate = Calendar.getInstance().getTime();

            try {
                Date compareDate = sdf.parse(expireDate + " 16:30");
                if (compareDate.getTime() - currentDate.getTime() < 0) {
                    openTransactionFailDialog(getResources().getString(R.string.claim_mo_expire_time));
                    return false;
                }
            } catch (ParseException e) {
                Log.e("error", e.getMessage());
            }
        }
        return true;
    }

    private void generateNoticeNo() {
        // Shows the progress overlay and makes the window ignore touches while the request runs,
        // so the claim button cannot be pressed again until a callback clears the flag.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        SingletonClaim.getInstance();
        // Asks the notice-number service for a number using the policy number from the shared
        // request model and expireDate.
        Call<ResponseGenerateNoticeNoModel> call = service.requestGenerateNoticeNoClaim(Authorization, Constants.getContentType(), localeSend,
                SingletonClaim.getRequestGenerateClaimModel().getPolicyNo(), expireDate);

        Log.e("requestGenClaim", call.request().toString());

        call.enqueue(new Callback<ResponseGenerateNoticeNoModel>() {
            @Override
            public void onResponse(Call<ResponseGenerateNoticeNoModel> call, Response<ResponseGenerateNoticeNoModel> response) {
                // A non-blank notice number is stored in the request model and generateClaim is
                // chained at once. The overlay stays up, because generateClaim applies it again
                // and its own callbacks clear it. A blank number with result code "99" shows the
                // expiry message; any other code clears the overlay with no message.
                if (response.isSuccessful()) {
                    if (!StringUtils.isBlank(response.body().getNoticeNo())) {
                        noticeNo = response.body().getNoticeNo();
                        SingletonClaim.getInstance();
                        SingletonClaim.getRequestGenerateClaimModel().setNoticeNo(noticeNo);
                        generateClaim();
                    } else {
                        if (!StringUtils.isBlank(response.body().getResultCode()) && response.body().getResultCode().equals("99")) {
                            openTransactionFailDialog(getResources().getString(R.string.claim_mo_expire_time));
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // An HTTP error passes its status code to getStringTransactionError with type
                    // 1. A transport failure passes the exception message with type 2. Both clear
                    // the overlay.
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

    // แจ้งเคลม
    private void generateClaim() {
        // Posts the whole shared request model, which setDataToGenerateClaim and generateNoticeNo
        // have filled, including the notice number just received.
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        SingletonClaim.getInstance();
        Call<ResponseGenerateClaimModel> call = service.requestGenerateClaim(Authorization, Constants.getContentType(), localeSend,
                SingletonClaim.getRequestGenerateClaimModel());
        final Gson gson = new Gson();
        Log.e("requestGenClaim", call.request().toString());
        SingletonClaim.getInstance();
        Log.e("requestGenClaim", gson.toJson(SingletonClaim.getRequestGenerateClaimModel()));

        call.enqueue(new Callback<ResponseGenerateClaimModel>() {
            @Override
            public void onResponse(Call<ResponseGenerateClaimModel> call, Response<ResponseGenerateClaimModel> response) {
                if (response.isSuccessful()) {
                    // The body's result code "200" counts as success, separate from the HTTP
                    // status. The upload screen opens with the returned notice number under
                    // request code 1000. Any other code shows the body's description through type
                    // 0.
                    if (response.body().getResultCode().equals("200")) {
                        Log.e("onResponse", gson.toJson(response.body()));
                        noticeNo = response.body().getNoticeNo();
                        Intent intent = new Intent(PolicyClaimDetailMOBySelfActivity.this, UploadImageClaimActivity.class);
                        intent.putExtra("from", "claimBySelf");
                        intent.putExtra("noticeNo", noticeNo);
                        startActivityForResult(intent, 1000);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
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

    private void goResultPage() {
        // Opened from onActivityResult once the upload screen reports back; this screen is not
        // finished here.
        Intent intent = new Intent(this, ResultClaimActivity.class);
        intent.putExtra("from", "claimBySelf");
        startActivity(intent);
    }

    private boolean checkValidate() {
        SingletonClaim.getInstance();
        // The identity slots are checked by position, 0 first and then 1. The first empty one
        // fails with a message naming that photo, which relies on the two-slot list that
        // setDefaultData builds.
        if (SingletonClaim.getRequestClaimImageLicenseYourselfList() != null && SingletonClaim.getRequestClaimImageLicenseYourselfList().size() > 0) {
            SingletonClaim.getInstance();
            if (SingletonClaim.getRequestClaimImageLicenseYourselfList().get(0) != null) {
                SingletonClaim.getInstance();
                if (StringUtils.isBlank(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(0).getImage())) {
                    openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.vehical_regis_pic_claim));
                    return false;
                }
            }
            SingletonClaim.getInstance();
            if (SingletonClaim.getRequestClaimImageLicenseYourselfList().get(1) != null) {
                SingletonClaim.getInstance();
                if (StringUtils.isBlank(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(1).getImage())) {
                    openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.driver_license_pic_claim));
                    return false;
                }
            }
        }
        SingletonClaim.getInstance();
        // imageNum counts damage slots with an image, and any slot with a description but no image
        // fails at once. In takePicNew mode, countNewImage counts filled slots whose status is
        // blank. Example: takePicNew set, isNewTakePic true and slots [image with CL001, image
        // with no status] give imageNum 2 and countNewImage 1, which passes. Without the second
        // slot countNewImage is 0 and the check fails even though imageNum is 1.
        int imageNum = 0, countNewImage = 0;
        if (SingletonClaim.getRequestClaimImageDamageYourselfList() != null && SingletonClaim.getRequestClaimImageDamageYourselfList().size() > 0) {
            for (int i = 0; i < SingletonClaim.getRequestClaimImageDamageYourselfList().size(); i++) {
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImage())) {
                    imageNum += 1;
                }
                SingletonClaim.getInstance();
                if (StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImage())) {
                    SingletonClaim.getInstance();
                    if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getDesc())) {
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.damage_figure_pic));
                        return false;
                    }
                }
                if (!StringUtils.isBlank(takePicNew)) {
                    SingletonClaim.getInstance();
                    if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImage())) {
                        SingletonClaim.getInstance();
                        if (StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImageStatus())) {
                            countNewImage += 1;
                        }
                    }
                }
            }
        }
        if (!StringUtils.isBlank(takePicNew) && isNewTakePic && countNewImage < 1) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.damage_figure_pic));
            return false;
        }
        if (imageNum < 1) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.damage_figure_pic));
            return false;
        }

        return true;
    }

    private void openTransactionFailDialog(String statusResultDetail) {
        // Single error dialog for validation, limits and network results; the text travels in the
        // "resultDesc" argument.
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", statusResultDetail);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, so a picker or upload screen that returns no data
        // changes nothing. Request 1000 with "from" equal to "claimBySelf" leads to the result
        // page.
        if (data != null) {
            if (requestCode == 1000) {
                String from = data.getStringExtra("from");
                if (!StringUtils.isBlank(from) && from.equals("claimBySelf")) {
                    goResultPage();
                }
            } else {
                if (requestCode == GALLERY_CLAIM_SELF) {
                    // Identity pick: the stream is opened (the method returns silently if it
                    // cannot be), decoded and closed. The bitmap is rotated by the helper and kept
                    // unrotated if that throws, then shrunk to Constants.MAX_PIXEL and encoded to
                    // one line of Base64 with CR and LF removed.
                    Uri pickedImage = data.getData();

                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(pickedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (imageStream == null) {
                        return;
                    }

                    Bitmap bitLicenseSelf = BitmapFactory.decodeStream(imageStream);
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        bitLicenseSelf = CMBitmapHelper.rotateImageIfRequired(bitLicenseSelf, getBaseContext(), pickedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    String encodeTextSelf = CMBitmapHelper.BitMapToString(CMBitmapHelper.shrinkBitmap(bitLicenseSelf, Constants.MAX_PIXEL, 0))
                            .trim().replace("\r", "").replace("\n", "");

                    // Only the first identity entry with a non-blank selectGallery receives the
                    // image. Its flag is cleared even when the encoding came out blank, so the
                    // next pick cannot land in the same slot by accident.
                    for (int i = 0; i < SingletonClaim.getRequestClaimImageLicenseYourselfList().size(); i++) {
                        SingletonClaim.getInstance();
                        if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getSelectGallery())) {
                            if (!StringUtils.isBlank(encodeTextSelf)) {
                                SingletonClaim.getInstance();
                                SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setImage(encodeTextSelf);//บันทึกค่า string base64 เพื่อแสดงในหน้านี้
                            }
                            SingletonClaim.getInstance();
                            SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).setSelectGallery(null);
                            adapterPic.notifyDataSetChanged();
                            break;
                        }
                    }
                } else if (requestCode == GALLERY_CLAIM_SELF_DAMAGE) {
                    Uri pickedImage = data.getData();

                    InputStream imageStream = null;
                    try {
                        imageStream = getContentResolver().openInputStream(pickedImage);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        return;
                    }
                    if (imageStream == null) {
                        return;
                    }

                    Bitmap bitLicenseSelf = BitmapFactory.decodeStream(imageStream);
                    try {
                        imageStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        bitLicenseSelf = CMBitmapHelper.rotateImageIfRequired(bitLicenseSelf, getBaseContext(), pickedImage);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Damage picks are encoded at full size; unlike identity picks, they are not
                    // passed through shrinkBitmap.
                    String encodeTextSelf = CMBitmapHelper.BitMapToString(bitLicenseSelf).trim().replace("\r", "").replace("\n", "");

                    //รูปความเสียหาย
                    for (int i = 0; i < SingletonClaim.getRequestClaimImageDamageYourselfList().size(); i++) {
                        SingletonClaim.getInstance();
                        if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getSelectGallery())) {
                            if (!StringUtils.isBlank(encodeTextSelf)) {
                                SingletonClaim.getInstance();
                                SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).setImage(encodeTextSelf);//บันทึกค่า string base64 เพื่อแสดงในหน้านี้
                                listMorePic.get(i).setImage(encodeTextSelf);
                            }
                            SingletonClaim.getInstance();
                            SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).setSelectGallery(null);
                            listMorePic.get(i).setSelectGallery(null);
                            adapterMorePic = new PolicyClaimDetailMOBySelfMoreDamageAdapter(this, getBaseContext(), listMorePic);
                            recyclerViewMorePic.setAdapter(adapterMorePic);
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Shrinks to mMaxPixel with rotateXDegrees and compresses to JPEG at quality 100.
     * Base64.DEFAULT wraps its output into lines, so CR and LF are stripped and the result is
     * trimmed into one line.
     */
    private String encodeImage(Bitmap signatureBitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        Bitmap b = CMBitmapHelper.shrinkBitmap(signatureBitmap, mMaxPixel, rotateXDegrees);
        b.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String encodedImage = Base64.encodeToString(byteArray, Base64.DEFAULT);

        encodedImage = encodedImage.trim();
        encodedImage = encodedImage.replace("\r", "");
        encodedImage = encodedImage.replace("\n", "");
        encodedImage = encodedImage.trim();

        return encodedImage;
    }

    @Override
    public void onResume() {
        // Runs again after returning from the gallery, upload screen or settings. It recounts the
        // progress, refreshes the identity row and rebuilds the damage adapter from listMorePic.
        // If the user is coming back from location settings, the permission chain is checked
        // again.
        super.onResume();
        PolicyClaimDetailMOBySelfActivity.checkValidatePic(getBaseContext());
        if (adapterPic != null) {
            adapterPic.notifyDataSetChanged();
        }
        if (adapterMorePic != null) {
            adapterMorePic = new PolicyClaimDetailMOBySelfMoreDamageAdapter(this, getBaseContext(), listMorePic);
            recyclerViewMorePic.setAdapter(adapterMorePic);
        }
        if (isGoToSettingLocate) {
            checkPermissionTakePhoto();
        }
    }

    // เช็คสถานะ validate รูป license, driver, more pic
    public static void checkValidatePic(Context context) {
        // numImageLicense counts identity slots with an image, 0 to 2 with the two slots
        // setDefaultData builds. numImageMorePic becomes 1 if any damage slot has an image and
        // never more, so the total is 0 to 3.
        SingletonClaim.getInstance();
        int numImageLicense = 0, numImageMorePic = 0, numAll = 0;
        if (SingletonClaim.getRequestClaimImageLicenseYourselfList() != null && SingletonClaim.getRequestClaimImageLicenseYourselfList().size() > 0) {
            for (int i = 0; i < SingletonClaim.getRequestClaimImageLicenseYourselfList().size(); i++) {
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageLicenseYourselfList().get(i).getImage())) {
                    numImageLicense += 1;
                }
            }
        }
        SingletonClaim.getInstance();
        if (SingletonClaim.getRequestClaimImageDamageYourselfList() != null && SingletonClaim.getRequestClaimImageDamageYourselfList().size() > 0) {
            for (int i = 0; i < SingletonClaim.getRequestClaimImageDamageYourselfList().size(); i++) {
                SingletonClaim.getInstance();
                if (!StringUtils.isBlank(SingletonClaim.getRequestClaimImageDamageYourselfList().get(i).getImage())) {
                    numImageMorePic = 1;
                }
            }
        }

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;  // ความกว้างจอ (พิกเซล)
        numAll = numImageLicense + numImageMorePic;
        ViewGroup.LayoutParams params = viewDescShow.getLayoutParams();
        // The bar width is screen width times the total, divided by 3, minus 32 px, with the
        // division done after the multiplication. Example: 1080 px and two photos give 1080 * 2 /
        // 3 = 720, then 688.
        params.width = width * numAll / 3 - 32;
        viewDescShow.setLayoutParams(params);

        txtNumValidate.setText(numAll + "/3");
    }

    @Override
    protected void onDestroy() {
        // Empties both shared photo lists, drops the licence number and province, and resets the
        // static fields, so a later visit rebuilds everything from setDefaultData.
        super.onDestroy();
        SingletonClaim.getInstance();
        SingletonClaim.clearRequestClaimImageLicenseYourselfList();
        SingletonClaim.getInstance();
        SingletonClaim.clearRequestClaimImageDamageYourselfList();
        SingletonClaim.getInstance();
        SingletonClaim.getRequestGenerateClaimModel().setLicenseNo(null);
        SingletonClaim.getInstance();
        SingletonClaim.getRequestGenerateClaimModel().setLicenseProvince(null);
        policyClaimDetailMOBySelfActivity = null;
        listMorePic = new ArrayList<>();
        isGoToSettingLocate = false;
        fragmentManager = null;
    }

    private void checkPermissionDenyInSetting() {
        // Checks location, camera, storage and phone in that order. A permission that is not
        // granted while its preference flag is non-blank triggers refreshApp. Only the first match
        // acts, since refreshApp ends the process.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isLocationOpen), ""))) {
            refreshApp();
        } else if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isCameraOpen), ""))) {
            refreshApp();
        } else if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isStorageOpen), ""))) {
            refreshApp();
        } else if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
                && !StringUtils.isBlank(sharedPreferences.getString(getString(R.string.isTelOpen), ""))) {
            refreshApp();
        }
    }

    private void refreshApp() {
        // The flags are cleared first so the restarted app does not hit the same check again. The
        // splash screen is scheduled 100 ms ahead through an RTC alarm with the "crash" extra,
        // one-shot and in a new task that replaces the old one. Because System.exit ends the
        // process right after finish, that alarm is what brings the app back.
        clearSessionPermission();
        Intent mStartActivity = new Intent(PolicyClaimDetailMOBySelfActivity.this, SplashScreenActivity.class);
        mStartActivity.putExtra("crash", true);
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        int mPendingIntentId = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(MainApplication.getInstance().getBaseContext(), mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager mgr = (AlarmManager) MainApplication.getInstance().getBaseContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        finish();
        System.exit(2);
    }

    private void clearSessionPermission() {
        // Putting null removes each key from the preferences. commit writes synchronously, so the
        // keys are gone before refreshApp exits the process.
        editor.putString(getResources().getString(R.string.isStorageOpen), null);
        editor.putString(getResources().getString(R.string.isCameraOpen), null);
        editor.putString(getResources().getString(R.string.isLocationOpen), null);
        editor.putString(getResources().getString(R.string.isTelOpen), null);
        editor.commit();
    }

    private void checkPermissionTakePhoto() {
        // Works in two stages. Fine and coarse location come first; only once both are granted and
        // a location provider is on are camera and storage requested. Both stages use the same
        // request code, so onRequestPermissionsResult calls back in here after each grant, moving
        // on to the next stage.
        if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    Constants.getRequestCameraPermission());
        } else {
            if (checkOpenLocationService()) {
                if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            Constants.getRequestCameraPermission());
                }
            }
        }
    }

    private boolean checkOpenLocationService() {
        // An exception from a provider lookup counts as that provider being off.
        LocationManager lm = (LocationManager) getBaseContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            //do nothing...
        }

        // With both providers off, the first time shows the "gpsClaimByself" prompt. If the user
        // already went to settings and came back with location still off, the screen closes.
        // Either provider being on clears the settings flag and returns true.
        if (!gps_enabled && !network_enabled) {
            if (!isGoToSettingLocate) {
                openSelectChoiceDialog("gpsClaimByself");
            } else {
                finish();
            }
            return false;
        } else {
            isGoToSettingLocate = false;
        }
        return true;
    }

    private void openSelectChoiceDialog(String field) {
        // The prompt is told which field it is for and that an activity hosts it; its answer
        // returns through sendOnSelectChoiceClaimListener.
        SelectChoiceClaimDialog selectChoiceClaimDialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        selectChoiceClaimDialog.setArguments(bundle);
        selectChoiceClaimDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Gson gson = new Gson();
        Log.e("requestCode", "" + requestCode);
        Log.e("requestCode", gson.toJson(grantResults));
        // Only the camera-permission request code is handled, and only the first result is checked. A grant leads
        // back into checkPermissionTakePhoto for the next permission. A denial closes the screen.
        if (requestCode == Constants.getRequestCameraPermission()) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                checkPermissionTakePhoto();
            } else {
                finish();
            }
        }

    }

    @Override
    public void sendOnSelectChoiceClaimListener(String from, String field) {
        // "ok" sets the settings flag and opens the system location settings, and onResume then
        // runs the permission chain again. A blank or any other answer closes the screen.
        if (StringUtils.isBlank(from)) {
            finish();
        } else {
            if (from.equals("ok")) {
                isGoToSettingLocate = true;
                Intent callGPSSettingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(callGPSSettingIntent);
            } else {
                finish();
            }
        }
    }
}
