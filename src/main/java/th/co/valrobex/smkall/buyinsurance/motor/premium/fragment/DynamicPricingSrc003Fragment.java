/*
 * The fragment is one step of a premium calculation, where the user picks a deductible from a list
 * fetched from the server and chooses whether named drivers are given, with up to two birth dates.
 * On view creation it reads its arguments, binds views and reads the language preference, then
 * requests the deductibles. On success it stores them in the shared Singleton, which the item
 * click listener, validation and save steps all read and mutate, and it restores earlier choices
 * either from the renewal models or from SharedPreferences. Pressing next validates the screen and
 * writes the choices, plus the first dynamic-pricing entry, into the shared request model and
 * preferences. It then finishes two product activities if they are open and starts the next screen
 * based on the "from" argument and on checkSameMuf. The host must be a DinamicPricingActivity,
 * because progress and getComeFrom are reached by casting to it.
 */
package th.co.valrobex.smkall.buyinsurance.motor.premium.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.DinamicPricingActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductMOActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.activity.ProductPremiumAllActivity;
import th.co.valrobex.smkall.buyinsurance.motor.premium.adapter.DynamicDeductibleAdapter;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.DynamicPricingModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.RequestCalPremiumModel;
import th.co.valrobex.smkall.buyinsurance.motor.premium.model.ResponseDynamicDeductibleModel;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.quotation.activities.QuotationActivity;
import th.co.valrobex.smkall.renew.activities.RenewPostAddrActivity;
import th.co.valrobex.smkall.renew.model.SingletonRenew;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

/**
 * Handles clicks on its own buttons and birth fields itself, and implements the date dialog's
 * listener interface so picked dates come back to sendOnBackDateSpinnerListener.
 */
public class DynamicPricingSrc003Fragment extends Fragment implements View.OnClickListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener{

    /**
     * Created in loadDeductible from the shared Retrofit instance.
     */
    private Interface service;
    private RecyclerView recyclerView;
    /**
     * Local copy of the response list; selection flags are read and written through the list held
     * by Singleton instead.
     */
    private List<ResponseDynamicDeductibleModel.Deductible> deductibleList;
    private DynamicDeductibleAdapter adapter;
    private ItemClickCallBack listener;

    private Button btnDontSpec,btnSpec;
    /**
     * Set to true by both chooseSpec and chooseDontSpec and never set back to false here, so it
     * only records that one of the two driver buttons has been picked.
     */
    private boolean isSpecDrive = false;
    private LinearLayout contentBirth;
    private TextInputEditText edtBirth1,edtBirth2;
    private Button btnNext;

    /**
     * Routing key from the arguments; "renewMo" and "renewMoPO" take the renewal paths in
     * setDataToModel, and any other value (including null) opens ProductMOActivity.
     */
    private String from;
    private String fromActivity;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private String langSelected;
    /**
     * Upper-cased language preference, sent with the deductible request and passed to every date
     * conversion between stored and displayed form.
     */
    private String localeSend;

    /**
     * Holds "first" or "second" while the date dialog is open, so sendOnBackDateSpinnerListener
     * knows which field to fill; stays null until a birth field is tapped.
     */
    private String birthFocus;
    /**
     * Picked dates as year-month-day, with month and day padded to two digits; the fields show the
     * converted display form instead.
     */
    private String birthSend1;
    private String birthSend2;

    private FirebaseAnalytics mFirebaseAnalytics;

    public DynamicPricingSrc003Fragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle so they survive fragment re-creation;
     * initGetArgument reads them back with the same keys.
     */
    public static DynamicPricingSrc003Fragment newInstance(String from, String fromActivity) {
        DynamicPricingSrc003Fragment fragment = new DynamicPricingSrc003Fragment();
        Bundle args = new Bundle();
        args.putString("from", from);
        args.putString("fromActivity",fromActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_pricing_src003, container, false);
        // All setup runs before the view is returned, so the network request starts as soon as the
        // view exists.
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The order matters: views and preferences must be ready before loadDeductible, because its
     * callback fills the birth fields and reads SharedPreferences, and localeSend must be set
     * before it is sent with the request.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        initGetArgument();
        initFindViewById(view);
        initLanguage();
        loadDeductible();
    }

    /**
     * Shows progress and makes the host window ignore touches while the request runs; every
     * callback path hides the progress and clears the flag, or the screen would stay frozen.
     */
    private void loadDeductible() {
        ((DinamicPricingActivity)getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Asynchronous request; the callbacks run after onCreateView has returned.
        service.requestDeductible(localeSend).enqueue(new Callback<ResponseDynamicDeductibleModel>() {
            @Override
            public void onResponse(Call<ResponseDynamicDeductibleModel> call, Response<ResponseDynamicDeductibleModel> response) {
                if (response.isSuccessful()) {
                    // The list is also saved to Singleton, where the click listener,
                    // setDefaultData, checkValidate and setDataToModel read it.
                    deductibleList = new ArrayList<>();
                    deductibleList.addAll(response.body().getDeductible());

                    Singleton.getInstance().saveDeductibleDynamic(response.body().getDeductible());

                    // initRecyclerView must run first, because setDefaultData calls
                    // notifyDataSetChanged on the adapter it creates.
                    initRecyclerView();
                    setDefaultData();
                    ((DinamicPricingActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                } else {
                    // A non-2xx reply leaves the list empty and shows the server message in the
                    // failure dialog.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext()));
                    ((DinamicPricingActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseDynamicDeductibleModel> call, Throwable t) {
                // Network or conversion failure: the throwable message is shown the same way.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext()));
                ((DinamicPricingActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initRecyclerView() {
        // Turns off the list's own nested scrolling.
        ViewCompat.setNestedScrollingEnabled(recyclerView, false);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Single choice: every item's flag is cleared before the tapped one is set. Example: item
        // 1 selected and item 2 tapped leaves only item 2 selected, and the whole list is redrawn.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View v, int pos) {

                for (int i = 0; i < Singleton.getInstance().getDeductibleDynamic().size(); i++) {
                    Singleton.getInstance().getDeductibleDynamic().get(i).setSelected(false);
                }

                Singleton.getInstance().getDeductibleDynamic().get(pos).setSelected(true);
                adapter.notifyDataSetChanged();
            }
        };

        // The adapter receives only the listener and context, not deductibleList.
        adapter = new DynamicDeductibleAdapter(listener, getContext());
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);

    }

    /**
     * Restores earlier choices after the list arrives. Renewal flows, judged by the host's
     * getComeFrom rather than the "from" argument, read the Singleton models; all other flows read
     * the preferences written by setDataToModel.
     */
    private void setDefaultData() {
        // Fields are cleared first, so the branches below only need to fill the dates that have a
        // value.
        edtBirth1.setText("");
        edtBirth2.setText("");

        if(((DinamicPricingActivity)getContext()).getComeFrom().equals("renewMo") || ((DinamicPricingActivity)getContext()).getComeFrom().equals("renewMoPO")){
            // Driver mode is "don't specify" only when all four birth sources are blank. Otherwise
            // the quotation driver dates win over the request model dates. Example: quotation
            // dates both blank and request birthDriver1 set gives chooseSpec with field 1 filled
            // from the request model.
            if(Singleton.getInstance().getRequestCalPremiumModel() != null){
                //renew
                if(StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate()) && StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())
                        && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1()) && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())){
                    chooseDontSpec();
                }else{
                    chooseSpec();
                    if(StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate()) && StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())){
                        if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())){
                            edtBirth1.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1(),localeSend));
                        }
                        if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())){
                            edtBirth2.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2(),localeSend));
                        }
                    }else{
                        //get from renew quote
                        if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())){
                            edtBirth1.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate(),localeSend));
                        }
                        if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())){
                            edtBirth2.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate(),localeSend));
                        }
                    }
                }

                // Marks the first item whose trimmed id equals the trimmed saved deduct; other
                // items' flags are left as they are.
                if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getDeduct())){
                    for (int i = 0; i < Singleton.getInstance().getDeductibleDynamic().size(); i++) {
                        if(!StringUtils.isBlank(Singleton.getInstance().getDeductibleDynamic().get(i).getId())){
                            if( Singleton.getInstance().getDeductibleDynamic().get(i).getId().trim().equals(Singleton.getInstance().getRequestCalPremiumModel().getDeduct().trim())){
                                Singleton.getInstance().getDeductibleDynamic().get(i).setSelected(true);
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }

                    }
                }
            }
        }else{
            // "Y" restores specify and the saved dates, and "N" restores don't specify. Any other
            // value leaves neither chosen, so checkValidate will ask for a choice.
            if(!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.spec_driver_dynamic),""))){
                if(sharedPreferences.getString(getString(R.string.spec_driver_dynamic),"").equals("Y")){
                    chooseSpec();
                    if(!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.birth_driver_first_dynamic),""))){
                        edtBirth1.setText(PatternInput.changeFormatDateShow(sharedPreferences.getString(getString(R.string.birth_driver_first_dynamic),""),localeSend));
                    }
                    if(!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.birth_driver_second_dynamic),""))){
                        edtBirth2.setText(PatternInput.changeFormatDateShow(sharedPreferences.getString(getString(R.string.birth_driver_second_dynamic),""),localeSend));
                    }
                }else if(sharedPreferences.getString(getString(R.string.spec_driver_dynamic),"").equals("N")){
                    chooseDontSpec();
                }
            }

            // Only the item id is trimmed here; the saved value was already trimmed when
            // setDataToModel stored it.
            if(!StringUtils.isBlank(sharedPreferences.getString(getString(R.string.deductible_dynamic),""))){
                for (int i = 0; i < Singleton.getInstance().getDeductibleDynamic().size(); i++) {
                    if(!StringUtils.isBlank(Singleton.getInstance().getDeductibleDynamic().get(i).getId())){
                        if( Singleton.getInstance().getDeductibleDynamic().get(i).getId().trim().equals(sharedPreferences.getString(getString(R.string.deductible_dynamic),""))){
                            Singleton.getInstance().getDeductibleDynamic().get(i).setSelected(true);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }

                }
            }

        }

    }

    private void initFindViewById(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        btnDontSpec = (Button) view.findViewById(R.id.btn_dont_spec);
        btnDontSpec.setOnClickListener(this);
        btnSpec = (Button) view.findViewById(R.id.btn_spec);
        btnSpec.setOnClickListener(this);
        contentBirth = (LinearLayout) view.findViewById(R.id.content_birth);
        edtBirth1 = (TextInputEditText) view.findViewById(R.id.edt_birth_1);
        // Birth fields can't take focus, so no keyboard opens; a tap goes to onClick, which opens
        // the date dialog.
        edtBirth1.setFocusable(false);
        edtBirth1.setOnClickListener(this);
        edtBirth2 = (TextInputEditText) view.findViewById(R.id.edt_birth_2);
        edtBirth2.setFocusable(false);
        edtBirth2.setOnClickListener(this);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    private void initLanguage() {
        // The editor is kept as a field and committed in setDataToModel.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = sharedPreferences.edit();
        langSelected = sharedPreferences.getString(getResources().getString(R.string.status_lang),"");
        // Example: a stored "en" becomes "EN"; an unset preference gives an empty string.
        localeSend = langSelected.toUpperCase();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the bound fields.
        if(v == btnDontSpec){
            chooseDontSpec();
        }else if(v == btnSpec){
            chooseSpec();
        }else if(v == edtBirth1){
            birthFocus = "first";
            // The key passed tells the dialog which birth field it serves.
            openDateSpinnerDailog("birthDynamicDriver1");
        }else if(v == edtBirth2){
            birthFocus = "second";
            openDateSpinnerDailog("birthDynamicDriver2");
        }else if (v == btnNext){
            // Values are only saved and navigation only happens after every check passes.
            if(checkValidate()){
                setDataToModel();
            }
        }

    }

    /**
     * Runs three checks in order, and the first failure shows its message and returns false: a
     * deductible is selected, a driver choice was made, and, when the birth section is shown, at
     * least one date is filled. Example: specify chosen with both fields blank gives the
     * required-birth message, while one date alone passes.
     */
    private boolean checkValidate() {
        boolean isValidate = true;

        boolean isHasDeduct = false;
        // A null or empty deductible list counts as nothing selected.
        if(Singleton.getInstance().getDeductibleDynamic() != null && Singleton.getInstance().getDeductibleDynamic().size() > 0){
            for (int i = 0; i < Singleton.getInstance().getDeductibleDynamic().size(); i++) {
                if(Singleton.getInstance().getDeductibleDynamic().get(i).isSelected()){
                    isHasDeduct = true;
                    break;
                }
            }
        }
        if(!isHasDeduct){
            isValidate = false;
            openTransactionFailDialog(getResources().getString(R.string.please_enter) + getResources().getString(R.string.deductible));
            return isValidate;
        }

        if(!isSpecDrive){
            isValidate = false;
            openTransactionFailDialog(getResources().getString(R.string.please) + getResources().getString(R.string.txt_specify_driver));
            return isValidate;
        }else{
            if(contentBirth.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtBirth1.getText().toString())
                    && StringUtils.isBlank(edtBirth2.getText().toString())){
                isValidate = false;
                openTransactionFailDialog(getResources().getString(R.string.required_birth_driver));
                return isValidate;
            }
        }

        return isValidate;
    }

    /**
     * Builds the request from screen state, mirrors it into Singleton models and preferences, then
     * routes to the next screen.
     */
    private void setDataToModel() {
        String birthGo1 = null;
        String birthGo2 = null;
        // Dates are read only while the section is visible, so "don't specify" sends both dates as
        // null.
        if(contentBirth.getVisibility() == View.VISIBLE){
            if( !StringUtils.isBlank(edtBirth1.getText().toString())){
                birthGo1 = PatternInput.changeDateShowToFormatDate(edtBirth1.getText().toString(),localeSend);
                if( !StringUtils.isBlank(edtBirth2.getText().toString())){
                    birthGo2 = PatternInput.changeDateShowToFormatDate(edtBirth2.getText().toString(),localeSend);
                }
            }else{
                // If only the second field is filled, its date becomes driver 1 and the fields
                // shift on screen. Example: field 1 blank and field 2 filled gives birthGo1 equal
                // to that date, birthGo2 null, field 1 showing the date and field 2 cleared.
                if( !StringUtils.isBlank(edtBirth2.getText().toString())){
                    birthGo1 = PatternInput.changeDateShowToFormatDate(edtBirth2.getText().toString(),localeSend);
                    edtBirth1.setText(edtBirth2.getText().toString());
                    edtBirth2.setText("");
                }
            }
        }

        // Takes the first selected item's trimmed id; if that id is blank, deduct stays null and
        // the loop still stops.
        String deduct = null;
        if(Singleton.getInstance().getDeductibleDynamic() != null && Singleton.getInstance().getDeductibleDynamic().size() > 0){
            for (int i = 0; i < Singleton.getInstance().getDeductibleDynamic().size(); i++) {
                if(Singleton.getInstance().getDeductibleDynamic().get(i).isSelected()){
                    if(!StringUtils.isBlank(Singleton.getInstance().getDeductibleDynamic().get(i).getId())){
                        deduct = Singleton.getInstance().getDeductibleDynamic().get(i).getId().trim();
                    }
                    break;
                }
            }
        }

        Singleton.getInstance().getRequestCalPremiumModel().setMufFlag("Y");
        // Dealer starts as "N" and is replaced by the renewal policy's dealer for the renewal
        // flows further down.
        Singleton.getInstance().getRequestCalPremiumModel().setDealer("N");

        // Copies ten fields from the first dynamic-pricing entry; get(0) throws if that list is
        // empty, so an earlier step must have filled it.
        Singleton.getInstance().getRequestCalPremiumModel().setMile(Singleton.getInstance().getDynamicPricingDataList().get(0).getMile());
        Singleton.getInstance().getRequestCalPremiumModel().setHomeOwner(Singleton.getInstance().getDynamicPricingDataList().get(0).getHomeOwner());
        Singleton.getInstance().getRequestCalPremiumModel().setHasChild(Singleton.getInstance().getDynamicPricingDataList().get(0).getHasChild());
        Singleton.getInstance().getRequestCalPremiumModel().setJob(Singleton.getInstance().getDynamicPricingDataList().get(0).getJob());
        Singleton.getInstance().getRequestCalPremiumModel().setJobName(Singleton.getInstance().getDynamicPricingDataList().get(0).getJobName());
        Singleton.getInstance().getRequestCalPremiumModel().setDrivecardOwner(Singleton.getInstance().getDynamicPricingDataList().get(0).getDrivecardOwner());
        Singleton.getInstance().getRequestCalPremiumModel().setGrade(Singleton.getInstance().getDynamicPricingDataList().get(0).getGrade());
        Singleton.getInstance().getRequestCalPremiumModel().setGender(Singleton.getInstance().getDynamicPricingDataList().get(0).getGender());
        Singleton.getInstance().getRequestCalPremiumModel().setBirthdate(Singleton.getInstance().getDynamicPricingDataList().get(0).getBirthdate());
        Singleton.getInstance().getRequestCalPremiumModel().setAge(Singleton.getInstance().getDynamicPricingDataList().get(0).getAge());


        // The same dates go into both pairs of request fields and into the quotation driver model
        // when present, which is where setDefaultData and setDefaultBirthDriverRenew read them
        // back.
        Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver1(birthGo1);
        Singleton.getInstance().getRequestCalPremiumModel().setBirthDriver2(birthGo2);

        Singleton.getInstance().getRequestCalPremiumModel().setD1Birthday(birthGo1);
        Singleton.getInstance().getRequestCalPremiumModel().setD2Birthday(birthGo2);
        Singleton.getInstance().getRequestCalPremiumModel().setDeduct(deduct);

        if( Singleton.getInstance().getQuotationDriverModel() != null){
            Singleton.getInstance().getQuotationDriverModel().setDrv1Birthdate(birthGo1);
            Singleton.getInstance().getQuotationDriverModel().setDrv2Birthdate(birthGo2);
        }

        // Passing null to putString removes the key. The spec flag becomes "N" only when both
        // dates are blank, and setDefaultData reads it on the next visit.
        editor.putString(getResources().getString(R.string.birth_driver_first_dynamic), birthGo1);
        editor.putString(getResources().getString(R.string.birth_driver_second_dynamic), birthGo2);
        editor.putString(getResources().getString(R.string.deductible_dynamic), deduct);
        if(StringUtils.isBlank(birthGo1) && StringUtils.isBlank(birthGo2)){
            editor.putString(getResources().getString(R.string.spec_driver_dynamic),"N");
        }else{
            editor.putString(getResources().getString(R.string.spec_driver_dynamic),"Y");
        }
        // commit writes synchronously, so the values are stored before the next activity starts.
        editor.commit();

        // Earlier instances held in static fields are finished, so the next screen isn't stacked
        // on top of old ones.
        if(ProductPremiumAllActivity.productPremiumAllActivity != null){
            ProductPremiumAllActivity.productPremiumAllActivity.finish();
        }

        if(ProductMOActivity.productMOActivity != null){
            ProductMOActivity.productMOActivity.finish();
        }

        boolean isSameMuf = false;
        // Only the two renewal values of "from" take the checkSameMuf path; they also take the
        // dealer from the renewal policy.
        if(!StringUtils.isBlank(from)){
            if(from.equals("renewMo") || from.equals("renewMoPO")){

                Singleton.getInstance().getRequestCalPremiumModel().setDealer(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDealer());
                isSameMuf = true;

            }
        }

        // renewMo opens ProductMOActivity whatever the check returns. renewMoPO opens
        // RenewPostAddrActivity when the values still match the renewal, and QuotationActivity
        // marked as a package change when they don't.
        if(isSameMuf){
            boolean isSame = checkSameMuf();
            if(isSame){
                if(from.equals("renewMo")){

                    Intent intent = new Intent(getContext(), ProductMOActivity.class);
                    intent.putExtra("from",from);
                    startActivity(intent);
                }else if(from.equals("renewMoPO")){
                    Intent intent = new Intent(getContext(), RenewPostAddrActivity.class);
                    intent.putExtra("productCode",SingletonRenew.getInstance().getResponseRenewDetailMOModel().getProductCode());
                    startActivity(intent);
                }
            }else{
                if(from.equals("renewMo")){
                    Intent intent = new Intent(getContext(), ProductMOActivity.class);
                    intent.putExtra("from",from);
                    startActivity(intent);
                }else if(from.equals("renewMoPO")){
                    // This screen is opened with "renewMo" as both its from and currentStep
                    // values, even though this flow is "renewMoPO".
                    Intent intent = new Intent(getContext(), QuotationActivity.class);
                    intent.putExtra("from","renewMo");
                    intent.putExtra("currentStep","renewMo");
                    intent.putExtra("sumInsure",Singleton.getInstance().getPackageSelect().getCover().getSuminsure());
                    intent.putExtra("dealer",Singleton.getInstance().getQuotationPolicyModel().getPlcDealer());
                    intent.putExtra("isChangePackage",true);
                    if(Singleton.getInstance().getQuotationCustomerModel() != null){
                        // Adds the first-validate flag only when the quotation customer has
                        // neither recipient email nor phone.
                        if(StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientEmail()) && StringUtils.isBlank(Singleton.getInstance().getQuotationCustomerModel().getRecipientPhone())){
                            intent.putExtra("isFirstValidateMenuRenew",true);
                        }
                    }
                    startActivity(intent);
                }
            }
        }else{
            Intent intent = new Intent(getContext(), ProductMOActivity.class);
            intent.putExtra("from",from);
            startActivity(intent);
        }

    }

    /**
     * Returns true when there is no renewal detail. Otherwise it returns false at the first
     * mismatch. Most factor fields fail when blank on the renewal side; grade passes when blank on
     * both sides. A missing policy or driver block also fails.
     */
    private boolean checkSameMuf() {
        boolean isSame = true;

        if(SingletonRenew.getInstance().getResponseRenewDetailMOModel() != null) {
            // A null factor block skips all of the field checks below.
            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf() != null) {

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getMile())) {
                    if(!Singleton.getInstance().getRequestCalPremiumModel().getMile().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getMile())){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    isSame = false;
                    return isSame;
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getHomeOwner())) {
                    if(!Singleton.getInstance().getRequestCalPremiumModel().getHomeOwner().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getHomeOwner())){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    isSame = false;
                    return isSame;
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getHasChild())) {
                    if(!Singleton.getInstance().getRequestCalPremiumModel().getHasChild().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getHasChild())){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    isSame = false;
                    return isSame;
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getJob())) {
                    if(!Singleton.getInstance().getRequestCalPremiumModel().getJob().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getJob())){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    isSame = false;
                    return isSame;
                }

                // Grade alone may be absent from the renewal, but only if the request grade is
                // blank too.
                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getGrade())) {
                    if(!Singleton.getInstance().getRequestCalPremiumModel().getGrade().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getGrade())){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getGrade())){
                        isSame = false;
                        return isSame;
                    }
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getGender())) {
                    if(!Singleton.getInstance().getRequestCalPremiumModel().getGender().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getGender())){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    isSame = false;
                    return isSame;
                }

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getBirthdate())) {
                    if(!Singleton.getInstance().getRequestCalPremiumModel().getBirthdate().equals(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getMuf().getBirthdate())){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    isSame = false;
                    return isSame;
                }
            }

            if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy() != null) {

                if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDeduct())) {
                    // Deductibles are compared as numbers, so "5000" and "5000.00" count as the
                    // same.
                    if(!(Double.parseDouble(Singleton.getInstance().getRequestCalPremiumModel().getDeduct()) ==  Double.parseDouble(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getPolicy().getPlcDeduct()))){
                        isSame = false;
                        return isSame;
                    }
                }

                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver() != null) {

                    boolean isSameDriverBd = false;
                    boolean isSameDriver1 = false;
                    boolean isSameDriver2 = false;
                    // Both sides having no birth dates counts as a match. Otherwise each slot
                    // matches when both sides are blank or the strings are equal. Example: renewal
                    // drv1 "1980-01-01" with drv2 blank, and request birthDriver1 "1980-01-01"
                    // with birthDriver2 null, gives a match.
                    if(StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Birthdate()) &&
                            StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Birthdate())
                            && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1()) &&
                            StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())){
                        isSameDriverBd = true;
                    }else{
                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Birthdate())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv1Birthdate().equals(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                                    isSameDriver1 = true;
                                }
                            }
                        } else {
                            if (StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())) {
                                isSameDriver1 = true;
                            }
                        }

                        if (!StringUtils.isBlank(SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Birthdate())) {
                            if (!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                                if (SingletonRenew.getInstance().getResponseRenewDetailMOModel().getDriver().getDrv2Birthdate().equals(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                                    isSameDriver2 = true;
                                }
                            }
                        } else {
                            if (StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())) {
                                isSameDriver2 = true;
                            }
                        }

                        if ((isSameDriver1 && isSameDriver2)) {
                            isSameDriverBd = true;
                        }
                    }

                    if(!isSameDriverBd){
                        isSame = false;
                        return isSame;
                    }
                }else{
                    isSame = false;
                    return isSame;
                }
            }else{
                isSame = false;
                return isSame;
            }
        }

        return isSame;
    }

    /**
     * Builds the date dialog with the field key and registers this fragment as its target.
     */
    private void openDateSpinnerDailog(String from) {

        DatePickerSpinnerDialog datePickerSpinnerDialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth",from);

        datePickerSpinnerDialog.setArguments(bundle);
        //calling 1 to DatePickerSpinnerDialog
        datePickerSpinnerDialog.setTargetFragment(this, 1);
        // Uses the fragment's FragmentManager, so the dialog is tied to this fragment's host.
        datePickerSpinnerDialog.show(getFragmentManager(),"DatePickerSpinnerDialog");

    }

    private void initGetArgument() {
        // Without arguments, such as when created through the empty constructor, both strings stay
        // null and setDataToModel takes the default ProductMOActivity path.
        if (getArguments() != null) {
            from = getArguments().getString("from");
            fromActivity = getArguments().getString("fromActivity");
        }
    }

    /**
     * Shows the birth section without clearing it, so dates already entered stay visible.
     */
    private void chooseSpec(){

        isSpecDrive = true;
        btnSpec.setBackground(getResources().getDrawable(R.drawable.shape_rec_white_stroke_blue));
        btnDontSpec.setBackground(getResources().getDrawable(R.drawable.shape_rec_white));
        contentBirth.setVisibility(View.VISIBLE);

    }

    /**
     * Hides and clears the birth fields, so dates entered earlier are not read by setDataToModel.
     */
    private void chooseDontSpec(){

        isSpecDrive = true;
        btnSpec.setBackground(getResources().getDrawable(R.drawable.shape_rec_white));
        btnDontSpec.setBackground(getResources().getDrawable(R.drawable.shape_rec_white_stroke_blue));
        contentBirth.setVisibility(View.GONE);
        edtBirth1.setText("");
        edtBirth2.setText("");

    }

    /**
     * Shared path for every validation and network error message on this screen.
     */
    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc",resultDesc);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(),"TransactionFailDialog");
    }

    /**
     * Runs on every return to the screen, so renewal driver state is re-read from Singleton; on
     * the first display the network callback may later apply setDefaultData on top.
     */
    @Override
    public void onResume() {
        super.onResume();
        setAnalyticScreenView();

        setDefaultBirthDriverRenew();

    }

    /**
     * Repeats only the driver part of setDefaultData's renewal branch; deductible selection is
     * left untouched.
     */
    private void setDefaultBirthDriverRenew() {
        if(((DinamicPricingActivity)getContext()).getComeFrom().equals("renewMo") || ((DinamicPricingActivity)getContext()).getComeFrom().equals("renewMoPO")){
            //renew
            if(StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate()) && StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())
                    && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1()) && StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())){
                chooseDontSpec();
            }else{
                chooseSpec();
                if(StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate()) && StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())){
                    if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1())){
                        edtBirth1.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver1(),localeSend));
                    }
                    if(!StringUtils.isBlank(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2())){
                        edtBirth2.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getRequestCalPremiumModel().getBirthDriver2(),localeSend));
                    }
                }else{
                    //get from renew quote
                    if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate())){
                        edtBirth1.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getQuotationDriverModel().getDrv1Birthdate(),localeSend));
                    }
                    if(!StringUtils.isBlank(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate())){
                        edtBirth2.setText(PatternInput.changeFormatDateShow(Singleton.getInstance().getQuotationDriverModel().getDrv2Birthdate(),localeSend));
                    }
                }
            }
        }
    }

    /**
     * Logs a screen_view event each time the fragment resumes.
     */
    private void setAnalyticScreenView() {
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, "Cal page MUF_03");
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, "DinamicPricingActivity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);

    }

    /**
     * Pads month and day to two digits before building the date string. Example: day 5, month 3
     * and year 1990 give "1990-03-05", which is then converted to display form.
     */
    @Override
    public void sendOnBackDateSpinnerListener(int day, int month, int year) {

        String monthSend = "";
        if(String.valueOf(month).length() < 2){
            monthSend = "0"+month;
        }else{
            monthSend = String.valueOf(month);
        }

        String daySend = "";
        if(String.valueOf(day).length() < 2){
            daySend = "0"+day;
        }else{
            daySend = String.valueOf(day);
        }

        // A result arriving with no field tapped is ignored.
        if(!StringUtils.isBlank(birthFocus)){
            if(birthFocus.equals("first")){
                birthSend1 = year + "-" + monthSend + "-" + daySend;
                edtBirth1.setText(PatternInput.changeFormatDateShow(birthSend1,localeSend));

            }else if(birthFocus.equals("second")){
                birthSend2 = year + "-" + monthSend + "-" + daySend;
                edtBirth2.setText(PatternInput.changeFormatDateShow(birthSend2,localeSend));

            }
        }

    }

}
