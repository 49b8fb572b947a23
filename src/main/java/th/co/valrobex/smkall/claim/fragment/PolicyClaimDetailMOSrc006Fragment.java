/*
 * Lets the user choose an appointment date, fetches the available time slots for that date and the
 * claim's location, and lets them pick one slot. Both the chosen date and the slot list live in
 * SingletonClaim: the date goes into the request model before the fetch, because the request is
 * built from that model. A successful fetch with slots stores them with the first one selected,
 * saves the zone id and shows the time section. An empty result or any error shows a dialog,
 * clears the date field and its model value, and hides the section, so a date without a slot is
 * never kept.
 */
package th.co.valrobex.smkall.claim.fragment;

import static th.co.valrobex.smkall.service.common.util.StringUtils.isBlank;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOActivity;
import th.co.valrobex.smkall.claim.adapter.PolicyClaimDetailMOSrc006Adapter;
import th.co.valrobex.smkall.claim.dialog.DatePickerSpinnerFieldClaimDialog;
import th.co.valrobex.smkall.claim.model.RequestTimeAppointModel;
import th.co.valrobex.smkall.claim.model.ResponseTimeAppointMappingModel;
import th.co.valrobex.smkall.claim.model.ResponseTimeAppointModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class PolicyClaimDetailMOSrc006Fragment extends Fragment implements View.OnClickListener, DatePickerSpinnerFieldClaimDialog.OnBackDateWithFieldClaimListener {

    private SharedPreferences sharedPreferences;

    private String langSelected, accessToken, Authorization, localeSend;

    private Interface service;

    private LinearLayout contentAppointTime;

    private RecyclerView recyclerTime;
    private PolicyClaimDetailMOSrc006Adapter adapterTime;

    private ItemClickCallBack listener;

    private TextInputEditText edtDate;

    private List<ResponseTimeAppointMappingModel> timeList;

    public static PolicyClaimDetailMOSrc006Fragment newInstance() {
        PolicyClaimDetailMOSrc006Fragment fragment = new PolicyClaimDetailMOSrc006Fragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_policy_claim_detail_mo_src006, container, false);

        initInstances(view, savedInstanceState);

        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {

        // Clears slots left from an earlier visit before any view is bound, so no stale times are
        // shown.
        SingletonClaim.getInstance().clearTimeAppointList();

        initFindViewById(view);

        initLanguage();

        checkLocaleSelected();

    }

    private void initRecyclerView() {
        recyclerTime.setHasFixedSize(true);
        recyclerTime.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // The adapter is built without a list; selection state lives in SingletonClaim's time
        // list, which this listener edits.
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View v, int position) {
                // Tapping an already selected slot does nothing; otherwise every flag is cleared
                // and the tapped slot marked, keeping exactly one selection.
                if(isBlank(SingletonClaim.getInstance().getTimeAppointList().get(position).getSelected())){

                    for(int i = 0 ; i < SingletonClaim.getInstance().getTimeAppointList().size() ; i++){
                        SingletonClaim.getInstance().getTimeAppointList().get(i).setSelected(null);
                    }

                    SingletonClaim.getInstance().getTimeAppointList().get(position).setSelected("Y");
                    adapterTime.notifyDataSetChanged();
                }
            }
        };
        adapterTime = new PolicyClaimDetailMOSrc006Adapter(listener, getContext());
        adapterTime.notifyDataSetChanged();

        recyclerTime.setAdapter(adapterTime);

        // The time section is shown only after a fetch that returned slots.
        contentAppointTime.setVisibility(View.VISIBLE);
    }

    private void initFindViewById(View view) {
        edtDate = view.findViewById(R.id.edt_date);
        edtDate.setFocusable(false);
        edtDate.setOnClickListener(this);

        recyclerTime = view.findViewById(R.id.recycler_time);
        contentAppointTime = view.findViewById(R.id.content_appoint_time);

    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    @Override
    public void onClick(View v) {
        if(v == edtDate){

            openDateSpinnerDailog();

        }
    }

    private void openDateSpinnerDailog() {
        DatePickerSpinnerFieldClaimDialog dateSpinnerDialog = new DatePickerSpinnerFieldClaimDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("field", getResources().getString(R.string.appointment_date));
        dateSpinnerDialog.setArguments(bundle);
        // Request code 1 with this fragment as target lets the dialog call
        // sendOnBackDateWithFieldClaimListener here; the field argument carries the appointment
        // date label.
        dateSpinnerDialog.setTargetFragment(PolicyClaimDetailMOSrc006Fragment.this, 1);
        dateSpinnerDialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    @Override
    public void sendOnBackDateWithFieldClaimListener(int day, int month, int year, String field) {

        String monthSend, daySend, date;

        // Pads month and day to two digits, e.g. day 7 and month 11 give "07" and "11", so date is
        // year-11-07.
        if(String.valueOf(month).length() < 2){
            monthSend = "0"+month;
        }else{
            monthSend = String.valueOf(month);
        }

        if(String.valueOf(day).length() < 2){
            daySend = "0"+day;
        }else{
            daySend = String.valueOf(day);
        }

        date = year+"-"+monthSend+"-"+daySend;

        edtDate.setText(PatternInput.changeFormatDateShow(date, localeSend));

        // Must be stored before loadTimeAppoint, which reads the appointment date back from the
        // request model.
        SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentDate(date);

        loadTimeAppoint();

    }

    private void loadTimeAppoint() {
        ((PolicyClaimDetailMOActivity) getActivity()).showProgress();
        // Blocks touches on the window until the time request ends; every branch below clears the
        // flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // Built from the request model's appointment date, latitude and longitude; the last
        // argument is passed as null.
        RequestTimeAppointModel timeAppointModel = new RequestTimeAppointModel(SingletonClaim.getInstance().getRequestGenerateClaimModel().getAppointmentDate(), SingletonClaim.getInstance().getRequestGenerateClaimModel().getLatitude(), SingletonClaim.getInstance().getRequestGenerateClaimModel().getLongitude(), null);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseTimeAppointModel> requestTime = service.requestTimeAppointClaim(Authorization, Constants.getContentType(), timeAppointModel);
        Log.e("requestTime",new Gson().toJson(timeAppointModel));
        Log.e("requestTime",requestTime.request().toString());
        requestTime.enqueue(new Callback<ResponseTimeAppointModel>() {
            @Override
            public void onResponse(Call<ResponseTimeAppointModel> call, Response<ResponseTimeAppointModel> response) {
                if (response.isSuccessful()) {

                    Log.e("onResponse", new Gson().toJson(response.body()));

                    timeList = new ArrayList<>();

                    // A null or empty time list leaves timeList empty, which leads to the
                    // not-found branch below.
                    if (response.body().getTime() != null && response.body().getTime().size() > 0) {

                        for (int i = 0; i < response.body().getTime().size(); i++) {

                            String selected;

                            // The first slot is preselected: three returned times give flags "Y",
                            // null, null.
                            if (i == 0) {
                                selected = "Y";
                            } else {
                                selected = null;
                            }

                            ResponseTimeAppointMappingModel time = new ResponseTimeAppointMappingModel(response.body().getTime().get(i), selected);
                            timeList.add(time);
                        }

                    }

                    if(timeList.size() > 0){

                        SingletonClaim.getInstance().saveTimeAppointList(timeList);

                        // The zone id is saved only when slots exist; on the not-found path it is
                        // left as it was.
                        SingletonClaim.getInstance().getRequestGenerateClaimModel().setZoneId(response.body().getZoneId());

                        initRecyclerView();

                    }else {
                        // No slots for the chosen date: the date is cleared from both the field
                        // and the request model, and the section hidden, so the user must pick
                        // another date.
                        openTransactionFailDialog(getResources().getString(R.string.appointment_time_is_not_found));
                        edtDate.setText("");
                        SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentDate(null);
                        contentAppointTime.setVisibility(View.GONE);
                    }

                    ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                } else {

                    // Same reset as the not-found case, with the HTTP status message turned into
                    // the dialog text.
                    String error = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                    openTransactionFailDialog(error);
                    edtDate.setText("");
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentDate(null);
                    contentAppointTime.setVisibility(View.GONE);
                    ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                }

            }

            @Override
            public void onFailure(Call<ResponseTimeAppointModel> call, Throwable t) {


                // Network or parsing failure: the thrown message becomes the dialog text and the
                // date selection is reset.
                String error = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                openTransactionFailDialog(error);
                edtDate.setText("");
                SingletonClaim.getInstance().getRequestGenerateClaimModel().setAppointmentDate(null);
                contentAppointTime.setVisibility(View.GONE);
                ((PolicyClaimDetailMOActivity) getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);


            }
        });
    }

    /**
     * Shows the error text through TransactionFailDialog, passed under the "resultDesc" argument
     * key.
     */
    private void openTransactionFailDialog(String error) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", error);
        transactionFailDialog.setArguments(bundle);

        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

}
