package th.co.valrobex.smkall.renew.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.model.RequestQuotationSaveFRModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.pa.model.ResponseConfirmBuyPaModel;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseSubDistrictModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

public class RenewPostAddrActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener,
        BottomSheetProvinceDialogFragment.OnSelectSubDistrictListener, SelectChoiceDialog.OnSelectChoiceListener {

    // widget
    private RelativeLayout rootView;
    private FrameLayout layoutProgress;
    // api
    private Interface service;
    // status lang
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    // token
    private String accessToken;
    private String Authorization;
    // dao
    private ArrayList<ResponsePrefixModel> provinceDao;
    private ArrayList<ResponsePrefixModel> districtDao;
    private ArrayList<ResponseSubDistrictModel> subDistrictDao;

    private CheckBox chkEmail;
    private CheckBox chkSms;
    private CheckBox chkPostal;
    private LinearLayout emailContent;
    private EditText edtEmail;
    private LinearLayout smsContent;
    private MaskedEditText edtSms;
    private LinearLayout addrContent;
    private TextInputEditText edtHouseNo;
    private TextInputEditText edtVillageNo;
    private TextInputEditText edtVillage;
    private TextInputEditText edtLane;
    private TextInputEditText edtRoad;
    private TextInputEditText edtProvince;
    private TextInputEditText edtDistrict;
    private TextInputEditText edtSubDistrict;
    private MaskedEditText edtPostal;
    private Button btnBack;
    private Button btnConfirm;
    private LinearLayout contentBtn;
    private LinearLayout secondContent;
    private CheckBox chkAgree;


    private String provinceId;
    private String districtId;
    private String subDistrictId;
    private String quotationNo;

    private String productCode;


    private void setEditext(){
        edtSms.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
    }

    private void initFindViewById(){
        rootView = findViewById(R.id.root_view);
        layoutProgress = findViewById(R.id.layout_progressbar);

        chkEmail = findViewById(R.id.chk_email);
        chkEmail.setOnClickListener(this);
        chkSms = findViewById(R.id.chk_sms);
        chkSms.setOnClickListener(this);
        chkPostal = findViewById(R.id.chk_postal);
        chkPostal.setOnClickListener(this);
        emailContent = findViewById(R.id.email_content);
        edtEmail = findViewById(R.id.edt_email);
        smsContent = findViewById(R.id.sms_content);
        edtSms = findViewById(R.id.edt_sms);
        addrContent = findViewById(R.id.addr_content);
        edtHouseNo = findViewById(R.id.edt_house_no);
        edtVillageNo = findViewById(R.id.edt_village_no);
        edtVillage = findViewById(R.id.edt_village);
        edtLane = findViewById(R.id.edt_lane);
        edtRoad = findViewById(R.id.edt_road);
        edtProvince = findViewById(R.id.edt_province);
        // Not focusable, so a tap opens the picker instead of the keyboard. District and
        // sub-district start disabled.
        edtProvince.setFocusable(false);
        edtProvince.setOnClickListener(this);
        edtDistrict = findViewById(R.id.edt_district);
        edtDistrict.setFocusable(false);
        edtDistrict.setOnClickListener(this);
        edtDistrict.setEnabled(false);
        edtSubDistrict = findViewById(R.id.edt_sub_district);
        edtSubDistrict.setFocusable(false);
        edtSubDistrict.setOnClickListener(this);
        edtSubDistrict.setEnabled(false);
        edtPostal = findViewById(R.id.edt_postal_code);
        // The postal code cannot be typed by the user.
        edtPostal.setEnabled(false);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        contentBtn = findViewById(R.id.content_btn);
        secondContent = findViewById(R.id.second_content);
        chkAgree = findViewById(R.id.chk_agree);
        chkAgree.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        /* get access token */
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    /**
     * localeSend stays null when the stored language is neither "th" nor "en".
     */
    private void checkLocaleSelected() {    // check localeSend
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    // Alert Dialog
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }


    @Override
    public void onClick(View v) {
        if(v == edtProvince){
            openBottomSheet(provinceDao,"province");
        }else if(v == edtDistrict){
            openBottomSheet(districtDao,"district");
        }else if(v == edtSubDistrict){
            // Sub-district uses its own bottom sheet because its list holds
            // ResponseSubDistrictModel, not ResponsePrefixModel.
            openDistrictBottomSheet(subDistrictDao,"subDistrict");
        }else if(v == chkEmail){
            selectEmail();
        }else if(v == chkSms){
            selectSms();
        }else if(v == chkPostal){
            selectPostal();
        }else if(v == btnBack){
            onBackPressed();
        }else if(v == btnConfirm){
            // Validation runs first, then the terms agreement, and only then the product-specific
            // submit.
            if(checkValidate()){
                if(chkAgree.isChecked()){
                    checkWherSetData();
                }else{
                    openTransactionFailDialog(getResources().getString(R.string.please_agree_to_term_and_condition));
                }
            }
        }else if(v == chkAgree){
            // Checking the box opens the terms screen. Unchecking it does nothing more.
            if(chkAgree.isChecked()){
                goToTermCondition();
            }
        }
    }

    /**
     * HI and MI share the HI submit. A blank or unknown product code does nothing, and the confirm
     * button stays enabled.
     */
    private void checkWherSetData() {
        if (!StringUtils.isBlank(productCode)) {
            switch (productCode) {
                case "MO":
                    setDataConfirmMO();
                    break;
                case "PA":
                    setDataConfirmPA();
                    break;
                case "FR":
                    setDataConfirmFR();
                    break;
                case "HI":
                    setDataConfirmHI();
                    break;
                case "MI":
                    setDataConfirmHI();
                    break;
                default:
                    break;
            }
        }
    }

    private void setDataConfirmFR(){
        String email = null;
        String sms = null;
        String addrFlag;
        String postalFlag = null;
        List<RequestQuotationSaveFRModel.Address> addressList = new ArrayList<>();

        // Disables confirm and blocks all touches while the request is built and sent, so a second
        // tap cannot submit twice. Every failure branch of the two calls below restores both.
        btnConfirm.setEnabled(false);
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Without renew detail in SingletonRenew, nothing is built or sent.
        if (SingletonRenew.getInstance().getResponseRenewDetailFRModel() != null){
            if(chkEmail.isChecked()){
                // Email and SMS are sent only when their box is checked and the field is not
                // blank; otherwise they stay null.
                if(!StringUtils.isBlank(edtEmail.getText().toString())){
                    email = edtEmail.getText().toString(); }
            }

            if(chkSms.isChecked()){
                // getRawText() gives the typed digits without the mask characters.
                if(!StringUtils.isBlank(edtSms.getRawText())){
                    sms = edtSms.getRawText(); }
            }

            // Copies the stored addresses into a new list, so set(1, ...) below changes only this
            // request. The singleton list is overwritten only after the server answers "200" or
            // "202".
            if(SingletonFR.getInstance().getRequestQuotationAddrList() != null){
                addressList.addAll(SingletonFR.getInstance().getRequestQuotationAddrList());
            }

            if (chkPostal.isChecked()){
                addrFlag = "Y";
                RequestQuotationSaveFRModel.Address address;
                String homeNo = null;
                String villageNo = null;
                String villageName = null;
                String soi = null;
                String road = null;
                String subDistCode;
                String subDistName;
                String districtCode;
                String districtName;
                String provinceCode;
                String provinceName;
                String postCode;

                // Optional fields that are blank stay null, so the request carries null rather
                // than an empty string. The house number is always sent trimmed, even if empty.
                if(!StringUtils.isBlank(edtVillageNo.getText().toString())){
                    villageNo = edtVillageNo.getText().toString().trim(); }

                if(!StringUtils.isBlank(edtVillage.getText().toString())){
                    villageName = edtVillage.getText().toString().trim(); }

                if(!StringUtils.isBlank(edtLane.getText().toString())){
                    soi = edtLane.getText().toString().trim(); }

                if(!StringUtils.isBlank(edtRoad.getText().toString())){
                    road = edtRoad.getText().toString().trim(); }

                homeNo = edtHouseNo.getText().toString().trim();
                // The selected sub-district, district and province ids must be set before
                // confirming with postal checked; a null id makes trim() throw here.
                subDistCode = subDistrictId.trim();
                subDistName = edtSubDistrict.getText().toString().trim();
                districtCode = districtId.trim();
                districtName = edtDistrict.getText().toString().trim();
                provinceCode = provinceId.trim();
                provinceName = edtProvince.getText().toString().trim();
                postCode = edtPostal.getText().toString().trim();


                address = new RequestQuotationSaveFRModel.Address("2"
                        , null, null, homeNo, villageNo , villageName, soi, road, subDistCode, subDistName
                        , districtCode, districtName, provinceCode, provinceName, postCode);

                // Replaces the second entry with the postal address, so the list copied from
                // SingletonFR must already hold at least two entries or set() throws
                // IndexOutOfBoundsException. When postal is not checked, index 1 keeps the stored
                // entry unchanged.
                addressList.set(1, address);

                // With postal delivery chosen, addrFlag is "Y" and postalFlag "N". Otherwise
                // addrFlag is "N" and postalFlag stays null.
                postalFlag = "N";
            }else{
                addrFlag = "N";
            }


            RequestQuotationSaveFRModel.Customer customer = null;
            if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null){

                String customerType = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusType();
                String customerPrefixCode = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();
                String customerPrefixName = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefix();
                String cusName = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName();
                String cusSurname = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname();
                String idCard = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard();
                // Passport is always sent as null on this path.
                String passport = null;
                String birthDate = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();
                String occCode = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdation();
                String occName = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther();
                String gender = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex();
                String cusEmail = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail();
                String cusPhone = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPhone();

                customer = new RequestQuotationSaveFRModel.Customer(customerType, customerPrefixCode, customerPrefixName
                        , cusName, cusSurname, idCard, passport, birthDate, occCode, occName, gender, cusEmail
                        , cusPhone,email, sms, addrFlag, postalFlag, null);
            }

            RequestQuotationSaveFRModel.Policy requestQuotationPolicyModel = SingletonFR.getInstance().getRequestQuotationPolicyModel();

            RequestQuotationSaveFRModel.Benefit benefitModel = null;
            if (SingletonFR.getInstance().getRequestQuotationBenefitModel() != null){

                String benfcyType = SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType();
                String benfcyPrefixCode = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefixCode();
                String benfcyPrefixName = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefix();
                String benfcyName = SingletonFR.getInstance().getRequestQuotationBenefitModel().getName();
                String benfcySurname = SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname();
                String relationshipOfBenef = SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelation();
                String relationNameOfBenef = SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelationDesc();

                benefitModel = new RequestQuotationSaveFRModel.Benefit(benfcyType, benfcyPrefixCode, benfcyPrefixName, benfcyName
                        , benfcySurname, relationshipOfBenef, relationNameOfBenef);
            }

            RequestQuotationSaveFRModel requestModel = new RequestQuotationSaveFRModel();
            requestModel.setQuotationNo(quotationNo);
            // Assumes a package has been selected and the customer info with its user has been
            // loaded; a null in either chain throws here.
            requestModel.setProductCode(SingletonFR.getInstance().getPackageSelect().getProductCode());
            requestModel.setPackageCode(SingletonFR.getInstance().getPackageSelect().getPackageCode());
            requestModel.setChannel("MOBILE");
            requestModel.setAuthenUser(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getUserName());
            requestModel.setCustType("CUST");
            requestModel.setCustomer(customer);
            requestModel.setAddress(addressList);
            requestModel.setPolicy(requestQuotationPolicyModel);
            requestModel.setBenefit(benefitModel);
            requestModel.setPropertyList(null);

            String json = new Gson().toJson(requestModel);
            Log.e("request",json);
            callCheckBlackListFR(requestModel);
        }
    }

    private void callCheckBlackListFR(final RequestQuotationSaveFRModel requestModel) {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Stores the new client in both the local variable and the service field.
        Interface mApi = service = ApiService.getRetrofitInstance().create(Interface.class);

        // Reads the customer model from SingletonFR without a null check, unlike the customer
        // block above. The check therefore requires that model to be present.
        Call<ResponseResultModel> responseCall = mApi.checkBlackList(localeSend, quotationNo, SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName(), SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname()
                , SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard());

        responseCall.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> responseCall, final Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // Only result code "02" lets the purchase go on to the confirm call. matches()
                    // with a plain literal needs the whole code to equal "02". Any other code ends
                    // the flow with an error dialog.
                    if (response.body().getResultCode().matches("02")) {
                        callConfirmBuyFR(requestModel);
                    } else {
                        btnConfirm.setEnabled(true);
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode()
                                , response.body().getResultDesc(), 0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    btnConfirm.setEnabled(true);
                    openTransactionFailDialog(getStringTransactionError(response.message()
                            , null, 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> responseCall, Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null
                        , 0, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    private void callConfirmBuyFR(final RequestQuotationSaveFRModel requestModel){
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseConfirmBuyPaModel> responseCall = service.confirmBuyRenewQuotationFR(Constants.getContentType(), localeSend,requestModel);

        String json = new Gson().toJson(requestModel);
        Log.e("request",json);
        responseCall.enqueue(new Callback<ResponseConfirmBuyPaModel>() {
            @Override
            public void onResponse(Call<ResponseConfirmBuyPaModel> responseCall, Response<ResponseConfirmBuyPaModel> response) {
                if(response.isSuccessful()){
                    // Only "200" is a completed confirm. It finishes the earlier
                    // RenewPurchaseOrderFRActivity with goToPo set, opens the FR purchase order
                    // for the same quotation and closes this screen. For that reason the overlay
                    // is not cleared here.
                    if(response.body().getResultCode().equals("200")){
                        if(RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null){
                            RenewPurchaseOrderFRActivity.goToPo = true;
                            RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity.finish();
                        }

                        // Writes the submitted second address back into the shared list. This
                        // needs the singleton list to be non-null with at least two entries, the
                        // same shape the request list was copied from.
                        SingletonFR.getInstance().getRequestQuotationAddrList().set(1, requestModel.getAddress().get(1));

                        SingletonFR.getInstance().saveRequestQuotationCustomerModel(requestModel.getCustomer());
                        Intent intent = new Intent(RenewPostAddrActivity.this, PurchaseOrderFRActivity.class);
                        intent.putExtra("quotationNo", quotationNo);
                        startActivity(intent);
                        finish();
                    }else if(response.body().getResultCode().equals("202")){
                        if(RenewPurchaseOrderFRActivity.renewPurchaseOrderFRActivity != null){
                            RenewPurchaseOrderFRActivity.goToPo = true;
                        }

                        SingletonFR.getInstance().getRequestQuotationAddrList().set(1, requestModel.getAddress().get(1));

                        SingletonFR.getInstance().saveRequestQuotationCustomerModel(requestModel.getCustomer());
                        openSelectChoiceDialog("goPoFr", response.body().getResultDesc());
                    }else{
                        // When the body has a description list, only its first entry is shown. If
                        // that list is empty, no dialog appears, but the button and touch are
                        // still restored below.
                        if (response.body().getDescription() != null) {
                            if (response.body().getDescription().size() > 0) {
                                openTransactionFailDialog(response.body().getDescription().get(0).getResultDesc());
                            }
                        }else{
                            openTransactionFailDialog(getStringTransactionError(response.body().getResultCode()
                                    , response.body().getResultDesc(), 0, getBaseContext()));
                        }
                        btnConfirm.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    btnConfirm.setEnabled(true);
                    openTransactionFailDialog(getStringTransactionError(String.valueOf(response.code()), null
                            , 1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseConfirmBuyPaModel> responseCall, Throwable t) {
                btnConfirm.setEnabled(true);
                openTransactionFailDialog(getStringTransactionError(t.getMessage(), null
                        , 2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
