/*
 * Drives a form that edits a shared list of application-form entries held by SingletonPA and a
 * toggleable checklist from the same singleton. When the view is created it binds the widgets,
 * reads language and token from preferences, copies saved entries into the widgets, wires the
 * radio groups, builds the checklist and finally applies read-only or step-navigation mode. The
 * yes/no sections are matched to entries by app form code (A0001, A0003, A0004, A0005), while
 * checklist items are matched by list position. Save validates the visible required fields, writes
 * widget state back into the same singleton entries, then either opens the next page of
 * QuotationPAInfoActivity or finishes the activity.
 */
package th.co.valrobex.smkall.pa.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.pa.activity.QuotationPAInfoActivity;
import th.co.valrobex.smkall.pa.adapter.AppoAdapter;
import th.co.valrobex.smkall.pa.model.RequestQuotationSavePAModel;
import th.co.valrobex.smkall.pa.model.ResponseAppoModel;
import th.co.valrobex.smkall.pa.model.SingletonPA;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetProvinceDialogFragment;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class QuotationPAApplicationFormFragment extends Fragment implements View.OnClickListener {
    private RadioButton rbDisabled;
    private RadioButton rbDontDisabled;
    private RadioGroup rgDisabled;
    private RadioButton rbAccident;
    private RadioButton rbDontaccident;
    private RadioGroup rgAccident;

    private RecyclerView recyclerAppo;

    private TextInputLayout contentSpecDisabled;
    private TextInputEditText edtSpecDisabled;
    private TextInputLayout contentSpecAccident;
    private TextInputEditText edtSpecAccident;
    private LinearLayout contentMoreRequest;
    private TextInputEditText edtCompany;
    private TextInputEditText edtInsureCompany;
    private TextInputEditText edtTaxNo;

    private ImageView imgSpecTax, imgDontSpecTax, imgRequestDontHave, imgRequestHave;
    private Button btnCancel, btnSave;
    private RelativeLayout rbRequestDontHave, rbRequestHave, chkSpecTax, chkDontSpecTax;
    /**
     * taxStatus holds either "specTax" or "dontSpecTax"; it starts as "specTax", so a tax number
     * is required on save until the "don't specify" option is chosen.
     */
    private String localeSend, langSelected, accessToken, Authorization, taxStatus = "specTax";
    private SharedPreferences sharedPreferences;

    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,###");

    private ItemClickCallBack listener;
    /**
     * Checklist rows shown by the adapter; each row's condition flag ("Y" or "N") is the selection
     * state written back on save.
     */
    private List<ResponseAppoModel.Appo> appoList;
    private Interface service;
    private AppoAdapter adapterAppo;
    /**
     * Indices into appoList whose flag is "Y", kept in step with those flags by the row click
     * listener and handed to the adapter to draw the selection.
     */
    private List<Integer> selectPosition;

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public QuotationPAApplicationFormFragment() {
    }

    /**
     * Supplies an empty arguments bundle; the fragment reads all its data from SingletonPA and
     * preferences rather than from arguments.
     */
    public static QuotationPAApplicationFormFragment newInstance() {
        QuotationPAApplicationFormFragment fragment = new QuotationPAApplicationFormFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quotation_pa_application_form, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    @SuppressLint("StringFormatInvalid")
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Created here so it is ready before onResume logs the screen view.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewById(rootView);

        initLanguage();
        checkLocaleSelected();
        // setData must run after initFindViewById because its performClick calls only reach
        // chooseSpecTax or chooseDontSpecTax through the click listeners attached there. It runs
        // before initRadioGroup, so its setChecked calls do not trigger those listeners, which is
        // why setData sets the detail fields' visibility itself.
        setData();
        initRadioGroup();
        initRecyclerViewAppo();
        // Runs last so the disabling done in read-only mode is not undone by chooseSpecTax, which
        // setData may call and which re-enables the tax number field.
        checkStep();
    }

    /**
     * When getFromPo is true the form becomes view-only: save is hidden, cancel becomes a blue
     * close button, and inputs are disabled. Otherwise, when getNextStepQuotationPa is true, the
     * buttons are relabelled as back and next, matching the page switches done by checkBackStep
     * and setDataToSaveModel.
     */
    private void checkStep() {
        if (SingletonPA.getInstance().getFromPo()) {
            btnSave.setVisibility(View.GONE);
            btnCancel.setText(getResources().getString(R.string.btn_close));
            btnCancel.setTextColor(getResources().getColor(R.color.color_white));
            btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));

            // Checklist rows are not disabled here; their click listener ignores taps itself when
            // getFromPo is true.
            rbRequestDontHave.setEnabled(false);
            rbRequestHave.setEnabled(false);
            edtCompany.setEnabled(false);
            edtInsureCompany.setEnabled(false);
            rbDontDisabled.setEnabled(false);
            rbDisabled.setEnabled(false);
            rbAccident.setEnabled(false);
            rbDontaccident.setEnabled(false);
            edtSpecAccident.setEnabled(false);
            edtSpecDisabled.setEnabled(false);
            chkDontSpecTax.setEnabled(false);
            chkSpecTax.setEnabled(false);
            edtTaxNo.setEnabled(false);
        } else {
            if (SingletonPA.getInstance().getNextStepQuotationPa()) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }
    }

    /**
     * Fills the widgets from the singleton's entries. Entries with a blank value1 are skipped
     * entirely, so their section keeps its layout defaults and taxStatus stays "specTax". For
     * A0001, A0003 and A0004, only value1 "Y" changes anything; for A0005, any other non-blank
     * value1 selects the "don't specify" option.
     */
    private void setData() {
        for (int i = 0; i < SingletonPA.getInstance().getRequestQuotationAppFormList().size(); i++) {
            if (!StringUtils.isBlank(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1())) {
                if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0001")) {
                    if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1().equals("Y")) {
                        edtCompany.setText(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue2());
                        // Thousands separators are stripped so the field holds a plain number,
                        // e.g. "1,000,000" becomes "1000000"; save writes the field text back
                        // unchanged.
                        edtInsureCompany.setText(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue3().replace(",", ""));

                        imgRequestDontHave.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
                        imgRequestHave.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
                        contentMoreRequest.setVisibility(View.VISIBLE);
                    }
                }
                if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0003")) {
                    if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1().equals("Y")) {
                        edtSpecDisabled.setText(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue2());
                        rbDisabled.setChecked(true);
                        rbDontDisabled.setChecked(false);
                        contentSpecDisabled.setVisibility(View.VISIBLE);
                    }
                }
                if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0004")) {
                    if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1().equals("Y")) {
                        rbAccident.setChecked(true);
                        contentSpecAccident.setVisibility(View.VISIBLE);
                        edtSpecAccident.setText(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue2());
                    }
                }
                if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0005")) {
                    if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue1().equals("Y")) {
                        edtTaxNo.setText(SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getValue2());
                        // performClick goes through onClick, so the radio images and taxStatus
                        // update exactly as for a user tap; the tax number is set first because
                        // chooseSpecTax keeps the text, while chooseDontSpecTax clears it.
                        chkSpecTax.performClick();
                    } else {
                        chkDontSpecTax.performClick();
                    }
                }
            }
        }
    }

    /**
     * Fetches the checklist items for localeSend, showing progress and blocking touches on the
     * window while the request runs. Every path ends with touches restored: directly on failure,
     * on an unsuccessful response or an empty list, and through initRecyclerViewAppo otherwise.
     */
    @SuppressLint("LongLogTag")
    private void loadDisabled() {
        ((QuotationPAInfoActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseAppoModel> responseAppoModelCall = service.requestAppoAll(localeSend);
        responseAppoModelCall.enqueue(new Callback<ResponseAppoModel>() {
            @Override
            public void onResponse(Call<ResponseAppoModel> call, Response<ResponseAppoModel> response) {
                if (response.isSuccessful()) {
                    Log.e("appoList", new Gson().toJson(response.body().getAppo()));
                    appoList = new ArrayList<>();
                    for (int i = 0; i < response.body().getAppo().size(); i++) {
                        // Each fetched item starts unselected, with its condition flag set to "N".
                        ResponseAppoModel.Appo appo = new ResponseAppoModel.Appo(response.body().getAppo().get(i).getId(), response.body().getAppo().get(i).getLabel(), "N");
                        appoList.add(appo);
                    }

                    if (appoList.size() > 0) {
                        initRecyclerViewAppo();
                    } else {
                        ((QuotationPAInfoActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }

                } else {
                    Log.e("onFailure", response.message());
                    ((QuotationPAInfoActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(Call<ResponseAppoModel> call, Throwable t) {
                Log.e("onFailure", t.getMessage());
                ((QuotationPAInfoActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Builds the checklist from the singleton's saved items and attaches the toggle listener and
     * adapter. It also hides progress and clears the untouchable window flag unconditionally, so
     * it can be called both at view creation and after loadDisabled.
     */
    private void initRecyclerViewAppo() {

        appoList = new ArrayList<>();
        if (SingletonPA.getInstance().getResponseAppoModelList().size() > 0){
            // addAll copies references, not objects, so changing a row's flag here also changes
            // the item stored in the singleton's list.
            appoList.addAll(SingletonPA.getInstance().getResponseAppoModelList());
        }
        Log.e("appooo", new Gson().toJson(appoList));

        // Rebuilt from the flags, e.g. flags N, Y, N, Y give selectPosition [1, 3].
        selectPosition = new ArrayList<>();
        for (int i = 0; i < appoList.size(); i++) {
            if (!StringUtils.isBlank(appoList.get(i).getConditionFlag())) {
                if (appoList.get(i).getConditionFlag().equals("Y")) {
                    selectPosition.add(i);
                }
            }
        }
        ViewCompat.setNestedScrollingEnabled(recyclerAppo, false);
        recyclerAppo.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerAppo.setLayoutManager(layoutManager);
        listener = new ItemClickCallBack() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View view, int position) {
                // Taps toggle a row: a row that is already selected is flagged "N" and removed
                // from selectPosition, otherwise it is added and flagged "Y".
                if (!SingletonPA.getInstance().getFromPo()) {

                    boolean canRemove = false;
                    int posRemove = -1;
                    // The Integer element is unboxed for the comparison with position; the
                    // matching index within selectPosition is kept in posRemove.
                    for (int i = 0; i < selectPosition.size(); i++) {
                        if (selectPosition.get(i) == position) {
                            appoList.get(selectPosition.get(i)).setConditionFlag("N");
                            canRemove = true;
                            posRemove = i;
                        }
                    }
                    if (canRemove) {
                        // posRemove is an int, so this removes by index rather than by value, e.g.
                        // with [0, 3] a tap on row 3 finds index 1 and leaves [0]; a tap on row 2
                        // finds nothing and gives [0, 2].
                        selectPosition.remove(posRemove);
                    } else {
                        selectPosition.add(position);
                        appoList.get(position).setConditionFlag("Y");
                    }
                    // The whole list is redrawn so the adapter shows the updated selection.
                    adapterAppo.setSelectedListIndex(selectPosition);
                    adapterAppo.notifyDataSetChanged();
                    Gson gson = new Gson();
                    Log.e("appoList", gson.toJson(appoList));
                    Log.e("appoList", gson.toJson(SingletonPA.getInstance().getRequestQuotationAppFormList()));
                }
            }
        };
        adapterAppo = new AppoAdapter(listener, appoList, getContext());
        adapterAppo.setSelectedListIndex(selectPosition);
        adapterAppo.notifyDataSetChanged();
        recyclerAppo.setAdapter(adapterAppo);

        ((QuotationPAInfoActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Shows the free-text detail field only while the "yes" button of each group is checked;
     * checkValidate and setDataToSaveModel read the checked state or this visibility later.
     */
    private void initRadioGroup() {
        rgDisabled.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_disabled) {
                    contentSpecDisabled.setVisibility(View.VISIBLE);
                } else {
                    contentSpecDisabled.setVisibility(View.GONE);
                }
            }
        });
        rgAccident.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_accident) {
                    contentSpecAccident.setVisibility(View.VISIBLE);
                } else {
                    contentSpecAccident.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Besides binding views, this registers the fragment as click listener for the buttons and for
     * the RelativeLayouts that act as radio options, whose ImageViews are swapped by hand in
     * onClick, chooseSpecTax and chooseDontSpecTax.
     */
    private void initFindViewById(View view) {
        rbRequestDontHave = view.findViewById(R.id.rb_request_dont_have);
        rbRequestDontHave.setOnClickListener(this);
        rbRequestHave = view.findViewById(R.id.rb_request_have);
        rbRequestHave.setOnClickListener(this);
        rgDisabled = view.findViewById(R.id.rg_disabled);
        rbDisabled = view.findViewById(R.id.rb_disabled);
        rbDontDisabled = view.findViewById(R.id.rb_dont_disabled);
        rgAccident = view.findViewById(R.id.rg_accident);
        rbAccident = view.findViewById(R.id.rb_accident);
        rbDontaccident = view.findViewById(R.id.rb_dont_accident);
        contentSpecAccident = view.findViewById(R.id.content_spec_accident);
        edtSpecAccident = view.findViewById(R.id.edt_spec_accident);
        contentMoreRequest = view.findViewById(R.id.content_more_request);
        edtCompany = view.findViewById(R.id.edt_company);
        edtInsureCompany = view.findViewById(R.id.edt_insured_amount);
        edtSpecDisabled = view.findViewById(R.id.edt_spec_disabled);
        contentSpecDisabled = view.findViewById(R.id.content_spec_disabled);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = view.findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        recyclerAppo = view.findViewById(R.id.recycler_appo);
        chkSpecTax = view.findViewById(R.id.chk_spec_tax_no);
        chkSpecTax.setOnClickListener(this);
        chkDontSpecTax = view.findViewById(R.id.chk_dont_spec_tax_no);
        chkDontSpecTax.setOnClickListener(this);
        edtTaxNo = view.findViewById(R.id.edt_spec_tax_no);
        imgSpecTax = view.findViewById(R.id.img_spec_tax_no);
        imgDontSpecTax = view.findViewById(R.id.img_dont_spec_tax_no);
        imgRequestDontHave = view.findViewById(R.id.img_request_dont_have);
        imgRequestHave = view.findViewById(R.id.img_request_have);

    }

    /**
     * The language code and access token come from default shared preferences and default to empty
     * strings when absent.
     */
    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // Only the bearer header string is built here; the token itself is not checked.
        Authorization = "bearer " + accessToken;
    }

    /**
     * Maps "th" to "TH" and "en" to "EN"; for any other value, including an empty one, localeSend
     * stays null.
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
     * Passes the list, the field name and the origin "fragment" through arguments, and sets this
     * fragment as the dialog's target with request code 0.
     */
    private void openBottomSheet(ArrayList<ResponseAppoModel.Appo> dao, String field) {
        BottomSheetProvinceDialogFragment dialog = new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putString("from", "fragment");
        args.putSerializable("dao", dao);
        dialog.setArguments(args);
        dialog.setTargetFragment(QuotationPAApplicationFormFragment.this, 0);
        dialog.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Dispatches by view identity.
     */
    @Override
    public void onClick(View view) {
        if (view == btnCancel) {
            checkBackStep();
        } else if (view == btnSave) {
            if (checkValidate()){
                setDataToSaveModel();
            }
        } else if (view == chkSpecTax) {
            chooseSpecTax();
        } else if (view == chkDontSpecTax) {
            chooseDontSpecTax();
        } else if (view == rbRequestDontHave) {
            // The visibility of contentMoreRequest is the stored "yes/no" state for this section;
            // checkValidate and setDataToSaveModel read it instead of a separate flag.
            contentMoreRequest.setVisibility(View.GONE);
            imgRequestDontHave.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
            imgRequestHave.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        } else if (view == rbRequestHave) {
            contentMoreRequest.setVisibility(View.VISIBLE);
            imgRequestDontHave.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
            imgRequestHave.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        }
    }

    /**
     * In step mode, going back opens the address page of QuotationPAInfoActivity before finishing
     * this activity; otherwise the activity simply finishes.
     */
    private void checkBackStep() {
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
     * Writes widget state into the singleton entries matched by code. A "no" answer sets value1 to
     * "N" and nulls the detail values, so stale text is not kept; a "yes" answer stores the
     * current field text. It then copies checklist flags and leaves the page.
     */
    private void setDataToSaveModel() {
        for (int i = 0; i < SingletonPA.getInstance().getRequestQuotationAppFormList().size(); i++) {
            if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0001")) {
                if (contentMoreRequest.getVisibility() == View.VISIBLE){
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("Y");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(edtCompany.getText().toString());
                    // Stored as typed, without re-adding thousands separators.
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue3(edtInsureCompany.getText().toString());
                }else{
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("N");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(null);
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue3(null);
                }
            }
            if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0003")) {
                if (rbDisabled.isChecked()) {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("Y");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(edtSpecDisabled.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("N");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(null);
                }
            }
            if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0004")) {
                if (rbAccident.isChecked()) {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("Y");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(edtSpecAccident.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("N");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(null);
                }
            }
            if (SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).getAppformCode().equals("A0005")) {
                if (taxStatus.equals("specTax")) {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("Y");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(edtTaxNo.getText().toString());
                } else {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue1("N");
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i).setValue2(null);
                }
            }
        }
        // Checklist item i is written to form entry i + 1, so the form list must hold at least
        // appoList.size() + 1 entries in that order, e.g. item 0 goes to entry 1. Items with a
        // blank flag leave their entry alone. Because this loop runs after the code-matched loop,
        // its value1 wins for any entry touched by both.
        for (int i = 0; i < appoList.size(); i++) {
            if (!StringUtils.isBlank(appoList.get(i).getConditionFlag())) {
                if (appoList.get(i).getConditionFlag().equals("Y")) {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i + 1).setValue1("Y");
                } else {
                    SingletonPA.getInstance().getRequestQuotationAppFormList().get(i + 1).setValue1("N");
                }
            }
        }

        Gson gson = new Gson();
        Log.e("appFormList", gson.toJson(SingletonPA.getInstance().getRequestQuotationAppFormList()));

        // In step mode the next page is the policy document page; otherwise the activity just
        // finishes, keeping the edits in the singleton.
        if (SingletonPA.getInstance().getNextStepQuotationPa()) {
            Intent intent = new Intent(getContext(), QuotationPAInfoActivity.class);
            intent.putExtra("page", getResources().getString(R.string.txt_policy_doc));
            startActivity(intent);
            getActivity().finish();
        } else {
            getActivity().finish();
        }
    }

    /**
     * Checks the sections in order and stops at the first blank required field, showing its
     * message in a dialog. The first check applies only while the extra section is shown, the
     * second only when disabled is "yes", the third only while the accident detail field is
     * visible, and the last only when taxStatus is "specTax".
     */
    private boolean checkValidate(){
        if (contentMoreRequest.getVisibility() == View.VISIBLE){
            if (StringUtils.isBlank(edtCompany.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_company));
                return false;
            }
            if (StringUtils.isBlank(edtInsureCompany.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_insure_company));
                return false;
            }
        }
        if (rbDisabled.isChecked()){
            if (StringUtils.isBlank(edtSpecDisabled.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_spec_disable));
                return false;
            }
        }
        // Uses the detail field's visibility, which initRadioGroup and setData keep in step with
        // the accident "yes" button.
        if (contentSpecAccident.getVisibility() == View.VISIBLE){
            if (StringUtils.isBlank(edtSpecAccident.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_accident));
                return false;
            }
        }
        if (taxStatus.equals("specTax")){
            if (StringUtils.isBlank(edtTaxNo.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.required_tax_no));
                return false;
            }
        }
        return true;
    }

    /**
     * Clears and disables the tax number so no value is shown or typed while "don't specify" is
     * chosen; save also nulls value2 in this case.
     */
    private void chooseDontSpecTax() {
        imgSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        imgDontSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        taxStatus = "dontSpecTax";

        edtTaxNo.setText("");
        edtTaxNo.setEnabled(false);
    }

    /**
     * Keeps any existing text, so a number loaded by setData survives.
     */
    private void chooseSpecTax() {
        imgSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_active));
        imgDontSpecTax.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_orange_inactive));
        taxStatus = "specTax";

        edtTaxNo.setEnabled(true);
    }

    /**
     * Shows the message under the "resultDesc" argument key.
     */
    private void openTransactionFailDialog(String desc) {

        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", desc);
        dialog.setArguments(args);
        dialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    /**
     * Logs a screen view every time the fragment resumes, not only on first display.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();
    }

    /**
     * Uses fixed screen name and class strings rather than values read from the fragment.
     */
    private void setAnalyticScreenView() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Application from PA");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "QuotationPAInfoActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }
}
