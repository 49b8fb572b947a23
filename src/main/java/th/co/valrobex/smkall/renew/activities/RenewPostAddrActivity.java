package th.co.valrobex.smkall.renew.activities;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailMOModel;
import th.co.valrobex.smkall.renew.model.ResponseRenewDetailPAModel;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ProvincesModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Renewal step that collects the mailing address and the SMS or email channel, prefilled from the
 * stored renewal data of the product named by the "productCode" extra.
 */
public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, SelectChoiceDialog.OnSelectChoiceListener {

    private RelativeLayout rootView;
    private Button btnBack, btnConfirm;
    private LinearLayout addrContent, smsContent, emailContent, contentBtn, secondContent;
    private TextInputEditText edtHouseNo, edtVillageNo, edtVillage, edtLane, edtRoad, edtProvince, edtDistrict, edtSubDistrict;
    private MaskedEditText edtSms, edtPostal;
    private EditText edtEmail;
    private CheckBox chkAgree, chkSms, chkEmail, chkPostal;
    private FrameLayout layoutProgress;

    private Interface service;

    private List<RequestQuotationDataModel.DocAttach> docAttachList;

    private ResponseRenewDetailMOModel.ResultData cfbMoModel;

    private String quotationNo, provinceId, districtId, subDistrictId, langSelected, localeSend, productCode, districtPrvOic, districtAmpOic,
            Authorization, accessToken;

    private ArrayList<ResponsePrefixModel> provinceDao;

    private ArrayList<ResponseSubDistrictModel> subDistrictDao;

    private ArrayList<ResponsePrefixModel> districtDao;

    private SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_post_addr);

        // The translucent and no-limits flags are cleared and system bar backgrounds are enabled
        // because setStatusBarColor has no effect without FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS or
        // while the status bar is translucent.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    /**
     * Order matters: productCode must be read before loadProvinceData, whose callback branches on
     * it. localeSend is passed to the province request, so whatever sets it must run before
     * loadProvinceData. initQuotationNo sets the MO number, which the FR and PA branches later
     * overwrite.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        checkLocaleSelected();
        setEditext();
        initDetectKeyboard();
        initQuotationNo();
        loadProvinceData();
    }

    private void initGetIntent() {
        // Without the extra, productCode stays null and checkWhereFrom skips all prefill.
        if (getIntent() != null) {
            productCode = getIntent().getStringExtra("productCode");
        }
    }

    private void initQuotationNo() {
        quotationNo = SessionRenew.getQuotationNoMO();
    }

    private void loadProvinceData() {
        layoutProgress.setVisibility(View.VISIBLE);
        // The screen stays untouchable until one of the callback branches below clears this flag;
        // any new exit path must clear it too, or the user is locked out.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ProvincesModel> call = service.requestProvince(localeSend);

        call.enqueue(new Callback<ProvincesModel>() {
            @Override
            public void onResponse(Call<ProvincesModel> call, Response<ProvincesModel> response) {
                if (response.isSuccessful()) {
                    // Sized to the incoming list so addAll does not need to grow it.
                    provinceDao = new ArrayList<>(response.body().getProvinces().size());
                    provinceDao.addAll(response.body().getProvinces());

                    checkWhereFrom();

                    // Runs after checkWhereFrom whatever it started, so the overlay is hidden once
                    // provinces are handled.
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // An HTTP error and a transport failure both end in the same fail dialog; only
                    // the message source and the code passed to getStringTransactionError differ.
                    String errCode = response.message();
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(errCode
                            , null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ProvincesModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,
                        getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * A blank productCode, or a code other than HI, MI, MO, FR and PA, leaves every field empty.
     * HI and MI share one prefill.
     */
    private void checkWhereFrom() {
        if (!StringUtils.isBlank(productCode)) {
            switch (productCode) {
                case "HI":
                case "MI":
                    setDataChooseHI();
                    break;
                case "MO":
                    setDataChooseMO();
                    break;
                case "FR":
                    setDataChooseFR();
                    break;
                case "PA":
                    setDataChoosePA();
                    break;
            }
        }
    }

    // FR
    private void setDataChooseFR() {
        // Replaces the MO number set in initInstance, so the quotation number matches the FR
        // renewal.
        quotationNo = SessionRenew.getQuotationNoFR();

        // FR offers email only: the SMS row is hidden and cleared so no earlier number is carried
        // along, and email is preselected.
        smsContent.setVisibility(View.GONE);
        emailContent.setVisibility(View.VISIBLE);
        chkEmail.setChecked(true);

        edtSms.setText("");

        SingletonFR.getInstance();
        // The email is copied only when non-blank, and it is trimmed; otherwise the field keeps
        // whatever it holds.
        if (SingletonFR.getRequestQuotationCustomerModel() != null) {
            SingletonFR.getInstance();
            if (!StringUtils.isBlank(SingletonFR.getRequestQuotationCustomerModel().getCusEmail())) {
                SingletonFR.getInstance();
                edtEmail.setText(SingletonFR.getRequestQuotationCustomerModel().getCusEmail().trim());
            }
        }

        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailFRModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailFRModel().getAddress() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailFRModel().getAddress().size() > 0) {
                    SingletonRenew.getInstance();
                    // Only the first address entry is used. The cast requires entries of the FR
                    // address type; any other type throws ClassCastException here. Each field is
                    // written only when the stored value is non-blank, so blank values leave the
                    // field and the ids as they were.
                    if (SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0) != null) {
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrNumber())) {
                            SingletonRenew.getInstance();
                            edtHouseNo.setText(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrNumber().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrMoo())) {
                            SingletonRenew.getInstance();
                            edtVillageNo.setText(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrMoo().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrMoobarn())) {
                            SingletonRenew.getInstance();
                            edtVillage.setText(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrMoobarn().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrSoi())) {
                            SingletonRenew.getInstance();
                            edtLane.setText(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrSoi().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrRoad())) {
                            SingletonRenew.getInstance();
                            edtRoad.setText(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrRoad().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrProvinceCode())) {
                            SingletonRenew.getInstance();
                            provinceId = ((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrProvinceCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrAmphurCode())) {
                            SingletonRenew.getInstance();
                            districtId = ((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrAmphurCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrTambolCode())) {
                            SingletonRenew.getInstance();
                            subDistrictId = ((RequestQuotationSaveFRModel.Address) SingletonRenew.getResponseRenewDetailFRModel().getAddress().get(0)).getAddrTambolCode().trim();
                        }
                    }
                }
            }
        }

        // Stored codes are matched to the province list by trimmed id. On a match the label is
        // shown, district entry is enabled, and districts are requested only when a district code
        // is also known. No match leaves the province field empty and district entry not enabled
        // by this code. The loop does not stop at a match, so duplicate ids in the list repeat the
        // label write and the district request.
        if (!StringUtils.isBlank(provinceId)) {
            if (provinceDao != null && provinceDao.size() > 0) {
                for (int i = 0; i < provinceDao.size(); i++) {
                    if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                        edtProvince.setText(provinceDao.get(i).getLabel().trim());
                        provinceId = provinceDao.get(i).getId().trim();
                        edtDistrict.setEnabled(true);
                        if (!StringUtils.isBlank(districtId)) {
                            loadDistrictsData(provinceId.trim());
                        }
                    }
                }
            }
        } else {
            // With no province code no district request follows, so the overlay is hidden here.
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    // PA
    private void setDataChoosePA() {
        // Replaces the MO number so the PA quotation number is used.
        quotationNo = SessionRenew.getQuotationNoPA();

        // Like FR, PA offers email only; the SMS row is hidden and cleared.
        smsContent.setVisibility(View.GONE);
        emailContent.setVisibility(View.VISIBLE);
        chkEmail.setChecked(true);

        edtSms.setText("");

        SingletonPA.getInstance();
        if (SingletonPA.getRequestQuotationCustomerModel() != null) {
            SingletonPA.getInstance();
            if (!StringUtils.isBlank(SingletonPA.getRequestQuotationCustomerModel().getCusEmail())) {
                SingletonPA.getInstance();
                edtEmail.setText(SingletonPA.getRequestQuotationCustomerModel().getCusEmail().trim());
            }
        }

        SingletonRenew.getInstance();
        if (SingletonRenew.getResponseRenewDetailPAModel() != null) {
            SingletonRenew.getInstance();
            if (SingletonRenew.getResponseRenewDetailPAModel().getAddress() != null) {
                SingletonRenew.getInstance();
                if (SingletonRenew.getResponseRenewDetailPAModel().getAddress().size() > 0) {
                    SingletonRenew.getInstance();
                    // Same rules as the FR branch: first entry only, cast to the PA address type,
                    // non-blank values only, trimmed.
                    if (SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0) != null) {
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrNumber())) {
                            SingletonRenew.getInstance();
                            edtHouseNo.setText(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrNumber().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrMoo())) {
                            SingletonRenew.getInstance();
                            edtVillageNo.setText(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrMoo().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrMoobarn())) {
                            SingletonRenew.getInstance();
                            edtVillage.setText(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrMoobarn().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrSoi())) {
                            SingletonRenew.getInstance();
                            edtLane.setText(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrSoi().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrRoad())) {
                            SingletonRenew.getInstance();
                            edtRoad.setText(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrRoad().trim());
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrProvinceCode())) {
                            SingletonRenew.getInstance();
                            provinceId = ((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrProvinceCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrAmphurCode())) {
                            SingletonRenew.getInstance();
                            districtId = ((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrAmphurCode().trim();
                        }
                        SingletonRenew.getInstance();
                        if (!StringUtils.isBlank(((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrTambolCode())) {
                            SingletonRenew.getInstance();
                            subDistrictId = ((ResponseRenewDetailPAModel.Address) SingletonRenew.getResponseRenewDetailPAModel().getAddress().get(0)).getAddrTambolCode().trim();
                        }
                    }
                }
            }
        }

        // Same lookup and district rule as in setDataChooseFR.
        if (!StringUtils.isBlank(provinceId)) {
            if (provinceDao != null && provinceDao.size() > 0) {
                for (int i = 0; i < provinceDao.size(); i++) {
                    if (provinceDao.get(i).getId().trim().equals(provinceId.trim())) {
                        edtProvince.setText(provinceDao.get(i).getLabel().trim());
                        provinceId = provinceDao.get(i).getId().trim();
                        edtDistrict.setEnabled(true);
                        if (!StringUtils.isBlank(districtId)) {
                            loadDistrictsData(provinceId.trim());
                        }
                    }
                }
            }
        } else {
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
