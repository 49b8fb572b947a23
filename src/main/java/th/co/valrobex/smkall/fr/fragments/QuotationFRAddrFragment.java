/*
 * Collects a customer's main address, the channels through which a quotation is delivered (email,
 * SMS, postal), and an optional second postal address. It writes the results back into the shared
 * quotation request held by SingletonFR. Fields are prefilled from SingletonFR's address list and
 * customer model, and, when the flow is not a renewal, from the customer info held by Singleton.
 * Province, district and sub-district are picked from bottom sheets and loaded in a cascade: the
 * province list (cached in Singleton), then districts for a province id, then sub-districts for
 * the district's prvOic/ampOic pair. Each request shows the host activity's progress and blocks
 * touches until its callback runs. The static references QuotationFRActivity.quotationFRActivity
 * and PurchaseOrderFRActivity.purchaseOrderFRActivity decide whether the screen is read-only,
 * which buttons show, and where save and cancel lead.
 */
package th.co.valrobex.smkall.fr.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRInfoActivity;
import th.co.valrobex.smkall.fr.model.SingletonFR;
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
 * The fragment is its own click listener for pickers, checkboxes and buttons. It also receives
 * bottom-sheet results through the two listener interfaces, where a "field" string routes each
 * result to the main or the second address.
 */
public class QuotationFRAddrFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener {

    /**
     * Takes focus as soon as it is found, so no edit text grabs focus and opens the keyboard when
     * the screen appears; its layout changes also drive keyboard detection.
     */
    private RelativeLayout root_view;

    /**
     * Button bar that initDetectKeyboard hides while the soft keyboard is open.
     */
    private LinearLayout contentBtn;
    /**
     * Province, district and sub-district fields are made non-focusable in initFindViewById, so a
     * tap reaches onClick and opens a picker instead of the keyboard. Their text is only the
     * label; the codes live in provinceId, districtId and subDistrictId.
     */
    private TextInputEditText edtHouseNo, edtVillageNo, edtVillage, edtLane, edtRoad, edtProvince, edtDistrict, edtSubDistrict;
    /**
     * Never enabled here; its text comes only from the zip code of the chosen or matched
     * sub-district.
     */
    private MaskedEditText edtPostalCode;

    /**
     * Delivery channels. Email and SMS exclude each other through selectEmail and selectSms, while
     * postal is independent and controls the second-address block.
     */
    private CheckBox chkEmail, chkSms, chkPostal;

    /**
     * Mirror of the main address fields for the second postal address, wired the same way but
     * backed by the "Second" code fields and lists.
     */
    private TextInputEditText edtHouseNoSecond, edtVillageNoSecond, edtVillageSecond, edtLaneSecond, edtRoadSecond, edtProvinceSecond, edtDistrictSecond, edtSubDistrictSecond;
    private MaskedEditText edtPostalCodeSecond;

    /**
     * Wrapper around every channel detail block; checkHaveSelectDelivery hides it when no channel
     * is checked, and setData treats it being GONE as "no channel chosen yet".
     */
    private LinearLayout secondContent;

    private LinearLayout emailContent;
    private EditText edtEmail;

    private LinearLayout smsContent;
    private MaskedEditText edtSms;

    /**
     * addrSecond is shown while postal is checked, and addrSecondContent while the "another
     * address" radio is selected. saveAddrToList decides the address flag from these two
     * visibilities, so any code that changes them changes what gets saved.
     */
    private LinearLayout addrSecond, addrSecondContent;
    private RadioGroup radGroup;
    private RadioButton radCurrent, radAnother;

    private Button btnCancel, btnSave;

    /**
     * Read once in initLanguage from default shared preferences; the token gets a "bearer "
     * prefix, and langSelected chooses localeSend for every location request.
     */
    private SharedPreferences sharedPreferences;
    private String accessToken, Authorization, localeSend, langSelected;

    /**
     * Recreated from ApiService's Retrofit instance before each request rather than once.
     */
    private Interface service;
    /**
     * The province list is shared by both addresses, while each address keeps its own district
     * list because it depends on that address's chosen province.
     */
    private ArrayList<ResponsePrefixModel> provinceDao,districtDao,districtDaoSecond;

    /**
     * Sub-district lists per address; their entries carry the zip codes that fill the postal code
     * fields.
     */
    private ArrayList<ResponseSubDistrictModel> subDistrictDao,subDistrictDaoSecond;

    /**
     * Codes of the current selections, stored trimmed. They are set from the stored request, from
     * customer info, or from a picker, and reset to "" when a parent level changes. saveAddrToList
     * writes these codes, not the visible labels, as the address codes.
     */
    private String provinceId,provinceIdSecond,districtId,districtIdSecond,subDistrictId,subDistrictIdSecond;

    /**
     * Keys for the sub-district request, copied from the matched or picked district entry; a
     * province change resets them to "".
     */
    private String districtPrvOic,districtAmpOic,districtPrvOicSecond,districtAmpOicSecond;

    /**
     * Set by checkStep when the selected package's renStatus is "R"; together with isFromQuotation
     * it decides which fields are locked and whether customer info is used as a fallback.
     */
    private boolean isRenew = false;
    /**
     * Set by checkStep only when a package is selected and QuotationFRActivity.quotationFRActivity
     * is non-null.
     */
    private boolean isFromQuotation = false;

    private TextInputLayout contentEdtSms;

    private LinearLayout contentChannel;

    /**
     * Creates the fragment with an empty arguments bundle; no argument is read back in this class.
     */
    public static QuotationFRAddrFragment newInstance() {
        QuotationFRAddrFragment fragment = new QuotationFRAddrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /*
     * Life cycle
     * */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as a fragment's view must be; the fragment manager attaches
        // the returned view.
        View mView = inflater.inflate(R.layout.fragment_quotation_fr_addr, container, false);
        initInstances(mView, savedInstanceState);
        return mView;
    }

    /*
     * Init instance
     * */

    private void initInstances(View mView, Bundle savedInstanceState) {
        // The order matters. Views must exist before anything else. initLanguage and
        // checkLocaleSelected set localeSend before any request. checkStep sets isRenew and
        // isFromQuotation, which setShowChannelDelivery, setDataChoose and setData read.
        // initRadioSelect runs before setData, so the radio changes setData makes go through its
        // listener.
        initFindViewById(mView);
        initLanguage();
        checkLocaleSelected();
        checkStep();
        initDetectKeyboard();
        initRadioSelect();
        setEditext();
        setShowChannelDelivery();
        setDataChoose();
        setData();
    }

    /*
     * Find view by Id
     * */

    private void initFindViewById(View mView) {
        // Requesting focus here keeps the first text field from being focused when the view is
        // shown.
        root_view = mView.findViewById(R.id.root_view);
        root_view.requestFocus();

        contentBtn = mView.findViewById(R.id.layout_btn);

        edtHouseNo = mView.findViewById(R.id.edt_house_no);
        edtVillageNo = mView.findViewById(R.id.edt_village_no);
        edtVillage = mView.findViewById(R.id.edt_village);
        edtLane = mView.findViewById(R.id.edt_lane);
        edtRoad = mView.findViewById(R.id.edt_road);
        // A province tap opens the picker through onClick; being non-focusable, it never shows a
        // keyboard.
        edtProvince = mView.findViewById(R.id.edt_province);
        edtProvince.setOnClickListener(QuotationFRAddrFragment.this);
        edtProvince.setFocusable(false);

        // District starts disabled and is enabled only after a province is known, either matched
        // in checkLoadDisTricts or picked in sendOnSelectProvinceListener.
        edtDistrict = mView.findViewById(R.id.edt_district);
        edtDistrict.setOnClickListener(QuotationFRAddrFragment.this);
        edtDistrict.setFocusable(false);
        edtDistrict.setEnabled(false);

        // Sub-district starts disabled until a district is known, like the district field.
        edtSubDistrict = mView.findViewById(R.id.edt_sub_district);
        edtSubDistrict.setOnClickListener(QuotationFRAddrFragment.this);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setEnabled(false);
        // Postal code is never editable; it follows the chosen sub-district.
        edtPostalCode = mView.findViewById(R.id.edt_postal_code);
        edtPostalCode.setEnabled(false);

        // The second address fields are set up with the same focus and enable rules as the main
        // ones.
        edtHouseNoSecond = mView.findViewById(R.id.edt_house_no_second);
        edtVillageNoSecond = mView.findViewById(R.id.edt_village_no_second);
        edtVillageSecond = mView.findViewById(R.id.edt_village_second);
        edtLaneSecond = mView.findViewById(R.id.edt_lane_second);
        edtRoadSecond = mView.findViewById(R.id.edt_road_second);
        edtProvinceSecond = mView.findViewById(R.id.edt_province_second);
        edtProvinceSecond.setOnClickListener(QuotationFRAddrFragment.this);
        edtProvinceSecond.setFocusable(false);
        edtDistrictSecond = mView.findViewById(R.id.edt_district_second);
        edtDistrictSecond.setOnClickListener(QuotationFRAddrFragment.this);
        edtDistrictSecond.setFocusable(false);
        edtDistrictSecond.setEnabled(false);
        edtSubDistrictSecond = mView.findViewById(R.id.edt_sub_district_second);
        edtSubDistrictSecond.setOnClickListener(QuotationFRAddrFragment.this);
        edtSubDistrictSecond.setFocusable(false);
        edtSubDistrictSecond.setEnabled(false);
        edtPostalCodeSecond = mView.findViewById(R.id.edt_postal_code_second);
        edtPostalCodeSecond.setEnabled(false);

        // Checkboxes use click listeners, not checked-change listeners, so the setChecked calls in
        // setData, selectEmail and selectSms never re-enter onClick.
        chkEmail = mView.findViewById(R.id.chk_email);
        chkEmail.setOnClickListener(QuotationFRAddrFragment.this);
        chkSms = mView.findViewById(R.id.chk_sms);
        chkSms.setOnClickListener(QuotationFRAddrFragment.this);
        chkPostal = mView.findViewById(R.id.chk_postal);
        chkPostal.setOnClickListener(QuotationFRAddrFragment.this);

        secondContent = mView.findViewById(R.id.second_content);

        emailContent = mView.findViewById(R.id.email_content);
        edtEmail = mView.findViewById(R.id.edt_email);

        smsContent = mView.findViewById(R.id.sms_content);
        edtSms = mView.findViewById(R.id.edt_sms);

        addrSecond = mView.findViewById(R.id.addr_second);
        addrSecondContent = mView.findViewById(R.id.addr_second_content);

        // Radio group that picks between the current address and another one for postal delivery;
        // its listener is attached in initRadioSelect.
        radGroup = mView.findViewById(R.id.radio_group_addr);
        radCurrent = mView.findViewById(R.id.radio_current_addr);
        radAnother = mView.findViewById(R.id.radio_another_addr);

        // Cancel and save both route through onClick; checkStep may relabel cancel as close or
        // back and hide save.
        btnCancel = mView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(QuotationFRAddrFragment.this);
        btnSave = mView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(QuotationFRAddrFragment.this);

        // Text input layout whose hint setHintSms toggles from the phone field's raw text.
        contentEdtSms = mView.findViewById(R.id.content_edt_sms);
        contentChannel = mView.findViewById(R.id.content_channel);
    }

    /**
     * For a renewal that did not come from the quotation flow, the whole delivery-channel section
     * is hidden. This relies on checkStep having set both flags first.
     */
    private void setShowChannelDelivery(){
        if (isRenew && !isFromQuotation){
            contentChannel.setVisibility(View.GONE);
        }
    }

    /*
     * initLanguage
     * */

    private void initLanguage() {
        // Both preference values default to an empty string, so a missing token still yields
        // "bearer " and a missing language leaves localeSend unset.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /*
     * check Locale Selected
     * */

    private void checkLocaleSelected() {
        // Only "th" and "en" map to a locale; any other value leaves localeSend null, and that
        // null is what the location requests send.
        if (langSelected.equals("th")) {
            localeSend = "TH";

        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Sets the renewal and quotation flags from shared state, then configures buttons and
     * editability. The purchase-order check sits outside the package check, so it applies even
     * when no package is selected.
     */
    private void checkStep(){
        if(SingletonFR.getInstance().getPackageSelect()!= null) {
            // The blank check comes before equals so a null renStatus is never dereferenced.
            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())) {
                if (SingletonFR.getInstance().getPackageSelect().getRenStatus().equals("R")) {
                    isRenew = true;
                }
            }

            // Being inside the quotation flow is read from a static activity reference, and only
            // when a package exists.
            if (QuotationFRActivity.quotationFRActivity != null){
                isFromQuotation = true;
            }
        }

        // An open purchase order makes the screen read-only: save hidden, cancel restyled as a
        // close button, every input disabled.
        if (PurchaseOrderFRActivity.purchaseOrderFRActivity != null){
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            // Disable all inputs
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
        }else {
            // Outside the quotation flow, if the renewal session already holds the address number
            // and all three location codes, the address counts as fixed: save is hidden and only
            // close remains.
            if (!isFromQuotation){
                if (!StringUtils.isBlank(SessionRenew.getAddrNumberFR()) && !StringUtils.isBlank(SessionRenew.getAddrProvinceCodeFR()) && !StringUtils.isBlank(SessionRenew.getAddrAmphurCodeFR()) && !StringUtils.isBlank(SessionRenew.getAddrTambolCodeFR())){
                    btnSave.setVisibility(View.GONE);
                    btnCancel.setText(getResources().getString(R.string.btn_close));
                    btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                    btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
            }else {
                // Inside the quotation flow during the next-step sequence, the buttons read back
                // and next; save then moves forward in saveAddrToList.
                if (QuotationFRActivity.isNextStep){
                    btnCancel.setText(getResources().getString(R.string.back_page));
                    btnSave.setText(getResources().getString(R.string.next));
                }
            }
        }
    }

    /**
     * Fills the main address from index 0 of the stored address list, then the delivery channels.
     * The stored addrNumber decides the source of every text field. If it is non-blank, the stored
     * values are used. If it is blank and this is not a renewal, the customer info is used. For
     * example, a stored number "12" with a blank addrMoo leaves village no empty, even if the
     * customer info has a value.
     */
    private void setData(){
        if (SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0){
            if (SingletonFR.getInstance().getRequestQuotationAddrList().get(0) != null) {
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                    edtHouseNo.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber());
                    // For a renewal outside the quotation flow, the prefilled house number is
                    // locked.
                    if (isRenew && !isFromQuotation){
                        edtHouseNo.setEnabled(false);
                    }
                }else {
                    // Renewals never fall back to customer info; a blank stored number leaves the
                    // field empty.
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo())) {
                                    edtHouseNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo());
                                }
                            }
                        }
                    }
                }

                // These four fields are locked for a renewal outside the quotation flow even when
                // they are empty.
                if (isRenew && !isFromQuotation){
                    edtVillageNo.setEnabled(false);
                    edtVillage.setEnabled(false);
                    edtLane.setEnabled(false);
                    edtRoad.setEnabled(false);
                }

                // The check is still on addrNumber, not addrMoo, so the whole stored record counts
                // as present or absent as one unit.
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo())) {
                        edtVillageNo.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo());
                    }
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo())) {
                                    edtVillageNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo());
                                }
                            }
                        }
                    }
                }

                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn())) {
                        edtVillage.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn());
                    }
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName())) {
                                    edtVillage.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName());
                                }
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi())) {
                        edtLane.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi());
                    }
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane())) {
                                    edtLane.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane());
                                }
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad())) {
                        edtRoad.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad());
                    }
                }else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad())) {
                                    edtRoad.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad());
                                }
                            }
                        }
                    }
                }
            }

            // Channels are prefilled only in the quotation or purchase-order flows; elsewhere the
            // checkboxes keep their layout defaults.
            if (isFromQuotation || PurchaseOrderFRActivity.purchaseOrderFRActivity != null) {
                // cusCurrentaddrFlag mirrors what saveAddrToList wrote: "N" means a separate
                // second address stored at index 1, and "Y" means postal to the current address.
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag())) {
                    if (SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                        chkPostal.setChecked(true);
                        secondContent.setVisibility(View.VISIBLE);
                        addrSecond.setVisibility(View.VISIBLE);
                        // Checking the radio fires the group listener from initRadioSelect, which
                        // also shows addrSecondContent; the explicit call just below gives the
                        // same result.
                        radAnother.setChecked(true);
                        addrSecondContent.setVisibility(View.VISIBLE);

                        // Reads index 1 of the address list, so this branch expects that list to
                        // have at least two entries.
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber())) {
                            edtHouseNoSecond.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber());
                        }
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo())) {
                            edtVillageNoSecond.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo());
                        }
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn())) {
                            edtVillageSecond.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn());
                        }
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi())) {
                            edtLaneSecond.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi());
                        }
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad())) {
                            edtRoadSecond.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad());
                        }
                    } else {
                        // With "Y", postal is checked and the current-address radio hides the
                        // second-address fields, so saving again produces "Y" once more.
                        if (SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("Y")) {
                            chkPostal.setChecked(true);
                            secondContent.setVisibility(View.VISIBLE);
                            addrSecond.setVisibility(View.VISIBLE);
                            radCurrent.setChecked(true);
                            addrSecondContent.setVisibility(View.GONE);
                        }
                    }
                }

                // A stored recipient email means email was the chosen channel. Otherwise the field
                // is only pre-filled, with the customer model's email or the profile email, and
                // the box stays unchecked.
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                    chkEmail.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    emailContent.setVisibility(View.VISIBLE);
                    edtEmail.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientEmail());
                } else {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                        edtEmail.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail());
                    } else {
                        // As with the address, renewals skip the profile fallback.
                        if (!isRenew) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                                        edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                                    }
                                }
                            }
                        }
                    }
                }

                // The phone follows the same pattern: a stored recipient phone checks SMS, and
                // otherwise the customer phone or the profile mobile only fills the field.
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
                    chkSms.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    smsContent.setVisibility(View.VISIBLE);
                    edtSms.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getRecipientPhone());
                } else {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPhone())) {
                        edtSms.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                    } else {
                        if (!isRenew) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                                        edtSms.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                                    }
                                }
                            }
                        }
                    }
                }

                // When nothing above made the channel section visible, email is chosen by default.
                // For example, with no recipient email or phone and a blank flag, the section is
                // still GONE, so selectEmail checks email and shows its block.
                if (secondContent.getVisibility() == View.GONE) {
                    selectEmail();
                }
            }
        }
    }

    /**
     * Resolves the location codes to prefill, then either fetches provinces or resolves the labels
     * from the cache. Codes come from index 0 first; the profile is used only when the province
     * code is still blank and this is not a renewal.
     */
    private void setDataChoose(){
        if (SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0) {
            // Each code is taken only when non-blank, so a blank stored code leaves the field
            // null.
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())) {
                provinceId = SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
            }
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())) {
                districtId = SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
            }
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())) {
                subDistrictId = SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();
            }

            if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null) {
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusAssetaddrFlag())) {
                    if (SingletonFR.getInstance().getRequestQuotationCustomerModel().equals("N")) {
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode())) {
                            provinceIdSecond = SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode();
                        }
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode())) {
                            districtIdSecond = SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode();
                        }
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode())) {
                            subDistrictIdSecond = SingletonFR.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode();
                        }
                    }
                }
            }
        }

        //----------------------------------------- Get number Detail customer Start -------------------------------------------
        if (!isRenew){
            // The fallback is keyed on the province code alone; when it applies, all three profile
            // codes replace whatever index 0 gave, each only if non-blank.
            if (StringUtils.isBlank(provinceId)) {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode())) {
                            provinceId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode();
                        }
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode())) {
                            districtId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
                        }
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode())) {
                            subDistrictId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();
                        }
                    }
                }
            }
        }
        //----------------------------------------- Get number Detail customer End -------------------------------------------

        if (checkLoadProvince()) {
            // With an empty cache the province request runs, and its success callback calls
            // checkLoadDisTricts. Otherwise checkLoadDisTricts runs at once on the list that
            // checkLoadProvince just filled.
            loadProvinceData();
        } else {
            checkLoadDisTricts();
        }
    }

    /**
     * The return value is inverted from its name: true means the cache is null or empty and a
     * request is needed. false means provinceDao has been filled from the cache as a side effect,
     * and checkLoadDisTricts depends on that.
     */
    private boolean checkLoadProvince() {
        if(Singleton.getInstance().getProvinceAll() == null || Singleton.getInstance().getProvinceAll().size() <= 0) return true;

        provinceDao = new ArrayList<>();
        provinceDao.addAll(Singleton.getInstance().getProvinceAll());

        return false;
    }

    /**
     * Turns stored province codes into labels and starts the district request for each address.
     * Ids are compared trimmed, and the trimmed list id replaces the stored code. A blank code
     * skips its address entirely, leaving its district field disabled.
     */
    private void checkLoadDisTricts() {
        if(!StringUtils.isBlank(provinceId)) {
            // The loop does not stop at a match; with duplicate ids each match would set the label
            // again and start another district request.
            for (int i = 0; i < provinceDao.size(); i++) {
                Log.e("provinceid", provinceId);
                Log.e("province", provinceDao.get(i).getId());
                if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                    edtProvince.setText(provinceDao.get(i).getLabel().trim());
                    provinceId = provinceDao.get(i).getId().trim();

                    // A renewal outside the quotation flow locks the province once the session
                    // holds an amphur code.
                    if (isRenew && !isFromQuotation && !StringUtils.isBlank(SessionRenew.getAddrAmphurCodeFR())){
                        edtProvince.setEnabled(false);
                    }

                    // In a purchase order every input stays disabled, so the district is not
                    // re-enabled.
                    if (PurchaseOrderFRActivity.purchaseOrderFRActivity == null) {
                        edtDistrict.setEnabled(true);
                    }
                    // addressType 1 sends the response to the main-address lists and fields.
                    loadDistrictsData(provinceId.trim(), 1);
                }
            }
        }

        // The second address goes through the same matching, with addressType 2 and no renewal
        // lock.
        if(!StringUtils.isBlank(provinceIdSecond)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                if (provinceDao.get(i).getId().trim().equals(provinceIdSecond.trim())) {
                    edtProvinceSecond.setText(provinceDao.get(i).getLabel().trim());
                    provinceIdSecond = provinceDao.get(i).getId().trim();

                    if (PurchaseOrderFRActivity.purchaseOrderFRActivity == null) {
                        edtDistrictSecond.setEnabled(true);
                    }
                    loadDistrictsData(provinceIdSecond.trim(), 2);
                }
            }
        }
    }

    /**
     * Fetches provinces for localeSend. It shows the host's progress and sets FLAG_NOT_TOUCHABLE
     * so the screen ignores touches until a callback clears it. The cast expects the host to be a
     * QuotationFRInfoActivity.
     */
    private void loadProvinceData() {
        ((QuotationFRInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ProvincesModel> call = service.requestProvince(localeSend);
        call.enqueue(new Callback<ProvincesModel>() {

            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                // The response may arrive after the fragment has detached; with no activity there
                // is nothing to update or unblock, so the callback returns.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    // Copies the body into a fresh list and caches it in Singleton, so the next
                    // time this screen opens, checkLoadProvince finds data and skips the request.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());
                    Singleton.getInstance().saveProvinceAll(response.body().getProvinces());

                    // Runs only after provinceDao holds the response, because matching the stored
                    // codes needs the list.
                    checkLoadDisTricts();

                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    // An unsuccessful HTTP response is turned into a message from its status
                    // message and shown in the failure dialog; progress and touch are restored in
                    // both branches.
                    String resultDesc = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                    openTransactionFailDialog(resultDesc);
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                if (getActivity() == null) return;
                // Network or parsing failures use the throwable's message, and the screen is
                // unblocked the same way as on an error response.
                String resultDesc = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                openTransactionFailDialog(resultDesc);

                ((QuotationFRInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches districts for a province id. addressType 1 fills the main-address list and fields,
     * and any other value fills the second address. It also resolves a stored district code and
     * chains on to the sub-district request.
     */
    private void loadDistrictsData(String provinceId, int addressType) {
        ((QuotationFRInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<DistrictModel> call = service.requestDistrict(localeSend, provinceId);
        call.enqueue(new Callback<DistrictModel>() {

            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                if (getActivity() == null) return;

                if (response.isSuccessful()) {

                    // Each response replaces the whole list for its address, so a new province
                    // never leaves districts from the previous one.
                    if (addressType == 1) {

                        districtDao = new ArrayList<>(response.body().getDistricts().size());
                        districtDao.addAll(response.body().getDistricts());

                        // The code is blank after a province pick, since
                        // sendOnSelectProvinceListener clears it, so the list is only loaded for
                        // the picker. A prefilled code is matched, its label shown, and the
                        // prvOic/ampOic pair saved for the sub-district request.
                        if(!StringUtils.isBlank(districtId)) {

                            for (int i = 0; i < districtDao.size(); i++) {
                                if (districtDao.get(i).getId().trim().equals(districtId.trim())) {
                                    edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                    districtId = districtDao.get(i).getId().trim();
                                    districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                    districtAmpOic = districtDao.get(i).getAmpOic().trim();

                                    // A renewal outside the quotation flow locks the district when
                                    // the session holds an amphur code, matching the province
                                    // lock.
                                    if (isRenew && !isFromQuotation && !StringUtils.isBlank(SessionRenew.getAddrAmphurCodeFR())){
                                        edtDistrict.setEnabled(false);
                                    }

                                    if (PurchaseOrderFRActivity.purchaseOrderFRActivity == null) {
                                        edtSubDistrict.setEnabled(true);
                                    }
                                    // The sub-district request is keyed by the OIC pair from the
                                    // matched district entry, not by the district id.
                                    loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
                                }
                            }
                        }

                    } else {

                        districtDaoSecond = new ArrayList<>(response.body().getDistricts().size());
                        districtDaoSecond.addAll(response.body().getDistricts());

                        // Second-address matching follows the same steps without the renewal lock.
                        if(!StringUtils.isBlank(districtIdSecond)) {
                            for (int i = 0; i < districtDaoSecond.size(); i++) {
                                if (districtDaoSecond.get(i).getId().trim().equals(districtIdSecond.trim())) {
                                    edtDistrictSecond.setText(districtDaoSecond.get(i).getLabel().trim());
                                    districtIdSecond = districtDaoSecond.get(i).getId().trim();
                                    districtPrvOicSecond = districtDaoSecond.get(i).getPrvOic().trim();
                                    districtAmpOicSecond = districtDaoSecond.get(i).getAmpOic().trim();

                                    if (PurchaseOrderFRActivity.purchaseOrderFRActivity == null) {
                                        edtSubDistrictSecond.setEnabled(true);
                                    }
                                    loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
                                }
                            }
                        }
                    }

                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {
                    String resultDesc = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                    openTransactionFailDialog(resultDesc);
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                if (getActivity() == null) return;
                String resultDesc = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                openTransactionFailDialog(resultDesc);

                ((QuotationFRInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches sub-districts for a district's prvOic/ampOic pair and resolves a stored sub-district
     * code into its label and zip code. The request is skipped, with no progress shown, only when
     * both keys are blank.
     */
    private void loadSubDistrictsData(String prvOic, String ampOic, int addressType) {

        if (!StringUtils.isBlank(prvOic) || !StringUtils.isBlank(ampOic)) {

            ((QuotationFRInfoActivity) getActivity()).showProgress();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            service = ApiService.getRetrofitInstance().create(Interface.class);

            Call<SubDistrictModel> call = service.requestSubDistrict(localeSend, prvOic, ampOic);
            call.enqueue(new Callback<SubDistrictModel>() {

                @Override
                public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {
                    if (getActivity() == null) return;
                    if (response.isSuccessful()) {

                        // addressType again selects main (1) or second (other) lists and fields.
                        if (addressType == 1) {
                            subDistrictDao = new ArrayList<>(response.body().getSubDistricts().size());
                            subDistrictDao.addAll(response.body().getSubDistricts());

                            // The matched entry fills both the sub-district label and the postal
                            // code; this is the only place outside the picker callback where
                            // postal codes are set.
                            if(!StringUtils.isBlank(subDistrictId)) {
                                for (int i = 0; i < subDistrictDao.size(); i++) {
                                    if (subDistrictDao.get(i).getId().trim().equals(subDistrictId.trim())) {
                                        edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                        edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                                        subDistrictId = subDistrictDao.get(i).getId().trim();

                                        // A renewal outside the quotation flow locks the
                                        // sub-district once the session holds a tambol code.
                                        if (isRenew && !isFromQuotation && !StringUtils.isBlank(SessionRenew.getAddrTambolCodeFR())){
                                            edtSubDistrict.setEnabled(false);
                                        }
                                    }
                                }
                            }

                        } else {
                            subDistrictDaoSecond = new ArrayList<>(response.body().getSubDistricts().size());
                            subDistrictDaoSecond.addAll(response.body().getSubDistricts());

                            // The second address gets the same label and zip code fill with no
                            // lock.
                            if(!StringUtils.isBlank(subDistrictIdSecond)) {
                                for (int i = 0; i < subDistrictDaoSecond.size(); i++) {
                                    if (subDistrictDaoSecond.get(i).getId().trim().equals(subDistrictIdSecond.trim())) {
                                        edtSubDistrictSecond.setText(subDistrictDaoSecond.get(i).getLabel().trim());
                                        edtPostalCodeSecond.setText(subDistrictDaoSecond.get(i).getZipCode().trim());
                                        subDistrictIdSecond = subDistrictDaoSecond.get(i).getId().trim();
                                    }
                                }
                            }
                        }

                        ((QuotationFRInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        String resultDesc = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                        openTransactionFailDialog(resultDesc);
                        ((QuotationFRInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<SubDistrictModel> call, Throwable t) {
                    if (getActivity() == null) return;
                    String resultDesc = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                    openTransactionFailDialog(resultDesc);

                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }
    }

    /*
     * initRadioSelect
     * */

    private void initRadioSelect() {
        // Only visibility changes here; the radios are also read directly in checkValidate.
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The visibility set here is what saveAddrToList reads, with addrSecond's, to
                // choose between flag "N" and "Y".
                if (i == R.id.radio_another_addr) {
                    addrSecondContent.setVisibility(View.VISIBLE);
                } else {
                    addrSecondContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /*
     * setEditext
     * */

    private void setEditext() {
        // Returning false lets the keyboard's default action for the phone field proceed.
        edtSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        // Only afterTextChanged acts, so the hint is recomputed after each edit, including edits
        // made through setText in setData.
        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                setHintSms();
            }
        });
    }

    /*
     * openTransactionFailDialog
     * */

    private void openTransactionFailDialog(String resultDesc) {
        // Shows the shared failure dialog, passing the message under "resultDesc"; both validation
        // and network errors use it.
        TransactionFailDialog mTransactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        mTransactionFailDialog.setArguments(bundle);
        mTransactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /*
     * openBottomSheet
     * */

    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        // Opens the picker for provinces or districts. The "field" value comes back in
        // sendOnSelectProvinceListener and chooses which address and level get updated. The target
        // fragment is set so the sheet can call back into this fragment's listener methods.
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", dao);

        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.setTargetFragment(QuotationFRAddrFragment.this, 0);
        bottomSheetDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Same as openBottomSheet, but for sub-district lists, whose entries carry zip codes;
     * selections return through sendOnSelectSubDistrictListener.
     */
    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> das, String field) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();

        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", das);

        bottomSheetDialogFragment.setArguments(bundle);
        bottomSheetDialogFragment.setTargetFragment(QuotationFRAddrFragment.this, 0);
        bottomSheetDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Hides the channel block only when all three boxes are unchecked.
     */
    private void checkHaveSelectDelivery() {
        if (!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked()) {
            secondContent.setVisibility(View.GONE);
        }
    }

    /**
     * Email and SMS exclude each other: choosing SMS always unchecks email. A click has already
     * toggled the box, so tapping a checked SMS box sets it back to checked here, and one of the
     * two stays selected.
     */
    private void selectSms() {
        chkEmail.setChecked(false);
        chkSms.setChecked(true);
        secondContent.setVisibility(View.VISIBLE);
        smsContent.setVisibility(View.VISIBLE);
        emailContent.setVisibility(View.GONE);
        checkHaveSelectDelivery();
    }

    /**
     * Mirror of selectSms for email; setData also calls it to pick email as the default channel.
     */
    private void selectEmail() {
        chkEmail.setChecked(true);
        chkSms.setChecked(false);
        secondContent.setVisibility(View.VISIBLE);
        emailContent.setVisibility(View.VISIBLE);
        smsContent.setVisibility(View.GONE);
        checkHaveSelectDelivery();
    }

    /**
     * Cancel in the quotation next-step flow, while save is still visible, reopens the info
     * activity on the insurer page before closing. In every case the host activity finishes.
     */
    private void checkBackStep() {
        if (QuotationFRActivity.quotationFRActivity != null) {
            if (QuotationFRActivity.isNextStep) {
                if (btnSave.getVisibility() == View.VISIBLE) {
                    Intent intent = new Intent(getContext(), QuotationFRInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_insurer));
                    startActivity(intent);
                }
            }
        }
        getActivity().finish();
    }

    /**
     * Estimates the keyboard height on each layout pass as the root view's height minus the
     * visible frame's bottom. For example, a 2000 px root with r.bottom 1200 gives 800, above the
     * 300 px threshold (15%), so the buttons hide; r.bottom 1950 gives 50 and they show.
     */
    private void initDetectKeyboard(){
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                contentBtn.setVisibility(View.VISIBLE);

                if (keypadHeight <= screenHeight * 0.15) {
                    // keyboard is closed
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    // keyboard is opened
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the masked field's raw text, so mask characters alone do not count as input. The
     * floating hint is cleared once any digit is typed and restored when the field is empty.
     */
    private void setHintSms(){
        if(!StringUtils.isBlank(edtSms.getRawText())){
            contentEdtSms.setHint("");
        }else {
            contentEdtSms.setHint(getResources().getString(R.string.txt_phone_profile));
        }
    }

    /*
     * onClick
     * */

    @Override
    public void onClick(View view) {

        // Dispatch on the clicked view. Location fields open a picker with the list last loaded
        // for that level and address. Channel boxes update visibility, and the buttons cancel or
        // validate and save.
        if (view == edtProvince) {
            openBottomSheet(provinceDao, "province");
        } else if (view == edtDistrict) {
            openBottomSheet(districtDao, "district");
        } else if (view == edtSubDistrict) {
            openDistrictBottomSheet(subDistrictDao, "subDistrict");
        } else if (view == edtProvinceSecond) {
            openBottomSheet(provinceDao, "provinceSecond");
        } else if (view == edtDistrictSecond) {
            openBottomSheet(districtDaoSecond, "districtSecond");
        } else if (view == edtSubDistrictSecond) {
            openDistrictBottomSheet(subDistrictDaoSecond, "subDistrictSecond");
        } else if (view == chkEmail) {
            selectEmail();
        } else if (view == chkSms) {
            selectSms();
        } else if (view == chkPostal) {
            // By the time onClick runs, the click has already toggled the box, so isChecked gives
            // the new state. Unchecking hides the second-address block and may hide the whole
            // channel section.
            if (chkPostal.isChecked()) {
                secondContent.setVisibility(View.VISIBLE);
                addrSecond.setVisibility(View.VISIBLE);
            } else {
                addrSecond.setVisibility(View.GONE);
                checkHaveSelectDelivery();
            }
        }else if(view == btnCancel){
            checkBackStep();
        }else if(view == btnSave){
            // Nothing is written to the shared request unless every validation rule passes.
            if (checkValidate()){
                saveAddrToList();
            }
        }
    }

    /**
     * Writes the form into the shared request and leaves the screen. Index 0 always takes the main
     * address; index 2 takes a copy of it when cusAssetaddrFlag is "Y"; index 1 depends on the
     * postal visibilities. The method expects the address list to have at least two entries, and
     * three when the asset flag is "Y".
     */
    private void saveAddrToList(){
        if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null){
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusAssetaddrFlag())){
                if (SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusAssetaddrFlag().equals("Y")) {
                    // For each address index written, the house number is stored as typed, while
                    // blank optional fields are stored as null rather than as empty strings.
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrNumber(edtHouseNo.getText().toString());
                    if (!StringUtils.isBlank(edtVillageNo.getText().toString())) {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoo(edtVillageNo.getText().toString());
                    }else {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoo(null);
                    }
                    if (!StringUtils.isBlank(edtVillage.getText().toString())) {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoobarn(edtVillage.getText().toString());
                    }else {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoobarn(null);
                    }
                    if (!StringUtils.isBlank(edtLane.getText().toString())) {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrSoi(edtLane.getText().toString());
                    }else {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrSoi(null);
                    }
                    if (!StringUtils.isBlank(edtRoad.getText().toString())) {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrRoad(edtRoad.getText().toString());
                    }else {
                        SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrRoad(null);
                    }
                    // Codes come from the tracked ids and names from the visible labels, so both
                    // stay consistent only while they are set together, as the picker callbacks
                    // and matching loops do.
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrTambolCode(subDistrictId);
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrTambol(edtSubDistrict.getText().toString());
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrAmphurCode(districtId);
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrAmphur(edtDistrict.getText().toString());
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrProvinceCode(provinceId);
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrProvince(edtProvince.getText().toString());
                    SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrZipcode(edtPostalCode.getText().toString());
                }
            }
        }

        // The main address is written unconditionally at index 0 with the same null-for-blank
        // rule.
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrNumber(edtHouseNo.getText().toString());
        if (!StringUtils.isBlank(edtVillageNo.getText().toString())) {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(edtVillageNo.getText().toString());
        }else {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(null);
        }
        if (!StringUtils.isBlank(edtVillage.getText().toString())) {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(edtVillage.getText().toString());
        }else {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(null);
        }
        if (!StringUtils.isBlank(edtLane.getText().toString())) {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(edtLane.getText().toString());
        }else {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(null);
        }
        if (!StringUtils.isBlank(edtRoad.getText().toString())) {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(edtRoad.getText().toString());
        }else {
            SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(null);
        }
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrTambolCode(subDistrictId);
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrTambol(edtSubDistrict.getText().toString());
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphurCode(districtId);
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphur(edtDistrict.getText().toString());
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrProvinceCode(provinceId);
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrProvince(edtProvince.getText().toString());
        SingletonFR.getInstance().getRequestQuotationAddrList().get(0).setAddrZipcode(edtPostalCode.getText().toString());

        // recipientAddress records only whether postal delivery was checked, as "Y" or "N".
        if (chkPostal.isChecked()) {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("Y");
        } else {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("N");
        }

        // The mailing address is chosen by visibility, not by the radio buttons. If the section
        // and its second-address fields are visible, the flag is "N" and index 1 takes the second
        // fields. If only the section is visible, the flag is "Y" and index 1 copies the main
        // address. Otherwise the flag is null and every field of index 1 is cleared. For example,
        // postal checked with "current" selected gives "Y" and a copy of index 0.
        if (addrSecond.getVisibility() == View.VISIBLE && addrSecondContent.getVisibility() == View.VISIBLE) {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("N");
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNoSecond.getText().toString());
            if (!StringUtils.isBlank(edtVillageNoSecond.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNoSecond.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
            }
            if (!StringUtils.isBlank(edtVillageSecond.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillageSecond.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
            }
            if (!StringUtils.isBlank(edtLaneSecond.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLaneSecond.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
            }
            if (!StringUtils.isBlank(edtRoadSecond.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoadSecond.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
            }
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictIdSecond);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrictSecond.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtIdSecond);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrictSecond.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceIdSecond);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvinceSecond.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostalCodeSecond.getText().toString());

        }else if (addrSecond.getVisibility() == View.VISIBLE) {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("Y");

            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNo.getText().toString());
            if (!StringUtils.isBlank(edtVillageNo.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNo.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
            }
            if (!StringUtils.isBlank(edtVillage.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillage.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
            }
            if (!StringUtils.isBlank(edtLane.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLane.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
            }
            if (!StringUtils.isBlank(edtRoad.getText().toString())) {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoad.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
            }
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictId);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrict.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtId);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrict.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceId);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvince.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostalCode.getText().toString());
        } else {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(null);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(null);
        }
        // The email and phone are stored only for a checked channel; an unchecked channel clears
        // any earlier value to null.
        if (chkEmail.isChecked()) {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
        } else {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
        }
        if (chkSms.isChecked()) {
            // The phone is saved as the mask's raw text, the same digits that checkValidate
            // checked.
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
        } else {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
        }

        Gson gson = new Gson();
        Log.e("customer",gson.toJson(SingletonFR.getInstance().getRequestQuotationCustomerModel()));
        Log.e("addressList",gson.toJson(SingletonFR.getInstance().getRequestQuotationAddrList()));

        // In the quotation next-step flow, saving opens the property info page before this
        // activity finishes.
        if (QuotationFRActivity.quotationFRActivity != null){
                if (QuotationFRActivity.isNextStep){
                    Intent intent = new Intent(getContext(), QuotationFRInfoActivity.class);
                    intent.putExtra("page",getResources().getString(R.string.property_info));
                    startActivity(intent);
                }
        }

        getActivity().finish();
    }

    /**
     * Checks the rules in a fixed order and stops at the first failure, showing its message in the
     * dialog. The main address needs a house number, province, district and sub-district. Email
     * and SMS are checked only when selected, and the second address only for postal delivery to
     * another address.
     */
    private boolean checkValidate(){
        if (StringUtils.isBlank(edtHouseNo.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_house_no));
            return false;
        }

        if (StringUtils.isBlank(edtProvince.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_province));
            return false;
        }

        if (StringUtils.isBlank(edtDistrict.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_district));
            return false;
        }

        if (StringUtils.isBlank(edtSubDistrict.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
            return false;
        }

        if (chkEmail.isChecked()){
            if (StringUtils.isBlank(edtEmail.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_email));
                return false;
            }else {
                // Uses the platform's standard email pattern on the whole field text.
                if(!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()){
                    openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                    return false;
                }
            }
        }

        if (chkSms.isChecked()){
            // The phone's raw digits must be exactly ten and start with "0". For example,
            // "0812345678" passes, "812345678" fails the length check, and "1812345678" fails the
            // leading-zero check.
            if (StringUtils.isBlank(edtSms.getRawText())){
                openTransactionFailDialog(getResources().getString(R.string.required_phone));
                return false;
            }else if(edtSms.getRawText().length() != 10){
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return false;
            }else if(!edtSms.getRawText().substring(0,1).equals("0")){
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return false;
            }
        }

        // The second address is required only when postal is checked and "another" is selected;
        // with "current", the main address already passed the same checks.
        if (chkPostal.isChecked()){
            if (radAnother.isChecked()){
                if (StringUtils.isBlank(edtHouseNoSecond.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_house_no));
                    return false;
                }
                if (StringUtils.isBlank(edtProvinceSecond.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_province));
                    return false;
                }
                if (StringUtils.isBlank(edtDistrictSecond.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_district));
                    return false;
                }
                if (StringUtils.isBlank(edtSubDistrictSecond.getText().toString())){
                    openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
                    return false;
                }
            }
        }

        return true;
    }

    /*
     * sendOnSelectProvinceListener
     * */

    @Override
    public void sendOnSelectProvinceListener(String label, String id, String prvOic, String ampOic, String field, String zipCode) {
        // Picking a province invalidates everything below it: district, sub-district and postal
        // code are cleared on screen and in their codes. District input is enabled, and a new
        // district list is fetched for the main address.
        if (field.equals("province")) {
            provinceId = id.trim();
            edtProvince.setText(label.trim());
            edtDistrict.setText("");
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostalCode.setText("");

            // Clear value
            districtId = "";
            subDistrictId = "";
            districtPrvOic = "";
            districtAmpOic = "";

            loadDistrictsData(provinceId.trim(), 1);

        } else if (field.equals("district")) {
            // A district pick stores the prvOic/ampOic pair the sub-district request needs, clears
            // the sub-district and postal code, and fetches sub-districts.
            districtId = id.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();

            edtDistrict.setText(label.trim());
            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostalCode.setText("");

            subDistrictId = "";

            loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);

        } else if (field.equals("provinceSecond")) {
            // The second-address province pick applies the same reset and reload with addressType
            // 2.
            provinceIdSecond = id.trim();
            edtProvinceSecond.setText(label.trim());
            edtDistrictSecond.setText("");
            edtDistrictSecond.setEnabled(true);
            edtSubDistrictSecond.setText("");
            edtPostalCodeSecond.setText("");

            // Clear value
            districtIdSecond = "";
            subDistrictIdSecond = "";
            districtPrvOicSecond = "";
            districtAmpOicSecond = "";

            loadDistrictsData(provinceIdSecond.trim(), 2);

        } else if (field.equals("districtSecond")) {
            // The second-address district pick mirrors the main one.
            districtIdSecond = id.trim();
            districtPrvOicSecond = prvOic.trim();
            districtAmpOicSecond = ampOic.trim();

            edtDistrictSecond.setText(label.trim());
            edtSubDistrictSecond.setText("");
            edtSubDistrictSecond.setEnabled(true);
            edtPostalCodeSecond.setText("");
            subDistrictIdSecond = "";

            loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
        }
    }

    @Override
    public void sendOnSelectSubDistrictListener(String label, String id, String field, String zipCode) {
        // A sub-district pick sets the code, the label and the postal code from the entry's zip
        // code; no further request follows.
        if (field.equals("subDistrict")) {
            subDistrictId = id.trim();
            edtSubDistrict.setText(label.trim());
            edtPostalCode.setText(zipCode.trim());

        } else if (field.equals("subDistrictSecond")) {
            subDistrictIdSecond = id.trim();
            edtSubDistrictSecond.setText(label.trim());
            edtPostalCodeSecond.setText(zipCode.trim());
        }
    }


    @Override
    public void onFocusChange(View view, boolean b) {
        // Both focus states recompute the hint the same way, from whether the raw text is blank.
        if (view == edtSms){
            if (b){
                setHintSms();
            }else {
                setHintSms();
            }
        }
    }
}
