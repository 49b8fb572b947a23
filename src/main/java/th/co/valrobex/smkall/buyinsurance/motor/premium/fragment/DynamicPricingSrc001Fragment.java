/*
 * Collects the first step of a dynamic-pricing motor quote: daily car use from a tick seekbar,
 * sex, and birth date. Fields are prefilled from default shared preferences, or from the
 * singleton's premium request when the host activity reports a renewal origin, and then from
 * customer info if the birth date is still empty. On Next, it validates sex and birth date and
 * saves the three values back to preferences. It then stores a DynamicPricingModel in the
 * singleton and swaps in DynamicPricingSrc002Fragment. The init steps depend on order: views and
 * preferences must exist before defaults are read, and useCar must be known before the seekbar is
 * positioned.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.fragment;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.warkiz.tickseekbar.OnSeekChangeListener;
import com.warkiz.tickseekbar.SeekParams;
import com.warkiz.tickseekbar.TickSeekBar;

import java.util.Calendar;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;

/**
 * Listens to its own views and receives the picked date from the spinner dialog through the date
 * callback.
 */
public class DynamicPricingSrc001Fragment extends Fragment implements View.OnClickListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener {

    /**
     * Set in initLanguage. The editor is only written to and committed in setDataToModel.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    private Button btnNext;
    private LinearLayout linearSexMale, linearSexFemale;
    private TickSeekBar seekbarUseCarPerDate;
    private TextInputEditText edtBirth;
    private TextView txtSexMale, txtSexFemale, txtSexOther;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Upper-cased copy of the stored language code, passed to every date-display conversion. It is
     * empty when no language is stored.
     */
    private String localeSend;
    private String langSelected;
    /**
     * Either "M" or "F" once a sex is chosen. It stays null until then, which checkValidate
     * rejects.
     */
    private String sexSelect;
    /**
     * Stored as year-month-day joined by hyphens with zero-padded month and day. The age
     * calculation depends on the year coming first.
     */
    private String birthDateSend;
    private String from, fromActivity;

    /**
     * Holds one of "20", "40", "70" or "9999". It starts at "20" and is matched exactly in
     * initSeekbarUseCar.
     */
    private String useCar = "20";

    public DynamicPricingSrc001Fragment() {
    }

    /**
     * Passes from and fromActivity through arguments so they can be forwarded unchanged to the
     * next step.
     */
    public static DynamicPricingSrc001Fragment newInstance(String from, String fromActivity) {
        DynamicPricingSrc001Fragment fragment = new DynamicPricingSrc001Fragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putString("fromActivity", fromActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_pricing_src001, container, false);

        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Runs inside onCreateView, so every view lookup and prefill happens each time the view is
     * recreated, such as when returning from the back stack.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initGetArgument();
        initFindViewById(rootView);
        initLanguage();
        // Needs sharedPreferences from initLanguage and the views from initFindViewById. Running
        // it earlier would dereference null fields.
        setDefaultData();
        // Comes after setDefaultData so the seekbar reflects a restored useCar rather than the
        // default.
        initSeekbarUseCar();
        setData();
    }

    private void initGetArgument() {
        if (getArguments() != null) {
            from = getArguments().getString("from");
            fromActivity = getArguments().getString("fromActivity");
        }
    }

    /**
     * Acts only as a fallback: it fills the birth date from the customer profile only when neither
     * preferences nor the renewal request supplied one.
     */
    private void setData() {
        if (StringUtils.isBlank(edtBirth.getText().toString())) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                    birthDateSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
                    edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                }
            }
        }
    }

    /**
     * Casts the host to DinamicPricingActivity, so this fragment only works inside that activity.
     * For the two renewal origins, values come from the singleton's request model; for every other
     * origin, they come from the previous save in preferences.
     */
    private void setDefaultData() {
        if (!((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMo") &&
                !((DinamicPricingActivity) getContext()).getComeFrom().equals("renewMoPO")) {
            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.use_car_dynamic), ""))) {
                useCar = sharedPreferences.getString(getString(R.string.use_car_dynamic), "");
            } else {
                useCar = "20";
            }

            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.sex_dynamic), ""))) {
                // Any stored value other than "M" or "F" leaves both options unselected, so the
                // user must pick one before continuing.
                if (sharedPreferences.getString(getString(R.string.sex_dynamic), "").equals("M")) {
                    selectMale();
                } else if (sharedPreferences.getString(getString(R.string.sex_dynamic), "").equals("F")) {
                    selectFemail();
                }
            }

            if (!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.birth_dynamic), ""))) {
                birthDateSend = sharedPreferences.getString(getString(R.string.birth_dynamic), "");
                edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
            }
        } else {
            // When the request model is null, every field keeps its initial state: useCar "20", no
            // sex selected and no birth date.
            if (Singleton.getInstance().getRequestCalPremiumModel() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getMile())) {
                    useCar = Singleton.getInstance().getRequestCalPremiumModel().getMile();
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getGender())) {
                    if (Singleton.getInstance().getRequestCalPremiumModel().getGender().equals("M")) {
                        selectMale();
                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getGender().equals("F")) {
                        selectFemail();
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthdate())) {
                    birthDateSend = Singleton.getInstance().getRequestCalPremiumModel().getBirthdate();
                    edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                }
            }
        }
    }

    /**
     * Maps the four known useCar values onto a 0 to 100 progress scale at 0, 33, 66 and 100. An
     * unrecognised value leaves the progress untouched. The tick count and labels come from the
     * string array.
     */
    private void initSeekbarUseCar() {
        String[] stringArray = getResources().getStringArray(R.array.seekbar_use_car);
        if (useCar.equals("20")) {
            seekbarUseCarPerDate.setProgress(0);
        } else if (useCar.equals("40")) {
            seekbarUseCarPerDate.setProgress(33);
        } else if (useCar.equals("70")) {
            seekbarUseCarPerDate.setProgress(66);
        } else if (useCar.equals("9999")) {
            seekbarUseCarPerDate.setProgress(100);
        }
        seekbarUseCarPerDate.setTickCount(stringArray.length);
        seekbarUseCarPerDate.customTickTexts(stringArray);
        seekbarUseCarPerDate.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // Reads the tick index rather than the progress value. Index 0 gives "20", 1 gives
                // "40", 2 gives "70", and any index from 3 upward gives "9999".
                if (seekParams.thumbPosition == 0) {
                    useCar = "20";
                } else if (seekParams.thumbPosition == 1) {
                    useCar = "40";
                } else if (seekParams.thumbPosition == 2) {
                    useCar = "70";
                } else {
                    useCar = "9999";
                }
            }

            @Override
            public void onStartTrackingTouch(TickSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(TickSeekBar seekBar) {

            }
        });
    }

    private void initFindViewById(View rootView) {
        btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        seekbarUseCarPerDate = rootView.findViewById(R.id.seekbar_use_car_per_date);
        linearSexMale = rootView.findViewById(R.id.linear_sex_male);
        linearSexMale.setOnClickListener(this);
        linearSexFemale = rootView.findViewById(R.id.linear_sex_female);
        linearSexFemale.setOnClickListener(this);
        edtBirth = rootView.findViewById(R.id.edt_date_of_birth);
        edtBirth.setOnClickListener(this);
        // Keeps the keyboard from opening, so a tap only triggers the click handler and the date
        // dialog.
        edtBirth.setFocusable(false);

        txtSexMale = rootView.findViewById(R.id.txt_sex_male);
        txtSexFemale = rootView.findViewById(R.id.txt_sex_female);
        txtSexOther = rootView.findViewById(R.id.txt_sex_other);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();

        // Returns an empty string if no language was ever stored.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        localeSend = langSelected.toUpperCase();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, including when the user comes back from the next
        // step.
        setAnalyticScreenView();
    }

    /*
        setAnalyticScreenView
        use for sending usage of this screen to FireBase Analytic
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page MUF_01");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DinamicPricingActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    @Override
    public void onClick(View v) {
        if (v == btnNext) {
            // Nothing is saved and no navigation happens unless both sex and birth date are
            // present.
            if (checkValidate()) {
                setDataToModel();
            }
        } else if (v == linearSexMale) {
            selectMale();
        } else if (v == linearSexFemale) {
            selectFemail();
        } else if (v == edtBirth) {
            openDateSpinnerDailog();
        }
    }

    private void setDataToModel() {
        // Saving here lets a later non-renewal visit restore the same choices through
        // setDefaultData.
        editor.putString(getResources().getString(R.string.use_car_dynamic), useCar);
        editor.putString(getResources().getString(R.string.sex_dynamic), sexSelect);
        editor.putString(getResources().getString(R.string.birth_dynamic), birthDateSend);
        // commit writes synchronously before the fragment transaction below starts.
        editor.commit();

        String age = null;
        if (!StringUtils.isBlank(birthDateSend)) {
            // Subtracts the birth year from the current calendar year, ignoring month and day, so
            // the result can be one higher than the exact age before this year's birthday. A birth
            // date that does not start with digits before the first hyphen makes parseInt throw.
            int year = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(birthDateSend.split("-")[0]);
            age = String.valueOf(year);
        }

        // The constructor takes positional arguments. Only the two leading flags, useCar, the
        // fixed "00", sexSelect, birthDateSend and age are filled; every other slot is null.
        DynamicPricingModel model = new DynamicPricingModel("Y", "N",
                useCar, null, null, null, "00", null, null, sexSelect,
                birthDateSend, age, null, null, null);

        Singleton.getInstance().saveDynamicPricingDataList(model);

        // Adding to the back stack lets Back return to this step, where onCreateView runs again
        // and reloads the saved values.
        getParentFragmentManager().beginTransaction().replace(R.id.container, DynamicPricingSrc002Fragment.newInstance(from, fromActivity)).addToBackStack(null).commit();
    }

    /**
     * Checks sex before birth date, so when both are missing only the sex message is shown.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(sexSelect)) {
            openTransactionFailDialog(getResources().getString(R.string.required_sex));
            return false;
        } else if (StringUtils.isBlank(birthDateSend)) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth));
            return false;
        }
        return true;
    }

    /**
     * Sets this fragment as the dialog's target with request code 1, and this fragment implements
     * the spinner callback that receives the chosen date.
     */
    private void openDateSpinnerDailog() {
        DatePickerSpinnerDialog datePickerSpinnerDialog = new DatePickerSpinnerDialog();
        Bundle args = new Bundle();
        args.putString("openFrom", "fragment");
        args.putString("birth", "birthDynamic");
        datePickerSpinnerDialog.setArguments(args);
        datePickerSpinnerDialog.setTargetFragment(this, 1);
        datePickerSpinnerDialog
                .show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Shows the given message text, passed under the resultDesc key, in a failure dialog.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog
                .show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Marks female as chosen with the medium font and the blue-stroke background, resetting male
     * to light and plain. The third label is always reset to light and has no click handler.
     */
    private void selectFemail() {
        Typeface custom_font_male = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        txtSexMale.setTypeface(custom_font_male);
        Typeface custom_font_female = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
        txtSexFemale.setTypeface(custom_font_female);
        Typeface custom_font_other = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        txtSexOther.setTypeface(custom_font_other);
        linearSexMale.setBackgroundResource(R.drawable.shape_rec_white);
        linearSexFemale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        sexSelect = "F";
    }

    /**
     * Mirrors selectFemail with the roles swapped. Both rebuild the typefaces from assets on every
     * call.
     */
    private void selectMale() {
        Typeface custom_font_male = Typeface.createFromAsset(getActivity().getAssets(), "prompt_medium.ttf");
        txtSexMale.setTypeface(custom_font_male);
        Typeface custom_font_female = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        txtSexFemale.setTypeface(custom_font_female);
        Typeface custom_font_other = Typeface.createFromAsset(getActivity().getAssets(), "prompt_light.ttf");
        txtSexOther.setTypeface(custom_font_other);
        linearSexMale.setBackgroundResource(R.drawable.shape_rec_white_stroke_blue);
        linearSexFemale.setBackgroundResource(R.drawable.shape_rec_white);
        sexSelect = "M";
    }

    @Override
    public void sendOnBackDateSpinnerListener(int day, int month, int year) {
        // Pads single-digit month and day with a leading zero, so month 3 and day 5 become "03"
        // and "05". This keeps the stored string in the fixed year-month-day shape that
        // setDataToModel splits on.
        birthDateSend = year + "-" + ((String.valueOf(month).length() < 2) ? "0" + month : String.valueOf(month)) + "-" + ((String.valueOf(day).length() < 2) ? "0" + day : String.valueOf(day));
        edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
    }
}
