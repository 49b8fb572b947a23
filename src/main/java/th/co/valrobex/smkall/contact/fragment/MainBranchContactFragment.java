/*
 * Lists main-branch contacts in a RecyclerView, requesting them from the contact service only
 * while the shared Singleton cache is empty and reusing the cache after that. View creation finds
 * the RecyclerView and saves it in the Singleton, reads the language and token from default shared
 * preferences, maps the language to a locale code, and then picks between the cache and an
 * asynchronous Retrofit call. A running call shows the host's progress and blocks touches on the
 * window; success, HTTP error and network failure each undo both. Filtering rebuilds an adapter
 * from the cached branches and sets it on the saved RecyclerView, both after setup and on each
 * resume with non-blank filter text. The host must be a SearchBranchContactActivity.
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
import th.co.valrobex.smkall.contact.activity.SearchBranchContactActivity;
import th.co.valrobex.smkall.contact.adapter.BranchContactAdapter;
import th.co.valrobex.smkall.contact.model.ResponseBranchContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class MainBranchContactFragment extends Fragment {

    /**
     * Contains just one response model, whose getBranches() list is displayed. A load replaces the
     * whole list with a new one-element list.
     */
    private List<ResponseBranchContactModel> branchList = new ArrayList<>();
    private RecyclerView recyclerView;
    private BranchContactAdapter adapter;
    private ItemClickCallBack listener;
    private Interface service;
    /**
     * localeSend is assigned only for the stored languages "th" and "en" and is null otherwise.
     */
    private String accessToken, langSelected, localeSend, Authorization;
    private SharedPreferences sharedPreferences;

    // newInstance constructor for creating fragment with arguments
    public static MainBranchContactFragment newInstance() {
        // Sets an empty Bundle as arguments; no values are passed in.
        MainBranchContactFragment fragment = new MainBranchContactFragment();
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
        View view = inflater.inflate(R.layout.fragment_main_branch, container, false);
        // Runs on every view creation, so returning to this fragment checks the cache again before
        // deciding to fetch.
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();
        // The cache shared across views: empty means fetch, non-empty means rebuild from it
        // immediately. The getter must return non-null, since size() is called on it directly.
        if (Singleton.getInstance().getMainBranchListForQuery().size() == 0) {
            loadBranchAll();
        } else {
            branchList = new ArrayList<>();
            // Uses element 0 only, which matches the one-element list that initBranchRecycler
            // saves.
            branchList.add(Singleton.getInstance().getMainBranchListForQuery().get(0));
            initBranchRecycler();
        }
    }

    private void loadBranchAll() {
        ((SearchBranchContactActivity) getContext()).showProgress();
        // Stops the window from taking touches until the result is handled; initBranchRecycler and
        // both failure branches clear it.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the locale code and the fixed value "1" as the two request arguments. enqueue runs
        // the request in the background and calls back on the main thread.
        Call<ResponseBranchContactModel> call = service.requestBranchContactAll(this.localeSend, "1");
        call.enqueue(new Callback<ResponseBranchContactModel>() {
            @Override
            public void onResponse(Call<ResponseBranchContactModel> call, Response<ResponseBranchContactModel> response) {
                // Unlike the other two lists, this guard checks getContext() as well, because both
                // the context cast and getActivity() are used below; a reply for a detached
                // fragment is ignored.
                if (getContext() == null || getActivity() == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    branchList = new ArrayList<>();
                    branchList.add(response.body());
                    initBranchRecycler();
                } else {
                    // HTTP error status: shows the response message in a dialog, then reverses the
                    // progress display and touch block.
                    openTransactionFailDialog(
                            MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext())
                    );
                    ((SearchBranchContactActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseBranchContactModel> call, Throwable t) {
                if (getContext() == null || getActivity() == null) {
                    return;
                }
                // The call failed outright: the same dialog and clean-up, using the throwable's
                // message.
                openTransactionFailDialog(
                        MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext())
                );
                ((SearchBranchContactActivity) getContext()).hideProgress();
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initFindViewByID(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Registered before any load, so filterBranchContact can reach this view through the
        // Singleton even if it is called before the list is bound.
        Singleton.getInstance().saveMainBranchRecyclerForQuery(recyclerView);
    }

    /**
     * branchList must be non-empty here, since the adapter is built from branchList.get(0). The
     * list goes into the Singleton before filtering, because filterBranchContact reads only from
     * there. The method ends by hiding progress and clearing the touch block on both the fetched
     * and cached paths.
     */
    private void initBranchRecycler() {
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
        Singleton.getInstance().saveMainBranchListForQuery(branchList);

        adapter = new BranchContactAdapter(
                (branchList.get(0)).getBranches()
                , listener, getContext());
        recyclerView.setAdapter(adapter);

        // Applies a filter already held in the host's static strFilter, so recreated views stay
        // filtered.
        if (!StringUtils.isBlank(SearchBranchContactActivity.strFilter)) {
            filterBranchContact(SearchBranchContactActivity.strFilter);
        }
        ((SearchBranchContactActivity) getContext()).hideProgress();
        // Harmless on the cached path, where no touch flag was set.
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * A new adapter is made from the full cached branch list on every call, so successive filters
     * such as "a" then "ab" each start from all branches. Nothing happens while no list is cached.
     * The adapter's Filter narrows the rows, and the adapter replaces the one on the RecyclerView
     * saved in the Singleton.
     */
    public void filterBranchContact(String strFilter) {
        if (Singleton.getInstance().getMainBranchListForQuery() != null &&
                Singleton.getInstance().getMainBranchListForQuery().size() > 0){
            List<ResponseBranchContactModel.Branch> list =
                    Singleton.getInstance().getMainBranchListForQuery().get(0).getBranches();

            adapter = new BranchContactAdapter(
                    list, listener, getContext());
            adapter.getFilter().filter(strFilter);

            Singleton.getInstance().getMainBranchRecyclerForQuery().setAdapter(adapter);
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog alert = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The message is handed to the dialog under the "resultDesc" argument key.
        bundle.putString("resultDesc", resultDesc);
        alert.setArguments(bundle);
        alert.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreateView, so this may repeat a filter that initBranchRecycler
        // has just applied.
        checkHaveFilter();
    }
    /**
     * Get last filter from Activity
     */
    private void checkHaveFilter(){
        // The cast requires a SearchBranchContactActivity host. This reads getTextFilter(), not
        // the static strFilter.
        String strFilter = ((SearchBranchContactActivity)getActivity()).getTextFilter();
        if (!StringUtils.isBlank(strFilter)){
            filterBranchContact(strFilter);
        }
    }

    private void initLanguage() {
        // get prefs
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Unset keys give an empty string, which checkLocaleSelected matches to neither language.
        this.langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        this.accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        this.Authorization = "bearer " + accessToken;
    }

    /**
     * เช็คภาษาที่ User เลือก
     */
    private void checkLocaleSelected() {
        // Other language values leave localeSend unchanged, which is null on a first load.
        if (this.langSelected.equals("th")) {
            // use basic thai type "TH"
            this.localeSend = "TH";
        } else if (this.langSelected.equals("en")) {
            // use basic english type "EN"
            this.localeSend = "EN";
        }
    }
}
