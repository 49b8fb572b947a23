/*
 * Shows a profile-edit form, fills it from the customer record kept in the Singleton, checks the
 * input and passes the values on to HomeSideChangeProfileNextActivity as Intent extras.
 * onCreateView runs initInstances, which binds views, sets up the toolbar, input filters and text
 * watchers, reads the language and access token from SharedPreferences, and then calls
 * loadPrefixData. Only when that prefix request succeeds does setInfo fill the fields, because
 * setInfo matches the user's prefix against the loaded list. The prefix and date dialogs report
 * back through the two listener methods and update the shared fields prefixId, birthDateSend and
 * the date parts. The card-type switches update cardFlag, and sendDataToNextActivity reads all of
 * these shared fields when Next passes checkInput.
 */
package th.co.valrobex.smkall.selectedsidemenu.fragments;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.activities.ChangeMobileNoActivity;
import th.co.valrobex.smkall.selectedsidemenu.activities.HomeSideChangeProfileNextActivity;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.ChangeProfileNameTitleDialog;
import th.co.valrobex.smkall.selectedsidemenu.model.InfoCustomerModel;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Implements the two dialog listener interfaces so the prefix bottom sheet and the date spinner,
 * which both get this fragment as their target, have a place to report a choice; its own click
 * handling is routed through onClick.
 */
public class HomeSideChangeProfileFragment extends Fragment implements View.OnClickListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener {

    private TextInputEditText edtNameTitle, edtName, edtLastname, edtEmail, edtBirth, edtLine;
    private TextInputLayout txtLayoutCitizen , txtLayoutCitizenSecond;
    private MaskedEditText edtCitizen;
    private EditText edtCitizenTwo;
    private MaskedEditText edtPhone;
    private LinearLayout layoutContent;
    private FrameLayout layoutProgress;
    private Button btnNext;
    private Toolbar toolbar;
    private TextView swIdCard, swPassport;
    /**
     * year, month and day hold the current birth date parts; setInfo and
     * sendOnBackDateSpinnerListener store month 1-based, while openDialogDatePicker stores
     * Calendar's 0-based month.
     */
    private int year;
    /**
     * adYear is the plain year; beYear is that year plus 543 and is displayed when the language is
     * "th", e.g. 1990 becomes 2533.
     */
    Integer beYear, adYear;
    /**
     * "C" shows the masked id-card field and "P" shows the free-text passport field; the value
     * decides which field's text is sent as cardId, and "C" is the default.
     */
    private String cardFlag = "C";

    private String langSelected, localeSend;
    private SharedPreferences sharedPreferences;
    /**
     * Authorization is "bearer " followed by the stored token, so it equals exactly "bearer " when
     * no token is saved.
     */
    private String accessToken, Authorization;
    /**
     * Stays null until loadPrefixData succeeds; setInfo iterates it and the prefix bottom sheet
     * receives it as its data.
     */
    private ArrayList<ResponsePrefixModel> prefixDao;

    private ArrayList<InfoCustomerModel> customerDao;
    private ArrayList<ResponsePrefixModel> provinceDao;
    private Interface service;
    private boolean checkInput = false;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * birthDateSend is always built as year-month-day with two-digit month and day, the form
     * forwarded as the "birthDate" extra; prefixId is the id of the chosen prefix, not its label.
     */
    private String StringDateformat, prefixId, provinceId, birthDateSend, monthSend, daySend;
    private int day, month;
    /**
     * Holds the characters that the name filters reject, loaded from PatternInput in
     * setInputToBlockCharacter.
     */
    private String blockCharacterSet;
    Window w;

    /**
     * Forwarded to the next activity as the "from" extra; it is only set when the Singleton's nav
     * selection is not blank and otherwise stays null.
     */
    private String from;

    public HomeSideChangeProfileFragment() {
        // Required empty public constructor
    }

    /**
     * The arguments bundle is empty; nothing in this class reads arguments.
     */
    public static HomeSideChangeProfileFragment newInstance() {
        HomeSideChangeProfileFragment fragment = new HomeSideChangeProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onRestoreInstanceState has an empty body, so a saved state changes nothing here; all
        // fields are rebuilt from the network and the Singleton.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home_side_change_profile, container, false);
        // Every listener and view reference is set up against the freshly inflated view before it
        // is returned, so later callbacks can rely on the view fields being non-null.
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: views must be bound before the toolbar, filters and watchers are attached,
     * and initLanguage must run before checkLocaleSelected and loadPrefixData because localeSend
     * and Authorization are derived from what it reads.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // Keeps the previous value of from when the Singleton's nav selection is blank.
        if (!StringUtils.isBlank(Singleton.getInstance().getNavSelect())){
            from = Singleton.getInstance().getNavSelect();
        }


        initFindViewByID(rootView);

        initToolbar();
        setInputToBlockCharacter();

        // Returning false tells the framework the editor action was not consumed, so the
        // keyboard's default action still runs.
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        edtCitizen.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Clears the id-card hint while the unmasked text is non-empty; when it is empty, a focus
        // listener is installed that clears the hint on focus and shows the "please specify" hint
        // on blur. Each call replaces the view's single focus listener, so installing it on every
        // callback leaves just one.
        edtCitizen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                // getRawText gives the masked field's content without the mask characters, and
                // matches("") is true only for an empty string.
                if (!edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint("");
                } else {
                    edtCitizen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasfocus) {
                            if(hasfocus){
                                txtLayoutCitizen.setHint("");
                            }else{
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (!edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint("");
                } else {
                    edtCitizen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasfocus) {
                            if(hasfocus){
                                txtLayoutCitizen.setHint("");
                            }else{
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint("");
                } else {
                    edtCitizen.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasfocus) {
                            if(hasfocus){
                                txtLayoutCitizen.setHint("");
                            }else{
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }
        });

        // Same hint handling as the id-card field, applied to the passport field and its layout,
        // using the plain text because this field has no mask.
        edtCitizenTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                if (!edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutCitizenSecond.setHint("");
                } else {
                    edtCitizenTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasfocus) {
                            if(hasfocus){
                                txtLayoutCitizenSecond.setHint("");
                            }else{
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                if (!edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutCitizenSecond.setHint("");
                } else {
                    edtCitizenTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasfocus) {
                            if(hasfocus){
                                txtLayoutCitizenSecond.setHint("");
                            }else{
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forces passport input to upper case. setText re-enters this watcher, but on that
                // pass the text already equals its upper-case form, so it does not loop; e.g.
                // "ab12" becomes "AB12" with the cursor moved to the end.
                String text = s.toString();
                if (!text.equals(text.toUpperCase())) {
                    String upper = text.toUpperCase();
                    edtCitizenTwo.setText(upper);
                    edtCitizenTwo.setSelection(edtCitizenTwo.getText().length());
                }

                if (!edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutCitizenSecond.setHint("");
                } else {
                    edtCitizenTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean hasfocus) {
                            if(hasfocus){
                                txtLayoutCitizenSecond.setHint("");
                            }else{
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }
        });

        // Tapping the phone field opens ChangeMobileNoActivity instead of editing in place;
        // onResume copies the mobile number back from the Singleton when this screen returns.
        edtPhone.setEnabled(true);
        edtPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ChangeMobileNoActivity.class);
                startActivity(intent);
            }
        });

        // Language must be read first: checkLocaleSelected derives localeSend from langSelected,
        // and loadPrefixData sends localeSend with the request.
        initLanguage();
        checkLocaleSelected();
        loadPrefixData();
    }


    /**
     * Installs one filter on the first-name and last-name fields. An inserted chunk is dropped
     * (empty string returned) when the whole chunk occurs in blockCharacterSet, so a single
     * blocked character typed is ignored; returning null keeps the input as typed. setFilters
     * replaces any filters the fields already had.
     */
    private void setInputToBlockCharacter() {

        blockCharacterSet = PatternInput.getBlockCharacter();
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }
                return null;
            }
        };

        edtName.setFilters(new InputFilter[]{filter});
        edtLastname.setFilters(new InputFilter[]{filter});

    }

    /**
     * Fills the form from the Singleton's customer record, but only when an access token exists.
     * It needs prefixDao loaded and the customer model and its users object present in the
     * Singleton.
     */
    private void setInfo() {


        if (!Authorization.equals("bearer ")) {

            // Shows the label of the prefix whose id matches the user's prefix and remembers that
            // id; if several match, the last one wins, and if none matches the title field and
            // prefixId keep their earlier values.
            if (prefixDao.size() > 0) {
                for (int i = 0; i < prefixDao.size(); i++) {
                    if (prefixDao.get(i).getId().equals(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix())) {
                        edtNameTitle.setText(prefixDao.get(i).getLabel());
                        prefixId = prefixDao.get(i).getId();
                    }
                }
            }

            Gson gson = new Gson();
            // Logs only the length of the serialized customer model, not its content.
            Log.e("customerPf", "customer length " + gson.toJson(Singleton.getInstance().getResponseInfoCustomerModel()).length());
            edtName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName());
            edtLastname.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName());

            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate() != null) {

                birthDateSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();

                // Expects the birth date as three dash-separated numbers, year first. For
                // "1990-05-07": year 1990, month 5, day 7, beYear 2533, so "th" shows 07/05/2533
                // and "en" shows 07/05/1990; birthDateSend keeps the server string unchanged.
                String[] date = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                month = Integer.parseInt(date[1]);   // get month
                year = Integer.parseInt(date[0]);     // get year
                day = Integer.parseInt(date[2]);      // get day
                adYear = year;
                beYear = year + 543;

                // Pads single-digit month and day with a leading zero, so 5 becomes "05" while 12
                // stays "12".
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


                // For a language other than "th" or "en", the birth field is left as it was.
                if (langSelected.equals("th")) {
                    edtBirth.setText(daySend + "/" + monthSend + "/" + beYear);
                } else if (langSelected.equals("en")) {
                    edtBirth.setText(daySend + "/" + monthSend + "/" + adYear);
                }
            }


            // Takes the card type from the server and styles the two switches to match. "C" and
            // "P" each show one id field and load cardId into it; any other non-null value keeps
            // that flag and leaves visibility and field text untouched.
            cardFlag = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag();
            if (cardFlag != null) {
                if (cardFlag.equals("C")) {
                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_blue));
                    cardFlag = "C";
                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                    txtLayoutCitizenSecond.setVisibility(View.GONE);
                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizen.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());

                } else if (cardFlag.equals("P")) {
                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_blue));
                    cardFlag = "P";
                    txtLayoutCitizen.setVisibility(View.GONE);
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                    txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizenTwo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                }
            } else {
                // A null card type falls back to "C" with the masked id-card field shown and
                // filled.
                cardFlag = "C";
                txtLayoutCitizen.setVisibility(View.VISIBLE);
                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                txtLayoutCitizenSecond.setVisibility(View.GONE);
                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                edtCitizen.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
            }

            edtPhone.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
            edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
            edtLine.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLineId());

            // When the stored email is blank and the username matches Android's email pattern, the
            // username is shown as the email instead.
            if (StringUtils.isBlank(edtEmail.getText().toString()) && checkPatternUsernameToEmail()){
                edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            }


        }

    }

    /**
     * True only when the customer's username fully matches Patterns.EMAIL_ADDRESS.
     */
    private boolean checkPatternUsernameToEmail(){
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        if (pattern.matcher(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName()).matches()){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Requests the customer info with the bearer header while showing the progress overlay; the
     * response body is not read, so success only hides the overlay and an error shows the
     * transaction-fail dialog.
     */
    private void loadInfoCustomer() {

        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the window ignore touches while the request runs; every
        // callback path that still has an activity clears it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseInfoCustomerModel> call = service.requestInfoCustomer(Authorization);
        call.enqueue(new Callback<ResponseInfoCustomerModel>() {
            @Override
            public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                // A null activity means the fragment is detached, so the callback returns before
                // touching views or the window.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    layoutProgress.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity
                            .getStringTransactionError(response.message(), null, 1, getContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity
                        .getStringTransactionError(t.getMessage(), null, 2, getContext()));

                layoutProgress.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Loads the name prefixes for the current locale. On success it copies them into prefixDao and
     * then calls setInfo; on an HTTP error or network failure it shows the fail dialog, leaving
     * the form unfilled and prefixDao null.
     */
    private void loadPrefixData() {

        layoutProgress.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // localeSend is "TH" or "EN", or null when the stored language is neither "th" nor "en".
        Call<PrefixModel> call = service.requestPrefix(localeSend, null);
        call.enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    // Builds a fresh list sized to the returned prefixes, so a reload replaces the
                    // old list rather than appending to it.
                    prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                    prefixDao.addAll(response.body().getPrefixs());
                    layoutProgress.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // setInfo must run only after prefixDao is assigned, because it loops over
                    // prefixDao to find the user's prefix label.
                    setInfo();

                } else {
                    openTransactionFailDialog(MainApplicationActivity
                            .getStringTransactionError(response.message(), null, 1, getContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable t) {
                if (getActivity() == null) return;

                openTransactionFailDialog(MainApplicationActivity
                        .getStringTransactionError(t.getMessage(), null, 2, getContext()));

                layoutProgress.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Reads the language and access token from default SharedPreferences, both defaulting to an
     * empty string, and builds the Authorization header from the token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Binds all views and registers this fragment as click listener for Next, the title field, the
     * birth field and both card switches. The title and birth fields are made non-focusable so a
     * tap reaches onClick and opens a picker instead of the keyboard.
     */
    private void initFindViewByID(View rootView) {
        layoutContent = (LinearLayout) rootView.findViewById(R.id.layout_content);
        layoutContent.requestFocus();
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        edtNameTitle = (TextInputEditText) rootView.findViewById(R.id.edt_name_title);
        edtNameTitle.setOnClickListener(this);
        edtNameTitle.setFocusable(false);
        edtName = (TextInputEditText) rootView.findViewById(R.id.edt_firstname);
        edtLastname = (TextInputEditText) rootView.findViewById(R.id.edt_lastname);
        edtBirth = (TextInputEditText) rootView.findViewById(R.id.edt_date_of_birth);
        edtBirth.setOnClickListener(this);
        edtBirth.setFocusable(false);
        edtCitizen = (MaskedEditText) rootView.findViewById(R.id.edt_id_card);
        edtCitizenTwo = (EditText) rootView.findViewById(R.id.edt_citizen_two);
        edtPhone = (MaskedEditText) rootView.findViewById(R.id.edt_phone);
        edtLine = (TextInputEditText) rootView.findViewById(R.id.edt_line);
        layoutProgress = (FrameLayout) rootView.findViewById(R.id.layout_progressbar);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        swIdCard = (TextView) rootView.findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);
        swPassport = (TextView) rootView.findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);
        edtEmail = (TextInputEditText) rootView.findViewById(R.id.edt_email);
        txtLayoutCitizen = (TextInputLayout) rootView.findViewById(R.id.txt_layout_citizen);
        txtLayoutCitizenSecond = (TextInputLayout) rootView.findViewById(R.id.txt_layout_citizen_second);
    }

    /**
     * Casts the host to AppCompatActivity, so this fragment needs such a host; the up arrow
     * finishes the whole activity.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Dispatches clicks by comparing the view with each bound field.
     */
    @Override
    public void onClick(View view) {

        if (view == btnNext) {
            // Focus is cleared and the keyboard hidden before validation, so the result is based
            // on the text as finally entered.
            edtNameTitle.clearFocus();
            edtName.clearFocus();
            edtLastname.clearFocus();
            edtBirth.clearFocus();
            edtCitizen.clearFocus();
            edtCitizenTwo.clearFocus();
            edtLine.clearFocus();
            hideKeyboard(getActivity());

            // checkInput shows at most one error dialog and returns false; only a fully valid form
            // starts the next activity.
            if (checkInput()) {
                sendDataToNextActivity();
            }

        } else if (view == swIdCard) {

            // Choosing the id card restyles both switches, sets cardFlag to "C" and clears both id
            // fields, so a number typed under the other card type is discarded.
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
            cardFlag = "C";
            txtLayoutCitizen.setVisibility(View.VISIBLE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");
            txtLayoutCitizenSecond.setVisibility(View.GONE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenTwo.setText("");


        } else if (view == swPassport) {

            // Choosing the passport is the mirror case: cardFlag becomes "P", the passport field
            // is shown and both id fields are cleared.
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_black));
            cardFlag = "P";
            txtLayoutCitizen.setVisibility(View.GONE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");
            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenTwo.setText("");


        } else if (view == edtBirth) {
            hideKeyboard(getActivity());
            openDateSpinnerDailog();

        } else if (view == edtNameTitle) {
            // The field name "prefix" is passed so that sendOnSelectNameTitleListener accepts the
            // selection when it comes back.
            openBottomSheetSex(prefixDao, "prefix");
        }

    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing its message: prefix,
     * first name, last name, birth date, then an id, then id validity, then email. The id passes
     * when either id field has any text; the id-card number is validated only for card type "C";
     * email is optional but must match the email pattern when present. Line id and phone are not
     * checked.
     */
    private boolean checkInput() {

        if (TextUtils.isEmpty(edtNameTitle.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_prefix));
            return false;
        } else if (TextUtils.isEmpty(edtName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_username));
            return false;
        } else if (TextUtils.isEmpty(edtLastname.getText())) {
            openTransactionFailDialog(getResources().getString(R.string.required_surname));
            return false;
        } else if (TextUtils.isEmpty(edtBirth.getText())) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth));
            return false;
        } else if (TextUtils.isEmpty(edtCitizen.getText()) && TextUtils.isEmpty(edtCitizenTwo.getText()) && TextUtils.isEmpty(edtCitizen.getRawText())) {
            openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
            return false;
        } else if (!edtCitizen.getText().toString().matches("") && cardFlag == "C" && !PatternInput.isValidIdCard(edtCitizen.getRawText())) {
            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
            return false;
        } else if (!edtEmail.getText().toString().matches("") && !Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
            return false;
        }

        return true;

    }

    /**
     * Sends the raw digits for card type "C" and the upper-cased passport text otherwise. prefixId
     * and birthDateSend come from setInfo or the dialogs and stay null if neither set them. The
     * phone is sent with dashes removed, e.g. "081-234-5678" becomes "0812345678".
     */
    private void sendDataToNextActivity() {

        String cardSend = "";

        if (cardFlag == "C") {
            cardSend = edtCitizen.getRawText();
        } else {
            cardSend = edtCitizenTwo.getText().toString().toUpperCase();
        }

        Intent intent = new Intent(getContext(), HomeSideChangeProfileNextActivity.class);
        intent.putExtra("prefix", prefixId);
        intent.putExtra("firstName", edtName.getText().toString());
        intent.putExtra("lastName", edtLastname.getText().toString());
        intent.putExtra("birthDate", birthDateSend);
        intent.putExtra("cardId", cardSend);
        intent.putExtra("cardFlag", cardFlag);
        intent.putExtra("lineId", edtLine.getText().toString());
        intent.putExtra("email", edtEmail.getText().toString());
        intent.putExtra("from", from);
        intent.putExtra("mobileNo", edtPhone.getText().toString().replaceAll("-" , ""));
        startActivity(intent);

    }

    /**
     * Opens the spinner date dialog with this fragment as target; the chosen date is handled in
     * sendOnBackDateSpinnerListener.
     */
    private void openDateSpinnerDailog() {
        DatePickerSpinnerDialog dialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", "birth");
        dialog.setArguments(bundle);
        dialog.setTargetFragment(HomeSideChangeProfileFragment.this, 0);
        dialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Passes the list as a Serializable argument with the field name and origin; the chosen item
     * is handled in sendOnSelectNameTitleListener.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> dataArr, String field) {
        BottomSheetSexDialogFragment dialog = new BottomSheetSexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", dataArr);
        bundle.putString("from", "fragment");
        dialog.setArguments(bundle);
        dialog.setTargetFragment(HomeSideChangeProfileFragment.this, 0);
        dialog.show(getFragmentManager(), "BottomSheetSexDialogFragment");
    }

    /**
     * Shows the name-title dialog with this fragment as its target.
     */
    private void openDialogSelectNameTitle() {
        ChangeProfileNameTitleDialog dialog = ChangeProfileNameTitleDialog.newInstance();
        dialog.setTargetFragment(HomeSideChangeProfileFragment.this, 0);
        dialog.show(getFragmentManager(), "ChangeProfileNameTitleDialog");
    }

    /**
     * Opens the framework date picker starting at today's date, which overwrites the year, month
     * and day fields. The listener gets a 0-based month: picking 7 May 1990 gives getMonth 4,
     * showing "7 " + MONTH_TH[4] + " 2533" for "th" and setting birthDateSend to "1990-05-07".
     */
    private void openDialogDatePicker() {

        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog dialog = new DatePickerDialog(getContext(),
                R.style.DatePickerDialogTheme, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int getYear, int getMonth, int getDay) {

                adYear = getYear;
                beYear = adYear + 543;
                Calendar start = Calendar.getInstance();
                start.setTimeInMillis(0);
                start.set(getYear, getMonth, getDay, 0, 0, 0);
                if (langSelected.equals("th")) {
                    StringDateformat = getDay + " " + Constants.MONTH_TH[getMonth] + " " + beYear;
                } else if (langSelected.equals("en")) {
                    StringDateformat = getDay + " " + Constants.MONTH_EN[getMonth] + " " + adYear;
                }

                // Adds one to the 0-based month before padding, so the sent date uses the 1-12
                // range.
                String monthString = String.valueOf(getMonth + 1);
                String dayString = String.valueOf(getDay);

                edtBirth.setText(StringDateformat);


                if (monthString.length() < 2) {
                    monthString = "0" + monthString;
                }
                if (dayString.length() < 2) {
                    dayString = "0" + getDay;
                }
                birthDateSend = getYear + "-" + monthString + "-" + dayString;

                edtBirth.clearFocus();
                // Moves focus to the id-card field after a date is picked.
                edtCitizen.requestFocus();

            }
        }, year, month, day);
        dialog.show();
    }

    /**
     * Receives the spinner's date and uses month as given, with no +1, so it is treated as
     * 1-based, as in setInfo. For day 7, month 5, year 1990: daySend "07", monthSend "05", display
     * "07/05/2533" for "th" or "07/05/1990" for "en", and birthDateSend "1990-05-07". Focus then
     * moves to the phone field.
     */
    @Override
    public void sendOnBackDateSpinnerListener(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
        adYear = year;
        beYear = adYear + 543;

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
        edtBirth.clearFocus();
        edtPhone.requestFocus();

    }

    /**
     * Accepts only selections tagged "prefix": it stores the id for sending, shows the label, and
     * moves focus on to the first-name field.
     */
    @Override
    public void sendOnSelectNameTitleListener(String nameTitle, String id, String fieldName) {
        if (fieldName.equals("prefix")) {
            prefixId = id;
            edtNameTitle.setText(nameTitle);
            edtNameTitle.clearFocus();
            edtName.requestFocus();
        }
    }

    /**
     * Maps the stored language to the locale code sent with the prefix request; any other language
     * leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {


        if (langSelected.equals("th")) {
            localeSend = "TH";

        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Shows the message in a TransactionFailDialog through the "resultDesc" argument.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * hideSoftInputFromWindow needs a window token, so a throwaway View stands in when nothing has
     * focus.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Runs on every return to this screen: it logs the screen view and copies the mobile number
     * from the Singleton, which picks up a change made in ChangeMobileNoActivity. Each level of
     * the customer model is null-checked before reading.
     */
    @Override
    public void onResume() {
        super.onResume();

        setAnalyticScreenView();
        if (Singleton.getInstance() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo() != null) {
                        edtPhone.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());

                    }
                }
            }
        }
    }




    /**
     * Logs a Firebase screen_view event with a fixed screen name and screen class on every resume.
     */
    private void setAnalyticScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Edit Profile1");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "HomeSideSelectedActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }
}
