/*
 * Runs the six-digit one-time-code step of sign-up: it shows a masked phone number, takes digits
 * from an on-screen keypad into six boxes, and posts the joined code to a validation endpoint. The
 * digit boxes are the only input state; their text decides which box fills next, what backspace
 * clears and when the check fires. The registration data comes in through the fragment arguments.
 * On a "00" result it is forwarded with the server token to PinNewUserActivity, and the host
 * activity is closed. tokenResponse is shared between the resend call, which replaces it, and the
 * validation call, which sends it. It is also saved across recreation. The host must be an
 * OtpActivity, because every network path casts to it to show and hide progress.
 */
package th.co.valrobex.smkall.otp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Must be hosted by an OtpActivity, since progress handling casts getActivity() to that type; the
 * window is made not-touchable for the whole of each request.
 */
public class RegisOtpFragment extends Fragment implements View.OnClickListener {

    private FrameLayout layoutProgress;
    private Interface service;

    /**
     * Registration values copied from the arguments in onCreate and passed on unchanged to the
     * request models or to the next activity.
     */
    private String phoneArg, localeSend, loginWith, facebookId, firstname, lastname, email, password, birthDateSend;
    /**
     * tokenResponse starts as the argument token and is replaced by each successful resend;
     * finishOtp holds the six joined digits built by checkInput just before checkOtp reads it.
     */
    private String tokenResponse, langSelected, finishOtp, accessToken;

    /**
     * Keypad keys; each digit key's own label text is what gets entered, so the layout's labels
     * decide the digits.
     */
    private TextView k0, k1, k2, k3, k4, k5, k6, k7, k8, k9, kclear;
    private ImageView kback;
    /**
     * The six code boxes, filled left to right; their view tags must read "p1" to "p6", because
     * addInput and deleteInput parse the number after the "p".
     */
    private TextView p1, p2, p3, p4, p5, p6;
    private TextView txtRecieveOtp;
    private TextView txtFail;
    private MaskedEditText txtPhone;

    /**
     * Keys written here must match the ones onCreate reads back; note the tokeregis parameter is
     * stored under "tokenResponse".
     */
    public static RegisOtpFragment newInstance(String data, String localeSend, String loginWith, String facebookId, String firstname, String lastname, String email,
                                               String tokeregis, String password, String accessToken, String birthDateSend) {

        final RegisOtpFragment registerFragment = new RegisOtpFragment();
        Bundle args = new Bundle();
        args.putString("phone", data);
        args.putString("localeSend", localeSend);
        args.putString("loginWith", loginWith);
        args.putString("facebookId", facebookId);
        args.putString("firstname", firstname);
        args.putString("lastname", lastname);
        args.putString("email", email);
        args.putString("tokenResponse", tokeregis);
        args.putString("password", password);
        args.putString("accessToken", accessToken);
        args.putString("birthDateSend", birthDateSend);
        registerFragment.setArguments(args);
        return registerFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideKeyboard(getActivity());
        // Without arguments every field stays null, and both initInstances and checkOtp would then
        // fail on phoneArg and loginWith.
        if (getArguments() != null) {
            phoneArg = getArguments().getString("phone");
            localeSend = getArguments().getString("localeSend");
            loginWith = getArguments().getString("loginWith");
            facebookId = getArguments().getString("facebookId");
            firstname = getArguments().getString("firstname");
            lastname = getArguments().getString("lastname");
            email = getArguments().getString("email");
            tokenResponse = getArguments().getString("tokenResponse");
            password = getArguments().getString("password");
            accessToken = getArguments().getString("accessToken");
            birthDateSend = getArguments().getString("birthDateSend");

        }
        // Runs after the argument copy so a token saved from a resend overrides the one the
        // fragment was created with.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_regis_otp, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);

        // Keeps only the characters from index six on; for "0812345678" this gives "xxxxxx" +
        // "5678" = "xxxxxx5678". phoneArg must have at least six characters or substring throws.
        String dataSend = "xxxxxx" + phoneArg.substring(6);
        txtPhone.setText(dataSend);

        // The number is display-only, so the field is disabled to keep it from taking focus or
        // edits.
        txtPhone.setEnabled(false);
    }

    private void initFindViewByID(View rootView) {
        k0 = rootView.findViewById(R.id.t9_key_0);
        k1 = rootView.findViewById(R.id.t9_key_1);
        k2 = rootView.findViewById(R.id.t9_key_2);
        k3 = rootView.findViewById(R.id.t9_key_3);
        k4 = rootView.findViewById(R.id.t9_key_4);
        k5 = rootView.findViewById(R.id.t9_key_5);
        k6 = rootView.findViewById(R.id.t9_key_6);
        k7 = rootView.findViewById(R.id.t9_key_7);
        k8 = rootView.findViewById(R.id.t9_key_8);
        k9 = rootView.findViewById(R.id.t9_key_9);
        kclear = rootView.findViewById(R.id.t9_key_clear);
        kback = rootView.findViewById(R.id.t9_key_backspace);

        k0.setOnClickListener(this);
        k1.setOnClickListener(this);
        k2.setOnClickListener(this);
        k3.setOnClickListener(this);
        k4.setOnClickListener(this);
        k5.setOnClickListener(this);
        k6.setOnClickListener(this);
        k7.setOnClickListener(this);
        k8.setOnClickListener(this);
        k9.setOnClickListener(this);
        kclear.setOnClickListener(this);
        kback.setOnClickListener(this);

        p1 = rootView.findViewById(R.id.pin1);
        p2 = rootView.findViewById(R.id.pin2);
        p3 = rootView.findViewById(R.id.pin3);
        p4 = rootView.findViewById(R.id.pin4);
        p5 = rootView.findViewById(R.id.pin5);
        p6 = rootView.findViewById(R.id.pin6);

        txtRecieveOtp = rootView.findViewById(R.id.txt_recieve_otp);
        // The resend text is also routed through onClick, where it triggers a new code request.
        txtRecieveOtp.setOnClickListener(this);
        txtPhone = rootView.findViewById(R.id.txt_phone);
        layoutProgress = rootView.findViewById(R.id.layout_progressbar);
        txtFail = rootView.findViewById(R.id.txt_fail);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the token is saved; the digit boxes need no saving because onResume clears them
        // anyway.
        outState.putString("tokenResponse", tokenResponse);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // The second argument keeps the current value if the bundle has no saved token.
        tokenResponse = savedInstanceState.getString("tokenResponse", tokenResponse);
    }

    @Override
    public void onClick(View v) {
        // Any key press hides the failure text before the press is handled.
        txtFail.setVisibility(View.GONE);
        if (v == k1) {
            addInput(getEditTextFill(), k1.getText().toString());
        } else if (v == k2) {
            addInput(getEditTextFill(), k2.getText().toString());
        } else if (v == k3) {
            addInput(getEditTextFill(), k3.getText().toString());
        } else if (v == k4) {
            addInput(getEditTextFill(), k4.getText().toString());
        } else if (v == k5) {
            addInput(getEditTextFill(), k5.getText().toString());
        } else if (v == k6) {
            addInput(getEditTextFill(), k6.getText().toString());
        } else if (v == k7) {
            addInput(getEditTextFill(), k7.getText().toString());
        } else if (v == k8) {
            addInput(getEditTextFill(), k8.getText().toString());
        } else if (v == k9) {
            addInput(getEditTextFill(), k9.getText().toString());
        } else if (v == k0) {
            addInput(getEditTextFill(), k0.getText().toString());
        } else if (v == kclear) {
            clearInput();
        } else if (v == kback) {
            // If the last box has text, it is cleared directly. Otherwise getEditTextFill would
            // return p6 itself and deleteInput would clear p5, leaving the last digit in place.
            if (!p6.getText().toString().equals("")) {
                p6.setText("");
                p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
                hideKeyboard(getActivity());
            } else {
                // getEditTextFill returns the first empty box, so deleteInput clears the box just
                // before it; with nothing entered it gets p1, computes "p0", and clears nothing.
                deleteInput(getEditTextFill());
            }
        } else if (v == txtRecieveOtp) {
            // Changes the label to its "again" text before asking the server to send a fresh code.
            txtRecieveOtp.setText(getResources().getString(R.string.txt_get_otp_again));
            //Call Api Get Again OTP
            sendMobileNoForSendOtp();
        }
        // checkInput runs after every click, so the press that fills the sixth box is the one that
        // submits the code.
        hideKeyboard(getActivity());
        checkInput();
    }

    /**
     * Walks p1 to p5 and returns the first box with no text. If all five have text it returns p6,
     * whether or not p6 is already filled, so a seventh digit would overwrite p6.
     */
    private TextView getEditTextFill() {
        if (!p1.getText().toString().isEmpty() && p1.getText().toString().length() != 0
                && !p1.getText().toString().equals(""))
            if (!p2.getText().toString().isEmpty() && p2.getText().toString().length() != 0
                    && !p2.getText().toString().equals(""))
                if (!p3.getText().toString().isEmpty() && p3.getText().toString().length() != 0
                        && !p3.getText().toString().equals(""))
                    if (!p4.getText().toString().isEmpty() && p4.getText().toString().length() != 0
                            && !p4.getText().toString().equals(""))
                        if (!p5.getText().toString().isEmpty() && p5.getText().toString().length() != 0
                                && !p5.getText().toString().equals("")) {
                            return p6;
                        } else {
                            return p5;
                        }
                    else {
                        return p4;
                    }
                else {
                    return p3;
                }
            else {
                return p2;
            }
        else {
            return p1;
        }
    }

    public void addInput(TextView ed, String key) {
        // A tag of "p3" splits into "" and "3"; 3 + 1 gives "p4", the box after the one being
        // filled.
        String[] array = ed.getTag().toString().split("p");
        String tagGet = "p" + Integer.toString(Integer.parseInt(array[1]) + 1);
        // p6 has no following box, so the focus step is skipped for it.
        if (!ed.getTag().toString().equals("p6")) {
            setFocus(tagGet);
            p6.clearFocus();
        }
        // The digit is written into the box returned by getEditTextFill, and the box is switched
        // to the selected background.
        ed.setText(key);
        ed.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));
    }

    /**
     * Every branch only hides the keyboard, so the outcome is the same whatever box the tag names;
     * a tag matching no box does nothing.
     */
    private void setFocus(String tag) {
        if (p1.getTag().toString().equals(tag)) {
            hideKeyboard(getActivity());
        } else if (p2.getTag().toString().equals(tag)) {
            hideKeyboard(getActivity());
        } else if (p3.getTag().toString().equals(tag)) {
            hideKeyboard(getActivity());
        } else if (p4.getTag().toString().equals(tag)) {
            hideKeyboard(getActivity());
        } else if (p5.getTag().toString().equals(tag)) {
            hideKeyboard(getActivity());
        } else if (p6.getTag().toString().equals(tag)) {
            hideKeyboard(getActivity());
        }
    }

    public void deleteInput(TextView ed) {
        String[] array = ed.getTag().toString().split("p");
        // Works one box back from the given one: for "p4" this gives "p3", and that box loses its
        // digit and gets the plain background.
        String tagGet = "p" + Integer.toString(Integer.parseInt(array[1]) - 1);
        if (p1.getTag().toString().equals(tagGet)) {
            p1.setText("");
            p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p2.getTag().toString().equals(tagGet)) {
            p2.setText("");
            p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p3.getTag().toString().equals(tagGet)) {
            p3.setText("");
            p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p4.getTag().toString().equals(tagGet)) {
            p4.setText("");
            p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p5.getTag().toString().equals(tagGet)) {
            p5.setText("");
            p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (p6.getTag().toString().equals(tagGet)) {
            p6.setText("");
            p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        setFocus(tagGet);

    }

    /**
     * Resets all six boxes to empty with the plain background, which also returns getEditTextFill
     * to p1. Every finished request calls this, so the entry always starts over after an answer.
     */
    public void clearInput() {
        p1.setText("");
        p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p2.setText("");
        p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p3.setText("");
        p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p4.setText("");
        p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p5.setText("");
        p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        p6.setText("");
        p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        hideKeyboard(getActivity());
    }

    private void checkInput() {
        // Submits only when all six boxes have text; the digits are joined in box order, so
        // 1,2,3,4,5,6 becomes "123456".
        if (!p1.getText().toString().equals(""))
            if (!p2.getText().toString().equals(""))
                if (!p3.getText().toString().equals(""))
                    if (!p4.getText().toString().equals(""))
                        if (!p5.getText().toString().equals(""))
                            if (!p6.getText().toString().equals("")) {

                                finishOtp = p1.getText().toString()+p2.getText().toString()+
                                            p3.getText().toString()+p4.getText().toString()+
                                            p5.getText().toString()+p6.getText().toString();

                                checkOtp();
                            }
    }

    private void checkOtp() {
        // Writes the registration fields to the error log before the request.
        Log.e("data10", phoneArg + "/" + loginWith + "/"
                + facebookId + "/" + firstname + "/" + lastname + "/" + email + "/" + localeSend);
        //Call Check OTP Api
        if (loginWith.equals("facebook")) {
            //Call Check OTP for regis by facebook
            ((OtpActivity) getActivity()).showProgress();
            // Blocks touches on the host window until a callback clears the flag, so keys cannot
            // add digits or send a second request while one is pending.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            service = ApiService.getRetrofitInstance().create(Interface.class);
            // This branch validates with the token, the joined code, facebookId and phoneArg. If
            // loginWith matches neither checked value, no request is made and the six digits stay
            // in the boxes.
            RequestOTPValidateModel requestOTPvailadteModel = new RequestOTPValidateModel(tokenResponse, finishOtp, facebookId, phoneArg);

            Call<ResponseResultModel> requestOtpCheckOtpModelCall = service.checkOtpRegisFacebook(localeSend,requestOTPvailadteModel);
            requestOtpCheckOtpModelCall.enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                    // The response can come after the fragment is detached; without this check the
                    // getActivity() calls below would fail on null.
                    if (getActivity() == null) return;
                    Log.e("responseotp", response.message());
                    if(response.isSuccessful()){

                        // For "02" the server's own description is shown as it is. Other codes go
                        // through getStringTransactionError with the code, the description and 0.
                        if(response.body().getResultCode().equals("02")){
                            openTransactionFailDialog(response.body().getResultDesc());
                            ((OtpActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            clearInput();
                        }else if(response.body().getResultCode().equals("00")){
                            // On success the phone, social-login fields, accessToken and the token
                            // from the response (under "tokenRegis") go to the PIN set-up screen.
                            Intent intent = new Intent(getContext(), PinNewUserActivity.class);
                            Bundle bundleIntent = new Bundle();
                            bundleIntent.putString("phone",phoneArg);
                            bundleIntent.putString("loginWith",loginWith);
                            bundleIntent.putString("facebookId",facebookId);
                            bundleIntent.putString("firstname",firstname);
                            bundleIntent.putString("accessToken",accessToken);
                            bundleIntent.putString("lastname",lastname);
                            bundleIntent.putString("email",email);
                            bundleIntent.putString("birthDateSend",birthDateSend);
                            bundleIntent.putString("tokenRegis",response.body().getToken());
                            intent.putExtras(bundleIntent);
                            startActivity(intent);
                            ((OtpActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            // The OTP activity is finished after the next one starts, so going
                            // back does not return to code entry.
                            getActivity().finish();
                            clearInput();
                        }else{
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0,getContext()));
                            ((OtpActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            clearInput();
                        }
                    }else{
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // For an HTTP error the response message is passed with 1, while network
                        // failures in onFailure pass the throwable message with 2.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null,1,getContext()));
                        clearInput();
                    }
                }

                @Override
                public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                    if (getActivity() == null) return;
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2,getContext()));
                    ((OtpActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    clearInput();
                }
            });

        } else if (loginWith.equals("regis_username")) {
            //Call Check OTP for regis by email
            ((OtpActivity) getActivity()).showProgress();
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            service = ApiService.getRetrofitInstance().create(Interface.class);
            // Same validation model as above but with email in place of facebookId. It is posted
            // through the same checkOtpRegisFacebook call.
            RequestOTPValidateModel requestOTPvailadteModel = new RequestOTPValidateModel(tokenResponse, finishOtp, email, phoneArg);

            Call<ResponseResultModel> requestOtpCheckOtpModelCall = service.checkOtpRegisFacebook(localeSend,requestOTPvailadteModel);
            requestOtpCheckOtpModelCall.enqueue(new Callback<ResponseResultModel>() {
                @Override
                public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                    if (getActivity() == null) return;
                    if(response.isSuccessful()){
                        // Here "00" is tested before "02"; the handling of each code matches the
                        // other branch.
                        if(response.body().getResultCode().equals("00")){
                            Log.e("responseCheck", "success");
                            // This branch forwards email and password rather than facebookId and
                            // accessToken, together with the response token as "tokenRegis".
                            Intent intent = new Intent(getContext(), PinNewUserActivity.class);
                            Bundle bundleIntent = new Bundle();
                            bundleIntent.putString("email",email);
                            bundleIntent.putString("password",password);
                            bundleIntent.putString("firstname",firstname);
                            bundleIntent.putString("lastname",lastname);
                            bundleIntent.putString("phone",phoneArg);
                            bundleIntent.putString("loginWith",loginWith);
                            bundleIntent.putString("birthDateSend",birthDateSend);
                            bundleIntent.putString("tokenRegis",response.body().getToken());
                            intent.putExtras(bundleIntent);
                            startActivity(intent);
                            ((OtpActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            getActivity().finish();
                            clearInput();

                        }else if(response.body().getResultCode().equals("02")){
                            openTransactionFailDialog(response.body().getResultDesc());
                            ((OtpActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            clearInput();
                        }else{
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0,getContext()));
                            ((OtpActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            clearInput();
                        }

                    }else{
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null,1,getContext()));
                        clearInput();
                    }
                }

                @Override
                public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                    if (getActivity() == null) return;
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2,getContext()));
                    ((OtpActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    clearInput();
                }
            });

        }

    }

    /**
     * Shows the failure dialog under the tag "TransactionFailDialog", passing the text in the
     * "resultDesc" argument for the dialog to read.
     */
    private void openTransactionFailDialog(String textDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", textDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        // Clearing on every resume means coming back to this screen always starts with six empty
        // boxes.
        clearInput();
        super.onResume();
    }

    private void sendMobileNoForSendOtp() {
        ((OtpActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Only the phone number is sent to ask for a new code.
        RequestOTPGenerateModel requestOTPGenerateModel = new RequestOTPGenerateModel(phoneArg);

        Call<ReponseOtpRegisMobileNoModel> responseOtpRegisMobileNoModelCall = service.sendMobileRegisOnlyForOtp(localeSend,requestOTPGenerateModel);
        responseOtpRegisMobileNoModelCall.enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
            @Override
            public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                if (getActivity() == null) return;
                if(response.isSuccessful()){
                    // On "200" the new token replaces tokenResponse, so the next checkOtp sends it
                    // and onSaveInstanceState keeps it.
                    if(response.body().getResultCode().equals("200")){
                        tokenResponse = response.body().getToken();
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }else if(response.body().getResultCode().equals("500")){
                        // For "500" the boxes are cleared and the server description is shown.
                        // Other non-HTTP-error codes go through getStringTransactionError and
                        // leave the boxes as they are.
                        clearInput();
                        openTransactionFailDialog(response.body().getResultDesc());
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }else{
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0,getContext()));
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else{
                    ((OtpActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(),null,1,getContext()));
                    clearInput();
                }
            }

            @Override
            public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2,getContext()));
                ((OtpActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                clearInput();
            }
        });
    }

    /**
     * Hides the soft keyboard for the activity's window. Every keypad path calls it, since the
     * boxes are filled by the on-screen keys.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();

        // With nothing focused, a new unattached View stands in, so there is always a view to ask
        // for a window token.
        if (v == null)
            v = new View(activity);
        inputMethodManager.hideSoftInputFromWindow(
                v.getWindowToken(), 0);
    }
}
