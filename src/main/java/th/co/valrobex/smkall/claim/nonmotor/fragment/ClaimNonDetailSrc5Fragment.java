/*
 * Drives one page of the non-motor claim form for a travel claim. It collects travel dates,
 * vehicle, destination, accident date, time and place, hospital, event detail and a contact name
 * and phone, copies them into the shared request model held by SingletonClaimNon, and then moves
 * to ClaimNonDetailSrc2Fragment. When the view is created it reads the arguments and stored
 * preferences, fetches the travel-vehicle list and then, chained from that request's success, the
 * hospital list, blocking touches on the window meanwhile; it also prefills the contact from the
 * customer record in Singleton. Picker fields are not focusable and open dialogs whose results
 * come back through the listener interfaces this class implements, keyed by a field string. Date
 * fields depend on each other: the accident date and time stay disabled until both travel dates
 * are set, and picking a start date clears the end date.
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
import th.co.valrobex.smkall.ta.model.ResponseTravelByModel;

/**
 * Receives picker results through the three listener interfaces; each dialog is opened with this
 * fragment as its target so its callback lands here.
 */
public class ClaimNonDetailSrc5Fragment extends Fragment implements View.OnClickListener
        , DatePickerSpinnerFieldDialog.OnBackDateWithFieldListener
        , TimePickerFieldDialog.OnBackTimeWithFieldTAListener
        , BottomSheetProvinceDialogFragment.OnSelectProvinceListener {

    private TextInputEditText edtName;
    private MaskedEditText edtContact;
    private TextInputEditText edtHospital;
    private TextInputEditText edtHospitalOther;
    private RelativeLayout root_view;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
    private TextInputEditText edtEventDetail;
    private TextInputEditText edtEndTravel;
    /**
     * Its visibility decides both whether validation requires edtHospitalOther and whether that
     * text is sent as the hospital name.
     */
    private TextInputLayout contentHospitalOther;
    /**
     * Button row that the keyboard listener hides while the soft keyboard takes more than 15
     * percent of the screen height.
     */
    private LinearLayout contentBtn;
    private TextInputEditText edtTravelVehicle;
    private TextInputEditText edtDateAccident;
    private Button btnBack;
    private Button btnNext;

    private Interface service;
    private SharedPreferences sharedPreferences;
    /**
     * Stored language code; checkLocaleSelected maps "th" and "en" to localeSend.
     */
    private String langSelected;
    /**
     * Upper-case locale sent with both list requests and used when converting between shown dates
     * and yyyy-MM-dd; it stays null for any language other than th or en.
     */
    private String localeSend;
    private String productCode;
    private String from;
    /**
     * Travel start as yyyy-MM-dd, set by the date callback; setModelGenerate sends this value, not
     * the shown text.
     */
    private String startTravel;
    /**
     * Travel end in the same form; reset to null whenever a new start date is picked.
     */
    private String endTravel;
    private EditText edtTravelRef;
    private RadioGroup rgDestination;
    private RadioButton rbInter;
    private RadioButton rbUpCountry;
    private TextInputEditText edtStartTravel;
    private TextInputEditText edtTimeAccident;
    private TextInputEditText edtAccidentScene;
    private ArrayList<ResponsePrefixModel> hospitalList;
    /**
     * Code of the chosen hospital, set from the hospital selection screen or the bottom sheet and
     * sent as the hospital code.
     */
    private String hospitalId;
    private ArrayList<ResponsePrefixModel> travelVehicleList;
    private String accessToken;
    /**
     * Stored access token prefixed with "bearer ".
     */
    private String Authorization;
    /**
     * Code of the chosen vehicle; validation requires it to be non-blank, so a vehicle picked
     * without a code still fails.
     */
    private String travelVehicleId;

    /**
     * Passes productCode and from through the arguments bundle so they survive re-creation;
     * initGetArgument reads them back and setNextPage hands them on.
     */
    public static ClaimNonDetailSrc5Fragment newInstance(String productCode, String from) {
        ClaimNonDetailSrc5Fragment fragment = new ClaimNonDetailSrc5Fragment();
        Bundle args = new Bundle();
        args.putString("productCode", productCode);
        args.putString("from", from);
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
        View view = inflater.inflate(R.layout.fragment_claim_non_detail_src5, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: arguments and views must exist before anything uses them, and initLanguage
     * must run before checkLocaleSelected and loadTravelVehicle, which rely on langSelected and
     * localeSend. The network call is only queued here, so setDefaultData fills the contact fields
     * without waiting for it.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initGetArgument();
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        initDetectKeyboard();
        // Starts the request chain that also loads the hospital list.
        loadTravelVehicle();
        setLayout();
        initEditText();
        setDefaultData();
    }

    private void loadTravelVehicle() {
        ((ClaimNonDetailActivity) getActivity()).showProgress();
        // FLAG_NOT_TOUCHABLE stops all touches on the window until a callback clears it; on
        // success it stays set through loadHospital, which clears it at its end.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseTravelByModel> call = service.requestTravelBy(Constants.getContentType(),localeSend);

        call.enqueue(new Callback<ResponseTravelByModel>() {
            @Override
            public void onResponse(Call<ResponseTravelByModel> call, Response<ResponseTravelByModel> response) {
                // Returns when the fragment is no longer attached, so the code below never casts
                // or uses a null activity or context.
                if (getActivity() == null) return;
                if(response.isSuccessful()){

                    travelVehicleList = new ArrayList<ResponsePrefixModel>();

                    // Each TravelBy item becomes a ResponsePrefixModel with only id and label set,
                    // the list shape openBottomSheet passes to the picker.
                    for (ResponseTravelByModel.TravelBy travel:response.body().getTravelBy()) {
                        ResponsePrefixModel responsePrefixModel = new ResponsePrefixModel(
                                travel.getId()
                                ,travel.getLabel()
                                ,null
                                ,null
                                ,null);

                        travelVehicleList.add(responsePrefixModel);
                    }

                    // Chained here so the two requests run one after the other; progress and the
                    // touch block are released only when the hospital request ends.
                    loadHospital();
                }
                else{
                    // Server error: the message is built from the HTTP status code, and progress
                    // and the touch block are released so the form stays usable.
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1,getContext()));
                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseTravelByModel> call, Throwable t) {
                if (getActivity() == null) return;
                // Transport failure: the throwable's message is used instead of a status code, and
                // the touch block is lifted as on a server error.
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,getContext()));
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void setDefaultData() {
        // Each level is checked for null, so a missing customer record or user leaves both contact
        // fields empty.
        if(Singleton.getInstance().getResponseInfoCustomerModel() != null){
            if(Singleton.getInstance().getResponseInfoCustomerModel().getUsers() != null){
                String fullName = "";
                // The last name is added only when a first name exists; a padded first and last
                // name come out trimmed and joined by one space, while a blank first name leaves
                // fullName empty and the field untouched.
                if(!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName())){
                    fullName = Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getFirstName().trim();

                    if(!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName())){
                        fullName = fullName+" "+Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getLastName().trim();
                    }
                }

                if(!StringUtils.isBlank(fullName)){
                    edtName.setText(fullName);
                }

                if(!StringUtils.isBlank(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo())){
                    // Only a mobile number of exactly 10 characters is prefilled, the same length
                    // checkValidate demands.
                    if(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo().length() == 10){
                        edtContact.setText(Singleton.getInstance().getResponseInfoCustomerModel().getUsers().getMobileNo());
                    }
                }
            }
        }
    }

    private void initEditText() {
        edtContact.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the editor action to the default handling.
                return false;
            }
        });
    }

    private void setLayout() {
        // On a new instance endTravel is null, so the end-date field starts disabled until a start
        // date is picked.
        if(StringUtils.isBlank(endTravel)){
            edtEndTravel.setEnabled(false);
        }

        // Enables the accident fields when both travel dates are already held, as when the view is
        // rebuilt on the same instance.
        if(!StringUtils.isBlank(startTravel) && !StringUtils.isBlank(endTravel)){
            edtDateAccident.setEnabled(true);
            edtTimeAccident.setEnabled(true);
        }
    }

    private void initDetectKeyboard() {
        //for detect keyboard show or not (in activity)
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // r receives the visible part of the window; its bottom edge rises when the soft
                // keyboard opens.
                Rect r = new Rect();
                root_view.getWindowVisibleDisplayFrame(r);
                int screenHeight = root_view.getRootView().getHeight();

                // r.bottom is the position above soft keypad or device button.
                // if keypad is shown, the r.bottom is smaller than that before.
                int keypadHeight = screenHeight - r.bottom;

                contentBtn.setVisibility(View.VISIBLE);
                // The keyboard counts as shown when it takes more than 15 percent of the root view
                // height: with a height of 2000 px and r.bottom of 1200, keypadHeight is 800,
                // above the 300 limit, so the buttons are hidden; with r.bottom at 1900 the 100 px
                // stay under the limit and they remain visible.
                if (keypadHeight <= screenHeight * 0.15) {
                    contentBtn.setVisibility(View.VISIBLE);
                }
                else {
                    contentBtn.setVisibility(View.GONE);
                }
            }
        };
        // Runs on every layout pass of the tree, so the button row follows the keyboard as it
        // opens and closes.
        root_view.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
    }

    @Override
    public void onDestroyView() {
        if (keyboardListener != null) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        }
        super.onDestroyView();
    }

    /**
     * Called only after a successful vehicle load; shows progress and blocks touches again, then
     * keeps the parsed list in SingletonClaimNon.
     */
    private void loadHospital() {

        ((ClaimNonDetailActivity) getActivity()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseHospitalClaimNonModel> call = service.requestHospitalClaimNon(Constants.getContentType(), localeSend);

        call.enqueue(new Callback<ResponseHospitalClaimNonModel>() {
            @Override
            public void onResponse(Call<ResponseHospitalClaimNonModel> call, Response<ResponseHospitalClaimNonModel> response) {
                if (getActivity() == null) return;
                if(response.isSuccessful()){

                    hospitalList = new ArrayList<ResponsePrefixModel>();

                    for(int i = 0;i<response.body().getHospitals().size();i++){

                        // Blank ids and labels become null rather than empty strings; the others
                        // are trimmed.
                        String id = null;
                        if(!StringUtils.isBlank(response.body().getHospitals().get(i).getId())){
                            id = response.body().getHospitals().get(i).getId().trim();
                        }

                        String label = null;
                        if(!StringUtils.isBlank(response.body().getHospitals().get(i).getLabel())){
                            label = response.body().getHospitals().get(i).getLabel().trim();
                        }

                        ResponsePrefixModel responsePrefixModel = new ResponsePrefixModel(
                                id
                                ,label
                                ,null
                                ,null
                                ,null);

                        hospitalList.add(responsePrefixModel);
                    }

                    // The list is kept in the shared holder; the hospital choice on this page is
                    // made through SelectHospitalClaimNonActivity, not from hospitalList here.
                    SingletonClaimNon.getInstance().saveHospitalList(hospitalList);

                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    // Releases the touch block, ending the load chain started by
                    // loadTravelVehicle.
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
                else{
                    openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(String.valueOf(response.code()), null, 1,getContext()));
                    ((ClaimNonDetailActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseHospitalClaimNonModel> call, Throwable t) {
                if (getActivity() == null) return;
                openTransactionFailDialog(MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2,getContext()));
                ((ClaimNonDetailActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initFindViewById(View view) {
        root_view = (RelativeLayout) view.findViewById(R.id.root_view);
        // Gives focus to the root layout so no text field takes it when the page opens.
        root_view.requestFocus();
        contentBtn = (LinearLayout) view.findViewById(R.id.content_btn);
        edtStartTravel = (TextInputEditText) view.findViewById(R.id.edt_start_travel);
        // Picker-backed fields are not focusable, so a tap reaches onClick and opens a dialog
        // instead of a keyboard.
        edtStartTravel.setFocusable(false);
        edtStartTravel.setOnClickListener(this);
        edtEndTravel = (TextInputEditText) view.findViewById(R.id.edt_end_travel);
        edtEndTravel.setFocusable(false);
        edtEndTravel.setOnClickListener(this);
        edtTravelVehicle = (TextInputEditText) view.findViewById(R.id.edt_travel_vehicle);
        edtTravelVehicle.setFocusable(false);
        edtTravelVehicle.setOnClickListener(this);
        edtTravelRef = (EditText) view.findViewById(R.id.edt_travel_ref);
        rgDestination = (RadioGroup) view.findViewById(R.id.rg_destination);
        rbInter = (RadioButton) view.findViewById(R.id.rb_inter);
        rbUpCountry = (RadioButton) view.findViewById(R.id.rb_up_country);
        edtDateAccident = (TextInputEditText) view.findViewById(R.id.edt_date_accident);
        edtDateAccident.setFocusable(false);
        edtDateAccident.setOnClickListener(this);
        // Accident date and time start disabled; they are enabled only once both travel dates are
        // set.
        edtDateAccident.setEnabled(false);
        edtTimeAccident = (TextInputEditText) view.findViewById(R.id.edt_time_accident);
        edtTimeAccident.setFocusable(false);
        edtTimeAccident.setOnClickListener(this);
        edtTimeAccident.setEnabled(false);
        edtAccidentScene = (TextInputEditText) view.findViewById(R.id.edt_accident_scene);
        edtHospital = (TextInputEditText) view.findViewById(R.id.edt_hospital);
        edtHospital.setFocusable(false);
        edtHospital.setOnClickListener(this);
        contentHospitalOther = (TextInputLayout) view.findViewById(R.id.content_hospital_other);
        edtHospitalOther = (TextInputEditText) view.findViewById(R.id.edt_hospital_other);
        edtEventDetail = (TextInputEditText) view.findViewById(R.id.edt_event_detail);
        edtName = (TextInputEditText) view.findViewById(R.id.edt_name_contact);
        edtContact = (MaskedEditText) view.findViewById(R.id.edt_contact);
        btnBack = (Button) view.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnNext = (Button) view.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(this);
    }

    private void initGetArgument() {
        // Without arguments, productCode and from stay null and are passed on as null.
        if (getArguments() != null) {
            productCode = getArguments().getString("productCode");
            from = getArguments().getString("from");
        }
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to an empty string, which matches neither language in checkLocaleSelected.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer "+accessToken;
    }

    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }
        else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View v) {
        // Start-date bounds: the lower bound is the policy effective date, raised to the accident
        // date already chosen when that date is on or after the effective date.
        if(v == edtStartTravel){
            String minDate = SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate();

            if(!StringUtils.isBlank(edtDateAccident.getText().toString())){
                if(checkDateCanSelect(SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate()
                        ,PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend))){
                    minDate = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend);
                }
            }

            Calendar calendar = Calendar.getInstance();
            String maxDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

            // The upper bound ends up as the later of today and the policy expiry:
            // checkDateCanSelect(expiry, today) is true only when today is on or after expiry,
            // otherwise expiry replaces today. An expiry that fails to parse also fails the check
            // and is passed as given.
            if(!checkDateCanSelect(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate(),maxDate)){
                maxDate = SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate();
            }

            openDateSpinnerDailog("startDateTreatment",maxDate,minDate);
        }
        else if(v == edtEndTravel){
            // The end date cannot be before the start date; the upper bound follows the same rule
            // as for the start date.
            String minDate = PatternInput.changeDateShowToFormatDate(edtStartTravel.getText().toString(),localeSend);

            Calendar calendar = Calendar.getInstance();
            String maxDate = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

            if(!checkDateCanSelect(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate(),maxDate)){
                maxDate = SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate();
            }

            openDateSpinnerDailog("endDateTreatment",maxDate,minDate);
        }
        else if(v == edtDateAccident){

            String maxDate = null;
            String minDate = null;

            // Bounds come from the travel dates; a blank field leaves that bound null in the
            // bundle.
            if(!StringUtils.isBlank(edtEndTravel.getText().toString())){
                maxDate = PatternInput.changeDateShowToFormatDate(edtEndTravel.getText().toString(),localeSend);
            }

            if(!StringUtils.isBlank(edtStartTravel.getText().toString())){
                minDate = PatternInput.changeDateShowToFormatDate(edtStartTravel.getText().toString(),localeSend);
            }


            openDateSpinnerDailog("dateAccident",maxDate,minDate);
        }
        else if(v == edtHospital){
            Intent intent = new Intent(getContext(), SelectHospitalClaimNonActivity.class);
            // Request code 1 is what onActivityResult matches for the hospital choice.
            startActivityForResult(intent,1);
        }
        else if(v == btnBack){
            setBackPage();
        }
        else if(v == btnNext){
            // Nothing is written to the shared model unless every check passes.
            if(checkValidate()){
                setModelGenerate();
            }
        }
        else if(v == edtTravelVehicle){
            // travelVehicleList is null until the vehicle request succeeds.
            openBottomSheet(travelVehicleList,"travelBy");
        }
        else if(v == edtTimeAccident){
            openTimePickerDialog("timeAccidentClaimNon");
        }

    }

    /**
     * Opens the time picker with this fragment as target; the chosen time comes back through
     * sendOnBackTimeWithFieldTAListener carrying the same field string.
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

    /**
     * Copies the validated form into the shared request model, then moves to the next page.
     */
    private void setModelGenerate() {

        // The stored yyyy-MM-dd values are used, not the shown text.
        String llStartDate = startTravel;
        String llEndDate = endTravel;

        String llFlightNo = null;
        if(!StringUtils.isBlank(edtTravelRef.getText().toString())){
            llFlightNo = edtTravelRef.getText().toString().trim();
        }

        // Destination defaults to "D" and becomes "I" only when rbInter is checked, so rbUpCountry
        // and no choice both give "D".
        String llDestinationFlag = "D";

        if(rbInter.isChecked()){
            llDestinationFlag = "I";
        }

        // The accident date is turned back from its shown form using localeSend; the time keeps
        // the HH:mm text set by the time callback.
        String llClmLosDate = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend);
        String llClmLosTime = edtTimeAccident.getText().toString().trim();
        String llScene = edtAccidentScene.getText().toString().trim();

        String hospitalCode = hospitalId;

        String hospitalName = null;
        // A typed hospital name is sent only while the other-hospital box is shown; otherwise it
        // stays null and only the code is sent.
        if(contentHospitalOther.getVisibility() == View.VISIBLE && !StringUtils.isBlank(edtHospitalOther.getText().toString())){
            hospitalName = edtHospitalOther.getText().toString().trim();
        }

        String llSymptomDetail = edtEventDetail.getText().toString().trim();
        String llReportName = edtName.getText().toString().trim();
        // getRawText is used here as in checkValidate, so the number sent is the one that was
        // checked.
        String llReportTel = edtContact.getRawText();

        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setStartDate(llStartDate);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setEndDate(llEndDate);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setDestinationFlag(llDestinationFlag);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setClmLosDate(llClmLosDate);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setClmLosTime(llClmLosTime);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setScene(llScene);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setHospitalCode(hospitalCode);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setHospitalName(hospitalName);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setSymptomDetail(llSymptomDetail);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setReportName(llReportName);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setReportTel(llReportTel);
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setFlightNo(llFlightNo);
        // Both the shown vehicle label and its code are stored.
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setTralvelBy(edtTravelVehicle.getText().toString());
        SingletonClaimNon.getInstance().getRequestGenerateClaimNonModel().setTralvelByCode(travelVehicleId);

        setNextPage();
    }

    /**
     * Replaces this page in R.id.container and adds the change to the back stack, so going back
     * returns to this form.
     */
    private void setNextPage() {
        getParentFragmentManager().beginTransaction()
                .replace(R.id.container, ClaimNonDetailSrc2Fragment.newInstance(productCode,from))
                .addToBackStack(null)
                .commit();
    }

    /**
     * Checks fields in form order and stops at the first problem, showing one dialog for it and
     * returning false; it returns true only when all checks pass.
     */
    private boolean checkValidate() {

        if(StringUtils.isBlank(edtStartTravel.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.start_date_travel_claim));
            return false;
        }
        else if(StringUtils.isBlank(edtEndTravel.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.end_date_travel_claim));
            return false;
        }
        else if(StringUtils.isBlank(travelVehicleId)){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.travel_vehicle));
            return false;
        }
        else if(StringUtils.isBlank(edtDateAccident.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.date_of_accident));
            return false;
        }
        else if(StringUtils.isBlank(edtTimeAccident.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.time_of_accident));
            return false;
        }
        else if(checkTimeIsExpire(PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend) ,edtTimeAccident.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.accident_time_is_not_in_coverage));
            return false;
        }
        else if(StringUtils.isBlank(edtAccidentScene.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.crime_scene));
            return false;
        }

        //start staying in hospital
        else if(StringUtils.isBlank(edtHospital.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.hospital_for_treatment));
            return false;
        }
        else if(contentHospitalOther.getVisibility() == View.VISIBLE && StringUtils.isBlank(edtHospitalOther.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.hospital_name));
            return false;
        }
        //end staying in hospital

        else if(StringUtils.isBlank(edtEventDetail.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.event_detail));
            return false;
        }
        else if(StringUtils.isBlank(edtName.getText().toString())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.name_contact));
            return false;
        }
        else if(StringUtils.isBlank(edtContact.getRawText())){
            openTransactionFailDialog(getResources().getString(R.string.please_enter)+getResources().getString(R.string.contact_phone));
            return false;
        }
        else if(!StringUtils.isBlank(edtContact.getRawText())){
            if(edtContact.getRawText().length() != 10){
                openTransactionFailDialog(getResources().getString(R.string.contact_phone_incorrect));
                return false;
            }
            else if(!edtContact.getRawText().substring(0, 1).equals("0")){
                openTransactionFailDialog(getResources().getString(R.string.contact_phone_incorrect));
                return false;
            }
        }

        return true;
    }

    /**
     * Parses date and time together as yyyy-MM-dd HH:mm in the device time zone and returns true
     * when that moment is after now; a parse failure is logged and gives false.
     */
    private boolean checkTimeIsExpire(String date, String time) {

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Calendar calendar = Calendar.getInstance();
            Date currentDate = calendar.getTime();

            Date effectiveDateFormat = myFormat.parse(date+" "+time);
            // diff is positive for a future moment; one hour ahead gives 3,600,000 ms.
            long diff = effectiveDateFormat.getTime() - currentDate.getTime();

            Log.e("diffdate",String.valueOf(diff));

            return diff > 0;

        } catch (ParseException e) {
            Log.e("exception",e.getMessage());
            return false;
        }
    }

    /**
     * Returns false when the accident date falls a whole day or more after the policy expiry, or a
     * whole day or more before its effective date. It returns true otherwise, including when
     * expiry is blank or a date fails to parse.
     */
    private boolean checkDateExpire() {


        if(!StringUtils.isBlank(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate())){

            SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");
            String inputString1 = PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend);

            try {
                Date date1 = myFormat.parse(SingletonClaimNon.getInstance().getPolicySelect().getExpiryDate());
                Date date2 = myFormat.parse(inputString1);
                long diff = date2.getTime() - date1.getTime();

                Log.e("diffdate",String.valueOf(diff));

                // Milliseconds become whole days, truncated toward zero at 86,400,000 ms per day,
                // so a two-day gap gives 2.
                int days = (int) (diff / (1000*60*60*24));

                if(days <= 0){

                    date1 = myFormat.parse(SingletonClaimNon.getInstance().getPolicySelect().getEffectiveDate());
                    date2 = myFormat.parse(inputString1);
                    diff = date1.getTime() - date2.getTime();

                    days = (int) (diff / (1000*60*60*24));

                    if(days > 0){
                        return false;
                    }
                }
                else{
                    return false;
                }

            } catch (ParseException e) {
                Log.e("exception",e.getMessage());
                return true;
            }

            return true;
        }
        else{
            return true;
        }
    }

    /**
     * Passes the list under "dao" together with the field name; the selection comes back through
     * sendOnSelectProvinceListener.
     */
    private void openBottomSheet(ArrayList<ResponsePrefixModel> list, String field){
        BottomSheetProvinceDialogFragment bottomSheet = new BottomSheetProvinceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("field", field);
        bundle.putString("from", "fragment");
        bundle.putSerializable("dao", list);
        bottomSheet.setArguments(bundle);
        bottomSheet.setTargetFragment(ClaimNonDetailSrc5Fragment.this, 0);
        bottomSheet.show(getFragmentManager(), "BottomSheetProvinceDialogFragment");
    }

    /**
     * Clears the shared request model and both upload lists before going back, so nothing entered
     * on this page stays in the shared holders.
     */
    private void setBackPage() {
        SingletonClaimNon.getInstance().clearRequestGenerateClaimNonModel();
        SingletonClaimNon.getInstance().clearRequestUploadClaimNonList();
        SingletonClaimNon.getInstance().clearRequestUploadDocumentClaimNonList();
        getActivity().onBackPressed();
    }

    /**
     * minDate and maxDate are passed as given and may be null for the accident date; the result
     * returns through sendOnBackDateWithFieldListener.
     */
    private void openDateSpinnerDailog(String fieldClickDate, String maxDate, String minDate) {
        DatePickerSpinnerFieldDialog datePickerSpinnerFieldDialog = new DatePickerSpinnerFieldDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("minDate", minDate);
        bundle.putString("maxDate", maxDate);
        bundle.putString("field", fieldClickDate);
        datePickerSpinnerFieldDialog.setArguments(bundle);
        datePickerSpinnerFieldDialog.setTargetFragment(this, 1);
        datePickerSpinnerFieldDialog.show(getFragmentManager(), "DatePickerSpinnerFieldDialog");
    }

    private void openTransactionFailDialog(String msg) {
        TransactionFailDialog mTransactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", msg);
        mTransactionFailDialog.setArguments(bundle);
        mTransactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void sendOnBackDateWithFieldListener(int mDay, int mMonth, int mYear, String field) {
        String day = "";
        String month = "";

        if(String.valueOf(mMonth).length() <2 ){
            month = "0"+mMonth;
        }
        else{
            month = String.valueOf(mMonth);
        }

        if(String.valueOf(mDay).length() <2 ){
            day = "0"+mDay;
        }
        else{
            day = String.valueOf(mDay);
        }


        String birthDate = mYear + "-" + month + "-" + day;

        // Picking a start date stores it, enables the end date and clears it, since the old end
        // may now fall before the new start.
        if(field.equals("startDateTreatment")){

            startTravel = birthDate;
            edtStartTravel.setText(PatternInput.changeFormatDateShow(birthDate,localeSend));

            edtEndTravel.setEnabled(true);
            endTravel = null;
            edtEndTravel.setText("");

            // Clears the accident date when checkDateCanSelect(accident, start) is false, that is,
            // when the new start is before the accident date or a date fails to parse.
            if(!StringUtils.isBlank(edtDateAccident.getText().toString()) && !checkDateCanSelect(PatternInput.changeDateShowToFormatDate(edtDateAccident.getText().toString(),localeSend)
                    ,PatternInput.changeDateShowToFormatDate(edtStartTravel.getText().toString(),localeSend))){
                edtDateAccident.setText("");
            }

        }
        else if(field.equals("endDateTreatment")){

            endTravel = birthDate;
            edtEndTravel.setText(PatternInput.changeFormatDateShow(birthDate,localeSend));
        }
        else if(field.equals("dateAccident")){
            edtDateAccident.setText(PatternInput.changeFormatDateShow(birthDate,localeSend));
        }

        // A new start date always empties the end date, so picking a start date lands in the else
        // branch and empties the accident date and time; they come back only once an end date is
        // picked.
        if(!StringUtils.isBlank(edtStartTravel.getText().toString()) && !StringUtils.isBlank(edtEndTravel.getText().toString())){
            edtDateAccident.setEnabled(true);
            edtTimeAccident.setEnabled(true);
        }
        else{
            edtDateAccident.setEnabled(false);
            edtDateAccident.setText("");
            edtTimeAccident.setEnabled(false);
            edtTimeAccident.setText("");
        }

    }

    /**
     * Returns true when end is the same day as start or later, comparing whole days parsed from
     * yyyy-MM-dd strings: start one day before end gives 86,400,000 ms, 1 day and true, while the
     * reverse gives -1 and false. A parse failure gives false.
     */
    private boolean checkDateCanSelect(String start, String end) {

        SimpleDateFormat myFormat = new SimpleDateFormat("yyyy-MM-dd");

        try {
            Date date1 = myFormat.parse(start);
            Date date2 = myFormat.parse(end);
            long diff = date2.getTime() - date1.getTime();

            Log.e("diffdate",String.valueOf(diff));

            int days = (int) (diff / (1000*60*60*24));

            return days >= 0;

        } catch (ParseException e) {
            Log.e("exception",e.getMessage());
            return false;
        }
    }

    @Override
    public void sendOnSelectProvinceListener(String value, String code, String field, String deliveryType, String deliveryId, String supportColorFlag) {
        if(deliveryId.equals("hospitalClaimNon")){
            hospitalId = code;
            edtHospital.setText(value.trim());
        }
        else if(deliveryId.equals("travelBy")){
            edtTravelVehicle.setText(value.trim());

            if(!StringUtils.isBlank(code)){
                travelVehicleId = code.trim();
            }
            else{
                travelVehicleId = null;
            }
        }
    }

    @Override
    public void sendOnBackTimeWithFieldTAListener(String incidentHr,String incidentMin,String field) {
        // Joins hour and minute with a colon, giving the HH:mm text that checkTimeIsExpire parses.
        if(field.equals("timeAccidentClaimNon")){
            edtTimeAccident.setText(incidentHr+":"+incidentMin);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes from the hospital tap and result code 1 is required too; both id
        // and label must be non-blank, otherwise the current choice is kept.
        if(requestCode == 1 && resultCode == 1){

            String id = data.getStringExtra("id");
            String label = data.getStringExtra("label");

            if(!StringUtils.isBlank(id) && !StringUtils.isBlank(label)){
                hospitalId = id.trim();
                edtHospital.setText(label.trim());
            }

        }
    }
}
