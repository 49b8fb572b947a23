/*
 * Loads the glass-store list from the same contact endpoint as GarageClaimFragment and shows it in
 * a RecyclerView hosted by SearchGarageClaimActivity. Views are found first, the language and
 * token are read from default SharedPreferences, the language becomes a locale code, and then the
 * request runs with progress shown and touches blocked. Success stores the response and the
 * RecyclerView in Singleton's glass-store slots and builds the list. An error or failure opens
 * TransactionFailDialog. filterGarageContact reads only those Singleton slots, so the filtered
 * list can be rebuilt whenever the activity's GPS flag is set.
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
import androidx.fragment.app.FragmentManager;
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
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class GlassStoreClaimFragment extends Fragment {

    private RecyclerView recyclerView;
    private GarageClaimAdapter adapter;
    /**
     * Holds a single element, the response body, replaced on each successful load; index 0 feeds
     * the adapter.
     */
    private List<ResponseGarageContactModel> garageList = new ArrayList<>();

    private TextView txtEmpty;

    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * localeSend stays null for any stored language other than "th" or "en", including the empty
     * default.
     */
    private String accessToken, Authorization, langSelected, localeSend;


    public GlassStoreClaimFragment() {
    }

    /**
     * Sets an empty argument Bundle; no arguments are read back.
     */
    public static GlassStoreClaimFragment newInstance() {
        GlassStoreClaimFragment fragment = new GlassStoreClaimFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_glass_store_claim, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * The RecyclerView must be saved to Singleton and localeSend computed before loadGarage runs,
     * since the request and the filter both depend on them.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        loadGarage();
    }

    private void loadGarage() {

        ((SearchGarageClaimActivity) getContext()).showProgress();
        // The touch block lasts until a callback clears it; the success path clears it inside
        // initRecyclerView.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Same endpoint as the garage list but with "3"; the result goes to the glass-store slot,
        // not the garage slot.
        Call<ResponseGarageContactModel> call = service.requestGarageContactAll(localeSend, "3");
        Log.e("requestGenClaim", call.request().toString());
        call.enqueue(new Callback<ResponseGarageContactModel>() {
            @Override
            public void onResponse(Call<ResponseGarageContactModel> call, Response<ResponseGarageContactModel> response) {
                // Skips all UI work when the fragment is no longer attached, because the activity
                // casts and window calls below need a live activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()){

                    // Wrapping the body in a new one-element list lets Singleton keep it for
                    // filterGarageContact, which reads element 0.
                    garageList = new ArrayList<>();
                    garageList.add(response.body());
                    Singleton.getInstance().saveGlassStoreListForQuery(garageList);
                    initRecyclerView();

                } else {
                    String errorMessage = response.message();

                    // Code 1 accompanies an unsuccessful response here, while onFailure passes 2
                    // for a call that threw.
                    String transactionError = MainApplicationActivity.getStringTransactionError(errorMessage,
                            null, 1, getContext());
                    openTransactionFailDialog(transactionError);

                    ((SearchGarageClaimActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGarageContactModel> call, Throwable t) {
                if (getActivity() == null) return;
                String errorMessage = t.getMessage();

                String transactionError = MainApplicationActivity.getStringTransactionError(errorMessage,
                        null, 2, getContext());
                openTransactionFailDialog(transactionError);

                ((SearchGarageClaimActivity) getContext()).hideProgress();
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Reached only from a successful response, so garageList.get(0) is the response body.
     */
    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new GarageClaimAdapter("GlassStoreClaimFragment", getActivity(), getContext(),
                garageList.get(0).getGarages());
        recyclerView.setAdapter(adapter);
        // With GPS on, the adapter just set is replaced by a filtered one built from Singleton,
        // using the activity's static strFilter.
        if (SearchGarageClaimActivity.isGpsOn) filterGarageContact(SearchGarageClaimActivity.strFilter);
        ((SearchGarageClaimActivity) getContext()).hideProgress();


        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Creates a fresh adapter from the Singleton glass-store list and sets it on the Singleton
     * RecyclerView; if the list is null or empty, the view is left as it is. Filtering runs in the
     * background through the adapter's Filter, so rows narrow once it publishes.
     */
    public void filterGarageContact(String text) {
        if (Singleton.getInstance().getGlassStoreListForQuery() != null){
            if(Singleton.getInstance().getGlassStoreListForQuery().size() > 0){
                adapter = new GarageClaimAdapter("GlassStoreClaimFragment",
                        getActivity(), getContext(), (Singleton.getInstance()
                        .getGlassStoreListForQuery().get(0)).getGarages());
                adapter.getFilter().filter(text);
                Singleton.getInstance().getGlassStoreRecyclerForQuery().setAdapter(adapter);
            }
        }
    }

    private void initFindViewById(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Kept in Singleton so filterGarageContact can reach this view without going through the
        // field.
        Singleton.getInstance().saveGlassStoreRecyclerForQuery(recyclerView);
        txtEmpty = rootView.findViewById(R.id.txt_empty);
    }

    private void initLanguage() {
        // Missing preferences fall back to the empty string.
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

    private void openTransactionFailDialog(String faultDesc) {
        FragmentManager fragmentManager = getFragmentManager();
        TransactionFailDialog dialog = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The dialog gets its message only from this argument Bundle, under the key resultDesc.
        bundle.putString("resultDesc", faultDesc);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilters on every return to the foreground while GPS is on; with no glass-store list
        // stored yet the call changes nothing.
        if (SearchGarageClaimActivity.isGpsOn) filterGarageContact(SearchGarageClaimActivity.strFilter);
    }
}
