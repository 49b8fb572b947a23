/*
 * Edits the personal-accident beneficiary of a quotation, which is either the legal heirs or a
 * named person with a prefix, first name, last name and relationship. On create it reads the
 * "from" extra, binds the views, labels the buttons, reads the language and token from the default
 * shared preferences, and then loads the prefix list. Only when that request succeeds does it load
 * the relationship list, and only when that one succeeds does setData fill the form from the
 * shared Singleton quotation policy model and lock fields. Picker choices come back through
 * sendOnSelectNameTitleListener into prefixId and relationId. Save validates the form, writes the
 * Singleton model, and then either opens QuotationInfoActivity or just finishes.
 */
package th.co.valrobex.smkall.renew.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseProductMOModel;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.fr.model.ResponseRelationFrModel;
import th.co.valrobex.smkall.quotation.activities.QuotationInfoActivity;
import th.co.valrobex.smkall.renew.model.SessionRenew;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.selectedsidemenu.dialogs.BottomSheetSexDialogFragment;
import th.co.valrobex.smkall.selectedsidemenu.model.PrefixModel;
import th.co.valrobex.smkall.selectedsidemenu.model.ResponsePrefixModel;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Listens to clicks on both buttons and on the prefix and relation fields, and receives the chosen
 * row from the bottom-sheet picker.
 */
public class RenewQuotationInfoPaActivity extends MainApplicationActivity implements View.OnClickListener, BottomSheetSexDialogFragment.OnSelectNameTitleListener {

    /**
     * from is "PO", "renewMoPO" or anything else, and the first two change which controls are
     * locked. localeSend is "TH" or "EN", and stays null for any other language value.
     */
    private String from,langSelected,Authorization,accessToken,localeSend;
    private TextView txtName;
    private LinearLayout linearBtn,contentBtn,contentDetailBenefit;
    private SharedPreferences sharedPreferences;
    private FrameLayout layoutProgress;
    private TextInputEditText edtFirstName,edtLastName,edtRelation,edtPrefix;
    private Button btnCancel,btnSave;
    /**
     * Lists passed to the picker. relationDao stays null until the relationship request succeeds,
     * and each of its entries wraps a relationship id and label in a ResponsePrefixModel.
     */
    private ArrayList<ResponsePrefixModel> prefixDao,relationDao;
    private Interface service;
    private RadioGroup rgBenefit;
    private RadioButton rbLegal,rbAnother;
    private RelativeLayout root_view; // root view
    /**
     * Ids saved to the model. The text fields show only labels, so validation and saving read
     * these two ids and never the prefix or relation text.
     */
    private String prefixId,relationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_renew_quotation_info_pa);
        Window window = this.getWindow();
        // These flags together make the window draw its own status bar background, which
        // setStatusBarColor needs in order to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this.getBaseContext(), R.color.color_bg_trans));
        initInstance();
    }

    /**
     * Order matters here: from must be read before setDisplayBtn, the views must be bound before
     * any of them are touched, and langSelected must be read before checkLocaleSelected sets
     * localeSend, which both requests send.
     */
    private void initInstance() {
        // Starts with an empty list so the prefix picker has something to show before the response
        // arrives.
        prefixDao = new ArrayList<>();
        initGetIntent();
        initFindViewById();
        setDisplayBtn();
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        initRadioGroup();
        loadPrefixData();
    }

    /**
     * For "PO" every input is locked in every case. For "renewMoPO" the checks read the renewal
     * detail in SingletonRenew, not the quotation model, and relationId must already have been
     * resolved by setData, so this method runs last in setData.
     */
    private void setEnableData(){
        //lock editing when the PA data is complete
        if (!StringUtils.isBlank(from)) {
            if (from.equals("PO")) {
                rbLegal.setEnabled(false);
                rbAnother.setEnabled(false);
                edtPrefix.setEnabled(false);
                edtFirstName.setEnabled(false);
                edtLastName.setEnabled(false);
                edtRelation.setEnabled(false);
            } else if (from.equals("renewMoPO")) {
                // Becomes true only when the renewal detail has all three beneficiary names and
                // the relationship code matched a loaded relation.
                boolean isDataCompleted = false;
                SingletonRenew singleton = SingletonRenew.getInstance();
                if (singleton.getResponseRenewDetailMOModel() != null) {
                    if (singleton.getResponseRenewDetailMOModel().getPolicy() != null) {
                        if (!StringUtils.isBlank(singleton.getResponseRenewDetailMOModel().getPolicy().getPaRelationshipCod())) {
                            // A legal-heir code in the renewal detail locks only the two radio
                            // buttons; the name fields stay enabled, although they are hidden
                            // while legal is selected.
                            if (singleton.getResponseRenewDetailMOModel().getPolicy().getPaRelationshipCod().equals(Constants.getRelationLegalCode())) {
                                rbLegal.setEnabled(false);
                                rbAnother.setEnabled(false);
                            }
                        }
                        if (!StringUtils.isBlank(singleton.getResponseRenewDetailMOModel().getPolicy().getPaBenefitPName())) {
                            if (!StringUtils.isBlank(singleton.getResponseRenewDetailMOModel().getPolicy().getPaBenefitFName())) {
                                if (!StringUtils.isBlank(singleton.getResponseRenewDetailMOModel().getPolicy().getPaBenefitLName())) {
                                    // Example: the detail has all three names but its relationship
                                    // code is missing from relationDao; relationId is then null,
                                    // the flag stays false and the form remains editable.
                                    if (!StringUtils.isBlank(relationId)) {
                                        isDataCompleted = true;
                                    }
                                }
                            }
                        }
                    }
                }

                if (isDataCompleted) {
                    rbLegal.setEnabled(false);
                    rbAnother.setEnabled(false);
                    edtPrefix.setEnabled(false);
                    edtFirstName.setEnabled(false);
                    edtLastName.setEnabled(false);
                    edtRelation.setEnabled(false);
                    // The locked form gets the same single blue close button that setDisplayBtn
                    // gives "PO".
                    btnSave.setVisibility(View.GONE);
                    btnCancel.setText(getResources().getString(R.string.btn_close));
                    btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                    btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
                }
            }
        }
    }

    /**
     * Treats a visible frame that ends more than 15% above the root view's bottom as an open
     * keyboard and hides the button bar while it is shown. Example: with a root height of 2000 and
     * r.bottom of 1300, the gap of 700 is over 300, so the bar is hidden; with r.bottom of 1900,
     * the gap of 100 keeps it visible.
     */
    private void initDetectKeyboard() {
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                root_view.getWindowVisibleDisplayFrame(r);

                int screenHeight = root_view.getRootView().getHeight();

                int keypadHeight = screenHeight - r.bottom;
                contentBtn.setVisibility(View.VISIBLE);

                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);
                } else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setDisplayBtn(){
        // "next" mode relabels the buttons, and onClick and checkNextStep later compare the button
        // text against these same strings to choose their path.
        if(!StringUtils.isBlank(Singleton.getInstance().getCheckWhereToGoQuotationInfo())) {
            if (Singleton.getInstance().getCheckWhereToGoQuotationInfo().equals("next")) {
                btnCancel.setText(getResources().getString(R.string.back_page));
                btnSave.setText(getResources().getString(R.string.next));
            }
        }

        if(!StringUtils.isBlank(from)) {
            // This runs after the "next" relabel, so a "PO" screen in "next" mode still ends with
            // a single close button.
            if (from.equals("PO")) {
                btnSave.setVisibility(View.GONE);
                btnCancel.setText(getResources().getString(R.string.btn_close));
                btnCancel.setTextColor(getResources().getColor(R.color.color_white));
                btnCancel.setBackground(getResources().getDrawable(R.drawable.shape_blue));
            }
        }
    }

    private void initGetIntent(){
        if(getIntent() != null){
            // from may stay null when the extra is absent; each later use checks it with isBlank
            // first.
            from = getIntent().getStringExtra("from");
        }
    }

    private void loadPrefixData(){
        //show loading
        layoutProgress.setVisibility(View.VISIBLE);
        // Blocks touches on the whole window while loading. The block is lifted only in an error
        // branch or at the end of setData.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        //for checking gender only
        String campaignType = null;
        // The gender is sent only for the "MUF" campaign and only when the MUF quotation model has
        // one; otherwise the request carries null.
        if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getCampaignCode())) {
            if(Singleton.getInstance().getPackageSelect().getCampaignCode().equals("MUF")){
                if (Singleton.getInstance().getQuotationMufModel() != null) {
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationMufModel().getGender())) {
                        campaignType = Singleton.getInstance().getQuotationMufModel().getGender();
                    }
                }
            }
        }
        service.requestPrefix(localeSend,campaignType).enqueue(new Callback<PrefixModel>() {
            @Override
            public void onResponse(Call<PrefixModel> call, Response<PrefixModel> response) {
                if(response.isSuccessful()){
                    // Replaces the list instead of adding to the old one, so it holds exactly the
                    // prefixes from this response.
                    prefixDao = new ArrayList<>(response.body().getPrefixs().size());
                    prefixDao.addAll(response.body().getPrefixs());

                    // Chains the second request, keeping the overlay and the touch block in place.
                    loadRelationData();
                }else{
                    // A non-success response stops the chain, so setData never runs and the form
                    // stays unfilled.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1,RenewQuotationInfoPaActivity.this.getBaseContext()));
                    //close loading
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<PrefixModel> call, final Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,RenewQuotationInfoPaActivity.this.getBaseContext()));
                //close loading
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void loadRelationData(){
        //show loading
        layoutProgress.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the same localeSend as the prefix request together with the content type from
        // Constants.
        Call<ResponseRelationFrModel> call = service.requestRelationSaveAndSave(Constants.getContentType(),
                localeSend);
        // Logs the outgoing request at error level.
        Log.e("requestRelation",call.request().toString());
        call.enqueue(new Callback<ResponseRelationFrModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseRelationFrModel> call, @NonNull Response<ResponseRelationFrModel> response) {
                if (response.isSuccessful()) {
                    relationDao = new ArrayList<>();
                    // Copies each relationship's id and label into a ResponsePrefixModel so the
                    // same picker and callback can serve both lists; the three remaining
                    // constructor arguments are null.
                    for(int i = 0; i < response.body().getRelationship().size(); i++) {
                        ResponsePrefixModel responsePrefixModel = new ResponsePrefixModel(response.body().getRelationship().get(i).getId(), response.body().getRelationship().get(i).getLabel(), null, null, null);
                        relationDao.add(responsePrefixModel);
                    }
                    // setData runs only after both lists are loaded, because it looks up the
                    // stored ids in prefixDao and relationDao.
                    setData();
                } else {
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, RenewQuotationInfoPaActivity.this.getBaseContext()));
                    //close loading
                    layoutProgress.setVisibility(View.GONE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseRelationFrModel> call, @NonNull final Throwable t) {
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, RenewQuotationInfoPaActivity.this.getBaseContext()));
                //close loading
                layoutProgress.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initRadioGroup() {
        // Maps the checked radio id to selectLegal or selectAnother. setData also calls those
        // helpers directly, so each helper checks its own button as well as toggling the details
        // section.
        rgBenefit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.radio_legal_heir ){
                    selectLegal();
                }else if(checkedId == R.id.radio_another){
                    selectAnother();
                }
            }
        });
    }

    private void selectAnother(){
        rbAnother.setChecked(true);
        // Shows the named-beneficiary fields.
        contentDetailBenefit.setVisibility(View.VISIBLE);
    }

    private void selectLegal(){
        rbLegal.setChecked(true);
        // Hides the details without clearing them; setDataToModel ignores those fields whenever
        // legal is checked.
        contentDetailBenefit.setVisibility(View.GONE);
    }

    private void initFindViewById(){
        layoutProgress = findViewById(R.id.layout_progressbar);
        txtName = findViewById(R.id.txt_name);
        edtFirstName = findViewById(R.id.edt_firstname);
        edtLastName = findViewById(R.id.edt_lastname);
        edtPrefix = findViewById(R.id.edt_prefix);
        // The prefix and relation fields are not focusable, so a tap opens the picker through
        // onClick instead of the keyboard.
        edtPrefix.setFocusable(false);
        edtPrefix.setOnClickListener(this);
        linearBtn = findViewById(R.id.layout_btn);
        btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);
        rgBenefit = findViewById(R.id.radio_group);
        edtRelation = findViewById(R.id.edt_relation);
        edtRelation.setFocusable(false);
        edtRelation.setOnClickListener(this);
        contentDetailBenefit = findViewById(R.id.content_detail_benefit);
        rbLegal = findViewById(R.id.radio_legal_heir);
        rbAnother = findViewById(R.id.radio_another);
        contentBtn = findViewById(R.id.content_btn);
        root_view = findViewById(R.id.root_view);
    }

    private void initLanguage(){
        // The language and token are read with "" as the default, and the token is sent with a
        // "bearer " prefix.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RenewQuotationInfoPaActivity.this);
        langSelected = sharedPreferences.getString(getString(R.string.status_lang),"");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer "+accessToken;
    }

    private void checkLocaleSelected(){
        // Only "th" and "en" map to a locale. The default "" or any other value leaves localeSend
        // null.
        if (langSelected.equals("th")) {
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    /**
     * Also shows the validation messages from checkValidate, not only network errors.
     */
    private void openTransactionFailDialog(String resultDesc){
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle data = new Bundle();
        data.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(data);
        transactionFailDialog.show(this.getSupportFragmentManager(),"TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        if(v == btnCancel){
            // The label equals back_page only in "next" mode. There it opens QuotationInfoActivity
            // on the policy document page, passing from along, and then leaves this screen.
            if(btnCancel.getText().toString().equals(getResources().getString(R.string.back_page))){
                Intent intent = new Intent(RenewQuotationInfoPaActivity.this, QuotationInfoActivity.class);
                intent.putExtra("page",getResources().getString(R.string.txt_policy_doc));
                intent.putExtra("from",from);
                startActivity(intent);
                onBackPressed();
            }else{
                onBackPressed();
            }
        }else if(v == btnSave){
            // Nothing is written to the model unless every check passes.
            if(checkValidate()){
                setDataToModel();
            }
        }else if(v == edtPrefix){
            // Both fields open the same picker, with a field tag that routes the selection back to
            // the right id.
            openBottomSheetSex(prefixDao,"prefix");
        } else if(v == edtRelation){
            openBottomSheetSex(relationDao,"relationPrefix");
        }
    }

    /**
     * With legal selected, the legal-heir constant fills PaC83 and the first name, the prefix and
     * last name become null, and the legal relationship code is stored. Otherwise PaC83 joins the
     * prefix label, first name and last name with single spaces, so "Mr.", "John" and "Smith" give
     * "Mr. John Smith", while PaBenefitPName stores prefixId, not the label.
     */
    private void setDataToModel(){
        if(rbLegal.isChecked()){
            Singleton.getInstance().getQuotationPolicyModel().setPaC83(Constants.getRelationLegalTh());
            Singleton.getInstance().getQuotationPolicyModel().setPaBenefitPName(null);
            Singleton.getInstance().getQuotationPolicyModel().setPaBenefitFName(Constants.getRelationLegalTh());
            Singleton.getInstance().getQuotationPolicyModel().setPaBenefitLName(null);
            Singleton.getInstance().getQuotationPolicyModel().setPaRelationshipCod(Constants.getRelationLegalCode());
        }else{
            Singleton.getInstance().getQuotationPolicyModel().setPaC83(edtPrefix.getText().toString().trim()+" "+edtFirstName.getText().toString().trim()+" "+edtLastName.getText().toString().trim());
            Singleton.getInstance().getQuotationPolicyModel().setPaBenefitPName(prefixId);
            Singleton.getInstance().getQuotationPolicyModel().setPaBenefitFName(edtFirstName.getText().toString().trim());
            Singleton.getInstance().getQuotationPolicyModel().setPaBenefitLName(edtLastName.getText().toString().trim());
            Singleton.getInstance().getQuotationPolicyModel().setPaRelationshipCod(relationId);
        }

        Gson gson = new  Gson();
        // Logs the whole policy model as JSON at error level.
        Log.e("policy",gson.toJson(Singleton.getInstance().getQuotationPolicyModel()));
        checkNextStep();
    }

    /**
     * The next screen is considered only in "next" mode. It opens when the package actions carry
     * mileFlag "Y", or when there are no actions and the session's default car mileage is not 0.0.
     * Example: actions with mileFlag "N" leave isReadyToNext false, so the screen only finishes.
     * finish() runs in every case.
     */
    private void checkNextStep(){
        if(btnSave.getText().toString().equals(getResources().getString(R.string.next))) {
            boolean isReadyToNext = false;
            if(Singleton.getInstance().getPackageSelect() != null){
                if(Singleton.getInstance().getPackageSelect().getActions() != null){
                    if(!StringUtils.isBlank(Singleton.getInstance().getPackageSelect().getActions().getMileFlag())){
                        if(Singleton.getInstance().getPackageSelect().getActions().getMileFlag().equals("Y")){
                            isReadyToNext = true;
                        }
                    }
                }else{
                    if(SessionRenew.getCarMileDefault() != 0.0){
                        isReadyToNext = true;
                    }
                }
            }

            if(isReadyToNext) {
                Intent intent = new Intent(RenewQuotationInfoPaActivity.this, QuotationInfoActivity.class);
                intent.putExtra("page",getResources().getString(R.string.txt_policy_doc));
                intent.putExtra("from",from);
                startActivity(intent);
            }
        }
        finish();
    }

    /**
     * Legal always passes. For another person the checks run in this order: prefix id, first name,
     * last name, relation id. The first failing check shows its message and returns false.
     */
    private boolean checkValidate(){
        if(rbAnother.isChecked()){
            if(StringUtils.isBlank(prefixId)){
                openTransactionFailDialog(getResources().getString(R.string.required_prefix));
                return false;
            }
            if(StringUtils.isBlank(edtFirstName.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_firstname));
                return false;
            }
            if(StringUtils.isBlank(edtLastName.getText().toString())){
                openTransactionFailDialog(getResources().getString(R.string.required_surname));
                return false;
            }
            if(StringUtils.isBlank(relationId)){
                openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.relationship));
                return false;
            }
        }
        return true;
    }

    /**
     * Resets every field and defaults to legal heir, so a model with no relationship code or with
     * the legal code shows legal heir with the details hidden. Only a non-blank, non-legal code
     * switches to another person and looks up the stored ids in the loaded lists.
     */
    private void setData(){
        txtName.setText("");
        prefixId = null; edtPrefix.setText("");
        edtFirstName.setText(""); edtLastName.setText("");
        relationId = null; edtRelation.setText("");
        selectLegal();
        if(Singleton.getInstance().getQuotationPolicyModel() != null) {
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaCnam())) {
                txtName.setText(Singleton.getInstance().getQuotationPolicyModel().getPaCnam());
            }
            if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod())) {
                if (!Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod().equals(Constants.getRelationLegalCode())) {
                    selectAnother();
                    // A relationship code with no match leaves relationId null and the field
                    // empty, which later keeps validation from passing until a relation is picked.
                    for (int i = 0; i < relationDao.size(); i++) {
                        if (relationDao.get(i).getId().equals(Singleton.getInstance().getQuotationPolicyModel().getPaRelationshipCod())) {
                            relationId = relationDao.get(i).getId();
                            edtRelation.setText(relationDao.get(i).getLabel());
                            break;
                        }
                    }

                    // The prefix is matched by id, and the field shows that entry's label.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName())) {
                        for (int i = 0; i < prefixDao.size(); i++) {
                            if (prefixDao.get(i).getId().equals(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitPName())) {
                                prefixId = prefixDao.get(i).getId();
                                edtPrefix.setText(prefixDao.get(i).getLabel());
                                break;
                            }
                        }
                        // The stored prefix id matched no entry in the loaded list. It is cleared
                        // in the quotation model and, when present, the renewal detail so that
                        // neither keeps an id the picker cannot show.
                        if(StringUtils.isBlank(prefixId)){
                            Singleton.getInstance().getQuotationPolicyModel().setPaBenefitPName(null);
                            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null
                                    && SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {
                                SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().setPaBenefitPName(null);
                            }
                        }
                    }
                    // The names are filled even when the stored prefix was cleared above.
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName())) {
                        edtFirstName.setText(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitFName());
                    }
                    if (!StringUtils.isBlank(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName())) {
                        edtLastName.setText(Singleton.getInstance().getQuotationPolicyModel().getPaBenefitLName());
                    }
                }
            }
        }
        //lock editing when the PA data is complete
        setEnableData();
        //close loading
        layoutProgress.setVisibility(View.GONE);
        // Lifts the touch block set at the start of loadPrefixData, ending the successful load
        // chain.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * The parameter shadows the field; for relations the caller passes relationDao. The list
     * travels as a Serializable under "dao", and the field tag comes back unchanged in the
     * callback.
     */
    private void openBottomSheetSex(ArrayList<ResponsePrefixModel> prefixDao, String field) {
        BottomSheetSexDialogFragment bottomSheetSexDialogFragment = new BottomSheetSexDialogFragment();
        Bundle data =  new Bundle();
        data.putString("field",field);
        data.putSerializable("dao", prefixDao);
        bottomSheetSexDialogFragment.setArguments(data);
        bottomSheetSexDialogFragment.show(getSupportFragmentManager(), "BottomSheetSexDialogFragment");
    }

    /**
     * "prefix" sets prefixId and its label, and "relationPrefix" sets relationId and its label.
     * Any other tag is ignored.
     */
    @Override
    public void  sendOnSelectNameTitleListener(String label, String id, String field) {
        if(field.equals("prefix")){
            prefixId = id;
            edtPrefix.setText(label);
            edtPrefix.clearFocus();
        }else if(field.equals("relationPrefix")){
            relationId = id;
            edtRelation.setText(label);
        }
    }
}
