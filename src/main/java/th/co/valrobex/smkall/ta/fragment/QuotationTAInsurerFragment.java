/*
 * Collects one traveller's insured-person details (prefix, names, sex, birth date, ID card or
 * passport, phone, email) for a travel quotation, reading and writing the entry at index position
 * of SingletonTA's traveller list. Setup runs initLanguage and checkLocaleSelected, then
 * loadPrefixData locks touches, shows progress and fetches prefixes over Retrofit. On success it
 * chains loadSexData, then setData, which restores saved values; for the first traveller of a
 * signed-in user, defaultFirstWhenLogin then fills blanks from Singleton's customer record. Each
 * end of that chain hides progress and clears the touch lock. Picker dialogs report back through
 * the two listener callbacks, and Save runs checkValidate, then setDataToModel, which writes back
 * and navigates.
 */
package th.co.valrobex.smkall.ta.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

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
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.ta.activity.QuotationTAInfoActivity;
import th.co.valrobex.smkall.ta.model.RequestQuotationSaveTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class QuotationTAInsurerFragment extends Fragment implements
        View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener {
    /**
     * Only setAnalyticScreenView uses this, to log a screen view on each resume.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private SharedPreferences sharedPreferences;
    private Interface service;

    /**
     * Index of this traveller in SingletonTA's traveller list, taken from the "position" argument;
     * every read and write of the model goes through it.
     */
    private int position;
    /**
     * langSelected is the saved UI language ("th" or "en", default ""), and localeSend is the
     * locale code sent with the prefix request. birthDateSend holds the birth date as yyyy-MM-dd
     * for the model. monthSend and daySend are zero-padded two-digit parts, and StringDateformat
     * is the displayed date.
     */
    private String langSelected, accessToken, Authorization, sexCode, localeSend, birthDateSend, monthSend, daySend, StringDateformat;
    /**
     * Code of the chosen prefix, saved as the model's prefixCode; set from the picker callback,
     * from saved data or from the customer record.
     */
    private String prefixId;
    private int day, month, year;
    /**
     * beYear is always adYear + 543, the Buddhist Era year shown when the language is Thai.
     */
    private Integer adYear, beYear;
    /**
     * Copied from SingletonTA in initInstances. When true, it filters name input, limits prefilled
     * names, picks English sex labels and forces the EN locale.
     */
    private boolean isEngOnly = false;

    /**
     * Filled from the prefix API response before loadSexData runs; defaultFirstWhenLogin and the
     * prefix picker read it.
     */
    private ArrayList<ResponsePrefixModel> prefixDao;
    /**
     * Always holds exactly two entries, M and F, built locally in loadSexData.
     */
    private ArrayList<ResponsePrefixModel> sexDao;

    private TextInputLayout contentEmail, layoutIdCard, layoutPassport;
    private TextInputEditText edtFirstName, edtLastName, edtEmail, edtPrefix, edtSex, edtBirth, edtPassport;
    private MaskedEditText edtIdCard, edtPhone;
    private TextView txtTitle, swPassport, swIdCard;
    private Button btnCancel, btnSave;

    /**
     * Stores position in the arguments bundle so it survives re-creation; initInstances reads it
     * back.
     */
    public static QuotationTAInsurerFragment newInstance(int position) {
        QuotationTAInsurerFragment newFragment = new QuotationTAInsurerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        newFragment.setArguments(args);

        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRestoreInstanceState has an empty body, so nothing is restored from the saved state
        // here.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quotation_ta_insurer, container, false);
        // Views exist only after inflation, so all setup that touches widgets runs from here.
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * The order matters. position must be read before initFindViewById builds the numbered title.
     * initLanguage must run before checkLocaleSelected, which reads langSelected. isEngOnly must
     * be set before checkLocaleSelected and setEditext read it. loadPrefixData is asynchronous, so
     * checkStep and setEditext run before the prefix data arrives.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            position = getArguments().getInt("position");
            Log.e("position", String.valueOf(position));
        }

        // The returned instance is discarded; the static getters below are called directly. The
        // same pattern repeats throughout the file.
        SingletonTA.getInstance();
        isEngOnly = SingletonTA.getIsEngOnly();

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();

        loadPrefixData();

        checkStep();
        setEditext();
    }

    /**
     * In English-only mode, watchers on the name fields remove the newest character when it
     * appears in the digit_not_eng string. The ID and passport watchers keep the hints in step
     * with the text, and the passport watcher upper-cases input.
     */
    private void setEditext() {
        if (isEngOnly) {
            edtFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Filtering applies only while the first name is 50 characters or fewer (100
                    // for the last name); longer text passes unchecked.
                    if (!StringUtils.isBlank(edtFirstName.getText().toString()) && edtFirstName.getText().toString().length() <= 50) {
                        // Takes the last character of the whole text, not the character at start,
                        // so filtering assumes typing happens at the end.
                        String data = edtFirstName.getText().toString().substring(edtFirstName.getText().toString().length() - 1);
                        if (getResources().getString(R.string.digit_not_eng).contains(data)) {
                            // replace removes every occurrence of that character, not just the
                            // last one. setText fires this watcher again; the text is rechecked,
                            // and a second forbidden character at the end would be removed the
                            // same way.
                            edtFirstName.setText(edtFirstName.getText().toString().replace(data, ""));
                            // setText resets the cursor, so it is moved back to the end of the
                            // filtered text.
                            edtFirstName.setSelection(edtFirstName.getText().toString().length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edtLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    if (!StringUtils.isBlank(edtLastName.getText().toString()) && edtLastName.getText().toString().length() <= 100) {
                        String data = edtLastName.getText().toString().substring(edtLastName.getText().toString().length() - 1);
                        if (getResources().getString(R.string.digit_not_eng).contains(data)) {
                            edtLastName.setText(edtLastName.getText().toString().replace(data, ""));
                            edtLastName.setSelection(edtLastName.getText().toString().length());
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        // Returning false leaves the editor action unconsumed, so the keyboard's default action
        // still runs.
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        edtIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        // getRawText gives the ID text without the mask. When it is non-empty the floating hint is
        // cleared. When it is empty, a new anonymous focus listener is installed that clears the
        // hint on focus and sets "please specify" on blur. This replaces the fragment's own
        // onFocusChange for this field, and the new listener sets the hint on blur without
        // checking the text.
        edtIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtIdCard.getRawText().matches("")) {
                    layoutIdCard.setHint("");
                } else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtIdCard.getRawText().matches("")) {
                    layoutIdCard.setHint("");
                } else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!edtIdCard.getRawText().matches("")) {
                    layoutIdCard.setHint("");
                } else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }
        });

        // The same hint handling as the ID card field, but it reads the plain text because the
        // passport field has no mask.
        edtPassport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtPassport.getText().toString().matches("")) {
                    layoutPassport.setHint("");
                } else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!edtPassport.getText().toString().matches("")) {
                    layoutPassport.setHint("");
                } else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Upper-cases the passport number, for example "ab12" becomes "AB12". The setText
                // call re-enters this watcher, but the text now equals its upper-case form, so the
                // second pass stops.
                String strCurrent = editable.toString();
                if (!strCurrent.equals(strCurrent.toUpperCase())) {
                    String strNew = strCurrent.toUpperCase();
                    edtPassport.setText(strNew);
                    edtPassport.setSelection(edtPassport.getText().length());
                }
                if (!edtPassport.getText().toString().matches("")) {
                    layoutPassport.setHint("");
                } else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Prefills empty fields from the logged-in customer's profile. It runs only when the insure
     * blacklist has not been removed and this traveller has no prefix code yet, so a page returned
     * to after saving a prefix gets no prefill. Inside that block, each field is copied only when
     * the matching traveller value is blank. The progress and touch lock are always released at
     * the end, whether or not anything was filled.
     */
    private void defaultFirstWhenLogin() {
        SingletonTA.getInstance();
        if (!SingletonTA.getRemoveInsureBlackList()) {
            SingletonTA.getInstance();
            if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getPrefixCode())) {
                SingletonTA.getInstance();
                if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getPrefixCode())) {
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getPrefix())) {
                        // Matches the customer's prefix against prefix ids from the API; if
                        // several entries matched, the last one would win. With no match, the
                        // prefix field stays empty.
                        for (int i = 0; i < prefixDao.size(); i++) {
                            Singleton.getInstance();
                            if (Singleton.getResponseInfoCustomerModel().getUsers().getPrefix().equals(prefixDao.get(i).getId())) {
                                prefixId = prefixDao.get(i).getId();

                                edtPrefix.setText(prefixDao.get(i).getLabel());
                            }
                        }
                    }
                }

                SingletonTA.getInstance();
                if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getName())) {
                    if (isEngOnly) {
                        Singleton.getInstance();
                        // In English-only mode the profile name is copied only when isDefaultData
                        // finds no digit_not_eng character in it.
                        if (isDefaultData(Singleton.getResponseInfoCustomerModel().getUsers().getFirstName())) {
                            Singleton.getInstance();
                            edtFirstName.setText(Singleton.getResponseInfoCustomerModel().getUsers().getFirstName());
                        }
                    } else {
                        Singleton.getInstance();
                        edtFirstName.setText(Singleton.getResponseInfoCustomerModel().getUsers().getFirstName());
                    }
                }

                SingletonTA.getInstance();
                if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getSurname())) {
                    if (isEngOnly) {
                        Singleton.getInstance();
                        if (isDefaultData(Singleton.getResponseInfoCustomerModel().getUsers().getLastName())) {
                            Singleton.getInstance();
                            edtLastName.setText(Singleton.getResponseInfoCustomerModel().getUsers().getLastName());
                        }
                    } else {
                        Singleton.getInstance();
                        edtLastName.setText(Singleton.getResponseInfoCustomerModel().getUsers().getLastName());
                    }
                }

                SingletonTA.getInstance();
                if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getBirthdate())) {
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                        // The profile birth date is used only if it falls inside the selected
                        // package's age range.
                        if (checkBirthCanUse()) {
                            Singleton.getInstance();
                            birthDateSend = Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate();
                            Singleton.getInstance();
                            // The profile date is yyyy-MM-dd. Parsing and re-padding normalises
                            // it, so "3" or "03" for the month both become "03".
                            String[] date = Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                            month = Integer.parseInt(date[1]);
                            year = Integer.parseInt(date[0]);
                            day = Integer.parseInt(date[2]);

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

                            // Thai shows the Buddhist year (year + 543). English shows the AD
                            // year. Any other language leaves the field unchanged.
                            if (langSelected.equals("th")) {
                                edtBirth.setText(daySend + "/" + monthSend + "/" + beYear);
                            } else if (langSelected.equals("en")) {
                                edtBirth.setText(daySend + "/" + monthSend + "/" + adYear);
                            }
                        }
                    }
                }

                SingletonTA.getInstance();
                // The phone is copied even when the profile value is blank or null, unlike the
                // email below, which is copied only when non-blank.
                if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getPhone())) {
                    Singleton.getInstance();
                    edtPhone.setText(Singleton.getResponseInfoCustomerModel().getUsers().getMobileNo());
                }

                SingletonTA.getInstance();
                if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getEmail())) {
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getEmail())) {
                        Singleton.getInstance();
                        edtEmail.setText(Singleton.getResponseInfoCustomerModel().getUsers().getEmail());
                    }

                }

                SingletonTA.getInstance();
                if (StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getIdCard())) {
                    Singleton.getInstance();
                    if (!StringUtils.isBlank(Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag())) {
                        Singleton.getInstance();
                        // Card flags "C" and "Y" select the ID card tab, and "P" and "N" select
                        // the passport tab. The tab is chosen first because chooseIdCard and
                        // choosePassport clear the other field's text. Any other flag leaves both
                        // fields untouched.
                        if (Singleton.getResponseInfoCustomerModel().getUsers().getCardFlag().equals("C") ||
                                Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("Y")) {
                            chooseIdCard();

                            Singleton.getInstance();
                            edtIdCard.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                        } else if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("P")
                                || Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("N")) {
                            choosePassport();

                            Singleton.getInstance();
                            edtPassport.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                        }
                    }
                }
            }
        }
        Gson gson = new Gson();
        Singleton.getInstance();
        Log.e("customer", gson.toJson(Singleton.getResponseInfoCustomerModel().getUsers()));

        ((QuotationTAInfoActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Returns true when no character of data appears in the digit_not_eng string. Once a match is
     * found the flag stays false. data must be non-null, because length() is called on it.
     */
    private boolean isDefaultData(String data) {
        boolean set = true;
        for (int i = 0; i < data.length(); i++) {
            if (set) {
                if (getResources().getString(R.string.digit_not_eng).contains(String.valueOf(data.charAt(i)))) {
                    set = false;
                }
            }
        }

        return set;
    }

    /**
     * Checks whether the profile birth date lies inside the package age range. It returns true
     * when (today − maxAge years + 1 day) ≤ birth ≤ (today − minAge years). For example, with
     * minAge 1 and maxAge 70, someone born exactly one year ago passes, and someone born exactly
     * 70 years ago fails.
     */
    private boolean checkBirthCanUse() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date curDate = new Date(System.currentTimeMillis());
        // Formatting today and parsing it back drops the time of day, so all three compared values
        // sit at midnight.
        String string = formatter.format(curDate);

        try {
            calendar.setTime(sdf.parse(string));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        SingletonTA.getInstance();
        // min and max ages are strings on the selected package and are parsed as integers;
        // non-numeric values throw NumberFormatException.
        calendar.add(Calendar.YEAR, -Integer.parseInt(SingletonTA.getPackageSelect().getMinAge()));
        String oDate1 = sdf.format(calendar.getTime());

        Date date1 = null;
        try {
            date1 = sdf.parse(oDate1);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long date1Long = date1.getTime();

        try {
            // The calendar is reset to today before the second offset; otherwise maxAge would be
            // subtracted from the already shifted minAge date.
            calendar.setTime(sdf.parse(string));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SingletonTA.getInstance();
        calendar.add(Calendar.YEAR, -Integer.parseInt(SingletonTA.getPackageSelect().getMaxAge()));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String oDate2 = sdf.format(calendar.getTime());

        Date date2 = null;
        try {
            date2 = sdf.parse(oDate2);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long date2Long = date2.getTime();

        Singleton.getInstance();
        String[] date = Singleton.getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
        // The profile's yyyy-MM-dd is reordered to dd/MM/yyyy so the same formatter can parse it.
        String setDate = date[2] + "/" + date[1] + "/" + date[0];

        // keeps the previous date when the birth date can't be parsed
        Date date3 = date2;
        try {
            date3 = sdf.parse(setDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long date3Long = date3.getTime();

        return date1Long >= date3Long && date2Long <= date3Long;
    }

    /**
     * Switches to passport entry by highlighting the passport tab and showing only its field.
     * checkValidate and setDataToModel read which layout is visible to decide which number to
     * check and save, and with what flag. Both hints are reset, and the ID card text is cleared.
     */
    private void choosePassport() {
        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
        layoutIdCard.setVisibility(View.GONE);
        layoutPassport.setVisibility(View.VISIBLE);
        layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
        layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
        edtIdCard.setText("");
        edtPassport.requestFocus();
    }

    /**
     * The mirror of choosePassport: it shows only the ID card field, clears the passport text and
     * focuses the ID field.
     */
    private void chooseIdCard() {
        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
        layoutIdCard.setVisibility(View.VISIBLE);
        layoutPassport.setVisibility(View.GONE);
        layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
        layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
        edtPassport.setText("");
        edtIdCard.requestFocus();
    }

    /**
     * When the quotation comes from a purchase order (fromPo), the page becomes read-only: Save is
     * hidden, Cancel becomes a blue Close button, and every input is disabled. Otherwise, in the
     * step-by-step flow, the buttons are relabelled Back and Next.
     */
    private void checkStep() {
        SingletonTA.getInstance();
        if (SingletonTA.getFromPo()) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            edtPrefix.setEnabled(false);
            edtFirstName.setEnabled(false);
            edtLastName.setEnabled(false);
            edtSex.setEnabled(false);
            edtBirth.setEnabled(false);
            swIdCard.setEnabled(false);
            swPassport.setEnabled(false);
            edtIdCard.setEnabled(false);
            edtPassport.setEnabled(false);
            edtPhone.setEnabled(false);
            edtEmail.setEnabled(false);
        } else {
            SingletonTA.getInstance();
            if (SingletonTA.getNextStepQuotationTa()) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    /**
     * Starts the asynchronous load chain. It shows progress and blocks touches until setData,
     * defaultFirstWhenLogin or an error path releases them.
     */
    private void loadPrefixData() {
        ((QuotationTAInfoActivity) getActivity()).showProgress();
        //Lock screen touch event
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The locale comes from checkLocaleSelected and can be null when the language is neither
        // th nor en and English-only mode is off.
        service.requestPrefix(localeSend, null)
                .enqueue(new Callback<PrefixModel>() {
                    @Override
                    public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {
                        Log.e("onSuccess", response.message());
                        if (response.isSuccessful()) {
                            // Copies the returned prefixes into a fresh list sized to match, then
                            // continues the chain. Sex and field data load only after prefixes
                            // succeed.
                            prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                            prefixDao.addAll(response.body().getPrefixs());
                            loadSexData();
                        } else {
                            // A non-success HTTP reply (type 1) and a network failure (type 2)
                            // both show an error dialog and release the lock. setData is not
                            // reached, so the fields stay empty.
                            String Message = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                            openTransactionFailDialog(Message);
                            ((QuotationTAInfoActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<PrefixModel> call, Throwable t) {
                        String Message = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                        openTransactionFailDialog(Message);
                        ((QuotationTAInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }

    /**
     * Builds the two sex options with codes M and F. English-only mode uses the English labels.
     * setData and setDataToModel compare the field text against these same label strings to
     * convert between code and label.
     */
    private void loadSexData() {
        sexDao = new ArrayList<>();

        if (isEngOnly) {
            ResponsePrefixModel model1 = new ResponsePrefixModel("M", getResources().getString(R.string.txt_male_eng), null, null, null);
            sexDao.add(model1);

            ResponsePrefixModel model2 = new ResponsePrefixModel("F", getResources().getString(R.string.txt_female_eng), null, null, null);
            sexDao.add(model2);
        } else {
            ResponsePrefixModel model1 = new ResponsePrefixModel("M", getResources().getString(R.string.txt_male), null, null, null);
            sexDao.add(model1);

            ResponsePrefixModel model2 = new ResponsePrefixModel("F", getResources().getString(R.string.txt_female), null, null, null);
            sexDao.add(model2);
        }

        setData();
    }

    /**
     * Restores this traveller's saved values into the fields, then either runs the profile prefill
     * or releases the progress lock.
     */
    private void setData() {
        Gson gson = new Gson();
        SingletonTA.getInstance();
        Log.e("aaaqqq2", gson.toJson(SingletonTA.getRequestQuotationTravellerList()));

        SingletonTA.getInstance();
        // With exactly two entries in the list, the numbered title set in initFindViewById is
        // replaced by the single-insurer title.
        if (SingletonTA.getRequestQuotationTravellerList().size() == 2) {
            txtTitle.setText(getResources().getString(R.string.txt_insurer_info_title));
        }

        // Only the first traveller's email is marked as required, matching the position 0 email
        // rule in checkValidate.
        if (position == 0) {
            contentEmail.setHint(getResources().getString(R.string.txt_email_star));
        }

        SingletonTA.getInstance();
        if (SingletonTA.getRequestQuotationTravellerList().get(position) != null) {
            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getPrefix())) {
                SingletonTA.getInstance();
                edtPrefix.setText(SingletonTA.getRequestQuotationTravellerList().get(position).getPrefix());

                SingletonTA.getInstance();
                prefixId = SingletonTA.getRequestQuotationTravellerList().get(position).getPrefixCode();
            }

            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getName())) {
                SingletonTA.getInstance();
                edtFirstName.setText(SingletonTA.getRequestQuotationTravellerList().get(position).getName());
            }

            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getSurname())) {
                SingletonTA.getInstance();
                edtLastName.setText(SingletonTA.getRequestQuotationTravellerList().get(position).getSurname());
            }

            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getSex())) {
                SingletonTA.getInstance();
                // Stored codes M and F map back to labels in the current mode's language. Any
                // other code leaves the sex field empty.
                if (SingletonTA.getRequestQuotationTravellerList().get(position).getSex().equals("M")) {
                    if (isEngOnly) {
                        edtSex.setText(getResources().getString(R.string.txt_male_eng));
                    } else {
                        edtSex.setText(getResources().getString(R.string.txt_male));
                    }
                } else {
                    SingletonTA.getInstance();
                    if (SingletonTA.getRequestQuotationTravellerList().get(position).getSex().equals("F")) {
                        if (isEngOnly) {
                            edtSex.setText(getResources().getString(R.string.txt_female_eng));
                        } else {
                            edtSex.setText(getResources().getString(R.string.txt_female));
                        }
                    }
                }
            }

            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getBirthdate())) {
                SingletonTA.getInstance();
                birthDateSend = SingletonTA.getRequestQuotationTravellerList().get(position).getBirthdate();

                SingletonTA.getInstance();
                // The stored date is yyyy-MM-dd, so date[0] is the year. Thai adds 543 to it, and
                // any other language shows the AD year.
                String[] date = SingletonTA.getRequestQuotationTravellerList().get(position).getBirthdate().split("-");

                if (langSelected.equals("th")) {
                    edtBirth.setText(date[2] + "/" + date[1] + "/" + (Integer.parseInt(date[0]) + 543));
                } else {
                    edtBirth.setText(date[2] + "/" + date[1] + "/" + date[0]);
                }
            }

            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getIdCardFlag())) {
                SingletonTA.getInstance();
                if (SingletonTA.getRequestQuotationTravellerList().get(position).getIdCardFlag().equals("Y")) {
                    // performClick sends the tab click through onClick to chooseIdCard, which
                    // clears the other field. The number is set afterwards so it is not cleared.
                    // Flag "Y" means ID card and "N" means passport.
                    swIdCard.performClick();

                    SingletonTA.getInstance();
                    edtIdCard.setText(SingletonTA.getRequestQuotationTravellerList().get(position).getIdCard());
                } else {
                    SingletonTA.getInstance();
                    if (SingletonTA.getRequestQuotationTravellerList().get(position).getIdCardFlag().equals("N")) {
                        swPassport.performClick();

                        SingletonTA.getInstance();
                        edtPassport.setText(SingletonTA.getRequestQuotationTravellerList().get(position).getIdCard());
                    }
                }
            }

            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getPhone())) {
                SingletonTA.getInstance();
                edtPhone.setText(SingletonTA.getRequestQuotationTravellerList().get(position).getPhone());
            }

            SingletonTA.getInstance();
            if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(position).getEmail())) {
                SingletonTA.getInstance();
                edtEmail.setText(SingletonTA.getRequestQuotationTravellerList().get(position).getEmail());
            }
        }

        // Profile prefill applies only to the first traveller and only when an access token is
        // saved. defaultFirstWhenLogin then releases the lock itself; every other case releases it
        // here.
        if (position == 0) {
            if (!StringUtils.isBlank(accessToken)) {
                defaultFirstWhenLogin();
            } else {
                ((QuotationTAInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        } else {
            ((QuotationTAInfoActivity) getActivity()).hideProgress();
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    private void initFindViewById(View rootView) {
        txtTitle = rootView.findViewById(R.id.txt_title);
        // The title number is position + 1, so index 0 shows as insurer 1.
        txtTitle.setText(getResources().getString(R.string.txt_ta_insurer) + " " + (position + 1));

        edtPrefix = rootView.findViewById(R.id.edt_prefix);
        // Prefix, sex and birth are not focusable, so they take no typing; their clicks go to
        // onClick, which opens the pickers.
        edtPrefix.setFocusable(false);
        edtPrefix.setOnClickListener(this);

        edtFirstName = rootView.findViewById(R.id.edt_firstname);

        edtLastName = rootView.findViewById(R.id.edt_lastname);

        edtSex = rootView.findViewById(R.id.edt_sex);
        edtSex.setFocusable(false);
        edtSex.setOnClickListener(this);

        edtBirth = rootView.findViewById(R.id.edt_date_of_birth);
        edtBirth.setFocusable(false);
        edtBirth.setOnClickListener(this);

        swIdCard = rootView.findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);

        swPassport = rootView.findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);

        edtIdCard = rootView.findViewById(R.id.edt_id_card);
        // The fragment's onFocusChange manages the ID and passport hints until the text watchers
        // install their own focus listeners.
        edtIdCard.setOnFocusChangeListener(this);

        edtPassport = rootView.findViewById(R.id.edt_citizen_two);
        edtPassport.setOnFocusChangeListener(this);

        layoutIdCard = rootView.findViewById(R.id.txt_layout_citizen);
        layoutPassport = rootView.findViewById(R.id.txt_layout_pass);

        edtPhone = rootView.findViewById(R.id.edt_phone);

        edtEmail = rootView.findViewById(R.id.edt_email);

        contentEmail = rootView.findViewById(R.id.content_email);

        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the language and access token from default shared preferences, using keys stored as
     * string resources. Both default to an empty string. An empty token later skips the profile
     * prefill in setData.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");

        Authorization = "bearer " + accessToken;
    }

    /**
     * English-only mode forces EN regardless of UI language. If the language is neither th nor en,
     * localeSend stays null.
     */
    private void checkLocaleSelected() {
        if (isEngOnly) {
            localeSend = "EN";
        } else if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Dispatches by view identity. The first and last name branches do nothing. Save writes and
     * navigates only after every check in checkValidate passes.
     */
    @Override
    public void onClick(View v) {
        if (v == edtPrefix) {
            openBottomSheetSex(prefixDao, "prefix");
        } else if (v == edtFirstName) {

        } else if (v == edtLastName) {

        } else if (v == edtSex) {
            openBottomSheetSex(sexDao, "sex");
        } else if (v == edtBirth) {
            openDateSpinnerDailog();
        } else if (v == swIdCard) {
            chooseIdCard();
        } else if (v == swPassport) {
            choosePassport();
        } else if (v == btnCancel) {
            checkBackStep();
        } else if (v == btnSave) {
            if (checkValidate()) {
                setDataToModel();
            }
        }
    }

    /**
     * In the step flow, a later traveller goes back by starting the page for position − 1 (passed
     * as a string extra) and finishing this one, so pages do not stack up. The first traveller, or
     * a page opened outside the flow, just finishes.
     */
    private void checkBackStep() {
        SingletonTA.getInstance();
        if (SingletonTA.getNextStepQuotationTa()) {
            if (position == 0) {
                getActivity().finish();
            } else {
                Intent intent = new Intent(getContext(), QuotationTAInfoActivity.class);
                intent.putExtra("pageShow", getResources().getString(R.string.txt_insurer));
                intent.putExtra("position", String.valueOf(position - 1));
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Checks the fields in display order and stops at the first failure, showing its message in a
     * dialog. The order is prefix, names, sex, birth, the ID or passport from the visible tab,
     * duplicates across travellers, phone, then email.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtPrefix.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_prefix));
            return false;
        }

        if (StringUtils.isBlank(edtFirstName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_firstname));
            return false;
        }

        if (StringUtils.isBlank(edtLastName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_surname));
            return false;
        }

        if (StringUtils.isBlank(edtSex.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_sex));
            return false;
        }

        if (StringUtils.isBlank(edtBirth.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth));
            return false;
        }

        String flag = null;

        if (layoutIdCard.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtIdCard.getRawText())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            } else {
                // PatternInput.isValidIdCard checks the unmasked ID digits; its failure message
                // refers to a thirteen-digit rule.
                if (!PatternInput.isValidIdCard(edtIdCard.getRawText())) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                }
            }

            flag = "Y";
        } else if (layoutPassport.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtPassport.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            }

            flag = "N";
        }

        SingletonTA.getInstance();
        // Rejects a number already used by another traveller of the same kind. An ID card clashes
        // only with another "Y" entry, and a passport only with another "N" entry, so the same
        // string under different flags is allowed. Entries with a blank number are skipped.
        for (int i = 0; i < SingletonTA.getRequestQuotationTravellerList().size(); i++) {
            if (i != position) {
                if (flag.equals("Y")) {
                    SingletonTA.getInstance();
                    if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(i).getIdCard())) {
                        SingletonTA.getInstance();
                        if (SingletonTA.getRequestQuotationTravellerList().get(i).getIdCard().equals(edtIdCard.getRawText())) {
                            SingletonTA.getInstance();
                            if (SingletonTA.getRequestQuotationTravellerList().get(i).getIdCardFlag().equals("Y")) {
                                openTransactionFailDialog(getResources().getString(R.string.same_card_id_ta));
                                return false;
                            }
                        }
                    }
                } else if (flag.equals("N")) {
                    SingletonTA.getInstance();
                    if (!StringUtils.isBlank(SingletonTA.getRequestQuotationTravellerList().get(i).getIdCard())) {
                        SingletonTA.getInstance();
                        if (SingletonTA.getRequestQuotationTravellerList().get(i).getIdCard().equals(edtPassport.getText().toString())) {
                            SingletonTA.getInstance();
                            if (SingletonTA.getRequestQuotationTravellerList().get(i).getIdCardFlag().equals("N")) {
                                openTransactionFailDialog(getResources().getString(R.string.same_passport_no_ta));
                                return false;
                            }
                        }
                    }
                }
            }
        }

        // The phone is optional, but when given it must be exactly 10 unmasked digits starting
        // with 0. A 0 followed by nine digits passes; nine digits fail on length, and ten digits
        // starting with 8 fail on the prefix.
        if (!StringUtils.isBlank(edtPhone.getRawText())) {
            if (edtPhone.getRawText().length() != 10) {
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return false;
            } else {
                if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                }
            }
        }

        // Email is required only for the first traveller, but it is pattern-checked for every
        // traveller who enters one.
        if (position == 0) {
            if (StringUtils.isBlank(edtEmail.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_email));
                return false;
            }
        }

        if (!StringUtils.isBlank(edtEmail.getText().toString())) {
            if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                return false;
            }
        }

        return true;
    }

    /**
     * Copies the validated fields into this traveller's entry, then moves on. The sex label is
     * converted back to M or F by comparing it with the label strings for the current mode. The
     * birth date saved is birthDateSend (yyyy-MM-dd), not the displayed text.
     */
    private void setDataToModel() {
        SingletonTA.getInstance();
        SingletonTA.getRequestQuotationTravellerList().get(position).setPrefix(edtPrefix.getText().toString());

        SingletonTA.getInstance();
        SingletonTA.getRequestQuotationTravellerList().get(position).setPrefixCode(prefixId);

        SingletonTA.getInstance();
        SingletonTA.getRequestQuotationTravellerList().get(position).setName(edtFirstName.getText().toString());

        SingletonTA.getInstance();
        SingletonTA.getRequestQuotationTravellerList().get(position).setSurname(edtLastName.getText().toString());

        if (!StringUtils.isBlank(edtSex.getText().toString())) {
            if (isEngOnly) {
                if (edtSex.getText().toString().equals(getResources().getString(R.string.txt_male_eng))) {
                    SingletonTA.getInstance();
                    SingletonTA.getRequestQuotationTravellerList().get(position).setSex("M");
                } else if (edtSex.getText().toString().equals(getResources().getString(R.string.txt_female_eng))) {
                    SingletonTA.getInstance();
                    SingletonTA.getRequestQuotationTravellerList().get(position).setSex("F");
                }
            } else {
                if (edtSex.getText().toString().equals(getResources().getString(R.string.txt_male))) {
                    SingletonTA.getInstance();
                    SingletonTA.getRequestQuotationTravellerList().get(position).setSex("M");
                } else if (edtSex.getText().toString().equals(getResources().getString(R.string.txt_female))) {
                    SingletonTA.getInstance();
                    SingletonTA.getRequestQuotationTravellerList().get(position).setSex("F");
                }
            }
        }

        if (!StringUtils.isBlank(edtBirth.getText().toString())) {
            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setBirthdate(birthDateSend);
        }

        // The visible tab decides which number is saved and its flag: "Y" for ID card, "N" for
        // passport. The number from the hidden field is not saved.
        if (layoutIdCard.getVisibility() == View.VISIBLE) {
            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setIdCard(edtIdCard.getRawText());

            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setIdCardFlag("Y");
        } else if (layoutPassport.getVisibility() == View.VISIBLE) {
            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setIdCard(edtPassport.getText().toString());

            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setIdCardFlag("N");
        }

        // A blank phone or email is stored as null rather than an empty string.
        if (!StringUtils.isBlank(edtPhone.getRawText())) {
            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setPhone(edtPhone.getRawText());
        } else {
            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setPhone(null);
        }

        if (!StringUtils.isBlank(edtEmail.getText().toString())) {
            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setEmail(edtEmail.getText().toString());
        } else {
            SingletonTA.getInstance();
            SingletonTA.getRequestQuotationTravellerList().get(position).setEmail(null);
        }

        SingletonTA.getInstance();
        // Sets the entry's flag to "1" after its fields are saved.
        SingletonTA.getRequestQuotationTravellerList().get(position).setFlag("1");

        Gson gson = new Gson();
        SingletonTA.getInstance();
        Log.e("insurer", gson.toJson(SingletonTA.getRequestQuotationTravellerList()));

        SingletonTA.getInstance();
        if (SingletonTA.getNextStepQuotationTa()) {
            SingletonTA.getInstance();
            // In the step flow, the traveller at index size − 2 goes on to the address page, and
            // earlier ones go to the next traveller. For example, with a list size of 3, position
            // 0 opens position 1, and position 1 opens the address page. Outside the flow, the
            // page just finishes.
            if (position == SingletonTA.getRequestQuotationTravellerList().size() - 2) {
                Intent intent = new Intent(getContext(), QuotationTAInfoActivity.class);
                intent.putExtra("pageShow", getResources().getString(R.string.txt_address_insurer));
                startActivity(intent);
                getActivity().finish();
            } else {
                Intent intent = new Intent(getContext(), QuotationTAInfoActivity.class);
                intent.putExtra("pageShow", getResources().getString(R.string.txt_insurer));
                intent.putExtra("position", String.valueOf(position + 1));
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Opens the birth date spinner with this fragment as its target, so the chosen date comes back
     * through sendOnBackDateSpinnerListener.
     */
    private void openDateSpinnerDailog() {
        DatePickerSpinnerDialog spinnerDialog = new DatePickerSpinnerDialog();

        Bundle arg = new Bundle();
        arg.putString("openFrom", "fragment");
        arg.putString("birth", "birthTAInsurer");

        spinnerDialog.setArguments(arg);
        spinnerDialog.setTargetFragment(this, 0);
        spinnerDialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Shared by the prefix and sex pickers. The list is passed as a Serializable, and the field
     * tag ("prefix" or "sex") comes back in sendOnSelectNameTitleListener to route the result.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> responsePrefixModels, String field) {
        BottomSheetSexDialogFragment bottomSheetDialogFragment = new BottomSheetSexDialogFragment();

        Bundle arg = new Bundle();
        arg.putString("field", field);
        arg.putSerializable("dao", responsePrefixModels);
        arg.putString("from", "fragment");

        bottomSheetDialogFragment.setArguments(arg);
        bottomSheetDialogFragment.setTargetFragment(this, 0);
        bottomSheetDialogFragment.show(getFragmentManager(), "BottomSheetSexDialogFragment");
    }

    /**
     * Every validation and network error message is shown through this dialog, using the
     * "resultDesc" argument.
     */
    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle arg = new Bundle();
        arg.putString("resultDesc", msg);

        transactionFailDialog.setArguments(arg);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * The id argument is the text shown in the field, and code is the value kept. For prefixes,
     * code becomes prefixId. sexCode is stored, but setDataToModel derives the saved sex from the
     * label text instead.
     */
    @Override
    public void sendOnSelectNameTitleListener(String id, String code, String field) {
        if (field.equals("prefix")) {
            prefixId = code;

            edtPrefix.setText(id);
            edtPrefix.clearFocus();
        } else if (field.equals("sex")) {
            sexCode = code;

            edtSex.setText(id);
            edtSex.clearFocus();
        }
    }

    /**
     * Stores the picked date and builds both forms. The display form is dd/MM/yyyy, with the year
     * + 543 in Thai. The model form is yyyy-MM-dd in birthDateSend. For example, day 5 and month 9
     * become "05" and "09". If the language is neither th nor en, StringDateformat keeps its
     * previous value.
     */
    @Override
    public void sendOnBackDateSpinnerListener(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;

        adYear = year;
        beYear = year + 543;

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

        if (langSelected.equals("th")) {
            StringDateformat = daySend + "/" + monthSend + "/" + beYear;
        } else if (langSelected.equals("en")) {
            StringDateformat = daySend + "/" + monthSend + "/" + adYear;
        }

        birthDateSend = year + "-" + monthSend + "-" + daySend;
        edtBirth.setText(StringDateformat);
    }

    /**
     * Clears the floating hint while the field has focus and restores "please specify" on blur
     * only when the field is still empty.
     */
    @Override
    public void onFocusChange(View view, boolean isFocused) {
        if (view == edtIdCard) {
            if (isFocused) {
                layoutIdCard.setHint("");
            } else {
                if (StringUtils.isBlank(edtIdCard.getRawText())) {
                    layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                }
            }
        } else if (view == edtPassport) {
            if (isFocused) {
                layoutPassport.setHint("");
            } else {
                if (StringUtils.isBlank(edtPassport.getText().toString())) {
                    layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                }
            }
        }
    }

    /**
     * Logs the screen view on every resume, not just the first display.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Set screen name.
        setAnalyticScreenView();
    }

    /**
     * Sends a SCREEN_VIEW event with a fixed screen name and the hosting activity's class name.
     */
    private void setAnalyticScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Insure customer TA");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationTAInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
