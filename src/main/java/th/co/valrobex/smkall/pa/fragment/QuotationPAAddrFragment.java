/*
 * Edits the customer's main address for a PA quotation and chooses how documents are delivered: by
 * email, by SMS, or by post to the current address or to a separate one. On creation it reads
 * shared state from SingletonPA, Singleton and SessionRenew to fix a mode (renewal, inside a
 * quotation, from a purchase order). It then prefills the fields and resolves stored province,
 * district and sub-district codes through a chain of Retrofit requests. Province, district and
 * sub-district are picked in BottomSheetProvinceDialogFragment, which calls back into this
 * fragment, and each pick clears and reloads the levels below it. Saving validates the form,
 * writes entries 0 and 1 of SingletonPA's address list and the recipient fields of its customer
 * model, then finishes the activity or opens another page.
 */
package th.co.valrobex.smkall.pa.fragment;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.pa.model.SingletonPA;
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

import static th.co.valrobex.smkall.service.common.util.StringUtils.isBlank;

/**
 * Implements the click and focus listeners itself, and both bottom-sheet listener interfaces, so
 * the picker it opens with this fragment as target can hand back the chosen item. Selection state
 * lives in the id fields below, while the visible texts hold only the labels; saveAddrToList reads
 * both.
 */
public class QuotationPAAddrFragment extends Fragment implements
        View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener{

    /**
     * The fields ending in Second repeat the main address inputs for a separate postal address;
     * saveAddrToList writes them to entry 1 of the address list and the others to entry 0.
     */
    private TextInputEditText edtHouseNo, edtVillageNo,edtVillage,edtLane,
            edtRoad,edtProvince,edtDistrict,edtSubDistrict,edtHouseNoSecond,
            edtVillageNoSecond,edtVillageSecond,edtLaneSecond, edtRoadSecond,
            edtProvinceSecond,edtDistrictSecond,edtSubDistrictSecond;
    /**
     * MaskedEditText applies an input mask; getRawText returns only the typed characters, and that
     * raw value is what validation and saving of the phone number read.
     */
    private MaskedEditText edtPostalCode,edtPostalCodeSecond,edtSms;
    private EditText edtEmail;
    private CheckBox chkEmail,chkSms,chkPostal;
    private Button btnSave,btnCancel;
    private RadioButton radCurrent, radAnother;
    /**
     * secondContent is made visible whenever emailContent, smsContent or addrSecond is shown.
     * addrSecond holds the current/another radio choice and addrSecondContent the separate address
     * inputs. contentChannel is the whole delivery section, and its visibility gates both
     * validation and saving of delivery data.
     */
    private RadioGroup radGroup;
    private LinearLayout smsContent,emailContent,secondContent,addrSecond,addrSecondContent,
            contentChannel;


    // language variable
    private SharedPreferences sharedPreferences;
    /**
     * langSelected holds the stored language code. localeSend is sent with every address request
     * and stays null unless the stored code is "th" or "en".
     */
    private String langSelected = "";
    private String localeSend;

    /**
     * Codes of the chosen province, district and sub-district for the main address. They start
     * from saved quotation data or the profile, are trimmed once matched against a loaded list,
     * and are reset to empty when a level above is picked again. saveAddrToList stores them as the
     * address codes.
     */
    private String provinceId, districtId, subDistrictId;
    /**
     * Same codes for the separate postal address. They are set from entry 1 only when the saved
     * flag is "N", or when the user picks in the second-address sheets.
     */
    private String provinceIdSecond, districtIdSecond, subDistrictIdSecond;
    /**
     * PrvOic and AmpOic values copied from the chosen district item. loadSubDistrictsData sends
     * these rather than the district code, so they must be set before a sub-district list can
     * load.
     */
    private String districtPrvOic, districtAmpOic, districtPrvOicSecond, districtAmpOicSecond;
    /**
     * isRenew is set when the selected package carries an old policy, and isFromQuotation when
     * QuotationPAActivity's static instance exists. checkStep fixes both before any prefill runs,
     * and they then decide which fields are locked and whether delivery options show.
     */
    private boolean isRenew = false,isFromQuotation = false;
    private TextInputLayout contentEdtSms;

    /**
     * Loaded choices for the pickers. provinceDao serves both addresses. District and sub-district
     * lists are kept per address because the two addresses can lie in different provinces. Each
     * stays null until its load succeeds.
     */
    private ArrayList<ResponsePrefixModel> provinceDao, districtDao, districtDaoSecond;
    private ArrayList<ResponseSubDistrictModel> subDistrictDao, subDistrictDaoSecond;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Rebuilt from ApiService's Retrofit instance before each request.
     */
    private Interface service;
    /**
     * Authorization is built in initLanguage from the stored access token with a "bearer " prefix.
     */
    private String Authorization,accessToken;

    public QuotationPAAddrFragment() {}

    /**
     * Passes an empty arguments bundle; the screen takes its inputs from the shared singletons
     * rather than from arguments.
     */
    public static QuotationPAAddrFragment newInstance() {
        QuotationPAAddrFragment fragment = new QuotationPAAddrFragment();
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

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view =  inflater.inflate(R.layout.fragment_quotation_pa_addr, container, false);
        initInstances(view, savedInstanceState);

        return view;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {}

    /**
     * The call order matters. Views must be bound before checkStep changes the buttons. localeSend
     * must be set before setDataChoose starts requests. checkStep must fix isRenew and
     * isFromQuotation before setShowChannelDelivery, setDataChoose and setData read them. The
     * radio listener is registered before setData checks a radio button, so that check also
     * toggles the second address block.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        checkStep();

        initRadioSelect();
        setEditext();

        setShowChannelDelivery();
        // setDataChoose either finishes at once from cached provinces or leaves requests running,
        // while setData fills text fields immediately. The province, district and sub-district
        // labels can therefore arrive after setData has returned.
        setDataChoose();
        setData();

    }

    /**
     * Renewal outside a quotation hides the whole delivery section, which also makes checkValidate
     * and saveAddrToList skip every delivery field. Outside renewal, a non-blank package code in
     * the premium request hides only the postal checkbox. A renewal inside a quotation changes
     * nothing here.
     */
    private void setShowChannelDelivery(){
        if (isRenew) {
            if (!isFromQuotation) {
                contentChannel.setVisibility(View.GONE);
            }
        }else {
            if (!StringUtils.isBlank( SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                chkPostal.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the two mode flags, then adjusts the buttons for three cases checked in order. From a
     * purchase order the screen becomes read-only: save is hidden, cancel turns into a blue close
     * button, and every input, checkbox and radio button is disabled. Outside a quotation, a
     * renewal whose SessionRenew holds a house number and province, amphur and tambol codes also
     * hides save and shows close, but leaves locking the inputs to setData and the load callbacks.
     * Inside a quotation in next-step mode the buttons read back and next.
     */
    private void checkStep(){
        // isFromQuotation is examined only when a package is selected; with none selected, both
        // flags stay false.
        if (SingletonPA.getInstance().getPackageSelect() != null){
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getOldPolicy())){
                isRenew = true;
            }
            if (QuotationPAActivity.quotationPAActivity != null){
                isFromQuotation = true;
            }
        }

        if (SingletonPA.getInstance().getFromPo()) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            edtHouseNo.setEnabled(false);
            edtVillageNo.setEnabled(false);
            edtVillage.setEnabled(false);
            edtLane.setEnabled(false);
            edtRoad.setEnabled(false);
            edtProvince.setEnabled(false);
            edtDistrict.setEnabled(false);
            edtSubDistrict.setEnabled(false);
            edtPostalCode.setEnabled(false);
            chkEmail.setEnabled(false);
            chkSms.setEnabled(false);
            chkPostal.setEnabled(false);
            edtEmail.setEnabled(false);
            edtSms.setEnabled(false);
            radCurrent.setEnabled(false);
            radAnother.setEnabled(false);
            edtHouseNoSecond.setEnabled(false);
            edtVillageNoSecond.setEnabled(false);
            edtVillageSecond.setEnabled(false);
            edtLaneSecond.setEnabled(false);
            edtRoadSecond.setEnabled(false);
            edtProvinceSecond.setEnabled(false);
            edtDistrictSecond.setEnabled(false);
            edtSubDistrictSecond.setEnabled(false);
            edtPostalCodeSecond.setEnabled(false);
        }else if (!isFromQuotation) {

            // All four SessionRenew values must be non-blank. If any one is missing, save stays
            // visible so the address can be completed.
            if (!isBlank(SessionRenew.getAddrNumberPA()) && !isBlank(SessionRenew.getAddrProvinceCodePA()) && !isBlank(SessionRenew.getAddrAmphurCodePA()) && !isBlank(SessionRenew.getAddrTambolCodePA())){

                btnSave.setVisibility(View.GONE);
                btnCancel.setText(getResources().getString(R.string.btn_close));
                btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }

        }else {
            if (SingletonPA.getInstance().getNextStepQuotationPa()){
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    private void setEditext(){
        // Returning false leaves the keyboard action to its default handling.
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
                // Runs after every change, including text set by setData, so the hint always
                // follows the raw digits.
                setHintSms();
            }
        });
    }

    /**
     * Chooses the codes to resolve, then starts the lookup chain. Codes in entry 0 of the saved
     * address list win. Entry 1's codes are read only when the customer model's current-address
     * flag is "N", and that read needs the list to hold at least two entries. Example: entry 0
     * with a blank province and a profile province "10" gives provinceId "10" outside renewal,
     * whereas a renewal in the same state keeps provinceId null and no province is resolved.
     */
    private void setDataChoose(){
        if (SingletonPA.getInstance().getRequestQuotationAddrList().size() > 0){
            if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())){
                provinceId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
            }
            if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())){
                districtId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
            }

            if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())){
                subDistrictId = SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();
            }

            if (SingletonPA.getInstance().getRequestQuotationCustomerModel() != null){
                if (!isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag())){
                    if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")){

                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode())){
                            provinceIdSecond = SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode();
                        }
                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode())){
                            districtIdSecond = SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode();
                        }

                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode())){
                            subDistrictIdSecond = SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode();
                        }
                    }
                }
            }
        }

        // Falls back to the profile only outside renewal and only when entry 0 gave no province
        // code. Each profile code is taken only if non-blank, so a blank profile district keeps
        // any district code read from entry 0.
        if (!isRenew && StringUtils.isBlank(provinceId)) {
            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers()!= null) {
                    if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode())) {
                        provinceId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode();
                    }
                    if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode())) {
                        districtId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
                    }
                    if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode())) {
                        subDistrictId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();
                    }
                }
            }
        }

        // With a non-empty cached province list the chain starts at once from provinceDao.
        // Otherwise the list is fetched first, and the success callback continues the chain.
        if (checkLoadProvince()){
            loadProvinceData();
        }else {
            checkLoadDisTricts();
        }

    }

    /**
     * Returns true when provinces must be fetched, that is, when there is no cache or the cache is
     * empty. When it returns false it has also filled provinceDao with a copy of the cached list,
     * which checkLoadDisTricts needs, so it must run before that call.
     */
    private boolean checkLoadProvince(){
        if (Singleton.getInstance().getProvinceAll() != null) {
            if (Singleton.getInstance().getProvinceAll().size() > 0) {
                provinceDao = new ArrayList<>();
                provinceDao.addAll(Singleton.getInstance().getProvinceAll());
                return false;
            } else {
                return true;
            }
        }else{
            return true;
        }
    }

    /**
     * Fills the main address text fields from entry 0, falling back to profile values only outside
     * renewal. In renewal outside a quotation it locks them: the house number only when entry 0
     * had one, but moo, village, lane and road whether filled or not. The delivery part runs only
     * inside a quotation or while PurchaseOrderPAActivity's static instance exists. That part
     * reads the customer model without a null check, so the model must be present in those modes.
     */
    private void setData(){
        if (SingletonPA.getInstance().getRequestQuotationAddrList().size() > 0){

            if (SingletonPA.getInstance().getRequestQuotationAddrList().get(0) != null){
                if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())){
                    edtHouseNo.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber());
                    // In renewal outside a quotation, a stored house number cannot be changed.
                    if (isRenew && !isFromQuotation){
                        edtHouseNo.setEnabled(false);
                    }
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo())) {
                                    edtHouseNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo());
                                }
                            }

                        }
                    }
                }

                if (isRenew && !isFromQuotation){
                    edtVillageNo.setEnabled(false);
                    edtVillage.setEnabled(false);
                    edtLane.setEnabled(false);
                    edtRoad.setEnabled(false);
                }

                if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo())){
                    edtVillageNo.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo());
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo())) {
                                    edtVillageNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo());
                                }
                            }
                        }
                    }
                }

                if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn())){
                    edtVillage.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn());
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName())) {
                                    edtVillage.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName());
                                }
                            }
                        }
                    }
                }

                if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi())){
                    edtLane.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi());
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane())) {
                                    edtLane.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane());
                                }
                            }
                        }
                    }
                }

                if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad())){
                    edtRoad.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad());
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad())) {
                                    edtRoad.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad());
                                }
                            }
                        }
                    }
                }
            }

            // Flag "N" checks postal, selects the other-address radio and fills the second inputs
            // from entry 1. Flag "Y" checks postal with the current address and hides the second
            // inputs. Any other value leaves postal unchecked.
            if (isFromQuotation || PurchaseOrderPAActivity.purchaseOrderPAActivity != null) {
                if (!isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag())){
                    if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")){
                        chkPostal.setChecked(true);
                        secondContent.setVisibility(View.VISIBLE);
                        addrSecond.setVisibility(View.VISIBLE);
                        radAnother.setChecked(true);
                        addrSecondContent.setVisibility(View.VISIBLE);

                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber())){
                            edtHouseNoSecond.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber());
                        }

                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo())){
                            edtVillageNoSecond.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo());
                        }

                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn())){
                            edtVillageSecond.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn());
                        }

                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi())){
                            edtLaneSecond.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi());
                        }

                        if (!isBlank(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad())){
                            edtRoadSecond.setText(SingletonPA.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad());
                        }

                    }else if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("Y")){

                        chkPostal.setChecked(true);
                        secondContent.setVisibility(View.VISIBLE);
                        addrSecond.setVisibility(View.VISIBLE);
                        radCurrent.setChecked(true);
                        addrSecondContent.setVisibility(View.GONE);
                    }
                }

                // Email handling. A saved recipient email checks the channel. Otherwise the
                // customer email is prefilled, and checked only if no recipient phone was saved.
                // Failing that, the profile email is prefilled unchecked outside renewal. Example:
                // a blank recipient email, a customer email present and a recipient phone
                // "0812345678" prefill the email box but leave it unchecked, while the SMS block
                // below checks SMS.
                if (!isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())){
                    chkEmail.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    emailContent.setVisibility(View.VISIBLE);
                    edtEmail.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientEmail());
                }else {

                    if (!isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail())){
                        edtEmail.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail());
                        if (isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
                            chkEmail.setChecked(true);
                            secondContent.setVisibility(View.VISIBLE);
                            emailContent.setVisibility(View.VISIBLE);
                        }
                    }else {
                        if (!isRenew) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                    if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                                        edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                                    }
                                }
                            }
                        }
                    }
                }

                // SMS handling. Only a saved recipient phone checks the channel; the customer
                // phone or, outside renewal, the profile mobile number is only prefilled. Both
                // channels can end up checked at this point, though selectEmail and selectSms keep
                // them exclusive afterwards.
                if (!isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())){
                    chkSms.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    smsContent.setVisibility(View.VISIBLE);
                    edtSms.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getRecipientPhone());
                }else {

                    if (!isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPhone())){
                        edtSms.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                    }else {
                        if (!isRenew) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                    if (!isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                                        edtSms.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                                    }
                                }
                            }
                        }
                    }

                }

                // If nothing above made a channel visible, email becomes the default, which also
                // unchecks SMS.
                if (secondContent.getVisibility() == View.GONE){
                    //chkEmail select
                    selectEmail();
                }

            }
        }
    }

    /**
     * Fetches all provinces for localeSend, showing the activity's progress and blocking touches
     * on the whole window until a callback runs. On success the list becomes provinceDao, is
     * cached in Singleton for checkLoadProvince to reuse, and resolving the stored codes
     * continues. Errors open TransactionFailDialog with text from
     * MainApplicationActivity.getStringTransactionError, which is passed 1 for an unsuccessful
     * response and 2 for a call failure. The casts assume the host activity is
     * QuotationPAInfoActivity.
     */
    private void loadProvinceData(){
        ((QuotationPAInfoActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestProvince(localeSend).
                enqueue(new Callback<ProvincesModel>() {
                    @Override
                    public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                        // A callback can arrive after the fragment has left its activity. With no
                        // activity there is no view, progress or window to update, so the callback
                        // stops here.
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {
                            // On success response.body() is taken as non-null. The list is sized
                            // to the response and copied.
                            provinceDao = new ArrayList<ResponsePrefixModel>(response.body().getProvinces().size());
                            provinceDao.addAll(response.body().getProvinces());
                            Singleton.getInstance().saveProvinceAll(response.body().getProvinces());
                            checkLoadDisTricts();
                            ((QuotationPAInfoActivity)getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else {
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                            ((QuotationPAInfoActivity)getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<ProvincesModel> call, Throwable t) {
                        if (getActivity() == null) return;

                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        ((QuotationPAInfoActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }

    /**
     * Matches the stored province codes against provinceDao by trimmed id. For each match it shows
     * the label, keeps the trimmed id, and requests that province's districts with 1 for the main
     * address or 2 for the second. Example: provinceId " 10" matches an item with id "10 " and
     * becomes "10". The loop does not stop at a match, so a repeated id requests the districts
     * again. provinceDao must already be filled, which checkLoadProvince or the province callback
     * ensures.
     */
    private void checkLoadDisTricts() {

        if (!StringUtils.isBlank(provinceId)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                Log.e("provinceid", provinceId);
                Log.e("province", provinceDao.get(i).getId());
                if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                    edtProvince.setText(provinceDao.get(i).getLabel().trim());
                    provinceId = provinceDao.get(i).getId().trim();
                    // In renewal outside a quotation, the province is locked only when
                    // SessionRenew holds an amphur code.
                    if (isRenew && !isFromQuotation){
                        if (!StringUtils.isBlank(SessionRenew.getAddrAmphurCodePA())){
                            edtProvince.setEnabled(false);
                        }
                    }

                    // District stays disabled while PurchaseOrderPAActivity's static instance
                    // exists, which keeps the purchase-order screen read-only.
                    if (PurchaseOrderPAActivity.purchaseOrderPAActivity == null) {
                        edtDistrict.setEnabled(true);
                    }
                    loadDistrictsData(provinceId.trim(), 1);
                }
            }
        }

        // The second address is resolved independently, so both district requests can be in flight
        // at once.
        if (!StringUtils.isBlank(provinceIdSecond)){
            for (int i = 0; i < provinceDao.size(); i++) {

                if (provinceDao.get(i).getId().trim().equals(provinceIdSecond.trim())){
                    edtProvinceSecond.setText(provinceDao.get(i).getLabel().trim());
                    provinceIdSecond = provinceDao.get(i).getId().trim();
                    if (PurchaseOrderPAActivity.purchaseOrderPAActivity == null) {
                        edtDistrictSecond.setEnabled(true);
                    }
                    loadDistrictsData(provinceIdSecond.trim(),2);
                }
            }
        }
    }

    /**
     * Requests the districts of one province, with num choosing the target: 1 for the main address
     * and any other value for the second. After filling the list, it looks for the stored district
     * code, shows that item's label, records its PrvOic and AmpOic, and chains
     * loadSubDistrictsData with the same num. A blank stored code, as after a new province pick,
     * skips the matching, so the user picks a district next. The provinceId parameter shadows the
     * field of the same name.
     */
    private void loadDistrictsData(String provinceId,int num) {
        ((QuotationPAInfoActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestDistrict(localeSend,provinceId).
                enqueue(new Callback<DistrictModel>() {
                    @Override
                    public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {

                            if (num == 1) {
                                districtDao = new ArrayList<ResponsePrefixModel>(response.body().getDistricts().size());
                                districtDao.addAll(response.body().getDistricts());

                                if (!StringUtils.isBlank(districtId)) {
                                    for (int i = 0; i < districtDao.size(); i++) {

                                        if (districtDao.get(i).getId().trim().equals(districtId.trim())) {
                                            edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                            districtId = districtDao.get(i).getId().trim();
                                            // These two values, not districtId, key the
                                            // sub-district request.
                                            districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                            districtAmpOic = districtDao.get(i).getAmpOic().trim();

                                            // In renewal outside a quotation, the district is
                                            // locked when SessionRenew holds an amphur code.
                                            if (isRenew && !isFromQuotation){
                                                if (!StringUtils.isBlank(SessionRenew.getAddrAmphurCodePA())){
                                                    edtDistrict.setEnabled(false);
                                                }
                                            }

                                            // Same purchase-order guard as for the district field.
                                            if (PurchaseOrderPAActivity.purchaseOrderPAActivity == null) {
                                                edtSubDistrict.setEnabled(true);
                                            }

                                            loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
                                        }
                                    }
                                }
                            }else {

                                districtDaoSecond = new ArrayList<ResponsePrefixModel>(response.body().getDistricts().size());
                                districtDaoSecond.addAll(response.body().getDistricts());

                                if (!StringUtils.isBlank(districtIdSecond)) {
                                    for (int i = 0; i < districtDaoSecond.size(); i++) {
                                        if (districtDaoSecond.get(i).getId().trim().equals(districtIdSecond.trim())) {
                                            edtDistrictSecond.setText(districtDaoSecond.get(i).getLabel().trim());
                                            districtIdSecond = districtDaoSecond.get(i).getId().trim();
                                            districtPrvOicSecond = districtDaoSecond.get(i).getPrvOic().trim();
                                            districtAmpOicSecond = districtDaoSecond.get(i).getAmpOic().trim();
                                            if (PurchaseOrderPAActivity.purchaseOrderPAActivity == null) {
                                                edtSubDistrictSecond.setEnabled(true);
                                            }
                                            loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
                                        }
                                    }
                                }
                            }

                            ((QuotationPAInfoActivity)getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        } else {
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                            ((QuotationPAInfoActivity)getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(Call<DistrictModel> call, Throwable t) {
                        if (getActivity() == null) return;

                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        ((QuotationPAInfoActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });
    }

    /**
     * Requests the sub-districts for a district's PrvOic and AmpOic pair. The request is sent when
     * at least one of the two is non-blank; with both blank nothing happens and no progress is
     * shown. On success the stored sub-district, if found, fills both its label and the postal
     * code, because each sub-district item carries a zip code. Errors take the same dialog path as
     * the other loads.
     */
    private void loadSubDistrictsData(String prvOic,String ampOic, int num) {
        Log.e("loadSubDistricts", prvOic + "/" + ampOic + "/" + num);
        if (!StringUtils.isBlank(prvOic) || !StringUtils.isBlank(ampOic)) {
            ((QuotationPAInfoActivity)getActivity()).showProgress();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            service = ApiService.getRetrofitInstance().create(Interface.class);
            service.requestSubDistrict(localeSend,prvOic, ampOic).
                    enqueue(new Callback<SubDistrictModel>() {
                        @Override
                        public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {
                            if (getActivity() == null) return;
                            if (response.isSuccessful()) {

                                if (num == 1) {
                                    // The list is created as a raw ArrayList and filled with the
                                    // response's sub-district items.
                                    subDistrictDao = new ArrayList(response.body().getSubDistricts().size());
                                    subDistrictDao.addAll(response.body().getSubDistricts());
                                    if (!isBlank(subDistrictId)) {
                                        for (int i = 0; i < subDistrictDao.size(); i++) {
                                            if (subDistrictDao.get(i).getId().trim().equals(subDistrictId.trim())) {
                                                edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                                edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                                                subDistrictId = subDistrictDao.get(i).getId().trim();

                                                // In renewal outside a quotation, the sub-district
                                                // is locked when SessionRenew holds a tambol code.
                                                if (isRenew && !isFromQuotation){
                                                    if (!StringUtils.isBlank(SessionRenew.getAddrTambolCodePA())){
                                                        edtSubDistrict.setEnabled(false);
                                                    }
                                                }

                                            }
                                        }
                                    }
                                } else {
                                    subDistrictDaoSecond = new ArrayList(response.body().getSubDistricts().size());
                                    subDistrictDaoSecond.addAll(response.body().getSubDistricts());
                                    if (!StringUtils.isBlank(subDistrictIdSecond)) {
                                        for (int i = 0; i < subDistrictDaoSecond.size(); i++) {
                                            if (subDistrictDaoSecond.get(i).getId().trim().equals(subDistrictIdSecond.trim())) {
                                                edtSubDistrictSecond.setText(subDistrictDaoSecond.get(i).getLabel().trim());
                                                edtPostalCodeSecond.setText(subDistrictDaoSecond.get(i).getZipCode().trim());
                                                subDistrictIdSecond = subDistrictDaoSecond.get(i).getId().trim();
                                            }
                                        }
                                    }
                                }

                                ((QuotationPAInfoActivity)getActivity()).hideProgress();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            } else {
                                Log.e("provinceeeeee", "s");
                                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                                ((QuotationPAInfoActivity)getActivity()).hideProgress();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            }
                        }

                        @Override
                        public void onFailure(Call<SubDistrictModel> call, Throwable t) {
                            if (getActivity() == null) return;

                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                            ((QuotationPAInfoActivity)getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    });
        }
    }

    /**
     * Only the radio choice toggles addrSecondContent, and saveAddrToList reads that visibility,
     * with addrSecond's, to choose between flag "N" and "Y".
     */
    private void initRadioSelect(){

        // RadioGroup also calls this when setData checks a button in code, so the second address
        // block follows both user taps and prefill.
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio_another_addr){
                    addrSecondContent.setVisibility(View.VISIBLE);
                }else {
                    addrSecondContent.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Binds every view and sets the starting enabled state. Province, district and sub-district
     * fields are not focusable, so a tap reaches onClick and opens a picker instead of the
     * keyboard. District and sub-district start disabled and are enabled once the level above is
     * known. Postal codes stay disabled and are filled from the chosen sub-district.
     */
    private void initFindViewById(View view) {

        edtHouseNo = (TextInputEditText) view.findViewById(R.id.edt_house_no);
        edtVillageNo = (TextInputEditText) view.findViewById(R.id.edt_village_no);
        edtVillage = (TextInputEditText) view.findViewById(R.id.edt_village);
        edtLane = (TextInputEditText) view.findViewById(R.id.edt_lane);
        edtRoad = (TextInputEditText) view.findViewById(R.id.edt_road);
        edtProvince = (TextInputEditText) view.findViewById(R.id.edt_province);
        edtProvince.setOnClickListener(this);
        edtProvince.setFocusable(false);
        edtDistrict = (TextInputEditText) view.findViewById(R.id.edt_district);
        edtDistrict.setOnClickListener(this);
        edtDistrict.setFocusable(false);
        edtDistrict.setEnabled(false);
        edtSubDistrict = (TextInputEditText) view.findViewById(R.id.edt_sub_district);
        edtSubDistrict.setOnClickListener(this);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setEnabled(false);
        edtPostalCode = (MaskedEditText) view.findViewById(R.id.edt_postal_code);
        edtPostalCode.setEnabled(false);

        edtHouseNoSecond = (TextInputEditText) view.findViewById(R.id.edt_house_no_second);
        edtVillageNoSecond = (TextInputEditText) view.findViewById(R.id.edt_village_no_second);
        edtVillageSecond = (TextInputEditText) view.findViewById(R.id.edt_village_second);
        edtLaneSecond = (TextInputEditText) view.findViewById(R.id.edt_lane_second);
        edtRoadSecond = (TextInputEditText) view.findViewById(R.id.edt_road_second);
        edtProvinceSecond = (TextInputEditText) view.findViewById(R.id.edt_province_second);
        edtProvinceSecond.setOnClickListener(this);
        edtProvinceSecond.setFocusable(false);
        edtDistrictSecond = (TextInputEditText) view.findViewById(R.id.edt_district_second);
        edtDistrictSecond.setOnClickListener(this);
        edtDistrictSecond.setFocusable(false);
        edtDistrictSecond.setEnabled(false);
        edtSubDistrictSecond = (TextInputEditText) view.findViewById(R.id.edt_sub_district_second);
        edtSubDistrictSecond.setOnClickListener(this);
        edtSubDistrictSecond.setFocusable(false);
        edtSubDistrictSecond.setEnabled(false);
        edtPostalCodeSecond = (MaskedEditText) view.findViewById(R.id.edt_postal_code_second);
        edtPostalCodeSecond.setEnabled(false);

        chkEmail = (CheckBox) view.findViewById(R.id.chk_email);
        chkEmail.setOnClickListener(this);
        chkSms = (CheckBox) view.findViewById(R.id.chk_sms);
        chkSms.setOnClickListener(this);
        chkPostal = (CheckBox) view.findViewById(R.id.chk_postal);
        chkPostal.setOnClickListener(this);

        secondContent = (LinearLayout) view.findViewById(R.id.second_content);
        emailContent = (LinearLayout) view.findViewById(R.id.email_content);
        edtEmail = (EditText) view.findViewById(R.id.edt_email);
        smsContent = (LinearLayout) view.findViewById(R.id.sms_content);
        edtSms = (MaskedEditText) view.findViewById(R.id.edt_sms);
        addrSecond = (LinearLayout) view.findViewById(R.id.addr_second);
        addrSecondContent = (LinearLayout) view.findViewById(R.id.addr_second_content);
        radGroup = (RadioGroup) view.findViewById(R.id.radio_group_addr);
        radCurrent = (RadioButton) view.findViewById(R.id.radio_current_addr);
        radAnother = (RadioButton) view.findViewById(R.id.radio_another_addr);

        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        contentChannel = (LinearLayout) view.findViewById(R.id.content_channel);
        contentEdtSms = (TextInputLayout) view.findViewById(R.id.content_edt_sms);

    }

    /**
     * Reads the language code and the access token from the default shared preferences; each
     * defaults to empty text when absent.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");

        Authorization = "bearer "+accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN". Any other stored value leaves localeSend unchanged, and
     * it is null the first time through.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Routes clicks by comparing against the bound views. Picker fields open a sheet with the list
     * currently held for that level, which is null until its load has succeeded. The field key
     * passed along comes back in the selection callback and chooses the branch there. The save
     * button runs checkValidate first and writes data only when it returns true.
     */
    @Override
    public void onClick(View v) {

        if (v == edtProvince){
            openBottomSheet(provinceDao,"province");
        }else if (v == edtDistrict){
            openBottomSheet(districtDao,"district");
        }else if (v == edtSubDistrict){
            openDistrictBottomSheet(subDistrictDao, "subDistrict");
        }else if (v == edtProvinceSecond){
            openBottomSheet(provinceDao,"provinceSecond");
        }else if (v == edtDistrictSecond){
            openBottomSheet(districtDaoSecond,"districtSecond");
        }else if (v == edtSubDistrictSecond){
            openDistrictBottomSheet(subDistrictDaoSecond, "subDistrictSecond");
        }else if (v == chkEmail){
            // A CheckBox toggles itself before onClick runs, and selectEmail then checks it again,
            // so tapping a checked email box leaves it checked. Example: with email checked, a tap
            // turns it off, then selectEmail turns it back on and SMS off. The SMS box behaves the
            // same way.
            selectEmail();
        }else if (v == chkSms){
            selectSms();
        }else if (v == chkPostal){

            // Unchecking postal hides the radio block but leaves addrSecondContent as it was.
            // saveAddrToList requires addrSecond to be visible, so with postal off it clears entry
            // 1.
            if (chkPostal.isChecked()){
                secondContent.setVisibility(View.VISIBLE);
                addrSecond.setVisibility(View.VISIBLE);
            }else {
                addrSecond.setVisibility(View.GONE);
                checkHaveSelectDelivery();
            }
        }else if (v == btnCancel){
            checkBackStep();
        }else if (v == btnSave){

            if (checkValidate()){
                saveAddrToList();
            }
        }
    }

    /**
     * Makes SMS the selected channel of the SMS/email pair: SMS is checked and shown, email is
     * unchecked and hidden, and postal is left as it is. The final check cannot hide secondContent
     * here because SMS is checked.
     */
    private void selectSms(){
        chkEmail.setChecked(false);
        chkSms.setChecked(true);
        secondContent.setVisibility(View.VISIBLE);
        smsContent.setVisibility(View.VISIBLE);
        emailContent.setVisibility(View.GONE);
        checkHaveSelectDelivery();
    }

    /**
     * Mirror of selectSms, with email as the selected channel.
     */
    private void selectEmail(){
        chkEmail.setChecked(true);
        chkSms.setChecked(false);
        secondContent.setVisibility(View.VISIBLE);
        emailContent.setVisibility(View.VISIBLE);
        smsContent.setVisibility(View.GONE);
        checkHaveSelectDelivery();
    }

    /**
     * In next-step mode, cancel returns to QuotationPAInfoActivity on the insurer page, passed as
     * the "page" extra, and then finishes. Otherwise it only finishes.
     */
    private void checkBackStep(){
        if (SingletonPA.getInstance().getNextStepQuotationPa()){
            Intent intent = new Intent(getContext(),QuotationPAInfoActivity.class);
            intent.putExtra("page",getResources().getString(R.string.txt_insurer));
            startActivity(intent);
            getActivity().finish();
        }else {
            getActivity().finish();
        }
    }

    /**
     * Blank optional fields are saved as null, so clearing moo, village, lane or road drops the
     * value already stored in entry 0. House number, codes, labels and postal code are always
     * overwritten. Codes come from the id fields and labels from the visible texts.
     */
    private void saveAddrToList(){

        // The house number is stored as typed; checkValidate has already required it to be
        // non-blank.
        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrNumber(edtHouseNo.getText().toString());

        if (!isBlank(edtVillageNo.getText().toString())) {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(edtVillageNo.getText().toString());
        } else {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(null);
        }

        if (!isBlank(edtVillage.getText().toString())) {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(edtVillage.getText().toString());
        } else {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(null);
        }

        if (!isBlank(edtLane.getText().toString())) {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(edtLane.getText().toString());
        } else {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(null);
        }

        if (!isBlank(edtRoad.getText().toString())) {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(edtRoad.getText().toString());
        } else {
            SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(null);
        }

        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrTambolCode(subDistrictId);
        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrTambol(edtSubDistrict.getText().toString());

        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphurCode(districtId);
        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphur(edtDistrict.getText().toString());

        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrProvinceCode(provinceId);
        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrProvince(edtProvince.getText().toString());
        SingletonPA.getInstance().getRequestQuotationAddrList().get(0).setAddrZipcode(edtPostalCode.getText().toString());

        // Delivery data is written only when the delivery section is visible. When it is hidden,
        // the recipient fields and entry 1 keep whatever they held before.
        if (contentChannel.getVisibility() == View.VISIBLE) {
            // RecipientAddress is "Y" or "N" depending only on the postal checkbox, whichever
            // address is chosen.
            if (chkPostal.isChecked()) {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("Y");
            } else {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("N");
            }

            // Postal delivery to a separate address is chosen, so the flag becomes "N" and entry 1
            // takes the second-address fields. Blank optional fields are saved as null here
            // too.
            if (addrSecond.getVisibility() == View.VISIBLE && addrSecondContent.getVisibility() == View.VISIBLE) {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("N");

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNoSecond.getText().toString());

                if (!isBlank(edtVillageNoSecond.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNoSecond.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
                }

                if (!isBlank(edtVillageSecond.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillageSecond.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
                }

                if (!isBlank(edtLaneSecond.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLaneSecond.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
                }

                if (!isBlank(edtRoadSecond.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoadSecond.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
                }

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictIdSecond);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrictSecond.getText().toString());

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtIdSecond);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrictSecond.getText().toString());

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceIdSecond);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvinceSecond.getText().toString());

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostalCodeSecond.getText().toString());
            } else if (addrSecond.getVisibility() == View.VISIBLE) {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("Y");
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNo.getText().toString());

                if (!isBlank(edtVillageNo.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNo.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
                }

                if (!isBlank(edtVillage.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillage.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
                }

                if (!isBlank(edtLane.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLane.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
                }

                if (!isBlank(edtRoad.getText().toString())) {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoad.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
                }

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictId);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrict.getText().toString());

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtId);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrict.getText().toString());

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceId);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvince.getText().toString());

                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostalCode.getText().toString());

            } else {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(null);
                SingletonPA.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(null);
            }

            // An unchecked channel stores null, so a recipient email or phone kept from an earlier
            // save is removed.
            if (chkEmail.isChecked()) {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
            } else {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
            }

            if (chkSms.isChecked()) {
                // getRawText stores the phone without the mask, which is the same value
                // checkValidate tested.
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
            } else {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
            }
        }

        // Logs both shared objects as JSON at error level after the update.
        Gson gson = new Gson();
        Log.e("customer",gson.toJson(SingletonPA.getInstance().getRequestQuotationCustomerModel()));
        Log.e("addressList",gson.toJson(SingletonPA.getInstance().getRequestQuotationAddrList()));

        checkNextStep();
    }

    /**
     * In next-step mode, a renewal or a quotation with a package code simply finishes. Any other
     * next-step case opens QuotationPAInfoActivity on the application form page and finishes.
     * Outside next-step mode it only finishes.
     */
    private void checkNextStep(){

        if (SingletonPA.getInstance().getNextStepQuotationPa()){
            if (isRenew){
                getActivity().finish();
            }else {
                // The package-code test is the same one setShowChannelDelivery uses to hide postal
                // delivery.
                if (!StringUtils.isBlank( SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                    getActivity().finish();
                }else {
                    Intent intent = new Intent(getContext(),QuotationPAInfoActivity.class);
                    intent.putExtra("page",getResources().getString(R.string.txt_application_form));
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        }else {
            getActivity().finish();
        }
    }

    /**
     * Checks the main address first, then the email, the phone and the second address, but those
     * only when the delivery section is visible. It stops at the first failure and shows one
     * dialog. Province, district and sub-district are checked by their visible labels, which the
     * pickers set together with the codes.
     */
    private boolean checkValidate(){
        if (StringUtils.isBlank(edtHouseNo.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_house_no));
            return false;
        }else if (StringUtils.isBlank(edtProvince.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_province));
            return false;
        }else if (StringUtils.isBlank(edtDistrict.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_district));
            return false;
        }else if (StringUtils.isBlank(edtSubDistrict.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
            return false;
        }else {

            // A hidden delivery section, as in renewal outside a quotation, skips every channel
            // check.
            if (contentChannel.getVisibility() == View.VISIBLE) {

                if (chkEmail.isChecked()) {
                    if (StringUtils.isBlank(edtEmail.getText().toString())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_email));
                        return false;
                    } else {
                        // Uses Android's Patterns.EMAIL_ADDRESS on the field text as entered, so
                        // surrounding spaces make the match fail.
                        if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                            openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                            return false;
                        }
                    }
                }

                if (chkSms.isChecked()) {
                    if (StringUtils.isBlank(edtSms.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_phone));
                        return false;
                    }else {
                        // The raw phone must be exactly 10 characters and start with "0". Example:
                        // "0812345678" passes, "812345678" fails on length, and "1812345678" fails
                        // on its first character.
                        if (edtSms.getRawText().length() != 10){
                            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                            return false;
                        }else if (!edtSms.getRawText().substring(0,1).equals("0")){
                            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                            return false;
                        }
                    }
                }

                // The second address is required only when postal delivery is on and the
                // other-address radio is checked. It reuses the main address messages.
                if (chkPostal.isChecked() && radAnother.isChecked()) {

                    if (StringUtils.isBlank(edtHouseNoSecond.getText().toString())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_house_no));
                        return false;
                    } else if (StringUtils.isBlank(edtProvinceSecond.getText().toString())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_province));
                        return false;
                    } else if (StringUtils.isBlank(edtDistrictSecond.getText().toString())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_district));
                        return false;
                    } else if (StringUtils.isBlank(edtSubDistrictSecond.getText().toString())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
                        return false;
                    } else {
                        return true;
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
    }

    /**
     * Opens the picker with the list, the field key and "from" set to "fragment", and makes this
     * fragment its target so the pick can come back through the listener methods below. The list
     * goes in as a Serializable value.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> responsePrefixModels,String field){

        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from","fragment");
        bundle.putSerializable("dao", responsePrefixModels);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(QuotationPAAddrFragment.this,0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Same as openBottomSheet but for sub-district lists. Their picks come back through
     * sendOnSelectSubDistrictListener together with a postal code.
     */
    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> responseSubDistrictModels,String field){

        final BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from","fragment");
        bundle.putSerializable("dao", responseSubDistrictModels);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(QuotationPAAddrFragment.this,0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Hides secondContent only when none of the three channels is checked; it never shows it.
     */
    private void checkHaveSelectDelivery(){
        if (!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked()){
            secondContent.setVisibility(View.GONE);
        }
    }

    /**
     * Validation errors and network errors share this path, passing the text under the
     * "resultDesc" key.
     */
    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);

        transactionFailDialog.show(getFragmentManager(),"TransactionFailDialog");
    }

    /**
     * Receives a province or district pick, keyed by field. A province pick stores the trimmed id
     * and label, clears the district, sub-district, postal code and every code below, enables
     * district and loads its districts. Because districtId is now empty, loadDistrictsData matches
     * nothing. A district pick stores its id with PrvOic and AmpOic, clears the sub-district and
     * postal code, and loads sub-districts. The Second keys do the same for the second address,
     * and unknown keys are ignored.
     */
    @Override
    public void sendOnSelectProvinceListener(String txt, String id,String prvOic,String ampOic, String field, String fromPa) {

        if (field.equals("province")){
            provinceId = id.trim();
            edtProvince.setText(txt.trim());
            edtDistrict.setText("");
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostalCode.setText("");
            districtId = "";
            subDistrictId = "";
            districtPrvOic = "";
            districtAmpOic = "";

            loadDistrictsData(provinceId.trim(),1);

        }else if (field.equals("district")){
            districtId = id.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();
            edtDistrict.setText(txt.trim());
            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostalCode.setText("");
            subDistrictId = "";

            loadSubDistrictsData(districtPrvOic.trim(),districtAmpOic.trim(),1);
        }else if (field.equals("provinceSecond")){
            provinceIdSecond = id.trim();
            edtProvinceSecond.setText(txt.trim());
            edtDistrictSecond.setText("");
            edtDistrictSecond.setEnabled(true);
            edtSubDistrictSecond.setText("");
            edtPostalCodeSecond.setText("");
            districtIdSecond = "";
            subDistrictIdSecond = "";
            districtPrvOicSecond = "";
            districtAmpOicSecond = "";

            loadDistrictsData(provinceIdSecond.trim(),2);

        }else if (field.equals("districtSecond")){
            districtIdSecond = id.trim();
            districtPrvOicSecond = prvOic.trim();
            districtAmpOicSecond = ampOic.trim();
            edtDistrictSecond.setText(txt.trim());
            edtSubDistrictSecond.setText("");
            edtSubDistrictSecond.setEnabled(true);
            edtPostalCodeSecond.setText("");
            subDistrictIdSecond = "";

            loadSubDistrictsData(districtPrvOicSecond.trim(),districtAmpOicSecond.trim(),2);
        }
    }

    /**
     * Stores a sub-district pick for the address named by field: the id, the label and the postal
     * code sent with it.
     */
    @Override
    public void sendOnSelectSubDistrictListener(String txt, String id, String field,String postCode) {

        if (field.equals("subDistrict")){
            subDistrictId = id.trim();
            edtSubDistrict.setText(txt.trim());
            edtPostalCode.setText(postCode.trim());
        }else if (field.equals("subDistrictSecond")){
            subDistrictIdSecond = id.trim();
            edtSubDistrictSecond.setText(txt.trim());
            edtPostalCodeSecond.setText(postCode.trim());
        }
    }

    /**
     * Logs a screen view each time the fragment resumes. mFirebaseAnalytics is set in
     * onCreateView, which runs before onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Sends a SCREEN_VIEW event with a fixed screen name and class.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Customer Address PA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationPAInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Shows the phone hint only while the raw text is blank. The mask alone counts as blank
     * because getRawText leaves it out.
     */
    private void setHintSms() {

        if (!StringUtils.isBlank(edtSms.getRawText())) {
            contentEdtSms.setHint("");
        } else {
            contentEdtSms.setHint(getResources().getString(R.string.txt_phone_profile));
        }
    }

    /**
     * Gaining and losing focus both refresh the hint in the same way.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == edtSms) {
            if (hasFocus) {
                setHintSms();
            } else {
                setHintSms();
            }
        }
    }
}
