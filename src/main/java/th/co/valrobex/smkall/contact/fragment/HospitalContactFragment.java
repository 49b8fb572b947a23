/*
 * Lists hospital contacts in a RecyclerView, fetching them from the contact service only when the
 * shared Singleton cache is empty and rebuilding from that cache otherwise. Creating the view
 * loads the language and token from default shared preferences, derives a locale code, and then
 * chooses between the cache and an asynchronous Retrofit request. During a request the host
 * activity shows progress and the window ignores touches; success, HTTP error and network failure
 * each reverse both. Filtering makes a new adapter from the cached hospitals and sets it on the
 * RecyclerView held in the Singleton. This happens after setup and again on each resume when the
 * host has non-blank filter text. The fragment casts its host to SearchHospitalContactActivity.
 */
package th.co.valrobex.smkall.contact.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.ComingSoonActivity;
import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.callback.ItemClickCallBack;
import th.co.valrobex.smkall.contact.activity.SearchHospitalContactActivity;
import th.co.valrobex.smkall.contact.adapter.HospitalContactAdapter;
import th.co.valrobex.smkall.contact.model.ResponseHospitalContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class HospitalContactFragment extends Fragment {

    /**
     * Holds one response model, whose getHospitals() supplies the rows. Loads swap in a new
     * one-element list rather than adding to the old one.
     */
    private List<ResponseHospitalContactModel> hospitalList = new ArrayList<>();
    private RecyclerView recyclerView;
    private HospitalContactAdapter adapter;
    private ItemClickCallBack listener;
    private Interface service;
    /**
     * localeSend is only assigned in checkLocaleSelected and remains null for any stored language
     * other than "th" or "en".
     */
    private String accessToken, langSelected, localeSend, Authorization;
    private SharedPreferences sharedPreferences;

    // newInstance constructor for creating fragment with arguments
    public static HospitalContactFragment newInstance() {
        // The argument Bundle is empty, so the fragment carries no arguments.
        HospitalContactFragment fragment = new HospitalContactFragment();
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hospital_contact, container, false);
        // View creation is where loading begins, so a recreated view goes through the cache check
        // again.
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();
        // An empty cache means no load has succeeded yet, so a request is made; otherwise the view
        // is rebuilt without network access. size() is called directly, so the getter has to
        // return a non-null list.
        if (Singleton.getInstance().getHospitalListForQuery().size() == 0) {
            loadHospitalAll();
        } else {
            hospitalList = new ArrayList<>();
            // Takes element 0 only, since initHospitalRecycler saves a list with exactly one
            // model.
            hospitalList.add(Singleton.getInstance().getHospitalListForQuery().get(0));
            initHospitalRecycler();
        }
    }

    private void loadHospitalAll() {
        ((SearchHospitalContactActivity) getContext()).showProgress();
        // Makes the host window ignore touches until the reply is handled; the flag is cleared in
        // initHospitalRecycler or in either failure path.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the derived locale code and the fixed value "1" as the two request arguments;
        // Retrofit runs the call in the background and posts the callbacks to the main thread.
        Call<ResponseHospitalContactModel> call = service.requestHospitalContactAll(this.localeSend, "1");
        call.enqueue(new Callback<ResponseHospitalContactModel>() {
            @Override
            public void onResponse(Call<ResponseHospitalContactModel> call, Response<ResponseHospitalContactModel> response) {
                // A late reply for a detached fragment is dropped, so the casts and window calls
                // below never run without an activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    hospitalList = new ArrayList<>();
                    hospitalList.add(response.body());
                    initHospitalRecycler();
                } else {
                    // Unsuccessful HTTP status: shows its message in a dialog and reverses the
                    // progress and touch block set in loadHospitalAll.
                    openTransactionFailDialog(
                            MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext())
                    );
                    ((SearchHospitalContactActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseHospitalContactModel> call, Throwable t) {
                if (getActivity() == null) return;
                // The request could not complete: the same dialog and clean-up, built from the
                // throwable's message.
                openTransactionFailDialog(
                        MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext())
                );
                ((SearchHospitalContactActivity) getContext()).hideProgress();
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Requires hospitalList to hold at least one element, because the adapter is built from
     * hospitalList.get(0). Saving to the Singleton comes before the filter call, since
     * filterHospitalContact reads only from the Singleton.
     */
    private void initHospitalRecycler() {
        // use a linear layout manager
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // specify an adapter
        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {
                Intent intent = new Intent(getContext(), ComingSoonActivity.class);
                startActivity(intent);
            }
        };
        Singleton.getInstance().saveHospitalListForQuery(hospitalList);

        adapter = new HospitalContactAdapter(
                (hospitalList.get(0)).getHospitals()
                , listener, getContext());
        recyclerView.setAdapter(adapter);

        // The static strFilter on the host activity survives view recreation, so an existing
        // filter is applied to the new list.
        if (!StringUtils.isBlank(SearchHospitalContactActivity.strFilter)) {
            filterHospitalContact(SearchHospitalContactActivity.strFilter);
        }
        ((SearchHospitalContactActivity) getContext()).hideProgress();
        // Also runs on the cached path, where no touch flag was set; clearing it then has no
        // effect.
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    private void initFindViewByID(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Saved in the Singleton so that filterHospitalContact targets this view from there.
        Singleton.getInstance().saveHospitalRecyclerForQuery(recyclerView);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Every call starts from the full cached hospital list: with "ab" after "a", the second filter
     * still runs over all hospitals. It is skipped when nothing is cached. A new adapter is
     * filtered through its Filter and placed on the RecyclerView saved in the Singleton.
     */
    public void filterHospitalContact(String strFilter) {
        if (Singleton.getInstance().getHospitalListForQuery() != null &&
                Singleton.getInstance().getHospitalListForQuery().size() > 0){
            List<ResponseHospitalContactModel.Hospital> list =
                    Singleton.getInstance().getHospitalListForQuery().get(0).getHospitals();

            adapter = new HospitalContactAdapter(
                    list, listener, getContext());
            adapter.getFilter().filter(strFilter);

            Singleton.getInstance().getHospitalRecyclerForQuery().setAdapter(adapter);
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog alert = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The dialog reads the message from its "resultDesc" argument; the tag identifies it in
        // the fragment manager.
        bundle.putString("resultDesc", resultDesc);
        alert.setArguments(bundle);
        alert.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Because onResume follows onCreateView, the filter can run here right after
        // initHospitalRecycler already ran it.
        checkHaveFilter();
    }
    /**
     * Get last filter from Activity
     */
    private void checkHaveFilter(){
        // The cast requires a SearchHospitalContactActivity host. This path uses getTextFilter(),
        // while initHospitalRecycler uses the static strFilter.
        String strFilter = ((SearchHospitalContactActivity)getActivity()).getTextFilter();
        if (!StringUtils.isBlank(strFilter)){
            filterHospitalContact(strFilter);
        }
    }

    private void initLanguage() {
        // get prefs
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Both keys fall back to an empty string when unset; checkLocaleSelected treats that as
        // neither language.
        this.langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        this.accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        this.Authorization = "bearer " + accessToken;
    }

    /**
     * เช็คภาษาที่ User เลือก
     */
    private void checkLocaleSelected() {
        // Values other than "th" and "en" leave localeSend as it was, which is null on a first
        // load.
        if (this.langSelected.equals("th")) {
            // use basic thai type "TH"
            this.localeSend = "TH";
        } else if (this.langSelected.equals("en")) {
            // use basic english type "EN"
            this.localeSend = "EN";
        }
    }
}
