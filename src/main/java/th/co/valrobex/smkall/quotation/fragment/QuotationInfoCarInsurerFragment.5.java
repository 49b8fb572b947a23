package th.co.valrobex.smkall.quotation.fragment;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseCarRegisYearModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.quotation.model.ResponseRegisProvinceModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Form fragment for the car and driver details of a quotation. It implements the picker, date and
 * bottom-sheet listener interfaces so those dialogs can hand their choices straight back to it.
 */
public class QuotationInfoCarInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetProvinceDialogFragment.OnSelectProvinceListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener, BottomSheetProvinceDialogFragment.OnSelectCarSubModelListener,
        BottomSheetProvinceDialogFragment.OnSelectRegisProvinceListener{

    private RelativeLayout linearContent;
    private EditText edtCarNoFirst, edtCarNoSecond;
    private CheckBox chkAddDriver;
    private LinearLayout linearSwTypeRepair, linearContentLicenseRed, linearDriverSecond, linearDriverContent;
    private Switch swTypeRepair, swLicenseRed, swCctv, swDriver;
    private ImageView imgCctvInfo;
    private Button btnCancel, btnSave;
    private TextInputEditText edtCarBrand, edtCarModel, edtCarSubModel, edtCarCc, edtRegisYear, edtDiscExpPerf,
            edtChasis, edtRegisProvince, edtPrefixFirst, edtNameFirst, edtLastNameFirst, edtBirthFirst, edtLicenseNoFirst,
            edtPrefixSecond, edtNameSecond, edtLastNameSecond, edtBirthSecond, edtLicenseNoSecond, edtCitizenTwo,
            edtCitizenTwoSecond, edtCarColor;
    private TextView txtSwTypeRepair, txtLicenseRed, txtCarLicenseTitle, txtCctv, txtDriver, swIdCard, swPassport,
            swIdCardSecond, swPassportSecond;
    private TextInputLayout contentDiscExp, layoutRegisProvince, contentMileNo, txtLayoutCitizen, txtLayoutPass,
            txtLayoutCitizenSecond, txtLayoutPassSecond;
    private LinearLayout contentBtn, contentCctv, linearSwDriver;
    /**
     * Stays null until loadRegisProvinceData succeeds; each success swaps in a fresh list.
     */
    private ArrayList<ResponseRegisProvinceModel.ProvinceLicense> regisProvinceDao;
    /**
     * Stays null until loadRegisYear succeeds. It holds ResponsePrefixModel items, which is the
     * element type getRegisterYear returns.
     */
    private ArrayList<ResponsePrefixModel> carRegisYearDao;
    private String localeSend;
    private MaskedEditText edtCitizen, edtCitizenSecond;
    private TextInputEditText edtCarMileage;
    private Interface service;

    /**
     * Binds every view once and wires the listeners. It must run before any method that reads
     * these fields.
     */
    private void initFindViewByID(View view){
        contentCctv = (LinearLayout) view.findViewById(R.id.content_sw_cctv);
        contentDiscExp = (TextInputLayout) view.findViewById(R.id.content_disc_exp);
        contentBtn = (LinearLayout) view.findViewById(R.id.content_btn);
        linearSwDriver = (LinearLayout) view.findViewById(R.id.linear_sw_driver);
        linearContent = (RelativeLayout) view.findViewById(R.id.linear_content);
        // Lets the container take focus so no input field holds it when the form first appears.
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
        // Picker-backed fields are made non-focusable, so a tap reaches onClick instead of placing
        // a cursor and raising the keyboard. The same pattern repeats for model, sub-model, year,
        // province, prefixes, birth dates and colour.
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
        // Read-only. The value is set in code, not typed by the user.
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
        // The ID-card and second-ID fields use a focus listener rather than a click listener, so
        // they stay typeable and are handled when focus enters or leaves.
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
     * Fetches the registration provinces for localeSend. The screen is blocked until the request
     * finishes.
     */
    private void loadRegisProvinceData(){
        ((QuotationInfoActivity)getActivity()).showProgress();
        // FLAG_NOT_TOUCHABLE stops the window from taking touches while the request runs. Every
        // callback path below has to clear it, or the screen stays frozen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        // A fresh service is created per request and overwrites the shared field.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Retrofit delivers these callbacks on the Android main thread, so the UI calls inside
        // them run on the right thread.
        service.requestRegisProvince(localeSend).enqueue(new Callback<ResponseRegisProvinceModel>() {
            @Override
            public void onResponse(Call<ResponseRegisProvinceModel> call, Response<ResponseRegisProvinceModel> response) {
                if (response.isSuccessful()) {
                    // Dumps the whole response body as JSON to the log.
                    Log.e("regisProvince", new Gson().toJson(response.body()));
                    regisProvinceDao = new ArrayList<>();
                    // Copies into a list this fragment owns, so later changes to the response list
                    // do not affect it.
                    regisProvinceDao.addAll(response.body().getProvinceLicenses());
                    Singleton.getInstance();
                    // Keeps the list in the Singleton as well, so it can be reused after this
                    // fragment is gone.
                    Singleton.saveRegisProvinceList(response.body().getProvinceLicenses());
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // Code 1 marks a server reply with a non-success HTTP status. The message
                    // comes from the HTTP status line.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null
                            , 1, getContext()));
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRegisProvinceModel> call, Throwable t) {
                // Code 2 marks a request that never got a reply, such as a network or parsing
                // error. The message comes from the throwable.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null
                        , 2, getContext()));
                ((QuotationInfoActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the registration years for localeSend. It follows the same block, fetch and unblock
     * sequence as the province load.
     */
    private void loadRegisYear(){
        ((QuotationInfoActivity)getActivity()).showProgress();
        // Touches stay disabled until one of the callbacks below clears the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestCarRegisYear(localeSend).enqueue(new Callback<ResponseCarRegisYearModel>() {
            @Override
            public void onResponse(Call<ResponseCarRegisYearModel> call, Response<ResponseCarRegisYearModel> response) {
                if (response.isSuccessful()) {
                    // Each success replaces the previous year list.
                    carRegisYearDao = new ArrayList<>();
                    carRegisYearDao.addAll(response.body().getRegisterYear());
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // Code 1 means the HTTP status was not successful.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null
                            , 1, getContext()));
                    ((QuotationInfoActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCarRegisYearModel> call, Throwable t) {
                // Code 2 means a transport failure with no response.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null
                        , 2, getContext()));
                ((QuotationInfoActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
}
