/*
 * Lists branch contacts, fetching them once from the API and rebuilding the list from a copy held
 * in the Singleton after that. On view creation it finds the RecyclerView and registers it with
 * the Singleton, reads the language and token from shared preferences, and maps the language to a
 * locale code. It then either requests the branch list or reuses the cached response.
 * initBranchRecycler caches the response, attaches a BranchContactAdapter over its branches,
 * applies any pending search text and ends the loading state. Search text from the hosting
 * SearchBranchContactActivity is applied through filterBranchContact during setup and again on
 * each resume.
 */
package th.co.valrobex.smkall.contact.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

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

public class BranchContactFragment extends Fragment {

    private SharedPreferences sharedPreferences;
    private String accessToken, Authorization, langSelected, localeSend;
    private ItemClickCallBack listener;
    private RecyclerView recyclerView;
    private Interface service;
    private BranchContactAdapter adapter;

    /**
     * Holds at most one response: the one just fetched or the first cached one. initBranchRecycler
     * reads only index 0.
     */
    private List<ResponseBranchContactModel> branchList = new ArrayList<>();

    public BranchContactFragment() {

    }

    public static BranchContactFragment newInstance() {
        BranchContactFragment fragment = new BranchContactFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view =
                inflater.inflate(R.layout.fragment_branch_contact, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        initFindViewByID(rootView);

        initLanguage();

        checkLocaleSelected();

        // The order matters. initFindViewByID must run first so recyclerView exists, and
        // localeSend must be set from initLanguage and checkLocaleSelected before loadBranchAll
        // sends it. A non-empty cache skips the network call, and only its first element is
        // reused.
        if(Singleton.getInstance().getBranchListForQuery().size() == 0) {

            loadBranchAll();
        }
        else {

            branchList = new ArrayList<>();
            branchList.add(Singleton.getInstance().getBranchListForQuery().get(0));
            initBranchRecycler();
        }
    }

    private void loadBranchAll() {

        ((SearchBranchContactActivity) getContext()).showProgress();
        // While the request is in flight, the progress indicator shows and FLAG_NOT_TOUCHABLE
        // blocks touches on the whole window. Every outcome path clears that flag; on success this
        // happens inside initBranchRecycler.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        service.requestBranchContactAll(localeSend,"2").enqueue(new Callback<ResponseBranchContactModel>() {
            @Override
            public void onResponse(Call<ResponseBranchContactModel> call, Response<ResponseBranchContactModel> response) {
                // The reply can arrive after the fragment is detached. Returning when there is no
                // activity avoids touching the window or casting a null context.
                if (getActivity() == null) return;

                if(response.isSuccessful()) {

                    Gson gson = new Gson();
                    Log.e("branchList",gson.toJson(response.body()));

                    branchList = new ArrayList<>();

                    // The whole response body becomes the single element of a fresh list, matching
                    // the shape the cached path builds.
                    branchList.add(response.body());

                    initBranchRecycler();
                }
                else {

                    // getStringTransactionError receives the HTTP message with 1 here, and the
                    // throwable's message with 2 in onFailure. The text it returns is shown in the
                    // error dialog.
                    String resultDesc = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                    openTransactionFailDialog(resultDesc);

                    ((SearchBranchContactActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBranchContactModel> call, Throwable t) {
                if (getActivity() == null) return;

                String resultDesc = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                openTransactionFailDialog(resultDesc);

                ((SearchBranchContactActivity) getContext()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initBranchRecycler() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()
                , LinearLayoutManager.VERTICAL, false));

        listener = new ItemClickCallBack() {
            @Override
            public void onClick(View view, int position) {

                Intent intent = new Intent(getContext(), ComingSoonActivity.class);
                startActivity(intent);
            }
        };

        // Saving here fills the Singleton cache, so the next time this fragment's view is created,
        // initInstances takes the cached path and skips the request.
        Singleton.getInstance().saveBranchListForQuery(branchList);

        adapter = new BranchContactAdapter(branchList.get(0).getBranches(), listener, getContext());

        recyclerView.setAdapter(adapter);

        // The activity's static strFilter is applied right after the adapter is attached, so a
        // query typed before loading finished still narrows the list.
        if(!StringUtils.isBlank(SearchBranchContactActivity.strFilter)){

            filterBranchContact(SearchBranchContactActivity.strFilter);
        }

        ((SearchBranchContactActivity) getContext()).hideProgress();
        // This runs on both the fresh and the cached path, so hiding progress and clearing the
        // touch block also happen when neither was set.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void initFindViewByID(View rootView) {

        recyclerView = rootView.findViewById(R.id.recyclerview);

        // The Singleton keeps this RecyclerView so that filterBranchContact can attach new
        // adapters to it through the Singleton.
        Singleton.getInstance().saveBranchRecyclerForQuery(recyclerView);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    /**
     * Each call builds a new adapter from the cached branches instead of narrowing the current
     * one, so every query starts from the full list. The filter runs asynchronously: the adapter
     * is attached at once and shows every branch until publishResults swaps in the matches.
     * Nothing happens while the cache is null or empty.
     */
    public void filterBranchContact(String filterText){

        if(Singleton.getInstance().getBranchListForQuery() != null &&
            Singleton.getInstance().getBranchListForQuery().size() > 0) {

            List<ResponseBranchContactModel.Branch> branches = (Singleton.getInstance()
                    .getBranchListForQuery().get(0)).getBranches();
            adapter = new BranchContactAdapter(branches, listener, getContext());
            adapter.getFilter().filter(filterText);
            Singleton.getInstance().getBranchRecyclerForQuery().setAdapter(adapter);
        }
    }

    private void openTransactionFailDialog(String resultDesc) {

        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();

        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", resultDesc);
        transactionFailDialog.setArguments(bundle);
        // The dialog receives the message under the resultDesc argument key.
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-applies the activity's current filter text every time the fragment resumes, for
        // example after returning from another screen.
        checkHaveFilter();
    }

    private void checkHaveFilter() {

        // The cast means the fragment must be hosted by SearchBranchContactActivity; getContext is
        // cast to the same type elsewhere in this class.
        String query = ((SearchBranchContactActivity) getActivity()).getTextFilter();
        if(!StringUtils.isBlank(query)){

            filterBranchContact(query);
        }
    }

    private void initLanguage(){

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());

        // Both keys default to an empty string, so langSelected is not null when
        // checkLocaleSelected compares it.
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");

        Authorization = "bearer "+accessToken;
    }

    private void checkLocaleSelected() {

        // Only "th" and "en" map to a locale code. Any other value leaves localeSend unset, and
        // that is the value loadBranchAll then sends.
        if(langSelected.equals("th")){

            localeSend = "TH";
        }
        else if(langSelected.equals("en")){

            localeSend = "EN";
        }
    }
}
