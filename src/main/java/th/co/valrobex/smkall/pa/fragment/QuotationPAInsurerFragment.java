/*
 * Collects and edits the insured person's details (prefix, names, sex, birth date, ID card or
 * passport, phone, email) for a personal-accident quotation. Setup runs in a fixed order. Views
 * are bound, the locale is read, and the screen mode is chosen from the shared SingletonPA state.
 * Then the prefix list is fetched from the server, and the form is filled first from the
 * quotation's customer model and then, for blank fields, from the logged-in user's profile. Save
 * validates the form, writes the values back into the shared SingletonPA request models, and
 * either opens the address page or finishes the activity. Renewal, purchase-order and package-code
 * (covid) modes change which fields are enabled or visible.
 */
package th.co.valrobex.smkall.pa.fragment;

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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.activity.PurchaseOrderPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAActivity;
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.pa.dialog.DatePickerPaFieldDialog;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Hosts the insured-details form inside QuotationPAInfoActivity, which the code casts the host to
 * for its progress calls. It implements the bottom-sheet and date-picker listener interfaces so
 * those dialogs can hand the chosen prefix, sex or birth date back to it.
 */
public class QuotationPAInsurerFragment extends Fragment
        implements View.OnClickListener, View.OnFocusChangeListener,
        BottomSheetSexDialogFragment.OnSelectNameTitleListener,
        DatePickerPaFieldDialog.OnBackDateWithFieldPAListener{

    /**
     * Default shared preferences; read only in initLanguage for the language flag and access
     * token.
     */
    private SharedPreferences sharedPreferences;
    private String langSelected;
    private String accessToken;
    private String Authorization;
    private Interface service;
    /**
     * Prefix choices returned by requestPrefix; null until that call succeeds, and setData and the
     * prefix bottom sheet both depend on it.
     */
    private ArrayList<ResponsePrefixModel> prefixDao;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * The two sex choices, built locally in loadSexData with codes "M" and "F" and localized
     * labels.
     */
    private ArrayList<ResponsePrefixModel> sexDao;

    private RelativeLayout root_view;
    private TextInputEditText edtPrefix, edtFirstName, edtLastName, edtBirth, edtSex, edtEmail,edtIdCardRenew,edtPhoneRenew;
    private MaskedEditText edtIdCard,edtPhone;
    private TextView swIdCard, swPassport;
    private TextInputEditText edtPassport;
    private Button btnSave, btnCancel;
    private TextInputLayout layoutPassport, layoutIdCard;
    private LinearLayout contentBtn,contentIdCardNormal;
    private TextInputLayout contentIdCardRenew,contentPhone,contentPhoneRenew;
    private MaskedEditText edtIdCardCovid;
    private RelativeLayout contentRelationRenewDetail;
    private LinearLayout contentBenefitRenew;
    private TextInputLayout contentIdCardCovid;
    private TextView txtBenefitRenew;
    private TextView txtRelationRenew;

    /**
     * True when the selected package carries a non-blank old policy; it switches the form to the
     * renewal ID and phone fields and locks values already known from the renewal session.
     */
    private boolean isRenew = false;
    /**
     * True when QuotationPAActivity's static instance exists, meaning this screen was reached from
     * the quotation flow rather than elsewhere.
     */
    private boolean isFromQuotation = false;

    /**
     * Upper-case locale code "TH" or "EN" derived from the saved language; it is sent to the
     * prefix API and decides how birth dates are shown.
     */
    private String localeSend;

    /**
     * Codes that are saved, as opposed to the labels shown in the fields: prefixId and sexCode
     * come from the pickers or prefill, and birthDateSend is kept in year-month-day form with
     * dashes.
     */
    private String prefixId, sexCode, birthDateSend;
    private String StringDateformat;
    private String daySend, monthSend;
    private int day, month, year, position;
    private Integer ageSend;
    private Integer beYear, adYear;

    /**
     * Creates the fragment with an empty argument bundle; the form reads its data from the shared
     * singletons, not from arguments.
     */
    public static QuotationPAInsurerFragment newInstance() {
        QuotationPAInsurerFragment fragment = new QuotationPAInsurerFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Forwards a saved state to onRestoreInstanceState; the form itself is rebuilt from
     * SingletonPA in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }


    /**
     * Inflates the form and runs the whole setup sequence on the new view.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_quotation_pa_insurer, container, false);
        initInstances(rootView, savedInstanceState);
        return rootView;
    }

    /**
     * The order matters. initFindViewById must run before anything touches a view. initLanguage
     * sets langSelected, which checkLocaleSelected turns into localeSend, and that value is needed
     * by the prefix request and date formatting. checkStep sets isRenew before the asynchronous
     * load reaches setData.
     */
    private void initInstances(View view, @Nullable Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        checkStep();
        loadPrefixData();
        setEditext();
    }

    /**
     * Watches global layout changes on the root view to tell whether the soft keyboard is open.
     * While it is open, the button bar is hidden. When it closes, the renewal ID field is
     * reformatted and loses focus.
     */
    private void initDetectKeyboard() {

        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;
                // Shown first on every layout pass, then hidden again below only if the keyboard
                // is judged open.
                contentBtn.setVisibility(View.VISIBLE);
                // The keyboard counts as open when the hidden strip exceeds 15% of the root
                // height. For example, with a 2000 px root and a visible bottom of 1400, the strip
                // is 600, which is above 300, so the buttons are hidden.
                if (keypadHeight <= screenHeight * 0.15) {
                    // keyboard is closed
                    contentBtn.setVisibility(View.VISIBLE);

                    // Only a 13-character, all-digit value that passes isValidIdCard is rewritten
                    // in dashed form. A value already containing dashes is longer than 13, so it
                    // is left alone, and later layout passes do not keep rewriting it.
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

                    // Clearing focus lets onFocusChange strip the dashes again the next time the
                    // user taps the field, so the user edits plain digits and sees the dashed form
                    // otherwise.
                    edtIdCardRenew.clearFocus();

                } else {
                    // keyboard is opened
                    contentBtn.setVisibility(View.GONE);

                }

            }
        });

    }

    /**
     * Decides the screen mode from shared state. Renewal and quotation origin are detected only
     * when a package is selected. The purchase-order branch makes the whole form read-only. The
     * non-quotation branch hides Save when the renewal session already has every customer value.
     * Otherwise, in the next-step flow, the buttons read back/next.
     */
    private void checkStep() {
        if (SingletonPA.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getPackageSelect().getOldPolicy())) {
                isRenew = true;
            }

            if (QuotationPAActivity.quotationPAActivity != null) {
                isFromQuotation = true;
            }
        }

        // From a purchase order, the form is view-only: Save is hidden, Cancel becomes a blue
        // Close button, and every input and the ID/passport switch are disabled.
        if (SingletonPA.getInstance().getFromPo()) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            edtPrefix.setEnabled(false);
            edtFirstName.setEnabled(false);
            edtLastName.setEnabled(false);
            edtSex.setEnabled(false);
            edtBirth.setEnabled(false);
            swIdCard.setEnabled(false);
            swPassport.setEnabled(false);
            edtIdCard.setEnabled(false);
            edtPassport.setEnabled(false);
            edtIdCardRenew.setEnabled(false);
            edtPhoneRenew.setEnabled(false);
            edtPhone.setEnabled(false);
            edtEmail.setEnabled(false);
        } else if (!isFromQuotation) {
            // All seven renewal-session values (prefix, first name, surname, sex, birth, ID card,
            // email) must be non-blank before Save is hidden. If any one is missing, Save stays
            // visible.
            if (!StringUtils.isBlank(SessionRenew.getCusPrefixCodePA() ) &&
                    !StringUtils.isBlank(SessionRenew.getCusFirstNamePA())&&
                    !StringUtils.isBlank(SessionRenew.getCusSurnamePA() )&&
                    !StringUtils.isBlank(SessionRenew.getCusSexPA() )&&
                    !StringUtils.isBlank(SessionRenew.getCusBirthPA() )&&
                    !StringUtils.isBlank(SessionRenew.getCusIdCardPA() )&&
                    !StringUtils.isBlank(SessionRenew.getCusEmailPA())) {
                btnSave.setVisibility(View.GONE);
                btnCancel.setText(getResources().getString(R.string.btn_close));
                btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }
        } else {
            if (SingletonPA.getInstance().getNextStepQuotationPa()) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }

        }

        // In renewal mode outside a purchase order, each field is disabled and then re-enabled
        // only if its renewal-session value is blank, so the user can fill in just what the
        // session lacks.
        if (isRenew && PurchaseOrderPAActivity.purchaseOrderPAActivity == null) {
            edtPrefix.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusPrefixCodePA() )) {
                edtPrefix.setEnabled(true);
            }

            edtFirstName.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusFirstNamePA())) {
                edtFirstName.setEnabled(true);
            }

            edtLastName.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusSurnamePA())) {
                edtLastName.setEnabled(true);
            }

            edtSex.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusSexPA())) {
                edtSex.setEnabled(true);
            }

            edtBirth.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusBirthPA())) {
                edtBirth.setEnabled(true);
            }
            edtIdCardRenew.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusIdCardPA())) {
                edtIdCardRenew.setEnabled(true);
            }

            // Phone and email are locked this way only outside the quotation flow. The renewal
            // phone field is disabled with no blank check, while email is re-enabled when the
            // session email is blank.
            if (!isFromQuotation) {
                edtPhoneRenew.setEnabled(false);

                edtEmail.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusEmailPA())) {
                    edtEmail.setEnabled(true);
                }
            }


            // Renewal replaces both the normal ID/passport block and the covid ID block with the
            // single renewal ID field.
            contentIdCardNormal.setVisibility(View.GONE);
            contentIdCardCovid.setVisibility(View.GONE);
            contentIdCardRenew.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the asynchronous chain requestPrefix, then loadSexData, then setData. The progress
     * indicator is shown and the window is made untouchable here, and both are undone either in
     * setData or in the failure paths below.
     */
    private void loadPrefixData() {
        ((QuotationPAInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The gender from the premium request, when present, is passed so the server can return
        // matching prefixes; otherwise null is sent.
        String gender = null;
        if (SingletonPA.getInstance().getRequestCalPremiumPAModel() != null) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender())) {
                gender = SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender();
            }
        }

        service.requestPrefix(localeSend,gender)
                .enqueue(new Callback<PrefixModel>() {
                    @Override
                    public void onResponse(@NonNull Call<PrefixModel> call, @NonNull Response<PrefixModel> response) {
                        // The callback can arrive after the fragment has left its activity;
                        // returning early avoids casting or touching a missing host.
                        if (getActivity() == null) return;
                        Log.e("onSuccess", response.message());
                        if (response.isSuccessful()) {

                            // Copies the returned prefixes into a fresh list before continuing the
                            // chain, so setData and the bottom sheet see the server's list.
                            prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                            prefixDao.addAll(response.body().getPrefixs());

                            loadSexData();

                        } else {
                            // A non-success HTTP response shows the error dialog and releases the
                            // progress and touch lock, because setData will not run to release
                            // them.
                            openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null ,1, getContext()));
                            ((QuotationPAInfoActivity) getActivity()).hideProgress();
                            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PrefixModel> call, @NonNull Throwable t) {
                        if (getActivity() == null) return;
                        // A network or parsing failure is handled the same way as an error
                        // response, but with type 2 passed to the error-string helper instead of
                        // 1.
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null ,2, getContext()));
                        ((QuotationPAInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                });

    }

    /**
     * Builds the two fixed sex choices and then fills the form. Running it only after the prefixes
     * arrive keeps setData from seeing a null prefixDao.
     */
    private void loadSexData() {
        sexDao = new ArrayList<>();
        ResponsePrefixModel sex = new ResponsePrefixModel("M", getResources().getString(R.string.txt_male), null, null, null);
        sexDao.add(sex);
        ResponsePrefixModel sex2 = new ResponsePrefixModel("F", getResources().getString(R.string.txt_female), null, null, null);
        sexDao.add(sex2);

        setData();
    }

    /**
     * Prefills the form in layers. Values saved earlier in the quotation's customer model come
     * first. Missing sex and birth date fall back to the premium request. Outside renewal,
     * still-blank fields are then taken from the logged-in user's profile. Finally the ID and
     * phone layout for the mode is chosen and the progress lock is released.
     */
    private void setData() {
        if (SingletonPA.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                // A renewal keeps the stored prefix code and label together as they are. A new
                // quotation looks the code up in the server list, and the last matching entry
                // wins.
                if (isRenew) {
                    if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefix())) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                            prefixId = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();
                            edtPrefix.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefix());
                        }
                    }
                } else {
                    if (prefixDao.size() > 0) {
                        for (int i = 0; i < prefixDao.size(); i++) {
                            if (prefixDao.get(i).getId().equals(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                                prefixId = prefixDao.get(i).getId();
                                edtPrefix.setText(prefixDao.get(i).getLabel());
                            }
                        }
                    }
                }
            }

            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName())) {
                edtFirstName.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusName());
            }

            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname())) {
                edtLastName.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSurname());
            }

            // Only the codes "M" and "F" are recognized. Any other non-blank value leaves both
            // sexCode and the field empty.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("M")) {
                    sexCode = "M";
                    edtSex.setText(getResources().getString(R.string.txt_male));

                } else if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("F")) {
                    sexCode = "F";
                    edtSex.setText(getResources().getString(R.string.txt_female));

                }

            } else {
                // The premium request is dereferenced here without a null check, so this path
                // expects it to exist whenever a customer model does.
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender())) {
                    if (SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender().equals("M")) {
                        sexCode = "M";
                        edtSex.setText(getResources().getString(R.string.txt_male));
                    } else if (SingletonPA.getInstance().getRequestCalPremiumPAModel().getGender().equals("F")) {
                        sexCode = "F";
                        edtSex.setText(getResources().getString(R.string.txt_female));
                    }
                } else {
                    // No sex is known (the COVID premium request has none), so it is chosen here.
                    edtSex.setEnabled(true);
                }
            }

            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {

                birthDateSend = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();
                // The stored date is split on "-" with index 0 as year, 1 as month and 2 as day.
                // For "TH", the shown year is the stored year plus 543, so parts [Y, MM, DD]
                // display as DD/MM/(Y+543). "EN" shows DD/MM/Y unchanged.
                String[] mDateformat2 = SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusBirthdate().split("-");
                if (localeSend.equals("TH")) {
                    StringDateformat = mDateformat2[2] + "/" + mDateformat2[1] + "/" + (Integer.parseInt(mDateformat2[0]) + 543);
                } else if (localeSend.equals("EN")) {
                    StringDateformat = mDateformat2[2] + "/" + mDateformat2[1] + "/" + mDateformat2[0];
                }
                edtBirth.setText(StringDateformat);
            } else {
                // Fallback to the premium request's birth date, formatted the same way;
                // birthDateSend keeps the original dashed value for saving.
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getBirthdate())) {
                    birthDateSend = SingletonPA.getInstance().getRequestCalPremiumPAModel().getBirthdate();
                    String[] mDateformat2 = SingletonPA.getInstance().getRequestCalPremiumPAModel().getBirthdate().split("-");
                    if (localeSend.equals("TH")) {
                        StringDateformat = mDateformat2[2] + "/" + mDateformat2[1] + "/" + (Integer.parseInt(mDateformat2[0]) + 543);
                    } else if (localeSend.equals("EN")) {
                        StringDateformat = mDateformat2[2] + "/" + mDateformat2[1] + "/" + mDateformat2[0];
                    }
                    edtBirth.setText(StringDateformat);

                }
            }

            // For renewal, the ID is shown raw and then replaced by its dashed form only when it
            // is 13 digits and valid. A 13-digit invalid number unlocks the field and shows the
            // thirteen-digit error dialog.
            if (isRenew) {
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                    edtIdCardRenew.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim());

                    if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().length() == 13) {
                        if (PatternInput.isNumeric(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim())) {
                            if (PatternInput.isValidIdCard(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim())) {
                                edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim()));
                            } else {
                                edtIdCardRenew.setEnabled(true);
                                openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            }
                        }
                    }
                }
            } else {
                // Outside renewal, flag "Y" means an ID card and "N" a passport. With a package
                // code, the ID goes into the covid field. Otherwise the matching switch is
                // selected first, and that clears the other field before this one is filled.
                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag())) {
                    if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("Y")) {
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                            edtIdCardCovid.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard());

                        } else {
                            chooseIdCard();
                            edtIdCard.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                        }


                    } else if (SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("N")) {
                        choosePassport();
                        edtPassport.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                    }
                }
            }



            // The saved phone goes to the renewal phone field or the masked normal phone field,
            // depending on mode.
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPhone())) {
                if (isRenew) {
                    edtPhoneRenew.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                } else {
                    edtPhone.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                }
            }


            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                edtEmail.setText(SingletonPA.getInstance().getRequestQuotationCustomerModel().getCusEmail());
            }

        }

        // Profile values are used only for fields still blank after the quotation model, so
        // anything the user already entered in this quotation wins over the profile.
        if (!isRenew) {
            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                    if (StringUtils.isBlank(edtPrefix.getText().toString())) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix())) {
                            if (prefixDao.size() > 0) {
                                for (int i = 0; i < prefixDao.size(); i++) {
                                    // Both sides are trimmed before comparing prefix ids, unlike
                                    // the quotation-model lookup above, which compares them
                                    // untrimmed.
                                    if (prefixDao.get(i).getId().trim().equals(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix().trim())) {
                                        prefixId = prefixDao.get(i).getId();
                                        edtPrefix.setText(prefixDao.get(i).getLabel());
                                    }
                                }
                            }
                        }
                    }



                    if (StringUtils.isBlank(edtFirstName.getText().toString())) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                            // With a package code set, a profile first name is copied only if
                            // isDefaultDataCovid accepts it, meaning none of its characters appear
                            // in the digit_not_th resource. Without a package code, it is copied
                            // as is.
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                                if (isDefaultDataCovid(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                                    edtFirstName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName());
                                }
                            } else {
                                edtFirstName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName());
                            }


                        }
                    }



                    if (StringUtils.isBlank(edtLastName.getText().toString())) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                                if (isDefaultDataCovid(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                                    edtLastName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName());
                                }
                            } else {
                                edtLastName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName());
                            }

                        }
                    }


                    if (StringUtils.isBlank(edtBirth.getText().toString())) {
                        if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                                // The profile birth date is split only to compute the age; display
                                // formatting is delegated to PatternInput.changeFormatDateShow.
                                // Non-numeric parts would make parseInt throw.
                                String[] dates = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate().split("-");
                                birthDateSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
                                StringDateformat = PatternInput.changeFormatDateShow(birthDateSend, localeSend);
                                edtBirth.setText(StringDateformat);

                                // Age comes from getAge as a string and is parsed back to an
                                // Integer; it is later written into the premium request by
                                // setDataToModel.
                                ageSend = Integer.parseInt(getAge(Integer.parseInt(dates[0]), Integer.parseInt(dates[1]), Integer.parseInt(dates[2])));
                            }
                        }
                    }


                    // The profile ID is applied only when both the ID and passport fields are
                    // empty. Card flags "C" or "Y" mean an ID card and "P" or "N" a passport.
                    // performClick goes through onClick, so the switch visuals and field clearing
                    // happen exactly as if the user had tapped.
                    if (StringUtils.isBlank(edtIdCard.getRawText()) && StringUtils.isBlank(edtPassport.getText().toString())) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag())) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("C")
                                    || Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("Y")) {
                                if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                                    edtIdCardCovid.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                } else {
                                    swIdCard.performClick();
                                    edtIdCard.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                }
                            } else if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("P")
                                    || Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("N")) {
                                swPassport.performClick();
                                edtPassport.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                            }
                        }
                    }


                    // getRawText reads the masked phone without mask characters, so an empty mask
                    // counts as blank.
                    if (StringUtils.isBlank(edtPhone.getRawText())) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())) {
                            edtPhone.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                        }
                    }



                    if (StringUtils.isBlank(edtEmail.getText().toString())) {
                        if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail())) {
                            edtEmail.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getEmail());
                        }
                    }
                }
            }

            // No birth date is known (the COVID premium step has none, a guest no profile), so it is
            // chosen here.
            if (StringUtils.isBlank(edtBirth.getText().toString())) {
                edtBirth.setEnabled(true);
            }
        }

        // Final layout choice. Renewal shows the renewal ID and phone fields plus the beneficiary
        // summary. A new quotation with a package code swaps the normal ID block for the covid
        // one.
        if (isRenew) {
            contentIdCardNormal.setVisibility(View.GONE);
            contentIdCardCovid.setVisibility(View.GONE);
            contentIdCardRenew.setVisibility(View.VISIBLE);


            contentPhone.setVisibility(View.GONE);
            contentPhoneRenew.setVisibility(View.VISIBLE);

            setShowBenefit();
        } else {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
                contentIdCardNormal.setVisibility(View.GONE);
                contentIdCardCovid.setVisibility(View.VISIBLE);

            }
        }
        ((QuotationPAInfoActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Fills the read-only beneficiary summary used in renewal. Both texts default to "-". The
     * benefit type picks the content: "1" shows the legal-heir label, "2" a joined name plus
     * relation, "3" the name only, and "4" a joined name with no relation row. Unknown or blank
     * types leave the defaults.
     */
    private void setShowBenefit() {
        contentBenefitRenew.setVisibility(View.VISIBLE);
        txtBenefitRenew.setText("-");
        txtRelationRenew.setText("-");
        String nameTh = "";


        if (SingletonPA.getInstance().getRequestQuotationBenefitModel() != null) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getBenType())) {
                switch (SingletonPA.getInstance().getRequestQuotationBenefitModel().getBenType()) {
                    // Type 1 hides the relation row, since only the legal-heir label is shown.
                    case "1":contentRelationRenewDetail.setVisibility(View.GONE);

                        txtBenefitRenew.setText(getResources().getString(R.string.Legal_heir));
                        break;
                    // Type 2 joins prefix, name and surname with single spaces, skipping blanks.
                    // For example, a blank prefix with name A and surname B gives "A B". The
                    // relation text is shown only when present.
                    case "2":contentRelationRenewDetail.setVisibility(View.VISIBLE);

                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefix())) {
                            nameTh = SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefix();
                        }
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getName())) {
                            if (!StringUtils.isBlank(nameTh)) {
                                nameTh = nameTh + " " + SingletonPA.getInstance().getRequestQuotationBenefitModel().getName();
                            } else {
                                nameTh = SingletonPA.getInstance().getRequestQuotationBenefitModel().getName();
                            }

                        }
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname())) {
                            if (!StringUtils.isBlank(nameTh)) {
                                nameTh = nameTh + " " + SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname();

                            } else {
                                nameTh = SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname();
                            }

                        }
                        if (!StringUtils.isBlank(nameTh)) {
                            txtBenefitRenew.setText(nameTh);
                        }
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getRelationDesc())) {
                            txtRelationRenew.setText(SingletonPA.getInstance().getRequestQuotationBenefitModel().getRelationDesc());
                        }
                        break;
                    // Type 3 shows the name field alone, without prefix or surname.
                    case "3":
                        contentRelationRenewDetail.setVisibility(View.GONE);

                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getName())) {
                            txtBenefitRenew.setText(SingletonPA.getInstance().getRequestQuotationBenefitModel().getName());
                        }
                        break;
                    // Type 4 builds the name like type 2, but sets the text even when the joined
                    // name is empty, which replaces the "-" default with an empty string.
                    case "4":
                        contentRelationRenewDetail.setVisibility(View.GONE);

                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefix())) {
                            nameTh = SingletonPA.getInstance().getRequestQuotationBenefitModel().getPrefix();
                        }
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getName())) {
                            if (!StringUtils.isBlank(nameTh)) {
                                nameTh = nameTh + " " + SingletonPA.getInstance().getRequestQuotationBenefitModel().getName();
                            } else {
                                nameTh = SingletonPA.getInstance().getRequestQuotationBenefitModel().getName();
                            }
                        }
                        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname())) {
                            if (!StringUtils.isBlank(nameTh)) {
                                nameTh = nameTh + " " + SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname();

                            } else {
                                nameTh = SingletonPA.getInstance().getRequestQuotationBenefitModel().getSurname();
                            }

                        }

                        txtBenefitRenew.setText(nameTh);
                        break;
                }

            }
        }
    }

    /**
     * Returns true when no character of result appears in the digit_not_th resource string, and
     * false as soon as one does. The flag check only stops further lookups after the first hit,
     * and an empty string returns true.
     */
    private boolean isDefaultDataCovid(String result) {
        boolean isDefaultDataCovid = true;
        for (int i = 0; i < result.length(); i++) {
            if (isDefaultDataCovid) {
                if (getResources().getString(R.string.digit_not_th).contains(String.valueOf(result.charAt(i)))) {
                    isDefaultDataCovid = false;
                }
            }
        }

        return isDefaultDataCovid;
    }

    /**
     * Attaches input behaviour. The editor-action listeners return false, so the keyboard's
     * default action still happens. The ID and passport watchers manage the floating hint. The
     * passport text is forced to upper case. With a package code, the name fields drop characters
     * that appear in digit_not_th.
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

        // While the raw ID has text, the hint is blanked so it does not sit over the value. While
        // the field is empty, a focus listener is installed that blanks the hint on focus and
        // restores "please specify" on blur.
        edtIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!edtIdCard.getRawText().matches("")) {
                    layoutIdCard.setHint("");
                }else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!edtIdCard.getRawText().matches("")) {
                    layoutIdCard.setHint("");
                }else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!edtIdCard.getRawText().matches("")) {
                    layoutIdCard.setHint("");
                } else {
                    edtIdCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                layoutIdCard.setHint("");
                            } else {
                                layoutIdCard.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }
        });

        // The same hint handling as the ID field, but using the passport's plain text, since this
        // field has no mask.
        edtPassport.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!edtPassport.getText().toString().matches("")) {
                    layoutPassport.setHint("");
                }else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if(!edtPassport.getText().toString().matches("")) {
                    layoutPassport.setHint("");
                }else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Upper-casing calls setText, which fires this watcher again, but the second pass
                // already sees an all-upper-case string, so it does not repeat. The cursor is
                // moved to the end because setText resets it.
                String str = editable.toString();
                if (!str.equals(str.toUpperCase())) {
                    str = str.toUpperCase();
                    edtPassport.setText(str);
                    edtPassport.setSelection(edtPassport.getText().length());
                }

                if(!edtPassport.getText().toString().matches("")) {
                    layoutPassport.setHint("");
                }else {
                    edtPassport.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b == true) {
                                layoutPassport.setHint("");
                            } else {
                                layoutPassport.setHint(getResources().getString(R.string.please_specify_star));
                            }

                        }
                    });
                }
            }
        });

        // These watchers are attached only when the premium request has a package code, matching
        // the covid-style name checks in setData.
        if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestCalPremiumPAModel().getPackageCode())) {
            edtFirstName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!StringUtils.isBlank(edtFirstName.getText().toString())) {
                        // Looks only at the last character. If it appears in digit_not_th, replace
                        // removes every occurrence of that character in the field and moves the
                        // cursor to the end. Texts longer than 50 characters skip the check.
                        if (edtFirstName.getText().toString().length() <= 50) {
                            String lastWord = edtFirstName.getText().toString().substring(edtFirstName.getText().toString().length() - 1);
                            if (getResources().getString(R.string.digit_not_th).contains(lastWord)) {
                                edtFirstName.setText(edtFirstName.getText().toString().replace(lastWord, ""));
                                edtFirstName.setSelection(edtFirstName.getText().toString().length());
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            edtLastName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    if (!StringUtils.isBlank(edtLastName.getText().toString())) {
                        if (edtLastName.getText().toString().length() <= 50) {
                            String lastWord = edtLastName.getText().toString().substring(edtLastName.getText().toString().length() - 1);

                            if (getResources().getString(R.string.digit_not_th).contains(lastWord)) {
                                edtLastName.setText(edtLastName.getText().toString().replace(lastWord, ""));
                                edtLastName.setSelection(edtLastName.getText().toString().length());
                            }

                        }

                    }

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

    }

    /**
     * Binds every view and sets the initial field states. Prefix, sex and birth are made
     * non-focusable, so a tap opens a picker through onClick instead of the keyboard. Sex and
     * birth start disabled and are enabled only where checkStep or setData find the value unknown.
     */
    private void initFindViewById(View view) {

        root_view = view.findViewById(R.id.root_view);
        // Focus goes to the root layout so no text field grabs focus, or opens the keyboard, when
        // the form appears.
        root_view.requestFocus();

        edtPrefix = view.findViewById(R.id.edt_prefix);
        edtPrefix.setFocusable(false);
        edtPrefix.setOnClickListener(this);

        edtFirstName = view.findViewById(R.id.edt_firstname);

        edtLastName = view.findViewById(R.id.edt_lastname);

        edtSex = view.findViewById(R.id.edt_sex);
        edtSex.setFocusable(false);
        edtSex.setEnabled(false);
        edtSex.setOnClickListener(this);

        edtBirth = view.findViewById(R.id.edt_date_of_birth);
        edtBirth.setFocusable(false);
        edtBirth.setEnabled(false);
        edtBirth.setOnClickListener(this);

        swIdCard = view.findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);
        swPassport = view.findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);
        edtIdCard = view.findViewById(R.id.edt_id_card);
        edtPassport = view.findViewById(R.id.edt_citizen_two);

        layoutIdCard = view.findViewById(R.id.txt_layout_citizen);
        layoutPassport = view.findViewById(R.id.txt_layout_pass);

        edtPhone = view.findViewById(R.id.edt_phone);

        edtEmail = view.findViewById(R.id.edt_email);

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        contentBtn = view.findViewById(R.id.layout_btn);

        contentIdCardNormal = view.findViewById(R.id.content_id_card_normal);
        contentIdCardCovid = view.findViewById(R.id.content_id_card_covid);
        edtIdCardCovid = view.findViewById(R.id.edt_id_card_covid);
        contentIdCardRenew = view.findViewById(R.id.content_id_card_renew);
        edtIdCardRenew = view.findViewById(R.id.edt_id_card_renew);
        // Only the renewal ID field uses the fragment-level focus listener; the ID and passport
        // fields get their own focus listeners from the watchers in setEditext.
        edtIdCardRenew.setOnFocusChangeListener(this);
        contentPhone = view.findViewById(R.id.content_phone);
        contentPhoneRenew = view.findViewById(R.id.content_phone_renew);
        edtPhoneRenew = view.findViewById(R.id.edt_phone_renew);

        contentBenefitRenew = view.findViewById(R.id.content_benefit_renew);
        contentRelationRenewDetail = view.findViewById(R.id.content_relation_renew_detail);
        txtBenefitRenew = view.findViewById(R.id.txt_benefit_renew);
        txtRelationRenew = view.findViewById(R.id.txt_relation_renew);
    }


    /**
     * Routes taps by identity. Prefix and sex open the same bottom sheet with different lists and
     * field keys. Birth opens the date picker. The two switches toggle ID/passport entry. Cancel
     * finishes the host activity, and Save writes to the model only after every check passes.
     */
    @Override
    public void onClick(View view) {
        if (view == edtPrefix) {
            openBottomSheetSex(prefixDao, "prefix");
        } else if (view == edtSex) {
            openBottomSheetSex(sexDao, "sex");
        } else if (view == edtBirth) {
            openDateSpinnerDailog();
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
        }
    }

    /**
     * Writes the form into the shared SingletonPA models, which later screens read. Besides the
     * customer model, age, birth date and gender are also pushed into the premium request, so a
     * changed birth date or sex flows into the premium calculation.
     */
    private void setDataToModel() {


        SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusPrefixCode(prefixId);
        SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusPrefix(edtPrefix.getText().toString());

        SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusName(edtFirstName.getText().toString());
        SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusSurname(edtLastName.getText().toString());

        SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusSex(sexCode);
        SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusBirthdate(birthDateSend);

        SingletonPA.getInstance().getRequestCalPremiumPAModel().setAge(ageSend);
        SingletonPA.getInstance().getRequestCalPremiumPAModel().setBirthdate(birthDateSend);
        SingletonPA.getInstance().getRequestCalPremiumPAModel().setGender(sexCode);

        // A renewal ID is saved without dashes only when the undashed text is numeric and valid;
        // otherwise the text is saved as typed. The ID flag is set to null in this mode.
        if (isRenew) {
            String idCard =  edtIdCardRenew.getText().toString();
            if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().replace("-", ""))) {
                if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().replace("-", ""))) {
                    idCard =  edtIdCardRenew.getText().toString().replace("-", "");
                }
            }
            SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag(null);
            SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCard(idCard);
        } else {
            // The covid field wins when visible. Otherwise whichever of the ID or passport layouts
            // is visible decides the flag ("Y" or "N") and the value. The masked ID is saved raw,
            // without mask characters.
            if (contentIdCardCovid.getVisibility() == View.VISIBLE) {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("Y");
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtIdCardCovid.getRawText());
            } else {
                if (layoutIdCard.getVisibility() == View.VISIBLE) {
                    SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("Y");
                    SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtIdCard.getRawText());
                } else if (layoutPassport.getVisibility() == View.VISIBLE) {
                    SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("N");
                    SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtPassport.getText().toString());
                }
            }
        }


        // The phone source follows the visible phone field, and a blank phone is saved as null
        // rather than an empty string.
        if (contentPhoneRenew.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isBlank(edtPhoneRenew.getText().toString())) {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusPhone(edtPhoneRenew.getText().toString());
            } else {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusPhone(null);
            }

        } else {
            if (!StringUtils.isBlank(edtPhone.getRawText())) {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusPhone(edtPhone.getRawText());
            } else {
                SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusPhone(null);
            }
        }


        if (!StringUtils.isBlank(edtEmail.getText().toString())) {
            SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusEmail(edtEmail.getText().toString());
        } else {
            SingletonPA.getInstance().getRequestQuotationCustomerModel().setCusEmail(null);
        }

        // Logs the finished customer model as JSON before moving on.
        Gson gson1 = new Gson();
        Log.e("cusssModel", gson1.toJson(SingletonPA.getInstance().getRequestQuotationCustomerModel()));

        checkNextStep();

    }

    /**
     * In the next-step flow, the address-of-insured page is opened in a new
     * QuotationPAInfoActivity, identified by a localized string extra, and the current activity is
     * closed. Otherwise the activity simply closes.
     */
    private void checkNextStep() {
        if (SingletonPA.getInstance().getNextStepQuotationPa()) {
            Intent intent = new Intent(getContext(), QuotationPAInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }

    }

    /**
     * Checks fields from top to bottom, and the first failure shows its dialog and returns false,
     * so the user sees one error at a time. The ID checks depend on which ID block is visible.
     * Phone is optional but must be well formed if entered. Email is required and must match
     * Android's email pattern.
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

        if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            } else if(edtIdCardRenew.getText().toString().length() == 13) {
                if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                    if (!PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                        openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                        return false;
                    }
                }
            }

        } else {
            if (contentIdCardCovid.getVisibility() == View.VISIBLE) {
                if (StringUtils.isBlank(edtIdCardCovid.getRawText())) {
                    openTransactionFailDialog(getResources().getString(R.string.required_id_card));
                    return false;
                }
                // The covid and normal ID fields are validated on their raw, unmasked text with
                // isValidIdCard after a blank check.
                if (!PatternInput.isValidIdCard(edtIdCardCovid.getRawText())) {
                    openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                    return false;
                }
            } else {
                if (layoutIdCard.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isBlank(edtIdCard.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                        return false;
                    }
                    if (!PatternInput.isValidIdCard(edtIdCard.getRawText())) {
                        openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                        return false;
                    }

                } else if (layoutPassport.getVisibility() == View.VISIBLE) {
                    if (StringUtils.isBlank(edtPassport.getText().toString())) {
                        openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                        return false;
                    }
                }
            }
        }

        // When a phone is entered in the normal field, it must be exactly 10 raw characters with
        // "0" first. For example, an entry starting with "0" and 10 long passes, while a
        // 9-character entry fails. The renewal phone field is not checked.
        if (contentPhone.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isBlank(edtPhone.getRawText())) {
                if (!(edtPhone.getRawText().length() == 10)) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                }

                if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                }
            }
        }


        if (StringUtils.isBlank(edtEmail.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_email));
            return false;
        }

        if (!StringUtils.isBlank(edtEmail.getText().toString())) {
            if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                return false;
            }
        }

        return true;
    }

    /**
     * Opens the birth date picker. This fragment is set as its target with request code 1 and
     * implements the picker's listener interface. The bundle keys tell the dialog which field and
     * caller it serves.
     */
    private void openDateSpinnerDailog() {
        DatePickerPaFieldDialog dateSpinnerFragment = new DatePickerPaFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", "birthCovid");
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", "birthPAInsurer");
        dateSpinnerFragment.setArguments(bundle);
        dateSpinnerFragment.setTargetFragment(this, 1);
        dateSpinnerFragment.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * One bottom sheet serves both prefixes and sexes. The field string passed in ("prefix" or
     * "sex") is what sendOnSelectNameTitleListener later checks to decide which field to update.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putSerializable("dao", dao);
        bundle.putString("from", "fragment");
        bottomSheetSexDialogFragment.setArguments(bundle);
        bottomSheetSexDialogFragment.setTargetFragment(this, 0);
        bottomSheetSexDialogFragment.show(getFragmentManager(), "BottomSheetSexDialogFragment");
    }

    /**
     * Shows any validation or server message in the app's generic failure dialog.
     */
    private void openTransactionFailDialog(String desc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", desc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }


    /**
     * Selects ID-card entry. It highlights the ID switch, shows only the ID layout, resets both
     * hints, clears any passport text so a hidden value cannot be saved, and focuses the ID field.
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
     * The mirror of chooseIdCard for passport entry, which clears the ID field instead.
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
     * Reads the saved language and access token from default preferences; a missing entry becomes
     * an empty string.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; any other language value leaves localeSend unset.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Receives the bottom-sheet choice. The code goes to prefixId or sexCode for saving, and the
     * label goes into the visible field.
     */
    @Override
    public void sendOnSelectNameTitleListener(String nameTh, String titleCode, String field) {

        if (field.equals("prefix")) {
            prefixId = titleCode;
            edtPrefix.setText(nameTh);
            edtPrefix.clearFocus();

        } else if (field.equals("sex")) {
            sexCode = titleCode;
            edtSex.setText(nameTh);
            edtSex.clearFocus();
        }

    }

    /**
     * Receives the picked date with a 1-based month and zero-pads day and month. For example, dd 5
     * and mm 3 give "05" and "03", so birthDateSend becomes the year followed by "-03-05". The
     * field shows the locale-formatted date, and the age is recomputed.
     */
    @Override
    public void sendOnBackDateWithFieldPAListener(int dd, int mm, int yy, String field) {

        day = dd;
        month = mm;
        year = yy;

        beYear = year + 543;
        adYear = year;

        if (String.valueOf(month).length() < 2) {
            monthSend = "0" + month;
        } else {
            monthSend = String.valueOf(month);
        }

        if (String.valueOf(day).length() < 2) {
            daySend = "0" + day;
        } else {
            daySend = String.valueOf(day);
        }

        birthDateSend = year + "-" + monthSend + "-" + daySend;
        edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend, localeSend));
        ageSend = Integer.parseInt(getAge(year, month, day));
        Log.e("ageSend", ageSend + "");
    }

    /**
     * Builds a Calendar for the birth date and hands its millisecond time to calculateAge,
     * returning the result as a string.
     */
    private String getAge(int year, int month, int day) {
        Calendar dob = Calendar.getInstance();
        // month is 1-based here, Calendar months are 0-based
        dob.set(year, month - 1, day);
        StringBuilder appentAge = new StringBuilder();
        appentAge.append(calculateAge(dob.getTimeInMillis()));
        return appentAge.toString();
    }

    /**
     * Returns the current calendar year minus the birth year as a string. For example, a birth
     * year 30 years before the current year gives "30".
     */
    private String calculateAge(long dateOfBirth) {
        Calendar dob = Calendar.getInstance();
        dob.setTimeInMillis(dateOfBirth);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        return Integer.toString(age);
    }


    /**
     * Logs a screen-view event each time the fragment resumes, so returning from a dialog or
     * another activity counts again.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    private void setAnalyticScreenView () {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME,"Insure customer PA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS,"QuotationPAInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * When the renewal ID field gains focus, a valid 13-digit value has its dashes removed so it
     * can be edited as plain digits. The keyboard-close handler adds the dashes back.
     */
    @Override
    public void onFocusChange(View view, boolean b) {
        if (view == edtIdCardRenew) {
            if (b) {
                if (!StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                    if (edtIdCardRenew.getText().toString().trim().replace("-", "").length() == 13) {
                        if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                            if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-", ""))) {
                                edtIdCardRenew.setText(edtIdCardRenew.getText().toString().trim().replace("-", ""));
                            }
                        }
                    }
                }
            }

        }
    }
}
