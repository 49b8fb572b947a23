/*
 * Lets the user pick one claim option from a server-fetched list, type optional free text and
 * choose an accident date, writing each choice into the shared SingletonClaim request model. On
 * view creation it reads the language and token from default SharedPreferences and then starts the
 * option request. While that request runs, the window ignores touches; the lock is lifted on every
 * path unless the activity is already gone. The accident-date field is kept in a static field so
 * the static checkDateNotCoverage can clear it from outside while this fragment's view exists.
 */
package th.co.valrobex.smkall.claim.fragment;

import static th.co.valrobex.smkall.service.common.util.StringUtils.isBlank;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.claim.activities.PolicyClaimDetailMOActivity;
import th.co.valrobex.smkall.claim.adapter.PolicyClaimDetailMOSrc004Adapter;
import th.co.valrobex.smkall.claim.model.ResponseClaimParModel;
import th.co.valrobex.smkall.claim.model.SingletonClaim;
import th.co.valrobex.smkall.config.Constants;
import th.co.valrobex.smkall.config.PatternInput;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.DatePickerSpinnerDialog;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class PolicyClaimDetailMOSrc004Fragment extends Fragment implements View.OnClickListener, DatePickerSpinnerDialog.OnBackDateSpinnerListener {

    private SharedPreferences sharedPreferences;
    private String langSelected, accessToken, Authorization, localeSend;
    private Interface service;
    private RecyclerView recyclerAccident;
    private LinearLayout contentOther;
    private EditText edtOther;
    /**
     * Static, so it holds the view of the most recently created instance only; it is set in
     * initFindViewById and nulled in onDestroy.
     */
    public static TextInputEditText edtDateAccident;
    private int day, year, month;
    private String monthSend, daySend, accidentDateSend;

    private List<ResponseClaimParModel.ClaimPar> parList;
    private ItemClickCallBack listener;
    private PolicyClaimDetailMOSrc004Adapter adapterAccident;

    public static PolicyClaimDetailMOSrc004Fragment newInstance(){
        PolicyClaimDetailMOSrc004Fragment fragment = new PolicyClaimDetailMOSrc004Fragment();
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

        View view = inflater.inflate(R.layout.fragment_policy_claim_detail_mo_src004, container, false);

        initInstances(view,savedInstanceState);

        return view;

    }

    /**
     * Order matters: views must be bound before loadData fills them, and initLanguage must run
     * before checkLocaleSelected and loadData, which read langSelected, localeSend and
     * Authorization.
     */
    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewById(view);

        initLanguage();

        checkLocaleSelected();

        loadData();

        initEditText();
    }

    private void initEditText() {
        edtOther.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Blank text stores null rather than an empty string, so the request model carries
                // the other text only when something was typed; stored text is trimmed.
                if(!isBlank(edtOther.getText().toString())){
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimParOther(edtOther.getText().toString().trim());
                }else {
                    SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimParOther(null);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadData() {
        ((PolicyClaimDetailMOActivity)getActivity()).showProgress();
        // Blocks all touches on the activity window until a response or failure arrives; each
        // branch below, or initRecyclerView, clears the flag again.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // The locale and the literal "2" are passed to the service unchanged; localeSend is null
        // if the saved language is neither "th" nor "en".
        Call<ResponseClaimParModel> requestPar = service.requestClaimPar(Authorization, Constants.getContentType(), localeSend, "2");
        Log.e("requestPar",requestPar.request().toString());
        requestPar.enqueue(new Callback<ResponseClaimParModel>() {
            @Override
            public void onResponse(Call<ResponseClaimParModel> call, Response<ResponseClaimParModel> response) {
                // The callback can arrive after the fragment is detached; stopping here avoids
                // casting and using a null activity.
                if (getActivity() == null) return;

                if(response.isSuccessful()){

                    // A new list is built on each response, so selection flags from an earlier
                    // load are not carried over.
                    parList = new ArrayList<>();

                    if(response.body().getClaimPar().size() > 0){
                        //par section
                        parList.addAll(response.body().getClaimPar());

                        // An earlier chosen id marks every option with an equal id; if none match,
                        // nothing is selected. Without an earlier choice the first option is
                        // selected, so one is always preselected on first entry.
                        if(!isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimPar())){
                            for(int i = 0 ; i < parList.size() ; i++){
                                if(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimPar().equals(parList.get(i).getId())){
                                    parList.get(i).setSelected("Y");
                                }
                            }
                        }else {
                            parList.get(0).setSelected("Y");
                        }

                        // Restores previously typed other text, which also triggers the
                        // TextWatcher and writes the same value back.
                        if(!isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimParOther())){
                            edtOther.setText(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimParOther());
                        }
                        SingletonClaim.getInstance().saveRequestClaimParList(parList);

                        // Recycler setup also lifts the progress and touch lock, so this branch
                        // clears them there rather than inline.
                        initRecyclerView();

                    }else {
                        ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    }


                }else{

                    // Turns the HTTP status message into user-facing text before showing it in the
                    // failure dialog.
                    String error = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                    openTransactionFailDialog(error);
                    ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

            }

            @Override
            public void onFailure(Call<ResponseClaimParModel> call, Throwable t) {
                if (getActivity() == null) return;

                String error = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                openTransactionFailDialog(error);
                ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            }
        });
    }

    private void initRecyclerView() {
        recyclerAccident.setHasFixedSize(true);
        recyclerAccident.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View p, int position) {

                // Clears every flag and then marks the tapped row, keeping the list single-choice;
                // the list is handed back to the adapter so rows redraw. The request model's claim
                // option is not changed here.
                for(int i = 0 ; i < parList.size() ; i++){
                    parList.get(i).setSelected(null);
                }

                parList.get(position).setSelected("Y");
                adapterAccident.setListNew(parList);
            }
        };
        adapterAccident = new PolicyClaimDetailMOSrc004Adapter(listener, getContext(), parList);
        recyclerAccident.setAdapter(adapterAccident);

        ((PolicyClaimDetailMOActivity)getActivity()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewById(View view) {

        recyclerAccident = view.findViewById(R.id.recycler_accident);
        contentOther = view.findViewById(R.id.content_other);
        edtOther = view.findViewById(R.id.edt_other);
        edtDateAccident = view.findViewById(R.id.edt_date_accident);

        // Not focusable, so a tap cannot open the keyboard and instead reaches onClick, which
        // opens the date picker.
        edtDateAccident.setFocusable(false);
        edtDateAccident.setOnClickListener(this);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");

        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        // An empty stored token still yields the header value "bearer ".
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        // Only "th" and "en" map to a server locale; any other value leaves localeSend null.
        if(langSelected.equals("th")){
            localeSend = "TH";
        }else if(langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    private void openTransactionFailDialog(String error) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", error);
        transactionFailDialog.setArguments(bundle);

        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onClick(View v) {
        // Compares by reference, so only the bound date field opens the picker.
        if(v == edtDateAccident){

            openDateSpinnerDailog();

        }
    }

    private void openDateSpinnerDailog() {
        DatePickerSpinnerDialog dateSpinnerDialog = new DatePickerSpinnerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("openFrom", "fragment");
        bundle.putString("birth", "dateAccident");
        dateSpinnerDialog.setArguments(bundle);
        // The target fragment lets the dialog call sendOnBackDateSpinnerListener on this instance;
        // the arguments tell the dialog its caller and which date is picked.
        dateSpinnerDialog.setTargetFragment(PolicyClaimDetailMOSrc004Fragment.this, 0);
        dateSpinnerDialog.show(getFragmentManager(), "DatePickerSpinnerDialog");
    }

    @Override
    public void sendOnBackDateSpinnerListener(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;

        // Pads single-digit parts: day 5 and month 3 give daySend "05" and monthSend "03", so
        // accidentDateSend becomes year-03-05.
        if(String.valueOf(month).length() < 2){
            monthSend = "0"+month;
        }else{
            monthSend = String.valueOf(month);
        }

        if(String.valueOf(this.day).length() < 2){
            daySend = "0"+this.day;
        }else{
            daySend = String.valueOf(this.day);
        }

        accidentDateSend = year+"-"+monthSend+"-"+daySend;

        // The field shows a locale-formatted date, while the request model keeps the
        // year-month-day string.
        edtDateAccident.setText(PatternInput.changeFormatDateShow(accidentDateSend, localeSend));

        SingletonClaim.getInstance().getRequestGenerateClaimModel().setClaimLosDate(accidentDateSend);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static void checkDateNotCoverage(){

        // Only empties the field when the request model has no loss date; requires a live view,
        // since edtDateAccident is null after onDestroy.
        if(isBlank(SingletonClaim.getInstance().getRequestGenerateClaimModel().getClaimLosDate())){
            edtDateAccident.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the static reference so the destroyed view is not kept alive by the class.
        edtDateAccident = null;
    }
}
