/*
 * A forgot-password OTP screen. It takes the phone number, locale, validation token and
 * forgot-password token from its arguments and shows the phone masked. The user enters six digits
 * on an on-screen keypad, which fills six pin boxes. When all six are filled, the digits are sent
 * for validation, and a "00" result opens SetNewPassActivity and finishes the host. The resend
 * link asks for a new OTP and replaces tokenResponse, which is also kept across instance-state
 * saves. Both network calls cast the host to OtpActivity and block touches on its window until
 * their callback runs.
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

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.activities.SetNewPassActivity;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.login.model.RequestOTPValidateModel;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;

/**
 * Acts as the single click listener for all ten digit keys, the clear and backspace keys, and the
 * resend link. onClick tells them apart by object identity.
 */
public class ForgetOtpFragment extends Fragment implements View.OnClickListener {

    /**
     * Full phone number from the arguments. The screen shows only its tail, but the resend request
     * sends the whole number.
     */
    private String phoneArg;
    private MaskedEditText txtPhone;
    private String email;
    /**
     * Not used on this screen. It is only passed on unchanged to SetNewPassActivity after a
     * successful validation.
     */
    private String otpShow;
    private String localeSend;
    private String facebookId;
    private String password;
    private String firstname;
    private String lastname;
    private String accessToken;
    /**
     * The six pin boxes. addInput and deleteInput parse their tags, so each tag must be "p"
     * followed by the box position (1 to 6).
     */
    private TextView p1,p2,p3,p4,p5,p6, txtRecieveOtp, txtFail;
    /**
     * finishOtp holds the six typed digits joined in order. tokenResponse is the token sent with
     * validation; it starts from the arguments and is replaced after a successful resend.
     */
    private String finishOtp, tokenResponse, langSelected, loginWith, forgotPasswordToken;
    private TextView k0,k1,k2,k3,k4,k5,k6,k7,k8,k9, kclear;
    private ImageView kback;
    /**
     * Created again from ApiService at the start of each request rather than once per fragment.
     */
    private Interface service;
    private FrameLayout layoutProgress;

    /**
     * Packs each parameter under the key that onCreate reads back. The phone comes fifth in the
     * parameter list but is stored under "phone".
     */
    public static ForgetOtpFragment newInstance(String email, String otpShow, String localeSend, String tokenResponse, String phone, String forgotPasswordToken) {

        Bundle args = new Bundle();
        args.putString("phone", phone);
        args.putString("email", email);
        args.putString("otpShow", otpShow);
        args.putString("localeSend", localeSend);
        args.putString("tokenResponse", tokenResponse);
        args.putString("forgotPasswordToken", forgotPasswordToken);

        ForgetOtpFragment fragment = new ForgetOtpFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ForgetOtpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance; otherwise this throws.
        phoneArg = getArguments().getString("phone");
        email = getArguments().getString("email");
        otpShow = getArguments().getString("otpShow");
        localeSend = getArguments().getString("localeSend");
        tokenResponse = getArguments().getString("tokenResponse");
        forgotPasswordToken = getArguments().getString("forgotPasswordToken");
        // Restoring after reading the arguments lets a token refreshed by a resend win over the
        // original token from the arguments.
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_forget_otp, container, false);
        initInstances(v, savedInstanceState);
        return v;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        hideKeyboard(getActivity());
        initFindViewByID(rootView);
        // substring(6) needs a phone of at least six characters, or it throws. For example,
        // "0812345678" is shown as "xxxxxx5678".
        txtPhone.setText("xxxxxx" + phoneArg.substring(6));
        txtPhone.setEnabled(false);
    }

    private void initFindViewByID(View view){
        k0 = (TextView) view.findViewById(R.id.t9_key_0);
        k1 = (TextView) view.findViewById(R.id.t9_key_1);
        k2 = (TextView) view.findViewById(R.id.t9_key_2);
        k3 = (TextView) view.findViewById(R.id.t9_key_3);
        k4 = (TextView) view.findViewById(R.id.t9_key_4);
        k5 = (TextView) view.findViewById(R.id.t9_key_5);
        k6 = (TextView) view.findViewById(R.id.t9_key_6);
        k7 = (TextView) view.findViewById(R.id.t9_key_7);
        k8 = (TextView) view.findViewById(R.id.t9_key_8);
        k9 = (TextView) view.findViewById(R.id.t9_key_9);
        kclear = (TextView) view.findViewById(R.id.t9_key_clear);
        kback = (ImageView) view.findViewById(R.id.t9_key_backspace);

        // Every key forwards to onClick on this fragment.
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

        p1 = (TextView) view.findViewById(R.id.pin1);
        p2 = (TextView) view.findViewById(R.id.pin2);
        p3 = (TextView) view.findViewById(R.id.pin3);
        p4 = (TextView) view.findViewById(R.id.pin4);
        p5 = (TextView) view.findViewById(R.id.pin5);
        p6 = (TextView) view.findViewById(R.id.pin6);
        txtRecieveOtp = (TextView) view.findViewById(R.id.txt_recieve_otp);
        txtRecieveOtp.setOnClickListener(this);
        txtPhone = (MaskedEditText) view.findViewById(R.id.txt_phone);

        layoutProgress = (FrameLayout) view.findViewById(R.id.layout_progressbar);

        txtFail = (TextView) view.findViewById(R.id.txt_fail);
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
        // Only the token is saved. The typed digits are not, and onResume clears the boxes anyway.
        outState.putString("tokenResponse", tokenResponse);
    }

    @Override
    public void onClick(View v) {

        // Any key press hides the previous failure message before the key is handled.
        txtFail.setVisibility(View.GONE);
        // A digit key writes its own label text into the first empty box, so the labels are what
        // end up in the OTP.
        if(v == k1){
            addInput(getEditTextFill(), k1.getText().toString());
        }
        else if(v == k2){
            addInput(getEditTextFill(), k2.getText().toString());
        }
        else if(v == k3){
            addInput(getEditTextFill(), k3.getText().toString());
        }
        else if(v == k4){
            addInput(getEditTextFill(), k4.getText().toString());
        }
        else if(v == k5){
            addInput(getEditTextFill(), k5.getText().toString());
        }
        else if(v == k6){
            addInput(getEditTextFill(), k6.getText().toString());
        }
        else if(v == k7){
            addInput(getEditTextFill(), k7.getText().toString());
        }
        else if(v == k8){
            addInput(getEditTextFill(), k8.getText().toString());
        }
        else if(v == k9){
            addInput(getEditTextFill(), k9.getText().toString());
        }
        else if(v == k0){
            addInput(getEditTextFill(), k0.getText().toString());
        }
        else if(v == kclear){
            clearInput();
        }
        else if(v == kback){

            // Backspace clears p6 directly when it is filled. Otherwise deleteInput clears the box
            // before the first empty one. For example, with p1 to p3 filled, the first empty box
            // is p4, so p3 is cleared.
            if(!p6.getText().toString().equals("")){
                p6.setText("");
                p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
                hideKeyboard(getActivity());
            }else{
                deleteInput(getEditTextFill());
            }
        }
        else if(v == txtRecieveOtp){
            // Resend relabels the link and requests a new OTP. The boxes are cleared when the
            // request answers.
            txtRecieveOtp.setText(getResources().getString(R.string.txt_get_otp_again));
            sendMobileNoForSendOtp();
        }

        // Runs after every click, including clear, backspace and resend. It only acts once all six
        // boxes hold text.
        checkInput();
    }

    /**
     * Returns the first empty box among p1 to p5. When those are all filled it returns p6 whether
     * or not p6 is empty, so a further digit overwrites p6.
     */
    private TextView getEditTextFill(){
        if(p1.getText().toString().isEmpty() || p1.getText().toString().length() == 0 || p1.getText().toString().equals("")){
            return p1;
        }
        else if(p2.getText().toString().isEmpty() || p2.getText().toString().length() == 0 || p2.getText().toString().equals("")){
            return p2;
        }
        else if(p3.getText().toString().isEmpty() || p3.getText().toString().length() == 0 || p3.getText().toString().equals("")){
            return p3;
        }
        else if(p4.getText().toString().isEmpty() || p4.getText().toString().length() == 0 || p4.getText().toString().equals("")){
            return p4;
        }
        else if(p5.getText().toString().isEmpty() || p5.getText().toString().length() == 0 || p5.getText().toString().equals("")){
            return p5;
        }
        else{
            return p6;
        }
    }

    public void addInput(TextView ed, String value){

        // Builds the next box's tag, e.g. "p3" becomes "p4". For p6 this gives "p7", so the call
        // to setFocus is skipped for the last box.
        String tagNo = "p"+Integer.toString( Integer.parseInt(ed.getTag().toString().split("p")[1]) + 1 );
        if(!ed.getTag().toString().equals("p6")){
            setFocus(tagNo);
            p6.clearFocus();
        }
        ed.setText(value);
        ed.setBackground(getResources().getDrawable(R.drawable.bg_pin_selected));
    }

    /**
     * Whichever of the six tags matches, the only effect is hiding the soft keyboard. A tag
     * matching no box, such as "p0" or "p7", does nothing.
     */
    private void setFocus(String tagno){
        if(p1.getTag().toString().equals(tagno)){
            hideKeyboard(getActivity());
        }
        else if(p2.getTag().toString().equals(tagno)){
            hideKeyboard(getActivity());
        }
        else if(p3.getTag().toString().equals(tagno)){
            hideKeyboard(getActivity());
        }
        else if(p4.getTag().toString().equals(tagno)){
            hideKeyboard(getActivity());
        }
        else if(p5.getTag().toString().equals(tagno)){
            hideKeyboard(getActivity());
        }
        else if(p6.getTag().toString().equals(tagno)){
            hideKeyboard(getActivity());
        }
    }

    public void deleteInput(TextView ed ){

        // Builds the previous box's tag, e.g. "p4" becomes "p3". For p1 this gives "p0", which
        // matches no box, so nothing is cleared.
        String tagNo =  "p"+ Integer.toString( Integer.parseInt(ed.getTag().toString().split("p")[1]) - 1 );
        if(p1.getTag().toString().equals(tagNo)){
            p1.setText("");
            p1.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        else if(p2.getTag().toString().equals(tagNo)){
            p2.setText("");
            p2.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        else if(p3.getTag().toString().equals(tagNo)){
            p3.setText("");
            p3.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        else if(p4.getTag().toString().equals(tagNo)){
            p4.setText("");
            p4.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        else if(p5.getTag().toString().equals(tagNo)){
            p5.setText("");
            p5.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        else if(p6.getTag().toString().equals(tagNo)){
            p6.setText("");
            p6.setBackground(getResources().getDrawable(R.drawable.bg_pin));
        }
        // Called with the tag of the box that was just cleared. In effect this only hides the
        // keyboard.
        setFocus(tagNo);
    }

    /**
     * Empties all six boxes and restores their unselected background. Every network callback and
     * onResume go through here.
     */
    public void clearInput(){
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

        // Validation starts only when every box is non-empty; partial input leaves finishOtp
        // unchanged.
        if(!p1.getText().toString().equals("") && !p2.getText().toString().equals("") && !p3.getText().toString().equals("") && !p4.getText().toString().equals("") && !p5.getText().toString().equals("") && !p6.getText().toString().equals(""))
        {
            // Concatenates in box order. For example, boxes holding 1, 2, 3, 4, 5, 6 give
            // "123456".
            finishOtp = p1.getText().toString()+p2.getText().toString()+p3.getText().toString()+p4.getText().toString()+p5.getText().toString()+p6.getText().toString();
            checkOtp();
        }
    }

    private void checkOtp() {

        ((OtpActivity) getActivity()).showProgress();
        // Makes the host window ignore touches so no further keys are pressed while the request is
        // pending. Each callback branch that reaches the host clears the flag again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Log.e("OTPDEBUG checkOtp", localeSend);
        // Sends the current tokenResponse, taken from the arguments, a restore or the latest
        // resend, together with the six digits.
        RequestOTPValidateModel bodyJson = new RequestOTPValidateModel(tokenResponse, finishOtp);

        Call<ResponseResultModel> response = service.checkOtpForget(localeSend, bodyJson);

        response.enqueue(new Callback<ResponseResultModel>() {
            @Override
            public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                // The answer can arrive after the fragment has detached. In that case the callback
                // returns early without touching any views.
                if (getActivity() == null) {
                    return;
                }
                Log.e("OTPDEBUG checkOtp", "onResponse : " + response.toString());
                if (response.isSuccessful()) {

                    // On "00" the user name from the response replaces email. The token from this
                    // response, not tokenResponse, is what goes forward to SetNewPassActivity.
                    if(response.body().getResultCode().equals("00")) {
                        email = response.body().getUserName();

                        Intent intent = new Intent(getContext(), SetNewPassActivity.class);
                        intent.putExtra("localeSend", localeSend);
                        intent.putExtra("email", email);
                        intent.putExtra("otpShow", otpShow);
                        intent.putExtra("tokenResponse", response.body().getToken());
                        startActivity(intent);
                        // The host is finished first. Progress is then hidden, touches restored
                        // and the boxes cleared on that same activity.
                        getActivity().finish();

                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }
                    else if(response.body().getResultCode().equals("02")){
                        // For "02" the server's description is shown as is. Any other code is
                        // passed to getStringTransactionError with the code, the description and
                        // 0.
                        openTransactionFailDialog(response.body().getResultDesc());
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getContext()));
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }
                }else{
                    ((OtpActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // For an unsuccessful HTTP response, the HTTP message is passed to
                    // getStringTransactionError with 1.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    clearInput();
                }
            }

            @Override
            public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                Log.e("OTPDEBUG checkOtp", "onFailure : " + t.getMessage());
                // For a transport failure, the throwable's message is passed to
                // getStringTransactionError with 2.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((OtpActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                clearInput();
            }
        });
    }

    private void openTransactionFailDialog(String resultDesc) {
        // The dialog reads its text from the "resultDesc" argument key.
        TransactionFailDialog d = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        d.setArguments(bundle);
        d.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {

        // Clears the boxes each time the fragment resumes, so half-typed digits do not survive
        // leaving and returning to the screen.
        clearInput();
        super.onResume();
    }

    // Requests a new OTP for the phone number
    private void sendMobileNoForSendOtp() {

        ((OtpActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        // The generate request sends the forgot-password token from the arguments and the full
        // phone number.
        RequestOTPGenerateModel bodyJson = new RequestOTPGenerateModel(forgotPasswordToken, phoneArg);

        Call<ReponseOtpRegisMobileNoModel> response = service.sendMobileRegisForOtp(localeSend, bodyJson);

        response.enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
            @Override
            public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                if (getActivity() == null) {
                    return;
                }

                if (response.isSuccessful()) {

                    // On "200" the new token replaces tokenResponse, so the next validation uses
                    // it. This path shows no dialog.
                    if(response.body().getResultCode().equals("200")) {
                        tokenResponse = response.body().getToken();
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    } else if(response.body().getResultCode().equals("500")){
                        // For "500" the server's description is shown as is. Other codes are
                        // passed to getStringTransactionError with 0, as in checkOtp.
                        openTransactionFailDialog(response.body().getResultDesc());
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getContext()));
                        ((OtpActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        clearInput();
                    }
                }else{
                    ((OtpActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    clearInput();
                }
            }

            @Override
            public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((OtpActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                clearInput();
            }
        });
    }

    private void hideKeyboard(Activity activity) {
        // The activity must be non-null, because its system service and current focus are read
        // directly.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // An unattached View is used when nothing has focus, so the call still has a view to
            // take a window token from.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // If the key is missing, the token already read from the arguments is kept.
        tokenResponse = savedInstanceState.getString("tokenResponse", tokenResponse);
    }
}
