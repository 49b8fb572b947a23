package th.co.valrobex.smkall.quotation.fragment;

import android.app.Activity;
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
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.DistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.SubDistrictModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Acts as the click listener for the checkboxes, picker fields and buttons. It is also the target
 * fragment of the picker bottom sheet and of the channel alert dialog, which call back through the
 * listener methods declared here.
 */
public class QuotationAddressInsurerFragment extends Fragment implements View.OnClickListener,
        View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener,
        TransactionFailDialog.OnSelectDontChoosePostalAddrQuotationListener {

    //retrofit
    private Interface service;

    /**
     * Language in Shared Preference
     */
    private SharedPreferences sharedPreferences;
    /**
     * Language code read from preferences under the status_lang key; checkLocaleSelected maps "th"
     * to "TH" and "en" to "EN" into localeSend.
     */
    private String langSelected;
    /**
     * Locale sent with every province, district and sub-district request. It stays null when
     * langSelected is neither "th" nor "en", which includes the empty default.
     */
    private String localeSend;
    /**
     * Empty string when no token is stored. Blank versus non-blank picks the guest or logged-in
     * branch in setData, setProvince, setDistrict and setSubDistrict, and only logged-in users
     * fall back to profile address data.
     */
    private String accessToken;
    /**
     * Built in initLanguage as "bearer " plus the token, so a token abc gives "bearer abc" and an
     * empty token gives "bearer ".
     */
    private String Authorization;//access_token.
    /**
     * secondContent wraps the per-channel detail blocks and is hidden by onClick once email, SMS
     * and postal are all unchecked. addrSecondContent holds the second address inputs and is shown
     * when the other-address radio is chosen.
     */
    private LinearLayout linearAddrContent, layoutBtn, secondContent, smsContent, contentChannel, emailContent, addrSecond, addrSecondContent;
    /**
     * onClick keeps email and SMS mutually exclusive; postal is independent of both.
     */
    private CheckBox chkEmail, chkSms, chkPostal;
    /**
     * The change listener attached in initInstances keeps checkPostal in step with the selected
     * radio.
     */
    private RadioGroup radGroup;
    private RadioButton radCurrent, radAnother;
    /**
     * Province, district and sub-district fields are made non-focusable in initFindViewByID, so a
     * tap opens a picker instead of the keyboard and the text can only come from a pick or a
     * restore.
     */
    private TextInputEditText edtHouseNo, edtVillageNo, edtLane, edtVillage, edtRoad, edtProvince, edtDistrict, edtSubDistrict,
            edtHouseNoSecond, edtVillageNoSecond, edtVillageSecond, edtLaneSecond, edtRoadSecond, edtProvinceSecond, edtDistrictSecond, edtSubDistrictSecond;
    private EditText edtEmail;
    /**
     * MaskedEditText exposes getRawText, the typed characters without the mask; validation, saving
     * and the SMS hint all read raw text.
     */
    private MaskedEditText edtSms, edtPostalCode, edtPostalCodeSecond;
    /**
     * Labels double as state: setDisplayBtn can switch them to back and next, and onClick and
     * saveAddrToSingleton compare the label text to decide where to navigate.
     */
    private Button btnCancel, btnSave;

    //Data
    private ArrayList<ResponsePrefixModel> provinceDao;
    /**
     * Districts of the first address; replaced as a whole by the type 1 district callback and
     * matched by id in setDistrict.
     */
    private ArrayList<ResponsePrefixModel> districtDao;
    /**
     * Sub-districts of the first address with their zip codes; replaced by the type 1 sub-district
     * callback.
     */
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;
    /**
     * Districts of the second address; filled by the callback when loadDistrictsData runs with any
     * type other than 1.
     */
    private ArrayList<ResponsePrefixModel> districtDaoSecond;
    /**
     * Sub-districts of the second address; filled by the callback when loadSubDistrictsData runs
     * with any type other than 1.
     */
    private ArrayList<ResponseSubDistrictModel> subDistrictDaoSecond;
    /**
     * Ids of the current selection for the first address, copied into address entry 1 on save.
     * Picking a higher level resets the lower ids to empty strings.
     */
    private String provinceId, districtId, subDistrictId;
    /**
     * Same as the first-address ids, but for the second address; saved into entry 2 when postal to
     * another address is chosen.
     */
    private String provinceIdSecond, districtIdSecond, subDistrictIdSecond;
    /**
     * Codes taken from the chosen district row; the sub-district request sends this pair rather
     * than the district id.
     */
    private String districtPrvOic, districtAmpOic, districtPrvOicSecond, districtAmpOicSecond;
    /**
     * blockCharacterSet comes from PatternInput and feeds the input filter. from is the mode
     * string passed to newInstance, and it drives which fields stay editable throughout the class.
     */
    private String blockCharacterSet, from, postalCode;
    /**
     * True while the other-address radio is selected. checkValidate demands the second address
     * only when this is true and postal is checked.
     */
    private boolean checkPostal = false;
    /**
     * Rebuilt as a new list on each save and handed to the Singleton.
     */
    private List<RequestQuotationDataModel.Address> addrSaveList;

    /**
     * Used in onResume to log a screen view event.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Floating label wrapper around the SMS field; setHintSms toggles its hint.
     */
    private TextInputLayout contentEdtSms;

    /**
     * Mandatory Constructor for instantiating the fragment.
     */
    public QuotationAddressInsurerFragment() {
    }

    /**
     * Instantiate a new fragment.
     *
     * @return A new instance of fragment QuotationAddressInsurerFragment.
     */
    public static QuotationAddressInsurerFragment newInstance(String getFrom) {
        // Stores the mode under the "from" key; initInstances reads it back from getArguments, and
        // the arguments bundle is kept when the framework recreates the fragment.
        QuotationAddressInsurerFragment fragment = new QuotationAddressInsurerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", getFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Restores the saved state when one is given.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onRestoreInstanceState has an empty body, so nothing is reapplied from the bundle; the
        // form is refilled from the Singleton in initInstances instead.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Inflates the layout and initializes the views.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflate layout in fragment.
        View view = inflater.inflate(R.layout.fragment_quotation_address_insurer, container, false);

        //call method init.
        initInstances(view, savedInstanceState);

        return view;//return view inflate layout.
    }

    /**
     * Initialize all variables in fragment.
     */
    private void initInstances(View view, @Nullable Bundle savedInstanceState) {

        // Analytics handle used later by setAnalyticScreenView on every resume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        // from stays null when the fragment was created without arguments.
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }

        //initialization.
        initFindViewByID(view);
        // Runs after initFindViewByID because it sets button labels; the labels it sets decide
        // navigation later in onClick.
        setDisplayBtn();
        // Filters must be installed after the views are found.
        setInputToBlockCharacter();
        // Lists start empty so a picker opened before any load receives an empty list rather than
        // null.
        districtDao = new ArrayList<>();
        subDistrictDao = new ArrayList<>();
        districtDaoSecond = new ArrayList<>();
        subDistrictDaoSecond = new ArrayList<>();
        // Lower levels stay disabled until a parent is chosen; setProvince, setDistrict and the
        // pick listeners re-enable them depending on mode.
        edtDistrict.setEnabled(false);
        edtSubDistrict.setEnabled(false);
        edtPostalCode.setEnabled(false);
        edtDistrictSecond.setEnabled(false);
        edtSubDistrictSecond.setEnabled(false);
        edtPostalCodeSecond.setEnabled(false);
        // Clears focus on the IME action; returning false lets the default action handling go on.
        edtDistrict.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                edtDistrict.clearFocus();

                return false;
            }
        });
        edtSubDistrict.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                edtSubDistrict.clearFocus();

                return false;
            }
        });

        // Must run before the token checks below and before any load, since accessToken and
        // localeSend are set here and in checkLocaleSelected.
        initLanguage();
        checkLocaleSelected();
        setEditext();

        // Ids for restoring come from saved entry 0 when its province code is set. Otherwise, for
        // a logged-in user outside the renewMo and renewMoPO modes, they come from the profile.
        if (Singleton.getInstance().getQuotationAddrList() != null && !Singleton.getInstance().getQuotationAddrList().isEmpty()) {

            Log.e("ppp", new Gson().toJson(Singleton.getInstance().getQuotationAddrList()));

            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode())) {
                provinceId = Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode();
                districtId = Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode();
                subDistrictId = Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode();

                // Entry 1 is read only when the customer model's current-address flag is "N",
                // meaning postal goes to another address. saveAddrToSingleton always writes two
                // entries, so index 1 exists after a save from this screen.
                if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                        Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                    provinceIdSecond = Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvinceCode();
                    districtIdSecond = Singleton.getInstance().getQuotationAddrList().get(1).getAddrAmphurCode();
                    subDistrictIdSecond = Singleton.getInstance().getQuotationAddrList().get(1).getAddrTambolCode();
                }

            } else if (!StringUtils.isBlank(accessToken) && !from.equals("renewMo") && !from.equals("renewMoPO")) {
                provinceId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode();
                districtId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
                subDistrictId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();
            }

        } else if (!StringUtils.isBlank(accessToken) && !from.equals("renewMo") && !from.equals("renewMoPO")) {
            provinceId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode();
            districtId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
            subDistrictId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();
        }

        // Selecting radio_another_addr shows the second address and sets checkPostal; any other
        // selection hides it and clears the flag.
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_another_addr) {
                    addrSecondContent.setVisibility(View.VISIBLE);
                    checkPostal = true;
                } else {
                    addrSecondContent.setVisibility(View.GONE);
                    checkPostal = false;
                }
            }
        });

        //set enable view by from.
        if (from.matches("PO")) {
            // Read-only mode: every input, checkbox and radio is disabled.
            edtHouseNo.setEnabled(false);
            edtVillageNo.setEnabled(false);
            edtLane.setEnabled(false);
            edtVillage.setEnabled(false);
            edtRoad.setEnabled(false);
            edtProvince.setEnabled(false);
            edtDistrict.setEnabled(false);
            edtSubDistrict.setEnabled(false);
            chkEmail.setEnabled(false);
            chkSms.setEnabled(false);
            chkPostal.setEnabled(false);
            edtEmail.setEnabled(false);
            edtSms.setEnabled(false);
            radCurrent.setEnabled(false);
            radAnother.setEnabled(false);
            edtHouseNoSecond.setEnabled(false);
            edtVillageNoSecond.setEnabled(false);
            edtLaneSecond.setEnabled(false);
            edtVillageSecond.setEnabled(false);
            edtRoadSecond.setEnabled(false);
            edtProvinceSecond.setEnabled(false);
            edtDistrictSecond.setEnabled(false);
            edtSubDistrictSecond.setEnabled(false);
            // With save hidden, cancel is restyled as a blue close button. Its label is then
            // btn_close rather than back_page, so onClick just finishes the activity.
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
        } else if (from.equals("renewMoPO")) {
            edtHouseNo.setEnabled(false);
            edtVillageNo.setEnabled(false);
            edtLane.setEnabled(false);
            edtVillage.setEnabled(false);
            edtRoad.setEnabled(false);
            edtProvince.setEnabled(false);
            edtDistrict.setEnabled(false);
            edtSubDistrict.setEnabled(false);
            chkEmail.setEnabled(false);
            chkSms.setEnabled(false);
            chkPostal.setEnabled(false);
            edtEmail.setEnabled(false);
            edtSms.setEnabled(false);
            radCurrent.setEnabled(false);
            radAnother.setEnabled(false);
            edtHouseNoSecond.setEnabled(false);
            edtVillageNoSecond.setEnabled(false);
            edtLaneSecond.setEnabled(false);
            edtVillageSecond.setEnabled(false);
            edtRoadSecond.setEnabled(false);
            edtProvinceSecond.setEnabled(false);
            edtDistrictSecond.setEnabled(false);
            edtSubDistrictSecond.setEnabled(false);

            // A missing house number in the renew session makes the house number editable again.
            if (StringUtils.isBlank(SessionRenew.getAddrNumber())) {
                edtHouseNo.setEnabled(true);
            }

            // A missing province code reopens the province picker; district and sub-district are
            // reopened later by setProvince and setDistrict under similar SessionRenew checks.
            if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())) {
                edtProvince.setEnabled(true);
            }

            // When all four renew fields are present, nothing is left to fill, so the screen
            // becomes close-only like PO mode.
            if (!StringUtils.isBlank(SessionRenew.getAddrNumber()) && !StringUtils.isBlank(SessionRenew.getAddrProvinceCode())
                    && !StringUtils.isBlank(SessionRenew.getAddrAmphurCode()) && !StringUtils.isBlank(SessionRenew.getAddrTambolCode())) {
                btnSave.setVisibility(View.GONE);
                btnCancel.setText(getResources().getString(R.string.btn_close));
                btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }

        } else {

            //check campaign: MOC
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                chkSms.setEnabled(true);
                chkSms.setChecked(true);
                smsContent.setVisibility(View.VISIBLE);
                secondContent.setVisibility(View.VISIBLE);
            }
        }

        //set data.
        setLayoutVisible();
        setData();

        //load province.
        if (checkLoadProvince()) {
            loadProvinceData();
        } else if (!StringUtils.isBlank(provinceId)) {
            setProvince();
        }

    }

    private void setEditext() {

        // Returning false leaves the IME action to the default handling.
        edtSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshes the floating hint after every edit, including text set from code
                // during setup.
                setHintSms();
            }
        });

    }

    /**
     * Returns true when provinces must be fetched. When it returns false it also copies the
     * Singleton's cached list into a new provinceDao as a side effect.
     */
    private boolean checkLoadProvince() {

        if (Singleton.getInstance().getProvinceAll() != null && Singleton.getInstance().getProvinceAll().size() > 0) {
            provinceDao = new ArrayList<>();
            provinceDao.addAll(Singleton.getInstance().getProvinceAll());
            return false;
        } else {
            return true;
        }
    }

    private void setInputToBlockCharacter() {

        blockCharacterSet = PatternInput.getBlockCharacter();

        // Returning "" drops the inserted text and returning null accepts it unchanged. The test
        // is whether the whole inserted chunk occurs inside blockCharacterSet. For a set "@#",
        // typing "#" is dropped, while pasting "a#" is kept because "a#" is not a substring of the
        // set.
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source != null && blockCharacterSet.contains(("" + source))) {
                    return "";
                }
                return null;
            }
        };

        // setFilters replaces any filters declared in the layout, such as a length limit. Only
        // house number, village and lane of both addresses are filtered; the Moo and road fields
        // are not.
        edtHouseNo.setFilters(new InputFilter[]{filter});
        edtVillage.setFilters(new InputFilter[]{filter});
        edtLane.setFilters(new InputFilter[]{filter});
        edtHouseNoSecond.setFilters(new InputFilter[]{filter});
        edtVillageSecond.setFilters(new InputFilter[]{filter});
        edtLaneSecond.setFilters(new InputFilter[]{filter});
    }

    private void setDisplayBtn() {

        // The Singleton value "next" marks this page as a step in a sequence: cancel goes back to
        // the previous page and save moves on, as onClick and saveAddrToSingleton check these
        // labels.
        if (!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo())
                && Singleton.getInstance().getCheckWhereToGoQuotationInfo().equals("next")) {

            btnCancel.setText(getResources().getString(R.string.back_page));
            btnSave.setText(getResources().getString(R.string.next));
        }
    }

    /**
     * For logged-in users it mirrors the saved recipient-address and current-address flags onto
     * the postal checkbox, radios and second-address section. It then hides email and postal for
     * short-term non-MOC packages, and hides the whole channel block in renewMoPO.
     */
    private void setLayoutVisible() {

        // matches("") is true only for the empty string, so this branch runs for any stored token.
        if (!accessToken.matches("")) {

            if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())) {

                // Recipient address "Y" means postal delivery was chosen before.
                if (Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress().equals("Y")) {

                    //set visible checkbox postal and second content.
                    secondContent.setVisibility(View.VISIBLE);
                    chkPostal.setChecked(true);

                    //set address sent to notify insurance policy.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag())) {
                        // Flag "N" selects the other address; checkPostal is set directly because
                        // the radio listener's effect cannot be relied on at this point.
                        if (Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {

                            chkPostal.setChecked(true);
                            radAnother.setChecked(true);
                            checkPostal = true;

                            chkPostal.setVisibility(View.VISIBLE);
                            addrSecond.setVisibility(View.VISIBLE);
                            addrSecondContent.setVisibility(View.VISIBLE);
                            if (radAnother.isChecked()) {
                                // Prefills the second address from entry 1 when it has a house
                                // number, and starts the type 2 district load for its province so
                                // the second district picker has data.
                                if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber())) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber())) {
                                        edtHouseNoSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber());
                                        edtVillageNoSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrMoo());
                                        edtLaneSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrSoi());
                                        edtVillageSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrMoobarn());
                                        edtRoadSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrRoad());

                                        provinceIdSecond = Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvinceCode();
                                        edtProvinceSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvince());
                                        loadDistrictsData(provinceIdSecond, 2);
                                    }
                                }
                            }

                        } else {
                            // Any flag other than "N" keeps postal to the current address, with
                            // the second address inputs hidden.
                            radCurrent.setChecked(true);
                            checkPostal = false;
                            chkPostal.setVisibility(View.VISIBLE);
                            addrSecond.setVisibility(View.VISIBLE);
                            addrSecondContent.setVisibility(View.GONE);
                        }
                    } else {
                        radCurrent.setChecked(true);
                        checkPostal = false;
                        chkPostal.setVisibility(View.VISIBLE);
                        addrSecond.setVisibility(View.VISIBLE);
                        addrSecondContent.setVisibility(View.GONE);
                    }

                } else {
                    // No postal delivery: postal is unchecked, the current radio is selected and
                    // the whole second-address area is hidden.
                    chkPostal.setChecked(false);
                    radCurrent.setChecked(true);
                    checkPostal = false;
                    chkPostal.setChecked(false);
                    addrSecond.setVisibility(View.GONE);
                    addrSecondContent.setVisibility(View.GONE);
                }

            } else {
                // Without a customer model or a recipient-address value, postal starts unchecked
                // and hidden.
                checkPostal = false;
                chkPostal.setChecked(false);
                addrSecond.setVisibility(View.GONE);
                addrSecondContent.setVisibility(View.GONE);
            }
        }

        //check short term package.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            // For a non-MOC campaign whose package is short term, email and postal are hidden and
            // unchecked, leaving SMS as the only channel. A null short-term flag counts as not
            // short term.
            if (!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                if (Singleton.getInstance().getPackageSelect().getIsShortTerm() != null) {

                    if (Singleton.getInstance().getPackageSelect().getIsShortTerm()) {

                        //hide checkbox postal and email.
                        chkEmail.setVisibility(View.GONE);
                        chkEmail.setChecked(false);
                        chkPostal.setVisibility(View.GONE);
                        chkPostal.setChecked(false);
                        addrSecond.setVisibility(View.GONE);
                    }
                }

                if (Singleton.getInstance().getPackageSelect().getIsShortTerm() != null
                        && Singleton.getInstance().getPackageSelect().getIsShortTerm()) {

                    //hide checkbox postal and email.
                    chkEmail.setVisibility(View.GONE);
                    chkEmail.setChecked(false);
                    chkPostal.setVisibility(View.GONE);
                    chkPostal.setChecked(false);
                    addrSecond.setVisibility(View.GONE);
                }
            }
        }

        // Hiding the channel block also changes saving: the no-channel alert is skipped and
        // saveAddrToSingleton leaves the customer model as it was.
        if (from.equals("renewMoPO")) {
            contentChannel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the province level from saved entry 0, and from entry 1 when the flag is "N", by
     * matching trimmed ids in provinceDao. It then requests districts for each known province.
     * Logged-in users with no saved address fall back to the profile province.
     */
    private void setProvince() {

        if (StringUtils.isBlank(accessToken)) {

            // Guest path: it needs a saved entry 0 with a province code and a non-empty province
            // list, otherwise nothing is restored and no district load starts.
            if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode().trim()) && provinceDao.size() > 0) {
                for (int i = 0; i < provinceDao.size(); i++) {
                    //find address sent to notify insurance policy.
                    if (provinceDao.get(i).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode().trim())) {
                        edtProvince.setText(provinceDao.get(i).getLabel().trim());
                        provinceId = provinceDao.get(i).getId().trim();
                        edtDistrict.setText("");
                        // District re-enabling rule used across this class: renewMoPO opens it
                        // only when SessionRenew lacks the province or amphur code, PO keeps it
                        // locked, and every other mode opens it.
                        if (from.equals("renewMoPO")) {
                            if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode()) || StringUtils.isBlank(SessionRenew.getAddrAmphurCode())) {
                                edtDistrict.setEnabled(true);
                            }
                        } else if (!from.matches("PO")) {
                            edtDistrict.setEnabled(true);
                        }
                    }
                }

                //check address recipient.
                if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                        Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                    //check province with ID.
                    for (int z = 0; z < provinceDao.size(); z++) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvinceCode())) {
                            if (provinceDao.get(z).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvinceCode().trim())) {
                                edtProvinceSecond.setText(provinceDao.get(z).getLabel().trim());
                                provinceIdSecond = provinceDao.get(z).getId().trim();
                                edtDistrictSecond.setText("");
                                if (!from.matches("PO") && !from.equals("renewMoPO")) {
                                    edtDistrictSecond.setEnabled(true);
                                }
                            }
                        }
                    }
                }

                // Uses provinceId even when no row matched, since it already holds the saved code
                // from initInstances.
                loadDistrictsData(provinceId, 1);

                // The second address loads only when its province id was found or restored.
                if (!StringUtils.isBlank(provinceIdSecond)) {
                    loadDistrictsData(provinceIdSecond, 2);
                }
            }

        } else {

            //find address sent to notify insurance policy.
            if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode())) {
                // Logged-in path with a saved address behaves like the guest path above.
                if (provinceDao.size() > 0) {
                    for (int j = 0; j < provinceDao.size(); j++) {
                        //find province with ID.
                        if (provinceDao.get(j).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(0).getAddrProvinceCode().trim())) {
                            edtProvince.setText(provinceDao.get(j).getLabel().trim());
                            provinceId = provinceDao.get(j).getId().trim();
                            edtDistrict.setText("");

                            if (from.equals("renewMoPO")) {
                                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode()) || StringUtils.isBlank(SessionRenew.getAddrAmphurCode())) {
                                    edtDistrict.setEnabled(true);
                                }
                            } else if (!from.matches("PO")) {
                                edtDistrict.setEnabled(true);
                            }
                        }
                    }

                    //check address recipient.
                    if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                            Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {

                        //set other
                        for (int z = 0; z < provinceDao.size(); z++) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvinceCode())) {
                                //find province with ID.
                                if (provinceDao.get(z).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvinceCode().trim())) {
                                    edtProvinceSecond.setText(provinceDao.get(z).getLabel().trim());
                                    provinceIdSecond = provinceDao.get(z).getId();
                                    edtDistrictSecond.setText("");
                                    if (!from.matches("PO") && !from.equals("renewMoPO")) {
                                        edtDistrictSecond.setEnabled(true);
                                    }
                                }
                            }
                        }
                    }

                    //load district.
                    loadDistrictsData(provinceId, 1);

                    if (!StringUtils.isBlank(provinceIdSecond)) {
                        loadDistrictsData(provinceIdSecond, 2);
                    }
                }

            } else if (!from.equals("renewMo") && !from.equals("renewMoPO") && provinceDao.size() > 0) {
                //find province of user info.
                for (int i = 0; i < provinceDao.size(); i++) {
                    if (provinceDao.get(i).getId().trim().equals(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode().trim())) {
                        edtProvince.setText(provinceDao.get(i).getLabel().trim());
                        provinceId = provinceDao.get(i).getId().trim();
                        edtDistrict.setText("");
                        if (from.equals("renewMoPO")) {
                            if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode()) || StringUtils.isBlank(SessionRenew.getAddrAmphurCode())) {
                                edtDistrict.setEnabled(true);
                            }
                        } else if (!from.matches("PO")) {
                            edtDistrict.setEnabled(true);
                        }
                        loadDistrictsData(provinceId, 1);
                    }
                }
            }
        }
    }

    /**
     * Restores the saved district and keeps its OIC codes for the sub-district request. It runs
     * after a successful district load while districtId is set, after the second address's only
     * while districtIdSecond is set too. It matches the saved codes, not the picker's current choice.
     */
    private void setDistrict() {

        // Guest path; it only restores when entry 0 carries an amphur code.
        if (accessToken.matches("")) {

            if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode())) {

                if (districtDao.size() > 0) {
                    for (int i = 0; i < districtDao.size(); i++) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode())) {

                            //find address sent to notify insurance policy.
                            if (districtDao.get(i).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode().trim())) {
                                edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                districtId = districtDao.get(i).getId().trim();
                                // The matched row's OIC codes are kept because the sub-district
                                // request is keyed by them, not by the district id.
                                districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                districtAmpOic = districtDao.get(i).getAmpOic().trim();
                                edtSubDistrict.setText("");
                                // In renewMoPO the sub-district opens only when any of the three
                                // SessionRenew codes is missing; PO keeps it locked and other
                                // modes open it.
                                if (from.equals("renewMoPO")) {
                                    if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())
                                            || StringUtils.isBlank(SessionRenew.getAddrAmphurCode()) || StringUtils.isBlank(SessionRenew.getAddrTambolCode())) {
                                        edtSubDistrict.setEnabled(true);
                                    }
                                } else if (!from.matches("PO")) {
                                    edtSubDistrict.setEnabled(true);
                                }
                            }
                        }
                    }
                }

                //check address recipient.
                if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                        Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().matches("N")) {

                    // The second district is restored only when entry 1 has a house number and the
                    // second district list has already arrived.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber()) && districtDaoSecond.size() > 0) {
                        //check district with ID.
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrAmphurCode())) {
                            for (int y = 0; y < districtDaoSecond.size(); y++) {
                                if (districtDaoSecond.get(y).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(1).getAddrAmphurCode().trim())) {
                                    edtDistrictSecond.setText(districtDaoSecond.get(y).getLabel().trim());
                                    districtIdSecond = districtDaoSecond.get(y).getId().trim();
                                    districtPrvOicSecond = districtDaoSecond.get(y).getPrvOic().trim();
                                    districtAmpOicSecond = districtDaoSecond.get(y).getAmpOic().trim();
                                    edtSubDistrictSecond.setText("");
                                    if (!from.matches("PO") && !from.equals("renewMoPO")) {
                                        edtSubDistrictSecond.setEnabled(true);
                                    }
                                }
                            }
                        }
                    }
                }

                // Starts the sub-district load for the first address; loadSubDistrictsData does
                // nothing when both codes are blank, which is the case when no district matched.
                loadSubDistrictsData(districtPrvOic, districtAmpOic, 1);

                // The second address's sub-districts load only once its district id is known.
                if (!StringUtils.isBlank(districtIdSecond)) {
                    loadSubDistrictsData(districtPrvOicSecond, districtAmpOicSecond, 2);
                }
            }

        } else {

            // Logged-in path with a saved amphur code mirrors the guest path.
            if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode())) {

                if (districtDao.size() > 0) {
                    for (int i = 0; i < districtDao.size(); i++) {
                        if (districtDao.get(i).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(0).getAddrAmphurCode().trim())) {
                            edtDistrict.setText(districtDao.get(i).getLabel().trim());
                            districtId = districtDao.get(i).getId().trim();
                            districtPrvOic = districtDao.get(i).getPrvOic().trim();
                            districtAmpOic = districtDao.get(i).getAmpOic().trim();
                            edtSubDistrict.setText("");
                            if (from.equals("renewMoPO")) {
                                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())
                                        || StringUtils.isBlank(SessionRenew.getAddrAmphurCode()) || StringUtils.isBlank(SessionRenew.getAddrTambolCode())) {
                                    edtSubDistrict.setEnabled(true);
                                }
                            } else if (!from.matches("PO")) {
                                edtSubDistrict.setEnabled(true);
                            }
                        }
                    }
                }

                //check address recipient.
                if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                        Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {

                    //set district
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber()) && districtDaoSecond.size() > 0) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrAmphurCode())) {
                            for (int y = 0; y < districtDaoSecond.size(); y++) {
                                //find district with ID.
                                if (districtDaoSecond.get(y).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(1).getAddrAmphurCode().trim())) {
                                    edtDistrictSecond.setText(districtDaoSecond.get(y).getLabel().trim());
                                    districtIdSecond = districtDaoSecond.get(y).getId().trim();
                                    districtPrvOicSecond = districtDaoSecond.get(y).getPrvOic().trim();
                                    districtAmpOicSecond = districtDaoSecond.get(y).getAmpOic().trim();
                                    edtSubDistrictSecond.setText("");
                                    if (!from.matches("PO") && !from.equals("renewMoPO")) {
                                        edtSubDistrictSecond.setEnabled(true);
                                    }
                                }
                            }
                        }
                    }
                }

                loadSubDistrictsData(districtPrvOic, districtAmpOic, 1);

                if (!StringUtils.isBlank(districtIdSecond)) {
                    loadSubDistrictsData(districtPrvOicSecond, districtAmpOicSecond, 2);
                }

            } else if (!from.equals("renewMo") && !from.equals("renewMoPO") && districtDao.size() > 0) {
                //find district of user info.
                for (int i = 0; i < districtDao.size(); i++) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode())) {
                        if (districtDao.get(i).getId().trim().equals(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode().trim())) {
                            edtDistrict.setText(districtDao.get(i).getLabel().trim());
                            districtId = districtDao.get(i).getId().trim();
                            districtPrvOic = districtDao.get(i).getPrvOic().trim();
                            districtAmpOic = districtDao.get(i).getAmpOic().trim();
                            edtSubDistrict.setText("");
                            if (from.equals("renewMoPO")) {
                                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())
                                        || StringUtils.isBlank(SessionRenew.getAddrAmphurCode()) || StringUtils.isBlank(SessionRenew.getAddrTambolCode())) {
                                    edtSubDistrict.setEnabled(true);
                                }
                            } else if (!from.matches("PO")) {
                                edtSubDistrict.setEnabled(true);
                            }
                            loadSubDistrictsData(districtPrvOic, districtAmpOic, 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Last step of the restore chain: it matches saved tambol codes against the sub-district lists
     * and fills label, postal code and id. Nothing further is loaded.
     */
    private void setSubDistrict() {

        if (accessToken.matches("")) {

            if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode())) {
                if (subDistrictDao.size() > 0) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode())) {
                        for (int i = 0; i < subDistrictDao.size(); i++) {
                            //find address sent to notify insurance policy.
                            if (subDistrictDao.get(i).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode().trim())) {
                                edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                // The postal field is disabled, so its value comes only from the
                                // chosen sub-district's zip code.
                                edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                                subDistrictId = subDistrictDao.get(i).getId().trim();
                            }
                        }
                    }
                }

                //check address recipient.
                if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                        Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().matches("N")) {

                    // The second sub-district is restored only when entry 1 has a tambol code and
                    // the second list has loaded.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrTambolCode()) && subDistrictDaoSecond.size() > 0) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrTambolCode())) {
                            for (int z = 0; z < subDistrictDaoSecond.size(); z++) {
                                //find sub district with ID.
                                if (subDistrictDaoSecond.get(z).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(1).getAddrTambolCode().trim())) {

                                    edtSubDistrictSecond.setText(subDistrictDaoSecond.get(z).getLabel().trim());
                                    edtPostalCodeSecond.setText(subDistrictDaoSecond.get(z).getZipCode().trim());
                                    subDistrictIdSecond = subDistrictDaoSecond.get(z).getId().trim();
                                }
                            }
                        }
                    }
                }
            }

        } else {

            // Logged-in path with a saved tambol code; same matching as the guest path.
            if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode())) {

                if (subDistrictDao.size() > 0) {
                    //find address sent to notify insurance policy.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode())) {
                        for (int i = 0; i < subDistrictDao.size(); i++) {
                            //find sub district with ID.
                            if (subDistrictDao.get(i).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(0).getAddrTambolCode().trim())) {

                                edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                                subDistrictId = subDistrictDao.get(i).getId().trim();
                            }
                        }
                    }
                }

                //check address recipient.
                if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                        Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {

                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrTambolCode()) && subDistrictDaoSecond.size() > 0) {

                        for (int z = 0; z < subDistrictDaoSecond.size(); z++) {
                            //find sub district with ID.
                            if (subDistrictDaoSecond.get(z).getId().trim().equals(Singleton.getInstance().getQuotationAddrList().get(1).getAddrTambolCode().trim())) {

                                edtSubDistrictSecond.setText(subDistrictDaoSecond.get(z).getLabel().trim());
                                edtPostalCodeSecond.setText(subDistrictDaoSecond.get(z).getZipCode().trim());
                                subDistrictIdSecond = subDistrictDaoSecond.get(z).getId().trim();
                            }
                        }
                    }
                }

            } else if (!from.equals("renewMo") && !from.equals("renewMoPO") && subDistrictDao.size() > 0) {
                //find sub district of user info.
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode())) {
                    // Profile fallback: matches the user's tambon code and fills the first address
                    // only.
                    for (int i = 0; i < subDistrictDao.size(); i++) {
                        if (subDistrictDao.get(i).getId().trim().equals(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode().trim())) {
                            edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                            edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                            subDistrictId = subDistrictDao.get(i).getId().trim();
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills text fields and channel state. The logged-in branch uses saved data, then the profile,
     * then the customer model. The guest branch uses saved entries only. Mode, campaign,
     * short-term and vol-and-comp rules then override the result in the order written, so later
     * blocks win.
     */
    private void setData() {

        if (!StringUtils.isBlank(accessToken)) {
            // With no saved list or a blank saved house number, the street fields come from the
            // profile, except in renew modes where they stay empty for the user to fill.
            if (Singleton.getInstance().getQuotationAddrList() == null || StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber())) {

                if (!from.equals("renewMo") && !from.equals("renewMoPO")) {
                    edtHouseNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo());
                    edtVillageNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo());
                    edtLane.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane());
                    edtVillage.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName());
                    edtRoad.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad());
                }
            } else {
                //find address is saved.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber())) {
                    // A saved entry 0 with a house number takes priority over the profile.
                    edtHouseNo.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber());
                    edtVillageNo.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoo());
                    edtLane.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrSoi());
                    edtVillage.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoobarn());
                    edtRoad.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrRoad());
                }
            }

            // Writes both models as JSON to logcat.
            Gson gson = new Gson();
            Log.e("jsonnnnnCuss", gson.toJson(Singleton.getInstance().getQuotationCustomerModel()));
            Log.e("jsonnnnnAddr", gson.toJson(Singleton.getInstance().getQuotationAddrList()));
            // Runs again so the postal checkbox state it sets is in place before the email and SMS
            // checks below read chkPostal.
            setLayoutVisible();

            //check display content email.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail())) {
                chkEmail.setChecked(true);
                secondContent.setVisibility(View.VISIBLE);
                emailContent.setVisibility(View.VISIBLE);
                edtEmail.setText(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail());

            } else {
                if (!from.matches("PO") && !from.equals("renewMo") && !from.equals("renewMoPO")) {
                    edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                }
                emailContent.setVisibility(View.GONE);
                if (!chkSms.isChecked() && !chkPostal.isChecked()) {
                    secondContent.setVisibility(View.GONE);
                }
            }

            //check display content sms.
            if (!chkEmail.isChecked()) {
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                    chkSms.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    smsContent.setVisibility(View.VISIBLE);
                    edtSms.setText(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone());

                } else {
                    if (!from.matches("PO") && !from.equals("renewMo") && !from.equals("renewMoPO")) {
                        edtSms.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                    }
                    smsContent.setVisibility(View.GONE);
                    if (!chkEmail.isChecked() && !chkPostal.isChecked()) {
                        secondContent.setVisibility(View.GONE);
                    }
                }
            }

            //check display content postal.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())) {
                // Recipient address "Y" checks postal. A current-address flag "Y" selects the
                // current radio, and any other non-blank flag selects the other radio.
                if (Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress().equals("Y")) {
                    chkPostal.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag())) {
                        if (Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("Y")) {
                            radCurrent.setChecked(true);
                        } else {
                            radAnother.setChecked(true);
                        }
                    }

                } else {
                    chkPostal.setChecked(false);
                }
            }

            //check address sent to notify insurance policy.
            if (from.equals("PO") || from.equals("renewMo") || from.equals("renewMoPO")) {
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail())
                        || !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {

                    secondContent.setVisibility(View.VISIBLE);

                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail())) {

                        chkEmail.setChecked(true);
                        emailContent.setVisibility(View.VISIBLE);
                        edtEmail.setText(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail());

                    } else if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {

                        chkSms.setChecked(true);
                        secondContent.setVisibility(View.VISIBLE);
                        smsContent.setVisibility(View.VISIBLE);
                        edtSms.setText(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone());
                    }
                }
            }

        } else {

            //find address is saved.
            if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber())) {
                // Guest path: only saved entry 0 supplies the street fields.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber())) {
                    edtHouseNo.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrNumber());
                    edtVillageNo.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoo());
                    edtLane.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrSoi());
                    edtVillage.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrMoobarn());
                    edtRoad.setText(Singleton.getInstance().getQuotationAddrList().get(0).getAddrRoad());
                }
            }

            if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag()) &&
                    Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().matches("N")) {

                // Flag "N" selects the other radio, then prefills the second address from entry 1
                // and loads its districts with type 2.
                radAnother.setChecked(true);
                if (Singleton.getInstance().getQuotationAddrList() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber())) {
                    edtHouseNoSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrNumber());
                    edtVillageNoSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrMoo());
                    edtLaneSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrSoi());
                    edtVillageSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrMoobarn());
                    edtRoadSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrRoad());

                    provinceIdSecond = Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvinceCode();
                    edtProvinceSecond.setText(Singleton.getInstance().getQuotationAddrList().get(1).getAddrProvince());
                    loadDistrictsData(provinceIdSecond, 2);
                }
            } else {
                radCurrent.setChecked(true);
            }

            //set display content email.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail())) {
                // Same email and SMS rules as the logged-in branch, built only from the customer
                // model.
                chkEmail.setChecked(true);
                secondContent.setVisibility(View.VISIBLE);
                emailContent.setVisibility(View.VISIBLE);
                edtEmail.setText(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail());
            } else {
                if (!from.matches("PO") && !from.equals("renewMo") && !from.equals("renewMoPO") && !StringUtils.isBlank(accessToken)) {
                    edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                }
                emailContent.setVisibility(View.GONE);
                if (!chkSms.isChecked() && !chkPostal.isChecked()) {
                    secondContent.setVisibility(View.GONE);
                }
            }

            //set display content sms.
            if (!chkEmail.isChecked()) {

                // A saved recipient phone turns SMS on; without one, the SMS block is hidden.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())) {
                    chkSms.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    smsContent.setVisibility(View.VISIBLE);
                    edtSms.setText(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone());

                } else {
                    if (!from.matches("PO") && !from.equals("renewMo") && !from.equals("renewMoPO") && !StringUtils.isBlank(accessToken)) {
                        edtSms.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                    }
                    smsContent.setVisibility(View.GONE);
                    if (!chkEmail.isChecked() && !chkPostal.isChecked()) {
                        secondContent.setVisibility(View.GONE);
                    }
                }
            }
        }

        // Outside PO and the renew modes, an empty email or SMS field falls back to the customer
        // model's own email and phone. The SMS check uses raw text, so a mask with no digits
        // counts as empty.
        if (!from.equals("PO") && !from.equals("renewMo") && !from.equals("renewMoPO")) {
            if (StringUtils.isBlank(edtEmail.getText().toString()) && Singleton.getInstance().getQuotationCustomerModel() != null) {
                edtEmail.setText(Singleton.getInstance().getQuotationCustomerModel().getCusEmail());
            }

            if (StringUtils.isBlank(edtSms.getRawText()) && Singleton.getInstance().getQuotationCustomerModel() != null) {
                edtSms.setText(Singleton.getInstance().getQuotationCustomerModel().getCusPhone());
            }
        }


        //check MOC
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            // MOC forces SMS on and visible regardless of the restored state.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                chkSms.setEnabled(true);
                chkSms.setChecked(true);
                smsContent.setVisibility(View.VISIBLE);
                secondContent.setVisibility(View.VISIBLE);
            }
        }

        // Outside PO and renewMoPO, and while the Singleton says the address step is not done, a
        // non-MOC package with email unchecked defaults to SMS.
        if (!from.matches("PO") && !from.equals("renewMoPO")) {
            //check addr notify is done.
            if (!Singleton.getInstance().getStatusAddrDoneQuotation()) {
                //check MOC
                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                    if (!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {

                        //check channel Email.
                        if (!chkEmail.isChecked()) {
                            //skip when renew MO has already been validated once.
                            boolean checkFirstValidate = !(from.equals("renewMo") && QuotationActivity.quotationActivity != null
                                    && !QuotationActivity.isFirstValidateMenuRenew);

                            if (checkFirstValidate) {
                                chkSms.setChecked(true);
                                secondContent.setVisibility(View.VISIBLE);
                                smsContent.setVisibility(View.VISIBLE);

                                // The phone is prefilled from the customer model first, then
                                // overwritten by the profile mobile number when that is present,
                                // so the profile wins.
                                if (!from.equals("renewMo") && !from.equals("renewMoPO")) {
                                    if (StringUtils.isBlank(edtSms.getRawText())) {
                                        //get cusPhone from quotation customer.
                                        if (Singleton.getInstance().getQuotationCustomerModel() != null) {
                                            edtSms.setText(Singleton.getInstance().getQuotationCustomerModel().getCusPhone());
                                        }

                                        //get tel from user info.
                                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null && Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null
                                                && !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                                            edtSms.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        if (Singleton.getInstance().getQuotationCustomerModel() != null && !StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress())
                && Singleton.getInstance().getQuotationCustomerModel().getRecipientAddress().equals("Y")) {

            // A recipient address of "Y" reopens postal and its radio choice even after the blocks
            // above. Flag "N" also shows the second address inputs.
            chkPostal.setVisibility(View.VISIBLE);
            secondContent.setVisibility(View.VISIBLE);
            addrSecond.setVisibility(View.VISIBLE);
            chkPostal.setChecked(true);
            //set address sent to notify insurance policy.
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag())) {
                if (Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("Y")) {
                    radCurrent.setChecked(true);
                } else if (Singleton.getInstance().getQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                    radAnother.setChecked(true);
                    addrSecondContent.setVisibility(View.VISIBLE);
                }
            }
        }

        //check shortTem and MOC.
        if (Singleton.getInstance().getPackageSelect() != null && Singleton.getInstance().getPackageSelect().getIsShortTerm() != null) {

            //check short term.
            if (Singleton.getInstance().getPackageSelect().getIsShortTerm()) {
                // Short-term packages lock the SMS checkbox in its current state. For a MOC
                // campaign without the vol-and-comp flag, the block below enables it again.
                chkSms.setEnabled(false);

                //check MOC.
                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                    if (!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                        chkSms.setEnabled(false);
                    }
                }
            }
        }

        //check vol and comp quotation.
        if (Singleton.getInstance().getStatusVolAndCompQuotation()) {
            // A vol-and-comp quotation requires postal: it is checked, shown and locked, so the
            // user cannot turn it off.
            chkPostal.setEnabled(false);
            chkPostal.setChecked(true);
            chkPostal.setVisibility(View.VISIBLE);
            secondContent.setVisibility(View.VISIBLE);
            addrSecond.setVisibility(View.VISIBLE);

        } else {

            // Without vol-and-comp, MOC again forces SMS on and enabled; this is the last word on
            // SMS in setData.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                chkSms.setEnabled(true);
                chkSms.setChecked(true);
                smsContent.setVisibility(View.VISIBLE);
                secondContent.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initFindViewByID(View view) {

        linearAddrContent = view.findViewById(R.id.linear_content);
        linearAddrContent.requestFocus();
        layoutBtn = view.findViewById(R.id.layout_btn);
        secondContent = view.findViewById(R.id.second_content);
        smsContent = view.findViewById(R.id.sms_content);
        contentChannel = view.findViewById(R.id.content_channel);
        chkEmail = view.findViewById(R.id.chk_email);
        // Checkbox clicks reach onClick after the toggle, so isChecked there already reflects the
        // new state.
        chkEmail.setOnClickListener(this);
        chkSms = view.findViewById(R.id.chk_sms);
        chkSms.setOnClickListener(this);
        chkPostal = view.findViewById(R.id.chk_postal);
        chkPostal.setOnClickListener(this);
        addrSecond = view.findViewById(R.id.addr_second);
        addrSecondContent = view.findViewById(R.id.addr_second_content);
        emailContent = view.findViewById(R.id.email_content);
        edtHouseNo = view.findViewById(R.id.edt_house_no);
        edtVillageNo = view.findViewById(R.id.edt_village_no);
        edtVillage = view.findViewById(R.id.edt_village);
        edtLane = view.findViewById(R.id.edt_lane);
        edtRoad = view.findViewById(R.id.edt_road);
        edtProvince = view.findViewById(R.id.edt_province);
        edtProvince.setOnClickListener(this);
        // Non-focusable so the first tap fires onClick and opens the picker; the district and
        // sub-district fields follow the same pattern.
        edtProvince.setFocusable(false);
        edtDistrict = view.findViewById(R.id.edt_district);
        edtDistrict.setOnClickListener(this);
        edtDistrict.setFocusable(false);
        edtSubDistrict = view.findViewById(R.id.edt_sub_district);
        edtSubDistrict.setOnClickListener(this);
        edtSubDistrict.setFocusable(false);
        // The postal code fields get no listener; they are written only from sub-district picks
        // and restores.
        edtPostalCode = view.findViewById(R.id.edt_postal_code);
        edtHouseNoSecond = view.findViewById(R.id.edt_house_no_second);
        edtVillageNoSecond = view.findViewById(R.id.edt_village_no_second);
        edtVillageSecond = view.findViewById(R.id.edt_village_second);
        edtLaneSecond = view.findViewById(R.id.edt_lane_second);
        edtRoadSecond = view.findViewById(R.id.edt_road_second);
        edtProvinceSecond = view.findViewById(R.id.edt_province_second);
        edtProvinceSecond.setOnClickListener(this);
        edtProvinceSecond.setFocusable(false);
        edtDistrictSecond = view.findViewById(R.id.edt_district_second);
        edtDistrictSecond.setOnClickListener(this);
        edtDistrictSecond.setFocusable(false);
        edtSubDistrictSecond = view.findViewById(R.id.edt_sub_district_second);
        edtSubDistrictSecond.setOnClickListener(this);
        edtSubDistrictSecond.setFocusable(false);
        edtPostalCodeSecond = view.findViewById(R.id.edt_postal_code_second);
        edtEmail = view.findViewById(R.id.edt_email);
        edtSms = view.findViewById(R.id.edt_sms);
        // The radio group's change listener is attached later in initInstances, after the restore
        // logic has read the Singleton.
        radGroup = view.findViewById(R.id.radio_group_addr);
        radCurrent = view.findViewById(R.id.radio_current_addr);
        radAnother = view.findViewById(R.id.radio_another_addr);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        contentEdtSms = view.findViewById(R.id.content_edt_sms);
    }

    /**
     * The host must be a QuotationInfoActivity because of the casts. Touches are blocked with
     * FLAG_NOT_TOUCHABLE while the request runs. Every callback path hides the progress and clears
     * the flag, otherwise the window would stay untouchable. An answer that arrives once the
     * fragment is gone finds no screen and is dropped.
     */
    private void loadProvinceData() {

        //set loading
        ((QuotationInfoActivity) getActivity()).showProgress();
        // Blocks touches on the whole window until a callback clears the flag.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        //retrofit
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends localeSend, which is null when the language is neither Thai nor English.
        Call<ProvincesModel> call = service.requestProvince(localeSend);

        //enqueue
        call.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(@NonNull Call<ProvincesModel> call, @NonNull Response<ProvincesModel> response) {
                // The fragment is detached, so the callback stops before touching the host
                // activity.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {

                    // The list is also cached in the Singleton, so later visits take the
                    // checkLoadProvince shortcut instead of calling the network.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());
                    Singleton.getInstance().saveProvinceAll(response.body().getProvinces());
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    // Continues the restore chain only when an id was restored in initInstances.
                    if (!StringUtils.isBlank(provinceId)) {
                        setProvince();
                    }

                } else {
                    // A reply with an error status shows the dialog with type 1; a transport
                    // failure in onFailure uses type 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProvincesModel> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * type 1 fills the first address's district list and any other value fills the second. Touch
     * blocking and the progress indicator follow the same pattern as the province load.
     */
    private void loadDistrictsData(String provinceCode, int type) {

        //set loading
        ((QuotationInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        );

        //retrofit
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Districts are requested by province id and locale.
        Call<DistrictModel> call = service.requestDistrict(localeSend, provinceCode);

        //enqueue
        call.enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(@NonNull Call<DistrictModel> call, @NonNull Response<DistrictModel> response) {
                // Late answers after detach are dropped.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    if (type == 1) {
                        districtDao = new ArrayList<>(response.body().getDistricts().size());
                        districtDao.addAll(response.body().getDistricts());

                    } else {
                        districtDaoSecond = new ArrayList<>(response.body().getDistricts().size());
                        districtDaoSecond.addAll(response.body().getDistricts());
                    }

                    // Restoration runs only while a district id is known, for the second address's
                    // list only while its own is too. Choosing a new province clears it, so fresh
                    // picks are not overwritten.
                    if (!StringUtils.isBlank(districtId) && (type == 1 || !StringUtils.isBlank(districtIdSecond))) {
                        // setDistrict runs before this callback hides the progress, and it may
                        // start the sub-district request itself.
                        setDistrict();
                    }

                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    // Error replies and failures clear the blocking flag just like success, so the
                    // screen becomes usable again.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DistrictModel> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Same type rule as districts: 1 for the first address, anything else for the second.
     */
    private void loadSubDistrictsData(String prvCode, String ampCode, int type) {

        // A request is made when at least one of the two codes is non-blank. When both are blank,
        // no request runs and no progress or touch block is shown.
        if (!StringUtils.isBlank(prvCode) || !StringUtils.isBlank(ampCode)) {

            //set loading
            ((QuotationInfoActivity) getActivity()).showProgress();
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );

            //retrofit
            service = ApiService.getRetrofitInstance().create(Interface.class);
            // Sub-districts are keyed by the district row's two OIC codes, not by the district id.
            Call<SubDistrictModel> call = service.requestSubDistrict(localeSend, prvCode, ampCode);

            //enqueue
            call.enqueue(new Callback<SubDistrictModel>() {
                @Override
                public void onResponse(@NonNull Call<SubDistrictModel> call, @NonNull Response<SubDistrictModel> response) {
                    // Drops the answer once the fragment is detached.
                    if (getActivity() == null) return;

                    if (response.isSuccessful()) {
                        if (type == 1) {
                            subDistrictDao = new ArrayList<>(response.body().getSubDistricts().size());
                            subDistrictDao.addAll(response.body().getSubDistricts());

                        } else {
                            subDistrictDaoSecond = new ArrayList<>(response.body().getSubDistricts().size());
                            subDistrictDaoSecond.addAll(response.body().getSubDistricts());
                        }

                        // Same rule as for districts: choosing a new district clears
                        // subDistrictId, or subDistrictIdSecond for the second address's list,
                        // so restoration does not override it.
                        if (!StringUtils.isBlank(subDistrictId) && (type == 1 || !StringUtils.isBlank(subDistrictIdSecond))) {
                            setSubDistrict();
                        }

                        ((QuotationInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else {
                        // Error replies show the dialog and clear the touch block the same way as
                        // failures.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        ((QuotationInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(@NonNull Call<SubDistrictModel> call, @NonNull Throwable t) {
                    if (getActivity() == null) return;
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Adds nothing to the bundle; the form is rebuilt from the Singleton instead.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initLanguage() {
        // Reads the language and token from default shared preferences, with empty strings as
        // defaults.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" map to a request locale; any other value leaves localeSend as it was.
        if (langSelected.equals("th")) {
            localeSend = "TH";

        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Alert dialog when connection API is fail.
     */
    private void openTransactionFailDialog(String resultDesc) {

        // Unlike openDialogAlertAddress, no target fragment is set, so this dialog does not call
        // back into this fragment.
        TransactionFailDialog dialog = new TransactionFailDialog();

        //set argument
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);

        //show dialog
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Checking email shows its block and, when SMS was on, unchecks SMS through performClick.
        // That click re-enters onClick for chkSms with the box now off, which hides the SMS block.
        // Example: SMS on, tap email, and email ends on while SMS ends off.
        if (v == chkEmail) {
            if (chkEmail.isChecked()) {
                secondContent.setVisibility(View.VISIBLE);
                emailContent.setVisibility(View.VISIBLE);
                if (chkSms.isChecked()) {
                    chkSms.performClick();
                }
            } else {
                emailContent.setVisibility(View.GONE);
                if (!chkSms.isChecked() && !chkPostal.isChecked()) {
                    secondContent.setVisibility(View.GONE);
                }
            }

        } else if (v == chkSms) {
            // Mirror of the email branch: turning SMS on switches email off through a simulated
            // click.
            if (chkSms.isChecked()) {
                secondContent.setVisibility(View.VISIBLE);
                smsContent.setVisibility(View.VISIBLE);
                if (chkEmail.isChecked()) {
                    chkEmail.performClick();
                }
            } else {
                smsContent.setVisibility(View.GONE);
                if (!chkEmail.isChecked() && !chkPostal.isChecked()) {
                    secondContent.setVisibility(View.GONE);
                }
            }

        } else if (v == chkPostal) {
            // Postal shows the radio area. Unchecking it hides that area and collapses
            // secondContent when email and SMS are also off.
            if (chkPostal.isChecked()) {
                chkPostal.setVisibility(View.VISIBLE);
                secondContent.setVisibility(View.VISIBLE);
                addrSecond.setVisibility(View.VISIBLE);
            } else {
                addrSecond.setVisibility(View.GONE);
                if (!chkEmail.isChecked() && !chkSms.isChecked()) {
                    secondContent.setVisibility(View.GONE);
                }
            }

        } else if (v == btnCancel) {
            // The back_page label, set by setDisplayBtn, reopens QuotationInfoActivity on the
            // insurer page with the same from value; any other label just closes the activity.
            if (btnCancel.getText().toString().equals(getResources().getString(R.string.back_page))) {
                Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
                intent.putExtra("page", getResources().getString(R.string.txt_insurer));
                intent.putExtra("from", from);
                startActivity(intent);
                getActivity().finish();
            } else {
                getActivity().finish();
            }

        } else if (v == btnSave) {

            // Disabled against double taps. It is re-enabled on a validation failure or when the
            // no-channel alert opens; on success the activity finishes.
            btnSave.setEnabled(false);

            if (checkValidate()) {
                //check not selected channel address.
                if (!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked() && contentChannel.getVisibility() == View.VISIBLE) {
                    openDialogAlertAddress();
                    btnSave.setEnabled(true);
                } else {
                    saveAddrToSingleton();
                }
            } else {
                btnSave.setEnabled(true);
            }

        } else if (v == edtProvince) {
            // Passes the current list; the district and sub-district lists are empty until their
            // loads finish.
            openBottomSheet(provinceDao, "province");

        } else if (v == edtDistrict) {
            openBottomSheet(districtDao, "district");

        } else if (v == edtSubDistrict) {
            // Sub-districts use a separate method because their list type differs, and picks come
            // back through sendOnSelectSubDistrictListener.
            openDistrictBottomSheet(subDistrictDao, "subDistrict");

        } else if (v == edtProvinceSecond) {
            openBottomSheet(provinceDao, "provinceSecond");

        } else if (v == edtDistrictSecond) {
            openBottomSheet(districtDaoSecond, "districtSecond");

        } else if (v == edtSubDistrictSecond) {
            openDistrictBottomSheet(subDistrictDaoSecond, "subDistrictSecond");
        }
    }

    /**
     * Sets this fragment as the target so the dialog can reach
     * selectDontChoosePostalAddrQuotationListener; an "ok" answer saves with no channel chosen.
     */
    private void openDialogAlertAddress() {

        TransactionFailDialog dialog = new TransactionFailDialog();

        //set argument
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", getResources().getString(R.string.please_choose_type_to_send_policy));
        dialog.setArguments(bundle);
        dialog.setTargetFragment(QuotationAddressInsurerFragment.this, 0);

        //show dialog
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Writes address entry 1 from the first form. Entry 2 depends on the channel choice, so the
     * list holds two entries after each save. When the channel block is visible it also rebuilds
     * the customer model, then navigates.
     */
    private void saveAddrToSingleton() {

        addrSaveList = new ArrayList<>();
        //get address save.
        String addrHouseNo = edtHouseNo.getText().toString();
        String addrMoo = edtVillageNo.getText().toString();
        String addrMooBarn = edtVillage.getText().toString();
        String addrSoi = edtLane.getText().toString();
        String addrRoad = edtRoad.getText().toString();
        String addrLocId = subDistrictId;
        String addrLocName = edtSubDistrict.getText().toString();
        // trim() needs a non-null districtId; the house number and sub-district ids go in
        // untrimmed.
        String addrAmphurId = districtId.trim();
        String addrAmphurName = edtDistrict.getText().toString();
        String addrPrvId = provinceId;
        String addrPrvName = edtProvince.getText().toString().trim();
        // Raw text drops the mask so only the postal digits are stored.
        String addrZip = edtPostalCode.getRawText();

        RequestQuotationDataModel.Address addrSave1 = new RequestQuotationDataModel.Address("1", "", "", addrHouseNo,
                addrMoo, addrMooBarn, addrSoi, addrRoad, addrLocId, addrLocName,
                addrAmphurId, addrAmphurName, addrPrvId, addrPrvName, addrZip);
        addrSaveList.add(addrSave1);

        //get address second save.
        if (chkPostal.isChecked() && radAnother.isChecked()) {
            // Postal to another address: entry 2 is built from the second form and its ids.
            String addrHouseNo2 = edtHouseNoSecond.getText().toString();
            String addrMoo2 = edtVillageNoSecond.getText().toString();
            String addrMooBarn2 = edtVillageSecond.getText().toString();
            String addrSoi2 = edtLaneSecond.getText().toString();
            String addrRoad2 = edtRoadSecond.getText().toString();
            String addrLocId2 = subDistrictIdSecond;
            String addrLocName2 = edtSubDistrictSecond.getText().toString();
            String addrAmphurId2 = districtIdSecond;
            String addrAmphurName2 = edtDistrictSecond.getText().toString();
            String addrPrvId2 = provinceIdSecond;
            String addrPrvName2 = edtProvinceSecond.getText().toString().trim();
            String addrZip2 = edtPostalCodeSecond.getRawText();

            RequestQuotationDataModel.Address addrSave2 = new RequestQuotationDataModel.Address("2", "", "", addrHouseNo2,
                    addrMoo2, addrMooBarn2, addrSoi2, addrRoad2, addrLocId2, addrLocName2,
                    addrAmphurId2, addrAmphurName2, addrPrvId2, addrPrvName2, addrZip2);
            addrSaveList.add(addrSave2);

        } else if (chkPostal.isChecked() && radCurrent.isChecked()) {
            // Postal to the current address: entry 2 repeats entry 1.
            String addrHouseNo2 = edtHouseNo.getText().toString();
            String addrMoo2 = edtVillageNo.getText().toString();
            String addrMooBarn2 = edtVillage.getText().toString();
            String addrSoi2 = edtLane.getText().toString();
            String addrRoad2 = edtRoad.getText().toString();
            String addrLocId2 = subDistrictId;
            String addrLocName2 = edtSubDistrict.getText().toString();
            String addrAmphurId2 = districtId;
            String addrAmphurName2 = edtDistrict.getText().toString();
            String addrPrvId2 = provinceId;
            String addrPrvName2 = edtProvince.getText().toString().trim();
            String addrZip2 = edtPostalCode.getRawText();

            RequestQuotationDataModel.Address addrSave2 = new RequestQuotationDataModel.Address("2", "", "", addrHouseNo2,
                    addrMoo2, addrMooBarn2, addrSoi2, addrRoad2, addrLocId2, addrLocName2,
                    addrAmphurId2, addrAmphurName2, addrPrvId2, addrPrvName2, addrZip2);
            addrSaveList.add(addrSave2);

        } else if (!chkPostal.isChecked() && !chkSms.isChecked() && !chkEmail.isChecked() && contentChannel.getVisibility() == View.VISIBLE) {
            // No channel chosen with the channel block visible, reached after confirming the
            // alert: entry 2 also repeats entry 1.
            String addrHouseNo2 = edtHouseNo.getText().toString();
            String addrMoo2 = edtVillageNo.getText().toString();
            String addrMooBarn2 = edtVillage.getText().toString();
            String addrSoi2 = edtLane.getText().toString();
            String addrRoad2 = edtRoad.getText().toString();
            String addrLocId2 = subDistrictId;
            String addrLocName2 = edtSubDistrict.getText().toString();
            String addrAmphurId2 = districtId;
            String addrAmphurName2 = edtDistrict.getText().toString();
            String addrPrvId2 = provinceId;
            String addrPrvName2 = edtProvince.getText().toString().trim();
            String addrZip2 = edtPostalCode.getRawText();

            RequestQuotationDataModel.Address addrSave2 = new RequestQuotationDataModel.Address("2", "", "", addrHouseNo2,
                    addrMoo2, addrMooBarn2, addrSoi2, addrRoad2, addrLocId2, addrLocName2,
                    addrAmphurId2, addrAmphurName2, addrPrvId2, addrPrvName2, addrZip2);
            addrSaveList.add(addrSave2);

        } else {
            // Any other case, such as email or SMS without postal, stores a blank entry 2 so
            // readers of index 1 still find an entry.
            RequestQuotationDataModel.Address addrSave2 = new RequestQuotationDataModel.Address("2", "", "", "",
                    "", "", "", "", "", "",
                    "", "", "", "", "");
            addrSaveList.add(addrSave2);
        }

        // Other screens and the next visit to this one read this list back through
        // getQuotationAddrList.
        Singleton.getInstance().saveQuotationAddrList(addrSaveList);

        // The customer model is rebuilt only when the channel block is visible; in renewMoPO the
        // earlier model is kept as it is.
        if (contentChannel.getVisibility() == View.VISIBLE) {

            if (!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked()) {

                // No channel: empty recipient email and phone, with both recipient-address and
                // current-address flags set to "Y".
                RequestQuotationDataModel.Customer customer = new RequestQuotationDataModel.Customer(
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
                        "", "", "Y", "Y");
                Singleton.getInstance().saveQuotationCustomerModel(customer);

            } else {

                //get notify insurance policy.
                String cusRcpEmail = null;
                String cusPhone = null;
                String cusRcpAddr = "";
                String cusCurrentAddr = null;

                //get email
                if (chkEmail.isChecked()) {
                    // Only one of email or SMS is stored, with email taking priority, matching the
                    // exclusive checkboxes.
                    cusRcpEmail = edtEmail.getText().toString();
                } else if (chkSms.isChecked()) {
                    //get phone mobile
                    cusPhone = edtSms.getRawText();
                }

                //get address
                if (chkPostal.isChecked() && chkPostal.getVisibility() == View.VISIBLE) {
                    // A postal box that is checked but hidden counts as not chosen and gives "N".
                    // The current radio gives "Y"/"Y" and the other radio gives "Y"/"N".
                    if (radCurrent.isChecked()) {
                        cusRcpAddr = "Y";
                        cusCurrentAddr = "Y";
                    }
                    if (radAnother.isChecked()) {
                        cusRcpAddr = "Y";
                        cusCurrentAddr = "N";
                    }
                } else {
                    cusRcpAddr = "N";
                }

                // Every personal field is copied from the existing customer model; only the four
                // channel fields at the end change.
                RequestQuotationDataModel.Customer customer = new RequestQuotationDataModel.Customer(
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
                        cusRcpEmail, cusPhone, cusRcpAddr, cusCurrentAddr);
                Singleton.getInstance().saveQuotationCustomerModel(customer);
            }
        }

        // Records that renewMo has been validated once; setData reads this to skip the SMS default
        // on later visits.
        if (QuotationActivity.quotationActivity != null) {
            QuotationActivity.isFirstValidateMenuRenew = false;
        }

        Gson gson = new Gson();
        // Writes the saved address list and customer model as JSON to logcat.
        Log.e("adddddd", gson.toJson(Singleton.getInstance().getQuotationAddrList()));
        Log.e("cussss", gson.toJson(Singleton.getInstance().getQuotationCustomerModel()));

        // The next label, set by setDisplayBtn, moves on to the car info page with the same from
        // value; otherwise the activity just finishes.
        if (btnSave.getText().toString().equals(getResources().getString(R.string.next))) {
            Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_info_car));
            intent.putExtra("from", from);
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Validate input data.
     */
    private boolean checkValidate() {
        /*
          Check address.
         */
        if (TextUtils.isEmpty(edtHouseNo.getText().toString())) {
            // Checks stop at the first failure, showing its message and returning false. The order
            // is house number, province, district, sub-district, email, SMS, then the second
            // address.
            openTransactionFailDialog(getResources().getString(R.string.required_house_no));
            return false;
        }

        // Province, district and sub-district are checked by their visible text, which only a pick
        // or a restore can fill.
        if (TextUtils.isEmpty(edtProvince.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_province));
            return false;
        }

        if (TextUtils.isEmpty(edtDistrict.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_district));
            return false;
        }

        if (TextUtils.isEmpty(edtSubDistrict.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
            return false;
        }

        /*
          Check channel insurerpolicy.
         */
        if (chkEmail.isChecked()) {
            if (TextUtils.isEmpty(edtEmail.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_email));
                return false;
            }
            // The whole text must match Android's Patterns.EMAIL_ADDRESS.
            if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                return false;
            }
        }

        if (chkSms.isChecked()) {
            // The raw SMS digits must be exactly 10 and start with 0. For example, 0812345678
            // passes, 812345678 fails the length check, and 1812345678 fails the first-digit
            // check.
            if (StringUtils.isBlank(edtSms.getRawText())) {
                openTransactionFailDialog(getResources().getString(R.string.required_phone));
                return false;
            }
            if (edtSms.getRawText().length() != 10) {
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return false;
            }
            if (!edtSms.getRawText().substring(0, 1).equals("0")) {
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return false;
            }
        }

        /*
          Check address second.
         */
        if (chkPostal.isChecked() && checkPostal) {
            // The second address is required only when postal is checked and checkPostal says the
            // other-address radio is selected.
            if (TextUtils.isEmpty(edtHouseNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_house_no));
                return false;
            }

            if (TextUtils.isEmpty(edtProvinceSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_province));
                return false;
            }

            if (TextUtils.isEmpty(edtDistrictSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_district));
                return false;
            }

            if (TextUtils.isEmpty(edtSubDistrictSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
                return false;
            }
        }

        return true;
    }

    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> daoBottom, String field) {
        // The "field" tag comes back in the pick callback and tells it which input to fill. The
        // list is passed as a Serializable argument, so its elements must be serializable too.
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", daoBottom);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(QuotationAddressInsurerFragment.this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> daoBottom, String field) {
        // Same as openDistrictBottomSheet, but for province and district lists; picks arrive in
        // sendOnSelectProvinceListener.
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", daoBottom);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(QuotationAddressInsurerFragment.this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void hideKeyboard(Activity activity) {
        // Takes the window token from the focused view, or from a new View when none has focus.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void sendOnSelectProvinceListener(String provinceName, String provinceId, String districtPrvOic, String districtAmpOic, String field, String fromProfile) {
        // The field tag picks the level. The provinceId parameter carries the chosen id for
        // district picks too, and it shadows the field of the same name.
        if (field.equals("province")) {
            // this. is needed because the parameter shadows the field.
            this.provinceId = provinceId.trim();
            edtProvince.setText(provinceName.trim());
            edtProvince.clearFocus();
            edtDistrict.setText("");
            // renewMoPO opens the district only when the renew session has no province code; PO
            // keeps it locked.
            if (from.equals("renewMoPO")) {
                if (StringUtils.isBlank(SessionRenew.getAddrProvinceCode())) {
                    edtDistrict.setEnabled(true);
                } else {
                    edtDistrict.setEnabled(false);
                }
            } else if (!from.matches("PO")) {
                edtDistrict.setEnabled(true);
            } else {
                edtDistrict.setEnabled(false);
            }
            edtSubDistrict.setText("");
            edtPostalCode.setText("");
            // Both lower ids become empty, so a save cannot pair the new province with the old
            // district or sub-district.
            districtId = "";
            subDistrictId = "";
            edtDistrict.setVisibility(View.VISIBLE);
            // Requests districts for the trimmed id of the new province.
            loadDistrictsData(this.provinceId, 1);

        } else if (field.equals("district")) {
            // A district pick delivers its id through the provinceId parameter, along with the two
            // OIC codes needed for the sub-district request.
            districtId = provinceId.trim();
            this.districtPrvOic = districtPrvOic.trim();
            this.districtAmpOic = districtAmpOic.trim();
            edtDistrict.setText(provinceName.trim());
            edtDistrict.clearFocus();
            edtSubDistrict.setText("");
            // renewMoPO opens the sub-district only when the renew session has no amphur code.
            if (from.equals("renewMoPO")) {
                if (StringUtils.isBlank(SessionRenew.getAddrAmphurCode())) {
                    edtSubDistrict.setEnabled(true);
                } else {
                    edtSubDistrict.setEnabled(false);
                }
            } else if (!from.matches("PO")) {
                edtSubDistrict.setEnabled(true);
            } else {
                edtSubDistrict.setEnabled(false);
            }
            edtPostalCode.setText("");
            subDistrictId = "";
            edtSubDistrict.setVisibility(View.VISIBLE);
            edtPostalCode.setVisibility(View.VISIBLE);
            // Uses the just-stored OIC codes; an empty pair skips the request.
            loadSubDistrictsData(this.districtPrvOic, this.districtAmpOic, 1);

        } else if (field.equals("provinceSecond")) {
            // Second-address province pick: the district stays locked in PO and renewMoPO and
            // opens otherwise.
            provinceIdSecond = provinceId.trim();
            edtProvinceSecond.setText(provinceName.trim());
            edtProvinceSecond.clearFocus();
            edtDistrictSecond.setText("");
            if (!from.matches("PO") && !from.equals("renewMoPO")) {
                edtDistrictSecond.setEnabled(true);
            } else {
                edtDistrictSecond.setEnabled(false);
            }
            edtSubDistrictSecond.setText("");
            edtPostalCodeSecond.setText("");
            districtIdSecond = "";
            subDistrictIdSecond = "";
            edtDistrictSecond.setVisibility(View.VISIBLE);
            loadDistrictsData(provinceIdSecond, 2);

        } else if (field.equals("districtSecond")) {
            // Second-address district pick; stores its id and OIC codes for the type 2
            // sub-district load.
            districtIdSecond = provinceId.trim();
            districtPrvOicSecond = districtPrvOic.trim();
            districtAmpOicSecond = districtAmpOic.trim();
            edtDistrictSecond.setText(provinceName.trim());
            edtDistrictSecond.clearFocus();
            edtSubDistrictSecond.setText("");
            // There is no else branch here, so in PO and renewMoPO the field keeps its previous
            // enabled state.
            if (!from.matches("PO") && !from.equals("renewMoPO")) {
                edtSubDistrictSecond.setEnabled(true);
            }
            edtPostalCodeSecond.setText("");
            subDistrictIdSecond = "";
            edtSubDistrictSecond.setVisibility(View.VISIBLE);
            edtPostalCodeSecond.setVisibility(View.VISIBLE);
            loadSubDistrictsData(districtPrvOicSecond, districtAmpOicSecond, 2);
        }
    }

    @Override
    public void sendOnSelectSubDistrictListener(String subDistrictName, String subDistrictId, String field, String postalCode) {
        // Sub-district picks end the chain: they set the id, label and postal code, with no
        // further load.
        if (field.equals("subDistrict")) {
            this.subDistrictId = subDistrictId.trim();
            edtSubDistrict.setText(subDistrictName.trim());
            edtPostalCode.setText(postalCode);
            edtSubDistrict.clearFocus();
        } else if (field.equals("subDistrictSecond")) {
            subDistrictIdSecond = subDistrictId.trim();
            edtSubDistrictSecond.setText(subDistrictName.trim());
            edtPostalCodeSecond.setText(postalCode);
            edtSubDistrictSecond.clearFocus();
        }
    }

    @Override
    public void selectDontChoosePostalAddrQuotationListener(String tag) {
        // "ok" from the no-channel alert saves without a channel; matches compares the whole
        // string, so it must be exactly "ok".
        if (tag.matches("ok")) {
            saveAddrToSingleton();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen view on every resume, not just the first.
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView() {
        Bundle params = new Bundle();
        // Screen name and class are fixed strings sent with the standard SCREEN_VIEW event.
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Customer Address Motor");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Both focus states refresh the hint, so the hint depends only on whether raw text is
        // present.
        if (v == edtSms) {
            if (hasFocus) {
                setHintSms();
            } else {
                setHintSms();
            }
        }
    }

    private void setHintSms() {
        // Raw text excludes mask characters, so a field showing only the mask counts as empty and
        // gets the phone hint back.
        if (!StringUtils.isBlank(edtSms.getRawText())) {
            contentEdtSms.setHint("");
        } else {
            contentEdtSms.setHint(getResources().getString(R.string.txt_phone_profile));
        }
    }

}
