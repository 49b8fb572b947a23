/*
 * Collects the personal-accident insurance inputs for a quote: birth date, sex and occupation. It
 * then hands a premium request to the next screen through SingletonPA. onCreateView runs
 * initInstances, which binds the views, reads the language and token from shared preferences, and
 * turns the language into a locale code. It then starts the occupation download and pre-fills the
 * birth date from the customer profile in Singleton. Finally it selects male and fires a request
 * whose answer shows or hides the second calculate button. The birth-date picker and the
 * occupation bottom sheet report back through the two listener methods. Each calculate button
 * validates, stores a RequestCalPremiumPAModel and starts its product activity.
 */
package th.co.valrobex.smkall.pa.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.activities.InsureSelectTypeActivity;
import th.co.valrobex.smkall.dialogs.DetailLeftDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.activity.ProductPAActivity;
import th.co.valrobex.smkall.pa.activity.ProductYourSelfPAActivity;
import th.co.valrobex.smkall.pa.dialog.DatePickerPaFieldDialog;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.RequestCalPremiumPAModel;
import th.co.valrobex.smkall.pa.model.ResponseCalPremiumByYourSelfPAModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.model.ResponseOccupationModel;

/**
 * The fragment is its own click listener for every input. It is also the target fragment that the
 * date picker and the occupation sheet call back into, because both dialogs are shown with
 * setTargetFragment(this, ...).
 */
public class PAInsureFragment extends Fragment implements View.OnClickListener, DatePickerPaFieldDialog.OnBackDateWithFieldPAListener, BottomSheetProvinceDialogFragment.OnSelectOccupationListener {
    private Toolbar toolbar;
    private TextInputEditText edtBirth, edtCurrentOccupation;
    private LinearLayout btnMale, btnFemale;
    private TextView txtFemale, txtMale, txtHelp;
    private Button btnCalPremium, btnChooseYourself;

    //SharedPreference
    private SharedPreferences sharedPreferences;

    //String language
    private String langSelected;
    //String accessToken
    private String accessToken;
    //String Authorization
    private String Authorization;

    //Interface
    private Interface service;

    //Occupation Significance
    private String occupationSignificance;

    //String locale
    private String localeSend;

    //Interger of BE and AD of date,month and year
    private Integer beYear, adYear;
    /**
     * monthSend and daySend are always two-digit strings. StringDateformat is the text shown in
     * edtBirth; it changes only when the language is "th" or "en".
     */
    private String monthSend, daySend, StringDateformat;

    //Bottom sheet occupationSelected
    private String occupationId;

    /**
     * Stays null until the occupation request succeeds. Each success replaces it with a fresh
     * list, which is then passed whole to the bottom sheet.
     */
    private ArrayList<ResponseOccupationModel.Occupation> occupationList;

    //Age Send
    private Integer ageSend;

    /**
     * Set to "M" or "F" by chooseMale and chooseFemale, and copied into the request model when a
     * calculate button is pressed.
     */
    private String sexSelect = "M";
    /**
     * Birth date in year-month-day order with the plain year, for example "2000-09-05"; only this
     * form goes into the request.
     */
    private String birthSend;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The argument bundle is empty, so the fragment's state comes from preferences and singletons
     * rather than from arguments.
     */
    public static PAInsureFragment newInstance() {
        PAInsureFragment fragment = new PAInsureFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PAInsureFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pa_insure, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order matters: initLanguage sets langSelected, which checkLocaleSelected turns into
     * localeSend. Both network requests and setDefaultData rely on those values, and
     * setDefaultData needs the views bound first.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Clears any package chosen on an earlier visit each time the view is created, so product
        // screens start without a stale selection.
        SingletonPA.getInstance().clearPackageSelect();
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        initToolbar();
        loadOccupation();
        setDefaultData();
    }


    /**
     * Pre-fills the birth date only when checkInfoBirth passes. The male selection and the probe
     * request always run.
     */
    private void setDefaultData() {
        if (checkInfoBirth()) {
            // The profile birth date is split on '-' and read as year, month and day parts.
            String[] splitBirthDate = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");

            //AD
            adYear = Integer.parseInt(splitBirthDate[0]);
            //BE
            beYear = Integer.parseInt(splitBirthDate[0]) + 543;

            //MONTH
            if (String.valueOf(Integer.parseInt(splitBirthDate[1])).length() < 2) {
                // Parsing before padding normalises the part: a month of "3" or "03" both become
                // "03", and "12" stays "12".
                monthSend = "0" + Integer.parseInt(splitBirthDate[1]);
            } else monthSend = String.valueOf(Integer.parseInt(splitBirthDate[1]));
            //DATE
            if (String.valueOf(Integer.parseInt(splitBirthDate[2])).length() < 2) {
                daySend = "0" + Integer.parseInt(splitBirthDate[2]);
            } else daySend = String.valueOf(Integer.parseInt(splitBirthDate[2]));

            //date for send
            birthSend = adYear + "-" + monthSend + "-" + daySend;
            // For a language other than "th" or "en", StringDateformat keeps its previous value.
            if (langSelected.equals("th")) {
                //date for show
                StringDateformat = daySend + "/" + monthSend + "/" + beYear;
            } else if (langSelected.equals("en")) {
                StringDateformat = daySend + "/" + monthSend + "/" + adYear;
            }

            edtBirth.setText(StringDateformat);
            // ageSend is set here or in the picker callback; until one of them runs it stays null.
            ageSend = Integer.parseInt(getAge(Integer.parseInt(splitBirthDate[0]), Integer.parseInt(splitBirthDate[1]), Integer.parseInt(splitBirthDate[2])));
        }

        // performClick goes through onClick to chooseMale, so the highlight and sexSelect are
        // applied exactly as if the user had tapped male.
        btnMale.performClick();
        calPremium();
    }

    /**
     * Returns true only when the customer model, its users and a non-blank birth date all exist
     * and the year-difference age is at least 15. A difference of 14 returns false, so nothing is
     * pre-filled.
     */
    private boolean checkInfoBirth() {
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                    String[] splitBirthDate = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                    StringBuilder age;
                    Calendar calendar = Calendar.getInstance();
                    age = new StringBuilder(getAge(Integer.parseInt(splitBirthDate[0]), Integer.parseInt(splitBirthDate[1]), Integer.parseInt(splitBirthDate[2])));
                    if (Integer.parseInt(String.valueOf(age)) >= 15) {
                        Log.e("ageeee", String.valueOf(age));
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return false;
    }

    /**
     * The host activity must be an InsureSelectTypeActivity, because of the cast. Touches are
     * blocked with FLAG_NOT_TOUCHABLE while the request runs.
     */
    private void loadOccupation() {
        final InsureSelectTypeActivity activity = (InsureSelectTypeActivity) getActivity();
        activity.showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseOccupationModel> call = service.requestOccupation("application/json", localeSend);
        call.enqueue(new Callback<ResponseOccupationModel>() {
            @Override
            public void onResponse(Call<ResponseOccupationModel> call, Response<ResponseOccupationModel> response) {
                // The callback arrives asynchronously, so it skips all UI work once the activity
                // is finishing.
                if (activity.isFinishing()) return;
                if (response.isSuccessful()) {
                    occupationList = new ArrayList<>();
                    occupationList.addAll(response.body().getOccupation());
                    Gson gson = new Gson();
                    Log.e("occupation", gson.toJson(occupationList));
                    activity.hideProgress();
                    // Each branch that proceeds hides the progress and clears the touch block,
                    // whether or not the request succeeded.
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    Log.e("onFailure", response.message());
                    activity.hideProgress();
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseOccupationModel> call, Throwable t) {
                // The failure is logged before the finishing check, so it is recorded even when
                // the UI is not touched.
                Log.e("onFailure", String.valueOf(t.getMessage()));
                if (activity.isFinishing()) return;
                activity.hideProgress();
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initFindViewById(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        edtBirth = view.findViewById(R.id.edt_date_of_birth);
        // Not focusable, so a tap fires onClick and opens the picker instead of a keyboard; the
        // same applies to the occupation field.
        edtBirth.setFocusable(false);
        edtBirth.setOnClickListener(this);

        edtCurrentOccupation = view.findViewById(R.id.edt_current_occupation);
        edtCurrentOccupation.setFocusable(false);
        edtCurrentOccupation.setOnClickListener(this);

        btnMale = view.findViewById(R.id.linear_sex_male);
        btnMale.setOnClickListener(this);
        btnFemale = view.findViewById(R.id.linear_sex_female);
        btnFemale.setOnClickListener(this);
        txtMale = view.findViewById(R.id.txt_sex_male);
        txtFemale = view.findViewById(R.id.txt_sex_female);

        btnCalPremium = view.findViewById(R.id.btn_cal_premium);
        btnCalPremium.setOnClickListener(this);

        btnChooseYourself = view.findViewById(R.id.btn_cal_premium_yourself);
        btnChooseYourself.setOnClickListener(this);
        // Hidden until calPremium receives a result code of "200".
        btnChooseYourself.setVisibility(View.GONE);

        txtHelp = view.findViewById(R.id.txt_help);
        txtHelp.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // With no stored language, the value is the empty string, and checkLocaleSelected then
        // leaves localeSend null.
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
     * Requires an AppCompatActivity host, because of the casts.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation finishes the whole host activity rather than popping this
                // fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Dispatches by comparing the view's identity against the stored view references.
     */
    @Override
    public void onClick(View view) {
        if (view == edtBirth) {
            openDateSpinnerDailog();
        } else if (view == edtCurrentOccupation) {
            openBottomSheet(occupationList, "occupationPa");
        } else if (view == btnMale) {
            chooseMale();
        } else if (view == btnFemale) {
            chooseFemale();
        } else if (view == btnCalPremium) {
            // Both calculate buttons use the same validation and stored model; they differ only in
            // which product activity opens.
            if (checkValidate()) {
                setDataCalpremiumToSingleton();
                Gson gson = new Gson();
                Log.e("calll", gson.toJson(SingletonPA.getInstance().getRequestCalPremiumPAModel()));
                Intent intent = new Intent(getContext(), ProductPAActivity.class);
                startActivity(intent);
            }
        } else if (view == btnChooseYourself) {
            if (checkValidate()) {
                setDataCalpremiumToSingleton();
                Gson gson = new Gson();
                Log.e("calll", gson.toJson(SingletonPA.getInstance().getRequestCalPremiumPAModel()));
                Intent intent = new Intent(getContext(), ProductYourSelfPAActivity.class);
                startActivity(intent);
            }
        } else if (view == txtHelp) {
            openDetailLeftDialog();
        }
    }

    private void setDataCalpremiumToSingleton() {
        // Only birthSend, ageSend and sexSelect come from the form; the channel is "MOBILE" and
        // the last two arguments are null.
        RequestCalPremiumPAModel requestCalPremiumPAModel = new RequestCalPremiumPAModel(birthSend, ageSend, sexSelect, "MOBILE",null,null);
        SingletonPA.getInstance().saveRequestCalPremiumPAModel(requestCalPremiumPAModel);
    }

    /**
     * Only the birth text is checked. That text is set only together with birthSend and ageSend,
     * so non-blank text means both are filled.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtBirth.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth));
            return false;
        }
        return true;
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    private void openDetailLeftDialog() {
        DetailLeftDialog dialog = new DetailLeftDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultTitle", getResources().getString(R.string.insurance_condition_pa));
        bundle.putString("resultDesc", getResources().getString(R.string.insurance_condition_detail_pa));
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "DetailLeftDialog");
    }

    /**
     * The field tag is passed back in sendOnSelectOccupationListener, and that is how the callback
     * recognises this sheet. If the occupation request has not finished, the list passed here is
     * null.
     */
    private void openBottomSheet(ArrayList<ResponseOccupationModel.Occupation> occupationSelect, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", occupationSelect);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openDateSpinnerDailog() {
        DatePickerPaFieldDialog datePickerSpinnerDialog = new DatePickerPaFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", "birthPa");
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", "birthPAInsurer");
        datePickerSpinnerDialog.setArguments(bundle);
        // Request code 1, with field "birthPa". Unlike the occupation sheet, the picker's callback
        // here does not check the field or the trailing string argument.
        datePickerSpinnerDialog.setTargetFragment(this, 1);
        datePickerSpinnerDialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * The selected option gets the medium font and the outlined background, and the other option
     * gets the light font and the plain background. chooseMale mirrors this.
     */
    private void chooseFemale() {
        Typeface typefaceFBold = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
        txtFemale.setTypeface(typefaceFBold);

        Typeface typefaceMBold = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        txtMale.setTypeface(typefaceMBold);

        btnFemale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnMale.setBackgroundResource(R.drawable.shape_rec_white);
        sexSelect = "F";
    }

    private void chooseMale() {
        Typeface typefaceMBold = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
        txtMale.setTypeface(typefaceMBold);

        Typeface typefaceMLight = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        txtFemale.setTypeface(typefaceMLight);

        btnMale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        btnFemale.setBackgroundResource(R.drawable.shape_rec_white);
        sexSelect = "M";
    }

    @Override
    public void sendOnBackDateWithFieldPAListener(int Date, int Month, int year, String s) {
        //AD
        adYear = year;
        //BE
        beYear = year + 543;

        //MONTH
        if (String.valueOf(Month).length() < 2) {
            monthSend = "0" + Month;
        } else monthSend = String.valueOf(Month);
        //DATE
        if (String.valueOf(Date).length() < 2) {
            daySend = "0" + Date;
        } else daySend = String.valueOf(Date);

        //date for send
        birthSend = adYear + "-" + monthSend + "-" + daySend;
        if (langSelected.equals("th")) {

            //date for show
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;

        } else if (langSelected.equals("en")) {
            StringDateformat = daySend + "/" + monthSend + "/" + adYear;
        }
        edtBirth.setText(StringDateformat);
        ageSend = Integer.parseInt(getAge(year, Month, Date));
    }

    /**
     * Calendar months are zero-based, hence month - 1. Since calculateAge reads only the year, the
     * month and day do not change the result.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        dob.set(year, month - 1, day);

        String age = calculateAge(dob.getTimeInMillis());

        return age;
    }

    // Age is the difference of calendar years only
    private String calculateAge(long dob) {
        // A birth year of 2000 and a current year of 2015 give "15" on any day of that year.
        Calendar dateOfBirth = Calendar.getInstance();
        dateOfBirth.setTimeInMillis(dob);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dateOfBirth.get(Calendar.YEAR);
        return Integer.toString(age);
    }

    @Override
    public void sendOnSelectOccupationListener(String occupationId, String occupationName, String occupationSignificance, String field) {
        // Ignores selections tagged with any other field. The id and significance are kept in
        // fields but are not part of RequestCalPremiumPAModel.
        if (field.equals("occupationPa")) {

            this.occupationId = occupationId;
            edtCurrentOccupation.setText(occupationName);

            this.occupationSignificance = occupationSignificance;

        }
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, so each visit logs a screen view and empties the
        // compare-coverage list kept in SingletonPA.
        super.onResume();
        setAnalyticScreenView();
        SingletonPA.getInstance().clearCompareCoverageYourselfList();
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page PA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "InsureSelectTypeActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    // Probe request that decides whether the "choose yourself" button is shown
    private void calPremium() {
        // Every value is fixed and independent of the form. It runs once per view creation, from
        // setDefaultData.
        RequestCalPremiumByYourSelfPAModel requestCalPremiumByYourSelfPAModel = new RequestCalPremiumByYourSelfPAModel("1990-01-01", 32, "M", null, 100000.0, "6009962011", "MOBILE");
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCalPremiumByYourSelfPAModel> call = service.requestCalPremiumByYourSelfPA("application/json",localeSend,"byyourself",requestCalPremiumByYourSelfPAModel);
        Gson gson = new Gson();
        call.enqueue(new Callback<ResponseCalPremiumByYourSelfPAModel>() {
            @Override
            public void onResponse(Call<ResponseCalPremiumByYourSelfPAModel> call, Response<ResponseCalPremiumByYourSelfPAModel> response) {
                Log.e("MAX_TEST","onResponse");
                if (response.isSuccessful()) {
                    // The result code is compared as a string, and only "200" reveals the button.
                    // Every other outcome, including HTTP errors and network failures, keeps it
                    // hidden.
                    if (response.body().getResultCode().equals("200")) {
                        btnChooseYourself.setVisibility(View.VISIBLE);

                    } else {
                        btnChooseYourself.setVisibility(View.GONE);
                        Log.e("MAX_TEST","NOT");
                    }
                } else {
                    btnChooseYourself.setVisibility(View.GONE);
                    Log.e("MAX_TEST","unSuccessful");
                }
            }

            @Override
            public void onFailure(Call<ResponseCalPremiumByYourSelfPAModel> call, Throwable t) {
                btnChooseYourself.setVisibility(View.GONE);
                Log.e("MAX_TEST","onFailure");
            }
        });
    }

}
