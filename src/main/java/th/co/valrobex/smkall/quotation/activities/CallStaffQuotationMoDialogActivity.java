/*
 * Collects a first name, last name, phone number and preferred call time, then saves the quotation
 * draft passed in as JSON and asks staff to call the customer back. Pressing OK validates the
 * fields and calls saveDraftQuotation. On result code 200 it either opens UploadDocAttachActivity
 * with request 9000, when the Singleton holds pending document saves or deletes, and continues in
 * onActivityResult, or it goes straight to callSendMufStaff. A progress overlay and
 * FLAG_NOT_TOUCHABLE block input while a request runs. Each failure branch shows
 * TransactionFailDialog, re-enables OK, hides the overlay and clears the flag.
 */
package th.co.valrobex.smkall.quotation.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.model.RequestCallStaffQuotationMOModel;
import th.co.valrobex.smkall.quotation.model.RequestQuotationDataModel;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Also acts as the selection listener for BottomSheetSexDialogFragment, which reports the chosen
 * call time back through sendOnSelectNameTitleListener.
 */
public class CallStaffQuotationMoDialogActivity extends MainApplicationActivity implements View.OnClickListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener {

    private FrameLayout layoutProgress;
    private TextInputEditText edtFirstName;
    private TextInputEditText edtLastName;
    private MaskedEditText edtPhone;
    private TextInputEditText edtTime;
    private Button btnCancel;
    private Button btnOk;
    /**
     * Built from the intent extra. It is the body of the save-draft request and supplies the
     * quotation number for the call-staff request.
     */
    private RequestQuotationDataModel requestQuotationDataModel;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private SharedPreferences.Editor editor;
    /**
     * Language code read from preferences. Its upper-cased form, localeSend, is sent with the
     * save-draft request.
     */
    private String langSelected;
    private String accessToken;
    private String Authorization;
    private String localeSend;
    /**
     * Five fixed call-time choices shown in the bottom sheet. Only the chosen label reaches the
     * form.
     */
    private ArrayList<ResponsePrefixModel> timeList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_staff_quotation_mo_dialog);
        // Android 8.0 does not allow a fixed orientation on translucent activities
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        /*** Force background transparent ***/
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Tints the status bar with color_bg_trans so it matches the dialog's see-through
        // backdrop.
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters: views must be found before setDefaultData writes into them and before
     * listeners are attached.
     */
    private void initInstance() {
        initGetIntent();
        initFindViewById();
        initLanguage();
        setEditText();
        initTimeList();
        setDefaultData();
    }

    /**
     * Prefills the form from the cached customer info in the Singleton. Each field is set only
     * when its value is non-blank, and it is trimmed first; otherwise the field stays empty for
     * the user to fill.
     */
    private void setDefaultData() {
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                    edtFirstName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName().trim());
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                    edtLastName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName().trim());
                }

                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                    edtPhone.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo().trim());
                }
            }
        }
    }

    /**
     * Missing preference values default to "", so localeSend becomes "" too. For a stored "th",
     * localeSend is "TH".
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
        localeSend = langSelected.toUpperCase();
    }

    /**
     * Ids run from "1" to "5" with labels from string resources. The last three constructor
     * arguments are left null for these entries.
     */
    private void initTimeList() {
        timeList = new ArrayList<>();

        ResponsePrefixModel time1 = new ResponsePrefixModel("1",
                getResources().getString(R.string.time_call_1),
                null,
                null,
                null);
        timeList.add(time1);

        ResponsePrefixModel time2 = new ResponsePrefixModel("2",
                getResources().getString(R.string.time_call_2),
                null,
                null,
                null);
        timeList.add(time2);

        ResponsePrefixModel time3 = new ResponsePrefixModel("3",
                getResources().getString(R.string.time_call_3),
                null,
                null,
                null);
        timeList.add(time3);

        ResponsePrefixModel time4 = new ResponsePrefixModel("4",
                getResources().getString(R.string.time_call_4),
                null,
                null,
                null);
        timeList.add(time4);

        ResponsePrefixModel time5 = new ResponsePrefixModel("5",
                getResources().getString(R.string.time_call_5),
                null,
                null,
                null);
        timeList.add(time5);
    }

    private void setEditText() {
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
    }

    private void initFindViewById() {
        layoutProgress = findViewById(R.id.layout_progressbar);
        edtFirstName = findViewById(R.id.edt_firstname);
        edtLastName = findViewById(R.id.edt_lastname);
        edtPhone = findViewById(R.id.edt_phone);
        edtTime = findViewById(R.id.edt_time);
        // Not focusable, so a tap opens the time bottom sheet through onClick instead of the
        // keyboard.
        edtTime.setFocusable(false);
        edtTime.setOnClickListener(this);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnOk = findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);
    }

    private void initGetIntent() {
        if (getIntent() != null) {
            // Gson returns null when the extra is absent, so the draft model can be null here.
            requestQuotationDataModel = new Gson().fromJson(getIntent().getStringExtra("requestQuotationDataModel"), RequestQuotationDataModel.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            onBackPressed();
        } else if (v == btnOk) {
            // Disabled before validation so a second tap cannot start another request. It is
            // re-enabled on validation failure; otherwise it stays off until a request branch
            // ends.
            btnOk.setEnabled(false);
            if (checkValidate()) {
                callSaveDraftToApi();
            } else {
                btnOk.setEnabled(true);
            }
        } else if (v == edtTime) {
            // The "timeCallStaff" key comes back in sendOnSelectNameTitleListener to decide which
            // field receives the choice.
            openBottomSheetSex(timeList, "timeCallStaff");
        }
    }

    private void callSaveDraftToApi() {
        // matches takes a regex, but with this literal it works as an exact comparison. The guest
        // flag is committed synchronously before the request, so it stays set even if the save
        // fails.
        if (requestQuotationDataModel.getCustType().matches("GUEST")) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            editor = sharedPreferences.edit();
            editor.putString(getString(R.string.have_quotation_guest), "have");
            editor.commit();
        }

        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks touches to the whole window until one of the result branches clears the flag.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.saveDraftQuotation(Constants.getContentType(), localeSend, requestQuotationDataModel);
        Gson gson = new Gson();
        Log.e("request", call.request().toString());
        Log.e("request", gson.toJson(requestQuotationDataModel));
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    // The HTTP call can succeed while the body still reports an error, so the
                    // body's resultCode is checked separately.
                    if (response.body().getResultCode().matches("200")) {
                        // Pending document changes must be uploaded before contacting staff
                        if (Singleton.getInstance().getQuotationDocPolicySaveList().size() > 0 || Singleton.getInstance().getQuotationDocPolicyDelList().size() > 0) {
                            Intent intent = new Intent(CallStaffQuotationMoDialogActivity.this, UploadDocAttachActivity.class);
                            intent.putExtra("quotationNo", requestQuotationDataModel.getQuotationNo());
                            intent.putExtra("action", "");
                            // The overlay and touch block stay in place while the upload screen
                            // runs. onActivityResult either resumes the flow or restores the UI.
                            startActivityForResult(intent, 9000);
                        } else {
                            callSendMufStaff();
                        }
                    } else if (response.body().getResultCode().matches("500")) {
                        openTransactionFailDialog(response.body().getResultDesc());
                        btnOk.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        btnOk.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // An HTTP failure passes the response message with mode 1. Network errors
                    // below pass the throwable message with mode 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    btnOk.setEnabled(true);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                btnOk.setEnabled(true);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Shows the overlay again because this can be entered from onActivityResult after the upload
     * screen.
     */
    private void callSendMufStaff() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // The phone uses getRawText, the unmasked entry that was validated. The time sent is the
        // displayed label text, not its id.
        RequestCallStaffQuotationMOModel requestCallStaffQuotationMOModel = new RequestCallStaffQuotationMOModel(
                requestQuotationDataModel.getQuotationNo(),
                edtFirstName.getText().toString(),
                edtLastName.getText().toString(),
                edtPhone.getRawText(),
                edtTime.getText().toString()
        );

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseResultModel> call = service.requestCallStaffQuotationNoMo(requestCallStaffQuotationMOModel);
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (response.isSuccessful()) {
                    if (response.body().getResultCode().equals("200")) {
                        Intent intent = new Intent(CallStaffQuotationMoDialogActivity.this, ResultPinActivity.class);
                        intent.putExtra("status", "success");
                        intent.putExtra("from", "CallStaffQuotationMoDialogActivity");
                        // On success the next screen opens while the overlay and touch block stay
                        // set, and this activity is not finished.
                        startActivity(intent);
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getBaseContext()));
                        btnOk.setEnabled(true);
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getBaseContext()));
                    btnOk.setEnabled(true);
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getBaseContext()));
                btnOk.setEnabled(true);
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Checks run in order, and the first failure shows its message and returns false, so only one
     * message appears at a time. The phone's raw text must be exactly 10 characters starting with
     * "0": "0812345678" passes, a 9-character "812345678" fails the length check, and "1812345678"
     * fails the first-character check.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtFirstName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.txt_name_regis));
            return false;
        }

        if (StringUtils.isBlank(edtLastName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.txt_surname_regis));
            return false;
        }

        if (StringUtils.isBlank(edtPhone.getRawText())) {
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
            return false;
        } else {
            if (!StringUtils.isBlank(edtPhone.getRawText())) {
                if (edtPhone.getRawText().length() != 10) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                } else {
                    if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
                        openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                        return false;
                    }
                }
            }
        }

        // The time field can only be filled from the bottom sheet, so blank means no choice was
        // made.
        if (StringUtils.isBlank(edtTime.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.convenient_time_to_contact));
            return false;
        }

        return true;
    }

    /**
     * Shared by validation and every request failure. The text travels to the dialog as the
     * "resultDesc" argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Passes the list as a Serializable under "dao" and the field key under "field" for the bottom
     * sheet to read.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> list, String field) {
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", list);
        bottomSheetSexDialogFragment.setArguments(bundle);
        bottomSheetSexDialogFragment.show(getSupportFragmentManager(), "BottomSheetSexDialogFragment");
    }

    @Override
    public void sendOnSelectNameTitleListener(String title, String titleEn, String field) {
        if (field.equals("timeCallStaff")) {
            edtTime.setText(title);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked. Request 9000 resumes callSendMufStaff whenever the upload
        // screen returns any data, and restores the button, overlay and touch handling when data
        // is null.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (requestCode == 9000) {
                callSendMufStaff();
            }
        } else if (requestCode == 9000) {
            btnOk.setEnabled(true);
            layoutProgress.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }
}
