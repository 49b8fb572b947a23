/*
 * Collects the first dynamic-pricing inputs: sex, birth date and daily car use. Each change is
 * written to the shared Singleton through saveDinamicFirst, with fixed "N" and "00" arguments.
 * Starting values come from default SharedPreferences on a new quote. When the host activity
 * reports "renewMo" or "renewMoPO", they come from the Singleton's premium-request and
 * quotation-customer models instead. If no birth date has been set, the customer profile's birth
 * date is used, but only when its year is at least 18 years back. onResume reapplies the sex and
 * birth date kept in the Singleton's stored list.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Calendar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

public class DinamicPricingSrc001Fragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener {

    private FirebaseAnalytics mFirebaseAnalytics;

    //Store
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    //Input revival
    private LinearLayout linearSexMale;
    private LinearLayout linearSexFemale;
    private LinearLayout linearSexOther;
    private ImageView imgRepairGarage;
    private ImageView imgRepairStore;
    private TextView txtTypeRepair;
    private ImageView imgHaveChild;
    private ImageView imgDontHaveChild;
    private ImageView imgAddressMyself;
    private ImageView imgAddressNotMyself;
    private ImageView imgInstallCctv;
    private ImageView imgDontInstallCctv;
    private ImageView imgCctvInfo;
    private TextInputEditText edtBirth;
    private TextInputLayout layoutBirth;
    private TextView txtSexTitle;
    private TextView txtSexMale;
    private TextView txtSexFemale;
    private TextView txtSexOther;

    //Data Revival
    private String sexSelect;
    private String typeRepair;

    //Data Send
    private String birthDateSend;
    private String daySend;
    private String monthSend;
    /**
     * localeSend is "EN" or "TH", derived from langSelected. It is passed to PatternInput when a
     * stored date is formatted for display.
     */
    private String localeSend;

    //String Setting
    private Spannable wordSexTitle;
    private Spannable wordTypeRepair;

    //Calendar
    private int year;
    private int month;
    private int day;
    private String StringDateformat;
    Integer adYear;
    Integer beYear;

    //Dimens
    private int heightRepair;
    private int widthRepair;

    //Seekbar
    private TickSeekBar seekbarUseCarPerDate;

    /**
     * useCar holds one of "20", "40", "70" or "9999", matching the four seekbar stops. Its default
     * is "20".
     */
    private String useCar = "20";
    private String holdingDriver = "00";
    private String langSelected;

    private String from = "";

    public DinamicPricingSrc001Fragment() {
        // Required empty public constructor
    }

    /**
     * This sets an empty arguments Bundle. Nothing in this class reads arguments.
     */
    public static DinamicPricingSrc001Fragment newInstance() {
        DinamicPricingSrc001Fragment fragment = new DinamicPricingSrc001Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The sex and birth date are restored before the view is built, so the first save in
        // initInstances and any later click use the restored values.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dinamic_pricing_src001, container, false);
        initInstances(v, savedInstanceState);
        return v;
    }

    /**
     * The order matters. initLanguage creates sharedPreferences and localeSend, which
     * setDefaultData needs. setDefaultData may change useCar, which initSeekbarUseCar reads.
     * setData runs last so it only fills a birth date that is still empty.
     */
    private void initInstances(View v, @Nullable Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewByID(v);

        Singleton.getInstance();
        // This save happens before defaults are loaded, so it carries the current useCar value and
        // any restored sex and birth date. Later steps save again as values change.
        Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);

        initLanguage();
        setDefaultData();
        initSeekbarUseCar();
        setData();
    }

    private void setDefaultData() {
        // The host must be DinamicPricingActivity, or this cast throws. The two renewal origins
        // take the else branch and read from the Singleton instead of preferences.
        if (!((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMo")
                && !((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMoPO")) {

            //Use Car
            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.use_car_dynamic), ""))) {
                useCar = sharedPreferences.getString(getString(R.string.use_car_dynamic), "");
            } else {
                useCar = "20";
            }

            //Sex
            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.sex_dynamic), ""))) {
                if (sharedPreferences.getString(getString(R.string.sex_dynamic), "").equals("M")) {
                    // performClick runs onClick, which styles the boxes, sets sexSelect and saves
                    // to the Singleton. A stored code other than M, F or O leaves no box selected.
                    linearSexMale.performClick();
                } else if (sharedPreferences.getString(getString(R.string.sex_dynamic), "").equals("F")) {
                    linearSexFemale.performClick();
                } else if (sharedPreferences.getString(getString(R.string.sex_dynamic), "").equals("O")) {
                    linearSexOther.performClick();
                }
            }

            //Birth Date
            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.birth_dynamic), ""))) {
                birthDateSend = sharedPreferences.getString(getString(R.string.birth_dynamic), "");
                // localeSend must already be set here, so initLanguage has to run before this
                // method.
                edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
            }


        } else {
            // Renewals start from "20" and take the request model's mile value only when it is
            // non-blank.
            useCar = "20";

            Singleton.getInstance();
            // With no premium-request model, a renewal keeps only the default use value. Sex and
            // birth date stay unset.
            if (Singleton.getRequestCalPremiumModel() != null) {
                Singleton.getInstance();
                if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getMile())) {
                    Singleton.getInstance();
                    useCar = Singleton.getRequestCalPremiumModel().getMile();
                }

                //Sex
                Singleton.getInstance();
                if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getGender())) {
                    Singleton.getInstance();
                    if (Singleton.getRequestCalPremiumModel().getGender().equals("M")) {
                        linearSexMale.performClick();
                    } else {
                        Singleton.getInstance();
                        if (Singleton.getRequestCalPremiumModel().getGender().equals("F")) {
                            linearSexFemale.performClick();
                        } else {
                            Singleton.getInstance();
                            if (Singleton.getRequestCalPremiumModel().getGender().equals("O")) {
                                linearSexOther.performClick();
                            }
                        }
                    }
                }

                //Birth Date
                Singleton.getInstance();
                if (!StringUtils.isBlank(Singleton.getRequestCalPremiumModel().getBirthdate())) {
                    Singleton.getInstance();
                    birthDateSend = Singleton.getRequestCalPremiumModel().getBirthdate();
                    edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                } else {
                    Singleton.getInstance();
                    if (Singleton.getQuotationCustomerModel() != null) {
                        Singleton.getInstance();
                        if (!StringUtils.isBlank(Singleton.getQuotationCustomerModel().getCusBirthdate())) {
                            Singleton.getInstance();
                            birthDateSend = Singleton.getQuotationCustomerModel().getCusBirthdate();
                            edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                        }
                    }
                }
            }

        }

    }

    /**
     * This runs only when the birth field is still empty after the defaults. It takes the profile
     * birth date but rejects anyone whose birth year is later than the current year minus 18. Only
     * years are compared, so a person who turns 18 later in this year still passes.
     */
    private void setData() {
        if (StringUtils.isBlank(edtBirth.getText().toString())) {
            Singleton.getInstance();
            // getResponseInfoCustomerModel() itself must be non-null. Only its users part is
            // checked here.
            if (Singleton.getResponseInfoCustomerModel().getUsers() != null) {
                Singleton.getInstance();
                if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                    Singleton.getInstance();
                    birthDateSend = Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate();
                    Singleton.getInstance();
                    // The profile date must split on "-" into year, month and day. Fewer parts
                    // throw ArrayIndexOutOfBoundsException, and non-digits throw
                    // NumberFormatException.
                    String[] dateStr = Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                    month = Integer.parseInt(dateStr[1]);
                    year = Integer.parseInt(dateStr[0]);
                    day = Integer.parseInt(dateStr[2]);
                    Calendar mycal = Calendar.getInstance();
                    int shortage = mycal.get(Calendar.YEAR) - 18;

                    if (shortage >= year) {
                        edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                    } else {
                        birthDateSend = null;
                        Singleton.getInstance();
                        Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);
                    }

                }
            }
        }
    }

    private void initLanguage() {
        // sharedPreferences is created here and reused by setDefaultData.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();
        //Language
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        // Only "en" selects EN. An empty or any other value falls back to TH.
        if (langSelected.equals("en")) {
            localeSend = "EN";
        } else {
            localeSend = "TH";
        }
    }

    private void initFindViewByID(View v) {
        linearSexMale = (LinearLayout) v.findViewById(R.id.linear_sex_male);
        linearSexMale.setOnClickListener(this);
        linearSexFemale = (LinearLayout) v.findViewById(R.id.linear_sex_female);
        linearSexFemale.setOnClickListener(this);
        linearSexOther = (LinearLayout) v.findViewById(R.id.linear_sex_other);
        linearSexOther.setOnClickListener(this);
        imgRepairGarage = (ImageView) v.findViewById(R.id.img_repair_garage);
        imgRepairStore = (ImageView) v.findViewById(R.id.img_repair_store);
        txtTypeRepair = (TextView) v.findViewById(R.id.txt_repairing_style);
        edtBirth = (TextInputEditText) v.findViewById(R.id.edt_date_of_birth);
        edtBirth.setOnClickListener(this);
        // The field is not focusable, so a tap goes to onClick and opens the date picker instead
        // of the keyboard.
        edtBirth.setFocusable(false);
        txtSexTitle = (TextView) v.findViewById(R.id.txt_sex_title);
        txtSexMale = (TextView) v.findViewById(R.id.txt_sex_male);
        txtSexFemale = (TextView) v.findViewById(R.id.txt_sex_female);
        txtSexOther = (TextView) v.findViewById(R.id.txt_sex_other);

        //Seekbar
        seekbarUseCarPerDate = (TickSeekBar) v.findViewById(R.id.seekbar_use_car_per_date);

    }

    private void initSeekbarUseCar() {
        String[] data = getResources().getStringArray(R.array.seekbar_use_car);

        // These progress values match four evenly spaced stops. A useCar outside the four values
        // leaves the thumb where it is.
        if (useCar.equals("20")) {
            seekbarUseCarPerDate.setProgress(0);
        } else if (useCar.equals("40")) {
            seekbarUseCarPerDate.setProgress(33);
        } else if (useCar.equals("70")) {
            seekbarUseCarPerDate.setProgress(66);
        } else if (useCar.equals("9999")) {
            seekbarUseCarPerDate.setProgress(100);
        }

        // The tick count comes from the resource array. The mapping below expects four stops,
        // positions 0 to 3.
        seekbarUseCarPerDate.setTickCount(data.length);
        seekbarUseCarPerDate.customTickTexts(data);
        seekbarUseCarPerDate.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Positions map 0 to "20", 1 to "40" and 2 to "70". Any other position maps to
                // "9999".
                if (seekParams.thumbPosition == 0) {
                    useCar = "20";
                } else if (seekParams.thumbPosition == 1) {
                    useCar = "40";
                } else if (seekParams.thumbPosition == 2) {
                    useCar = "70";
                } else {
                    useCar = "9999";
                }

                Singleton.getInstance();
                // A save happens on every seeking callback, so the Singleton always holds the
                // latest stop while the thumb moves.
                Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only sex and birth date are saved. useCar returns to its default or stored value through
        // setDefaultData.
        outState.putString("sexSelect", sexSelect);
        outState.putString("birthDateSend", birthDateSend);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        sexSelect = savedInstanceState.getString("sexSelect");
        birthDateSend = savedInstanceState.getString("birthDateSend");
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
    public void onClick(View v) {
        // The chosen box gets the medium font and a blue-stroked background. The other two get the
        // light font and a plain background. Then the code is saved together with the current use
        // value and birth date.
        if (v == linearSexMale) {
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
            txtSexMale.setTypeface(face);
            face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
            txtSexFemale.setTypeface(face);
            face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
            txtSexOther.setTypeface(face);

            linearSexMale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearSexFemale.setBackgroundResource(R.drawable.shape_rec_white);
            linearSexOther.setBackgroundResource(R.drawable.shape_rec_white);
            sexSelect = "M";

            Singleton.getInstance();
            Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);

        } else if (v == linearSexFemale) {
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
            txtSexMale.setTypeface(face);
            face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
            txtSexFemale.setTypeface(face);
            face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
            txtSexOther.setTypeface(face);

            linearSexMale.setBackgroundResource(R.drawable.shape_rec_white);
            linearSexFemale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            linearSexOther.setBackgroundResource(R.drawable.shape_rec_white);
            sexSelect = "F";

            Singleton.getInstance();
            Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);

        } else if (v == linearSexOther) {
            Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
            txtSexMale.setTypeface(face);
            face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
            txtSexFemale.setTypeface(face);
            face = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
            txtSexOther.setTypeface(face);

            linearSexMale.setBackgroundResource(R.drawable.shape_rec_white);
            linearSexFemale.setBackgroundResource(R.drawable.shape_rec_white);
            linearSexOther.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
            sexSelect = "O";

            Singleton.getInstance();
            Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);

        } else if (v == edtBirth) {
            // A tap on the birth field opens the date picker. The chosen date arrives in
            // sendOnBackDateSpinnerListener.
            openDateSpinnerDailog();
        }
    }

    /**
     * The message is passed under "resultDesc". The dialog is shown in the child fragment manager,
     * so it is tied to this fragment.
     */
    private void openTransactionFailDialog(String message){
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        dialog.setArguments(bundle);

        dialog.show(getChildFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The keyboard is hidden on any focus change, before the view check.
        hideKeyboard(getActivity());

        if (v == edtBirth) {
            if (hasFocus) {
                // Focus is cleared before the picker opens, so the field does not stay focused
                // behind the dialog.
                edtBirth.clearFocus();
                openDateSpinnerDailog();
            }
        }
    }

    private void openDateSpinnerDailog() {
        DatePickerSpinnerDialog dialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", "birthDynamic");
        dialog.setArguments(bundle);
        // The target fragment lets the picker reach this fragment, which implements its
        // OnBackDateSpinnerListener. Request code 1 is fixed.
        dialog.setTargetFragment(DinamicPricingSrc001Fragment.this, 1);

        // The dialog is shown through the same FragmentManager as this fragment, because a target
        // fragment must belong to the manager that holds the dialog.
        dialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    private void hideKeyboard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Check if no view has focus
        View currentFocusedView = activity.getCurrentFocus();
        // When nothing has focus, a new View provides the window token, so the call does not run
        // on a null view.
        if (currentFocusedView == null) {
            currentFocusedView = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * The month and day are padded to two digits, and the display year depends on language. For
     * example, day 7, month 3, year 1990 gives "07/03/2533" in "th" (Buddhist era, +543) or
     * "07/03/1990" in "en". The value sent is "1990-03-07". Any other language value displays
     * the year as in "th".
     */
    @Override
    public void sendOnBackDateSpinnerListener(int day, int month, int year) {
        // The picked values overwrite the fields that setData filled from the profile.
        this.day = day;
        this.month = month;
        this.year = year;
        adYear = year;
        beYear = year + 543;

        //Request Input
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

        if (langSelected.equals("en")) {
            StringDateformat = daySend + "/" + monthSend + "/" + adYear;
        } else {
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;
        }

        // The sent value always uses the picked Gregorian year, even when the field shows the
        // Buddhist-era year.
        birthDateSend = year + "-" + monthSend + "-" + daySend;

        edtBirth.setText(StringDateformat);
        edtBirth.clearFocus();

        Singleton.getInstance();
        Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);
    }

    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();

        String BirthDateCustomer;

        Singleton.getInstance();
        // Index 3 of the stored list is treated as the sex code. performClick restores the styling
        // and saves the list again.
        if (!StringUtils.isBlank(Singleton.getDinamicFirstList().get(3))) {
            checkSelectSex();
        }

        Singleton.getInstance();
        // When index 4, the birth date, is blank but the field shows text, the year-month-day
        // value is rebuilt from the day/month/year display. For "th", 543 is subtracted, so 2533
        // becomes 1990. For "en", the year is used as shown. For any other language, birthDateSend
        // keeps its current value, which is then saved.
        if (StringUtils.isBlank(Singleton.getDinamicFirstList().get(4))) {
            if (!StringUtils.isBlank(edtBirth.getText().toString())) {
                String[] date = edtBirth.getText().toString().split("/");
                if (langSelected.equals("th")) {
                    // The display text must split on "/" into three parts with a numeric year, or
                    // this parse throws.
                    int year = Integer.parseInt(date[2]) - 543;
                    BirthDateCustomer = year + "-" + date[1] + "-" + date[0];
                    birthDateSend = BirthDateCustomer;
                } else if (langSelected.equals("en")) {
                    BirthDateCustomer = date[2] + "-" + date[1] + "-" + date[0];
                    birthDateSend = BirthDateCustomer;
                }

                Singleton.getInstance();
                Singleton.saveDinamicFirst("N", useCar, "00", sexSelect, birthDateSend);
            }
        }
    }

    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page MUF_01"); // Pass your screen name
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DinamicPricingActivity"); // Pass your activity class name
        // A screen_view event is logged on each resume, with fixed screen name and class values.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Stored codes other than M, F and O select nothing and leave sexSelect unchanged.
     */
    private void checkSelectSex() {
        Singleton.getInstance();
        if (Singleton.getDinamicFirstList().get(3).equals("M")) {
            linearSexMale.performClick();
        } else {
            Singleton.getInstance();
            if (Singleton.getDinamicFirstList().get(3).equals("F")) {
                linearSexFemale.performClick();
            } else {
                Singleton.getInstance();
                if (Singleton.getDinamicFirstList().get(3).equals("O")) {
                    linearSexOther.performClick();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
