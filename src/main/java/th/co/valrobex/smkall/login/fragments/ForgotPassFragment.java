/*
 * Collects an email and a phone number, checks them locally, then runs two requests in order.
 * checkUserHavePass gets a forgot-password token, and sendMobileNoForSendOtp sends it with the
 * phone to request an OTP. The token is kept in a field between the calls and passed to
 * OtpActivity together with the OTP response token. A call-us link appears when the details do not
 * match; tapping it places a call, or first asks for the call permission.
 */
package th.co.valrobex.smkall.login.fragments;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.model.RequestForgetPassModel;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.login.model.ResponseForgetModel;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Password counterpart of ForgotEmailFragment: checks that the email and phone belong to one user,
 * requests an OTP and opens OtpActivity with "otpShow" = "forgotPass".
 */
public class ForgotPassFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code for the CALL_PHONE request. It goes through ActivityCompat with the host
     * activity, so the result is delivered to that activity.
     */
    private static final int REQUEST_PHONE_CALL = 1;
    private Toolbar toolbar;
    private MaskedEditText edtPhone;
    private TextInputEditText edtEmail;
    private Button btnNext;
    private FrameLayout layoutProgress;
    private TextView txtInfoIncorrect;
    /**
     * forgotPasswordToken is set by checkUserHavePass and read by sendMobileNoForSendOtp.
     * localeSend is "TH", "EN" or null.
     */
    private String forgotPasswordToken, localeSend;
    private Interface service;

    public ForgotPassFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_pass, container, false);
        initFindViewByID(view);
        initToolbar();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Same mapping as LoginActivity: "th" gives "TH", "en" gives "EN", and anything else
        // leaves localeSend null.
        String langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
        return view;
    }

    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void initFindViewByID(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        edtEmail = view.findViewById(R.id.edt_email);
        edtPhone = view.findViewById(R.id.edt_phone);
        btnNext = view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        layoutProgress = view.findViewById(R.id.layout_progressbar);
        txtInfoIncorrect = view.findViewById(R.id.txt_info_incorrect);
        txtInfoIncorrect.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == btnNext) {
            // Hides the call-us link from an earlier try before checking again. The phone goes out
            // as raw digits without the mask characters.
            txtInfoIncorrect.setVisibility(View.GONE);
            if (checkInput()) {
                checkUserHavePass(edtEmail.getText().toString().trim(), edtPhone.getRawText());
            }
        } else if (view == txtInfoIncorrect) {
            // Without CALL_PHONE only the permission is requested and nothing is dialed; a tap
            // after granting places the call.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
            } else {
                Intent intent = new Intent(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:5550100,2"));
                startActivity(intent);
            }
        }
    }

    private void showProgress() {
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks touches on the host window until hideProgress clears the flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void hideProgress() {
        layoutProgress.setVisibility(View.GONE);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * "00": the user exists and the token goes with the OTP request. "02" shows the call-us link.
     */
    private void checkUserHavePass(String email, String phone) {
        showProgress();
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the trimmed email and the raw phone, with type "pass", to the shared forget check.
        service.sendForgetHaveUserTypePass(new RequestForgetPassModel(email, phone), null, localeSend, "pass")
                .enqueue(new Callback<ResponseForgetModel>() {
                    @Override
                    public void onResponse(Call<ResponseForgetModel> call, Response<ResponseForgetModel> response) {
                        // Hidden before branching because sendMobileNoForSendOtp shows the overlay
                        // again itself.
                        hideProgress();
                        if (response.isSuccessful()) {
                            if (response.body().getResultCode().equals("00")) {
                                forgotPasswordToken = response.body().getToken();
                                sendMobileNoForSendOtp();
                            } else if (response.body().getResultCode().equals("02")) {
                                txtInfoIncorrect.setVisibility(View.VISIBLE);
                            }
                        } else {
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseForgetModel> call, Throwable t) {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        hideProgress();
                    }
                });
    }

    private void sendMobileNoForSendOtp() {
        showProgress();
        // Reuses the service created by checkUserHavePass, so this must run only after that call
        // has succeeded.
        service.sendMobileForgetForOtp(localeSend, new RequestOTPGenerateModel(forgotPasswordToken, edtPhone.getRawText()))
                .enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
                    @Override
                    public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                        hideProgress();
                        if (response.isSuccessful()) {
                            // This step treats "200" as success, unlike the "00" of the user
                            // check; "500" shows the server's description.
                            if (response.body().getResultCode().equals("200")) {
                                Intent intent = new Intent(getContext(), OtpActivity.class);
                                Bundle bundle = new Bundle();
                                // OtpActivity receives both tokens, the raw phone, the trimmed
                                // email and the locale under these keys.
                                bundle.putString("otpShow", "forgotPass");
                                bundle.putString("localeSend", localeSend);
                                bundle.putString("tokenResponse", response.body().getToken());
                                bundle.putString("phone", edtPhone.getRawText());
                                bundle.putString("email", edtEmail.getText().toString().trim());
                                bundle.putString("forgotPasswordToken", forgotPasswordToken);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (response.body().getResultCode().equals("500")) {
                                openTransactionFailDialog(response.body().getResultDesc());
                            }
                        } else {
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                        hideProgress();
                    }
                });
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        // Shows the message through the "resultDesc" argument, in the manager this fragment
        // belongs to.
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Returns false at the first failing rule and shows its message. The phone must be exactly 10
     * raw digits starting with 0. For example, "0123456789" passes, "123456789" fails on length,
     * and "1234567890" fails on the first digit.
     */
    private boolean checkInput() {
        if (edtEmail.getText().toString().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_email));
            return false;
        } else if (edtPhone.getRawText().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
            return false;
        } else if (edtPhone.getRawText().length() != 10 || !edtPhone.getRawText().substring(0, 1).equals("0")) {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        }
        return true;
    }
}
