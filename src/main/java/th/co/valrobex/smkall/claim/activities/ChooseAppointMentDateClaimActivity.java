/*
 * Lets the user propose up to three dates and times to bring a car to a garage for the claims
 * picked earlier, then sends the appointment request. On start it loads the garage's holidays and
 * weekly opening hours, which later checks depend on. Each date picked in the date dialog is
 * checked against holidays and the other slots, stored as a yyyy-MM-dd string, and shows its time
 * row reset to 00:00. Times are checked against opening hours when focus changes or the keyboard
 * closes. Save needs at least two dates and a confirm dialog before the request goes out.
 */
package th.co.valrobex.smkall.claim.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.dialog.DatePickerSpinnerFieldClaimDialog;
import th.co.valrobex.smkall.claim.dialog.SelectChoiceClaimDialog;
import th.co.valrobex.smkall.claim.model.RequestAppointGarageRepairModel;
import th.co.valrobex.smkall.claim.model.ResponseGarageHolidayClaimModel;
import th.co.valrobex.smkall.claim.model.ResponseGetClaimBeingProcessModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.view.timeedittext.TimeEdittext;

/**
 * Acts as its own click, focus, date-picker and choice-dialog listener, so results from both
 * dialogs come back through the callback methods below and are told apart by their field string.
 */
public class ChooseAppointMentDateClaimActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerSpinnerFieldClaimDialog.OnBackDateWithFieldClaimListener, SelectChoiceClaimDialog.OnSelectChoiceClaimListener, View.OnFocusChangeListener {

    private SharedPreferences sharedPreferences;
    /**
     * Set in onCreate and cleared in onDestroy, so it holds the live instance only while this
     * screen exists and is null otherwise.
     */
    public static Activity chooseAppointMentDateClaimActivity;
    // widget
    private Toolbar toolbar;
    /**
     * Overlay shown while a request is in flight; each show is paired with FLAG_NOT_TOUCHABLE on
     * the window, and every callback path clears both.
     */
    private FrameLayout layoutProgress;
    private TextInputEditText edtDate1;
    private TextInputEditText edtDate2;
    private TextInputEditText edtDate3;
    private TimeEdittext edtTime1;
    private TimeEdittext edtTime2;
    private TimeEdittext edtTime3;
    private Button btnCancel;
    private Button btnSave;
    private LinearLayout contentTime1;
    private LinearLayout contentTime2;
    private LinearLayout contentTime3;
    private RelativeLayout rootView;
    private boolean focusTime1 = false;
    private boolean focusTime2 = false;
    private boolean focusTime3 = false;

    private String accessToken;
    /**
     * Last values passed back by the date dialog, kept whether or not that date later passes the
     * holiday and duplicate checks.
     */
    private int day, month, year;
    private String langSelected;
    private String monthSend;
    private String daySend;
    private String prefixId;
    /**
     * Chosen dates as yyyy-MM-dd strings, null until a date for that slot is accepted; validation
     * and the request read these rather than the displayed text, which is in a locale display
     * format.
     */
    private String dateSend1;
    private String dateSend2;
    private String dateSend3;
    private String garageDesc;
    private String garageCode;
    /**
     * Header value built from the stored access token; it is sent with both requests, so it must
     * be set before loadGarageHoliday runs.
     */
    private String Authorization;
    private String sexCode;
    /**
     * Stays null when the stored language is neither "th" nor "en", and is then passed as null to
     * the date formatter and the appointment request.
     */
    private String localeSend;

    private Interface service;
    /**
     * Null until the holiday request succeeds; every check that reads it skips its holiday or
     * opening-hours rule while it is null.
     */
    private ResponseGarageHolidayClaimModel holidayModel;

    /**
     * Adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and clearing FLAG_TRANSLUCENT_STATUS first is what
     * lets setStatusBarColor take effect on the status bar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_appoint_ment_date_claim);
        chooseAppointMentDateClaimActivity = this;
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * The order matters: intent extras supply garageCode and initLanguage builds Authorization,
     * both used by loadGarageHoliday; views must exist before the toolbar, the progress overlay
     * and the keyboard listener use them; the locale needs langSelected from initLanguage.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadGarageHoliday();
        initDetectKeyboard();
    }

    /**
     * Uses the visible window frame to tell whether the soft keyboard is open, because there is no
     * direct callback for it; the listener fires on every layout pass.
     */
    private void initDetectKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                // A gap of at most 15% of the root height counts as closed. With a root height of
                // 2000 px the limit is 300: a bottom of 1900 gives 100 (closed), while a bottom of
                // 1200 gives 800 (open).
                if (keypadHeight <= screenHeight * 0.15) {
                    // keyboard is closed
                    edtTime1.clearFocus();
                    edtTime2.clearFocus();
                    edtTime3.clearFocus();

                    // Runs on every layout pass while the keyboard is closed, not only once when
                    // it closes, so each pass repeats the opening-hours check.
                    checkValidateHolidayTime();
                }
            }
        });
    }

    /**
     * Date fields are made non-focusable so a tap fires onClick and opens the date dialog instead
     * of a keyboard; time fields start without focus.
     */
    private void initFindViewById() {
        rootView = findViewById(R.id.root_view);
        toolbar = findViewById(R.id.toolbar);
        layoutProgress = findViewById(R.id.layout_progressbar);
        edtDate1 = findViewById(R.id.edt_date_1);
        edtDate1.setFocusable(false);
        edtDate1.setOnClickListener(this);
        edtDate2 = findViewById(R.id.edt_date_2);
        edtDate2.setFocusable(false);
        edtDate2.setOnClickListener(this);
        edtDate3 = findViewById(R.id.edt_date_3);
        edtDate3.setFocusable(false);
        edtDate3.setOnClickListener(this);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        contentTime1 = findViewById(R.id.content_time_1);
        edtTime1 = findViewById(R.id.edt_time_1);
        edtTime1.clearFocus();
        edtTime1.setOnFocusChangeListener(this);
        contentTime2 = findViewById(R.id.content_time_2);
        edtTime2 = findViewById(R.id.edt_time_2);
        edtTime2.clearFocus();
        contentTime3 = findViewById(R.id.content_time_3);
        edtTime3 = findViewById(R.id.edt_time_3);
        edtTime3.clearFocus();
    }

    /**
     * Checks slots 1, 2 and 3 in turn against the garage's opening hours for that weekday.
     * Out-of-hours times are reset to 00:00 and an error dialog is shown. It returns after the
     * first failure, so at most one dialog appears per run.
     */
    private void checkValidateHolidayTime() {
        SimpleDateFormat dateFormatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat dateFormatTime = new SimpleDateFormat("HH:mm");

        // The slot is skipped when its date or time text is blank or the time is still 00:00,
        // which this screen treats as no time chosen yet.
        if (!StringUtils.isBlank(edtDate1.getText().toString()) && !StringUtils.isBlank(edtTime1.getText().toString()) && !(edtTime1.getHour() == 0 && edtTime1.getMinutes() == 0)) {
            try {
                if (!StringUtils.isBlank(dateSend1)) {
                    Calendar calendar1 = Calendar.getInstance();
                    // Builds the weekday from the stored yyyy-MM-dd value, not from the displayed
                    // text, which is formatted per locale.
                    calendar1.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateSend1));
                    int dayNumber = calendar1.get(Calendar.DAY_OF_WEEK);
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the minus one gives
                    // array index 0 to 6.
                    String dateName = Constants.DAY_EN[dayNumber - 1];

                    // Only working entries whose date equals the weekday name apply; if no entry
                    // matches, the time is accepted without a check.
                    if (holidayModel != null && holidayModel.getWorking() != null) {
                        for (int i = 0; i < holidayModel.getWorking().size(); i++) {
                            if (!StringUtils.isBlank(holidayModel.getWorking().get(i).getDate())
                                    && holidayModel.getWorking().get(i).getDate().equals(dateName)) {
                                // Only the first six characters of the open and close values are
                                // used; SimpleDateFormat.parse reads the leading HH:mm and ignores
                                // the rest. This throws if either value is shorter than six
                                // characters.
                                String open = holidayModel.getWorking().get(i).getOpenTime().substring(0, 6);
                                String close = holidayModel.getWorking().get(i).getCloseTime().substring(0, 6);

                                // Both boundaries are inclusive. With open 08:00 and close 17:00,
                                // a time of 17:00 passes, while 07:59 (open is after it) or 17:30
                                // (close is before it) fails and resets the time.
                                if (dateFormatTime.parse(open).after(dateFormatTime.parse(edtTime1.getText().toString()))
                                        || dateFormatTime.parse(close).before(dateFormatTime.parse(edtTime1.getText().toString()))) {
                                    // Resetting to 00:00 also makes checkValidate reject Save
                                    // until a new time is chosen.
                                    edtTime1.setHour(0);
                                    edtTime1.setMinutes(0);
                                    openTransactionFailDialog(getResources().getString(R.string.outside_garage_hours_please_select_new_time_period));
                                    // Stops after the first failing slot so later slots are not
                                    // checked and a second dialog is not stacked on top.
                                    return;
                                }
                            }
                        }
                    }
                }

            } catch (ParseException e) {
                // A parse failure is only logged; this slot is left as it is and checking goes on
                // with the next slot.
                Log.e("ParseException", e.getMessage());
            }

        }

        // Same rule as slot 1, applied to date 2 and time 2.
        if (!StringUtils.isBlank(edtDate2.getText().toString()) && !StringUtils.isBlank(edtTime2.getText().toString()) && !(edtTime2.getHour() == 0 && edtTime2.getMinutes() == 0)) {
            try {
                if (!StringUtils.isBlank(dateSend2)) {
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateSend2));
                    int dayNumber = calendar2.get(Calendar.DAY_OF_WEEK);
                    String dateName = Constants.DAY_EN[dayNumber - 1];

                    if (holidayModel != null && holidayModel.getWorking() != null) {
                        for (int i = 0; i < holidayModel.getWorking().size(); i++) {
                            if (!StringUtils.isBlank(holidayModel.getWorking().get(i).getDate())
                                    && holidayModel.getWorking().get(i).getDate().equals(dateName)) {
                                String open = holidayModel.getWorking().get(i).getOpenTime().substring(0, 6);
                                String close = holidayModel.getWorking().get(i).getCloseTime().substring(0, 6);

                                if (dateFormatTime.parse(open).after(dateFormatTime.parse(edtTime2.getText().toString()))
                                        || dateFormatTime.parse(close).before(dateFormatTime.parse(edtTime2.getText().toString()))) {
                                    edtTime2.setHour(0);
                                    edtTime2.setMinutes(0);
                                    openTransactionFailDialog(getResources().getString(R.string.outside_garage_hours_please_select_new_time_period));
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                Log.e("ParseException", e.getMessage());
            }
        }

        // Same rule as slot 1, applied to date 3 and time 3.
        if (!StringUtils.isBlank(edtDate3.getText().toString()) && !StringUtils.isBlank(edtTime3.getText().toString()) && !(edtTime3.getHour() == 0 && edtTime3.getMinutes() == 0)) {
            try {
                if (!StringUtils.isBlank(dateSend3)) {
                    Calendar calendar3 = Calendar.getInstance();
                    calendar3.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(dateSend3));
                    int dayNumber = calendar3.get(Calendar.DAY_OF_WEEK);
                    String dateName = Constants.DAY_EN[dayNumber - 1];

                    if (holidayModel != null && holidayModel.getWorking() != null) {
                        for (int i = 0; i < holidayModel.getWorking().size(); i++) {
                            if (!StringUtils.isBlank(holidayModel.getWorking().get(i).getDate())
                                    && holidayModel.getWorking().get(i).getDate().equals(dateName)) {
                                String open = holidayModel.getWorking().get(i).getOpenTime().substring(0, 6);
                                String close = holidayModel.getWorking().get(i).getCloseTime().substring(0, 6);

                                if (dateFormatTime.parse(open).after(dateFormatTime.parse(edtTime3.getText().toString()))
                                        || dateFormatTime.parse(close).before(dateFormatTime.parse(edtTime3.getText().toString()))) {
                                    edtTime3.setHour(0);
                                    edtTime3.setMinutes(0);
                                    openTransactionFailDialog(getResources().getString(R.string.outside_garage_hours_please_select_new_time_period));
                                    return;
                                }
                            }
                        }
                    }
                }
            } catch (ParseException e) {
                Log.e("ParseException", e.getMessage());
            }
        }
    }

    /**
     * Garage code and name come only from the launching intent; they stay null if the extras are
     * absent, and the holiday request is then sent with a null code.
     */
    private void initGetIntent() {
        if (getIntent() != null) {
            garageCode = getIntent().getStringExtra("garageCode");
            garageDesc = getIntent().getStringExtra("garageDesc");
        }

    }

    private void initToolbar() {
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
     * Both values default to an empty string when the preference is missing, so Authorization is
     * never null, though it may carry an empty token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps the stored app language to the locale code the API and date formatter take; any other
     * value leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Views are matched by identity against the fields set in initFindViewById. Each date field
     * opens the picker with its own field key, and the dialog returns that key to
     * sendOnBackDateWithFieldClaimListener.
     */
    @Override
    public void onClick(View v) {
        if (v == edtDate1) {
            openDateSpinnerDailog("appointDate1");
        } else if (v == edtDate2) {
            openDateSpinnerDailog("appointDate2");
        } else if (v == edtDate3) {
            openDateSpinnerDailog("appointDate3");
        } else if (v == btnCancel) {
            onBackPressed();
        } else if (v == btnSave) {
            // Save opens a confirm dialog only after validation passes; the request is sent later,
            // from sendOnSelectChoiceClaimListener.
            if (checkValidate()) {
                openSelectChoiceDialog("appointGarage");
            }
        }
    }

    /**
     * The chosen answer comes back through sendOnSelectChoiceClaimListener, and only a field of
     * "ok" leads to sending.
     */
    private void openSelectChoiceDialog(String field) {
        SelectChoiceClaimDialog selectChoiceDialog = new SelectChoiceClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "activity");
        selectChoiceDialog.setArguments(bundle);
        selectChoiceDialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Builds the appointment request from the claims chosen for this appointment, the customer's
     * profile and the date slots, then sends it. The car and customer values are trimmed, or null
     * when blank.
     */
    private void setDataToAppoint() {
        // claimList
        List<RequestAppointGarageRepairModel.ClaimList> claimList = new ArrayList<>();
        if (SingletonClaim.getInstance().getClaimChooseForAppointList() != null) {
            if (SingletonClaim.getInstance().getClaimChooseForAppointList().size() > 0) {
                for (int i = 0; i < SingletonClaim.getInstance().getClaimChooseForAppointList().size(); i++) {
                    String claimNo = SingletonClaim.getInstance().getClaimChooseForAppointList().get(i).getClaimNo();
                    claimList.add(new RequestAppointGarageRepairModel.ClaimList(claimNo));
                }
            }
        }

        //licenseNo
        String licenseNo = null;
        // Car details come from the first chosen claim only, so the chosen-claims list must hold
        // at least one entry here.
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getLicenseNo())) {
            licenseNo = SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getLicenseNo().trim();
        }

        //licenseProvince
        String licenseProvince = null;
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getLicenseProvince())) {
            licenseProvince = SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getLicenseProvince().trim();
        }

        //firstName
        String firstName = null;
        // Customer name and mobile number come from the shared customer profile, which must
        // already be loaded.
        if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getFirstName())) {
            firstName = Singleton.getResponseInfoCustomerModel().getUsers().getFirstName().trim();
        }

        //lastName
        String lastName = null;
        if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getLastName())) {
            lastName = Singleton.getResponseInfoCustomerModel().getUsers().getLastName().trim();
        }

        //mobileNo
        String mobileNo = null;
        if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getMobileNo())) {
            mobileNo = Singleton.getResponseInfoCustomerModel().getUsers().getMobileNo().trim();
        }

        //carMarkCode
        String carMarkCode = null;
        if (!StringUtils.isBlank(SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getCarMarkCode())) {
            carMarkCode = SingletonClaim.getInstance().getClaimChooseForAppointList().get(0).getCarMarkCode().trim();
        }

        //date 1,2,3 & time 1,2,3
        String date1 = null;
        // The three slots are packed to the front so the request never has a gap. Dates 2 and 3
        // only give date1 = dateSend2 and date2 = dateSend3. Dates 1 and 3 give date1 = dateSend1
        // and date2 = dateSend3. date3 is set only when all three are chosen.
        String time1 = null;
        String date2 = null;
        String time2 = null;
        String date3 = null;
        String time3 = null;

        // date 1 , time 1
        if (!StringUtils.isBlank(dateSend1)) {
            // Slot 1 falls back to slot 2 when date 1 is blank; checkValidate guarantees at least
            // two dates, so one of these branches always sets date1.
            date1 = dateSend1;
            time1 = edtTime1.getText().toString();

        } else if (!StringUtils.isBlank(dateSend2)) {
            date1 = dateSend2;
            time1 = edtTime2.getText().toString();

        }

        // date 2 , time 2
        if (!StringUtils.isBlank(dateSend2)) {
            // When date 2 exists but date 1 is blank, date 2 has already moved into the first
            // position, so the second position takes slot 3.
            if (!StringUtils.isBlank(dateSend1)) {
                date2 = dateSend2;
                time2 = edtTime2.getText().toString();
            } else {
                date2 = dateSend3;
                time2 = edtTime3.getText().toString();
            }

        } else {
            date2 = dateSend3;
            time2 = edtTime3.getText().toString();

        }

        // date 3 , time 3
        if (!StringUtils.isBlank(dateSend1) && !StringUtils.isBlank(dateSend2) && !StringUtils.isBlank(dateSend3)) {
            // Every time is sent as the field's displayed text, so its format is whatever the time
            // field shows.
            date3 = dateSend3;
            time3 = edtTime3.getText().toString();

        }

        // garageCode
        String garageCodeSend = garageCode;
        // garageDesc
        String garageDescSend = garageDesc;


        // The argument order must match the model's constructor: all three dates come before all
        // three times.
        RequestAppointGarageRepairModel requestModel = new RequestAppointGarageRepairModel(claimList,
                licenseNo, licenseProvince,
                firstName, lastName,
                mobileNo, carMarkCode,
                garageCodeSend, garageDescSend,
                date1, date2, date3,
                time1, time2, time3);

        callAppointGarage(requestModel);

        Log.e("appoint", new Gson().toJson(requestModel));
    }

    /**
     * Fetches the garage's holiday dates and weekly working hours. Touches are blocked until the
     * response or failure arrives, so no date can be picked before holidayModel is set.
     */
    private void loadGarageHoliday() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        // A new service proxy is created on each request and stored in the shared field, replacing
        // the previous one.
        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseGarageHolidayClaimModel> call = service.requestGarageHolidayClaim(Authorization, Constants.getContentType(), garageCode);

        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseGarageHolidayClaimModel>() {
            // Any HTTP success stores the body, even a null one; a failed load leaves holidayModel
            // null, and the holiday and hours checks are then skipped.
            @Override
            public void onResponse(Call<ResponseGarageHolidayClaimModel> call, Response<ResponseGarageHolidayClaimModel> response) {
                if (response.isSuccessful()) {
                    Log.e("holidayModel", new Gson().toJson(response.body()));

                    holidayModel = new ResponseGarageHolidayClaimModel();
                    holidayModel = response.body();

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    // The number passed here separates error sources: 0 for a non-200 result code
                    // in the body, 1 for an HTTP error message, 2 for a network failure.
                    String err = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(err);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGarageHolidayClaimModel> call, Throwable t) {
                String err = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(err);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sends the packed appointment with the locale header; the overlay and touch block stay in
     * place until one of the callbacks below runs.
     */
    private void callAppointGarage(RequestAppointGarageRepairModel requestModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseResultModel> call = service.confirmAppointGarageRepairClaim(Authorization, Constants.getContentType(), localeSend, requestModel);

        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseResultModel>() {
            // HTTP success is not enough on its own: the body's result code must also be "200"
            // before the result screen opens. Any other code is shown with the body's own
            // description.
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                Log.e("onResponse", new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        // Only this branch leaves the screen. The overlay is cleared first, and
                        // this activity is not finished, so it stays on the back stack.
                        Intent intent = new Intent(getBaseContext(), ResultClaimActivity.class);
                        intent.putExtra("from", "claimGarage");
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        startActivity(intent);


                    } else {
                        String err = getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext());
                        openTransactionFailDialog(err);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    String err = getStringTransactionError(response.message(), null, 1, getBaseContext());
                    openTransactionFailDialog(err);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            // Network-level failures, such as no connection or a timeout, end here with error type
            // 2.
            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                String err = getStringTransactionError(t.getMessage(), null, 2, getBaseContext());
                openTransactionFailDialog(err);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Rules for Save: every visible time row must hold a time other than 00:00, and at least two
     * of the three dates must be chosen. The first rule that fails shows its dialog and returns
     * false.
     */
    private boolean checkValidate() {
        // A row is visible only once its date is accepted, so a slot that was never picked is not
        // required to have a time.
        if (contentTime1.getVisibility() == View.VISIBLE && edtTime1.getText().toString().equals("00:00")) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.time));
            return false;
        }
        if (contentTime2.getVisibility() == View.VISIBLE && edtTime2.getText().toString().equals("00:00")) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.time));
            return false;
        }
        if (contentTime3.getVisibility() == View.VISIBLE && edtTime3.getText().toString().equals("00:00")) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.time));
            return false;
        }

        // Counts stored dates, not filled fields. With only date 1 picked the count is 1 and Save
        // is refused; any two dates give 2 and pass.
        int countSelected = 0;

        //date
        if (!StringUtils.isBlank(dateSend1)) {
            countSelected++;
        }

        if (!StringUtils.isBlank(dateSend2)) {
            countSelected++;
        }

        if (!StringUtils.isBlank(dateSend3)) {
            countSelected++;
        }

        if (countSelected < 2) {
            openTransactionFailDialog(getResources().getString(R.string.please_select_2_bring_the_car));
            return false;
        }

        return true;
    }

    /**
     * The field key tells the dialog which slot it is filling, and it is returned unchanged in
     * sendOnBackDateWithFieldClaimListener.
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
     * Shared way to show any validation, business or network error message in a dialog.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Builds a yyyy-MM-dd key from the picked values, padding single digits with a leading zero.
     * Month 3 and day 7 become "03" and "07", giving year-03-07. If the key passes the checks, the
     * matching slot is stored and displayed.
     */
    @Override
    public void sendOnBackDateWithFieldClaimListener(int day, int month, int year, String field) {
        this.day = day;
        this.month = month;
        this.year = year;

        if (String.valueOf(month).length() < 2) {
            monthSend = "0" + month;
        } else {
            monthSend = String.valueOf(month);
        }

        if (String.valueOf(this.day).length() < 2) {
            daySend = "0" + this.day;
        } else {
            daySend = String.valueOf(this.day);
        }

        // A rejected date changes nothing: the slot keeps its previous date, time and visibility,
        // and only the error dialog appears.
        if (checkValidateHoliday(year + "-" + monthSend + "-" + daySend, field)) {

            if (field.equals("appointDate1")) {
                dateSend1 = year + "-" + monthSend + "-" + daySend;
                edtDate1.setText(PatternInput.changeFormatDateShow(dateSend1, localeSend));

                // Showing the time row and resetting it to 00:00 means a new date always needs a
                // new time before Save passes checkValidate.
                contentTime1.setVisibility(View.VISIBLE);
                edtTime1.setHour(0);
                edtTime1.setMinutes(0);


            } else if (field.equals("appointDate2")) {
                dateSend2 = year + "-" + monthSend + "-" + daySend;
                edtDate2.setText(PatternInput.changeFormatDateShow(dateSend2, localeSend));
                contentTime2.setVisibility(View.VISIBLE);
                edtTime2.setHour(0);
                edtTime2.setMinutes(0);

            } else if (field.equals("appointDate3")) {
                dateSend3 = year + "-" + monthSend + "-" + daySend;
                edtDate3.setText(PatternInput.changeFormatDateShow(dateSend3, localeSend));
                contentTime3.setVisibility(View.VISIBLE);
                edtTime3.setHour(0);
                edtTime3.setMinutes(0);

            }
        }
    }

    /**
     * Returns false and shows a dialog when the key is a garage holiday or equals a date already
     * held by one of the other two slots. Holiday dates are matched by exact string, so they must
     * use the same yyyy-MM-dd form.
     */
    private boolean checkValidateHoliday(String dateSend, String field) {

        if (holidayModel != null && holidayModel.getHoliday() != null && holidayModel.getHoliday().size() > 0) {

            for (int i = 0; i < holidayModel.getHoliday().size(); i++) {
                if (!StringUtils.isBlank(holidayModel.getHoliday().get(i).getHolidayDate()) &&
                        holidayModel.getHoliday().get(i).getHolidayDate().equals(dateSend)) {
                    openTransactionFailDialog(getResources().getString(R.string.is_holiday_garage));
                    return false;
                }
            }
        }

        // The slot's own current date is not compared, so picking the same date again for the same
        // slot is accepted.
        if (field.equals("appointDate1")) {

            if (!StringUtils.isBlank(dateSend2) &&
                    dateSend.equals(dateSend2)) {
                openTransactionFailDialog(getResources().getString(R.string.appoint_date_same_1) + " "
                        + PatternInput.changeFormatDateShow(dateSend, localeSend) + " "
                        + getResources().getString(R.string.appoint_date_same_2));
                return false;
            }
            if (!StringUtils.isBlank(dateSend3) &&
                    dateSend.equals(dateSend3)) {
                openTransactionFailDialog(getResources().getString(R.string.appoint_date_same_1) + " "
                        + PatternInput.changeFormatDateShow(dateSend, localeSend) + " "
                        + getResources().getString(R.string.appoint_date_same_2));
                return false;
            }

        } else if (field.equals("appointDate2")) {

            if (!StringUtils.isBlank(dateSend1) &&
                    dateSend.equals(dateSend1)) {
                openTransactionFailDialog(getResources().getString(R.string.appoint_date_same_1) + " "
                        + PatternInput.changeFormatDateShow(dateSend, localeSend) + " "
                        + getResources().getString(R.string.appoint_date_same_2));
                return false;
            }

            if (!StringUtils.isBlank(dateSend3) &&
                    dateSend.equals(dateSend3)) {
                openTransactionFailDialog(getResources().getString(R.string.appoint_date_same_1) + " "
                        + PatternInput.changeFormatDateShow(dateSend, localeSend) + " "
                        + getResources().getString(R.string.appoint_date_same_2));
                return false;
            }

        } else if (field.equals("appointDate3")) {

            if (!StringUtils.isBlank(dateSend1) &&
                    dateSend.equals(dateSend1)) {
                openTransactionFailDialog(getResources().getString(R.string.appoint_date_same_1) + " "
                        + PatternInput.changeFormatDateShow(dateSend, localeSend) + " "
                        + getResources().getString(R.string.appoint_date_same_2));
                return false;
            }

            if (!StringUtils.isBlank(dateSend2) &&
                    dateSend.equals(dateSend2)) {
                openTransactionFailDialog(getResources().getString(R.string.appoint_date_same_1) + " "
                        + PatternInput.changeFormatDateShow(dateSend, localeSend) + " "
                        + getResources().getString(R.string.appoint_date_same_2));
                return false;
            }
        }
        // Also reached for any field key other than the three known ones, when only the holiday
        // rule has applied.
        return true;
    }

    /**
     * Only the "ok" answer from the confirm dialog sends the request; any other field or a blank
     * one is ignored, and chooseId is not used.
     */
    @Override
    public void sendOnSelectChoiceClaimListener(String field, String chooseId) {
        if (!StringUtils.isBlank(field)) {
            if (field.equals("ok")) {
                setDataToAppoint();
            }
        }
    }

    /**
     * Clears the static reference so it does not keep pointing at this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        chooseAppointMentDateClaimActivity = null;
    }

    /**
     * Re-runs the check for all three slots, not just the view whose focus changed, on both
     * gaining and losing focus.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        checkValidateHolidayTime();
    }
}
