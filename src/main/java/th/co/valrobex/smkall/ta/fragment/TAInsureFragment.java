/*
 * Collects the details of a travel-insurance trip and turns them into a premium calculation
 * request. The details are the departure and return dates, the origin and destination provinces,
 * the traveller count and a thirty-day coverage switch. When the view is built, it reads the
 * language and token from default shared preferences and sets up the toolbar. It then loads the
 * province list through Retrofit while the window ignores touches, and sets the traveller count
 * from the menu selected in SingletonTA. Date-picker and province bottom-sheet dialogs report back
 * through listener callbacks that keep both a display string and a request value in fields. The
 * calculate button validates these fields, stores a RequestCalPremiumTAModel in SingletonTA and
 * opens ProductTAActivity.
 */
package th.co.valrobex.smkall.ta.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.activity.ProductTAActivity;
import th.co.valrobex.smkall.ta.dialog.DatePickerTaFieldDialog;
import th.co.valrobex.smkall.ta.model.RequestCalPremiumTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class TAInsureFragment extends Fragment implements View.OnClickListener, DatePickerTaFieldDialog.OnBackDateWithFieldTAListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener {

    private Toolbar toolbar;
    private TextView toolbarTitle;
    /**
     * swStatus mirrors the coverage switch. domesticStatus is true only while the destination is
     * fixed to Thailand, and it selects "D2" rather than "D1" in the request.
     */
    private boolean swStatus = false, domesticStatus = false;
    private TextInputEditText edtDepartureDate, edtReturnDate, edtOriginProvince, edtTerminalProvince;
    private TextView txtNumDate, txtNumInsurer,txtSwSpec, txtSwDontSpec;
    private ImageView btnAdd, btnMinus;
    private Switch swCoverage;
    private Button btnCal;
    private Interface service;
    /**
     * departureDate and returnDate always hold Gregorian yyyy-MM-dd strings for the request and
     * for countDay. StringDateformatStart holds the departure date as dd/MM with the Gregorian
     * year and is handed to the return-date picker as its start.
     */
    private String langSelected, localeSend, daySend, monthSend, StringDateformat, departureDate, returnDate, provinceOriginId, provinceTerminalId, StringDateformatStart, StringDateformatEnd, accessToken, Authorization;
    /**
     * beYear is the Gregorian year plus 543 (the Thai Buddhist Era year), used only for display
     * when the language is Thai.
     */
    private Integer adYear, beYear;
    private TextInputLayout contentOriginProvince, contentTerminalProvince;
    private SharedPreferences sharedPreferences;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays null until the province request succeeds; it is the list handed to the province bottom
     * sheet.
     */
    private ArrayList<ResponsePrefixModel> provinceDao;


    public TAInsureFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is always empty; nothing in this class reads it.
     */
    public static TAInsureFragment newInstance() {
        TAInsureFragment fragment = new TAInsureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ta_insure, container, false);
        // Every view reference and the province request are set up here, so they exist only once a
        // view has been created.
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order matters. initLanguage must run before checkLocaleSelected, which sets localeSend,
     * and both must run before loadProvinceData sends localeSend. The views must be found before
     * setMinInsurer writes to them.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadProvinceData();
        setMinInsurer();
        // Resets the shared thirty-day coverage flag to off each time the view is built, so an
        // earlier screen's choice does not leak into a new request.
        SingletonTA.getInstance().saveStatusCoverageThirtyDay(false);
    }

    /**
     * Nothing is done when no menu is selected. A nonzero minimum replaces the traveller text.
     * When the minimum equals a nonzero maximum, for example both 2, add is disabled, and because
     * minus starts disabled the count stays fixed.
     */
    private void setMinInsurer() {
        if (SingletonTA.getInstance().getDisplayMenuSelect() != null) {
            if (SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller() != 0) {
                txtNumInsurer.setText(String.valueOf(SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller()));
            }
            if (SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller() != 0) {
                if (SingletonTA.getInstance().getDisplayMenuSelect().getMinTraveller() == SingletonTA.getInstance().getDisplayMenuSelect().getMaxTraveller()) {
                    btnAdd.setEnabled(false);
                }
            }
        }
    }

    /**
     * The host activity must be an InsureSelectTypeActivity for the progress calls to work. The
     * touch block set here is cleared on every completed path of the callback.
     */
    private void loadProvinceData() {
        ((InsureSelectTypeActivity) getActivity()).showProgress();
        // Block touches while the province list is loading
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ProvincesModel> call = service.requestProvince(localeSend);
        call.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                // This runs before the isAdded check, so it logs even when the fragment has
                // already gone.
                Log.e("onResponse", response.message());
                // After the fragment is detached, getActivity returns null, so the callback
                // returns early before touching the activity or window.
                if (!isAdded()) return;
                if (response.isSuccessful()) {
                    // Copies the provinces into a list sized to match, which is later passed to
                    // the bottom sheet as a Serializable argument, and also stores them in the
                    // shared Singleton.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());
                    Singleton.getInstance().saveProvinceAll(response.body().getProvinces());
                    ((InsureSelectTypeActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // An unsuccessful HTTP status shows the error dialog with the response
                    // message, but the screen is still unblocked so the user can leave.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null, 1, getContext()));
                    ((InsureSelectTypeActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                if (!isAdded()) return;
                // A network or parsing failure passes the throwable's message with a different
                // code from the HTTP-error path.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null, 2, getContext()));
                ((InsureSelectTypeActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    private void initFindViewById(View rootView) {
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbarTitle = (TextView) rootView.findViewById(R.id.toolbar_title);
        edtDepartureDate = rootView.findViewById(R.id.edt_departure_date);
        edtDepartureDate.setOnClickListener(this);
        // Making the date and province fields non-focusable means a tap goes to onClick and opens
        // a picker instead of the keyboard.
        edtDepartureDate.setFocusable(false);

        edtReturnDate = rootView.findViewById(R.id.edt_return_date);
        edtReturnDate.setOnClickListener(this);
        edtReturnDate.setFocusable(false);

        txtNumDate = rootView.findViewById(R.id.txt_num_day);

        btnMinus = rootView.findViewById(R.id.img_minus);
        // Minus starts disabled because the count starts at its minimum; the add and minus
        // handlers re-enable it.
        btnMinus.setEnabled(false);
        btnMinus.setOnClickListener(this);

        btnAdd = rootView.findViewById(R.id.img_add);
        btnAdd.setOnClickListener(this);

        txtNumInsurer = rootView.findViewById(R.id.txt_num_insurer);

        swCoverage = rootView.findViewById(R.id.sw_coverage);
        swCoverage.setOnClickListener(this);

        btnCal = rootView.findViewById(R.id.btn_cal);
        btnCal.setOnClickListener(this);

        txtSwSpec = rootView.findViewById(R.id.txt_sw_spec);
        txtSwSpec.setOnClickListener(this);

        txtSwDontSpec = rootView.findViewById(R.id.txt_sw_dont_spec);
        txtSwDontSpec.setOnClickListener(this);

        edtOriginProvince = rootView.findViewById(R.id.edt_origin_province);
        edtOriginProvince.setFocusable(false);
        edtOriginProvince.setOnClickListener(this);

        edtTerminalProvince = rootView.findViewById(R.id.edt_terminal_province);
        edtTerminalProvince.setFocusable(false);
        edtTerminalProvince.setOnClickListener(this);

        contentOriginProvince = rootView.findViewById(R.id.content_origin_province);
        contentTerminalProvince = rootView.findViewById(R.id.content_terminal_province);

    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        // The up arrow closes the whole host activity rather than popping back within its
        // fragments.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        if (view == edtDepartureDate) {
            openDateSpinnerDailog(getResources().getString(R.string.start_date_travel_star));
        } else if (view == edtReturnDate) {
            openDateSpinnerDailog(getResources().getString(R.string.end_date_travel_star));
        } else if (view == btnAdd) {
            addNumInsurer();
        } else if (view == btnMinus) {
            minusNumInsurer();
        } else if (view == swCoverage) {
            // The switch's checked state is read after the click has toggled it.
            if (swCoverage.isChecked()) {
                SingletonTA.getInstance().saveStatusCoverageThirtyDay(true);
                swStatus = true;
                // Only when a return date is already chosen and the trip is under 30 days is the
                // return date moved, giving 30 inclusive days. The day-count text parsed here is
                // the value countDay last wrote.
                if (!StringUtils.isBlank(edtReturnDate.getText().toString())) {
                    if (Integer.parseInt(txtNumDate.getText().toString()) < 30) {
                        checkDateSelectCoverage();
                    }
                }
            } else {
                SingletonTA.getInstance().saveStatusCoverageThirtyDay(false);
                swStatus = false;
            }
        } else if (view == btnCal) {
            if (checkValidate()) {
                String domestic = "";
                // An unspecified destination (Thailand only) is sent as "D2"; a chosen province is
                // sent as "D1".
                if (!domesticStatus) {
                    domestic = "D1";
                } else {
                    domestic = "D2";
                }
                // Both numbers are parsed from the displayed texts, so the day count must already
                // have been set by countDay. The menu code comes from the SingletonTA selection.
                RequestCalPremiumTAModel requestCalPremiumTAModel = new RequestCalPremiumTAModel(departureDate, returnDate, edtOriginProvince.getText().toString(), provinceOriginId, edtTerminalProvince.getText().toString(), provinceTerminalId, Integer.parseInt(txtNumDate.getText().toString()), Integer.parseInt(txtNumInsurer.getText().toString()), "D", domestic, "MOBILE", SingletonTA.getInstance().getDisplayMenuSelect().getCode());
                // The next activity reads the request from SingletonTA rather than from intent
                // extras, so it must be saved before startActivity.
                SingletonTA.getInstance().saveRequestCalPremiumTAModel(requestCalPremiumTAModel);
                Log.e("calpremium", new Gson().toJson(SingletonTA.getInstance().getRequestCalPremiumTAModel()));
                startActivity(new Intent(getContext(), ProductTAActivity.class));
            }
        } else if (view == txtSwSpec) {
            setLayoutSpecProvince();
        } else if (view == txtSwDontSpec) {
            setLayoutDontSpecProvince();
        } else if (view == edtOriginProvince) {
            openBottomSheet(provinceDao, "provinceOrigin");
        } else if (view == edtTerminalProvince) {
            openBottomSheet(provinceDao, "provinceTerminal");
        }
    }

    /**
     * The checks run in a fixed order, and only the first missing field is reported. A province is
     * required only while its container is visible.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtDepartureDate.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_start_date_travel));
            return false;
        } else if (StringUtils.isBlank(edtReturnDate.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_end_date_travel));
            return false;
        } else if (contentOriginProvince.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtOriginProvince.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_origin_province));
            return false;
        } else if (contentTerminalProvince.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtTerminalProvince.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_terminal_province));
            return false;
        }
        return true;
    }

    private void setLayoutSpecProvince() {
        txtSwSpec.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_left));
        txtSwDontSpec.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_right));
        txtSwSpec.setTextColor(getResources().getColor(R.color.color_white));
        txtSwDontSpec.setTextColor(getResources().getColor(R.color.color_txt_blue));

        contentTerminalProvince.setHint(getResources().getString(R.string.txt_destination_province_star));
        edtTerminalProvince.setText("");
        edtTerminalProvince.setEnabled(true);
        // Choosing a specific destination clears and re-enables the destination field, so a
        // province must be picked again before validation passes.
        domesticStatus = false;
    }

    private void setLayoutDontSpecProvince() {
        txtSwSpec.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_gray_radius_left));
        txtSwDontSpec.setBackground(getResources().getDrawable(R.drawable.shape_blue_radius_right));
        txtSwSpec.setTextColor(getResources().getColor(R.color.color_txt_blue));
        txtSwDontSpec.setTextColor(getResources().getColor(R.color.color_white));
        contentTerminalProvince.setHint(getResources().getString(R.string.txt_destination_province));
        // The destination is fixed to Thailand and disabled, and its id is set directly to "TH"
        // without the bottom sheet.
        edtTerminalProvince.setText(getResources().getString(R.string.thailand));
        edtTerminalProvince.setEnabled(false);
        domesticStatus = true;
        provinceTerminalId = "TH";
    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> provinceDao, String field) {
        BottomSheetProvinceDialogFragment fragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        // The "field" key tells the sheet which field the pick belongs to, and it is passed back
        // unchanged to sendOnSelectProvinceListener. The target fragment is what routes that
        // callback here.
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", provinceDao);
        fragment.setArguments(bundle);
        fragment.setTargetFragment(this, 0);
        fragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    private void checkDateSelectCoverage() {
        // The displayed text is in dd/MM/yyyy form, and its year is the Buddhist Era year when the
        // language is Thai. Adding days works on that number as given, so the display keeps the
        // same calendar.
        String getdate = edtDepartureDate.getText().toString();
        System.out.println("Date before Addition: " + getdate);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar c = Calendar.getInstance();
        //Setting the date to the given date
        try {
            // If parsing fails, the calendar keeps the current time, so the displayed return date
            // becomes today plus 29 days.
            c.setTime(sdf.parse(getdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //Number of Days to add
        c.add(Calendar.DATE, 29);
        //Date after adding the days to the given date
        String newDate = sdf.format(c.getTime());
        edtReturnDate.setText(newDate);
        // Keep the request's return date in step with the displayed one
        SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar returnCalendar = Calendar.getInstance();
            // The request date is recomputed from the Gregorian departureDate, not from the
            // display text, so the request never carries a Buddhist Era year.
            returnCalendar.setTime(requestFormat.parse(departureDate));
            returnCalendar.add(Calendar.DATE, 29);
            returnDate = requestFormat.format(returnCalendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //get day
        countDay();
    }

    /**
     * Both dates are parsed as Gregorian yyyy-MM-dd strings. If either fails to parse, the
     * previous day count is left in place.
     */
    private void countDay() {
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date date1, date2;
        try {
            date1 = myFormat.parse(departureDate);
            date2 = myFormat.parse(returnDate);
            long diff = date2.getTime() - date1.getTime();
            Log.e("diffdate", String.valueOf(diff));
            // Milliseconds are divided by 86,400,000 and truncated, and one is added so both ends
            // count. A same-day trip gives 1, and dates 29 days apart give 30.
            int diffDay = (int) (diff / (1000 * 60 * 60 * 24));
            txtNumDate.setText(String.valueOf(diffDay + 1));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Add is re-enabled first because any decrement leaves room below the maximum. With a minimum
     * of 1 and a count of 2, the count drops to 1 and minus is disabled.
     */
    private void minusNumInsurer() {
        btnAdd.setEnabled(true);
        // The decrement happens only if the result would not fall below the selected menu's
        // minimum traveller count.
        if (Integer.parseInt(txtNumInsurer.getText().toString()) - 1 >= SingletonTA.getDisplayMenuSelect().getMinTraveller()) {
            txtNumInsurer.setText(String.valueOf(Integer.parseInt(txtNumInsurer.getText().toString()) - 1));
        }
        if (Integer.parseInt(txtNumInsurer.getText().toString()) == SingletonTA.getDisplayMenuSelect().getMinTraveller()) {
            btnMinus.setEnabled(false);
        } else {
            btnMinus.setEnabled(true);
        }
    }

    /**
     * Mirrors minusNumInsurer against the maximum. With a maximum of 5 and a count of 4, the count
     * rises to 5 and add is disabled.
     */
    private void addNumInsurer() {
        btnMinus.setEnabled(true);
        if (Integer.parseInt(txtNumInsurer.getText().toString()) + 1 <= SingletonTA.getDisplayMenuSelect().getMaxTraveller()) {
            txtNumInsurer.setText(String.valueOf(Integer.parseInt(txtNumInsurer.getText().toString()) + 1));
        }
        if (Integer.parseInt(txtNumInsurer.getText().toString()) == SingletonTA.getDisplayMenuSelect().getMaxTraveller()) {
            btnAdd.setEnabled(false);
        } else {
            btnAdd.setEnabled(true);
        }
    }

    /**
     * The field label tells the dialog which date it is picking and is returned unchanged to
     * sendOnBackDateWithFieldTAListener. Only the return-date picker receives the departure as its
     * start date; the departure picker gets null.
     */
    private void openDateSpinnerDailog(String field) {
        DatePickerTaFieldDialog dialog = new DatePickerTaFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("openFrom", "fragment");
        bundle.putString("startDate", field.equals(getResources().getString(R.string.end_date_travel_star)) ? StringDateformatStart : null);
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 1);
        dialog.show(getFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    @Override
    public void sendOnBackDateWithFieldTAListener(int day, int month, int year, String field) {

        adYear = year;
        beYear = year + 543;
        // Zero-padding keeps day and month at two digits, so day 5 and month 3 become "05" and
        // "03" in both display and request strings.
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

        // If the language is neither "th" nor "en", StringDateformat keeps its previous value,
        // which is null before the first pick.
        if (langSelected.equals("th")) {
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;
        } else if (langSelected.equals("en")) {
            StringDateformat = daySend + "/" + monthSend + "/" + adYear;
        }

        // Choosing a departure date clears the displayed return date, so a return date must be
        // picked again relative to the new start.
        if (field.equals(getResources().getString(R.string.start_date_travel_star))) {
            departureDate = year + "-" + monthSend + "-" + daySend;
            edtDepartureDate.setText(StringDateformat);
            edtReturnDate.setEnabled(true);
            edtReturnDate.setText("");
            StringDateformatStart = daySend + "/" + monthSend + "/" + adYear;
        } else if (field.equals(getResources().getString(R.string.end_date_travel_star))) {
            returnDate = year + "-" + monthSend + "-" + daySend;
            edtReturnDate.setText(StringDateformat);
            // Only a return-date pick recomputes the day count, because both request dates are
            // needed.
            countDay();
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Missing preferences default to an empty string, which matches neither "th" nor "en" in
        // the locale and date checks.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), ""); //Check Locale Selected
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

    @Override
    public void sendOnSelectProvinceListener(String provinceCodeName, String provinceId, String codeName, String text, String field, String TAG) {
        // The field string chosen in openBottomSheet selects which id and text to fill. The id
        // goes into the request, and the code name is shown in the field.
        if (field.equals("provinceOrigin")) {
            provinceOriginId = provinceId;
            edtOriginProvince.setText(provinceCodeName);
        } else if (field.equals("provinceTerminal")) {
            provinceTerminalId = provinceId;
            edtTerminalProvince.setText(provinceCodeName);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen view is logged on every resume, so it is logged again when the user returns
        // from ProductTAActivity.
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page TA");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "InsureSelectTypeActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
