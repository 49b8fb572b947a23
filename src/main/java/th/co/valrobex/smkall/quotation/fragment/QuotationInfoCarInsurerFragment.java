package th.co.valrobex.smkall.quotation.fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CalPremiumDataModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.CarSubModelModel;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;

/**
 * Screen for the car and driver details of a quotation. It receives selections back through the
 * province, car sub-model, registered province, name title and date picker callbacks it
 * implements.
 */
public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener {

    private LinearLayout linearContentLicenseRed, linearDriverContent;
    private RelativeLayout linearContent;
    private Button btnSave, btnCancel;
    private TextInputLayout contentMileNo, contentDiscExp, txtLayoutCitizen, txtLayoutCitizenSecond, txtLayoutPass, txtLayoutPassSecond,layoutCarNo,layoutRegisProvince;
    private EditText edtCarNoFirst,edtCarNoSecond;
    private LinearLayout linearDriverSecond, linearSwDriver, linearSwTypeRepair;
    private Switch swLicenseRed, swDriver, swCctv, swTypeRepair;
    private TextView txtLicenseRed, txtDriver, txtSwTypeRepair, txtCarLicenseTitle, txtCctv;
    private CheckBox chkAddDriver;
    private ImageView imgCctvInfo;
    private TextInputEditText edtPrefixFirst, edtNameFirst, edtLastNameFirst, edtBirthFirst,
            edtPrefixSecond, edtNameSecond, edtBirthSecond, edtLastNameSecond, edtCarNo, edtRegisProvince, edtCarBrand, edtCarModel, edtCarSubModel, edtCarColor, edtRegisYear, edtCitizenTwo, edtCarMileage,
            edtDiscExpPerf, edtCitizenTwoSecond, edtCarCc,edtChasis,edtLicenseNoFirst,edtLicenseNoSecond;
    private LinearLayout contentCctv, contentBtn;
    private MaskedEditText edtCitizen,edtCitizenSecond;
    private FirebaseAnalytics mFirebaseAnalytics;
    private TextView swIdCard, swPassport,swIdCardSecond, swPassportSecond;

    //param
    private SharedPreferences sharedPreferences;
    private ArrayList<ResponsePrefixModel> prefixDao, carBrandDao, carModelDao, carTypeDao, carRegisYearDao, carColor, carNoClaimBonusDao;
    private ArrayList<CarSubModelModel> carSubModelDao;
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;
    private Interface service;
    private int year, month, day;
    /**
     * cardFlag, cardFlagSecond and cctv start as "Y"; the other strings start null until filled.
     */
    private String StringDateformat, langSelected, localeSend, cardFlag = "Y", cardFlagSecond = "Y", carColorID, carBrandCode, carModelCode, carSubModelCode, carBodyCode, carGroupId, carBrandId, carModelId, carSubModelId, carTypeId,
            carCcId, prefixId, prefixIdSecond, carYearId, carRegisYearId, carTypeName, provinceId, carWeightCode, sumInsureCode, carSeatCode, birthDateSendFirst, Authorization, birthDateSendSecond
            , from, birthFocus, daySend, monthSend, cctv = "Y", carNoClaimBonusId, carNoClaimBonusFlag;
    private List<RequestQuotationDataModel.Car> carList;
    private RequestQuotationDataModel.Car carSave;
    private Integer beYear, adYear;
    private List<RequestQuotationDataModel.Driver> driverList;
    private RequestQuotationDataModel.Driver driverSave;
    private CalPremiumDataModel calPremiumDataModel;
    private int carYear;

    /**
     * Stores from under the "from" key; initInstances reads it back from there.
     */
    public static QuotationInfoCarInsurerFragment newInstance(String from) {
        QuotationInfoCarInsurerFragment fragment = new QuotationInfoCarInsurerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * State is restored only when the fragment is recreated; a fresh instance keeps the field
     * defaults.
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
        View rootView = inflater.inflate(R.layout.fragment_quotation_info_car_insurer, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * Builds the view state. It reads the package and driver data held in Singleton, sets driver
     * switch visibility by origin and campaign, loads the lookup lists, then attaches the field
     * listeners.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewByID(rootView);
        setDisplayBtn();
        initLanguage();
        checkLocaleSelected();
        if (getArguments() != null) {
            from = getArguments().getString("from");
        }

        // The from value must be set by newInstance; it is only read from the arguments, and both
        // branches below dereference it without a null check.
        if(!from.equals("PO")){

            // Outside PO, a blank campaign code, a MOC campaign or missing actions leave the
            // driver switch with its layout visibility. In PO the switch is hidden first and shown
            // only when a non-MOC package's driver flag is present and not "N".
            if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
                if(!Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                    if(Singleton.getInstance().getPackageSelect().getActions() != null){
                        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag())){
                            // The flag is compared with matches, which for a plain literal accepts
                            // exactly "N", the same as equals. Prefix data loads only when the
                            // driver switch is shown.
                            if(Singleton.getInstance().getPackageSelect().getActions().getDriverFlag().matches("N")){
                                linearSwDriver.setVisibility(View.GONE);
                            }else {
                                linearSwDriver.setVisibility(View.VISIBLE);
                                loadPrefixData();
                            }
                        }
                    }
                }
            }

            // An existing first-driver prefix shows the switch whatever the package flag says, so
            // saved driver details stay reachable.
            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())){
                linearSwDriver.setVisibility(View.VISIBLE);
            }

        }else {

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

            // As in the other branch, a saved first driver overrides the hidden default.
            if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1PrefixCode())){
                linearSwDriver.setVisibility(View.VISIBLE);
            }
        }

        getDataFromSingleton();
        loadCarBrand();
        loadRegisYear();
        if(checkLoadRegisProvince()) loadRegisProvinceData();
        setData();
        setEditTextEditable();
        Log.e("from",from);
        loadCarColor();
        // PO skips checkShowDiscExp. The campaign checks below run afterwards, so their hiding of
        // contentDiscExp wins over anything decided here.
        if(!from.matches("PO")){
            checkShowDiscExp();
        }

        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
            if(Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                contentDiscExp.setVisibility(View.GONE);
            }else {
                if(Singleton.getInstance().getPackageSelect() != null){
                    // getIsShortTerm can be null; checking first avoids unboxing a null Boolean.
                    // Null counts as not short term.
                    if(Singleton.getInstance().getPackageSelect().getIsShortTerm() != null){
                        if(Singleton.getInstance().getPackageSelect().getIsShortTerm()){
                            contentDiscExp.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }

        // Runs after setData and setEditTextEditable, so the MOC labels are applied last.
        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())){
            if(Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MOC")){
                setStarCarAll();
            }
        }

        // Returning false leaves the editor action unconsumed, so the keyboard's default action
        // still runs.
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

        // Set before the watcher is attached so an empty field starts with the starred hint. The
        // watcher only updates it on later edits.
        txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
        // The hint is starred only while the field is empty and cleared once it has content. All
        // three callbacks apply the same test, and afterTextChanged sees the final text, so its
        // result is the one that stays.
        edtCitizen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // getRawText drops the mask characters, so a masked field with no digits typed
                // counts as empty. matches("") is true only for the empty string.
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
                // Final state after each edit. A cleared field gets the starred hint back.
                if(edtCitizen.getRawText().matches("")){
                    txtLayoutCitizen.setHint(getResources().getString(R.string.please_specify_star));
                }else {
                    txtLayoutCitizen.setHint("");
                }
            }
        });

        txtLayoutCitizenSecond.setHint(getResources().getString(R.string.please_specify_star));
        // Same hint rule as the first citizen field, applied to the second driver.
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
        // The passport field is a plain TextInputEditText with no mask, so its visible text is
        // tested directly.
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
        // Same passport hint rule for the second driver.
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

        // A checked switch swaps the province and car number labels to their unstarred strings. An
        // unchecked one restores the starred strings.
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

        // Turning the driver switch off also unchecks chkAddDriver, so the add-driver option
        // cannot stay selected while its section is hidden.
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


}
