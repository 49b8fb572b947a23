/*
 * Collects the first page of a non-motor claim (accident flag, accident date and time, cause or
 * diagnosis, hospital, treatment dates and contact) and writes it into the request model held by
 * SingletonClaimNon before moving on to the second page. When the view is created, the fragment
 * reads its arguments, binds its views and derives the locale code from shared preferences. It
 * then loads the hospital list and, for product code "PA", chains a cause-list load, blocking
 * touches until the last request ends. Date fields open a spinner dialog whose bounds come from
 * the selected policy's effective and expiry dates, today, and the other entered dates, and picks
 * come back through the listener methods. Next runs checkValidate before setModelGenerate, while
 * Back clears the shared request and upload lists.
 */
package th.co.valrobex.smkall.claim.nonmotor.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonDetailActivity;
import th.co.valrobex.smkall.claim.nonmotor.activities.SelectHospitalClaimNonActivity;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseCauseClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseHospitalClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.SingletonClaimNon;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerFieldDialog;
import th.co.valrobex.smkall.dialogs.TimePickerFieldDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Implements the date, list-selection and time listener interfaces so that the dialogs opened with
 * setTargetFragment(this, ...) can hand their picks back to this fragment.
 */
public class ClaimNonDetailSrc1Fragment extends Fragment implements View.OnClickListener, DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener, BottomSheetProvinceDialogFragment.OnSelectProvinceListener, TimePickerFieldDialog.OnBackTimeWithFieldTAListener {
    private RelativeLayout root_view;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private SharedPreferences sharedPreferences;
    private TextInputLayout contentDateAccident, contentCause, contentDiagnosis, contentHospitalOther, contentTimeAccident;
    private EditText edtCauseOther;
    private TextInputEditText edtDateAccident, edtCause, edtDiagnosis, edtHospital, edtStartDate, edtEndDate, edtName, edtHospitalOther, edtTimeAccident;
    private MaskedEditText edtContact;
    private RadioGroup rgAccident, rgSleep;
    private RadioButton rbAccidentNo, rbAccidentYes, rbOpd, rbIpd;
    private Button btnBack, btnNext;
    /**
     * causeList is filled only by a successful loadCauseAccident and stays null until then;
     * openBottomSheet passes it on as it stands. hospitalList is rebuilt by loadHospital and also
     * saved to SingletonClaimNon.
     */
    private ArrayList<ResponsePrefixModel> causeList, hospitalList;
    /**
     * startDate and endDate hold yyyy-MM-dd text from the date dialog. causeId and hospitalId hold
     * ids picked from lists and are copied into the request in setModelGenerate. localeSend is
     * "TH" or "EN", or null when the stored language is neither.
     */
    private String langSelected, accessToken, Authorization, localeSend, productCode, from, startDate, endDate, causeId, hospitalId;
    private Interface service;
    private LinearLayout contentBtn;

    /**
     * Stores productCode and from in the argument bundle rather than in fields, so they are kept
     * when the framework re-creates the fragment; initGetArgument reads them back.
     */
    public static ClaimNonDetailSrc1Fragment newInstance(String productCode, String from) {
        ClaimNonDetailSrc1Fragment frg = new ClaimNonDetailSrc1Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
        frg.setArguments(args);
        return frg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_non_detail_src1, container, false);
        // All setup runs here, on the freshly inflated view, before it is returned to the
        // framework.
        initInstances(view, savedInstanceState);

        return view;
    }

    /**
     * Order matters. Views must be bound before any step touches them. initLanguage must run
     * before checkLocaleSelected, which sets localeSend before loadHospital sends it.
     * setContentShow relies on productCode from initGetArgument, and setDefaultData runs last so
     * its prefilled values are not reset by earlier steps.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initGetArgument();
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        initRadioGroup();
        initEditText();
        loadHospital();
        setContentShow();
        setDefaultData();
    }

    /**
     * Prefills the contact name and phone from the customer info in Singleton, and does nothing
     * when that info or its user is null.
     */
    private void setDefaultData() {
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null
                && Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
            String patientName = "";
            // The name is "first last" with each part trimmed, and the last name is appended only
            // when a first name exists. For example, first " A " and last "B" give "A B", while a
            // blank first name leaves the field untouched.
            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                patientName = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName().trim();

                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName()))
                    patientName = patientName + " " + Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName().trim();
            }

            if (!StringUtils.isBlank(patientName))
                edtName.setText(patientName);

            // The phone is prefilled only when it is exactly 10 characters, the same length that
            // checkValidate later demands of the raw contact number.
            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())
                    && Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo().length() == 10)
                edtContact.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
        }
    }

    private void initEditText() {
        // Returning false leaves the IME action to the default handling, so the listener changes
        // nothing about how the keyboard action behaves.
        edtContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    private void initDetectKeyboard() {
        // Decides whether the soft keyboard is open by comparing the visible window frame with the
        // full root height, then hides the Back/Next bar while it is open so the bar does not sit
        // above the keyboard.
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                contentBtn.setVisibility(View.VISIBLE);

                if (keypadHeight <= screenHeight * 0.15) {
                    // keyboard is closed
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    // keyboard is opened
                    contentBtn.setVisibility(View.GONE);
                }
            }
        };
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        // Unregisters the layout listener as the view is torn down, so it no longer fires against
        // views of a destroyed layout.
        if (keyboardListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroyView();
    }

    private void initGetArgument() {
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
        }
    }

    /**
     * "PA" shows the cause picker and hides diagnosis, and "HI" does the reverse. Any other code,
     * such as "MI", keeps the visibility set in the layout.
     */
    private void setContentShow() {
        if (!StringUtils.isBlank(productCode)) {
            switch (productCode) {
                case "PA":
                    contentCause.setVisibility(View.VISIBLE);
                    contentDiagnosis.setVisibility(View.GONE);
                    break;
                case "HI":
                    contentCause.setVisibility(View.GONE);
                    contentDiagnosis.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The end-date field stays disabled while no end date has been picked. Choosing a start
        // date in sendOnBackDateWithFieldListener enables it, so the end date can be bounded by
        // the start date.
        if(StringUtils.isBlank(endDate))
            edtEndDate.setEnabled(false);
    }

    /**
     * Fetches the hospital list while a progress view is shown and the window ignores touches.
     * Every path that ends loading here must hide the progress and clear FLAG_NOT_TOUCHABLE, or
     * the screen stays blocked.
     */
    private void loadHospital() {
        ((ClaimNonDetailActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseHospitalClaimNonModel> call = service.requestHospitalClaimNon(
                Constants.getContentType(),
                localeSend);

        call.enqueue(new Callback<ResponseHospitalClaimNonModel>() {
            @Override
            public void onResponse(Call<ResponseHospitalClaimNonModel> call, Response<ResponseHospitalClaimNonModel> response) {
                // A reply can arrive after the fragment has left its activity; the callback then
                // returns before touching any UI.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    hospitalList = new ArrayList<>();
                    // Each hospital's id and label are trimmed, or left null when blank, and
                    // wrapped in a ResponsePrefixModel. Its remaining three fields are null.
                    for (int i = 0; i < response.body().getHospitals().size(); i++) {
                        String id = null, label = null;

                        if (!StringUtils.isBlank(response.body().getHospitals().get(i).getId()))
                            id = response.body().getHospitals().get(i).getId().trim();

                        if (!StringUtils.isBlank(response.body().getHospitals().get(i).getLabel()))
                            label = response.body().getHospitals().get(i).getLabel().trim();

                        ResponsePrefixModel data = new ResponsePrefixModel(id, label, null, null, null);
                        hospitalList.add(data);
                    }

                    SingletonClaimNon.getInstance().saveHospitalList(hospitalList);

                    // "PA" keeps the progress and touch block in place and hands over to
                    // loadCauseAccident, which clears them when it finishes. Every other code,
                    // listed or not, falls to default and ends loading here.
                    if (!StringUtils.isBlank(productCode)) {
                        switch (productCode) {
                            case "MI":
                            case "HI":
                            default:
                                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                break;
                            case "PA":
                                loadCauseAccident();
                                break;
                        }
                    } else {
                        ((ClaimNonDetailActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // Non-success HTTP replies pass their status code as text to
                    // getStringTransactionError to build the message shown in the fail dialog.
                    openTransactionFailDialog(
                            MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()),
                                    null, 1, getContext()));
                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseHospitalClaimNonModel> call, Throwable t) {
                if (getActivity() == null) return;
                // Network-level failures pass the throwable's message instead of a status code.
                openTransactionFailDialog(
                        MainApplicationActivity.getStringTransactionError(t.getMessage(),
                                null, 2, getContext()));
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Same request pattern as loadHospital, but for accident causes. The result fills causeList
     * for the cause bottom sheet and is not stored in SingletonClaimNon.
     */
    private void loadCauseAccident() {
        ((ClaimNonDetailActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseCauseClaimNonModel> call = service.requestCauseClaimNon(
                Constants.getContentType(),
                localeSend);

        call.enqueue(new Callback<ResponseCauseClaimNonModel>() {
            @Override
            public void onResponse(Call<ResponseCauseClaimNonModel> call, Response<ResponseCauseClaimNonModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    causeList = new ArrayList<>();
                    // Ids and labels are trimmed or set to null when blank, in the same way as the
                    // hospital list.
                    for (int i = 0; i < response.body().getCauseClaim().size(); i++) {
                        String id = null, label = null;

                        if (!StringUtils.isBlank(response.body().getCauseClaim().get(i).getId()))
                            id = response.body().getCauseClaim().get(i).getId().trim();

                        if (!StringUtils.isBlank(response.body().getCauseClaim().get(i).getLabel()))
                            label = response.body().getCauseClaim().get(i).getLabel().trim();

                        ResponsePrefixModel data = new ResponsePrefixModel(id, label, null, null, null);
                        causeList.add(data);
                    }

                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(
                            MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()),
                                    null, 1, getContext()));
                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseCauseClaimNonModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(
                        MainApplicationActivity.getStringTransactionError(t.getMessage(),
                                null, 2, getContext()));
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initRadioGroup() {
        // Toggling the accident answer shows or hides the date and time fields. checkValidate
        // checks those fields only while contentDateAccident is visible, so "No" skips them.
        rgAccident.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_accident_no) {
                    chooseAccidentNo();
                } else if (checkedId == R.id.rb_accident_yes) {
                    chooseAccidentYes();
                }
            }
        });
    }

    private void chooseAccidentNo() {
        contentDateAccident.setVisibility(View.GONE);
        contentTimeAccident.setVisibility(View.GONE);
    }

    private void chooseAccidentYes() {
        contentDateAccident.setVisibility(View.VISIBLE);
        contentTimeAccident.setVisibility(View.VISIBLE);
    }

    private void initFindViewById(View rootView) {
        // The root view takes focus first, so no text field grabs it and raises the keyboard when
        // the page opens.
        root_view = (RelativeLayout) rootView.findViewById(R.id.root_view);
        root_view.requestFocus();
        contentBtn = (LinearLayout) rootView.findViewById(R.id.content_btn);
        rgAccident = (RadioGroup) rootView.findViewById(R.id.rg_accident);
        rbAccidentNo = (RadioButton) rootView.findViewById(R.id.rb_accident_no);
        rbAccidentYes = (RadioButton) rootView.findViewById(R.id.rb_accident_yes);
        contentDateAccident = (TextInputLayout) rootView.findViewById(R.id.content_date_accident);
        edtDateAccident = (TextInputEditText) rootView.findViewById(R.id.edt_date_accident);
        // Picker-backed fields are made non-focusable, so a tap reaches onClick and opens a dialog
        // instead of the keyboard. The same applies to cause, hospital, both treatment dates and
        // accident time.
        edtDateAccident.setFocusable(false);
        edtDateAccident.setOnClickListener(this);
        contentCause = (TextInputLayout) rootView.findViewById(R.id.content_cause);
        edtCause = (TextInputEditText) rootView.findViewById(R.id.edt_cause);
        edtCause.setFocusable(false);
        edtCause.setOnClickListener(this);
        contentDiagnosis = (TextInputLayout) rootView.findViewById(R.id.content_diagnosis);
        edtDiagnosis = (TextInputEditText) rootView.findViewById(R.id.edt_diagnosis);
        rgSleep = (RadioGroup) rootView.findViewById(R.id.rg_sleep);
        rbOpd = (RadioButton) rootView.findViewById(R.id.rb_opd);
        rbIpd = (RadioButton) rootView.findViewById(R.id.rb_ipd);
        edtHospital = (TextInputEditText) rootView.findViewById(R.id.edt_hospital);
        edtHospital.setFocusable(false);
        edtHospital.setOnClickListener(this);
        edtStartDate = (TextInputEditText) rootView.findViewById(R.id.edt_start_date);
        edtStartDate.setFocusable(false);
        edtStartDate.setOnClickListener(this);
        edtEndDate = (TextInputEditText) rootView.findViewById(R.id.edt_end_date);
        edtEndDate.setFocusable(false);
        edtEndDate.setOnClickListener(this);
        edtName = (TextInputEditText) rootView.findViewById(R.id.edt_name_contact);
        edtContact = (MaskedEditText) rootView.findViewById(R.id.edt_contact);
        btnBack = (Button) rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnNext = (Button) rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
        contentHospitalOther = (TextInputLayout) rootView.findViewById(R.id.content_hospital_other);
        edtHospitalOther = (TextInputEditText) rootView.findViewById(R.id.edt_hospital_other);
        contentTimeAccident = (TextInputLayout) rootView.findViewById(R.id.content_time_accident);
        edtTimeAccident = (TextInputEditText) rootView.findViewById(R.id.edt_time_accident);
        edtTimeAccident.setFocusable(false);
        edtTimeAccident.setOnClickListener(this);
        edtCauseOther = (EditText) rootView.findViewById(R.id.edt_cause_other);
    }

    @Override
    public void onClick(View view) {
        if (view == edtHospital) {
            // Request code 1 is the one onActivityResult matches for a hospital selection.
            startActivityForResult(new Intent(getContext(), SelectHospitalClaimNonActivity.class), 1);
        } else if (view == edtStartDate) {
            // The start-date minimum is the policy's effective date. It is raised to the accident
            // date when the accident is on or after the effective date, so treatment cannot start
            // before the accident.
            String minDate = SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate();

            if (!StringUtils.isBlank(edtDateAccident.getText().toString())) {
                if (checkDateCanSelect(SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate(),
                        PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(), localeSend)))
                    minDate = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(), localeSend);
            }

            Calendar c = Calendar.getInstance();
            String maxDate;
            // The maximum is today when the policy expiry is today or later, and the expiry date
            // otherwise, so neither the future nor the time after cover can be picked.
            if (checkDateCanSelect(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()),
                    SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate())) {
                maxDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            } else {
                maxDate = SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate();
            }
            openDateSpinnerDailog("startDateTreatment",maxDate, minDate);
        } else if (view == edtEndDate) {
            String minDate, maxDate;
            // The end date cannot precede the start date. The field is enabled only after a start
            // date is picked, so the start text is filled when this runs.
            minDate = PatternInput.changeDateShowToFormatDate(edtStartDate.getText().toString(), localeSend);

            Calendar c = Calendar.getInstance();
            if (checkDateCanSelect(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()),
                    SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate())) {
                maxDate = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            } else {
                maxDate = SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate();
            }
            openDateSpinnerDailog("endDateTreatment", maxDate, minDate);
        } else if (view == btnBack) {
            setBackPage();
        } else if (view == btnNext) {
            // Nothing is written to the shared request model unless every check passes.
            if (!checkValidate()) {
                return;
            } else {
                setModelGenerate();
            }
        } else if (view == edtDateAccident) {
            String minDate, maxDate;

            // Once treatment has a start date, the accident may not fall after it. Without one,
            // the cap is today or the policy expiry, whichever is earlier.
            if (!StringUtils.isBlank(edtStartDate.getText().toString()))
                maxDate = PatternInput.changeDateShowToFormatDate(edtStartDate.getText().toString(), localeSend);
            else {
                Calendar today = Calendar.getInstance();
                String todayDate = (new SimpleDateFormat("yyyy-MM-dd").format(today.getTime()));

                if (checkDateCanSelect(todayDate, SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate())) {
                    maxDate = new SimpleDateFormat("yyyy-MM-dd").format(today.getTime());
                } else {
                    maxDate = SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate();
                }
            }

            // The accident date can never be earlier than the policy's effective date.
            minDate = SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate();

            openDateSpinnerDailog("dateAccident", maxDate, minDate);
        } else if (view == edtCause) {
            openBottomSheet(causeList, "causeClaimNon");
        } else if (view == edtTimeAccident) {
            openTimePickerDialog("timeAccidentClaimNon");
        }
    }

    /**
     * The field tag tells sendOnSelectProvinceListener which list a pick came from. The sheet
     * targets this fragment, which implements its selection listener.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetProvinceDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", dao);
        bottomSheetProvinceDialogFragment.setArguments(bundle);
        bottomSheetProvinceDialogFragment.setTargetFragment(this, 0);
        bottomSheetProvinceDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * The field tag is echoed back in sendOnBackTimeWithFieldTAListener to route the chosen time.
     */
    private void openTimePickerDialog(String field) {
        TimePickerFieldDialog timePickerFieldDialog = new TimePickerFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("field", field);
        timePickerFieldDialog.setArguments(bundle);
        timePickerFieldDialog.setTargetFragment(this, 0);
        timePickerFieldDialog.show(getFragmentManager(), "TimePickerFieldDialog");
    }

    private void setModelGenerate() {
        // All values start null, except the cause and hospital ids picked earlier and the trimmed
        // diagnosis text, so fields that do not apply are sent as null.
        String dateAccident = null, timeAccident = null, flagAccident = null,
                causeOfAccident = causeId, otherCauseOfAccident = null,
                hospitalCode = hospitalId, hospitalName = null, sleepFlag = null,
                startDateTreatment = null, endDateTreatment = null, nameContact = null,
                telContact = null, diagnosis = edtDiagnosis.getText().toString().trim();

        // The accident date and time are captured only for "Yes". The date is turned from its
        // display form into yyyy-MM-dd for the request.
        if (rbAccidentYes.isChecked()) {
            dateAccident = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(), localeSend);
            timeAccident = edtTimeAccident.getText().toString().trim();
            flagAccident = "Y";
        } else if (rbAccidentNo.isChecked()) {
            flagAccident = "N";
        }

        // The free-text cause is visible only after cause id "999" was picked, so it is sent only
        // in that case.
        if (edtCauseOther.getVisibility() == View.VISIBLE)
            otherCauseOfAccident = edtCauseOther.getText().toString().trim();

        // An inpatient pick gives sleepFlag "Y" and an outpatient pick gives "N"; with neither
        // checked it stays null.
        if (rbIpd.isChecked())
            sleepFlag = "Y";
        else if (rbOpd.isChecked())
            sleepFlag = "N";

        // A typed hospital name is sent only when the other-hospital field is shown and filled.
        if (contentHospitalOther.getVisibility() == View.VISIBLE
                && !StringUtils.isBlank(edtHospitalOther.getText().toString()))
            hospitalName = edtHospitalOther.getText().toString().trim();

        startDateTreatment = PatternInput.changeDateShowToFormatDate(edtStartDate.getText().toString(), localeSend);
        endDateTreatment = PatternInput.changeDateShowToFormatDate(edtEndDate.getText().toString(), localeSend);
        nameContact = edtName.getText().toString().trim();
        // getRawText yields the number without the mask's separator characters, which is the form
        // both the length check and the request use.
        telContact = edtContact.getRawText();

        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setAccidentFlag(flagAccident);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setAccidentDate(dateAccident);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setClmLosTime(timeAccident);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setCauseClaim(causeOfAccident);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setCauseClaimDesc(otherCauseOfAccident);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setIpdFlag(sleepFlag);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setHospitalCode(hospitalCode);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setHospitalName(hospitalName);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setTreatmentDate(startDateTreatment);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setCompletionDate(endDateTreatment);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setReportName(nameContact);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setReportTel(telContact);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setDiagonosisName(diagnosis);

        // Moves on to page two only after the shared request holds this page's values.
        setNextPage();
    }

    /**
     * Checks fields in screen order and stops at the first problem, showing one message. Fields
     * hidden by product code or by the accident answer are skipped.
     */
    private boolean checkValidate() {
        if (contentDateAccident.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtDateAccident.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                        getResources().getString(R.string.date_of_accident));
                return false;
            }

            // The accident date must fall between the policy's effective and expiry dates,
            // inclusive.
            if (!checkDateExpire(PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(), localeSend))) {
                openTransactionFailDialog(getResources().getString(R.string.accident_date_is_not_in_coverage_date));
                return false;
            }

            if (StringUtils.isBlank(edtTimeAccident.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                        getResources().getString(R.string.time_of_accident));
                return false;
            }

            // checkTimeIsExpire returns true when the accident moment is still in the future,
            // which is rejected here. For example, today at 23:00 checked at 10:00 fails.
            if (checkTimeIsExpire(PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(), localeSend),
                    edtTimeAccident.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.accident_time_is_not_in_coverage));
                return false;
            }
        }

        if (contentCause.getVisibility() == View.VISIBLE
                && StringUtils.isBlank(edtCause.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.primary_cause));
            return false;
        }

        // When the "other" cause is shown, its text is also required, with the same prompt as the
        // cause itself.
        if (edtCauseOther.getVisibility() == View.VISIBLE
                && StringUtils.isBlank(edtCauseOther.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.primary_cause));
            return false;
        }

        if (contentDiagnosis.getVisibility() == View.VISIBLE
                && StringUtils.isBlank(edtDiagnosis.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.diagnosis_being_treated));
            return false;
        }

        if (StringUtils.isBlank(edtHospital.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.hospital_for_treatment));
            return false;
        }

        if (contentHospitalOther.getVisibility() == View.VISIBLE
                && StringUtils.isBlank(edtHospitalOther.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.hospital_name));
            return false;
        }

        if (StringUtils.isBlank(edtStartDate.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.start_date_treatment));
            return false;
        }

        // The treatment start date must also lie within cover, and the message reused is the
        // accident-date one.
        if (!checkDateExpire(PatternInput.changeDateShowToFormatDate(edtStartDate.getText().toString(), localeSend))) {
            openTransactionFailDialog(getResources().getString(R.string.accident_date_is_not_in_coverage_date));
            return false;
        }

        if (StringUtils.isBlank(edtEndDate.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.treatment_finished_date));
            return false;
        }

        if (StringUtils.isBlank(edtName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.name_contact));
            return false;
        }

        if (StringUtils.isBlank(edtContact.getRawText())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) +
                    getResources().getString(R.string.contact_phone));
            return false;
        }

        // The raw phone must have exactly 10 digits and start with "0". Nine digits fail the
        // length test, and ten digits starting with "1" fail the prefix test.
        if (!StringUtils.isBlank(edtContact.getRawText())) {
            if (edtContact.getRawText().length() != 10) {
                openTransactionFailDialog(getResources().getString(R.string.contact_phone_incorrect));
                return false;
            } else {
                if (!edtContact.getRawText().substring(0, 1).equals("0")) {
                    openTransactionFailDialog(getResources().getString(R.string.contact_phone_incorrect));
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Joins the date and time into "yyyy-MM-dd HH:mm" and subtracts the current time in
     * milliseconds, so a positive result means the moment has not happened yet. Unparseable input
     * returns false and so is not rejected by this test.
     */
    private boolean checkTimeIsExpire(String date, String time) {
        boolean result = false;
        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date todayDate = Calendar.getInstance().getTime();
            Date policyExpireDate = myFormat.parse(date + " " + time);

            long diff = policyExpireDate.getTime() - todayDate.getTime();
            Log.e("diffdate", String.valueOf(diff));

            result = diff > 0;
        } catch (ParseException e) {
            Log.e("exception", e.getMessage());
            result = false;
        }
        return result;
    }

    /**
     * Returns true when the date lies within the policy's effective-to-expiry range. A blank
     * expiry date, or a parse failure, also returns true, which lets the date pass.
     */
    private boolean checkDateExpire(String date) {
        boolean result = true;

        if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate())) {
            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {
                Date policyExpireDate = myFormat.parse(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate());
                Date dateDao = myFormat.parse(date);
                long diff = dateDao.getTime() - policyExpireDate.getTime();
                Log.e("diffdate", String.valueOf(diff));

                // 1000 * 60 * 60 * 24 is 86,400,000 and fits in an int. Dates parsed at midnight
                // differ by whole days, so a date one day past expiry gives 1, which is above 0
                // and fails.
                int dayLeft = (int) (diff / (1000 * 60 * 60 * 24));

                if (dayLeft > 0)
                    result = false;
                else {

                    Date policyEffectiveDate = myFormat.parse(SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate());
                    long diff2 = policyEffectiveDate.getTime() - dateDao.getTime();

                    // A positive count means the date is before the effective date. For example,
                    // one day before gives 1 and fails, while the effective day itself gives 0 and
                    // passes.
                    int dayLeft2 = (int) (diff2 / (1000 * 60 * 60 * 24));

                    if (dayLeft2 > 0)
                        result = false;
                    else
                        result = true;
                }
            } catch (ParseException e) {
                Log.e("exception", e.getMessage());
                result = true;
            }
        } else
            result = true;

        return result;
    }

    private void setNextPage() {
        // Only "HI", "PA" and "MI" move on. Any other code leaves the user on this page with the
        // request model already filled.
        switch (productCode) {
            case "HI":
            case "PA":
            case "MI":
                // Adding the replacement to the back stack lets the system back action return to
                // this page with its views re-created.
                getParentFragmentManager().beginTransaction()
                        .replace(R.id.container, ClaimNonDetailSrc2Fragment.newInstance(productCode, from))
                        .addToBackStack(null)
                        .commit();
                break;
        }


    }

    private void setBackPage() {
        // Clears the request model and both upload lists before leaving, so a later claim does not
        // carry over this one's values.
        SingletonClaimNon.getInstance().clearRequestGenerateClaimNonModel();
        SingletonClaimNon.getInstance().clearRequestUploadClaimNonList();
        SingletonClaimNon.getInstance().clearRequestUploadDocumentClaimNonList();
        getActivity().onBackPressed();
    }

    /**
     * Passes the bounds as yyyy-MM-dd strings and the field tag that
     * sendOnBackDateWithFieldListener uses to route the chosen date.
     */
    private void openDateSpinnerDailog(String field, String maxDate, String minDate) {
        DatePickerSpinnerFieldDialog datePickerFieldDailog = new DatePickerSpinnerFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("maxDate", maxDate);
        bundle.putString("minDate", minDate);
        bundle.putString("field", field);
        datePickerFieldDailog.setArguments(bundle);
        datePickerFieldDailog.setTargetFragment(this, 1);
        datePickerFieldDailog.show(getFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    private void initLanguage() {
        // The language code and access token are read from default preferences under keys taken
        // from string resources, and default to empty when absent.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getResources().getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getResources().getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" map to a code. Any other stored value, including the empty default,
        // leaves localeSend null for the list requests and date conversions.
        if (langSelected.equals("th"))
            localeSend = "TH";
        else if (langSelected.equals("en"))
            localeSend = "EN";
    }

    @Override
    public void sendOnBackDateWithFieldListener(int day, int month, int year, String field) {
        String monthShow, dayShow, dateShow;

        // Pads month and day to two digits to build a yyyy-MM-dd string. For example, day 5 and
        // month 3 of year Y give "Y-03-05".
        monthShow = String.valueOf(month).length() < 2 ? "0" + month : String.valueOf(month);
        dayShow = String.valueOf(day).length() < 2 ? "0" + day : String.valueOf(day);
        dateShow = year + "-" + monthShow + "-" + dayShow;

        // A new start date clears the end date, which may now be earlier than the start, and
        // re-enables its field for a fresh pick.
        if (field.equals("startDateTreatment")) {
            startDate = dateShow;
            edtStartDate.setText(PatternInput.changeFormatDateShow(dateShow, localeSend));
            edtEndDate.setEnabled(true);
            endDate = null;
            edtEndDate.setText("");

            if(!StringUtils.isBlank(edtDateAccident.getText().toString())) {
                // checkDateCanSelect(accident, start) is false when the start precedes the
                // accident; the accident date is then cleared, so treatment never begins before
                // the accident.
                if(!(checkDateCanSelect(PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(), localeSend),
                        PatternInput.changeDateShowToFormatDate(edtStartDate.getText().toString(), localeSend))))
                    edtDateAccident.setText("");
            }
        } else if (field.equals("endDateTreatment")) {
            endDate = dateShow;
            edtEndDate.setText(PatternInput.changeFormatDateShow(dateShow, localeSend));
        } else if (field.equals("dateAccident")) {
            edtDateAccident.setText(PatternInput.changeFormatDateShow(dateShow, localeSend));
        }
    }

    /**
     * Returns true when dateDaoSelect is the same day as minDate or later; for example, the same
     * day gives 0 and passes, and the day before gives -1 and fails. Parse failures, including
     * blank text, return false.
     */
    private boolean checkDateCanSelect(String minDate, String dateDaoSelect) {
        boolean result = false;

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date minDateC = sdf.parse(minDate);
            Date dateDao = sdf.parse(dateDaoSelect);
            long diff = dateDao.getTime() - minDateC.getTime();
            Log.e("diffdate", String.valueOf(diff));

            int dayLeft = (int) (diff / (1000 * 60 * 60 * 24));

            result = dayLeft >= 0;
        } catch (ParseException e) {
            Log.e("exception", e.getMessage());
            result = false;
        }
        return result;
    }

    private void openTransactionFailDialog(String resultDesc) {
        // Shows the given text in a TransactionFailDialog. Both validation messages and network
        // errors use it.
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void sendOnSelectProvinceListener(String desc, String id, String desc2, String id2, String field, String code) {
        // Hospital and cause picks store their id for the request and show the trimmed label in
        // the field.
        if (field.equals("hospitalClaimNon")) {
            hospitalId = id;
            edtHospital.setText(desc.trim());
        } else if (field.equals("causeClaimNon")) {
            causeId = id;
            edtCause.setText(desc.trim());
            // Cause id "999" reveals the free-text cause field. Any other id hides it and clears
            // its text, so an earlier entry is not sent with the new cause.
            if(causeId.equals("999")) {
                edtCauseOther.setVisibility(View.VISIBLE);
            } else {
                edtCauseOther.setVisibility(View.GONE);
                edtCauseOther.setText("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles the hospital picker started with request code 1, taking effect only when the
        // result code is also 1.
        if (requestCode == 1) {
            if (resultCode == 1) {
                String id = data.getStringExtra("id");
                String desc = data.getStringExtra("label");

                // The picked hospital is applied only when both id and label are non-blank;
                // otherwise the previous selection stays.
                if (!StringUtils.isBlank(id) && !StringUtils.isBlank(desc)) {
                    hospitalId = id.trim();
                    edtHospital.setText(desc.trim());
                }
            }
        }
    }

    @Override
    public void sendOnBackTimeWithFieldTAListener(String hour, String min, String field) {
        // The time is stored as "hour:min", the form that checkTimeIsExpire parses with HH:mm.
        if (field.equals("timeAccidentClaimNon"))
            edtTimeAccident.setText(hour + ":" + min);
    }
}
