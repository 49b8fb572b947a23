/*
 * Shows the tracking status of one claim held in SingletonClaim's tracking model. onCreate styles
 * the status bar, then initInstance binds views, reads language and token from the default
 * SharedPreferences, fills the detail fields, deletes a temporary Downloads folder, sets up a
 * two-tab ViewPager2 and sets the step seek bar. The flag canChangePickUpDate comes from the
 * model's step code and repair status and drives the seek bar progress, the pick-up field styling
 * and whether tapping that field opens the date picker. A picked date comes back through the
 * dialog listener, waits in appointMentDate and is sent by the update button; another view fetches
 * damage images into SingletonClaim and opens the photo screen, and both network calls block
 * touches until Retrofit's callback runs.
 */
package th.co.valrobex.smkall.claim.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.adapter.pager.ClaimTrackingStatusPagerAdapter;
import th.co.valrobex.smkall.claim.dialog.DatePickerSpinnerFieldClaimDialog;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.RequestUpdatePickUpDateClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseMySelfImageClaimModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.view.tickseekbar.TickSeekBar;

/**
 * Acts as the click listener for its own views and as the date dialog's listener, so the dialog
 * can hand the picked day, month, year and field key back to this instance.
 */
public class ClaimTrackingStatusActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerSpinnerFieldClaimDialog.OnBackDateWithFieldClaimListener {
    /**
     * Static handle to the live instance, set in onCreate and reset to null in onDestroy, so it is
     * null whenever no instance exists.
     */
    public static Activity claimTrackingStatusActivity;
    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private TickSeekBar seekBar;
    private RelativeLayout contentClaimType, contentPolicyNo, contentClaimNo, contentLicenseNo, contentRegisProvince, contentGarage, contentRepairStatus, contentClaimDate, contentRepairDate, contentPickUpDate, contentVehicalRecieveNo;
    private TextView txtClaimType, txtPolicyNo, txtClaimNo, txtLicenseNo, txtRegisProvince, txtGarage, txtRepairStatus, txtClaimDate, txtRepairDate, txtPickUpDate, txtVehicalRecieveNo, txtPicDamageDetail;
    private Button btnStatusRepair, btnClaimDoc, btnRepairDetail, btnRepairPic;
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private ClaimTrackingStatusPagerAdapter adapter;
    /**
     * Index of the selected tab, 0 for the status page and 1 for the documents page;
     * setUpHeightViewPager reads it to pick which stored height to apply.
     */
    private int pageShow = 0;
    /**
     * True only when the model has a non-blank step code equal to "P07" and a non-blank repair
     * status; setData and initSeekbar both compute it the same way.
     */
    private boolean canChangePickUpDate = false;
    private LinearLayout contentPager, btnUpdateDate;
    private RelativeLayout contentAppointmentDate;
    private TextView txtAppointmentDate;
    /**
     * Pending date picked in the dialog, built as year-MM-dd; callUpdateAppointDate sends it and
     * sets it back to null after a successful update.
     */
    private String appointMentDate;
    private Interface service;
    private SharedPreferences sharedPreferences;
    /**
     * localeSend is "TH" or "EN" depending on langSelected, and Authorization is "bearer "
     * followed by the stored token; every request sends both.
     */
    private String langSelected, localeSend, accessToken, Authorization, daySend, monthSend;
    /**
     * Raw values from the date dialog; daySend and monthSend hold the same day and month padded to
     * two digits.
     */
    private int day, month, year;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim_tracking_status);
        // Published before initInstance, so the static handle is set even while the rest of setup
        // runs.
        claimTrackingStatusActivity = this;
        Window window = getWindow();
        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor paint an opaque status
        // bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters: views must be found before any step touches them, initLanguage must run
     * before checkLocaleSelected reads langSelected, and localeSend must exist before setData
     * formats dates with it.
     */
    private void initInstance() {
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initShowLayout();
        setData();
        clearClaimDocData();
        // initShowLayout has just made contentPager visible, so this check passes and the pager is
        // set up.
        if (contentPager.getVisibility() == View.VISIBLE) {
            initViewPager();
        }
        // Runs after setData and computes canChangePickUpDate again, then uses it for the progress
        // value.
        initSeekbar();
    }

    /**
     * FileUtils.deleteDirectory removes the "Temp SMK aLL" folder under public Downloads along
     * with its contents. It runs on create and again on destroy, so files written there do not
     * outlive this screen; an IOException is only logged.
     */
    private void clearClaimDocData() {
        File targetDirector = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/Temp SMK aLL");
        try {
            FileUtils.deleteDirectory(targetDirector);
        } catch (IOException e) {
            Log.e("delete fail", String.valueOf(e.getMessage()));
        }
    }

    /**
     * Every field is first reset to "-", so a null model or a blank value shows a dash. Each
     * non-blank value is trimmed, and the claim, repair and taken dates also go through
     * PatternInput.changeFormatDateShow with localeSend.
     */
    private void setData() {
        txtClaimType.setText("-");
        txtPolicyNo.setText("-");
        txtClaimNo.setText("-");
        txtLicenseNo.setText("-");
        txtRegisProvince.setText("-");
        txtGarage.setText("-");
        txtClaimDate.setText("-");
        txtRepairDate.setText("-");
        txtPickUpDate.setText("-");
        txtVehicalRecieveNo.setText("-");
        txtRepairStatus.setText("-");
        if (SingletonClaim.getInstance().getClaimTrackingStatusModel() != null) {
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimProductDesc())) {
                txtClaimType.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimProductDesc().trim());
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getPolicyNoFormat())) {
                txtPolicyNo.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getPolicyNoFormat().trim());
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimNoFormat())) {
                txtClaimNo.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimNoFormat().trim());
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getLicenseNo())) {
                txtLicenseNo.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getLicenseNo().trim());
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getLicenseProvinceDesc())) {
                txtRegisProvince.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getLicenseProvinceDesc().trim());
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getGarageDesc())) {
                txtGarage.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getGarageDesc().trim());
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDate())) {
                txtClaimDate.setText(PatternInput.changeFormatDateShow(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimDate().trim(), localeSend));
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairDate())) {
                txtRepairDate.setText(PatternInput.changeFormatDateShow(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairDate().trim(), localeSend));
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getTakenDate())) {
                txtPickUpDate.setText(PatternInput.changeFormatDateShow(SingletonClaim.getInstance().getClaimTrackingStatusModel().getTakenDate().trim(), localeSend));
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getControlNo())) {
                txtVehicalRecieveNo.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getControlNo().trim());
            }
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairDesc())) {
                txtRepairStatus.setText(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairDesc().trim());
                if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getStepCode())) {
                    // The green colour needs both a non-blank repair description and step code
                    // "P07"; otherwise the text keeps the layout's colour.
                    if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getStepCode().equals("P07")) {
                        txtRepairStatus.setTextColor(getResources().getColor(R.color.color_green));
                    }
                }
            }
        }
        // The flag also needs a non-blank repair status; with step code "P07" but a blank repair
        // status it stays false.
        if (SingletonClaim.getInstance().getClaimTrackingStatusModel() != null && !StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getStepCode())) {               //พร้อมรับรถ
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairStatus())) {
                if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getStepCode().equals("P07")) {
                    canChangePickUpDate = true;
                } else {    //ไม่ใช่สถานะพร้อมรับรถ
                    canChangePickUpDate = false;
                }
            } else {    //ไม่ใช่สถานะพร้อมรับรถ
                canChangePickUpDate = false;
            }
        } else {
            canChangePickUpDate = false;
        }

        // Removes the field's drawables, background and padding so it renders as plain text when
        // the flag is true, the model is null or there is no taken date. Example: step "P07" with
        // repair status "3" gives true, so the field is plain; step "P05" with a taken date keeps
        // the layout's styling.
        if (canChangePickUpDate || SingletonClaim.getInstance().getClaimTrackingStatusModel() == null || StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getTakenDate())) {
            txtPickUpDate.setCompoundDrawables(null, null, null, null);
            txtPickUpDate.setBackground(null);
            txtPickUpDate.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * contentPager is always shown and the two button labels are set from resources.
     * txtPicDamageDetail and btnRepairDetail are only ever made visible here, never hidden, so
     * otherwise they keep their layout visibility.
     */
    private void initShowLayout() {
        contentPager.setVisibility(View.VISIBLE);
        btnRepairDetail.setText(R.string.repair_detail);
        btnRepairPic.setText(R.string.repair_pic);
        if (SingletonClaim.getInstance().getClaimTrackingStatusModel() != null) {
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimType())) {
                //ตรวจสอบว่าเป็น Policy แบบ ปชจ หรือไม่
                if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimType().equals("4")) {
                    txtPicDamageDetail.setVisibility(View.VISIBLE);
                }
            }

            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairStatus())) {
                // The repair status is parsed as an integer. For example "5" or "07" (which parses
                // to 7) shows the repair-detail button, while "4" leaves it as the layout set it.
                if (Integer.parseInt(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairStatus()) >= 5) {
                    btnRepairDetail.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * setupTabIcons registers the selection listener before the mediator attaches and creates the
     * tabs from the adapter. The configure callback restyles the two buttons for each tab as it is
     * created.
     */
    private void initViewPager() {
        viewPager.setAdapter(createCardAdapter());
        setupTabIcons();
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                // Any position other than 0 is styled as the documents tab.
                if (tab.getPosition() == 0) {
                    chooseStatusRepair();
                } else {
                    chooseClaimDoc();
                }
            }
        }).attach();
    }

    /**
     * Keeps the adapter in the field as well as returning it to setAdapter.
     */
    private ClaimTrackingStatusPagerAdapter createCardAdapter() {
        return adapter = new ClaimTrackingStatusPagerAdapter(this);
    }

    /**
     * Sets no icons; it sets fill gravity and a listener that records pageShow and restyles the
     * buttons. Selecting a tab at any position other than 0 or 1 leaves pageShow unchanged.
     */
    private void setupTabIcons() {
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    pageShow = 0;
                    chooseStatusRepair();
                }
                if (tab.getPosition() == 1) {
                    pageShow = 1;
                    chooseClaimDoc();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The buttons form a segmented control over the tabs. The selected side gets white text on a
     * blue rounded shape, and the other gets blue text on a white shape with a gray stroke.
     */
    private void chooseStatusRepair() {
        btnStatusRepair.setTextColor(getResources().getColor(R.color.color_white));
        btnStatusRepair.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_left));
        btnClaimDoc.setTextColor(getResources().getColor(R.color.color_txt_blue));
        btnClaimDoc.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_right));
    }

    /**
     * Mirror of chooseStatusRepair: the documents button becomes the highlighted side and the
     * status button the outlined one.
     */
    private void chooseClaimDoc() {
        btnStatusRepair.setTextColor(getResources().getColor(R.color.color_txt_blue));
        btnStatusRepair.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_left));
        btnClaimDoc.setTextColor(getResources().getColor(R.color.color_white));
        btnClaimDoc.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_right));
    }

    /**
     * Each clickable view registers this activity as its listener; onClick then tells them apart
     * by comparing references.
     */
    private void initFindViewById() {
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        seekBar = findViewById(R.id.seekbar_step);
        contentClaimType = findViewById(R.id.content_claim_type);
        txtClaimType = findViewById(R.id.txt_claim_type);
        contentPolicyNo = findViewById(R.id.content_policy_no);
        txtPolicyNo = findViewById(R.id.txt_policy_no);
        contentClaimNo = findViewById(R.id.content_claim_no);
        txtClaimNo = findViewById(R.id.txt_claim_no);
        contentLicenseNo = findViewById(R.id.content_license_no);
        txtLicenseNo = findViewById(R.id.txt_license_no);
        contentRegisProvince = findViewById(R.id.content_regis_province);
        txtRegisProvince = findViewById(R.id.txt_regis_province);
        contentGarage = findViewById(R.id.content_garage);
        txtGarage = findViewById(R.id.txt_garage);
        contentRepairStatus = findViewById(R.id.content_repair_status);
        txtRepairStatus = findViewById(R.id.txt_repair_status);
        contentClaimDate = findViewById(R.id.content_claim_date);
        txtClaimDate = findViewById(R.id.txt_claim_date);
        contentRepairDate = findViewById(R.id.content_repair_date);
        txtRepairDate = findViewById(R.id.txt_repair_date);
        contentPickUpDate = findViewById(R.id.content_pick_up_date);
        txtPickUpDate = findViewById(R.id.txt_pick_up_date);
        txtPickUpDate.setOnClickListener(this);
        contentVehicalRecieveNo = findViewById(R.id.content_vehical_recieve_no);
        txtVehicalRecieveNo = findViewById(R.id.txt_vehical_recieve_no);
        txtPicDamageDetail = findViewById(R.id.txt_pic_damage_detail);
        txtPicDamageDetail.setOnClickListener(this);
        btnStatusRepair = findViewById(R.id.btn_status_repair);
        btnStatusRepair.setOnClickListener(this);
        btnClaimDoc = findViewById(R.id.btn_claim_doc);
        btnClaimDoc.setOnClickListener(this);
        viewPager = findViewById(R.id.view_pager2);
        tabLayout = findViewById(R.id.tab_layout);
        btnRepairDetail = findViewById(R.id.btn_repair_detail);
        btnRepairDetail.setOnClickListener(this);
        btnRepairPic = findViewById(R.id.btn_repair_pic);
        btnRepairPic.setOnClickListener(this);
        contentPager = findViewById(R.id.content_pager);
        contentAppointmentDate = findViewById(R.id.content_appointment_date);
        txtAppointmentDate = findViewById(R.id.txt_appointment_date);
        btnUpdateDate = findViewById(R.id.btn_update_date);
        btnUpdateDate.setOnClickListener(this);
    }

    /**
     * Reads from the default SharedPreferences using keys taken from string resources; a missing
     * value defaults to "", so a missing token gives the header "bearer ".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any other stored language, including the empty default, leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The title is blanked and the navigation icon replaced; tapping it goes through onBackPressed
     * like the system back key.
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
     * Public toggles for the loading overlay; the network calls in this class set the same
     * overlay's visibility directly.
     */
    public void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
    }

    /**
     * Progress is 100 when canChangePickUpDate is true and 75 otherwise. The tick count equals the
     * number of labels in the seekbar_claim_step array, so the two always match. Example: step
     * "P07" with a repair status present gives progress 100.
     */
    private void initSeekbar() {
        String[] tickTextArray = getResources().getStringArray(R.array.seekbar_claim_step);
        // As in setData, a null model leaves the flag false.
        if (SingletonClaim.getInstance().getClaimTrackingStatusModel() != null) {
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getStepCode())) {               //พร้อมรับรถ
                if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimTrackingStatusModel().getRepairStatus())) {
                    if (SingletonClaim.getInstance().getClaimTrackingStatusModel().getStepCode().equals("P07")) {
                        canChangePickUpDate = true;
                    } else {    //ไม่ใช่สถานะพร้อมรับรถ
                        canChangePickUpDate = false;
                    }
                } else {    //ไม่ใช่สถานะพร้อมรับรถ
                    canChangePickUpDate = false;
                }
            } else {
                canChangePickUpDate = false;
            }
        } else {
            canChangePickUpDate = false;
        }

        if (!canChangePickUpDate) {
            seekBar.setProgress(75f);
        } else {
            seekBar.setProgress(100f);
        }
        seekBar.setTickCount((tickTextArray.length));
        seekBar.customTickTexts(tickTextArray);
    }

    /**
     * The tab buttons select the matching tab and restyle directly, which relies on initViewPager
     * having created both tabs.
     */
    @Override
    public void onClick(View v) {
        if (v == btnStatusRepair) {
            tabLayout.getTabAt(0).select();
            chooseStatusRepair();
        } else if (v == btnClaimDoc) {
            tabLayout.getTabAt(1).select();
            chooseClaimDoc();
        } else if (v == btnRepairDetail) {
            Intent intent = new Intent(this, ClaimTrackingRepairDetailActivity.class);
            // Passes the model's claim number as the "claimNo" extra; the other screens read what
            // they need from the shared singleton.
            intent.putExtra("claimNo", SingletonClaim.getInstance().getClaimTrackingStatusModel().getClaimNo());
            startActivity(intent);
        } else if (v == btnRepairPic) {
            Intent intent = new Intent(this, ClaimTrackingRepairPicActivity.class);
            startActivity(intent);
        } else if (v == txtPicDamageDetail) {
            loadPicDamage();
        } else if (v == txtPickUpDate) {
            // The picker opens only while canChangePickUpDate is false. The "changePickUp" key is
            // the one the listener callback checks before it stores a date.
            if (!canChangePickUpDate) {
                openDateSpinnerDailog("changePickUp");
            }
        } else if (v == btnUpdateDate) {
            callUpdateAppointDate();
        }
    }

    /**
     * Shows the overlay and sets FLAG_NOT_TOUCHABLE so the window ignores touches while the
     * request is in flight. Each path through the callback hides the overlay and clears the flag
     * again.
     */
    private void loadPicDamage() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The service is created from ApiService's Retrofit instance on each call, and the request
        // is keyed by the model's notice number.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseMySelfImageClaimModel> responseCall = service.getMySelfImageClaim(Authorization, Constants.getContentType(), localeSend, SingletonClaim.getInstance().getClaimTrackingStatusModel().getNoticeNo());
        Log.e("request", responseCall.request().toString());
        responseCall.enqueue(new Callback<ResponseMySelfImageClaimModel>() {
            @Override
            public void onResponse(Call<ResponseMySelfImageClaimModel> call, Response<ResponseMySelfImageClaimModel> response) {
                if (response.isSuccessful()) {
                    // The body's result code is checked separately from the HTTP status; any code
                    // other than "200" shows the server's description in the error dialog.
                    if (response.body().getResultCode().equals("200")) {
                        // A null detail list skips saving, but the photo screen below still opens.
                        if (response.body().getDetail() != null) {
                            List<RequestGenerateClaimModel.ClaimImage> requestClaimImageListLicense = new ArrayList<>();
                            List<RequestGenerateClaimModel.ClaimImage> requestClaimImageListDamage = new ArrayList<>();
                            for (int i = 0; i < response.body().getDetail().size(); i++) {
                                // Items are split by group: "AROUND" goes to the license list and
                                // "DAMAGE" to the damage list, and any other group is dropped.
                                if (response.body().getDetail().get(i).getGroup().equals("AROUND")) {
                                    // The last two ClaimImage arguments are passed as null; all
                                    // other fields are copied from the response item.
                                    requestClaimImageListLicense.add(new RequestGenerateClaimModel.ClaimImage(
                                            response.body().getDetail().get(i).getGroup(),
                                            response.body().getDetail().get(i).getType(),
                                            response.body().getDetail().get(i).getDesc(),
                                            response.body().getDetail().get(i).getFileName(),
                                            response.body().getDetail().get(i).getFileExtension(),
                                            response.body().getDetail().get(i).getImage(),
                                            response.body().getDetail().get(i).getImageDate(),
                                            response.body().getDetail().get(i).getImageStatus(),
                                            response.body().getDetail().get(i).getCustRemark(),
                                            response.body().getDetail().get(i).getAdminRemark(),
                                            null,
                                            null
                                    ));
                                } else if (response.body().getDetail().get(i).getGroup().equals("DAMAGE")) {
                                    requestClaimImageListDamage.add(new RequestGenerateClaimModel.ClaimImage(
                                            response.body().getDetail().get(i).getGroup(),
                                            response.body().getDetail().get(i).getType(),
                                            response.body().getDetail().get(i).getDesc(),
                                            response.body().getDetail().get(i).getFileName(),
                                            response.body().getDetail().get(i).getFileExtension(),
                                            response.body().getDetail().get(i).getImage(),
                                            response.body().getDetail().get(i).getImageDate(),
                                            response.body().getDetail().get(i).getImageStatus(),
                                            response.body().getDetail().get(i).getCustRemark(),
                                            response.body().getDetail().get(i).getAdminRemark(),
                                            null,
                                            null
                                    ));
                                }
                            }
                            // Both lists are saved even when empty, replacing whatever the
                            // singleton held before.
                            SingletonClaim.getInstance().saveRequestClaimImageLicenseYourselfList(requestClaimImageListLicense);
                            SingletonClaim.getInstance().saveRequestClaimImageDamageYourselfList(requestClaimImageListDamage);
                        }

                        // Opens the photo screen with takePicNew set to "Y" and the notice number
                        // as extras.
                        Intent intent = new Intent(ClaimTrackingStatusActivity.this, PolicyClaimDetailMOBySelfActivity.class);
                        intent.putExtra("takePicNew", "Y");
                        intent.putExtra("noticeNo", SingletonClaim.getInstance().getClaimTrackingStatusModel().getNoticeNo());
                        startActivity(intent);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        // Mode 0 is passed with the body's result code and description when the
                        // server answers but reports failure.
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    // Mode 1 is passed with the HTTP message when the response is not successful.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseMySelfImageClaimModel> call, Throwable t) {
                // Mode 2 is passed with the throwable's message when the call fails before any
                // response arrives.
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Wraps the pending appointMentDate in the request model and sends it keyed by the model's
     * control number. While the call runs, the overlay is shown and touches are blocked.
     */
    private void callUpdateAppointDate() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        RequestUpdatePickUpDateClaimModel requestUpdatePickUpDateClaimModel = new RequestUpdatePickUpDateClaimModel(appointMentDate);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> responseCall = service.updatePickUpDateClaim(Authorization, Constants.getContentType(), localeSend, SingletonClaim.getInstance().getClaimTrackingStatusModel().getControlNo(), requestUpdatePickUpDateClaimModel);
        Log.e("request", responseCall.request().toString());
        responseCall.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        //Update Success
                        txtPickUpDate.setText(PatternInput.changeFormatDateShow(appointMentDate, localeSend));
                        appointMentDate = null;
                        contentAppointmentDate.setVisibility(View.GONE);
                        btnUpdateDate.setVisibility(View.GONE);

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        //Update Fail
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
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The message reaches the dialog as the "resultDesc" argument; the fixed tag is used when the
     * dialog is shown.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");

    }

    /**
     * The field string goes to the dialog as an argument; sendOnBackDateWithFieldClaimListener
     * receives a field string and acts only on "changePickUp".
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerSpinnerFieldClaimDialog datePickerSpinnerDialog = new DatePickerSpinnerFieldClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("openFrom", "activity");
        datePickerSpinnerDialog.setArguments(bundle);
        datePickerSpinnerDialog.show(getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * The height listener is set up on every resume, and only while the pager container is
     * visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (contentPager.getVisibility() == View.VISIBLE) {
            setUpHeightViewPager();
        }
    }

    /**
     * The global layout listener runs after layout passes. The height comes from the singleton:
     * the status-page height when pageShow is 0, the documents-page height when it is 1, and
     * otherwise 1 pixel. The width is copied from the pager's current width.
     */
    private void setUpHeightViewPager() {
        //Set Height ViewPager
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int width = viewPager.getWidth();
                int height = 1;
                if (pageShow == 0) {
                    height = SingletonClaim.getInstance().getHeightClaimStatusViewpager();
                } else if (pageShow == 1) {
                    height = SingletonClaim.getInstance().getHeightClaimDocViewpager();
                }
                params.width = width;
                params.height = height;
                // Set only when the height changes, or every pass would request the next one.
                if (viewPager.getLayoutParams().height != height) viewPager.setLayoutParams(params);
            }
        });
    }

    /**
     * Pads single-digit values to two digits. For example, month 3 becomes "03" and month 11 stays
     * "11"; the year is used as given.
     */
    @Override
    public void sendOnBackDateWithFieldClaimListener(int dd, int mm, int yy, String field) {
        day = dd;
        month = mm;
        year = yy;
        if (String.valueOf(month).length() < 2) {
            monthSend = "0" + month;
        } else {
            monthSend = String.valueOf(month);
        }

        if (String.valueOf(day).length() < 2) {
            daySend = "0" + day;
        } else {
            daySend = String.valueOf(day);
        }

        // Only "changePickUp" shows the appointment row, stores the pending date and reveals the
        // update button. Example: month 3 and day 5 give year + "-03-05".
        if (field.equals("changePickUp")) {
            contentAppointmentDate.setVisibility(View.VISIBLE);
            appointMentDate = year + "-" + monthSend + "-" + daySend;
            txtAppointmentDate.setText(PatternInput.changeFormatDateShow(appointMentDate, localeSend));
            btnUpdateDate.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deletes the temporary Downloads folder again, then clears the static handle after the
     * framework's teardown.
     */
    @Override
    protected void onDestroy() {
        clearClaimDocData();
        super.onDestroy();
        claimTrackingStatusActivity = null;
    }
}
