/*
 * Screen for a travel-insurance customer who wants more coverage: it collects a name and a
 * ten-digit phone number and sends them to the server. The request also carries trip data taken
 * from the shared SingletonTA calculation request and the customer number from Singleton. onCreate
 * sets up the window and then reads the views and the language. Confirm runs checkValidate first
 * and sends only when it passes. While the call is in flight, a progress overlay shows and the
 * window ignores touches, and every response path removes both. On success a choice dialog opens,
 * and its "ok" answer, handled in sendOnSelectChoiceListener, closes the screen.
 */
package th.co.valrobex.smkall.ta.activity;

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

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.SelectChoiceDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.ta.model.RequestNeedMoreInterTAModel;
import th.co.valrobex.smkall.ta.model.SingletonTA;

public class NeedMoreInterTAActivity extends MainApplicationActivity implements View.OnClickListener, SelectChoiceDialog.OnSelectChoiceListener {

    private Button btnCancel;
    private Button btnConfirm;
    private TextInputEditText edtName;
    private MaskedEditText edtPhone;
    private Interface service;
    private FrameLayout layoutProgress;
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String localeSend;
    private String accessToken;
    private String Authorization;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_more_inter_ta);
        // The screen is locked to portrait on every API level except 26 (O), where the orientation
        // is left unspecified.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        // The status bar is drawn by the app in color_bg_trans, instead of being translucent or
        // sitting under the layout.
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), R.color.color_bg_trans));

        initInstance();
    }

    private void initInstance() {
        initFindViewById();
        // initLanguage must run before checkLocaleSelected, because the locale is derived from the
        // stored language. localeSend is later sent as the locale argument of the request.
        initLanguage();
        checkLocaleSelected();
    }

    private void initFindViewById() {
        layoutProgress = (FrameLayout) findViewById(R.id.layout_progressbar);
        edtName = findViewById(R.id.edt_name);
        edtPhone = findViewById(R.id.edt_phone);
        // Returning false leaves the keyboard action to the default handling.
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(NeedMoreInterTAActivity.this);
        btnConfirm = findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(NeedMoreInterTAActivity.this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference, since this activity is the listener for both buttons.
        if (v == btnCancel) {
            finish();
        } else if (v == btnConfirm) {
            if (checkValidate()) {
                sendDataNeedMoreNine();
            }
        }
    }

    /**
     * Sets the overlay and the touch block first. Each branch of the callback below has to clear
     * both again, or the screen stays blocked.
     */
    private void sendDataNeedMoreNine() {

        layoutProgress.setVisibility(View.VISIBLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        // customerNo stays null unless customer info, its users entry and a non-blank customer
        // number are all present.
        String customerNo = null;

        if(Singleton.getInstance().getResponseInfoCustomerModel() != null)
        {
            if(Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null)
            {
                if(!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCustomerNo()))
                {
                    customerNo = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCustomerNo();
                }
            }
        }

        // The trip fields are read from the SingletonTA calculation request filled in on earlier
        // screens. This code assumes that request is not null when the screen is reached.
        String departureDate = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDepartureDate();
        String returnDate = SingletonTA.getInstance().getRequestCalPremiumTAModel().getReturnDate();
        String sourceCode = SingletonTA.getInstance().getRequestCalPremiumTAModel().getSourceCode();
        String source = SingletonTA.getInstance().getRequestCalPremiumTAModel().getSource();
        String destinationCode = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestinationCode();
        String destination = SingletonTA.getInstance().getRequestCalPremiumTAModel().getDestination();
        Integer period = SingletonTA.getInstance().getRequestCalPremiumTAModel().getPeriod();
        Integer travellerNum = SingletonTA.getInstance().getRequestCalPremiumTAModel().getTravellerNum();
        String name = edtName.getText().toString();
        // getRawText is the phone number without the mask characters, the same value that
        // checkValidate checked.
        String phone = edtPhone.getRawText();

        RequestNeedMoreInterTAModel m = new RequestNeedMoreInterTAModel(departureDate, returnDate,
                sourceCode, source, destinationCode, destination, period, travellerNum, customerNo, name, phone);

        // The request object and the call are logged before the call is enqueued.
        Call<ResponseResultModel> call = service.requestNeedMoreInterTA(localeSend, m);
        Gson gson = new Gson();
        Log.e("callMore", call.request().toString());
        Log.e("callMore", gson.toJson(m));
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseResultModel> call,@NonNull Response<ResponseResultModel> response) {

                if (response.isSuccessful()) {

                    // HTTP success alone does not count; the body's resultCode must also be "200".
                    // Any other code is turned into an error message from resultCode and
                    // resultDesc (mode 0).
                    if (response.body().getResultCode().equals("200")) {
                        openSelectChoiceDialog("resultNeedmoreNineInter", getResources().getString(R.string.response_needmore_nine_inter));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(),0, getBaseContext()));
                        layoutProgress.setVisibility(View.GONE);
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // A non-2xx HTTP reply uses the HTTP message and mode 1. The network failure
                    // below uses the exception message and mode 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null,1, getBaseContext()));
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseResultModel> call, @NonNull Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null,2, getBaseContext()));
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }


    @Override
    public void sendOnSelectChoiceListener(String choice, String field) {
        // Only the dialog opened after a successful send uses this field, and only its "ok" choice
        // leaves the screen. Any other answer keeps the user here.
        if (field.equals("resultNeedmoreNineInter"))
        {
            if (choice.equals("ok"))
            {
                onBackPressed();
            }
        }
    }

    /**
     * The dialog reads field, resultDesc and from from its arguments and reports the user's answer
     * back through sendOnSelectChoiceListener.
     */
    private void openSelectChoiceDialog(String field, String resultDesc)
    {
        SelectChoiceDialog dialog = new SelectChoiceDialog();
        Bundle bundle =  new Bundle();
        bundle.putString("field", field);
        bundle.putString("resultDesc", resultDesc);
        bundle.putString("from", "activity");
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "SelectChoiceDialog");
    }

    /**
     * Checks in order and stops at the first failure, showing one message. The order matters: the
     * length check runs before substring(0,1), so that call never sees an empty string. A 10-digit
     * raw number starting with 0 passes; 9 digits, or 10 digits starting with 1, fail with
     * phone_incorrect.
     */
    private boolean checkValidate()
    {
        if (StringUtils.isBlank(edtName.getText().toString()))
        {
            openTransactionFailDialog(getResources().getString(R.string.required_name));
            return false;
        }

        else if (StringUtils.isBlank(edtPhone.getRawText()))
        {
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
            return false;
        }

        else if (edtPhone.getRawText().length() != 10)
        {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        }

        else if (!edtPhone.getRawText().substring(0,1).equals("0"))
        {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        }

        return true;
    }

    /**
     * Used both for validation messages and for server or network errors.
     */
    private void openTransactionFailDialog(String resultDesc)
    {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle =  new Bundle();
        bundle.putString("resultDesc", resultDesc);
        dialog.setArguments(bundle);
        dialog.show(getSupportFragmentManager(), "TransactionFailDialog");
    }

    private void initLanguage()
    {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer " + accessToken;
    }

    private void  checkLocaleSelected()
    {
        if(langSelected.equals("th"))localeSend="TH";
        else if(langSelected.equals("en"))localeSend="EN";
    }

}
