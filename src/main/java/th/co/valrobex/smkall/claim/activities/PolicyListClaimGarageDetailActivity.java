/*
 * Shows the details of one claim from the garage-detail record held by SingletonClaim, and drives
 * the next step according to that record's claim type. onCreate styles the status bar, then
 * initInstance runs fixed set-up steps in order: intent extra, views, preferences, locale,
 * toolbar, step bar, button labels and data. For claim type "2", the buttons change or cancel the
 * appointment. Cancelling asks for confirmation through SelectChoiceClaimDialog, whose "ok" result
 * calls the cancel API and then shows a second dialog that closes the screen. For claim type "4",
 * the stored claim images are fetched and split into AROUND and DAMAGE lists saved back to the
 * singleton before PolicyClaimDetailMOBySelfActivity opens, unless status code C005 skips the
 * fetch.
 */
package th.co.valrobex.smkall.claim.activities;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.model.RequestGenerateClaimModel;
import th.co.valrobex.smkall.claim.model.RequestUpdateAppointClaimModel;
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
 * Acts as the click listener for both bottom buttons and as the receiver of
 * SelectChoiceClaimDialog results through sendOnSelectChoiceClaimListener.
 */
public class PolicyListClaimGarageDetailActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceClaimDialog.OnSelectChoiceClaimListener {

    private SharedPreferences sharedPreferences;
    /**
     * Authorization is built in initLanguage as "bearer " followed by the stored token, and is
     * passed as the first argument of both API calls in this class.
     */
    private String Authorization, accessToken, langSelected;
    /**
     * Set by checkLocaleSelected to "TH" or "EN"; it stays null when the stored language is
     * anything else, including the empty default.
     */
    private String localeSend;
    /**
     * Recreated from ApiService's Retrofit instance at the start of each API call rather than once
     * in set-up.
     */
    private Interface service;

    private FrameLayout layoutProgress;
    private Toolbar toolbar;
    private TickSeekBar seekBar;

    private RelativeLayout contentPolicyNo, contentClaimNo, contentLicenseNo, contentRegisProvince, contentAppointmentDate, contentRepairStatus, contentPicStatus, contentApponitmentTime, contentClaimType;
    private TextView txtPolicyNo, txtClaimNo, txtClaimType, txtLicenseNo, txtRegisProvince, txtAppointmentDate, txtRepairStatus, txtPicStatus, txtAppointmentTime;

    private LinearLayout contentBtn, contentDetail;
    private Button btnNext, btnCancel;

    /**
     * Holds the running instance from onCreate until onDestroy resets it to null.
     */
    public static Activity policyListClaimGarageDetailActivity;
    /**
     * Read from the "goToPic" intent extra; "Y" together with claim type "4" makes setData press
     * btnNext on its own.
     */
    private String goToPic;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy_list_claim_garage_detail);

        policyListClaimGarageDetailActivity = this;

        // These flags turn off the translucent, full-bleed status bar;
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to take effect.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(PolicyListClaimGarageDetailActivity.this.getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters: views must be found before setBtnBottom and setData write to them, and
     * checkLocaleSelected needs langSelected from initLanguage. setData runs last because it may
     * call btnNext.performClick, which needs the listeners, the token and localeSend already in
     * place.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        initSeekbar();
        setBtnBottom();
        setData();
    }

    /**
     * getStringExtra returns null when the extra is absent, and setData treats null or blank as
     * "no automatic jump".
     */
    private void initGetIntent() {
        if (null != getIntent()) {
            goToPic = getIntent().getStringExtra("goToPic");
        }
    }

    /**
     * Other claim types, or a missing record, keep the labels from the layout. Example: type "4"
     * with status code "C003" gives back_page and watch_photo_damage, while "C001", "C002" or
     * "C005" replaces the next label with take_a_photo.
     */
    private void setBtnBottom() {
        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail() != null) {
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType())) {
                if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("2")) {
                    btnCancel.setText(getResources().getString(R.string.cancel_appoint_date));
                    btnNext.setText(getResources().getString(R.string.change_appoint_date));
                }
                else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("4")) {
                    btnCancel.setText(getResources().getString(R.string.back_page));
                    btnNext.setText(getResources().getString(R.string.watch_photo_damage));

                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode())) {
                        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode().equals("C001") || SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode().equals("C002") || SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode().equals("C005")) {
                            btnNext.setText(getResources().getString(R.string.take_a_photo));
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets every shown value to "-" and hides all optional rows first, so a missing field reads
     * "-" and a row appears only when its value is present. Appointment rows belong to claim type
     * "2" only; repair and picture status rows belong to type "4" only.
     */
    private void setData() {
        Gson gson = new Gson();
        // Dumps the whole detail record as JSON to the error log on each screen load.
        Log.e("detail", gson.toJson(SingletonClaim.getInstance().getPolicyListClaimGarageDetail()));



        txtClaimType.setText("-");
        txtPolicyNo.setText("-");
        txtClaimNo.setText("-");
        txtLicenseNo.setText("-");
        txtRegisProvince.setText("-");

        txtAppointmentDate.setText("-");
        txtRepairStatus.setText("-");
        txtPicStatus.setText("-");

        contentAppointmentDate.setVisibility(View.GONE);
        contentRepairStatus.setVisibility(View.GONE);
        contentApponitmentTime.setVisibility(View.GONE);

        contentPicStatus.setVisibility(View.GONE);


        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail() != null) {
            // Each header value is trimmed before display; blank or null values leave the "-"
            // placeholder set above.
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimProductDesc())) {
                txtClaimType.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimProductDesc().trim());
            }

            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getPolicyNoFormat())) {
                txtPolicyNo.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getPolicyNoFormat().trim());
            }

            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimNoFormat())) {
                txtClaimNo.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimNoFormat().trim());
            }

            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getLicenseNo())) {
                txtLicenseNo.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getLicenseNo().trim());
            }

            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getLicenseProvinceDesc())) {
                txtRegisProvince.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getLicenseProvinceDesc().trim());
            }

            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType())) {
                if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("2")) {
                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getAppointmentDate())) {
                        // The date is reformatted by PatternInput with localeSend, while the time
                        // below is shown as received, without trimming.
                        txtAppointmentDate.setText(PatternInput.changeFormatDateShow(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getAppointmentDate().trim(), localeSend));
                        contentAppointmentDate.setVisibility(View.VISIBLE);
                    }

                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getAppointmentTime())) {
                        txtAppointmentTime.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getAppointmentTime());
                        contentApponitmentTime.setVisibility(View.VISIBLE);
                    }
                }

            }

            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType())) {
                if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("4")) {
                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getRepairDesc())) {
                        // A server value of "-" counts as no value and keeps the row hidden. The
                        // check runs before trimming, so " - " would still be shown.
                        if (!SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getRepairDesc().equals("-")) {
                            txtRepairStatus.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getRepairDesc().trim());
                            contentRepairStatus.setVisibility(View.VISIBLE);
                        }
                    }

                    // Picture status follows the same rule as repair status: blank or exactly "-"
                    // leaves the row hidden.
                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatus())) {
                        if (!SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatus().equals("-")) {
                            txtPicStatus.setText(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatus().trim());
                            contentPicStatus.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }

        // Jumps straight to the photo flow when the caller asked for it, only for claim type "4".
        if (!StringUtils.isBlank(goToPic)) {
            if (goToPic.equals("Y") && SingletonClaim.getInstance().getPolicyListClaimGarageDetail() != null) {
                if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType())) {
                    if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("4")) {
                        // Cleared before the click so the jump happens at most once for this
                        // instance, even if setData is called again.
                        goToPic = null;
                        btnNext.performClick();
                    }
                }
            }
        }
    }

    /**
     * Both buttons get this activity as their listener; onClick tells them apart by reference.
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

        contentBtn = findViewById(R.id.content_btn);

        btnNext = findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        contentDetail = findViewById(R.id.content_detail);
        contentAppointmentDate = findViewById(R.id.content_appointment_date);
        txtAppointmentDate = findViewById(R.id.txt_appointment_date);

        txtRepairStatus = findViewById(R.id.txt_repair_status);
        contentRepairStatus = findViewById(R.id.content_repair_status);

        txtPicStatus = findViewById(R.id.txt_pic_status);
        contentPicStatus = findViewById(R.id.content_pic_status);

        contentApponitmentTime = findViewById(R.id.content_appointment_time);
        txtAppointmentTime = findViewById(R.id.txt_appointment_time);
    }

    private void initToolbar() {
        // getSupportActionBar is non-null once setSupportActionBar has run. The up arrow is routed
        // to onBackPressed, so it behaves like the back key.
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

    /**
     * Both values default to the empty string, so langSelected is never null and the equals calls
     * in checkLocaleSelected cannot throw. A missing token still produces "bearer " with nothing
     * after it.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if(langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The message reaches the dialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Sets the tick count to the number of labels in the step array and puts progress at 0, the
     * first tick.
     */
    private void initSeekbar() {
        String[] data_listClaim = getResources().getStringArray(R.array.seekbar_claim_step);
        seekBar.setProgress(0f);
        seekBar.setTickCount(data_listClaim.length);
        seekBar.customTickTexts(data_listClaim);
    }

    @Override
    public void onClick(View v) {
        // Compares view references, so only the two buttons found in initFindViewById are handled.
        if (v == btnNext) {
            chooseNextBtn();
        }
        else if (v == btnCancel) {
            chooseCancelBtn();
        }
    }

    /**
     * Claim type "2" opens the change-appointment screen. For type "4", status code C005 opens the
     * photo screen directly, and any other code, or a blank one, fetches the stored images first.
     * A null record or any other type does nothing.
     */
    private void chooseNextBtn() {
        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail() != null) {
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType())) {
                if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("2")) {
                    goToChangeDateAppoint();
                }
                else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("4")) {
                    boolean takePic = true;

                    if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode())) {
                        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getCxpStatusCode().equals("C005")) {
                            takePic = false;
                        }
                    }

                    if (takePic) {
                        loadPicDamage();
                    }
                    else {
                        // The same two extras are sent by loadPicDamage after a successful fetch,
                        // so both paths open the photo screen the same way.
                        Intent intent = new Intent(PolicyListClaimGarageDetailActivity.this, PolicyClaimDetailMOBySelfActivity.class);
                        intent.putExtra("takePicNew", "Y");
                        intent.putExtra("noticeNo", SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo());
                        startActivity(intent);
                    }

                }
            }
        }
    }

    /**
     * Shows the progress overlay and blocks touches with FLAG_NOT_TOUCHABLE until the callback
     * runs. Every branch of onResponse and onFailure hides the overlay and clears the flag.
     */
    private void loadPicDamage() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The images are requested by the record's noticeNo as stored, without the trimming that
        // callCancelAppoint applies.
        Call<ResponseMySelfImageClaimModel> call = service.getMySelfImageClaim(Authorization, Constants.getContentType(), localeSend, SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseMySelfImageClaimModel>() {
            @Override
            public void onResponse(Call<ResponseMySelfImageClaimModel> call, Response<ResponseMySelfImageClaimModel> response) {
                if (response.isSuccessful()) {
                    // HTTP success alone is not enough; the body's resultCode must also be "200",
                    // or the error dialog is shown.
                    if (response.body().getResultCode().equals("200")) {
                        // When detail is null, neither list is saved, so the singleton keeps any
                        // lists it held before, yet the photo screen still opens.
                        if (response.body().getDetail() != null) {
                            List<RequestGenerateClaimModel.ClaimImage> claimImageLicenseList = new ArrayList<>();
                            List<RequestGenerateClaimModel.ClaimImage> claimImageDamageList = new ArrayList<>();

                            for (int i = 0; i < response.body().getDetail().size(); i++) {
                                // Sorts images by group: AROUND goes to the license list, DAMAGE
                                // to the damage list, and any other group is dropped. Example:
                                // groups [AROUND, DAMAGE, OTHER] give one entry in each list. The
                                // last two constructor arguments are always null here.
                                if (response.body().getDetail().get(i).getGroup().equals("AROUND")) {
                                    claimImageLicenseList.add(new RequestGenerateClaimModel.ClaimImage(response.body().getDetail().get(i).getGroup(), response.body().getDetail().get(i).getType(), response.body().getDetail().get(i).getDesc(),
                                            response.body().getDetail().get(i).getFileName(), response.body().getDetail().get(i).getFileExtension(), response.body().getDetail().get(i).getImage(), response.body().getDetail().get(i).getImageDate(),
                                            response.body().getDetail().get(i).getImageStatus(), response.body().getDetail().get(i).getCustRemark(), response.body().getDetail().get(i).getAdminRemark(), null, null));
                                }
                                else if (response.body().getDetail().get(i).getGroup().equals("DAMAGE")) {
                                    claimImageDamageList.add(new RequestGenerateClaimModel.ClaimImage(response.body().getDetail().get(i).getGroup(), response.body().getDetail().get(i).getType(), response.body().getDetail().get(i).getDesc(),
                                            response.body().getDetail().get(i).getFileName(), response.body().getDetail().get(i).getFileExtension(), response.body().getDetail().get(i).getImage(), response.body().getDetail().get(i).getImageDate(),
                                            response.body().getDetail().get(i).getImageStatus(), response.body().getDetail().get(i).getCustRemark(), response.body().getDetail().get(i).getAdminRemark(), null, null));
                                }
                            }
                            // Both lists are stored in the singleton before the next screen is
                            // started.
                            SingletonClaim.getInstance().saveRequestClaimImageLicenseYourselfList(claimImageLicenseList);
                            SingletonClaim.getInstance().saveRequestClaimImageDamageYourselfList(claimImageDamageList);
                        }
                        Intent intent = new Intent(PolicyListClaimGarageDetailActivity.this, PolicyClaimDetailMOBySelfActivity.class);
                        intent.putExtra("takePicNew", "Y");
                        intent.putExtra("noticeNo", SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo());
                        startActivity(intent);

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    else {
                        // The numeric argument marks the failure case: 0 for a body result code
                        // other than "200", 1 for an unsuccessful HTTP response and 2 for a
                        // transport failure.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
                else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseMySelfImageClaimModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Claim type "2" asks for confirmation before cancelling; type "4" makes this button act as
     * back.
     */
    private void chooseCancelBtn() {
        if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail() != null) {
            if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType())) {
                if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("2")) {
                    openSelectChoiceDialog("cancelAppointDate", null);
                }
                else if (SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getClaimType().equals("4")) {
                    onBackPressed();
                }
            }
        }
    }

    /**
     * The field key is what sendOnSelectChoiceClaimListener branches on. resultDesc is null for
     * the confirmation and carries the success text for the finish dialog.
     */
    private void openSelectChoiceDialog(String field, String resultDesc) {
        SelectChoiceClaimDialog selectChoiceClaimDialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        selectChoiceClaimDialog.setArguments(bundle);
        selectChoiceClaimDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Starts the change-appointment screen with no extras.
     */
    private void goToChangeDateAppoint() {
        Intent intent = new Intent(PolicyListClaimGarageDetailActivity.this, ChangeAppointMentDateClaimActivity.class);
        startActivity(intent);
    }

    /**
     * Reached only from the confirmation dialog's "ok". Notice and policy numbers are trimmed, and
     * each is sent as null when blank.
     */
    private void callCancelAppoint() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);

        String noticeNo = null;
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo())) {
            noticeNo = SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getNoticeNo().trim();
        }

        String policyNoSend = null;
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getPolicyNo())) {
            policyNoSend = SingletonClaim.getInstance().getPolicyListClaimGarageDetail().getPolicyNo().trim();
        }

        // Only the first and last fields of the request are filled; the three in between are null.
        RequestUpdateAppointClaimModel requestUpdateAppointClaimModel = new RequestUpdateAppointClaimModel("2", null, null, null, policyNoSend);

        Call<ResponseResultModel> call = service.updateStatusAppointClaim(Authorization, Constants.getContentType(), localeSend, noticeNo, requestUpdateAppointClaimModel);
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // Success opens a second dialog keyed "cancelAppointDateFinish", and its
                        // "ok" closes this screen.
                        openSelectChoiceDialog("cancelAppointDateFinish", getResources().getString(R.string.cancel_appointment_successful));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                    else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }
                else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static reference so it does not point to a destroyed activity.
        policyListClaimGarageDetailActivity = null;
    }

    @Override
    public void sendOnSelectChoiceClaimListener(String btnAction, String field) {
        if (!StringUtils.isBlank(btnAction)) {
            if (btnAction.equals("ok")) {
                if (!StringUtils.isBlank(field)) {
                    if (field.equals("cancelAppointDate")) {
                        callCancelAppoint();
                    }
                    else if (field.equals("cancelAppointDateFinish")) {
                        finish();
                    }
                }
            }
        }
    }
}
