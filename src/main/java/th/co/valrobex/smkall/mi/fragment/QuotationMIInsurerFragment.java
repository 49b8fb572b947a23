/*
 * Shows the insured-person form of an MI quotation inside a QuotationMIInfoActivity, which it
 * casts its host to for the progress overlay. On view creation it binds the views and reads the
 * language and access token from the default SharedPreferences. It turns the language into a
 * locale code, installs a keyboard-detecting layout listener and sets isRenew from the package
 * held in SingletonHI. It then requests the prefix list for that locale and gender. While the
 * request runs, the window ignores touches until a callback clears the flag.
 */
package th.co.valrobex.smkall.mi.fragment;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.mi.activities.QuotationMIInfoActivity;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Handles clicks for the prefix field and both buttons; its fields are filled once in onCreateView
 * and then read by the keyboard listener and the network callbacks.
 */
public class QuotationMIInsurerFragment extends Fragment implements View.OnClickListener {
    /**
     * Set to true by checkStep only when the selected package's renStatus is exactly "R"; nothing
     * in this class sets it back to false.
     */
    private boolean isRenew = false;

    //view
    private RelativeLayout root_view;
    private LinearLayout contentBtn;
    private TextInputLayout contentIdCardRenew, contentPhoneRenew;
    private TextInputEditText edtPrefix, edtFirstName, edtLastName, edtSex, edtBirth, edtIdCardRenew, edtPhoneRenew, edtEmail;
    private Button btnCancel, btnSave;
    //model
    private Interface service;
    /**
     * Stays null until a successful prefix response, then holds a copy of that response's prefix
     * list, pre-sized to its length.
     */
    private ArrayList<ResponsePrefixModel> prefixDao;
    private ArrayList<ResponsePrefixModel> sexDao;
    //else
    private String sexCode;
    private String prefixId;
    private String langSelected;
    /**
     * "TH" for a saved "th", "EN" for "en"; any other saved value, including the empty default,
     * leaves it null, and requestPrefix then receives null.
     */
    private String localeSend;
    private SharedPreferences sharedPreferences;
    /**
     * Authorization is accessToken prefixed with "bearer ", built in initLanguage.
     */
    private String accessToken, Authorization;

    /**
     * Attaches an empty Bundle, so getArguments() returns a non-null Bundle that holds no keys.
     */
    public static QuotationMIInsurerFragment newInstance() {
        QuotationMIInsurerFragment quotationMIInsurerFragment = new QuotationMIInsurerFragment();
        Bundle args = new Bundle();
        quotationMIInsurerFragment.setArguments(args);
        return quotationMIInsurerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quotation_mi_insurer, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * The order matters: views must exist before the keyboard listener uses them, langSelected
     * must be read before checkLocaleSelected maps it, and localeSend must be set before
     * loadPrefixData sends it.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        checkStep();
        loadPrefixData();
    }

    /**
     * Shows the host's progress overlay, blocks touches, then sends requestPrefix asynchronously;
     * each callback branch that still has an activity hides the overlay and clears the touch
     * block.
     */
    private void loadPrefixData() {
        ((QuotationMIInfoActivity) getActivity()).showProgress();
        // FLAG_NOT_TOUCHABLE makes the whole activity window ignore touches until clearFlags runs
        // in setData or in an error branch.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Stays null when SingletonHI has no premium request or its gender is blank, so the
        // request is then sent with a null gender.
        String genderCode = null;
        if (SingletonHI.getInstance().getRequestCalPremiumHIModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender())) {
                genderCode = SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender();
            }
        }
        service.requestPrefix(localeSend, genderCode).enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {
                // A detached fragment has no activity, so the callback stops here before any cast
                // or window call.
                if (getActivity() == null)
                    return;
                Log.e("onSuccess", response.message());
                if (response.isSuccessful()) {
                    // Reads response.body() only on a successful status; the list is copied into a
                    // new ArrayList, not kept by reference.
                    prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                    prefixDao.addAll(response.body().getPrefixs());
                    QuotationMIInsurerFragment.this.setData();
                } else {
                    // An HTTP error status shows the response message in a TransactionFailDialog,
                    // then restores the overlay and touch state as setData does.
                    openTransactionFailDialog(MainApplicationActivity
                            .getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationMIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable t) {
                if (getActivity() == null)
                    return;
                // A network or conversion failure shows the throwable's message instead, with the
                // same UI restore.
                openTransactionFailDialog(MainApplicationActivity
                        .getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationMIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Ends the loading state on success by hiding the host's progress overlay and making the
     * window touchable again.
     */
    private void setData() {
        ((QuotationMIInfoActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Reads renStatus only when a package is selected and the status is not blank, so a missing
     * package or a blank status keeps isRenew false.
     */
    private void checkStep() {
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            //check Renew (is renew = true, new plan = false)
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenStatus())) {
                if (SingletonHI.getInstance().getPackageSelect().getRenStatus().equals("R")) {
                    isRenew = true;
                }
            }
        }
    }

    /**
     * Runs on every layout pass and treats the keyboard as open when more than 15% of the root
     * height lies below the visible frame. For example, with a 2000 px root and a visible bottom
     * at 1900, 100 ≤ 300 counts as closed and the buttons show; with the bottom at 1200, 800 > 300
     * hides them.
     */
    private void initDetectKeyboard() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                Rect rect = new Rect();
                root_view.getWindowVisibleDisplayFrame(rect);
                int screenHeight = root_view.getRootView().getHeight();
                int keypadHeight = screenHeight - rect.bottom;
                contentBtn.setVisibility(View.VISIBLE);
                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);

                    // With the keyboard closed, a visible ID-card field is reformatted only if its
                    // trimmed text has 13 characters, dashes included, and is numeric and valid
                    // once dashes are removed.
                    if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
                        if (!StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                            if (edtIdCardRenew.getText().toString().trim().length() == 13) {
                                if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                                    if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                                        edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(edtIdCardRenew.getText().toString().trim().replace("-", "")));
                                    }
                                }
                            }
                        }

                    }
                    // Runs on every pass judged keyboard-closed, so the ID field loses focus
                    // whether or not it was reformatted.
                    edtIdCardRenew.clearFocus();
                } else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initFindViewById(final View rootView) {
        root_view = (RelativeLayout) rootView.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = (LinearLayout) rootView.findViewById(R.id.layout_btn);
        edtPrefix = (TextInputEditText) rootView.findViewById(R.id.edt_prefix);
        // Not focusable, so a tap goes to this fragment's onClick instead of opening the keyboard.
        edtPrefix.setFocusable(false);
        edtPrefix.setOnClickListener(this);
        edtFirstName = (TextInputEditText) rootView.findViewById(R.id.edt_firstname);
        edtLastName = (TextInputEditText) rootView.findViewById(R.id.edt_lastname);
        edtSex = (TextInputEditText) rootView.findViewById(R.id.edt_sex);
        // Sex and date of birth are disabled and cannot be edited here.
        edtSex.setEnabled(false);
        edtBirth = (TextInputEditText) rootView.findViewById(R.id.edt_date_of_birth);
        edtBirth.setEnabled(false);
        //renew
        contentIdCardRenew = (TextInputLayout) rootView.findViewById(R.id.content_id_card_renew);
        edtIdCardRenew = (TextInputEditText) rootView.findViewById(R.id.edt_id_card_renew);
        contentPhoneRenew = (TextInputLayout) rootView.findViewById(R.id.content_phone_renew);
        edtPhoneRenew = (TextInputEditText) rootView.findViewById(R.id.edt_phone_renew);
        edtEmail = (TextInputEditText) rootView.findViewById(R.id.edt_email);
        btnCancel = (Button) rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = (Button) rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
    }

    /**
     * Both preference reads default to an empty string when the key is absent.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(this.getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(this.getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            this.localeSend = "TH";
        } else if (langSelected.equals("en")) {
            this.localeSend = "EN";
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Passes the message under the "resultDesc" key and shows the dialog with the
     * "TransactionFailDialog" tag through getFragmentManager().
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }
}
