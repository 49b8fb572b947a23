/*
 * Collects a customer's primary address, an optional second address and one delivery channel
 * (email or SMS, plus an optional postal flag) for a quotation, and writes them into the shared
 * request state held by SingletonHI. The bare getInstance() calls go to Singleton, which supplies
 * the customer info used as a fallback and the province cache. On creation the form is refilled
 * from the saved address list and customer model, and for non-renewals the customer's info fills
 * any blank fields. Province, district and sub-district come from chained Retrofit lookups and
 * bottom-sheet picks, each level keyed by the one above it. Save validates the form, writes
 * address entries 0 and 1 and the customer flags, then finishes the host activity.
 */
package th.co.valrobex.smkall.mi.fragment;

import static th.co.valrobex.smkall.service.common.model.Singleton.getInstance;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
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
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.mi.activities.QuotationMIInfoActivity;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.DistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.SubDistrictModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Implements both bottom-sheet selection listeners so that picks made in the sheets come back to
 * this fragment. The host must be a QuotationMIInfoActivity, because every network method casts
 * getActivity() to that class to show and hide progress.
 */
public class QuotationMIAddrFragment extends Fragment implements View.OnClickListener
        , BottomSheetProvinceDialogFragment.OnSelectProvinceListener
        , BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener {

    /**
     * Reassigned from ApiService before every request rather than created once.
     */
    private Interface service;
    private SharedPreferences sharedPreferences;
    /**
     * Language code read from the default SharedPreferences, with an empty string as the default.
     */
    private String langSelected;
    /**
     * Sent with every province, district and sub-district request. It is set only when
     * langSelected is "th" or "en"; any other value, including the empty default, leaves it unset.
     */
    private String localeSend;
    private String accessToken;
    /**
     * Built in initLanguage as "bearer " followed by the stored access token.
     */
    private String Authorization;
    /**
     * Root layout of the form, also measured in initDetectKeyboard to detect the soft keyboard.
     */
    private RelativeLayout root_view;
    /**
     * Button bar, hidden while the keyboard is judged open.
     */
    private LinearLayout contentBtn;
    private TextInputEditText edtHouseNo;
    private TextInputEditText edtVillageNo;
    private TextInputEditText edtVillage;
    private TextInputEditText edtLane;
    private TextInputEditText edtRoad;
    /**
     * The province, district and sub-district fields show only labels; the matching codes live in
     * provinceId, districtId and subDistrictId.
     */
    private TextInputEditText edtProvince;
    private TextInputEditText edtDistrict;
    private TextInputEditText edtSubDistrict;
    /**
     * Filled only from the chosen sub-district's zip code, never typed.
     */
    private MaskedEditText edtPostalCode;
    /**
     * Second-address fields mirror the primary ones, with their own id fields and their own
     * district and sub-district lists.
     */
    private TextInputEditText edtHouseNoSecond;
    private TextInputEditText edtVillageNoSecond;
    private TextInputEditText edtVillageSecond;
    private TextInputEditText edtLaneSecond;
    private TextInputEditText edtRoadSecond;
    private TextInputEditText edtProvinceSecond;
    private TextInputEditText edtDistrictSecond;
    private TextInputEditText edtSubDistrictSecond;
    private MaskedEditText edtPostalCodeSecond;


    /**
     * The email and SMS boxes act as a pair, because selectEmail and selectSms each check one box
     * and uncheck the other.
     */
    private CheckBox chkEmail;
    private CheckBox chkSms;
    private LinearLayout smsContent;
    private MaskedEditText edtSms;
    private LinearLayout emailContent;
    private EditText edtEmail;
    /**
     * Checking this box reveals addrSecond, where the radio buttons choose between the current
     * address and another one.
     */
    private CheckBox chkPostal;

    /**
     * Wraps all the delivery details. checkHaveSelectDelivery hides it only when none of the three
     * boxes is checked.
     */
    private LinearLayout secondContent;
    private LinearLayout addrSecond;
    /**
     * Shown only while radAnother is selected. saveAddrToList reads the visibility of addrSecond
     * and of this view to decide how address entry 1 is written.
     */
    private LinearLayout addrSecondContent;
    private RadioGroup radGroup;
    private RadioButton radCurrent;
    private RadioButton radAnother;

    private Button btnCancel;
    private Button btnSave;

    /**
     * A single province list serves both addresses. It comes from the Singleton cache or from
     * loadProvinceData.
     */
    private ArrayList<ResponsePrefixModel> provinceDao;
    /**
     * District and sub-district lists are kept per address, so a lookup for one address never
     * replaces the lists of the other.
     */
    private ArrayList<ResponsePrefixModel> districtDao;
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;
    private ArrayList<ResponsePrefixModel> districtDaoSecond;
    private ArrayList<ResponseSubDistrictModel> subDistrictDaoSecond;

    /**
     * Selected codes for the primary address. They start from the saved quotation or the customer
     * info, are replaced by trimmed ids after each lookup or pick, and are set to "" when a higher
     * level changes.
     */
    private String provinceId;
    private String districtId;
    private String subDistrictId;
    /**
     * prvOic and ampOic are copied from the chosen district, and this pair is what the
     * sub-district request is keyed on.
     */
    private String districtPrvOic;
    private String districtAmpOic;
    private String provinceIdSecond;
    private String districtIdSecond;
    private String subDistrictIdSecond;
    private String districtPrvOicSecond;
    private String districtAmpOicSecond;

    /**
     * True only when the selected package's renStatus is "R". Both setDataChoose and setData read
     * it to skip the customer-info fallbacks.
     */
    private boolean isRenew = false;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Creates the fragment with an empty argument bundle; none of the shown code reads any
     * arguments.
     */
    public static QuotationMIAddrFragment newInstance() {
        QuotationMIAddrFragment fragment = new QuotationMIAddrFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates fragment_quotation_mi_addr and wires it up before returning the view.
        View view = inflater.inflate(R.layout.fragment_quotation_mi_addr, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order of these calls matters. Views must be bound first. initLanguage must run before
     * checkLocaleSelected reads langSelected, and checkStep must run before setDataChoose and
     * setData because both read isRenew. setDataChoose starts asynchronous lookups that fill the
     * province, district and sub-district labels later, while setData fills the free-text and
     * delivery fields right away.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        initRadioSelect();
        checkStep();
        setEditext();
        setDataChoose();
        setData();
    }

    /**
     * Refills the form only when the quotation address list has entries. Each free-text field of
     * entry 0 uses the saved value, or, for a non-renewal, the matching customer-info value.
     * Example: with addrMoo blank, not a renewal, and a customer villageNo of "5", edtVillageNo
     * shows "5"; for a renewal it stays empty.
     */
    private void setData() {

        if (SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
            // The null check covers only the entry-0 block. The flag, email and phone blocks below
            // read the customer model and entry 1 directly.
            if (SingletonHI.getInstance().getRequestQuotationAddrList().get(0) != null) {

                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber()))
                    edtHouseNo.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber());
                else if (!isRenew) {
                    if (getInstance().getResponseInfoCustomerModel() != null) {
                        if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo())) {
                                edtHouseNo.setText(getInstance().getResponseInfoCustomerModel().getUsers().getHouseNo());
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo()))
                    edtVillageNo.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo());
                else if (!isRenew) {
                    if (getInstance().getResponseInfoCustomerModel() != null) {
                        if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo())) {
                                edtVillageNo.setText(getInstance().getResponseInfoCustomerModel().getUsers().getVillageNo());
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn()))
                    edtVillage.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn());
                else if (!isRenew) {
                    if (getInstance().getResponseInfoCustomerModel() != null) {
                        if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getVillageName())) {
                                edtVillage.setText(getInstance().getResponseInfoCustomerModel().getUsers().getVillageName());
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi()))
                    edtLane.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi());
                else if (!isRenew) {
                    if (getInstance().getResponseInfoCustomerModel() != null) {
                        if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getLane())) {
                                edtLane.setText(getInstance().getResponseInfoCustomerModel().getUsers().getLane());
                            }
                        }
                    }
                }
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad()))
                    edtRoad.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad());
                else if (!isRenew) {
                    if (getInstance().getResponseInfoCustomerModel() != null) {
                        if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getRoad())) {
                                edtRoad.setText(getInstance().getResponseInfoCustomerModel().getUsers().getRoad());
                            }
                        }
                    }
                }
            }

            // The flag values follow what saveAddrToList writes. "N" means a separate second
            // address was saved, so the postal box is checked, "another" is selected and entry 1's
            // text is restored. "Y" means the postal address equals the primary one, so only the
            // current-address radio is restored. A blank flag leaves the postal box unchecked.
            // Entry 1 never falls back to the customer info.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag())) {
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("N")) {
                    chkPostal.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    addrSecond.setVisibility(View.VISIBLE);
                    radAnother.setChecked(true);
                    addrSecondContent.setVisibility(View.VISIBLE);

                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber()))
                        edtHouseNoSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrNumber());
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo()))
                        edtVillageNoSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoo());
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn()))
                        edtVillageSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrMoobarn());
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi()))
                        edtLaneSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrSoi());
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad()))
                        edtRoadSecond.setText(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrRoad());
                } else if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusCurrentaddrFlag().equals("Y")) {
                    chkPostal.setChecked(true);
                    secondContent.setVisibility(View.VISIBLE);
                    addrSecond.setVisibility(View.VISIBLE);
                    radCurrent.setChecked(true);
                    addrSecondContent.setVisibility(View.GONE);
                }
            }

            // A saved recipient email checks the email channel. Otherwise the field is prefilled
            // without checking the box: first from the model's cusEmail, then from the customer
            // info email, and in both cases only for a non-renewal.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail())) {
                chkEmail.setChecked(true);
                secondContent.setVisibility(View.VISIBLE);
                emailContent.setVisibility(View.VISIBLE);
                edtEmail.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientEmail());
            } else {
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())
                        && !isRenew)
                    edtEmail.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail());
                else if (!isRenew) {
                    if (getInstance().getResponseInfoCustomerModel() != null) {
                        if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                                edtEmail.setText(getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                            }
                        }
                    }
                }
            }

            // Works the same way for the phone, but with no customer-model step before the
            // customer info. If both a recipient email and a recipient phone were saved, both
            // boxes end up checked, and saveAddrToList then keeps only the phone.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone())) {
                chkSms.setChecked(true);
                secondContent.setVisibility(View.VISIBLE);
                smsContent.setVisibility(View.VISIBLE);
                edtSms.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getRecipientPhone());
            } else {
                if (!isRenew) {
                    if (getInstance().getResponseInfoCustomerModel() != null) {
                        if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                                edtSms.setText(getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                            }
                        }
                    }
                }
            }

            // When no saved channel has revealed the delivery section, email becomes the default
            // channel.
            if (secondContent.getVisibility() == View.GONE) {
                selectEmail();
            }
        }
    }

    /**
     * Leaves isRenew false when there is no selected package or its renStatus is blank.
     */
    private void checkStep() {
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenStatus())) {
                if (SingletonHI.getInstance().getPackageSelect().getRenStatus().equals("R")) {
                    isRenew = true;
                }
            }
        }
    }

    /**
     * Takes province, district and sub-district codes from entries 0 and 1 wherever they are
     * non-blank. For a non-renewal whose primary province is still blank, it takes the codes from
     * the customer info. It then starts the label lookups, from the cache when possible.
     */
    private void setDataChoose() {

        if (SingletonHI.getInstance().getRequestQuotationAddrList().size() > 0) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode()))
                provinceId = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode()))
                districtId = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode()))
                subDistrictId = SingletonHI.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();

            // Entry 1 is read whenever the list is non-empty, so the list is expected to hold both
            // entries.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode()))
                provinceIdSecond = SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrProvinceCode();
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode()))
                districtIdSecond = SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrAmphurCode();
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode()))
                subDistrictIdSecond = SingletonHI.getInstance().getRequestQuotationAddrList().get(1).getAddrTambolCode();
        }

        // Only a blank provinceId triggers this fallback. When it does, each non-blank
        // customer-info code overwrites the matching saved district or sub-district code.
        if (!isRenew) {
            if (StringUtils.isBlank(provinceId)) {
                if (getInstance().getResponseInfoCustomerModel() != null) {
                    if (getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                        if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode())) {
                            provinceId = getInstance().getResponseInfoCustomerModel().getUsers().getProvinceCode();
                        }

                        if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode())) {
                            districtId = getInstance().getResponseInfoCustomerModel().getUsers().getDistrictCode();
                        }

                        if (!StringUtils.isBlank(getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode())) {
                            subDistrictId = getInstance().getResponseInfoCustomerModel().getUsers().getTambonCode();
                        }
                    }
                }
            }
        }

        // When checkLoadProvince returns false it has already filled provinceDao from the cache,
        // and checkLoadDisTricts needs that list.
        if (checkLoadProvince()) {
            loadProvinceData();
        } else {
            checkLoadDisTricts();
        }
    }

    /**
     * Fetches the province list. The progress indicator is shown and the window ignores touches
     * until the callback ends the request.
     */
    private void loadProvinceData() {

        ((QuotationMIInfoActivity) getActivity()).showProgress();
        // Every branch of the callback clears this flag again, except the early return taken when
        // the fragment is detached.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ProvincesModel> connection = service.requestProvince(localeSend);
        connection.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(@NonNull Call<ProvincesModel> call, @NonNull Response<ProvincesModel> response) {
                // The callback can arrive after the fragment has left its activity. In that case
                // it returns without touching views or progress.
                if (getActivity() == null)
                    return;
                if (response.isSuccessful()) {
                    // Keeps a local copy and also saves the provinces to the Singleton cache, so a
                    // later checkLoadProvince can skip this request.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());
                    getInstance().saveProvinceAll(response.body().getProvinces());
                    ((QuotationMIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // Saved province ids can be turned into labels only once the list is present.
                    checkLoadDisTricts();
                }else {
                    // An unsuccessful response passes its message with 1, and onFailure passes the
                    // exception message with 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationMIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }

            @Override
            public void onFailure(@NonNull Call<ProvincesModel> call, @NonNull Throwable t) {
                if (getActivity() == null)
                    return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationMIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    /**
     * addrType 1 fills the primary district list and any other value fills the second. On success,
     * progress is hidden before a sub-district request is chained, and that request shows progress
     * again.
     */
    private void loadDistrictsData(final String provinceCode, final int addrType) {

        ((QuotationMIInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<DistrictModel> connection = service.requestDistrict(localeSend, provinceCode);
        connection.enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(@NonNull Call<DistrictModel> call, @NonNull Response<DistrictModel> response) {
                if (getActivity() == null)
                    return;
                if (response.isSuccessful()) {
                    ((QuotationMIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    if (addrType == 1) {
                        districtDao = new ArrayList<>(response.body().getDistricts().size());
                        districtDao.addAll(response.body().getDistricts());

                        // Turns a saved district id into its label by comparing trimmed ids, so a
                        // saved "12 " matches a list id "12". A match stores the trimmed id and
                        // the district's prvOic and ampOic, then loads sub-districts. The loop
                        // does not stop at a match, so duplicate ids would each start a load.
                        if (!StringUtils.isBlank(districtId)) {
                            for (int i = 0; i < districtDao.size(); i++) {
                                if (districtDao.get(i).getId().trim().equals(districtId.trim())) {
                                    edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                    districtId = districtDao.get(i).getId().trim();
                                    districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                    districtAmpOic = districtDao.get(i).getAmpOic().trim();
                                    // The sub-district field is enabled here only while
                                    // PurchaseOrderHIActivity.purchaseOrderHIActivity is null;
                                    // otherwise it stays disabled as set in initFindViewById. A
                                    // manual district pick enables it regardless.
                                    if (PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                                        edtSubDistrict.setEnabled(true);
                                    }
                                    loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
                                }
                            }
                        }
                    } else {
                        districtDaoSecond = new ArrayList<>(response.body().getDistricts().size());
                        districtDaoSecond.addAll(response.body().getDistricts());

                        // Same resolution for the second address, keyed on districtIdSecond, and
                        // it chains a sub-district load of type 2.
                        if (!StringUtils.isBlank(districtIdSecond)) {
                            for (int i = 0; i < districtDaoSecond.size(); i++) {
                                if (districtDaoSecond.get(i).getId().trim().equals(districtIdSecond.trim())) {
                                    edtDistrictSecond.setText(districtDaoSecond.get(i).getLabel().trim());
                                    districtIdSecond = districtDaoSecond.get(i).getId().trim();
                                    districtPrvOicSecond = districtDaoSecond.get(i).getPrvOic().trim();
                                    districtAmpOicSecond = districtDaoSecond.get(i).getAmpOic().trim();
                                    if (PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                                        edtSubDistrictSecond.setEnabled(true);
                                    }
                                    loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
                                }
                            }
                        }
                    }
                }else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationMIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<DistrictModel> call, @NonNull Throwable t) {
                if (getActivity() == null)
                    return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationMIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * The request is skipped only when both codes are blank; if just one of them is blank, the
     * request is still sent.
     */
    private void loadSubDistrictsData(String prvOic, String ampOic, final int addrType) {

        if (StringUtils.isBlank(prvOic) && StringUtils.isBlank(ampOic))
            return;

        ((QuotationMIInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<SubDistrictModel> connection = service.requestSubDistrict(localeSend, prvOic, ampOic);
        connection.enqueue(new Callback<SubDistrictModel>() {
            @Override
            public void onResponse(@NonNull Call<SubDistrictModel> call, @NonNull Response<SubDistrictModel> response) {
                if (getActivity() == null)
                    return;
                if (response.isSuccessful()) {
                    if (addrType == 1) {
                        subDistrictDao = new ArrayList<>(response.body().getSubDistricts().size());
                        subDistrictDao.addAll(response.body().getSubDistricts());

                        // A matching trimmed id fills both the sub-district label and the postal
                        // code from the entry's zip code.
                        if (!StringUtils.isBlank(subDistrictId)) {
                            for (int i = 0; i < subDistrictDao.size(); i++) {
                                if (subDistrictDao.get(i).getId().trim().equals(subDistrictId.trim())) {
                                    edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                    edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                                    subDistrictId = subDistrictDao.get(i).getId().trim();
                                }
                            }
                        }
                    } else {
                        subDistrictDaoSecond = new ArrayList<>(response.body().getSubDistricts().size());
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
                    ((QuotationMIInfoActivity) getActivity()).hideProgress();
                    // Clearing the flag here, after the lists are filled, ends the province,
                    // district and sub-district chain started by setDataChoose.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationMIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }
            }

            @Override
            public void onFailure(@NonNull Call<SubDistrictModel> call, @NonNull Throwable t) {
                if (getActivity() == null)
                    return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationMIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    /**
     * Needs provinceDao to be non-null, so it runs only after checkLoadProvince or
     * loadProvinceData has filled the list. It resolves the primary and then the second province
     * id against the shared list; each match fills the label, may enable the district field, and
     * starts a district load. A blank id does nothing, and when both ids are set two district
     * requests run at once.
     */
    private void checkLoadDisTricts() {
        if (!StringUtils.isBlank(provinceId)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                Log.e("provinceid",provinceId);
                Log.e("province",provinceDao.get(i).getId());
                if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                    edtProvince.setText(provinceDao.get(i).getLabel().trim());
                    provinceId = provinceDao.get(i).getId().trim();
                    if (PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                        edtDistrict.setEnabled(true);
                    }
                    loadDistrictsData(provinceId.trim(), 1);
                }
            }
        }

        // Resolves the second address's province in the same way, starting a district load of type
        // 2.
        if (!StringUtils.isBlank(provinceIdSecond)) {
            for (int i = 0; i < provinceDao.size(); i++) {
                if (provinceDao.get(i).getId().trim().equals(provinceIdSecond.trim())) {
                    edtProvinceSecond.setText(provinceDao.get(i).getLabel().trim());
                    provinceIdSecond = provinceDao.get(i).getId().trim();
                    if (PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                        edtDistrictSecond.setEnabled(true);
                    }
                    loadDistrictsData(provinceIdSecond.trim(), 2);
                }
            }
        }
    }

    /**
     * Returns true, meaning the list must be fetched, when the cache is null or empty. Otherwise
     * it copies the cached provinces into a new provinceDao list and returns false.
     */
    private boolean checkLoadProvince() {
        if (getInstance().getProvinceAll() == null || getInstance().getProvinceAll().size() <= 0)
            return true;
        else {
            provinceDao = new ArrayList<>();
            provinceDao.addAll(getInstance().getProvinceAll());
            return false;
        }
    }

    private void initFindViewById(View rootView) {
        root_view = (RelativeLayout) rootView.findViewById(R.id.root_view);
        // Gives initial focus to the root layout.
        root_view.requestFocus();
        contentBtn = (LinearLayout) rootView.findViewById(R.id.layout_btn);
        edtHouseNo = (TextInputEditText) rootView.findViewById(R.id.edt_house_no);
        edtVillageNo = (TextInputEditText) rootView.findViewById(R.id.edt_village_no);
        edtVillage = (TextInputEditText) rootView.findViewById(R.id.edt_village);
        edtLane = (TextInputEditText) rootView.findViewById(R.id.edt_lane);
        edtRoad = (TextInputEditText) rootView.findViewById(R.id.edt_road);
        edtProvince = (TextInputEditText) rootView.findViewById(R.id.edt_province);
        edtProvince.setOnClickListener(this);
        // The picker fields are not focusable but have click listeners, so a tap goes to onClick
        // and opens a bottom sheet instead of the keyboard.
        edtProvince.setFocusable(false);
        edtDistrict = (TextInputEditText) rootView.findViewById(R.id.edt_district);
        edtDistrict.setOnClickListener(this);
        edtDistrict.setFocusable(false);
        // District and sub-district stay disabled until the level above is known. A lookup or a
        // manual pick enables them.
        edtDistrict.setEnabled(false);
        edtSubDistrict = (TextInputEditText) rootView.findViewById(R.id.edt_sub_district);
        edtSubDistrict.setOnClickListener(this);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setEnabled(false);
        edtPostalCode = (MaskedEditText) rootView.findViewById(R.id.edt_postal_code);
        // Disabled because its value comes only from the chosen sub-district.
        edtPostalCode.setEnabled(false);

        edtHouseNoSecond = (TextInputEditText) rootView.findViewById(R.id.edt_house_no_second);
        edtVillageNoSecond = (TextInputEditText) rootView.findViewById(R.id.edt_village_no_second);
        edtVillageSecond = (TextInputEditText) rootView.findViewById(R.id.edt_village_second);
        edtLaneSecond = (TextInputEditText) rootView.findViewById(R.id.edt_lane_second);
        edtRoadSecond = (TextInputEditText) rootView.findViewById(R.id.edt_road_second);
        edtProvinceSecond = (TextInputEditText) rootView.findViewById(R.id.edt_province_second);
        edtProvinceSecond.setOnClickListener(this);
        edtProvinceSecond.setFocusable(false);
        edtDistrictSecond = (TextInputEditText) rootView.findViewById(R.id.edt_district_second);
        edtDistrictSecond.setOnClickListener(this);
        edtDistrictSecond.setFocusable(false);
        edtDistrictSecond.setEnabled(false);
        edtSubDistrictSecond = (TextInputEditText) rootView.findViewById(R.id.edt_sub_district_second);
        edtSubDistrictSecond.setOnClickListener(this);
        edtSubDistrictSecond.setFocusable(false);
        edtSubDistrictSecond.setEnabled(false);
        edtPostalCodeSecond = (MaskedEditText) rootView.findViewById(R.id.edt_postal_code_second);
        edtPostalCodeSecond.setEnabled(false);

        // The three checkboxes and both buttons route through onClick. The radio buttons are
        // handled by the group listener in initRadioSelect.
        chkEmail = (CheckBox) rootView.findViewById(R.id.chk_email);
        chkEmail.setOnClickListener(this);
        chkSms = (CheckBox) rootView.findViewById(R.id.chk_sms);
        chkSms.setOnClickListener(this);
        chkPostal = (CheckBox) rootView.findViewById(R.id.chk_postal);
        chkPostal.setOnClickListener(this);
        secondContent = (LinearLayout) rootView.findViewById(R.id.second_content);
        emailContent = (LinearLayout) rootView.findViewById(R.id.email_content);
        edtEmail = (EditText) rootView.findViewById(R.id.edt_email);
        smsContent = (LinearLayout) rootView.findViewById(R.id.sms_content);
        edtSms = (MaskedEditText) rootView.findViewById(R.id.edt_sms);
        addrSecond = (LinearLayout) rootView.findViewById(R.id.addr_second);
        addrSecondContent = (LinearLayout) rootView.findViewById(R.id.addr_second_content);
        radGroup = (RadioGroup) rootView.findViewById(R.id.radio_group_addr);
        radCurrent = (RadioButton) rootView.findViewById(R.id.radio_current_addr);
        radAnother = (RadioButton) rootView.findViewById(R.id.radio_another_addr);

        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

    }

    /**
     * Reads the language and the access token from the default preferences; either is an empty
     * string when it is missing.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps the stored language to the locale code the lookups send: "th" becomes "TH" and "en"
     * becomes "EN".
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Selecting the "another" radio shows the second-address fields, and any other choice hides
     * them.
     */
    private void initRadioSelect() {
        radGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.radio_another_addr) {
                    addrSecondContent.setVisibility(View.VISIBLE);
                } else {
                    addrSecondContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The listener returns false, so the action is not consumed and the field's default editor
     * action handling still runs.
     */
    private void setEditext() {

        edtSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                return false;
            }
        });


    }

    /**
     * Runs on every layout pass and hides the button bar while the soft keyboard takes up a large
     * share of the screen.
     */
    private void initDetectKeyboard() {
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

                // Example: with a root height of 2000 the threshold is 300. If r.bottom is 1200,
                // the keypad height is 800, so the bar is hidden; if r.bottom is 1900, the keypad
                // height is 100, so the bar stays visible.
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
     * Shows the message under the "resultDesc" argument, using the child fragment manager.
     */
    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msg);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getChildFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Dispatches by view identity. The field strings passed to the sheets are the same keys the
     * two selection callbacks branch on.
     */
    @Override
    public void onClick(View view) {

        if (view == edtProvince) {
            openBottomSheet(provinceDao, "province");
        } else if (view == edtDistrict) {
            openBottomSheet(districtDao, "district");
        } else if (view == edtSubDistrict) {
            // Sub-districts use the other sheet opener because their list holds
            // ResponseSubDistrictModel rather than ResponsePrefixModel.
            openDistrictBottomSheet(subDistrictDao, "subDistrict");
        } else if (view == edtProvinceSecond) {
            openBottomSheet(provinceDao, "provinceSecond");
        } else if (view == edtDistrictSecond) {
            openBottomSheet(districtDaoSecond, "districtSecond");
        } else if (view == edtSubDistrictSecond) {
            openDistrictBottomSheet(subDistrictDaoSecond, "subDistrictSecond");
        } else if (view == chkEmail) {
            // selectEmail always re-checks the box, so clicking a checked email box leaves it
            // checked; the same holds for SMS.
            selectEmail();
        } else if (view == chkSms) {
            selectSms();
        } else if (view == chkPostal) {
            // Unchecking the postal box hides the radio block, then collapses the whole section if
            // no channel is left checked.
            if (chkPostal.isChecked()) {
                secondContent.setVisibility(View.VISIBLE);
                addrSecond.setVisibility(View.VISIBLE);
            } else {
                addrSecond.setVisibility(View.GONE);
                checkHaveSelectDelivery();
            }
        } else if (view == btnCancel) {
            checkBackStep();
        } else if (view == btnSave) {
            // When validation fails, a dialog is shown and nothing is written.
            if (checkValidate()) {
                saveAddrToList();
            }
        }
    }

    /**
     * Entry 0 always comes from the primary fields. Entry 1 and the customer flags depend on which
     * delivery views are visible, and the email and phone values depend on which channel is
     * checked.
     */
    private void saveAddrToList() {

        // Written unconditionally; checkValidate has already required a non-blank house number.
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrNumber(edtHouseNo.getText().toString());
        // Optional parts are written only when non-blank. A blank field clears the value the
        // entry held.
        if (!StringUtils.isBlank(edtVillageNo.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(edtVillageNo.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoo(null);
        if (!StringUtils.isBlank(edtVillage.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(edtVillage.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrMoobarn(null);
        if (!StringUtils.isBlank(edtLane.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(edtLane.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrSoi(null);
        if (!StringUtils.isBlank(edtRoad.getText().toString()))
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(edtRoad.getText().toString());
        else
            SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrRoad(null);
        // Codes come from the last lookup or pick, while labels and the zip code come from the
        // field text.
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrTambolCode(subDistrictId);
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrTambol(edtSubDistrict.getText().toString());
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphurCode(districtId);
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrAmphur(edtDistrict.getText().toString());
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrProvinceCode(provinceId);
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrProvince(edtProvince.getText().toString());
        SingletonHI.getInstance().getRequestQuotationAddrList().get(0).setAddrZipcode(edtPostalCode.getText().toString());

        // The recipient address flag is "Y" when the postal box is checked and "N" otherwise.
        if (chkPostal.isChecked()) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("Y");
        } else {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientAddress("N");
        }

        // Because addrSecondContent's visibility follows the radio group, the three cases are:
        // another address, which writes "N" and copies the second fields; the current address,
        // which writes "Y" and copies the primary fields into entry 1; and postal off, which
        // writes a null flag and clears entry 1.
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

            // With the current address chosen, entry 1 becomes a copy of the primary address,
            // including its codes.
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
            // With postal off, every field of entry 1 is set to null, so setData leaves the postal
            // box unchecked when the form is reopened.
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

        // Only one channel value is kept. The SMS check runs second, so if both boxes are checked,
        // the phone is stored and the email is set to null.
        if (chkEmail.isChecked()) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(edtEmail.getText().toString());
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
        } else {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
        }

        if (chkSms.isChecked()) {
            // Stores the masked field's raw text, the same form that checkValidate checked.
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(edtSms.getRawText());
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientEmail(null);
        } else {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setRecipientPhone(null);
        }

        Gson gson = new Gson();
        Log.e("customer", gson.toJson(SingletonHI.getInstance().getRequestQuotationCustomerModel()));
        Log.e("addressList", gson.toJson(SingletonHI.getInstance().getRequestQuotationAddrList()));
        checkNextStep();
    }

    /**
     * Calls clearNextStepQuotationHi on SingletonHI, then finishes the host activity.
     */
    private void checkNextStep() {
        SingletonHI.getInstance().clearNextStepQuotationHi();
        getActivity().finish();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its message and returns false: the
     * primary house number, province, district and sub-district, then the checked channel, then
     * the second address when it applies. The postal code is not checked on its own.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtHouseNo.getText().toString())) {
            openTransactionFailDialog(this.getResources().getString(R.string.required_house_no));
            return false;
        }

        if (StringUtils.isBlank(edtProvince.getText().toString())) {
            openTransactionFailDialog(this.getResources().getString(R.string.required_province));
            return false;
        }

        if (StringUtils.isBlank(edtDistrict.getText().toString())) {
            openTransactionFailDialog(this.getResources().getString(R.string.required_district));
            return false;
        }

        if (StringUtils.isBlank(edtSubDistrict.getText().toString())) {
            openTransactionFailDialog(this.getResources().getString(R.string.required_sub_district));
            return false;
        }

        if (chkEmail.isChecked()) {
            if (StringUtils.isBlank(edtEmail.getText().toString())) {
                openTransactionFailDialog(this.getResources().getString(R.string.required_email));
                return false;
            } else if (!android.util.Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                openTransactionFailDialog(this.getResources().getString(R.string.pattern_email_false));
                return false;
            }
        }

        // The raw phone must be exactly 10 characters and start with "0". For example,
        // "0812345678" passes, "812345678" fails on length and "1812345678" fails on the prefix.
        if (chkSms.isChecked()) {
            if (StringUtils.isBlank(edtSms.getRawText())) {
                openTransactionFailDialog(this.getResources().getString(R.string.required_phone));
                return false;
            } else if (edtSms.getRawText().length() != 10) {
                openTransactionFailDialog(this.getResources().getString(R.string.phone_incorrect));
                return false;
            } else if (!edtSms.getRawText().substring(0, 1).equals("0")) {
                openTransactionFailDialog(this.getResources().getString(R.string.phone_incorrect));
                return false;
            }
        }

        // The second address is required only when postal delivery is on and "another" is
        // selected.
        if (chkPostal.isChecked() && radAnother.isChecked()) {
            if (StringUtils.isBlank(edtHouseNoSecond.getText().toString())) {
                openTransactionFailDialog(this.getResources().getString(R.string.required_house_no));
                return false;
            }

            if (StringUtils.isBlank(edtProvinceSecond.getText().toString())) {
                openTransactionFailDialog(this.getResources().getString(R.string.required_province));
                return false;
            }

            if (StringUtils.isBlank(edtDistrictSecond.getText().toString())) {
                openTransactionFailDialog(this.getResources().getString(R.string.required_district));
                return false;
            }

            if (StringUtils.isBlank(edtSubDistrictSecond.getText().toString())) {
                openTransactionFailDialog(this.getResources().getString(R.string.required_sub_district));
                return false;
            }
        }

        return true;
    }

    /**
     * When SingletonHI's next-step flag is set and this is not a renewal, QuotationHIInfoActivity
     * is opened with a "page" extra before this activity finishes. In every other case the
     * activity simply finishes.
     */
    private void checkBackStep() {
        if (SingletonHI.getInstance().getNextStepQuotationHi()) {
            if (isRenew) {
                getActivity().finish();
            } else {
                Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
                intent.putExtra("page", getResources().getString(R.string.txt_insurer));
                startActivity(intent);
                getActivity().finish();
            }
        } else {
            getActivity().finish();
        }
    }

    /**
     * Passes the field key, a "from" value of "fragment" and the list to the sheet. The sheet is
     * shown with this fragment as its target, and this fragment implements the selection
     * listeners. The list is null until its lookup has completed.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String openField) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("field", openField);
        mBundle.putString("from", "fragment");
        mBundle.putSerializable("dao", dao);
        bottomSheetProvinceDialogFragment.setArguments(mBundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Same as openBottomSheet, but carries a sub-district list for the sub-district fields.
     */
    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> dao, String openField) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("field", openField);
        mBundle.putString("from", "fragment");
        mBundle.putSerializable("dao", dao);
        bottomSheetProvinceDialogFragment.setArguments(mBundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Makes SMS the only checked channel. The following call never hides the section here, because
     * SMS is now checked.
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
     * Makes email the only checked channel and shows the email field in place of the SMS field.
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
     * Only ever hides the section, and only when all three boxes are unchecked; it never shows it.
     */
    private void checkHaveSelectDelivery() {
        if (!chkEmail.isChecked() && !chkSms.isChecked() && !chkPostal.isChecked()) {
            secondContent.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a province or district pick for either address. The userModule argument is not read
     * here.
     */
    @Override
    public void sendOnSelectProvinceListener(String name, String id, String prvOic, String ampOic, String field, String userModule) {
        if (field.equals("province")) {
            // A new province clears the district and sub-district text, the postal code and their
            // codes, so lower-level picks made for the old province are not saved with the new
            // one. checkValidate then requires a district and a sub-district to be picked again.
            provinceId = id.trim();
            edtProvince.setText(name.trim());
            edtDistrict.setText("");
            // The district field is enabled whenever a province is picked, without the static
            // activity check that checkLoadDisTricts applies.
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostalCode.setText("");
            districtId = "";
            subDistrictId = "";
            districtPrvOic = "";
            districtAmpOic = "";
            loadDistrictsData(provinceId.trim(), 1);
        } else if (field.equals("district")) {
            // Stores the district's prvOic and ampOic, which key the sub-district request, and
            // clears any earlier sub-district and postal code.
            districtId = id.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();
            edtDistrict.setText(name.trim());
            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostalCode.setText("");
            subDistrictId = "";
            loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
        } else if (field.equals("provinceSecond")) {
            // Same reset and reload as for the primary province, applied to the second address's
            // fields and using addrType 2.
            provinceIdSecond = id.trim();
            edtProvinceSecond.setText(name.trim());
            edtDistrictSecond.setText("");
            edtDistrictSecond.setEnabled(true);
            edtSubDistrictSecond.setText("");
            edtPostalCodeSecond.setText("");
            districtIdSecond = "";
            subDistrictIdSecond = "";
            districtPrvOicSecond = "";
            districtAmpOicSecond = "";
            loadDistrictsData(provinceIdSecond.trim(), 2);
        } else if (field.equals("districtSecond")) {
            // Same as a primary district pick, applied to the second address's fields and using
            // addrType 2.
            districtIdSecond = id.trim();
            districtPrvOicSecond = prvOic.trim();
            districtAmpOicSecond = ampOic.trim();
            edtDistrictSecond.setText(name.trim());
            edtSubDistrictSecond.setText("");
            edtSubDistrictSecond.setEnabled(true);
            edtPostalCodeSecond.setText("");
            subDistrictIdSecond = "";
            loadSubDistrictsData(districtPrvOicSecond.trim(), districtAmpOicSecond.trim(), 2);
        }
    }

    /**
     * Stores the trimmed sub-district id, label and zip code for the address named by field. Any
     * other field value is ignored.
     */
    @Override
    public void sendOnSelectSubDistrictListener(String name, String id, String field, String zipCode) {
        if (field.equals("subDistrict")) {
            subDistrictId = id.trim();
            edtSubDistrict.setText(name.trim());
            edtPostalCode.setText(zipCode.trim());
        } else if (field.equals("subDistrictSecond")) {
            subDistrictIdSecond = id.trim();
            edtSubDistrictSecond.setText(name.trim());
            edtPostalCodeSecond.setText(zipCode.trim());
        }
    }
}
