/*
 * Runs the OTP step of a PIN reset. When the view is built, it asks the server to text a code to
 * the stored customer's mobile number and keeps the returned token. It then reads six digits from
 * an on-screen keypad into six boxes. Every click ends in checkInput; once all boxes are full,
 * checkOtp sends the token and the code. Result "00" opens PinNewUserActivity and finishes the
 * host, "02" shows the inline failure text and a dialog, and anything else shows
 * TransactionFailDialog. While a call is pending, touches on the host window are blocked. The host
 * must be an OtpActivity, because showProgress and hideProgress cast to it.
 */
package th.co.valrobex.smkall.otp.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.login.model.RequestOTPValidateModel;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.pin.activities.PinNewUserActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.InfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * OTP step of "forgot PIN". The code goes to the signed-in customer's phone (held in Singleton);
 * a valid code opens PinNewUserActivity with "loginWith" = "forgotPin".
 */
public class ForgetPinOtpFragment extends Fragment implements View.OnClickListener {

    /**
     * otpShow is forwarded as "loginWith". localeSend becomes "TH" or "EN" from the saved language
     * and otherwise stays null. tokenResponse stays null until a send request returns "200", and
     * checkOtp needs it.
     */
    private String otpShow, localeSend, tokenResponse;
    private InfoCustomerModel users;
    private MaskedEditText txtPhone;
    /**
     * keys[i] is bound to the keypad button for digit i, and that button's text is the digit
     * entered.
     */
    private TextView[] keys = new TextView[10];
    /**
     * The six boxes are filled left to right and emptied right to left.
     */
    private TextView[] pins = new TextView[6];
    private TextView kclear, txtRecieveOtp, txtFail;
    private ImageView kback;
    private Interface service;

    /**
     * otpShow is kept in the arguments Bundle so it survives fragment re-creation; onCreate reads
     * it back.
     */
    public static ForgetPinOtpFragment newInstance(String otpShow) {
        ForgetPinOtpFragment fragment = new ForgetPinOtpFragment();
        Bundle args = new Bundle();
        args.putString("otpShow", otpShow);
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetPinOtpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when the fragment was created through newInstance.
        otpShow = getArguments().getString("otpShow");
        // The Singleton must already hold the signed-in customer's info, or the phone masking and
        // the OTP request cannot run.
        users = Singleton.getInstance().getResponseInfoCustomerModel().getUsers();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        String langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_otp, container, false);
        initFindViewByID(view);
        // Shows only the characters from index 6 onward, so "0812345678" displays as "xxxxxx5678".
        // This needs a number of at least 6 characters.
        txtPhone.setText("xxxxxx" + users.getMobileNo().substring(6));
        txtPhone.setEnabled(false);
        // A new code is requested each time the view is created, not only on first entry.
        sendMobileNoForSendOtp();
        return view;
    }

    private void initFindViewByID(View view) {
        int[] keyIds = {R.id.t9_key_0, R.id.t9_key_1, R.id.t9_key_2, R.id.t9_key_3, R.id.t9_key_4,
                R.id.t9_key_5, R.id.t9_key_6, R.id.t9_key_7, R.id.t9_key_8, R.id.t9_key_9};
        for (int i = 0; i < keys.length; i++) {
            keys[i] = (TextView) view.findViewById(keyIds[i]);
            keys[i].setOnClickListener(this);
        }
        int[] pinIds = {R.id.pin1, R.id.pin2, R.id.pin3, R.id.pin4, R.id.pin5, R.id.pin6};
        for (int i = 0; i < pins.length; i++) {
            pins[i] = (TextView) view.findViewById(pinIds[i]);
            // Stops the system keyboard from opening, so digits can come only from the on-screen
            // keypad.
            pins[i].setShowSoftInputOnFocus(false);
        }
        kclear = (TextView) view.findViewById(R.id.t9_key_clear);
        kclear.setOnClickListener(this);
        kback = (ImageView) view.findViewById(R.id.t9_key_backspace);
        kback.setOnClickListener(this);
        txtRecieveOtp = (TextView) view.findViewById(R.id.txt_recieve_otp);
        txtRecieveOtp.setOnClickListener(this);
        txtFail = (TextView) view.findViewById(R.id.txt_fail);
        txtPhone = (MaskedEditText) view.findViewById(R.id.txt_phone);
    }

    @Override
    public void onClick(View v) {
        // Any click hides the old failure text before the click is handled.
        txtFail.setVisibility(View.GONE);
        for (TextView key : keys) {
            if (v == key) {
                addInput(key.getText().toString());
            }
        }
        if (v == kclear) {
            clearInput();
        } else if (v == kback) {
            deleteInput();
        } else if (v == txtRecieveOtp) {
            txtRecieveOtp.setText(getResources().getString(R.string.txt_get_otp_again));
            sendMobileNoForSendOtp();
        }
        // Runs after every click, including clear and backspace, but only a full set of six digits
        // sends a check.
        checkInput();
    }

    /**
     * Puts the digit into the first empty box. When all six are full, the digit is dropped.
     */
    private void addInput(String num) {
        for (TextView pin : pins) {
            if (pin.getText().toString().equals("")) {
                pin.setText(num);
                pin.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));
                return;
            }
        }
    }

    /**
     * Empties the last filled box. Nothing happens when all boxes are already empty.
     */
    private void deleteInput() {
        for (int i = pins.length - 1; i >= 0; i--) {
            if (!pins[i].getText().toString().equals("")) {
                pins[i].setText("");
                pins[i].setBackground(getResources().getDrawable(R.drawable.bg_pin));
                return;
            }
        }
    }

    private void clearInput() {
        for (TextView pin : pins) {
            pin.setText("");
            pin.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
    }

    /**
     * Each time the screen resumes, it starts with empty boxes.
     */
    @Override
    public void onResume() {
        clearInput();
        super.onResume();
    }

    /**
     * Each box holds at most one digit, so a length of 6 means every box is filled. For example,
     * "12345" has length 5, so no call is made.
     */
    private void checkInput() {
        String finishOtp = "";
        for (TextView pin : pins) {
            finishOtp = finishOtp + pin.getText().toString();
        }
        if (finishOtp.length() == pins.length) {
            checkOtp(finishOtp);
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the window ignore touches, which prevents extra key presses or a
     * second submit while a request is in flight.
     */
    private void showProgress() {
        ((OtpActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Input is also cleared here, so after any reply or failure the user types the code again from
     * empty.
     */
    private void hideProgress() {
        ((OtpActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        clearInput();
    }

    private void sendMobileNoForSendOtp() {
        showProgress();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.sendMobileForOtp(localeSend, new RequestOTPGenerateModel(users.getId(), users.getMobileNo()))
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        // The fragment may have been detached before the reply arrives; in that
                        // case the UI work is skipped.
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {
                            // This send call succeeds on "200", while the validate call in
                            // checkOtp succeeds on "00".
                            if (response.body().getResultCode().equals("200")) {
                                tokenResponse = response.body().getToken();
                            } else {
                                // The third argument tells getStringTransactionError which case
                                // this is: 0 for a server result code, 1 for an HTTP error
                                // message, 2 for a transport failure.
                                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getContext()));
                            }
                        } else {
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        }
                        hideProgress();
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        if (getActivity() == null) return;
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        hideProgress();
                    }
                });
    }

    private void checkOtp(String finishOtp) {
        showProgress();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // tokenResponse pairs the typed code with the last successful send request, and it is null
        // if none has succeeded.
        service.checkOtpForget(localeSend, new RequestOTPValidateModel(tokenResponse, finishOtp))
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (getActivity() == null) return;
                        if (response.isSuccessful()) {
                            if (response.body().getResultCode().equals("00")) {
                                Intent intent = new Intent(getContext(), PinNewUserActivity.class);
                                intent.putExtra("loginWith", otpShow);
                                startActivity(intent);
                                // hideProgress runs before finish so the host window's touch block
                                // is removed.
                                hideProgress();
                                getActivity().finish();
                            } else if (response.body().getResultCode().equals("02")) {
                                txtFail.setVisibility(View.VISIBLE);
                                // For "02", the server's resultDesc is shown as it is, instead of
                                // being mapped through getStringTransactionError.
                                openTransactionFailDialog(response.body().getResultDesc());
                                hideProgress();
                            } else {
                                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getContext()));
                                hideProgress();
                            }
                        } else {
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                            hideProgress();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        if (getActivity() == null) return;
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        hideProgress();
                    }
                });
    }

    /**
     * Passes the message to TransactionFailDialog under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }
}
