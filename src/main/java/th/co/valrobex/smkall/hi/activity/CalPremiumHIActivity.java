/*
 * Collects birth date, sex, weight, height, coverage choice and optional exercise and document
 * answers for a premium calculation, validates them, and hands them on as a
 * RequestCalPremiumHIModel stored in SingletonHI before opening ProductNewHIActivity. onCreate
 * styles the window, then initInstance runs a fixed sequence: read intent extras, bind views, load
 * language and token from shared preferences, set up the toolbar and switches, prefill from the
 * customer Singleton and saved preferences, and finally attach input watchers and a keyboard
 * listener. Click handlers and the date and coverage dialog callbacks write shared fields
 * (sexSelect, isCheckRegular, isCheckDoc, birthSend, ageSend, planGrp1), which setDataCalPremium
 * reads. The last submitted weight and height are stored in default shared preferences and
 * restored the next time the screen opens.
 */
package th.co.valrobex.smkall.hi.activity;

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
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.dialog.DatePickerHiFieldDialog;
import th.co.valrobex.smkall.hi.model.RequestCalPremiumHIModel;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Acts as its own click listener and as the callback target for the birth-date picker dialog and
 * the bottom-sheet list, so both dialog results come back through the overridden methods below.
 */
public class CalPremiumHIActivity extends MainApplicationActivity implements View.OnClickListener, DatePickerHiFieldDialog.OnBackDateWithFieldHIListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener {

    private TextInputEditText edtBirth;
    private TextInputEditText edtWeight;
    private TextInputEditText edtHeight;
    private LinearLayout btnMale;
    private LinearLayout btnFemale;
    private TextView txtMale;
    private TextView txtFemale;
    private TextView txtRegular;
    private Button btnCalPremium;
    private LinearLayout contentExercise;
    private Switch swRegular;

    private String pattern;
    private RelativeLayout rootView;

    private String langSelected;
    private String accessToken;
    private String Authorization;

    /**
     * Starts as "M" and is set again to "M" by the btnMale.performClick in setDefaultData; only
     * chooseMale and chooseFemale change it afterwards.
     */
    private String sexSelect = "M";
    private String type;
    private String title;
    private Toolbar toolbar;
    private TextView toolbarTitle;
    private SharedPreferences sharedPreferences;

    /**
     * Static handle to the live instance: set in onCreate and reset to null in onDestroy, so it is
     * non-null only while this screen exists.
     */
    public static Activity calPremiumHIActivity;
    /**
     * Takes three values: "N" by default or when the switch is off, "Y" when the switch is on, and
     * "E" when checkShowExercise hides the exercise row for certain menu codes.
     */
    private String isCheckRegular = "N";
    private LinearLayout contentDocument;
    private TextView txtDocumentTitle;
    private TextView txtDocument;
    /**
     * "Y" or "N", driven only by swDocument; checkShowDocumentSw resets it to "N" on start even
     * when the document row is shown.
     */
    private String isCheckDoc = "N";
    private Switch swDocument;

    /*Save Data*/
    private String StringDateformat;
    /**
     * "TH" or "EN" depending on the stored language; for any other stored value it stays null and
     * is passed that way to the date formatter.
     */
    private String localeSend;
    private Integer adYear;
    private Integer beYear;
    /**
     * Birth date in year-month-day form with two-digit month and day, built from the picker or
     * copied from the customer profile.
     */
    private String birthSend;
    private Integer ageSend;
    private String monthSend;
    private String daySend;

    /*pop up*/
    private ArrayList<ResponsePrefixModel> coverageDao;
    /**
     * Code of the chosen coverage ("1", "3" or "2" from coverageDao); stays null until the
     * coverage sheet returns a selection and is sent as is.
     */
    private String planGrp1;
    private TextInputLayout contentCoverage;
    private TextInputEditText edtCoverage;

    /**
     * Two-decimal grouped format, e.g. 65.5 becomes "65.50"; used when a weight or height has a
     * fractional part.
     */
    private DecimalFormat numFormat = new DecimalFormat("#,###,###,##0.00");
    /**
     * Grouped format with no decimals, e.g. 70.0 becomes "70"; used when the value is whole.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal_premium_hi);
        // Published before initInstance so the static handle is available as soon as the screen is
        // built.
        calPremiumHIActivity = this;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Window window = this.getWindow(); //transparent status bar
        // clear FLAG_LAYOUT_NO_LIMITS and FLAG_TRANSLUCENT_STATUS flags:
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        // All view setup happens here, after setContentView, because every init step relies on
        // views from that layout.
        initInstance();
    }

    /**
     * Order matters: extras come first because initToolbar needs title; views must be bound before
     * any step touches them; initLanguage loads sharedPreferences and langSelected, which
     * checkLocaleSelected and setDefaultData need; the text watchers are attached only after
     * setDefaultData, so restored weight and height are not capped or trimmed by them.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        checkShowExercise();
        checkShowDocumentSw();
        initSwitchRegularly();
        setDefaultData();
        initEdittext();
        initDetectKeyboard();
    }

    /**
     * For menu codes HI001, HI004 and HI005 the exercise row is hidden and the answer is fixed to
     * "E"; since the switch is then unreachable, that value cannot be overwritten. A missing menu
     * or blank code leaves the row visible and the value "N".
     */
    private void checkShowExercise() {
        if(SingletonHI.getInstance().getDisplayMenuSelect() != null){
            if(!StringUtils.isBlank(SingletonHI.getInstance().getDisplayMenuSelect().getCode())){
                if(SingletonHI.getInstance().getDisplayMenuSelect().getCode().equals("HI001")
                        || SingletonHI.getInstance().getDisplayMenuSelect().getCode().equals("HI004")
                        || SingletonHI.getInstance().getDisplayMenuSelect().getCode().equals("HI005")){
                    isCheckRegular = "E";
                    contentExercise.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The document row is shown only when the selected menu's display condition is exactly "Y"; a
     * missing menu or any other value keeps it hidden with the answer "N".
     */
    private void checkShowDocumentSw() {
        contentDocument.setVisibility(View.GONE);
        isCheckDoc = "N";
        if (SingletonHI.getInstance().getDisplayMenuSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getDisplayMenuSelect().getDisplayCondition())) {
                if (SingletonHI.getInstance().getDisplayMenuSelect().getDisplayCondition().equals("Y")) {
                    contentDocument.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The layout listener runs on every layout pass. It treats the keyboard as hidden when the gap
     * between the visible frame bottom and the root height is at most 15% of the screen, e.g. a
     * screen 2000 high with r.bottom at 1900 gives 100, below 300, so the fields are reformatted.
     */
    private void initDetectKeyboard() {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int screenHeight = rootView.getRootView().getHeight();
                int keypadHeight = screenHeight - r.bottom;
                // keyboard hidden: format the entered values
                if (keypadHeight <= screenHeight * 0.15) {
                    setPriceEditText();
                }
            }
        });
    }

    /**
     * Reformats weight and then height with the same steps: a lone "." is cleared, a fractional
     * value gets two decimals, and a whole value loses its decimals; each non-blank field then
     * loses focus. Because the watchers cap weight at 200 and height at 250, the grouped formats
     * never add a comma in practice.
     */
    private void setPriceEditText() {
        if(!StringUtils.isBlank(edtWeight.getText().toString())){
            if(!edtWeight.getText().toString().equals(".")) {
                // A fraction is detected by comparing the value with its int truncation, so "65.0"
                // counts as whole and becomes "65" through numFormatInt.
                if (Double.parseDouble(edtWeight.getText().toString()) > (int) Double.parseDouble(edtWeight.getText().toString())) {
                    String[] amount = edtWeight.getText().toString().split("\\.");
                    if (amount.length > 1) {
                        if (!StringUtils.isBlank(amount[1])) {
                            // A single decimal digit is padded, e.g. "65.5" becomes "65.50" before
                            // the final formatting.
                            if (amount[1].length() < 2) {
                                edtWeight.setText(edtWeight.getText().toString() + "0");
                                edtWeight.setSelection(edtWeight.getText().toString().length());
                            }
                        }
                    } else {
                        edtWeight.setText(edtWeight.getText().toString().replace(".", ""));
                        edtWeight.setText(edtWeight.getText().toString() + ".00");
                        edtWeight.setSelection(edtWeight.getText().toString().length());
                    }
                    // Commas are removed before parsing because the grouped formats could insert
                    // them.
                    edtWeight.setText(numFormat.format(Double.parseDouble(edtWeight.getText().toString().replace(",", ""))));
                } else {
                    edtWeight.setText(numFormatInt.format(Double.parseDouble(edtWeight.getText().toString().replace(",", ""))));
                }
            }else {
                edtWeight.setText("");
            }
            // Dropping focus keeps the formatted value from being edited further until the user
            // taps the field again.
            edtWeight.clearFocus();
        }
        if(!StringUtils.isBlank(edtHeight.getText().toString())){
            if(!edtHeight.getText().toString().equals(".")) {
                if (Double.parseDouble(edtHeight.getText().toString()) > (int) Double.parseDouble( edtHeight.getText().toString())) {
                    String[] amount = edtHeight.getText().toString().split("\\.");
                    if (amount.length > 1) {
                        if (!StringUtils.isBlank(amount[1])) {
                            if (amount[1].length() < 2) {
                                edtHeight.setText(edtHeight.getText().toString() + "0");
                                edtHeight.setSelection(edtHeight.getText().toString().length());
                            }
                        }
                    } else {
                        edtHeight.setText(edtHeight.getText().toString().replace(".", ""));
                        edtHeight.setText(edtHeight.getText().toString() + ".00");
                        edtHeight.setSelection(edtHeight.getText().toString().length());
                    }
                    edtHeight.setText(numFormat.format(Double.parseDouble(edtHeight.getText().toString().replace(",", ""))));
                } else {
                    edtHeight.setText(numFormatInt.format(Double.parseDouble(edtHeight.getText().toString().replace(",", ""))));
                }
            }else {
                edtHeight.setText("");
            }
            edtHeight.clearFocus();
        }
    }

    /**
     * Both watchers react inside onTextChanged. Each setText re-enters the same watcher, but on
     * that second pass the value is already within limits, so the recursion stops after one extra
     * call.
     */
    private void initEdittext() {
        edtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Blank text and a lone "." are skipped because Double.parseDouble would reject
                // them; anything above 200 is replaced by "200".
                if(!StringUtils.isBlank(edtWeight.getText().toString()) && !edtWeight.getText().toString().equals(".")){
                    if(Double.parseDouble(edtWeight.getText().toString()) > 200){
                        edtWeight.setText("200");
                        edtWeight.setSelection(edtWeight.getText().toString().length());
                    }
                }
                // Keeps at most two decimals by cutting the fraction, e.g. "65.567" becomes
                // "65.56"; the cursor is moved to the end after every replacement.
                String[] split = edtWeight.getText().toString().split("\\.");
                if (split.length > 1) {
                    if (!StringUtils.isBlank(split[1])) {
                        if (split[1].length() > 2) {
                            edtWeight.setText(split[0] + "." + split[1].substring(0, 2));
                            edtWeight.setSelection(edtWeight.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!StringUtils.isBlank(edtHeight.getText().toString()) && !edtHeight.getText().toString().equals(".")){
                    // Height uses the same steps as weight but with an upper limit of 250.
                    if(Double.parseDouble(edtHeight.getText().toString()) > 250){
                        edtHeight.setText("250");
                        edtHeight.setSelection(edtHeight.getText().toString().length());
                    }
                }
                String[] split = edtHeight.getText().toString().split("\\.");
                if (split.length > 1) {
                    if (!StringUtils.isBlank(split[1])) {
                        if (split[1].length() > 2) {
                            edtHeight.setText(split[0] + "." + split[1].substring(0, 2));
                            edtHeight.setSelection(edtHeight.getText().toString().length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Builds the coverage choices shown in the bottom sheet; each item's first argument is the
     * code that later becomes planGrp1, listed in the order IPD "1", OPD "3", IPD plus OPD "2".
     */
    private void setDefaultData() {
        coverageDao = new ArrayList<>();
        ResponsePrefixModel coverageModel = new ResponsePrefixModel("1", getResources().getString(R.string.txt_ipd_list), null, null, null);
        coverageDao.add(coverageModel);
        coverageModel = new ResponsePrefixModel("3", getResources().getString(R.string.txt_opd_list), null, null, null);
        coverageDao.add(coverageModel);
        coverageModel = new ResponsePrefixModel("2", getResources().getString(R.string.txt_ipd_opd_list), null, null, null);
        coverageDao.add(coverageModel);

        if(Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                    // The profile birth date is prefilled only when the customer's full-year age
                    // falls within the selected menu's age limits; otherwise the field stays empty
                    // and must be picked.
                    if(checkDateSelectBirth()){
                    // Expects the profile date as year-month-day, so the three parts map to year,
                    // month and day for getAge.
                    String[] separated = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");

                    birthSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
                    StringDateformat = PatternInput.changeFormatDateShow(birthSend, localeSend);
                    edtBirth.setText(StringDateformat);



                    // getAge counts calendar years only, so this prefilled age can be one higher
                    // than the full-year age tested by checkDateSelectBirth.
                    ageSend = Integer.parseInt(getAge(Integer.parseInt(separated[0]),
                            Integer.parseInt(separated[1]),
                            Integer.parseInt(separated[2])));
                    }

                }
            }
        }

        // Goes through onClick, so the male button's font and background are applied along with
        // sexSelect.
        btnMale.performClick();
        // Weight and height saved by saveChooseToSharedPreferences are restored here; an empty
        // stored string leaves the field blank.
        if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.weight_cal_hi), ""))) {
            edtWeight.setText(sharedPreferences.getString(getString(R.string.weight_cal_hi), ""));
        }
        if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.height_cal_hi), ""))) {
            edtHeight.setText(sharedPreferences.getString(getString(R.string.height_cal_hi), ""));
        }

        if (SingletonHI.getInstance().getDisplayMenuSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getDisplayMenuSelect().getConditionDesc())) {
                txtDocumentTitle.setText(SingletonHI.getInstance().getDisplayMenuSelect().getConditionDesc().trim());
            }
        }
    }

    /**
     * Today is formatted and parsed back as year-month-day so both dates carry no time part. The
     * result is true when the full-year difference lies within the menu's minimum and maximum,
     * both inclusive; a parse failure is logged and falls through to true.
     */
    private boolean checkDateSelectBirth() {
        String dob = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = sdf.format(Calendar.getInstance().getTime());
        try {
            Date date = sdf.parse(currentDate);
            int diff = getDiffYears(sdf.parse(dob), date) ;
            Log.e("difff", diff + "");
            if(diff >= SingletonHI.getInstance().getDisplayMenuSelect().getMinAge() &&
                    diff <= SingletonHI.getInstance().getDisplayMenuSelect().getMaxAge()){
                return true;
            }
            return false;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Counts full years from first to last by subtracting the years and removing one when last's
     * month and day come before first's. Example: born on day 15 of month 6, compared with day 14
     * of month 6 ten years later, gives 10 minus 1, so 9.
     */
    public static int getDiffYears(Date first, Date last) {
        Calendar a = getCalendar(first);
        Calendar b = getCalendar(last);
        int diff = b.get(Calendar.YEAR) - a.get(Calendar.YEAR);
        if (a.get(Calendar.MONTH) > b.get(Calendar.MONTH) ||
                (a.get(Calendar.MONTH) == b.get(Calendar.MONTH) && a.get(Calendar.DATE) > b.get(Calendar.DATE))) {
            diff--;
        }
        return diff;
    }

    public static Calendar getCalendar(Date date) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(date);
        return cal;
    }

    /**
     * Each switch only changes its answer field and the label next to it; nothing is recalculated
     * here.
     */
    private void initSwitchRegularly() {
        swRegular.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isCheckRegularly();
                } else {
                    dontCheckRegularly();
                }
            }
        });
        swDocument.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    isCheckDocument();
                } else {
                    dontCheckDocument();
                }
            }
        });
    }

    private void dontCheckDocument() {
        isCheckDoc = "N";
        txtDocument.setText(getResources().getString(R.string.do_not_have_document));
    }

    private void isCheckDocument() {
        isCheckDoc = "Y";
        txtDocument.setText(getResources().getString(R.string.have_document));
    }

    private void dontCheckRegularly() {
        isCheckRegular = "N";
        txtRegular.setText(getResources().getString(R.string.irregular));
    }

    private void isCheckRegularly() {
        isCheckRegular = "Y";
        txtRegular.setText(getResources().getString(R.string.regularly));
    }

    /**
     * Any missing extra is null; title fills the toolbar, and pattern goes to the date picker and
     * into the request.
     */
    private void initGetIntent() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        pattern = getIntent().getStringExtra("pattern");
    }

    /**
     * A missing language yields "", which checkLocaleSelected maps to no locale. The bearer header
     * is built from the stored token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * The up arrow only finishes this activity, going back without saving anything.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        //Setup custom Toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        toolbarTitle.setText(title);
    }

    /**
     * Birth and coverage fields are made non-focusable so a tap reaches onClick and opens a dialog
     * instead of the keyboard.
     */
    private void initFindViewById() {
        rootView = (RelativeLayout) findViewById(R.id.root_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        btnMale = (LinearLayout) findViewById(R.id.linear_sex_male);
        btnMale.setOnClickListener(this);
        btnFemale = (LinearLayout) findViewById(R.id.linear_sex_female);
        btnFemale.setOnClickListener(this);
        edtBirth = (TextInputEditText) findViewById(R.id.edt_date_of_birth);
        edtBirth.setFocusable(false);
        edtBirth.setOnClickListener(this);
        edtWeight = (TextInputEditText) findViewById(R.id.edt_weight);
        edtHeight = (TextInputEditText) findViewById(R.id.edt_height);
        txtRegular = (TextView) findViewById(R.id.txt_regular);
        swRegular = (Switch) findViewById(R.id.sw_regular);
        txtMale = (TextView) findViewById(R.id.txt_sex_male);
        txtFemale = (TextView) findViewById(R.id.txt_sex_female);
        btnCalPremium = (Button) findViewById(R.id.btn_cal_premium);
        btnCalPremium.setOnClickListener(this);
        edtCoverage = (TextInputEditText) findViewById(R.id.edt_coverage);
        edtCoverage.setFocusable(false);
        edtCoverage.setOnClickListener(this);
        contentCoverage = (TextInputLayout) findViewById(R.id.content_coverage);
        contentExercise = (LinearLayout) findViewById(R.id.content_exercise);
        contentDocument = (LinearLayout) findViewById(R.id.content_document);
        txtDocumentTitle = (TextView) findViewById(R.id.txt_document_title);
        txtDocument = (TextView) findViewById(R.id.txt_document);
        swDocument = (Switch) findViewById(R.id.sw_document);
    }

    /**
     * Calculation proceeds only after checkValidate passes; the other branches update sex or open
     * a dialog.
     */
    @Override
    public void onClick(View view) {
        if (view == btnMale) {
            chooseMale();
        } else if (view == btnFemale) {
            chooseFemale();
        } else if (view == edtBirth) {
            openDateSpinnerDailog();
        } else if (view == edtCoverage) {
            openBottomSheetSex(coverageDao, "ipdOpdList");
        } else if( view == btnCalPremium){
            if(checkValidate()){
                setDataCalPremium();
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing one message: birth,
     * weight present, weight at least 1, height present, height at least 10. A too-small or lone
     * "." value is also cleared. Coverage is not checked, so planGrp1 may be null in the request.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtBirth.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth));
            return false;
        } else if (StringUtils.isBlank(edtWeight.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_weight));
            return false;
        } else if (edtWeight.getText().toString().equals(".") || Double.parseDouble(edtWeight.getText().toString()) < 1) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter_weight_at_least_one));
            edtWeight.setText("");
            return false;
        } else if (StringUtils.isBlank(edtHeight.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_height));
            return false;
        } else if (edtHeight.getText().toString().equals(".") || Double.parseDouble(edtHeight.getText().toString()) < 10) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter_height_at_least_ten));
            edtHeight.setText("");
            return false;
        }else {
            return true;
        }
    }

    /**
     * conditionCode becomes displayType when present and non-blank, otherwise null. Weight and
     * height are parsed from the field text as currently shown.
     */
    private void setDataCalPremium() {

        String displayType;
        if(SingletonHI.getInstance().getDisplayMenuSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getDisplayMenuSelect().getConditionCode())) {
                displayType = SingletonHI.getInstance().getDisplayMenuSelect().getConditionCode();
            }else {
                displayType = null;
            }
        }else {
            displayType = null;
        }
        RequestCalPremiumHIModel requestCalPremiumHIModel = new RequestCalPremiumHIModel(
                sexSelect,
                birthSend,
                ageSend,
                Double.parseDouble(edtWeight.getText().toString()),
                Double.parseDouble(edtHeight.getText().toString()),
                isCheckRegular,
                pattern,
                planGrp1,
                null,
                SingletonHI.getInstance().getDisplayMenuSelect().getCode(),
                SingletonHI.getInstance().getDisplayMenuSelect().getMinAge(),
                SingletonHI.getInstance().getDisplayMenuSelect().getMaxAge(),
                displayType,
                isCheckDoc
        );
        // The request is handed over through SingletonHI rather than through the Intent, so the
        // next screen reads it from there.
        SingletonHI.getInstance().saveRequestCalPremiumHIModel(requestCalPremiumHIModel);
        // Saved before navigating so the entered weight and height are restored on the next visit
        // even if this screen is destroyed.
        saveChooseToSharedPreferences();
        Gson gson = new Gson();
        Log.e("calPremHi", gson.toJson(SingletonHI.getInstance().getRequestCalPremiumHIModel()));

        startActivity(new Intent(CalPremiumHIActivity.this, ProductNewHIActivity.class));

    }

    /**
     * commit writes synchronously, so the values are on disk before the next activity starts.
     */
    private void saveChooseToSharedPreferences() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(getString(R.string.weight_cal_hi), edtWeight.getText().toString());
        editor.putString(getString(R.string.height_cal_hi), edtHeight.getText().toString());

        editor.commit();
    }

    /**
     * Shows the given message in a TransactionFailDialog; checkValidate uses it for every
     * validation failure.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * The field key "birthHI" labels this request; the chosen date comes back through
     * sendOnBackDateWithFieldHIListener.
     */
    private void openDateSpinnerDailog() {
        DatePickerHiFieldDialog datePickerHiFieldDialog = new DatePickerHiFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", "birthHI");
        bundle.putString("openFrom", "activity");
        bundle.putString("pattern", pattern);
        datePickerHiFieldDialog.setArguments(bundle);
        datePickerHiFieldDialog.show(getSupportFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Passes the list as a Serializable argument together with a field key; the choice returns to
     * sendOnSelectNameTitleListener with that key as selectListType.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> coverageDao, String field) {
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", coverageDao);

        bottomSheetSexDialogFragment.setArguments(bundle);
        bottomSheetSexDialogFragment.show(getSupportFragmentManager(), "BottomSheetSexDialogFragment");

    }

    /**
     * The chosen button gets the medium font and the outlined background, the other the light font
     * and the plain one; chooseFemale mirrors this.
     */
    private void chooseMale() {
        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "prompt_medium.ttf");
        txtMale.setTypeface(fontRegular);
        Typeface fontLight = Typeface.createFromAsset(getAssets(), "prompt_light.ttf");
        txtFemale.setTypeface(fontLight);
        btnMale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnFemale.setBackgroundResource(R.drawable.shape_rec_white);
        sexSelect = "M";
    }

    private void chooseFemale() {
        Typeface fontRegular = Typeface.createFromAsset(getAssets(), "prompt_medium.ttf");
        txtFemale.setTypeface(fontRegular);
        Typeface fontLight = Typeface.createFromAsset(getAssets(), "prompt_light.ttf");
        txtMale.setTypeface(fontLight);
        btnFemale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnMale.setBackgroundResource(R.drawable.shape_rec_white);
        sexSelect = "F";
    }


    /**
     * Month is treated as 1-based here, since getAge subtracts one for Calendar. Single-digit
     * parts are zero-padded, e.g. month 3 and day 7 become "03" and "07" in birthSend.
     */
    @Override
    public void sendOnBackDateWithFieldHIListener(int day, int month, int year, String field) {
        adYear = year;
        // beYear is adYear plus 543; it is stored here only.
        beYear = adYear + 543;

        if (String.valueOf(month).length() < 2) {
            monthSend = "0" + String.valueOf(month);
        } else {
            monthSend = String.valueOf(month);
        }

        if (String.valueOf(day).length() < 2) {
            daySend = "0" + String.valueOf(day);
        } else {
            daySend = String.valueOf(day);
        }

        birthSend = adYear + "-" + monthSend + "-" + daySend;
        StringDateformat = PatternInput.changeFormatDateShow(birthSend, localeSend);
        edtBirth.setText(StringDateformat);

        // getAge returns a String, which is parsed back to an Integer for ageSend.
        ageSend = Integer.parseInt(getAge(year, month, day));

    }

    /**
     * Builds a Calendar for the birth date, converting the 1-based month, and passes its
     * millisecond time to calculateAge.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        // month is 1-based, Calendar months are 0-based
        dob.set(year, month - 1, day);

        return calculateAge(dob.getTimeInMillis());
    }

    /**
     * Counts calendar years only: the current year minus the birth year, with month and day not
     * considered, e.g. a birth year 30 years back gives 30 at any time in the current year.
     */
    private String calculateAge(long birthDate) {
        Calendar today = Calendar.getInstance();
        Calendar dateOfBirth = Calendar.getInstance();
        dateOfBirth.setTimeInMillis(birthDate);

        return Integer.toString(today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR));
    }

    /**
     * Only results tagged "ipdOpdList" are used: the code goes to planGrp1 and the title is shown
     * in the coverage field.
     */
    @Override
    public void sendOnSelectNameTitleListener(String title, String code, String selectListType) {
        if (selectListType.equals("ipdOpdList")) {
            planGrp1 = code;
            edtCoverage.setText(title);
        }
    }

    /**
     * Clearing the static handle stops it from pointing at a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        calPremiumHIActivity = null;
    }

    /**
     * Logs a screen view on every resume, including returns from the next screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Sends Firebase's standard screen_view event with a fixed screen name and class.
     */
    private void setAnalyticScreenView() {
        Bundle val = new Bundle();
        val.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page HI");
        val.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "CalPremiumHIActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, val);
    }
}
