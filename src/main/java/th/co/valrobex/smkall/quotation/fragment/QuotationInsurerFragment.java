/*
 * Fragment form that collects and edits the insured person's details for a quotation: prefix,
 * names, sex, birth date, ID card or passport number, phone and email. On view creation it binds
 * the views and reads the language and token from default shared preferences. It then requests the
 * prefix list through Retrofit, and only a successful response runs setInfo, which fills the
 * fields from the Singleton quotation customer, the profile response, the premium request and
 * SessionRenew. The from argument ("PO", "renewMo", "renewMoPO" or any other value) decides which
 * fields are locked and which ID and phone inputs are shown. Picker dialogs report back through
 * the listener callbacks, and Save validates, builds a Customer and stores it in the Singleton
 * before finishing or opening the address page.
 */
package th.co.valrobex.smkall.quotation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Acts as the click and focus listener for its own views and as the callback target of
 * DatePickerSpinnerDialog and BottomSheetSexDialogFragment, which reach it because both are opened
 * with setTargetFragment(this, 0). Form state lives in the fields below and in the shared
 * Singleton, so the order in which setInfo, the pickers and onClick write them decides what is
 * finally saved.
 */
public class QuotationInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener {
    private TextInputEditText edtPrefix;
    private LinearLayout linearContent;
    private LinearLayout layoutBtn;
    private Button btnCancel, btnSave;
    private TextInputEditText edtFirstname, edtLastname, edtSex, edtDateOfBirth, edtEmail;
    private MaskedEditText edtPhone;
    private MaskedEditText edtCitizen;
    private TextInputEditText edtCitizenTwo;
    private TextView swIdCard, swPassport;
    private TextInputLayout txtLayoutCitizen, txtLayoutPass;

    /**
     * Birth date parts last parsed from a "yyyy-MM-dd" string or received from the date dialog.
     * Month is treated as 1-based throughout, because getAge subtracts one before handing it to
     * Calendar.
     */
    private int day, month, year;

    private boolean enablePayment = false;
    /**
     * birthDateSend holds the birth date in the "yyyy-MM-dd" form that is saved with the customer;
     * daySend and monthSend are its two-digit parts. localeSend is "TH" or "EN", derived from
     * langSelected, and is sent with the prefix request and used to format dates. prefixId and
     * sexCode hold the codes of the picked entries, not their labels.
     */
    private String langSelected, accessToken, Authorization, StringDateformat, daySend, monthSend, birthDateSend, sexCode, prefixId, localeSend;
    /**
     * beYear is always adYear plus 543; the "th" display uses beYear and the "en" display uses
     * adYear, so a year value of 2000 is shown as 2543 in Thai.
     */
    private Integer adYear, beYear;

    /**
     * prefixDao is filled only by a successful prefix response and stays null before that; sexDao
     * is built locally with two entries.
     */
    private ArrayList<ResponsePrefixModel> prefixDao;
    private ArrayList<ResponsePrefixModel> sexDao;

    private SharedPreferences sharedPreferences;

    /**
     * Chooses which ID input is active and is saved as the card flag: "Y" for the ID card tab, "N"
     * for the passport tab, and null when the renew ID field supplies the value. Incoming "C" and
     * "P" values are normalised to "Y" and "N" when the tabs are drawn.
     */
    private String cardFlag = "Y";
    /**
     * Screen mode read from the arguments. "PO", "renewMo" and "renewMoPO" change locking and
     * layout; any other value gives the normal editable form. It is compared with equals and
     * matches in many places, so it must be set before initInstances goes past the argument read.
     */
    private String from;

    private Interface service;

    /**
     * Holds at most one snapshot of the Singleton quotation customer, taken once at start and only
     * when its name is non-blank; setInfo reads entry 0 of it when it does not use the model
     * directly.
     */
    private List<RequestQuotationDataModel.Customer> cusList;
    /**
     * Customer built by the last successful Save; it is the object written back to the Singleton.
     */
    private RequestQuotationDataModel.Customer customerSave;
    /**
     * Characters refused in the first and last name fields, loaded from PatternInput when the
     * filter is installed.
     */
    private String blockCharacterSet;

    private TextInputLayout contentIdCardRenew;
    private TextInputEditText edtIdCardRenew;
    private LinearLayout contentSwIdCard;
    private RelativeLayout root_view;
    private TextInputLayout contentPhoneRenew;
    private TextInputEditText edtPhoneRenew;
    private TextInputLayout contentPhone;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The framework recreates fragments through a public no-argument constructor, so the mode must
     * be passed with newInstance rather than through a constructor.
     */
    public QuotationInsurerFragment() {
    }

    /**
     * The mode goes into the arguments Bundle so it survives recreation; initInstances reads it
     * back under the same "from" key.
     */
    public static QuotationInsurerFragment newInstance(String from) {
        QuotationInsurerFragment fragment = new QuotationInsurerFragment();
        Bundle args = new Bundle();
        args.putString("from", from);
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; adding it here as well would attach it twice.
        View view = inflater.inflate(R.layout.fragment_quotation_insurer, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }
    // Initial variable

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Sets up the whole screen in a fixed order: arguments, views, button labels, input
        // filters, the customer snapshot, field listeners, language, the asynchronous prefix
        // request, mode locking and finally the keyboard listener. The analytics instance is
        // created here and used by onResume, which runs after onCreateView.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        if (getArguments() != null) {
            from = getArguments().getString("from");
        }

        // Every step below touches views, so they must be bound first.
        initFindViewByID(rootView);

        // Only relabels the buttons; onClick later compares btnSave's text with the next string to
        // decide whether to open the address page, so the two stay linked by that label.
        setDisplayBtn();
        setInputToBlockCharacter();
        // The snapshot copies each field of the stored customer into a new Customer, in the same
        // constructor order that onClick uses when saving, so setInfo can fall back to it. When
        // the name is blank nothing is added and the list stays empty.
        cusList = new ArrayList<>();
        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusName())) {
            cusList.add(new RequestQuotationDataModel.Customer(
                    Singleton.getInstance().getQuotationCustomerModel().getCusType(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusPrefix(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusName(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusSurname(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusIdCard(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusIdCardFlag(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusOccupdation(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusSex(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusEmail(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusPhone(),
                    Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail(),
                    Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone(),
                    Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress(),
                    Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()));
        }
        // Returning false leaves the editor action unhandled here, so the system default, such as
        // moving to the next field, still takes place. The same holds for the ID field below.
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

        // The star hint is shown only while the masked ID field holds no digits; once digits are
        // present it is cleared so it does not sit over the mask text. All three watcher callbacks
        // apply the same rule.
        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
        edtCitizen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // getRawText returns the text without mask characters, and matches("") is true
                // only for an empty string, so an untouched mask still counts as empty.
                if (edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutCitizen.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutCitizen.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutCitizen.setHint("");
                }
            }
        });

        // Same hint rule for the passport field, which is a plain text field, so getText is
        // checked instead of raw text.
        txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
        edtCitizenTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutPass.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutPass.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Forces passport text to upper case. setText fires this watcher again, but the
                // second pass sees upper-case text and skips the branch, so it does not loop.
                // setSelection moves the cursor back to the end, because setText would otherwise
                // leave it at the start.
                String word = editable.toString();
                if (!word.equals(word.toUpperCase())) {
                    String capitalizeWord = word.toUpperCase();
                    edtCitizenTwo.setText(capitalizeWord);
                    edtCitizenTwo.setSelection(edtCitizenTwo.getText().length());
                }
                if (edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutPass.setHint("");
                }
            }
        });

        // Order matters here: initLanguage fills langSelected and accessToken, checkLocaleSelected
        // turns langSelected into localeSend, and loadPrefixData sends localeSend with its
        // request. setInfo, which reads accessToken and langSelected, runs later from the request
        // callback.
        initLanguage();
        checkLocaleSelected();
        loadPrefixData();
        loadSexData();

        // "PO" locks every input and leaves only a close button. The two renew modes swap in the
        // free-text renew ID and renew phone inputs and lock each field that SessionRenew already
        // holds. Other modes skip this block entirely.
        if (from.matches("PO") || from.equals("renewMo") || from.equals("renewMoPO")) {
            if (from.matches("PO")) {
                edtDateOfBirth.setEnabled(false);
                edtPhone.setEnabled(false);
                edtEmail.setEnabled(false);
                edtPrefix.setEnabled(false);
                edtFirstname.setEnabled(false);
                edtLastname.setEnabled(false);
                edtSex.setEnabled(false);
                swIdCard.setEnabled(false);
                swPassport.setEnabled(false);
                edtCitizen.setEnabled(false);
                edtCitizenTwo.setEnabled(false);
                edtIdCardRenew.setEnabled(false);
                edtPhoneRenew.setEnabled(false);

                // With Save hidden, Cancel is restyled as the single blue close button; it still
                // only finishes the activity without saving.
                btnSave.setVisibility(View.GONE);
                btnCancel.setText(getResources().getString(R.string.btn_close));
                btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            } else if (from.equals("renewMo") || from.equals("renewMoPO")) {
                // Renew modes hide the masked ID fields, the ID/passport switch and the masked
                // phone, and show the renew inputs instead. checkValidate and onClick look at
                // which of these is visible to decide what to check and what to save.
                txtLayoutCitizen.setVisibility(View.GONE);
                txtLayoutPass.setVisibility(View.GONE);
                contentSwIdCard.setVisibility(View.GONE);
                contentIdCardRenew.setVisibility(View.VISIBLE);

                contentPhone.setVisibility(View.GONE);
                contentPhoneRenew.setVisibility(View.VISIBLE);

                // Each block below locks a field when SessionRenew holds a non-blank value for it
                // and enables it when blank, so in renew modes only missing data can be typed.
                if (!StringUtils.isBlank(SessionRenew.getCusPrefixCode())) {
                    edtPrefix.setEnabled(false);
                } else {
                    edtPrefix.setEnabled(true);
                }

                if (!StringUtils.isBlank(SessionRenew.getCusFirstName())) {
                    edtFirstname.setEnabled(false);
                } else {
                    edtFirstname.setEnabled(true);
                }

                if (!StringUtils.isBlank(SessionRenew.getCusSurname())) {
                    edtLastname.setEnabled(false);
                } else {
                    edtLastname.setEnabled(true);

                    // When the stored cusType is "2" the surname stays locked even though
                    // SessionRenew has none; checkValidate likewise skips the surname check for
                    // that type.
                    if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                            if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                                edtLastname.setEnabled(false);
                            }
                        }
                    }
                }

                if (!StringUtils.isBlank(SessionRenew.getCusSex())) {
                    edtSex.setEnabled(false);
                } else {
                    edtSex.setEnabled(true);
                }

                if (!StringUtils.isBlank(SessionRenew.getCusBirthDate())) {
                    edtDateOfBirth.setEnabled(false);
                } else {
                    edtDateOfBirth.setEnabled(true);
                }

                // A known ID locks both switch tabs and both masked ID fields together, so the
                // card type cannot be changed either.
                if (!StringUtils.isBlank(SessionRenew.getCusIdCard())) {
                    swIdCard.setEnabled(false);
                    swPassport.setEnabled(false);
                    edtCitizen.setEnabled(false);
                    edtCitizenTwo.setEnabled(false);
                } else {
                    swIdCard.setEnabled(true);
                    swPassport.setEnabled(true);
                    edtCitizen.setEnabled(true);
                    edtCitizenTwo.setEnabled(true);
                }

                // With a stored phone the masked phone is locked, and the renew phone is locked
                // only in renewMoPO; in renewMo the renew phone keeps whatever state it had. A
                // blank stored phone enables both.
                if (!StringUtils.isBlank(SessionRenew.getCusPhone())) {
                    edtPhone.setEnabled(false);
                    if (from.equals("renewMoPO")) {
                        edtPhoneRenew.setEnabled(false);
                    }
                } else {
                    edtPhone.setEnabled(true);
                    edtPhoneRenew.setEnabled(true);
                }

                // A stored email locks the email field only in renewMoPO; in renewMo the field is
                // left in its current state.
                if (!StringUtils.isBlank(SessionRenew.getCusEmail())) {
                    if (from.equals("renewMoPO")) {
                        edtEmail.setEnabled(false);
                    }
                } else {
                    edtEmail.setEnabled(true);
                }

                // In renewMoPO, when all seven checked session values (prefix code, first name,
                // surname, birth date, ID, phone and email) are present, there is nothing left to
                // enter, so Save is hidden exactly as in "PO". Sex is not part of this check.
                if (from.equals("renewMoPO")) {
                    if (!StringUtils.isBlank(SessionRenew.getCusPrefixCode()) && !StringUtils.isBlank(SessionRenew.getCusFirstName()) && !StringUtils.isBlank(SessionRenew.getCusSurname()) && !StringUtils.isBlank(SessionRenew.getCusBirthDate()) && !StringUtils.isBlank(SessionRenew.getCusIdCard()) && !StringUtils.isBlank(SessionRenew.getCusPhone()) && !StringUtils.isBlank(SessionRenew.getCusEmail())) {
                        btnSave.setVisibility(View.GONE);
                        btnCancel.setText(getResources().getString(R.string.btn_close));
                        btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                        btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    }
                }
            }
        }

        // Outside renew modes the MUF campaign locks the sex field; loadPrefixData also sends the
        // MUF model's gender to narrow the prefix list.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            if (!from.equals("renewMo") && !from.equals("renewMoPO")) {
                if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {
                    edtSex.setEnabled(false);
                }
            }
        }

        // Registered last so that the mode handling above has already decided whether the renew ID
        // field is visible.
        initDetectKeyboard();
    }

    /**
     * The global layout listener fires on every layout pass of root_view for the life of the view.
     * It compares the visible window frame with the root height to tell when the soft keyboard has
     * closed, and then tidies the renew ID field.
     */
    private void initDetectKeyboard() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Nothing happens unless the renew ID field is shown and holds text, so normal
                // modes pay only the visibility check on each pass.
                if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
                    if (!StringUtils.isBlank(edtIdCardRenew.getText().toString())) {

                        Rect r = new Rect();
                        root_view.getWindowVisibleDisplayFrame(r);
                        int screenHeight = root_view.getRootView().getHeight();

                        // r.bottom is the position above soft keypad or device button.
                        // if keypad is shown, the r.bottom is smaller than that before.
                        int keypadHeight = screenHeight - r.bottom;

                        // Keyboard is hidden (0.15 ratio is perhaps enough to determine keypad height).
                        if (keypadHeight <= screenHeight * 0.15) {
                            // Example: with a root height of 2000 and r.bottom at 1900,
                            // keypadHeight is 100, which is not above the 300 threshold, so the
                            // keyboard counts as hidden and this block runs.
                            boolean corporateFlag = false;

                            if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                                    if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                                        corporateFlag = true;
                                    }
                                }
                            }

                            // A null cardFlag marks that the renew ID field, not the switch,
                            // supplies the ID; onClick sets it the same way before saving.
                            cardFlag = null;

                            if (corporateFlag == false) {
                                // Length is tested on the trimmed text before dashes are removed,
                                // so only an unformatted 13-character entry that is all digits and
                                // passes isValidIdCard is reformatted. Once dashes are added the
                                // text is longer, so later layout passes leave it alone. When the
                                // field regains focus onFocusChange strips the dashes again for
                                // editing.
                                if (edtIdCardRenew.getText().toString().trim().length() == 13) {
                                    if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                                        if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                                            edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(edtIdCardRenew.getText().toString().trim().replace("-", "")));
                                        }
                                    }
                                }
                            }

                            // Clearing focus here triggers onFocusChange with focus lost, which
                            // does nothing for this field.
                            edtIdCardRenew.clearFocus();
                        }
                    }
                }
            }
        });

    }

    /**
     * Installs one shared input filter on the first and last name fields that drops characters
     * found in blockCharacterSet.
     */
    private void setInputToBlockCharacter() {
        blockCharacterSet = PatternInput.getBlockCharacter();

        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // source is the text being inserted; returning "" drops it and returning null
                // accepts it unchanged. The whole inserted string is looked up with contains, so a
                // single typed character is dropped when it occurs in the set, while a longer
                // paste is dropped only when it appears as a substring of the set.
                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters the fields already had, such as a length limit from the
        // layout, with this single filter.
        edtFirstname.setFilters(new InputFilter[]{filter});
        edtLastname.setFilters(new InputFilter[]{filter});
    }

    /**
     * When the Singleton marks the flow as "next", Cancel becomes a back button and Save becomes
     * next; with any other or blank value the layout labels stay.
     */
    private void setDisplayBtn() {
        if (!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo())) {
            if (Singleton.getInstance().getCheckWhereToGoQuotationInfo().equals("next")) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    /**
     * Only "M" and "F" are offered in the picker, each with its localised label; setInfo can still
     * display "O" when stored data carries it.
     */
    private void loadSexData() {
        sexDao = new ArrayList<>();
        sexDao.add(new ResponsePrefixModel("M", getResources().getString(R.string.txt_male), null, null, null));
        sexDao.add(new ResponsePrefixModel("F", getResources().getString(R.string.txt_female), null, null, null));

    }

    /**
     * Fetches the prefix list for localeSend and, on success, stores it and fills the form through
     * setInfo. The host activity must be a QuotationInfoActivity, since the progress calls cast to
     * it.
     */
    private void loadPrefixData() {
        ((QuotationInfoActivity) getActivity()).showProgress();
        // FLAG_NOT_TOUCHABLE blocks every touch on the window until a callback clears it; the
        // success, error and failure paths each hide the progress and clear the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A new service is created on each call from the shared Retrofit instance.
        service = ApiService.getRetrofitInstance().create(Interface.class);

        // rgCode stays null unless the MUF campaign is selected and its model has a non-blank
        // gender, in which case that gender is sent with the request.
        String rgCode = null;
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {
                if (Singleton.getInstance().getQuotationMufModel() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationMufModel().getGender())) {
                        rgCode = Singleton.getInstance().getQuotationMufModel().getGender();
                    }
                }
            }
        }

        // enqueue runs the request in the background and Retrofit on Android delivers the
        // callbacks on the main thread, so the views can be updated inside them.
        Call<PrefixModel> call = service.requestPrefix(localeSend, rgCode);
        call.enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {
                // Only a successful response fills prefixDao and calls setInfo, so when the
                // request fails the form keeps just what initInstances set and the user sees an
                // error dialog.
                if (response.isSuccessful()) {
                    // The list is sized to the response and then copied, so prefixDao does not
                    // share the response list object.
                    prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                    prefixDao.addAll(response.body().getPrefixs());


                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    setInfo();
                } else {
                    // HTTP errors report response.message(); network failures below report the
                    // throwable's message instead.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));

                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));

                ((QuotationInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Shows TransactionFailDialog with the message under the "resultDesc" key; every validation
     * and request error in this fragment goes through here.
     */
    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msg);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Fills the form once the prefix list is loaded. Sources are applied in sequence and later
     * steps overwrite earlier ones: the stored quotation customer first, then the profile in the
     * response info model for blanks, then the premium request and, for MOC, the profile birth
     * date. Renew modes skip the profile fallbacks and instead prepare the renew ID field.
     */
    private void setInfo() {

        // accessToken is "" when no token is stored, because that is the preference default; with
        // no token, or in "PO" mode, the form is filled only from cusList and the purchase order
        // state in the final else branch.
        if (!accessToken.matches("") && !from.equals("PO")) {
            if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode()) && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPrefix())) {
                    // Renew modes take the stored label and code as they are instead of matching
                    // the code against the loaded list.
                    if (from.equals("renewMo") || from.equals("renewMoPO")) {
                        edtPrefix.setText(Singleton.getInstance().getQuotationCustomerModel().getCusPrefix());
                        prefixId = Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode();

                    } else {
                        // The loop has no break, so if several entries share the id the last one
                        // wins; if none match, the prefix stays blank and prefixId keeps its
                        // earlier value.
                        if (prefixDao.size() > 0) {
                            for (int i = 0; i < prefixDao.size(); i++) {
                                if (prefixDao.get(i).getId().equals(Singleton.getInstance().getQuotationCustomerModel().getCusPrefixCode())) {
                                    edtPrefix.setText(prefixDao.get(i).getLabel());
                                    prefixId = prefixDao.get(i).getId();
                                }
                            }
                        }
                    }
                }

                if (from.equals("renewMo") || from.equals("renewMoPO")) {
                } else {
                    // The profile prefix is tried only when the stored customer gave no prefix
                    // that matched the list.
                    if (StringUtils.isBlank(edtPrefix.getText().toString()) && Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix())) {
                                for (int i = 0; i < prefixDao.size(); i++) {
                                    if (prefixDao.get(i).getId().equals(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix())) {
                                        edtPrefix.setText(prefixDao.get(i).getLabel());
                                        prefixId = prefixDao.get(i).getId();
                                    }
                                }
                            }
                        }
                    }
                }

                // Codes "M", "F" and "O" map to their labels and any other code leaves the field
                // as it is. sexCode is not set here; onClick falls back to the stored sex when the
                // picker was never used.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusSex())) {
                    if (Singleton.getInstance().getQuotationCustomerModel().getCusSex().matches("M")) {
                        edtSex.setText(getResources().getString(R.string.txt_male));
                    } else if (Singleton.getInstance().getQuotationCustomerModel().getCusSex().matches("F")) {
                        edtSex.setText(getResources().getString(R.string.txt_female));
                    } else if (Singleton.getInstance().getQuotationCustomerModel().getCusSex().matches("O"))
                        edtSex.setText(getResources().getString(R.string.txt_sex_other));

                }

                // Copies names and email straight from the stored customer, even when they are
                // blank, so blanks are filled later only by the profile step outside renew modes.
                if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                    edtFirstname.setText(Singleton.getInstance().getQuotationCustomerModel().getCusName());
                    edtLastname.setText(Singleton.getInstance().getQuotationCustomerModel().getCusSurname());
                    edtEmail.setText(Singleton.getInstance().getQuotationCustomerModel().getCusEmail());

                    // The phone goes into both phone fields because which of them is visible
                    // depends on the mode.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())) {
                        edtPhone.setText(Singleton.getInstance().getQuotationCustomerModel().getCusPhone());

                        edtPhoneRenew.setText(Singleton.getInstance().getQuotationCustomerModel().getCusPhone());
                    }

                    // A stored birth date is used as it is and only reformatted for display with
                    // localeSend.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())) {
                        birthDateSend = Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate();
                        edtDateOfBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                    } else {

                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                            if (!from.equals("renewMo") && !from.equals("renewMoPO")) {
                                // The profile birth date is split on "-" into year, month and day,
                                // so it must be in "yyyy-MM-dd" form for the index and parseInt
                                // steps to work.
                                String[] datebirth = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                                month = Integer.parseInt(datebirth[1]);
                                year = Integer.parseInt(datebirth[0]);
                                day = Integer.parseInt(datebirth[2]);

                                Calendar now = Calendar.getInstance();
                                String years = getAge(year, month, day);
                                int yearOpen = now.get(Calendar.YEAR);

                                if (Singleton.getInstance().getPackageSelect() != null) {
                                    if (Singleton.getInstance().getPackageSelect().getMinAge() != null) {
                                        // The profile date is filled only when the package has a
                                        // minimum age and the computed age reaches it; with no
                                        // minimum age set, nothing is filled here.
                                        if (Integer.parseInt(years) < Singleton.getInstance().getPackageSelect().getMinAge()) {
                                            //ข้ามการเติมวันเกิด
                                        } else {
                                            birthDateSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
                                            edtDateOfBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (from.equals("renewMo") || from.equals("renewMoPO")) {
                    } else {
                        // Outside renew modes a stored card flag decides the tab: "C" or "Y"
                        // selects the ID card tab and the masked ID field, "P" or "N" selects the
                        // passport tab and field. Any other value is kept in cardFlag but no tab
                        // is redrawn.
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCardFlag())) {
                            cardFlag = Singleton.getInstance().getQuotationCustomerModel().getCusIdCardFlag();
                            if (cardFlag != null) {
                                if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                    swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));

                                    cardFlag = "Y";
                                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                                    txtLayoutCitizen.setHint("");
                                    txtLayoutPass.setVisibility(View.GONE);
                                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                                    edtCitizen.setText(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard());

                                } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                    swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                    swPassport.setTextColor(getResources().getColor(R.color.color_black));
                                    cardFlag = "N";

                                    txtLayoutCitizen.setVisibility(View.GONE);
                                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                                    txtLayoutPass.setVisibility(View.VISIBLE);
                                    txtLayoutPass.setHint("");
                                    edtCitizenTwo.setText(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard());
                                }
                            }
                        } else if (from.equals("renewMo") || from.equals("renewMoPO")) {
                        } else {
                            // Profile fallback when the stored customer has no flag; here any
                            // profile flag other than "C" or "Y" selects the passport tab.
                            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId())) {
                                cardFlag = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag();

                                if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                    swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));

                                    cardFlag = "Y";
                                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                                    txtLayoutCitizen.setHint("");
                                    txtLayoutPass.setVisibility(View.GONE);
                                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                                    edtCitizen.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());

                                } else {
                                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                    swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                    swPassport.setTextColor(getResources().getColor(R.color.color_black));
                                    cardFlag = "N";

                                    txtLayoutCitizen.setVisibility(View.GONE);
                                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                                    txtLayoutPass.setVisibility(View.VISIBLE);
                                    txtLayoutPass.setHint("");
                                    edtCitizenTwo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                }
                            }
                        }
                    }

                } else if (!from.equals("renewMo") && !from.equals("renewMoPO")) {
                    // Fills names from the profile and derives the display date from the profile
                    // birth date. The date is shown as day/month/year with two-digit day and
                    // month, using beYear for "th" and adYear for "en"; for example day 5 and
                    // month 3 give "05/03/" followed by the year.
                    edtFirstname.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName());
                    edtLastname.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName());

                    //หาอายุ
                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                        String[] datebirth = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                        month = Integer.parseInt(datebirth[1]);
                        year = Integer.parseInt(datebirth[0]);
                        day = Integer.parseInt(datebirth[2]);

                        Calendar now = Calendar.getInstance();
                        String years = getAge(year, month, day);
                        int yearOpen = now.get(Calendar.YEAR);

                        if (Singleton.getInstance().getPackageSelect() != null) {
                            if (Singleton.getInstance().getPackageSelect() != null) {
                                if (Integer.parseInt(years) >= Singleton.getInstance().getPackageSelect().getMinAge()) {
                                    birthDateSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
                                    adYear = year;
                                    beYear = adYear + 543;

                                    // Single-digit values get a leading zero, so month 3 becomes
                                    // "03" while month 11 stays "11".
                                    if (String.valueOf(month).length() < 2)
                                        monthSend = "0" + month;
                                    else
                                        monthSend = String.valueOf(month);
                                    if (String.valueOf(day).length() < 2)
                                        daySend = "0" + day;
                                    else
                                        daySend = String.valueOf(day);

                                    //ถ้าเป็นภาษาไทย
                                    if (langSelected.equals("th")) {
                                        edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + beYear);

                                        //ถ้าเป็นภาษาอังกฤษ
                                    } else if (langSelected.equals("en")) {
                                        edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + adYear);
                                    }
                                }
                            }
                        }
                    }

                    // A null profile flag falls through to the default ID card input with the star
                    // hint.
                    cardFlag = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag();

                    if (cardFlag != null) {
                        if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));

                            cardFlag = "Y";
                            txtLayoutCitizen.setVisibility(View.VISIBLE);
                            txtLayoutCitizen.setHint("");
                            txtLayoutPass.setVisibility(View.GONE);
                            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizen.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                        } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassport.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlag = "N";

                            txtLayoutCitizen.setVisibility(View.GONE);
                            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPass.setVisibility(View.VISIBLE);
                            txtLayoutPass.setHint("");
                            edtCitizenTwo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                        }
                    } else {
                        cardFlag = "Y";
                        txtLayoutCitizen.setVisibility(View.VISIBLE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.GONE);
                        txtLayoutPass.setHint("");
                        edtCitizen.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());

                    }
                }

                // Outside renew modes, names, phone and email still blank after the stored
                // customer step are taken from the profile.
                if (from.equals("renewMo") || from.equals("renewMoPO")) {
                } else {
                    if (StringUtils.isBlank(edtFirstname.getText().toString())) {
                        edtFirstname.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName());
                    }

                    if (StringUtils.isBlank(edtLastname.getText().toString())) {
                        edtLastname.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName());
                    }
                    if (StringUtils.isBlank(edtPhone.getText().toString())) {
                        edtPhone.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                    }
                    if (StringUtils.isBlank(edtEmail.getText().toString())) {
                        edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                    }

                }

                // Renew ID locking: a stored session ID that is 13 characters, all digits after
                // dash removal and valid stays locked. One that is numeric but fails isValidIdCard
                // is unlocked and the ID error dialog is shown. Any other shape leaves the enabled
                // state as it was, and a blank session ID unlocks the field.
                if (from.equals("renewMo") || from.equals("renewMoPO")) {
                    if (!StringUtils.isBlank(SessionRenew.getCusIdCard())) {
                        if (!StringUtils.isBlank(SessionRenew.getCusIdCard())) {
                            if (SessionRenew.getCusIdCard().trim().length() == 13) {
                                if (PatternInput.isNumeric(SessionRenew.getCusIdCard().trim().replace("-", ""))) {
                                    if (PatternInput.isValidIdCard(SessionRenew.getCusIdCard().trim().replace("-", ""))) {
                                        edtIdCardRenew.setEnabled(false);
                                    } else {
                                        edtIdCardRenew.setEnabled(true);
                                        openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                                    }
                                }
                            }
                        }
                    } else {
                        edtIdCardRenew.setEnabled(true);
                    }

                    // The renew field shows the stored ID trimmed. When the stored cusType is "2"
                    // it stays editable and unformatted; otherwise a valid 13-digit ID is replaced
                    // by its formatted form.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())) {
                        edtIdCardRenew.setText(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim());

                        boolean corporateFlag = false;

                        if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                                if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                                    corporateFlag = true;
                                }
                            }
                        }

                        if (corporateFlag) {
                            edtIdCardRenew.setEnabled(true);
                        } else {
                            // Show a valid 13-digit citizen ID in its formatted form
                            if (Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim().length() == 13) {
                                if (PatternInput.isNumeric(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim())) {
                                    if (PatternInput.isValidIdCard(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim())) {
                                        edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim()));
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // With no stored customer model the form is filled from cusList entry 0, copying
                // only the non-blank values.
                if (!StringUtils.isBlank(cusList.get(0).getCusPrefixCode())) {
                    if (prefixDao.size() > 0) {
                        for (int i = 0; i < prefixDao.size(); i++) {
                            if (prefixDao.get(i).getId().equals(cusList.get(0).getCusPrefixCode())) {
                                edtPrefix.setText(prefixDao.get(i).getLabel());
                                prefixId = prefixDao.get(i).getId();
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusName())) {
                    edtFirstname.setText(cusList.get(0).getCusName());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusSurname())) {
                    edtLastname.setText(cusList.get(0).getCusSurname());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusSex())) {

                    if (cusList.get(0).getCusSex().matches("M")) {
                        edtSex.setText(getResources().getString(R.string.txt_male));
                    } else if (cusList.get(0).getCusSex().matches("F")) {
                        edtSex.setText(getResources().getString(R.string.txt_female));
                    } else if (cusList.get(0).getCusSex().matches("O")) {
                        edtSex.setText(getResources().getString(R.string.txt_sex_other));

                    }
                }
                // The birth date string is kept as birthDateSend and also split for display in the
                // same day/month/year form used elsewhere.
                if (!StringUtils.isBlank(cusList.get(0).getCusBirthdate())) {
                    birthDateSend = cusList.get(0).getCusBirthdate();
                    String[] datebirth = cusList.get(0).getCusBirthdate().split("-");
                    month = Integer.parseInt(datebirth[1]);
                    year = Integer.parseInt(datebirth[0]);
                    day = Integer.parseInt(datebirth[2]);

                    adYear = year;
                    beYear = adYear + 543;

                    if (String.valueOf(month).length() < 2)
                        monthSend = "0" + month;
                    else
                        monthSend = String.valueOf(month);
                    if (String.valueOf(day).length() < 2)
                        daySend = "0" + day;
                    else
                        daySend = String.valueOf(day);

                    //ถ้าเป็นภาษาไทย
                    if (langSelected.equals("th")) {
                        edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + beYear);

                        //ถ้าเป็นภาษาอังกฤษ
                    } else if (langSelected.equals("en")) {
                        edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + adYear);

                    }
                }
                // cardFlag is overwritten only when the entry has a flag, so otherwise it keeps
                // its current value, which starts as "Y".
                if (!StringUtils.isBlank(cusList.get(0).getCusIdCardFlag())) {
                    cardFlag = cusList.get(0).getCusIdCardFlag();
                }

                if (cardFlag != null) {
                    if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));

                        cardFlag = "Y";
                        txtLayoutCitizen.setVisibility(View.VISIBLE);
                        txtLayoutCitizen.setHint("");
                        txtLayoutPass.setVisibility(View.GONE);
                        txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                        edtCitizen.setText(cusList.get(0).getCusIdCard());
                    } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";

                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizenTwo.setText(cusList.get(0).getCusIdCard());
                    }
                } else {
                    // A null flag falls back to the ID card input; unlike the branches above, the
                    // switch tabs are not redrawn and the passport field's visibility is left
                    // alone.
                    cardFlag = "Y";
                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizen.setText(cusList.get(0).getCusIdCard());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusPhone())) {
                    edtPhone.setText(cusList.get(0).getCusPhone());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusEmail())) {
                    edtEmail.setText(cusList.get(0).getCusEmail());
                }
            }

        } else {
            // cusList is empty when the stored customer had no name, and then nothing is copied
            // here.
            if (cusList.size() > 0) {
                if (!StringUtils.isBlank(cusList.get(0).getCusPrefixCode())) {
                    if (prefixDao.size() > 0) {
                        for (int i = 0; i < prefixDao.size(); i++) {
                            if (prefixDao.get(i).getId().equals(cusList.get(0).getCusPrefixCode())) {
                                edtPrefix.setText(prefixDao.get(i).getLabel());
                                prefixId = prefixDao.get(i).getId();
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusName())) {
                    edtFirstname.setText(cusList.get(0).getCusName());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusSurname())) {
                    edtLastname.setText(cusList.get(0).getCusSurname());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusSex())) {

                    if (cusList.get(0).getCusSex().matches("M")) {
                        edtSex.setText(getResources().getString(R.string.txt_male));
                    } else if (cusList.get(0).getCusSex().matches("F")) {
                        edtSex.setText(getResources().getString(R.string.txt_female));
                    } else if (cusList.get(0).getCusSex().matches("O")) {
                        edtSex.setText(getResources().getString(R.string.txt_sex_other));

                    }
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusBirthdate())) {
                    birthDateSend = cusList.get(0).getCusBirthdate();
                    String[] datebirth = cusList.get(0).getCusBirthdate().split("-");
                    month = Integer.parseInt(datebirth[1]);
                    year = Integer.parseInt(datebirth[0]);
                    day = Integer.parseInt(datebirth[2]);

                    adYear = year;
                    beYear = adYear + 543;

                    if (String.valueOf(month).length() < 2)
                        monthSend = "0" + month;
                    else
                        monthSend = String.valueOf(month);
                    if (String.valueOf(day).length() < 2)
                        daySend = "0" + day;
                    else
                        daySend = String.valueOf(day);

                    //ถ้าเป็นภาษาไทย
                    if (langSelected.equals("th")) {
                        edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + beYear);

                        //ถ้าเป็นภาษาอังกฤษ
                    } else if (langSelected.equals("en")) {
                        edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + adYear);

                    }
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusIdCardFlag())) {
                    cardFlag = cusList.get(0).getCusIdCardFlag();
                }

                if (cardFlag != null) {
                    if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));

                        cardFlag = "Y";
                        txtLayoutCitizen.setVisibility(View.VISIBLE);
                        txtLayoutCitizen.setHint("");
                        txtLayoutPass.setVisibility(View.GONE);
                        txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                        edtCitizen.setText(cusList.get(0).getCusIdCard());
                    } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";

                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizenTwo.setText(cusList.get(0).getCusIdCard());
                    }
                } else {
                    cardFlag = "Y";
                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizen.setText(cusList.get(0).getCusIdCard());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusPhone())) {
                    edtPhone.setText(cusList.get(0).getCusPhone());
                }
                if (!StringUtils.isBlank(cusList.get(0).getCusEmail())) {
                    edtEmail.setText(cusList.get(0).getCusEmail());
                }
            }

            // A purchase order with renStatus "R" switches to the renew ID and renew phone inputs
            // even outside renew modes, hides the masked fields and locks both renew inputs, so
            // their values come only from the stored customer.
            if (Singleton.getInstance().getPurchaseOrderModel() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getPurchaseOrderModel().getRenStatus())) {
                    if (Singleton.getInstance().getPurchaseOrderModel().getRenStatus().equals("R")) {

                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutPass.setVisibility(View.GONE);
                        contentSwIdCard.setVisibility(View.GONE);
                        contentIdCardRenew.setVisibility(View.VISIBLE);

                        edtCitizen.setVisibility(View.GONE);
                        edtCitizenTwo.setVisibility(View.GONE);

                        contentPhone.setVisibility(View.GONE);
                        contentPhoneRenew.setVisibility(View.VISIBLE);

                        edtIdCardRenew.setEnabled(false);
                        edtPhoneRenew.setEnabled(false);

                        // The ID is formatted the same way as in renew mode, except that for
                        // cusType "2" the field is left locked rather than enabled.
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard())) {
                            edtIdCardRenew.setText(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim());

                            boolean corporateFlag = false;

                            if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                                    if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                                        corporateFlag = true;
                                    }
                                }
                            }

                            if (corporateFlag == false) {
                                // Show a valid 13-digit citizen ID in its formatted form
                                if (Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim().length() == 13) {
                                    if (PatternInput.isNumeric(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim())) {
                                        if (PatternInput.isValidIdCard(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim())) {
                                            edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(Singleton.getInstance().getQuotationCustomerModel().getCusIdCard().trim()));
                                        }
                                    }
                                }
                            }
                        }

                        //เบอร์โทร
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusPhone())) {
                            edtPhoneRenew.setText(Singleton.getInstance().getQuotationCustomerModel().getCusPhone());
                        }
                    }
                }
            }
        }

        // Final fallbacks, skipped in renew modes: sex from the premium request, then the birth
        // date from the premium request, then for the MOC campaign from the profile.
        if (from.equals("renewMo") || from.equals("renewMoPO")) {
        } else {
            // Only "M" and "F" from the premium request are mapped; other genders leave the field
            // blank.
            if (StringUtils.isBlank(edtSex.getText().toString())) {
                if (Singleton.getInstance().getRequestCalPremiumModel() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getGender())) {
                        if (Singleton.getInstance().getRequestCalPremiumModel().getGender().matches("M")) {
                            edtSex.setText(getResources().getString(R.string.txt_male));
                        } else if (Singleton.getInstance().getRequestCalPremiumModel().getGender().matches("F")) {
                            edtSex.setText(getResources().getString(R.string.txt_female));
                        }
                    }
                }

            }

            // Runs after the earlier steps, so when the stored customer has no birth date the
            // premium request date replaces any profile date set above, and birthDateSend follows
            // it.
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthdate())) {
                if (StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusBirthdate())) {
                    birthDateSend = Singleton.getInstance().getRequestCalPremiumModel().getBirthdate();
                    edtDateOfBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                }
            }

            // Only for the MOC campaign and only when the field is still empty, the profile birth
            // date is used when getAge gives at least 18. getAge counts one more than the calendar
            // year difference, so a birth year 17 years back already gives 18 and passes.
            if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                    if (StringUtils.isBlank(edtDateOfBirth.getText().toString())) {
                        //Check CusInfo Object isn't null
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {

                            //Check Object isn't null
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {

                                //Check birthdate isn't null
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                                    //หาอายุ
                                    String[] datebirth = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                                    month = Integer.parseInt(datebirth[1]);
                                    year = Integer.parseInt(datebirth[0]);
                                    day = Integer.parseInt(datebirth[2]);

                                    String years = getAge(year, month, day);
                                    Calendar.getInstance();

                                    if (Integer.parseInt(years) >= 18) {
                                        birthDateSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
                                        adYear = year;
                                        beYear = adYear + 543;

                                        if (String.valueOf(month).length() < 2)
                                            monthSend = "0" + month;
                                        else
                                            monthSend = String.valueOf(month);
                                        if (String.valueOf(day).length() < 2)
                                            daySend = "0" + day;
                                        else
                                            daySend = String.valueOf(day);

                                        //ถ้าเป็นภาษาไทย
                                        if (langSelected.equals("th")) {
                                            edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + beYear);

                                            //ถ้าเป็นภาษาอังกฤษ
                                        } else if (langSelected.equals("en")) {
                                            edtDateOfBirth.setText(daySend + "/" + monthSend + "/" + adYear);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Binds every view used by the fragment and attaches this fragment as their click or focus
     * listener.
     */
    private void initFindViewByID(View rootView) {
        linearContent = rootView.findViewById(R.id.linear_content);
        // Requesting focus on the content container keeps the first text field from taking focus
        // and opening the keyboard when the screen appears.
        linearContent.requestFocus();
        layoutBtn = rootView.findViewById(R.id.layout_btn);
        edtPrefix = rootView.findViewById(R.id.edt_prefix);
        edtPrefix.setOnClickListener(this);
        // Prefix, sex and birth date are made non-focusable so a tap goes straight to onClick and
        // opens a picker instead of the keyboard.
        edtPrefix.setFocusable(false);
        edtFirstname = rootView.findViewById(R.id.edt_firstname);
        edtLastname = rootView.findViewById(R.id.edt_lastname);
        edtSex = rootView.findViewById(R.id.edt_sex);
        edtSex.setOnClickListener(this);
        edtSex.setFocusable(false);
        edtDateOfBirth = rootView.findViewById(R.id.edt_date_of_birth);
        edtDateOfBirth.setOnClickListener(this);
        edtDateOfBirth.setFocusable(false);
        edtPhone = rootView.findViewById(R.id.edt_phone);
        edtEmail = rootView.findViewById(R.id.edt_email);
        swIdCard = rootView.findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);
        swPassport = rootView.findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);
        edtCitizen = rootView.findViewById(R.id.edt_id_card);
        // Both ID fields and the renew ID field report focus changes so onFocusChange can update
        // hints and strip dashes.
        edtCitizen.setOnFocusChangeListener(this);
        edtCitizenTwo = rootView.findViewById(R.id.edt_citizen_two);
        edtCitizenTwo.setOnFocusChangeListener(this);
        txtLayoutCitizen = rootView.findViewById(R.id.txt_layout_citizen);
        txtLayoutPass = rootView.findViewById(R.id.txt_layout_pass);
        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);


        contentIdCardRenew = rootView.findViewById(R.id.content_id_card_renew);
        edtIdCardRenew = rootView.findViewById(R.id.edt_id_card_renew);
        edtIdCardRenew.setOnFocusChangeListener(this);
        contentSwIdCard = rootView.findViewById(R.id.content_sw_id_card);

        root_view = rootView.findViewById(R.id.root_view);

        contentPhoneRenew = rootView.findViewById(R.id.content_phone_renew);
        edtPhoneRenew = rootView.findViewById(R.id.edt_phone_renew);

        contentPhone = rootView.findViewById(R.id.content_phone);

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

    /**
     * Routes clicks by comparing the view with the bound fields, so each branch runs only for the
     * exact view instance.
     */
    @Override
    public void onClick(View view) {
        if (view == edtPrefix) {
            openBottomSheetSex(prefixDao, "prefix");
        } else if (view == edtSex) {
            openBottomSheetSex(sexDao, "sex");
        } else if (view == edtDateOfBirth) {
            openDateSpinnerDailog();
        } else if (view == swIdCard) {
            // Choosing the ID card tab sets cardFlag to "Y", shows the masked ID input and clears
            // both ID fields, since a value typed for one card type does not carry over to the
            // other. The passport branch below mirrors this with "N".
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));

            cardFlag = "Y";
            txtLayoutCitizen.setVisibility(View.VISIBLE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPass.setVisibility(View.GONE);
            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");
            edtCitizenTwo.setText("");
            hideKeyboard(getActivity());

        } else if (view == swPassport) {
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_black));
            cardFlag = "N";
            txtLayoutCitizen.setVisibility(View.GONE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPass.setVisibility(View.VISIBLE);
            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");
            edtCitizenTwo.setText("");
            hideKeyboard(getActivity());

        } else if (view == btnCancel) {

            // Cancel finishes the host activity without saving anything.
            getActivity().finish();

        } else if (view == btnSave) {
            // Save is disabled while it runs to stop a second tap. It is enabled again only when
            // validation fails; the success path finishes the activity instead.
            btnSave.setEnabled(false);
            if (checkValidate()) {
                String IdCardValue = null;
                // The ID comes from whichever input is visible. The renew field's text is used
                // with dashes removed, except that cusType "2" keeps it as typed; otherwise the
                // masked ID's raw digits or the passport text are used according to cardFlag.
                if (contentIdCardRenew.getVisibility() == View.VISIBLE) {

                    boolean corporateFlag = false;

                    if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                            if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                                corporateFlag = true;
                            }
                        }
                    }

                    if (corporateFlag) {
                        IdCardValue = edtIdCardRenew.getText().toString().trim();
                    } else {
                        IdCardValue = edtIdCardRenew.getText().toString().trim().replace("-", "");
                    }

                    // Saving from the renew field stores a null card flag.
                    cardFlag = null;
                } else {
                    if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                        IdCardValue = edtCitizen.getRawText();
                    } else {
                        IdCardValue = edtCitizenTwo.getText().toString();
                    }
                }
                // Recipient email and phone default to "" while the address defaults to null, so
                // the saved Customer keeps that difference.
                String emailRecipient = "";
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail())) {
                    emailRecipient = Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail();
                }

                String phoneRecipient = "";
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                    phoneRecipient = Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone();
                }

                String addressRecipient = null;
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())) {
                    addressRecipient = Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress();
                }

                String currentAddrFlag = null;
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag())) {
                    currentAddrFlag = Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag();
                }

                String currentAddrFlagSend = null;

                // currentAddrFlagSend receives currentAddrFlag when both recipient values are
                // blank or when the flag itself is set. Because a blank flag is already null here,
                // the sent value ends up equal to currentAddrFlag in every case.
                if ((StringUtils.isBlank(emailRecipient) && StringUtils.isBlank(phoneRecipient)) || !StringUtils.isBlank(currentAddrFlag)) {
                    currentAddrFlagSend = currentAddrFlag;
                }

                // cusTypeSend defaults to "1" when the stored customer has no type.
                String cusTypeSend = "1";

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                    cusTypeSend = Singleton.getInstance().getQuotationCustomerModel().getCusType();
                }

                // sexCode is set only by the sex picker; without a pick the stored customer's sex
                // code is reused.
                if (StringUtils.isBlank(sexCode)) {
                    sexCode = Singleton.getInstance().getQuotationCustomerModel().getCusSex();
                }

                // The masked phone contributes its raw digits, while the renew phone field
                // contributes its text as typed.
                String phoneSend = edtPhone.getRawText();

                if (contentPhoneRenew.getVisibility() == View.VISIBLE) {
                    phoneSend = edtPhoneRenew.getText().toString();
                }

                // Arguments follow the same order as the snapshot in initInstances, but the
                // occupation slot is passed null here, so a saved customer carries no occupation.
                customerSave = new RequestQuotationDataModel.Customer(cusTypeSend, prefixId, edtPrefix.getText().toString(), edtFirstname.getText().toString(), edtLastname.getText().toString(),
                        IdCardValue, cardFlag, birthDateSend, null, sexCode, edtEmail.getText().toString(), phoneSend, emailRecipient, phoneRecipient, addressRecipient, currentAddrFlagSend);
                Log.e("customer", new Gson().toJson(customerSave));

                // The Singleton copy is what later screens and a re-opened form read.
                Singleton.getInstance().saveQuotationCustomerModel(customerSave);

                // The button label set by setDisplayBtn decides the next step: "next" opens
                // QuotationInfoActivity on the address page with the same mode, and either way the
                // current activity finishes.
                if (btnSave.getText().toString().equals(getResources().getString(R.string.next))) {
                    Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
                    intent.putExtra("from", from);
                    startActivity(intent);
                    getActivity().finish();
                }else{
                    getActivity().finish();
                }
            } else {
                btnSave.setEnabled(true);
            }
        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing one dialog and
     * returning false; it returns true only when every check passes. Whether cusType is "2" is
     * read first because it waives the surname check.
     */
    private boolean checkValidate() {
        boolean corporateFlag = false;

        if (Singleton.getInstance().getQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                    corporateFlag = true;
                }
            }
        }

        // Prefix, first name, surname (unless cusType is "2") and birth date must be non-blank,
        // checked in that order.
        if (StringUtils.isBlank(edtPrefix.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_prefix));
            return false;
        } else if (StringUtils.isBlank(edtFirstname.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_firstname));
            return false;
        } else if (corporateFlag == false && StringUtils.isBlank(edtLastname.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_surname));
            return false;
        } else if (StringUtils.isBlank(edtDateOfBirth.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth));
            return false;

        } else if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            } else {
                // Only an entry of exactly 13 characters as typed that is all digits after dash
                // removal goes through isValidIdCard; any other non-blank entry passes this step.
                if (edtIdCardRenew.getText().toString().length() == 13) {
                    if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                        if (!PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                }
            }
        } else {

            // For the ID card tab the raw digits must be non-blank and pass isValidIdCard; for the
            // passport tab the text only needs to be non-blank.
            if (cardFlag.equals("C") || cardFlag.equals("Y")) {
                if (!StringUtils.isBlank(edtCitizen.getRawText())) {
                    if (!PatternInput.isValidIdCard(edtCitizen.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                        return false;
                    }
                } else if (StringUtils.isBlank(edtCitizen.getRawText())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                    return false;
                }
            } else if (cardFlag.equals("P") || cardFlag.equals("N")) {
                if (StringUtils.isBlank(edtCitizenTwo.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                    return false;
                }
            }
        }

        // The masked phone must have exactly 10 raw digits starting with "0"; 9 digits, or 10
        // digits starting with any other digit, give the phone error.
        if (contentPhone.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtPhone.getRawText())) {
                openTransactionFailDialog(getResources().getString(R.string.required_phone));
                return false;
            } else {
                if (!StringUtils.isBlank(edtPhone.getRawText())) {
                    if (edtPhone.getRawText().length() == 10) {
                        if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
                            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                            return false;
                        }
                    } else {
                        openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                        return false;
                    }
                }
            }
        }

        // The renew phone field only needs to be non-blank; no length or prefix rule applies to
        // it.
        if (contentPhoneRenew.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtPhoneRenew.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.contact_number));
                return false;
            }
        }

        // Email is required in every mode and must match the platform's EMAIL_ADDRESS pattern.
        if (StringUtils.isBlank(edtEmail.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_email));
            return false;

        } else if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
            openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
            return false;
        }
        return true;
    }

    private boolean calDateDiff(String dateString) {
        boolean flag = false;

        Calendar now = Calendar.getInstance();
        int yearNow = now.get(Calendar.YEAR);
        yearNow = yearNow - 18;

        int yearLoad = Integer.parseInt(dateString.split("-")[0]);


        if (yearNow >= yearLoad) {
            flag = true;
        }

        return flag;
    }

    //    -------------------------------------------------- Interface listener -------------------------------------------------
    @Override
    public void onFocusChange(View view, boolean b) {
        // For the two masked and plain ID fields, gaining focus clears the hint and losing focus
        // shows the star hint again only when the field is empty.
        if (view == edtCitizen) {
            if (!b) {
                if (edtCitizen.getRawText().matches("")) {
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutCitizen.setHint("");
                }
            } else {
                txtLayoutCitizen.setHint("");
            }
        } else if (view == edtCitizenTwo) {
            if (!b) {
                if (edtCitizenTwo.getText().toString().matches("")) {
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                } else {
                    txtLayoutPass.setHint("");
                }
            } else {
                txtLayoutPass.setHint("");
            }
        } else if (view == edtIdCardRenew) {
            // On focus gain the renew ID field drops its dashes so the digits can be edited; the
            // keyboard listener adds them back once the keyboard hides. cusType "2" text is never
            // changed.
            if (b == true) {
                boolean corporateFlag = false;

                if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusType())) {
                        if (Singleton.getInstance().getQuotationCustomerModel().getCusType().equals("2")) {
                            corporateFlag = true;
                        }
                    }
                }

                if (corporateFlag == false && !StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                    edtIdCardRenew.setText(edtIdCardRenew.getText().toString().replace("-", ""));
                }
            }
        }
    }

    //    -------------------------------------------------- Open Modal Class -------------------------------------------------
    private void openDateSpinnerDailog() {
        // Opens the date picker with arguments marking it as opened from a fragment for the
        // insurer birth date; setTargetFragment makes the picked date arrive in
        // sendOnBackDateSpinnerListener.
        DatePickerSpinnerDialog datePickerSpinnerDialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", "birthInsurer");
        datePickerSpinnerDialog.setArguments(bundle);
        datePickerSpinnerDialog.setTargetFragment(this, 0);
        datePickerSpinnerDialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Shared by the prefix and sex pickers; the field tag travels in the arguments and comes back
     * in sendOnSelectNameTitleListener so the right field is updated.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle bundle = new Bundle();

        // The log line reads the second entry, so the list must hold at least two items; sexDao
        // always holds two.
        Log.e("fielddao", field + "/" + dao.get(1).getLabel());

        bundle.putString("field", field);
        // The list is passed with putSerializable, so its entries must be Serializable for the
        // Bundle.
        bundle.putSerializable("dao", dao);
        bundle.putString("from", "fragment");

        bottomSheetSexDialogFragment.setArguments(bundle);
        bottomSheetSexDialogFragment.setTargetFragment(this, 0);
        bottomSheetSexDialogFragment.show(getFragmentManager(), "BottomSheetSexDialogFragment");
    }

//    -------------------------------------------------- Language -------------------------------------------------

    private void checkLocaleSelected() {
        // Only "th" and "en" are mapped; any other or empty language leaves localeSend as it was,
        // which is null on first use.
        if (langSelected.equals("th"))
            localeSend = "TH";
        else if (langSelected.equals("en"))
            localeSend = "EN";
    }

    /**
     * Reads the selected language and access token from default shared preferences; both default
     * to "" when not stored, which setInfo treats as no token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    /**
     * Receives the picked birth date and, when the package has a minimum age, rejects a date whose
     * getAge result is below it by showing the age dialog and clearing the field. Otherwise
     * birthDateSend and the shown date are rebuilt from the picked values; the two fallback
     * branches do the same without an age check.
     */
    @Override
    public void sendOnBackDateSpinnerListener(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;

        String years = getAge(year, month, day);

        if (Singleton.getInstance().getPackageSelect() != null) {
            if (Singleton.getInstance().getPackageSelect().getMinAge() != null) {
                if (Integer.parseInt(years) < Singleton.getInstance().getPackageSelect().getMinAge()) {
                    openTransactionFailDialog(getResources().getString(R.string.age_out_of_the_condition));
                    edtDateOfBirth.setText("");
                } else {
                    adYear = year;
                    beYear = adYear + 543;

                    if (String.valueOf(month).length() < 2)
                        monthSend = "0" + month;
                    else
                        monthSend = String.valueOf(month);
                    // this.day is used for the padding, which equals the day parameter just
                    // stored.
                    if (String.valueOf(this.day).length() < 2)
                        daySend = "0" + this.day;
                    else
                        daySend = String.valueOf(this.day);

                    // Builds birthDateSend as year-month-day with zero padding; day 5 and month 3
                    // give "year-03-05", the form that setInfo and Save expect.
                    birthDateSend = year + "-" + monthSend + "-" + daySend;
                    edtDateOfBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                    edtDateOfBirth.clearFocus();
                }
            } else {
                adYear = year;
                beYear = adYear + 543;

                if (String.valueOf(month).length() < 2)
                    monthSend = "0" + month;
                else
                    monthSend = String.valueOf(month);
                if (String.valueOf(this.day).length() < 2)
                    daySend = "0" + this.day;
                else
                    daySend = String.valueOf(this.day);

                birthDateSend = year + "-" + monthSend + "-" + daySend;
                edtDateOfBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
                edtDateOfBirth.clearFocus();
            }
        } else {
            adYear = year;
            beYear = adYear + 543;

            if (String.valueOf(month).length() < 2)
                monthSend = "0" + month;
            else
                monthSend = String.valueOf(month);
            if (String.valueOf(this.day).length() < 2)
                daySend = "0" + this.day;
            else
                daySend = String.valueOf(this.day);

            birthDateSend = year + "-" + monthSend + "-" + daySend;
            edtDateOfBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
            edtDateOfBirth.clearFocus();
        }

    }

    /**
     * Builds a Calendar at the given date, with the current time of day, and passes its
     * milliseconds to calculateAge, which only uses the year.
     */
    private String getAge(int yearCalculate, int monthCalculate, int dayCalculate) {
        Calendar dob = Calendar.getInstance();
        dob.set(yearCalculate, monthCalculate - 1, dayCalculate);
        long ageInMillis = dob.getTimeInMillis();

        return calculateAge(ageInMillis);
    }

    /**
     * Returns the age as a decimal string, counting calendar years only; month and day of birth
     * play no part.
     */
    private String calculateAge(long timeInMillis) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(timeInMillis);

        Calendar now = Calendar.getInstance();

        int year = now.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        // The pre-increment adds one to the year difference, so someone born 30 calendar years
        // before the current year gets "31" whatever the month.
        return Integer.toString(++year);
    }

    /**
     * Applies a choice from the bottom sheet: "prefix" updates prefixId and the prefix label,
     * "sex" updates sexCode and the sex label; any other field tag is ignored.
     */
    @Override
    public void sendOnSelectNameTitleListener(String displayText, String pfId, String field) {
        if (field.equals("prefix")) {
            prefixId = pfId;
            edtPrefix.setText(displayText);
            edtPrefix.clearFocus();
        } else if (field.equals("sex")) {
            sexCode = pfId;
            edtSex.setText(displayText);

            edtSex.clearFocus();
        }
    }

    /**
     * Closes the soft keyboard. It needs a window token, so when nothing has focus a throwaway
     * View is created to supply one.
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
     * Logs a screen view every time the fragment resumes, including returns from dialogs or the
     * background.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Sends a SCREEN_VIEW event with a fixed screen name and class name through the analytics
     * instance created in initInstances.
     */
    private void setAnalyticScreenView(){
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Insure customer Motor");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
