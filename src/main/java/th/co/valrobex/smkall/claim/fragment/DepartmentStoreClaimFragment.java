/*
 * Loads the garage contact data for the chosen locale and shows its garages in a list, with
 * optional text filtering driven by SearchGarageClaimActivity. A successful response is wrapped as
 * the single element of garageList and also stored in Singleton. filterGarageContact later
 * rebuilds a filtered adapter from that copy and sets it on the RecyclerView that initFindViewById
 * stored in Singleton. The filter from the activity's static strFilter is applied after loading
 * and again on each resume, but only while isGpsOn is set.
 */
package th.co.valrobex.smkall.claim.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import th.co.valrobex.smkall.R;
import th.co.valrobex.smkall.claim.activities.SearchGarageClaimActivity;
import th.co.valrobex.smkall.claim.adapter.GarageClaimAdapter;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class DepartmentStoreClaimFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView txtEmpty;
    private GarageClaimAdapter adapter;
    /**
     * After a successful load it holds exactly one element, the whole response; the adapter reads
     * the garages of element 0.
     */
    private List<ResponseGarageContactModel> garageList = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private String langSelected, localeSend, accessToken, Authorization;
    private Interface service;

    public static DepartmentStoreClaimFragment newInstance() {
        DepartmentStoreClaimFragment fragment = new DepartmentStoreClaimFragment();
        Bundle args = new Bundle();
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
        View view = inflater.inflate(R.layout.fragment_department_store_claim, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        initFindViewById(view);
        initLanguage();
        checkLocaleSelected();
        loadGarage();
    }

    private void loadGarage() {
        ((SearchGarageClaimActivity) getContext()).showProgress();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Only the locale and the fixed "1" are sent; this request carries no Authorization
        // header.
        Call<ResponseGarageContactModel> request = service.requestGarageContactAll(localeSend, "1");
        Log.e("requestGenClaim", request.request().toString());
        request.enqueue(new Callback<ResponseGarageContactModel>() {
            @Override
            public void onResponse(Call<ResponseGarageContactModel> call, Response<ResponseGarageContactModel> response) {
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    garageList = new ArrayList<>();
                    garageList.add(response.body());
                    // Stored globally so filterGarageContact can rebuild a filtered adapter
                    // without refetching.
                    Singleton.getInstance().saveDepartmentStoreListForQuery(garageList);
                    // On success, progress is hidden and touches restored inside initRecyclerView
                    // instead of here.
                    initRecyclerView();
                } else {
                    String message = MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext());
                    openTransactionFailDialog(message);
                    ((SearchGarageClaimActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGarageContactModel> call, Throwable t) {
                if (getActivity() == null) return;
                String message = MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext());
                openTransactionFailDialog(message);
                ((SearchGarageClaimActivity) getContext()).hideProgress();
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    private void initRecyclerView() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new GarageClaimAdapter("DepartmentStoreClaimFragment", getActivity(), getContext(), garageList.get(0).getGarages());
        recyclerView.setAdapter(adapter);

        // Applies any active filter right after the first load so the list opens already filtered.
        if (SearchGarageClaimActivity.isGpsOn) {
            filterGarageContact(SearchGarageClaimActivity.strFilter);
        }

        ((SearchGarageClaimActivity) getContext()).hideProgress();
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Builds a fresh adapter from the Singleton copy, runs the query through its filter and puts
     * it on the RecyclerView saved in Singleton, not this fragment's field. It does nothing when
     * no list is stored or the stored list is empty.
     */
    public void filterGarageContact(String query) {
        if (Singleton.getInstance().getDepartmentStoreListForQuery() != null) {
            if (Singleton.getInstance().getDepartmentStoreListForQuery().size() > 0) {
                adapter = new GarageClaimAdapter("DepartmentStoreClaimFragment", getActivity(), getContext(), Singleton.getInstance().getDepartmentStoreListForQuery().get(0).getGarages());
                adapter.getFilter().filter(query);
                Singleton.getInstance().getDepartmentStoreRecyclerForQuery().setAdapter(adapter);
            }
        }
    }

    private void initFindViewById(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // Saved so filterGarageContact, which is public and can be called from outside, reaches
        // this list view.
        Singleton.getInstance().saveDepartmentStoreRecyclerForQuery(recyclerView);
        txtEmpty = (TextView) view.findViewById(R.id.txt_empty);
    }

    private void initLanguage() {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        Authorization = "bearer " + accessToken;
    }

    private void checkLocaleSelected() {
        if (langSelected.equals("th")) {
            localeSend = "TH";
        } else if (langSelected.equals("en")) {
            localeSend = "EN";
        }
    }

    private void openTransactionFailDialog(String message) {
        TransactionFailDialog transactionFailDialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        bundle.putString("resultDesc", message);
        transactionFailDialog.setArguments(bundle);
        transactionFailDialog.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the activity's current filter whenever the fragment returns to the
        // foreground.
        if (SearchGarageClaimActivity.isGpsOn) {
            filterGarageContact(SearchGarageClaimActivity.strFilter);
        }
    }

    private void checkHaveFilter() {
        // Reads the activity's filter text and applies it only when it is not blank.
        String textFilter = ((SearchGarageClaimActivity) getActivity()).getTextFilter();
        if (!StringUtils.isBlank(textFilter)) {
            filterGarageContact(textFilter);
        }
    }
}
