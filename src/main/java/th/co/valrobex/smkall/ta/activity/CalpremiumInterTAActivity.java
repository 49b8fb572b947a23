/*
 * Collects the inputs for an international travel insurance premium quote: travel dates, a
 * per-trip or per-year pattern, destination categories and the number of travellers. Setup clears
 * the shared country selection in SingletonTA and resets the static zoneList. It reads the
 * language and access token from default SharedPreferences, fixes the origin to Thailand and
 * fetches the available patterns from the server. The destination checkboxes add or remove
 * zone-type entries in zoneList, which is posted to the destination endpoint when the destination
 * field is tapped. The countries picked on the next screen come back through SingletonTA and are
 * turned into label text and a pipe-joined destinationCode. The calculate button validates, asks
 * for confirmation and then stores a RequestCalPremiumTAModel in SingletonTA before opening the
 * product screen.
 */
package th.co.valrobex.smkall.ta.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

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
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.dialog.DatePickerTaFieldDialog;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.RequestZoneInterTAModel;
import th.co.valrobex.smkall.ta.model.ResponseDestinationInterTAModel;
import th.co.valrobex.smkall.ta.model.ResponsePatternInterTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

/**
 * Listens for its own view clicks, for date picks from DatePickerTaFieldDialog and for choices
 * from SelectChoiceDialog; each dialog reports back through the matching callback below.
 */
public class CalpremiumInterTAActivity extends MainApplicationActivity implements View.OnClickListener,
        DatePickerTaFieldDialog.OnBackDateWithFieldTAListener, SelectChoiceDialog.OnSelectChoiceListener {

    private Toolbar toolbar;
    private FrameLayout layoutProgress;
    private SharedPreferences sharedPreferences;
    private String accessToken;
    /**
     * Built as "bearer " plus the stored token in initLanguage.
     */
    private String Authorization;
    private String langSelected;
    private ImageView btnMinus;
    private ImageView btnAdd;
    private Button btnCal;
    private TextView txtNumDate;
    private TextView swTime;
    private TextView swYear;
    private TextView txtNumInsurer;
    private TextInputEditText edtDepartureDate;
    private TextInputEditText edtReturnDate;
    private TextInputLayout layoutReturnDate;
    private TextInputEditText edtOriginCountry;
    private TextInputEditText edtTerminalCountry;
    private String daySend;
    private String monthSend;
    private Integer adYear;
    private Integer beYear;
    private String StringDateformat;
    /**
     * Departure date as dd/MM/yyyy with the Gregorian year in every language. It is passed to the
     * date picker as "startDate" when the return date is opened.
     */
    private String StringDateformatStart;
    /**
     * Declared alongside the other display strings.
     */
    private String StringDateformatEnd;
    private TextView txtNeedMore;
    private Interface service;
    /**
     * Pattern list from the server. Index 0 is used for the per-trip switch and index 1 for the
     * per-year switch.
     */
    private List<ResponsePatternInterTAModel.Pattern> patternList;
    /**
     * True while the per-year layout is active. In that mode the return date is derived from the
     * departure date and cannot be edited.
     */
    private boolean isPerYear = false;
    private LinearLayout contentSw;
    /**
     * Request-format dates (yyyy-MM-dd), kept apart from the localized text shown in the fields.
     */
    private String departureDate;
    private String returnDate;
    private String type;
    /**
     * Id of the selected pattern, sent as part of the premium request.
     */
    private String patternChoose;
    /**
     * Static, so it outlives a single instance; initNewList and onDestroy replace it with an empty
     * list. It holds at most one entry per checked category ("CZ" for zone, "CT" for country) and
     * is sent as the body of the destination request.
     */
    public static List<RequestZoneInterTAModel> zoneList;
    private TextInputLayout contentTerminal;
    /**
     * Pipe-joined ids of the selected countries, for example "a|b". It is null when nothing is
     * selected.
     */
    private String destinationCode;
    private String originCode;
    /**
     * "TH" or "EN" from checkLocaleSelected. It stays null for any other stored language and is
     * sent with the destination request.
     */
    private String localeSend;
    private CheckBox chkWorldWide;
    private CheckBox chkSchengen;
    private CheckBox chkZone;
    private CheckBox chkCountry;
    private boolean isFirstWrw = true;
    private boolean isFirstSCG = true;
    private TextView txtRemark;
    private TextView txtMaxTravel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calpremium_inter_ta);

        // Forces a non-fullscreen window and clears the translucent status flag, so the colour set
        // by setStatusBarColor is drawn. Android applies that colour only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set.
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        initInstance();
    }

    /**
     * The order matters. Views must be bound before anything touches them, and initLanguage must
     * run before checkLocaleSelected reads langSelected. setMinInsurer comes last because it
     * writes to txtNumInsurer and btnAdd. loadPatternData only starts an asynchronous call, so its
     * result arrives after the rest of setup has finished.
     */
    private void initInstance() {
        SingletonTA.getInstance().clearCountrySelectList();
        initNewList();
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        setDefaultData();
        loadPatternData();
        initCheckBox();
        initEditText();
        setMinInsurer();
    }

    /**
     * Uses the selected menu's minimum traveller count as the starting value, skipping it when it
     * is 0. When the minimum equals the maximum, the add button is disabled. btnMinus is already
     * disabled by initFindViewById, so with min 1 and max 1 the count is fixed at 1.
     */
    private void setMinInsurer() {
        if (SingletonTA.getInstance().getDisplayMenuSelect() != null) {
            if (SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller() != 0)
                txtNumInsurer.setText(String.valueOf(SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller()));
            if (SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller() != 0) {
                if (SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller() == SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller()) {
                    btnAdd.setEnabled(false);
                }
            }
        }
    }

    /**
     * The destination field shows the "please select" hint only while it is empty, so the hint
     * never overlaps selected country names.
     */
    private void initEditText() {
        edtTerminalCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isBlank(edtTerminalCountry.getText().toString())) {
                    edtTerminalCountry.setHint(getResources().getString(R.string.please_select_star));
                } else {
                    edtTerminalCountry.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Worldwide and the other three categories exclude each other. Checking worldwide unchecks the
     * other three, and checking any of the three unchecks worldwide. Unchecking worldwide or
     * Schengen has no further effect.
     */
    private void initCheckBox() {

        chkWorldWide.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chooseWorldWide();
                }
            }
        });

        chkSchengen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chooseNotWorldWide();

                }
            }
        });

        chkZone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking worldwide fires its listener with false, which does nothing, so
                    // the two listeners do not loop.
                    chooseNotWorldWide();

                    // Adds a single "CZ" entry, creating the list if it is null. If an entry is
                    // already there, checking again leaves the list unchanged.
                    if (zoneList != null) {
                        if (zoneList.size() > 0) {
                            boolean isFoundCZ = false;
                            for (int i = 0; i < zoneList.size(); i++) {
                                if (zoneList.get(i).getType().equals("CZ")) {
                                    isFoundCZ = true;
                                }
                            }

                            if (!isFoundCZ) {
                                RequestZoneInterTAModel model = new RequestZoneInterTAModel("CZ");
                                zoneList.add(model);
                            }
                        } else {
                            RequestZoneInterTAModel model = new RequestZoneInterTAModel("CZ");
                            zoneList.add(model);
                        }
                    } else {
                        zoneList = new ArrayList<>();
                        RequestZoneInterTAModel model = new RequestZoneInterTAModel("CZ");
                        zoneList.add(model);
                    }
                    // Shows the destination country field, which loadCountryAll fills.
                    contentTerminal.setVisibility(View.VISIBLE);
                } else {
                    // On uncheck, drops the "CZ" entry so the next destination request no longer
                    // asks for zones.
                    if (zoneList != null) {
                        if (zoneList.size() > 0) {
                            for (int i = 0; i < zoneList.size(); i++) {
                                if (zoneList.get(i).getType().equals("CZ")) {
                                    zoneList.remove(i);
                                }
                            }
                        }
                    }

                    // With neither zone nor country still checked, the whole selection is cleared
                    // and the field is hidden. This empties the shared list, so the block below
                    // only runs when country is still checked.
                    if (!chkCountry.isChecked()) {
                        edtTerminalCountry.setText("");
                        destinationCode = null;
                        SingletonTA.getInstance().clearCountrySelectList();
                        contentTerminal.setVisibility(View.GONE);
                    }

                    if (SingletonTA.getInstance().getCountrySelectList() != null) {
                        if (SingletonTA.getInstance().getCountrySelectList().size() > 0) {
                            // Text and code are cleared first because setTextCountrySelect appends
                            // to whatever is already there.
                            destinationCode = null;
                            edtTerminalCountry.setText("");
                            // Walks backwards so that removing an item does not shift items that
                            // have not been checked yet. Only selections of zone type "CZ" are
                            // dropped, and the country ones stay.
                            for (int i = SingletonTA.getInstance().getCountrySelectList().size() - 1; i >= 0; i--) {
                                if (SingletonTA.getInstance().getCountrySelectList().get(i).getType().equals("CZ"))
                                    SingletonTA.getInstance().getCountrySelectList().remove(i);
                            }

                            setTextCountrySelect();
                        }
                    }
                }
                Log.e("zoneList", new Gson().toJson(zoneList));
            }
        });

        // Mirrors the zone listener, using type "CT" and checking chkZone in place of chkCountry.
        chkCountry.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chooseNotWorldWide();

                    if (zoneList != null) {
                        if (zoneList.size() > 0) {
                            boolean isFoundCT = false;
                            for (int i = 0; i < zoneList.size(); i++) {
                                if (zoneList.get(i).getType().equals("CT")) {
                                    isFoundCT = true;
                                }
                            }

                            if (!isFoundCT) {
                                RequestZoneInterTAModel model = new RequestZoneInterTAModel("CT");
                                zoneList.add(model);
                            }
                        } else {
                            RequestZoneInterTAModel model = new RequestZoneInterTAModel("CT");
                            zoneList.add(model);
                        }
                    } else {
                        zoneList = new ArrayList<>();
                        RequestZoneInterTAModel model = new RequestZoneInterTAModel("CT");
                        zoneList.add(model);
                    }

                    contentTerminal.setVisibility(View.VISIBLE);
                } else {
                    if (zoneList != null) {
                        if (zoneList.size() > 0) {
                            for (int i = 0; i < zoneList.size(); i++) {
                                if (zoneList.get(i).getType().equals("CT")) {
                                    zoneList.remove(i);
                                }
                            }
                        }
                    }

                    // Clears everything only when zone is also unchecked. Otherwise the zone
                    // selections are kept and rebuilt below.
                    if(!chkZone.isChecked()){
                        edtTerminalCountry.setText("");
                        destinationCode = null;
                        SingletonTA.getInstance().clearCountrySelectList();
                        contentTerminal.setVisibility(View.GONE);
                    }

                    if (SingletonTA.getInstance().getCountrySelectList() != null) {
                        if (SingletonTA.getInstance().getCountrySelectList().size() > 0) {
                            destinationCode = null;
                            edtTerminalCountry.setText("");
                            // Backward walk for the same reason as in the zone listener, removing
                            // only "CT" selections.
                            for (int i = SingletonTA.getInstance().getCountrySelectList().size() - 1; i >= 0; i--) {
                                if (SingletonTA.getInstance().getCountrySelectList().get(i).getType().equals("CT"))
                                    SingletonTA.getInstance().getCountrySelectList().remove(i);
                            }

                            setTextCountrySelect();
                        }
                    }
                }
                Log.e("zoneList", new Gson().toJson(zoneList));
            }
        });
    }

    /**
     * Unchecking fires the worldwide listener with false, which takes no action.
     */
    private void chooseNotWorldWide() {
        chkWorldWide.setChecked(false);
    }

    /**
     * Each setChecked(false) fires that box's listener only if its state changes. For zone and
     * country this runs their uncheck branch, which removes their zoneList entry. The destination
     * and shared selection are then cleared as well.
     */
    private void chooseWorldWide() {
        chkSchengen.setChecked(false);
        chkZone.setChecked(false);
        chkCountry.setChecked(false);
        destinationCode = null;
        edtTerminalCountry.setText("");
        SingletonTA.getInstance().clearCountrySelectList();
    }

    private void initNewList() {
        zoneList = new ArrayList<>();
    }

    /**
     * Shows the progress overlay and makes the window ignore touches until the call finishes.
     * Every response path clears that flag again, and on success initPatternMenu clears it.
     */
    private void loadPatternData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponsePatternInterTAModel> call = service.requestPatternInterTA();
        call.enqueue(new Callback<ResponsePatternInterTAModel>() {
            @Override
            public void onResponse(Call<ResponsePatternInterTAModel> call, Response<ResponsePatternInterTAModel> response) {
                // A successful response with a null or empty pattern list only logs and unblocks
                // the screen. No dialog is shown and patternList stays as it was.
                if (response.isSuccessful()) {
                    if (response.body().getPattern() != null) {
                        if (response.body().getPattern().size() > 0) {
                            Log.e("pattern", new Gson().toJson(response.body()));
                            patternList = new ArrayList<>();
                            patternList.addAll(response.body().getPattern());
                            initPatternMenu();
                        } else {
                            Log.e("onResponse", response.message());
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        Log.e("onResponse", response.message());
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // HTTP errors and network failures both open the failure dialog with the
                    // message text, using different type arguments (1 and 2) to
                    // getStringTransactionError.
                    openTransactionFailDialog(getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponsePatternInterTAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Asks the server for destinations that match the current zoneList and language, blocking
     * touch while the call runs.
     */
    private void loadCountryAll() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseDestinationInterTAModel> call = service.requestDestinationInterTA(localeSend, zoneList);

        Gson g = new Gson();
        Log.e("callCountry", call.request().toString());
        Log.e("callCountry", g.toJson(zoneList));

        call.enqueue(new Callback<ResponseDestinationInterTAModel>() {
            @Override
            public void onResponse(Call<ResponseDestinationInterTAModel> call, Response<ResponseDestinationInterTAModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getDestination() != null) {
                        if (response.body().getDestination().size() > 0) {
                            Log.e("destination", new Gson().toJson(response.body()));
                            // The destinations go through SingletonTA, not the Intent.
                            // TerminalCountryInterTAActivity is started with request code 0, and
                            // its result is handled in onActivityResult.
                            SingletonTA.getInstance().saveDestinationInterList(response.body().getDestination());
                            Intent intent = new Intent(CalpremiumInterTAActivity.this, TerminalCountryInterTAActivity.class);
                            startActivityForResult(intent, 0);
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else {
                            Log.e("onResponse", response.message());
                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        Log.e("onResponse", response.message());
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
            public void onFailure(Call<ResponseDestinationInterTAModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * With exactly one pattern, the switcher is hidden and that pattern is applied. Id "I1"
     * selects the per-trip layout and "I2" the per-year layout; any other id is chosen without
     * changing the layout. With two or more patterns, the switcher is shown and the first pattern
     * is preselected while the layout stays per-trip. The overlay is cleared in every case.
     */
    private void initPatternMenu() {
        if (patternList != null) {
            if (patternList.size() > 0) {
                if (patternList.size() < 2) {
                    contentSw.setVisibility(View.GONE);
                    if (!StringUtils.isBlank(patternList.get(0).getId())) {
                        patternChoose = patternList.get(0).getId();
                        if (patternList.get(0).getId().equals("I1")) {
                            setLayoutSwTime();
                        } else if (patternList.get(0).getId().equals("I2")) {
                            setLayoutSwYear();
                        }
                    }
                } else {
                    patternChoose = patternList.get(0).getId();
                    contentSw.setVisibility(View.VISIBLE);
                }
            }
        }
        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The origin is fixed to Thailand. The field is disabled in initFindViewById, so this value is
     * never changed by the user.
     */
    private void setDefaultData() {
        edtOriginCountry.setText(getResources().getString(R.string.thailand));
        originCode = "TH";
    }

    private void initGetIntent() {
        type = getIntent().getStringExtra("type");
    }

    /**
     * The date and destination fields are made non-focusable so a tap opens a picker or screen
     * instead of the keyboard. The minus button starts disabled because the count starts at its
     * minimum. The return date hint carries the required star for the default per-trip layout.
     */
    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        toolbar = findViewById(R.id.toolbar);
        swTime = findViewById(R.id.txt_sw_time);
        swTime.setOnClickListener(this);
        swYear = findViewById(R.id.txt_sw_year);
        swYear.setOnClickListener(this);
        edtDepartureDate = findViewById(R.id.edt_departure_date);
        edtDepartureDate.setOnClickListener(this);
        edtDepartureDate.setFocusable(false);
        edtReturnDate = findViewById(R.id.edt_return_date);
        edtReturnDate.setOnClickListener(this);
        edtReturnDate.setFocusable(false);
        edtOriginCountry = findViewById(R.id.edt_origin_country);
        edtOriginCountry.setEnabled(false);
        edtTerminalCountry = findViewById(R.id.edt_terminal_country);
        edtTerminalCountry.setFocusable(false);
        edtTerminalCountry.setOnClickListener(this);
        btnMinus = findViewById(R.id.img_minus);
        btnMinus.setEnabled(false);
        btnMinus.setOnClickListener(this);
        btnAdd = findViewById(R.id.img_add);
        btnAdd.setOnClickListener(this);
        txtNumInsurer = findViewById(R.id.txt_num_insurer);
        btnCal = findViewById(R.id.btn_cal);
        btnCal.setOnClickListener(this);
        txtNumDate = findViewById(R.id.txt_num_day);
        txtNeedMore = findViewById(R.id.txt_need_more_nine);
        txtNeedMore.setOnClickListener(this);
        contentSw = findViewById(R.id.content_sw);
        contentTerminal = findViewById(R.id.content_terminal_country);
        chkWorldWide = findViewById(R.id.chk_world_wide);
        chkWorldWide.setOnClickListener(this);
        chkSchengen = findViewById(R.id.chk_schengen);
        chkSchengen.setOnClickListener(this);
        chkZone = findViewById(R.id.chk_zone);
        chkZone.setOnClickListener(this);
        chkCountry = findViewById(R.id.chk_country);
        chkCountry.setOnClickListener(this);
        layoutReturnDate = findViewById(R.id.layout_return_date);
        layoutReturnDate.setHint(getResources().getString(R.string.end_date_travel_star));
        txtRemark = findViewById(R.id.txt_remark);
        txtRemark.setOnClickListener(this);
        txtMaxTravel = findViewById(R.id.txt_max_travel);
    }

    /**
     * Missing preferences default to empty strings, so langSelected is never null, but it may
     * match neither "th" nor "en".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any other language leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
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
     * Each date field passes a key that sendOnBackDateWithFieldTAListener matches on. Departure
     * uses the literal "startDateTaInter", and the return date uses a string resource value.
     */
    @Override
    public void onClick(View v) {
        if (v == edtDepartureDate) {
            openDateSpinnerDailog("startDateTaInter");
        } else if (v == edtReturnDate) {
            openDateSpinnerDailog(getResources().getString(R.string.end_date_travel_star));
        } else if (v == btnAdd) {
            addNumInsurer();
        } else if (v == btnMinus) {
            minusNumInsurer();
        } else if (v == swTime) {
            // The per-trip switch takes pattern index 0, and the per-year switch takes index 1.
            // The switcher is only visible when initPatternMenu received two or more patterns.
            if (patternList.size() > 0 && patternList.get(0) != null)
                if (!StringUtils.isBlank(patternList.get(0).getId())) {
                    patternChoose = patternList.get(0).getId();
                }
            setLayoutSwTime();
        } else if (v == swYear) {
            if (patternList.size() > 0 && patternList.get(1) != null)
                if (!StringUtils.isBlank(patternList.get(1).getId())) {
                    patternChoose = patternList.get(1).getId();
                }
            setLayoutSwYear();
        } else if (v == edtTerminalCountry) {
            loadCountryAll();
        } else if (v == txtNeedMore) {
            goNextPage("needMore");
        } else if (v == btnCal) {
            // Valid input only opens a confirmation dialog. Navigation happens in
            // sendOnSelectChoiceListener once the user answers "ok".
            if (checkValidate()) {
                openSelectChoiceDialog("btnCalInter");
            }
        }else if(v==txtRemark){
            // The dialog's answer comes back with field "remarkCalInter", which
            // sendOnSelectChoiceListener does not act on.
            openSelectChoiceDialog("remarkCalInter");
        }
    }

    private void openSelectChoiceDialog(String field) {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from","activity");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Checks run in order and stop at the first failure, which shows its own message: departure
     * date, return date, at least one category, then the destination field when it is visible. The
     * field is visible only while zone or country is checked, so worldwide or Schengen alone pass
     * without a country.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtDepartureDate.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_start_date_travel));
            return false;
        } else if (StringUtils.isBlank(edtReturnDate.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_end_date_travel));
            return false;
        } else if (!chkWorldWide.isChecked() && !chkSchengen.isChecked() && !chkZone.isChecked() && !chkCountry.isChecked()) {
            openTransactionFailDialog(getResources().getString(R.string.required_terminal_country));
            return false;
        } else if (contentTerminal.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtTerminalCountry.getText().toString())) {
                // The message depends on which of zone and country are checked. All three
                // combinations where the field is visible return false.
                if (chkZone.isChecked() && chkCountry.isChecked()) {
                    openTransactionFailDialog(getResources().getString(R.string.required_zone_or_country));
                } else if (chkZone.isChecked() && !chkCountry.isChecked()) {
                    openTransactionFailDialog(getResources().getString(R.string.required_zone));
                } else if (!chkZone.isChecked() && chkCountry.isChecked()) {
                    openTransactionFailDialog(getResources().getString(R.string.required_terminal_country));
                }
                return false;
            } else {
                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Builds the premium request from the form and stores it in SingletonTA before moving on.
     * Selected labels "A, B" become terminalCode "A|B", and with Schengen also checked it becomes
     * the Schengen label plus "|A|B". In that case destination becomes destinationCode plus "|"
     * plus the Schengen code. Without selected countries, worldwide or Schengen supply both the
     * code and the label from string resources.
     */
    private void goNextPage(String page) {
        String destination = destinationCode;
        String terminalCode = null;
        if (!StringUtils.isBlank(edtTerminalCountry.getText().toString())) {
            terminalCode = edtTerminalCountry.getText().toString().replace(", ", "|");
            if (chkSchengen.isChecked()) {
                terminalCode = getResources().getString(R.string.schengen) + "|" + terminalCode;
            }
        }
        if (!StringUtils.isBlank(destinationCode)) {
            if (chkSchengen.isChecked()) {
                destination = destinationCode + "|" + getResources().getString(R.string.schengen_code);
            }
        } else {
            if (chkWorldWide.isChecked()) {
                destination = getResources().getString(R.string.world_wide_code);
                terminalCode = getResources().getString(R.string.world_wide);
            } else if (chkSchengen.isChecked()) {
                destination = getResources().getString(R.string.schengen_code);
                terminalCode = getResources().getString(R.string.schengen);
            }
        }

        // The day and traveller counts are parsed from their text views, so those views must hold
        // plain integers. The fixed strings "I" and "MOBILE" and the menu code from SingletonTA
        // complete the request.
        RequestCalPremiumTAModel model = new RequestCalPremiumTAModel(departureDate, returnDate,
                edtOriginCountry.getText().toString(), originCode,
                terminalCode, destination,
                Integer.parseInt(txtNumDate.getText().toString()),
                Integer.parseInt(txtNumInsurer.getText().toString()),
                "I",
                patternChoose, "MOBILE",SingletonTA.getInstance().getDisplayMenuSelect().getCode());
        SingletonTA.getInstance().saveRequestCalPremiumTAModel(model);
        Gson g = new Gson();
        Log.e("CalPremiumTAModel", g.toJson(SingletonTA.getInstance().getRequestCalPremiumTAModel()));

        // Only "needMore" and "btnCal" lead anywhere; any other value just stores the model.
        if (page.equals("needMore")) {
            Intent intent = new Intent(CalpremiumInterTAActivity.this, NeedMoreInterTAActivity.class);
            startActivity(intent);
        } else if (page.equals("btnCal")) {
            Intent intent = new Intent(CalpremiumInterTAActivity.this, ProductTAActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Per-year layout: the return date becomes read-only, loses its star and calendar icon, and is
     * derived from the departure date when one is set. The maximum-travel note is hidden.
     */
    private void setLayoutSwYear() {
        isPerYear = true;
        swTime.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_left));
        swYear.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_right));
        swTime.setTextColor(getResources().getColor(R.color.color_txt_blue));
        swYear.setTextColor(getResources().getColor(R.color.color_white));
        edtReturnDate.setEnabled(false);
        layoutReturnDate.setHint(getResources().getString(R.string.end_date_travel));
        edtReturnDate.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        if (!StringUtils.isBlank(edtDepartureDate.getText().toString())) {
            setReturnDateForYear();
        }
        txtMaxTravel.setVisibility(View.INVISIBLE);
    }

    private void setLayoutSwTime() {
        // When leaving per-year mode, the computed return date and day count are cleared, because
        // they came from the one-year rule rather than from the user.
        if (isPerYear) {
            edtReturnDate.setText("");
            txtNumDate.setText("0");
            returnDate = null;
        }
        isPerYear = false;
        swTime.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_left));
        swYear.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_right));
        swTime.setTextColor(getResources().getColor(R.color.color_white));
        swYear.setTextColor(getResources().getColor(R.color.color_txt_blue));
        layoutReturnDate.setHint(getResources().getString(R.string.end_date_travel_star));
        Drawable img = getResources().getDrawable(R.drawable.ic_date);
        edtReturnDate.setCompoundDrawablesWithIntrinsicBounds(null, null, img, null);

        // The return date stays disabled until a departure date has been picked.
        if (!StringUtils.isBlank(departureDate)) {
            edtReturnDate.setEnabled(true);
        }
        txtMaxTravel.setVisibility(View.VISIBLE);
    }

    /**
     * Only the return date receives "startDate", holding the chosen departure date. For the
     * departure date it is put as null.
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerTaFieldDialog dialog = new DatePickerTaFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("openFrom", "fragment");
        String startDate = null;
        if (field.equals(getResources().getString(R.string.end_date_travel_star))) {
            startDate = StringDateformatStart;
        }
        bundle.putString("startDate", startDate);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    /**
     * Re-enables add, then decrements only if the result stays at or above the menu minimum. Minus
     * is disabled once the minimum is reached. With min 1 and a count of 2, one tap shows 1 and
     * disables minus.
     */
    private void minusNumInsurer() {
        btnAdd.setEnabled(true);
        int numMinus = Integer.parseInt(txtNumInsurer.getText().toString()) - 1;
        if (numMinus >= SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller()) {
            txtNumInsurer.setText(String.valueOf(Integer.parseInt(txtNumInsurer.getText().toString()) - 1));
        }
        if (Integer.parseInt(txtNumInsurer.getText().toString()) == SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller()) {
            btnMinus.setEnabled(false);
        } else {
            btnMinus.setEnabled(true);
        }
    }

    /**
     * Re-enables minus, then increments only if the result stays at or below the menu maximum. Add
     * is disabled once the maximum is reached. With max 5 and a count of 4, one tap shows 5 and
     * disables add.
     */
    private void addNumInsurer() {
        btnMinus.setEnabled(true);
        int numAdd = Integer.parseInt(txtNumInsurer.getText().toString()) + 1;
        if (numAdd <= SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller()) {
            txtNumInsurer.setText(String.valueOf(Integer.parseInt(txtNumInsurer.getText().toString()) + 1));
        }
        if (Integer.parseInt(txtNumInsurer.getText().toString()) == SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller()) {
            btnAdd.setEnabled(false);
        } else {
            btnAdd.setEnabled(true);
        }
    }

    /**
     * The per-year return date is the day before the same calendar day one year later, so the
     * inclusive day count comes out as 365, or 366 when the span contains a leap day. If parsing
     * fails, the calendar keeps the current time and the date is derived from today.
     */
    private void setReturnDateForYear() {
        if (!StringUtils.isBlank(departureDate)) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Calendar c = Calendar.getInstance();
            try {
                c.setTime(df.parse(departureDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            c.add(Calendar.YEAR, 1);
            c.add(Calendar.DATE, -1);

            String newDate = df.format(c.getTime());
            Log.e("newDate", "" + newDate);
            // The split gives year, month and day in that order, and the display rebuilds them as
            // dd/MM/yyyy.
            String[] splitData = newDate.split("-");
            if (langSelected.equals("th")) {
                // Thai display uses the Buddhist Era year
                int beYear = Integer.parseInt(splitData[0]) + 543;
                StringDateformat = splitData[2] + "/" + splitData[1] + "/" + beYear;
                edtReturnDate.setText(StringDateformat);
                returnDate = newDate;
            } else if (langSelected.equals("en")) {
                StringDateformat = splitData[2] + "/" + splitData[1] + "/" + splitData[0];
                edtReturnDate.setText(StringDateformat);
                returnDate = newDate;
            }
            countDay();
        }
    }

    /**
     * Zero-pads the day and month, so 7 becomes "07". The date is kept in yyyy-MM-dd for the
     * request and dd/MM/yyyy for display, where Thai display adds 543 to the year.
     */
    @Override
    public void sendOnBackDateWithFieldTAListener(int day, int month, int year, String field) {
        adYear = year;
        beYear = year + 543;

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

        if (langSelected.equals("th")) {
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;
        } else if (langSelected.equals("en")) {
            StringDateformat = daySend + "/" + monthSend + "/" + adYear;
        }

        // A new departure clears the shown return date and stores the Gregorian display form used
        // to open the return picker. In per-year mode it immediately recomputes the return date.
        if (field.equals("startDateTaInter")) {
            departureDate = year + "-" + monthSend + "-" + daySend;
            edtDepartureDate.setText(StringDateformat);
            if (!isPerYear) {
                edtReturnDate.setEnabled(true);
            }
            edtReturnDate.setText("");
            StringDateformatStart = daySend + "/" + monthSend + "/" + adYear;
            if (isPerYear) {
                setReturnDateForYear();
            }
        } else if (field.equals(getResources().getString(R.string.end_date_travel_star))) {
            returnDate = year + "-" + monthSend + "-" + daySend;
            edtReturnDate.setText(StringDateformat);
            countDay();
        }
    }

    /**
     * Counts days inclusively. The millisecond difference is divided by 86,400,000 and truncated,
     * then 1 is added. Equal dates give 1, and a return three days later gives 4. On a parse error
     * the previous count stays.
     */
    private void countDay() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date startDay = null;
        Date endDay = null;
        try {
            startDay = dateFormat.parse(departureDate);
            endDay = dateFormat.parse(returnDate);
            long different = endDay.getTime() - startDay.getTime();
            Log.e("diffdate", String.valueOf(different));
            int daysBetween = (int) (different / (1000 * 60 * 60 * 24));
            txtNumDate.setText(String.valueOf(daysBetween + 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts on result code 0, the value of RESULT_CANCELED, which a finished screen returns
        // when it never calls setResult. The field text is always cleared. Text and code are
        // rebuilt only when the shared selection is not empty.
        if (resultCode == 0) {
            Gson g = new Gson();
            Log.e("countrySelect", g.toJson(SingletonTA.getInstance().getCountrySelectList()));
            edtTerminalCountry.setText("");
            if (SingletonTA.getInstance().getCountrySelectList() != null) {
                if (SingletonTA.getInstance().getCountrySelectList().size() > 0) {
                    destinationCode = null;
                    setTextCountrySelect();
                }
            }
        }
    }

    /**
     * Appends each selection to the current field text and destinationCode, so callers clear both
     * first. Labels A, B with ids a, b give "A, B" and "a|b".
     */
    private void setTextCountrySelect() {
        for (int i = 0; i < SingletonTA.getInstance().getCountrySelectList().size(); i++) {
            if (!StringUtils.isBlank(edtTerminalCountry.getText().toString())) {
                edtTerminalCountry.setText(edtTerminalCountry.getText().toString() + ", " +
                        SingletonTA.getInstance().getCountrySelectList().get(i).getLabel());
            } else {
                edtTerminalCountry.setText(SingletonTA.getInstance().getCountrySelectList().get(i).getLabel());
            }

            if (!StringUtils.isBlank(destinationCode)) {
                destinationCode = destinationCode + "|" + SingletonTA.getInstance().getCountrySelectList().get(i).getId();
            } else {
                destinationCode = SingletonTA.getInstance().getCountrySelectList().get(i).getId();
            }
        }
        Log.e("destinationCode", "" + destinationCode);
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Drops any request model left from an earlier visit each time the screen returns to the
     * foreground; goNextPage builds a fresh one.
     */
    @Override
    public void onResume() {
        super.onResume();
        SingletonTA.getInstance().clearRequestCalPremiumTAModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the static list so a later instance does not start with stale zone entries.
        zoneList = new ArrayList<>();
    }

    /**
     * Only an "ok" answer to the calculate confirmation moves on to the product page. Other fields
     * and answers are ignored.
     */
    @Override
    public void sendOnSelectChoiceListener(String text, String field) {
        if(field.equals("btnCalInter")){
            if(text.equals("ok")){
                goNextPage("btnCal");
            }
        }
    }
}
