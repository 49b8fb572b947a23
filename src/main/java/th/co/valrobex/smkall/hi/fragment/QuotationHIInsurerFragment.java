/*
 * Runs the insured-person form of the health quotation flow. It decides which fields are shown and
 * editable, loads the prefix and occupation lists over Retrofit, fills the fields from stored
 * models, and on save writes the edited values back into the shared customer request model. Values
 * are taken from the SingletonHI models first, then SessionRenew, then the logged-in user's info
 * in Singleton. The calls form a chain: initInstances runs checkStep before loadPrefixData, a
 * successful prefix response starts loadOccupation, and a successful occupation response runs
 * setData, so setData can rely on both lists and on the flags checkStep set. Touches on the window
 * stay blocked from loadPrefixData until setData finishes or a request fails.
 */
package th.co.valrobex.smkall.hi.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.hi.activity.PurchaseOrderHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIActivity;
import th.co.valrobex.smkall.hi.activity.QuotationHIInfoActivity;
import th.co.valrobex.smkall.hi.dialog.DatePickerHiFieldDialog;
import th.co.valrobex.smkall.hi.model.SingletonHI;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseOccupationNonMoModel;

/**
 * Handles clicks and focus for its own views and receives results from the bottom-sheet picker and
 * the birth-date dialog, which both call back into this fragment because it is set as their target
 * fragment.
 */
public class QuotationHIInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener
        , BottomSheetSexDialogFragment.OnSelectNameTitleListener, DatePickerHiFieldDialog.OnBackDateWithFieldHIListener {

    /**
     * Root layout that takes focus first, so no input field opens the keyboard on entry; its
     * layout changes are also used to detect whether the soft keyboard is showing.
     */
    private RelativeLayout root_view;
    private TextInputEditText edtFirstName, edtLastName;
    private TextInputEditText edtEmail;
    /**
     * Masked input for the phone when the renew layout is not shown; getRawText returns the
     * entered characters without the mask, and validation and saving use that raw value.
     */
    private MaskedEditText edtPhone;
    /**
     * contentBtn holds the cancel and save buttons and is hidden while the keyboard is up;
     * contentIdCard holds the id card and passport tabs.
     */
    private LinearLayout contentBtn, contentIdCard;
    private Button btnCancel, btnSave;

    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * langSelected and accessToken are read from default shared preferences; localeSend is TH or
     * EN, derived from langSelected, and is sent with both list requests and used to format the
     * birth date for display.
     */
    private String langSelected, localeSend, accessToken, Authorization, StringDateformat;
    /**
     * Codes behind the displayed text: on save these ids and codes, not the labels, go into the
     * customer model, so they must be updated together with their fields. birthDateSend is kept as
     * year-month-day with two-digit month and day.
     */
    private String sexCode, prefixId,
            birthDateSend, occupationId, daySend, monthSend;
    private TextInputEditText edtPrefix, edtSex, edtBirth;
    private EditText edtOccupation, edtOccupationOther;
    /**
     * Masked ids whose getRawText gives the digits used in validation and saving; edtIdCardCovid
     * is used instead of edtIdCard when isCovid is set.
     */
    private MaskedEditText edtIdCard, edtIdCardCovid;
    /**
     * Plain text fields used in the renew layout; edtIdCardRenew may hold the id with or without
     * dashes, depending on focus and keyboard state.
     */
    private TextInputEditText edtIdCardRenew, edtPhoneRenew, edtPassport;

    /**
     * swIdCard and swPassport act as two tabs; clicking one shows its input and clears the other
     * one's text.
     */
    private TextView swIdCard, swPassport, txtBenefitRenew, txtRelationRenew;
    private TextInputLayout layoutIdCard, layoutPassport, contentPhone, contentPhoneRenew, contentIdCardRenew, contentIdCardCovid;
    private RelativeLayout contentRelationRenewDetail;
    private Integer adYear, beYear;
    private int position, year, month, day;
    /**
     * prefixDao and occupationList are filled from the two network responses and handed to the
     * bottom sheet as its list of id and label entries.
     */
    private ArrayList<ResponsePrefixModel> sexDao, prefixDao, occupationList;
    private RadioButton rbLegal;
    private LinearLayout contentBenefit, contentBenefitRenew;
    /**
     * Set once by checkStep and read by every later step: isRenew when the selected package has a
     * renew flag, isCovid when its package code is "696", isFromQuotation when QuotationHIActivity
     * holds a live static reference.
     */
    private boolean isRenew = false, isCovid = false, isFromQuotation = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Returns a fragment with an empty argument bundle; nothing in this class reads arguments.
     */
    public static QuotationHIInsurerFragment newInstance() {
        QuotationHIInsurerFragment fragment = new QuotationHIInsurerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the form layout and wires it up before returning it, so all view fields are set
     * before any lifecycle callback after this one.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quotation_hi_insurer, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * Order matters: views must be looked up before anything touches them, initLanguage must run
     * before checkLocaleSelected because the latter reads langSelected, and checkStep must run
     * before loadPrefixData because setData, reached at the end of the request chain, reads
     * isRenew, isCovid and isFromQuotation as well as the visibility checkStep set.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        checkStep();
        loadPrefixData();
        setEditext();
    }

    /**
     * Sets the mode flags from the selected package and the live activities, then adjusts buttons,
     * visibility and enabled state. The purchase-order case makes the form read only; otherwise
     * renewal data decides which fields the user may still edit.
     */
    private void checkStep() {
        // Without a selected package none of the three flags change and all stay false.
        if (SingletonHI.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getRenFlag())) {
                isRenew = true;
            }

            // A non-null static activity reference is taken to mean the flow was started from the
            // quotation screen; later steps use this to keep phone and email editable and to
            // switch the button labels.
            if (QuotationHIActivity.quotationHIActivity != null) {
                isFromQuotation = true;

            }

            if (!StringUtils.isBlank(SingletonHI.getInstance().getPackageSelect().getPackageCode())) {
                // For this package code the id card and passport tabs are hidden and the single
                // masked id field is shown instead; the renew id hint is also set in case the
                // renew layout is shown later.
                if (SingletonHI.getInstance().getPackageSelect().getPackageCode().equals("696")) {
                    isCovid = true;
                    contentIdCard.setVisibility(View.GONE);
                    layoutIdCard.setVisibility(View.GONE);
                    layoutPassport.setVisibility(View.GONE);
                    contentIdCardCovid.setVisibility(View.VISIBLE);
                    contentIdCardRenew.setHint(getResources().getString(R.string.txt_id_card_star));

                }
            }

        }

        // When the purchase order activity is alive the form only shows data: save is hidden,
        // cancel becomes a close button, and every input and tab is disabled.
        if (PurchaseOrderHIActivity.purchaseOrderHIActivity != null) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            edtPrefix.setEnabled(false);
            edtFirstName.setEnabled(false);
            edtLastName.setEnabled(false);
            edtSex.setEnabled(false);
            edtBirth.setEnabled(false);
            edtPassport.setEnabled(false);
            edtEmail.setEnabled(false);
            edtOccupation.setEnabled(false);
            edtOccupationOther.setEnabled(false);
            edtIdCard.setEnabled(false);
            edtIdCardCovid.setEnabled(false);
            edtPhone.setEnabled(false);
            swIdCard.setEnabled(false);
            swPassport.setEnabled(false);
            edtIdCardRenew.setEnabled(false);
            edtPhoneRenew.setEnabled(false);
            // A renewal in purchase-order mode also swaps in the renew id and phone fields, which
            // accept free text, and locks the legal-heir option.
            if (isRenew) {
                contentIdCard.setVisibility(View.GONE);
                layoutIdCard.setVisibility(View.GONE);
                layoutPassport.setVisibility(View.GONE);
                contentIdCardCovid.setVisibility(View.GONE);
                contentIdCardRenew.setVisibility(View.VISIBLE);
                contentPhone.setVisibility(View.GONE);
                contentPhoneRenew.setVisibility(View.VISIBLE);
                rbLegal.setEnabled(false);
            }
        } else {
            if (!isFromQuotation) {
                // Outside the quotation path, when all eight renewal session values are present
                // there is nothing left to enter, so only a close button is offered.
                if (!StringUtils.isBlank(SessionRenew.getCusPrefixCodeHI())
                        && !StringUtils.isBlank(SessionRenew.getCusFirstNameHI())
                        && !StringUtils.isBlank(SessionRenew.getCusSurnameHI())
                        && !StringUtils.isBlank(SessionRenew.getCusSexHI())
                        && !StringUtils.isBlank(SessionRenew.getCusBirthHI())
                        && !StringUtils.isBlank(SessionRenew.getCusOccupdationHI())
                        && !StringUtils.isBlank(SessionRenew.getCusIdCardHI())
                        && !StringUtils.isBlank(SessionRenew.getCusEmailHI())) {
                    btnSave.setVisibility(View.GONE);
                    btnCancel.setText(getResources().getString(R.string.btn_close));
                    btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                    btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

                }
            } else {
                // In the quotation path, when a further step follows, the buttons read back and
                // next; checkNextStep then opens the address page on save.
                if (SingletonHI.getInstance().getNextStepQuotationHi()) {
                    btnCancel.setText(getResources().getString(R.string.back_page));
                    btnSave.setText(getResources().getString(R.string.next));
                }
            }


        }

        // Renewal outside purchase order: each field is first locked and then unlocked only when
        // its session value is blank, so the user fills just what the renewal data lacks. For
        // example, a blank session birth date leaves edtBirth enabled while the rest stay locked.
        if (isRenew) {
            if (PurchaseOrderHIActivity.purchaseOrderHIActivity == null) {
                edtPrefix.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusPrefixCodeHI())) {
                    edtPrefix.setEnabled(true);
                }
                edtFirstName.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusFirstNameHI())) {
                    edtFirstName.setEnabled(true);
                }
                edtLastName.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusSurnameHI())) {
                    edtLastName.setEnabled(true);
                }
                edtSex.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusSexHI())) {
                    edtSex.setEnabled(true);
                }
                edtBirth.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusBirthHI())) {
                    edtBirth.setEnabled(true);
                }
                edtIdCardRenew.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusIdCardHI())) {
                    edtIdCardRenew.setEnabled(true);
                }
                // Phone and email stay editable in the quotation path; otherwise the renew phone
                // is locked and email is unlocked only when the session has none.
                if (!isFromQuotation) {
                    edtPhoneRenew.setEnabled(false);
                    edtEmail.setEnabled(false);
                    if (StringUtils.isBlank(SessionRenew.getCusEmailHI())) {
                        edtEmail.setEnabled(true);
                    }
                }
                // Renewals never use the id card and passport tabs or the covid field; the
                // free-text renew id and renew phone fields replace them.
                swIdCard.setEnabled(false);
                swPassport.setEnabled(false);
                edtIdCard.setEnabled(false);
                edtPassport.setEnabled(false);
                rbLegal.setEnabled(false);
                contentIdCard.setVisibility(View.GONE);
                layoutIdCard.setVisibility(View.GONE);
                layoutPassport.setVisibility(View.GONE);
                contentIdCardCovid.setVisibility(View.GONE);
                contentIdCardRenew.setVisibility(View.VISIBLE);
                contentPhone.setVisibility(View.GONE);
                contentPhoneRenew.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * First step of the load chain. It shows the activity's progress view and blocks touches on
     * the window until setData or an error path clears the flag. The activity is cast to
     * QuotationHIInfoActivity, so this fragment must be hosted there.
     */
    private void loadPrefixData() {
        ((QuotationHIInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                , WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);

        // The gender from the premium request is passed as a filter when present; otherwise null
        // is sent.
        String gender = null;
        if (SingletonHI.getInstance().getRequestCalPremiumHIModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender())) {
                gender = SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender();
            }
        }

        service.requestPrefix(localeSend, gender).enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {
                // Skips all work once the fragment is no longer attached, since every step below
                // needs the activity.
                if (getActivity() == null) return;
                Log.e("onSuccess", response.message());
                if (response.isSuccessful()) {
                    // The list is replaced, not merged, so a repeated load does not duplicate
                    // entries; only after it is filled is the occupation request started.
                    prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                    prefixDao.addAll(response.body().getPrefixs());
                    loadOccupation();
                } else {
                    // A non-success HTTP response ends the chain: an error dialog is shown, the
                    // progress view is hidden and touches are allowed again, and setData never
                    // runs.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationHIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Second step of the chain, reached only after the prefix list loaded. It repeats the progress
     * and touch block, which is harmless since both are still active, and requests the occupation
     * list in the current locale.
     */
    private void loadOccupation() {
        ((QuotationHIInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                , WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseOccupationNonMoModel> call = service.requestOccupationNonMotor(localeSend);
        // Logs the outgoing request for debugging before it is sent.
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseOccupationNonMoModel>() {
            @Override
            public void onResponse(Call<ResponseOccupationNonMoModel> call, Response<ResponseOccupationNonMoModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // Each occupation is wrapped as a ResponsePrefixModel with only id and label
                    // set, so the same bottom sheet used for prefixes can list occupations.
                    occupationList = new ArrayList<>();
                    for (int i = 0; i < response.body().getOccupation().size(); i++) {
                        ResponsePrefixModel model = new ResponsePrefixModel(response.body().getOccupation().get(i).getId()
                                , response.body().getOccupation().get(i).getLabel(), null, null, null);
                        occupationList.add(model);
                    }
                    // Filling the form waits until both lists exist, because setData looks up
                    // labels in prefixDao and occupationList.
                    setData();
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationHIInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseOccupationNonMoModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationHIInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fills the form from stored data in three passes: the quotation customer model, then, for a
     * new quotation not yet saved, the logged-in user's profile for fields still blank, then sex
     * and birth date from the premium request. It ends by locking filled renewal fields, showing
     * the beneficiary summary for renewals, and releasing the progress and touch block.
     */
    private void setData() {
        if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                // For renewals the stored prefix label is shown as is, without a lookup in
                // prefixDao, so a label missing from the current list still shows.
                if (isRenew) {
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefix())) {
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                            prefixId = SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();
                            edtPrefix.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefix());
                        }
                    }
                } else {
                    // A new quotation shows the prefix only when its code is in the loaded list;
                    // an unknown code leaves the field blank, and checkValidate will then ask for
                    // it.
                    if (prefixDao.size() > 0) {
                        for (int i = 0; i < prefixDao.size(); i++) {
                            if (prefixDao.get(i).getId().equals(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                                prefixId = prefixDao.get(i).getId();
                                edtPrefix.setText(prefixDao.get(i).getLabel());
                            }
                        }
                    }
                }
            }

            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName())) {
                edtFirstName.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusName());
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname())) {
                edtLastName.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSurname());
            }

            // Only "M" and "F" are mapped; any other stored value leaves sexCode and the field
            // unchanged.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("M")) {
                    sexCode = "M";
                    edtSex.setText(getResources().getString(R.string.txt_male));
                } else if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("F")) {
                    sexCode = "F";
                    edtSex.setText(getResources().getString(R.string.txt_female));
                }
            } else {
                // With no sex in the customer model, the gender from the premium request is used
                // instead.
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender())) {
                    if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender().equals("M")) {
                        sexCode = "M";
                        edtSex.setText(getResources().getString(R.string.txt_male));
                    } else if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender().equals("F")) {
                        sexCode = "F";
                        edtSex.setText(getResources().getString(R.string.txt_female));
                    }
                }

            }

            // The renewal session occupation is a default id, replaced below when the customer
            // model holds one that matches the list.
            if (!StringUtils.isBlank(SessionRenew.getCusOccupdationHI())) {
                occupationId = SessionRenew.getCusOccupdationHI();
            }

            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())) {
                for (int i = 0; i < occupationList.size(); i++) {
                    if (occupationList.get(i).getId().equals(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())) {
                        // showOtherCareer clears the other-occupation field, so it must be called
                        // before the stored text is set back into it.
                        occupationId = occupationList.get(i).getId().trim();
                        edtOccupation.setText(occupationList.get(i).getLabel());

                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther())) {
                            showOtherCareer();
                            edtOccupationOther.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther());
                        }
                    }
                }

                // An "other" occupation text without a matching id falls back to the last entry of the list
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther())
                        && StringUtils.isBlank(edtOccupation.getText().toString())) {
                    occupationId = occupationList.get(occupationList.size() - 1).getId().trim();
                    edtOccupation.setText(occupationList.get(occupationList.size() - 1).getLabel());

                    showOtherCareer();
                    edtOccupationOther.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther());
                }
            }

            if (isRenew) {
                if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                    edtIdCardRenew.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim());
                    // Only a 13-character numeric id is checked; a valid one is shown in the
                    // dashed display format, while an invalid one unlocks the field and tells the
                    // user, so a bad stored id can be corrected. Other values, such as passport
                    // numbers, stay as stored.
                    if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().length() == 13 && PatternInput.isNumeric(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim())) {
                        if (PatternInput.isValidIdCard(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim())) {
                            edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim()));

                        } else {
                            edtIdCardRenew.setEnabled(true);

                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                        }
                    }
                }
            } else {
                // Flag "Y" marks a stored id card number, while "N" marks a passport; the covid
                // field only takes id card numbers, so "N" values are not shown there.
                if (isCovid) {
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag())) {
                        if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("Y")) {
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                                edtIdCardCovid.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                            }
                        }
                    }
                } else {
                    if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag())) {
                        if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("Y")) {
                            // Selecting the tab first matters because it clears the other tab's
                            // text and shows the right input.
                            chooseIdCard();
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                                edtIdCard.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                            }
                        } else if (SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("N")) {
                            choosePassport();
                            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                                edtPassport.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                            }
                        }
                    }
                }
            }


            // The phone goes to whichever phone field the current layout shows, the free-text one
            // for renewals and the masked one otherwise.
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone())) {
                if (isRenew) {
                    edtPhoneRenew.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                } else {
                    edtPhone.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                }
            }
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                edtEmail.setText(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusEmail());
            }


        }

        // Profile fallback for new quotations only: it applies when the customer model has no
        // prefix code, meaning the form was never saved, and fills only fields still blank, so
        // stored values are never overwritten.
        if (!isRenew) {
            if (SingletonHI.getInstance().getRequestQuotationCustomerModel() != null) {
                if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                    if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if ((StringUtils.isBlank(edtPrefix.getText().toString()) && !StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix()))) {
                                if (prefixDao.size() > 0) {
                                    for (int i = 0; i < prefixDao.size(); i++) {
                                        // Both sides are trimmed before comparing, so padded
                                        // profile codes still match a list entry.
                                        if (prefixDao.get(i).getId().trim().equals(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix().trim())) {
                                            prefixId = prefixDao.get(i).getId();
                                            edtPrefix.setText(prefixDao.get(i).getLabel());
                                        }
                                    }
                                }
                            }

                            if (StringUtils.isBlank(edtFirstName.getText().toString())) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                                    edtFirstName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName());
                                }
                            }

                            if (StringUtils.isBlank(edtLastName.getText().toString())) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                                    edtLastName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName());
                                }
                            }

                            if (isCovid) {
                                if (StringUtils.isBlank(edtIdCardCovid.getRawText())) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag())) {
                                        // Profile flags "C" and "Y" both carry an id card number,
                                        // so either fills the covid id field.
                                        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("C")) {
                                            edtIdCardCovid.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                        } else if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("Y")) {
                                            edtIdCardCovid.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                        }
                                    }
                                }
                            } else {
                                if (StringUtils.isBlank(edtIdCard.getRawText()) && StringUtils.isBlank(edtPassport.getText().toString())) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag())) {
                                        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("C")
                                                || Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("Y")) {
                                            // performClick goes through onClick to chooseIdCard,
                                            // which shows the id input and clears the passport;
                                            // clearing focus afterwards keeps the keyboard closed.
                                            swIdCard.performClick();
                                            edtIdCard.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                            edtIdCard.clearFocus();
                                        } else if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("P")
                                                || Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("N")) {
                                            swPassport.performClick();
                                            edtPassport.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                            edtPassport.clearFocus();
                                        }
                                    }
                                }
                            }

                            if (StringUtils.isBlank(edtPhone.getRawText())) {
                                // The repeated prefix-code check means profile phone and email are
                                // used only while the customer model was never saved.
                                if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                                        edtPhone.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                                    }
                                }
                            }

                            if (StringUtils.isBlank(edtEmail.getText().toString())) {
                                if (StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                                        edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                                    }
                                }


                            }
                        }
                    }
                }
            }
        }

        // Runs for both new and renewal forms and overrides the sex set above; any gender other
        // than "F" is shown as male, while sexCode keeps the raw value.
        if (SingletonHI.getInstance().getRequestCalPremiumHIModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender())) {
                sexCode = SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender();
                if (SingletonHI.getInstance().getRequestCalPremiumHIModel().getGender().equals("F")) {
                    edtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    edtSex.setText(getResources().getString(R.string.txt_male));
                }
            }

            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate())) {
                // The raw birth date is kept for saving, and a locale-formatted copy is shown; the
                // date picker later replaces both.
                birthDateSend = SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate();
                StringDateformat = PatternInput.changeFormatDateShow(SingletonHI.getInstance().getRequestCalPremiumHIModel().getBirthdate(), localeSend);
                edtBirth.setText(StringDateformat);
            }
        }

        // For a renewal opened outside quotation and purchase order, fields that were filled from
        // renewal data are locked after the fill, so only empty ones stay editable.
        if (isRenew && PurchaseOrderHIActivity.purchaseOrderHIActivity == null && !isFromQuotation) {
            if (!StringUtils.isBlank(SessionRenew.getCusOccupdationHI())) {
                edtOccupation.setEnabled(false);
                if (edtOccupationOther.getVisibility() == View.VISIBLE
                        && !StringUtils.isBlank(SessionRenew.getCusOccupdationOtherHI())) {
                    edtOccupationOther.setEnabled(false);
                }
            }

            if (!StringUtils.isBlank(edtPhoneRenew.getText().toString())) {
                edtPhoneRenew.setEnabled(false);
            }
            if (!StringUtils.isBlank(edtEmail.getText().toString())) {
                edtEmail.setEnabled(false);
            }
        }

        if (isRenew) {
            setShowBenefit();
        }
        ((QuotationHIInfoActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Swaps the normal beneficiary block for a read-only summary built from the stored beneficiary
     * model. Both texts start as "-", so an empty or unknown type leaves dashes. Only type "2"
     * shows the relation row.
     */
    private void setShowBenefit() {
        contentBenefit.setVisibility(View.GONE);
        contentBenefitRenew.setVisibility(View.VISIBLE);
        txtBenefitRenew.setText("-");
        txtRelationRenew.setText("-");
        if (SingletonHI.getInstance().getRequestQuotationBenefitModel() != null) {
            if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getBenType())) {
                switch (SingletonHI.getInstance().getRequestQuotationBenefitModel().getBenType()) {
                    // Type "1" shows the legal-heir label.
                    case "1":
                        contentRelationRenewDetail.setVisibility(View.GONE);
                        txtBenefitRenew.setText(getResources().getString(R.string.Legal_heir));
                        break;
                    case "2":
                        contentRelationRenewDetail.setVisibility(View.VISIBLE);
                        // Joins prefix, name and surname with single spaces, skipping blank parts;
                        // for example prefix "P", blank name and surname "S" give "P S". An
                        // all-blank result keeps the "-".
                        String txtBenefit = "";
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefix())) {
                            txtBenefit = SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefix();
                        }
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getName())) {
                            if (!StringUtils.isBlank(txtBenefit)) {
                                txtBenefit = txtBenefit + " " + SingletonHI.getInstance().getRequestQuotationBenefitModel().getName();
                            } else {
                                txtBenefit = SingletonHI.getInstance().getRequestQuotationBenefitModel().getName();
                            }
                        }

                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname())) {
                            if (!StringUtils.isBlank(txtBenefit)) {
                                txtBenefit = txtBenefit + " " + SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname();
                            } else {
                                txtBenefit = SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname();
                            }
                        }
                        if (!StringUtils.isBlank(txtBenefit)) {
                            txtBenefitRenew.setText(txtBenefit);
                        }
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getRelationDesc())) {
                            txtRelationRenew.setText(SingletonHI.getInstance().getRequestQuotationBenefitModel().getRelationDesc());
                        }
                        break;
                    // Type "3" shows only the name.
                    case "3":
                        contentRelationRenewDetail.setVisibility(View.GONE);
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getName())) {
                            txtBenefitRenew.setText(SingletonHI.getInstance().getRequestQuotationBenefitModel().getName());
                        }
                        break;
                    case "4":
                        contentRelationRenewDetail.setVisibility(View.GONE);
                        // Same joining as type "2", but the result is set even when empty, so the
                        // field can end up blank instead of "-".
                        String txtBenefit1 = "";
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefix())) {
                            txtBenefit1 = SingletonHI.getInstance().getRequestQuotationBenefitModel().getPrefix();
                        }
                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getName())) {
                            if (!StringUtils.isBlank(txtBenefit1)) {
                                txtBenefit1 = txtBenefit1 + " " + SingletonHI.getInstance().getRequestQuotationBenefitModel().getName();
                            } else {
                                txtBenefit1 = SingletonHI.getInstance().getRequestQuotationBenefitModel().getName();
                            }
                        }

                        if (!StringUtils.isBlank(SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname())) {
                            if (!StringUtils.isBlank(txtBenefit1)) {
                                txtBenefit1 = txtBenefit1 + " " + SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname();
                            } else {
                                txtBenefit1 = SingletonHI.getInstance().getRequestQuotationBenefitModel().getSurname();
                            }
                        }
                        txtBenefitRenew.setText(txtBenefit1);
                        break;
                }
            }
        }
    }

    /**
     * Shows the shared error dialog with the given text passed as its resultDesc argument; used
     * for both network errors and validation messages.
     */
    private void openTransactionFailDialog(String resultDesc) {
        FragmentManager fragmentManager = getFragmentManager();
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(args);
        transactionFailDialog.show(fragmentManager, "TransactionFailDialog");
    }

    /**
     * Sets up input behaviour. The editor action listeners return false, so the keyboard's default
     * action still runs. The id card and passport watchers clear the floating hint while the field
     * has text; when it is empty they install a focus listener that clears the hint on focus and
     * restores the required-field hint when focus leaves.
     */
    private void setEditext() {

        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                return false;
            }
        });

        edtIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                return false;
            }
        });


        edtIdCardCovid.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                return false;
            }
        });

        edtIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Each of the three callbacks runs the same check, so the hint tracks the text at
                // every stage of an edit.
                if (!StringUtils.isBlank(edtIdCard.getText().toString())) {
                    layoutIdCard.setHint("");
                } else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isBlank(edtIdCard.getText().toString())) {
                    layoutIdCard.setHint("");
                } else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isBlank(edtIdCard.getText().toString())) {
                    layoutIdCard.setHint("");
                } else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }
        });


        edtPassport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!StringUtils.isBlank(edtPassport.getText().toString())) {
                    layoutPassport.setHint("");
                } else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isBlank(edtPassport.getText().toString())) {
                    layoutPassport.setHint("");
                } else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forces passport text to upper case. setText triggers this watcher again, but the
                // text is then already upper case, so it does not loop; for example "ab12" becomes
                // "AB12" with the cursor moved to the end.
                String str = s.toString();
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edtPassport.setText(str);
                    edtPassport.setSelection(edtPassport.getText().length());
                }
                if (!StringUtils.isBlank(edtPassport.getText().toString())) {
                    layoutPassport.setHint("");
                } else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Looks up every view and wires listeners. Prefix, birth date and occupation are made
     * non-focusable but clickable, so a tap opens a picker instead of the keyboard. Sex and birth
     * date start disabled; only checkStep's renewal branch enables them.
     */
    private void initFindViewById(View view) {
        root_view = view.findViewById(R.id.root_view);
        // Focusing the root keeps the first input from taking focus and opening the keyboard on
        // entry.
        root_view.requestFocus();
        contentBtn = view.findViewById(R.id.layout_btn);
        edtPrefix = view.findViewById(R.id.edt_prefix);
        edtPrefix.setFocusable(false);
        edtPrefix.setOnClickListener(this);
        edtFirstName = view.findViewById(R.id.edt_firstname);
        edtLastName = view.findViewById(R.id.edt_lastname);
        edtSex = view.findViewById(R.id.edt_sex);
        edtSex.setEnabled(false);
        edtBirth = view.findViewById(R.id.edt_date_of_birth);
        edtBirth.setFocusable(false);
        edtBirth.setEnabled(false);
        edtBirth.setOnClickListener(this);
        edtOccupation = view.findViewById(R.id.edt_occupation);
        edtOccupation.setFocusable(false);
        edtOccupation.setOnClickListener(this);
        edtOccupationOther = view.findViewById(R.id.edt_occupation_other);
        swIdCard = view.findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);
        swPassport = view.findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);
        edtIdCard = view.findViewById(R.id.edt_id_card);
        edtPassport = view.findViewById(R.id.edt_citizen_two);
        layoutIdCard = view.findViewById(R.id.txt_layout_citizen);
        layoutPassport = view.findViewById(R.id.txt_layout_pass);
        edtPhone = view.findViewById(R.id.edt_phone);
        edtIdCardCovid = view.findViewById(R.id.edt_id_card_covid);


        edtEmail = view.findViewById(R.id.edt_email);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        contentIdCard = view.findViewById(R.id.content_id_card);

        contentIdCardRenew = view.findViewById(R.id.content_id_card_renew);
        edtIdCardRenew = view.findViewById(R.id.edt_id_card_renew);
        // Only the renew id uses this fragment's own focus handler, which strips the display
        // dashes when it gains focus.
        edtIdCardRenew.setOnFocusChangeListener(this);
        contentPhone = view.findViewById(R.id.content_phone);
        contentPhoneRenew = view.findViewById(R.id.content_phone_renew);
        edtPhoneRenew = view.findViewById(R.id.edt_phone_renew);
        rbLegal = view.findViewById(R.id.radio_Legal_heir);
        contentIdCardCovid = view.findViewById(R.id.content_id_card_covid);
        contentBenefit = view.findViewById(R.id.content_benefit);
        contentBenefitRenew = view.findViewById(R.id.content_benefit_renew);
        contentRelationRenewDetail = view.findViewById(R.id.content_relation_renew_detail);
        txtBenefitRenew = view.findViewById(R.id.txt_benefit_renew);
        txtRelationRenew = view.findViewById(R.id.txt_relation_renew);
    }

    /**
     * Missing preference keys default to "", so langSelected and accessToken are never null; with
     * no token, Authorization becomes "bearer " alone.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Any language other than "th" or "en", including the empty default, leaves localeSend null,
     * and null is then sent to both list requests.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * Routes clicks by view identity. Cancel finishes the activity without writing anything back,
     * and save writes to the model only after every validation passes.
     */
    @Override
    public void onClick(View view) {
        if (view == edtPrefix) {
            openBottomSheetSex(prefixDao, "prefix");
        } else if (view == swIdCard) {
            chooseIdCard();
        } else if (view == swPassport) {
            choosePassport();
        } else if (view == btnCancel) {
            getActivity().finish();
        } else if (view == btnSave) {
            if (checkValidate()) {
                setDataToModel();
            }
        } else if (view == edtOccupation) {
            openBottomSheetSex(occupationList, "occupation");
        } else if (view == edtBirth) {
            openDateSpinnerDailog();
        }
    }

    /**
     * Copies the form into the existing customer model held by SingletonHI, which must already be
     * set. Codes go in where they exist, and the displayed prefix label is stored with its code.
     */
    private void setDataToModel() {
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusPrefixCode(prefixId);
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusPrefix(edtPrefix.getText().toString());
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusName(edtFirstName.getText().toString());
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusSurname(edtLastName.getText().toString());
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusSex(sexCode);
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusBirthdate(birthDateSend);
        SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusOccupdation(occupationId);
        // Hidden other-occupation text is stored as null, so a value left from an earlier choice
        // is dropped.
        if (edtOccupationOther.getVisibility() == View.VISIBLE) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusOccupdationOther(edtOccupationOther.getText().toString());
        } else {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusOccupdationOther(null);
        }
        // A renewal id is stored without dashes only when the dashless value is numeric and passes
        // isValidIdCard; anything else, such as a passport number, is stored as typed. The id flag
        // is cleared for renewals.
        if (isRenew) {
            String idCard = edtIdCardRenew.getText().toString();
            if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().replace("-", ""))
                    && PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().replace("-", ""))) {
                idCard = edtIdCardRenew.getText().toString().replace("-", "");
            }
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag(null);
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCard(idCard);
        } else {
            // The first visible id input decides the flag: "Y" with raw digits for the id card,
            // "N" with text for the passport, and "Y" for the covid field.
            if (layoutIdCard.getVisibility() == View.VISIBLE) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("Y");
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtIdCard.getRawText());
            } else if (layoutPassport.getVisibility() == View.VISIBLE) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("N");
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtPassport.getText().toString());
            } else if (contentIdCardCovid.getVisibility() == View.VISIBLE) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("Y");
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtIdCardCovid.getRawText());
            }
        }
        // The phone comes from whichever phone field is visible, and blank is stored as null so no
        // empty string is saved.
        if (contentPhoneRenew.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isBlank(edtPhoneRenew.getText().toString())) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusPhone(edtPhoneRenew.getText().toString());
            } else {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusPhone(null);
            }
        } else {
            if (!StringUtils.isBlank(edtPhone.getRawText())) {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusPhone(edtPhone.getRawText());
            } else {
                SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusPhone(null);
            }
        }

        if (!StringUtils.isBlank(edtEmail.getText().toString())) {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusEmail(edtEmail.getText().toString());
        } else {
            SingletonHI.getInstance().getRequestQuotationCustomerModel().setCusEmail(null);
        }


        // Logs the model as JSON for debugging before moving on.
        Gson gson = new Gson();
        Log.e("custModel", gson.toJson(SingletonHI.getInstance().getRequestQuotationCustomerModel()));
        checkNextStep();
    }

    /**
     * With a next step pending, opens the info activity on the insurer address page; in both cases
     * the current activity is finished.
     */
    private void checkNextStep() {
        if (SingletonHI.getInstance().getNextStepQuotationHi()) {
            Intent intent = new Intent(getContext(), QuotationHIInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Checks fields in display order and stops at the first problem, showing its message and
     * returning false, so the user sees one error at a time. Only visible or enabled inputs are
     * checked, which makes the rules follow the layout checkStep chose.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtPrefix.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_prefix));
            return false;
        }

        if (StringUtils.isBlank(edtFirstName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_firstname));
            return false;
        }

        if (StringUtils.isBlank(edtLastName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_surname));
            return false;
        }

        if (StringUtils.isBlank(edtSex.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_sex));
            return false;
        }

        if (StringUtils.isBlank(edtBirth.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_birth));
            return false;
        }

        // A locked occupation field passes even when blank, since renewal data supplies the id.
        if (edtOccupation.isEnabled() && StringUtils.isBlank(edtOccupation.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_job));
            return false;
        }

        if (edtOccupationOther.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtOccupationOther.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_occupation));
            return false;
        }

        // Exactly one of the id card and passport inputs is visible outside covid and renewal; an
        // id card must be non-blank and pass isValidIdCard, while a passport only needs to be
        // non-blank.
        if (layoutIdCard.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtIdCard.getRawText())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            } else {
                if (!PatternInput.isValidIdCard(edtIdCard.getRawText())) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                }
            }
        } else if (layoutPassport.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtPassport.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            }
        }

        if (contentIdCardCovid.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtIdCardCovid.getRawText())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.txt_id_card));
                return false;
            } else {
                if (!PatternInput.isValidIdCard(edtIdCardCovid.getRawText())) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                }
            }
        }

        // The renew id is required. Its checksum is checked only when it is 13 numeric characters;
        // other values pass. The covid branch counts length after removing dashes, while the other
        // branch counts the text as shown.
        if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                if (this.isCovid) {
                    openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.txt_id_card));
                } else {
                    openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                }
                return false;
            } else {
                if (this.isCovid) {
                    if (edtIdCardRenew.getText().toString().trim().replace("-", "").length() == 13 && PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                        if (!PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                } else {
                    if (edtIdCardRenew.getText().toString().length() == 13 && PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                        if (!PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                }
            }
        }

        // The phone is optional; when given it must be 10 digits starting with 0. For example
        // "0812345678" passes and "812345678" fails on length.
        if (contentPhone.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isBlank(edtPhone.getRawText())) {
                if (edtPhone.getRawText().length() != 10) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                } else {
                    if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
                        openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                        return false;
                    }
                }
            }
        }

        // Email is required and must also match the platform's email address pattern.
        if (StringUtils.isBlank(edtEmail.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_email));
            return false;
        }
        if(!StringUtils.isBlank(edtEmail.getText().toString())) {
            if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the id card input with the active tab look, resets both hints, clears the passport
     * text so only one id is kept, and moves focus to the id field.
     */
    private void chooseIdCard() {
        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_left));
        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_right));
        layoutIdCard.setVisibility(View.VISIBLE);
        layoutPassport.setVisibility(View.GONE);

        layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
        layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
        edtPassport.setText("");

        edtIdCard.requestFocus();
    }

    /**
     * Mirror of chooseIdCard: shows the passport input, clears the id card text and focuses the
     * passport field.
     */
    private void choosePassport() {
        swIdCard.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_grey_radius_top_left));
        swPassport.setBackground(getResources().getDrawable(R.drawable.shape_white_stroke_light_blue_radius_top_right));
        layoutIdCard.setVisibility(View.GONE);
        layoutPassport.setVisibility(View.VISIBLE);

        layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
        layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
        edtIdCard.setText("");

        edtPassport.requestFocus();
    }

    /**
     * Opens the date dialog with field tag "birthHIInsurer", which comes back to
     * sendOnBackDateWithFieldHIListener; this fragment is its target with request code 1.
     */
    private void openDateSpinnerDailog() {
        FragmentManager fragmentManager = getFragmentManager();
        DatePickerHiFieldDialog datePickerSpinnerDialog = new DatePickerHiFieldDialog();
        Bundle args = new Bundle();
        args.putString("field", "birthHIInsurer");
        args.putString("openFrom", "fragment");
        datePickerSpinnerDialog.setArguments(args);
        datePickerSpinnerDialog.setTargetFragment(QuotationHIInsurerFragment.this, 1);
        datePickerSpinnerDialog.show(fragmentManager, "DatePickerSpinnerDialog");
    }

    /**
     * Opens the shared list picker for prefixes or occupations; the field string is passed along
     * and returned with the choice, so sendOnSelectNameTitleListener can tell which input to fill.
     * The list is sent serialized in the arguments.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> dao, String field) {
        FragmentManager fragmentManager = getFragmentManager();
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putSerializable("dao", dao);
        args.putString("from", "fragment");
        bottomSheetSexDialogFragment.setArguments(args);
        bottomSheetSexDialogFragment.setTargetFragment(QuotationHIInsurerFragment.this, 0);
        bottomSheetSexDialogFragment.show(fragmentManager, "BottomSheetSexDialogFragment");
    }

    /**
     * Stores the chosen id together with its label, keeping each code in step with its field.
     * Choosing the occupation whose id equals Constants.getRelationLegalCode shows the
     * other-occupation field; any other choice hides and clears it.
     */
    @Override
    public void sendOnSelectNameTitleListener(String name, String id, String field) {
        if (field.equals("prefix")) {
            prefixId = id;
            edtPrefix.setText(name);
            edtPrefix.clearFocus();
        } else if (field.equals("sex")) {
            sexCode = id;
            edtSex.setText(name);
            edtSex.clearFocus();
        } else if (field.equals("occupation")) {
            occupationId = id;
            edtOccupation.setText(name);
            if (id.equals(Constants.getRelationLegalCode())) {
                showOtherCareer();
            } else {
                hideOtherCareer();
            }
        }
    }

    /**
     * Clears the field as it is shown, so callers that restore stored text must set it after this
     * call.
     */
    private void showOtherCareer() {
        edtOccupationOther.setText("");
        edtOccupationOther.setVisibility(View.VISIBLE);
    }

    /**
     * Clearing as well as hiding keeps stale text out of the model, although setDataToModel also
     * ignores a hidden field.
     */
    private void hideOtherCareer() {
        edtOccupationOther.setText("");
        edtOccupationOther.setVisibility(View.GONE);
    }

    /**
     * Watches every layout pass of the root to guess whether the keyboard is open, using the part
     * of the screen below the visible frame. With a root height of 2000 and a frame bottom of 1200
     * the difference is 800, above 300, so the buttons are hidden; with a bottom of 1900 it is 100
     * and they show.
     */
    private void initDetectKeyboard() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);

                int heightView = root_view.getRootView().getHeight();
                int heightDifference = heightView - r.bottom;
                // Set visible first so the buttons only disappear when the check below finds the
                // keyboard open.
                contentBtn.setVisibility(View.VISIBLE);
                // Keyboard is considered hidden while it takes at most 15% of the screen height
                if (heightDifference <= heightView * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);

                    // When the keyboard closes, a valid 13-digit renew id is put back into the
                    // dashed display format and focus is cleared; this undoes the dash stripping
                    // done on focus.
                    if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
                        if (!StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                            if (edtIdCardRenew.getText().toString().trim().length() == 13 && PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                                if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                                    edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(edtIdCardRenew.getText().toString().trim().replace("-", "")));

                                }
                            }
                        }
                    }
                    edtIdCardRenew.clearFocus();
                } else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Logs a screen view on every resume, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Sends a screen view event with a fixed screen name and the hosting activity's class name.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Insure customer HI");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationHIInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * When the renew id gains focus, a valid 13-digit id loses its display dashes so it can be
     * edited as plain digits; the keyboard listener formats it again afterwards.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view == edtIdCardRenew && hasFocus) {
            if (!StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                if (edtIdCardRenew.getText().toString().trim().replace("-", "").length() == 13 && PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                    if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                        edtIdCardRenew.setText(edtIdCardRenew.getText().toString().trim().replace("-", ""));

                    }
                }
            }
        }
    }

    /**
     * Builds the birth date as year-month-day with zero-padded month and day; for example day 5,
     * month 3 and year 1990 give "1990-03-05". The month is used as received, and only the
     * "birthHIInsurer" field updates the form.
     */
    @Override
    public void sendOnBackDateWithFieldHIListener(int day, int month, int year, String field) {
        String strMonth = "";
        String strDay = "";
        if (String.valueOf(month).length() < 2) {
            strMonth = "0" + month;
        } else {
            strMonth = String.valueOf(month);
        }
        if (String.valueOf(day).length() < 2) {
            strDay = "0" + day;
        } else {
            strDay = String.valueOf(day);
        }
        if (field.equals("birthHIInsurer")) {
            birthDateSend = year + "-" + strMonth + "-" + strDay;
            edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
        }
    }


}
