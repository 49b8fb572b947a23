/*
 * Staff screen for one car-inspection request: it prefills the customer details and lets staff
 * either send the request or switch its inspection type. It reads the application number,
 * quotation number and licence data from the Singleton's selected inspection. It then loads the
 * stored token and language, so Authorization and localeSend are set before loadDataFromTracking
 * fetches the quotation draft that fills the customer fields. Both actions post through
 * setTypeCarInspecChoose: "send" validates and posts type SMK, then opens ResultPinActivity, while
 * "change type" clears the fields, posts CXP, reloads the inspection and moves to
 * CarInspecDetailBySelfActivity. Every request shows layoutProgress and blocks touches with
 * FLAG_NOT_TOUCHABLE until a callback restores them.
 */
package th.co.valrobex.smkall.carinspec.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.carinspec.model.RequestSetTypeCarInspecChoose;
import th.co.valrobex.smkall.carinspec.model.ResponseCarInspecModel;
import th.co.valrobex.smkall.carinspec.model.ResponseSetTypeCarInspecChoose;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pin.activities.ResultPinActivity;
import th.co.valrobex.smkall.quotation.model.ResponseQuotationTrackingModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class CarInspecDetailForStaffActivity extends MainApplicationActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private FrameLayout layoutProgress;

    private TextView txtTitle;
    private TextView txtAppNo;
    private TextView txtTypeInspec;
    private TextView txtCarLicense;
    private TextInputEditText edtFirstname;
    private TextInputEditText edtLastname;
    private MaskedEditText edtCitizen;
    private MaskedEditText edtPhone;
    private TextInputEditText edtEmail;
    private TextView txtChangeType;
    private Button btnSend;

    /**
     * Taken from the Singleton's selected inspection; appNo is replaced by the application number
     * returned after a successful type change or send.
     */
    private String appNo;
    private String quotationNo;
    private String typeInspec;
    private String carLicense;
    private String carProvince;

    private SharedPreferences sharedPreferences;
    private String accessToken;
    private String langSelected;
    private String Authorization;
    /**
     * Upper-case language code sent with each request; set only for "th" or "en", otherwise it
     * stays null.
     */
    private String localeSend;

    private ResponseQuotationTrackingModel trackingModel;

    private Interface service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_inspec_detail_for_staff);

        // Forces a non-fullscreen window with a solid status bar painted in color_bg_trans.
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        w.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.setStatusBarColor(ContextCompat.getColor(getApplicationContext() ,R.color.color_bg_trans));
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        initInstance();
    }

    private void initInstance(){
        // If no inspection is selected, these fields stay null, and the quotation request that
        // follows is sent with a null quotation number.
        if(Singleton.getInstance().getCarInspecSelectModel() != null){
            appNo = Singleton.getInstance().getCarInspecSelectModel().getAppNo();
            quotationNo = Singleton.getInstance().getCarInspecSelectModel().getQuotationNo();
            typeInspec = Singleton.getInstance().getCarInspecSelectModel().getTrackingStatusDesc();
            carLicense = Singleton.getInstance().getCarInspecSelectModel().getCarLicense();
            carProvince = Singleton.getInstance().getCarInspecSelectModel().getCarProvince();
        }

        initFindViewById();

        initToolbar();

        // initLanguage must run before checkLocaleSelected, which reads langSelected, and both
        // must run before loadDataFromTracking uses Authorization and localeSend.
        initLanguage();

        checkLocaleSelected();

        loadDataFromTracking();
    }

    private void loadDataFromTracking(){

        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks all touches on the window while the request runs; each callback path clears the
        // flag again, and on success setData does it.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseQuotationTrackingModel> call = service.requestQuotationDraft(Authorization,localeSend,quotationNo);

        call.enqueue(new Callback<ResponseQuotationTrackingModel>() {
            @Override
            public void onResponse(Call<ResponseQuotationTrackingModel> call, Response<ResponseQuotationTrackingModel> response) {
                if(response.isSuccessful()){
                    // The results are wrapped in a new model kept in trackingModel, which setData
                    // reads for every customer field.
                    trackingModel = new ResponseQuotationTrackingModel(response.body().getResults());
                    setData();
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseQuotationTrackingModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });

    }

    /**
     * Fills the header and the customer fields from trackingModel, then ends the loading state
     * started by loadDataFromTracking.
     */
    private void setData() {
        txtAppNo.setText(appNo);
        txtTypeInspec.setText(getResources().getString(R.string.choose_type_car_inspec));

        // Shows licence and province joined by one space after trimming, e.g. " 1234 " and "X"
        // become "1234 X"; if either is blank the field shows "-".
        if(!StringUtils.isBlank(carLicense) && !StringUtils.isBlank(carProvince)){
            txtCarLicense.setText(carLicense.trim() + " " +carProvince.trim());
        }else {
            txtCarLicense.setText("-");
        }

        edtFirstname.setText(trackingModel.getResults().getCustomer().getCusName());
        edtLastname.setText(trackingModel.getResults().getCustomer().getCusSurname());

        // When the ID-card flag is present, the card is shown only if the flag is "Y", so "N"
        // leaves the field empty. When the flag is blank, the trimmed card is shown only if it is
        // 13 digits and passes isValidIdCard.
        if(!StringUtils.isBlank(trackingModel.getResults().getCustomer().getCusIdCardFlag())){
            if(trackingModel.getResults().getCustomer().getCusIdCardFlag().equals("Y")){
                edtCitizen.setText(trackingModel.getResults().getCustomer().getCusIdCard());
            }
        }else {
            if(trackingModel.getResults().getCustomer().getCusIdCard().trim().length() == 13 && PatternInput.isNumeric(trackingModel.getResults().getCustomer().getCusIdCard().trim())
                    && PatternInput.isValidIdCard(trackingModel.getResults().getCustomer().getCusIdCard().trim())){
                edtCitizen.setText(trackingModel.getResults().getCustomer().getCusIdCard().trim());
            }
        }

        edtPhone.setText(trackingModel.getResults().getCustomer().getCusPhone());
        edtEmail.setText(trackingModel.getResults().getCustomer().getCusEmail());

        layoutProgress.setVisibility(View.GONE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById(){
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);

        txtTitle = (TextView) findViewById(R.id.txt_title);
        txtAppNo = (TextView) findViewById(R.id.txt_app_no);
        txtTypeInspec = (TextView) findViewById(R.id.txt_type_inspec);
        txtCarLicense = (TextView) findViewById(R.id.txt_car_license);
        edtFirstname = (TextInputEditText) findViewById(R.id.edt_firstname);
        edtLastname = (TextInputEditText) findViewById(R.id.edt_lastname);
        edtCitizen = (MaskedEditText) findViewById(R.id.edt_id_card);
        edtPhone = (MaskedEditText) findViewById(R.id.edt_phone);
        edtEmail = (TextInputEditText) findViewById(R.id.edt_email);
        txtChangeType = (TextView) findViewById(R.id.txt_change_type);
        txtChangeType.setOnClickListener(this);
        btnSend = (Button) findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
    }

    private void initToolbar(){
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Any type other than the literal "changeType" posts SMK, so "sendType" maps to SMK and
     * "changeType" to CXP. String.matches tests the whole string as a regex, which for these plain
     * words acts as equality. The local typeInspec hides the field of the same name.
     */
    private void setTypeCarInspecChoose(final String type){
        String typeInspec = "";
        if(type.matches("changeType")){
            typeInspec = "CXP";
        }else {
            typeInspec = "SMK";
        }

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Masked fields are sent with getRawText so the mask characters stay out of the request;
        // after "change type" every value here is already empty.
        RequestSetTypeCarInspecChoose requestModel = new RequestSetTypeCarInspecChoose(
                edtFirstname.getText().toString(),
                edtLastname.getText().toString(),
                edtCitizen.getRawText(),
                edtEmail.getText().toString(),
                edtPhone.getRawText()
        );

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseSetTypeCarInspecChoose> call = service.setTypeCarInspecChoose(appNo,quotationNo,typeInspec,requestModel);
        Gson gsonLog = new Gson();
        // Logs only the request URL and the body length, not the customer values.
        Log.e("wwww", call.request().url().toString());
        String jsonSendLog = gsonLog.toJson(requestModel);
        Log.e("wwww", "request body length " + jsonSendLog.length());
        call.enqueue(new Callback<ResponseSetTypeCarInspecChoose>() {
            @Override
            public void onResponse(Call<ResponseSetTypeCarInspecChoose> call, Response<ResponseSetTypeCarInspecChoose> response) {
                if(response.isSuccessful()){
                    Gson gsonLog = new Gson();
                    Log.d("setTypeCarInspec",gsonLog.toJson(response.body()));
                    // The result code in the body is checked apart from the HTTP status, so a 2xx
                    // reply carrying any code other than "200" still shows the error dialog.
                    if(response.body().getResultCode().matches("200")){
                        appNo = response.body().getAppNo();
                        if(type.matches("changeType")){
                            // The change-type path returns without clearing the loading state,
                            // because loadData sets and clears it itself.
                            loadData();
                            return;
                        }else if(type.matches("sendType")){
                            // On a successful send the result screen opens while this activity
                            // stays on the back stack with its loading state cleared.
                            Intent intent = new Intent(CarInspecDetailForStaffActivity.this, ResultPinActivity.class);
                            intent.putExtra("status","success");
                            intent.putExtra("from","carinspec");
                            startActivity(intent);
                        }
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else {
                        openTransactionFailDialog(getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseSetTypeCarInspecChoose> call, Throwable t) {
                Log.e("123456789", String.valueOf(t.getMessage()));
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches the inspection for the updated appNo. Only the first entry is used, and it is copied
     * field by field into a new CarInspecte and saved as the Singleton's selected inspection,
     * which is where the next screen reads it.
     */
    private void loadData() {
        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseCarInspecModel> call = service.requestCarInspec(Authorization,localeSend,appNo);

        call.enqueue(new Callback<ResponseCarInspecModel>() {
            @Override
            public void onResponse(Call<ResponseCarInspecModel> call, Response<ResponseCarInspecModel> response) {
                if(response.isSuccessful()){
                    // With an empty list nothing is saved, the loading state is cleared and the
                    // user stays on this screen.
                    if(response.body().getCarInspectes().size() > 0){

                        ResponseCarInspecModel.CarInspecte carInspecte = new ResponseCarInspecModel.CarInspecte(
                                response.body().getCarInspectes().get(0).getQuotationNo(),
                                response.body().getCarInspectes().get(0).getAppNo(),
                                response.body().getCarInspectes().get(0).getInspectStatus(),
                                response.body().getCarInspectes().get(0).getTrackingStatusDesc(),
                                response.body().getCarInspectes().get(0).getInspectType(),
                                response.body().getCarInspectes().get(0).getInspectTypeDesc(),
                                response.body().getCarInspectes().get(0).getInspectDate(),
                                response.body().getCarInspectes().get(0).getCarLicense(),
                                response.body().getCarInspectes().get(0).getCarProvince(),
                                response.body().getCarInspectes().get(0).getInspectDateSrt(),
                                response.body().getCarInspectes().get(0).getReadFlag(),
                                response.body().getCarInspectes().get(0).getNotificationNo()
                        );
                        Singleton.getInstance().saveCarInspecSelectModel(carInspecte);

                        Intent intent = new Intent(CarInspecDetailForStaffActivity.this,CarInspecDetailBySelfActivity.class);
                        intent.putExtra("appNo",appNo);
                        intent.putExtra("quotationNo",quotationNo);
                        startActivity(intent);
                        // Finishing after startActivity means back from the next screen skips this
                        // one.
                        finish();
                    }

                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }else {
                    openTransactionFailDialog(getStringTransactionError(response.message(),null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // On an HTTP error or a failure this screen closes after raising the error
                    // dialog.
                    finish();
                }
            }

            @Override
            public void onFailure(Call<ResponseCarInspecModel> call, Throwable t) {
                openTransactionFailDialog(getStringTransactionError(t.getMessage(),null,2, getBaseContext()));

                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                finish();
            }
        });
    }

    /**
     * The message reaches TransactionFailDialog through its "resultDesc" argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog dialog = new TransactionFailDialog();

        Bundle args = new Bundle();
        args.putString("resultDesc",resultDesc);
        dialog.setArguments(args);

        dialog.show(getSupportFragmentManager(),"TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        if(v == txtChangeType){

            // The fields are cleared before the request is built, so the CXP request carries empty
            // customer values.
            edtFirstname.setText("");
            edtLastname.setText("");
            edtCitizen.setText("");
            edtPhone.setText("");
            edtEmail.setText("");

            setTypeCarInspecChoose("changeType");
        }else if(v == btnSend){
            if(checkValidate()){
                setTypeCarInspecChoose("sendType");
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing one dialog and
     * returning false. First and last names are required. The ID card is optional but must pass
     * isValidIdCard when given. The phone is required, and its raw digits must be 10 long and
     * start with 0, so "0812345678" passes while "812345678" fails on length. The email is
     * optional but must match Patterns.EMAIL_ADDRESS when given.
     */
    private boolean checkValidate(){

        boolean isCheck = true;

        if(StringUtils.isBlank(edtFirstname.getText().toString())){
            isCheck = false;
            openTransactionFailDialog(getResources().getString(R.string.required_firstname));
            return isCheck;
        }else if(StringUtils.isBlank(edtLastname.getText().toString())){
            isCheck = false;
            openTransactionFailDialog(getResources().getString(R.string.required_surname));
            return isCheck;
        }
        else if(!StringUtils.isBlank(edtCitizen.getRawText()) && !PatternInput.isValidIdCard(edtCitizen.getRawText())){
            isCheck = false;
            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
            return isCheck;
        }else if(!StringUtils.isBlank(edtCitizen.getRawText()) && !PatternInput.isValidIdCard(edtCitizen.getRawText())){
            isCheck = false;
            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
            return isCheck;
        }else if(StringUtils.isBlank(edtPhone.getText().toString())){
            isCheck = false;
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
            return isCheck;
        }else if(!StringUtils.isBlank(edtPhone.getText().toString())){
            if(edtPhone.getRawText().length() != 10){
                isCheck = false;
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return isCheck;
            }

            if(!edtPhone.getRawText().substring(0,1).equals("0")) {
                isCheck = false;
                openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                return isCheck;
            }
        }

        if(!StringUtils.isBlank(edtEmail.getText().toString()) && !Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()){
            isCheck = false;
            openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
            return isCheck;
        }

        return isCheck;
    }

    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        // Reads the stored token and prefixes it with "bearer " for the Authorization header of
        // each request.
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected(){
        // Turns the stored language into the upper-case code the API expects, e.g. "th" becomes
        // "TH".
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }
}
