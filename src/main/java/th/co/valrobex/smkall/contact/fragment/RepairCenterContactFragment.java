/*
 * Lists repair-center branches in a RecyclerView inside SearchBranchContactActivity, which it
 * casts its host to for the progress indicator and the current filter text. When the view is built
 * it reads the language and access token from default SharedPreferences, then either fetches the
 * branch list over Retrofit or reuses the first model cached in Singleton. The list and the
 * RecyclerView are both stored in Singleton, so filterBranchContact can later rebuild a filtered
 * adapter from that cache. While a fetch runs the window ignores touches, and both completion
 * paths, success through initBranchRecycler or failure, hide the progress indicator and clear that
 * flag.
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
import th.co.valrobex.smkall.contact.activity.SearchBranchContactActivity;
import th.co.valrobex.smkall.contact.adapter.BranchContactAdapter;
import th.co.valrobex.smkall.contact.model.ResponseBranchContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class RepairCenterContactFragment extends Fragment {
    private String langSelected;
    private String accessToken;
    private String Authorization;
    private SharedPreferences sharedPreferences;
    private Interface service;
    private String localeSend;

    /**
     * Holds at most one response model, whose getBranches() supplies the rows, so only element 0
     * is ever read.
     */
    private List<ResponseBranchContactModel> branchList = new ArrayList<>();

    private RecyclerView recyclerView;
    private BranchContactAdapter adapter;
    private ItemClickCallBack listener;

    public RepairCenterContactFragment() {
        // Required empty public constructor.
    }

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static RepairCenterContactFragment newInstance() {
        RepairCenterContactFragment fragment = new RepairCenterContactFragment();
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
        // Inflation must come first because the RecyclerView lookup and its Singleton registration
        // need the view.
        View view = inflater.inflate(R.layout.fragment_repair_center, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    @SuppressWarnings("UnusedParameters")
    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewByID(rootView);

        initLanguage();

        // Must follow initLanguage, which sets langSelected.
        checkLocaleSelected();

        // An empty cache triggers a network fetch; otherwise the cached model is reused and the
        // list is built synchronously without a request.
        if (Singleton.getInstance().getRepairCenterListForQuery().size() == 0){
            loadBranchAll();
        } else {
            branchList = new ArrayList<>();
            branchList.add(Singleton.getInstance().getRepairCenterListForQuery().get(0));
            initBranchRecycler();
        }
    }

    private void initLanguage(){
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to an empty string when no language was saved, so the equals checks in
        // checkLocaleSelected never see null.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token),"");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected(){
        // Only "th" and "en" map to an API locale; any other value leaves localeSend null, and it
        // is passed to the request as it stands.
        if (langSelected.equals("th")){
            localeSend = "TH";
        } else if (langSelected.equals("en")){
            localeSend = "EN";
        }
    }

    private void loadBranchAll(){
        ((SearchBranchContactActivity)getContext()).showProgress();
        // Blocks all touches until the request completes, so every completion path must clear this
        // flag or the screen stays frozen.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        Call<ResponseBranchContactModel> call = service.requestBranchContactAll(localeSend, "3");
        call.enqueue(new Callback<ResponseBranchContactModel>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBranchContactModel> call, @NonNull Response<ResponseBranchContactModel> response) {
                // The callback can arrive after the fragment is detached; without this guard
                // getActivity() and the casts below would fail.
                if (getActivity() == null) return;
                if (response.isSuccessful()){
                    branchList = new ArrayList<>();
                    // The whole response body is one model wrapping all branches, so the list gets
                    // a single element.
                    branchList.add(response.body());
                    initBranchRecycler();
                } else {
                    // Type 1 maps the HTTP reason phrase; for example "Not Found" lowercases to
                    // "not found", matches no code and yields the generic error_on_fail text.
                    String stringResultDesc = MainApplicationActivity.getStringTransactionError(response.message(),null, 1, getContext());
                    openTransactionFailDialog(stringResultDesc);
                    ((SearchBranchContactActivity)getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBranchContactModel> call, @NonNull Throwable t) {
                if (getActivity() == null) return;
                // Type 2 maps the exception message; a null message becomes blank and ends in
                // error_on_fail.
                String stringResultDesc = MainApplicationActivity.getStringTransactionError(t.getMessage(),null, 2, getContext());
                openTransactionFailDialog(stringResultDesc);
                ((SearchBranchContactActivity)getContext()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initBranchRecycler(){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Every row tap opens ComingSoonActivity, whatever the position.
        listener = (view, position) -> {
            Intent intent = new Intent(getContext(), ComingSoonActivity.class);
            startActivity(intent);
        };

        // Caching lets later fragment instances skip the fetch and gives filterBranchContact data
        // to filter.
        Singleton.getInstance().saveRepairCenterListForQuery(branchList); // save list for query
        // Reads element 0, which both callers supply by adding exactly one model before calling.
        adapter = new BranchContactAdapter(branchList.get(0).getBranches(), listener, getContext());
        recyclerView.setAdapter(adapter);

        // check filter item after search
        if (!StringUtils.isBlank(SearchBranchContactActivity.strFilter)){
            // Reapplies a search typed before the data arrived; filterBranchContact then replaces
            // the adapter set just above.
            filterBranchContact(SearchBranchContactActivity.strFilter);
        }
        ((SearchBranchContactActivity)getContext()).hideProgress();
        // Ends the touch block from loadBranchAll; on the cached path the flag was never set, and
        // clearing it changes nothing.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewByID(View v){
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerview);
        // Stored so filterBranchContact can swap the adapter on this view through Singleton rather
        // than a fragment field.
        Singleton.getInstance().saveRepairCenterRecyclerForQuery(recyclerView); // save obj recyclerView for post filter
    }

    @SuppressWarnings("UnusedParameters")
    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore Instance (Fragment level's variables) State here
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save Instance (Fragment level's variables) State here
    }

    /* post filter result from query */
    public void filterBranchContact(String strQuery) {
        // Does nothing until a branch list has been cached.
        if (Singleton.getInstance().getRepairCenterListForQuery() != null && Singleton.getInstance().getRepairCenterListForQuery().size() > 0){
            List<ResponseBranchContactModel.Branch> branchesList = Singleton.getInstance().getRepairCenterListForQuery().get(0).getBranches();

            // A fresh adapter over the full cached branches is built for each query, so one filter
            // never runs on an already filtered list.
            adapter = new BranchContactAdapter(branchesList, listener, getContext());
            adapter.getFilter().filter(strQuery);

            // Uses the RecyclerView last registered in Singleton, which is this fragment's own
            // unless another instance registered one later.
            Singleton.getInstance().getRepairCenterRecyclerForQuery().setAdapter(adapter);
        }
    }

    private void openTransactionFailDialog(String errorMessage) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", errorMessage);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the host's current filter text each time the fragment resumes, for example
        // after returning from ComingSoonActivity.
        checkHaveFilter();
    }

    /*check there are filter data*/
    private void checkHaveFilter() {
        // The host must be SearchBranchContactActivity; any other host throws ClassCastException
        // here.
        String textFilter = ((SearchBranchContactActivity) getActivity()).getTextFilter();

        if (!StringUtils.isBlank(textFilter)) {
            filterBranchContact(textFilter);
        }
    }
}
