/*
 * Collects a phone number, first name and surname, validates them, then runs two chained Retrofit
 * calls. A lookup returns a token when the details match, and an OTP request then sends that token
 * with the phone number; on success OtpActivity opens with both tokens. The fields
 * forgotPasswordToken, localeSend and edtPhone carry data between the steps, so checkUserHaveEmail
 * has to succeed before sendMobileNoForSendOtp runs. During each call a progress overlay shows and
 * the window ignores touches until a response branch clears them. Server or network errors open
 * TransactionFailDialog, and the incorrect-info text places a phone call once CALL_PHONE is
 * granted.
 */
package th.co.valrobex.smkall.login.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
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
import th.co.valrobex.smkall.login.model.RequestForgetEmailModel;
import th.co.valrobex.smkall.login.model.RequestOTPGenerateModel;
import th.co.valrobex.smkall.login.model.ResponseForgetModel;
import th.co.valrobex.smkall.otp.activities.OtpActivity;
import th.co.valrobex.smkall.register.model.ReponseOtpRegisMobileNoModel;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class ForgotEmailFragment extends Fragment implements View.OnClickListener {

    /**
     * Request code passed with the CALL_PHONE permission request in askForCallPermission.
     */
    private static final int REQUEST_PHONE_CALL = 1;
    private Toolbar toolbar;
    private MaskedEditText edtPhone;
    private TextInputEditText edtName;
    private TextInputEditText edtSurname;
    private Button btnNext;
    private FrameLayout layoutProgress;
    private TextView txtInfoIncorrect;

    /**
     * Token returned by a successful OTP request ("200") and forwarded to OtpActivity.
     */
    private String tokenResponse;
    /**
     * Token from a lookup answered with "00". It is sent in the OTP request and forwarded to
     * OtpActivity, so it must be set before sendMobileNoForSendOtp runs.
     */
    private String forgotPasswordToken;
    private String email;

    /**
     * "TH" or "EN" as chosen by checkLocaleSelected. It stays null if the stored language is
     * neither, and is passed to both calls as it is.
     */
    private String localeSend;

    private Interface service;
    private SharedPreferences sharedPreferences;

    private String langSelected;

    private Boolean checkInput = true;


    public ForgotEmailFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that attaches an empty argument Bundle; nothing is read back from it.
     */
    public static ForgotEmailFragment newInstance() {
        ForgotEmailFragment fragment = new ForgotEmailFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_email, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewByID(rootView);
        initToolbar();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The language code is stored in default shared preferences under a key taken from a
        // string resource. An empty default means checkLocaleSelected maps nothing.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        checkLocaleSelected();

        // Returning false leaves the keyboard action unconsumed, so the editor's default handling
        // still runs.
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Requires the host to be an AppCompatActivity, because the cast would fail otherwise. The
     * title is blanked and the up arrow finishes the whole activity rather than popping this
     * fragment.
     */
    private void initToolbar() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(true);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle("");

        toolbar.setNavigationIcon(R.drawable.ic_up_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void initFindViewByID(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        edtPhone = view.findViewById(R.id.edt_phone);
        edtName = view.findViewById(R.id.edt_name);
        edtSurname = view.findViewById(R.id.edt_surname);
        btnNext = view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        layoutProgress = view.findViewById(R.id.layout_progressbar);
        txtInfoIncorrect = view.findViewById(R.id.txt_info_incorrect);
        txtInfoIncorrect.setOnClickListener(this);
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
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }


    @Override
    public void onClick(View view) {
        if (view == btnNext) {
            // Hides the hint before each attempt, so it shows only when the latest lookup returned
            // "02".
            txtInfoIncorrect.setVisibility(View.GONE);
            if (checkInput()) {
                String firstName = edtName.getText().toString();
                String surName = edtSurname.getText().toString();
                // The phone value is the masked field's raw text, the digits without mask
                // characters, and the same value is checked in checkInput.
                String phone = edtPhone.getRawText();
                checkUserHaveEmail(firstName, surName, phone);
            }
        }
        if (view == txtInfoIncorrect) {
                askForCallPermission();
        }
    }

    private void askForCallPermission() {
        // When the permission is missing this only asks for it and returns without dialing on this
        // tap.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.CALL_PHONE}, REQUEST_PHONE_CALL);
        } else {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why
            // CALL_PHONE is needed.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:5550100,2"));
            startActivity(intent);
        }
    }

    private void checkUserHaveEmail(String firstName, String surname, String phone) {
        layoutProgress.setVisibility(View.VISIBLE);
        // FLAG_NOT_TOUCHABLE makes the whole window ignore touches, blocking a second submit while
        // the request is in flight. Every response branch below clears it again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        RequestForgetEmailModel requestForgetEmailModel = new RequestForgetEmailModel(firstName, surname, phone);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The last argument fixes the lookup type to "email" for this screen.
        Call<ResponseForgetModel> call = service.sendForgetHaveUserTypeEmail(requestForgetEmailModel, localeSend, "email") ;

        call.enqueue(new Callback<ResponseForgetModel>() {
            @Override
            public void onResponse(Call<ResponseForgetModel> call, Response<ResponseForgetModel> response) {
                // The callback can arrive after the fragment has left its activity. Returning
                // early avoids touching views and a null window.
                if (getActivity() == null) return;
                if (response.body() != null) {
                    Log.e("response", response.body().getResultCode());
                }
                if (response.isSuccessful()) {
                    // Result "00" saves the token and chains straight into the OTP request, and
                    // "02" reveals the incorrect-info text. Any other code just ends the wait
                    // without a message. A non-2xx reply shows an error built from the HTTP
                    // message with type 1, and a network failure below uses the throwable's
                    // message with type 2.
                    if (response.body().getResultCode().equals("00")) {
                        forgotPasswordToken = response.body().getToken();
                        layoutProgress.setVisibility(View.GONE);
                        // The touch block is cleared here and set again at once by
                        // sendMobileNoForSendOtp.
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        sendMobileNoForSendOtp();
                    } else if (response.body().getResultCode().equals("02")) {
                        txtInfoIncorrect.setVisibility(View.VISIBLE);
                        layoutProgress.setVisibility(View.GONE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        layoutProgress.setVisibility(View.GONE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    layoutProgress.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                }
            }
            @Override
            public void onFailure(Call<ResponseForgetModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                layoutProgress.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void sendMobileNoForSendOtp() {
        layoutProgress.setVisibility(View.VISIBLE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Reads the phone field again at this point rather than reusing the value captured in
        // onClick.
        RequestOTPGenerateModel requestOTPGenerateModel = new RequestOTPGenerateModel(forgotPasswordToken, edtPhone.getRawText());
        Call<ReponseOtpRegisMobileNoModel> call = service.sendMobileForgetForOtp(localeSend, requestOTPGenerateModel);

        call.enqueue(new Callback<ReponseOtpRegisMobileNoModel>() {
            @Override
            public void onResponse(Call<ReponseOtpRegisMobileNoModel> call, Response<ReponseOtpRegisMobileNoModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // This endpoint reports "200" and "500", unlike the lookup's "00" and "02". A
                    // "500" shows the server's own description, and other codes end silently.
                    if (response.body().getResultCode().equals("200")) {
                        tokenResponse = response.body().getToken();
                        Intent intent = new  Intent(getContext(), OtpActivity.class);
                        Bundle bundle = new Bundle();
                        // The extras carry a flow label plus the locale, both tokens and the raw
                        // phone number for the OTP screen.
                        bundle.putString("otpShow", "forgotEmail");
                        bundle.putString("localeSend", localeSend);
                        bundle.putString("tokenResponse", tokenResponse);
                        bundle.putString("phone", edtPhone.getRawText());
                        bundle.putString("forgotPasswordToken", forgotPasswordToken);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // The overlay and touch block are cleared only after the OTP screen is
                        // launched, so this screen cannot be tapped in between.
                        layoutProgress.setVisibility(View.GONE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                    } else if(response.body().getResultCode().equals("500")){
                        openTransactionFailDialog(response.body().getResultDesc());
                        layoutProgress.setVisibility(View.GONE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    } else {
                        layoutProgress.setVisibility(View.GONE);
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                }else {
                    layoutProgress.setVisibility(View.GONE);
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                }
            }

            @Override
            public void onFailure(Call<ReponseOtpRegisMobileNoModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                layoutProgress.setVisibility(View.GONE);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Checks run in order and stop at the first failure, which shows a message and returns false:
     * phone empty, phone length not 10, phone not starting with '0', first name empty, surname
     * empty. For example, "812345678" fails on length (9), "1812345678" has length 10 but fails
     * the leading-zero check, and "0812345678" passes. A name made only of spaces is not empty and
     * passes.
     */
    private boolean checkInput() {
        if (edtPhone.getRawText().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_phone));
            return false;
        } else if (edtPhone.getRawText().length() != 10) {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            edtPhone.setFocusable(true);
            return false;
        }else if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
            openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
            return false;
        } else if (edtName.getText().toString().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_firstname));
            edtName.setFocusable(true);
            return false;
        }else if (edtSurname.getText().toString().matches("")) {
            openTransactionFailDialog(getResources().getString(R.string.required_surname));
            edtSurname.setFocusable(true);
            return false;
        }else {
            return true;
        }
    }

    /**
     * Any language other than "th" or "en" leaves localeSend unchanged.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }
}
