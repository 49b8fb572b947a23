/*
 * Runs one step of a non-motor claim form. It fills the contact fields from the signed-in customer
 * profile and shapes the form by product code. It then collects the accident date and time, the
 * insured asset type, the other-insurer answer and the damage causes. On Next it validates the
 * input, writes it into the shared claim request held by SingletonClaimNon and moves on to
 * ClaimNonDetailSrc7Fragment. initInstances runs its steps in a fixed order: arguments and views
 * first, then language and locale, which the damage-list request needs, then the layout step,
 * which may start that request. Damage causes come from a list cached in SingletonClaimNon or are
 * fetched once through Retrofit, and the window ignores touches until the answer arrives; Back
 * clears all claim state in the singleton.
 */
package th.co.valrobex.smkall.claim.nonmotor.fragment;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.nonmotor.activities.ClaimNonDetailActivity;
import th.co.valrobex.smkall.claim.nonmotor.adapter.ClaimNonDetailSrc6Adapter;
import th.co.valrobex.smkall.claim.nonmotor.model.RequestGenerateClaimNonModel;
import th.co.valrobex.smkall.claim.nonmotor.model.ResponseDamageClaimNonModel;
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
 * The fragment is its own click, focus, date-picker and time-picker listener, so onClick tells
 * sources apart by view identity and the two picker callbacks tell them apart by the field key
 * they were opened with.
 */
public class ClaimNonDetailSrc6Fragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener,
        DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener,
        TimePickerFieldDialog.OnBackTimeWithFieldTAListener {

    private RelativeLayout root_view;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance that
     * initDetectKeyboard registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    /**
     * contentBtn holds the Back and Next buttons and is hidden while the soft keyboard is up;
     * contentCause wraps the damage-cause list and the total estimate, and its visibility decides
     * whether causes are validated and sent.
     */
    private LinearLayout contentBtn, contentCause;
    private TextInputEditText edtDateAccident, edtTimeAccident;
    private TextInputEditText edtAssetSeqDetail, edtName;
    private EditText edtAssetOther;
    private MaskedEditText edtContact;
    private LinearLayout contentAssetSeqDetail, contentBuilding, contentOtherCompany;
    private RecyclerView recyclerView;
    private RadioGroup rgOtherCompany;
    private RadioButton rbHave, rbDontHave;
    private Button btnBack, btnNext;
    /**
     * These five boxes act as a single choice: each click handler checks one box and unchecks the
     * other four.
     */
    private CheckBox chkBuilding, chkFurniture, chkStock, chkMachinery, chkOther;
    private TextInputLayout contentClaimDetail;
    private TextInputEditText edtClaimDetail;
    /**
     * edtDamagedPrice shows comma-grouped digits when not focused and raw digits while focused;
     * setDamagedPrice and onFocusChange switch between the two forms.
     */
    private EditText edtDamagedDetail, edtDamagedPrice;

    private ClaimNonDetailSrc6Adapter adapter;
    /**
     * productCode picks the layout in setLayoutShow and is passed on to the next page together
     * with from; localeSend is derived from langSelected, and Authorization is the bearer header
     * built from the stored access token.
     */
    private String productCode, from, langSelected, localeSend, accessToken, Authorization;
    private SharedPreferences sharedPreferences;
    /**
     * Groups thousands with commas and keeps no fraction digits, e.g. 1234567 becomes 1,234,567,
     * and 1234.6 is rounded by the default half-even mode to 1,235.
     */
    private DecimalFormat numFormatInt = new DecimalFormat("#,###,###,##0");
    private Interface service;

    /**
     * Stores both values in the arguments bundle rather than in fields, so they survive recreation
     * of the fragment; initGetArgument reads them back.
     */
    public static ClaimNonDetailSrc6Fragment newInstance(String productCode, String from) {
        ClaimNonDetailSrc6Fragment claimDetailSrc6Fragment = new ClaimNonDetailSrc6Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
        claimDetailSrc6Fragment.setArguments(args);
        return claimDetailSrc6Fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_claim_non_detail_src6, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: views must exist before any listener or setText call, and localeSend and
     * Authorization must be set before setLayoutShow, because that step may fire the damage-list
     * request that sends both.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initGetArgument();
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        initEditText();
        initRadioGroup();
        setLayoutShow();
        setDefaultData();
    }

    /**
     * The name is the trimmed first name plus, only when a first name exists, a space and the
     * trimmed last name; for example first "X" and last "Y" give "X Y", and a blank first name
     * leaves the field untouched even if a last name exists.
     */
    private void setDefaultData() {
        /*set name and telephone*/
        String name = "";
        if (Singleton.getInstance().getResponseInfoCustomerModel() != null) {
            if (Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null) {
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())) {
                    name = name + Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName().trim();
                    if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName()))
                        name = name + " " + Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName().trim();
                }
                if (!StringUtils.isBlank(name))
                    edtName.setText(name);

                // The mobile number is copied only when it is exactly 10 characters, the same
                // length checkValidate later demands of the raw phone text.
                if (!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo()) && Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo().length() == 10)
                    edtContact.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
            }
        }
    }

    /**
     * Returning false leaves the editor action to the default handling, so the listener changes
     * nothing about the keyboard's action key.
     */
    private void initEditText() {
        edtContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return false;
            }
        });
    }

    /**
     * Only "MI" and "FR" change the layout; any other product code keeps the layout as inflated
     * and neither loads nor attaches the damage list.
     */
    private void setLayoutShow() {
        switch (productCode) {
            case "MI":
                contentBuilding.setVisibility(View.GONE);
                contentCause.setVisibility(View.GONE);
                contentOtherCompany.setVisibility(View.GONE);
                contentClaimDetail.setVisibility(View.GONE);
                break;
            case "FR":
                contentBuilding.setVisibility(View.VISIBLE);
                contentCause.setVisibility(View.VISIBLE);
                contentOtherCompany.setVisibility(View.VISIBLE);
                contentClaimDetail.setVisibility(View.GONE);
                contentAssetSeqDetail.setVisibility(View.GONE);
                chkStock.setVisibility(View.GONE);
                chkMachinery.setVisibility(View.GONE);
                chkOther.setVisibility(View.GONE);

                // For FR, the asset-order field and the stock, machinery and other boxes stay
                // hidden unless the selected policy's SME flag is exactly "Y".
                if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getPolicySelect().getSmeFlag())) {
                    if (SingletonClaimNon.getInstance().getPolicySelect().getSmeFlag().equals("Y")) {
                        contentAssetSeqDetail.setVisibility(View.VISIBLE);
                        chkStock.setVisibility(View.VISIBLE);
                        chkMachinery.setVisibility(View.VISIBLE);
                        chkOther.setVisibility(View.VISIBLE);
                    }
                }

                // A cached damage list is reused without a network call; otherwise it is fetched
                // first, and initRecyclerView runs only after the response has been saved.
                if (checkLoadDamage()) {
                    loadDamageList();
                } else {
                    initRecyclerView();
                }
                break;
        }
    }

    /**
     * Returns true when a fetch is needed, i.e. when the cached list is null or empty, and false
     * when the singleton already holds at least one cause.
     */
    private boolean checkLoadDamage() {
        if (SingletonClaimNon.getInstance().getDamageList() != null && SingletonClaimNon.getInstance().getDamageList().size() > 0) {
            return false;
        } else {
            return true;
        }
    }

    private void initDetectKeyboard() {
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();
                // The keyboard height is estimated as the gap between the full root height and the
                // bottom of the visible frame; for example, a 2000 px root with the visible frame
                // ending at 1600 gives 400 px.
                int keypadHeight = screenHeight - r.bottom;

                contentBtn.setVisibility(View.VISIBLE);
                // The keyboard counts as shown when the gap exceeds 15% of the screen: with a 2000
                // px screen the limit is 300, so a 400 px gap hides the buttons and a 100 px gap
                // shows them.
                if (keypadHeight <= screenHeight * 0.15) {// 0.15 ratio is perhaps enough to determine keypad height.
                    // keyboard is hidden
                    contentBtn.setVisibility(View.VISIBLE);
                    // Moving focus to the root takes it off edtDamagedPrice, and the price is then
                    // regrouped with commas each time the layout settles with the keyboard closed.
                    root_view.requestFocus();
                    if (!StringUtils.isBlank(edtDamagedPrice.getText().toString()))
                        setDamagedPrice();
                } else {
                    // keyboard is visible
                    contentBtn.setVisibility(View.GONE);
                }
            }
        };
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener before the view hierarchy is torn down, so the layout callback
        // stops touching the released views.
        if (keyboardListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroyView();
    }

    private void setDamagedPrice() {
        // Commas are stripped before parsing so grouped text parses again; for example "1,234,567"
        // becomes 1234567.0 and is shown again as "1,234,567". Text that is not a number makes
        // parseDouble throw NumberFormatException.
        edtDamagedPrice.setText(numFormatInt.format(Double.parseDouble(edtDamagedPrice.getText().toString().replace(",", ""))));
    }

    private void loadDamageList() {
        ((ClaimNonDetailActivity) getActivity()).showProgress();
        // FLAG_NOT_TOUCHABLE stops the window from taking touches while the request runs; every
        // path in the callback, and initRecyclerView on success, clears it together with
        // hideProgress.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(th.co.valrobex.smkall.service.helpers.Interface.class);
        // The request sends the bearer header, the content type, localeSend and the policy number
        // of the policy selected in SingletonClaimNon.
        Call<ResponseDamageClaimNonModel> call = service.requestDamageClaimNon(
                Authorization,
                Constants.getContentType(),
                localeSend,
                SingletonClaimNon.getInstance().getPolicySelect().getPolicyNo());
        Log.e("request", call.request().toString());
        call.enqueue(new Callback<ResponseDamageClaimNonModel>() {
            @Override
            public void onResponse(Call<ResponseDamageClaimNonModel> call, Response<ResponseDamageClaimNonModel> response) {
                // Skips all work when the fragment has been detached before the answer arrived,
                // since every later step needs the activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    // The HTTP status alone is not enough: the body's own result code must be the
                    // string "200", and any other code is shown through a transaction-fail dialog
                    // built from that code and its description.
                    if (response.body().getResultCode().equals("200")) {
                        // The list is saved before the adapter is created, and it also serves as
                        // the cache that checkLoadDamage looks for on the next visit.
                        SingletonClaimNon.getInstance().saveDamageList(response.body().getCoverList());
                        initRecyclerView();
                    } else {
                        openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(
                                response.body().getResultCode(),
                                response.body().getResultDesc(),
                                1,
                                getContext()));
                        ((ClaimNonDetailActivity) getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }
                } else {
                    // A non-2xx HTTP status passes only the numeric code, as text, with type 1;
                    // onFailure below passes the exception message with type 2.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(
                            String.valueOf(response.code()),
                            null,
                            1,
                            getContext()));
                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDamageClaimNonModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(
                        t.getMessage(),
                        null,
                        2,
                        getContext()));
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * This is also where the progress from loadDamageList ends on success and where touches come
     * back; on the cached path the same calls run with no progress shown.
     */
    private void initRecyclerView() {
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is disabled and a vertical layout manager is set so the list scrolls
        // with the outer page instead of on its own.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new ClaimNonDetailSrc6Adapter(getContext());
        recyclerView.setAdapter(adapter);

        ((ClaimNonDetailActivity) getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initRadioGroup() {
        rgOtherCompany.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Mirrors the group's selection onto the two buttons explicitly; setModelGenerate
                // reads only rbHave to decide the other-insurer answer.
                if (i == R.id.rb_have) {
                    selectHaveCompany();
                } else if (i == R.id.rb_dont_have) {
                    selectDontHaveCompany();
                }
            }
        });
    }

    private void selectHaveCompany() {
        rbHave.setChecked(true);
        rbDontHave.setChecked(false);
    }

    private void selectDontHaveCompany() {
        rbHave.setChecked(false);
        rbDontHave.setChecked(true);
    }

    private void initFindViewById(View view) {
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        root_view.requestFocus();

        contentBtn = (LinearLayout) view.findViewById(R.id.content_btn);

        edtDateAccident = (TextInputEditText) view.findViewById(R.id.edt_date_accident);
        // Not focusable, so a tap raises no keyboard and goes to onClick, which opens the date or
        // time picker; the text is set only from the picker callbacks.
        edtDateAccident.setFocusable(false);
        edtDateAccident.setOnClickListener(this);

        edtTimeAccident = (TextInputEditText) view.findViewById(R.id.edt_time_accident);
        edtTimeAccident.setFocusable(false);
        edtTimeAccident.setOnClickListener(this);

        edtName = (TextInputEditText) view.findViewById(R.id.edt_name_contact);
        edtContact = (MaskedEditText) view.findViewById(R.id.edt_contact);


        contentAssetSeqDetail = (LinearLayout) view.findViewById(R.id.content_asset_seq_detail);
        edtAssetSeqDetail = (TextInputEditText) view.findViewById(R.id.edt_asset_seq_detail);

        chkBuilding = (CheckBox) view.findViewById(R.id.chk_building);
        chkBuilding.setOnClickListener(this);
        chkFurniture = (CheckBox) view.findViewById(R.id.chk_furniture);
        chkFurniture.setOnClickListener(this);
        chkStock = (CheckBox) view.findViewById(R.id.chk_stock);
        chkStock.setOnClickListener(this);
        chkMachinery = (CheckBox) view.findViewById(R.id.chk_machinery);
        chkMachinery.setOnClickListener(this);
        chkOther = (CheckBox) view.findViewById(R.id.chk_other);
        chkOther.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        rgOtherCompany = (RadioGroup) view.findViewById(R.id.rg_other_company);
        rbHave = (RadioButton) view.findViewById(R.id.rb_have);
        rbDontHave = (RadioButton) view.findViewById(R.id.rb_dont_have);
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);

        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);

        contentBuilding = (LinearLayout) view.findViewById(R.id.content_building);
        contentCause = (LinearLayout) view.findViewById(R.id.content_cause);
        contentOtherCompany = (LinearLayout) view.findViewById(R.id.content_other_company);
        contentClaimDetail = (TextInputLayout) view.findViewById(R.id.content_claim_detail);
        edtClaimDetail = (TextInputEditText) view.findViewById(R.id.edt_claim_detail);
        edtDamagedDetail = (EditText) view.findViewById(R.id.edt_damaged_all_detail);
        edtDamagedPrice = (EditText) view.findViewById(R.id.edt_damaged_all_price);
        // Registers this fragment for focus changes, so onFocusChange can remove the grouping
        // commas when the user starts editing the price.
        edtDamagedPrice.setOnFocusChangeListener(this);
        edtAssetOther = (EditText) view.findViewById(R.id.edt_asset_other);
    }

    /**
     * With no arguments both fields stay null.
     */
    private void initGetArgument() {
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // The token is read from default shared preferences under the access_token string key and
        // prefixed with "bearer ".
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Maps "th" to "TH" and "en" to "EN"; any other stored value leaves localeSend as it was,
        // null on first use.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    /**
     * All validation and network errors go through this dialog, which gets its message as the
     * resultDesc argument.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog tFailDialog = new TransactionFailDialog();
        Bundle args = new Bundle();
        args.putString("resultDesc", resultDesc);
        tFailDialog.setArguments(args);
        tFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Next writes the claim model only when every rule in checkValidate passes; a failing rule
        // shows its own dialog and the page stays put.
        if (v == edtDateAccident) {
            openDateSpinnerDailog("dateAccident");
        } else if (v == btnBack) {
            setBackPage();
        } else if (v == btnNext) {
            if (checkValidate()) {
                setModelGenerate();
            }
        } else if (v == chkBuilding) {
            chooseBuilding();
        } else if (v == chkFurniture) {
            chooseFurniture();
        } else if (v == chkStock) {
            chooseStock();
        } else if (v == chkMachinery) {
            chooseMachinery();
        } else if (v == chkOther) {
            chooseOther();
        } else if (v == edtTimeAccident) {
            openTimePickerDialog("timeAccidentClaimNon");
        }
    }

    private void openBottomSheet(ArrayList<ResponsePrefixModel> dao, String field) {
        BottomSheetProvinceDialogFragment bottomSheetDialogFragment = new BottomSheetProvinceDialogFragment();
        Bundle args = new Bundle();
        args.putString("field", field);
        args.putString("from", "fragment");
        args.putSerializable("dao", dao);
        bottomSheetDialogFragment.setArguments(args);
        bottomSheetDialogFragment.setTargetFragment(this, 0);
        bottomSheetDialogFragment.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    private void openTimePickerDialog(String field) {
        TimePickerFieldDialog timePickerFieldDialog = new TimePickerFieldDialog();
        Bundle args = new Bundle();
        args.putString("openFrom", "fragment");
        args.putString("field", field);
        timePickerFieldDialog.setArguments(args);
        timePickerFieldDialog.setTargetFragment(this, 0);
        timePickerFieldDialog.show(getFragmentManager(), "TimePickerFieldDialog");
    }

    /**
     * CheckBox flips its state before the click listener runs, so clicking the already checked box
     * unchecks it and this handler checks it again; one box therefore stays checked after the
     * first choice.
     */
    private void chooseFurniture() {
        chkBuilding.setChecked(false);
        chkFurniture.setChecked(true);
        chkStock.setChecked(false);
        chkMachinery.setChecked(false);
        chkOther.setChecked(false);
        edtAssetOther.setVisibility(View.GONE);
    }

    private void chooseBuilding() {
        chkBuilding.setChecked(true);
        chkFurniture.setChecked(false);
        chkStock.setChecked(false);
        chkMachinery.setChecked(false);
        chkOther.setChecked(false);
        edtAssetOther.setVisibility(View.GONE);
    }

    private void chooseStock() {
        chkBuilding.setChecked(false);
        chkFurniture.setChecked(false);
        chkStock.setChecked(true);
        chkMachinery.setChecked(false);
        chkOther.setChecked(false);
        edtAssetOther.setVisibility(View.GONE);
    }

    private void chooseMachinery() {
        chkBuilding.setChecked(false);
        chkFurniture.setChecked(false);
        chkStock.setChecked(false);
        chkMachinery.setChecked(true);
        chkOther.setChecked(false);
        edtAssetOther.setVisibility(View.GONE);
    }

    private void chooseOther() {
        chkBuilding.setChecked(false);
        chkFurniture.setChecked(false);
        chkStock.setChecked(false);
        chkMachinery.setChecked(false);
        chkOther.setChecked(true);
        // Only the Other choice shows the free-text field, and checkValidate then requires it to
        // be non-blank.
        edtAssetOther.setVisibility(View.VISIBLE);
    }

    /**
     * Which request fields are set and which stay null follows what is visible: with the MI layout
     * the asset flags, the other-insurer answer and the damage data stay null, while FR fills them
     * with "Y" or "N" values.
     */
    private void setModelGenerate() {
        String date = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(), localeSend);
        String time = edtTimeAccident.getText().toString().trim();
        String name = edtName.getText().toString().trim();
        // getRawText gives the phone digits without the mask characters, the same form
        // checkValidate has already checked.
        String contact = edtContact.getRawText();
        String assetSeqDetail = null;
        String isBuildingAsset = null;
        String isFurnitureAsset = null;
        String isStockAsset = null;
        String isMachineryAsset = null;
        String isOtherAsset = null;
        String otherDescAsset = null;
        String damagedDetail = null;
        String isSameClaim = null;

        if (contentAssetSeqDetail.getVisibility() == View.VISIBLE) {
            assetSeqDetail = (!StringUtils.isBlank(edtAssetSeqDetail.getText().toString()) ? edtAssetSeqDetail.getText().toString().trim() : null);
        }

        if (contentBuilding.getVisibility() == View.VISIBLE) {
            isBuildingAsset = (chkBuilding.isChecked() ? "Y" : "N");
            isFurnitureAsset = (chkFurniture.isChecked() ? "Y" : "N");
            isStockAsset = (chkStock.isChecked() ? "Y" : "N");
            isMachineryAsset = (chkMachinery.isChecked() ? "Y" : "N");
            isOtherAsset = (chkOther.isChecked() ? "Y" : "N");
            if (chkOther.isChecked()) {
                otherDescAsset = edtAssetOther.getText().toString().trim();
            }
        }

        // The other-insurer answer is "Y" when rbHave is checked, "N" only when the FR sections
        // are shown, and null otherwise.
        if (rbHave.isChecked()) {
            isSameClaim = "Y";
        } else if (contentBuilding.getVisibility() == View.VISIBLE) {
            isSameClaim = "N";
        }

        List<RequestGenerateClaimNonModel.DamagedList> damagedLists = new ArrayList<>();
        // Damage data is written only with the cause section visible, so for MI any earlier damage
        // values in the shared request are left as they were.
        if (contentCause.getVisibility() == View.VISIBLE) {
            if (SingletonClaimNon.getInstance().getDamageList() != null && SingletonClaimNon.getInstance().getDamageList().size() > 0) {
                for (int i = 0; i < SingletonClaimNon.getInstance().getDamageList().size(); i++) {
                    // selected causes get an estimate of 0, the others none
                    Double estimate = SingletonClaimNon.getInstance().getDamageList().get(i).getIsSelected() ? 0.0 : null;

                    // Each entry in the damage list gets a 1-based sequence, e.g. the third cached
                    // cause is sent with seq 3, whether or not it was selected.
                    Integer seq = (i + 1);
                    String coverCode = SingletonClaimNon.getInstance().getDamageList().get(i).getCoverCode();
                    String nmtCode = SingletonClaimNon.getInstance().getDamageList().get(i).getNmtCode();
                    String nmtDesc = SingletonClaimNon.getInstance().getDamageList().get(i).getNmtDesc();
                    Double insure = SingletonClaimNon.getInstance().getDamageList().get(i).getInsure();
                    String damageDetail = SingletonClaimNon.getInstance().getDamageList().get(i).getDamagedDetail();
                    damagedLists.add(new RequestGenerateClaimNonModel.DamagedList(seq, coverCode, nmtCode, nmtDesc, insure, estimate, damageDetail));
                }
            }

            // checkValidate has already rejected a blank price when this section is visible;
            // commas are removed because the field may still show grouped digits.
            Double totalDamage = Double.parseDouble(edtDamagedPrice.getText().toString().replace(",", ""));
            damagedDetail = !StringUtils.isBlank(edtDamagedDetail.getText().toString()) ? edtDamagedDetail.getText().toString().trim() : null;

            SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setDamagedList(damagedLists);
            SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setTotalDamagedEstimate(totalDamage);
            SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setTotalDamagedDetail(damagedDetail);
        }

        // The values are written into the request object held by the singleton rather than passed
        // to the next page, so later steps read them from there.
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setClmLosDate(date);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setClmLosTime(time);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setReportName(name);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setReportTel(contact);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setAssetDetail(assetSeqDetail);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setBuildingAssetType(isBuildingAsset);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setPropBuildingAssetType(isFurnitureAsset);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setStockAssetType(isStockAsset);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setMachineryAssetType(isMachineryAsset);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setOtherAssetType(isOtherAsset);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setOtherDescAsset(otherDescAsset);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setSameInsure(isSameClaim);

        setNextPage();
    }

    private void setNextPage() {
        // The replace is added to the back stack, so pressing Back on the next page brings this
        // fragment back.
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, ClaimNonDetailSrc7Fragment.newInstance(productCode, from))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Rules are checked in order and the first failure shows its dialog and returns false, so the
     * user sees one message at a time.
     */
    private boolean checkValidate() {
        if (StringUtils.isBlank(edtDateAccident.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.date_of_accident));
            return false;
        }
        // The coverage-period check runs before the time is checked, so an out-of-range date is
        // reported even while the time is still empty.
        if (!checkDateExpire()) {
            openTransactionFailDialog(getResources().getString(R.string.accident_date_is_not_in_coverage_date));
            return false;
        }
        if (StringUtils.isBlank(edtTimeAccident.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.time_of_accident));
            return false;
        }

        // The shown date is converted to the yyyy-MM-dd form that checkTimeIsExpire parses
        // together with the time.
        String date = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend);
        if (checkTimeIsExpire(date, edtTimeAccident.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.accident_time_is_not_in_coverage));
            return false;
        }
        if (contentClaimDetail.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtClaimDetail.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.claim_detail));
                return false;
            }
        }

        if (StringUtils.isBlank(edtName.getText().toString())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.name_contact));
            return false;
        }

        if (StringUtils.isBlank(edtContact.getRawText())) {
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.contact_phone));
            return false;
        }

        // A valid phone is exactly 10 raw digits starting with "0"; for example, "0" followed by
        // nine digits passes, while nine digits or a leading "1" fail.
        if (!StringUtils.isBlank(edtContact.getRawText())) {
            if (edtContact.getRawText().length() != 10) {
                openTransactionFailDialog(getResources().getString(R.string.contact_phone_incorrect));
                return false;
            }

            if (!edtContact.getRawText().substring(0, 1).equals("0")) {
                openTransactionFailDialog(getResources().getString(R.string.contact_phone_incorrect));
                return false;
            }
        }
        if (contentAssetSeqDetail.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtAssetSeqDetail.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.order_of_property_location));
                return false;
            }
        }

        if (edtAssetOther.getVisibility() == View.VISIBLE) {
            if (StringUtils.isBlank(edtAssetOther.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.select_the_property_for_insured));
                return false;
            }
        }

        // At least one cached damage cause must be selected; an empty or missing list counts as
        // zero selected and fails.
        if (contentCause.getVisibility() == View.VISIBLE) {
            int countCheck = 0;
            if (SingletonClaimNon.getInstance().getDamageList() != null && SingletonClaimNon.getInstance().getDamageList().size() > 0) {
                for (int i = 0; i < SingletonClaimNon.getInstance().getDamageList().size(); i++) {
                    if (SingletonClaimNon.getInstance().getDamageList().get(i).getIsSelected()) {
                        countCheck++;
                    }
                }
            }

            if (countCheck == 0) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.select_the_cause_of_damage));
                return false;
            }

            if (StringUtils.isBlank(edtDamagedPrice.getText().toString())) {
                openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.including_all_appraisals));
                return false;
            }

        }

        return true;
    }

    /**
     * Returns true, meaning rejected, when the chosen date and time lie after the device's current
     * time; for example, one minute ahead gives diff 60000 > 0.
     */
    private boolean checkTimeIsExpire(String date, String time) {
        boolean checkExpire = false;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date now = Calendar.getInstance().getTime();
            Date date1 = formatter.parse(date + " " + time);

            long diff = date1.getTime() - now.getTime();
            Log.e("diffdate", String.valueOf(diff));
            // a time in the future is rejected
            if (diff > 0) {
                checkExpire = true;
            } else {
                checkExpire = false;
            }

            return checkExpire;
        } catch (ParseException e) {
            Log.e("exception", e.getMessage());
            return checkExpire;
        }
    }

    /**
     * Returns false when the accident date falls after the policy expiry date or before its
     * effective date; with no expiry date set, it returns true.
     */
    private boolean checkDateExpire() {
        boolean checkExpireDate = true;
        if (!StringUtils.isBlank(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate())) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            String claimDate = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend);
            try {
                Date expiryDate = formatter.parse(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate());
                Date claim = formatter.parse(claimDate);

                long diff = claim.getTime() - expiryDate.getTime();
                Log.e("diffdate", String.valueOf(diff));
                // Divide by 86400000 to get days
                int days = (int) (diff / (1000 * 60 * 60 * 24));
                if (days > 0) {
                    // expired!
                    checkExpireDate = false;
                } else {
                    // The start date is checked the same way, but the other way round: a claim one
                    // day before the effective date gives days = 1 and fails.
                    Date startDate = formatter.parse(SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate());
                    diff = startDate.getTime() - claim.getTime();
                    // Divide by 86400000 to get days
                    days = (int) (diff / (1000 * 60 * 60 * 24));
                    if (days > 0) {
                        checkExpireDate = false;
                    } else {
                        // not expired
                        checkExpireDate = true;
                    }
                }

                return checkExpireDate;
            } catch (ParseException e) {
                Log.e("exception", e.getMessage());
                // A parse failure of either date is treated as inside the coverage period.
                return true;
            }
        } else {
            return checkExpireDate;
        }
    }

    /**
     * Clears the shared claim request, the cached damage list and all upload lists, so a later
     * visit starts empty and fetches the damage list again.
     */
    private void setBackPage() {
        SingletonClaimNon.getInstance().clearRequestGenerateClaimNonModel();
        SingletonClaimNon.getInstance().clearDamageList();
        SingletonClaimNon.getInstance().clearRequestUploadByselfClaimNonList();
        SingletonClaimNon.getInstance().clearRequestUploadByselfAroundClaimNonList();
        SingletonClaimNon.getInstance().clearRequestUploadByselfDamageClaimNonList();
        SingletonClaimNon.getInstance().clearRequestUploadClaimNonList();
        SingletonClaimNon.getInstance().clearRequestUploadDocumentClaimNonList();
        getActivity().onBackPressed();
    }

    private void openDateSpinnerDailog(String field) {
        DatePickerSpinnerFieldDialog newFragment = new DatePickerSpinnerFieldDialog();
        Bundle args = new Bundle();
        args.putString("openFrom", "fragment");
        args.putString("field", field);
        newFragment.setArguments(args);
        // Request code 1 goes with the target fragment; the picker answers through
        // sendOnBackDateWithFieldListener with the same field key.
        newFragment.setTargetFragment(this, 1);
        newFragment.show(getFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    @Override
    public void sendOnBackDateWithFieldListener(int dayOfMonth, int monthOfYear, int year, String field) {
        String month;
        String day;
        String date;

        // Single-digit month and day values are zero-padded, so month 3 and day 7 give "03" and
        // "07", and the date is built as year-03-07 in yyyy-MM-dd order.
        if (String.valueOf(monthOfYear).length() < 2)
            month = "0" + monthOfYear;
        else
            month = String.valueOf(monthOfYear);

        if (String.valueOf(dayOfMonth).length() < 2)
            day = "0" + dayOfMonth;
        else
            day = String.valueOf(dayOfMonth);

        date = year + "-" + month + "-" + day;

        if (field.equals("dateAccident")) {
            // The picked date is turned into the display form for localeSend; setModelGenerate and
            // checkDateExpire convert it back with the same locale.
            edtDateAccident.setText(PatternInput.changeFormatDateShow(date,localeSend));
        }
    }

    @Override
    public void sendOnBackTimeWithFieldTAListener(String hours, String minutes, String field) {
        // Only the key that openTimePickerDialog passed fills the time field; the hours and
        // minutes strings are joined as given.
        if (field.equals("timeAccidentClaimNon"))
            edtTimeAccident.setText(hours + ":" + minutes);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, "1,234" becomes "1234" so the user edits plain digits; the commas
        // return through setDamagedPrice once the keyboard closes.
        if (v == edtDamagedPrice && hasFocus)
            edtDamagedPrice.setText(edtDamagedPrice.getText().toString().replace(",", ""));
    }
}
