/*
 * Screen form that collects the inputs for a premium quote and passes them on to
 * ProductFRActivity. On start it loads the residence-type list and then the building-type list
 * from the API, one call after the other, and blocks touch behind a progress overlay until the
 * chain ends; only then is the coverage start date filled in with tomorrow. The user picks the two
 * types from a bottom sheet and the start date from a date picker; their callbacks store the
 * chosen ids and date in fields. Calculate checks those fields and whichever size and floor inputs
 * are visible, builds a RequestCalPremiumFRModel, stores it in SingletonFR and opens the next
 * screen.
 */
package th.co.valrobex.smkall.fr.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.dialog.BottomSheetFrDialogFragment;
import th.co.valrobex.smkall.fr.dialog.DatePickerFrFieldDialog;
import th.co.valrobex.smkall.fr.model.ChooseTypeModel;
import th.co.valrobex.smkall.fr.model.RequestCalPremiumFRModel;
import th.co.valrobex.smkall.fr.model.ResponseBuildingTypeModel;
import th.co.valrobex.smkall.fr.model.ResponseHousingTypeModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class CalPremiumFRActivity extends MainApplicationActivity implements View.OnClickListener
        , DatePickerFrFieldDialog.OnBackDateWithFieldFRListener
        , BottomSheetFrDialogFragment.OnSelectTypeListener {

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other
     * screens can reach this one while it exists.
     */
    public static Activity calPremiumFRActivity;

    private Toolbar toolbar;
    private TextInputEditText edtStyleResidence, edtStyleBuilding, edtDateCoverage;
    private EditText edtWidth, edtLong, edtArea, edtNumberFloor, edtFloor;
    private Button btnCal;
    private RadioGroup rgCoverage, rgInsured;
    private RadioButton rbCoverage1, rbCoverage2, rbInsured1, rbInsured2;
    private LinearLayout contentWidthLong, contentArea, contentWidthLongDetail, contentAreaDetail;
    private LinearLayout contentBtn, contentFloor, contentNumberFloor;
    private TextView txtWidthLong, txtSquareMeters;
    private RelativeLayout root_view;
    /**
     * housingId, buildingId, floorTypeId and isConsiderId are set only by
     * sendOnSelectTypeListener; dateCoverageSend holds the start date as yyyy-MM-dd, the form
     * checkValidate tests and the request model carries.
     */
    private String title, daySend, monthSend, dateCoverageSend, housingId, buildingId, isConsiderId, floorTypeId;
    /**
     * Coverage period sent in the request: 1 or 3, set by the coverage radio group and 1 until its
     * selection changes.
     */
    private Integer period;
    /**
     * "O" or "T" from the insured radio group; "O" until that group's selection changes.
     */
    private String ownerType;

    //lang
    private SharedPreferences sharedPreferences;
    /**
     * localeSend is "TH" or "EN" from checkLocaleSelected and is passed to both list requests and
     * to the date display formatter.
     */
    private String langSelected, localeSend, accessToken, Authorization;

    //loadData
    private Interface service;
    private FrameLayout layoutProgress;
    /**
     * Filled by the two API loads and handed to the bottom sheet; each stays null if its load
     * fails or returns no items.
     */
    private ArrayList<ChooseTypeModel> housingTypeList, buildingTypeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal_premium_fr);
        calPremiumFRActivity = this;

        // Clearing the translucent and no-limits flags and adding
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor paint the status bar
        // instead of the layout drawing under it.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * The order matters: views must be found before any method touches them, initLanguage must
     * read the saved language before checkLocaleSelected turns it into localeSend, and localeSend
     * must be set before loadHousingType sends it.
     */
    private void initInstance() {
    /*
      get intent
     */
        initGetIntent();

    /*
      find View By Id
     */
        initFindViewById();

    /*
      init Language ค่าภาษา
     */
        initLanguage();

    /*
      init Toolbar ทำให้ ปุ่ม toolbar ใช้งานได้
     */
        initToolbar();

    /*
      Check Locale Selected ตรวจสอบภาษาแล้วเก็บค่า local
     */
        checkLocaleSelected();

    /*
      Choose Width long
     */
        chooseWidthLong();

    /*
      initRadioGroup
     */
        initRadioGroup();

    /*
     loadHousingType
     */
        loadHousingType();

        // Attaches the input limits to the width, length and area fields.
        setEditText();

        // Hides the button bar while the soft keyboard is up so it does not float above the
        // keyboard.
        initDetectKeyboard();
    }

    private void initDetectKeyboard() {
        // Runs on every layout pass, so the button bar follows the keyboard each time it opens or
        // closes.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                // Example: root view height 2000 and visible frame bottom 1200 give 800, above the
                // 300 threshold (15%), so the keyboard counts as open and the buttons are hidden;
                // a bottom of 1950 gives 50, so they stay visible.
                int screenHeight = root_view.getRootView().getHeight();
                //r.bottom is the position above soft keypad or device button.
                //if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                contentBtn.setVisibility(View.VISIBLE);
                if (keypadHeight <= screenHeight * 0.15) { // 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is closed
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    // keyboard is opened
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each of the three watchers applies the same rules: a lone "." is cleared, the integer part
     * is cut to four digits once the value passes 9999, and the decimal part is cut to two digits.
     * Each setText inside a watcher fires that watcher again, and the repeat stops because the new
     * text already meets the rules.
     */
    private void setEditText() {
        edtWidth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isBlank(edtWidth.getText().toString())) {

                    // A lone "." is cleared because Double.parseDouble below would throw on it;
                    // ".5" is left as it is, since it parses to 0.5.
                    if (edtWidth.getText().toString().equals(".")) {
                        edtWidth.setText("");
                    } else {

                        // Splitting on the dot gives the integer part in str[0] and, if there is
                        // one, the decimals in str[1]; "12.345" gives {"12", "345"}.
                        String[] str = edtWidth.getText().toString().split("\\.");

                        if (Double.parseDouble(edtWidth.getText().toString()) > 9999) {
                            // Example: typing "12345" parses to 12345 > 9999, so str[0] becomes
                            // "1234" and the field is reset to "1234"; "12345.6" becomes "1234.6".
                            str[0] = str[0].substring(0, 4);
                            String finalIn = str[0];

                            //ถ้ามีจุด ทศนิยม แบ่ง
                            if (str.length > 1) {
                                finalIn = str[0] + "." + str[1];
                            } else {
                                finalIn = str[0];
                            }

                            edtWidth.setText(finalIn);
                            // Moves the cursor to the end, because setText would otherwise put it
                            // back at the start.
                            edtWidth.setSelection(edtWidth.getText().length());
                        }

                        //limit to 2 decimal places
                        if (str.length > 1 && !StringUtils.isBlank(str[1])) {
                            // Example: "123.456" has three decimals, so the field becomes
                            // "123.45". str still holds the text split before any reset above, so
                            // after "12345.678" the four-digit reset gives "1234.678", and its
                            // nested watcher call, or this step, cuts it to "1234.67".
                            if (str[1].length() > 2) {

                                edtWidth.setText(str[0] + "." + str[1].substring(0, 2));
                                edtWidth.setSelection(edtWidth.getText().toString().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edtLong.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same limits as the width field: "." is cleared, integer part at most four digits
                // past 9999, at most two decimals.
                if (!StringUtils.isBlank(edtLong.getText().toString())) {

                    if (edtLong.getText().toString().equals(".")) {
                        edtLong.setText("");
                    } else {

                        String[] str = edtLong.getText().toString().split("\\.");
                        if (Double.parseDouble(edtLong.getText().toString()) > 9999) {

                            // Example: "10000" becomes "1000"; the nested watcher call then sees
                            // 1000 and changes nothing.
                            str[0] = str[0].substring(0, 4);
                            String finalIn = str[0];

                            //ถ้ามีจุด ทศนิยม แบ่ง
                            if (str.length > 1) {
                                finalIn = str[0] + "." + str[1];
                            } else {
                                finalIn = str[0];
                            }

                            edtLong.setText(finalIn);
                            edtLong.setSelection(edtLong.getText().length());

                        }

                        //limit to 2 decimal places
                        if (str.length > 1 && !StringUtils.isBlank(str[1])) {
                            // Example: "5.999" is cut to "5.99", and the cursor goes to the end.
                            if (str[1].length() > 2) {

                                edtLong.setText(str[0] + "." + str[1].substring(0, 2));
                                edtLong.setSelection(edtLong.getText().toString().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        edtArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same limits as the width and length fields, applied to the total area entered
                // directly.
                if (!StringUtils.isBlank(edtArea.getText().toString())) {

                    if (edtArea.getText().toString().equals(".")) {
                        edtArea.setText("");
                    } else {

                        String[] str = edtArea.getText().toString().split("\\.");
                        if (Double.parseDouble(edtArea.getText().toString()) > 9999) {

                            // Example: "25000.5" exceeds 9999, so it is reset to "2500.5".
                            str[0] = str[0].substring(0, 4);
                            String finalIn = str[0];

                            //ถ้ามีจุด ทศนิยม แบ่ง
                            if (str.length > 1) {
                                finalIn = str[0] + "." + str[1];
                            } else {
                                finalIn = str[0];
                            }

                            edtArea.setText(finalIn);
                            edtArea.setSelection(edtArea.getText().length());

                        }

                        //limit to 2 decimal places
                        if (str.length > 1 && !StringUtils.isBlank(str[1])) {
                            // Example: "80.125" is cut to "80.12".
                            if (str[1].length() > 2) {

                                edtArea.setText(str[0] + "." + str[1].substring(0, 2));
                                edtArea.setSelection(edtArea.getText().toString().length());
                            }
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initRadioGroup() {
        // Set here because the listeners below only fire on a change, so without these defaults a
        // request sent with the first buttons left as they are would carry null.
        period = 1;
        rgCoverage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // checkId is the radioButton selected's id
                if (checkId == R.id.rb_coverage_1) {
                    // A check id that is neither button leaves period as it was.
                    period = 1;
                } else if (checkId == R.id.rb_coverage_2) {
                    period = 3;
                }
            }
        });

        // The insured group works the same way: "O" by default, and the second button switches it
        // to "T".
        ownerType = "O";
        rgInsured.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // checkId is the radioButton selected's id

                if (checkId == R.id.rb_insured_1) {
                    ownerType = "O";
                } else if (checkId == R.id.rb_insured_2) {
                    ownerType = "T";
                }
            }
        });
    }

    /**
     * First of two chained loads: on a non-empty result it calls loadBuildingType and leaves the
     * overlay up, so the screen stays blocked until the second call ends. Every other path hides
     * the overlay and clears the touch block.
     */
    private void loadHousingType() {
        //        progress
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE on the window blocks all touches while the request runs; every exit
        // path must clear it, or the screen stays frozen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                , WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        /*
         * Step 01: สร้าง service
         */
        service = ApiService.getRetrofitInstance().create(Interface.class);

        /*
         * Step:02 สร้าง call ตั้งค่า header
         */
        Call<ResponseHousingTypeModel> call = service
                .requestHousingType(
                        Constants.getContentType()
                        , localeSend);

        Log.e("request", call.request().toString());
        /*
         * Step:03 enqueue คือ ยิง API
         */
        call.enqueue(new Callback<ResponseHousingTypeModel>() {
            @Override
            public void onResponse(Call<ResponseHousingTypeModel> call, Response<ResponseHousingTypeModel> response) {
                if (response.isSuccessful()) {
                    // An empty or missing list is only logged, with no dialog, so the user sees an
                    // unblocked form with no residence types to choose from.
                    if (response.body().getHousingType() != null) {
                        if (response.body().getHousingType().size() > 0) {

                            housingTypeList = new ArrayList<>();
                            for (int i = 0; i < response.body().getHousingType().size(); i++) {

                                // Residence items carry a floors type and no consider flag;
                                // sendOnSelectTypeListener later uses the floors type to choose
                                // which floor field to show.
                                ChooseTypeModel type = new ChooseTypeModel(
                                        response.body().getHousingType().get(i).getId()
                                        , response.body().getHousingType().get(i).getLabel()
                                        , response.body().getHousingType().get(i).getValue()
                                        , null
                                        , response.body().getHousingType().get(i).getFloorsType());

                                housingTypeList.add(type);
                            }

                            //load Building Type
                            loadBuildingType();
                        } else {
                            //condition complete but housingType.size() == 0
                            Log.e("onResponse", response.message());

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        //condition response not complete
                        Log.e("onResponse", response.message());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // An HTTP error response is shown through getStringTransactionError with code
                    // 1; network failure below uses code 2.
                    String desc = getStringTransactionError(response.message(), null
                            , 1, getBaseContext());

                    openTransactionFailDialog(desc);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseHousingTypeModel> call, Throwable t) {
                String desc = getStringTransactionError(t.getMessage(), null
                        , 2, getBaseContext());

                openTransactionFailDialog(desc);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Second step of the chain started by loadHousingType; a non-empty result fills
     * buildingTypeList, sets the default start date, and only then hides the overlay.
     */
    private void loadBuildingType() {

        //        progress
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                , WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        /*
         * Step 01: สร้าง service
         */
        service = ApiService.getRetrofitInstance().create(Interface.class);

        /*
         * Step:02 สร้าง call ตั้งค่า header
         */
        Call<ResponseBuildingTypeModel> call = service
                .requestBuildingType(
                        Constants.getContentType()
                        , localeSend);

        Log.e("request", call.request().toString());
        /*
         * Step:03 enqueue คือ ยิง API
         */
        call.enqueue(new Callback<ResponseBuildingTypeModel>() {
            @Override
            public void onResponse(Call<ResponseBuildingTypeModel> call, Response<ResponseBuildingTypeModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getBulidingType() != null) {
                        if (response.body().getBulidingType().size() > 0) {

                            buildingTypeList = new ArrayList<>();
                            for (int i = 0; i < response.body().getBulidingType().size(); i++) {

                                // Building items carry the consider flag and no floors type, the
                                // reverse of the residence items.
                                ChooseTypeModel type = new ChooseTypeModel(
                                        response.body().getBulidingType().get(i).getId()
                                        , response.body().getBulidingType().get(i).getLabel()
                                        , response.body().getBulidingType().get(i).getValue()
                                        , response.body().getBulidingType().get(i).getIsConsider()
                                        , null);

                                buildingTypeList.add(type);
                            }

                            //default start period coverage
                            defaultCoverageDate();

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                        } else {
                            //condition complete but bulidingType.size() == 0
                            Log.e("onResponse", response.message());

                            layoutProgress.setVisibility(View.GONE);
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    } else {
                        //condition response not complete
                        Log.e("onResponse", response.message());

                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // Same error handling as the residence load: HTTP errors use code 1, network
                    // failures code 2, and both show the fail dialog.
                    String desc = getStringTransactionError(response.message(), null
                            , 1, getBaseContext());

                    openTransactionFailDialog(desc);

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBuildingTypeModel> call, Throwable t) {
                String desc = getStringTransactionError(t.getMessage(), null
                        , 2, getBaseContext());

                openTransactionFailDialog(desc);

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Sets the start date to tomorrow: one day is added to the current time, so the last day of a
     * month rolls over to the first of the next. The stored value stays yyyy-MM-dd, and only the
     * shown text follows localeSend.
     */
    private void defaultCoverageDate() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        c1.add(Calendar.DATE, 1);
        dateCoverageSend = dateFormat.format(c1.getTime());
        edtDateCoverage.setText(PatternInput.changeFormatDateShow(dateCoverageSend, localeSend));
    }

    private void initGetIntent() {
        // Reads the "title" extra into the title field.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
        }
    }

    private void initFindViewById() {
        root_view = findViewById(R.id.root_view);

        contentBtn = findViewById(R.id.content_btn);

        layoutProgress = findViewById(R.id.layout_progressbar);

        toolbar = findViewById(R.id.toolbar);

        edtStyleResidence = findViewById(R.id.edt_style_residence);
        // The type and date fields are made non-focusable so that a tap opens a picker through
        // onClick instead of the keyboard; their text is set only by the picker callbacks.
        edtStyleResidence.setFocusable(false);
        edtStyleResidence.setOnClickListener(this);

        edtStyleBuilding = findViewById(R.id.edt_style_building);
        edtStyleBuilding.setFocusable(false);
        edtStyleBuilding.setOnClickListener(this);

        rgCoverage = findViewById(R.id.rg_coverage);
        rbCoverage1 = findViewById(R.id.rb_coverage_1);
        rbCoverage2 = findViewById(R.id.rb_coverage_2);

        edtDateCoverage = findViewById(R.id.edt_date_coverage);
        edtDateCoverage.setFocusable(false);
        edtDateCoverage.setOnClickListener(this);

        rgInsured = findViewById(R.id.rg_insured);
        rbInsured1 = findViewById(R.id.rb_insured_1);
        rbInsured2 = findViewById(R.id.rb_insured_2);

        contentWidthLong = findViewById(R.id.content_width_long);
        contentWidthLong.setOnClickListener(this);
        txtWidthLong = findViewById(R.id.txt_width_long);

        contentArea = findViewById(R.id.content_area);
        contentArea.setOnClickListener(this);
        txtSquareMeters = findViewById(R.id.txt_area);

        contentWidthLongDetail = findViewById(R.id.content_width_long_detail);
        contentAreaDetail = findViewById(R.id.content_area_detail);

        edtWidth = findViewById(R.id.edt_width);
        edtLong = findViewById(R.id.edt_long);
        edtArea = findViewById(R.id.edt_area);

        edtNumberFloor = findViewById(R.id.edt_number_floor);
        edtFloor = findViewById(R.id.edt_floor);

        btnCal = findViewById(R.id.btn_cal_premium);
        btnCal.setOnClickListener(this);

        contentFloor = findViewById(R.id.content_floors);
        contentNumberFloor = findViewById(R.id.content_number_floor);

    }

    /**
     * An unsaved language or token reads as an empty string, not null, so the equals calls in
     * checkLocaleSelected cannot throw.
     */
    private void initLanguage() {
        //init preference
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Builds the bearer header value from the saved token.
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any language other than "th" or "en", including the empty default, leaves localeSend null,
     * and the list requests are then sent with a null locale.
     */
    private void checkLocaleSelected() {
        //check language selected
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
        // The title is blanked so the action bar shows only the up button set below.
        getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow behaves like the system back button.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * The width-by-length and area tiles switch the size input mode; Calculate runs checkValidate
     * first, so setDataToProduct only ever parses fields that passed validation.
     */
    @Override
    public void onClick(View view) {
        if (view == contentWidthLong) {
            chooseWidthLong();
        } else if (view == contentArea) {
            chooseArea();
        } else if (view == edtDateCoverage) {
            openDateSpinnerDailog();
        } else if (view == btnCal) {

            if (checkValidate()) {
                setDataToProduct();
            }
        } else if (view == edtStyleResidence) {

            // The field string passed here is what the bottom sheet hands back to
            // sendOnSelectTypeListener to tell which selection it is; the list may be null if its
            // load failed.
            openBottomSheetType("housing", housingTypeList);
        } else if (view == edtStyleBuilding) {

            openBottomSheetType("building", buildingTypeList);
        }
    }

    /**
     * Parses only the inputs of the visible mode, so the hidden mode's values are sent as null
     * even if its fields hold text.
     */
    private void setDataToProduct() {
        Double squareWidth = null, squareLong = null, square = null;

        if (contentWidthLongDetail.getVisibility() == View.VISIBLE) {
            squareWidth = Double.parseDouble(edtWidth.getText().toString());
            squareLong = Double.parseDouble(edtLong.getText().toString());

        } else if (contentAreaDetail.getVisibility() == View.VISIBLE) {
            square = Double.parseDouble(edtArea.getText().toString());
        }

        Integer floor = null, numberFloor = null;
        // Only the visible floor field is parsed: edtNumberFloor fills floor and edtFloor fills
        // numberFloor, and the other stays null.
        if(contentNumberFloor.getVisibility() == View.VISIBLE) {

            floor = Integer.parseInt(edtNumberFloor.getText().toString().trim());
        }else if(contentFloor.getVisibility() == View.VISIBLE) {

            numberFloor = Integer.parseInt(edtFloor.getText().toString().trim());
        }

        // The type labels are sent as the visible text of the picker fields, next to their ids;
        // "MOBILE" is a fixed literal, and the trailing arguments are always null from this
        // screen.
        RequestCalPremiumFRModel model =
                new RequestCalPremiumFRModel(
                        housingId
                        , edtStyleResidence.getText().toString().trim()
                        , buildingId
                        , edtStyleBuilding.getText().toString().trim()
                        , period
                        , dateCoverageSend
                        , ownerType
                        , squareWidth
                        , squareLong
                        , square
                        , floor
                        , numberFloor
                        , floorTypeId
                        , "MOBILE"
                        , null
                        , null
                        , null
                        , null
                        , null
                        , null);

        // The request is stored in the SingletonFR holder rather than in the Intent, so
        // ProductFRActivity has to read it from there.
        SingletonFR.getInstance();
        SingletonFR.saveRequestCalPremiumFRModel(model);
        // A new price request starts a new purchase, so a renewal's package left here is not taken for it.
        SingletonFR.getInstance().clearPackageSelect();

        Gson gson = new Gson();
        SingletonFR.getInstance();
        // Logs the stored request as JSON, read back from the singleton, before the next screen
        // opens.
        Log.e("calPremium", gson.toJson(SingletonFR.getRequestCalPremiumFRModel()));
        startActivity(new Intent(CalPremiumFRActivity.this, ProductFRActivity.class));
    }

    /**
     * Passes the field key and the item list to the bottom sheet as arguments; the list goes in as
     * Serializable, and the choice comes back through sendOnSelectTypeListener.
     */
    private void openBottomSheetType(String field, ArrayList<ChooseTypeModel> daoType) {
        BottomSheetFrDialogFragment bottomSheetDialogFragment = new BottomSheetFrDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", daoType);
        bundle.putString("from", "fragment");
        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.show(getSupportFragmentManager(), "BottomSheetSexDialogFragment");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets its own dialog:
     * residence, building, start date, then the size inputs and the floor input of whichever
     * sections are visible.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(housingId)) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter)
                    + getResources().getString(R.string.style_your_residence));
            return false;
        }

        if (StringUtils.isBlank(buildingId)) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter)
                    + getResources().getString(R.string.style_your_build));
            return false;
        }

        if (StringUtils.isBlank(dateCoverageSend)) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter)
                    + getResources().getString(R.string.txt_start_date_protection));
            return false;
        }

        // Width and length must both be filled and non-zero; "0.00" parses to 0 and is rejected.
        // The watchers guarantee a lone "." never reaches parseDouble here.
        if (contentWidthLongDetail.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtWidth.getText().toString()) ||
                    StringUtils.isBlank(edtLong.getText().toString())) {

                openTransactionFailDialog(getResources().getString(R.string.please_enter)
                        + getResources().getString(R.string.indoor_area));
                return false;
            } else if (Double.parseDouble(edtWidth.getText().toString()) == 0 ||
                    Double.parseDouble(edtLong.getText().toString()) == 0) {

                openTransactionFailDialog(getResources().getString(R.string.Please_specify_a_living_space_greater_than_0));
                return false;
            }

        }

        // Same filled and non-zero rule for the single area field, checked only when area mode is
        // shown.
        if (contentAreaDetail.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtArea.getText().toString())) {

                openTransactionFailDialog(getResources().getString(R.string.please_enter)
                        + getResources().getString(R.string.indoor_area));
                return false;
            } else if (Double.parseDouble(edtArea.getText().toString()) == 0) {

                openTransactionFailDialog(getResources().getString(R.string.Please_specify_a_living_space_greater_than_0));
                return false;
            }
        }

        // The floor checks apply only to the field that checkContentFloorShow made visible, and
        // zero is rejected after trimming.
        if(contentNumberFloor.getVisibility() == View.VISIBLE) {
            if(StringUtils.isBlank(edtNumberFloor.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter)
                        + getResources().getString(R.string.number_of_floors));
                return false;
            } else if(Integer.parseInt(edtNumberFloor.getText().toString().trim()) == 0) {

                openTransactionFailDialog(getResources().getString(R.string.Please_specify_the_number_of_floors_more_than_0));
                return false;
            }
        }

        if(contentFloor.getVisibility() == View.VISIBLE) {
            if(StringUtils.isBlank(edtFloor.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter)
                        + getResources().getString(R.string.residential_floor));
                return false;
            } else if(Integer.parseInt(edtFloor.getText().toString().trim()) == 0) {

                openTransactionFailDialog(getResources().getString(R.string.Please_specify_the_floor_of_residence_more_than_0));
                return false;
            }
        }
        return true;
    }

    /**
     * The chosen date comes back through sendOnBackDateWithFieldFRListener, which ignores the
     * field value set here.
     */
    private void openDateSpinnerDailog() {
        DatePickerFrFieldDialog datePicker = new DatePickerFrFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", "calCoverage");
        bundle.putString("openFrom", "activity");
        bundle.putString("birth", "calCoverage");
        datePicker.setArguments(bundle);
        datePicker.show(getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Area mode: the area tile gets the medium font and the blue-outlined background, the
     * width-by-length tile is dimmed, and only the area input row is shown. Visibility here is
     * what validation and setDataToProduct use to choose the inputs.
     */
    private void chooseArea() {
        Typeface medium = Typeface.createFromAsset(getAssets(), "prompt_medium.ttf");
        txtSquareMeters.setTypeface(medium);

        Typeface light = Typeface.createFromAsset(getAssets(), "prompt_light.ttf");
        txtWidthLong.setTypeface(light);

        contentArea.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        contentWidthLong.setBackgroundResource(R.drawable.shape_rec_white);

        contentAreaDetail.setVisibility(View.VISIBLE);
        contentWidthLongDetail.setVisibility(View.GONE);
    }

    /**
     * Width-by-length mode, the mirror of chooseArea and the default set during setup.
     */
    private void chooseWidthLong() {
        Typeface medium = Typeface.createFromAsset(getAssets(), "prompt_medium.ttf");
        txtWidthLong.setTypeface(medium);

        Typeface light = Typeface.createFromAsset(getAssets(), "prompt_light.ttf");
        txtSquareMeters.setTypeface(light);

        contentWidthLong.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        contentArea.setBackgroundResource(R.drawable.shape_rec_white);

        contentWidthLongDetail.setVisibility(View.VISIBLE);
        contentAreaDetail.setVisibility(View.GONE);
    }

    /**
     * Pads single-digit day and month with a leading zero to build yyyy-MM-dd: mDay 5 and mMonth 3
     * give "...-03-05". The month is used exactly as received, with no offset added.
     */
    @Override
    public void sendOnBackDateWithFieldFRListener(int mDay, int mMonth, int mYear, String field) {

        if (String.valueOf(mMonth).length() < 2) {
            monthSend = "0" + mMonth;
        } else {
            monthSend = String.valueOf(mMonth);
        }

        if (String.valueOf(mDay).length() < 2) {
            daySend = "0" + mDay;
        } else {
            daySend = String.valueOf(mDay);
        }

        dateCoverageSend = mYear + "-" + monthSend + "-" + daySend;
        // Shows the date in the display format for localeSend while dateCoverageSend keeps the
        // yyyy-MM-dd form for the request.
        edtDateCoverage.setText(PatternInput.changeFormatDateShow(dateCoverageSend, localeSend));
    }

    /**
     * Shows any validation or API error message in a dialog fragment.
     */
    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void sendOnSelectTypeListener(String id, String label, String value, String isConsider, String floorsType, String field) {
        // A blank or unknown field value changes nothing.
        if (!StringUtils.isBlank(field)) {
            if (field.equals("housing")) {
                housingId = id;
                edtStyleResidence.setText(label);

                // Called before floorTypeId is updated, so inside checkContentFloorShow
                // floorTypeId still holds the previous residence's floor type.
                checkContentFloorShow(floorsType);
                floorTypeId = floorsType;

            } else if (field.equals("building")) {
                buildingId = id;
                edtStyleBuilding.setText(label);
                // The consider flag is stored in isConsiderId; the request model is not given it.
                isConsiderId = isConsider;
            }
        }
    }

    /**
     * Floors type "1" shows the number-of-floors input and "2" shows the floor input; any other or
     * blank value leaves both as they were. The input being shown is cleared only when switching
     * from the other non-blank type: previous "2" and new "1" clears edtNumberFloor, while a first
     * pick or the same type keeps the typed text.
     */
    private void checkContentFloorShow(String floorsType) {
        if(!StringUtils.isBlank(floorsType)) {
            if(floorsType.equals("1")) {
                if(!StringUtils.isBlank(floorTypeId) && !floorTypeId.equals("1")) {
                    edtNumberFloor.setText("");
                }
                contentNumberFloor.setVisibility(View.VISIBLE);
                contentFloor.setVisibility(View.GONE);
            } else if(floorsType.equals("2")) {
                if(!StringUtils.isBlank(floorTypeId) && !floorTypeId.equals("2")) {
                    edtFloor.setText("");
                }
                contentFloor.setVisibility(View.VISIBLE);
                contentNumberFloor.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle so that it does not keep pointing at a destroyed activity.
        calPremiumFRActivity = null;
    }
}
