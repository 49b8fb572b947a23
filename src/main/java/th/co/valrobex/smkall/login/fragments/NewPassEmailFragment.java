/*
 * Validates an email and a new password typed twice, then sends one asynchronous Retrofit request
 * built from them. Only a body resultCode of "200" leaves the screen: it opens the login activity
 * and finishes the host activity. Every rejected input, server error and network failure ends in
 * the same fail dialog, so the user stays on the form and can retry. The locale sent with the
 * request is fixed once, in onCreate, from the stored language.
 */
package th.co.valrobex.smkall.login.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.login.activities.LoginActivity;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseResultModel;
import th.co.valrobex.smkall.service.model.UsernamePasswoordModel;

/**
 * New-password form of NewPassActivity for "forgotEmail" and "forgotPass": the email and the new
 * password go to updatePasswordForForgetPass, then the login form opens.
 */
public class NewPassEmailFragment extends Fragment implements View.OnClickListener {

    private TextInputEditText edtEmail, edtPass, edtCpass;
    private Button btnSignin;
    /**
     * Null when the stored language is neither "th" nor "en", including when none was stored; it
     * is then passed to the update call as null.
     */
    private String localeSend;

    /**
     * Puts status in the arguments bundle rather than in a constructor field, because the
     * framework re-creates fragments through the empty constructor and restores only their
     * arguments.
     */
    public static NewPassEmailFragment newInstance(String status) {
        NewPassEmailFragment fragment = new NewPassEmailFragment();
        Bundle args = new Bundle();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    public NewPassEmailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The "" default keeps the equals calls below from failing when no language is stored.
        String langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_pass_email, container, false);
        edtEmail = view.findViewById(R.id.edt_email);
        edtPass = view.findViewById(R.id.edt_pass);
        edtCpass = view.findViewById(R.id.edt_cpass);
        btnSignin = view.findViewById(R.id.btn_signin);
        btnSignin.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v == btnSignin) {
            // The checks run in this order and only the first failure is shown. matches("") is
            // true only for an empty field, so a field holding only spaces passes here.
            if (edtEmail.getText().toString().matches("")) {
                openTransactionFailDialog(getResources().getString(R.string.required_email));
            } else if (!PatternInput.PASSWORD_PATTERN.matcher(edtPass.getText()).matches()) {
                openTransactionFailDialog(getResources().getString(R.string.pattern_pass_false));
            } else if (!edtPass.getText().toString().equals(edtCpass.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.pass_cpass_incorrect));
            } else {
                // The email is trimmed before sending, but the password is sent exactly as it was
                // validated.
                updatePass(edtEmail.getText().toString().trim(), edtPass.getText().toString());
            }
        }
    }

    private void updatePass(String email, String pass) {
        Interface service = ApiService.getRetrofitInstance().create(Interface.class);
        // The last two model arguments stay null for this call.
        service.updatePasswordForForgetPass(localeSend, new UsernamePasswoordModel(email, pass, null, null))
                .enqueue(new Callback<ResponseResultModel>() {
                    @Override
                    public void onResponse(Call<ResponseResultModel> call, Response<ResponseResultModel> response) {
                        if (response.isSuccessful()) {
                            // "200" is the result code inside the body, and it is checked only
                            // after the HTTP status was already a success.
                            if (response.body().getResultCode().equals("200")) {
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                intent.putExtra("statusShowLoginLayout", "1");
                                // If a LoginActivity is already in the task, CLEAR_TOP closes
                                // everything above it. The host is finished as well, so back does
                                // not return to this form.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                getActivity().finish();
                            } else {
                                // The third argument differs by path: 0 for a body error with its
                                // code and description, 1 for an HTTP error message, 2 for a
                                // thrown failure.
                                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.body().getResultCode(), response.body().getResultDesc(), 0, getContext()));
                            }
                        } else {
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseResultModel> call, Throwable t) {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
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
}
