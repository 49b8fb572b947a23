package th.co.valrobex.smkall.renew.activities;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.DistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.selectedsidemenu.model.SubDistrictModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Fills the address, contact and province/district/sub-district fields for the HI and MO
 * renewal flows, and loads district and sub-district lists from the server.
 */
public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, SelectChoiceDialog.OnSelectChoiceListener {
    private LinearLayout addrContent;
    private CheckBox chkEmail;
    private CheckBox chkPostal;
    private CheckBox chkSms;
    private String districtAmpOic;
    private ArrayList<ResponsePrefixModel> districtDao;
    private String districtId;
    private String districtPrvOic;
    private TextInputEditText edtDistrict;
    private EditText edtEmail;
    private TextInputEditText edtHouseNo;
    private TextInputEditText edtLane;
    private MaskedEditText edtPostal;
    private TextInputEditText edtProvince;
    private TextInputEditText edtRoad;
    private MaskedEditText edtSms;
    private TextInputEditText edtSubDistrict;
    private TextInputEditText edtVillage;
    private TextInputEditText edtVillageNo;
    private LinearLayout emailContent;
    private FrameLayout layoutProgress;
    private String localeSend;
    private ArrayList<ResponsePrefixModel> provinceDao;
    private String provinceId;
    private String quotationNo;
    private Interface service;
    private LinearLayout smsContent;
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;
    private String subDistrictId;

    /**
     * HI flow. Email is the contact channel here, so the email block is shown and ticked and any
     * SMS number is cleared. The address is prefilled only while the postal checkbox is visible,
     * and only the province is matched locally. District and sub-district labels come from server
     * requests chained through loadDistrictsData.
     */
    private void setDataChooseHI() {
        this.quotationNo = SessionRenew.getQuotationNoHI();
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, as everywhere in this class.
        this.smsContent.setVisibility(8);
        this.emailContent.setVisibility(0);
        this.chkEmail.setChecked(true);
        this.edtSms.setText("");
        SingletonHI.getInstance();
        if (SingletonHI.getPackageSelect() != null) {
            SingletonHI.getInstance();
            if (!StringUtils.isBlank(SingletonHI.getPackageSelect().getPackageCode())) {
                SingletonHI.getInstance();
                // Package code "696" hides the postal checkbox and the address block. The
                // visibility check below then skips the whole address prefill for that package.
                if (SingletonHI.getPackageSelect().getPackageCode().equals("696")) {
                    this.chkPostal.setVisibility(8);
                    this.addrContent.setVisibility(8);
                }
            }
        }
        SingletonHI.getInstance();
        if (SingletonHI.getRequestQuotationCustomerModel() != null) {
            SingletonHI.getInstance();
            if (!StringUtils.isBlank(SingletonHI.getRequestQuotationCustomerModel().getCusEmail())) {
                EditText emailField = this.edtEmail;
                SingletonHI.getInstance();
                emailField.setText(SingletonHI.getRequestQuotationCustomerModel().getCusEmail().trim());
            }
        }
        // This reads the visibility set just above, so the package check must run first.
        if (this.chkPostal.getVisibility() == 0) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailHIModel() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailHIModel().getAddress() != null) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailHIModel().getAddress().size() > 0) {
                        SingletonRenew.getInstance();
                        // Only the first address entry is read. A blank value leaves the field, or
                        // the stored id, as it already was.
                        if (SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0) != null) {
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrNumber())) {
                                TextInputEditText houseNoField = this.edtHouseNo;
                                SingletonRenew.getInstance();
                                houseNoField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrNumber().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoo())) {
                                TextInputEditText villageNoField = this.edtVillageNo;
                                SingletonRenew.getInstance();
                                villageNoField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoo().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoobarn())) {
                                TextInputEditText villageField = this.edtVillage;
                                SingletonRenew.getInstance();
                                villageField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrMoobarn().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrSoi())) {
                                TextInputEditText laneField = this.edtLane;
                                SingletonRenew.getInstance();
                                laneField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrSoi().trim());
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrRoad())) {
                                TextInputEditText roadField = this.edtRoad;
                                SingletonRenew.getInstance();
                                roadField.setText(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrRoad().trim());
                            }
                            SingletonRenew.getInstance();
                            // The codes are only stored here, not shown. The readable labels are
                            // filled later by matching them against the province, district and
                            // sub-district lists. They must be set before the lookup starts,
                            // because the district and sub-district callbacks read them.
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrProvinceCode())) {
                                SingletonRenew.getInstance();
                                this.provinceId = SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrProvinceCode().trim();
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrAmphurCode())) {
                                SingletonRenew.getInstance();
                                this.districtId = SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrAmphurCode().trim();
                            }
                            SingletonRenew.getInstance();
                            if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrTambolCode())) {
                                SingletonRenew.getInstance();
                                this.subDistrictId = SingletonRenew.getResponseRenewDetailHIModel().getAddress().get(0).getAddrTambolCode().trim();
                            }
                        }
                    }
                }
            }
            // With a province code, this path returns without hiding the overlay. Only the
            // callbacks of a district request hide it. If no list entry matches, or districtId is
            // blank, no request is made and the overlay keeps its current state.
            if (!StringUtils.isBlank(this.provinceId)) {
                if (this.provinceDao != null && this.provinceDao.size() > 0) {
                    // The loop does not stop at the first match. Duplicate ids would each set the
                    // field and start another district request.
                    for (int i = 0; i < this.provinceDao.size(); i++) {
                        if (this.provinceDao.get(i).getId().trim().equals(this.provinceId.trim())) {
                            this.edtProvince.setText(this.provinceDao.get(i).getLabel().trim());
                            // provinceId takes the list's trimmed id, so the district request uses
                            // the list's form of the code.
                            this.provinceId = this.provinceDao.get(i).getId().trim();
                            this.edtDistrict.setEnabled(true);
                            if (!StringUtils.isBlank(this.districtId)) {
                                loadDistrictsData(this.provinceId.trim());
                            }
                        }
                    }
                }
                return;
            }
            this.layoutProgress.setVisibility(8);
            // 16 is WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE. Clearing it gives touch input
            // back to the window once loading is over.
            getWindow().clearFlags(16);
            return;
        }
        this.layoutProgress.setVisibility(8);
        getWindow().clearFlags(16);
    }

    /**
     * MO flow. SMS is the contact channel here, so the SMS block is shown and ticked. The email
     * field is emptied and then refilled untrimmed from the quotation customer when that has an
     * email. Unlike HI, the address prefill does not depend on the postal checkbox.
     */
    private void setDataChooseMO() {
        this.quotationNo = SessionRenew.getQuotationNoMO();
        this.smsContent.setVisibility(0);
        this.emailContent.setVisibility(8);
        this.chkSms.setChecked(true);
        this.edtEmail.setText("");
        Singleton.getInstance();
        if (!StringUtils.isBlank(Singleton.getQuotationCustomerModel().getCusEmail())) {
            EditText emailField = this.edtEmail;
            Singleton.getInstance();
            emailField.setText(Singleton.getQuotationCustomerModel().getCusEmail());
        }
        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailMOModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailMOModel().getAddress() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailMOModel().getAddress().size() > 0) {
                    SingletonRenew.getInstance();
                    if (SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0) != null) {
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrNumber())) {
                            TextInputEditText houseNoField = this.edtHouseNo;
                            SingletonRenew.getInstance();
                            houseNoField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrNumber().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoo())) {
                            TextInputEditText villageNoField = this.edtVillageNo;
                            SingletonRenew.getInstance();
                            villageNoField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoo().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoobarn())) {
                            TextInputEditText villageField = this.edtVillage;
                            SingletonRenew.getInstance();
                            villageField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrMoobarn().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrSoi())) {
                            TextInputEditText laneField = this.edtLane;
                            SingletonRenew.getInstance();
                            laneField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrSoi().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrRoad())) {
                            TextInputEditText roadField = this.edtRoad;
                            SingletonRenew.getInstance();
                            roadField.setText(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrRoad().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrProvinceCode())) {
                            SingletonRenew.getInstance();
                            this.provinceId = SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrProvinceCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrAmphurCode())) {
                            SingletonRenew.getInstance();
                            this.districtId = SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrAmphurCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrTambolCode())) {
                            SingletonRenew.getInstance();
                            this.subDistrictId = SingletonRenew.getResponseRenewDetailMOModel().getAddress().get(0).getAddrTambolCode().trim();
                        }
                    }
                }
            }
            SingletonRenew.getInstance();
            // The detail model is known to be non-null inside this block, so only the policy
            // itself is checked.
            if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy() != null) {
                SingletonRenew.getInstance();
                if (!StringUtils.isBlank(SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd())) {
                    SingletonRenew.getInstance();
                    // Only the exact value "Y" forces postal delivery. The checkbox is ticked and
                    // locked so it cannot be unticked, and then selectPostal() applies the
                    // selection.
                    if (SingletonRenew.getResponseRenewDetailMOModel().getPolicy().getPlcParrd().equals("Y")) {
                        this.chkPostal.setChecked(true);
                        this.chkPostal.setEnabled(false);
                        selectPostal();
                    }
                }
            }
        }
        // Same province matching and overlay rule as in the HI flow: a non-blank province code
        // returns without hiding the overlay here.
        if (!StringUtils.isBlank(this.provinceId)) {
            if (this.provinceDao != null && this.provinceDao.size() > 0) {
                for (int i = 0; i < this.provinceDao.size(); i++) {
                    if (this.provinceDao.get(i).getId().trim().equals(this.provinceId.trim())) {
                        this.edtProvince.setText(this.provinceDao.get(i).getLabel().trim());
                        this.provinceId = this.provinceDao.get(i).getId().trim();
                        this.edtDistrict.setEnabled(true);
                        if (!StringUtils.isBlank(this.districtId)) {
                            loadDistrictsData(this.provinceId.trim());
                        }
                    }
                }
            }
            return;
        }
        this.layoutProgress.setVisibility(8);
        getWindow().clearFlags(16);
    }

    /**
     * Shows the overlay and blocks touch, then requests the districts of the given province in the
     * language held in localeSend. Every callback path hides the overlay and clears the touch
     * block again. Each call builds a fresh service and replaces this.service.
     */
    private void loadDistrictsData(String provinces) {
        this.layoutProgress.setVisibility(0);
        // setFlags(16, 16) changes only the FLAG_NOT_TOUCHABLE bit, because the mask keeps all
        // other window flags as they are.
        getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        this.service.requestDistrict(this.localeSend, provinces).enqueue(new Callback<DistrictModel>() {
            @Override
            public void onResponse(Call<DistrictModel> call, Response<DistrictModel> response) {
                if (response.isSuccessful()) {
                    // Every successful response replaces the whole list, so results for an earlier
                    // province are dropped.
                    RenewPostAddrActivity.this.districtDao = new ArrayList<>(response.body().getDistricts().size());
                    RenewPostAddrActivity.this.districtDao.addAll(response.body().getDistricts());
                    // Without a stored districtId only the list is kept, and the district field
                    // stays for the user to choose.
                    if (!StringUtils.isBlank(RenewPostAddrActivity.this.districtId)) {
                        int i = 0;
                        while (i < RenewPostAddrActivity.this.districtDao.size()) {
                            if (RenewPostAddrActivity.this.districtDao.get(i).getId().trim().equals(RenewPostAddrActivity.this.districtId.trim())) {
                                RenewPostAddrActivity.this.edtDistrict.setText(RenewPostAddrActivity.this.districtDao.get(i).getLabel().trim());
                                RenewPostAddrActivity.this.districtId = RenewPostAddrActivity.this.districtDao.get(i).getId().trim();
                                // The sub-district request is keyed by these two codes from the
                                // matched district entry, not by districtId. They are stored here
                                // so a later user choice can reuse them.
                                RenewPostAddrActivity.this.districtPrvOic = RenewPostAddrActivity.this.districtDao.get(i).getPrvOic().trim();
                                RenewPostAddrActivity.this.districtAmpOic = RenewPostAddrActivity.this.districtDao.get(i).getAmpOic().trim();
                                // The sub-district field is enabled only after a district has been
                                // matched.
                                RenewPostAddrActivity.this.edtSubDistrict.setEnabled(true);
                                if (!StringUtils.isBlank(RenewPostAddrActivity.this.subDistrictId)) {
                                    RenewPostAddrActivity.this.loadSubDistrictsData(RenewPostAddrActivity.this.districtPrvOic.trim(), RenewPostAddrActivity.this.districtAmpOic.trim());
                                }
                            }
                            i++;
                        }
                    }
                    RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                    RenewPostAddrActivity.this.getWindow().clearFlags(16);
                    return;
                }
                // The third argument is 1 for an unsuccessful HTTP response here and 2 in
                // onFailure, for a call that never completed.
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }

            @Override
            public void onFailure(Call<DistrictModel> call, Throwable t) {
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }
        });
    }

    /**
     * Same overlay and touch handling as loadDistrictsData, but keyed by the district's two codes
     * and filling the sub-district and postal code fields.
     */
    private void loadSubDistrictsData(String provinces, String district) {
        this.layoutProgress.setVisibility(0);
        getWindow().setFlags(16, 16);
        this.service = ApiService.getRetrofitInstance().create(Interface.class);
        this.service.requestSubDistrict(this.localeSend, provinces, district).enqueue(new Callback<SubDistrictModel>() {
            @Override
            public void onResponse(Call<SubDistrictModel> call, Response<SubDistrictModel> response) {
                if (response.isSuccessful()) {
                    // The list is replaced on every successful response. With no subDistrictId it
                    // is only stored for the user to choose from.
                    RenewPostAddrActivity.this.subDistrictDao = new ArrayList<>(response.body().getSubDistricts().size());
                    RenewPostAddrActivity.this.subDistrictDao.addAll(response.body().getSubDistricts());
                    if (!StringUtils.isBlank(RenewPostAddrActivity.this.subDistrictId)) {
                        int i = 0;
                        while (i < RenewPostAddrActivity.this.subDistrictDao.size()) {
                            if (RenewPostAddrActivity.this.subDistrictDao.get(i).getId().trim().equals(RenewPostAddrActivity.this.subDistrictId.trim())) {
                                RenewPostAddrActivity.this.edtSubDistrict.setText(RenewPostAddrActivity.this.subDistrictDao.get(i).getLabel().trim());
                                // A matched sub-district also sets the postal code field,
                                // overwriting whatever it held before.
                                RenewPostAddrActivity.this.edtPostal.setText(RenewPostAddrActivity.this.subDistrictDao.get(i).getZipCode().trim());
                                RenewPostAddrActivity.this.subDistrictId = RenewPostAddrActivity.this.subDistrictDao.get(i).getId().trim();
                            }
                            i++;
                        }
                    }
                    RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                    RenewPostAddrActivity.this.getWindow().clearFlags(16);
                    return;
                }
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }

            @Override
            public void onFailure(Call<SubDistrictModel> call, Throwable t) {
                RenewPostAddrActivity.this.openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, RenewPostAddrActivity.this.getBaseContext()));
                RenewPostAddrActivity.this.layoutProgress.setVisibility(8);
                RenewPostAddrActivity.this.getWindow().clearFlags(16);
            }
        });
    }
}
