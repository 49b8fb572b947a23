/*
 * Collects the address for a quotation: a first address, and optionally a second mailing address
 * with an email or SMS delivery channel. On creation it reads flags from SingletonHI's selected
 * package and from static activity references. It fills fields from SingletonHI's stored address
 * list and customer model, falling back to Singleton's logged-in customer profile when not
 * renewing. Province, district and sub-district are picked in a bottom sheet and loaded in a
 * server chain (provinces, then districts, then sub-districts), whose responses also restore
 * labels and zip codes for stored ids. Saving validates the form, writes index 0, index 1 and the
 * customer model back into SingletonHI, then finishes or opens the next QuotationHIInfoActivity
 * page.
 */
package th.co.valrobex.smkall.hi.fragment;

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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.model.SingletonHI;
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
 * Listens for clicks on lookup fields, checkboxes and buttons, and receives picker results from
 * BottomSheetProvinceDialogFragment through its two listener interfaces; it also watches focus on
 * the SMS field.
 */
public class QuotationHIAddrFragment extends Fragment implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, View.OnFocusChangeListener {

    /**
     * Root layout; its global layout events drive the keyboard check in initDetectKeyboard.
     */
    private RelativeLayout root_view;
    /**
     * Button bar, hidden while the soft keyboard takes more than 15% of the screen height.
     */
    private LinearLayout contentBtn;
    private TextInputEditText edtHouseNo;
    private TextInputEditText edtVillageNo;
    private TextInputEditText edtVillage;
    private TextInputEditText edtLane;
    private TextInputEditText edtRoad;
    /**
     * Province lookup field: not focusable, so a tap fires onClick and opens the picker instead of
     * the keyboard.
     */
    private TextInputEditText edtProvince;
    private RadioButton radAnother;
    private RadioButton radCurrent;
    private TextInputEditText edtDistrict;
    private TextInputEditText edtSubDistrict;
    private TextInputEditText edtHouseNoSecond;
    private TextInputEditText edtVillageNoSecond;
    private TextInputEditText edtVillageSecond;
    private TextInputEditText edtLaneSecond;
    private TextInputEditText edtRoadSecond;
    private TextInputEditText edtProvinceSecond;
    private TextInputEditText edtDistrictSecond;
    private TextInputEditText edtSubDistrictSecond;
    /**
     * Zip fields are disabled and filled only from a chosen or restored sub-district's zip code.
     */
    private MaskedEditText edtPostalCode;
    private MaskedEditText edtPostalCodeSecond;
    /**
     * Channel detail block; shown when any delivery channel is ticked and hidden by
     * checkHaveSelectDelivery once none is.
     */
    private LinearLayout secondContent;
    private LinearLayout emailContent;
    private LinearLayout smsContent;
    private EditText edtEmail;
    private MaskedEditText edtSms;
    private CheckBox chkEmail;
    private CheckBox chkSms;
    private CheckBox chkPostal;
    /**
     * Shown while the postal box is ticked; with addrSecondContent its visibility decides which
     * branch saveAddrToList writes into index 1.
     */
    private LinearLayout addrSecond;
    private RadioGroup radGroup;
    /**
     * Second address form, shown only while the "another address" radio is checked.
     */
    private LinearLayout addrSecondContent;
    private Button btnCancel;
    private Button btnSave;
    /**
     * Whole delivery channel block; when hidden, saveAddrToList and checkValidate skip every
     * channel field.
     */
    private LinearLayout contentChannel;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Retrofit service, rebuilt before each lookup request.
     */
    private Interface service;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    /**
     * "TH" or "EN", sent with every province, district and sub-district request; stays null when
     * the stored language is neither.
     */
    private String localeSend;
    private String accessToken;
    private String Authorization;

    /**
     * One province list serves both address forms, taken from Singleton's cache or from the server
     * response.
     */
    private ArrayList<ResponsePrefixModel> provinceDao;
    /**
     * Districts of the first address's province, replaced on each district response for address
     * index 1.
     */
    private ArrayList<ResponsePrefixModel> districtDao;
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;
    /**
     * Lists for the second address, kept apart so changing one address's province does not disturb
     * the other's choices.
     */
    private ArrayList<ResponsePrefixModel> districtDaoSecond;
    private ArrayList<ResponseSubDistrictModel> subDistrictDaoSecond;
    /**
     * Ids of the first address: seeded from stored data or the profile, trimmed when matched
     * against a loaded list, and overwritten by picker results.
     */
    private String provinceId;
    private String districtId;
    private String subDistrictId;
    /**
     * Codes of the chosen first district, used as the keys of the sub-district request rather than
     * the district id.
     */
    private String districtPrvOic;
    private String districtAmpOic;
    private String provinceIdSecond;
    private String districtIdSecond;
    private String subDistrictIdSecond;
    private String districtPrvOicSecond;
    private String districtAmpOicSecond;
    /**
     * Set in checkStep before any other setup reads them.
     */
    private boolean isRenew = false;
    private boolean isCovid = false;
    private boolean isFromQuotation = false;
    private TextInputLayout contentEdtSms;

    public QuotationHIAddrFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments are left empty; the fragment takes all its state from the shared singletons, not
     * from its bundle.
     */
    public static QuotationHIAddrFragment newInstance() {
        QuotationHIAddrFragment fragment = new QuotationHIAddrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the address layout and wires everything in initInstances before handing the
        // view back.
        final View view = inflater.inflate(R.layout.fragment_quotation_hi_addr, container, false);

        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order matters: views are bound first because each later step touches them, and language
     * is read before any request needs localeSend. checkStep sets isRenew and isFromQuotation
     * before setShowChannelDelivery, setDataChoose and setData read them. setDataChoose starts
     * async lookups, so lookup labels arrive after setData has filled the plain text fields.
     */
    private void initInstances(View view, Bundle savedInstanceState) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        initRadioSelect();
        checkStep();
        setEditext();
        setShowChannelDelivery();
        setDataChoose();
        setData();
    }

    /**
     * The channel block is hidden for a renewal opened outside the quotation screen; in every
     * other case it keeps its layout visibility.
     */
    private void setShowChannelDelivery() {
        if(isRenew && !isFromQuotation) {
            contentChannel.setVisibility(View.GONE);
        }
    }

    /**
     * For each text field of the first address, a non-blank stored value wins. Otherwise, outside
     * renewal, the matching field of the logged-in profile is used. A renewal opened outside the
     * quotation screen locks the fields. The delivery channel state is restored only inside the
     * quotation flow or while the purchase order screen is open.
     */
    private void setData() {

        if(SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {

            if(SingletonHI.getInstance().getRequestQuotationAddrList().get(0) != null) {

                // Reads entry 0 only after the size and null checks above, so an empty list leaves
                // every field blank.
                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())) {
                    edtHouseNo.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber());
                    // House number is locked only when a stored value exists, while the next four
                    // fields are locked regardless of their content.
                    if(isRenew && !isFromQuotation) {
                        edtHouseNo.setEnabled(false);
                    }
                } else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                                Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                                !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo())) {
                            edtHouseNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo());
                        }
                    }
                }
                if(isRenew && !isFromQuotation) {
                    edtVillageNo.setEnabled(false);
                    edtVillage.setEnabled(false);
                    edtLane.setEnabled(false);
                    edtRoad.setEnabled(false);
                }


                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo())) {
                    edtVillageNo.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo());
                } else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                                Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                                !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo())) {
                            edtVillageNo.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo());
                        }
                    }
                }
                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn())) {
                    edtVillage.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn());
                } else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                                Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                                !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName())) {
                            edtVillage.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getVillageName());
                        }
                    }
                }
                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi())) {
                    edtLane.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi());
                } else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                                Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                                !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane())) {
                            edtLane.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLane());
                        }
                    }
                }
                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad())) {
                    edtRoad.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad());
                } else {
                    if (!isRenew) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                                Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                                !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad())) {
                            edtRoad.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getRoad());
                        }
                    }
                }
            }

            // Recipient address "Y" with current address flag "N" restores the second form from
            // entry 1, so the list must hold an entry at index 1 in that case. Flag "Y" instead
            // ticks postal with the current address radio and keeps the second form hidden.
            if(isFromQuotation || PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientAddress())) {
                    if(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientAddress().equals("Y")) {
                        if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag())) {
                            if(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                                chkPostal.setChecked(true);
                                secondContent.setVisibility(View.VISIBLE);
                                addrSecond.setVisibility(View.VISIBLE);
                                radAnother.setChecked(true);
                                addrSecondContent.setVisibility(View.VISIBLE);
                                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber())) {
                                    edtHouseNoSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber());
                                }
                                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo())) {
                                    edtVillageNoSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo());
                                }
                                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn())) {
                                    edtVillageSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn());
                                }
                                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi())) {
                                    edtLaneSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi());
                                }
                                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad())) {
                                    edtRoadSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad());
                                }
                            } else if(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("Y")) {
                                chkPostal.setChecked(true);
                                secondContent.setVisibility(View.VISIBLE);
                                addrSecond.setVisibility(View.VISIBLE);
                                radCurrent.setChecked(true);
                                addrSecondContent.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // A stored recipient email ticks email and fills it. Otherwise the customer email
                // only fills the field, and ticks email just when no recipient phone is stored.
                // Failing both, outside renewal, the profile email is used.
                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                    chkEmail.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    emailContent.setVisibility(View.VISIBLE);
                    edtEmail.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail());
                } else {
                    if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                        edtEmail.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail());
                        if(StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
                            chkEmail.setChecked(true);
                            secondContent.setVisibility(View.VISIBLE);
                            emailContent.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (!isRenew) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                                    Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                                    !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                                edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                            }
                        }
                    }

                }
                // A stored recipient phone ticks SMS; the customer phone or profile mobile number
                // only fills the field and never ticks the box.
                if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
                    chkSms.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    smsContent.setVisibility(View.VISIBLE);
                    edtSms.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone());
                } else {
                    if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone())) {
                        edtSms.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                    } else {
                        if (!isRenew) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                                    Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null &&
                                    !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                                edtSms.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                            }
                        }
                    }

                }
                // When none of the restores above made the detail block visible, email becomes the
                // default channel.
                if(secondContent.getVisibility() == View.GONE) {
                    selectEmail();
                }
            }
        }

    }


    /**
     * Any non-blank renewal flag on the selected package marks a renewal, whatever its value. The
     * quotation flow is detected by a non-null static QuotationHIActivity reference. Package code
     * "696" sets isCovid and hides the postal box. Without a selected package, all three flags
     * stay false.
     */
    private void checkStep() {

        if(SingletonHI.getInstance().getPackageSelect() != null) {
            if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                isRenew = true;
            }
            if(QuotationHIActivity.quotationHIActivity != null) {
                isFromQuotation = true;
            }
            if(!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPackageCode())) {
                if(SingletonHI.getInstance().getPackageSelect().getPackageCode().equals("696")) {
                    isCovid = true;
                    chkPostal.setVisibility(View.GONE);
                }
            }
        }

        // With the purchase order screen open, the page becomes read-only: save is hidden, cancel
        // turns into a blue close button, and every input, checkbox and radio is disabled.
        if(PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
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
        } else {
            // Outside the quotation flow, a renewal session that already holds a house number and
            // all three area codes also hides save and turns cancel into close, though the fields
            // stay editable here.
            if (!isFromQuotation) {
                if (!StringUtils.isBlank(SessionRenew.getAddrNumberHI()) &&
                        !StringUtils.isBlank(SessionRenew.getAddrProvinceCodeHI()) &&
                        !StringUtils.isBlank(SessionRenew.getAddrAmphurCodeHI()) &&
                        !StringUtils.isBlank(SessionRenew.getAddrTambolCodeHI())) {
                    btnSave.setVisibility(View.GONE);
                    btnCancel.setText(getResources().getString(R.string.btn_close));
                    btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                    btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
            } else {
                // In next-step mode the buttons read back and next; checkBackStep and
                // checkNextStep branch on the same flag.
                if(SingletonHI.getInstance().getNextStepQuotationHi()) {
                    btnCancel.setText(getResources().getString(R.string.back_page));
                    btnSave.setText(getResources().getString(R.string.next));
                }
            }
        }
    }

    /**
     * Lookup fields act as buttons: they are not focusable and route taps to onClick. District and
     * sub-district start disabled until their parent level is known, and both zip fields are
     * always disabled.
     */
    private void initFindViewById(View view) {
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = (LinearLayout) view.findViewById(R.id.layout_btn);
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
        // Enabled later, by a restored province match in checkLoadDisTricts or by a province pick.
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
        // Focus changes on the SMS field refresh its floating hint through onFocusChange.
        edtSms.setOnFocusChangeListener(this);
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
     * Seeds the three ids of the first address from entry 0. Entry 1 is used only when the current
     * address flag is "N", so a copied current address in entry 1 never seeds the second form.
     * Outside renewal with no stored province, all three codes come from the profile. The lookup
     * chain then starts from provinces, from the cache or the server.
     */
    private void setDataChoose() {
        if(SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
            if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())) {
                provinceId = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
            }
            if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())) {
                districtId = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
            }
            if(!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())) {
                subDistrictId = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();
            }

            // Reading entry 1 here also needs the list to hold a second entry whenever the flag is
            // "N".
            if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null && !StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag())) {
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode())) {
                        provinceIdSecond = SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode();
                    }
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode())) {
                        districtIdSecond = SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode();
                    }
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode())) {
                        subDistrictIdSecond = SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode();
                    }
                }
            }
        }


        // The profile fallback is decided by the province alone: a stored province keeps stored
        // district and sub-district values even when they are blank.
        if (!isRenew) {
            if (StringUtils.isBlank(provinceId)) {
                if (Singleton.getInstance().getResponseInfoCustomerModel() != null &&
                        Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {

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

        // load provinces from the server unless they are already cached
        if(checkLoadProvince()) {
            loadProvinceData();
        } else {
            checkLoadDisTricts();
        }
    }

    /**
     * Compares trimmed ids, so a stored "10 " matches a list id "10" and provinceId is rewritten
     * as "10". A match fills the label, enables the district field unless read-only, and loads
     * that province's districts. With no match, nothing further loads and the lookup fields stay
     * blank. The loop does not stop at the first match, so a repeated id would start the load
     * twice.
     */
    private void checkLoadDisTricts() {
        if(!StringUtils.isBlank(provinceId)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                Log.e("provinceid", provinceId);
                Log.e("province", provinceDao.get(i).getId());
                if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                    edtProvince.setText(provinceDao.get(i).getLabel().trim());
                    provinceId = provinceDao.get(i).getId().trim();
                    // The province field is locked only when the renewal session holds a district
                    // code.
                    if(isRenew && !isFromQuotation) {
                        if (!StringUtils.isBlank(SessionRenew.getAddrAmphurCodeHI())) {
                            edtProvince.setEnabled(false);
                        }
                    }
                    if(PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                        edtDistrict.setEnabled(true);
                    }
                    // addrIndex 1 sends the district response to the first address's list and ids.
                    loadDistrictsData(provinceId.trim(), 1);
                }
            }
        }
        // The same restore for the second address; it runs only when setDataChoose seeded a second
        // province id.
        if(!StringUtils.isBlank(provinceIdSecond)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                if (provinceDao.get(i).getId().trim().equals(provinceIdSecond.trim())) {
                    edtProvinceSecond.setText(provinceDao.get(i).getLabel().trim());
                    provinceIdSecond = provinceDao.get(i).getId().trim();
                    if(PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                        edtDistrictSecond.setEnabled(true);
                    }
                    loadDistrictsData(provinceIdSecond.trim(), 2);
                }
            }
        }
    }

    // returns true when the province list is not cached and must be loaded
    private boolean checkLoadProvince() {
        // Copies the cached entries into a new list held by this fragment and reports that no
        // request is needed.
        if(Singleton.getInstance().getProvinceAll() != null && Singleton.getInstance().getProvinceAll().size() > 0 ) {
            provinceDao = new ArrayList<ResponsePrefixModel>();
            provinceDao.addAll(Singleton.getInstance().getProvinceAll());
            return false;
        } else {
            return true;
        }
    }


    /**
     * Shows the host's progress and blocks touches on the window while the request runs, so the
     * host must be a QuotationHIInfoActivity. On success the list is kept here and cached in
     * Singleton, so later screens skip the request, and the district restore chain continues.
     * Every path hides progress and clears the touch block.
     */
    private void loadProvinceData() {

        ((QuotationHIInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ProvincesModel> callProvince = service.requestProvince(localeSend);
        callProvince.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                // A response arriving after the fragment has left its activity is dropped before
                // any view or cast is touched.
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    // A successful response is read as having a body with a province list.
                    provinceDao = new ArrayList<ResponsePrefixModel>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());
                    Singleton.getInstance().saveProvinceAll(response.body().getProvinces());
                    // Runs before the progress is hidden, so restored districts start loading as
                    // soon as provinces are known.
                    checkLoadDisTricts();
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // An HTTP error passes the response message with argument 1; a transport
                    // failure below passes the throwable's message with argument 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationHIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * addrIndex 1 updates the first address, and any other value updates the second. After storing
     * the list, a pending district id is matched. A match fills the label, keeps the district's
     * codes for the sub-district request, enables the sub-district field and loads sub-districts.
     * After a province pick the district id is "", so the match is skipped and the list only waits
     * for the picker.
     */
    private void loadDistrictsData(final String provinceId, final int addrIndex) {

        ((QuotationHIInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<DistrictModel> callDistricts = service.requestDistrict(localeSend, provinceId);
        callDistricts.enqueue(new Callback<DistrictModel>() {

            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                if (getActivity() == null) return;

                if (response.isSuccessful()) {
                    if(addrIndex == 1) {
                        districtDao = new ArrayList<ResponsePrefixModel>(response.body().getDistricts().size());
                        districtDao.addAll(response.body().getDistricts());
                        if(!StringUtils.isBlank(districtId)) {
                            for (int i = 0; i < districtDao.size(); i++) {
                                if (districtDao.get(i).getId().trim().equals(districtId.trim())) {
                                    edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                    districtId = districtDao.get(i).getId().trim();
                                    // These codes, not the district id, key the sub-district
                                    // request, so they are taken from the matched list entry.
                                    districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                    districtAmpOic = districtDao.get(i).getAmpOic().trim();
                                    // Renewal outside the quotation flow locks the district only
                                    // when the session holds a district code.
                                    if(isRenew && !isFromQuotation) {
                                        if (!StringUtils.isBlank(SessionRenew.getAddrAmphurCodeHI())) {
                                            edtDistrict.setEnabled(false);
                                        }
                                    }
                                    // The read-only purchase order view keeps sub-district
                                    // disabled even after a match.
                                    if(PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                                        edtSubDistrict.setEnabled(true);
                                    }
                                    loadSubDistrictsData(districtPrvOic.trim(),districtAmpOic.trim(), 1);
                                }
                            }
                        }
                    } else {
                        // Second-address branch; it does not apply the renewal lock, which covers
                        // only the first address.
                        districtDaoSecond = new ArrayList<ResponsePrefixModel>(response.body().getDistricts().size());
                        districtDaoSecond.addAll(response.body().getDistricts());
                        if(!StringUtils.isBlank(districtIdSecond)) {
                            for (int i = 0; i < districtDaoSecond.size(); i++) {
                                if (districtDaoSecond.get(i).getId().trim().equals(districtIdSecond.trim())) {
                                    edtDistrictSecond.setText(districtDaoSecond.get(i).getLabel().trim());
                                    districtIdSecond = districtDaoSecond.get(i).getId().trim();
                                    districtPrvOicSecond = districtDaoSecond.get(i).getPrvOic().trim();
                                    districtAmpOicSecond = districtDaoSecond.get(i).getAmpOic().trim();
                                    if(PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                                        edtSubDistrictSecond.setEnabled(true);
                                    }
                                    loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
                                }
                            }
                        }
                    }

                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationHIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * A request is sent when at least one of the two codes is non-blank; with both blank, nothing
     * happens and the previous sub-district list stays. A response stores the list and matches a
     * pending sub-district id, filling its label and zip code. A blank id, as right after a
     * district pick, leaves the fields for the picker to fill.
     */
    private void loadSubDistrictsData(String prvOic, String ampOic, final int addrIndex) {
        Log.e("loadSubDistricts",prvOic+"/"+ampOic +"/"+addrIndex);

        if(!StringUtils.isBlank(prvOic) || !StringUtils.isBlank(ampOic)) {
            ((QuotationHIInfoActivity) getActivity()).showProgress();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            service = ApiService.getRetrofitInstance().create(Interface.class);
            Call<SubDistrictModel> callSubDistricts = service.requestSubDistrict(localeSend, prvOic, ampOic);
            callSubDistricts.enqueue(new Callback<SubDistrictModel>() {

                @Override
                public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {
                    if (getActivity() == null) return;

                    if (response.isSuccessful()) {
                        if(addrIndex == 1) {
                            subDistrictDao = new ArrayList<ResponseSubDistrictModel>(response.body().getSubDistricts().size());
                            subDistrictDao.addAll(response.body().getSubDistricts());
                            if (!StringUtils.isBlank(subDistrictId)) {
                                for (int i = 0; i < subDistrictDao.size(); i++) {
                                    if (subDistrictDao.get(i).getId().trim().equals(subDistrictId.trim())) {
                                        edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                        // The zip field is filled here from the matched entry,
                                        // because the field itself is disabled.
                                        edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                                        subDistrictId = subDistrictDao.get(i).getId().trim();
                                        // Renewal outside the quotation flow locks the
                                        // sub-district only when the session holds a sub-district
                                        // code.
                                        if (isRenew && !isFromQuotation) {
                                            if (!StringUtils.isBlank(SessionRenew.getAddrTambolCodeHI())) {
                                                edtSubDistrict.setEnabled(false);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Second-address branch; the zip goes to the second zip field.
                            subDistrictDaoSecond = new ArrayList<ResponseSubDistrictModel>(response.body().getSubDistricts().size());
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

                        ((QuotationHIInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        Log.e("provinceeeeee","s");
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        ((QuotationHIInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<SubDistrictModel> call, Throwable t) {
                    if (getActivity() == null) return;

                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }
    }

    /**
     * Language and access token come from default shared preferences, and each defaults to an
     * empty string when missing.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps the stored language to the locale code sent with lookups; any other value leaves
     * localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Any checked id other than the "another address" radio hides the second form, including the
     * -1 a RadioGroup reports when cleared. saveAddrToList reads this visibility to choose flag
     * "N" or "Y".
     */
    private void initRadioSelect() {

        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i) {
                    case R.id.radio_another_addr:
                        addrSecondContent.setVisibility(View.VISIBLE);
                        break;
                    default:
                        addrSecondContent.setVisibility(View.GONE);
                }
            }
        });

    }

    private void setEditext() {
        // Returning false leaves the keyboard action to the default handling.
        edtSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });
        // Only afterTextChanged acts, refreshing the hint after every edit including programmatic
        // setText calls.
        edtSms.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                setHintSms();
            }
        });
    }

    /**
     * Uses the unmasked text, so the mask's placeholder characters do not count as input. The
     * floating hint is removed while any digit is present and restored when the field is empty.
     */
    private void setHintSms() {

        if(!StringUtils.isBlank(edtSms.getRawText())) {
            contentEdtSms.setHint("");
        } else {
            contentEdtSms.setHint(getResources().getString(R.string.txt_phone_profile));
        }
    }

    /**
     * The message travels in the "resultDesc" argument, and the dialog is shown through the child
     * fragment manager.
     */
    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getChildFragmentManager(), "TransactionFailDialog");
    }

    /**
     * The list is passed as a Serializable argument, and the field key comes back unchanged in the
     * callback to route the result. Setting this fragment as target lets the sheet call
     * sendOnSelectProvinceListener here.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment addPhotoBottomDialogFragment =
                new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putString("from", "fragment");
        args.putSerializable("dao", dao);
        addPhotoBottomDialogFragment.setArguments(args);
        addPhotoBottomDialogFragment.setTargetFragment(this, 0);
        addPhotoBottomDialogFragment.show(getFragmentManager(),
                "BottomSheetProvinceDialogFragment");
    }

    /**
     * Same sheet, carrying a sub-district list; the result comes back through
     * sendOnSelectSubDistrictListener.
     */
    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> dao, String field) {
        BottomSheetProvinceDialogFragment addPhotoBottomDialogFragment =
                new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putString("from", "fragment");
        args.putSerializable("dao", dao);
        addPhotoBottomDialogFragment.setArguments(args);
        addPhotoBottomDialogFragment.setTargetFragment(this, 0);
        addPhotoBottomDialogFragment.show(getFragmentManager(),
                "BottomSheetProvinceDialogFragment");
    }

    /**
     * Email and SMS exclude each other. A CheckBox toggles before its click listener runs, so
     * tapping a ticked SMS box unticks it and this method ticks it again; a tick can only move to
     * the other box.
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
     * Mirror of selectSms; also used by setData as the default channel.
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
     * Hides the detail block only when all three boxes are unticked. From selectEmail and
     * selectSms one box is always ticked, so in practice only the postal untick path reaches the
     * hide.
     */
    private void checkHaveSelectDelivery() {
        if(!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked()) {
            secondContent.setVisibility(View.GONE);
        }
    }


    /**
     * Views are told apart by identity. Lookup fields open the picker with the list loaded for
     * their level and address.
     */
    @Override
    public void onClick(View v) {
        if(v == edtProvince) {
            openBottomSheet(provinceDao, "province");
        } else if(v == edtDistrict) {
            openBottomSheet(districtDao, "district");
        } else if(v == edtSubDistrict) {
            openDistrictBottomSheet(subDistrictDao, "subDistrict");
        } else if(v == edtProvinceSecond) {
            openBottomSheet(provinceDao, "provinceSecond");
        } else if(v == edtDistrictSecond) {
            openBottomSheet(districtDaoSecond, "districtSecond");
        } else if(v == edtSubDistrictSecond) {
            openDistrictBottomSheet(subDistrictDaoSecond, "subDistrictSecond");
        } else if(v == chkEmail) {
            selectEmail();
        } else if(v == chkSms) {
            selectSms();
        } else if(v == chkPostal) {
            // The box has already toggled when this runs, so isChecked gives the new state.
            if(chkPostal.isChecked()) {
                secondContent.setVisibility(View.VISIBLE);
                addrSecond.setVisibility(View.VISIBLE);
            } else {
                addrSecond.setVisibility(View.GONE);
                checkHaveSelectDelivery();
            }
        } else if(v == btnCancel) {
            // Cancel, close and back all share this path; the label set in checkStep does not
            // change what it does.
            checkBackStep();

        } else if(v == btnSave) {
            // Save writes to the singletons only after every validation passes.
            if (checkValidate()) {
                saveAddrToList();
            }
        }
    }

    /**
     * In next-step mode, going back opens QuotationHIInfoActivity on the insurer page before
     * finishing; otherwise the activity just finishes.
     */
    private void checkBackStep() {
        if(SingletonHI.getInstance().getNextStepQuotationHi()) {
            Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_insurer));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * House number and the province, district, sub-district and zip values are always overwritten.
     * Village number, village, lane and road are written as null when blank, so a field cleared
     * on screen drops the earlier stored value.
     */
    private void saveAddrToList() {
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrNumber(edtHouseNo.getText().toString());
        if(!StringUtils.isBlank(edtVillageNo.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(edtVillageNo.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(null);
        if(!StringUtils.isBlank(edtVillage.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(edtVillage.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(null);
        if(!StringUtils.isBlank(edtLane.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(edtLane.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(null);
        if(!StringUtils.isBlank(edtRoad.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(edtRoad.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(null);
        // Codes come from the fields set by restore or picker and may still be null or "" when
        // nothing was chosen; the labels come from the visible text.
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrTambolCode(subDistrictId);
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrTambol(edtSubDistrict.getText().toString());
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphurCode(districtId);
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphur(edtDistrict.getText().toString());
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrProvinceCode(provinceId);
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrProvince(edtProvince.getText().toString());
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrZipcode(edtPostalCode.getText().toString());

        // With the channel block hidden, the customer model and entry 1 are left exactly as they
        // were.
        if(contentChannel.getVisibility() == View.VISIBLE) {
            if (chkPostal.isChecked()) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("Y");
            } else {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("N");
            }
            // The second address is chosen by visibility: an open address block with the second
            // form open gives flag "N" and copies that form; an open address block with the form
            // hidden gives flag "Y" and copies the first address into index 1; otherwise index 1
            // and the flag are cleared to null.
            if (addrSecond.getVisibility() == View.VISIBLE && addrSecondContent.getVisibility() == View.VISIBLE) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("N");
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNoSecond.getText().toString());
                if (!StringUtils.isBlank(edtVillageNoSecond.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNoSecond.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
                if (!StringUtils.isBlank(edtVillageSecond.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillageSecond.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
                if (!StringUtils.isBlank(edtLaneSecond.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLaneSecond.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
                if (!StringUtils.isBlank(edtRoadSecond.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoadSecond.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictIdSecond);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrictSecond.getText().toString());
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtIdSecond);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrictSecond.getText().toString());
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceIdSecond);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvinceSecond.getText().toString());
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostalCodeSecond.getText().toString());
            } else if (addrSecond.getVisibility() == View.VISIBLE) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag("Y");
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(edtHouseNo.getText().toString());
                if (!StringUtils.isBlank(edtVillageNo.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(edtVillageNo.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
                if (!StringUtils.isBlank(edtVillage.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(edtVillage.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
                if (!StringUtils.isBlank(edtLane.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(edtLane.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
                if (!StringUtils.isBlank(edtRoad.getText().toString()))
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(edtRoad.getText().toString());
                else
                    SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(subDistrictId);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(edtSubDistrict.getText().toString());
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(districtId);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(edtDistrict.getText().toString());
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(provinceId);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(edtProvince.getText().toString());
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(edtPostalCode.getText().toString());
            } else {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusCurrentaddrFlag(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrNumber(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoo(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrMoobarn(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrSoi(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrRoad(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrTambolCode(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrTambol(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphurCode(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrAmphur(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrProvinceCode(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrProvince(null);
                SingletonHI.getInstance().getRequestQuotationAddrList().get(1).setAddrZipcode(null);
            }
            // If both boxes were ticked, the SMS step runs second and clears the email. With the
            // exclusive selection, ticking only email stores the email and nulls the phone twice,
            // here and at the SMS else branch.
            if (chkEmail.isChecked()) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
            } else {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
            }
            if (chkSms.isChecked()) {
                // Stores the unmasked digits, as validated by checkValidate.
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
            } else {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
            }
        }
        // Logs both payloads as JSON after every save.
        Gson gson = new Gson();
        Log.e("customer", gson.toJson(SingletonHI.getInstance().getRequestQuotationCustomerModel()));
        Log.e("addressList", gson.toJson(SingletonHI.getInstance().getRequestQuotationAddrList()));

        // Navigation happens only after all singleton writes are done, since the next screen reads
        // them.
        checkNextStep();
    }

    /**
     * In next-step mode, a renewal just finishes. Otherwise application form flag "Y" opens the
     * application form page, and any other or blank value opens the additional question page.
     * Outside next-step mode it only finishes. The non-renewal path needs a selected package in
     * SingletonHI.
     */
    private void checkNextStep() {

        if(SingletonHI.getInstance().getNextStepQuotationHi()) {
            if(isRenew) {
                getActivity().finish();
            } else {
                if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getAppformFlag())) {
                    if (SingletonHI.getInstance().getPackageSelect().getAppformFlag().equals("Y")) {
                        Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
                        intent.putExtra("page", getResources().getString(R.string.txt_application_form));
                        startActivity(intent);
                        getActivity().finish();
                    } else {
                        Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
                        intent.putExtra("page", getResources().getString(R.string.txt_add_question));
                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
                    intent.putExtra("page", getResources().getString(R.string.txt_add_question));
                    startActivity(intent);
                    getActivity().finish();
                }
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Checks in order and stops at the first failure, showing its message in the fail dialog and
     * returning false. Channel checks run only while the channel block is visible, and the second
     * address is checked only when postal and the "another address" radio are both checked.
     */
    private boolean checkValidate() {

        if (StringUtils.isBlank(edtHouseNo.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_house_no));
            return false;
        } else if (StringUtils.isBlank(edtProvince.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_province));
            return false;
        } else if (StringUtils.isBlank(edtDistrict.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_district));
            return false;
        } else if (StringUtils.isBlank(edtSubDistrict.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
            return false;
        } else if (contentChannel.getVisibility() == View.VISIBLE) {
            if (chkEmail.isChecked()) {
                if (StringUtils.isBlank(edtEmail.getText().toString())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_email));
                    return false;
                } else if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                    openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                    return false;
                }
            }
            if (chkSms.isChecked()) {
                if (StringUtils.isBlank(edtSms.getRawText())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_phone));
                    return false;
                } else if (edtSms.getRawText().length() != 10) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                } else if (!edtSms.getRawText().substring(0, 1).equals("0")) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                }
            }
            if (chkPostal.isChecked()) {
                if (radAnother.isChecked()) {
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
                    }
                }
            }
        }

        return true;
    }

    /**
     * The field key set in openBottomSheet routes the result. A province pick clears the lower
     * levels' text and ids, so checkValidate rejects saving until they are picked again. Setting
     * the ids to "" also makes loadDistrictsData and loadSubDistrictsData skip their auto-match.
     */
    @Override
    public void sendOnSelectProvinceListener(String label, String id, String prvOic, String ampOic, String field ,String codeZip) {
        if(field.equals("province")) {
            provinceId = id.trim();
            edtProvince.setText(label.trim());
            edtDistrict.setText("");
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostalCode.setText("");
            // Cleared to "" so the district response only stores its list and does not try to
            // match an old id.
            districtId = "";
            subDistrictId = "";
            districtPrvOic = "";
            districtAmpOic = "";
            loadDistrictsData(provinceId.trim(), 1);
        } else if(field.equals("district")) {
            districtId = id.trim();
            // These codes key the sub-district request that follows.
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();
            edtDistrict.setText(label.trim());
            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostalCode.setText("");
            subDistrictId = "";
            // A district pick keeps the province and clears only the sub-district and zip.
            loadSubDistrictsData(districtPrvOic.trim(),districtAmpOic.trim(), 1);
        } else if(field.equals("provinceSecond")) {
            // Same handling for the second address's province, loading with addrIndex 2.
            provinceIdSecond = id.trim();
            edtProvinceSecond.setText(label.trim());
            edtDistrictSecond.setText("");
            edtDistrictSecond.setEnabled(true);
            edtSubDistrictSecond.setText("");
            edtPostalCodeSecond.setText("");
            districtIdSecond = "";
            subDistrictIdSecond = "";
            districtPrvOicSecond = "";
            districtAmpOicSecond = "";
            loadDistrictsData(provinceIdSecond.trim(), 2);
        } else if(field.equals("districtSecond")) {
            // Same handling for the second address's district.
            districtIdSecond = id.trim();
            districtPrvOicSecond = prvOic.trim();
            districtAmpOicSecond = ampOic.trim();
            edtDistrictSecond.setText(label.trim());
            edtSubDistrictSecond.setText("");
            edtSubDistrictSecond.setEnabled(true);
            edtPostalCodeSecond.setText("");
            subDistrictIdSecond = "";
            loadSubDistrictsData(districtPrvOicSecond.trim(),districtAmpOicSecond.trim(), 2);
        }
    }

    /**
     * Besides restore, a sub-district pick is the only way the zip fields get a value: the sheet
     * supplies the zip with the label and id.
     */
    @Override
    public void sendOnSelectSubDistrictListener(String label, String id, String field, String codeZip) {

        if(field.equals("subDistrict")) {
            subDistrictId = id.trim();
            edtSubDistrict.setText(label.trim());
            edtPostalCode.setText(codeZip.trim());
        } else if(field.equals("subDistrictSecond")) {
            subDistrictIdSecond = id.trim();
            edtSubDistrictSecond.setText(label.trim());
            edtPostalCodeSecond.setText(codeZip.trim());
        }
    }

    /**
     * On each layout pass, the gap between the root view's height and the bottom of the visible
     * window frame is taken as the keyboard height. A gap above 15% of the screen hides the button
     * bar. With a 2000 px root, a visible bottom of 1200 gives 800 > 300 and hides it, while 1950
     * gives 50 and shows it.
     */
    private void initDetectKeyboard() {

        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;

                // The bar is made visible first on every pass, and the check below then decides
                // whether it stays.
                contentBtn.setVisibility(View.VISIBLE);

                if (keypadHeight <= screenHeight * 0.15) {
                    // keyboard is hidden
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen view is logged on every resume, not only on the first display.
        setAnalyticScreenView();
    }

    /**
     * Sends a SCREEN_VIEW event with a fixed screen name and class through Firebase Analytics.
     */
    private void setAnalyticScreenView() {
        //analytic
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Customer Address HI");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationHIInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Both branches refresh the hint, so gaining or losing focus gives the same result.
        if(view == edtSms) {
            if(b) {
                setHintSms();
            } else {
                setHintSms();
            }
        }
    }
}
