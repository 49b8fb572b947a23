/*
 * Collects the insured person's details and the chosen beneficiary for a quotation, reads them
 * from the shared SingletonFR request models and writes them back. On creation it binds the views
 * and derives the locale. It then decides which fields are editable or visible from the renewal,
 * purchase-order, quotation or stored-session context. After that it starts a chain of network
 * loads: prefixes, then occupations, then a sex list built in code, and that last step decides
 * whether relation or finance lists must also be fetched before setData fills the form. Each load
 * shows the host activity's progress indicator and blocks touches on the window until setData or
 * an error branch clears them. Picker dialogs report back through sendOnSelectNameTitleListener
 * and sendOnBackDateWithFieldFRListener, and the finance screen through onActivityResult. Saving
 * runs checkValidate, copies the fields into the models with setDataToModel, and then closes the
 * activity.
 */
package th.co.valrobex.smkall.fr.fragments;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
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
import th.co.valrobex.smkall.fr.activities.ChooseFinancialFRActivity;
import th.co.valrobex.smkall.fr.activities.PurchaseOrderFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRActivity;
import th.co.valrobex.smkall.fr.activities.QuotationFRInfoActivity;
import th.co.valrobex.smkall.fr.dialog.DatePickerFrFieldDialog;
import th.co.valrobex.smkall.fr.model.ResponseFinanceFrModel;
import th.co.valrobex.smkall.fr.model.ResponseRelationFrModel;
import th.co.valrobex.smkall.fr.model.SingletonFR;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;
import th.co.valrobex.smkall.service.model.ResponseOccupationNonMoModel;

/**
 * A simple {@link Fragment} subclass
 * Use the {@link QuotationFRInsurerFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class QuotationFRInsurerFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener, DatePickerFrFieldDialog.OnBackDateWithFieldFRListener {

    /**
     * Material text fields. Those made non-focusable in initFindViewById act as pickers that open
     * dialogs on click instead of taking typed input.
     */
    private TextInputEditText edtPrefix, edtFirstName, edtLastName, edtSex, edtBirth, edtIdCardRenew, edtPassport, edtEmail,
            edtFinancial, edtRelation, edtRelationPrefix, edtPhoneRenew;
    /**
     * Layout wrappers whose visibility switches the form between the normal ID card/passport and
     * phone inputs and the free-text renewal versions.
     */
    private TextInputLayout contentIdCardRenew, contentPhone, contentPhoneRenew;
    private LinearLayout contentBtn, contentRelationDetail, contentIdCard, contentFinancial, contentFinancialDetail,
            contentRelation, contentBenefit, contentBenefitRenew;
    /**
     * Plain EditText fields. The beneficiary name fields are shown for benefit type "2", the
     * financial detail for type "3", and the other-occupation field only when showOtherCareer has
     * made it visible.
     */
    private EditText edtOccupation, edtRelationName, edtRelationLastname, edtFinancialDetail, edtOccupationOther;
    private TextView swIdCard, swPassport;
    /**
     * Masked inputs; code reads their unmasked content through getRawText when validating and
     * saving.
     */
    private MaskedEditText edtIdCard, edtPhone;
    private Button btnCancel, btnSave;
    private TextInputLayout layoutIdCard, layoutPassport;
    private RelativeLayout root_view;

    /**
     * Option lists shown by the bottom-sheet picker. Each entry carries an id and a label, and the
     * id is what gets stored in the request models.
     */
    private ArrayList<ResponsePrefixModel> prefixDao;
    private ArrayList<ResponsePrefixModel> relationDao;
    private ArrayList<ResponsePrefixModel> sexDao;
    /**
     * Static, so it outlives a single fragment instance. It is reset in initInstances and
     * onDestroy so that chooseFinancial, which loads only when the list is empty, refetches for
     * each new fragment.
     */
    public static ArrayList<ResponsePrefixModel> financeDao;
    private ArrayList<ResponsePrefixModel> occupationList;
    /**
     * Ids picked for each field, kept apart from the shown labels. localeSend is "TH" or "EN" and
     * is sent with every lookup request. birthDateSend holds the raw date string that is saved,
     * while edtBirth shows a formatted copy.
     */
    private String prefixId, occupationId, relationId,relationPrefixId, localeSend, langSelected, Authorization, accessToken, StringDateformat, sexCode,
            financeId, birthDateSend;
    private SharedPreferences sharedPreferences;
    private Interface service;

    /**
     * Day, month and year as last returned by the date picker callback.
     */
    private int year, month, day;
    private int position;
    /**
     * Set together in sendOnBackDateWithFieldFRListener; beYear is always adYear plus 543.
     */
    private Integer adYear,beYear;
    private String daySend,monthSend;

    /**
     * isRenew is true when the selected package's renewal status is "R". isFromQuotation is true
     * when a package is selected and QuotationFRActivity's static instance is non-null. Both drive
     * which inputs checkStep shows or locks.
     */
    private boolean isRenew = false, isFromQuotation = false;
    private RelativeLayout rbInsure, rbFinancial, rbOther, contentRelationRenewDetail;
    private ImageView imgInsure, imgFinancial, imgOther;
    /**
     * Benefit type code that setDataToModel writes: "4" means the insured themself, "3" a
     * financial institution, "2" another named person. It starts as "4", so the insured is the
     * default.
     */
    private String chooseRb = "4";
    /**
     * Set only by loadSexData before a relation or finance request. The first response then
     * restores the saved selection and calls setData, and the flag is cleared so later reloads
     * from the radio buttons do not overwrite user edits.
     */
    private boolean isOpenFirst = false;
    /**
     * Read-only text used in renewal mode to show the saved beneficiary and relation in place of
     * the editable benefit section.
     */
    private TextView txtBenefitRenew , txtRelationRenew ;

    public QuotationFRInsurerFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment QuotationFRInsurerFragment.
     */
    public static QuotationFRInsurerFragment newInstance() {
        // Creates the fragment with an empty argument bundle. Nothing is passed in because all
        // state comes from the shared singletons.
        QuotationFRInsurerFragment fragment = new QuotationFRInsurerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the insurer form and hands the root view to initInstances before returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quotation_fr_insurer, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order of calls matters here. Views must be bound before checkStep and the listeners
     * touch them. The language must be read before checkLocaleSelected sets localeSend, which
     * loadPrefixData sends. checkStep must set isRenew before the load chain branches on it.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'view' instance(s) with rootView.findViewById here
        financeDao = new ArrayList<>();
        relationDao = new ArrayList<>();
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        checkStep();
        initDetectKeyboard();
        loadPrefixData();
        setEditext();
    }

    /**
     * Sets up editability and button labels for the entry context. A purchase order makes
     * everything read-only. A quotation may relabel the buttons as back/next. Otherwise, a
     * complete stored session hides save. A final pass for renewals outside the purchase order
     * locks each field that already holds a stored value.
     */
    private void checkStep(){
        // Renewal is detected only when a package is selected and its renewal status is exactly
        // "R". A blank status leaves isRenew false.
        if (SingletonFR.getInstance().getPackageSelect() != null) {
            if (!StringUtils.isBlank(SingletonFR.getInstance().getPackageSelect().getRenStatus())) {
                if (SingletonFR.getInstance().getPackageSelect().getRenStatus().equals("R")) {
                    isRenew = true;
                    // Renewals swap the editable benefit radio group for the read-only beneficiary
                    // summary that loadSexData fills.
                    contentBenefit.setVisibility(View.GONE);
                    contentBenefitRenew.setVisibility(View.VISIBLE);
                }
            }
            if (QuotationFRActivity.quotationFRActivity != null) {
                isFromQuotation = true;
            }
        }

        // When the purchase-order activity exists, the form is view-only. Save is hidden, cancel
        // becomes a blue close button, and every input and benefit radio is disabled.
        if (PurchaseOrderFRActivity.purchaseOrderFRActivity != null) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            edtPrefix.setEnabled(false);
            edtFirstName.setEnabled(false);
            edtLastName.setEnabled(false);
            edtSex.setEnabled(false);
            edtBirth.setEnabled(false);
            edtOccupation.setEnabled(false);
            edtOccupationOther.setEnabled(false);
            swIdCard.setEnabled(false);
            swPassport.setEnabled(false);
            edtIdCard.setEnabled(false);
            edtPassport.setEnabled(false);
            edtIdCardRenew.setEnabled(false);
            edtPhone.setEnabled(false);
            edtPhoneRenew.setEnabled(false);
            edtEmail.setEnabled(false);
            rbInsure.setEnabled(false);
            rbFinancial.setEnabled(false);
            rbOther.setEnabled(false);
            edtFinancial.setEnabled(false);
            edtFinancialDetail.setEnabled(false);
            edtRelation.setEnabled(false);
            edtRelationName.setEnabled(false);
            edtRelationLastname.setEnabled(false);

            // A renewal inside a purchase order still shows the single renewal ID and phone fields
            // rather than the ID card/passport switch.
            if (isRenew) {
                contentIdCard.setVisibility(View.GONE);
                layoutIdCard.setVisibility(View.GONE);
                layoutPassport.setVisibility(View.GONE);
                contentIdCardRenew.setVisibility(View.VISIBLE);

                contentPhone.setVisibility(View.GONE);
                contentPhoneRenew.setVisibility(View.VISIBLE);
            }
        }else if(isFromQuotation){
            // is next step
            if(QuotationFRActivity.isNextStep){
                // In a multi-step quotation, cancel reads as "back" and save as "next". On save,
                // setDataToModel then opens the following page.
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }

        }else{
            // from mybook , Is there any information?
            boolean isHaveInfo = false;
            // The session counts as complete only if every customer field is non-blank and the
            // benefit type is "2", "3" or "4" with its own fields filled. Type "2" needs name,
            // surname, prefix and relation; "3" needs a name; "4" needs name, surname and prefix.
            // Because && binds tighter than ||, each type's check applies only when the type
            // matches. For example, type "3" with a blank beneficiary name makes the whole
            // condition true, so isHaveInfo stays false. The equals calls sit after the blank
            // check on the type, so short-circuiting reaches them only when that check returned
            // false.
            if (
                    StringUtils.isBlank(SessionRenew.getCusPrefixCodeFR()) ||
                            StringUtils.isBlank(SessionRenew.getCusFirstNameFR()) ||
                            StringUtils.isBlank(SessionRenew.getCusSurnameFR()) ||
                            StringUtils.isBlank(SessionRenew.getCusSexFR()) ||
                            StringUtils.isBlank(SessionRenew.getCusBirthFR()) ||
                            StringUtils.isBlank(SessionRenew.getCusOccupdationFR()) ||
                            StringUtils.isBlank(SessionRenew.getCusIdCardFR()) ||
                            StringUtils.isBlank(SessionRenew.getCusEmailFR()) ||
                            StringUtils.isBlank(SessionRenew.getBenTypeFR()) ||
                            SessionRenew.getBenTypeFR().equals("2") && (StringUtils.isBlank(SessionRenew.getBenNameFR()) || StringUtils.isBlank(SessionRenew.getBenSurnameFR()) || StringUtils.isBlank(SessionRenew.getBenPrefixCodeFR()) || StringUtils.isBlank(SessionRenew.getBenRelationFR())) ||
                            SessionRenew.getBenTypeFR().equals("3") && StringUtils.isBlank(SessionRenew.getBenNameFR()) ||
                            SessionRenew.getBenTypeFR().equals("4") && (StringUtils.isBlank(SessionRenew.getBenNameFR()) || StringUtils.isBlank(SessionRenew.getBenSurnameFR()) || StringUtils.isBlank(SessionRenew.getBenPrefixCodeFR())) ||
                            !SessionRenew.getBenTypeFR().equals("2") && !SessionRenew.getBenTypeFR().equals("3") && !SessionRenew.getBenTypeFR().equals("4")
            ) {
                isHaveInfo = false;
            } else {
                isHaveInfo = true;
            }
            // A complete session turns the screen into a display: save is hidden and cancel
            // becomes close. The inputs themselves are not disabled on this path.
            if (isHaveInfo) {
                btnSave.setVisibility(View.GONE);
                btnCancel.setText(getResources().getString(R.string.btn_close));
                btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }
        }

        // For renewals outside a purchase order, each customer field is disabled by default and
        // re-enabled only when the session value for it is blank. The user can fill gaps but
        // cannot change stored data.
        if (isRenew && PurchaseOrderFRActivity.purchaseOrderFRActivity == null) {
            edtPrefix.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusPrefixCodeFR())) {
                edtPrefix.setEnabled(true);
            }

            edtFirstName.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusFirstNameFR())) {
                edtFirstName.setEnabled(true);
            }

            edtLastName.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusSurnameFR())) {
                edtLastName.setEnabled(true);
            }

            edtSex.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusSexFR())) {
                edtSex.setEnabled(true);
            }

            edtBirth.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusBirthFR())) {
                edtBirth.setEnabled(true);
            }

            edtOccupation.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusOccupdationFR())) {
                edtOccupation.setEnabled(true);
                // The other-occupation field is re-enabled only when both the occupation and its
                // free-text detail are blank in the session.
                if (StringUtils.isBlank(SessionRenew.getCusOccupdationOtherFR())) {
                    edtOccupationOther.setEnabled(true);
                }
            }

            edtIdCardRenew.setEnabled(false);
            if (StringUtils.isBlank(SessionRenew.getCusIdCardFR())) {
                edtIdCardRenew.setEnabled(true);
            }

            // Phone, email and benefit locking apply only when not entered from a quotation. The
            // phone is locked when the renewal detail's customer record already has a non-blank
            // phone.
            if(!isFromQuotation) {
                edtPhoneRenew.setEnabled(true);
                if (SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer() != null) {
                    if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailFRModel().getCustomer().getCusPhone())) {
                        edtPhoneRenew.setEnabled(false);
                    }
                }

                edtEmail.setEnabled(false);
                if (StringUtils.isBlank(SessionRenew.getCusEmailFR())) {
                    edtEmail.setEnabled(true);
                }

                // Once a benefit type is stored, the radio choice is frozen. For type "2", each
                // relation field is locked only if its own stored value is present. For type "3",
                // the financial picker is locked when the stored name is present.
                if (!StringUtils.isBlank(SessionRenew.getBenTypeFR())) {
                    rbInsure.setEnabled(false);
                    rbFinancial.setEnabled(false);
                    rbOther.setEnabled(false);

                    if (SessionRenew.getBenTypeFR().equals("2")) {
                        if (!StringUtils.isBlank(SessionRenew.getBenNameFR())) {
                            edtRelationName.setEnabled(false);
                        }

                        if (!StringUtils.isBlank(SessionRenew.getBenSurnameFR())) {
                            edtRelationLastname.setEnabled(false);
                        }

                        if (!StringUtils.isBlank(SessionRenew.getBenPrefixCodeFR())) {
                            edtRelationPrefix.setEnabled(false);
                        }

                        if (!StringUtils.isBlank(SessionRenew.getBenRelationFR())) {
                            edtRelation.setEnabled(false);
                        }
                    } else if (SessionRenew.getBenTypeFR().equals("3")) {
                        if (!StringUtils.isBlank(SessionRenew.getBenNameFR())) {
                            edtFinancial.setEnabled(false);
                        }
                    }
                }
            }

            // Renewals never use the ID card/passport switch. Both the switch and its fields are
            // disabled and hidden, and the single free-text renewal ID and phone fields are shown
            // instead.
            swIdCard.setEnabled(false);
            swPassport.setEnabled(false);
            edtIdCard.setEnabled(false);
            edtPassport.setEnabled(false);

            contentIdCard.setVisibility(View.GONE);
            layoutIdCard.setVisibility(View.GONE);
            layoutPassport.setVisibility(View.GONE);
            contentIdCardRenew.setVisibility(View.VISIBLE);

            contentPhone.setVisibility(View.GONE);
            contentPhoneRenew.setVisibility(View.VISIBLE);

        }

    }

    /**
     * Selects the insured as beneficiary (type "4"). It hides both the relation and finance
     * sections, and clears any chosen finance and relation values so that none of them leak into
     * the saved benefit model.
     */
    private void chooseInsure() {
        chooseRb = "4";
        contentRelation.setVisibility(View.GONE);
        contentFinancial.setVisibility(View.GONE);
        contentFinancialDetail.setVisibility(View.GONE);

        imgInsure.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        imgFinancial.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));

        // set data to null
        financeId = null;
        edtFinancial.setText("");
        edtFinancialDetail.setText("");

        relationId = null;
        edtRelation.setText("");
        edtRelationName.setText("");
        edtRelationLastname.setText("");
    }

    /**
     * Selects a financial institution (type "3"). The detail row is shown only if a financial name
     * is already filled, and the relation inputs are cleared.
     */
    private void chooseFinancial() {
        chooseRb = "3";
        contentRelation.setVisibility(View.GONE);
        contentFinancial.setVisibility(View.VISIBLE);
        contentFinancialDetail.setVisibility(View.GONE);

        imgInsure.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgFinancial.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        imgOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));

        if (!StringUtils.isBlank(edtFinancial.getText().toString())) {
            contentFinancialDetail.setVisibility(View.VISIBLE);
        }

        // Lazy load: the finance list is fetched once per fragment, because financeDao starts
        // empty and is replaced by the response.
        if (financeDao.size() == 0) {
            loadFinanceData();
        }

        // set data to null
        relationId = null;
        edtRelation.setText("");
        edtRelationName.setText("");
        edtRelationLastname.setText("");
    }

    /**
     * Selects another person (type "2"). It shows the relation section, reveals the name/prefix
     * detail only if a relation label is already set, and clears the finance choice.
     */
    private void chooseOther() {
        chooseRb = "2";
        contentFinancial.setVisibility(View.GONE);
        contentFinancialDetail.setVisibility(View.GONE);
        contentRelation.setVisibility(View.VISIBLE);

        imgInsure.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgFinancial.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));

        if (!StringUtils.isBlank(edtRelation.getText().toString())) {
            contentRelationDetail.setVisibility(View.VISIBLE);
        }

        if (relationDao.size() == 0) {
            loadRelationData();
        }

        // set data to null
        financeId = null;
        edtFinancial.setText("");
        edtFinancialDetail.setText("");
    }

    /**
     * Fetches relationship options. It shows progress and blocks touches, and every callback
     * branch hides progress and unblocks the window.
     */
    private void loadRelationData() {
        ((QuotationFRInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A fresh service proxy is created from the shared Retrofit instance for each request; the
        // service field simply holds the latest one.
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseRelationFrModel> call = service.requestRelationFR(Constants.getContentType(),
                localeSend);

        // Logs the outgoing request at error level, as the other loaders do.
        Log.e("requestRelation", call.request().toString());
        call.enqueue(new Callback<ResponseRelationFrModel>() {
            @Override
            public void onResponse(Call<ResponseRelationFrModel> call, Response<ResponseRelationFrModel> response) {
                // The callback may arrive after the fragment has been detached. With no activity
                // there is nothing to update, so it returns early and leaves the progress state
                // alone.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // Replaces the list rather than appending, so a repeated load never duplicates
                    // options.
                    relationDao = new ArrayList<>();
                    for (int i = 0; i < response.body().getRelationship().size(); i++) {
                        ResponsePrefixModel prefixModel = new ResponsePrefixModel(
                                response.body().getRelationship().get(i).getId(),
                                response.body().getRelationship().get(i).getLabel(),
                                null,
                                null,
                                null
                        );
                        relationDao.add(prefixModel);

                        // On the first load only, the relation whose id matches the one saved in
                        // the benefit model is restored. Its id and label are set, the detail
                        // section is opened, and the saved prefix code is mapped to a label
                        // through prefixDao, which the earlier prefix load has filled.
                        if (isOpenFirst) {
                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelation())) {
                                if (SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelation().equals(response.body().getRelationship().get(i).getId())) {
                                    relationId = response.body().getRelationship().get(i).getId();
                                    edtRelation.setText(response.body().getRelationship().get(i).getLabel());
                                    contentRelationDetail.setVisibility(View.VISIBLE);
                                    relationPrefixId = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefixCode();
                                    // The loop does not stop at a match, so if two prefixes share
                                    // an id the last one's label wins.
                                    for (int j = 0; j < prefixDao.size(); j++) {
                                        if (relationPrefixId.equals(prefixDao.get(j).getId())) {
                                            edtRelationPrefix.setText(prefixDao.get(j).getLabel());
                                        }
                                    }
                                    edtRelationName.setText(SingletonFR.getInstance().getRequestQuotationBenefitModel().getName());
                                    edtRelationLastname.setText(SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname());
                                }
                            }
                        }
                    }

                    // setData runs after the list has been restored so that it ends the load
                    // chain. isOpenFirst is then cleared, so a later load from chooseOther leaves
                    // the user's edits alone.
                    if (isOpenFirst) {
                        setData();
                    }
                    isOpenFirst = false;
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // An HTTP error response passes its message with mode 1, while onFailure
                    // passes the exception message with mode 2. Both hide progress and unblock
                    // touches so the screen stays usable.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseRelationFrModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationFRInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Fetches financial institutions the same way loadRelationData fetches relations, filling
     * financeDao.
     */
    private void loadFinanceData() {
        ((QuotationFRInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseFinanceFrModel> call = service.requestFinanceFR(Constants.getContentType(),
                localeSend);

        Log.e("requestFinance", call.request().toString());
        call.enqueue(new Callback<ResponseFinanceFrModel>() {
            @Override
            public void onResponse(Call<ResponseFinanceFrModel> call, Response<ResponseFinanceFrModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    financeDao = new ArrayList<>();
                    for (int i = 0; i < response.body().getFinance().size(); i++) {
                        ResponsePrefixModel prefixModel = new ResponsePrefixModel(
                                response.body().getFinance().get(i).getId(),
                                response.body().getFinance().get(i).getLabel(),
                                null,
                                null,
                                null
                        );
                        financeDao.add(prefixModel);

                        // A saved finance choice is stored as its id in the benefit model's name
                        // field (see setDataToModel, type "3"). That is why the match compares
                        // getName with each finance id.
                        if (isOpenFirst) {
                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getName())) {
                                if (SingletonFR.getInstance().getRequestQuotationBenefitModel().getName().equals(response.body().getFinance().get(i).getId())) {
                                    financeId = response.body().getFinance().get(i).getId();
                                    if (!StringUtils.isBlank(response.body().getFinance().get(i).getLabel())) {
                                        // The label is trimmed before display, matching how picker
                                        // results are trimmed in sendOnSelectNameTitleListener and
                                        // onActivityResult.
                                        edtFinancial.setText(response.body().getFinance().get(i).getLabel().trim());
                                    }
                                }
                            }
                        }
                    }

                    if (isOpenFirst) {
                        setData();
                    }
                    isOpenFirst = false;
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseFinanceFrModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationFRInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * First link in the load chain. On success it does not hide progress, because loadOccupation
     * continues with the window still blocked.
     */
    private void loadPrefixData() {
        ((QuotationFRInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Requests prefixes for the current locale; the second argument is passed as null.
        Call<PrefixModel> call = service.requestPrefix(localeSend, null);
        call.enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {
                if (getActivity() == null) return;
                Log.e("onSuccess", response.message());
                if (response.isSuccessful()) {
                    // Sizes the new list to the response and copies every prefix model as-is,
                    // since ResponsePrefixModel already has the id/label shape the picker needs.
                    prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                    prefixDao.addAll(response.body().getPrefixs());
                    loadOccupation();

                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationFRInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Second link in the chain: it loads occupations and converts each one to the id/label model
     * used by the picker.
     */
    private void loadOccupation() {
        ((QuotationFRInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);

        Call<ResponseOccupationNonMoModel> call = service.requestOccupationNonMotor(localeSend);
        Log.e("request", call.request().toString());

        call.enqueue(new Callback<ResponseOccupationNonMoModel>() {
            @Override
            public void onResponse(Call<ResponseOccupationNonMoModel> call, Response<ResponseOccupationNonMoModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    occupationList = new ArrayList<ResponsePrefixModel>();
                    for (int i = 0; i < response.body().getOccupation().size(); i++) {
                        ResponsePrefixModel occupationModel = new ResponsePrefixModel(
                                response.body().getOccupation().get(i).getId(),
                                response.body().getOccupation().get(i).getLabel(),
                                null, null, null
                        );
                        occupationList.add(occupationModel);
                    }

                    // Success hands over to loadSexData, which decides whether more lists must
                    // load before setData.
                    loadSexData();
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((QuotationFRInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseOccupationNonMoModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((QuotationFRInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Third link in the chain. It builds the two-entry sex list locally with codes "M" and "F" and
     * localized labels, then restores the saved beneficiary. Renewals get a text summary, while
     * new entries may need a relation or finance list loaded first.
     */
    private void loadSexData() {
        sexDao = new ArrayList<>();
        ResponsePrefixModel sexM = new ResponsePrefixModel("M", getResources().getString(R.string.txt_male), null, null, null);
        sexDao.add(sexM);
        ResponsePrefixModel sexF = new ResponsePrefixModel("F", getResources().getString(R.string.txt_female), null, null, null);
        sexDao.add(sexF);

        // relation
        if (SingletonFR.getInstance().getRequestQuotationBenefitModel() != null) {
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType())) {
                // In renewal mode the beneficiary is only displayed. Type "1" shows the Legal_heir
                // string, type "2" a full name plus relation, type "3" the stored name, and type
                // "4" a full name.
                if (isRenew) {
                    switch (SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType()) {
                        case "1":
                            contentRelationRenewDetail.setVisibility(View.GONE);
                            txtBenefitRenew.setText(getResources().getString(R.string.Legal_heir));
                            break;
                        case "2":
                            contentRelationRenewDetail.setVisibility(View.VISIBLE);
                            // Joins the non-blank parts of prefix, name and surname with single
                            // spaces. The prefix is used only when both its code and label exist,
                            // and then relationPrefixId is set too. For example, a blank prefix
                            // with name "A" and surname "B" gives "A B".
                            String textShowRelationRenew = "";

                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefixCode()) &&
                                    !StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefix())) {
                                relationPrefixId = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefixCode();
                                textShowRelationRenew = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefix();
                            }

                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getName())) {
                                if (!StringUtils.isBlank(textShowRelationRenew)) {
                                    textShowRelationRenew += " " + SingletonFR.getInstance().getRequestQuotationBenefitModel().getName();
                                } else {
                                    textShowRelationRenew = SingletonFR.getInstance().getRequestQuotationBenefitModel().getName();
                                }
                            }

                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname())) {
                                if (!StringUtils.isBlank(textShowRelationRenew)) {
                                    textShowRelationRenew += " " + SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname();
                                } else {
                                    textShowRelationRenew = SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname();
                                }
                            }

                            txtBenefitRenew.setText(textShowRelationRenew );
                            // The relation line shows "-" unless a relation description is stored.
                            txtRelationRenew.setText("-");

                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelationDesc())) {
                                txtRelationRenew.setText(SingletonFR.getInstance().getRequestQuotationBenefitModel().getRelationDesc());
                            }

                            break;
                        case "3":
                            contentRelationRenewDetail.setVisibility(View.GONE);
                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getName())) {
                                txtBenefitRenew.setText(SingletonFR.getInstance().getRequestQuotationBenefitModel().getName());
                            }

                            break;
                        case "4":
                            contentRelationRenewDetail.setVisibility(View.GONE);
                            String textShowRenew = "";
                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefixCode()) &&
                                    !StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefix())) {
                                relationPrefixId = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefixCode();
                                textShowRenew = SingletonFR.getInstance().getRequestQuotationBenefitModel().getPrefix();
                            }

                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getName())) {
                                if (!StringUtils.isBlank(textShowRenew)) {
                                    textShowRenew += " " + SingletonFR.getInstance().getRequestQuotationBenefitModel().getName();
                                } else {
                                    textShowRenew = SingletonFR.getInstance().getRequestQuotationBenefitModel().getName();
                                }
                            }

                            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname())) {
                                if (!StringUtils.isBlank(textShowRenew)) {
                                    textShowRenew += " " + SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname();
                                } else {
                                    textShowRenew = SingletonFR.getInstance().getRequestQuotationBenefitModel().getSurname();
                                }
                            }

                            txtBenefitRenew.setText(textShowRenew);
                            break;

                    }

                    // Runs after the switch for every benefit type, including values that match no
                    // case, so a renewal always ends the chain here.
                    setData();
                } else {
                    // For a new entry, types "1" and "4" need no lookup and fill the form
                    // directly. Types "2" and "3" repeat the radio selection inline, and setData
                    // is deferred to the relation or finance response.
                    if (SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType().equals("1")) {
                        setData();
                    } else if (SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType().equals("2")) {
                        // isOpenFirst must be set before the request so that the response restores
                        // the saved relation and then calls setData.
                        isOpenFirst = true;
                        chooseRb = "2";
                        contentFinancial.setVisibility(View.GONE);
                        contentFinancialDetail.setVisibility(View.GONE);
                        contentRelation.setVisibility(View.VISIBLE);

                        imgInsure.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
                        imgFinancial.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
                        imgOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));

                        if (!StringUtils.isBlank(edtRelation.getText().toString())) {
                            contentRelationDetail.setVisibility(View.VISIBLE);
                        }

                        financeId = null;
                        edtFinancial.setText("");
                        edtFinancialDetail.setText("");

                        // Unlike chooseOther, this always fetches, because the saved relation can
                        // only be restored from a fresh response.
                        loadRelationData();
                    } else if (SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType().equals("3")) {
                        isOpenFirst = true;
                        chooseRb = "3";
                        contentRelation.setVisibility(View.GONE);
                        contentFinancial.setVisibility(View.VISIBLE);
                        contentFinancialDetail.setVisibility(View.GONE);

                        imgInsure.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
                        imgFinancial.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
                        imgOther.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));

                        if (!StringUtils.isBlank(edtFinancial.getText().toString())) {
                            contentFinancialDetail.setVisibility(View.VISIBLE);
                        }

                        relationId = null;
                        edtRelation.setText("");
                        edtRelationName.setText("");
                        edtRelationLastname.setText("");

                        // Always fetches, so the saved finance id can be matched and setData
                        // called from the response.
                        loadFinanceData();
                    } else if (SingletonFR.getInstance().getRequestQuotationBenefitModel().getBenType().equals("4")) {
                        setData();
                    }
                }
            } else {
                setData();
            }
        } else {
            setData();
        }
    }

    /**
     * Last step of the load chain. It copies stored customer fields into the form. For a new entry
     * it then fills still-empty fields from the logged-in user's profile. Finally it hides
     * progress and unblocks touches.
     */
    private void setData() {
        if (SingletonFR.getInstance().getRequestQuotationCustomerModel() != null) {
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                // Renewals trust the stored prefix label directly. New entries look the code up in
                // prefixDao, comparing trimmed ids, and show that list's label.
                if (isRenew) {
                    if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefix())) {
                        if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode())) {
                            prefixId = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode();
                            edtPrefix.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefix());
                        }
                    }
                } else {
                    if (prefixDao.size() > 0) {
                        for (int i = 0; i < prefixDao.size(); i++) {
                            if (prefixDao.get(i).getId().trim().equals(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPrefixCode().trim())) {
                                prefixId = prefixDao.get(i).getId();
                                edtPrefix.setText(prefixDao.get(i).getLabel());
                            }
                        }
                    }
                }
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName())) {
                edtFirstName.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusName());
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname())) {
                edtLastName.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSurname());
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex())) {
                sexCode = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex();
                // Any stored sex other than "F" is shown as male, while sexCode keeps the raw
                // stored value.
                if (SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusSex().equals("F")) {
                    edtSex.setText(getResources().getString(R.string.txt_female));
                } else {
                    edtSex.setText(getResources().getString(R.string.txt_male));
                }
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusBirthdate())) {
                birthDateSend = SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusBirthdate();
                // Only the display text is localized; birthDateSend keeps the stored string
                // unchanged for saving.
                edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend,localeSend));
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdation())) {
                // Matches the stored occupation id against the loaded list by trimmed value.
                // occupationList is always set by this point because loadOccupation ran earlier in
                // the chain.
                for (int i = 0; i < occupationList.size(); i++) {
                    if (!StringUtils.isBlank(occupationList.get(i).getId())) {
                        if (occupationList.get(i).getId().trim().equals(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdation().trim())) {
                            occupationId = occupationList.get(i).getId().trim();
                            if (!StringUtils.isBlank(occupationList.get(i).getLabel())) {
                                edtOccupation.setText(occupationList.get(i).getLabel().trim());
                            }

                        }
                    }
                }

                // showOtherCareer clears the field, so the stored text must be set after it.
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther())) {
                    showOtherCareer();
                    edtOccupationOther.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusOccupdationOther().trim());
                } else {
                    hideOtherCareer();
                }
            }

            // For renewals the stored ID is shown as-is. If it is 13 numeric characters and passes
            // isValidIdCard, it is replaced with the formatted version. If it is 13 digits but
            // invalid, the field is unlocked and an error is shown. Any other value, such as one
            // containing letters, is left untouched.
            if (isRenew) {
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard())) {
                    edtIdCardRenew.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim());
                    if (SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim().length() == 13) {
                        if (PatternInput.isNumeric(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim())) {
                            if (PatternInput.isValidIdCard(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim())) {
                                edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard().trim()));
                            } else {
                                edtIdCardRenew.setEnabled(true);
                                openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            }
                        }
                    }
                }
            } else {
                // Flags "C" or "Y" select the ID card input and "P" or "N" the passport input. The
                // choose call comes first because it clears the other input, and the value is
                // written after that.
                if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag())) {
                    if (SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("C") || SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("Y")) {
                        chooseIdCard();
                        edtIdCard.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                    } else if (SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("P") || SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCardFlag().equals("N")) {
                        choosePassport();
                        edtPassport.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusIdCard());
                    }
                }
            }

            // The phone goes into whichever phone field checkStep made visible for this mode.
            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPhone())) {
                if (isRenew) {
                    edtPhoneRenew.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                } else {
                    edtPhone.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusPhone());
                }
            }

            if (!StringUtils.isBlank(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail())) {
                edtEmail.setText(SingletonFR.getInstance().getRequestQuotationCustomerModel().getCusEmail());
            }
        }

        // Profile fallback for new entries only. It runs only when the profile has a non-blank
        // prefix. Each field is filled only if it is still blank, so values restored from the
        // quotation model take priority.
        if (!isRenew) {
            if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix())) {
                        if (StringUtils.isBlank(edtPrefix.getText().toString())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getPrefix())) {
                                if (prefixDao.size() > 0) {
                                    for (int i = 0; i < prefixDao.size(); i++) {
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
                                edtFirstName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName());
                            }
                        }

                        if (StringUtils.isBlank(edtLastName.getText().toString())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())) {
                                edtLastName.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName());
                            }
                        }

                        if (StringUtils.isBlank(edtBirth.getText().toString())) {
                            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate())) {
                                    birthDateSend = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getBirthDate();
                                    edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend,localeSend));
                                }
                            }
                        }

                        // The profile ID is used only when both ID inputs are empty. performClick
                        // routes through onClick to chooseIdCard or choosePassport, which switches
                        // the layout before the text is set.
                        if (StringUtils.isBlank(edtIdCard.getRawText()) && StringUtils.isBlank(edtPassport.getText().toString())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag())) {
                                if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("C") || Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("Y")) {
                                    swIdCard.performClick();
                                    edtIdCard.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                } else if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("P") || Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardFlag().equals("N")) {
                                    swPassport.performClick();
                                    edtPassport.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getCardId());
                                }
                            }
                        }

                        // getRawText checks the unmasked phone digits, so an input showing only
                        // mask characters counts as empty.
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
            }
        }

        ((QuotationFRInfoActivity) getActivity()).hideProgress();
        // Ends the touch block set by the first loader; every successful path of the chain reaches
        // here.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Binds every view and attaches this fragment as the listener. Picker-style fields are made
     * non-focusable so that a tap fires onClick and opens a dialog rather than the keyboard.
     */
    private void initFindViewById(View rootView) {
        root_view = rootView.findViewById(R.id.root_view);
        // Asks focus for the root layout.
        root_view.requestFocus();

        contentBtn = rootView.findViewById(R.id.layout_btn);

        edtPrefix = rootView.findViewById(R.id.edt_prefix);
        edtPrefix.setFocusable(false);
        edtPrefix.setOnClickListener(this);

        edtFirstName = rootView.findViewById(R.id.edt_firstname);
        edtLastName = rootView.findViewById(R.id.edt_lastname);

        edtSex = rootView.findViewById(R.id.edt_sex);
        edtSex.setFocusable(false);
        edtSex.setOnClickListener(this);

        edtBirth = rootView.findViewById(R.id.edt_date_of_birth);
        edtBirth.setFocusable(false);
        edtBirth.setOnClickListener(this);

        edtOccupation = rootView.findViewById(R.id.edt_occupation);
        edtOccupation.setFocusable(false);
        edtOccupation.setOnClickListener(this);

        edtOccupationOther = rootView.findViewById(R.id.edt_occupation_other);

        swIdCard = rootView.findViewById(R.id.sw_id_card);
        swIdCard.setOnClickListener(this);

        swPassport = rootView.findViewById(R.id.sw_passport);
        swPassport.setOnClickListener(this);

        edtIdCard = rootView.findViewById(R.id.edt_id_card);
        edtPassport = rootView.findViewById(R.id.edt_citizen_two);

        layoutIdCard = rootView.findViewById(R.id.txt_layout_citizen);
        layoutPassport = rootView.findViewById(R.id.txt_layout_pass);

        edtPhone = rootView.findViewById(R.id.edt_phone);

        edtEmail = rootView.findViewById(R.id.edt_email);

        btnCancel = rootView.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnSave = rootView.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        rbInsure = rootView.findViewById(R.id.rb_insurer);
        imgInsure = rootView.findViewById(R.id.img_insurer);
        rbInsure.setOnClickListener(this);

        rbFinancial = rootView.findViewById(R.id.rb_financial);
        rbFinancial.setOnClickListener(this);
        imgFinancial = rootView.findViewById(R.id.img_financial);

        rbOther = rootView.findViewById(R.id.rb_other);
        rbOther.setOnClickListener(this);
        imgOther = rootView.findViewById(R.id.img_other);

        contentFinancial = rootView.findViewById(R.id.content_financial);
        edtFinancial = rootView.findViewById(R.id.edt_financial);
        edtFinancial.setFocusable(false);
        edtFinancial.setOnClickListener(this);

        contentFinancialDetail = rootView.findViewById(R.id.content_financial_detail);
        edtFinancialDetail = rootView.findViewById(R.id.edt_financial_other);

        contentRelation = rootView.findViewById(R.id.content_relation);
        edtRelation = rootView.findViewById(R.id.edt_relation);
        edtRelation.setFocusable(false);
        edtRelation.setOnClickListener(this);

        contentRelationDetail = rootView.findViewById(R.id.content_relation_detail);
        edtRelationName = rootView.findViewById(R.id.edt_relation_name);
        edtRelationLastname = rootView.findViewById(R.id.edt_relation_lastname);
        edtRelationPrefix = rootView.findViewById(R.id.edt_relation_prefix);
        edtRelationPrefix.setFocusable(false);
        edtRelationPrefix.setOnClickListener(this);

        contentIdCard = rootView.findViewById(R.id.content_id_card);
        contentIdCardRenew = rootView.findViewById(R.id.content_id_card_renew);
        edtIdCardRenew = rootView.findViewById(R.id.edt_id_card_renew);
        // Only the renewal ID field uses this fragment's onFocusChange, which strips dashes when
        // editing starts.
        edtIdCardRenew.setOnFocusChangeListener(this);

        contentPhone = rootView.findViewById(R.id.content_phone);
        contentPhoneRenew = rootView.findViewById(R.id.content_phone_renew);
        edtPhoneRenew = rootView.findViewById(R.id.edt_phone_renew);

        contentBenefit = rootView.findViewById(R.id.content_benefit);
        contentBenefitRenew = rootView.findViewById(R.id.content_benefit_renew);
        contentRelationRenewDetail = rootView.findViewById(R.id.content_relation_renew_detail);

        txtBenefitRenew = rootView.findViewById(R.id.txt_benefit_renew);
        txtRelationRenew = rootView.findViewById(R.id.txt_relation_renew);
    }

    /**
     * Reads the selected language and access token from default preferences, each defaulting to ""
     * when absent, and builds the bearer header string from the token.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer" + " " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN". Any other value leaves localeSend unchanged, null on a
     * fresh instance, and that is what gets sent with every request.
     */
    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void checkNextStep() {
        getActivity().finish();
    }

    /**
     * Checks the fields in on-screen order and stops at the first problem, showing one dialog and
     * returning false. Visibility decides which ID, phone and benefit rules apply, so the same
     * method serves both renewal and new-entry layouts.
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
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.date_of_birth));
            return false;
        }

        if (StringUtils.isBlank(edtOccupation.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_job));
            return false;
        }

        // The free-text occupation is required only while it is visible, which depends on the
        // selected occupation id.
        if (edtOccupationOther.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtOccupationOther.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_occupation));
                return false;
            }
        }

        // The ID card must be non-blank and pass isValidIdCard on its unmasked text. A passport
        // needs only to be non-blank.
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

        // The renewal ID must be non-blank. The checksum rule applies only when it is 13 numeric
        // characters after trimming and removing dashes. Anything else, such as a passport number,
        // is accepted as typed.
        if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_citizen_or_passport));
                return false;
            } else {
                if (edtIdCardRenew.getText().toString().trim().replace("-","").length() == 13) {
                    if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-",""))) {
                        if (!PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-",""))) {
                            openTransactionFailDialog(getResources().getString(R.string.citizen_must_be_thirteen));
                            return false;
                        }
                    }
                }
            }
        }

        // The phone is optional, but when entered its unmasked form must be exactly 10 digits and
        // start with "0". For example, "0812345678" passes, while "812345678" fails on length.
        if (contentPhone.getVisibility() == View.VISIBLE) {
            if (!StringUtils.isBlank(edtPhone.getRawText())) {
                if (edtPhone.getRawText().length() != 10) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                }

                if (!edtPhone.getRawText().substring(0, 1).equals("0")) {
                    openTransactionFailDialog(getResources().getString(R.string.phone_incorrect));
                    return false;
                }
            }
        }

        // Email is always required and must match Android's Patterns.EMAIL_ADDRESS.
        if (StringUtils.isBlank(edtEmail.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.required_email));
            return false;
        } else {
            if (!StringUtils.isBlank(edtEmail.getText().toString())) {
                if (!Patterns.EMAIL_ADDRESS.matcher(edtEmail.getText()).matches()) {
                    openTransactionFailDialog(getResources().getString(R.string.pattern_email_false));
                    return false;
                }
            }
        }

        // Benefit rules apply only when the editable benefit section is shown, which is not the
        // case for renewals. Type "4" needs nothing more. Type "3" needs both a finance id and its
        // label. Type "2" needs a relation, prefix, name and surname.
        if(contentBenefit.getVisibility() == View.VISIBLE){
            if(!StringUtils.isBlank(chooseRb)) {
                if (chooseRb.equals("3")) {
                    if(StringUtils.isBlank(financeId)){
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.financial_institution));
                        return false;
                    }

                    if(StringUtils.isBlank(edtFinancial.getText().toString())){
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.financial_institution));
                        return false;
                    }
                } else if (chooseRb.equals("2")) {
                    if(StringUtils.isBlank(relationId)){
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.relationship));
                        return false;
                    }

                    if(StringUtils.isBlank(edtRelationPrefix.getText().toString())){
                        openTransactionFailDialog(getResources().getString(R.string.required_prefix));
                        return false;
                    }

                    if(StringUtils.isBlank(edtRelationName.getText().toString())){
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.txt_name));
                        return false;
                    }

                    if(StringUtils.isBlank(edtRelationLastname.getText().toString())){
                        openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.txt_surname_regis));
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Highlights the ID card tab, shows only the ID card input and resets both hints. It clears
     * the passport text so that only one kind of ID is ever saved.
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
     * Mirror of chooseIdCard: it shows the passport input and clears the ID card text.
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
     * Opens the date picker with this fragment as target, request code 1, so the chosen date comes
     * back through sendOnBackDateWithFieldFRListener. The bundle keys tell the dialog which field
     * it is serving and that it was opened from a fragment.
     */
    private void openDateSpinnerDailog() {
        //Open SpinnerDatePickerDialog
        DatePickerFrFieldDialog datePickerFrFieldDialog = new DatePickerFrFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("field", "birthFRInsurer");
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", "birthFRInsurer");
        datePickerFrFieldDialog.setArguments(bundle);
        datePickerFrFieldDialog.setTargetFragment(this, 1);
        datePickerFrFieldDialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    /**
     * Shared list picker used for prefix, sex, occupation, relation and relation prefix. The type
     * string comes back as the field argument of sendOnSelectNameTitleListener, which uses it to
     * route the selection.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> list, String type) {
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", type);
        bundle.putSerializable("dao", list);
        bundle.putString("from", "fragment");
        bottomSheetSexDialogFragment.setArguments(bundle);
        bottomSheetSexDialogFragment.setTargetFragment(this,0);
        bottomSheetSexDialogFragment.show(getFragmentManager(), "BottomSheetSexDialogFragment");
    }

    @Override
    public void sendOnSelectNameTitleListener(String name, String id, String field) {
        switch (field){
            case "prefix":
                prefixId = id;
                edtPrefix.setText(name);
                edtPrefix.clearFocus();
                break;
            case "occupation":
                occupationId = id;
                edtOccupation.setText(name);
                // The other-occupation field appears only when the chosen id equals
                // Constants.getRelationLegalCode(); any other choice hides and clears it.
                if (id.equals(Constants.getRelationLegalCode())) {
                    showOtherCareer();
                } else {
                    hideOtherCareer();
                }
                break;
            case "sex":
                sexCode = id;
                edtSex.setText(name);
                edtSex.clearFocus();
                break;
            case "financial":
                financeId = id;
                edtFinancial.setText(name.trim());
                break;
            case "relation":
                relationId = id;
                edtRelation.setText(name.trim());
                // Picking a relation reveals the prefix, name and surname inputs that
                // checkValidate then requires.
                contentRelationDetail.setVisibility(View.VISIBLE);
                break;
            case "relationPrefix":
                relationPrefixId = id;
                edtRelationPrefix.setText(name.trim());
                break;
        }
    }

    /**
     * Both helpers clear the text before changing visibility, so a hidden field never carries
     * stale text into setDataToModel.
     */
    private void showOtherCareer() {
        edtOccupationOther.setText("");
        edtOccupationOther.setVisibility(View.VISIBLE);
    }

    private void hideOtherCareer() {
        edtOccupationOther.setText("");
        edtOccupationOther.setVisibility(View.GONE);
    }

    /**
     * Shows the shared failure dialog with the given text, which may be a validation message or a
     * transaction error string.
     */
    private void openTransactionFailDialog(String msgCode) {
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", msgCode);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Watches layout changes to guess whether the soft keyboard is open. If the visible frame ends
     * more than 15% of the root height above the bottom, the buttons are hidden. For example, with
     * a root height of 2000 and r.bottom at 1200, the difference of 800 exceeds 300, so the
     * buttons are hidden.
     */
    private void initDetectKeyboard() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();
                int heightDiff = screenHeight - r.bottom;
                // Reset to visible on every pass, then decided by the height check below.
                contentBtn.setVisibility(View.VISIBLE);
                if (heightDiff > screenHeight * 0.15) {
                    contentBtn.setVisibility(View.GONE);
                } else {
                    contentBtn.setVisibility(View.VISIBLE);
                    // When the keyboard closes, a valid 13-digit renewal ID is reformatted. The
                    // length test runs before dash removal, so text that is already formatted is
                    // longer than 13 and is left alone.
                    if (contentIdCardRenew.getVisibility() == View.VISIBLE) {
                        if (!StringUtils.isBlank(edtIdCardRenew.getText().toString())) {
                            if (edtIdCardRenew.getText().toString().trim().length() == 13) {
                                if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-",""))) {
                                    if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-",""))) {
                                        edtIdCardRenew.setText(PatternInput.changeStringIdCardToFormat(edtIdCardRenew.getText().toString().trim().replace("-","")));
                                    }
                                }
                            }
                        }
                    }
                    // Clears focus on each closed-keyboard layout pass so that onFocusChange fires
                    // again the next time the field is tapped.
                    edtIdCardRenew.clearFocus();
                }
            }
        });

    }

    /**
     * Attaches editor-action listeners that return false, so the keyboard's default action still
     * runs. It also adds the hint and uppercase watchers.
     */
    private void setEditext() {
        edtPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                return handled;
            }
        });
        edtIdCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                return handled;
            }
        });
        edtOccupationOther.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                return handled;
            }
        });

        // Hides the floating hint while the ID card field has text. When the field is blank, a
        // focus listener is installed that hides the hint while focused and restores the
        // required-field hint when focus leaves. Each blank callback replaces the previous
        // listener.
        edtIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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

        // Same hint handling as for the ID card, applied to the passport field.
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
                // Forces passport text to upper case and moves the cursor to the end. setText
                // triggers this watcher again, but the second pass already sees upper case and
                // does not recurse. For example, "ab12" becomes "AB12".
                String toEnglish = s.toString();
                if (!toEnglish.equals(toEnglish.toUpperCase())) {
                    toEnglish = toEnglish.toUpperCase();
                    edtPassport.setText(toEnglish);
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
     * Routes clicks by identity. Picker fields open their lists, the tabs switch ID type, the
     * radios change benefit type, cancel closes, and save validates and stores.
     */
    @Override
    public void onClick(View v) {
        if (v == edtPrefix) {
            openBottomSheetSex(prefixDao, "prefix");
        } else if (v == swIdCard) {
            chooseIdCard();
        } else if (v == swPassport) {
            choosePassport();
        } else if (v == btnCancel) {
            // Cancel closes the host activity without writing anything to the models.
            getActivity().finish();
        } else if (v == btnSave) {
            if (checkValidate()) {
                setDataToModel();
            }
        }else if(v == edtOccupation){
            openBottomSheetSex(occupationList, "occupation");
        }else if(v == edtSex){
            openBottomSheetSex(sexDao, "sex");
        }else if(v == edtBirth){
            openDateSpinnerDailog();
        }else if(v == rbInsure){
            chooseInsure();
        }else if(v == rbFinancial){
            chooseFinancial();
        }else if(v == rbOther){
            chooseOther();
        }else if(v == edtFinancial){
            // The financial institution is chosen in a separate activity with request code 0,
            // which onActivityResult matches.
            Intent intent = new Intent(getContext(), ChooseFinancialFRActivity.class);
            startActivityForResult(intent, 0);
        }else if(v == edtRelation){
            openBottomSheetSex(relationDao, "relation");
        }else if(v == edtRelationPrefix){
            openBottomSheetSex(prefixDao, "relationPrefix");
        }
    }

    /**
     * Writes the form into the shared customer and benefit models. The next screen reads them from
     * there, so this is the only point where edits persist.
     */
    private void setDataToModel(){
        //Set data to model
        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusPrefixCode(prefixId);
        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusPrefix(edtPrefix.getText().toString());

        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusName(edtFirstName.getText().toString());
        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusSurname(edtLastName.getText().toString());


        if (isRenew) {
            // A renewal ID is saved without dashes only when it is numeric and passes
            // isValidIdCard after dash removal; otherwise the typed text is kept. The ID flag is
            // set to null for renewals.
            String idCardSend = edtIdCardRenew.getText().toString();
            if (PatternInput.isNumeric(edtIdCardRenew.getText().toString().replace("-",""))) {
                if (PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().replace("-",""))) {
                    idCardSend = edtIdCardRenew.getText().toString().replace("-","");
                }
            }
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag(null);
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusIdCard(idCardSend);
        } else {
            // New entries save flag "Y" with the unmasked ID card, or "N" with the passport text,
            // depending on which input is visible.
            if (layoutIdCard.getVisibility() == View.VISIBLE) {
                SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("Y");
                SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtIdCard.getRawText());
            } else if (layoutPassport.getVisibility() == View.VISIBLE) {
                SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusIdCardFlag("N");
                SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusIdCard(edtPassport.getText().toString());
            }
        }

        // The raw birth date string is saved, not the localized display text in edtBirth.
        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusBirthdate(birthDateSend);

        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusOccupdation(occupationId);
        // Other-occupation text is saved only while its field is visible; otherwise it is set to
        // null so a stale value is cleared.
        if(edtOccupationOther.getVisibility() == View.VISIBLE){
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusOccupdationOther(edtOccupationOther.getText().toString());
        }else{
            SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusOccupdationOther(null);
        }

        // Blank sex, email or phone is saved as null rather than as an empty string.
        String sexSend = null;
        if(!StringUtils.isBlank(sexCode)){
            sexSend = sexCode;
        }

        String emailSend = null;
        if(!StringUtils.isBlank(edtEmail.getText().toString())){
            emailSend = edtEmail.getText().toString().trim();
        }

        String phoneSend = null;
        // The phone comes from whichever phone input checkStep made visible: free text for
        // renewals, unmasked digits otherwise.
        if(contentPhoneRenew.getVisibility() == View.VISIBLE) {
            if(!StringUtils.isBlank(edtPhoneRenew.getText().toString())) {
                phoneSend = edtPhoneRenew.getText().toString();
            }
        }else{
            if(!StringUtils.isBlank(edtPhone.getRawText())){
                phoneSend = edtPhone.getRawText();
            }
        }

        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusSex(sexSend);
        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusSex(sexSend);
        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusEmail(emailSend);

        SingletonFR.getInstance().getRequestQuotationCustomerModel().setCusPhone(phoneSend);
        // The benefit model is rewritten only for new entries, because renewals show the
        // beneficiary read-only. For type "4", the insured's own name and prefix are copied. For
        // type "3", the finance id is stored in the name field. For type "2", the relation and
        // name fields are stored, and fields a type does not use are nulled.
        if(!isRenew) {
            if (!StringUtils.isBlank(chooseRb)) {
                SingletonFR.getInstance().getRequestQuotationBenefitModel().setBenType(chooseRb);

                if (chooseRb.equals("4")) {
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setName(edtFirstName.getText().toString().trim());
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setSurname(edtLastName.getText().toString().trim());
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setPrefix(edtPrefix.getText().toString().trim());
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setPrefixCode(prefixId.trim());

                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setRelation(null);
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setRelationDesc(null);
                } else if (chooseRb.equals("3")) {
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setName(financeId);
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setSurname(null);
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setPrefix(null);
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setPrefixCode(null);

                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setRelation(null);
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setRelationDesc(null);
                } else if (chooseRb.equals("2")) {
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setName(edtRelationName.getText().toString().trim());
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setSurname(edtRelationLastname.getText().toString().trim());
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setPrefix(edtRelationPrefix.getText().toString().trim());
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setPrefixCode(relationPrefixId);

                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setRelation(relationId);
                    SingletonFR.getInstance().getRequestQuotationBenefitModel().setRelationDesc(edtRelation.getText().toString());
                }
            }
        }

        // Logs both models as JSON after saving.
        Gson gson = new Gson();
        Log.e("customer", gson.toJson(SingletonFR.getInstance().getRequestQuotationCustomerModel()));
        Log.e("customer", gson.toJson(SingletonFR.getInstance().getRequestQuotationBenefitModel()));

        // In a multi-step quotation, the next page (the insurer address) is started before this
        // activity finishes. Otherwise the activity just closes.
        if(isFromQuotation && QuotationFRActivity.isNextStep){
            Intent intent = new Intent(getContext(), QuotationFRInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_address_insurer));
            startActivity(intent);
        }

        getActivity().finish();

    }

    /**
     * Builds birthDateSend as year-month-day with zero padding; for example day 5, month 3, year
     * 1990 gives "1990-03-05". The month is used exactly as the picker returns it.
     */
    @Override
    public void sendOnBackDateWithFieldFRListener(int day, int month, int year, String field) {
        this.day = day;
        this.month = month;
        this.year = year;

        adYear = year;
        beYear = year + 543;

        // Pads by string length, so 3 becomes "03" while 12 stays "12".
        if(String.valueOf(month).length() < 2){
            monthSend = "0" + month;
        }else{
            monthSend = String.valueOf(month);
        }

        if(String.valueOf(this.day).length() < 2){
            daySend = "0" + this.day;
        }else{
            daySend = String.valueOf(this.day);
        }

        birthDateSend = year + "-" + monthSend + "-" + daySend;

        // Shows the new date in the locale's display format, in the same way setData does for
        // stored dates.
        edtBirth.setText(PatternInput.changeFormatDateShow(birthDateSend,localeSend));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 0 from the financial picker, and only when result data is present.
        // Each extra is applied only when non-blank, so a result without a name keeps the previous
        // label.
        if (requestCode == 0 && data != null) {
            if(!StringUtils.isBlank(data.getStringExtra("financialId"))) {
                financeId = data.getStringExtra("financialId");
            }
            if(!StringUtils.isBlank(data.getStringExtra("financialName"))) {
                edtFinancial.setText(data.getStringExtra("financialName").trim());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the static list on destroy, as initInstances does on creation.
        financeDao = new ArrayList<>();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the renewal ID field gains focus, a valid 13-digit ID has its dashes removed so the
        // user edits plain digits. The keyboard listener puts the formatting back once the
        // keyboard closes.
        if(v == edtIdCardRenew){
            if(hasFocus){
                if(!StringUtils.isBlank(edtIdCardRenew.getText().toString())){
                    if(edtIdCardRenew.getText().toString().trim().replace("-","").length() == 13){
                        if(PatternInput.isNumeric(edtIdCardRenew.getText().toString().trim().replace("-",""))){
                            if(PatternInput.isValidIdCard(edtIdCardRenew.getText().toString().trim().replace("-",""))){
                                edtIdCardRenew.setText(edtIdCardRenew.getText().toString().trim().replace("-",""));
                            }
                        }
                    }
                }
            }
        }
    }
}
