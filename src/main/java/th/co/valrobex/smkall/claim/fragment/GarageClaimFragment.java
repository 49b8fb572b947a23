/*
 * Loads the repair-garage list from the contact endpoint and shows it in a RecyclerView hosted by
 * SearchGarageClaimActivity, which every UI step casts the host to. onCreateView finds the views,
 * reads the language and token from default SharedPreferences, maps the language to a locale code
 * and then starts loadGarage. The request shows progress and blocks touches. On success the
 * response and the RecyclerView are kept in Singleton and the list is built; on an error or
 * failure TransactionFailDialog is shown. Each callback that reaches the UI hides progress and
 * clears the touch block. filterGarageContact works only from those Singleton copies, so it can
 * rebuild a filtered list whenever the activity's GPS flag is set.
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
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class GarageClaimFragment extends Fragment {

    private RecyclerView recyclerView;
    private GarageClaimAdapter adapter;
    /**
     * Holds one element, the whole response body, replaced on each successful load;
     * initRecyclerView reads index 0.
     */
    private List<ResponseGarageContactModel> garageList = new ArrayList<>();

    private TextView txtEmpty;

    private SharedPreferences sharedPreferences;
    private Interface service;
    /**
     * localeSend is set by checkLocaleSelected and stays null unless the stored language is
     * exactly "th" or "en".
     */
    private String accessToken, Authorization, langSelected, localeSend;


    public GarageClaimFragment() {
    }

    /**
     * Attaches an empty argument Bundle; this fragment reads no arguments.
     */
    public static GarageClaimFragment newInstance() {
        GarageClaimFragment fragment = new GarageClaimFragment();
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
        View view = inflater.inflate(R.layout.fragment_garage_claim, container, false);
        initInstances(view, savedInstanceState);
        return view;
    }

    /**
     * Order matters: the RecyclerView must be found and saved to Singleton before loadGarage fills
     * it, and langSelected must be read before checkLocaleSelected turns it into the localeSend
     * that loadGarage sends.
     */
    private void initInstances(View rootView, Bundle savedInstanceState) {
        initFindViewById(rootView);
        initLanguage();
        checkLocaleSelected();
        loadGarage();
    }

    private void loadGarage() {

        ((SearchGarageClaimActivity) getContext()).showProgress();
        // Touches stay blocked from here until a callback clears the flag; on success that happens
        // in initRecyclerView, not in onResponse.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Sends the locale code and "2"; GlassStoreClaimFragment calls the same endpoint with "3"
        // and keeps its result in a separate Singleton slot.
        Call<ResponseGarageContactModel> call = service.requestGarageContactAll(localeSend, "2");
        Log.e("requestGenClaim", call.request().toString());
        call.enqueue(new Callback<ResponseGarageContactModel>() {
            @Override
            public void onResponse(Call<ResponseGarageContactModel> call, Response<ResponseGarageContactModel> response) {
                // A callback can arrive after the fragment is detached; returning here skips the
                // casts and window calls below, which need an attached activity.
                if (getActivity() == null) return;
                if (response.isSuccessful()){

                    // The body is wrapped in a fresh one-element list so Singleton can hold it for
                    // filterGarageContact, which reads element 0 just as initRecyclerView does.
                    garageList = new ArrayList<>();
                    garageList.add(response.body());
                    Singleton.getInstance().saveGarageListForQuery(garageList);
                    initRecyclerView();

                } else {
                    String errorMessage = response.message();

                    // The code 1 is passed for a response that came back unsuccessful, against 2
                    // in onFailure where the call threw.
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
     * Runs only after a successful load, so garageList holds the response at index 0.
     */
    private void initRecyclerView() {

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new GarageClaimAdapter("GarageClaimFragment", getActivity(), getContext(),
                garageList.get(0).getGarages());
        recyclerView.setAdapter(adapter);
        // With GPS on, the unfiltered adapter just set is at once replaced by a filtered one built
        // from Singleton, using the activity's static strFilter.
        if (SearchGarageClaimActivity.isGpsOn) filterGarageContact(SearchGarageClaimActivity.strFilter);
        ((SearchGarageClaimActivity) getContext()).hideProgress();


        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Builds a new adapter from the Singleton list rather than from garageList and sets it on the
     * Singleton RecyclerView; a null or empty list leaves the view unchanged. Filter.filter works
     * in the background, so the rows narrow once it publishes its result.
     */
    public void filterGarageContact(String text) {
        if (Singleton.getInstance().getGarageListForQuery() != null){
            if(Singleton.getInstance().getGarageListForQuery().size() > 0){
                adapter = new GarageClaimAdapter("GarageClaimFragment",
                        getActivity(), getContext(), (Singleton.getInstance()
                        .getGarageListForQuery().get(0)).getGarages());
                adapter.getFilter().filter(text);
                Singleton.getInstance().getGarageRecyclerForQuery().setAdapter(adapter);
            }
        }
    }

    private void checkHaveFilter() {
        String strFilter = ((SearchGarageClaimActivity) getActivity()).getTextFilter();
        if (!StringUtils.isBlank(strFilter)) {
            filterGarageContact(strFilter);
        }
    }

    private void initFindViewById(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        // Saved so filterGarageContact, including calls from onResume, can reach this view through
        // Singleton.
        Singleton.getInstance().saveGarageRecyclerForQuery(recyclerView);
        txtEmpty = rootView.findViewById(R.id.txt_empty);
    }

    private void initLanguage() {
        // Both stored values default to the empty string when missing.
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
        // The message reaches the dialog only through its argument Bundle, under the key
        // resultDesc.
        bundle.putString("resultDesc", faultDesc);
        dialog.setArguments(bundle);
        dialog.show(fragmentManager, "TransactionFailDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the current filter each time the fragment returns to the foreground with GPS
        // on; if Singleton holds no garage list yet, nothing changes.
        if (SearchGarageClaimActivity.isGpsOn) filterGarageContact(SearchGarageClaimActivity.strFilter);
    }
}
