/*
 * Collects a six-digit one-time code from an on-screen keypad to confirm a new mobile number, then
 * saves that number to the user's profile. Each digit key fills the first empty pin box, and once
 * all six boxes hold a digit, checkOtp validates the code against tokenResponse. On success,
 * updateNewMobileNo sends the number with the token the validation returned, and loadInfoCustomer
 * then refreshes the profile in Singleton and opens ResultActivity. Every request blocks touches
 * on the window and shows progress through the host, which must be an OtpActivity, and each
 * callback branch undoes both.
 */
package th.co.valrobex.smkall.otp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.login.model.RequestOTPValidateModel;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.selectedsidemenu.activities.ResultActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.RequestUpdateUserProfileModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponseInfoCustomerModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Implements View.OnClickListener so that every keypad key and the resend label share the single
 * onClick dispatcher below.
 */
public class ChangeMobileOtpFragment extends Fragment implements View.OnClickListener {

    private TextView txtRecieveOtp;
    private TextView pinBox1, pinBox2, pinBox3, pinBox4, pinBox5, pinBox6;
    private TextView zeroKey, oneKey, twoKey, threeKey, fourKey, fiveKey, sixKey, sevenKey, eightKey, nineKey, kclear;
    private ImageView kback;

    /**
     * tokenResponse starts as the argument value but is replaced whenever a resend succeeds, and
     * it is saved across recreation. Authorization holds the bearer header built once in onCreate.
     */
    private String otpShow, localeSend, tokenResponse, finishOtp, phoneArg, Authorization;

    private MaskedEditText txtPhone;
    private Interface service;
    private FrameLayout layoutProgress;
    private TextView txtFail;

    /**
     * Android recreates fragments through a public no-argument constructor, so the values must
     * come from newInstance's arguments rather than from constructor parameters.
     */
    public ChangeMobileOtpFragment() {

    }

    /**
     * Packs the values under the keys that onCreate reads back: phoneArg goes under "phone", and
     * the others go under their own names.
     */
    public static ChangeMobileOtpFragment newInstance(String otpShow, String localeSend, String tokenResponse, String phoneArg) {
        ChangeMobileOtpFragment fragment = new ChangeMobileOtpFragment();
        Bundle args = new Bundle();
        args.putString("phone", phoneArg);
        args.putString("otpShow", otpShow);
        args.putString("localeSend", localeSend);
        args.putString("tokenResponse", tokenResponse);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is read directly, so the fragment must be created through newInstance or
        // given an equivalent Bundle.
        phoneArg = getArguments().getString("phone");
        otpShow = getArguments().getString("otpShow");
        localeSend = getArguments().getString("localeSend");
        tokenResponse = getArguments().getString("tokenResponse");
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getContext());
        // If no access token is stored, the default "" gives the header "bearer " with nothing
        // after it.
        Authorization = "bearer "+sharedPref.getString(getString(R.string.access_token), "");

        // Runs after the arguments are read, so a saved token overrides the original one. This
        // keeps the token from the latest resend when the fragment is recreated.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_change_mobile_otp, container, false);
        initInstances(v, savedInstanceState);
        return v;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // Falls back to the current field value when the saved state has no token.
        tokenResponse = savedInstanceState.getString("tokenResponse", tokenResponse);
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        hideKeyboard(getActivity());
        initFindViewByID(rootView);
        // Show only the last digits of the phone number
        txtPhone.setText("xxxxxx"+phoneArg.substring(6));
        // The field is display-only, so the user cannot edit the number being confirmed.
        txtPhone.setEnabled(false);
    }

    private void initFindViewByID(View rootView){
        zeroKey = rootView.findViewById(R.id.t9_key_0);
        oneKey = rootView.findViewById(R.id.t9_key_1);
        twoKey = rootView.findViewById(R.id.t9_key_2);
        threeKey = rootView.findViewById(R.id.t9_key_3);
        fourKey = rootView.findViewById(R.id.t9_key_4);
        fiveKey = rootView.findViewById(R.id.t9_key_5);
        sixKey = rootView.findViewById(R.id.t9_key_6);
        sevenKey = rootView.findViewById(R.id.t9_key_7);
        eightKey = rootView.findViewById(R.id.t9_key_8);
        nineKey = rootView.findViewById(R.id.t9_key_9);
        kclear = rootView.findViewById(R.id.t9_key_clear);
        kback = rootView.findViewById(R.id.t9_key_backspace);

        zeroKey.setOnClickListener(this);
        oneKey.setOnClickListener(this);
        twoKey.setOnClickListener(this);
        threeKey.setOnClickListener(this);
        fourKey.setOnClickListener(this);
        fiveKey.setOnClickListener(this);
        sixKey.setOnClickListener(this);
        sevenKey.setOnClickListener(this);
        eightKey.setOnClickListener(this);
        nineKey.setOnClickListener(this);
        kclear.setOnClickListener(this);
        kback.setOnClickListener(this);

        pinBox1 = rootView.findViewById(R.id.pin1);
        pinBox2 = rootView.findViewById(R.id.pin2);
        pinBox3 = rootView.findViewById(R.id.pin3);
        pinBox4 = rootView.findViewById(R.id.pin4);
        pinBox5 = rootView.findViewById(R.id.pin5);
        pinBox6 = rootView.findViewById(R.id.pin6);

        // The resend label also goes through onClick, which tells it apart from the keys by
        // reference.
        txtRecieveOtp = (TextView) rootView.findViewById(R.id.txt_recieve_otp);
        txtRecieveOtp.setOnClickListener(this);

        txtPhone = (MaskedEditText) rootView.findViewById(R.id.txt_phone);

        layoutProgress = (FrameLayout) rootView.findViewById(R.id.layout_progressbar);
        txtFail = (TextView) rootView.findViewById(R.id.txt_fail);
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onRestoreInstanceState so that a token from a resend survives configuration
        // changes.
        outState.putString("tokenResponse", tokenResponse);
    }

    @Override
    public void onClick(View v) {
        // Any key press hides the earlier failure text before the input changes.
        txtFail.setVisibility(View.GONE);
        if (v == oneKey) {
            // Each digit key writes its own label text into the first empty box, so the keypad
            // layout decides which digit is entered.
            addInput(getEditTextFill(),oneKey.getText().toString());
        }
        else if (v == twoKey) {
            addInput(getEditTextFill(),twoKey.getText().toString());
        }
        else if (v == threeKey) {
            addInput(getEditTextFill(),threeKey.getText().toString());
        }
        else if (v == fourKey) {
            addInput(getEditTextFill(),fourKey.getText().toString());
        }
        else if (v == fiveKey) {
            addInput(getEditTextFill(),fiveKey.getText().toString());
        }
        else if (v == sixKey) {
            addInput(getEditTextFill(),sixKey.getText().toString());
        }
        else if (v == sevenKey) {
            addInput(getEditTextFill(),sevenKey.getText().toString());
        }
        else if (v == eightKey) {
            addInput(getEditTextFill(),eightKey.getText().toString());
        }
        else if (v == nineKey) {
            addInput(getEditTextFill(),nineKey.getText().toString());
        }
        else if (v == zeroKey) {
            addInput(getEditTextFill(),zeroKey.getText().toString());
        }
        else if (v == kclear) {
            clearInput();
        }
        else if (v == kback) {
            // Backspace clears box six directly when it is filled. getEditTextFill returns box six
            // both when it is empty and when it is full, so deleteInput alone could not clear a
            // filled last box.
            if (!pinBox6.getText().toString().equals("")){
                pinBox6.setText("");
                pinBox6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
                hideKeyboard(getActivity());
            } else {
                // deleteInput is given the first empty box and clears the box before it. With
                // boxes 1 to 3 filled it receives pinBox4 and clears pinBox3.
                deleteInput(getEditTextFill());
            }
        }
        else if (v == txtRecieveOtp){
            // Relabels the link before asking the server for a new code.
            txtRecieveOtp.setText(getResources().getString(R.string.txt_get_otp_again));
            sendMobileNoForSendOtp();
        }
        // Runs after every click, including backspace and resend, but it only submits when all six
        // boxes are filled.
        checkInput();
    }
    /**
     * Scans boxes 1 to 5 in order and returns the first empty one. If all five are filled it
     * returns box six whether or not that box is empty, so a further digit would overwrite box
     * six.
     */
    private TextView getEditTextFill(){
        TextView text = null;
        if (pinBox1.getText().toString().isEmpty() || pinBox1.getText().toString().length() == 0 || pinBox1.getText().toString().equals("")) {
            text = pinBox1;
        } else if (pinBox2.getText().toString().isEmpty() || pinBox2.getText().toString().length() == 0 || pinBox2.getText().toString().equals("")) {
            text = pinBox2;
        } else if (pinBox3.getText().toString().isEmpty() || pinBox3.getText().toString().length() == 0 || pinBox3.getText().toString().equals("")) {
            text = pinBox3;
        } else if (pinBox4.getText().toString().isEmpty() || pinBox4.getText().toString().length() == 0 || pinBox4.getText().toString().equals("")) {
            text = pinBox4;
        } else if (pinBox5.getText().toString().isEmpty() || pinBox5.getText().toString().length() == 0 || pinBox5.getText().toString().equals("")) {
            text = pinBox5;
        } else {
            text = pinBox6;
        }
        return text;

    }
    /**
     * The box's tag must be "p" followed by its number, because the number is parsed from the part
     * after "p". For "p3" the next tag is "p4".
     */
    public void addInput(TextView editText,String input){
        String intValue = editText.getTag().toString().split("p")[1];
        int result = Integer.parseInt(intValue) + 1;
        String nextFocus =  "p"+Integer.toString(result);
        // Box six has no next box, so the focus step is skipped for it.
        if (!editText.getTag().toString().equals("p6")){
            setFocus(nextFocus);
            pinBox6.clearFocus();
        }
        editText.setText(input);
        editText.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));
    }
    /**
     * Whichever box matches the tag, the only action is to hide the soft keyboard, because the pin
     * boxes are filled from the custom keypad. A tag that matches no box, such as "p7", does
     * nothing.
     */
    private void setFocus(String tagFocus){
        if (pinBox1.getTag().toString().equals(tagFocus)) {
            hideKeyboard(getActivity());
        } else if (pinBox2.getTag().toString().equals(tagFocus)) {
            hideKeyboard(getActivity());
        } else if (pinBox3.getTag().toString().equals(tagFocus)) {
            hideKeyboard(getActivity());
        } else if (pinBox4.getTag().toString().equals(tagFocus)) {
            hideKeyboard(getActivity());
        } else if (pinBox5.getTag().toString().equals(tagFocus)) {
            hideKeyboard(getActivity());
        } else if (pinBox6.getTag().toString().equals(tagFocus)) {
            hideKeyboard(getActivity());
        }
    }
    /**
     * Derives the previous tag from the given box's tag. For "p1" this gives "p0", which matches
     * no box, so nothing is cleared when every box is already empty.
     */
    public void deleteInput(TextView editText){
        String intValue = editText.getTag().toString().split("p")[1];
        int result = Integer.parseInt(intValue) - 1;
        String nextFocus =  "p"+ Integer.toString(result);

        if (pinBox1.getTag().toString().equals(nextFocus)) {
            pinBox1.setText("");
            pinBox1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (pinBox2.getTag().toString().equals(nextFocus)) {
            pinBox2.setText("");
            pinBox2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (pinBox3.getTag().toString().equals(nextFocus)) {
            pinBox3.setText("");
            pinBox3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (pinBox4.getTag().toString().equals(nextFocus)) {
            pinBox4.setText("");
            pinBox4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (pinBox5.getTag().toString().equals(nextFocus)) {
            pinBox5.setText("");
            pinBox5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        } else if (pinBox6.getTag().toString().equals(nextFocus)) {
            pinBox6.setText("");
            pinBox6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        setFocus(nextFocus);

    }
    /**
     * Empties all six boxes and restores their unselected background. Every server callback path
     * calls this, so a rejected or accepted code never stays on screen.
     */
    public void clearInput(){

        pinBox1.setText("");
        pinBox1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        pinBox2.setText("");
        pinBox2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        pinBox3.setText("");
        pinBox3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        pinBox4.setText("");
        pinBox4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        pinBox5.setText("");
        pinBox5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        pinBox6.setText("");
        pinBox6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        hideKeyboard(getActivity());

    }
    /**
     * Submits only when none of the six boxes is empty. Touches are blocked as soon as checkOtp
     * starts, so further key presses cannot change the boxes during the request.
     */
    private void checkInput(){
        if (!pinBox1.getText().toString().equals("")&&
                !pinBox2.getText().toString().equals("")&&
                !pinBox3.getText().toString().equals("")&&
                !pinBox4.getText().toString().equals("")&&
                !pinBox5.getText().toString().equals("")&&
                !pinBox6.getText().toString().equals("")){

            // Concatenates the boxes in order. Boxes holding "1","2","3","4","5","6" give
            // "123456".
            finishOtp = pinBox1.getText().toString() +
                    pinBox2.getText().toString() +
                    pinBox3.getText().toString() +
                    pinBox4.getText().toString() +
                    pinBox5.getText().toString() +
                    pinBox6.getText().toString() ;
            checkOtp(  );
        }
    }

    /**
     * Sends the entered code with the current tokenResponse and localeSend. Progress is shown and
     * touches are blocked until one of the callback branches clears them.
     */
    private void checkOtp() {
        ((OtpActivity)getActivity()).showProgress();
        // setFlags with the same flag as value and mask turns on only FLAG_NOT_TOUCHABLE and
        // leaves other window flags unchanged.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Log.e("JDOE checkOtp", localeSend);
        RequestOTPValidateModel OTPValidateModel = new RequestOTPValidateModel(tokenResponse, finishOtp);
        Call<ResponseResultModel> call = service.checkOtpChangeMobile(localeSend, OTPValidateModel );
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                // The reply can arrive after the fragment has left its activity. In that case the
                // UI is not touched at all.
                if (getActivity() == null) return;
                Log.e("JDOE checkOtp", "onResponse : "+response.toString());
                if(response.isSuccessful()) {

                    // "00" means the code was accepted. Here the local tokenResponse shadows the
                    // field, so the field keeps the code-request token and the new token goes only
                    // to updateNewMobileNo.
                    if(response.body().getResultCode().equals("00")){
                        final String tokenResponse = response.body().getToken();
                        ((OtpActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Touches are unblocked before updateNewMobileNo blocks them again for its
                        // own request.
                        clearInput();
                        updateNewMobileNo(tokenResponse);
                    }else if (response.body().getResultCode().equals("02")){
                        // For "02" the server's description is shown as it stands. Other result
                        // codes go through getStringTransactionError with 0.
                        openTransactionFailDialog(response.body().getResultDesc());
                        ((OtpActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }else{
                        openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0,getContext()));
                        ((OtpActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }
                } else {
                    ((OtpActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // An unsuccessful HTTP status passes response.message() with 1. The network
                    // failure branch below passes the throwable message with 2.
                    openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(response.message(),null,1,getContext()));
                    clearInput();
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                if (getActivity() == null) return;
                Log.e("JDOE checkOtp", "onFailure : "+t.getMessage() );
                openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2,getContext()));
                ((OtpActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                clearInput();
            }
        });

    }

    /**
     * Saves the new number on the profile of the user held in Singleton, which must already
     * contain customer info with a user id. The token proves the code was validated.
     */
    private void updateNewMobileNo(String token) {

        ((OtpActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Log.e("JDOE updateNewMobileNo", phoneArg+" "+ Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getId());
        RequestUpdateUserProfileModel requestUpdateUserProfileModel = new RequestUpdateUserProfileModel();
        requestUpdateUserProfileModel.setId(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getId());
        requestUpdateUserProfileModel.setMobileNo(phoneArg);
        // Only the token is set from the validation result; the other fields identify the calling
        // device and user.
        requestUpdateUserProfileModel.setCallBy("MOBILE");
        requestUpdateUserProfileModel.setCallByDesc(Constants.getDeviceName()+" App Version 1.13.3");
        requestUpdateUserProfileModel.setToken(token);
        Call<ResponseResultModel> call = service.updateMobileNo(Authorization, requestUpdateUserProfileModel );
        call.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                if (getActivity() == null) return;
                if(response.isSuccessful()) {
                    Log.e("JDOE updateNewMobileNo", "onResponse : "+response.body().toString());
                    // This endpoint uses "200" as its success code, unlike the "00" used by code
                    // validation.
                    if (response.body().getResultCode().equals("200")) {
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        // Progress and the touch block were just cleared, and loadInfoCustomer
                        // sets the block again and shows its own progress layout.
                        loadInfoCustomer();
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(),0,getContext()));
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }
                }else {
                    ((OtpActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(response.message(),null,1,getContext()));
                    clearInput();
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                if (getActivity() == null) return;
                Log.e("JDOE checkOtp", "onFailure : "+t.getMessage() );
                openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2,getContext()));
                ((OtpActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                clearInput();
            }
        });
    }

    /**
     * On success this stores the new profile in Singleton and opens ResultActivity with resultType
     * "changeMobileNo". On any failure it only hides the progress, unblocks touches and shows no
     * dialog.
     */
    private void loadInfoCustomer() {
        // Uses the fragment's own progress layout rather than the host's showProgress. The failure
        // branches hide it again, while the success branch leaves it because the activity
        // finishes.
        layoutProgress.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseInfoCustomerModel> call = service.requestInfoCustomer(Authorization);
        call.enqueue(new Callback<ResponseInfoCustomerModel>() {
            @Override
            public void onResponse(Call<ResponseInfoCustomerModel> call, Response<ResponseInfoCustomerModel> response) {
                if (getActivity() == null) return;

                if(response.isSuccessful()) {
                    // Replaces the cached customer info so that later screens see the updated
                    // mobile number.
                    Singleton.getInstance().saveResponseInfoCustomerModel(response.body());
                    ((OtpActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    Intent intent = new Intent(getActivity(), ResultActivity.class);
                    intent.putExtra("resultType","changeMobileNo");
                    startActivity(intent);
                    // Finishing the host removes the OTP screen from the back stack, so pressing
                    // back from the result does not return to it.
                    getActivity().finish();

                } else {
                    layoutProgress.setVisibility(View.GONE);
                    ((OtpActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseInfoCustomerModel> call, Throwable t) {
                if (getActivity() == null) return;
                layoutProgress.setVisibility(View.GONE);
                ((OtpActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }
    /**
     * The text is passed under the argument key "resultDesc" and the dialog is shown with the tag
     * "TransactionFailDialog".
     */
    private void openTransactionFailDialog( String resultDesc) {
        TransactionFailDialog fm = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        fm.setArguments(args);
        fm.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {

        // Clears the boxes each time the fragment resumes, so digits typed before leaving the
        // screen are never submitted on return.
        clearInput();
        super.onResume();
    }

    /**
     * Asks the server to send a new code to phoneArg for the user id in Singleton, with the same
     * authorization and locale as the other calls.
     */
    private void sendMobileNoForSendOtp() {
        ((OtpActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        int userId = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getId();
        RequestOTPGenerateModel requestOTPGenerateModel = new RequestOTPGenerateModel(userId,phoneArg);
        Call<ReponseOtpRegisMobileNoModel> call = service.sendOtpForChangeMobileNo(Authorization, localeSend, requestOTPGenerateModel);
        call.enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
            @Override
            public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                if (getActivity() == null) return;
                if(response.isSuccessful()) {
                    // On "200" the new token replaces the field, so the next checkOtp validates
                    // against the newly sent code. The token is also what onSaveInstanceState
                    // stores.
                    if (response.body().getResultCode().equals("200")) {
                        tokenResponse = response.body().getToken();
                        ((OtpActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }else if (response.body().getResultCode().equals("500")){
                        openTransactionFailDialog( response.body().getResultDesc());
                        ((OtpActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }else{
                        openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(response.body().getResultCode(),response.body().getResultDesc(),0,getContext()));
                        ((OtpActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }
                } else {
                    ((OtpActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(response.message(),null,1,getContext()));
                    clearInput();
                }
            }

            @Override
            public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog( MainApplicationActivity.getStringTransactionError(t.getMessage(),null,2,getContext()));
                ((OtpActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                clearInput();
            }
        });
    }

    /**
     * Passing 0 as the flags hides the keyboard unconditionally, without the implicit-only or
     * not-always restrictions.
     */
    private void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
