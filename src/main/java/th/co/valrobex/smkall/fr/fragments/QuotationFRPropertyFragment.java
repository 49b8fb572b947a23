/*
 * Shows and edits the insured property's details for a fire-insurance quotation: house code,
 * building age, two read-only insured sums, and the asset address kept at index 2 of the shared
 * address list in SingletonFR. When the view is created, it reads the singleton to prefill fields
 * and decides from the renewal status and the static activity references whether the screen is
 * read-only. It then resolves stored codes into labels by chaining network loads from province to
 * district to sub-district. Bottom-sheet selections come back through the listener methods, which
 * reset the lower levels and load the next one. Save validates the fields, writes them back into
 * the singleton and moves to the next page or closes.
 */
package th.co.valrobex.smkall.fr.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.text.DecimalFormat;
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
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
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
 * Implements the two bottom-sheet listener interfaces because it registers itself as the sheet's
 * target fragment in openBottomSheet and openDistrictBottomSheet. The sheet reports province and
 * district picks through one callback and sub-district picks through the other.
 */
public class QuotationFRPropertyFragment extends Fragment implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener {

    private TextInputEditText edtHouseCode, edtBuildingAge, edtBuildingInsure, edtBuildingAsset;
    private TextInputEditText edtHouseNo, edtVillageNo, edtVillage, edtLane, edtRoad;
    private CheckBox chkSame;
    private TextInputEditText edtProvince, edtDistrict, edtSubDistrict;
    /**
     * Filled only from a sub-district's zip code, either resolved in loadSubDistrictsData or
     * picked in sendOnSelectSubDistrictListener. It is disabled in initFindViewById, and no code
     * in this class enables it again.
     */
    private MaskedEditText edtPostalCode;

    private Button btnCancel, btnSave;
    private LinearLayout contentBtn;
    private RelativeLayout root_view;

    /**
     * Reassigned from ApiService on every load call, so it holds whichever Retrofit proxy was
     * created last.
     */
    private Interface service;
    private SharedPreferences sharedPreferences;
    /**
     * langSelected and accessToken come from default shared preferences, with "" when missing.
     * localeSend is set only for "th" or "en" and stays null for any other value.
     */
    private String langSelected, localeSend, accessToken, Authorization;

    /**
     * Null until the matching load callback succeeds. A bottom sheet opened before then receives
     * null as its list.
     */
    private ArrayList<ResponsePrefixModel> provinceDao, districtDao;
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;

    /**
     * The stored codes sit alongside the displayed labels, because saveData writes both.
     * districtPrvOic and districtAmpOic come from the chosen district entry, not from districtId,
     * and they are the two keys the sub-district request needs.
     */
    private String provinceId, districtId, subDistrictId, districtPrvOic, districtAmpOic;
    /**
     * Set in checkStep when the selected package's renStatus is "R". When set, the address fields
     * and the checkbox stay locked.
     */
    private boolean isRenew = false;
    /**
     * True only when a package is selected and QuotationFRActivity's static reference is non-null,
     * meaning this screen is part of the quotation step flow.
     */
    private boolean isFromQuotation = false;

    /**
     * Groups thousands with commas and drops any fraction; for example 1500000 becomes
     * "1,500,000".
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    public QuotationFRPropertyFragment() {
    }

    /**
     * Attaches an empty argument Bundle; this class never reads any arguments.
     */
    public static QuotationFRPropertyFragment newInstance() {
        QuotationFRPropertyFragment fragment = new QuotationFRPropertyFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_fr_property, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters here. Views must be bound before anything touches them, and the language must
     * be read before the locale is mapped. checkStep sets isRenew before setDataChoose reads it.
     * initCheckBox runs last, so the setChecked calls made while prefilling do not fire
     * chooseSameAddr and clear the fields just loaded.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        checkStep();
        initDetectKeyboard();
        setDataChoose();
        initCheckBox();
    }

    /**
     * Decides the button labels and the editability of the fields. Outside the quotation flow the
     * layout's default buttons stay. A purchase-order host, or a renewal in any other host, makes
     * every address and property field read-only and leaves only a Close button.
     */
    private void checkStep() {
        if(SingletonFR.getInstance().getPackageSelect() != null){
            if(!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())
                    && SingletonFR.getInstance().getPackageSelect().getRenStatus().equals("R")){
                isRenew = true;
            }
            if(QuotationFRActivity.quotationFRActivity != null){
                isFromQuotation = true;
            }
        }
        // In the quotation step flow, a renewal gets only a blue Close button. Otherwise the
        // buttons read Back and Next, and checkBackStep and saveData navigate between pages
        // instead of just finishing.
        if(isFromQuotation && QuotationFRActivity.isNextStep){
            if(isRenew){
                btnSave.setVisibility(View.GONE);
                btnCancel.setText(getResources().getString(R.string.btn_close));
                btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }else{
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
        // The insured-sum fields are not listed here because initFindViewById already disables
        // them for every mode.
        if(PurchaseOrderFRActivity.purchaseOrderFRActivity != null){
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            //disable View
            edtHouseCode.setEnabled(false);
            edtBuildingAge.setEnabled(false);
            edtHouseNo.setEnabled(false);
            edtVillageNo.setEnabled(false);
            edtVillage.setEnabled(false);
            edtLane.setEnabled(false);
            edtRoad.setEnabled(false);
            edtProvince.setEnabled(false);
            edtDistrict.setEnabled(false);
            edtSubDistrict.setEnabled(false);
            edtPostalCode.setEnabled(false);
        }
        // Repeats the purchase-order lock for renewals in other hosts. The null check keeps the
        // two branches from both running.
        if(isRenew && PurchaseOrderFRActivity.purchaseOrderFRActivity == null){
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            //disable View
            edtHouseCode.setEnabled(false);
            edtBuildingAge.setEnabled(false);
            edtHouseNo.setEnabled(false);
            edtVillageNo.setEnabled(false);
            edtVillage.setEnabled(false);
            edtLane.setEnabled(false);
            edtRoad.setEnabled(false);
            edtProvince.setEnabled(false);
            edtDistrict.setEnabled(false);
            edtSubDistrict.setEnabled(false);
            edtPostalCode.setEnabled(false);
        }
    }

    /**
     * Ticking the box copies the customer address at index 0 and locks the fields. Unticking
     * clears them for manual entry.
     */
    private void initCheckBox() {
        chkSame.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    chooseSameAddr();
                }else {
                    chooseNotSameAddr();
                }
            }
        });
    }

    /**
     * Clears every address field, then fills the text fields from the address at index 0. The text
     * parts are copied only when that address has a house number, while the codes are copied
     * whenever they are non-blank. The province code is then matched against the cached
     * provinceDao, and that match starts the district and sub-district lookups that fill the rest
     * of the labels and the postal code.
     */
    private void chooseSameAddr() {
        edtHouseNo.setText("");
        edtVillageNo.setText("");
        edtVillage.setText("");
        edtLane.setText("");
        edtRoad.setText("");
        edtProvince.setText("");
        edtDistrict.setText("");
        edtSubDistrict.setText("");
        edtPostalCode.setText("");
        if(SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0){
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())){
                edtHouseNo.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber());
                if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo())){
                    edtVillageNo.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoo());
                }
                if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn())){
                    edtVillage.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrMoobarn());
                }
                if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi())){
                    edtLane.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrSoi());
                }
                if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad())){
                    edtRoad.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrRoad());
                }
            }
            //set province, district, subDistrict
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode())){
                provinceId = SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrProvinceCode();
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode())){
                districtId = SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrAmphurCode();
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode())){
                subDistrictId = SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrTambolCode();
            }
            // The fields are locked before the lookup, so the permission check below always
            // disables the district field here, because chkSame is already checked when this runs
            // from the listener.
            disableAllAddr();
            for (int i = 0; i < provinceDao.size(); i++) {
                // Both sides are trimmed, so a stored code of " 10" still matches a list id of
                // "10".
                if(provinceDao.get(i).getId().trim().equals(provinceId.trim())){
                    edtProvince.setText(provinceDao.get(i).getLabel().trim());
                    provinceId = provinceDao.get(i).getId().trim();
                    //check permission district view
                    if(PurchaseOrderFRActivity.purchaseOrderFRActivity == null && !chkSame.isChecked() && !isRenew){
                        edtDistrict.setEnabled(true);
                    }else {
                        edtDistrict.setEnabled(false);
                    }
                    loadDistrictsData(provinceId.trim(), 1);
                }
            }
        }
    }

    /**
     * The postal code is not listed because it is disabled from the start. For renewals the
     * checkbox is also hidden, so the copied address cannot be unlinked.
     */
    private void disableAllAddr() {
        edtHouseNo.setEnabled(false);
        edtVillageNo.setEnabled(false);
        edtVillage.setEnabled(false);
        edtLane.setEnabled(false);
        edtRoad.setEnabled(false);
        edtProvince.setEnabled(false);
        edtDistrict.setEnabled(false);
        edtSubDistrict.setEnabled(false);
        if(isRenew){
            chkSame.setVisibility(View.GONE);
        }
    }

    /**
     * Re-enables the free-text fields and the province picker. District and sub-district stay
     * disabled until a parent level is chosen through the bottom sheet. All codes are reset to
     * null, so saving without a new selection stores null codes with empty labels.
     */
    private void chooseNotSameAddr() {
        edtHouseNo.setText("");
        edtVillageNo.setText("");
        edtVillage.setText("");
        edtLane.setText("");
        edtRoad.setText("");
        edtProvince.setText("");
        edtDistrict.setText("");
        edtSubDistrict.setText("");
        edtPostalCode.setText("");

        edtHouseNo.setEnabled(true);
        edtVillageNo.setEnabled(true);
        edtVillage.setEnabled(true);
        edtLane.setEnabled(true);
        edtRoad.setEnabled(true);
        edtProvince.setEnabled(true);
        edtDistrict.setEnabled(false);
        edtSubDistrict.setEnabled(false);

        provinceId = null;
        subDistrictId = null;
        districtId = null;
        districtPrvOic = null;
        districtAmpOic = null;
    }

    /**
     * Prefills the property fields from the policy model and the asset address from index 2. It
     * then sets the same-address checkbox from the customer flag and finally starts the province
     * load that turns the stored codes into labels.
     */
    private void setDataChoose() {
        if(SingletonFR.getInstance().getRequestQuotationPolicyModel() != null){
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationPolicyModel().getAssethouseNo())){
                edtHouseCode.setText(SingletonFR.getInstance().getRequestQuotationPolicyModel().getAssethouseNo().trim());
            }
            // -1 marks "no age entered"; saveData writes -1 for a blank field, and this check
            // keeps it from appearing as text.
            if(SingletonFR.getInstance().getRequestQuotationPolicyModel().getBuildingAge() != null &&
                    SingletonFR.getInstance().getRequestQuotationPolicyModel().getBuildingAge() != -1){
                edtBuildingAge.setText(String.valueOf(SingletonFR.getInstance().getRequestQuotationPolicyModel().getBuildingAge()));
            }
            if(SingletonFR.getInstance().getRequestQuotationPolicyModel().getBuildingInsure() != null){
                edtBuildingInsure.setText(numFormatInt.format(SingletonFR.getInstance().getRequestQuotationPolicyModel().getBuildingInsure()));
            }
            if(SingletonFR.getInstance().getRequestQuotationPolicyModel().getFurnitureInsure() != null){
                edtBuildingAsset.setText(numFormatInt.format(SingletonFR.getInstance().getRequestQuotationPolicyModel().getFurnitureInsure()));
            }
        }
        // Index 2 holds the property address, and index 0 holds the address copied by the
        // same-address option. Only the codes are read from index 2; the province, district and
        // sub-district labels are filled later by the load callbacks.
        if(SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0){
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrNumber())){
                edtHouseNo.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrNumber());
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrMoo())){
                edtVillageNo.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrMoo());
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrMoobarn())){
                edtVillage.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrMoobarn());
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrSoi())){
                edtLane.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrSoi());
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrRoad())){
                edtRoad.setText(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrRoad());
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrProvinceCode())){
                provinceId = SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrProvinceCode();
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrAmphurCode())){
                districtId = SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrAmphurCode();
            }
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrTambolCode())){
                subDistrictId = SingletonFR.getInstance().getRequestQuotationAddrList().get(2).getAddrTambolCode();
            }
            // The checkbox is usable only when index 0 has a house number to copy. It is locked in
            // purchase-order mode, or if the layout starts it checked. It is then unticked and
            // re-ticked only when the customer flag is "Y".
            chkSame.setEnabled(false);
            if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationAddrList().get(0).getAddrNumber())){
                chkSame.setEnabled(true);
                if(PurchaseOrderFRActivity.purchaseOrderFRActivity != null || chkSame.isChecked()){
                    chkSame.setEnabled(false);
                }
                chkSame.setChecked(false);
                if(SingletonFR.getInstance().getRequestQuotationCustomerModel() != null){
                    if(!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusAssetaddrFlag())){
                        if(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusAssetaddrFlag().equals("Y")){
                            // The listener is not attached yet, so ticking here does not clear the
                            // fields. disableAllAddr is called directly to lock the prefilled
                            // address instead.
                            chkSame.setChecked(true);
                            disableAllAddr();
                        }
                    }
                }
            }
        }
        if(isRenew){
            disableAllAddr();
        }
        // Runs after the codes have been read, so the response handler can match provinceId. It
        // also fills provinceDao, which chooseSameAddr needs later.
        loadProvinceData();
    }

    /**
     * The cast requires the host to be QuotationFRInfoActivity. FLAG_NOT_TOUCHABLE blocks input on
     * the window until a callback clears it, and every callback branch clears it, except when the
     * fragment is already detached.
     */
    private void loadProvinceData() {
        ((QuotationFRInfoActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestProvince(localeSend).enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                // A response can arrive after the fragment has left its activity. This return
                // skips all UI work, including hiding the progress indicator.
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    int size = response.body().getProvinces().size();
                    provinceDao = new ArrayList<>(size);
                    provinceDao.addAll(response.body().getProvinces());

                    // If a stored province code exists, its label is shown and the district load
                    // starts. The district field becomes editable only in an editable context: not
                    // a purchase order, not same-address, and not a renewal.
                    if(!StringUtils.isBlank(provinceId)){
                        for (int i = 0; i < provinceDao.size(); i++) {
                            if(provinceDao.get(i).getId().trim().equals(provinceId.trim())){
                                edtProvince.setText(provinceDao.get(i).getLabel().trim());
                                provinceId = provinceDao.get(i).getId().trim();
                                //check permission district view
                                if(PurchaseOrderFRActivity.purchaseOrderFRActivity == null && !chkSame.isChecked() && !isRenew){
                                    edtDistrict.setEnabled(true);
                                }else {
                                    edtDistrict.setEnabled(false);
                                }
                                loadDistrictsData(provinceId.trim(), 1);
                            }
                        }
                    }
                    ((QuotationFRInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    // An unsuccessful HTTP status shows the response message in the error dialog;
                    // the onFailure path passes the throwable's message and 2 instead of 1.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationFRInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationFRInfoActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Only mode 1 stores the list and resolves districtId; any other mode just toggles the
     * progress state. Every call in this class passes 1.
     */
    private void loadDistrictsData(String provinceCode, int mode) {
        ((QuotationFRInfoActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestDistrict(localeSend, provinceCode).enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    if(mode == 1){
                        int size = response.body().getDistricts().size();
                        districtDao = new ArrayList<>(size);
                        districtDao.addAll(response.body().getDistricts());

                        // After a new province pick, districtId is "", so nothing is auto-selected
                        // and the user must choose a district.
                        if(!StringUtils.isBlank(districtId)){
                            for (int i = 0; i < districtDao.size(); i++) {
                                if(districtDao.get(i).getId().trim().equals(districtId.trim())){
                                    edtDistrict.setText(districtDao.get(i).getLabel().trim());
                                    districtId = districtDao.get(i).getId().trim();
                                    // The district entry's prvOic and ampOic are kept, because the
                                    // sub-district request is keyed by them and not by districtId.
                                    districtPrvOic = districtDao.get(i).getPrvOic().trim();
                                    districtAmpOic = districtDao.get(i).getAmpOic().trim();

                                    //check permission subDistrict view
                                    if(PurchaseOrderFRActivity.purchaseOrderFRActivity == null && !chkSame.isChecked() && !isRenew){
                                        edtSubDistrict.setEnabled(true);
                                    }else {
                                        edtSubDistrict.setEnabled(false);
                                    }
                                    loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
                                }
                            }
                        }
                    }
                    ((QuotationFRInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationFRInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationFRInfoActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void loadSubDistrictsData(String provinceOfficialCode, String amphurOfficialCode, int mode) {
        // The request is sent when at least one code is non-blank. When both are blank, nothing
        // loads and no progress is shown.
        if(!StringUtils.isBlank(provinceOfficialCode) || !StringUtils.isBlank(amphurOfficialCode)){
            ((QuotationFRInfoActivity)getActivity()).showProgress();
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            service = ApiService.getRetrofitInstance().create(Interface.class);
            service.requestSubDistrict(localeSend, provinceOfficialCode, amphurOfficialCode).enqueue(new Callback<SubDistrictModel>() {
                @Override
                public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {
                    if (getActivity() == null) return;
                    if(response.isSuccessful()){
                        if(mode == 1){
                            int size = response.body().getSubDistricts().size();
                            subDistrictDao = new ArrayList<>(size);
                            subDistrictDao.addAll(response.body().getSubDistricts());

                            // A match fills both the sub-district label and the postal code, so a
                            // restored address shows its zip code without user input.
                            if(!StringUtils.isBlank(subDistrictId)){
                                for (int i = 0; i < subDistrictDao.size(); i++) {
                                    if(subDistrictDao.get(i).getId().trim().equals(subDistrictId.trim())){
                                        edtSubDistrict.setText(subDistrictDao.get(i).getLabel().trim());
                                        edtPostalCode.setText(subDistrictDao.get(i).getZipCode().trim());
                                        subDistrictId = subDistrictDao.get(i).getId().trim();
                                    }
                                }
                            }
                        }
                        ((QuotationFRInfoActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        ((QuotationFRInfoActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }

                @Override
                public void onFailure(Call<SubDistrictModel> call, Throwable t) {
                    if (getActivity() == null) return;
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                    ((QuotationFRInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            });
        }
    }

    /**
     * The province, district and sub-district fields are made non-focusable with click listeners,
     * so tapping them opens a bottom sheet instead of the keyboard. District and sub-district
     * start disabled until their parent level has a value.
     */
    private void initFindViewById(View view) {
        root_view = view.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = view.findViewById(R.id.layout_btn);
        edtHouseCode = view.findViewById(R.id.edt_house_code);
        edtBuildingAge = view.findViewById(R.id.edt_building_age);
        edtBuildingInsure = view.findViewById(R.id.edt_building_insure);
        // The insured sums are display-only; they are read from the policy model and never written
        // back in saveData.
        edtBuildingInsure.setEnabled(false);
        edtBuildingAsset = view.findViewById(R.id.edt_building_assets);
        edtBuildingAsset.setEnabled(false);
        chkSame = view.findViewById(R.id.chk_same_addr);
        edtHouseNo = view.findViewById(R.id.edt_house_no);
        edtVillageNo = view.findViewById(R.id.edt_village_no);
        edtVillage = view.findViewById(R.id.edt_village);
        edtLane = view.findViewById(R.id.edt_lane);
        edtRoad = view.findViewById(R.id.edt_road);
        edtProvince = view.findViewById(R.id.edt_province);
        edtProvince.setOnClickListener(this);
        edtProvince.setFocusable(false);
        edtDistrict = view.findViewById(R.id.edt_district);
        edtDistrict.setOnClickListener(this);
        edtDistrict.setFocusable(false);
        edtDistrict.setEnabled(false);
        edtSubDistrict = view.findViewById(R.id.edt_sub_district);
        edtSubDistrict.setOnClickListener(this);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setEnabled(false);
        edtPostalCode = view.findViewById(R.id.edt_postal_code);
        edtPostalCode.setEnabled(false);

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // The stored token is prefixed with "bearer " to form a header value.
        Authorization = "bearer " + accessToken;

    }

    /**
     * Maps the stored language to the upper-case locale that every location request sends. Any
     * value other than "th" or "en" leaves localeSend null.
     */
    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * Hides the button bar while the soft keyboard is up. The keyboard counts as open when the
     * space below the visible frame exceeds 15% of the root height. For example, with a height of
     * 2000 and r.bottom at 1200, 800 is greater than 300, so the bar is hidden.
     */
    private void initDetectKeyboard() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;
                contentBtn.setVisibility(View.VISIBLE);
                if (keypadHeight <= screenHeight * 0.15) { // keyboard is closed
                    contentBtn.setVisibility(View.VISIBLE);
                } else { // keyboard is opened
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The message travels to the dialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String messageError) {
        TransactionFailDialog dialogFragment = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", messageError);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * In the quotation flow, when Save is visible (not a renewal), Back opens the insurer-address
     * page before closing this one. In every other case it only finishes the activity.
     */
    private void checkBackStep() {
        if(isFromQuotation && QuotationFRActivity.isNextStep){
            if(btnSave.getVisibility() == View.VISIBLE){
                Intent intent = new Intent(getContext(), QuotationFRInfoActivity.class);
                intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
                startActivity(intent);
            }
        }
        getActivity().finish();
    }

    /**
     * Sub-district uses a separate opener because its list holds a different model type than
     * province and district.
     */
    @Override
    public void onClick(View view) {
        if(view == edtProvince){
            openBottomSheet(provinceDao, "province");
        }else if(view == edtDistrict){
            openBottomSheet(districtDao, "district");
        }else if(view == edtSubDistrict){
            openDistrictBottomSheet(subDistrictDao, "subDistrict");
        }else if(view == btnCancel){
            checkBackStep();
        }else if(view == btnSave){
            if(checkValidate()){
                saveData();
            }
        }
    }

    /**
     * Index 2 is written only when the list has at least three entries. Blank optional fields are
     * stored as null, and the house number is stored as typed. Codes come from the tracked ids and
     * labels from the field text, so they stay paired only through the bottom-sheet callbacks.
     */
    private void saveData() {
        if(SingletonFR.getInstance().getRequestQuotationAddrList() != null
                && SingletonFR.getInstance().getRequestQuotationAddrList().size() > 0
                && SingletonFR.getInstance().getRequestQuotationAddrList().size() >= 3){
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrNumber(edtHouseNo.getText().toString());
            if(!StringUtils.isBlank(edtVillageNo.getText().toString())){
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoo(edtVillageNo.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoo(null);
            }
            if(!StringUtils.isBlank(edtVillage.getText().toString())){
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoobarn(edtVillage.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrMoobarn(null);
            }
            if(!StringUtils.isBlank(edtLane.getText().toString())){
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrSoi(edtLane.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrSoi(null);
            }
            if(!StringUtils.isBlank(edtRoad.getText().toString())){
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrRoad(edtRoad.getText().toString());
            }else {
                SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrRoad(null);
            }
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrTambolCode(subDistrictId);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrTambol(edtSubDistrict.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrAmphurCode(districtId);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrAmphur(edtDistrict.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrProvinceCode(provinceId);
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrProvince(edtProvince.getText().toString());
            SingletonFR.getInstance().getRequestQuotationAddrList().get(2).setAddrZipcode(edtPostalCode.getText().toString());
        }
        if(SingletonFR.getInstance().getRequestQuotationPolicyModel() != null){
            if(!StringUtils.isBlank(edtHouseCode.getText().toString())){
                SingletonFR.getInstance().getRequestQuotationPolicyModel().setAssethouseNo(edtHouseCode.getText().toString().trim());
            }
            // A blank age is stored as -1, the same value setDataChoose skips when prefilling.
            if(!StringUtils.isBlank(edtBuildingAge.getText().toString())){
                SingletonFR.getInstance().getRequestQuotationPolicyModel().setBuildingAge(Integer.parseInt(edtBuildingAge.getText().toString().trim()));
            }else {
                SingletonFR.getInstance().getRequestQuotationPolicyModel().setBuildingAge(-1);
            }
        }
        // Records whether the property address was copied from index 0, which setDataChoose reads
        // back on the next visit.
        if(chkSame.isChecked()){
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusAssetaddrFlag("Y");
        }else {
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusAssetaddrFlag("N");
        }

        Gson gson = new Gson();
        // Logs the address list and the customer model as JSON at error level under the tag
        // "saveAddr".
        Log.e("saveAddr", gson.toJson(SingletonFR.getInstance().getRequestQuotationAddrList()));
        Log.e("saveAddr", gson.toJson(SingletonFR.getInstance().getRequestQuotationCustomerModel()));
        // In the quotation flow, Save continues to the policy-document page; otherwise it only
        // closes the activity.
        if(isFromQuotation && QuotationFRActivity.isNextStep){
            Intent intent = new Intent(getContext(), QuotationFRInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
            startActivity(intent);
        }
        getActivity().finish();
    }

    /**
     * Checks the fields in a fixed order and reports only the first blank one. Building age,
     * postal code and the optional address parts are not checked.
     */
    private boolean checkValidate() {
        if(StringUtils.isBlank(edtHouseCode.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)
                    + getResources().getString(R.string.house_code_alert));
            return false;
        }else if(StringUtils.isBlank(edtHouseNo.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_house_no));
            return false;
        }else if(StringUtils.isBlank(edtProvince.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_province));
            return false;
        }else if(StringUtils.isBlank(edtDistrict.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_district));
            return false;
        }else if(StringUtils.isBlank(edtSubDistrict.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.required_sub_district));
            return false;
        }
        return true;
    }

    /**
     * The list goes to the sheet as a Serializable. "field" tells the sheet which level it is
     * choosing, and the target fragment is how the sheet reaches sendOnSelectProvinceListener.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment
                = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", dao);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(QuotationFRPropertyFragment.this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openDistrictBottomSheet(ArrayList<ResponseSubDistrictModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment
                = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", dao);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(QuotationFRPropertyFragment.this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * The parameter names read as province data, but for a district pick they carry the district's
     * label and code. A province pick clears district, sub-district and postal code, enables the
     * district field and loads the new districts.
     */
    @Override
    public void sendOnSelectProvinceListener(String provinceTH, String provinceTHCode, String prvOic, String ampOic, String field, String from) {
        if(field.equals("province")){
            provinceId = provinceTHCode.trim();
            edtProvince.setText(provinceTH.trim());
            edtDistrict.setText("");
            edtDistrict.setEnabled(true);
            edtSubDistrict.setText("");
            edtPostalCode.setText("");
            districtId = "";
            subDistrictId = "";
            districtPrvOic = "";
            districtAmpOic = "";
            loadDistrictsData(provinceId.trim(), 1);
        }else if(field.equals("district")){
            // A district pick keeps prvOic and ampOic for the sub-district request, clears any
            // earlier sub-district and postal code, and enables the sub-district picker.
            districtId = provinceTHCode.trim();
            districtPrvOic = prvOic.trim();
            districtAmpOic = ampOic.trim();
            edtDistrict.setText(provinceTH.trim());
            edtSubDistrict.setText("");
            edtSubDistrict.setEnabled(true);
            edtPostalCode.setText("");
            subDistrictId = "";
            loadSubDistrictsData(districtPrvOic.trim(), districtAmpOic.trim(), 1);
        }
    }

    /**
     * Completes the cascade: the sub-district's code, label and zip code become the values that
     * saveData writes.
     */
    @Override
    public void sendOnSelectSubDistrictListener(String provinceTH, String provinceTHCode, String field, String zipcode) {
        if(field.equals("subDistrict")){
            subDistrictId = provinceTHCode.trim();
            edtSubDistrict.setText(provinceTH.trim());
            edtPostalCode.setText(zipcode.trim());
        }
    }

}
