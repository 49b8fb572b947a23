/*
 * Fills, checks and saves the car and named-driver form of a motor quotation, keeping its working
 * state in the shared Singleton quotation models. When the view is created, initInstances finds
 * the views, reads the caller mode from the "from" argument ("PO", "renewMo", "renewMoPO" or any
 * other value) and copies the stored car and driver into one-entry lists. It then starts the
 * lookup requests and lets setData and setEditTextEditable fill the fields and decide which are
 * shown or enabled. Picker dialogs opened from onClick report back through the listener methods,
 * which update the stored ids and, for brand and model, start the next lookup. Save runs
 * checkValidate and then saveCarAndDriverToSingleton, which writes the car and driver models, may
 * open the next page and then finishes the activity.
 */
package th.co.valrobex.smkall.quotation.fragment;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import androidx.annotation.NonNull;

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
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumDataModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarBrandModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarRegisYearModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarSubModelModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarTypeModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseNoClaimBonusModel;
import th.co.valrobex.smkall.claim.model.ResponseCarColorClaimModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.DetailDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.renew.activities.RenewPurchaseOrderMOActivity;
import th.co.valrobex.smkall.renew.activities.RenewQuotationInfoPaActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Screen for the car and driver details of a quotation. It receives selections back through the
 * province, car sub-model, registered province, name title and date picker callbacks it
 * implements.
 *
 * Car and driver details step of a quotation. State is read from the Singleton, and the fragment
 * itself handles clicks, focus changes and picks made in the province, sex, sub-model and date
 * dialogs.
 *
 * Form page for the car and its named drivers in a quotation. The data fields below hold the codes
 * that go with each label shown.
 *
 * Form fragment for the car and driver details of a quotation. It implements the picker, date and
 * bottom-sheet listener interfaces so those dialogs can hand their choices straight back to it.
 *
 * Collects the insured car's details for a quotation and receives the picks made in the bottom
 * sheets through the listener interfaces. It must be hosted by QuotationInfoActivity, because
 * every request casts getActivity() to it to show and hide progress.
 *
 * Form for the car and driver details of a quotation. It also acts as the callback target for the
 * province, prefix, sub-model and date pickers it opens.
 *
 * Screen for entering the car and its insurers on a quotation: the car brand, model, sub-model and
 * colour pickers, two name prefixes and two birth dates. It receives picker results through the
 * listener interfaces it implements, so it must stay the target fragment of the dialogs it opens.
 */
public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    /**
     * linearDriverContent holds the first driver's inputs and follows swDriver. setData ends by
     * forcing linearSwDriver visible whenever this content is visible, so the toggle row cannot be
     * hidden while driver data is on screen.
     */
    private LinearLayout linearContentLicenseRed, linearDriverContent;
    /**
     * linearContent is asked for focus as soon as initFindViewByID finds it, so the form opens
     * with the container focused rather than one of the text inputs.
     */
    private RelativeLayout linearContent;
    /**
     * The captions also carry flow state. setDisplayBtn renames them for the "next" flow, and both
     * the btnCancel click branch and saveCarAndDriverToSingleton compare their text with string
     * resources to decide which page to open.
     */
    private Button btnSave, btnCancel;
    /**
     * contentMileNo drives the mileage rules: checkValidate and saveCarAndDriverToSingleton read
     * its visibility to decide whether mileage is required and whether it is saved. contentDiscExp
     * wraps the no-claim-bonus field and is hidden whenever the registered year equals the current
     * year.
     */
    private TextInputLayout contentMileNo, contentDiscExp, txtLayoutCitizen, txtLayoutCitizenSecond, txtLayoutPass, txtLayoutPassSecond,layoutCarNo,layoutRegisProvince;
    /**
     * The two halves of the plate number. On save they are joined as first-dash-second, and when a
     * stored plate is shown it is split at the dash.
     */
    private EditText edtCarNoFirst,edtCarNoSecond;
    private LinearLayout linearDriverSecond, linearSwDriver, linearSwTypeRepair;
    /**
     * All four switches get click listeners in initFindViewByID. swLicenseRed and swDriver also
     * get change listeners, but only at the end of initInstances, so setChecked calls made earlier
     * in setData and setEditTextEditable do not reach those listeners.
     */
    private Switch swLicenseRed, swDriver, swCctv, swTypeRepair;
    private TextView txtLicenseRed, txtDriver, txtSwTypeRepair, txtCarLicenseTitle, txtCctv;
    private CheckBox chkAddDriver;
    private ImageView imgCctvInfo;
    /**
     * Fields filled from a picker (prefix, birth date, brand, model, sub-model, year, province,
     * colour) are made non-focusable, so a tap reaches onClick instead of raising the keyboard.
     * Name, chassis, licence and passport fields are typed directly.
     */
    private TextInputEditText edtPrefixFirst, edtNameFirst, edtLastNameFirst, edtBirthFirst,
            edtPrefixSecond, edtNameSecond, edtBirthSecond, edtLastNameSecond, edtCarNo, edtRegisProvince, edtCarBrand, edtCarModel, edtCarSubModel, edtCarColor, edtRegisYear, edtCitizenTwo, edtCarMileage,
            edtDiscExpPerf, edtCitizenTwoSecond, edtCarCc,edtChasis,edtLicenseNoFirst,edtLicenseNoSecond;
    private LinearLayout contentCctv, contentBtn;
    /**
     * Masked citizen-id inputs. Both validation and the saved card number read them through
     * getRawText, which leaves out the mask characters.
     */
    private MaskedEditText edtCitizen,edtCitizenSecond;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Plain TextViews used as an id-card / passport toggle pair for each driver. The selected one
     * gets the light-blue outline and black text, the other the grey outline, and cardFlag or
     * cardFlagSecond records which one is selected.
     */
    private TextView swIdCard, swPassport,swIdCardSecond, swPassportSecond;

    //param
    private SharedPreferences sharedPreferences;
    /**
     * Option lists for the bottom-sheet pickers. Each stays null until its request succeeds, so a
     * tap before then passes null as the "dao" argument. carNoClaimBonusDao starts with a local
     * "00" not-specified entry ahead of the server items.
     */
    private ArrayList<ResponsePrefixModel> prefixDao, carBrandDao, carModelDao, carTypeDao, carRegisYearDao, carColor, carNoClaimBonusDao;
    private ArrayList<CarSubModelModel> carSubModelDao;
    /**
     * Registered-province options, copied from the Singleton cache when it has entries and fetched
     * by loadRegisProvinceData otherwise.
     */
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;
    /**
     * Reassigned from ApiService at the start of every request method, so each loader builds its
     * own service object before enqueuing.
     */
    private Interface service;
    /**
     * Date parts from the last date-picker callback. setData also writes year and day when it
     * formats a stored second-driver birth date, so both paths share these fields.
     */
    private int year, month, day;
    /**
     * cardFlag, cardFlagSecond and cctv start as "Y"; the other strings start null until filled.
     *
     * After setData, cardFlag and cardFlagSecond hold "Y" for ID card or "N" for passport, unless
     * an unknown flag was received. cctv holds "N" or another value meaning installed.
     *
     * Both start empty. carSubModelId gates model and sub-model editing under "MOC", and
     * carColorID decides whether the colour field shows in the PO path.
     *
     * Selects the mode in setEditTextEditable: "PO", "renewMo", "renewMoPO" or anything else.
     *
     * Flags hold "Y" or "N". cardFlag and cardFlagSecond are "Y" for ID card and "N" for passport,
     * and cctv mirrors swCctv.
     *
     * Flag values used in checkValidate: Y and C pair with the masked citizen field, P and N with
     * the passport field. Each driver has its own flag.
     */
    private String StringDateformat, langSelected, localeSend, cardFlag = "Y", cardFlagSecond = "Y", carColorID = "", carBrandCode, carModelCode, carSubModelCode, carBodyCode, carGroupId, carBrandId, carModelId, carSubModelId = "", carTypeId,
            carCcId, prefixId, prefixIdSecond, carYearId, carRegisYearId, carTypeName, provinceId, carWeightCode, sumInsureCode, carSeatCode, birthDateSendFirst, Authorization, birthDateSendSecond
            , from = "", birthFocus, daySend, monthSend, cctv = "Y", carNoClaimBonusId, carNoClaimBonusFlag;
    /**
     * Holds exactly one car after getDataFromSingleton, built from either the saved quotation car
     * or the premium request. setData reads only index 0.
     */
    private List<RequestQuotationDataModel.Car> carList;
    /**
     * Built on save in the non-renew modes and stored with saveQuotationCarModel. Renew modes edit
     * the stored car model in place and do not assign this field.
     */
    private RequestQuotationDataModel.Car carSave;
    /**
     * The last birth year handled, in Gregorian and Buddhist Era form. Wherever both are set,
     * beYear is adYear plus 543.
     */
    private Integer beYear, adYear;
    /**
     * Like carList, holds exactly one driver record after getDataFromSingleton, whichever of its
     * three branches ran.
     */
    private List<RequestQuotationDataModel.Driver> driverList;
    /**
     * Driver record built on save, either from the form or as an all-"N" record when no driver is
     * specified.
     */
    private RequestQuotationDataModel.Driver driverSave;
    /**
     * Assigned only in setData's premium-request branch. It packs the premium request values, and
     * setData reads them back through its getters.
     */
    private CalPremiumDataModel calPremiumDataModel;
    /**
     * Registered year as a number. It is set from the stored car, the premium data or the year
     * picker, and used by checkShowDiscExp and as the year text saved for an MOC car.
     */
    private int carYear;

    /**
     * Stores the caller mode under "from"; initInstances reads it back, and most branches compare
     * it with "PO", "renewMo" and "renewMoPO". A null value would reach from.equals in
     * initInstances and throw, so callers must pass a non-null string.
     */
    public static QuotationInfoCarInsurerFragment newInstance(String from) {
        QuotationInfoCarInsurerFragment fragment = new QuotationInfoCarInsurerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Any saved state is passed to onRestoreInstanceState. The form contents are rebuilt from the
     * Singleton each time onCreateView runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        // initInstances fills the whole form before the view is returned.
        View rootView = inflater.inflate(R.layout.fragment_quotation_info_car_insurer, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * Order matters here. Views must be found before any setter runs, and initLanguage must run
     * before checkLocaleSelected so that every request sends the chosen locale.
     * getDataFromSingleton must fill carList and driverList before setData reads their first
     * entries. The requests started below are asynchronous, so their results arrive only after
     * setData and setEditTextEditable have finished.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewByID(rootView);
        // Runs before setData and the save path, both of which compare the button captions with
        // string resources, so the "next" captions are in place before those checks.
        setDisplayBtn();
        initLanguage();
        // Turns langSelected, read a moment earlier by initLanguage, into localeSend, which every
        // request below sends.
        checkLocaleSelected();
        if (getArguments() != null) {
            // Without arguments, from keeps "". Most checks then treat the screen as the ordinary
            // quotation flow, not PO or renewal.
            from = getArguments().getString("from");
        }

        // Quotation flow: the driver toggle row depends on the package. Only this branch loads
        // name prefixes, so in PO mode prefixDao stays null.
        if(!from.equals("PO")){

            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
                if(!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                    if(Singleton.getInstance().getPackageSelect().getActions() != null){
                        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())){
                            // matches with a plain literal acts as equals here: only an exact "N"
                            // hides the row. Any other non-blank flag shows the row and starts the
                            // prefix request.
                            if(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().matches("N")){
                                linearSwDriver.setVisibility(View.GONE);
                            }else {
                                linearSwDriver.setVisibility(View.VISIBLE);
                                // Starts the prefix request only when the driver row can be used.
                                // The prefix pickers pass prefixDao, which stays null until this
                                // request succeeds.
                                loadPrefixData();
                            }
                        }
                    }
                }
            }

            // An already saved first driver keeps the row visible even when the package flag would
            // hide it.
            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())){
                linearSwDriver.setVisibility(View.VISIBLE);
            }

        }else {

            // PO starts with the row hidden and shows it only for a non-MOC campaign whose
            // driverFlag is present and not "N", or when a first driver is already saved.
            linearSwDriver.setVisibility(View.GONE);
            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
                if(!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")){
                    if(Singleton.getInstance().getPackageSelect() != null ){
                        if(Singleton.getInstance().getPackageSelect().getActions() != null){
                            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())){
                                if(!Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("N")){
                                    linearSwDriver.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }

            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())){
                linearSwDriver.setVisibility(View.VISIBLE);
            }
        }

        // Must run before setData, which reads index 0 of both lists this method fills.
        getDataFromSingleton();
        // On Android, Retrofit runs this callback on the main thread after initInstances returns,
        // so the response always sees the carBrandId that setData assigns below. When that id is
        // set, the response chains the model and sub-model requests.
        loadCarBrand();
        loadRegisYear();
        // checkLoadRegisProvince returns true only when the Singleton cache is missing or empty.
        // Otherwise the cached list is copied and no request is sent.
        if(checkLoadRegisProvince()) loadRegisProvinceData();
        // Fills the fields from carList, driverList, the premium request or the renewal data,
        // depending on from and the campaign code.
        setData();
        // Runs after setData because it reads carColorID and carSubModelId, which setData assigns,
        // to decide colour visibility and MOC model editing.
        setEditTextEditable();
        Log.e("from",from);
        // The colour response preselects the label whose trimmed id equals carColorID, so
        // carColorID must already be set by setData.
        loadCarColor();
        if(!from.matches("PO")){
            // Uses the carYear and edtRegisYear text set by setData. PO skips it, leaving the
            // section as setData and the current-year check left it.
            checkShowDiscExp();
        }

        // MOC always hides the no-claim-bonus section. Other campaigns hide it only when the
        // package reports a short term.
        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
            if(Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                contentDiscExp.setVisibility(View.GONE);
            }else {
                if(Singleton.getInstance().getPackageSelect() != null){
                    if(Singleton.getInstance().getPackageSelect().getIsShortTerm() != null){
                        // getIsShortTerm returns a Boolean, so the null check above is needed
                        // before it is unboxed here.
                        if(Singleton.getInstance().getPackageSelect().getIsShortTerm()){
                            contentDiscExp.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
            if(Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                // MOC is the one campaign whose brand, model and sub-model pickers can be edited,
                // so their hints get the required marker.
                setStarCarAll();
            }
        }

        // Returning false leaves the IME action to the default handling, so the keyboard's action
        // key behaves as usual on this field.
        edtCitizen.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        edtCitizenSecond.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });

        // Starts with the required hint. The watcher below clears it once the raw digits are not
        // empty and restores it when they are cleared.
        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
        // All three callbacks apply the same rule, but beforeTextChanged still sees the old text,
        // so the hint is settled by onTextChanged and afterTextChanged. Example: typing the first
        // digit turns the raw text from "" to one character, and the hint is cleared.
        edtCitizen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(edtCitizen.getRawText().matches("")){
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutCitizen.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(edtCitizen.getRawText().matches("")){
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutCitizen.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edtCitizen.getRawText().matches("")){
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutCitizen.setHint("");
                }
            }
        });

        txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
        // Same hint rule for the second driver's masked id field, also using the raw digits so
        // mask characters never count as input.
        edtCitizenSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(edtCitizenSecond.getRawText().matches("")){
                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutCitizenSecond.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(edtCitizenSecond.getRawText().matches("")){
                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutCitizenSecond.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edtCitizenSecond.getRawText().matches("")){
                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutCitizenSecond.setHint("");
                }
            }
        });

        txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
        // The passport field is a plain TextInputEditText, so this watcher tests getText instead
        // of getRawText. The hint shows only while the field is empty.
        edtCitizenTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(edtCitizenTwo.getText().toString().matches("")){
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutPass.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(edtCitizenTwo.getText().toString().matches("")){
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutPass.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edtCitizenTwo.getText().toString().matches("")){
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutPass.setHint("");
                }
            }
        });

        txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
        // Same empty-field hint rule for the second driver's passport field.
        edtCitizenTwoSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(edtCitizenTwoSecond.getText().toString().matches("")){
                    txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutPassSecond.setHint("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(edtCitizenTwoSecond.getText().toString().matches("")){
                    txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutPassSecond.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(edtCitizenTwoSecond.getText().toString().matches("")){
                    txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutPassSecond.setHint("");
                }
            }
        });

        // A red plate removes the required marker from the province hint and the plate title.
        // onClick also handles swLicenseRed, so a user tap runs both; onClick resets the red-plate
        // text and province hint but not the plate title.
        swLicenseRed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    txtLicenseRed.setText(getResources().getString(R.string.car_no_is_red));
                    layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province));
                    txtCarLicenseTitle.setText(getResources().getString(R.string.txt_car_no));
                } else {
                    txtLicenseRed.setText(getResources().getString(R.string.car_no_is_not_red));
                    layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province_star));
                    txtCarLicenseTitle.setText(getResources().getString(R.string.txt_car_no_star));
                }
            }
        });

        // Turning the driver switch off hides the driver section and unchecks chkAddDriver, so the
        // second driver is dropped as well. The onClick branch for swDriver repeats this on a tap.
        swDriver.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linearDriverContent.setVisibility(View.VISIBLE);
                    txtDriver.setText(getResources().getString(R.string.txt_specify));
                } else {
                    linearDriverContent.setVisibility(View.GONE);
                    chkAddDriver.setChecked(false);
                    txtDriver.setText(getResources().getString(R.string.txt_no_specify));
                }
            }
        });

    }

    /**
     * Returns whether a fetch is needed. When the cache has entries they are copied into
     * regisProvinceDao and false is returned, so the registered-province request runs only while
     * the Singleton holds no list.
     */
    private boolean checkLoadRegisProvince() {
        if (Singleton.getInstance().getRegisProvinceList() != null && Singleton.getInstance().getRegisProvinceList().size() > 0) {
            regisProvinceDao = new ArrayList<>();
            regisProvinceDao.addAll(Singleton.getInstance().getRegisProvinceList());
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called only for MOC. It puts the required-marker hint text and blue hint colour on brand,
     * model and sub-model, the pickers that campaign can edit.
     */
    private void setStarCarAll() {

        edtCarBrand.setHint(getResources().getString(R.string.txt_car_brand_star)); //ยี่ห้อ\n
        edtCarBrand.setHintTextColor(getResources().getColor(R.color.color_txt_blue));

        edtCarModel.setHint(getResources().getString(R.string.txt_car_model_star));//ยี่ห้อ รุ่น\n
        edtCarModel.setHintTextColor(getResources().getColor(R.color.color_txt_blue));

        edtCarSubModel.setHint(getResources().getString(R.string.txt_car_sub_star));
        edtCarSubModel.setHintTextColor(getResources().getColor(R.color.color_txt_blue));
    }

    /**
     * Only the exact value "next" changes the captions to back-page and next. Those captions later
     * make btnCancel open the address page and make saving continue to the following page.
     */
    private void setDisplayBtn() {
        if (!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo()) && Singleton.getInstance().getCheckWhereToGoQuotationInfo().equals("next")) {
            btnCancel.setText(getResources().getString(R.string.back_page));
            btnSave.setText(getResources().getString(R.string.next));
        }
    }

    /**
     * Decides whether the no-claim-bonus section shows. A car registered in the current year
     * always hides it. Otherwise it is shown, and then hidden again outside the renew modes for
     * the three grouped campaign codes, or when the car is more than discYear years old. A blank
     * campaign code leaves it visible.
     */
    private void checkShowDiscExp() {
        int discYear = 7;
        boolean isTrue = false;
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);

        // Compares the shown year text with the current year. A year from the picker or stored
        // data equal to the current year hides the section in every mode.
        if (edtRegisYear.getText().toString().equals(String.valueOf(currentYear))) {
            contentDiscExp.setVisibility(View.GONE);
        } else {
            contentDiscExp.setVisibility(View.VISIBLE);

            if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
                // matches with these literals acts as equals. For the three grouped codes the
                // section is hidden outside renewals, whatever the car's age.
                if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("57Q") || Singleton.getInstance().getPackageSelect().getCampaignCode().matches("57R") || Singleton.getInstance().getPackageSelect().getCampaignCode().matches("915")) {
                    isTrue = true;
                }

                if (!isTrue) {
                    if (!StringUtils.isBlank(edtRegisYear.getText().toString())) {
                        // Cars older than discYear hide the discount expiry section unless renewing
                        if (currentYear - carYear > discYear) {
                            // Example: a car registered eight years before the current year gives
                            // 8 > 7, so the section is hidden in the quotation flow but stays in
                            // renewMo and renewMoPO. At exactly seven years, 7 > 7 is false and it
                            // stays visible.
                            if (!from.equals("renewMoPO") && !from.equals("renewMo")) {
                                contentDiscExp.setVisibility(View.GONE);
                            }
                        } else if (from.equals("renewMoPO") || from.equals("renewMo")) {
                            // Ends the method with the section visible. In renewals a car of seven
                            // years or less keeps the section, which the line above already
                            // showed.
                            return;
                        }
                    }
                } else if (!from.equals("renewMoPO") && !from.equals("renewMo")) {

                    // The grouped codes hide the section in every mode except the two renewals,
                    // whatever the car's age.
                    contentDiscExp.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Builds the single-entry carList and driverList that setData reads. Checked case by case, the
     * driver branches exclude each other: the first two require a blank first-driver prefix and
     * birth date, the last requires one of them. So exactly one driver record is added.
     */
    private void getDataFromSingleton() {
        carList = new ArrayList<>();

        // A blank brand code on the quotation car means no car was saved yet, so the car is
        // rebuilt from the premium-calculation request.
        if (StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarBrandCode())) {

            // Positional constructor. The argument order matches the branch below, which names
            // each getter; the slots passed null here are the province, plate, chassis, engine,
            // mileage and similar values the premium request does not carry.
            carList.add(new RequestQuotationDataModel.Car(
                    Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel(),
                    Singleton.getInstance().getRequestCalPremiumModel().getModelLabel(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarBody(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarYear(),
                    null,
                    null,
                    null,
                    Singleton.getInstance().getRequestCalPremiumModel().getCarCc(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarSeat(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarWeight(),
                    null,
                    null,
                    null,
                    null,
                    Singleton.getInstance().getRequestCalPremiumModel().getBrandCode(),
                    Singleton.getInstance().getRequestCalPremiumModel().getModelCode(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode(),
                    Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear(),
                    Singleton.getInstance().getRequestCalPremiumModel().getCarGroup(),
                    null,
                    null,
                    null,
                    null));
        } else {

            Gson gg = new Gson();
            Log.e("carModel", gg.toJson(Singleton.getInstance().getQuotationCarModel()));

            carList.add(new RequestQuotationDataModel.Car(
                    Singleton.getInstance().getQuotationCarModel().getCarBrand(),
                    Singleton.getInstance().getQuotationCarModel().getCarModel(),
                    Singleton.getInstance().getQuotationCarModel().getCarSubModel(),
                    Singleton.getInstance().getQuotationCarModel().getCarBody(),
                    Singleton.getInstance().getQuotationCarModel().getCarYear(),
                    Singleton.getInstance().getQuotationCarModel().getCarProvinceCode(),
                    Singleton.getInstance().getQuotationCarModel().getCarProvince(),
                    Singleton.getInstance().getQuotationCarModel().getCarLicense(),
                    Singleton.getInstance().getQuotationCarModel().getCarCc(),
                    Singleton.getInstance().getQuotationCarModel().getCarSeat(),
                    Singleton.getInstance().getQuotationCarModel().getCarWeight(),
                    Singleton.getInstance().getQuotationCarModel().getCarChassis(),
                    Singleton.getInstance().getQuotationCarModel().getCarEngine(),
                    Singleton.getInstance().getQuotationCarModel().getCarMile(),
                    Singleton.getInstance().getQuotationCarModel().getCarAmd(),
                    Singleton.getInstance().getQuotationCarModel().getCarBrandCode(),
                    Singleton.getInstance().getQuotationCarModel().getCarModelCode(),
                    Singleton.getInstance().getQuotationCarModel().getCarSubModelCode(),
                    Singleton.getInstance().getQuotationCarModel().getCarRegisterYear(),
                    Singleton.getInstance().getQuotationCarModel().getCarGroup(),
                    Singleton.getInstance().getQuotationCarModel().getCctv(),
                    Singleton.getInstance().getQuotationCarModel().getTypeCarInspect(),
                    Singleton.getInstance().getQuotationCarModel().getIsRedLicense(),
                    Singleton.getInstance().getQuotationCarModel().getCarColorCode()));
        }

        Gson gg1 = new Gson();
        Log.e("carlist", gg1.toJson(carList));
        Log.e("iiiiiii", gg1.toJson(Singleton.getInstance().getRequestCalPremiumModel()));

        driverList = new ArrayList<>();

        // No driver anywhere, so a placeholder record with status "N" for both drivers and empty
        // strings is stored. setData then reads its blank prefix and birth date as "no driver".
        if (StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) &&
                StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate()) &&
                StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday()) &&
                StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday())) {

            driverList.add(new RequestQuotationDataModel.Driver(
                    "N",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    "",
                    "N",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    null,
                    ""));

            Gson gg2 = new Gson();
            Log.e("iiiiiiiii", gg2.toJson(driverList));

        } else if (StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) &&
                StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {

            // No named drivers in the quotation: use the birthdays from the premium request
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday())) {
                // The second birthday is read only when the first is present. With D1 blank,
                // birthDateSendSecond keeps its earlier value, null on first use.
                birthDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday();
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday())) {
                    birthDateSendSecond = Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday();
                }
            }

            // When D1 gave nothing, the first driver's birthday is taken from getBirthDriver2 of
            // the premium request.
            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2()) && StringUtils.isBlank(birthDateSendFirst)) {
                birthDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
            }

            // Status "Y" marks a driver that has a birthday. Blank birthdays become null and set
            // the status to "N", e.g. only a first birthday gives statuses "Y" and "N".
            String statDrive1 = "Y";
            String statDrive2 = "Y";

            if (StringUtils.isBlank(birthDateSendFirst)) {
                statDrive1 = "N";
                birthDateSendFirst = null;
            }

            if (StringUtils.isBlank(birthDateSendSecond)) {
                statDrive2 = "N";
                birthDateSendSecond = null;
            }


            driverList.add(new RequestQuotationDataModel.Driver(
                    statDrive1,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    birthDateSendFirst,
                    "",
                    statDrive2,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    birthDateSendSecond,
                    ""));

            Gson gg2 = new Gson();
            Log.e("iiiiiiiii", gg2.toJson(driverList));
        }

        // A saved first driver (prefix or birth date present) is copied field by field, and the
        // driver toggle row is made visible.
        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) || !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {

            driverList.add(new RequestQuotationDataModel.Driver(
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Status(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Name(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Surname(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1idcard(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv1License(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Status(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Name(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Surname(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2idcard(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate(),
                    Singleton.getInstance().getQuotationDriverModel().getDrv2License()));

            linearSwDriver.setVisibility(View.VISIBLE);

            Log.e("iiiiiiiii", gg1.toJson(driverList));

        }
    }

    /**
     * Fills the form in one of three branches: the quotation flow with a non-MOC campaign, the
     * non-renew flows (MOC, PO or blank campaign), and the two renew modes. After that, common
     * steps set CCTV, the driver row, mileage and the no-claim-bonus field. Change listeners are
     * not attached yet, so each branch sets the matching labels itself.
     */
    private void setData() {

        // Renewals start with the renewal not-specified text, which the no-claim-bonus steps below
        // may replace.
        if (from.equals("renewMo") || from.equals("renewMoPO")){
            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
        }

        // Reset each time. It is overwritten near the end from the stored car's CCTV flag, if it
        // has one.
        cctv = "Y";

        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {

            // MOC does not show the CCTV switch. The later CCTV step still sets the cctv value
            // from the stored car.
            contentCctv.setVisibility(View.GONE);
        }

            // The repair-type switch is shown only outside PO and MOC, and only when both the
            // dealer and the garage flags of the package are exactly "Y".
            if (!from.matches("PO") && !Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC") &&
                    Singleton.getInstance().getPackageSelect().getActions() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag()) &&
                    !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getGarageFlag()) &&
                    Singleton.getInstance().getPackageSelect().getActions().getDealerFlag().equals("Y") &&
                    Singleton.getInstance().getPackageSelect().getActions().getGarageFlag().equals("Y")) {

                linearSwTypeRepair.setVisibility(View.VISIBLE);

            }

            // The red-plate listener is not attached yet, so the switch state, province hint,
            // red-plate text and plate title are all set here together.
            if (Singleton.getInstance().getQuotationCarModel() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getIsRedLicense())) {
                if (Singleton.getInstance().getQuotationCarModel().getIsRedLicense().matches("Y")) {
                    swLicenseRed.setChecked(true);

                    layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province));

                    txtLicenseRed.setText(getResources().getString(R.string.car_no_is_red));

                    txtCarLicenseTitle.setText(getResources().getString(R.string.txt_car_no));

                } else {

                    swLicenseRed.setChecked(false);

                    layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province_star));

                    txtLicenseRed.setText(getResources().getString(R.string.car_no_is_not_red));

                    txtCarLicenseTitle.setText(getResources().getString(R.string.txt_car_no_star));

                }
            }


        // The package's dealer value chooses the repair switch and its label: "Y" means department
        // store, "N" means garage, and any other value leaves the switch as the layout set it.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getDealer()) &&
                Singleton.getInstance().getPackageSelect().getDealer().matches("Y")) {

            swTypeRepair.setChecked(true);

            txtSwTypeRepair.setText(getResources().getString(R.string.repair_department_store));

        } else if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getDealer()) &&
                Singleton.getInstance().getPackageSelect().getDealer().matches("N")) {

            swTypeRepair.setChecked(false);

            txtSwTypeRepair.setText(getResources().getString(R.string.repair_car_garage));

        }




        // Quotation flow with a non-MOC campaign. The car comes from carList, or from the premium
        // request when carList has no brand code.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())
                && !Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")
                && !from.matches("PO") && !from.equals("renewMo") && !from.equals("renewMoPO")) {

            // carList's brand code comes from the saved quotation car or from the premium
            // request's brand code. When both are blank, the else branch below rebuilds everything
            // from the premium request.
            if (!StringUtils.isBlank(carList.get(0).getCarBrandCode())) {
                /**************************** Car Info ****************************/
                Log.e("jsonnnnncarList", new Gson().toJson(carList));
                edtCarBrand.setText(carList.get(0).getCarBrand());
                carBrandId = carList.get(0).getCarBrandCode();
                edtCarModel.setText(carList.get(0).getCarModel());
                carModelId = carList.get(0).getCarModelCode();
                edtCarSubModel.setText(carList.get(0).getCarSubModel());
                carSubModelId = carList.get(0).getCarSubModelCode();
                // The shown cc value gets the unit suffix appended. carCcId is not set in this
                // branch.
                edtCarCc.setText(carList.get(0).getCarCc() + " " +       getResources().getString(R.string.txt_cc));
                edtChasis.setText(carList.get(0).getCarChassis());
                carColorID = carList.get(0).getCarColorCode();


                /******************************* Car No *******************************/
                if (!StringUtils.isBlank(carList.get(0).getCarLicense())) {
                    // Example: "AB-1234" splits into "AB" and "1234". A plate without a dash fills
                    // only the first box, and "-1234" leaves the first box empty because its first
                    // part is blank.
                    String carLicense = carList.get(0).getCarLicense();
                    String[] carNo = carLicense.split("-");
                    if (!StringUtils.isBlank(carNo[0])) {
                        edtCarNoFirst.setText(carNo[0]);
                    }
                    if (carNo.length > 1 && !StringUtils.isBlank(carNo[1])) {
                        edtCarNoSecond.setText(carNo[1]);
                    }
                }
                /******************************* Car No *******************************/

                /**************************** Car Info ****************************/


                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                    edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                }

                if (!StringUtils.isBlank(carList.get(0).getCarRegisterYear())) {
                    // parseInt throws on a year that is not all digits. carYear then drives
                    // checkShowDiscExp and is the year saved for an MOC car.
                    carYear = Integer.parseInt(carList.get(0).getCarRegisterYear());
                    edtRegisYear.setText(String.valueOf(carYear));
                }

                /************************* Registered Province *************************/
                if (!StringUtils.isBlank(carList.get(0).getCarProvinceCode())) {

                    // Both branches copy the code and the label. checkValidate checks the province
                    // label text, not provinceId.
                    provinceId = carList.get(0).getCarProvinceCode();

                    if (!StringUtils.isBlank(carList.get(0).getCarProvince())) {


                        edtRegisProvince.setText(carList.get(0).getCarProvince());
                    }

                }else {
                    provinceId = carList.get(0).getCarProvinceCode();

                    if (!StringUtils.isBlank(carList.get(0).getCarProvince())) {


                        edtRegisProvince.setText(carList.get(0).getCarProvince());
                    }
                }
                /************************* Registered Province *************************/
                /**************** Driver Info (selected package) ****************/
                if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                        Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {
                                /** User **/
                    if (StringUtils.isBlank(driverList.get(0).getDrv1PrefixCode()) &&
                            StringUtils.isBlank(driverList.get(0).getDrv1Birthdate())) {
                        // No first driver: the switch is off and its section hidden, but the
                        // toggle row stays visible so the user can still add one.
                        swDriver.setChecked(false);

                        txtDriver.setText(getResources().getString(R.string.txt_no_specify));

                        linearSwDriver.setVisibility(View.VISIBLE);
                        linearDriverContent.setVisibility(View.GONE);
                    } else {
                        swDriver.setChecked(true);
                        txtDriver.setText(getResources().getString(R.string.txt_specify));

                        linearSwDriver.setVisibility(View.VISIBLE);
                        linearDriverContent.setVisibility(View.VISIBLE);
                        edtPrefixFirst.setText(driverList.get(0).getDrv1Prefix());
                        // prefixId is what the save path stores as the first driver's prefix code.
                        // The edit text only carries the label.
                        prefixId = driverList.get(0).getDrv1PrefixCode();

                        edtNameFirst.setText(driverList.get(0).getDrv1Name());

                        edtLastNameFirst.setText(driverList.get(0).getDrv1Surname());

                        if (!StringUtils.isBlank(driverList.get(0).getDrv1Birthdate())) {
                            birthDateSendFirst = driverList.get(0).getDrv1Birthdate();
                            // The stored date is kept in birthDateSendFirst for saving. Only the
                            // text shown passes through PatternInput.changeFormatDateShow with
                            // localeSend.
                            edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                        }

                        if (!StringUtils.isBlank(driverList.get(0).getDrv1idcardFlag())) {
                            // Flags "C" and "Y" are folded into "Y" for the id card, and "P" and
                            // "N" into "N" for the passport. Any other non-blank flag is kept as
                            // received and leaves both toggles and fields unchanged.
                            cardFlag = driverList.get(0).getDrv1idcardFlag();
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
                                edtCitizen.setText(driverList.get(0).getDrv1idcard());
                                edtCitizenTwo.setText("");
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
                                edtCitizen.setText("");
                                edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                            }
                        } else {
                            // No flag stored: id card is the default, then the stored number
                            // decides. A value passing both PatternInput.isNumeric and
                            // isValidIdCard goes into the masked field.
                            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlag = "Y";
                            txtLayoutCitizen.setVisibility(View.VISIBLE);
                            txtLayoutCitizen.setHint("");
                            txtLayoutPass.setVisibility(View.GONE);
                            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenTwo.setText("");
                            if (PatternInput.isNumeric(driverList.get(0).getDrv1idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv1idcard())) {
                                edtCitizen.setText(driverList.get(0).getDrv1idcard());
                            }
                            // If the masked field is still empty but a number exists, the number
                            // did not pass the id-card checks, so it is shown as a passport with
                            // cardFlag "N".
                            if (StringUtils.isBlank(edtCitizen.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv1idcard()))) {

                                swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                swPassport.setTextColor(getResources().getColor(R.color.color_black));
                                cardFlag = "N";
                                txtLayoutCitizen.setVisibility(View.GONE);
                                txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                                txtLayoutPass.setVisibility(View.VISIBLE);
                                txtLayoutPass.setHint("");
                                edtCitizen.setText("");
                                edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                            }
                        }

                        edtLicenseNoFirst.setText(driverList.get(0).getDrv1License());
                    }

                    // No prefix code and no birth date for the second driver means the add-driver
                    // box is unchecked and the second section hidden.
                    if (StringUtils.isBlank(driverList.get(0).getDrv2PrefixCode()) &&
                            StringUtils.isBlank(driverList.get(0).getDrv2Birthdate())) {
                                /** Haveadd **/
                        chkAddDriver.setChecked(false);
                        linearDriverSecond.setVisibility(View.GONE);

                    } else {
                                /** Haveadd **/
                        chkAddDriver.setChecked(true);
                        linearDriverSecond.setVisibility(View.VISIBLE);
                        edtPrefixSecond.setText(driverList.get(0).getDrv2Prefix());
                        prefixIdSecond = driverList.get(0).getDrv2PrefixCode();

                        edtNameSecond.setText(driverList.get(0).getDrv2Name());

                        edtLastNameSecond.setText(driverList.get(0).getDrv2Surname());

                        if (!StringUtils.isBlank(driverList.get(0).getDrv2Birthdate())) {
                            birthDateSendSecond = driverList.get(0).getDrv2Birthdate();
                            // Like the first driver, the stored date is kept for saving and only
                            // the shown text is reformatted.
                            edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                        }

                        if (!StringUtils.isBlank(driverList.get(0).getDrv2idcardFlag())) {
                            // Same folding as the first driver: "C"/"Y" become "Y" with the masked
                            // field, and "P"/"N" become "N" with the passport field.
                            cardFlagSecond = driverList.get(0).getDrv2idcardFlag();
                            if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                cardFlagSecond = "Y";
                                txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                txtLayoutCitizenSecond.setHint("");
                                txtLayoutPassSecond.setVisibility(View.GONE);
                                txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                edtCitizenTwoSecond.setText("");
                            } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                                cardFlagSecond = "N";
                                txtLayoutCitizenSecond.setVisibility(View.GONE);
                                txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));

                                txtLayoutPassSecond.setVisibility(View.VISIBLE);
                                txtLayoutPassSecond.setHint("");
                                edtCitizenSecond.setText("");
                                edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                            }
                        } else {
                            // Unlike the first driver, passport is the starting choice here. It is
                            // switched back to id card when the number passes both id checks, so
                            // both drivers end up with the same result for the same number.
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());


                            if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                cardFlagSecond = "Y";
                                txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                txtLayoutCitizenSecond.setHint("");
                                txtLayoutPassSecond.setVisibility(View.GONE);
                                txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                edtCitizenTwoSecond.setText("");
                            }


                        }

                        edtLicenseNoSecond.setText(driverList.get(0).getDrv2License());
                    }
                }
                /**************** Driver Info (selected package) ****************/

                /*************************** NCB Disc Exp ***************************/

                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId())) {
                    // Restores the earlier no-claim-bonus pick from the Singleton. If its label
                    // turns out blank, the id and flag are cleared and the not-specified text
                    // shown instead.
                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }

                    }
                } else {
                    // With no stored pick, the id and flag are cleared whenever the field itself
                    // is visible. The visibility of its container does not matter here.
                    if (edtDiscExpPerf.getVisibility() == View.VISIBLE) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }
                }
                /*************************** NCB Disc Exp ***************************/

            } else {
                // No usable car in carList, so every value is read from the premium request and
                // packed into calPremiumDataModel. The fields are then filled through its getters.
                String carCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
                String carLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarLabel();
                String brandCode = Singleton.getInstance().getRequestCalPremiumModel().getBrandCode();
                String brandLabel = Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel();
                String modelCode = Singleton.getInstance().getRequestCalPremiumModel().getModelCode();
                String modelLabel = Singleton.getInstance().getRequestCalPremiumModel().getModelLabel();
                String carMarkCode = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode();
                String carMarkLabel = Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel();
                String carCc = Singleton.getInstance().getRequestCalPremiumModel().getCarCc();
                String carGroup = Singleton.getInstance().getRequestCalPremiumModel().getCarGroup();
                String suminsure = Singleton.getInstance().getRequestCalPremiumModel().getSuminsure();
                String carSeat = Singleton.getInstance().getRequestCalPremiumModel().getCarSeat();
                String carWeight = Singleton.getInstance().getRequestCalPremiumModel().getCarWeight();
                String carBody = Singleton.getInstance().getRequestCalPremiumModel().getCarBody();
                String carYear = Singleton.getInstance().getRequestCalPremiumModel().getCarYear();
                String registerYear = Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear();
                String noClaimBonus = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonus();
                String noClaimBonusLabel = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusLabel();
                String noClaimBonusFlag = Singleton.getInstance().getRequestCalPremiumModel().getNoClaimBonusFlag();
                String d1Birthday = Singleton.getInstance().getRequestCalPremiumModel().getD1Birthday();
                String d2Birthday = Singleton.getInstance().getRequestCalPremiumModel().getD2Birthday();
                calPremiumDataModel = new CalPremiumDataModel(carCode, carLabel, brandCode, brandLabel, modelCode, modelLabel, carMarkCode, carMarkLabel, carCc, carGroup,
                        suminsure, carSeat, carWeight, carBody, carYear, registerYear, noClaimBonus, noClaimBonusLabel, noClaimBonusFlag, d1Birthday, d2Birthday, null);

                carBrandId = calPremiumDataModel.getBrandCode();
                carModelId = calPremiumDataModel.getModelCode();
                carSubModelId = calPremiumDataModel.getSubModelCode();
                // Integer.parseInt throws if the register year from the premium data is blank or
                // not numeric.
                this.carYear = Integer.parseInt(calPremiumDataModel.getCarRegisYear());


                edtCarBrand.setText(calPremiumDataModel.getBrandLabel());

                edtCarModel.setText(calPremiumDataModel.getModelLabel());

                edtCarSubModel.setText(calPremiumDataModel.getSubModelLabel());

                edtCarCc.setText(calPremiumDataModel.getCarCc() + " " +     getResources().getString(R.string.txt_cc));


                edtRegisYear.setText(String.valueOf(this.carYear));

                // The code comes from the model, but the label shown comes from the Singleton. A
                // blank label clears the code and flag and shows the not-specified text.
                String carNoClaimBonusCode = calPremiumDataModel.getCarNoClaimBonusCode();

                if (!StringUtils.isBlank(carNoClaimBonusCode)) {
                    carNoClaimBonusId = calPremiumDataModel.getCarNoClaimBonusCode();
                    carNoClaimBonusFlag = calPremiumDataModel.getCarNoClaimBonusFlag();
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }

                }

                // Only the birth dates are restored here: no prefix, name or card. The driver
                // switch is turned on only when a first birthday exists.
                if (Singleton.getInstance().getPackageSelect() != null &&
                        Singleton.getInstance().getPackageSelect().getActions() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                        Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().matches("Y")
                        ) {
                    if (!StringUtils.isBlank(calPremiumDataModel.getBirthDriver1())) {
                        swDriver.setChecked(true);

                        txtDriver.setText(getResources().getString(R.string.txt_specify));

                        linearSwDriver.setVisibility(View.VISIBLE);
                        linearDriverContent.setVisibility(View.VISIBLE);
                        birthDateSendFirst = calPremiumDataModel.getBirthDriver1();
                        edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                    }
                    // A second birthday checks the add-driver box and shows the second section,
                    // even when the first driver switch stays off.
                    if (!StringUtils.isBlank(calPremiumDataModel.getBirthDriver2())) {
                        chkAddDriver.setChecked(true);
                        linearDriverSecond.setVisibility(View.VISIBLE);
                        birthDateSendSecond = calPremiumDataModel.getBirthDriver2();
                        edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                    }
                }
            }

        } else if (!from.equals("renewMo") && !from.equals("renewMoPO")) {

            // Non-renew flows that are not the ordinary non-MOC quotation, such as PO or MOC.
            // Everything comes from the saved quotation car, and nothing is filled when it has no
            // brand code.
            if (Singleton.getInstance().getQuotationCarModel() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarBrandCode())) {

                carBrandId = Singleton.getInstance().getQuotationCarModel().getCarBrandCode();
                carModelId = Singleton.getInstance().getQuotationCarModel().getCarModelCode();
                carSubModelId = Singleton.getInstance().getQuotationCarModel().getCarSubModelCode();
                // parseInt throws on a missing or non-numeric register year. The stored year must
                // be numeric whenever a brand code is present.
                carYear = Integer.parseInt(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear());

                edtCarBrand.setText(Singleton.getInstance().getQuotationCarModel().getCarBrand());
                edtCarModel.setText(Singleton.getInstance().getQuotationCarModel().getCarModel());
                edtCarSubModel.setText(Singleton.getInstance().getQuotationCarModel().getCarSubModel());
                edtCarCc.setText(Singleton.getInstance().getQuotationCarModel().getCarCc() + " " +       getResources().getString(R.string.txt_cc));
                // These ids are what the MOC save path sends back. Restoring them keeps a re-saved
                // MOC car equal to the stored one unless the sub-model picker replaces them.
                carYearId = Singleton.getInstance().getQuotationCarModel().getCarYear();
                carCcId = Singleton.getInstance().getQuotationCarModel().getCarCc();
                carSeatCode = Singleton.getInstance().getQuotationCarModel().getCarSeat();
                carWeightCode = Singleton.getInstance().getQuotationCarModel().getCarWeight();
                carBodyCode = Singleton.getInstance().getQuotationCarModel().getCarBody();
                carGroupId = Singleton.getInstance().getQuotationCarModel().getCarGroup();
                carColorID = Singleton.getInstance().getQuotationCarModel().getCarColorCode();

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {
                    edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                }

                // The sum-insured code comes from the policy model when one exists and is left
                // null otherwise.
                if (Singleton.getInstance().getQuotationPolicyModel() != null) {

                    sumInsureCode = Singleton.getInstance().getQuotationPolicyModel().getPlcSuminsure();

                }

                edtRegisYear.setText(String.valueOf(carYear));

                // Unlike the quotation branch, both a stored id and a stored label are needed
                // before the earlier pick is restored.
                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) && !StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusLabel())) {
                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarChassis())) {
                    edtChasis.setText(Singleton.getInstance().getQuotationCarModel().getCarChassis());
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarLicense())) {
                    // Any plate with at least a first part fills the first box. The second box is
                    // filled only when a dash part follows.
                    String[] carNo = Singleton.getInstance().getQuotationCarModel().getCarLicense().split("-");
                    if (!StringUtils.isBlank(carNo[0])) {
                        edtCarNoFirst.setText(carNo[0]);
                    }
                    if (carNo.length > 1 && !StringUtils.isBlank(carNo[1])) {
                        edtCarNoSecond.setText(carNo[1]);
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarProvinceCode())) {

                    // Both branches copy the code and label as they are, so a blank code still
                    // leaves the stored label visible.
                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());
                }else {
                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());

                }

                // A saved first driver prefix turns the switch and section on and fills the name,
                // licence and formatted birth date. prefixId is not set here.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())) {
                    swDriver.setChecked(true);
                    txtDriver.setText(getResources().getString(R.string.txt_specify));
                    linearSwDriver.setVisibility(View.VISIBLE);
                    edtPrefixFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix());
                    edtNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Name());
                    edtLastNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Surname());
                    edtLicenseNoFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1License());
                    linearDriverContent.setVisibility(View.VISIBLE);
                    birthDateSendFirst = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                    edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                }

                /** Quotation Driver **/
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag())) {
                    // Same flag folding as above, but the card number is read from driverList's
                    // single record, not from the quotation driver model.
                    cardFlag = Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag();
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
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                        edtCitizenTwo.setText("");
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
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }
                } else {
                    // Without a flag the id-card choice is the default, and the stored number is
                    // moved to the passport field only when it fails the id-card checks.
                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                    swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                    cardFlag = "Y";
                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                    txtLayoutCitizen.setHint("");
                    txtLayoutPass.setVisibility(View.GONE);
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizenTwo.setText("");
                    if (PatternInput.isNumeric(driverList.get(0).getDrv1idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv1idcard())) {
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                    }

                    if (StringUtils.isBlank(edtCitizen.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv1idcard()))) {

                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";
                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }

                }

                // A saved second-driver prefix checks the add-driver box and fills the section.
                // The birth date below is split by hand rather than through PatternInput.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode())) {

                    /** Haveadd **/
                    chkAddDriver.setChecked(true);
                    edtPrefixSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix());
                    edtNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Name());
                    edtLastNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Surname());
                    edtLicenseNoSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2License());
                    linearDriverSecond.setVisibility(View.VISIBLE);

                    birthDateSendSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();

                    // birthdate is year-month-day; show it as day/month/year in the selected language's era
                    String[] birthDate = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate().split("-");
                    // Example: a stored "Y-5-7" gives daySend "07" and monthSend "05", shown as
                    // 07/05/(Y+543) in Thai or 07/05/Y in English. Any other language leaves the
                    // field unchanged. The value must be non-null with three dash-separated parts
                    // and a numeric year and day, or split or parseInt throws.
                    if (birthDate[2].length() < 2) {
                        daySend = "0" + birthDate[2];
                    } else {
                        daySend = birthDate[2];
                    }
                    if (birthDate[1].length() < 2) {
                        monthSend = "0" + birthDate[1];
                    } else {
                        monthSend = birthDate[1];
                    }
                    // Writes the shared year and day fields that the date-picker callback also
                    // uses. The month is kept only as the padded monthSend string.
                    year = Integer.parseInt(birthDate[0]);
                    day = Integer.parseInt(birthDate[2]);
                    adYear = year;
                    beYear = year + 543;
                    if (langSelected.equals("th")) {
                        edtBirthSecond.setText(daySend + "/" + monthSend + "/" + beYear);
                    } else if (langSelected.equals("en")) {
                        edtBirthSecond.setText(daySend + "/" + monthSend + "/" + adYear);
                    }

                    /** Quotation Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag())) {
                        // Same folding for the second driver: "C"/"Y" become "Y" with the masked
                        // field, and "P"/"N" become "N" with the passport field.
                        cardFlagSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag();
                        if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlagSecond = "Y";
                            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                            txtLayoutCitizenSecond.setHint("");
                            txtLayoutPassSecond.setVisibility(View.GONE);
                            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                            edtCitizenTwoSecond.setText("");
                        } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                        }
                    } else {
                        // No stored flag: passport first, switched to id card when the number
                        // passes both PatternInput checks.
                        swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlagSecond = "N";
                        txtLayoutCitizenSecond.setVisibility(View.GONE);
                        txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPassSecond.setVisibility(View.VISIBLE);
                        txtLayoutPassSecond.setHint("");
                        edtCitizenSecond.setText("");
                        edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());

                        if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlagSecond = "Y";
                            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                            txtLayoutCitizenSecond.setHint("");
                            txtLayoutPassSecond.setVisibility(View.GONE);
                            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                            edtCitizenTwoSecond.setText("");
                        }
                    }
                    /** Quotation Driver **/
                }
            }

        } else {

            // Renew modes: the car comes from the saved quotation car, and the driver sections
            // depend on the package flag and on the renewal detail in SingletonRenew.
            if (Singleton.getInstance().getQuotationCarModel() != null) {

                carBrandId = Singleton.getInstance().getQuotationCarModel().getCarBrandCode();
                carModelId = Singleton.getInstance().getQuotationCarModel().getCarModelCode();
                carSubModelId = Singleton.getInstance().getQuotationCarModel().getCarSubModelCode();
                // parseInt throws on a missing or non-numeric register year, so a renewal car must
                // carry a numeric year.
                carYear = Integer.parseInt(Singleton.getInstance().getQuotationCarModel().getCarRegisterYear());

                edtCarBrand.setText(Singleton.getInstance().getQuotationCarModel().getCarBrand());
                edtCarModel.setText(Singleton.getInstance().getQuotationCarModel().getCarModel());
                edtCarSubModel.setText(Singleton.getInstance().getQuotationCarModel().getCarSubModel());
                edtCarCc.setText(Singleton.getInstance().getQuotationCarModel().getCarCc() + " " +     getResources().getString(R.string.txt_cc));
                carYearId = Singleton.getInstance().getQuotationCarModel().getCarYear();
                carCcId = Singleton.getInstance().getQuotationCarModel().getCarCc();
                carSeatCode = Singleton.getInstance().getQuotationCarModel().getCarSeat();
                carWeightCode = Singleton.getInstance().getQuotationCarModel().getCarWeight();
                carBodyCode = Singleton.getInstance().getQuotationCarModel().getCarBody();
                carGroupId = Singleton.getInstance().getQuotationCarModel().getCarGroup();
                carColorID = Singleton.getInstance().getQuotationCarModel().getCarColorCode();

                // Mileage starts empty and is filled only when the stored value is above the
                // renewal default. Example: default 50000 with stored "48000" stays empty, and
                // "52000" is shown. With a default of 0, any positive value is shown.
                edtCarMileage.setText("");
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                    if (SessionRenew.getCarMileDefault() != 0) {
                        if (SessionRenew.getCarMileDefault() < Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                            edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                        }
                    } else {
                        if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) > 0) {
                            edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                        }
                    }
                }

                if (Singleton.getInstance().getQuotationPolicyModel() != null) {

                    sumInsureCode = Singleton.getInstance().getQuotationPolicyModel().getPlcSuminsure();

                }

                edtRegisYear.setText(String.valueOf(carYear));

                if (!StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) && !StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusLabel())) {
                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                    edtDiscExpPerf.setText(Singleton.getInstance().getCarNoClaimBonusLabel());

                    if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                        carNoClaimBonusId = null;
                        carNoClaimBonusFlag = null;
                        if (from.equals("renewMo") || from.equals("renewMoPO")){
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
                        }else {
                            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
                        }
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarChassis())) {
                    edtChasis.setText(Singleton.getInstance().getQuotationCarModel().getCarChassis());
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarLicense())) {
                    String[] carNo = Singleton.getInstance().getQuotationCarModel().getCarLicense().split("-");
                    // Unlike the other branches, a plate is shown only when it contains a dash. A
                    // dashless stored plate leaves both boxes empty.
                    if (carNo.length > 1) {
                        if (!StringUtils.isBlank(carNo[0])) {
                            edtCarNoFirst.setText(carNo[0]);
                        }
                        if (!StringUtils.isBlank(carNo[1])) {
                            edtCarNoSecond.setText(carNo[1]);
                        }
                    }
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarProvinceCode())) {

                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());
                }else {
                    provinceId = Singleton.getInstance().getQuotationCarModel().getCarProvinceCode();
                    edtRegisProvince.setText(Singleton.getInstance().getQuotationCarModel().getCarProvince());

                }

                // renewMo with driverFlag "Y" shows the row and turns the switch on when the first
                // driver's status is "Y".
                if (from.equals("renewMo")) {
                    if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                            !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                            Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {

                        linearSwDriver.setVisibility(View.VISIBLE);

                        if (from.equals("renewMo")) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Status()) &&
                                    Singleton.getInstance().getQuotationDriverModel().getDrv1Status().equals("Y")) {
                                swDriver.setChecked(true);
                                txtDriver.setText(getResources().getString(R.string.txt_specify));
                                linearSwDriver.setVisibility(View.VISIBLE);
                                linearDriverContent.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // && binds tighter than ||, so this is three alternatives. renewMo with a saved
                // prefix, renewMo with a saved birth date, or renewMoPO with a prefix in the
                // renewal detail. In every case the fields are then filled from the quotation
                // driver model.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) && from.equals("renewMo")
                        || from.equals("renewMo") && !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())
                        || from.equals("renewMoPO") && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1PrefixCode())) {

                    swDriver.setChecked(true);

                    // prefixId is set here so an unchanged renewal driver saves its stored prefix
                    // code.
                    prefixId = Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode();

                    txtDriver.setText(getResources().getString(R.string.txt_specify));

                    linearSwDriver.setVisibility(View.VISIBLE);
                    edtPrefixFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Prefix());
                    edtNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Name());
                    edtLastNameFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1Surname());
                    edtLicenseNoFirst.setText(Singleton.getInstance().getQuotationDriverModel().getDrv1License());
                    linearDriverContent.setVisibility(View.VISIBLE);

                    /** Car Info  Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())) {
                        // The quotation driver's birth date comes first. The premium request's
                        // first-driver birthday is used only when that is blank.
                        birthDateSendFirst = Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate();
                    } else {

                        if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                            birthDateSendFirst = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1();
                        }
                    }

                    if (!StringUtils.isBlank(birthDateSendFirst)) {
                        edtBirthFirst.setText(PatternInput.changeFormatDateShow(birthDateSendFirst, localeSend));
                    }

                    /** Car Info Driver **/
                }

                /** Quotation Driver **/
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag())) {
                    // The same flag handling as the other branches. The card number still comes
                    // from driverList's single record.
                    cardFlag = Singleton.getInstance().getQuotationDriverModel().getDrv1idcardFlag();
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
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                        edtCitizenTwo.setText("");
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
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }
                } else {
                    swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                    swIdCard.setTextColor(getResources().getColor(R.color.color_black));
                    swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                    swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
                    cardFlag = "Y";
                    txtLayoutCitizen.setVisibility(View.VISIBLE);
                    txtLayoutCitizen.setHint("");
                    txtLayoutPass.setVisibility(View.GONE);
                    txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
                    edtCitizenTwo.setText("");
                    if (PatternInput.isNumeric(driverList.get(0).getDrv1idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv1idcard())) {
                        edtCitizen.setText(driverList.get(0).getDrv1idcard());
                    }

                    if (StringUtils.isBlank(edtCitizen.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv1idcard()))) {

                        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                        swIdCard.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                        swPassport.setTextColor(getResources().getColor(R.color.color_black));
                        cardFlag = "N";
                        txtLayoutCitizen.setVisibility(View.GONE);
                        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                        txtLayoutPass.setVisibility(View.VISIBLE);
                        txtLayoutPass.setHint("");
                        edtCitizen.setText("");
                        edtCitizenTwo.setText(driverList.get(0).getDrv1idcard());
                    }

                }


                // Second driver for renewMo only. renewMoPO reaches the second driver only through
                // the check after this block.
                if (from.equals("renewMo")) {
                    /**************** Driver Info ****************/
                    if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                            !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                            Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")) {



                        // A second-driver status of "Y" alone checks the box and shows the
                        // section, even when no prefix is stored.
                        if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Status()) &&
                                Singleton.getInstance().getQuotationDriverModel().getDrv2Status().equals("Y")) {

                            /** Haveadd **/
                            chkAddDriver.setChecked(true);
                            linearDriverSecond.setVisibility(View.VISIBLE);
                        }

                        // The prefix is read from the renewal detail in SingletonRenew, while the
                        // fields below are filled from the quotation driver model.
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2PrefixCode())
                                || !StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {

                            /** Haveadd **/
                            chkAddDriver.setChecked(true);
                            // prefixIdSecond is what the save path stores as the second driver's
                            // prefix code.
                            prefixIdSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode();

                            edtPrefixSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix());

                            edtNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Name());

                            edtLastNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Surname());

                            edtLicenseNoSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2License());
                            linearDriverSecond.setVisibility(View.VISIBLE);

                            /** Car Info Driver **/
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                                // The quotation driver's date comes first, then the premium
                                // request's second-driver birthday. If both are blank,
                                // birthDateSendSecond keeps its earlier value.
                                birthDateSendSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                            } else {
                                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                                    birthDateSendSecond = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
                                }
                            }


                            if (!StringUtils.isBlank(birthDateSendSecond)) {
                                edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                            }
                            /** End **/


                        /** Quotation Driver **/
                            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag())) {
                                // Flag handling for the second driver in renewMo, with the same
                                // folding and fallback as the first driver.
                                cardFlagSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag();
                                if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                                    swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                    swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                    swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                    swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    cardFlagSecond = "Y";
                                    txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                    txtLayoutCitizenSecond.setHint("");
                                    txtLayoutPassSecond.setVisibility(View.GONE);
                                    txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                    edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                    edtCitizenTwoSecond.setText("");
                                } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                                    swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                    swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                    swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                                    cardFlagSecond = "N";
                                    txtLayoutCitizenSecond.setVisibility(View.GONE);
                                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                                    txtLayoutPassSecond.setVisibility(View.VISIBLE);
                                    txtLayoutPassSecond.setHint("");
                                    edtCitizenSecond.setText("");
                                    edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                                }
                            } else {
                                swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                                swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                                swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                                swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                cardFlagSecond = "Y";
                                txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                                txtLayoutCitizenSecond.setHint("");
                                txtLayoutPassSecond.setVisibility(View.GONE);
                                txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                                edtCitizenTwoSecond.setText("");

                                if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                                    edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                                }

                                if (StringUtils.isBlank(edtCitizenSecond.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv2idcard()))) {

                                    swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                                    swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                                    swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                                    swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                                    cardFlagSecond = "N";
                                    txtLayoutCitizenSecond.setVisibility(View.GONE);
                                    txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                                    txtLayoutPassSecond.setVisibility(View.VISIBLE);
                                    txtLayoutPassSecond.setHint("");
                                    edtCitizenSecond.setText("");
                                    edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());


                                }


                            }

                        /** Quotation Driver **/

                    }
                    }
                    /**************** Driver Info ****************/
                }


                // Second alternative set: renewMo with a saved second prefix, or renewMoPO with a
                // second prefix in the renewal detail. The fields are again filled from the
                // quotation driver model.
                if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode()) && from.equals("renewMo")
                        || from.equals("renewMoPO") && !StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2PrefixCode())) {

                    /** Haveadd **/
                    chkAddDriver.setChecked(true);
                    prefixIdSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2PrefixCode();
                    edtPrefixSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Prefix());
                    edtNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Name());
                    edtLastNameSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2Surname());
                    edtLicenseNoSecond.setText(Singleton.getInstance().getQuotationDriverModel().getDrv2License());
                    linearDriverSecond.setVisibility(View.VISIBLE);

                    /** Car Info Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())) {
                        // Same birth-date fallback as the renewMo block above.
                        birthDateSendSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate();
                    } else {
                        if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {

                            birthDateSendSecond = Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2();
                        }
                    }


                    if (!StringUtils.isBlank(birthDateSendSecond)) {

                        edtBirthSecond.setText(PatternInput.changeFormatDateShow(birthDateSendSecond, localeSend));
                    }
                    /** End **/


                    /** Quotation Driver **/
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag())) {
                        cardFlagSecond = Singleton.getInstance().getQuotationDriverModel().getDrv2idcardFlag();
                        if (cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            cardFlagSecond = "Y";
                            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                            txtLayoutCitizenSecond.setHint("");
                            txtLayoutPassSecond.setVisibility(View.GONE);
                            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                            edtCitizenTwoSecond.setText("");
                        } else if (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")) {
                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                        }
                    } else {
                        swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
                        swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
                        swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
                        swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                        cardFlagSecond = "Y";
                        txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
                        txtLayoutCitizenSecond.setHint("");
                        txtLayoutPassSecond.setVisibility(View.GONE);
                        txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
                        edtCitizenTwoSecond.setText("");

                        if (PatternInput.isNumeric(driverList.get(0).getDrv2idcard()) && PatternInput.isValidIdCard(driverList.get(0).getDrv2idcard())) {
                            edtCitizenSecond.setText(driverList.get(0).getDrv2idcard());
                        }

                        if (StringUtils.isBlank(edtCitizenSecond.getText().toString()) && (!StringUtils.isBlank(driverList.get(0).getDrv2idcard()))) {

                            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
                            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
                            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
                            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
                            cardFlagSecond = "N";
                            txtLayoutCitizenSecond.setVisibility(View.GONE);
                            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
                            txtLayoutPassSecond.setVisibility(View.VISIBLE);
                            txtLayoutPassSecond.setHint("");
                            edtCitizenSecond.setText("");
                            edtCitizenTwoSecond.setText(driverList.get(0).getDrv2idcard());
                        }


                    }

                    /** Quotation Driver **/
                }


            }
        }

        // With a stored car, a non-blank CCTV value decides the switch. "N" means not installed,
        // and any other value counts as installed. A blank value keeps the "Y" set at the top.
        if (Singleton.getInstance().getQuotationCarModel() != null) {
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCctv())) {
                cctv = Singleton.getInstance().getQuotationCarModel().getCctv();
                if (cctv.matches("N")) {
                    swCctv.setChecked(false);

                    txtCctv.setText(getResources().getString(R.string.txt_dont_install_cctv));

                } else {
                    swCctv.setChecked(true);

                    txtCctv.setText(getResources().getString(R.string.txt_install_cctv));

                }

            }
        } else {

            // With no stored car, CCTV defaults to installed.
            cctv = "Y";
            swCctv.setChecked(true);

            txtCctv.setText(getResources().getString(R.string.txt_install_cctv));
        }

        // Outside PO the driver row is worked out again here, replacing the earlier decisions. It
        // is shown for a non-MOC driverFlag of "Y" or a saved first prefix, and re-shown below if
        // the driver section is visible.
        if (!from.matches("PO")) {
            linearSwDriver.setVisibility(View.GONE);
            if (!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                if (Singleton.getInstance().getPackageSelect().getActions() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag()) &&
                        Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().matches("Y")
                        ) {

                    linearSwDriver.setVisibility(View.VISIBLE);
                }
            }

            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())) {
                linearSwDriver.setVisibility(View.VISIBLE);
            }
        }

        // MOC hides the no-claim-bonus edit text itself, in addition to its container.
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
            edtDiscExpPerf.setVisibility(View.GONE);


        }

        if (from.equals("PO")) {
            // PO copies the policy's dealer flag into the Singleton, so later code sees the dealer
            // value of the policy being viewed.
            Singleton.getInstance().saveDealerQuotationCar(Singleton.getInstance().getQuotationPolicyModel().getPlcDealer());
        }


        // Mileage starts hidden. Only the branches below can show it, and its visibility then
        // decides whether mileage is required and saved.
        contentMileNo.setVisibility(View.GONE);

        // Renewal without a package change shows mileage only for the three listed campaign codes,
        // compared after trim.
        if ((from.equals("renewMo") || from.equals("renewMoPO")) && !QuotationActivity.isChangePackage){
            if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                    (Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("F60") ||
                    Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("F61") || Singleton.getInstance().getPackageSelect().getCampaignCode().trim().equals("F62"))) {
                contentMileNo.setVisibility(View.VISIBLE);

                if (from.equals("renewMo") || from.equals("renewMoPO") ) {

                    edtCarMileage.setText("");
                    if (Singleton.getInstance().getQuotationCarModel() != null &&
                            !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                        if (SessionRenew.getCarMileDefault() != 0) {
                            // As in the renew branch: the stored mileage is shown only when it is
                            // above a non-zero default, or when it is positive if the default is
                            // 0. parseDouble throws on non-numeric text.
                            if (SessionRenew.getCarMileDefault() < Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile())) {

                                edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile().trim());
                            }
                        } else {

                           if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) > 0) {
                                edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile().trim());
                            }
                        }
                    }
                }
            }
        }else {
            // All other cases, including renewals after a package change. Non-MOC campaigns follow
            // the package's mileFlag, and with no actions the stored mileage decides.
            if (Singleton.getInstance().getPackageSelect() != null &&
                    !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode()) &&
                    !Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {

                if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())) {
                        // mileFlag "Y" shows the field and fills the stored mileage. For campaign
                        // "MUF" the value is filled even without the flag, but the field stays
                        // hidden.
                        if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                            contentMileNo.setVisibility(View.VISIBLE);
                        }
                        if (Singleton.getInstance().getQuotationCarModel() != null &&
                                !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile()) &&
                                Singleton.getInstance().getPackageSelect().getActions() != null) {
                            if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                                edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                            } else {
                                if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")) {
                                    edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                                }
                            }
                        }
                    }
                } else if (Singleton.getInstance().getQuotationCarModel() != null &&
                        !StringUtils.isBlank(Singleton.getInstance().getQuotationCarModel().getCarMile())
                        ) {
                    // With no package actions, a stored mileage above zero both shows the field
                    // and fills it.
                    if (Double.parseDouble(Singleton.getInstance().getQuotationCarModel().getCarMile()) > 0) {
                        contentMileNo.setVisibility(View.VISIBLE);
                        edtCarMileage.setText(Singleton.getInstance().getQuotationCarModel().getCarMile());
                    }
                }

            }
        }


        /********* Car Info DiscExp is Renew Status ***********/
        if (from.equals("PO") && Singleton.getInstance().getQuotationPolicyModel() != null &&
                !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getRenStatus()) &&
                Singleton.getInstance().getQuotationPolicyModel().getRenStatus().equals("R") &&
                StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getNcb())){
            // A PO renewal policy (status "R") with no NCB value shows the renewal not-specified
            // text.
            edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
        }
        /********* Car Info DiscExp is Renew Status ***********/

        /********* Car Info Year = Year Now ***********/
        Calendar calendar = Calendar.getInstance();
        // Same current-year rule as checkShowDiscExp, applied again here so it also holds in PO,
        // which skips that method.
        int yearNow = calendar.get(Calendar.YEAR);
        if (edtRegisYear.getText().toString().equals(String.valueOf(yearNow))){
            contentDiscExp.setVisibility(View.GONE);
        }

        /********* Car Info Year = Year Now ***********/

        if (linearDriverContent.getVisibility() == View.VISIBLE){
            // Keeps the toggle row visible whenever the driver section is showing, whatever the
            // earlier steps decided.
            linearSwDriver.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds upper-casing watchers, then sets which fields are enabled or shown for each mode:
     * renewals, PO, and the ordinary quotation flow, split by MOC. It runs after setData, whose
     * carColorID and carSubModelId it reads.
     */
    private void setEditTextEditable(){
        edtChasis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//"this" is TextWatcher
                // setText inside afterTextChanged calls this watcher again. The second pass sees
                // an already upper-case string and stops, so there is no loop. The cursor is moved
                // to the end because setText would otherwise reset it.
                String string = editable.toString();
                if (!string.equals(string.toUpperCase())) {
                    String upper = string.toUpperCase();
                    edtChasis.setText(upper);
                    edtChasis.setSelection(edtChasis.getText().length());
                }
            }
        });
        // Same upper-casing for the first driver's passport number. This watcher is added next to
        // the hint watcher from initInstances.
        edtCitizenTwo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//"this" is TextWatcher
                String string = editable.toString();
                if (!string.equals(string.toUpperCase())) {
                    String upper = string.toUpperCase();
                    edtCitizenTwo.setText(upper);
                    edtCitizenTwo.setSelection(edtCitizenTwo.getText().length());
                }
            }
        });
        // Same upper-casing for the second driver's passport number.
        edtCitizenTwoSecond.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {//"this" is TextWatcher
                String string = editable.toString();
                if (!string.equals(string.toUpperCase())) {
                    String upper = string.toUpperCase();
                    edtCitizenTwoSecond.setText(upper);
                    edtCitizenTwoSecond.setSelection(edtCitizenTwoSecond.getText().length());
                }
            }
        });
        Log.e("MAX_SMK",Singleton.getInstance().getStatusVolAndCompQuotation()+"");

        Log.e("MAX_SMK",Singleton.getInstance().getPackageSelect().getCampaignCode());


        // PO and the renew modes lock most fields. Other modes keep car identity locked only for
        // non-MOC campaigns.
        if(from.matches("PO") || from.equals("renewMo") || from.equals("renewMoPO")){
            if(from.equals("renewMo") || from.equals("renewMoPO")){
                // Renewals keep the car's identity, CCTV and NCB fixed, and hide the colour field.
                edtCarBrand.setEnabled(false);
                edtCarModel.setEnabled(false);
                edtCarSubModel.setEnabled(false);
                edtCarCc.setEnabled(false);
                edtRegisYear.setEnabled(false);
                edtDiscExpPerf.setEnabled(false);
                edtChasis.setEnabled(false);
                edtCarColor.setVisibility(View.GONE);
                swCctv.setEnabled(false);

                linearSwTypeRepair.setVisibility(View.GONE);
                linearSwDriver.setVisibility(View.GONE);
                // The driver row comes back for renewMo with a saved first prefix or driverFlag
                // "Y", or for renewMoPO with a prefix in the renewal detail.
                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode()) && from.equals("renewMo")){
                    linearSwDriver.setVisibility(View.VISIBLE);
                }else if(from.equals("renewMoPO")){
                    if(!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1PrefixCode())){
                        linearSwDriver.setVisibility(View.VISIBLE);
                    }
                }
                if(from.equals("renewMo")){
                    if(Singleton.getInstance().getPackageSelect().getActions() != null){
                        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())){
                            if(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")){
                                linearSwDriver.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // The repair-type row is shown again only for a non-MOC package whose dealer and
                // garage flags are both "Y".
                if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
                    if(!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                        if(Singleton.getInstance().getPackageSelect().getActions() != null){
                            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag())
                                    && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getGarageFlag())){
                                if(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag().equals("Y")
                                        && Singleton.getInstance().getPackageSelect().getActions().getGarageFlag().equals("Y")){
                                    linearSwTypeRepair.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                    }
                }

                swLicenseRed.setEnabled(false);
                edtCarNoFirst.setEnabled(false);
                edtCarNoSecond.setEnabled(false);
                edtRegisProvince.setEnabled(false);
                swLicenseRed.setEnabled(false);
                // The plate can be edited only when RenewPurchaseOrderMOActivity's static instance
                // exists and the renewal session marks a red plate. In that case the switch is
                // turned off so a normal plate can be entered; the province hint and plate title
                // are left as they are.
                if(RenewPurchaseOrderMOActivity.renewPurchaseOrderMOActivity != null){
                    if(SessionRenew.getIsRedLicense()){
                        swLicenseRed.setChecked(false);
                        edtCarNoFirst.setEnabled(true);
                        edtCarNoSecond.setEnabled(true);
                        edtRegisProvince.setEnabled(true);
                        txtLicenseRed.setText(getResources().getString(R.string.car_no_is_not_red));
                    }
                }
                // All driver inputs are locked first. Only renewMo with driverFlag "Y" unlocks
                // them again below.
                swDriver.setEnabled(false);
                edtPrefixFirst.setEnabled(false);
                edtNameFirst.setEnabled(false);
                edtLastNameFirst.setEnabled(false);
                edtBirthFirst.setEnabled(false);
                swIdCard.setEnabled(false);
                swPassport.setEnabled(false);
                edtCitizen.setEnabled(false);
                edtCitizenTwo.setEnabled(false);
                edtLicenseNoFirst.setEnabled(false);
                chkAddDriver.setEnabled(false);
                edtPrefixSecond.setEnabled(false);
                edtNameSecond.setEnabled(false);
                edtLastNameSecond.setEnabled(false);
                edtBirthSecond.setEnabled(false);
                swIdCardSecond.setEnabled(false);
                swPassportSecond.setEnabled(false);
                edtCitizenSecond.setEnabled(false);
                edtCitizenTwoSecond.setEnabled(false);
                edtLicenseNoSecond.setEnabled(false);

                if(from.equals("renewMo") || from.equals("renewMoPO")){
                    if(from.equals("renewMo")){
                        if(Singleton.getInstance().getPackageSelect().getActions() != null){
                            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())){
                                if(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().equals("Y")){
                                    swDriver.setEnabled(true);
                                    edtPrefixFirst.setEnabled(true);
                                    edtNameFirst.setEnabled(true);
                                    edtLastNameFirst.setEnabled(true);
                                    edtBirthFirst.setEnabled(true);
                                    swIdCard.setEnabled(true);
                                    swPassport.setEnabled(true);
                                    edtCitizen.setEnabled(true);
                                    edtCitizenTwo.setEnabled(true);
                                    edtLicenseNoFirst.setEnabled(true);
                                    chkAddDriver.setEnabled(true);
                                    edtPrefixSecond.setEnabled(true);
                                    edtNameSecond.setEnabled(true);
                                    edtLastNameSecond.setEnabled(true);
                                    edtBirthSecond.setEnabled(true);
                                    swIdCardSecond.setEnabled(true);
                                    swPassportSecond.setEnabled(true);
                                    edtCitizenSecond.setEnabled(true);
                                    edtCitizenTwoSecond.setEnabled(true);
                                    edtLicenseNoSecond.setEnabled(true);
                                }
                            }
                        }
                    }

                    // Decides whether the screen becomes close-only. With no stored car: no. After
                    // a package change: yes only when the actions carry mileFlag "N" and the plate
                    // is not red. Without a package change: yes when the default mileage is 0 and
                    // the plate is not red.
                    boolean isCloseMenu = false;

                    if(Singleton.getInstance().getQuotationCarModel() != null){
                        if(QuotationActivity.isChangePackage){
                            if(Singleton.getInstance().getPackageSelect().getActions() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())) {
                                    if (Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("N")) {
                                        if(SessionRenew.getIsRedLicense()){
                                            isCloseMenu = false;
                                        }else {
                                            isCloseMenu = true;
                                        }
                                    } else {
                                        isCloseMenu = false;
                                    }
                                } else {
                                    isCloseMenu = false;
                                }
                            }else {
                                isCloseMenu = false;
                            }
                        }else {
                            if(SessionRenew.getCarMileDefault() == 0 && !SessionRenew.getIsRedLicense()){
                                isCloseMenu = true;
                            }
                        }
                    }else {
                        isCloseMenu = false;
                    }

                    // Close-only hides save and turns cancel into a blue close button. Its caption
                    // no longer matches back_page, so a tap just finishes the activity.
                    if(isCloseMenu){
                        Log.e("isCloseMenu","true");
                        btnSave.setVisibility(View.GONE);
                        btnCancel.setText(getResources().getString(R.string.btn_close));
                        btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                        btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                    }else {
                        Log.e("isCloseMenu","false");
                    }

                }
            }else {
                // PO is always close-only and read-only. The loops below only lock or hide fields.
                if(from.matches("PO")){
                    btnSave.setVisibility(View.GONE);
                    btnCancel.setText(getResources().getString(R.string.btn_close));
                    btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                    btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
                edtCarBrand.setEnabled(false);
                edtCarModel.setEnabled(false);
                edtCarSubModel.setEnabled(false);
                edtCarCc.setEnabled(false);
                edtRegisYear.setEnabled(false);
                edtDiscExpPerf.setEnabled(false);
                edtChasis.setEnabled(false);
                // Colour in PO: the combined-quotation status shows it read-only. Otherwise
                // non-MOC shows it only when a colour id is stored, and MOC always shows it
                // read-only.
                if(Singleton.getInstance().getStatusVolAndCompQuotation()){
                    edtCarColor.setEnabled(false);
                    edtCarColor.setVisibility(View.VISIBLE);
                }else {
                    if(!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")){
                        if(carColorID == null || carColorID.equals("")){
                            edtCarColor.setVisibility(View.GONE);
                        }else {
                            edtCarColor.setEnabled(false);
                            edtCarColor.setVisibility(View.VISIBLE);
                        }
                    }else {
                        edtCarColor.setEnabled(false);
                        edtCarColor.setVisibility(View.VISIBLE);
                    }
                }
                swCctv.setEnabled(false);
                swDriver.setEnabled(false);
                edtPrefixFirst.setEnabled(false);
                edtNameFirst.setEnabled(false);
                edtLastNameFirst.setEnabled(false);
                edtBirthFirst.setEnabled(false);
                swIdCard.setEnabled(false);
                swPassport.setEnabled(false);
                edtCitizen.setEnabled(false);
                edtCarMileage.setEnabled(false);

                linearSwTypeRepair.setVisibility(View.GONE);
                linearSwDriver.setVisibility(View.GONE);

                if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
                    if(!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                        if(Singleton.getInstance().getPackageSelect().getActions() != null){
                            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag())
                                    && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getGarageFlag())){
                                if(Singleton.getInstance().getPackageSelect().getActions().getDealerFlag().equals("Y")
                                        && Singleton.getInstance().getPackageSelect().getActions().getGarageFlag().equals("Y")){
                                    linearSwTypeRepair.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }

                // A saved first driver keeps the row visible even though its fields stay locked.
                if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())){
                    linearSwDriver.setVisibility(View.VISIBLE);
                }

                if(from.matches("PO")){
                    swLicenseRed.setEnabled(false);
                    edtCarNoFirst.setEnabled(false);
                    edtCarNoSecond.setEnabled(false);
                    edtRegisProvince.setEnabled(false);
                    swDriver.setEnabled(false);
                    edtCitizenTwo.setEnabled(false);
                    edtLicenseNoFirst.setEnabled(false);
                    chkAddDriver.setEnabled(false);
                    edtPrefixSecond.setEnabled(false);
                    edtNameSecond.setEnabled(false);
                    edtLastNameSecond.setEnabled(false);
                    edtBirthSecond.setEnabled(false);
                    swIdCardSecond.setEnabled(false);
                    swPassportSecond.setEnabled(false);
                    edtCitizenSecond.setEnabled(false);
                    edtCitizenTwoSecond.setEnabled(false);
                    edtLicenseNoSecond.setEnabled(false);
                }

            }
        }else {
            // Ordinary quotation flow. Non-MOC locks the car's identity and shows an editable
            // colour only for a combined quotation. MOC lets the user pick the car.
            if(!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")){
                edtRegisYear.setEnabled(false);
                edtCarBrand.setEnabled(false);
                edtCarModel.setEnabled(false);
                edtCarSubModel.setEnabled(false);
                edtCarCc.setEnabled(false);
                if(Singleton.getInstance().getStatusVolAndCompQuotation()) {
                    edtCarColor.setEnabled(true);
                    edtCarColor.setVisibility(View.VISIBLE);
                }else {
                    edtCarColor.setVisibility(View.GONE);
                }
            }else {
                edtRegisYear.setEnabled(true);
                edtCarBrand.setEnabled(true);
                edtCarCc.setEnabled(false);
                edtCarColor.setEnabled(true);
                edtCarColor.setVisibility(View.VISIBLE);
                // Model and sub-model are editable only once a sub-model id exists. Otherwise the
                // brand and model picker callbacks enable them step by step.
                if(!StringUtils.isBlank(carSubModelId)){
                    edtCarModel.setEnabled(true);
                    edtCarSubModel.setEnabled(true);
                }else {
                    edtCarModel.setEnabled(false);
                    edtCarSubModel.setEnabled(false);
                }
            }
        }
    }

    /**
     * Finds every view and registers this fragment as click or focus listener. Picker fields are
     * made non-focusable so taps reach onClick.
     */
    private void initFindViewByID(View view){
        contentCctv = (LinearLayout) view.findViewById(R.id.content_sw_cctv);
        contentDiscExp = (TextInputLayout) view.findViewById(R.id.content_disc_exp);
        contentBtn = (LinearLayout) view.findViewById(R.id.content_btn);
        linearSwDriver = (LinearLayout) view.findViewById(R.id.linear_sw_driver);
        linearContent = (RelativeLayout) view.findViewById(R.id.linear_content);
        linearContent.requestFocus();
        chkAddDriver = (CheckBox) view.findViewById(R.id.chk_add_driver_second);
        chkAddDriver.setOnClickListener(this);
        linearSwTypeRepair = (LinearLayout) view.findViewById(R.id.linear_sw_type_repair);
        linearDriverSecond = (LinearLayout) view.findViewById(R.id.linear_driver_second);
        linearContentLicenseRed = (LinearLayout) view.findViewById(R.id.linear_content_license_red);
        linearDriverContent = (LinearLayout) view.findViewById(R.id.linear_driver_content);
        swTypeRepair = (Switch) view.findViewById(R.id.sw_type_repair);
        swTypeRepair.setOnClickListener(this);
        swLicenseRed = (Switch) view.findViewById(R.id.sw_license_red);
        swLicenseRed.setOnClickListener(this);
        swCctv = (Switch) view.findViewById(R.id.sw_cctv);
        swCctv.setOnClickListener(this);
        imgCctvInfo = (ImageView) view.findViewById(R.id.img_install_cctv_info);
        imgCctvInfo.setOnClickListener(this);
        swDriver = (Switch) view.findViewById(R.id.sw_specify_driver);
        swDriver.setOnClickListener(this);
        edtCarBrand = (TextInputEditText) view.findViewById(R.id.edt_car_brand);
        edtCarBrand.setOnClickListener(this);
        edtCarBrand.setFocusable(false);
        edtCarModel = (TextInputEditText) view.findViewById(R.id.edt_car_model);
        edtCarModel.setOnClickListener(this);
        edtCarModel.setFocusable(false);
        edtCarSubModel = (TextInputEditText) view.findViewById(R.id.edt_car_sub_model);
        edtCarSubModel.setOnClickListener(this);
        edtCarSubModel.setFocusable(false);
        edtCarCc = (TextInputEditText) view.findViewById(R.id.edt_car_cc);
        edtRegisYear = (TextInputEditText) view.findViewById(R.id.edt_registered_year);
        edtRegisYear.setOnClickListener(this);
        edtRegisYear.setFocusable(false);
        txtSwTypeRepair = (TextView) view.findViewById(R.id.txt_sw_type_repair);
        edtDiscExpPerf = (TextInputEditText) view.findViewById(R.id.edt_disc_exp_perf);
        // Disabled from the start. No click listener is registered on this field, so the NCB value
        // changes only through setData, the repair-type switch or the no-claim-bonus callback.
        edtDiscExpPerf.setEnabled(false);
        txtLicenseRed = (TextView) view.findViewById(R.id.txt_license_red);
        txtCarLicenseTitle = (TextView) view.findViewById(R.id.txt_car_license_title);
        edtChasis = (TextInputEditText) view.findViewById(R.id.edt_chasis);
        edtRegisProvince = (TextInputEditText) view.findViewById(R.id.edt_registered_province);
        edtRegisProvince.setOnClickListener(this);
        edtRegisProvince.setFocusable(false);
        txtCctv = (TextView) view.findViewById(R.id.txt_install_cctv);
        txtDriver = (TextView) view.findViewById(R.id.txt_specify_driver);
        edtPrefixFirst = (TextInputEditText) view.findViewById(R.id.edt_prefix_first);
        edtPrefixFirst.setOnClickListener(this);
        edtPrefixFirst.setFocusable(false);
        edtNameFirst = (TextInputEditText) view.findViewById(R.id.edt_name_first);
        edtLastNameFirst = (TextInputEditText) view.findViewById(R.id.edt_last_name_first);
        edtBirthFirst = (TextInputEditText) view.findViewById(R.id.edt_birth_first);
        edtBirthFirst.setOnClickListener(this);
        edtBirthFirst.setFocusable(false);
        edtLicenseNoFirst = (TextInputEditText) view.findViewById(R.id.edt_license_no_first);
        edtPrefixSecond = (TextInputEditText) view.findViewById(R.id.edt_prefix_second);
        edtPrefixSecond.setOnClickListener(this);
        edtPrefixSecond.setFocusable(false);
        edtNameSecond = (TextInputEditText) view.findViewById(R.id.edt_name_second);
        edtLastNameSecond = (TextInputEditText) view.findViewById(R.id.edt_last_name_second);
        edtBirthSecond = (TextInputEditText) view.findViewById(R.id.edt_birth_second);
        edtBirthSecond.setOnClickListener(this);
        edtBirthSecond.setFocusable(false);
        edtLicenseNoSecond = (TextInputEditText) view.findViewById(R.id.edt_license_no_second);
        swIdCard = (TextView) view.findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);
        swPassport = (TextView) view.findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);
        edtCitizen = (MaskedEditText) view.findViewById(R.id.edt_id_card);
        // The four id fields report focus changes to onFocusChange.
        edtCitizen.setOnFocusChangeListener(this);
        edtCitizenTwo = (TextInputEditText) view.findViewById(R.id.edt_citizen_two);
        edtCitizenTwo.setOnFocusChangeListener(this);
        txtLayoutCitizen = (TextInputLayout) view.findViewById(R.id.txt_layout_citizen);
        txtLayoutPass = (TextInputLayout) view.findViewById(R.id.txt_layout_pass);
        swIdCardSecond = (TextView) view.findViewById(R.id.sw_id_card_second);
        swIdCardSecond.setOnClickListener(this);
        swPassportSecond = (TextView) view.findViewById(R.id.sw_passport_second);
        swPassportSecond.setOnClickListener(this);
        edtCitizenSecond = (MaskedEditText) view.findViewById(R.id.edt_citizen_second);
        edtCitizenSecond.setOnFocusChangeListener(this);
        edtCitizenTwoSecond = (TextInputEditText) view.findViewById(R.id.edt_citizen_two_second);
        edtCitizenTwoSecond.setOnFocusChangeListener(this);
        txtLayoutCitizenSecond = (TextInputLayout) view.findViewById(R.id.txt_layout_citizen_second);
        txtLayoutPassSecond = (TextInputLayout) view.findViewById(R.id.txt_layout_pass_second);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        edtCarMileage = (TextInputEditText) view.findViewById(R.id.edt_car_mileage);
        contentMileNo = (TextInputLayout) view.findViewById(R.id.content_mile_no);
        layoutRegisProvince = (TextInputLayout) view.findViewById(R.id.layout_regis_province);
        edtCarNoFirst = (EditText) view.findViewById(R.id.edt_car_no_first);
        edtCarNoSecond = (EditText) view.findViewById(R.id.edt_car_no_second);
        edtCarColor = (TextInputEditText) view.findViewById(R.id.edt_car_color);
        edtCarColor.setOnClickListener(this);
        edtCarColor.setFocusable(false);
    }

    /**
     * Shared loader pattern: show progress, block touches on the window, send the request, and on
     * each outcome hide progress and clear the flag. The cast needs QuotationInfoActivity as host,
     * and the callbacks assume the fragment is still attached when they run.
     */
    private void loadRegisProvinceData(){
        ((QuotationInfoActivity)getActivity()).showProgress();
        // There is one touch-blocking flag per window, and all loaders started in initInstances
        // share it, so the first request to finish clears it for all of them.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestRegisProvince(localeSend).enqueue(new Callback<ResponseRegisProvinceModel>() {
            @Override
            public void onResponse(Call<ResponseRegisProvinceModel> call, Response<ResponseRegisProvinceModel> response) {
                if (response.isSuccessful()) {
                    Log.e("regisProvince", new Gson().toJson(response.body()));
                    regisProvinceDao = new ArrayList<>();
                    // Stores the list locally and in the static Singleton cache. Later screens
                    // then find it in checkLoadRegisProvince and skip this request.
                    regisProvinceDao.addAll(response.body().getProvinceLicenses());
                    Singleton.getInstance();
                    Singleton.saveRegisProvinceList(response.body().getProvinceLicenses());
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // A non-success HTTP response shows the error dialog with the response
                    // message. The list stays as it was, null if never loaded.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null
                            , 1, getContext()));
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRegisProvinceModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null
                        , 2, getContext()));
                ((QuotationInfoActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Loads the registered-year options used by the year picker. Failure leaves carRegisYearDao
     * unchanged.
     */
    private void loadRegisYear(){
        ((QuotationInfoActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestCarRegisYear(localeSend).enqueue(new Callback<ResponseCarRegisYearModel>() {
            @Override
            public void onResponse(Call<ResponseCarRegisYearModel> call, Response<ResponseCarRegisYearModel> response) {
                if (response.isSuccessful()) {
                    carRegisYearDao = new ArrayList<>();
                    carRegisYearDao.addAll(response.body().getRegisterYear());
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null
                            , 1, getContext()));
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarRegisYearModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null
                        , 2, getContext()));
                ((QuotationInfoActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Loads the no-claim-bonus options for non-MOC packages, sending the campaign and dealer. A
     * local "00" not-specified entry goes first, then a stored pick is restored or the first entry
     * chosen.
     */
    private void loadNoClaimBonus() {

        Singleton.getInstance();
        if(!Singleton.getPackageSelect().getCampaignCode().equals("MOC")) {

            ((QuotationInfoActivity) getActivity()).showProgress();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            service = ApiService.getRetrofitInstance().create(Interface.class);
            service.requestNoClaimBonus(localeSend,
                    Singleton.getInstance().getPackageSelect().getCampaignCode(),
                    Singleton.getInstance().getPackageSelect().getDealer(),
                    "MOBILE").enqueue(new Callback<ResponseNoClaimBonusModel>() {
                @Override
                public void onResponse(Call<ResponseNoClaimBonusModel> call, Response<ResponseNoClaimBonusModel> response) {

                    if (response.isSuccessful()) {
                        carNoClaimBonusDao = new ArrayList<>();
                        // An empty server list hides the section. A current-year registration also
                        // hides it before any options are built.
                        if (response.body().getNoClaimBonuses().size() > 0) {
                            int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                            if (edtRegisYear.getText().toString().equals(String.valueOf(currentYear))) {
                                contentDiscExp.setVisibility(View.GONE);
                            } else {
                                contentDiscExp.setVisibility(View.VISIBLE);
                                // The "00" entry is the same id the repair-type switch writes when
                                // it resets the bonus, so that reset matches this entry.
                                ResponsePrefixModel c = new ResponsePrefixModel("00", getResources().getString(R.string.txt_no_specify), "", "", null);
                                carNoClaimBonusDao.add(c);
                                carNoClaimBonusDao.addAll(response.body().getNoClaimBonuses());
                                if (from.equals("PO")) {
                                    // PO selects the entry whose id equals the policy's discexp.
                                    // If several match, the last one wins; with no match the field
                                    // keeps its previous text.
                                    for (int i = 0; i < carNoClaimBonusDao.size(); i++) {
                                        if (carNoClaimBonusDao.get(i).getId().equals(Singleton.getInstance().getQuotationPolicyModel().getPlcDiscexp())) {
                                            edtDiscExpPerf.setText(carNoClaimBonusDao.get(i).getLabel());
                                            carNoClaimBonusId = carNoClaimBonusDao.get(i).getId();
                                            carNoClaimBonusFlag = carNoClaimBonusDao.get(i).getFlag();
                                        }
                                    }
                                } else {
                                    //no earlier selection: use the first item
                                    if (StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusId()) || StringUtils.isBlank(Singleton.getInstance().getCarNoClaimBonusFlag())) {
                                        // Used when either the stored id or the stored flag is
                                        // blank: the "00" not-specified entry at index 0 is
                                        // selected.
                                        edtDiscExpPerf.setText(carNoClaimBonusDao.get(0).getLabel());
                                        carNoClaimBonusId = carNoClaimBonusDao.get(0).getId();
                                        carNoClaimBonusFlag = carNoClaimBonusDao.get(0).getFlag();
                                    } else {
                                        //restore the item the user selected before
                                        for (int i = 0; i < carNoClaimBonusDao.size(); i++) {
                                            // Both id and flag must match. Example: stored id "B"
                                            // with a different flag selects nothing here, and the
                                            // blank-text check below may fall back to index 0.
                                            if (carNoClaimBonusDao.get(i).getId().equals(Singleton.getInstance().getCarNoClaimBonusId())) {
                                                if (carNoClaimBonusDao.get(i).getFlag().equals(Singleton.getInstance().getCarNoClaimBonusFlag())) {
                                                    carNoClaimBonusId = Singleton.getInstance().getCarNoClaimBonusId();
                                                    carNoClaimBonusFlag = Singleton.getInstance().getCarNoClaimBonusFlag();
                                                    edtDiscExpPerf.setText(carNoClaimBonusDao.get(i).getLabel());
                                                    // Writes the matched label back to the Singleton, so
                                                    // setData can show it directly the next time the
                                                    // screen opens.
                                                    Singleton.getInstance().setCarNoClaimBonusLabel(carNoClaimBonusDao.get(i).getLabel());
                                                }
                                            }
                                        }
                                        // The fallback applies only when the field is still blank.
                                        // Text left from setData keeps that text even if no entry
                                        // matched.
                                        if (StringUtils.isBlank(edtDiscExpPerf.getText().toString())) {
                                            edtDiscExpPerf.setText(carNoClaimBonusDao.get(0).getLabel());
                                            carNoClaimBonusId = carNoClaimBonusDao.get(0).getId();
                                            carNoClaimBonusFlag = carNoClaimBonusDao.get(0).getFlag();
                                        }
                                    }
                                }
                            }
                        } else {
                            contentDiscExp.setVisibility(View.GONE);
                        }

                        ((QuotationInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        ((QuotationInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseNoClaimBonusModel> call, Throwable throwable) {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(throwable.getMessage(), null, 2, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }
    }

    /**
     * Loads name prefixes for both prefix pickers. Only initInstances calls it, and only in the
     * quotation flow with driverFlag present and not "N".
     */
    private void loadPrefixData() {

        ((QuotationInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The second argument is passed as null. The response fills prefixDao, which
        // openBottomSheetSex hands to the picker.
        service.requestPrefix(localeSend, null).enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {

                if (response.isSuccessful()) {
                    prefixDao = new ArrayList<>();
                    prefixDao.addAll(response.body().getPrefixs());
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable throwable) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(throwable.getMessage(), null, 2, getContext()));
                ((QuotationInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The language key defaults to "". Only "th" and "en" are handled by checkLocaleSelected
        // and the date formatting.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        String token = sharedPreferences.getString(getString(R.string.access_token), "");
        if (!StringUtils.isBlank(token)) {
            // The Authorization header value is used only by loadCarColor. A stored access token
            // wins; otherwise the guest token from the Singleton is used.
            Authorization = "bearer " + token;
        } else {
            Authorization = "bearer " + Singleton.getInstance().getResponseInfoCustomerGuestModel().getUsers().getGuestToken();
        }
    }

    /**
     * Any language other than "th" or "en" leaves localeSend null, and that null is then sent with
     * every request.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Shows the error text under "resultDesc" through getFragmentManager, so it needs the fragment
     * to be attached when called.
     */
    private void openTransactionFailDialog(String message) {

        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Hides the keyboard using the focused view's window token, or a new view's token when nothing
     * has focus.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The target fragment lets the dialog call the listener methods here. The "field" string comes
     * back as selectTag, so it must match the tags tested in sendOnSelectProvinceListener.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {

        BottomSheetProvinceDialogFragment bottomSheetSelectedDialog = new BottomSheetProvinceDialogFragment();
        Bundle bn = new Bundle();
        bn.putString("field", field);
        bn.putSerializable("dao", dao);
        bn.putString("from", "fragment");
        bottomSheetSelectedDialog.setArguments(bn);
        bottomSheetSelectedDialog.setTargetFragment(QuotationInfoCarInsurerFragment.this, 0);
        bottomSheetSelectedDialog.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Same dialog class as openBottomSheet, but for province licence items. The "regisProvince"
     * selection comes back through sendOnSelectRegisProvinceListener.
     */
    private void openBottomSheetRegisProvince(ArrayList<ResponseRegisProvinceModel.ProvinceLicense> dao, String field) {

        BottomSheetProvinceDialogFragment bottomSheetSelectedDialog = new BottomSheetProvinceDialogFragment();
        Bundle bn = new Bundle();
        bn.putString("field", field);
        bn.putSerializable("dao", dao);
        bn.putString("from", "fragment");
        bottomSheetSelectedDialog.setArguments(bn);
        bottomSheetSelectedDialog.setTargetFragment(QuotationInfoCarInsurerFragment.this, 0);
        bottomSheetSelectedDialog.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Opens the prefix sheet. The "field" value comes back in sendOnSelectNameTitleListener,
     * telling apart "prefix" from "prefixSecond".
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> dao, String field) {

        BottomSheetSexDialogFragment bottomSheetSelectedDialog = new BottomSheetSexDialogFragment();
        Bundle bn = new Bundle();
        bn.putString("field", field);
        bn.putSerializable("dao", dao);
        bn.putString("from", "fragment");
        bottomSheetSelectedDialog.setArguments(bn);
        bottomSheetSelectedDialog.setTargetFragment(QuotationInfoCarInsurerFragment.this, 0);
        bottomSheetSelectedDialog.show(getFragmentManager(), "BottomSheetSexDialogFragment");
    }

    /**
     * Stores the picked province code for saving and shows its label. checkValidate tests the
     * label.
     */
    @Override
    public void sendOnSelectRegisProvinceListener(String value, String id) {

        provinceId = id;
        edtRegisProvince.setText(value);
        edtRegisProvince.clearFocus();
    }

    /**
     * Dispatches by view identity. Pickers open a sheet or dialog, toggles update flags and
     * labels, and save and cancel drive navigation.
     */
    @Override
    public void onClick(View view) {
        if (view == edtRegisYear) {
            openBottomSheet(carRegisYearDao, "carregisyear");

        } else if (view == edtDiscExpPerf) {
            // Passes carNoClaimBonusDao, which stays null because loadNoClaimBonus is not called
            // from this class.
            openBottomSheet(carNoClaimBonusDao, "carnoclaimbonus");

        } else if (view == edtRegisProvince) {
            openBottomSheetRegisProvince(regisProvinceDao, "regisProvince");

        } else if (view == edtPrefixFirst) {
            openBottomSheetSex(prefixDao, "prefix");

        } else if (view == edtPrefixSecond) {
            openBottomSheetSex(prefixDao, "prefixSecond");

        } else if (view == edtBirthFirst) {

            // birthFocus must be set before the dialog opens, because
            // sendOnBackDateSpinnerListener uses it to pick which driver's date to write.
            birthFocus = "first";
            openDateSpinnerDailog(getResources().getString(R.string.txt_first_driver));

        } else if (view == edtBirthSecond) {

            birthFocus = "second";
            openDateSpinnerDailog(getResources().getString(R.string.txt_second_driver));

        } else if (view == edtCarBrand) {
            openBottomSheet(carBrandDao, "carbrand");

        } else if (view == edtCarModel) {
            openBottomSheet(carModelDao, "carmodel");

        } else if (view == edtCarSubModel) {
            openBottomSheetCarSub(carSubModelDao, "carsubmodel");

        } else if (view == chkAddDriver) {
            // Only shows or hides the second section. Its fields keep their values, and saving
            // reads them only while the box is checked.
            if (chkAddDriver.isChecked()) {
                linearDriverSecond.setVisibility(View.VISIBLE);
            } else {
                linearDriverSecond.setVisibility(View.GONE);
            }
        } else if (view == swLicenseRed) {
            // The change listener also runs on this tap. Between them, the red-plate text and
            // province hint are set, and the listener also sets the plate title.
            if (swLicenseRed.isChecked()) {
                txtLicenseRed.setText(getResources().getString(R.string.car_no_is_red));
                layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province));
            } else {
                txtLicenseRed.setText(getResources().getString(R.string.car_no_is_not_red));
                layoutRegisProvince.setHint(getResources().getString(R.string.txt_registered_province_star));
            }
        } else if (view == swDriver) {
            // Same effect as the change listener on swDriver: turning it off also unchecks the
            // second driver.
            if (swDriver.isChecked()) {
                linearDriverContent.setVisibility(View.VISIBLE);
                txtDriver.setText(getResources().getString(R.string.txt_specify));
            } else {
                linearDriverContent.setVisibility(View.GONE);
                chkAddDriver.setChecked(false);
                txtDriver.setText(getResources().getString(R.string.txt_no_specify));
            }
        } else if (view == swIdCard) {
            swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
            swIdCard.setTextColor(getResources().getColor(R.color.color_black));
            swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
            swPassport.setTextColor(getResources().getColor(R.color.color_txt_detail));
            // Choosing id card sets cardFlag "Y" and clears both number fields, so a number typed
            // for the other type is not carried over.
            cardFlag = "Y";
            txtLayoutCitizen.setVisibility(View.VISIBLE);
            txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPass.setVisibility(View.GONE);
            txtLayoutPass.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizen.setText("");
            edtCitizenTwo.setText("");

            hideKeyboard(getActivity());

        } else if (view == swIdCardSecond) {
            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_black));
            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
            swPassportSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
            cardFlagSecond = "Y";
            txtLayoutCitizenSecond.setVisibility(View.VISIBLE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPassSecond.setVisibility(View.GONE);
            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenSecond.setText("");
            edtCitizenTwoSecond.setText("");

            hideKeyboard(getActivity());

        } else if (view == swPassport) {
            // Choosing passport sets cardFlag "N" and clears both fields. Validation and saving
            // then read the passport field.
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

        } else if (view == swPassportSecond) {
            swIdCardSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
            swIdCardSecond.setTextColor(getResources().getColor(R.color.color_txt_detail));
            swPassportSecond.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
            swPassportSecond.setTextColor(getResources().getColor(R.color.color_black));
            cardFlagSecond = "N";
            txtLayoutCitizenSecond.setVisibility(View.GONE);
            txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
            txtLayoutPassSecond.setVisibility(View.VISIBLE);
            txtLayoutPassSecond.setHint(getResources().getString(R.string.please_specify_star));
            edtCitizenSecond.setText("");
            edtCitizenTwoSecond.setText("");
            hideKeyboard(getActivity());

        } else if (view == btnCancel) {
            // Only the "next" flow's back-page caption goes back to the address page, keeping the
            // same from. Any other caption, including close, just finishes the activity.
            if (btnCancel.getText().toString().equals(getResources().getString(R.string.back_page))) {

                Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
                intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
                intent.putExtra("from", from);
                startActivity(intent);
                getActivity().finish();

            } else {

                getActivity().finish();

            }


        } else if (view == btnSave) {
            // Disabled to block a second tap while saving. It is re-enabled only when validation
            // fails, because a successful save finishes the activity.
            btnSave.setEnabled(false);
            if (checkValidate()) {
                Singleton.getInstance();
                // Stores the current no-claim-bonus id in the Singleton before the car and driver
                // are saved.
                Singleton.setCarNoClaimBonusId(carNoClaimBonusId);

                Singleton.getInstance();
                // MOC also stores carTypeId, which the sub-model pick and loadCarType set.
                if (Singleton.getPackageSelect().getCampaignCode().matches("MOC")){
                    Singleton.getInstance();
                    Singleton.saveCarTypeIdComp(carTypeId);
                }

                saveCarAndDriverToSingleton();
            } else {
                btnSave.setEnabled(true);
            }

        }  else if (view == swCctv) {
            // Keeps cctv in step with the switch. Saving reads the switch again before storing.
            if (swCctv.isChecked()) {
                cctv = "Y";
                txtCctv.setText(getResources().getString(R.string.txt_install_cctv));
            } else {
                cctv = "N";
                txtCctv.setText(getResources().getString(R.string.txt_dont_install_cctv));
            }

        } else if (view == swTypeRepair) {

            // Changing repair type resets the bonus to "00" and its not-specified text, because
            // the bonus options are requested per dealer value.
            carNoClaimBonusId = "00";
            if (from.equals("renewMo") || from.equals("renewMoPO")) {
                edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_spec_renew));
            } else {
                edtDiscExpPerf.setText(getResources().getString(R.string.txt_no_specify));
            }

            // Stores the chosen repair type in the Singleton as "Y" for department store or "N"
            // for garage.
            if (swTypeRepair.isChecked()) {
                Singleton.getInstance();
                Singleton.saveDealerQuotationCar("Y");
                txtSwTypeRepair.setText(getResources().getString(R.string.repair_department_store));
            } else {
                Singleton.getInstance();
                Singleton.saveDealerQuotationCar("N");
                txtSwTypeRepair.setText(getResources().getString(R.string.repair_car_garage));
            }

        } else if (view == imgCctvInfo) {
            // Shows the CCTV help text. The "field" value tells the dialog which content it is
            // showing.
            openDetailDialog(getResources().getString(R.string.txt_dialog_cctv_info_title),
                    getResources().getString(R.string.txt_dialog_cctv_info_detail));
        } else if (view == edtCarColor) {
            openBottomSheet(carColor, "colorClaim");

        }
    }

    private void openDetailDialog(String title, String message) {
        DetailDialog dialog = new DetailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultTitle", title);
        bundle.putString("resultDesc", message);
        bundle.putString("field", "quotationCctv");
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager(), "DetailDialog");

    }

    /**
     * Saves the form into the Singleton models and then navigates. Renewals update the stored car
     * in place, other modes replace it, and the driver record is always replaced.
     */
    private void saveCarAndDriverToSingleton() {
        String carYearText;
        if (langSelected.equals("th")) {
            carYearText = String.valueOf(carYear) ;
        } else {
            carYearText = String.valueOf(carYear) ;
        }

        // Example: "AB" and "1234" give "AB-1234". If either half is blank the plate is saved as
        // "", which for a red plate passes validation.
        String carLicene = StringUtils.isBlank(edtCarNoFirst.getText().toString()) || StringUtils.isBlank(edtCarNoSecond.getText().toString()) ? "" : edtCarNoFirst.getText().toString() + "-" + edtCarNoSecond.getText().toString();
        String carProvince = StringUtils.isBlank(edtRegisProvince.getText().toString()) ? "" : edtRegisProvince.getText().toString().trim();
        // The red-plate choice is saved as "Y" or "N" in every mode.
        String isRedLicense = swLicenseRed.isChecked() ? "Y" : "N";

        if (swCctv.isChecked()) {
            cctv = "Y";
            txtCctv.setText(getResources().getString(R.string.txt_install_cctv));
        } else {
            cctv = "N";
            txtCctv.setText(getResources().getString(R.string.txt_dont_install_cctv));
        }

        // Renewals change only mileage, plate, province and red-plate flag on the existing car
        // model, which must not be null here.
        if (from.equals("renewMoPO") || from.equals("renewMo") ) {
            // Renewals only update the editable fields of the stored car
            if (contentMileNo.getVisibility() == View.VISIBLE && !StringUtils.isBlank(edtCarMileage.getText().toString())) {
                Singleton.getInstance().getQuotationCarModel().setCarMile(edtCarMileage.getText().toString().trim());
            }
            Singleton.getInstance().getQuotationCarModel().setIsRedLicense(isRedLicense);
            Singleton.getInstance().getQuotationCarModel().setCarLicense(carLicene);
            Singleton.getInstance().getQuotationCarModel().setCarProvinceCode(provinceId);
            Singleton.getInstance().getQuotationCarModel().setCarProvince(carProvince);

        } else {
            // Mileage is saved only when its field is visible and not blank; otherwise null is
            // stored.
            String carMile = contentMileNo.getVisibility() == View.VISIBLE && !StringUtils.isBlank(edtCarMileage.getText().toString()) ? edtCarMileage.getText().toString().trim() : null;
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                // MOC saves the car as picked: the labels from the fields, the ids from the
                // callbacks, and the chassis as typed. Its inspection slot is null.
                carSave = new RequestQuotationDataModel.Car(edtCarBrand.getText().toString(), edtCarModel.getText().toString(), edtCarSubModel.getText().toString(), carBodyCode, carYearId, provinceId, carProvince, carLicene, carCcId, carSeatCode, carWeightCode, edtChasis.getText().toString(), "", carMile, "", carBrandId, carModelId, carSubModelId, carYearText, carGroupId, cctv, null, isRedLicense, carColorID);
            } else {
                // For non-MOC the inspection flag comes from the package actions, or null when
                // they are missing or blank.
                String carinspectionFlag = Singleton.getInstance().getPackageSelect().getActions() != null && !StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getCarinspectionFlag()) ? Singleton.getInstance().getPackageSelect().getActions().getCarinspectionFlag() : null;

                // Non-MOC keeps the car identity from the premium request and takes only plate,
                // province, chassis, mileage, CCTV, red plate and colour from the form. Dashes are
                // removed from the chassis, e.g. "AB-12-34" is saved as "AB1234".
                carSave = new RequestQuotationDataModel.Car(Singleton.getInstance().getRequestCalPremiumModel().getBrandLabel(),
                        Singleton.getInstance().getRequestCalPremiumModel().getModelLabel(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarMarkLabel(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarBody(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarYear(), provinceId, carProvince, carLicene,
                        Singleton.getInstance().getRequestCalPremiumModel().getCarCc(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarSeat(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarWeight(),
                        edtChasis.getText().toString().replace("-", ""), "", carMile,
                        "",
                        Singleton.getInstance().getRequestCalPremiumModel().getBrandCode(),
                        Singleton.getInstance().getRequestCalPremiumModel().getModelCode(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarMarkCode(),
                        Singleton.getInstance().getRequestCalPremiumModel().getRegisterYear(),
                        Singleton.getInstance().getRequestCalPremiumModel().getCarGroup(), cctv, carinspectionFlag, isRedLicense, carColorID);
            }

            Singleton.getInstance().saveQuotationCarModel(carSave);
        }
        Gson gson = new Gson();
        Log.e("cartrackingJson",gson.toJson(Singleton.getInstance().getQuotationCarModel()));
        if (swDriver.isChecked()) {
            // The card value follows the flag: "C" or "Y" takes the masked field's raw digits, and
            // "P" or "N" takes the passport text. Any other flag saves null.
            String driverCard = cardFlag.equals("C") || cardFlag.equals("Y") ? edtCitizen.getRawText() : cardFlag.equals("P") || cardFlag.equals("N") ? edtCitizenTwo.getText().toString() : null;
            String prefix2 = null, prefixId2 = null, name2 = null, lastName2 = null, driverCard2 = null, licenseNo2 = null, driverBirth2 = null;
            String isAddDriver;

            if (chkAddDriver.isChecked()) {
                isAddDriver = "Y";
                prefixId2 = prefixIdSecond;
                prefix2 = edtPrefixSecond.getText().toString();
                name2 = edtNameSecond.getText().toString();
                lastName2 = edtLastNameSecond.getText().toString();
                driverBirth2 = birthDateSendSecond;
                licenseNo2 = edtLicenseNoSecond.getText().toString();
                driverCard2 = cardFlagSecond.equals("C") || cardFlagSecond.equals("Y") ? edtCitizenSecond.getRawText() : cardFlagSecond.equals("P") || cardFlagSecond.equals("N") ? edtCitizenTwoSecond.getText().toString() : null;
            } else {
                // Without a second driver the second flag is set to null, so the saved record
                // carries no second-driver card type.
                isAddDriver = "N";
                cardFlagSecond = null;
            }

            driverSave = new RequestQuotationDataModel.Driver("Y", prefixId, edtPrefixFirst.getText().toString(), edtNameFirst.getText().toString(), edtLastNameFirst.getText().toString(), driverCard, cardFlag, birthDateSendFirst, edtLicenseNoFirst.getText().toString(), isAddDriver, prefixId2,
                    prefix2,
                    name2,
                    lastName2,
                    driverCard2,
                    cardFlagSecond,
                    driverBirth2,
                    licenseNo2);

        } else {
            // No driver: an all-"N" record is saved, and the birthdays in the premium request are
            // cleared too, so they are not reused for the first driver on the next visit.
            driverSave = new RequestQuotationDataModel.Driver("N", null, null, null, null, null, null, null, null, "N", null, null, null, null, null, null, null, null);

            Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver1(null);
            Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver2(null);

            Singleton.getInstance().getRequestCalPremiumModel().setD1Birthday(null);
            Singleton.getInstance().getRequestCalPremiumModel().setD2Birthday(null);
        }

        Singleton.getInstance().saveQuotationDriverModel(driverSave);
        Log.e("driverSave",gson.toJson(driverSave));

        // Only the "next" flow opens another page. A saved PA name leads to the PA page. Otherwise
        // hasMile decides, and a non-MOC campaign then goes to the policy document page.
        if (btnSave.getText().toString().equals(getResources().getString(R.string.next))) {
            boolean add = Singleton.getInstance().getQuotationPolicyModel() != null
                    && !StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaCnam());
            // hasMile is true outside renewMo. In renewMo it needs a package whose actions carry
            // mileFlag "Y", or, when the actions are null, a non-zero default mileage.
            boolean hasMile = false;
            if (from.equals("renewMo")) {
                if (Singleton.getInstance().getPackageSelect() != null) {
                    if (Singleton.getInstance().getPackageSelect().getActions() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())
                                && Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")) {
                            hasMile = true;
                        }
                    } else if (SessionRenew.getCarMileDefault() != 0.0) {
                        hasMile = true;
                    }
                }
            } else {
                hasMile = true;
            }

            if (add) {
                Intent intent = new Intent(getContext(), RenewQuotationInfoPaActivity.class);
                intent.putExtra("from", from);
                startActivity(intent);
            } else if (hasMile) {
                if (!Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                    Intent intent = new Intent(getContext(), QuotationInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
                    intent.putExtra("from", from);
                    startActivity(intent);
                }
            }
        }
        // Runs on every path, so a successful save always closes this screen, whether or not
        // another page was started.
        getActivity().finish();
    }

    /**
     * Takes every car attribute from the chosen sub-model, shows the cc with its unit and the
     * sub-model label, and then asks loadCarType to resolve the type.
     */
    @Override
    public void sendOnSelectCarSubModelListener(String subModelId,String subModelLavel,String yearId,String ccId,String carSeat,String carWeigh,String carBody,
                                                String carGroup,String sumInsureCode,String selectTag,String carTypeId) {
        if (selectTag.equals("carsubmodel")) {
            carSubModelId = subModelId;
            carYearId = yearId;
            carCcId = ccId;
            edtCarCc.setText(carCcId + " " + getResources().getString(R.string.txt_cc));
            carSeatCode = carSeat;
            carWeightCode = carWeigh;
            carBodyCode = carBody;
            carGroupId = carGroup;
            this.sumInsureCode = sumInsureCode;
            edtCarSubModel.setText(subModelLavel);

            this.carTypeId = carTypeId;
            // carTypeId is stored first, then loadCarType may replace it once its response
            // arrives. The MOC save branch in onClick reads whatever value is there at that time.
            loadCarType(carTypeId);
        }
    }

    /**
     * One callback for several pickers, told apart by selectTag. Tags not listed here are ignored.
     */
    @Override
    public void sendOnSelectProvinceListener(String valueSelect, String id,String zipcode,String zoneCode,String selectTag,String carNoClaimBonusFlag) {
        if (selectTag.equals("carregisyear")) {
            carRegisYearId = id;
            edtRegisYear.setText(valueSelect);
            edtRegisYear.clearFocus();
            // parseInt on the picked label, so the registered-year options must have numeric
            // labels or this throws.
            carYear = Integer.parseInt(valueSelect);

        } else if (selectTag.equals("carnoclaimbonus")) {
            carNoClaimBonusId = id;
            this.carNoClaimBonusFlag = carNoClaimBonusFlag;

            edtDiscExpPerf.setText(valueSelect);
            edtDiscExpPerf.clearFocus();

        } else if (selectTag.equals("province")) {
            provinceId = id;
            edtRegisProvince.setText(valueSelect);
            edtRegisProvince.clearFocus();
        }

        // A new brand clears the shown model, sub-model and cc and loads the brand's models.
        // carModelId is not cleared, so the response selects the previous model again if the new
        // list has that id.
        if (selectTag.equals("carbrand")) {
            carBrandId = id;
            edtCarBrand.setText(valueSelect);
            edtCarBrand.clearFocus();
            // For MOC, model becomes editable and sub-model stays locked until a model is picked.
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                edtCarModel.setEnabled(true);
                edtCarSubModel.setEnabled(false);
            }

            edtCarModel.setText("");
            edtCarSubModel.setText("");
            edtCarCc.setText("");

            loadCarModel(carBrandId);

        } else if (selectTag.equals("carmodel")) {
            carModelId = id;
            edtCarModel.setText(valueSelect);
            edtCarModel.clearFocus();
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                edtCarSubModel.setEnabled(true);
            }
            edtCarSubModel.setText("");
            edtCarCc.setText("");
            // Loads sub-models for the stored brand and the new model. For MOC the sub-model field
            // was just enabled.
            loadCarSubModel(carBrandId, carModelId);
        } else if (selectTag.equals("colorClaim")) {
            // The picked colour id is saved with the car. checkValidate requires a label whenever
            // the colour field is visible.
            carColorID = id;
            edtCarColor.setText(valueSelect);
            edtCarColor.clearFocus();
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with one error dialog, so
     * only the first problem is reported.
     */
    private boolean checkValidate() {
        //renew MO หรือ จาก PO ต่ออายุ ต้องเทียบเลขไมล์ ของเก่า
        if ((from.equals("renewMo") || from.equals("renewMoPO")) && contentMileNo.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtCarMileage.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_mile_no));
                return false;
            } else {
                // parseDouble throws on non-numeric text. Example: with a default of 50000,
                // "50000" is rejected and "50001" passes. The message shows the default cut to an
                // int.
                if (Double.parseDouble(edtCarMileage.getText().toString()) <= SessionRenew.getCarMileDefault()) {
                    openTransactionFailDialog(getResources().getString(R.string.please_enter_mile_mor_than) + (int) SessionRenew.getCarMileDefault() + getResources().getString(R.string.old_mile));
                    return false;
                }
            }
        }

        // Car identity and chassis must be filled, and mileage only while its field is visible.
        if (StringUtils.isBlank(edtCarBrand.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_brand));
            return false;
        } else if (StringUtils.isBlank(edtCarModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_model));
            return false;
        } else if (StringUtils.isBlank(edtCarSubModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_sub_model));
            return false;
        } else if (TextUtils.isEmpty(edtRegisYear.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_registered_year));
            return false;
        } else if (TextUtils.isEmpty(edtChasis.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_chassis));
            return false;
        } else if (contentMileNo.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtCarMileage.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_mile_no));
            return false;
        }

        if (StringUtils.isBlank(edtCarBrand.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_brand));
            return false;
        }

        if (StringUtils.isBlank(edtCarModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_model));
            return false;
        }

        if (StringUtils.isBlank(edtCarSubModel.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_car_sub_model));
            return false;
        }

        if (TextUtils.isEmpty(edtRegisYear.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_registered_year));
            return false;
        }

        if (TextUtils.isEmpty(edtChasis.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_chassis));
            return false;
        }
        if (contentMileNo.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtCarMileage.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_mile_no));
            return false;
        }

        // A normal plate needs both halves and a province label. A red plate may leave both halves
        // empty but not just one.
        if (!swLicenseRed.isChecked()) {
            if (StringUtils.isBlank(edtCarNoFirst.getText().toString()) || StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            } else if (TextUtils.isEmpty(edtRegisProvince.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_registered_province));
                return false;
            }
        } else {
            if (StringUtils.isBlank(edtCarNoFirst.getText().toString()) && !StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            } else if (!StringUtils.isBlank(edtCarNoFirst.getText().toString()) && StringUtils.isBlank(edtCarNoSecond.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_car_no));
                return false;
            }
        }
        Log.e("aaaaaa", "aaaaaa");

        // Driver checks apply outside the renewals, and in renewMo only while the driver row is
        // visible. renewMoPO skips them.
        if ((!from.equals("renewMo") && !from.equals("renewMoPO"))
                || ((from.equals("renewMo") && linearSwDriver.getVisibility() == View.VISIBLE))) {

            //ผู้ขับขี่หลัก
            if (swDriver.isChecked()) {
                //ผู้ขับขี่หลัก
                if (TextUtils.isEmpty(edtPrefixFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_prefix));
                    return false;
                } else if (TextUtils.isEmpty(edtNameFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_firstname));
                    return false;
                } else if (TextUtils.isEmpty(edtLastNameFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_surname));
                    return false;
                } else if (StringUtils.isBlank(edtBirthFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_birth_driver_first));
                    return false;
                } else if ((cardFlag.equals("C") || cardFlag.equals("Y")) && (!StringUtils.isBlank(edtCitizen.getRawText()) && !PatternInput.isValidIdCard(edtCitizen.getRawText()))) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                } else if (StringUtils.isBlank(edtCitizen.getRawText()) && StringUtils.isBlank(edtCitizenTwo.getText().toString())) {
                    if (StringUtils.isBlank(edtCitizen.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                        return false;
                    } else {
                        if (!PatternInput.isValidIdCard(edtCitizen.getRawText())) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                } else if (StringUtils.isBlank(edtLicenseNoFirst.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_license_no));
                    return false;
                } else if (edtLicenseNoFirst.getText().toString().length() < 8) {
                    openTransactionFailDialog(getResources().getString(R.string.pattern_license_no_false));
                    return false;
                }
            }

            //ผู้ขับขี่รอง
            if (swDriver.isChecked() && chkAddDriver.isChecked()) {
                // The second driver is checked only when the first driver switch is on and the add
                // box is checked, using the same rules as the first.
                if (TextUtils.isEmpty(edtPrefixSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_prefix));
                    return false;
                } else if (TextUtils.isEmpty(edtNameSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_firstname));
                    return false;
                } else if (TextUtils.isEmpty(edtLastNameSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_surname));
                    return false;
                } else if (StringUtils.isBlank(edtBirthSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_birth_driver_second));
                    return false;
                } else if ((cardFlagSecond.equals("C") || cardFlagSecond.equals("Y")) && (!StringUtils.isBlank(edtCitizenSecond.getRawText()) && !PatternInput.isValidIdCard(edtCitizenSecond.getRawText()))) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                } else if (StringUtils.isBlank(edtCitizenSecond.getRawText()) && StringUtils.isBlank(edtCitizenTwoSecond.getText().toString())) {
                    if (StringUtils.isBlank(edtCitizenSecond.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                        return false;
                    } else {
                        if (!PatternInput.isValidIdCard(edtCitizenSecond.getRawText())) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                } else if (StringUtils.isBlank(edtLicenseNoSecond.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_license_no));
                    return false;
                } else if (edtLicenseNoSecond.getText().toString().length() < 8) {
                    openTransactionFailDialog(getResources().getString(R.string.pattern_license_no_false));
                    return false;
                }
            }

            if (swDriver.isChecked() && chkAddDriver.isChecked()) {
                //เช็ค เลข บัตรประชาชนของผู้ขับขี่ซ้ำ
                if (((cardFlag.equals("Y") || cardFlag.equals("C")) && (cardFlagSecond.equals("Y") || cardFlagSecond.equals("C")))
                        && (edtCitizen.getRawText().equals(edtCitizenSecond.getRawText()))) {
                    // Same card type for both drivers with equal numbers is rejected. Equal
                    // licence numbers are rejected in the next checks, whatever the card types.
                    Log.e("cardFlag", "duplicate citizen id");
                    openTransactionFailDialog(getResources().getString(R.string.same_card_id_driver));
                    return false;
                }
                //เช็ค paspport ของผู้ขับขี่ซ้ำ
                else if (((cardFlag.equals("P") || cardFlag.equals("N")) && (cardFlagSecond.equals("P") || cardFlagSecond.equals("N")))
                        && (edtCitizenTwo.getText().toString().equals(edtCitizenTwoSecond.getText().toString()))) {
                    openTransactionFailDialog(getResources().getString(R.string.same_passport_no));
                    return false;
                }
                //เช็ค เลขใบขับขี่ซ้ำ
                else if (edtLicenseNoFirst.getText().toString().equals(edtLicenseNoSecond.getText().toString())) {
                    // Compares the licence texts exactly, so "12345678" and " 12345678" count as
                    // different.
                    openTransactionFailDialog(getResources().getString(R.string.same_license_no));
                    return false;
                }
            }

        }


        //เช็คสีรถ
        if (edtCarColor.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtCarColor.getText().toString())) {
            // The colour is required only while its field is visible, which setEditTextEditable
            // decides per mode and campaign.
            openTransactionFailDialog(getResources().getString(R.string.warning_input_car_color));
            return false;
        }

        return true;
    }

    //validate กรอบวันเกิดของผู้ขับขี่ต้องมากกว่า 18 ปีขึ้นไป
    private boolean calDateDiff(String sStartDate) {
        // Compares years only. With current year Y, a birth year of Y-18 passes even if the
        // birthday falls later in the year, and Y-17 fails. The input must start with a numeric
        // year before the first dash.
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        String[] _datePart = sStartDate.split("-");
        int yearOfBirth = Integer.parseInt(_datePart[0]); // year Value
        return (currentYear - 18) >= yearOfBirth;
    }

    /**
     * Looks up the label of _carTypeId in the car-type list. The response may then replace
     * carTypeId from the premium request or the policy, depending on campaign and mode.
     */
    private void loadCarType(String _carTypeId) {
        ((QuotationInfoActivity) getActivity()).showProgress();
        // 16 is the value of WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, the flag the earlier
        // loaders pass by name, so this blocks touches the same way.
        getActivity().getWindow().setFlags(16, 16);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarTypeModel> responseCall = service.requestCarType(localeSend);
        responseCall.enqueue(new Callback<ResponseCarTypeModel>() {
            @Override
            public void onResponse(Call<ResponseCarTypeModel> call, Response<ResponseCarTypeModel> response) {
                if (response.isSuccessful()) {
                    carTypeDao = new ArrayList<>();
                    carTypeDao.addAll(response.body().getCartypes());

                    // Scans the whole list, so the last item with a matching id sets carTypeName.
                    for (int i = 0; i < carTypeDao.size(); i++) {
                        if (carTypeDao.get(i).getId().equals(_carTypeId)) {
                            carTypeName = carTypeDao.get(i).getLabel();
                        }
                    }

                    // MOC replaces the picked type with the premium request's car code. In PO, the
                    // policy then decides.
                    if (Singleton.getInstance().getPackageSelect().getCampaignCode().matches("MOC")) {
                        carTypeId = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();

                        if (from.matches("PO")) {
                            //MOC
                            if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                                if (Singleton.getInstance().getQuotationPolicyModel().getCampaignCode().equals("MOC")) {
                                    // The policy's compulsory car code is mapped: "1.10" gives
                                    // "110", and any other value gives "210". Non-MOC policies use
                                    // their own car code instead.
                                    if (Singleton.getInstance().getQuotationPolicyModel().getComCarCode().equals("1.10")) {
                                        carTypeId = "110";
                                    } else {
                                        carTypeId = "210";
                                    }
                                } else {
                                    carTypeId = Singleton.getInstance().getQuotationPolicyModel().getPlcCarCode();
                                }
                            }
                        }
                    } else {
                        // Non-MOC packages take the type from the policy whenever one exists. The
                        // picked type is kept only when there is no policy model.
                        if (Singleton.getInstance().getQuotationPolicyModel() != null) {
                            if (Singleton.getInstance().getQuotationPolicyModel().getCampaignCode().matches("MOC")) {
                                if (Singleton.getInstance().getQuotationPolicyModel().getComCarCode().matches("1.10")) {
                                    carTypeId = "110";
                                } else {
                                    carTypeId = "210";
                                }
                            } else {
                                carTypeId = Singleton.getInstance().getQuotationPolicyModel().getPlcCarCode();
                            }
                        }
                    }

                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(16);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(16);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarTypeModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(16);
            }
        });
    }

    /**
     * Loads the brand list, choosing the endpoint by campaign. When carBrandId is already set, it
     * selects that brand and chains loadCarModel, which in turn chains loadCarSubModel.
     */
    private void loadCarBrand() {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        // Block touches on the window while the request is running
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        // For MOC, call is assigned only when the premium request has a non-blank car code.
        // Otherwise it stays null and enqueue below throws, so MOC needs that code.
        Call call = null;
        if (!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
                Log.e("1111111", (new Gson()).toJson(Singleton.getInstance().getRequestCalPremiumModel()));
                if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getCarCode())) {
                    // The premium car code is mapped before it is sent: "1.10" as "110", "1.40A"
                    // as "210", anything else as it is. loadCarModel uses the same mapping.
                    if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                        call = this.service.requestCarBrandComp(this.localeSend, "110");
                    } else if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A")) {
                        call = this.service.requestCarBrandComp(this.localeSend, "210");
                    } else {
                        call = this.service.requestCarBrandComp(this.localeSend, Singleton.getInstance().getRequestCalPremiumModel().getCarCode());
                    }
                }
            } else {
                call = this.service.requestCarBrand(this.localeSend);
            }
        } else {
            call = this.service.requestCarBrand(this.localeSend);
        }

        call.enqueue(new Callback<ResponseCarBrandModel>() {
            public void onResponse(Call<ResponseCarBrandModel> call, Response<ResponseCarBrandModel> response) {
                if (response.isSuccessful()) {
                    QuotationInfoCarInsurerFragment.this.carBrandDao = new ArrayList();
                    QuotationInfoCarInsurerFragment.this.carBrandDao.addAll(response.body().getBrands());

                    int i;
                    if (!StringUtils.isBlank(QuotationInfoCarInsurerFragment.this.carBrandId)) {
                        for (i = 0; i < QuotationInfoCarInsurerFragment.this.carBrandDao.size(); ++i) {
                            // Ids are trimmed before they are compared, so a server id with
                            // padding still matches the stored carBrandId.
                            if (QuotationInfoCarInsurerFragment.this.carBrandDao.get(i).getId().trim().equals(QuotationInfoCarInsurerFragment.this.carBrandId)) {
                                QuotationInfoCarInsurerFragment.this.edtCarBrand.setText(QuotationInfoCarInsurerFragment.this.carBrandDao.get(i).getLabel().trim());
                            }
                        }

                        // Runs whenever a brand id exists, even if no item matched, so the model
                        // list is still requested for that id.
                        QuotationInfoCarInsurerFragment.this.loadCarModel(QuotationInfoCarInsurerFragment.this.carBrandId);
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarBrandModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }

    /**
     * carId is final so the response can pass it on to loadCarSubModel when a model id is already
     * set.
     */
    private void loadCarModel(final String carId) {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        Call call;
        // MOC sends the mapped car code, so the premium request must have a non-null car code here
        // or equals throws.
        if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
            String carCode;
            if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                carCode = "110";
            } else if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A")) {
                carCode = "210";
            } else {
                carCode = Singleton.getInstance().getRequestCalPremiumModel().getCarCode();
            }

            call = this.service.requestCarModelComp(this.localeSend, carId, carCode);
        } else {
            call = this.service.requestCarModel(this.localeSend, carId);
        }

        call.enqueue(new Callback<ResponseCarModelModel>() {
            public void onResponse(Call<ResponseCarModelModel> call, Response<ResponseCarModelModel> response) {
                if (response.isSuccessful()) {
                    QuotationInfoCarInsurerFragment.this.carModelDao = new ArrayList();
                    QuotationInfoCarInsurerFragment.this.carModelDao.addAll(response.body().getModels());

                    int i;
                    if (!StringUtils.isBlank(QuotationInfoCarInsurerFragment.this.carModelId)) {
                        for (i = 0; i < QuotationInfoCarInsurerFragment.this.carModelDao.size(); ++i) {
                            if (QuotationInfoCarInsurerFragment.this.carModelDao.get(i).getId().trim().equals(QuotationInfoCarInsurerFragment.this.carModelId)) {
                                QuotationInfoCarInsurerFragment.this.edtCarModel.setText(QuotationInfoCarInsurerFragment.this.carModelDao.get(i).getLabel());
                            }
                        }

                        // Chains the sub-model request with the brand passed in and the current
                        // carModelId, which selects the stored sub-model.
                        QuotationInfoCarInsurerFragment.this.loadCarSubModel(carId, QuotationInfoCarInsurerFragment.this.carModelId);
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarModelModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }

    /**
     * Loads sub-models for a brand and model. For MOC only car codes "1.10" and "1.40A" assign
     * call, so any other MOC code leaves it null and enqueue throws.
     */
    private void loadCarSubModel(String carBrandId, String carModelId) {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        Call call = null;
        if (Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")) {
            if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.10")) {
                call = this.service.requestCarSubModelComp(this.localeSend, carBrandId, carModelId, "110");
            } else if (Singleton.getInstance().getRequestCalPremiumModel().getCarCode().equals("1.40A")) {
                call = this.service.requestCarSubModelComp(this.localeSend, carBrandId, carModelId, "210");
            }
        } else {
            call = this.service.requestCarSubModel(this.localeSend, carBrandId, carModelId);
        }

        call.enqueue(new Callback<ResponseCarSubModelModel>() {
            public void onResponse(Call<ResponseCarSubModelModel> call, Response<ResponseCarSubModelModel> response) {
                if (response.isSuccessful()) {
                    QuotationInfoCarInsurerFragment.this.carSubModelDao = new ArrayList();
                    QuotationInfoCarInsurerFragment.this.carSubModelDao.addAll(response.body().getSubModels());

                    int i;
                    // The stored sub-model label is selected only when carSubModelId is set and
                    // its trimmed id is in the list.
                    if (!StringUtils.isBlank(QuotationInfoCarInsurerFragment.this.carSubModelId)) {
                        for (i = 0; i < QuotationInfoCarInsurerFragment.this.carSubModelDao.size(); ++i) {
                            if (QuotationInfoCarInsurerFragment.this.carSubModelDao.get(i).getId().trim().equals(QuotationInfoCarInsurerFragment.this.carSubModelId)) {
                                QuotationInfoCarInsurerFragment.this.edtCarSubModel.setText(QuotationInfoCarInsurerFragment.this.carSubModelDao.get(i).getLabel());
                            }
                        }
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarSubModelModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }

    /**
     * The string passed as "birth" is the driver title shown in the dialog. The date comes back
     * through sendOnBackDateSpinnerListener.
     */
    private void openDateSpinnerDailog(String date) {
        DatePickerSpinnerDialog dialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", date);
        dialog.setArguments(bundle);
        // The date dialog reports back through this target fragment, which implements
        // OnBackDateSpinnerListener.
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Example: day 7, month 5, year Y gives daySend "07", monthSend "05" and a stored date of
     * "Y-05-07" for the driver in birthFocus. StringDateformat keeps the unpadded day, e.g.
     * 7/05/(Y+543) in Thai.
     */
    public void sendOnBackDateSpinnerListener(int setDay, int setMonth, int setYear) {
        this.day = setDay;
        this.month = setMonth;
        this.year = setYear;
        this.adYear = this.year;
        // Buddhist Era year
        this.beYear = this.adYear + 543;
        String monthCheck;
        // Pads single-digit months so the stored date always has two-digit month and day parts.
        if (String.valueOf(setMonth).length() < 2) {
            monthCheck = "0";
            this.monthSend = monthCheck + setMonth;
        } else {
            this.monthSend = String.valueOf(setMonth);
        }

        if (String.valueOf(this.day).length() < 2) {
            this.daySend = "0" + this.day;
        } else {
            this.daySend = String.valueOf(this.day);
        }

        // Only "th" and "en" set StringDateformat. The text shown comes from changeFormatDateShow,
        // not from this string.
        if (this.langSelected.equals("th")) {
            this.StringDateformat = setDay + "/" + this.monthSend + "/" + this.beYear;
        } else if (this.langSelected.equals("en")) {
            this.StringDateformat = setDay + "/" + this.monthSend + "/" + this.adYear;
        }

        // birthFocus must have been set by onClick. If it were null, matches would throw.
        if (this.birthFocus.matches("first")) {
            this.birthDateSendFirst = setYear + "-" + this.monthSend + "-" + this.daySend;
            this.edtBirthFirst.setText(PatternInput.changeFormatDateShow(this.birthDateSendFirst, this.localeSend));
            this.edtBirthFirst.clearFocus();
        } else if (this.birthFocus.matches("second")) {
            this.birthDateSendSecond = setYear + "-" + this.monthSend + "-" + this.daySend;
            this.edtBirthSecond.setText(PatternInput.changeFormatDateShow(this.birthDateSendSecond, this.localeSend));
            this.edtBirthSecond.clearFocus();
        }

    }

    /**
     * Keeps the prefix code for saving and shows the name. Only the "prefix" and "prefixSecond"
     * fields are handled.
     */
    public void sendOnSelectNameTitleListener(String name, String id, String field) {
        if (field.matches("prefix")) {
            this.prefixId = id;
            this.edtPrefixFirst.setText(name);
        } else if (field.matches("prefixSecond")) {
            this.prefixIdSecond = id;
            this.edtPrefixSecond.setText(name);
        }

    }

    /**
     * Same sheet as the other pickers, but with CarSubModelModel items. The pick comes back
     * through sendOnSelectCarSubModelListener.
     */
    private void openBottomSheetCarSub(ArrayList<CarSubModelModel> dao, String field) {
        BottomSheetProvinceDialogFragment dialog = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", dao);
        bundle.putString("from", "fragment");
        dialog.setArguments(bundle);
        dialog.setTargetFragment(this, 0);
        dialog.show(this.getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Logs a screen view on every resume, so returning from a dialog or another activity logs it
     * again.
     */
    public void onResume() {
        super.onResume();
        this.setAnalyticScreenView();
    }

    /**
     * Sends Firebase Analytics' screen_view event with a fixed screen name and class.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", "Car insure Motor");
        bundle.putString("screen_class", "QuotationInfoActivity");
        this.mFirebaseAnalytics.logEvent("screen_view", bundle);
    }

    /**
     * Called from onCreate only when saved state exists. The form is then rebuilt from the
     * Singleton, not from this bundle.
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Receives focus changes from the four id fields registered in initFindViewByID.
     */
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * Loads colour options with the Authorization header from initLanguage, trims ids and labels,
     * and shows the label whose id equals carColorID.
     */
    private void loadCarColor() {
        ((QuotationInfoActivity) this.getActivity()).showProgress();
        this.getActivity().getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        this.service.requestCarColorClaim(this.Authorization, Constants.getContentType(), this.localeSend).enqueue(new Callback<ResponseCarColorClaimModel>() {
            public void onResponse(Call<ResponseCarColorClaimModel> call, Response<ResponseCarColorClaimModel> response) {
                if (response.isSuccessful()) {
                    QuotationInfoCarInsurerFragment.this.carColor = new ArrayList();

                    // Blank ids or labels become null instead of empty strings, and those items
                    // are still added to the list.
                    for (int i = 0; i < response.body().getColor().size(); ++i) {
                        String id = null;
                        if (!StringUtils.isBlank(response.body().getColor().get(i).getId())) {
                            id = response.body().getColor().get(i).getId().trim();
                        }

                        String label = null;
                        if (!StringUtils.isBlank(response.body().getColor().get(i).getLabel())) {
                            label = response.body().getColor().get(i).getLabel().trim();
                        }

                        ResponsePrefixModel carColorDao = new ResponsePrefixModel(id, label, (String) null, (String) null, (String) null);
                        QuotationInfoCarInsurerFragment.this.carColor.add(carColorDao);
                        // The null check keeps an item without an id from matching, and a later
                        // matching item overwrites an earlier label.
                        if (id != null && id.equals(QuotationInfoCarInsurerFragment.this.carColorID)) {
                            QuotationInfoCarInsurerFragment.this.edtCarColor.setText(label);
                        }
                    }

                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                } else {
                    QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), (String) null, 1, QuotationInfoCarInsurerFragment.this.getContext()));
                    ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                    QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
                }

            }

            public void onFailure(Call<ResponseCarColorClaimModel> call, Throwable t) {
                QuotationInfoCarInsurerFragment.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), (String) null, 2, QuotationInfoCarInsurerFragment.this.getContext()));
                ((QuotationInfoActivity) QuotationInfoCarInsurerFragment.this.getActivity()).hideProgress();
                QuotationInfoCarInsurerFragment.this.getActivity().getWindow().clearFlags(16);
            }
        });
    }


}
