/*
 * Shows hospital contacts in a RecyclerView, loading them once from the contact service and then
 * caching them in the shared Singleton so later views reuse them. Each view creation reads the
 * language and token from default shared preferences and turns the language into a locale code. It
 * then either rebuilds from the cached list or makes an asynchronous Retrofit request. While a
 * request runs, the host activity shows progress and the window ignores touches; the success,
 * error and failure paths each undo both. Filtering builds a new adapter over the cached list and
 * puts it on the RecyclerView saved in the Singleton, which also happens on every resume when the
 * host activity holds filter text. The host must be a SearchGarageContactActivity, because the
 * fragment casts to it.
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
import th.co.valrobex.smkall.contact.activity.SearchGarageContactActivity;
import th.co.valrobex.smkall.contact.adapter.GarageContactAdapter;
import th.co.valrobex.smkall.contact.model.ResponseGarageContactModel;
import th.co.valrobex.smkall.customactivity.MainApplicationActivity;
import th.co.valrobex.smkall.dialogs.TransactionFailDialog;
import th.co.valrobex.smkall.service.common.model.Singleton;
import th.co.valrobex.smkall.service.common.util.StringUtils;
import th.co.valrobex.smkall.service.helpers.Interface;
import th.co.valrobex.smkall.service.manager.ApiService;

public class GlassStoreContactFragment extends Fragment {

    /**
     * Holds the single response model whose getGarages() list feeds the adapter. Each load
     * replaces it with a new one-element list instead of adding to it.
     */
    private List<ResponseGarageContactModel> garageList = new ArrayList<>();
    private RecyclerView recyclerView;
    private GarageContactAdapter adapter;
    private ItemClickCallBack listener;
    private Interface service;
    /**
     * localeSend is set only in checkLocaleSelected and stays null unless the stored language is
     * exactly "th" or "en".
     */
    private String accessToken, langSelected, localeSend, Authorization;
    private SharedPreferences sharedPreferences;

    // newInstance constructor for creating fragment with arguments
    public static GlassStoreContactFragment newInstance() {
        // Attaches an empty argument Bundle, so no arguments are carried into the fragment's
        // state.
        GlassStoreContactFragment fragment = new GlassStoreContactFragment();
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
        View view = inflater.inflate(R.layout.fragment_glass_store_contact, container, false);
        // All loading starts here, so every new view either reuses the cached list or requests it
        // again, for example after coming back from the back stack.
        initInstances(view, savedInstanceState);
        return view;
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
        initFindViewByID(rootView);
        initLanguage();
        checkLocaleSelected();
        // The Singleton list is the cache shared across views: empty means no successful load yet,
        // so fetch; otherwise rebuild without a network call. The getter must not return null,
        // since size() is called on it directly.
        if (Singleton.getInstance().getGlassStoreListForQuery().size() == 0) {
            loadGarageAll();
        } else {
            garageList = new ArrayList<>();
            // Only element 0 of the cache is used, which matches initGarageRecycler, where a
            // one-element list is saved.
            garageList.add(Singleton.getInstance().getGlassStoreListForQuery().get(0));
            initGarageRecycler();
        }
    }

    private void loadGarageAll() {
        ((SearchGarageContactActivity) getContext()).showProgress();
        // Blocks all touches on the host window until the request ends; initGarageRecycler and
        // both error paths clear the flag.
        getActivity().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        service = ApiService.getRetrofitInstance().create(Interface.class);
        // Passes the locale code from checkLocaleSelected and the fixed value "3" as the request's
        // two arguments. enqueue runs the call off the main thread and delivers the callbacks back
        // on it.
        Call<ResponseGarageContactModel> call = service.requestGarageContactAll(this.localeSend, "3");
        call.enqueue(new Callback<ResponseGarageContactModel>() {
            @Override
            public void onResponse(Call<ResponseGarageContactModel> call, Response<ResponseGarageContactModel> response) {
                // The reply can arrive after the fragment has been detached; returning early then
                // avoids casting and touching an activity that is no longer there.
                if (getActivity() == null) return;
                if (response.isSuccessful()) {
                    garageList = new ArrayList<>();
                    garageList.add(response.body());
                    initGarageRecycler();
                } else {
                    // Non-2xx response: shows the HTTP message in a dialog, then undoes the
                    // progress and touch block set in loadGarageAll.
                    openTransactionFailDialog(
                            MainApplicationActivity.getStringTransactionError(response.message(), null, 1, getContext())
                    );
                    ((SearchGarageContactActivity) getContext()).hideProgress();
                    getActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }
            }

            @Override
            public void onFailure(Call<ResponseGarageContactModel> call, Throwable t) {
                if (getActivity() == null) return;
                // Network or conversion failure: the same clean-up as the error branch, using the
                // throwable's message.
                openTransactionFailDialog(
                        MainApplicationActivity.getStringTransactionError(t.getMessage(), null, 2, getContext())
                );
                ((SearchGarageContactActivity) getContext()).hideProgress();
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            }
        });
    }

    /**
     * Binds the RecyclerView to garageList.get(0), so garageList must hold at least one element.
     * The list is saved to the Singleton before filtering, because filterGarageContact reads its
     * data from there.
     */
    private void initGarageRecycler() {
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
        Singleton.getInstance().saveGlassStoreListForQuery(garageList);

        adapter = new GarageContactAdapter(
                (garageList.get(0)).getGarages()
                , listener, getContext());
        recyclerView.setAdapter(adapter);

        // Reapplies a filter kept in the activity's static strFilter, so a rebuilt view keeps
        // showing filtered rows.
        if (!StringUtils.isBlank(SearchGarageContactActivity.strFilter)) {
            filterGarageContact(SearchGarageContactActivity.strFilter);
        }
        ((SearchGarageContactActivity) getContext()).hideProgress();
        // On the cached path the flag was never set, and clearing it then leaves the window
        // unchanged.
        getActivity().getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    private void initFindViewByID(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Saved so that filterGarageContact, which is public, reaches this view through the
        // Singleton and not through the field.
        Singleton.getInstance().saveGlassStoreRecyclerForQuery(recyclerView);
    }

    /**
     * Each call builds a fresh adapter over the full cached list, so filtering "a" and then "ab"
     * both start from all garages, not from the previous result. Does nothing while no list is
     * cached. The adapter's Filter narrows the rows, and the new adapter goes onto the
     * RecyclerView saved in the Singleton.
     */
    public void filterGarageContact(String strFilter) {
        if (Singleton.getInstance().getGlassStoreListForQuery() != null &&
                Singleton.getInstance().getGlassStoreListForQuery().size() > 0){
            List<ResponseGarageContactModel.Garage> list =
                    Singleton.getInstance().getGlassStoreListForQuery().get(0).getGarages();

            adapter = new GarageContactAdapter(
                    list, listener, getContext());
            adapter.getFilter().filter(strFilter);

            Singleton.getInstance().getGlassStoreRecyclerForQuery().setAdapter(adapter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume comes after onCreateView, so a filter can be applied here again right after
        // initGarageRecycler applied one.
        checkHaveFilter();
    }
    /**
     * Get last filter from Activity
     */
    private void checkHaveFilter(){
        // Casts getActivity(), so the host must be a SearchGarageContactActivity. This reads
        // getTextFilter(), not the static strFilter used in initGarageRecycler.
        String strFilter = ((SearchGarageContactActivity)getActivity()).getTextFilter();
        if (!StringUtils.isBlank(strFilter)){
            filterGarageContact(strFilter);
        }
    }

    private void openTransactionFailDialog(String resultDesc) {
        TransactionFailDialog alert = new TransactionFailDialog();
        Bundle bundle = new Bundle();
        // The message reaches the dialog under the "resultDesc" argument key; the fixed tag names
        // the dialog in the fragment manager.
        bundle.putString("resultDesc", resultDesc);
        alert.setArguments(bundle);
        alert.show(getFragmentManager(), "TransactionFailDialog");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initLanguage() {
        // get prefs
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Missing preferences default to an empty string, which checkLocaleSelected treats as
        // neither language.
        this.langSelected = sharedPreferences.getString(getString(R.string.status_lang), "");
        this.accessToken = sharedPreferences.getString(getString(R.string.access_token), "");
        this.Authorization = "bearer " + accessToken;
    }

    /**
     * เช็คภาษาที่ User เลือก
     */
    private void checkLocaleSelected() {
        // Any value other than "th" or "en" leaves localeSend unchanged, so it is still null when
        // the first request is sent.
        if (this.langSelected.equals("th")) {
            // use basic thai type "TH"
            this.localeSend = "TH";
        } else if (this.langSelected.equals("en")) {
            // use basic english type "EN"
            this.localeSend = "EN";
        }
    }
}
